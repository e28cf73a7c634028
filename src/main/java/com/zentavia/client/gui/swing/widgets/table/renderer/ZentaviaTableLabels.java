/*
 * Supplies the per-cell content that ZentaviaCellRenderer asks for: value, tooltip, colours, CSV
 * text and font attributes, each taken from a row value and a column index. The base getters
 * return fixed defaults (empty strings, the configured colours, the theme font name, plain style,
 * zero size and spacing, no ligature), and subclasses can override them per row or column. The
 * static getText turns a raw value into display text according to the column's type and optional
 * format.
 */
package com.zentavia.client.gui.swing.widgets.table.renderer;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme.Color;
import com.zentavia.util.DateHelper;
import com.zentavia.util.DoubleHelper;
import com.zentavia.util.IntegerHelper;

import java.awt.Font;
import java.time.LocalDateTime;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZentaviaTableLabels<I> implements ZentaviaRedrawable<ZentaviaTableLabels<I>>{

    public enum Id {
		TableLabels,
	}
    
    /**
     * Defaults to the plain table colours, which are exactly what the renderer's striping and
     * selection logic treats as recolourable.
     */
    private Color background_ = Color.TABLE_BACKGROUND;
    private Color foreground_ = Color.TABLE_FOREGROUND;
    protected Logger log_;
    
    {
    	log_ = LoggerFactory.getLogger(getClass());
    }
    
    /**
     * Held as a raw Enum; its name serves as the toString result.
     */
    private Enum widgetId_;
    
    public ZentaviaTableLabels() {
		widgetId(Id.TableLabels);
	}

    /**
     * The empty default makes getText return it unchanged, so cells show nothing.
     */
    public Object getValue(I value, int column) {
        return "";
    }
    
    /**
     * The renderer turns a blank tooltip into null, so with this default it switches tooltips off
     * over hovered cells.
     */
    public String getTooltipText(I value, int column) {
        return "";
    }    
    
    public Color getForeground(I value, int column) {
        return foreground_;
    }

    public Color getBackground(I value, int column) {
        return background_;
    }
        
    public String getCsvText(I value, int column) {
        return "";
    }
        
    public String getFontName(I value, int column) {
    	return Colors.getFontName();
    }
    
    /**
     * The renderer compares this with its current size and rebuilds the font when they differ.
     */
    public int getFontSize(I value, int column) {
    	return 0;
    }
        
    public int getFontStyle(I value, int column) {
    	return plain();
    }
    
    public float getFontSpacing(I value, int column) {
    	return 0;
    }
    
    public boolean getFontLigature(I value, int column) {
    	return false;
    }
    
    public ZentaviaTableLabels<I> background(Color... color) {
    	// Only the first argument is kept; calling with no colours throws
    	// ArrayIndexOutOfBoundsException.
    	background_ = color[0];
    	return this;
    }
    
    public Color background() {
    	return background_;    	
    }
    
    public ZentaviaTableLabels<I> foreground(Color... color) {
    	foreground_ = color[0];
    	return this;
    }
    
    public Color foreground() {
    	return foreground_;    	
    }
    
    @Override
    public String toString() {
    	// The constructor sets the id to TableLabels, so that name is returned unless the id is
    	// cleared.
    	return widgetId() == null ? "Zentavia" : widgetId().name();
    }
    
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changed) {
		if (changed.requiresRedraw()) {
			// Subclasses that override background or foreground get them re-applied here whenever
			// the change requires a redraw.
			background(background()).foreground(foreground());
		}
	}

	@Override
	public ZentaviaTableLabels<I> widgetId(Enum id) {
		widgetId_ = id;
		return this;
	}

	@Override
	public Enum widgetId() {
		return widgetId_;
	}

    public static String getText(ZentaviaTableColumn col, Object obj) {
        // Null values render as an empty string, and strings pass through unformatted whatever the
        // column type.
        if (obj == null) {
            return "";
        }
        if (obj instanceof String) {
            return (String) obj;
        }
        // Each type branch formats only the boxed types it expects; anything else falls through to
        // toString, so an Integer in a decimal column shows as "5".
        if (col.type().isInteger()) {
	        if (obj instanceof Integer) {
	        	// With no column format the plain Java conversion is used, e.g. 1234 becomes
	        	// "1234".
	        	if (col.format() == null) {
	        		return Integer.toString((Integer) obj);
	        	}
	            return IntegerHelper.intToString((int) obj, col.format());
	        }
	        else if (obj instanceof Long) {
	        	if (col.format() == null) {
	        		return Long.toString((Long) obj);
	        	}
	            return IntegerHelper.intToString((long) obj, col.format());
	        }
        }
        else if (col.type().isDecimal()) {
	        if (obj instanceof Double) {
	        	if (col.format() == null) {
	        		return Double.toString((Double) obj);
	        	}
	            return DoubleHelper.doubleToString((Double) obj, col.format());
	        }
	        if (obj instanceof Float) {
	        	if (col.format() == null) {
	        		return Float.toString((Float) obj);
	        	}
	            return DoubleHelper.doubleToString((Float) obj, col.format());
	        }
        }
        else if (col.type().isBoolean()) {
        	if (obj instanceof Boolean) {
        		return Boolean.toString((Boolean) obj);
        	}
        }
        else if (col.type().isDatetime()) {
        	// Datetime, date, day and time columns each have their own default pattern, and a
        	// column format replaces it.
        	String format = "yyyy-MM-dd HH:mm:ss";
        	if (col.format() != null) {
        		format = col.format();
	        }
        	// Both Date and LocalDateTime are accepted; other date types fall back to toString.
        	if (obj instanceof Date) {
        		return DateHelper.dateToStr((Date) obj, format);
        	}
        	if (obj instanceof LocalDateTime) {
        		return DateHelper.dateToStr((LocalDateTime) obj, format);
        	}
        }
        else if (col.type().isDate()) {
        	String format = "yyyy-MM-dd";
        	if (col.format() != null) {
        		format = col.format();
	        }
        	if (obj instanceof Date) {
        		return DateHelper.dateToStr((Date) obj, format);
        	}
        	if (obj instanceof LocalDateTime) {
        		return DateHelper.dateToStr((LocalDateTime) obj, format);
        	}
        }
        else if (col.type().isDay()) {
        	String format = "EEE, MMMM dd";
        	if (col.format() != null) {
        		format = col.format();
	        }
        	if (obj instanceof Date) {
        		return DateHelper.dateToStr((Date) obj, format);
        	}
        	if (obj instanceof LocalDateTime) {
        		return DateHelper.dateToStr((LocalDateTime) obj, format);
        	}
        }
        else if (col.type().isTime()) {
        	String format = "HH:mm:ss";
        	if (col.format() != null) {
        		format = col.format();
	        }        	
        	if (obj instanceof Date) {
        		return DateHelper.dateToStr((Date) obj, format);
        	}
        	if (obj instanceof LocalDateTime) {
        		return DateHelper.dateToStr((LocalDateTime) obj, format);
        	}
        }
        return obj.toString();        
    }
        
    /**
     * Returns Font style constants for getFontStyle overrides; being bit flags, bold() | italic()
     * gives a bold italic style.
     */
    protected int plain() {
        return Font.PLAIN;
    }
    
    protected int bold() {
        return Font.BOLD;
    }
        
    protected int italic() {
        return Font.ITALIC;
    }
}
