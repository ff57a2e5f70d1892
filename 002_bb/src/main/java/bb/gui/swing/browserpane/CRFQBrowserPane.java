/*
 * Shows an RFQ number. When the button is clicked and the trimmed text is not blank, the listener
 * passes the RFQ action manager's class name, the method name showRfq and the trimmed number to
 * DocumentHyperRenderer.show.
 */
package bb.gui.swing.browserpane;

import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows an RFQ number; the button opens the RFQ.
 */
public class CRFQBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    public CRFQBrowserPane() {
        super();
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getText().trim().length() > 0)
                    DocumentHyperRenderer.show(CRFQBrowserPane.this, "pur.rfq.RfqActionManager", "showRfq", getText().trim());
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
