/*
 * Receives the open lines of a purchase order in one pass and writes a single receiver document
 * for it. Before stocking the warehouse, it can fill waiting demand on sales orders or work
 * orders. The constructor registers input checkers and filters and rejects wrong warehouses,
 * non-open orders, held orders and lines whose quantities or inspection reports do not fit. It
 * keeps the agent only when a receive-all flag is set, so execute returns null otherwise. Values
 * flow from constructor to execute through fields: the loaded demands, the report number and,
 * inside execute, the exchange rate and per-order shipper and issue numbering maps.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.InspectionConformanceReportItem;
import bb.access.po.LogInventory;
import bb.access.po.PartInventory;
import bb.access.po.PartOnhandCost;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.access.po.PurchaseOrderItemManufacturer;
import bb.access.po.Receiver;
import bb.access.po.Refdoc;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.man.mpur.checker.IsMPurchaseOrderExistChecker;
import bb.biz.pur.checker.IsPurchaseOrderExistChecker;
import bb.biz.qua.executer.ServerQualityUtil;
import bb.biz.war.checker.NewPoReceiverNumberFilter;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.OrderDemandForReceiverResult;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemPK;
import bb.common.ReceiverItemManufacturerPK;
import bb.common.ReceiverItemManufacturerVO;
import bb.common.ReceiverItemPK;
import bb.common.ReceiverItemVO;
import bb.common.ReceiverShipAgent;
import bb.common.ReceiverVO;
import bb.common.SalesOrderItemPK;
import bb.common.ToolBasicInfo;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Construction must come first because it loads the demand map and records the agent that execute
 * depends on.
 */
public class MakePurchaseOrderReceiverAndShippExecuter extends Executer {
	private Logger logger = Logger.getLogger(MakePurchaseOrderReceiverAndShippExecuter.class);

	private WareHouseReceiverDao dao = null;
	private PurchaseOrderDao purDao = null;

	/**
	 * Legal name of the current account user, stamped as receivedBy and lastChangeUser on the
	 * receiver and its lines.
	 */
	private String trueName = "";
	private String purNumber = "";
	/**
	 * Stays null unless one of the three receive-all flags is true, which makes execute a no-op.
	 */
	private ReceiverShipAgent agent = null;
	/**
	 * Set in execute before generateReceiverFor copies it into the receiver header; falls back to
	 * one when no usable rate is found.
	 */
	private BigDecimal exchange = BigDecimal.ZERO;
	/**
	 * One part-issued order number per work order item, allocated lazily from shippingDao so that
	 * several PO lines feeding the same work order item share it.
	 */
	private Map <WorkOrderItemPK, Integer> orderNumberMap = new HashMap<WorkOrderItemPK, Integer>();
	/**
	 * Running issue-line counter per work order item; the first issue gets 1, the next 2, and so
	 * on.
	 */
	private Map <WorkOrderItemPK, Short> itemNumberMap = new HashMap<WorkOrderItemPK, Short>();
	private WareHouseShippingDao shippingDao = null;
	/**
	 * Maps an upper-cased sales order number to its shipper number. It is seeded from the agent's
	 * shipper for the PO line and then replaced by the number receiveToSalesOrderItem returns, so
	 * later lines for that sales order reuse it.
	 */
	private Hashtable <String, String> shASso = new Hashtable<String, String>();
	/**
	 * Demands per PO line, filled by the constructor only when the sales order or work order flag
	 * is set; otherwise it stays empty.
	 */
	Map<PurchaseOrderItemPK, Collection<OrderDemandForReceiverResult>> demands = new HashMap<PurchaseOrderItemPK, Collection<OrderDemandForReceiverResult>>();
	/**
	 * Report number of the last line checked by checkIR, used in execute when a line's own report
	 * cannot be found.
	 */
	private String icrNumber = "";

	public MakePurchaseOrderReceiverAndShippExecuter(ReceiverShipAgent agent, BB2Account account) throws BizException {
		setAccount(account);
		dao = new WareHouseReceiverDao(getAccount());
		purDao = new PurchaseOrderDao(getAccount());
		shippingDao = new WareHouseShippingDao(getAccount());
		trueName = getLegalName();

		// Registered with the inherited append chain: the agent must not be null, and order number
		// and vendor invoice are upper-cased through their setters.
		append(new NotNullChecker("RECEIVER_SHIP_AGENT", agent))
		.append(new ToUpcaseTextFilter(agent, "ORDER_NUMBER", "setOrderNumber", agent.getOrderNumber()))
		.append(new ToUpcaseTextFilter(agent, "VENDOR_INVOICE", "setVendorInvoice", agent.getVendorInvoice()));

		// Order numbers starting with MP are checked as manufacturing purchase orders; every other
		// number is checked as a regular purchase order.
		if (agent.getOrderNumber().startsWith("MP"))
			append(new IsMPurchaseOrderExistChecker("PURCHASE_ORDER", agent.getOrderNumber()));
		else
			append(new IsPurchaseOrderExistChecker("PURCHASE_ORDER", agent.getOrderNumber()));

		// Warehouse is defaulted, upper-cased and then checked for existence, in that registered
		// order.
		append(new DefaultPartFromFilter(agent, "WAREHOUSE", "setWareHouse", agent.getWareHouse()))
		.append(new ToUpcaseTextFilter(agent, "WAREHOUSE", "setWareHouse", agent.getWareHouse()))
		.append(new PartFromExistChecker("WAREHOUSE", agent.getWareHouse()));

		String partFrom = agent.getWareHouse();

		purNumber = agent.getOrderNumber();

		// A P order may not go to the TOOL ROOM and an MP order may not go to INVENTORY; MP does
		// not start with P, so the two tests never overlap. Example: P1001 with tool room is
		// rejected here.
		if (
				(purNumber.startsWith("P") && partFrom.equalsIgnoreCase("TOOL ROOM")) ||
				(purNumber.startsWith("MP") && partFrom.equalsIgnoreCase("INVENTORY"))
		) {
			throw new BizException("RECEIVER", BIZReason.RECEIVE_TO_WRONG_WAREHOUSE);
		}

		/**********校验订单*********/
		try {
			// Only an order whose status equals OPEN, ignoring case, can be received; a database
			// failure is wrapped as a BizException.
			String purStatus = purDao.getPurchaseOrderStatus(purNumber);
			if (!purStatus.equalsIgnoreCase("OPEN"))
				throw new BizException("PURCHASE_ORDER", BIZReason.CAN_NOT_BE_RECEIVED);
		} catch (DBAccessException ex1) {
			throw new BizException(ex1);
		}
		/*****************/
		if ((agent.getReceiveAll() != null && agent.getReceiveAll() == true)
				|| (agent.getReceiveAllSo() != null && agent.getReceiveAllSo() == true)
				|| (agent.getReceiveAllWo() != null && agent.getReceiveAllWo() == true)){
			this.agent = agent;

			try {
				boolean receiveAllSo = false;
				boolean receiveAllWo = false;
				if (agent.getReceiveAllSo() != null && agent.getReceiveAllSo() == true) {
					receiveAllSo = true;
				}
				if (agent.getReceiveAllWo() != null && agent.getReceiveAllWo() == true) {
					receiveAllWo = true;
				}

				// Plain receive-all does not load demand, so demands stays empty and all remaining
				// quantity goes to the warehouse.
				if (receiveAllSo || receiveAllWo){
					demands = purDao.getOrderDemandForReceiverResult(purNumber);
				}

				//订单内容
				PurchaseOrder poVo = purDao.getPurchaseOrderPoByPoNumber(purNumber);
				if (poVo == null) {
					throw new BizException("PURCHASE_ORDER", BIZReason.PURCHASE_ORDER_NOT_EXIST, purNumber);
				} else if (poVo.isHold()) {
					throw new BizException("PURCHASE_ORDER", BIZReason.ORDER_IS_HOLD, purNumber);
				}

				//检查订单行的IR和接收数量
				checkPOItemsQty(poVo);
			} catch (DBAccessException e) {
				// Database errors become FIND_DB_ERROR, while business errors from the checks pass
				// through unchanged.
				throw new BizException("PURCHASE_ORDER", BIZReason.FIND_DB_ERROR);
			} catch (BizException e) {
				throw e;
			}
		}
	}

	@Override
	public Object execute() throws BizException {
		if (agent == null) {
			return null;
		}

		try {
			//订单内容
			PurchaseOrder poVo = purDao.getPurchaseOrderPoByPoNumber(purNumber);
			if (poVo == null) {
				throw new BizException("PURCHASE_ORDER", BIZReason.PURCHASE_ORDER_NOT_EXIST, purNumber);
			} else if (poVo.isHold()) {
				throw new BizException("PURCHASE_ORDER", BIZReason.ORDER_IS_HOLD, purNumber);
			}

			// An order without lines produces no receiver and returns null.
			if (poVo.getPurchaseOrderItem() == null || poVo.getPurchaseOrderItem().size() == 0) {
				return null;
			}

			//是否需要接收
			boolean isReceiveItem = false;

			// With only the sales or work order flag set and no demand found, there is nothing to
			// receive.
			if ( ( demands.size() != 0 ) ||
					(agent.getReceiveAll() != null && agent.getReceiveAll()) ) {
				isReceiveItem = true;
			}

			if (!isReceiveItem) {
				return null;
			}

			// Rates that are missing, zero or negative are replaced by one, so a blank currency or
			// an unknown rate costs lines at their PO price.
			exchange = BigDecimal.ONE;
			String currency = poVo.getCurrency();

			if (currency != null && !currency.trim().equals("")) {
				exchange = CommonUtil.getCurrencyExchangeRate(new Date(), currency, getAccount());
			}

			if (exchange == null || exchange.compareTo(BigDecimal.ZERO) <= 0) {
				exchange = BigDecimal .ONE;
			}

			// Must follow the exchange calculation because the header copies the exchange field.
			ReceiverVO vo = generateReceiverFor(poVo);

			// Registers a filter that sets the receiver number through setReceiverNumber; that
			// number is later used in log references and report links.
			append(new NewPoReceiverNumberFilter(vo, "RECEIVER_NUMBER", "setReceiverNumber", vo.getReceiverNumber()));

			// Per-line totals: available is ordered minus already received, act is what this pass
			// receives, and remain is available minus act.
			BigDecimal totRec_aval = null;
			BigDecimal totRec_act = null;
			BigDecimal totRemain = null;

			// Receiver lines built in this pass; if it ends empty no receiver is saved.
			Set recItems = new HashSet();

			Iterator it = poVo.getPurchaseOrderItem().iterator();

			while (it.hasNext()) {
				Object obj = it.next();

				if (obj == null) {
					continue;
				}

				PurchaseOrderItem itemVO = (PurchaseOrderItem) obj;

				// Blank part source and type are defaulted on the PO line itself, so the defaults
				// are saved with the order by updatePurchaseOrder.
				if (itemVO.getPartFrom() == null || itemVO.getPartFrom().trim().equals("")) {
					itemVO.setPartFrom("INVENTORY");
				}

				if (itemVO.getPartType() == null || itemVO.getPartType().trim().equals("")) {
					itemVO.setPartType("P/A");
				}

				// Skips lines without a key, lines not OPEN, and fully received lines, for example
				// ordered 10 and received 10.
				if (itemVO.getPk() == null || !itemVO.getStatus().equalsIgnoreCase("OPEN") ||
						itemVO.getQuantityReceived().compareTo(itemVO.getQuantityOrdered()) >= 0) {
					continue;
				}

				boolean includePoTax = new CompanySettingsDao(getAccount()).getCompanySettings().isIncludePoTax();

				// Unit cost in receiving terms from PO price, exchange rate, tax and discount,
				// rounded to the company decimal length.
				BigDecimal cost = BB2Util.cost(itemVO.getCostPerUnit(), exchange, itemVO.getTaxRate(), itemVO
						.getDiscount(), includePoTax, CompanySettingsDao.getDecimalLength(getAccount()));

				// Example: ordered 10 and received 3 gives available 7, act 0 and remain 7.
				totRec_aval = itemVO.getQuantityOrdered().subtract(itemVO.getQuantityReceived());

				totRec_act = BigDecimal.ZERO;

				totRemain = totRec_aval.subtract(totRec_act);

				// Null when the line has no demand, which leaves only the warehouse path below.
				List<OrderDemandForReceiverResult> itemDemands = (List) demands.get(itemVO.getPk());

				PartPK partPk = new PartPK(itemVO.getPartNumber(), itemVO.getPartType());
				//key=orderNumber.itemNumber或仓位,value=qty
				Map <String, BigDecimal> locations = new HashMap<String, BigDecimal>();
				if (itemDemands != null && itemDemands.size() > 0) {
					Iterator ite = null;

					// Sales orders are served before work orders, so both passes draw from the
					// same remaining quantity in that order.
					if (Boolean.TRUE.equals(agent.getReceiveAllSo())) {
						ite = itemDemands.iterator();
						while ( ite.hasNext() && totRemain.compareTo(BigDecimal.ZERO) > 0) {
							OrderDemandForReceiverResult itemDema = (OrderDemandForReceiverResult) ite.next();
							// Only numbers starting with S but not SH count as sales orders here.
							if (!itemDema.getOrderNumber().trim().toUpperCase().startsWith("S") || itemDema.getOrderNumber().trim().toUpperCase().startsWith("SH")) {
								continue;
							}
							String logRefDoc1 = itemVO.getPk().getPurchaseOrderNumber()+"."+itemVO.getPk().getPurchaseOrderItemNumber();

							LogInventory logInventoryPo = CommonUtil.getNewInstanceOfLogInventory(new BB2Part(partPk, itemVO.getPartFrom()), getLegalName(), logRefDoc1, getSystem());

							BigDecimal qtyDem = itemDema.getDemand();

							// Issue the smaller of remaining and demand. Example: remain 7 and
							// demands 5 then 4 issue 5 and then 2, after which the loop stops at
							// zero.
							BigDecimal qtyIss = totRemain.compareTo(qtyDem) < 0 ? totRemain : qtyDem;

							if(!shASso.containsKey(itemDema.getOrderNumber().trim().toUpperCase())){
								shASso.put(itemDema.getOrderNumber().trim().toUpperCase(),agent.getShipperNumber(itemVO.getPk().getPurchaseOrderItemNumber()).trim().toUpperCase());						}

							String sh = shASso.get(itemDema.getOrderNumber().trim().toUpperCase());
							String serial = agent.getSerial(itemVO.getPk().getPurchaseOrderItemNumber());
							// Returns the shipper number used; only a non-blank result counts the
							// quantity as received and updates the shipper map.
							sh = CommonUtil.receiveToSalesOrderItem(new SalesOrderItemPK(itemDema.getOrderNumber(),  itemDema.getItemNumber()), sh, new BB2Part(partPk, itemVO.getPartFrom()), qtyIss, cost, serial, itemVO.getPk().getPurchaseOrderNumber() + "." + itemVO.getPk().getPurchaseOrderItemNumber(), null, getAccount());
							//接收到销售单 记录销售单的仓位
							locations.put(itemDema.getOrderNumber()+"."+itemDema.getItemNumber(), qtyIss);
							if(sh != null && !sh.trim().equals("")){
								totRec_act = totRec_act.add(qtyIss);

								totRemain = totRemain.subtract(qtyIss);

								shASso.put(itemDema.getOrderNumber().trim().toUpperCase(),sh.trim().toUpperCase());
							}
							String logRefDoc2 = itemDema.getOrderNumber()+"."+itemDema.getItemNumber();
							// An inventory log entry is saved for each sales order demand visited,
							// referencing the PO line and the sales order line.
							CommonUtil.saveLogInventory(logInventoryPo, qtyIss, qtyIss, cost, cost,logRefDoc2,getSystem());
						}
					}

					if (Boolean.TRUE.equals(agent.getReceiveAllWo())) {
						ite = itemDemands.iterator();
						while ( ite.hasNext() && totRemain.compareTo(BigDecimal.ZERO) > 0) {
							OrderDemandForReceiverResult itemDema = (OrderDemandForReceiverResult) ite.next();
							// Only order numbers starting with W are treated as work orders.
							if(itemDema.getOrderNumber().trim().toUpperCase().startsWith("W")){
								String logRefDoc1 = itemVO.getPk().getPurchaseOrderNumber()+"."+itemVO.getPk().getPurchaseOrderItemNumber();
								LogInventory logInventoryPo = CommonUtil.getNewInstanceOfLogInventory(new BB2Part(partPk, itemVO.getPartFrom()), getLegalName(), logRefDoc1, getSystem());
								BigDecimal qtyIss = BigDecimal.ZERO ;
								boolean isSuccess = false;
								WorkOrderItemPK itemPk = new WorkOrderItemPK(itemDema.getOrderNumber(), itemDema.getItemNumber());
								String serial = agent.getSerial(itemVO.getPk().getPurchaseOrderItemNumber());
								// For parts that fail the legal-part test, the whole remaining
								// quantity goes to the first work order demand regardless of its
								// size, which usually ends the loop.
								if(isNotLegalPart(partPk)){
									qtyIss = totRemain;
									String refDoc = itemVO.getPk().getPurchaseOrderNumber() + "." + itemVO.getPk().getPurchaseOrderItemNumber();
									logger.debug("##recNAtoWO to:["+itemPk+"] qty:"+qtyIss);
									isSuccess = recNAToWO(itemPk, refDoc, partPk, itemVO.getPartFrom(), qtyIss, cost, serial);
								}else{
									BigDecimal qtyDem = itemDema.getDemand();
									// Legal parts are capped by each demand, as in the sales order
									// pass.
									qtyIss = totRemain.compareTo(qtyDem) < 0 ? totRemain : qtyDem;
									logger.debug("##recToWO to:["+itemPk+"] qty:"+qtyIss);
									isSuccess = recToWO(itemPk, partPk, itemVO.getPartFrom(), qtyIss, cost, serial);
								}
								// The same work order item keeps one issue order number across all
								// PO lines in this run.
								Integer orderNumber = orderNumberMap.get(itemPk);
								if(orderNumber == null){
									orderNumber = shippingDao.getNextOrderNumberForPartIssued();
									orderNumberMap.put(itemPk, orderNumber);
								}
								Short itemNumber = itemNumberMap.get(itemPk);
								if(itemNumber == null){
									itemNumber = 1;
								} else {
									itemNumber++;
								}
								itemNumberMap.put(itemPk, itemNumber);
								// Looks up the existing work order issue line that matches this PO
								// reference and part before adding the issued record.
								Short woisii = (new WorkOrderDao(getAccount())).getWorkOrdetItemIssueiiByRefDoc(itemPk,logRefDoc1, new BB2Part(partPk, itemVO.getPartFrom()));
								CommonUtil.addPartIssued(woisii, orderNumber, itemNumber, logRefDoc1, itemPk, new BB2Part(partPk, itemVO.getPartFrom()), itemVO.getDescription(), qtyIss, cost, serial, "", null, getAccount());
								//WO领料反添加仓位
								locations.put(itemDema.getOrderNumber() + "." + itemDema.getItemNumber(), qtyIss);
								// Both helpers either return true or throw, so totals advance for
								// every issue that reaches this point.
								if(isSuccess){
									totRec_act = totRec_act.add(qtyIss);
									totRemain = totRemain.subtract(qtyIss);
								}
								String logRefDoc2 = itemDema.getOrderNumber()+"."+itemDema.getItemNumber();
								CommonUtil.saveLogInventory(logInventoryPo, qtyIss, qtyIss, cost, cost,logRefDoc2,getSystem());
							}
						}
					}
				}

				// Receipts into demand orders refresh the part's last activity date, with the true
				// flag.
				if(totRec_act != null && totRec_act.compareTo(BigDecimal.ZERO) > 0) {
					//更新最后发生日期
					CommonUtil.resetLastDate(new BB2Part(partPk, itemVO.getPartFrom()), getAccount(), true);
				}

				//合法料件  剩余数量接收到WareHouse
				if (!isNotLegalPart(partPk)) {
					if (Boolean.TRUE.equals(agent.getReceiveAll()) && totRemain.compareTo(BigDecimal.ZERO) > 0) {

						String logRefDoc1 = itemVO.getPk().getPurchaseOrderNumber()+"."+itemVO.getPk().getPurchaseOrderItemNumber();
						LogInventory logInventoryPo = CommonUtil.getNewInstanceOfLogInventory(new BB2Part(partPk, itemVO.getPartFrom()), getLegalName(), logRefDoc1,agent.getLocation(itemVO.getPk().getPurchaseOrderItemNumber()), getSystem());

						String location = agent.getLocation(itemVO.getPk().getPurchaseOrderItemNumber());

						//接收主仓库的部分
						CommonUtil.receiveToWareHouse(partPk, itemVO.getPartFrom(), totRemain, cost, agent.getLocation(itemVO.getPk().getPurchaseOrderItemNumber()),getSystem());
						// Example: remain 2 after demand gives act plus 2, a location entry of 2,
						// and remain 0.
						totRec_act = totRec_act.add(totRemain);
						String logRefDoc2 = vo.getReceiverNumber()+"."+itemVO.getPk().getPurchaseOrderItemNumber();
						CommonUtil.saveLogInventory(logInventoryPo, totRemain, null, cost, null,logRefDoc2,getSystem());
						locations.put(location, totRemain);
						totRemain = BigDecimal.ZERO;
					}
				}

				// Status becomes CLOSED once received reaches ordered, for example 3 plus 7
				// against 10; otherwise it stays OPEN.
				itemVO.setQuantityReceived(itemVO.getQuantityReceived().add(totRec_act));

				itemVO.setActual(new Date());
				if (itemVO.getQuantityReceived().compareTo(itemVO.getQuantityOrdered()) >= 0) {
					itemVO.setStatus("CLOSED");
				} else {
					itemVO.setStatus("OPEN");
				}

				// A line that received nothing gets no receiver line, but its actual date and
				// status are already updated above.
				if (totRec_act == null || totRec_act.compareTo(BigDecimal.ZERO) == 0) {
					continue;
				} else {
					// The demand and warehouse location map replaces the single-location map built
					// by generateReceiverItemFor whenever it has entries.
					ReceiverItemVO recItemVO = generateReceiverItemFor(itemVO, totRec_act);
					if(!locations.isEmpty()){
						recItemVO.setLocations(locations);
					}
					//update OnOrderQty
					CommonUtil.subtractOnOrderQtyOfPart(partPk, itemVO.getPartFrom(), totRec_act, getSystem());

					if(totRec_act != null && totRec_act.compareTo(BigDecimal.ZERO) > 0) {
						//更新最后发生日期
						CommonUtil.resetLastDate(new BB2Part(partPk, itemVO.getPartFrom()), getAccount(), false);
					}

					recItems.add(recItemVO);
					// An NA part uses the line's own report flag instead of the part rule,
					// matching checkPOItemQty and checkIR.
					boolean icrReq = ServerQualityUtil.isReceiveNeedIr(new BB2Part(partPk, itemVO.getPartFrom()), null, null, getAccount());
					if("NA".equalsIgnoreCase(itemVO.getPartNumber())){
						icrReq = itemVO.isIcrRequiredWhenReceiverNa();
					}
					if(icrReq){
						ReceiverItemPK pk = recItemVO.getPk();
						String receiverNumber = vo.getReceiverNumber();
						if(pk!=null && receiverNumber!=null && !"".equals(receiverNumber)){
							// The report is looked up for this PO line so the quantity is booked
							// against that line's own inspection report.
							InspectionConformanceReportItem lineIcr = getIcrItems(itemVO.getPk());
							// Falls back to the report number stored by the last checkIR call.
							String lineIcrNumber = lineIcr != null ? lineIcr.getPk().getIcrNumber() : icrNumber;
							ServerQualityUtil.saveIRRefdoc(lineIcrNumber, receiverNumber, pk.getReceiverItemNumber(), totRec_act, getAccount());
						}
					}
				}
			}

			//没有任何接收
			if (recItems == null || recItems.size() == 0) {
				return null;
			}

			vo.setReceiverItem(recItems);
			vo.setTotalFreight(agent.getFreight());

			// Spreads the receiver number to every line key and manufacturer key before the
			// receiver is saved.
			reSetReceiverNumber(vo, vo.getReceiverNumber());

			vo = dao.countAccount(vo);

			dao.addReceiver(vo);

			// The PO is recounted and saved with its new received quantities and statuses, then
			// closed if the DAO's rules allow.
			poVo = purDao.countAccount(poVo);
			purDao.updatePurchaseOrder(poVo);
			purDao.closePurchaseOrderStatusIfAllowed(purNumber);

			return vo.getReceiverNumber();
		} catch (DBAccessException ex) {
			ex.printStackTrace();
			throw new BizException(ex);
		}
	}

	/**
	 * Every line is checked here, with no status or fully-received filter, unlike the loop in
	 * execute.
	 */
	private void checkPOItemsQty(PurchaseOrder po) throws BizException {
		Iterator<PurchaseOrderItem> it = po.getPurchaseOrderItem().iterator();
		while(it.hasNext()){
			PurchaseOrderItem item = it.next();
			checkPOItemQty(item);
		}
	}

	/**
	 * Line check: an inspection report is required when the part needs one. With the sales or work
	 * order flag, ordered minus sitQty must cover received plus total demand. Example: ordered 10,
	 * sitQty 2, received 3 and demands 4 and 2 give 8, which is less than 9, so it throws.
	 */
	private void checkPOItemQty(PurchaseOrderItem item) throws BizException{
		PartPK partPk = new PartPK(item.getPartNumber(),item.getPartType());
		boolean isNeedIr = ServerQualityUtil.isReceiveNeedIr(new BB2Part(partPk, item.getPartFrom()), null, null, getAccount());
		if("NA".equalsIgnoreCase(item.getPartNumber())){
			isNeedIr = item.isIcrRequiredWhenReceiverNa();
		}
		if(isNeedIr){
			Object icr = getIcrItems(item.getPk());
			if (icr == null) {
				throw new BizException("PURCHASE_ORDER", BIZReason.WITHOUT_IRNUMBER);
			}
		}

		BigDecimal totalReceiveQty = BigDecimal.ZERO;
		// A line with no demand returns before checkIR, because it will not be received through
		// demand.
		if((agent.getReceiveAllSo() != null && agent.getReceiveAllSo()) || (agent.getReceiveAllWo() != null && agent.getReceiveAllWo())){
			List itemDemands = (List) demands.get(item.getPk());
			if(itemDemands != null && !itemDemands.isEmpty()){
				Iterator<OrderDemandForReceiverResult> it = itemDemands.iterator();
				BigDecimal recQty = BigDecimal.ZERO;
				while (it.hasNext()) {
					OrderDemandForReceiverResult itemDema = it.next();
					recQty = recQty.add(itemDema.getDemand());
				}
				if ( item.getQuantityOrdered().subtract(item.getSitQty()).compareTo(
						(item.getQuantityReceived()).add(recQty)) < 0) {
					throw new BizException("PURCHASE_ORDER", BIZReason.QTY_RECEIVED_CAN_NOT_MORE_THAN_QTY_PURCHASED, item
							.getPk().getPurchaseOrderItemNumber());
				}
				totalReceiveQty = recQty;
			} else {
				//因为没有需求，所以不接收
				return;
			}
		} else if (item.getSitQty().compareTo(BigDecimal.ZERO) > 0) {
            throw new BizException("PURCHASE_ORDER", BIZReason.QTY_RECEIVED_CAN_NOT_MORE_THAN_QTY_PURCHASED, item.getPk().getPurchaseOrderItemNumber());
		}

		checkIR(item, totalReceiveQty);
	}

	/**
	 * Returns the first element of the available report row for the PO line, or null when the key,
	 * its parts or the row are missing.
	 */
	private InspectionConformanceReportItem getIcrItems(PurchaseOrderItemPK itemPk) throws BizException {
		try {
			if (itemPk == null) {
				return null;
			}
			String poNumber = itemPk.getPurchaseOrderNumber();
			String itemNumber = itemPk.getPurchaseOrderItemNumber();
			if (poNumber == null || itemNumber == null) {
				return null;
			}
			Object[] ir = (new NonConformanceDao(getAccount())).getAvailableIcrItem(poNumber, itemNumber);
			if (ir == null) {
				return null;
			}
			return (InspectionConformanceReportItem) ir[0];
		} catch (DBAccessException e) {
			throw new BizException("IR", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Unreceived equals qualified quantity minus the quantities already linked as reference
	 * documents. Example: qualified 10 with links of 4 and 3 leaves 3, so receiving 5 fails, but
	 * only when isAllExamines is true. A missing report always fails when one is required.
	 */
	private void checkIR(PurchaseOrderItem item, BigDecimal receiveQty) throws BizException {
		PartPK partPk = new PartPK(item.getPartNumber(),item.getPartType());
		boolean isNeedIr = ServerQualityUtil.isReceiveNeedIr(new BB2Part(partPk, item.getPartFrom()), null, null, getAccount());
		if("NA".equalsIgnoreCase(item.getPartNumber())){
			isNeedIr = item.isIcrRequiredWhenReceiverNa();
		}
		if(!isNeedIr){
			return;
		}
		boolean isAllExamines = ServerQualityUtil.isAllExamines(new BB2Part(partPk, item.getPartFrom()), getAccount());

		InspectionConformanceReportItem icrItem = getIcrItems(item.getPk());
		if (icrItem != null) {
			// Stored for execute, where it serves as the fallback report number.
			icrNumber = icrItem.getPk().getIcrNumber();
			Set refDocSet = icrItem.getRefDocOnes();

			BigDecimal unreceived = icrItem.getQtyQualified();
			if (refDocSet != null && refDocSet.size() > 0) {
				BigDecimal totalRefQty = BigDecimal.ZERO;
				Iterator refIt = refDocSet.iterator();
				while (refIt.hasNext()) {
					Refdoc refDoc1 = (Refdoc) refIt.next();
					totalRefQty = totalRefQty.add(refDoc1.getQty());
				}
				unreceived = icrItem.getQtyQualified().subtract(totalRefQty);
			}
			if (isAllExamines && unreceived.compareTo(receiveQty) < 0)
				throw new BizException("PURCHASE_ORDER", BIZReason.QTY_RECEIVED_CAN_NOT_MORE_THAN_QTY_QUALIFIED);
		} else {
			throw new BizException("PURCHASE_ORDER", BIZReason.WITHOUT_IRNUMBER);
		}
	}

	/**
	 * @return 接收成功才为true
	 */
	private boolean recToWO(WorkOrderItemPK itemPk,PartPK partPk, String partFrom, BigDecimal recQty, BigDecimal cost, String serial) throws BizException{
		// The result becomes true only after the receive returns; a database failure is rethrown,
		// so false is never returned.
		boolean result = false;
		try {
			CommonUtil.receiveToWorkOrderItemIssue(itemPk, partPk, partFrom, recQty, cost, getSystem());
			result = true;
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		return result;
	}

	private boolean recNAToWO(WorkOrderItemPK itemPk, String refDoc, PartPK partPk, String partFrom, BigDecimal recQty, BigDecimal cost, String serial) throws BizException {
		boolean result = false;
		try {
			// Same contract as recToWO, but the PO line reference is passed so the non-legal
			// receipt is tied to it.
			CommonUtil.receiveToWorkOrderItemIssueForNA(itemPk, refDoc, partPk, partFrom, recQty, cost, getSystem());
			result = true;
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		return result;
	}

	/**
	 * Unit comes from tool data for TOOL ROOM and from part data otherwise; a missing record
	 * yields an empty string.
	 */
	private String getPartUnit(BB2Part bb2Part) throws BizException {
		try {
			boolean isTool = bb2Part.getPartFrom().trim().equalsIgnoreCase("TOOL ROOM");
			if (isTool) {
				ToolBasicInfo ti = (new ToolDao(getAccount())).getToolBasicInfo(bb2Part.getPartPk());
				if (ti != null) {
					return ti.getPartUnit();
				}
				return "";
			} else {
				PartBasicInfo pi = (new PartDao(getAccount())).getPartBasicInfo(bb2Part.getPartPk());
				if (pi == null) {
					return "";
				}
				return pi.getPartUnit();
			}
		} catch (DBAccessException e) {
			throw new BizException("PART", BIZReason.FIND_PARTPK_ERROR);
		}
	}

	/**
	 * Header copied from the PO with status RECEIVED and change count 1; vendor invoice, invoice
	 * date and package come from the agent, and exchange must already be set.
	 */
	private ReceiverVO generateReceiverFor(PurchaseOrder purVo) {
		ReceiverVO receiver = new ReceiverVO();

		receiver.setPurchaseOrderNumber(purVo.getPurchaseOrderNumber());
		receiver.setBuyer(purVo.getBuyer());
		receiver.setVendorId(purVo.getVendorId());
		receiver.setShippedVia(purVo.getShipVia());
		receiver.setTerms(purVo.getTerms());
		receiver.setCurrency(purVo.getCurrency());
		receiver.setDebitAccount(purVo.getDebitAccount());
		receiver.setCarrier(purVo.getCarrier());
		receiver.setCarrierAccount(purVo.getCarrierAccount());
		receiver.setIncoterm(purVo.getIncoterm());
		receiver.setIncotermPlacePort(purVo.getIncotermPlacePort());
		receiver.setProjectName(purVo.getProjectName());
		receiver.setRelatedDoc(purVo.getRelatedDoc());
		receiver.setRequester(purVo.getRequester());
		receiver.setStatus("RECEIVED");
		receiver.setLastChangeDate(new Date());
		receiver.setLastChangeTimes(1);
		receiver.setLastChangeUser(trueName);
		receiver.setReceivedBy(trueName);
		receiver.setDateReceived(new Date());
		receiver.setVendorInvoice(agent.getVendorInvoice());
		receiver.setVendorInvoiceDate(agent.getVendorInvoiceDate());
		receiver.setVendorPackage(agent.getVendorShipperNumber());
		receiver.setExchange(exchange);
		return receiver;
	}

	/**
	 * Receiver line number equals the PO line number. Quantity holds the ordered amount and
	 * quantityReceived holds this pass's amount.
	 */
	private ReceiverItemVO generateReceiverItemFor(PurchaseOrderItem poItem, BigDecimal qty)
			throws BizException {
		ReceiverItemVO item = new ReceiverItemVO();

		ReceiverItemPK itemPk = new ReceiverItemPK();
		itemPk.setReceiverItemNumber(poItem.getPk().getPurchaseOrderItemNumber());
		item.setPk(itemPk);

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
		item.setReceivedBy(trueName);
		item.setReferenceDoc1(poItem.getReferenceDoc1());
		item.setReferenceDoc2(poItem.getReferenceDoc2());
		item.setRevision(poItem.getRevision());
		item.setDiscount(poItem.getDiscount());
		item.setTaxRate(poItem.getTaxRate());
		item.setCostPerUnit(poItem.getCostPerUnit());
		item.setLocation(agent.getLocation(poItem.getPk().getPurchaseOrderItemNumber()));
		Map <String, BigDecimal> locations = new HashMap<String, BigDecimal>();
		locations.put(item.getLocation(), qty);
		item.setLocations(locations);

		item.setQuantityReceived(qty);

		item.setSerial(agent.getSerial(poItem.getPk().getPurchaseOrderItemNumber()));

		item.setReceiverItemManufacturer(new HashSet());
		if (poItem.getPurchaseOrderItemManufacturer() != null && poItem.getPurchaseOrderItemManufacturer().size() > 0) {
			Iterator itMfg = poItem.getPurchaseOrderItemManufacturer().iterator();
			while (itMfg.hasNext()) {
				PurchaseOrderItemManufacturer element = (PurchaseOrderItemManufacturer) itMfg.next();
				ReceiverItemManufacturerVO mfg = new ReceiverItemManufacturerVO();
				ReceiverItemManufacturerPK mfgPk = new ReceiverItemManufacturerPK();
				mfgPk.setIi(element.getPk().getItemNumber());
				// The receiver number is not yet on the line key here; reSetReceiverNumber fills
				// it in later.
				mfgPk.setReceiverNumber(item.getPk().getReceiverNumber());
				mfgPk.setPurchaseOrderItemNumber(item.getPk().getReceiverItemNumber());
				mfg.setPk(mfgPk);
				mfg.setManufacturerName(element.getManufacturerName());
				mfg.setManufacturerPartNumber(element.getManufacturerPartNumber());
				item.getReceiverItemManufacturer().add(mfg);
			}
		}

		try {
			PartInventory pi = (new PartDao(getAccount())).getPartInventory(new PartPK(poItem.getPartNumber(),poItem.getPartType()));
			if (pi != null) {
				item.setStdCost(pi.getStandardCost());
			}
		} catch (DBAccessException e) {
			e.printStackTrace();
		}

		// execute sets the PO line status before this call, so a line closed by this receipt is
		// marked RECEIVED and otherwise PARTIAL.
		String poItemStatus = poItem.getStatus();
		if (poItemStatus.equalsIgnoreCase("CLOSED")) {
			item.setStatus("RECEIVED");
		} else {
			item.setStatus("PARTIAL");
		}

		// The line's amounts are computed by the receiver DAO before it is returned.
		item = dao.countAccount(item);

		return item;
	}

	/**
	 * An empty number leaves the keys unchanged. Line keys get the number as given, while
	 * manufacturer keys get it upper-cased.
	 */
	private void reSetReceiverNumber(ReceiverVO vo, String receiverNumber) {
		if (vo == null || receiverNumber.equalsIgnoreCase("")) {
			return;
		}

		vo.setReceiverNumber(receiverNumber);
		Iterator it = vo.getReceiverItem().iterator();
		while (it.hasNext()) {
			ReceiverItemVO item = (ReceiverItemVO) it.next();

			if (item == null || item.getPk() == null) {
				continue;
			}
			item.getPk().setReceiverNumber(receiverNumber);

			if (item.getReceiverItemManufacturer() != null && item.getReceiverItemManufacturer().size() > 0) {
				Iterator itMfg = item.getReceiverItemManufacturer().iterator();
				while (itMfg.hasNext()) {
					ReceiverItemManufacturerVO element = (ReceiverItemManufacturerVO) itMfg.next();
					element.getPk().setReceiverNumber(receiverNumber.toUpperCase());
				}
			}
		}
	}


	/**
	 * Delegates to CommonUtil; true sends work order receipts through the NA path and keeps the
	 * quantity out of the warehouse.
	 */
	private boolean isNotLegalPart(PartPK pk) {
		return CommonUtil.isNotLegalBB2Part(pk);
	}

	@SuppressWarnings("unused")
	private PartOnhandCost recordFIFOCost(Receiver poReceiver, OrderDemandForReceiverResult demand, BigDecimal receivedQty,
			BigDecimal receivedCost, String serialNo, String location) throws DBAccessException {
		// Returns null for a missing receiver or demand, a blank or NA part, or a zero quantity;
		// otherwise it builds an on-hand cost record without saving it.
		if (poReceiver == null || demand == null || demand.getPartNumber() == null ||
				demand.getPartNumber().trim().equalsIgnoreCase("NA") ||
				demand.getPartNumber().trim().equalsIgnoreCase("") ||
				receivedQty.compareTo(BigDecimal.ZERO) == 0
		) {
			return null;
		}

		String currency = poReceiver.getCurrency();
		BigDecimal exchangeRate = poReceiver.getExchange();
		String localCurrency = (new CompanySettingsDao(getAccount())).getCompanySettings().getCurrency();

		PartOnhandCost ptCost = new PartOnhandCost();

		ptCost.setVendorId(poReceiver.getVendorId());
		ptCost.setPartNumber(demand.getPartNumber());
		ptCost.setPartType(demand.getPartType());
		ptCost.setPartFrom(demand.getPartFrom());
		ptCost.setCostPerUnit(receivedCost);
		ptCost.setForeignCurrency(currency);
		ptCost.setExchangeRate(exchangeRate);
		ptCost.setLastOutDate(null);
		// Foreign cost is the received cost times the receiver's exchange rate, for example 2
		// times 7 gives 14.
		ptCost.setForeignCost(receivedCost.multiply(exchangeRate));
		ptCost.setLocalCurrency(localCurrency);
		ptCost.setLocation(location.trim().toUpperCase());
        ptCost.setLastOutDate(null);
        ptCost.setFifoDate(null);
		ptCost.setLot("");
		ptCost.setOnhand(receivedQty);
		ptCost.setFifoOnhand(receivedQty);
		ptCost.setReceivedDate(poReceiver.getDateReceived());
		ptCost.setReceivedQty(receivedQty);
		ptCost.setSerialNumber(serialNo);
		ptCost.setUnit(demand.getUnit());
		// References combine the PO number and the receiver number each with the demand's item
		// number.
		ptCost.setRefDoc(poReceiver.getPurchaseOrderNumber()+"."+demand.getItemNumber());
		ptCost.setRefDocReceiver(poReceiver.getReceiverNumber()+"."+demand.getItemNumber());
		return ptCost;
	}
}
