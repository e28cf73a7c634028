/*
 * Builds the one-line text of user-interface audit entries by joining a fixed action prefix, the
 * element name and an optional message, and can also log the current call stack. The overloads
 * without a message pass an empty string to the two-argument form, so their result keeps a
 * trailing space, while tabSelected adds no message and no space at all.
 */
package com.zentavia.client.log;

import com.zentavia.client.gui.swing.widgets.ZentaviaButton;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Audit
{
    private static final String PRESSED_BUTTON = "Pressed Button ";
    private static final String PRESSED_KEY = "Pressed Key ";

    private static final String SELECTED_MENU = "Selected Menu Option ";
    private static final String SELECTED_TAB = "Selected Tab ";
    private static final String CLICKED = "Clicked on ";

    private static final String DOUBLE_CLICKED = "Double Clicked on ";

    private static final String RESIZED = "Resized ";

    public static String keyPressed(String key, String message)
    {
        // Example: keyPressed("F5", "refresh") gives "Pressed Key F5 refresh".
        return PRESSED_KEY + key + " " + message;
    }

    /**
     * Uses the button's text() as the name, so for a button showing "OK" the result is "Pressed
     * Button OK " with the trailing space.
     */
    public static String buttonPressed(ZentaviaButton button) { return buttonPressed(button.text(), ""); }

    public static String buttonPressed(String buttonName, String message)
    {
        return PRESSED_BUTTON + buttonName + " " + message;
    }

    public static String buttonPressed(String buttonName)
    {
        return buttonPressed(buttonName, "");
    }

    public static String menuSelected(String buttonName) { return menuSelected(buttonName, ""); }

    public static String menuSelected(String buttonName, String message)
    {
        return SELECTED_MENU + buttonName + " " + message;
    }

    public static String mouseDoubleClicked(String item) {return mouseDoubleClicked(item, ""); }

    private static String mouseDoubleClicked(String item, String message)
    {
        return DOUBLE_CLICKED + item + " " + message;
    }

    public static String mouseClicked(String buttonName) { return mouseClicked(buttonName, ""); }

    public static String mouseClicked(String buttonName, String message)
    {
        return CLICKED + buttonName + " " + message;
    }

    public static String resizeAction(String resizeElementName) { return resizeAction(resizeElementName, ""); }

    private static String resizeAction(String resizeElementName, String message)
    {
        return RESIZED + resizeElementName + " " + message;
    }

    public static String tabSelected(String tabName)
    {
        return SELECTED_TAB + tabName;
    }

    /**
     * Writes one info line per frame of the calling thread's stack, using an SLF4J logger named
     * after the given class, so the entries appear under that class's log category.
     */
    public static void printStack(Class clazz)
    {
        Logger log = LoggerFactory.getLogger(clazz);
        for(StackTraceElement element : Thread.currentThread().getStackTrace())
        {
            log.info(element.toString());
        }
    }

}
