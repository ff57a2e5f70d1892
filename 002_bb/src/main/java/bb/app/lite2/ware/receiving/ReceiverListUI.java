/*
 * Base for list screens that browse receivers as ReceiverInfoVO rows, with subclasses supplying
 * whatever it leaves undefined. Quick search goes to the warehouse server through
 * findReceiversByRn. getCountOnQuickSearch gives the total number of hits, and
 * getDataOnQuickSearch fetches one page at a time by offset and page size. Actions on the list go
 * through a ReceiverActionManager bound to this screen, and the table shows receiver, date,
 * vendor, PO, buyer, comments and status columns.
 */
package bb.app.lite2.ware.receiving;

import bb.common.ReceiverInfoVO;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.TimeRenderer;
import bb.gui.swing.renderer.POORRMARenderer;
import bb.gui.swing.renderer.ReceiverRenderer;
import bb.gui.swing.renderer.VendorRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class ReceiverListUI extends AbstractListUI {

    public ReceiverListUI() {

    }

    @Override
    public AbstractActionManager createActionManager() {
        return new ReceiverActionManager(this);
    }

    public Class getVOClass() {
        return ReceiverInfoVO.class;
    }

    public String getHeaderTitle() {
        return WareHouseUtil.getString("ReceiverListUI.ReturnText");
    }

    @Override
    public Collection getDataOnQuickSearch(String str, int offset, int pageSize) throws ServerActionException {
        return WarehouseServerActionManager.getInstance().findReceiversByRn(str, offset, pageSize);
    }


    public int getCountOnQuickSearch(String str) throws ServerActionException {
        return WarehouseServerActionManager.getInstance().getReceiversCountByRn(str);
    }


    @Override
    public String getQuickSearchTitle(String str) {
        // Appends the search text and a period to a localized lead-in; searching R10 yields the
        // lead-in followed by "R10.".
        String title = WareHouseUtil.getString("ReceiverListUI.ReceiversofreceiverNumberstart");
        title += str;
        title += ".";
        return title;

    }

    @Override
    protected TTable createTable() {
        // Columns are registered without a node class, unlike ReceiverItemTable, which ties them
        // to BB2Node.
        HyperElementTable s = new HyperElementTable();
        s.registerElementClassAttributes(createSOListAttribute());
        s.initExtendColumn();
        return s;
    }

    private ArrayList<ElementAttribute> createSOListAttribute() {
        // Every key starts with the inherited prefix; the buyer and comments columns use the
        // two-argument form with no custom renderer.
        ArrayList<ElementAttribute> list = new ArrayList<ElementAttribute>();
        list.add(HyperElementTable.createClientProperty(prefix + "receiverNumber", WareHouseUtil.getString("ReceiverInfoVO.Receiver"), false, new ReceiverRenderer()));
        list.add(HyperElementTable.createClientProperty(prefix + "dateReceived", WareHouseUtil.getString("ReceiverInfoVO.Date"), false, new TimeRenderer(false)));
        list.add(HyperElementTable.createClientProperty(prefix + "vendorId", WareHouseUtil.getString("ReceiverInfoVO.Vendor"), false, new VendorRenderer()));
        list.add(HyperElementTable.createClientProperty(prefix + "purchaseOrderNumber", WareHouseUtil.getString("ReceiverInfoVO.PO"), false, new POORRMARenderer()));
        list.add(HyperElementTable.createClientProperty(prefix + "buyer", WareHouseUtil.getString("ReceiverInfoVO.Buyer")));
        list.add(HyperElementTable.createClientProperty(prefix + "receiverComments", WareHouseUtil.getString("ReceiverInfoVO.Comments")));
        list.add(HyperElementTable.createClientProperty(prefix + "status", WareHouseUtil.getString("ReceiverInfoVO.Status"), false, new StatusRenderer()));
        return list;
    }

}
