package bb.access.dao;

import bb.access.po.BizboxBug;
import bb.access.po.BizboxBugChanges;
import bb.access.po.BizboxBugChangesInfo;
import bb.access.po.BizboxBugInfo;
import bb.access.po.PVFactory;
import bb.common.BizboxBugChangesInfoVO;
import bb.common.BizboxBugChangesVO;
import bb.common.BizboxBugInfoVO;
import bb.common.BizboxBugVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Data access for bug reports and their change records. Each write turns a VO into a PO through
 * PVFactory, and lookups by key return the result cast to the VO type.
 */
public class BugDao extends BaseDao {

	public BugDao(BB2Account bb2Account) {
		super(bb2Account);
	}

	/*
	 * Bizbox Bugs Tracking
	 */

	/*
	 * Add a new bug
	 * 
	 * @param bugInfoVO
	 * 
	 * @return added bugInfo
	 */
	public BizboxBugInfoVO addBug(BizboxBugInfoVO bugInfoVO)
			throws DBAccessException {
		// The VO is converted to its persistent form before saving, and the saved PO is converted
		// back, so callers only ever handle VOs.
		BizboxBugInfo bugInfoPO = (BizboxBugInfo) PVFactory.getInstance()
				.getPO(bugInfoVO);
		// The PO's own id is passed to add, so the key comes from the incoming VO rather than
		// being left null as in CalibrationDao.
		BizboxBugInfo bugInfoResult = (BizboxBugInfo) add(bugInfoPO, bugInfoPO
				.getId());
		return (BizboxBugInfoVO) (PVFactory.getInstance()
				.getVO(bugInfoResult));
	}

	/*
	 * Update a bugInfo
	 * 
	 * @param bugInfoVO
	 * 
	 * @throws DBAccessException
	 */
	public void updateBug(BizboxBugInfoVO bugInfoVO) throws DBAccessException {
		BizboxBugInfo bugInfoPO = (BizboxBugInfo) PVFactory.getInstance()
				.getPO(bugInfoVO);
		// Updates the row matching the id carried in the VO; nothing is returned to the caller.
		update(bugInfoPO);
	}

	/*
	 * Add a new bug Upload Attachment
	 * 
	 * @param bugVO
	 * 
	 * @throws DBAccessException
	 */
	public void uploadAttachment(BizboxBugVO bugVO) throws DBAccessException {
		BizboxBug bugPO = (BizboxBug) PVFactory.getInstance().getPO(bugVO);
		// Saves a BizboxBug record, the attachment-bearing form of a bug, using the id taken from
		// the VO.
		add(bugPO, bugPO.getId());
	}

	/*
	 * find a bug by bugId
	 * 
	 * @param bugId
	 * 
	 * @return
	 */
	public BizboxBugVO getBugById(Integer bugId) throws DBAccessException {
		// The result of findByPk is cast straight to BizboxBugVO, not passed through
		// PVFactory.getVO as addBug does.
		return (BizboxBugVO) findByPk(BizboxBug.class, bugId);
	}

	/**
	 * Same lookup as getBugById but against BizboxBugInfo, the form used by the search and count
	 * queries.
	 */
	public BizboxBugInfoVO getBugInfoById(Integer bugId)
			throws DBAccessException {
		BizboxBugInfoVO vo = (BizboxBugInfoVO) findByPk(BizboxBugInfo.class,
				bugId);
		return vo;
	}

	/*
	 * find a list of bugs by given parameters with page config
	 * 
	 * @param titleLike
	 * 
	 * @param moduleName
	 * 
	 * @param description
	 * 
	 * @param status
	 * 
	 * @param priority
	 * 
	 * @param severity
	 * 
	 * @param fromDate
	 * 
	 * @param toDate
	 * 
	 * @param firstIndex accepted as 0.
	 * 
	 * @param maxLength
	 * 
	 * @return a list of BizboxBugInfoVO
	 * 
	 * @throws DBAccessException
	 */
	public List findBugs(String titleLike, String moduleName,
			String description, String status, String priority,
			String severity, Date fromDate, Date toDate, int firstIndex,
			int maxLength) throws DBAccessException {
		// "where 1=1" lets every optional filter be appended with " and ...". Blank or
		// whitespace-only arguments add no filter, so passing all nulls matches every bug.
		String queryHQL = "from BizboxBugInfo bb where 1=1 ";
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		if (titleLike != null && (!titleLike.trim().equals(""))) {
			// The title is wrapped in wildcards on both sides, so "login" matches "User login
			// fails".
			queryHQL += " and bb.bugTitle like :BUTTITLE ";
			paramMap.put("BUTTITLE", "%" + titleLike + "%");
		}
		if (moduleName != null && (!moduleName.trim().equals(""))) {
			queryHQL += " and bb.moduleName like :MODULE ";
			// The module name gets only a trailing wildcard, so this is a starts-with match: "Acc"
			// matches "Accounts" but not "MyAccounts".
			paramMap.put("MODULE", moduleName + "%");
		}
		if (description != null && (!description.trim().equals(""))) {
			queryHQL += " and bb.bugDescription like :BUGDESC ";
			paramMap.put("BUGDESC", "%" + description + "%");
		}
		if (status != null && (!status.trim().equals(""))) {
			// Status, priority and severity need an exact match on the untrimmed argument.
			// Trimming is used only to decide whether the filter applies.
			queryHQL += " and bb.status =:STATUS ";
			paramMap.put("STATUS", status);
		}
		if (priority != null && (!priority.trim().equals(""))) {
			queryHQL += " and bb.priority = :PRIORITY ";
			paramMap.put("PRIORITY", priority);
		}
		if (severity != null && (!severity.trim().equals(""))) {
			queryHQL += " and bb.severity = :SEVERITY ";
			paramMap.put("SEVERITY", severity);
		}
		// With both dates the range includes both ends. With only one date the query is open on
		// the other side. With neither date there is no date filter.
		if (fromDate != null && toDate != null) {
			queryHQL += " and bb.reportDate between :FDATE and :TDATE ";
			// The dates are converted to java.sql.Date before being bound as parameters.
			paramMap.put("FDATE", new java.sql.Date(fromDate.getTime()));
			paramMap.put("TDATE", new java.sql.Date(toDate.getTime()));
		} else if (fromDate != null && toDate == null) {
			queryHQL += " and reportDate >=:FDATE ";
			paramMap.put("FDATE", new java.sql.Date(fromDate.getTime()));
		} else if (fromDate == null && toDate != null) {
			queryHQL += " and reportDate <= :TDATE ";
			paramMap.put("TDATE", new java.sql.Date(toDate.getTime()));
		}
		// Newest ids come first, so each page is stable across calls as long as no rows are added.
		queryHQL += " order by bb.id desc";
		// firstIndex is a zero-based offset and maxLength is the page size.
		List poList = query(queryHQL, paramMap, firstIndex, maxLength);
		return PVFactory.getInstance().getVOList(poList);
	}

	/*
	 * get a count of bugs by given parameters
	 * 
	 * @param titleLike
	 * 
	 * @param moduleName
	 * 
	 * @param description
	 * 
	 * @param status
	 * 
	 * @param priority
	 * 
	 * @param severity
	 * 
	 * @param fromDate
	 * 
	 * @param toDate
	 * 
	 * @return a count, if not found return 0.
	 * 
	 * @throws DBAccessException
	 */
	public int getBugsCount(String titleLike, String moduleName,
			String description, String status, String priority,
			String severity, Date fromDate, Date toDate)
			throws DBAccessException {
		// The filters must match findBugs clause for clause so that the count matches the paged
		// list. Change both methods together.
		String hql = "select count(*) from BizboxBugInfo bb where 1=1 ";
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		if (titleLike != null && (!titleLike.trim().equals(""))) {
			hql += " and bb.bugTitle like :BUTTITLE ";
			paramMap.put("BUTTITLE", "%" + titleLike + "%");
		}
		if (moduleName != null && (!moduleName.trim().equals(""))) {
			hql += " and bb.moduleName like :MODULE ";
			paramMap.put("MODULE", moduleName + "%");
		}
		if (description != null && (!description.trim().equals(""))) {
			hql += " and bb.bugDescription like :BUGDESC ";
			paramMap.put("BUGDESC", "%" + description + "%");
		}
		if (status != null && (!status.trim().equals(""))) {
			hql += " and bb.status =:STATUS ";
			paramMap.put("STATUS", status);
		}
		if (priority != null && (!priority.trim().equals(""))) {
			hql += " and bb.priority = :PRIORITY ";
			paramMap.put("PRIORITY", priority);
		}
		if (severity != null && (!severity.trim().equals(""))) {
			hql += " and bb.severity = :SEVERITY ";
			paramMap.put("SEVERITY", severity);
		}
		if (fromDate != null && toDate != null) {
			hql += " and bb.reportDate between :FDATE and :TDATE ";
			paramMap.put("FDATE", new java.sql.Date(fromDate.getTime()));
			paramMap.put("TDATE", new java.sql.Date(toDate.getTime()));
		} else if (fromDate != null && toDate == null) {
			hql += " and reportDate >=:FDATE ";
			paramMap.put("FDATE", new java.sql.Date(fromDate.getTime()));
		} else if (fromDate == null && toDate != null) {
			hql += " and reportDate <= :TDATE ";
			paramMap.put("TDATE", new java.sql.Date(toDate.getTime()));
		}
		// Runs the count query with the same parameter names as findBugs.
		return getCount(hql, paramMap);
	}

	/*
	 * * find by ModuleName (starts with)
	 * 
	 * @param moduleName
	 * 
	 * @param firstIndex accepted as 0.
	 * 
	 * @param maxLength
	 * 
	 * @return
	 * 
	 * @throws DBAccessException
	 */
	public List findBugsByModuleName(String moduleName, int firstIndex,
			int maxLength) throws DBAccessException {
		// Module-only search, with the starts-with match on the module name.
		return findBugs(null, moduleName, null, null, null, null, null, null,
				firstIndex, maxLength);
	}

	/*
	 * getCount of Bugs by ModuleName (starts with)
	 * 
	 * @param moduleName
	 * 
	 * @return
	 * 
	 * @throws DBAccessException
	 */
	public int getBugsCountByModuleName(String moduleName)
			throws DBAccessException {
		return getBugsCount(null, moduleName, null, null, null, null, null,
				null);
	}

	/*
	 * find all bugs
	 * 
	 * @param firstIndex accepted as 0.
	 * 
	 * @param maxLength
	 * 
	 * @return
	 * 
	 * @throws DBAccessException
	 */
	public List findAllBugs(int firstIndex, int maxLength)
			throws DBAccessException {
		return findBugs(null, null, null, null, null, null, null, null,
				firstIndex, maxLength);
	}

	/*
	 * getCounts of All Bugs
	 * 
	 * @return
	 * 
	 * @throws DBAccessException
	 */
	public int getAllBugsCount() throws DBAccessException {
		// Every filter is null, so this counts all bugs.
		return getBugsCount(null, null, null, null, null, null, null, null);
	}

	/*
	 * find bugs by Title Search
	 * 
	 * @param bugTitleLike
	 * 
	 * @param firstIndex accepted as 0.
	 * 
	 * @param maxLength
	 * 
	 * @return
	 * 
	 * @throws DBAccessException
	 */
	public List findBugsByTitleLike(String bugTitleLike, int firstIndex,
			int maxLength) throws DBAccessException {
		return findBugs(bugTitleLike, null, null, null, null, null, null, null,
				firstIndex, maxLength);
	}

	/*
	 * getCount by Title Search (like)
	 * 
	 * @param bugTitleLike
	 * 
	 * @return
	 * 
	 * @throws DBAccessException
	 */
	public int getBugsCountByTitleLike(String bugTitleLike)
			throws DBAccessException {
		return getBugsCount(bugTitleLike, null, null, null, null, null, null,
				null);
	}

	/*
	 * find all open bugs
	 * 
	 * @param firstIndex accepted as 0.
	 * 
	 * @param maxLength
	 * 
	 * @return
	 * 
	 * @throws DBAccessException
	 */
	public List findAllOpenBugs(int firstIndex, int maxLength)
			throws DBAccessException {
		// Status must equal "OPEN" exactly. Other spellings, such as "Open", are not matched.
		return findBugs(null, null, null, "OPEN", null, null, null, null,
				firstIndex, maxLength);
	}

	/*
	 * getCount of all open bugs
	 * 
	 * @return
	 * 
	 * @throws DBAccessException
	 */
	public int getAllOpenBugsCount() throws DBAccessException {
		return getBugsCount(null, null, null, "OPEN", null, null, null, null);
	}

	/*
	 * 
	 * Bizbox BugChanges Tracking
	 * 
	 */

	/*
	 * Add a new bugChanges
	 * 
	 * @param bugChangeInfoVO
	 * 
	 * @return
	 * 
	 * @throws DBAccessException
	 */
	public BizboxBugChangesInfoVO addBugChange(
			BizboxBugChangesInfoVO bugChangeInfoVO) throws DBAccessException {
		BizboxBugChangesInfo bugChangesInfoPO = (BizboxBugChangesInfo) PVFactory
				.getInstance().getPO(bugChangeInfoVO);
		// Same conversion and save as addBug, but for change records.
		BizboxBugChangesInfo bugChangesInfoResult = (BizboxBugChangesInfo) add(
				bugChangesInfoPO, bugChangesInfoPO.getId());
		return (BizboxBugChangesInfoVO) (PVFactory.getInstance()
				.getVO(bugChangesInfoResult));
	}

	/*
	 * Update bugChanges by info
	 * 
	 * @param bugChangesInfoVO
	 * 
	 * @throws DBAccessException
	 */
	public void updateBugChanges(BizboxBugChangesInfoVO bugChangesInfoVO)
			throws DBAccessException {
		BizboxBugChangesInfo bugChangesInfoPO = (BizboxBugChangesInfo) PVFactory
				.getInstance().getPO(bugChangesInfoVO);
		update(bugChangesInfoPO);
	}

	/*
	 * upload an attachment to bugChanges
	 * 
	 * @param bugChangesVO
	 * 
	 * @throws DBAccessException
	 */
	public void uploadBugChangeAttachment(BizboxBugChangesVO bugChangesVO)
			throws DBAccessException {
		BizboxBugChanges bugChangesPO = (BizboxBugChanges) PVFactory
				.getInstance().getPO(bugChangesVO);
		// Saves the BizboxBugChanges form, which carries the attachment, keyed by the id in the
		// VO.
		add(bugChangesPO, bugChangesPO.getId());
	}

	/*
	 * find bizboxBugChangeInfo by id
	 * 
	 * @param id
	 * 
	 * @throws DBAccessException
	 */
	public BizboxBugChangesInfoVO getBizboxBugChangesInfoById(Integer id)
			throws DBAccessException {
		BizboxBugChangesInfoVO vo = (BizboxBugChangesInfoVO) findByPk(
				BizboxBugChangesInfo.class, id);
		return vo;
	}

	/*
	 * find bizboxBugChanges by id
	 * 
	 * @param id
	 * 
	 * @throws DBAccessException
	 */
	public BizboxBugChangesVO getBizboxBugChangesById(Integer id)
			throws DBAccessException {
		BizboxBugChangesVO vo = (BizboxBugChangesVO) findByPk(
				BizboxBugChanges.class, id);
		return vo;
	}
}
