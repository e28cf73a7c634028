package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.listeners.BackgroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ForegroundListener;
import com.zentavia.client.gui.swing.widgets.listeners.ZentaviaListener;
import com.zentavia.client.gui.swing.widgets.listeners.StateListener;
import com.zentavia.client.gui.swing.widgets.listeners.TextListener;
import com.zentavia.client.gui.swing.widgets.listeners.VisibilityListener;
import com.zentavia.comm.dto.Colors;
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
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

/**
 * A titled border exposed through the ZentaviaWidget API. Operations that only make sense for
 * components (layout, sizing, dialogs, visibility, ...) throw an UnsupportedOperationException.
 */
public class ZentaviaTitledBorder extends TitledBorder implements ZentaviaWidget<ZentaviaTitledBorder> {

    public enum Id {TitleBorder}
    protected Theme.Color foreground_;
    private int fontSize_;
    private Enum widgetId_;

    private boolean loggable_;
    private List<ZentaviaListener> listeners_ = new ArrayList<>();

    public ZentaviaTitledBorder(final String title) {
        // The wrapped border is always a ZentaviaLineBorder, which is what makes the casts in
        // background(...) and background() hold; replacing the border object with another type
        // would make those casts throw ClassCastException.
        super(new ZentaviaLineBorder().roundedCorners().thickness(3), title);
        // background and foreground run before font() in this constructor, so nothing they trigger
        // may read titleFont through fontName(), fontStyle(), fontSpacing() or fontLigature()
        // while it is still unset by this class.
        background(Theme.Color.BORDER_BACKGROUND).foreground(Theme.Color.FOREGROUND).centerAlign().topAlign();
        // Size 0 is stored as the starting fontSize_; every overload that omits a size falls back
        // to fontSize(), so a later call such as font("Arial", Font.BOLD) without a size would
        // still pass 0 until a size is set explicitly.
        font("Arial", 0, Font.PLAIN, 0.0F, false);
    }

    public ZentaviaTitledBorder titlePosition(final int position) {

        // The value is stored in titlePosition without translation, unlike verticalAlignment, so
        // it must already be a TitledBorder position constant.
        titlePosition = position;
        return this;
    }

    /**
     * Will return the name of this Widget as per {@link #widgetId(Enum)}.
     * If it hasn't been set, by default it will return "Zentavia".
     *
     * @return the name of this Border.
     */
    @Override
    public String toString() {

        // The name shown comes from the enum constant set through widgetId(Enum), so two borders
        // given the same id print identically.
        return widgetId() == null ? "Zentavia" : widgetId().name();
    }

    @Override
    public void redraw(final ISettingsModel model, final ChangedSettings changedSettings) {

        // Re-applying the current colours pushes them through the setters again, so titleColor is
        // refreshed from Colors.get and the line border receives its colours anew after a settings
        // change; the model and changedSettings arguments are not consulted.
        background(background());
        // foreground(...) fires triggerForeground on every redraw even though the colour value is
        // unchanged, so foreground listeners also run on each redraw.
        foreground(foreground());
    }

    /**
     * Sets the widgetId for this Widget.
     *
     * @param widgetId Any value.
     *
     * @return the ZentaviaWidget.
     */
    @Override
    public ZentaviaTitledBorder widgetId(final Enum widgetId) {

        widgetId_ = widgetId;
        return this;
    }

    /**
     * Returns the widgetId of this Widget.
     *
     * @return any value.
     */
    @Override
    public Enum widgetId() {

        return widgetId_;
    }

    @Override
    public <R extends ZentaviaRedrawable> R getWidget(final Enum widgetId) {

        throw new UnsupportedOperationException("Zentavia can't have any widgets on it");
    }

    /**
     * Sets the background colors of the underlying line border.
     *
     * @param colors      background colors.
     *
     * @return this ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder background(final Theme.Color... colors) {

        ((ZentaviaLineBorder) border).background(colors);
        // getWidget() returns this, so chained setters keep working on the same border.
        return getWidget();
    }

    /**
     * Returns the background color of the underlying line border.
     *
     * @return the background color.
     */
    @Override
    public Theme.Color background() {

        return ((ZentaviaLineBorder) border).background();
    }

    /**
     * Sets the foreground (title text) color. Only the first color is used.
     *
     * @param colors      foreground colors.
     *
     * @return this ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder foreground(final Theme.Color... colors) {

        // The old value is captured before the field is overwritten so the foreground trigger can
        // compare the previous colour with the new one.
        final Theme.Color oldValue = foreground();
        // Only the first color is used and any others are ignored; an empty array throws
        // ArrayIndexOutOfBoundsException here, before any field is changed.
        foreground_ = colors[0];
        // titleColor is what TitledBorder actually paints with, so it must be recomputed from the
        // new foreground_ here; setting only foreground_ would not change the drawn text.
        titleColor = Colors.get(foreground());
        // Listeners are notified only after both foreground_ and titleColor are updated, so a
        // listener that reads foreground() sees the new value.
        ZentaviaWidget.triggerForeground(oldValue, this);
        return getWidget();
    }

    /**
     * Returns the foreground (title text) color.
     *
     * @return the foreground color.
     */
    @Override
    public Theme.Color foreground() {

        return foreground_;
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param name     Name of the font.
     * @param size     Size of the font in points.
     * @param style    Styled can be one of the following:
     *                 <ul>
     *                   <li>Font#PLAIN</li>
     *                   <li>Font#BOLD</li>
     *                   <li>Font#ITALIC</li>
     *                   <li>Style can be a combination of these, for instance: Font#BOLD | Font#ITALIC</li>
     *                 </ul>
     * @param spacing  Represents additional space between letters. For example, if set to 0.5f,
     *                 '11' will measure as wide as '1  1' in the normal font.
     * @param ligature Range: true, false. Whether ligatures should be applied.
     *                 NOTE: Only certain fonts have ligatures.
     * @return this ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final String name, final int size, final int style, final float spacing, final boolean ligature) {

        // The size is kept in this field instead of being read back from titleFont, so fontSize()
        // returns exactly the value last passed in, whatever size makeFont actually produces.
        fontSize_ = size;

        // makeFont is fed fontSize() rather than size, so the field written just above must be set
        // first; swapping the two lines would build the font with the previous size.
        titleFont = ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature);
        return getWidget();
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param name    Name of the font.
     * @param size    Size of the font in points.
     * @param style   Styled can be one of the following:
     *                <ul>
     *                  <li>Font#PLAIN</li>
     *                  <li>Font#BOLD</li>
     *                  <li>Font#ITALIC</li>
     *                  <li>Style can be a combination of these, for instance: Font#BOLD | Font#ITALIC</li>
     *                </ul>
     * @param spacing Represents additional space between letters. For example, if set to 0.5f,
     *                '11' will measure as wide as '1  1' in the normal font.
     * @return this ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final String name, final int size, final int style, final float spacing) {

        // Every partial font overload fills the parameters it lacks from the current titleFont and
        // fontSize_, so each call keeps whatever name, style, spacing and ligature are already
        // applied.
        return font(name, size, style, spacing, fontLigature());
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param name     Name of the font.
     * @param size     Size of the font in points.
     * @param style    Styled can be one of the following:
     *                 <ul>
     *                   <li>Font#PLAIN</li>
     *                   <li>Font#BOLD</li>
     *                   <li>Font#ITALIC</li>
     *                   <li>Style can be a combination of these, for instance: Font#BOLD | Font#ITALIC</li>
     *                 </ul>
     * @param ligature Range: true, false. Whether ligatures should be applied.
     *                 NOTE: Only certain fonts have ligatures.
     * @return this ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final String name, final int size, final int style, final boolean ligature) {

        return font(name, size, style, fontSpacing(), ligature);
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param name  Name of the font.
     * @param size  Size of the font in points.
     * @param style Styled can be one of the following:
     *              <ul>
     *                <li>Font#PLAIN</li>
     *                <li>Font#BOLD</li>
     *                <li>Font#ITALIC</li>
     *                <li>Style can be a combination of these, for instance: Font#BOLD | Font#ITALIC</li>
     *              </ul>
     * @return this ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final String name, final int size, final int style) {

        return font(name, size, style, fontSpacing());
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param name     Name of the font.
     * @param size     Size of the font in points.
     * @param spacing  Represents additional space between letters. For example, if set to .5f,
     *                 '11' will measure as wide as '1  1' in the normal font.
     * @param ligature Range: true, false. Whether ligatures should be applied.
     *                 NOTE: Only certain fonts have ligatures.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final String name, final int size, final float spacing, final boolean ligature) {

        // The style is read from the existing titleFont, so this and the other style-less
        // overloads need a font to be set before they are called.
        return font(name, size, fontStyle(), spacing, ligature);
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param name    Name of the font.
     * @param size    Size of the font in points.
     * @param spacing Represents additional space between letters. For example, if set to .5f,
     *                '11' will measure as wide as '1  1' in the normal font.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final String name, final int size, final float spacing) {

        return font(name, size, fontStyle(), spacing);
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param name     Name of the font.
     * @param size     Size of the font in points.
     * @param ligature Range: true, false. Whether ligatures should be applied.
     *                 NOTE: Only certain fonts have ligatures.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final String name, final int size, final boolean ligature) {

        return font(name, size, fontStyle(), ligature);
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param name Name of the font.
     * @param size Size of the font in points.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final String name, final int size) {

        return font(name, size, fontStyle());
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param name     Name of the font.
     * @param spacing  Represents additional space between letters. For example, if set to .5f,
     *                 '11' will measure as wide as '1  1' in the normal font.
     * @param ligature Range: true, false. Whether ligatures should be applied.
     *                 NOTE: Only certain fonts have ligatures.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final String name, final float spacing, final boolean ligature) {

        // The size used is the stored fontSize_, not titleFont.getSize(), so the two can differ if
        // makeFont changes the size.
        return font(name, fontSize(), spacing, ligature);
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param name    Name of the font.
     * @param spacing Represents additional space between letters. For example, if set to .5f,
     *                '11' will measure as wide as '1  1' in the normal font.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final String name, final float spacing) {

        return font(name, fontSize(), spacing);
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param name     Name of the font.
     * @param ligature Range: true, false. Whether ligatures should be applied.
     *                 NOTE: Only certain fonts have ligatures.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final String name, final boolean ligature) {

        return font(name, fontSize(), ligature);
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param size     Size of the font in points.
     * @param style    Styled can be one of the following:
     *                 <ul>
     *                   <li>Font#PLAIN</li>
     *                   <li>Font#BOLD</li>
     *                   <li>Font#ITALIC</li>
     *                   <li>Style can be a combination of these, for instance: Font#BOLD | Font#ITALIC</li>
     *                 </ul>
     * @param spacing  Represents additional space between letters. For example, if set to .5f,
     *                 '11' will measure as wide as '1  1' in the normal font.
     * @param ligature Range: true, false. Whether ligatures should be applied.
     *                 NOTE: Only certain fonts have ligatures.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final int size, final int style, final float spacing, final boolean ligature) {

        // The name comes from titleFont.getName(), so any overload without a name keeps the
        // current family.
        return font(fontName(), size, style, spacing, ligature);
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param size    Size of the font in points.
     * @param style   Styled can be one of the following:
     *                <ul>
     *                  <li>Font#PLAIN</li>
     *                  <li>Font#BOLD</li>
     *                  <li>Font#ITALIC</li>
     *                  <li>Style can be a combination of these, for instance: Font#BOLD | Font#ITALIC</li>
     *                </ul>
     * @param spacing Represents additional space between letters. For example, if set to .5f,
     *                '11' will measure as wide as '1  1' in the normal font.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final int size, final int style, final float spacing) {

        return font(fontName(), size, style, spacing);
    }

    @Override
    public ZentaviaTitledBorder font(final int size, final int style, final boolean ligature) {
        return font(fontName(), size, style, ligature);
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param size    Size of the font in points.
     * @param style   Styled can be one of the following:
     *                <ul>
     *                  <li>Font#PLAIN</li>
     *                  <li>Font#BOLD</li>
     *                  <li>Font#ITALIC</li>
     *                  <li>Style can be a combination of these, for instance: Font#BOLD | Font#ITALIC</li>
     *                </ul>
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final int size, final int style) {

        return font(size, style, fontSpacing());
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param size    Size of the font in points.
     * @param spacing Represents additional space between letters.
     *                '11' will measure as wide as '1  1' in the normal font.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final int size, final float spacing) {

        return font(size, fontStyle(), spacing);
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param size     Size of the font in points.
     * @param ligature Range: true, false. Whether ligatures should be applied.
     *                 NOTE: Only certain fonts have ligatures.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final int size, final boolean ligature) {

        return font(fontName(), size, ligature);
    }

    /**
     * Changes the font for the text of this ZentaviaTitledBorder.
     *
     * @param spacing  Represents additional space between letters. For example, if set to .5f,
     *                 '11' will measure as wide as '1  1' in the normal font.
     * @param ligature Range: true, false. Whether ligatures should be applied.
     *                 NOTE: Only certain fonts have ligatures.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder font(final float spacing, final boolean ligature) {

        return font(fontName(), spacing, ligature);
    }

    /**
     * Changes the name of the font, if one is already applied.
     *
     * @param name Name of the font.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder fontName(final String name) {

        // Changing only the name still passes through font(name, size), which reads the current
        // style, spacing and ligature, so those settings carry over.
        return font(name, fontSize());
    }

    /**
     * Returns the name of the font.
     *
     * @return the name of the font.
     */
    @Override
    public String fontName() {

        return titleFont.getName();
    }

    /**
     * Changes the font size of the text, if one is already applied.
     *
     * @param size Size of the font in points.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder fontSize(final int size) {

        return font(fontName(), size);
    }

    /**
     * Returns the size, in point, of the font.
     *
     * @return the font size in points.
     */
    @Override
    public int fontSize() {

        return fontSize_;
    }

    /**
     * Changes the style if one is already applied.
     *
     * @param style Styled can be one of the following:
     *              <ul>
     *                <li>Font#PLAIN</li>
     *                <li>Font#BOLD</li>
     *                <li>Font#ITALIC</li>
     *                <li>Style can be a combination of these, for instance: Font#BOLD | Font#ITALIC</li>
     *              </ul>
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder fontStyle(final int style) {

        return font(fontName(), fontSize(), style);
    }

    /**
     * Returns the style of the font.
     *
     * @return the font style.
     */
    @Override
    public int fontStyle() {

        return titleFont.getStyle();
    }

    /**
     * Changes the style if one is already applied.
     *
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder plain() {

        // plain, bold and italic replace the style rather than combining with it; calling bold()
        // and then italic() leaves the font italic only.
        return fontStyle(Font.PLAIN);
    }

    /**
     * Changes the style if one is already applied.
     *
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder bold() {

        return fontStyle(Font.BOLD);
    }

    /**
     * Changes the style if one is already applied.
     *
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder italic() {

        return fontStyle(Font.ITALIC);
    }

    /**
     * Changes the font spacing if one is already applied.
     *
     * @param spacing Represents additional space between letters. For example, if set to .5f,
     *                '11' will measure as wide as '1  1' in the normal font.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder fontSpacing(final float spacing) {

        // Setting only the spacing resolves through font(name, spacing) to the full overload, with
        // size, style and ligature taken from the current state.
        return font(fontName(), spacing);
    }

    /**
     * Returns the font spacing of the font.
     *
     * @return the font spacing.
     */
    @Override
    public float fontSpacing() {

        // TRACKING is absent from the attribute map when the font was made without spacing, so the
        // lookup is null-checked and 0 is returned as the no-spacing value.
        if (titleFont.getAttributes().get(TextAttribute.TRACKING) != null) {
            // The attribute value is cast to Float, which holds only if the font carries TRACKING
            // as a Float.
            return (Float) titleFont.getAttributes().get(TextAttribute.TRACKING);
        }
        return 0;
    }

    /**
     * Changes the font ligature if one is already applied.
     *
     * @param on Range: true, false. Whether ligatures should be applied.
     *           NOTE: Only certain fonts have ligatures.
     * @return the ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder fontLigature(final boolean on) {

        // Setting only the ligature keeps the current size and style and, through font(name, size,
        // style, ligature), the current spacing.
        return font(fontName(), on);
    }

    /**
     * Returns the font ligature of the font.
     *
     * @return the font ligature.
     */
    @Override
    public boolean fontLigature() {

        // Ligatures count as on only when LIGATURES is present and equal to 1, so an absent
        // attribute or any other value reads as false.
        if (titleFont.getAttributes().get(TextAttribute.LIGATURES) != null) {

            // The value is cast to Integer, which holds only if LIGATURES is stored as an Integer
            // in the font's attributes.
            return (Integer) titleFont.getAttributes().get(TextAttribute.LIGATURES) == 1;
        }
        return false;
    }

    /**
     * Changes the text or message displayed in this widget.
     *
     * @param text A String.
     * @return an instance of this ZentaviaWidget.
     */
    @Override
    public ZentaviaTitledBorder text(final String text) {

        // The previous title is read before it is replaced so the text trigger receives both the
        // old and the new value; listeners run after title is assigned.
        final String oldValue = text();
        // null is accepted and stored as is; isEmpty() would then throw NullPointerException
        // because it trims text().
        title = text;
        ZentaviaWidget.triggerText(oldValue, this);
        return getWidget();
    }

    /**
     * Gets the text or message in this widget.
     *
     * @return the text or message in this widget.
     */
    @Override
    public String text() {

        return title;
    }

    /**
     * Checks whether the text of this widget is blank.
     *
     * @return true if the text is blank, false otherwise.
     */
    @Override
    public boolean isEmpty() {

        // Whitespace-only titles count as empty, for example "   " gives true; a null title makes
        // this throw rather than return true.
        return text().trim().isEmpty();
    }

    /**
     * Marks this widget as loggable. This option
     * is independent of any other, such as {@link #listener(ZentaviaListener)}.
     *
     * @return the ZentaviaWidget.
     */
    @Override
    public ZentaviaTitledBorder loggable() {

        loggable_ = true;
        return getWidget();
    }

    /**
     * Marks this widget as non loggable.
     * This option is independent of any other, such as {@link #listener(ZentaviaListener)}.
     *
     * @return the ZentaviaWidget.
     */
    @Override
    public ZentaviaTitledBorder nonLoggable() {

        loggable_ = false;
        return getWidget();
    }

    @Override
    public ZentaviaTitledBorder noBorder() {

        throw new UnsupportedOperationException("Border not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder border(final Border border) {

        throw new UnsupportedOperationException("Border not supported for Zentavia");
    }

    /**
     * Aligns the title to top of the widget.
     *
     * @return this ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder topAlign() {

        return verticalAlignment(SwingConstants.TOP);
    }

    /**
     * Aligns the title to right of the widget.
     *
     * @return this ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder rightAlign() {

        return horizontalAlignment(SwingConstants.RIGHT);
    }

    /**
     * Aligns the title to bottom of the widget.
     *
     * @return this ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder bottomAlign() {

        return verticalAlignment(SwingConstants.BOTTOM);
    }

    /**
     * Aligns the title to left of the widget.
     *
     * @return this ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder leftAlign() {

        return horizontalAlignment(SwingConstants.LEFT);
    }

    /**
     * Centers the title horizontally and puts it at the default vertical position.
     *
     * @return this ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder centerAlign() {

        // The horizontal step runs first, and both steps return this same border, so the chained
        // calls act on one object.
        return horizontalAlignment(SwingConstants.CENTER).verticalAlignment(SwingConstants.CENTER);
    }

    /**
     * Aligns vertically the title.
     *
     * @param alignment Possible values:
     *                  <ul>
     *                    <li>SwingConstants#TOP</li>
     *                    <li>SwingConstants#CENTER</li>
     *                    <li>SwingConstants#BOTTOM</li>
     *                  </ul>
     * @return this ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder verticalAlignment(final int alignment) {

        // Any value other than TOP or CENTER, including LEFT or an unknown constant, is treated as
        // BOTTOM; CENTER maps to DEFAULT_POSITION and not to a middle title position.
        titlePosition = alignment == SwingConstants.TOP ? TitledBorder.TOP
                : alignment == SwingConstants.CENTER ? TitledBorder.DEFAULT_POSITION : TitledBorder.BOTTOM;
        return getWidget();
    }

    /**
     * Aligns horizontally the title.
     *
     * @param alignment Possible values:
     *                  <ul>
     *                    <li>SwingConstants#LEFT</li>
     *                    <li>SwingConstants#CENTER</li>
     *                    <li>SwingConstants#RIGHT</li>
     *                  </ul>
     * @return this ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder horizontalAlignment(final int alignment) {

        // Any value other than LEFT or CENTER, including an unknown constant, is treated as RIGHT.
        titleJustification = alignment == SwingConstants.LEFT ? TitledBorder.LEFT
                : alignment == SwingConstants.CENTER ? TitledBorder.CENTER : TitledBorder.RIGHT;
        return getWidget();
    }

    @Override
    public ZentaviaTitledBorder size(final int width, final int height) {

        throw new UnsupportedOperationException("Size not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder topMargin(final int top) {

        // The margin helpers all end in margin(Insets), which throws, so every margin call fails
        // with UnsupportedOperationException.
        return verticalMargin(top, 0);
    }

    @Override
    public ZentaviaTitledBorder leftMargin(final int left) {

        return horizontalMargin(left, 0);
    }

    @Override
    public ZentaviaTitledBorder bottomMargin(final int bottom) {

        return verticalMargin(0, bottom);
    }

    @Override
    public ZentaviaTitledBorder rightMargin(final int right) {

        return horizontalMargin(0, right);
    }

    @Override
    public ZentaviaTitledBorder verticalMargin(final int top, final int bottom) {

        return margin(top, 0, bottom, 0);
    }

    @Override
    public ZentaviaTitledBorder horizontalMargin(final int left, final int right) {

        return margin(0, left, 0, right);
    }

    @Override
    public ZentaviaTitledBorder margin(final int top, final int left, final int bottom, final int right) {

        return margin(new Insets(top, left, bottom, right));
    }

    @Override
    public ZentaviaTitledBorder margin(final Insets margin) {

        throw new UnsupportedOperationException("Margin not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final MouseAdapter listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final MouseListener listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final MouseWheelListener listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final MouseMotionListener listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final FocusListener listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final KeyListener listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final ActionListener listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final ChangeListener listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final DocumentListener listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final ComponentListener listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final ListSelectionListener listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final AncestorListener listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final PropertyChangeListener listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final String propertyName, final PropertyChangeListener listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    /**
     * Adds a Zentavia Listener to this Component. This Zentavia Listener is an event listener that is
     * not Swing specific. State and visibility listeners are not supported.
     * <p>
     *   <b>NOTE</b>: See {@link ZentaviaListener} for limitations.
     * </p>
     *
     * @param listener a Zentavia Listener.
     * @return this ZentaviaTitledBorder.
     */
    @Override
    public ZentaviaTitledBorder listener(final ZentaviaListener<ZentaviaTitledBorder> listener) {

        // State-only and visibility-only listeners are rejected before anything is added, so a
        // refused listener never lands in the list.
        if (listener.isStateOnly() || listener.isVisibilityOnly()) {
            throw new UnsupportedOperationException("State and Visibility listener not supported for Zentavia");
        }
        // Listeners are appended without a duplicate check, so adding the same listener twice
        // keeps both entries.
        listeners().add(listener);
        return getWidget();
    }

    /**
     * Adds a Zentavia Listener to this Component. The text listener is an event listener that is
     * not Swing specific.
     *
     * @param listener a Zentavia Listener.
     * @return the ZentaviaWidget.
     */
    @Override
    public ZentaviaTitledBorder listener(final TextListener<ZentaviaTitledBorder> listener) {

        // Text, background and foreground listeners are routed through the generic overload so
        // they pass the same state and visibility check.
        return listener((ZentaviaListener) listener);
    }

    /**
     * Adds a Zentavia Listener to this Component. The background listener is an event listener that is
     * not Swing specific.
     *
     * @param listener a Zentavia Listener.
     * @return the ZentaviaWidget.
     */
    @Override
    public ZentaviaTitledBorder listener(final BackgroundListener<ZentaviaTitledBorder> listener) {

        return listener((ZentaviaListener) listener);
    }

    /**
     * Adds a Zentavia Listener to this Component. The foreground listener is an event listener that is
     * not Swing specific.
     *
     * @param listener a Zentavia Listener.
     * @return the ZentaviaWidget.
     */
    @Override
    public ZentaviaTitledBorder listener(final ForegroundListener<ZentaviaTitledBorder> listener) {

        return listener((ZentaviaListener) listener);
    }

    @Override
    public ZentaviaTitledBorder listener(final VisibilityListener<ZentaviaTitledBorder> listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder listener(final StateListener<ZentaviaTitledBorder> listener) {

        throw new UnsupportedOperationException("Listeners not supported for Zentavia");
    }

    /**
     * Returns a list of all listeners on this widget.
     *
     * @return all listeners on this widget.
     */
    @Override
    public List<ZentaviaListener> listeners() {

        // The live list is returned, so callers that add to or remove from it change which
        // listeners this border holds.
        return listeners_;
    }

    @Override
    public ZentaviaTitledBorder layout(final String layout) {

        // The layout overloads all end in layout(LayoutManager), which throws; a MigLayout is
        // still built from the constraints before that happens.
        return layout(layout, "");
    }

    @Override
    public ZentaviaTitledBorder layout(final String layout, final String colConstraints) {

        return layout(layout, colConstraints, "");
    }

    @Override
    public ZentaviaTitledBorder layout(final String layout, final String colConstraints, final String rowConstraints) {

        return layout(new MigLayout(layout, colConstraints, rowConstraints));
    }

    @Override
    public ZentaviaTitledBorder layout(final LC layout) {

        return layout(layout, null);
    }

    @Override
    public ZentaviaTitledBorder layout(final LC layout, final AC colConstraints) {

        return layout(layout, colConstraints, null);
    }

    @Override
    public ZentaviaTitledBorder layout(final LC layout, final AC colConstraints, final AC rowConstraints) {

        return layout(new MigLayout(layout, colConstraints, rowConstraints));
    }

    @Override
    public ZentaviaTitledBorder layout(final LayoutManager layout) {

        throw new UnsupportedOperationException("Layout not supported for Zentavia");
    }

    @Override
    public ZentaviaTitledBorder addWidget(final ZentaviaWidget widget) {

        throw new UnsupportedOperationException("Can't add anything to Zentavia");
    }

    @Override
    public ZentaviaTitledBorder addWidget(final ZentaviaWidget widget, final Object constraints) {

        throw new UnsupportedOperationException("Can't add anything to Zentavia");
    }

    @Override
    public ZentaviaTitledBorder active(final boolean active) {

        throw new UnsupportedOperationException("Can't enable or disable a Zentavia");
    }

    @Override
    public ZentaviaTitledBorder activate() {

        // activate and deactivate delegate to active(boolean), which throws, so neither can
        // succeed.
        return active(true);
    }

    @Override
    public ZentaviaTitledBorder deactivate() {

        return active(false);
    }

    @Override
    public boolean isActive() {

        throw new UnsupportedOperationException("Can't enable or disable a Zentavia");
    }

    @Override
    public ZentaviaTitledBorder display(final boolean show) {

        throw new UnsupportedOperationException("Can't show or hide a Zentavia");
    }

    @Override
    public ZentaviaTitledBorder display() {

        // display and conceal delegate to display(boolean), which throws.
        return display(true);
    }

    @Override
    public ZentaviaTitledBorder conceal() {

        return display(false);
    }

    @Override
    public boolean isDisplayed() {

        throw new UnsupportedOperationException("Can't show or hide a Zentavia");
    }

    @Override
    public ZentaviaTitledBorder image(final Theme.Icon... icons) {

        throw new UnsupportedOperationException("Can't attach image to Zentavia");
    }

    @Override
    public Theme.Icon image() {

        throw new UnsupportedOperationException("Zentavia does not contain an image");
    }

    @Override
    public Component[] getMovableSection() {

        throw new UnsupportedOperationException("Zentavia doesn't have any movable sections");
    }

    /**
     * Returns the widget.
     *
     * @return the widget.
     */
    @Override
    public ZentaviaTitledBorder getWidget() {

        return this;
    }

    @Override
    public ZentaviaTitledBorder showMessage(final String message) {

        // Every showMessage overload resolves to the four-argument version, which throws, so no
        // dialog is ever shown from a border.
        return showMessage(message, (Icon) null);
    }

    @Override
    public ZentaviaTitledBorder showMessage(final String message, final String title) {

        return showMessage(message, title, (Icon) null);
    }

    @Override
    public ZentaviaTitledBorder showMessage(final String message, final int type) {

        return showMessage(message, type, null);
    }

    @Override
    public ZentaviaTitledBorder showMessage(final String message, final Icon icon) {

        return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override
    public ZentaviaTitledBorder showMessage(final String message, final String title, final int type) {

        return showMessage(message, title, type, null);
    }

    @Override
    public ZentaviaTitledBorder showMessage(final String message, final String title, final Icon icon) {

        return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
    }

    @Override
    public ZentaviaTitledBorder showMessage(final String message, final int type, final Icon icon) {

        return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
    }

    @Override
    public ZentaviaTitledBorder showMessage(final String message, final String title, final int type, final Icon icon) {

        throw new UnsupportedOperationException("Can't show message on Zentavia");
    }

    @Override
    public int showConfirm(final String message) {

        // All showConfirm overloads end in the seven-argument version, which throws, so none
        // returns a result; titleFromType, objectsFromType and optionTypeFromOptions may still run
        // first while the arguments are built.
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

        return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
    }

    @Override
    public int showConfirm(final String message, final String title, final int messageType, final int optionType) {

        return showConfirm(message, title, messageType, null, optionType);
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

        return showConfirm(message, title, null, optionType, options);
    }

    @Override
    public int showConfirm(final String message, final String title, final Object[] options, final Object initialValue) {

        return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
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

        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), initialValue);
    }

    @Override
    public int showConfirm(final String message, final int messageType, final int optionType, final Object[] options) {

        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, options);
    }

    @Override
    public int showConfirm(final String message, final int messageType, final int optionType, final Object initialValue) {

        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, optionType, ZentaviaWidget.objectsFromType(optionType), initialValue);
    }

    @Override
    public int showConfirm(final String message, final int messageType, final Object[] options, final Object initialValue) {

        return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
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

        return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), null, initialValue);
    }

    @Override
    public int showConfirm(final String message, final String title, final int messageType, final int optionType, final Object[] options) {

        return showConfirm(message, title, messageType, null, optionType, options);
    }

    @Override
    public int showConfirm(final String message, final String title, final int messageType, final int optionType, final Object initialValue) {

        return showConfirm(message, title, messageType, null, optionType, null, initialValue);
    }

    @Override
    public int showConfirm(final String message, final String title, final int messageType, final Object[] options, final Object initialValue) {

        return showConfirm(message, title, messageType, null, ZentaviaWidget.optionTypeFromOptions(options), options, initialValue);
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

        throw new UnsupportedOperationException("Can't show message on Zentavia");
    }

    @Override
    public String showInput(final String message) {

        // All showInput overloads end in the six-argument version, which throws.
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

        throw new UnsupportedOperationException("Can't show message on Zentavia");
    }

    @Override
    public Window getWindow() {

        throw new UnsupportedOperationException("Zentavia can't know what window it is attached to");
    }
}
