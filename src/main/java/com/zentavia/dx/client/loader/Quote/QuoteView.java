/*
 * Form for viewing and editing one QuoteEvent. The constructor builds and lays out all controls,
 * then wires two buttons: New clears the form and drops the model's event, and OK turns the form
 * into a QuoteEvent, hands it to the controller to send and closes the view. update copies an
 * incoming event into the controls. createQuoteEvent reads them back into the model's current
 * event when one exists, so edits land on the same object the controller stored.
 */
package com.zentavia.dx.client.loader.Quote;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaDecimalField;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdownListModel;
import com.zentavia.client.model.obj.QuoteEvent;
import com.zentavia.htx.common.dto.OrderType;
import com.zentavia.htx.common.dto.QuoteApproach;
import com.zentavia.htx.common.dto.QuoteDirection;
import com.zentavia.htx.common.dto.QuoteState;
import com.zentavia.htx.common.dto.QuoteType;
import com.zentavia.util.DateHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

@SuppressWarnings("serial")
public class QuoteView extends View<QuoteController> {
	//variable declarations
	private ZentaviaTextField txtQuoteID_;
	private ZentaviaTextField txtProductID_;
	private ZentaviaTextField txtBrokerUsername_;
	private ZentaviaTextField txtTraderUsername_;
	private ZentaviaTextField txtUser_;
	private ZentaviaTextField txtTradCode_;
	private ZentaviaTextField txtTime_;
	private ZentaviaTextField txtUpdateTime_;
	
	private ZentaviaLabel lblQuoteEventID_;
	private ZentaviaDropdown<QuoteApproach> drpApproach_;
	private ZentaviaDropdown<QuoteType> drpType_;
	private ZentaviaDropdown<OrderType> drpOrderType_;
	private ZentaviaDropdown<QuoteDirection> drpDirection_;
	private ZentaviaToggle tglOffScreen_;
	private ZentaviaToggle tglNoHighlight_;
	private ZentaviaToggle tglStopFlashing_;
	
	private ZentaviaToggle tglAllOrNone_;
	private ZentaviaToggle tglEitherOr_;
	private ZentaviaToggle tglLots_;
	private ZentaviaToggle tglTradeTimeOnly_;
	
	private ZentaviaDecimalField txtPrice_;
	private ZentaviaDecimalField txtHiddenQty_;
	private ZentaviaDecimalField txtDisplayQty_;
	
	private ZentaviaDropdown<QuoteState> drpState_;
	
	private ZentaviaButton btnReset_;
	private ZentaviaButton btnOk_;
	
	/**
	 * The controls must exist before listeners are attached, so init runs before initListeners.
	 */
	QuoteView(QuoteController controller) {
		super(controller);
		init();
		initListeners();
	}

	private void init() {
		//controls
		txtQuoteID_ = new ZentaviaTextField();
		txtProductID_ = new ZentaviaTextField();
		lblQuoteEventID_ = new ZentaviaLabel();
		txtBrokerUsername_ = new ZentaviaTextField();
		txtTraderUsername_ = new ZentaviaTextField();
		txtPrice_ = new ZentaviaDecimalField();
		txtHiddenQty_ = new ZentaviaDecimalField();
		txtDisplayQty_ = new ZentaviaDecimalField();
		txtTradCode_ = new ZentaviaTextField();
		txtUser_ = new ZentaviaTextField();
		txtTime_ = new ZentaviaTextField();
		txtUpdateTime_ = new ZentaviaTextField();
		
		// Each dropdown offers only the constants listed here, and the first one listed is the
		// value clear() restores.
		ZentaviaDropdownListModel<QuoteApproach> approachModel = new ZentaviaDropdownListModel<>();
		approachModel.addElement(Arrays.asList(new QuoteApproach[] {
				QuoteApproach.V, QuoteApproach.E
				}));
		drpApproach_ = new ZentaviaDropdown<>(approachModel);
		
		ZentaviaDropdownListModel<QuoteType> quoteTypeModel = new ZentaviaDropdownListModel<>();
		quoteTypeModel.addElement(Arrays.asList(new QuoteType[] {
				QuoteType.Q, QuoteType.O
				}));
		drpType_ = new ZentaviaDropdown<>(quoteTypeModel);
		
		ZentaviaDropdownListModel<OrderType> orderTypeModel = new ZentaviaDropdownListModel<>();
		orderTypeModel.addElement(Arrays.asList(new OrderType[] {
				OrderType.M, OrderType.L
				}));
		drpOrderType_ = new ZentaviaDropdown<>(orderTypeModel);
		
		ZentaviaDropdownListModel<QuoteDirection> directionModel = new ZentaviaDropdownListModel<>();
		directionModel.addElement(Arrays.asList(new QuoteDirection[] {
				QuoteDirection.B, QuoteDirection.O
				}));
		drpDirection_ = new ZentaviaDropdown<>(directionModel);
		
		tglOffScreen_ = new ZentaviaToggle().text("Offscreen");
		tglNoHighlight_ = new ZentaviaToggle().text("NoHighlight");
		tglStopFlashing_ = new ZentaviaToggle().text("StopFlashing");
		tglAllOrNone_ = new ZentaviaToggle().text("AllOrNone");
		tglEitherOr_ = new ZentaviaToggle().text("EitherOr");
		tglLots_ = new ZentaviaToggle().text("Lots");
		tglTradeTimeOnly_ = new ZentaviaToggle().text("TradeTimeOnly");
		
		ZentaviaDropdownListModel<QuoteState> stateModel = new ZentaviaDropdownListModel<>();
		stateModel.addElement(Arrays.asList(new QuoteState[] {
				QuoteState.LIVE, QuoteState.INIT, QuoteState.KILL,
				QuoteState.FILL, QuoteState.PFIL, QuoteState.ZOMB
				}));
		drpState_ = new ZentaviaDropdown<>(stateModel);
		
		// The button labelled New is held in btnReset_.
		btnOk_ = new ZentaviaButton().text("OK");
		btnReset_ = new ZentaviaButton().text("New");
		
		//layout
		layout("wrap 6, fill");
		add(new ZentaviaLabel().text("QuoteID:"), "align right");
		add(txtQuoteID_);
		add(new ZentaviaLabel().text("ProductID:"), "align right");
		add(txtProductID_);
		add(new ZentaviaLabel().text("QuoteType:"), "align right, split 2");
		add(drpType_);
		add(new ZentaviaLabel().text("OrderType:"), "align right, split 2");
		add(drpOrderType_);
		
		add(new ZentaviaLabel().text("Broker:"), "align right");
		add(txtBrokerUsername_);
		add(new ZentaviaLabel().text("Trader:"), "align right");
		add(txtTraderUsername_);
		add(new ZentaviaLabel().text("Approach:"), "align right, split 2");
		add(drpApproach_);
		add(new ZentaviaLabel().text("Direction:"), "align right, split 2");
		add(drpDirection_);
		
		add(new ZentaviaLabel().text("User:"), "align right");
		add(txtUser_);
		add(new ZentaviaLabel().text("TradeCode:"), "align right");
		add(txtTradCode_);
		add(tglAllOrNone_);
		add(tglEitherOr_);
		
		add(new ZentaviaLabel().text("Time:"), "align right");
		add(txtTime_);
		add(new ZentaviaLabel().text("UpdateTime:"), "align right");
		add(txtUpdateTime_);
		add(tglStopFlashing_);
		add(tglNoHighlight_);

		add(new ZentaviaLabel().text("Price:"), "align right");
		add(txtPrice_);
		add(new ZentaviaLabel().text("State:"), "align right");
		add(drpState_);
		add(tglLots_);
		add(tglTradeTimeOnly_);
		
		add(new ZentaviaLabel().text("HiddenQty:"), "align right");
		add(txtHiddenQty_);
		add(new ZentaviaLabel().text("DisplayQty:"), "align right");
		add(txtDisplayQty_);
		// Offscreen spans two cells to complete a row whose other four components fill four cells.
		add(tglOffScreen_, " span 2");
		
		// The event id is shown in a label rather than a field; in this class only update and
		// clear set its text.
		add(new ZentaviaLabel().text("QuoteEventID:"), "align right, span 2");
		add(lblQuoteEventID_, "span 2");
		add(btnReset_, "grow");
		add(btnOk_, "grow");
	}

	public void initListeners() {
		// New also nulls the model's event, so the next OK creates a new QuoteEvent instead of
		// overwriting the one last selected.
		btnReset_.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				clear();
				getController().getModel().setQuoteEvent(null);
			}
		});
		
		btnOk_.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// If createQuoteEvent throws, for example on an empty QuoteID, nothing is sent and
				// the view stays open.
				getController().sendQuoteEvent(createQuoteEvent());
				getController().closeView();
			}
		});
	}
	
	/**
	 * Empties the text fields, returns the dropdowns to their first listed constant and switches
	 * every toggle off; the model is left unchanged here.
	 */
	public void clear() {
		txtQuoteID_.text("");
		txtProductID_.text("");
		lblQuoteEventID_.text("");
		txtBrokerUsername_.text("");
		txtTraderUsername_.text("");
		txtUser_.text("");
		txtTradCode_.text("");
		txtTime_.text("");
		txtUpdateTime_.text("");
		txtPrice_.text("");
		txtHiddenQty_.text("");
		txtDisplayQty_.text("");
		
		// Index 0 is the first constant added in init, so the defaults are Q, M, LIVE, V and B.
		drpType_.setSelectedIndex(0);
		drpOrderType_.setSelectedIndex(0);
		drpState_.setSelectedIndex(0);
		drpApproach_.setSelectedIndex(0);
		drpDirection_.setSelectedIndex(0);
		
		tglOffScreen_.setSelected(false);
		tglAllOrNone_.setSelected(false);
		tglEitherOr_.setSelected(false);
		tglStopFlashing_.setSelected(false);
		tglNoHighlight_.setSelected(false);
		tglLots_.setSelected(false);
		tglTradeTimeOnly_.setSelected(false);
	}
	
	/**
	 * Expects a non-null event with a non-null quote id, because getQuoteId() is dereferenced; the
	 * product and event ids are turned into text by string concatenation.
	 */
	public void update(QuoteEvent quoteEvent) {		
		txtQuoteID_.text(quoteEvent.getQuoteId().toString());
		txtProductID_.text(quoteEvent.getProductId() + "");
		lblQuoteEventID_.text(quoteEvent.getId() + "");
		txtBrokerUsername_.text(quoteEvent.getBrokerUsername());
		txtTraderUsername_.text(quoteEvent.getTraderUsername());
		txtUser_.text(quoteEvent.getUser());
		txtTradCode_.text(quoteEvent.getTradeCode());
		// createQuoteEvent reads both time fields back with DateHelper.stringToDate.
		txtTime_.text(DateHelper.dateToStr(quoteEvent.getTime()));
		txtUpdateTime_.text(DateHelper.dateToStr(quoteEvent.getUpdatedTime()));
		
		txtPrice_.text(quoteEvent.getPrice());
		txtHiddenQty_.text(quoteEvent.getHiddenQty());
		txtDisplayQty_.text(quoteEvent.getDisplayQty());
		
		drpType_.select(quoteEvent.getType());
		drpOrderType_.select(quoteEvent.getOrderType());
		drpState_.select(quoteEvent.getState());
		drpApproach_.select(quoteEvent.getApproach());
		drpDirection_.select(quoteEvent.getDir());
		
		// Each flag maps to one toggle; the trade-time flag uses the getter and setter whose names
		// end in an underscore.
		tglOffScreen_.setSelected(quoteEvent.getOffscreen());
		tglAllOrNone_.setSelected(quoteEvent.getAllOrNone());
		tglEitherOr_.setSelected(quoteEvent.getEitherOr());
		tglStopFlashing_.setSelected(quoteEvent.getStopFlashing());
		tglNoHighlight_.setSelected(quoteEvent.getNoHighlight());
		tglLots_.setSelected(quoteEvent.getLots());
		tglTradeTimeOnly_.setSelected(quoteEvent.getTradeTimeOnly_());
	}
	
	private QuoteEvent createQuoteEvent() {
		// The model's event is changed in place, not copied, so a parse failure partway through
		// leaves it partly updated: a valid QuoteID with an empty ProductID sets the quote id and
		// then throws.
		QuoteEvent quoteEvent = getController().getModel().getQuoteEvent();
		if (quoteEvent == null)
			quoteEvent = new QuoteEvent();
		
		// QuoteID and ProductID must hold plain longs. After "New" the QuoteEventID is empty and
		// a new event leaves its id unset.
		quoteEvent.setQuoteId(Long.parseLong(txtQuoteID_.getText()));
		// Long.parseLong rejects empty text, spaces and decimals, so "12.0" or " 12" throws
		// NumberFormatException.
		quoteEvent.setProductId(Long.parseLong(txtProductID_.getText()));
		// A non-empty label text comes from update, so an edited event keeps the id it arrived
		// with: a label showing 42 gives setId(42).
		if (!lblQuoteEventID_.getText().isEmpty())
			quoteEvent.setId(Long.parseLong(lblQuoteEventID_.getText()));
		quoteEvent.setDir(drpDirection_.getSelectedItem());
		
		quoteEvent.setBrokerUsername(txtBrokerUsername_.getText());
		quoteEvent.setTraderUsername(txtTraderUsername_.getText());
		quoteEvent.setUser(txtUser_.getText());
		quoteEvent.setTradeCode(txtTradCode_.getText());
		quoteEvent.setTime(DateHelper.stringToDate(txtTime_.getText()));
		quoteEvent.setUpdatedTime(DateHelper.stringToDate(txtUpdateTime_.getText()));
		
		// Price and quantities take the decimal fields' values from getValue rather than their raw
		// text.
		quoteEvent.setPrice(txtPrice_.getValue());
		quoteEvent.setHiddenQty(txtHiddenQty_.getValue());
		quoteEvent.setDisplayQty(txtDisplayQty_.getValue());

		quoteEvent.setType(drpType_.getSelectedItem());
		quoteEvent.setOrderType(drpOrderType_.getSelectedItem());
		quoteEvent.setState(drpState_.getSelectedItem());
		quoteEvent.setApproach(drpApproach_.getSelectedItem());
		
		quoteEvent.setOffscreen(tglOffScreen_.isSelected());
		quoteEvent.setAllOrNone(tglAllOrNone_.isSelected());
		quoteEvent.setEitherOr(tglEitherOr_.isSelected());
		quoteEvent.setStopFlashing(tglStopFlashing_.isSelected());
		quoteEvent.setNoHighlight(tglNoHighlight_.isSelected());
		quoteEvent.setLots(tglLots_.isSelected());
		quoteEvent.setTradeTimeOnly_(tglTradeTimeOnly_.isSelected());
		// Returns the object the model holds when one was selected, otherwise a new event that is
		// not stored in the model.
		return quoteEvent;
	}

	/**
	 * There is nothing to release, because this view attaches listeners only to its own buttons.
	 */
	@Override
	public void close() {
	}
}
