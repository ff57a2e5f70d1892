/*
 * Paged list of all cashiers, built on AbstractListUI. Rows come from queryFromServer and the
 * count from getTotalCount. They are shown in a HyperElementTable with cashier, last-name and
 * first-name columns, and row actions go to a CashierActionManage bound to this list.
 */
package pos.setting;

import bb.common.CashierVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;

import java.util.ArrayList;
import java.util.Collection;

import pos.swing.CashierRenderer;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class CashierListUI extends AbstractListUI {
    public CashierListUI() {    	
		// The search button is hidden; the query below takes no filter, only a range.
		this.getOperationPane().getSearchButton().setVisible(false);	
    }
	
    /**
     * @see bb.gui.base.AbstractListUI#createActionManager()
     */
    protected AbstractActionManager createActionManager() {
        return new CashierActionManage(this);
    }

    /**
     * @see bb.gui.base.AbstractListUI#getVOClass()
     */
    protected Class getVOClass() {
        return CashierVO.class;
    }

    /**
     * @see bb.gui.base.AbstractListUI#queryFromServer(int, int)
     */
    public Collection queryFromServer(int from, int max)
            throws ServerActionException {
        // The range arguments go straight to the server unchanged, and no filter is applied.
        return CompanySettingServerActionManager.getInstance().findAllCashier(from, max);
    }

    /**
     * @see bb.gui.base.AbstractListUI#getTotalCount()
     */
    public int getTotalCount() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().getAllCashierCount();
    }

    /**
     * @see bb.gui.base.AbstractListUI#createTable()
     */
    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        // The column definitions are registered against BB2Node, so rows of that element class are
        // drawn with them.
        table.registerElementClassAttributes(BB2Node.class, initTableAttribute());
        table.initExtendColumn();

        return table;
    }

    private ArrayList<ElementAttribute> initTableAttribute() {
        ArrayList<ElementAttribute> arr = new ArrayList<ElementAttribute>();
        // Each property key is this prefix plus a field name, for example bb2.cashier for the
        // first column. All three columns pass false and differ only in renderer: the cashier
        // column uses CashierRenderer and the name columns use CenteredRenderer.
        String prefix = "bb2.";
        arr.add(HyperElementTable.createClientProperty(prefix+"cashier", CompanySettingsUtil.getString("CashierListUI.Cashier"),
                false, new CashierRenderer()));
        arr.add(HyperElementTable.createClientProperty(prefix+"lastName", CompanySettingsUtil.getString("CashierListUI.LastName"),
                false, new CenteredRenderer()));
        arr.add(HyperElementTable.createClientProperty(prefix+"firstName", CompanySettingsUtil.getString("CashierListUI.FirstName"),
                false, new CenteredRenderer()));
        
        return arr;
    }
}
