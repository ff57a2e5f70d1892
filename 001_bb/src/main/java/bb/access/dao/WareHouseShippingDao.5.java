package bb.access.dao;

import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.IssuingItemResult;
import bb.common.IssuingResult;
import bb.common.PartInventoryVO;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.common.ShippingItemResult;
import bb.common.ShippingResult;
import bb.common.ToolInventoryVO;
import bb.common.WorkOrderItemPK;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Data access for warehouse shipping and issuing: on-loan shipping results,
 * warehouse assignments for users and issuing results for work order items.
 */
public class WareHouseShippingDao extends BaseDao {

	
	private LogTrackingDao trackingDao = new LogTrackingDao(getBB2Account());
	
	/**
	 * Create a shipping result object from the onloan order
	 * 
	 * @param loanNumber the on loan order number
	 * @return ShippingResult the transfer object consists of all data to generate a shipping
	 * @throws DBAccessException
	 */
	public ShippingResult getOnLoanShippingResult(String loanNumber) throws DBAccessException{
		ShippingResult shippingResult = new ShippingResult();
		
		String sql = "select loan.loanNumber, "
			+ " loan.changeOrder, "
			+ " loan.customerId, "
			+ " ab.name, "
			+ " loan.incoterm, "
			+ " loan.incotermPlacePort, "
			+ " loan.arFreight "
			+ " from OnLoan as loan left join loan.customerAddressInfo ab "
			+ " where loan.loanNumber = :LN and loan.status = :STATUS";
		HashMap params = new HashMap();
		params.put("LN", loanNumber);
		params.put("STATUS", "OPEN");
		
		List onLoans = query(sql,params);		
		// When no OPEN loan matches, null is returned and the items are never queried.
		if (onLoans == null || onLoans.isEmpty()) {
			return null;
		}
		Iterator ite = onLoans.iterator();
		// Only the first header row is used.
		if(ite.hasNext()){
			Object[] objs = (Object[])ite.next();
			String orderNumber = (String) objs[0];
			String changeOrder = (String) objs[1];
			String customerId = (String) objs[2];
			String customerName = (String) objs[3];
			String incoterm = (String) objs[4];
			String incotermPlacePort = (String) objs[5];
			// The value goes through toString so any numeric type the query returns becomes a
			// BigDecimal.
			BigDecimal freight = new BigDecimal(objs[6].toString());
			
			shippingResult.setOrderNumber(orderNumber);
			shippingResult.setChangOrder(changeOrder);
			shippingResult.setCustomerId(customerId);
			shippingResult.setCustomerName(customerName);
			shippingResult.setIncoterm(incoterm);
			shippingResult.setPlacePort(incotermPlacePort);
			shippingResult.setFreight(freight);
		}
		
		// A LinkedHashSet keeps the items in the order the query returns them.
		Set onLoanItems = new LinkedHashSet();
		String sqlItem = "select loanI.pk.loanNumber, "
				+ " loanI.pk.loanItemNumber, "
				+ " loanI.partNumber, "
				+ " loanI.partType, "
				+ " loanI.partFrom, "
				+ " loanI.revision, "
				+ " loanI.dwg, "
				+ " loanI.description, "
				+ " loanI.loanQuantity, "
				+ " loanI.shippedQuantity, "
				+ " loanI.unit, "
				+ " loanI.mfg, "
				+ " loanI.mpn, "
				+ " loanI.itemComments, "
				+ " loanI.itemNotes, "
				+ " loanI.refDoc1, "
				+ " loanI.refDoc2, "
				+ " loanI.status "
				+ " from OnLoanItem loanI "
				+ " where loanI.pk.loanNumber = :LN and loanI.status = :STATUS";
		// This reuses the header parameters, so only OPEN items of the same loan are read.
		List onLoanIs = query(sqlItem,params);
		
		// This local instance is the one used for part tracking below.
		LogTrackingDao trackingDao = new LogTrackingDao(getBB2Account());
		
		if (onLoanIs != null) {
			ite = onLoanIs.iterator();			
			while(ite.hasNext()){
				Object[] objs = (Object[])ite.next();
				String orderNumber = (String) objs[0];
				String itemNumber = (String) objs[1];
				String partNumber = (String) objs[2];
				String partType = (String) objs[3];
				String partFrom = (String) objs[4];
				String revision = (String) objs[5];
				String drawing = (String) objs[6];
				String description = (String) objs[7];
				BigDecimal qty = (BigDecimal) objs[8];
				BigDecimal ship = (BigDecimal) objs[9];
				String unit = (String) objs[10];
				String mfg = (String) objs[11];
				String mpn = (String) objs[12];
				String comments = (String) objs[13];
				String priveteNotes = (String) objs[14];
				String refDoc1 = (String) objs[15];
				String refDoc2 = (String) objs[16];
				String status = (String) objs[17];
				
				PartPK partPk = new PartPK(partNumber, partType);
				
				ShippingItemResult item = new ShippingItemResult();
				item.setOrderNumber(orderNumber);
				item.setItemNumber(itemNumber);
				item.setPartPk(partPk);
				item.setPartFrom(partFrom);
				item.setRevision(revision);
				item.setDrawing(drawing);
				item.setDescription(description);
				item.setQuantity(qty);
				
				item.setQuantityShip(ship);
				// The quantity to ship starts at zero for every item.
				item.setQuantitySip(BigDecimal.ZERO);
				
				item.setUnit(unit);
				item.setMfg(mfg);
				item.setMpn(mpn);
				item.setComments(comments);
				item.setPrivateNotes(priveteNotes);
				item.setRefDoc1(refDoc1);
				item.setRefDoc2(refDoc2);
				item.setStatus(status);
				
				// A case-insensitive "TOOL ROOM" source reads tool inventory and tool locations.
				// Every other source reads part inventory, and only those items get tracking set.
				if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
					ToolDao toolDao = new ToolDao(getBB2Account());
					ToolInventoryVO inventory = toolDao.getToolInventoryByPk(partPk);
					// Without an inventory record, onhand, average cost and demand are left unset.
					if (inventory != null) {
						item.setOnhand(inventory.getOnhand());
						item.setAvgCost(inventory.getAverageCost());
						item.setDemand(inventory.getOnDemandQty());
					}
					
					List toolOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findToolOnhandByPartPk(partPk);
					item.setPartOnhandLocations(new HashSet(toolOnahndLocations));
					
					
				} else {
					PartInventoryVO inventory = new PartDao(getBB2Account()).getPartInventoryByPk(partPk);
					if (inventory != null) {
						item.setOnhand(inventory.getOnhand());
						item.setAvgCost(inventory.getAverageCost());
						item.setDemand(inventory.getOnDemandQty());
					}
					List partOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findPartOnhandByPartPk(partPk);
					item.setPartOnhandLocations(new HashSet(partOnahndLocations));
					trackingDao.setPartTracking(item);
				}
				
				// Other locations are always empty for on-loan items.
				item.setOthersLocations(new HashSet());
				
				
				onLoanItems.add(item);
			}
		}
		shippingResult.setShippingItems(onLoanItems);
		return shippingResult;
	}
 
	/**
	 * Get the warehouse assigned to the employee
	 * @return List
	 */
	public List getUserWarehouseAssigment() throws DBAccessException {
		final String TABLE_NAME = "app_warehouse_assn";
		//the employee id
		String employeeId = getBB2Account().getUserName();
		
		// "1=1" lets the employee condition be appended with AND. When the user name is empty, no
		// condition is added and every row of the table is returned.
		String sql = "select whs from " + TABLE_NAME + " WHERE 1=1 ";
		HashMap param = new HashMap();
		if (BB2Util.isNotEmptyString(employeeId)) {
			sql += " AND emp_id = :EMPLOYEEID ";
			param.put("EMPLOYEEID", employeeId);
		}
		return queryWithSqlWithOutOrderBy(sql, param);
	}
	
	/**
	 * Return an issuingResult for a work order item, keeping only the part locations
	 * in the user's assigned warehouses when "enableWarehouseApp" is set.
	 * 
	 * @param itemPk
	 * @param withOtherLocation
	 * @param warehouseAssignment
	 * @return the issuing result
	 * @throws DBAccessException
	 */
	public IssuingResult getWorkOrderItemIssuingResult(WorkOrderItemPK itemPk, 
			boolean withOtherLocation,
			Map warehouseAssignment) throws DBAccessException {
		// A null result, a null map or an empty map returns the unfiltered result.
		IssuingResult issuingResult = this.getWorkOrderItemIssuingResult(itemPk, withOtherLocation);
		if (issuingResult == null || warehouseAssignment == null ||
				warehouseAssignment.size() == 0) {
			return issuingResult;
		}
		
		IssuingResult result = issuingResult;
		// When the map is non-empty, it must hold a Boolean under "enableWarehouseApp", or the
		// cast and unboxing fail.
		boolean enableWarehouseApp = ((Boolean)warehouseAssignment.get("enableWarehouseApp")).booleanValue();

		if (enableWarehouseApp) {
			List warehouseAssigments = getUserWarehouseAssigment();
			// A HashSet does not keep the order of the items returned by the unfiltered lookup.
			Set issuingItems = new HashSet();
			Iterator issuingItemsIt = issuingResult.getIssuingItems().iterator();
			while(issuingItemsIt.hasNext()) {
				IssuingItemResult issuingItemRes = (IssuingItemResult)issuingItemsIt.next();
				// This is the same object as the source item, so the location filter also changes
				// the items of issuingResult. result and issuingResult are one object.
				IssuingItemResult newit = issuingItemRes;
				Set locations = issuingItemRes.getPartLocations(); 
				Iterator it = locations.iterator();
				Set newLocations = new HashSet();
				while (it.hasNext()) {
					PartOnhandVO l = (PartOnhandVO)it.next();
					// A location is kept only when its warehouse value equals an entry returned by
					// getUserWarehouseAssigment. Items with no matching location end up with an
					// empty set.
					if (warehouseAssigments.contains(l.getWarehouse())) {
						newLocations.add(l);
					}
				}
				newit.setPartLocations(newLocations);
				
				issuingItems.add(newit);
			}
			
			result.setIssuingItems(issuingItems);
		}
		
		return result;
	}
	/**
	 * Create an issuingResult object for the given work order item.
	 * 
	 * @param itemPk
	 * @param withOtherLocation
	 * @return IssuingResult
	 * @throws DBAccessException
	 */
	public IssuingResult getWorkOrderItemIssuingResult(WorkOrderItemPK itemPk, boolean withOtherLocation) throws DBAccessException {
		// This stays null, and null is returned, when no open row matches.
		IssuingResult issuingResult = null;
		WorkOrderDao dao = new WorkOrderDao(getBB2Account());
		String sql ="select woi.pk.workOrderNumber, "
			+ " woi.pk.workOrderItemNumber, "
			+ " wo.entered,  "
			+ " wo.vendorId, "
			+ " wo.billToId, "
			+ " wo.shipToId,  "
			+ " wo.status, "
			+ " wo.changeOrder, "
			+ " wo.project, "
			+ " wo.shipVia, "
			+ " wo.approved, "
			+ " wo.approvedBy,  "
			+ " woi.partNumber, "
			+ " woi.partType, "
			+ " woi.partFrom, "
			+ " woi.revision, "
			+ " woi.dwg, "
			+ " woi.description,  "
			+ " woi.quantity, "
			+ " woi.quantityAsm, "
			+ " woi.unit, "
			+ " woi.dateRequired, "
			+ " woi.status,  "
			+ " woi.referenceDoc1, "
			+ " woi.referenceDoc2 "
			+ " from WorkOrder wo, WorkOrderItem woi where wo.workOrderNumber=woi.pk.workOrderNumber "
			+ " and wo.status = :WOSTATUS and woi.status = :WOISTATUS "
			+ " and woi.pk.workOrderNumber = :WO and woi.pk.workOrderItemNumber = :WOI";
		Map params = new HashMap();
		params.put("WO", itemPk.getWorkOrderNumber());
		params.put("WOI", itemPk.getWorkOrderItemNumber());
		params.put("WOSTATUS", "OPEN");
		params.put("WOISTATUS", "OPEN");
		
		// Only the first matching row is fetched. Both the work order and the item must be OPEN.
		List workOrderItems = query(sql, params, 0, 1);
		if (workOrderItems == null || workOrderItems.isEmpty()) {
			return null;
		}
		Iterator ite = workOrderItems.iterator();
		if (ite.hasNext()){
			Object[] objects = (Object[])ite.next();
			String woNumber = (String)objects[0];
			String itemNumber = (String)objects[1];
			
			Date woDate = (Date)objects[2];
			String vendorId = (String)objects[3];
			String billId = (String)objects[4];
			String shipId = (String)objects[5];
			String woStatus = (String)objects[6];
			String changeOrder = (String)objects[7];
			String project = (String)objects[8];
			String shipVia = (String)objects[9];
			Date approvedDate = (Date)objects[10];
			String approvedBy = (String)objects[11];
			String partNumber = (String)objects[12];
			String partType = (String)objects[13];
			String partFrom = (String)objects[14];
			String revision = (String)objects[15];
			String drawing = (String)objects[16];
			String description = (String)objects[17];
			BigDecimal qty = (BigDecimal)objects[18];
			BigDecimal asm = (BigDecimal)objects[19];			
			String unit = (String)objects[20];
			Date requireDate = (Date)objects[21];
			String itemStatus = (String)objects[22];
			String refDoc1 = (String)objects[23];
			String refDoc2 = (String)objects[24];
			
			PartPK partPk = new PartPK(partNumber, partType);
			
			issuingResult = new IssuingResult();
			issuingResult.setOrderNumber(woNumber);
			issuingResult.setOrderDate(woDate);
			issuingResult.setVendorId(vendorId);
			issuingResult.setBillId(billId);
			issuingResult.setShipId(shipId);
			issuingResult.setOrderStatus(woStatus);
			issuingResult.setChangeOrder(changeOrder);
			issuingResult.setProject(project);			
			issuingResult.setShipvia(shipVia);			
			issuingResult.setApprovedDate(approvedDate);
			issuingResult.setApprovedBy(approvedBy);
			issuingResult.setItemNumber(itemNumber);
			issuingResult.setPartPk(partPk);
			issuingResult.setPartFrom(partFrom);
			issuingResult.setRevision(revision);
			issuingResult.setDrawing(drawing);
			issuingResult.setDescription(description);
			issuingResult.setQuantity(qty);
			issuingResult.setQuantityAsm(asm);			
			issuingResult.setUnit(unit);
			issuingResult.setRequireDate(requireDate);
			issuingResult.setItemStatus(itemStatus);
			issuingResult.setRefDoc1(refDoc1);
			issuingResult.setRefDoc2(refDoc2);
			// The agent is looked up by the order and item numbers read from the row.
			issuingResult.setCostControlAgent(dao.getWOItemCostControlAgent(new WorkOrderItemPK(woNumber, itemNumber)));
		}
		
		if (issuingResult != null) {
			
			List items = getIssuingItemResultForWorkOrderItem(itemPk, withOtherLocation);
			if(items != null && !items.isEmpty()){
				Iterator iterator = items.iterator();
				while (iterator!=null && iterator.hasNext()) {
					IssuingItemResult iir = (IssuingItemResult)iterator.next();
					// Positive component quantities get the bounds below. Negative quantities take
					// the next branch, where min and max swap roles. Zero quantities leave both
					// bounds untouched.
					if (iir.getQuantity().compareTo(BigDecimal.ZERO) > 0) {
						// The proportional formula is used only for a real part ("NA" excluded)
						// with a non-zero order quantity; the zero check keeps the divide from
						// running on a zero divisor.
						if (!issuingResult.getPartPk().getPartNumber().equals("NA") && 
								issuingResult.getQuantity().compareTo(BigDecimal.ZERO) != 0 ) {
							// Max allows the full component quantity plus its scrap allowance,
							// less what was already issued.
							iir.setMaxIssued(iir.getQuantity().add(iir.getScrapQty()).
									subtract(iir.getQuantityIssued()));
							// Issued quantity is bounded below by the share already due for what
							// has been assembled, minus what was issued. For example, component
							// qty 10, asm 3 and order qty 5 give 10*3/5 = 6; with 2 issued, min is
							// 4.0000. The divide keeps the scale of the product, so rounding
							// happens there before setScale(4).
							iir.setMinIssued((iir.getQuantity().multiply(issuingResult.getQuantityAsm()).
									divide(issuingResult.getQuantity(), BigDecimal.ROUND_HALF_UP)).
									subtract((iir.getQuantityIssued())).
									setScale(4, BigDecimal.ROUND_HALF_UP));
						} else {
							// (QTY + scrapQty) - quantityIssued
							iir.setMaxIssued(iir.getQuantity().add(iir.getScrapQty()).
									subtract(iir.getQuantityIssued()).
									setScale(4, BigDecimal.ROUND_HALF_UP));
							iir.setMinIssued((iir.getQuantityIssued().negate()).
									setScale(4, BigDecimal.ROUND_HALF_UP));
						}
					} else if (iir.getQuantity().compareTo(BigDecimal.ZERO) < 0) {
						if (!issuingResult.getPartPk().getPartNumber().equals("NA") &&
								issuingResult.getQuantity().compareTo(BigDecimal.ZERO) != 0 ) {
							// For a negative component quantity the full amount becomes the lower
							// bound, and the assembled share becomes the upper one.
							iir.setMinIssued(iir.getQuantity().
									subtract((iir.getQuantityIssued())).
									setScale(4, BigDecimal.ROUND_HALF_UP));
							iir.setMaxIssued((iir.getQuantity().multiply(issuingResult.getQuantityAsm()).
									divide(issuingResult.getQuantity(), BigDecimal.ROUND_HALF_UP)).
									subtract((iir.getQuantityIssued())).
									setScale(4, BigDecimal.ROUND_HALF_UP));
						} else {
							// Unlike the other branches, this value is not set to scale 4.
							iir.setMaxIssued((iir.getQuantityIssued().negate()));
							iir.setMinIssued(iir.getQuantity().
									subtract(iir.getQuantityIssued()).
									setScale(4, BigDecimal.ROUND_HALF_UP));							
						}
					}
				}
			}			
			issuingResult.setIssuingItems(new LinkedHashSet(items));
		}		

		return issuingResult;
	}
	
	/**
	 * Find the components information for a work order item.
	 * 
	 * @param itemPk
	 * @return List a list of IssuingItemResult, for easy data retrieve
	 * @throws DBAccessException
	 */
	public List getIssuingItemResultForWorkOrderItem(WorkOrderItemPK itemPk) throws DBAccessException {
	
		// By default no other locations are included.
		return getIssuingItemResultForWorkOrderItem(itemPk, false);
	}

}
