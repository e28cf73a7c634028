/*
 * Gives a dropdown the per-item text, tooltip, colours, CSV text, cell value and font used when
 * rendering. Every overload that takes a row just forwards to the one without it, so a subclass
 * can override at either level. The defaults use toString and the theme's combo box colours.
 */
package com.zentavia.client.gui.swing.widgets.dropdown;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Color;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZentaviaDropdownLabels<I>
{
  protected Logger log_ = LoggerFactory.getLogger(getClass());
  private String fontName_;
  /**
   * Size and style stay 0 until set; the font name is read from Colors when the labels object is
   * created.
   */
  private int fontSize_, fontStyle_;

  public ZentaviaDropdownLabels()
  {
    fontName_ = Colors.getFontName();
    fontSize_ = 0;
    fontStyle_ = 0;
  }

  public String getText(I object)
  {
    // A null item, such as the empty first entry of a list model, is shown as a single space
    // rather than as empty text.
    if (object == null)
      return " ";
    return object.toString();
  }

  public String getTooltipText(I object)
  {
    return "";
  }

  public Color getForeground(I object)
  {
    return Colors.get(Theme.Color.COMBOBOX_FOREGROUND);
  }

  public Color getBackground(I object)
  {
    return Colors.get(Theme.Color.COMBOBOX_BACKGROUND);
  }

  public String getCsvText(I object)
  {
    return "";
  }

  /**
   * Defaults to the displayed text, so the cell value and getText agree unless overridden.
   */
  public Object getCellValue(I object)
  {
    return getText(object);
  }

  public String getText(I object, int row)
  {
    return getText(object);
  }

  public String getTooltipText(I object, int row)
  {
    return getTooltipText(object);
  }

  public Color getForeground(I object, int row)
  {
    return getForeground(object);
  }

  public Color getBackground(I object, int row)
  {
    return getBackground(object);
  }

  public String getCsvText(I object, int row)
  {
    return getCsvText(object);
  }

  public Object getCellValue(I object, int row)
  {
    return getCellValue(object);
  }

  public String getFontName(I object, int row)
  {
    return fontName_;
  }

  public int getFontSize(I object, int row)
  {
    return fontSize_;
  }

  public int getFontStyle(I object, int row)
  {
    return fontStyle_;
  }

  public void setFontName(String fontName)
  {
    fontName_ = fontName;
  }

  public void setFontSize(int fontSize)
  {
    fontSize_ = fontSize;
  }

  public void setFontStyle(int fontStyle)
  {
    fontStyle_ = fontStyle;
  }
}
