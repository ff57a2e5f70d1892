package bb.gui.swing.renderer;

import bb.common.BB2Part;
import bb.common.PartPK;
import bb.gui.swing.BooleanHyperRenderer;

import java.awt.Component;

/**
 * Whether the row's part has a bill of materials; yes is a link that shows where it is used.
 */
public class BOMRenderer extends BooleanHyperRenderer implements MRPActionRenderer {

    private static final long serialVersionUID = 1L;

    public BOMRenderer() {
        super();
    }

    public void actionPerformed(Component parent, Object value) {
        PartPK pk = value instanceof BB2Part ? ((BB2Part) value).getPartPk() : (PartPK) value;
        if (pk != null)
            DocumentHyperRenderer.show(parent, "eng.part.PartActionManager", "showWhereUsedOfPart", pk);
    }
}
