/*
 * Builds the market events panel, which has a title bar and a scrollable message list below it.
 * The title bar holds an icon, a title, two filter dropdowns, a collapsed one-line title and the
 * expand, detach and close buttons. The font size, dropdown choices and expand state are read from
 * the controller's settings at startup. A dropdown change sets the list's filter, refills the list
 * from the model's message queue and reports the choice back to the controller. attach() rebuilds
 * the title bar for docked or separate-window use, and redraw() reacts to changes in font size,
 * colour scheme and expand state.
 */
package com.zentavia.dx.client.trader.message;

import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaScrollPane;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdownLabels;
import com.zentavia.client.model.obj.MarketMessage;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.Arrays;
import java.util.LinkedList;

import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * Docked and detached layouts differ in insets, fonts, backgrounds and the visible buttons, so
 * every switch between the two modes rebuilds the title bar.
 */
@SuppressWarnings("serial")
public class MessageView extends View<MessageController>
{
    /**
     * Widget ids given to the type dropdown and the trade dropdown.
     */
    public enum Id
    {
        Types,
        Filters
    }

    /**
     * Display strings for both dropdowns. AllType and QuoteAndTrades both show "All", so which one
     * is meant depends only on which dropdown holds the text.
     */
    public enum FilterLabel
    {
        AllType ("All"),
        CanadaOnly ("Canada"),
        CreditOnly ("Credit"),
        QuoteAndTrades ("All"),
        TradesOnly ("Trades");
        
        private String val_;
        
        public String getValue()
        {
            return val_;
        }
        
        FilterLabel(String val)
        {
            val_ = val;
        }
    }

	private ZentaviaPanel       pnlTitle_;
    private ZentaviaPanel       pnlCollapseTitle_;
    
	private ZentaviaLabel       lblIcon_;
    private ZentaviaLabel       lblCollapseTitle_;
	private ZentaviaLabel       lblTitle_;

    private ZentaviaDropdown<String> types_;
    private ZentaviaDropdown<String> filters_;
	
	private ZentaviaPanel       pnlMessages_;
	private ZentaviaScrollPane  pneMessages_;
	private MessageList        messageList_;
    
	private ZentaviaToggle      expand_;
    private ZentaviaButton      close_;
    private ZentaviaButton      detach_;
    
    /**
     * Cached font size used by every layout and size helper. It is read before the widgets are
     * built and refreshed in redraw when the font setting changes.
     */
    private FontSize           fontSize_;
    /**
     * Shared by both dropdowns, so a single setFontSize call resizes the labels of both.
     */
    private ZentaviaDropdownLabels<String> labels_;
    
	MessageView(MessageController controller)
	{
		super(controller);
		init();
	}
	
	/**
	 * fontSize_ must be set first because the header and list builders size their widgets from it.
	 */
	private void init()
	{
        fontSize_ = (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize);
		setLayout(getController().isMessagePanelAttached());
		
		initHeaderPanel();
		initMessagePanel();
		addAllWidgets(getController().isMessagePanelAttached());
	}
	
	private void addAllWidgets(boolean attach)
	{
        // The title's height constraints come from FontSetting and depend on the mode. The scroll
        // pane takes all remaining space.
        addWidget(pnlTitle_, FontSetting.eventsTitleHeightConstrains(attach, fontSize_));
		addWidget(pneMessages_, "grow, push");
	}
	
	private void initHeaderPanel()
	{	
		pnlTitle_ = new ZentaviaPanel().background(Theme.Color.BACKGROUND);
		
		lblIcon_ = new ZentaviaLabel().image(Theme.Icon.MARKET_EVENTS);
		lblTitle_ = new ZentaviaLabel().text("Market Events").bold().foreground(Theme.Color.MARKET_HEADER_FG);

        boolean attached = getController().isMessagePanelAttached();
        labels_ = new ZentaviaDropdownLabels<>();
        labels_.setFontSize(FontSetting.sizeDropdownLabel(fontSize_));
        
        types_ = new ZentaviaDropdown<String>(labels_).noBorder().widgetId(Id.Types);
        types_.addItems(Arrays.asList(FilterLabel.AllType.getValue(), FilterLabel.CanadaOnly.getValue(), FilterLabel.CreditOnly.getValue()));
        // The saved choice is selected before the listener is attached, so it does not run the
        // listener while messageList_ is still null; the list is only built in initMessagePanel.
        types_.select(getController().settings().getStringProperty(DxProperty.eventTypeDropdown));
        types_.foreground(Theme.Color.FOREGROUND);
        types_.border(new EmptyBorder(0, 0, 1, 0));
        // Compares the selected text. Any value other than "Credit" or "Canada", including "All",
        // switches the list to all types. The list is then refilled from the model's queue and the
        // choice is sent to the controller.
        types_.listener((ActionListener)e ->
        {
            if (types_.getSelectedItem().equals(FilterLabel.CreditOnly.getValue()))
            {
                messageList_.setCreditOnly();
            }
            else if (types_.getSelectedItem().equals(FilterLabel.CanadaOnly.getValue()))
            {
                messageList_.setCanadaOnly();
            }
            else
            {
                messageList_.setAllTypes();      
            }
            updateMessage(getController().getModel().getMessageQueue());
            getController().updateTypeDropdown(types_.getSelectedItem());
        });   
        
        filters_ = new ZentaviaDropdown<String>(labels_).noBorder().widgetId(Id.Filters);
        filters_.addItems(Arrays.asList(FilterLabel.QuoteAndTrades.getValue(), FilterLabel.TradesOnly.getValue()));
        filters_.select(getController().settings().getStringProperty(DxProperty.eventTradeDropdown));
        filters_.foreground(Theme.Color.FOREGROUND);
        filters_.border(new EmptyBorder(0, 0, 1, 0));
        filters_.listener((ActionListener)e ->
        {
            // Trade-only filtering is on only when "Trades" is selected; "All" turns it off.
            messageList_.setTradeOnly(filters_.getSelectedItem().equals(FilterLabel.TradesOnly.getValue()));
            updateMessage(getController().getModel().getMessageQueue());
            getController().updateTradeDropdown(filters_.getSelectedItem());
        });
        setDropdownBg(attached);
        setDropdownFont(attached);

		// Starts concealed and is shown only when expand(false) hides the full title and the list.
		pnlCollapseTitle_ = new ZentaviaPanel().layout("wrap 1, fill, ins 1 0 0 0, gap 0").conceal()
		        .background(Theme.Color.MARKET_HEADER_BG);
		
		// lblCollapseTitle_ is still null while this call runs, so getCollapseFontSize returns the
		// normal size.
		lblCollapseTitle_ = new ZentaviaLabel().text("Market Events").fontName("Roboto Bold").fontSize(getCollapseFontSize()).bold().foreground(Theme.Color.MARKET_HEADER_FG);

	    lblCollapseTitle_.listener(new MouseAdapter() 
		{
		    @Override
		    public void mouseClicked(MouseEvent e)
		    {
		        String text = lblCollapseTitle_.text();
		        if (text.contains(MarketMessage.COMMENT))
		        {
		            // Keeps the text from four characters past the start of the marker up to, but
		            // not including, the last ten characters. For example, with the marker at
		            // index 5 in a 40-character text, characters 9 to 29 are sent as the chat
		            // target.
		            text = text.substring(text.indexOf(MarketMessage.COMMENT) + 4, text.length() - 10);
		            getController().send(new ClientEvent(ClientEvent.Action.OPEN_CHAT, text));
		        }
		    }
		});
		pnlCollapseTitle_.addWidget(lblCollapseTitle_);
		

		// Detach and close both call changeState. attach() shows only detach when docked and only
		// close when detached.
		detach_ = new ZentaviaButton().name("Market Events attach").image(Theme.Icon.DETACH).undecorated().listener((ActionListener) e -> changeState());

        expand_ = new ZentaviaToggle().name("Chat expand")
              .icon(Theme.Icon.EXPAND_LESS, Theme.Icon.EXPAND_MORE).conceal().undecorated(true)
              .listener((ActionListener)e -> getController().expand(expand_.isSelected()));
        expand_.setSelected(getController().settings().getBooleanProperty(DxProperty.eventsExpand));
		close_ = new ZentaviaButton().name("Market Events Close Button").image(Theme.Icon.CLOSE).listener((ActionListener) e -> changeState()).undecorated();

        setTitleLayout(attached);
        addPnlTitleWidgets(getController().isMessagePanelAttached());

	}

  	/**
  	 * Titles longer than 13 characters use the smaller collapse size so they fit. For example, a
  	 * 20-character title gets sizeCollapse, while a 10-character one keeps the normal size.
  	 */
  	private int getCollapseFontSize()
  	{
  	    if (lblCollapseTitle_ != null && lblCollapseTitle_.text().length() > 13)
  	        return FontSetting.sizeCollapse(fontSize_);
  	    return FontSetting.size(fontSize_);
  	}

    /**
     * When docked, the controller detaches first and attach() then reads the new state. When
     * detached, attach(true) rebuilds the docked layout before the controller re-docks. A detached
     * window is always expanded; a docked one follows the saved expand setting.
     */
    public void changeState()
    {
         if (getController().isMessagePanelAttached())
         {
             getController().detachView();
             attach(getController().isMessagePanelAttached());
         }
         else
         {
             attach(!getController().isMessagePanelAttached());
             getController().detachView();
         }
        
        expand(!getController().isMessagePanelAttached()
               || getController().settings().getBooleanProperty(DxProperty.eventsExpand));

        setSize((FontSize) getController().settings().getEnumProperty(DxProperty.fontSize));
    }

    /**
     * Applies only to the detached window. The width comes from FontSetting and the heights are
     * fixed: 205 for the window and 200 for the view, which is also 5 narrower. The window's
     * preferred size is pinned to its current size so a later pack keeps it.
     */
    private void setSize(FontSize fontSize)
    {
        if (!getController().isMessagePanelAttached())
        {
            Dimension dim = FontSetting.messageWindowSize(fontSize);
            getWindow().setMinimumSize(new Dimension(dim.width, 205));
            setMinimumSize(new Dimension(dim.width - 5, 200));
            getWindow().setPreferredSize(getWindow().getSize());
        }
    }

    private void setTitleLayout(boolean attached)
    {
        // Docked mode has no bottom inset and takes its columns from FontSetting. Detached mode
        // adds an 8 pixel bottom inset, a fixed column layout and a 2 pixel gap before the row.
        pnlTitle_.layout(attached ? "wrap 8, ins 0 8 0 0, gap 0, hidemode 1, fill" : "wrap 8, ins 0 8 8 0, gap 0, hidemode 1, fill",
                         attached ? FontSetting.colConstraintsMessage(fontSize_) : "7![16!]7![][grow][grow][grow][][]14!",
                         attached ? "[]" : "2![]");

    }

    /**
     * Removes all eight title widgets, including close_ even when it was not added, so
     * addPnlTitleWidgets always starts from an empty panel.
     */
    private void removePnlTitleWidgets()
    {
        pnlTitle_.removeWidget(lblIcon_);
        pnlTitle_.removeWidget(lblTitle_);
        pnlTitle_.removeWidget(types_);
        pnlTitle_.removeWidget(filters_);
        pnlTitle_.removeWidget(pnlCollapseTitle_);
        pnlTitle_.removeWidget(expand_);
        pnlTitle_.removeWidget(detach_);
        pnlTitle_.removeWidget(close_);
    }

    /**
     * close_ is added only in detached mode, where the window has no other way to close.
     */
    private void addPnlTitleWidgets(boolean attached)
    {
        setTitleLayout(attached);
        pnlTitle_.addWidget(lblIcon_, "aligny center");
        // The collapse title goes before the title label.
        pnlTitle_.addWidget(pnlCollapseTitle_, "grow, alignx left, aligny center");
        pnlTitle_.addWidget(lblTitle_, "grow, alignx left, aligny center");
        pnlTitle_.addWidget(types_, getDropDownConstraints(attached, true));
        pnlTitle_.addWidget(filters_, getDropDownConstraints(attached, false));
        pnlTitle_.addWidget(expand_, "alignx right, aligny center");
        pnlTitle_.addWidget(detach_, "alignx right, aligny center");
        if (!attached)
            pnlTitle_.addWidget(close_, "align right, aligny center");
    }

    /**
     * Produces a string such as "align center, w <width>, h <height>!". The width depends on which
     * dropdown it is for, and the trailing "!" fixes the height.
     */
    private String getDropDownConstraints(boolean attached, boolean types)
    {
        StringBuilder ddConstraints = new StringBuilder().append("align center, w ");

        ddConstraints.append(types ? FontSetting.dropdownWidthTypes(attached, fontSize_) : FontSetting.dropdownWidthFilter(attached, fontSize_));
        ddConstraints.append(", h ").append(FontSetting.dropDownHeight(attached, fontSize_)).append("!");
        return ddConstraints.toString();
    }
	
	private void initMessagePanel()
	{
	    pnlMessages_ = new ZentaviaPanel();
		pneMessages_ = new ZentaviaScrollPane(pnlMessages_);
		
		pnlMessages_.layout("hidemode 3, wrap 1, aligny top, gap 0, fillx", "[]", "[15]")
		.background(Theme.Color.TABLE_BACKGROUND);
		
		// Wheel events over the panel are forwarded to the scroll pane so the list scrolls
		// wherever the pointer is.
		pnlMessages_.listener(new MouseAdapter() 
		{
		    @Override
		    public void mouseWheelMoved(MouseWheelEvent e)
		    { pneMessages_.dispatchEvent(e); }
		});

		// A page scroll moves one visible height. The height is zero until the component is laid
		// out, so it is recomputed on every resize.
		this.addComponentListener(new ComponentAdapter()
		{
		    @Override
		    public void componentResized(ComponentEvent e)
		    { pneMessages_.getVerticalScrollBar().setBlockIncrement(pneMessages_.getHeight()); }
		});

        pneMessages_.getVerticalScrollBar().setUnitIncrement(32);
        pneMessages_.getVerticalScrollBar().setBlockIncrement(pneMessages_.getHeight());
	
	    FontSize fontSize = (FontSize) getController().settings().getEnumProperty(DxProperty.fontSize);
	    // Starts with the saved dropdown choices so the first filtering matches what the dropdowns
	    // show.
	    messageList_ = new MessageList(getController().settings().getStringProperty(DxProperty.eventTypeDropdown), 
	                                        getController().settings().getStringProperty(DxProperty.eventTradeDropdown));
	    messageList_.noSelection()
	                    .foreground(Theme.Color.FOREGROUND)
	                    .background(Theme.Color.TABLE_BACKGROUND)
	                    .font("Roboto", FontSetting.size(fontSize));
	    messageList_.listener(new MouseAdapter()
		{
            @Override
            public void mouseWheelMoved(MouseWheelEvent e)
            { pneMessages_.dispatchEvent(e); }
		});

	    pnlMessages_.addWidget(messageList_);
	
		messageList_.addMouseListener(new MouseAdapter()
		{
		    @Override
		    public void mouseClicked(MouseEvent evt)
	        {
                MessageList list = (MessageList)evt.getSource();
	            // Only clicks inside the area covered by rows count, so a click on empty space
	            // below the last row does not open a chat.
	            Rectangle r = list.getCellBounds(0, list.getLastVisibleIndex());

	            if (r != null && r.contains(evt.getPoint()))
	            {
	                int index = list.locationToIndex(evt.getPoint());
	                Object element = messageList_.getModel().getElementAt(index);
	                if (element != null)
	                {
	                    String text = element.toString();
	                    if (text.contains(MarketMessage.COMMENT))
	                    {
	                        // Same text extraction as the collapse title click: from four
	                        // characters past the marker to ten characters before the end.
	                        text = text.substring(text.indexOf(MarketMessage.COMMENT) + 4, text.length() - 10);
	                        getController().send(new ClientEvent(ClientEvent.Action.OPEN_CHAT, text));
	                    }
	                }
	            }
	        }		    
		});

		pneMessages_.border(new LineBorder(Theme.Color.TABLE_BACKGROUND.color_, 2));
	}

	/**
	 * An empty queue still clears the list through updateList but leaves the collapsed title
	 * showing its previous text.
	 */
	void updateMessage(LinkedList<MarketMessage> messages)
    {
	    messageList_.updateList(messages);
	    // Show the first message in the collapse title.
	    if (!messages.isEmpty())
	    {
            lblCollapseTitle_.text(messages.getFirst().toShortString());
		    lblCollapseTitle_.fontSize(getCollapseFontSize());
	    }
    }
	
	/**
	 * These components become drag handles for the detached window and are unregistered again when
	 * it is docked.
	 */
	private Component[] movableSection()
	{
		return new Component[]{ lblTitle_, pnlTitle_ };
	}

    private void setDropdownBg(boolean attached)
    {
        types_.background(attached ? Theme.Color.MARKET_HEADER_BG : Theme.Color.BACKGROUND);
        filters_.background(attached ? Theme.Color.MARKET_HEADER_BG : Theme.Color.BACKGROUND);
    }
    
    private void setDropdownFont(boolean attached)
    {
        // The font and size depend on whether the panel is docked. Both dropdowns are revalidated
        // so their new sizes take effect.
        int size = FontSetting.sizeHeader(attached, fontSize_);
        types_.fontSize(size);
        filters_.fontSize(size);
        labels_.setFontSize(FontSetting.sizeDropdownLabel(fontSize_));
        types_.size(FontSetting.dropdownWidthTypes(attached, fontSize_), FontSetting.dropDownHeight(attached, fontSize_));
        filters_.size(FontSetting.dropdownWidthFilter(attached, fontSize_), FontSetting.dropDownHeight(attached, fontSize_));
        types_.revalidate();
        filters_.revalidate();
    }

	
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings)
	{
		super.redraw(model, changedSettings);
		
		if (changedSettings.contains(DxProperty.fontSize))
		{
		    // The layout constraints embed sizes derived from the font, so the title bar is
		    // rebuilt and the window packed after the new size is stored.
		    fontSize_ = (FontSize) model.getEnumProperty(DxProperty.fontSize);
		    setTitleFontBg(getController().isMessagePanelAttached());
		    setDropdownFont(getController().isMessagePanelAttached());
		    messageList_.fontSize(FontSetting.sizeEvents(fontSize_));
		    reAddWidget(getController().isMessagePanelAttached());
		    setSize(fontSize_);
            getWindow().pack();
		}
		
        if (changedSettings.contains(CommonProperty.scheme))
        {
            // On a scheme change, the colours set directly on widgets are reapplied because they
            // were set when the widgets were built.
            getWindow().redrawBorderBg();
            setDropdownBg(getController().isMessagePanelAttached());
		    pneMessages_.border(new LineBorder(Theme.Color.TABLE_BACKGROUND.color_, 2));
        }
        
		if (changedSettings.contains(DxProperty.eventsExpand))
		{
		    boolean expand = model.getBooleanProperty(DxProperty.eventsExpand);
		    expand_.setSelected(expand);
		    // The expand setting is applied only when docked, because a detached window always
		    // stays expanded; attach(true) then rebuilds the layout for the new visibility.
		    if (getController().isMessagePanelAttached())
		    {
		        expand(expand);
	            attach(true);
		    }
		}
	}

    /**
     * Collapsed mode shows only the one-line title panel and hides the full title, both dropdowns
     * and the message list. Expanded mode is the reverse.
     */
    private void expand(boolean expand)
    {
        if (expand)
        {
            pnlCollapseTitle_.conceal();
            pneMessages_.display();
            lblTitle_.display();
            types_.display();
            filters_.display();
        }
        else
        {
            pnlCollapseTitle_.display();
            pneMessages_.conceal();
            lblTitle_.conceal();
            types_.conceal();
            filters_.conceal();
        }
    }

    private void setTitleFontBg(boolean attach)
    {
        pnlTitle_.background(attach ? Theme.Color.MARKET_HEADER_BG : Theme.Color.BACKGROUND);
        lblTitle_.font(attach ? "Roboto Bold" : "Roboto", FontSetting.titleFontSize(attach, fontSize_), Font.BOLD);
        lblCollapseTitle_.font("Roboto Bold", getCollapseFontSize(), Font.BOLD);
    }

    /**
     * The layout is set before the widgets are re-added, so they are placed under the new
     * constraints.
     */
    private void reAddWidget(boolean attach)
    {
        setLayout(attach);
        removePnlTitleWidgets();
        removeWidget(pnlTitle_);
        removeWidget(pnlMessages_);
        addPnlTitleWidgets(attach);
        addAllWidgets(attach);        
    }
	
	/**
	 * Restyles and rebuilds the widgets, then swaps the button set. Docked mode hands dragging and
	 * resizing back to the host and draws a thin border; detached mode registers the title as a
	 * drag handle and the view with the window's resizer.
	 */
	void attach(boolean attach)
	{
        setTitleFontBg(attach);
        reAddWidget(attach);
        setDropdownBg(attach);
        setDropdownFont(attach);
		if (attach)
		{
            expand_.display();
            detach_.display();
            close_.conceal();
			getController().getWindow().unRegisterComponent(movableSection());
			getController().getWindow().getResizer().unRegisterComponent(this);
			border(new ZentaviaBorder(0, 0, 1, 1).background(Theme.Color.TITLE_LINE_BG).thickness(1));
		}
		else
		{
		    expand_.conceal();
            detach_.conceal();
            close_.display();
			getController().getWindow().registerComponent(movableSection());
			getController().getWindow().getResizer().registerComponent(this);
			border(null);
		}
	}

    private void setLayout(boolean isAttached)
    {
        // Detached mode adds an 8 pixel top inset; docked mode has none.
        layout("wrap 1, gap 0, ins 0, fill, hidemode 3, ins " + (isAttached ? "0" : "8 0 0 0"));
    }
	
	/**
	 * Does nothing for this view.
	 */
	@Override
	public void close()
	{
	}
}
