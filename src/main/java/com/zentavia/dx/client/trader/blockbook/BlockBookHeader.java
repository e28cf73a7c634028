/*
 * Builds the title bar of the block book window, with an icon, the title, an expand toggle, a
 * detach button, a minimize label and a close label. attach() switches between two layouts.
 * Attached mode shows expand and detach, and detached mode shows minimize and close. Minimize
 * iconifies the window and close posts a window-closing event. Detach asks the controller's view
 * to change state, and the toggle passes its selection to the controller's expand. Settings
 * changes resync the toggle with blockExpand and, when attached, redo the layout for the font
 * size.
 */
package com.zentavia.dx.client.trader.blockbook;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

/**
 * Header panel of the dialog representing the block book widget
 */
public class BlockBookHeader extends View<BlockBookController> {

	protected ZentaviaLabel lblIcon_;
	protected ZentaviaLabel title_;
	private ZentaviaLabel minimize_;
	protected ZentaviaLabel close_;
	private ZentaviaToggle expand_;
	private ZentaviaButton detach_;

	protected BlockBookHeader(BlockBookController controller)
	{
		super(controller);
		background(Theme.Color.BLOCK_BOOK_HEADER_BG);
		// The layout is set before any widget is added, so the widgets are placed under the
		// current attached state.
		setLayout(controller.isBlockBookPanelAttached());
		lblIcon_ = new ZentaviaLabel().image(Theme.Icon.BLOCK_POOL);
		title_ = new ZentaviaLabel().text("Block Book").bold().foreground(Theme.Color.BLOCK_BOOK_HEADER_FG).fontSize(2).fontName("Roboto Bold");
		minimize_ = new ZentaviaLabel().name("Block Book Minimize Button").image(Theme.Icon.BLOCK_POOL_MINIMIZE).listener(new MouseAdapter() {

			@Override
			public void mouseReleased(MouseEvent e) {
				getWindow().setState(Frame.ICONIFIED);
			}
		});
		close_ = new ZentaviaLabel().name("Block Book Close button").image(Theme.Icon.BLOCK_POOL_CLOSE).listener(new MouseAdapter() {

			@Override
			public void mouseReleased(MouseEvent e) {
				// Sending WINDOW_CLOSING runs the window's own closing handling instead of
				// disposing it here.
				getWindow().dispatchEvent(new WindowEvent(getWindow(), WindowEvent.WINDOW_CLOSING));
			}

		});
		detach_ = new ZentaviaButton().name("Block Book detach").image(Theme.Icon.BLOCK_POOL_DETACH).undecorated().listener((ActionListener) e -> getController().getView().changeState());
		expand_ = new ZentaviaToggle().name("Blockbook expand").icon(Theme.Icon.BLOCK_POOL_EXPAND_LESS, Theme.Icon.BLOCK_POOL_EXPAND_MORE).conceal().undecorated(true).listener((ActionListener) e -> getController().expand(expand_.isSelected()));
		// The toggle starts from the stored blockExpand setting rather than from the controller.
		expand_.setSelected(getController().settings().getBooleanProperty(DxProperty.blockExpand));
		// With wrap 4 and hidemode 3, hidden widgets take no space. Once attach() has hidden two,
		// the four visible controls form one row: icon, title, expand, detach when attached, or
		// icon, title, minimize, close when detached.
		addWidget(lblIcon_, "aligny center");
		addWidget(title_);
		addWidget(expand_, "alignx right, aligny center");
		addWidget(detach_, "alignx right, aligny center");
		addWidget(minimize_, "alignx right, aligny center");
		addWidget(close_, "alignx right, aligny center");
	}


	private void setLayout(boolean attach)
	{
		String columnConstrains = FontSetting.colConstraintsBlockBookAttached((FontSize) getController().settings().getEnumProperty(DxProperty.fontSize));
		// The first string holds the layout constraints and the second the column constraints.
		// Attached mode takes its columns from the font size setting. Detached mode uses fixed
		// columns and adds an 8-pixel bottom inset.
		layout(attach ? "wrap 4, fill, ins 0 8 0 0, gap 0, hidemode 3" : "wrap 4, fill, ins 0 8 8 0, gap 0, hidemode 3", attach ? columnConstrains : "0![16!]7![grow][]16![]8!");
	}


	void attach(boolean attach)
	{
		setLayout(attach);
		// The title font depends on both the attached state and the font size setting.
		title_.font(FontSetting.nameChatHeader(attach),
				FontSetting.titleFontSize(attach, (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize)), Font.BOLD);
		close_.display(!attach);
		minimize_.display(!attach);
		expand_.display(attach);
		detach_.display(attach);
		// The toggle is resynced with the blockExpand setting on every switch.
		expand_.setSelected(getController().settings().getBooleanProperty(DxProperty.blockExpand));
	}


	@Override
	public Component[] getMovableSection()
	{
		// Both the panel and its title count as movable areas.
		return new Component[] { this, title_ };
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		super.redraw(model,changedSettings);

		// The detached layout uses fixed columns, so a font size change is reapplied only while
		// attached.
		if(changedSettings.contains(DxProperty.fontSize) && getController().isBlockBookPanelAttached())
		{
			setLayout(true);
			title_.font(FontSetting.nameChatHeader(true),
					FontSetting.titleFontSize(true, (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize)), Font.BOLD);
		}

		if(changedSettings.contains(DxProperty.blockExpand)) {
			// The toggle follows the new setting value from the model passed in.
			expand_.setSelected(model.getBooleanProperty(DxProperty.blockExpand));
		}
	}

	@Override
	public void close() {}

}
