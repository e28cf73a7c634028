/*
 * Implements a themed single-line Swing text field whose setters return the widget itself, so
 * calls can be chained. Colours are kept as Theme.Color keys and resolved through Colors each time
 * they change. background(...), foreground(...) and text(...) pass the previous value to the
 * ZentaviaWidget trigger helpers. A CharacterPolice installed as the document filter holds the
 * character rules that numeric(), lettersOnly() and the other rule setters add to, while
 * border(...) and margin(...) each install a CompoundBorder of the decorative border_ around the
 * marginBorder_ padding. Optional prompt text is shown in the DISABLED colour while the field is
 * empty, and the message, confirm and input overloads fill in defaults before ending in
 * JOptionPane.showMessageDialog, showOptionDialog and showInputDialog.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.client.gui.swing.CharacterPolice;
import com.zentavia.client.gui.swing.ContextMenuMouseListener;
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
import com.zentavia.util.CommonUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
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
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.AbstractDocument;

import net.miginfocom.layout.AC;
import net.miginfocom.layout.LC;
import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Besides being a JTextField, the class implements the whole ZentaviaWidget contract. Members that
 * do not apply to a text field, such as vertical alignment, images, change listeners and
 * list-selection listeners, throw UnsupportedOperationException instead of doing nothing.
 */
@SuppressWarnings("serial")
public class ZentaviaTextField extends JTextField implements ZentaviaWidget {

	/**
	 * Default widget id assigned in init, so toString() and the focus-loss log show TextField
	 * until a caller sets another id.
	 */
	public static enum Id {
		TextField;
	}

	/**
	 * Created per instance from the runtime class, so a subclass logs under its own class name.
	 */
	protected Logger log_ = LoggerFactory.getLogger(getClass());

	/**
	 * Current background key, and null after undecorated(). Each call to background(...) resolves
	 * it to an AWT colour through Colors.
	 */
	private Theme.Color background_;
	private Theme.Color foreground_;
	/**
	 * Background restored by stateChanged(true). background(...) copies every new colour here
	 * unless it equals disabledBackground_, so a disable and enable cycle returns to the last
	 * colour set while enabled.
	 */
	protected Theme.Color enabledBackground_;
	/**
	 * Background shown while the field is disabled or not editable. It changes only through
	 * disabledBackground(...), which ignores null.
	 */
	protected Theme.Color disabledBackground_;
	/**
	 * Size last passed to font(...). fontSize() returns this value rather than the size of the
	 * current Font, so a direct setFont call leaves the two apart.
	 */
	private int fontSize_;
	private Enum widgetId_;
	private boolean loggable_;
	/**
	 * Prompt text, or null for no prompt. While the prompt is displayed, text() returns it and
	 * isEmpty() is false, so callers checking for input have to compare against it.
	 */
	private String prompt_;
	/**
	 * Read only by the mouse listener that label(...) puts on a label. When true, a press on that
	 * label also selects all text.
	 */
	private boolean fullSelection_ = false;

	/**
	 * Document filter built once by initPolice(); every rule setter below changes this same
	 * instance.
	 */
	CharacterPolice police_;
	/**
	 * getBorder() returns this outer border on its own, without the margin wrapper.
	 */
	Border border_;
	/**
	 * Inner padding border. margin(...) replaces it, and border(...) reuses it when wrapping a new
	 * outer border.
	 */
	EmptyBorder marginBorder_;

	/**
	 * Widget-level listeners added by listener(ZentaviaListener) and by the typed overloads that
	 * forward to it. Because it is an ArrayList, adding the same listener twice keeps both
	 * entries.
	 */
	private List<ZentaviaListener> listeners_;

	/**
	 * Starts with empty text before init() installs the filter, so the initial content never
	 * passes through the character rules.
	 */
	public ZentaviaTextField() {
		super("");

		init();
	}

	/**
	 * Order matters here. border_ must be set before margin(...) wraps it. The background chain
	 * runs while disabledBackground_ is still null, so its colour is also copied into
	 * enabledBackground_ before the explicit defaults at the end set both fields.
	 */
	private void init() {
		setName("ZentaviaZentavia");
		widgetId(Id.TextField);

		listeners_ = new ArrayList<>();

		// The underline border keeps only the bottom edge; borderColor and fullBorder only affect
		// it while border_ still holds a ZentaviaBorder.
		border_ = new ZentaviaBorder(this, 0, 0, 1, 0).background(Theme.Color.PAINTER_BORDER_BACKGROUND);

		// The font is first built with the shared font name and size 0, because fontSize_ is still
		// 0 when fontName runs; fontSize(0) then rebuilds it at the same size. Logging on focus
		// loss is on by default. The chain ends with the property-name overload because that
		// overload returns Object.
		background(Theme.Color.TEXT_FIELD_IDLE)
				.foreground(Theme.Color.TEXT_FIELD_FOREGROUND)
				.fontName(Colors.getFontName()).fontSize(0)
				.plain()
				.loggable()
				.listener(new ContextMenuMouseListener())
				.listener(new FocusAdapter() {
					@Override
					public void focusLost(FocusEvent e) {
						// While loggable_ is set, every focus loss logs the trimmed text;
						// nonLoggable() turns this off for the field.
						if (loggable_) {
							log_.info("Typed " + text() + " into " + 
							(widgetId() == null ? "Zentavia" : widgetId().name()));
						}
					}
				})
				.listener(new ComponentAdapter() {
					@Override
					public void componentShown(ComponentEvent e) {
						// triggerBackground and triggerText are given the value before the change.
						// Likewise, the visibility trigger gets the opposite of the new state:
						// false when shown, true when hidden.
						ZentaviaWidget.triggerVisibility(false, ZentaviaTextField.this);
					}

					@Override
					public void componentHidden(ComponentEvent e) {
						ZentaviaWidget.triggerVisibility(true, ZentaviaTextField.this);
					}
				})
				.listener("enabled", evt -> {
					// Runs inside super.setEnabled when the enabled property actually changes,
					// before stateChanged recolours the field. Here !isEnabled() is the state
					// before the change.
					ZentaviaWidget.triggerState(!isEnabled(), this);
				});

		// Shows the prompt text while the field is empty and unfocused
		addFocusListener(new FocusListener() {

			@Override
			public void focusLost(FocusEvent e) {
				// Puts the prompt back only when the trimmed text is empty, so a field holding
				// only spaces also shows the prompt. A disabled field is left alone.
				if (isEnabled() && prompt_ != null && text().isEmpty()) {
					foreground(Theme.Color.DISABLED);
					text(prompt_);
				}
			}

			@Override
			public void focusGained(FocusEvent e) {
				// Clears any text equal to the prompt, including the same characters typed by the
				// user, and switches to the normal text colour before typing starts.
				if (isEnabled() && prompt_ != null && text().equals(prompt_)) {
					foreground(Theme.Color.TEXT_FIELD_FOREGROUND);
					text("");
				}
			}
		});

		// initPolice() can be overridden and runs during construction, before a subclass's own
		// field initialisers, so an override must not depend on them. The filter sees every later
		// insert and replace, including the setText calls made by text(...).
		police_ = initPolice();
		((AbstractDocument) getDocument()).setDocumentFilter(police_);

		// Default preferred size of 120 by 23 pixels. size(...) replaces it, together with the
		// minimum, maximum and current size.
		setPreferredSize(new Dimension(120, 23));

		// Must follow the border_ assignment, since margin(...) wraps border_ in the
		// CompoundBorder it installs.
		margin(1, 3, 1, 3);

		// Caret and selection colours are resolved only once, here. redraw(...) refreshes only
		// background, foreground and font size, so these keep the colours from construction.
		setCaretColor(Colors.get(Theme.Color.TEXT_FIELD_CURSOR));
		setSelectionColor(Colors.get(Theme.Color.TEXT_EDITOR_SELECTION));

		// Explicit defaults for the two colours stateChanged switches between. Later,
		// background(...) keeps enabledBackground_ in step with colours set while the field is
		// enabled.
		enabledBackground_ = Theme.Color.TEXT_FIELD_IDLE;
		disabledBackground_ = Theme.Color.TEXT_FIELD_DISABLE_BACKGROUND;
	}

	/**
	 * Called once from init() during construction, before subclass fields are initialised. The
	 * returned filter becomes the document filter and the target of every rule setter.
	 */
	protected CharacterPolice initPolice() {
		return new CharacterPolice();
	}

	/**
	 * If the trimmed text is empty or already equals the new prompt, the prompt is shown at once;
	 * otherwise the existing text stays in the normal colour. Focus is not checked, so an empty
	 * focused field gets the prompt too. Example: with text "abc", prompt("Name") keeps "abc" and
	 * sets the foreground to TEXT_FIELD_FOREGROUND.
	 */
	public ZentaviaTextField prompt(String text) {
		prompt_ = text;
		if (text().isEmpty() || text().equals(text)) {
			foreground(Theme.Color.DISABLED);
			this.text(prompt_);
		} else {
			foreground(Theme.Color.TEXT_FIELD_FOREGROUND);
		}
		return getWidget();
	}

	/**
	 * Only stores the colour. A field that is already disabled keeps its old background until the
	 * next setEnabled or setEditable call runs stateChanged.
	 */
	public ZentaviaTextField disabledBackground(Theme.Color color) {
		if (color == null) {
			return getWidget();
		}
		disabledBackground_ = color;
		return getWidget();
	}

	/**
	 * Colours are switched on every call, even when the enabled state does not change.
	 */
	@Override
	public void setEnabled(boolean active) {
		super.setEnabled(active);
		stateChanged(active);
	}

	/**
	 * Shares stateChanged with setEnabled, so the look follows whichever of the two was called
	 * last. For example, setEditable(true) on a disabled field gives it the enabled background and
	 * border colour.
	 */
	@Override
	public void setEditable(boolean editable) {
		super.setEditable(editable);
		stateChanged(editable);
	}

	/**
	 * Only the background and the border colour are swapped. Example: background(X) while enabled
	 * stores X in enabledBackground_. Disabling calls background(disabledBackground_), which
	 * leaves enabledBackground_ at X because that colour equals disabledBackground_. Enabling then
	 * calls background(X) and restores it.
	 */
	private void stateChanged(boolean active) {
		if (active) {
			background(enabledBackground_);
			borderColor(Theme.Color.PAINTER_BORDER_BACKGROUND);
		} else {
			background(disabledBackground_);
			borderColor(Theme.Color.DISABLED);
		}
	}

	/**
	 * Each rule setter delegates to police_. The rules act on later inserts and replacements
	 * through the document filter; text already in the field is not checked again here.
	 * CharacterPolice decides how several rules combine.
	 */
	public ZentaviaTextField numeric() {
		police_.integerOnly();
		return getWidget();
	}

	public ZentaviaTextField decimals() {
		police_.decimalOnly();
		return getWidget();
	}

	public ZentaviaTextField noNumbers() {
		police_.noNumbers();
		return getWidget();
	}

	public ZentaviaTextField lettersOnly() {
		police_.lettersOnly();
		return getWidget();
	}

	public ZentaviaTextField uppercase() {
		police_.uppercaseOnly();
		return getWidget();
	}

	public ZentaviaTextField anyCharacter() {
		police_.anyCharacter();
		return getWidget();
	}

	public ZentaviaTextField rejectCharacter(char character) {
		police_.addRejectedCharacter(character);
		return getWidget();
	}

	public ZentaviaTextField acceptedCharacter(char character) {
		police_.addAcceptedCharacter(character);
		return getWidget();
	}

	/**
	 * Adds each character in array order. An empty array adds nothing and still returns the
	 * widget.
	 */
	public ZentaviaTextField acceptedCharacter(char... characters) {
		for (char character : characters) {
			police_.addAcceptedCharacter(character);
		}
		return getWidget();
	}

	/**
	 * The limit is passed straight to police_, which decides how zero or negative values behave.
	 */
	public ZentaviaTextField charLimit(int limit) {
		police_.setLimit(limit);
		return getWidget();
	}

	/**
	 * lettersOnly() is applied first, and then the ten digits are added one by one as extra
	 * accepted characters.
	 */
	public ZentaviaTextField alphanumeric() {
		return lettersOnly().acceptedCharacter('1', '2', '3', '4', '5', '6', '7', '8', '9', '0');
	}

	public ZentaviaTextField fullBorder(boolean fullBorder) {
		// Does nothing when border_ is not a ZentaviaBorder, for example after noBorder() or after
		// border(...) with another type. The roundedCorners argument is passed to the border as
		// is.
		if (border_ instanceof ZentaviaBorder) {
			if (fullBorder) {
				((ZentaviaBorder) border_).roundedCorners(1);
			} else {
				((ZentaviaBorder) border_).roundedCorners(-1);
				// Replaces the whole margin, not only the left side, so any custom margin set
				// earlier is lost. The true branch leaves the margin unchanged.
				margin(1, 0, 1, 3);
			}
		}
		return this;
	}

	/**
	 * Takes effect only for presses on labels attached with label(...), whose listener calls
	 * selectAll().
	 */
	public ZentaviaTextField fullSelection() {
		fullSelection_ = true;
		return getWidget();
	}

	/**
	 * Pressing the label focuses this field, and while the field has focus the label is drawn in
	 * the FOCUS colour. Each call adds new listeners to both components, so linking the same label
	 * twice registers them twice.
	 */
	public ZentaviaTextField label(ZentaviaLabel label) {
		label.listener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				requestFocus();

				if (fullSelection_) {
					selectAll();
				}
			}
		});

		listener(new FocusAdapter() {
			// Initial capture only. focusGained reads it again each time, so the colour the label
			// had just before focus is the one restored on focus loss.
			Theme.Color fg = label.foreground();

			@Override
			public void focusGained(FocusEvent e) {
				fg = label.foreground();
				label.foreground(Theme.Color.FOCUS);
			}

			@Override
			public void focusLost(FocusEvent e) {
				label.foreground(fg);
			}
		});

		return getWidget();
	}

	/**
	 * Falls back to the text only when the id has been set to null, since init assigns
	 * Id.TextField.
	 */
	@Override
	public String toString() {
		return widgetId() == null ? "Zentavia " + text() : widgetId().name();
	}

	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		// Re-applies the stored Theme.Color keys so that Colors.get resolves them against the
		// current settings; each call also fires its trigger with the old key equal to the new
		// one. fontSize(fontSize()) rebuilds the font, keeping the name, style, spacing and
		// ligature read back from the current Font.
		if (changedSettings.requiresRedraw()) {
			background(background()).foreground(foreground()).fontSize(fontSize());
		}

		// Child components that implement ZentaviaRedrawable are redrawn too, whether or not this
		// field needed a redraw itself.
		for (Component component : getComponents()) {
			if (component instanceof ZentaviaRedrawable) {
				((ZentaviaRedrawable) component).redraw(model, changedSettings);
			}
		}
	}

	@Override
	public ZentaviaTextField widgetId(Enum widgetId) {
		widgetId_ = widgetId;
		return getWidget();
	}

	@Override
	public Enum widgetId() {
		return widgetId_;
	}

	@Override
	public ZentaviaRedrawable getWidget(Enum widgetId) {
		return ZentaviaRedrawable.getWidget(widgetId, this);
	}

	@Override
	public ZentaviaTextField background(Theme.Color... colors) {
		// The old key is read before the assignment so that the trigger receives the previous
		// colour. Only colors[0] is used; any further colours are ignored.
		Theme.Color oldValue = background();
		background_ = colors[0];
		// undecorated() passes null, which differs from disabledBackground_ and so also becomes
		// enabledBackground_. A later stateChanged(true) then applies null again.
		if (background_ != disabledBackground_) {
			enabledBackground_ = background_;
		}
		setBackground(Colors.get(background()));
		ZentaviaWidget.triggerBackground(oldValue, this);
		return getWidget();
	}

	@Override
	public Theme.Color background() {
		return background_;
	}

	@Override
	public ZentaviaTextField foreground(Theme.Color... colors) {
		// Only colors[0] is used. While a prompt is set, text(...) and the focus listeners
		// overwrite the foreground with DISABLED or TEXT_FIELD_FOREGROUND, so a custom foreground
		// does not survive a text change.
		Theme.Color oldValue = foreground();
		foreground_ = colors[0];
		setForeground(Colors.get(foreground()));
		ZentaviaWidget.triggerForeground(oldValue, this);
		return getWidget();
	}

	@Override
	public Theme.Color foreground() {
		return foreground_;
	}

	@Override
	public ZentaviaTextField font(String name, int size, int style, float spacing, boolean ligature) {
		// Every font overload ends here. fontSize_ is stored before the font is built, so
		// fontSize() already returns the new size during this call. The shorter overloads read
		// omitted arguments back from the current Font, so those values are kept. Example: bold()
		// calls fontStyle(BOLD), then font(name, size, BOLD), then font(name, size, BOLD,
		// fontSpacing()), and finally this method with fontLigature().
		fontSize_ = size;
		setFont(ZentaviaWidget.makeFont(name, fontSize(), style, spacing, ligature));
		return getWidget();
	}

	@Override
	public ZentaviaTextField font(String name, int size, int style, float spacing) {
		return font(name, size, style, spacing, fontLigature());
	}

	@Override
	public ZentaviaTextField font(String name, int size, int style, boolean ligature) {
		return font(name, size, style, fontSpacing(), ligature);
	}

	@Override
	public ZentaviaTextField font(String name, int size, int style) {
		return font(name, size, style, fontSpacing());
	}

	@Override
	public ZentaviaTextField font(String name, int size, float spacing, boolean ligature) {
		return font(name, size, fontStyle(), spacing, ligature);
	}

	@Override
	public ZentaviaTextField font(String name, int size, float spacing) {
		return font(name, size, fontStyle(), spacing);
	}

	@Override
	public ZentaviaTextField font(String name, int size, boolean ligature) {
		return font(name, size, fontStyle(), ligature);
	}

	@Override
	public ZentaviaTextField font(String name, int size) {
		return font(name, size, fontStyle());
	}

	@Override
	public ZentaviaTextField font(String name, float spacing, boolean ligature) {
		return font(name, fontSize(), spacing, ligature);
	}

	@Override
	public ZentaviaTextField font(String name, float spacing) {
		return font(name, fontSize(), spacing);
	}

	@Override
	public ZentaviaTextField font(String name, boolean ligature) {
		return font(name, fontSize(), ligature);
	}

	@Override
	public ZentaviaTextField font(int size, int style, float spacing, boolean ligature) {
		return font(fontName(), size, style, spacing, ligature);
	}

	@Override
	public ZentaviaTextField font(int size, int style, float spacing) {
		return font(fontName(), size, style, spacing);
	}

	@Override
	public ZentaviaTextField font(int size, int style, boolean ligature) {
		return font(fontName(), size, style, ligature);
	}

	@Override
	public ZentaviaTextField font(int size, int style) {
		// fontSpacing() returns a float, so this selects the (int, int, float) overload, which
		// adds the current font name.
		return font(size, style, fontSpacing());
	}

	@Override
	public ZentaviaTextField font(int size, float spacing) {
		return font(size, fontStyle(), spacing);
	}

	@Override
	public ZentaviaTextField font(int size, boolean ligature) {
		return font(fontName(), size, ligature);
	}

	@Override
	public ZentaviaTextField font(float spacing, boolean ligature) {
		return font(fontName(), spacing, ligature);
	}

	@Override
	public ZentaviaTextField fontName(String name) {
		return font(name, fontSize());
	}

	@Override
	public String fontName() {
		// Read from the current Font object rather than stored. In init, the first font built
		// takes it from Colors.getFontName().
		return getFont().getName();
	}

	@Override
	public ZentaviaTextField fontSize(int size) {
		return font(fontName(), size);
	}

	@Override
	public int fontSize() {
		// Starts at 0 and changes only through font(...).
		return fontSize_;
	}

	@Override
	public ZentaviaTextField fontStyle(int style) {
		return font(fontName(), fontSize(), style);
	}

	@Override
	public int fontStyle() {
		// Read from the current Font. plain(), bold() and italic() replace the style rather than
		// combining with it.
		return getFont().getStyle();
	}

	@Override
	public ZentaviaTextField plain() {
		return fontStyle(Font.PLAIN);
	}

	@Override
	public ZentaviaTextField bold() {
		return fontStyle(Font.BOLD);
	}

	@Override
	public ZentaviaTextField italic() {
		return fontStyle(Font.ITALIC);
	}

	@Override
	public ZentaviaTextField fontSpacing(float spacing) {
		return font(fontName(), spacing);
	}

	@Override
	public float fontSpacing() {
		// When the font carries no TRACKING attribute, the spacing is taken as 0.
		if (getFont().getAttributes().get(TextAttribute.TRACKING) != null) {
			return ((Float) getFont().getAttributes().get(TextAttribute.TRACKING)).floatValue();
		}
		return 0.0f;
	}

	@Override
	public ZentaviaTextField fontLigature(boolean on) {
		return font(fontName(), on);
	}

	@Override
	public boolean fontLigature() {
		// True only when the LIGATURES attribute equals LIGATURES_ON; a font without the attribute
		// counts as off.
		if (getFont().getAttributes().get(TextAttribute.LIGATURES) != null) {
			return ((Integer) getFont().getAttributes().get(TextAttribute.LIGATURES)).intValue() == TextAttribute.LIGATURES_ON;
		}
		return false;
	}

	@Override
	public ZentaviaTextField text(String text) {
		// The trimmed old text is captured before setText so the trigger gets the previous value.
		// setText runs through the police_ document filter, so what is stored depends on the
		// active character rules.
		String oldValue = text();
		setText(text);
		ZentaviaWidget.triggerText(oldValue, this);
		// While a prompt is set, every call recolours the text: DISABLED for the prompt itself,
		// and TEXT_FIELD_FOREGROUND for anything else, including an empty string.
		if (prompt_ != null) {
			if (prompt_.equals(text)) {
				foreground(Theme.Color.DISABLED);
			} else {
				foreground(Theme.Color.TEXT_FIELD_FOREGROUND);
			}
		}

		return getWidget();
	}

	@Override
	public String text() {
		// Leading and trailing spaces are stripped, so callers never see them. While the prompt is
		// displayed, this returns the prompt.
		return getText().trim();
	}

	@Override
	public boolean isEmpty() {
		// A field holding only spaces counts as empty.
		return text().trim().isEmpty();
	}

	@Override
	public ZentaviaTextField loggable() {
		// On by default from init; it controls only the focus-loss log line.
		loggable_ = true;
		return getWidget();
	}

	@Override
	public ZentaviaTextField nonLoggable() {
		loggable_ = false;
		return getWidget();
	}

	@Override
	public ZentaviaTextField noBorder() {
		// After border(null) the margin is the only installed border. borderColor and fullBorder
		// then do nothing, because null is not a ZentaviaBorder.
		return border(null);
	}

	public ZentaviaTextField undecorated() {
		// Leaves the field transparent, with only the margin border and a null background key.
		setOpaque(false);
		return noBorder().background((Theme.Color)null);
	}

	@Override
	public ZentaviaTextField border(Border border) {
		// Keeps the current marginBorder_ inside the new border. init sets the margin, so it is
		// non-null after construction.
		border_ = border;
		setBorder(new CompoundBorder(border, marginBorder_));
		return getWidget();
	}

	@Override
	public Border getBorder() {
		// Returns the decorative border alone, not the CompoundBorder that setBorder actually
		// installed, so callers do not see the margin.
		return border_;
	}

	@Override
	@Deprecated
	public ZentaviaTextField topAlign() {
		// Always ends in the UnsupportedOperationException thrown by verticalAlignment(...);
		// bottomAlign() does the same.
		return verticalAlignment(SwingConstants.TOP);
	}

	@Override
	public ZentaviaTextField rightAlign() {
		return horizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	@Deprecated
	public ZentaviaTextField bottomAlign() {
		return verticalAlignment(SwingConstants.BOTTOM);
	}

	@Override
	public ZentaviaTextField leftAlign() {
		return horizontalAlignment(SwingConstants.LEFT);
	}

	@Override
	public ZentaviaTextField centerAlign() {
		return horizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public ZentaviaTextField horizontalAlignment(int alignment) {
		// Takes JTextField alignment constants such as SwingConstants.LEFT, CENTER or RIGHT.
		// JTextField rejects other values with IllegalArgumentException.
		setHorizontalAlignment(alignment);
		return getWidget();
	}

	@Override
	@Deprecated
	public ZentaviaTextField verticalAlignment(int alignment) {
		throw new UnsupportedOperationException("Alignment not supported for Zentavia");
	}

	@Override
	public ZentaviaTextField size(int width, int height) {
		// Sets the current, minimum, maximum and preferred size to the same value, so layout
		// managers that honour these sizes keep the field at exactly this size.
		Dimension dimension = new Dimension(width, height);
		setSize(dimension);
		setMinimumSize(dimension);
		setMaximumSize(dimension);
		setPreferredSize(dimension);
		return getWidget();
	}

	@Override
	public ZentaviaTextField topMargin(int top) {
		// Each single-side setter replaces the whole margin and puts zeros on the other sides.
		// Example: topMargin(5) installs margin(5, 0, 0, 0), dropping the default left and right
		// padding of 3.
		return verticalMargin(top, 0);
	}

	@Override
	public ZentaviaTextField leftMargin(int left) {
		return horizontalMargin(left, 0);
	}

	@Override
	public ZentaviaTextField bottomMargin(int bottom) {
		return verticalMargin(0, bottom);
	}

	@Override
	public ZentaviaTextField rightMargin(int right) {
		return horizontalMargin(0, right);
	}

	@Override
	public ZentaviaTextField verticalMargin(int top, int bottom) {
		return margin(top, 0, bottom, 0);
	}

	@Override
	public ZentaviaTextField horizontalMargin(int left, int right) {
		return margin(0, left, 0, right);
	}

	@Override
	public ZentaviaTextField margin(int top, int left, int bottom, int right) {
		return margin(new Insets(top, left, bottom, right));
	}

	@Override
	public ZentaviaTextField margin(Insets margin) {
		// Copies the insets into a new EmptyBorder, so later changes to the Insets object have no
		// effect. It then rebuilds the compound with the current border_.
		marginBorder_ = new EmptyBorder(margin.top, margin.left, margin.bottom, margin.right);
		setBorder(new CompoundBorder(border_, marginBorder_));
		return getWidget();
	}

	@Override
	public ZentaviaTextField listener(MouseAdapter listener) {
		// Registers the same adapter for plain, wheel and motion mouse events, so one adapter
		// receives all three kinds. The casts pick the single-type overloads below.
		return listener((MouseListener) listener)
				.listener((MouseWheelListener) listener)
				.listener((MouseMotionListener) listener);
	}

	@Override
	public ZentaviaTextField listener(MouseListener listener) {
		addMouseListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaTextField listener(MouseWheelListener listener) {
		addMouseWheelListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaTextField listener(MouseMotionListener listener) {
		addMouseMotionListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaTextField listener(FocusListener listener) {
		addFocusListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaTextField listener(KeyListener listener) {
		addKeyListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaTextField listener(ActionListener listener) {
		addActionListener(listener);
		return getWidget();
	}

	@Override
	@Deprecated
	public ZentaviaTextField listener(ChangeListener listener) {
		// Always throws UnsupportedOperationException. Text changes are reported through
		// listener(DocumentListener).
		throw new UnsupportedOperationException("Change Listeners not supported for Text Field");
	}

	@Override
	public ZentaviaTextField listener(DocumentListener listener) {
		// Added to the current document. A document installed later with setDocument carries
		// neither this listener nor the police_ filter.
		getDocument().addDocumentListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaTextField listener(ComponentListener listener) {
		addComponentListener(listener);
		return getWidget();
	}

	@Override
	@Deprecated
	public ZentaviaTextField listener(ListSelectionListener listener) {
		throw new UnsupportedOperationException("Document Listeners not supported for Zentavia");
	}

	@Override
	public ZentaviaTextField listener(AncestorListener listener) {
		addAncestorListener(listener);
		return getWidget();
	}

	@Override
	public ZentaviaTextField listener(PropertyChangeListener listener) {
		addPropertyChangeListener(listener);
		return getWidget();
	}

	@Override
	public Object listener(String propertyName, PropertyChangeListener listener) {
		addPropertyChangeListener(propertyName, listener);
		return getWidget();
	}

	@Override
	public ZentaviaTextField listener(ZentaviaListener listener) {
		// The typed overloads below forward here, so every kind of widget listener shares this one
		// list.
		listeners().add(listener);
		return getWidget();
	}

	@Override
	public ZentaviaTextField listener(TextListener listener) {
		return listener((ZentaviaListener) listener);
	}

	@Override
	public ZentaviaTextField listener(BackgroundListener listener) {
		return listener((ZentaviaListener) listener);
	}

	@Override
	public ZentaviaTextField listener(ForegroundListener listener) {
		return listener((ZentaviaListener) listener);
	}

	@Override
	public ZentaviaTextField listener(VisibilityListener listener) {
		return listener((ZentaviaListener) listener);
	}

	@Override
	public ZentaviaTextField listener(StateListener listener) {
		return listener((ZentaviaListener) listener);
	}

	@Override
	public List<ZentaviaListener> listeners() {
		// Returns the field itself, not a copy, so callers can add or remove listeners through it.
		return listeners_;
	}

	@Override
	public ZentaviaTextField layout(String layout) {
		// The String forms build a MigLayout and fill missing column and row constraints with
		// empty strings. The LC forms below pass null instead.
		return layout(layout, "");
	}

	@Override
	public ZentaviaTextField layout(String layout, String colConstraints) {
		return layout(layout, colConstraints, "");
	}

	@Override
	public ZentaviaTextField layout(String layout, String colConstraints, String rowConstraints) {
		return layout(new MigLayout(layout, colConstraints, rowConstraints));
	}

	@Override
	public ZentaviaTextField layout(LC layout) {
		return layout(layout, null);
	}

	@Override
	public ZentaviaTextField layout(LC layout, AC colConstraints) {
		return layout(layout, colConstraints, null);
	}

	@Override
	public ZentaviaTextField layout(LC layout, AC colConstraints, AC rowConstraints) {
		return layout(new MigLayout(layout, colConstraints, rowConstraints));
	}

	@Override
	public ZentaviaTextField layout(LayoutManager layout) {
		// A layout lets the field host child widgets added through addWidget, and redraw(...)
		// forwards to those children.
		setLayout(layout);
		return getWidget();
	}

	@Override
	public ZentaviaTextField addWidget(ZentaviaWidget widget) {
		// A missing id only produces a warning and a stack dump; the widget is still added.
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}
		add((Component) widget);
		return getWidget();
	}

	@Override
	public ZentaviaTextField addWidget(ZentaviaWidget widget, Object constraints) {
		if (widget.widgetId() == null) {
			log_.warn("Adding widget with null id");
			CommonUtil.dumpStackTrace();
		}
		add((Component) widget, constraints);
		return getWidget();
	}

	@Override
	public ZentaviaTextField active(boolean active) {
		// Goes through the overridden setEnabled, so the background, the border colour and the
		// state trigger all follow.
		setEnabled(active);
		return getWidget();
	}

	@Override
	public ZentaviaTextField activate() {
		return active(true);
	}

	@Override
	public ZentaviaTextField deactivate() {
		return active(false);
	}

	@Override
	public boolean isActive() {
		return isEnabled();
	}

	@Override
	public ZentaviaTextField display(boolean show) {
		// Showing or hiding fires the component events handled in init, which feed the visibility
		// trigger.
		setVisible(show);
		return getWidget();
	}

	@Override
	public ZentaviaTextField display() {
		return display(true);
	}

	@Override
	public ZentaviaTextField conceal() {
		return display(false);
	}

	@Override
	public boolean isDisplayed() {
		return isVisible();
	}

	@Override
	@Deprecated
	public ZentaviaTextField image(Theme.Icon... icons) {
		throw new UnsupportedOperationException("Image not supported for Zentavia");
	}

	@Override
	@Deprecated
	public Theme.Icon image() {
		throw new UnsupportedOperationException("Image not supported for Zentavia");
	}

	@Override
	public Component[] getMovableSection() {
		return new Component[0];
	}

	@Override
	public ZentaviaTextField getWidget() {
		return this;
	}

	@Override
	public ZentaviaTextField showMessage(String message) {
		// The message overloads fill in defaults (PLAIN_MESSAGE as type, a title from
		// titleFromType, a null icon) and all end in the four-argument version below.
		return showMessage(message, (Icon) null);
	}

	@Override
	public ZentaviaTextField showMessage(String message, String title) {
		return showMessage(message, title, (Icon) null);
	}

	@Override
	public ZentaviaTextField showMessage(String message, int type) {
		return showMessage(message, type, (Icon) null);
	}

	@Override
	public ZentaviaTextField showMessage(String message, Icon icon) {
		return showMessage(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public ZentaviaTextField showMessage(String message, String title, int type) {
		return showMessage(message, title, type, (Icon) null);
	}

	@Override
	public ZentaviaTextField showMessage(String message, String title, Icon icon) {
		return showMessage(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public ZentaviaTextField showMessage(String message, int type, Icon icon) {
		return showMessage(message, ZentaviaWidget.titleFromType(type), type, icon);
	}

	@Override
	public ZentaviaTextField showMessage(String message, String title, int type, Icon icon) {
		// The dialog is modal and positioned relative to this field; the call blocks until the
		// user closes it.
		JOptionPane.showMessageDialog(getWidget(), message, title, type, icon);
		return getWidget();
	}

	@Override
	public int showConfirm(String message) {
		// Example trace: showConfirm("Delete?") passes PLAIN_MESSAGE, gets a title from
		// titleFromType, a null icon, YES_NO as option type, the buttons from objectsFromType and
		// a null initial value, and then reaches showOptionDialog at the bottom.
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
	public int showConfirm(String message, Object[] options, Object initialValue) {
		return showConfirm(message, ZentaviaWidget.PLAIN_MESSAGE(), options, initialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.YES_NO());
	}

	@Override
	public int showConfirm(String message, String title, int messageType, int optionType) {
		return showConfirm(message, title, messageType, (Icon) null, optionType);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Object[] options) {
		return showConfirm(message, title, messageType, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	/**
	 * An int argument selects the optionType overload above. Only a reference argument, such as a
	 * boxed Integer, reaches this initial-value form.
	 */
	@Override
	public int showConfirm(String message, String title, int messageType, Object intialValue) {
		return showConfirm(message, title, messageType, (Icon) null, intialValue);
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, int optionType) {
		return showConfirm(message, title, icon, optionType, ZentaviaWidget.objectsFromType(optionType));
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, Object[] options) {
		return showConfirm(message, title, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, Object initialValue) {
		return showConfirm(message, title, icon, ZentaviaWidget.YES_NO(), initialValue);
	}

	@Override
	public int showConfirm(String message, String title, Object[] options, int optionType) {
		return showConfirm(message, title, (Icon) null, optionType, options);
	}

	@Override
	public int showConfirm(String message, String title, Object[] options, Object intialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), (Icon) null, ZentaviaWidget.optionTypeFromOptions(options), options, intialValue);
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
	public int showConfirm(String message, int messageType, Icon icon, Object intialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, icon, ZentaviaWidget.YES_NO(), ZentaviaWidget.objectsFromType(ZentaviaWidget.YES_NO()), intialValue);
	}

	@Override
	public int showConfirm(String message, int messageType, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon) null, optionType, options);
	}

	@Override
	public int showConfirm(String message, int messageType, int optionType, Object intialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon) null, optionType, ZentaviaWidget.objectsFromType(optionType), intialValue);
	}

	@Override
	public int showConfirm(String message, int messageType, Object[] options, Object intialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(messageType), messageType, (Icon) null, ZentaviaWidget.optionTypeFromOptions(options), options, intialValue);
	}

	@Override
	public int showConfirm(String message, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	@Override
	public int showConfirm(String message, Icon icon, int optionType, Object intialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, ZentaviaWidget.objectsFromType(optionType), intialValue);
	}

	@Override
	public int showConfirm(String message, Icon icon, Object[] options, Object intialValue) {
		return showConfirm(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, intialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType) {
		return showConfirm(message, title, messageType, icon, optionType, ZentaviaWidget.objectsFromType(optionType), (Object) null);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, Object[] options) {
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.optionTypeFromOptions(options), options);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, Object intialValue) {
		// Unlike the YES_NO default used elsewhere, this initial-value form uses OK_CANCEL and a
		// null options array, so JOptionPane supplies its own buttons.
		return showConfirm(message, title, messageType, icon, ZentaviaWidget.OK_CANCEL(), (Object[]) null, intialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, int optionType, Object[] options) {
		return showConfirm(message, title, messageType, (Icon) null, optionType, options);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, int optionType, Object intialValue) {
		return showConfirm(message, title, messageType, (Icon) null, optionType, (Object[]) null, intialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Object[] options, Object intialValue) {
		return showConfirm(message, title, messageType, (Icon) null, ZentaviaWidget.optionTypeFromOptions(options), options, intialValue);
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, options);
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, int optionType, Object intialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, optionType, (Object[]) null, intialValue);
	}

	@Override
	public int showConfirm(String message, String title, Icon icon, Object[] options, Object intialValue) {
		return showConfirm(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, ZentaviaWidget.optionTypeFromOptions(options), options, intialValue);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options) {
		return showConfirm(message, title, messageType, icon, optionType, options, (Object) null);
	}

	@Override
	public int showConfirm(String message, String title, int messageType, Icon icon, int optionType, Object[] options, Object intialValue) {
		// Returns the index of the chosen entry in options. When options is null it returns the
		// JOptionPane result constant for the pressed button, and closing the dialog gives
		// CLOSED_OPTION.
		return JOptionPane.showOptionDialog(getWidget(), message, title, optionType, messageType, icon, options, intialValue);
	}

	@Override
	public String showInput(String message) {
		// Example trace: showInput("Name?") passes PLAIN_MESSAGE, a title from titleFromType, a
		// null icon, null options and a null initial value, so the dialog shows a free text box.
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE());
	}

	@Override
	public String showInput(String message, String title) {
		// A String second argument binds here as the title, not to the Object initial-value form.
		// An initial text therefore has to be passed with an Object cast or through a longer
		// overload.
		return showInput(message, title, (Icon) null);
	}

	@Override
	public String showInput(String message, int type) {
		return showInput(message, type, (Icon) null);
	}

	@Override
	public String showInput(String message, Icon icon) {
		return showInput(message, ZentaviaWidget.PLAIN_MESSAGE(), icon);
	}

	@Override
	public String showInput(String message, Object[] options) {
		return showInput(message, (Icon) null, options);
	}

	@Override
	public String showInput(String message, Object intialValue) {
		return showInput(message, (Icon) null, intialValue);
	}

	@Override
	public String showInput(String message, String title, int type) {
		return showInput(message, title, type, (Icon) null);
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
	public String showInput(String message, String title, Object intialValue) {
		return showInput(message, title, (Icon) null, intialValue);
	}

	@Override
	public String showInput(String message, int type, Icon icon) {
		return showInput(message, ZentaviaWidget.titleFromType(type), type, icon);
	}

	@Override
	public String showInput(String message, int type, Object[] options) {
		return showInput(message, ZentaviaWidget.titleFromType(type), type, options);
	}

	@Override
	public String showInput(String message, int type, Object intialValue) {
		// Passes a null options array, so the initial value only fills the free text box at start.
		return showInput(message, ZentaviaWidget.titleFromType(type), type, (Icon) null, (Object[]) null, intialValue);
	}

	@Override
	public String showInput(String message, Icon icon, Object[] options) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	@Override
	public String showInput(String message, Icon icon, Object intialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), icon, (Object[]) null, intialValue);
	}

	@Override
	public String showInput(String message, Object[] options, Object intialValue) {
		return showInput(message, ZentaviaWidget.titleFromType(ZentaviaWidget.PLAIN_MESSAGE()), ZentaviaWidget.PLAIN_MESSAGE(), (Icon) null, options, intialValue);
	}

	@Override
	public String showInput(String message, String title, int type, Icon icon) {
		return showInput(message, title, type, icon, (Object[]) null);
	}

	@Override
	public String showInput(String message, String title, int type, Object[] options) {
		return showInput(message, title, type, (Icon) null, options);
	}

	@Override
	public String showInput(String message, String title, int type, Object intialValue) {
		return showInput(message, title, type, (Icon) null, (Object[]) null, intialValue);
	}

	@Override
	public String showInput(String message, String title, Icon icon, Object[] options) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, options);
	}

	@Override
	public String showInput(String message, String title, Icon icon, Object intialValue) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), icon, (Object[]) null, intialValue);
	}

	@Override
	public String showInput(String message, String title, Object[] options, Object intialValue) {
		return showInput(message, title, ZentaviaWidget.PLAIN_MESSAGE(), (Icon) null, options, intialValue);
	}

	@Override
	public String showInput(String message, String title, int type, Icon icon, Object[] options) {
		return showInput(message, title, type, icon, options, (Object) null);
	}

	@Override
	public String showInput(String message, String title, int type, Icon icon, Object[] options, Object intialValue) {
		// Returns null when the user cancels; with an options array a chosen object that is not a
		// String is returned as its string form.
		return Objects.toString(JOptionPane.showInputDialog(getWidget(), message, title, type, icon, options, intialValue), null);
	}

	@Override
	public Window getWindow() {
		// Returns null when the field is not inside a window. Otherwise the ancestor must be a
		// framework Window, or the cast throws ClassCastException.
		return (Window) SwingUtilities.getWindowAncestor(getWidget());
	}

	/**
	 * Only the ZentaviaBorder colour changes; any other border is left as it is.
	 */
	public ZentaviaTextField borderColor(Theme.Color color) {
		// stateChanged calls this on every setEnabled and setEditable, switching between
		// PAINTER_BORDER_BACKGROUND and DISABLED.
		if (border_ instanceof ZentaviaBorder) {
			((ZentaviaBorder) border_).background(color);
		}
		return getWidget();
	}
}
