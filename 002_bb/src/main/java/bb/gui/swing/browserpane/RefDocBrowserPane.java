package bb.gui.swing.browserpane;

import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.OrderRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the number of a reference document (an order); the button opens the order, found by the
 * number's prefix.
 */
public class RefDocBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    /**
     * One renderer per pane, reused for every click.
     */
    private OrderRenderer opener = new OrderRenderer();

    public RefDocBrowserPane() {
        this(false);
    }

    public RefDocBrowserPane(boolean makeNew) {
        super(makeNew);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The text goes to the renderer as typed, untrimmed and possibly empty; no blank
                // check is made here.
                opener.actionPerformed(RefDocBrowserPane.this, getText());
            }
        });
    }
}
