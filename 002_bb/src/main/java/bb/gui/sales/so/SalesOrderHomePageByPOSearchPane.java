/*
 * Lists the sales orders, not the items, that carry one customer PO. getSearchResultUI requires a
 * non-empty, trimmed PO. It returns a SalesOrderListUI subclass whose fetch and count both filter
 * only by that PO.
 */
package bb.gui.sales.so;

import bb.app.lite2.sales.so.SalesOrderListUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTextField;

/**
 * Home page search of the sales orders of a customer PO.
 */
public class SalesOrderHomePageByPOSearchPane extends HomePageMultiRowSearchPane {

	public SalesOrderHomePageByPOSearchPane() {
		super(new String[] { SalesUtil.getString("SalesOrderHomePageByPOSearchPane.CustomerPO") },
				new JComponent[] { new JTextField() },
				SalesUtil.getString("SalesOrderHomePageByPOSearchPane.2SearchSOByCustomerPO"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		final String customerPO = ((JTextField) getInputComponent(0)).getText().trim();
		// An empty PO shows a message and returns null, so the server is never asked.
		if (customerPO == null || customerPO.length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("SalesOrderHomePageByPOSearchPane.MissingCustomerPO"));
			return null;
		}
		SalesOrderListUI ui = new SalesOrderListUI() {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// firstIndex and maxLength come from the list UI; the count call below uses the
				// same PO, so the paging and the total agree.
				return SalesServerActionManager.getInstance().findSalesOrdersByCustomerPo(customerPO, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSalesOrdersCountByCustomerPo(customerPO);
			}

			public String getHeaderTitle() {
				// The header is the AllSO text followed by a space and the PO, the same string
				// that is set as the window title.
				return SalesUtil.getString("SalesOrderHomePageByPOSearchPane.AllSO") + " " + customerPO;
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageByPOSearchPane.AllSO") + " " + customerPO);
		return ui;
	}
}
