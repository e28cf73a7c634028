/*
 * Arranges the trader main window's four child views (Screen, Mid, Order and TradeSheet) in a
 * two-column grid. It picks a narrow or a wide set of layout constraints depending on whether the
 * Screen table count setting is 2. add places each child as its controller is registered. redraw
 * reacts to settings changes by rebuilding the grid, recomputing the window's minimum height,
 * redrawing the border and showing or hiding the bottom Order and TradeSheet panels. The narrow
 * layout puts Order and TradeSheet in the same cell, so handleBottomVisibility must run after they
 * are added to keep only one of them visible.
 */
package com.zentavia.dx.client.trader.main;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.framework.interfaces.IViewController;
import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.comm.client.FontSize;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.common.main.AbstractMainView;
import com.zentavia.dx.client.names.CommonControllerName;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Component;
import java.awt.Dimension;

public class MainView extends AbstractMainView<MainController> {
	public enum Id {
		View
	}

	private static final String NARROW_LAYOUT = "fill, wrap 2, inset 0, gap 0, hidemode 3";
	private static final String LAYOUT = "fill, wrap 2, inset 0, gap 0, hidemode 3";

	private static final String NARROW_COLUMN = "[][]";
	/**
	 * In the wide layout the first column gets 44.2% of the width and the second 54%, while the
	 * narrow layout leaves both columns unsized.
	 */
	private static final String COLUMN = "[44.2%][54%]";

	/**
	 * Cell constraints read as column, row, column span, row span: Screen and Mid span both
	 * columns in the wide layout but only the first column in the narrow one.
	 */
	private static final String SCREEN_NARROW_LAYOUT = "cell 0 0 1 1, grow";
	private static final String SCREEN_LAYOUT = "cell 0 0 2 1, grow";
	private static final String MID_NARROW_LAYOUT = "cell 0 1 1 1, grow";
	private static final String MID_LAYOUT = "cell 0 1 2 1, grow";
	private static final String ORDER_NARROW_LAYOUT = "cell 0 2 1 1, grow";
	private static final String ORDER_LAYOUT = "cell 0 2 1 1, grow";
	/**
	 * In the narrow layout Order and TradeSheet share cell 0 2, while the wide layout puts
	 * TradeSheet in column 1 beside Order.
	 */
	private static final String TRADESHEET_NARROW_LAYOUT = "cell 0 2 1 1, grow";
	private static final String TRADESHEET_LAYOUT = "cell 1 2 1 1, grow";

	static final int INITIAL_HEIGHT = 600;
	/**
	 * Used as the minimum window width when setMainViewMinimumHeight sets the window's minimum
	 * size.
	 */
	static final int INITIAL_WIDTH = 100;
	/**
	 * Added to the minimum window height only while the bottom bar is open.
	 */
	static int BOTTOM_PANEL_HEIGHT = 200;

	MainView(MainController controller) {
		super(controller);
		// The layout is chosen once here from the current setting; redraw repeats the choice when
		// the Screen table count changes.
		layout(isNarrow() ? NARROW_LAYOUT : LAYOUT, isNarrow() ? NARROW_COLUMN : COLUMN, "[grow][][]");
		widgetId(Id.View);
	}

	@Override
	public void add(IViewController controller) {
		// Children are matched by controller name, so a controller whose name matches none of the
		// four is not placed at all.
		if (controller.getName().equals(TraderControllerName.Screen.name())) {
			addWidget((ZentaviaWidget) controller.getView(), isNarrow() ? SCREEN_NARROW_LAYOUT : SCREEN_LAYOUT);
		} else if (controller.getName().equals(TraderControllerName.Mid.name())) {
			addWidget((ZentaviaWidget) controller.getView(), isNarrow() ? MID_NARROW_LAYOUT : MID_LAYOUT);
		} else if (controller.getName().equals(TraderControllerName.Order.name())) {
			addWidget((ZentaviaWidget) controller.getView(), isNarrow() ? ORDER_NARROW_LAYOUT : ORDER_LAYOUT);
			// Only Order and TradeSheet are registered with the window's resizer.
			getWindow().getResizer().registerComponent((Component) controller.getView());
		} else if (controller.getName().equals(TraderControllerName.TradeSheet.name())) {
			addWidget((ZentaviaWidget) controller.getView(), isNarrow() ? TRADESHEET_NARROW_LAYOUT : TRADESHEET_LAYOUT);
			getWindow().getResizer().registerComponent((Component) controller.getView());
		}

		// Without this, in the narrow layout a newly added Order and TradeSheet would both be
		// visible in their shared cell.
		if (isNarrow()) {
			handleBottomVisibility();
		}
	}

	void showNotification(String msg) {
		// shown in the notification pop-up, as the trader's other notifications are
		getController().send(new ClientEvent(ClientEvent.Action.NOTIFICATION, msg));
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		String name = TraderControllerName.Screen.name();
		// A table count change can switch between narrow and wide, so all four children are
		// removed and re-added with the other constraints, with invalidate before and revalidate
		// after so the window lays out again. They are re-added through the container's add rather
		// than add(IViewController), so resizer registration is not repeated.
		if (changedSettings.contains(DxProperty.tableCount + "." + name)) {
			getWindow().invalidate();
			remove((Component) getController().getModel().getController(TraderControllerName.Screen).getView());
			remove((Component) getController().getModel().getController(TraderControllerName.Mid).getView());
			remove((Component) getController().getModel().getController(TraderControllerName.Order).getView());
			remove((Component) getController().getModel().getController(TraderControllerName.TradeSheet).getView());
			boolean narrow = isNarrow();
			layout(narrow ? NARROW_LAYOUT : LAYOUT, narrow ? NARROW_COLUMN : COLUMN, "[grow][]");
			add((Component) getController().getModel().getController(TraderControllerName.Screen).getView(), narrow ? SCREEN_NARROW_LAYOUT : SCREEN_LAYOUT);
			add((Component) getController().getModel().getController(TraderControllerName.Mid).getView(), narrow ? MID_NARROW_LAYOUT : MID_LAYOUT);
			add((Component) getController().getModel().getController(TraderControllerName.Order).getView(), narrow ? ORDER_NARROW_LAYOUT : ORDER_LAYOUT);
			add((Component) getController().getModel().getController(TraderControllerName.TradeSheet).getView(), narrow ? TRADESHEET_NARROW_LAYOUT : TRADESHEET_LAYOUT);
			getWindow().revalidate();
		}

		// The minimum height computed in setMainViewMinimumHeight depends on each of these
		// settings.
		if (changedSettings.contains(DxProperty.bottomBarOpen) ||
				changedSettings.contains(DxProperty.chatExpand) ||
				changedSettings.contains(DxProperty.eventsExpand) ||
				changedSettings.contains(DxProperty.blockExpand) ||
				changedSettings.contains(DxProperty.fontSize)) {
			setMainViewMinimumHeight();
		}

		if (changedSettings.contains(CommonProperty.scheme)) {
			getController().getWindow().redrawBorderBg();
		}

		// Besides the listed changes, visibility is reapplied on every redraw while the bottom bar
		// is closed, so both bottom panels stay hidden.
		if (changedSettings.contains(DxProperty.tableCount + "." + name) ||
				changedSettings.contains(DxProperty.bottomBarOpen) ||
				changedSettings.contains(DxProperty.orderTradeVisibility) ||
				!getController().settings().getBooleanProperty(DxProperty.bottomBarOpen)) {
			handleBottomVisibility();
		}
	}

	/**
	 * With the bottom bar closed both panels are hidden. With it open, the wide layout shows both,
	 * and the narrow layout shows Order when orderTradeVisibility is true and TradeSheet when it
	 * is false, since the two share one cell.
	 */
	public void handleBottomVisibility() {
		boolean narrow = isNarrow();
		boolean bottomOpen = getController().settings().getBooleanProperty(DxProperty.bottomBarOpen);
		boolean orderTradeVisibility = getController().settings().getBooleanProperty(DxProperty.orderTradeVisibility);

		((View) getController().getModel().getController(TraderControllerName.Order).getView()).display(bottomOpen && (!narrow || orderTradeVisibility));
		((View) getController().getModel().getController(TraderControllerName.TradeSheet).getView()).display(bottomOpen && (!narrow || !orderTradeVisibility));
	}

	/**
	 * Minimum height is the font-dependent window minimum plus the table height from
	 * minTableHeightRequired, plus BOTTOM_PANEL_HEIGHT when the bottom bar is open. For example, a
	 * font minimum of 300 and a table height of 184 with the bottom bar open gives 300 + 184 + 200
	 * = 684.
	 */
	void setMainViewMinimumHeight() {
		int minimumHeight = FontSetting.mainWindowMinHeight(getController().settings().getEnumProperty(DxProperty.fontSize));
		int rowHeight = FontSetting.rowHeight(getController().settings().getEnumProperty(DxProperty.fontSize));
		int minTableHeight = minTableHeightRequired(rowHeight);
		minimumHeight += minTableHeight;

		if (getController().settings().getBooleanProperty(DxProperty.bottomBarOpen)) {
			minimumHeight += BOTTOM_PANEL_HEIGHT;
		}

		// The current height is kept if it already meets the minimum; otherwise the window is
		// grown to the minimum before packing.
		int height = getController().getWindow().getHeight();
		getController().getWindow().size(getController().getWindow().getWidth(), height >= minimumHeight ? height : minimumHeight);
		getController().getWindow().pack();
		getWindow().setMinimumSize(new Dimension(INITIAL_WIDTH, minimumHeight));
		// Packs a second time if the window is still below the new minimum after the minimum size
		// is set.
		if (getWindow().getHeight() < minimumHeight)
			getWindow().pack();
	}

	/**
	 * Starts with four rows, then adds one row for each attached panel, plus more rows when that
	 * panel is expanded: 3 for events, 8 for chat and 8 for the block book. A further 4 is added
	 * when events or chat is attached. With rowHeight 20, events attached and expanded and chat
	 * attached but collapsed: 80 + 20 + 60 + 20 + 4 = 184.
	 */
	private int minTableHeightRequired(int rowHeight) {
		int totalHeight = 0;
		totalHeight += rowHeight * 4;
		boolean eventsAttached = getController().getModel().getController(TraderControllerName.Message).getModel().getInfo().getState().isAttached();
		boolean blockBookAttached = getController().getModel().getController(CommonControllerName.BlockBook).getModel().getInfo().getState().isAttached();
		boolean chatAttached = getController().getModel().getController(CommonControllerName.Chat).getModel().getInfo().getState().isAttached();
		if (eventsAttached) {
			totalHeight += rowHeight;
			if (getController().settings().getBooleanProperty(DxProperty.eventsExpand))
				totalHeight += rowHeight * 3;
		}

		if (chatAttached) {
			totalHeight += rowHeight;
			if (getController().settings().getBooleanProperty(DxProperty.chatExpand))
				totalHeight += rowHeight * 8;
		}

		if (blockBookAttached) {
			totalHeight += rowHeight;
			if (getController().settings().getBooleanProperty(DxProperty.blockExpand))
				totalHeight += rowHeight * 8;
		}

		if (eventsAttached || chatAttached) {
			totalHeight += 4;
		}
		return totalHeight;
	}

	/**
	 * Returns a fixed value for each font size, falling back to 200 when no check matches.
	 */
	private int heightForBlockBookAttached() {
		FontSize fontSize = getController().settings().getEnumProperty(DxProperty.fontSize);

		if (fontSize.isSmallest()) {
			return 186;
		} else if (fontSize.isSmaller()) {
			return 186;
		} else if (fontSize.isSmall()) {
			return 200;
		} else if (fontSize.isNormal()) {
			return 200;
		} else if (fontSize.isLarge()) {
			return 190;
		} else if (fontSize.isLarger()) {
			return 186;
		} else if (fontSize.isLargest()) {
			return 180;
		} else {
			return 200;
		}
	}

	/**
	 * A missing table count setting gives the wide layout; only a count of exactly 2 gives the
	 * narrow one.
	 */
	private boolean isNarrow() {
		Integer tableCount = getController().settings().getIntegerProperty(DxProperty.tableCount + "." + TraderControllerName.Screen.name());
		return tableCount != null && tableCount == 2;
	}

}
