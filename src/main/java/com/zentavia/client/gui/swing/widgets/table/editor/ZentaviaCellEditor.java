/*
 * Adapts a framework widget to Swing table cell editing: a subclass supplies the inner widget
 * through initComponent, and JTable drives editing through isCellEditable,
 * getTableCellEditorComponent and getCellEditorValue. When editing starts, the cell value and that
 * column's renderer font are pushed into the inner widget, and an action event on that widget ends
 * editing by firing editingStopped while acceptValue_ is briefly true. Nearly every widget method
 * forwards to editor_ and returns this, so calls chain. The many font, margin, layout and dialog
 * overloads fill omitted arguments with current values, zeros, empty constraints or plain-message
 * defaults, and each family ends in one full-argument call. Framework-level listeners, child
 * widgets and list selection listeners are refused with UnsupportedOperationException.
 */
package com.zentavia.client.gui.swing.widgets.table.editor;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.client.gui.swing.widgets.listeners.BackgroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ForegroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ZentaviaListener;
import com.zentavia.client.gui.swing.widgets.listeners.StateListener;
import com.zentavia.client.gui.swing.widgets.listeners.TextListener;
import com.zentavia.client.gui.swing.widgets.listeners.VisibilityListener;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.comm.dto.Theme;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeListener;
import java.util.EventObject;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractCellEditor;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A wrapping of a cell editor so that we can provide a Zentavia interface to the JTable interface.
 */
public abstract class ZentaviaCellEditor<V, C extends Component>
        extends AbstractCellEditor
        implements TableCellEditor, ZentaviaWidget<ZentaviaCellEditor<V, C>>
{

    /**
     * Framework logger.
     */
    @SuppressWarnings("CanBeFinal")
    protected Logger log_ = LoggerFactory.getLogger(getClass());

    /**
     * The Zentavia editor.
     */
    protected ZentaviaWidget<C> editor_;

    /**
     * The number of clicks needed to edit an object.
     */
    private int clicksToEdit_ = 1;

    /**
     * The table.
     */
    protected ZentaviaTable table_;

    /**
     * Whether the editor should accept its value.
     */
    private boolean acceptValue_;


    /** Constructor. */
    ZentaviaCellEditor()
    {
        // editor_ must be assigned before the listener registration below, because
        // listener(ActionListener) forwards to editor_. initComponent runs inside this superclass
        // constructor, so any subclass instance fields still hold their default values when it is
        // called.
        editor_ = initComponent();
        // Registered on the inner widget through the ActionListener overload, so an action event
        // on the editing component ends the edit without the table having to ask.
        listener((ActionListener) e ->
                {
                    // Raised before notifying so that the CellEditorListeners called synchronously
                    // by fireEditingStopped, such as the JTable, see shouldAcceptValue() return
                    // true while they handle the stop.
                    acceptValue_ = true;
                    // AbstractCellEditor.fireEditingStopped notifies each registered
                    // CellEditorListener; a JTable listener then reads getCellEditorValue and
                    // removes the editor component.
                    fireEditingStopped();
                    // Cleared right after notification, so outside this handler the flag is false
                    // again; this also undoes an earlier testingMode call.
                    acceptValue_ = false;
                }
        );
    } // constructor


    /**
     * Initialize the underlying component used for editing.
     *
     * @return The underlying component used for editing.
     */
    protected abstract ZentaviaWidget<C> initComponent();


    /**
     * True only while the constructor's action handler is firing editingStopped, or after
     * testingMode until the next action event. A stop through AbstractCellEditor.stopCellEditing
     * fires the same event with the flag still false, which lets listeners tell the two kinds of
     * stop apart.
     */
    public boolean shouldAcceptValue()
    {
        return acceptValue_;
    } // shouldAcceptValue


    /**
     * Sets the flag with no matching reset here, so every later stop looks accepted until the next
     * action event clears it in the constructor's handler.
     */
    public void testingMode()
    {
        acceptValue_ = true;
    } // testingMode


    /**
     * The Swing component inside editor_; it is what JTable places in the cell and what the dialog
     * helpers and getWindow use as their parent.
     */
    public C getComponent()
    {
        return editor_.getWidget();
    } // getComponent


    /**
     * JTable asks this before starting an edit; the answer depends only on the event, not on the
     * row or column.
     */
    @Override
    public boolean isCellEditable(EventObject anEvent)
    {
        // Mouse starts are gated by click count. With clickCount(2), a single click (getClickCount
        // 1) gives 1 >= 2, false, and a double click gives 2 >= 2, true; with the default of 1 a
        // single click is enough.
        if (anEvent instanceof MouseEvent)
        {
            return ((MouseEvent) anEvent).getClickCount() >= clicksToEdit_;
        }

        // Keyboard starts, programmatic starts and a null event (instanceof is false for null) are
        // always allowed.
        return true;
    } // isCellEditable


    /**
     * Set the number of clicks needed to activate the editor.
     *
     * @param count
     *         The number of clicks.
     *
     * @return This.
     */
    public ZentaviaCellEditor<V, C> clickCount(int count)
    {
        // Only stored; it takes effect on the next isCellEditable call and is not checked for
        // range.
        clicksToEdit_ = count;
        return getWidget();
    } // clickCount


    /**
     * Set a font on the editor based on the incoming value.
     *
     * @param value
     *         The value to use to set the font of this editor.
     * @param column
     *         The column on the row.
     */
    protected void setFont(Object value, int column)
    {
        // Reads the five font attributes for this value and column from the table renderer's label
        // source, so the editor matches the rendered cell. table_ must already be set;
        // getTableCellEditorComponent assigns it just before calling this.
        font(table_.getCellRenderer().getLabels().getFontName(value, column),
                table_.getCellRenderer().getLabels().getFontSize(value, column),
                table_.getCellRenderer().getLabels().getFontStyle(value, column),
                table_.getCellRenderer().getLabels().getFontSpacing(value, column),
                table_.getCellRenderer().getLabels().getFontLigature(value, column));
    } // setFont


    /**
     * Set the internal editor value using the incoming cell value.
     *
     * @param value
     *         The cell value
     */
    protected abstract void setCellEditorValue(Object value);


    /**
     * Get the value held by the editor.
     *
     * @return The value.
     */
    @Override
    public abstract V getCellEditorValue();


    /**
     * {@inheritDoc}
     */
    @Override
    public C getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                                         int column)
    {
        // The cast fails with ClassCastException for any JTable that is not a ZentaviaTable; this
        // editor works only inside ZentaviaTable.
        table_ = (ZentaviaTable) table;

        // Font first, then value, so a subclass setCellEditorValue that measures or formats text
        // sees the cell's font. Runs after table_ is assigned because setFont reads table_.
        setFont(value, column);
        // The raw cell value is first mapped through the renderer's labels for this column, so the
        // editor starts from the same value the renderer works from rather than from the model
        // object directly.
        setCellEditorValue(((ZentaviaTable) table).getCellRenderer().getLabels().getValue(value,
                column));

        // The same component instance is returned for every edit; only its contents and font
        // change between cells.
        return getComponent();
    } // getTableCellEditorComponent


    @Override
    public String toString()
    {
        // Falls back to a fixed label when no widget id has been assigned to editor_; otherwise
        // uses the enum constant's name.
        return widgetId() == null ? "Zentavia" : widgetId().name();
    } // toString


    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings)
    {
        // Settings changes are handed straight to the inner widget; this adapter keeps no visual
        // state of its own to refresh.
        editor_.redraw(model, changedSettings);
    } // redraw


    @Override
    public ZentaviaCellEditor<V, C> widgetId(Enum widgetId)
    {
        // The id lives on editor_, so widgetId() and toString read it back from there.
        editor_.widgetId(widgetId);
        return getWidget();
    } // widgetId


    @Override
    public Enum widgetId()
    {
        return editor_.widgetId();
    } // widgetId


    @Override
    public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId)
    {
        // The lookup is delegated to editor_; the result type R is inferred at the call site, so a
        // wrong expected type shows up only where the result is used.
        return editor_.getWidget(widgetId);
    } // getWidget


    @Override
    public ZentaviaCellEditor<V, C> background(Theme.Color... colors)
    {
        // Colours are stored on the inner widget; background() reads back whatever editor_
        // reports.
        editor_.background(colors);
        return getWidget();
    } // background


    @Override
    public Theme.Color background()
    {
        return editor_.background();
    } // background


    @Override
    public ZentaviaCellEditor<V, C> foreground(Theme.Color... colors)
    {
        editor_.foreground(colors);
        return getWidget();
    } // foreground


    @Override
    public Theme.Color foreground()
    {
        return editor_.foreground();
    } // foreground


    @Override
    public ZentaviaCellEditor<V, C> font(String name, int size, int style, float spacing,
                                        boolean ligature)
    {
        // Every font overload ends here; it is the only one that sends attributes to editor_.
        editor_.font(name, size, style, spacing, ligature);
        return getWidget();
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(String name, int size, int style, float spacing)
    {
        // Omitted attributes are read from editor_ at call time, so an overload changes only what
        // it is given and keeps the rest of the current font.
        return font(name, size, style, spacing, fontLigature());
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(String name, int size, int style, boolean ligature)
    {
        return font(name, size, style, fontSpacing(), ligature);
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(String name, int size, int style)
    {
        // Chain example: font("Arial", 12) calls font(name, 12, fontStyle()), then font(name, 12,
        // style, fontSpacing()), then font(name, 12, style, spacing, fontLigature()), which
        // reaches editor_.
        return font(name, size, style, fontSpacing());
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(String name, int size, float spacing, boolean ligature)
    {
        return font(name, size, fontStyle(), spacing, ligature);
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(String name, int size, float spacing)
    {
        return font(name, size, fontStyle(), spacing);
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(String name, int size, boolean ligature)
    {
        return font(name, size, fontStyle(), ligature);
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(String name, int size)
    {
        // Keeps the current style by passing fontStyle(); the next step adds spacing and then
        // ligature in turn.
        return font(name, size, fontStyle());
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(String name, float spacing, boolean ligature)
    {
        // Fills size from editor_, then goes through the name, size, spacing and ligature
        // overload, which adds the current style.
        return font(name, fontSize(), spacing, ligature);
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(String name, float spacing)
    {
        return font(name, fontSize(), spacing);
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(String name, boolean ligature)
    {
        return font(name, fontSize(), ligature);
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(int size, int style, float spacing, boolean ligature)
    {
        // Size and style set with the current face name; spacing and ligature are given by the
        // caller.
        return font(fontName(), size, style, spacing, ligature);
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(int size, int style, float spacing)
    {
        return font(fontName(), size, style, spacing);
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(int size, int style, boolean ligature)
    {
        return font(fontName(), size, style, ligature);
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(int size, int style)
    {
        // Chain: font(int, int, float) adds fontName(), then font(String, int, int, float) adds
        // fontLigature().
        return font(size, style, fontSpacing());
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(int size, float spacing)
    {
        return font(size, fontStyle(), spacing);
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(int size, boolean ligature)
    {
        // Goes through font(String, int, boolean), which adds the current style and then the
        // current spacing.
        return font(fontName(), size, ligature);
    } // font


    @Override
    public ZentaviaCellEditor<V, C> font(float spacing, boolean ligature)
    {
        // Both size and style come from editor_ along the way through font(String, float,
        // boolean).
        return font(fontName(), spacing, ligature);
    } // font


    @Override
    public ZentaviaCellEditor<V, C> fontName(String name)
    {
        // Changes the face name only; size is passed explicitly and style, spacing and ligature
        // are filled further down the chain.
        return font(name, fontSize());
    } // fontName


    @Override
    public String fontName()
    {
        return editor_.fontName();
    } // fontName


    @Override
    public ZentaviaCellEditor<V, C> fontSize(int size)
    {
        // Keeps the face name; for fontSize(14) the chain runs font(name, 14), then style, spacing
        // and ligature are added from editor_.
        return font(fontName(), size);
    } // fontSize


    @Override
    public int fontSize()
    {
        return editor_.fontSize();
    } // fontSize


    @Override
    public ZentaviaCellEditor<V, C> fontStyle(int style)
    {
        // The style replaces the current one rather than being combined with it.
        return font(fontName(), fontSize(), style);
    } // fontStyle


    @Override
    public int fontStyle()
    {
        return editor_.fontStyle();
    } // fontStyle


    @Override
    public ZentaviaCellEditor<V, C> plain()
    {
        // Like bold() and italic(), this passes one constant, so bold() after italic() leaves the
        // font bold only, not bold italic.
        return fontStyle(Font.PLAIN);
    } // plain


    @Override
    public ZentaviaCellEditor<V, C> bold()
    {
        return fontStyle(Font.BOLD);
    } // bold


    @Override
    public ZentaviaCellEditor<V, C> italic()
    {
        return fontStyle(Font.ITALIC);
    } // italic


    @Override
    public ZentaviaCellEditor<V, C> fontSpacing(float spacing)
    {
        // Goes through font(String, float), which fills size, then style, then ligature from
        // editor_.
        return font(fontName(), spacing);
    } // fontSpacing


    @Override
    public float fontSpacing()
    {
        return editor_.fontSpacing();
    } // fontSpacing


    @Override
    public ZentaviaCellEditor<V, C> fontLigature(boolean on)
    {
        // Goes through font(String, boolean), which fills size, style and spacing from editor_.
        return font(fontName(), on);
    } // fontLigature


    @Override
    public boolean fontLigature()
    {
        return editor_.fontLigature();
    } // fontLigature


    @Override
    public ZentaviaCellEditor<V, C> text(String text)
    {
        // Text goes to the inner widget; for a subclass that also keeps a typed value, which one
        // getCellEditorValue reports is up to that subclass.
        editor_.text(text);
        return getWidget();
    } // text


    @Override
    public String text()
    {
        return editor_.text();
    } // text


    @Override
    public boolean isEmpty()
    {
        // Whitespace-only text counts as empty because it is trimmed first; for example "   "
        // gives true.
        return text().trim().isEmpty();
    } // isEmpty


    @Override
    public ZentaviaCellEditor<V, C> loggable()
    {
        // Logging preference is held by editor_; this adapter only forwards it.
        editor_.loggable();
        return getWidget();
    } // loggable


    @Override
    public ZentaviaCellEditor<V, C> nonLoggable()
    {
        editor_.nonLoggable();
        return getWidget();
    } // nonLoggable


    @Override
    public ZentaviaCellEditor<V, C> noBorder()
    {
        // Passing null to border asks the inner widget to drop its border.
        return border(null);
    } // noBorder


    @Override
    public ZentaviaCellEditor<V, C> border(Border border)
    {
        editor_.border(border);
        return getWidget();
    } // border


    @Override
    public ZentaviaCellEditor<V, C> topAlign()
    {
        // Sets one axis only; the horizontal alignment is left as it was.
        return verticalAlignment(SwingConstants.TOP);
    } // topAlign


    @Override
    public ZentaviaCellEditor<V, C> rightAlign()
    {
        return horizontalAlignment(SwingConstants.RIGHT);
    } // rightAlign


    @Override
    public ZentaviaCellEditor<V, C> bottomAlign()
    {
        return verticalAlignment(SwingConstants.BOTTOM);
    }


    @Override
    public ZentaviaCellEditor<V, C> leftAlign()
    {
        return horizontalAlignment(SwingConstants.LEFT);
    }


    @Override
    public ZentaviaCellEditor<V, C> centerAlign()
    {
        // The only alignment helper that touches both axes; the two calls chain because each
        // returns this.
        return horizontalAlignment(SwingConstants.CENTER)
                .verticalAlignment(SwingConstants.CENTER);
    } // centerAlign


    @Override
    public ZentaviaCellEditor<V, C> verticalAlignment(int alignment)
    {
        // Alignment values are SwingConstants codes, such as TOP or CENTER; they are forwarded
        // without checking.
        editor_.verticalAlignment(alignment);
        return getWidget();
    } // verticalAlignment


    @Override
    public ZentaviaCellEditor<V, C> horizontalAlignment(int alignment)
    {
        editor_.horizontalAlignment(alignment);
        return getWidget();
    } // horizontalAlignment


    @Override
    public ZentaviaCellEditor<V, C> size(int width, int height)
    {
        // Passed to editor_ as given; inside a table cell the table may still lay out the
        // component at the cell's bounds.
        editor_.size(width, height);
        return getWidget();
    } // size


    @Override
    public ZentaviaCellEditor<V, C> topMargin(int top)
    {
        // The other three sides are passed as 0, not read from the current margin: topMargin(3)
        // builds Insets(3, 0, 0, 0).
        return verticalMargin(top, 0);
    } // topMargin


    @Override
    public ZentaviaCellEditor<V, C> leftMargin(int left)
    {
        // Like the other single-side helpers, this zeros the remaining sides, so leftMargin(5)
        // sends Insets(0, 5, 0, 0).
        return horizontalMargin(left, 0);
    } // leftMargin


    @Override
    public ZentaviaCellEditor<V, C> bottomMargin(int bottom)
    {
        return verticalMargin(0, bottom);
    } // bottomMargin


    @Override
    public ZentaviaCellEditor<V, C> rightMargin(int right)
    {
        return horizontalMargin(0, right);
    } // rightMargin


    @Override
    public ZentaviaCellEditor<V, C> verticalMargin(int top, int bottom)
    {
        // Left and right are sent as 0 here; horizontalMargin does the opposite for top and
        // bottom.
        return margin(top, 0, bottom, 0);
    } // verticalMargin


    @Override
    public ZentaviaCellEditor<V, C> horizontalMargin(int left, int right)
    {
        return margin(0, left, 0, right);
    } // horizontalMargin


    @Override
    public ZentaviaCellEditor<V, C> margin(int top, int left, int bottom, int right)
    {
        // A fresh Insets is built on each call, so callers never share an Insets object with the
        // component through this path.
        return margin(new Insets(top, left, bottom, right));
    } // margin


    @Override
    public ZentaviaCellEditor<V, C> margin(Insets margin)
    {
        ((ZentaviaWidget) getComponent()).margin(margin);
        // The margin goes to the Swing component cast to ZentaviaWidget rather than to editor_, so
        // it needs that component to implement ZentaviaWidget, or a ClassCastException follows.
        return getWidget();
    } // margin


    @Override
    public ZentaviaCellEditor<V, C> listener(MouseAdapter listener)
    {
        // MouseAdapter implements all three mouse interfaces, so each cast selects a different
        // overload and the one adapter is registered three times, once as each listener kind.
        return listener((MouseListener) listener).listener((MouseWheelListener) listener)
                .listener((MouseMotionListener) listener);
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(MouseListener listener)
    {
        // Mouse listeners attach to the inner widget, so they see events only on the editing
        // component, not on the table around it.
        editor_.listener(listener);
        return getWidget();
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(MouseWheelListener listener)
    {
        editor_.listener(listener);
        return getWidget();
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(MouseMotionListener listener)
    {
        editor_.listener(listener);
        return getWidget();
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(FocusListener listener)
    {
        editor_.listener(listener);
        return getWidget();
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(KeyListener listener)
    {
        editor_.listener(listener);
        return getWidget();
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(ActionListener listener)
    {
        // This is the same path the constructor uses for its stop handler, so caller action
        // listeners are added next to it on editor_.
        editor_.listener(listener);
        return getWidget();
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(ChangeListener listener)
    {
        editor_.listener(listener);
        return getWidget();
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(DocumentListener listener)
    {
        editor_.listener(listener);
        return getWidget();
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(ComponentListener listener)
    {
        editor_.listener(listener);
        return getWidget();
    } // listener


    @Override
    @Deprecated
    public ZentaviaCellEditor<V, C> listener(ListSelectionListener listener)
    {
        // Always throws, whatever listener is passed; list selection events are not forwarded to
        // the inner widget.
        throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(AncestorListener listener)
    {
        editor_.listener(listener);
        return getWidget();
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(PropertyChangeListener listener)
    {
        editor_.listener(listener);
        return getWidget();
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(String propertyName, PropertyChangeListener listener)
    {
        // Only changes to the named property reach the listener; the unnamed overload above
        // receives all property changes.
        editor_.listener(propertyName, listener);
        return getWidget();
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(ZentaviaListener<ZentaviaCellEditor<V, C>> listener)
    {
        // Zentavia-level listeners are refused; every typed Zentavia listener below is routed here
        // and so throws as well.
        throw new UnsupportedOperationException("Zentavia listeners not supported for Zentavia");
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(TextListener<ZentaviaCellEditor<V, C>> listener)
    {
        // The raw cast picks the ZentaviaListener overload, which always throws.
        return listener((ZentaviaListener) listener);
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(
            BackgroundListener<ZentaviaCellEditor<V, C>> listener)
    {
        return listener((ZentaviaListener) listener);
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(
            ForegroundListener<ZentaviaCellEditor<V, C>> listener)
    {
        return listener((ZentaviaListener) listener);
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(
            VisibilityListener<ZentaviaCellEditor<V, C>> listener)
    {
        return listener((ZentaviaListener) listener);
    } // listener


    @Override
    public ZentaviaCellEditor<V, C> listener(StateListener<ZentaviaCellEditor<V, C>> listener)
    {
        return listener((ZentaviaListener) listener);
    } // listener


    @Override
    public List<ZentaviaListener> listeners()
    {
        // Reports the inner widget's listener list; since framework-level registrations here
        // always throw, nothing is added to it through this adapter's typed overloads.
        return editor_.listeners();
    } // listeners


    @Override
    public ZentaviaCellEditor<V, C> layout(String layout)
    {
        // String constraints default to empty strings, while the LC overloads below default to
        // null; both end in a MigLayout passed to layout(LayoutManager).
        return layout(layout, "");
    } // layout


    @Override
    public ZentaviaCellEditor<V, C> layout(String layout, String colConstraints)
    {
        return layout(layout, colConstraints, "");
    } // layout


    @Override
    public ZentaviaCellEditor<V, C> layout(String layout, String colConstraints,
                                          String rowConstraints)
    {
        // A new MigLayout is built on every call, replacing the inner widget's layout rather than
        // merging constraints.
        return layout(new MigLayout(layout, colConstraints, rowConstraints));
    } // layout


    @Override
    public ZentaviaCellEditor<V, C> layout(LC layout)
    {
        return layout(layout, null);
    } // layout


    @Override
    public ZentaviaCellEditor<V, C> layout(LC layout, AC colConstraints)
    {
        return layout(layout, colConstraints, null);
    } // layout


    @Override
    public ZentaviaCellEditor<V, C> layout(LC layout, AC colConstraints, AC rowConstraints)
    {
        return layout(new MigLayout(layout, colConstraints, rowConstraints));
    } // layout


    @Override
    public ZentaviaCellEditor<V, C> layout(LayoutManager layout)
    {
        // Every layout overload funnels here; the layout manager is set on editor_.
        editor_.layout(layout);
        return getWidget();
    } // layout


    @Override
    @Deprecated
    public ZentaviaCellEditor<V, C> addWidget(ZentaviaWidget widget)
    {
        // Always throws; the inner widget cannot be given children through this adapter, with or
        // without constraints.
        throw new UnsupportedOperationException("Can't be adding nothing to |Zentavia|");
    } // addWidget


    @Override
    @Deprecated
    public ZentaviaCellEditor<V, C> addWidget(ZentaviaWidget widget, Object constraints)
    {
        throw new UnsupportedOperationException("Can't be adding nothing to |Zentavia|");
    } // addWidget


    @Override
    public ZentaviaCellEditor<V, C> active(boolean active)
    {
        // activate and deactivate both route here with a fixed flag; isActive reads the state back
        // from editor_.
        editor_.active(active);
        return getWidget();
    } // active


    @Override
    public ZentaviaCellEditor<V, C> activate()
    {
        return active(true);
    } // activate


    @Override
    public ZentaviaCellEditor<V, C> deactivate()
    {
        return active(false);
    } // deactivate


    @Override
    public boolean isActive()
    {
        return editor_.isActive();
    } // isActive


    @Override
    public ZentaviaCellEditor<V, C> display(boolean show)
    {
        // display and conceal route here; visibility is held by editor_.
        editor_.display(show);
        return getWidget();
    } // display


    @Override
    public ZentaviaCellEditor<V, C> display()
    {
        return display(true);
    } // display


    @Override
    public ZentaviaCellEditor<V, C> conceal()
    {
        return display(false);
    } // conceal


    @Override
    public boolean isDisplayed()
    {
        return editor_.isDisplayed();
    } // isDisplayed


    @Override
    public ZentaviaCellEditor<V, C> image(Theme.Icon... icons)
    {
        // Icons are stored on the inner widget; image() reads back the value editor_ reports.
        editor_.image(icons);
        return getWidget();
    } // image


    @Override
    public Theme.Icon image()
    {
        return editor_.image();
    } // image


    @Override
    public Component[] getMovableSection()
    {
        // A new empty array on each call; this adapter offers no movable parts.
        return new Component[0];
    } // getMovableSection


    @Override
    public ZentaviaCellEditor<V, C> getWidget()
    {
        // getWidget is the self-return for the fluent setters, keeping their return type as
        // ZentaviaCellEditor.
        return this;
    } // getWidget


    @Override
    public ZentaviaCellEditor<V, C> showMessage(String message)
    {
        // The (Icon) cast is needed because a bare null would match both showMessage(String,
        // String) and showMessage(String, Icon) and fail to compile.
        return showMessage(message, (Icon) null);
    } // showMessage


    @Override
    public ZentaviaCellEditor<V, C> showMessage(String message, String title)
    {
        return showMessage(message, title, (Icon) null);
    } // showMessage


    @Override
    public ZentaviaCellEditor<V, C> showMessage(String message, int type)
    {
        return showMessage(message, type, (Icon) null);
    } // showMessage


    @Override
    public ZentaviaCellEditor<V, C> showMessage(String message, Icon icon)
    {
        // No type given, so PLAIN_MESSAGE() is used; the title is then derived from that type by
        // the next overload.
        return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    } // showMessage


    @Override
    public ZentaviaCellEditor<V, C> showMessage(String message, String title, int type)
    {
        return showMessage(message, title, type, (Icon) null);
    } // showMessage


    @Override
    public ZentaviaCellEditor<V, C> showMessage(String message, String title, Icon icon)
    {
        return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    } // showMessage


    @Override
    public ZentaviaCellEditor<V, C> showMessage(String message, int type, Icon icon)
    {
        // Title is derived from the message type through titleFromType, so showMessage("Saved")
        // becomes a plain message with the title titleFromType(PLAIN_MESSAGE()).
        return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
    } // showMessage


    @Override
    public ZentaviaCellEditor<V, C> showMessage(String message, String title, int type, Icon icon)
    {
        // Modal JOptionPane dialog parented on the editing component, so it is placed relative to
        // that component and blocks until closed.
        JOptionPane.showMessageDialog(getComponent(), message, title, type, icon);
        return getWidget();
    } // showMessage


    @Override
    public int showConfirm(String message)
    {
        // Chain example: showConfirm("Save?") picks PLAIN_MESSAGE(), then titleFromType for the
        // title, a null icon, YES_NO() as option type, objectsFromType(YES_NO()) as the buttons
        // and a null initial value.
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE());
    } // showConfirm


    @Override
    public int showConfirm(String message, String title)
    {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE());
    } // showConfirm


    @Override
    public int showConfirm(String message, int messageType)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType);
    } // showConfirm


    @Override
    public int showConfirm(String message, Icon icon)
    {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    } // showConfirm


    @Override
    public int showConfirm(String message, Object[] options)
    {
        // Option type is derived later from the options array through optionTypeFromOptions, not
        // given by the caller.
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, int messageType)
    {
        return showConfirm(message, title, messageType, (Icon) null);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, Icon icon)
    {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, Object[] options)
    {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), options);
    } // showConfirm


    @Override
    public int showConfirm(String message, int messageType, Icon icon)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
    } // showConfirm


    @Override
    public int showConfirm(String message, int messageType, int optionType)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType,
                optionType);
    } // showConfirm


    @Override
    public int showConfirm(String message, int messageType, Object[] options)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
    } // showConfirm


    @Override
    public int showConfirm(String message, Icon icon, Object[] options)
    {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    } // showConfirm


    @Override
    public int showConfirm(String message, Object[] options, Object initialValue)
    {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialValue);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon)
    {
        // Defaults to YES_NO() when an icon is given without an option type.
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, int messageType, int optionType)
    {
        return showConfirm(message, title, messageType, (Icon) null, optionType);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, int messageType, Object[] options)
    {
        // The option type is inferred from the supplied options, then the call goes on through the
        // overload that adds a null icon.
        return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options),
                options);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, int messageType, Object initialValue)
    {
        return showConfirm(message, title, messageType, (Icon) null, initialValue);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, Icon icon, int optionType)
    {
        // Button labels are generated from the option type through objectsFromType when the caller
        // supplies none.
        return showConfirm(message, title, icon, optionType,
                ZentaviaWidget.objectsFromType(optionType));
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, Icon icon, Object[] options)
    {
        return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options),
                options);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, Icon icon, Object initialValue)
    {
        // An initial value without an option type gets YES_NO(); the message-type overload at the
        // other end uses OK_CANCEL() instead.
        return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, Object[] options, int optionType)
    {
        // The null literal matches only the Icon parameter of the five-argument overload taking an
        // int option type, which then adds PLAIN_MESSAGE().
        return showConfirm(message, title, null, optionType, options);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, Object[] options, Object initialValue)
    {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null,
                ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    } // showConfirm


    @Override
    public int showConfirm(String message, int messageType, Icon icon, int optionType)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType,
                icon, optionType, ZentaviaWidget.objectsFromType(optionType));
    } // showConfirm


    @Override
    public int showConfirm(String message, int messageType, Icon icon, Object[] options)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType,
                icon, ZentaviaWidget.optionTypeFromOptions(options),
                options);
    } // showConfirm


    @Override
    public int showConfirm(String message, int messageType, Icon icon, Object initialValue)
    {
        // Both the option type and the button labels default to the YES_NO() set here, with the
        // caller's initial value preselected.
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon,
                ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()),
                initialValue);
    } // showConfirm


    @Override
    public int showConfirm(String message, int messageType, int optionType, Object[] options)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null,
                optionType, options);
    } // showConfirm


    @Override
    public int showConfirm(String message, int messageType, int optionType, Object initialValue)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null,
                optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
    } // showConfirm


    @Override
    public int showConfirm(String message, int messageType, Object[] options, Object initialValue)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null,
                ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    } // showConfirm


    @Override
    public int showConfirm(String message, Icon icon, int optionType, Object[] options)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
                ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    } // showConfirm


    @Override
    public int showConfirm(String message, Icon icon, int optionType, Object initialValue)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
                ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType,
                ZentaviaWidget.objectsFromType(optionType), initialValue);
    } // showConfirm


    @Override
    public int showConfirm(String message, Icon icon, Object[] options, Object initialValue)
    {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
                ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options),
                options, initialValue);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType)
    {
        // Options are generated from the option type and no initial value is chosen, so
        // JOptionPane picks its own default button.
        return showConfirm(message, title, messageType, icon, optionType,
                ZentaviaWidget.objectsFromType(optionType), null);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon,
                           Object[] options)
    {
        return showConfirm(message, title, messageType, icon,
                ZentaviaWidget.optionTypeFromOptions(options), options);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon,
                           Object initialValue)
    {
        // This path passes null options, so JOptionPane draws its standard OK and Cancel buttons
        // instead of generated labels.
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null,
                initialValue);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, int messageType, int optionType,
                           Object[] options)
    {
        return showConfirm(message, title, messageType, null, optionType, options);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, int messageType, int optionType,
                           Object initialValue)
    {
        // Null options again leave the buttons to JOptionPane's standard set for optionType.
        return showConfirm(message, title, messageType, null, optionType, null, initialValue);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, int messageType, Object[] options,
                           Object initialValue)
    {
        return showConfirm(message, title, messageType, null,
                ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, Icon icon, int optionType,
                           Object[] options)
    {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, Icon icon, int optionType,
                           Object initialValue)
    {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType,
                null, initialValue);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, Icon icon, Object[] options,
                           Object initialValue)
    {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(),
                icon, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon,
                           int optionType, Object[] options)
    {
        // The single step before the dialog; it only adds a null initial value.
        return showConfirm(message, title, messageType, icon, optionType, options, null);
    } // showConfirm


    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon,
                           int optionType, Object[] options, Object initialValue)
    {
        // Every showConfirm overload ends here. JOptionPane returns the index of the chosen entry
        // when options is non-null, one of its option constants when options is null, and
        // CLOSED_OPTION when the dialog is closed without a choice.
        return JOptionPane.showOptionDialog(getComponent(), message, title, optionType, messageType,
                icon, options, initialValue);
    } // showConfirm


    @Override
    public String showInput(String message)
    {
        // Chain example: showInput("Name?") picks PLAIN_MESSAGE(), a null icon, titleFromType for
        // the title, and null options and initial value before reaching the dialog.
        return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
    } // showInput


    @Override
    public String showInput(String message, String title)
    {
        // The (Icon) cast picks the icon overload; a bare null would be ambiguous between several
        // three-argument overloads.
        return showInput(message, title, (Icon) null);
    } // showInput


    @Override
    public String showInput(String message, int type)
    {
        return showInput(message, type, (Icon) null);
    } // showInput


    @Override
    public String showInput(String message, Icon icon)
    {
        return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    } // showInput


    @Override
    public String showInput(String message, Object[] options)
    {
        return showInput(message, (Icon) null, options);
    } // showInput


    @Override
    public String showInput(String message, Object initialValue)
    {
        // A String argument binds to showInput(String, String) as a title, not here; to pass text
        // as the initial value it must be typed as Object.
        return showInput(message, (Icon) null, initialValue);
    } // showInput


    @Override
    public String showInput(String message, String title, int type)
    {
        return showInput(message, title, type, (Icon) null);
    } // showInput


    @Override
    public String showInput(String message, String title, Icon icon)
    {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    } // showInput


    @Override
    public String showInput(String message, String title, Object[] options)
    {
        return showInput(message, title, (Icon) null, options);
    } // showInput


    @Override
    public String showInput(String message, String title, Object initialValue)
    {
        return showInput(message, title, (Icon) null, initialValue);
    } // showInput


    @Override
    public String showInput(String message, int type, Icon icon)
    {
        return showInput(message, ZentaviaWidget.titleFromType(type), type, icon);
    } // showInput


    @Override
    public String showInput(String message, int type, Object[] options)
    {
        // The title comes from the message type, and an int argument always selects this int
        // overload over the Object one.
        return showInput(message, ZentaviaWidget.titleFromType(type), type, options);
    } // showInput


    @Override
    public String showInput(String message, int type, Object initialValue)
    {
        return showInput(message, ZentaviaWidget.titleFromType(type), type, initialValue);
    } // showInput


    @Override
    public String showInput(String message, Icon icon, Object[] options)
    {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
                ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    } // showInput


    @Override
    public String showInput(String message, Icon icon, Object initialValue)
    {
        // Null options give a free-text field, prefilled with the initial value when there is one.
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
                ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
    } // showInput


    @Override
    public String showInput(String message, Object[] options, Object initialValue)
    {
        // With options and no icon, the dialog offers a choice among the options instead of a text
        // field.
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()),
                ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
    } // showInput


    @Override
    public String showInput(String message, String title, int type, Icon icon)
    {
        return showInput(message, title, type, icon, null);
    } // showInput


    @Override
    public String showInput(String message, String title, int type, Object[] options)
    {
        return showInput(message, title, type, null, options);
    } // showInput


    @Override
    public String showInput(String message, String title, int type, Object initialValue)
    {
        // Both nulls are needed to reach the six-argument overload, the only one that passes an
        // initial value without options or an icon.
        return showInput(message, title, type, null, null, initialValue);
    } // showInput


    @Override
    public String showInput(String message, String title, Icon icon, Object[] options)
    {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    } // showInput


    @Override
    public String showInput(String message, String title, Icon icon, Object initialValue)
    {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initialValue);
    } // showInput


    @Override
    public String showInput(String message, String title, Object[] options, Object initialValue)
    {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, options, initialValue);
    } // showInput


    @Override
    public String showInput(String message, String title, int type, Icon icon, Object[] options)
    {
        // Only adds a null initial value before the final overload.
        return showInput(message, title, type, icon, options, null);
    } // showInput


    @Override
    public String showInput(String message, String title, int type, Icon icon, Object[] options,
                            Object initialValue)
    {
        // A chosen option that is not a String is returned as its string form. Null means the
        // dialog was cancelled.
        return Objects.toString(JOptionPane.showInputDialog(getComponent(), message, title, type, icon,
                options, initialValue), null);
    } // showInput


    @Override
    public Window getWindow()
    {
        // Null when the component is not inside any window, for example before the table shows it;
        // otherwise the ancestor is cast to the framework Window type, so it must be of that type.
        return (Window) SwingUtilities.getWindowAncestor(getComponent());
    } // getWindow
} // ZentaviaCellEditor
