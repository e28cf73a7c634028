/*
 * Declares a per-column configuration surface for a JTable cell renderer, covering colors, fonts,
 * text, borders, alignment, size, listeners, layout, activity, display and images, each addressed
 * by a column index. Setter-style methods return the type parameter W, while query methods such as
 * background(int), text(int), isEmpty, isActive and isDisplayed return plain values. Several
 * settings come both in a form without a column and in a form taking one.
 */
package com.zentavia.client.gui.swing.widgets.table.widget;

import com.zentavia.client.gui.swing.widgets.ZentaviaSearchField;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.comm.dto.Theme;

import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

import javax.swing.border.Border;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableCellRenderer;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.LC;

/**
 * Extending TableCellRenderer means an implementation must also supply
 * getTableCellRendererComponent, the method a JTable calls for each cell it paints.
 */
public interface ZentaviaTableRenderer<W> extends TableCellRenderer, ZentaviaWidget<W> {

    W                     doNotAlternate();
    W                     differentSelectionColor();
    W                     keepForegroundOnSelection();
    W                     noSelectionColor();
    W                     noSelectionColor(int col);
    W                     keepOrientation();
    W                     highlight(ZentaviaSearchField highlight);
    W                     selectedBackground(Theme.Color color);
    W                     selectedForeground(Theme.Color color);

    W                     doNotAlternate(int col) ;
    W                     differentSelectionColor(int col);
    W                     keepForegroundOnSelection(int col);
    W                     keepOrientation(int col);
    W                     highlight(int col, ZentaviaSearchField highlight);
    W                     selectedBackground(int col, Theme.Color color);
    W                     selectedForeground(int col, Theme.Color color);
    /**
     * Varargs lets a caller pass one color or several in one call, while the getter below returns
     * a single Theme.Color for the column.
     */
    W                     background(int col, Theme.Color... color);
    Theme.Color           background(int col);
    W                     foreground(int col, Theme.Color... color);
    Theme.Color           foreground(int col);
    W                     fontName(int col, String name);
    String                fontName(int col);
    W                     fontSize(int col, int size);
    W                     fontStyle(int col, int style);
    W                     plain(int col);
    W                     bold(int col);
    W                     italic(int col);
    W                     widgetName(int col, String name);
    W                     text(int col, String text);
    String                text(int col);
    boolean               isEmpty(int col);
    W                     loggable(int col);
    W                     nonLoggable(int col);
    W                     noBorder(int col);
    W                     border(int col, Border border);

    W                     topAlign(int col);
    W                     rightAlign(int col);
    W                     bottomAlign(int col);
    W                     leftAlign(int col);
    W                     centerAlign(int col);
    W                     verticalAlignment(int col, int align);
    W                     horizontalAlignment(int col, int align);

    W                     size(int col, int width, int height);

    /**
     * MouseAdapter implements MouseListener, MouseWheelListener and MouseMotionListener, so an
     * argument whose static type is MouseAdapter or a subclass selects this overload as the most
     * specific; a variable typed as one of those interfaces selects that interface's overload
     * instead.
     */
    W                     listener(int col, MouseAdapter listener);
    W                     listener(int col, MouseListener listener);
    W                     listener(int col, MouseWheelListener listener);
    W                     listener(int col, MouseMotionListener listener);
    W                     listener(int col, FocusListener listener);
    W                     listener(int col, KeyListener listener);
    W                     listener(int col, ActionListener listener);
    /**
     * ActionListener, ChangeListener and MouseWheelListener each have one abstract method taking
     * one argument, so an implicitly typed lambda such as e -> ... is ambiguous among these
     * overloads; give the parameter type or cast to pick one.
     */
    W                     listener(int col, ChangeListener listener);
    W                     listener(int col, ComponentListener listener);


    /**
     * Layout can be given as MigLayout constraint strings, as MigLayout LC and AC objects, or as
     * any LayoutManager; the longer overloads add column and then row constraints.
     */
    W                     layout(int col, String layoutConstraints);
    W                     layout(int col, String layoutConstraints, String colConstraints);
    W                     layout(int col, String layoutConstraints, String colConstraints, String rowConstraints);
    W                     layout(int col, LC layoutConstraints);
    W                     layout(int col, LC layoutConstraints, AC colConstraints);
    W                     layout(int col, LC layoutConstraints, AC colConstraints, AC rowConstraints);
    W                     layout(int col, LayoutManager layout);

    /**
     * Activity is declared as a boolean setter, two argument-free named forms and a boolean query;
     * display, conceal and isDisplayed below follow the same shape.
     */
    W                     active(int col, boolean active);
    W                     activate(int col);
    W                     deactivate(int col);
    boolean               isActive(int col);

    W                     display(int col, boolean display);
    W                     display(int col);
    W                     conceal(int col);
    boolean               isDisplayed(int col);

    /**
     * Takes zero or more Theme.Icon values for the column through varargs.
     */
    W                     image(int col, Theme.Icon... image);

}
