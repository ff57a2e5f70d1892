package bb.gui.swing.browserpane;

import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows a check run number; the button opens the check run.
 */
public class CheckRunBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    public CheckRunBrowserPane() {
        super();
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getText().trim().length() > 0)
                    DocumentHyperRenderer.show(CheckRunBrowserPane.this, "acc.apcashier.CheckRunActionManager", "showCheckRun", getText().trim());
            }
        });
    }

    public void setEnable(boolean enable) {
        setButtonEnable(enable);
    }
}
