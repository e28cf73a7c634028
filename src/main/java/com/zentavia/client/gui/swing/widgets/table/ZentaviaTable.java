/*
 * A Swing table widget that shows one item per row and builds each column's width, editor and
 * renderer from ZentaviaTableColumn settings. It keeps a single TableRowSorter that holds the sort
 * keys, the per-column comparators and every filter or search filter added later. The sorter is
 * built on the first columns call and handed to the model; later calls reuse it. Cell edits go
 * from an editor chosen by column type to the model, which asks this table for that editor.
 * Changes to the model or sorter notify ZentaviaWidget.triggerTable, and redraw and font pass
 * settings on to the header, model, editors, comparator, transfer handler and filters.
 */
package com.zentavia.client.gui.swing.widgets.table;

import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaFileChooser;
import com.zentavia.client.gui.swing.widgets.ZentaviaRedrawable;
import com.zentavia.client.gui.swing.widgets.ZentaviaSearchField;
import com.zentavia.client.gui.swing.widgets.ZentaviaWidget;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableComparator;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableFilter;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableScrollPane;
import com.zentavia.client.gui.swing.widgets.table.dnd.ZentaviaTableDragAndDrop;
import com.zentavia.client.gui.swing.widgets.table.editor.ZentaviaBooleanEditor;
import com.zentavia.client.gui.swing.widgets.table.editor.ZentaviaCellEditor;
import com.zentavia.client.gui.swing.widgets.table.editor.ZentaviaDecimalEditor;
import com.zentavia.client.gui.swing.widgets.table.editor.ZentaviaIntegerEditor;
import com.zentavia.client.gui.swing.widgets.table.editor.ZentaviaTextEditor;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaCellRenderer;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableHeaderRenderer;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableLabels;
import com.zentavia.client.gui.swing.widgets.table.util.CsvGenerator;
import com.zentavia.client.gui.swing.widgets.table.widget.TableWidget;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DropMode;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SortOrder;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.JTextComponent;

/**
 * Swing table bound to a ZentaviaTableModel; every path through the constructors ends in one that
 * sets the header renderer, comparator, scroll pane, model, column widths/editors and a row
 * sorter, in that order.
 */
public class ZentaviaTable<E> extends TableWidget<E,ZentaviaTable<E>>
{
    public final static int DEFAULT_ROW_HEIGHT = 23;

    private ZentaviaTableScrollPane<E> scrollPane_;
    private ZentaviaTableHeaderRenderer headerRenderer_;
    /**
     * Built once by sorter(); it holds the sort keys, the per-column comparators and the combined
     * row filter.
     */
    private TableRowSorter<ZentaviaTableModel<E>> sorter_;
    protected ZentaviaTableComparator<E> comparator_;
    /**
     * Filters passed to filter(), kept so that redraw can pass settings to them; null until the
     * sorter exists.
     */
    private List<ZentaviaTableFilter<E>> filters_;

    /**
     * Shared editors, one per value type. columns() replaces all four on each call, and
     * getCellEditor(int) picks one of them by column type.
     */
    protected ZentaviaBooleanEditor booleanEditor_;
    protected ZentaviaDecimalEditor doubleEditor_;
    protected ZentaviaIntegerEditor integerEditor_;
    protected ZentaviaTextEditor textEditor_;

    public ZentaviaTable(ZentaviaTableColumn[] columns, ZentaviaTableLabels<E> labels)
    {
        // With no model given, a list-backed model is built from the same columns.
        this(columns,labels,new ZentaviaListTableModel<E>(columns));
    }

    /**
     * Sets up a table with a column configuration, table model, and labels
     * @param columns: the table's columns
     * @param labels: the way the table's labels should be generated
     * @param model: the model to use for generating the cells in the table,
     *             including the render of items.
     */
    public ZentaviaTable(ZentaviaTableColumn[] columns,
                        ZentaviaTableLabels<E> labels,
                        ZentaviaTableModel<E> model)
    {
        this(columns,model,new ZentaviaTableComparator<E>(labels,columns));
    }

    /**
     * Sets up a table with a column configuration, table model, and labels
     * @param columns: the table's columns
     * @param model: the model to use for generating the cells in the table,
     *             including the render of items.
     * @param comparator: how the rows sholuld be compared
     */
    public ZentaviaTable(ZentaviaTableColumn[] columns,
                        ZentaviaTableModel<E> model,
                        ZentaviaTableComparator<E> comparator)
    {
        this(columns,model,comparator,new ZentaviaCellRenderer<E>(comparator.getLabels(),columns));
    }

    /**
     * Sets up a table with a column configuration, table model, and labels
     * @param columns: the table's columns
     * @param renderer: the way the table's cells should be generated
     * @param model: the model to use for generating the cells in the table,
     *             including the render of items.
     */
    public ZentaviaTable(ZentaviaTableColumn[] columns,
                        ZentaviaTableModel<E> model,
                        ZentaviaCellRenderer<E> renderer)
    {
        this(columns,model,new ZentaviaTableComparator<E>(renderer.getLabels(),columns),renderer);
    }

    /**
     * Sets up a table with a column configuration, table model, and labels
     * @param columns: the table's columns
     * @param model: the model to use for generating the cells in the table,
     *             including the render of items.
     * @param comparator: how the rows sholuld be compared
     * @param renderer: the way the table's cells should be generated
     */
    public ZentaviaTable(ZentaviaTableColumn[] columns,
                        ZentaviaTableModel<E> model,
                        ZentaviaTableComparator<E> comparator,
                        ZentaviaCellRenderer<E> renderer)
    {
        super(renderer);

        // Must run before columns(), which calls headerRenderer_.columns.
        header(new ZentaviaTableHeaderRenderer());

        comparator_ = comparator;
        scrollPane_ = new ZentaviaTableScrollPane<E>(this);
        scrollPane_.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        scrollPane_.noBorder();

        setModel(model);

        // The model keeps this back reference; ZentaviaTableModel.setValueAt asks the table for the
        // column's cell editor, so editing before this call would fail.
        model.setTable(this);

        // Runs after setModel because columns() reads the column model Swing builds from the model
        // and casts getModel() to the zentavia model types.
        columns(columns,comparator);
        getTableHeader().setBackground(Colors.get(Theme.Color.BACKGROUND));
        getTableHeader().setReorderingAllowed(false);
        // The header is as wide as the columns' combined width, from ZentaviaTableColumn.getWidth,
        // and a fixed 22 pixels high.
        getTableHeader().setPreferredSize(new Dimension(ZentaviaTableColumn.getWidth(columns), 22));
    }

    /**
     * Replaces the header renderer. It gets its column list only when columns() runs again.
     */
    public ZentaviaTable<E> header(ZentaviaTableHeaderRenderer renderer)
    {
        headerRenderer_ = renderer;
        getTableHeader().setDefaultRenderer(headerRenderer_);

        return getWidget();
    }

    public ZentaviaTable<E> columns(ZentaviaTableColumn[] columns)
    {
        return columns(columns,comparator_);
    }

    /**
     * Loops over the Swing column model and indexes the array with the same position, so the array
     * must have at least as many entries as the model has columns.
     */
    public ZentaviaTable<E> columns(ZentaviaTableColumn[] columns, ZentaviaTableComparator<E> comparator)
    {
        headerRenderer_.columns(columns);

        // Fresh editors on every call; columns set up earlier keep the editor instances they were
        // given.
        booleanEditor_ = new ZentaviaBooleanEditor();
        doubleEditor_ = new ZentaviaDecimalEditor();
        integerEditor_ = new ZentaviaIntegerEditor();
        textEditor_ = new ZentaviaTextEditor();

        TableColumnModel columnModel = getColumnModel();

        for (int i = 0; i < columnModel.getColumnCount(); i++)
        {
            TableColumn column = columnModel.getColumn(i);
            ZentaviaTableColumn colInfo = columns[i];

            column.setWidth(colInfo.width());
            column.setPreferredWidth(colInfo.width());

            // A column the model marks non-resizable is capped at its configured width; for
            // example, a width of 120 gives a maximum of 120.
            if (!((ZentaviaTableModel)getModel()).getColumn(i).isResizable()) column.setMaxWidth(colInfo.width());

            // Editability is asked for row 0 only; ZentaviaTableModel ignores the row, so this
            // works even when the table is empty.
            if (getModel().isCellEditable(0,i))
            {
                // Picks the boolean, decimal, integer or text editor from the model column's type.
                // The editor is attached only to editable columns.
                ZentaviaCellEditor editor = getCellEditor(i);

                if (editor != null) column.setCellEditor(editor);
            }

            // The minimum width is optional; a null leaves Swing's default.
            if (colInfo.minWidth() != null) column.setMinWidth(colInfo.minWidth());

            column.setResizable(colInfo.isResizable());
            column.setCellRenderer(getCellRenderer());
        }

        setDefaultRenderer(getClass(),getCellRenderer());

        // Only the first call builds the sorter and gives it to the model, which must also be a
        // ZentaviaFrameworkTableModel. Later calls keep the first comparators and sort keys.
        if (sorter_ == null)
        {
            sorter(columns,comparator);
            ((ZentaviaFrameworkTableModel)getModel()).setSorter(sorter_);
        }

        return getWidget();
    }

    /**
     * Boolean, decimal and integer columns get their own editors; text columns and any other type
     * get the text editor.
     */
    public ZentaviaCellEditor getCellEditor(int column)
    {
        if (((ZentaviaTableModel)getModel()).getColumn(column).type().isBoolean())
        {
            return booleanEditor_;
        }
        else if (((ZentaviaTableModel)getModel()).getColumn(column).type().isDecimal())
        {
            return doubleEditor_;
        }
        else if (((ZentaviaTableModel)getModel()).getColumn(column).type().isInteger())
        {
            return integerEditor_;
        }
        else if (((ZentaviaTableModel)getModel()).getColumn(column).type().isText())
        {
            return textEditor_;
        }
        else
        {
            return textEditor_;
        }
    }

    private void sorter(ZentaviaTableColumn[] columns, ZentaviaTableComparator<E> comparator)
    {
        filters_ = new ArrayList<ZentaviaTableFilter<E>>();
        sorter_ = new TableRowSorter<ZentaviaTableModel<E>>((ZentaviaTableModel)getModel());

        // Re-sorts when rows are updated, not only when rows are inserted or deleted.
        sorter_.setSortsOnUpdates(true);

        // Comparators and sortability follow the model's columns, while the initial sort key below
        // scans the array that was passed in.
        for (int i = 0; i < getModel().getColumnCount(); i++)
        {
            sorter_.setComparator(i,comparator.getComparator(i));

            sorter_.setSortable(i,((ZentaviaTableModel)getModel()).getColumn(i).isSortable());
        }

        setRowSorter(sorter_);

        ArrayList<RowSorter.SortKey> list = new ArrayList<RowSorter.SortKey>();

        // The initial sort is the first sortable column, ascending. If column 0 is not sortable
        // and column 1 is, the table opens sorted by column 1; with no sortable column the key
        // list is empty and rows keep model order.
        for (int i = 0; i < columns.length; i++)
        {
            if (columns[i].isSortable())
            {
                list.add(new RowSorter.SortKey(i, SortOrder.ASCENDING));

                break;
            }
        }

        sorter_.setSortKeys(list);
        // The listener is added after setSortKeys, so setting the initial key does not notify
        // triggerTable.
        sorter_.addRowSorterListener(rowSorterListener_);
    }

    /**
     * The new filter is ANDed with whatever filter the sorter already holds, so filters accumulate
     * and none can be removed here. A null filter is still added to filters_; redraw skips it.
     */
    public ZentaviaTable<E> filter(ZentaviaTableFilter<E> filter)
    {
        filters_.add(filter);

        ArrayList<RowFilter<? super ZentaviaTableModel<E>, ? super Integer>> filters = new ArrayList<>();

        if (sorter_.getRowFilter() != null) filters.add(sorter_.getRowFilter());

        if (filter != null) filters.add(filter);

        sorter_.setRowFilter(RowFilter.andFilter(filters));

        return getWidget();
    }

    /**
     * ANDs a search filter onto whatever filter the sorter holds, so repeated calls stack. If
     * search or labels_ is null, the current filter is only wrapped again.
     */
    public ZentaviaTable<E> searchBar(final ZentaviaSearchField search)
    {
        ArrayList<RowFilter<? super ZentaviaTableModel<E>, ? super Integer>> filters = new ArrayList<>();

        if (sorter_.getRowFilter() != null) filters.add(sorter_.getRowFilter());

        if (search != null && labels_ != null)
        {
            filters.add(new RowFilter(){
                @Override
                public boolean include(Entry value)
                {
                    // A null or empty search keeps every row.
                    if (search.text() == null || search.text().isEmpty()) return true;

                    String searchText = search.text().trim();

                    // With ignore-spaces on, spaces are stripped from both the query and each
                    // cell's text below.
                    if (search.isIgnoreSpaces()) searchText = searchText.replaceAll(" ", "");

                    // Quoting makes the query match literally, so characters such as dots or
                    // brackets are not treated as regex syntax; matching ignores case.
                    Pattern pattern = Pattern.compile(Pattern.quote(searchText),Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);

                    for (int i = 0; i < getModel().getColumnCount(); i++)
                    {
                        if (((ZentaviaTableModel)getModel()).getColumn(i).isSearchable())
                        {
                            // Column 0's value is the row item, because the model returns the same
                            // item for every column. labels_ gives the cell value for column i,
                            // and getText turns it into the shown string.
                            String text = ZentaviaTableLabels.getText(((ZentaviaTableModel)getModel()).getColumn(i),labels_.getValue((E) value.getValue(0),i));

                            // A searchable column whose text is null drops the row at once, even
                            // if a later column would match.
                            if (text == null) return false;

                            if (search.isIgnoreSpaces()) text = text.replaceAll(" ","");

                            Matcher matcher = pattern.matcher(text);

                            // Any searchable column containing the query keeps the row. For
                            // example, with ignore-spaces on, the query " Ab C " becomes "AbC",
                            // cell text "xa b cy" becomes "xabcy", and "abc" is found ignoring
                            // case.
                            if (matcher.find()) return true;
                        }
                    }

                    return false;
                }
            });
        }

        sorter_.setRowFilter(RowFilter.andFilter(filters));

        return getWidget();
    }

    public ZentaviaTableComparator<E> getComparator()
    {
        return comparator_;
    }

    public ZentaviaTable<E> export(ZentaviaButton button, final String fileName)
    {
        // Each click opens the save dialog afresh with the same suggested name.
        button.listener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                export(fileName);
            }
        });

        return getWidget();
    }

    public ZentaviaTable<E> export(final String fileName)
    {
        // The chooser filters to .csv files and suggests fileName.
        final ZentaviaFileChooser dialog = new ZentaviaFileChooser(".csv", "*.csv", fileName);

        export(dialog);

        return getWidget();
    }

    private void export(ZentaviaFileChooser dialog)
    {
        // Keeps reopening the dialog until a file is written or the user leaves without approving.
        while (dialog.showSaveDialog(getParent()) == JFileChooser.APPROVE_OPTION)
        {
            File file = dialog.getSelectedFile();

            log_.info("export file: " + file);

            String extension = "";
            int i = file.getName().lastIndexOf('.');

            // Requiring i > 0 means a name that only starts with a dot, such as ".csv", counts as
            // having no extension.
            if (i > 0) extension = file.getName().substring(i + 1);

            // The extension check is case-sensitive. "report" becomes "report.csv", "data.txt"
            // becomes "data.txt.csv", "data.CSV" becomes "data.CSV.csv" and "data.csv" is kept.
            if (extension.isEmpty() || extension.compareTo("csv") != 0) file = new File(file.getPath() + ".csv");

            // A failed write leaves the loop running, so the dialog opens again.
            if (export(file)) break;
        }
    }

    private boolean export(File file)
    {
        CsvGenerator generator = new CsvGenerator<E>();

        // If the writer cannot open, an error is shown, the generator is closed and false sends
        // the user back to the dialog.
        if (!generator.openWriter(file))
        {
            JOptionPane.showMessageDialog(getParent(), "File " + file.getName() + " is in use; please close any application that is using it or specify a different name and try again.", "File not saved", JOptionPane.ERROR_MESSAGE);

            generator.close();

            return false;
        }

        // The header and the body both come from the model's column array; the body reads the cell
        // text through labels_.
        generator.writeHeader(((ZentaviaTableModel)getModel()).getColumns());
        generator.writeBody(this,labels_,((ZentaviaTableModel)getModel()).getColumns());
        generator.close();

        return true;
    }

    public ZentaviaTable<E> dragAndDrop(ZentaviaTableDragAndDrop transferHandler)
    {
        setTransferHandler(transferHandler);
        setDragEnabled(true);
        // Drops land between rows as insertions, not on existing cells.
        setDropMode(DropMode.INSERT_ROWS);

        return getWidget();
    }

    public ZentaviaTable<E> resort()
    {
        // Re-applies the current sort keys and filter without changing them.
        sorter_.sort();

        return getWidget();
    }

    public ZentaviaTable<E> sort(int column, SortOrder order)
    {
        // Replaces every sort key with this one column, then sorts.
        sorter_.setSortKeys(Collections.singletonList(new RowSorter.SortKey(column,order)));
        resort();

        return getWidget();
    }

    public ZentaviaTableScrollPane<E> getScrollPane()
    {
        return scrollPane_;
    }

    @Override
    public Dimension getPreferredSize()
    {
        // Width adds each column's minimum width if set, or its width otherwise. Columns of width
        // 100 with minimum 60 and width 80 with none give 140. Height is the row height times the
        // row count, such as 23 × 10 = 230.
        int width = 0;

        for (ZentaviaTableColumn column : ((ZentaviaTableModel)getModel()).getColumns())
        {
            if (column.minWidth() != null) width += column.minWidth(); else width += column.width();
        }

        int height = getRowHeight() * getRowCount();

        return new Dimension(width,height);
    }

    @Override
    public void setModel(TableModel tableModel)
    {
        // The listener is added only for zentavia models and never removed when the model is
        // replaced.
        if (tableModel instanceof ZentaviaTableModel) tableModel.addTableModelListener(tableModelListener_);

        super.setModel(tableModel);
    }

    @Override
    public Point getToolTipLocation(MouseEvent event)
    {
        // Places the tooltip 40 pixels left of and 10 pixels below the pointer.
        return new Point(event.getX()-40,event.getY()+10);
    }

    @Override
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend)
    {
        // A click in a column that is not selectable changes no selection at all.
        if (((ZentaviaTableModel)getModel()).getColumn(columnIndex).isSelectable()) super.changeSelection(rowIndex, columnIndex, toggle, extend);
    }

    @Override
    public boolean editCellAt(int row, int column, EventObject e)
    {
        boolean result = super.editCellAt(row, column, e);
        final Component editor = getEditorComponent();

        // When a key press starts editing in a text editor, the existing text is selected. Edits
        // started by the mouse leave the caret as Swing places it.
        if (editor != null && editor instanceof JTextComponent)
        {
            if (e instanceof KeyEvent)
            {
                ((JTextComponent)editor).selectAll();
            }

            return result;
        }

        return result;
    }

    public void redraw(ISettingsModel model, ChangedSettings changedSettings)
    {
        // Passes settings to the superclass, header, model, transfer handler, comparator, each
        // column's editor and the added filters, in that order.
        super.redraw(model,changedSettings);
        headerRenderer_.redraw(model,changedSettings);
        ((ZentaviaTableModel)getModel()).redraw(model,changedSettings);
        // The cast to ZentaviaTableDragAndDrop is done whenever the handler is ZentaviaRedrawable,
        // so the handler must also be of that type.
        if (getTransferHandler() instanceof ZentaviaRedrawable) ((ZentaviaTableDragAndDrop)getTransferHandler()).redraw(model,changedSettings);
        comparator_.redraw(model,changedSettings);

        for (int i = 0; i < getColumnCount(); i++)
        {
            // getCellEditor(0, i) is JTable's lookup for column i, meaning the editor set on that
            // column or else the default for its class. Only ZentaviaCellEditor instances are
            // redrawn.
            if (getCellEditor(0,i) instanceof ZentaviaCellEditor) ((ZentaviaCellEditor)getCellEditor(0,i)).redraw(model,changedSettings);
        }

        // Null entries that filter() kept are skipped here.
        for (ZentaviaTableFilter<E> filter : filters_) if (filter != null) filter.redraw(model,changedSettings);
    }

    @Override
    public <R extends ZentaviaRedrawable> R getWidget(Enum widgetId)
    {
        // Compares IDs by identity: the header renderer is checked first, then each column's type
        // editor. The first match is returned, otherwise the superclass searches.
        if (headerRenderer_.widgetId() != null && headerRenderer_.widgetId() == widgetId)
        {
            return (R)headerRenderer_;
        }

        for (int i = 0; i < getColumnCount(); i++)
        {
            if (getCellEditor(i) != null && getCellEditor(i).widgetId() != null && getCellEditor(i).widgetId() == widgetId)
            {
                return (R)getCellEditor(i);
            }
        }

        return super.getWidget(widgetId);
    }

    /**
     * Returns this so that setup calls can be chained.
     */
    public ZentaviaTable<E> getWidget()
    {
        return this;
    }

    @Override
    public ZentaviaTable<E> background(Theme.Color... colors)
    {
        // The scroll pane and the renderer's labels get the colours before the superclass applies
        // them to the table.
        if (getScrollPane() != null) getScrollPane().background(colors);

        getCellRenderer().getLabels().background(colors);

        return super.background(colors);
    }

    @Override
    public ZentaviaTable<E> font(final String name, final int size, final int style, final float spacing, final boolean ligature)
    {
        // Each part is skipped while it is still null, since the editors exist only after
        // columns() has run.
        if (headerRenderer_ != null) headerRenderer_.font(name,size,style,spacing,ligature);
        if (booleanEditor_ != null) booleanEditor_.font(name,size,style,spacing,ligature);
        if (doubleEditor_ != null) doubleEditor_.font(name,size,style,spacing,ligature);
        if (integerEditor_ != null) integerEditor_.font(name,size,style,spacing,ligature);
        if (textEditor_ != null) textEditor_.font(name,size,style,spacing,ligature);

        return super.font(name,size,style,spacing,ligature);
    }

    /**
     * Fires when sort keys or the filter change and the sorter re-sorts.
     */
    private RowSorterListener rowSorterListener_ = new RowSorterListener()
    {
        @Override
        public void sorterChanged(RowSorterEvent e)
        {
            ZentaviaWidget.triggerTable(ZentaviaTable.this);
        }
    };

    /**
     * Fires on any change the model reports, including the one redraw fires when settings require
     * it.
     */
    private TableModelListener tableModelListener_ = new TableModelListener()
    {
        @Override
        public void tableChanged(TableModelEvent e)
        {
            ZentaviaWidget.triggerTable(ZentaviaTable.this);
        }
    };
}
