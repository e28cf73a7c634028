package com.zentavia.client;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers the TrueType faces the widgets name ("Roboto", "Roboto Bold", "Roboto Medium",
 * "Open Sans" and its bold) with the graphics environment, so they are found even where they are
 * not installed. Called once at start-up, before any widget is built.
 */
public class FontLoader {
	private static final Logger log_ = LoggerFactory.getLogger(FontLoader.class);

	/** Folder next to this class holding the font files */
	private static final String FONT_FOLDER = "fonts/"; //$NON-NLS-1$

	/**
	 * Files under FONT_FOLDER, registered in this order; a face missing from this list is never
	 * registered.
	 */
	private static final String[] FONT_FILES = {
			"Roboto-Regular.ttf", //$NON-NLS-1$
			"Roboto-Bold.ttf", //$NON-NLS-1$
			"Roboto-Medium.ttf", //$NON-NLS-1$
			"OpenSans-Regular.ttf", //$NON-NLS-1$
			"OpenSans-Bold.ttf" //$NON-NLS-1$
	};

	private FontLoader() {
	}

	/**
	 * A font that is missing or cannot be read is logged and skipped; Swing then falls back to its
	 * default font for that name.
	 */
	public static void loadFonts() {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		for (String file : FONT_FILES) {
			// A relative name, so it resolves next to this class's package; the stream is closed
			// after each font, also on failure.
			try (InputStream in = FontLoader.class.getResourceAsStream(FONT_FOLDER + file)) {
				if (in == null) {
					log_.warn("Font resource {} not found", file);
					continue;
				}
				// The created font has a point size of 1; widgets derive the size they need.
				Font font = Font.createFont(Font.TRUETYPE_FONT, in);
				// false means a font of that name is already known, e.g. installed on the system
				boolean registered = ge.registerFont(font);
				log_.info("Font {} ({}) {}", font.getFontName(), file, registered ? "registered" : "already available");
			} catch (IOException | FontFormatException e) {
				log_.warn("Could not load font {}", file, e);
			}
		}
	}
}
