/*
 * Shows an ECN number. When the button is clicked with non-blank text, the trimmed number is
 * passed with the engineering change action manager's class name and the method name
 * showEngineeringChange to DocumentHyperRenderer.show.
 */
package bb.gui.swing.browserpane;

import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows an ECN number; the button opens the engineering change.
 */
public class ECNEDCBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    public ECNEDCBrowserPane() {
        super();
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getText().trim().length() > 0)
                    DocumentHyperRenderer.show(ECNEDCBrowserPane.this, "bb.gui.eng.ecn.EcnActionManager", "showEngineeringChange", getText().trim());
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
