/*
 * A button that, when pressed, shows its own popup menu just under its bottom edge; callers fill
 * the menu through getPopupMenu.
 */
package bb.gui.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * A button that opens its popup menu below itself.
 */
public class JPopupButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    private JPopupMenu popupMenu = new JPopupMenu();

    public JPopupButton() {
        this("");
    }

    public JPopupButton(String text) {
        super(text);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // An empty menu is not shown, so pressing a button with no items does nothing.
                if (popupMenu.getComponentCount() > 0)
                    popupMenu.show(JPopupButton.this, 0, getHeight());
            }
        });
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }
}
