/*
 * Reads and writes customer service incidents and their items through Hibernate, on top of BaseDao
 * and the login account given to the constructor. Single-record methods convert between VO and PO
 * through PVFactory before calling the inherited add, update and delete. Search methods build HQL
 * clause by clause from optional filters into a named-parameter map, run it through the inherited
 * paged query, and turn each projected row into a list result that carries a part description
 * looked up through CommonUtil. Most searches have a count twin that builds the same where clause,
 * so a caller pages with the find method and sizes the pager with the matching count. Two helpers
 * return the highest existing incident or feedback number for a prefix.
 */
package bb.access.dao;

import bb.access.po.CustomerServiceIncident;
import bb.access.po.CustomerServiceIncidentItem;
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.common.BB2Util;
import bb.common.CustomerServiceIncidentItemListResult;
import bb.common.CustomerServiceIncidentItemVO;
import bb.common.CustomerServiceIncidentListResult;
import bb.common.CustomerServiceIncidentVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Each instance works for the login account handed to its constructor, and the part-description
 * lookups in the searches pass the inherited getSystem() value.
 */
public class CustomerIncidentDao extends BaseDao {

	/**
	 * Status used by the open and due lists. Status is matched with like and a trailing %, so this
	 * also matches any status that begins with these letters.
	 */
	private static final String OPEN = "OPEN";

	/**
	 * The account is handed straight to BaseDao, which holds it for the inherited data-access
	 * calls.
	 */
	public CustomerIncidentDao(BB2Account loginAccount) {
		super(loginAccount);
	}

	/**
	 * Converts the VO to a PO, stores it under its incident number as the key, then converts the
	 * PO returned by add back to a VO. The caller gets that returned copy, not its own argument.
	 */
	public CustomerServiceIncidentVO addIncident(CustomerServiceIncidentVO vo) throws DBAccessException {
		CustomerServiceIncident po = (CustomerServiceIncident) PVFactory.getInstance().getPO(vo);
		CustomerServiceIncident po2 = (CustomerServiceIncident) add(po, po.getIncidentNumber());
		return (CustomerServiceIncidentVO) PVFactory.getInstance().getVO(po2);
	}

	/**
	 * The VO is turned into a PO first because the inherited delete works on persistent objects.
	 */
	public void deleteIncident(CustomerServiceIncidentVO vo) throws DBAccessException {
		CustomerServiceIncident po = (CustomerServiceIncident) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	/**
	 * Same VO-to-PO conversion as delete, followed by the inherited update.
	 */
	public void updateIncident(CustomerServiceIncidentVO vo) throws DBAccessException {
		CustomerServiceIncident po = (CustomerServiceIncident) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	/**
	 * Returns the incident number that sorts highest among those matching prefix + expression, or
	 * null when none match.
	 */
	public String getMaxCsiNumber(String prefix, String expression) throws DBAccessException {
		HashMap map = new HashMap();
		// Any LIKE wildcards must come from the caller in expression, because nothing is appended
		// here. For prefix "AB" and expression "%" the pattern is "AB%".
		map.put("CSIPATTERN", prefix + expression);
		// Descending string order puts the greatest match first. That equals the highest number
		// only when all matches have the same width: "AB00012" beats "AB00009", but "AB9" would
		// beat "AB10".
		String hql = "select csi.incidentNumber from CustomerServiceIncident csi  where csi.incidentNumber like :CSIPATTERN"
				+ " order by csi.incidentNumber desc ";
		// Offset 0 and size 1 are the same paging arguments the finders pass as index and size, so
		// only the top row of the sorted result is needed.
		List poList = query(hql, map, 0, 1);
		// Null means no number with this pattern exists yet, and the caller must handle that case.
		if (poList == null || poList.size() == 0) {
			return null;
		} else {
			return (String) poList.get(0);
		}
	}

	/**
	 * Returns the highest feedback number in cs_feedback that starts with the prefix followed by
	 * digits, or null when none exist.
	 */
	public String getMaxCfbNumber(final String prefix) throws DBAccessException {
		// Native SQL runs inside a session callback instead of HQL because the match uses a
		// regular expression on the cs_feedback table.
		Object obj = execute(new HibernateInvoker() {
			@Override
			public Object invoke(Session session) throws HibernateException {
				// The pattern is built in SQL. For prefix "FB" it becomes ^FB[0-9]{5}, which
				// requires the prefix at the start followed by five digits. There is no end
				// anchor, so longer values such as FB123456 also match. addScalar types the column
				// as a string so the cast below holds, and setMaxResults(1) keeps only the top row
				// of the descending order.
				List poList = session
						.createSQLQuery(
								"select cs_feedback.cfb as cfbNumber from cs_feedback where cs_feedback.cfb regexp concat('^', :PREFIX, '[0-9]{5}') "
										+ " order by cs_feedback.cfb DESC")
						.addScalar("cfbNumber", Hibernate.STRING).setString("PREFIX", prefix).setMaxResults(1)
						.list();
				// No matching row gives null instead of an empty string.
				if (poList == null || poList.size() == 0) {
					return null;
				}
				return poList.get(0);
			}
		});

		return (String) obj;
	}

	/**
	 * The incident number is compared exactly, not as a prefix, in the count query handed to
	 * isExist.
	 */
	public boolean isCustomerServiceIncidentExist(String csiNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CSINUMBER", csiNumber);
		String hql = "select count(*) from CustomerServiceIncident csi  where csi.incidentNumber = :CSINUMBER ";
		return isExist(hql, map);
	}

	/**
	 * queryObject returns the single selected value. The cast assumes the status column is a
	 * string.
	 */
	public String getCustomerServiceIncidentStatus(String csiNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CSINUMBER", csiNumber);
		String hql = "select status from CustomerServiceIncident csi  where csi.incidentNumber = :CSINUMBER ";
		return (String) queryObject(hql, map);
	}

	/**
	 * Checks by numeric item id, not by incident number.
	 */
	public boolean isCustomerServiceIncidentItemExist(Long ii) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("II", ii);
		String hql = "select count(*) from CustomerServiceIncidentItem csi  where csi.ii = :II ";
		return isExist(hql, map);
	}

	public int getAllIncidentsCount() throws DBAccessException {
		// The simple class name resolves to "CustomerServiceIncident", the same entity name the
		// HQL in this class uses.
		return getObjectCount(CustomerServiceIncident.class.getSimpleName());
	}

	public CustomerServiceIncidentVO findIncidentByPk(String csiNumber) throws DBAccessException {
		// Here findByPk yields a VO. Compare getCustomerServiceIncidentItemPoByPk, which uses
		// findPoByPk to get the persistent object.
		return (CustomerServiceIncidentVO) findByPk(CustomerServiceIncident.class, csiNumber);
	}

	/**
	 * Pages through incidents that match any mix of optional filters and returns
	 * CustomerServiceIncidentListResult rows. A filter is skipped when its argument is null or
	 * blank after trimming. Text filters match as prefixes by appending %, part type matches
	 * exactly, and isOpenDate chooses whether the date range applies to openDate or dueDate.
	 * getIncidentInfoCount builds the same where clause to give the total.
	 */
	public List findIncidentInfos(String csiNumber, PartPK partPk, String customerId, String priority, String status,
			boolean isOpenDate, Date fromDate, Date toDate, int index, int size) throws DBAccessException {
		HashMap map = new HashMap();
		// Only one of two fixed property names can reach the HQL text here. All user values go
		// through named parameters.
		String column = isOpenDate ? "openDate" : "dueDate";
		// The "where 1=1" lets every optional filter below begin with " and ", whatever came
		// before it. The select order fixes the array positions read in the row loop.
		String hql = "select incidentNumber,  description,  customerId,  partNumber,  partType,  partFrom,  openDate,  dueDate,  status,  priority  from CustomerServiceIncident where 1=1 ";

		if (csiNumber != null && !csiNumber.trim().equalsIgnoreCase("")) {
			// Example: csiNumber "CS12" binds "CS12%", which matches CS120, CS1234 and so on. The
			// blank test trims, but the bound value does not, so a trailing space becomes part of
			// the pattern.
			map.put("CSINUMBER", csiNumber + "%");
			hql += " and incidentNumber like :CSINUMBER ";
		}
		if (partPk != null) {
			if (partPk.getPartNumber() != null && !partPk.getPartNumber().trim().equals("")) {
				map.put("PARTNUMBER", partPk.getPartNumber() + "%");
				hql += " and partNumber like :PARTNUMBER ";
			}
			// A blank part type or "ALL" in any letter case means no part-type filter. Any other
			// value must equal the stored type exactly.
			if (partPk.getPartType() != null && !partPk.getPartType().trim().equals("")
					&& !partPk.getPartType().trim().equalsIgnoreCase("ALL")) {
				map.put("PARTTYPE", partPk.getPartType());
				hql += " and partType = :PARTTYPE ";
			}
		}
		if (customerId != null && !customerId.trim().equalsIgnoreCase("")) {
			map.put("CUSTOMERID", customerId + "%");
			hql += " and customerId like :CUSTOMERID ";
		}
		if (priority != null && !priority.trim().equalsIgnoreCase("")) {
			map.put("PRIORITY", priority + "%");
			hql += " and priority like :PRIORITY ";
		}
		if (status != null && !status.trim().equalsIgnoreCase("")) {
			map.put("STATUS", status + "%");
			hql += " and status like :STATUS";
		}
		// With both bounds the range is an inclusive between. One bound gives >= or <=, and no
		// bound adds no date clause. Each date is bound as java.sql.Date built from its
		// millisecond value.
		if (fromDate != null && toDate != null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " between :FROMDATE " + " and :TODATE ";
		} else if (fromDate != null && toDate == null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			hql += " and " + column + " >=  :FROMDATE ";
		} else if (fromDate == null && toDate != null) {
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " <=  :TODATE ";
		}
		// Ordering by incident number gives the pages a fixed sequence, so stepping index by size
		// walks the results without repeats.
		hql += " order by incidentNumber ASC";
		List poList = query(hql, map, index, size);
		List result = new ArrayList();
		if (poList != null && poList.size() > 0) {
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				// Each row is an Object[] whose positions follow the select list: 0 is the
				// incident number and 9 is the priority. Reordering the select list means changing
				// every index below.
				Object[] item = (Object[]) iter.next();
				String csiNo = (String) item[0];
				String csiDesc = (String) item[1];
				String custId = (String) item[2];
				String pn = (String) item[3];
				String pa = (String) item[4];
				String pnFrom = (String) item[5];
				Date openDate = (Date) item[6];
				Date dueDate = (Date) item[7];
				String csiStatus = (String) item[8];
				String csiPriority = (String) item[9];
				PartPK ptPk = new PartPK(pn, pa);
				// The part description is not stored on the incident. It is looked up for every
				// row from part number, type and partFrom, so a page of size rows makes size
				// lookups.
				String desc = CommonUtil.getPartDescription(ptPk, pnFrom, getSystem());
				CustomerServiceIncidentListResult resultItem = new CustomerServiceIncidentListResult();
				resultItem.setCsiNumber(csiNo);
				resultItem.setDescription(csiDesc);
				resultItem.setDueDate(dueDate);
				resultItem.setOpenDate(openDate);
				resultItem.setPartDescription(desc);
				resultItem.setPartFrom(pnFrom);
				resultItem.setPartNumber(pn);
				resultItem.setPartType(pa);
				resultItem.setPriority(csiPriority);
				resultItem.setStatus(csiStatus);
				resultItem.setCustomerId(custId);

				result.add(resultItem);
			}
		}
		return result;
	}

	/**
	 * Counts incidents under the same filter rules as findIncidentInfos. The two where clauses
	 * must stay in step, or the total will not match the pages. The openDate flag plays the role
	 * of isOpenDate.
	 */
	public int getIncidentInfoCount(String csiNumber, PartPK partPk, String customerId, String priority, String status,
			boolean openDate, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		String column = openDate ? "openDate" : "dueDate";
		String hql = "select count(*) from CustomerServiceIncident where 1=1 ";

		if (csiNumber != null && !csiNumber.trim().equalsIgnoreCase("")) {
			map.put("CSINUMBER", csiNumber + "%");
			hql += " and incidentNumber like :CSINUMBER ";
		}
		if (partPk != null) {
			if (partPk.getPartNumber() != null && !partPk.getPartNumber().trim().equals("")) {
				map.put("PARTNUMBER", partPk.getPartNumber() + "%");
				hql += " and partNumber like :PARTNUMBER ";
			}
			if (partPk.getPartType() != null && !partPk.getPartType().trim().equals("")
					&& !partPk.getPartType().trim().equalsIgnoreCase("ALL")) {
				map.put("PARTTYPE", partPk.getPartType());
				hql += " and partType = :PARTTYPE ";
			}
		}
		if (customerId != null && !customerId.trim().equalsIgnoreCase("")) {
			map.put("CUSTOMERID", customerId + "%");
			hql += " and customerId like :CUSTOMERID ";
		}
		if (priority != null && !priority.trim().equalsIgnoreCase("")) {
			map.put("PRIORITY", priority + "%");
			hql += " and priority like :PRIORITY ";
		}
		if (status != null && !status.trim().equalsIgnoreCase("")) {
			map.put("STATUS", status + "%");
			hql += " and status like :STATUS";
		}
		if (fromDate != null && toDate != null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " between :FROMDATE " + " and :TODATE ";
		} else if (fromDate != null && toDate == null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			hql += " and " + column + " >=  :FROMDATE ";
		} else if (fromDate == null && toDate != null) {
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " <=  :TODATE ";
		}
		// No order by is added, because it does not affect a count.
		return getCount(hql, map);
	}

	/**
	 * Same as findIncidentInfos except for customerId. Here it is a comma-separated list matched
	 * exactly through an IN list instead of as a prefix.
	 */
	public List findIncidentInfosByMultiId(String csiNumber, PartPK partPk, String customerId, String priority,
			String status, boolean isOpenDate, Date fromDate, Date toDate, int index, int size)
			throws DBAccessException {
		HashMap map = new HashMap();
		String column = isOpenDate ? "openDate" : "dueDate";
		String hql = "select incidentNumber,  description,  customerId,  partNumber,  partType,  partFrom,  openDate,  dueDate,  status,  priority  from CustomerServiceIncident where 1=1 ";

		if (csiNumber != null && !csiNumber.trim().equalsIgnoreCase("")) {
			map.put("CSINUMBER", csiNumber + "%");
			hql += " and incidentNumber like :CSINUMBER ";
		}
		if (partPk != null) {
			if (partPk.getPartNumber() != null && !partPk.getPartNumber().trim().equals("")) {
				map.put("PARTNUMBER", partPk.getPartNumber() + "%");
				hql += " and partNumber like :PARTNUMBER ";
			}
			if (partPk.getPartType() != null && !partPk.getPartType().trim().equals("")
					&& !partPk.getPartType().trim().equalsIgnoreCase("ALL")) {
				map.put("PARTTYPE", partPk.getPartType());
				hql += " and partType = :PARTTYPE ";
			}
		}
		if (customerId != null && !customerId.trim().equalsIgnoreCase("")) {
			// Example: " abc,def " trims to "abc,def", is upper-cased to "ABC,DEF" and splits to
			// {"ABC","DEF"}. Only the whole string is trimmed, so "abc, def" yields " DEF" with a
			// leading space.
			map.put("CUSTOMERID", customerId.trim().toUpperCase().split(","));
			hql += " and customerId IN (:CUSTOMERID) ";
		}
		if (priority != null && !priority.trim().equalsIgnoreCase("")) {
			map.put("PRIORITY", priority + "%");
			hql += " and priority like :PRIORITY ";
		}
		if (status != null && !status.trim().equalsIgnoreCase("")) {
			map.put("STATUS", status + "%");
			hql += " and status like :STATUS";
		}
		if (fromDate != null && toDate != null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " between :FROMDATE " + " and :TODATE ";
		} else if (fromDate != null && toDate == null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			hql += " and " + column + " >=  :FROMDATE ";
		} else if (fromDate == null && toDate != null) {
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " <=  :TODATE ";
		}
		hql += " order by incidentNumber ASC";
		List poList = query(hql, map, index, size);
		List result = new ArrayList();
		if (poList != null && poList.size() > 0) {
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				// Row layout is identical to findIncidentInfos, so the same ten positions apply.
				Object[] item = (Object[]) iter.next();
				String csiNo = (String) item[0];
				String csiDesc = (String) item[1];
				String custId = (String) item[2];
				String pn = (String) item[3];
				String pa = (String) item[4];
				String pnFrom = (String) item[5];
				Date openDate = (Date) item[6];
				Date dueDate = (Date) item[7];
				String csiStatus = (String) item[8];
				String csiPriority = (String) item[9];
				PartPK ptPk = new PartPK(pn, pa);
				String desc = CommonUtil.getPartDescription(ptPk, pnFrom, getSystem());
				CustomerServiceIncidentListResult resultItem = new CustomerServiceIncidentListResult();
				resultItem.setCsiNumber(csiNo);
				resultItem.setDescription(csiDesc);
				resultItem.setDueDate(dueDate);
				resultItem.setOpenDate(openDate);
				resultItem.setPartDescription(desc);
				resultItem.setPartFrom(pnFrom);
				resultItem.setPartNumber(pn);
				resultItem.setPartType(pa);
				resultItem.setPriority(csiPriority);
				resultItem.setStatus(csiStatus);
				resultItem.setCustomerId(custId);

				result.add(resultItem);
			}
		}
		return result;
	}

	/**
	 * Count twin of findIncidentInfosByMultiId, with the same comma-separated IN handling for
	 * customerId.
	 */
	public int getIncidentInfoCountByMultiId(String csiNumber, PartPK partPk, String customerId, String priority,
			String status, boolean openDate, Date fromDate, Date toDate) throws DBAccessException {
		HashMap map = new HashMap();
		String column = openDate ? "openDate" : "dueDate";
		String hql = "select count(*) from CustomerServiceIncident where 1=1 ";

		if (csiNumber != null && !csiNumber.trim().equalsIgnoreCase("")) {
			map.put("CSINUMBER", csiNumber + "%");
			hql += " and incidentNumber like :CSINUMBER ";
		}
		if (partPk != null) {
			if (partPk.getPartNumber() != null && !partPk.getPartNumber().trim().equals("")) {
				map.put("PARTNUMBER", partPk.getPartNumber() + "%");
				hql += " and partNumber like :PARTNUMBER ";
			}
			if (partPk.getPartType() != null && !partPk.getPartType().trim().equals("")
					&& !partPk.getPartType().trim().equalsIgnoreCase("ALL")) {
				map.put("PARTTYPE", partPk.getPartType());
				hql += " and partType = :PARTTYPE ";
			}
		}
		if (customerId != null && !customerId.trim().equalsIgnoreCase("")) {
			// Must split exactly as in findIncidentInfosByMultiId so the count covers the same
			// customers as the pages.
			map.put("CUSTOMERID", customerId.trim().toUpperCase().split(","));
			hql += " and customerId IN (:CUSTOMERID) ";
		}
		if (priority != null && !priority.trim().equalsIgnoreCase("")) {
			map.put("PRIORITY", priority + "%");
			hql += " and priority like :PRIORITY ";
		}
		if (status != null && !status.trim().equalsIgnoreCase("")) {
			map.put("STATUS", status + "%");
			hql += " and status like :STATUS";
		}
		if (fromDate != null && toDate != null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " between :FROMDATE " + " and :TODATE ";
		} else if (fromDate != null && toDate == null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			hql += " and " + column + " >=  :FROMDATE ";
		} else if (fromDate == null && toDate != null) {
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " <=  :TODATE ";
		}
		return getCount(hql, map);
	}

	/**
	 * Wider incident search that returns CustomerServiceIncidentItemListResult rows with closed
	 * date, original invoice and order references, reporter and incident type. Unlike
	 * findIncidentInfos, priority and status also treat "ALL" as no filter. Three
	 * original-reference numbers add prefix filters, and moreParameters may carry an
	 * "incidentType" prefix. The count with the same parameter list covers the same set.
	 */
	public List findIncidentInfoByDateResult(String csiNumber, PartPK partPk, String customerId, String priority,
			String status, String originalShipperNumber, String originalWorkOrderNumber,
			String originalSalesOrderNumber,

			boolean isOpenDate, Date fromDate, Date toDate, Map moreParameters, int index, int size)
			throws DBAccessException {
		HashMap map = new HashMap();
		String column = isOpenDate ? "openDate" : "dueDate";
		String hql = "select incidentNumber,  description,  customerId,  partNumber,  partType,  partFrom,  openDate,  dueDate,  closedDate, status,  originalInvoice, originalShipperNumber, originalWorkOrderNumber, originalSalesOrderNumber, reportBy, priority,  incidentType  from CustomerServiceIncident where 1=1 ";

		if (csiNumber != null && !csiNumber.trim().equalsIgnoreCase("")) {
			map.put("CSINUMBER", csiNumber + "%");
			hql += " and incidentNumber like :CSINUMBER ";
		}
		if (partPk != null) {
			if (partPk.getPartNumber() != null && !partPk.getPartNumber().trim().equals("")) {
				map.put("PARTNUMBER", partPk.getPartNumber() + "%");
				hql += " and partNumber like :PARTNUMBER ";
			}
			if (partPk.getPartType() != null && !partPk.getPartType().trim().equals("")
					&& !partPk.getPartType().trim().equalsIgnoreCase("ALL")) {
				map.put("PARTTYPE", partPk.getPartType());
				hql += " and partType = :PARTTYPE ";
			}
		}
		if (customerId != null && !customerId.trim().equalsIgnoreCase("")) {
			map.put("CUSTOMERID", customerId + "%");
			hql += " and customerId like :CUSTOMERID ";
		}
		// The "ALL" test uses the trimmed value and ignores case, while the bound pattern uses the
		// untrimmed priority.
		if (priority != null && !priority.trim().equalsIgnoreCase("") && !"ALL".equalsIgnoreCase(priority.trim())) {
			map.put("PRIORITY", priority + "%");
			hql += " and priority like :PRIORITY ";
		}

		if (status != null && !status.trim().equalsIgnoreCase("") && !"ALL".equalsIgnoreCase(status.trim())) {
			map.put("STATUS", status + "%");
			hql += " and status like :STATUS";
		}
		if (fromDate != null && toDate != null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " between :FROMDATE " + " and :TODATE ";
		} else if (fromDate != null && toDate == null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			hql += " and " + column + " >=  :FROMDATE ";
		} else if (fromDate == null && toDate != null) {
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " <=  :TODATE ";
		}

		if (originalShipperNumber != null && !originalShipperNumber.trim().equalsIgnoreCase("")) {
			map.put("ORIGINALSHIPPERNUMBER", originalShipperNumber + "%");
			hql += " and originalShipperNumber like :ORIGINALSHIPPERNUMBER ";
		}
		if (originalWorkOrderNumber != null && !originalWorkOrderNumber.trim().equalsIgnoreCase("")) {
			map.put("ORIGINALWORKORDERNUMBER", originalWorkOrderNumber + "%");
			hql += " and originalWorkOrderNumber like :ORIGINALWORKORDERNUMBER ";
		}
		if (originalSalesOrderNumber != null && !originalSalesOrderNumber.trim().equalsIgnoreCase("")) {
			map.put("ORIGINALSALESORDERNUMBER", originalSalesOrderNumber + "%");
			hql += " and originalSalesOrderNumber like :ORIGINALSALESORDERNUMBER ";
		}

		// Only the "incidentType" key is read, and other keys are ignored. The value is trimmed
		// before % is appended, unlike the other text filters, and it is used only when
		// BB2Util.isNotEmptyString accepts it.
		if (moreParameters != null && moreParameters.size() > 0) {
			String incidentType = (String) moreParameters.get("incidentType");
			if (BB2Util.isNotEmptyString(incidentType)) {
				hql += "  and incidentType like :INCIDENTTYPE ";
				map.put("INCIDENTTYPE", incidentType.trim() + "%");
			}
		}

		hql += " order by incidentNumber ASC";
		List poList = query(hql, map, index, size);
		List result = new ArrayList();
		if (poList != null && poList.size() > 0) {
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				// There are 17 positions following this select list. closedDate at 8 moves status
				// to 9, and priority and incident type sit at 15 and 16.
				Object[] item = (Object[]) iter.next();
				String csiNo = (String) item[0];
				String csiDesc = (String) item[1];
				String custId = (String) item[2];
				String pn = (String) item[3];
				String pa = (String) item[4];
				String pnFrom = (String) item[5];
				Date openDate = (Date) item[6];
				Date dueDate = (Date) item[7];
				Date closeDate = (Date) item[8];
				String csiStatus = (String) item[9];
				String invoice = (String) item[10];
				String sn = (String) item[11];
				String won = (String) item[12];
				String son = (String) item[13];
				String report = (String) item[14];
				String csiPriority = (String) item[15];
				String incidentType = (String) item[16];
				PartPK ptPk = new PartPK(pn, pa);
				String desc = CommonUtil.getPartDescription(ptPk, pnFrom, getSystem());
				CustomerServiceIncidentItemListResult resultItem = new CustomerServiceIncidentItemListResult();
				resultItem.setCsiNumber(csiNo);
				resultItem.setDescription(csiDesc);
				resultItem.setDueDate(dueDate);
				resultItem.setOpenDate(openDate);
				resultItem.setPartDescription(desc);
				resultItem.setPartFrom(pnFrom);
				resultItem.setPartNumber(pn);
				resultItem.setPartType(pa);
				resultItem.setPriority(csiPriority);
				resultItem.setStatus(csiStatus);
				resultItem.setCustomerId(custId);
				resultItem.setClosedDate(closeDate);
				resultItem.setOriginalInvoice(invoice);
				resultItem.setOriginalSalesOrderNumber(son);
				resultItem.setOriginalShipperNumber(sn);
				resultItem.setOriginalWorkOrderNumber(won);
				resultItem.setReportBy(report);
				resultItem.setIncidentType(incidentType);

				result.add(resultItem);
			}
		}
		return result;
	}

	/**
	 * Count twin of the first findIncidentInfoByDateResult, with the same clauses including the
	 * "ALL" skips and the incidentType key.
	 */
	public int getIncidentInfoByDateResultCount(String csiNumber, PartPK partPk, String customerId, String priority,
			String status, String originalShipperNumber, String originalWorkOrderNumber,
			String originalSalesOrderNumber,

			boolean openDate, Date fromDate, Date toDate, Map moreParameters) throws DBAccessException {
		HashMap map = new HashMap();
		String column = openDate ? "openDate" : "dueDate";
		String hql = "select count(*) from CustomerServiceIncident where 1=1 ";

		if (csiNumber != null && !csiNumber.trim().equalsIgnoreCase("")) {
			map.put("CSINUMBER", csiNumber + "%");
			hql += " and incidentNumber like :CSINUMBER ";
		}
		if (partPk != null) {
			if (partPk.getPartNumber() != null && !partPk.getPartNumber().trim().equals("")) {
				map.put("PARTNUMBER", partPk.getPartNumber() + "%");
				hql += " and partNumber like :PARTNUMBER ";
			}
			if (partPk.getPartType() != null && !partPk.getPartType().trim().equals("")
					&& !partPk.getPartType().trim().equalsIgnoreCase("ALL")) {
				map.put("PARTTYPE", partPk.getPartType());
				hql += " and partType = :PARTTYPE ";
			}
		}
		if (customerId != null && !customerId.trim().equalsIgnoreCase("")) {
			map.put("CUSTOMERID", customerId + "%");
			hql += " and customerId like :CUSTOMERID ";
		}

		if (priority != null && !priority.trim().equalsIgnoreCase("") && !priority.trim().equalsIgnoreCase("ALL")) {
			map.put("PRIORITY", priority + "%");
			hql += " and priority like :PRIORITY ";
		}

		if (status != null && !status.trim().equalsIgnoreCase("") && !status.trim().equalsIgnoreCase("ALL")) {
			map.put("STATUS", status + "%");
			hql += " and status like :STATUS";
		}
		if (fromDate != null && toDate != null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " between :FROMDATE " + " and :TODATE ";
		} else if (fromDate != null && toDate == null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			hql += " and " + column + " >=  :FROMDATE ";
		} else if (fromDate == null && toDate != null) {
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " <= :TODATE ";
		}

		if (originalShipperNumber != null && !originalShipperNumber.trim().equalsIgnoreCase("")) {
			map.put("ORIGINALSHIPPERNUMBER", originalShipperNumber + "%");
			hql += " and originalShipperNumber like :ORIGINALSHIPPERNUMBER ";
		}
		if (originalWorkOrderNumber != null && !originalWorkOrderNumber.trim().equalsIgnoreCase("")) {
			map.put("ORIGINALWORKORDERNUMBER", originalWorkOrderNumber + "%");
			hql += " and originalWorkOrderNumber like :ORIGINALWORKORDERNUMBER ";
		}
		if (originalSalesOrderNumber != null && !originalSalesOrderNumber.trim().equalsIgnoreCase("")) {
			map.put("ORIGINALSALESORDERNUMBER", originalSalesOrderNumber + "%");
			hql += " and originalSalesOrderNumber like :ORIGINALSALESORDERNUMBER ";
		}

		if (moreParameters != null && moreParameters.size() > 0) {
			String incidentType = (String) moreParameters.get("incidentType");
			if (BB2Util.isNotEmptyString(incidentType)) {
				hql += "  and incidentType like :INCIDENTTYPE ";
				map.put("INCIDENTTYPE", incidentType.trim() + "%");
			}
		}

		return getCount(hql, map);
	}

	/**
	 * Shortcut with only the incident-number prefix set. The date-column flag makes no difference
	 * because no dates are passed.
	 */
	public List findIncidentsByCsiNumber(String csiNumber, int index, int size) throws DBAccessException {
		return findIncidentInfos(csiNumber, null, null, null, null, true, null, null, index, size);
	}

	/**
	 * Counts with its own HQL instead of getIncidentInfoCount. The % is always appended, so a
	 * blank csiNumber gives "%", which matches every incident, and a null one gives "null%".
	 */
	public int getIncidentCountByCsiNumber(String csiNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CSI", csiNumber + "%");
		String hql = "select count(*) from CustomerServiceIncident as cs where cs.incidentNumber like :CSI";
		return getCount(hql, map);
	}

	/**
	 * No filters at all, so the result is every incident, paged in incident-number order.
	 */
	public List findAllIncidents(int index, int size) throws DBAccessException {
		return findIncidentInfos(null, null, null, null, null, true, null, null, index, size);
	}

	/**
	 * Part number matches as a prefix. Part type matches exactly unless it is blank or "ALL".
	 */
	public List findIncidentsByPartLike(String pn, String pt, int index, int size) throws DBAccessException {
		PartPK partPk = new PartPK(pn, pt);
		return findIncidentInfos(null, partPk, null, null, null, true, null, null, index, size);
	}

	/**
	 * Count for the same filters as findIncidentsByPartLike. The date flag differs, but that has
	 * no effect without dates.
	 */
	public int getIncidentCountByPn(String pn, String partType) throws DBAccessException {
		PartPK partPk = new PartPK(pn, partType);
		return getIncidentInfoCount(null, partPk, null, null, null, false, null, null);
	}

	/**
	 * Customer id matches as a prefix, and a blank id lists every incident.
	 */
	public List findIncidentsByCustomerId(String customerId, int index, int size) throws DBAccessException {
		return findIncidentInfos(null, null, customerId, null, null, false, null, null, index, size);
	}

	/**
	 * The result comes from getIncidentInfoCount with only customerId set, which gives the same
	 * blank handling and prefix match as findIncidentsByCustomerId.
	 */
	public int getIncidentCountByCustomerId(String customerId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CUSTOMERID", customerId + "%");
		String hql = "select count(*) from CustomerServiceIncident as cs where cs.customerId like :CUSTOMERID";
		return getIncidentInfoCount(null, null, customerId, null, null, false, null, null);
	}

	/**
	 * Lists incidents whose status starts with OPEN, with no date limit.
	 */
	public List findOpenIncidents(int index, int size) throws DBAccessException {
		return findIncidentInfos(null, null, null, null, OPEN, false, null, null, index, size);
	}

	public int getOpenIncidentCount() throws DBAccessException {
		return getIncidentInfoCount(null, null, null, null, OPEN, false, null, null);
	}

	/**
	 * Open incidents whose dueDate is on or before now. The false flag selects dueDate, and with
	 * only toDate set the clause becomes dueDate <= :TODATE. new Date() is taken on each call, so
	 * this list and getDueIncidentsCount can disagree when called at different moments.
	 */
	public List findDueIncidents(int index, int size) throws DBAccessException {
		return findIncidentInfos(null, null, null, null, OPEN, false, null, new Date(), index, size);
	}

	/**
	 * Count twin of findDueIncidents, with its own current time.
	 */
	public int getDueIncidentsCount() throws DBAccessException {
		return getIncidentInfoCount(null, null, null, null, OPEN, false, null, new Date());
	}

	/**
	 * The empty part type skips the type filter, so only the part-number prefix applies.
	 * customerId may hold several comma-separated ids.
	 */
	public List findCustomerIncidents(String customerId, String partNumber, int index, int size)
			throws DBAccessException {
		return findIncidentInfosByMultiId(null, new PartPK(partNumber, ""), customerId, null, null, false, null, null,
				index, size);
	}

	/**
	 * Returns the count for exactly the filters findCustomerIncidents uses.
	 */
	public int getCustomerIncidents(String customerId, String partNumber) throws DBAccessException {
		return getIncidentInfoCountByMultiId(null, new PartPK(partNumber, ""), customerId, null, null, false, null,
				null);
	}

	/**
	 * Item counterpart of addIncident. It is keyed by the numeric ii, and the returned VO is built
	 * from the PO that add hands back.
	 */
	public CustomerServiceIncidentItemVO addIncidentItem(CustomerServiceIncidentItemVO vo) throws DBAccessException {
		CustomerServiceIncidentItem po = (CustomerServiceIncidentItem) PVFactory.getInstance().getPO(vo);
		po = (CustomerServiceIncidentItem) add(po, po.getIi());
		return (CustomerServiceIncidentItemVO) PVFactory.getInstance().getVO(po);
	}

	/**
	 * Persists an already-built PO with no VO conversion. The object returned by add is not passed
	 * on.
	 */
	public void addIncidentItemPO(CustomerServiceIncidentItem po) throws DBAccessException {
		add(po, po.getIi());
	}

	/**
	 * Deletes by id alone through deletePO, without loading the item first.
	 */
	public void deleteIncidentItem(Long ii) throws DBAccessException {
		deletePO(CustomerServiceIncidentItem.class, ii);
	}

	/**
	 * Updates the caller's PO directly, with no conversion step.
	 */
	public void updateIncidentItemPo(CustomerServiceIncidentItem po) throws DBAccessException {
		update(po);
	}

	/**
	 * Converts the VO first, as the other VO-based update does.
	 */
	public void updateIncidentItem(CustomerServiceIncidentItemVO vo) throws DBAccessException {
		CustomerServiceIncidentItem po = (CustomerServiceIncidentItem) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	/**
	 * Runs an entity HQL query inside a session callback. Every entry of params is bound by name,
	 * and paging is applied through setFirstResult and setMaxResults. Each result is cast to
	 * CustomerServiceIncidentItem and converted to a VO while the session is open, so hql must
	 * select whole item entities, because a projection would fail the cast. A null params map
	 * binds nothing.
	 */
	private List findIncidentItemInfos(final String hql, final Map params, final int firstIndex, final int maxLength)
			throws DBAccessException {
		System.out.println("--------hql=" + hql);
		Object obj = execute(new HibernateInvoker() {
			@Override
			public Object invoke(Session session) throws HibernateException {
				Query hqlQuery = session.createQuery(hql);
				// bind named parameters instead of concatenating them into the query
				if (params != null) {
					Iterator entries = params.entrySet().iterator();
					while (entries.hasNext()) {
						Map.Entry entry = (Map.Entry) entries.next();
						hqlQuery.setParameter((String) entry.getKey(), entry.getValue());
					}
				}
				// A null or empty list from Hibernate leaves result empty, so callers always get a
				// list.
				List list = hqlQuery.setFirstResult(firstIndex).setMaxResults(maxLength).list();
				List result = new ArrayList();
				if (list != null && list.size() != 0) {
					Iterator it = list.iterator();
					while (it.hasNext()) {
						result.add(PVFactory.getInstance().getVO((CustomerServiceIncidentItem) it.next()));
					}
				}
				return result;
			}
		});
		return (List) obj;
	}

	/**
	 * Matches the incident number exactly and orders items by id. Only the first 1000 items come
	 * back, because the call below passes offset 0 and a maximum of 1000.
	 */
	public List findIncidentItemInfosByCsi(String csiNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CSINUMBER", csiNumber);
		String hql = "from CustomerServiceIncidentItem as item  where item.incidentNumber = :CSINUMBER"
				+ " order by item.incidentNumber, item.ii ASC";
		return findIncidentItemInfos(hql, map, 0, 1000);
	}

	/**
	 * Returns a VO, making the same findByPk call as getCustomerServiceIncidentItemInfoByPk.
	 */
	public CustomerServiceIncidentItemVO getCustomerServiceIncidentItemByPk(Long ii) throws DBAccessException {
		return (CustomerServiceIncidentItemVO) findByPk(CustomerServiceIncidentItem.class, ii);
	}

	/**
	 * Returns the persistent object itself, for callers that change it and pass it to
	 * updateIncidentItemPo.
	 */
	public CustomerServiceIncidentItem getCustomerServiceIncidentItemPoByPk(Long ii) throws DBAccessException {
		return (CustomerServiceIncidentItem) findPoByPk(CustomerServiceIncidentItem.class, ii);
	}

	/**
	 * Same findByPk lookup and cast as getCustomerServiceIncidentItemByPk.
	 */
	public CustomerServiceIncidentItemVO getCustomerServiceIncidentItemInfoByPk(Long ii) throws DBAccessException {
		return (CustomerServiceIncidentItemVO) findByPk(CustomerServiceIncidentItem.class, ii);
	}

	/**
	 * Fetches only the extension column of one item. queryObject yields the single value, cast to
	 * a string.
	 */
	public String getCustomerServiceIncidentItemExtension(Long ii) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "select extension from CustomerServiceIncidentItem as item  where item.ii = :II ";
		map.put("II", ii);
		return (String) queryObject(hql, map);
	}

	/**
	 * Counts items that belong exactly to the given incident number.
	 */
	public int getIncidentItemCountByCsi(String csiNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CSINUMBER", csiNumber);
		String hql = "select count(*) from CustomerServiceIncidentItem as item  where item.incidentNumber = :CSINUMBER ";
		return getCount(hql, map);
	}

	/**
	 * Returns the items themselves as VOs converted through PVFactory.getVOList, not a count.
	 * Unlike findIncidentItemInfosByCsi, the HQL has no ordering or 1000-item cap, and the
	 * two-argument query carries no index or size.
	 */
	public List<CustomerServiceIncidentItemVO> findIncidentItemCountByCsi(String csiNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CSINUMBER", csiNumber);
		String hql = "from CustomerServiceIncidentItem as item  where item.incidentNumber = :CSINUMBER ";
		return PVFactory.getInstance().getVOList(query(hql, map));
	}

	/**
	 * Pages through all items in incident-number order, then by item id, using the caller's
	 * firstIndex and maxLength.
	 */
	public List findAllIncidentItems(int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from CustomerServiceIncidentItem as item  order by item.incidentNumber, item.ii ASC";
		return findIncidentItemInfos(hql, null, firstIndex, maxLength);
	}

	/**
	 * A null parameter map is passed because this HQL has no named parameters.
	 */
	public int getAllIncidentItemsCount() throws DBAccessException {
		String hql = "select count(*) from CustomerServiceIncidentItem as item ";
		return getCount(hql, null);
	}

	/**
	 * Count twin of the origin-aware findIncidentInfoByDateResult. It adds an origin prefix
	 * filter, and dateTyp chooses among three date columns instead of two.
	 */
	public int getIncidentInfoByDateResultCount(String csiNumber, PartPK partPk, String customerId, String origin,
			String priority, String status, String originalShipperNumber, String originalWorkOrderNumber,
			String originalSalesOrderNumber, String dateTyp, Date fromDate, Date toDate, Map moreParameters)
			throws DBAccessException {
		HashMap map = new HashMap();
		String column = null;
		// dateTyp must match exactly: "OPEN DATE" selects openDate and "DUE DATE" selects dueDate.
		// Any other string, including "open date" in lower case, falls through to closedDate. A
		// null dateTyp throws NullPointerException before any query runs.
		if (dateTyp.equals("OPEN DATE")) {
			column = "openDate";
		} else if (dateTyp.equals("DUE DATE")) {
			column = "dueDate";
		} else {
			column = "closedDate";
		}
		String hql = "select count(*) from CustomerServiceIncident where 1=1 ";

		if (csiNumber != null && !csiNumber.trim().equalsIgnoreCase("")) {
			map.put("CSINUMBER", csiNumber + "%");
			hql += " and incidentNumber like :CSINUMBER ";
		}
		if (partPk != null) {
			if (partPk.getPartNumber() != null && !partPk.getPartNumber().trim().equals("")) {
				map.put("PARTNUMBER", partPk.getPartNumber() + "%");
				hql += " and partNumber like :PARTNUMBER ";
			}
			if (partPk.getPartType() != null && !partPk.getPartType().trim().equals("")
					&& !partPk.getPartType().trim().equalsIgnoreCase("ALL")) {
				map.put("PARTTYPE", partPk.getPartType());
				hql += " and partType = :PARTTYPE ";
			}
		}
		if (customerId != null && !customerId.trim().equalsIgnoreCase("")) {
			map.put("CUSTOMERID", customerId + "%");
			hql += " and customerId like :CUSTOMERID ";
		}

		// Origin matches as a prefix, and "ALL" gets no special treatment here, unlike priority
		// and status.
		if (origin != null && !origin.trim().equalsIgnoreCase("")) {
			map.put("ORIGIN", origin + "%");
			hql += " and origin like :ORIGIN ";
		}
		if (priority != null && !priority.trim().equalsIgnoreCase("") && !priority.trim().equalsIgnoreCase("ALL")) {
			map.put("PRIORITY", priority + "%");
			hql += " and priority like :PRIORITY ";
		}

		if (status != null && !status.trim().equalsIgnoreCase("") && !status.trim().equalsIgnoreCase("ALL")) {
			map.put("STATUS", status + "%");
			hql += " and status like :STATUS";
		}
		if (fromDate != null && toDate != null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " between :FROMDATE " + " and :TODATE ";
		} else if (fromDate != null && toDate == null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			hql += " and " + column + " >=  :FROMDATE ";
		} else if (fromDate == null && toDate != null) {
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " <= :TODATE ";
		}

		if (originalShipperNumber != null && !originalShipperNumber.trim().equalsIgnoreCase("")) {
			map.put("ORIGINALSHIPPERNUMBER", originalShipperNumber + "%");
			hql += " and originalShipperNumber like :ORIGINALSHIPPERNUMBER ";
		}
		if (originalWorkOrderNumber != null && !originalWorkOrderNumber.trim().equalsIgnoreCase("")) {
			map.put("ORIGINALWORKORDERNUMBER", originalWorkOrderNumber + "%");
			hql += " and originalWorkOrderNumber like :ORIGINALWORKORDERNUMBER ";
		}
		if (originalSalesOrderNumber != null && !originalSalesOrderNumber.trim().equalsIgnoreCase("")) {
			map.put("ORIGINALSALESORDERNUMBER", originalSalesOrderNumber + "%");
			hql += " and originalSalesOrderNumber like :ORIGINALSALESORDERNUMBER ";
		}

		if (moreParameters != null && moreParameters.size() > 0) {
			String incidentType = (String) moreParameters.get("incidentType");
			if (BB2Util.isNotEmptyString(incidentType)) {
				hql += "  and incidentType like :INCIDENTTYPE ";
				map.put("INCIDENTTYPE", incidentType.trim() + "%");
			}
		}
		return getCount(hql, map);
	}

	/**
	 * Origin-aware version of findIncidentInfoByDateResult. It adds the origin prefix filter and
	 * the three-way dateTyp column choice, and also returns the origin on each row.
	 */
	public Collection<CustomerServiceIncidentItemListResult> findIncidentInfoByDateResult(String csiNumber,
			PartPK partPk, String customerId, String origin, String priority, String status, String originalShipperNumber,
			String originalWorkOrderNumber, String originalSalesOrderNumber, String dateTyp, Date fromDate, Date toDate,
			Map moreParameters, int index, int size) throws DBAccessException {
		String column = null;
		HashMap map = new HashMap();
		// The column choice must stay identical to the count method above, or the total will not
		// describe these pages.
		if (dateTyp.equals("OPEN DATE")) {
			column = "openDate";
		} else if (dateTyp.equals("DUE DATE")) {
			column = "dueDate";
		} else {
			column = "closedDate";
		}

		// origin sits at position 3 in this select list, so every later column is one position
		// further along than in the other findIncidentInfoByDateResult.
		String hql = "select incidentNumber,  description,  customerId, origin, partNumber,  partType,  partFrom,  openDate,  dueDate,  closedDate, status,  originalInvoice, originalShipperNumber, originalWorkOrderNumber, originalSalesOrderNumber, reportBy, priority,  incidentType  from CustomerServiceIncident where 1=1 ";

		if (csiNumber != null && !csiNumber.trim().equalsIgnoreCase("")) {
			map.put("CSINUMBER", csiNumber + "%");
			hql += " and incidentNumber like :CSINUMBER ";
		}
		if (partPk != null) {
			if (partPk.getPartNumber() != null && !partPk.getPartNumber().trim().equals("")) {
				map.put("PARTNUMBER", partPk.getPartNumber() + "%");
				hql += " and partNumber like :PARTNUMBER ";
			}
			if (partPk.getPartType() != null && !partPk.getPartType().trim().equals("")
					&& !partPk.getPartType().trim().equalsIgnoreCase("ALL")) {
				map.put("PARTTYPE", partPk.getPartType());
				hql += " and partType = :PARTTYPE ";
			}
		}
		if (customerId != null && !customerId.trim().equalsIgnoreCase("")) {
			map.put("CUSTOMERID", customerId + "%");
			hql += " and customerId like :CUSTOMERID ";
		}
		if (origin != null && !origin.trim().equalsIgnoreCase("")) {
			map.put("ORIGIN", origin + "%");
			hql += " and origin like :ORIGIN ";
		}
		if (priority != null && !priority.trim().equalsIgnoreCase("") && !"ALL".equalsIgnoreCase(priority.trim())) {
			map.put("PRIORITY", priority + "%");
			hql += " and priority like :PRIORITY ";
		}

		if (status != null && !status.trim().equalsIgnoreCase("") && !"ALL".equalsIgnoreCase(status.trim())) {
			map.put("STATUS", status + "%");
			hql += " and status like :STATUS";
		}
		if (fromDate != null && toDate != null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " between :FROMDATE " + " and :TODATE ";
		} else if (fromDate != null && toDate == null) {
			map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
			hql += " and " + column + " >=  :FROMDATE ";
		} else if (fromDate == null && toDate != null) {
			map.put("TODATE", new java.sql.Date(toDate.getTime()));
			hql += " and " + column + " <=  :TODATE ";
		}

		if (originalShipperNumber != null && !originalShipperNumber.trim().equalsIgnoreCase("")) {
			map.put("ORIGINALSHIPPERNUMBER", originalShipperNumber + "%");
			hql += " and originalShipperNumber like :ORIGINALSHIPPERNUMBER ";
		}
		if (originalWorkOrderNumber != null && !originalWorkOrderNumber.trim().equalsIgnoreCase("")) {
			map.put("ORIGINALWORKORDERNUMBER", originalWorkOrderNumber + "%");
			hql += " and originalWorkOrderNumber like :ORIGINALWORKORDERNUMBER ";
		}
		if (originalSalesOrderNumber != null && !originalSalesOrderNumber.trim().equalsIgnoreCase("")) {
			map.put("ORIGINALSALESORDERNUMBER", originalSalesOrderNumber + "%");
			hql += " and originalSalesOrderNumber like :ORIGINALSALESORDERNUMBER ";
		}

		if (moreParameters != null && moreParameters.size() > 0) {
			String incidentType = (String) moreParameters.get("incidentType");
			if (BB2Util.isNotEmptyString(incidentType)) {
				hql += "  and incidentType like :INCIDENTTYPE ";
				map.put("INCIDENTTYPE", incidentType.trim() + "%");
			}
		}

		hql += " order by incidentNumber ASC";
		List poList = query(hql, map, index, size);
		List result = new ArrayList();
		if (poList != null && poList.size() > 0) {
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				// The 18 positions follow this select list. Compared with the other overload,
				// status moves to 10, priority to 16 and incident type to 17.
				Object[] item = (Object[]) iter.next();
				String csiNo = (String) item[0];
				String csiDesc = (String) item[1];
				String custId = (String) item[2];
				String csorigin = (String) item[3];
				String pn = (String) item[4];
				String pa = (String) item[5];
				String pnFrom = (String) item[6];
				Date openDate = (Date) item[7];
				Date dueDate = (Date) item[8];
				Date closeDate = (Date) item[9];
				String csiStatus = (String) item[10];
				String invoice = (String) item[11];
				String sn = (String) item[12];
				String won = (String) item[13];
				String son = (String) item[14];
				String report = (String) item[15];
				String csiPriority = (String) item[16];
				String incidentType = (String) item[17];
				PartPK ptPk = new PartPK(pn, pa);
				String desc = CommonUtil.getPartDescription(ptPk, pnFrom, getSystem());
				CustomerServiceIncidentItemListResult resultItem = new CustomerServiceIncidentItemListResult();
				resultItem.setCsiNumber(csiNo);
				resultItem.setDescription(csiDesc);
				resultItem.setDueDate(dueDate);
				resultItem.setOpenDate(openDate);
				resultItem.setPartDescription(desc);
				resultItem.setPartFrom(pnFrom);
				resultItem.setPartNumber(pn);
				resultItem.setPartType(pa);
				resultItem.setPriority(csiPriority);
				resultItem.setStatus(csiStatus);
				resultItem.setCustomerId(custId);
				resultItem.setOrigin(csorigin);
				resultItem.setClosedDate(closeDate);
				resultItem.setOriginalInvoice(invoice);
				resultItem.setOriginalSalesOrderNumber(son);
				resultItem.setOriginalShipperNumber(sn);
				resultItem.setOriginalWorkOrderNumber(won);
				resultItem.setReportBy(report);
				resultItem.setIncidentType(incidentType);

				result.add(resultItem);
			}
		}
		// The result is an ArrayList of CustomerServiceIncidentItemListResult, empty and never
		// null when nothing matches.
		return result;
	}
}
