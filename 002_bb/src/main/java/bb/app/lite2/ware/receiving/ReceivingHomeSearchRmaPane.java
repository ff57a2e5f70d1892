/*
 * Searches open RMAs by number and lists them for receiving. The anonymous RmaReceivingListUI
 * fetches rows and totals from SalesServerActionManager with the captured input, and supplies an
 * RmaActionManager for its actions. It also builds its own HyperElementTable with eight RMA
 * columns. Column labels come from SalesUtil, except the first, which uses a WareHouseUtil string.
 */
package bb.app.lite2.ware.receiving;

import bb.app.lite2.sales.rma.RmaActionManager;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.ClientUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.SalesServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ColorfulRenderer;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.InvoiceRenderer;
import bb.gui.ware.WareHouseUtil;
import bb.gui.ware.receiving.RmaReceivingListUI;

import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class ReceivingHomeSearchRmaPane extends HomePageSingleTextFieldSearchPane {

	public ReceivingHomeSearchRmaPane() {
		super(WareHouseUtil.getString("ReceivingHomeSearchRmaPane.2SearchRMA"), true);
		// The field starts with the year-based prefix ClientUtil returns for "RMA".
		getTextField().setText(ClientUtil.getSearchPrefixWithYear("RMA"));
	}

	@Override
	protected ClientUI getSearchResultUI(final String input) throws ServerActionException {
		RmaReceivingListUI ui= new RmaReceivingListUI(){

			@Override
			public Collection queryFromServer(int start,int item_count) throws ServerActionException {
				// Both queries use the same final input, so the rows and the total describe the
				// same search.
				return SalesServerActionManager.getInstance().findOpenRMAs(input, start, item_count);
			}

			@Override
			public int getTotalCount() throws ServerActionException {
				return SalesServerActionManager.getInstance().getOpenRMAsCount(input);
			}

			@Override
			protected AbstractActionManager createActionManager() {
				// The action manager is given this list instance as its argument.
				return new RmaActionManager(this);
			}
			@Override
			public TTable createTable() {
				HyperElementTable table = new HyperElementTable();		    	
		    	// Attributes are registered before initExtendColumn, the same order the receiver
		    	// list in this package uses.
		    	table.registerElementClassAttributes(getTableAttribute());
		    	table.initExtendColumn();
		    	return table;
			}
			private java.util.ArrayList<ElementAttribute> getTableAttribute() {
				java.util.ArrayList<ElementAttribute> att = new java.util.ArrayList<ElementAttribute>();
				// The first column holds rmaNumber but takes its label from
				// RmaReceivingListUI.MakeReceiver and is drawn by ToRMAReceiveDetailUIRenderer,
				// which is used without an import and so comes from this package.
				att.add(HyperElementTable.createClientProperty(prefix+"rmaNumber", WareHouseUtil.getString("RmaReceivingListUI.MakeReceiver"),false,new ToRMAReceiveDetailUIRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix+"rmaDate", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.RMADate"),false,new DateRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix+"customerId", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.Customer"),false,new CVAddressRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix+"invoiceNumber", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.Invoice"),false,new InvoiceRenderer()));
				// Salesman is drawn centered, comments get the two-argument form with no renderer,
				// and privateNote is drawn by ColorfulRenderer with "red" and "left".
				att.add(HyperElementTable.createClientProperty(prefix+"salesman", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.Salesman"),false,new CenteredRenderer()));
				att.add(HyperElementTable.createClientProperty(prefix+"comments", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.RMAComments")));
				att.add(HyperElementTable.createClientProperty(prefix+"privateNote", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.RMAPrivateNotes"),false,new ColorfulRenderer("red","left")));
				att.add(HyperElementTable.createClientProperty(prefix+"status", SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.Status"),false,new StatusRenderer()));				
				return att;
			}

		};
		// No setSearchText call here; the header appends input and "'." to the localized phrase,
		// so input "RMA12" ends the header with "RMA12'.".
		ui.setTitle(WareHouseUtil.getString("ReceivingHomeSearchRmaPane.SearchRMAstoreceive"));
		ui.setHeaderTitle(WareHouseUtil.getString("ReceivingHomeSearchRmaPane.RMAwhosenumbersstartwith") + input + "'.");
		return ui;
	}

}
