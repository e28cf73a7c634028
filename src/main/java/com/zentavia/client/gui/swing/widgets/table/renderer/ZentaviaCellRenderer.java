/*
 * Renders each JTable cell by pulling the value's colours, text, tooltip and font from a
 * ZentaviaTableLabels, then adjusting alignment, border and colours for selection and row
 * striping. The table calls getTableCellRendererComponent, which runs renderCell (setText,
 * setTextOrientation, setBorder, setGenericColors, in that order) and then the four-argument
 * overload picks which component to return. The fluent setters only flip flags that these steps
 * read. Colours, font and border live on the renderer and its label_, checkBox_ and panel_, so
 * each step overwrites what the previous cell left behind. Tooltip handling also toggles the
 * shared ToolTipManager and records this on a table client property.
 */
package com.zentavia.client.gui.swing.widgets.table.renderer;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPainter;
import com.zentavia.client.gui.swing.widgets.ZentaviaSearchField;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.widget.CellRendererWidget;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme.Color;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.TableCellRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZentaviaCellRenderer<I> extends CellRendererWidget<I, ZentaviaCellRenderer<I>> implements TableCellRenderer {
	
	protected Logger log_;
	
    {
    	log_ = LoggerFactory.getLogger(getClass());
    }

    /**
     * Per-cell source of value, colours, tooltip and font; every render step queries it with the
     * same value and column.
     */
    protected ZentaviaTableLabels<I> labels_;
    /**
     * Indexed directly by the column argument JTable passes, so it needs one entry per view
     * column.
     */
    protected ZentaviaTableColumn[] columns_;
    /**
     * True from the constructor; doNotAlternate turns striping off and routes colouring through
     * notAlternate.
     */
    protected boolean alternate_;
    protected boolean differentSelectionColor_;
    protected boolean keepForegroundOnSelection_;
    protected boolean keepOrientation_;
    /**
     * When set, every isSelected passed on is forced to false, so selected cells render like
     * unselected ones.
     */
    protected boolean noSelection_;
    /**
     * Used only when differentSelectionColor_ is set, as the base that selected cells are painted
     * with.
     */
    private  Color tableSelectedBg_ = Color.TABLE_SELECTED_BACKGROUND;    
    private Color tableSelectedFg_ = Color.TABLE_SELECTED_FOREGROUND;
    private ZentaviaSearchField highlight_;
    protected ZentaviaPainter gradientPainter_;
    /**
     * Client property on the table: TRUE while this renderer has switched tooltips off and owes a
     * re-enable; once set to anything, it also marks that the exit listener is already installed.
     */
    private static final String TOOLTIP_RESTORE_KEY = "ZentaviaCellRenderer.tooltipRestore";

    public ZentaviaCellRenderer(ZentaviaTableLabels<I> labels, ZentaviaTableColumn[] columns) {
        // The initial empty border is replaced on every render by setBorder.
        background(Color.BACKGROUND).fontSize(1).border(new EmptyBorder(0, 4, 0, 4)).setColumns(columns);
        alternate_ = true;
        labels_ = labels;
    }

    public ZentaviaCellRenderer<I> setColumns(ZentaviaTableColumn[] columns) {
        columns_ = columns;
        return getWidget();
    }

    public ZentaviaCellRenderer<I> doNotAlternate() {
        alternate_ = false;
        return getWidget();
    }

    public ZentaviaCellRenderer<I> differentSelectionColor() {
        differentSelectionColor_ = true;
        return getWidget();
    }

    public ZentaviaCellRenderer<I> keepForegroundOnSelection() {
        keepForegroundOnSelection_ = true;
        return getWidget();
    }

    public ZentaviaCellRenderer<I> noSelectionColor() {
        noSelection_ = true;
        return getWidget();
    }

    public ZentaviaCellRenderer<I> keepOrientation() {
        keepOrientation_ = true;
        return getWidget();
    }

    public ZentaviaCellRenderer<I> highlight(ZentaviaSearchField search) {
        highlight_ = search;
        return getWidget();
    }

    public ZentaviaCellRenderer<I> selectedBackground(Color color) {
        tableSelectedBg_ = color;
        return getWidget();
    }

    public ZentaviaCellRenderer<I> selectedForeground(Color color) {
        tableSelectedFg_ = color;
        return getWidget();
    }

    public ZentaviaCellRenderer<I> useZentaviaPainter() {
    	// setGradientBackground only takes effect after this painter exists.
    	gradientPainter_ = new ZentaviaPainter(label_).noBorder(true);
    	gradientPainter_.setRound(0);
        return getWidget();
    }
    
    public ZentaviaTableLabels<I> getLabels() {
        return labels_;
    }

    public ZentaviaTableColumn[] getColumns() {
        return columns_;
    }
    
    @Override
    @SuppressWarnings("unchecked")
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    	// renderCell mutates the shared components first; the overload then only chooses which one
    	// to hand back.
    	return renderCell(table, (I) value, !noSelection_ && isSelected, row, column).getTableCellRendererComponent((I) value, !noSelection_ && isSelected, row, column); 
    }

    ZentaviaCellRenderer<I> renderCell(JTable table, I value, boolean isSelected, int row, int column) {
        setText(value, row, column, table);
        setTextOrientation(table, column);
        setBorder(table, !noSelection_ && isSelected, column);
        // setText must run before setGenericColors, since the colour logic compares the label's
        // current colours with the default table colours that setText may have just applied.
        setGenericColors(!noSelection_ && isSelected, row);
        return getWidget();
    }

    public Component getTableCellRendererComponent(I value, boolean isSelected, int row, int column) {
    	// A blank cell always returns the plain label, whatever the column kind; otherwise button,
    	// checkbox and panel are tested in that order.
    	if (!label_.text().trim().isEmpty()) {
	    	if (columns_[column].isButton()) {
	    		return getWidget();
	    	}
	    	else if (columns_[column].isCheckBox()) {
	    		return checkBox_;
	    	} 
	    	else if (columns_[column].isPanel()) {
	    		return panel_;
	    	}
    	}
		return label_;   	        
    }

    private void setText(I value, int row, int column, JTable table) {
        // Base colours come from the labels; the selection and striping pass later only recolours
        // cells whose colours match the defaults.
        Color bg = labels_.getBackground(value, column);
        Color fg = labels_.getForeground(value, column);
        background(bg).foreground(fg);
        String text = ZentaviaTableLabels.getText(columns_[column], labels_.getValue(value, column));
        // The search text is quoted, so it matches literally and ignores case; for example a
        // search for "ab" highlights "xABy".
        if (highlight_ != null && !highlight_.text().trim().isEmpty()) {
        	Pattern pattern = Pattern.compile(Pattern.quote(highlight_.text().trim()), Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
        	Matcher match = pattern.matcher(text);

			if (match.find()) {
				// Set on label_ before setGenericColors runs, which only recolours foregrounds
				// that equal a default table foreground, so a distinct highlight colour stays
				// visible on selected rows.
				label_.foreground(Color.TABLE_HIGHLIGHT_FOREGROUND);
			}
		}
        text(text);
        String tooltip = labels_.getTooltipText(value, column);
        // Blank tooltips become null so the checks below and the components all treat them as no
        // tooltip.
        if (tooltip != null && tooltip.trim().isEmpty()) {
        	tooltip = null;
        }
    	// Switch the shared tooltip manager off for hovered cells without tooltip text, and back on otherwise
        if(isPointerInCell(row, column, table))
        {
    		// The renderer is called for every painted cell, so the shared manager is only touched
    		// for the cell under the pointer; otherwise painting other cells would flip it
    		// globally.
    		boolean enabled = ToolTipManager.sharedInstance().isEnabled();
    		if (tooltip == null && enabled) {
    			ToolTipManager.sharedInstance().setEnabled(false);
    			// Without this, tooltips would stay off across the whole application after the
    			// pointer leaves the table.
    			restoreToolTipsOnExit(table);
    		}
    		else if (tooltip != null && !enabled) {
    			ToolTipManager.sharedInstance().setEnabled(true);	    			    			
    		}
        }
        // Set on all four components, since any of them may be the one returned.
        setToolTipText(tooltip);              
        label_.setToolTipText(tooltip);
        checkBox_.setToolTipText(tooltip);
        panel_.setToolTipText(tooltip);
        setFont(value, row, column, table);
        // Width excludes intercell spacing, as includeSpacing is false.
        int cellWidth = table.getCellRect(row, column, false).width;
        if (columns_[column].isReduceFontToFit()) {
	        // Shrinks one size step at a time until the label fits the cell or
	        // ZentaviaWidget.getFontSize reports 8 or less for the current setting.
	        while (label_.getPreferredSize().width > cellWidth && ZentaviaWidget.getFontSize(label_.fontSize()) > 8){
	        	fontSize(fontSize() - 1);
	        }
        }
    }    
    
    private boolean isPointerInCell(int row, int column, JTable table) {
    	PointerInfo pi = MouseInfo.getPointerInfo();
		// No pointer info, or a table that is not showing (getLocationOnScreen would throw),
		// counts as not hovered.
		if (pi == null || !table.isShowing()) {
			return false;
		}
		Point point = pi.getLocation();
		// Converts the screen position into table coordinates, so that rowAtPoint and
		// columnAtPoint can be used.
		point.translate(-table.getLocationOnScreen().x, -table.getLocationOnScreen().y);
		int boundsColumn = table.columnAtPoint(point);
		int boundsRow = table.rowAtPoint(point);
		// rowAtPoint and columnAtPoint return -1 outside the table, which never equals a real row
		// or column.
		return boundsColumn == column && boundsRow == row;
    }

    private void restoreToolTipsOnExit(final JTable table) {
    	// A null property means no listener yet; after the first call the property is never null
    	// again, so at most one listener is added per table.
    	if (table.getClientProperty(TOOLTIP_RESTORE_KEY) == null) {
    		table.addMouseListener(new MouseAdapter() {
    			@Override
    			public void mouseExited(MouseEvent e) {
    				// Re-enables only if this renderer disabled tooltips since the last exit, then
    				// clears the flag so later exits do nothing.
    				if (Boolean.TRUE.equals(table.getClientProperty(TOOLTIP_RESTORE_KEY))) {
    					table.putClientProperty(TOOLTIP_RESTORE_KEY, Boolean.FALSE);
    					ToolTipManager.sharedInstance().setEnabled(true);
    				}
    			}
    		});
    	}
    	table.putClientProperty(TOOLTIP_RESTORE_KEY, Boolean.TRUE);
    }
    
    protected void setFont(I value, int row, int column, JTable table) {
    	String fontName = labels_.getFontName(value, column);
    	int fontSize = labels_.getFontSize(value, column), fontStyle = labels_.getFontStyle(value, column);
    	float fontSpacing = labels_.getFontSpacing(value, column);
    	boolean fontLigature = labels_.getFontLigature(value, column);
    	// The font is rebuilt only when an attribute differs from the current one, so repeated
    	// cells with identical settings skip font creation.
    	if (!fontName().equals(fontName) || fontSize() != fontSize || fontStyle() != fontStyle || fontSpacing() != fontSpacing || fontLigature() != fontLigature) {
    		font(fontName, fontSize, fontStyle, fontSpacing, fontLigature);
    	}
    }
    
    private void setTextOrientation(JTable table, int column) {
    	// Returns before any alignment is applied when there is no table.
    	if (table == null) {
			return;
		}
		horizontalAlignment(columns_[column].alignment());
		// Checkboxes are always centred, whatever the column alignment or orientation.
		checkBox_.centerAlign();
	    // In right-to-left tables LEFT and RIGHT swap unless keepOrientation_ is set; for example
	    // a LEFT column renders right-aligned, while CENTER and other values are left as set.
	    if (table.getComponentOrientation() == ComponentOrientation.RIGHT_TO_LEFT && !keepOrientation_) {	    	
	    	if (columns_[column].alignment() == SwingConstants.LEFT) {
		    	rightAlign();
		    }
	    	else if (columns_[column].alignment() == SwingConstants.RIGHT) {
		    	leftAlign();
		    }
	    }
    }
    
    private void setBorder(JTable table, boolean isSelected, int column) {
		// Only when single-cell selection is on and this cell is selected do the grid lines drop
		// out, leaving just the column's gap padding; with row selection the grid border is always
		// drawn.
		if (table.getCellSelectionEnabled() && isSelected) {
    		border(new EmptyBorder(getColumns()[column].topGap(), getColumns()[column].leftGap(), getColumns()[column].bottomGap(), getColumns()[column].rightGap()));
    	}
    	else {
    		// Grid line thickness per side comes from the column, in the TABLE_GRID colour, with
    		// the gap padding inside it.
    		border(new CompoundBorder(new MatteBorder(getColumns()[column].getTopBorder(), getColumns()[column].getLeftBorder(), getColumns()[column].getBottomBorder(), getColumns()[column].getRightBorder(), Colors.get(Color.TABLE_GRID)), new EmptyBorder(getColumns()[column].topGap(), getColumns()[column].leftGap(), getColumns()[column].bottomGap(), getColumns()[column].rightGap())));
    	}
    }
    
    protected void setGenericColors(boolean isSelected, int row) {
        if (alternate_) {
            if (differentSelectionColor_) {
            	altDiffSelectionColor(row, isSelected);
            }
            else {
            	altSameSelectionColor(row, isSelected);
            }
        }
        else {
            notAlternate(isSelected);
        }
    }
    
    @SuppressWarnings("deprecation")
	private void altDiffSelectionColor(int row, boolean isSelected) {
    	// Row 0 counts as even, so the first row gets the alternate colours.
    	if (row % 2 == 0) {
    		if (isSelected) {
    			// Tints apply only when the labels left a default table colour. Custom per-cell
    			// colours from ZentaviaTableLabels are preserved.
    			if (label_.getBackground().equals(Colors.get(Color.TABLE_BACKGROUND)) || label_.getBackground().equals(Colors.get(Color.TABLE_BACKGROUND_ALTERNATE))) {
    				// Selected even rows start from the selection colour and are brightened once;
    				// odd rows below are brightened twice, so stripes stay visible inside the
    				// selection.
    				background(tableSelectedBg_);
        			setBackground(getBackground().brighter());
	                label_.setBackground(label_.getBackground().brighter());
	                checkBox_.setBackground(checkBox_.getBackground().brighter());
	                panel_.setBackground(panel_.getBackground().brighter());
    			}
    			// Foreground follows the same single brightening unless keepForegroundOnSelection_
    			// is set; panel_ foreground is left untouched here.
    			if ((!keepForegroundOnSelection_ && (label_.getForeground().equals(Colors.get(Color.TABLE_FOREGROUND)) || label_.getForeground().equals(Colors.get(Color.TABLE_FOREGROUND_ALTERNATE)) ))) {
    				foreground(tableSelectedFg_);
    				setForeground(getForeground().brighter());
	                label_.setForeground(label_.getForeground().brighter());
	                checkBox_.setForeground(checkBox_.getForeground().brighter());
    			}
    		}
    		else {    		
    			// Unselected even rows switch default colours to the alternate pair; unselected
    			// odd rows keep what setText applied.
    			if (label_.getBackground().equals(Colors.get(Color.TABLE_BACKGROUND)) || label_.getBackground().equals(Colors.get(Color.TABLE_BACKGROUND_ALTERNATE))) {
        			background(Color.TABLE_BACKGROUND_ALTERNATE);
    		    }
    			if (label_.getForeground().equals(Colors.get(Color.TABLE_FOREGROUND)) || label_.getForeground().equals(Colors.get(Color.TABLE_FOREGROUND_ALTERNATE))) {
        			foreground(Color.TABLE_FOREGROUND_ALTERNATE);
    			}	    			
	        }
    	}
    	else {
    		if (isSelected) {
    			if (label_.getBackground().equals(Colors.get(Color.TABLE_BACKGROUND)) || label_.getBackground().equals(Colors.get(Color.TABLE_BACKGROUND_ALTERNATE))) {
    				background(tableSelectedBg_);
	                setBackground(getBackground().brighter().brighter());
	                label_.setBackground(label_.getBackground().brighter().brighter());
	                checkBox_.setBackground(checkBox_.getBackground().brighter().brighter());
	                panel_.setBackground(panel_.getBackground().brighter().brighter());
    		    }
    			if ((!keepForegroundOnSelection_ && (label_.getForeground().equals(Colors.get(Color.TABLE_FOREGROUND)) || label_.getForeground().equals(Colors.get(Color.TABLE_FOREGROUND_ALTERNATE))))) {
    				foreground(tableSelectedFg_);
	                setForeground(getForeground().brighter().brighter());
	                label_.setForeground(label_.getForeground().brighter().brighter());
	                checkBox_.setForeground(checkBox_.getForeground().brighter().brighter());
    			}    			
    		}
    	}
	}        

	@SuppressWarnings("deprecation")
	private void altSameSelectionColor(int row, boolean isSelected) {
        // Striping here keeps the normal colours on selection and only brightens them, with no
        // separate selection colour; keepForegroundOnSelection_ is not consulted on this path.
        if (row % 2 == 0) {
            if (label_.getBackground().equals(Colors.get(Color.TABLE_BACKGROUND)) || label_.getBackground().equals(Colors.get(Color.TABLE_BACKGROUND_ALTERNATE))) {
                background(Color.TABLE_BACKGROUND_ALTERNATE);
                // Even selected rows get a double-brightened background but a single-brightened
                // foreground.
                if (isSelected) {
	                setBackground(getBackground().brighter().brighter());
	                label_.setBackground(label_.getBackground().brighter().brighter());
	                checkBox_.setBackground(checkBox_.getBackground().brighter().brighter());
	                panel_.setBackground(panel_.getBackground().brighter().brighter());
                }
            }
            if (label_.getForeground().equals(Colors.get(Color.TABLE_FOREGROUND)) || label_.getForeground().equals(Colors.get(Color.TABLE_FOREGROUND_ALTERNATE))) {
                foreground(Color.TABLE_FOREGROUND_ALTERNATE);
                if (isSelected) {
	                setForeground(getForeground().brighter());
	                label_.setForeground(label_.getForeground().brighter());	                
	                checkBox_.setForeground(checkBox_.getForeground().brighter());
                }
            } 
        } 
        else {
            // Odd rows keep the labels' colours and, only when selected, get both background and
            // foreground brightened twice.
            if ((label_.getBackground().equals(Colors.get(Color.TABLE_BACKGROUND)) || label_.getBackground().equals(Colors.get(Color.TABLE_BACKGROUND_ALTERNATE))) && isSelected) {
                setBackground(getBackground().brighter().brighter());
                label_.setBackground(label_.getBackground().brighter().brighter());
                checkBox_.setBackground(checkBox_.getBackground().brighter().brighter());
                panel_.setBackground(panel_.getBackground().brighter().brighter());
            }
            if ((label_.getForeground().equals(Colors.get(Color.TABLE_FOREGROUND)) || label_.getForeground().equals(Colors.get(Color.TABLE_FOREGROUND_ALTERNATE))) && isSelected) {
                setForeground(getForeground().brighter().brighter());
                label_.setForeground(label_.getForeground().brighter().brighter());
                checkBox_.setForeground(checkBox_.getForeground().brighter().brighter());
            }
        }
    }

    @SuppressWarnings("deprecation")
	private void notAlternate(boolean isSelected) {
        // With a selection colour, only label_ and panel_ backgrounds change; checkBox_ keeps its
        // base background.
        if (differentSelectionColor_) {
            if (isSelected) {
                label_.background(tableSelectedBg_);
                panel_.background(tableSelectedBg_);
                if (!keepForegroundOnSelection_) {
                    foreground(tableSelectedFg_);
                }
            }
        }
        else if (isSelected) {
            setBackground(getBackground().darker());
            setForeground(getForeground().brighter());
            label_.setBackground(label_.getBackground().darker());
            label_.setForeground(label_.getForeground().brighter());
            checkBox_.setBackground(checkBox_.getBackground().darker());
            checkBox_.setForeground(checkBox_.getForeground().brighter());
            panel_.setBackground(panel_.getBackground().darker());
        }
    }
    
    public ZentaviaCellRenderer<I> setGradientBackground(Color color1, float offset1, Color color2, float offset2) {    
    	// Has no effect unless useZentaviaPainter() was called first.
    	if (gradientPainter_ != null) {
    		gradientPainter_.setGradientBackground(color1, offset1, color2, offset2);	    	
	    }
    	return getWidget();
    }        
	
    @Override
	public ZentaviaCellRenderer<I> background(Color... color) {
		return super.background(color);
	}
	
	@Override
	public ZentaviaCellRenderer<I> foreground(Color... color) {
		return super.foreground(color);
	}

	/**
	 * Labels refresh before the widget's own redraw.
	 */
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changed) {
		if (labels_ != null) {
			labels_.redraw(model, changed);
		}
		super.redraw(model, changed);
	}
	
	/**
	 * Returns the concrete self type so the fluent setters can be chained.
	 */
	@Override
	public ZentaviaCellRenderer<I> getWidget() {
		return this;
	}
}
