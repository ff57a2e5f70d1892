/*
 * Receives goods against one purchase order. The constructor checks the ReceiverAgent and its item
 * and detail agents and drops empty lines. It then builds Receiver and ReceiverItem objects in
 * memory and advances the PO item quantities and statuses. Receivers are grouped in caches by a
 * Key of NA receive-to mode and receiver number, and the constructor also fills tables of detail
 * sets, freight, shippers, ICR flags and item agents for execute to read. execute sends each
 * detail quantity to its received-to destination, writes inventory logs and tracking, may post a
 * general ledger entry, and saves each receiver and the PO.
 */
package bb.biz.war.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RefDocDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.TaxAccountDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.GeneralLedger;
import bb.access.po.LogInventory;
import bb.access.po.PartInventory;
import bb.access.po.PartOnhandCost;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.access.po.PurchaseOrderItemManufacturer;
import bb.access.po.Receiver;
import bb.access.po.ReceiverItem;
import bb.access.po.ReceiverItemManufacturer;
import bb.access.po.Refdoc;
import bb.access.po.SalesOrderItem;
import bb.access.po.ToolInventory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.executer.UpdateGeneralLedgerValidDateExecuter;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.man.mpur.checker.IsMPurchaseOrderExistChecker;
import bb.biz.pur.checker.IsPurchaseOrderExistChecker;
import bb.biz.qua.executer.ServerQualityUtil;
import bb.biz.war.checker.DefaultReceivedToFilter;
import bb.biz.war.checker.NewPoReceiverNumberFilter;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountingSettingsVO;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.ManufacturerAddressVO;
import bb.common.PartInQAAgent;
import bb.common.PartManufacturerPK;
import bb.common.PartManufacturerVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.PointOfSaleVO;
import bb.common.PurchaseOrderItemPK;
import bb.common.Reason;
import bb.common.ReceiverAgent;
import bb.common.ReceiverItemAgent;
import bb.common.ReceiverItemDetailAgent;
import bb.common.ReceiverItemManufacturerPK;
import bb.common.ReceiverItemPK;
import bb.common.SalesOrderItemPK;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;
import bb.login.SecurityCenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.log4j.Logger;

/**
 * Instance fields carry state from the constructor into execute. agentFreight is set to null after
 * the first receiver takes it, so the header freight is added at most once per instance.
 */
public class MakePurchaseOrderReceiverExecuter extends Executer {
	private Logger logger = Logger.getLogger(MakePurchaseOrderReceiverExecuter.class);
	private WareHouseReceiverDao dao = null;
	private PurchaseOrderDao purDao =null;
	private NonConformanceDao ncDao=null;
	private CompanyVO co = null;
	/**
	 * Receivers being built, one per Key. A blank receiver number in the key means generateForPO
	 * builds a new Receiver; otherwise the Receiver stored in recPOs is used.
	 */
	private Hashtable<Key, Receiver> caches = new Hashtable<Key, Receiver>();
	/**
	 * Sum of item-level freight per Key, filled by addFreight. execute copies it into the
	 * receiver's total freight.
	 */
	private Hashtable<Key, BigDecimal> freights = new Hashtable<Key, BigDecimal>();
	/**
	 * PO exchange rate, replaced by ONE when it is null or not positive. It divides item cost in
	 * calPoItemRealCost and is stamped on new receivers.
	 */
	private BigDecimal exchange = BigDecimal.ONE;
	/**
	 * Header-level freight from the agent. execute adds it to one receiver and then sets this
	 * field to null.
	 */
	private BigDecimal agentFreight = BigDecimal.ZERO;
	/**
	 * Maps a receiver item number, which equals the PO item number, to that item agent's set of
	 * ReceiverItemDetailAgent. execute skips receiver lines that have no entry here.
	 */
	private Hashtable receivedToTable = new Hashtable();
	/**
	 * Shipper number per upper-cased sales order number. The constructor seeds it from the
	 * details, using blank when none is given. execute replaces it with any non-blank shipper
	 * returned for a sales order receipt, so later lines to the same order reuse that shipper.
	 */
	private Hashtable<String,String> shASso = new Hashtable<String,String>();
	/**
	 * Keyed by trimmed, upper-cased receiver number. Each named receiver is loaded and checked
	 * against this PO once, and generateForPO returns the stored object instead of building a new
	 * one.
	 */
	private Hashtable<String,Receiver> recPOs=new Hashtable<String,Receiver>();//已收货记录
	/**
	 * Issued-part order number per work order item. It is fetched from shippingDao on the first
	 * receipt to that item and reused for later details in this instance.
	 */
	private Map<WorkOrderItemPK, Integer> orderNumberMap = new HashMap<WorkOrderItemPK, Integer>();
	/**
	 * Running issued-part line counter per work order item: 1 on the first detail, then 2, 3 and
	 * so on.
	 */
	private Map<WorkOrderItemPK, Short> itemNumberMap = new HashMap<WorkOrderItemPK, Short>();
	private WareHouseShippingDao shippingDao =null;
	
	// 收货时的pur Item agent明细缓存, 用于quality ir和refdoc
	private Map<PurchaseOrderItemPK, ReceiverItemAgent> itemAgentMap = new HashMap<PurchaseOrderItemPK, ReceiverItemAgent>(); 
	private RefDocDao refDao=null;
	private Refdoc refpo = null;
	/**
	 * Whether an ICR is required, keyed by PO item number. It is true for non-NA parts and takes
	 * the PO item's flag for NA parts. execute reads it by receiver item number, which holds the
	 * same value.
	 */
	private Map<String, Boolean> icrReqWhenrecNAItemMap = new HashMap<String, Boolean>();
	/**
	 * Loaded once in the constructor. Its items' quantities and statuses and its own status are
	 * changed in memory, and execute recounts and saves it.
	 */
	private PurchaseOrder purPo;
	
	/**
	 * The incoming receipt request. execute reads it again for GL summaries and work order issues.
	 */
	private ReceiverAgent agent;
	
	
	/**从VO 进行的PO+item收货，会自动处理库存以及PO,receiver状态。，一次只收一个PO,包含多个PO Item明细
	 * @param account
	 * @throws BizException
	 */
	public MakePurchaseOrderReceiverExecuter(ReceiverAgent agent,BB2Account account) throws BizException {
		// The constructor makes two passes over agent.getItems(). The first pass drops unusable
		// lines and checks the PO, its items, named receivers and destinations. The second pass
		// builds receivers and advances PO item quantities.
		setAccount(account);
		this.agent=agent;
		this.dao = new WareHouseReceiverDao(getAccount());
		this.purDao = new PurchaseOrderDao(getAccount());
		this.ncDao = new NonConformanceDao(getAccount());
		this.shippingDao = new WareHouseShippingDao(getAccount());
		this.refDao=new RefDocDao(getAccount());
		// Checkers and filters are queued with the values read at this moment. The warehouse is
		// defaulted, upper-cased and must exist. The order number must be non-blank and is
		// upper-cased.
		append(new NotNullChecker("RECEIVER_AGENT",agent))
			.append(new NotEmptyCollectionChecker("RECIEVER_ITEM_AGENT_COLLECTION",agent.getItems()))
			.append(new DefaultPartFromFilter(agent, "WAREHOUSE", "setWareHouse",agent.getWareHouse()))
			.append(new ToUpcaseTextFilter(agent,"WAREHOUSE","setWareHouse",agent.getWareHouse()))
			.append(new PartFromExistChecker("WAREHOUSE",agent.getWareHouse()))
			.append(new NotEmptyStringChecker("PURCHASE_ORDER",agent.getOrderNumber()))
			.append(new ToUpcaseTextFilter(agent,"PURCHASE_ORDER","setOrderNumber",agent.getOrderNumber()));
		// The warehouse comparisons below ignore case. The P and MP prefix tests are
		// case-sensitive.
		String partFrom=agent.getWareHouse();
		String purNumber=agent.getOrderNumber();
		co = this.getCompany();
		//TOOL ROOM 和PO NUMBER的验证
		if((purNumber.startsWith("P")&&partFrom.equalsIgnoreCase("TOOL ROOM"))||(purNumber.startsWith("MP")&&partFrom.equalsIgnoreCase("INVENTORY")))
			throw new BizException("RECEIVER", BIZReason.RECEIVE_TO_WRONG_WAREHOUSE);
		// MP numbers get the MP purchase order existence check; all others get the regular one.
		if(agent.getOrderNumber().startsWith("MP"))
			append(new IsMPurchaseOrderExistChecker("PURCHASE_ORDER",agent.getOrderNumber()));
		else
			append(new IsPurchaseOrderExistChecker("PURCHASE_ORDER",agent.getOrderNumber()));
		
		try {
			agent.refresh();
			//////////////////////////////purPo///////////////////////////////////////////////
			purPo = purDao.getPurchaseOrderPoByPoNumber(purNumber);
			if(purPo == null)
				throw new BizException("PURCHASE_ORDER", BIZReason.PURCHASE_ORDER_NOT_EXIST, purNumber);
			// Only an OPEN PO that is not on hold can be received.
			if(!purPo.getStatus().trim().equalsIgnoreCase("OPEN"))
				throw new BizException("PURCHASE_ORDER",BIZReason.CAN_NOT_BE_RECEIVED);

			// hold不收货
			if (purPo.isHold()) {
				throw new BizException("PURCHASE_ORDER", BIZReason.ORDER_IS_HOLD, purNumber);
			}
			// First pass: items that fail are removed through the iterator, so the second pass and
			// execute see only checked lines.
			Iterator it = agent.getItems().iterator();
			while(it.hasNext()){
				ReceiverItemAgent itemAgent = (ReceiverItemAgent)it.next();
				// A null agent, a blank item number or a zero total quantity is dropped without an
				// error. A short-circuit stops the null agent from being dereferenced.
				if(itemAgent == null||itemAgent.getOrderItemNumber().equalsIgnoreCase("")||itemAgent.getTotalReceivedQty().compareTo(BigDecimal.ZERO) == 0){
					it.remove();
					continue;
				}else{
					append(new ToUpcaseTextFilter(itemAgent,"CONDITION","setCondition",itemAgent.getCondition()));
				}
				
				PurchaseOrderItemPK poItemPk=new PurchaseOrderItemPK(agent.getOrderNumber(),itemAgent.getOrderItemNumber());
				// The PO item is found in the loaded PO by order number and item number. A missing
				// item fails the whole receipt.
				PurchaseOrderItem poItem = this.getPurchaseOrderItem(purPo, poItemPk);
				if(poItem == null){
					logger.debug("## The PurchaseOrderItem of "+agent.getOrderNumber()+"["+itemAgent.getOrderItemNumber()+"] doesn't exist");
					throw new BizException("PURCHASE_ORDER_ITEM", BIZReason.PURCHASE_ORDER_ITEM_NOT_EXIST, agent.getOrderNumber()+"."+itemAgent.getOrderItemNumber());
				}
				//判断状态
				if(!poItem.getStatus().equalsIgnoreCase("OPEN")) throw new BizException("PURCHASE_ORDER_ITEM",BIZReason.CAN_NOT_BE_RECEIVED);
				
				// 是否有权限收成本为zero($$$)的po
				boolean canZeroCostPo = SecurityCenter.hasPermission(account.getSystem(), account.getUserName(), "RECEIVE_PO_WITH_ZERO_COST");
				// 是否在"Company setting/PO"设置为可忽略成本为zero($$$)的po
				Boolean receivingPO = new CompanySettingsDao(account).getCompanySettingsPO().isReceivingPOZeroCost();
				// An item whose AP net is zero or negative passes only if the company setting
				// allows zero-cost receiving and the user holds RECEIVE_PO_WITH_ZERO_COST. The
				// setting is tested first, so a disabled setting raises COST_CAN_NOT_BE_ZERO
				// before any permission error.
				if (BigDecimal.ZERO.compareTo(poItem.getApNet()) >= 0) {
					if (!receivingPO) throw new BizException("PURCHASE_ORDER_ITEM", BIZReason.COST_CAN_NOT_BE_ZERO,poItem.getPartNumber()+ "," +poItem.getPartType());					
					if (!canZeroCostPo) throw new BizException("The permission RECEIVE_PO_WITH_ZERO_COST Required.", BIZReason.AUTHORIZATION_REQUIRED);	
							
				}
				
				// Part identity comes from the PO item, not from the agent.
				BB2Part bb2Part = new BB2Part(poItem.getPartNumber(),poItem.getPartType(),poItem.getPartFrom());
				if(bb2Part == null||bb2Part.getPartFrom()==null||bb2Part.getPartPk()==null) {
					logger.debug("## The PurchaseOrderItem of "+agent.getOrderNumber()+"["+itemAgent.getOrderItemNumber()+"] doesn't exist");
					throw new BizException("PURCHASE_ORDER_ITEM", BIZReason.PURCHASE_ORDER_ITEM_NOT_EXIST);
				}
				// A non-NA part with a non-blank part-from must come from the warehouse being
				// received into. Case is ignored.
				if(!bb2Part.getPartNumber().trim().equalsIgnoreCase("NA") && !bb2Part.getPartFrom().equalsIgnoreCase("")&&
						!bb2Part.getPartFrom().equalsIgnoreCase(partFrom))
					throw new BizException("PURCHASE_ORDER_ITEM", BIZReason.NOT_SAME_PART_FROM);
				////////////////////调整NA REC TO 值///////////////////
				itemAgent.adjustNaRecTobyPartNumber(bb2Part.getPartNumber());
				// NA receive-to is trimmed and upper-cased, or set to REFDOC when blank. The value
				// picks the receiver key and decides whether stock is moved.
				if(itemAgent.getNaRecTo()!=null&&!itemAgent.getNaRecTo().trim().equals(""))
					itemAgent.setNaRecTo(itemAgent.getNaRecTo().trim().toUpperCase());
				else
					itemAgent.setNaRecTo("REFDOC");
				///////////////非na自动增加 mfg//////////////////////
				if(!bb2Part.getPartNumber().trim().equalsIgnoreCase("NA"))
					addPartManufactureByMpn(itemAgent, bb2Part.getPartPk());
				// Every kept item needs at least one detail line, even an item that only produces
				// a receiver line.
				if(itemAgent.getReceivedToDetails().size()<=0){
					logger.debug("## ReceiverItemAgent with a empty ReceiverItemDetailAgent Set");
					throw new BizException("RECEIVER_ITEM_AGENT", BIZReason.WITHOUT_RECEIVER_ITEM_DETAILS);
				}
				///////////////receiver 单验证///////////////////////////////////////////////////////
				if(itemAgent.getReceiverNumber()!=null&&!"".equals(itemAgent.getReceiverNumber().trim()))
				{
					// A named receiver must exist and must belong to this PO. recPOs keeps it, so
					// items naming the same receiver trigger one lookup.
					String recNumber=itemAgent.getReceiverNumber().trim().toUpperCase();
					if(!recPOs.containsKey(recNumber))
					{
						Receiver recPO=dao.getReceiverPoById(recNumber);
						if(recPO==null)
							throw new BizException("RECEIVER "+recNumber, BIZReason.RECEIVER_NOT_EXIST,recNumber);
						if(!recPO.getPurchaseOrderNumber().trim().equalsIgnoreCase(purNumber))
							throw new BizException("RECEIVER "+recNumber, BIZReason.RECEIVER_IS_NOT_FOR_THIS_PO,new String[]{recNumber,purNumber});
						recPOs.put(recNumber,recPO);
					}
				}
				/////////////////////如果非NA料号，先将检查quantity checknos 的合法性/////////////////////////////////////////////////////
				if(!"NA".equalsIgnoreCase(poItem.getPartNumber()) || poItem.isIcrRequiredWhenReceiverNa()) {
					// This check runs for non-NA parts, and for NA parts only when their PO item
					// requires an ICR on receiving.
					ServerQualityUtil.checkReceiveIRNumberAndQty(agent, itemAgent, bb2Part, true, account);					
				}
				/////////////////////后面会用到 该map/////////////////////////////////////////////////////
				// 是否收货为可忽略ICR的必要
				boolean icrReq = true;
				// For example, an NA item whose PO item does not require an ICR stores false.
				// execute then skips saving its IR refdoc even when the part would otherwise need
				// one.
				if ("NA".equalsIgnoreCase(poItem.getPartNumber())) {
					icrReq = poItem.isIcrRequiredWhenReceiverNa();	
				}
				icrReqWhenrecNAItemMap.put(poItem.getPk().getPurchaseOrderItemNumber(), icrReq);
				
				// NA items received to anything other than REFDOC only produce receiver lines.
				// Their details are not checked and they are not put in itemAgentMap, but the
				// second pass still builds their lines.
				if(onlyGenerateReceiver(itemAgent.getNaRecTo(),bb2Part.getPartPk().getPartNumber()))
					continue;
				Iterator ite = itemAgent.getReceivedToDetails().iterator();
				while(ite.hasNext())
				{
					ReceiverItemDetailAgent detailAgent=(ReceiverItemDetailAgent)ite.next();	
					// Null or zero-quantity details are removed, so execute never posts an empty
					// movement.
					if(detailAgent == null||detailAgent.getReceivedQty().compareTo(BigDecimal.ZERO) == 0)
					{
						ite.remove();
						continue;
					}
					// Detail fields are defaulted and upper-cased by queued filters.
					append(new DefaultReceivedToFilter(detailAgent, "RECEIVED_TO", "setReceivedTo",detailAgent.getReceivedTo()))
							.append(new ToUpcaseTextFilter(detailAgent,"RECEIVED_TO","setReceivedTo",detailAgent.getReceivedTo()))
							.append(new ToUpcaseTextFilter(detailAgent,"LOCATION","setLocation",detailAgent.getLocation()))	
							.append(new ToUpcaseTextFilter(detailAgent,"SHIPPER_NUMBER","setShipperNumber",detailAgent.getShipperNumber()))
							.append(new ToUpcaseTextFilter(detailAgent,"TO_ORDER_NUMBER","setToOrderNumber",detailAgent.getToOrderNumber()))
							.append(new ToUpcaseTextFilter(detailAgent,"TO_ITEM_NUMBER","setToItemNumber",detailAgent.getToItemNumber()));
					// Each destination must exist and be OPEN. An NCR is checked by its status; a
					// sales order or work order is checked at both item and header level.
					// WAREHOUSE needs no check here.
					if(detailAgent.getReceivedTo().equalsIgnoreCase("NCR")){
						String status = new NonConformanceDao(getAccount()).getNCRStatus(detailAgent.getToOrderNumber());
						if(status == null)
							throw new BizException("NCR", BIZReason.NCR_NOT_EXIST, detailAgent.getToOrderNumber());
						if(!status.trim().equalsIgnoreCase("OPEN"))
							throw new BizException("NCR", BIZReason.NOT_OPEN_NCR_TO_SHIP);
					}else if (detailAgent.getReceivedTo().equalsIgnoreCase("SALESORDER")){
						SalesOrderItemPK itemPk = new SalesOrderItemPK(detailAgent.getToOrderNumber(),detailAgent.getToItemNumber());
						String status = new SalesOrderDao(getAccount()).getSalesOrderItemStatus(itemPk);
						if(status == null)
							throw new BizException("SALES_ORDER_ITEM", BIZReason.SALES_ORDER_ITEM_NOT_EXIST, itemPk.getSalesOrderNumber()+"."+itemPk.getSalesOrderItemNumber());
						if(!status.equalsIgnoreCase("OPEN"))
							throw new BizException("SALES_ORDER_ITEM", BIZReason.NOT_OPEN_SALES_ORDER_ITEM_TO_SHIP);
						status = new SalesOrderDao(getAccount()).getSalesOrderStatus(itemPk.getSalesOrderNumber());
						if(status == null)
							throw new BizException("SALES_ORDER", BIZReason.SALES_ORDER_NOT_EXIST, itemPk.getSalesOrderNumber());
						if(!status.equalsIgnoreCase("OPEN"))
							throw new BizException("SALES_ORDER", BIZReason.NOT_OPEN_SALES_ORDER_TO_SHIP);
						// Records the shipper for the sales order, or blank when none is given. A
						// later detail for the same order overwrites it.
						String sh="";
						if(detailAgent.getShipperNumber()!=null)
							sh=detailAgent.getShipperNumber().trim().toUpperCase();
						shASso.put(detailAgent.getToOrderNumber().toUpperCase(), sh);
					}else if (detailAgent.getReceivedTo().equalsIgnoreCase("WORKORDER")){
						WorkOrderItemPK itemPk = new WorkOrderItemPK(detailAgent.getToOrderNumber(),detailAgent.getToItemNumber());
						WorkOrderDao woDao = new WorkOrderDao(getAccount());
						String status = woDao.getWorkOrderItemStatus(itemPk);
						if(status == null)
							throw new BizException("WORK_ORDER_ITEM", BIZReason.WORK_ORDER_ITEM_NOT_EXIST, detailAgent.getToOrderNumber()+"."+detailAgent.getToItemNumber());
						if(!status.trim().equalsIgnoreCase("OPEN"))
							throw new BizException("WORK_ORDER_ITEM", BIZReason.NOT_OPEN_WORK_ORDER_ITEM_TO_ISSUE_PART);
						status = new WorkOrderDao(getAccount()).getWorkOrderStatus(itemPk.getWorkOrderNumber());
						if(status == null)
							throw new BizException("WORK_ORDER", BIZReason.WORK_ORDER_NOT_EXIST, itemPk.getWorkOrderNumber());
						if(!status.trim().equalsIgnoreCase("OPEN"))
							throw new BizException("WORK_ORDER", BIZReason.NOT_OPEN_WORK_ORDER_TO_ISSUE_PART);
					}else if(detailAgent.getReceivedTo().equalsIgnoreCase("WAREHOUSE")){
					}
			   }
				// Only items that reached this point are stored. execute uses the stored agent to
				// save IR refdocs.
				itemAgentMap.put(poItemPk, itemAgent);
			}
			// If every item was dropped, caches stays empty and execute returns null.
			if (agent.getItems().isEmpty()) return;
			// Illegal agent-level settings are rejected only after all item checks have passed.
			Reason illegalSettingReason = agent.getIllegalSettingReason();
			if(illegalSettingReason != null){
				 throw new BizException("RECEIVER_ITEM_AGENT", illegalSettingReason);
			}
			////////////////////////////////////////
			exchange = purPo.getExchange();
			exchange = ((exchange != null)&&exchange.compareTo(BigDecimal.ZERO) > 0)?exchange:BigDecimal.ONE;
			// Second pass: builds receivers and receiver items and advances PO item quantities.
			it = agent.getItems().iterator();
		    while(it.hasNext())
		    {
		    	ReceiverItemAgent itemAgent = (ReceiverItemAgent)it.next();
		    	if(itemAgent == null||itemAgent.getTotalReceivedQty().compareTo(BigDecimal.ZERO) == 0) continue;
		    	PurchaseOrderItemPK poItemPk=new PurchaseOrderItemPK(agent.getOrderNumber(),itemAgent.getOrderItemNumber());
				PurchaseOrderItem poItem = this.getPurchaseOrderItem(purPo, poItemPk);
				if(poItem == null) continue;
		    	// Items with the same NA receive-to and receiver number share one cached receiver.
		    	// The item's cost is then set to the PO unit cost after discount, optional tax and
		    	// exchange.
		    	Receiver receiver = getReceiver(itemAgent,purPo,agent);
		    	//Calculate PO item  cost
		    	itemAgent.setCost(calPoItemRealCost(poItem,exchange));
		    	itemAgent.refresh();
		    	// Reuses the receiver's existing line with the same receiver and item number, or
		    	// creates one from the PO item.
		    	ReceiverItem item = getItemFor(poItem,receiver);
		    	item.setComments(itemAgent.getComments());
		    	item.setCondition(itemAgent.getCondition());
		    	// execute looks the details up by this receiver item number, which equals the PO
		    	// item number.
		    	receivedToTable.put(item.getPk().getReceiverItemNumber(), itemAgent.getReceivedToDetails());
		    	// The limit is ordered minus sitQty. Example: ordered 100, sitQty 10, already
		    	// received 80 and receiving 15 gives 95 against a limit of 90, so the receipt is
		    	// rejected.
		    	if(poItem.getQuantityOrdered().subtract(poItem.getSitQty()).compareTo(poItem.getQuantityReceived().add(itemAgent.getTotalReceivedQty())) < 0)
					throw new BizException("PURCHASE_ORDER", BIZReason.QTY_RECEIVED_CAN_NOT_MORE_THAN_QTY_PURCHASED, poItem.getPk().getPurchaseOrderItemNumber());
		    	// The line's quantity grows by this receipt, so a reused line keeps its earlier
		    	// quantity.
		    	item.setQuantityReceived(item.getQuantityReceived().add(itemAgent.getTotalReceivedQty()));
		    	
		    	////设置serial
		    	item.setSerial(itemAgent.getSerial());
		    	//设置location
		    	item.setLocation(itemAgent.getOneLocations());
		    	//set locations
		    	ServerWarehouseUtil.mergeItemLocationsAndTrackings(item, itemAgent);
				//设置product code
		    	item.setProductCode(poItem.getProductCode());
		    	//更新po
		    	poItem.setQuantityReceived(poItem.getQuantityReceived().add(itemAgent.getTotalReceivedQty()));
		    	// The PO item's received total and actual date change only in memory here; execute
		    	// saves them with the PO.
		    	poItem.setActual(new Date());
		    	// The PO item closes once received reaches ordered, and the receiver line follows
		    	// with RECEIVED or PARTIAL.
		    	if(poItem.getQuantityReceived().compareTo(poItem.getQuantityOrdered()) >= 0)
					poItem.setStatus("CLOSED");
				else
					poItem.setStatus("OPEN");
				if(poItem.getStatus().equalsIgnoreCase("CLOSED"))
					item.setStatus("RECEIVED");
				else
					item.setStatus("PARTIAL");
				// The object returned by countAccount replaces the item before the item is added
				// to the receiver.
				item = this.dao.countAccount(item);
				receiver.getReceiverItem().add(item);

		    	// Item freight is summed per receiver key for execute.
		    	addFreight(itemAgent, itemAgent.getFreight());
		    }
		    // Header freight is kept apart from item freight so that execute adds it to a single
		    // receiver.
		    if(agent.getFreight()!=null)//receiver 头添加，为总共的。后面只添加一次
		    	agentFreight=agent.getFreight();
		    /////////////更新purPO status/////////////////////////////
		    boolean haveOneItemOpen = false;
			// The PO closes only when none of its items, including those not on this receipt, is
			// still OPEN.
			for(PurchaseOrderItem purItemPo:purPo.getPurchaseOrderItem()){				
				if(purItemPo.getStatus().trim().equalsIgnoreCase("OPEN")){
					haveOneItemOpen = true;
				}
			}	
			if(haveOneItemOpen)
				purPo.setStatus("OPEN");
			else 
				purPo.setStatus("CLOSED");

		} catch (DBAccessException ex) {
			// Database errors are wrapped as a RECEIVER BizException.
			throw new BizException(ex, "RECEIVER");
		}
	}
	
	/**
	 * Posts every cached receiver. For each one it numbers a new receiver, saves IR refdocs, moves
	 * each detail to its destination, reduces on-order quantity, sets freight and date, may write
	 * GL, and saves. It returns the receiver numbers, and the PO is recounted and saved once per
	 * receiver.
	 */
	public Object execute() throws BizException {
		try{
			// Returns null when the constructor built nothing.
			if(caches == null || caches.size() == 0) return null;
			purPo.setLastChangeUser(this.getLegalName());
			purPo.setLastChangeDate(new Date());
			List results = new ArrayList();
			Iterator<Key> tit = caches.keySet().iterator();
			while(tit.hasNext()){
				Key key = tit.next();
				Receiver receiver = caches.get(key);
				// A blank number marks a receiver built by generateForPO. Receivers taken from
				// recPOs keep their numbers.
				if(receiver.getReceiverNumber().equals("")){
					append(new NewPoReceiverNumberFilter(receiver, "RECEIVER_NUMBER", "setReceiverNumber",receiver.getReceiverNumber()));
					// Copies the receiver's current number into every item key and manufacturer
					// key. It does nothing while the number is still blank.
					this.reSetReceiverNumber(receiver, receiver.getReceiverNumber());
				}

				Iterator it = receiver.getReceiverItem().iterator();
				while(it.hasNext())
				{
					ReceiverItem item = (ReceiverItem)it.next();
					if(item==null||item.getPk()==null)
						continue;
					ReceiverItemPK itemPk = item.getPk();
					// Lines with no recorded details are skipped entirely, including their IR
					// refdocs.
					if(!receivedToTable.containsKey(itemPk.getReceiverItemNumber()))
						continue;
					
					Set receivedToes = (Set)receivedToTable.get(itemPk.getReceiverItemNumber());
					String partFrom = item.getPartFrom();
					PartPK partPk = new PartPK(item.getPartNumber(),item.getPartType());
					// An ICR is required by default; only NA parts take the flag recorded in the
					// constructor.
					boolean icrReq = true;
					Boolean icrValue = icrReqWhenrecNAItemMap.get(item.getPk().getReceiverItemNumber());
					if ("NA".equalsIgnoreCase(partPk.getPartNumber()) && icrValue != null) {
						icrReq = icrValue; 
					}
					if (ServerQualityUtil.isReceiveNeedIr(new BB2Part(partPk, partFrom), null, null, getAccount()) && icrReq) {
						// The key uses the receiver item number, which getItemFor set to the PO
						// item number, so it matches the keys of itemAgentMap.
						PurchaseOrderItemPK poItemPk=new PurchaseOrderItemPK(item.getPurchaseOrderNumber(),item.getPk().getReceiverItemNumber());
						if(itemAgentMap != null && itemAgentMap.get(poItemPk) != null)
							ServerQualityUtil.saveIRRefdoc(itemAgentMap.get(poItemPk), item.getPk().getReceiverNumber(), item.getPk().getReceiverItemNumber(), item.getQuantityReceived(), getAccount());
					}
					
					// NA lines received to anything but REFDOC get a receiver line but no stock
					// movement, tracking or on-order change.
					if(onlyGenerateReceiver(key.getNaRecTo(),item.getPartNumber()))
						continue;
					BigDecimal totalReceivedQty = BigDecimal.ZERO;
					Iterator ite = receivedToes.iterator();
					while(ite.hasNext()){
						ReceiverItemDetailAgent detail = (ReceiverItemDetailAgent)ite.next();
						if(detail == null) continue;
						BB2Part part = new BB2Part(item.getPartNumber(),item.getPartType(),item.getPartFrom());
						// AddRawPartInventoryExecuter is run for the part once per detail, before
						// the destination posting.
						AddRawPartInventoryExecuter th = new AddRawPartInventoryExecuter(part,this.getAccount());
						th.execute();
						String receivedTo = detail.getReceivedTo();
						// logRefDoc1 is the PO number and item; receiverAndItemNumber is the
						// receiver number and item. Both feed the log and tracking records below.
						String logRefDoc1=item.getPurchaseOrderNumber()+"."+item.getPk().getReceiverItemNumber();
						String receiverAndItemNumber = item.getPk().getReceiverNumber()+"."+item.getPk().getReceiverItemNumber();
						//生成log inventory meta 记录
						LogInventory logInventoryPo = CommonUtil.getNewInstanceOfLogInventory(part, this.getLegalName(),logRefDoc1,this.getSystem());
						// When the detail names a target order, the log location becomes that
						// order and item.
						if(BB2Util.isNotEmptyString(detail.getToOrderNumber()) && logInventoryPo!=null){
							logInventoryPo.setLocation(detail.getToOrderNumber()+"."+detail.getToItemNumber());
						}
						String sh="";
						// NCR: the received quantity is passed to the NCR, and the part goes to
						// quality with the NCR number as its source and the log reference.
						if(receivedTo.equalsIgnoreCase("NCR")){
							//增加数量
							CommonUtil.receiveToNCR(detail.getToOrderNumber(),detail.getReceivedQty(),this.getSystem());
							
							PartInQAAgent agent = new PartInQAAgent();
							agent.setPart(part);
							agent.setQty(detail.getReceivedQty());
							agent.setReceivedFrom(detail.getToOrderNumber());
							agent.setCost(detail.getCost());
							agent.setComments(detail.getReceivedQty() + " From Receiver:"+receiver.getReceiverNumber());
							CommonUtil.receiveToQuality(agent,this.getAccount());
							//生成log inventory meta 记录
							CommonUtil.saveLogInventory(logInventoryPo,detail.getReceivedQty(),null,detail.getCost(),null,detail.getToOrderNumber(),this.getSystem());
						}else if(receivedTo.equalsIgnoreCase("QUALITY")){
							//生成QUALITY 记录
							PartInQAAgent agent = new PartInQAAgent();
							// QUALITY: the part goes to quality with the receiver number as its
							// source, and QUALITY is the log reference.
							agent.setPart(part);
							agent.setQty(detail.getReceivedQty());
							agent.setReceivedFrom(receiver.getReceiverNumber());
							agent.setCost(detail.getCost());
							agent.setComments(detail.getReceivedQty() + " From Receiver:"+receiver.getReceiverNumber());
							CommonUtil.receiveToQuality(agent,this.getAccount());
							//生成log inventory meta 记录
							CommonUtil.saveLogInventory(logInventoryPo,detail.getReceivedQty(),null,detail.getCost(),null,"QUALITY",this.getSystem());
						}else if (receivedTo.equalsIgnoreCase("SALESORDER")){
							// SALESORDER: the shipper saved for this order is passed in. A
							// non-blank shipper that comes back is stored, so later details to the
							// same order share it. The sales order item's actual date is then set
							// to now.
							SalesOrderItemPK salesItemPk = new SalesOrderItemPK(detail.getToOrderNumber(),detail.getToItemNumber());
							sh=shASso.get(detail.getToOrderNumber().trim().toUpperCase());
							sh=CommonUtil.receiveToSalesOrderItem(salesItemPk,sh,new BB2Part(partPk,partFrom),detail.getReceivedQty(),detail.getCost(),item.getSerial(),item.getPurchaseOrderNumber()+"."+item.getPk().getReceiverItemNumber(),detail.getTrackings(),getAccount());
							if(sh!=null&&!sh.trim().equals(""))
								shASso.put(detail.getToOrderNumber().trim().toUpperCase(), sh.trim().toUpperCase());
							SalesOrderDao dao = new SalesOrderDao(getAccount());
							SalesOrderItem itemPO = dao.getSalesOrderItemPoByPk(salesItemPk);
							itemPO.setActual(new Date());
							dao.updateSalesOrderItem(itemPO);
							//生成log inventory meta 记录
							String logRefDoc2=detail.getToOrderNumber()+"."+detail.getToItemNumber();
							CommonUtil.saveLogInventory(logInventoryPo, detail.getReceivedQty(), detail.getReceivedQty(),detail.getCost(), detail.getCost(), logRefDoc2, this.getSystem());
						}else if (receivedTo.equalsIgnoreCase("WORKORDER")){
							// WORKORDER: grouped details go to the work order item. Other details
							// use the detail's issue item number or, when that is null or 0, the
							// next free one from the DAO.
							WorkOrderItemPK woItemPk = new WorkOrderItemPK(detail.getToOrderNumber(),detail.getToItemNumber());
							if(detail.getIsGroup()){
								CommonUtil.receiveToWorkOrderItemIssue(woItemPk,partPk,partFrom,detail.getReceivedQty(),detail.getCost(), true, this.agent, this.getSystem());
							}else{
								WorkOrderItemIssuePK issuePk = new WorkOrderItemIssuePK();
								issuePk.setWorkOrderNumber(detail.getToOrderNumber());
								issuePk.setWorkOrderItemNumber(detail.getToItemNumber());
								if (detail.getItemNumber() == null || detail.getItemNumber() == 0)
									{
										Short itemNumber = new WorkOrderDao(getAccount()).getNextWorkOrderItemIssueItemNumber(new WorkOrderItemPK(detail.getToOrderNumber(),detail.getToItemNumber()));
										issuePk.setItemNumber(itemNumber);	
									} else {
										issuePk.setItemNumber(detail.getItemNumber());
									}
								
								CommonUtil.receiveToWorkOrderItemIssue(issuePk,partPk,partFrom,detail.getReceivedQty(),detail.getCost(),receiver.getPurchaseOrderNumber()+"."+item.getPk().getReceiverItemNumber(), true, this.agent, this.getSystem());
							}
							
							//生成WorkOrder issuePart记录
							Integer orderNumber = orderNumberMap.get(woItemPk);
							// Example: three details to the same work order item share one order
							// number, with issued-part item numbers 1, 2 and 3.
							if(orderNumber == null){
								orderNumber = shippingDao.getNextOrderNumberForPartIssued();
								orderNumberMap.put(woItemPk, orderNumber);
							}
							Short itemNumber=itemNumberMap.get(woItemPk);
							if(itemNumber==null)
								itemNumber=1;
							else
								itemNumber++;
							itemNumberMap.put(woItemPk,itemNumber);
							
							String refdoc=item.getPurchaseOrderNumber()+"."+item.getPk().getReceiverItemNumber();
							// Looks up an existing issue line for this PO reference and part, to
							// pass to addPartIssued.
							Short woisii = new WorkOrderDao(getAccount()).getWorkOrdetItemIssueiiByRefDoc(woItemPk,refdoc,part);
							CommonUtil.addPartIssued(woisii,orderNumber,itemNumber,refdoc,woItemPk,new BB2Part(partPk,partFrom),item.getDescription(),detail.getReceivedQty(),detail.getCost(),item.getSerial(),"",detail.getTrackings(), this.agent, getAccount());
							//生成log inventory meta 记录
							String logRefDoc2=detail.getToOrderNumber()+"."+detail.getToItemNumber();
							CommonUtil.saveLogInventory(logInventoryPo, detail.getReceivedQty(), detail.getReceivedQty(),detail.getCost(), detail.getCost(), logRefDoc2, this.getSystem());
						
							//recount for report usage
							CommonUtil.recountUsage(part, getAccount());
						}else if(receivedTo.equalsIgnoreCase("WAREHOUSE")){
							//生成库存记录
							String locate = detail.getLocation();
							// WAREHOUSE: stock is added at the detail's location, and that
							// location also becomes the log location.
							if(logInventoryPo!=null){
								logInventoryPo.setLocation(locate);
							}
							CommonUtil.receiveToWareHouse(partPk,partFrom,detail.getReceivedQty(),detail.getCost(),locate,this.getSystem());
							//生成log inventory meta 记录
							CommonUtil.saveLogInventory(logInventoryPo, detail.getReceivedQty(), null,detail.getCost(), null, receiverAndItemNumber, this.getSystem());
						}
						//如果输入了sn，插入数据库sn表
						ServerWarehouseUtil.receiveTracking(detail, part,logRefDoc1,receiverAndItemNumber ,sh+"."+item.getPk().getReceiverItemNumber(),Constant.TrackingNumberType.RECEIVING_PO,getAccount());
						// Every detail is counted toward the on-order reduction, including one
						// whose received-to matched none of the branches above.
						totalReceivedQty = totalReceivedQty.add(detail.getReceivedQty());
					}
					//减去inventory的ON Order
					CommonUtil.subtractOnOrderQtyOfPart(partPk,partFrom,totalReceivedQty,this.getSystem());
					//重置最后出/入日期
					if (totalReceivedQty.compareTo(BigDecimal.ZERO)>0){
						// The part's last date is reset only when a positive quantity was posted
						// for the line.
						CommonUtil.resetLastDate(new BB2Part(partPk,partFrom),getAccount(),false);
					}				
				}
				// Freight is the per-key sum from addFreight. The header freight is added to
				// whichever receiver the Hashtable iteration yields first.
				receiver.setTotalFreight(freights.get(key));
				if(agentFreight!=null&&agentFreight.compareTo(BigDecimal.ZERO)!=0)
				{
					receiver.setTotalFreight(receiver.getTotalFreight().add(agentFreight));
					agentFreight=null;
				}
				receiver = this.dao.countAccount(receiver);
				// A receiver still without a date, such as a new one whose agent gave none, gets
				// the current time.
				if(receiver.getDateReceived() == null){
					receiver.setDateReceived(new Date());
				}
				
				//Standard 模式才做GL,活动成本模式不要做
				AccountingSettingsVO acvo = new CompanySettingsDao(getAccount()).getAccountingSettings();
				CompanyVO co=new CompanySettingsDao(getAccount()).getCompanySettings();
				if("STANDARD".equals(acvo.getInventoryValuation()) && co.isMakeGLWhenReceivingPO()){
					
					RecordGl(receiver);
				}
				
				// The PO is recounted and saved inside the loop, once for each receiver.
				this.dao.updateReceiver(receiver);
				purPo = this.purDao.countAccount(purPo);
				purDao.updatePurchaseOrder(purPo);
				results.add(receiver.getReceiverNumber());
			}
			return results;
		}catch(DBAccessException ex){
			// Database errors are wrapped as SAVE_TO_DB_ERROR.
			throw new BizException(ex, "RECEIVER", BIZReason.SAVE_TO_DB_ERROR);
		}
		
		}
		
	private PartOnhandCost recordFIFOCost(Receiver poReceiver,ReceiverItem poReceiverItem,BigDecimal receivedQty,String location) throws DBAccessException
	{
		if(poReceiver!=null&&poReceiverItem!=null&&poReceiverItem.getPartNumber()!=null&&!poReceiverItem.getPartNumber().trim().equalsIgnoreCase("NA")&&!poReceiverItem.getPartNumber().trim().equalsIgnoreCase("")&&receivedQty.compareTo(BigDecimal.ZERO)!=0)
		{
			String currency=poReceiver.getCurrency();
			BigDecimal exchangeRate=poReceiver.getExchange();
			String localCurrency=co.getCurrency();
			PartOnhandCost  ptCost=new PartOnhandCost ();
			ptCost.setVendorId(poReceiver.getVendorId());
			ptCost.setPartNumber(poReceiverItem.getPartNumber());
			ptCost.setPartType(poReceiverItem.getPartType());
			ptCost.setPartFrom(poReceiverItem.getPartFrom());
			ptCost.setCostPerUnit(poReceiverItem.getCostPerUnit().divide(exchangeRate, CompanySettingsDao.getDecimalLength(this.getAccount()), BigDecimal.ROUND_HALF_UP));
			ptCost.setForeignCurrency(currency);
			ptCost.setExchangeRate(exchangeRate);
			ptCost.setLastOutDate(null);
			ptCost.setForeignCost(poReceiverItem.getCostPerUnit());
			ptCost.setLocalCurrency(localCurrency);
			ptCost.setLocation(location.trim().toUpperCase());
			ptCost.setLastOutDate(null);
			ptCost.setFifoDate(null);
			ptCost.setLot("");
			ptCost.setOnhand(receivedQty);
			ptCost.setFifoOnhand(receivedQty);
			ptCost.setReceivedDate( poReceiver.getDateReceived());
			ptCost.setReceivedQty(receivedQty);
			ptCost.setSerialNumber(poReceiverItem.getSerial());
			ptCost.setUnit(poReceiverItem.getUnit());
			ptCost.setRefDoc(poReceiver.getPurchaseOrderNumber()+"."+poReceiverItem.getPk().getReceiverItemNumber());
			ptCost.setRefDocReceiver(poReceiverItem.getPk().getReceiverNumber()+"."+poReceiverItem.getPk().getReceiverItemNumber());
			
			return ptCost;
		}else
			return null;
	}

	/**
	 * Linear search of the loaded PO's items by primary key. Returns null when no item matches.
	 */
	private PurchaseOrderItem getPurchaseOrderItem(PurchaseOrder po, PurchaseOrderItemPK itemPk) {
		Iterator it = po.getPurchaseOrderItem().iterator();
		while(it.hasNext()){
			PurchaseOrderItem item = (PurchaseOrderItem)it.next();
			if(item.getPk().equals(itemPk)) return item;
		}
		return null;
	}
	
	/**
	 * A blank number is ignored. Manufacturer keys get the number upper-cased, while the receiver
	 * and item keys take it as given.
	 */
	private void reSetReceiverNumber(Receiver vo,String receiverNumber){
		if(vo == null||receiverNumber.equalsIgnoreCase(""))
			return;
		vo.setReceiverNumber(receiverNumber);
		Iterator it = vo.getReceiverItem().iterator();
		while(it.hasNext()){
			ReceiverItem item = (ReceiverItem)it.next();
			if(item==null||item.getPk()==null)
				continue;
			item.getPk().setReceiverNumber(receiverNumber);
			if(item.getReceiverItemManufacturer()!=null && item.getReceiverItemManufacturer().size()>0){
				 Iterator mfgIt = item.getReceiverItemManufacturer().iterator();
		         while(mfgIt.hasNext()){
		        	 ReceiverItemManufacturer element = (ReceiverItemManufacturer)mfgIt.next();
		        	 element.getPk().setReceiverNumber(receiverNumber.toUpperCase());
		         }
			}
		}		
	}
	
    /**
     * A new receiver, marked by a blank key receiver, copies header fields from the PO and vendor
     * invoice, shipping and tracking data from the agent. A named receiver comes from recPOs. Both
     * get the current user and time.
     */
    private Receiver generateForPO(Key key,PurchaseOrder purPo,ReceiverAgent agent){
    	Receiver receiver = null;
    	if(key.getReceiver().trim().equals("")){
	     	receiver = new Receiver();
		    receiver.setReceiverNumber(key.getReceiver().trim());
		    receiver.setPurchaseOrderNumber(purPo.getPurchaseOrderNumber());
		    receiver.setBuyer(purPo.getBuyer());
		    receiver.setVendorId(purPo.getVendorId());
		    receiver.setShippedVia(purPo.getShipVia());
		    receiver.setTerms(purPo.getTerms());
		    receiver.setCurrency(purPo.getCurrency());
		    receiver.setCompanyUnitId(purPo.getCompanyUnitId());
		    receiver.setDebitAccount(purPo.getDebitAccount());
		    
		   	receiver.setCarrier(purPo.getCarrier());
		    receiver.setCarrierAccount(purPo.getCarrierAccount());
		    receiver.setCurrency(purPo.getCurrency());
		    
		    receiver.setIncoterm(purPo.getIncoterm());
		    receiver.setIncotermPlacePort(purPo.getIncotermPlacePort());
		    receiver.setProjectName(purPo.getProjectName());
		    receiver.setRelatedDoc(purPo.getRelatedDoc());
		    receiver.setRequester(purPo.getRequester());
		    receiver.setStatus("RECEIVED");
		    receiver.setLastChangeDate(new Date());
		    receiver.setLastChangeTimes(1);
		    receiver.setLastChangeUser(this.getLegalName());
		    receiver.setReceivedBy(this.getLegalName());
		    receiver.setDateReceived(new Date());
		    receiver.setVendorInvoice(agent.getVendorInvoice());
		    receiver.setVendorInvoiceDate(agent.getVendorInvoiceDate());
		    receiver.setVendorShipDate(agent.getVendorShipDate());
		    receiver.setVendorPackage(agent.getVendorShipperNumber());
		    receiver.setExchange(exchange);
		    receiver.setTracking(agent.getTrackingNumber());
		    // Overrides the current time set above with the agent's receiver date. execute fills
		    // in the current time if this is null.
		    receiver.setDateReceived(agent.getReceiverDate());
		    receiver.setReceiverItem(new HashSet<ReceiverItem>());
		    receiver.setDeclarationNumber(agent.getDeclarationNumber());
    	}else 
    		receiver=recPOs.get(key.getReceiver().trim().toUpperCase());
	    receiver.setLastChangeDate(new Date());
	    receiver.setLastChangeUser(this.getLegalName());
	    receiver.setReceivedBy(this.getLegalName());
	    return receiver;
    }
    
    /**
     * The item key is the receiver number plus the PO item number, so one PO item maps to at most
     * one line per receiver.
     */
    private ReceiverItem getItemFor(PurchaseOrderItem poItem,Receiver receiver){
    	ReceiverItemPK pk = new ReceiverItemPK();
    	pk.setReceiverNumber(receiver.getReceiverNumber());
    	pk.setReceiverItemNumber(poItem.getPk().getPurchaseOrderItemNumber());
    	ReceiverItem item = null;
    	if(receiver.getReceiverItem() != null && !receiver.getReceiverItem().isEmpty()){
    		Iterator iter = receiver.getReceiverItem().iterator();
    		while (iter.hasNext()) {
    			ReceiverItem candidate = (ReceiverItem) iter.next();
    			if(candidate.getPk().equals(pk)){
    				item = candidate;
    				break;
    			}
    		}
    	}
    	
    	if(item == null){
    		item = new ReceiverItem();
			item.setPk(pk);
			item.setPurchaseOrderNumber(poItem.getPk().getPurchaseOrderNumber());
			item.setPoItemNumber(poItem.getPk().getPurchaseOrderItemNumber());
			item.setPartNumber(poItem.getPartNumber());
			item.setPartType(poItem.getPartType());
			item.setPartFrom(poItem.getPartFrom());
			item.setUnit(poItem.getUnit());
			item.setDescription(poItem.getDescription());
			item.setMfg(poItem.getMfg());
			item.setMpn(poItem.getMpn());
			item.setModelNumber(poItem.getModelNumber());
			item.setQr(poItem.getQr());
			item.setQuantity(poItem.getQuantityOrdered());
			item.setReceivedBy(this.getLegalName());
			item.setReferenceDoc1(poItem.getReferenceDoc1());
			item.setReferenceDoc2(poItem.getReferenceDoc2());
			item.setRevision(poItem.getRevision());			
			item.setDiscount(poItem.getDiscount());
			item.setTaxRate(poItem.getTaxRate());
			item.setCostPerUnit(poItem.getCostPerUnit());
			// 设stdCost
			try {
				// Standard cost comes from tool inventory for TOOL ROOM parts and from part
				// inventory otherwise. On a database error the trace is printed and no standard
				// cost is set here.
				PartPK partPk = new PartPK(poItem.getPartNumber(), poItem.getPartType());
				if ("TOOL ROOM".equalsIgnoreCase(poItem.getPartFrom())) {
					ToolInventory ti = new ToolDao(this.getAccount()).getToolInventory(partPk);
					if (ti != null)
						item.setStdCost(ti.getStandardCost());
				} else {
					PartInventory pi = new PartDao(getAccount()).getPartInventory(partPk);
					if (pi != null)
						item.setStdCost(pi.getStandardCost());
				}
			} catch (DBAccessException e) {
				e.printStackTrace();
			}
			
			// Manufacturer rows are copied from the PO item. They are keyed by receiver number, PO
			// item number and the PO row's item number.
			item.setReceiverItemManufacturer(new HashSet<ReceiverItemManufacturer>());
    		if(poItem.getPurchaseOrderItemManufacturer()!=null && poItem.getPurchaseOrderItemManufacturer().size()>0){
       		 	Iterator mfgIt = poItem.getPurchaseOrderItemManufacturer().iterator();
       		 	while(mfgIt.hasNext()){
       		 		PurchaseOrderItemManufacturer element = (PurchaseOrderItemManufacturer)mfgIt.next();
       		 		ReceiverItemManufacturer mfg = new ReceiverItemManufacturer();
       		 		ReceiverItemManufacturerPK mfgPk = new ReceiverItemManufacturerPK();
	       		 	mfgPk.setIi(element.getPk().getItemNumber());
				    mfgPk.setReceiverNumber(item.getPk().getReceiverNumber());
				    mfgPk.setPurchaseOrderItemNumber(item.getPk().getReceiverItemNumber());
				    mfg.setPk(mfgPk);
				    mfg.setManufacturerName(element.getManufacturerName());
				    mfg.setManufacturerPartNumber(element.getManufacturerPartNumber());
				    item.getReceiverItemManufacturer().add(mfg);
       		 	}
    		}
    		// A new line starts with a blank location; the constructor then sets it from the
    		// agent.
    		item.setLocation("");
    	}
    	return item;
    }
    
    /**
     * Sets a blank NA receive-to to REFDOC, then returns the cached receiver for the key, building
     * it on first use.
     */
    private Receiver getReceiver(ReceiverItemAgent itemAgent,PurchaseOrder purPo,ReceiverAgent agent){
		if(itemAgent.getNaRecTo() == null || itemAgent.getNaRecTo().trim().equals(""))
			itemAgent.setNaRecTo("REFDOC");
    	Key key = new Key(itemAgent.getNaRecTo(), itemAgent.getReceiverNumber());
    	if(!caches.containsKey(key))
			caches.put(key, this.generateForPO(key, purPo,agent));
		return caches.get(key);
	}
    
    /**
     * Example: two items on the same key with freight 5 and 7 leave 12 in freights.
     */
    private void addFreight(ReceiverItemAgent itemAgent,BigDecimal freight){
		if(itemAgent.getNaRecTo() == null || itemAgent.getNaRecTo().trim().equals(""))
			itemAgent.setNaRecTo("REFDOC");
    	Key key = new Key(itemAgent.getNaRecTo(), itemAgent.getReceiverNumber());
    	if(!freights.containsKey(key))
			freights.put(key, freight);
    	else
    		freights.put(key, freights.get(key).add(freight));
	}
	
	/**
	 * True only for NA parts, where a blank part number counts as NA, whose receive-to is not
	 * REFDOC. A blank receive-to counts as REFDOC.
	 */
	private boolean onlyGenerateReceiver(String naRecTo,String partNumber){
		if(naRecTo == null || naRecTo.trim().equals(""))
			naRecTo = "REFDOC";
		if(partNumber == null || partNumber.trim().equals(""))
			partNumber = "NA";
		if(partNumber.trim().equalsIgnoreCase("NA") &&
			!naRecTo.trim().equalsIgnoreCase("REFDOC"))
			return true;
		else
			return false;
	}
	
	/**
	 * Discount and tax are percentages. Example with cost 10, discount 5, tax 8 and exchange 2:
	 * with PO tax included, 10*95*108/20000 = 5.13; without it, 10*95*100/20000 = 4.75. Results
	 * are rounded half up to the company decimal length.
	 */
	private BigDecimal calPoItemRealCost(PurchaseOrderItem item,BigDecimal exchange)
	{
		if(exchange == null||exchange.compareTo(BigDecimal.ZERO) <= 0) 
			exchange = BigDecimal.ONE;
		
		BigDecimal oCost=BigDecimal.ZERO;
		BigDecimal disc=BigDecimal.ZERO;
		BigDecimal tax=BigDecimal.ZERO;
		if(item.getCostPerUnit()!=null)
			oCost = item.getCostPerUnit();
		if(item.getDiscount()!=null)
			disc = item.getDiscount();
		if(item.getTaxRate()!=null)
			tax = item.getTaxRate();
		boolean includePoTax = co.isIncludePoTax();
		if (includePoTax) {
			return	oCost.multiply(new BigDecimal(100).subtract(disc))
                     .multiply(new BigDecimal(100).add(tax))
                     .divide(exchange.multiply(new BigDecimal(10000)),CompanySettingsDao.getDecimalLength(this.getAccount()),BigDecimal.ROUND_HALF_UP);
		} else {
			return oCost.multiply(new BigDecimal(100).subtract(disc))
			            .multiply(new BigDecimal(100))
			            .divide(exchange.multiply(new BigDecimal(10000)),CompanySettingsDao.getDecimalLength(this.getAccount()),BigDecimal.ROUND_HALF_UP);
		}
	}
	
	/**
	 * Wraps any database error as FIND_COMPANY_SETTINGS_ERROR.
	 */
	private CompanyVO getCompany() throws BizException{
		CompanySettingsDao dao;
		try {
			dao = new CompanySettingsDao(this.getAccount());
			return dao.getCompanySettings();
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}
	
	/**
	 * 
	 * 将non-na料号的mfg添加到partPk
	 * 
	 * @param itemAgent
	 * @param pk
	 * @throws BizException
	 */
	private void addPartManufactureByMpn(ReceiverItemAgent itemAgent,PartPK pk) throws BizException{
		try{
			// Does nothing unless POS receiving is on and a manufacturer part number was given.
			// Other manufacturers are added only through the POS default manufacturer.
			PointOfSaleVO posVo = new PointOfSaleDao(this.getAccount()).getPointOfSale();
			if(!posVo.isUsePOSReceive()) return;
			if(itemAgent.getMfgPartNumber() == null || "".equals(itemAgent.getMfgPartNumber().trim()))
				return;
			PartDao partDao = new PartDao(this.getAccount());
			PartVO part = partDao.getPartByPk(pk);
			
			Integer partVersion = partDao.getPartVersion(pk);
			
			ManufacturerAddressVO mfgVo = new AddressDao(this.getAccount()).getManufacturerAddress(posVo.getDefaultMFG());
			Set set = part.getManufacturers();
			Short maxItem = (short)0;
			Iterator iter = set.iterator();
			while(iter.hasNext())
			{
				PartManufacturerVO partManuVo = (PartManufacturerVO)iter.next();
				// Stops if the part already lists the POS default manufacturer with the same part
				// number, so a repeat receipt adds no duplicate.
				if(partManuVo.getManufacturerId().equals(posVo.getDefaultMFG())&&partManuVo.getManufacturerPartNumber().equals(itemAgent.getMfgPartNumber()))
					return;
				Short item = partManuVo.getPk().getManufacturerItem();
				if(item.shortValue()>maxItem.shortValue()) maxItem = item;
			}
			PartManufacturerPK partManuPk = new PartManufacturerPK();
			partManuPk.setPartNumber(pk.getPartNumber());
			partManuPk.setPartType(pk.getPartType());
			// The new row takes the next manufacturer item number. Example: existing items 1 and 3
			// give 4, and no existing rows give 1.
			partManuPk.setManufacturerItem((short)(maxItem.shortValue()+1));
			
			PartManufacturerVO partManu = new PartManufacturerVO();
			partManu.setPk(partManuPk);
			partManu.setVersion(partVersion);
			partManu.setManufacturerId(mfgVo.getId());
			partManu.setManufacturerName(mfgVo.getName());
			partManu.setManufacturerPartNumber(itemAgent.getMfgPartNumber());
			partDao.updatePartManufacturer(partManu);
		}catch(DBAccessException e)
		{
			// Any database error here is reported as FIND_POS_ERROR.
			throw new BizException("POS_SETTING", BIZReason.FIND_POS_ERROR);
		}
	}
	
	/**
	 * 生成GL
	 * @param receiver
	 * @throws BizException 
	 */
	private void RecordGl(Receiver receiver) throws BizException{
		
		// Builds one GL transaction per receiver. It posts a debit to the receiver's debit account
		// and a credit to receipts-not-vouchered. A price variance line is added when the
		// standard-cost variance is not zero.
		AccountingSettings settingsPO = this.getAccountingSettings();
	
    	//receiver not vouchere account 
		String receiptsNotVouchereAccount = settingsPO.getReceiptsNotVouchereAccount();

    	//DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT	
		String priceVarianceAccount = settingsPO.getDirectMaterialPriceVarianceAccount();
		
		// Both accounts from the accounting settings must exist.
		append(new AccountNumberExistChecker("RECEIPTS_NOT_VOUCHERE_ACCOUNT", receiptsNotVouchereAccount))
		   .append(new AccountNumberExistChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT",priceVarianceAccount));
    
		Boolean isSetupVAT = false;
		Map<BigDecimal,BigDecimal> taxMap = new HashMap<BigDecimal,BigDecimal>();
		if (settingsPO.getPoVAT() != null && settingsPO.getPoVAT().equals("YES")){
			isSetupVAT  = true;
		}
		if (receiver.getReceiverItem() != null && receiver.getReceiverItem().size() > 0){
			Iterator ite = receiver.getReceiverItem().iterator();
			while (ite.hasNext()){
				ReceiverItem receiverItem = (ReceiverItem)ite.next();
				BigDecimal taxRate = receiverItem.getTaxRate().setScale(4, BigDecimal.ROUND_HALF_UP);
				if (taxRate.compareTo(BigDecimal.ZERO) > 0 && isSetupVAT){
					BigDecimal itemTotalTax = receiverItem.getApTax();
					if (taxMap.containsKey(taxRate)){
						itemTotalTax = taxMap.get(taxRate).add(itemTotalTax);
						taxMap.remove(taxRate);
					}
					taxMap.put(taxRate, itemTotalTax);	
				}
				
			}
			
		}
	    //生成General Ledger Master
		GeneralLedger glPo = new GeneralLedger();
		// The transaction number starts blank; setNewTransactionNumber assigns it before the
		// insert.
		glPo.setTransactionNumber("");
		glPo.setTransactionDate(receiver.getDateReceived());
		glPo.setTransactionType("A");
		glPo.setLastChangeUser(receiver.getLastChangeUser());
		glPo.setReceiverNumber(receiver.getReceiverNumber());
		glPo.setPurchaseOrderNumber(receiver.getPurchaseOrderNumber());
		glPo.setCustomerId(receiver.getVendorId());
		glPo.setCurrency(receiver.getCurrency());
		// Amounts are converted with today's rate for the receiver currency, not with the
		// receiver's stored exchange.
		BigDecimal oldExchange = CommonUtil.getCurrencyExchangeRate(new Date(),receiver.getCurrency(),getAccount());		
		glPo.setExchange(oldExchange);
		glPo.setDiscount(receiver.getTotalDiscount());
		glPo.setSalesTax(receiver.getTotalTax());
		glPo.setFreight(receiver.getTotalFreight());
		glPo.setVendorInvoice(receiver.getVendorInvoice());
		glPo.setReceiverGL(true);
		String glDescription = "";
    	// The description joins every line's part, type and description with no separator between
    	// lines.
    	Iterator it = receiver.getReceiverItem().iterator();
        while(it.hasNext()){
    		ReceiverItem receiverItem = (ReceiverItem)it.next();
    		glDescription += receiverItem.getPartNumber() + "[" + receiverItem.getPartType()+"]:" + receiverItem.getDescription();
    	}
    	glPo.setDescription(glDescription);

    	append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo.getCustomerId()));	
    		
    	AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
    	// The main debit and credit share item number 1.
    	gdGcPk.setItemNumber(new Integer(1));
		gdGcPk.setTransactionNumber(glPo.getTransactionNumber());
		//create account debit
		
		AccountDebit gd = new AccountDebit();
		gd.setPk(gdGcPk);
		gd.setTransactionDate(glPo.getTransactionDate());
		gd.setTransactionType("A");
		gd.setAddressId(glPo.getCustomerId());
		gd.setCompanyUnitId(receiver.getCompanyUnitId());
		gd.setAccountNumber(receiver.getDebitAccount());
		gd.setDescription(agent.getGlSummary());
	
		BigDecimal originalDebit = BigDecimal.ZERO;
		BigDecimal apFreight = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		// Freight is counted only when it is nonzero; tax is taken as it stands.
		if (receiver.getTotalFreight().compareTo(BigDecimal.ZERO)!=0){
			apFreight = receiver.getTotalFreight();
		}
		apTax = receiver.getTotalTax();
    	BigDecimal variance = BigDecimal.ZERO;
    	
    	BigDecimal itemsApTotal = BigDecimal.ZERO;
    	
    	if(receiver.getReceiverItem() != null && !receiver.getReceiverItem().isEmpty()){
	    	Set<ReceiverItem> receiverItems = receiver.getReceiverItem();
	    	// Variance sums, over non-NA lines, the extended price minus received quantity times
	    	// standard cost rounded to 2 places. Example: quantity 5, standard cost 2.00 and
	    	// extended price 12.50 give 2.50.
	    	for(ReceiverItem receiverItem :receiverItems){ 
	    		if(!"NA".equalsIgnoreCase(receiverItem.getPartNumber())){
	    			BigDecimal totalStdCost = receiverItem.getQuantityReceived().multiply(receiverItem.getStdCost()).setScale(2, BigDecimal.ROUND_HALF_UP);
	    			variance = variance.add(receiverItem.getExtendPrice().subtract(totalStdCost));
	    			
	    			//ap total 用于计算 vendor payment variance
	    			itemsApTotal = itemsApTotal.add(receiverItem.getApTotal());
	    		}
	    	}
	    }
    	
    	// vendor payment variance ( 就是freight，tax外的差价，正数为多，需要在Received inventory 减去)
		BigDecimal vendorPaymentVariance = BigDecimal.ZERO;
		// The payment variance is the grand total minus the non-NA AP totals minus freight.
		vendorPaymentVariance = receiver.getGrantTotal().subtract(itemsApTotal).subtract(receiver.getTotalFreight());
    	
    	// Example: grand total 120, freight 10, tax 8, variance 2.50 and payment variance 0 give a
    	// debit of 99.50. The credit is 120 - 8 - 10 = 102, and with the 2.50 variance debit both
    	// sides total 102.
    	originalDebit = receiver.getGrantTotal().subtract(apFreight).subtract(apTax).subtract(variance);
    	originalDebit = originalDebit.subtract(vendorPaymentVariance);
		// The local amount is the original divided by the rate at 2 decimals. For example, 99.50
		// at rate 2 gives 49.75.
		gd.setDebit(originalDebit.divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP));
		gd.setOriginalDebit(originalDebit);
		gd.setExchange(oldExchange);
		gd.setCurrency(receiver.getCurrency());
		gd.setDescription(agent.getGlSummary());
		glPo.getAccountDebit().add(gd);
		
		
		AccountCredit gc = new AccountCredit();
		gc.setPk(gdGcPk);
		gc.setTransactionDate(glPo.getTransactionDate());
		gc.setTransactionType("A");
		gc.setAddressId(glPo.getCustomerId());
		gc.setCompanyUnitId(receiver.getCompanyUnitId());
		gc.setAccountNumber(receiptsNotVouchereAccount);
		
		BigDecimal originalCredit = receiver.getGrantTotal().subtract(receiver.getTotalTax()).subtract(apFreight);
		gc.setCredit(originalCredit.divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP));
		gc.setOriginalCredit(originalCredit);
		gc.setExchange(oldExchange);
		gc.setCurrency(receiver.getCurrency());
		gc.setDescription(agent.getGlSummary());
		glPo.getAccountCredit().add(gc);

		// A positive variance debits the price variance account; a negative one credits it with
		// its absolute value. A zero variance adds no line.
		if (variance.compareTo(BigDecimal.ZERO) > 0){
			//差价为正，借方
			AccountCreditDebitPK gdpk = new AccountCreditDebitPK();
			// One past the current debit count, so 2 after the main debit.
			gdpk.setItemNumber(glPo.getAccountDebit().size()+1);
			gdpk.setTransactionNumber(glPo.getTransactionNumber());
			//create account debit
			AccountDebit gd2 = new AccountDebit();
			gd2.setPk(gdpk);
			gd2.setTransactionDate(glPo.getTransactionDate());
			gd2.setTransactionType("A");
			gd2.setAddressId(glPo.getCustomerId());
			gd2.setCompanyUnitId(receiver.getCompanyUnitId());
			gd2.setAccountNumber(priceVarianceAccount);
			BigDecimal debit2 = variance.abs().divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP);
			gd2.setDebit(debit2);
			gd2.setOriginalDebit(variance.abs());
			gd2.setExchange(oldExchange);
			gd2.setCurrency(receiver.getCurrency());
			gd2.setDescription(agent.getGlSummary());
			
			glPo.getAccountDebit().add(gd2);
		}else if(variance.compareTo(BigDecimal.ZERO)<0){
			//负数，贷方
			AccountCreditDebitPK gcpk = new AccountCreditDebitPK();
			gcpk.setItemNumber(glPo.getAccountCredit().size()+1);
			gcpk.setTransactionNumber(glPo.getTransactionNumber());
			
			//variance
			AccountCredit gc2 = new AccountCredit();
			gc2.setPk(gcpk);
			gc2.setTransactionDate(glPo.getTransactionDate());
			gc2.setTransactionType("A");
			gc2.setAddressId(glPo.getCustomerId());
			gc2.setCompanyUnitId(receiver.getCompanyUnitId());
			gc2.setAccountNumber(priceVarianceAccount);
			
			BigDecimal credit2 = variance.abs().divide(oldExchange, 2, BigDecimal.ROUND_HALF_UP);
			gc2.setCredit(credit2);
			gc2.setOriginalCredit(variance.abs());
			gc2.setExchange(oldExchange);
			gc2.setCurrency(receiver.getCurrency());
			gc2.setDescription(agent.getGlSummary());
			glPo.getAccountCredit().add(gc2);
		}

		// Sets approval, then checks the entry's bank or cash accounts and that it has no empty
		// lines.
		append(new GeneralLedgerApprovedByFilter(glPo, "APPROVED_BY", Constant.GLApprovedType.APDM))
		   .append(new BankOrCashAccountChecker("GENERAL_LEDGER",glPo))
		   .append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER",glPo));

		ServerAccountingUtil.setNewTransactionNumber(glPo, getAccount());
		
		// A failed GL insert stops the receipt before the receiver and PO are saved.
		try{
			new AccountGLDao(getAccount()).addGeneralLedgerPo(glPo);
		}catch(DBAccessException e){
			throw new BizException(e, "GENERAL_LEDGER", BIZReason.SAVE_TO_DB_ERROR);
		}
		//更新 validDate 字段
		new UpdateGeneralLedgerValidDateExecuter(glPo.getTransactionDate(), getAccount()).execute();
	}

	/**
	 * Wraps database errors as FIND_ACCOUNTING_SETTINGS_ERROR.
	 */
	private AccountingSettings getAccountingSettings() throws BizException
	{
		try {
			return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException(ex,"ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}
	
	private String getTaxAccount(BigDecimal taxRate)throws BizException
	{
		try{
		   return new TaxAccountDao(getAccount()).getPurchaseTaxAccount(taxRate);
		} catch(DBAccessException ex){
			throw new BizException(ex,"ACCOUNT_PAYABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}

	/**
	 * Key for caches and freights: two keys are equal when both the NA receive-to and the receiver
	 * number are equal.
	 */
	private class Key{
		private String naRecTo = "REFDOC";
		private String receiver = "";
		
		/**
		 * Stores both values as given. Only the setters default a blank receive-to to REFDOC and
		 * trim and upper-case the receiver.
		 */
		public Key(String naRecTo,String receiver){
			this.naRecTo = naRecTo;
			this.receiver = receiver;
		}
		public String getNaRecTo() {
			return naRecTo;
		}
		public void setNaRecTo(String naRecTo) {
			this.naRecTo = (naRecTo == null||"".equals(naRecTo.trim())?"REFDOC":naRecTo);
		}
		public String getReceiver() {
			return receiver;
		}
		public void setReceiver(String receiver) {
			this.receiver = receiver==null?"":receiver.trim().toUpperCase();
		}
		

		/**
		 * equals and hashCode use the same two fields, which Hashtable lookups depend on.
		 */
		public boolean equals(Object other) {
			if ( !(other instanceof Key) ) return false;
			Key castOther = (Key) other;
			return new EqualsBuilder()
				.append(this.getNaRecTo(), castOther.getNaRecTo())
				.append(this.getReceiver(), castOther.getReceiver())
				.isEquals();
		}

		public int hashCode() {
			return new HashCodeBuilder()
				.append(this.getNaRecTo())
				.append(this.getReceiver())
				.toHashCode();
		}
	}

}
