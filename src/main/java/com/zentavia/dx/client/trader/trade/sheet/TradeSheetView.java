/*
 * Shows a trade table sorted newest first and turns clicks into actions. A left click on the
 * accept column sends an STP accept for the selected trade. A left click elsewhere opens a repo or
 * non-repo info popup under the row, and a right click offers to write the selected repo trades to
 * an .inc upload file. Settings changes arrive through redraw, which resizes columns and rows,
 * widens selection once a pricing number exists, and recomputes the border. export writes all rows
 * to CSV, either to a configured directory under a dated name or through a save dialog that
 * repeats until a write succeeds.
 */
package com.zentavia.dx.client.trader.trade.sheet;

import com.zentavia.client.DisplayFormat;
import com.zentavia.client.framework.mvc.table.ZentaviaTableView;
import com.zentavia.client.framework.mvc.table.TableView;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaFileChooser;
import com.zentavia.client.gui.swing.widgets.ZentaviaInfoDialog;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTableModel;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableColumn;
import com.zentavia.client.gui.swing.widgets.table.components.ZentaviaTableComparator;
import com.zentavia.client.gui.swing.widgets.table.renderer.ZentaviaTableHeaderRenderer;
import com.zentavia.client.gui.swing.widgets.table.util.CsvGenerator;
import com.zentavia.client.gui.trader.trades.UploadRepoTrades;
import com.zentavia.client.model.obj.Trade;
import com.zentavia.client.model.obj.TradeDetail;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.constants.CommonProperty;
import com.zentavia.dx.client.names.TraderControllerName;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.trade.sheet.table.TradeSheetCellRenderer;
import com.zentavia.dx.client.trader.trade.sheet.table.TradeSheetColumns;
import com.zentavia.dx.client.trader.trade.sheet.table.TradeSheetLabels;
import com.zentavia.dx.settings.DxProperty;
import com.zentavia.htx.common.TOMSSettings;
import com.zentavia.htx.common.dto.TradeState;
import com.zentavia.util.DateHelper;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.SortOrder;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Both popup windows are created once in the constructor, reused for every click, and released
 * only in close.
 */
public class TradeSheetView extends TableView<TradeSheetController, Trade> {

  /**
   * Used for trades whose product is repo; sized and placed again on each click in popupTradeInfo.
   */
  private RepoTradeInfo repoTradeHoverInfo_;
  private TradeInfo tradeHoverInfo_;

  /** Widget Ids */
  public static enum Id {
    View,
    Table,
    RepoTradeHoverInfo,
    TradeHoverInfo
  }

  TradeSheetView(TradeSheetController controller) {
    super(controller);

    // One column that fills the view with no insets or gaps; the table's own cell below pins its
    // height at 192 pixels.
    layout("wrap 1, fill, hidemode 3, ins 0, gap 0", "[grow][]", "0![grow]0!");
    // The border depends on how many trade tables share the screen, so redraw recomputes it when
    // that setting changes.
    createBorder();

    addWidget(getTable().getScrollPane().noBorder(), "span 1, grow, h 192!");

    // Both popups stay hidden until popupTradeInfo calls showDialog on one of them.
    repoTradeHoverInfo_ = new RepoTradeInfo(getWindow(), getController());
    repoTradeHoverInfo_.widgetId(Id.RepoTradeHoverInfo);
    tradeHoverInfo_ = new TradeInfo(getWindow(), getController());
    tradeHoverInfo_.widgetId(Id.TradeHoverInfo);
  }

  private void createBorder() {
    // A narrow layout adds an 8 pixel left inset, while a wide one keeps the left edge flush.
    if (isNarrow()) {
      border(new EmptyBorder(0, 8, 8, 8));
    } else {
      border(new EmptyBorder(0, 0, 8, 8));
    }
  }

  /**
   * True only when the table count stored under the Screen controller name is exactly 2; a null or
   * any other value counts as wide.
   */
  private boolean isNarrow() {
    Integer tableCount = getController().settings().getIntegerProperty(DxProperty.tableCount + "." + TraderControllerName.Screen.name());
    return tableCount != null && tableCount.intValue() == 2;
  }

  @Override
  protected ZentaviaTableView<TradeSheetController, Trade> initTable() {

    // Column widths depend on the font size, so they must be set before the renderer and the table
    // are built from COLUMNS.
    TradeSheetColumns.setSize((FontSize)getController().settings().getEnumProperty(DxProperty.fontSize));
    final TradeSheetLabels labels = new TradeSheetLabels();
    final TradeSheetCellRenderer renderer = new TradeSheetCellRenderer(labels, TradeSheetColumns.COLUMNS);

    // Every column sorts with this same rule: trade time first, then id as a tie break, so trades
    // with equal times keep a fixed order. For example, with equal times, ids A1 and A2 sort as
    // A1, A2 ascending, and the descending sort applied below shows A2 first.
    final Comparator<Trade> comparator = (t1, t2) -> {
      int result = DateHelper.compare(t1.getTime(), t2.getTime());
      if (result == 0) {
        result = t1.getId().compareTo(t2.getId());
         }
      return result;
    };

    // Each header cell draws the shared widget, whatever the value or row.
    final ZentaviaTableHeaderRenderer header = new ZentaviaTableHeaderRenderer(TradeSheetColumns.COLUMNS) {
      @Override
      public Component getTableCellRendererComponent(Object value, int row, boolean isSelected) {
        return getWidget();
      }
    };

    // getComparator ignores the column index, so sorting on any column orders by time and id; the
    // table is then sorted descending on column 0.
    final ZentaviaTableView<TradeSheetController, Trade> table = new ZentaviaTableView<TradeSheetController, Trade>(
        TradeSheetColumns.COLUMNS, getController().getModel().getTableModel(),
        new ZentaviaTableComparator<Trade>(labels, TradeSheetColumns.COLUMNS) {
          @Override
          public Comparator<Trade> getComparator(int col) {
            return comparator;
          }
        }, renderer, getController());

    // mouse listener
    table.sort(0, SortOrder.DESCENDING).noGrid().horizontalGrid().header(header).listener(new MouseAdapter() {
      @Override
      public void mousePressed(MouseEvent e) {
        // Ctrl clicks are left to the table's own selection handling, so no accept, popup or menu
        // fires.
        if (e.isControlDown()) {
          return;
        }

        // A right click is handled before the row and column lookup and never opens a popup.
        if (SwingUtilities.isRightMouseButton(e)) {
          mouseRightClick(e);
          return;
        }

        int row = table.rowAtPoint(e.getPoint());
        int col = table.columnAtPoint(e.getPoint());

        // The accept column acts on the table's selected item in sendStpAccept, not on the row
        // value read here.
        if (TradeSheetColumns.COLUMNS[col] == TradeSheetColumns.ACCEPT) {
          sendStpAccept();
        } else {
          popupTradeInfo(table.getValueAt(row), table.getCellRect(row, col, false), table);
        }

      }
    });

    // Rows are drawn without alternating colours, and selected rows use a separate colour.
    table.getCellRenderer().doNotAlternate().differentSelectionColor();
    table.widgetId(Id.Table);
    return table;
  }

  private void mouseRightClick(MouseEvent event) {
    // The upload menu appears only when a non-empty pricing number is set; otherwise the right
    // click only logs.
    if (getController().settings().getStringProperty(DxProperty.ba_pricingno) == null || getController().settings().getStringProperty(DxProperty.ba_pricingno).isEmpty()) {
      log_.info("Id user to upload repo trade to bloomberg");
      return;
    }

    // Validation may open one info dialog for each rejected trade before the menu is shown.
    List<Trade> trades = validTradesToUpload();
    if (trades.isEmpty()) {
      log_.info("No valid trade to upload");
      return;
    }

    StringBuilder sb = new StringBuilder();
    // For example, three valid trades give the label "Upload 3 Trade(s)".
    sb.append("Upload ").append(trades.size()).append(" Trade(s)");

    JPopupMenu menu = new JPopupMenu();

    JMenuItem upload = new JMenuItem(sb.toString());
    upload.setOpaque(true);
    upload.setForeground(Colors.get(Theme.Color.REPO_UPLOAD_MENU_FG));
    upload.setFont(Font.getFont("Roboto"));

    menu.add(upload);
    // The list captured at right-click time is what gets uploaded, even if the selection changes
    // before the item is chosen.
    upload.addActionListener(e -> {
      uploadTomsTrade(trades);
    });

    menu.show(event.getComponent(), event.getX(), event.getY());
  }

  /**
   * Keeps the selected rows in selection order and drops each trade that fails
   * isValidTradeToUpload.
   */
  private List<Trade> validTradesToUpload() {
    List<Trade> trades = new ArrayList<>();
    int[] selectedIndex = getTable().getSelectedRows();

    for (int i = 0; i < selectedIndex.length; i++) {
      trades.add(getTable().getValueAt(selectedIndex[i]));
    }

    List<Trade> result = new ArrayList<>();
    for (Trade trade : trades) {
      if (isValidTradeToUpload(trade)) {
        result.add(trade);
      }
    }

    return result;
  }

  /**
   * Checks run in order (repo product, own trade, accepted). The first failure shows a dialog
   * naming the trade id and stops, so each trade gets at most one dialog.
   */
  private boolean isValidTradeToUpload(Trade trade) {
    StringBuilder sb = new StringBuilder();

    if (!trade.getProduct().isRepo()) {
      sb.append("This trade ").append(trade.getId()).append(" is not repo trade");
      new ZentaviaInfoDialog(getWindow(), sb.toString()).open();
      return false;
    }

    if (!isMyTrade(trade)) {
      sb.append("This trade ").append(trade.getId() ).append(" is not yours");
      new ZentaviaInfoDialog(getWindow(), sb.toString()).open();
      return false;
    }

    if (!tradeAccepted(trade)) {
      sb.append("This trade ").append(trade.getId()).append(" has not been accepted yet");
      new ZentaviaInfoDialog(getWindow(), sb.toString()).open();
      return false;
    }

    return true;
  }

  /**
   * Compares the current username with the trader username on either side of the trade; a null
   * side is skipped.
   */
  private boolean isMyTrade(Trade trade) {
    if (trade.getAggressee() != null && getController().settings().getMyUsername().equals(trade.getAggressee().getTraderUsername())) {
      return true;
    }

    if (trade.getAggressor() != null && getController().settings().getMyUsername().equals(trade.getAggressor().getTraderUsername())) {
      return true;
    }

    return false;
  }

  /**
   * Accepted means the user's own side has a non-null STP accept value; if the user is on both
   * sides, the aggressee side decides.
   */
  private boolean tradeAccepted(Trade trade) {
    if (trade.getAggressee() != null && getController().settings().getMyUsername().equals(trade.getAggressee().getTraderUsername())) {
      return trade.getAggressee().getStpAcp() != null;
    }

    if (trade.getAggressor() != null && getController().settings().getMyUsername().equals(trade.getAggressor().getTraderUsername())) {
      return trade.getAggressor().getStpAcp() != null;
    }

    return false;
  }

  private void sendStpAccept() {
    Trade trade = getTable().getSelectedItem();
    if (trade == null ) {
      log_.info( "No trade was selected to be sent" );
      return;
    }
    
    // Flashing trades and trades that do not require acceptance are only logged, and no accept is
    // sent.
    if (trade.getState() == TradeState.FLASHING) {
      log_.info( "Can't accept a flashing trade" );
      return;
    }
    
    // The aggressor side is used when present, otherwise the aggressee side; its direction decides
    // the buy-side flag.
    TradeDetail detail = trade.getAggressor() == null ? trade.getAggressee() : trade.getAggressor();
    if (!detail.getAcpRequired()) {
      log_.info( "Accept is not required" );
      return;
    }
    
    log_.info("details ["+trade.getAggressor()+"] ["+ trade.getAggressee()+ "]");
    boolean buySide = detail.getDir().isBid();
    getController().sendStpAccept( trade, buySide );
  }

  @Override
  public void redraw(ISettingsModel settings, ChangedSettings changedSettings) {

    // A font size change and a table count change both go through the same resize path.
    if (changedSettings.contains( DxProperty.fontSize ) || changedSettings.contains(DxProperty.tableCount + "." + TraderControllerName.Screen.name())) {
      FontSize fontSize = (FontSize)settings.getEnumProperty( DxProperty.fontSize );
      TradeSheetColumns.setSize( fontSize );
      // Columns are re-applied after setSize, so the table picks up the widths computed for the
      // new font.
      getTable().columns(TradeSheetColumns.COLUMNS);

      int rowHeight = FontSetting.rowHeight( fontSize );
      // The header takes the width computed from the resized columns and the same row height as
      // the body rows.
      getTable().getTableHeader().setPreferredSize(new Dimension(ZentaviaTableColumn.getWidth(TradeSheetColumns.COLUMNS), rowHeight));
      getTable().setRowHeight( rowHeight );
      getTable().fontSize(FontSetting.sizeTable(fontSize));

      // Popups share the font, so they are redrawn with the table.
      repoTradeHoverInfo_.redraw(settings, changedSettings);
      tradeHoverInfo_.redraw(settings, changedSettings);

    }

    // Once a non-empty pricing number arrives, multi-row selection is turned on so several trades
    // can be uploaded; this method never turns it back off.
    if (changedSettings.contains(DxProperty.ba_pricingno ) && !getController().settings().getStringProperty(DxProperty.ba_pricingno).isEmpty()) {
      getTable().setRowSelectionAllowed(true);
      getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
    }

    // While the bottom bar is closed, the border is recomputed on every redraw, whichever setting
    // changed.
    if (changedSettings.contains(DxProperty.tableCount + "." + TraderControllerName.Screen.name()) || changedSettings.contains(DxProperty.bottomBarOpen)
        || changedSettings.contains(DxProperty.orderTradeVisibility) || !getController().settings().getBooleanProperty(DxProperty.bottomBarOpen)) {
      createBorder();
    }

    // A scheme change recolours both popups even when no font change happened.
    if (changedSettings.contains(CommonProperty.scheme)) {
      repoTradeHoverInfo_.redraw(settings, changedSettings);
      tradeHoverInfo_.redraw(settings, changedSettings);
    }

    // The base class redraw runs last, after this view's own adjustments.
    super.redraw(settings, changedSettings);
  }

  /**
   * Clicks on an empty row or on a trade without a product are ignored.
   */
  private void popupTradeInfo(Trade trade, Rectangle rect, final ZentaviaTable table) {
    if (trade == null || trade.getProduct() == null) {
      return;
    }
    if (!trade.getProduct().isRepo()) {
      // The popup matches the table's width and has a fixed height of 66.
      tradeHoverInfo_.setPreferredSize(new Dimension(table.getWidth(), 66));

      if (tradeHoverInfo_.showDialog(trade)) {
        // The popup sits at the table's left edge just below the clicked cell. For example, a cell
        // at y 40 with height 20 gives table point (0, 60), which is then converted to screen
        // coordinates.
        Point loc = new Point(0, rect.y + rect.height);
        SwingUtilities.convertPointToScreen(loc, table);
        tradeHoverInfo_.setLocation(loc);
      } else {
        // When showDialog returns false, the selection is cleared so no row stays highlighted
        // without a popup.
        table.clearSelection();
      }
    } else {
      repoTradeHoverInfo_.setPreferredSize(new Dimension(table.getWidth(), 66));

      if (repoTradeHoverInfo_.showDialog(trade)) {
        Point loc = new Point(0, rect.y + rect.height);
        SwingUtilities.convertPointToScreen(loc, table);
        repoTradeHoverInfo_.setLocation(loc);
      } else {
        table.clearSelection();
      }
    }

  }

  /**
   * Package-private hook that clears the row highlight left by a popup click.
   */
  void hoverDone() {
    getTable().clearSelection();
  }

  void export(String filename) {
    String filePathName = getController().settings().getStringProperty(DxProperty.exportPath);
    log_.info("User is trying to export trades into directory |" + filePathName + "|");
    // A null, empty or whitespace-only export path makes the user pick a destination.
    if (filePathName == null || filePathName.trim().isEmpty()) {
      exportWithDestinationChoice(filename);
    } else {
      exportWithExistingPath(filename, filePathName);
    }
  }

  public void exportWithDestinationChoice(String fileName) {
    ZentaviaFileChooser dialog = new ZentaviaFileChooser(".csv", "*.csv", fileName);
    // The chooser reopens while the user keeps approving and the write fails; a cancel ends the
    // loop without writing.
    while (dialog.showSaveDialog(getTable().getParent()) == ZentaviaFileChooser.APPROVE_OPTION) {
      File file = dialog.getSelectedFile();
      
      log_.info("export file: " + file);
      String extension = "";
      // The extension comparison is case-sensitive: "trades" becomes "trades.csv", "x.txt" becomes
      // "x.txt.csv", and "x.CSV" becomes "x.CSV.csv". A name such as ".csv" has its dot at index
      // 0, so it also gets ".csv" appended.
      int i = file.getName().lastIndexOf('.');
      if (i > 0) {
        extension = file.getName().substring(i + 1);
      }
      if (extension.isEmpty() || extension.compareTo("csv") != 0) {
        file = new File(file.getPath() + ".csv");
      }

      if (exportToFile(file)) {
        break;
      }
    }
  }

  private void exportWithExistingPath(String fileName, String defaultDirectory) {
    File file = new File(defaultDirectory);

    String date = DateHelper.dateToStr(new Date(), "yyyyMMdd");
    // For example, a fileName of "trades" writes trades_<yyyyMMdd>.csv inside the configured
    // directory.
    String filename = fileName + "_" + date + ".csv";
    file = new File(file, filename);

    if (exportToFile(file)) {
      // A failed write shows the file-in-use message from exportToFile and no confirmation.
      JOptionPane.showMessageDialog(getParent(), "Export file has been saved to " + file.getAbsolutePath(), "Trade Export", JOptionPane.PLAIN_MESSAGE);
    }
  }

  private boolean exportToFile(File file) {
    CsvGenerator<Trade> generator = new CsvGenerator<Trade>();
    // If the writer cannot be opened, the user is told the file is in use and nothing is written.
    if(!generator.openWriter(file)) {
      JOptionPane.showMessageDialog(getTable().getParent(), "File " + file.getName() +
          " is in use; please close any application that is using it or specify a different name and try again.", "File not saved", JOptionPane.ERROR_MESSAGE);
      generator.close();
      return false;
    }

    List<String> header = new ArrayList<String>();
    Collections.addAll(header, ZentaviaTableColumn.getColumnNames(((ZentaviaTableModel)getTable().getModel()).getColumns()));
    // The header keeps the table's column names but renames the last one, then adds six security
    // and date columns that are not in the table.
    header.set(header.size()-1, "STP Time");
    
    Collections.addAll(header, "Coupon", "Maturity", "Cusip", "Settle Date", "Start Date","End Date" );
    generator.writeObjects(header.toArray());

    for (int row = 0; row < getTable().getRowCount(); row ++) {
      Trade trade = getTable().getValueAt(row);
      for (int i = 0; i < ((ZentaviaTableModel)getTable().getModel()).getColumns().length; i++) {
        // Cells come from the table's labels in model column order. The second argument is false
        // only for the first cell, and the third is true only for the last cell of each row.
        generator.writeCell(getTable().getCellRenderer().getLabels().getCsvText(trade, i), i != 0, false);
      }
      generator.writeCell(trade.getProduct().getSecurity1().getCoupon()+"", true, false);
      generator.writeCell(DisplayFormat.strDate(trade.getProduct().getSecurity1().getMaturity()), true, false);
      generator.writeCell(trade.getProduct().getSecurity1().getCusip(), true, false);
      
      // Repo rows leave Settle Date blank and put the settle date under Start Date and the expiry
      // under End Date. Other rows fill Settle Date and leave Start and End blank.
      if (trade.getProduct().isRepo()) {
        generator.writeCell("", true, false);
        generator.writeCell(trade.getSettleDt() != null ? DisplayFormat.strDate(trade.getSettleDt()) : "", true, false);
        generator.writeCell(trade.getExpiry() != null ? DisplayFormat.strDate(trade.getExpiry()) : "", true, true);
      } else {
        generator.writeCell(trade.getSettleDt() != null ? DisplayFormat.strDate(trade.getSettleDt()) : "", true, false);
        generator.writeCell("", true, false);
        generator.writeCell("", true, true);
      }
    }

    generator.close();
    return true;
  }

  private void uploadTomsTrade(List<Trade> trades) {
    // The default file name comes from TOMSSettings and the pricing number; the chooser shows .inc
    // files.
    String filename = TOMSSettings.getTomsUploadFileNameNoExt(getController().settings().getStringProperty(DxProperty.ba_pricingno));
    log_.info("getTomsUploadFileName=" + filename);
    ZentaviaFileChooser fc = new ZentaviaFileChooser(".inc", "*.inc", filename, false);
    FileNameExtensionFilter xmlFilter = new FileNameExtensionFilter("inc files (*.inc)", "inc");
    fc.addChoosableFileFilter(xmlFilter);
    fc.setFileFilter(xmlFilter);

    int userSelection = fc.showSaveDialog(this);

    // On approval, UploadRepoTrades writes the file from the pricing number, the trades and the
    // ba_uuid setting; a cancel writes nothing.
    if (userSelection == JFileChooser.APPROVE_OPTION) {
      File file = fc.getSelectedFile();
      UploadRepoTrades generate = new UploadRepoTrades();
      generate.GenerateFixTrade(file.getAbsolutePath(), getController().settings().getStringProperty(DxProperty.ba_pricingno), trades, getController().settings().getStringProperty(DxProperty.ba_uuid));
      log_.info("Repo trade file {} generated", file.getAbsolutePath());
    }
  }

  @Override
  public void close() {
    // Disposes both popup windows, which were created once in the constructor.
    repoTradeHoverInfo_.dispose();
    tradeHoverInfo_.dispose();
  }

}
