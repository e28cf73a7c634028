/*
 * Shows up to three market aliases from the mid model as one row of centered labels, painting each
 * in the flashing theme colours while its entry flashes. The constructor builds the labels and a
 * press handler that hands the pressed label's text and screen position to the controller to open
 * a ticket. updateFlashing repaints the labels from model positions 0 to 2. redraw rebuilds the
 * column constraints when the Screen table count changes, and rebuilds fonts and layout when the
 * font size changes.
 */
package com.zentavia.dx.client.trader.mid;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;

import javax.swing.SwingConstants;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Main screen live flashing markets
 */
public class FlashingView extends View<MidController> {
	public enum Id {View, MarketOne, MarketTwo, MarketThree}
	/**
	 * Sets both how many labels are built and the layout's wrap count, so all labels share one
	 * row.
	 */
	private static final int MARKETS = 3;

	FlashingView(MidController controller) {
		super(controller);
		// The font size is read before layout because the column constraints depend on it.
		FontSize fontSize = (FontSize)getController().settings().getEnumProperty(DxProperty.fontSize);
		layout(fontSize);
		widgetId(Id.View);

		markets_ = new ArrayList<>(MARKETS);
		for (int i = 0; i < MARKETS; i++) {
			// Each label starts with a single space and normal colours, the same state
			// updateFlashing gives a slot with no entry.
			markets_.add(new ZentaviaLabel()
				.text(" ")
				.foreground(Theme.Color.FOREGROUND)
				.background(Theme.Color.BACKGROUND)
				.horizontalAlignment(SwingConstants.CENTER)
				.font("Roboto", FontSetting.size(fontSize))
				.widgetId(Id.values()[i])
				.listener(new MouseAdapter() {
					@Override
					public void mousePressed(MouseEvent e) {
						// The alias comes from the label's visible text, so a blank slot sends its
						// blank text to openTicket, which only acts when an entry with that alias
						// is found.
						ZentaviaLabel label = (ZentaviaLabel)e.getSource();
						getController().openTicket(label.getText(), e.getLocationOnScreen());
					}
				}));
			addWidget(markets_.get(i), "grow, gap 0 0 0 0");
			// Fixes the preferred width at 200 while keeping whatever height the label has at this
			// point.
			markets_.get(i).setPreferredSize(new Dimension(200, markets_.get(i).getHeight()));
		}
	}

	private void layout(FontSize fontSize) {
		// Uses the same tableCount plus "." plus Screen key that redraw watches for changes.
		Integer mainCount = getController().settings().getIntegerProperty(DxProperty.tableCount + "." + TraderControllerName.Screen.name());
		layout("wrap " + MARKETS +", fill, hidemode 3, ins 0, alignx right",
			FontSetting.flashingViewColConstrains(fontSize, mainCount));
	}

	@Override
	public void close() {
	}

	void updateFlashing() {
		for (int i = 0; i < MARKETS; i++) {
			// The model returns null for a position past its last entry, so with two entries the
			// third label is blanked.
			MarketEntry entry = getController().getModel().get(i);
			if (entry != null) {
				markets_.get(i).text(entry.getProduct().getAlias());
				if (entry.isFlash()) {
					markets_.get(i).foreground(Theme.Color.FLASHING_ON_FOREGROUND).background(Theme.Color.FLASHING_ON_BACKGROUND);
				} else {
					markets_.get(i).foreground(Theme.Color.FOREGROUND).background(Theme.Color.BACKGROUND);
				}
			} else {
				markets_.get(i).text(" ").foreground(Theme.Color.FOREGROUND).background(Theme.Color.BACKGROUND);
			}
		}
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		String name = TraderControllerName.Screen.name();
		// Both checks can pass in one call, and then the layout is rebuilt twice.
		if (changedSettings.contains(DxProperty.tableCount + "." + name)) {
			layout((FontSize)getController().settings().getEnumProperty(DxProperty.fontSize));
		}
		if (changedSettings.contains(DxProperty.fontSize)) {
			// Takes the new size from the passed settings model, applies it to every label, then
			// recomputes the column constraints for it.
			FontSize fontSize = (FontSize)model.getEnumProperty(DxProperty.fontSize);
			for (ZentaviaLabel label : markets_) label.font("Roboto", FontSetting.size(fontSize));
			layout(fontSize);
		}
		super.redraw(model, changedSettings);
	}

	private List<ZentaviaLabel> markets_;
}
