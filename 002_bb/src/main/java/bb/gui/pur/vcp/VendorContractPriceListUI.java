/*
 * Base of the vendor-contract search lists. The constructor flag picks the row type and so the
 * column set: contract-vendor rows show contract number, name, vendor ID and vendor name; contract
 * rows show number, name, currency, last change user and date, and status. getContractNumber reads
 * the contract number from either row type, which lets the nested action manager open or edit a
 * contract from any row. Subclasses supply the server queries.
 */
package bb.gui.pur.vcp;

import bb.common.VendorContractPriceVO;
import bb.common.VendorContractPriceVendorVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.sales.SalesUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.DocumentHyperRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * A list of vendor contract prices, or of contract vendors (a vendor's contracts); subclasses say
 * which to read. A contract opens in the window of the application's contract manager.
 */
@SuppressWarnings("serial")
public abstract class VendorContractPriceListUI extends AbstractListUI {

	/**
	 * Set in the constructor; createAttributes reads it whenever rebuildTable runs.
	 */
	private boolean vendorRows = false;

	/**
	 * vendorRows: the rows are VendorContractPriceVendorVO, else VendorContractPriceVO.
	 */
	public VendorContractPriceListUI(boolean vendorRows) {
		super(true);
		this.vendorRows = vendorRows;
		// createTable returns a table with no columns; the columns are registered here, after
		// vendorRows is set, by rebuildTable.
		rebuildTable();
	}

	private void rebuildTable() {
		// Rows are cleared before the column layout is registered.
		getTable().getDataBox().clear();
		getTable().registerElementClassAttributes(createAttributes());
		getTable().initExtendColumn();
	}

	public String getHeaderTitle() {
		return SalesUtil.getString("ContractPriceHomePageSearchContractPane.VendorContractprice");
	}

	protected AbstractActionManager createActionManager() {
		return new VendorContractPriceListActionManager(this);
	}

	protected TTable createTable() {
		return new HyperElementTable();
	}

	private ArrayList<ElementAttribute> createAttributes() {
		ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
		if (vendorRows) {
			// On contract-vendor rows the contract number sits inside the composite pk, next to
			// the vendor id.
			attributes.add(HyperElementTable.createClientProperty(prefix + "pk.contractNumber", SalesUtil.getString("ContractPriceUIGeneralPane.ContractNumber"), false, new CenteredRenderer()));
			attributes.add(HyperElementTable.createClientProperty(prefix + "contractName", SalesUtil.getString("ContractPriceUIGeneralPane.ContractName")));
			// The vendor ID column reads pk.id and shows it through VendorRenderer.
			attributes.add(HyperElementTable.createClientProperty(prefix + "pk.id", SalesUtil.getString("ContractPriceCustomerListUI.VendorID"), false, new VendorRenderer()));
			attributes.add(HyperElementTable.createClientProperty(prefix + "vendorInfo.name", SalesUtil.getString("ContractPriceCustomerListUI.VendorName")));
		} else {
			attributes.add(HyperElementTable.createClientProperty(prefix + "contractNumber", SalesUtil.getString("ContractPriceUIGeneralPane.ContractNumber"), false, new CenteredRenderer()));
			attributes.add(HyperElementTable.createClientProperty(prefix + "contractName", SalesUtil.getString("ContractPriceUIGeneralPane.ContractName")));
			attributes.add(HyperElementTable.createClientProperty(prefix + "currency", SalesUtil.getString("ContractPriceUIGeneralPane.Currency"), false, new CenteredRenderer()));
			attributes.add(HyperElementTable.createClientProperty(prefix + "lastChangeUser", PurchasingUtil.getString("VendorContractPriceUIGeneralPane.LastChangeUser")));
			attributes.add(HyperElementTable.createClientProperty(prefix + "lastChangeDate", PurchasingUtil.getString("VendorContractPriceUIGeneralPane.LastChangeDate"), false, new DateRenderer()));
			attributes.add(HyperElementTable.createClientProperty(prefix + "status", SalesUtil.getString("ContractPriceUIGeneralPane.Status"), false, new StatusRenderer()));
		}
		return attributes;
	}

	/**
	 * Returns null for any other row type, including a null row, and that null is passed on to the
	 * manager or server.
	 */
	static String getContractNumber(Object vo) {
		if (vo instanceof VendorContractPriceVO) {
			return ((VendorContractPriceVO) vo).getContractNumber();
		}
		if (vo instanceof VendorContractPriceVendorVO) {
			// A contract-vendor row yields its pk's contract number, so opening it shows the
			// contract, not the vendor.
			return ((VendorContractPriceVendorVO) vo).getPk().getContractNumber();
		}
		return null;
	}

	/**
	 * Opens, edits or deletes the contract of a row.
	 */
	static class VendorContractPriceListActionManager extends AbstractActionManager {

		VendorContractPriceListActionManager(AbstractListUI listUI) {
			super(listUI);
		}

		protected ClientUI getDetailUI(Object vo) throws ServerActionException {
			// Opening goes through the application's contract manager, so this returns null
			// instead of a window of its own.
			DocumentHyperRenderer.show(getListUI(), "pur.vcp.VendorContractPriceActionManager", "showDetailUI", getContractNumber(vo));
			return null;
		}

		protected ClientUI getEditUI(Object vo) throws ServerActionException {
			VendorContractPriceGeneralEditUI ui = new VendorContractPriceGeneralEditUI();
			// Reloads the contract by number, so even a contract-vendor row edits the full
			// contract record.
			ui.setVO(PurchasingServerActionManager.getInstance().getVendorContractPriceById(getContractNumber(vo)));
			return ui;
		}

		protected void deleteVO(Object vo) throws ServerActionException {
			// Only contract rows reach the server; for a contract-vendor row nothing is sent.
			if (vo instanceof VendorContractPriceVO) {
				PurchasingServerActionManager.getInstance().deleteVendorContractPrice((VendorContractPriceVO) vo);
			}
		}

		protected boolean isDeletable() {
			return true;
		}
	}
}
