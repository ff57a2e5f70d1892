package bb.gui.swing.topo;

import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.OrderRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows an order number; the button opens the order, found by its prefix.
 */
public class OrderNumberTopoBrowsePane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    /**
     * Used only for its click action; it never paints in this pane.
     */
    private OrderRenderer opener = new OrderRenderer();

    public OrderNumberTopoBrowsePane() {
        super();
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The pane's text is passed as the value; the renderer finds the order from it.
                opener.actionPerformed(OrderNumberTopoBrowsePane.this, getText());
            }
        });
    }
}
