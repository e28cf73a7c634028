package com.zentavia.client.gui.swing.widgets;

import com.zentavia.client.framework.meta.Window;
import com.zentavia.comm.dto.Theme;

import java.awt.Component;
import java.awt.Frame;

import net.miginfocom.swing.MigLayout;

/**
 * Holder that leaves a one-pixel frame around its content, used as the content pane of
 * undecorated windows. Children fill it; several children are stacked top to bottom.
 * <p>
 * Wrapping a panel, it is transparent, so the window's own background (the border colour the
 * dialogs set) shows as the frame. As the content pane of a framework window it is filled with the
 * window's background colour, and the frame is dropped while the window is maximised.
 */
public class ZentaviaShadowPanel extends ZentaviaPanel {
	public enum Id {
		ShadowPanel
	}

	private static final int FRAME = 1;

	public ZentaviaShadowPanel(ZentaviaPanel content) {
		this(FRAME);
		background((Theme.Color[]) null);
		add(content);
	}

	/**
	 * Content panels are added later, through the window's setContentPane.
	 */
	public ZentaviaShadowPanel(Window window) {
		this(frame(window.getExtendedState()));
		// The listener runs for every state change, so restoring the window brings the frame back.
		window.addWindowStateListener(e -> {
			// The layout object keeps the children's constraints, so only its own constraints change.
			((MigLayout) getLayout()).setLayoutConstraints(constraints(frame(e.getNewState())));
			revalidate();
		});
	}

	private ZentaviaShadowPanel(int frame) {
		layout(constraints(frame)).widgetId(Id.ShadowPanel);
	}

	private static int frame(int windowState) {
		// Both maximise bits must be set for the frame to go. A window maximised in one direction
		// only, such as MAXIMIZED_HORIZ alone, keeps its 1-pixel frame.
		return (windowState & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH ? 0 : FRAME;
	}

	private static String constraints(int frame) {
		// "wrap 1" gives one column, so children stack. "hidemode 3" lets hidden children take no
		// space. "ins" puts the frame width on every side, for example "ins 1" or "ins 0" when
		// maximised.
		return "wrap 1, fill, hidemode 3, gap 0, ins " + frame;
	}

	/**
	 * Children added without constraints fill the space.
	 */
	@Override
	protected void addImpl(Component component, Object constraints, int index) {
		// Constraints a caller does pass are used unchanged.
		super.addImpl(component, constraints == null ? "grow" : constraints, index);
	}
}
