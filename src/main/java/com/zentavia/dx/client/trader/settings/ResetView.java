/*
 * Builds the settings tab that offers to restore all detached market views to the main window and
 * reset their positions. The constructor lays out a one-column grid with a horizontal rule on top,
 * then init() adds a row holding two label lines beside a RESET button. A click opens a
 * confirmation dialog, and only a confirmed click calls the controller's resetAll(). In
 * SettingsController, resetAll() sends a RESET client request.
 */
package com.zentavia.dx.client.trader.settings;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.comm.dto.Theme;

import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

public class ResetView extends View<SettingsController> {
	
	private static final String RESET_BUTTON_TEXT = "Restore";
	private static final String RESET_ALL_BUTTON_TEXT = "RESET";
	private static final String RESET_ALL_LABEL_TEXT_1 = " Restore all detached market views to main window";
	private static final String RESET_ALL_LABEL_TEXT_2 = " and reset positions";

	ResetView(SettingsController controller) {
		super(controller);

		// One column whose rows are a zero-height gap, the separator row, a fixed 16-pixel gap,
		// then a growing row that takes the rest of the height so the content stays at the top.
		layout("wrap 1, ins 0 0 0 0, gapx 0, gapy 0, fill", "[]", "0![]16![grow]")
			.background(Theme.Color.SETTINGS_BG);

		// horizontal line
		add(new ZentaviaSeparator(SwingConstants.HORIZONTAL)
				.background(Theme.Color.HR_BG), "growx, aligny top, height 1!");

		init();
		repaint();
	}

	private void init() {
		ZentaviaButton reset = new ZentaviaButton()
				.name("Settings Restore Button")
				.sizeExact(88, 24)
				.text(RESET_BUTTON_TEXT)
				.fontName("Roboto")
				.fontSize(SettingsView.FONT_SIZE)
				.background(Theme.Color.BUTTON_RESET_BG)
				.foreground(Theme.Color.BUTTON_ON_FG);
		
		ZentaviaButton resetAll = new ZentaviaButton()
				.name("Settings Reset All Button")
				.sizeExact(88, 24)
				.text(RESET_ALL_BUTTON_TEXT)
				.fontName("Roboto")
				.fontSize(SettingsView.FONT_SIZE)
				.background(Theme.Color.BUTTON_RESET_BG)
				.foreground(Theme.Color.BUTTON_ON_FG);
		
	
		// Three columns framed by fixed 48-pixel gaps on both sides, and one row of exactly 36
		// pixels after a 20-pixel top gap. The label panel spans the first two columns and the
		// RESET button sits right-aligned in the third.
		ZentaviaPanel pnlMain = new ZentaviaPanel()
				.layout("wrap 3, ins 0 0 0 0, fill", "48![][]48!", "20![36!]")
				.background(Theme.Color.SETTINGS_BG);
		
		// Stacks the two label lines in one column with a fixed 5-pixel gap between them.
		ZentaviaPanel pnlLabel = new ZentaviaPanel()
				.layout("wrap 1, ins 0 0 0 0, fill", "[]", "[]5![]")
				.background(Theme.Color.SETTINGS_BG);

		ZentaviaLabel lblReset1 = new ZentaviaLabel()
				.text(RESET_ALL_LABEL_TEXT_1)
				.fontName("Roboto")
				.fontSize(SettingsView.FONT_SIZE)
				.foreground(Theme.Color.FOREGROUND);
		
		ZentaviaLabel lblReset2 = new ZentaviaLabel()
				.text(RESET_ALL_LABEL_TEXT_2)
				.fontName("Roboto")
				.fontSize(SettingsView.FONT_SIZE)
				.foreground(Theme.Color.FOREGROUND);
		
		pnlLabel.add(lblReset1);
		pnlLabel.add(lblReset2);
		
		pnlMain.add(pnlLabel, "alignx left, span 2");
		pnlMain.add(resetAll, "alignx right");

		add(pnlMain, "growx, aligny top");
		
		
		reset.listener((ActionListener) e -> {
			boolean doReset = openConfirmDialog("Are you sure you want to restore defaults?", getWindow()) == 1;
			if (doReset) {
				getController().reset();
			}
		});

		// The reset goes ahead only when openConfirmDialog returns 1; any other return value
		// leaves the windows as they are.
		resetAll.listener((ActionListener) e -> {
			boolean doReset = openConfirmDialog("Are you sure you want to reset all windows?", getWindow()) == 1;
			if (doReset) {
				getController().resetAll();
			}
		});
	}

	@Override
	public void close() {

	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		super.redraw(model, changedSettings);
	}
}
