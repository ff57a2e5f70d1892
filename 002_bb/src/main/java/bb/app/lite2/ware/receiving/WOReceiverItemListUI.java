/*
 * Builds the column layout for a list of work-order receiver detail rows, leaving the rest of the
 * list's behaviour to AbstractListUI and to subclasses. getVOClass names WOReceiverDetail as the
 * row type. createTable registers one attribute per column on a HyperElementTable, and most column
 * labels are resolved through the warehouse string bundle.
 */
package bb.app.lite2.ware.receiving;

import bb.common.WOReceiverDetail;
import bb.gui.base.AbstractListUI;
import bb.gui.swing.DateRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.RightRenderer;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.VendorRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class WOReceiverItemListUI extends AbstractListUI{

    public WOReceiverItemListUI() {
        // Passes false to the base constructor; what that flag controls is decided by
        // AbstractListUI.
        super(false);
    }

    @Override
    public Class getVOClass() {
        return WOReceiverDetail.class;
    }

    /**
     * Labels are looked up under the "WoreceiverDetail." key namespace, so "Part" resolves the key
     * "WoreceiverDetail.Part".
     */
    private String getI18NStr(String key){
        return WareHouseUtil.getString("WoreceiverDetail." + key);
    }

    @Override
    protected TTable createTable() {
        HyperElementTable tab = new HyperElementTable();
        
        ArrayList<ElementAttribute> atts = new ArrayList<ElementAttribute>();
        // Every property path starts with this prefix, so "description" becomes "bb2.description".
        String prefix = "bb2.";
        // The part column combines partNumber, partType and partFrom into one BB2Part, built with
        // a three-String constructor, and draws it with BB2PartRenderer.
        atts.add(HyperElementTable.createClientProperty(prefix+"Object:bb.common.BB2Part(java.lang.String,java.lang.String,java.lang.String):partNumber+partType+partFrom",getI18NStr("Part"),false, new BB2PartRenderer()));
        atts.add(HyperElementTable.createClientProperty(prefix+"description", getI18NStr("Description")));
        atts.add(HyperElementTable.createClientProperty(prefix+"dateMade", getI18NStr("DateMade"),false,new DateRenderer()));
        // The project and location labels use keys from other screens instead of the
        // WoreceiverDetail namespace.
        atts.add(HyperElementTable.createClientProperty(prefix+"project", WareHouseUtil.getString("OnloanReceiverListUI.Project"),false));
        atts.add(HyperElementTable.createClientProperty(prefix+"vendorId", getI18NStr("ID"),false,new VendorRenderer()));
        ElementAttribute elementAttribute= HyperElementTable.createClientProperty(prefix+"description", getI18NStr("Description"),false);
        // This description column is marked to take up any spare table width.
        elementAttribute.setExtraWidthAssignable(true);   
        atts.add(elementAttribute); 
        atts.add(HyperElementTable.createClientProperty(prefix+"quantityAsm", getI18NStr("InQty"),false,new RightRenderer()));
        atts.add(HyperElementTable.createClientProperty(prefix+"location", WareHouseUtil.getString("PartIssuedListUI.Location"),false));
        
        // All columns are registered before initExtendColumn is called, and the finished table is
        // returned to the base class.
        tab.registerElementClassAttributes(atts);
        tab.initExtendColumn();
        
        return tab;
    }
}
