/*
 * Abstract list screen for ECR priority records that supplies the value-object class, a localized
 * header title and a lazily created action manager. It also makes column 0 of the table a
 * hyperlink that opens the detail view through that same manager.
 */
package bb.gui.eng.ecr;

import bb.common.ECRPriorityVO;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BaseListTable;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.HyperLinkAction;

import calralia.table.TTable;

public abstract class ECRPriorityListUI
    extends AbstractListUI {

    ECRPriorityActionManager actionManager = null;

    protected AbstractActionManager createActionManager() {
        // The manager is created on the first call and kept, so later calls, including the
        // hyperlink handler, get the same instance.
        if (actionManager == null) {
          actionManager = new ECRPriorityActionManager(this);
        }
        return actionManager;
    }

    public String getHeaderTitle() {
        return EngineeringUtil.getString("ECRPriorityListUI.ReturnText");
    }

    protected Class getVOClass() {
        return ECRPriorityVO.class;
    }

    public TTable createTable() {
        BaseListTable table = (BaseListTable) super.createTable();
        // The clicked row, column and value are not passed on; the detail action is fired with a
        // null event.
        table.setHyperAction(0, new HyperLinkAction() {
            public void hyperLinkClicked(int row, int col, Object value) {
                ECRPriorityActionManager actionManager = (ECRPriorityActionManager)
                    ECRPriorityListUI.this.getActionManager();
                // reuse the detail action
                actionManager.getDetailAction().actionPerformed(null);
            }
        });
        return table;
    }

}
