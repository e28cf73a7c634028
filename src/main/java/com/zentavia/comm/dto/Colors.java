package com.zentavia.comm.dto;

import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static access to the look of the application: the colour and icon of each Theme key and the
 * font of the theme applied last. The colours and icons themselves live on the shared
 * Theme.Color and Theme.Icon constants (a theme writes them when it is built); this class keeps
 * the name and font of the applied theme and resolves keys for the widgets.
 */
public class Colors {
	private static final Logger log_ = LoggerFactory.getLogger(Colors.class);

	/**
	 * Receives each applied theme; starts with the Theme defaults (Roboto, 11).
	 */
	private static final Theme current_ = new Theme(null) {
	};

	/**
	 * Static access only; never instantiated.
	 */
	private Colors() {
	}

	/**
	 * Makes theme the current one: its name, colours and font are taken over, and the tooltip
	 * colours are pushed to UIManager. Icon sets are applied the same way after a colour theme.
	 */
	public static void apply(Theme theme) {
		// A null theme leaves the current look as it was.
		if (theme == null)
			return;
		// current_ doubles as the lock, so two themes applied at once cannot mix their colours and
		// font.
		synchronized (current_) {
			current_.applyTheme(theme);
			current_.setFontName(theme.fontName());
			current_.setFontSize(theme.fontSize());
		}
		log_.debug("Applied theme " + theme.getName() + " (" + theme.getClass().getSimpleName() + "), font "
				+ theme.fontName() + " " + theme.fontSize());
	}

	/**
	 * The colour of the key, or null for a null key (a widget without a theme colour).
	 */
	public static java.awt.Color get(Theme.Color color) {
		if (color == null)
			return null;
		return current_.getColor(color);
	}

	/**
	 * The image of the key, or null for a null key or a key no icon set has given a path.
	 */
	public static ImageIcon get(Theme.Icon icon) {
		// Unlike get(Theme.Color), the key goes to getIcon unchecked, null included.
		return current_.getIcon(icon);
	}

	public static String getFontName() {
		return current_.fontName();
	}

	public static int getFontSize() {
		return current_.fontSize();
	}
}
