/*
 * Issues one part to an item of a disassemble work order, or returns it when the total issued
 * quantity is negative. The constructor does all validation: it registers checkers, loads the
 * order and its item, and rejects an order that is not open, a part that differs from the item, an
 * over-issue or an over-return. It also prunes empty detail lines from the agent. execute then
 * reuses the loaded item: it builds the reference document, writes an issue record and inventory
 * movement for each detail line, adds the total to the item's shipped quantity, and adjusts the
 * part's demand, usage and WIP figures. The agent's detail list is shared state, because pruning
 * during construction decides which lines execute processes.
 */
package bb.biz.war.executer;

import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.dao.LogTrackingDao;
import bb.access.dao.PartDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.po.DisassembleWorkOrder;
import bb.access.po.DisassembleWorkOrderIssue;
import bb.access.po.DisassembleWorkOrderItem;
import bb.access.po.LogInventory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.wo.checker.DisassembleWorkOrderExistChecker;
import bb.biz.wo.checker.DisassembleWorkOrderItemExistChecker;
import bb.biz.wo.executer.ServerOrderUtil;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.IssueItemAgent;
import bb.common.IssueItemDetailAgent;
import bb.common.PartInQAAgent;
import bb.common.PartPK;
import bb.common.ReceiverItemTrackingLogAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 出库一个部件到拆解工单
 */
public class IssuePartsToDisassembleWorkOrderExecuter extends Executer {
	// 出库一个部件到拆解工单
	private IssueItemAgent agent = null;

	// 拆解工单Po
	private DisassembleWorkOrder woPO = null;

	// 拆解工单Dao
	private DisassembleWorkOrderDao dao = null;

	// 拆解工单项目Po
	private DisassembleWorkOrderItem item = null;

	// 引用文档
	private String refdoc1 = null;

	// 出货DAO
	private WareHouseShippingDao shipDao = null;
	// 出库工作单号
	private Integer orderNumber = null;

	public IssuePartsToDisassembleWorkOrderExecuter(IssueItemAgent agent, Integer orderNumber, BB2Account account)
			throws BizException {
		super(account);
		this.agent = agent;
		this.orderNumber = orderNumber;
		dao = new DisassembleWorkOrderDao(account);
		shipDao = new WareHouseShippingDao(account);
		checkData();

	}

	/**
	 * 检核传入的数据
	 * 
	 * @throws BizException
	 */
	private void checkData() throws BizException {
		try {
			// 关联拆解工单号
			String dwoNumber = agent.getOrderPk().getOrderNumber();
			String dwoItemNumber = agent.getOrderPk().getItemNumber();
			DisassembleWorkOrderItemPK itemPK = new DisassembleWorkOrderItemPK(dwoNumber, dwoItemNumber);

			append(new NotNullChecker("ISSUE_AGENT", agent));
			// 检查拆解工单存在
			append(new DisassembleWorkOrderExistChecker("DISASSEMBLE_WORK_ORDER", dwoNumber));
			// 检查拆解工单项目存在
			append(new DisassembleWorkOrderItemExistChecker("DISASSEMBLE_WORK_ORDER_ITEM", itemPK));
			// 检核部件识别码是否存在
			append(new NotNullChecker("PART_IDENTIFIER", agent.getPartPk()));
			PartPK partPk = agent.getPartPk();
			String partFrom = agent.getPartFrom();
			// Part-level checks for the agent are delegated to ServerOrderUtil, with this executer
			// passed as the collector.
			ServerOrderUtil.checkItemPart(agent, partPk, partFrom, this);

			// The order and item are kept in fields, because execute and its helpers work on this
			// same item instance.
			this.woPO = dao.getDisassembleWorkOrderByDwo(dwoNumber);
			this.item = dao.getDisassembleWorkOrderItemPoById(itemPK);
			
			
			// Only an order whose status is exactly "OPEN" (case-sensitive) accepts issues or
			// returns.
			if (!"OPEN".equals(this.woPO.getStatus())) {
				throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM_ISSUE", BIZReason.DISASSEMBLE_WORK_ORDER_NOT_OPEN, dwoNumber);
			}

			
			// 检査拆解工单项目与部件还原信息是否一样
			BB2Part itemPart = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
			// The item's part number, type and source must equal the agent's, compared through
			// BB2Part equality.
			BB2Part agentPart = new BB2Part(agent.getPartPk(), agent.getPartFrom());
			if (!itemPart.equals(agentPart)) {
				throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM_ISSUE", BIZReason.NOT_MATCH_PART_WiTH_WORK_ORDER_ITEM);
			}

			// 检査出库的料件数量不能大于拆解工单项目数量
			BigDecimal totalIssueQty = agent.getTotalIssuedQty();
			BigDecimal qtyTotlaShip = this.item.getQuantityShip(); // 取得发货住
																	// 单项目数量
			qtyTotlaShip = qtyTotlaShip.add(totalIssueQty);
			// The new shipped total may not exceed the ordered quantity. With quantity 10, already
			// shipped 6 and an issue of 5, the total is 11 and 10 - 11 < 0, so the issue is
			// refused; an issue of 4 reaches exactly 10 and passes.
			if (item.getQuantity().subtract(qtyTotlaShip).compareTo(BigDecimal.ZERO) < 0) {
				throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM_ISSUE", BIZReason.SHIP_QTY_IS_OVER_THAN_DWO_ITEM_ORDERED);
			}
			// A negative total is a return, and it may not bring the shipped total below the
			// largest quantity already received back for this item. With shipped 6, received 4 and
			// a return of -3, the new total 3 is below 4, so it fails and reports 6 - 4 = 2 as
			// "-2", the most that can be returned.
			if (totalIssueQty.compareTo(BigDecimal.ZERO) < 0) { // 退库
				BigDecimal maxReceivedQty = dao.getMaxReceiverQtyOfDWOI(item.getPk());
				if (qtyTotlaShip.compareTo(maxReceivedQty) < 0) {
					BigDecimal maxCanRetuenQty = item.getQuantityShip().subtract(maxReceivedQty);
					throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM_ISSUE", BIZReason.DWO_ITEM_RETURN_QTY_IS_OVER,
							new String[] { item.getPk().getDisassembleWorkOrderItemNumber(), maxCanRetuenQty.negate().toString() });
				}
			}

			// 检核数据
			for (Iterator<IssueItemDetailAgent> it = agent.getIssueItemDetails().iterator(); it.hasNext();) {
				IssueItemDetailAgent detail = it.next();
				// A line with a null or blank source, or a null or zero quantity, is removed from
				// the agent's own list, so later steps, including execute, never see it.
				if (detail == null || detail.getIssuedFrom() == null || "".equals(detail.getIssuedFrom().trim())
						|| detail.getIssuedQty() == null || detail.getIssuedQty().compareTo(BigDecimal.ZERO) == 0) {
					it.remove();
					continue;
				}
				checkDetailAgent(detail);
			}
		} catch (DBAccessException ex) {
			// Database failures during validation surface as BizException.
			throw new BizException(ex);
		}

	}

	private void checkDetailAgent(IssueItemDetailAgent detail) throws BizException {
		// Only warehouse lines get further checks here, matched case-insensitively after trimming;
		// quality lines pass without them.
		if ("WAREHOUSE".equalsIgnoreCase(detail.getIssuedFrom().trim())) {
			ServerOrderUtil.checkItemLocate(detail, detail.getLocate(), this);
			BB2Part part = new BB2Part(agent.getPartPk(), agent.getPartFrom());
			// On-hand stock at the line's location must cover this line's quantity.
			ServerOrderUtil.checkShipLocationOnhand(part, detail.getIssuedQty(), detail.getLocate(), this);
			// Tracking quantities are checked against totals summed over all of the agent's detail
			// lines, rebuilt for each warehouse line.
			ServerWarehouseUtil.checkTrackingShipQty(part, getTrackingsMap(), getAccount());
		}
	}

	/**
	 * Adds each tracking entry of one line into the shared map, summing by tracking number:
	 * entries T1=2 and T1=3 give T1=5. A line with no tracking log adds nothing.
	 */
	private void getTrackingsMap(IssueItemDetailAgent detail, Map<String, BigDecimal> trackingMap) {
		if (detail.getTrackingLog() == null) {
			return;
		}
		for (ReceiverItemTrackingLogAgent tracking : detail.getTrackingLog()) {
			BigDecimal qty = tracking.getQty();
			if (trackingMap.get(tracking.getTrackingNumber()) != null) {
				qty = qty.add(trackingMap.get(tracking.getTrackingNumber()));
			}
			trackingMap.put(tracking.getTrackingNumber(), qty);
		}

	}

	/**
	 * Returns a new map on every call, empty when the agent has no detail lines.
	 */
	private Map getTrackingsMap() {
		Map<String, BigDecimal> trackingMap = new HashMap<String, BigDecimal>();

		if (agent != null && !agent.getIssueItemDetails().isEmpty()) {
			for (IssueItemDetailAgent detail : agent.getIssueItemDetails()) {
				getTrackingsMap(detail, trackingMap);
			}
		}

		return trackingMap;
	}

	private Map getLocatoinsMap() {
		Map map = new LinkedHashMap();
		if (agent != null && !agent.getIssueItemDetails().isEmpty()) {
			for (IssueItemDetailAgent detail : agent.getIssueItemDetails()) {
				String location = detail.getLocate();
				if (location == null) {
					location = "";
				}
				BigDecimal qty = detail.getIssuedQty();
				BigDecimal orgQty = (BigDecimal) map.get(location);
				if (orgQty == null) {
					orgQty = BigDecimal.ZERO;
				}
				qty = qty.add(orgQty);
				map.put(location, qty);
			}
		}

		return map;
	}

	@Override
	public Object execute() throws BizException {
		// refdoc1 is the order number, a dot and the item number, so order D100 item 2 gives
		// "D100.2". It must be set first, because every inventory and tracking log written below
		// cites it.
		try {
			// 引用文档
			this.refdoc1 = item.getPk().getDisassembleWorkOrderNumber() + "." + item.getPk().getDisassembleWorkOrderItemNumber();

			// 新增部件出库
			addPartIssues();
			// 更新拆解工单
			updateDisassembleWorkOrderItem();
			// 更新部件预计及WIP数量
			updatePartOnDemandAndWipQty();
		}
		catch (DBAccessException e) {
			throw new BizException(e);
		}

		// Callers get no result object; the work is the persisted changes.
		return null;
	}

	private void addPartIssues() throws DBAccessException {
		for (Iterator<IssueItemDetailAgent> it = agent.getIssueItemDetails().iterator(); it.hasNext();) {
			IssueItemDetailAgent detail = it.next();
			// Null lines are skipped here; empty lines were already pruned in checkData.
			if (detail == null) {
				continue;
			}

			addPartIssue(detail);
		}
	}

	private void addPartIssue(IssueItemDetailAgent detail) throws DBAccessException {

		PartPK partPk = agent.getPartPk();
		String partFrom = agent.getPartFrom();
		BB2Part part = new BB2Part(agent.getPartPk(), agent.getPartFrom());
		// The inventory log is created before any stock moves for this line.
		LogInventory log = CommonUtil.getNewInstanceOfLogInventory(part, this.getLegalName(), refdoc1, this.getSystem());
		 if("WAREHOUSE".equalsIgnoreCase(detail.getIssuedFrom().trim())){
			 String locate = detail.getLocate();
			 log.setLocation(locate);
			 BigDecimal qty = detail.getIssuedQty();
			 BigDecimal avgCost = log.getOldCost();
			 // A positive quantity takes stock off the location. A negative quantity is a return:
			 // its absolute amount is received back at the item's unit cost, and that cost also
			 // prices the issue record. Zero does not reach here after pruning.
			 if (qty.compareTo(BigDecimal.ZERO) >= 0){
			        CommonUtil.subtractOnHandQtyOfPart(partPk, partFrom, qty, locate, this.getSystem());
			 }			 
			 else {
				 avgCost = this.item.getCostPerUnit();
				 // return part back
				 CommonUtil.receiveToWareHouse(partPk, partFrom, qty.negate(), avgCost, locate, this.getSystem());
			 }
			 DisassembleWorkOrderIssue issuedPo = new DisassembleWorkOrderIssue();
			 
			 
			 issuedPo.setPartNumber(partPk.getPartNumber());
			 issuedPo.setPartType(partPk.getPartType());
			 issuedPo.setPartFrom(partFrom);
			 issuedPo.setDescription(this.item.getDescription());
			 issuedPo.setUnit(this.item.getPartUnit());
			 issuedPo.setQtyShip(detail.getIssuedQty());
			 issuedPo.setDateMade(new Date());
			 // Costs scale with the signed quantity, so a return of -2 at unit cost 5 records a
			 // cost of -10. The standard unit cost is fetched twice, once for the total and once
			 // per unit.
			 issuedPo.setCost(avgCost.multiply(detail.getIssuedQty()));
			 issuedPo.setStdCost(CommonUtil.getStdCost(partPk.getPartNumber(), partPk.getPartType(), partFrom, this.getSystem()).multiply(detail.getIssuedQty()));
			 issuedPo.setDwoisCost(avgCost);
			 issuedPo.setDwoisStdCost(CommonUtil.getStdCost(partPk.getPartNumber(), partPk.getPartType(), partFrom, this.getSystem()));
			 issuedPo.setSerial(this.agent.getSerial());
			 issuedPo.setLot(this.agent.getLot());
			 issuedPo.setDisassembleWorkOrderNumber(this.item.getPk().getDisassembleWorkOrderNumber());
			 issuedPo.setDisassembleWorkOrderItemNumber(this.item.getPk().getDisassembleWorkOrderItemNumber());
			 issuedPo.setPicker(this.getLegalName());
			 PartDao partDao = new PartDao(this.getAccount());
			 // The part's revision is looked up for each line through a new PartDao.
			 String revision = partDao.getPartByPk(partPk).getRevision();
			 // Revision 
			 issuedPo.setRevision(revision);
			 
			 
			 
			 // Location
			 HashMap<String,BigDecimal> locations = new HashMap<String,BigDecimal>();
			 // The issue carries only this line's location and quantity; no trackings are passed
			 // to the merge.
			 locations.put(detail.getLocate(), detail.getIssuedQty());
			 ServerWarehouseUtil.mergeItemLocationsAndTrackings(issuedPo, locations,null); 
			 

			 shipDao.addDisassembleWorkOrderIssue(issuedPo);
			 // 检查是否启动tracking
			 if(CommonUtil.isEnableTracking(partPk, partFrom, this.getSystem())){
				 HashMap trackings = new HashMap();
				 LogTrackingDao logTrackingDao = new LogTrackingDao(this.getAccount());
				 for (ReceiverItemTrackingLogAgent trackingLogAgent : detail.getTrackingLog()) {
					 logTrackingDao.saveLogTrackingWhenIssuingDWO(partPk.getPartNumber(), partPk.getPartType(),
								trackingLogAgent.getQty(), trackingLogAgent.getTrackingNumber(), refdoc1, refdoc1);
					 trackings.put(trackingLogAgent.getTrackingNumber(), trackingLogAgent.getQty());
						
				}
				 // Tracking
				 issuedPo.setTrackings(trackings);
				
	 		}
			 
			// For a positive quantity, the inventory log gets the quantity and old cost in its
			// second and fourth positions; otherwise they go in the first and third, and the other
			// pair stays zero.
			if (detail.getIssuedQty().compareTo(BigDecimal.ZERO) > 0) {
				CommonUtil.saveLogInventory(log, BigDecimal.ZERO, detail.getIssuedQty(), BigDecimal.ZERO, log.getOldCost(), refdoc1, this.getSystem());
			} else {
				CommonUtil.saveLogInventory(log, detail.getIssuedQty(), BigDecimal.ZERO, log.getOldCost(), BigDecimal.ZERO, refdoc1, this.getSystem());
			}
		}
		// A line whose source is neither warehouse nor quality writes nothing.
		if ("QUALITY".equalsIgnoreCase(detail.getIssuedFrom().trim())) {
			// detail.getLocate()=Quality id
			BigDecimal qty = detail.getIssuedQty();
			// This local agent shadows the field; it ships the quantity out of the quality record
			// named by the line's locate value.
			PartInQAAgent agent = new PartInQAAgent();
			agent.setPart(new BB2Part(partPk, partFrom));
			agent.setQty(qty);
			agent.setReceivedFrom(detail.getLocate());
			CommonUtil.shipFromQuality(agent, getAccount());
		}

	}

	/**
	 * The item's shipped quantity moves by the agent's total, downward for returns, and the item
	 * is marked RUN in either case.
	 */
	private void updateDisassembleWorkOrderItem() throws BizException {
		try {
			BigDecimal totalIssuedQty = agent.getTotalIssuedQty();
			this.item.setQuantityShip(this.item.getQuantityShip().add(totalIssuedQty));
			// 拆解工单料件开始Run
			item.setMfgStatus("RUN");

			dao.updateDisassembleWorkOrderItemPo(this.item);
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	private void updatePartOnDemandAndWipQty() throws BizException {
		try {
			BigDecimal totalIssuedQty = agent.getTotalIssuedQty();

			PartPK partPk = agent.getPartPk();
			String partFrom = agent.getPartFrom();
			BB2Part part = new BB2Part(partPk, partFrom);
			// Demand, last date, usage and WIP are updated only for a non-null, non-zero total; a
			// negative total from a return goes unchanged into the demand subtraction.
			if (totalIssuedQty != null && !(totalIssuedQty.compareTo(BigDecimal.ZERO) == 0)) {
				CommonUtil.subtractOnDemandQtyOfPart(partPk, partFrom, totalIssuedQty, this.getSystem());
				CommonUtil.resetLastDate(part, getAccount(), true);
				CommonUtil.recountUsage(part, getAccount());
				CommonUtil.updateInWIPQtyOfPart(new BB2Part(partPk, partFrom), this.getSystem());
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

}
