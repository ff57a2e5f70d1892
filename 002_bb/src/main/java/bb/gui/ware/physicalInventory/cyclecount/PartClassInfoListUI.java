/*
 * Sets up the table for lists of parts with their class information, with rows typed as
 * PartClassInfoResult. The class is abstract, so a subclass is needed to use it. createTable
 * builds a new table each call, with four columns registered for BB2Node: part, part class,
 * description and on-hand.
 */
package bb.gui.ware.physicalInventory.cyclecount;

import bb.common.PartClassInfoResult;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.PartClassRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class PartClassInfoListUI extends AbstractListUI {

    public PartClassInfoListUI() {
        super(false);
    }
    
    protected Class getVOClass() {
        return PartClassInfoResult.class;
    }
    
    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
        
        String prefix = "bb2.";
        attributes.add(HyperElementTable.createClientProperty(prefix+"part", WareHouseUtil.getString("PartClassInfoListUI.PartNumber"), false, new BB2PartRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix+"partClass", WareHouseUtil.getString("PartClassInfoListUI.PartClass"), false, new PartClassRenderer()));
        // Description and on-hand pass two booleans instead of a renderer, so they get whatever
        // default rendering that overload sets up.
        attributes.add(HyperElementTable.createClientProperty(prefix+"description", WareHouseUtil.getString("PartClassInfoListUI.Description"), false, true));
        attributes.add(HyperElementTable.createClientProperty(prefix+"onhand", WareHouseUtil.getString("PartClassInfoListUI.onhand"), false, true));
        table.registerElementClassAttributes(BB2Node.class, attributes);
        // Extended columns are set up only after the attributes have been registered.
        table.initExtendColumn();
        return table;
    }
    
}
