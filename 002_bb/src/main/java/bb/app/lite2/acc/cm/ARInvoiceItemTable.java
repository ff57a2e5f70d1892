/*
 * Item table for an AR invoice, or for a credit memo when the constructor flag is true. The flag
 * chooses both the labels and the columns. Shipped quantity and date are relabelled as returned,
 * and the quantity-ordered, shipper, account and margin columns are left out. Each row is a
 * BB2Node whose user object is an AccountsReceivableItemVO. That item supplies the description
 * lines shown under the row and the record opened from the item-number link.
 */
package bb.app.lite2.acc.cm;

import bb.app.lite2.acc.ar.ARInvoiceItemUI;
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

    public ARInvoiceItemTable(boolean isCMItem) {
        init(isCMItem);
    }

    private void init(boolean isCMItem) {
        // Labels default to invoice wording and are swapped for credit-memo items. The same
        // qtyShipped and dateShipped properties back both versions.
        String qtyLabel = AccountingUtil.getString("ARInvoiceItemTable.QtyShipped");
        String dateLabel = AccountingUtil.getString("ARInvoiceItemTable.DateShipped");

        if (isCMItem) {
            qtyLabel = AccountingUtil.getString("ARInvoiceItemTable.QtyReturned");
            dateLabel = AccountingUtil.getString("ARInvoiceItemTable.DateReturned");
        }

        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        att.add(HyperElementTable.createClientProperty("bb2.pk.invoiceItemNumber", AccountingUtil.getString("ARInvoiceItemTable.Item"), false, new ARItemDetailRenderer()));
        // This key names the BB2Part class and its partNumber, partType and partFrom fields, so
        // the part renderer gets one combined value instead of a single field.
        att.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.BB2Part:partNumber+partType+partFrom",
                AccountingUtil.getString("ARInvoiceItemTable.PartNumber"), false, new BB2PartWithoutPARenderer()));
        att.add(HyperElementTable.createClientProperty("bb2.partType", AccountingUtil.getString("ARInvoiceItemTable.PartType"), false, new CenteredRenderer()));

        // Column count example: a credit memo gets 11 columns, an invoice 13, and an invoice under
        // a China account 15.
        if (!isCMItem) {
            att.add(HyperElementTable.createClientProperty("bb2.qtyOrdered", AccountingUtil.getString("ARInvoiceItemTable.QtyOrdered"), false, new RightRenderer()));
        }

        att.add(HyperElementTable.createClientProperty("bb2.qtyShipped", qtyLabel, false, new RightRenderer()));

        att.add(HyperElementTable.createClientProperty("bb2.unit", AccountingUtil.getString("ARInvoiceItemTable.Unit"), false, new CenteredRenderer()));
        att.add(HyperElementTable.createClientProperty("bb2.listPrice", AccountingUtil.getString("ARInvoiceItemTable.PriceUnit"), false, new ControlledDecimalRenderer()));
        att.add(HyperElementTable.createClientProperty("bb2.discount", AccountingUtil.getString("ARInvoiceItemTable.Discount"), false, new RightRenderer()));
        att.add(HyperElementTable.createClientProperty("bb2.taxRate", AccountingUtil.getString("SalesTaxListResult.Tax"), false, new RightRenderer()));
        att.add(HyperElementTable.createClientProperty("bb2.arNet", AccountingUtil.getString("ARInvoiceItemTable.ExtPrice"), false, new NumberwithTwoRenderer()));
        att.add(HyperElementTable.createClientProperty("bb2.dateShipped", dateLabel, false, new DateRenderer()));
        if(!isCMItem) {
            // The shipper and account columns exist only for invoice items when the company is set
            // up as a China account.
            if(CompanySettingsUtil.isChinaAccount()){
                att.add(HyperElementTable.createClientProperty("bb2.shipperNumber", AccountingUtil.getString("InvoiceItemListResult.Shipper"), false, new ShipperRenderer()));
                att.add(HyperElementTable.createClientProperty("bb2.accountNumber", AccountingUtil.getString("APItemListResult.ACCT"), false, new ChartOfAccountRenderer()));
            }
        }

        att.add(HyperElementTable.createClientProperty("bb2.status", AccountingUtil.getString("ARInvoiceItemTable.Status"), false, new StatusRenderer()));
        if(!isCMItem) {
            // The margin column combines margin and marginPercent into one MarginAndMarginPercent
            // value built from two BigDecimals. Its header includes the company currency, which is
            // read through CompanySettingServerActionManager every time the table is built.
            att.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.MarginAndMarginPercent(java.math.BigDecimal,java.math.BigDecimal):margin+marginPercent",
                    SalesUtil.getString("SalesOrderItemsTable.Margin", CompanySettingServerActionManager.getInstance().getCompanyCurrency()), false,
                    new RightRenderer(), false, false, true));
        }
        // The columns take effect only once registered for BB2Node rows. initExtendColumn is then
        // called after registration, in the same order used in SalesOrderwithPrepayListUI.
        registerElementClassAttributes(BB2Node.class, att);
        initExtendColumn();

    }

    /**
     * The description entry is always put, even when empty. Comments and private notes are added
     * only when ClientUtil.isNullObject reports a value. The keys are the inherited description,
     * comments and notes fields. The cast requires every row's user object to be an
     * AccountsReceivableItemVO.
     */
    public Map<String, String> getDescriptionForRow(BB2Node node) {
        AccountsReceivableItemVO itemVo = (AccountsReceivableItemVO) node.getUserObject();
        Map<String, String> hm = new HashMap<String, String>();
        hm.put(this.description, itemVo.getDescription());
        if (!ClientUtil.isNullObject(itemVo.getInvoiceComments())) {
            hm.put(this.comments, itemVo.getInvoiceComments());
        }
        if (!ClientUtil.isNullObject(itemVo.getInvoicePrivateNotes())) {
            hm.put(this.notes, itemVo.getInvoicePrivateNotes());
        }
        return hm;
    }


    /**
     * Link renderer for the item-number column. It casts the row object to
     * AccountsReceivableItemVO and opens it in a new ARInvoiceItemUI tab in the main window.
     */
    public static class ARItemDetailRenderer extends CenteredHyperRenderer implements CustomRenderer {
        public void actionPerformed(Component table, Object rowDataVO) {
            AccountsReceivableItemVO item = (AccountsReceivableItemVO) rowDataVO;
            ARInvoiceItemUI ui = new ARInvoiceItemUI();
            ui.setVO(item);
            AbstractMainUI.getInstance().showTab(ui);
        }
    }
}
