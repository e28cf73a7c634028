/*
 * Opens the widget demo on the Swing event thread and polls for up to 10 seconds for a showing
 * frame of the framework's Window type. On the event thread it then gathers every component under
 * that frame and paints the frame into an off-screen image, so an exception while painting fails
 * the test. Each listed widget class must have a showing component with nonzero width and height,
 * and the first integer field must read "999". The frame is disposed in finally.
 */
package com.zentavia.client.gui.swing.widgets.demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.zentavia.client.gui.swing.widgets.ZentaviaButton;
import com.zentavia.client.gui.swing.widgets.ZentaviaCheckBox;
import com.zentavia.client.gui.swing.widgets.ZentaviaDateField;
import com.zentavia.client.gui.swing.widgets.ZentaviaGradientLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaGradientPanel;
import com.zentavia.client.gui.swing.widgets.ZentaviaIntegerField;
import com.zentavia.client.gui.swing.widgets.ZentaviaLabel;
import com.zentavia.client.gui.swing.widgets.ZentaviaPasswordField;
import com.zentavia.client.gui.swing.widgets.ZentaviaProgressBar;
import com.zentavia.client.gui.swing.widgets.ZentaviaSearchField;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextArea;
import com.zentavia.client.gui.swing.widgets.ZentaviaTextField;
import com.zentavia.client.gui.swing.widgets.ZentaviaToggle;

/** Runs under a display (Xvfb in CI). */
class WidgetDemoMainTest {

	@Test
	void mainOpensTheDemoWindowWithEveryWidgetDrawn() throws Exception {
		SwingUtilities.invokeAndWait(() -> WidgetDemo.main(new String[0]));
		// A one-element array, since lambdas can only capture effectively final locals;
		// invokeAndWait returns only after the event thread has written it.
		Frame[] demo = new Frame[1];
		long until = System.currentTimeMillis() + 10_000;
		while (demo[0] == null && System.currentTimeMillis() < until) {
			SwingUtilities.invokeAndWait(() -> {
				for (Frame f : Frame.getFrames()) {
					// If several frames match, the last one listed is kept.
					if (f.isShowing() && f instanceof com.zentavia.client.framework.window.Window) demo[0] = f;
				}
			});
			Thread.sleep(100);
		}
		assertTrue(demo[0] != null, "no Widget Demo window showing");
		try {
			List<Component> all = new ArrayList<>();
			SwingUtilities.invokeAndWait(() -> {
				collect(demo[0], all);
				// A BufferedImage of zero width or height throws, so this also relies on the frame
				// having a size.
				BufferedImage image = new BufferedImage(demo[0].getWidth(), demo[0].getHeight(), BufferedImage.TYPE_INT_ARGB);
				demo[0].paint(image.getGraphics());
			});
			for (Class<?> widget : List.of(ZentaviaButton.class, ZentaviaToggle.class, ZentaviaCheckBox.class,
					ZentaviaDateField.class, ZentaviaPasswordField.class, ZentaviaIntegerField.class,
					ZentaviaSearchField.class, ZentaviaTextArea.class, ZentaviaTextField.class,
					ZentaviaGradientPanel.class, ZentaviaGradientLabel.class, ZentaviaLabel.class,
					ZentaviaProgressBar.class)) {
				// isInstance also accepts subclasses of each widget class.
				assertTrue(all.stream().anyMatch(c -> widget.isInstance(c) && c.isShowing() && c.getWidth() > 0 && c.getHeight() > 0),
						widget.getSimpleName() + " not drawn");
			}
			// findFirst follows the depth-first order that collect builds.
			assertEquals("999", all.stream().filter(ZentaviaIntegerField.class::isInstance).map(ZentaviaIntegerField.class::cast)
					.findFirst().get().getText());
		} finally {
			SwingUtilities.invokeAndWait(() -> demo[0].dispose());
		}
	}

	/**
	 * Adds components in pre-order and descends into every nested container, not just the frame's
	 * direct children.
	 */
	private static void collect(Container parent, List<Component> into) {
		for (Component c : parent.getComponents()) {
			into.add(c);
			if (c instanceof Container) collect((Container) c, into);
		}
	}
}
