/*
 * A Swing table cell renderer in which one label instance is reused for every cell.
 * getTableCellRendererComponent first calls setInitialColorsAndText, which takes the alignment
 * from the column's ColumnInfo and gets colors, text and tooltip from labels_; it also switches
 * the foreground when the search field's text occurs in the cell text. setColorsOnSelection then
 * adjusts those colors by selection state, row parity and the renderer's flags, so it must run
 * second. The flags are set through chainable methods that return this, and alternation is on by
 * default. Boolean columns whose text reads true or false are shown through a single shared
 * checkbox.
 */
package com.zentavia.client.gui.swing;

import com.zentavia.client.gui.ColumnInfo;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSearchField;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Component;
import java.awt.Font;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Label class that can be used as table cell renderer
 *
 */

public class ZentaviaCellRenderer extends ZentaviaLabel implements TableCellRenderer {
    protected ZentaviaLabels labels_; // functions for table cell texts and colors
    /**
     * Column descriptions indexed by the column argument the table passes in; each cell takes its
     * alignment and type from here.
     */
    protected ColumnInfo[] columns_;
    private boolean alternate_; // if true, dark and bright theme colours are alternated
    private boolean differentSelectionColor_; // if true, special coloring for selection is used
    private boolean keepForegroundOnSelection_; // if true, the foreground color is not changed for selection
    /**
     * Optional search field; while its trimmed text is not blank, cells containing that text get
     * the highlight foreground.
     */
    private ZentaviaSearchField highlight_;
    /**
     * One checkbox shared by all boolean cells, refilled on every call just like the label itself.
     */
    private JCheckBox checkBox_;

    // init
    public ZentaviaCellRenderer(ZentaviaLabels labels, ColumnInfo[] columns) {
        setVisible(true);
        // A label paints its background only when opaque, so without this none of the computed
        // backgrounds would show.
        setOpaque(true);
        // The font is one point larger than the theme's base font size.
        setFont(new Font(Colors.getFontName(), Font.PLAIN, Colors.getFontSize() + 1));
        // make sure table cells are not in contact with each other
        setBorder(new EmptyBorder(0, 3, 0, 3));
        checkBox_ = new JCheckBox();

        // Alternating row shading is on unless doNotAlternate is called later.
        alternate();
        labels_ = labels;
        setColumns(columns);
    }

    // various settings
    public ZentaviaCellRenderer setColumns(ColumnInfo[] columns) {
        columns_ = columns;
        return this;
    }

    public ZentaviaCellRenderer alternate() {
        alternate_ = true;
        return this;
    }

    public ZentaviaCellRenderer doNotAlternate() {
        alternate_ = false;
        return this;
    }

    /**
     * There is no method that clears this flag or keepForegroundOnSelection_ again, so once set
     * they stay for the renderer's lifetime.
     */
    public ZentaviaCellRenderer differentSelectionColor() {
        differentSelectionColor_ = true;
        return this;
    }

    public ZentaviaCellRenderer keepForegroundOnSelection() {
        keepForegroundOnSelection_ = true;
        return this;
    }

    public ZentaviaCellRenderer highlight(ZentaviaSearchField searchField) {
        highlight_ = searchField;
        return this;
    }

    // various getters
    public ZentaviaLabels getLabels() {
        return labels_;
    }

    public ColumnInfo[] getColumns() {
        return columns_;
    }

    /**
     * The label is filled first, so that setColorsOnSelection can compare its current colors with
     * the theme defaults before deciding to change them.
     */
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setInitialColorsAndText(value, column, row);
        setColorsOnSelection(isSelected, row);

        // boolean columns are rendered as a checkbox when the text is "true" or "false"
        if (columns_ != null && columns_[column].getType().equals(ColumnInfo.Type.BOOLEAN)) {
            // The checkbox takes the final background of the label, so selection and row shading
            // also show on boolean cells.
            checkBox_.setBackground(getBackground());

            // Only the texts true and false, in any letter case, switch to the checkbox; other
            // text such as an empty string is rendered as plain label text.
            if (getText().equalsIgnoreCase("true"))
                checkBox_.setSelected(true);
            else if (getText().equalsIgnoreCase("false"))
                checkBox_.setSelected(false);
            else
                return this;

            return checkBox_;
        } else {
            return this;
        }
    }

    protected void setInitialColorsAndText(Object value, int column, int row) {
        setHorizontalAlignment(columns_[column].getAlignment());

        // initialize with highlighting colors
        setBackground(labels_.getBackground(value, column, row));
        setForeground(labels_.getForeground(value, column, row));
        // The text is fetched before setText because the search match below runs against it.
        String text = labels_.getText(value, column, row);

        // set different foreground color if search text appears on this row
        if (highlight_ != null && !highlight_.text().trim().isEmpty()) {
            // Pattern.quote makes the search literal and the match ignores case, so a search for "
            // Foo " is trimmed to "Foo" and matches "food" but not "F.o".
            Pattern pattern = Pattern.compile(Pattern.quote(highlight_.text().trim()), Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
            if (pattern.matcher(text).find()) {
                // In the alternating modes this foreground survives selection, because those
                // branches only replace foregrounds equal to the two standard table foregrounds.
                setForeground(Colors.get(Theme.Color.TABLE_HIGHLIGHT_FOREGROUND));
            }
        }

        setText(text);

        text = labels_.getTooltipText(value, column, row);
        // an empty tooltip text leaves the current tooltip unchanged
        if (text == null || !text.isEmpty()) {
            setToolTipText(text);
        }
    }

    /**
     * In alternating mode, only colors still equal to a standard table background or foreground
     * are replaced, so any color chosen by labels_ or the search highlight is kept. Even rows (0,
     * 2, 4, …) are the shaded ones. For example, an unselected row 4 with TABLE_BACKGROUND gets
     * TABLE_BACKGROUND_ALTERNATE, while an unselected row 5 keeps what labels_ gave.
     */
    protected void setColorsOnSelection(boolean isSelected, int row) {
        if (alternate_) {
            if (differentSelectionColor_) {
                // apply a highlighting color to every second row
                if (row % 2 == 0) {
                    // shading every second row may mean that foreground and background colors were set above already
                    // in that case, these colors have to be changed as well
                    if (isSelected) {
                        if (getBackground().equals(Colors.get(Theme.Color.TABLE_BACKGROUND)) ||
                                getBackground().equals(Colors.get(Theme.Color.TABLE_BACKGROUND_ALTERNATE))) {
                            // A selected even row gets the selection background brightened once,
                            // and a selected odd row gets it brightened twice, so row parity stays
                            // visible inside a selection.
                            setBackground(Colors.get(Theme.Color.TABLE_SELECTED_BACKGROUND).brighter());
                        }

                        if (!keepForegroundOnSelection_) {
                            if (getForeground().equals(Colors.get(Theme.Color.TABLE_FOREGROUND)) ||
                                    getForeground().equals(Colors.get(Theme.Color.TABLE_FOREGROUND_ALTERNATE))) {
                                setForeground(Colors.get(Theme.Color.TABLE_SELECTED_FOREGROUND).brighter());
                            }
                        }
                    } else { // not selected
                        if (getBackground().equals(Colors.get(Theme.Color.TABLE_BACKGROUND)) ||
                                getBackground().equals(Colors.get(Theme.Color.TABLE_BACKGROUND_ALTERNATE))) {
                            // Both standard backgrounds collapse to the alternate one on even
                            // rows, whichever one labels_ returned.
                            setBackground(Colors.get(Theme.Color.TABLE_BACKGROUND_ALTERNATE));
                        }

                        if (getForeground().equals(Colors.get(Theme.Color.TABLE_FOREGROUND)) ||
                                getForeground().equals(Colors.get(Theme.Color.TABLE_FOREGROUND_ALTERNATE))) {
                            setForeground(Colors.get(Theme.Color.TABLE_FOREGROUND_ALTERNATE));
                        }
                    }
                } else { // row % 2 is not zero
                    if (isSelected) {
                        if (getBackground().equals(Colors.get(Theme.Color.TABLE_BACKGROUND)) ||
                                getBackground().equals(Colors.get(Theme.Color.TABLE_BACKGROUND_ALTERNATE))) {
                            setBackground(Colors.get(Theme.Color.TABLE_SELECTED_BACKGROUND).brighter().brighter());
                        }

                        if (!keepForegroundOnSelection_) {
                            if (getForeground().equals(Colors.get(Theme.Color.TABLE_FOREGROUND)) ||
                                    getForeground().equals(Colors.get(Theme.Color.TABLE_FOREGROUND_ALTERNATE))) {
                                setForeground(Colors.get(Theme.Color.TABLE_SELECTED_FOREGROUND).brighter().brighter());
                            }
                        }
                    }
                }
            } else { // !differentSelectionColor_
                // Without a special selection color, selection is shown by brightening the row's
                // own shading.
                if (row % 2 == 0) {
                    if (getBackground().equals(Colors.get(Theme.Color.TABLE_BACKGROUND)) ||
                            getBackground().equals(Colors.get(Theme.Color.TABLE_BACKGROUND_ALTERNATE))) {
                        if (isSelected) {
                            setBackground(Colors.get(Theme.Color.TABLE_BACKGROUND_ALTERNATE).brighter());
                        } else {
                            setBackground(Colors.get(Theme.Color.TABLE_BACKGROUND_ALTERNATE));
                        }
                    }

                    if (getForeground().equals(Colors.get(Theme.Color.TABLE_FOREGROUND)) ||
                            getForeground().equals(Colors.get(Theme.Color.TABLE_FOREGROUND_ALTERNATE))) {
                        if (isSelected) {
                            setForeground(Colors.get(Theme.Color.TABLE_FOREGROUND_ALTERNATE).brighter());
                        } else {
                            setForeground(Colors.get(Theme.Color.TABLE_FOREGROUND_ALTERNATE));
                        }
                    }
                } else { // row % 2 is not zero
                    if (getBackground().equals(Colors.get(Theme.Color.TABLE_BACKGROUND)) ||
                            getBackground().equals(Colors.get(Theme.Color.TABLE_BACKGROUND_ALTERNATE))) {
                        if (isSelected) {
                            // Odd rows brighten their current standard background twice when
                            // selected and stay unchanged otherwise.
                            setBackground(getBackground().brighter().brighter());
                        }
                    }

                    if (getForeground().equals(Colors.get(Theme.Color.TABLE_FOREGROUND)) ||
                            getForeground().equals(Colors.get(Theme.Color.TABLE_FOREGROUND_ALTERNATE))) {
                        if (isSelected) {
                            setForeground(getForeground().brighter().brighter());
                        }
                    }
                }
            }
        } else { // !alternate_
            // Without alternation, only selected cells are recolored, and row parity is ignored.
            if (differentSelectionColor_) {
                if (isSelected) {
                    setBackground(Colors.get(Theme.Color.TABLE_SELECTED_BACKGROUND));
                    if (!keepForegroundOnSelection_) {
                        setForeground(Colors.get(Theme.Color.TABLE_SELECTED_FOREGROUND));
                    }
                }
            } else { // !differentSelectionColor_
                if (isSelected) {
                    // Here both colors from labels_ are brightened once, whatever they are,
                    // including highlight colors.
                    setBackground(getBackground().brighter());
                    setForeground(getForeground().brighter());
                }
            }
        }
    }
}
