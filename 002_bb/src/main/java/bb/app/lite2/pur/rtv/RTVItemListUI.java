/*
 * Abstract list UI for RTV item rows that defines its table columns in code and routes row actions
 * to RTVItemActionManager. Subclasses still have to provide the server count and page queries.
 */
package bb.app.lite2.pur.rtv;

import bb.common.ReturnToVendorItemListResult;
import bb.gui.base.AbstractActionManager;
import bb.gui.base.AbstractListUI;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.CostNumberwithTwoRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.RTVRenderer;
import bb.gui.swing.renderer.VendorRenderer;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class RTVItemListUI extends AbstractListUI {
    protected AbstractActionManager createActionManager() {
        return new RTVItemActionManager(this);
    }

    public String getHeaderTitle() {
        return PurchasingUtil.getString("RTVItemListUI.ReturnText"); //$NON-NLS-1$
    }

    public Class getVOClass() {
        return ReturnToVendorItemListResult.class;
    }

    /**
     * Registers the column attributes on the table first, then calls initExtendColumn on that same
     * table.
     */
    public TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        table.registerElementClassAttributes(getTableAttributes());
        table.initExtendColumn();

        return table;
    }

    /**
     * Each entry binds a property path, prefixed with the inherited prefix, to a localized header
     * and, for most columns, a renderer.
     */
    private ArrayList<ElementAttribute> getTableAttributes() {
        ArrayList<ElementAttribute> att = new ArrayList<ElementAttribute>();

        // Dotted paths reach into the row's key object; both the RTV number and the item number
        // come from rtvItemPk.
        att.add(HyperElementTable.createClientProperty(prefix + "rtvItemPk.returnToVendorNumber", //$NON-NLS-1$
                PurchasingUtil.getString("ReturnToVendorItemListResult.RTV"), false, new RTVRenderer())); //$NON-NLS-1$
        att.add(HyperElementTable.createClientProperty(prefix + "rtvItemPk.returnToVendorItemNumber", //$NON-NLS-1$
                PurchasingUtil.getString("ReturnToVendorItemListResult.Item"), false, new CenteredRenderer())); //$NON-NLS-1$
        // The part column uses an "Object:" path that names bb.common.BB2Part with partPk and
        // partFrom, and BB2PartRenderer displays it.
        att.add(HyperElementTable.createClientProperty(prefix + "Object:bb.common.BB2Part:partPk+partFrom", //$NON-NLS-1$
                PurchasingUtil.getString("ReturnToVendorItemListResult.Part"), false, new BB2PartRenderer())); //$NON-NLS-1$
        // Description is the only column created without a renderer argument, and the only one
        // flagged with setExtraWidthAssignable(true).
        ElementAttribute elementAttribute = HyperElementTable.createClientProperty(prefix + "partDesc", //$NON-NLS-1$
                PurchasingUtil.getString("ReturnToVendorItemListResult.Description")); //$NON-NLS-1$
        elementAttribute.setExtraWidthAssignable(true);
        att.add(elementAttribute);
        // The ordered and shipped quantity columns use RightRenderer, and extended price uses
        // CostNumberwithTwoRenderer.
        att.add(HyperElementTable.createClientProperty(prefix + "qty", //$NON-NLS-1$
                PurchasingUtil.getString("ReturnToVendorItemListResult.Qty"), false, new RightRenderer())); //$NON-NLS-1$
        att.add(HyperElementTable.createClientProperty(prefix + "shipped", //$NON-NLS-1$
                PurchasingUtil.getString("ReturnToVendorItemListResult.QtyShipped"), false, new RightRenderer())); //$NON-NLS-1$
        att.add(HyperElementTable.createClientProperty(prefix + "extPrice", //$NON-NLS-1$
                PurchasingUtil.getString("ReturnToVendorItemListResult.ExtPrice"), false, new CostNumberwithTwoRenderer())); //$NON-NLS-1$
        att.add(HyperElementTable.createClientProperty(prefix + "vendorId", //$NON-NLS-1$
                PurchasingUtil.getString("ReturnToVendorItemListResult.Vendor"), false, new VendorRenderer())); //$NON-NLS-1$
        att.add(HyperElementTable.createClientProperty(prefix + "status", //$NON-NLS-1$
                PurchasingUtil.getString("ReturnToVendorItemListResult.Status"), false, new StatusRenderer())); //$NON-NLS-1$

        return att;
    }
}
