/*
 * Lays out the editable table behind the cycle-count list and attaches its save bar. Each row map
 * from the query becomes a node whose user object is the map and whose client properties mirror
 * its keys. partNumber is replaced by a PartPK, and an extra oldCycleCount holds the count as
 * loaded. The renderer and UpdatePartCycleCountListUIInfoPane compare cycleCount against that copy
 * to find edited rows, while subclasses still supply the queries.
 */
package bb.app.cyclecount;

import bb.common.PartPK;
import bb.gui.ServerActionException;
import bb.gui.base.AbstractMapNodeListUI;
import bb.gui.base.BB2Node;
import bb.gui.base.ListUIInfoPane;
import bb.gui.eng.EngineeringUtil;
import bb.gui.swing.HyperElementTable;
import bb.gui.swing.renderer.PartWithoutPARenderer;
import bb.gui.ware.WareHouseUtil;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.TableCellRenderer;

import calralia.ElementAttribute;
import calralia.table.TTable;

public abstract class UpdatePartCycleCountListUI extends AbstractMapNodeListUI
{
	@Override
	protected MapNodeHyperElementTable createTable()
	{
		MapNodeHyperElementTable table = new MapNodeHyperElementTable()
		{
			@Override
			protected void putNodeMapUserObject(BB2Node element, Object vo)
			{
				 // Values that are not maps leave the node untouched.
				 if(vo instanceof Map)
				{
		    	     Map map = (Map)vo;
		    	     Iterator it =map.keySet().iterator();
		    	     element.setUserObject(map);
		    	     while(it.hasNext())
		    	     {
		    	    	 String key =(String)it.next();
		    	    	 if(key.equals("partNumber"))
		    	    	 {
		    	    		 String partNumber = (String)map.get(key);
		    	    		 String partType = (String)map.get("partType");
		    	    		 // Under the partNumber key the node holds a PartPK of number and
		    	    		 // type, which the save action reads to build its where clause;
		    	    		 // partType is still stored under its own key.
		    	    		 element.putClientProperty(key, new PartPK(partNumber,partType) );
		    	    	 }
		    	    	 else
		    	    	 {
		    	    		 Object value =map.get(key);
		    	    		 element.putClientProperty(key, value);	 
		    	    	 }
		    	    	
		    	     }
		    	   // This is set after the loop, so it keeps the loaded value; later edits or
		    	   // batch sets change only cycleCount.
		    	   element.putClientProperty("oldCycleCount" , map.get("cycleCount"));
				 }
			}
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
				
				Component c =super.prepareRenderer(renderer, row, col);
				// In column 1, a row that is not selected and whose cycleCount differs from
				// oldCycleCount gets an orange background. Both values are read through toString
				// so any stored number type becomes an Integer.
				if(col == 1)
				{
					 BB2Node node =(BB2Node)getElementByRowIndex(row);
		        	 Integer cycleCount = Integer.valueOf(node.getClientProperty("cycleCount").toString());
		        	 Integer oldCycleCount = Integer.valueOf(node.getClientProperty("oldCycleCount").toString());
		        	 if(!node.isSelected() && cycleCount !=  oldCycleCount){
		        	 	c.setBackground(Color.orange);
		        	 	
		        	 } 
				}
				return c;
			}
			
		};
	    ArrayList<ElementAttribute> attributes = table.getSelectableAttributes(true, false);
	    attributes.add(HyperElementTable.createClientProperty("partNumber", EngineeringUtil.getString("UWBomItemTablePane.PartNumber"),false,new PartWithoutPARenderer()));
	    attributes.add(HyperElementTable.createClientProperty("description", EngineeringUtil.getString("PartWithWipQtyPrintGenerator.description"),false,true));
	    attributes.add(HyperElementTable.createClientProperty("avgCost", EngineeringUtil.getString("ImportInventoryFromFileUI.Cost")));
	    // cycleCount is edited through NumberEditor's combo of 1 to 54 and typed as Integer, the
	    // same type batchSet stores.
	    ElementAttribute attribute = HyperElementTable.createClientProperty("cycleCount", WareHouseUtil.getString("UpdatePartCycleCountListUI.CycleCount"),true);
	    attribute.setEditorClass(NumberEditor.class.getName());
	    attribute.setJavaClass(Integer.class);
	    attributes.add(attribute);
	    table.registerElementClassAttributes(attributes);
	    
	    table.initExtendColumn();
	    table.setEditable(true);
        return table;
	}
	@Override
	protected boolean hasInfoPane() {
		 return true;
	}
	@Override
	public Object getInfoPaneData() throws ServerActionException {
		// The info pane's setData ignores its argument, so an empty Object is enough here.
		return new Object();
	}
	
	@Override
	public ListUIInfoPane getInfoPane() {
		
		return new UpdatePartCycleCountListUIInfoPane(this);
	}
	
	@Override
    protected void resetTableHeaderDispalyName(TTable table)
    {
		
    }
}
