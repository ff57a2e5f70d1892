package bb.access.dao;

import bb.common.BB2Part;
import bb.common.DBAccessException;
import bb.common.IssuedFromOrderItem;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.SalesOrderItemPK;
import bb.common.ShippingItemResult;
import bb.common.ShippingResult;
import bb.common.ToolInventoryVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WareHouseShippingDao extends BaseDao {

    private LogTrackingDao trackingDao = new LogTrackingDao(getBB2Account());
	
	/**
	 * Builds the shipping view of a sales order: header fields, then every item of the order,
	 * whatever its status, each with inventory figures for its part or tool. The order's own
	 * status is not filtered.
	 */
	public ShippingResult getShippingResultWithoutStatus(String salesOrderNumber) throws DBAccessException {
	    ShippingResult result = new ShippingResult(); 
        String hql = "select so.salesOrderNumber, " +
        		" so.changeOrder, " +
        		" so.customerId, " +
        		" ab.name, " +
        		" so.incoterm, " +
        		" so.incotermPlacePort, " +
        		" so.totalFreight, " +
        		
        		"so.arPrepayGl, " +
        		" so.arPrepay, " +
        		" so.hold " +
        		
        		" from SalesOrder as so" +
		         " left join so.customerAddressInfo ab " +
        		" where so.salesOrderNumber = :SO " ;
        HashMap map = new HashMap();
        map.put("SO", salesOrderNumber);
        List list = query(hql, map);
        // When the order is not found the method returns null, not an empty result, and the item
        // query is never run.
        if((list == null) || (list.isEmpty())){
            return null;
        }else{
            // The header row is read once; the loop breaks after the first row, so any extra rows
            // from the left join are ignored.
            for(Iterator it = list.iterator(); it.hasNext();){
                Object[] item = (Object[]) it.next();
                String saleNumber = (String) item[0];
                String changeOrder = (String) item[1];
                String customerId = (String) item[2];
                String customerName = (String) item[3];
                String incoterm = (String) item[4];
                String incotermPlacePort = (String) item[5];
                // The freight and both prepay columns must not be null: toString on a null value
                // throws. A null hold would also fail when it is unboxed to boolean.
                BigDecimal freight = new BigDecimal(item[6].toString());
                
                BigDecimal arPrepayGl = new BigDecimal(item[7].toString());
                BigDecimal arPrepay = new BigDecimal(item[8].toString());
                boolean hold = (Boolean)item[9];
                
                result.setOrderNumber(saleNumber);
                result.setChangOrder(changeOrder);
                result.setCustomerId(customerId);;
                result.setCustomerName(customerName);
                result.setIncoterm(incoterm);
                result.setPlacePort(incotermPlacePort);
                result.setFreight(freight);
                result.setArPrepayGl(arPrepayGl);
                result.setArPrepay(arPrepay);
                result.setHold(hold);
                break;
            }                
        }
        // LinkedHashSet keeps the items in ascending item-number order, as the query sorts them.
        Set items = new LinkedHashSet();
        String hql2 = "select soi.pk.salesOrderNumber, " +
                    " soi.pk.salesOrderItemNumber, " +
                    " soi.partNumber, " +
                    " soi.partType, " +
                    " soi.partFrom, " +
                    " soi.revision, " +
                    " soi.dwg, " +
                    " soi.salesItemDescription, " +
                    " soi.quantityOrdered, " +
                    " soi.quantityShipped, " +
                    " soi.unit, " +
                    " soi.mfg, " +
                    " soi.mpn, " +
                    " soi.salesOrderItemComments, " +
                    " soi.salesOrderItemPrivateNotes, " +
                    " soi.referenceDoc1, " +
                    " soi.referenceDoc2, " +
                    " soi.status, " +
                    " soi.sipQty, " +
                    " soi.deliveryDate, " +
                    " soi.cost " +
                    " from SalesOrderItem soi " +
                    " where soi.pk.salesOrderNumber = :SO" +
                    " order by soi.pk.salesOrderItemNumber asc";
        // The same map is reused, so the item query binds the same order number as the header
        // query.
        List list2 = query(hql2, map);
        if(list2 != null){
            for(Iterator ite = list2.iterator(); ite.hasNext();){
                Object[] item = (Object[]) ite.next();
                String saleNumber = (String) item[0];
                String itemNumber = (String) item[1];
                String partNumber = (String) item[2];
                String partType = (String) item[3];
                String partFrom = (String) item[4];
                String revision = (String) item[5];
                String drawing = (String) item[6];
                String description = (String) item[7];
                BigDecimal qty = (BigDecimal) item[8];
                BigDecimal ship = (BigDecimal) item[9];
                String unit = (String) item[10];
                String mfg = (String) item[11];
                String mpn = (String) item[12];
                String comments = (String) item[13];
                String priveteNotes = (String) item[14];
                String refDoc1 = (String) item[15];
                String refDoc2 = (String) item[16];
                String status = (String) item[17];
                BigDecimal sip = (BigDecimal) item[18];
                Date shipDate = (Date) item[19];
                BigDecimal cost = (BigDecimal) item[20];
               
                PartPK partPk = new PartPK(partNumber, partType);
                ShippingItemResult itemResult = new ShippingItemResult();
                itemResult.setOrderNumber(saleNumber);
                itemResult.setItemNumber(itemNumber);
                itemResult.setPartPk(partPk);
                itemResult.setPartFrom(partFrom);
                itemResult.setRevision(revision);
                itemResult.setDrawing(drawing);
                itemResult.setDescription(description);
                itemResult.setQuantity(qty);
                itemResult.setQuantityShip(ship);
                itemResult.setQuantitySip(sip);
                itemResult.setUnit(unit);
                itemResult.setMfg(mfg);
                itemResult.setMpn(mpn);
                itemResult.setComments(comments);
                itemResult.setPrivateNotes(priveteNotes);
                itemResult.setRefDoc1(refDoc1);
                itemResult.setRefDoc2(refDoc2);
                itemResult.setStatus(status);
                itemResult.setShipDate(shipDate);
                itemResult.setAvgCost(cost);
                
                // Any item whose partFrom matches "TOOL ROOM" in any letter case takes its
                // on-hand, average cost and demand from the tool inventory. All others use the
                // part inventory. A null partFrom throws NullPointerException here.
                if(partFrom.equalsIgnoreCase("TOOL ROOM")){
                    ToolDao toolDao = new ToolDao(getBB2Account());
                    ToolInventoryVO inventory = toolDao.getToolInventoryByPk(partPk);
                    if(inventory != null){
                        itemResult.setOnhand(inventory.getOnhand());
                        // When an inventory row exists, its average cost replaces the sales item
                        // cost set above. When no row exists, the item keeps the cost read from
                        // the query.
                        itemResult.setAvgCost(inventory.getAverageCost());
                        itemResult.setDemand(inventory.getOnDemandQty());
                    }
                    List toolOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findToolOnhandByPartPk(partPk);
                    // LinkedHashSet keeps the locations in the order the inventory query returned
                    // them. The other two lookups in this class use HashSet, so their location
                    // order is not kept.
                    itemResult.setPartOnhandLocations(new LinkedHashSet(toolOnahndLocations));
                }else{
                    PartInventoryVO inventory = new PartDao(getBB2Account()).getPartInventoryByPk(partPk);
                    if(inventory != null){
                        itemResult.setOnhand(inventory.getOnhand());
                        itemResult.setAvgCost(inventory.getAverageCost());
                        itemResult.setDemand(inventory.getOnDemandQty());
                    }
                    List partOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findPartOnhandByPartPk(partPk);
                    itemResult.setPartOnhandLocations(new LinkedHashSet(partOnahndLocations));
                    
                    // Tracking is set only for parts, never for tool-room items.
                    trackingDao.setPartTracking(itemResult);
                }
                // Sales order items never get other locations here; the set is always empty, never
                // null.
                itemResult.setOthersLocations(new HashSet());
                items.add(itemResult);
            }
        }
        result.setShippingItems(items);
        return result;
	}

	  /**
	   * Returns one sales order item only while its status is OPEN, or null when no OPEN item
	   * matches the key. Unlike the full order view, it sets no average cost from the item itself
	   * and no tracking.
	   */
	  public ShippingItemResult getShippingItemResult(SalesOrderItemPK pk) throws DBAccessException {
	        String hql2 = "select soi.pk.salesOrderNumber, " +
	                    " soi.pk.salesOrderItemNumber, " +
	                    " soi.partNumber, " +
	                    " soi.partType, " +
	                    " soi.partFrom, " +
	                    " soi.revision, " +
	                    " soi.dwg, " +
	                    " soi.salesItemDescription, " +
	                    " soi.quantityOrdered, " +
	                    " soi.quantityShipped, " +
	                    " soi.unit, " +
	                    " soi.mfg, " +
	                    " soi.mpn, " +
	                    " soi.salesOrderItemComments, " +
	                    " soi.salesOrderItemPrivateNotes, " +
	                    " soi.referenceDoc1, " +
	                    " soi.referenceDoc2, " +
	                    " soi.status, " +
	                    " soi.sipQty, " +
	                    " soi.deliveryDate " +
	                    " from SalesOrderItem soi " +
	                    " where soi.pk.salesOrderNumber = :SO and soi.pk.salesOrderItemNumber =:SI and soi.status = :STATUS";
	        HashMap map = new HashMap();
	        map.put("SO", pk.getSalesOrderNumber());
	        map.put("SI", pk.getSalesOrderItemNumber());
	        // The status match is exact, so items whose status is any other text are not returned.
	        map.put("STATUS", "OPEN");
	        
	        Object obj = queryObject(hql2, map);
	        if(obj == null){
	            return null;
	        }
	            
	        Object[] item = (Object[]) obj;
	        String saleNumber = (String) item[0];
	        String itemNumber = (String) item[1];
	        String partNumber = (String) item[2];
	        String partType = (String) item[3];
	        String partFrom = (String) item[4];
	        String revision = (String) item[5];
	        String drawing = (String) item[6];
	        String description = (String) item[7];
	        BigDecimal qty = (BigDecimal) item[8];
	        BigDecimal ship = (BigDecimal) item[9];
	        String unit = (String) item[10];
	        String mfg = (String) item[11];
	        String mpn = (String) item[12];
	        String comments = (String) item[13];
	        String priveteNotes = (String) item[14];
	        String refDoc1 = (String) item[15];
	        String refDoc2 = (String) item[16];
	        String status = (String) item[17];
	        BigDecimal sip = (BigDecimal) item[18];
	        Date shipDate = (Date) item[19];
	       
	        PartPK partPk = new PartPK(partNumber, partType);
	        ShippingItemResult itemResult = new ShippingItemResult();
	        itemResult.setOrderNumber(saleNumber);
	        itemResult.setItemNumber(itemNumber);
	        itemResult.setPartPk(partPk);
	        itemResult.setPartFrom(partFrom);
	        itemResult.setRevision(revision);
	        itemResult.setDrawing(drawing);
	        itemResult.setDescription(description);
	        itemResult.setQuantity(qty);
	        itemResult.setQuantityShip(ship);
	        itemResult.setQuantitySip(sip);
	        itemResult.setUnit(unit);
	        itemResult.setMfg(mfg);
	        itemResult.setMpn(mpn);
	        itemResult.setComments(comments);
	        itemResult.setPrivateNotes(priveteNotes);
	        itemResult.setRefDoc1(refDoc1);
	        itemResult.setRefDoc2(refDoc2);
	        itemResult.setStatus(status);
	        itemResult.setShipDate(shipDate);
	        
	        if(partFrom.equalsIgnoreCase("TOOL ROOM")){
	            ToolDao toolDao = new ToolDao(getBB2Account());
	            ToolInventoryVO inventory = toolDao.getToolInventoryByPk(partPk);
	            if(inventory != null){
	                itemResult.setOnhand(inventory.getOnhand());
	                itemResult.setAvgCost(inventory.getAverageCost());
	                itemResult.setDemand(inventory.getOnDemandQty());
	            }
	            List toolOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findToolOnhandByPartPk(partPk);
	            // HashSet gives no fixed order for the locations.
	            itemResult.setPartOnhandLocations(new HashSet(toolOnahndLocations));
	        }else{
	            PartInventoryVO inventory = new PartDao(getBB2Account()).getPartInventoryByPk(partPk);
	            if(inventory != null){
	                itemResult.setOnhand(inventory.getOnhand());
	                itemResult.setAvgCost(inventory.getAverageCost());
	                itemResult.setDemand(inventory.getOnDemandQty());
	            }
	            List partOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findPartOnhandByPartPk(partPk);
	            itemResult.setPartOnhandLocations(new HashSet(partOnahndLocations));
	        }
	        itemResult.setOthersLocations(new HashSet());
	        return itemResult;
	    }
	
	/**
	 * Builds the shipping view of an OPEN return-to-vendor. The vendor id and name go into the
	 * customer fields of the result, and only OPEN items are listed.
	 */
	public ShippingResult getRtvShippingResult(String rtvNumber) throws DBAccessException{
		ShippingResult result = new ShippingResult(); 
        String hql = "select rtv.returnToVendorNumber, " +
        		" rtv.changeOrder, " +
        		" rtv.vendorId, " +
        		" ab.name, " +
        		" rtv.incoterm, " +
        		" rtv.incotermPlacePort, " +
        		" rtv.totalFreight " +
        		" from ReturnToVendor as rtv" +
		         " left join rtv.vendorAddressInfo ab " +
        		" where rtv.returnToVendorNumber = :RTV and rtv.status = :STATUS" ;
        HashMap map = new HashMap();
        map.put("RTV", rtvNumber);
        // STATUS stays in the map and is bound again by the item query, so both the header and the
        // items must be OPEN.
        map.put("STATUS", "OPEN");
        List list = query(hql, map);
        // When there is no OPEN return with this number, the method returns null.
        if((list == null) || (list.isEmpty())){
            return null;
        }else{
        	for(Iterator it = list.iterator(); it.hasNext();){
                Object[] item = (Object[]) it.next();
                String rtv = (String) item[0];
                String changeOrder = (String) item[1];
                String vendorId = (String) item[2];
                String vendorName = (String) item[3];
                String incoterm = (String) item[4];
                String incotermPlacePort = (String) item[5];
                // A null total freight throws here.
                BigDecimal freight = new BigDecimal(item[6].toString());
                
                result.setOrderNumber(rtv);
                result.setChangOrder(changeOrder);
                result.setCustomerId(vendorId);
                result.setCustomerName(vendorName);
                result.setIncoterm(incoterm);
                result.setPlacePort(incotermPlacePort);
                result.setFreight(freight);
                break;
            }                
        }
        Set items = new LinkedHashSet();
        String hql2 = "select rtvi.pk.returnToVendorNumber, " +
                    " rtvi.pk.returnToVendorItemNumber, " +
                    " rtvi.partNumber, " +
                    " rtvi.partType, " +
                    " rtvi.partFrom, " +
                    " rtvi.revision, " +
                    " rtvi.dwg, " +
                    " rtvi.description, " +
                    " rtvi.quantity, " +
                    " rtvi.ship, " +
                    " rtvi.unit, " +
                    " rtvi.mfg, " +
                    " rtvi.mpn, " +
                    " rtvi.itemComments, " +
                    " rtvi.itemPrivateNotes, " +
                    " rtvi.refDoc1, " +
                    " rtvi.refDoc2, " +
                    " rtvi.ncrNumber, " +
                    " rtvi.status, " +
                    " rtvi.poUnit, " +
                    " rtvi.poUnitQty " +
                    " from ReturnToVendorItem rtvi " +
                    " where rtvi.pk.returnToVendorNumber = :RTV and rtvi.status = :STATUS" +
                    " order by rtvi.pk.returnToVendorItemNumber asc";
        List list2 = query(hql2, map);
        if(list2 != null){
            for(Iterator ite = list2.iterator(); ite.hasNext();){
                Object[] item = (Object[]) ite.next();
                // This holds the return number, not a sales order number, and is stored as the
                // item's order number.
                String saleNumber = (String) item[0];
                String itemNumber = (String) item[1];
                String partNumber = (String) item[2];
                String partType = (String) item[3];
                String partFrom = (String) item[4];
                String revision = (String) item[5];
                String drawing = (String) item[6];
                String description = (String) item[7];
                BigDecimal qty = (BigDecimal) item[8];
                BigDecimal ship = (BigDecimal) item[9];
                String unit = (String) item[10];
                String mfg = (String) item[11];
                String mpn = (String) item[12];
                String comments = (String) item[13];
                String priveteNotes = (String) item[14];
                String refDoc1 = (String) item[15];
                String refDoc2 = (String) item[16];
                String ncrNumber = (String) item[17];
                String status = (String) item[18];
                String poUnit = (String) item[19];
                BigDecimal poUnitQty = (BigDecimal) item[20];
                
                PartPK partPk = new PartPK(partNumber, partType);
                ShippingItemResult itemResult = new ShippingItemResult();
                itemResult.setOrderNumber(saleNumber);
                itemResult.setItemNumber(itemNumber);
                itemResult.setPartPk(partPk);
                itemResult.setPartFrom(partFrom);
                itemResult.setRevision(revision);
                itemResult.setDrawing(drawing);
                itemResult.setDescription(description);
                itemResult.setQuantity(qty);
                itemResult.setQuantityShip(ship);
                itemResult.setUnit(unit);
                itemResult.setMfg(mfg);
                itemResult.setMpn(mpn);
                itemResult.setComments(comments);
                itemResult.setPrivateNotes(priveteNotes);
                itemResult.setRefDoc1(refDoc1);
                itemResult.setRefDoc2(refDoc2);
                itemResult.setNcrNumber(ncrNumber);
                itemResult.setStatus(status);
                itemResult.setPoUnit(poUnit);
                itemResult.setPoUnitQty(poUnitQty);
                
                if(partFrom.equalsIgnoreCase("TOOL ROOM")){
                    ToolDao toolDao = new ToolDao(getBB2Account());
                    ToolInventoryVO inventory = toolDao.getToolInventoryByPk(partPk);
                    if(inventory != null){
                        itemResult.setOnhand(inventory.getOnhand());
                        itemResult.setAvgCost(inventory.getAverageCost());
                        itemResult.setDemand(inventory.getOnDemandQty());
                    }
                    List toolOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findToolOnhandByPartPk(partPk);
                    itemResult.setPartOnhandLocations(new HashSet(toolOnahndLocations));
                }else{
                    PartInventoryVO inventory = new PartDao(getBB2Account()).getPartInventoryByPk(partPk);
                    if(inventory != null){
                        itemResult.setOnhand(inventory.getOnhand());
                        itemResult.setAvgCost(inventory.getAverageCost());
                        itemResult.setDemand(inventory.getOnDemandQty());
                    }
                    List partOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findPartOnhandByPartPk(partPk);
                    itemResult.setPartOnhandLocations(new HashSet(partOnahndLocations));
                    
                    trackingDao.setPartTracking(itemResult);
                }
                // Other locations for a return item are the quality-hold lots of the same part,
                // type and source. They are fetched without the NCR filter, so lots with no NCR
                // number are included.
                BB2Part part = new BB2Part(partNumber, partType, partFrom);
                List issueds = getIssuedFromOrderItemFromQA(part, false);
                itemResult.setOthersLocations(new HashSet(issueds));
                items.add(itemResult);
            }
        }
        result.setShippingItems(items);
        return result;
	}

	/**
	 * Lists the quality-hold lots of a part as issue sources marked QUALITY, oldest received first
	 * and then by source. The part number, type and source are trimmed and upper-cased, so stored
	 * values must already be upper case to match. Returns an empty list, never null, when nothing
	 * is found. Any null part field throws before the query runs.
	 */
	private List<IssuedFromOrderItem> getIssuedFromOrderItemFromQA(
			BB2Part part, boolean withNCR) throws DBAccessException {
		// When withNCR is true, only lots whose ncrNumber is not an empty string are kept. The
		// filter text is fixed, never taken from input, so the query stays parameterised.
		String condition = withNCR?" and ncrNumber!='' ":"";
		String hql = "select ii as partInQAII,quantity,cost,receivedFrom,ncrNumber from PartInQA where partNumber=:PN and partType=:PA and partFrom=:PF "+condition+" order by receivedDate,receivedFrom";
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("PN",part.getPartNumber().trim().toUpperCase());
		map.put("PA",part.getPartType().trim().toUpperCase());
		map.put("PF",part.getPartFrom().trim().toUpperCase());
		List list = query(hql,map);
		List<IssuedFromOrderItem> res = new ArrayList<IssuedFromOrderItem>();
		if(list !=null && !list.isEmpty())
		{
			for(Iterator<Object[]> it = list.iterator();it.hasNext();)
			{
				Object[] i = it.next();
				IssuedFromOrderItem item = new IssuedFromOrderItem();
				item.setIssuedFrom("QUALITY");
				// The row's id is parsed as an Integer; a null or non-numeric value throws.
				item.setPartInQAII(Integer.valueOf(i[0].toString()));
				// Quantity, cost, receivedFrom and ncrNumber must all be non-null, because each is
				// read through toString. With withNCR false, a lot with a null NCR number makes
				// the whole call fail.
				item.setAvailQty(new BigDecimal(i[1].toString()));
				item.setCost(new BigDecimal(i[2].toString()));
				item.setIssuedLocate(i[3].toString());
				// The lot's NCR number is stored in the item's order number field.
				item.setOrderNumber(i[4].toString());
				res.add(item);
			}
		}
		return res;
	}
}
