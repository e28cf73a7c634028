/*
 * Lays out one horizontal row of a window as a panel of RowColumn cells, each holding one or more
 * view controllers at a given column index. Views enter through the public constructor, load, add
 * or insert, and leave through remove. Adding a column or emptying one shifts the indexes of the
 * columns after it, and move re-places each shifted column so its layout cell follows its index.
 * The size helpers fold the columns' sizes into one set of MigLayout constraints, which getCC
 * returns for placing this row at cell (0, row) of its parent.
 */
package com.zentavia.client.framework.window;

import com.zentavia.client.framework.ViewState;
import com.zentavia.client.framework.controller.IViewController;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;

import java.util.ArrayList;
import java.util.List;

import net.miginfocom.layout.CC;
import net.miginfocom.layout.LC;

@SuppressWarnings("serial")
public class WindowRow extends ZentaviaPanel
{
    /**
     * Row index of this panel in its parent; setRow also pushes it into every column.
     */
    private int row_;
    /**
     * Columns of this row, kept in step with the panel's child components by add, remove and move.
     */
    private ColumnList columns_;


    public WindowRow(IViewController view_)
    {
        // The row index comes from the view's own position before the view is added, so the new
        // row and its first column agree.
        this(view_.getInfo().getPosition().row());

        add(view_);
    }


    private WindowRow(int row_)
    {
        this();

        setRow(row_);
    }


    private WindowRow()
    {
        columns_ = new ColumnList();

        // Zero insets and gaps with fill let the columns touch and stretch, hide mode 3 makes
        // hidden columns take no space, and noCache keeps MigLayout from caching component sizes.
        LC lc = new LC();
        lc.noCache();
        lc.hideMode(3);
        lc.noVisualPadding();
        lc.insets("0");
        lc.gridGap("0", "0");
        lc.fill();

        layout(lc);
    }


    public void load(IViewController view_)
    {
        // A view whose column index has no column gets a new column, and a view for an existing
        // column is stacked into it. A view already in that column is ignored, so loading the same
        // view twice does nothing.
        RowColumn column = columns_.getColumn(view_.getInfo().getPosition().col());

        if (column == null)
        {
            add(view_);
        }
        else if (!column.contains(view_))
        {
            insert(view_);
        }
    }


    public void add(IViewController child_)
    {
        // move the columns after this one over
        List<RowColumn> orphans = columns_.getAllAfter(child_.getInfo().getPosition().col() - 1, true);

        for (RowColumn orphan : orphans)
        {
            // Each shifted column has its index changed first and is then re-added, so its cell
            // constraint uses the new index.
            orphan.setColumn(orphan.getColumn() + 1);
            move(orphan);
        }

        RowColumn column = new RowColumn(child_);

        columns_.add(column);
        move(column);
    }


    public void insert(IViewController view_)
    {
        // Unlike load, insert needs the column to exist already and throws IllegalStateException
        // otherwise.
        RowColumn column = columns_.getColumn(view_.getInfo().getPosition().col());

        if (column == null)
        {
            throw new IllegalStateException("Column to be inserted into not found");
        }

        column.add(view_);
    }


    public void remove(IViewController child_)
    {
        // The column is found by the view it holds, not by the view's position.
        RowColumn column = columns_.getColumn(child_);

        if (column == null)
        {
            throw new IllegalStateException("Column to be removed not found");
        }

        column.remove(child_);

        // A column is dropped only once its last view is gone. It leaves the panel and the list
        // before the later columns are shifted left onto the freed index.
        if (column.containsNoViews())
        {
            remove(column);
            columns_.remove(column);

            // move the columns after this one down
            List<RowColumn> orphans = columns_.getAllAfter(child_.getInfo().getPosition().col(), false);

            for (RowColumn orphan : orphans)
            {
                orphan.setColumn(orphan.getColumn() - 1);
                move(orphan);
            }
        }
    }


    private void move(RowColumn column)
    {
        // Removing the component and adding it again is how a changed CC reaches the layout.
        remove(column);
        add(column, column.getCC());
    }


    private int minWidth()
    {
        // Minimum width is the sum over the columns, so an empty row gives 0.
        int min_width = 0;

        for (int i = 0; i < columns_.size(); i++)
        {
            min_width += columns_.get(i).minWidth();
        }

        return min_width;
    }


    private int minHeight()
    {
        // Minimum height is the tallest column minimum; starting at -1 means an empty row gives
        // -1.
        int min_height = -1;

        for (int i = 0; i < columns_.size(); i++)
        {
            min_height = Math.max(min_height, columns_.get(i).minHeight());
        }

        return min_height;
    }


    private int width()
    {
        // Sums the column widths, but one negative column width makes the whole result -1, and an
        // empty row also gives -1.
        int width = -1;

        for (int i = 0; i < columns_.size(); i++)
        {
            int temp = columns_.get(i).width();

            if (temp < 0)
            {
                return -1;
            }
            else if (width < 0)
            {
                width = temp;
            }
            else
            {
                width += temp;
            }
        }

        return width;
    }


    private int height()
    {
        // Tallest column height, with the same rule: one negative column, or no columns, gives -1.
        int height = -1;

        for (int i = 0; i < columns_.size(); i++)
        {
            if (columns_.get(i).height() < 0)
            {
                return -1;
            }

            if (columns_.get(i).height() > height)
            {
                height = columns_.get(i).height();
            }
        }

        return height;
    }


    private int maxWidth()
    {
        // Summed like width: maximum widths 300 and 200 give 500, but one negative column gives
        // -1.
        int max_width = -1;

        for (int i = 0; i < columns_.size(); i++)
        {
            int temp = columns_.get(i).maxWidth();

            if (temp < 0)
            {
                return -1;
            }
            else if (max_width < 0)
            {
                max_width = temp;
            }
            else
            {
                max_width += temp;
            }
        }

        return max_width;
    }


    private int maxHeight()
    {
        // Largest column maximum height, or -1 if any column returns a negative value or the row
        // is empty.
        int max_height = -1;

        for (int i = 0; i < columns_.size(); i++)
        {
            int temp = columns_.get(i).maxHeight();

            if (temp < 0)
            {
                return -1;
            }

            if (temp > max_height)
            {
                max_height = temp;
            }
        }

        return max_height;
    }


    boolean contains(IViewController controller_)
    {
        return columns_.contains(controller_);
    }


    boolean containsOneView()
    {
        // True only for a single column that itself holds a single view.
        return columns_.size() == 1 && columns_.getColumn(0).containsOneView();
    }


    boolean containsNoViews()
    {
        return columns_.isEmpty();
    }


    public int getRow()
    {
        return row_;
    }


    public void setRow(int row_)
    {
        this.row_ = row_;

        columns_.updateRow(row_);
    }


    String getParentName()
    {
        // Reads the name from the first column only; setParentName writes it to every column.
        return columns_.get(0).getParentName();
    }


    void setParentName(String name_)
    {
        for (int i = 0; i < columns_.size(); i++)
        {
            columns_.get(i).setParentName(name_);
        }
    }


    List<IViewController> detachViews()
    {
        List<IViewController> views = new ArrayList<IViewController>();

        for (int i = 0; i < columns_.size(); i++)
        {
            // Views come back in column order, with each column's views kept together.
            views.addAll(columns_.get(i).detachViews());
        }

        return views;
    }


    public void setState(ViewState state_)
    {
        for (int i = 0; i < columns_.size(); i++)
        {
            columns_.get(i).setState(state_);
        }
    }


    void saveSettings(SettingsModel modelSettings_)
    {
        for (int i = 0; i < columns_.size(); i++)
        {
            columns_.get(i).saveSettings(modelSettings_);
        }
    }


    @Override
    public String toString()
    {
        StringBuilder value = new StringBuilder();

        value.append("{");

        value.append("row: ").append(getRow()).append(",");

        value.append("views: {");

        for (int i = 0; i < columns_.size(); i++)
        {
            value.append(columns_.get(i));

            if (i < columns_.size() - 1)
            {
                value.append(", ");
            }
        }

        value.append("}");

        value.append("}");

        return value.toString();
    }


    CC getCC()
    {
        // Each size is recomputed from the columns on every call. Example: widths 100 and 150,
        // maximum widths 300 and -1, and minimum widths 0 give a preferred width of "250" with no
        // maximum, so the row grows and pushes in x.
        CC cc = new CC().cell(0, getRow());

        if (minWidth() > 0)
        {
            cc.minWidth(minWidth() + "");
        }

        if (width() > 0)
        {
            // The "!" form fixes the size and is used only when both the minimum and the maximum
            // are negative.
            if (minWidth() < 0 && maxWidth() < 0)
            {
                // exact width
                cc.width(width() + "!");
            }
            else
            {
                // preferred width
                cc.width(width() + "");
            }
        }

        if (maxWidth() > 0)
        {
            cc.maxWidth(maxWidth() + "");
        }
        else
        {
            // Without a positive maximum, the row takes spare horizontal space.
            cc.growX().pushX();
        }

        if (minHeight() > 0)
        {
            cc.minHeight(minHeight() + "");
        }

        if (height() > 0)
        {
            if (minHeight() < 0 && maxHeight() < 0)
            {
                // exact height
                cc.height(height() + "!");
            }
            else
            {
                // preferred height
                cc.height(height() + "");
            }
        }

        if (maxHeight() > 0)
        {
            cc.maxHeight(maxHeight() + "");
        }
        else
        {
            cc.growY().pushY();
        }

        return cc;
    }


    public void closeView()
    {
        // Only the first column is told to close.
        columns_.get(0).closeView();
    }
}
