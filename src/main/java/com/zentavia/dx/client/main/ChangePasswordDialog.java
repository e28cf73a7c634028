/*
 * Modal dialog that centres itself over its parent window and hosts a ChangePasswordPanel with no
 * header. run shows the dialog and returns the result the panel recorded.
 */
package com.zentavia.dx.client.main;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.framework.mvc.dialog.DialogView;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.common.main.AbstractMainController;
import com.zentavia.dx.client.common.main.ChangePasswordPanel;
import com.zentavia.htx.common.dto.PasswordChange;

import java.awt.Point;

public class ChangePasswordDialog extends DialogView<AbstractMainController> {

	private ChangePasswordPanel pwPanel_;

	public static enum Id { View }

	public ChangePasswordDialog(Window parent, AbstractMainController mainController, PasswordChange passwordChange) {
		super(parent, mainController);
		setModal(true);
		setTitle(null);
		Point loc = parent.getLocationOnScreen();
		// The offsets place the dialog's top-left corner so that a 320 by 144 box sits centred on
		// the parent. For a parent at (100, 50) sized 800x600, the corner lands at (340, 278).
		setLocation(loc.x + parent.getWidth()/2 - 160, loc.y + parent.getHeight()/2 - 72);

		layout("wrap 1, ins 0, fill, hidemode 3", "", "0![]0![]0!")
			.background(Theme.Color.SETTINGS_BG)
			.widgetId(Id.View);

		pwPanel_ = new ChangePasswordPanel(this, mainController, passwordChange);
		this.addWidget(pwPanel_, "grow, span 3");

		this.removeHeader();

		this.registerComponent(pwPanel_.getPanelTitle());
		this.registerComponent(pwPanel_.getLblTitle());
		this.pack();
	}

	/**
	 * Because the dialog is modal, setVisible(true) blocks until the dialog is hidden, so the
	 * panel's result is read only after the user has finished.
	 */
	public int run() {
		setVisible(true);
		return pwPanel_.getResult();
	}
}
