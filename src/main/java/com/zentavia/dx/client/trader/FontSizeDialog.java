/*
 * A borderless popup that lists seven font-size choices, each shown as a row panel holding a check
 * icon and a text label. The constructor builds the rows from smallest to largest and applies the
 * current size through setFontSize. It then gives each choice one mouse listener, shared by the
 * row's panel, label and icon, so a click anywhere in a row acts the same way. Hovering a row
 * highlights it, and releasing the mouse hides the popup and passes the chosen FontSize to the
 * controller's viewFontSize. getFontSize reads the current size from settings, and redraw
 * reapplies it when that size or the scheme changes.
 */
package com.zentavia.dx.client.trader;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.framework.mvc.ViewController;
import com.zentavia.client.framework.mvc.dialog.DialogView;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.settings.DxProperty;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class FontSizeDialog extends DialogView<ViewController> {

	private final ZentaviaLabel large_;
	private final ZentaviaLabel largeIcon_;
	private final ZentaviaLabel larger_;
	private final ZentaviaLabel largerIcon_;
	private final ZentaviaLabel largest_;
	private final ZentaviaLabel largestIcon_;
	private final ZentaviaPanel pnlLarge_;
	private final ZentaviaPanel pnlLarger_;
	private final ZentaviaPanel pnlLargest_;
	private final ZentaviaLabel normal_;
	private final ZentaviaLabel normalIcon_;
	private final ZentaviaPanel pnlNormal_;
	private final ZentaviaLabel small_;
	private final ZentaviaLabel smallIcon_;
	private final ZentaviaLabel smaller_;
	private final ZentaviaLabel smallerIcon_;
	private final ZentaviaLabel smallest_;
	private final ZentaviaLabel smallestIcon_;
	private final ZentaviaPanel pnlSmall_;
	private final ZentaviaPanel pnlSmaller_;
	private final ZentaviaPanel pnlSmallest_;

	/**
	 * Column constraints shared by every row: a fixed 25-wide first column for the check icon and
	 * a growing second column for the text.
	 */
	private static final String COL_CONSTRAIN = "[25!][grow]";

	public FontSizeDialog(Window window, ViewController controller) {
		super(window, controller);

		// Hide the popup as soon as it loses focus
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowDeactivated(WindowEvent e) {
				setVisible(false);
			}
		});

		layout("wrap 1, ins 8 0 8 0, gap 0! , fill");

		// Left icons
		smallestIcon_ = new ZentaviaLabel().image(Theme.Icon.CHECK).conceal();
		smallIcon_ = new ZentaviaLabel().image(Theme.Icon.CHECK).conceal();
		smallerIcon_ = new ZentaviaLabel().image(Theme.Icon.CHECK).conceal();
		normalIcon_ = new ZentaviaLabel().image(Theme.Icon.CHECK).conceal();
		largeIcon_ = new ZentaviaLabel().image(Theme.Icon.CHECK).conceal();
		largerIcon_ = new ZentaviaLabel().image(Theme.Icon.CHECK).conceal();
		largestIcon_ = new ZentaviaLabel().image(Theme.Icon.CHECK).conceal();

		// large
		large_ = new ZentaviaLabel().text("Large");
		larger_ = new ZentaviaLabel().text("Larger");
		largest_ = new ZentaviaLabel().text("Largest");

		// All rows start with the same row layout, computed from the current size; setFontSize
		// later replaces it on every row.
		String layout = lineLayout(getFontSize());
		pnlLarge_ = new ZentaviaPanel().layout(layout, COL_CONSTRAIN).background(Theme.Color.MENU_BACKGROUND);
		pnlLarge_.add(largeIcon_, "align left");
		pnlLarge_.add(large_, "align left");

		pnlLarger_ = new ZentaviaPanel().layout(layout, COL_CONSTRAIN).background(Theme.Color.MENU_BACKGROUND);
		pnlLarger_.add(largerIcon_, "align left");
		pnlLarger_.add(larger_, "align left");

		pnlLargest_ = new ZentaviaPanel().layout(layout, COL_CONSTRAIN).background(Theme.Color.MENU_BACKGROUND);
		pnlLargest_.add(largestIcon_, "align left");
		pnlLargest_.add(largest_, "align left");

		// normal
		normal_ = new ZentaviaLabel().text("Normal");
		pnlNormal_ = new ZentaviaPanel().layout(layout, COL_CONSTRAIN).background(Theme.Color.MENU_BACKGROUND);
		pnlNormal_.add(normalIcon_, "align left");
		pnlNormal_.add(normal_, "align left");

		// small
		small_ = new ZentaviaLabel().text("Small");
		smaller_ = new ZentaviaLabel().text("Smaller");
		smallest_ = new ZentaviaLabel().text("Smallest");

		pnlSmall_ = new ZentaviaPanel().layout(layout, COL_CONSTRAIN).background(Theme.Color.MENU_BACKGROUND);
		pnlSmall_.add(smallIcon_, "align left");
		pnlSmall_.add(small_, "align left");

		pnlSmaller_ = new ZentaviaPanel().layout(layout, COL_CONSTRAIN).background(Theme.Color.MENU_BACKGROUND);
		pnlSmaller_.add(smallerIcon_, "align left");
		pnlSmaller_.add(smaller_, "align left");

		pnlSmallest_ = new ZentaviaPanel().layout(layout, COL_CONSTRAIN).background(Theme.Color.MENU_BACKGROUND);
		pnlSmallest_.add(smallestIcon_, "align left");
		pnlSmallest_.add(smallest_, "align left");

		// With the dialog's "wrap 1" layout, each row goes on its own line, so the choices stack
		// top to bottom from smallest to largest.
		addWidget(pnlSmallest_, "grow");
		addWidget(pnlSmaller_, "grow");
		addWidget(pnlSmall_, "grow");
		addWidget(pnlNormal_, "grow");
		addWidget(pnlLarge_, "grow");
		addWidget(pnlLarger_, "grow");
		addWidget(pnlLargest_, "grow");

		setUndecorated(true);
		background(Theme.Color.MENU_BACKGROUND);

		border(new ZentaviaBorder(2, 2, 2, 2).background(Theme.Color.WINDOW_BORDER_COLOR));

		// This call has to come after every panel and label exists, because setFontSize touches
		// each of them, shows the current size's check and sizes the dialog.
		setFontSize(getFontSize());

		// These strings must match FontSize constant names exactly, because mouseReleased passes
		// them to FontSize.valueOf.
		MouseListener largeListener = createMouseListener("large");
		MouseListener largerListener = createMouseListener("larger");
		MouseListener largestListener = createMouseListener("largest");
		MouseListener normalListener = createMouseListener("normal");
		MouseListener smallListener = createMouseListener("small");
		MouseListener smallerListener = createMouseListener("smaller");
		MouseListener smallestListener = createMouseListener("smallest");

		pnlSmall_.listener(smallListener);
		pnlSmaller_.listener(smallerListener);
		pnlSmallest_.listener(smallestListener);
		small_.listener(smallListener);
		smallIcon_.listener(smallListener);
		smallerIcon_.listener(smallerListener);
		smaller_.listener(smallerListener);
		smallest_.listener(smallestListener);
		smallestIcon_.listener(smallestListener);

		pnlNormal_.listener(normalListener);
		normal_.listener(normalListener);
		normalIcon_.listener(normalListener);

		pnlLarge_.listener(largeListener);
		pnlLarger_.listener(largerListener);
		pnlLargest_.listener(largestListener);
		large_.listener(largeListener);
		largeIcon_.listener(largeListener);
		larger_.listener(largerListener);
		largerIcon_.listener(largerListener);
		largest_.listener(largestListener);
		largestIcon_.listener(largestListener);
	}

	/**
	 * Finds the row panel and icon for the given size name; any name not matched here, "normal"
	 * included, falls to the normal row.
	 */
	private MouseListener createMouseListener(String fontSize) {
		ZentaviaPanel panel;
		ZentaviaLabel label;

		switch (fontSize) {
		case "large":
			panel = pnlLarge_;
			label = largeIcon_;
			break;
		case "larger":
			panel = pnlLarger_;
			label = largerIcon_;
			break;
		case "largest":
			panel = pnlLargest_;
			label = largestIcon_;
			break;
		case "small":
			panel = pnlSmall_;
			label = smallIcon_;
			break;
		case "smaller":
			panel = pnlSmaller_;
			label = smallerIcon_;
			break;
		case "smallest":
			panel = pnlSmallest_;
			label = smallestIcon_;
			break;
		default:
			panel = pnlNormal_;
			label = normalIcon_;
			break;
		}

		return new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent e) {
				// The popup is hidden before the controller is told the new size.
				setVisible(false);
				getController().viewFontSize(FontSize.valueOf(fontSize));
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				panel.background(Theme.Color.COMBOBOX_SELECTED_BACKGROUND);
				// The hovered row shows the inactive check even when it is the current size, so
				// mouseExited must decide which icon to restore.
				label.image(Theme.Icon.CHECK_INACTIVE).display();
			}

			@Override
			public void mouseExited(MouseEvent e) {
				panel.background(Theme.Color.MENU_BACKGROUND);
				// For example, with the current size "small", leaving the "large" row conceals its
				// icon, while leaving the "small" row brings back the active CHECK.
				if (getFontSize().name().equals(fontSize)) {
					label.image(Theme.Icon.CHECK).display();
				} else {
					label.conceal();
				}
			}
		};
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		super.redraw(model, changedSettings);

		// Nothing is refreshed when the controller is the Screen controller.
		if (!getController().getName().equals(TraderControllerName.Screen.name())) {

			// The key is the same per-controller key that getFontSize reads, so the dialog only
			// re-lays itself out when this controller's own size changes.
			if (changedSettings.contains(DxProperty.viewFontSize + "." + getController().getName()))
				setFontSize(getFontSize());
			else if (changedSettings.contains(CommonProperty.scheme))
				setFontSize(getFontSize());
		}
	}

	private void setFontSize(FontSize fontSize) {
		// Every row gets the same insets, which keeps the icons and text of all seven rows lined
		// up.
		pnlSmallest_.layout(lineLayout(fontSize), COL_CONSTRAIN);
		pnlSmaller_.layout(lineLayout(fontSize), COL_CONSTRAIN);
		pnlSmall_.layout(lineLayout(fontSize), COL_CONSTRAIN);
		pnlNormal_.layout(lineLayout(fontSize), COL_CONSTRAIN);
		pnlLarge_.layout(lineLayout(fontSize), COL_CONSTRAIN);
		pnlLarger_.layout(lineLayout(fontSize), COL_CONSTRAIN);
		pnlLargest_.layout(lineLayout(fontSize), COL_CONSTRAIN);

		// All icons are concealed first, so that after the switch below at most one row shows a
		// check.
		smallestIcon_.conceal();
		smallerIcon_.conceal();
		smallIcon_.conceal();
		normalIcon_.conceal();
		largerIcon_.conceal();
		largeIcon_.conceal();
		largestIcon_.conceal();

		// All seven labels are drawn at the current size rather than at the size each one names.
		smallest_.fontSize(FontSetting.size(fontSize));
		smaller_.fontSize(FontSetting.size(fontSize));
		small_.fontSize(FontSetting.size(fontSize));
		normal_.fontSize(FontSetting.size(fontSize));
		large_.fontSize(FontSetting.size(fontSize));
		larger_.fontSize(FontSetting.size(fontSize));
		largest_.fontSize(FontSetting.size(fontSize));

		// Each case shows that row's check and sets a fixed size pair that grows with the font,
		// for example 94, 244 for normal and 128, 293 for largest; the default case sets a size
		// and shows no check.
		switch (fontSize.name()) {
		case "large":
			largeIcon_.image(Theme.Icon.CHECK).display();
			size(111, 258);
			break;
		case "larger":
			largerIcon_.image(Theme.Icon.CHECK).display();
			size(121, 279);
			break;
		case "largest":
			largestIcon_.image(Theme.Icon.CHECK).display();
			size(128, 293);
			break;
		case "normal":
			size(94, 244);
			normalIcon_.image(Theme.Icon.CHECK).display();
			break;
		case "small":
			smallIcon_.image(Theme.Icon.CHECK).display();
			size(92, 230);
			break;
		case "smaller":
			smallerIcon_.image(Theme.Icon.CHECK).display();
			size(81, 216);
			break;
		case "smallest":
			smallestIcon_.image(Theme.Icon.CHECK).display();
			size(72, 195);
			break;
		default:
			size(101, 237);
			break;
		}
	}

	/**
	 * Only the second inset value changes: 1 for smaller and smallest, 4 for small and normal, and
	 * 10 for any other size, so rows get tighter as the font shrinks.
	 */
	private String lineLayout(FontSize fontSize) {
		if (fontSize.isSmaller() || fontSize.isSmallest())
			return "fill, ins 2 1 2 10, wrap 2, gap 0!";
		else if (fontSize.isSmall() || fontSize.isNormal())
			return "fill, ins 2 4 2 10, wrap 2, gap 0!";
		else
			return "fill, ins 2 10 2 10, wrap 2, gap 0!";
	}

	/**
	 * The size comes from the per-controller key if it is set. If that key is empty, the Auction
	 * controller gets normal and every other controller gets the global fontSize setting. A stored
	 * value such as "larger" is turned into a constant by FontSize.valueOf, which throws if the
	 * string matches no constant name.
	 */
	private FontSize getFontSize() {
		String customizeSize = getController().settings().getStringProperty(DxProperty.viewFontSize + "." + getController().getName());
		if (customizeSize.isEmpty() && getController().getName().equals(TraderControllerName.Auction.name()))
			return FontSize.normal;
		else {
			FontSize fontSize = getController().settings().getEnumProperty(DxProperty.fontSize);
			return customizeSize.isEmpty() ? fontSize : FontSize.valueOf(customizeSize);
		}
	}

	/**
	 * The dialog is shown and packed, then given focus, so that a later loss of focus fires
	 * windowDeactivated and hides it.
	 */
	public void showDialog() {
		display();
		pack();
		requestFocus();
	}
}
