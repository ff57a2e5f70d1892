/*
 * Shows a nonproductive picking number. A button click with non-blank text passes the trimmed
 * number, the nonproductive picking action manager's class name and the method name
 * showNonproductivePicking to DocumentHyperRenderer.show.
 */
package bb.gui.swing.browserpane;

import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows a nonproductive picking number; the button opens it.
 */
public class NonproductivePickingBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    public NonproductivePickingBrowserPane() {
        super();
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getText().trim().length() > 0)
                    DocumentHyperRenderer.show(NonproductivePickingBrowserPane.this, "bb.gui.ware.shipping.nonproductivepickingshipper.NonproductivePickingActionManager", "showNonproductivePicking", getText().trim());
            }
        });
    }

    /**
     * Passes the flag to setButtonEnable and does nothing else; the text field is not changed
     * here.
     */
    public void setEnable(boolean enable) {
        setButtonEnable(enable);
    }
}
