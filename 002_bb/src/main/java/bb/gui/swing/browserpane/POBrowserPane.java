package bb.gui.swing.browserpane;

import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows a purchase order number; the button opens the order.
 */
public class POBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    public POBrowserPane() {
        super();
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            // Only the text before the first dot is passed, so "P260001.001" opens "P260001". Text
            // without a dot is passed whole.
            public void actionPerformed(ActionEvent e) {
                // a PO line, as the part screens show "P260001.001", opens its order
                if (getText().trim().length() > 0)
                    DocumentHyperRenderer.show(POBrowserPane.this, "pur.po.PurchaseOrderActionManager", "showPurchaseOrder", getText().trim().split("\\.")[0]);
            }
        });
    }

    /**
     * Only the button is switched; the text field is left as it is.
     */
    public void setEnable(boolean enable) {
        setButtonEnable(enable);
    }
}
