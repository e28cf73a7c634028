/*
 * Renders each dropdown item as a Zentavia label, taking text, colours, tooltip and font from a
 * ZentaviaDropdownLabels object. For each cell it applies the labels' colours and text, adjusts
 * the colours for selection and alternating rows, and sets opacity and margin. It then hands off
 * to getRendererComponent, which subclasses can override. The chainable option methods only set
 * flags that are read at the next render.
 */
package com.zentavia.client.gui.swing.widgets.dropdown;

import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZentaviaDropdownRenderer<I> extends ZentaviaLabel implements ListCellRenderer<I>
{
  protected Logger log_ = LoggerFactory.getLogger(getClass());
  protected ZentaviaDropdownLabels<I> labels_;

  /**
   * Options set by the chainable methods below; all start false.
   */
  private boolean alternate_, differentSelectionColor_, keepForegroundOnSelection_,
      bigCellGap_;

  private int horizontalAlignment_;

  public ZentaviaDropdownRenderer(ZentaviaDropdownLabels<I> labels)
  {
    super();
    labels_ = labels;
    horizontalAlignment_ = SwingConstants.LEFT;

    setVisible(true);
  }

  @Override
  public Component getListCellRendererComponent(JList<? extends I> list, I value,
      int index, boolean isSelected, boolean cellHasFocus)
  {
    // Order matters: setColorsOnSelection brightens the colours just set here, so swapping the
    // calls would brighten the previous cell's colours instead.
    setInitialColorsAndText(value, index);
    setColorsOnSelection(isSelected, index);
    // Index -1 is the combo box's own display area, which stays transparent; list rows are opaque.
    setOpaque(index >= 0);
    setLabelMargin(index);

    // override getRendererComponent to extend the zentavia dropdown cell renderer
    return getRendererComponent(value, index, isSelected || cellHasFocus);
  }

  /**
   * The default hook returns getWidget(); override it to wrap or replace the configured label.
   */
  public Component getRendererComponent(I value, int row, boolean isSelected)
  {
    return getWidget();
  }

  private void setInitialColorsAndText(I value, int row)
  {
    setHorizontalAlignment(horizontalAlignment_);
    setBackground(labels_.getBackground(value, row));
    setForeground(labels_.getForeground(value, row));

    String text = labels_.getText(value, row);
    font(labels_.getFontName(value, row), labels_.getFontSize(value, row),
        labels_.getFontStyle(value, row));
    setText(text);

    // Only the row-less getTooltipText overload is asked, so an override of the row variant has no
    // effect here.
    text = labels_.getTooltipText(value);
    boolean tooltipEnabled = ToolTipManager.sharedInstance().isEnabled();
    // An empty tooltip clears the label's tooltip so the previous cell's text is not kept.
    if (text == null || text.isEmpty())
      setToolTipText(null);
    else
    {
      // The shared ToolTipManager is switched on for the whole application once any cell has
      // tooltip text.
      if (!tooltipEnabled)
        ToolTipManager.sharedInstance().setEnabled(true);
      setToolTipText(text);
    }
  }

  private void setLabelMargin(int index)
  {
    // With bigCellGap, list rows get a larger margin than the display area at index -1.
    if (bigCellGap_)
    {
      if (index >= 0)
        margin(8, 8, 7, 2);
      else
        margin(2, 8, 2, 2);
    }
    else
      margin(2, 2, 2, 0);
  }

  private void setColorsOnSelection(boolean isSelected, int index)
  {
    // Colours are brightened relative to what is already set, so each brighter() call stacks on
    // the labels' colours.
    if (alternate_)
    {
      if (differentSelectionColor_)
      {
        // Java's % keeps the sign, so index -1 gives -1 and the display area is treated as an odd
        // row; index 0 is even.
        if (index % 2 == 0)
        {
          if (isSelected)
          {
            setBackground(Colors.get(Theme.Color.COMBOBOX_SELECTED_BACKGROUND).brighter());
            if (!keepForegroundOnSelection_)
              setForeground(Colors.get(Theme.Color.COMBOBOX_SELECTED_FOREGROUND)
                  .brighter());
          }
          else
          {
            setBackground(getBackground().brighter());
            setForeground(getForeground().brighter());
          }
        }
        else
        // odd row
        {
          if (isSelected)
          {
            setBackground(Colors.get(Theme.Color.COMBOBOX_SELECTED_BACKGROUND).brighter()
                .brighter());
            if (!keepForegroundOnSelection_)
              setForeground(Colors.get(Theme.Color.COMBOBOX_SELECTED_FOREGROUND)
                  .brighter().brighter());
          }
          else
          {
            setBackground(getBackground());
            setForeground(getForeground());
          }
        }
      }
      else
      // no separate selection colors, selected rows are brightened
      {
        // Example: an even selected row is brightened twice, an even unselected row once, an odd
        // selected row twice and an odd unselected row not at all.
        if (index % 2 == 0)
        {
          setBackground(getBackground().brighter());
          setForeground(getForeground().brighter());
          if (isSelected)
          {
            setBackground(getBackground().brighter());
            setForeground(getForeground().brighter());
          }
        }
        else
        {
          setBackground(getBackground());
          setForeground(getForeground());
          if (isSelected)
          {
            setBackground(getBackground().brighter().brighter());
            setForeground(getForeground().brighter().brighter());
          }
        }
      }
    }
    // no alternating rows
    else
    {
      if (differentSelectionColor_)
      // no alternate, different selection
      {
        if (isSelected)
        {
          setBackground(Colors.get(Theme.Color.COMBOBOX_SELECTED_BACKGROUND));
          if (!keepForegroundOnSelection_)
            setForeground(Colors.get(Theme.Color.COMBOBOX_SELECTED_FOREGROUND));
        }
      }
      else
      // no alternate, no separate selection colors: brighten the selected row a little
      {
        if (isSelected)
        {
          setBackground(getBackground().brighter());
          setForeground(getForeground().brighter());
        }
      }
    }
  }

  public ZentaviaDropdownRenderer<I> center()
  {
    horizontalAlignment_ = SwingConstants.CENTER;
    return this;
  }

  public ZentaviaDropdownRenderer<I> alternate()
  {
    alternate_ = true;
    return this;
  }

  public ZentaviaDropdownRenderer<I> differentSelectionColor()
  {
    differentSelectionColor_ = true;
    return this;
  }

  public ZentaviaDropdownRenderer<I> keepForegroundOnSelection()
  {
    keepForegroundOnSelection_ = true;
    return this;
  }

  /**
   * Unlike the other options this one takes a value, so it can also be switched off.
   */
  public ZentaviaDropdownRenderer<I> bigCellGap(boolean big)
  {
    bigCellGap_ = big;
    return this;
  }

  @Override
  public ZentaviaDropdownRenderer<I> font(String name, int size,
      int style, float spacing, boolean ligature)
  {
    super.font(name, size, style, spacing, ligature);

    // Guarded against a null labels_. When labels_ is present it receives name, size and style, so
    // it reports this font for later cells, while spacing and ligature stay on the label only.
    if(labels_ != null)
    {
      labels_.setFontName(name);
      labels_.setFontSize(size);
      labels_.setFontStyle(style);
    }

    return this;
  }
}
