/*
 * Keeps one market view's entries spread across eight table models and rebuilds them when entries,
 * quotes or settings change. Entry updates go through process, which refreshes rows already shown
 * and calls reloadModel when an entry in an active-only view changes its active or flashing state.
 * Settings changes go through redraw and needsUpdate, which refresh the cached collapsed and
 * active lists before reloading. reloadModel asks getList for a sorted, filtered list and slices
 * it into consecutive tables sized to the view's table height. close empties everything and nulls
 * marketView_, and getList dereferences that field.
 */
package com.zentavia.dx.client.trader.screen.entries;

import com.zentavia.client.business.QuoteKnowledge;
import com.zentavia.client.framework.mvc.Model;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaListTableModel;
import com.zentavia.client.model.obj.BlockMarket;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.client.model.obj.Quote;
import com.zentavia.dataHandling.ZentaviaList;
import com.zentavia.dx.client.trader.screen.MarketEntryList;
import com.zentavia.dx.client.trader.screen.ScreenModel;
import com.zentavia.dx.client.trader.screen.entries.table.EntriesColumns;
import com.zentavia.dx.client.trader.screen.entries.table.EntriesSetter;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.util.DateHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class EntriesModel extends Model<EntriesController>
{
    /**
     * Sort order codes returned by getSortingOrder and sent by MarketSorterDialog: DEFAULT sorts
     * by line number, MATURITY by the first security's maturity, TYPE by product type ordinal,
     * each breaking ties by line number.
     */
    public static final int DEFAULT    = 0;
    public static final int MATURITY   = 1;
    public static final int TYPE       = 2;

    /**
     * Each model holds one consecutive slice of getList's output; reloadModel fills the first
     * numOfTables and clears the rest.
     */
    private List<ZentaviaListTableModel<MarketEntry>> tableModels_;
    protected MarketView marketView_;
    /**
     * Entry ids read from the collapsedEntries setting; in a collapsed view getList hides entries
     * whose id is listed here.
     */
    private List<Long> visibleEntries_;
    private List<String> collapsedViews_;
    /**
     * Names of views in active-only mode, where getList keeps only active or flashing entries and
     * process decides on reloads.
     */
    private List<String> activeViews_;
    private EntriesColumns columns_ = new EntriesColumns();
    /**
     * Supplies ZentaviaList with equal, which compares product ids, and valid, which rejects
     * markets in deleted state.
     */
    private ZentaviaList<BlockMarket> blockMarkets_;

    public EntriesModel(EntriesController controller, MarketView marketView)
    {
        super(controller);

        marketView_ = marketView;

        tableModels_ = new ArrayList<ZentaviaListTableModel<MarketEntry>>();
        // The fixed count of eight sets the valid indices for getTableModel and the most slices
        // reloadModel can fill.
        for (int i = 0; i < 8; i++)
        {
            // All tables share the one columns_ instance, so a column change in columns_ applies
            // to every table.
            tableModels_.add(new ZentaviaListTableModel<MarketEntry>(columns_.COLUMNS, new EntriesSetter(getController(), columns_)));
        }

        visibleEntries_ = new ArrayList<Long>();
        collapsedViews_ = new ArrayList<String>();
        activeViews_ = new ArrayList<String>();

        blockMarkets_ = new ZentaviaList<BlockMarket>()
        {
            public boolean equal(BlockMarket market1, BlockMarket market2)
            {
                return market1.getProductId().equals(market2.getProductId());
            }

            public boolean valid(BlockMarket entry)
            {
                return !entry.getState().isDeleted();
            }
        };
    }

    /**
     * Process marketentry list
     *
     * @param entries : List of marketentries
     */
    public void process(List<MarketEntry> entries)
    {
        for (MarketEntry entry : entries)
        {
            process(entry);
        }
    }

    /**
     * Checks every row of every table and sends UPDATE for each row whose product id matches the
     * quote's product, but only when QuoteKnowledge reports the quote as cleared.
     */
    public void process(Quote myQuote)
    {
        for(ZentaviaListTableModel<MarketEntry> tableModel : tableModels_)
        {
            for(int i = 0; i < tableModel.size(); i++)
            {
                MarketEntry entry = tableModel.getValueAt(i);
                if(myQuote.getProduct().getId() == entry.getProductId() && QuoteKnowledge.hasCleared(myQuote))
                {
                    tableModel.process(new ItemsAction<>(ItemsAction.Action.UPDATE, entry));
                }
            }
        }
    }

    /**
     * Process single entry
     *
     * @param entry : entry to be processed
     */
    private void process(MarketEntry entry)
    {
        // The entry is refreshed in place in any table that already shows it, before any decision
        // about a full reload.
        for(ZentaviaListTableModel<MarketEntry> tableModel : tableModels_)
        {
            if(tableModel.contains(entry))
            {
                tableModel.process(new ItemsAction<>(ItemsAction.Action.UPDATE, entry));
            }
        }

        // Reloads only for views in active-only mode and never while the view is editing;
        // editingStopped does the reload once editing ends.
        if (activeViews_ != null && activeViews_.contains(entry.getMarketName()) && !getController().getView().isEditing())
        {
            if (containsEntry(entry))
            {
                // A shown entry that is neither active nor flashing no longer passes the
                // active-only filter, so the list is rebuilt to drop it.
                if (!entry.isFlashing() && !entry.isActive())
                {
                    reloadModel(getController().getColumnCount());
                }
            }
            else if (containsView(entry.getMarketView()))
            {
                // An entry of this model's view that is not shown yet but has become active or
                // flashing must now appear, so the list is rebuilt.
                if (entry.isActive() || entry.isFlashing())
                {
                    reloadModel(getController().getColumnCount());
                }
            }
        }
    }

    /**
     * Clears every table and every cached list; blockMarkets_ is cleared as well.
     */
    public void close()
    {
        for (ZentaviaListTableModel<MarketEntry> tableModel : tableModels_)
        {
            tableModel.process(new ItemsAction<>(ItemsAction.Action.CLEAR));
        }
        visibleEntries_.clear();
        collapsedViews_.clear();
        activeViews_.clear();
        blockMarkets_.clear();

        // A ScreenModel keeps its emptied lists for reuse, while other models null them, after
        // which process skips the active-view check through its null guard.
        if (!(this instanceof ScreenModel))
        {
            visibleEntries_ = null;
            collapsedViews_ = null;
            activeViews_ = null;
        }

        marketView_ = null;
    }

    public ZentaviaListTableModel<MarketEntry> getTableModel(int index)
    {
        return tableModels_.get(index);
    }

    /**
     * Builds the display list for marketView_: it sorts a copy so the view's own entry order is
     * untouched, optionally puts a header first, then applies the collapse and active-only
     * filters.
     */
    protected MarketEntryList getList(boolean addHeader)
    {
        MarketEntryList entries = new MarketEntryList();

        int value = getSortingOrder(marketView_);
        boolean collapsed = collapsedViews_.contains(marketView_.getName());
        boolean active = activeViews_.contains(marketView_.getName());

        List<MarketEntry> sortedEntries = new ArrayList<MarketEntry>(marketView_.getEntries());

        if (value == DEFAULT)
        {
            // List.sort is stable, but the line number alone decides the order here.
            sortedEntries.sort(Comparator.comparingInt(MarketEntry::getLineNumber));
        }
        else if (value == MATURITY)
        {
            sortedEntries.sort((o1, o2) ->
            {
                int result = DateHelper.compare(o1.getSecurity1().getMaturity(), o2.getSecurity1().getMaturity());
                if (result == 0)
                {
                    return Integer.compare(o1.getLineNumber(), o2.getLineNumber());
                }
                else
                {
                    return result;
                }
            });
        }
        else if (value == TYPE)
        {
            sortedEntries.sort((o1, o2) ->
            {
                // Groups entries by the declaration order of the product type enum, then by line
                // number within each type.
                int result = Integer.compare(o1.getProduct().getType().ordinal(), o2.getProduct().getType().ordinal());
                if (result == 0)
                {
                    return Integer.compare(o1.getLineNumber(), o2.getLineNumber());
                }
                else
                {
                    return result;
                }
            });
        }

        // The header is a synthetic entry for the view itself; reloadModel passes false, so its
        // tables never get one.
        MarketEntry header = makeHeader(marketView_);

        if (addHeader)
        {
            entries.add(header);
        }

        for (MarketEntry entry : sortedEntries)
        {
            // An entry passes when the view is not collapsed, or when its id is absent from
            // visibleEntries_; a collapsed view with id 7 listed hides entry 7 and shows the
            // others.
            if (!collapsed || !visibleEntries_.contains(entry.getId()))
            {
                // In an active-only view, entries that are not active, not flashing and not flash
                // are skipped.
                if (active && !entry.isActive() && !entry.isFlashing() && !entry.isFlash())
                {
                    continue;
                }

                entries.add(entry);
            }
        }

        return entries;
    }

    /**
     * Reads the settings each call; the maturity list is checked first, so a view named in both
     * lists sorts by maturity.
     */
    private int getSortingOrder(MarketView view)
    {
        if (getController().settings().getListProperty(DxProperty.marketSortMaturity).contains(view.getName()))
        {
            return MATURITY;
        }
        else if (getController().settings().getListProperty(DxProperty.marketSortType).contains(view.getName()))
        {
            return TYPE;
        }
        else
        {
            return DEFAULT;
        }
    }

    public void reloadModel(int tableCount)
    {
        // Rows per table come from table 0's height divided by row height, rounded down: 500 / 20
        // gives 25.
        int rows = (int) Math.floor((double) getController().getView().getTableHeight(0) / getController().getView().getRowHeight());

        // Above two rows one row is given up (25 becomes 24); a height under one row, such as zero
        // before layout, falls back to 22 rows.
        if (rows > 2)
        {
            rows--;
        }
        else if (rows < 1)
        {
            rows = 22;
        }

        MarketEntryList entries = getList(false);

        // Ceiling division: 50 entries at 24 rows need (50 + 23) / 24 = 3 tables; the count is
        // then capped at tableCount.
        int numOfTables = (entries.size() + rows - 1) / rows;

        if (numOfTables > tableCount)
        {
            numOfTables = tableCount;
        }

        for (int i = 0; i < numOfTables; i++)
        {
            // With 24 rows, table 0 gets from 0 to 23 and table 1 from 24 to 47; the last filled
            // table always runs to the final entry, so with tableCount 2 and 50 entries table 1
            // takes 24 to 49.
            int from = i * rows;
            int to = (i + 1) * rows - 1;

            if (to > entries.size() || i == numOfTables - 1)
            {
                to = entries.size() - 1;
            }

            tableModels_.get(i).process(new ItemsAction<>(ItemsAction.Action.RELOAD, entries.get(from, to)));
        }

        // Tables beyond the filled ones are cleared so no rows from an earlier, longer list
        // remain; an empty list clears all eight.
        for (int i = numOfTables; i < tableModels_.size(); i++)
        {
            tableModels_.get(i).process(new ItemsAction<>(ItemsAction.Action.CLEAR));
        }

        // The view is told to show tableCount tables, not just the number filled.
        getController().getView().showTables(tableCount);
    }

    /**
     * Rebuilds cached lists only for keys that changed, and reports whether any key that affects
     * the display changed.
     */
    protected boolean needsUpdate(ISettingsModel model, ChangedSettings changedSettings)
    {
        boolean needsUpdate = false;

        if (changedSettings.contains(DxProperty.collapsedEntries))
        {
            visibleEntries_ = new ArrayList<Long>();
            for (String id : model.getListProperty(DxProperty.collapsedEntries))
            {
                // Blank ids are skipped; any other id goes through Long.valueOf, which throws
                // NumberFormatException on non-numeric text.
                if (!id.trim().isEmpty())
                {
                    visibleEntries_.add(Long.valueOf(id));
                }
            }

            needsUpdate = true;
        }
        if (changedSettings.contains(DxProperty.collapsedViews))
        {
            collapsedViews_ = new ArrayList<String>(model.getListProperty(DxProperty.collapsedViews));
            needsUpdate = true;
        }
        if (changedSettings.contains(DxProperty.activeViews))
        {
            activeViews_ = new ArrayList<String>(model.getListProperty(DxProperty.activeViews));
            needsUpdate = true;
        }
        // The table count setting is stored per controller, under the key tableCount plus "." plus
        // the controller name.
        if (changedSettings.contains(DxProperty.tableCount + "." + getController().getName()))
        {
            needsUpdate = true;
        }
        // Nothing is cached for these keys, because getSortingOrder reads the sort lists on every
        // getList call, so a reload is enough.
        if (changedSettings.contains(DxProperty.marketSortType) || changedSettings.contains(DxProperty.marketSortMaturity) || changedSettings.contains(DxProperty.viewLastPrice))
        {
            needsUpdate = true;
        }

        return needsUpdate;
    }

    @Override
    public void redraw(ISettingsModel model, ChangedSettings changedSettings)
    {
        if(needsUpdate(model, changedSettings))
        {
            reloadModel(getController().getColumnCount());
        }
    }

    public MarketView getMarketView()
    {
        return marketView_;
    }

    /**
     * Update market view
     *
     * @param marketView : market view to be updated
     */
    void updateMarket(MarketView marketView)
    {
        // Only a view with the same name counts; the passed object is used for the name match and
        // for the view update, while the reload still reads marketView_.
        if (containsView(marketView))
        {
            reloadModel(getController().getColumnCount());
            getController().getView().updateMarketView(marketView);
        }
    }

    /**
     * Returns whether model contains entry
     *
     * @param entry : entry to be checked
     */
    private boolean containsEntry(MarketEntry entry)
    {
        for (ZentaviaListTableModel<MarketEntry> tableModel : tableModels_)
        {
            if (tableModel.contains(entry))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns whether model contains market view
     *
     * @param marketView : market view to be checked
     */
    protected boolean containsView(MarketView marketView)
    {
        // Matches by name alone and returns false after close has nulled marketView_.
        if(marketView_ != null)
        {
            return marketView_.getName().equals(marketView.getName());
        }
        return false;
    }

    /**
     * Line number -1 and the view's own id mark this entry as the header rather than a real entry.
     */
    private static MarketEntry makeHeader(MarketView view)
    {
        MarketEntry entry = new MarketEntry();
        entry.setId(view.getId());

        entry.setLineNumber(-1);
        entry.setMarketName(view.getName());
        entry.setMarketView(view);

        return entry;
    }

    void editingStopped()
    {
        // Uses the per-controller tableCount setting rather than getColumnCount, and does nothing
        // when that setting is unset.
        Integer tableCount = getController().settings().getIntegerProperty(DxProperty.tableCount + "." + getController().getName());
        if(tableCount != null)
        {
            reloadModel(tableCount);
        }
    }

    public EntriesColumns getColumns()
    {
        return columns_;
    }

    public void addBlockMarket(BlockMarket entry) { blockMarkets_.add(entry); }

    /**
     * Returns a new list, so callers cannot change blockMarkets_ through it.
     */
    public List<BlockMarket> getBlockMarkets() { return new ArrayList<>(blockMarkets_.getList()); }

    /**
     * Linear search by product id; returns the first match, or null when none matches.
     */
    public BlockMarket getBlockMarket(Long productId)
    {
        for (int i = 0; i < blockMarkets_.size(); i++)
        {
            if (blockMarkets_.get(i).getProductId().equals(productId))
            {
                return blockMarkets_.get(i);
            }
        }
        return null;
    }
}
