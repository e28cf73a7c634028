package com.zentavia.client.gui.swing;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * Right-click menu with Cut, Copy, Paste, Delete and Select All for text components. The items are
 * enabled from the component's state when the menu opens; password fields never offer Cut or Copy.
 */
public class ContextMenuMouseListener extends MouseAdapter {

    @Override
    public void mousePressed(MouseEvent e) {
        showMenu(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // The popup trigger comes with the press on some platforms and with the release on others.
        showMenu(e);
    }

    private void showMenu(MouseEvent e) {
        // Only popup triggers on text components open the menu; other presses pass untouched.
        if (!e.isPopupTrigger() || !(e.getSource() instanceof JTextComponent))
            return;

        JTextComponent text = (JTextComponent) e.getSource();
        if (!text.isEnabled())
            return;

        // Focus first, so the menu actions work on the component that was clicked.
        text.requestFocusInWindow();

        boolean editable = text.isEditable();
        boolean hasText = text.getDocument().getLength() > 0;
        boolean hasSelection = text.getSelectionStart() != text.getSelectionEnd();
        // Password text never reaches the clipboard: Cut and Copy stay off for password fields.
        boolean copyable = hasSelection && !(text instanceof JPasswordField);

        // A new menu on each click, so the enabled states match the component at that moment.
        JPopupMenu menu = new JPopupMenu();
        menu.add(item("Cut", editable && copyable, () -> text.cut()));
        menu.add(item("Copy", copyable, () -> text.copy()));
        // Enabled by editability alone, even when the clipboard is empty.
        menu.add(item("Paste", editable, () -> text.paste()));
        // Replacing the selection with nothing leaves the clipboard untouched.
        menu.add(item("Delete", editable && hasSelection, () -> text.replaceSelection("")));
        menu.addSeparator();
        menu.add(item("Select All", hasText, () -> text.selectAll()));

        menu.show(text, e.getX(), e.getY());
    }

    private static JMenuItem item(String name, boolean enabled, Runnable action) {
        JMenuItem item = new JMenuItem(name);
        item.setEnabled(enabled);
        item.addActionListener(event -> action.run());
        return item;
    }
}
