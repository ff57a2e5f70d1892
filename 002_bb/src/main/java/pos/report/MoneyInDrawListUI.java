/*
 * Lists money in drawer per computer: cash, check, credit card and invoice totals, plus an overall
 * total. Row count, rows and the summary shown in the info pane come from three separate
 * CompanySettingServerActionManager calls. The table registers its columns for BB2Node elements,
 * each bound to a "bb2."-prefixed property.
 */
package pos.report;

import bb.common.MoneyInDrawResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.LeftRenderer;
import bb.gui.swing.NumberwithTwoRenderer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class MoneyInDrawListUI
        extends AbstractListUI {
    public int getTotalCount() throws ServerActionException {
        return CompanySettingServerActionManager.getInstance().
                getMoneyInDrawByComputerCount();
    }

    protected Class getVOClass() {
        return MoneyInDrawResult.class;
    }

    public Collection queryFromServer(int firstIndex, int maxLength) throws
            ServerActionException {
        // firstIndex and maxLength are not passed on, so the whole list comes back in one call
        // whatever page is asked for.
        return CompanySettingServerActionManager.getInstance().
                findMoneyInDrawByComputer();
    }

    protected boolean hasInfoPane() {
        return true;
    }

    /**
     * Only the first element of the totals list is used. A null or empty list gives null, and
     * MoneyInDrawerInfoPane.setData does nothing with null because it fails the instanceof test.
     */
    public Object getInfoPaneData() throws ServerActionException {
        List<MoneyInDrawResult> list = CompanySettingServerActionManager.
                getInstance().
                getMoneyInDrawByComputerTotal();
        if ( list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * A new info pane is created on each call.
     */
    public ListUIInfoPane getInfoPane() {
        return new MoneyInDrawerInfoPane();
    }

    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        table.setRowHeight(35);
        table.registerElementClassAttributes(BB2Node.class,
                                             getElementAttributes());
        table.initExtendColumn();
        return table;
    }

    private ArrayList<ElementAttribute> getElementAttributes() {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute> ();
        String prefix = "bb2.";

        att.add(HyperElementTable.createClientProperty(prefix + "computerId",
                CompanySettingsUtil.getString("MoneyInDrawListUI.ComputerId"),
                false,
                new LeftRenderer()));

        att.add(HyperElementTable.createClientProperty(prefix + "cashTotal",
                CompanySettingsUtil.getString("MoneyInDrawListUI.CashTotal"),
                false,
                NumberwithTwoRenderer.class.getName() +
                "@true"));

        att.add(HyperElementTable.createClientProperty(prefix +
                "checkTotal",
                CompanySettingsUtil.getString("MoneyInDrawListUI.CheckTotal"),
                false,
                NumberwithTwoRenderer.class.getName()
                + "@true"));

        att.add(HyperElementTable.createClientProperty(prefix + "ccTotal",
                CompanySettingsUtil.getString("MoneyInDrawListUI.CcTotal"),
                false,
                NumberwithTwoRenderer.class.getName() +
                "@true"));

        att.add(HyperElementTable.createClientProperty(prefix +
                "invoiceTotal",
                CompanySettingsUtil.getString("MoneyInDrawListUI.InvoiceTotal"),
                false,
                NumberwithTwoRenderer.class.getName()
                + "@true"));

        att.add(HyperElementTable.createClientProperty(prefix + "total",
                CompanySettingsUtil.getString("MoneyInDrawListUI.Total"),
                false,
                NumberwithTwoRenderer.class.getName() +
                "@true"));
        return att;
    }

}
