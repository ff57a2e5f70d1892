/*
 * A toggle button with the same narrow margin and no focus painting as BB2UIButton, but without
 * its onClick hook.
 */
package bb.gui.swing;

import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * Toggle button in the style of BB2UIButton.
 */
public class BB2UIToggleButton extends JToggleButton {

    private static final long serialVersionUID = 1L;

    public BB2UIToggleButton() {
        super();
        init();
    }

    public BB2UIToggleButton(String text) {
        super(text);
        init();
    }

    public BB2UIToggleButton(Icon icon) {
        super(icon);
        init();
    }

    private void init() {
        setMargin(new Insets(2, 6, 2, 6));
        setFocusPainted(false);
    }
}
