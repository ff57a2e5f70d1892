/*
 * Holds the key of a part beside a right-aligned text and, when the pane's action fires, asks
 * DocumentHyperRenderer to run showPartRevision on bb.gui.eng.part.PartActionManager with that
 * key; with no key set, nothing opens. The two-argument setters store the key and also fill the
 * text, while the one-argument setters change only the key and leave the shown text as it was.
 */
package bb.gui.swing.browserpane;

import bb.common.BB2Part;
import bb.common.PartPK;
import bb.gui.swing.BrowserPane;
import bb.gui.swing.renderer.DocumentHyperRenderer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

/**
 * The revision of a part; the button shows its revisions.
 */
public class RevisionBrowserPane extends BrowserPane {

    private static final long serialVersionUID = 1L;

    /**
     * Null until a setter runs; the listener reads it at click time, so the latest setter call
     * decides which part's revisions open.
     */
    private PartPK partPK = null;

    public RevisionBrowserPane() {
        super();
        getTextField().setHorizontalAlignment(SwingConstants.RIGHT);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (partPK != null)
                    DocumentHyperRenderer.show(RevisionBrowserPane.this, "bb.gui.eng.part.PartActionManager", "showPartRevision", partPK);
            }
        });
    }

    public void setPartPK(PartPK partPK) {
        this.partPK = partPK;
    }

    /**
     * The part and the quantity (or text) shown for it.
     */
    public void setPartPK(PartPK partPK, Object shown) {
        setPartPK(partPK);
        // A Number is formatted by ClientUtil.getNumberString, null becomes empty text, and any
        // other value shows its toString.
        setText(shown instanceof Number ? bb.gui.ClientUtil.getNumberString((Number) shown) : (shown == null ? "" : shown.toString()));
    }

    public void setBB2Part(BB2Part part, Object shown) {
        setPartPK(part == null ? null : part.getPartPk(), shown);
    }

    public void setBB2Part(BB2Part part) {
        this.partPK = part == null ? null : part.getPartPk();
    }

    public PartPK getPartPK() {
        return partPK;
    }
}
