/*
 * Holds the customer address block of the invoice window in a three-column grid; the customer pane
 * is the only component and takes the first cell.
 */
package bb.app.lite2.acc.ar;

import bb.common.AccountsReceivableVO;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.OrderAddressPane;

import java.awt.GridLayout;

import javax.swing.JPanel;

public class ARInvoiceUIAddressPane extends JPanel
{

	GridLayout layout = new GridLayout();

	OrderAddressPane customerPane = new OrderAddressPane();

	public ARInvoiceUIAddressPane()
	{
		this.init();
	}

	private void init()
	{
		layout.setColumns(3);
		layout.setHgap(0);
		layout.setVgap(0);
		this.setLayout(layout);
		customerPane.setTitle(AccountingUtil
				.getString("ARInvoiceUIAddressPane.CustomerTitle"));

		add(customerPane, null);
	}

	public void setVO(AccountsReceivableVO vo)
	{
		// vo must be non-null, and only its customer address info is passed on.
		customerPane.setVO(vo.getCustomerAddressInfo());
	}

}
