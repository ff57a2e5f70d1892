/*
 * Shows an inventory adjustment number. A button click with non-blank text passes the trimmed
 * number, the inventory adjustment action manager's class name and the method name
 * showInventoryAdjustment to DocumentHyperRenderer.show.
 */
package bb.gui.swing.browserpane;

import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows an inventory adjustment number; the button opens it.
 */
public class IRBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    public IRBrowserPane() {
        super();
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Whitespace-only text counts as empty, so the click does nothing.
                if (getText().trim().length() > 0)
                    DocumentHyperRenderer.show(IRBrowserPane.this, "ware.inventory.InventoryAdjustmentActionManager", "showInventoryAdjustment", getText().trim());
            }
        });
    }

    public void setEnable(boolean enable) {
        setButtonEnable(enable);
    }
}
