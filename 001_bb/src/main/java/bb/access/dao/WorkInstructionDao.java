/*
 * Reads and writes work instructions, their numbered sequences, approvals, pictures, documents and
 * requests for change through the Hibernate helpers of BaseDao, converting between persistent
 * objects and value objects with the PVFactory singleton. Most finders build an HQL string step by
 * step and add each filter clause, with its named parameter in a map, only when the filter is
 * non-blank. Each paged finder has a count method with the same filters so that callers can page
 * through results. A work instruction is keyed by part number, part type, part source and a
 * two-digit set id, and a blank set id usually selects the part's default set. The audit methods
 * share a TempWiAudit table that is refilled for a user from a year of closed work orders before
 * it is read.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.WorkInstruction;
import bb.access.po.WorkInstructionApproval;
import bb.access.po.WorkInstructionDocument;
import bb.access.po.WorkInstructionPicture;
import bb.access.po.WorkInstructionRequestForChange;
import bb.access.po.WorkInstructionSequence;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.JobProcessSheetItemResult;
import bb.common.JobProcessSheetResult;
import bb.common.PartPK;
import bb.common.WorkInstructionApprovalVO;
import bb.common.WorkInstructionDocumentVO;
import bb.common.WorkInstructionListResult;
import bb.common.WorkInstructionPK;
import bb.common.WorkInstructionPictureVO;
import bb.common.WorkInstructionRequestForChangeVO;
import bb.common.WorkInstructionSeqAuditListResult;
import bb.common.WorkInstructionSequenceListResult;
import bb.common.WorkInstructionSequencePK;
import bb.common.WorkInstructionSequenceVO;
import bb.common.WorkInstructionSummaryItemResult;
import bb.common.WorkInstructionSummaryResult;
import bb.common.WorkInstructionVO;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Each instance keeps the BB2Account given to BaseDao and passes it to the other DAOs it creates
 * (BB2CommonDao, ToolDao, PartDao), so every lookup runs for the same account.
 */
public class WorkInstructionDao extends
		BaseDao {

	public WorkInstructionDao(BB2Account bb2Account) {
		super(bb2Account);
	}

	// ---------- WorkInstruction -----------------------------//

	public WorkInstructionVO addWorkInstruction(WorkInstructionVO vo)
			throws DBAccessException {

		// The value object becomes a persistent object that is saved under its composite key, and
		// the object returned by the save is converted back, so the caller receives the stored
		// state rather than its own input.
		WorkInstruction po = (WorkInstruction) PVFactory.getInstance().getPO(vo);
		WorkInstruction result = (WorkInstruction) super.add(po, po.getPk());
		return (WorkInstructionVO) PVFactory.getInstance().getVO(result);
	}

	public void deleteWorkInstruction(WorkInstructionVO vo)
			throws DBAccessException {

		WorkInstruction po = (WorkInstruction) PVFactory.getInstance().getPO(vo);
		super.delete(po);
	}

	public void deleteWorkInstruction(WorkInstructionPK pk)
			throws DBAccessException {

		// Deletes through BaseDao.deletePO by key alone, so no value object has to be loaded or
		// built first.
		super.deletePO(WorkInstruction.class, pk);
	}

	public WorkInstruction getWorkInstructionPOByPk(WorkInstructionPK pk)
			throws DBAccessException {

		// Returns the persistent object rather than a value object, so a caller can change it and
		// hand it to updateWorkInstruction(WorkInstruction).
		return (WorkInstruction) super.findPoByPk(WorkInstruction.class, pk);
	}

	public void updateWorkInstruction(WorkInstructionVO vo)
			throws DBAccessException {

		WorkInstruction po = (WorkInstruction) PVFactory.getInstance().getPO(vo);
		super.update(po);
	}

	public void updateWorkInstruction(WorkInstruction po)
			throws DBAccessException {

		super.update(po);
	}

	public void setToDefaultWorkInstruction(WorkInstructionPK wiPk)
			throws DBAccessException {
		// A bulk HQL update that names table columns (pn, pa, pn_from, set_id, is_default) rather
		// than mapped properties. It only sets the flag on this one set and leaves other sets of
		// the same part as they are; updateDefaultStatus is the method that clears the old default
		// before setting a new one.
		String hql = "update WorkInstruction ";
		hql += " set is_default = 'Y' ";
		hql += " where pn = :PART ";
		hql += " and pa = :PARTTYPE ";
		hql += " and pn_from = :PARTFROM ";
		hql += " and set_id = :SETID ";

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PART", wiPk.getPartNumber());
		map.put("PARTTYPE", wiPk.getPartType());
		map.put("PARTFROM", wiPk.getPartFrom());
		map.put("SETID", wiPk.getSetId());

		super.update(hql, map);
	}

	// ---- WorkInstructionApproval -------------------------

	public WorkInstructionApprovalVO addWorkInstructionApproval(
			WorkInstructionApprovalVO vo) throws DBAccessException {

		WorkInstructionApproval po = (WorkInstructionApproval) PVFactory.getInstance().getPO(
				vo);
		// Approvals are keyed by employee id alone, so at most one approval row exists per
		// employee.
		WorkInstructionApproval result = (WorkInstructionApproval) super.add(po, po
				.getEmployeeId());
		return (WorkInstructionApprovalVO) PVFactory.getInstance().getVO(result);
	}

	public void deleteWorkInstructionApproval(String employeeId)
			throws DBAccessException {

		super.deletePO(WorkInstructionApproval.class, employeeId);
	}

	public void updateWorkInstructionApproval(WorkInstructionApprovalVO vo)
			throws DBAccessException {

		WorkInstructionApproval po = (WorkInstructionApproval) PVFactory.getInstance().getPO(
				vo);
		super.update(po);
	}

	public boolean isWorkInstructionApprovalExistent(String employeeId)
			throws DBAccessException {

		// Any count above zero means the employee already has an approval row.
		String hql = "select count(*) from WorkInstructionApproval where employeeId = :EMPID";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("EMPID", employeeId);
		return isExist(hql, map);
	}

	public WorkInstructionApprovalVO getWorkInstructionApprovalByEmployeeID(
			String employeeId) throws DBAccessException {

		// The cast assumes that BaseDao.findByPk returns the converted WorkInstructionApprovalVO;
		// if it returned anything else, the cast would throw ClassCastException.
		Object pojo = super.findByPk(WorkInstructionApproval.class, employeeId);
		return (WorkInstructionApprovalVO) pojo;
	}

	public List findWorkInstructionApprovalByEmployeeID(String employeeId,
			int firstIndex, int maxLength) throws DBAccessException {

		HashMap<String, String> map = new HashMap<String, String>();
		// A null or blank employee id leaves only the 1=1 clause, which lists every approval.
		// Otherwise ids that start with the text match, so "12" finds "123" and "1299". The count
		// method below uses the same filter for paging.
		String hql = "from WorkInstructionApproval where 1=1 ";
		if (employeeId != null && !employeeId.trim().equals("")) {
			hql += " and employeeId like :EMPID ";
			map.put("EMPID", employeeId + "%");
		}
		List list = super.query(hql, map, firstIndex, maxLength);
		return PVFactory.getInstance().getVOList(list);
	}

	public int getWorkInstructionApprovalByEmployeeIDCount(String employeeId)
			throws DBAccessException {

		String hql = "select count(*) from WorkInstructionApproval where 1=1 ";
		HashMap<String, String> map = new HashMap<String, String>();
		if (employeeId != null && !employeeId.trim().equals("")) {
			hql += " and employeeId like :EMPID ";
			map.put("EMPID", employeeId + "%");
		}
		return super.getCount(hql, map);
	}

	// ------------ Composite --------------------------------//

	public boolean isWorkInstructionExist(WorkInstructionPK pk)
			throws DBAccessException {

		// With a blank set id, any set whose default flag is not the empty string counts, so the
		// check effectively asks whether the part has a default. With a set id given, only that
		// exact set counts.
		String hql = "select count(*) from WorkInstruction as wi ";
		hql += " where wi.pk.partNumber = :PART ";
		hql += " and wi.pk.partType = :PARTTYPE ";
		hql += " and wi.pk.partFrom = :PARTFROM ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PART", pk.getPartNumber());
		map.put("PARTTYPE", pk.getPartType());
		map.put("PARTFROM", pk.getPartFrom());
		if (pk.getSetId() == null || pk.getSetId().trim().equals("")) {
			hql += " and wi.defaultWi !='' ";
		} else {
			hql += " and wi.pk.setId = :SETID ";
			map.put("SETID", pk.getSetId());
		}
		return isExist(hql, map);
	}

	public Integer getVersion(WorkInstructionPK pk) throws DBAccessException {
		// Starts at -1 so that a missing instruction can be told apart from any stored version.
		// Only the first row of the result is read, although the full key makes a single row the
		// normal case.
		Integer version = new Integer(-1);
		String hql = "select wi.version from WorkInstruction as wi ";
		hql += " where wi.pk.partNumber = :PART ";
		hql += " and wi.pk.partType = :PARTTYPE ";
		hql += " and wi.pk.partFrom = :PARTFROM ";
		hql += " and wi.pk.setId = :SETID ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PART", pk.getPartNumber());
		map.put("PARTTYPE", pk.getPartType());
		map.put("PARTFROM", pk.getPartFrom());
		map.put("SETID", pk.getSetId());

		List poList = super.query(hql, map);
		if (poList != null && poList.size() != 0)
			version = (Integer) poList.get(0);

		return version;
	}

	public boolean doesPartHaveDefaultWorkInstruction(BB2Part part)
			throws DBAccessException {

		// Treats any non-empty default flag as a default, matching on all three part fields but on
		// no set id.
		String hql = "select count(*) from WorkInstruction as wi ";
		hql += " where wi.pk.partNumber = :PART ";
		hql += " and wi.pk.partType = :PARTTYPE ";
		hql += " and wi.pk.partFrom =:PARTFROM ";
		hql += " and wi.defaultWi != '' ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PART", part.getPartNumber());
		map.put("PARTTYPE", part.getPartType());
		map.put("PARTFROM", part.getPartFrom());
		return isExist(hql, map);
	}

	public boolean doesPartHaveAnyWorkInstruction(BB2Part part)
			throws DBAccessException {

		// The same check without the flag, so it is true as soon as one set of any kind exists for
		// the part.
		String hql = "select count(*) from WorkInstruction as wi ";
		hql += " where wi.pk.partNumber = :PART ";
		hql += " and wi.pk.partType = :PARTTYPE ";
		hql += " and wi.pk.partFrom =:PARTFROM ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PART", part.getPartNumber());
		map.put("PARTTYPE", part.getPartType());
		map.put("PARTFROM", part.getPartFrom());
		return isExist(hql, map);
	}

	public WorkInstructionSequenceVO getDefaultWorkInstructionSequance(PartPK partPk,
			String sequenceNumber, boolean isTool) throws DBAccessException {

		// The part source comes only from isTool: TOOL ROOM for tools and INVENTORY otherwise.
		String partFrom = isTool ? "TOOL ROOM" : "INVENTORY";

		// The sequence is joined to its work instruction on all four key parts, so only a sequence
		// that belongs to a set with a non-empty default flag is found. If several rows match, the
		// first is converted, and null means no match.
		String hql = "select wis from WorkInstruction as wi, WorkInstructionSequence as wis ";
		hql += " where wi.pk.partNumber = wis.pk.partNumber ";
		hql += " and wi.pk.partType = wis.pk.partType ";
		hql += " and wi.pk.partFrom = wis.pk.partFrom ";
		hql += " and wi.pk.setId = wis.pk.setId ";
		hql += " and wi.pk.partNumber = :PART ";
		hql += " and wi.pk.partType = :PARTTYPE ";
		hql += " and wi.pk.partFrom = :PARTFROM ";
		hql += " and wis.pk.sequenceNumber = :SEQ ";
		hql += " and wi.defaultWi != ''";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PART", partPk.getPartNumber());
		map.put("PARTTYPE", partPk.getPartType());
		map.put("PARTFROM", partFrom);
		map.put("SEQ", sequenceNumber);
		List poList = super.query(hql, map);
		WorkInstructionSequenceVO result = null;
		if (poList != null && poList.size() > 0)
			result = (WorkInstructionSequenceVO) PVFactory.getInstance().getVO(
					(WorkInstructionSequence) poList.get(0));
		return result;
	}

	public List findWorkInstruction(String partNumber, String partType,
			String partFrom, String setId, String author, String status,
			Boolean revMismatched, int firstIndex, int maxLength)
			throws DBAccessException {
		// This overload uses prefix matching on the part number by passing false for
		// isAccuratePart.
		return findWorkInstruction(partNumber, partType, partFrom, setId,
				author, status, revMismatched, false, firstIndex, maxLength);
	}

	public List findWorkInstruction(String partNumber, String partType,
			String partFrom, String setId, String author, String status,
			Boolean revMismatched, boolean isAccuratePart, int firstIndex,
			int maxLength) throws DBAccessException {

		// A blank source becomes INVENTORY and any other is trimmed and upper-cased, so " tool
		// room " becomes TOOL ROOM. That value both filters the rows and picks the joined entity,
		// which supplies the part revision and description: Tool for TOOL ROOM and Part for every
		// other source.
		partFrom = (partFrom == null || "".equals(partFrom.trim())) ? "INVENTORY"
				: partFrom.trim().toUpperCase();
		String psTable = partFrom.trim().equalsIgnoreCase("TOOL ROOM") ? "Tool"
				: "Part";

		// The trailing numbers give each column's index in the Object[] rows read in the loop
		// below, so adding or moving a column means changing both places.
		String hql = "select wistatus.pk.partNumber, "; // 0 pn
		hql += " wistatus.pk.partType, "; // 1 pa
		hql += " wistatus.pk.partFrom, "; // 2 from
		hql += " wistatus.pk.setId, "; // 3 set_id
		hql += " wistatus.workInstructionRev, "; // 4 wi_rev
		hql += " wistatus.defaultWi, "; // 5 default

		hql += " wistatus.author, "; // 6 author
		hql += " wistatus.status, "; // 7 status
		hql += " wistatus.proofreader, "; // 8 proofreader
		hql += " wistatus.approvedBy, "; // 9 approve by
		hql += " wistatus.approved, "; // 10 approved date
		hql += " wistatus.effectiveDate, "; // 11 effective
		hql += " ps.revision, "; // 12 p rev
		hql += " ps.description, "; // 13 pn desc
		hql += " wistatus.description "; // 14 wi desc

		hql += " from WorkInstruction wistatus, ";
		hql += psTable + "  ps ";
		hql += " where ps.pk.partNumber = wistatus.pk.partNumber ";
		hql += " and ps.pk.partType = wistatus.pk.partType ";
		hql += " and wistatus.pk.partFrom = :PARTFROM ";

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PARTFROM", partFrom);

		// Exact matching uses the part number as given. Otherwise the part number is a prefix, so
		// "AB" also finds "AB12". Either way, a blank part number adds no clause.
		if (isAccuratePart) {
			if (partNumber != null && !partNumber.trim().equals("")) {
				hql += " and wistatus.pk.partNumber = :PART ";
				map.put("PART", partNumber);
			}
		} else {
			if (partNumber != null && !partNumber.trim().equals("")) {
				hql += " and wistatus.pk.partNumber like :PART ";
				map.put("PART", partNumber + "%");
			}
		}

		// A blank part type, or "ALL" in any case, applies no part-type filter.
		if ((partType != null && !partType.trim().equals(""))
				&& !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and wistatus.pk.partType = :PARTTYPE ";
			map.put("PARTTYPE", partType);
		}
		if (setId != null && !setId.trim().equals("")) {
			hql += " and wistatus.pk.setId = :SETID ";
			map.put("SETID", setId);
		}
		if (author != null && !author.trim().equals("")) {
			hql += " and wistatus.author like :AUTHOR ";
			map.put("AUTHOR", author + "%");
		}
		// Adds the status clause only when BB2Util.isNotAllString accepts the value, and then
		// matches it as a prefix.
		if (BB2Util.isNotAllString(status)) {
			hql += " and wistatus.status like :STATUS ";
			map.put("STATUS", status + "%");
		}
		// A null value leaves revisions unchecked. True keeps only instructions whose revision
		// differs from the part's revision, and false keeps the ones that match.
		if (revMismatched != null) {
			if (revMismatched.booleanValue())
				hql += " and wistatus.workInstructionRev != ps.revision ";
			else
				hql += " and wistatus.workInstructionRev == ps.revision ";
		}
		hql += " order by wistatus.pk.partNumber asc";
		// Results are ordered by part number and paged by firstIndex and maxLength.
		// getWorkInstructionCount must apply the same filters, or page counts and pages will
		// disagree.
		List poList = super.query(hql, map, firstIndex, maxLength);
		List result = new ArrayList();
		if (poList != null && poList.size() > 0) {
			for (Iterator iter = poList.iterator(); iter.hasNext();) {
				Object[] item = (Object[]) iter.next();

				String pn = (String) item[0];
				String pa = (String) item[1];
				String pnFrom = (String) item[2];
				String nn = (String) item[3];
				String wiRev = (String) item[4];
				String dfWi = (String) item[5];

				String auth = (String) item[6];
				String wiStatus = (String) item[7];
				String proofreader = (String) item[8];
				String approvedBy = (String) item[9];
				java.util.Date approved = (java.util.Date) item[10];
				java.util.Date effectiveDate = (java.util.Date) item[11];
				String pnRev = (String) item[12];
				String pnDesc = (String) item[13];
				String wiDescription = (String) item[14];
				// The displayed number is WI, then the set id, a dot and the part number, so set
				// 01 of part A123 reads "WI01.A123".
				String wiNum = "WI" + nn + "." + pn;

				WorkInstructionListResult resultItem = new WorkInstructionListResult();
				resultItem.setPartNumber(pn);
				resultItem.setPartType(pa);
				resultItem.setPartFrom(pnFrom);
				resultItem.setAuthor(auth);
				resultItem.setDefaultWi(dfWi);
				resultItem.setSetId(nn);
				resultItem.setWorkInstructionRev(wiRev);
				resultItem.setStatus(wiStatus);
				resultItem.setProofreader(proofreader);
				resultItem.setApprovedBy(approvedBy);
				resultItem.setApproved(approved);
				resultItem.setEffectiveDate(effectiveDate);
				resultItem.setPartRev(pnRev);
				resultItem.setEngineeringDescription(pnDesc);
				resultItem.setWiNumber(wiNum);
				resultItem.setWiDescription(wiDescription);

				result.add(resultItem);
			}

		}
		return result;
	}

	public int getWorkInstructionCount(String partNumber, String partType,
			String partFrom, String setId, String author, String status,
			Boolean revMismatched) throws DBAccessException {
		// The part number is treated as a prefix by default, matching the list overload that
		// passes false for isAccuratePart.
		return getWorkInstructionCount(partNumber, false, partType, partFrom,
				setId, author, status, revMismatched);
	}

	public int getWorkInstructionCount(String partNumber,
			boolean isAccuratePart, String partType, String partFrom,
			String setId, String author, String status, Boolean revMismatched)
			throws DBAccessException {

		// Normalises the source exactly as findWorkInstruction does, so the count and the list
		// join the same Part or Tool entity.
		partFrom = (partFrom == null || "".equals(partFrom.trim())) ? "INVENTORY"
				: partFrom.trim().toUpperCase();
		String psTable = (partFrom != null && partFrom.trim()
				.equalsIgnoreCase("TOOL ROOM")) ? "Tool" : "Part";

		String hql = "select count(*) ";
		hql += " from WorkInstruction wistatus, ";
		hql += psTable + "  ps ";
		hql += " where ps.pk.partNumber = wistatus.pk.partNumber ";
		hql += " and ps.pk.partType = wistatus.pk.partType ";
		hql += " and wistatus.pk.partFrom = :PARTFROM ";

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PARTFROM", partFrom);

		if (partNumber != null && !partNumber.trim().equals("")) {
			if (isAccuratePart) {
				hql += " and wistatus.pk.partNumber = :PART ";
				map.put("PART", partNumber);
			} else {
				hql += " and wistatus.pk.partNumber like :PART ";
				map.put("PART", partNumber + "%");
			}
		}

		// As in the list query, a part type of "ALL" or blank means no part-type filter.
		if ((partType != null && !partType.trim().equals(""))
				&& !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and wistatus.pk.partType = :PARTTYPE ";
			map.put("PARTTYPE", partType);
		}
		if (setId != null && !setId.trim().equals("")) {
			hql += " and wistatus.pk.setId = :SETID ";
			map.put("SETID", setId);
		}
		if (author != null && !author.trim().equals("")) {
			hql += " and wistatus.author like :AUTHOR ";
			map.put("AUTHOR", author + "%");
		}
		if (BB2Util.isNotAllString(status)) {
			hql += " and wistatus.status like :STATUS ";
			map.put("STATUS", status + "%");
		}
		if (revMismatched != null) {
			if (revMismatched.booleanValue())
				hql += " and wistatus.workInstructionRev != ps.revision ";
			else
				hql += " and wistatus.workInstructionRev == ps.revision ";
		}
		return super.getCount(hql, map);
	}

	public WorkInstructionVO getWorkInstructionByPk(WorkInstructionPK pk)
			throws DBAccessException {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		map.put("PF", pk.getPartFrom());
		String hql = "from WorkInstruction as wi ";
		hql += " where wi.pk.partNumber = :PN ";
		hql += " and wi.pk.partType = :PA ";
		hql += " and wi.pk.partFrom = :PF ";
		// With a blank set id, the set flagged 'Y' is tried first; with a set id given, that exact
		// set is used.
		if (pk.getSetId() == null || pk.getSetId().trim().equals("")) {
			hql += " and wi.defaultWi = 'Y' ";

		} else {
			hql += " and wi.pk.setId = :SETID ";
			map.put("SETID", pk.getSetId());
		}
		WorkInstructionVO vo = (WorkInstructionVO) PVFactory.getInstance().getVO(
				(WorkInstruction) super.queryObject(hql, map));

		// The fallback applies only when the set id is blank and no set is flagged 'Y'. It repeats
		// the query without the flag, so the result is whichever of the part's sets queryObject
		// returns. A given set id has no fallback.
		if (vo == null) {
			if (pk.getSetId() == null || pk.getSetId().trim().equals("")) {
				String sql = "from WorkInstruction as wi ";
				sql += " where wi.pk.partNumber = :PN ";
				sql += " and wi.pk.partType = :PA ";
				sql += " and wi.pk.partFrom = :PF ";
				return (WorkInstructionVO) PVFactory.getInstance().getVO(
						(WorkInstruction) super.queryObject(sql, map));
			}
		}
		return vo;
	}

	public WorkInstructionVO getWorkInstructionByPart(BB2Part part, String setId)
			throws DBAccessException {
		// Builds the composite key from the part and the set id; an empty or null set id leads to
		// the default-set path of getWorkInstructionByPk.
		return getWorkInstructionByPk(new WorkInstructionPK(part.getPartNumber(),
				part.getPartType(), part.getPartFrom(), setId));
	}

	public Collection<WorkInstructionVO> findWorkInstructionByPart(BB2Part part,
			String input, int firstIndex, int maxLength) throws DBAccessException {

		String hql = "";
		// A null part returns null here and 0 from the count method, so no query runs. A blank
		// input lists every set of the part, and other input matches set ids by prefix.
		if (part == null) {
			return null;
		}

		HashMap map = new HashMap();
		map.put("PN", part.getPartNumber());
		map.put("PA", part.getPartType());
		map.put("PF", part.getPartFrom());
		if (BB2Util.isEmptyString(input))
			hql = "from WorkInstruction as wi where wi.pk.partNumber = :PN"
					+ " and wi.pk.partType = :PA"
					+ " and wi.pk.partFrom = :PF";
		else {
			hql = "from WorkInstruction as wi where wi.pk.partNumber = :PN"
					+ " and wi.pk.partType = :PA"
					+ " and wi.pk.partFrom = :PF"
					+ " and wi.pk.setId like :SETID";
			map.put("SETID", input + "%");
		}

		List list = super.query(hql, map, firstIndex, maxLength);
		return PVFactory.getInstance().getVOList(list);
	}

	public int getWorkInstructionByPartCount(BB2Part part, String input)
			throws DBAccessException {

		String hql = "";
		// Mirrors findWorkInstructionByPart clause for clause, so its result can page that list.
		if (part == null) {
			return 0;
		}

		HashMap map = new HashMap();
		map.put("PN", part.getPartNumber());
		map.put("PA", part.getPartType());
		map.put("PF", part.getPartFrom());
		if (BB2Util.isEmptyString(input))
			hql = "select count(*) from WorkInstruction as wi where wi.pk.partNumber = :PN"
					+ " and wi.pk.partType = :PA"
					+ " and wi.pk.partFrom = :PF";
		else {
			hql = "select count(*) from WorkInstruction as wi where wi.pk.partNumber = :PN"
					+ " and wi.pk.partType = :PA"
					+ " and wi.pk.partFrom = :PF"
					+ " and wi.pk.setId like :SETID";
			map.put("SETID", input + "%");
		}

		return super.getCount(hql, map);
	}

	// ------------ find list by part -----------------------//

	public WorkInstructionVO getDefaultWorkInstructionByPartPK(BB2Part part)
			throws DBAccessException {

		// The empty set id makes getWorkInstructionByPk look for the set flagged 'Y' first and
		// then fall back to any set of the part.
		return getWorkInstructionByPart(part, "");
	}

	public List findOpenWorkInstructions(int firstIndex, int maxLength)
			throws DBAccessException {

		// Open here means a status of exactly OK. getOpenWorkInstructionsCount uses the same
		// condition with no parameters.
		String hql = "from WorkInstruction as wi where wi.status='OK'";

		return PVFactory.getInstance().getVOList(
				super.query(hql, firstIndex, maxLength));
	}

	public int getOpenWorkInstructionsCount() throws DBAccessException {

		String hql = "select count(*) from WorkInstruction as wi where wi.status='OK'";
		return super.getCount(hql, null);
	}

	// hbm: WorkInstructionSequence //
	// ---------------- simple operate ----------------------------//

	public void addWorkInstructionSequence(WorkInstructionSequenceVO vo)
			throws DBAccessException {

		WorkInstructionSequence po = (WorkInstructionSequence) PVFactory.getInstance()
				.getPO(vo);
		// Saves under the sequence's composite key and discards the stored object, so callers that
		// need the saved state must read it again.
		super.add(po, po.getPk());
	}

	public void deleteWorkInstructionSequence(WorkInstructionSequenceVO vo)
			throws DBAccessException {

		WorkInstructionSequence po = (WorkInstructionSequence) PVFactory.getInstance()
				.getPO(vo);
		super.delete(po);
	}

	public void updateWorkInstructionSequence(WorkInstructionSequenceVO vo)
			throws DBAccessException {

		WorkInstructionSequence po = (WorkInstructionSequence) PVFactory.getInstance()
				.getPO(vo);
		super.update(po);
	}

	public void updateWorkInstructionSequence(WorkInstructionSequence po)
			throws DBAccessException {

		super.update(po);
	}

	public boolean isWorkInstructionSequenceExist(String workCenter)
			throws DBAccessException {

		// An exact match on the work center field counts sequences in any work instruction.
		String hql = "select count(*) from WorkInstructionSequence as wis ";
		hql += " where wis.workCenter = :WORKCENTER ";

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("WORKCENTER", workCenter);
		return isExist(hql, map);
	}

	// ---------------------- find WorkInstruction Sequence ----------//

	public WorkInstructionSequenceVO getWorkInstructionSequence(
			WorkInstructionSequencePK pk) throws DBAccessException {

		// The sequence is joined to its work instruction on all four shared key parts, so the set
		// can be chosen through the instruction. A blank set id restricts the result to the
		// instruction flagged 'Y', and a given set id restricts it to that set. Only the first row
		// is fetched, and null is returned when nothing matches.
		String hql = "select wis from WorkInstructionSequence as wis, "
				+ " WorkInstruction as wi where "
				+ "wi.pk.partNumber=wis.pk.partNumber "
				+ "and wi.pk.partType=wis.pk.partType and "
				+ "wi.pk.partFrom=wis.pk.partFrom "
				+ "and wi.pk.setId=wis.pk.setId and "
				+ "wis.pk.partNumber = :PART ";
		hql += " and wis.pk.partType = :PARTTYPE ";
		hql += " and wis.pk.partFrom = :PARTFROM ";
		hql += " and wis.pk.sequenceNumber = :SEQ ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PART", pk.getPartNumber());
		map.put("PARTTYPE", pk.getPartType());
		map.put("PARTFROM", pk.getPartFrom());
		map.put("SEQ", pk.getSequenceNumber());

		if (pk.getSetId() == null || pk.getSetId().trim().equals("")) {
			hql += " and wi.defaultWi = 'Y' ";
		} else {
			hql += " and wi.pk.setId = :SETID";
			map.put("SETID", pk.getSetId());
		}
		List list = super.query(hql, map, 0, 1);
		if (list != null && list.size() > 0) {
			WorkInstructionSequence po = (WorkInstructionSequence) list.get(0);
			return po == null ? null : (WorkInstructionSequenceVO) PVFactory
					.getInstance().getVO(po);
		}
		return null;
	}

	public WorkInstructionSequence getWorkInstructionSequencePO(
			WorkInstructionSequencePK pk) throws DBAccessException {

		// The same query as getWorkInstructionSequence(pk), returning the persistent object
		// through queryObject so it can be changed and passed to
		// updateWorkInstructionSequence(po); keep both queries in step.
		String hql = "select wis from WorkInstructionSequence as wis, "
				+ " WorkInstruction as wi where "
				+ "wi.pk.partNumber=wis.pk.partNumber "
				+ "and wi.pk.partType=wis.pk.partType and "
				+ "wi.pk.partFrom=wis.pk.partFrom "
				+ "and wi.pk.setId=wis.pk.setId and "
				+ "wis.pk.partNumber = :PART ";
		hql += " and wis.pk.partType = :PARTTYPE ";
		hql += " and wis.pk.partFrom = :PARTFROM ";
		hql += " and wis.pk.sequenceNumber = :SEQ ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PART", pk.getPartNumber());
		map.put("PARTTYPE", pk.getPartType());
		map.put("PARTFROM", pk.getPartFrom());
		map.put("SEQ", pk.getSequenceNumber());

		if (pk.getSetId() == null || pk.getSetId().trim().equals("")) {
			hql += " and wi.defaultWi = 'Y' ";
		} else {
			hql += " and wi.pk.setId = :SETID";
			map.put("SETID", pk.getSetId());
		}
		return (WorkInstructionSequence) super.queryObject(hql, map);
	}

	public WorkInstructionSequenceVO getWorkInstructionSequence(
			WorkOrderItemPK itemPk, String seqNumber) throws DBAccessException {

		// Reads the part fields and set id stored on the work order item, then looks up the
		// sequence in that set. A missing item gives null. A blank set id on the item falls into
		// the default-set branch of getWorkInstructionSequence.
		String hql = "select partNumber, partType, partFrom, setId from WorkOrderItem ";
		hql += " where pk.workOrderNumber=:WO and pk.workOrderItemNumber=:WI";
		HashMap map = new HashMap();
		map.put("WO", itemPk.getWorkOrderNumber());
		map.put("WI", itemPk.getWorkOrderItemNumber());

		Object obj = super.queryObject(hql, map);
		if (obj == null)
			return null;
		Object[] items = (Object[]) obj;
		String pn = (String) items[0];
		String pa = (String) items[1];
		String pf = (String) items[2];
		String setId = (String) items[3];
		WorkInstructionSequencePK pk = new WorkInstructionSequencePK(pn, pa, pf,
				setId, seqNumber);
		return getWorkInstructionSequence(pk);
	}

	private List findWorkInstructionSeq(String workCenter, String wiSeqStatus,
			String authorLike, boolean isZeroHour, int firstIndex, int maxLength)
			throws DBAccessException {

		// The numbered comments give the index of each column in the Object[] rows unpacked in the
		// loop below. The join on all four key parts brings each sequence together with its
		// instruction's author and revision.
		String hql = "select wis.pk.partNumber, "; // 0
		hql += " wis.pk.partType, "; // 1
		hql += " wis.pk.partFrom, "; // 2 partFrom
		hql += " wis.pk.setId, "; // 3 set_id
		hql += " wis.pk.sequenceNumber, "; // 4 seq
		hql += " wis.workCenter, "; // 5 workcenter
		hql += " wis.status, "; // 6 status
		hql += " wi.author, "; // 7 author
		hql += " wi.workInstructionRev "; // 8 wi_rev

		hql += " from WorkInstruction wi, WorkInstructionSequence wis ";
		hql += " where wi.pk.partNumber = wis.pk.partNumber ";
		hql += " and wi.pk.partType = wis.pk.partType ";
		hql += " and wi.pk.partFrom = wis.pk.partFrom ";
		hql += " and wi.pk.setId = wis.pk.setId ";
		HashMap<String, String> map = new HashMap<String, String>();
		// Work center, sequence status and author are each matched as prefixes, and each clause is
		// added only when its argument is given.
		if (workCenter != null && !workCenter.equals("")) {
			hql += " and wis.workCenter like :WC ";
			map.put("WC", workCenter + "%");
		}

		if (wiSeqStatus != null && !wiSeqStatus.equals("")) {
			hql += " and wis.status like :WI ";
			map.put("WI", wiSeqStatus + "%");
		}

		if (authorLike != null && !authorLike.trim().equals("")) {
			hql += " and wi.author like :AUTHOR ";
			map.put("AUTHOR", authorLike + "%");
		}

		// Selects only sequences with no estimated run hours recorded as zero; false adds no hours
		// filter at all.
		if (isZeroHour)
			hql += " and wis.estHours = 0 ";

		hql += " order by wis.pk.partNumber asc";

		List poList = super.query(hql, map, firstIndex, maxLength);
		List result = new ArrayList();
		if (poList == null || poList.size() == 0)
			return result;

		for (Iterator iter = poList.iterator(); iter.hasNext();) {
			Object[] item = (Object[]) iter.next();

			String pn = (String) item[0];
			String pa = (String) item[1];
			String pnFrom = (String) item[2];
			String setId = (String) item[3];
			String seqNumber = (String) item[4];
			String wc = (String) item[5];
			String wiStatus = (String) item[6];
			String author = (String) item[7];
			String wiRev = (String) item[8];
			// Uses the same numbering as the work instruction list, for example "WI01.A123" for
			// set 01 of part A123.
			String wiNum = "WI" + setId + "." + pn;

			// Each row triggers a separate BB2CommonDao lookup of the part description, with an
			// empty second argument, so the number of extra queries grows with the page size.
			String partDesc = new BB2CommonDao(super.getBB2Account())
					.getBB2PartDescription(new BB2Part(pn, pa, pnFrom), "");

			WorkInstructionSequenceListResult resultItem = new WorkInstructionSequenceListResult();
			resultItem.setAuthor(author);
			resultItem.setPartNumber(pn);
			resultItem.setPartType(pa);
			resultItem.setPartFrom(pnFrom);
			resultItem.setPartDescription(partDesc);
			resultItem.setWiSequenceNumber(seqNumber);
			resultItem.setSetId(setId);
			resultItem.setWorkCenter(wc);
			resultItem.setSequenceStatus(wiStatus);
			resultItem.setWorkInstructionRev(wiRev);
			resultItem.setWiNumber(wiNum);

			result.add(resultItem);
		}

		return result;
	}

	private int getWorkInstructionSeqCount(String workCenter,
			String wiSeqStatus, String authorLike, boolean isZeroHour)
			throws DBAccessException {

		// Must keep the same joins and filters as findWorkInstructionSeq so that counts match the
		// pages it returns.
		String hql = "select count(*) ";
		hql += " from WorkInstruction wi, WorkInstructionSequence wis ";
		hql += " where wi.pk.partNumber = wis.pk.partNumber ";
		hql += " and wi.pk.partType = wis.pk.partType ";
		hql += " and wi.pk.partFrom = wis.pk.partFrom ";
		hql += " and wi.pk.setId = wis.pk.setId ";
		HashMap<String, String> map = new HashMap<String, String>();

		if (workCenter != null && !workCenter.trim().equals("")) {
			hql += " and wis.workCenter like :WC ";
			map.put("WC", workCenter + "%");
		}

		if (wiSeqStatus != null && !wiSeqStatus.trim().equals("")) {
			hql += " and wis.status like :WSS ";
			map.put("WSS", wiSeqStatus + "%");
		}

		if (authorLike != null && !authorLike.trim().equals("")) {
			hql += " and wi.author like :AUTHOR ";
			map.put("AUTHOR", authorLike + "%");
		}

		if (isZeroHour)
			hql += " and wis.estHours = 0 ";

		return super.getCount(hql, map);
	}

	// ----------- Sequence find list by workcenter, status, author
	// ... ----------//

	public List findWorkInstructionSeqByWorkCenter(String workCenter,
			int firstIndex, int maxLength) throws DBAccessException {

		// Filters by work center prefix only, with no status, author or hours filter.
		return findWorkInstructionSeq(workCenter, null, null, false, firstIndex,
				maxLength);
	}

	public int getWorkInstructionSeqCountByWorkCenter(String workCenter)
			throws DBAccessException {

		return getWorkInstructionSeqCount(workCenter, null, null, false);
	}

	public List findWorkInstructionSeqByAuthor(String author, int firstIndex,
			int maxLength) throws DBAccessException {

		return findWorkInstructionSeq(null, null, author, false, firstIndex,
				maxLength);
	}

	public int getWorkInstructionSeqCountByAuthor(String author)
			throws DBAccessException {

		return getWorkInstructionSeqCount(null, null, author, false);
	}

	public List findWorkInstructionSeqOnHold(int firstIndex, int maxLength)
			throws DBAccessException {

		// HOLD is matched as a status prefix, so any status starting with HOLD is included.
		return findWorkInstructionSeq(null, "HOLD", null, false, firstIndex,
				maxLength);
	}

	public int getWorkInstructionSeqCountOnHold() throws DBAccessException {

		return getWorkInstructionSeqCount(null, "HOLD", null, false);
	}

	public List<WorkInstructionSequenceListResult> findWorkInstructionSeqWithZeroEstHours(
			int firstIndex, int maxLength) throws DBAccessException {

		// Lists only sequences whose estimated hours equal zero, with no other filter.
		return findWorkInstructionSeq(null, null, null, true, firstIndex,
				maxLength);
	}

	public int getWorkInstructionSeqWithZeroEstHoursCount()
			throws DBAccessException {

		return getWorkInstructionSeqCount(null, null, null, true);
	}

	// ---------- picture ------------------------------------------------

	public WorkInstructionPicture getWorkInstructionPicturePoByPk(Long pk)
			throws DBAccessException {

		// Returns the persistent picture from findPoByPk, unlike getWorkInstructionPictureByPk,
		// which casts the findByPk result to a value object.
		Object pojo = super.findPoByPk(WorkInstructionPicture.class, pk);
		return (WorkInstructionPicture) pojo;
	}

	public WorkInstructionPictureVO getWorkInstructionPictureByPk(Long pk)
			throws DBAccessException {

		Object pojo = super.findByPk(WorkInstructionPicture.class, pk);
		return (WorkInstructionPictureVO) pojo;
	}

	public void addWorkInstructionPicture(WorkInstructionPicture po)
			throws DBAccessException {

		// Pictures are keyed by their ii value, which must already be set on the object before it
		// is added.
		super.add(po, po.getIi());
	}

	public void updateWorkInstructionPicture(WorkInstructionPicture po)
			throws DBAccessException {

		super.update(po);
	}

	public WorkInstructionPictureVO addWorkInstructionPicture(
			WorkInstructionPictureVO vo) throws DBAccessException {

		WorkInstructionPicture po = (WorkInstructionPicture) PVFactory.getInstance()
				.getPO(vo);
		// Returns the stored picture converted back to a value object, so fields set during the
		// save reach the caller.
		po = (WorkInstructionPicture) super.add(po, po.getIi());
		return (WorkInstructionPictureVO) PVFactory.getInstance().getVO(po);
	}

	public void deleteWorkInstructionPicture(Long ii) throws DBAccessException {

		super.deletePO(WorkInstructionPicture.class, ii);
	}

	// ----------- WorkInstructionRequestForChange --------------------//

	public WorkInstructionRequestForChangeVO addRFC(
			WorkInstructionRequestForChangeVO vo) throws DBAccessException {

		WorkInstructionRequestForChange po = (WorkInstructionRequestForChange) PVFactory
				.getInstance().getPO(vo);
		// Requests for change are keyed by their RFC number, which must already be on the value
		// object; getMaxRfcNumber can supply the highest existing number for a prefix.
		WorkInstructionRequestForChange po2 = (WorkInstructionRequestForChange) super
				.add(po, po.getRfcNumber());
		return (WorkInstructionRequestForChangeVO) PVFactory.getInstance().getVO(
				po2);
	}

	public void updateRFC(WorkInstructionRequestForChangeVO vo)
			throws DBAccessException {

		WorkInstructionRequestForChange po = (WorkInstructionRequestForChange) PVFactory
				.getInstance().getPO(vo);
		super.update(po);
	}

	public void deleteRFC(WorkInstructionRequestForChangeVO vo)
			throws DBAccessException {

		WorkInstructionRequestForChange po = (WorkInstructionRequestForChange) PVFactory
				.getInstance().getPO(vo);
		super.delete(po);
	}

	public int getAllRFCsCount() throws DBAccessException {
		// Counts every request for change by entity name, with no filter.
		return super.getObjectCount("WorkInstructionRequestForChange");
	}

	public List findAllRFCs(int firstIndex, int maxLength)
			throws DBAccessException {

		return findRFCs("from WorkInstructionRequestForChange", null,
				firstIndex, maxLength);
	}

	public String getMaxRfcNumber(final String rfcPrefix)
			throws DBAccessException {

		// Runs native SQL on the wi_rfc table inside a HibernateInvoker because the query uses the
		// REGEXP operator. The pattern keeps numbers that start with the prefix and continue with
		// five digits. Descending order plus setMaxResults(1) returns the largest such number as a
		// string, or null when none exists. For example, prefix RF with rows RF00012 and RF00105
		// gives RF00105. The ordering is on strings, which agrees with numeric order while the
		// digit part stays five wide.
		Object obj = super.execute(new HibernateInvoker() {

			public Object invoke(Session session) throws HibernateException {

				List poList = session
						.createSQLQuery(
								"select wi_rfc.rfc as rfcNumber "
										+ "from wi_rfc where wi_rfc.rfc regexp :PATTERN "
										+ " order by wi_rfc.rfc DESC")
						.addScalar("rfcNumber", Hibernate.STRING)
						.setString("PATTERN", "^" + rfcPrefix + "[0-9]{5}")
						.setMaxResults(1).list();

				if (poList == null || poList.size() == 0)
					return null;

				return poList.get(0);
			}
		});
		return (String) obj;
	}

	public WorkInstructionRequestForChangeVO findRFCByPk(String rfcNumber)
			throws DBAccessException {

		return (WorkInstructionRequestForChangeVO) super.findByPk(
				WorkInstructionRequestForChange.class, rfcNumber);
	}

	private List findRFCs(String hql, HashMap map, int firstIndex, int maxLength)
			throws DBAccessException {
		// Shared by the request-for-change finders: it runs the paged query and converts each row
		// to a value object.
		return PVFactory.getInstance().getVOList(
				super.query(hql, map, firstIndex, maxLength));
	}

	public List findRFCsByRFC(String rfc, int firstIndex, int maxLength)
			throws DBAccessException {

		// Matches RFC numbers by prefix; getRFCCountByRFC uses the same condition for paging.
		String hql = "from WorkInstructionRequestForChange wirfc where wirfc.rfcNumber like :RFC";
		HashMap map = new HashMap();
		map.put("RFC", rfc + "%");
		return findRFCs(hql, map, firstIndex, maxLength);
	}

	public int getRFCCountByRFC(String rfc) throws DBAccessException {
		String hql = "select count(*) from WorkInstructionRequestForChange wirfc where wirfc.rfcNumber like :RFC";
		HashMap map = new HashMap();
		map.put("RFC", rfc + "%");
		return super.getCount(hql, map);
	}

	public List findOpenRFCs(int firstIndex, int maxLength)
			throws DBAccessException {

		// Open means a status of exactly OPEN, bound as a parameter here and written as a literal
		// in getOpenRFCCount.
		String hql = "from WorkInstructionRequestForChange wirfc where wirfc.status=:STATUS";
		HashMap map = new HashMap();
		map.put("STATUS", "OPEN");
		return findRFCs(hql, map, firstIndex, maxLength);
	}

	public int getOpenRFCCount() throws DBAccessException {
		return super
				.getCount(
						"select count(*) from WorkInstructionRequestForChange wirfc where wirfc.status='OPEN'",
						null);
	}

	public List findPastDueRFCs(int firstIndex, int maxLength)
			throws DBAccessException {

		// The cut-off is today's date after BB2Util.getDateWithMinTime, rendered by
		// BB2Util.getDateLocalString and pasted into the query as a quoted literal. Requests due
		// strictly before it are past due, so one due today is not included.
		String hql = "from WorkInstructionRequestForChange wirfc where wirfc.dueDate <'"
				+ BB2Util.getDateLocalString(BB2Util
						.getDateWithMinTime(new java.util.Date())) + "'";
		return findRFCs(hql, null, firstIndex, maxLength);
	}

	public int getPastDueRFCCount() throws DBAccessException {
		return super
				.getCount(
						"select count(*) from WorkInstructionRequestForChange wirfc where wirfc.dueDate<'"
								+ BB2Util
										.getDateLocalString(BB2Util
												.getDateWithMinTime(new java.util.Date()))
								+ "'", null);
	}

	public JobProcessSheetResult getJobProcessSheetResult(PartPK partPk,
			boolean isTool, String setId) throws DBAccessException {
		// The part source is derived only from isTool, and the same value is used for both the
		// description lookup and the sequence query.
		String partFrom = BB2Util.getPartFrom(isTool);
		String description = CommonUtil.getPartDescription(partPk, partFrom,
				getBB2Account().getSystem());

		JobProcessSheetResult result = new JobProcessSheetResult();
		result.setPartPK(partPk);
		result.setPartFrom(partFrom);
		result.setDescription(description);
		result.setSetId(setId);

		// Joins each sequence of the given set to its work center for the description, in
		// ascending sequence-number order. Sequences whose work center has no WorkCenter row drop
		// out of the join.
		String hql = "select wi.pk.sequenceNumber,wi.workCenter,wc.description ";
		hql += "from WorkInstructionSequence as wi, WorkCenter as wc ";
		hql += " where wc.workCenterId=wi.workCenter and wi.pk.setId= :SETID and wi.pk.partNumber= :PART ";
		hql += " and wi.pk.partType= :PARTTYPE and wi.pk.partFrom= :PARTFROM order by wi.pk.sequenceNumber asc ";
		HashMap map = new HashMap();
		map.put("SETID", setId);
		map.put("PART", partPk.getPartNumber());
		map.put("PARTTYPE", partPk.getPartType());
		map.put("PARTFROM", partFrom);

		List list = super.query(hql, map);
		List sets = new ArrayList();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] items = (Object[]) it.next();
			String seqNumber = (String) items[0];
			String wc = (String) items[1];
			String wcDesc = (String) items[2];

			JobProcessSheetItemResult item = new JobProcessSheetItemResult();
			item.setSeqNumber(seqNumber);
			item.setWorkCenter(wc);
			item.setWcDescription(wcDesc);

			sets.add(item);
		}

		// A LinkedHashSet keeps the query's ascending sequence order for the sheet.
		result.setSeqs(new LinkedHashSet(sets));
		return result;
	}

	public WorkInstructionSummaryResult getWorkInstructionSummaryResult(
			BB2Part part, String setID) throws DBAccessException {

		// A missing part, key or part number is reported as a DBAccessException that wraps a
		// NullPointerException, so callers only need to handle one exception type.
		if (part == null || part.getPartPk() == null
				|| part.getPartNumber() == null)
			throw new DBAccessException(new NullPointerException());

		// The inputs are normalised before querying: the part number is upper-cased, a blank
		// source becomes INVENTORY, a blank part type becomes P/A, and a null set id becomes
		// empty. Other values are trimmed and upper-cased.
		String partNumber = part.getPartNumber().trim().toUpperCase();

		String partFrom = (part.getPartFrom() == null || part.getPartFrom()
				.trim().equals("")) ? "INVENTORY" : part.getPartFrom().trim()
				.toUpperCase();

		String partType = (part.getPartType() == null || part.getPartType()
				.trim().equals("")) ? "P/A" : part.getPartType().trim()
				.toUpperCase();
		String setId = (setID == null) ? "" : setID.trim().toUpperCase();

		// Here every source other than INVENTORY reads its description from Tool.
		String ps = "Part";
		if (!partFrom.equals("INVENTORY"))
			ps = "Tool";

		String hql = "select wi.pk.setId, wi.pk.partNumber, wi.pk.partType,"
				+ " wi.pk.partFrom, wi.workInstructionRev, "
				+ "ps.description from WorkInstruction as wi," + ps
				+ " as ps where wi.pk.partNumber=ps.pk.partNumber and "
				+ "wi.pk.partType=ps.pk.partType "
				+ " and wi.pk.partNumber=:PN and wi.pk.partType=:PA and "
				+ "wi.pk.partFrom=:PF";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PN", partNumber);
		map.put("PA", partType);
		map.put("PF", partFrom);
		// With a blank set id, the default is any set whose flag is neither empty nor N; otherwise
		// the named set is used.
		if (setId == null || setId.equals("")) {
			hql += " and wi.defaultWi not in('','N')";
		} else {
			hql += " and wi.pk.setId=:SETID";
			map.put("SETID", setId);
		}

		// A null result means no matching instruction or no matching Part or Tool row, and then no
		// summary is built. If several sets qualify, only the row queryObject returns is used.
		Object[] os = (Object[]) super.queryObject(hql, map);
		if (os == null)
			return null;
		String set_id = (String) os[0];
		String pn = (String) os[1];
		String pa = (String) os[2];
		String pf = (String) os[3];
		String rv = (String) os[4];
		String pdesc = (String) os[5];

		WorkInstructionSummaryResult result = new WorkInstructionSummaryResult();
		result.setDescription(pdesc);
		result.setPart(new BB2Part(pn, pa, pf));
		result.setRev(rv);
		result.setSetId(set_id);

		hql = "SELECT seq.pk.sequenceNumber, seq.sequenceRev, seq.workCenter, "
				+ "seq.description, seq.status, wc.description AS wc_description, "
				+ "seq.estSetup, seq.avgSetup, seq.estHours, seq.avgHours  "
				+ "FROM WorkInstructionSequence as seq, WorkCenter as wc "
				+ "WHERE seq.workCenter = wc.workCenterId  "
				+ "and seq.pk.partNumber =:PN and seq.pk.partType =:PA "
				+ "and seq.pk.partFrom =:PF";
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("PN", partNumber);
		map1.put("PA", partType);
		map1.put("PF", partFrom);

		// Filters the sequences by the set id read from the instruction found above, not by the
		// caller's argument, so a default-set lookup still returns that set's sequences.
		hql += " and seq.pk.setId=:SETID";
		map1.put("SETID", set_id);

		hql += " order by seq.pk.sequenceNumber asc";
		List list = super.query(hql, map1);
		List seqs = new ArrayList();

		if (list != null) {
			for (Iterator it = list.iterator(); it.hasNext();) {
				Object[] items = (Object[]) it.next();
				String seqNum = (String) items[0];
				String seqRev = (String) items[1];
				String wc = (String) items[2];
				String desc = (String) items[3];
				String status = (String) items[4];
				String wcDesc = (String) items[5];

				// The hour columns are turned into BigDecimal through toString, so whatever
				// numeric type Hibernate returns keeps its decimal text.
				java.math.BigDecimal estSetup = new java.math.BigDecimal(items[6]
						.toString());
				java.math.BigDecimal avgSetup = new java.math.BigDecimal(items[7]
						.toString());
				java.math.BigDecimal esthrs = new java.math.BigDecimal(items[8]
						.toString());
				java.math.BigDecimal avghrs = new java.math.BigDecimal(items[9]
						.toString());

				WorkInstructionSummaryItemResult item = new WorkInstructionSummaryItemResult();
				item.setAvgRunHrs(avghrs);
				item.setAvgSetupHrs(avgSetup);
				item.setEstRunHrs(esthrs);
				item.setEstSetupHrs(estSetup);
				item.setSeqNumber(seqNum);
				item.setSeqRev(seqRev);
				// A null description becomes empty and a longer one is cut to its first 120
				// characters, so a 150-character text keeps characters 0 to 119.
				desc = desc == null ? "" : (desc.length() <= 120 ? desc : desc
						.substring(0, 120));

				item.setShortDescription(desc);
				item.setStatus(status);

				item.setWcDescription(wcDesc);
				item.setWorkCenter(wc);
				seqs.add(item);
			}
		}

		result.setItems(seqs);
		return result;
	}

	private void generateWorkInstructionAuditResult(final String pnLike,
			String partType, String setId, String seqNum, String wcLike,
			final String userName) throws DBAccessException {
		// The refill is skipped while the user has rows for these filters that were loaded within
		// the last seven days; see needLoadWIAudit.
		boolean need = needLoadWIAudit(pnLike, partType, setId, seqNum, wcLike,
				userName);
		if (!need)
			return;

		// The window runs from one year ago to now. Both bounds are java.sql.Date values, whose
		// toString gives yyyy-mm-dd, and they are pasted into the HQL as quoted literals for the
		// between test on dateRequired.
		Calendar cal = Calendar.getInstance();
		java.sql.Date tDate = new java.sql.Date(cal.getTimeInMillis());

		cal.add(Calendar.YEAR, -1);
		java.sql.Date fDate = new java.sql.Date(cal.getTimeInMillis());
		wcLike = wcLike == null ? "" : wcLike.trim().toUpperCase();

		// order closed last year
		final HashMap params = new HashMap();
		// An HQL insert-select that copies, for each part, set and sequence, the average hours per
		// unit from closed work order items tagged with the user's name. Two closings of 3 and 5
		// hours for 2 units each give (3+5)/(2+2) = 2.
		String hql2 = "insert into TempWiAudit"
				+ "(username, workCenter, newAvgHrs, partNumber, partType, "
				+ " partFrom, setId, sequenceNumber) "
				+ " select cast(:USER as string), woic.workCenter, "
				+ "sum(woic.hours)/sum(woic.qty) as avghrs, "
				+ "woic.partNumber, woic.partType,  "
				+ "woic.partFrom, woi.setId, woic.workInstructionSequence "
				+ " from WorkOrderItem as woi, WorkOrderItemTimeDetail as woic "
				+ "where woi.status='CLOSED' and "
				+ "woi.pk.workOrderNumber=woic.workOrderNumber and "
				+ "woi.pk.workOrderItemNumber=woic.workOrderItemNumber "
				+ " and woi.dateRequired between '" + fDate + "' and '" + tDate
				+ "' and woic.workInstructionSequence!='' ";
		params.put("USER", userName);

		if (pnLike != null && !pnLike.trim().equals("")) {
			hql2 += " and woic.partNumber like :PN";
			params.put("PN", pnLike + "%");
		}
		if (partType != null && !partType.trim().equals("")) {
			hql2 += " and woic.partType = :PA";
			params.put("PA", partType);
		}

		// Only inventory parts are audited, and the check and both read queries use the same
		// restriction.
		hql2 += " and woic.partFrom = 'INVENTORY'";

		if (setId != null && !setId.trim().equals("")) {
			hql2 += " and woi.setId = :SETID";
			params.put("SETID", setId);
		}
		if (seqNum != null && !seqNum.trim().equals("")) {
			hql2 += " and woic.workInstructionSequence = :SEQ";
			params.put("SEQ", seqNum);
		}
		if (wcLike != null && !wcLike.trim().equals("")) {
			hql2 += " and woic.workCenter like :WC";
			params.put("WC", wcLike + "%");
		}

		// Groups by part and sequence and keeps only groups with more than one unit in total, so a
		// sequence that closed a single unit gets no audit row.
		hql2 += " group by woic.partNumber, woic.partType,  "
				+ "woic.partFrom, woi.setId, woic.workInstructionSequence having sum(woic.qty)>1";
		final String hql = hql2;
		// The bulk insert runs through a HibernateInvoker, which binds every collected parameter
		// by name before executeUpdate.
		super.execute(new HibernateInvoker() {

			public Object invoke(Session session) throws DBAccessException,
					HibernateException {

				Query query = session.createQuery(hql);
				for (Iterator it = params.keySet().iterator(); it.hasNext();) {
					String name = (String) it.next();
					query.setParameter(name, params.get(name));
				}
				query.executeUpdate();
				return null;
			}
		});
	}

	private boolean needLoadWIAudit(String pnLike, String partType,
			String setId, String seqNum, String wcLike, final String userName)
			throws DBAccessException {
		// Rows count as fresh for seven days.
		final int interval = 7;
		final HashMap params = new HashMap();
		// Finds the oldest effective date among the user's rows that match the same filters as the
		// insert. Grouping by username yields at most one row.
		String hql2 = "select min(effective) as recentDate from TempWiAudit "
				+ "where username= :USER ";
		params.put("USER", userName);

		if (pnLike != null && !pnLike.trim().equals("")) {
			hql2 += " and partNumber like :PN";
			params.put("PN", pnLike + "%");
		}
		if (partType != null && !partType.trim().equals("")) {
			hql2 += " and partType = :PA";
			params.put("PA", partType);
		}

		hql2 += " and partFrom = 'INVENTORY'";
		if (setId != null && !setId.trim().equals("")) {
			hql2 += " and setId = :SETID";
			params.put("SETID", setId);
		}
		if (seqNum != null && !seqNum.trim().equals("")) {
			hql2 += " and sequenceNumber = :SEQ";
			params.put("SEQ", seqNum);
		}
		if (wcLike != null && !wcLike.trim().equals("")) {
			hql2 += " and workCenter like :WC";
			params.put("WC", wcLike + "%");
		}

		hql2 += " group by username";
		final String hql = hql2;

		boolean need = ((Boolean) super.execute(new HibernateInvoker() {

			public Object invoke(Session session) throws DBAccessException,
					HibernateException {

				Query query = session.createQuery(hql);
				for (Iterator it = params.keySet().iterator(); it.hasNext();) {
					String name = (String) it.next();
					query.setParameter(name, params.get(name));
				}
				query = query.setFirstResult(0).setMaxResults(1);
				Object obj = query.uniqueResult();

				// No matching rows at all means the data must be loaded.
				if (obj == null)
					return Boolean.TRUE;

				java.util.Date date = (java.util.Date) obj;
				Calendar cal = Calendar.getInstance();
				cal.add(Calendar.DAY_OF_YEAR, -interval);
				java.util.Date date1 = cal.getTime();

				// Rows are reloaded once the oldest is older than seven days. Checked on the 20th,
				// a row from the 12th is stale and one from the 14th is not.
				if (date.before(date1))
					return Boolean.TRUE;

				return Boolean.FALSE;
			}
		})).booleanValue();

		return need;
	}

	public List findWorkInstructionSeqAuditListResults(String pnLike,
			String partType, String setId, String seqNum, String wcLike,
			String userName, int firstIndex, int maxLength)
			throws DBAccessException {

		// Must run before the query so that TempWiAudit holds current averages for this user and
		// these filters.
		generateWorkInstructionAuditResult(pnLike, partType, setId, seqNum,
				wcLike, userName);

		// Joins the temporary averages to the sequence, work center and Part rows, keeping only
		// sequences whose newly computed average differs from the stored avgHours.
		String hql = "select t.partNumber, t.partType, t.partFrom, t.setId, t.sequenceNumber, "
				+ "t.workCenter,  "
				+ "wc.description, "
				+ "ps.description,"
				+ "t.newAvgHrs, "
				+ "seq.avgHours from TempWiAudit as t, WorkCenter as wc, "
				+ "WorkInstructionSequence as seq,  "
				+ "Part as ps where "
				+ "t.partNumber = seq.pk.partNumber and "
				+ "t.partType = seq.pk.partType and t.partFrom = seq.pk.partFrom  "
				+ "and t.setId = seq.pk.setId and t.sequenceNumber = seq.pk.sequenceNumber "
				+ "and t.partNumber = ps.pk.partNumber  and t.partType = ps.pk.partType "
				+ "and t.workCenter=wc.workCenterId "
				+ "and t.newAvgHrs!=seq.avgHours ";

		HashMap<String, String> map = new HashMap<String, String>();
		// A blank user name leaves the username unfiltered, so rows loaded for every user can be
		// listed.
		if (userName != null && !userName.trim().equals("")) {
			hql += " and t.username= :USER ";
			map.put("USER", userName);
		}
		if (pnLike != null && !pnLike.trim().equals("")) {
			hql += " and t.partNumber like :PART ";
			map.put("PART", pnLike + "%");
		}
		if (partType != null && !partType.trim().equals("")
				&& !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and t.partType = :PARTTYPE ";
			map.put("PARTTYPE", partType);
		}

		// Matches the INVENTORY restriction used when the rows were loaded.
		hql += " and t.partFrom = 'INVENTORY'";

		if (setId != null && !setId.trim().equals("")) {
			hql += " and t.setId = :SETID ";
			map.put("SETID", setId);
		}
		if (seqNum != null && !seqNum.trim().equals("")) {
			hql += " and t.sequenceNumber = :SEQ ";
			map.put("SEQ", seqNum);
		}
		if (wcLike != null && !wcLike.trim().equals("")) {
			hql += " and t.workCenter like :WC ";
			map.put("WC", wcLike + "%");
		}

		List results = new ArrayList();

		List list = super.query(hql, map, firstIndex, maxLength);
		if (list != null)
			for (Iterator it = list.iterator(); it.hasNext();) {
				Object[] items = (Object[]) it.next();
				String pn = (String) items[0];
				String pa = (String) items[1];
				String pf = (String) items[2];
				String set_Id = (String) items[3];
				String seq = (String) items[4];
				String wc = (String) items[5];
				String wcDesc = (String) items[6];
				String partDesc = (String) items[7];
				java.math.BigDecimal newAvgHrs = new java.math.BigDecimal(
						items[8].toString());
				java.math.BigDecimal oldAvgHrs = new java.math.BigDecimal(
						items[9].toString());

				// Each result carries the full sequence key, so a caller can apply the new average
				// with setAvgHrsOfWorkInstruction.
				WorkInstructionSequencePK wiSeqPk = new WorkInstructionSequencePK(
						pn, pa, pf, set_Id, seq);
				WorkInstructionSeqAuditListResult result = new WorkInstructionSeqAuditListResult();
				result.setNewAvgHrs(newAvgHrs);
				result.setOldAvgHrs(oldAvgHrs);
				result.setPartDesc(partDesc);
				result.setWcDesc(wcDesc);
				result.setWiSeqPk(wiSeqPk);
				result.setWorkCenter(wc);

				results.add(result);
			}
		return results;
	}

	public int getWorkInstructionSeqAuditListResultsCount(String pnLike,
			String partType, String setId, String seqNum, String wcLike,
			String userName) throws DBAccessException {

		// The count also triggers the refill, so whichever of the list or count runs first may
		// load the rows, and the other then finds them fresh.
		generateWorkInstructionAuditResult(pnLike, partType, setId, seqNum,
				wcLike, userName);

		// Must keep the same joins and filters as findWorkInstructionSeqAuditListResults so that
		// counts match its pages.
		String hql = "select count(*) from TempWiAudit as t, "
				+ "WorkCenter as wc, WorkInstructionSequence as seq,  "
				+ "Part as ps where "
				+ "t.partNumber = seq.pk.partNumber and "
				+ "t.partType = seq.pk.partType and t.partFrom = seq.pk.partFrom "
				+ " and t.setId = seq.pk.setId and "
				+ "t.sequenceNumber = seq.pk.sequenceNumber and "
				+ "t.partNumber = ps.pk.partNumber  "
				+ "and t.partType = ps.pk.partType "
				+ "and t.workCenter=wc.workCenterId "
				+ "and t.newAvgHrs != seq.avgHours ";

		HashMap<String, String> map = new HashMap<String, String>();
		if (userName != null && !userName.trim().equals("")) {
			hql += " and t.username= :USER ";
			map.put("USER", userName);
		}
		if (pnLike != null && !pnLike.trim().equals("")) {
			hql += " and t.partNumber like :PN ";
			map.put("PN", pnLike + "%");
		}
		// As in the list query, a part type of "ALL" here means no part-type filter.
		if (partType != null && !partType.trim().equals("")
				& !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and t.partType = :PARTTYPE ";
			map.put("PARTTYPE", partType);
		}

		hql += " and t.partFrom = 'INVENTORY'";

		if (setId != null && !setId.trim().equals("")) {
			hql += " and t.setId = :SETID ";
			map.put("SETID", setId);
		}
		if (seqNum != null && !seqNum.trim().equals("")) {
			hql += " and t.sequenceNumber = :SEQ ";
			map.put("SEQ", seqNum);
		}
		if (wcLike != null && !wcLike.trim().equals("")) {
			hql += " and t.workCenter like :WC ";
			map.put("WC", wcLike + "%");
		}

		return super.getCount(hql, map);
	}

	public void setAvgHrsOfWorkInstruction(WorkInstructionSequencePK pk,
			java.math.BigDecimal avgHrs) throws DBAccessException {

		// The new value is concatenated into the HQL through BigDecimal.toString, so 2.5 becomes
		// "avgHours= 2.5". The where clause names the table columns directly, and the full
		// five-part key limits the update to one sequence.
		String hql = "update WorkInstructionSequence set avgHours= "
				+ avgHrs;
		hql += " where pn = :PART ";
		hql += " and pa = :PARTTYPE ";
		hql += " and pn_from = :PARTFROM ";
		hql += " and set_id = :SETID ";
		hql += " and seq = :SEQ ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PART", pk.getPartNumber());
		map.put("PARTTYPE", pk.getPartType());
		map.put("PARTFROM", pk.getPartFrom());
		map.put("SETID", pk.getSetId());
		map.put("SEQ", pk.getSequenceNumber());

		super.update(hql, map);
	}

	public String getWorkInsturctionStatus(WorkInstructionPK pk)
			throws DBAccessException {
		// Returns the status string of the exact set, or whatever queryObject yields when no row
		// matches.
		String hql = "select status from WorkInstruction where pk.setId=:ID and pk.partNumber=:PN and pk.partType=:PT and pk.partFrom=:PF";
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PT", pk.getPartType());
		map.put("PF", pk.getPartFrom());
		map.put("ID", pk.getSetId());
		return (String) super.queryObject(hql, map);
	}

	public java.util.Set<PartPK> getWIPartPKs(String pnLike, String partFrom)
			throws DBAccessException {
		// A blank source defaults to INVENTORY.
		if (partFrom == null || partFrom.trim().equals(""))
			partFrom = "INVENTORY";
		String hql = "select pk from WorkInstruction where pk.partFrom=:PF ";
		HashMap map = new HashMap();
		map.put("PF", partFrom);
		// A null prefix lists every part of that source. An empty string becomes "%", which also
		// matches everything, while other prefixes are trimmed and upper-cased.
		if (pnLike != null) {
			map.put("PN", pnLike.trim().toUpperCase() + "%");
			hql += " and pk.partNumber like :PN";
		}

		List list = super.query(hql, map);
		// Collecting into a set of PartPK drops the set id and source, so a part with sets 01 and
		// 02 appears once.
		java.util.Set<PartPK> result = new java.util.HashSet<PartPK>();
		if (list != null) {
			Iterator it = list.iterator();
			while (it.hasNext()) {
				WorkInstructionPK item = (WorkInstructionPK) it.next();
				result.add(new PartPK(item.getPartNumber(), item.getPartType()));
			}
		}

		return result;
	}

	public List getWISetIDs(BB2Part part) throws DBAccessException {
		// Descending order on the default flag puts the set flagged 'Y' before sets with an empty
		// flag, and set ids then follow in ascending order.
		String hql = "select pk.setId from WorkInstruction where pk.partNumber=:PN "
				+ "and pk.partType=:PA and pk.partFrom=:PF order by defaultWi desc,pk.setId asc";
		// Fills in INVENTORY on the caller's part object itself, so the caller sees the changed
		// source afterwards.
		if (part.getPartFrom() == null || part.getPartFrom().trim().equals(""))
			part.setPartFrom("INVENTORY");

		HashMap map = new HashMap();
		map.put("PN", part.getPartNumber());
		map.put("PA", part.getPartType());
		map.put("PF", part.getPartFrom());

		List r = super.queryWithOutOrderBy(hql, map);
		if (r == null)
			r = new ArrayList();
		return r;
	}

	public String getNextSetID(BB2Part part) throws DBAccessException {
		// The maximum is taken over set-id strings, so it is the set id that sorts last as text.
		String hql = "select max(pk.setId) from WorkInstruction where pk.partNumber=:PN "
				+ "and pk.partType=:PA and pk.partFrom=:PF ";
		if (part.getPartFrom() == null || part.getPartFrom().trim().equals(""))
			part.setPartFrom("INVENTORY");

		HashMap map = new HashMap();
		map.put("PN", part.getPartNumber());
		map.put("PA", part.getPartType());
		map.put("PF", part.getPartFrom());

		Object r = super.queryObject(hql, map);
		// A part with no instruction starts at set 01.
		String setId = "01";
		if (r == null)
			return setId;
		else {
			String rs = r.toString().trim();
			// Existing set ids must be at most two characters, digits only, and below 99; each
			// violation raises a DBAccessException instead of producing a new id.
			if (rs.length() > 2)
				throw new DBAccessException(
						"WORK_INSTRCTION'S SETID SHOULD BE 2 BIT");

			if (!rs.matches("^[0-9]*$"))
				throw new DBAccessException(
						"WORK_INSTRCTION'S SETID SHOULD BE NUMBER STRING");

			if (rs.equals("99"))
				throw new DBAccessException(
						"WORK_INSTRCTION HAVE HAVED 99 SETs");

			// Adds one and formats the result to two places with BB2Util.formatIntegerNumber, so a
			// maximum of 07 leads to 8 and then the next set id.
			int i = Integer.valueOf(rs);
			i++;
			setId = BB2Util.formatIntegerNumber(i + "", 2);
			return setId;
		}
	}

	private boolean hasWI(BB2Part part) throws DBAccessException {
		String hql = "select count(*) from WorkInstruction where pk.partNumber=:PN "
				+ "and pk.partType=:PA and pk.partFrom=:PF ";
		// Like the other part-based methods, this fills in INVENTORY on the caller's part when its
		// source is blank.
		if (part.getPartFrom() == null || part.getPartFrom().trim().equals(""))
			part.setPartFrom("INVENTORY");

		HashMap map = new HashMap();
		map.put("PN", part.getPartNumber());
		map.put("PA", part.getPartType());
		map.put("PF", part.getPartFrom());
		return super.isExist(hql, map);
	}

	public void resetPartWI(BB2Part part) throws DBAccessException {
		if (part.getPartFrom() == null || part.getPartFrom().trim().equals(""))
			part.setPartFrom("INVENTORY");

		// Records on the part's own row whether any work instruction remains, using ToolDao for
		// TOOL ROOM parts and PartDao for every other source; call this after adding or deleting
		// instruction sets.
		boolean isSet = hasWI(part);
		if ("TOOL ROOM".equalsIgnoreCase(part.getPartFrom().trim()))
			new ToolDao(this.getBB2Account()).setToolWI(part.getPartPk(), isSet,
					null);
		else
			new PartDao(this.getBB2Account()).setPartWI(part.getPartPk(), isSet,
					null);
	}

	// ------------ WorkInstruction attachment ------------------
	// hbm: WorkInstructionDocument //

	public WorkInstructionDocumentVO getWorkInstructionDocByID(
			Long controlNumber) throws DBAccessException {

		// The result of findByPk is cast straight to the document value object.
		Object pojo = super.findByPk(WorkInstructionDocument.class, controlNumber);
		return (WorkInstructionDocumentVO) pojo;
	}

	public WorkInstructionDocument getWorkInstructionDocPo(WorkInstructionPK pk,
			Long controlNumber) throws DBAccessException {

		// Matches a document on the instruction's four key parts plus its control number (ii), so
		// a control number that belongs to another instruction is not returned.
		String hql = "from WorkInstructionDocument doc ";
		hql += " where doc.partNumber = :PN ";
		hql += " and doc.partType = :PA ";
		hql += " and doc.partFrom = :PF ";
		hql += " and doc.setId = :ID ";
		hql += " and doc.ii = :II ";
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		map.put("PF", pk.getPartFrom());
		map.put("ID", pk.getSetId());
		map.put("II", controlNumber);

		return (WorkInstructionDocument) super.queryObject(hql, map);
	}

	public void addWorkOrderocumentPo(WorkInstructionDocument po)
			throws DBAccessException {

		// Documents are keyed by ii, which must already be set on the object.
		super.add(po, po.getIi());
	}

	public void updateWorkInstructionDocument(WorkInstructionDocument po)
			throws DBAccessException {

		super.update(po);
	}

	public void deleteWorkInstructionDocument(Long ii) throws DBAccessException {

		super.deletePO(WorkInstructionDocument.class, ii);
	}

	public Collection<WorkInstructionDocumentVO> findWorkInstructionDocInfo(
			WorkInstructionPK pk) throws DBAccessException {

		String hql = "from WorkInstructionDocument doc ";
		hql += " where doc.partNumber = :PN ";
		hql += " and doc.partType = :PA ";
		hql += " and doc.partFrom = :PF ";
		hql += " and doc.setId = :ID ";

		// Newest control numbers come first.
		hql += " order by ii desc ";
		HashMap map = new HashMap();
		map.put("PN", pk.getPartNumber());
		map.put("PA", pk.getPartType());
		map.put("PF", pk.getPartFrom());
		map.put("ID", pk.getSetId());
		return PVFactory.getInstance().getVOList(super.query(hql, map));
	}

	public void updateDefaultStatus(WorkInstructionVO vo)
			throws DBAccessException {

		// Finds the set currently flagged 'Y' for the part and clears its flag before the new set
		// is marked. If the given set is the current default, it is cleared and then set again.
		String hql = " from WorkInstruction wi"
				+ " where wi.pk.partNumber=:PN and wi.pk.partType=:PA"
				+ " and wi.pk.partFrom=:PF and wi.defaultWi = 'Y'";
		HashMap map = new HashMap();
		map.put("PN", vo.getPk().getPartNumber());
		map.put("PA", vo.getPk().getPartType());
		map.put("PF", vo.getPk().getPartFrom());
		WorkInstruction DefaultWI = (WorkInstruction) super.queryObject(hql, map);
		if (DefaultWI != null) {
			DefaultWI.setDefaultWi("");
			super.update(DefaultWI);
		}

		// Sets the flag on the caller's value object and saves the whole object, so any other
		// changes it holds are written too.
		vo.setDefaultWi("Y");
		updateWorkInstruction(vo);
	}

	public String getDefaultWISetId(BB2Part part) throws DBAccessException {
		getDefaultWorkInstructionByPartPK(part);
		// Prefers the set flagged 'Y'. Without one it takes the set id queryObject returns from
		// all sets in ascending order, and an empty string when the part has no instruction.
		String hql = "select wi.pk.setId from WorkInstruction wi"
				+ " where wi.pk.partNumber=:PN and wi.pk.partType=:PA"
				+ " and wi.pk.partFrom=:PF and wi.defaultWi = 'Y'";
		HashMap map = new HashMap();
		map.put("PN", part.getPartNumber());
		map.put("PA", part.getPartType());
		map.put("PF", part.getPartFrom());

		String setId = (String) super.queryObject(hql, map);

		if (setId == null) {
			String hql2 = "select wi.pk.setId from WorkInstruction wi"
					+ " where wi.pk.partNumber=:PN and wi.pk.partType=:PA"
					+ " and wi.pk.partFrom=:PF order by wi.pk.setId ";
			setId = (String) super.queryObject(hql2, map);
			return setId == null ? "" : setId;
		} else {
			return setId;
		}
	}

	public boolean isWISequenceByPKExist(PartPK partPk)
			throws DBAccessException {

		// Tool numbers are matched as a substring: part T100 with type P/A gives the pattern
		// "%T100,P/A%". Only sequences with status OK count.
		String hql = "select count(*) from WorkInstructionSequence where toolNumber like :TOOL and status = 'OK'";
		HashMap map = new HashMap();
		map.put("TOOL", "%" + partPk.getPartNumber() + "," + partPk.getPartType()
				+ "%");
		return super.isExist(hql, map);
	}

	public boolean isWIByPKExist(PartPK partPk) throws DBAccessException {

		// The status list is bound as one array parameter for the in clause. The part source is
		// not filtered, so an instruction from any source counts.
		String hql = "select count(*) from WorkInstruction where pk.partNumber = :PN and pk.partType = :PA and status in (:STATUS)";
		HashMap map = new HashMap();
		map.put("PN", partPk.getPartNumber());
		map.put("PA", partPk.getPartType());
		map.put("STATUS", new String[] { "NOT APPROVED", "APPROVED", "HOLD" });
		return super.isExist(hql, map);
	}
}
