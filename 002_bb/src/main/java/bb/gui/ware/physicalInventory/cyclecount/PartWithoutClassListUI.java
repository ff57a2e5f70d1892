/*
 * Provides the table and info pane for listing parts that have no class information, with rows
 * typed as PartClassInfoResult. It is abstract, and the home-page search subclasses it anonymously
 * to supply the count and row queries. The info pane is always enabled: it is a
 * PartWithoutClassListUIInfoPane built around this list, and its data is an empty placeholder
 * object.
 */
package bb.gui.ware.physicalInventory.cyclecount;

import bb.common.PartClassInfoResult;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.BB2PartRenderer;
import bb.gui.swing.renderer.BigDecimalAndStringRenderer;
import bb.gui.swing.renderer.OnHandRenderer;
import bb.gui.ware.WareHouseUtil;

import java.util.ArrayList;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class PartWithoutClassListUI extends AbstractListUI {
    
    public PartWithoutClassListUI() {
        super(false);
    }
    
    protected Class getVOClass() {
        return PartClassInfoResult.class;
    }
    
    public ListUIInfoPane getInfoPane() {
        return new PartWithoutClassListUIInfoPane(this);
    }
    
    public Object getInfoPaneData() throws ServerActionException {
        // Returns a new plain Object on each call and makes no server call, so this body never
        // throws ServerActionException.
        return new Object();
    };
    
    protected boolean hasInfoPane() {
        return true;
    }
    
    protected TTable createTable() {
        HyperElementTable table = new HyperElementTable();
        // Starts from the list that getSelectableAttributes returns, so the four data columns are
        // appended after any columns it supplies.
        ArrayList<ElementAttribute> attributes = table.getSelectableAttributes(true, false);
        
        String prefix = "bb2.";
        attributes.add(HyperElementTable.createClientProperty(prefix+"part", WareHouseUtil.getString("PartClassInfoListUI.PartNumber"), false, new BB2PartRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix+"onhand", WareHouseUtil.getString("PartClassInfoListUI.onhand"), false, new OnHandRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix+"commodity", WareHouseUtil.getString("PartClassInfoListUI.commodity"), false, new BigDecimalAndStringRenderer()));
        attributes.add(HyperElementTable.createClientProperty(prefix+"description", WareHouseUtil.getString("PartClassInfoListUI.Description"), false, true));
        table.registerElementClassAttributes(BB2Node.class, attributes);
        table.initExtendColumn();
        // Editing is turned on here, unlike in PartClassInfoListUI, whose table keeps its default
        // setting.
        table.setEditable(true);
        return table;
    }
    
    
    
}
