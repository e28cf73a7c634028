/*
 * Builds a borderless pop-up menu for choosing how many columns an entries screen shows, with one
 * round button for each count from min_ to max_. The constructor stores the range and then calls
 * init, which lays out a "Columns" label above the button row; the window is styled after that.
 * Clicking a button hides the menu and passes its count to the controller's tableCount. redraw
 * later marks the button matching the controller's current column count, and it rebuilds the
 * window border after a colour scheme change.
 */
package com.zentavia.dx.client.trader.screen.menu;

import static com.zentavia.comm.dto.Theme.Color.MENU_BACKGROUND;
import static com.zentavia.comm.dto.Theme.Color.MENU_BUTTON_FOREGROUND;
import static com.zentavia.comm.dto.Theme.Color.MENU_FOREGROUND;

import com.zentavia.client.framework.mvc.dialog.DialogView;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaLineBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.screen.entries.EntriesController;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DetachedHeaderMenu extends DialogView<EntriesController> {
	public enum Id {View, ColumnButton1, ColumnButton2, ColumnButton3, ColumnButton4, ColumnButton5, ColumnButton6, ColumnButton7,
		Settings, MarketEvents, ExportTradeSheet, Logout, Chat};

	protected Logger log_ = LoggerFactory.getLogger(getClass());

	private int min_;
	private int max_;
	private List<ZentaviaButton> tableCount_;
	
	/**
	 * The public form offers only the counts 1 and 2, while ScreenHeaderMenu passes 2 to 8.
	 */
	public DetachedHeaderMenu(EntriesController controller) {
		this(controller, 1, 2);
	}
	
	/**
	 * min_ and max_ must be set before init runs, because init reads them to pick the layout and
	 * to size the button list.
	 */
	DetachedHeaderMenu(EntriesController controller, int min, int max) {
        super(null, controller);
        min_ = min;
        max_ = max;
        init();
        setUndecorated(true);
        // A fully transparent window colour leaves only the opaque panel and its border visible.
        setBackground(new Color(0,0,0,0));
        getPanel().setOpaque(true);
        setWindowBorder();
    }

	private void setWindowBorder() {
		getPanel().border(new ZentaviaLineBorder().thickness(2).background(Theme.Color.WINDOW_BORDER_COLOR));
	}

	protected void init() {
		// Ranges reaching above 3 get four row constraints, leaving a 1-pixel row for a separator
		// and a last row that a subclass fills; smaller ranges get only the label row and the
		// button row.
		if (max_ > 3)
			layout("wrap 1, fill","0![grow]0!","15![]12![]9![1!][]");
		else
			layout("wrap 1, fill","0![grow]0!","15![]8![]6!");
		background(MENU_BACKGROUND).widgetId(Id.View);
		FontSize fontSize =  getController().getViewFontSize();
		ZentaviaPanel tableCount = new ZentaviaPanel().background(MENU_BACKGROUND).layout("ins 0, gap 0");
		// Both ends are inclusive, so min 2 and max 8 give 7 buttons.
		int count = max_ - min_ + 1;
		tableCount_ = new ArrayList<>(count);
		for (int i = 0; i < count; ++i) {
			// Each listener captures its own size, so with min_ 1 the button at i = 0 shows and
			// applies 1.
			final int size = i + min_;
			// Widget ids follow ColumnButton1 in declaration order, so for the range 2 to 8 the
			// seven buttons get ColumnButton1 through ColumnButton7. The list index also serves as
			// the offset from min_ that redraw uses.
			tableCount_.add(
				new ZentaviaButton()
				.name("Column Size " + size + " Button")
				.setPainterRound(true)
				.text(String.valueOf(size))
				.fontSize(FontSetting.sizeLabel(fontSize))
				.listener((ActionListener) e -> {
					setVisible(false);
					getController().tableCount(size);
				})
				.size(23, 23)
				.background(MENU_BACKGROUND)
				.foreground(MENU_BUTTON_FOREGROUND)
				.widgetId(Id.values()[i + Id.ColumnButton1.ordinal()])
			);
			tableCount.addWidget(tableCount_.get(i), "gapx 1! 1!");
		}
		addWidget(
			new ZentaviaLabel().text("Columns").centerAlign().background(MENU_BACKGROUND).foreground(MENU_FOREGROUND)
			.fontSize(FontSetting.sizeLabel(fontSize))
			, "pushx, grow"
		);
		addWidget(tableCount, "gapx 15! 15!");
	}

	@Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        super.redraw(model, changedSettings);
        // Only a tableCount change keyed by this controller's name triggers re-highlighting.
        if (changedSettings.contains(DxProperty.tableCount + "." + getController().getName())) {
        	for (ZentaviaButton button : tableCount_) {
        		button.background(MENU_BACKGROUND).foreground(MENU_BUTTON_FOREGROUND);
        	}
        	// The active button is found by its offset from min_: a column count of 4 with min_ 2
        	// selects index 2, whose text is "4", and its colours are swapped to mark it.
        	tableCount_.get(getController().getColumnCount() - min_).background(MENU_BUTTON_FOREGROUND).foreground(MENU_BACKGROUND);
        }
        // The border colour comes from the theme, so a scheme change needs the border rebuilt.
        if (changedSettings.contains(CommonProperty.scheme)) {
        	setWindowBorder();
        }
	}
}
