/*
 * Base for lists of RMA receiver summaries. It ties the list to RMAReceiverActionManager for
 * opening and editing rows, runs quick searches by receiver number through
 * WarehouseServerActionManager, and defines the result table's columns. Quick search is paged:
 * getCountOnQuickSearch gives the total, and getDataOnQuickSearch returns one page given a first
 * index and a length. Subclasses supply whatever AbstractListUI leaves abstract.
 */
package bb.app.lite2.ware.receiving.rmareceiving;

import bb.common.RMAReceiverListResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.sales.SalesUtil;
import bb.gui.server.WarehouseServerActionManager;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.ColorfulRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.TimeRenderer;
import bb.gui.swing.renderer.CVAddressRenderer;
import bb.gui.swing.renderer.RMAReceiverRenderer;
import bb.gui.swing.renderer.SORenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class RMAReceiverListResultListUI extends AbstractListUI {

    /**
     * Uses the base class's default setup, unlike WOReceiverItemListUI, which passes false to its
     * base constructor.
     */
    public RMAReceiverListResultListUI() {
    }

    @Override
    protected AbstractActionManager createActionManager() {
        // The manager opens detail and update tabs for rows and offers no add screen.
        return new RMAReceiverActionManager(this);
    }

    @Override
    public String getHeaderTitle() {
        return SalesUtil.getString("RmaListUI.RMAReciverTitle");
    }

    @Override
    protected Class getVOClass() {
        return RMAReceiverListResult.class;
    }

    /**
     * Quick search by RMA receiver number.
     */
    @Override
    public Collection getDataOnQuickSearch(String searchText, int firstIndex,  int length) throws ServerActionException {
        // Returns up to length rows starting at firstIndex among the receivers the server matches
        // against searchText.
        return WarehouseServerActionManager.getInstance().
                findRMAReceiverListResultsByRMAReceiverNumber(searchText, firstIndex,  length);
    }

    @Override
    public int getCountOnQuickSearch(String searchText) throws ServerActionException {
        // Counts the same matches that getDataOnQuickSearch pages through, and the two calls are
        // used together for paging.
        return WarehouseServerActionManager.getInstance().
                getRMAReceiverListResultsCountByRMAReceiverNumber(searchText);
    }

    @Override   
    public String getQuickSearchTitle(String searchText) {
        // Appends the search text, a closing quote and a period to the localized lead-in, so a
        // search for "RR1" ends in "RR1'.".
        return WareHouseUtil.getString("ReceivingHomeSearchRmaPane.RMAwhosenumbersstartwith") + searchText + "'.";
    }

    @Override
    protected TTable createTable() {
        HyperElementTable t = new HyperElementTable();

        // All columns are registered before initExtendColumn is called.
        t.registerElementClassAttributes(getTableAttribute());
        t.initExtendColumn();
        return t;
    }

    private ArrayList<ElementAttribute> getTableAttribute() {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        // prefix is inherited from the base class and starts every property path; the receiver
        // column is drawn with RMAReceiverRenderer.
        att.add(HyperElementTable.createClientProperty(prefix + "receiverNumber",
                WareHouseUtil.getString("RMAReceiverListResult.Receiver"), false, new RMAReceiverRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "rmaNumber",
                WareHouseUtil.getString("RMAReceiverListResult.Rma"), false, new SORenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "creditMemoNumber",
                WareHouseUtil.getString("RMAReceiverListResult.CreditMemo"), false, new CenteredRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "custID", 
                SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.Customer"), false, new CVAddressRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "dateReceived", 
                WareHouseUtil.getString("RMAReceiverListResult.DateReceived"), false,  new TimeRenderer(false)));

        // The comments column uses the two-argument form, unlike the other columns, and takes up
        // spare width.
        ElementAttribute elementAttribute = 
                HyperElementTable.createClientProperty(prefix + "comments", 
                        WareHouseUtil.getString("RMAReceiverListResult.Comments"));
        elementAttribute.setExtraWidthAssignable(true);
        att.add(elementAttribute);

        // Private notes are drawn red and left-aligned, and they also take up spare width.
        elementAttribute = HyperElementTable.createClientProperty(prefix + "notes",
                SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.RMAPrivateNotes"), 
                false, new ColorfulRenderer("red", "left"));
        elementAttribute.setExtraWidthAssignable(true);
        att.add(elementAttribute);

        // Status is drawn with StatusRenderer, with its label taken from the sales bundle rather
        // than the warehouse one.
        att.add(HyperElementTable.createClientProperty(prefix + "status",
                SalesUtil.getString("ReturnMaterialAuthorizationInfoVO.Status"), false, new StatusRenderer()));

        return att;
    }

}
