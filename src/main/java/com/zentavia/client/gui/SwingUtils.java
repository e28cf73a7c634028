package com.zentavia.client.gui;

import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Text painting helpers for the look-and-feel classes, built on the public Swing API.
 */
public final class SwingUtils {

    private SwingUtils() {
    }

    /**
     * Draws the text with its baseline at (x, y), underlining the character at underlinedIndex; an
     * index outside the text (such as -1 for no mnemonic) draws the text without underline.
     */
    public static void drawStringUnderlineCharAt(Graphics g, String text, int underlinedIndex, int x, int y) {
        // The underline uses the graphics' current font and colour.
        BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, underlinedIndex, x, y);
    }

    /**
     * Metrics of the font currently set on the graphics context, as the component measures it.
     */
    public static FontMetrics getFontMetrics(JComponent c, Graphics g) {
        // Measured by the component, not by g.getFontMetrics(), so it matches how the component
        // measures its own text.
        return c.getFontMetrics(g.getFont());
    }
}
