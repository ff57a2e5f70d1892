/*
 * Static helpers that keep a part's or tool's warehouse quantities, costs and related records in
 * step as material moves through receiving, quality hold, work orders, sales shipments and
 * inventory logs. Most quantity routines skip blank or "NA" parts, make sure an inventory row
 * exists through addBB2Inventory, then take a ToolDao or PartDao path depending on whether the
 * source is "TOOL ROOM". Costing depends on a company setting: with cost separated between
 * warehouses, reCountPartAvgCost itself moves the on-hand rows and totals; otherwise it only
 * recomputes the average, and addOnHandQtyOfPart moves the quantity afterwards. Inventory logs are
 * a before-snapshot from getNewInstanceOfLogInventory, completed by saveLogInventory after the
 * change. Other helpers check reference-document links, roll order statuses up from their items,
 * validate GL dates and build GL credit and debit lines.
 */
package bb.biz;

import bb.access.dao.AccountGLDao;
import bb.access.dao.AppStoreDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.dao.HumanResourceDao;
import bb.access.dao.LogInventoryDao;
import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.dao.PartOnhandCostDao;
import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.RefDocDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.ShipperDao;
import bb.access.dao.ToolDao;
import bb.access.dao.UserDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.CurrencyExchange;
import bb.access.po.GeneralLedger;
import bb.access.po.GeneralLedgerSettings;
import bb.access.po.LogInventory;
import bb.access.po.PVFactory;
import bb.access.po.Part;
import bb.access.po.PartInQA;
import bb.access.po.PartInventory;
import bb.access.po.PartIssued;
import bb.access.po.PartOnhand;
import bb.access.po.PartOnhandCost;
import bb.access.po.PartReceived;
import bb.access.po.Refdoc;
import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;
import bb.access.po.Shipper;
import bb.access.po.ShipperItem;
import bb.access.po.Tool;
import bb.access.po.ToolInventory;
import bb.access.po.ToolOnhand;
import bb.access.po.WorkOrderItemIssue;
import bb.biz.war.checker.NewShipperNumberFilter;
import bb.biz.war.executer.AuditPartYrUsageQtrUsageExecuter;
import bb.biz.war.executer.ServerWarehouseUtil;
import bb.common.AccountCreditDebitPK;
import bb.common.BB2Document;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.CurrencyExchangePK;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.DocumentServerVO;
import bb.common.OrderBoilerplateVO;
import bb.common.PartBasicInfo;
import bb.common.PartInQAAgent;
import bb.common.PartOnhandPK;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemPK;
import bb.common.ReceiverAgent;
import bb.common.RefdocVO;
import bb.common.SalesOrderItemPK;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.common.ToolBasicInfo;
import bb.common.ToolOnhandVO;
import bb.common.WorkOrderItemIssuePK;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;
import bb.doc.Document;
import bb.doc.FtpConfig;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class CommonUtil {
	/**
	 * Shared log4j logger; the work order and on-hand paths write their branch decisions to it at
	 * info level.
	 */
	private static Logger logger = Logger.getLogger(CommonUtil.class);

	/**
	 * Random source used only by getRandomPw.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Receives into the given location without creating a new location and with the cost
	 * recalculated.
	 */
	public static void receiveToWareHouse(PartPK partPk, String partFrom, BigDecimal receivedQty, BigDecimal cost, String location, String system) throws DBAccessException {
		receiveToWareHouse(partPk, partFrom, receivedQty, cost, location, false, true, system);
	}

	/**
	 * Same as the full form, with a negative resulting on-hand refused (canBeNegate false).
	 */
	public static void receiveToWareHouse(PartPK partPk, String partFrom, BigDecimal receivedQty, BigDecimal cost, String location, boolean createNewLocation, boolean recalcCost, String system)
			throws DBAccessException {
		receiveToWareHouse(partPk, partFrom, receivedQty, false, cost, location, createNewLocation, recalcCost, system);
	}

	/**
	 * Order matters: the average cost is recomputed first, because reCountPartAvgCost reads the
	 * current total on hand as the old quantity; adding the quantity first would weight the old
	 * cost by a total that already includes the receipt. Example without separate costing: 10 on
	 * hand at 2.00 plus a receipt of 5 at 5.00 gives (20 + 25) / 15 = 3.00.
	 */
	public static void receiveToWareHouse(PartPK partPk, String partFrom, BigDecimal receivedQty, boolean canBeNegate, BigDecimal cost, String location, boolean createNewLocation, boolean recalcCost,
			String system) throws DBAccessException {
		// Blank, null or "NA" part numbers and a zero or null quantity leave everything untouched.
		if (isNotLegalBB2Part(partPk, partFrom)) {
			return;
		} else if (receivedQty == null || receivedQty.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		// An empty source is treated as regular inventory, the default used throughout this class.
		if (partFrom == null || partFrom.trim().equals("")) {
			partFrom = "INVENTORY";
		}
		reCountPartAvgCost(partPk, partFrom, receivedQty, cost, location, recalcCost, system);
		// With separate warehouse costing the recount has already moved the location rows and the
		// inventory total, so adding on hand again here would count the receipt twice.
		if (CommonUtil.isSeparateCostBetweenWarehouse(system)) {
			return;
		}
		addOnHandQtyOfPart(partPk, partFrom, receivedQty, canBeNegate, location, createNewLocation, system);
	}

	public static void receiveToWareHouse(PartPK partPk, String partFrom, Object newItem, Object oldItem, BigDecimal cost, String system) throws DBAccessException {
		receiveToWareHouse(partPk, partFrom, newItem, oldItem, false, cost, system);
	}

	/**
	 * Receives the per-location differences between two versions of an item, such as a receiver
	 * before and after an edit; each non-zero delta from getLocations is received at its own
	 * location, and a negative delta lowers stock there.
	 */
	public static void receiveToWareHouse(PartPK partPk, String partFrom, Object newItem, Object oldItem, boolean canBeNegate, BigDecimal cost, String system) throws DBAccessException {
		Map<String, BigDecimal> locationMap = getLocations(newItem, oldItem, true);
		Set<String> locations = locationMap.keySet();
		for (String locate : locations) {
			BigDecimal receivedQty = null;
			receivedQty = locationMap.get(locate);
			receiveToWareHouse(partPk, partFrom, receivedQty, canBeNegate, cost, locate, false, true, system);
		}
	}

	/**
	 * Removes the quality-hold row for this part and source, then lowers the in-QA total by qty;
	 * the caller passes the quantity that row held.
	 */
	public static void deleteFromQuality(BB2Part part, String receivedFrom, BigDecimal qty, BB2Account account) throws DBAccessException {
		WareHouseInventoryDao dao = new WareHouseInventoryDao(account);
		dao.deletePartInQA(part, receivedFrom);
		subtractInQAQty(part.getPartPk(), part.getPartFrom(), qty, account.getSystem());
	}

	/**
	 * Adds qty to the existing quality-hold row and replaces its cost with the given one; nothing
	 * happens when no row exists for the source.
	 */
	public static void updateFromQuality(BB2Part part, String receivedFrom, BigDecimal qty, BigDecimal cost, BB2Account account) throws DBAccessException {
		WareHouseInventoryDao dao = new WareHouseInventoryDao(account);
		PartInQA inQa = dao.getPartInQAPOFor(part, receivedFrom);
		if (inQa != null) {
			inQa.setQuantity(inQa.getQuantity().add(qty));
			inQa.setCost(cost);
			// The comment is rewritten rather than appended: it holds the new row quantity and the
			// receiver source.
			inQa.setComments(inQa.getQuantity() + " From RMA Receiver:" + receivedFrom);
			dao.updatePartInQA(inQa);
			// Negating before subtractInQAQty makes the in-QA total rise by qty, matching the
			// increase of the row above.
			subtractInQAQty(part.getPartPk(), part.getPartFrom(), qty.negate(), account.getSystem());
		}
	}

	/**
	 * Merges a receipt into the quality-hold row keyed by part and source, keeping a weighted
	 * average cost, and raises the in-QA total by the agent quantity. Example: a row of 10 at 2.00
	 * and an agent quantity of 5 at 3.50 give (20 + 17.50) / 15 = 2.50. A negative agent quantity
	 * takes stock out of the row in the same way.
	 */
	public static void receiveToQuality(PartInQAAgent agent, BB2Account account) throws DBAccessException {
		// Fills the default part type and source into the agent's part in place, so the lookup and
		// the stored row use the same key.
		filterDefaultValueOfBB2Part(agent.getPart());
		WareHouseInventoryDao dao = new WareHouseInventoryDao(account);
		PartInQA po = dao.getPartInQAPOFor(agent.getPart(), agent.getReceivedFrom());
		// A new row starts at zero quantity and cost, so the weighted average below reduces to the
		// agent's own cost.
		if (po == null) {
			po = new PartInQA();
			po.setIi(null);
			po.setCost(BigDecimal.ZERO);

			po.setQuantity(BigDecimal.ZERO);

			po.setComments("");
			// Only a new row takes the agent's NCR number; an existing row keeps the one it has.
			if (agent.getNcrNumber() != null && !"".equals(agent.getNcrNumber())) {
				po.setNcrNumber(agent.getNcrNumber());
			}
		}
		BigDecimal totQty = po.getQuantity().add(agent.getQty());
		BigDecimal totCost = po.getCost().multiply(po.getQuantity()).add(agent.getCost().multiply(agent.getQty()));
		// The division keeps the scale of the total cost, then the result is rounded to the
		// company's decimal length. When the total falls to zero or below, an inbound quantity
		// sets the cost directly and an outbound one keeps the row's cost.
		if (totQty.compareTo(BigDecimal.ZERO) > 0) {
			po.setCost(totCost.divide(totQty, BigDecimal.ROUND_HALF_UP).setScale(CompanySettingsDao.getDecimalLength(account), BigDecimal.ROUND_HALF_UP));
		} else if (agent.getQty().compareTo(BigDecimal.ZERO) > 0) {
			po.setCost(agent.getCost());
		}
		po.setPartFrom(agent.getPart().getPartFrom());
		po.setPartType(agent.getPart().getPartType());
		po.setPartNumber(agent.getPart().getPartNumber());
		po.setQuantity(totQty);
		po.setReceivedFrom(agent.getReceivedFrom());
		// A source that matches a receiver or RMA receiver number (R or RMAR followed by 6 to 10
		// digits, after trimming and upper-casing) fills an empty receiver number; any other
		// source leaves it as it is.
		if (po.getReceivedFrom() != null && (po.getReceiverNumber() == null || "".equals(po.getReceiverNumber().trim()))) {
			String v = po.getReceivedFrom().trim().toUpperCase();
			if (v.matches("^R[0-9]{6,10}") || v.matches("^RMAR[0-9]{6,10}")) {
				po.setReceiverNumber(v);
			}
		}
		po.setRefDoc(agent.getRefDoc());
		String comments = po.getComments().trim();
		if (comments.equals("") == false) {
			comments += "; ";
		}
		// Comments longer than 150 characters are dropped, so the field restarts with only the
		// newest note.
		if (comments.length() > 150) {
			comments = "";
		}
		comments += agent.getComments();
		po.setComments(comments);
		po.setSerialNo(agent.getSerialNo());
		po.setReceivedBy(getLegalName(account));
		po.setReceivedDate(new Date());
		// A row that drops to zero is deleted only when its cost equals the agent's cost
		// (BigDecimal.equals, so scale counts). Otherwise a row with an ii is updated and a new
		// row is inserted.
		if (po.getCost().equals(agent.getCost()) && totQty.compareTo(BigDecimal.ZERO) == 0) {
			dao.deletePartInQA(agent.getPart(), agent.getReceivedFrom());
		} else if (po.getIi() != null) {
			dao.updatePartInQA(po);
		} else {
			dao.addPartInQA(po);
		}
		// The in-QA total changes by the agent quantity, not by the row total, so repeated
		// receipts accumulate.
		addInQAQty(agent.getPart().getPartPk(), agent.getPart().getPartFrom(), agent.getQty(), account.getSystem());
	}

	/**
	 * Takes quantity out of a quality-hold row and out of the in-QA total, and reports the return
	 * to stock against the NCR. With an NCR number the row is found by NCR, and also by row id ii
	 * unless ii is -1; without one, by part and source. When no row matches, nothing changes.
	 */
	public static void shipFromQuality(PartInQAAgent agent, BB2Account account) throws DBAccessException {
		filterDefaultValueOfBB2Part(agent.getPart());
		WareHouseInventoryDao dao = new WareHouseInventoryDao(account);
		String ncrNumber = agent.getNcrNumber();
		PartInQA po = null;
		if (ncrNumber != null && !"".equals(ncrNumber)) {
			if (agent.getIi() != -1) {
				po = dao.getPartInQAPOFor(agent.getPart(), agent.getReceivedFrom(), agent.getNcrNumber(), agent.getIi());
			} else {
				po = dao.getPartInQAPOFor(agent.getPart(), agent.getReceivedFrom(), agent.getNcrNumber());
			}
		} else {
			po = dao.getPartInQAPOFor(agent.getPart(), agent.getReceivedFrom());
		}
		if (po != null) {
			po.setQuantity(po.getQuantity().subtract(agent.getQty()));
			// A row that reaches exactly zero is deleted by id; a negative remainder is kept as an
			// update.
			if (po.getQuantity().compareTo(BigDecimal.ZERO) == 0) {
				dao.deletePartInQA(po.getIi());
			} else {
				dao.updatePartInQA(po);
			}
			subtractInQAQty(agent.getPart().getPartPk(), agent.getPart().getPartFrom(), agent.getQty(), account.getSystem());
			// A source starting with NCR and an explicit NCR number are each reported to
			// NonConformanceDao with the shipped quantity.
			if (agent.getReceivedFrom().trim().toUpperCase().startsWith("NCR")) {
				shipFromNCR(agent.getReceivedFrom(), agent.getQty(), account.getSystem());
			}
			if (ncrNumber != null && !"".equals(ncrNumber)) {
				shipFromNCR(ncrNumber, agent.getQty(), account.getSystem());
			}
		}
	}

	/**
	 * Records qty as pulled from stock on the NCR; a blank NCR number or a zero or null quantity
	 * is ignored.
	 */
	public static void receiveToNCR(String ncrNumber, BigDecimal receivedQty, String system) throws DBAccessException {
		if (ncrNumber == null || ncrNumber.trim().equals("")) {
			return;
		} else if (receivedQty == null || receivedQty.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		new NonConformanceDao(BB2Account.getInstance(system)).addPartPulledFromStockQty(ncrNumber, receivedQty);
	}

	/**
	 * Counterpart of receiveToNCR that records qty as put back to stock, with the same rules for
	 * ignored input.
	 */
	private static void shipFromNCR(String ncrNumber, BigDecimal shipQty, String system) throws DBAccessException {
		if (ncrNumber == null || ncrNumber.trim().equals("")) {
			return;
		} else if (shipQty == null || shipQty.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		new NonConformanceDao(BB2Account.getInstance(system)).addPartPutBackToStockQty(ncrNumber, shipQty);
	}

	/**
	 * Overload without a receiver agent, so the issue date defaults to now.
	 */
	public static boolean receiveToWorkOrderItemIssue(WorkOrderItemPK itemPk, PartPK partPk, String partFrom, BigDecimal receivedQty, BigDecimal cost, boolean force, String system)
			throws DBAccessException, BizException {
		return receiveToWorkOrderItemIssue(itemPk, partPk, partFrom, receivedQty, cost, force, null, system);
	}

	/**
	 * Adds received quantity to the work order item's issue line for this part, creating the line
	 * when it is missing and force is true. Returns false for an illegal part, a missing item key,
	 * a zero quantity, a missing line without force, or a failed update. Only a successful add or
	 * update lowers on-demand, recounts usage and refreshes the work-in-process total.
	 */
	public static boolean receiveToWorkOrderItemIssue(WorkOrderItemPK itemPk, PartPK partPk, String partFrom, BigDecimal receivedQty, BigDecimal cost, boolean force, ReceiverAgent agent, String system)
			throws DBAccessException, BizException {
		if (isNotLegalBB2Part(partPk, partFrom)) {
			return false;
		} else if (itemPk == null || receivedQty == null || receivedQty.compareTo(BigDecimal.ZERO) == 0) {
			return false;
		}
		if (partFrom == null || partFrom.trim().equals("")) {
			partFrom = "INVENTORY";
		}
		BB2Part bb2Part = new BB2Part(partPk, partFrom);
		WorkOrderDao woDao = new WorkOrderDao(BB2Account.getInstance(system));
		PartDao partDao = new PartDao(BB2Account.getInstance(system));
		ToolDao toolDao = new ToolDao(BB2Account.getInstance(system));
		// Existence is checked for this part within the work order item, not for a particular
		// issue line number.
		boolean isExist = woDao.isPartAlreadyExistInPartDetail(bb2Part, itemPk, "");
		// The inventory row is created before any quantity update, so the on-demand and WIP
		// updates below have a row to change.
		addBB2Inventory(partPk, partFrom, system);
		if (isExist == false && force) {
			logger.info("##Receive " + partPk + "/ " + partFrom + " from PartMaster/ToolMaster to workOrderItemIssue, Not exist, forec add a new record");
			WorkOrderItemIssue issuePo = new WorkOrderItemIssue();
			WorkOrderItemIssuePK issuePk = new WorkOrderItemIssuePK();
			issuePk.setWorkOrderNumber(itemPk.getWorkOrderNumber());
			issuePk.setWorkOrderItemNumber(itemPk.getWorkOrderItemNumber());
			// A new line takes the next issue item number the DAO gives for this work order item.
			issuePk.setItemNumber(woDao.getNextWorkOrderItemIssueItemNumber(itemPk));
			issuePo.setPk(issuePk);
			issuePo.setCost(cost);

			Date date = null;
			// The issue date prefers the agent's receiver date, then its received date, and
			// otherwise falls back to the current time.
			if (agent != null && agent.getReceiverDate() != null) {
				date = agent.getReceiverDate();
			} else if (agent != null && agent.getReceivedDate() != null) {
				date = agent.getReceivedDate();
			}
			if (date == null) {
				date = new Date();
			}
			issuePo.setDateIssued(date);

			String desc = "";
			String rev = "";
			String modelNum = "";
			String unit = "";
			// Revision, model number and unit come from the tool master for the tool room and from
			// the part master otherwise; when the record is missing they stay empty.
			if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
				ToolBasicInfo tool = toolDao.getToolBasicInfo(partPk);
				if (tool != null) {
					rev = tool.getRevision();
					modelNum = tool.getModelNumber();
					unit = tool.getPartUnit();
				}
			} else {
				PartBasicInfo part = partDao.getPartBasicInfo(partPk);
				if (part != null) {
					rev = part.getRevision();
					modelNum = part.getModelNumber();
					unit = part.getPartUnit();
				}

			}
			// The description is read in the work order's language; a blank language code falls
			// back to the default description inside getPartDescription.
			String languageCode = woDao.getWorkOrderLanguageCode(itemPk.getWorkOrderNumber());
			desc = getPartDescription(bb2Part, languageCode, system);
			issuePo.setDescription(desc);
			issuePo.setIssueQuantity(receivedQty);
			issuePo.setModelNumber(modelNum);
			issuePo.setPartFrom(partFrom);
			issuePo.setPartNumber(partPk.getPartNumber());
			issuePo.setPartType(partPk.getPartType());
			issuePo.setQuantity(receivedQty);
			issuePo.setRevision(rev);
			issuePo.setUnit(unit);
			woDao.addWorkOrderItemIssuePo(issuePo);
		} else if (isExist == false) {
			return false;
		} else {
			logger.info("##Receive " + partPk + "/ " + partFrom + " from PartMaster/ToolMaster to workOrderItemIssue, has exist, only update the record");
			// The DAO merges quantity and cost into the existing line; a false result stops the
			// method before any stock totals change.
			boolean result = woDao.addAndTemperQuantityIssuedForWorkOrderItemIssue(itemPk, partPk, partFrom, receivedQty, cost, "", "", agent);
			if (result == false) {
				return false;
			}
		}
		// The issued quantity no longer counts as demand, so on-demand drops by it.
		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			toolDao.subtractToolOndemandQty(partPk, receivedQty);
		} else {
			partDao.subtractPartOndemandQty(partPk, receivedQty);
		}
		// Usage totals are recounted and the WIP total is reloaded from the issue records, so both
		// include the new quantity.
		recountUsage(bb2Part, BB2Account.getInstance(system));
		updateInWIPQtyOfPart(bb2Part, system);
		return true;
	}

	/**
	 * Overload that always forces creation of a missing issue line and has no agent.
	 */
	public static boolean receiveToWorkOrderItemIssue(WorkOrderItemPK itemPk, PartPK partPk, String partFrom, BigDecimal receivedQty, BigDecimal cost, String system) throws DBAccessException, BizException {
		return receiveToWorkOrderItemIssue(itemPk, partPk, partFrom, receivedQty, cost, true, null, system);
	}

	/**
	 * Overload without a receiver agent.
	 */
	public static boolean receiveToWorkOrderItemIssue(WorkOrderItemIssuePK itemPk, PartPK partPk, String partFrom, BigDecimal receivedQty, BigDecimal cost, String refDoc, boolean force, String system)
			throws DBAccessException {
		return receiveToWorkOrderItemIssue(itemPk, partPk, partFrom, receivedQty, cost, refDoc, force, null, system);
	}

	/**
	 * Adds quantity to a specific issue line, keyed by its full issue key, for material not taken
	 * from the part or tool master. Unlike the work order item form, it does not touch on-demand,
	 * usage or WIP totals. Returns false for missing keys, a zero quantity, or a missing line
	 * without force.
	 */
	public static boolean receiveToWorkOrderItemIssue(WorkOrderItemIssuePK itemPk, PartPK partPk, String partFrom, BigDecimal receivedQty, BigDecimal cost, String refDoc, boolean force,
			ReceiverAgent agent, String system) throws DBAccessException {
		if (itemPk == null || partPk == null || partPk.getPartNumber() == null || receivedQty == null || receivedQty.compareTo(BigDecimal.ZERO) == 0) {
			return false;
		}
		// The reference document is stored and looked up as trimmed upper case; null becomes an
		// empty string.
		refDoc = refDoc == null ? "" : refDoc.trim().toUpperCase();
		WorkOrderDao woDao = new WorkOrderDao(BB2Account.getInstance(system));
		boolean isExist = woDao.isWorkOrderItemIssueExist(itemPk);
		if (isExist == false && force) {
			logger.info("##Receive " + partPk + "/ " + partFrom + " not from PartMaster/ToolMaster to workOrderItemIssue, not exist, add a new record");
			WorkOrderItemIssue issuePo = new WorkOrderItemIssue();
			WorkOrderItemIssuePK issuePk = itemPk;
			issuePo.setPk(issuePk);
			issuePo.setCost(cost);

			Date date = null;
			if (agent != null && agent.getReceiverDate() != null) {
				date = agent.getReceiverDate();
			} else if (agent != null && agent.getReceivedDate() != null) {
				date = agent.getReceivedDate();
			}
			if (date == null) {
				date = new Date();
			}
			issuePo.setDateIssued(date);

			issuePo.setIssueQuantity(receivedQty);
			issuePo.setPartFrom(partFrom);
			issuePo.setPartNumber(partPk.getPartNumber());
			issuePo.setPartType(partPk.getPartType());
			issuePo.setQuantity(receivedQty);
			issuePo.setReferenceDoc1(refDoc);
			System.out.println("ref:" + refDoc);
			// The line description comes from the order item that the reference document points
			// to.
			String desc = new RefDocDao(BB2Account.getInstance(system)).getOrderItemDescriptionByRefDoc(refDoc);
			System.out.println("Desc:" + desc);
			issuePo.setDescription(desc);

			woDao.addWorkOrderItemIssuePo(issuePo);

		} else if (isExist == false) {
			return false;
		} else {
			logger.info("##Receive " + partPk + "/ " + partFrom + " not from PartMaster/ToolMaster to workOrderItemIssue, has exist, only update the record");
			// For an existing line the DAO adds the quantity and cost, and the method returns
			// true.
			woDao.addQuantityShippedToWorkOrderItemIssue(itemPk, receivedQty, cost, "", "", agent);
		}

		return true;
	}

	/**
	 * Finds the issue line for an "NA" part by its reference document within the work order item,
	 * then adds quantity there, forcing creation when it is missing. A blank reference document or
	 * a zero quantity returns false.
	 */
	public static boolean receiveToWorkOrderItemIssueForNA(WorkOrderItemPK itemPk, String refDoc, PartPK partPk, String partFrom, BigDecimal receivedQty, BigDecimal cost, String system)
			throws DBAccessException {
		if (itemPk == null || refDoc == null || refDoc.trim().equals("") || receivedQty == null || receivedQty.compareTo(BigDecimal.ZERO) == 0) {
			return false;
		}
		WorkOrderItemIssuePK issuePk = new WorkOrderDao(BB2Account.getInstance(system)).getWorkOrderItemIssuePkForNA(itemPk, refDoc);
		return receiveToWorkOrderItemIssue(issuePk, partPk, partFrom, receivedQty, cost, refDoc, true, system);
	}

	/**
	 * Ships quantity against a sales order item. It updates the item's shipped quantity, average
	 * cost and status, adds the shipment to an existing shipper or a newly numbered one, saves the
	 * shipper, refreshes the order status and lowers on-demand. Returns the shipper number, or an
	 * empty string when the key, part or quantity is missing. Throws when the order or item is
	 * missing or closed, the item is already complete, or the shipment would exceed the ordered
	 * quantity.
	 */
	public static String receiveToSalesOrderItem(SalesOrderItemPK itemPk, String shipperNumber, BB2Part part, BigDecimal receivedQty, BigDecimal cost, String serial, String refdoc, HashMap trackings,
			BB2Account account) throws DBAccessException, BizException {
		part = filterDefaultValueOfBB2Part(part);
		// equals compares scale too, so only a zero of scale 0 returns early here; a zero such as
		// 0.00 continues.
		if (itemPk == null || part == null || receivedQty == null || receivedQty.equals(BigDecimal.ZERO)) {
			return "";
		}
		if (itemPk.getSalesOrderNumber() == null || "".equals(itemPk.getSalesOrderNumber().trim())) {
			return "";
		} else if (itemPk.getSalesOrderItemNumber() == null || "".equals(itemPk.getSalesOrderItemNumber().trim())) {
			return "";
		}
		if (shipperNumber == null) {
			shipperNumber = "";
		}
		shipperNumber = shipperNumber.trim().toUpperCase();

		String legalName = "";
		legalName = CommonUtil.getLegalName(account);
		if (legalName == null) {
			legalName = account.getUserName();
		}
		SalesOrderDao soDao = new SalesOrderDao(account);
		ShipperDao dao = new ShipperDao(account);
		SalesOrder soPO = soDao.getSalesOrderPoById(itemPk.getSalesOrderNumber());
		if (soPO == null) {
			throw new DBAccessException("SALES_ORDER", BIZReason.SALES_ORDER_NOT_EXIST);
		} else if (soPO.getStatus() != null && "CLOSED".equals(soPO.getStatus())) {
			throw new DBAccessException("SALES_ORDER", BIZReason.SALES_ORDER_ALREADY_CLOSED);
		} else if (soPO.getSalesOrderItems() == null || soPO.getSalesOrderItems().isEmpty()) {
			throw new DBAccessException("SALES_ORDER_ITEM", BIZReason.SALES_ORDER_ITEM_NOT_EXIST);
		}
		SalesOrderItem soItem = null;
		for (SalesOrderItem item : (Set<SalesOrderItem>) soPO.getSalesOrderItems()) {
			if (itemPk.equals(item.getPk())) {
				soItem = item;
				break;
			}
		}
		if (soItem == null) {
			throw new DBAccessException("SALES_ORDER_ITEM", BIZReason.SALES_ORDER_ITEM_NOT_EXIST);
		} else if ((soItem.getStatus() != null && "CLOSED".equals(soItem.getStatus())) || soItem.getQuantityOrdered().compareTo(soItem.getQuantityShipped().add(soItem.getSipQty())) <= 0) {
			throw new DBAccessException("SALES_ORDER_ITEM", BIZReason.SALES_ORDER_ITEM_ALREADY_COMPLETED);
		}
		if (soItem.getQuantityOrdered().compareTo(soItem.getQuantityShipped().add(soItem.getSipQty()).add(receivedQty)) < 0) {
			throw new DBAccessException("SALES_ORDER_ITEM", BIZReason.SHIPPED_QTY_IS_OVER);
		}

		BigDecimal stdCost = getStdCost(part, account.getSystem());
		// The item cost becomes the weighted average of what was already shipped and this
		// shipment. Example: 4 shipped at 10 plus 6 at 15 gives (40 + 90) / 10 = 13, rounded to
		// the company's decimal length.
		BigDecimal sum = soItem.getQuantityShipped().multiply(soItem.getCost()).add(receivedQty.multiply(cost));
		soItem.setQuantityShipped(soItem.getQuantityShipped().add(receivedQty));

		BigDecimal newSoCost = cost;
		// A positive receipt averages whenever the new shipped total covers it, and otherwise
		// takes the receipt cost; a non-positive receipt keeps the item's previous cost.
		if (receivedQty.compareTo(BigDecimal.ZERO) > 0 && soItem.getQuantityShipped().compareTo(receivedQty) >= 0) {
			newSoCost = sum.divide(soItem.getQuantityShipped(), CompanySettingsDao.getDecimalLength(account), BigDecimal.ROUND_HALF_UP);

		} else if (receivedQty.compareTo(BigDecimal.ZERO) > 0) {
			newSoCost = cost;
		} else {
			newSoCost = soItem.getCost();
		}
		soItem.setCost(newSoCost);
		soItem.setStdCost(stdCost);
		// Status is recomputed from quantities, so a negative receipt can reopen a closed item.
		if (soItem.getQuantityOrdered().compareTo(soItem.getQuantityShipped().add(soItem.getSipQty())) <= 0) {
			soItem.setStatus("CLOSED");
		} else {
			soItem.setStatus("OPEN");
		}

		// The shipper line number reuses the sales order item number, so on one shipper each sales
		// order item has one line.
		ShipperItemPK shItemPK = new ShipperItemPK();
		shItemPK.setShipperNumber(shipperNumber);
		shItemPK.setShipperItemNumber(itemPk.getSalesOrderItemNumber());
		Shipper shPO = null;
		ShipperItem shItemPO = null;
		// The shipped quantity is filed under the reference document as its location key for
		// mergeItemLocationsAndTrackings.
		HashMap<String, BigDecimal> locations = new HashMap<String, BigDecimal>();
		locations.put(refdoc, receivedQty);

		// A given shipper number must already exist; its line for this item is reused when
		// present, otherwise a new line is copied from the sales order item.
		if ("".equals(shipperNumber) == false) {
			shPO = dao.getShipperPoById(shipperNumber);
			if (shPO == null) {
				throw new DBAccessException("SHIPPER", BIZReason.SHIPPER_NOT_EXIST);
			} else {
				if (shPO.getShipperItems() == null) {
					shPO.setShipperItems(new HashSet<ShipperItem>());
				}
				// An existing shipper without terms takes the sales order's terms.
				if (shPO.getTerms() == null || "".equals(shPO.getTerms().trim())) {
					shPO.setTerms(soPO.getTerms());
				}
				for (ShipperItem item : shPO.getShipperItems()) {
					if (item.getPk().equals(shItemPK)) {
						shItemPO = item;
						break;
					}
				}
				if (shItemPO == null) {
					shItemPO = new ShipperItem();

					shItemPK.setShipperNumber(shipperNumber);
					shItemPO.setPk(shItemPK);
					shItemPO.setDateShipped(new Date());
					shItemPO.setDescription(soItem.getSalesItemDescription());
					shItemPO.setDiscount(soItem.getDiscount());
					shItemPO.setListPrice(soItem.getPricePerUnit());
					shItemPO.setMfg(soItem.getMfg());
					shItemPO.setModelNumber(soItem.getModelNumber());
					shItemPO.setMpn(soItem.getMpn());
					shItemPO.setPartFrom(soItem.getPartFrom());
					shItemPO.setPartNumber(soItem.getPartNumber());
					shItemPO.setPartType(soItem.getPartType());
					shItemPO.setRevision(soItem.getRevision());
					shItemPO.setSalesOrder(soPO.getSalesOrderNumber());
					shItemPO.setShipperItemComments(soItem.getSalesOrderItemComments());
					shItemPO.setShipperItemPrivateNotes(soItem.getSalesOrderItemPrivateNotes());
					shItemPO.setShipToId(soPO.getShipToId());
					shItemPO.setShipVia(soItem.getShipVia());
					shItemPO.setSoQuantity(soItem.getQuantityOrdered());
					shItemPO.setQuantityShip(BigDecimal.ZERO);
					shItemPO.setAverageCost(BigDecimal.ZERO);
					shItemPO.setStdCost(BigDecimal.ZERO);
					shItemPO.setTaxRate(soItem.getTaxRate());
					ServerWarehouseUtil.mergeItemLocationsAndTrackings(shItemPO, locations, trackings);
					shItemPO.setUnit(soItem.getUnit());
					if (soItem.getStatus().equals("CLOSED")) {
						shItemPO.setStatus("SHIPPED");
					} else {
						shItemPO.setStatus("PARTIAL");
					}
					// An item that already has an AR invoice gives the line its invoice number and
					// CLOSED status and stamps the invoice on the shipper.
					if (soItem.getArInvoiceNumber() != null && soItem.getArInvoiceNumber().isEmpty() == false) {
						shItemPO.setInvoiceNumber(soItem.getArInvoiceNumber());
						shItemPO.setStatus("CLOSED");
						shPO.setArInvoiceNumber(soItem.getArInvoiceNumber());
					}
					shPO.getShipperItems().add(shItemPO);
				}
			}

		} else {
			// Without a shipper number a new shipper is built from the sales order header. If
			// NewShipperNumberFilter throws, the BizException is swallowed and the number stays
			// empty.
			shPO = new Shipper();
			PVFactory.getInstance().copyVOToPO(new ShipperVO(), shPO);
			// Generate a new shipper number
			String newShNum = "";
			try {
				NewShipperNumberFilter filter = new NewShipperNumberFilter(shPO, "SHIPPER_NUMBER", "setShipperNumber", "");
				filter.setAccount(account);
				newShNum = (String) filter.getValue();
			} catch (BizException e) {

			}
			shPO.setShipperNumber(newShNum);
			shPO.setBillToId(soPO.getBillToId());
			shPO.setBp(soPO.getBp());
			shPO.setCarrier(soPO.getCarrier());
			shPO.setCarrierAccount(soPO.getCarrierAccount());
			shPO.setChangeOrder("00");
			shPO.setCurrency(soPO.getCurrency());
			shPO.setCustomerId(soPO.getCustomerId());
			shPO.setCustomerPo(soPO.getCustomerPo());
			shPO.setDateShipped(new Date());
			shPO.setDebitAccount(soPO.getCreditAccount());
			shPO.setIncoterm(soPO.getIncoterm());
			shPO.setIncotermPlacePort(soPO.getIncotermPlacePort());
			shPO.setLanguage(soPO.getLanguage());
			shPO.setOrigin(soPO.getOrigin());
			shPO.setRelatedDoc(soPO.getRelatedDocument());
			shPO.setSalesman(soPO.getSalesman());
			shPO.setSalesOrderNumber(soPO.getSalesOrderNumber());
			shPO.setShipperComments(soPO.getSalesOrderComments());
			shPO.setShipperPrivateNotes(soPO.getSalesOrderPrivateNotes());
			shPO.setShipToId(soPO.getShipToId());
			shPO.setShipVia(soPO.getShipVia());
			shPO.setTerms(soPO.getTerms());
			shPO.setShipperItems(new HashSet<ShipperItem>());
			shPO.setLastChangedate(new Date());
			shPO.setLastChangeTime(1);
			shPO.setLastChangeUser(legalName);
			shPO.setShippedBy(legalName);
			shPO.setShippedDate(new Date());

			ShipperItem shItem = new ShipperItem();
			// The new line starts from the values of an empty VO and is then filled from the sales
			// order item, as in the existing-shipper branch.
			PVFactory.getInstance().copyVOToPO(new ShipperItemVO(), shItem);
			shItemPK.setShipperNumber(newShNum);
			shItem.setPk(shItemPK);
			shItem.setDateShipped(new Date());
			shItem.setDescription(soItem.getSalesItemDescription());
			shItem.setDiscount(soItem.getDiscount());
			shItem.setListPrice(soItem.getPricePerUnit());
			shItem.setMfg(soItem.getMfg());
			shItem.setModelNumber(soItem.getModelNumber());
			shItem.setMpn(soItem.getMpn());
			shItem.setPartFrom(soItem.getPartFrom());
			shItem.setPartNumber(soItem.getPartNumber());
			shItem.setPartType(soItem.getPartType());
			shItem.setRevision(soItem.getRevision());
			shItem.setSalesOrder(soPO.getSalesOrderNumber());
			shItem.setShipperItemComments(soItem.getSalesOrderItemComments());
			shItem.setShipperItemPrivateNotes(soItem.getSalesOrderItemPrivateNotes());
			shItem.setShipToId(soPO.getShipToId());
			shItem.setShipVia(soItem.getShipVia());
			shItem.setSoQuantity(soItem.getQuantityOrdered());
			shItem.setQuantityShip(BigDecimal.ZERO);
			shItem.setAverageCost(BigDecimal.ZERO);
			shItem.setStdCost(BigDecimal.ZERO);
			shItem.setTaxRate(soItem.getTaxRate());
			shItem.setUnit(soItem.getUnit());
			ServerWarehouseUtil.mergeItemLocationsAndTrackings(shItem, locations, trackings);

			if (soItem.getStatus().equals("CLOSED")) {
				shItem.setStatus("SHIPPED");
			} else {
				shItem.setStatus("PARTIAL");
			}
			if (soItem.getArInvoiceNumber() != null && soItem.getArInvoiceNumber().isEmpty() == false) {
				shItem.setInvoiceNumber(soItem.getArInvoiceNumber());
				shItem.setStatus("CLOSED");

				shPO.setArInvoiceNumber(soItem.getArInvoiceNumber());
			}
			shPO.getShipperItems().add(shItem);
			shItemPO = shItem;
		}

		// the shipper is closed only when all of its items are closed
		boolean needCloseShipper = true;
		// The shipper becomes CLOSED only when every line is CLOSED, otherwise SHIPPED.
		Iterator it = shPO.getShipperItems().iterator();
		while (it.hasNext()) {
			ShipperItem item = (ShipperItem) it.next();
			if (item.getStatus().equalsIgnoreCase("CLOSED") == false) {
				needCloseShipper = false;
				break;
			}
		}
		if (needCloseShipper)
			shPO.setStatus("CLOSED");
		else
			shPO.setStatus("SHIPPED");

		// A fully shipped sales order item marks this line SHIPPED after the shipper status has
		// been decided.
		if (soItem.getStatus().equals("CLOSED")) {
			shItemPO.setStatus("SHIPPED");
		}
		// Line quantity and average cost are updated the same weighted way as the order item; a
		// line whose quantity is zero or below gets zero average and standard cost.
		sum = shItemPO.getQuantityShip().multiply(shItemPO.getAverageCost()).add(receivedQty.multiply(cost));
		shItemPO.setQuantityShip(shItemPO.getQuantityShip().add(receivedQty));
		if (shItemPO.getQuantityShip().compareTo(BigDecimal.ZERO) > 0) {
			shItemPO.setAverageCost(sum.divide(shItemPO.getQuantityShip(), CompanySettingsDao.getDecimalLength(account), BigDecimal.ROUND_HALF_UP));
			shItemPO.setStdCost(stdCost);
		} else {
			shItemPO.setAverageCost(BigDecimal.ZERO);
			shItemPO.setStdCost(BigDecimal.ZERO);
		}
		// Serial numbers accumulate on the line, separated by spaces.
		if (serial != null && !"".equals(serial.trim())) {
			if (shItemPO.getSerialNumber() == null || "".equals(shItemPO.getSerialNumber().trim())) {
				shItemPO.setSerialNumber(serial);
			} else {
				shItemPO.setSerialNumber(shItemPO.getSerialNumber() + " " + serial);
			}
		}

		// The shipper returned by countAccount is the one saved: added when it was newly built,
		// updated when it existed.
		shPO = dao.countAccount(shPO);
		if ("".equals(shipperNumber)) {
			dao.addShipper(shPO);
		} else {
			dao.updateShipper(shPO);
		}
		// The order status is refreshed after the shipper is stored; then on-demand drops by the
		// shipped quantity and usage is recounted.
		soDao.refreshStatus(soPO);

		subtractOnDemandQtyOfPart(part.getPartPk(), part.getPartFrom(), receivedQty, account.getSystem());

		recountUsage(part, account);
		return shPO.getShipperNumber();

	}

	/**
	 * Adds a signed quantity to the on-hand row of a part or tool at a location and returns true
	 * when a change was made. Unless qtyCanbeNegate is true, a change that would take the
	 * inventory total below zero throws. When the location row is missing and createNewLocation is
	 * false, the quantity goes to a location the DAO picks for the part; a row is created only
	 * when no such location is found.
	 */
	public static boolean addOnHandQtyOfPart(PartPK pk, String partFrom, BigDecimal qty, boolean qtyCanbeNegate, String locate, boolean createNewLocation, String system) throws DBAccessException {
		if (isNotLegalBB2Part(pk, partFrom)) {
			return false;
		} else if (qty == null || qty.compareTo(BigDecimal.ZERO) == 0) {
			return false;
		}
		if (partFrom == null || partFrom.trim().equals("")) {
			partFrom = "INVENTORY";
		}

		// A blank part type is set to P/A on the caller's key object itself.
		if (pk.getPartType() == null || pk.getPartType().trim().equals("")) {
			pk.setPartType("P/A");
		}
		addBB2Inventory(pk, partFrom, system);

		// A null location becomes an empty string, so it can serve as part of the on-hand key.
		locate = locate == null ? "" : locate;

		// Begin Tool
		if (partFrom.trim().equalsIgnoreCase("TOOL ROOM")) {
			logger.info("##add OnhandQty Of " + pk + "/ " + partFrom + " [Tool]");
			ToolDao toolDao = new ToolDao(BB2Account.getInstance(system));
			logger.info("##add OnhandQty Of " + pk + "/ " + partFrom + " [Tool] and Inventory exist");
			PartOnhandPK onhandPk = new PartOnhandPK();
			onhandPk.setPartNumber(pk.getPartNumber());
			onhandPk.setPartType(pk.getPartType());
			onhandPk.setLocation(locate);

			WareHouseInventoryDao inventoryDao = new WareHouseInventoryDao(BB2Account.getInstance(system));
			ToolInventory toPo = toolDao.getToolInventory(pk);
			// The negative check uses the tool inventory total, not the location row. Example: a
			// total of 3 and qty -5 throws TOOL_INVENTORY_NOT_ENOUGH.
			if (qtyCanbeNegate == false 
					&& toPo != null && toPo.getOnhand() != null && toPo.getOnhand().add(qty).compareTo(BigDecimal.ZERO) < 0)
				throw new DBAccessException("TOOL_ONHAND", BIZReason.TOOL_INVENTORY_NOT_ENOUGH, pk.getPartNumber());
			
			boolean isPartOnhandExist = inventoryDao.isToolOnhandExistent(onhandPk);
			if (isPartOnhandExist) {
				logger.info("##add OnhandQty Of " + pk + "/ " + partFrom + " [Tool] and Inventory exist and ToolOnhand of locate:" + locate + " exist");
				toolDao.addToolOnHandQty(pk, qty, qtyCanbeNegate, locate);
			} else {
				logger.info("##add OnhandQty Of " + pk + "/ " + partFrom + " [Tool] and Inventory exist and ToolOnhand of locate:" + locate + " not exist");
				if (createNewLocation) {
					logger.info("##add OnhandQty Of " + pk + "/ " + partFrom + " [Tool] and Inventory exist and ToolOnhand of new locate:" + onhandPk + " not exist");
					PartOnhandPK tOnhandPk = new PartOnhandPK();
					tOnhandPk.setPartNumber(pk.getPartNumber());
					tOnhandPk.setPartType(pk.getPartType());
					tOnhandPk.setLocation(locate);
					inventoryDao.addToolOnhand(tOnhandPk);
					toolDao.addToolOnHandQty(pk, qty, qtyCanbeNegate, locate);
				} else {
					// Falls back to a location the DAO picks for this tool; when it returns none,
					// the given location is kept and a row is created for it.
					String locate2 = toolDao.getOneLocationOfToolOnHand(pk);
					if (locate2 != null)
						locate = locate2;
					
					onhandPk.setLocation(locate);
					isPartOnhandExist = inventoryDao.isToolOnhandExistent(onhandPk);
					if (isPartOnhandExist) {
						logger.info("##add OnhandQty Of " + pk + "/ " + partFrom + " [Tool] and Inventory exist and ToolOnhand of new locate:" + onhandPk + " exist");
						toolDao.addToolOnHandQty(pk, qty, qtyCanbeNegate, locate);
					} else {
						logger.info("##add OnhandQty Of " + pk + "/ " + partFrom + " [Tool] and Inventory exist and ToolOnhand of new locate:" + onhandPk + " not exist");
						PartOnhandPK tOnhandPk = new PartOnhandPK();
						tOnhandPk.setPartNumber(pk.getPartNumber());
						tOnhandPk.setPartType(pk.getPartType());
						tOnhandPk.setLocation(locate);
						inventoryDao.addToolOnhand(tOnhandPk);
						toolDao.addToolOnHandQty(pk, qty, qtyCanbeNegate, locate);
					}					
				}
			}

		} 
		// End Tool 
		else { // Begin Part
			logger.info("##add OnhandQty Of " + pk + "/ " + partFrom + " [Part]");
			PartDao partDao = new PartDao(BB2Account.getInstance(system));
			logger.info("##add OnhandQty Of " + pk + "/ " + partFrom + " [Part] and Inventory exist");
			PartOnhandPK onhandPk = new PartOnhandPK();
			onhandPk.setPartNumber(pk.getPartNumber());
			onhandPk.setPartType(pk.getPartType());
			onhandPk.setLocation(locate);

			WareHouseInventoryDao inventoryDao = new WareHouseInventoryDao(BB2Account.getInstance(system));
			boolean isPartOnhandExist = inventoryDao.isPartOnhandExistent(onhandPk);
			PartInventory po = partDao.getPartInventory(pk);
			// Same negative check as the tool branch, against the part inventory total.
			if (qtyCanbeNegate == false && po != null && po.getOnhand() != null && po.getOnhand().add(qty).compareTo(BigDecimal.ZERO) < 0)
				throw new DBAccessException("PART_INVENTORY", BIZReason.PART_INVENTORY_NOT_ENOUGH, pk.getPartNumber());
			
			if (isPartOnhandExist) {
				logger.info("##add OnhandQty Of " + pk + "/ " + partFrom + " [Part] and Inventory exist and PartOnhand of locate:" + locate + " exist");
				partDao.addPartOnHandQty(pk, qty, qtyCanbeNegate, locate);
			} else {
				logger.info("##add OnhandQty Of " + pk + "/ " + partFrom + " [Part] and Inventory exist and PartOnhand of locate:" + locate + " not exist");
				if (createNewLocation) {
					logger.info("##add OnhandQty Of " + pk + "/ " + partFrom + " [Part] and Inventory exist and PartOnhand of new locate:" + onhandPk + " not exist");
					PartOnhandPK tOnhandPk = new PartOnhandPK();
					tOnhandPk.setPartNumber(pk.getPartNumber());
					tOnhandPk.setPartType(pk.getPartType());
					tOnhandPk.setLocation(locate);
					inventoryDao.addPartOnhand(tOnhandPk);
					partDao.addPartOnHandQty(pk, qty, qtyCanbeNegate, locate);
														
				} else {
					// Same fallback as the tool branch, using a location the part DAO picks.
					String locate2 = partDao.getOneLocationOfPartOnHand(pk);
					if (locate2 != null)
						locate = locate2;
					onhandPk.setLocation(locate);
					isPartOnhandExist = inventoryDao.isPartOnhandExistent(onhandPk);
					if (isPartOnhandExist) {
						logger.info("##add OnhandQty Of " + pk + "/ " + partFrom + " [Part] and Inventory exist and PartOnhand of new locate:" + onhandPk + " exist");
						partDao.addPartOnHandQty(pk, qty, qtyCanbeNegate, locate);
																
					} else {
						logger.info("##add OnhandQty Of " + pk + "/ " + partFrom + " [Part] and Inventory exist and PartOnhand of new locate:" + onhandPk + " not exist");
						PartOnhandPK tOnhandPk = new PartOnhandPK();
						tOnhandPk.setPartNumber(pk.getPartNumber());
						tOnhandPk.setPartType(pk.getPartType());
						tOnhandPk.setLocation(locate);
						inventoryDao.addPartOnhand(tOnhandPk);
						partDao.addPartOnHandQty(pk, qty, qtyCanbeNegate, locate);
					}
				}
			}
		} // End Part

		return true;
	}

	/**
	 * Reconciles the five stock-category quantities in the on-hand row's custom properties with
	 * its on-hand quantity, but only when custom columns for snp_pt_onhand exist. A shortfall is
	 * taken from the categories in the order normal, obsolete, damaged, sluggish, other; a surplus
	 * goes to normal. Example: on hand 8 with normal 5 and obsolete 4 removes 1 from normal,
	 * leaving 4 and 4.
	 */
	public static void filter(PartOnhand po, BB2Account account) throws DBAccessException {
		Collection<Map> list = new AppStoreDao(account).findTableColumnsByName("snp_pt_onhand", "app_normal");
		if (list == null || list.isEmpty()) return;
		BigDecimal qty = po.getOnHandQuantity();  
		BigDecimal qty2 = BigDecimal.ZERO;
		Map map = po.getCustomProperties();
		for (Iterator it = map.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			Object o = map.get(key);
			BigDecimal q = BigDecimal.ZERO;
			// Keys other than the five categories are ignored when summing.
			if ((key.equals("normal") || key.equals("obsolete") || key.equals("sluggish") || key.equals("damaged") || key.equals("other")) == false)
				continue;
			if (o instanceof BigDecimal) {
				q = (BigDecimal) o;
			} else {
				// Values that are not BigDecimal are parsed from their string form, and null
				// counts as zero.
				q = new BigDecimal(map.get(key) == null ? "0" : map.get(key).toString());
			}
			qty2 = qty2.add(q);
		}

		BigDecimal var = qty.subtract(qty2);

		String[] array = { "normal", "obsolete", "damaged", "sluggish", "other" };
		// tempOutQty is the amount still to remove; it is negative when on hand exceeds the
		// category total, so subtracting it from normal adds the surplus there.
		BigDecimal tempOutQty = var.negate();

		for (int i = 0; i < array.length; i++) {
			BigDecimal appQty = BB2Util.getBigDecimal(map.get(array[i]));
			if (appQty.compareTo(tempOutQty) >= 0) {
				appQty = appQty.subtract(tempOutQty);
				tempOutQty = BigDecimal.ZERO;
			} else {
				tempOutQty = tempOutQty.subtract(appQty);
				appQty = BigDecimal.ZERO;
			}

			map.put(array[i], appQty);
		}
		map.put("default_string_column", "");
		po.setCustomProperties(map);
	}

	/**
	 * Subtracts with a negative result refused.
	 */
	public static boolean subtractOnHandQtyOfPart(PartPK pk, String partFrom, BigDecimal qty, String locate, String system) throws DBAccessException {
		return subtractOnHandQtyOfPart(pk, partFrom, qty, false, locate, system);
	}

	/**
	 * Removes qty from a location. With separate warehouse costing the recount moves the location
	 * rows and totals without changing per-row costs (recalcCost false, cost 0). Otherwise the
	 * negated quantity goes through addOnHandQtyOfPart, which here never creates a new location. A
	 * null qty returns false.
	 */
	public static boolean subtractOnHandQtyOfPart(PartPK pk, String partFrom, BigDecimal qty, boolean qtyCanbeNegate, String locate, String system) throws DBAccessException {
		if (qty == null){
			return false;
		}			
		if (CommonUtil.isSeparateCostBetweenWarehouse(system)) {
			reCountPartAvgCost(pk, partFrom, qty.negate(), null, locate, false, system);
			return true;			
		} 
				
		return addOnHandQtyOfPart(pk, partFrom, qty.negate(), qtyCanbeNegate, locate, false, system);
	}

	/**
	 * Adds a signed quantity to the on-demand total of the tool or part; illegal parts and zero or
	 * null quantities are ignored. The on-order, on-loan, in-STO, ship-in-process, ship-in-transit
	 * and in-QA helpers below use the same guard, inventory-row creation and tool-or-part switch.
	 */
	public static void addOnDemandQtyOfPart(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		if (isNotLegalBB2Part(pk, partFrom)) {
			return;
		} else if (qty == null || qty.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		addBB2Inventory(pk, partFrom, system);

		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			new ToolDao(BB2Account.getInstance(system)).addToolOndemandQty(pk, qty);
		} else {
			new PartDao(BB2Account.getInstance(system)).addPartOndemandQty(pk, qty);
		}
	}

	/**
	 * The subtract helpers negate the quantity and delegate to their add counterpart.
	 */
	public static void subtractOnDemandQtyOfPart(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		if (qty == null || qty.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		addOnDemandQtyOfPart(pk, partFrom, qty.negate(), system);
	}

	/**
	 * Replaces the stored WIP total with the quantity the warehouse DAO reports for the part,
	 * treating null as zero, rather than adjusting it by a delta.
	 */
	public static void updateInWIPQtyOfPart(BB2Part part, String system) throws DBAccessException {
		if (isNotLegalBB2Part(part)) {
			return;
		}
		part = filterDefaultValueOfBB2Part(part);
		BigDecimal inWIP = new WareHouseInventoryDao(BB2Account.getInstance(system)).getPartInWipQty(part);
		if (inWIP == null) {
			inWIP = BigDecimal.ZERO;
		}
		if (part.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
			new ToolDao(BB2Account.getInstance(system)).updateWip(part.getPartPk(), inWIP);
		} else {
			new PartDao(BB2Account.getInstance(system)).updateWip(part.getPartPk(), inWIP);
		}
	}

	public static void addOnOrderQtyOfPart(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		if (isNotLegalBB2Part(pk, partFrom)) {
			return;
		} else if (qty == null || qty.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		addBB2Inventory(pk, partFrom, system);

		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			new ToolDao(BB2Account.getInstance(system)).addToolOnOrderQty(pk, qty);
		} else {
			new PartDao(BB2Account.getInstance(system)).addPartOnOrderQty(pk, qty);
		}
	}

	public static void subtractOnOrderQtyOfPart(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		if (qty == null || qty.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		addOnOrderQtyOfPart(pk, partFrom, qty.negate(), system);
	}

	/**
	 * Lowers the on-order and ship-in-transit totals by the same quantity, for material that
	 * leaves both states at once.
	 */
	public static void subtractOnOrderAndSitQtyOfPart(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		if (qty == null || qty.compareTo(BigDecimal.ZERO) == 0) {
			return;

		}
		addOnOrderQtyOfPart(pk, partFrom, qty.negate(), system);
		addSitQty(pk, partFrom, qty.negate(), system);
	}

	public static void addOnLoanQtyOfPart(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		if (isNotLegalBB2Part(pk, partFrom)) {
			return;
		} else if (qty == null || qty.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		addBB2Inventory(pk, partFrom, system);

		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			new ToolDao(BB2Account.getInstance(system)).addToolOnLoanQty(pk, qty);
		} else {
			new PartDao(BB2Account.getInstance(system)).addPartOnLoanQty(pk, qty);
		}
	}

	public static void subtractInSTOQtyOfPart(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		addInSTOQtyOfPart(pk, partFrom, qty.negate(), system);
	}

	public static void addInSTOQtyOfPart(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		if (isNotLegalBB2Part(pk, partFrom)) {
			return;
		} else if (qty == null || qty.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		addBB2Inventory(pk, partFrom, system);

		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			new ToolDao(BB2Account.getInstance(system)).addToolInSTOQty(pk, qty);
		} else {
			new PartDao(BB2Account.getInstance(system)).addPartInSTOQty(pk, qty);
		}
	}

	/**
	 * A null qty is ignored; a zero is passed on and then ignored by addOnLoanQtyOfPart.
	 */
	public static void subtractOnLoanQtyOfPart(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		if (qty == null) {
			return;
		}
		addOnLoanQtyOfPart(pk, partFrom, qty.negate(), system);
	}

	/**
	 * Returns ship-in-process quantity to on hand by running addSipQtyFromOnhandWithChangeDemand
	 * with the negated quantity.
	 */
	public static void rebackSipQtyToOnhandWithChangeDemand(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		if (qty == null) {
			return;
		}
		addSipQtyFromOnhandWithChangeDemand(pk, partFrom, qty.negate(), system);
	}

	public static void addSipQtyFromOnhandWithChangeDemand(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		addSipQtyFromOnhandWithChangeDemand(pk, partFrom, qty, "", system);
	}

	/**
	 * Moves quantity from on hand into ship-in-process: the DAO raises ship-in-process and lowers
	 * on-demand, then on hand is subtracted at the location. A negative qty reverses all three.
	 */
	public static void addSipQtyFromOnhandWithChangeDemand(PartPK pk, String partFrom, BigDecimal qty, String locate, String system) throws DBAccessException {
		if (isNotLegalBB2Part(pk, partFrom)) {
			return;
		} else if (qty == null || qty.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		addBB2Inventory(pk, partFrom, system);

		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			new ToolDao(BB2Account.getInstance(system)).addSipQtyAndSubtractOnDemand(pk, qty);
		} else {
			new PartDao(BB2Account.getInstance(system)).addSipQtyAndSubtractOnDemand(pk, qty);
		}
		subtractOnHandQtyOfPart(pk, partFrom, qty, locate, system);
	}

	/**
	 * Moves quantity out of ship-in-process into usage through the tool or part DAO.
	 */
	public static void substractSipQtyAndAddUsageQty(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		if (isNotLegalBB2Part(pk, partFrom)) {
			return;
		} else if (qty == null || qty.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		addBB2Inventory(pk, partFrom, system);

		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			new ToolDao(BB2Account.getInstance(system)).substractSipQtyAndAddUsageQty(pk, qty);
		} else {
			new PartDao(BB2Account.getInstance(system)).substractSipQtyAndAddUsageQty(pk, qty);
		}
	}

	public static void addSitQty(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		if (isNotLegalBB2Part(pk, partFrom)) {
			return;
		} else if (qty == null || qty.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		addBB2Inventory(pk, partFrom, system);

		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			new ToolDao(BB2Account.getInstance(system)).addSitQty(pk, qty);
		} else {
			new PartDao(BB2Account.getInstance(system)).addSitQty(pk, qty);
		}
	}

	/**
	 * Returns false when the guard skips the update and true after it.
	 */
	public static boolean addInQAQty(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		if (isNotLegalBB2Part(pk, partFrom)) {
			return false;
		} else if (qty == null || qty.compareTo(BigDecimal.ZERO) == 0) {
			return false;
		}
		addBB2Inventory(pk, partFrom, system);

		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			new ToolDao(BB2Account.getInstance(system)).addPartInQAQty(pk, qty);
		} else {
			new PartDao(BB2Account.getInstance(system)).addPartInQAQty(pk, qty);
		}
		return true;
	}

	public static void subtractInQAQty(PartPK pk, String partFrom, BigDecimal qty, String system) throws DBAccessException {
		if (qty == null || qty.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		addInQAQty(pk, partFrom, qty.negate(), system);
	}

	/**
	 * Writes the average cost to the tool or part inventory; a null part or key is ignored.
	 */
	private static void setBB2PartAvgCost(BB2Part part, BigDecimal cost, String system) throws DBAccessException {
		part = filterDefaultValueOfBB2Part(part);
		if (part == null) {
			return;
		}
		if (part.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
			new ToolDao(BB2Account.getInstance(system)).setAverageCost(part.getPartPk(), cost);
		} else {
			new PartDao(BB2Account.getInstance(system)).setAverageCost(part.getPartPk(), cost);
		}
	}

	/**
	 * Sets the average cost to zero and records a RESET COST inventory log; the snapshot is taken
	 * before the reset, so it holds the old cost.
	 */
	public static void resetAvgCost(BB2Part part, BB2Account account) throws DBAccessException {
		part = filterDefaultValueOfBB2Part(part);
		if (part == null) {
			return;
		}
		LogInventory log = CommonUtil.getNewInstanceOfLogInventory(part, CommonUtil.getLegalName(account), "RESET COST", account.getSystem());
		if (part.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
			new ToolDao(account).setAverageCost(part.getPartPk(), BigDecimal.ZERO);
		} else {
			new PartDao(account).setAverageCost(part.getPartPk(), BigDecimal.ZERO);
		}
		CommonUtil.saveLogInventory(log, BigDecimal.ZERO, null, BigDecimal.ZERO, null, "RESET COST", account.getSystem());
	}

	/**
	 * Recomputes the average cost for a signed receipt. Without separate warehouse costing it
	 * blends the total on hand at the current average with the receipt and stores the result on
	 * the inventory. With separate costing it also moves the quantity into the on-hand rows and
	 * the inventory total, blends cost only across locations that share the first letter of the
	 * location, and then derives the overall average from all locations.
	 */
	private static void reCountPartAvgCost(PartPK partPk, String partFrom, BigDecimal receivedQty, BigDecimal cost, String location, boolean recalcCost, String system) throws DBAccessException {
		if (isNotLegalBB2Part(partPk, partFrom)) {
			return;
		} else if (receivedQty == null || receivedQty.compareTo(BigDecimal.ZERO) == 0) {
			return;
		}
		if (partFrom == null || partFrom.trim().equals("")) {
			partFrom = "INVENTORY";
		}

		// A null or negative cost is treated as zero.
		cost = cost == null || cost.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO : cost;
		
		// separate cost for multiple warehouses
		if (CommonUtil.isSeparateCostBetweenWarehouse(system)) {						
			location = location == null ? "" : location.trim().toUpperCase();
			String locationPrefix = "";
			// Locations share a cost pool by their first character, so "A12" pools with every
			// location starting with A; a location of one character or less gives an empty prefix.
			if (location.length() > 1)
				locationPrefix = location.substring(0, 1);
			WareHouseInventoryDao dao = new WareHouseInventoryDao(BB2Account.getInstance(system));
			PartOnhandPK pk = new PartOnhandPK();
			pk.setPartNumber(partPk.getPartNumber());
			pk.setPartType(partPk.getPartType());
			pk.setLocation(location);
			
			if ("TOOL ROOM".equalsIgnoreCase(partFrom)) {
				ArrayList<ToolOnhand> toolOnhands = dao.findToolOnhandPOByPartPk(partPk, locationPrefix); 
				if (toolOnhands != null && toolOnhands.isEmpty() == false) {
					// new average cost over the warehouses of this prefix
					BigDecimal newAvgCost = BigDecimal.ZERO;
					BigDecimal oldTotalOnhand = BigDecimal.ZERO;
					BigDecimal oldSum = BigDecimal.ZERO;
					for (ToolOnhand onhand : toolOnhands) {
						oldTotalOnhand = oldTotalOnhand.add(onhand.getOnHandQuantity());
						oldSum = oldSum.add(onhand.getOnHandQuantity().multiply(onhand.getAverageCost()));
					}
					// Example: pool rows of 10 at 2.00 and 5 at 4.00 plus a receipt of 5 at 6.00
					// give (20 + 20 + 30) / 20 = 3.50. When the pool total becomes zero, the
					// receipt cost is used.
					BigDecimal newOnhand = oldTotalOnhand.add(receivedQty);
					BigDecimal newSum = oldSum.add(receivedQty.multiply(cost));
					if (newOnhand.compareTo(BigDecimal.ZERO) != 0) {
						newAvgCost = newSum.divide(newOnhand, CompanySettingsDao.getDecimalLength(BB2Account.getInstance(system)), BigDecimal.ROUND_HALF_UP);
					} else {
						newAvgCost = cost;
					}
					/** Updated warehouse's average cost **/
					boolean found = false;
					// When recalcCost is set, every row in the pool takes the new average; only
					// the row at this exact location gets the quantity. Rows at zero are deleted
					// when the company setting asks for it, otherwise saved.
					for (ToolOnhand onhand : toolOnhands) {
						if (onhand.getPk().getLocation().equalsIgnoreCase(location)) {							
							found = true;
							onhand.setOnHandQuantity(receivedQty.add(onhand.getOnHandQuantity()));
						}
						if (recalcCost) {
							onhand.setAverageCost(newAvgCost);
						}
						if (BigDecimal.ZERO.compareTo(onhand.getOnHandQuantity()) == 0 && new CompanySettingsDao(BB2Account.getInstance(system)).getCompanySettings().isDeleteZeroLocation()) {
							dao.deleteToolOnhandPo(onhand);
							continue;
						} 
						dao.updateToolOnhand(onhand);		
					}
					
					// When no row matches the exact location, the quantity is added to the first
					// row of the pool.
					if (found == false) {
						Iterator onhandIterator = toolOnhands.iterator();
						if (onhandIterator.hasNext()) {
							ToolOnhand onhand = (ToolOnhand)onhandIterator.next();
							onhand.setOnHandQuantity(receivedQty.add(onhand.getOnHandQuantity()));
							if (BigDecimal.ZERO.compareTo(onhand.getOnHandQuantity()) == 0 && new CompanySettingsDao(BB2Account.getInstance(system)).getCompanySettings().isDeleteZeroLocation()) {
								dao.deleteToolOnhandPo(onhand);
							} else {
								dao.updateToolOnhand(onhand);								
							}
						}
					}
				} else {
					// With no rows in the pool, a new row is created at the exact location with
					// the receipt quantity and cost.
					ToolOnhand toolOnhand = new ToolOnhand();
					toolOnhand.setPk(pk);
					toolOnhand.setAverageCost(cost);					
					toolOnhand.setOnHandQuantity(receivedQty);
					dao.addToolOnhand(toolOnhand);
				}
				// The inventory total moves by the same quantity, so it stays in step with the
				// rows.
				ToolDao toolDao = new ToolDao(BB2Account.getInstance(system));
				ToolInventory po = toolDao.getToolInventory(partPk);
				if (po != null) {
					po.setOnhand(po.getOnhand().add(receivedQty));
					toolDao.updateToolInventory(po);					
				}				
			} else {
				
				ArrayList<PartOnhand> partOnhands = dao.findPartOnhandPOByPartPk(partPk, locationPrefix);
				if (partOnhands != null && partOnhands.isEmpty() == false) {
					// new average cost over the warehouses of this prefix
					BigDecimal newAvgCost = BigDecimal.ZERO;
					BigDecimal oldTotalOnhand = BigDecimal.ZERO;
					BigDecimal oldSum = BigDecimal.ZERO;
					for (PartOnhand onhand : partOnhands) {
						oldTotalOnhand = oldTotalOnhand.add(onhand.getOnHandQuantity());
						oldSum = oldSum.add(onhand.getOnHandQuantity().multiply(onhand.getAverageCost()));
					}
					BigDecimal newOnhand = oldTotalOnhand.add(receivedQty);
					BigDecimal newSum = oldSum.add(receivedQty.multiply(cost));
					if (newOnhand.compareTo(BigDecimal.ZERO) != 0) {
						newAvgCost = newSum.divide(newOnhand, CompanySettingsDao.getDecimalLength(BB2Account.getInstance(system)), BigDecimal.ROUND_HALF_UP);
					} else {
						newAvgCost = cost;
					}
					/** Updated warehouse's average cost **/
					boolean found = false;
					for (PartOnhand onhand : partOnhands) {
						if (onhand.getPk().getLocation().equalsIgnoreCase(location)) {
							found = true;
							onhand.setOnHandQuantity(receivedQty.add(onhand.getOnHandQuantity()));
						}
						if (recalcCost) {
							onhand.setAverageCost(newAvgCost);
						}
						if (BigDecimal.ZERO.compareTo(onhand.getOnHandQuantity()) == 0 && new CompanySettingsDao(BB2Account.getInstance(system)).getCompanySettings().isDeleteZeroLocation()) {
							dao.deletePartOnhandPo(onhand);
							continue;
						} 
						dao.updatePartOnhand(onhand);
					}
					if (found == false) {
						Iterator onhandIterator = partOnhands.iterator();
						if (onhandIterator.hasNext()) {
							PartOnhand onhand = (PartOnhand)onhandIterator.next();
							onhand.setOnHandQuantity(receivedQty.add(onhand.getOnHandQuantity()));
							if (BigDecimal.ZERO.compareTo(onhand.getOnHandQuantity()) == 0 && new CompanySettingsDao(BB2Account.getInstance(system)).getCompanySettings().isDeleteZeroLocation()) {
								dao.deletePartOnhandPo(onhand);
							} else {
								dao.updatePartOnhand(onhand);								
							}
						}
					}
				} else {
					PartOnhand partOnhand = new PartOnhand();
					partOnhand.setPk(pk);
					partOnhand.setAverageCost(cost);
					partOnhand.setOnHandQuantity(receivedQty);
					dao.addPartOnhand(partOnhand);
				}
				PartDao partDao = new PartDao(BB2Account.getInstance(system));
				PartInventory po = partDao.getPartInventory(partPk);
				if (po != null) {
					po.setOnhand(po.getOnhand().add(receivedQty));
					partDao.updatePartInventory(po);
				}
			}
			// The overall average is recomputed last, so it is based on the updated rows.
			reCalTotalAvgCostFromBranchWarehosue(partPk, partFrom, system);
		} else {		
			// On hand is read before any quantity is added, which is why callers recount before
			// moving stock. A zero resulting total keeps the cost passed in: 10 on hand and a
			// receipt of -10 with a null cost store 0.
			BigDecimal oldOnhand = getTotalOnhand(new BB2Part(partPk, partFrom), system);
			BigDecimal oldCost = getAvgCost(partPk, partFrom, system);
			BigDecimal oldSum = BigDecimal.ZERO;
			if (oldOnhand != null && oldCost != null) {
				oldSum = oldOnhand.multiply(oldCost);
			}
			BigDecimal newOnhand = oldOnhand.add(receivedQty);
			BigDecimal recSum = receivedQty.multiply(cost);
			BigDecimal newAvgCost = BigDecimal.ZERO;
			BigDecimal newSum = oldSum.add(recSum);
			if (newOnhand.compareTo(BigDecimal.ZERO) != 0) {
				newAvgCost = newSum.divide(newOnhand, CompanySettingsDao.getDecimalLength(BB2Account.getInstance(system)), BigDecimal.ROUND_HALF_UP);
			} else {
				newAvgCost = cost;
			}
			setBB2PartAvgCost(new BB2Part(partPk, partFrom), newAvgCost, system);
		}
	}
	
	/**
	 * Company setting that switches between one cost for all locations and one cost per location
	 * prefix.
	 */
	public static boolean isSeparateCostBetweenWarehouse(String system) throws DBAccessException {
		return new CompanySettingsDao(BB2Account.getInstance(system)).getCompanySettings().isSeparateCostBetweenWarehouse();
	}
	
	public static boolean isEnableTracking(String system) throws DBAccessException {
		return new CompanySettingsDao(BB2Account.getInstance(system)).getCompanySettings().isEnableTracking();
	}
	
	public static boolean isEnableTracking(PartPK pk, String partFrom, String system) throws DBAccessException {
		return isEnableTracking(new BB2Part(pk, partFrom), system);
	}
	
	/**
	 * Tools are never tracked; a part is tracked only when the company setting is on and the part
	 * itself is marked traceable.
	 */
	public static boolean isEnableTracking(BB2Part part, String system) throws DBAccessException {
		if ("TOOL ROOM".equalsIgnoreCase(part.getPartFrom()))
			return false;
		if (new CompanySettingsDao(BB2Account.getInstance(system)).getCompanySettings().isEnableTracking() == false)
			return false;
		return new PartDao(BB2Account.getInstance(system)).isPartTraceable(part.getPartPk());
	}
	
	/**
	 * Weighted average over every on-hand row of the part or tool. Example: 10 at 3.00 and 30 at
	 * 5.00 give 180 / 40 = 4.50. With no rows or a zero total, the stored average is left
	 * unchanged.
	 */
	private static void reCalTotalAvgCostFromBranchWarehosue(PartPK partPk, String partFrom, String system) throws DBAccessException {
		WareHouseInventoryDao dao = new WareHouseInventoryDao(BB2Account.getInstance(system));
		BigDecimal totalOnhand = BigDecimal.ZERO;
		BigDecimal totalAmount = BigDecimal.ZERO;
		BigDecimal newAvgCost = null;
		if ("TOOL ROOM".equalsIgnoreCase(partFrom)) {
			ArrayList<ToolOnhandVO> list = dao.findToolOnhandByPartPk(partPk);
			if (list != null && list.isEmpty() == false) {			
				for (ToolOnhandVO toolOnhand : list) {					
					totalOnhand = totalOnhand.add(toolOnhand.getOnHandQuantity());
					totalAmount = totalAmount.add(toolOnhand.getOnHandQuantity().multiply(toolOnhand.getAverageCost()));						
				}
				if (BigDecimal.ZERO.compareTo(totalOnhand) != 0) {
					newAvgCost = totalAmount.divide(totalOnhand, CompanySettingsDao.getDecimalLength(BB2Account.getInstance(system)), BigDecimal.ROUND_HALF_UP);
				}								
			} 
		} else {
			ArrayList<PartOnhandVO> list = dao.findPartOnhandByPartPk(partPk);
			if (list != null && list.isEmpty() == false) {			
				for (PartOnhandVO partOnhand : list) {					
					totalOnhand = totalOnhand.add(partOnhand.getOnHandQuantity());
					totalAmount = totalAmount.add(partOnhand.getOnHandQuantity().multiply(partOnhand.getAverageCost()));						
				}
				if (BigDecimal.ZERO.compareTo(totalOnhand) != 0) {
					newAvgCost = totalAmount.divide(totalOnhand, CompanySettingsDao.getDecimalLength(BB2Account.getInstance(system)), BigDecimal.ROUND_HALF_UP);
				}					
			}
		}
		if (newAvgCost != null) {
			setBB2PartAvgCost(new BB2Part(partPk, partFrom), newAvgCost, system);
		}
	}

	/**
	 * Checks the tool or part master record by source; partFrom must not be null.
	 */
	public static boolean isPartExist(PartPK partPk, String partFrom, String system) throws DBAccessException {
		boolean isExist = false;
		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			isExist = new ToolDao(BB2Account.getInstance(system)).isToolExistent(partPk);
		} else {
			isExist = new PartDao(BB2Account.getInstance(system)).isPartExistent(partPk);
		}
		return isExist;
	}

	/**
	 * Same check on a BB2Part after filling defaults; a part without a key gives false.
	 */
	public static boolean isPartExist(BB2Part part, String system) throws DBAccessException {
		part = filterDefaultValueOfBB2Part(part);
		if (part == null) {
			return false;
		}
		boolean isExist = false;
		if (part.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
			isExist = new ToolDao(BB2Account.getInstance(system)).isToolExistent(part.getPartPk());
		} else {
			isExist = new PartDao(BB2Account.getInstance(system)).isPartExistent(part.getPartPk());
		}
		return isExist;
	}

	/**
	 * Reads the WIP total from the tool or part inventory. An "NA" part, a missing inventory row,
	 * a null or a negative value all give zero; getAvgCost, getFIFOCost and getStdCost apply the
	 * same rules to their values.
	 */
	public static BigDecimal getWipQty(PartPK partPk, String partFrom, String system) throws DBAccessException {
		BigDecimal wip = BigDecimal.ZERO;
		if (partPk == null || partPk.getPartNumber().equalsIgnoreCase("NA")) {
			return wip;
		}
		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			ToolInventory tp = new ToolDao(BB2Account.getInstance(system)).getToolInventory(partPk);
			if (tp != null) {
				wip = tp.getWorkInProcessQty();
			}
		} else {
			PartInventory pt = new PartDao(BB2Account.getInstance(system)).getPartInventory(partPk);
			if (pt != null) {
				wip = pt.getWorkInProcessQty();
			}
		}
		wip = wip != null && wip.compareTo(BigDecimal.ZERO) >= 0 ? wip : BigDecimal.ZERO;
		return wip;
	}

	public static BigDecimal getAvgCost(PartPK partPk, String partFrom, String system) throws DBAccessException {
		BigDecimal avgCost = BigDecimal.ZERO;
		if (partPk == null || partPk.getPartNumber().equalsIgnoreCase("NA")) {
			return avgCost;
		}
		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			ToolInventory tp = new ToolDao(BB2Account.getInstance(system)).getToolInventory(partPk);
			if (tp != null) {
				avgCost = tp.getAverageCost();
			}
		} else {
			PartInventory pt = new PartDao(BB2Account.getInstance(system)).getPartInventory(partPk);
			if (pt != null) {
				avgCost = pt.getAverageCost();
			}
		}
		avgCost = avgCost != null && avgCost.compareTo(BigDecimal.ZERO) >= 0 ? avgCost : BigDecimal.ZERO;
		return avgCost;
	}

	public static BigDecimal getFIFOCost(PartPK partPk, String partFrom, String system) throws DBAccessException {
		BigDecimal fifoCost = BigDecimal.ZERO;
		if (partPk == null || partPk.getPartNumber().equalsIgnoreCase("NA")) {
			return fifoCost;
		}
		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			ToolInventory tp = new ToolDao(BB2Account.getInstance(system)).getToolInventory(partPk);
			if (tp != null) {
				fifoCost = tp.getFirstInCost();
			}
		} else {
			PartInventory pt = new PartDao(BB2Account.getInstance(system)).getPartInventory(partPk);
			if (pt != null) {
				fifoCost = pt.getFirstInCost();
			}
		}
		fifoCost = fifoCost != null && fifoCost.compareTo(BigDecimal.ZERO) >= 0 ? fifoCost : BigDecimal.ZERO;
		return fifoCost;
	}

	/**
	 * Returns the default description, or an empty string for "NA" parts and missing values.
	 */
	public static String getPartDescription(PartPK partPk, String partFrom, String system) throws DBAccessException {
		String desc = "";
		if (partPk == null || partPk.getPartNumber().equalsIgnoreCase("NA")) {
			return desc;
		}
		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			desc = new ToolDao(BB2Account.getInstance(system)).getToolDescription(partPk);
		} else {
			desc = new PartDao(BB2Account.getInstance(system)).getPartDescription(partPk);
		}
		if (desc == null) {
			desc = "";
		}
		return desc;
	}

	/**
	 * Looks up the description in a given language, and uses the default description when the code
	 * is blank. The language lookup result is returned as the DAO gives it.
	 */
	public static String getPartDescription(BB2Part bb2Part, String languageCode, String system) throws DBAccessException {
		String desc = "";

		if (languageCode == null || languageCode.trim().equalsIgnoreCase("")) {
			return getPartDescription(bb2Part.getPartPk(), bb2Part.getPartFrom(), system);
		}
		if (bb2Part.getPartPk() == null || bb2Part.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")) {
			return desc;
		}
		if (bb2Part.getPartFrom().trim().equalsIgnoreCase("TOOL ROOM")) {
			desc = new ToolDao(BB2Account.getInstance(system)).getCirtainPartDescription(bb2Part.getPartPk(), languageCode);
		} else {
			desc = new PartDao(BB2Account.getInstance(system)).getCirtainPartDescription(bb2Part.getPartPk(), languageCode);
		}

		return desc;
	}

	/**
	 * Unlike the other getters, an "NA" part gives null here; any non-tool source is totalled as
	 * INVENTORY.
	 */
	public static BigDecimal getOnhandQty(PartPK partPk, String partFrom, String system) throws DBAccessException {
		BigDecimal qty = null;
		if (partPk == null || partPk.getPartNumber().equalsIgnoreCase("NA")) {
			return qty;
		}
		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			qty = getTotalOnhand(new BB2Part(partPk, "TOOL ROOM"), system);
		} else {
			qty = getTotalOnhand(new BB2Part(partPk, "INVENTORY"), system);
		}
		return qty;
	}

	/**
	 * Checks one on-hand row by part, type and location, in the tool or part table depending on
	 * the source.
	 */
	public static boolean isPartOnhandExist(PartOnhandPK pk, String partFrom, String system) throws DBAccessException {
		if (pk == null) {
			return false;
		}
		if (partFrom == null || partFrom.trim().equals("")) {
			partFrom = "INVENTORY";
		}
		WareHouseInventoryDao dao = new WareHouseInventoryDao(BB2Account.getInstance(system));
		if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
			return dao.isToolOnhandExistent(pk);
		} else {
			return dao.isPartOnhandExistent(pk);
		}
	}

	public static boolean isPartOnhandExist(BB2Part part, String locate, String system) throws DBAccessException {
		if (part == null || part.getPartPk() == null) {
			return false;
		}
		PartOnhandPK pk = new PartOnhandPK();
		pk.setLocation(locate);
		pk.setPartNumber(part.getPartPk().getPartNumber());
		pk.setPartType(part.getPartPk().getPartType());
		return CommonUtil.isPartOnhandExist(pk, part.getPartFrom(), system);
	}

	/**
	 * A blank source on the given part is set to INVENTORY in place before the check.
	 */
	private static boolean isPartInventoryExist(BB2Part part, String system) throws DBAccessException {
		if (part == null || part.getPartPk() == null) {
			return false;
		}
		if (part.getPartFrom() == null || part.getPartFrom().trim().equals("")) {
			part.setPartFrom("INVENTORY");
		}

		if (part.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {
			return new ToolDao(BB2Account.getInstance(system)).isToolInventoryExist(part.getPartPk());
		} else {
			return new PartDao(BB2Account.getInstance(system)).isPartInventoryExist(part.getPartPk());
		}
	}

	/**
	 * Returns a location the warehouse DAO reports for the part, or null for a missing part or
	 * key. Like isPartInventoryExist, it fills a blank source on the caller's object.
	 */
	public static String location(BB2Part part, String system) throws DBAccessException {
		if (part == null || part.getPartPk() == null) {
			return null;
		}
		if (part.getPartFrom() == null || part.getPartFrom().trim().equals("")) {
			part.setPartFrom("INVENTORY");
		}
		WareHouseInventoryDao dao = new WareHouseInventoryDao(BB2Account.getInstance(system));

		return dao.getExistLocation(part);
	}

	/**
	 * Creates the tool or part inventory row on first use; the quantity helpers call this first so
	 * their DAO updates find a row. Illegal parts and existing rows are left alone.
	 */
	private static void addBB2Inventory(BB2Part part, String system) throws DBAccessException {
		part = filterDefaultValueOfBB2Part(part);
		if (isNotLegalBB2Part(part)) {
			return;
		} else if (isPartInventoryExist(part, system)) {
			return;
		}
		new WareHouseInventoryDao(BB2Account.getInstance(system)).addPartInventory(part);
	}

	/**
	 * Builds a BB2Part from the key and source and delegates.
	 */
	public static void addBB2Inventory(PartPK pk, String partFrom, String system) throws DBAccessException {
		BB2Part part = new BB2Part(pk, partFrom);
		addBB2Inventory(part, system);
	}

	/**
	 * Total on hand over all locations, using an empty prefix.
	 */
	public static BigDecimal getTotalOnhand(BB2Part part, String system) throws DBAccessException {
		return getTotalOnhand(part, "", system);
	}

	/**
	 * Sums on hand through the warehouse DAO, optionally limited to locations starting with
	 * locationPrefix. A missing, blank or "NA" part gives zero, as does a null DAO result.
	 */
	public static BigDecimal getTotalOnhand(BB2Part part, String locationPrefix, String system) throws DBAccessException {
		BigDecimal result = null;
		if (part == null || part.getPartPk() == null || part.getPartPk().getPartNumber().trim().equalsIgnoreCase("") || part.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")) {
			return new BigDecimal(0);
		}
		part = filterDefaultValueOfBB2Part(part);

		boolean isTool = part.getPartFrom().trim().equalsIgnoreCase("TOOL ROOM");
		result = new WareHouseInventoryDao(BB2Account.getInstance(system)).getTotalOnhand(part.getPartPk(), isTool, locationPrefix);
		if (result == null) {
			result = BigDecimal.ZERO;
		}
		return result;
	}

	/**
	 * Total on-demand quantity, by the same rules as getTotalOnhand but without a location filter.
	 */
	public static BigDecimal getTotalOnDemand(BB2Part part, String system) throws DBAccessException {
		BigDecimal result = null;
		if (part == null || part.getPartPk() == null || part.getPartPk().getPartNumber().trim().equalsIgnoreCase("") || part.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")) {
			return new BigDecimal(0);
		}
		part = filterDefaultValueOfBB2Part(part);

		boolean isTool = part.getPartFrom().trim().equalsIgnoreCase("TOOL ROOM");
		result = new WareHouseInventoryDao(BB2Account.getInstance(system)).getTotalOnDemand(part.getPartPk(), isTool);
		if (result == null) {
			result = BigDecimal.ZERO;
		}
		return result;
	}
	
	/**
	 * Lists the on-hand rows of the tool or part; the result is never null and is empty for
	 * illegal parts.
	 */
	public static ArrayList getAllLocationsOfPart(BB2Part part, String system) throws DBAccessException {
		ArrayList result = new ArrayList();
		if (part == null || part.getPartPk() == null || part.getPartPk().getPartNumber().trim().equalsIgnoreCase("") || part.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")) {
			return result;
		}
		part = filterDefaultValueOfBB2Part(part);
		boolean isTool = part.getPartFrom().trim().equalsIgnoreCase("TOOL ROOM");
		if (isTool) {
			result = new WareHouseInventoryDao(BB2Account.getInstance(system)).findToolOnhandByPartPk(part.getPartPk());
		} else {
			result = new WareHouseInventoryDao(BB2Account.getInstance(system)).findPartOnhandByPartPk(part.getPartPk());
		}
		if (result == null) {
			result = new ArrayList();
		}
		return result;
	}


	/**
	 * Fills defaults into the given part in place and returns it: type P/A, number empty string,
	 * source INVENTORY. A null part is returned as is, and a part without a key yields null, so
	 * callers that reassign the result must handle null.
	 */
	public static BB2Part filterDefaultValueOfBB2Part(BB2Part bb2Part) {
		if (bb2Part == null) {
			return bb2Part;
		} else if (bb2Part.getPartPk() == null) {
			return null;
		}

		if (bb2Part.getPartPk().getPartType() == null || bb2Part.getPartPk().getPartType().trim().equalsIgnoreCase("")) {
			bb2Part.getPartPk().setPartType("P/A");
		}

		if (bb2Part.getPartPk().getPartNumber() == null) {
			bb2Part.getPartPk().setPartNumber("");
		}
		if (bb2Part.getPartFrom() == null || bb2Part.getPartFrom().trim().equalsIgnoreCase("")) {
			bb2Part.setPartFrom("INVENTORY");
		}

		return bb2Part;
	}

	/**
	 * Throws at the first reference document whose target item is closed, naming its order and
	 * item; a DB failure becomes FIND_DB_ERROR.
	 */
	public static void checkRefDocLinkedToClosedOrder(Collection<RefdocVO> refdocs, String system) throws BizException {
		for (Iterator<RefdocVO> it = refdocs.iterator(); it.hasNext();) {
			RefdocVO refdoc = it.next();
			try {
				if (isRefDocLinkedToClosedOrder(refdoc, system)) {
					throw new BizException("REFERENCE_DOC", BIZReason.REF_DOC_CLOSED, refdoc.getTorderNumber() + "," + refdoc.getTitemNumber());
				}
			} catch (DBAccessException e) {
				e.printStackTrace();
				throw new BizException("REFERENCE_DOC", BIZReason.FIND_DB_ERROR);
			}
		}
	}

	/**
	 * Tells whether the target order item of a reference document is closed. The order number's
	 * prefix picks the order type: W for work orders, S but not SH for sales orders, P or MP for
	 * purchase orders; any other prefix gives false. Only a stored status of CLOSED counts as
	 * closed.
	 */
	public static boolean isRefDocLinkedToClosedOrder(RefdocVO refDocVo, String system) throws DBAccessException {
		boolean orderClosed = false;
		String orderNumber = "";
		String itemNumber = "";
		String oldItemNumber = "";
		if (refDocVo != null) {
			orderNumber = refDocVo.getTorderNumber().toUpperCase();
			itemNumber = refDocVo.getTitemNumber().toUpperCase();
		}
		if (orderNumber == null || itemNumber == null || orderNumber.trim().equalsIgnoreCase("") || itemNumber.trim().equalsIgnoreCase("")) {
			return false;
		} else if (itemNumber.length() == 3) {
			oldItemNumber = "0" + itemNumber;
		} else if (itemNumber.length() == 4) {
			oldItemNumber = itemNumber.substring(1);
		}

		if (orderNumber.trim().toUpperCase().startsWith("W") == true) { // Work Order
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new WorkOrderDao(BB2Account.getInstance(system)).isWorkOrderItemExist(woItemPk);
			if (userEntered == false) {
				woItemPk.setWorkOrderItemNumber(oldItemNumber);
				userEntered = new WorkOrderDao(BB2Account.getInstance(system)).isWorkOrderItemExist(woItemPk);
				if (userEntered == true) {
					refDocVo.setTitemNumber(oldItemNumber);
				}
			}
			if (userEntered) {
				String status = new WorkOrderDao(BB2Account.getInstance(system)).getWorkOrderItemStatus(woItemPk);
				if (BB2Util.isNotEmptyString(status) && status.equalsIgnoreCase("CLOSED")) {
					orderClosed = true;
				}
			}
		} else if (orderNumber.trim().toUpperCase().startsWith("S") == true && orderNumber.trim().toUpperCase().startsWith("SH") == false) { // Sales Order
			SalesOrderItemPK soItemPk = new SalesOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new SalesOrderDao(BB2Account.getInstance(system)).isSalesOrderItemExist(soItemPk);

			if (userEntered == false) {
				soItemPk.setSalesOrderItemNumber(oldItemNumber);
				userEntered = new SalesOrderDao(BB2Account.getInstance(system)).isSalesOrderItemExist(soItemPk);
				if (userEntered == true) {
					refDocVo.setTitemNumber(oldItemNumber);
				}
			}
			if (userEntered) {
				String status = new SalesOrderDao(BB2Account.getInstance(system)).getSalesOrderItemStatus(soItemPk);
				if (BB2Util.isNotEmptyString(status) && status.equalsIgnoreCase("CLOSED")) {
					orderClosed = true;
				}
			}
		} else if (orderNumber.trim().toUpperCase().startsWith("P") == true || orderNumber.trim().toUpperCase().startsWith("MP") == true) { // PO
			PurchaseOrderItemPK poItemPk = new PurchaseOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new PurchaseOrderDao(BB2Account.getInstance(system)).isPurchaseOrderItemExistent(poItemPk);
			if (userEntered == false) {
				poItemPk.setPurchaseOrderItemNumber(oldItemNumber);
				userEntered = new PurchaseOrderDao(BB2Account.getInstance(system)).isPurchaseOrderItemExistent(poItemPk);
				if (userEntered == true) {
					refDocVo.setTitemNumber(oldItemNumber);
				}
			}
			if (userEntered) {
				String status = new PurchaseOrderDao(BB2Account.getInstance(system)).getPurchaseOrderItemStatus(poItemPk);
				if (BB2Util.isNotEmptyString(status) && status.equalsIgnoreCase("CLOSED")) {
					orderClosed = true;
				}
			}
		}

		return orderClosed;
	}

	/**
	 * Tells whether the target order item exists, trying both item-number widths as
	 * isRefDocLinkedToClosedOrder does, and rewriting the item number when only the other width
	 * matches.
	 */
	public static boolean isRefDocLinkedToExistOrder(RefdocVO refDocVo, String system) throws DBAccessException {
		String orderNumber = "";
		String itemNumber = "";
		String oldItemNumber = "";
		if (refDocVo != null) {
			orderNumber = refDocVo.getTorderNumber().toUpperCase();
			itemNumber = refDocVo.getTitemNumber().toUpperCase();
		}
		if (orderNumber == null || itemNumber == null || orderNumber.trim().equalsIgnoreCase("") || itemNumber.trim().equalsIgnoreCase("")) {
			return false;
		} else if (itemNumber.length() == 3) {
			oldItemNumber = "0" + itemNumber;
		} else if (itemNumber.length() == 4) {
			oldItemNumber = itemNumber.substring(1);
		}

		if (orderNumber.trim().toUpperCase().startsWith("W") == true) { // Work Order
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new WorkOrderDao(BB2Account.getInstance(system)).isWorkOrderItemExist(woItemPk);
			if (userEntered == false) {
				woItemPk.setWorkOrderItemNumber(oldItemNumber);
				userEntered = new WorkOrderDao(BB2Account.getInstance(system)).isWorkOrderItemExist(woItemPk);
				if (userEntered == true) {
					refDocVo.setTitemNumber(oldItemNumber);
				}
			}
			return userEntered;
		} else if (orderNumber.trim().toUpperCase().startsWith("S") == true && orderNumber.trim().toUpperCase().startsWith("SH") == false) { // Sales Order
			SalesOrderItemPK soItemPk = new SalesOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new SalesOrderDao(BB2Account.getInstance(system)).isSalesOrderItemExist(soItemPk);

			if (userEntered == false) {
				soItemPk.setSalesOrderItemNumber(oldItemNumber);
				userEntered = new SalesOrderDao(BB2Account.getInstance(system)).isSalesOrderItemExist(soItemPk);
				if (userEntered == true) {
					refDocVo.setTitemNumber(oldItemNumber);
				}
			}
			return userEntered;
		} else if (orderNumber.trim().toUpperCase().startsWith("P") == true || orderNumber.trim().toUpperCase().startsWith("MP") == true) { // PO
			PurchaseOrderItemPK poItemPk = new PurchaseOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new PurchaseOrderDao(BB2Account.getInstance(system)).isPurchaseOrderItemExistent(poItemPk);
			if (userEntered == false) {
				poItemPk.setPurchaseOrderItemNumber(oldItemNumber);
				userEntered = new PurchaseOrderDao(BB2Account.getInstance(system)).isPurchaseOrderItemExistent(poItemPk);
				if (userEntered == true) {
					refDocVo.setTitemNumber(oldItemNumber);
				}
			}
			return userEntered;
		}

		return false;
	}

	/**
	 * Same existence check on the stored Refdoc entity.
	 */
	public static boolean isRefDocLinkedToExistOrder(Refdoc refDoc, String system) throws DBAccessException {
		String orderNumber = "";
		String itemNumber = "";
		String oldItemNumber = "";
		if (refDoc != null) {
			orderNumber = refDoc.getTorderNumber().toUpperCase();
			itemNumber = refDoc.getTitemNumber().toUpperCase();
		}
		if (orderNumber == null || itemNumber == null || orderNumber.trim().equalsIgnoreCase("") || itemNumber.trim().equalsIgnoreCase("")) {
			return false;
		} else if (itemNumber.length() == 3) {
			oldItemNumber = "0" + itemNumber;
		} else if (itemNumber.length() == 4) {
			oldItemNumber = itemNumber.substring(1);
		}

		if (orderNumber.trim().toUpperCase().startsWith("W") == true) { // Work Order
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new WorkOrderDao(BB2Account.getInstance(system)).isWorkOrderItemExist(woItemPk);
			if (userEntered == false) {
				woItemPk.setWorkOrderItemNumber(oldItemNumber);
				userEntered = new WorkOrderDao(BB2Account.getInstance(system)).isWorkOrderItemExist(woItemPk);
				if (userEntered == true) {
					refDoc.setTitemNumber(oldItemNumber);
				}
			}
			return userEntered;
		} else if (orderNumber.trim().toUpperCase().startsWith("S") == true && orderNumber.trim().toUpperCase().startsWith("SH") == false) { // Sales Order
			SalesOrderItemPK soItemPk = new SalesOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new SalesOrderDao(BB2Account.getInstance(system)).isSalesOrderItemExist(soItemPk);

			if (userEntered == false) {
				soItemPk.setSalesOrderItemNumber(oldItemNumber);
				userEntered = new SalesOrderDao(BB2Account.getInstance(system)).isSalesOrderItemExist(soItemPk);
				if (userEntered == true) {
					refDoc.setTitemNumber(oldItemNumber);
				}
			}
			return userEntered;
		} else if (orderNumber.trim().toUpperCase().startsWith("P") == true || orderNumber.trim().toUpperCase().startsWith("MP") == true) { // PO
			PurchaseOrderItemPK poItemPk = new PurchaseOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new PurchaseOrderDao(BB2Account.getInstance(system)).isPurchaseOrderItemExistent(poItemPk);
			if (userEntered == false) {
				poItemPk.setPurchaseOrderItemNumber(oldItemNumber);
				userEntered = new PurchaseOrderDao(BB2Account.getInstance(system)).isPurchaseOrderItemExistent(poItemPk);
				if (userEntered == true) {
					refDoc.setTitemNumber(oldItemNumber);
				}
			}
			return userEntered;
		}

		return false;
	}

	/**
	 * Same as isRefDocLinkedToExistOrder, but for the source order and item (the F fields).
	 */
	public static boolean isRefDocLinkedFromExistOrder(RefdocVO refDocVo, String system) throws DBAccessException {
		String orderNumber = "";
		String itemNumber = "";
		String oldItemNumber = "";
		if (refDocVo != null) {
			orderNumber = refDocVo.getForderNumber().toUpperCase();
			itemNumber = refDocVo.getFitemNumber().toUpperCase();
		}
		if (orderNumber == null || itemNumber == null || orderNumber.trim().equalsIgnoreCase("") || itemNumber.trim().equalsIgnoreCase("")) {
			return false;
		} else if (itemNumber.length() == 3) {
			oldItemNumber = "0" + itemNumber;
		} else if (itemNumber.length() == 4) {
			oldItemNumber = itemNumber.substring(1);
		}

		if (orderNumber.trim().toUpperCase().startsWith("W") == true) { // Work Order
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new WorkOrderDao(BB2Account.getInstance(system)).isWorkOrderItemExist(woItemPk);
			if (userEntered == false) {
				woItemPk.setWorkOrderItemNumber(oldItemNumber);
				userEntered = new WorkOrderDao(BB2Account.getInstance(system)).isWorkOrderItemExist(woItemPk);
				if (userEntered == true) {
					refDocVo.setFitemNumber(oldItemNumber);
				}
			}
			return userEntered;
		} else if (orderNumber.trim().toUpperCase().startsWith("S") == true && orderNumber.trim().toUpperCase().startsWith("SH") == false) { // Sales Order
			SalesOrderItemPK soItemPk = new SalesOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new SalesOrderDao(BB2Account.getInstance(system)).isSalesOrderItemExist(soItemPk);

			if (userEntered == false) {
				soItemPk.setSalesOrderItemNumber(oldItemNumber);
				userEntered = new SalesOrderDao(BB2Account.getInstance(system)).isSalesOrderItemExist(soItemPk);
				if (userEntered == true) {
					refDocVo.setFitemNumber(oldItemNumber);
				}
			}
			return userEntered;
		} else if (orderNumber.trim().toUpperCase().startsWith("P") == true || orderNumber.trim().toUpperCase().startsWith("MP") == true) { // PO
			PurchaseOrderItemPK poItemPk = new PurchaseOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new PurchaseOrderDao(BB2Account.getInstance(system)).isPurchaseOrderItemExistent(poItemPk);
			if (userEntered == false) {
				poItemPk.setPurchaseOrderItemNumber(oldItemNumber);
				userEntered = new PurchaseOrderDao(BB2Account.getInstance(system)).isPurchaseOrderItemExistent(poItemPk);
				if (userEntered == true) {
					refDocVo.setFitemNumber(oldItemNumber);
				}
			}
			return userEntered;
		}

		return false;
	}

	/**
	 * Source-side existence check on the stored Refdoc entity.
	 */
	public static boolean isRefDocLinkedFromExistOrder(Refdoc refDoc, String system) throws DBAccessException {
		String orderNumber = "";
		String itemNumber = "";
		String oldItemNumber = "";
		if (refDoc != null) {
			orderNumber = refDoc.getForderNumber().toUpperCase();
			itemNumber = refDoc.getFitemNumber().toUpperCase();
		}
		if (orderNumber == null || itemNumber == null || orderNumber.trim().equalsIgnoreCase("") || itemNumber.trim().equalsIgnoreCase("")) {
			return false;
		} else if (itemNumber.length() == 3) {
			oldItemNumber = "0" + itemNumber;
		} else if (itemNumber.length() == 4) {
			oldItemNumber = itemNumber.substring(1);
		}

		if (orderNumber.trim().toUpperCase().startsWith("W") == true) { // Work Order
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new WorkOrderDao(BB2Account.getInstance(system)).isWorkOrderItemExist(woItemPk);
			if (userEntered == false) {
				woItemPk.setWorkOrderItemNumber(oldItemNumber);
				userEntered = new WorkOrderDao(BB2Account.getInstance(system)).isWorkOrderItemExist(woItemPk);
				if (userEntered == true) {
					refDoc.setFitemNumber(oldItemNumber);
				}
			}
			return userEntered;
		} else if (orderNumber.trim().toUpperCase().startsWith("S") == true && orderNumber.trim().toUpperCase().startsWith("SH") == false) { // Sales Order
			SalesOrderItemPK soItemPk = new SalesOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new SalesOrderDao(BB2Account.getInstance(system)).isSalesOrderItemExist(soItemPk);

			if (userEntered == false) {
				soItemPk.setSalesOrderItemNumber(oldItemNumber);
				userEntered = new SalesOrderDao(BB2Account.getInstance(system)).isSalesOrderItemExist(soItemPk);
				if (userEntered == true) {
					refDoc.setFitemNumber(oldItemNumber);
				}
			}
			return userEntered;
		} else if (orderNumber.trim().toUpperCase().startsWith("P") == true || orderNumber.trim().toUpperCase().startsWith("MP") == true) { // PO
			PurchaseOrderItemPK poItemPk = new PurchaseOrderItemPK(orderNumber, itemNumber);
			boolean userEntered = new PurchaseOrderDao(BB2Account.getInstance(system)).isPurchaseOrderItemExistent(poItemPk);
			if (userEntered == false) {
				poItemPk.setPurchaseOrderItemNumber(oldItemNumber);
				userEntered = new PurchaseOrderDao(BB2Account.getInstance(system)).isPurchaseOrderItemExistent(poItemPk);
				if (userEntered == true) {
					refDoc.setFitemNumber(oldItemNumber);
				}
			}
			return userEntered;
		}

		return false;
	}

	/**
	 * True for a null part or key, or a part number that is null, blank or "NA"; the quantity
	 * helpers skip such parts.
	 */
	public static boolean isNotLegalBB2Part(BB2Part part) {
		if (part == null || part.getPartPk() == null || part.getPartPk().getPartNumber() == null || part.getPartPk().getPartNumber().trim().equals("") || part.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")) {
			return true;
		}
		return false;
	}

	public static boolean isNotLegalBB2Part(PartPK pk, String partFrom) {
		BB2Part part = new BB2Part(pk, partFrom);
		return isNotLegalBB2Part(part);
	}

	/**
	 * Checks with the source defaulted to INVENTORY; the source does not affect the result.
	 */
	public static boolean isNotLegalBB2Part(PartPK pk) {
		return isNotLegalBB2Part(pk, "INVENTORY");
	}

	/**
	 * Builds a Document from the server's FTP path and the document's part number, file name and
	 * bytes.
	 */
	public static Document getDocument(BB2Document doc, DocumentServerVO vo) {
		return new Document(vo.getFtpPath(), doc.getPartNumber(), doc.getFileName(), doc.getBytes());
	}

	/**
	 * FTP connection settings taken from the document server record.
	 */
	public static FtpConfig getFtpConfig(DocumentServerVO vo) {
		return new FtpConfig(vo.getServerIp(), vo.getServerPort(), vo.getUserName(), vo.getUserPassword());
	}

	/**
	 * Builds the before-image of an inventory log: old on hand, cost, in-QA, ship-in-process,
	 * ship-in-transit and in-STO quantities, ready for saveLogInventory after the change. Returns
	 * null for illegal parts and for parts without a master record. Only an INVENTORY source reads
	 * the part inventory; every other source reads the tool inventory.
	 */
	public static LogInventory getNewInstanceOfLogInventory(BB2Part part, String userName, String refDoc1, String location, String system) throws DBAccessException {
		if (part == null || part.getPartPk() == null || part.getPartPk().getPartNumber() == null || part.getPartPk().getPartNumber().trim().equalsIgnoreCase("") || part.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")) {
			return null;
		}
		part = filterDefaultValueOfBB2Part(part);
		if (CommonUtil.isPartExist(part.getPartPk(), part.getPartFrom(), system) == false)
			return null;

		// Ensures the inventory row exists, so the inventory reads below find one.
		CommonUtil.addBB2Inventory(part, system);
		BigDecimal oldOnhand = CommonUtil.getTotalOnhand(part, system);
		LogInventory result = new LogInventory();
		result.setPartNumber(part.getPartPk().getPartNumber());
		result.setPartType(part.getPartPk().getPartType());
		result.setPartFrom(part.getPartFrom());
		result.setOldOnhand(oldOnhand);
		result.setRefDoc1(refDoc1);
		result.setLastChangeDate(new Date());
		result.setLastChangeUser(userName);
		result.setLocation(location == null ? "" : location);
		if (part.getPartFrom().trim().equalsIgnoreCase("INVENTORY")) {
			PartInventory ptInfo = new PartDao(BB2Account.getInstance(system)).getPartInventory(part.getPartPk());
			result.setOldCost(ptInfo.getAverageCost());
			result.setOldInQA(ptInfo.getInQualityCheckingQty());
			result.setOldSip(ptInfo.getShipInProcessQty());
			result.setOldSit(ptInfo.getShipInTransactionQty());
			result.setOldInTO(ptInfo.getInSTO());
			result.setNewWip(ptInfo.getWorkInProcessQty());
		} else {// If part is from toolmaster.
			ToolInventory tmInfo = new ToolDao(BB2Account.getInstance(system)).getToolInventory(part.getPartPk());
			result.setOldCost(tmInfo.getAverageCost());
			result.setOldInQA(tmInfo.getInQualityCheckingQty());
			result.setOldSip(tmInfo.getShipInProcessQty());
			result.setOldSit(tmInfo.getShipInTransactionQty());
			result.setOldInTO(tmInfo.getInSTO());
			result.setNewWip(tmInfo.getWorkInProcessQty());
		}

		return result;
	}

	public static LogInventory getNewInstanceOfLogInventory(BB2Part part, String userName, String refDoc1, String system) throws DBAccessException {
		return getNewInstanceOfLogInventory(part, userName, refDoc1, "", system);
	}

	// writes one inventory log per changed location
	public static void saveLogInventory(LogInventory logInventoryPo, Object newItem, Object oldItem, boolean isReceiver, BigDecimal inCost, BigDecimal outCost, String refDoc2, String system)
			throws DBAccessException {
		// Each location's delta is logged separately. The first log uses the snapshot passed in;
		// later ones take a fresh snapshot at that point, because the previous object has already
		// been stored.
		Map<String, BigDecimal> locationMap = getLocations(newItem, oldItem, isReceiver);
		Set<String> locations = locationMap.keySet();
		boolean needNewLog = false;
		for (String locate : locations) {
			BigDecimal inQty = null;
			BigDecimal outQty = null;
			if (isReceiver) {
				inQty = locationMap.get(locate);
			} else {
				outQty = locationMap.get(locate);
			}
			if (needNewLog) {
				BB2Part part = new BB2Part(logInventoryPo.getPartNumber(), logInventoryPo.getPartType(), logInventoryPo.getPartFrom());
				logInventoryPo = CommonUtil.getNewInstanceOfLogInventory(part, logInventoryPo.getLastChangeUser(), logInventoryPo.getRefDoc1(), system);
			}			
			logInventoryPo.setLocation(locate);
			CommonUtil.saveLogInventory(logInventoryPo, inQty, outQty, inCost, outCost, refDoc2, system);
			needNewLog = true;
		}
	}

	/**
	 * Compares the "locations" maps of two items, read as bean properties, and returns the signed
	 * change per location: new minus old for a receiver, old minus new for a shipper. Example for
	 * a receiver: new A=5, B=2 and old A=3, C=4 give A=2, B=2, C=-4. Zero changes are dropped, and
	 * keys from the new map come first. Any failure is rethrown as DBAccessException.
	 */
	public static Map<String, BigDecimal> getLocations(Object newItem, Object oldItem, boolean isReceiver) throws DBAccessException {
		Map<String, BigDecimal> returnMap = new LinkedHashMap<String, BigDecimal>();
		try {
			Map newMap = (Map) BB2Util.getObjectBeanValue(newItem, "locations");
			Map oldMap = (Map) BB2Util.getObjectBeanValue(oldItem, "locations");
			Set<String> newLocations = new HashSet<String>();
			if (newMap != null)
				newLocations = newMap.keySet();
			for (String loc : newLocations) {
				BigDecimal newr = CommonUtil.getBigDecimal(newMap.get(loc));
				BigDecimal oldr = BigDecimal.ZERO;
				if (oldMap != null)
					oldr = CommonUtil.getBigDecimal(oldMap.get(loc));
				BigDecimal inr = BigDecimal.ZERO;
				if (isReceiver) {
					inr = newr.subtract(oldr);
				} else {
					inr = newr.subtract(oldr).negate();
				}
				if (inr.compareTo(BigDecimal.ZERO) != 0)
					returnMap.put(loc, inr);
			}
			Set<String> oldLocations = new HashSet<String>();
			if (oldMap != null)
				oldLocations = oldMap.keySet();
			for (String key : oldLocations) {
				if (newLocations.contains(key)) {
					continue;
				}
				BigDecimal inr = BigDecimal.ZERO;
				if (isReceiver) {
					inr = CommonUtil.getBigDecimal(oldMap.get(key)).negate();
				} else {
					inr = CommonUtil.getBigDecimal(oldMap.get(key));
				}			
				if (BigDecimal.ZERO.compareTo(inr) != 0) {
					returnMap.put(key, inr);
				}
			}
		} catch (Exception e) {
			throw new DBAccessException(e);
		}
		return returnMap;
	}

	/**
	 * Parses any value through its string form; null or unparsable values count as zero.
	 */
	private static BigDecimal getBigDecimal(Object obj) {
		BigDecimal b = BigDecimal.ZERO;
		if (obj != null) {
			try {
				b = new BigDecimal(obj.toString());
			} catch (NumberFormatException e) {
				b = BigDecimal.ZERO;
			}
		}
		return b;
	}

	public static void saveLogInventory(LogInventory logInventoryPo, BigDecimal inQty, BigDecimal outQty, BigDecimal inCost, BigDecimal outCost, String refDoc2, String system)
			throws DBAccessException {
		saveLogInventory(logInventoryPo, inQty, outQty, inCost, outCost, null, refDoc2, system);
	}

	/**
	 * Completes a log snapshot with the after-state and stores it. Nothing is saved when the part
	 * number, type or source is blank, or when the master record is missing. newOnhand defaults to
	 * the current total on hand, the in cost to zero, and the out cost to the snapshot's old cost.
	 */
	public static void saveLogInventory(LogInventory logInventoryPo, BigDecimal inQty, BigDecimal outQty, BigDecimal inCost, BigDecimal outCost, BigDecimal newOnhand, String refDoc2,
			String system) throws DBAccessException {
		if (logInventoryPo == null || logInventoryPo.getPartNumber() == null || logInventoryPo.getPartNumber().trim().equalsIgnoreCase("") || logInventoryPo.getPartType() == null
				|| logInventoryPo.getPartType().trim().equalsIgnoreCase("") || logInventoryPo.getPartFrom() == null || logInventoryPo.getPartFrom().trim().equalsIgnoreCase("")) {
			return;
		} else {
			BB2Part part = new BB2Part(logInventoryPo.getPartNumber(), logInventoryPo.getPartType(), logInventoryPo.getPartFrom());
			part = CommonUtil.filterDefaultValueOfBB2Part(part);
			inCost = inCost == null ? BigDecimal.ZERO : inCost;
			if (CommonUtil.isPartExist(part.getPartPk(), part.getPartFrom(), system) == false)
				return;
			if (newOnhand == null) {
				newOnhand = CommonUtil.getTotalOnhand(part, system);
			}
			logInventoryPo.setNewOnhand(newOnhand);
			logInventoryPo.setRefDoc2(refDoc2);
			// Quantities and costs are set only for a non-zero in or out quantity.
			if ((inQty != null && inQty.compareTo(BigDecimal.ZERO) != 0) || (outQty != null && outQty.compareTo(BigDecimal.ZERO) != 0)) {
				if (inQty != null && inQty.compareTo(BigDecimal.ZERO) != 0) {
					logInventoryPo.setInCost(inCost);
					logInventoryPo.setInQty(inQty);
				}
				if (outQty != null && outQty.compareTo(BigDecimal.ZERO) != 0) {
					logInventoryPo.setOutQty(outQty);
					if (outCost == null) {
						logInventoryPo.setOutCost(logInventoryPo.getOldCost());
					} else {
						logInventoryPo.setOutCost(outCost);
					}

				}
			}
			if (part.getPartFrom().trim().equalsIgnoreCase("INVENTORY")) {
				PartInventory ptInfo = new PartDao(BB2Account.getInstance(system)).getPartInventory(part.getPartPk());
				logInventoryPo.setNewCost(ptInfo.getAverageCost());
				logInventoryPo.setNewInQA(ptInfo.getInQualityCheckingQty());
				logInventoryPo.setNewSip(ptInfo.getShipInProcessQty());
				logInventoryPo.setNewSit(ptInfo.getShipInTransactionQty());
				logInventoryPo.setNewWip(ptInfo.getWorkInProcessQty());
				// A new in-STO already set on the log is kept; equals is scale-sensitive, so only
				// a zero of scale 0 is replaced by the inventory value.
				logInventoryPo.setNewInTO(logInventoryPo.getNewInTO().equals(BigDecimal.ZERO) ? ptInfo.getInSTO() : logInventoryPo.getNewInTO());
				logInventoryPo.setStdCost(ptInfo.getStandardCost());
			} else {// If part is from toolmaster.
				ToolInventory tmInfo = new ToolDao(BB2Account.getInstance(system)).getToolInventory(part.getPartPk());
				logInventoryPo.setNewCost(tmInfo.getAverageCost());
				logInventoryPo.setNewInQA(tmInfo.getInQualityCheckingQty());
				logInventoryPo.setNewSip(tmInfo.getShipInProcessQty());
				logInventoryPo.setNewSit(tmInfo.getShipInTransactionQty());
				logInventoryPo.setNewWip(tmInfo.getWorkInProcessQty());
				logInventoryPo.setNewInTO(logInventoryPo.getNewInTO().equals(BigDecimal.ZERO) ? tmInfo.getInSTO() : logInventoryPo.getNewInTO());
				logInventoryPo.setStdCost(tmInfo.getStandardCost());
			}
			if (logInventoryPo != null) {
				new LogInventoryDao(BB2Account.getInstance(system)).addLogInventoryPo(logInventoryPo);
			}
		}
	}

	/**
	 * Overload with no agent, so the issue date is the current time.
	 */
	public static void addPartIssued(Short woisii, Integer orderNumber, Short itemNumber, String locate, WorkOrderItemPK itemPK, BB2Part part, String description, BigDecimal qty, BigDecimal cost,
			String serial, String lot, Map trackings, BB2Account account) throws DBAccessException {
		addPartIssued(woisii, orderNumber, itemNumber, locate, itemPK, part, description, qty, cost, serial, lot, trackings, null, account);
	}

	/**
	 * Overload with no picker, which is then stored as an empty string.
	 */
	public static void addPartIssued(Short woisii, Integer orderNumber, Short itemNumber, String locate, WorkOrderItemPK itemPK, BB2Part part, String description, BigDecimal qty, BigDecimal cost,
			String serial, String lot, Map trackings, ReceiverAgent agent, BB2Account account) throws DBAccessException {
		addPartIssued(woisii, orderNumber, itemNumber, locate, itemPK, part, description, qty, cost, serial, lot, null, trackings, agent, account);
	}

	/**
	 * Stores a part-issued record for a work order item. A null order number takes the next one
	 * from WareHouseShippingDao, a null item number becomes 1 and a null location becomes empty.
	 * Description and unit come from the tool or part master unless the part is "NA"; a non-blank
	 * description argument overrides the master description.
	 */
	public static void addPartIssued(Short woisii, Integer orderNumber, Short itemNumber, String locate, WorkOrderItemPK itemPK, BB2Part part, String description, BigDecimal qty, BigDecimal cost,
			String serial, String lot, String picker, Map trackings, ReceiverAgent agent, BB2Account account) throws DBAccessException {
		WorkOrderDao dao = new WorkOrderDao(account);
		if (orderNumber == null) {
			orderNumber = new WareHouseShippingDao(account).getNextOrderNumberForPartIssued();
		}
		if (itemNumber == null)
			itemNumber = 1;
		if (locate == null)
			locate = "";
		PartIssued po = new PartIssued();
		po.setWoisii(woisii);
		po.setOrderNumber(orderNumber);
		po.setItemNumber(itemNumber);
		po.setLocate(locate);
		po.setCost(cost);
		// With an agent, the date is its receiver date or else its received date, which may itself
		// be null; without an agent it is the current time.
		if (agent != null) {
			if (agent.getReceiverDate() != null) {
				po.setDateIssued(agent.getReceiverDate());
			} else {
				po.setDateIssued(agent.getReceivedDate());
			}
		} else {
			po.setDateIssued(new Date());
		}
		po.setLot(lot);
		po.setOperator(CommonUtil.getLegalName(account));
		po.setPartFrom(part.getPartFrom());
		po.setPartNumber(part.getPartNumber());
		po.setPartType(part.getPartType());
		po.setQtyIssued(qty);
		po.setStdCost(CommonUtil.getStdCost(part.getPartNumber(), part.getPartType(), part.getPartFrom(), account.getSystem()));
		po.setSerial(serial);
		po.setPicker(picker == null ? "" : picker);
		// The work order's vendor, or an empty string, is copied onto the record.
		String vendorID = dao.getWorkOrderVendorId(itemPK.getWorkOrderNumber());
		if (vendorID == null)
			vendorID = "";
		po.setVendorId(vendorID);
		po.setWorkOrderNumber(itemPK.getWorkOrderNumber());
		po.setWorkOrderItemNumber(itemPK.getWorkOrderItemNumber());
		po.setTrackings(trackings);

		if (part.getPartNumber().equals("NA") == false) {
			// The tool test here is a case-sensitive match on TOOL ROOM, unlike the
			// case-insensitive checks elsewhere.
			if (part.getPartFrom() != null && "TOOL ROOM".equals(part.getPartFrom())) {
				ToolDao tDao = new ToolDao(account);
				Tool toolPo = tDao.getToolPoByPk(part.getPartPk());
				if (toolPo != null) {
					po.setDescription(toolPo.getDescription());
					po.setUnit(toolPo.getPartUnit());
				}
			} else {
				PartDao tDao = new PartDao(account);
				Part partPo = tDao.getPartPoByPk(part.getPartPk());
				if (partPo != null) {
					po.setDescription(partPo.getDescription());
					po.setUnit(partPo.getPartUnit());
				}
			}
		}
		if (description != null && !"".equals(description.trim())) {
			po.setDescription(description.trim());
		}
		if (po.getDescription() == null)
			po.setDescription("");
		new WareHouseShippingDao(account).addPartIssuedPo(po);
	}

	/**
	 * Stamps the current time as the last in or out date on the part inventory. Only INVENTORY
	 * parts are stamped, tools are skipped, and DB errors are ignored.
	 */
	public static void resetLastDate(BB2Part part, BB2Account account, boolean isOut) {
		if (isNotLegalBB2Part(part)) {
			return;
		}

		part = filterDefaultValueOfBB2Part(part);
		try {
			addBB2Inventory(part, account.getSystem());
			if (part.getPartFrom().trim().equalsIgnoreCase("INVENTORY")) {
				PartDao dao = new PartDao(account);
				Date date = new Date();
				if (isOut) {
					dao.setLastOutDate(part.getPartPk(), date);
				} else {
					dao.setLastInDate(part.getPartPk(), date);
				}
			}
		} catch (DBAccessException e) {

		}
	}

	/**
	 * Runs AuditPartYrUsageQtrUsageExecuter for the part; its BizException passes to the caller.
	 */
	public static void recountUsage(BB2Part part, BB2Account account) throws BizException {
		try
		{
			new AuditPartYrUsageQtrUsageExecuter(part, account).execute();
		} catch (BizException e) {
			throw e;
		} 
	}

	/**
	 * Full name for userName from the user table, falling back to the account's own user name when
	 * the name is blank or a DB error occurs.
	 */
	public static String getLegalName(BB2Account account, String userName) {
		try {
			String name = new UserDao(account).findTrueName(userName);
			if (name == null || name.trim().equals("")) {
				name = account.getUserName();
			}
			return name;
		} catch (DBAccessException e) {
			return account.getUserName();
		}
	}

	/**
	 * Same lookup for the account's own user.
	 */
	public static String getLegalName(BB2Account account) {
		try {
			String name = new UserDao(account).findTrueName(account.getUserName());
			if (name == null || name.trim().equals("")) {
				name = account.getUserName();
			}
			return name;
		} catch (DBAccessException e) {
			return account.getUserName();
		}
	}

	/**
	 * Name by employee ID, falling back to the ID itself.
	 */
	public static String getLegalNameByEmployeeID(BB2Account account, String employeeID) {
		try {
			String name = new HumanResourceDao(account).getTrueNameByEmployeeId(employeeID);
			if (name == null || name.trim().equals("")) {
				name = employeeID;
			}
			return name;
		} catch (DBAccessException e) {
			return employeeID;
		}
	}

	/**
	 * Employee ID for the user name, or an empty string when it is missing or a DB error occurs.
	 */
	public static String getEmployeeID(BB2Account account, String userName) {
		try {
			String empID = new UserDao(account).getUserIdByUserName(userName);
			if (empID == null) {
				empID = "";
			}
			return empID;
		} catch (DBAccessException e) {
			return "";
		}
	}

	public static String getEmployeeID(BB2Account account) {
		try {
			String empID = new UserDao(account).getUserIdByUserName(account.getUserName());
			if (empID == null) {
				empID = "";
			}
			return empID;
		} catch (DBAccessException e) {
			return "";
		}
	}

	// 1 for a non-employee user, 0 for an employee
	public static byte getUserType(BB2Account account) {
		// A DB error is reported as an employee, 0.
		try {
			boolean emp = new UserDao(account).isEmployee(account.getUserName());
			if (emp == false) {
				return 1;
			}
			return 0;
		} catch (DBAccessException e) {
			return 0;
		}
	}

	/**
	 * Returns "0" when the user has no unit or the lookup fails.
	 */
	public static String getCompanyUnitId(BB2Account account) {
		try {
			String coUnitID = new UserDao(account).getCompanyUnitIdByUserName(account.getUserName());
			if (coUnitID == null || coUnitID.trim().length() == 0) {
				coUnitID = "0";
			}
			return coUnitID;
		} catch (DBAccessException e) {
			return "0";
		}
	}

	/**
	 * Draws intLength characters from a 32-character table of the digits 2 to 9 and the lowercase
	 * letters except l and o, and repeats the whole draw until it holds at least two digits.
	 * Callers must pass at least 2, or the loop never ends.
	 */
	public static String getRandomPw(int intLength) {
		String retStr = "";
		String strTable = "23456789abcdefghijkmnpqrstuvwxyz";
		int len = strTable.length();
		boolean bDone = true;
		do {
			retStr = "";
			int count = 0;
			for (int i = 0; i < intLength; i++) {
				// The floor of a uniform double times 32 gives an index from 0 to 31.
				double dblR = RANDOM.nextDouble() * len;
				int intR = (int) Math.floor(dblR);
				char c = strTable.charAt(intR);
				if (('0' <= c) && (c <= '9')) {
					count++;
				}
				retStr += strTable.charAt(intR);
			}
			// Setting bDone to false ends the loop; with fewer than two digits the string is drawn
			// again.
			if (count >= 2) {
				bDone = false;
			}
		} while (bDone);
		return retStr;
	}

	/**
	 * Rate for the currency in the month of the date. A missing month is copied from the latest
	 * earlier month, and the copied rate is returned. A zero rate raises an error; database
	 * errors yield 1.
	 */
	public static BigDecimal getCurrencyExchangeRate(Date date, String currency, BB2Account account) throws BizException {
		if (date == null)
			date = new Date();
		BigDecimal exchange = BigDecimal.ONE;
		CompanySettingsDao codao = new CompanySettingsDao(account);
		try {
			String yearMonth = new AccountGLDao(account).getYearMonth(date);
			CurrencyExchangePK pk = new CurrencyExchangePK(yearMonth, currency);
			CurrencyExchange po = codao.getCurrencyExchangePoByPk(pk);
			if (po != null) {
				exchange = po.getExchange();
			} else {
				// The last known month supplies the rate in position 0 and the audit rate in
				// position 1; both are stored under this month's key.
				Object[] cost = codao.getLastMonthExchange(date, currency);
				if (cost != null) {
					po = new CurrencyExchange(pk);
					po.setExchange((BigDecimal) cost[0]);
					exchange = po.getExchange();
					po.setAuditExchange((BigDecimal) cost[1]);
					codao.addCurrencyExchange(po);
				}
			}
			// The zero check throws a BizException, which the DBAccessException handler below does
			// not catch.
			if (exchange.compareTo(BigDecimal.ZERO) == 0) {
				throw new BizException("EXCHANAGE_RATE", BIZReason.EXCHANGE_RATE_NOT_SETUP);
			}
		} catch (DBAccessException e) {
			exchange = BigDecimal.ONE;
		}
		return exchange;
	}

	/**
	 * Current unit cost by the company's valuation method: the average cost when the setting is
	 * WAC, blank or missing, and the first-in cost for any other value. Illegal parts give null
	 * rather than zero.
	 */
	public static BigDecimal getCurrentCost(BB2Part part, BB2Account account) throws DBAccessException {
		BigDecimal result = BigDecimal.ZERO;
		if (part == null || part.getPartPk() == null || part.getPartPk().getPartNumber() == null || part.getPartPk().getPartNumber().trim().equalsIgnoreCase("")
				|| part.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")) {
			return null;
		}
		part = filterDefaultValueOfBB2Part(part);

		boolean isWAC = true; // Inventory evaluation: WAC or FIFO
		AccountingSettings accSettings = new CompanySettingsDao(account).getAccountingSettingsPo();
		if (accSettings != null && !accSettings.getInventoryValuation().trim().equalsIgnoreCase("")) {
			if (accSettings.getInventoryValuation().trim().equalsIgnoreCase("WAC")) {
				isWAC = true;
			} else {
				isWAC = false;
			}
		}
		if (isWAC)
			result = getAvgCost(part.getPartPk(), part.getPartFrom(), account.getSystem());
		else
			result = getFIFOCost(part.getPartPk(), part.getPartFrom(), account.getSystem());
		if (result == null)
			result = BigDecimal.ZERO;

		return result;
	}

	// recalculates the average and first-in cost after receiving material
	public static void reCountPartCost(BB2Part part, BigDecimal receivedQty, BigDecimal receivedCost, BB2Account account) throws DBAccessException {
		BigDecimal avgCostResult = BigDecimal.ZERO;
		BigDecimal fifoCostResult = BigDecimal.ZERO;
		if (part == null || part.getPartPk() == null || part.getPartPk().getPartNumber() == null || part.getPartPk().getPartNumber().trim().equalsIgnoreCase("")
				|| part.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")) {
			return;
		}
		part = filterDefaultValueOfBB2Part(part);

		boolean isWAC = true; // Inventory evaluation: WAC or FIFO
		AccountingSettings accSettings = new CompanySettingsDao(account).getAccountingSettingsPo();
		if (accSettings != null && !accSettings.getInventoryValuation().trim().equalsIgnoreCase("")) {
			if (accSettings.getInventoryValuation().trim().equalsIgnoreCase("WAC")) {
				isWAC = true;
			} else {
				isWAC = false;
			}
		}

		// first:get the average cost from part_onhand or part inventory(if the
		// part has never in any warehouse)
		BigDecimal avgCost = getAvgCost(part.getPartPk(), part.getPartFrom(), account.getSystem());
		avgCost = avgCost != null && avgCost.compareTo(BigDecimal.ZERO) >= 0 ? avgCost : BigDecimal.ZERO;

		PartOnhandCostDao ptCostDao = new PartOnhandCostDao(account);
		PartDao ptDao = new PartDao(account);
		ToolDao toolDao = new ToolDao(account);
		boolean isTool = !part.getPartFrom().trim().equalsIgnoreCase("INVENTORY");
		// second:get the total onhand from part_onhand_cost
		BigDecimal totalOnhand = ptCostDao.getTotalOnhand(part);
		// When the cost table holds nothing on hand, the method returns and the stored costs stay
		// as they are.
		if (totalOnhand.compareTo(BigDecimal.ZERO) <= 0) {
			return;
		}
		// For WAC the table total already includes the receipt, so the old stock is the total
		// minus the received quantity. Example: average 2.00, total 15, received 5 at 5.00 gives
		// (2 × 10 + 25) / 15 = 3.0000, at scale 4 rounded half-even.
		if (isWAC && totalOnhand.compareTo(BigDecimal.ZERO) != 0) {
			// new average cost from the old average cost and the received cost
			BigDecimal oldCost = avgCost.multiply(totalOnhand.subtract(receivedQty));
			avgCostResult = (oldCost.add(receivedQty.multiply(receivedCost))).divide(totalOnhand, 4, BigDecimal.ROUND_HALF_EVEN);

			// get First-In cost
			PartOnhandCost ptCost = ptCostDao.getFistInPartItem(part);
			if (ptCost != null) {
				fifoCostResult = ptCost.getCostPerUnit();
			}
		} else if (totalOnhand != null && totalOnhand.compareTo(BigDecimal.ZERO) != 0) {
			// average cost from the total cost in part_onhand_cost
			BigDecimal totalCost = ptCostDao.getTotalCost(part);
			// Otherwise the average is the table's total cost over its total on hand, at the
			// company's decimal length.
			avgCostResult = totalCost.divide(totalOnhand, CompanySettingsDao.getDecimalLength(account), BigDecimal.ROUND_HALF_UP);

			PartOnhandCost ptCost = ptCostDao.getFistInPartItem(part);
			if (ptCost != null) {
				fifoCostResult = ptCost.getCostPerUnit();
			}

		} else { // totalOnHand is ZERO
			// For a zero total the average is the DAO's average over the last ten receipts, and
			// the first-in cost is the last-in entry's cost.
			avgCostResult = ptCostDao.getLast10TimesAvgCost(part);

			PartOnhandCost ptCost = ptCostDao.getLastInPartItem(part);
			if (ptCost != null) {
				fifoCostResult = ptCost.getCostPerUnit();
			}
		}

		// Both costs are written back to the tool inventory for any non-INVENTORY source and to
		// the part inventory otherwise.
		if (isTool) {
			ToolInventory tp = toolDao.getToolInventory(part.getPartPk());
			tp.setAverageCost(avgCostResult);
			tp.setFirstInCost(fifoCostResult);
			toolDao.updateToolInventory(tp);
		} else {
			PartInventory tp = ptDao.getPartInventory(part.getPartPk());
			tp.setAverageCost(avgCostResult);
			tp.setFirstInCost(fifoCostResult);
			ptDao.updatePartInventory(tp);
		}
	}

	// recalculates the first-in and average cost from part_onhand_cost
	public static void reCountFIFOCost(BB2Part part, BB2Account account) throws DBAccessException {
		BigDecimal fifoCostResult = BigDecimal.ZERO;
		BigDecimal avgCostResult = BigDecimal.ZERO;
		if (part == null || part.getPartPk() == null || part.getPartPk().getPartNumber() == null || part.getPartPk().getPartNumber().trim().equalsIgnoreCase("")
				|| part.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA")) {
			return;
		}
		part = filterDefaultValueOfBB2Part(part);

		PartOnhandCostDao ptCostDao = new PartOnhandCostDao(account);
		PartDao ptDao = new PartDao(account);
		ToolDao toolDao = new ToolDao(account);
		boolean isTool = !part.getPartFrom().trim().equalsIgnoreCase("INVENTORY");
		BigDecimal totalOnhand = ptCostDao.getTotalOnhand(part);
		BigDecimal totalCost = ptCostDao.getTotalCost(part);
		// With stock left, the first-in cost is the oldest entry's cost and the average is total
		// cost over total on hand; with none, the last-in entry's cost is used and the stored
		// average is kept.
		if (totalOnhand != null && totalOnhand.compareTo(BigDecimal.ZERO) != 0) {

			PartOnhandCost ptCost = ptCostDao.getFistInPartItem(part);
			if (ptCost != null) {
				fifoCostResult = ptCost.getCostPerUnit();
			}
			avgCostResult = totalCost.divide(totalOnhand, CompanySettingsDao.getDecimalLength(account), BigDecimal.ROUND_HALF_UP);
		} else {
			PartOnhandCost ptCost = ptCostDao.getLastInPartItem(part);
			if (ptCost != null) {
				fifoCostResult = ptCost.getCostPerUnit();
			}
			avgCostResult = CommonUtil.getAvgCost(part.getPartPk(), part.getPartFrom(), account.getSystem());
		}

		if (isTool) {
			ToolInventory tp = toolDao.getToolInventory(part.getPartPk());
			tp.setFirstInCost(fifoCostResult);
			tp.setAverageCost(avgCostResult);
			toolDao.updateToolInventory(tp);
		} else {
			PartInventory tp = ptDao.getPartInventory(part.getPartPk());
			tp.setFirstInCost(fifoCostResult);
			tp.setAverageCost(avgCostResult);
			ptDao.updatePartInventory(tp);
		}
	}

	// ships the quantity out of part_onhand_cost and returns the unit cost of the shipment
	public static BigDecimal shipFromPartOnhandCost(BB2Part part, BigDecimal qtyShipped, String location, BB2Account account) throws DBAccessException {
		BigDecimal totalFIFOShippedCost = BigDecimal.ZERO;
		BigDecimal totalWACShippedCost = BigDecimal.ZERO;
		if (part == null || part.getPartPk() == null || part.getPartPk().getPartNumber() == null || part.getPartPk().getPartNumber().trim().equalsIgnoreCase("")
				|| part.getPartPk().getPartNumber().trim().equalsIgnoreCase("NA") || qtyShipped == null || qtyShipped.compareTo(BigDecimal.ZERO) == 0) {
			return BigDecimal.ZERO;
		}
		if (location == null)
			location = "";
		part = filterDefaultValueOfBB2Part(part);

		boolean isWAC = true; // Inventory evaluation: WAC or FIFO
		AccountingSettings accSettings = new CompanySettingsDao(account).getAccountingSettingsPo();
		if (accSettings != null && !accSettings.getInventoryValuation().trim().equalsIgnoreCase("")) {
			if (accSettings.getInventoryValuation().trim().equalsIgnoreCase("WAC")) {
				isWAC = true;
			} else {
				isWAC = false;
			}
		}

		// first:get the average cost from part_onhand or part inventory(if the
		// part has never in any warehouse)
		BigDecimal avgCost = getAvgCost(part.getPartPk(), part.getPartFrom(), account.getSystem());

		PartOnhandCostDao ptCostDao = new PartOnhandCostDao(account);
		BigDecimal totalOnhand = ptCostDao.getTotalOnhand(part);
		// Shipping more than the table holds throws before any entry changes.
		if (qtyShipped.compareTo(totalOnhand) > 0) {
			throw new DBAccessException("Do not have enough onhand or DB error or pt_onhand_cost not right");
		}
		BigDecimal temp = new BigDecimal(qtyShipped.toPlainString());
		// First pass, in FIFO order: each call takes the oldest entry and consumes its FIFO
		// quantity. Example: entries of 3 at 10 and 5 at 12, shipping 4, cost 3 × 10 + 1 × 12 =
		// 42. The loop relies on each call returning an entry that still has FIFO quantity.
		while (temp.compareTo(BigDecimal.ZERO) != 0) {
			// get the part item from the top of available table
			PartOnhandCost ptCost = ptCostDao.getFistInPartItem(part);
			BigDecimal qtyShippedFromThisItem = temp.compareTo(ptCost.getFifoOnhand()) <= 0 ? temp : ptCost.getFifoOnhand();
			ptCost.setFifoDate(new java.util.Date());
			ptCost.setFifoOnhand(ptCost.getFifoOnhand().subtract(qtyShippedFromThisItem));
			temp = temp.subtract(qtyShippedFromThisItem);
			totalFIFOShippedCost = totalFIFOShippedCost.add(qtyShippedFromThisItem.multiply(ptCost.getCostPerUnit()));
			ptCostDao.updatePartOnhandCostPo(ptCost);

		}
		// update the onhand of the cost entries at this location
		temp = new BigDecimal(qtyShipped.toPlainString());
		// Second pass: lowers the physical on hand of the entries at the shipping location in list
		// order, separately from the FIFO pass.
		LinkedList<PartOnhandCost> list = ptCostDao.findPartOnhandCostByLocation(part, location);
		if (list != null && list.isEmpty() == false) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				PartOnhandCost element = (PartOnhandCost) iter.next();
				BigDecimal qtyShippedFromThisItem = temp.compareTo(element.getOnhand()) <= 0 ? temp : element.getOnhand();
				element.setLastOutDate(new java.util.Date());
				element.setOnhand(element.getOnhand().subtract(qtyShippedFromThisItem));

				ptCostDao.updatePartOnhandCostPo(element);

				temp = temp.subtract(qtyShippedFromThisItem);
			}
		}

		// WAC returns the average read before shipping; FIFO refreshes the stored costs and
		// returns the shipped cost per unit, 42 / 4 = 10.5 in the example.
		if (isWAC)
			return avgCost;
		else {
			// reset the last/first cost of partItem
			reCountFIFOCost(part, account);
			return totalFIFOShippedCost
					.divide(qtyShipped, CompanySettingsDao.getDecimalLength(account), BigDecimal.ROUND_HALF_UP);
		}
	}

	public static BigDecimal getStdCost(String partNumber, String partType, String partFrom, String system) throws DBAccessException {
		return getStdCost(new BB2Part(partNumber, partType, partFrom), system);
	}

	/**
	 * Standard cost from the tool or part inventory; "NA" parts, missing rows and null or negative
	 * values give zero. The part is filled with defaults in place first.
	 */
	public static BigDecimal getStdCost(BB2Part part, String system) throws DBAccessException {
		BigDecimal stdCost = BigDecimal.ZERO;
		filterDefaultValueOfBB2Part(part);
		if (part == null || part.getPartNumber().equalsIgnoreCase("NA")) {
			return stdCost;
		}

		if (part.getPartFrom().equalsIgnoreCase("TOOL ROOM")) {

			ToolInventory tp = new ToolDao(BB2Account.getInstance(system)).getToolInventory(part.getPartPk());
			if (tp != null) {
				stdCost = tp.getStandardCost();
			}
		} else {
			PartInventory pt = new PartDao(BB2Account.getInstance(system)).getPartInventory(part.getPartPk());
			if (pt != null) {
				stdCost = pt.getStandardCost();
			}

		}
		stdCost = stdCost != null && stdCost.compareTo(BigDecimal.ZERO) >= 0 ? stdCost : BigDecimal.ZERO;

		return stdCost;
	}

	/**
	 * True only when the company's exchange rate mode is exactly INDIRECTEXCHANGERATE.
	 */
	public static boolean isInDirectExchangeRate(String system) throws DBAccessException {
		CompanyVO vo = new CompanySettingsDao(BB2Account.getInstance(system)).getCompanySettings();
		if (vo != null) {
			if ("INDIRECTEXCHANGERATE".equals(vo.getExchangeRate())) {
				return true;
			}
		}
		return false;
	}

	// records a part received when disassembling a work order
	public static void addPartReceived(Integer orderNumber, Short itemNumber, String locate, DisassembleWorkOrderItemPK itemPK, BB2Part part, String description, BigDecimal qty, BigDecimal cost,
			String serial, String lot, String receiver, BB2Account account) throws DBAccessException {
		// Built like addPartIssued but for a disassemble work order, with the date always the
		// current time and the order number from the disassemble sequence.
		DisassembleWorkOrderDao dao = new DisassembleWorkOrderDao(account);
		if (orderNumber == null) {
			orderNumber = new WareHouseShippingDao(account).getNextDisassembleOrderNumberForPartReceived();
		}
		if (itemNumber == null)
			itemNumber = 1;
		if (locate == null)
			locate = "";
		PartReceived po = new PartReceived();
		po.setOrderNumber(orderNumber);
		po.setItemNumber(itemNumber);
		po.setLocate(locate);
		po.setCost(cost);
		po.setDateReceived(new Date());
		po.setLot(lot);
		po.setOperator(CommonUtil.getLegalName(account));
		po.setPartFrom(part.getPartFrom());
		po.setPartNumber(part.getPartNumber());
		po.setPartType(part.getPartType());
		po.setQtyReceived(qty);
		po.setStdCost(CommonUtil.getStdCost(part.getPartNumber(), part.getPartType(), part.getPartFrom(), account.getSystem()));
		po.setSerial(serial);
		po.setReceiver(receiver == null ? "" : receiver);
		String vendorID = dao.getDisassembleWorkOrderVendorId(itemPK.getDisassembleWorkOrderNumber());
		if (vendorID == null)
			vendorID = "";
		po.setVendorId(vendorID);
		po.setDisassembleWorkOrderNumber(itemPK.getDisassembleWorkOrderNumber());
		po.setDisassembleWorkOrderItemNumber(itemPK.getDisassembleWorkOrderItemNumber());

		if (part.getPartNumber().equals("NA") == false) {
			if (part.getPartFrom() != null && "TOOL ROOM".equals(part.getPartFrom())) {
				ToolDao tDao = new ToolDao(account);
				Tool toolPo = tDao.getToolPoByPk(part.getPartPk());
				if (toolPo != null) {
					po.setDescription(toolPo.getDescription());
					po.setUnit(toolPo.getPartUnit());
				}
			} else {
				PartDao tDao = new PartDao(account);
				Part partPo = tDao.getPartPoByPk(part.getPartPk());
				if (partPo != null) {
					po.setDescription(partPo.getDescription());
					po.setUnit(partPo.getPartUnit());
				}
			}
		}
		if (description != null && !"".equals(description.trim())) {
			po.setDescription(description.trim());
		}
		if (po.getDescription() == null)
			po.setDescription("");
		new WareHouseShippingDao(account).addPartReceivedPo(po);
	}

	/**
	 * Reads the status bean property by reflection; null when it is absent.
	 */
	private static String getStatus(Object obj) throws Exception {
		Object objStatus = BB2Util.getObjectBeanValue(obj, "status");
		if (objStatus != null) {
			return (String) objStatus;
		}
		return null;
	}

	private static void setStatus(Object obj, String status) throws Exception {
		BB2Util.setBeanValue(obj, "status", status);
	}

	/**
	 * Status roll-up without quantity properties, so no item status is derived from quantities.
	 */
	public static void checkStatus(Object vo, String poStatus, Collection items, boolean isNotReviewed) throws Exception {
		checkStatus(vo, poStatus, items, null, null, null, isNotReviewed);
	}

	// aligns the item statuses with the order status and derives the order status from its items
	public static void checkStatus(Object vo, String poStatus, Collection items, String propertyQty, String propertyQtyship, String propertyQtyreceiver, boolean isNotReviewed) throws Exception {
		boolean allClosed = true;
		boolean allCancelled = true;
		boolean statusChanged = false;
		// The not-yet-released status name depends on isNotReviewed: NOT REVIEWED or NOT APPROVED.
		String notRevOrNotApp = "NOT APPROVED";
		if (isNotReviewed) {
			notRevOrNotApp = "NOT REVIEWED";
		}
		String voStatus = getStatus(vo);
		// statusChanged means the order's new status in vo differs from the stored poStatus; only
		// then do the items follow the order.
		if (voStatus != null && poStatus != null) {
			statusChanged = !voStatus.equalsIgnoreCase(poStatus);
		}
		// With no items, the order's own status decides both flags, so an OPEN order stays OPEN
		// and a CLOSED one stays CLOSED.
		if (items == null || items.isEmpty()) {
			if (isNotClosed(voStatus)) {
				allClosed = false;
			}
			if (isNotCancelled(voStatus)) {
				allCancelled = false;
			}
		}
		if (items != null) {
			for (Object item : items) {
				if (item == null || getStatus(item) == null) {
					continue;
				}
				String itemStatus = getStatus(item);
				String closedOrOpen = null;
				// A quantity-derived CLOSED always applies, even when the order status did not
				// change.
				closedOrOpen = conputerItemStatus(item, propertyQty, propertyQtyship, propertyQtyreceiver);
				if (closedOrOpen != null && "CLOSED".equalsIgnoreCase(closedOrOpen)) {
					setStatus(item, "CLOSED");
					itemStatus = "CLOSED";
				}
				// When the order status changed, an item takes its quantity-derived status if it
				// has one, and otherwise follows the order: CLOSED and OPEN leave CANCELLED items
				// alone, while the not-released and CANCELLED statuses apply to every item.
				if (statusChanged) {
					if (closedOrOpen != null) {
						setStatus(item, closedOrOpen);
					} else if ("CLOSED".equalsIgnoreCase(voStatus)) {
						if (!"CANCELLED".equalsIgnoreCase(itemStatus)) {
							setStatus(item, "CLOSED");
						}
					} else if ("OPEN".equalsIgnoreCase(voStatus)) {
						if (!"CANCELLED".equalsIgnoreCase(itemStatus)) {
							setStatus(item, "OPEN");
						}
					} else if (notRevOrNotApp.equalsIgnoreCase(voStatus)) {
						setStatus(item, notRevOrNotApp);
					} else if ("CANCELLED".equalsIgnoreCase(voStatus)) {
						setStatus(item, "CANCELLED");
					}
					String newItemStatus = getStatus(item);
					if (isNotClosed(newItemStatus)) {
						allClosed = false;
					}
					if (isNotCancelled(newItemStatus)) {
						allCancelled = false;
					}
					continue;
				}
				if (isNotClosed(itemStatus)) {
					allClosed = false;
				}
				if (isNotCancelled(itemStatus)) {
					allCancelled = false;
				}
			}
		}
		// An OPEN or CLOSED order becomes CLOSED when no item is open or not released; a
		// not-released or CANCELLED order becomes CANCELLED when every item is cancelled. An OPEN
		// or CLOSED order with an open item becomes OPEN, and a not-released or CANCELLED order
		// with live items takes the not-released status. Other order statuses are left unchanged.
		if (allClosed && ("OPEN".equalsIgnoreCase(voStatus) || "CLOSED".equalsIgnoreCase(voStatus))) {
			setStatus(vo, "CLOSED");
		} else if (allCancelled && (notRevOrNotApp.equalsIgnoreCase(voStatus) || "CANCELLED".equalsIgnoreCase(voStatus))) {
			setStatus(vo, "CANCELLED");
		} else if (!notRevOrNotApp.equalsIgnoreCase(voStatus) && !"CANCELLED".equalsIgnoreCase(voStatus)) {
			if ("OPEN".equalsIgnoreCase(voStatus) || "CLOSED".equalsIgnoreCase(voStatus)) {
				setStatus(vo, "OPEN");
			}
		} else {
			setStatus(vo, notRevOrNotApp);
		}
	}

	// CLOSED or OPEN from the shipped or received quantity, null when it can't be told
	private static String conputerItemStatus(Object item, String propertyQty, String propertyQtyship, String propertyQtyreceiver) throws Exception {
		// Needs propertyQty plus a shipped or received property; the received one wins when both
		// are given. Example: ordered 10 and shipped 10 gives CLOSED, shipped 4 gives OPEN,
		// shipped 0 gives null.
		String status = null;
		boolean needCheckQty = true;
		boolean isShipper = true;
		if (propertyQty == null || "".equals(propertyQty)) {
			needCheckQty = false;
		}
		if ((propertyQtyship == null || "".equals(propertyQtyship)) && (propertyQtyreceiver == null || "".equals(propertyQtyreceiver))) {
			needCheckQty = false;
		}
		if (propertyQtyreceiver != null && !"".equals(propertyQtyreceiver)) {
			isShipper = false;
		}
		if (needCheckQty) {
			BigDecimal qty = BB2Util.getBigDecimal(BB2Util.getObjectBeanValue(item, propertyQty));
			if (isShipper) {
				BigDecimal qtyShipper = BigDecimal.ZERO;
				qtyShipper = BB2Util.getBigDecimal(BB2Util.getObjectBeanValue(item, propertyQtyship));
				if (qtyShipper != null && qtyShipper.compareTo(BigDecimal.ZERO) != 0) {
					if (qtyShipper.compareTo(qty) >= 0) {
						status = "CLOSED";
					} else {
						status = "OPEN";
					}
				}
			} else {
				BigDecimal qtyReceiver = BigDecimal.ZERO;
				qtyReceiver = BB2Util.getBigDecimal(BB2Util.getObjectBeanValue(item, propertyQtyreceiver));
				if (qtyReceiver != null && qtyReceiver.compareTo(BigDecimal.ZERO) != 0) {
					if (qtyReceiver.compareTo(qty) >= 0) {
						status = "CLOSED";
					} else {
						status = "OPEN";
					}
				}
			}
		}
		return status;
	}

	/**
	 * True only for OPEN, NOT APPROVED and NOT REVIEWED; CLOSED, CANCELLED and any other status
	 * count as closed in the roll-up.
	 */
	private static boolean isNotClosed(String status) {
		if (!"OPEN".equalsIgnoreCase(status) && !"NOT APPROVED".equalsIgnoreCase(status) && !"NOT REVIEWED".equalsIgnoreCase(status)) {
			return false;
		}
		return true;
	}

	/**
	 * False only for statuses outside OPEN, NOT APPROVED, NOT REVIEWED and CLOSED, such as
	 * CANCELLED.
	 */
	private static boolean isNotCancelled(String status) {
		if (!"OPEN".equalsIgnoreCase(status) && !"NOT APPROVED".equalsIgnoreCase(status) && !"NOT REVIEWED".equalsIgnoreCase(status) && !"CLOSED".equalsIgnoreCase(status)) {
			return false;
		}
		return true;
	}

	// moves the changed "hqa" quantity of an item into or out of quality
	public static void checkInQa(Object itemVO, Object item, String receiverFrom, String costPropertyName, BB2Account account) throws BizException {
		// itemVO holds the edited item and item the stored one; nothing happens when either is
		// null.
		if (itemVO == null || item == null) {
			return;
		}
		String partFrom = "";
		String partType = "";
		String partNumber = "";
		String partFromPo = "";
		String partTypePo = "";
		String partNumberPo = "";
		BigDecimal hqa = BigDecimal.ZERO;
		BigDecimal hqaPo = BigDecimal.ZERO;
		try {
			partFrom = (String) BB2Util.getObjectBeanValue(itemVO, "partFrom");
			partType = (String) BB2Util.getObjectBeanValue(itemVO, "partType");
			partNumber = (String) BB2Util.getObjectBeanValue(itemVO, "partNumber");
			partFromPo = (String) BB2Util.getObjectBeanValue(item, "partFrom");
			partTypePo = (String) BB2Util.getObjectBeanValue(item, "partType");
			partNumberPo = (String) BB2Util.getObjectBeanValue(item, "partNumber");
			hqa = (BigDecimal) BB2Util.getObjectBeanValue(itemVO, "hqa");
			hqaPo = (BigDecimal) BB2Util.getObjectBeanValue(item, "hqa");
		} catch (Exception e) {
			throw new BizException(e);
		}
		// A change of part identity between the two items is not handled here.
		if (partFrom.equalsIgnoreCase(partFromPo) == false || partType.equalsIgnoreCase(partTypePo) == false || partNumber.equalsIgnoreCase(partNumberPo) == false) {
			return;
		}
		try {
			// Only a change of hqa between the stored and edited item acts, and a quality row
			// already tied to an NCR blocks the change.
			if (hqa != null && hqaPo != null && hqaPo.compareTo(hqa) != 0) {
				BB2Part part = new BB2Part(partNumber, partType, partFrom);
				PartInQA partInQA = new WareHouseInventoryDao(account).getPartInQAPOFor(part, receiverFrom);
				if (partInQA != null && partInQA.getNcrNumber() != null && !"".equals(partInQA.getNcrNumber())) {
					throw new BizException("RECEIVER_ITEM", BIZReason.INQA_ALREADY_CREATE_NCR);
				}
				LogInventory log = CommonUtil.getNewInstanceOfLogInventory(part, CommonUtil.getLegalName(account), "QUALITY", account.getSystem());
				BigDecimal addedQty = hqa.subtract(hqaPo);
				BigDecimal cost = BigDecimal.ZERO;
				// A new hqa of zero removes the quality row at the stored item's cost; any other
				// change receives the signed difference at the edited item's cost. Example: stored
				// 5 and edited 3 receive -2 into quality.
				if (addedQty.add(hqaPo).compareTo(BigDecimal.ZERO) == 0) {
					try {
						cost = (BigDecimal) BB2Util.getObjectBeanValue(item, costPropertyName);
					} catch (Exception e) {
						throw new BizException(e);
					}
					deleteFromQuality(part, receiverFrom, addedQty.negate(), account);
				} else {
					try {
						cost = (BigDecimal) BB2Util.getObjectBeanValue(itemVO, costPropertyName);
					} catch (Exception e) {
						throw new BizException(e);
					}
					receiveToQA(part, receiverFrom, cost, addedQty, account);
				}
				// The log records the absolute change as both the in and the out quantity.
				BigDecimal inOrOutQty = addedQty.compareTo(BigDecimal.ZERO) > 0 ? addedQty : addedQty.negate();
				CommonUtil.saveLogInventory(log, inOrOutQty, inOrOutQty, cost, cost, "QUALITY", account.getSystem());
			}
		} catch (DBAccessException e) {
			throw new BizException("RECEIVER_ITEM", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	/**
	 * Wraps receiveToQuality for a receiver edit, labelling the comment with the quantity and
	 * receiver, and turns DB errors into SAVE_TO_DB_ERROR.
	 */
	public static void receiveToQA(BB2Part part, String receiverFrom, BigDecimal cost, BigDecimal addedQty, BB2Account account) throws BizException {
		PartInQAAgent agent = new PartInQAAgent();
		agent.setPart(part);
		agent.setQty(addedQty);
		agent.setReceivedFrom(receiverFrom);
		agent.setCost(cost);
		agent.setComments(addedQty + "Update Receiver:" + receiverFrom);
		try {
			receiveToQuality(agent, account);
		} catch (DBAccessException e) {
			throw new BizException("RECEIVER_ITEM", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	/**
	 * Rejects a GL date or new transaction date whose absolute interval from today, as
	 * BB2Util.intervalAbs counts it, exceeds the company's allowed count, or that falls on or
	 * before the locked transaction date, compared without time. Without accounting settings the
	 * allowed count is 0. Either date may be null to skip its checks.
	 */
	public static void checkGLDate(Date glDate, Date glTransactionDate, BB2Account account) throws BizException {
		AccountGLDao dao = new AccountGLDao(account);

		Date lockedDate = null;
		int glNOkDays = 0;
		Date today = new Date();

		try {
			AccountingSettings accset = new CompanySettingsDao(account).getAccountingSettingsPo();
			if (accset != null) {
				glNOkDays = accset.getGlNdaysOk();
			}
			GeneralLedgerSettings glSet = dao.getGSPo();
			if (glSet != null) {
				lockedDate = glSet.getLockedTransactionDate();
			}
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_DB_ERROR);
		}

		if (glDate != null) {
			if (BB2Util.intervalAbs(glDate, today) > glNOkDays) {
				throw new BizException("GENERAL_LEDGER", BIZReason.TRANSACTION_IS_TOO_OLD);
			}
		}
		if (glTransactionDate != null) {
			if (BB2Util.intervalAbs(glTransactionDate, today) > glNOkDays) {
				throw new BizException("GENERAL_LEDGER", BIZReason.NEW_TRANSACTION_DATE_OVER_GL_NDAYS_OK_OLD);
			}
		}

		if (lockedDate != null) {
			if (glDate != null) {
				if (BB2Util.compareDateWithoutTime(glDate, lockedDate) <= 0) {

					throw new BizException("GENERAL_LEDGER", BIZReason.OLD_TRANSACTION_DATE_LOCKED);
				}
			}
			if (glTransactionDate != null) {
				if (BB2Util.compareDateWithoutTime(glTransactionDate, lockedDate) <= 0) {

					throw new BizException("GENERAL_LEDGER", BIZReason.NEW_TRANSACTION_DATE_LOCKED);
				}
			}
		}

	}

	/**
	 * Queries which of the named GL transactions may no longer be changed: older than the allowed
	 * days, on or before the locked date, or in a fiscal year whose status is not OPEN, counting
	 * only fiscal years whose date range holds the transaction. Returns whole rows or only
	 * transaction numbers, depending on isReturnObjectList.
	 */
	public static List getOverDueGLByGLNameList(List<String> glNames, boolean isReturnObjectList, BB2Account account) throws BizException {
		try {
			AccountGLDao glDao = new AccountGLDao(account);
			String hql = "select ";
			if (isReturnObjectList)
				hql += " gl.* ";
			else
				hql += " gl.transactionNumber ";

			hql += " from GeneralLedger gl, ";
			hql += " AccountingSettings co_acc ," +
			" GeneralLedgerSettings gs, " +
			" FiscalYearSettings tt ";
			hql += " where ( abs(timestampdiff(day,gl.transactionDate,now())) > co_acc.glNdaysOk " +
			"        or timestampdiff(day,gs.lockedTransactionDate,gl.transactionDate) <=0 " +
			" or tt.status != 'OPEN' ";
			hql += ") and gl.transactionDate between tt.startDate and tt.endDate";

			// The names are bound as the GLLIST list parameter rather than joined into the query
			// text.
			hql += " and gl.transactionNumber in (:GLLIST)";

			HashMap map = new HashMap();

			map.put("GLLIST", glNames);

			return glDao.queryList(hql, map);
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Builds the next credit line of a GL entry: its item number is the current credit count plus
	 * one, or 1 when the set is null. The credit is the original amount divided by the exchange
	 * rate at scale 2, so 100 at rate 1.25 gives 80.00. The line is returned, not added to gl.
	 */
	public static AccountCredit getAccountCredit(GeneralLedger gl, String currency, String account, BigDecimal originalCredit, BigDecimal exchange, String summary, String companyUnitId) {
		AccountCreditDebitPK gcGcPk = new AccountCreditDebitPK();
		gcGcPk.setItemNumber(gl.getAccountCredit() == null ? 1 : gl.getAccountCredit().size() + 1);
		gcGcPk.setTransactionNumber(gl.getTransactionNumber());
		AccountCredit gc = new AccountCredit();
		gc.setPk(gcGcPk);
		gc.setTransactionDate(gl.getTransactionDate());
		gc.setTransactionType("E");
		gc.setAddressId(gl.getCustomerId());
		gc.setCompanyUnitId(companyUnitId);
		gc.setAccountNumber(account);
		BigDecimal credit = originalCredit.divide(exchange, 2, BigDecimal.ROUND_HALF_UP); // 2 is the scale for money
		gc.setCredit(credit);
		gc.setOriginalCredit(originalCredit);
		gc.setExchange(exchange);
		gc.setCurrency(currency);
		gc.setDescription(summary);
		return gc;
	}

	/**
	 * Debit counterpart of getAccountCredit, with the same numbering and conversion.
	 */
	public static AccountDebit getAccountDebit(GeneralLedger gl, String currency, String account, BigDecimal originalDebit, BigDecimal exchange, String summary, String companyUnitId) {
		AccountCreditDebitPK gdGcPk = new AccountCreditDebitPK();
		gdGcPk.setItemNumber(gl.getAccountDebit() == null ? 1 : gl.getAccountDebit().size() + 1);
		gdGcPk.setTransactionNumber(gl.getTransactionNumber());
		AccountDebit gd = new AccountDebit();
		gd.setPk(gdGcPk);
		gd.setTransactionDate(gl.getTransactionDate());
		gd.setTransactionType("E");
		gd.setAddressId(gl.getCustomerId());
		gd.setCompanyUnitId(companyUnitId);
		gd.setAccountNumber(account);
		BigDecimal debit = originalDebit.divide(exchange, 2, BigDecimal.ROUND_HALF_UP);
		gd.setDebit(debit);
		gd.setOriginalDebit(originalDebit);
		gd.setExchange(exchange);
		gd.setCurrency(currency);
		gd.setDescription(summary);
		return gd;
	}

	/**
	 * Next boilerplate item id: the largest ii plus one, or 1 for an empty set. Example: ids 1, 4
	 * and 2 give 5.
	 */
	public static int getMaxItemIdofPoBps(Set<OrderBoilerplateVO> poBps) {
		int result = 0;
		for (Iterator it = poBps.iterator(); it.hasNext();) {
			OrderBoilerplateVO itemVo = (OrderBoilerplateVO) it.next();
			result = itemVo.getPk().getIi().intValue() > result ? itemVo.getPk().getIi().intValue() : result;
		}
		return result + 1;
	}

	/**
	 * A boilerplate ID is usable when it is not blank and not yet in the set.
	 */
	public static boolean isBpIdViable(Set<OrderBoilerplateVO> poBps, String bpID) {
		if (BB2Util.isEmptyString(bpID))
			return false;
		for (Iterator it = poBps.iterator(); it.hasNext();) {
			OrderBoilerplateVO itemVo = (OrderBoilerplateVO) it.next();
			if (bpID.equals(itemVo.getBpId()))
				return false;
		}
		return true;
	}

}
