/*
 * Lists, page by page, the open purchase orders that have a prepayment and whose number matches
 * the typed text, and makes each order's number a link. Clicking the link opens the screen that
 * makes that order's payable prepayment. The count and each page are fetched with the same text,
 * so the pager's total matches the rows it loads.
 */
package bb.gui.acc.apprepay;

import bb.app.lite2.pur.po.PurchaseOrderActionManager;
import bb.common.PurchaseOrderListResult;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.acc.AccountingListUI;
import bb.gui.acc.AccountingUtil;
import bb.gui.base.ClientUI;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.ActionRenderer;
import bb.gui.swing.CenteredHyperRenderer;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.awt.Component;
import java.util.Collection;

import javax.swing.table.TableCellRenderer;

/**
 * The open purchase orders with a prepayment whose number is like the text; the number of one
 * makes its payable prepayment.
 */
public class APPrepayHomePageSearchPOWithPrepayWithoutPayable extends HomePageSingleTextFieldSearchPane {

	public APPrepayHomePageSearchPOWithPrepayWithoutPayable() {
		super(AccountingUtil.getString("APPrepayHomePageSearchPOWithPrepayWithoutPayable.SearchPOwithPrepay"), true);
		// The field starts filled with the prefix built from "P" and the year, ready for the user
		// to complete.
		getTextField().setText(ClientUtil.getSearchPrefixWithYear("P"));
	}

	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
		// The names are properties of PurchaseOrderListResult, one column each, in this order.
		AccountingListUI ui = new AccountingListUI(PurchaseOrderListResult.class, new String[] { "poNumber", "poDate",
				"vendorId", "vendorName", "buyerName", "requester", "poStatus", "apPrepay", "apPrepayGl" }) {
			// Loads only the rows from firstIndex, at most length of them, for the page being
			// shown.
			public Collection queryFromServer(int firstIndex, int length) throws ServerActionException {
				return PurchasingServerActionManager.getInstance().findOpenPurchaseOrderWithPrepay(input, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				// Gives the total the pager divides into pages.
				return PurchasingServerActionManager.getInstance().getOpenPurchaseOrderWithPrepayCount(input);
			}

			protected TableCellRenderer getRenderer(String property) {
				// Only the order number column gets the link renderer; every other column keeps
				// the list's default.
				if (property.equals("poNumber")) {
					return new MakePayableWithPORenderer();
				}
				return super.getRenderer(property);
			}
		};
		ui.setTitle(AccountingUtil.getString("APPrepayHomePageSearchPOWithPrepayWithoutPayable.POwithPrepay"));
		ui.setHeaderTitle(AccountingUtil.getString("APPrepayHomePageSearchPOWithPrepayWithoutPayable.POwithPrepay") + " " + input);
		return ui;
	}

	/**
	 * The purchase order number, which makes the order's payable prepayment.
	 */
	public static class MakePayableWithPORenderer extends CenteredHyperRenderer implements ActionRenderer {
		public void actionPerformed(Component table, Object value) {
			// The cell value is the order number, turned into text to open the screen that makes
			// the prepayment.
			PurchaseOrderActionManager.showMakePurchaseOrderPrepayUI(table, value.toString());
		}
	}
}
