/*
 * Abstract list of customer instructions. Subclasses supply the server queries, while this class
 * fixes the row type to CustomerInstructionVO and creates a CustomerInstructionActionManager for
 * list actions. It also turns the first column into a link that opens a detail window.
 */
package bb.gui.sales.control;

import bb.common.CustomerInstructionVO;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BaseListTable;
import bb.gui.sales.SalesUtil;
import bb.gui.swing.HyperLinkAction;

import calralia.table.TTable;

public abstract class CustomerInstructionListUI extends AbstractListUI {
    CustomerInstructionActionManager actionManager = new CustomerInstructionActionManager(this);

    /**
     * Creates the action manager for this list.
     */
    protected AbstractActionManager createActionManager() {
        return new CustomerInstructionActionManager(this);
    }
    
    public String getHeaderTitle() {
        return SalesUtil.getString("SOReviewListUI.ReturnText");
    }
    
    protected Class getVOClass() {
        return CustomerInstructionVO.class;
    }

    public TTable createTable() {
        // The cast requires the base createTable to return a BaseListTable.
        BaseListTable table = (BaseListTable) super.createTable();
        // Column 0 becomes a hyperlink. The click ignores row, col and value and runs the
        // manager's detail action with a null event, so that action alone picks what to show.
        table.setHyperAction(0, new HyperLinkAction() {
			public void hyperLinkClicked(int row, int col, Object value) {
				 
				   CustomerInstructionActionManager actionManager = (CustomerInstructionActionManager) getActionManager();
		           actionManager.getDetailAction().actionPerformed(null);
			}
        });
        return table;
    }
}
