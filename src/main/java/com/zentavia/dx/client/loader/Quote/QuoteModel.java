/*
 * Holds the quote event the view is editing; it is null after New, which makes the view build a
 * fresh QuoteEvent on OK.
 */
package com.zentavia.dx.client.loader.Quote;

import com.zentavia.client.framework.mvc.Model;
import com.zentavia.client.model.obj.QuoteEvent;

public class QuoteModel extends Model<QuoteController> {
	//variable declarations
	private QuoteEvent quote_;

	QuoteModel(QuoteController controller) {
		super(controller);
	}

	@Override
	public void close() {}

	public QuoteEvent getQuoteEvent() {return quote_;}
	public void setQuoteEvent(QuoteEvent quote) { quote_ = quote; }
}
