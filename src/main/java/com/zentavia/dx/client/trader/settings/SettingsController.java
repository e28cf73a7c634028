/*
 * Trader settings controller that chooses the colour and icon set from the saved scheme and font
 * size, builds the SettingsView, and passes client requests on to it. It turns a reset-all into a
 * RESET request sent to the client. In redraw, colours are applied again before the view redraws,
 * so the view reads the new theme values.
 */
package com.zentavia.dx.client.trader.settings;

import com.zentavia.client.appearance.HTXSwingTraderDark;
import com.zentavia.client.appearance.HTXSwingTraderLight;
import com.zentavia.client.appearance.TraderIcons;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.framework.settings.DxAbstractSettingsController;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.comm.CommConstants;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Themes;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.dx.settings.enums.SchemeName;

public class SettingsController extends DxAbstractSettingsController<SettingsView> {
	public SettingsController(SettingsModel model){
		super(model, CommConstants.Domain.Trader);
	}

	@Override
	protected void initColors() {
		// Only the dark and white schemes apply anything; any other scheme value leaves the Colors
		// that were applied before in place. The font size is passed into the icon set, so the
		// icons follow both settings.
		SchemeName theme = settings().getEnumProperty(CommonProperty.scheme);
		FontSize size = settings().getEnumProperty(DxProperty.fontSize);
		if (theme == SchemeName.dark) {
			Colors.apply(new HTXSwingTraderDark());
			Colors.apply(new TraderIcons(size, Themes.htxTraderDark));
		} else if (theme == SchemeName.white) {
			Colors.apply(new HTXSwingTraderLight());
			Colors.apply(new TraderIcons(size, Themes.htxTraderLight));
		}
	}

	@Override
	protected SettingsView initView() {
		return new SettingsView(this);
	}

	@Override
	public ZentaviaPanel getPanel() {
		return null;
	}

	@Override
	public void onRequest(ClientRequest cr) {
		// The base class handles every request first, and the branches below add the trader
		// handling. Quick-trade codes are stored in the model and then announced with a
		// QUICK_TRADE_CODES_UPDATED event. The LOGIN and SETTING_CHANGE_TAB view updates are
		// handed to edtLater.
		super.onRequest(cr);

		if (cr.getAction() == ClientRequest.Action.QUICK_TRADE_CODE_CHANGE) {
			getModel().setProperty(DxProperty.brokerQuickTradeCodes, (String)cr.getData());
			send(new ClientEvent(ClientEvent.Action.QUICK_TRADE_CODES_UPDATED));
		} else if (cr.getAction() == ClientRequest.Action.LOGIN) {
			edtLater(() -> getView().setLastUsedPassword(cr.getDataAsStr("password")));
		} else if (cr.getAction() == ClientRequest.Action.SETTING_CHANGE_TAB) {
			edtLater(() -> getView().goToTab((String) cr.getData()));
		}
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		// initColors runs before the view redraws so that rebuilt widgets pick up the new colours.
		// super.redraw runs whether or not a redraw was required.
		if (changedSettings.requiresRedraw()) {
			initColors();
			getView().redraw(model, changedSettings);
		}

		super.redraw(model, changedSettings);
	}

	@Override
	public void resetAll() {
		send(new ClientRequest(ClientRequest.Action.RESET));
	}
}
