/*
 * Shows a number centred as a link. Its action opens the part screen through the part action
 * manager, for the row's part.
 */
package bb.gui.swing.renderer;

import bb.common.BB2Part;
import bb.common.PartPK;
import bb.gui.swing.NumberCenteredHyperRenderer;

import java.awt.Component;

/**
 * The quantity on hand of the row's part; a link to the part.
 */
public class OnhandWarnRenderer extends NumberCenteredHyperRenderer implements MRPActionRenderer {

    private static final long serialVersionUID = 1L;

    public OnhandWarnRenderer() {
        super(false);
    }

    public void actionPerformed(Component parent, Object value) {
        // The value must be a BB2Part, whose key is taken, or a PartPK, or null. Any other
        // non-null type throws ClassCastException.
        PartPK pk = value instanceof BB2Part ? ((BB2Part) value).getPartPk() : (PartPK) value;
        // A null value, or a part with no key, opens nothing.
        if (pk != null)
            DocumentHyperRenderer.show(parent, "eng.part.PartActionManager", "showPart", pk);
    }
}
