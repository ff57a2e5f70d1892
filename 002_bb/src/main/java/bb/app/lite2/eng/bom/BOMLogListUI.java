/*
 * Abstract list view whose rows are bill change-log records. createTable builds a table with one
 * column per log field and groups the before and after part columns under shared headers. A
 * subclass must supply the rest of the list behaviour required by AbstractListUI.
 */
package bb.app.lite2.eng.bom;

import bb.common.BillLogVO;
import bb.gui.ClientUtil;
import bb.gui.base.AbstractListUI;
import bb.gui.base.BB2Node;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.CenteredRenderer;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.NumberRenderer;
import bb.gui.swing.TimeRenderer;
import bb.gui.swing.renderer.BillRenderer;
import bb.gui.swing.renderer.PartRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class BOMLogListUI extends AbstractListUI {

	public BOMLogListUI() {
        super(false);
    }

    protected Class getVOClass() {
        return BillLogVO.class;
    }

    protected TTable createTable() {
    	HyperElementTable table = new HyperElementTable();
    	ArrayList<ElementAttribute> attributes = new ArrayList<ElementAttribute>();
    	// The Object: property names a key class and the fields it is built from, so one column
    	// shows the combined bill key through BillRenderer; the part columns below follow the same
    	// form.
    	attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.gui.base.BB2BillPK:billNumber+billType", 
                EngineeringUtil.getString("BOMLogListUI.BOM"), false,
                new BillRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.billItemNumber",
                EngineeringUtil.getString("BOMLogListUI.Item"), false,
                new CenteredRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeTime", 
                EngineeringUtil.getString("BOMLogListUI.LastChangeDate"), false, new TimeRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.lastChangeUser",
                EngineeringUtil.getString("BOMLogListUI.LastChangeUser"), false,
                new CenteredRenderer()));
        // Counting from 0 in this list, columns 4 and 5 hold the part and quantity before the
        // change, and columns 6 and 7 hold them after it.
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:partNumber+partType",
                EngineeringUtil.getString("BOMLogListUI.Part"), false, new PartRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.partQuantity", 
                EngineeringUtil.getString("BOMLogListUI.Qty"), false, new NumberRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.Object:bb.common.PartPK:newPartNumber+newPartType",
                EngineeringUtil.getString("BOMLogListUI.Part"), false, new PartRenderer()));
        attributes.add(HyperElementTable.createClientProperty("bb2.newPartQuantity", 
                EngineeringUtil.getString("BOMLogListUI.Qty"), false, new NumberRenderer()));
        table.registerElementClassAttributes(BB2Node.class, attributes);
        table.initExtendColumn();
        
        // Group headers refer to columns by position: 0 BOM, 1 item, 2 time and 3 user, so {4, 5}
        // spans the old part and quantity and {6, 7} the new ones. Adding or reordering attributes
        // above means these indices must be updated.
        Map map = new HashMap();
        map.put(EngineeringUtil.getString("BOMLogListUI.OldPart"), new int[]{4, 5});
        map.put(EngineeringUtil.getString("BOMLogListUI.NewPart"), new int[]{6, 7});
        ClientUtil.setMultiGroupColumnForTable(table, map);    
            return table;
    }
}
