package com.zentavia.client.gui.swing;

import com.zentavia.client.gui.SwingView;
import com.zentavia.client.gui.prefs.WindowPosition;
import com.zentavia.client.gui.swing.widgets.ZentaviaPanel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

/**
 * Keeps an ordered list of SwingViewParent entries and the index of the active one, forwarding
 * frame, panel, view and dispose requests to that entry. init stores the window position and
 * passes it to every parent. It then calls activate with the position's parent name and attaches
 * whatever parent is then active. switchParent steps through the list in a cycle, disposing the
 * old parent before attaching the next. An index of -1 means nothing is active, and getActive,
 * getFrame, getPanel and getView then return null.
 */
public class SwingMultipleParents extends MultipleParents
{
    protected List<SwingViewParent> parents_ = new ArrayList<SwingViewParent>();

    public JFrame getFrame()
    {
        if (getActive() == null)
        {
            return null;
        }

        return getActive().getView().getFrame();
    }

    public ZentaviaPanel getPanel()
    {
        if (getActive() == null)
        {
            return null;
        }

        return getActive().getView().getPanel();
    }

    @Override
    public void init(WindowPosition position)
    {
        position_ = position;

        // Parents must be added with add before init, since only parents already in the list
        // receive the position.
        for (SwingViewParent parent : parents_)
        {
            parent.setPosition(position);
        }

        activate(position_.getParent());

        SwingViewParent parent = getActive();
        if (parent != null)
        {
            parent.attach();
        }
    }

    @Override
    public void info()
    {
        for (SwingViewParent parent : parents_)
        {
            log_.info("ViewParent: {}", parent);
        }

        log_.info("Active {} {}", active_, getActive());

        log_.info("Parents {}", parents_.size());

        log_.info("Position: {}", position_);
    }

    @Override
    public SwingViewParent getActive()
    {
        if (active_ == -1)
        {
            return null;
        }

        return parents_.get(active_);
    }

    @Override
    public void dispose()
    {
        if (getActive() != null)
        {
            getActive().dispose();
        }
    }

    @Override
    public void activate(String name)
    {
        int active = -1;
        // Rejects names that are not a known parent type
        Type.valueOf(name);

        active_ = active;
        log_.debug("Active {}", active_);
    }

    @Override
    public void switchParent()
    {
        // Wraps to the start after the last entry. With three parents, index 2 goes to 0 and -1
        // goes to 0. With an empty list, index 0 is still chosen and parents_.get throws.
        int newActive = active_ < parents_.size() - 1 ? active_ + 1 : 0;

        switchParent(newActive);
        // This call runs even when the index did not change, for example with a single parent
        // where 0 stays 0.
        setVisible(true);
    }

    private void switchParent(int newActive)
    {
        if (active_ == newActive)
        {
            return;
        }

        SwingViewParent currentParent = getActive();
        active_ = newActive;
        SwingViewParent newParent = parents_.get(active_);

        log_.info("Switching. Closing " + currentParent + " and opening " + newParent);

        // The old parent is disposed before the new one attaches. It is null when nothing was
        // active before.
        if (currentParent != null)
        {
            currentParent.dispose();
        }
        newParent.attach();
    }

    @Override
    public SwingView getView()
    {
        if (getActive() == null)
        {
            return null;
        }

        return getActive().getView();
    }

    public void add(SwingViewParent parent)
    {
        parents_.add(parent);
    }

    public int getActiveIndex()
    {
        return active_;
    }
}
