/*
 * Saves edits to a nonconformance report (NCR) and runs any stock moves that come with it. The
 * constructor rejects a stale version and loads the stored report. It then checks part-number
 * changes and quantity totals, links an RMA item and fills in the drawing. It queues checkers and
 * upper-case filters, and runs the put-to-QA, pull-from-work-order and return-to-warehouse
 * executers before returning. execute() then saves the RMA link, sets the revision and close-out
 * date, and writes the report.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.dao.RmaDao;
import bb.access.dao.ToolDao;
import bb.access.po.NonConformanceReport;
import bb.access.po.PVFactory;
import bb.access.po.ReturnMaterialAuthorizationItem;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.qua.checker.NCRExistChecker;
import bb.biz.qua.checker.NonConformanceCodeExistChecker;
import bb.biz.war.executer.PullFromWorkOrderPartDetailExecuter;
import bb.biz.war.executer.PutParttoInQAExecuter;
import bb.biz.war.executer.RebackInQAtoWarehouseExecuter;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NonConformanceQuantityVO;
import bb.common.NonConformanceReportVO;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.PullFromWorkOrderPartDetailAgent;
import bb.common.PuttoInQAAgent;
import bb.common.RebackInQAAgent;
import bb.common.ReturnMaterialAuthorizationItemPK;
import bb.common.ToolBasicInfo;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 
 * @ClassName: UpdateNonConformanceReportExecuter
 * @Description: 更新NonConformanceReport信息
 * 
 */
public class UpdateNonConformanceReportExecuter extends Executer {
	/**
	 * Stored report loaded in the constructor; execute() compares its old status with the new one
	 * and then copies the VO onto it.
	 */
	private NonConformanceReport po;
	
	/**
	 * Incoming VO, set only after all constructor checks pass; it is the object saved and returned
	 * by execute().
	 */
	private NonConformanceReportVO vo;

	private NonConformanceDao dao = null;

	/**
	 * RMA item linked to this NCR, or null when no RMA number was given or no matching row exists.
	 */
	private ReturnMaterialAuthorizationItem rmaItemPo = null;

	private RmaDao rmaDao = null;

	/**
	 * Agent sets passed to the stock-move executers in dealDesposition(); a null or empty set
	 * skips that move.
	 */
	private HashSet<PuttoInQAAgent> putToInQAAgentSet;

	private HashSet<PullFromWorkOrderPartDetailAgent> pullFromWorkOrderPartDetailAgentSet;

	private HashSet<RebackInQAAgent> reBackInQAAgentSet;

	public UpdateNonConformanceReportExecuter(NonConformanceReportVO ncrVo,
			HashSet<PuttoInQAAgent> putToInQAAgentSet,
			HashSet<PullFromWorkOrderPartDetailAgent> pullFromWorkOrderPartDetailAgentSet,
			HashSet<RebackInQAAgent> reBackInQAAgentSet, BB2Account account) throws BizException {
		this.setAccount(account);

		dao = new NonConformanceDao(account);
		rmaDao = new RmaDao(account);

		this.putToInQAAgentSet = putToInQAAgentSet;
		this.pullFromWorkOrderPartDetailAgentSet = pullFromWorkOrderPartDetailAgentSet;
		this.reBackInQAAgentSet = reBackInQAAgentSet;

		// 版本验证
		try {
			// Optimistic lock: when the stored version differs from the one the caller edited,
			// another user saved in between and the edit is rejected.
			NonConformanceDao dao = new NonConformanceDao(getAccount());
			if (dao.getNCRVersion(ncrVo.getNcrNumber()) != ncrVo.getVersion()) {
				throw new BizException("NCR", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
			}
		} catch (DBAccessException e) {
			// A database failure during the version check is reported as a find error, not as a
			// version conflict.
			e.printStackTrace();
			throw new BizException("NCR", BIZReason.FIND_DB_ERROR);
		}
		// 添加验证类

		append(new NotNullChecker("CAR_VO", ncrVo))
				.append(new NotEmptyStringChecker("NCR_NUMBER", ncrVo.getNcrNumber()))
				.append(new NCRExistChecker("NCR_NUMBER", ncrVo.getNcrNumber()))
				.append(new NotEmptyStringChecker("PART_NUMBER", ncrVo.getPartNumber()))
				.append(new NotEmptyStringChecker("PART_TYPE", ncrVo.getPartType()))
				.append(new NotEmptyStringChecker("PART_FROM", ncrVo.getPartFrom()))
				.append(new UserNameToTrueNameFilter(ncrVo, "USER_NAME", "setLastChangeUser",
						getUserName()))
				.append(new ToUpcaseTextFilter(ncrVo, "PART_TYPE", "setPartType", ncrVo.getPartType()))
				.append(new ToUpcaseTextFilter(ncrVo, "PART_NUMBER", "setPartNumber",
						ncrVo.getPartNumber())).append(
						new ToUpcaseTextFilter(ncrVo, "PART_NUMBER", "setPartFrom",
								ncrVo.getPartFrom())).append(
						new ToUpcaseTextFilter(ncrVo, "NCR_NUMBER", "setNcrNumber",
								ncrVo.getNcrNumber())).append(
						new ToUpcaseTextFilter(ncrVo, "VENDOR_ID", "setVendorId", ncrVo.getVendorId()))
				.append(
						new ToUpcaseTextFilter(ncrVo, "PART_SERIAL_NUMBER", "setPartSerialNumber",
								ncrVo.getPartSerialNumber())).append(
						new ToUpcaseTextFilter(ncrVo, "CLOSED_OUT_PRIVATE_NOTES",
								"setClosedOutPrivateNotes", ncrVo.getClosedOutPrivateNotes())).append(
						new ToUpcaseTextFilter(ncrVo, "PURCHASE_ORDER_NUMBER",
								"setPurchaseOrderNumber", ncrVo.getPurchaseOrderNumber())).append(
						new ToUpcaseTextFilter(ncrVo, "RECEIVER_NUMBER", "setReceiverNumber",
								ncrVo.getReceiverNumber())).append(
						new ToUpcaseTextFilter(ncrVo, "WORK_ORDER_NUMBER", "setWorkOrderNumber",
								ncrVo.getWorkOrderNumber())).append(
						new ToUpcaseTextFilter(ncrVo, "SALES_ORDER_NUMBER", "setSalesOrderNumber",
								ncrVo.getSalesOrderNumber())).append(
						new ToUpcaseTextFilter(ncrVo, "PROBLEM_DESCRIPTION", "setProblemDescription",
								ncrVo.getProblemDescription())).append(
						new ToUpcaseTextFilter(ncrVo, "PROBLEM_DESPOSITION", "setProblemDisposition",
								ncrVo.getProblemDisposition())).append(
						new ToUpcaseTextFilter(ncrVo, "ENG_APPROVED", "setDispositionApprovedEng",
								ncrVo.getDispositionApprovedEng())).append(
						new ToUpcaseTextFilter(ncrVo, "MFG_APPROVED", "setDispositionApprovedMfg",
								ncrVo.getDispositionApprovedMfg())).append(
						new ToUpcaseTextFilter(ncrVo, "QA_APPROVED", "setDispositionApprovedQa",
								ncrVo.getDispositionApprovedQa())).append(
						new ToUpcaseTextFilter(ncrVo, "CLOSE_OUT_APPROVED", "setClosedOutApproval",
								ncrVo.getClosedOutApproval())).append(
						new ToUpcaseTextFilter(ncrVo, "STATUS", "setStatus", ncrVo.getStatus())).append(
						new ToUpcaseTextFilter(ncrVo, "REF_DOC1", "setRefDoc1", ncrVo.getRefDoc1()))
				.append(
						new ToUpcaseTextFilter(ncrVo, "REF_DOC2", "setRefDoc2", ncrVo.getRefDoc2()));
		try {
			// The stored row is needed both to detect a part-number change and, in execute(), to
			// detect a status change.
			this.po = dao.getNCRPOById(ncrVo.getNcrNumber());
			if (this.po == null) {
				throw new BizException("NCR", BIZReason.NCR_NOT_EXIST, ncrVo.getNcrNumber());
			}
			String partNumber = this.po.getPartNumber().trim().toUpperCase();
			BigDecimal partPulledFStock = ncrVo.getPartsPulledFromStock();
			BigDecimal partPutBackTStock = ncrVo.getPartPutBackToStock();
			// Once any parts have been pulled from or put back to stock, the part number is
			// frozen. The new number is compared with the stored one after trimming and
			// upper-casing it.
			if ((partPulledFStock.compareTo(BigDecimal.ZERO) != 0 || partPutBackTStock
					.compareTo(BigDecimal.ZERO) != 0)
					&& !ncrVo.getPartNumber().equals(partNumber)) {
				throw new BizException("NCR", BIZReason.NCR_PARTNUMBER_CANNOT_BE_CHANGED);
			}
			BigDecimal inspectedQty = ncrVo.getInspectedQty();
			BigDecimal partScrap = ncrVo.getQtyScrap();
			BigDecimal partRework = ncrVo.getQtyRework();
			BigDecimal partWaiver = ncrVo.getQtyWaiver();
			BigDecimal partRegrade = ncrVo.getQtyRegrade();
			// Parts already handled: put back to stock plus scrap, rework, waiver and regrade.
			BigDecimal totalDeal = partPutBackTStock.add(partScrap).add(partRework).add(partWaiver)
					.add(partRegrade);
			// Total available is pulled-from-stock, inspected, or their sum, whichever are
			// nonzero. For example, pulled 5 and inspected 3 give 8. When both are zero, the total
			// stays 0.
			BigDecimal totalQty = BigDecimal.ZERO;
			if (partPulledFStock.compareTo(BigDecimal.ZERO) != 0
					&& inspectedQty.compareTo(BigDecimal.ZERO) == 0) {
				totalQty = partPulledFStock;
			} else if (partPulledFStock.compareTo(BigDecimal.ZERO) == 0
					&& inspectedQty.compareTo(BigDecimal.ZERO) != 0) {
				totalQty = inspectedQty;
			} else if (partPulledFStock.compareTo(BigDecimal.ZERO) != 0
					&& inspectedQty.compareTo(BigDecimal.ZERO) != 0) {
				totalQty = inspectedQty.add(partPulledFStock);
			}
			// With a total of 8, put-back 2, scrap 4 and rework 3 give 9. That exceeds 8, so the
			// update is rejected.
			if (totalDeal.compareTo(totalQty) > 0) {
				throw new BizException("NCR", BIZReason.NCR_PART_IN_DEAL_QTY_ALREADY_BIGGER_THAN_TOTAL_QTY);
			}
			if (BB2Util.isNotEmptyString(ncrVo.getRmaNumber())) {
				// The RMA number is split at dots, and the first two segments form the item key;
				// for example "R100.2" gives ("R100", "2"). With fewer than two segments, no item
				// is linked.
				String[] rmaAll = ncrVo.getRmaNumber().split("\\.");
				if (rmaAll.length >= 2) {
					rmaItemPo = rmaDao
							.getReturnMaterialAuthorizationItemPOByPk(new ReturnMaterialAuthorizationItemPK(
									rmaAll[0], rmaAll[1]));
					if (rmaItemPo != null) {
						rmaItemPo.setNcrNumber(ncrVo.getNcrNumber());
					}
				}
			}
			PartPK partPk = new PartPK(ncrVo.getPartNumber(), ncrVo.getPartType());
			// Part number "NA" skips the existence checks. INVENTORY parts must exist and not be
			// deleted; any other source is checked as an active tool.
			if (!ncrVo.getPartNumber().equalsIgnoreCase("NA")) {
				if (ncrVo.getPartFrom().equalsIgnoreCase("INVENTORY")) {
					append(new PartExistChecker("PARTPK", partPk))
							.append(new PartDeletedChecker("PARTPK", partPk));
				} else {
					append(new ToolExistChecker("PARTPK", partPk)).append(
							new ToolInactiveChecker("PARTPK", partPk));
				}
			}
			// If no row is found (part number NA) the drawing is left unset.
			if (ncrVo.getPartFrom().equalsIgnoreCase("INVENTORY")) {
				// The drawing comes from the part or tool record, chosen by the same INVENTORY
				// test.
				PartBasicInfo info = new PartDao(getAccount()).getPartBasicInfo(partPk);
				if (info != null) {
					ncrVo.setDrawing(info.getDrawing());
				}
			} else {
				ToolBasicInfo info = new ToolDao(getAccount()).getToolBasicInfo(partPk);
				if (info != null) {
					ncrVo.setDrawing(info.getDrawing());
				}
			}

			ncrVo.setLastChangeDate(new Date());
			if (ncrVo.getNonConformanceQuantity() != null && ncrVo.getNonConformanceQuantity().size() != 0) {
				Iterator iter = ncrVo.getNonConformanceQuantity().iterator();
				NonConformanceQuantityVO item;
				while (iter.hasNext()) {
					// Each quantity line is tied to this NCR's number before its code is checked
					// and upper-cased.
					item = (NonConformanceQuantityVO) iter.next();
					item.getPk().setNcrNumber(ncrVo.getNcrNumber());
					append(new NotEmptyStringChecker("NC_CODE", item.getNonConformanceCode()))
							.append(
									new ToUpcaseTextFilter(item, "NC_CODE", "setNonConformanceCode", item
											.getNonConformanceCode()));
					// The code is split into two pieces: its text with digits stripped, and its
					// text with upper-case letters stripped. For example, "AB12" gives "AB" and
					// "12". Each non-blank piece must exist as a nonconformance code.
					String cha = item.getNonConformanceCode().replaceAll("[0-9]{0,}", "");
					String num = item.getNonConformanceCode().replaceAll("[A-Z]{0,}", "");
					if (!cha.trim().equals("")) {
						append(new NonConformanceCodeExistChecker("NC_CODE", cha, true));
					}
					if (!num.trim().equals("")) {
						append(new NonConformanceCodeExistChecker("NC_CODE", num, true));
					}
				}
			}
			this.vo = ncrVo;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		// The stock moves run here, inside the constructor, not in execute(). The order is put to
		// QA, then pull from work order, then return from QA to warehouse.
		dealDesposition();
	}

	/**
	 * Saves the RMA link first, then refreshes the revision and close-out date on the VO. Only
	 * then does it copy the VO onto the stored report and update it.
	 */
	public Object execute() throws BizException {
		try {

			if (this.rmaItemPo != null) {
				this.rmaDao.updateReturnMaterialAuthorizationItem(this.rmaItemPo);
			}
			BB2Part bb2Part = new BB2Part(this.vo.getPartNumber(), this.vo.getPartType(), this.vo.getPartFrom());
			PartPK partPk = bb2Part.getPartPk();
			// The revision is copied from the current part or tool record unless the part number
			// is "NA".
			if (!this.vo.getPartNumber().equalsIgnoreCase("NA")) {
				if (this.vo.getPartFrom().equalsIgnoreCase("INVENTORY")) {
					PartBasicInfo partInfo = getPartInfo(partPk);
					this.vo.setPartRevision(partInfo.getRevision());
				} else {
					ToolBasicInfo toolInfo = getToolInfo(partPk);
					this.vo.setPartRevision(toolInfo.getRevision());
				}
			}
			// The close-out date is stamped only on the change into CLOSED. It is cleared for any
			// other status and left unchanged when the report was already CLOSED.
			if (!this.po.getStatus().equals(this.vo.getStatus()) && "CLOSED".equals(this.vo.getStatus())) {
				this.vo.setClosedOutDate(new Date());
			} else if (!"CLOSED".equals(this.vo.getStatus())) {
				this.vo.setClosedOutDate(null);
			}
			PVFactory.getInstance().copyVOToPO(this.vo, this.po);
			dao.updateNCR(this.po);
		} catch (DBAccessException e) {
			throw new BizException(e, "NCR", BIZReason.SAVE_TO_DB_ERROR);
		}
		return this.vo;
	}

	/**
	 * Wraps the part lookup so a database failure becomes a part-key lookup error.
	 */
	private PartBasicInfo getPartInfo(PartPK pk) throws BizException {
		try {
			return new PartDao(getAccount()).getPartBasicInfo(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "NCR", BIZReason.FIND_PARTPK_ERROR);
		}
	}

	private ToolBasicInfo getToolInfo(PartPK pk) throws BizException {
		try {
			return new ToolDao(getAccount()).getToolBasicInfo(pk);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "NCR", BIZReason.FIND_PARTPK_ERROR);
		}
	}

	/**
	 * Starts one executer for each non-null, non-empty agent set. The first two receive this
	 * report's number; the return-to-warehouse step does not.
	 */
	private void dealDesposition() throws BizException {
		if (this.putToInQAAgentSet != null && !this.putToInQAAgentSet.isEmpty()) {
			new PutParttoInQAExecuter(this.putToInQAAgentSet, this.vo.getNcrNumber(), getAccount())
					.execute();
		}
		if (this.pullFromWorkOrderPartDetailAgentSet != null
				&& !this.pullFromWorkOrderPartDetailAgentSet.isEmpty()) {
			new PullFromWorkOrderPartDetailExecuter(this.pullFromWorkOrderPartDetailAgentSet, this.vo
					.getNcrNumber(), getAccount()).execute();
		}
		if (this.reBackInQAAgentSet != null && !this.reBackInQAAgentSet.isEmpty()) {
			new RebackInQAtoWarehouseExecuter(this.reBackInQAAgentSet, getAccount()).execute();
		}
	}
}
