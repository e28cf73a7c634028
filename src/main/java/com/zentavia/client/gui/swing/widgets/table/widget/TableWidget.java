/*
 * A Swing JTable that implements the framework's fluent ZentaviaWidget contract: every setter
 * returns the self type W, so calls chain. The constructor styles the table from theme colors and
 * fonts, then wires mouse hover tracking, selection logging and visibility triggers. Each color
 * and font change is also forwarded to the cell renderer the table owns. redraw pushes settings
 * changes to that renderer, its labels, the header renderer and any redrawable children. Item
 * lookup and selection read column 0 of a view row as that row's item. Features a table cannot
 * honour (text, alignment, margins, images, action, change and document listeners) throw, and the
 * many dialog overloads fill in defaults until they reach one JOptionPane call each.
 */
package com.zentavia.client.gui.swing.widgets.table.widget;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.client.gui.swing.widgets.listeners.BackgroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.CellListener;
import com.zentavia.client.gui.swing.widgets.listeners.ForegroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.RowCountListener;
import com.zentavia.client.gui.swing.widgets.listeners.ZentaviaListener;
import com.zentavia.client.gui.swing.widgets.listeners.StateListener;
import com.zentavia.client.gui.swing.widgets.listeners.TextListener;
import com.zentavia.client.gui.swing.widgets.listeners.VisibilityListener;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTableModel;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaCellRenderer;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableHeaderRenderer;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.util.CommonUtil;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Silences the raw and unchecked casts used throughout: the model cast to ZentaviaTableModel, cell
 * values cast to E, and this cast to W.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class TableWidget<E, W extends TableWidget<E, W>> extends JTable implements ZentaviaWidget<W> {
	// Default widget id, set by the constructor, so toString returns "Table" unless a subclass or
	// caller replaces the id.
	public static enum Id {
		Table;
	}

	// Built from getClass(), so a subclass logs under its own class name.
	protected Logger log_ = LoggerFactory.getLogger(getClass());
	// Theme colors are kept alongside the Swing colors so redraw can reapply them through
	// Colors.get after a theme change; a null background makes the table non-opaque.
	private Theme.Color background_, foreground_;
	// fontSize() returns this field, not getFont().getSize(). font() stores the requested size
	// before building the font, so the constructor's fontSize(0) reads back as 0 whatever size
	// makeFont produces.
	private int fontSize_;
	private Enum widgetId_;
	// Defaults to false; the constructor's selection listener writes to the log only after
	// loggable() sets it.
	private boolean loggable_;
	// Last cell under the mouse, in view coordinates from rowAtPoint and columnAtPoint; -1 means
	// no cell. These values become the "previous" arguments of the next cellHover call.
	private int row, column;
	// Receives every background, foreground and font change made on the table, and is redrawn by
	// redraw; its labels become labels_.
	private ZentaviaCellRenderer<E> renderer_;
	protected ZentaviaTableLabels<E> labels_;
	// Framework listeners added through listener(ZentaviaListener). It is created before the
	// constructor's setter chain, which passes this widget to the ZentaviaWidget trigger helpers.
	private List<ZentaviaListener> listeners_;

	// The renderer must not be null. getLabels() is called on it at once, and background,
	// foreground and font all forward to it, so renderer_ is assigned before the setter chain
	// runs.
	protected TableWidget(ZentaviaCellRenderer<E> renderer) {
		setName("ZentaviaZentavia");
		// Must run before toString is used, otherwise toString falls back to reading the selection
		// through text().
		widgetId(Id.Table);
		listeners_ = new ArrayList<>();
		this.renderer_ = renderer;
		labels_ = renderer.getLabels();

		// The chain builds the font step by step. fontName(...) calls font(name, fontSize()) while
		// fontSize_ is still 0, fontSize(0) repeats the call, and plain() rebuilds the font with
		// Font.PLAIN; each step also updates the renderer. The MouseAdapter is registered as both
		// a mouse listener and a motion listener through listener(MouseAdapter).
		background(Theme.Color.TABLE_BACKGROUND).foreground(Theme.Color.TABLE_FOREGROUND).fontName(Colors.getFontName()).fontSize(0).plain()
				.listener(new MouseAdapter() {

					// Reports leaving the last hovered cell, with -1,-1 as the new position. The
					// fields are then reset so the next move reports a previous position of -1,-1.
					@Override
					public void mouseExited(final java.awt.event.MouseEvent e) {
						cellHover(row, column, -1, -1);
						row = -1;
						column = -1;
					}

					// Fires on every pixel of movement, so cellHover is also called with equal
					// previous and new cells. Moving from row 2 to row 3 in column 1 calls
					// cellHover(2, 1, 3, 1); a point below the last row gives -1.
					@Override
					public void mouseMoved(final MouseEvent e) {
						// These locals shadow the fields, which is why the fields are written
						// through TableWidget.this.
						int row = rowAtPoint(e.getPoint());
						int column = columnAtPoint(e.getPoint());

						cellHover(TableWidget.this.row, TableWidget.this.column, row, column);
						TableWidget.this.row = row;
						TableWidget.this.column = column;
					}
				}).listener((ListSelectionListener) e -> {
					// Skipping adjusting events logs one line per finished selection change
					// instead of one per drag step. Cell selection is still off here, so this
					// listener sits only on the row selection model.
					if (!e.getValueIsAdjusting())
						if (loggable_)
							log_.info("Selected " + this.toString());
				}).listener(new ComponentAdapter() {
					// Turns Swing show and hide events, which setVisible through display()
					// produces, into calls to the shared ZentaviaWidget visibility trigger with
					// this widget.
					@Override
					public void componentShown(final ComponentEvent e) {
						ZentaviaWidget.triggerVisibility(false, TableWidget.this);
					}

					@Override
					public void componentHidden(final ComponentEvent e) {
						ZentaviaWidget.triggerVisibility(true, TableWidget.this);
					}
				}).gridColor(Theme.Color.TABLE_GRID).rowHeight(23);

		// A one-pixel spacing in both directions plus setShowGrid(true) draws a full grid, like
		// grid(1, 1), but without touching the header renderer.
		setIntercellSpacing(new Dimension(1, 1));

		setShowGrid(true);
		setRowSelectionAllowed(true);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Once the user sorts, view rows differ from model rows. The lookups here pass view
		// indexes to JTable.getValueAt, which converts them to model indexes.
		setAutoCreateRowSorter(true);
		// Reset after the setter chain so that hover tracking starts with no cell.
		row = -1;
		column = -1;
	}

	// A no-argument overload that returns the renderer given to the constructor; redraw relies on
	// it.
	public ZentaviaCellRenderer<E> getCellRenderer() {
		return renderer_;
	}

	// Spacing 0x0 turns off both line kinds and also the header grid.
	public W noGrid() {
		return grid(0, 0);
	}

	// Spacing 1x0 shows vertical lines only; because the width is not 0, the header grid is left
	// as it is.
	public W verticalGrid() {
		return grid(1, 0);
	}

	// Spacing 0x1 shows horizontal lines only and, because the width is 0, switches the header
	// grid off.
	public W horizontalGrid() {
		return grid(0, 1);
	}

	// Width and height are both pixel gaps and on/off flags: 0 hides that direction's lines, and
	// any other value shows them.
	public W grid(int width, int height) {
		setIntercellSpacing(new Dimension(width, height));
		// setShowGrid sets both line flags, so it must come before the two calls below, which then
		// set each direction on its own.
		setShowGrid(width != 0 && height != 0);
		setShowVerticalLines(width != 0);
		setShowHorizontalLines(height != 0);
		// Assumes the header's default renderer is a ZentaviaTableHeaderRenderer, or the cast
		// throws. The header grid is only switched off here, never switched back on.
		if (width == 0 && getTableHeader() != null && getTableHeader().getDefaultRenderer() != null)
			((ZentaviaTableHeaderRenderer) getTableHeader().getDefaultRenderer()).noGrid();

		return getWidget();
	}

	// redraw reapplies TABLE_GRID whenever the settings require a redraw, so a different color set
	// here lasts only until that point.
	public W gridColor(Theme.Color color) {
		setGridColor(Colors.get(color));

		return getWidget();
	}

	// listener(ListSelectionListener) checks this flag when a listener is added. Enable cell
	// selection first if column changes should reach listeners added later.
	public W cellSelection(boolean enabled) {
		setCellSelectionEnabled(enabled);

		return getWidget();
	}

	// getSelectedItem and text still read a single row: JTable.getSelectedRow returns the lowest
	// selected index.
	public W multipleRowSelection() {
		setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		return getWidget();
	}

	public W rightToLeft() {
		setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);

		return getWidget();
	}

	public W rowHeight(int height) {
		setRowHeight(height);

		return getWidget();
	}

	// After this call getTableHeader() returns null; grid and redraw both check for that before
	// using the header renderer.
	public W noHeader() {
		setTableHeader(null);

		return getWidget();
	}

	// The answer comes from the column definitions held by the model, not from the row sorter the
	// constructor creates.
	public boolean isSortable() {
		// The model must be a ZentaviaTableModel, or the cast throws.
		return ZentaviaTableColumn.isSortable(((ZentaviaTableModel) getModel()).getColumns());
	}

	// The same cast applies here: the model must be a ZentaviaTableModel.
	public void updateRow(final E item) {
		((ZentaviaTableModel) getModel()).updateRow(item);
	}

	// Takes a view row. Out-of-range rows give null instead of an exception: with 5 rows, row 4
	// returns column 0's value, while -1 or 5 return null.
	public E getValueAt(int row) {
		if (row >= 0 && row < getRowCount())
			return (E) getValueAt(row, 0);
		else
			return null;
	}

	// getSelectedRow returns -1 when nothing is selected, which the range check turns into null.
	public E getSelectedItem() {
		return getValueAt(getSelectedRow());
	}

	// Picks the column first: with cell selection it keeps the selected column, or 0 if that
	// column is invalid; otherwise it uses 0. It then selects the first row whose item equals the
	// argument. If no row matches, the selection is unchanged.
	public W select(final E item) {
		int column = 0;

		if (getCellSelectionEnabled()) {
			column = getSelectedColumn();

			if (column < 0 || column >= getColumnCount())
				column = 0;
		}

		for (int row = 0; row < getRowCount(); row++) {
			if (getValueAt(row).equals(item))
				return select(row, column);
		}

		return getWidget();
	}

	// Keeps the current column; no selected column (-1) becomes 0 through Math.max.
	public W select(int row) {
		return select(row, Math.max(getSelectedColumn(), 0));
	}

	// With toggle and extend both false, JTable replaces the selection with this one cell and,
	// when autoscrolls is on, scrolls it into view.
	public W select(int row, int col) {
		changeSelection(row, col, false, false);

		return getWidget();
	}

	// Returns the view index of the first row whose column-0 item equals the argument, or -1 if
	// there is none; it scans the same way as select(E).
	public int getObjectRow(final E object) {
		for (int i = 0; i < getRowCount(); i++)
			if (getValueAt(i).equals(object))
				return i;

		return -1;
	}

	/** Appelé à chaque fois que le curseur bouge d'une case à l'autre.
	 * @param previousRow L'ancien numéro de ligne.
	 * @param previousColumn L'ancien numéro de colonne.
	 * @param row Le nouveau numéro de ligne.
	 * @param column Le nouveau numéro de colonne. */
	public void cellHover(int previousRow, int previousColumn, int row, int column) {
	}

	// Typed overloads narrow what callers may pass, then share the generic registration, which
	// rejects text-only and state-only listeners.
	public W listener(RowCountListener<W> listener) {
		return listener((ZentaviaListener<W>) listener);
	}

	public W listener(CellListener<W> listener) {
		return listener((ZentaviaListener<W>) listener);
	}

	@Override
	public String toString() {
		// widgetId is null only if a caller clears it. In that case the string is a fixed prefix
		// plus text(), the selected cell's text.
		return widgetId() == null ? "Quorvel " + text() : widgetId().name();
	}

	@Override
	public void redraw(final ISettingsModel model, final ChangedSettings changedSettings) {
		// Widget-level styles are rebuilt only when the change requires it; passing the current
		// theme colors back in re-resolves them through Colors.get and re-pushes them to the
		// renderer.
		if (changedSettings.requiresRedraw())
			background(background()).foreground(foreground()).fontSize(fontSize()).gridColor(Theme.Color.TABLE_GRID);

		// Unlike the table styles, the header, renderer, labels and children are asked every time
		// and receive changedSettings to decide for themselves. The header's default renderer must
		// be a ZentaviaTableHeaderRenderer.
		if (getTableHeader() != null)
			((ZentaviaTableHeaderRenderer) getTableHeader().getDefaultRenderer()).redraw(model, changedSettings);

		getCellRenderer().redraw(model, changedSettings);
		labels_.redraw(model, changedSettings);

		// Reaches direct children only, such as widgets added through addWidget; each redrawable
		// child applies the change to its own children.
		for (final Component component : getComponents())
			if (component instanceof ZentaviaRedrawable)
				((ZentaviaRedrawable) component).redraw(model, changedSettings);
	}

	@Override
	public W widgetId(Enum widgetId) {
		this.widgetId_ = widgetId;

		return getWidget();
	}

	@Override
	public Enum widgetId() {
		return widgetId_;
	}

	// Looks up a descendant by id through the shared ZentaviaRedrawable helper, with this table as
	// the root.
	@Override
	public <R extends ZentaviaRedrawable> R getWidget(final Enum widgetId) {
		return ZentaviaRedrawable.getWidget(widgetId, this);
	}

	// At least one color is required, since colors[0] throws on an empty array. The table keeps
	// only the first color, while the renderer gets the whole array. The old value is captured
	// first and passed to the trigger after both the table and the renderer are updated.
	@Override
	public W background(Theme.Color... colors) {
		Theme.Color oldValue = background();
		background_ = colors[0];
		setOpaque(background() != null);
		setBackground(Colors.get(background()));
		renderer_.background(colors);

		ZentaviaWidget.triggerBackground(oldValue, this);
		return getWidget();
	}

	@Override
	public Theme.Color background() {
		return background_;
	}

	// Same order as background, but opacity is not affected; an empty array throws for the same
	// reason.
	@Override
	public W foreground(Theme.Color... colors) {
		Theme.Color oldValue = foreground();
		foreground_ = colors[0];
		setForeground(Colors.get(foreground()));
		renderer_.foreground(colors);

		ZentaviaWidget.triggerForeground(oldValue, this);
		return getWidget();
	}

	@Override
	public Theme.Color foreground() {
		return foreground_;
	}

	// Every font overload ends here, with any missing argument filled from the current state. For
	// example, fontSize(14) goes to font(name, 14), then to font(name, 14, fontStyle()), then adds
	// fontSpacing(), then adds fontLigature(), and finally arrives here.
	@Override
	public W font(String fontName, int fontSize, int fontStyle, float spacing, boolean ligature) {
		fontSize_ = fontSize;

		setFont(ZentaviaWidget.makeFont(fontName, fontSize(), fontStyle, spacing, ligature));
		// The renderer receives the raw arguments rather than the Font built above, so it builds
		// its own font from them.
		renderer_.font(fontName, fontSize, fontStyle, spacing, ligature);

		return getWidget();
	}

	@Override
	public W font(String fontName, int fontSize, int fontStyle, float spacing) {
		return font(fontName, fontSize, fontStyle, spacing, fontLigature());
	}

	@Override
	public W font(String fontName, int fontSize, int fontStyle, boolean ligature) {
		return font(fontName, fontSize, fontStyle, fontSpacing(), ligature);
	}

	@Override
	public W font(String fontName, int fontSize, int fontStyle) {
		return font(fontName, fontSize, fontStyle, fontSpacing());
	}

	@Override
	public W font(String fontName, int fontSize, float spacing, boolean ligature) {
		return font(fontName, fontSize, fontStyle(), spacing, ligature);
	}

	@Override
	public W font(String fontName, int fontSize, float spacing) {
		return font(fontName, fontSize, fontStyle(), spacing);
	}

	@Override
	public W font(String fontName, int fontSize, boolean ligature) {
		return font(fontName, fontSize, fontStyle(), ligature);
	}

	@Override
	public W font(String fontName, int fontSize) {
		return font(fontName, fontSize, fontStyle());
	}

	// Overloads without a size use fontSize(), the stored requested size, not the size of the
	// applied Font.
	@Override
	public W font(String fontName, float spacing, boolean ligature) {
		return font(fontName, fontSize(), spacing, ligature);
	}

	@Override
	public W font(String fontName, float spacing) {
		return font(fontName, fontSize(), spacing);
	}

	@Override
	public W font(String fontName, boolean ligature) {
		return font(fontName, fontSize(), ligature);
	}

	@Override
	public W font(int fontSize, int fontStyle, float spacing, boolean ligature) {
		return font(fontName(), fontSize, fontStyle, spacing, ligature);
	}

	@Override
	public W font(int fontSize, int fontStyle, float spacing) {
		return font(fontName(), fontSize, fontStyle, spacing);
	}

	@Override
	public W font(int fontSize, int fontStyle, boolean ligature) {
		return font(fontName(), fontSize, fontStyle, ligature);
	}

	// Keeps the current name, spacing and ligature by going through the three-argument int
	// overload.
	@Override
	public W font(int fontSize, int fontStyle) {
		return font(fontSize, fontStyle, fontSpacing());
	}

	@Override
	public W font(int fontSize, float spacing) {
		return font(fontSize, fontStyle(), spacing);
	}

	@Override
	public W font(int fontSize, boolean ligature) {
		return font(fontName(), fontSize, ligature);
	}

	// Keeps the current name, size and style.
	@Override
	public W font(float spacing, boolean ligature) {
		return font(fontName(), spacing, ligature);
	}

	@Override
	public W fontName(String fontName) {
		return font(fontName, fontSize());
	}

	@Override
	public String fontName() {
		// Unlike the size, the name and style are read back from the applied Font rather than
		// stored.
		return getFont().getName();
	}

	@Override
	public W fontSize(int fontSize) {
		return font(fontName(), fontSize);
	}

	@Override
	public int fontSize() {
		return fontSize_;
	}

	@Override
	public W fontStyle(int fontStyle) {
		return font(fontName(), fontSize(), fontStyle);
	}

	@Override
	public int fontStyle() {
		return getFont().getStyle();
	}

	@Override
	public W plain() {
		return fontStyle(Font.PLAIN);
	}

	@Override
	public W bold() {
		return fontStyle(Font.BOLD);
	}

	@Override
	public W italic() {
		return fontStyle(Font.ITALIC);
	}

	@Override
	public W fontSpacing(float spacing) {
		return font(fontName(), spacing);
	}

	// Spacing is the Font's TRACKING attribute; a font built without it reports 0.
	@Override
	public float fontSpacing() {
		if (getFont().getAttributes().get(TextAttribute.TRACKING) != null)
			return (Float) getFont().getAttributes().get(TextAttribute.TRACKING);

		return 0f;
	}

	@Override
	public W fontLigature(boolean on) {
		return font(fontName(), on);
	}

	// True only when the LIGATURES attribute is present and equals LIGATURES_ON; a missing
	// attribute means false.
	@Override
	public boolean fontLigature() {
		if (getFont().getAttributes().get(TextAttribute.LIGATURES) != null)
			return ((Integer) getFont().getAttributes().get(TextAttribute.LIGATURES)).intValue() == TextAttribute.LIGATURES_ON.intValue();

		return false;
	}

	@Override
	@Deprecated
	public W text(final String text) {
		// A table's text is derived from the selection in text(), so setting it is refused.
		throw new UnsupportedOperationException("Can't set a text for a Quorvel");
	}

	// With cell selection, the selected column is converted to text by labels_. For example, row 2
	// and column 3 gives labels_.getValue(item in row 2, 3). Otherwise it gives String.valueOf of
	// the row's column-0 item, and "" when nothing is selected.
	@Override
	public String text() {
		if (getSelectedRow() >= 0)
			if (getCellSelectionEnabled())
				return String.valueOf(labels_.getValue(getValueAt(getSelectedRow()), getSelectedColumn()));
			else
				return String.valueOf(getValueAt(getSelectedRow(), 0));
		else
			return "";
	}

	// True with no selection, or when the selected text is only whitespace.
	@Override
	public boolean isEmpty() {
		return text().trim().isEmpty();
	}

	@Override
	public W loggable() {
		loggable_ = true;

		return getWidget();
	}

	@Override
	public W nonLoggable() {
		loggable_ = false;

		return getWidget();
	}

	@Override
	public W noBorder() {
		return border(null);
	}

	@Override
	public W border(Border border) {
		setBorder(border);

		return getWidget();
	}

	@Override
	@Deprecated
	public W topAlign() {
		// All of the alignment shortcuts end in verticalAlignment or horizontalAlignment, which
		// throw; centerAlign throws at its horizontal step.
		return verticalAlignment(SwingConstants.TOP);
	}

	@Override
	@Deprecated
	public W rightAlign() {
		return horizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	@Deprecated
	public W bottomAlign() {
		return verticalAlignment(SwingConstants.BOTTOM);
	}

	@Override
	@Deprecated
	public W leftAlign() {
		return horizontalAlignment(SwingConstants.LEFT);
	}

	@Override
	@Deprecated
	public W centerAlign() {
		return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
	}

	@Override
	@Deprecated
	public W verticalAlignment(int alignment) {
		throw new UnsupportedOperationException("Alignment not supported for Quorvel");
	}

	@Override
	@Deprecated
	public W horizontalAlignment(int alignment) {
		throw new UnsupportedOperationException("Alignment not supported for Quorvel");
	}

	@Override
	public W size(int width, int height) {
		final Dimension dimension = new Dimension(width, height);
		setSize(dimension);
		setMinimumSize(dimension);
		setMaximumSize(dimension);
		setPreferredSize(dimension);

		return getWidget();
	}

	@Override
	@Deprecated
	public W topMargin(int top) {
		// All of the margin shortcuts build Insets and end in margin(Insets), which throws.
		return verticalMargin(top, 0);
	}

	@Override
	@Deprecated
	public W leftMargin(int left) {
		return horizontalMargin(left, 0);
	}

	@Override
	@Deprecated
	public W bottomMargin(int bottom) {
		return verticalMargin(0, bottom);
	}

	@Override
	@Deprecated
	public W rightMargin(int right) {
		return horizontalMargin(0, right);
	}

	@Override
	@Deprecated
	public W verticalMargin(int top, int bottom) {
		return margin(top, 0, bottom, 0);
	}

	@Override
	@Deprecated
	public W horizontalMargin(int left, int right) {
		return margin(0, left, 0, right);
	}

	@Override
	@Deprecated
	public W margin(int top, int left, int bottom, int right) {
		return margin(new Insets(top, left, bottom, right));
	}

	@Override
	@Deprecated
	public W margin(Insets margin) {
		throw new UnsupportedOperationException("Margin not supported for Quorvel");
	}

	@Override
	public W listener(MouseAdapter listener) {
		// Registers the same object for clicks and for motion. Wheel events are not registered
		// here, even though MouseAdapter also handles them; that needs the MouseWheelListener
		// overload.
		return listener((MouseListener) listener).listener((MouseMotionListener) listener);
	}

	@Override
	public W listener(MouseListener listener) {
		addMouseListener(listener);
		return getWidget();
	}

	@Override
	public W listener(MouseWheelListener listener) {
		addMouseWheelListener(listener);
		return getWidget();
	}

	@Override
	public W listener(MouseMotionListener listener) {
		addMouseMotionListener(listener);
		return getWidget();
	}

	@Override
	public W listener(FocusListener listener) {
		addFocusListener(listener);
		return getWidget();
	}

	@Override
	public W listener(KeyListener listener) {
		addKeyListener(listener);
		return getWidget();
	}

	@Override
	@Deprecated
	public W listener(ActionListener listener) {
		throw new UnsupportedOperationException("Action Listeners not supported for Quorvel");
	}

	@Override
	@Deprecated
	public W listener(ChangeListener listener) {
		throw new UnsupportedOperationException("Change Listeners not supported for Quorvel");
	}

	@Override
	@Deprecated
	public W listener(DocumentListener listener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Quorvel");
	}

	@Override
	public W listener(ComponentListener listener) {
		addComponentListener(listener);
		return getWidget();
	}

	// The row selection model always gets the listener. The column selection model gets it only if
	// cell selection is on at this moment, and then one click that changes both row and column can
	// produce one event from each model.
	@Override
	public W listener(ListSelectionListener listener) {
		if (getCellSelectionEnabled())
			getColumnModel().getSelectionModel().addListSelectionListener(listener);

		getSelectionModel().addListSelectionListener(listener);
		return getWidget();
	}

	@Override
	public W listener(AncestorListener listener) {
		addAncestorListener(listener);
		return getWidget();
	}

	@Override
	public W listener(PropertyChangeListener listener) {
		addPropertyChangeListener(listener);
		return getWidget();
	}

	@Override
	public W listener(final String propertyName, final PropertyChangeListener listener) {
		addPropertyChangeListener(propertyName, listener);
		return getWidget();
	}

	@Override
	public W listener(ZentaviaListener<W> listener) {
		// Only these two kinds are refused. Any other listener is appended without a duplicate
		// check, so adding it twice registers it twice.
		if (listener.isTextOnly())
			throw new UnsupportedOperationException("Text listener not supported for Quorvel");

		if (listener.isStateOnly())
			throw new UnsupportedOperationException("State listener not supported for Quorvel");

		listeners().add(listener);
		return getWidget();
	}

	@Override
	@Deprecated
	public W listener(TextListener<W> listener) {
		// Deprecated route: it reaches the generic check, which throws for any listener whose
		// isTextOnly() is true.
		return listener((ZentaviaListener<W>) listener);
	}

	@Override
	public W listener(BackgroundListener<W> listener) {
		return listener((ZentaviaListener<W>) listener);
	}

	@Override
	public W listener(ForegroundListener<W> listener) {
		return listener((ZentaviaListener<W>) listener);
	}

	@Override
	public W listener(VisibilityListener<W> listener) {
		return listener((ZentaviaListener<W>) listener);
	}

	@Override
	@Deprecated
	public W listener(StateListener<W> listener) {
		return listener((ZentaviaListener<W>) listener);
	}

	@Override
	public List<ZentaviaListener> listeners() {
		return listeners_;
	}

	@Override
	public W layout(String layout) {
		// String overloads fill missing constraints with "" and build a MigLayout; the LC
		// overloads pass null instead.
		return layout(layout, "");
	}

	@Override
	public W layout(String layout, String colConstraints) {
		return layout(layout, colConstraints, "");
	}

	@Override
	public W layout(String layout, String colConstraints, String rowConstraints) {
		return layout(new MigLayout(layout, colConstraints, rowConstraints));
	}

	@Override
	public W layout(LC layout) {
		return layout(layout, null);
	}

	@Override
	public W layout(LC layout, AC colConstraints) {
		return layout(layout, colConstraints, null);
	}

	@Override
	public W layout(LC layout, AC colConstraints, AC rowConstraints) {
		return layout(new MigLayout(layout, colConstraints, rowConstraints));
	}

	@Override
	public W layout(LayoutManager layout) {
		setLayout(layout);
		return getWidget();
	}

	@Override
	public W addWidget(ZentaviaWidget widget) {
		// A missing id is only logged with a stack dump; the widget is still added. The widget
		// must be a java.awt.Component, or the cast throws.
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}

		add((Component) widget);
		return getWidget();
	}

	@Override
	public W addWidget(final ZentaviaWidget widget, final Object constraints) {
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}

		add((Component) widget, constraints);
		return getWidget();
	}

	@Override
	public W active(boolean active) {
		// Active state is Swing's enabled flag, so isActive reads isEnabled.
		setEnabled(active);
		return getWidget();
	}

	@Override
	public W activate() {
		return active(true);
	}

	@Override
	public W deactivate() {
		return active(false);
	}

	@Override
	public boolean isActive() {
		return isEnabled();
	}

	@Override
	public W display(boolean show) {
		// setVisible fires the componentShown and componentHidden events handled in the
		// constructor, which run the visibility trigger.
		setVisible(show);
		return getWidget();
	}

	@Override
	public W display() {
		return display(true);
	}

	@Override
	public W conceal() {
		return display(false);
	}

	@Override
	public boolean isDisplayed() {
		return isVisible();
	}

	@Override
	@Deprecated
	public W image(Theme.Icon... icons) {
		// Both the image setter and getter throw, so code that handles widgets generically must
		// not call image on a table.
		throw new UnsupportedOperationException("Image not supported for Quorvel");
	}

	@Override
	@Deprecated
	public Theme.Icon image() {
		throw new UnsupportedOperationException("Image not supported for Quorvel");
	}

	@Override
	public Component[] getMovableSection() {
		// A new empty array on each call: the table offers no movable parts.
		return new Component[0];
	}

	@Override
	public W getWidget() {
		// Unchecked, because of type erasure. A subclass must declare itself as W, otherwise the
		// wrong type shows up only where the caller uses the result.
		return (W) this;
	}

	@Override
	public W showMessage(final String message) {
		// Defaults along the message chain: no icon, PLAIN_MESSAGE as the type, and
		// titleFromType(type) as the title when none is given.
		return showMessage(message, (Icon) null);
	}

	@Override
	public W showMessage(final String message, final String title) {
		return showMessage(message, title, null);
	}

	@Override
	public W showMessage(final String message, final int type) {
		return showMessage(message, type, null);
	}

	@Override
	public W showMessage(final String message, final Icon icon) {
		return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public W showMessage(final String message, final String title, final int type) {
		return showMessage(message, title, type, null);
	}

	@Override
	public W showMessage(final String message, final String title, final Icon icon) {
		return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public W showMessage(final String message, final int type, final Icon icon) {
		return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
	}

	@Override
	public W showMessage(final String message, final String title, final int type, final Icon icon) {
		// Blocks until the user closes the dialog. The table is the parent component, so the
		// dialog is placed over its window.
		JOptionPane.showMessageDialog(getWidget(), message, title, type, icon);
		return getWidget();
	}

	@Override
	public int showConfirm(final String message) {
		// Missing arguments are filled in this way: messageType defaults to PLAIN_MESSAGE, title
		// to titleFromType(messageType), optionType to optionTypeFromOptions(options) when options
		// are given, and options to objectsFromType(optionType) when only a type is given.
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	@Override
	public int showConfirm(final String message, final String title) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE());
	}

	@Override
	public int showConfirm(final String message, final int messageType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType);
	}

	@Override
	public int showConfirm(final String message, final Icon icon) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public int showConfirm(final String message, final Object[] options) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options);
	}

	@Override
	public int showConfirm(final String message, final String title, final int messageType) {
		return showConfirm(message, title, messageType, (Icon) null);
	}

	@Override
	public int showConfirm(final String message, final String title, final Icon icon) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public int showConfirm(final String message, final String title, final Object[] options) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), options);
	}

	@Override
	public int showConfirm(final String message, final int messageType, final Icon icon) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
	}

	@Override
	public int showConfirm(final String message, final int messageType, final int optionType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, optionType);
	}

	@Override
	public int showConfirm(final String message, final int messageType, final Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
	}

	@Override
	public int showConfirm(final String message, final Icon icon, final Object[] options) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	@Override
	public int showConfirm(final String message, final Object[] options, final Object initialValue) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialValue);
	}

	@Override
	public int showConfirm(final String message, final String title, final int messageType, final Icon icon) {
		// With only an icon, the option type defaults to YES_NO. For example,
		// showConfirm("Delete?") passes through PLAIN_MESSAGE, its title and a null icon, then
		// YES_NO and its option objects, to showOptionDialog.
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
	}

	@Override
	public int showConfirm(final String message, final String title, final int messageType, final int optionType) {
		return showConfirm(message, title, messageType, (Icon) null, optionType);
	}

	@Override
	public int showConfirm(final String message, final String title, final int messageType, final Object[] options) {
		return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	public int showConfirm(final String message, final String title, final int messageType, final Object initialValue) {
		return showConfirm(message, title, messageType, (Icon) null, initialValue);
	}

	@Override
	public int showConfirm(final String message, final String title, final Icon icon, final int optionType) {
		return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
	}

	@Override
	public int showConfirm(final String message, final String title, final Icon icon, final Object[] options) {
		return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	public int showConfirm(final String message, final String title, final Icon icon, final Object initialValue) {
		return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue);
	}

	@Override
	public int showConfirm(final String message, final String title, final Object[] options, final int optionType) {
		return showConfirm(message, title, (Icon) null, optionType, options);
	}

	@Override
	public int showConfirm(final String message, final String title, final Object[] options, final Object initialValue) {
		// Fills every remaining argument in one step, using PLAIN_MESSAGE, no icon, and the option
		// type derived from the options.
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), (Icon) null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(final String message, final int messageType, final Icon icon, final int optionType) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
	}

	@Override
	public int showConfirm(final String message, final int messageType, final Icon icon, final Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	public int showConfirm(final String message, final int messageType, final Icon icon, final Object initialValue) {
		// When only a messageType is given, the options are built from YES_NO so that the initial
		// value can match one of them.
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialValue);
	}

	@Override
	public int showConfirm(final String message, final int messageType, final int optionType, final Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon) null, optionType, options);
	}

	@Override
	public int showConfirm(final String message, final int messageType, final int optionType, final Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon) null, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
	}

	@Override
	public int showConfirm(final String message, final int messageType, final Object[] options, final Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon) null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(final String message, final Icon icon, final int optionType, final Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	@Override
	public int showConfirm(final String message, final Icon icon, final int optionType, final Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
	}

	@Override
	public int showConfirm(final String message, final Icon icon, final Object[] options, final Object initialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(final String message, final String title, final int messageType, final Icon icon, final int optionType) {
		return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
	}

	@Override
	public int showConfirm(final String message, final String title, final int messageType, final Icon icon, final Object[] options) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	public int showConfirm(final String message, final String title, final int messageType, final Icon icon, final Object initialValue) {
		// This overload defaults to OK_CANCEL with null options, so JOptionPane supplies the
		// buttons for that type.
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
	}

	@Override
	public int showConfirm(final String message, final String title, final int messageType, final int optionType, final Object[] options) {
		return showConfirm(message, title, messageType, (Icon) null, optionType, options);
	}

	@Override
	public int showConfirm(final String message, final String title, final int messageType, final int optionType, final Object initialValue) {
		// Null options again let JOptionPane build the buttons for optionType, and initialValue
		// picks the default among them.
		return showConfirm(message, title, messageType, (Icon) null, optionType, null, initialValue);
	}

	@Override
	public int showConfirm(final String message, final String title, final int messageType, final Object[] options, final Object initialValue) {
		return showConfirm(message, title, messageType, (Icon) null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(final String message, final String title, final Icon icon, final int optionType, final Object[] options) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	@Override
	public int showConfirm(final String message, final String title, final Icon icon, final int optionType, final Object initialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, null, initialValue);
	}

	@Override
	public int showConfirm(final String message, final String title, final Icon icon, final Object[] options, final Object initialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
	}

	@Override
	public int showConfirm(final String message, final String title, final int messageType, final Icon icon, final int optionType, final Object[] options) {
		return showConfirm(message, title, messageType, icon, optionType, options, null);
	}

	@Override
	public int showConfirm(final String message, final String title, final int messageType, final Icon icon, final int optionType, final Object[] options, final Object initialValue) {
		// Returns the index of the chosen entry in options, or a JOptionPane option constant when
		// options is null; closing the dialog gives CLOSED_OPTION.
		return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options, initialValue);
	}

	@Override
	public String showInput(final String message) {
		// Input defaults mirror the confirm rules: PLAIN_MESSAGE, titleFromType for a missing
		// title, and null for a missing icon, options or initial value.
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	@Override
	public String showInput(final String message, final String title) {
		return showInput(message, title, (Icon) null);
	}

	@Override
	public String showInput(final String message, final int type) {
		return showInput(message, type, (Icon) null);
	}

	@Override
	public String showInput(final String message, final Icon icon) {
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public String showInput(final String message, final Object[] options) {
		// Passing options makes JOptionPane offer a choice among them instead of a free text
		// field.
		return showInput(message, (Icon) null, options);
	}

	@Override
	public String showInput(final String message, final Object initialValue) {
		return showInput(message, (Icon) null, initialValue);
	}

	@Override
	public String showInput(final String message, final String title, final int type) {
		return showInput(message, title, type, (Icon) null);
	}

	@Override
	public String showInput(final String message, final String title, final Icon icon) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public String showInput(final String message, final String title, final Object[] options) {
		return showInput(message, title, (Icon) null, options);
	}

	@Override
	public String showInput(final String message, final String title, final Object initialValue) {
		return showInput(message, title, (Icon) null, initialValue);
	}

	@Override
	public String showInput(final String message, final int type, final Icon icon) {
		return showInput(message, ZentaviaWidget.titleFromType(type), type, icon);
	}

	@Override
	public String showInput(final String message, final int type, final Object[] options) {
		return showInput(message, ZentaviaWidget.titleFromType(type), type, options);
	}

	@Override
	public String showInput(final String message, final int type, final Object initialValue) {
		// Null options with an initial value give a text field pre-filled with that value.
		return showInput(message, ZentaviaWidget.titleFromType(type), type, (Icon) null, null, initialValue);
	}

	@Override
	public String showInput(final String message, final Icon icon, final Object[] options) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	@Override
	public String showInput(final String message, final Icon icon, final Object initialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
	}

	@Override
	public String showInput(final String message, final Object[] options, final Object initialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
	}

	@Override
	public String showInput(final String message, final String title, final int type, final Icon icon) {
		return showInput(message, title, type, icon, null);
	}

	@Override
	public String showInput(final String message, final String title, final int type, final Object[] options) {
		return showInput(message, title, type, null, options);
	}

	@Override
	public String showInput(final String message, final String title, final int type, final Object initialValue) {
		return showInput(message, title, type, null, null, initialValue);
	}

	@Override
	public String showInput(final String message, final String title, final Icon icon, final Object[] options) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	@Override
	public String showInput(final String message, final String title, final Icon icon, final Object initialValue) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
	}

	@Override
	public String showInput(final String message, final String title, final Object[] options, final Object initialValue) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
	}

	@Override
	public String showInput(final String message, final String title, final int type, final Icon icon, final Object[] options) {
		return showInput(message, title, type, icon, options, null);
	}

	@Override
	public String showInput(final String message, final String title, final int type, final Icon icon, final Object[] options, final Object initialValue) {
		// A cancelled dialog returns null, which Objects.toString keeps as null; a chosen option
		// or typed text is turned into a String through toString.
		return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, type, icon, options, initialValue), null);
	}

	@Override
	public Window getWindow() {
		// Returns null when the table is not inside a window. The ancestor must be the framework's
		// Window type, or the cast throws.
		return (com.zentavia.client.framework.meta.Window) SwingUtilities.getWindowAncestor(getWidget());
	}
}
