/*
 * Builds the home-page search box for open receivers looked up by receiver number, and the paged
 * list that shows what it finds. The constructor fills the text field with a year-based prefix
 * from ClientUtil. When a search runs, getSearchResultUI wraps the entered text in an anonymous
 * AbstractListUI whose row query and count query both go to WarehouseServerActionManager with that
 * same text. The list's columns are declared in createListAttribute and registered on a
 * HyperElementTable built in createTable.
 */
package bb.app.lite2.ware.receiving;

import bb.common.ReceiverInfoVO;
import bb.gui.ClientUtil;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.base.ClientUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.TimeRenderer;
import bb.gui.swing.homepage.HomePageSingleTextFieldSearchPane;
import bb.gui.swing.renderer.POORRMARenderer;
import bb.gui.swing.renderer.ReceiverRenderer;
import bb.gui.swing.renderer.VendorRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class ReceivingHomePageOpenByRNSearchPane extends HomePageSingleTextFieldSearchPane {
	
	public ReceivingHomePageOpenByRNSearchPane() {
		super(WareHouseUtil.getString("ReceivingHomePageOpenByRNSearchPane.2SearchOpenReceiver"), true);
		// The field starts with the prefix ClientUtil returns for "R", so a search run without
		// editing sends that prefix as the receiver number.
		getTextField().setText(ClientUtil.getSearchPrefixWithYear("R"));
	}

	@Override
	protected ClientUI getSearchResultUI(final String s) throws ServerActionException {		
		// s is final so the anonymous list can reuse it in every later queryFromServer and
		// getTotalCount call; both use the same text, so page rows and the total count come from
		// the same search.
		final AbstractListUI ui=new AbstractListUI(false){
			@Override
			public Class getVOClass() {
				return ReceiverInfoVO.class;
			}
			@Override
			public Collection queryFromServer(int start,int item_count) throws ServerActionException {
				// start and item_count pass through unchanged, so the paging window is chosen by
				// whoever calls this method on the list.
				return WarehouseServerActionManager.getInstance().findOpenReceiversByRn(s, start, item_count);
			}
			@Override
			public int getTotalCount() throws ServerActionException {
				return WarehouseServerActionManager.getInstance().getOpenReceiversCountByRn(s);
			}
			@Override
			protected TTable createTable() {
				HyperElementTable table = new HyperElementTable();
		    	// The column attributes are registered before initExtendColumn is called, the same
		    	// order the RMA list in this package uses.
		    	table.registerElementClassAttributes(createListAttribute());
		    	table.initExtendColumn();
		    	return table;
			}
			private java.util.ArrayList<ElementAttribute> createListAttribute() {
				java.util.ArrayList<ElementAttribute> attributes = new java.util.ArrayList<ElementAttribute>();
				// Each property name joins prefix with a ReceiverInfoVO field name, and columns
				// appear in the order added. Columns that need a renderer use the four-argument
				// form with false and that renderer; buyer and comments use the two-argument form.
				attributes.add(HyperElementTable.createClientProperty(prefix+"receiverNumber", WareHouseUtil.getString("ReceiverInfoVO.Receiver"),false,new ReceiverRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix+"dateReceived", WareHouseUtil.getString("ReceiverInfoVO.Date"),false,new TimeRenderer(false)));
				attributes.add(HyperElementTable.createClientProperty(prefix+"vendorId", WareHouseUtil.getString("ReceiverInfoVO.Vendor"),false,new VendorRenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix+"purchaseOrderNumber", WareHouseUtil.getString("ReceiverInfoVO.PO"),false,new POORRMARenderer()));
				attributes.add(HyperElementTable.createClientProperty(prefix+"buyer", WareHouseUtil.getString("ReceiverInfoVO.Buyer")));
				attributes.add(HyperElementTable.createClientProperty(prefix+"receiverComments", WareHouseUtil.getString("ReceiverInfoVO.Comments")));
				attributes.add(HyperElementTable.createClientProperty(prefix+"status", WareHouseUtil.getString("ReceiverInfoVO.Status"),false,new StatusRenderer()));
				return attributes;
			}
			
		};
		// Besides the captured query text, the search text is stored on the list itself; title and
		// header share one localized string.
		ui.setSearchText(s);
		ui.setTitle(WareHouseUtil.getString("ReceivingHomePageOpenByRNSearchPane.ReceivedReceiverswithoutPayable"));
		ui.setHeaderTitle(WareHouseUtil.getString("ReceivingHomePageOpenByRNSearchPane.ReceivedReceiverswithoutPayable"));
		return ui;
	}

}
