/*
 * Renders a part cell left-aligned as its part number. A click opens the part through the part
 * action manager's showPart, keyed by the PartPK rather than by the cell text.
 */
package bb.gui.swing.renderer;

import bb.common.BB2Part;
import bb.common.PartPK;

import javax.swing.SwingConstants;

/**
 * Shows a part by its number, as a link that opens the part.
 */
public class BB2PartRenderer extends DocumentHyperRenderer {

    private static final long serialVersionUID = 1L;

    public BB2PartRenderer() {
        super("eng.part.PartActionManager", "showPart", SwingConstants.LEFT);
    }

    public String getText(Object value) {
        if (value instanceof BB2Part)
            return ((BB2Part) value).getPartPk() == null ? "" : ((BB2Part) value).getPartPk().getPartNumber();
        if (value instanceof PartPK)
            return ((PartPK) value).getPartNumber();
        return super.getText(value);
    }

    protected Object getKey(Object value) {
        if (value instanceof BB2Part)
            return ((BB2Part) value).getPartPk();
        if (value instanceof PartPK)
            return value;
        // Other values yield no key, so their link opens nothing.
        return null;
    }
}
