/*
 * Opens the user's print list as a paged sales order list. getSearchResultUI returns an anonymous
 * SalesOrderListUI that fetches each page with findMyPrintList and gets the total from
 * getMyPrintListCount. The header and window title come from one string key.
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
 * Home page search of the sales orders in the user's print list.
 */
public class SalesOrderHomePageMyPrintList extends HomePageBaseSearchPane {

	public SalesOrderHomePageMyPrintList() {
		super(SalesUtil.getString("SalesOrderHomePageMyPrintList.2MyPrintList"));
	}

	public ClientUI getSearchResultUI() throws ServerActionException {
		SalesOrderListUI ui = new SalesOrderListUI() {

			// No user is passed from here; findMyPrintList and getMyPrintListCount take only
			// paging arguments or none.
			public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
				return SalesServerActionManager.getInstance().findMyPrintList(firstIndex, maxLength);
			}

			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getMyPrintListCount();
			}

			public String getHeaderTitle() {
				return SalesUtil.getString("SalesOrderHomePageMyPrintList.Title");
			}
		};
		ui.setTitle(SalesUtil.getString("SalesOrderHomePageMyPrintList.Title"));
		return ui;
	}
}
