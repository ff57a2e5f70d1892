package bb.gui.swing;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * The button of the client's windows: a plain JButton with a narrow margin and no focus ring.
 */
public class BB2UIButton extends JButton {

    private static final long serialVersionUID = 1L;

    public BB2UIButton() {
        super();
        init();
    }

    public BB2UIButton(String text) {
        super(text);
        init();
    }

    public BB2UIButton(Icon icon) {
        super(icon);
        init();
    }

    public BB2UIButton(String text, Icon icon) {
        super(text, icon);
        init();
    }

    private void init() {
        // Two pixels above and below, six at the sides.
        setMargin(new Insets(2, 6, 2, 6));
        setFocusPainted(false);
        // Every constructor ends here, so the listener is registered once, and onClick runs on
        // each click alongside any other listeners.
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onClick();
            }
        });
    }

    /**
     * Called when the button is clicked; buttons that act by themselves override it.
     */
    public void onClick() {
    }
}
