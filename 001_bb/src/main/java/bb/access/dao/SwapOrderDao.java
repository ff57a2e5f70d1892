/*
 * Reads and writes swap orders, their items and swap order approvers through the generic BaseDao
 * helpers for lookup, persistence, HQL queries, counting and paging. Single records pass between
 * VO and PO forms through the PVFactory singleton before or after each add, update or delete.
 * Search methods build the HQL text and a named-parameter map in step, adding one clause for each
 * filled criterion. Each list search has a matching count method, which must apply the same
 * filters so paged views agree with their totals. Reading an order by number also overlays
 * received quantities summed from swap receivers, and refreshStatus recomputes item and order
 * statuses from quantities.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.SwapOrder;
import bb.access.po.SwapOrderApproval;
import bb.access.po.SwapOrderItem;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.SwapOrderApprovalVO;
import bb.common.SwapOrderItemListResult;
import bb.common.SwapOrderItemPK;
import bb.common.SwapOrderItemVO;
import bb.common.SwapOrderListResult;
import bb.common.SwapOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * Every query and persistence call goes through inherited BaseDao helpers, which receive the
 * account given to the constructor.
 */
public class SwapOrderDao extends BaseDao
{
	public SwapOrderDao(BB2Account account)
	{
		super(account);
	}
	
	public SwapOrderItemVO getSwapOrderItemByPK(SwapOrderItemPK pk) throws DBAccessException
	{
		// The cast relies on findByPk returning the value-object form of the SwapOrderItem found
		// under this composite key.
		return (SwapOrderItemVO) findByPk(SwapOrderItem.class, pk);
	}

	public SwapOrderVO addSwapOrder(SwapOrderVO vo) throws DBAccessException
	{
		// Converts the VO to a PO and persists it keyed by its swap order number. The object
		// returned by add is converted back, so the result reflects what add returned rather than
		// the VO passed in.
		SwapOrder po = (SwapOrder) PVFactory.getInstance().getPO(vo);
		return (SwapOrderVO) PVFactory.getInstance().getVO((SwapOrder) add(po, po.getSwapOrderNumber()));
	}
	
	public SwapOrderVO addSwapOrder(SwapOrder po) throws DBAccessException
	{
		// Same as the VO overload, but for callers that already hold a PO, so no VO-to-PO
		// conversion is done.
		return (SwapOrderVO) PVFactory.getInstance().getVO((SwapOrder) add(po, po.getSwapOrderNumber()));
	}

	public void updateSwapOrder(SwapOrderVO vo) throws DBAccessException
	{
		// Updates go through a PO built from the VO, so only state the factory copies into the PO
		// reaches the database.
		SwapOrder po = (SwapOrder) PVFactory.getInstance().getPO(vo);
		update(po);
	}
	
	public void updateSwapOrderPO(SwapOrder po) throws DBAccessException
	{
		// Use this when the caller already holds and has modified the persistent object.
		update(po);
	}
	
	public void deleteSwapOrder(SwapOrderVO vo) throws DBAccessException
	{
		SwapOrder po = (SwapOrder)PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	public SwapOrderVO getSwapOrderVOBySwapNumber(String swapNumber) throws DBAccessException
	{
		// Loads the order as a VO. When it has an item collection, each item's received quantity
		// is replaced by the total summed over all receivers for this order. Items without an
		// entry in the receiver table keep the quantity they were loaded with. A missing order
		// returns null, and an order with no item collection is returned unchanged.
		SwapOrderVO vo = (SwapOrderVO) findByPk(SwapOrder.class, swapNumber);
		if(vo != null && vo.getSwapOrderItems() != null)
		{
			Iterator<SwapOrderItemVO> iter = vo.getSwapOrderItems().iterator();
			// Built once per order rather than once per item, so a single query serves the whole
			// loop.
			Hashtable table = getSwapReceivedQty(vo.getSwapOrderNumber());
			while(iter.hasNext())
			{
			  SwapOrderItemVO item = iter.next();
			  // The table is keyed by receiver item number, so this lookup finds a value only when
			  // a receiver item carries the same number as the swap order item.
			  if(table.containsKey(item.getPk().getSwapOrderItem()))
			  {
				  Object[] obj = (Object[]) table.get(item.getPk().getSwapOrderItem());
				  // Index 1 holds the summed received quantity; index 0, the shipped quantity, is
				  // not used here.
				  BigDecimal rcdQty = (BigDecimal) obj[1];
				  item.setReceivedQty(rcdQty);
			  }
			}
			return vo;
		}
		else
			return vo;
	}
	
	private Hashtable getSwapReceivedQty(String swoNumber) throws DBAccessException 
	{
		// Joins receivers to their items by receiver number and restricts to receivers of the
		// given order. For example, two receivers each receiving 3 of item 0001 yield one row for
		// 0001 with a sum of 6.
		String hql = "select swri.pk.swapReceiverItemNumber, swri.shippedQty,sum(swri.receivedQty) from SwapReceiver swr, SwapReceiverItem swri where swri.pk.swapReceiverNumber=" + " swr.swapReceiverNumber and swr.swapOrderNumber = :SWONUMBER group by swri.pk.swapReceiverItemNumber";
		HashMap map = new HashMap();
		map.put("SWONUMBER", swoNumber);
		List list = query(hql, map);
		// Always returns a table, empty when the order has no receivers, so callers can use
		// containsKey without a null check.
		Hashtable table = new Hashtable();
		if (list != null && list.size() > 0) 
		{
			Iterator iter = list.iterator();
			while (iter.hasNext()) 
			{
				Object[] items = (Object[]) iter.next();
				//Receiver item number -> shipped qty, total received qty
				table.put(items[0], new Object[] { items[1], items[2] });
			}
		}
		return table;
	}
	
	public SwapOrder getSwapOrderPOBySwapNumber(String swapNumber) throws DBAccessException
	{
		// Returns the persistent object itself rather than a VO, for callers that modify it and
		// then pass it to update or refreshStatus.
		return (SwapOrder) findPoByPk(SwapOrder.class, swapNumber);
	}
	
	public Collection<SwapOrderListResult> findOpenSwapOrder(String swoNumber, int firstIndex, int maxLength) throws DBAccessException
	{
		// The open list includes orders still awaiting approval; getOpenSwapOrderCount passes the
		// same filters so its total matches these pages.
		return findSwapOrders(swoNumber, null, null, null, null, new String[]{"OPEN", "NOT APPROVED"}, null, null, firstIndex, maxLength);
	}
	
	public int getOpenSwapOrderCount(String swoNumber) throws DBAccessException
	{
		return getSwapOrdersCount(swoNumber, null, null, null, null, new String[]{"OPEN", "NOT APPROVED"}, null, null);
	}
	
	//only swap orders with status OPEN are listed for shippers
	public Collection<SwapOrderListResult> findOpenSwapOrderForShipper(String swoNumber, int firstIndex, int maxLength) throws DBAccessException
	{
		// The shipper variant leaves out NOT APPROVED; its count method below uses the same single
		// status.
		return findSwapOrders(swoNumber, null, null, null, null, new String[]{"OPEN"}, null, null, firstIndex, maxLength);
	}

	public int getOpenSwapOrderForShipperCount(String swoNumber) throws DBAccessException
	{
		return getSwapOrdersCount(swoNumber, null, null, null, null, new String[]{"OPEN"}, null, null);
	}
	
	
	public Collection<SwapOrderListResult> findSwapOrders(String swoNumber, String vendorId, String buyer, String projectName, 
			String relatedDoc, String[] status, Date startDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException
	{
		// Starts from where 1=1 so that every optional filter can be appended as an and clause.
		// The left join keeps orders that have no vendor address info, which then get a null
		// vendorName. Rows are mapped by alias onto SwapOrderListResult, so each select alias must
		// match a property name there.
		String hql = "select swo.swapOrderNumber as swapOrderNumber, " +
				"swo.vendorId as vendorId, addr.name as vendorName," +
				" swo.buyer as buyer, swo.projectName as projectName, " +
				"swo.relatedDoc as relatedDoc, swo.language as language," +
				" swo.contact as contact, swo.comments as comments, swo.status as status from SwapOrder as swo left join swo.vendorAddressInfo as addr where 1=1 ";
		
		HashMap map = new HashMap();		
		if(BB2Util.isNotEmptyString(swoNumber))
		{
			// The order number is a prefix match: SWO-07 becomes SWO-07% and matches SWO-07001 and
			// SWO-07123.
			hql = hql + " and swo.swapOrderNumber like :SWONUMBER";
			map.put("SWONUMBER", swoNumber + "%");
		}	
		if(BB2Util.isNotEmptyString(vendorId))
		{
			hql = hql + " and swo.vendorId = :ID";
			map.put("ID", vendorId);
		}	
		if(BB2Util.isNotEmptyString(buyer))
		{
			hql = hql + " and swo.buyer = :BUYER";
			map.put("BUYER", buyer);
		}

		if(BB2Util.isNotEmptyString(projectName))
		{
			hql = hql + " and swo.projectName = :PROJECT";
			map.put("PROJECT", projectName);
		}

		if(BB2Util.isNotEmptyString(relatedDoc)) 
		{
			hql = hql + " and swo.relatedDoc = :RELATEDOC";
			map.put("RELATEDOC", relatedDoc);
		}

		// Only the first status element chooses the branch. If it is null, empty, ALL or
		// CANCELLED, the query excludes cancelled orders and ignores the rest of the array.
		// Otherwise the whole array is bound to the IN list, as with OPEN and NOT APPROVED from
		// findOpenSwapOrder.
		if(status == null || status.length == 0 || status[0] == null || "".equals(status[0]) 
				|| "ALL".equals(status[0]) 
				|| "CANCELLED".equals(status[0]))
		{	
			hql = hql + " and swo.status != 'CANCELLED'";
		}
        else 
        {
        	hql = hql + " and swo.status in (:STATUS) ";
        	map.put("STATUS", status);
        }

        // With only a start date the range is open upward, and with only an end date it is open
        // downward. When both are given, HQL between includes both ends. When neither is given, no
        // date filter is added.
        if (startDate != null && toDate == null) 
        {
            hql = hql + " and swo.swapDate >= :START ";
            map.put("START", BB2Util.getDateWithMinTime(startDate));
        } 
        else if (startDate != null && toDate != null) 
        {
            hql = hql + " and swo.swapDate between :START and :TO";
            map.put("START", BB2Util.getDateWithMinTime(startDate));
            map.put("TO", BB2Util.getDateWithMaxTime(toDate));
        } 
        else if (startDate == null && toDate != null) 
        {
            hql = hql + " and swo.swapDate <= :TO ";
            map.put("TO", BB2Util.getDateWithMaxTime(toDate));
        }
		// Sorted descending by order number, so with fixed-width numbers such as SWO-07xxx the
		// higher numbers come first.
		hql = hql + " order by swo.swapOrderNumber desc";
		
		// Paging by firstIndex and maxLength is left to findByHqlTransformer, which receives the
		// same map of named parameters.
		return findByHqlTransformer(hql, map, SwapOrderListResult.class, firstIndex, maxLength);
	}
	public int getSwapOrdersCount(String swoNumber, String vendorId, String buyer, String projectName, String relatedDoc,String[] status, Date startDate, Date toDate) throws DBAccessException
	{
		// Counts the rows findSwapOrders would list using identical filter logic. A change to the
		// clauses in either method needs the same change in the other, or page totals stop
		// matching the listed rows.
		String hql = "select count(*) from SwapOrder as swo left join swo.vendorAddressInfo as addr where 1=1 ";
		HashMap map = new HashMap();
		if(BB2Util.isNotEmptyString(swoNumber))
		{
			hql = hql + " and swo.swapOrderNumber like :SWONUMBER";
			map.put("SWONUMBER", swoNumber + "%");
		}

		if(BB2Util.isNotEmptyString(vendorId))
		{
			hql = hql + " and swo.vendorId = :ID";
			map.put("ID", vendorId);
		}

		if(BB2Util.isNotEmptyString(buyer))
		{
			hql = hql + " and swo.buyer = :BUYER";
			map.put("BUYER", buyer);
		}

		if(BB2Util.isNotEmptyString(projectName)) 
		{
			hql = hql + " and swo.projectName = :PROJECT";
			map.put("PROJECT", projectName);
		}

		if(BB2Util.isNotEmptyString(relatedDoc))
		{
			hql = hql + " and swo.relatedDoc = :RELATEDOC";
			map.put("RELATEDOC", relatedDoc);
		}

		if(status == null || status.length == 0 || status[0] == null || "".equals(status[0]) 
				|| "ALL".equals(status[0]) 
				|| "CANCELLED".equals(status[0])) 
		{
			hql = hql + " and swo.status != 'CANCELLED'";
		} 
		else 
		{
			hql = hql + " and swo.status in (:STATUS) ";
			map.put("STATUS", status);
		}

		if (startDate != null && toDate == null) 
		{
			hql = hql + " and swo.swapDate >= :START ";
			map.put("START", BB2Util.getDateWithMinTime(startDate));
		} 
		else if (startDate != null && toDate != null) 
		{
			hql = hql + " and swo.swapDate between :START and :TO";
			map.put("START", BB2Util.getDateWithMinTime(startDate));
			map.put("TO", BB2Util.getDateWithMaxTime(toDate));
		} 
		else if (startDate == null && toDate != null) 
		{
			hql = hql + " and swo.swapDate <= :TO ";
			map.put("TO", BB2Util.getDateWithMaxTime(toDate));
		}

		return getCount(hql, map);
	}
	
	public Collection<SwapOrderItemListResult> findSwapOrderByDate(String swoNumber,PartPK partPk,String dateType,Date startDate,Date toDate,String vendorId,String buyer, String projectName,String relatedDoc, String status, String partFrom, int firstIndex,int maxLength) throws DBAccessException
	{
		// dateType chooses the column the date range applies to. SWAP DATE, compared after
		// trimming and ignoring case, uses the order date, and SHIP DATE uses the item delivery
		// date. Any other value, including null, falls back to the item arrive date. Only these
		// three fixed strings reach the HQL text.
		String dateColumn = "";
		if(dateType != null && dateType.trim().equalsIgnoreCase("SWAP DATE")) {
			dateColumn = "swo.swapDate";
		}
		else if(dateType != null && dateType.trim().equalsIgnoreCase("SHIP DATE")) {
			dateColumn = "swoi.deliveryDate";
		}
		else {
			dateColumn = "swoi.arriveDate";
		}
		
		// Lists individual items joined to their orders. The column order here fixes the array
		// positions read in the mapping loop below.
		String hql = "select swoi.pk.swapOrder,swoi.pk.swapOrderItem,swoi.partNumber,swoi.partType,swoi.partFrom,swoi.itemComments," +
 			"swoi.swapQty,swoi.shippedQty,swoi.receivedQty,swoi.status,swoi.avgCost,swoi.stdCost,swoi.deliveryDate,swoi.desiredDate," +
 			"swoi.delayDays,swoi.arriveDate,swo.vendorId,swo.swapDate,swo.buyer,swo.buyerGroup,swo.projectName,swo.relatedDoc, swoi.description from" +
 			" SwapOrder swo, SwapOrderItem swoi where swo.swapOrderNumber = swoi.pk.swapOrder ";
        HashMap map = new HashMap();
        if(BB2Util.isNotEmptyString(swoNumber)) 
        {
            hql = hql + " and swo.swapOrderNumber like :SWONUMBER";
            map.put("SWONUMBER", swoNumber + "%");
        }

		// The part number is a prefix match. A non-null partPk must carry a non-null part number,
		// because trim is called on it directly.
		if(partPk != null && !partPk.getPartNumber().trim().equals(""))
		{
			map.put("PARTNUMBER",partPk.getPartNumber() + "%");
			hql = hql + " and swoi.partNumber like :PARTNUMBER" ;
		}

		// An empty part type or ALL, in any case, means no part type filter.
		if(partPk != null && partPk.getPartType() != null && !partPk.getPartType().equalsIgnoreCase("") && !partPk.getPartType().equalsIgnoreCase("ALL"))
		{
			map.put("PARTTYPE", partPk.getPartType());
			hql = hql + " and swoi.partType = :PARTTYPE" ;
		}
		
		if(BB2Util.isNotEmptyString(partFrom))
		{
			map.put("FROM", partFrom);
			hql = hql + " and swoi.partFrom = :FROM" ;
		}
		
		// Item status is a prefix match, so OPEN matches any status that starts with OPEN. Empty,
		// ALL and CANCELLED all take the branch that excludes cancelled items;
		// findCancelledSwapOrder lists those.
		if(status != null && !status.trim().equals("") && !status.trim().toUpperCase().equals("ALL") && !status.trim().toUpperCase().equals("CANCELLED"))
		{
		 	map.put("STATUS", status + "%");
		 	hql = hql + " and swoi.status like :STATUS " ;
		}			
		else
		{
			hql = hql + " and swoi.status != 'CANCELLED'";
		}

         if (startDate != null && toDate == null)
         {
             hql = hql + " and " + dateColumn  + " >= :START ";
             // Each bound is first rebuilt as a java.sql.Date from the same millisecond time, then
             // passed through the BB2Util min or max time helper.
             map.put("START", BB2Util.getDateWithMinTime(new java.sql.Date(startDate.getTime())));
         }
         else if (startDate != null && toDate != null)
         {
             hql = hql + " and " + dateColumn  + " between :START and :TO";
             map.put("START", BB2Util.getDateWithMinTime(new java.sql.Date(startDate.getTime())));
             map.put("TO", BB2Util.getDateWithMaxTime(new java.sql.Date(toDate.getTime())));
         }
         else if (startDate == null && toDate != null)
         {
             hql = hql + " and " + dateColumn  + " <= :TO ";
             map.put("TO", BB2Util.getDateWithMaxTime(new java.sql.Date(toDate.getTime())));
         }

         if(BB2Util.isNotEmptyString(vendorId))
	    {
            hql = hql + " and swo.vendorId = :ID";
            map.put("ID", vendorId);
        }
         if(BB2Util.isNotEmptyString(buyer))
	    {	 
            hql = hql + " and swo.buyer = :BUYER";
            map.put("BUYER", buyer);
	    }	
         if(BB2Util.isNotEmptyString(projectName))
	    {
            hql = hql + " and swo.projectName = :PROJECT";
            map.put("PROJECT", projectName);
        }
         if(BB2Util.isNotEmptyString(relatedDoc))
	    {
            hql = hql + " and swo.relatedDoc = :RELATEDOC";
            map.put("RELATEDOC", relatedDoc);
        }
         
        // Order number descending, then item number ascending, keeps each order's items together
        // and in item order.
        hql = hql + " order by swoi.pk.swapOrder Desc, swoi.pk.swapOrderItem asc";
        
        // Paged at query level, so firstIndex and maxLength count item rows, not orders.
        List list = query(hql, map, firstIndex, maxLength);
		ArrayList<SwapOrderItemListResult> result = new ArrayList<SwapOrderItemListResult>();
		if(list != null && list.size() != 0)
		{
			Iterator iter = list.iterator();
			while(iter.hasNext())
			{
				// Each row is an Object[] in select-list order, from index 0 for the order number
				// to 22 for the description. These indexes must stay aligned with the column list
				// above.
				Object[] item = (Object[]) iter.next();
				String swapOrder = (String) item[0];
				String swapOrderItem = (String) item[1];
				String partNumber = (String) item[2];
				String partType = (String) item[3];
				String partFromVlaue = (String) item[4];
				String itemComments = (String) item[5];
				// Numeric columns go through toString into a BigDecimal, which works with
				// whichever numeric type the mapping returns.
				BigDecimal swapQty = new BigDecimal(item[6].toString());
				BigDecimal shippedQty = new BigDecimal(item[7].toString());
				BigDecimal receivedQty = new BigDecimal(item[8].toString());
				String itemStatus = (String) item[9];
				BigDecimal avgCost = new BigDecimal (item[10].toString());
				BigDecimal stdCost = new BigDecimal (item[11].toString());
				Date deliveryDate = (Date) item[12];
				Date desiredDate = (Date)item[13];
				// This cast requires delayDays to be mapped as an Integer.
				int delayDays = ((Integer) item[14]).intValue();
				Date arriveDate = (Date) item[15];
				String id = (String)item[16];
				Date swapDate = (Date)item[17];
				String buy =(String)item[18];
				String buyerGroup = (String)item[19];
				String project = (String)item[20];
				String relDoc = (String)item[21];
				String description = (String) item[22];
				
				SwapOrderItemListResult itemResult = new SwapOrderItemListResult();
				itemResult.setSwoNumber(swapOrder);
				itemResult.setSwoItemNumber(swapOrderItem);
				itemResult.setPartNumber(partNumber);
				itemResult.setPartType(partType);
				itemResult.setPartFrom(partFromVlaue);
				itemResult.setItemComments(itemComments);
				itemResult.setSwapQty(swapQty);
				itemResult.setShippedQty(shippedQty);
				itemResult.setReceivedQty(receivedQty);
				itemResult.setItemStatus(itemStatus);
				itemResult.setAvgCost(avgCost);
				itemResult.setStdCost(stdCost);
				itemResult.setDeliveryDate(deliveryDate);
				itemResult.setDesiredDate(desiredDate);
				itemResult.setDelayDays(delayDays);
				itemResult.setArriveDate(arriveDate);	
				itemResult.setVendorId(id);
				itemResult.setSwapDate(swapDate);
				itemResult.setBuyer(buy);
				itemResult.setBuyerGroup(buyerGroup);
				itemResult.setProjectName(project);
				itemResult.setRelatedDoc(relDoc);
				itemResult.setDescription(description);
				result.add(itemResult);
				
			}       	
		}
		return result;
	}
	
	public int getSwapOrderCountByDate(String swoNumber,PartPK partPk,String dateType,Date startDate,Date toDate,String vendorId, String buyer, String projectName, String relatedDoc, String status, String partFrom) throws DBAccessException
	{
		// Count counterpart of findSwapOrderByDate, with the same dateType choice, join and
		// filters. When either method's clauses change, keep both producing the same row set.
		String dateColumn = "";
		if(dateType != null && dateType.trim().equalsIgnoreCase("SWAP DATE")) {
			dateColumn = "swo.swapDate";
		}
		else if(dateType != null && dateType.trim().equalsIgnoreCase("SHIP DATE")) {
			dateColumn = "swoi.deliveryDate";
		}
		else {
			dateColumn = "swoi.arriveDate";
		}

		// Uses the same inner join as the list query, so only items with a matching order are
		// counted.
		String hql = "select count(*) from SwapOrder swo, SwapOrderItem swoi where swo.swapOrderNumber = swoi.pk.swapOrder ";
        HashMap map = new HashMap();
        if(BB2Util.isNotEmptyString(swoNumber)) 
        {
            hql = hql + " and swo.swapOrderNumber like :SWONUMBER";
            map.put("SWONUMBER", swoNumber + "%");
        }

		if(partPk != null && BB2Util.isNotEmptyString(partPk.getPartNumber()))
		{
			map.put("PARTNUMBER",partPk.getPartNumber() + "%");
			hql = hql + " and swoi.partNumber like :PARTNUMBER" ;
		}

		if(partPk != null && BB2Util.isNotAllString(partPk.getPartType()))
		{
			map.put("PARTTYPE", partPk.getPartType());
			hql = hql + " and swoi.partType = :PARTTYPE" ;
		}
		
		if(BB2Util.isNotEmptyString(partFrom))
		{
			map.put("FROM", partFrom);
			hql = hql + " and swoi.partFrom = :FROM" ;
		}
		
		if(status != null && !status.trim().equals("") && !status.trim().toUpperCase().equals("ALL") && !status.trim().toUpperCase().equals("CANCELLED"))
		{
		 	map.put("STATUS", status + "%");
		 	hql = hql + " and swoi.status like :STATUS " ;
		}			
		else
		{
			hql = hql + " and swoi.status != 'CANCELLED'";
		}

         if (startDate != null && toDate == null)
         {
             hql = hql + " and " + dateColumn  + " >= :START ";
             map.put("START", BB2Util.getDateWithMinTime(new java.sql.Date(startDate.getTime())));
         }
         else if (startDate != null && toDate != null)
         {
             hql = hql + " and " + dateColumn  + " between :START and :TO";
             map.put("START", BB2Util.getDateWithMinTime(new java.sql.Date(startDate.getTime())));
             map.put("TO", BB2Util.getDateWithMaxTime(new java.sql.Date(toDate.getTime())));
         }
         else if (startDate == null && toDate != null)
         {
             hql = hql + " and " + dateColumn  + " <= :TO ";
             map.put("TO", BB2Util.getDateWithMaxTime(new java.sql.Date(toDate.getTime())));
         }

         if(BB2Util.isNotEmptyString(vendorId))
	    {
            hql = hql + " and swo.vendorId = :ID";
            map.put("ID", vendorId);
        }
         if(BB2Util.isNotEmptyString(buyer))
	    {	 
            hql = hql + " and swo.buyer = :BUYER";
            map.put("BUYER", buyer);
	    }	
         if(BB2Util.isNotEmptyString(projectName))
	    {
            hql = hql + " and swo.projectName = :PROJECT";
            map.put("PROJECT", projectName);
        }
         if(BB2Util.isNotEmptyString(relatedDoc))
	    {
            hql = hql + " and swo.relatedDoc = :RELATEDOC";
            map.put("RELATEDOC", relatedDoc);
        }
         
		return getCount(hql, map);
	}
	
	public Collection<SwapOrderItemListResult> findCancelledSwapOrder(int firstIndex,int maxLength) throws DBAccessException
	{
		// Lists only items whose own status is exactly CANCELLED. It uses the same columns, sort,
		// paging and positional mapping as findSwapOrderByDate; the order's status is not checked.
		String hql = "select swoi.pk.swapOrder,swoi.pk.swapOrderItem,swoi.partNumber,swoi.partType,swoi.partFrom,swoi.itemComments," +
	 		"swoi.swapQty,swoi.shippedQty,swoi.receivedQty,swoi.status,swoi.avgCost,swoi.stdCost,swoi.deliveryDate,swoi.desiredDate," +
	 		"swoi.delayDays,swoi.arriveDate,swo.vendorId,swo.swapDate,swo.buyer,swo.buyerGroup,swo.projectName,swo.relatedDoc," +
	 		" swoi.description from SwapOrder swo, SwapOrderItem swoi where swo.swapOrderNumber = swoi.pk.swapOrder ";
		HashMap map = new HashMap();
		map.put("STATUS", "CANCELLED");
		hql = hql + " and swoi.status = :STATUS ";
	
		hql = hql + " order by swoi.pk.swapOrder Desc, swoi.pk.swapOrderItem asc";
		
		List list = query(hql, map, firstIndex, maxLength);
		ArrayList<SwapOrderItemListResult> result = new ArrayList<SwapOrderItemListResult>();
		if(list != null && list.size() != 0)
		{
			Iterator iter = list.iterator();
			while(iter.hasNext())
			{
				// The same positional layout as in findSwapOrderByDate applies, so both loops must
				// change together if the select list changes.
				Object[] item = (Object[]) iter.next();
				String swapOrder = (String) item[0];
				String swapOrderItem = (String) item[1];
				String partNumber = (String) item[2];
				String partType = (String) item[3];
				String partFromVlaue = (String) item[4];
				String itemComments = (String) item[5];
				BigDecimal swapQty = new BigDecimal(item[6].toString());
				BigDecimal shippedQty = new BigDecimal(item[7].toString());
				BigDecimal receivedQty = new BigDecimal(item[8].toString());
				String itemStatus = (String) item[9];
				BigDecimal avgCost = new BigDecimal (item[10].toString());
				BigDecimal stdCost = new BigDecimal (item[11].toString());
				Date deliveryDate = (Date) item[12];
				Date desiredDate = (Date)item[13];
				int delayDays = ((Integer) item[14]).intValue();
				Date arriveDate = (Date) item[15];
				String id = (String)item[16];
				Date swapDate = (Date)item[17];
				String buy =(String)item[18];
				String buyerGroup = (String)item[19];
				String project = (String)item[20];
				String relDoc = (String)item[21];
				String description = (String) item[22];
				
				SwapOrderItemListResult itemResult = new SwapOrderItemListResult();
				itemResult.setSwoNumber(swapOrder);
				itemResult.setSwoItemNumber(swapOrderItem);
				itemResult.setPartNumber(partNumber);
				itemResult.setPartType(partType);
				itemResult.setPartFrom(partFromVlaue);
				itemResult.setItemComments(itemComments);
				itemResult.setSwapQty(swapQty);
				itemResult.setShippedQty(shippedQty);
				itemResult.setReceivedQty(receivedQty);
				itemResult.setItemStatus(itemStatus);
				itemResult.setAvgCost(avgCost);
				itemResult.setStdCost(stdCost);
				itemResult.setDeliveryDate(deliveryDate);
				itemResult.setDesiredDate(desiredDate);
				itemResult.setDelayDays(delayDays);
				itemResult.setArriveDate(arriveDate);	
				itemResult.setVendorId(id);
				itemResult.setSwapDate(swapDate);
				itemResult.setBuyer(buy);
				itemResult.setBuyerGroup(buyerGroup);
				itemResult.setProjectName(project);
				itemResult.setRelatedDoc(relDoc);
				itemResult.setDescription(description);
				result.add(itemResult);
				
			}
			
		}
		return result;
	}
	
	public int getCancelledSwapOrderCount() throws DBAccessException
	{
		// Counts the item rows findCancelledSwapOrder lists, so the result is a number of items,
		// not of orders.
		String hql = "select count(*) from SwapOrder swo, SwapOrderItem swoi " +
			" where swo.swapOrderNumber = swoi.pk.swapOrder ";
		HashMap map = new HashMap();
		map.put("STATUS", "CANCELLED");
		hql = hql + " and swoi.status = :STATUS ";
		return getCount(hql, map);
	}
	
	public String getMaxSwoNumber(String swoNumber, String yearCode, int digits) throws DBAccessException
	{
		//Example : SWO-07xxx
		String queryRegexp = "^" + swoNumber + yearCode + "[0-9]{" + String.valueOf(digits - yearCode.length()) + "}$";
		// This is native SQL that names the swap_order table and column directly and uses the
		// database's regexp operator. Because every match has the same length, descending string
		// order equals numeric order and the largest number comes first.
		String sql = "select swap_order as swo_no from swap_order where swap_order regexp :SWO_REGEXP order by swap_order desc ";
		HashMap map = new HashMap();
		map.put("SWO_REGEXP", queryRegexp);
		return (String)queryObjectWithSql(sql, map);
	}
	
	public boolean isSwapOrderExist(String swapOrderNumber) throws DBAccessException
	{
		// An exact match on the full number, unlike the prefix matching used by the searches.
		String hql = "select count(*) from SwapOrder where swapOrderNumber = :SWONUMBER";
		HashMap map = new HashMap();
		map.put("SWONUMBER", swapOrderNumber);
		return isExist(hql, map);
	}
	//functions for swap order approval
	//--------------------------------------------------------------------------------------------------
	public SwapOrderApprovalVO getSwapOrderApprovalByEmployeeId(String employeeId) throws DBAccessException
	{
		// Approval records are keyed by employee id, so one approval entry exists per employee.
		return (SwapOrderApprovalVO) findByPk(SwapOrderApproval.class, employeeId);
	}
	
	public SwapOrderApprovalVO addSwapOrderApproval(SwapOrderApproval po) throws DBAccessException
	{
		// Persists the PO keyed by its employee id and returns what add produced, converted to a
		// VO.
		return (SwapOrderApprovalVO) PVFactory.getInstance().getVO((SwapOrderApproval) add(po, po.getEmployeeId()));
	}
	
	public void updateSwapOrderApproval(SwapOrderApprovalVO vo) throws DBAccessException
	{
		SwapOrderApproval po = (SwapOrderApproval) PVFactory.getInstance().getPO(vo);
		update(po);
	}
	
	public int getAllSwapOrderApprovalCount() throws DBAccessException
	{
		String hql = "select count(*) from SwapOrderApproval";
		// Passes no parameter map, since the query has no named parameters.
		return getCount(hql, null);
	}
	
	public Collection<SwapOrderApprovalVO> findAllSwapOrderApproval(int firstIndex, int maxLength) throws DBAccessException
	{
		String hql = "from SwapOrderApproval";
		// Pages through every approval record. The HQL has no order by clause, so the order is not
		// fixed by this query.
		return PVFactory.getInstance().getVOList(query(hql, new HashMap(), firstIndex, maxLength));
	}
	
	public boolean isSwapOrderApprovalExist(String employeeId) throws DBAccessException
	{
		String hql = "select count(*) from SwapOrderApproval where employeeId = :EMPLOYEEID";
		HashMap map = new HashMap();
		map.put("EMPLOYEEID", employeeId);
		return isExist(hql, map);
	}
	
	public void deleteSwapOrderApproval(String employeeId) throws DBAccessException
	{
		// Deletes by entity class and primary key, without the caller first loading a VO.
		deletePO(SwapOrderApproval.class, employeeId);
	}
	
	public void refreshStatus(SwapOrder po) throws DBAccessException
	{
		// Recomputes statuses in memory, then updates the order. The order becomes CLOSED only if
		// it has items and none of them is OPEN or NOT APPROVED. Otherwise NOT APPROVED outranks
		// OPEN. For example, items at 10 swapped and 10 shipped, and 5 swapped and 2 shipped OPEN,
		// end CLOSED and OPEN, so the order is OPEN. A null po does nothing.
		if(po != null)
		{
			boolean isClosed = true;
			boolean hasOPEN = false;
			boolean hasNotApproved = false;
			if(po.getSwapOrderItems() != null && !po.getSwapOrderItems().isEmpty())
			{
				Iterator<SwapOrderItem> it = po.getSwapOrderItems().iterator();
				while(it.hasNext())
				{				
					SwapOrderItem i = it.next();
					// Runs before the status checks, so an item that has shipped at least its swap
					// quantity counts as closed even if it was OPEN.
					if(i.getSwapQty().compareTo(i.getShippedQty()) <= 0)
					{
						i.setStatus("CLOSED");					
					}
					if(i.getStatus().equals("OPEN"))
					{
						hasOPEN = true;
					}
					if(i.getStatus().equals("NOT APPROVED"))
					{
						hasNotApproved = true;
					}
					// Once either flag is set it stays set, so a single OPEN or NOT APPROVED item
					// keeps the order from closing.
					if(hasOPEN || hasNotApproved)	isClosed = false;
				}				
			}
			else
				isClosed = false;
			
			if(isClosed)
				po.setStatus("CLOSED");
			else
			{
				if(hasOPEN)
					po.setStatus("OPEN");
				// Checked after OPEN, so when both kinds of item exist NOT APPROVED is the final
				// order status.
				if(hasNotApproved)
					po.setStatus("NOT APPROVED");
			}
			
			update(po);
		}
	}
	
	public boolean isSwapItemByPartPkExist(PartPK partPk) throws DBAccessException
	{
		// Matches the exact part number and type; partPk must be non-null.
		String hql = "select count(*) from SwapOrderItem where partNumber = :PN and partType = :PT and status in (:STATUS)";
		HashMap map = new HashMap();
		map.put("PN", partPk.getPartNumber());
		map.put("PT", partPk.getPartType());
		// Only the single string OPEN is bound to the IN list, so items in any other status do not
		// count.
		map.put("STATUS", "OPEN");
		return isExist(hql, map);
	}
	
}
