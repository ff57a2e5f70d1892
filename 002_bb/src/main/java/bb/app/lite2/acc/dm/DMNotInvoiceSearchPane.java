/*
 * Lists RTV shippers that have no debit memo yet. The pane takes no input: the list pages through
 * findRtvShippersWithoutDM and takes its total from getRtvShippersWithoutDMCount. createTable
 * replaces the list's table with a HyperElementTable whose eight columns are registered for
 * BB2Node rows, with renderers for the RTV, vendor, PO, amount and status columns.
 */
package bb.app.lite2.acc.dm;

import bb.gui.ServerActionException;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.BB2Node;
import bb.gui.base.ClientUI;
import bb.gui.server.AccountingServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberwithTwoRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.homepage.HomePageBaseSearchPane;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.RTVRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * Lists the RTV shippers that have no debit memo yet; opening one makes its debit memo.
 */
public class DMNotInvoiceSearchPane extends HomePageBaseSearchPane {

    public DMNotInvoiceSearchPane() {
        super(AccountingUtil.getString("DMNotInvoiceSearchPane.2RTVShippersWithoutDM"));
    }

    public ClientUI getSearchResultUI() throws ServerActionException {
        // With no search criteria, the only arguments the server calls receive are the paging
        // offsets.
        RTVShipperWithOutDebitMemoListUI ui = new RTVShipperWithOutDebitMemoListUI() {
            public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
                return AccountingServerActionManager.getInstance().findRtvShippersWithoutDM(firstIndex, length);
            }

            public int getTotalCount() throws ServerActionException {
                return AccountingServerActionManager.getInstance().getRtvShippersWithoutDMCount();
            }

            public String getHeaderTitle() {
                return AccountingUtil.getString("DMNotInvoiceSearchPane.RTVShippersWithoutDM");
            }

            // Builds the columns from scratch, so this table layout applies only to this list and
            // not to other RTV shipper lists.
            protected TTable createTable() {
                HyperElementTable table = new HyperElementTable();
                ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
                // Each property name is appended to the inherited prefix; the order in which the
                // attributes are added is the order of the columns.
                attributes.add(HyperElementTable.createClientProperty(prefix + "rtvShipperNumber", AccountingUtil
                        .getString("DMDetailUIGeneralPane.RTVShipper")));
                attributes.add(HyperElementTable.createClientProperty(prefix + "rtvNumber", AccountingUtil
                        .getString("DMDetailUIGeneralPane.RTV"), false, new RTVRenderer()));
                attributes.add(HyperElementTable.createClientProperty(prefix + "vendorId", AccountingUtil
                        .getString("AccountsPayableInfoVO.VendorId"), false, new VendorRenderer()));
                attributes.add(HyperElementTable.createClientProperty(prefix + "poNumber", AccountingUtil
                        .getString("DMNotInvoiceSearchPane.PO"), false, new PoRenderer()));
                attributes.add(HyperElementTable.createClientProperty(prefix + "currency", AccountingUtil
                        .getString("DMNotInvoiceSearchPane.Currency")));
                // The total and the amount due share NumberwithTwoRenderer, so both amounts
                // display in the same number format.
                attributes.add(HyperElementTable.createClientProperty(prefix + "apTotal", AccountingUtil
                        .getString("DMNotInvoiceSearchPane.Total"), false, new NumberwithTwoRenderer()));
                attributes.add(HyperElementTable.createClientProperty(prefix + "due", AccountingUtil
                        .getString("DMNotInvoiceSearchPane.Due"), false, new NumberwithTwoRenderer()));
                attributes.add(HyperElementTable.createClientProperty(prefix + "status", AccountingUtil
                        .getString("DMDetailUIGeneralPane.Status"), false, new StatusRenderer()));
                // The attributes are tied to the BB2Node class, so rows of that class are shown
                // with these columns; initExtendColumn runs only after this registration.
                table.registerElementClassAttributes(BB2Node.class, attributes);
                table.initExtendColumn();
                return table;
            }
        };
        // The window title is set here, while the list header comes from the getHeaderTitle
        // override above.
        ui.setTitle(AccountingUtil.getString("DMNotInvoiceSearchPane.RTVShippersWithoutDM"));
        return ui;
    }
}
