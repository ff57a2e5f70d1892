package bb.gui.swing.renderer;

import bb.common.BB2Part;
import bb.common.PartPK;
import bb.gui.swing.BooleanHyperRenderer;

import java.awt.Component;

/**
 * Whether the row's part has a work instruction; yes is a link to the part.
 */
public class WIRenderer extends BooleanHyperRenderer implements MRPActionRenderer {

    private static final long serialVersionUID = 1L;

    public WIRenderer() {
        super();
    }

    public void actionPerformed(Component parent, Object value) {
        // Takes the row's part or its key; any other type throws, and a null key opens nothing.
        PartPK pk = value instanceof BB2Part ? ((BB2Part) value).getPartPk() : (PartPK) value;
        if (pk != null)
            DocumentHyperRenderer.show(parent, "eng.part.PartActionManager", "showPart", pk);
    }
}
