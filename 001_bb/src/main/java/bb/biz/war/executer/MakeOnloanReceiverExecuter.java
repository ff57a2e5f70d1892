/*
 * Receives goods against an onloan shipper. The constructor validates and normalizes a
 * ReceiverAgent, loads the shipper, and builds or loads the onloan receivers and their items in
 * memory; execute then saves them and moves stock. check fills the shared maps receivers, itemNums
 * and details, keyed by the receiver number given on each item, where the empty key stands for a
 * receiver that has no number yet. execute updates the shipper status, numbers the new receiver
 * and saves each receiver. For every received item it posts each detail to warehouse or quality,
 * records tracking, lowers the part's on-loan quantity and refreshes its dates and usage, then
 * returns list rows for the receivers touched.
 */
package bb.biz.war.executer;

import bb.access.dao.OnloanReceiverDao;
import bb.access.dao.OnloanShipperDao;
import bb.access.po.LogInventory;
import bb.access.po.OnloanReceiver;
import bb.access.po.OnloanReceiverItem;
import bb.access.po.OnloanShipper;
import bb.access.po.OnloanShipperItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.war.checker.DefaultReceivedToFilter;
import bb.biz.war.checker.NewOnloanReceiverNumberFilter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.OnloanReceiverItemPK;
import bb.common.OnloanReceiverListResult;
import bb.common.OnloanShipperItemPK;
import bb.common.PartInQAAgent;
import bb.common.ReceiverAgent;
import bb.common.ReceiverItemAgent;
import bb.common.ReceiverItemDetailAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MakeOnloanReceiverExecuter extends Executer {

	private OnloanReceiverDao dao;
	/**
	 * Shipper being received, loaded in check; check changes its items' quantities, statuses and
	 * part origin, and execute saves it.
	 */
	private OnloanShipper lnsPO;
	/**
	 * Receivers by the key given on the items; the key "" holds a receiver built from the shipper
	 * header, which execute also stores under its newly assigned number.
	 */
	private HashMap<String,OnloanReceiver> receivers=new HashMap<String,OnloanReceiver>();
	/**
	 * Received-to details per item, keyed "receiverKey.itemNumber" with the key as given in check;
	 * execute reads them with that same original key.
	 */
	private HashMap<String,HashSet<ReceiverItemDetailAgent>> details=new HashMap<String,HashSet<ReceiverItemDetailAgent>>();
	/**
	 * Shipper item numbers to receive, grouped by receiver key; a set, so repeated item numbers
	 * collapse.
	 */
	private HashMap<String,HashSet<String>> itemNums=new HashMap<String,HashSet<String>>();
	private OnloanShipperDao shippingDao=null;
	
	/**
	 * All validation and in-memory preparation happen here through check, so a bad agent fails
	 * with a BizException before execute can run; both DAOs are created first because check uses
	 * them.
	 */
	public MakeOnloanReceiverExecuter(ReceiverAgent agent, BB2Account account) throws BizException {
		super(account);
		dao=new OnloanReceiverDao(getAccount());
		shippingDao=new OnloanShipperDao(getAccount());
		check(agent);
	}
	@Override
	public Object execute() throws BizException {
		List<OnloanReceiverListResult> list=new ArrayList<OnloanReceiverListResult>();
		try {
			
			// Shipper status is recomputed before the update so it reflects items closed in check.
			refresh(lnsPO);
			shippingDao.updateOnloanShipperPo(lnsPO);
			
			HashSet<String> res = new HashSet<String>();
			// Loops over a copy of the keys because the loop puts the newly numbered receiver into
			// receivers; the copy also keeps that new key from being visited a second time.
			for (String recNumber:new ArrayList<String>(receivers.keySet())){
				OnloanReceiver lnRec=receivers.get(recNumber);
				// The empty key marks a receiver created by getReceiverFor: append runs
				// NewOnloanReceiverNumberFilter on it, setLNReceiver copies the receiver number
				// into each item key, and both maps get an entry under that number so getItem can
				// find the receiver by it.
				if(recNumber.equals("")){
					append(new NewOnloanReceiverNumberFilter(lnRec,"LN_RECEIVER_NUMBER","setReceiverNumber",lnRec.getReceiverNumber()));
					setLNReceiver(lnRec,lnRec.getReceiverNumber());
					receivers.put(lnRec.getReceiverNumber(), lnRec);
					itemNums.put(lnRec.getReceiverNumber(), itemNums.get(""));
				}
				dao.updateOnloanReceiver(lnRec);
				
				res.add(lnRec.getReceiverNumber());
				
				// For a new receiver this is the item-number set copied in from the empty key just
				// above.
				HashSet<String> nums=itemNums.get(lnRec.getReceiverNumber());
				for(String itemNum:nums){
					OnloanReceiverItemPK pk=new OnloanReceiverItemPK(lnRec.getReceiverNumber(),itemNum);
					OnloanReceiverItem item=getItem(pk);
					
					BB2Part part=new BB2Part(item.getPartNumber(),item.getPartType(),item.getPartFrom());
					
					// Sum of every detail quantity for this item, later subtracted from the part's
					// on-loan quantity; details of 3 to WAREHOUSE and 2 to QUALITY give 5.
					BigDecimal totQtyRec = BigDecimal.ZERO;
					
					// Shipper number and item number, e.g. shipper LN100 item 2 gives "LN100.2";
					// used as reference on the inventory log and the quality entry.
					String refDoc1=lnsPO.getLnShipperNumber()+"."+itemNum;
					
					LogInventory log = null;
					// Details are keyed by the receiver key and item number, so two receivers
					// carrying the same shipper item number keep separate entries.
					HashSet<ReceiverItemDetailAgent> agents=details.get(recNumber+"."+itemNum);
					for(ReceiverItemDetailAgent detail:agents){
						// A detail whose destination is neither WAREHOUSE nor QUALITY still adds
						// to the total and gets tracking, but posts no stock and writes no log.
						String receivedTo=detail.getReceivedTo().trim();
						totQtyRec = totQtyRec.add(detail.getReceivedQty());
						if(receivedTo.equalsIgnoreCase("WAREHOUSE")){
							String locate=detail.getLocation();
							log = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), refDoc1, locate, getSystem());
							// Adds stock at the detail's location, then logs the movement
							// referenced by receiver number and item number.
							CommonUtil.receiveToWareHouse(part.getPartPk(),  part.getPartFrom(), detail.getReceivedQty(), detail.getCost(), locate, getSystem());
							CommonUtil.saveLogInventory(log, detail.getReceivedQty(), null, detail.getCost(), null, pk.getReceiverNumber()+"."+pk.getReceiverItemNumber(), getSystem());
						}else if(receivedTo.equalsIgnoreCase("QUALITY")){							
							log = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), refDoc1, getSystem());							
							PartInQAAgent agent=new PartInQAAgent();
							agent.setPart(part);
							agent.setQty(detail.getReceivedQty());
							agent.setReceivedFrom(lnRec.getReceiverNumber()+"."+itemNum);
							agent.setCost(detail.getCost());
							agent.setSerialNo(item.getSerial());
							agent.setRefDoc(refDoc1);
							agent.setComments(detail.getReceivedQty()+" From Onloan Receiver:"+lnRec.getReceiverNumber());
							CommonUtil.receiveToQuality(agent,getAccount());
							// The item's hqa is set to this detail's quantity.
							item.setHqa(detail.getReceivedQty());
							CommonUtil.saveLogInventory(log, detail.getReceivedQty(), detail.getReceivedQty(), detail.getCost(), detail.getCost(), "QUALITY", getSystem());
						}
						// Runs for every detail whatever its destination, referenced by the
						// receiver number and item number.
						ServerWarehouseUtil.receiveTracking(detail, 
															part, 
															refDoc1,
															item.getPk().getReceiverNumber()+"."+item.getPk().getReceiverItemNumber(), 
															"", 
															Constant.TrackingNumberType.RECEIVING_ONLOAN, 
															getAccount());
					}
					try{
						CommonUtil.subtractOnLoanQtyOfPart(part.getPartPk(),  part.getPartFrom(),totQtyRec,getSystem());
					}catch (DBAccessException e) {
						throw new BizException(e);
					}
									
					// Last date is reset only when a positive quantity was received for the item.
					if(totQtyRec !=null && totQtyRec.compareTo(BigDecimal.ZERO)>0){
						CommonUtil.resetLastDate(part, getAccount(), false);
					}
					
					CommonUtil.recountUsage(part,this.getAccount());
					
				}
			}

			// Rows are fetched for every receiver saved above, new receivers by their assigned
			// number.
			list.addAll(dao.getLNReceiverListResults(res.toArray()));				
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		return list;
		
	}

	/**
	 * The chained append calls upper-case the shipper number before testing that it is not empty.
	 * Nothing is saved here; the shipper, receiver items and maps are prepared for execute.
	 */
	private void check(ReceiverAgent agent) throws BizException {
		append(new NotNullChecker("RECEIVER_AGENT", agent))
		.append(new ToUpcaseTextFilter(agent,"LN_SHIPPER_NUMBER","setOrderNumber",agent.getOrderNumber()))
		.append(new NotEmptyStringChecker("LN_SHIPPER_NUMBER",agent.getOrderNumber()))
		.append(new NotEmptyCollectionChecker("ITEMS_TO_RECEIVER",agent.getItems()));
		
			
		/**
		 * Stage 1
		 * 1. refresh the ReceiverAgent object.
		 */
		agent.refresh();
		
		
		try {
			
			/**
			 * Stage 2
			 * 1. check if the onloan shipper exists or not; if not throw an exception
			 * 2. check if the onloan shipper can be received or not (the status is not null && not closed); if not
			 *    throw an exception
			 */
			lnsPO = shippingDao.getOnloanShipperPoById(agent.getOrderNumber());
			// A missing shipper and one with null or CLOSED status raise different reasons.
			if(lnsPO==null){
				throw new BizException("LN_SHIPPER",BIZReason.LN_SHIPPER_NOT_EXIST,agent.getOrderNumber());
			}else if(lnsPO.getStatus()==null || lnsPO.getStatus().trim().equalsIgnoreCase("CLOSED")){
				throw new BizException("LN_SHIPPER",BIZReason.CAN_NOT_BE_RECEIVED);
			}			
			
			/**
			 * Stage 3
			 * 1. check each item to be received:
			 * 	  if the item is not null
			 * 	  if the item's quantity is null or zero, then ignore it, remove it from the collection
			 */
			BigDecimal agentFreight;
			if(agent.getFreight()==null){
				agentFreight=BigDecimal.ZERO;
			}else{
				agentFreight=agent.getFreight();
			}
			
			
			// Loops over a copy because items with null or zero quantity are removed from
			// agent.getItems() inside the loop.
			for(ReceiverItemAgent item:new ArrayList<ReceiverItemAgent>(agent.getItems())){
				// NullFilter is given "" for the receiver number, the key that getReceiverFor
				// treats as a receiver still to be created.
				append(new NotNullChecker("RECEIVER_ITEM_AGENT",item))
				.append(new ToUpcaseTextFilter(item,"ITEM_NUMBER","setOrderItemNumber",item.getOrderItemNumber()))
				.append(new NotEmptyStringChecker("ITEM_NUMBER",item.getOrderItemNumber()))
				.append(new NullFilter(item,"RECEIVER_NUMBER","setReceiverNumber",item.getReceiverNumber(),""))
				.append(new ToUpcaseTextFilter(item,"RECEIVER_NUMBER","setReceiverNumber",item.getReceiverNumber()));
				
				/**
				 * Stage 3.1
				 * 1. check the quantity of the item: if null or zero, then ignore it 
				 */
				if(item.getTotalReceivedQty()==null || item.getTotalReceivedQty().compareTo(BigDecimal.ZERO)==0){
					//remove the zero quantity item from the collection
					agent.getItems().remove(item);
				}else{
					/**
					 * Stage 3.2
					 * 1. check the corresponding shipper item: if it does not exist, throw an exception;
					 *    if its status is null or closed, throw an exception.
					 */
					OnloanShipperItemPK lnsItemPK = new OnloanShipperItemPK(agent.getOrderNumber(), item.getOrderItemNumber());				
					// Searches only the items of the shipper loaded above.
					OnloanShipperItem lnsItem = this.getItem(lnsItemPK);					
					if (lnsItem==null){
						throw new BizException("LNSHIPPER_ITEM",BIZReason.LN_SHIPPER_ITEM_NOT_EXIST,agent.getOrderNumber()+"."+item.getOrderItemNumber());
						
					}else if(lnsItem.getStatus() ==null || lnsItem.getStatus().trim().equalsIgnoreCase("CLOSED") ){						
						throw new BizException("LNSHIPPER_ITEM",BIZReason.CAN_NOT_BE_RECEIVED);
						
					}else{
						/**
						 * Stage 3.3
						 * 1. default the shipper item's "PART_FROM" to "INVENTORY" if it is null or blank.
						 * 2. check and normalize each received to detail.
						 * 3. remove the details with a null or zero quantity.
						 */
				        if (lnsItem.getPartFrom() == null || lnsItem.getPartFrom().trim().equals("")) {
				            lnsItem.setPartFrom("INVENTORY");
				        }	       

						// Zero-quantity details are gathered here and removed after the loop,
						// since removing during the for-each would break the iteration.
						Set<ReceiverItemDetailAgent> removes=new HashSet<ReceiverItemDetailAgent>();
						for(ReceiverItemDetailAgent iAgent:item.getReceivedToDetails()){
							append(new NotNullChecker("RECEIVER_ITEM_DETAIL_AGENT",iAgent))
							.append(new DefaultReceivedToFilter(iAgent,"RECEIVED_TO","setReceivedTo",iAgent.getReceivedTo()))
							.append(new ToUpcaseTextFilter(iAgent,"RECEIVED_TO","setReceivedTo",iAgent.getReceivedTo()))
							.append(new ToUpcaseTextFilter(iAgent,"LOCATION","setLocation",iAgent.getLocation()))
							.append(new ToUpcaseTextFilter(iAgent,"SHIPPER_NUMBER","setShipperNumber",iAgent.getShipperNumber()))
							.append(new ToUpcaseTextFilter(iAgent,"TO_ORDER_NUMBER","setToOrderNumber",iAgent.getToOrderNumber()))
							.append(new ToUpcaseTextFilter(iAgent,"TO_ITEM_NUMBER","setToItemNumber",iAgent.getToItemNumber()));
							if(iAgent.getReceivedQty()==null || iAgent.getReceivedQty().compareTo(BigDecimal.ZERO)==0){
								//collect the zero quantity detail for removal
								removes.add(iAgent);
							}
						}
						item.getReceivedToDetails().removeAll(removes);		
											
						/**
						 * Stage 3.4
						 * 1. take the cost from the shipper item
						 * 2. record the receiver item and its received to details
						 * 3. add the received quantity to the receiver item and the shipper item and update their statuses
						 */
						item.setCost(lnsItem.getAverageCost());
					
						// Item number and details are stored under the same receiver key, which
						// execute relies on to pair them up.
						addItemNumber(item.getReceiverNumber(),item.getOrderItemNumber());
					    // The cast requires the details collection to be a HashSet at runtime,
					    // otherwise it throws ClassCastException.
					    details.put(item.getReceiverNumber()+"."+item.getOrderItemNumber(), (HashSet<ReceiverItemDetailAgent>) item.getReceivedToDetails());
					    // Reuses the receiver's existing item for this shipper item if there is
					    // one; otherwise creates it and attaches it to the receiver.
					    OnloanReceiverItem lnRecItem=generateFor(item.getReceiverNumber(), lnsItem);
					    
					    if (item.getComments()!=null && !"".equals(item.getComments())){
					    	lnRecItem.setComments(item.getComments());
					    }
					    lnRecItem.setCondition(item.getCondition());
					    lnRecItem.setSerial(item.getSerial());
					    lnRecItem.setLocation(item.getOneLocations());
					    ServerWarehouseUtil.mergeItemLocationsAndTrackings(lnRecItem, item);
					    
					    // Quantities are added on top of earlier receipts, so a partly received
					    // item keeps its running total.
					    lnRecItem.setQuantityReceived(lnRecItem.getQuantityReceived().add(item.getTotalReceivedQty()));
					    lnsItem.setQuantityRec(lnsItem.getQuantityRec().add(item.getTotalReceivedQty()));
					    // Example: 10 shipped, 6 received before, 4 now gives 10, so the shipper
					    // item closes and the receiver item is RECEIVED; 3 now gives 9 and
					    // PARTIAL.
					    if(lnsItem.getQuantityShip().compareTo(lnsItem.getQuantityRec())<=0){
					    	lnsItem.setStatus("CLOSED");
					    	lnRecItem.setStatus("RECEIVED");
					    }else{
					    	lnRecItem.setStatus("PARTIAL");	
					    } 			    

					    
					}	
				}							
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
	
	/**
	 * Linear search of the loaded shipper's items by key; null when no shipper, no items or no
	 * match.
	 */
	private  OnloanShipperItem getItem(OnloanShipperItemPK pk){
		if(lnsPO==null || lnsPO.getOnloanShipperItems()==null || lnsPO.getOnloanShipperItems().isEmpty()){
			return null;
		}
		for(OnloanShipperItem item:(Set<OnloanShipperItem>) lnsPO.getOnloanShipperItems()){
			if(item.getPk().equals(pk)){
				return item;
			}
		}
		return null;
	}
	
	/**
	 * getReceiverFor may create or load the receiver here and throws when a named receiver does
	 * not exist; null is returned when it has no item with this key.
	 */
	private  OnloanReceiverItem getItem(OnloanReceiverItemPK pk) throws BizException{
		OnloanReceiver lnsRec=getReceiverFor(pk.getReceiverNumber());
		for(OnloanReceiverItem item:(Set<OnloanReceiverItem>) lnsRec.getReceiverItem()){
			if(item.getPk().equals(pk)){
				return item;
			}
		}
		return null;
	}
	
	/**
	 * A new item copies its fields from the shipper item and starts with zero received, so the
	 * caller's add gives the received total; it is added to the receiver so setLNReceiver and
	 * execute see it.
	 */
	private  OnloanReceiverItem generateFor(String receiverNumber,OnloanShipperItem lnsItem) throws BizException{
		OnloanReceiverItemPK pk = new OnloanReceiverItemPK();
		pk.setReceiverNumber(receiverNumber);
		pk.setReceiverItemNumber(lnsItem.getPk().getLnShipperItemNumber());
		OnloanReceiverItem item = getItem(pk);
		if(item!=null){
			return item;
		}
		item=new OnloanReceiverItem();
		item.setPk(pk);
		item.setComments(lnsItem.getShipperItemComments());
		item.setCostPerUnit(lnsItem.getAverageCost());
		item.setDescription(lnsItem.getDescription());
		item.setMfg(lnsItem.getMfg());
		item.setModelNumber(lnsItem.getModelNumber());
		item.setMpn(lnsItem.getMpn());
		item.setPrivateNotes(lnsItem.getShipperItemPrivateNotes());
		item.setPartFrom(lnsItem.getPartFrom());
		item.setPartNumber(lnsItem.getPartNumber());
		item.setPartType(lnsItem.getPartType());
		item.setQuantity(lnsItem.getQuantityShip());
		item.setReceivedBy(getLegalName());
		item.setReferenceDoc1(lnsItem.getReferenceDoc1());
		item.setReferenceDoc2(lnsItem.getReferenceDoc2());
		item.setRevision(lnsItem.getRevision());
		item.setLnShipperNumber(lnsItem.getPk().getLnShipperNumber());
		item.setTaxRate(lnsItem.getTaxRate());
		item.setUnit(lnsItem.getUnit());
		item.setQuantityReceived(BigDecimal.ZERO);
		getReceiverFor(receiverNumber).getReceiverItem().add(item);
		return item;
		
	}
	
	/**
	 * Each key is resolved once and cached, so items naming the same receiver share one object.
	 * The empty key builds a RECEIVED receiver from the shipper header, dated now; any other key
	 * is loaded from the database, and a missing one raises LN_RECEIVER_NOT_EXIST.
	 */
	private  OnloanReceiver getReceiverFor(String receiverNumber) throws BizException{
		if(!receivers.containsKey(receiverNumber)){
			OnloanReceiver receiver=null;
			if(receiverNumber.equals("")){
				receiver=new OnloanReceiver();
				receiver.setReceiverNumber(receiverNumber);				
				receiver.setCustID(lnsPO.getCustomerId());
				receiver.setBp(lnsPO.getBp());
				receiver.setBuyer(lnsPO.getSalesman());
				receiver.setCarrier(lnsPO.getCarrier());
				receiver.setCarrierAccount(lnsPO.getCarrierAccount());
				receiver.setCompanyUnitId(lnsPO.getCompanyUnitId());
				receiver.setChangeOrder("00");
				receiver.setComments(lnsPO.getCoComments());
				receiver.setCurrency(lnsPO.getCurrency());
				receiver.setCustID(lnsPO.getCustomerId());
				receiver.setDateReceived(new Date());
				receiver.setDeliveredTo(lnsPO.getShipToId());
				receiver.setIncoterm(lnsPO.getIncoterm());
				receiver.setIncotermPlacePort(lnsPO.getIncotermPlacePort());
				receiver.setLastChangeDate(new Date());
				receiver.setLastChangeUser(getLegalName());
				receiver.setPrivateNotes(lnsPO.getShipperPrivateNotes());
				receiver.setOrigin(lnsPO.getOrigin());
				receiver.setReceivedBy(getLegalName());
				receiver.setRelatedDoc(lnsPO.getRelatedDoc());
				receiver.setLnShipperNumber(lnsPO.getLnShipperNumber());
				receiver.setShippedVia(lnsPO.getShipVia());
				receiver.setStatus("RECEIVED");
				receiver.setTerms(lnsPO.getTerms());
				receiver.setReceiverItem(new HashSet<OnloanReceiverItem>());
				receiver.setTracking(lnsPO.getTracking());
			}else{
				try {
					receiver=dao.getOnloanReceiverPO(receiverNumber);
					if(receiver==null){
						throw new BizException("LN_RECEIVER "+receiverNumber,BIZReason.LN_RECEIVER_NOT_EXIST,receiverNumber);
					}
				} catch (DBAccessException e) {
					throw new BizException(e);
				}
			}
			receivers.put(receiverNumber, receiver);
		}
		return receivers.get(receiverNumber);
	}
	
	/**
	 * The shipper becomes CLOSED when all its items are CLOSED or it has none; one open item makes
	 * it SHIPPED.
	 */
	private void refresh(OnloanShipper lns){
		String status="CLOSED";
		if(lns.getOnloanShipperItems()!=null && !lns.getOnloanShipperItems().isEmpty()){
			for(OnloanShipperItem item:(Set<OnloanShipperItem>) lns.getOnloanShipperItems()){
				if(!item.getStatus().equals("CLOSED")){
					status="SHIPPED";
				}
			}
		}
		lns.setStatus(status);
	}
	
	/**
	 * The receiver number is also part of each item key, so every item key is rewritten to keep
	 * items matched to the renamed receiver.
	 */
	private void setLNReceiver(OnloanReceiver po,String lnRecNumber){
		
		po.setReceiverNumber(lnRecNumber);
		
		for(OnloanReceiverItem item : (Set<OnloanReceiverItem>) po.getReceiverItem()){
			item.getPk().setReceiverNumber(lnRecNumber);
		}
		
	}
	
	/**
	 * Creates the set for a receiver key on first use.
	 */
	private void addItemNumber(String receiverNumber, String itemNumber){
		if(!itemNums.containsKey(receiverNumber)){
			itemNums.put(receiverNumber, new HashSet<String>());
		}
		itemNums.get(receiverNumber).add(itemNumber);
	}

}
