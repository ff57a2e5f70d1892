package bb.app.lite2.ware.inventory;

import bb.common.RollUPPartStandardCostResult;
import bb.gui.ServerActionException;
import bb.gui.server.EngServerActionManager;

import java.util.Collection;
import java.util.HashSet;

/**
 * The BOM parts whose part number starts with the text given, to roll their standard costs up
 * from their items.
 */
public class RollUpListUI extends RollupUI {

    public RollUpListUI(String partNumber) throws ServerActionException {
        // The server query runs before the UI is built. A ServerActionException means no UI is
        // made.
        super(findParts(partNumber));
    }

    /**
     * A null collection from the server gives an empty set. Results equal by equals() are kept
     * once.
     */
    private static HashSet<RollUPPartStandardCostResult> findParts(String partNumber) throws ServerActionException {
        Collection<RollUPPartStandardCostResult> parts = EngServerActionManager.getInstance().findRollUpPartStandardCost(partNumber);
        HashSet<RollUPPartStandardCostResult> result = new HashSet<RollUPPartStandardCostResult>();
        if (parts != null)
            result.addAll(parts);
        return result;
    }
}
