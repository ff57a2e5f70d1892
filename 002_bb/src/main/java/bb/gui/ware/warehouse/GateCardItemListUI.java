/*
 * Shows gate card items in a table whose columns read properties of BB2Node rows by bb2.-prefixed
 * paths, with GateCardItemResult reported as the row class. The count and query hooks return zero
 * and null, so this class loads no rows itself. createTable defines the columns, taking their
 * headers from the warehouse, purchasing and manufacturing resource bundles and attaching a
 * renderer to most of them.
 */
package bb.gui.ware.warehouse;

import bb.common.GateCardItemResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.man.ManufacturingUtil;
import bb.gui.pur.PurchasingUtil;
import bb.gui.swing.BB2RefDocEditor;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.GateDateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.StatusRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.BB2RefdocRenderer;
import bb.gui.swing.renderer.GateCardRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;
import java.util.Collection;

import calralia.ElementAttribute;
import calralia.table.TTable;

public class GateCardItemListUI extends AbstractListUI {

    @Override
    public int getTotalCount() throws ServerActionException {
        // Always zero, matching the null returned by queryFromServer.
        return 0;
    }

    @Override
    protected Class getVOClass() {
        return GateCardItemResult.class;
    }

    @Override
    public Collection queryFromServer(int firstIndex, int maxLength) throws ServerActionException {
        return null;
    }

    @Override
    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> attrs = new ArrayList<ElementAttribute>();
        // Each column's property path is this prefix plus the result field name, e.g.
        // bb2.gateCardNumber.
        String prefix = "bb2.";
        ElementAttribute att = null;
        attrs.add(HyperElementTable.createClientProperty(prefix + "gateCardNumber",
                WareHouseUtil.getString("GateCardListUI.GateCardNumber"), false, new GateCardRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "gateCardItemNumber",
                PurchasingUtil.getString("PurchaseOrderItemListResult.Item"), false, new CenteredRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "partPk",
                PurchasingUtil.getString("PurchaseOrderItemListResult.Part"), false, new BB2PartRenderer()));
        // The description column is built apart from the others so it can be marked to take spare
        // table width.
        att = HyperElementTable.createClientProperty(prefix + "gateCardItemComments",
                WareHouseUtil.getString("GateCardItemListUI.Description"), false);
        att.setExtraWidthAssignable(true);
        attrs.add(att);
        attrs.add(HyperElementTable.createClientProperty(prefix + "original",
                WareHouseUtil.getString("GateCardListUI.Original"), false, new GateDateRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "originator",
                WareHouseUtil.getString("GateCardListUI.Originator"), false, new CenteredRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "contact",
                WareHouseUtil.getString("GateCardItemListUI.Contact"), false, new CenteredRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "phone",
                WareHouseUtil.getString("GateCardItemListUI.Phone"), false, new CenteredRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "outedQuantity",
                WareHouseUtil.getString("GateCardItemTable.OutedQty"), false, new CenteredRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "departmentID",
                WareHouseUtil.getString("GateCardListUI.DepartmentID"), false, new CenteredRenderer()));
        attrs.add(HyperElementTable.createClientProperty(prefix + "status",
                WareHouseUtil.getString("GateCardListUI.Status"), false, new StatusRenderer()));
        // The refdoc column is the only one created with true as the third argument. It is also
        // the only one given an editor class, passed by name together with its renderer.
        attrs.add(HyperElementTable.createClientProperty(prefix + "refDocTwoes",
                ManufacturingUtil.getString("WorkCenterHomePageByWCSearchPane.RefDoc2"), true,
                null, BB2RefdocRenderer.class.getName(), BB2RefDocEditor.class.getName()));
        // The column list applies to rows of type BB2Node; editing is switched on for the table
        // only after the columns are registered.
        table.registerElementClassAttributes(BB2Node.class, attrs);
        table.initExtendColumn();
        table.setEditable(true);
        return table;
    }
}
