/*
 * Validates and posts a receipt of finished work-order items into stock, quality, NCRs, sales
 * orders or other work orders, with an optional journal entry. The constructor takes a per-system
 * lock, checks the work order, its items and every destination detail, then works out costs and
 * new item and order statuses on the loaded work order. If the company setting asks for it, the
 * constructor also builds the balanced ledger entry. execute then applies the receipt to each
 * destination, saves the receiver records, the updated work order and the ledger, and releases the
 * lock in its finally block. The constructor must therefore always be followed by execute.
 */
package bb.biz.war.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.LogTrackingDao;
import bb.access.dao.NonConformanceDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.GeneralLedger;
import bb.access.po.LogInventory;
import bb.access.po.PartUseType;
import bb.access.po.SalesOrderItem;
import bb.access.po.WorkOrder;
import bb.access.po.WorkOrderItem;
import bb.access.po.WorkOrderReceiver;
import bb.biz.CommonUtil;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.qua.checker.NCRExistChecker;
import bb.biz.qua.executer.ServerQualityUtil;
import bb.biz.sales.checker.SalesOrderItemExistChecker;
import bb.biz.war.checker.DefaultReceivedToFilter;
import bb.biz.wo.checker.WorkOrderExistChecker;
import bb.biz.wo.checker.WorkOrderItemExistChecker;
import bb.biz.wo.executer.BackflushExecuter;
import bb.common.AccountCreditDebitPK;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartInQAAgent;
import bb.common.PartPK;
import bb.common.ReceiverAgent;
import bb.common.ReceiverItemAgent;
import bb.common.ReceiverItemDetailAgent;
import bb.common.ReceiverItemTrackingLogAgent;
import bb.common.SalesOrderItemPK;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * One instance handles one receipt: state built by the constructor (receiverItems, woPo, gl,
 * receivedToTable and the ICR map) is consumed once by execute.
 */
public class MakeWorkOrderReceiverExecuter extends BackflushExecuter {
	/**
	 * Static and keyed by getSystem(), so every instance for the same system shares one flag. The
	 * flag is true from a successful constructor until execute's finally block; any constructor
	 * failure sets it back to false.
	 */
	private static Map<String, Boolean> runningLock = Collections.synchronizedMap(new HashMap<String, Boolean>());
	private static Logger logger = Logger.getLogger(MakeWorkOrderReceiverExecuter.class);
	private WareHouseReceiverDao dao = null;
	private WorkOrderDao woDao = null;
	private NonConformanceDao ncDao = null;
	private String trueName = "";
	private boolean userCompanUnit = false;
	/**
	 * Holds the WorkOrderReceiver records built in the constructor's costing loop, one per
	 * received item. execute saves each one and returns null at once if the list is empty.
	 */
	private List receiverItems = new ArrayList();
	private WorkOrder woPo = null;
	private GeneralLedger gl = null;
	private AccountingSettings coAcc = null;
	/**
	 * Maps a work order item number to that item's set of ReceiverItemDetailAgent destinations,
	 * after zero-quantity details have been removed. Only the item number is used as the key, so a
	 * second agent item with the same number replaces the first set.
	 */
	private Hashtable receivedToTable = new Hashtable();
	/**
	 * Keyed by target work order item, so every detail issued to the same target during one
	 * execute shares one part-issued order number from the shipping DAO.
	 */
	private Map<WorkOrderItemPK, Integer> orderNumberMap = new HashMap<WorkOrderItemPK, Integer>();
	/**
	 * Running line counter per target work order item, paired with orderNumberMap: the first issue
	 * to a target gets 1, the next 2, and so on.
	 */
	private Map<WorkOrderItemPK, Short> itemNumberMap = new HashMap<WorkOrderItemPK, Short>();
	private WareHouseShippingDao shippingDao = null;
	/**
	 * Records, per received item, whether an inspection report is required. An item whose part
	 * number is NA takes its own flag; every other item gets true.
	 */
	private Map<WorkOrderItemPK, Boolean> icrReqWhenrecNAMap = new HashMap<WorkOrderItemPK, Boolean>();
	/**
	 * Kept in a field because execute passes it on to the work-order issue helpers. In the NCR and
	 * QUALITY branches of execute, a local variable with the same name shadows it.
	 */
	private ReceiverAgent agent;

	/**
	 * Validates the whole receipt, fills in computed costs on the agent and builds everything
	 * execute needs. It throws BizException with a reason code on the first failure, and the lock
	 * is released on every throwing path.
	 */
	public MakeWorkOrderReceiverExecuter(ReceiverAgent agent, BB2Account account) throws BizException {
		this.agent = agent;
		setAccount(account);
		// The lock is taken only when the flag is absent or false; a concurrent receipt on the
		// same system is rejected with OTHER_PEOPLE_IS_RECEIVING_PLEASE_TRY_AGAIN instead of
		// waiting.
		if (runningLock.containsKey(getSystem())) {
			boolean isRunning = runningLock.get(getSystem()).booleanValue();
			if (isRunning)
				throw new BizException("WORK_ORDER", BIZReason.OTHER_PEOPLE_IS_RECEIVING_PLEASE_TRY_AGAIN);
			else
				runningLock.put(getSystem(), true);
		} else {
			runningLock.put(getSystem(), true);
		}

		// Every failure inside this try, including the explicit throws below, passes through one
		// of the catch blocks at the end, and each of them resets the lock to false.
		try {
			this.dao = new WareHouseReceiverDao(getAccount());
			this.woDao = new WorkOrderDao(getAccount());
			this.ncDao = new NonConformanceDao(getAccount());
			this.shippingDao = new WareHouseShippingDao(getAccount());

			// Checkers and filters are registered through the inherited append chain. The filters
			// default and upper-case the warehouse through the setWareHouse setter before it is
			// checked for existence.
			append(new NotNullChecker("RECEIVER_AGENT", agent))
					.append(new WorkOrderExistChecker("WORK_ORDER", agent.getOrderNumber()))
					.append(new NotEmptyCollectionChecker("RECIEVER_ITEM_AGENT_COLLECTION", agent.getItems()))
					.append(new DefaultPartFromFilter(agent, "WAREHOUSE", "setWareHouse", agent.getWareHouse()))
					.append(new ToUpcaseTextFilter(agent, "WAREHOUSE", "setWareHouse", agent.getWareHouse()))
					.append(new PartFromExistChecker("WAREHOUSE", agent.getWareHouse()));

			String partFrom = agent.getWareHouse();
			String woNumber = agent.getOrderNumber();
			// "0" means no company unit. It changes only if the work order carries a nonzero unit
			// id, and it is stamped onto every ledger line.
			String companyUnitId = "0";
			agent.refresh();

			this.trueName = getLegalName();
			String woStatus = this.woDao.getWorkOrderStatus(woNumber);

			// Only an OPEN work order may be received against; any other status stops the receipt
			// before any item is looked at.
			if (!woStatus.equalsIgnoreCase("OPEN")) {
				runningLock.put(getSystem(), false);
				throw new BizException("WORK_ORDER", BIZReason.CAN_NOT_BE_RECEIVED);
			}

			this.coAcc = getAccountingSettings();
			append(new NotNullChecker("ACCOUNT_SETTING", this.coAcc));
			// These two settings decide whether work-center (machine) and employee labor costs are
			// included in each item's cost and in the ledger.
			boolean isLabolCost = this.coAcc.isLaborCost();
			boolean isMachineCost = this.coAcc.isMachineCost();
			// Standard costing posts a usage variance later, so the variance account must be set
			// and must exist before any posting is built.
			if ("STANDARD".equalsIgnoreCase(this.coAcc.getInventoryValuation())) {
				append(new NotEmptyStringChecker("DIRECT_MATERIAL_USAGE_VARIANCE_ACCOUNT", this.coAcc
						.getDirectMaterialUsageVarianceAccount()))
						.append(new AccountNumberExistChecker("DIRECT_MATERIAL_USAGE_VARIANCE_ACCOUNT", this.coAcc
								.getDirectMaterialUsageVarianceAccount()));
			}

			// Only STANDARD and WAC valuation are supported; any other setting rejects the
			// receipt.
			if ((!"STANDARD".equalsIgnoreCase(this.coAcc.getInventoryValuation()))
					&& (!"WAC".equalsIgnoreCase(this.coAcc.getInventoryValuation()))) {
				runningLock.put(getSystem(), false);
				throw new BizException("ACCOUNT_SETTING",
						BIZReason.ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED);
			}

			WorkOrder wo = this.woDao.getWorkOrderPoByWo(agent.getOrderNumber());

			// First pass is validation only. It reads from the database and removes empty detail
			// entries, but it does not change the work order.
			for (Iterator it = agent.getItems().iterator(); it.hasNext();) {
				ReceiverItemAgent itemAgent = (ReceiverItemAgent) it.next();
				// Items with a null agent, an empty item number, or a null or zero quantity are
				// skipped here and again in the costing loop. They are not removed from the list.
				if ((itemAgent != null)
						&& (!itemAgent.getOrderItemNumber().equalsIgnoreCase(""))
						&& (itemAgent.getTotalReceivedQty() != null)
						&& (itemAgent.getTotalReceivedQty().compareTo(BigDecimal.ZERO) != 0)) {
					append(new ToUpcaseTextFilter(itemAgent, "CONDITION", "setCondition", itemAgent
							.getCondition()));
					WorkOrderItemPK woItemPk = new WorkOrderItemPK(agent.getOrderNumber(),
							itemAgent.getOrderItemNumber());

					boolean isExist = this.woDao.isWorkOrderItemExist(woItemPk);
					if (!isExist) {
						logger.debug("## The WorkOrderItem of " + agent.getOrderNumber() + "["
								+ itemAgent.getOrderItemNumber() + "] doesn't exist");
						runningLock.put(getSystem(), false);
						throw new BizException("WORK_ORDER_ITEM", BIZReason.WORK_ORDER_ITEM_NOT_EXIST,
								agent.getOrderNumber() + "." + itemAgent.getOrderItemNumber());
					}

					this.woDao.getWorkOrderItemPoById(woItemPk);

					// Quantities before this receipt. Example: ordered 10, assembled 7, receiving
					// 3 gives 10 = 7 + 3, so this receipt completes the item and the inherited
					// backflush for the item runs first.
					BigDecimal totalASM = this.woDao.getWorkOrderItemQuantityAsm(woItemPk);
					BigDecimal totalQTY = this.woDao.getWorkOrderItemQuantity(woItemPk);
					if (totalQTY.compareTo(totalASM.add(itemAgent.getTotalReceivedQty())) == 0) {
						executeShipWithBackflushforWOI(woItemPk, wo.getVendorId());
					}

					// Status is read after the possible backflush, so the item must still be OPEN
					// at this point for the receipt to continue.
					String itemStatus = this.woDao.getWorkOrderItemStatus(woItemPk);
					if ((itemStatus == null) || (!itemStatus.equalsIgnoreCase("OPEN"))) {
						runningLock.put(getSystem(), false);
						throw new BizException("WORK_ORDER_ITEM", BIZReason.CAN_NOT_BE_RECEIVED);
					}

					// Compares absolute values so that negative (reversal) quantities are also
					// bounded: an item whose assembled quantity already exceeds its ordered
					// quantity in size cannot be received.
					if (totalASM.abs().compareTo(totalQTY.abs()) <= 0) {
						String itemPartFrom = this.woDao.getWorkOrderItemPartFrom(woItemPk);

						WorkOrderItem woi = this.woDao.getWorkOrderItemPoById(woItemPk);
						BB2Part part = new BB2Part(woi.getPartNumber(), woi.getPartType(), woi.getPartFrom());
						// Parts that have a use-type record take the receipt's warehouse as their
						// source, so the mismatch check below always passes for them.
						PartUseType type = this.woDao.findPartUseTypePO(part);
						if (type != null) {
							itemPartFrom = partFrom;
						}

						// An empty part source on the item is accepted. A non-empty one must equal
						// the receipt warehouse, ignoring case.
						if ((!itemPartFrom.equalsIgnoreCase(""))
								&& (!itemPartFrom.equalsIgnoreCase(partFrom))) {
							runningLock.put(getSystem(), false);
							throw new BizException("WORK_ORDER_ITEM", BIZReason.NOT_SAME_PART_FROM);
						}

						// Every received item needs at least one destination detail, because
						// execute takes all of its postings from those details.
						if ((itemAgent.getReceivedToDetails() == null)
								|| (itemAgent.getReceivedToDetails().size() <= 0)) {
							logger.debug("## ReceiverItemAgent without a empty ReceiverItemDetailAgent Set");
							runningLock.put(getSystem(), false);
							throw new BizException("RECEIVER_ITEM_AGENT",
									BIZReason.WITHOUT_RECEIVER_ITEM_DETAILS);
						}
						// The inspection report check applies only to items with a positive
						// ordered quantity. For NA part numbers it also depends on the item's own
						// flag.
						boolean icrReq = true;
						if ("NA".equalsIgnoreCase(woi.getPartNumber())) {
							icrReq = woi.isIcrRequiredWhenReceiverNa();
						}
						if ((woi.getQuantity().compareTo(BigDecimal.ZERO) > 0) && icrReq) {
							ServerQualityUtil.checkReceiveIRNumberAndQty(agent, itemAgent, part, true,
									account);
						}

						// Details with a null quantity or zero quantity are removed from the
						// agent's own set. The same set is stored in receivedToTable later, so
						// execute never sees them.
						for (Iterator ite = itemAgent.getReceivedToDetails().iterator(); ite.hasNext();) {
							ReceiverItemDetailAgent detailAgent = (ReceiverItemDetailAgent) ite.next();
							if ((detailAgent == null) || (detailAgent.getReceivedQty() == null)
									|| (detailAgent.getReceivedQty().compareTo(BigDecimal.ZERO) == 0)) {
								ite.remove();
								continue;
							}

							append(
									new DefaultReceivedToFilter(detailAgent, "RECEIVED_TO", "setReceivedTo",
											detailAgent.getReceivedTo()))
									.append(
											new ToUpcaseTextFilter(detailAgent, "RECEIVED_TO", "setReceivedTo",
													detailAgent.getReceivedTo()))
									.append(
											new ToUpcaseTextFilter(detailAgent, "LOCATION", "setLocation",
													detailAgent.getLocation()))
									.append(
											new ToUpcaseTextFilter(detailAgent, "SHIPPER_NUMBER",
													"setShipperNumber", detailAgent.getShipperNumber()))
									.append(
											new ToUpcaseTextFilter(detailAgent, "TO_ORDER_NUMBER",
													"setToOrderNumber", detailAgent.getToOrderNumber()))
									.append(
											new ToUpcaseTextFilter(detailAgent, "TO_ITEM_NUMBER",
													"setToItemNumber", detailAgent.getToItemNumber()));
							// Each destination is validated by type: an NCR must exist and be
							// OPEN; a sales order item and its order must both be OPEN; a target
							// work order item and its order must both be OPEN; a warehouse detail
							// needs a location and a stock check. Other destinations, such as
							// QUALITY, get no extra check here.
							if (detailAgent.getReceivedTo().equalsIgnoreCase("NCR")) {
								append(new NCRExistChecker("NCR_NUMBER", detailAgent.getToOrderNumber()));

								String status = new NonConformanceDao(getAccount()).getNCRStatus(detailAgent
										.getToOrderNumber());
								if (!status.equalsIgnoreCase("OPEN")) {
									runningLock.put(getSystem(), false);
									throw new BizException("NCR", BIZReason.NOT_OPEN_NCR_TO_SHIP);
								}
							} else if (detailAgent.getReceivedTo().equalsIgnoreCase("SALESORDER")) {
								SalesOrderItemPK itemPk = new SalesOrderItemPK(detailAgent.getToOrderNumber(),
										detailAgent.getToItemNumber());
								append(new SalesOrderItemExistChecker("SALES_ORDER_ITEM", itemPk));

								String status = new SalesOrderDao(getAccount()).getSalesOrderItemStatus(itemPk);
								if ((status == null) || (!status.equalsIgnoreCase("OPEN"))) {
									runningLock.put(getSystem(), false);
									throw new BizException("SALES_ORDER_ITEM",
											BIZReason.NOT_OPEN_SALES_ORDER_ITEM_TO_SHIP);
								}

								status = new SalesOrderDao(getAccount()).getSalesOrderStatus(itemPk
										.getSalesOrderNumber());
								if ((status == null) || (!status.equalsIgnoreCase("OPEN"))) {
									runningLock.put(getSystem(), false);
									throw new BizException("SALES_ORDER",
											BIZReason.NOT_OPEN_SALES_ORDER_TO_SHIP);
								}
							} else if (detailAgent.getReceivedTo().equalsIgnoreCase("WORKORDER")) {
								WorkOrderItemPK itemPk = new WorkOrderItemPK(
										detailAgent.getToOrderNumber(), detailAgent.getToItemNumber());
								append(new WorkOrderItemExistChecker("WORK_ORDER_ITEM", itemPk));

								String status = new WorkOrderDao(getAccount()).getWorkOrderItemStatus(itemPk);
								if ((status == null) || (!status.equalsIgnoreCase("OPEN"))) {
									runningLock.put(getSystem(), false);
									throw new BizException("WORK_ORDER_ITEM",
											BIZReason.NOT_OPEN_WORK_ORDER_ITEM_TO_ISSUE_PART);
								}
								status = new WorkOrderDao(getAccount()).getWorkOrderStatus(itemPk
										.getWorkOrderNumber());
								if ((status == null) || (!status.equalsIgnoreCase("OPEN"))) {
									runningLock.put(getSystem(), false);
									throw new BizException("WORK_ORDER",
											BIZReason.NOT_OPEN_WORK_ORDER_TO_ISSUE_PART);
								}
							} else if (detailAgent.getReceivedTo().equalsIgnoreCase("WAREHOUSE")) {
								append(new NotNullChecker("LOCATION", detailAgent.getLocation()));

								// The received quantity is passed negated, so the location check
								// sees the receipt as an inbound change of stock.
								ServerWarehouseUtil.checkPartLocationQty(part.getPartPk(), part
										.getPartFrom(), detailAgent.getLocation(), detailAgent.getReceivedQty()
										.negate(), account);
							}
						}
					} else {
						runningLock.put(getSystem(), false);
						throw new BizException("WORK_ORDER_ITEM", BIZReason.CAN_NOT_BE_RECEIVED);
					}
				}
			}

			// Only reachable with an empty item list. The lock stays set in that case and is
			// released by execute's finally block.
			if (agent.getItems().isEmpty()) {
				return;
			}

			// Loaded again instead of reusing the earlier lookup, because this instance is the one
			// that the costing loop changes and execute saves.
			this.woPo = this.woDao.getWorkOrderPoByWo(woNumber);
			if (this.woPo == null) {
				runningLock.put(getSystem(), false);
				throw new BizException("WORK_ORDER", BIZReason.WORK_ORDER_NOT_EXIST, woNumber);
			}
			// Work orders that use WIP credit the WIP account for material, so that account must
			// be configured and must exist.
			if (this.woPo.isUseWip()) {
				append(new NotEmptyStringChecker("GA_WIP", this.coAcc.getGaWip())).append(
						new AccountNumberExistChecker("GA_WIP", this.coAcc.getGaWip()));
			}

			// The hold check comes after item validation. The BizException is caught below, so the
			// lock is still released.
			if (this.woPo.isHold()) {
				throw new BizException("WORK_ORDER", BIZReason.ORDER_IS_HOLD);
			}

			append(
					new NotEmptyStringChecker("WORK_ORDER_ACCOUNT_NUMBER", this.woPo
							.getDebitAccount()))
					.append(
							new AccountNumberExistChecker("WORK_ORDER_ACCOUNT_NUMBER", this.woPo
									.getDebitAccount()));
			// A nonzero company unit switches the ledger account checks to per-unit account
			// existence, and the unit id is written onto each ledger line.
			if ((BB2Util.isNotEmptyString(this.woPo.getCompanyUnitId()))
					&& (!this.woPo.getCompanyUnitId().equalsIgnoreCase("0"))) {
				append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", this.woPo.getCompanyUnitId()));
				if ((BB2Util.isNotEmptyString(this.woPo.getCompanyUnitId()))
						&& (!this.woPo.getCompanyUnitId().trim().equalsIgnoreCase("0"))) {
					companyUnitId = this.woPo.getCompanyUnitId();
					this.userCompanUnit = true;
				}
			}

			// Running totals across all received items. They are rounded to cents after the loop
			// and become the ledger amounts.
			BigDecimal totalWoicCost = BigDecimal.ZERO;
			BigDecimal totalWoisCost = BigDecimal.ZERO;
			BigDecimal totalEmployeeLaborCost = BigDecimal.ZERO;
			String glDescription = "";

			BigDecimal totalWoisStdCost = BigDecimal.ZERO;
			BigDecimal totalAsmStdCost = BigDecimal.ZERO;

			// Second pass: computes costs per received item, builds one WorkOrderReceiver for
			// each, and updates the matching work order item held in woPo.
			for (Iterator ite = agent.getItems().iterator(); ite.hasNext();) {
				ReceiverItemAgent itemAgent = (ReceiverItemAgent) ite.next();
				// Repeats the null- and zero-quantity skip from validation, since skipped items
				// remain in the list.
				if ((itemAgent == null) || (itemAgent.getTotalReceivedQty() == null)
						|| (itemAgent.getTotalReceivedQty().compareTo(BigDecimal.ZERO) == 0))
					continue;
				WorkOrderItemPK itemPk = new WorkOrderItemPK(agent.getOrderNumber(), itemAgent
						.getOrderItemNumber());
				// Items not found on the loaded work order are skipped without an error.
				WorkOrderItem woItemPo = getWorkOrderItem(this.woPo, itemPk);
				if (woItemPo == null) {
					continue;
				}

				WorkOrderReceiver receiverVo = new WorkOrderReceiver();
				receiverVo.setWorkOrderNumber(itemPk.getWorkOrderNumber());
				receiverVo.setWorkOrderItemNumber(itemPk.getWorkOrderItemNumber());
				receiverVo.setIrNumber(itemAgent.getIrNumber());

				BigDecimal woisCost = BigDecimal.ZERO;
				BigDecimal woisStdCost = BigDecimal.ZERO;
				BigDecimal woicCost = BigDecimal.ZERO;
				BigDecimal woicEmployeeLaborCost = BigDecimal.ZERO;

				// The standard unit cost is fetched for every item whatever the valuation method;
				// it feeds totalAsmStdCost and the item's std cost per unit.
				BigDecimal stdCost = CommonUtil.getStdCost(woItemPo.getPartNumber(), woItemPo
						.getPartType(), woItemPo.getPartFrom(), getAccount().getSystem());

				// A positive receipt is costed from assembled but not yet received usage (parts,
				// work centers, labor). A negative receipt reverses cost from earlier receipts
				// through the receiver DAO. The negative path leaves woisStdCost at zero.
				if (itemAgent.getTotalReceivedQty().compareTo(BigDecimal.ZERO) > 0) {
					woisCost = this.woDao.getWorkOrderItemQuantityAsmButNotReceivedPartDetailSumAvgCost(
							itemPk, itemAgent.getTotalReceivedQty());
					woisStdCost = this.woDao
							.getWorkOrderItemQuantityAsmButNotReceivedPartDetailSumStdCost(itemPk, itemAgent
									.getTotalReceivedQty());
					if (isMachineCost) {
						woicCost = this.woDao
								.getWorkOrderItemQuantityAsmButNotReceivedWorkCenterSumCost(itemPk);
					}

					if (isLabolCost) {
						woicEmployeeLaborCost = this.woDao
								.getWorkOrderItemQuantityAsmButNotReceivedEmployeeLaborSumCost(itemPk);
					}

				} else {
					woisCost = this.dao.getWorkOrderItemReceivedOfPartDetailSumCost(itemPk, itemAgent
							.getTotalReceivedQty());

					if (isMachineCost) {
						woicCost = this.dao.getWorkOrderItemReceivedOfTimeDetailSumCost(itemPk, itemAgent
								.getTotalReceivedQty());
					}

					if (isLabolCost) {
						woicEmployeeLaborCost = this.dao.getWorkOrderItemReceivedOfEmployeeLaborSumCost(
								itemPk, itemAgent.getTotalReceivedQty());
					}

				}

				// Unit cost of this receipt = (material + machine + labor) / quantity, rounded
				// HALF_UP to the company's decimal length. Example: 100 + 20 + 30 over 4 units
				// with 2 decimals gives 37.50.
				BigDecimal avgCost = BigDecimal.ZERO;
				if (itemAgent.getTotalReceivedQty().compareTo(BigDecimal.ZERO) != 0) {
					avgCost = woisCost.add(woicCost).add(woicEmployeeLaborCost).divide(
							itemAgent.getTotalReceivedQty(), CompanySettingsDao.getDecimalLength(getAccount()),
							BigDecimal.ROUND_HALF_UP);
				}

				totalWoicCost = totalWoicCost.add(woicCost);
				totalWoisCost = totalWoisCost.add(woisCost);
				totalWoisStdCost = totalWoisStdCost.add(woisStdCost);
				// The standard value of the goods received. Example: 4 units at a standard cost of
				// 30 add 120, which becomes the work order debit under standard costing.
				totalAsmStdCost = totalAsmStdCost.add(itemAgent.getTotalReceivedQty().multiply(stdCost));
				totalEmployeeLaborCost = totalEmployeeLaborCost.add(woicEmployeeLaborCost);
				// Builds text such as "WO1.2,Rec Qty:4. " for each item; the result becomes the
				// ledger description.
				glDescription = glDescription + itemPk.getWorkOrderNumber() + "."
						+ itemPk.getWorkOrderItemNumber() + ",Rec Qty:" + itemAgent.getTotalReceivedQty()
						+ ". ";

				// The computed unit cost is written back onto the caller's item agent as well as
				// onto the receiver record.
				itemAgent.setCost(avgCost);
				itemAgent.refresh();

				receiverVo.setWoicCost(woicCost);
				receiverVo.setWoisCost(woisCost);
				receiverVo.setWoisStdCost(woisStdCost);
				receiverVo.setEmployeeLaborCost(woicEmployeeLaborCost);
				receiverVo.setCompanyUnitId(this.woPo.getCompanyUnitId() == null ? "0" : this.woPo.getCompanyUnitId());
				receiverVo.setDescription(woItemPo.getDescription());
				receiverVo.setModelNumber(woItemPo.getModelNumber());
				receiverVo.setPartFrom(woItemPo.getPartFrom());
				receiverVo.setPartNumber(woItemPo.getPartNumber());
				receiverVo.setPartType(woItemPo.getPartType());
				receiverVo.setRefDoc2(woItemPo.getReferenceDoc2());
				receiverVo.setRevision(woItemPo.getRevision());
				receiverVo.setUnit(woItemPo.getUnit());
				receiverVo.setCondition(itemAgent.getCondition());
				receiverVo.setSerial(itemAgent.getSerial());
				receiverVo.setLot(itemAgent.getLot());
				receiverVo.setDateMade(agent.getReceivedDate());
				receiverVo.setQtyAssy(itemAgent.getTotalReceivedQty());
				receiverVo.setCost(itemAgent.getCost());
				receiverVo.setStdCost(stdCost);

				// Stores the detail set that was already cleaned during validation, keyed by item
				// number, so execute can find the destinations for each receiver.
				this.receivedToTable.put(receiverVo.getWorkOrderItemNumber(), itemAgent
						.getReceivedToDetails());

				receiverVo.setLastChangeDate(new Date());
				receiverVo.setLastChangeUser(this.trueName);
				this.receiverItems.add(receiverVo);
				boolean icrReq = true;
				if ("NA".equalsIgnoreCase(woItemPo.getPartNumber())) {
					icrReq = woItemPo.isIcrRequiredWhenReceiverNa();
				}
				icrReqWhenrecNAMap.put(woItemPo.getPk(), icrReq);

				// The item's new unit cost is a running average: (cost already received + this
				// receipt's cost) / (assembled + received). Example: 300 over 6 units, plus 150
				// for 4 more, gives 450 / 10 = 45.00. A zero total quantity leaves the cost at 0.
				BigDecimal qtyAsm = this.woDao.getWorkOrderItemQuantityAsm(itemPk);

				BigDecimal sumCostComsumed = this.woDao.getWorkOrderItemReceivedSumCost(itemPk);

				BigDecimal newSumCostComsumed = sumCostComsumed.add(receiverVo.getWoisCost())
						.add(receiverVo.getWoicCost()).add(receiverVo.getEmployeeLaborCost());

				BigDecimal newQtyAsm = qtyAsm.add(receiverVo.getQtyAssy());

				BigDecimal woiCost = BigDecimal.ZERO;
				if (newQtyAsm.compareTo(BigDecimal.ZERO) != 0) {
					woiCost = newSumCostComsumed.divide(newQtyAsm, CompanySettingsDao
							.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
				}
				// These changes go to the item object inside woPo, so they are saved only when
				// execute calls updateWorkOrderPo.
				woItemPo.setCostPerUnit(woiCost);
				woItemPo.setStdCostPerUnit(stdCost);
				woItemPo.setQuantityAsm(newQtyAsm);
				woItemPo.setActual(new Date());
				if ((itemAgent.getComments() != null) && !"".equals(itemAgent.getComments().trim())) {
					woItemPo.setWorkOrderItemComments(itemAgent.getComments());
				}

				// With a positive ordered quantity the item closes once the assembled quantity
				// reaches or passes it. With a zero or negative ordered quantity it closes only on
				// an exact match. Example: ordered -5 and assembled -3 keeps it OPEN and RUN.
				if (BigDecimal.ZERO.compareTo(woItemPo.getQuantity()) < 0) {
					if (woItemPo.getQuantityAsm().compareTo(woItemPo.getQuantity()) < 0) {
						woItemPo.setMfgStatus("RUN");
						woItemPo.setStatus("OPEN");
					} else {
						woItemPo.setMfgStatus("FINISHED");
						woItemPo.setStatus("CLOSED");
					}
				} else if (woItemPo.getQuantityAsm().compareTo(woItemPo.getQuantity()) == 0) {
					woItemPo.setMfgStatus("FINISHED");
					woItemPo.setStatus("CLOSED");
				} else {
					woItemPo.setMfgStatus("RUN");
					woItemPo.setStatus("OPEN");
				}
			}

			this.woPo.setLastChangeUser(this.trueName);

			// The work order stays OPEN while any of its items is OPEN, including items not
			// touched by this receipt; otherwise it becomes CLOSED.
			boolean haveOneItemOpen = false;

			if ((this.woPo != null) && (this.woPo.getWorkOrderItem() != null)
					&& (this.woPo.getWorkOrderItem().size() > 0)) {
				for (Iterator itemIte = this.woPo.getWorkOrderItem().iterator(); itemIte.hasNext();) {
					if (((WorkOrderItem) itemIte.next()).getStatus().equalsIgnoreCase("OPEN")) {
						haveOneItemOpen = true;
					}
				}
			}
			if (haveOneItemOpen)
				this.woPo.setStatus("OPEN");
			else {
				this.woPo.setStatus("CLOSED");
			}
			this.woDao.countAccount(this.woPo);

			// Totals are rounded to 2 decimals before ledger lines are built, so debit and credit
			// sums are compared in cents. Example: 12.345 becomes 12.35.
			totalWoisCost = totalWoisCost.setScale(2, BigDecimal.ROUND_HALF_UP);
			totalWoicCost = totalWoicCost.setScale(2, BigDecimal.ROUND_HALF_UP);
			totalEmployeeLaborCost = totalEmployeeLaborCost.setScale(2, BigDecimal.ROUND_HALF_UP);

			totalAsmStdCost = totalAsmStdCost.setScale(2, BigDecimal.ROUND_HALF_UP);
			totalWoisStdCost = totalWoisStdCost.setScale(2, BigDecimal.ROUND_HALF_UP);

			// The ledger object is created before the setting check. When the setting is off,
			// construction ends here, and execute checks the same setting before stamping or
			// saving any ledger.
			this.gl = new GeneralLedger();
			CompanySettingsDao cDao = new CompanySettingsDao(getAccount());
			if ((cDao.getCompanySettingsPO() == null) || (!cDao.getCompanySettingsPO().isMakeGLWhenReceivingWO())) {
				return;
			}
			// Lines are keyed with this empty transaction number until setNewTransactionNumber
			// assigns a real one near the end of construction.
			this.gl.setTransactionNumber("");
			if ((agent != null) && (agent.getReceivedDate() != null)) {
				this.gl.setTransactionDate(agent.getReceivedDate());
			}
			this.gl.setTransactionType("M");
			this.gl.setLastChangeUser(this.trueName);
			this.gl.setSalesOrderNumber(this.woPo.getWorkOrderNumber());
			this.gl.setPurchaseOrderNumber(this.woPo.getWorkOrderNumber());

			this.gl.setCustomerId(this.woPo.getVendorId());
			this.gl.setCurrency(this.woPo.getCurrency());
			this.gl.setExchange(CommonUtil
					.getCurrencyExchangeRate(new Date(), this.woPo.getCurrency(), getAccount()));
			this.gl.setDescription(glDescription);
			append(new GlCustomerVendorNameFilter(this.gl, "VENDOR_NAME", this.gl.getCustomerId()));

			// Average-cost posting: each nonzero cost part credits its source account, and one
			// debit of the summed credits goes to the work order account. Example: machine 20,
			// material 100, labor 30 gives credits numbered 1 to 3 and one debit of 150.
			if ((totalWoicCost.add(totalWoisCost).add(totalEmployeeLaborCost).compareTo(BigDecimal.ZERO) != 0)
					&& ("WAC".equalsIgnoreCase(this.coAcc.getInventoryValuation()))) {
				BigDecimal totalCredit = BigDecimal.ZERO;

				if ((isMachineCost) && (totalWoicCost.compareTo(BigDecimal.ZERO) != 0)
						&& (BB2Util.isNotEmptyString(this.coAcc.getGaWoic()))) {
					if (this.userCompanUnit) {
						append(new CompanyUnitAccountExistChecker("GA_WOIC", new CompanyUnitAccountPK(
								companyUnitId, this.coAcc.getGaWoic())));
					} else {
						append(new AccountNumberExistChecker("GA_WOIC", this.coAcc.getGaWoic()));
					}
					AccountCredit gc0 = new AccountCredit();
					AccountCreditDebitPK gcPk0 = new AccountCreditDebitPK();
					gcPk0.setTransactionNumber(this.gl.getTransactionNumber());
					// Line numbers follow list size plus one, so credits are numbered 1, 2, 3 in
					// the order they are added.
					gcPk0.setItemNumber(this.gl.getAccountCredit().size() + 1);
					gc0.setPk(gcPk0);
					gc0.setTransactionDate(this.gl.getTransactionDate());
					gc0.setTransactionType("M");
					gc0.setAddressId(this.gl.getCustomerId());
					gc0.setCompanyUnitId(companyUnitId);
					gc0.setAccountNumber(this.coAcc.getGaWoic());
					gc0.setCredit(totalWoicCost);
					gc0.setCurrency(this.gl.getCurrency());
					gc0.setOriginalCredit(totalWoicCost);
					gc0.setExchange(this.gl.getExchange());
					totalCredit = totalCredit.add(totalWoicCost);
					this.gl.getAccountCredit().add(gc0);
				}

				// Material cost is credited to WIP when the work order uses WIP and the WIP
				// account is set, or to the PO debit account when it does not. If the needed
				// account is empty, no material credit is made.
				if (totalWoisCost.compareTo(BigDecimal.ZERO) != 0) {
					if ((this.woPo.isUseWip()) && (BB2Util.isNotEmptyString(this.coAcc.getGaWip()))) {
						if (this.userCompanUnit) {
							append(new CompanyUnitAccountExistChecker("WO_WIP_ACCOUNT",
									new CompanyUnitAccountPK(companyUnitId, this.coAcc.getGaWip())));
						} else {
							append(new AccountNumberExistChecker("WO_WIP_ACCOUNT", this.coAcc.getGaWip()));
						}
						AccountCredit gc1 = new AccountCredit();
						AccountCreditDebitPK gcPk1 = new AccountCreditDebitPK();
						gcPk1.setTransactionNumber(this.gl.getTransactionNumber());
						gcPk1.setItemNumber(this.gl.getAccountCredit().size() + 1);
						gc1.setPk(gcPk1);
						gc1.setTransactionDate(this.gl.getTransactionDate());
						gc1.setTransactionType("M");
						gc1.setAddressId(this.gl.getCustomerId());
						gc1.setCompanyUnitId(companyUnitId);
						gc1.setAccountNumber(this.coAcc.getGaWip());
						gc1.setCredit(totalWoisCost);
						gc1.setOriginalCredit(totalWoisCost);
						gc1.setExchange(this.gl.getExchange());
						gc1.setCurrency(this.gl.getCurrency());
						totalCredit = totalCredit.add(totalWoisCost);
						this.gl.getAccountCredit().add(gc1);
					} else if ((!this.woPo.isUseWip())
							&& (BB2Util.isNotEmptyString(this.coAcc.getPoDebitAccount()))) {
						if (this.userCompanUnit) {
							append(new CompanyUnitAccountExistChecker("PO_DEBIT_ACCOUNT",
									new CompanyUnitAccountPK(companyUnitId, this.coAcc.getPoDebitAccount())));
						} else {
							append(new AccountNumberExistChecker("PO_DEBIT_ACCOUNT", this.coAcc
									.getPoDebitAccount()));
						}
						AccountCredit gc1 = new AccountCredit();
						AccountCreditDebitPK gcPk1 = new AccountCreditDebitPK();
						gcPk1.setTransactionNumber(this.gl.getTransactionNumber());
						gcPk1.setItemNumber(this.gl.getAccountCredit().size() + 1);
						gc1.setPk(gcPk1);
						gc1.setTransactionDate(this.gl.getTransactionDate());
						gc1.setTransactionType("M");
						gc1.setAddressId(this.gl.getCustomerId());
						gc1.setCompanyUnitId(companyUnitId);
						gc1.setAccountNumber(this.coAcc.getPoDebitAccount());
						gc1.setCredit(totalWoisCost);
						gc1.setOriginalCredit(totalWoisCost);
						gc1.setExchange(this.gl.getExchange());
						gc1.setCurrency(this.gl.getCurrency());
						totalCredit = totalCredit.add(totalWoisCost);
						this.gl.getAccountCredit().add(gc1);
					}
				}

				// Labor is credited only when labor costing is on, the total is nonzero and the
				// labor account is non-blank.
				if ((isLabolCost)
						&& (totalEmployeeLaborCost.compareTo(BigDecimal.ZERO) != 0)
						&& (this.coAcc.getGaEmployeeLabor() != null)
						&& (!this.coAcc.getGaEmployeeLabor().trim().equalsIgnoreCase(""))) {
					if (this.userCompanUnit) {
						append(new CompanyUnitAccountExistChecker("GA_EMPLOYEE_LABOR",
								new CompanyUnitAccountPK(companyUnitId, this.coAcc.getGaEmployeeLabor())));
					} else {
						append(new AccountNumberExistChecker("GA_EMPLOYEE_LABOR", this.coAcc
								.getGaEmployeeLabor()));
					}
					AccountCredit gc2 = new AccountCredit();
					AccountCreditDebitPK gcPk2 = new AccountCreditDebitPK();
					gcPk2.setTransactionNumber(this.gl.getTransactionNumber());
					gcPk2.setItemNumber(this.gl.getAccountCredit().size() + 1);
					gc2.setPk(gcPk2);
					gc2.setTransactionDate(this.gl.getTransactionDate());
					gc2.setTransactionType("M");
					gc2.setAddressId(this.gl.getCustomerId());
					gc2.setCompanyUnitId(companyUnitId);
					gc2.setAccountNumber(this.coAcc.getGaEmployeeLabor());
					gc2.setCredit(totalEmployeeLaborCost);
					gc2.setOriginalCredit(totalEmployeeLaborCost);
					gc2.setExchange(this.gl.getExchange());
					gc2.setCurrency(this.gl.getCurrency());
					totalCredit = totalCredit.add(totalEmployeeLaborCost);
					this.gl.getAccountCredit().add(gc2);
				}

				// The debit equals only what was actually credited, so the entry stays balanced
				// even when a cost part was skipped for lack of an account.
				if ((totalCredit.compareTo(BigDecimal.ZERO) != 0)
						&& (this.woPo.getDebitAccount() != null)
						&& (!this.woPo.getDebitAccount().trim().equalsIgnoreCase(""))) {
					if (this.userCompanUnit) {
						append(new CompanyUnitAccountExistChecker("WORK_ORDER_ACCOUNT_NUMBER",
								new CompanyUnitAccountPK(companyUnitId, this.woPo.getDebitAccount())));
					} else {
						append(new AccountNumberExistChecker("WORK_ORDER_ACCOUNT_NUMBER", this.woPo
								.getDebitAccount()));
					}
					AccountDebit gd0 = new AccountDebit();
					AccountCreditDebitPK gdPk0 = new AccountCreditDebitPK();

					gdPk0.setTransactionNumber(this.gl.getTransactionNumber());
					gdPk0.setItemNumber(this.gl.getAccountDebit().size() + 1);
					gd0.setPk(gdPk0);
					gd0.setTransactionDate(this.gl.getTransactionDate());
					gd0.setTransactionType("M");
					gd0.setAddressId(this.gl.getCustomerId());
					gd0.setCompanyUnitId(companyUnitId);
					gd0.setAccountNumber(this.woPo.getDebitAccount());
					gd0.setDebit(totalCredit);
					gd0.setOriginalDebit(totalCredit);
					gd0.setExchange(this.gl.getExchange());
					gd0.setCurrency(this.gl.getCurrency());
					this.gl.getAccountDebit().add(gd0);
				}

			} else if (((totalAsmStdCost.compareTo(BigDecimal.ZERO) != 0)
					|| (totalWoisStdCost.compareTo(BigDecimal.ZERO) != 0))
					&& ("STANDARD".equalsIgnoreCase(this.coAcc.getInventoryValuation()))) {
				// Standard posting credits material at standard (to WIP or the PO debit account)
				// and debits the work order account with the standard value of the goods received.
				if (totalWoisStdCost.compareTo(BigDecimal.ZERO) != 0) {
					if ((this.woPo.isUseWip()) && (BB2Util.isNotEmptyString(this.coAcc.getGaWip()))) {
						if (this.userCompanUnit) {
							append(new CompanyUnitAccountExistChecker("WO_WIP_ACCOUNT",
									new CompanyUnitAccountPK(companyUnitId, this.coAcc.getGaWip())));
						}

						AccountCredit gc1 = new AccountCredit();
						AccountCreditDebitPK gcPk1 = new AccountCreditDebitPK();
						gcPk1.setTransactionNumber(this.gl.getTransactionNumber());
						gcPk1.setItemNumber(this.gl.getAccountCredit().size() + 1);
						gc1.setPk(gcPk1);
						gc1.setTransactionDate(this.gl.getTransactionDate());
						gc1.setTransactionType("M");
						gc1.setAddressId(this.gl.getCustomerId());
						gc1.setCompanyUnitId(companyUnitId);
						gc1.setAccountNumber(this.coAcc.getGaWip());
						gc1.setCredit(totalWoisStdCost);
						gc1.setOriginalCredit(totalWoisStdCost);
						gc1.setExchange(this.gl.getExchange());
						gc1.setCurrency(this.gl.getCurrency());
						this.gl.getAccountCredit().add(gc1);
					} else if ((!this.woPo.isUseWip())
							&& (BB2Util.isNotEmptyString(this.coAcc.getPoDebitAccount()))) {
						if (this.userCompanUnit) {
							append(new CompanyUnitAccountExistChecker("PO_DEBIT_ACCOUNT",
									new CompanyUnitAccountPK(companyUnitId, this.coAcc.getPoDebitAccount())));
						}

						AccountCredit gc1 = new AccountCredit();
						AccountCreditDebitPK gcPk1 = new AccountCreditDebitPK();
						gcPk1.setTransactionNumber(this.gl.getTransactionNumber());
						gcPk1.setItemNumber(this.gl.getAccountCredit().size() + 1);
						gc1.setPk(gcPk1);
						gc1.setTransactionDate(this.gl.getTransactionDate());
						gc1.setTransactionType("M");
						gc1.setAddressId(this.gl.getCustomerId());
						gc1.setCompanyUnitId(companyUnitId);
						gc1.setAccountNumber(this.coAcc.getPoDebitAccount());
						gc1.setCredit(totalWoisStdCost);
						gc1.setOriginalCredit(totalWoisStdCost);
						gc1.setExchange(this.gl.getExchange());
						gc1.setCurrency(this.gl.getCurrency());
						this.gl.getAccountCredit().add(gc1);
					}
				}
				if (totalAsmStdCost.compareTo(BigDecimal.ZERO) != 0) {
					if (this.userCompanUnit) {
						append(new CompanyUnitAccountExistChecker("WORK_ORDER_ACCOUNT_NUMBER",
								new CompanyUnitAccountPK(companyUnitId, this.woPo.getDebitAccount())));
					} else {
						append(new AccountNumberExistChecker("WORK_ORDER_ACCOUNT_NUMBER", this.woPo
								.getDebitAccount()));
					}
					AccountDebit gd0 = new AccountDebit();
					AccountCreditDebitPK gdPk0 = new AccountCreditDebitPK();

					gdPk0.setTransactionNumber(this.gl.getTransactionNumber());
					gdPk0.setItemNumber(this.gl.getAccountDebit().size() + 1);
					gd0.setPk(gdPk0);
					gd0.setTransactionDate(this.gl.getTransactionDate());
					gd0.setTransactionType("M");
					gd0.setAddressId(this.gl.getCustomerId());
					gd0.setCompanyUnitId(companyUnitId);
					gd0.setAccountNumber(this.woPo.getDebitAccount());
					gd0.setDebit(totalAsmStdCost);
					gd0.setOriginalDebit(totalAsmStdCost);
					gd0.setExchange(this.gl.getExchange());
					gd0.setCurrency(this.gl.getCurrency());

					this.gl.getAccountDebit().add(gd0);
				}
				if ("STANDARD".equalsIgnoreCase(this.coAcc.getInventoryValuation())) {
					// The gap between standard material used and standard value received goes to
					// the usage variance account. Example: material 100 against goods 120 gives
					// -20, credited as 20, so credits 120 equal the debit 120. Material 130
					// against 120 instead debits 10.
					BigDecimal variance = totalWoisStdCost.subtract(totalAsmStdCost);

					if (variance.compareTo(BigDecimal.ZERO) != 0) {
						if (this.userCompanUnit) {
							append(new CompanyUnitAccountExistChecker(
									"Direct_Material_Usage_Variance_Account", new CompanyUnitAccountPK(
											companyUnitId, this.coAcc
													.getDirectMaterialUsageVarianceAccount())));
						}
						if (variance.compareTo(BigDecimal.ZERO) > 0) {
							AccountDebit gd = new AccountDebit();
							AccountCreditDebitPK gdPk = new AccountCreditDebitPK();

							gdPk.setTransactionNumber(this.gl.getTransactionNumber());
							gdPk.setItemNumber(this.gl.getAccountDebit().size() + 1);
							gd.setPk(gdPk);
							gd.setTransactionDate(this.gl.getTransactionDate());
							gd.setTransactionType("M");
							gd.setAddressId(this.gl.getCustomerId());
							gd.setCompanyUnitId(companyUnitId);
							gd.setAccountNumber(this.coAcc.getDirectMaterialUsageVarianceAccount());
							gd.setDebit(variance);
							gd.setOriginalDebit(variance);
							gd.setExchange(this.gl.getExchange());
							gd.setCurrency(this.gl.getCurrency());
							this.gl.getAccountDebit().add(gd);
						} else {
							AccountCredit gc = new AccountCredit();
							AccountCreditDebitPK gcPk = new AccountCreditDebitPK();

							gcPk.setTransactionNumber(this.gl.getTransactionNumber());
							gcPk.setItemNumber(this.gl.getAccountCredit().size() + 1);
							gc.setPk(gcPk);
							gc.setTransactionDate(this.gl.getTransactionDate());
							gc.setTransactionType("M");
							gc.setAddressId(this.gl.getCustomerId());
							gc.setCompanyUnitId(companyUnitId);
							gc.setAccountNumber(this.coAcc.getDirectMaterialUsageVarianceAccount());
							gc.setCredit(variance.abs());
							gc.setOriginalCredit(variance.abs());
							gc.setExchange(this.gl.getExchange());
							gc.setCurrency(this.gl.getCurrency());
							this.gl.getAccountCredit().add(gc);
						}
					}
				}

			}

			// Gives the ledger its real transaction number, then copies the caller's summary onto
			// it.
			ServerAccountingUtil.setNewTransactionNumber(this.gl, account);
			AccountGLDao.setGeneralLedgerSummary(this.gl, agent.getGlSummary());

			// The approval filter and the bank or cash and empty-item checkers are registered on
			// the finished ledger.
			append(new GeneralLedgerApprovedByFilter(this.gl, "APPROVED_BY", Constant.GLApprovedType.WOREC))
					.append(new BankOrCashAccountChecker("GENERAL_LEDGER", this.gl)).append(
							new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", this.gl));
		} catch (DBAccessException ex) {
			// Database errors are wrapped under RECEIVER, BizExceptions are rethrown as they are,
			// and anything else is wrapped. All three release the lock first.
			runningLock.put(getSystem(), false);
			throw new BizException(ex, "RECEIVER");
		} catch (BizException ex) {
			runningLock.put(getSystem(), false);
			throw ex;
		} catch (Exception ex) {
			runningLock.put(getSystem(), false);
			throw new BizException(ex, "RECEIVER");
		}
	}

	/**
	 * Applies the receipt prepared by the constructor and returns the work order number, or null
	 * when there is nothing to receive. The finally block always clears the system lock.
	 */
	@Override
	public Object execute() throws BizException {
		try {
			// Covers the early returns in the constructor: no prepared receiver records or no
			// loaded work order means nothing is posted.
			if ((this.receiverItems.isEmpty()) || (this.woPo == null)) {
				return null;
			}
			// The legal name is used for every inventory log written in this run.
			String legalName = getLegalName();
			for (Iterator it = this.receiverItems.iterator(); it.hasNext();) {
				WorkOrderReceiver receiver = (WorkOrderReceiver) it.next();
				if (receiver == null) {
					continue;
				}
				// The transaction number is stamped on a receiver only when the same conditions
				// that allow the ledger to be saved hold: the setting is on and there is at least
				// one debit and one credit.
				CompanySettingsDao cDao = new CompanySettingsDao(getAccount());
				if ((cDao.getCompanySettingsPO() != null)
						&& (cDao.getCompanySettingsPO().isMakeGLWhenReceivingWO())
						&& (this.gl != null)
						&& (this.gl.getTransactionNumber() != null)
						&& (this.gl.getAccountDebit() != null)
						&& (this.gl.getAccountDebit().size() != 0)
						&& (this.gl.getAccountCredit() != null)
						&& (this.gl.getAccountCredit().size() != 0)) {
					receiver.setTransactionNumber(this.gl.getTransactionNumber());
				}

				// Destination details recorded by the constructor for this item. Only details with
				// a nonzero quantity remain in the set.
				Set receivedToes = (Set) this.receivedToTable.get(receiver.getWorkOrderItemNumber());
				String partFrom = receiver.getPartFrom();

				PartPK partPk = new PartPK(receiver.getPartNumber(), receiver.getPartType());
				BB2Part part = new BB2Part(partPk, partFrom);

				// The full received quantity of the item. It reduces the on-order quantity once
				// after all its details have been posted.
				BigDecimal totalReceivedQty = receiver.getQtyAssy();

				for (Iterator ite = receivedToes.iterator(); ite.hasNext();) {
					ReceiverItemDetailAgent detail = (ReceiverItemDetailAgent) ite.next();
					if (detail == null) {
						continue;
					}
					// The receiver location collects, one entry per detail, either the target
					// order.item or the warehouse location, separated by spaces and trimmed after
					// the loop.
					if (BB2Util.isNotEmptyString(detail.getToOrderNumber())) {
						receiver.setLocation(receiver.getLocation() + " " + detail.getToOrderNumber()
								+ "." + detail.getToItemNumber());
					} else {
						receiver.setLocation(receiver.getLocation() + " " + detail.getLocation());
					}

					// Every inventory log for this receiver uses the work order item as its first
					// reference document and the tracking-number fallback.
					String logRefDoc1 = receiver.getWorkOrderNumber() + "."
							+ receiver.getWorkOrderItemNumber();
					LogInventory logInventoryPo = CommonUtil.getNewInstanceOfLogInventory(part,
							legalName, logRefDoc1, getSystem());
					if ((BB2Util.isNotEmptyString(detail.getToOrderNumber()))
							&& (logInventoryPo != null)) {
						logInventoryPo.setLocation(detail.getToOrderNumber() + "."
								+ detail.getToItemNumber());
					}

					// Each destination is posted differently: NCR and QUALITY go to quality stock,
					// SALESORDER ships to a sales order item, WORKORDER issues to another work
					// order, and WAREHOUSE adds to stock. Any other value only updates location
					// and trackings.
					String receivedTo = detail.getReceivedTo();
					if (receivedTo.equalsIgnoreCase("NCR")) {
						CommonUtil.receiveToNCR(detail.getToOrderNumber(), detail.getReceivedQty(),
								getSystem());

						// For NCR receipts the quality record is attributed to the NCR number,
						// whereas QUALITY receipts are attributed to the work order item and
						// receiver line.
						PartInQAAgent agent = new PartInQAAgent();
						agent.setPart(part);
						agent.setQty(detail.getReceivedQty());
						agent.setReceivedFrom(detail.getToOrderNumber());
						agent.setCost(detail.getCost());
						agent.setComments(detail.getReceivedQty() + " From WO Receiver:"
								+ receiver.getWorkOrderNumber() + "." + receiver.getWorkOrderItemNumber()
								+ "." + receiver.getIi());
						CommonUtil.receiveToQuality(agent, getAccount());

						String logRefDoc2 = detail.getToOrderNumber();

						CommonUtil.saveLogInventory(logInventoryPo, detail.getReceivedQty(), detail
								.getReceivedQty(), receiver.getCost(), receiver.getCost(), logRefDoc2,
								getSystem());
					} else if (receivedTo.equalsIgnoreCase("QUALITY")) {
						PartInQAAgent agent = new PartInQAAgent();
						agent.setPart(part);
						agent.setQty(detail.getReceivedQty());
						agent.setReceivedFrom(receiver.getWorkOrderNumber() + "."
								+ receiver.getWorkOrderItemNumber() + "." + receiver.getIi());
						agent.setCost(detail.getCost());
						agent.setComments(detail.getReceivedQty() + " From WO Receiver:"
								+ receiver.getWorkOrderNumber() + "." + receiver.getWorkOrderItemNumber()
								+ "." + receiver.getIi());
						CommonUtil.receiveToQuality(agent, getAccount());

						String logRefDoc2 = "QUALITY";
						CommonUtil.saveLogInventory(logInventoryPo, detail.getReceivedQty(), detail
								.getReceivedQty(), receiver.getCost(), receiver.getCost(), logRefDoc2,
								getSystem());
					} else if (receivedTo.equalsIgnoreCase("SALESORDER")) {
						// The target sales order item gets its actual date set before the shipment
						// is recorded; the returned shipper reference is used in the tracking log
						// below.
						SalesOrderItemPK salesItemPk = new SalesOrderItemPK(detail.getToOrderNumber(),
								detail.getToItemNumber());

						SalesOrderDao dao = new SalesOrderDao(getAccount());
						SalesOrderItem itemPO = dao.getSalesOrderItemPoByPk(salesItemPk);
						itemPO.setActual(new Date());
						dao.updateSalesOrderItem(itemPO);
						String sh = CommonUtil.receiveToSalesOrderItem(salesItemPk, detail
								.getShipperNumber(), part, detail.getReceivedQty(), detail.getCost(),
								receiver.getSerial(), receiver.getWorkOrderNumber() + "."
										+ receiver.getWorkOrderItemNumber(), detail.getTrackings(),
								getAccount());

						String logRefDoc2 = detail.getToOrderNumber() + "." + detail.getToItemNumber();
						CommonUtil.saveLogInventory(logInventoryPo, detail.getReceivedQty(), detail
								.getReceivedQty(), receiver.getCost(), receiver.getCost(), logRefDoc2,
								getSystem());
						if (CommonUtil.isEnableTracking(partPk, partFrom, getSystem())) {
							LogTrackingDao logTrackingDao = new LogTrackingDao(getAccount());
							// For tracked parts, each tracking log entry writes a receiving record
							// and then a shipping record. A blank tracking number falls back to
							// the work order item reference.
							for (ReceiverItemTrackingLogAgent trackingLogAgent : detail.getTrackingLog()) {
								logTrackingDao.saveLogTrackingWhenReceivingWO(partPk.getPartNumber(),
										partPk.getPartType(), trackingLogAgent.getQty(), BB2Util
												.isNotEmptyString(trackingLogAgent.getTrackingNumber()) ? trackingLogAgent
												.getTrackingNumber()
												: logRefDoc1, logRefDoc1, logRefDoc1, trackingLogAgent
												.getDueDate());

								logTrackingDao.saveLogTrackingWhenShippingSO(partPk.getPartNumber(),
										partPk.getPartType(), trackingLogAgent.getQty(), BB2Util
												.isNotEmptyString(trackingLogAgent.getTrackingNumber()) ? trackingLogAgent
												.getTrackingNumber()
												: logRefDoc1, logRefDoc2, sh + "."
												+ detail.getToItemNumber());
							}
						}
					} else if (receivedTo.equalsIgnoreCase("WORKORDER")) {
						WorkOrderItemPK woItemPk = new WorkOrderItemPK(detail.getToOrderNumber(),
								detail.getToItemNumber());

						String logRefDoc2 = detail.getToOrderNumber() + "." + detail.getToItemNumber();

						// Group details issue against the target item as a whole, while the other
						// branch issues against the specific issue line identified by the detail's
						// item number.
						if (detail.getIsGroup()) {
							CommonUtil.receiveToWorkOrderItemIssue(woItemPk, partPk, partFrom, detail
									.getReceivedQty(), detail.getCost(), true, this.agent, getSystem());

							CommonUtil.saveLogInventory(logInventoryPo, detail.getReceivedQty(), detail
									.getReceivedQty(), receiver.getCost(), receiver.getCost(), logRefDoc2,
									getSystem());
						} else {
							WorkOrderItemIssuePK issuePk = new WorkOrderItemIssuePK();
							issuePk.setWorkOrderNumber(detail.getToOrderNumber());
							issuePk.setWorkOrderItemNumber(detail.getToItemNumber());
							issuePk.setItemNumber(detail.getItemNumber());
							CommonUtil.receiveToWorkOrderItemIssue(issuePk, partPk, partFrom, detail
									.getReceivedQty(), detail.getCost(), receiver.getWorkOrderNumber()
									+ "." + receiver.getWorkOrderItemNumber(), true, this.agent,
									getSystem());

							CommonUtil.saveLogInventory(logInventoryPo, detail.getReceivedQty(), detail
									.getReceivedQty(), receiver.getCost(), receiver.getCost(), logRefDoc2,
									getSystem());
						}
						// The target work order item is marked as running because parts were
						// issued to it.
						this.woDao.setWorkOrderItemRuning(new WorkOrderItemPK(detail.getToOrderNumber(),
								detail.getToItemNumber()));

						// Example: two details issued to the same target item in one execute share
						// one order number and get line numbers 1 and 2.
						Integer orderNumber = this.orderNumberMap.get(woItemPk);
						if (orderNumber == null) {
							orderNumber = this.shippingDao.getNextOrderNumberForPartIssued();
							this.orderNumberMap.put(woItemPk, orderNumber);
						}
						Short itemNumber = this.itemNumberMap.get(woItemPk);
						if (itemNumber == null) {
							itemNumber = Short.valueOf((short) 1);
						} else {
							itemNumber = Short.valueOf((short) (itemNumber.shortValue() + 1));
						}

						this.itemNumberMap.put(woItemPk, itemNumber);

						// Looks up an existing issue line that refers to this receiver's work
						// order item, and passes it to addPartIssued with the new order and line
						// numbers.
						String refdoc = receiver.getWorkOrderNumber() + "." + receiver.getWorkOrderItemNumber();
						Short woisii = new WorkOrderDao(getAccount()).getWorkOrdetItemIssueiiByRefDoc(
								woItemPk, refdoc, part);

						CommonUtil
								.addPartIssued(woisii, orderNumber, itemNumber, refdoc, woItemPk, part,
										receiver.getDescription(), detail.getReceivedQty(), detail.getCost(),
										receiver.getSerial(), receiver.getLot(), detail.getTrackings(),
										this.agent, getAccount());

						if (CommonUtil.isEnableTracking(partPk, partFrom, getSystem())) {
							LogTrackingDao logTrackingDao = new LogTrackingDao(getAccount());
							for (ReceiverItemTrackingLogAgent trackingLogAgent : detail.getTrackingLog()) {
								logTrackingDao.saveLogTrackingWhenReceivingWO(partPk.getPartNumber(),
										partPk.getPartType(), trackingLogAgent.getQty(), BB2Util
												.isNotEmptyString(trackingLogAgent.getTrackingNumber()) ? trackingLogAgent
												.getTrackingNumber()
												: logRefDoc1, logRefDoc1, logRefDoc1, trackingLogAgent
												.getDueDate());

								logTrackingDao.saveLogTrackingWhenIssuingWO(partPk.getPartNumber(),
										partPk.getPartType(), trackingLogAgent.getQty(), BB2Util
												.isNotEmptyString(trackingLogAgent.getTrackingNumber()) ? trackingLogAgent
												.getTrackingNumber()
												: logRefDoc1, logRefDoc1, logRefDoc2);
							}

						}
						// Usage figures for the part are recounted after every issue to a work
						// order.
						CommonUtil.recountUsage(part, getAccount());
					} else if (receivedTo.equalsIgnoreCase("WAREHOUSE")) {
						// Warehouse receipts are posted only for parts without a use-type record.
						// For those parts nothing is added to stock here, though location and
						// trackings are still updated.
						boolean isExist = new WorkOrderDao(getAccount()).isExistPartInUseType(partPk);

						if (!isExist) {
							String locate = detail.getLocation();
							if (logInventoryPo != null) {
								logInventoryPo.setLocation(locate);
							}
							WorkOrderItemPK woItemPk = new WorkOrderItemPK(receiver.getWorkOrderNumber(),
									receiver.getWorkOrderItemNumber());
							WorkOrderItem item = this.woDao.getWorkOrderItemPoById(woItemPk);
							String logRefDoc2 = receiver.getWorkOrderNumber() + "."
									+ receiver.getWorkOrderItemNumber();
							// A negative ordered quantity adds on-hand stock and logs the part's
							// current average cost. Otherwise stock is received at the detail's
							// cost and logged with the receiver cost.
							if (item.getQuantity().compareTo(BigDecimal.ZERO) < 0) {
								CommonUtil.addOnHandQtyOfPart(partPk, partFrom, detail.getReceivedQty(),
										false, locate, false, getSystem());

								BigDecimal avgCost = CommonUtil.getAvgCost(partPk, partFrom, getSystem());
								CommonUtil.saveLogInventory(logInventoryPo, detail.getReceivedQty(), null,
										avgCost, null, logRefDoc2, getSystem());
							} else {
								CommonUtil.receiveToWareHouse(partPk, partFrom, detail.getReceivedQty(),
										detail.getCost(), locate, true, true, getSystem());

								CommonUtil.saveLogInventory(logInventoryPo, detail.getReceivedQty(), null,
										receiver.getCost(), null, logRefDoc2, getSystem());
							}
							if (CommonUtil.isEnableTracking(partPk, partFrom, getSystem())) {
								LogTrackingDao logTrackingDao = new LogTrackingDao(getAccount());
								if (detail.getTrackingLog() != null) {
									for (ReceiverItemTrackingLogAgent trackingLogAgent : detail
											.getTrackingLog()) {
										logTrackingDao
												.saveLogTrackingWhenReceivingWO(partPk.getPartNumber(),
														partPk.getPartType(), trackingLogAgent.getQty(),
														BB2Util.isNotEmptyString(trackingLogAgent
																.getTrackingNumber()) ? trackingLogAgent
																.getTrackingNumber() : logRefDoc1, logRefDoc1,
														logRefDoc2, trackingLogAgent.getDueDate());

									}
								}
							}
						}
					}

					// Tracking data from every detail, whatever its destination, is copied onto
					// the receiver record before it is saved.
					ServerWarehouseUtil.setWorkOrderReceiverTrackings(receiver, detail);
				}

				receiver.setLocation(receiver.getLocation().trim());

				// The on-order quantity drops by the full received quantity, which may be negative
				// for a reversal; the last-received date is reset only for positive receipts.
				CommonUtil.subtractOnOrderQtyOfPart(partPk, partFrom, totalReceivedQty, getSystem());

				if ((totalReceivedQty != null) && (totalReceivedQty.compareTo(BigDecimal.ZERO) > 0)) {
					CommonUtil.resetLastDate(part, getAccount(), false);
				}

				WorkOrderItemPK woItemPk = new WorkOrderItemPK(receiver.getWorkOrderNumber(), receiver
						.getWorkOrderItemNumber());
				// Adjusts the WIP quantity of parts already issued to this work order item, using
				// the quantity just received.
				new AdjustIssuedPartWIpQtyAfterReceivingWOExecuter(woItemPk, totalReceivedQty, getAccount())
						.execute();

				// The saved receiver is returned with its line number (ii), which is used in the
				// inspection report reference below.
				WorkOrderReceiver addReceiver = this.dao.addWOReceiverPo(receiver);
				// An item with no entry in the map defaults to requiring an inspection report, the
				// same default used during validation.
				boolean icrReq = true;
				if ((icrReqWhenrecNAMap.get(woItemPk) != null)) {
					icrReq = icrReqWhenrecNAMap.get(woItemPk);
				}
				if (ServerQualityUtil.isReceiveNeedIr(partPk, null, getAccount()) && icrReq) {
					ServerQualityUtil.saveIRRefdocWithCheckReturnQty(receiver.getIrNumber(), woItemPk
							.getWorkOrderNumber(), woItemPk.getWorkOrderItemNumber() + " "
							+ addReceiver.getIi(), receiver.getQtyAssy(), getAccount());
				}
			}
			// Saves the work order together with the item costs, quantities and statuses worked
			// out in the constructor.
			this.woDao.updateWorkOrderPo(this.woPo);
			// The ledger is saved only when the setting is on and it has both debit and credit
			// lines; a receipt with no nonzero cost produces no journal entry.
			CompanySettingsDao cDao = new CompanySettingsDao(getAccount());
			if ((cDao.getCompanySettingsPO() != null)
					&& (cDao.getCompanySettingsPO().isMakeGLWhenReceivingWO()) && (this.gl != null)
					&& (this.gl.getAccountDebit() != null) && (this.gl.getAccountDebit().size() != 0)
					&& (this.gl.getAccountCredit() != null)
					&& (this.gl.getAccountCredit().size() != 0)) {
				new AccountGLDao(getAccount()).addGeneralLedgerPo(this.gl);
			}

			return this.woPo.getWorkOrderNumber();
		} catch (DBAccessException ex) {
			// Only database errors are translated here. Every exception still passes through the
			// finally block that clears the lock.
			throw BizException
					.getBizException(ex, "RECEIVER_WORK_ORDER", BIZReason.SAVE_TO_DB_ERROR);
		} finally {
			runningLock.put(getSystem(), false);
		}

	}

	/**
	 * Linear search of the loaded order's items by key equality. It returns the live item object
	 * so that edits reach updateWorkOrderPo, or null when no item matches.
	 */
	private WorkOrderItem getWorkOrderItem(WorkOrder woPo, WorkOrderItemPK itemPk) {
		for (Iterator it = woPo.getWorkOrderItem().iterator(); it.hasNext();) {
			WorkOrderItem item = (WorkOrderItem) it.next();
			if (item.getPk().equals(itemPk)) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Reads the accounting settings for this account. A database failure becomes
	 * FIND_ACCOUNTING_SETTINGS_ERROR without the original exception attached.
	 */
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}
}
