package bb.app.lite2.pur.vcp;

import bb.common.VendorContractPriceItemVO;
import bb.gui.base.AbstractActionManager;

import calralia.table.TTable;

/**
 * The items of a vendor contract price in its detail UI (VendorContractPriceDetailUI), with the
 * actions of the lite2 edition; subclasses read the items.
 */
@SuppressWarnings("serial")
public abstract class VendorContractPriceItemListUI extends bb.gui.pur.vcp.VendorContractPriceItemListUI {

	/**
	 * The detail UI that shows the list.
	 */
	final VendorContractPriceDetailUI ui;

	public VendorContractPriceItemListUI(VendorContractPriceDetailUI ui) {
		super(ui);
		// Also kept in a package field, so classes of this package can reach the detail UI from
		// the list.
		this.ui = ui;
	}

	protected Class getVOClass() {
		return VendorContractPriceItemVO.class;
	}

	protected AbstractActionManager createActionManager() {
		// The lite2 actions work on this list.
		return new VendorContractPriceItemActionManager(this);
	}

	/**
	 * Public: the print generator of the detail UI prints the items with the columns of this
	 * table.
	 */
	public TTable createTable() {
		return super.createTable();
	}
}
