/*
 * Shows a receiver number. A button click with non-blank text passes the trimmed number, the
 * receiver action manager's class name and the method name createReceiver to
 * DocumentHyperRenderer.show.
 */
package bb.gui.swing.browserpane;

import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows a receiver number; the button opens the receiver.
 */
public class ReceiverBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    public ReceiverBrowserPane() {
        super();
        init();
    }

    /**
     * Hands makeNew to the matching BrowserPane constructor; both constructors then add the same
     * listener through init.
     */
    public ReceiverBrowserPane(boolean makeNew) {
        super(makeNew);
        init();
    }

    private void init() {
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (getText().trim().length() > 0)
                    DocumentHyperRenderer.show(ReceiverBrowserPane.this, "ware.receiving.ReceiverActionManager", "createReceiver", getText().trim());
            }
        });
    }

    public void setEnable(boolean enable) {
        setButtonEnable(enable);
    }
}
