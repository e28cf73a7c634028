/*
 * A text-only Swing list cell renderer that fills a label from a ZentaviaItemLabels source and
 * then adjusts its colors by selection and index parity. The single public constructor passes
 * defaults down a chain of private constructors: no alternation, special selection color on,
 * foreground changed on selection, left alignment. No setters exist, so these settings are fixed
 * once the renderer is built. Each render sets text, colors and tooltip, then applies selection
 * colors, then makes the label opaque only when the item is selected.
 */
package com.zentavia.client.gui.swing;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

/**
 * Class that can be used as list item renderer
 * No icon, just text
 *
 */

public class ZentaviaListItemsRenderer<E> extends JLabel implements ListCellRenderer<E> {

    // functions for list item texts and colors
    protected ZentaviaItemLabels labels_;

    private boolean alternate_; // if true, dark and bright theme colours are alternated
    private boolean differentSelectionColor_; // if true, special coloring for selection is used
    private boolean keepForegroundOnSelection_; // if true, the foreground color is not changed for selection
    /**
     * Horizontal alignment constant handed to setHorizontalAlignment for every item; JLabel.LEFT
     * unless set in the constructor chain.
     */
    private int textOrientation_;


    /**
     * Resolves through the chain to alternate false, differentSelectionColor true,
     * keepForegroundOnSelection false and JLabel.LEFT.
     */
    public ZentaviaListItemsRenderer(ZentaviaItemLabels labels) {
        this(labels, false);
    }

    private ZentaviaListItemsRenderer(ZentaviaItemLabels labels, boolean alternate) {
        this(labels, alternate, true);
    }

    private ZentaviaListItemsRenderer(ZentaviaItemLabels labels, boolean alternate, boolean differentSelectionColor) {
        this(labels, alternate, differentSelectionColor, false);
    }

    private ZentaviaListItemsRenderer(ZentaviaItemLabels labels, boolean alternate, boolean differentSelectionColor,
                                     boolean keepForegroundOnSelection) {
        this(labels, alternate, differentSelectionColor, keepForegroundOnSelection, JLabel.LEFT);
    }

    private ZentaviaListItemsRenderer(ZentaviaItemLabels labels, boolean alternate, boolean differentSelectionColor,
                                     boolean keepForegroundOnSelection, int orientation) {
        setVisible(true);
        // The font is one point larger than the theme's base font size, matching the table
        // renderer.
        setFont(new Font(Colors.getFontName(), Font.PLAIN, Colors.getFontSize() + 1));
        // make sure list items are not in contact with the list border
        setBorder(new EmptyBorder(0, 3, 0, 3));

        labels_ = labels;

        alternate_ = alternate;
        differentSelectionColor_ = differentSelectionColor;
        keepForegroundOnSelection_ = keepForegroundOnSelection;
        textOrientation_ = orientation;
    }

    @Override
    public Component getListCellRendererComponent(JList<? extends E> list, E value, int index, boolean isSelected, boolean cellHasFocus) {
        setInitialColorsAndText(value, index);
        setColorsOnSelection(isSelected, index);
        // A non-opaque label does not paint its background, so unselected items show the list's
        // own background and any background computed for them is not visible.
        setOpaque(isSelected);

        return this;
    }

    /**
     * The item is passed to labels_ as a plain Object, because labels_ is held without a type
     * argument.
     */
    private void setInitialColorsAndText(Object value, int index) {
        setHorizontalAlignment(textOrientation_);

        // initialize with highlighting colors
        setBackground(labels_.getBackground(value, index));
        setForeground(labels_.getForeground(value, index));
        String text = labels_.getText(value, index);
        setText(text);

        text = labels_.getTooltipText(value, index);
        // an empty tooltip text leaves the current tooltip unchanged
        if (text == null || !text.isEmpty()) {
            setToolTipText(text);
        }
    }

    /**
     * Unlike the table renderer, these branches do not check whether the colors are theme
     * defaults, so colors chosen by labels_ are changed too. Selection colors come from the
     * combobox entries of the theme.
     */
    private void setColorsOnSelection(boolean isSelected, int index) {
        if (alternate_) {
            if (differentSelectionColor_) {
                // apply a highlighting color to every second row
                if (index % 2 == 0) {
                    if (isSelected) {
                        // A selected even index gets the selection color brightened once, and a
                        // selected odd index gets it brightened twice.
                        setBackground(Colors.get(Theme.Color.COMBOBOX_SELECTED_BACKGROUND).brighter());
                        if (!keepForegroundOnSelection_) {
                            setForeground(Colors.get(Theme.Color.COMBOBOX_SELECTED_FOREGROUND).brighter());
                        }
                    } else { // not selected
                        // Unselected even items brighten whatever colors labels_ returned.
                        setBackground(getBackground().brighter());
                        setForeground(getForeground().brighter());
                    }
                } else { // index % 2 is not zero
                    if (isSelected) {
                        setBackground(Colors.get(Theme.Color.COMBOBOX_SELECTED_BACKGROUND).brighter().brighter());
                        if (!keepForegroundOnSelection_) {
                            setForeground(Colors.get(Theme.Color.COMBOBOX_SELECTED_FOREGROUND).brighter().brighter());
                        }
                    } else {
                        // Unselected odd items end up with the colors from labels_ unchanged.
                        setBackground(getBackground());
                        setForeground(getForeground());
                    }
                }
            } else { // !differentSelectionColor_
                // Even items are brightened once in any case and once more when selected; selected
                // odd items are brightened twice. Both parities therefore reach the same
                // brightness when selected.
                if (index % 2 == 0) {
                    setBackground(getBackground().brighter());
                    setForeground(getForeground().brighter());

                    if (isSelected) {
                        setBackground(getBackground().brighter());
                        setForeground(getForeground().brighter());
                    }
                } else { // index % 2 is not zero
                    setBackground(getBackground());
                    setForeground(getForeground());

                    if (isSelected) {
                        setBackground(getBackground().brighter().brighter());
                        setForeground(getForeground().brighter().brighter());
                    }
                }
            }
        } else { // !alternate_
            if (differentSelectionColor_) {
                if (isSelected) {
                    setBackground(Colors.get(Theme.Color.COMBOBOX_SELECTED_BACKGROUND));
                    if (!keepForegroundOnSelection_) {
                        setForeground(Colors.get(Theme.Color.COMBOBOX_SELECTED_FOREGROUND));
                    }
                }
            } else { // !differentSelectionColor_
                // Without alternation or a special color, selection brightens both colors from
                // labels_ once.
                if (isSelected) {
                    setBackground(getBackground().brighter());
                    setForeground(getForeground().brighter());
                }
            }
        }
    }
}
