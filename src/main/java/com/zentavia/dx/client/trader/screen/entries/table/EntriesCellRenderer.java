/*
 * Renders each cell of the market entries table, returning either a shared pre-built icon label or
 * the inherited renderer label after adjusting its text, colours and border. The JTable overload
 * records the table before passing on to the base renderer, and the MarketEntry overload reads
 * that table to find the selected row and column. Header entries get icons for visibility, emoji,
 * market/all and detach, plus a sort arrow. Ordinary rows react to hover, selection and attention
 * highlighting, and blank price and quantity cells are filled with depth prices or default
 * quantities. Hover, highlight and collapsed-view state is set through the package-private setters
 * and through redraw, and is read on every paint.
 */
package com.zentavia.dx.client.trader.screen.entries.table;

import com.zentavia.client.business.MarketKnowledge;
import com.zentavia.client.business.ProductKnowledge;
import com.zentavia.client.business.Util;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaCellRenderer;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.screen.entries.EntriesController;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.util.DoubleHelper;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;

/**
 * This class renders the cells for the EntriesTable.
 * 
 */
public class EntriesCellRenderer extends ZentaviaCellRenderer<MarketEntry> {

    // Convert the images to components as they will be used often
    private final ZentaviaLabel benchmark_;
    /**
     * The four eye labels are swapped between small and large images in redraw when the per-view
     * font size changes; On and Off appear in ordinary rows, Active and Inactive in header rows.
     */
    private final ZentaviaLabel visibilityOn_;
    private final ZentaviaLabel visibilityOff_;
    private final ZentaviaLabel visibilityActive_;
    private final ZentaviaLabel visibilityInactive_;
    /**
     * Used in the ASK_BUTTON header cell: all_ is returned when the renderer label is empty,
     * market_ otherwise.
     */
    private final ZentaviaLabel market_;
    private final ZentaviaLabel all_;
    /**
     * Its border depends on the font size through headerDetachBorder and is rebuilt in redraw when
     * the font size changes.
     */
    private final ZentaviaLabel detach_;
    /**
     * Shown in the ASK_PRICE header cell, carrying the header text and font copied from the
     * renderer label.
     */
    private final ZentaviaLabel sorterArrow_;
    /**
     * Has no image; it shows the maturity of the second security of a roll product while that
     * entry's visibility cell is hovered.
     */
    private final ZentaviaLabel maturity_;

    /** The currently selected cell to determine if we need to paint differently */
    private int hoveredRow_;
    /**
     * Set through setSelectedCell and compared with the painted row and column; -1 matches no real
     * cell, so nothing counts as hovered.
     */
    private int hoveredCol_;
    /**
     * Set through setHovering; it is compared with equals against the painted entry, not against a
     * row index.
     */
    private MarketEntry hoveringEntry_;
    private int hoveringColumn_;
    /**
     * The row that is highlighted due to a change in Attention. If there is no last selected row it will have a value
     * of -1.
     */
    private int highlightRow_ = -1;

    /** The side that is highlighted due to a change in Attention. */
    private MarketKnowledge.Side highlightSide_;

    /**
     * Stays null until redraw sees a change to the collapsedViews setting; while null, the
     * visibility cell shows its eye only on hover.
     */
    private List<String> collapsedViews_;

    /** The table that this renderer belongs to */
    private ZentaviaTable table_;

    /** Used to support modifying settings. */
    protected ISettingsModel model_;

    /**
     * Column identity is tested with == between columns_[column] and these column objects, so they
     * must be the same instances that were passed to the base class.
     */
    private final EntriesColumns entriesColumns_;
    /**
     * Supplies the name used in the per-view font size setting key, and the view font size itself.
     */
    private final EntriesController controller_;

    @Override
    protected void setGenericColors(boolean isSelected, int row) {
        // Do nothing to prevent the standard renderer to paint the cell. We do it ourself
    }

    /**
     * Constructor.
     * 
     * @param labels The labels to be used for this renderer.
     * @param model The settings model that can be used to modify settings that are displayed in the table.
     */
    public EntriesCellRenderer(EntriesLabels labels, ISettingsModel model, EntriesColumns columns, EntriesController controller) {
        // The font size is read once here to size the detach and sorter borders; later changes
        // arrive through redraw.
        super(labels, columns.COLUMNS);
        entriesColumns_ = columns;
        controller_ = controller;

        model_ = model;
        FontSize fontSize = (FontSize) model.getEnumProperty(DxProperty.fontSize);

        benchmark_ = new ZentaviaLabel().topAlign().leftAlign().image(Theme.Icon.BENCHMARK);
        visibilityOn_ = new ZentaviaLabel().leftAlign().image(Theme.Icon.EYE);
        visibilityOff_ = new ZentaviaLabel().leftAlign().image(Theme.Icon.EYE_OFF);
        visibilityActive_ = new ZentaviaLabel().leftAlign().image(Theme.Icon.EYE_ACTIVE);
        visibilityInactive_ = new ZentaviaLabel().leftAlign().image(Theme.Icon.EYE_INACTIVE);
        market_ = new ZentaviaLabel().centerAlign().image(Theme.Icon.ACTIVE_ON);
        all_ = new ZentaviaLabel().centerAlign().image(Theme.Icon.ACTIVE);
        detach_ = new ZentaviaLabel().rightAlign().image(Theme.Icon.DETACH).border(headerDetachBorder(fontSize));
        // LEADING places the header text to the left of the arrow image, and the right inset comes
        // from the font size setting.
        sorterArrow_ = new ZentaviaLabel().rightAlign().image(Theme.Icon.SORTER_ARROW)
                .border(new EmptyBorder(0, 0, 0, FontSetting.emptyBorderRightInset(fontSize)));
        sorterArrow_.setHorizontalTextPosition(SwingConstants.LEADING);
        maturity_ = new ZentaviaLabel().leftAlign();
        // Starts at -1 so that no cell is treated as hovered before setSelectedCell is called.
        hoveredRow_ = -1;
        hoveredCol_ = -1;
        // Configures the base renderer with no alternating row colours, the foreground kept on
        // selection and a separate selection colour.
        doNotAlternate().keepForegroundOnSelection().differentSelectionColor();
    }

    /**
     * The two smallest sizes get 8 pixels of left padding and 4 on the right, Small gets 4 on the
     * right only, and every other size, including one matching no test, gets 8 on the right; for
     * example Smaller gives (0, 8, 0, 4).
     */
    private EmptyBorder headerDetachBorder(FontSize fontSize) {
        if (fontSize.isSmallest() || fontSize.isSmaller()) {
            return new EmptyBorder(0, 8, 0, 4);
        }

        if (fontSize.isSmall()) {
            return new EmptyBorder(0, 0, 0, 4);
        }

        if (fontSize.isNormal() || fontSize.isLarge()) {
            return new EmptyBorder(0, 0, 0, 8);
        }

        if (fontSize.isLarger() || fontSize.isLargest()) {
            return new EmptyBorder(0, 0, 0, 8);
        }

        return new EmptyBorder(0, 0, 0, 8);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The cast throws ClassCastException for a plain JTable; the MarketEntry overload relies
        // on table_ being set here before it reads the selected row and column.
        table_ = (ZentaviaTable) table;
        return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    }

    @Override
    public Component getTableCellRendererComponent(MarketEntry entry, boolean isSelected, int row, int column) {
        // Clears any image so that an icon set while rendering an earlier cell does not appear in
        // this one.
        getRendererLabel().image((Theme.Icon) null);

        // Handle the headers
        if (EntriesController.isHeader(entry)) {
            // A header with empty label text shows the active eye, any other text shows the
            // inactive eye.
            if (columns_[column] == entriesColumns_.VISIBILITY_STATE) {
                if (getRendererLabel().text().isEmpty()) {
                    return visibilityActive_.background(background());
                }

                return visibilityInactive_.background(background());
            }

            // The product header keeps its text and only takes the background from the labels,
            // then falls through to the default rendering at the end.
            if (columns_[column] == entriesColumns_.PRODUCT) {
                // Have the default rendering for this cell
                background(getLabels().getBackground(entry, column));
            } else if (columns_[column] == entriesColumns_.BID) {
                // The emoji string is mapped to a Theme.Icon constant by name; a name with no
                // matching constant makes valueOf throw IllegalArgumentException.
                if (entry.getMarketView().getEmoji() != null) {
                    return getRendererLabel().image(Theme.Icon.valueOf(entry.getMarketView().getEmoji())).leftAlign();
                }
                return getRendererLabel().image((Theme.Icon) null);
            } else if (columns_[column] == entriesColumns_.ASK_BUTTON) {
                // Only the emptiness of the label chooses between the all and the market icon.
                if (getRendererLabel().isEmpty()) {
                    return all_.background(background());
                } 
                return market_.background(background());
            } else if (columns_[column] == entriesColumns_.ASK) {
                return detach_.background(background());
            } else if (columns_[column] == entriesColumns_.ASK_PRICE) {
                // With non-empty text the sorter arrow takes over the header text and font; empty
                // text falls through to the default rendering.
                ZentaviaLabel label = getRendererLabel();
                String text = getRendererLabel().text();
                if (!text.isEmpty()) {
                    sorterArrow_.setFont(label.getFont());
                    return sorterArrow_.background(background()).text(text);
                }
            }
        } else {
            // The inner empty border is one pixel narrower on each side than the column gaps plus
            // borders, making room for the one-pixel line; with a left gap of 4 and a left border
            // of 2 the inner inset is 5, and 5 plus the line keeps the content 6 pixels in.
            if (isSelected) {
                getRendererLabel().border(new CompoundBorder(
                        new LineBorder(Color.cyan),
                        new EmptyBorder(0,
                        entriesColumns_.COLUMNS[column].leftGap() + entriesColumns_.COLUMNS[column].getLeftBorder() - 1,
                        0,
                        entriesColumns_.COLUMNS[column].rightGap() + entriesColumns_.COLUMNS[column].getRightBorder() - 1)));
                foreground(Theme.Color.TEXT_FIELD_FOREGROUND).plain().fontName("Roboto");
            }
            // Boldness follows the table's selected row, not the isSelected flag passed in.
            if (columns_[column] == entriesColumns_.PRODUCT) {
                if (row == table_.getSelectedRow()) {
                    bold();
                }
            }

            // Any non-empty benchmark text is replaced by the benchmark icon; empty text falls
            // through.
            if (columns_[column] == entriesColumns_.BENCHMARK) {
                if (!getRendererLabel().text().isEmpty()) {
                    return benchmark_.background(background());
                }
            } else if (columns_[column] == entriesColumns_.VISIBILITY_STATE) {
                // Takes priority over the eye icons while the pointer rests on this entry's
                // visibility cell and the product is a roll.
                if (entry.equals(hoveringEntry_) && column == hoveringColumn_ && entry.getProduct().isRoll()) {
                    return maturity_.text(MarketKnowledge.getMaturityText(entry.getProduct().getSecurity2().getMaturity())).leftAlign().bold();
                }
                // The eye is considered when the market is not in the collapsed list or the cell
                // is hovered; empty text then shows the eye-off icon, and non-empty text shows the
                // eye-on icon only on hover.
                if ((collapsedViews_ != null && !collapsedViews_.contains(entry.getMarketName()))
                        || (hoveredRow_ == row && hoveredCol_ == column)) {
                    if (getRendererLabel().text().isEmpty()) {
                        return visibilityOff_.background(background());
                    }
                    if (hoveredRow_ == row && hoveredCol_ == column) {
                        return visibilityOn_.background(background());
                    }
                }
                // Any remaining case renders the cell blank, so the visibility value itself is
                // never shown as text.
                getRendererLabel().text("");
            } else if (columns_[column] == entriesColumns_.BID) {
                // Highlighting of the bid side uses the offer colours when the attention side is
                // sell; highlightSide_ must be non-null whenever highlightRow_ matches a painted
                // row.
                if (highlightRow_ == row && highlightSide_.isSell()) {
                    background(Theme.Color.OFFER_BACKGROUND).foreground(Theme.Color.BUTTON_ON_FG);
                }
                // When the row is selected with a buy-side column the default quantity replaces
                // the text even if it is not blank; on hover it only fills a blank cell.
                if ((table_.getSelectedRow() == row && entriesColumns_.getSide(table_.getSelectedColumn()).isBuy())
                        || (hoveredRow_ == row && hoveredCol_ == column && getRendererLabel().text().trim().isEmpty())) {
                    // The per-product key is the setting name, a dot and the product id, so
                    // product id 42 gives defaultQty.42; with no stored value the product's
                    // computed default is used.
                    Double value = model_.getDoubleProperty(DxProperty.defaultQty.name() + "." + entry.getProduct().getId());
                    if (value == null) {
                        value = ProductKnowledge.determineDefaultQty(entry.getProduct());
                    }
                    getRendererLabel().text(DoubleHelper.doubleToString(value, "###.##"));
                }
            } else if (columns_[column] == entriesColumns_.BID_BUTTON) {
                // The button background is reset to the table colour when this row is not
                // highlighted for a sell, so a previous highlight does not persist.
                if (highlightRow_ == row && highlightSide_.isSell()) {
                    setBackgroundBackground(Theme.Color.OFFER_BACKGROUND);
                } else {
                    setBackgroundBackground(Theme.Color.TABLE_BACKGROUND);
                }
            } else if (columns_[column] == entriesColumns_.BID_PRICE) {
                if (highlightRow_ == row && highlightSide_.isSell()) {
                    background(Theme.Color.OFFER_BACKGROUND).foreground(Theme.Color.BUTTON_ON_FG);
                }
                // A blank bid price is filled with the bid depth price on hover or when the row is
                // selected with a buy-side column, unless the offer depth is flashing.
                if (((hoveredRow_ == row && hoveredCol_ == column)
                        || (table_.getSelectedRow() == row && entriesColumns_.getSide(table_.getSelectedColumn()).isBuy()))
                        && getRendererLabel().text().trim().isEmpty()) {
                    if (!entry.getDepthOffer().isFlashing()) {
                        getRendererLabel().text(Util.displayPrice(entry.getDepthBid(), true));
                    }
                }
            } else if (columns_[column] == entriesColumns_.ASK_PRICE) {
                // Mirrors the bid price case, with buy attention using the bid colours.
                if (highlightRow_ == row && highlightSide_.isBuy()) {
                    background(Theme.Color.BID_BACKGROUND).foreground(Theme.Color.BUTTON_ON_FG);
                }
                // A blank offer price is filled on hover or when the row is selected with a
                // sell-side column, unless the bid depth is flashing; the offer's sign is then
                // adjusted for the entry.
                if (((hoveredRow_ == row && hoveredCol_ == column)
                        || (table_.getSelectedRow() == row && entriesColumns_.getSide(table_.getSelectedColumn()).isSell()))
                        && getRendererLabel().text().trim().isEmpty()) {
                    if (!entry.getDepthBid().isFlashing()) {
                        getRendererLabel().text(Util.changeOfferNegativeSign(entry, Util.displayPrice(entry.getDepthOffer(), true)));
                    }
                }
            } else if (columns_[column] == entriesColumns_.ASK_BUTTON) {
                // Mirrors the bid button case, falling back to the table colour when the row is
                // not highlighted for a buy.
                if (highlightRow_ == row && highlightSide_.isBuy()) {
                    setBackgroundBackground(Theme.Color.BID_BACKGROUND);
                } else {
                    setBackgroundBackground(Theme.Color.TABLE_BACKGROUND);
                }
            } else if (columns_[column] == entriesColumns_.ASK) {
                // Mirrors the bid quantity case for the sell side, with buy attention using the
                // bid colours.
                if (highlightRow_ == row && highlightSide_.isBuy()) {
                    background(Theme.Color.BID_BACKGROUND).foreground(Theme.Color.BUTTON_ON_FG);
                }
                if ((table_.getSelectedRow() == row && entriesColumns_.getSide(table_.getSelectedColumn()).isSell())
                        || (hoveredRow_ == row && hoveredCol_ == column && getRendererLabel().text().trim().isEmpty())) {
                    // Uses the same per-product default quantity lookup and fallback as the bid
                    // quantity cell.
                    Double value = model_.getDoubleProperty(DxProperty.defaultQty.name() + "." + entry.getProduct().getId());
                    if (value == null) {
                        value = ProductKnowledge.determineDefaultQty(entry.getProduct());
                    }
                    getRendererLabel().text(DoubleHelper.doubleToString(value, "###.##"));
                }
            }
        }
        // Every cell that did not return an icon label ends here, rendered by the base class with
        // the text, colours and border set above.
        return super.getTableCellRendererComponent(entry, isSelected, row, column);
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
        // The collapsed list is refreshed only when that setting is in the change set, otherwise
        // the earlier list is kept.
        if (changedSettings.contains(DxProperty.collapsedViews)) {
            collapsedViews_ = model.getListProperty(DxProperty.collapsedViews);
        }
        // The sorter arrow and maturity labels are left out here and are redrawn only when the
        // colour scheme changes.
        if (changedSettings.requiresRedraw()) {
            benchmark_.redraw(model, changedSettings);
            visibilityOn_.redraw(model, changedSettings);
            visibilityOff_.redraw(model, changedSettings);
            visibilityActive_.redraw(model, changedSettings);
            visibilityInactive_.redraw(model, changedSettings);
            market_.redraw(model, changedSettings);
            all_.redraw(model, changedSettings);
            detach_.redraw(model, changedSettings);
        }
        // Recomputes both font-size-dependent borders in the same way as the constructor.
        if (changedSettings.contains(DxProperty.fontSize)) {
            FontSize fontSize = (FontSize) model.getEnumProperty(DxProperty.fontSize);
            sorterArrow_.border(new EmptyBorder(0, 0, 0, FontSetting.emptyBorderRightInset(fontSize)));
            detach_.border(headerDetachBorder(fontSize));
        }
        // The key is the per-view font size setting followed by a dot and the controller name; an
        // empty stored value leaves the eye images as they are.
        if (changedSettings.contains(DxProperty.viewFontSize + "." + controller_.getName())
                && !model.getStringProperty(DxProperty.viewFontSize + "." + controller_.getName()).isEmpty()) {
            FontSize fontSize = controller_.getViewFontSize();
            visibilityOn_.image(fontSize.isSmallIcon() ? Theme.Icon.EYE_SMALL : Theme.Icon.EYE_LARGE);
            visibilityOff_.image(fontSize.isSmallIcon() ? Theme.Icon.EYE_OFF_SMALL : Theme.Icon.EYE_OFF_LARGE);
            visibilityActive_.image(fontSize.isSmallIcon() ? Theme.Icon.EYE_ACTIVE_SMALL : Theme.Icon.EYE_ACTIVE_LARGE);
            visibilityInactive_.image(fontSize.isSmallIcon() ? Theme.Icon.EYE_INACTIVE_SMALL : Theme.Icon.EYE_INACTIVE_LARGE);
        }
        if (changedSettings.contains(CommonProperty.scheme)) {
            sorterArrow_.redraw(model, changedSettings);
            maturity_.redraw(model, changedSettings);
        }
        // The base renderer is redrawn last, after this renderer's own labels.
        super.redraw(model, changedSettings);
    }

    /**
     * Sets the selected cell in the table.
     * 
     * @param hoveredRow the row number that is selected
     * @param hoveredCol the column number which is selected
     */
    void setSelectedCell(int hoveredRow, int hoveredCol) {
        // Only stores the cell; the table is not repainted here, and -1 for both clears the hover
        // state.
        hoveredRow_ = hoveredRow;
        hoveredCol_ = hoveredCol;
    }

    /**
     * Sets the selected row in the table.
     * 
     * @param highlightRow The row that needs attention. If -1 then remove the highlighting from the table.
     * @param side The side to highlight.
     */
    void setHighlightRow(int highlightRow, MarketKnowledge.Side side) {
        // Passing -1 removes the highlighting because no painted row equals -1; the side is read
        // only for a matching row.
        highlightRow_ = highlightRow;
        highlightSide_ = side;
    }

    /**
     * Remember the position where the user is hovering across the cells.
     * 
     * @param entry The market entry row.
     * @param column The column at the row.
     */
    void setHovering(MarketEntry entry, int column) {
        // The labels are told about the same hover position, so both the labels and the renderer
        // see the same entry and column.
        hoveringEntry_ = entry;
        hoveringColumn_ = column;
        ((EntriesLabels) labels_).setHovering(entry, column);
    }
}
