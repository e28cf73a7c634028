/*
 * Base for undecorated modal dialogs. Each constructor runs init, which fills in default colours
 * and has the subclass build panel_ through initPanel. init then stacks a 25-pixel drag strip
 * above panel_ inside a shadow panel; the strip holds a title and a close icon when a title is
 * given. open() sizes, positions and shows the dialog, and because the dialog is modal it returns
 * result_ only after the dialog closes. setVisible records in VitalsMonitor.TIME_SHOWN how long
 * the show call took.
 */
package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.gui.swing.ZentaviaMover;
import com.zentavia.comm.dto.Colors;
import com.zentavia.comm.dto.Theme;
import com.zentavia.profiling.VitalsMonitor;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

import org.jdesktop.swingx.util.WindowUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ZentaviaAbstractDialog extends JDialog implements ActionListener {
	protected Logger log_ = LoggerFactory.getLogger(getClass());
	protected int result_ = 0;
	protected ZentaviaPanel panel_;
	private JFrame parent_;
	protected boolean loggable_;
	protected Theme.Color dialogBg_, dialogFg_;

	public ZentaviaAbstractDialog(JFrame parent, String message) {
		// The window title stays null; any title is drawn as a label in the drag strip instead.
		super(parent, (String)null, true);
		init(parent, message, null);
	}

	public ZentaviaAbstractDialog(JFrame parent, String message, String title) {
		super(parent, (String)null, true);
		init(parent, message, title);
	}

	public ZentaviaAbstractDialog(JFrame parent, String message, String title, Theme.Color dialogBg, Theme.Color dialogFg) {
		super(parent, (String)null, true);
		// The colours are assigned before init, so its null checks fill in only the ones not
		// given.
		dialogBg_ = dialogBg;
		dialogFg_ = dialogFg;
		init(parent, message, title);
	}

	private void init(JFrame parent, String message, String title) {
		if (dialogBg_ == null)
			dialogBg_ = Theme.Color.DIALOG_BACKGROUND;
		if (dialogFg_ == null)
			dialogFg_ = Theme.Color.FOREGROUND;

		parent_ = parent;
		// initPanel runs inside the superclass constructor, before any subclass field
		// initializers, and must set panel_, which is added below.
		initPanel(message);

		setUndecorated(true);

		setBackground(Colors.get(Theme.Color.WINDOW_BORDER_COLOR));
		ZentaviaPanel backPanel = new ZentaviaPanel().background(dialogBg_).layout("wrap 1, fill, ins 0");

		ZentaviaPanel moverPanel;
		ZentaviaLabel lblTitle = null;
		if (title != null) {
			moverPanel = new ZentaviaPanel().background(dialogBg_).layout("wrap 2, ins 0, fill", "[288][20]", "0![]0!");
			lblTitle = new ZentaviaLabel().text(title).fontName("Roboto").fontSize(2).foreground(dialogFg_);
			ZentaviaLabel lblClose = new ZentaviaLabel().rightAlign().image(Theme.Icon.CLOSE);
			// Disposing here leaves result_ unchanged, so open returns whatever value it already
			// held.
			lblClose.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					dispose();
				}
			});
			moverPanel.add(lblTitle, "alignx left");
			moverPanel.add(lblClose, "alignx right");
		} else {
			moverPanel = new ZentaviaPanel().background(dialogBg_);
		}
		backPanel.add(moverPanel, "h 25!, growx");
		backPanel.add(panel_, "grow");

		// Each call creates its own ZentaviaMover; the title label gets one as well, so dragging
		// also works when the press lands on the label.
		registerMover(moverPanel);
		if (title != null)
			registerMover(lblTitle);

		setContentPane(new ZentaviaShadowPanel(backPanel));
		setResizable(false);
	}

	private void registerMover(JComponent component) {
		ZentaviaMover mover = new ZentaviaMover(this);
		mover.registerComponent(component);
	}

	protected abstract void initPanel(String message);

	public abstract void actionPerformed(ActionEvent ae);

	public abstract String getMessage();

	public int open() {
		if (loggable_)
			log_.info(getMessage());
		setAlwaysOnTop(true);
		pack();

        if (parent_ != null) {
			setLocationRelativeTo(parent_);
        } else {
            Point p = WindowUtils.getPointForCentering(this);
            setLocation(p);
        }

		setVisible(true);

		requestFocusInWindow();
		return result_;
	}

	@Override
	public void setVisible(boolean b) {
		// A modal setVisible(true) blocks until the dialog closes, so TIME_SHOWN ends up as the
		// whole time the dialog stayed open, in milliseconds, and reads 0 in the meantime.
		VitalsMonitor.TIME_SHOWN = 0;
		long now = System.currentTimeMillis();
		super.setVisible(b);
		VitalsMonitor.TIME_SHOWN = System.currentTimeMillis() - now;
	}
}
