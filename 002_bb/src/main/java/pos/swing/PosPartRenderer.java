/*
 * Renders part keys as hyperlinks and, when one is activated, opens the part view in the main POS
 * UI. The placeholder part number "NA" (any case) and blank part numbers are never opened. For the
 * two row types it recognises, they are also not drawn as links. A PartPK is displayed as
 * "number,type".
 */
package pos.swing;

import bb.common.CheckInvoiceItemListResult;
import bb.common.PartPK;
import bb.common.RunningAccountOrderItemVO;
import bb.gui.eng.part.PartActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.DefaultHyperRenderer;
import bb.gui.swing.HyperElementTable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import pos.POSMainUI;

import calralia.Element;

public class PosPartRenderer extends DefaultHyperRenderer implements ActionRenderer {

    public PosPartRenderer() {
        this.setVerticalAlignment(SwingConstants.CENTER);
    }

    public void actionPerformed(Component parent, Object value) {
        POSMainUI posMainUI = (POSMainUI) POSMainUI.getInstance();
        // The view switch happens before the value's type is checked, so even values that are not
        // PartPK bring up the main UI.
        if (!posMainUI.isBB2Showing()) {
            posMainUI.switchMainUI();
        }
        if (value instanceof PartPK) {
            PartPK pk = (PartPK) value;
            showPart(parent, pk);
        }
    }

    private void showPart(Component parent, PartPK pk) {
        // A null key, null number, "NA" in any case or an empty number opens nothing.
        if (pk == null || pk.getPartNumber() == null || pk.getPartNumber().equalsIgnoreCase("NA")
            || pk.getPartNumber().equalsIgnoreCase("")) {
            return;
        }

        PartActionManager.showPart(parent, pk);
    }

    public boolean isHyperLinkable(JTable table, int row, int column) {
        // Only HyperElementTable rows can be inspected; other tables, and other user objects, use
        // the superclass decision.
        if (table instanceof HyperElementTable) {
            HyperElementTable elementTable = (HyperElementTable) table;
            Element element = elementTable.getElementByRowIndex(row);
            Object userObj = element.getUserObject();

            if (userObj instanceof RunningAccountOrderItemVO) {
                RunningAccountOrderItemVO item = (RunningAccountOrderItemVO) userObj;
                // A part number of "NA" or "na" on an order item disables the link for that cell.
                if (item.getPartNumber().equalsIgnoreCase("NA")) {
                    return false;
                }
            } else if (userObj instanceof CheckInvoiceItemListResult) {
                CheckInvoiceItemListResult item = (CheckInvoiceItemListResult) userObj;
                if (item.getPartNumber().equalsIgnoreCase("NA")) {
                    return false;
                }
            }
        }
        return super.isHyperLinkable(table, row, column);
    }

    @Override
    public String getText(Object value) {
        if (value instanceof PartPK) {
            PartPK pk = (PartPK) value;
            // Example: part number "A100" with type "P" is shown as "A100,P".
            return pk.getPartNumber() + "," + pk.getPartType();
        }
        return super.getText(value);
    }
}
