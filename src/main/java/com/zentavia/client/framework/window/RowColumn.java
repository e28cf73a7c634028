/*
 * Shows one or more views in a single grid cell of a row. A lone view's panel sits directly in
 * this panel; from the second view on, every panel moves into a tab pane with its own title and
 * close button. add and remove switch between these two modes and keep the tab order in step with
 * children_. getCC folds the views' size preferences into a MigLayout constraint, and the other
 * methods push row, column, window name and state to every view.
 */
package com.zentavia.client.framework.window;

import com.zentavia.client.framework.ViewState;
import com.zentavia.client.framework.controller.IViewController;
import com.zentavia.client.framework.controller.View;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaTabs;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;

import net.miginfocom.layout.CC;
import net.miginfocom.layout.LC;

/**
 * Column of a {@link WindowRow} holding one or more views, shown as tabs when there are several
 */
public class RowColumn extends ZentaviaPanel {

	// ============ V A R I A B L E S ============
	private ViewList children_ = new ViewList();
	/**
	 * Stays invisible while the column holds one view, and hideMode 3 then gives it no space in
	 * the layout.
	 */
	private ZentaviaTabs tabs_ = new ZentaviaTabs();

	private int column_;
	// ============ C O N S T R U C T O R ============

	RowColumn(IViewController view) {
		// The column index comes from the view's own position, so setColumn runs while children_
		// is still empty and leaves the view untouched.
		this(view.getInfo().getPosition().col());
		add(view);
	}
	
	private RowColumn(int column) {
		this();
		setColumn(column);
	}

	private RowColumn() {
		tabs_.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		layout(new LC().noCache().hideMode(3).noVisualPadding().insets("0").gridGap("0", "0").fill());
		add(tabs_, new CC().grow().push());
		tabs_.setVisible(false);
	}

	/**
	 * For the first view, its panel goes straight into this panel. For the second, the first panel
	 * is taken out and becomes tab 0 with its header hidden, then the new view becomes tab 1. From
	 * the third view on, only the new tab is added.
	 */
	void add(IViewController view) {
		children_.add(view);
		if (children_.size() == 1) {
			move(children_.get(0));
		} else {
			if (children_.size() == 2) {
				remove(children_.get(0).getView().getPanel());
				tabs_.setVisible(true);
				tabs_.addTab(children_.get(0).getName(), children_.get(0).getView().getPanel());
				children_.get(0).getView().getPanel().setHeaderVisible(false);
				addTabPanel(children_.get(0));
			}
			tabs_.addTab(view.getName(), view.getView().getPanel());
			view.getView().getPanel().setHeaderVisible(false);
			addTabPanel(view);
		}
	}

	private void addTabPanel(final IViewController view) {
		final ZentaviaPanel pnlTab = new ZentaviaPanel().layout("fill, wrap 2, gap 0, ins 0 5 0 0");
		final ZentaviaLabel lblTitle = new ZentaviaLabel().text(view.getName());
		final ZentaviaButton btnClose = new ZentaviaButton();
		pnlTab.setOpaque(false);

        ImageIcon close =
                new ImageIcon(new ImageIcon(RowColumn.class.getResource("close.png")).getImage().getScaledInstance(12, 12,
                        Image.SCALE_DEFAULT));
        final ImageIcon closeHover =
                new ImageIcon(new ImageIcon(RowColumn.class.getResource("close_hover.png")).getImage().getScaledInstance(
                        12, 12, Image.SCALE_DEFAULT));
		btnClose.setIcon(close);

		pnlTab.add(lblTitle, "grow");
		pnlTab.add(btnClose, "alignx right");
		// The tab is found by its title, so the header lands on the right tab only when each view
		// in a column has a distinct name.
		final int index = tabs_.indexOfTab(view.getName());
		tabs_.setTabComponentAt(index, pnlTab);
		tabs_.setBackgroundAt(index, Colors.get(Theme.Color.SHADE_BG).darker());
		final JComponent tab = (JComponent) tabs_.getComponentAt(index);
		tab.setBorder(null);
		// Listeners look up the tab's index at click time because removing other tabs shifts
		// indices. That index picks the view from children_, whose order matches the tabs.
		btnClose.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				children_.get(tabs_.indexOfComponent(tab)).closeView();
			}
		});
		lblTitle.makeClickable(new Runnable() {
			@Override
			public void run() {
				tabs_.setSelectedIndex(tabs_.indexOfComponent(tab));
			}
		});
		lblTitle.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					children_.get(tabs_.indexOfComponent(tab)).changeViewState();
				}
			}
		});
		btnClose.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				btnClose.setIcon(closeHover);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				btnClose.setIcon(close);
			}
		});
	}

	/**
	 * When one view is left, every tab is cleared, the tab pane is hidden and the last panel goes
	 * back directly with its header shown. For any other remaining count, only this view's tab is
	 * removed.
	 */
	void remove(IViewController view) {
		children_.remove(view);
		if (children_.size() == 1) {
			while (tabs_.getTabCount() > 0) {
				tabs_.remove(0);
			}
			tabs_.setVisible(false);
			move(children_.get(0));
			children_.get(0).getView().getPanel().setHeaderVisible(true);
		} else {
			tabs_.remove(view.getView().getPanel());
		}
	}

	private void move(IViewController view) {
		add(view.getView().getPanel(), view.getInfo().getPreferences().getCC());
	}

	/**
	 * Gives the largest minimum width among the views, never below 7. A view with a negative
	 * minimum counts with its preferred width instead, so views with (min -1, width 200) and (min
	 * 50) give 200.
	 */
	int minWidth() {
		int minWidth = 7;
		for (int i = 0; i < children_.size(); i++) {
			int temp = children_.get(i).getInfo().getPreferences().minWidth();
			if (temp < 0) {
				temp = children_.get(i).getInfo().getPreferences().width();
			}
			if (temp > minWidth) {
				minWidth = temp;
			}
		}
		return minWidth;
	}

	int minHeight() {
		int minHeight = 7;
		for (int i = 0; i < children_.size(); i++) {
			int temp = children_.get(i).getInfo().getPreferences().minHeight();
			if (temp < 0) {
				temp = children_.get(i).getInfo().getPreferences().height();
			}
			if (temp > minHeight) {
				minHeight = temp;
			}
		}
		return minHeight;
	}

	/**
	 * Returns 7 when empty, the view's preferred width when it is alone, and -1 when tabbed, so
	 * getCC then sets no preferred width.
	 */
	int width() {
		if (children_.size() == 0) {
			return 7;
		} else if (children_.size() == 1) {
			return children_.get(0).getInfo().getPreferences().width();
		} else {
			return -1;
		}
	}

	int height() {
		if (children_.size() == 0) {
			return 7;
		} else if (children_.size() == 1) {
			return children_.get(0).getInfo().getPreferences().height();
		} else {
			return -1;
		}
	}

	/**
	 * Works like minWidth but starts from -1 with no floor, so the result stays -1 only if every
	 * view's maximum and preferred width are negative.
	 */
	int maxWidth() {
		int maxWidth = -1;
		for (int i = 0; i < children_.size(); i++) {
			int temp = children_.get(i).getInfo().getPreferences().maxWidth();
			if (temp < 0) {
				temp = children_.get(i).getInfo().getPreferences().width();
			}
			if (temp > maxWidth) {
				maxWidth = temp;
			}
		}
		return maxWidth;
	}

	int maxHeight() {
		int maxHeight = -1;
		for (int i = 0; i < children_.size(); i++) {
			int temp = children_.get(i).getInfo().getPreferences().maxHeight();
			if (temp < 0) {
				temp = children_.get(i).getInfo().getPreferences().height();
			}
			if (temp > maxHeight) {
				maxHeight = temp;
			}
		}
		return maxHeight;
	}

	boolean contains(IViewController view) {
		return children_.contains(view);
	}

	boolean containsOneView() {
		return children_.size() == 1;
	}

	boolean containsNoViews() {
		return children_.isEmpty();
	}

	int getColumn() {
		return column_;
	}

	void setColumn(int column) {
		column_ = column;
		children_.updateCol(column_);
	}

	/**
	 * Updates the row of every view in this column
	 * 
	 * @param row to update to
	 */
	void updateRow(int row) {
		children_.updateRow(row);
	}

	String getParentName() {
		return children_.get(0).getName();
	}

	/**
	 * Writes the window name into every view's position.
	 */
	void setParentName(String name) {
		for (int i = 0; i < children_.size(); i++) {
			children_.get(i).getInfo().getPosition().window(name);
		}
	}

	/**
	 * Every view is reset to column 0, row 0 of a window named after itself and marked invisible.
	 * Only mobile views are also set to DETACHED with their header shown.
	 */
	List<IViewController> detachViews() {
		List<IViewController> views = new ArrayList<>();
		for (int i = 0; i < children_.size(); i++) {
			if (children_.get(i).getInfo().getPreferences().isMobile()) {
				children_.get(i).getView().getPanel().setState(ViewState.DETACHED);
				children_.get(i).getView().getPanel().setHeaderVisible(true);
			}
			children_.get(i).getInfo().getPosition().col(0).row(0).window(children_.get(i).getName());
			children_.get(i).getInfo().getPosition().visible(false);
			views.add(children_.get(i));
		}
		return views;
	}

	/**
	 * Only mobile views change. Their header shows only when they are alone, since tabs already
	 * carry the title.
	 */
	public void setState(ViewState state) {
		for (int i = 0; i < children_.size(); i++) {
			if (children_.get(i).getInfo().getPreferences().isMobile()) {
				children_.get(i).getView().getPanel().setState(state);
				children_.get(i).getView().getPanel().setHeaderVisible(children_.size() == 1);
			}
		}
	}

	/**
	 * Stores one property per view, keyed by View.formKey and holding the view's info value.
	 */
	void saveSettings(SettingsModel model) {
		for (int i = 0; i < children_.size(); i++) {
			model.setProperty(View.formKey(children_.get(i)), children_.get(i).getInfo().getValue());
		}
	}

	// ^^^^^^^^^^^^ U T I L I T Y ^^^^^^^^^^^^

	@Override
	public String toString() {
		StringBuilder value = new StringBuilder();
		value.append("{");
		value.append("column: ").append(getColumn()).append(",");
		value.append("views: ").append("{");
		for (int i = 0; i < children_.size(); i++) {
			value.append(children_.get(i).getName());
			if (i < children_.size() - 1) {
				value.append(", ");
			}
		}
		value.append("}");
		value.append("}");
		return value.toString();
	}

	/**
	 * Places the column at cell (getColumn(), 0) and turns the size values into MigLayout sizes. A
	 * positive maximum caps the size; otherwise the cell grows and pushes for spare space. For
	 * example, one view with width 200 and no minimum or maximum gives min 200, width 200, max 200
	 * and no growth. A "!" suffix fixes the minimum, preferred and maximum sizes together.
	 */
	CC getCC() {
		CC cc = new CC().cell(getColumn(), 0);
		if (minWidth() > 0) {
			cc.minWidth(minWidth() + "");
		}
		if (width() > 0) {
			if (minWidth() < 0 && maxWidth() < 0) {
				cc.width(width() + "!");
			} else {
				cc.width(width() + "");
			}
		}
		if (maxWidth() > 0) {
			cc.maxWidth(maxWidth() + "");
		} else {
			cc.growX().pushX();
		}
		if (minHeight() > 0) {
			cc.minHeight(minHeight() + "");
		}
		if (height() > 0) {
			if (minHeight() < 0 && maxHeight() < 0) {
				cc.height(height() + "!");
			} else {
				cc.height(height() + "");
			}
		}
		if (maxHeight() > 0) {
			cc.maxHeight(maxHeight() + "");
		} else {
			cc.growY().pushY();
		}
		return cc;
	}

	/**
	 * Closes only the first view of the column.
	 */
	public void closeView() {
		children_.get(0).closeView();
	}
}
