package bb.gui.swing;

import bb.gui.IconStore;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Icon;

/**
 * The small icon button beside a field that picks or opens its value.
 */
public class BrowserButton extends BB2UIButton {

    private static final long serialVersionUID = 1L;

    public BrowserButton() {
        this(IconStore.BROWSE_ICON);
    }

    public BrowserButton(Icon icon) {
        super(icon);
        setMargin(new Insets(0, 0, 0, 0));
        // Square, 22 by 22 pixels, with no margin, so that the icon fills it beside a field.
        setPreferredSize(new Dimension(22, 22));
    }
}
