/*
 * Item table for an AR invoice, built once by the constructor from isCM. When isCM is true, the
 * quantity and date columns get returned titles, and the qtyOrdered and margin columns are left
 * out. Shipper and account columns appear only when isCM is false and the company is a China
 * account. Rows are BB2Node values holding AccountsReceivableItemVO objects. getDescriptionForRow
 * builds each row's description text, and ARItemDetailRenderer opens the item in a new tab when
 * its number is activated.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableItemVO;
import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.company.CompanySettingsUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.CompanySettingServerActionManager;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ControlledDecimalRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.HyperElementWithDescriptionTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartWithoutPARenderer;
import bb.gui.swing.renderer.ChartOfAccountRenderer;
import bb.gui.swing.renderer.CustomRenderer;
import bb.gui.swing.renderer.ShipperRenderer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import calralia.ElementAttribute;

public class ARInvoiceItemTable extends HyperElementWithDescriptionTable {
    public ARInvoiceItemTable(boolean isCM) {
        init(isCM);
    }

    private void init(boolean isCM) {
        String qtyTitle = AccountingUtil.getString("ARInvoiceItemTable.QtyShipped");
        String dateTitle = AccountingUtil.getString("ARInvoiceItemTable.DateShipped");
        // For example, isCM true swaps both titles to the QtyReturned and DateReturned keys, while
        // the same bb2.qtyShipped and bb2.dateShipped properties are still read.
        if (isCM) {
            qtyTitle = AccountingUtil.getString("ARInvoiceItemTable.QtyReturned");
            dateTitle = AccountingUtil.getString("ARInvoiceItemTable.DateReturned");
        }
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        // The item-number column's renderer is ARItemDetailRenderer, whose actionPerformed opens
        // that item's UI.
        attributes.add(HyperElementTable.createClientProperty("bb2.pk.invoiceItemNumber", AccountingUtil.getString("ARInvoiceItemTable.Item"), false, new ARItemDetailRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom", AccountingUtil.getString("ARInvoiceItemTable.PartNumber"), false, new BB2PartWithoutPARenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.partType", AccountingUtil.getString("ARInvoiceItemTable.PartType"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.revision", AccountingUtil.getString("ARInvoiceItemTable.Revision"), false, new CenteredRenderer()));
        if (!isCM) {
            attributes.add(HyperElementTable.createClientProperty("bb2.qtyOrdered", AccountingUtil.getString("ARInvoiceItemTable.QtyOrdered"), false, new RightRenderer()));
        }
        attributes.add(HyperElementTable.createClientProperty("bb2.qtyShipped", qtyTitle, false, new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.unit", AccountingUtil.getString("ARInvoiceItemTable.Unit"), false, new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.listPrice", AccountingUtil.getString("ARInvoiceItemTable.PriceUnit"), false, new ControlledDecimalRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.discount", AccountingUtil.getString("ARInvoiceItemTable.Discount"), false, new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.taxRate", AccountingUtil.getString("SalesTaxListResult.Tax"), false, new RightRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.arNet", AccountingUtil.getString("ARInvoiceItemTable.ExtPrice"), false, new NumberwithTwoRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.dateShipped", dateTitle, false, new DateRenderer()));

        // Both conditions must hold, so a China account showing isCM rows still gets no shipper or
        // account columns.
        if (!isCM && CompanySettingsUtil.isChinaAccount()) {
            attributes.add(HyperElementTable.createClientProperty("bb2.shipperNumber", AccountingUtil.getString("InvoiceItemListResult.Shipper"), false, new ShipperRenderer()));
            attributes.add(HyperElementTable.createClientProperty("bb2.accountNumber", AccountingUtil.getString("APItemListResult.ACCT"), false, new ChartOfAccountRenderer()));
        }

        attributes.add(HyperElementTable.createClientProperty("bb2.status", AccountingUtil.getString("ARInvoiceItemTable.Status"), false, new StatusRenderer()));

        if (!isCM) {
            // This composite column builds a MarginAndMarginPercent from the margin and
            // marginPercent fields. Its title includes the company currency, fetched from the
            // server manager when the table is built.
            attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):margin+marginPercent",
                    SalesUtil.getString("SalesOrderItemsTable.Margin", CompanySettingServerActionManager.getInstance().getCompanyCurrency()), false, new RightRenderer(), false, false, true));
        }


        // Attributes are tied to BB2Node, the same row type getDescriptionForRow receives.
        registerElementClassAttributes(BB2Node.class, attributes);
        initExtendColumn();
    }

    public Map<String, String> getDescriptionForRow(BB2Node node){
        // The node's user object has to be an AccountsReceivableItemVO, or this cast fails.
        AccountsReceivableItemVO itemVo = (AccountsReceivableItemVO)node.getUserObject();
        Map<String, String> result = new HashMap<String, String>();
        // The description is always put, even when null. Comments, notes and serials are added
        // only when ClientUtil.isNullObject reports a value.
        result.put(description, itemVo.getDescription());
        if(!ClientUtil.isNullObject(itemVo.getInvoiceComments())){
            result.put(comments, itemVo.getInvoiceComments());
        }
        if(!ClientUtil.isNullObject(itemVo.getInvoicePrivateNotes())){
            result.put(notes, itemVo.getInvoicePrivateNotes());
        }
        if(!ClientUtil.isNullObject(itemVo.getSerial())){
            result.put(serials, itemVo.getSerial());
        }
        return result;
    }


    /**
     * Renderer for the item-number column that turns a click into opening the item detail.
     */
    public static class ARItemDetailRenderer extends CenteredHyperRenderer implements CustomRenderer {
        public void actionPerformed(Component parent, Object value) {
            // The clicked value is cast to AccountsReceivableItemVO, so the column must supply the
            // item VO itself.
            AccountsReceivableItemVO item = (AccountsReceivableItemVO) value;
            ARInvoiceItemUI ui = new ARInvoiceItemUI();
            ui.setVO(item);
            // The new item UI opens as a tab on the shared main window instance.
            AbstractMainUI.getInstance().showTab(ui);
        }
    }
}
