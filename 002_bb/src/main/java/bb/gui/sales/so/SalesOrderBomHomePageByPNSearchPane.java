/*
 * Finds the sales order items whose sales BOM includes a given part number. getSearchResultUI
 * requires a non-empty, trimmed part number. It then returns a SalesOrderItemListUI subclass that
 * overrides only the fetch, the count and the header title, and takes its table layout from
 * SalesOrderItemListUI.
 */
package bb.gui.sales.so;

import bb.app.lite2.sales.so.SalesOrderItemListUI;
import bb.gui.ClientUtil;
import bb.gui.CommonUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.PartNumberBrowsePane;
import bb.gui.swing.homepage.HomePageMultiRowSearchPane;

import java.util.Collection;

import javax.swing.JComponent;

/**
 * Home page search of the sales order items whose sales BOM uses a part number.
 */
public class SalesOrderBomHomePageByPNSearchPane extends HomePageMultiRowSearchPane {

	public SalesOrderBomHomePageByPNSearchPane() {
		super(new String[] { SalesUtil.getString("SalesOrderBomHomePageByPNSearchPane.PartNumber") },
				new JComponent[] { new PartNumberBrowsePane() },
				SalesUtil.getString("SalesOrderBomHomePageByPNSearchPane.2SearchSOBomByPN"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		ClientUtil.trimWindowTextFields(this);
		final String partNumber = ((PartNumberBrowsePane) getInputComponent(0)).getText().trim();
		// An empty part number shows a message and returns null, so no server call is made; the
		// message key comes from SalesOrderHomePageByPNSearchPane's text set.
		if (partNumber == null || partNumber.length() == 0) {
			CommonUI.showMessage(this, SalesUtil.getString("SalesOrderHomePageByPNSearchPane.MissingPartNumber"));
			return null;
		}
		SalesOrderItemListUI ui = new SalesOrderItemListUI() {

			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				// Both the fetch and the count filter only by the captured part number, so the
				// total matches the pages.
				return SalesServerActionManager.getInstance().findSalesOrderBomItemsByPartNumber(partNumber, firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getSalesOrderBomItemsCountByPartNumber(partNumber);
			}

			public String getHeaderTitle() {
				// The header and the window title carry the same text: the title string, a space,
				// and the part number.
				return SalesUtil.getString("SalesOrderBomHomePageByPNSearchPane.Title") + " " + partNumber;
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderBomHomePageByPNSearchPane.Title") + " " + partNumber);
		return ui;
	}
}
