/*
 * A Swing combo box that keeps its items in a ZentaviaDropdownModel and draws them with a
 * ZentaviaDropdownRenderer, which gets display text from ZentaviaDropdownLabels. It also
 * implements the fluent ZentaviaWidget API, whose setters return the dropdown itself through
 * getWidget(). Every constructor chains down to the four-argument one, which sets up the model,
 * renderer, ComboBoxUI, font, listeners, border and colours in that order. Colour and font
 * settings are kept in fields and pushed to both the component and the renderer; redraw() applies
 * them again when settings change. Selection goes straight through the model, and the many dialog
 * overloads narrow down to three JOptionPane calls.
 */
package com.zentavia.client.gui.swing.widgets.dropdown;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.laf.ComboBoxUI;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaBorder;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.client.gui.swing.widgets.listeners.BackgroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ForegroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ZentaviaListener;
import com.zentavia.client.gui.swing.widgets.listeners.StateListener;
import com.zentavia.client.gui.swing.widgets.listeners.TextListener;
import com.zentavia.client.gui.swing.widgets.listeners.VisibilityListener;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.util.CommonUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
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
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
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
 * Wrapper to {@link JComboBox} using a {@link ZentaviaDropdownLabels} to set display names or tooltips to combo items.
 *
 * Can be set with a {@link Comparator} to order the items, centered in alignment and with an empty option on top.
 *
 * The global format is set with one of the {@link com.zentavia.client.gui.laf} predefined laf, you can partially fine-tune the appearance with {@link #background}, {@link #foreground} and {@link #font}.
 *
 * Will also log selections (log level info) and trigger state listeners on enabled status changes.
 *
 * @param <I> ZentaviaDropdown generics.
 *
 * @see ZentaviaDropdownRenderer
 */
public class ZentaviaDropdown<I>
    extends JComboBox<I> implements ZentaviaWidget<ZentaviaDropdown<I>> {
//==========
// ATTRIBUTES
//==========

    /**
     * Logger.
     */
    protected Logger log_ = LoggerFactory.getLogger(this.getClass());


    /**
     * Background color.
     */
    private Theme.Color background_;

    /**
     * Foreground color.
     */
    private Theme.Color foreground_;

    /**
     * Font size.
     */
    private int fontSize_;


    /**
     * Widget identifier (as {@link Enum}).
     */
    private Enum widgetId_;


    /**
     * {@code True} if we should log changes.
     */
    private boolean loggable_;

    /**
     * Custom {@link ComboBoxUI};
     */
    private ComboBoxUI ui_;

    /**
     * {@link ZentaviaDropdownLabels}.
     */
    private ZentaviaDropdownLabels<I> labels_;


    /**
     * Listeners.
     */
    private List<ZentaviaListener> listeners_;


//==========
// CONSTRUCTORS
//==========

    /**
     * {@inheritDoc}
     *
     * Will use a {@link ZentaviaDropdownLabels} {@code #toString}
     * method to get item labels.
     *
     * @see ZentaviaDropdown#ZentaviaDropdown(ZentaviaDropdownModel)
     */
    public ZentaviaDropdown() {
        // Builds a list model with no comparator. It then goes through the model-only constructor,
        // which adds default labels, a big cell gap and no centring.
        this(new ZentaviaDropdownListModel<I>());
    }

    /**
     * {@inheritDoc}
     *
     * Will use a {@link ZentaviaDropdownLabels} {@code #toString}
     * method to get item labels.
     *
     * @see ZentaviaDropdown#ZentaviaDropdown(ZentaviaDropdownModel, boolean)
     */
    public ZentaviaDropdown(boolean useUI) {
        // Same as the no-argument constructor, except that the caller chooses the useUI flag
        // passed on to the renderer.
        this(new ZentaviaDropdownListModel<I>(), useUI);
    }


    /**
     * {@inheritDoc}
     *
     * Will use a {@link ZentaviaDropdownListModel} with no comparator
     * to list items.
     *
     * @see ZentaviaDropdown#ZentaviaDropdown(ZentaviaDropdownModel, ZentaviaDropdownLabels, boolean)
     */
    public ZentaviaDropdown(ZentaviaDropdownLabels<I> labels) {
        // Uses the caller's labels with an unordered list model. useUI is fixed to true and
        // centring stays off through the three-argument chain.
        this(new ZentaviaDropdownListModel<I>(), labels, true);
    }

    /**
     * {@inheritDoc}
     *
     * Will use a {@link ZentaviaDropdownListModel} with no comparator
     * to list items.
     *
     * @see ZentaviaDropdown#ZentaviaDropdown(ZentaviaDropdownModel, ZentaviaDropdownLabels, boolean)
     */
    public ZentaviaDropdown(ZentaviaDropdownLabels<I> labels, Boolean useUI) {
        // useUI is a boxed Boolean that is unboxed when passed on, so a null value throws
        // NullPointerException here.
        this(new ZentaviaDropdownListModel<I>(), labels, useUI);
    }

    /**
     * {@inheritDoc}
     *
     * Will use a {@link ZentaviaDropdownListModel} with no comparator
     * to list items.
     */
    public ZentaviaDropdown(ZentaviaDropdownLabels<I> labels, Boolean useUI, boolean center) {
        // The only convenience constructor that exposes the center flag. It goes straight to the
        // four-argument constructor with a fresh list model.
        this(new ZentaviaDropdownListModel<I>(), labels, useUI, center);
    }


    /**
     * Builds a {@link ZentaviaDropdown} with comparator passed for list model.
     *
     * @param comparator Comparator to order items in {@link ZentaviaDropdownListModel}.
     *
     * @see ZentaviaDropdown#ZentaviaDropdown(ZentaviaDropdownModel)
     */
    public ZentaviaDropdown(Comparator<I> comparator) {
        // Any ordering is left to the list model built around the comparator. Labels and renderer
        // settings come from the model-only constructor.
        this(new ZentaviaDropdownListModel<>(comparator));
    }


    /**
     * {@inheritDoc}
     *
     * With a model, will use a {@link ZentaviaDropdownLabels} {@code #toString}
     * method to get item labels.
     *
     * @see ZentaviaDropdown#ZentaviaDropdown(ZentaviaDropdownModel, boolean)
     */
    public ZentaviaDropdown(ZentaviaDropdownModel<I> model) {
        // Default labels are a fresh ZentaviaDropdownLabels, so item text comes from that class's
        // default behaviour.
        this(model, new ZentaviaDropdownLabels<>(), true);
    }

    /**
     * {@inheritDoc}
     *
     * With a model, will use a {@link ZentaviaDropdownLabels} {@code #toString}
     * method to get item labels.
     */
    public ZentaviaDropdown(ZentaviaDropdownModel<I> model, boolean useUI) {
        // Same as the model-only constructor, but lets the caller turn off the big cell gap.
        this(model, new ZentaviaDropdownLabels<I>(), useUI);
    }


    /**
     * Builds a {@link ZentaviaDropdown} with comparator
     * passed for list model and with labels passed.
     *
     * @param comparator Comparator to order items in {@link ZentaviaDropdownListModel}.
     * @param labels Labels used for {@link javax.swing.ListCellRenderer}.
     *
     * @see ZentaviaDropdown#ZentaviaDropdown(ZentaviaDropdownModel, ZentaviaDropdownLabels, boolean)
     */
    public ZentaviaDropdown(Comparator<I> comparator, ZentaviaDropdownLabels<I> labels) {
        // Pairs an ordered list model with the caller's labels. useUI is true and centring is off.
        this(new ZentaviaDropdownListModel<>(comparator), labels, true);
    }


    /**
     * Builds a {@link ZentaviaDropdown}.
     *
     * @param model The {@link ZentaviaDropdownModel}.
     * @param labels Labels used for {@link ZentaviaDropdownRenderer}.
     *
     * @see ZentaviaDropdown#ZentaviaDropdown(ZentaviaDropdownModel, ZentaviaDropdownLabels, boolean)
     */
    public ZentaviaDropdown(ZentaviaDropdownModel<I> model, ZentaviaDropdownLabels<I> labels) {
        // Keeps the caller's model and labels, with useUI set to true through the three-argument
        // constructor.
        this(model, labels, true);
    }


    /**
     * {@inheritDoc}
     *
     * @param model The {@link ZentaviaDropdownModel}.
     * @param labels Labels used for {@link ZentaviaDropdownRenderer}.
     * @param useUI {@code True} to use a big cell gap in the renderer. {@code False} otherwise.
     *
     * @see ZentaviaDropdownRenderer#ZentaviaDropdownRenderer(ZentaviaDropdownLabels)
     */
    public ZentaviaDropdown(ZentaviaDropdownModel<I> model, ZentaviaDropdownLabels<I> labels, boolean useUI) {
        // center is false here, so the renderer is built by the two-argument setRenderer and gets
        // no centre() call.
        this(model, labels, useUI, false);
    }


    /**
     * {@inheritDoc}
     *
     * @param model The {@link ZentaviaDropdownModel}.
     * @param labels Labels used for {@link ZentaviaDropdownRenderer}.
     * @param useUI {@code True} to use a big cell gap in the renderer. {@code False} otherwise.
     * @param center {@code True} to align horizontally and vertically elements of the combo in the center.
     *                           {@code False} otherwise.
     *
     * @see ZentaviaDropdown#loggable
     * @see ZentaviaDropdown#setRenderer(ZentaviaDropdownLabels, boolean, boolean)
     * @see ZentaviaDropdown#border
     * @see ZentaviaDropdown#background
     * @see ZentaviaDropdown#foreground
     */
    public ZentaviaDropdown(ZentaviaDropdownModel<I> model,
                           ZentaviaDropdownLabels<I> labels,
                           boolean useUI,
                           boolean center) {
        // The model passed here is the one getModel() casts back to ZentaviaDropdownModel, so it
        // must never be a plain ComboBoxModel.
        super(model);

        // Every instance gets the same component name whatever its widget id. toString() and the
        // logs use the widget id instead.
        setName("ZentaviaZentavia");

        // Default id is Id.ComboBox, so toString() returns "ComboBox" until widgetId() is changed.
        widgetId(Id.ComboBox);

        // The list has to exist before any listener(ZentaviaListener) overload runs, because those
        // overloads add to it through listeners().
        listeners_ = new ArrayList<>();


        //Activate log entries
        loggable();


        //Set renderer with labels
        if (center) {
            // The three-argument overload also calls center() on the renderer, so both the closed
            // box and the popup cells start centred.
            setRenderer(labels, useUI, center);
        } else {
            // Uncentred renderer. Alignment can still be changed later through the alignment
            // methods, which work on this renderer.
            setRenderer(labels, useUI);
        }


        //Set combo box graphics
        ui_ = new ComboBoxUI();
        // The UI is also kept in ui_ so that background(), noBorder() and redraw() can reach it.
        // The colours are applied after this point so they reach the UI as well.
        setUI(ui_);

        
        //Set font
        fontName(Colors.getFontName()).fontSize(0).plain();


        //Log selections and trigger state listeners on enabled change
        listener((ActionListener) e -> {
            // loggable_ is read each time an action event fires, so nonLoggable() after
            // construction silences the log. The "enabled" property listener chained after this
            // one calls triggerState with the inverse of isEnabled().
            if (loggable_) {
                // The message uses toString(), so with the default id a selection of an item whose
                // string is "Red" logs "Selected ComboBox: Red".
                log_.info("Selected " + toString() + ": " + getSelectedItem());
            }
        }).listener("enabled", evt -> ZentaviaWidget.triggerState(!isEnabled(), this));

        // The border is set before the colours. noBorder() later removes it and also turns off
        // border painting in the UI.
        border(new ZentaviaBorder(this, 1, 1, 1, 1).background(Theme.Color.BORDER_BACKGROUND));


        // The colours come last, after ui_ exists, so background() passes the colour to the
        // ComboBoxUI as well as to the component.
        foreground(Theme.Color.TEXT_FIELD_FOREGROUND).background(Theme.Color.TEXT_BG);
    }


//==========
// ZENTAVIA METHODS
//==========


//==========
// MODEL METHODS

    /**
     * {@inheritDoc}
     *
     * Will use a {@link ZentaviaDropdownListModel} with no comparator.
     */
    public ZentaviaDropdown<I> setModel() {
        // Installs a fresh list model with no comparator through the typed overload, which keeps
        // the cast in getModel() valid.
        return getWidget().setModel(new ZentaviaDropdownListModel<>());
    }


    /**
     * {@inheritDoc}
     *
     * Will use a {@link ZentaviaDropdownListModel}.
     *
     * @param comparator Comparator to order items in {@link ZentaviaDropdownListModel}.
     *
     */
    public ZentaviaDropdown<I> setModel(Comparator<I> comparator) {
        // Same as the no-argument setModel, but the new list model orders items with the given
        // comparator.
        return getWidget().setModel(new ZentaviaDropdownListModel<>(comparator));
    }


    /**
     * {@inheritDoc}
     *
     * @see ZentaviaDropdown#getModel
     */
    public ZentaviaDropdown<I> setModel(ZentaviaDropdownModel<I> model) {
        // JComboBox.setModel stores the model in dataModel and fires a "model" property change.
        // getModel() reads that field back.
        super.setModel(model);

        // Returns the dropdown for chaining, not the model.
        return getWidget();
    }


    /**
     * @see ZentaviaDropdown#setModel()
     */
    @Override
    public ZentaviaDropdownModel<I> getModel() {
        // The cast holds because every constructor and setModel overload in this class installs a
        // ZentaviaDropdownModel.
        return (ZentaviaDropdownModel<I>) dataModel;
    }


//==========
// LABEL METHODS

    /**
     * {@inheritDoc}
     *
     * @param labels Labels used for {@link ZentaviaDropdownRenderer}.
     * @param useUI {@code True} to use a big cell gap in the renderer. {@code False} otherwise.
     *
     * @see ZentaviaDropdown#setRenderer
     */
    public ZentaviaDropdown<I> setRenderer(ZentaviaDropdownLabels<I> labels, boolean useUI) {
        // The same labels object is stored for select(), which compares label texts, and is handed
        // to the renderer. A later change to these labels affects both.
        labels_ = labels;
        // A new renderer replaces the old one. Alignment, font or gap settings made on the old
        // renderer are not carried over.
        super.setRenderer(new ZentaviaDropdownRenderer<>(labels_)
                                            .differentSelectionColor().bigCellGap(useUI));

        // Returns the dropdown itself through getWidget() for chaining.
        return getWidget();
    }


    /**
     * Sets a renderer with centered items.
     *
     * @see ZentaviaDropdown#setRenderer(ZentaviaDropdownLabels, boolean)
     */
    public ZentaviaDropdown<I> setRenderer(ZentaviaDropdownLabels<I> labels, boolean useUI, boolean center) {
        // Same as the two-argument overload, with the labels stored for select().
        labels_ = labels;
        // Same chain as the uncentred overload, with center() added as its last step.
        super.setRenderer(new ZentaviaDropdownRenderer<>(labels_)
                                            .differentSelectionColor()
                                            .bigCellGap(useUI)
                                            .center());

        return getWidget();
    }


//==========
// ITEM METHODS

    /**
     * {@inheritDoc}
     *
     * @param items Items to add.
     *
     * @see ZentaviaDropdown#addItem
     */
    public ZentaviaDropdown<I> addItems(List<I> items) {
        // Items are added one by one, in list order, through JComboBox.addItem. A null list throws
        // NullPointerException from the loop.
        for (I item : items) {
            addItem(item);
        }

        return getWidget();
    }


    /**
     * Increases spacing between cells in dropdown.
     */
    public ZentaviaDropdown<I> bigCellGap() {
        // Only a ZentaviaDropdownRenderer supports the gap. Any other renderer is left unchanged
        // and a warning is logged.
        if (getRenderer() instanceof ZentaviaDropdownRenderer<?>) {
            ((ZentaviaDropdownRenderer<I>) getRenderer()).bigCellGap(true);
        } else {
            log_.warn("We got a wrong renderer " + getRenderer().getClass() + " in " + widgetId().toString());
        }

        return getWidget();
    }


    /**
     * @see ZentaviaDropdown#setModel()
     */
    @Override
    public I getSelectedItem() {
        // Reads the selection straight from the model, typed as I, rather than through JComboBox's
        // own lookup.
        return getModel().getSelectedItem();
    }


    /**
     * @see ZentaviaDropdown#addItems
     */
    @Override
    public I getItemAt(int index) {
        // Reads the element from the model. What an out-of-range index does is decided by the
        // model.
        return getModel().getElementAt(index);
    }


    @Override
    public void setSelectedItem(Object anObject) {
        // Hands the object straight to the model and skips JComboBox.setSelectedItem. Item and
        // action events, including the selection log, come only from the combo reacting to the
        // model's change notice.
        getModel().setSelectedItem(anObject);
    }


    /**
     * Sets selected item in model.
     *
     * @see ZentaviaDropdownModel#setSelectedItem
     */
    @Override
    public void setSelectedIndex(int index) {
        // Turns the index into an item with getItemAt, then selects that item in the model. The
        // model therefore holds an item, not an index.
        getModel().setSelectedItem(getItemAt(index));
    }


    /**
     * Selects item passed in arg, takes model element compared by label text ignoring case.
     * Will compare items with {@code equals} if there are no labels.
     *
     * @param selected Item object.
     *
     * @return {@code True} if selection worked. {@code False} otherwise.
     *
     * @see ZentaviaDropdown#setSelectedIndex
     * @see ZentaviaDropdownLabels#getText
     */
    public boolean select(I selected) {
        // A null argument leaves the selection unchanged and reports failure without going through
        // the items.
        if (selected == null) {
            return false;
        }

        //For all model elements
        for (int i = 0; i < getItemCount(); ++i) {
            // Labels are checked on each pass. They are null only if a null labels object was
            // passed to a constructor or setRenderer.
            if (labels_ != null) {
                //We have labels, compare their texts
                if (labels_.getText(getItemAt(i)).compareToIgnoreCase(labels_.getText(selected)) == 0) {
                    // The first match wins. For example, with labels "Apple" then "apple",
                    // selecting an item labelled "APPLE" picks index 0.
                    setSelectedIndex(i);  //Select found item, abort loop
                    return true;
                }
            } else {
                //No labels, rely on equals
                if (getItemAt(i).equals(selected)) {
                    // Without labels the list item's equals decides the match. A null element in
                    // the list would throw here.
                    setSelectedIndex(i);  //Select found item, abort loop
                    return true;
                }
            }
        }

        // Reached when nothing matched, and also when the list is empty. The current selection is
        // left unchanged.
        return false;
    }


    /**
     * Adds an empty item on top of the list.
     *
     * @see ZentaviaDropdownModel#firstIsEmpty
     */
    public ZentaviaDropdown<I> firstIsEmpty() {
        // The empty first entry is handled entirely by the model. This method only forwards the
        // call and returns the dropdown.
        getModel().firstIsEmpty();

        return getWidget();
    }


    /**
     * Link a label to this dropdown, labels text color will be set
     * to {@link Theme.Color#FOCUS} when the dropdown gains focus
     * and dropdown will be shown when the label is clicked.
     *
     * @param label Label to add.
     */
    public ZentaviaDropdown<I> label(ZentaviaLabel label) {
        // Clicking the label moves focus to the dropdown first, so the focus listener below
        // colours the label, and then opens the popup.
        label.listener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                ZentaviaDropdown.this.requestFocus();
                ZentaviaDropdown.this.showPopup();
            }
        });

        // The focus listener is added to the dropdown, not to the label. Calling label() twice
        // adds two listeners, each with its own saved colour.
        listener(new FocusAdapter() {
            Theme.Color fg;

            {
                // The label's colour is saved when label() runs. focusLost restores that saved
                // value, so any colour set on the label in between is overwritten.
                fg = label.foreground();
            }

            public void focusGained(FocusEvent e) {
                // Highlights the linked label while the dropdown has focus.
                label.foreground(Theme.Color.FOCUS);
            }

            public void focusLost(FocusEvent e) {
                // Puts back the colour saved when the label was linked.
                label.foreground(fg);
            }
        });

        // Returns the dropdown so that linking can be chained.
        return getWidget();
    }


    @Override
    public String toString() {
        // With a null id the text is "Zentavia " plus the selected text, so a selected "Red" gives
        // "Zentavia Red". Otherwise it is the enum constant's name.
        return widgetId() == null ? "Zentavia " + text() : widgetId().name();
    }


//==========
// WIDGET METHODS


    @Override
    public void redraw(ISettingsModel settingsModel, ChangedSettings changed) {

        // Calls each setter with its own stored value, so Colors.get looks up the theme colours
        // again. For example, TEXT_BG is resolved to the current theme's colour.
        if (changed.requiresRedraw()) {
            background(background()).foreground(foreground()).fontSize(fontSize());

            // The UI redraws itself only if one was installed through the constructor.
            if (ui_ != null) {
                ui_.redraw();
            }

            // Passes the current selection back to the model through setSelectedIndex, after the
            // colours and font have been set again.
            setSelectedIndex(getSelectedIndex());
        }

        // The renderer is redrawn even when requiresRedraw() is false, so the renderer decides for
        // itself what the changes require.
        if (getRenderer() instanceof ZentaviaDropdownRenderer<?>) {
            ((ZentaviaDropdownRenderer<I>) getRenderer()).redraw(settingsModel, changed);
        } else {
            // A foreign renderer is skipped with a warning; the message builds its text from
            // widgetId().
            log_.warn("We got a wrong renderer " + getRenderer().getClass() + " in " + widgetId().toString());
        }
    }


    @Override
    public ZentaviaDropdown<I> widgetId(Enum widgetId) {
        // Any enum constant is accepted. A null id switches toString() to its selection-based
        // fallback.
        widgetId_ = widgetId;

        return getWidget();
    }


    @Override
    public Enum widgetId() {
        // Returns the stored id, which is Id.ComboBox unless changed.
        return widgetId_;
    }


    @Override
    public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId) {
        // A renderer whose id matches is returned directly. Any other id is looked up through
        // ZentaviaRedrawable.
        if (getRenderer() instanceof ZentaviaDropdownRenderer<?>
            && ((ZentaviaDropdownRenderer<I>) getRenderer()).widgetId() == widgetId) {
            // The renderer is returned when its id is the same enum constant as the one asked for.
            return (R) getRenderer();
        }

        // Any other id is looked up through ZentaviaRedrawable.getWidget with this dropdown as the
        // root.
        return ZentaviaRedrawable.getWidget(widgetId, this);
    }


    @Override
    public ZentaviaDropdown<I> background(Theme.Color... color) {
        // The previous colour is captured first so that triggerBackground receives the old value.
        Theme.Color oldValue = background();

        // Only the first argument is used and the rest are ignored. A call with no arguments
        // throws ArrayIndexOutOfBoundsException.
        background_ = color[0];

        // The UI gets the theme colour as well, because it paints parts that setBackground does
        // not reach.
        if (ui_ != null) {
            ui_.background(background_);
        }

        // The theme colour is turned into an actual colour through Colors.get each time this runs.
        setBackground(Colors.get(background()));

        // Fired after both the field and the component have changed, with the old value for
        // comparison.
        ZentaviaWidget.triggerBackground(oldValue, this);


        // Returns the dropdown for chaining.
        return getWidget();
    }


    @Override
    public Theme.Color background() {
        // The stored theme colour, which redraw() applies again.
        return background_;
    }


    @Override
    public ZentaviaDropdown<I> foreground(Theme.Color... color) {
        // The old colour is captured for triggerForeground, as in background().
        Theme.Color oldValue = foreground();

        // Only the first argument is used, and an empty call throws
        // ArrayIndexOutOfBoundsException.
        foreground_ = color[0];

        // Unlike background(), the colour is not passed to the UI.
        setForeground(Colors.get(foreground()));

        // Fired after the component has changed.
        ZentaviaWidget.triggerForeground(oldValue, this);


        return getWidget();
    }


    @Override
    public Theme.Color foreground() {
        return foreground_;
    }


    /**
     * {@inheritDoc}
     *
     * Will use {@link ZentaviaWidget#makeFont} to make font and set it for dropdown and renderer.
     */
    @Override
    public ZentaviaDropdown<I> font(String name, int size, int style, float spacing, boolean ligature) {
        // The requested size is stored as given, and fontSize() returns it. After construction it
        // is 0, whatever size makeFont produced, and redraw() passes this stored value back into
        // font().
        fontSize_ = size;


        //Set font
        setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));


        //Set renderer font
        if (getRenderer() instanceof ZentaviaDropdownRenderer<?>) {
            ((ZentaviaDropdownRenderer<I>) getRenderer()).font(name, size, style, spacing, ligature);
        } else {
            // With a foreign renderer only the combo's own font changes and a warning is logged.
            log_.warn("We got a wrong renderer " + getRenderer().getClass() + " in " + widgetId().toString());
        }


        // Every font overload ends in the method above, and each fills missing parts from the
        // current state.
        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> font(String name, int size, int style, float spacing) {
        // The ligature setting comes from the current font's LIGATURES attribute.
        return font(name, size, style, spacing, fontLigature());
    }


    @Override
    public ZentaviaDropdown<I> font(String name, int size, int style, boolean ligature) {
        // The spacing comes from the current font's TRACKING attribute, or 0 if there is none.
        return font(name, size, style, fontSpacing(), ligature);
    }


    @Override
    public ZentaviaDropdown<I> font(String name, int size, int style) {
        // Keeps the current spacing and ligature settings.
        return font(name, size, style, fontSpacing());
    }


    @Override
    public ZentaviaDropdown<I> font(String name, int size, float spacing, boolean ligature) {
        // The style comes from getFont().getStyle(), so bold or italic is kept.
        return font(name, size, fontStyle(), spacing, ligature);
    }


    @Override
    public ZentaviaDropdown<I> font(String name, int size, float spacing) {
        // Keeps the current style and ligature settings.
        return font(name, size, fontStyle(), spacing);
    }


    @Override
    public ZentaviaDropdown<I> font(String name, int size, boolean ligature) {
        // Keeps the current style and spacing.
        return font(name, size, fontStyle(), ligature);
    }


    @Override
    public ZentaviaDropdown<I> font(String name, int size) {
        // Keeps style, spacing and ligatures, so only the name and size change.
        return font(name, size, fontStyle());
    }


    @Override
    public ZentaviaDropdown<I> font(String name, float spacing, boolean ligature) {
        // The size comes from the fontSize_ field, not from the current font.
        return font(name, fontSize(), spacing, ligature);
    }


    @Override
    public ZentaviaDropdown<I> font(String name, float spacing) {
        // Keeps the stored size, style and ligature settings.
        return font(name, fontSize(), spacing);
    }


    @Override
    public ZentaviaDropdown<I> font(String name, boolean ligature) {
        // Keeps the stored size, style and spacing.
        return font(name, fontSize(), ligature);
    }


    @Override
    public ZentaviaDropdown<I> font(int size, int style, float spacing, boolean ligature) {
        // The name comes from the current font, so only the other four parts change.
        return font(fontName(), size, style, spacing, ligature);
    }


    @Override
    public ZentaviaDropdown<I> font(int size, int style, float spacing) {
        // Keeps the current name and ligature settings.
        return font(fontName(), size, style, spacing);
    }


    @Override
    public ZentaviaDropdown<I> font(int size, int style, boolean ligature) {
        // Keeps the current name and spacing.
        return font(fontName(), size, style, ligature);
    }


    @Override
    public ZentaviaDropdown<I> font(int size, int style) {
        // Keeps the current spacing and, through the chain, the ligature setting.
        return font(size, style, fontSpacing());
    }


    @Override
    public ZentaviaDropdown<I> font(int size, float spacing) {
        // Keeps the current style, spacing, name and ligatures.
        return font(size, fontStyle(), spacing);
    }


    @Override
    public ZentaviaDropdown<I> font(int size, boolean ligature) {
        // Keeps the current name, style and spacing.
        return font(fontName(), size, ligature);
    }


    @Override
    public ZentaviaDropdown<I> font(float spacing, boolean ligature) {
        // Size, style and name stay as they are.
        return font(fontName(), spacing, ligature);
    }


    @Override
    public ZentaviaDropdown<I> fontName(String name) {
        // Keeps the stored size. In the constructor that is still 0 when the theme font name is
        // applied.
        return font(name, fontSize());
    }


    @Override
    public String fontName() {
        // Read from the live font, so it reflects the last setFont, whoever called it.
        return getFont().getName();
    }


    @Override
    public ZentaviaDropdown<I> fontSize(int size) {
        // Changes only the size, by way of the name-and-size overload.
        return font(fontName(), size);
    }


    @Override
    public int fontSize() {
        // Returns the stored field, not getFont().getSize(). The two can differ.
        return fontSize_;
    }


    @Override
    public ZentaviaDropdown<I> fontStyle(int style) {
        // Changes only the style, keeping the name and the stored size.
        return font(fontName(), fontSize(), style);
    }


    @Override
    public int fontStyle() {
        // Read from the live font, like fontName().
        return getFont().getStyle();
    }


    @Override
    public ZentaviaDropdown<I> plain() {
        // Goes plain → fontStyle(PLAIN) → font(name, size, PLAIN) → the spacing overload → the
        // five-argument font(), keeping spacing and ligatures.
        return fontStyle(Font.PLAIN);
    }


    @Override
    public ZentaviaDropdown<I> bold() {
        // Same chain as plain() with Font.BOLD.
        return fontStyle(Font.BOLD);
    }


    @Override
    public ZentaviaDropdown<I> italic() {
        // Same chain as plain() with Font.ITALIC.
        return fontStyle(Font.ITALIC);
    }


    @Override
    public ZentaviaDropdown<I> fontSpacing(float spacing) {
        // Changes only the TRACKING value. Name, size, style and ligatures are kept.
        return font(fontName(), spacing);
    }


    @Override
    public float fontSpacing() {
        // A font without a TRACKING attribute counts as spacing 0.
        if (getFont().getAttributes().get(TextAttribute.TRACKING) != null) {
            // The attribute value is unboxed from its Float form.
            return (float) getFont().getAttributes().get(TextAttribute.TRACKING);
        } else {
            return 0;
        }
    }


    @Override
    public ZentaviaDropdown<I> fontLigature(boolean enable) {
        // Changes only the ligature setting. Name, size, style and spacing are kept.
        return font(fontName(), enable);
    }


    @Override
    public boolean fontLigature() {
        // A font without a LIGATURES attribute counts as ligatures off.
        if (getFont().getAttributes().get(TextAttribute.LIGATURES) != null) {
            // True only when the attribute equals LIGATURES_ON.
            return ((int) getFont().getAttributes().get(TextAttribute.LIGATURES)) == TextAttribute.LIGATURES_ON;
        } else {
            return false;
        }
    }


    @Override
    @Deprecated
    public ZentaviaDropdown<I> text(String text) {
        // The text comes from the selected item, so setting it always throws.
        throw new UnsupportedOperationException("Can't set a text for a Zentavia");
    }


    @Override
    public String text() {
        // A null selection gives an empty text. isEmpty() therefore reports true when nothing is
        // selected, and also for an item whose string form is blank.
        return Objects.toString(getSelectedItem(), "");
    }


    @Override
    public boolean isEmpty() {
        // Trimming means an item whose string form is only spaces also counts as empty.
        return text().trim().isEmpty();
    }


    @Override
    public ZentaviaDropdown<I> loggable() {
        // Affects only the selection log in the constructor's action listener, which reads the
        // flag on each event.
        loggable_ = true;

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> nonLoggable() {
        // Later selections are no longer logged. Listeners and state triggers are unaffected.
        loggable_ = false;

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> noBorder() {
        // Border painting is turned off in the UI and the Swing border is removed. Both are needed
        // for no border to show.
        ui_.paintBorder(false);

        setBorder(null);

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> border(Border border) {
        // Replaces whatever border is set, including the one from the constructor.
        setBorder(border);

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> topAlign() {
        // Like the other alignment helpers, it affects only the renderer's cells.
        return verticalAlignment(SwingConstants.TOP);
    }


    @Override
    public ZentaviaDropdown<I> rightAlign() {
        // Sets the horizontal alignment to RIGHT on the renderer.
        return horizontalAlignment(SwingConstants.RIGHT);
    }


    @Override
    public ZentaviaDropdown<I> bottomAlign() {
        // Sets the vertical alignment to BOTTOM on the renderer.
        return verticalAlignment(SwingConstants.BOTTOM);
    }


    @Override
    public ZentaviaDropdown<I> leftAlign() {
        // Sets the horizontal alignment to LEFT on the renderer.
        return horizontalAlignment(SwingConstants.LEFT);
    }


    @Override
    public ZentaviaDropdown<I> centerAlign() {
        // Centres the renderer on both axes. The alignment methods only affect a
        // ZentaviaDropdownRenderer; any other renderer gets a warning.
        return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
    }

    @Override
    public ZentaviaDropdown<I> verticalAlignment(int alignment) {
        // The combo box itself has no alignment, so the value goes to the renderer label that
        // draws each cell.
        if (getRenderer() instanceof ZentaviaDropdownRenderer<?>) {
            ((ZentaviaDropdownRenderer<I>) getRenderer()).setVerticalAlignment(alignment);
        } else {
            // With a foreign renderer nothing changes and a warning is logged.
            log_.warn("We got a wrong renderer " + getRenderer().getClass() + " in " + widgetId().toString());
        }

        return getWidget();
    }

    @Override
    public ZentaviaDropdown<I> horizontalAlignment(int alignment) {
        // Same delegation as verticalAlignment, for the horizontal axis.
        if (getRenderer() instanceof ZentaviaDropdownRenderer<?>) {
            ((ZentaviaDropdownRenderer<I>) getRenderer()).setHorizontalAlignment(alignment);
        } else {
            // A foreign renderer is skipped with a warning.
            log_.warn("We got a wrong renderer " + getRenderer().getClass() + " in " + widgetId().toString());
        }

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> size(int width, int height) {
        // The same dimension becomes the current, minimum, maximum and preferred size, so layout
        // managers can neither stretch nor shrink the dropdown.
        Dimension dimension = new Dimension(width, height);

        setSize(dimension);
        setMinimumSize(dimension);
        setMaximumSize(dimension);
        setPreferredSize(dimension);

        return getWidget();
    }


    @Override
    @Deprecated
    public ZentaviaDropdown<I> topMargin(int margin) {
        // Every margin method ends in margin(Insets) and therefore throws. For example,
        // topMargin(4) → verticalMargin(4, 0) → margin(4, 0, 0, 0) → throws.
        return verticalMargin(margin, 0);
    }


    @Override
    @Deprecated
    public ZentaviaDropdown<I> leftMargin(int margin) {
        // Ends in margin(Insets), so it always throws.
        return horizontalMargin(margin, 0);
    }


    @Override
    @Deprecated
    public ZentaviaDropdown<I> bottomMargin(int margin) {
        // Ends in margin(Insets), so it always throws.
        return verticalMargin(0, margin);
    }


    @Override
    @Deprecated
    public ZentaviaDropdown<I> rightMargin(int margin) {
        // Ends in margin(Insets), so it always throws.
        return horizontalMargin(0, margin);
    }


    @Override
    @Deprecated
    public ZentaviaDropdown<I> verticalMargin(int top, int bottom) {
        // Ends in margin(Insets), so it always throws.
        return margin(top, 0, bottom, 0);
    }


    @Override
    @Deprecated
    public ZentaviaDropdown<I> horizontalMargin(int left, int right) {
        // Ends in margin(Insets), so it always throws.
        return margin(0, left, 0, right);
    }


    @Override
    @Deprecated
    public ZentaviaDropdown<I> margin(int top, int left, int bottom, int right) {
        // Builds the Insets only to pass them to the overload that throws.
        return margin(new Insets(top, left, bottom, right));
    }


    @Override
    @Deprecated
    public ZentaviaDropdown<I> margin(Insets insets) {
        // Margins are not supported, so any margin call ends here with
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Margin not supported for Zentavia");
    }


    @Override
    public ZentaviaDropdown<I> listener(MouseAdapter listener) {
        // A MouseAdapter implements all three mouse interfaces, so the same object is registered
        // as a click, wheel and motion listener.
        return listener((MouseListener) listener)
            .listener((MouseWheelListener) listener)
            .listener((MouseMotionListener) listener);
    }


    @Override
    public ZentaviaDropdown<I> listener(MouseListener listener) {
        // Plain Swing registration. The adapter passed by label() is not registered here, because
        // it goes to the label.
        addMouseListener(listener);

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> listener(MouseWheelListener listener) {
        addMouseWheelListener(listener);

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> listener(MouseMotionListener listener) {
        addMouseMotionListener(listener);

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> listener(FocusListener listener) {
        addFocusListener(listener);

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> listener(KeyListener listener) {
        addKeyListener(listener);

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> listener(ActionListener listener) {
        // Action listeners run on selection changes, alongside the logging listener added in the
        // constructor.
        addActionListener(listener);

        return getWidget();
    }


    @Override
    @Deprecated
    public ZentaviaDropdown<I> listener(ChangeListener listener) {
        // Change listeners are not accepted and always throw.
        throw new UnsupportedOperationException("Change Listeners not supported for Zentavia");
    }


    @Override
    public ZentaviaDropdown<I> listener(DocumentListener listener) {
        // Document listeners are not accepted and always throw.
        throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
    }


    @Override
    public ZentaviaDropdown<I> listener(ComponentListener listener) {
        addComponentListener(listener);

        return getWidget();
    }


    @Override
    @Deprecated
    public ZentaviaDropdown<I> listener(ListSelectionListener listener) {
        // Selection listeners are not accepted and always throw.
        throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
    }


    @Override
    public ZentaviaDropdown<I> listener(AncestorListener listener) {
        addAncestorListener(listener);

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> listener(PropertyChangeListener listener) {
        // Receives every bound property change, including "enabled".
        addPropertyChangeListener(listener);

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> listener(String propertyName, PropertyChangeListener listener) {
        // The constructor uses this overload for the "enabled" property.
        addPropertyChangeListener(propertyName, listener);

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> listener(ZentaviaListener<ZentaviaDropdown<I>> listener) {
        // A listener that reports isTextOnly() is rejected before it is stored.
        if (listener.isTextOnly()) {
            throw new UnsupportedOperationException("Text listener not supported for Zentavia");
        }

        // Stored without checking for duplicates, so the same listener added twice is kept twice.
        listeners().add(listener);

        return getWidget();
    }


    @Override
    @Deprecated
    public ZentaviaDropdown<I> listener(TextListener<ZentaviaDropdown<I>> listener) {
        // Routed through the general overload, including its isTextOnly() check.
        return listener((ZentaviaListener<ZentaviaDropdown<I>>) listener);
    }


    @Override
    public ZentaviaDropdown<I> listener(BackgroundListener<ZentaviaDropdown<I>> listener) {
        // All typed listener kinds end up in the same listeners_ list.
        return listener((ZentaviaListener<ZentaviaDropdown<I>>) listener);
    }


    @Override
    public ZentaviaDropdown<I> listener(ForegroundListener<ZentaviaDropdown<I>> listener) {
        // Stored in the shared list like the other typed listeners.
        return listener((ZentaviaListener<ZentaviaDropdown<I>>) listener);
    }


    @Override
    public ZentaviaDropdown<I> listener(VisibilityListener<ZentaviaDropdown<I>> listener) {
        // Stored in the shared list like the other typed listeners.
        return listener((ZentaviaListener<ZentaviaDropdown<I>>) listener);
    }


    @Override
    public ZentaviaDropdown<I> listener(StateListener<ZentaviaDropdown<I>> listener) {
        // Stored in the shared list. The "enabled" property listener from the constructor triggers
        // these through triggerState.
        return listener((ZentaviaListener<ZentaviaDropdown<I>>) listener);
    }


    @Override
    public List<ZentaviaListener> listeners() {
        // Returns the field itself, so anything added through the returned list lands in
        // listeners_.
        return listeners_;
    }


    @Override
    public ZentaviaDropdown<I> layout(String layout) {
        // Empty column and row constraints are passed on.
        return layout(layout, "");
    }


    @Override
    public ZentaviaDropdown<I> layout(String layout, String colConstr) {
        return layout(layout, colConstr, "");
    }


    @Override
    public ZentaviaDropdown<I> layout(String layout, String colConstr, String rowConstr) {
        // Sets a MigLayout on the dropdown itself. Widgets added through addWidget are placed by
        // this layout.
        return layout(new MigLayout(layout, colConstr, rowConstr));
    }


    @Override
    public ZentaviaDropdown<I> layout(LC layout) {
        // The null column and row constraints are passed on to MigLayout.
        return layout(layout, null);
    }


    @Override
    public ZentaviaDropdown<I> layout(LC layout, AC colConstr) {
        return layout(layout, colConstr, null);
    }


    @Override
    public ZentaviaDropdown<I> layout(LC layout, AC colConstr, AC rowConstr) {
        // Builds a MigLayout from the given constraints and installs it through the LayoutManager
        // overload.
        return layout(new MigLayout(layout, colConstr, rowConstr));
    }


    @Override
    public ZentaviaDropdown<I> layout(LayoutManager layout) {
        // Replaces the combo's layout manager, which positions its child components.
        setLayout(layout);

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> addWidget(ZentaviaWidget widget) {
        // A missing id only logs a warning and a stack trace. The widget is still added.
        if (widget.widgetId() == null) {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }

        // The cast requires every ZentaviaWidget passed here to also be an AWT Component.
        add((Component) widget);

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> addWidget(ZentaviaWidget widget, Object constraints) {
        // Same id check as the other addWidget, followed by an add with layout constraints.
        if (widget.widgetId() == null) {
            log_.warn("Adding widget with null id");
            CommonUtil.dumpStackTrace();
        }

        add((Component) widget, constraints);


        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> active(boolean active) {
        // setEnabled fires the "enabled" property change, which the constructor turns into
        // triggerState. For example, deactivate() → setEnabled(false) → triggerState(true, this).
        setEnabled(active);

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> activate() {
        // Enables the dropdown through active(true), so the state trigger fires.
        return active(true);
    }


    @Override
    public ZentaviaDropdown<I> deactivate() {
        // Disables the dropdown through active(false), so the state trigger fires.
        return active(false);
    }


    @Override
    public boolean isActive() {
        // Active state is simply Swing's enabled flag.
        return isEnabled();
    }


    @Override
    public ZentaviaDropdown<I> display(boolean display) {
        // Visibility is Swing's visible flag. No ZentaviaListener is called from here.
        setVisible(display);

        return getWidget();
    }


    @Override
    public ZentaviaDropdown<I> display() {
        // Shows the dropdown through display(true).
        return display(true);
    }


    @Override
    public ZentaviaDropdown<I> conceal() {
        // Hides the dropdown through display(false).
        return display(false);
    }


    @Override
    public boolean isDisplayed() {
        return isVisible();
    }


    @Override
    @Deprecated
    public ZentaviaDropdown<I> image(Theme.Icon... theIcon) {
        // Images are not supported, so this always throws.
        throw new UnsupportedOperationException("Image not supported for Zentavia");
    }


    @Override
    @Deprecated
    public Theme.Icon image() {
        // The getter throws as well, so no image state exists to read.
        throw new UnsupportedOperationException("Image not supported for Zentavia");
    }


    @Override
    public Component[] getMovableSection() {
        // An empty array, so no part of the dropdown counts as a movable section.
        return new Component[0];
    }


    @Override
    public ZentaviaDropdown<I> getWidget() {
        // Returns this; every fluent method returns its result through here.
        return this;
    }


//==========
// JOPTIONPANE METHODS

    @Override
    public ZentaviaDropdown<I> showMessage(String message) {
        // The message chain goes message → icon null → PLAIN_MESSAGE → title from titleFromType →
        // showMessageDialog.
        return showMessage(message, (Icon) null);
    }


    @Override
    public ZentaviaDropdown<I> showMessage(String message, String title) {
        return showMessage(message, title, null);
    }


    @Override
    public ZentaviaDropdown<I> showMessage(String message, int messageType) {
        return showMessage(message, messageType, null);
    }


    @Override
    public ZentaviaDropdown<I> showMessage(String message, Icon icon) {
        // The message type defaults to PLAIN_MESSAGE when only an icon is given.
        return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }


    @Override
    public ZentaviaDropdown<I> showMessage(String message, String title, int messageType) {
        return showMessage(message, title, messageType, null);
    }


    @Override
    public ZentaviaDropdown<I> showMessage(String message, String title, Icon icon) {
        return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }


    @Override
    public ZentaviaDropdown<I> showMessage(String message, int messageType, Icon icon) {
        // The title is derived from the message type, so callers who give a type but no title get
        // a matching title.
        return showMessage(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
    }


    @Override
    public ZentaviaDropdown<I> showMessage(String message, String title, int messageType, Icon icon) {
        // A modal dialog owned by this dropdown. The call blocks until the user closes it.
        JOptionPane.showMessageDialog(getWidget(), message, title, messageType, icon);

        return getWidget();
    }


    @Override
    public int showConfirm(String message) {
        // Every showConfirm overload fills in defaults and ends in the seven-argument version:
        // PLAIN_MESSAGE, titleFromType, YES_NO, optionTypeFromOptions or objectsFromType.
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE());
    }


    @Override
    public int showConfirm(String message, String title) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE());
    }


    @Override
    public int showConfirm(String message, int messageType) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType);
    }


    @Override
    public int showConfirm(String message, Icon icon) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }


    @Override
    public int showConfirm(String message, Object[] options) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options);
    }


    @Override
    public int showConfirm(String message, String title, int messageType) {
        return showConfirm(message, title, messageType, (Icon) null);
    }


    @Override
    public int showConfirm(String message, String title, Icon icon) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }


    @Override
    public int showConfirm(String message, String title, Object[] options) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), options);
    }


    @Override
    public int showConfirm(String message, int messageType, Icon icon) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
    }


    @Override
    public int showConfirm(String message, int messageType, int optionType) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, optionType);
    }


    @Override
    public int showConfirm(String message, int messageType, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
    }


    @Override
    public int showConfirm(String message, Icon icon, Object[] options) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }


    @Override
    public int showConfirm(String message, Object[] options, Object initial) {
        return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initial);
    }


    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon) {
        // A given icon without an option type defaults to YES_NO buttons.
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
    }


    @Override
    public int showConfirm(String message, String title, int messageType, int optionType) {
        return showConfirm(message, title, messageType, null, optionType);
    }


    @Override
    public int showConfirm(String message, String title, int messageType, Object[] options) {
        // The option type is inferred from the option objects given.
        return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
    }


    @Override
    public int showConfirm(String message, String title, int messageType, Object initial) {
        return showConfirm(message, title, messageType, (Icon) null, initial);
    }


    @Override
    public int showConfirm(String message, String title, Icon icon, int optionType) {
        // The button objects are generated from the option type.
        return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
    }


    @Override
    public int showConfirm(String message, String title, Icon icon, Object[] options) {
        return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }


    @Override
    public int showConfirm(String message, String title, Icon icon, Object initial) {
        return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initial);
    }


    @Override
    public int showConfirm(String message, String title, Object[] options, int optionType) {
        return showConfirm(message, title, null, optionType, options);
    }


    @Override
    public int showConfirm(String message, String title, Object[] options, Object initial) {
        // No icon, plain message, and an option type inferred from the options.
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, ZentaviaWidget.optionTypeFromOptions(options), options, initial);
    }


    @Override
    public int showConfirm(String message, int messageType, Icon icon, int optionType) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
    }


    @Override
    public int showConfirm(String message, int messageType, Icon icon, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }


    @Override
    public int showConfirm(String message, int messageType, Icon icon, Object initial) {
        // Both the YES_NO option type and its buttons are filled in, so the initial value refers
        // to those buttons.
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initial);
    }


    @Override
    public int showConfirm(String message, int messageType, int optionType, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, options);
    }


    @Override
    public int showConfirm(String message, int messageType, int optionType, Object initial) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, ZentaviaWidget.objectsFromType(optionType), initial);
    }


    @Override
    public int showConfirm(String message, int messageType, Object[] options, Object initial) {
        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initial);
    }


    @Override
    public int showConfirm(String message, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    }


    @Override
    public int showConfirm(String message, Icon icon, int optionType, Object initial) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType), initial);
    }


    @Override
    public int showConfirm(String message, Icon icon, Object[] options, Object initial) {
        return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initial);
    }

    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
        // Generates the buttons for the option type and passes no initial value.
        return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), null);
    }


    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
    }


    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, Object initial) {
        // This overload defaults to OK_CANCEL with null options, while the overload without a
        // message type uses YES_NO.
        return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initial);
    }


    @Override
    public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
        return showConfirm(message, title, messageType, null, optionType, options);
    }


    @Override
    public int showConfirm(String message, String title, int messageType, int optionType, Object initial) {
        // Options stay null, so JOptionPane shows the standard buttons for the option type.
        return showConfirm(message, title, messageType, null, optionType, null, initial);
    }


    @Override
    public int showConfirm(String message, String title, int messageType, Object[] options, Object initial) {
        return showConfirm(message, title, messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initial);
    }


    @Override
    public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
    }


    @Override
    public int showConfirm(String message, String title, Icon icon, int optionType, Object initial) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, null, initial);
    }


    @Override
    public int showConfirm(String message, String title, Icon icon, Object[] options, Object initial) {
        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, initial);
    }


    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options) {
        return showConfirm(message, title, messageType, icon, optionType, options, null);
    }


    @Override
    public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options, Object initial) {
        // Returns the index of the chosen option, or CLOSED_OPTION when the dialog is closed. With
        // null options it returns the standard option constant that was chosen.
        return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options, initial);
    }


    @Override
    public String showInput(String message) {
        // Every showInput overload fills in defaults and ends in the six-argument version, which
        // calls showInputDialog.
        return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
    }


    @Override
    public String showInput(String message, String title) {
        return showInput(message, title, (Icon) null);
    }


    @Override
    public String showInput(String message, int messageType) {
        return showInput(message, messageType, (Icon) null);
    }

    @Override
    public String showInput(String message, Icon icon) {
        return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }


    @Override
    public String showInput(String message, Object[] options) {
        // A null icon is given so that the Object[] overload is picked over the Object one.
        return showInput(message, (Icon) null, options);
    }


    @Override
    public String showInput(String message, Object initial) {
        // The initial value is passed as an Object, with no options, so the dialog offers a text
        // field.
        return showInput(message, (Icon) null, initial);
    }


    @Override
    public String showInput(String message, String title, int messageType) {
        return showInput(message, title, messageType, (Icon) null);
    }


    @Override
    public String showInput(String message, String title, Icon icon) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }


    @Override
    public String showInput(String message, String title, Object[] options) {
        return showInput(message, title, (Icon) null, options);
    }


    @Override
    public String showInput(String message, String title, Object initial) {
        return showInput(message, title, (Icon) null, initial);
    }


    @Override
    public String showInput(String message, int messageType, Icon icon) {
        return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, icon);
    }


    @Override
    public String showInput(String message, int messageType, Object[] options) {
        return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, options);
    }


    @Override
    public String showInput(String message, int messageType, Object initial) {
        return showInput(message, ZentaviaWidget.titleFromType(messageType), messageType, initial);
    }


    @Override
    public String showInput(String message, Icon icon, Object[] options) {
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }


    @Override
    public String showInput(String message, Icon icon, Object initial) {
        // With no options the dialog shows a text field prefilled with initial.
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initial);
    }


    @Override
    public String showInput(String message, Object[] options, Object initial) {
        // No icon, plain message, and the given options with their initial choice.
        return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), null, options, initial);
    }


    @Override
    public String showInput(String message, String title, int messageType, Icon icon) {
        return showInput(message, title, messageType, icon, null);
    }


    @Override
    public String showInput(String message, String title, int messageType, Object[] options) {
        return showInput(message, title, messageType, null, options);
    }


    @Override
    public String showInput(String message, String title, int messageType, Object initial) {
        // No icon and no options, so the user types free text starting from initial.
        return showInput(message, title, messageType, null, null, initial);
    }


    @Override
    public String showInput(String message, String title, Icon icon, Object[] options) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
    }


    @Override
    public String showInput(String message, String title, Icon icon, Object initial) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, null, initial);
    }


    @Override
    public String showInput(String message, String title, Object[] options, Object initial) {
        return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, options, initial);
    }


    @Override
    public String showInput(String message, String title, int messageType, Icon icon, Object[] options) {
        // No initial choice is passed along with the options.
        return showInput(message, title, messageType, icon, options, null);
    }


    @Override
    public String showInput(String message, String title, int messageType, Icon icon, Object[] options, Object initial) {
        // showInputDialog returns Object. It returns null on cancel, and otherwise the typed text
        // or the chosen entry of options. A non-String option is returned as its string form.
        return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, messageType, icon, options, initial), null);
    }


    @Override
    public Window getWindow() {
        // Returns null when the dropdown is not inside a window yet. The cast requires the
        // top-level window to be the framework's Window type.
        return (Window) SwingUtilities.getWindowAncestor(getWidget());
    }


//==========
// INNER CLASSES

    /**
     * Combo box identifiers.
     */
    public enum Id {
//==========
// ENUM

        /**
         * ComboBox identifier.
         */
        ComboBox
    }
}
