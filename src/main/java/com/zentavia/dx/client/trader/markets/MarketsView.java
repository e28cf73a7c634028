/*
 * Builds the markets panel: a header with a logo and a close button, an active table of markets
 * and a full table of all markets beneath it. Both tables share one MarketsLabels, so a font-size
 * change applied in redraw reaches both; each table gets its own MarketsRenderer and
 * MarketsComparator. A click on a row of the full table, or on the visibility column of the active
 * table, passes that market to the controller's handleMarketViewOnScreen. The active table can
 * also be reordered by dragging through MarketsDND. updateTables resorts both tables after the
 * active list changes, and shows the instruction text instead of the active table when that table
 * is empty.
 */
package com.zentavia.dx.client.trader.markets;

import com.zentavia.client.framework.mvc.View;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaSeparator;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaListTableModel;
import com.zentavia.client.gui.swing.widgets.table.ZentaviaTable;
import com.zentavia.client.model.obj.MarketView;
import com.zentavia.comm.client.FontSize;
import com.zentavia.comm.dto.Theme;
import com.zentavia.dx.client.trader.FontSetting;
import com.zentavia.dx.client.trader.markets.table.MarketsColumns;
import com.zentavia.dx.client.trader.markets.table.MarketsComparator;
import com.zentavia.dx.client.trader.markets.table.MarketsDND;
import com.zentavia.dx.client.trader.markets.table.MarketsLabels;
import com.zentavia.dx.client.trader.markets.table.MarketsRenderer;
import com.zentavia.dx.settings.DxProperty;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class MarketsView extends View<MarketsController> {
	private ZentaviaTable<MarketView> table_;
	private ZentaviaTable<MarketView> activeTable_;
	private ZentaviaButton close_;
	private ZentaviaPanel pnlInstruction_;
	private ZentaviaPanel pnlTop;
	private MarketsLabels labels_;

	public enum Id {
		View, Table, ActiveTable, Close, Instruction, Instruction1, Instruction2, PNL;
	}

	/**
	 * init must run before the layout calls, because they add close_ and both tables' scroll
	 * panes, which stay null until init creates them.
	 */
	MarketsView(MarketsController controller) {
		super(controller);

		init();
		// The third argument gives the second row, the full table's scroll pane, all the leftover
		// height.
		layout("wrap 1, filly, ins 0, gap 0", "", "[][push,grow]").widgetId(Id.View);
		background(Theme.Color.TABLE_BACKGROUND);

		// hidemode is set on this panel because updateTables keeps exactly one of the instruction
		// panel and the active table visible.
		pnlTop = new ZentaviaPanel().background(Theme.Color.TABLE_BACKGROUND)
				.layout("wrap 1, filly, ins 0, gap 0, hidemode 3", "", "[64!][40!][][][40!]");
		ZentaviaLabel title = new ZentaviaLabel().image(Theme.Icon.TMX_LOGO);
		ZentaviaLabel lblMyMarkets = new ZentaviaLabel().text("My Markets").fontName("Roboto Bold").bold().fontSize(3)
				.foreground(Theme.Color.HIGHLIGHT_FG).background(Theme.Color.TABLE_BACKGROUND);
		ZentaviaLabel lblMarkets = new ZentaviaLabel().text("Available Markets").bold().fontSize(3)
				.foreground(Theme.Color.HIGHLIGHT_FG).background(Theme.Color.TABLE_BACKGROUND);
		lblMyMarkets.setOpaque(true);
		pnlInstruction_ = createInstructionPanel();

		// split 2 puts the logo and the close button in the same first row.
		pnlTop.addWidget(title, "split 2, grow, gapx 16");
		pnlTop.addWidget(close_, "align right, gapx 0 16");
		pnlTop.addWidget(lblMyMarkets, "grow, gapx 16");
		pnlTop.addWidget(pnlInstruction_, "growy, hmin 76, alignx center");
		pnlTop.addWidget(activeTable_.getScrollPane().noBorder(), "hmin 84, wmax 240");
		pnlTop.addWidget(new ZentaviaSeparator(1).background(Theme.Color.MARKETS_SEPARATOR), "w 240!, h 2!");
		pnlTop.addWidget(lblMarkets, "grow, gapx 16");
		addWidget(pnlTop, "growy, hmin 230");
		addWidget(table_.getScrollPane().noBorder(), "growy, hmin 76, wmax 240");

		// A mouse press on the view itself closes the window through the controller.
		listener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				getController().closeWindow();
			}
		});
	}

	/**
	 * Builds the two-line hint shown while the active table has no rows; its font size is read
	 * from the fontSize setting once, here.
	 */
	private ZentaviaPanel createInstructionPanel() {
		ZentaviaPanel pnlInstruction = new ZentaviaPanel().layout("wrap 1, ins 0 0 0 0, gap 0")
				.background(Theme.Color.SETTINGS_BG);
		pnlInstruction.setSize(150, 40);

		FontSize fontSize = (FontSize)getController().settings().getEnumProperty(DxProperty.fontSize);
		ZentaviaLabel instruction1 = new ZentaviaLabel().text("Select Markets from the")
				.foreground(Theme.Color.MARKET_INSTRUCTION_FG).fontSize(FontSetting.sizeLabel(fontSize));
		ZentaviaLabel instruction2 = new ZentaviaLabel().text("list below")
				.foreground(Theme.Color.MARKET_INSTRUCTION_FG).fontSize(FontSetting.sizeLabel(fontSize));
		pnlInstruction.add(instruction1, "alignx center");
		pnlInstruction.add(instruction2, "alignx center");
		return pnlInstruction;
	}

	/**
	 * Creates the close button, the shared labels and both tables, all of which the constructor
	 * lays out afterwards.
	 */
	private void init() {
		close_ = new ZentaviaButton().name("Markets Window Close Button").undecorated()
				.listener((ActionListener) e -> getController().closeWindow()).image(Theme.Icon.CLOSE)
				.widgetId(Id.Close);

		labels_ = new MarketsLabels();
		// Seeded from the current setting; redraw updates it on later font-size changes.
		labels_.setFontSize((FontSize)getController().settings().getEnumProperty(DxProperty.fontSize));

		
		// Full table, sorted by id and then by name (isActive false); a click anywhere on a row
		// passes that market to the controller.
		table_ = new ZentaviaTable<MarketView>(MarketsColumns.COLUMNS,
				getController().getModel().getTableModel(), new MarketsComparator(labels_, false),
				new MarketsRenderer(getController().settings().getListProperty(DxProperty.marketViewList), labels_)) {
			{
				listener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						ZentaviaTable<MarketView> table = (ZentaviaTable<MarketView>) e.getSource();
						int row = table.rowAtPoint(e.getPoint());

						// rowAtPoint returns -1 when the click is below the last row, so such a
						// click is ignored.
						if (row < 0)
							return;
						MarketView view = table.getValueAt(row);
						MarketsView.this.getController().handleMarketViewOnScreen(view);
					}
				}).noGrid().noBorder().noHeader().widgetId(Id.Table);
				getCellRenderer().doNotAlternate();
				// The hover highlight comes from the renderer, so row selection is switched off.
				setRowSelectionAllowed(false);
			}

			@Override
			public void cellHover(int previousRow, int previousColumn, int currentRow, int currentColumn) {
				if (previousRow != currentRow) {
					((MarketsRenderer)getCellRenderer()).setSelectedRow(currentRow);

					// Skips the refresh when the old row is no longer valid and the pointer has
					// left the cells, e.g. previous row 5 in a 3-row model with current row -1.
					if ((previousRow >= 0 && previousRow < getModel().getRowCount())
							|| (currentRow >= 0 && currentColumn >= 0)) {
						((ZentaviaListTableModel<MarketView>) getModel()).fireTableDataChanged();
					}
				}
			}
		};

		// Active table, sorted by each market's position in the list passed to updateTables and
		// reorderable by dragging.
		activeTable_ = new ZentaviaTable<MarketView>(MarketsColumns.COLUMNS,
				getController().getModel().getActiveTableModel(), new MarketsComparator(labels_, true),
				new MarketsRenderer(getController().settings().getListProperty(DxProperty.marketViewList), labels_)) {
			{
				listener(new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						ZentaviaTable<MarketView> table = (ZentaviaTable<MarketView>) e.getSource();
						int row = table.rowAtPoint(e.getPoint());
						int column = table.columnAtPoint(e.getPoint());
						// A click outside any cell gives -1 for row or column; the column must be
						// valid to index COLUMNS below.
						if (row < 0 || column < 0)
							return;

						MarketView view = table.getValueAt(row);

						// Only the visibility column reaches the controller, so a click on the
						// name or on the drag handle leaves the market as it is.
						if (MarketsColumns.COLUMNS[column] == MarketsColumns.VISIBILITY_STATE)
							MarketsView.this.getController().handleMarketViewOnScreen(view);
					}
				});
				dragAndDrop(new MarketsDND(MarketsView.this.getController())).noGrid().noBorder().noHeader().widgetId(MarketsView.Id.ActiveTable);
				getCellRenderer().doNotAlternate();
				setRowSelectionAllowed(false);
			}

			@Override
			public void cellHover(int previousRow, int previousColumn, int currentRow, int currentColumn) {
				if (previousRow != currentRow) {
					((MarketsRenderer)getCellRenderer()).setSelectedRow(currentRow);

					if ((previousRow >= 0 && previousRow < getModel().getRowCount())
							|| (currentRow >= 0 && currentColumn >= 0)) {
						((ZentaviaListTableModel<MarketView>) getModel()).fireTableDataChanged();
					}
				}
			}
		};
	}

	/**
	 * The comparator gets the new order before resort, so the active table is sorted by that
	 * order.
	 */
	void updateTables(List<String> views) {
		((MarketsComparator)activeTable_.getComparator()).update(views);

		// Sizes the active table to its rows, e.g. a row height of 24 with 3 rows gives 238 by 74.
		activeTable_.getScrollPane().setPreferredSize(new Dimension(238, activeTable_.getRowHeight() * activeTable_.getRowCount() + 2));
		activeTable_.resort();
		table_.resort();
		// With zero rows the instruction panel shows and the active table's scroll pane hides;
		// with one or more it is the other way round.
		pnlInstruction_.setVisible(activeTable_.getRowCount() == 0);
		activeTable_.getScrollPane().setVisible(activeTable_.getRowCount() != 0);

		// pnlTop is laid out at once so the new visibility and height apply before the whole view
		// is revalidated.
		pnlTop.validate();
		revalidate();
	}
	
	@Override
	public void redraw(ISettingsModel model, ChangedSettings changedSettings) {
		if(changedSettings.contains(DxProperty.fontSize)) {
			labels_.setFontSize((FontSize)(getController().settings().getEnumProperty(DxProperty.fontSize)));
		}
		
		super.redraw(model, changedSettings);
	}
	
	@Override
	public void close() {

	}
}
