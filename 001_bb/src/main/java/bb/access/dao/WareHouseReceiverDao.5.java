package bb.access.dao;

import bb.biz.CommonUtil;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ReceivedToOrderItem;
import bb.common.SalesOrderItemPK;
import bb.common.ShipperItemVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Looks up the open work orders, sales orders and NCRs that a received part can be assigned to,
 * and returns them as ReceivedToOrderItem rows.
 */
public class WareHouseReceiverDao extends BaseDao {

    /*
     * Builds the list of open work orders, sales orders and NCRs that a warehouse receipt
     * can be referred to, from the given order reference and from reference doc 1 entries
     * that point at this order item.
     */
    private List getOrderNumberItemsRefered(String orderNumber, String itemNum, PartPK partPk, String partFrom,
        String orderRefDoc2)
        throws DBAccessException
    {
        // Rows go in this order: the order named by orderRefDoc2 first, then work orders, sales
        // orders and NCRs whose reference doc 1 points back at this item.
        List result = new ArrayList();
        List wolist, solist, ncrlist;
        Object[] items;
        String toOrderNumber, toItemNumber;
        BigDecimal quantity, issueQty, shortQty;
        Short itemNumber;
        ReceivedToOrderItem recToOrderItem;
        String issueRefDoc1;
        // Holds keys of rows already added, as values stored under itsRef. A row is added only
        // when its key is not already a value here.
        Hashtable cache = new Hashtable();
        
        HashMap map;

        // The order reference in upper case, e.g. "po12" and "3" give "PO12.3". It is matched
        // against reference doc 1 on issues, sales order items and NCRs.
        String itsRef = orderNumber + "." + itemNum;
        itsRef = itsRef.toUpperCase();
        // orderRefDoc2 must not be null. "W100.2" splits into two parts (order, item) and "NCR7"
        // into one. With three parts or more, only the first two are used.
        String splits[] = orderRefDoc2.split("\\.");
        
       
        
        // Two or more parts name an order item: a work order when it starts with "W", a sales
        // order when it starts with "S". Any other prefix adds nothing here.
        if(splits.length >= 2 ){
	        // 0 is order number, 1 is item number
	        String toOrderNumber_ = splits[0].toUpperCase();
	        String toItemNumber_ = splits[1].toUpperCase();
	
	
	        if(toOrderNumber_.startsWith("W")) //work order
	        {
	        	
	        	// Parts known to the part system are summed per work order item as one row. Other
	        	// parts count as group parts and get one row per issue line.
	        	boolean isPartExist = CommonUtil.isPartExist(partPk, partFrom, this.getBB2Account().getSystem());
	        	
	        	if(isPartExist) // part in part system
	        	{
	        		
					
					// The sums are grouped by part, so a matching open work order item gives a
					// single row. Only that first row is read.
					String woHql = 
						"select sum(issue.quantity), sum(issue.issueQuantity) " +
						"from WorkOrderItemIssue issue, WorkOrderItem woi " +
						" where woi.pk.workOrderNumber =issue.pk.workOrderNumber " +
						"and woi.pk.workOrderItemNumber = issue.pk.workOrderItemNumber " +
						" and woi.status='OPEN' " +
						" and issue.pk.workOrderNumber = :TON " +
						"and issue.pk.workOrderItemNumber = :TIN " +
						" and issue.partNumber = :PN and issue.partType = :PT " +
						" and issue.partFrom = :PF " +
						"group by issue.partNumber, issue.partType, issue.partFrom";
					
			        map = new HashMap();
			        map.put("TON", toOrderNumber_);
			        map.put("TIN", toItemNumber_);
			        map.put("PN", partPk.getPartNumber());
			        map.put("PT", partPk.getPartType());
			        map.put("PF", partFrom);
			        
			      
					
					
			        wolist = this.query( woHql, map);
			        
		            if(wolist != null && wolist.size() > 0){
		                items = (Object[]) wolist.get(0);
		                quantity = (BigDecimal) items[0];
		                issueQty = (BigDecimal) items[1];
		                // Short quantity is what is still outstanding on the issue, e.g. 10
		                // required minus 4 issued gives 6.
		                shortQty = quantity.subtract(issueQty);
		                recToOrderItem = new ReceivedToOrderItem();
		                recToOrderItem.setToOrderNumber(toOrderNumber_);
		                recToOrderItem.setToItemNumber(toItemNumber_);
		                recToOrderItem.setShortQuantity(shortQty);
		                // Summed rows are flagged as a group with item number 0, because they
		                // stand for the whole work order item rather than one issue line.
		                recToOrderItem.setIsGroup(new Boolean(true));
		                recToOrderItem.setItemNumber(new Short((short) 0));
		                recToOrderItem.setReceivedTo("WORKORDER");
		                String key = toOrderNumber_ + "." + toItemNumber_;
		                
		                if (!cache.containsValue(key)) {
		  	                  result.add(recToOrderItem);
		  	                  cache.put(itsRef, key);
		                }
		                
		            }
		            else // check if the open work order item exists
		            {
		                // With no matching issue line, an open work order item can still take the
		                // part. It is offered with a short quantity of zero.
		                woHql = 
		                		"select count(*) from  WorkOrderItem woi " +
		                		" where woi.pk.workOrderNumber = :TON " +
		                		"and woi.pk.workOrderItemNumber = :TIN " +
		                		" and woi.status='OPEN' ";
	    		        map = new HashMap();
	    		        map.put("TON", toOrderNumber_);
	    		        map.put("TIN", toItemNumber_);

	    				boolean isExist = this.isExist( woHql, map);
		                
		                if(isExist) // if the open work order item exists
		                {
			                recToOrderItem = new ReceivedToOrderItem();
			                recToOrderItem.setToOrderNumber(toOrderNumber_);
			                recToOrderItem.setToItemNumber(toItemNumber_);
			                recToOrderItem.setShortQuantity(BigDecimal.ZERO);
			                recToOrderItem.setIsGroup(new Boolean(true));
			                recToOrderItem.setItemNumber(new Short((short) 0));
			                recToOrderItem.setReceivedTo("WORKORDER");
			                
			                result.add(recToOrderItem);
		                }
		            }

	        	}
	        	else // group part
	        	{
	        		
					
					// Not grouped, so each issue line of the open work order item comes back with
					// its own item number and reference doc 1.
					String woHql = "select issue.quantity, issue.issueQuantity, issue.pk.itemNumber,issue.referenceDoc1 " +
					"from WorkOrderItemIssue issue, WorkOrderItem woi " +
					" where woi.pk.workOrderNumber =issue.pk.workOrderNumber " +
					"and woi.pk.workOrderItemNumber = issue.pk.workOrderItemNumber " +
					" and woi.status='OPEN' " +
					" and issue.pk.workOrderNumber = :TON " +
					"and issue.pk.workOrderItemNumber = :TIN " +
					" and issue.partNumber = :PN " +
					"and issue.partType = :PT " +
					" and issue.partFrom = :PF ";
			        map = new HashMap();
			        map.put("TON", toOrderNumber_);
			        map.put("TIN", toItemNumber_);
			        map.put("PN", partPk.getPartNumber());
			        map.put("PT", partPk.getPartType());
			        map.put("PF", partFrom);
			        
			        
			        wolist = this.query( woHql, map);
			        
		            if(wolist != null && wolist.size() > 0){
			                for(Iterator it = wolist.iterator(); it.hasNext();){
			                    items = (Object[]) it.next();
			                    quantity = (BigDecimal) items[0];
			                    issueQty = (BigDecimal) items[1];
			                    itemNumber = (Short) items[2];
			                    issueRefDoc1 = (String)items[3];
			                    
				                // An issue line with a blank or null reference doc 1 is open to
				                // any receipt. One whose reference doc 1 names a different order
				                // item is skipped.
				                if(!(issueRefDoc1 == null) && !issueRefDoc1.trim().equalsIgnoreCase("") )
				                {
				                	if(!issueRefDoc1.trim().equalsIgnoreCase(itsRef)) // Ref doc 1 is not the same as item, skip it
				                	{
				                		continue;
				                	}
				                }
				                
				                
			                    shortQty = quantity.subtract(issueQty);
			                    recToOrderItem = new ReceivedToOrderItem();
			                    recToOrderItem.setToOrderNumber(toOrderNumber_);
			                    recToOrderItem.setToItemNumber(toItemNumber_);
			                    recToOrderItem.setShortQuantity(shortQty);
			                    // One row per issue line, not flagged as a group, so the key below
			                    // includes the issue item number.
			                    recToOrderItem.setIsGroup( new Boolean(false));
			                    recToOrderItem.setItemNumber(itemNumber);
			                    recToOrderItem.setReceivedTo("WORKORDER");
			                    // The key also carries the issue item number, e.g. "W100.2.5", so
			                    // lines of the same work order item are told apart.
			                    String key = toOrderNumber_ + "." + toItemNumber_ + "." + itemNumber;
			                    
			                    if (!cache.containsValue(key)) {
			      	                  result.add(recToOrderItem);
			      	                  cache.put(itsRef, key);
			                    }
			                    
			                }
		            }
		            else // check if extra parts to be received
		            {
		                woHql = 
		                		"select count(*) from  WorkOrderItem woi " +
		                		" where woi.pk.workOrderNumber =:TON " +
		                		"and woi.pk.workOrderItemNumber = :TIN " +
		                		" and woi.status='OPEN' ";
	    		        map = new HashMap();
	    		        map.put("TON", toOrderNumber_);
	    		        map.put("TIN", toItemNumber_);

	    				boolean isExist = this.isExist( woHql, map);
		                
		                if(isExist) // if the open work order item exists
		                {
			                // Same fallback as for parts in the part system, but flagged as not a
			                // group, with item number 0.
			                recToOrderItem = new ReceivedToOrderItem();
			                recToOrderItem.setToOrderNumber(toOrderNumber_);
			                recToOrderItem.setToItemNumber(toItemNumber_);
			                recToOrderItem.setShortQuantity(BigDecimal.ZERO);
			                recToOrderItem.setIsGroup(new Boolean(false));
			                recToOrderItem.setItemNumber(new Short((short) 0));
			                recToOrderItem.setReceivedTo("WORKORDER");
			                result.add(recToOrderItem);
		                }
		            }

	        		
	        	}
	        	
	            

		        
	        }else if(toOrderNumber_.startsWith("S")) { // sales order
	
	            // Only an open sales order item for the same part matches. Short quantity is
	            // ordered minus shipped.
	            String soHql =
	            			"select soi.quantityOrdered, soi.quantityShipped " +
	            			"from SalesOrderItem soi " +
	            			" where soi.pk.salesOrderNumber = :TON " +
	            			"and soi.pk.salesOrderItemNumber = :TIN " +
	            			" and soi.status='OPEN' " +
	            			" and soi.partNumber =:PN " +
	            			"and soi.partType = :PT " +
	            			" and soi.partFrom = :PF ";
		        map = new HashMap();
		        map.put("TON", toOrderNumber_);
		        map.put("TIN", toItemNumber_);
		        map.put("PN", partPk.getPartNumber());
		        map.put("PT", partPk.getPartType());
		        map.put("PF", partFrom);
	            solist = this.query(soHql, map);
	            

	
	                if(solist != null && solist.size() > 0){
	                    items = (Object[]) solist.get(0);
	                    quantity = (BigDecimal) items[0];
	                    issueQty = (BigDecimal) items[1];
	                    shortQty = quantity.subtract(issueQty);
	                    recToOrderItem = new ReceivedToOrderItem();
	                    recToOrderItem.setToOrderNumber(toOrderNumber_);
	                    recToOrderItem.setToItemNumber(toItemNumber_);
	                    recToOrderItem.setShortQuantity(shortQty);
	                    recToOrderItem.setReceivedTo("SALESORDER");
	                    // Only the sales order named directly by orderRefDoc2 gets shipper
	                    // details. Sales orders found through reference doc 1 further down do not.
	                    WareHouseShippingDao dao = new WareHouseShippingDao(this.getBB2Account());
	                    
	                    ShipperItemVO shItem = dao.getShipperItemVOWithoutARFor(new SalesOrderItemPK(toOrderNumber_,toItemNumber_));
	                    // The shipper number and shipped quantity are set only when a shipper item
	                    // with a key is found. Otherwise they stay unset.
	                    if(shItem != null && shItem.getPk() != null){
	                    	recToOrderItem.setShipperNumber(shItem.getPk().getShipperNumber());
	                    	recToOrderItem.setQtyShipped(shItem.getQuantityShip());
	                    }
	                    String key = toOrderNumber_ + "." + toItemNumber_;
	                    
		                if (!cache.containsValue(key)) {
		  	                  result.add(recToOrderItem);
		  	                  cache.put(itsRef, key);
		                }
	                    
	                }
	
	        }
        }
        else if (splits.length == 1){
	
	        // A single part can only name an NCR. Any reference that does not start with "NCR"
	        // adds nothing here.
	        toOrderNumber = splits[0].toUpperCase();
	        
	        if(toOrderNumber.startsWith("NCR")) //NCR
	        {
	            
	
	    		
	
	    			// For an NCR, the short quantity is the parts pulled from stock minus the
	    			// parts put back.
	    			String ncrHql = "select ncr.partsPulledFromStock, ncr.partPutBackToStock " +
	    					"from NonConformanceReport ncr " +
	    					" where ncr.ncrNumber = :TON " +
	    					"and ncr.status='OPEN' " +
	    					" and ncr.partNumber = :PN " +
	    					"and ncr.partType = :PT " +
	    					" and ncr.partFrom = :PF";
	                        
	    	        map = new HashMap();
	    	        map.put("TON", toOrderNumber);
	    	        map.put("PN", partPk.getPartNumber());
	    	        map.put("PT", partPk.getPartType());
	    	        map.put("PF", partFrom);
	    			
	    	        ncrlist = this.query(ncrHql, map);
       
	                if(ncrlist != null && ncrlist.size() > 0){
	                    items = (Object[]) ncrlist.get(0);
	                    quantity = (BigDecimal) items[0];
	                    issueQty = (BigDecimal) items[1];
	                    shortQty = quantity.subtract(issueQty);
	                    recToOrderItem = new ReceivedToOrderItem();
	                    recToOrderItem.setToOrderNumber(toOrderNumber);
	                    // NCRs have no item level, so the item number is empty and the key is the
	                    // NCR number alone.
	                    recToOrderItem.setToItemNumber("");
	                    recToOrderItem.setShortQuantity(shortQty);
	                    recToOrderItem.setReceivedTo("NCR");
	                    String key = toOrderNumber;
	                    
		                if (!cache.containsValue(key)) {
		  	                  result.add(recToOrderItem);
		  	                  cache.put(itsRef, key);
		                }
	                    
	                }
	        }
	        
	    } 
	
	
        
        // also look for open orders whose reference doc 1 points at this item
       
       
       boolean isPartExist = CommonUtil.isPartExist(partPk, partFrom, this.getBB2Account().getSystem());
       
       
       if(isPartExist) // part in part system
       {
    		
			
			// Sums are grouped per work order item, so each open work order item whose issues
			// carry this reference gives one group row.
			String woHql = 
				"select sum(issue.quantity), sum(issue.issueQuantity),issue.pk.workOrderNumber,issue.pk.workOrderItemNumber " +
				"from WorkOrderItemIssue issue, WorkOrderItem woi " +
				" where woi.pk.workOrderNumber =issue.pk.workOrderNumber " +
				"and woi.pk.workOrderItemNumber = issue.pk.workOrderItemNumber " +
				" and woi.status='OPEN' " +
				" and issue.referenceDoc1 = :REF " +
				" and issue.partNumber = :PN and issue.partType = :PT " +
				" and issue.partFrom = :PF " +
				"group by issue.pk.workOrderNumber,issue.pk.workOrderItemNumber, issue.partNumber, issue.partType," +
						" issue.partFrom";
		        map = new HashMap();
		        map.put("REF", itsRef);
		        map.put("PN", partPk.getPartNumber());
		        map.put("PT", partPk.getPartType());
		        map.put("PF", partFrom);
		        
		      
        
                wolist = this.query( woHql, map);
    
                if(wolist != null && wolist.size() > 0) { 
	                for(Iterator it = wolist.iterator(); it.hasNext();){
		                
	                    items = (Object[]) it.next();
	                    quantity = (BigDecimal) items[0];
	                    issueQty = (BigDecimal) items[1];
	                    toOrderNumber = (String) items[2];
	                    toItemNumber = (String) items[3];
	                    
	                    shortQty = quantity.subtract(issueQty);
	                    recToOrderItem = new ReceivedToOrderItem();
	                    recToOrderItem.setToOrderNumber(toOrderNumber);
	                    recToOrderItem.setToItemNumber(toItemNumber);
	                    recToOrderItem.setShortQuantity(shortQty);
	                    recToOrderItem.setIsGroup( new Boolean(true));
	                    recToOrderItem.setItemNumber(new Short((short) 0));
	                    recToOrderItem.setReceivedTo("WORKORDER");
	                    // Same key form as in the direct work order lookup, so a work order item
	                    // already added there can be skipped here.
	                    String key = toOrderNumber + "." + toItemNumber;
	                    
		                if (!cache.containsValue(key)) {
		  	                  result.add(recToOrderItem);
		  	                  cache.put(itsRef, key);
		                }
	                }
		        
                }
          
       	}
       else // group part
       {
    		
			// Group parts again give one row per issue line whose reference doc 1 equals itsRef.
			String woHql = "select issue.quantity, issue.issueQuantity, issue.pk.workOrderNumber, " +
					"issue.pk.workOrderItemNumber, issue.pk.itemNumber,issue.referenceDoc1 " +
					"from WorkOrderItemIssue issue, WorkOrderItem woi " +
					" where woi.pk.workOrderNumber =issue.pk.workOrderNumber " +
					"and woi.pk.workOrderItemNumber = issue.pk.workOrderItemNumber " +
					" and woi.status='OPEN' " +
					" and issue.referenceDoc1 = :REF " +
					" and issue.partNumber = :PN and issue.partType = :PT " +
					" and issue.partFrom = :PF";
	        map = new HashMap();
	        map.put("REF", itsRef);
	        map.put("PN", partPk.getPartNumber());
	        map.put("PT", partPk.getPartType());
	        map.put("PF", partFrom);
	        
	        
	        wolist = this.query( woHql, map);
	        
            if(wolist != null && wolist.size() > 0){
                for(Iterator it = wolist.iterator(); it.hasNext();){
                    items = (Object[]) it.next();
                    quantity = (BigDecimal) items[0];
                    issueQty = (BigDecimal) items[1];
                    toOrderNumber = (String) items[2];
                    toItemNumber = (String) items[3];
                    itemNumber = (Short) items[4];
                    issueRefDoc1 = (String)items[5];
                    
	                // A non-null reference doc 1 is needed here, unlike the null-tolerant check in
	                // the direct lookup. Unlike that check, it also compares the value without
	                // trimming.
	                if (!issueRefDoc1.equalsIgnoreCase("") )
	                {
	                	if(! (issueRefDoc1.equalsIgnoreCase(itsRef))) // Ref doc 1 is not the same as item, skip it
	                	{
	                		continue;
	                	}
	                }
                    
                    shortQty = quantity.subtract(issueQty);
                    recToOrderItem = new ReceivedToOrderItem();
                    recToOrderItem.setToOrderNumber(toOrderNumber);
                    recToOrderItem.setToItemNumber(toItemNumber);
                    recToOrderItem.setShortQuantity(shortQty);
                    recToOrderItem.setIsGroup( new Boolean(false));
                    recToOrderItem.setItemNumber(itemNumber);
                    recToOrderItem.setReceivedTo("WORKORDER");
                    // The key includes the issue item number, matching the form used for group
                    // rows in the direct lookup.
                    String key = toOrderNumber + "." + toItemNumber + "." + itemNumber;
                    
	                if (!cache.containsValue(key)) {
	  	                  result.add(recToOrderItem);
	  	                  cache.put(itsRef, key);
	                }
                }
            }
          
       }


        // Open sales order items whose reference doc 1 names this item. Short quantity is ordered
        // minus shipped.
        String soHql = 
			"select soi.quantityOrdered, soi.quantityShipped, soi.pk.salesOrderNumber, soi.pk.salesOrderItemNumber " +
			"from SalesOrderItem soi " +
			" where soi.referenceDoc1 = :REF " +
			" and soi.status='OPEN' " +
			" and soi.partNumber = :PN " +
			"and soi.partType = :PT " +
			" and soi.partFrom = :PF";
        
	    map = new HashMap();
	    map.put("REF", itsRef);
	    map.put("PN", partPk.getPartNumber());
	    map.put("PT", partPk.getPartType());
	    map.put("PF", partFrom);
        
		        
		solist = this.query( soHql, map);

        if(solist != null && solist.size() > 0){
            for (Iterator it = solist.iterator(); it.hasNext(); ) {
                items = (Object[]) it.next();
                quantity = (BigDecimal) items[0];
                issueQty = (BigDecimal) items[1];
                toOrderNumber = (String) items[2];
                toItemNumber = (String) items[3];
                shortQty = quantity.subtract(issueQty);
                recToOrderItem = new ReceivedToOrderItem();
                recToOrderItem.setToOrderNumber(toOrderNumber);
                recToOrderItem.setToItemNumber(toItemNumber);
                recToOrderItem.setShortQuantity(shortQty);
                recToOrderItem.setReceivedTo("SALESORDER");
                String key = toOrderNumber + "." + toItemNumber;
                
                if (!cache.containsValue(key)) {
  	                  result.add(recToOrderItem);
  	                  cache.put(itsRef, key);
                }
            }
        }



        // Open NCRs whose reference doc 1 names this item, with one row per NCR keyed by the NCR
        // number.
        String ncrHql = 
        		"select ncr.partsPulledFromStock, ncr.partPutBackToStock, ncr.ncrNumber " +
        		"from NonConformanceReport ncr " +
                " where ncr.refDoc1 = :REF " +
                "and ncr.status='OPEN' " +
                " and ncr.partNumber = :PN " +
                "and ncr.partType = :PT " +
                " and ncr.partFrom = :PF";
        
        map = new HashMap();
        map.put("REF", itsRef);
        map.put("PN", partPk.getPartNumber());
        map.put("PT", partPk.getPartType());
        map.put("PF", partFrom);
        
        ncrlist = this.query( ncrHql, map);

        if(ncrlist != null && ncrlist.size() > 0){
            for (Iterator it = ncrlist.iterator(); it.hasNext(); ) {
                items = (Object[]) it.next();
                quantity = (BigDecimal) items[0];
                issueQty = (BigDecimal) items[1];
                toOrderNumber = (String) items[2];
                shortQty = quantity.subtract(issueQty);
                recToOrderItem = new ReceivedToOrderItem();
                recToOrderItem.setToOrderNumber(toOrderNumber);
                recToOrderItem.setToItemNumber("");
                recToOrderItem.setShortQuantity(shortQty);
                recToOrderItem.setReceivedTo("NCR");
                String key = toOrderNumber;
                
                if (!cache.containsValue(key)) {
  	                  result.add(recToOrderItem);
  	                  cache.put(itsRef, key);
                }
            }
        }
        
        
        
        // Empty when nothing matches, never null.
        return result;

    }

}
