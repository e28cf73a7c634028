/*
 * Adapts a ZentaviaPanel to the SwingView contract. It records a nominal width and height, and it
 * can wrap the panel in a JLayer whose LoadingSpinner draws the loading indicator. Every
 * constructor ends in the five-argument one, which may pin the panel's size hints and then builds
 * the optional layer. The dialog helpers are anchored to the panel, so JOptionPane positions each
 * dialog against the panel's window. The loading methods do nothing when the view was built
 * without a loading bar.
 */
package com.zentavia.client.gui.swing;

import com.zentavia.client.gui.SwingView;
import com.zentavia.client.gui.swing.settings.ChangedSettings;
import com.zentavia.client.gui.swing.settings.ISettingsModel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayer;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class SwingPanelView extends SwingView {
	
	
	/**
	 * Size used by the no-size constructors: SwingPanelView() gives a 100x100 view whose size is
	 * not enforced on the panel.
	 */
	private static final int DEFAULT_SIZE = 100;
	
	protected ZentaviaPanel panel_;
	/**
	 * Stays null unless the view is built with hasLoadingBar true, and getLayeredPanel returns it
	 * as is.
	 */
	private JLayer<ZentaviaPanel> layer_;
	private LoadingSpinner loadingSpinner_;
	
	/**
	 * Width and height recorded at construction; getWidth and getHeight report these, not the
	 * panel's live size.
	 */
	private int width_ = 0;
	private int height_ = 0;
	
    public SwingPanelView(ZentaviaPanel panel) {
    	this(panel, false);
    }

	public SwingPanelView(ZentaviaPanel panel, boolean hasLoadingBar) {
		// Takes the panel's current size, so a panel that has not yet been laid out usually gives
		// 0x0.
		this(panel, panel.getWidth(), panel.getHeight(), false, hasLoadingBar);
	}
    
	public SwingPanelView(ZentaviaPanel panel, int width, int height, boolean enforceSize, boolean hasLoadingBar) {
        this.panel_ = panel;
        width_ = width;
        height_ = height;
        
        // Setting the size together with the preferred, maximum and minimum sizes fixes the panel
        // for layout managers that honour these hints, so (200, 150, true) holds the panel at
        // 200x150.
        if(enforceSize) {
        	panel_.setSize(new Dimension(getWidth(), getHeight()));
    		panel_.setPreferredSize(new Dimension(getWidth(), getHeight()));
    		panel_.setMaximumSize(new Dimension(getWidth(), getHeight()));
    		panel_.setMinimumSize(new Dimension(getWidth(), getHeight())); 
        }
        
        // Must run after panel_ is assigned, because the JLayer wraps panel_.
        initLoadingBar(hasLoadingBar);
    }

	public int getWidth() {
		return width_;
	}
	
	public int getHeight() {
		return height_;
	}
	
	public void redraw(ISettingsModel settingsModel, ChangedSettings changedSettings) {
		// Do nothing by default.
	}
	
	private void initLoadingBar(boolean hasLoadingBar) {
		if(hasLoadingBar) {
			// Need to add a loading bar.
    		loadingSpinner_ = new LoadingSpinner();
    		// The spinner is the layer's UI, so the spinner is drawn only where the layer, not the
    		// bare panel, is placed in the component tree.
    		layer_ = new JLayer<ZentaviaPanel>(this.panel_, loadingSpinner_);
		}
	}

	public SwingPanelView() {
		this(false);
	}

	public SwingPanelView(boolean hasLoadingBar) {
		this(DEFAULT_SIZE, DEFAULT_SIZE, false, hasLoadingBar);
	}

	public SwingPanelView(int width, int height, boolean enforceSize, boolean hasLoadingBar) {
		// Constructors that receive no panel create a fresh one here.
		this(new ZentaviaPanel(), width, height, enforceSize, hasLoadingBar);
	}
	
	public SwingPanelView(int width_, int height_) {
		// This two-int form enforces the size, while the four-argument form leaves it to the
		// caller.
		this(width_, height_, true);
	}

	public SwingPanelView(int width_, int height_, boolean enforceSize) {
		this(width_, height_, enforceSize, false);
	}

	@Override
	public JFrame getFrame() {
		// Gives null until the panel is inside a window, and the cast throws ClassCastException if
		// that window is not a JFrame.
		return (JFrame) SwingUtilities.getWindowAncestor(panel_);
	}

	@Override
	public ZentaviaPanel getPanel() {
		return panel_;
	}

	@Override
	public JDialog getDialog() {
		return null;
	}
	
	@Override
	public JOptionPane getPopup() {
		return null;
	}

	@Override
	public JLayer<ZentaviaPanel> getLayeredPanel() {
		return layer_;
	}

	@Override
	public boolean isDisposed() {
		return false;
	}

	@Override
	public void layout() {
		// Do nothing.
	}
	
	@Override
	public void setLayoutData(Object layoutData) {
		// Do nothing, generally.
	}

	@Override
	public void setActive() {
		// getParent() is null until the panel has been added to a container, so calling this
		// earlier throws NullPointerException.
		panel_.getParent().requestFocus();
	}
	
	@Override
	public void forceActive() {
		// The parent is asked first so that the panel's own request comes last and takes the
		// focus.
		panel_.getParent().requestFocus();
		panel_.requestFocus();
	}
	
	@Override
	public void setFocus() {
		panel_.requestFocus();
	}
	
	@Override
	public boolean isVisible() {
		return this.panel_.isVisible();
	}
	
	@Override
	public void setVisible(boolean visible) {
		this.panel_.setVisible(visible);
	}

	@Override
	public void dispose() {
		// Do nothing, generally.
	}

	public void repaint() {
		// Validating before repainting lays out any added or removed children first, so the paint
		// uses the new layout.
		panel_.validate();
		panel_.repaint();
	}

	public void showMessage(String message) {
		// JOptionPane dialogs are modal and block the caller until they are closed.
		JOptionPane.showMessageDialog(getPanel(), message);
	}

	public void showMessage(String message, String title, int type) {
		JOptionPane.showMessageDialog(getPanel(), message, title, type);
	}

	public int showConfirmation(String question) {
		// Gives JOptionPane.YES_OPTION, NO_OPTION or CLOSED_OPTION.
		return JOptionPane.showConfirmDialog(getPanel(), question, "Confirm", JOptionPane.YES_NO_OPTION);
	}

	public int showConfirmation(String question, String title, int optionType) {
		return JOptionPane.showConfirmDialog(getPanel(), question, title, optionType);
	}

	public int showConfirmation(String message, String title, int optionType,
			int messageType, Icon icon, Object[] options, Object initialValue) {
		// initialValue must be an Integer index into options: with options {"Save", "Discard"} and
		// initialValue 1, "Discard" is preselected. The result is the chosen index, or
		// CLOSED_OPTION (-1).
		return JOptionPane.showOptionDialog(getPanel(), message, title,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, options, options[(Integer) initialValue]);
	}

	public int showConfirmation(String question, String title, Object[] options, Object initialValue) {
		return JOptionPane.showOptionDialog(getPanel(), question, title,
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
				null, options, options[(Integer) initialValue]);
	}

	public String getInput(String question) {
		// Gives null when the user cancels.
		return JOptionPane.showInputDialog(getPanel(), question);
	}

	public String getInput(String question, String title, int messageType) {
		return JOptionPane.showInputDialog(getPanel(), question, title, messageType);
	}

	public void startLoading() {
		// Does nothing when the view was built without a loading bar.
		if(loadingSpinner_ != null)
			loadingSpinner_.start();
	}

	public void stopLoading() {
		if(loadingSpinner_ != null)
			loadingSpinner_.stop();
	}

	public boolean isLoading() {
		return loadingSpinner_ != null && loadingSpinner_.isRunning();
	}

	public void showPopup(JDialog dialog) {
		dialog.validate();
		// Packing before setLocationRelativeTo means the dialog is centred using its final size.
		dialog.pack();
		dialog.setLocationRelativeTo(panel_);
		dialog.setAlwaysOnTop(true);
		dialog.setVisible(true);
		dialog.requestFocus(); // Set dialog active.
	}

}
