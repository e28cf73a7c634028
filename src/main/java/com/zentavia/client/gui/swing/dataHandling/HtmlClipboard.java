/*
 * A Transferable that carries one HTML string and one plain-text string, and transferToClipboard
 * places it on the system clipboard. The static flavour list is built once and shared:
 * getTransferDataFlavors and isDataFlavorSupported both read it. getTransferData chooses the
 * representation. The plain text goes out only for the stringFlavor constant, and the HTML is
 * returned for every other flavour, as a String or wrapped in a StringReader.
 */
package com.zentavia.client.gui.swing.dataHandling;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

// A Html and plain text transferable.
public class HtmlClipboard implements Transferable {

	/**
	 * The order matters: getTransferDataFlavors returns the flavours in this order, and receivers
	 * usually treat earlier entries as preferred.
	 */
	private static final List<DataFlavor> htmlFlavors_ = new ArrayList<DataFlavor>(7);	
	static {
		try {
			htmlFlavors_.add(DataFlavor.fragmentHtmlFlavor);
			htmlFlavors_.add(DataFlavor.stringFlavor);
			htmlFlavors_.add(new DataFlavor("text/html;class=java.lang.String"));
			htmlFlavors_.add(new DataFlavor("text/html;class=java.io.Reader"));
			htmlFlavors_.add(new DataFlavor("text/html;charset=unicode;class=java.io.InputStream"));
		} catch (ClassNotFoundException cannotHappen) {
		}
	}
	
	private final String plain_;
	private final String html_;

	public HtmlClipboard(String html, String plain) {
		this.html_ = html;
		this.plain_= plain;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return htmlFlavors_.toArray(new DataFlavor[]{});
	}

	@Override
	public boolean isDataFlavorSupported(final DataFlavor flavor) {
		return htmlFlavors_.contains(flavor);
	}

	@Override
	public Object getTransferData(final DataFlavor flavor) {
		// These are identity checks against the shared DataFlavor constants, so only those exact
		// objects reach these first two branches.
		if ( flavor == DataFlavor.fragmentHtmlFlavor ) {
			return html_;
		} else if (flavor == DataFlavor.stringFlavor ) {
			return plain_;
		} else if ( String.class.equals(flavor.getRepresentationClass()) ) {
			return html_;
		} else if ( Reader.class.equals(flavor.getRepresentationClass()) ) {
			return new StringReader(html_);
		} else if ( InputStream.class.equals(flavor.getRepresentationClass()) ) {
			return new StringReader(html_);
		}
		// Any flavour not matched above also gets the HTML string.
		return html_;
    }

	public void transferToClipboard() {
		final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // With a null owner, no notice is given when another program replaces the clipboard
        // contents.
        clipboard.setContents(this, null);
	}
	
}
