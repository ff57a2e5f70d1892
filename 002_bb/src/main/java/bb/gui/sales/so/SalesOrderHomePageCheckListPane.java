/*
 * Opens a paged list of open sales orders that have not been reviewed. getSearchResultUI returns a
 * SalesOrderListUI whose page query and count query both go to the server with the same first
 * argument. Its header and window title use the same string key.
 */
package bb.gui.sales.so;

import bb.app.lite2.sales.so.SalesOrderListUI;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.homepage.HomePageBaseSearchPane;

import java.util.Collection;

/**
 * Home page check list: the open sales orders that are not reviewed yet.
 */
public class SalesOrderHomePageCheckListPane extends HomePageBaseSearchPane {

	public SalesOrderHomePageCheckListPane() {
		super(SalesUtil.getString("SalesOrderHomePageCheckListPane.2CheckList"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		SalesOrderListUI ui = new SalesOrderListUI() {

			// Called with the first row index and the page size; each page is fetched from the
			// server when it is needed.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findOpenNotReviewedSalesOrders("", firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getOpenNotReviewedSalesOrdersCount("");
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("SalesOrderHomePageCheckListPane.Title");
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageCheckListPane.Title"));
		return ui;
	}
}
