/*
 * Keeps registered view controllers and top-level windows in two name-keyed maps, and moves views
 * between windows as they are opened, closed, docked and reset. Each operation updates the view's
 * ViewPosition, changes the window holding it, and persists layout through the SettingsModel,
 * under View.formKey for views and each window's info key for windows. Docking takes two calls:
 * changeViewState puts a free view into MOVING and other mobile views into WAITING, then move
 * places the moving view beside a target. add shows a view's window only after loggedIn has run,
 * and loggedIn shows existing non-empty windows.
 */
package com.zentavia.client.framework;

import com.zentavia.client.framework.controller.IViewController;
import com.zentavia.client.framework.controller.View;
import com.zentavia.client.framework.controller.ViewPosition;
import com.zentavia.client.framework.window.Window;
import com.zentavia.client.framework.window.WindowPosition;
import com.zentavia.client.framework.window.WindowRow;
import com.zentavia.client.framework.settings.SettingsModel;
import com.zentavia.dataHandling.ZentaviaMap;

import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WindowModel
{
	protected Logger log_ = LoggerFactory.getLogger(getClass());
	private final ZentaviaMap<IViewController> controllers_;
	private final ZentaviaMap<Window> windows_;
	/**
	 * Until loggedIn runs, add registers views without showing their windows.
	 */
	private boolean loggedIn = false;
	private SettingsModel model_;

	public WindowModel(final SettingsModel settings)
	{
		// Each map derives its key from the item, controllers by name and windows by their info
		// name, which is what the get calls below look up.
		controllers_ = new ZentaviaMap<IViewController>()
		{
			protected String key(IViewController item) { return item.getName(); }
		};
		
		windows_ = new ZentaviaMap<Window>()
		{
			protected String key(Window item) { return item.getInfo().getName(); }
		};
		
		model_ = settings;
	}

	public void add(IViewController controller)
	{
		controllers_.add(controller);
		// loadView must run first because it puts the controller into a stored or new window, so
		// the lookup below can find that window.
		loadView(controller);

		if (loggedIn)
		{
			Window window = windows_.get(controller.getInfo().getPosition().getWindow());
			
			if (window != null) window.setVisible(true);
		}	
	}

	private void openView(String name)
	{
		// Opens at a fixed default location of (300, 300); changeViewState uses this to reopen a
		// view on its own.
		openView(name, new Point(300, 300));
	}
		
	/**
	 * If the view's position is marked hidden, it is marked visible and added to the window its
	 * position names, and that window is created, registered and saved when none exists; an
	 * already visible view must already sit in a window. The window is then optionally moved,
	 * shown and raised, and focus goes to the view's component. An unknown name throws
	 * NullPointerException.
	 */
	public void openView(String name, Point point)
	{
		IViewController view = controllers_.get(name);
		
		if (view == null) throw new NullPointerException("View |" + name + "| is not found");
		
		Window window = getWindowWithController(view);
		
		if (!view.getInfo().getPosition().isVisible())
		{			
			view.getInfo().getPosition().visible(true);
			
			window = windows_.get(view.getInfo().getPosition().getWindow());
		
			if (window != null)
			{
				window.add(view, Position.NONE);
			}
			else
			{
				window = makeWindow(view);				
				window.add(view, Position.NONE);
				
				windows_.add(window);
		
				saveSettings(window);
			}
			
			// pack resizes the window to fit the view just added.
			window.pack();
		}
		else
		{
			if (window == null) throw new NullPointerException("Window for controller |" + name + "| is not found");
		}
				
		// A null point leaves the window where it is.
		if (point != null) window.setLocation(point);

		window.setVisible(true);
		
		window.toFront();
		window.requestFocus();
		
		view.getView().getPanel().getComponent().requestFocus();
	}
	
	/**
	 * Needs a controller in MOVING state, set by changeViewState. The moving view leaves its
	 * window, which is disposed, takes the target's position shifted by position through
	 * copyAndMove, and joins the target's window; states are then recomputed and the target window
	 * is saved.
	 */
	public void move(IViewController into, Position position)
	{
		IViewController exit = getMovingView();
		
		if (exit == null) throw new IllegalStateException("No moving state controller found.");
		
		Window exitWindow = getWindowWithController(exit);
		Window newWindow = getWindowWithController(into);
		
		if (!(exitWindow != null && newWindow != null)) throw new IllegalStateException("Exit and new window should exist.");
		
		exitWindow.remove(exit);
		exitWindow.setVisible(false);
		exitWindow.dispose();
		
		exit.getInfo().getPosition().update(into.getInfo().getPosition().copyAndMove(position));
		
		newWindow.add(exit, position);

		resetViewStates();
		
		saveSettings(newWindow);
	}

	/**
	 * An attached view is closed and reopened alone at the default point, so its window holds one
	 * view and becomes DETACHED after resetViewStates; a view in any other state starts a move.
	 */
	public void changeViewState(String name)
	{
		IViewController controller = controllers_.get(name);
		
		if (controller == null) throw new NullPointerException("View |" + name + "| is not found");
					
		if (controller.getView().getPanel().getState().isAttached()) 
	    {			
			closeView(controller.getName());
			
			openView(controller.getName());
						
			resetViewStates();
		}
		else
		{
			startMoving(controller);
		}
	}
		
	/**
	 * A window holding exactly one view is DETACHED and any other is ATTACHED; called after each
	 * change to window contents.
	 */
	public void resetViewStates()
	{		
		for (Window window : windows_.getList())
			window.setState(window.containsOneView() ? ViewState.DETACHED : ViewState.ATTACHED); 
	}
	
	/**
	 * Marks the view hidden and removes it from its window, disposing the window once it is empty.
	 * The position is then reset to column 0, row 0 in a window named after the view and stored,
	 * so the next openView opens it alone.
	 */
	public void closeView(String name)
	{
		IViewController view = controllers_.get(name);
		
		if (view == null)
		{
			throw new NullPointerException("View |" + name + "| is not found");
		}
			
		view.getInfo().getPosition().visible(false); 

		// A view closed mid-move triggers a recompute of window states first.
		if (view.getView().getPanel().getState().isMoving()) resetViewStates();

		Window window = getWindowWithController(view);
			
		if (window == null)
		{
			// With no window the method returns here, so the position keeps only the hidden flag
			// and is neither reset nor stored.
			log_.info("Window for controller |" + name + "| is not found");
			
			return;
		}
		else
		{
			window.remove(view);

			if (window.containsNoViews())
			{
				window.setVisible(false);
				window.dispose();
			}
			else if (window.containsOneView())
			{
				window.setState(ViewState.DETACHED);
			}
							
			saveSettings(window);
		}
			
		if (view.getInfo().getPreferences().isMobile()) view.getView().getPanel().setState(ViewState.DETACHED);

		view.getInfo().getPosition().col(0).row(0).window(view.getName());
		
		model_.setProperty(View.formKey(view), view.getInfo().getValue());
    }

	public void shutdown()
	{
		// Settings are saved before views close and windows dispose, so the stored layout matches
		// the last state on screen.
		for (Window window : windows_.getList()) saveSettings(window);
		
		for (IViewController controller : controllers_.getList())  controller.getView().close();

		controllers_.clear();
		
		for (Window window : windows_.getList())
		{						
			window.setVisible(false);
			window.dispose();
		}
		
		windows_.clear();
	}
		
	public void loggedIn()
	{			
		for (Window window : windows_.getList()) if (!window.containsNoViews()) window.setVisible(true);
						
		resetViewStates();
		
		loggedIn = true;
	}
	
	private Window getWindowWithController(IViewController controller)
	{
		// Linear search over windows; null for a null controller or one that no window holds.
		if (controller == null) return null;
		
        for (Window window : windows_.getList())
            if (window.containsView(controller)) return window;

        return null;
    }
	
	/**
	 * Non-mobile controllers keep their current state; only mobile ones are switched to WAITING.
	 */
	private void startMoving(IViewController controller)
	{		
		controller.getView().getPanel().setState(ViewState.MOVING);
		
		for (IViewController cntrl : controllers_.getList())
		{
			if (cntrl == controller) continue;
						
			if (!cntrl.getInfo().getPreferences().isMobile()) continue;
			
			cntrl.getView().getPanel().setState(ViewState.WAITING);
		}
	}
	
	private IViewController getMovingView()
	{
		// Returns the first controller found in MOVING state, or null.
		for (IViewController controller : controllers_.getList())			
			if (controller.getView().getPanel().getState().isMoving()) return controller;

        return null;
    }	

	private void saveSettings(Window window) { window.saveSettings(model_);	}
			
	/**
	 * Builds a window titled after the view. Closing closes a sole view, stores the position of
	 * every view it detaches, recomputes states and disposes the window; resizing and moving write
	 * the new size or location into the window info and store it under the window key.
	 */
	private Window makeWindow(final IViewController view)
	{	
		Window window = new Window(view.getName());
		
		window.addWindowListener(new WindowAdapter()
		{
			@Override public void windowClosing(WindowEvent e)
			{
				Window closedWindow = (Window)e.getSource();
				
				if (closedWindow.containsOneView()) closedWindow.closeView();
										
				for (IViewController view : closedWindow.detachViews()) model_.setProperty(View.formKey(view), view.getInfo().getValue());
				
				resetViewStates();
				
				closedWindow.dispose();
			}
		});

		window.addComponentListener(new ComponentAdapter()
		{
			@Override public void componentResized(ComponentEvent e)
			{
				Window resizedWindow = (Window)e.getSource();
				 
				resizedWindow.getInfo().getWindowPosition().width(resizedWindow.getWidth()).height(resizedWindow.getHeight());
				
				model_.setProperty(resizedWindow.getInfo().getKey(), resizedWindow.getInfo().getValue());
			}
			@Override public void componentMoved(ComponentEvent e)
			{
				Window movedWindow = (Window)e.getSource();
				
				movedWindow.getInfo().getWindowPosition().x(movedWindow.getX()).y(movedWindow.getY());
				
				model_.setProperty(movedWindow.getInfo().getKey(), movedWindow.getInfo().getValue());
			}			
		});

		window.setTitle(view.getName());
		window.setResizable(view.getInfo().getPreferences().isResizeable());
		
		return window;
	}
	
	/**
	 * Reads the stored position string, or resets the position from preferences when it is absent
	 * or blank. The named window is reused, or built and sized from its stored value. If that new
	 * window has no stored value and the view is hidden, the window is dropped and the view is
	 * pointed at its own window, leaving it in no window until openView. Otherwise the view joins
	 * the window row at its row index, and the row is created if absent.
	 */
	private void loadView(IViewController view)
	{
		String property = model_.getStringProperty(View.formKey(view));
		
		if (property == null || property.trim().isEmpty()) view.getInfo().reset();
		else view.getInfo().getPosition().update(ViewPosition.fromValue(property));

		Window window = windows_.get(view.getInfo().getPosition().getWindow());
		
		if (window == null)
		{
			window = makeWindow(view);
			
			// makeWindow names the window after the view; this renames it to the window that the
			// position refers to, which other views may share.
			window.getInfo().setName(view.getInfo().getPosition().getWindow());

			property = model_.getProperty(window.getInfo().getKey()).getStringValue();
								
			if (property == null || property.trim().isEmpty())
			{				
				if (!view.getInfo().getPosition().isVisible())
				{
					if (view.getInfo().getPreferences().isMobile()) view.getView().getPanel().setState(ViewState.DETACHED);
					
					view.getInfo().getPosition().col(0).row(0).window(view.getName());
					
					window.dispose();
					
					return;
				}
			}
			else
			{
				window.update(WindowPosition.fromValue(property));
			}
		}
									
		WindowRow windowRow = window.getRow(view.getInfo().getPosition().row());
		
		if (windowRow == null)
		{
			windowRow = new WindowRow(view);
		}
			
		windowRow.load(view);
		window.load(windowRow);
		windows_.add(window);
	}
	
	public void resetWindowPosition()
	{
		for (Window window : windows_.getList())
		{
			// A fresh WindowPosition replaces each window's stored geometry.
			window.update(new WindowPosition());			
		}
		
		resetViewStates();
	}
	
	/**
	 * Disposes every window and drops its stored key, then clears each view's stored key, reloads
	 * the view and opens those whose preferences say visible.
	 */
	public void resetWindows()
	{		
		for (Window window : windows_.getList())
		{
			window.setVisible(false);
			window.dispose();
			
			model_.removeProperty(window.getInfo().getKey());
		}
		
		windows_.clear();
		
		for (IViewController controller : controllers_.getList())
		{						
			model_.removeProperty(View.formKey(controller));
			
			loadView(controller);
			
			if (controller.getInfo().getPreferences().isVisible())
			{
				openView(controller.getName());
			}
		}
	}

	public void repackWindowPosition()
	{
		for (Window window : windows_.getList())
		{
			// Only visible windows are revalidated and packed to fit their current contents.
			if (window.isVisible())
			{
				window.revalidate();
				window.pack();
			}				
		}
	}
}
