package bb.access.dao;
import bb.biz.CommonUtil;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ReceivedToOrderItem;
import bb.common.ReceiverItemPK;
import bb.common.RefdocElement;
import bb.common.SalesOrderItemPK;
import bb.common.ShipperItemVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WareHouseReceiverDao extends BaseDao {	
	
	/**
	 * Lists the orders that reference documents of type two point to from this order item, as
	 * ReceivedToOrderItem entries with their shortage; orders that are not open or do not carry
	 * the given part are left out. Returns an empty list, never null, when nothing matches.
	 */
	private List getOrderNumberItemsRefered(String orderNumber, String itemNum, PartPK partPk, String partFrom) throws DBAccessException{
		logger.info("Invoking getOrderNumberItemsRefered");
		List result = new ArrayList();
		String itsRef=orderNumber + "." + itemNum;
		logger.info("Invoking getOrderNumberItemRefered for " + orderNumber+ "." + itemNum);
		List refDoc2Set = new RefDocDao(getBB2Account()).getRefdocElementsforRefDocTwo(orderNumber, itemNum);		
		if(refDoc2Set != null && refDoc2Set.size() >0){
			logger.info("Geting refDoc2Set isn't null");
			for(Iterator itRef = refDoc2Set.iterator();itRef.hasNext();){
				Object obj = itRef.next();
				if(obj != null && obj instanceof RefdocElement){
					RefdocElement ref = (RefdocElement)obj;
					// The trim and upper-casing run before the null and empty checks below, so
					// those checks never see the raw values; the prefix tests on "W", "S" and
					// "NCR" compare against this upper-cased form.
					String toOrderNumber = ref.getOrderNumber().trim().toUpperCase();
					String toItemNumber = ref.getItemNumber().trim().toUpperCase();
					if(toOrderNumber != null && toOrderNumber.equals("")==false && toItemNumber != null && toItemNumber.equals("")==false){
						// Work order references branch on whether the part exists: an existing
						// part gets one grouped row per order item, any other part gets one row
						// per matching issue line with its own item number.
						if(toOrderNumber.startsWith("W")){
							boolean isPartExist = CommonUtil.isPartExist(partPk, partFrom, getBB2Account().getSystem());
							if(isPartExist){			
								// The sums are grouped by part, so at most one row comes back and
								// only the first is read; the sum of quantity minus the sum of
								// issued quantity is the shortage.
								String woHql = "select sum(issue.quantity), sum(issue.issueQuantity)" +
				                " from WorkOrderItemIssue issue, WorkOrderItem woi " +
								" where woi.pk.workOrderNumber =issue.pk.workOrderNumber and woi.pk.workOrderItemNumber = issue.pk.workOrderItemNumber " +
				                " and woi.status='OPEN' " +
				                " and issue.pk.workOrderNumber = :TON and issue.pk.workOrderItemNumber = :TIN " +
				                " and issue.partNumber = :PN and issue.partType = :PT " +
				                " and issue.partFrom = :PF group by issue.partNumber, issue.partType, issue.partFrom";
								
								HashMap map10 = new HashMap();
								map10.put("TON", toOrderNumber);
								map10.put("TIN", toItemNumber);
								map10.put("PN", partPk.getPartNumber());
								map10.put("PT", partPk.getPartType());
								map10.put("PF", partFrom);
								List wolist = query(woHql, map10);
								if(wolist != null && wolist.size() > 0){						
									Object[] items = (Object[])wolist.get(0);
									BigDecimal quantity = (BigDecimal)items[0];
									BigDecimal issueQty = (BigDecimal)items[1];
									// The shortage can be negative when more was issued than
									// required; no clamping is applied here.
									BigDecimal shortQty = quantity.subtract(issueQty);
									
									ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
									recToOrderItem.setToOrderNumber(toOrderNumber);
									recToOrderItem.setToItemNumber(toItemNumber);
									recToOrderItem.setShortQuantity(shortQty);
									recToOrderItem.setIsGroup(new Boolean(true));
									recToOrderItem.setItemNumber(new Short((short)0));
									recToOrderItem.setReceivedTo("WORKORDER");
									result.add(recToOrderItem);					
								}
								else{
									woHql = "select count(*) from  WorkOrderItem woi " +
									 		" where woi.pk.workOrderNumber = :TON and woi.pk.workOrderItemNumber = :TIN " +
									 		" and woi.status='OPEN' ";
									 HashMap map2 = new HashMap();
									 map2.put("TON", toOrderNumber);
									 map2.put("TIN", toItemNumber);
									 boolean isExist = isExist(woHql, map2);
									if(isExist){
										ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
										recToOrderItem.setToOrderNumber(toOrderNumber);
										recToOrderItem.setToItemNumber(toItemNumber);
										recToOrderItem.setShortQuantity(BigDecimal.ZERO);
										recToOrderItem.setIsGroup(new Boolean(true));
										recToOrderItem.setItemNumber(new Short((short)0));
										recToOrderItem.setReceivedTo("WORKORDER");
										result.add(recToOrderItem);	
									}
								}
							}
							else{
								//The hql also matches the issue's first reference document against this order item
								String woHql = "select issue.quantity, issue.issueQuantity, issue.pk.itemNumber," +
												"issue.referenceDoc1" +
								 				" from WorkOrderItemIssue issue, WorkOrderItem woi " +
								 		       " where woi.pk.workOrderNumber =issue.pk.workOrderNumber and woi.pk.workOrderItemNumber = issue.pk.workOrderItemNumber " +
								 			   " and woi.status='OPEN' " +
								 			   " and issue.pk.workOrderNumber = :TON and issue.pk.workOrderItemNumber = :TIN " +
								 			   " and issue.partNumber = :PN and issue.partType = :PT " +
								 			   " and issue.partFrom = :PF  and issue.referenceDoc1 = :REF_DOC ";
								
								HashMap map3 = new HashMap();
								map3.put("TON", toOrderNumber);
								map3.put("TIN", toItemNumber);
								map3.put("PN", partPk.getPartNumber());
								map3.put("PT", partPk.getPartType());
								map3.put("PF", partFrom);
								map3.put("REF_DOC",itsRef);
								List wolist = query(woHql, map3);
								if(wolist != null && wolist.size() > 0){
									for(Iterator it = wolist.iterator();it.hasNext();){
										Object[] items = (Object[])it.next();
										BigDecimal quantity = (BigDecimal)items[0];
										BigDecimal issueQty = (BigDecimal)items[1];
										Short itemNumber = (Short)items[2];
										String issueRefDoc1 = (String)items[3];
										
										// An issue with a blank first reference document is kept
										// as well as one whose reference matches order.item
										// ignoring case; any other reference skips the row.
										if(issueRefDoc1 != null && issueRefDoc1.trim().equalsIgnoreCase("")==false){
											if(issueRefDoc1.trim().equalsIgnoreCase(itsRef)==false){
												continue;
											}
										}
										
										BigDecimal shortQty = quantity.subtract(issueQty);
										
										ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
										recToOrderItem.setToOrderNumber(toOrderNumber);
										recToOrderItem.setToItemNumber(toItemNumber);
										recToOrderItem.setShortQuantity(shortQty);
										recToOrderItem.setIsGroup(new Boolean(false));
										recToOrderItem.setItemNumber(itemNumber);
										recToOrderItem.setReceivedTo("WORKORDER");
										result.add(recToOrderItem);	
									}
								}
								else{
									woHql = "select count(*) from  WorkOrderItem woi " +
							 		" where woi.pk.workOrderNumber = :TON and woi.pk.workOrderItemNumber = :TIN " +
							 		" and woi.status='OPEN' ";
									 HashMap map4 = new HashMap();
									 map4.put("TON", toOrderNumber);
									 map4.put("TIN", toItemNumber);
									 boolean isExist = isExist(woHql, map4);
									 if(isExist){
										ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
										recToOrderItem.setToOrderNumber(toOrderNumber);
										recToOrderItem.setToItemNumber(toItemNumber);
										recToOrderItem.setShortQuantity(BigDecimal.ZERO);
										recToOrderItem.setIsGroup(new Boolean(false));
										// Item number 0 marks that no particular issue line was
										// matched.
										recToOrderItem.setItemNumber(new Short((short)0));
										recToOrderItem.setReceivedTo("WORKORDER");
										result.add(recToOrderItem);
									 }
								}
							}
						}else if(toOrderNumber.startsWith("S")){
							logger.info("get to SO refDoc");
							// quantityShipped stands in for the issued quantity, so the shortage
							// of a sales order item is ordered minus shipped.
							String soHql = "select soi.quantityOrdered, soi.quantityShipped" +
					                " from SalesOrderItem soi " +
									" where soi.pk.salesOrderNumber = :TON and soi.pk.salesOrderItemNumber = :TIN " +
					                " and soi.status='OPEN' " +
					                " and soi.partNumber = :PN and soi.partType = :PT " +
					                " and soi.partFrom = :PF";
							
							HashMap map5 = new HashMap();
							map5.put("TON", toOrderNumber);
							map5.put("TIN", toItemNumber);
							map5.put("PN", partPk.getPartNumber());
							map5.put("PT", partPk.getPartType());
							map5.put("PF", partFrom);
							List solist = query(soHql, map5);
							if(solist != null && solist.size() > 0){
								
								Object[] items = (Object[])solist.get(0);
								BigDecimal quantity = (BigDecimal)items[0];
								BigDecimal issueQty = (BigDecimal)items[1];
								BigDecimal shortQty = quantity.subtract(issueQty);
								
								ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
								recToOrderItem.setToOrderNumber(toOrderNumber);
								recToOrderItem.setToItemNumber(toItemNumber);
								recToOrderItem.setShortQuantity(shortQty);
								recToOrderItem.setReceivedTo("SALESORDER");
								
								//shipper for so item
								ShipperItemVO shItem = new WareHouseShippingDao(getBB2Account()).getShipperItemVOWithoutARFor(new SalesOrderItemPK(toOrderNumber, toItemNumber));
								if(shItem != null && shItem.getPk() != null){
									recToOrderItem.setShipperNumber(shItem.getPk().getShipperNumber());
									recToOrderItem.setQtyShipped(shItem.getQuantityShip());
								}
								
								result.add(recToOrderItem);
							}
						}
					}else if(toOrderNumber != null && toOrderNumber.equals("")==false && toOrderNumber.startsWith("NCR")){
						String ncrHql = "select ncr.partsPulledFromStock, ncr.partPutBackToStock" +
				                " from NonConformanceReport ncr " +
								" where ncr.ncrNumber = :TON" +
				                " and ncr.status='OPEN' " +
				                " and ncr.partNumber = :PN and ncr.partType = :PT " +
				                " and ncr.partFrom = :PF";
						HashMap map6 = new HashMap();
						map6.put("TON", toOrderNumber);
						map6.put("PN", partPk.getPartNumber());
						map6.put("PT", partPk.getPartType());
						map6.put("PF", partFrom);
						List ncrlist = query(ncrHql, map6);
						if(ncrlist != null && ncrlist.size() > 0){
							
							Object[] items = (Object[])ncrlist.get(0);
							BigDecimal quantity = (BigDecimal)items[0];
							BigDecimal issueQty = (BigDecimal)items[1];
							BigDecimal shortQty = quantity.subtract(issueQty);
							
							ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
							recToOrderItem.setToOrderNumber(toOrderNumber);
							recToOrderItem.setToItemNumber("");
							recToOrderItem.setShortQuantity(shortQty);
							recToOrderItem.setReceivedTo("NCR");
							
							result.add(recToOrderItem);
						}
					}
				}		
			}	
		}else{
			logger.info("Geting refDoc2Set is null");
		}
		
		return result;
	}			
	
	public BigDecimal getPurchaseOrderQuantityOfReceiver(ReceiverItemPK itemPk) throws DBAccessException {
		String hql = "select quantity" +
		             " from ReceiverItem " +
		             " where pk.receiverNumber = :RN " +
		             " and pk.receiverItemNumber = :RIN ";
		HashMap map = new HashMap();
		map.put("RN", itemPk.getReceiverNumber());
		map.put("RIN", itemPk.getReceiverItemNumber());
		
		List poList = query(hql, map);
		// Returns null, not zero, when no receiver item has this key, so callers must tell
		// "missing" from "zero".
		if(poList == null || poList.size() == 0) return null;
		return (BigDecimal)poList.get(0);
	}
	
	public BigDecimal getQuantityReceivedOfReceiver(ReceiverItemPK itemPk) throws DBAccessException {
		String hql = "select quantityReceived" +
        " from ReceiverItem " +
        " where pk.receiverNumber = :RN " +
        " and pk.receiverItemNumber = :RIN";
		HashMap map = new HashMap();
		map.put("RN", itemPk.getReceiverNumber());
		map.put("RIN", itemPk.getReceiverItemNumber());
		
		List poList = query(hql, map);
		// Returns null, not zero, when no receiver item has this key.
		if(poList == null || poList.size() == 0) return null;
		return (BigDecimal)poList.get(0);
	}
	
	public void closeReceiverStatusIfAllowed(String receiverNumber) throws DBAccessException{
		String hql = "select count(*) from ReceiverItem where pk.receiverNumber= :RN and status!='CLOSED'";
		HashMap map = new HashMap();
		map.put("RN", receiverNumber);
		int num = getCount(hql, map);
		// Marks the receiver closed only when none of its items is in a status other than CLOSED;
		// a receiver with no items at all is closed as well.
		if(num<=0){
			String hql2 = "update Receiver set status ='CLOSED' where rn= :RN ";
			HashMap map2 = new HashMap();
			map2.put("RN", receiverNumber);
			update(hql2, map2);
		}
	}
	
	/**
     * 
     * @param poNumber purchase order number whose receiver items are searched
     * @return list of receiverItem records of the given purchase order
     * @throws DBAccessException
     */
    public List findPoReceiverItemsByPoNumber(String poNumber) throws DBAccessException {
    	// Passes no date or other filters and asks for rows 0 up to Integer.MAX_VALUE, so every
    	// receiver item of the purchase order comes back in one list.
    	return findPoReceiverItemListResultsByDate(poNumber, null, 
        		false, null, null, false,
                null, null, null, null, null, null, null,
                null, null, null, null, 0, Integer.MAX_VALUE);
    }	

    public BigDecimal getReceiverAccount(Date from,Date to) throws DBAccessException{
    	// The bounds go in as java.sql.Date and are compared with between, which includes both
    	// ends; from and to must not be null.
    	java.sql.Date dateFrom = new java.sql.Date(from.getTime());
    	java.sql.Date dateTo = new java.sql.Date(to.getTime());
    	
    	String hql = "select por.exchange,poir.quantityReceived,poir.costPerUnit,poir.discount" +
    				 " from Receiver as por, ReceiverItem as poir" +
    				 " where por.receiverNumber = poir.pk.receiverNumber and por.dateReceived between :FDATE and :TDATE ";
    	HashMap map = new HashMap();
    	map.put("FDATE", dateFrom);
    	map.put("TDATE", dateTo);
    	BigDecimal total = BigDecimal.ZERO;
    	List list = query(hql, map);
    	if(list == null || list.isEmpty()){
    		// No receipts in the range gives zero rather than null.
    		return total;
    	}
    	for(Iterator it = list.iterator();it.hasNext();){
    		Object[] items = (Object[])it.next();
    		
    		BigDecimal exchange = (BigDecimal)items[0];
    		BigDecimal rec = (BigDecimal)items[1];
    		BigDecimal cost = (BigDecimal)items[2];
    		BigDecimal discount = (BigDecimal)items[3];
    		
    		// Each row adds quantityReceived × costPerUnit × (1 − discount/100) ÷ exchange,
    		// rounded half up to 4 places; e.g. 10 × 5.00 with discount 20 and exchange 2 gives 50
    		// × 0.8 ÷ 2 = 20.0000. The inner discount/100 is also held to 4 places, so a discount
    		// finer than two decimals loses precision before the multiply.
    		total = total.add(rec.multiply(cost).multiply(BigDecimal.ONE.subtract(discount.divide(new BigDecimal(100),4))).divide(exchange,4,BigDecimal.ROUND_HALF_UP));
    	}
    	return total;
    }
    
    public int getReceiverCount(Date from,Date to) throws DBAccessException{
    	java.sql.Date dateFrom = new java.sql.Date(from.getTime());
    	java.sql.Date dateTo = new java.sql.Date(to.getTime());
    	String hql = "select count(*) from Receiver as por where por.dateReceived  between :FDATE and :TDATE";
    	HashMap map = new HashMap();
    	map.put("FDATE", dateFrom);
    	map.put("TDATE", dateTo);
    	return getCount(hql, map);
    }
    
    public int getReceiverItemCount(Date from,Date to) throws DBAccessException{
    	java.sql.Date dateFrom = new java.sql.Date(from.getTime());
    	java.sql.Date dateTo = new java.sql.Date(to.getTime());
    	String hql = "select count(*) from ReceiverItem as poir, Receiver as por where por.receiverNumber = poir.pk.receiverNumber and por.dateReceived  between :FDATE and :TDATE";
    	HashMap map = new HashMap();
    	map.put("FDATE", dateFrom);
    	map.put("TDATE", dateTo);
    	return getCount(hql, map);
    }

}
