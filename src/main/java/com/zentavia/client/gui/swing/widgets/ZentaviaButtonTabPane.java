package com.zentavia.client.gui.swing.widgets;

import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tab pane whose tab headers are ZentaviaButtons with a selection line shown under the selected
 * one; titles live in the button text, not in the JTabbedPane title.
 */
public class ZentaviaButtonTabPane extends JTabbedPane {

	private Logger                log_ = LoggerFactory.getLogger(getClass());
	private ArrayList<ZentaviaButton> tabButtons_;

	private Theme.Color mainBg_ = Theme.Color.SETTINGS_BG;
	private Theme.Color btnBg_  = Theme.Color.SETTINGS_BG;
	private Theme.Color btnFg_  = Theme.Color.FOREGROUND;

	/**
	 * Index whose line is currently shown; the change listener hides this one before showing the
	 * new selection.
	 */
	private int prevSelectedIndex = 0;
	private Integer tabGap_;


	public ZentaviaButtonTabPane() {
		initializeUI(null);
	}

	public ZentaviaButtonTabPane(Theme.Color bg, Theme.Color btnBg, Theme.Color btnFg) {
		this(bg, btnBg, btnFg, null);
	}

	public ZentaviaButtonTabPane(Theme.Color bg, Theme.Color btnBg, Theme.Color btnFg, Integer tabGap) {
		mainBg_ = bg;
		btnBg_  = btnBg;
		btnFg_  = btnFg;
		tabGap_ = tabGap;

		initializeUI(null);
	}

	public ZentaviaButtonTabPane(String[] tabNames) {
		initializeUI(tabNames);
	}

	/**
	 * Colors and UIManager keys must be set before tabs are added, because updateUI only applies
	 * them to this pane when it runs.
	 */
	private void initializeUI(String[] tabNames) {
		initColors();
		tabButtons_ = new ArrayList<ZentaviaButton>();

		setPreferredSize(new Dimension(600, 250));

		if (tabNames != null  &&  tabNames.length > 0) {
			for (int i=0; i<tabNames.length; ++i) {
				addSettingsTab(tabNames[i], i);
			}
		}

		for (int i=0; i<getTabCount(); ++i) {
			// Runs once per tab, so with no tabs the border is left as it is.
			setBorder(null);
			setBackgroundAt(i, Colors.get(mainBg_));
		}

		// Only switches lines when the selection really changes; -1 means nothing is selected,
		// after removing every tab.
		addChangeListener(e -> {
			if (getSelectedIndex() != -1  &&  getSelectedIndex() != prevSelectedIndex) {
				setLineVisibilityAt(prevSelectedIndex, false);
				setLineVisibilityAt(getSelectedIndex(), true);

				log_.info("Tab switched to " + getTabTitleAt(getSelectedIndex()));

				prevSelectedIndex = getSelectedIndex();
			}
		});
	}

	private void initColors() {
		UIManager.put("TabbedPane.selectHighlight"      , Colors.get(mainBg_));
		UIManager.put("TabbedPane.selected"             , Colors.get(mainBg_));
		UIManager.put("TabbedPane.unselectedBackground" , Colors.get(mainBg_));
		UIManager.put("TabbedPane.borderHightlightColor", Colors.get(mainBg_));
		UIManager.put("TabbedPane.light"                , Colors.get(mainBg_));
		UIManager.put("TabbedPane.darkShadow"           , Colors.get(mainBg_));
		UIManager.put("TabbedPane.focus"                , Colors.get(mainBg_));

		// Negative insets pull the content over the default content border so no border line is
		// drawn around it.
		UIManager.put("TabbedPane.contentBorderInsets"  , new Insets(-1, -1, -1, -1));

		updateUI();
	}

	public void addSettingsTab(String title, int index) {
		addSettingsTab(title, title, null, null, index);
	}

	public void addSettingsTab(String title, Component component) {
		addSettingsTab(title, title, component, (ImageIcon)null);
	}

	public void addSettingsTab(String title, Component component, int index) {
		addSettingsTab(title, title, component, null, index);
	}

	public void addSettingsTab(String title, Component component, ImageIcon icon) {
		addSettingsTab(title, title, component, icon);
	}

	public void addSettingsTab(String title, Component component, ImageIcon icon, int index) {
		addSettingsTab(title, title, component, icon, index);
	}

	public void addSettingsTab(String tabName, String title, Component component, ImageIcon icon) {
		addSettingsTab(tabName, title, component, icon, -1);
	}

	/**
	 * A negative index means append at the end; the button's action command keeps this index, but
	 * a click selects the tab that holds the button's header now.
	 */
	public void addSettingsTab(String tabName, String title, Component component, ImageIcon icon, int index) {
		// remember the JEditorPane is added to the JScrollPane, not this class
		JEditorPane ep = new JEditorPane();
		ep.setEditable(false);

		if (index < 0) index = getTabCount();
		insertTab(title, null, new JScrollPane(ep), null, index);

		ZentaviaButton tabButton = createZentaviaButton(index, tabName);
		if (icon != null) {
			tabButton.setIcon(icon);
		}

		// tabButtons_ is kept in tab order so setIconAt and removeIndex can use the tab index on
		// it.
		tabButtons_.add(index, tabButton);

		// the tab component holds the button with the selection line panel below it
		ZentaviaPanel pnlTab = createTabPanel(index, tabButton);
		setTabComponentAt(index, pnlTab);

		if (component != null) {
			setComponentAt(index, component);
		}
	}

	/**
	 * Matches on the button text and removes only the first match; an unknown title does nothing.
	 */
	public void removeTab(String title) {
		for (int i=0; i<getTabCount(); ++i) {
			ZentaviaPanel pnl = (ZentaviaPanel)getTabComponentAt(i);
			JButton btn     = (JButton)pnl.getComponent(0);

			if (btn.getText().equals(title)) {
				removeIndex(i);
				break;
			}
		}
	}

	/**
	 * The tab and its button are removed together so both lists keep the same indices.
	 */
	private void removeIndex(int i) {
		remove(i);
		tabButtons_.remove(i);
	}

	public void selectTab(String title) {
		for (int i = 0; i < getTabCount(); ++i) {
			ZentaviaPanel pnl = (ZentaviaPanel) getTabComponentAt(i);
			JButton btn    	 = (JButton) pnl.getComponent(0);

			if (btn.getText().equals(title)) {
				setSelectedIndexAt(i);
				break;
			}
		}
	}

	public void removeAllTabs() {
		removeAll();
		tabButtons_.clear();

		// Reset because, after removeAll, no old index is valid for the line.
		prevSelectedIndex = 0;
	}

	private ZentaviaPanel createTabPanel(int index, ZentaviaButton tabButton) {
		// wrap 1 : only one column since we need one elem to stack over the other
		// insets 0 0 0 0 : JTabbedPane already does the distance between the tabs, so no need for insets here
		// gapx 3 : sets the horizontal gap of the button
		String layout;
		// Without a given gap the first tab gets a 12 pixel left inset and the others none; with a
		// gap every tab uses it as the left inset.
		if (tabGap_ == null) {
			layout = "wrap 1, insets 0 0 0 0, gapx 3, fillx";
			if (index == 0) layout = "wrap 1, insets 0 12 0 0, gapx 3, fillx";
		}  else {
			layout = "wrap 1, insets 0 " + tabGap_ + " 0 0, fillx";
		}

		ZentaviaPanel pnlTab = new ZentaviaPanel().layout(layout).background(Theme.Color.SETTINGS_BG);
		pnlTab.setOpaque(false);
		pnlTab.add(tabButton);

		JPanel pnlLine = (createLinePanel());
		// Hidden until the tab is selected; setLineVisibilityAt reaches it as component 1 of this
		// panel.
		pnlLine.setVisible(false);

		pnlTab.add(pnlLine, "growx"); // growx : on all the horizontal width

		return pnlTab;
	}

	private JPanel createLinePanel() {
		// holder of the selection line
		ZentaviaPanel linePanel = new ZentaviaPanel().layout("wrap 1, insets 0 0 0 0, fillx");

		// the line itself, painted in the line colour and kept at the top of the holder
		ZentaviaPanel linePanel2 = new ZentaviaPanel().layout("wrap 1, insets 0, fillx")
				.background(Theme.Color.SETTINGS_LINE_BG);

		// height 3! fixes the line at exactly 3 pixels tall.
		linePanel.add(linePanel2, "growx, aligny top, height 3!");

		return linePanel;
	}

	private void buttonListenerLogic(ActionEvent ae) {
		JButton btn        = (JButton)ae.getSource();

		// The tab whose header holds the button now, so tabs removed or inserted before it since
		// the button was made do not matter.
		int i              = indexOfTabComponent(btn.getParent());

		// -1 when the button's header is no longer on a tab.
		if (i >= 0  &&  i < getTabCount()) {
			setSelectedIndexAt(i);

		} else {
			log_.info("Invalid tab selection of " + i);
		}
	}

	private ZentaviaButton createZentaviaButton(int index, String tabName) {
		ZentaviaButton button = new ZentaviaButton()
				.text(tabName)
				.noBorder()
				.foreground(btnFg_)
				.background(btnBg_)
				.fontSize(2)
				.fontName("Roboto")
				.nonLoggable()
		;

		button.setActionCommand(""+index);

		ActionListener al = ae -> buttonListenerLogic(ae);
		button.addActionListener(al);

		return button;
	}

	/**
	 * We cannot do a getTitleAt because the title is embedded in the button, so we do this
	 * @param index the tab index
	 * @return the button text of the tab, or an empty string if the tab has no tab component
	 */
	public String getTabTitleAt(int index) {
		ZentaviaPanel pnl = (ZentaviaPanel)getTabComponentAt(index);
		if (pnl == null) return "";

		JButton btn     = (JButton)pnl.getComponent(0); // the first component is the button, the second the line panel

		String s2 = btn.getActionCommand();
		log_.debug("Get title: s2=" + s2 + ", btn.getName()=" + btn.getName() + ", btn.getText()=" + btn.getText());

		return btn.getText();
	}

	/**
	 * Disables only the header button, not the tab; a tab index without a tab component throws
	 * NullPointerException.
	 */
	public void enabledAt(int index, boolean enable) {
		ZentaviaPanel pnl = (ZentaviaPanel)getTabComponentAt(index);
		JButton btn     = (JButton)pnl.getComponent(0);
		String s2 = btn.getActionCommand();
		log_.debug("Get title: s2=" + s2 + ", btn=" + btn.getName());

		btn.setEnabled(enable);
	}

	public void enabledAt(String tabName, boolean enable) {
		for (int i=0; i<getTabCount(); ++i) {
			ZentaviaPanel pnl = (ZentaviaPanel)getTabComponentAt(i);
			JButton btn     = (JButton)pnl.getComponent(0);
			String s2 = btn.getActionCommand();
			log_.debug("title: s2=" + s2 + ", btn.getText()=" + btn.getText() + ", tabName=" + tabName);
			if (btn.getText().equals(tabName)) {
				btn.setEnabled(enable);
				break;
			}
		}
	}

	public void setLineVisibilityAt(int index, boolean isVisible) {
		// A tab just inserted has no header yet when insertTab moves the selection past it.
		if (index < 0  ||  index >= getTabCount()  ||  getTabComponentAt(index) == null) {
			return;
		}

		// Assumes every tab with a header has a ZentaviaPanel there with the line panel as its
		// second child.
		ZentaviaPanel prevPnl = (ZentaviaPanel) getTabComponentAt(index);
		ZentaviaPanel prevLine=(ZentaviaPanel)prevPnl.getComponent(1);
		prevLine.setVisible(isVisible);
	}

	public String getSelectedName() {
		return getTabTitleAt(getSelectedIndex());
	}

	public void setSelectedIndexAt(int selectedIndex) {
		// The line is shown here directly; the change listener hides the old line only when the
		// index differs.
		super.setSelectedIndex(selectedIndex);
		setLineVisibilityAt(selectedIndex, true);
	}

	/**
	 * Only the button icon changes, not JTabbedPane's own tab icon.
	 */
	public void setIconAt(int index, ImageIcon icon) {
		tabButtons_.get(index).setIcon(icon);
	}
}
