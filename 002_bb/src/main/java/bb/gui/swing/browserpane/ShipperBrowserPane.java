/*
 * Shows a shipper number as text and, on the pane's action, passes the trimmed text to
 * DocumentHyperRenderer to run showShipper; empty or whitespace-only text opens nothing.
 */
package bb.gui.swing.browserpane;

import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows a shipper number; the button opens the shipper.
 */
public class ShipperBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    public ShipperBrowserPane() {
        super();
        init();
    }

    public ShipperBrowserPane(boolean makeNew) {
        super(makeNew);
        init();
    }

    /**
     * Both constructors end here, so the listener is added whichever one builds the pane,
     * including the makeNew variant.
     */
    private void init() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getText().trim().length() > 0)
                    DocumentHyperRenderer.show(ShipperBrowserPane.this, "ware.shipping.ShipperActionManager", "showShipper", getText().trim());
            }
        });
    }

    public void setEnable(boolean enable) {
        setButtonEnable(enable);
    }
}
