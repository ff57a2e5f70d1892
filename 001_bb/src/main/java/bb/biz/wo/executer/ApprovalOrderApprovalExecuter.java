/*
 * Applies a stored order-approval change request to the order it targets, for work, sales,
 * purchase and disassemble work orders. The constructor loads the approval by its key, loads the
 * live order named by its order number, and replays each approval item's UPDATE, DELETE or ADD
 * action onto that order's item set in memory. Unless previewing, it then builds the matching
 * approve or review executer on the merged order. execute() must run after the constructor,
 * because it reads the merged order left in the shared vo field: in preview it just returns that
 * order, otherwise it saves the order through the matching update executer and then marks the
 * approval.
 */
package bb.biz.wo.executer;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.dao.OrderApprovalDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.OrderApproval;
import bb.access.po.OrderApprovalItems;
import bb.access.po.PVFactory;
import bb.access.po.SalesOrder;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.pur.executer.ApprovePurchaseOrderExecuter;
import bb.biz.pur.executer.UpdatePurchaseOrderExecuter;
import bb.biz.sales.executer.InitSalesOrderItemExecuter;
import bb.biz.sales.executer.ReviewSalesOrderExecuter;
import bb.biz.sales.executer.UpdateSalesOrderExecuter;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.DisassembleWorkOrderItemVO;
import bb.common.DisassembleWorkOrderVO;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemPK;
import bb.common.PurchaseOrderItemVO;
import bb.common.PurchaseOrderVO;
import bb.common.RefdocVO;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common.VO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class ApprovalOrderApprovalExecuter extends Executer {
	private static Logger logger = Logger.getLogger(ApprovalOrderApprovalExecuter.class);
	/**
	 * Loads the approval in the constructor and marks it in execute() once the order update has
	 * gone through.
	 */
	private OrderApprovalDao dao = null;
	private PurchaseOrderDao poDao = null;
	private SalesOrderDao soDao = null;
	/**
	 * The OrderApproval loaded by pk; every merge method reads the target order number and the
	 * change items from it.
	 */
	private OrderApproval po = null;
	/**
	 * Kept so execute() can mark the same approval record that the constructor loaded.
	 */
	private Long pk = null;
	/**
	 * Update executer picked in execute() from the approval's order type.
	 */
	private Executer execute = null;
	/**
	 * Merged order built by the constructor; it stays null when the order type matches none of the
	 * four handled strings.
	 */
	private VO vo = null;
	/**
	 * When true, the constructor builds no approve or review executer and execute() returns the
	 * merged order without writing anything.
	 */
	private boolean isPreviewOrder = false;
	/**
	 * Reason handed to ApprovalOrderChangeByPk; it stays empty unless the reason constructor is
	 * used.
	 */
	private String description = "";
	private DisassembleWorkOrderDao dwoDao = null;

	/**
	 * Always a non-preview run; the reason is stored after delegation, which is safe because only
	 * execute() reads it.
	 */
	public ApprovalOrderApprovalExecuter(Long pk,String reson, BB2Account account) throws BizException {
		this(pk, false, account);
		this.description = reson;		
	}

	public ApprovalOrderApprovalExecuter(Long pk, boolean isPreview, BB2Account account) throws BizException {
		setAccount(account);
		dao = new OrderApprovalDao(getAccount());
		poDao = new PurchaseOrderDao(getAccount());
		soDao = new SalesOrderDao(getAccount());
		this.dwoDao = new DisassembleWorkOrderDao(getAccount());
		this.pk = pk;
		this.isPreviewOrder = isPreview;		
		
		// Any DBAccessException from loading or merging becomes a BizException with the WORK_ORDER
		// key, whatever the order type.
		try {
			po = dao.getOrderApprovalsPOByPk(pk);
			// 更新内容
			if ("WorkOrder".equals(po.getOrderType())) {
				//记录哪些零件项发生了增加、修改或删除
				Set<String> hasChangedItems = new HashSet<String>();
				vo= getWorkOrderWithChanged(hasChangedItems);
				if (isPreviewOrder == false) {
					// The executer is constructed and not kept or run here; the set of changed
					// item numbers tells it which work order items were touched.
					new ApproveWorkOrderExecuter((WorkOrderVO) vo, true,hasChangedItems, this.getAccount());
				}
			} else if ("SalesOrder".equals(po.getOrderType())) {
				vo = this.getSalesOrderWithChanged();
				// The merged VO is turned into a PO, passed through countSalesOrder and turned
				// back, so vo becomes whatever that DAO call returns for the merged order.
				vo = PVFactory.getInstance().getVO(soDao.countSalesOrder((SalesOrder)PVFactory.getInstance().getPO(vo)));
				if (isPreviewOrder == false) {
					new ReviewSalesOrderExecuter((SalesOrderVO) vo, true, this.getAccount());
				}
			} else if ("PurchaseOrder".equals(po.getOrderType())) {
				vo=this.getPurchaseOrderWithChanged();
				// As with sales orders, vo is replaced by what countAccount returns for the merged
				// purchase order before approval.
				vo=poDao.countAccount((PurchaseOrderVO)vo);
				if (isPreviewOrder == false) {
					new ApprovePurchaseOrderExecuter((PurchaseOrderVO) vo, true, this.getAccount());
				}
			}else if("DisassembleWorkOrder".equals(po.getOrderType())){
				vo = this.getDisassembleWorkOrderWithChanged();
				if (isPreviewOrder == false) {
					new ApproveDisassembleWorkOrderExecuter((DisassembleWorkOrderVO)vo, true, this.getAccount());
				}
			}
			
			
			// Registers a not-null check on vo, which is how an unrecognised order type is
			// reported.
			append(new NotNullChecker("ApprovalOrderApprovalExecuter.VO", vo));
		} catch (DBAccessException e) {			
			logger.error(e);
			throw new BizException("WORK_ORDER", BIZReason.FIND_DB_ERROR);
		}

	}
	/**
	 * Items are matched by a key built from the approval's order number and each item's original
	 * item number, so lookups depend on that key's equals and hashCode. An UPDATE or DELETE whose
	 * key is not among the loaded items is silently ignored. Actions are compared
	 * case-sensitively, and unknown actions are skipped.
	 */
	private WorkOrderVO getWorkOrderWithChanged(Set<String> hasChangedItems) throws DBAccessException, BizException
	{
		WorkOrderDao wodao=new WorkOrderDao(getAccount());
		WorkOrderVO wovo=wodao.getWorkOrderByWo(po.getOrderNumber());
		Set<WorkOrderItemVO> woitemSet=wovo.getWorkOrderItem();
		Iterator<WorkOrderItemVO> woitemIt=woitemSet.iterator();
		// Indexed before any change is applied, so lookups always see the items as loaded, even
		// after earlier DELETEs or ADDs have changed the set.
		Map<WorkOrderItemPK,WorkOrderItemVO> originalPartMap=new HashMap<WorkOrderItemPK,WorkOrderItemVO>();
		Set<OrderApprovalItems> oaitemSet=po.getItems();
		Iterator<OrderApprovalItems> oaitemIt =oaitemSet.iterator();
		while(woitemIt.hasNext())
		{
			WorkOrderItemVO itemVO=woitemIt.next();
			originalPartMap.put(itemVO.getPk(), itemVO);
		}
		//记录哪些零件项发生了增加、修改或删除
		if(hasChangedItems==null){
			// A null argument gets a fresh set that is local to this call, so only a set passed in
			// by the caller carries the changed item numbers back.
			hasChangedItems=new HashSet<String>();
		}
		for(OrderApprovalItems oaitem:oaitemSet)
		{
			WorkOrderItemPK woitemPK=new WorkOrderItemPK(po.getOrderNumber(),oaitem.getOriginalOrderItem());
			if(oaitem.getAction().equals("UPDATE"))
			{
				if(originalPartMap.containsKey(woitemPK))
				{
					WorkOrderItemVO itemVO=originalPartMap.get(woitemPK);
					// 若零件号、零件类型或零件来源发生变化，则重置MfgStatus
					if (!itemVO.getPartNumber().equalsIgnoreCase(oaitem.getPartNumber())
							|| !itemVO.getPartType().equalsIgnoreCase(oaitem.getPartType())
							|| !itemVO.getPartFrom().equalsIgnoreCase(oaitem.getPartFrom())) {
						// The comparison ignores case, so changing part number "abc" to "ABC"
						// keeps the current MfgStatus.
						itemVO.setMfgStatus("NOT SETUP");
						
					}
					//记录哪些零件项发生了增加、修改或删除
					hasChangedItems.add(woitemPK.getWorkOrderItemNumber());
					itemVO.setPartNumber(oaitem.getPartNumber());
					itemVO.setPartType(oaitem.getPartType());
					itemVO.setDescription(oaitem.getOriginalPartDesc());//更新old partDesc
					itemVO.setQuantity(oaitem.getQty());
					itemVO.setCostPerUnit(oaitem.getAvgCost());
					itemVO.setStdCostPerUnit(oaitem.getStdCost());
					itemVO.setDiscount(oaitem.getDiscount());
					itemVO.setTaxRate(oaitem.getTaxRate());
					itemVO.setStartDate(oaitem.getStartDate());
					itemVO.setDateRequired(oaitem.getEndDate());
					itemVO.setWiFlag(oaitem.getWiFlag());
					itemVO.setSetId(oaitem.getSetId());
					itemVO.setStatus(oaitem.getStatus());
					itemVO.setIcrRequiredWhenReceiverNa(oaitem.isIcrRequiredWhenReceiverNa());
				}
			}
			else if(oaitem.getAction().equals("DELETE"))
			{
				if(originalPartMap.containsKey(woitemPK))
				{
					WorkOrderItemVO itemVO=originalPartMap.get(woitemPK);
					
					// Removes the item from the order's set only; the index still holds it, so a
					// later UPDATE with the same key would modify a detached item.
					woitemSet.remove(itemVO);
					//记录哪些零件项发生了增加、修改或删除
					hasChangedItems.add(woitemPK.getWorkOrderItemNumber());
				}
			}
			else if(oaitem.getAction().equals("ADD"))
			{
				WorkOrderItemVO itemVO=null;
				// Part number "NA" (after trimming) skips the DAO lookup and builds a bare item
				// fixed to INVENTORY and OPEN; any other part number is initialised by the DAO
				// from the part key, quantity and part source.
				if("NA".equals(oaitem.getPartNumber().trim())){
					itemVO=new WorkOrderItemVO();
					itemVO.setPartNumber(oaitem.getPartNumber());
					itemVO.setPartType(oaitem.getPartType());
					itemVO.setPartFrom("INVENTORY");
					itemVO.setPk(woitemPK);
					itemVO.setStatus("OPEN");
					itemVO.setIcrRequiredWhenReceiverNa(oaitem.isIcrRequiredWhenReceiverNa());
				}else{
					itemVO = wodao.initWorkOrderItem(po.getOrderNumber(), oaitem.getOriginalOrderItem(),new PartPK(oaitem.getPartNumber(),oaitem.getPartType()), oaitem.getQty(), oaitem.getPartFrom(), null);
				}
				itemVO.setDescription(oaitem.getOriginalPartDesc());//更新old partDesc
				itemVO.setQuantity(oaitem.getQty());
				itemVO.setCostPerUnit(oaitem.getAvgCost());
				itemVO.setStdCostPerUnit(oaitem.getStdCost());
				itemVO.setDiscount(oaitem.getDiscount());
				itemVO.setTaxRate(oaitem.getTaxRate());
				itemVO.setStartDate(oaitem.getStartDate());
				itemVO.setDateRequired(oaitem.getEndDate());
				itemVO.setRevision(oaitem.getRevision());
				itemVO.setDwg(oaitem.getDwg());
				itemVO.setUnit(oaitem.getUnit());
				itemVO.setShipVia(oaitem.getShipVia());
				// This second description setter overwrites the original part description set a
				// few lines above, so the item keeps the approval item's own description.
				itemVO.setDescription(oaitem.getDescription());
				itemVO.setMfg(oaitem.getMfg());
				itemVO.setMpn(oaitem.getMpn());
				itemVO.setOriginal(oaitem.getOriginal());
				// New items are not added to hasChangedItems; only UPDATE and DELETE record item
				// numbers.
				woitemSet.add(itemVO);
			}
		}
		return wovo;
	}
	/**
	 * Same replay as for work orders, but without changed-item tracking or the MfgStatus reset.
	 */
	private SalesOrderVO getSalesOrderWithChanged() throws DBAccessException
	{
		SalesOrderDao sodao=new SalesOrderDao(getAccount());
		SalesOrderVO sovo=sodao.getSalesOrderById(po.getOrderNumber());
		Set<SalesOrderItemVO> soitemSet=sovo.getSalesOrderItems();
		Iterator<SalesOrderItemVO> soitemIt=soitemSet.iterator();
		Map<SalesOrderItemPK,SalesOrderItemVO> originalPartMap=new HashMap<SalesOrderItemPK,SalesOrderItemVO>();
		Set<OrderApprovalItems> oaitemSet=po.getItems();
		Iterator<OrderApprovalItems> oaitemIt =oaitemSet.iterator();
		while(soitemIt.hasNext())
		{
			SalesOrderItemVO itemVO=soitemIt.next();
			originalPartMap.put(itemVO.getPk(), itemVO);
		}
		for(OrderApprovalItems oaitem:oaitemSet)
		{
			SalesOrderItemPK soitemPK=new SalesOrderItemPK(po.getOrderNumber(),oaitem.getOriginalOrderItem());
			if(oaitem.getAction().equals("UPDATE"))
			{
				if(originalPartMap.containsKey(soitemPK))
				{
					SalesOrderItemVO itemVO=originalPartMap.get(soitemPK);
					itemVO.setPartNumber(oaitem.getPartNumber());
					itemVO.setPartType(oaitem.getPartType());
					itemVO.setSalesItemDescription(oaitem.getOriginalPartDesc());
					itemVO.setQuantityOrdered(oaitem.getQty());
					itemVO.setPricePerUnit(oaitem.getAvgCost());
					itemVO.setStdCost(oaitem.getStdCost());
					itemVO.setDiscount(oaitem.getDiscount());
					itemVO.setTaxRate(oaitem.getTaxRate());
					// Field mapping for sales items: start date becomes delivery date, end date
					// becomes arrive date, and average cost becomes price per unit.
					itemVO.setDeliveryDate(oaitem.getStartDate());
					itemVO.setDelayDays(oaitem.getDelayDays());
					itemVO.setArriveDate(oaitem.getEndDate());
					itemVO.setExtendPrice(oaitem.getExtendPrice());
					itemVO.setStatus(oaitem.getStatus());
					itemVO.setCostPerUnitWithTax(oaitem.getCostPerUnitWithTax());
				}
			}
			else if(oaitem.getAction().equals("DELETE"))
			{
				if(originalPartMap.containsKey(soitemPK))
				{
					SalesOrderItemVO itemVO=originalPartMap.get(soitemPK);
					soitemSet.remove(itemVO);
				}
			}
			else if(oaitem.getAction().equals("ADD"))
			{
				SalesOrderItemVO itemVO=null;
				try {
					// The init executer builds the item from the part and quantity; its item
					// number is then overwritten in place so the new item uses the number recorded
					// in the approval.
					itemVO=(SalesOrderItemVO)new InitSalesOrderItemExecuter(sovo, new PartPK(oaitem.getPartNumber(),oaitem.getPartType()), oaitem.getQty(),false, this.getAccount()).execute();
					itemVO.getPk().setSalesOrderItemNumber(oaitem.getOriginalOrderItem());
				} catch (BizException e) {
					logger.error("add sales order item hapen error:"+e);
					// Fallback item with just key, part number and part type; every other field is
					// filled from the approval item below.
					itemVO = new SalesOrderItemVO();
					itemVO.setPk(new SalesOrderItemPK(po.getOrderNumber(),oaitem.getOriginalOrderItem()));
					itemVO.setPartNumber(oaitem.getPartNumber());
					itemVO.setPartType(oaitem.getPartType());
				}
				itemVO.setSalesItemDescription(oaitem.getOriginalPartDesc());
				itemVO.setQuantityOrdered(oaitem.getQty());
				itemVO.setPricePerUnit(oaitem.getAvgCost());
				itemVO.setStdCost(oaitem.getStdCost());
				itemVO.setDiscount(oaitem.getDiscount());
				itemVO.setTaxRate(oaitem.getTaxRate());
				itemVO.setDeliveryDate(oaitem.getStartDate());
				itemVO.setArriveDate(oaitem.getEndDate());
				itemVO.setDelayDays(oaitem.getDelayDays());
				itemVO.setRevision(oaitem.getRevision());
				itemVO.setDwg(oaitem.getDwg());
				itemVO.setUnit(oaitem.getUnit());
				itemVO.setShipVia(oaitem.getShipVia());
				// Overwrites the description set from the original part description above.
				itemVO.setSalesItemDescription(oaitem.getDescription());
				itemVO.setSalesOrderItemComments(oaitem.getItemComments());
				itemVO.setSalesOrderItemPrivateNotes(oaitem.getItemPrivateNotes());
				itemVO.setMfg(oaitem.getMfg());
				itemVO.setMpn(oaitem.getMpn());
				itemVO.setOriginal(oaitem.getOriginal());
				itemVO.setCostPerUnitWithTax(oaitem.getCostPerUnitWithTax());
				soitemSet.add(itemVO);
			}
		}
		return sovo;
	}
	
	/**
	 * Same replay for purchase orders; UPDATE and ADD also rebuild both reference document sets
	 * from the approval's strings.
	 */
	private PurchaseOrderVO getPurchaseOrderWithChanged() throws DBAccessException
	{
		PurchaseOrderDao podao=new PurchaseOrderDao(getAccount());
		PurchaseOrderVO povo=podao.getPurchaseOrderByPoNumber(po.getOrderNumber());
		Set<PurchaseOrderItemVO> poitemSet=povo.getPurchaseOrderItem();
		Iterator<PurchaseOrderItemVO> poitemIt=poitemSet.iterator();
		Map<PurchaseOrderItemPK,PurchaseOrderItemVO> originalPartMap=new HashMap<PurchaseOrderItemPK,PurchaseOrderItemVO>();
		Set<OrderApprovalItems> oaitemSet=po.getItems();
		Iterator<OrderApprovalItems> oaitemIt =oaitemSet.iterator();
		while(poitemIt.hasNext())
		{
			PurchaseOrderItemVO itemVO=poitemIt.next();
			originalPartMap.put(itemVO.getPk(), itemVO);
		}
		for(OrderApprovalItems oaitem:oaitemSet)
		{
			PurchaseOrderItemPK poitemPK=new PurchaseOrderItemPK(po.getOrderNumber(),oaitem.getOriginalOrderItem());
			if(oaitem.getAction().equals("UPDATE"))
			{
				if(originalPartMap.containsKey(poitemPK))
				{
					PurchaseOrderItemVO itemVO=originalPartMap.get(poitemPK);
					itemVO.setPartNumber(oaitem.getPartNumber());
					itemVO.setPartType(oaitem.getPartType());
					// Unlike the work and sales merges, UPDATE takes the approval item's
					// description rather than the original part description.
					itemVO.setDescription(oaitem.getDescription());
					itemVO.setQuantityOrdered(oaitem.getQty());
					itemVO.setCostPerUnit(oaitem.getAvgCost());
					itemVO.setDiscount(oaitem.getDiscount());
					itemVO.setTaxRate(oaitem.getTaxRate());
					itemVO.setDateRequired(oaitem.getStartDate());
					itemVO.setArriveDate(oaitem.getEndDate());
					itemVO.setPoUnitQty(oaitem.getPoQty());
					itemVO.setApNet(oaitem.getApNet());
					itemVO.setIcrRequiredWhenReceiverNa(oaitem.isIcrRequiredWhenReceiverNa());
					// transferRefdocToSet splits its argument directly, so both reference document
					// strings must be non-null for an UPDATE or ADD.
					itemVO.setRefDocOnes(this.transferRefdocToSet(oaitem.getReferenceDoc1()));
					itemVO.setRefDocTwoes(this.transferRefdocToSet(oaitem.getReferenceDoc2()));	
					itemVO.setCostPerUnitWithTax(oaitem.getCostPerUnitWithTax());
				}
			}
			else if(oaitem.getAction().equals("DELETE"))
			{
				if(originalPartMap.containsKey(poitemPK))
				{
					PurchaseOrderItemVO itemVO=originalPartMap.get(poitemPK);
					poitemSet.remove(itemVO);
				}
			}
			else if(oaitem.getAction().equals("ADD"))
			{
				PurchaseOrderItemVO itemVO=null;
				try {
					PartPK partPk	= new PartPK(oaitem.getPartNumber(),oaitem.getPartType());
					itemVO=podao.initPurchaseOrderItemForPart(po.getOrderNumber(), oaitem.getOriginalOrderItem(),partPk,oaitem.getQty());
					
				} catch (Exception e) {
					logger.error("add Purchase order item hapen error:"+e);
					itemVO = new PurchaseOrderItemVO();
					itemVO.setPk(new PurchaseOrderItemPK(po.getOrderNumber(),oaitem.getOriginalOrderItem()));
					itemVO.setPartNumber(oaitem.getPartNumber());
					itemVO.setPartType(oaitem.getPartType());
				}
				itemVO.setDescription(oaitem.getOriginalPartDesc());
				itemVO.setQuantityOrdered(oaitem.getQty());
				itemVO.setCostPerUnit(oaitem.getAvgCost());
				itemVO.setDiscount(oaitem.getDiscount());
				itemVO.setTaxRate(oaitem.getTaxRate());
				itemVO.setDateRequired(oaitem.getStartDate());
				itemVO.setArriveDate(oaitem.getEndDate());
				itemVO.setPoUnitQty(oaitem.getPoQty());
				itemVO.setPoUnit(oaitem.getPoUnit());
				itemVO.setRevision(oaitem.getRevision());
				itemVO.setDwg(oaitem.getDwg());
				itemVO.setUnit(oaitem.getUnit());
				itemVO.setShipVia(oaitem.getShipVia());
				// Overwrites the original part description set at the start of this block.
				itemVO.setDescription(oaitem.getDescription());
				itemVO.setItemComments(oaitem.getItemComments());
				itemVO.setItemPrivateNotes(oaitem.getItemPrivateNotes());
				itemVO.setMfg(oaitem.getMfg());
				itemVO.setMpn(oaitem.getMpn());
				itemVO.setOriginal(oaitem.getOriginal());
				itemVO.setApNet(oaitem.getApNet());
				itemVO.setIcrRequiredWhenReceiverNa(oaitem.isIcrRequiredWhenReceiverNa());
				itemVO.setRefDocOnes(this.transferRefdocToSet(oaitem.getReferenceDoc1()));
				itemVO.setRefDocTwoes(this.transferRefdocToSet(oaitem.getReferenceDoc2()));	
				itemVO.setCostPerUnitWithTax(oaitem.getCostPerUnitWithTax());
				poitemSet.add(itemVO);
			}
		}
		return povo;
	}

	/**
	 * Same replay for disassemble work orders; UPDATE also overwrites part source after the
	 * MfgStatus check, and both UPDATE and ADD take the ship quantity from the approval's PO
	 * quantity.
	 */
	private DisassembleWorkOrderVO getDisassembleWorkOrderWithChanged() throws DBAccessException{
		DisassembleWorkOrderDao dwodao=new DisassembleWorkOrderDao(getAccount());
		DisassembleWorkOrderVO dwovo=dwodao.getDisassembleWorkOrderVOByDwo(po.getOrderNumber());
		Set<DisassembleWorkOrderItemVO> dwoitemSet=dwovo.getDisassembleWorkOrderItem();
		Iterator<DisassembleWorkOrderItemVO> dwoitemIt=dwoitemSet.iterator();
		Map<DisassembleWorkOrderItemPK,DisassembleWorkOrderItemVO> originalPartMap=new HashMap<DisassembleWorkOrderItemPK,DisassembleWorkOrderItemVO>();
		Set<OrderApprovalItems> oaitemSet=po.getItems();
		Iterator<OrderApprovalItems> oaitemIt =oaitemSet.iterator();
		while(dwoitemIt.hasNext())
		{
			DisassembleWorkOrderItemVO itemVO=dwoitemIt.next();
			originalPartMap.put(itemVO.getPk(), itemVO);
		}
		for(OrderApprovalItems oaitem:oaitemSet)
		{
			DisassembleWorkOrderItemPK dwoitemPK=new DisassembleWorkOrderItemPK(po.getOrderNumber(),oaitem.getOriginalOrderItem());
			if(oaitem.getAction().equals("UPDATE"))
			{
				if(originalPartMap.containsKey(dwoitemPK))
				{
					DisassembleWorkOrderItemVO itemVO=originalPartMap.get(dwoitemPK);
					// 若零件号、零件类型或零件来源发生变化，则重置MfgStatus
					if (!itemVO.getPartNumber().equalsIgnoreCase(oaitem.getPartNumber())
							|| !itemVO.getPartType().equalsIgnoreCase(oaitem.getPartType())
							|| !itemVO.getPartFrom().equalsIgnoreCase(oaitem.getPartFrom())) {
						itemVO.setMfgStatus("NOT SETUP");
						
					}
					itemVO.setPartNumber(oaitem.getPartNumber());
					itemVO.setPartType(oaitem.getPartType());
					itemVO.setDescription(oaitem.getOriginalPartDesc());//更新old partDesc
					itemVO.setQuantity(oaitem.getQty());
					itemVO.setQuantityShip(oaitem.getPoQty());
					itemVO.setCostPerUnit(oaitem.getAvgCost());
					itemVO.setDiscount(oaitem.getDiscount());
					itemVO.setTaxRate(oaitem.getTaxRate());
					itemVO.setStartDate(oaitem.getStartDate());
					itemVO.setDateRequired(oaitem.getEndDate());
					itemVO.setExtendPrice(oaitem.getExtendPrice());
					itemVO.setPartFrom(oaitem.getPartFrom());
				}
			}
			else if(oaitem.getAction().equals("DELETE"))
			{
				if(originalPartMap.containsKey(dwoitemPK))
				{
					DisassembleWorkOrderItemVO itemVO=originalPartMap.get(dwoitemPK);
					dwoitemSet.remove(itemVO);
				}
			}
			else if(oaitem.getAction().equals("ADD"))
			{
				DisassembleWorkOrderItemVO itemVO=null;
				try {
					PartPK partPk	= new PartPK(oaitem.getPartNumber(),oaitem.getPartType());
					// The last argument is passed as an empty string rather than null.
					itemVO=dwodao.initDisassembleWorkOrderItem(po.getOrderNumber(),oaitem.getOriginalOrderItem(), partPk, oaitem.getQty(), oaitem.getPartFrom(),"");
					
				} catch (Exception e) {
					logger.error("add Purchase order item hapen error:"+e);
					itemVO = new DisassembleWorkOrderItemVO();
					itemVO.setPk(new DisassembleWorkOrderItemPK(po.getOrderNumber(),oaitem.getOriginalOrderItem()));
					itemVO.setPartNumber(oaitem.getPartNumber());
					itemVO.setPartType(oaitem.getPartType());
				}
				itemVO.setDescription(oaitem.getOriginalPartDesc());
				itemVO.setQuantity(oaitem.getQty());
				itemVO.setQuantityShip(oaitem.getPoQty());
				itemVO.setCostPerUnit(oaitem.getAvgCost());
				itemVO.setDiscount(oaitem.getDiscount());
				itemVO.setTaxRate(oaitem.getTaxRate());
				itemVO.setStartDate(oaitem.getStartDate());
				itemVO.setDateRequired(oaitem.getEndDate());
				itemVO.setRevision(oaitem.getRevision());
				itemVO.setDwg(oaitem.getDwg());
				itemVO.setUnit(oaitem.getUnit());
				itemVO.setShipVia(oaitem.getShipVia());
				// Overwrites the original part description set at the start of this block.
				itemVO.setDescription(oaitem.getDescription());
				itemVO.setDisassembleWorkOrderItemComments(oaitem.getItemComments());
				itemVO.setDisassembleWorkOrderItemPrivateNotes(oaitem.getItemPrivateNotes());
				itemVO.setOriginal(oaitem.getOriginal());
				itemVO.setExtendPrice(oaitem.getExtendPrice());
				dwoitemSet.add(itemVO);
			}
		}
		return dwovo;
	}

	/**
	 * Returns the merged order only in preview mode; a real run returns null after saving.
	 */
	@Override
	public Object execute() throws BizException {

		try {
			if (isPreviewOrder == true) {
				return vo;
			}
			if ("WorkOrder".equals(po.getOrderType())) {
				// Each branch wraps the merged VO from the constructor; the cast matches the type
				// chosen there from the same order type.
				execute = new UpdateWorkOrderExecuter((WorkOrderVO) vo, true,this.getAccount());
			} else if ("SalesOrder".equals(po.getOrderType())) {
				execute = new UpdateSalesOrderExecuter((SalesOrderVO) vo, true,this.getAccount());
			} else if ("PurchaseOrder".equals(po.getOrderType())) {
				execute = new UpdatePurchaseOrderExecuter((PurchaseOrderVO) vo, true,this.getAccount());
			} else if ("DisassembleWorkOrder".equals(po.getOrderType())) {
				execute = new UpdateDisassembleWorkOrderExecuter((DisassembleWorkOrderVO) vo, true,this.getAccount());
			}
			execute.execute();
			// Runs only after the update executer returns normally, so a failed save leaves the
			// approval unmarked.
			dao.ApprovalOrderChangeByPk(pk, description, true);
		} catch (DBAccessException ex) {			
			logger.error(ex);
			throw new BizException(ex);
		}
		return null;
	}
	
	/**
	 * Parses entries separated by ";" into reference documents, where each entry holds five
	 * comma-separated fields: four order and item values, then a quantity. Entries with any other
	 * field count are dropped. For example, an empty input splits into one empty entry with one
	 * field and gives an empty set.
	 */
	private Set<RefdocVO> transferRefdocToSet(String refStr){
		Set<RefdocVO> refdocsSet = new HashSet<RefdocVO>();
		Object[] refdocs = refStr.split(";");

		for (int i = 0; i < refdocs.length; i++) {
			Object ref = refdocs[i];
			if (ref != null) {
				String refdocStr = (String) ref;
				Object[] refdocItems = refdocStr.split(",");
				// String.split drops trailing empty strings, so an entry with an empty quantity,
				// such as "a,b,c,d,", splits into four parts and is skipped.
				if (refdocItems.length == 5) {
					RefdocVO refvo = new RefdocVO();
					refvo.setForderNumber(refdocItems[0] != null ? refdocItems[0].toString() : "");
					refvo.setFitemNumber(refdocItems[1] != null ? refdocItems[1].toString() : "");
					refvo.setTorderNumber(refdocItems[2] != null ? refdocItems[2].toString() : "");
					refvo.setTitemNumber(refdocItems[3] != null ? refdocItems[3].toString() : "");
					// The quantity is built from the text that BB2Util.getStringNumber returns for
					// the fifth field, and falls back to zero when that field is empty.
					refvo.setQty(refdocItems[4] != null && !"".equals(refdocItems[4]) ? new BigDecimal(BB2Util.getStringNumber(refdocItems[4].toString())) : BigDecimal.ZERO);
					refdocsSet.add(refvo);

				}
			}
		}
		
		return refdocsSet;
	}
}
