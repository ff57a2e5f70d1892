/*
 * Base list screen for inventory cycle count worksheets: it removes the quick search pane and
 * shows InventoryCycleResult rows under a localized title.
 */
package bb.app.lite2.ware.inventory;

import bb.common.InventoryCycleResult;
import bb.gui.base.AbstractListUI;
import bb.gui.ware.WareHouseUtil;

public abstract class InventoryCycleCountListUI extends AbstractListUI {

    public InventoryCycleCountListUI() {
        getOperationPane().deleteQuickSearchPane();
    }

    public String getHeaderTitle() {
        return WareHouseUtil.getString("InventoryCycleCountListUI.InventoryCycleCountWorkSheett");
    }

    protected Class getVOClass() {
        return InventoryCycleResult.class;
    }
}
