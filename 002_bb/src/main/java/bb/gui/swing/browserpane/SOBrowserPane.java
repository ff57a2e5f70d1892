/*
 * Shows a sales order number as text and, on the pane's action, passes the trimmed text to
 * DocumentHyperRenderer to run showSalesOrder; empty or whitespace-only text opens nothing.
 */
package bb.gui.swing.browserpane;

import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows a sales order number; the button opens the order.
 */
public class SOBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    public SOBrowserPane() {
        super();
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The order key is the text itself, so surrounding spaces are trimmed before the
                // lookup.
                if (getText().trim().length() > 0)
                    DocumentHyperRenderer.show(SOBrowserPane.this, "sales.so.SalesOrderActionManager", "showSalesOrder", getText().trim());
            }
        });
    }

    public void setEnable(boolean enable) {
        setButtonEnable(enable);
    }
}
