/*
 * A button that opens where a part is used: a click passes the part's key and the part action
 * manager's showWhereUsedOfPart method to DocumentHyperRenderer.show.
 */
package bb.gui.swing.browserpane;

import bb.common.BB2Part;
import bb.gui.swing.BrowserButton;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The button that shows where a part is used, for its MRP.
 */
public class MRPButton extends BrowserButton {

    private static final long serialVersionUID = 1L;

    private BB2Part part = null;

    public MRPButton() {
        super();
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (part != null && part.getPartPk() != null)
                    DocumentHyperRenderer.show(MRPButton.this, "eng.part.PartActionManager", "showWhereUsedOfPart", part.getPartPk());
            }
        });
    }

    public void setBB2Part(BB2Part part) {
        this.part = part;
        // The button is enabled for any non-null part, but a part whose key is null still does
        // nothing when clicked.
        setEnabled(part != null);
    }
}
