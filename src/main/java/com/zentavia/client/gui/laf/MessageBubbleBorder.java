/*
 * Rounded-rectangle border for message bubbles, with an optional small pointer at the top centre.
 * The insets are fixed at construction from the radius plus half the stroke, so content sits clear
 * of the curved corners. paintBorder builds the outline as an Area. It first fills everything
 * inside the current clip but outside that outline with the parent's background, so the square
 * corners blend in, and then strokes the outline in the theme colour.
 */
package com.zentavia.client.gui.laf;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.border.AbstractBorder;

public class MessageBubbleBorder extends AbstractBorder {
   private Theme.Color color_;
   private int thickness_;
   private int radii_;
   private Insets insets_;
   private BasicStroke stroke_;
   private int strokePad_;
   private boolean topArrow_;

   private RenderingHints hints_;

   public MessageBubbleBorder(int thickness, int radii) {
      this(Theme.Color.BORDER_BACKGROUND, thickness, radii);
   }

   public MessageBubbleBorder(Theme.Color color, int thickness, int radii) {
      this(color, thickness, radii, false);
   }

   public MessageBubbleBorder(Theme.Color color, int thickness, int radii, boolean topArrow) {
      this.thickness_ = thickness;
      this.radii_ = radii;
      this.color_ = color;
      this.stroke_ = new BasicStroke(thickness);
      // The outline is shifted in by half the stroke so the stroke stays inside the component;
      // integer division makes thickness 3 give 1.
      this.strokePad_ = thickness / 2;

      hints_ = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      // For example, thickness 2 and radii 10 give insets of 11 on every side.
      int pad = radii + strokePad_;
      insets_ = new Insets(pad, pad, pad, pad);
      
      topArrow_ = topArrow;
   }
   
   /**
    * Changes only the colour; thickness and insets stay as they were built.
    */
   public MessageBubbleBorder color(Theme.Color color) {
      this.color_ = color;
      return this;
   }

   @Override
   public Insets getBorderInsets(Component c) {
      return insets_;
   }

   @Override
   public Insets getBorderInsets(Component c, Insets insets) {
      // Returns the shared insets_ object and leaves the supplied one unfilled, so a caller that
      // edits it changes this border's insets.
      return getBorderInsets(c);
   }

   @Override
   public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
      Graphics2D g2 = (Graphics2D)g;
      Shape currentClip = g.getClip();

      // The x and y arguments are not used; drawing starts at the component's origin.
      int w = width;
      int h = height;

      // Used as the bubble height; with the top offset of strokePad, the outline ends about half a
      // stroke above the bottom edge.
      int bottomLineY = h - thickness_;

      RoundRectangle2D.Double bubble = new RoundRectangle2D.Double(    0 + strokePad_,
                                                                       0 + strokePad_,
                                                                       w - thickness_,
                                                                       bottomLineY,
                                                                       radii_,
                                                                       radii_);
      Area area = new Area(bubble);
      
      if (topArrow_) {
         // A triangle 4 px wide and 4 px tall whose tip is at y -4. With w 100 and strokePad 1 the
         // tip is at x 50 and the base runs from 48 to 52.
         Polygon pointer = new Polygon();
         pointer.addPoint((w + strokePad_)/2, -4);
         pointer.addPoint((w + strokePad_)/2-2, 0);
         pointer.addPoint((w + strokePad_)/2+2, 0);

         area.add(new Area(pointer));
      }

      g2.setRenderingHints(hints_);

      // Without a parent nothing is filled, and the area outside the bubble keeps whatever was
      // painted before.
      Component parent = c.getParent();
      if (parent != null) {
         Color bg = parent.getBackground();
         Area borderRegion = new Area(currentClip);
         // The clip minus the bubble, so only pixels outside the bubble are repainted.
         borderRegion.subtract(area);
         g2.setClip(borderRegion);
         g2.setColor(bg);
         g2.fillRect(0, 0, w, h);
         // The clip is restored before stroking so the outline itself is not clipped away.
         g2.setClip(currentClip);
      }

      g2.setColor(Colors.get(color_));
      g2.setStroke(stroke_);
      g2.draw(area);
   }
}
