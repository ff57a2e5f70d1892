/*
 * Records a shipment against a transfer order in two phases. The constructor validates the
 * incoming shipper agent and loads the order. It then builds a shipper header and items, folds
 * each shipped quantity and cost into the matching order item, sets item and order statuses, and
 * compares warehouse quantities with on-hand stock per location. execute() then assigns the
 * shipper number, posts inventory, on-hand and tracking changes for each issue detail, saves the
 * updated order and finally adds the shipper. shipDetailTable and the in-memory order carry state
 * from the constructor to execute(), so execute() only works on a fully constructed instance.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.TransferOrderDao;
import bb.access.dao.TransferShipperDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.LogInventory;
import bb.access.po.PartOnhand;
import bb.access.po.ToolOnhand;
import bb.access.po.TransferOrder;
import bb.access.po.TransferOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.war.checker.LocationOnhandQtyChecker;
import bb.biz.war.checker.NewTransferShipperNumberFilter;
import bb.biz.war.checker.TransferOrderExistChecker;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartOnhandPK;
import bb.common.PartPK;
import bb.common.ShipperAgent;
import bb.common.ShipperItemAgent;
import bb.common.ShipperItemDetailAgent;
import bb.common.TransferOrderItemPK;
import bb.common.TransferShipperItemPK;
import bb.common.TransferShipperItemVO;
import bb.common.TransferShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.apache.log4j.Logger;

public class MakeTransferOrderShipperExecuter extends Executer  {
	private static Logger logger = Logger.getLogger(MakeTransferOrderShipperExecuter.class);
	
	/**
	 * Used only in execute() to add the finished shipper.
	 */
	private TransferShipperDao dao = null;
	/**
	 * Loads the transfer order in the constructor and saves it back at the end of execute().
	 */
	private TransferOrderDao toDao = null;
	
	/**
	 * Built in the constructor; its shipper number and its item keys are only filled in execute().
	 */
	private TransferShipperVO shipperVo = null;
	/**
	 * The order's items are changed in place by the constructor (average cost, shipped quantity,
	 * status). These changes are only persisted by toDao.updateTransferOrder in execute().
	 */
	private TransferOrder toPo = null;
	
	/**
	 * Maps a shipper item number, which equals the order item number, to that agent item's set of
	 * ShipperItemDetailAgent. execute() looks up every shipper item here to post its inventory.
	 */
	private Hashtable shipDetailTable = new Hashtable();
	
	/**
	 * Preconditions appended here: a non-null agent, an existing transfer order and a non-empty
	 * item collection.
	 */
	public MakeTransferOrderShipperExecuter(ShipperAgent vo, BB2Account baseAccount) throws BizException{
		setAccount(baseAccount);
		dao = new TransferShipperDao(getAccount());
		toDao = new TransferOrderDao(getAccount());
		this.append(new NotNullChecker("SHIPPER_AGENT",vo))
		.append(new TransferOrderExistChecker("TRANSFER_ORDER",vo.getOrderNumber()))
		.append(new NotEmptyCollectionChecker("SHIPPER_ITEM_AGENT_COLLECTION",vo.getItems()));
		
		// Database errors while preparing the shipper are rethrown as a BizException tagged
		// "SHIPPER".
		try{
			vo.refresh();
			toPo = toDao.getTransferOrderPoById(vo.getOrderNumber());
			
			//If all items in transfer order are closed.
			boolean isAllItemsClosed = true;
			
			// Guards the header build below, which reads every order-level field from toPo.
			if (toPo == null) {
				throw new BizException("TRANSFER_ORDER", BIZReason.TRANSFER_ORDER_NOT_EXIST, vo.getOrderNumber());
			}
			
			shipperVo = new TransferShipperVO();
			
			//1.build transfer order shipper vo
			shipperVo.setTransferOrderNumber(vo.getOrderNumber());
			
			// Carrier, tracking, freight rate, gross weight and AR freight come from the agent.
			// Incoterm, addresses, ship via, terms, currency, language and carrier account are
			// copied from the order. Status, user and dates are set from the current account and
			// time.
			shipperVo.setCarrier(vo.getCarrier());
			shipperVo.setTracking(vo.getTracking());
			shipperVo.setFreightRateCode(vo.getFreightRateCode());
			
			shipperVo.setGrossWeight(vo.getGrossWeight());
			
			shipperVo.setIncoterm(toPo.getIncoterm());
			shipperVo.setIncotermPlacePort(toPo.getIncotermPlacePort());
			
			shipperVo.setFromAddressId(toPo.getFromAddressId());
			shipperVo.setToAddressId(toPo.getToAddressId());
			
			shipperVo.setShipVia(toPo.getShipVia());
			shipperVo.setTerms(toPo.getTerms());
			shipperVo.setCurrency(toPo.getCurrency());
			shipperVo.setLanguage(toPo.getLanguage());
			shipperVo.setCarrierAccount(toPo.getCarrierAccount());
			shipperVo.setStatus("OPEN");
			shipperVo.setShippedBy(getLegalName());
			shipperVo.setShippedDate(new Date());
			shipperVo.setAdate(new Date());
			shipperVo.setLastChangeDate(new Date());
			
			shipperVo.setLastUser(getLegalName());
			shipperVo.setOrigin(getLegalName());
			shipperVo.setArFreight(vo.getArFreight());
			
			Set items = new HashSet();
			HashMap<BB2Part, BigDecimal> partmap = new HashMap<BB2Part, BigDecimal>();
			
			Set agentItems = vo.getItems(); 
			
			// First pass: normalizes item and shipper numbers and rejects over-shipment. Example:
			// transfer qty 10 with 6 already shipped leaves 4 short, so a requested total of 5
			// throws SHIPPED_QTY_IS_OVER while 4 passes.
			Iterator iter = agentItems.iterator();
			while (iter.hasNext()) {
				ShipperItemAgent item = (ShipperItemAgent) iter.next();
				
				this.append(new ToUpcaseTextFilter(item,"ITEM_NUMBER","setItemNumber",item.getItemNumber()))
				.append(new NotEmptyStringChecker("ITEM_NUMBER",item.getItemNumber()))
				.append(new ToUpcaseTextFilter(item,"SHIP_NUMBER","setShipperNumber",item.getShipperNumber()))
				.append(new NullFilter(item,"SHIP_NUMBER","setShipperNumber",item.getShipperNumber(),""));
				
				TransferOrderItemPK toItemPk = new TransferOrderItemPK(vo.getOrderNumber(),item.getItemNumber());
				
				// Finds the order item by order number plus item number through a linear search of
				// toPo's items.
				TransferOrderItem toItem = getItem(toItemPk);
				
				BigDecimal shortQty = toItem.getTransferQty().subtract(toItem.getShippedQty());
				
				if (item.getTotalShippedQty().compareTo(shortQty) > 0) {
					throw new BizException("TRANSFER_ORDER_ITEM", BIZReason.SHIPPED_QTY_IS_OVER);
				}
				
				if (!BB2Util.isNotEmptyString(toItem.getPartNumber()) || toItem.getPartNumber().equalsIgnoreCase("NA")) {
					continue;
				}
				
				PartPK partpk = new PartPK(toItem.getPartNumber(),toItem.getPartType());
				BB2Part part = new BB2Part(partpk,toItem.getPartFrom());
				
				BigDecimal shipqty = item.getTotalShippedQty();
				if (partmap.containsKey(part)) {
					shipqty = partmap.get(part).add(shipqty);
				}
				partmap.put(part, shipqty);
			}
			// The location on-hand checker is appended once, after all agent items have been
			// normalized.
			this.append(new LocationOnhandQtyChecker("SHIPPER_ITEM",vo));
			// Second pass builds the shipper items. Agents that are null, have an empty item
			// number or a zero total quantity produce no shipper item.
			Iterator it = agentItems.iterator();
			while (it.hasNext()) {
				
				ShipperItemAgent itemAgent = (ShipperItemAgent) it.next();
				
				if (itemAgent == null || itemAgent.getItemNumber().equalsIgnoreCase("") || itemAgent.getTotalShippedQty().compareTo(BigDecimal.ZERO) == 0) {
					continue;
				}
				
				// Only warehouse-issued details with a non-zero quantity must name a location, and
				// that location is uppercased before use.
				Iterator iter1 = itemAgent.getShipperItemDetails().iterator();
				while(iter1.hasNext()){
					ShipperItemDetailAgent detail = (ShipperItemDetailAgent)iter1.next();
					if(detail == null || detail.getIssuedFrom() == null || detail.getShippedQty() == null || detail.getShippedQty().compareTo(BigDecimal.ZERO) == 0 ) 
						continue;
					
					if(detail.getIssuedFrom().trim().equalsIgnoreCase("WAREHOUSE")){
						this.append(new NotNullChecker("LOCATION",detail.getLocate()))
						.append(new ToUpcaseTextFilter(detail,"LOCATION","setLocate",detail.getLocate()));
					}
				}

				TransferOrderItemPK toItemPk = new TransferOrderItemPK(vo.getOrderNumber(),itemAgent.getItemNumber());
				
				Set transferOrderItems = toPo.getTransferOrderItems();
				
				// An order with no items stops the whole shipment with EMPTY_ITEM_COLLECTION.
				if (transferOrderItems == null || transferOrderItems.isEmpty()) {
					logger.debug("##The Transfer Order to ship doesn't have items.");
					throw new BizException("TRANSFER_ORDER", BIZReason.EMPTY_ITEM_COLLECTION);
				}
			
				// Scans every order item for the one whose key matches this agent item;
				// non-matching items are passed over.
				Iterator ite = transferOrderItems.iterator();
				while(ite.hasNext()) {
					
					TransferOrderItem toItem = (TransferOrderItem) ite.next();
					
					
					if(toItem == null || toItem.getPk() == null) {
						continue;
					}
					
					if (toItem.getPk().equals(toItemPk)) {
					
						//2-1.build transfer order shipper item vo.
						TransferShipperItemVO item = new TransferShipperItemVO();
						TransferShipperItemPK itemPk = new TransferShipperItemPK();
						// Reusing the order item number as the shipper item number is what lets
						// execute() find the details in shipDetailTable. The shipper number half
						// of the key is set later by reSetShipperNumber.
						itemPk.setTransferShipperItemNumber(toItemPk.getTransferOrderItemNumber());
					
						item.setPk(itemPk);
					
						item.setShippedQty(itemAgent.getTotalShippedQty());
						item.setAvgCost(itemAgent.getAvgCost());
						item.setItemComments(itemAgent.getComment());
						item.setLocation(itemAgent.getOneLocations());
						
						// Keeps the agent's issue details for execute(), which posts one inventory
						// movement per detail.
						shipDetailTable.put(itemPk.getTransferShipperItemNumber(),itemAgent.getShipperItemDetails());
					
						item.setPartNumber(toItem.getPartNumber());
						item.setPartType(toItem.getPartType());
						item.setPartFrom(toItem.getPartFrom());
					
						item.setRevision(toItem.getRevision());
						item.setDescription(toItem.getDescription());
						item.setTransferQty(toItem.getTransferQty());
						item.setUnit(toItem.getUnit());
						item.setMfg(toItem.getMfg());
						item.setMpn(toItem.getMpn());
					
						item.setShippedDate(new Date());
						item.setStdCost(toItem.getStdCost());
						//3. compute the loncCost by average cost method
						BigDecimal ship = toItem.getShippedQty();
						BigDecimal cost = toItem.getAvgCost();
						BigDecimal newShip = item.getShippedQty();
						BigDecimal newCost = item.getAvgCost();
						
						BigDecimal totalQty = ship.add(newShip);
						BigDecimal total = ( ship.multiply(cost) ).add( newShip.multiply(newCost) ); 
						
						
						BigDecimal newLoanCost = cost;
						
						// With a zero cumulative quantity the previous order item cost is kept,
						// avoiding a division by zero.
						if(totalQty.compareTo(BigDecimal.ZERO) > 0 ) {
							newLoanCost = total.divide(totalQty,BigDecimal.ROUND_HALF_UP).setScale(CompanySettingsDao.getDecimalLength(getAccount()),BigDecimal.ROUND_HALF_UP);
						}
						toItem.setAvgCost(newLoanCost);
						
						
						//4. update the transfer order
						toItem.setShippedQty(totalQty);
						// The order item closes once the cumulative shipped quantity reaches the
						// transfer quantity. Any item in this shipment still short clears
						// isAllItemsClosed; order items not in this shipment never affect the
						// flag.
						if(toItem.getShippedQty().compareTo(toItem.getTransferQty()) >= 0){
							toItem.setStatus("CLOSED");
						}else{
							toItem.setStatus("OPEN");
							isAllItemsClosed = false;
						}
					
						//5. set status of shipIem
						if(toItem.getStatus().equalsIgnoreCase("CLOSED")) {
							item.setStatus("OPEN");
						}else{
							item.setStatus("OPEN");
						}
						
						// The part key is rebuilt from the order item's fields that were just
						// copied onto the shipper item.
						BB2Part part = new BB2Part(item.getPartNumber(),item.getPartType(),item.getPartFrom());
						
						ServerWarehouseUtil.checkTrackingShipQty(part, itemAgent, this.getAccount());
						
						ServerWarehouseUtil.mergeItemLocationsAndTrackings(item,itemAgent);
						
						items.add(item);
					
					} else {
						if(toItem !=null && !toItem.getStatus().equalsIgnoreCase("CLOSED") )
							continue;
					}
				}
			}
			
			// The collected items replace the shipper's item set in one step.
			shipperVo.setTransferShipperItems(items);
			
			//If all items are closed, the status of TO must be set to CLOSED.
			if (isAllItemsClosed) {
				toPo.setStatus("CLOSED");
			} else {
				toPo.setStatus("OPEN");
			}
			toPo.setLastChangeDate(new Date());
			toPo.setLastUser(this.getLegalName());
			
			// On-hand stock is verified per part and location after all statuses are set, and
			// before the order status is refreshed.
			checkOnhand(vo);
			ServerWarehouseUtil.refreshTransferOrderStatus(this.toPo);
		}
		catch (DBAccessException ex){
			throw new BizException(ex,"SHIPPER");
		}

	}
	
	@Override
	public Object execute() throws BizException{
		TransferShipperVO result = null;
		try{
			// The number filter may assign a new shipper number on shipperVo. That number is read
			// back and stamped onto every item key before the keys are used below.
			this.append(new NewTransferShipperNumberFilter(shipperVo,"TRANSFER_SHIPPER_NUMBER","setTransferShipperNumber", shipperVo.getTransferShipperNumber()));
			String newShipperNumber = shipperVo.getTransferShipperNumber();
			reSetShipperNumber(shipperVo,newShipperNumber);
			
			Iterator it = shipperVo.getTransferShipperItems().iterator();
			while(it.hasNext()){
				TransferShipperItemVO item = (TransferShipperItemVO)it.next();
				if(item == null || item.getPk() == null) 
					continue;
				
				//add in_sto  of part;
				TransferShipperItemPK shItemPk = item.getPk();
				
				// refDoc2 joins shipper number and item number. For example, shipper S1 with item
				// 2 gives "S1.2".
				Set shipperItemDetails = (Set) shipDetailTable.get(shItemPk.getTransferShipperItemNumber());
				//reference_document: shipper.shipper_item
				String refDoc2 = shItemPk.getTransferShipperNumber() + '.' + shItemPk.getTransferShipperItemNumber();
				
				String partFrom = item.getPartFrom();
				PartPK partPk = new PartPK(item.getPartNumber(),item.getPartType());
				
				BigDecimal totalShipQty = item.getShippedQty();
				
				// Unlike the constructor, details with a zero quantity are not skipped here; only
				// null details, sources or quantities are.
				Iterator ite = shipperItemDetails.iterator();
				while(ite.hasNext()) {
					ShipperItemDetailAgent detail = (ShipperItemDetailAgent)ite.next();
					
					if(detail == null || detail.getIssuedFrom() == null || detail.getShippedQty() == null) 
						continue;
								
					// Each log entry is referenced by order number and item number, such as
					// "TO5.2". The log may be null, which the warehouse branch checks before using
					// it.
					LogInventory log = CommonUtil.getNewInstanceOfLogInventory(new BB2Part(partPk,partFrom),getLegalName(),shipperVo.getTransferOrderNumber() + "." +item.getPk().getTransferShipperItemNumber(), this.getSystem());
					
					// Warehouse issues record the location, raise the log's in-TO quantity,
					// subtract on-hand at that location and save the log. Other sources only save
					// the log. Both then post the tracking movement.
					if(detail.getIssuedFrom().trim().equalsIgnoreCase("WAREHOUSE")){
						String locate = detail.getLocate();
						//subtract on hand
						BigDecimal qty = detail.getShippedQty();
						
						if(log!=null){
							log.setLocation(locate);
							log.setNewInTO(log.getOldInTO().add(qty));
						}
						
			 			CommonUtil.subtractOnHandQtyOfPart(partPk,partFrom,qty,locate, this.getSystem());
			 			CommonUtil.saveLogInventory(log,null,qty,null,detail.getCost(),refDoc2, this.getSystem());
					}else{
			 			CommonUtil.saveLogInventory(log,null,detail.getShippedQty(),null,detail.getCost(),refDoc2, this.getSystem());	
					}
					ServerWarehouseUtil.shipTracking(new BB2Part(partPk,partFrom),detail,toPo.getTransferOrderNumber()+ "." +item.getPk().getTransferShipperItemNumber(),refDoc2,Constant.TrackingNumberType.SHIPPING_TRANSFER_ORDER, this.getAccount());
				}
				
				// In-STO grows by the item's full shipped quantity once per item, not once per
				// detail.
				try {
					CommonUtil.addInSTOQtyOfPart(partPk,partFrom,totalShipQty, this.getSystem());
				} catch (DBAccessException e) {
					throw new BizException(e);
				}
		 		//reset last issued date for the part.
				BB2Part part = new BB2Part(partPk,partFrom);
				// The last issued date is reset only for positive quantities, while usage is
				// recounted for every item.
				if(totalShipQty !=null && totalShipQty.compareTo(BigDecimal.ZERO)>0){
					CommonUtil.resetLastDate(part,getAccount(),true);
				}
				
				CommonUtil.recountUsage(part,getAccount());
			}
			toDao.updateTransferOrder(toPo);
			
			result = dao.addShipper(shipperVo);
		}
		catch(DBAccessException ex){
			throw new BizException(ex,"SHIPPER", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result.getTransferShipperNumber();
	}
	
	 
	/**
	 * Adds up warehouse-issued quantities per part number, part type and location. Each total is
	 * then compared with part on-hand for INVENTORY parts, or tool on-hand otherwise. Example:
	 * details of 3 and 4 at location A1 for an inventory part total 7; with 5 on hand this throws
	 * PART_ONHAND_NOT_ENOUGH.
	 */
	private void checkOnhand(ShipperAgent agent) throws DBAccessException, BizException{
		Iterator<ShipperItemAgent> it = agent.getItems().iterator();
		HashMap<PartOnhandPK,BigDecimal> map = new LinkedHashMap<PartOnhandPK,BigDecimal>();
		HashMap<String,BB2Part> partMap = new LinkedHashMap<String ,BB2Part>();
		
		// Maps each order item number to its part so an agent item's number resolves to a part.
		Iterator<TransferOrderItem> tsIt = toPo.getTransferOrderItems().iterator();
		while(tsIt.hasNext()){
			TransferOrderItem item = tsIt.next();
			BB2Part part =new BB2Part(item.getPartNumber(),item.getPartType(),item.getPartFrom());
			partMap.put(item.getPk().getTransferOrderItemNumber(), part);
		}
		while(it.hasNext()){
			ShipperItemAgent item =it.next();
			Iterator<ShipperItemDetailAgent> iit = item.getShipperItemDetails().iterator();
			while(iit.hasNext()){
				ShipperItemDetailAgent dAgent = iit.next();
				if(dAgent == null || dAgent.getIssuedFrom() == null || !dAgent.getIssuedFrom().trim().equalsIgnoreCase("WAREHOUSE")
						|| dAgent.getShippedQty() == null || dAgent.getShippedQty().compareTo(BigDecimal.ZERO) == 0)
					continue;
				String location = dAgent.getLocate();
				
				BB2Part part = partMap.get(item.getItemNumber());
				
				PartOnhandPK pk = new PartOnhandPK();
				pk.setPartNumber(part.getPartNumber());
				pk.setPartType(part.getPartType());
				
				// The part source is packed into the location key. Any source other than INVENTORY
				// is keyed as "TOOL ROOM".
				if(part.getPartFrom().equalsIgnoreCase("INVENTORY"))
					pk.setLocation(location+ "." +"INVENTORY");
				else
					pk.setLocation(location + "." + "TOOL ROOM");
				
				if(map.containsKey(pk)){
					map.put(pk, map.get(pk).add(dAgent.getShippedQty()));
				}else{
					map.put(pk, dAgent.getShippedQty());
				}
			}
		}
		
		WareHouseInventoryDao wareDao = new WareHouseInventoryDao(this.getAccount());
		Iterator mapIt = map.keySet().iterator();
		while(mapIt.hasNext()){
			PartOnhandPK pk = (PartOnhandPK)mapIt.next();
			BigDecimal qty = map.get(pk);
			
			String location = pk.getLocation();
			// The source is split off at the last dot, so a location that itself contains dots
			// keeps them.
			String partFrom = location.substring(location.lastIndexOf(".") +1,location.length());
			location = location.substring(0,location.lastIndexOf("."));
			
			pk.setLocation(location);
			
			if(partFrom.equalsIgnoreCase("INVENTORY")) {
				PartOnhand partOnhand = wareDao.findPartOnhandPoByPk(pk);
				
				if(partOnhand.getOnHandQuantity().compareTo(qty) < 0) {
					throw new BizException("PART_ONHAND", BIZReason.PART_ONHAND_NOT_ENOUGH, new Object[] { pk.getPartNumber(), pk.getPartType(), location });
				}
			}else {
				ToolOnhand toolOnhand = wareDao.findToolOnhandPoByPk(pk);
				if(toolOnhand.getOnHandQuantity().compareTo(qty) < 0) {
					throw new BizException("PART_ONHAND", BIZReason.PART_ONHAND_NOT_ENOUGH, new Object[] { pk.getPartNumber(), pk.getPartType(), location });
				}
			}
		}
	}
	
	/**
	 * Returns null when no order is loaded, the order has no items, or no item key matches.
	 */
	private TransferOrderItem getItem(TransferOrderItemPK pk) {
		if (toPo == null || toPo.getTransferOrderItems() == null || toPo.getTransferOrderItems().isEmpty()) {
			return null;
		}
		for (Iterator iter = toPo.getTransferOrderItems().iterator(); iter.hasNext();) {
			TransferOrderItem item = (TransferOrderItem)iter.next();
			if(item.getPk().equals(pk)) {
				return item;
			}
		}
		return null;
	}
	
	/**
	 * An empty number leaves the shipper untouched. Otherwise the number is set on the header and
	 * on every non-null item key.
	 */
	private void reSetShipperNumber(TransferShipperVO vo ,String shipperNumber) {
		if(vo == null || shipperNumber.equalsIgnoreCase(""))
			return;
		
		vo.setTransferShipperNumber(shipperNumber);
		Iterator it = vo.getTransferShipperItems().iterator();
		while(it.hasNext()){
			TransferShipperItemVO item = (TransferShipperItemVO)it.next();
			if(item == null || item.getPk() == null ) 
				continue;
			
			item.getPk().setTransferShipperNumber(shipperNumber);
		}
	}
	
}
