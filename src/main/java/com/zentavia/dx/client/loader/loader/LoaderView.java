/*
 * Builds the loader window's Swing panel: a control column with search, a user-only toggle, source
 * and target server dropdowns, run buttons, date import, add and delete, and a time scale field,
 * next to a table of event items. The table reads the model's table model, so changes made here
 * are sent as an ItemsAction through the model's process method rather than by editing rows
 * directly. Most listeners forward to the controller. selectQuoteEvent and updateQuoteEvent move
 * the selection and mark rows executed, and getEvents returns the run from the selected row to the
 * next end point.
 */
package com.zentavia.dx.client.loader.loader;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.framework.window.Window;
import com.zentavia.client.gui.swing.dataHandling.ItemsAction;
import com.zentavia.client.gui.swing.settings.Settings;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaDateField;
import com.zentavia.client.gui.swing.widgets.ZentaviaIntegerField;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSearchField;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdown;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdownLabels;
import com.zentavia.client.gui.swing.widgets.dropdown.ZentaviaDropdownListModel;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.loader.loader.Object.EventItem;
import com.zentavia.dx.client.loader.loader.table.QuoteEventTableColumns;
import com.zentavia.dx.client.loader.loader.table.QuoteEventTableComparator;
import com.zentavia.dx.client.loader.loader.table.QuoteEventTableFilter;
import com.zentavia.dx.client.loader.loader.table.QuoteEventTableLabels;

import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;

public class LoaderView extends View<LoaderController>{

    private LoaderController controller_;

    private ZentaviaSearchField searchField_;

    private ZentaviaButton btnStart_;
    private ZentaviaButton btnPause_;
    private ZentaviaButton btnAdd_;
    private ZentaviaButton btnDelete_;
    private ZentaviaButton btnImport_;
    private ZentaviaButton btnRestart_;
    private ZentaviaButton btnOk_;
    private ZentaviaToggle tglShowUserOnly_;

    private ZentaviaTable<EventItem> table_;

    /**
     * Shared with the table so the toggle can change its user-only setting before resorting.
     */
    private QuoteEventTableFilter filter_;

    private ZentaviaIntegerField txtSpeed_;
    private ZentaviaDateField txtDate_;

    /**
     * Both dropdowns are filled from the same test server host list but through separate list
     * models.
     */
    private ZentaviaDropdown<String> drpSourceServers_,drpTargetServers_;

    public LoaderView(LoaderController controller) {

        super(controller);

        controller_=controller;

        // controller_ is set first because init reads it to preselect the target server.
        init();

        Window window=new Window("Log Debugger");

        window.add(this);

    }

    private void init(){
        // The column spec gives the second column, which holds the table, the spare width.
        layout("wrap 2, fill","[][grow]");

        ZentaviaPanel pnlControl_=new ZentaviaPanel().layout("wrap 2");

        btnStart_ = new ZentaviaButton().undecorated();
        btnStart_.setIcon(new ImageIcon(getClass().getResource("start.png")));

        btnPause_ = new ZentaviaButton().undecorated();
        btnPause_.setIcon(new ImageIcon(getClass().getResource("pause.png")));

        btnRestart_ = new ZentaviaButton().undecorated();
        btnRestart_.setIcon(new ImageIcon(getClass().getResource("restart.png")));

        txtDate_ = new ZentaviaDateField();

        btnImport_=new ZentaviaButton().text("Import");

        btnAdd_=new ZentaviaButton().text("Add");
        btnDelete_=new ZentaviaButton().text("Delete");

        btnOk_ = new ZentaviaButton().text("OK");

        txtSpeed_ = new ZentaviaIntegerField().text(1);


        ZentaviaDropdownListModel<String> servers=new ZentaviaDropdownListModel<String>();
        servers.addElement(Settings.getTestServerHosts());

        ZentaviaDropdownListModel<String> servers2=new ZentaviaDropdownListModel<String>();
        servers2.addElement(Settings.getTestServerHosts());

        drpSourceServers_=new ZentaviaDropdown<String>(servers, new ZentaviaDropdownLabels(),false).foreground(Theme.Color.TEXT_FG);
        drpTargetServers_=new ZentaviaDropdown<String>(servers2, new ZentaviaDropdownLabels(),false).foreground(Theme.Color.TEXT_FG);
        // Only the target dropdown is preset from the controller; the source keeps the dropdown's
        // default selection.
        drpTargetServers_.select(controller_.getTargetServer());

        searchField_ = new ZentaviaSearchField();

        tglShowUserOnly_ = new ZentaviaToggle().text("User event only");


        pnlControl_.add(searchField_, "span 2");
        pnlControl_.add(tglShowUserOnly_,"span 2");

        pnlControl_.add(new ZentaviaLabel().text("Source Server:"), "span 2");
        pnlControl_.add(drpSourceServers_, "span 2");

        pnlControl_.add(new ZentaviaLabel().text("Target Server:"), "span 2");
        pnlControl_.add(drpTargetServers_, " span 2");

        pnlControl_.add(btnStart_);
        pnlControl_.add(btnPause_);
        pnlControl_.add(btnRestart_," span 2");

        pnlControl_.add(txtDate_, "span 2");
        pnlControl_.add(btnImport_,"span 2");

        pnlControl_.add(btnAdd_);
        pnlControl_.add(btnDelete_);

        pnlControl_.add(new ZentaviaLabel().text("Time Scale:"), " span 2");
        pnlControl_.add(txtSpeed_, "width 40");
        pnlControl_.add(btnOk_);

        add(pnlControl_);


        filter_=new QuoteEventTableFilter();

        // Shares the model's table model, so rows changed through process appear here; the search
        // bar and filter narrow which rows are shown.
        table_ = new ZentaviaTable<EventItem>(QuoteEventTableColumns.COLUMNS, getController().getModel().getTableModel(), new QuoteEventTableComparator(new QuoteEventTableLabels(getController())))
                .searchBar(searchField_)
                .filter(filter_);

        table_.getCellRenderer().doNotAlternate();

        add(table_.getScrollPane(), "grow");


        initListeners();

    }

    private void initListeners(){

        // Resorts on each key release so the rows follow the current search text.
        searchField_.listener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                table_.resort();
            }
        });

        drpSourceServers_.listener((ActionListener)e->{
            controller_.changeSourceServer(drpSourceServers_.getSelectedItem());
        });

        drpTargetServers_.listener((ActionListener)e->{
            controller_.changeTargetServer(drpTargetServers_.getSelectedItem());
        });


        // Runs the events on whichever target server is selected at the moment of the click.
        btnStart_.listener((ActionListener)e->{
            controller_.executeQuoteEvents(drpTargetServers_.getSelectedItem());
        });

        btnPause_.listener((ActionListener)e->{
            controller_.stopExecute();
            // With the selection cleared, a later getEvents starts again from the first row unless
            // a row is chosen.
            table_.clearSelection();
        });

        btnRestart_.listener((ActionListener)e->{
            controller_.restartExecute();

            // Every row that was executed or marked as an end point is reset and sent back as an
            // UPDATE so it redraws; rows with neither flag send no update.
            for(int i = 0; i < table_.getRowCount(); i ++){
                EventItem eventItem=table_.getValueAt(i);
                if(eventItem.isExecuted() || eventItem.isEndPoint()){
                    eventItem.setExecuted(false);
                    eventItem.setEndPoint(false);

                    controller_.getModel().process(new ItemsAction<EventItem>(ItemsAction.Action.UPDATE,eventItem));
                }
            }
        });

        btnAdd_.listener((ActionListener)e-> {
            getController().editQuote();
        });

        btnDelete_.listener((ActionListener)e-> {
            // Does nothing when no row is selected.
            if(table_.getSelectedItem()!=null){
                getController().getModel().process(new ItemsAction<EventItem>(ItemsAction.Action.DELETE,table_.getSelectedItem()));
            }
        });

        btnImport_.listener((ActionListener)e-> {
            getController().getModel().process(new ItemsAction<EventItem>(ItemsAction.Action.DELETE,table_.getSelectedItem()));
            controller_.queryEvents(txtDate_.getDate());
        });

        btnOk_.listener((ActionListener) e -> {
            // The time scale changes only when OK is pressed, not as the field is edited.
            controller_.setServerTimeScale(txtSpeed_.getValue().intValue());
        });

        tglShowUserOnly_.listener((ActionListener) e->{
            // Resorting reapplies the filter after its user-only setting changes.
            filter_.setUserOnly(tglShowUserOnly_.isSelected());
            table_.resort();
        });

        table_.addMouseListener(new MouseAdapter(){
            public void mouseReleased(MouseEvent e){
                int col=table_.columnAtPoint(e.getPoint());
                int row=table_.rowAtPoint(e.getPoint());

                // click outside any cell
                if(col<0 || row<0){
                    return;
                }

                // The column index from columnAtPoint looks up the column definition; a click in
                // the end point column flips that row's flag, which sets where getEvents stops.
                if(QuoteEventTableColumns.COLUMNS[col] == QuoteEventTableColumns.ENDPOINT){
                    EventItem eventItem=table_.getValueAt(table_.rowAtPoint(e.getPoint()));
                    eventItem.setEndPoint(!eventItem.isEndPoint());
                    controller_.getModel().process(new ItemsAction<EventItem>(ItemsAction.Action.UPDATE,eventItem));
                }

                // Any click on a quote row, including one that just toggled the end point, also
                // sends that row's quote event to the controller.
                if(table_.getValueAt(row).isQuote()){
                    getController().sendQuoteSelected(table_.getValueAt(row).getQuoteEvent());
                }
            }
        });

    }

    void selectQuoteEvent(EventItem eventItem){
        // A row outside 0 to rowCount minus 1 means the item is not shown, so the selection is
        // left as it is.
        int row=table_.getObjectRow(eventItem);
        if(row<0 || row>=table_.getRowCount()){
            return;
        }

        // Moves the selection to the item's row, starting at column 0.
        table_.changeSelection(row, 0, false, false);
    }

    void updateQuoteEvent(EventItem eventItem){
        int row=table_.getObjectRow(eventItem);
        if(row<0 || row>=table_.getRowCount()){
            return;
        }

        // The item is marked executed only when it is in the table, then sent as an UPDATE so its
        // row redraws.
        eventItem.setExecuted(true);

        controller_.getModel().process(new ItemsAction<EventItem>(ItemsAction.Action.UPDATE,eventItem));

    }

    /**
     * Collects rows from the selected row, or from row 0 with no selection, up to and including
     * the first end point, or to the last row if there is none. For example, with row 2 selected
     * and an end point at row 4, rows 2, 3 and 4 are returned; in a 6 row table with no end point
     * after row 2, rows 2 to 5 are returned.
     */
    public List<EventItem> getEvents(){
        List<EventItem> eventItems=new ArrayList<EventItem>();

        int i=table_.getSelectedRow();
        if(i<0)
            i=0;

        for(;i<table_.getRowCount();i++){

            eventItems.add(table_.getValueAt(i));

            if(table_.getValueAt(i).isEndPoint()){
                break;
            }
        }

        return eventItems;
    }

    @Override
    public void close() {

    }
}
