package bb.gui.swing.renderer;

import bb.common.BB2Part;
import bb.common.PartPK;
import bb.gui.swing.BooleanHyperRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Whether the row's part has a bill of materials; yes is a link that shows where it is used.
 */
public class BOMRenderer extends BooleanHyperRenderer implements MRPActionRenderer {

    private static final long serialVersionUID = 1L;

    public BOMRenderer() {
        super();
    }

    /**
     * A part's bill flag reads "BOM" when it has one.
     */
    public String getText(Object value) {
        // "BOM", in any case and with spaces trimmed, is shown as yes. Other values are rendered
        // as the base class renders them.
        return super.getText(isBom(value) ? Boolean.TRUE : value);
    }

    public boolean isHyperLinkable(JTable table, int row, int column) {
        // A link is offered for a "BOM" text as well as for whatever the base class links.
        return isBom(table.getValueAt(row, column)) || super.isHyperLinkable(table, row, column);
    }

    private static boolean isBom(Object value) {
        return value != null && "BOM".equalsIgnoreCase(value.toString().trim());
    }

    public void actionPerformed(Component parent, Object value) {
        PartPK pk = value instanceof BB2Part ? ((BB2Part) value).getPartPk() : (PartPK) value;
        // A null key opens nothing.
        if (pk != null)
            DocumentHyperRenderer.show(parent, "eng.part.PartActionManager", "showWhereUsedOfPart", pk);
    }
}
