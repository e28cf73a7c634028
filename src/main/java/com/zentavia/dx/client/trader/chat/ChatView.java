/*
 * Builds and drives the chat panel of the trader client: a title bar, a horizontal strip of
 * conversations, a scrolling message list and a rounded input box, with the conversation and
 * message lists bound to list models from the controller's model. The constructor reads the font
 * size first and then builds the title, conversation, message and input sections. attach() and a
 * font-size redraw() remove those sections and add them back, so the layout matches the attached
 * or detached state and the current font. Sending, archiving, selecting, expanding and detaching
 * are passed to ChatController, and a one-thread scheduler sets and clears a typing indicator.
 * When collapsed, only the title bar shows, and it reopens a conversation that has a new message
 * when clicked.
 */
package com.zentavia.dx.client.trader.chat;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaLineBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaList;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRoundedPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaScrollPane;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextArea;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.client.model.obj.Conversation;
import com.zentavia.client.model.obj.Message;
import com.zentavia.client.model.obj.User;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.common.chat.ChatKeyListener;
import com.zentavia.dx.client.common.chat.MessageCellRenderer;
import com.zentavia.dx.client.common.chat.TraderConversationCellRenderer;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Adjustable;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.ListModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;

public class ChatView extends View<ChatController> {
	/**
	 * Tags passed to widgetId() on the title, conversation, message and input sections.
	 */
	public enum Id {
		pnlTitle, pnlConversation, pneMessage, pnlInput
	}

	/**
	 * Set as the component name of the inner text area.
	 */
	private static String INPUT_NAME = "Chat Input";

	private ZentaviaPanel pnlTitle_;
	private ZentaviaLabel lblCollapseMsg_;
	private ZentaviaButton btnCollapseCov_;
	private ZentaviaPanel pnlConversation_;
	private ZentaviaRoundedPanel pnlInput_;
	private ZentaviaLabel lblHeader_;
	private ZentaviaLabel lblIcon_;
	private ZentaviaList<Conversation> conversations_;
	private ZentaviaScrollPane pneMessages_;
	private ZentaviaList messages_;
	private ZentaviaTextArea chat_;
	private TraderConversationCellRenderer conversationCellRenderer_;
	private MessageCellRenderer messageCellRenderer_;

	/**
	 * Font size read from settings by initFont(); the sizes, insets and row heights below all
	 * derive from it.
	 */
	private FontSize font_;
	
	private ZentaviaButton close_;
	private ZentaviaToggle expand_;
	private ZentaviaButton detach_;

	private ZentaviaButton btnSend_;
	/**
	 * Conversation last advertised in the collapsed title bar by updateCollapsePanel. The three
	 * click handlers reopen it only while it still reports a new message.
	 */
	private Conversation collapsedConv_;
	private ZentaviaButton btnArchive_;
	private ZentaviaLabel lblUserStatus_;

	/**
	 * Runs the typing-timeout task. close() shuts it down, and the key handler creates a new pool
	 * if it finds it shut down.
	 */
	private ScheduledExecutorService inputTimer_ = Executors.newScheduledThreadPool(1);
	/**
	 * Pending task that clears the typing indicator five seconds after the last keystroke; it sets
	 * this field to null once it has run.
	 */
	private ScheduledFuture inputTimerTask_;

	ChatView(ChatController controller) {
		super(controller);

		// Must run first, because every init method below reads font_.
		initFont();

		setLayout(getController().isChatPanelAttached());
    background(Theme.Color.CHAT_BG);
		initTitlePanel();

		initConversations();

		initMessagePane();

		initInputField();

		// Starts hidden. Neither it nor the other sections are placed in this view here;
		// addAllWidgets places them when attach() or a font-size redraw calls reAddWidget.
		lblUserStatus_ = new ZentaviaLabel().text("").foreground(Theme.Color.FOREGROUND).conceal();
	}
	
	/**
	 * The flag is unused, so both states get the same constraints. hidemode 3 lets concealed
	 * widgets take no space, which expand() depends on.
	 */
	private void setLayout(boolean attach) {
		layout("fill, wrap 1, gap 0, hidemode 3, ins 0");
	}
	
	private void setTitleLayout(boolean attached) {
		// Attached uses only an 8 px right inset and font-dependent columns; detached uses 8 px on
		// every side and fixed columns.
		pnlTitle_.layout("wrap 4, fill, hidemode 3, ins " + (attached ? "0 8 0 0" : "8 8 8 8"),
				attached ? FontSetting.colConstraintsChatAttached(font_) 
					: FontSetting.colConstraintsChatUnattached());
	}

	private ZentaviaPanel initTitlePanel() {
		pnlTitle_ = new ZentaviaPanel()
				.background(Theme.Color.CHAT_TITLE_BG).widgetId(Id.pnlTitle);
		setTitleLayout(getController().isChatPanelAttached());

		lblIcon_ = new ZentaviaLabel().image(Theme.Icon.CHAT_TITLE);

		lblHeader_ = new ZentaviaLabel().text("Chat").bold().foreground(Theme.Color.MARKET_HEADER_FG);
		
		// Close and detach both call changeState, which toggles the state. Close is shown only
		// when detached and detach only when attached, so each one performs the opposite move.
		close_ = new ZentaviaButton().name("Chat Close Button").image(Theme.Icon.CLOSE).undecorated().listener((
		                                                                                                      ActionListener)e ->
                                                                                                          changeState());
		detach_ = new ZentaviaButton().name("Chat attach").image(Theme.Icon.DETACH).undecorated()
            .image(Theme.Icon.DETACH).listener((ActionListener)e -> changeState());
		expand_ = new ZentaviaToggle()
            .name("Chat expand").icon(Theme.Icon.EXPAND_LESS, Theme.Icon.EXPAND_MORE)
            .conceal()
            .undecorated(true)
            .listener((ActionListener) e -> getController()
                  .expand(expand_.isSelected()));
		// The toggle starts from the persisted chatExpand setting.
		expand_.setSelected(getController().settings()
				.getBooleanProperty(DxProperty.chatExpand));

		// Round bubble that stays hidden until updateCollapsePanel writes the recipient's initials
		// into it.
		btnCollapseCov_ = new ZentaviaButton().background(Theme.Color.CONV_BALL_BG)
				.foreground(Theme.Color.CONV_TEXT_FG).noBorder().fontSize(-2).nonLoggable()
				.customToolTip().noMoveOnClick();
		lblCollapseMsg_ = new ZentaviaLabel().text("Chat").fontName("Roboto Bold")
				.fontSize(FontSetting.size(font_)).bold().foreground(Theme.Color.MARKET_HEADER_FG);

		lblCollapseMsg_.setMaximumSize(FontSetting.collapseMsgMaxSize(font_));

		btnCollapseCov_.conceal();
		lblCollapseMsg_.conceal();
		// Reopens the advertised conversation only if it still has a new message: it loads the
		// conversation, expands the panel, then focuses the input.
		btnCollapseCov_.listener((ActionListener) e -> {
			if (collapsedConv_ != null) {
				if (collapsedConv_.hasNewMessage()) {
					getController().loadConversation(collapsedConv_);
					getController().expand(true);
					focusChat();
				}
			}
		});

		lblCollapseMsg_.listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (collapsedConv_ != null) {
					if (collapsedConv_.hasNewMessage()) {
						getController().loadConversation(collapsedConv_);
						getController().expand(true);
						focusChat();
					}
				}
			}
		});

		pnlTitle_.listener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A title-bar click does the same, but only while collapsed (toggle off) with the
				// toggle shown, which happens only when attached.
				if (collapsedConv_ != null && !expand_.isSelected() && expand_.isDisplayed()) {
					if (collapsedConv_.hasNewMessage()) {
						getController().loadConversation(collapsedConv_);
						getController().expand(true);
						focusChat();
					}
				}
			}
		});
		pnlTitle_.addWidget(lblIcon_, "aligny center");
		pnlTitle_.addWidget(btnCollapseCov_);

		pnlTitle_.addWidget(lblHeader_, "grow, aligny center");

		pnlTitle_.addWidget(lblCollapseMsg_);
		pnlTitle_.addWidget(expand_, "alignx right, aligny center");
		pnlTitle_.addWidget(detach_, "alignx right, aligny center");
		pnlTitle_.addWidget(close_, "alignx right, aligny center");
		return pnlTitle_;
	}

	/**
	 * When attached, the controller detaches first and the layout then follows the new state.
	 * Otherwise the widgets are laid out as attached before detachView is called. A detached panel
	 * is always expanded; an attached one follows the chatExpand setting.
	 */
	public void changeState() {
		if (getController().isChatPanelAttached()) {
			getController().detachView();
			attach(getController().isChatPanelAttached());
		} else {
			attach(!getController().isChatPanelAttached());
			getController().detachView();
		}
		expand(!getController().isChatPanelAttached()
				|| getController().settings().getBooleanProperty(DxProperty.chatExpand));
		setMinimumSize((FontSize) getController().settings().getEnumProperty(DxProperty.fontSize));
	}

	/**
	 * Only a detached window gets minimum sizes. For example, if chatWindowSize gives a width of
	 * 300, the panel minimum becomes 295x200 and the window minimum 300x205.
	 */
	private void setMinimumSize(FontSize fontSize) {
		if (!getController().isChatPanelAttached()) {
			Dimension dim = FontSetting.chatWindowSize(fontSize);
			setMinimumSize(new Dimension(dim.width - 5, 200));
			getWindow().setMinimumSize(new Dimension(dim.width, 205));
		}
	}

	/**
	 * Fixed conversation row height ("!"): 29 px for the two smallest fonts, 44 px otherwise.
	 */
	private String chatConvRowConstraints(FontSize fontSize) {
		if (fontSize.isSmaller() || fontSize.isSmallest())
			return "[29!]";
		else
			return "[44!]";
	}

	/**
	 * Smaller fonts drop the top inset from 4 to 0. The left inset is -1, and the right inset
	 * comes from archiveIconRightGap.
	 */
	private String chatConvLayout(FontSize fontSize, boolean attached) {
		if (fontSize.isSmaller() || fontSize.isSmallest())
			return "wrap 2, fill, gap 0, ins 0 -1 0 " + archiveIconRightGap(fontSize, attached);
		else
			return "wrap 2, fill, gap 0, ins 4 -1 0 " + archiveIconRightGap(fontSize, attached);
	}
	
	/**
	 * Right inset in pixels beside the archive icon: attached with a small-or-smaller font gives
	 * 4, attached with a larger font gives 7, and detached always gives 14.
	 */
	String archiveIconRightGap(FontSize fontSize, boolean attached) {
		if (attached) {
			if (fontSize.isSmaller() || fontSize.isSmallest() || fontSize.isSmall())
				return "4";
			else 
				return "7";
		} else 
			return "14";
	}

	private ZentaviaPanel initConversations() {
		pnlConversation_ = new ZentaviaPanel().layout(chatConvLayout(font_, getController().isChatPanelAttached()),
				"", chatConvRowConstraints(font_)).background(Theme.Color.CHAT_BG).widgetId(Id.pnlConversation);

		conversations_ = new ZentaviaList<Conversation>().noSelection().background(Theme.Color.CHAT_BG)
				.font("Roboto", FontSetting.size(font_)).customToolTip();

		pnlConversation_.border(new ZentaviaLineBorder().background(Theme.Color.TITLE_LINE_BG).thickness(1));

		// HORIZONTAL_WRAP with one visible row lays the conversations out as a single strip of
		// tabs.
		conversations_.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		conversations_.setVisibleRowCount(1);
		conversations_.setModel(getController().getModel().getConversationsModel());
		conversationCellRenderer_ = new TraderConversationCellRenderer();
		conversationCellRenderer_.setFontSize(font_);

		conversations_.setCellRenderer(conversationCellRenderer_);

		pnlConversation_.addWidget(conversations_, tabWidgetConstrains());

		btnArchive_ = new ZentaviaButton().image(Theme.Icon.CONVERSATION_HIDE).undecorated()
				.name("Auction Close Button");

		// Archives the selected conversation after confirmation. Only a reply of 1 archives it,
		// after which the first remaining conversation is loaded if any is left.
		btnArchive_.listener((ActionListener) e -> {
			int index = conversations_.getSelectedIndex();
			// Does nothing when no conversation is selected.
			if (index < 0) return;
			
			Conversation conversation = getController().getModel().getConversation(index);
			int reply = getController().showConfirmation("Remove chat with "
							+ conversation.getRecipient().getFirstName() + " "
							+ conversation.getRecipient().getLastName() + "?",
							null, "CANCEL", "REMOVE");

			if (reply == 1) {
				getController().archiveConversation(conversation);
				if (getController().getModel().getConversationsSize() > 0) {
					getController().loadConversation(getController().getModel().getConversation(0));
				}
			}
		});

		pnlConversation_.addWidget(btnArchive_);

		conversations_.addListSelectionListener(this::conversationSelectionChanged);

		// ToolTip settings
		ToolTipManager.sharedInstance().setInitialDelay(0);
		// The shared manager serves the whole application, so these zero delays apply to every
		// tooltip in the client, not only the chat tooltips.
		ToolTipManager.sharedInstance().setReshowDelay(0);

		conversations_.listener(new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				ZentaviaList l = (ZentaviaList) e.getSource();
				ListModel<Conversation> m = l.getModel();
				// locationToIndex returns the nearest cell, so pointing past the last tab still
				// shows the last recipient. It returns -1 only for an empty list.
				int index = l.locationToIndex(e.getPoint());
				if (index > -1) {
					User user = m.getElementAt(index).getRecipient();
					ToolTipManager.sharedInstance().setEnabled(true);
					l.setToolTipText(user.getFirstName() + " " + user.getLastName());
				}
			}
		});

		return pnlConversation_;
	}

	private ZentaviaScrollPane initMessagePane() {
		messages_ = new ZentaviaList().noSelection().foreground(Theme.Color.FOREGROUND)
				.background(Theme.Color.CHAT_BG).font("Roboto", FontSetting.size(font_));

		messages_.setModel(getController().getModel().getMessageListModel());

		ZentaviaPanel pnlMessages = new ZentaviaPanel().layout("fill").background(Theme.Color.CHAT_BG);

		pnlMessages.addWidget(messages_, "grow");

		pneMessages_ = new ZentaviaScrollPane(pnlMessages).widgetId(Id.pneMessage);

		// On resize, firing the model makes the cells re-lay out at the new width, then the view
		// scrolls down and one page scroll is set to the new visible height.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				getController().getModel().fire();

				scrollToBottom();

				JScrollBar bar = pneMessages_.getVerticalScrollBar();
				bar.setBlockIncrement(pneMessages_.getHeight());
			}
		});
		pneMessages_.getVerticalScrollBar().setUnitIncrement(32);
		// Before the first layout the pane height is 0, so this block increment is only a start
		// value; the resize listener above corrects it.
		pneMessages_.getVerticalScrollBar().setBlockIncrement(pneMessages_.getHeight());
		pneMessages_.setMinimumSize(new Dimension(100, 50));
		messageCellRenderer_ = new MessageCellRenderer(pnlMessages, FontSetting.size(font_));
		messages_.setCellRenderer(messageCellRenderer_);

		// Wheel events over the inner panel and the list are passed to the scroll pane, so
		// scrolling works wherever the pointer is.
		pnlMessages.listener(new MouseAdapter() {
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				pneMessages_.dispatchEvent(e);
			}
		});

		messages_.listener(new MouseAdapter() {
			@Override
			public void mouseWheelMoved(MouseWheelEvent e) {
				pneMessages_.dispatchEvent(e);
			}
		});

		// Copy chat message to the clipboard on click
		messages_.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				ZentaviaList list = (ZentaviaList) evt.getSource();

				// Taking the union of the cell bounds and requiring the click inside it ignores
				// clicks in the blank area below the last message, which locationToIndex would
				// otherwise map to the nearest message.
				Rectangle r = list.getCellBounds(0, list.getLastVisibleIndex());
				if (r != null && r.contains(evt.getPoint())) {
					int index = list.locationToIndex(evt.getPoint());
					String text = ((Message) messages_.getModel().getElementAt(index)).getMessage();
					Toolkit.getDefaultToolkit().getSystemClipboard()
							.setContents(new StringSelection(text), null);
					log_.info("Copied \"" + text + "\"");
				}
			}
		});
		
		// Focus landing on the message list is moved to the input field.
		messages_.listener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				focusChat();
			}
		});

		return pneMessages_;
	}

	private ZentaviaRoundedPanel initInputField() {
		pnlInput_ = new ZentaviaRoundedPanel(Theme.Color.CHAT_INPUT_BG, Theme.Color.CHAT_TITLE_BG)
				.layout(layoutInput(), inputColConstrains()).background(Theme.Color.CHAT_BG)
				.widgetId(Id.pnlInput);

		chat_ = new ZentaviaTextArea(1, 10, false, true, false).hideScrollBar()
				.font("Roboto", FontSetting.size(font_))
				.undecorated().background(Theme.Color.CHAT_INPUT_BG)
				.foreground(Theme.Color.CHAT_INPUT_FG);
		chat_.getTextArea().setName(INPUT_NAME);

		btnSend_ = new ZentaviaButton().image(Theme.Icon.CHAT_SEND).size(18, 18);
		btnSend_.undecorated();
		ChatKeyListener chatListener = new ChatKeyListener(pnlInput_, chat_);
		chat_.listener(chatListener);

		// Typing indicator. With no pending task, a non-Enter key sends setTypingTo(recipient). A
		// key typed while a task is pending only cancels and reschedules it, so the indicator is
		// not sent again. Five seconds after the last key, the task sends null. Enter cancels a
		// pending task but schedules none.
		chat_.listener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if (inputTimerTask_ != null && !inputTimerTask_.isDone()) {
					inputTimerTask_.cancel(true);
				} 
				// Enter does not count as typing
				else if (e.getKeyChar() != '\n') {
					Conversation selectedConversation = getController().getModel()
							.getActiveConversation();
					if (selectedConversation != null) {
						getController().setTypingTo(
								selectedConversation.getRecipient().getUsername());
					}
				}

				if (e.getKeyChar() != '\n') {
					// Scheduling on a shut-down executor is rejected, so a fresh pool is created
					// after close().
					if (inputTimer_.isShutdown()) {
						inputTimer_ = Executors.newScheduledThreadPool(1);
					}

					// This task runs on the scheduler thread, not on the Swing event thread.
					inputTimerTask_ = inputTimer_.schedule(
							() -> {
								getController().setTypingTo(null);
								inputTimerTask_ = null;
							}, 5,
							TimeUnit.SECONDS);
				}
			}
		});
		pnlInput_.addWidget(chat_, chatTextAreaConstrains());
		pnlInput_.addWidget(btnSend_, btnSendConstrains());
		chat_.addInputKey(0, KeyEvent.VK_ENTER, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				sendMessage();
			}
		});
		btnSend_.listener((ActionListener) e -> sendMessage());
		return pnlInput_;
	}

	/**
	 * Inset is 3 for the two smallest fonts and 9 otherwise. wrap 2 puts the text area and the
	 * send button on one row.
	 */
	private String layoutInput() {
		if (font_.isSmaller() || font_.isSmallest())
			return "ins 3, wrap 2, fill";
		else
			return "ins 9, wrap 2, fill";
	}

	/**
	 * A null conversation only clears the selection and leaves the input text as it is. Otherwise
	 * the draft saved by conversationSelectionChanged is restored, along with the recipient status
	 * and the border colour.
	 */
	void selectConversation(Conversation conversation) {
		if (conversation == null) {
			conversations_.clearSelection();
			return;
		}
		conversations_.select(conversation);
		chat_.text((!(conversation.getUnsentMessage() == null))
				? conversation.getUnsentMessage() : "");
		setUserStatus(conversation);
		
		// The border turns to the warning colour past 500 characters, the same limit that
		// sendMessage enforces.
		pnlInput_.setBorderColor(Colors.get(chat_.text().length() > 500 
				? Theme.Color.LABEL_WARNING_FG : Theme.Color.CHAT_TITLE_BG));
		chat_.resetRows();
		pnlInput_.repaint();
		
		focusChat();
	}
	
	/**
	 * The input is focused only while the controller reports focus, so it never takes focus from a
	 * window that lacks it.
	 */
	void focusChat() {
		if (getController().hasFocus())
			chat_.requestFocus();
	}
	
	/**
	 * Empty input is ignored. For 512 characters the warning reads "12 over the 500-character
	 * limit" and the text is kept. Otherwise the message is sent, the typing indicator and its
	 * timer are cleared, and the input is emptied.
	 */
	private void sendMessage() {
		if (!chat_.isEmpty()) {
			if (chat_.text().length() > 500) {
				String warning = "Your message is " + (chat_.text().length() - 500)
						+ " over the " + 500
						+ "-character limit; please shorten it until the red border disappears.";
				getController().showMessage(warning);
				return;
			}
			getController().sendMessage(chat_.text());
			getController().setTypingTo(null);
			if (inputTimerTask_ != null && !inputTimerTask_.isDone()) {
				inputTimerTask_.cancel(true);
			}
			chat_.text("");
		}
	}
	
	void updateLabels(Conversation conversation) {
    conversations_.select(conversation);
    scrollToBottom();
	}

	/**
	 * The scroll maximum is only known once the next layout changes the bar. So this adds a
	 * listener that runs once, on the next adjustment event: it jumps to the maximum and then
	 * removes itself.
	 */
	private void scrollToBottom() {
		final JScrollBar verticalBar = pneMessages_.getVerticalScrollBar();
		AdjustmentListener downScroller = new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e) {
				Adjustable adjustable = e.getAdjustable();
				adjustable.setValue(adjustable.getMaximum());
				verticalBar.removeAdjustmentListener(this);
			}
		};
		verticalBar.addAdjustmentListener(downScroller);
	}

	/**
	 * Clears the selection and the typed text. The active conversation is cleared only when the
	 * list reports no rows.
	 */
	void clearConversation() {
		conversations_.clearSelection();
		clearChat();
		if (conversations_.getRowCount() == 0)
			getController().getModel().clearActiveConversation();
	}

	private void clearChat() {
		chat_.text("");
	}

	int getConversationCount() {
		return conversations_.getRowCount();
	}

	/**
	 * Reads model element 0, so the model must not be empty.
	 */
	Conversation getFirstConversation() {
		return conversations_.getModel().getElementAt(0);
	}

	/**
	 * Components registered as drag handles of the detached window.
	 */
	private Component[] movableSection() {
		return new Component[] { lblHeader_, pnlTitle_ };
	}

	/**
	 * Shuts the scheduler down. By default a scheduled executor still runs delayed tasks already
	 * queued, so a pending clear-typing task can still fire.
	 */
	@Override
	public void close() {
		inputTimer_.shutdown();
	}

	/**
	 * Also resets the title background that updateCollapsePanel changes to the new-message colour.
	 */
	private void setTitleFontBg(boolean attach) {
		pnlTitle_.background(Theme.Color.MARKET_HEADER_BG);
		lblHeader_.font(FontSetting.nameChatHeader(attach),
				FontSetting.titleFontSize(attach, font_), Font.BOLD);
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		super.redraw(model, changedSettings);
		
		// A scheme change only recolours the parts that cache theme colours themselves.
		if (changedSettings.contains(CommonProperty.scheme)) {
			messageCellRenderer_.redraw(model, changedSettings);

			chat_
					.background(Theme.Color.CHAT_INPUT_BG)
					.foreground(Theme.Color.CHAT_INPUT_FG);
			pnlInput_.setPanelBg(Colors.get(Theme.Color.CHAT_INPUT_BG));
			pnlInput_.setBorderColor(Colors.get(Theme.Color.CHAT_TITLE_BG));
			conversationCellRenderer_.redraw(model, changedSettings);
		}

		// A font-size change refreshes every font, inset and layout, then rebuilds the widget
		// tree.
		if (changedSettings.contains(DxProperty.fontSize)) {
			initFont();
			conversationCellRenderer_.setFontSize(font_);
			setTitleLayout(getController().isChatPanelAttached());
			setTitleFontBg(getController().isChatPanelAttached());
			
			lblCollapseMsg_.font("Roboto Bold", FontSetting.size(font_), Font.BOLD);

			messageCellRenderer_.setMessageFontSize("Roboto", FontSetting.size(font_));
			messageCellRenderer_.redraw(model, changedSettings);

			lblCollapseMsg_.setMaximumSize(FontSetting.collapseMsgMaxSize(font_));

			conversations_.font("Roboto", FontSetting.size(font_));
			pnlConversation_.layout(
					chatConvLayout(font_, getController().isChatPanelAttached()), "",
					chatConvRowConstraints(font_));
			chat_.font("Roboto", FontSetting.size(font_));
			pnlInput_.layout(layoutInput(), inputColConstrains());
			lblUserStatus_.fontSize(FontSetting.size(font_));
			// The window size is captured before the rebuild and set as the preferred size before
			// pack(), so the window keeps its size after the font change.
			Dimension size = getWindow().getSize();
			
			reAddWidget(getController().isChatPanelAttached());
			
			setMinimumSize(font_);
      getWindow().setPreferredSize(size);
			getWindow().pack();
		}
		
		// The toggle is always synced, but the panel only changes when attached, because a
		// detached panel stays expanded.
		if (changedSettings.contains(DxProperty.chatExpand)) {
			boolean expand = model.getBooleanProperty(DxProperty.chatExpand);
			expand_.setSelected(expand);
			if (getController().isChatPanelAttached())
				expand(expand);
		}
	}

	private String tabWidgetConstrains() {
		return "growx, pushx, alignx left";
	}

	private String inputColConstrains() {
		return "[][24!]";
	}

	private void initFont() {
		font_ = (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize);
	}

	/**
	 * Always resets the detach and expand icons, undoing the white detach icon set by
	 * updateCollapsePanel. Expanding shows every section, and shows the status line only when it
	 * has text. Collapsing hides all but the title row and shows the plain "Chat" label.
	 */
	private void expand(boolean expand) {
		detach_.image(Theme.Icon.DETACH);
		expand_.icon(Theme.Icon.EXPAND_LESS, Theme.Icon.EXPAND_MORE);
		if (expand) {
			lblHeader_.display();
			lblCollapseMsg_.conceal();
			btnCollapseCov_.conceal();
			lblIcon_.display();
			pnlConversation_.display();
			pneMessages_.display();
			pnlInput_.setVisible(true);
			lblUserStatus_.setVisible(!lblUserStatus_.text().isEmpty());
			setTitleFontBg(getController().isChatPanelAttached());
		} else {
			lblHeader_.conceal();
			pnlConversation_.conceal();
			pneMessages_.conceal();
			pnlInput_.setVisible(false);
			btnCollapseCov_.conceal();
			lblUserStatus_.conceal();

			lblCollapseMsg_.display();
			lblCollapseMsg_.text("Chat").foreground(Theme.Color.MARKET_HEADER_FG);
		}
		focusChat();
	}
	
	/**
	 * Only a recipient who is not online gets status text, built as "<first> <last> is <STATUS
	 * NAME>". An online recipient gives an empty, hidden label.
	 */
	void setUserStatus(Conversation conversation) {
		if (conversation == null) return;
		
		String status = "";
		if (!conversation.getRecipientStatus().isOnline())
			status = conversation.getRecipient().getFirstName() + " " 
					+ conversation.getRecipient().getLastName() 
					+ " is " + conversation.getRecipientStatus().name();
		lblUserStatus_.text(status);
		lblUserStatus_.display(!lblUserStatus_.isEmpty());
	}

	private String chatTextAreaConstrains() {
		return "growx, gapx 5 2";
	}

	private String btnSendConstrains() {
		return "aligny center";
	}

	/**
	 * The order of adds is the vertical order: title, conversations, messages (push takes the
	 * spare height), status line, input.
	 */
	private void addAllWidgets(boolean attach) {
		setTitleLayout(attach);
		addWidget(pnlTitle_, FontSetting.chatTitleHeightConstrains(attach, font_));
		pnlConversation_.addWidget(conversations_, tabWidgetConstrains());
		pnlConversation_.addWidget(btnArchive_);
		addWidget(pnlConversation_, "grow");
		addWidget(pneMessages_, "grow, push");
		addWidget(lblUserStatus_, "grow x, gapx 16, gapy 0 4, shp 200");
		pnlInput_.addWidget(chat_, chatTextAreaConstrains());
		pnlInput_.addWidget(btnSend_, btnSendConstrains());
		add(pnlInput_, "grow, gapx 3 3, gapy 0 4");
	}

	/**
	 * Takes the sections out of this view and their parents, then adds them back with constraints
	 * for the given state.
	 */
	private void reAddWidget(boolean attach) {
		removeWidget(pnlTitle_);
		pnlConversation_.removeWidget(conversations_);
		removeWidget(pnlConversation_);
		removeWidget(pneMessages_);
		pnlInput_.removeWidget(chat_);
		pnlInput_.removeWidget(btnSend_);
		remove(pnlInput_);
		remove(lblUserStatus_);

		addAllWidgets(attach);
	}

	/**
	 * Attached shows expand and detach, hides close, drops the window drag and resize hooks, and
	 * draws a one-pixel border. Detached reverses each of these and removes the border.
	 */
	void attach(boolean attach) {
		pnlConversation_.layout(chatConvLayout(font_, attach), 
				"", chatConvRowConstraints(font_));
		setLayout(attach);
		setTitleFontBg(attach);
		reAddWidget(attach);
		
		if (attach) {
			expand_.display();
			detach_.display();
			close_.conceal();
			getController().getWindow().unRegisterComponent(movableSection());
			getController().getWindow().getResizer().unRegisterComponent(this);
			border(new ZentaviaBorder(0, 0, 1, 1).background(Theme.Color.TITLE_LINE_BG)
					.thickness(1));
		} else  {
			expand_.conceal();
			detach_.conceal();
			close_.display();
			getController().getWindow().registerComponent(movableSection());
			getController().getWindow().getResizer().registerComponent(this);
			border(null);
		}
	}

	/**
	 * Acts only for a conversation with a new message while the panel is attached and collapsed.
	 * The bubble gets the first letter of the first name and the first letter of the last name, so
	 * both names must be non-empty. The title, bubble and label switch to the new-message colours.
	 */
	void updateCollapsePanel(Conversation conv, String message) {
		if (conv.hasNewMessage()
				&& getController().isChatPanelAttached()
				&& !expand_.isSelected()) {
			User user = conv.getRecipient();
			String initial = user.getFirstName().substring(0, 1) + user
					.getLastName()
					.substring(0, 1);
			btnCollapseCov_.text(initial).foreground(Theme.Color.CONV_TEXT_FG);
			btnCollapseCov_
					.setToolTipText(user.getFirstName() + " " + user
							.getLastName());
			lblIcon_.conceal();

			btnCollapseCov_.display();
			btnCollapseCov_.background(Theme.Color.HAS_NEW_MSG_FG);
			btnCollapseCov_.foreground(Theme.Color.HAS_NEW_MSG_BG);
			lblCollapseMsg_.foreground(Theme.Color.HAS_NEW_MSG_FG);
			pnlTitle_.background(Theme.Color.HAS_NEW_MSG_BG);
			btnCollapseCov_.setPainterRound(true);
			btnCollapseCov_.size(20, 20);

			lblCollapseMsg_.text(message);

			collapsedConv_ = conv;
			detach_.image(Theme.Icon.DETACH_WHITE);
		}
	}

	/**
	 * Only events fired while the selection is still adjusting load a conversation; final events
	 * are ignored. Before switching, the active conversation's input text is saved as its unsent
	 * draft, and any pending typing indicator is cleared.
	 */
	private void conversationSelectionChanged(ListSelectionEvent e) {
		int index = ((ZentaviaList) e.getSource()).getSelectedIndex();
		if (index >= 0 && index < conversations_.getModel().getSize()) {
			if (e.getValueIsAdjusting() == true) {
				if (getController().getModel().getActiveConversation() != null) {
					getController().getModel().getActiveConversation().setUnsentMessage(chat_.text());
					if (inputTimerTask_ != null && !inputTimerTask_.isDone()) {
						getController().setTypingTo(null);
						inputTimerTask_.cancel(true);
					}
				}
				getController().loadConversation(conversations_.getModel().getElementAt(index));
			}
		}
	}
}
