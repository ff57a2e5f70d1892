/*
 * Extends the shared contract customer list so that clicking a value in the first column opens the
 * customer or vendor address for that value; subclasses still supply the paged server queries.
 */
package bb.app.lite2.sales.ccp;

import bb.app.lite2.addr.cv.CVAddressActionManager;
import bb.gui.base.BaseListTable;
import bb.gui.swing.HyperLinkAction;

import calralia.table.TTable;

public abstract class ContractPriceCustomerListUI extends
		bb.gui.sales.ccp.ContractPriceCustomerListUI {

	public ContractPriceCustomerListUI(ContractPriceDetailUI ui) {
		super(ui);

	}

	@Override
	public TTable createTable() {
		// The cast assumes the parent builds a BaseListTable, and only column 0 gets the hyperlink
		// action.
		final BaseListTable table = (BaseListTable) super.createTable();
		
		table.setHyperAction(0, new HyperLinkAction()
		{

			@Override
			public void hyperLinkClicked(int row, int col, Object value)
			{
				Object cellValue = table.getValueAt(row, 0);
				CVAddressActionManager.showCustomerVendorAddress(
						ContractPriceCustomerListUI.this, cellValue.toString(),
						false);
			}
		});
		return table;
	}
	

}
