/*
 * Keeps an Excel worksheet filled with live market and trade data by driving Excel through JACOB
 * COM calls. On login, or when the activate setting turns on, startInterface opens the configured
 * file and reads which rows hold product IDs. It then asks the model for their market entries and
 * schedules a 60-second refresh and a 2-second retry task. Replies, market events and trade events
 * write bid, offer and trade cells into the row mapped to each product ID. The flags isRunning_,
 * started_, hadError_ and needRetry, together with idList_, are shared by the event callbacks and
 * the scheduler thread, and they decide whether anything is written at all.
 */
package com.zentavia.dx.client.trader.excelinterface;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComException;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.SafeArray;
import com.jacob.com.Variant;
import com.zentavia.client.ApplicationController;
import com.zentavia.client.events.ClientEvent;
import com.zentavia.client.events.ClientRequest;
import com.zentavia.client.events.ModelEvent;
import com.zentavia.client.events.ModelRequest;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.model.obj.MarketEntry;
import com.zentavia.client.model.obj.Product;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.comm.dto.Theme;
import com.zentavia.comm.msg.RequestReply;
import com.zentavia.dx.settings.DxProperty;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExcelInterfaceController extends ApplicationController {
    private static final Logger log_ = LoggerFactory.getLogger(ExcelInterfaceController.class);
    /**
     * Timings for the two scheduled tasks: while needRetry is set, a retry runs every 2 seconds,
     * giving up after 15 attempts (about 30 seconds); a refresh of IDs and entries runs every 60
     * seconds.
     */
    private static final int retryFreqMS = 2000;
    private static final int maxRetries = 15;
    private static final int updateFreqMS = 60000;
    /**
     * Static and therefore shared by all instances; stopInterface and close shut it down, and
     * startInterface creates a new pool when it finds it shut down.
     */
    private static ScheduledExecutorService scheduler_ = Executors.newScheduledThreadPool(1);
    /**
     * Set from the result of batchUpdateEntry in the reply and event handlers, read and cleared by
     * the retry task in startUpdates.
     */
    private boolean needRetry = false;
    private int retryCount = 0;
    private String excelPath;
    private String workbookName;
    private String worksheetName;
    private String idCol_;
    private String aliasCol;
    private String bidPriceCol;
    private String offerPriceCol;
    private String bidQtyCol;
    private String offerQtyCol;
    private String bidYieldCol;
    private String offerYieldCol;
    private String tradePriceCol;
    private String tradeQtyCol;
    private String tradeDirCol;
    private String tradeTimeCol;
    private String timestampCol;
    /**
     * First sheet row whose ID cell matched during the last readIDs, or -1 when none matched; only
     * the column-range helpers use it.
     */
    private int firstRow;
    /**
     * Last sheet row scanned and written; every column range runs from row 1 (or firstRow) to this
     * row.
     */
    private int maxRow;
    private boolean isRunning_;                       // set to true after successful start(), false after stop()
    private boolean started_;                         // set to true after successful start(), false after stop(); stays true while paused
    private boolean hadError_;                        // set to true after an error which doesn't allow the interface to run
    private boolean loggedIn_;
    private Map<String, Integer> idList_;             // maps id to row# in excel sheet
    private final List<String> requestList_ = new ArrayList<>(); // new or moved ids to request market entries for

    /**
     * Sets JACOB's autogc system property before this controller creates any COM object.
     */
    public ExcelInterfaceController(ISettingsModel model) {
        super(model);
        System.setProperty("com.jacob.autogc", "true");
        idList_ = new HashMap<>();
        loggedIn_ = false;
    }

    @Override
    public void init() {
        isRunning_ = false;
        excelPath = currentExcelPath();
        idCol_ = currentIdCol();
        aliasCol = currentAliasCol();
        bidQtyCol = currentBidQtyCol();
        bidYieldCol = currentBidYieldCol();
        bidPriceCol = currentBidPriceCol();
        offerPriceCol = currentOfferPriceCol();
        offerYieldCol = currentOfferYieldCol();
        offerQtyCol = currentOfferQtyCol();
        tradePriceCol = currentTradePrice();
        tradeQtyCol = currentTradeQty();
        tradeDirCol = currentTradeDir();
        tradeTimeCol = currentTradeTime();
        worksheetName = currentSheetName();
        maxRow = currentMaxRow();
        timestampCol = currentTimestampLoc();
    }

    @Override
    public void close() {
        scheduler_.shutdown();
    }

    @Override
    public void onRequest(ClientRequest cr) {
        if (cr.getAction() == ClientRequest.Action.LOGOFF) {
            handleLogoff();
        } else if (cr.getAction() == ClientRequest.Action.MODEL_LOADED) {
            // Checks only the setting, not isRunning_, so a fresh read and request also happen
            // while paused.
            if (isExcelActivated()) {
                idList_.clear();
                readIDs();
                requestEntries();
            }
        } else if (cr.getAction() == ClientRequest.Action.EXCEL_CHANGE_STATE) {
            // The toggle order is error, then running, then paused, then stopped: error restarts,
            // running pauses, paused unpauses and stopped starts. The error state needs
            // stopInterface first because started_ is still true there and startInterface would
            // otherwise reuse the old scheduler.
            if (hadError_) {
                stopInterface();
                startInterface();
            } else if (isRunning_) {
                pauseInterface();
            } else if (started_) {
                unpauseInterface();
            } else {
                startInterface();
            }
        }
    }

    @Override
    public void onEvent(ClientEvent ce) {
        if (ce.getAction() == ClientEvent.Action.LOGGED_IN) {
            handleLogin();
        } else if (ce.getAction() == ClientEvent.Action.EXCEL_TRADE && isRunning_) {
            Trade trade = (Trade)ce.getData();
            updateTrade(trade);
        }
    }

    private void handleLogin() {
        loggedIn_ = true;
        // Logging in alone does not start the interface; the activate setting must also be on.
        if (isExcelActivated()) startInterface();
    }

    private void handleLogoff() {
        loggedIn_ = false;
        stopInterface();
    }


    /**
     * A ComException does not stop a started interface. It only logs once, when a retry sequence
     * begins. The retry task in startUpdates then retries while needRetry is set, and moves to the
     * error state after maxRetries attempts. Any other exception, or a ComException before the
     * start, when no retry task runs, moves to the error state immediately.
     */
    private void handleCriticalException(Exception e) {
        if (e instanceof com.jacob.com.ComException && started_) {
            // Log only once for the initial ComException
            if (!needRetry) {
                // A new retry sequence restarts the count that the retry task increments;
                // needRetry itself is set by the callers of batchUpdateEntry, not here.
                retryCount = 0;
                log_.error("Excel interface controller encountered a ComException while trying to connect to Excel. Exception message: {}. " +
                          "This could happen if the user is editing the file. Retrying every 2 seconds up to " + maxRetries + " times before entering the error state.",
                           e.getMessage());
            }
        } else {
            log_.error("Critical exception occurred: Unable to locate Excel program, file, or worksheet. Exception message: {}", e.getMessage());
            errorInterface();
        }
    }

    @Override
    protected void propertiesUpdated(ChangedSettings changedSettings) {
        if (changedSettings.contains(DxProperty.excelSheetName)) {
            worksheetName = currentSheetName();
        }
        if (changedSettings.contains(DxProperty.excelIdCol)) {
            idCol_ = currentIdCol();
        }
        if (changedSettings.contains(DxProperty.excelAliasCol)) {
            aliasCol = currentAliasCol();
        }
        if (changedSettings.contains(DxProperty.excelBidPriceCol)) {
            bidPriceCol = currentBidPriceCol();
        }
        if (changedSettings.contains(DxProperty.excelOfferPriceCol)) {
            offerPriceCol = currentOfferPriceCol();
        }
        if (changedSettings.contains(DxProperty.excelBidQtyCol)) {
            bidQtyCol = currentBidQtyCol();
        }
        if (changedSettings.contains(DxProperty.excelOfferQtyCol)) {
            offerQtyCol = currentOfferQtyCol();
        }
        if (changedSettings.contains(DxProperty.excelBidYieldCol)) {
            bidYieldCol = currentBidYieldCol();
        }
        if (changedSettings.contains(DxProperty.excelOfferYieldCol)) {
            offerYieldCol = currentOfferYieldCol();
        }
        if (changedSettings.contains(DxProperty.excelLastTradePrice)) {
            tradePriceCol = currentTradePrice();
        }
        if (changedSettings.contains(DxProperty.excelLastTradeQty)) {
            tradeQtyCol = currentTradeQty();
        }
        if (changedSettings.contains(DxProperty.excelLastTradeDir)) {
            tradeDirCol = currentTradeDir();
        }
        if (changedSettings.contains(DxProperty.excelLastTradeTime)) {
            tradeTimeCol = currentTradeTime();
        }
        if (changedSettings.contains(DxProperty.excelMaxRow)) {
            maxRow = currentMaxRow();
        }
        if (changedSettings.contains(DxProperty.excelFile)) {
            // currentExcelPath also updates workbookName, so getWorkbook looks for the new
            // workbook after the restart.
            excelPath = currentExcelPath();
            if (loggedIn_) { // switching the excel file, issue a restart of the spreadsheet
                stopInterface();
                startInterface();
            }
        }
        if (changedSettings.contains(DxProperty.excelActivate)) {
            // Activation starts the interface only for a logged-in user; otherwise the interface
            // is stopped even when the setting was turned on.
            if (loggedIn_) {
                if (isExcelActivated()) startInterface();
                else stopInterface();
            } else { // not logged in, just turn off the interface
                stopInterface();
            }
        }
    }

    @Override
    public void onRequestReply(RequestReply reply) {
        // Replies arriving while paused or in error are ignored, so they neither write cells nor
        // change needRetry.
        if (!isRunning_) return;
        // Only replies whose request type is the string "Model Request" carry market entries; a
        // null payload leaves needRetry unchanged.
        if (reply.getRequest().getType().equals("Model Request")) {
            @SuppressWarnings("unchecked")
            List<MarketEntry> entries = (List<MarketEntry>) reply.getData();
            if (entries != null) {
                // A failed write sets needRetry, which the 2-second task picks up, and a later
                // successful write clears it again.
                needRetry = !batchUpdateEntry(entries);
            }
        }
    }

    @Override
    public void onEvent(ModelEvent<?> me) {
        if (!isRunning_) return;
        if (me.getAction() == ModelEvent.Action.MARKET_ENTRIES) {
            @SuppressWarnings("unchecked")
            List<MarketEntry> entries = (List<MarketEntry>) (List<?>) me.getData();
            // An empty list returns early because entries.get(0) would otherwise throw.
            if (entries.isEmpty()) return;

            List<MarketEntry> passEntries = new ArrayList<>(); //just for single entry update
            // Only the first entry of the event is written; any further entries in the same event
            // are ignored.
            passEntries.add(entries.get(0));
            needRetry = !batchUpdateEntry(passEntries);
        }
    }



    void startInterface() {
        // A second start while running is a no-op. A paused interface is not running, so calling
        // this while paused goes through the whole start again.
        if (isRunning_) return;
        if (scheduler_.isShutdown()) scheduler_ = Executors.newScheduledThreadPool(1);
        log_.info("Excel interface is starting from file: " + excelPath + " workbook: " + workbookName + ", worksheets: " + worksheetName + ", reading ID in column " + idCol_);
        try {
            // COM is initialised on the calling thread before any Excel call; if the start fails
            // before started_ is set, the finally block releases it again.
            ComThread.InitMTA();
            openFile();
            // The flags are set only after openFile succeeds, so a failed open leaves started_
            // false and handleCriticalException moves straight to the error state.
            isRunning_ = true;
            started_ = true;
            hadError_ = false;
            needRetry = false;
            startUpdates();
            send(new ClientEvent(ClientEvent.Action.EXCEL_START));
        } catch (Exception e) {
            handleCriticalException(e);
        } finally {
            if (!started_) ComThread.Release();
        }

    }

    void stopInterface() {
        if (!started_) return;
        // Shutting down first means no further refresh or retry runs are scheduled while the
        // columns are being cleared.
        scheduler_.shutdown();
        // Clearing needs live COM access, so it must come before ComThread.Release.
        clearEntries(); //need to do before we release
        ComThread.Release();
        isRunning_ = false;
        started_ = false;
        send(new ClientEvent(ClientEvent.Action.EXCEL_STOP));
        log_.info("Excel interface stopped");
    }

    void pauseInterface() {
        /* leave everything intact (tick updates, subsciptions continue), just stop placing values in Excel */
        isRunning_ = false;
        send(new ClientEvent(ClientEvent.Action.EXCEL_PAUSE));
        log_.info("Excel interface paused");
    }

    void errorInterface() {
        // started_ and the scheduler stay as they are, so only a later stopInterface releases
        // them; the EXCEL_CHANGE_STATE handler does exactly that before restarting.
        hadError_ = true;
        isRunning_ = false;
        send(new ClientEvent(ClientEvent.Action.EXCEL_ERROR));
    }

    public void unpauseInterface() {
        isRunning_ = true;
        // Clearing idList_ first makes processNewIds treat every ID as new, so all rows are
        // requested again after the pause during which nothing was written.
        idList_.clear();
        readIDs();
        requestEntries();
        send(new ClientEvent(ClientEvent.Action.EXCEL_START));
        log_.info("Excel interface unpaused");
    }


    private void openFile() {
        // Opens the workbook at excelPath in a visible Excel. Alerts are switched off only around
        // Open so that Excel dialogs do not block the call, then switched back on.
        ActiveXComponent xl = getExcel();
        log_.info("Excel version="+xl.getProperty("Version"));
        log_.info("Excel build="+xl.getProperty("Build"));
        xl.setProperty("Visible", true);
        xl.setProperty("DisplayAlerts", false);
        xl.getPropertyAsComponent("Workbooks").invoke("Open", excelPath );
        xl.setProperty("DisplayAlerts", true);
    }


    private void startUpdates() {
        // With idList_ emptied, the first read puts every ID found into requestList_, so the
        // initial request covers all rows.
        idList_.clear();
        readIDs();
        requestEntries();
        // The refresh task does not clear idList_, so each minute only IDs that are new or have
        // moved to another row are requested.
        scheduler_.scheduleAtFixedRate(() -> {
                        if (isRunning_) {
                            readIDs();
                            requestEntries();
                        }
                    }, 
                    updateFreqMS, updateFreqMS, TimeUnit.MILLISECONDS);

        // The retry task does clear idList_, so each attempt requests every row again. After the
        // fifteenth attempt it resets the counter, clears needRetry and enters the error state.
        scheduler_.scheduleAtFixedRate(() -> {
                if (isRunning_ && needRetry) {
                    retryCount++;
                    log_.warn("Retry attempt {} of {} for refreshing Excel data.", retryCount, maxRetries);
                    idList_.clear();
                    readIDs();
                    requestEntries();
                    // For example, a failed write sets needRetry, and the attempts then run at 2,
                    // 4, ... 30 seconds; on the fifteenth, with retryCount at 15, the interface
                    // enters the error state unless a successful reply has cleared needRetry
                    // first.
                    if (retryCount >= maxRetries) {
                        log_.error("Maximum retry attempts ({}) reached. Excel interface will now enter an error state.", maxRetries);
                        retryCount = 0; // Reset retry count
                        needRetry = false;
                        errorInterface();
                    }
                }
            },
            retryFreqMS, retryFreqMS, TimeUnit.MILLISECONDS);
    }


    /**
     * Gives the same key as getExcelIdForProduct for the entry's product; batchUpdateEntry looks
     * rows up in idList_ by this key.
     */
    public static String getExcelIdForMarketEntry( MarketEntry me ) {
        return getExcelIdForProduct(me.getProduct());
    }


    /**
     * This builds the key that is matched against the ID column, joining codes with ":". A roll on
     * codes A and B gives "A:B:ZENTAVIA", and the repo version gives "A:B:REPO:ZENTAVIA". The
     * ":ZENTAVIA" suffix is always appended, and readIDs depends on it to recognise rows.
     */
    public static String getExcelIdForProduct( Product p ) {
        String id = "";
        // A box joins the four security codes of its two legs, for example "A:B:C:D:ZENTAVIA".
        if (p.isBox()) {
            Product p1 = p.getProduct1();
            Product p2 = p.getProduct2();
            id += p1.getSecurity1().getCode() + ":" + p1.getSecurity2().getCode() + ":" + p2.getSecurity1().getCode() + ":" + p2.getSecurity2().getCode();
        } else if (p.isRoll()) {
            id += p.getSecurity1().getCode() + ":" + p.getSecurity2().getCode();
        } else if (p.isBasis()) {
            id += p.getSecurity1().getCode() + ":" + p.getSecurity2().getCode() + ":" + "BAS";
        } else if (p.isButterfly()) {
            id += p.getSecurity1().getCode() + ":" + p.getSecurity2().getCode() + ":" + p.getSecurity3().getCode();
        } else if (p.isFuture()) {
            id += p.getSecurity1().getCode() + ":" + "FUT";
        } else {
            // An outright uses its CUSIP when one is present, giving "CUSIP:ZENTAVIA"; otherwise
            // it gives "CODE1:CODE:ZENTAVIA". A future gives "CODE1:FUT:ZENTAVIA".
            if (p.getSecurity1().getCusip() != null && !p.getSecurity1().getCusip().isEmpty()) {
                id += p.getSecurity1().getCusip();
            } else {
                id += p.getSecurity1().getCode() + ":" + "CODE";
            }
        }
        if (p.isRepo()) id += ":REPO";
        id += ":ZENTAVIA";
        return id;
    }



    /**
     * This scans the ID column from row 1 to maxRow and keeps any cell containing "ZENTAVIA".
     * Because the range starts at row 1, the SafeArray index i equals the sheet row number.
     * firstRow becomes the first matching row, or stays -1 if none match. Any failure is passed to
     * handleCriticalException.
     */
    private void readIDs() {
        firstRow = -1;
        try {
            ActiveXComponent xl = getExcel();
            ActiveXComponent workbook = getWorkbook(xl);
            ActiveXComponent sheet = getWorksheet(workbook);

            Map<String, Integer> newIds = new HashMap<>();
            // The Value of a multi-cell range comes back as a two-dimensional SafeArray, so both
            // dimensions are walked even though the range is a single column.
            SafeArray ids = getColumn(sheet, idCol_).getProperty("Value").toSafeArray();
            for (int i = ids.getLBound(1); i <= ids.getUBound(1); i++) {
                for (int j = ids.getLBound(2); j <= ids.getUBound(2); j++) {
                    String id = ids.getString(i, j);
                    // Empty cells and cells without "ZENTAVIA" are skipped. When the same ID
                    // appears in two rows, the later row wins because put overwrites the earlier
                    // one.
                    if (id != null && id.contains("ZENTAVIA")) {
                        newIds.put(id, i);
                        if (firstRow == -1) {
                            firstRow = i;
                        }
                    }
                }
            }
            // The array is released only after a successful scan; an exception skips both
            // processNewIds and the release, so idList_ keeps its previous mapping.
            processNewIds(newIds);
            ids.safeRelease();
        } catch (Exception e) {
            handleCriticalException(e);
        }
    }

    /**
     * Builds requestList_ from IDs that are new or that moved rows, then makes newIds the current
     * mapping. For example, old {X→5} and new {X→5, Y→7} request only Y; if X had moved to row 6,
     * X would be requested too.
     */
    private void processNewIds(Map<String, Integer> newIds) {
        requestList_.clear();
        for (String newId : newIds.keySet()) {
            if (idList_.containsKey(newId) && idList_.get(newId).equals(newIds.get(newId))) continue; //same ID
            requestList_.add(newId);
        }
        // The old map is emptied before it is replaced, so nothing still holding the old map sees
        // stale rows.
        idList_.clear();
        idList_ = newIds;
    }


    private void requestEntries() {
        // Sends requestList_ itself, not a copy, as one batched request; the reply arrives in
        // onRequestReply.
        send(new ModelRequest(com.zentavia.client.events.ModelRequest.Action.GET_MARKETS_FOR_EXCEL, requestList_)); //batch the request to DX
    }

    /**
     * Returns false when Excel cannot be reached or any COM call throws; callers turn that into
     * needRetry.
     */
    private boolean batchUpdateEntry(List<MarketEntry> entries) {

        ActiveXComponent xl = null;
        boolean noException = true;
        try {
            xl = getExcel();
            if (xl == null) {
                log_.error("Excel object is null!");
                return false;
            }
            xl.setProperty("ScreenUpdating", false); //turn off screen updating here to speed things up
            ActiveXComponent workbook = getWorkbook(xl);
            ActiveXComponent sheet = getWorksheet(workbook);
            for ( MarketEntry me : entries ) {
                // Entries whose key is not in idList_ are skipped without error, so products
                // missing from the sheet never cause a retry.
                Integer row = idList_.get(getExcelIdForMarketEntry(me));
                if (row != null) {
                    putEntryInExcel(sheet, row, me);
                    putTimestamp(sheet, row);
                }
            }

        } catch (Exception e) { // a failed update is reported to the caller so it can retry
            handleCriticalException(e);
            noException = false;
        } finally {
            if (xl != null) {
                try {
                    // Screen updating is restored even after a failure; an error here is only
                    // logged so that it cannot hide the original result.
                    xl.setProperty("ScreenUpdating", true); //make sure we turn it back on
                } catch (Exception e) {
                    log_.info("Was unable to set screen updating back to true");
                }
            }
        }
        return noException;
    }


    private void putEntryInExcel( ActiveXComponent sheet, int row, MarketEntry me ) {
        putInCell(sheet, aliasCol, row, me.getProduct().getAlias());
        // A zero best quantity means no bid, so the price, quantity and yield cells are blanked
        // instead of showing stale values.
        if (me.getBidQty().equals(0.0)) {
            putInCell(sheet, bidPriceCol, row, "");
            putInCell(sheet, bidQtyCol, row, "");
            putInCell(sheet, bidYieldCol, row, "");
        } else {
            putInCell(sheet, bidPriceCol, row, me.getBidPrice());
            putInCell(sheet, bidQtyCol,  row, me.getDepthBid().getBestPriceQty());
            // spread products have no yield
            if (!me.getProduct().isRoll() && !me.getProduct().isBasis() && !me.getProduct().isButterfly() && !me.getProduct().isBox()) {
                putInCell(sheet, bidYieldCol, row, me.getDepthBid().getYield());
            }
        }
        if (me.getOfferQty().equals(0.0)) {
            putInCell(sheet, offerPriceCol, row, "");
            putInCell(sheet, offerQtyCol, row, "");
            putInCell(sheet, offerYieldCol, row, "");
        } else {
            putInCell(sheet, offerPriceCol, row, me.getOfferPrice());
            putInCell(sheet, offerQtyCol, row, me.getDepthOffer().getBestPriceQty());
            if (!me.getProduct().isRoll() && !me.getProduct().isBasis() && !me.getProduct().isButterfly() && !me.getProduct().isBox()) {
                putInCell(sheet, offerYieldCol, row, me.getDepthOffer().getYield());
            }
        }
    }

    private void putTradeInExcel( ActiveXComponent sheet, int row, Trade t) {
        if (t != null) {
            putInCell(sheet, tradePriceCol, row, t.getPrice());
            putInCell(sheet, tradeQtyCol, row, t.getQty());
            // Direction is written as text and also shown as the cell colour: DOWN gets the offer
            // background, anything else the bid background.
            putInCell(sheet, tradeDirCol, row, t.getDir().isDown() ? "DOWN" : "UP");
            putInCell(sheet, tradeTimeCol, row, t.getLastUpdated().toString());
            setCellColor(sheet, tradeDirCol + row, t.getDir().isDown() ? Theme.Color.OFFER_BACKGROUND : Theme.Color.BID_BACKGROUND);
        } else {
            // With no trade, only the direction cell's ColorIndex is set to "0"; the trade value
            // cells are not touched.
            setCellColor(sheet, tradeDirCol + row, "0");
        }
    }



    private void putTimestamp(ActiveXComponent sheet, int row) {
        // Marks the row with the local time of the write, in Date.toString format.
        putInCell(sheet, timestampCol, row, new java.util.Date().toString());
    }

    private void updateTrade(Trade t) {
        try {
            // The row is found by the same product key used for market entries, so trades land in
            // the same sheet row as the prices.
            Integer row = idList_.get(getExcelIdForProduct(t.getProduct()));
            if (row != null) {
                ActiveXComponent xl = getExcel();
                ActiveXComponent workbook = getWorkbook(xl);
                ActiveXComponent sheet = getWorksheet(workbook);
                putTradeInExcel(sheet, row, t);
                putTimestamp(sheet, row);
            }
        } catch (Exception e) {
            handleCriticalException(e);
        }
    }


    private void clearEntries() {
        try {
            ActiveXComponent xl = getExcel();
            ActiveXComponent workbook = getWorkbook(xl);
            ActiveXComponent sheet = getWorksheet(workbook);

            // Clears the whole 1..maxRow range of each data column, including any header in row 1,
            // but never the ID column, so IDs survive a stop.
            clearColumn(sheet, aliasCol);
            clearColumn(sheet, bidPriceCol);
            clearColumn(sheet, bidYieldCol);
            clearColumn(sheet, bidQtyCol);
            clearColumn(sheet, offerQtyCol);
            clearColumn(sheet, offerYieldCol);
            clearColumn(sheet, offerPriceCol);

            clearColumn(sheet, tradePriceCol);
            clearColumn(sheet, tradeQtyCol);
            clearColumn(sheet, tradeTimeCol);
            clearColumn(sheet, tradeDirCol);

            clearColumn(sheet, timestampCol);
        } catch (Exception e) {
            handleCriticalException(e);
        }
    }

    private void clearColumn(ActiveXComponent sheet, String col) {
        getColumn(sheet, col).invoke("Clear");
    }

    // array indices start at 0 and map to the rows from firstRow to maxRow
    private void putInColumn(ActiveXComponent sheet, String col, String[] arr) {
        if (arr == null || col == null || col.isEmpty()) return;
        // The array covers rows firstRow to maxRow. For example, firstRow 3 and maxRow 10 give 8
        // elements, and arr must hold at least that many; null elements leave their cell empty.
        int numElements = maxRow - firstRow + 1;
        SafeArray sa = new SafeArray(Variant.VariantString, numElements, 1);
        for (int i = 0; i < numElements; i++) {
            if (arr[i] == null) continue;
            sa.setString(i, 0, arr[i]);
        }
        Variant arrRef = new Variant();
        arrRef.putSafeArrayRef(sa);
        getColumnStartingAtFirstRow(sheet, col).setProperty("Value", arrRef);
        sa.safeRelease();
    }

    private void putInColumn(ActiveXComponent sheet, String col, Double[] arr) {
        if (arr == null || col == null || col.isEmpty()) return;
        int numElements = maxRow - firstRow + 1;
        SafeArray sa = new SafeArray(Variant.VariantString, numElements, 1);
        for (int i = 0; i < numElements; i++) {
            if (arr[i] == null) continue;
            // Numbers are stored as their string form because the SafeArray is created with the
            // string variant type.
            sa.setString(i, 0, arr[i].toString());
        }
        Variant arrRef = new Variant();
        arrRef.putSafeArrayRef(sa);
        getColumnStartingAtFirstRow(sheet, col).setProperty("Value", arrRef);
        sa.safeRelease();
    }

    private ActiveXComponent getColumn(ActiveXComponent sheet, String col) {
        // For column "B" and maxRow 500 this yields the range "B1:B500"; readIDs and clearColumn
        // both use it.
        return sheet.invokeGetComponent("Range", new Variant(col + "1" + ":" + col + maxRow));
    }

    private ActiveXComponent getColumnStartingAtFirstRow(ActiveXComponent sheet, String col) {
        // For column "B", firstRow 3 and maxRow 500 this yields "B3:B500".
        return sheet.invokeGetComponent("Range", new Variant(col + firstRow + ":" + col + maxRow));
    }

    // row is the row within the spreadsheet, not the zero-indexed java array index; row 1 is the top row of the spreadsheet
    private void putInCell(ActiveXComponent sheet, String col, int row, String value) {
        // A null value or an unset column skips the write, so columns left empty in settings are
        // never touched.
        if (value == null || col == null || col.isEmpty()) return;
        // The address is built as column plus row, for example "B" and 7 give "B7".
        getCell(sheet, col + row).setProperty("Value", new Variant(value));
    }

    private void putInCell(ActiveXComponent sheet, String col, int row, Double value) {
        if (value == null || col == null || col.isEmpty()) return;
        getCell(sheet, col + row).setProperty("Value", new Variant(value));
    }

    private void setCellColor(ActiveXComponent sheet, String cellLocation, String colorIndex) {
        Dispatch.put(getCell(sheet, cellLocation).invokeGetComponent("Interior"), "ColorIndex", colorIndex);
    }

    private void setCellColor(ActiveXComponent sheet, String cellLocation, Theme.Color color) {
        Dispatch.put(getCell(sheet, cellLocation).invokeGetComponent("Interior"), "Color", convertToExcelColor(color));
    }

    private int convertToExcelColor(Theme.Color color) {
        int r = color.getColor().getRed();
        int g = color.getColor().getGreen();
        int b = color.getColor().getBlue();
        // Convert RGB to BGR for Excel
        return b << 16 | g << 8 | r;
    }

    private ActiveXComponent getExcel() {
        // Prefers a running Excel; if none is found it starts a new instance, and returns null
        // when both attempts fail.
        ActiveXComponent xl = ActiveXComponent.connectToActiveInstance("Excel.Application");
        if (xl == null) {
            log_.warn("Could not connect to Excel going to try another way");
            try {
                xl = new ActiveXComponent("Excel.Application"); // This will launch a new Excel instance if connection fails
            } catch (Exception e) {
                log_.error("Cannot connect to excel: {}",e.getMessage());
            }
        }
        return xl;
    }


    private ActiveXComponent getWorkbook(ActiveXComponent xl) {
        // Excel collections are indexed from 1. If no workbook name matches workbookName, the last
        // workbook examined is returned, or null when none are open.
        int workbookCount = xl.getPropertyAsComponent("Workbooks").invoke("Count").getInt();
        ActiveXComponent workbook = null;
        for (int i=1; i<= workbookCount;i++) {
            workbook = xl.invokeGetComponent("Workbooks", new Variant(i));
            if (workbook.invoke("Name").getString().equals(workbookName)) break;
        }
        return workbook;
    }

    private ActiveXComponent getWorksheet(ActiveXComponent workbook) {
        return getWorksheet(workbook, worksheetName);
    }


    private ActiveXComponent getWorksheet(ActiveXComponent workbook, String name) {
        ActiveXComponent worksheet = null;
        // Looks the sheet up by name in the workbook's Worksheets collection.
        worksheet = workbook.invokeGetComponent("Worksheets", new Variant(name));
        return worksheet;
    }


    private ActiveXComponent getCell(ActiveXComponent sheet, String loc) {
        return sheet.invokeGetComponent("Range", new Variant(loc));
    }


    // settings methods
    boolean isExcelActivated() {
        return settings().getBooleanProperty(DxProperty.excelActivate);
    }

    private String currentExcelPath() {
        // Side effect: workbookName is the file name without its last extension. For example,
        // "C:\data\prices.xlsx" gives "prices" and "a.b.xlsm" gives "a.b". getWorkbook matches
        // Excel workbooks against this value.
        workbookName = new File(settings().getStringProperty(DxProperty.excelFile)).getName().replaceFirst("[.][^.]+$", "");
        return settings().getStringProperty(DxProperty.excelFile);
    }

    private String currentSheetName() {
        return settings().getStringProperty(DxProperty.excelSheetName);
    }

    private String currentIdCol() {
        return settings().getStringProperty(DxProperty.excelIdCol);
    }

    private String currentAliasCol() {
        return settings().getStringProperty(DxProperty.excelAliasCol);
    }

    private String currentBidPriceCol() {
        return settings().getStringProperty(DxProperty.excelBidPriceCol);
    }

    private String currentOfferPriceCol() {
        return settings().getStringProperty(DxProperty.excelOfferPriceCol);
    }

    private String currentBidQtyCol() {
        return settings().getStringProperty(DxProperty.excelBidQtyCol);
    }

    private String currentOfferQtyCol() {
        return settings().getStringProperty(DxProperty.excelOfferQtyCol);
    }

    private String currentBidYieldCol() {
        return settings().getStringProperty(DxProperty.excelBidYieldCol);
    }

    private String currentOfferYieldCol() {
        return settings().getStringProperty(DxProperty.excelOfferYieldCol);
    }

    private int currentMaxRow() {
        return settings().getIntegerProperty(DxProperty.excelMaxRow);
    }

    private String currentTradePrice() {
        return settings().getStringProperty(DxProperty.excelLastTradePrice);
    }

    private String currentTradeQty() {
        return settings().getStringProperty(DxProperty.excelLastTradeQty);
    }

    private String currentTradeDir() {
        return settings().getStringProperty(DxProperty.excelLastTradeDir);
    }

    private String currentTradeTime() {
        return settings().getStringProperty(DxProperty.excelLastTradeTime);
    }

    private String currentTimestampLoc() {
        // The value read here is used as the column letter for the per-row write timestamp.
        return settings().getStringProperty(DxProperty.excelTimestampSheet);
    }

}
