/*
 * Stacks rows of views one per line and keeps each row's index, the views' positions and the
 * window's own name in step. add places a view into its row or inserts a new row, shifting later
 * rows down. remove deletes a view, drops a row that becomes empty, shifts later rows back up and
 * renames the window after its first row. Every layout change re-adds the affected row with a
 * fresh constraint through move, and add and remove end with pack.
 */
package com.zentavia.client.framework.window;

import com.zentavia.client.framework.Position;
import com.zentavia.client.framework.ViewState;
import com.zentavia.client.framework.controller.IViewController;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;
import com.zentavia.comm.CommConstants;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import net.miginfocom.layout.LC;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Frame that lays out views in rows of columns
 */
public class Window extends JFrame {

	protected Logger log_ = LoggerFactory.getLogger(getClass());

	// ============ V A R I A B L E S ============
	public static final String NAME = "ZentaviaWindow";
	private WindowRows rows_ = new WindowRows();
	private WindowInfo windowInfo_;
	// ============ C O N S T R U C T O R ============

	public Window(String name) {
		windowInfo_ = new WindowInfo(name);
		setContentPane(new ZentaviaPanel().layout(new LC().wrapAfter(1).hideMode(3)));
		setName(NAME);
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		// Applies the default position from the new WindowInfo: 300 by 300 at 300, 300.
		update(getInfo().getWindowPosition());
		setIconImage(CommConstants.WINDOW_ICON.getImage());
	}

	/**
	 * The view joins the row at its position's row index unless that row is missing or the
	 * position is on the y axis; in those cases a new row is created for it. Centre positions
	 * insert into the row rather than append. The view's position then records this window's name.
	 */
	public void add(IViewController view, Position position) {
		WindowRow row = rows_.getRow(view.getInfo().getPosition().row());
		if (row != null && !position.yAxis()) {
			if (position.isCenter()) {
				row.insert(view);
				move(row);
			} else {
				row.add(view);
				move(row);
			}
		} else {
			add(new WindowRow(view));
		}
		view.getInfo().getPosition().window(windowInfo_.getName());
		pack();
	}

	public void remove(IViewController view) {
		WindowRow row = rows_.getRow(view);
		if (row == null) {
			throw new IllegalStateException("Row to be removed not found");
		} else {
			row.remove(view);
			if (row.containsNoViews()) {
				// Each row below the removed one moves up one index and is laid out again.
				List<WindowRow> shiftedRows = rows_.getAllBelow(view.getInfo().getPosition().row(), false);
				for (WindowRow above : shiftedRows) {
					above.setRow(above.getRow() - 1);
					move(above);
				}
				rows_.remove(row);
				remove(row);
			}
			// The window takes its first row's parent name, passes it to every row and uses it as
			// the title.
			if (!rows_.isEmpty()) {
				getInfo().setName(rows_.get(0).getParentName());
				for (int r = 0; r < rows_.size(); r++) {
					rows_.get(r).setParentName(getInfo().getName());
				}
				setTitle(getInfo().getName());
			}
			// The removed view's position is reset to column 0, row 0 of a window named after
			// itself.
			view.getInfo().getPosition().col(0).row(0).window(view.getName());
			pack();
		}
	}

	private void add(WindowRow row) {
		// Each row returned here moves down one index before the new row takes its place.
		List<WindowRow> shiftedRows = rows_.getAllBelow(row.getRow() - 1, true);
		for (WindowRow below : shiftedRows) {
			below.setRow(below.getRow() + 1);
			move(below);
		}
		rows_.add(row);
		move(row);
	}

	/**
	 * Removing and re-adding the row is how its changed constraint reaches the layout.
	 */
	private void move(WindowRow row) {
		remove(row);
		add(row, row.getCC());
	}

	public boolean containsView(IViewController view) {
		for (int row = 0; row < rows_.size(); row++) {
			if (rows_.get(row).contains(view)) {
				return true;
			}
		}
		return false;
	}

	public boolean containsOneView() {
		return rows_.size() == 1 && rows_.get(0).containsOneView();
	}

	public boolean containsNoViews() {
		return rows_.isEmpty();
	}

	public List<IViewController> detachViews() {
		List<IViewController> views = new ArrayList<>();
		for (int i = 0; i < rows_.size(); i++) {
			views.addAll(rows_.get(i).detachViews());
		}
		return views;
	}

	public void setState(ViewState state) {
		for (int i = 0; i < rows_.size(); i++) {
			rows_.get(i).setState(state);
		}
	}

	public void saveSettings(SettingsModel model) {
		model.setProperty(getInfo().getKey(), getInfo().getValue());
		for (int i = 0; i < rows_.size(); i++) {
			rows_.get(i).saveSettings(model);
		}
	}

	// ^^^^^^^^^^^^ U T I L I T Y ^^^^^^^^^^^^

	@Override
	public String toString() {
		StringBuilder value = new StringBuilder();
		value.append("{");
		value.append("rows: ").append("{");
		for (int i = 0; i < rows_.size(); i++) {
			value.append(rows_.get(i));
			if (i < rows_.size() - 1) {
				value.append(", ");
			}
		}
		value.append("}, ");
		value.append("info: ").append(getInfo().getValue());
		value.append("}");
		return value.toString();
	}

	public WindowRow getRow(IViewController view) {
		for (int i = 0; i < rows_.size(); i++) {
			if (rows_.get(i).contains(view)) {
				return rows_.get(i);
			}
		}
		return null;
	}

	public WindowRow getRow(int row) {
		for (int i = 0; i < rows_.size(); i++) {
			if (rows_.get(i).getRow() == row) {
				return rows_.get(i);
			}
		}
		return null;
	}

	public void update(WindowPosition position) {
		// A null position leaves the stored values as they are, and those values are then applied
		// again.
		getInfo().getWindowPosition().update(position);
		setSize(getInfo().getWindowPosition().getWidth(), getInfo().getWindowPosition().getHeight());
		setLocation(getInfo().getWindowPosition().getX(), getInfo().getWindowPosition().getY());
	}

	/**
	 * Unlike add, this shifts no other rows, so the row's index must already be free.
	 */
	public void load(WindowRow windowRow) {
		rows_.add(windowRow);
		move(windowRow);
	}

	public WindowInfo getInfo() {
		return windowInfo_;
	}
	// ^^^^^^^^^^^^ E V E N T S ^^^^^^^^^^^^

	public void setPosition(WindowPosition position) {
		// Moves and resizes the frame without storing the position in WindowInfo, so saveSettings
		// still writes the old values.
		if (position == null) { return; }
		setLocation(position.getX(), position.getY());
		setSize(position.getWidth(), position.getHeight());
	}

	public void closeView() {
		rows_.get(0).closeView();
	}

	@Override
	public void dispose() {
		// Clears the rows and swaps in an empty content pane before the frame is disposed.
		rows_.clear();
		setContentPane(new ZentaviaPanel().layout(new LC().wrapAfter(1).hideMode(3)));
		super.dispose();
	}
}
