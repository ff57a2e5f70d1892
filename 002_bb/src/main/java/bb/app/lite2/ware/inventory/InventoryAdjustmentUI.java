package bb.app.lite2.ware.inventory;

import bb.common.InventoryAdjustmentDetailResult;

/**
 * Shows the adjustment just made to a part: the last adjustment of its adjustment detail.
 */
public class InventoryAdjustmentUI extends InventoryAdjustmentDetailUI {

    public void setVO(InventoryAdjustmentDetailResult result) {
        // A null result, or one without a last adjustment, leaves the view as it was.
        if (result != null && result.getLastAdjustment() != null)
            setVO(result.getLastAdjustment());
    }
}
