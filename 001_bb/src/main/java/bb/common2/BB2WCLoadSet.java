package bb.common2;

import bb.common.WorkOrderItemPK;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Items are stored in the set itself; WB records per work-order item whether its last accepted
 * entry was WOWI.
 */
public class BB2WCLoadSet extends HashSet implements Serializable {

	
	private HashMap<WorkOrderItemPK, Boolean> WB = new HashMap<WorkOrderItemPK, Boolean>();
	
	public BB2WCLoadSet( String wcID)
	{
		
	}

	// a WOWI item is always added; a non-WOWI item only if its key has not been marked WOWI yet
	private void addItem(Item item)
	{
		WorkOrderItemPK pk = item.getItemPK();
		
		// Reduces to: accept when the item is WOWI or its key is not yet marked WOWI.
		if (item.isWowi() || (!item.isWowi() && (!WB.containsKey(pk) || (WB.containsKey(pk) && !WB.get(pk) ))))
		{
			
			 // The first WOWI item for a key that held non-WOWI items removes only that key's
			 // earlier items.
			 if (item.isWowi() && WB.containsKey(pk) && !WB.get(pk))
			 {
				 for (Iterator it = iterator(); it.hasNext();)
				 {
					 if (pk.equals(((Item)it.next()).getItemPK()))
					 {
						 it.remove();
					 }
				 }
			 }
			 
			WB.put(pk, item.isWowi());
			add(item);
		}
	}
	
	public void addItem(String woNum, String itemNum, String seqNum, BigDecimal load, BigDecimal setup, boolean wowi)
	{
		addItem(new Item(woNum, itemNum, seqNum, load, setup, wowi));
	}
	
	public BigDecimal getTLoad()
	{
		BigDecimal total = BigDecimal.ZERO;
		Item item;
		// Throws NullPointerException if any item has a null load; getTSetup does the same for
		// setup.
		for (Iterator it = iterator(); it.hasNext();)
		{
			item = (Item)it.next();
			total = total.add(item.getLoad());
		}
		return total;
	}
	
	public BigDecimal getTSetup()
	{
		BigDecimal total = BigDecimal.ZERO;
		Item item;
		for (Iterator it = iterator(); it.hasNext();)
		{
			item = (Item)it.next();
			total = total.add(item.getSetup());
		}
		return total;
	}
	
	public boolean isWOWI(WorkOrderItemPK pk)
	{
		boolean wowi = false;
		if (WB.containsKey(pk))
		{
			wowi = WB.get(pk);
		}
		return wowi;
	}
}
