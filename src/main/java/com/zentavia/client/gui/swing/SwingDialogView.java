/*
 * Shows a ZentaviaPanel inside a dialog built by a JOptionPane, which is how this class meets the
 * SwingView contract. The panel is the option pane's message, the pane has no option buttons, and
 * createDialog turns the pane into the JDialog. Visibility, focus, size and disposal calls are all
 * forwarded to that dialog. Frame and layered-panel queries return null and the layout hooks do
 * nothing, so only getDialog, getPopup and getPanel give components here.
 */
package com.zentavia.client.gui.swing;

import com.zentavia.client.gui.SwingView;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLayer;
import javax.swing.JOptionPane;

class SwingDialogView extends SwingView
{
    private JDialog dialog_;

    protected ZentaviaPanel panel_ = new ZentaviaPanel();
    /**
     * Declared after panel_ so that panel_ is already built when it is passed as the message. The
     * empty options array leaves the pane without buttons, and PLAIN_MESSAGE means no icon is
     * shown.
     */
    private JOptionPane optionPane_ = new JOptionPane(panel_, JOptionPane.PLAIN_MESSAGE, JOptionPane.CLOSED_OPTION, null, new Object[] {}, null);

    SwingDialogView(ZentaviaPanel parent)
    {
        // createDialog positions the dialog relative to parent and gives it an empty title.
        dialog_ = optionPane_.createDialog(parent, "");
    }

    @Override
    public JFrame getFrame()
    {
        return null;
    }

    @Override
    public ZentaviaPanel getPanel()
    {
        return panel_;
    }

    @Override
    public JDialog getDialog()
    {
        return dialog_;
    }

    @Override
    public JOptionPane getPopup()
    {
        return optionPane_;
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
        dialog_.requestFocus();
    }

    @Override
    public void forceActive()
    {
        dialog_.requestFocus();
    }

    @Override
    public void setFocus()
    {
        dialog_.requestFocus();
    }

    @Override
    public boolean isVisible()
    {
        return dialog_.isVisible();
    }

    @Override
    public void setVisible(boolean visible)
    {
        dialog_.setVisible(visible);
    }

    @Override
    public void dispose()
    {
        dialog_.dispose();
    }

    /**
     * pack runs last so the dialog resizes to the panel's preferred size after validation;
     * getWidth and getHeight then report the packed size.
     */
    public void repaint()
    {
        dialog_.validate();
        dialog_.repaint();
        dialog_.pack();
    }

    public int getWidth()
    {
        return dialog_.getWidth();
    }

    public int getHeight()
    {
        return dialog_.getHeight();
    }
}
