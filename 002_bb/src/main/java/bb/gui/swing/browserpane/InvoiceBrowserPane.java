/*
 * Shows an invoice number. A button click with non-blank text passes the trimmed number, the AR
 * invoice action manager's class name and the method name showARInvoice to
 * DocumentHyperRenderer.show.
 */
package bb.gui.swing.browserpane;

import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows an invoice number; the button opens the invoice.
 */
public class InvoiceBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    public InvoiceBrowserPane() {
        super();
        init();
    }

    /**
     * Hands makeNew to the matching BrowserPane constructor; both constructors then add the same
     * listener through init.
     */
    public InvoiceBrowserPane(boolean makeNew) {
        super(makeNew);
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getText().trim().length() > 0)
                    DocumentHyperRenderer.show(InvoiceBrowserPane.this, "acc.ar.ARInvoiceActionManager", "showARInvoice", getText().trim());
            }
        });
    }

    public void setEnable(boolean enable) {
        setButtonEnable(enable);
    }
}
