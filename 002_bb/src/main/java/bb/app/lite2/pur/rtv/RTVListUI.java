/*
 * Abstract base for list windows of returns to vendors. Subclasses supply the normal query, while
 * this class fixes the row type, the actions (through RTVActionManager), the columns and a quick
 * search by RTV number. The quick search is paged: a count call and a page call, both given the
 * same search text, go to PurchasingServerActionManager. getAttributes and getI18N are
 * package-level statics, so other views in the package can build the same column set with their
 * own property prefix.
 */
package bb.app.lite2.pur.rtv;

import bb.common.ReturnToVendorListResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.pur.PurchasingUtil;
import bb.gui.server.PurchasingServerActionManager;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.PoRenderer;
import bb.gui.swing.renderer.RTVRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

/**
 * A list of returns to vendors (ReturnToVendorListResult); the subclass gives the query. The quick
 * search looks for RTV numbers.
 */
public abstract class RTVListUI extends AbstractListUI {

    protected AbstractActionManager createActionManager() {
        return new RTVActionManager(this);
    }

    public String getHeaderTitle() {
        return PurchasingUtil.getString("RTVListUI.ReturnText");
    }

    protected Class getVOClass() {
        return ReturnToVendorListResult.class;
    }

    /**
     * Column property names are the inherited prefix followed by the field name. With the prefix
     * "bb2.", for example, the first column reads "bb2.rtvNumber".
     */
    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        table.registerElementClassAttributes(BB2Node.class, getAttributes(prefix));
        table.initExtendColumn();
        return table;
    }

    /**
     * The columns of a list of RTVs, for the rows of this list and of the RTV check list.
     */
    static ArrayList<ElementAttribute> getAttributes(String prefix) {
        // Ten columns in display order: RTV, date, vendor ID, vendor name, delivery, buyer, PO,
        // project, comments and status.
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();
        att.add(HyperElementTable.createClientProperty(prefix + "rtvNumber", getI18N("RTV"), false, new RTVRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "rtvDate", getI18N("Date"), false, new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "vendorId", getI18N("VendorID"), false,
                new VendorRenderer()));
        // Vendor name uses the two-argument form with no renderer, and it is the only column
        // marked with setExtraWidthAssignable.
        ElementAttribute attribute = HyperElementTable.createClientProperty(prefix + "vendorName", getI18N("VendorName"));
        attribute.setExtraWidthAssignable(true);
        att.add(attribute);
        att.add(HyperElementTable.createClientProperty(prefix + "delivery", getI18N("Delivery"), false,
                new DateRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "buyer", getI18N("Buyer")));
        att.add(HyperElementTable.createClientProperty(prefix + "poNumber", getI18N("PO"), false, new PoRenderer()));
        att.add(HyperElementTable.createClientProperty(prefix + "project", getI18N("Project")));
        att.add(HyperElementTable.createClientProperty(prefix + "comments", getI18N("Comments")));
        att.add(HyperElementTable.createClientProperty(prefix + "status", getI18N("Status"), false, new StatusRenderer()));
        return att;
    }

    /**
     * Localized labels use the prefix "RTVListUI.", so "PO" is looked up as "RTVListUI.PO".
     */
    static String getI18N(String key) {
        return PurchasingUtil.getString("RTVListUI." + key);
    }

    /**
     * Returns one page of matches, starting at firstIndex and holding at most length entries. The
     * matching by RTV number is done on the server.
     */
    public Collection getDataOnQuickSearch(String searchText, int firstIndex, int length) throws ServerActionException {
        return PurchasingServerActionManager.getInstance().findReturnToVendorListResultsByRtvNumber(searchText, firstIndex,
                length);
    }

    /**
     * The total count for the same search text. Together with the page call, it lets the list know
     * how many pages there are.
     */
    public int getCountOnQuickSearch(String searchText) throws ServerActionException {
        return PurchasingServerActionManager.getInstance().getReturnToVendorListResultsCountByRtvNumber(searchText);
    }

    /**
     * The localized "RTVsthatstartwith" text, a space, and the search text. Searching "R10" gives
     * that text followed by " R10".
     */
    public String getQuickSearchTitle(String searchText) {
        return getI18N("RTVsthatstartwith") + " " + searchText;
    }
}
