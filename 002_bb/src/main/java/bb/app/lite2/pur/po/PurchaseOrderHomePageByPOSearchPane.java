/*
 * Opens a list of open purchase orders for text typed into one field, which starts out as
 * ClientUtil.getSearchPrefixWithYear("P"). getSearchResultUI binds the list's paging and count to
 * the open-order queries for that input, lets quick search rerun the same queries with new text,
 * and adds an All PO button that opens a second, unfiltered list in a new tab.
 */
package bb.app.lite2.pur.po;

import bb.gui.AbstractMainUI;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.ClientUI;
import bb.gui.base.ListUIOperationButton;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

/**
 * Queries unfinished PO from the server.
 * 
 */

public class PurchaseOrderHomePageByPOSearchPane extends HomePageSingleTextFieldSearchPane {
	public PurchaseOrderHomePageByPOSearchPane() {
		super(PurchasingUtil.getString("PurchaseOrderHomePageByPOSearchPane.SearchOPENPO"), true);
		getTextField().setText(ClientUtil.getSearchPrefixWithYear("P"));
	}
	
	/**
	 * input is final so the anonymous list reuses it on every page and count request; the instance
	 * initializer also puts it into the operation pane's search text.
	 */
	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {										
		PurchaseOrderListUI ui = new PurchaseOrderListUI(false) {
			{
				super.getOperationPane().setSearchText(input);
			}
			
			public Collection queryFromServer(int firstIndex, int length)
					throws ServerActionException {
				return PurchasingServerActionManager.getInstance()
						.findOpenPurchaseOrder(input, firstIndex, length);
			}

			public int getTotalCount() throws ServerActionException {
				return PurchasingServerActionManager.getInstance()
						.getOpenPurchaseOrderCount(input);
			}

			// Quick search runs the same open-order count and page queries as the main list, only
			// with the newly typed text in place of input.
			public int getCountOnQuickSearch(String searchText) throws ServerActionException {
				return PurchasingServerActionManager.getInstance().getOpenPurchaseOrderCount( searchText) ;
			}

			public Collection getDataOnQuickSearch(String searchText, int firstIndex,
					int length) throws ServerActionException {
				return PurchasingServerActionManager.getInstance().findOpenPurchaseOrder(searchText, firstIndex, length) ;
			}

			public String getQuickSearchTitle(String searchText) {
				return PurchasingUtil.getString("PurchaseOrderHomePageByPOSearchPane.Title");
			}			
		} ;
		
		ListUIOperationButton btn = new ListUIOperationButton(
				PurchasingUtil.getString("PurchaseOrderHomePageByPOSearchPane.AllPO"));
		ui.getOperationPane().addRelationButton(btn);
		btn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each button press builds a fresh list over all purchase orders, titled like the
				// search list with an empty string filled into the header-title message, and shows
				// it as a tab.
				PurchaseOrderListUI ui = new PurchaseOrderListUI(false) {

					public Collection queryFromServer(int firstIndex, int length)
							throws ServerActionException {
						return  PurchasingServerActionManager.getInstance()
								.findAllPurchaseOrders(firstIndex, length);
					}

					public int getTotalCount() throws ServerActionException {
						return PurchasingServerActionManager.getInstance()
								.getAllPurchaseOrdersCount();
					}

					
				};
				ui.setTitle(PurchasingUtil.getString("PurchaseOrderHomePageByPOSearchPane.Title"));			
				ui.setHeaderTitle(PurchasingUtil.getString("PurchaseOrderHomePageByPOSearchPane.HeaderTitle", ""));
				AbstractMainUI.getInstance().showTab( ui ) ;
			}
		});
		ClientUtil.setupWindow(btn);
		ui.setTitle(PurchasingUtil.getString("PurchaseOrderHomePageByPOSearchPane.Title"));			
		// The header title is the same message with input filled in.
		ui.setHeaderTitle(PurchasingUtil.getString("PurchaseOrderHomePageByPOSearchPane.HeaderTitle", input) ) ;
		return ui;
	}
}
