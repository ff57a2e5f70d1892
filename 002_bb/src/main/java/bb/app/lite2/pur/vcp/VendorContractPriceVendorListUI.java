/*
 * Shows vendor contract price records (VendorContractPriceVendorVO) in a generic AbstractListUI.
 * Quick search sends the typed text as an address id to the purchasing server action manager,
 * which returns a total count and the rows for one page. createTable sets up the vendor columns,
 * and getActionManager binds a new VendorContractPriceVendorActionManager to this list.
 */
package bb.app.lite2.pur.vcp;

import bb.common.VendorContractPriceVendorVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class VendorContractPriceVendorListUI extends AbstractListUI{

    /**
     * Detail UI passed to the constructor; this class only stores it.
     */
    VendorContractPriceDetailUI ui = null;

    public VendorContractPriceVendorListUI(VendorContractPriceDetailUI ui) {
       this.ui = ui;
    }

    public String getHeaderTitle() {
	return "Contract Price Vendors";
    }

    protected Class getVOClass() {
	return VendorContractPriceVendorVO.class;
    }

    /**
     * The search text goes to the server as the address id, and firstIndex and length pass through
     * unchanged as the page window.
     */
    public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
	return PurchasingServerActionManager.getInstance().findVendorContractsByAddressId(searchText, firstIndex,length);
    }

    public int getCountOnQuickSearch(String searchText) throws ServerActionException {
	return PurchasingServerActionManager.getInstance().getVendorContractsByAddressIdCount(searchText);
    }

    public String getQuickSearchTitle(String searchText) {
	// The search text follows the localized label with no separator, so it must be part of how
	// that label reads.
	return SalesUtil.getString("ContractPriceHomePageSearchContractPane.VendorContractprice")+searchText;
    }

    public TTable createTable(){
	HyperElementTable table = new HyperElementTable();
	ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        // Each column key starts with "bb2." and is registered for BB2Node rows, so the keys are
        // read from that node.
        String prefix = "bb2.";
	// Only the vendor id column has a custom renderer, VendorRenderer. Every column passes false
	// as its third argument; the editable price column in AddBOMToContractPriceUI passes true
	// there.
	att.add(HyperElementTable.createClientProperty(prefix+"vendorInfo.id",
                                SalesUtil.getString("ContractPriceCustomerListUI.VendorID"), false, new VendorRenderer()));
	att.add(HyperElementTable.createClientProperty(prefix+"vendorInfo.name",
                                  SalesUtil.getString("ContractPriceCustomerListUI.VendorName"), false));
	att.add(HyperElementTable.createClientProperty(prefix+"vendorInfo.city",
                            SalesUtil.getString("ContractPriceCustomerListUI.City"), false));
	att.add(HyperElementTable.createClientProperty(prefix+"vendorInfo.state",
                            SalesUtil.getString("ContractPriceCustomerListUI.State"), false));
	att.add(HyperElementTable.createClientProperty(prefix+"vendorInfo.country",
                          SalesUtil.getString("ContractPriceCustomerListUI.Country"), false));
	att.add(HyperElementTable.createClientProperty(prefix+"vendorInfo.address",
                        SalesUtil.getString("ContractPriceCustomerListUI.Address"), false));
	att.add(HyperElementTable.createClientProperty(prefix+"vendorInfo.comments",
                            SalesUtil.getString("ContractPriceCustomerListUI.Comments"), false));
	// The attributes are registered before initExtendColumn, so that call runs on the finished
	// column set.
	table.registerElementClassAttributes(BB2Node.class, att);
	table.initExtendColumn();
        return table;
    }

    public AbstractActionManager getActionManager() {
	// Each call creates a new action manager bound to this list.
	return new VendorContractPriceVendorActionManager(this);
    }
}
