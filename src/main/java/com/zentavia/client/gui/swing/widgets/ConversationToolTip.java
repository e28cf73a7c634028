/*
 * Tooltip drawn as a conversation bubble: the constructor binds it to a component and sets theme
 * colours and a bubble border, and painting clips to a rounded rectangle before the standard
 * tooltip paint runs.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.gui.laf.MessageBubbleBorder;
import com.zentavia.comm.dto.Theme;

import java.awt.Graphics;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.JToolTip;

public class ConversationToolTip extends JToolTip {

    @Override
    protected void paintComponent(final Graphics g) {
        // The clip is set first so the background fill done by super is cut to corners with a
        // 5-pixel arc.
        g.setClip(new RoundRectangle2D.Double(
                0, 0,
                getPreferredSize().width, getPreferredSize().height,
                5, 5));

        super.paintComponent(g);
    }

    public ConversationToolTip(JComponent c) {
       setComponent(c);
       setBackground(Theme.Color.CONV_BALL_BG.getColor());
       setForeground(Theme.Color.CONV_TEXT_FG.getColor());
       setBorder(new MessageBubbleBorder(Theme.Color.CONV_BALL_BG, 1, 5));
   }
}
