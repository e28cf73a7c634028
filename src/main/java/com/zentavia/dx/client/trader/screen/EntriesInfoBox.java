/*
 * Shows an undecorated, always-on-top pop-up with details for one market entry. It shows the last
 * trade price, time and direction, the bid and offer prices and times, a yield or hedge month, and
 * an editable default quantity that is stored per product in the settings. The constructor builds
 * the widgets once and the box is reused: showDialog stores the entry in marketEntry_,
 * setMarketEntry refills every widget from that entry and the settings, and display shows it.
 * Losing focus hides the box and records the time, which lets showDialog skip a reopen for the
 * same entry. The button actions, the Enter, Esc and Ctrl+C keys, and redraw all work on the
 * shared marketEntry_.
 */
package com.zentavia.dx.client.trader.screen;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.framework.mvc.dialog.DialogView;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaConfirmDialog;
import com.zentavia.client.gui.swing.widgets.ZentaviaIntegerField;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Security;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.excelinterface.ExcelInterfaceController;
import com.zentavia.dx.client.trader.screen.entries.EntriesController;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.dto.BlockBookGroup;
import com.zentavia.util.DateHelper;
import com.zentavia.util.DoubleHelper;
import com.zentavia.util.formatting.TextFormatter;

import java.awt.Event;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JLabel;

public class EntriesInfoBox extends DialogView<EntriesController> {

	/**
	 * Identifiers passed to widgetId for the view itself, the labels and the quantity field.
	 */
	public enum Id {
		View,
		LastPrice,
		Direction,
		LastTime,
		Yield,
		Qty,
		MarketTime,
		MarketPrice;
	}
	
	/**
	 * Entry currently shown; null until the first showDialog and again after dispose, and read by
	 * the button and key actions.
	 */
	private MarketEntry marketEntry_;
	/**
	 * Holds a System.currentTimeMillis value set on deactivation; the initial 0 makes the 500 ms
	 * check in showDialog fail on first use.
	 */
	private long lastClosed_ = 0;//used to block window during rapid calling & closing
	/**
	 * Placeholder text used when there is no trade price or yield, and returned by getYield for
	 * rolls that get no hedge month.
	 */
	private String EMPTY = "NA";
	
	private ZentaviaButton btnCopyCUSIP_;
	private ZentaviaButton btnBlockBookAdd_;
	private ZentaviaLabel lblLastTradePrice_;
	private ZentaviaLabel lblLastTradeTime_;
	private ZentaviaLabel lblYieldTitle_;
	private ZentaviaLabel lblYield_;
	private ZentaviaLabel lblSize_;
	private ZentaviaLabel lblMarketTime_;
	private ZentaviaLabel lblMarketPrice_;
	private ZentaviaIntegerField txtQty_;

	
	/**
	 * Font size from FontSetting.sizeEntry for the view's font size, shared by most labels and the
	 * quantity field.
	 */
	private int lblHeaderSize_;
	/**
	 * Column constraint string chosen by colConstrains for the five-column grid and applied in
	 * setLayout.
	 */
	private String colConstraints_;
	
	/**
	 * Copy of the blockBookGroups list property, replaced each time setBlockBookIconVisible runs.
	 */
	private List<String> blockBookGroups_;
	
	public EntriesInfoBox(Window owner, EntriesController controller) {
		super(owner, controller);
		// Both sizes must be set before init, because init builds fonts from lblHeaderSize_ and
		// setLayout reads colConstraints_.
		this.colConstraints_ = colConstrains(getController().getViewFontSize());
		this.lblHeaderSize_ = FontSetting.sizeEntry(getController().getViewFontSize());
		init();
		setUndecorated(true);
		setAlwaysOnTop(true);
		
		// Sizes the window to the panel just built; setMarketEntry packs again once the texts are
		// filled.
		pack();
		addWindowListener(new WindowAdapter() {
			//If we move away from the infobox we close it and record when it was closed,
			//so that showDialog does not reopen it right away for the same entry
			@Override
			public void windowDeactivated(WindowEvent e) {
				lastClosed_ = System.currentTimeMillis();
				EntriesInfoBox.this.setVisible(false);
				// Also clears the table of the controller's view when the box loses focus.
				getController().getView().clearTable();
			}
		});
		// addEsc and addCopy attach listeners to the widgets already on the panel, so they must
		// run after init; a widget added later would not react to Esc or Ctrl+C.
		addEsc();
		addCopy();
	}

	private void init() {
		// Build the panel
		
		lblLastTradeTime_ = new ZentaviaLabel().font("Roboto", lblHeaderSize_).foreground(Theme.Color.INFO_FG).widgetId(Id.LastTime);
		lblMarketTime_ = new ZentaviaLabel().font("Roboto", lblHeaderSize_).foreground(Theme.Color.INFO_FG).widgetId(Id.MarketTime);
		lblYieldTitle_ = new ZentaviaLabel().text("Yield").font("Roboto", lblHeaderSize_).foreground(Theme.Color.INFO_FG);
		lblSize_ = new ZentaviaLabel().text("Size").font("Roboto", lblHeaderSize_).foreground(Theme.Color.INFO_FG);
		btnBlockBookAdd_ = new ZentaviaButton().background(Theme.Color.BACKGROUND).image(Theme.Icon.BLOCK_POOL_ADD).name("BlockBook Add Button");
		btnBlockBookAdd_.listener((ActionListener) e -> toggleBlockBookEntryVisibility());
		btnCopyCUSIP_ = new ZentaviaButton().background(Theme.Color.BACKGROUND).image(Theme.Icon.EXCEL_COPY).name("CUSIP Copy Button");
		btnCopyCUSIP_.listener((ActionListener) e -> addExcelIdToClipboard());

		addWidget(btnBlockBookAdd_);
		addWidget(lblLastTradeTime_);
		addWidget(lblMarketTime_);
		addWidget(lblYieldTitle_);
		addWidget(lblSize_);

		lblLastTradePrice_ = new ZentaviaLabel().font("Roboto", lblHeaderSize_).foreground(Theme.Color.BID_BACKGROUND).widgetId(Id.LastPrice);
		lblMarketPrice_ = new ZentaviaLabel().font("Roboto", sizeMarketPrice(getController().getViewFontSize())).foreground(Theme.Color.HIGHLIGHT_FG).widgetId(Id.MarketPrice);
		lblYield_ = new ZentaviaLabel().font("Roboto", lblHeaderSize_).foreground(Theme.Color.HIGHLIGHT_FG).widgetId(Id.Yield);
		lblYield_.setHorizontalAlignment(JLabel.CENTER);
		// This label is attached to the quantity field below through label(...), not added to the
		// grid itself.
		ZentaviaLabel lblDefaultSize = new ZentaviaLabel().text("Default Size").font("Roboto", lblHeaderSize_).foreground(Theme.Color.INFO_FG);lblDefaultSize.fontSize(1);
		// minimum(0) keeps the field non-negative, while updateDefaultQty enforces the product
		// minimum and the upper limit of 50.
		txtQty_ = new ZentaviaIntegerField().font("Roboto", lblHeaderSize_).background(Theme.Color.BACKGROUND).foreground(Theme.Color.HIGHLIGHT_FG).minimum(0).widgetId(Id.Qty);
		txtQty_.fullBorder(false).listener(new KeyAdapter() {
			@Override public void keyReleased(KeyEvent e) {
				// Enter commits the value, then focus moves to the dialog so the field stops
				// editing.
				if(e.getKeyCode() == KeyEvent.VK_ENTER) {
					updateDefaultQty();
					requestFocus();
				}
			}}).borderColor(Theme.Color.BACKGROUND).label(lblDefaultSize).margin(0, 0, 0, 0)
				.disabledBackground(Theme.Color.BACKGROUND);

		//widget values are filled using the setMarketEntry method
		
		setLayout();
		
		widgetId(Id.View);
		
		// row 1
		boolean canBB = canBlockBook(marketEntry_, blockBookGroups_);
		// marketEntry_ is still null during construction, so canBlockBook returns false and the
		// button starts hidden until setMarketEntry recomputes it.
		btnBlockBookAdd_.setVisible(canBB);
		// With "wrap 5", each group of five widgets forms one row: the block book button sits over
		// the copy button, trade time over trade price, market time over market price, yield title
		// over yield, and size over quantity.
		addWidget(btnBlockBookAdd_);
		addWidget(lblLastTradeTime_);
		addWidget(lblMarketTime_);
		addWidget(lblYieldTitle_);
		addWidget(lblSize_);
		// row 2
		addWidget(btnCopyCUSIP_);
		addWidget(lblLastTradePrice_);
		addWidget(lblMarketPrice_);
		addWidget(lblYield_);
		addWidget(txtQty_);
	}

	/**
	 * "NO" is the first option, so a reply of 0 cancels; any other reply sends the
	 * BLOCK_BOOK_VISIBILITY event with the product id and disposes the box, which clears
	 * marketEntry_.
	 */
	private void toggleBlockBookEntryVisibility() {
		String msg = "Please confirm that you want to add " + marketEntry_.getProduct().getAlias() + " to Block Book.";
		ZentaviaConfirmDialog dlg = new ZentaviaConfirmDialog(this.getController().getWindow(), msg, "NO", "YES");
		int reply = dlg.open();
		if (reply == 0) {
			// "No" was selected
			return;
		}
		getController().send(new ClientEvent(ClientEvent.Action.BLOCK_BOOK_VISIBILITY, marketEntry_.getProductId()));
		dispose();
	}

	private void updateDefaultQty() {
		// Same key that setMarketEntry reads, "defaultQty." followed by the product id, so each
		// product keeps its own default size.
		String key = DxProperty.defaultQty.name() + "." + marketEntry_.getProduct().getId();
		boolean setBySystem = false;
		Integer value = txtQty_.getValue();
		// An emptied field reverts to the product's default and marks it as set by the system; the
		// double default is truncated by intValue, for example 2.7 becomes 2.
		if(value == null) {
			setBySystem = true;
			value = Double.valueOf(ProductKnowledge.determineDefaultQty(marketEntry_.getProduct())).intValue();
		}else {
			double minQty = ProductKnowledge.determineMinimumQty(marketEntry_.getProduct());
			// Example: with a product minimum of 5, entering 3 opens the info dialog and returns
			// without saving, 60 is refused by the limit below, and 20 is saved as 20.0 with the
			// custom colour.
			if(DoubleHelper.compareDecimal((double)value, minQty) < 0) {
				getController().openInfoDialog("Default size cannot be less than "+(int)minQty+", the minimum for this product");
				return;
			}
				
			if(value > 50) {
				getController().showMessage("Default size cannot be greater than 50");
				return;
			}
		}
		// Only values that pass both checks reach the controller, and the colour changes only
		// after the value is saved.
		getController().fromProductInfoBox(key, value.doubleValue(), setBySystem);
		setQtyFg(setBySystem);
	}

	private void setQtyFg(boolean setBySystem) {
		// The colour tells the user whether the shown size is the product default or one they
		// saved.
		txtQty_.foreground(setBySystem ? Theme.Color.INFOBOX_DEFAULT_QTY_FG : Theme.Color.INFOBOX_CUSTOM_QTY_FG);
	}
	
	/**
	 * Called from showDialog after marketEntry_ is assigned; setBlockBookIconVisible reads the
	 * field, not this parameter, so the order matters.
	 */
	private void setMarketEntry(MarketEntry marketEntry) {
		setBlockBookIconVisible();
		setExcelIconVisible();
		//Last trade price with up/down icon, trade time and yield
		if(marketEntry.getMarket() != null && marketEntry.getMarket().getLastTradePrice() != null && marketEntry.getMarket().getLastTradeTime() != null) {
			// This branch needs the market, its last trade price and its last trade time all
			// non-null; otherwise the placeholders below are shown.
			lblLastTradePrice_.text(TextFormatter.strNumberOpt3(marketEntry.getMarket().getLastTradePrice()));
			// getTradeDirection returns null when the direction is unknown, so such trades get the
			// offer colour and no arrow image.
			if(getTradeDirection(marketEntry) == Theme.Icon.ARROW_UP)
				lblLastTradePrice_.foreground(Theme.Color.BID_BACKGROUND);
			else
				lblLastTradePrice_.foreground(Theme.Color.OFFER_BACKGROUND);
			lblLastTradePrice_.image(getTradeDirection(marketEntry));
			lblLastTradeTime_.text("Trade " + getLastTradeTime(marketEntry));
			lblYield_.text(getConvertYield(marketEntry));
		}else {
			lblLastTradeTime_.text("Trade");
			lblLastTradePrice_.text(EMPTY);
			lblYield_.text(EMPTY);
			// Clears the arrow left by a previously shown entry, since the same box is reused.
			lblLastTradePrice_.setIcon(null);
		}
		
		// Without a market, getBidOfferTime returns "", so the label reads just "Market ".
		lblMarketTime_.text("Market " + getBidOfferTime(marketEntry));
		lblMarketPrice_.text(getMarketPriceLabel(marketEntry));
		
		boolean setBySystem = false;
		// A null result means no size was ever saved for this product, so the product's default is
		// shown in the system colour.
		Double value = getController().settings().getDoubleProperty(DxProperty.defaultQty.name()+"."+marketEntry.getProduct().getId());
		if(value == null) {
			setBySystem = true;
			value = ProductKnowledge.determineDefaultQty(marketEntry.getProduct());
		}
		
		txtQty_.text(value.intValue());
		
		setQtyFg(setBySystem);
		boolean disablePassive = getController().settings().getBooleanProperty(DxProperty.disablePassive);
		
		// The field is editable only when passive trading is not disabled and the product is
		// editable under the electronic and repo settings; redraw repeats this rule when those
		// settings change.
		txtQty_.setEditable(!disablePassive && MarketKnowledge.isEntryEditable(marketEntry.getProduct(), getController().settings().getBooleanProperty(DxProperty.electronic), 
				getController().settings().getBooleanProperty(DxProperty.tradeRepos)));
		txtQty_.borderColor(Theme.Color.BACKGROUND);
		
		if(marketEntry.getProduct().isRoll())
			lblYieldTitle_.text("Hedge");
		else
			lblYieldTitle_.text("Yield");
		
		if(lblYieldTitle_.getText().equals(EMPTY))
			lblYieldTitle_.foreground(Theme.Color.INFO_FG);
		
		log_.info("Show Entry Info Box in view "+marketEntry.getMarketName()+" for " +marketEntry.getProduct()+": <Last trade time: "+lblLastTradeTime_.text()+
				"> <Last trade price: "+lblLastTradePrice_.text()+
				"> <Market time: "+lblMarketTime_.text()+
				"> <Market price: "+lblMarketPrice_.text()+
				"> <Yield: "+lblYield_.text()+
				"> <Default quantity:"+txtQty_.text()+">");
		// Repacks because label widths change with the new texts.
		pack();
	}

	/**
	 * Example: buy 99.5 and sell 100.125 give "99.50 - 100.125", since the pattern keeps two to
	 * three decimals; a missing side becomes six spaces, and a missing market gives "      -
	 * ".
	 */
	private String getMarketPriceLabel(MarketEntry marketEntry) {
		StringBuilder sb = new StringBuilder();
		String spaces = "      ";
		if(marketEntry.getMarket() == null) {
			sb.append(spaces).append("-").append(spaces);
			return sb.toString();
		}
		String format = "###,###,###.00#";
		if(marketEntry.getMarket().getLastPriceBuy() != null)
			sb.append(DoubleHelper.doubleToString(marketEntry.getMarket().getLastPriceBuy(), format));
		else
			sb.append(spaces);
		sb.append(" - ");
		if(marketEntry.getMarket().getLastPriceSell() != null)
			sb.append(DoubleHelper.doubleToString(marketEntry.getMarket().getLastPriceSell(), format));
		else
			sb.append(spaces);
						
		return sb.toString();
	}

	private Theme.Icon getTradeDirection(MarketEntry entry) {
		// Returns null when there is no market or no last trade direction, which callers use to
		// show no arrow.
		if(entry.getMarket() != null && entry.getMarket().getLastTradeDir() != null) {
			if(entry.getMarket().getLastTradeDir().isUp())
				return Theme.Icon.ARROW_UP;
			return Theme.Icon.ARROW_DOWN;
		}
		return null;
	}

	private String getLastTradeTime(MarketEntry entry) {
		if(entry.getMarket() != null && entry.getMarket().getLastTradeTime() != null) {
			return strTime(entry.getMarket().getLastTradeTime());
		}
		return "";
	}
	
	private String getBidOfferTime(MarketEntry entry) {
		if(entry.getMarket() == null) return "";
		Date buyTime = entry.getMarket().getLastBuyTime();
		Date sellTime = entry.getMarket().getLastSellTime();
		return getOrderTime(buyTime)+" - "+getOrderTime(sellTime);
	}
	
	private String getOrderTime(Date orderTime) {
		return orderTime != null ? strTime(orderTime) : "";
	}
	
	/**
	 * Times from today show as hours and minutes; older ones show as month abbreviation and day.
	 */
	private String strTime(Date date) {
		return DateHelper.dateToStr(date, DateHelper.isSameDay(date, new Date()) ? "HH:mm" : "MMM dd");
	}
	
	private String getConvertYield(MarketEntry entry) {
		String yield = getYield(entry);
		// A blank yield, such as when both sides are missing, is shown as the placeholder.
		if(yield.trim().equals(""))return EMPTY;
		return yield;
	}
	
	private String getYield(MarketEntry entry) {
		Product product = entry.getProduct();
		// For rolls, the hedge month is the second security's maturity as "MMM yy", shown only
		// when exactly one of the two securities is Canadian; otherwise the placeholder is
		// returned.
		if (product.getType().isRoll()) {
			Date maturity = product.getSecurity2().getMaturity();
			if(maturity != null) {
				if(product.getSecurity1().getType().isCanada() && product.getSecurity2().getType().isCanada()) {
					return EMPTY;
				}else if(!product.getSecurity1().getType().isCanada() && !product.getSecurity2().getType().isCanada()){
					return EMPTY;
				}				
				return DateHelper.dateToStr(maturity, "MMM yy");
			}
			return EMPTY;
		}
		Double yieldBid = entry.getDepthBid().getYield();
		Double yieldOffer = entry.getDepthOffer().getYield();
		StringBuilder sb = new StringBuilder();
		// With a bid yield, the text is the short bid yield, "-", and then the offer's level if
		// there is one. With only an offer yield, it is the offer's handle, "-", and its level.
		// With neither, it is empty.
		if (yieldBid != null) {
			sb.append(DisplayFormat.strYieldShort(yieldBid)).append("-");
			if (yieldOffer != null)
				sb.append(DisplayFormat.strLevel3(yieldOffer));
		} else if (yieldOffer != null) {
			sb.append(DisplayFormat.strHandle(yieldOffer)).append("-");
			sb.append(DisplayFormat.strLevel3(yieldOffer));
		}
		return sb.toString();
	}
	
	/**
	 * Shows the info box for the given entry. Returns false without showing it if the box
	 * was closed less than 500 ms ago while displaying the same entry, true otherwise.
	 */
	public boolean showDialog(MarketEntry entry) {
		// Example: if the box lost focus at t and the same entry is requested at t+200 ms, the
		// call returns false and the box stays closed; a different entry within that window is
		// still shown.
		if(System.currentTimeMillis() - lastClosed_ < 500) {
			//See the definition of lastClosed_ for an explanation. The time diff here is the
			//time in millis that is used to prevent the window popping back right after being closed
			if (entry.getId().equals(marketEntry_.getId())) {
				//the close then re-open only matters if we are looking at the same entry twice
				return false;
			}
		}
		// Assigned before setMarketEntry because the visibility helpers and canBlockBook read this
		// field.
		marketEntry_ = entry;
		setMarketEntry(entry);
		display();
		// Focuses the panel so the Esc and Ctrl+C listeners on its widgets receive key events.
		this.getPanel().requestFocus();
		return true;
	}
	
	private void setBlockBookIconVisible()
	{
		// A new copy is taken on each call, so later changes to the settings list do not alter it
		// until this runs again.
		blockBookGroups_ = new ArrayList<>(getController().settings().getListProperty(DxProperty.blockBookGroups));
		boolean canBB = canBlockBook(marketEntry_, blockBookGroups_);
		btnBlockBookAdd_.setVisible(canBB);
	}
	private void setExcelIconVisible()
	{
		// Shown only when Excel is allowed globally and the user has activated it.
		btnCopyCUSIP_.setVisible(Settings.ALLOW_EXCEL && getController().settings().getBooleanProperty(DxProperty.excelActivate));
	}
	
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		// Only the parts tied to the changed settings are refreshed before the base class redraws.
		if(changedSettings.contains(DxProperty.blockBookGroups))
			setBlockBookIconVisible();
		if(changedSettings.contains(DxProperty.excelActivate))
			setExcelIconVisible();
		if(changedSettings.requiresRedraw())
			txtQty_.borderColor(Theme.Color.BACKGROUND);
		// The editable state is recomputed only when an entry is shown, using the same rule as
		// setMarketEntry.
		if(marketEntry_ != null && (changedSettings.contains(DxProperty.disablePassive) || changedSettings.contains(DxProperty.electronic) || changedSettings.contains(DxProperty.tradeRepos))) {
			boolean disablePassive = getController().settings().getBooleanProperty(DxProperty.disablePassive);
			txtQty_.setEditable(!disablePassive && MarketKnowledge.isEntryEditable(marketEntry_.getProduct(), getController().settings().getBooleanProperty(DxProperty.electronic), 
					getController().settings().getBooleanProperty(DxProperty.tradeRepos)));
			txtQty_.borderColor(Theme.Color.BACKGROUND);
		}
		super.redraw(model, changedSettings);
	}
	
	/**
	 * Checks the entry's security against the block book groups from the blockBookGroups property
	 * to decide whether the block book add icon is enabled.
	 * @param marketEntry
	 * the entry whose security is checked
	 * @param blockBookGroups
	 * the block book groups the user has selected
	 * @return true 
	 *         if the entry has an open block market and its security matches one of the groups,
	 *            
	 *         <em>false</em> otherwise.
	 */	
	private boolean canBlockBook(MarketEntry marketEntry, List<String> blockBookGroups )
	{
		// Callers pass marketEntry_ as the argument, so the null check, the block market lookup
		// and the security test all refer to the same entry.
		if (marketEntry_ == null) {
			log_.info("Return false because entry is null");
			return false;
		}
		
		   // The product must have a block market that is currently open before any group is
		   // considered.
		   BlockMarket entry =  getController().getModel().getBlockMarket(marketEntry_.getProductId());
			if (marketEntry_.getProduct() == null || entry == null || !entry.getState().isOpen()) 
			{
				return false;
			}
			
		   // Canada is checked before CMB and CMB before FRN; the first flag that applies decides
		   // the result, and only the rest fall back to a case-insensitive substring match between
		   // a group name and the type description.
		   Security security = marketEntry.getProduct().getSecurity1();	
			
			//Canada, CMB and FRN securities match their own group; any other security matches
			//a group whose name appears in its type description
			if (security.getType().isCanada()) 
			{
				if(blockBookGroups.contains(BlockBookGroup.Can.name()))
				{
					return true;
				} 
				else 
				{ 
					log_.info("Security "+ security.getType()  + " does not match " + BlockBookGroup.Can.name());
				  return false;
				}
			}	
			else if (security.getCmb()) 
				  {
							if(blockBookGroups.contains(BlockBookGroup.CMB.name()))
							{
							 return true;
							}
							else
							{
							 log_.info("Security "+ security.getType()  + " does not match " + BlockBookGroup.CMB.name());
							 return false;
							}
						
				   } 
			   else if(security.getFrn())
		         {
				   if(blockBookGroups.contains(BlockBookGroup.Frn.name())) 
				   {
					   return true;
				   }
				   else
				   {
					   log_.info("Security "+ security.getType()  + " does not match " + BlockBookGroup.Frn.name());
				      return false;
				   } 	
				   
			     } 
			   else 
				   for(String bbGroup : blockBookGroups) {
					   if(security.getType().getDescription().toUpperCase().contains(bbGroup.toUpperCase())) {
						   return true;
					   }
				   }
			return false;
	}
	
	private void setLayout() {
		// Five columns that wrap into new rows, filling the dialog, with the row gaps given in the
		// third string; setFontSize reapplies it with new column widths.
		layout("wrap 5, fill", colConstraints_, "15[]-5![]");
	}
	
	/**
	 * Updates the fonts and column widths for a new view font size and reapplies the layout; the
	 * window is resized the next time setMarketEntry packs it.
	 */
	public void setFontSize(FontSize fontSize) {
		colConstraints_ = colConstrains(fontSize);
		lblHeaderSize_ = FontSetting.sizeEntry(fontSize);
		lblLastTradeTime_.font("Roboto", lblHeaderSize_);
		lblMarketTime_.font("Roboto", lblHeaderSize_);
		lblYieldTitle_.font("Roboto", lblHeaderSize_);
		lblSize_.font("Roboto", lblHeaderSize_);
		
		lblMarketPrice_.font("Roboto", sizeMarketPrice(fontSize));
		lblLastTradePrice_.font("Roboto", lblHeaderSize_);
		lblYield_.font("Roboto", lblHeaderSize_);
		txtQty_.font("Roboto", lblHeaderSize_);
		setLayout();
	}
	
	private void addEsc() {
		KeyListener listener = new KeyAdapter() {
			@Override public void keyReleased(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					// Esc hides the box through conceal, without disposing it or clearing the
					// entry.
					conceal();
				}
			}};
			for(ZentaviaWidget widget : ZentaviaWidget.getWidgets(getPanel())) {
				((ZentaviaWidget<?>)widget).listener(listener);
			}
	}
	
	private void addExcelIdToClipboard() {
		log_.info("Copying {} to clipboard for excel", marketEntry_);
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// Places the Excel identifier of the current entry on the system clipboard as plain text.
		clipboard.setContents(new StringSelection(ExcelInterfaceController.getExcelIdForMarketEntry(marketEntry_)), null); 
	}
	private void addCopy() {
		KeyListener listener = new KeyAdapter() {
			@Override public void keyReleased(KeyEvent e) {
				// The modifiers must equal Ctrl alone, so Ctrl+Shift+C does not copy.
				if(e.getKeyCode() == KeyEvent.VK_C && e.getModifiers() == Event.CTRL_MASK) {
					addExcelIdToClipboard();
				}
			}};
			for(ZentaviaWidget widget : ZentaviaWidget.getWidgets(getPanel())) {
				((ZentaviaWidget<?>)widget).listener(listener);
			}
	}
	
	private int sizeMarketPrice(FontSize fontSize) {
		// Font.PLAIN is 0, so this returns -2, 1, 5 or 6, and 1 for any size not listed.
		if(fontSize.isSmallest() || fontSize.isSmaller())
			return Font.PLAIN - 2;
		if(fontSize.isSmall() || fontSize.isNormal())
			return Font.PLAIN + 1;
		if(fontSize.isLarge())
			return Font.PLAIN + 5;
		if(fontSize.isLarger() || fontSize.isLargest())
			return Font.PLAIN + 6;
		return Font.PLAIN + 1;
	}
	
	private String colConstrains(FontSize fontSize) {
		// Each string sets a fixed leading gap, then five fixed column widths with fixed gaps
		// between them, growing with the font size; the fallback has no leading gap.
		if(fontSize.isSmallest())
			return "-4![25!]5![62!]5![102!]5![28!]5![18!]4!";
		if(fontSize.isSmaller())
			return "-3![25!]5![68!]5![110!]5![30!]5![20!]4!";
		if(fontSize.isSmall())
			return "-2![25!]5![70!]6![130!]6![36!]5![22!]8!";
		if(fontSize.isNormal())
			return "0![25!]6![78!]14![140!]14![46!]10![30!]10!";
		if(fontSize.isLarge())
			return "0![25!]6![85!]19![160!]24![70!]10![35!]10!";
		if(fontSize.isLarger())
			return "2![25!]6![100!]25![180!]25![70!]10![35!]10!";
		if(fontSize.isLargest())
			return "4![25!]6![100!]22![180!]22![90!]10![42!]10!";
		
		return "25![78!]20![140!]20![46!]10![30!]10!";
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// Clears the entry after disposal so a closed box no longer refers to it.
		marketEntry_ = null;
	}
}
