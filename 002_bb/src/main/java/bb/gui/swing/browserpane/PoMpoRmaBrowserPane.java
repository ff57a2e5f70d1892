/*
 * Shows a purchase order number. A button click with non-blank text passes the whole trimmed text,
 * the purchase order action manager's class name and the method name showPurchaseOrder to
 * DocumentHyperRenderer.show.
 */
package bb.gui.swing.browserpane;

import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows a purchase order number; the button opens the order.
 */
public class PoMpoRmaBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    public PoMpoRmaBrowserPane() {
        super();
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getText().trim().length() > 0)
                    DocumentHyperRenderer.show(PoMpoRmaBrowserPane.this, "pur.po.PurchaseOrderActionManager", "showPurchaseOrder", getText().trim());
            }
        });
    }

    /**
     * Passes the flag to setButtonEnable and does nothing else.
     */
    public void setEnable(boolean enable) {
        setButtonEnable(enable);
    }
}
