/*
 * Meets the SwingView contract with a top-level JFrame whose content pane holds a ZentaviaPanel.
 * The no-argument constructor creates the frame, makes closing it dispose the window, and installs
 * a fresh ZentaviaPanel as the content pane. getPanel later gets that panel back, either directly
 * or from inside a JLayer if the content pane has been replaced by one. Dialog, popup and
 * layered-panel queries return null, while visibility, focus and disposal calls are forwarded to
 * the frame.
 */
package com.zentavia.client.gui.swing;

import com.zentavia.client.gui.SwingView;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayer;
import javax.swing.JOptionPane;

class SwingFrameView extends SwingView
{
    private JFrame frame_;

    SwingFrameView()
    {
        this(new JFrame());
    }

    private SwingFrameView(JFrame frame)
    {
        frame_ = frame;
        // Closing the window releases the frame's resources rather than only hiding it or exiting
        // the application.
        frame_.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        ZentaviaPanel panel = new ZentaviaPanel();
        // getPanel expects the content pane to be this ZentaviaPanel or a JLayer wrapping one.
        frame_.setContentPane(panel);
    }

    @Override
    public JFrame getFrame()
    {
        return frame_;
    }

    @Override
    public ZentaviaPanel getPanel()
    {
        if (frame_.getContentPane() instanceof ZentaviaPanel)
        {
            return (ZentaviaPanel)frame_.getContentPane();
        }
        else
        {
            // Any content pane other than a ZentaviaPanel is cast to a JLayer whose view is a
            // ZentaviaPanel. Anything else throws ClassCastException.
            return (ZentaviaPanel)((JLayer)frame_.getContentPane()).getView();
        }
    }

    @Override
    public JDialog getDialog()
    {
        return null;
    }

    @Override
    public JOptionPane getPopup()
    {
        return null;
    }

    @Override
    public JLayer<ZentaviaPanel> getLayeredPanel()
    {
        return null;
    }

    @Override
    public boolean isDisposed()
    {
        return false;
    }

    @Override
    public void layout()
    {
    }

    @Override
    public void setLayoutData(Object layoutData)
    {
    }

    @Override
    public void setActive()
    {
        frame_.requestFocus();
    }

    @Override
    public void forceActive()
    {
        // getParent can be null for a top-level frame. When a parent exists, it is asked for focus
        // first, so the frame's own request comes last.
        if (frame_.getParent() != null)
        {
            frame_.getParent().requestFocus();
        }
        frame_.requestFocus();
    }

    @Override
    public void setFocus()
    {
        frame_.requestFocus();
        // Restores the frame if it is iconified. Focus is requested both before and after the
        // state change, and then toFront raises the window above others.
        frame_.setState (java.awt.Frame.NORMAL);
        frame_.requestFocus();
        frame_.toFront();
    }

    @Override
    public boolean isVisible()
    {
        return frame_.isVisible();
    }

    @Override
    public void setVisible(boolean visible)
    {
        frame_.setVisible(visible);
    }

    @Override
    public void dispose()
    {
        frame_.dispose();
    }
}
