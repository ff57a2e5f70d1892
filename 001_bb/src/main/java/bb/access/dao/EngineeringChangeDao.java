/*
 * Reads and writes engineering change records, their attached documents and ECN review records
 * through the inherited BaseDao helpers, converting between persistence objects and value objects
 * with PVFactory. The list and count methods build HQL strings step by step from optional filters,
 * binding each filter into a parameter map. Most public finders and counters funnel into one
 * private findEcn or getEcnCount. ECN numbers starting with MEC are joined to the Tool table and
 * those starting with EC to the Part table. Other methods copy an ECN's revision onto its part or
 * tool, look up numbering maxima, and gather open purchase, work and sales orders for a part so a
 * change can be disposed.
 */
package bb.access.dao;

import bb.access.po.ECNReview;
import bb.access.po.EngineeringChange;
import bb.access.po.EngineeringChangeDocument;
import bb.access.po.PVFactory;
import bb.access.po.Part;
import bb.access.po.Tool;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.ECNReviewVO;
import bb.common.EcnCheckOrderResult;
import bb.common.EcnPOOrderResult;
import bb.common.EcnWOOrderResult;
import bb.common.EngineeringChangeDisposeListResult;
import bb.common.EngineeringChangeDocumentVO;
import bb.common.EngineeringChangeListResult;
import bb.common.EngineeringChangeVO;
import bb.common.PartPK;
import bb.common.PurchaseOrderItemPK;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;
import bb.common2.ECNToUpdateRevAgent;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Every query runs under the BB2Account given to the constructor, and the helper DAOs created
 * inside its methods receive the same account through getBB2Account.
 */
public class EngineeringChangeDao extends BaseDao {
	/**
	 * The account goes straight to the BaseDao constructor; nothing else is set up here.
	 */
	public EngineeringChangeDao(final BB2Account account) {
		super(account);
	}

	/**
	 * Converts the value object to a persistence object through PVFactory and adds it keyed by its
	 * ECN number. The caller then receives a value object built from what add returned.
	 */
	public EngineeringChangeVO addEngineeringChange(
			final EngineeringChangeVO vo) throws DBAccessException {
		EngineeringChange po = (EngineeringChange) PVFactory.getInstance().getPO(vo);
		po = (EngineeringChange) add(po, po.getEngineeringChangeNumber());
		return (EngineeringChangeVO) PVFactory.getInstance().getVO(po);
	}
	
	/**
	 * Same as the VO overload, but starts from a persistence object the caller already holds; only
	 * the returned object is converted.
	 */
	public EngineeringChangeVO addEngineeringChange(final EngineeringChange po)
	throws DBAccessException {
		final EngineeringChange poResult = (EngineeringChange)add(po, po.getEngineeringChangeNumber());
		return (EngineeringChangeVO)PVFactory.getInstance().getVO(poResult);
	}


	/**
	 * Converts the VO to a persistence object and hands it to the PO overload, so both update
	 * paths end in the same inherited update call.
	 */
	public void updateEngineeringChange(final EngineeringChangeVO vo)
			throws DBAccessException {
		final EngineeringChange po = (EngineeringChange) PVFactory.getInstance().getPO(vo);
		updateEngineeringChange(po);
	}

	public void updateEngineeringChange(final EngineeringChange po)
			throws DBAccessException {
		update(po);
	}

	/**
	 * Builds a persistence object from the value object and passes it to the inherited delete.
	 */
	public void deleteEngineeringChange(final EngineeringChangeVO vo)
			throws DBAccessException {
		final EngineeringChange po = (EngineeringChange) PVFactory.getInstance().getPO(vo);
		delete(po);
	}
	
	/**
	 * Looks up by primary key, the ECN number. Unlike getEngineeringChange, it returns the
	 * persistence object and does not fill in the hold flag.
	 */
	public EngineeringChange getEngineeringChangePO(final String ecnNumber) throws DBAccessException {
		return (EngineeringChange) findPoByPk(EngineeringChange.class, ecnNumber);
	}

	/**
	 * Copies an ECN's revision outcome onto the part record it targets. A TOOL ROOM part goes to
	 * the Tool table through ToolDao, and anything else goes to the Part table through PartDao.
	 * Both branches apply identical steps to their record.
	 */
	public void updatePartInfoByEcn(final ECNToUpdateRevAgent agent) throws DBAccessException {
        // partFrom must be exactly TOOL ROOM, including case and spacing, to reach the Tool
        // branch. A null or any other value takes the Part branch.
        if (agent.getPart().getPartFrom() != null && "TOOL ROOM".equals(agent.getPart().getPartFrom())) {
            final ToolDao dao = new ToolDao(this.getBB2Account());
            final Tool po = dao.getToolPoByPk(agent.getPart().getPartPk());
            // A tool missing from the table ends the call with no error and no update.
            if (po == null) {
				return;
			}
            // The update goes ahead only if the stored revision, trimmed and upper-cased, equals
            // one of the agent's new, old or original revisions compared the same way. Example:
            // stored ' b' with old rev 'B' and new rev 'C' matches the old rev, so it is updated.
            // Stored 'D' matches none and is left alone.
            if (!po.getRevision().trim().toUpperCase().equals(
                    agent.getNewRev().trim().toUpperCase()) && 
                    !po.getRevision().trim().toUpperCase().equals(
                    agent.getOldRev().trim().toUpperCase()) && 
                    !po.getRevision().trim().toUpperCase()
                    .equals(agent.getOriginalRev().trim().toUpperCase())) {
                return;
            }
            String newRev = agent.getNewRev();
            // An OBSOLETE ECN restores the original revision instead of applying the new one; any
            // other status writes the new revision. The status test is exact and case-sensitive.
            if (agent.getStatus().equals("OBSOLETE")) {
                newRev = agent.getOriginalRev();
            }
            po.setRevision(newRev);
            // The version goes up by one for each applied change, for example 7 becomes 8,
            // whichever revision was written.
            po.setVersion(po.getVersion() + 1);
            // The effective date is carried into a java.sql.Date through its millisecond value.
            po.setRevisionDate(new java.sql.Date(agent.getEffectiveDate()
                    .getTime()));
            // Hold is stored as the text HOLD or as an empty string, not as a boolean.
            // getEngineeringChange later treats any non-empty value as held.
            po.setHold(agent.isHold() ? "HOLD" : "");
            po.setLastUser(agent.getLastUser());
            update(po);
        } else {
            // Covers INVENTORY and every other source that is not TOOL ROOM. It applies the same
            // lookup, revision guard, OBSOLETE rule, version increment, date, hold and last-user
            // updates as the Tool branch, but to the Part record.
            final PartDao dao = new PartDao(this.getBB2Account());
            final Part po = dao.getPartPoByPk(agent.getPart().getPartPk());
            if (po == null) {
				// A part missing from the table ends the call silently, as in the Tool branch.
				return;
			}
            if (!po.getRevision().trim().toUpperCase().equals(
                    agent.getNewRev().trim().toUpperCase()) && 
                    !po.getRevision().trim().toUpperCase().equals(
                    agent.getOldRev().trim().toUpperCase()) && 
                    !po.getRevision().trim().toUpperCase()
                    .equals(agent.getOriginalRev().trim().toUpperCase())) {
                return;
            }
            String newRev = agent.getNewRev();
            if (agent.getStatus().equals("OBSOLETE")) {
                newRev = agent.getOriginalRev();
            }

            po.setRevision(newRev);
            po.setVersion(po.getVersion() + 1);
            po.setRevisionDate(new java.sql.Date(agent.getEffectiveDate()
                    .getTime()));
            po.setHold(agent.isHold() ? "HOLD" : "");
            po.setLastUser(agent.getLastUser());
            update(po);
        }
	}
	
	/**
	 * Returns the highest ECN number that starts with the company's configured ECN prefix, in
	 * descending string order. What comes back when nothing matches depends on queryObject.
	 */
	public String getMaxEcnNumber(final boolean isTool)
			throws DBAccessException {
		String ecrPrefix = new CompanySettingsDao(this.getBB2Account())
				.getCompanySettings().getEngineeringChangePrefix();
		// Tool ECNs put M in front of the company prefix. For example, a prefix of EC searches
		// MEC%, which matches the MEC numbers that findEcn ties to the Tool table.
		if (isTool) {
			ecrPrefix = "M" + ecrPrefix;
		}
		// Descending order puts the largest string first. Because the comparison is on strings,
		// EC0100 ranks above EC0099 only because both have the same length.
		final String hql = "select ec.engineeringChangeNumber "
				+ " from EngineeringChange ec " + " where ec.engineeringChangeNumber like :ECRPREFIX "
				+ " order by ec.engineeringChangeNumber desc";
		final HashMap map = new HashMap();
		map.put("ECRPREFIX", ecrPrefix + "%");
		final String maxEcnNumber = (String) queryObject(hql, map);
		logger.info("### Max ECN Number = '" + maxEcnNumber + "'");
		return maxEcnNumber;
	}



	/**
	 * Native SQL against the ec table. Returns the length of the longest ec value that starts with
	 * the given text, or 0 when no row matches and max yields null. Example: values EC0012 and
	 * EC00123 with prefix EC give 7.
	 */
	public int getCurrentECNumberLength(final String ecNumberLike) throws DBAccessException {
        final String sql = "select max(length(ec)) as maxlength from ec where ec like :EC_LIKE ";
        final HashMap map = new HashMap();
        map.put("EC_LIKE", ecNumberLike + "%");
        final Object length = this.queryObjectWithSql(sql, map);
        // The maximum can come back as any numeric type, so it is read through its string form as
        // a double and rounded to an int; a result of 6 or 6.0 both give 6.
        return (length == null) ? 0 : Math.round(Double.valueOf(length.toString()).floatValue());
    }

		/**
		 * Finds the highest ECN number made of the given prefix followed by exactly digits more
		 * characters, since each SQL underscore matches one character. Example: ecNumber EC with
		 * digits 4 builds EC____, which matches EC0012 and EC9999 but not EC12 or EC00123, and
		 * descending order puts EC9999 first. Zero digits leave the bare prefix, which is an exact
		 * match.
		 */
		public String getMaxEcNumber(final String ecNumber, final int digits) throws DBAccessException {
	        String queryMaxNumber = ecNumber;
	        for (int ii = 1; ii <= digits; ++ii) {
                queryMaxNumber = queryMaxNumber + "_";
			}
	        final String hql = "select engineeringChangeNumber from EngineeringChange where engineeringChangeNumber like :EC_PREFIX order by engineeringChangeNumber desc ";
	        final HashMap map = new HashMap();
	        map.put("EC_PREFIX", queryMaxNumber);
	        return (String) queryObject(hql, map);
		}

		// ECN List
	public Collection<EngineeringChangeListResult> findEcnByConditions(final String ecNumberLike, final String partNumber,
			final String partType, final String engGroup, final String originator, final String engineer, final String status,
			final String languageCode, final boolean isMECN, final String importECN, final String importCompanyId,
			final String ecnDescription, final String dateType, final java.util.Date dateFrom, 
			final java.util.Date dateTo, final int firstIndex, final int maxLength) throws DBAccessException {
		// Search-screen entry point. A PartPK is always built from the part number and type, so
		// the part filter is always applied, as a prefix match. Due-date mode and the not-equal
		// status mode are off, and dateType picks whether the date range applies to the creation
		// date or the due date.
		return findEcn(ecNumberLike, new PartPK(partNumber, partType), true, engGroup,
				originator, engineer, status, false, languageCode, false, isMECN, importECN, importCompanyId, ecnDescription, dateType, dateFrom, dateTo,
				firstIndex, maxLength);
	}

	/**
	 * Count companion to findEcnByConditions, taking the same filters apart from language and
	 * paging, with due-date mode and not-equal status mode also off.
	 */
	public int getEcnCountByConditions(final String ecNumberLike, final String partNumber,
			final String partType, final String engGroup, final String originator, final String engineer, final String status,
			final boolean isMECN, final String importECN, final String importCompanyId, final String ecnDescription,
			final String dateType, final java.util.Date dateFrom, final java.util.Date dateTo)
			throws DBAccessException {
		return getEcnCount(ecNumberLike, new PartPK(partNumber, partType), engGroup,
				originator, engineer, status, false, false, isMECN, importECN, importCompanyId, ecnDescription, dateType, dateFrom, dateTo);
	}

	/**
	 * Shorthand that fixes notContainStatus to false, so any status filter is a prefix match
	 * rather than an exclusion.
	 */
	private Collection<EngineeringChangeListResult> findEcn(final String ecNumberLike,
			final PartPK partPk, final String originator, final String status, final String languageCode,
			final boolean isDueDate, final boolean isMECN, final String importECN,
			final String importCompanyId, final String ecnDescription, final int firstIndex, final int maxLength)
			throws DBAccessException {
		return findEcn(ecNumberLike, partPk, originator, status, false,
				languageCode, isDueDate, isMECN, importECN, importCompanyId,
				ecnDescription, firstIndex, maxLength);
	}

	/**
	 * Fills the remaining arguments of the main overload with defaults: a prefix match on part
	 * number, and no engineering group, engineer or date range.
	 */
	private Collection<EngineeringChangeListResult> findEcn(final String ecNumberLike,
			final PartPK partPk, final String originator, final String status, final boolean notContainStatus,
			final String languageCode, final boolean isDueDate, final boolean isMECN,
			final String importECN, final String importCompanyId, final String ecnDescription, final int firstIndex, final int maxLength)
			throws DBAccessException {
		return findEcn(ecNumberLike, partPk, true, null, originator, null, status,
				notContainStatus, languageCode, isDueDate, isMECN, importECN,
				importCompanyId, ecnDescription, null, null, null, firstIndex, maxLength);
	}

	/**
	 * Lists MEC tool changes for one part, matching the part number exactly rather than by prefix
	 * and reading descriptions from the Tool table. No status or other filter is applied.
	 */
	public Collection<EngineeringChangeListResult> findManufacturerEngineeringChangeByPart(
			final PartPK partPk, final String languageFlag, final int firstIndex, final int maxLength) throws DBAccessException {
		return this.findEcn("MEC", partPk, false, null, null, null,
				null, false, languageFlag, false, true, null,
				null, null, null, null, null, firstIndex, maxLength);
	}

	/**
	 * Builds the list query in steps: a prefix guard, the select with its Part or Tool join, one
	 * optional clause per non-blank filter, then the ordering. It runs the query for one page and
	 * copies each row into an EngineeringChangeListResult by column position, so the select list
	 * and the item[n] reads below must change together.
	 */
	private Collection<EngineeringChangeListResult> findEcn(final String ecNumberLike,
			final PartPK partPk, final boolean isPartNumberLike, final String engGroup, final String originator,
			final String engineer, final String status, final boolean notContainStatus, final String languageCode,
			final boolean isDueDate, final boolean isMECN, final String importECN,
			final String importCompanyId, final String ecnDescription, final String dateType,
			final java.util.Date dateFrom, final java.util.Date dateTo, 
			final int firstIndex, final int maxLength) throws DBAccessException {

		final List result = new ArrayList();
		// MEC changes are described from the Tool table and all others from Part. The choice also
		// decides which table the part must exist in for its row to appear.
		final String psTableName = isMECN ? "Tool" : "Part";

		// A supplied ECN pattern must fit the mode after trimming and upper-casing: with isMECN it
		// must start with MEC, otherwise with EC. Example: isMECN false with MEC12 fails, because
		// MEC does not start with EC, and an empty list returns without a query. A null or blank
		// pattern passes and is replaced below.
		if ((isMECN && ((ecNumberLike != null)
				&& !ecNumberLike.trim().equals("")) && !ecNumberLike.trim()
				.toUpperCase().startsWith("MEC"))
				|| (!isMECN
						&& (ecNumberLike != null)
						&& !ecNumberLike.trim().equals("") && !ecNumberLike
						.trim().toUpperCase().startsWith("EC")))
			return result;
		// The column positions 0 to 18 here are the indexes read from each result row; position 8
		// is the part or tool description and position 9 is the translated one.
		String hql = "select ec.partNumber,  ec.partType,  ec.partFrom,"
				+ "  ec.dueDate,  ec.engineeringChangeNumber,  ec.oldRev,  ec.newRev,  ec.status,  ps.description, "
				+ " pd.description,  ec.description,  ec.originator,  ec.employeeName," +
				"  ec.importEc,  ec.importCompany,  ec.engineeringChangeDate,  ec.lastChangeDate, " +
				" ec.refDoc1,  ec.refDoc2 " +
				" from EngineeringChange ec, " + psTableName + " ps ";
		       // The translation join is a left join, so rows without a description in the
		       // requested language still appear. The where clause makes the Part or Tool join an
		       // inner one, so an ECN whose part is missing from that table is dropped.
		       hql += " left join ps.multiLanguage pd " + 
				" with pd.pk.languageCode = :LANGUAGECODE " +
				   " where ps.pk.partNumber = ec.partNumber " +
				" and ps.pk.partType = ec.partType ";
		final HashMap map = new HashMap();
		
		// The language code is bound even when null, because the with clause always refers to it.
		map.put("LANGUAGECODE", languageCode);
		// A given pattern becomes a prefix match, for example EC12 becomes EC12%. A blank one
		// falls back to MEC% or EC%, and EC% never matches MEC numbers, which keeps the two modes
		// apart.
		if (ecNumberLike != null && !ecNumberLike.trim().equals("")) {
			hql += " and ec.engineeringChangeNumber like :ECN ";
			map.put("ECN", ecNumberLike.trim() + "%");
		} else {
			if (isMECN) {
				hql += " and ec.engineeringChangeNumber like :ECN ";
				map.put("ECN", "MEC%");				
			} else {
				hql += " and ec.engineeringChangeNumber like :ECN ";
				map.put("ECN", "EC%");				
			}
		}
		// With isPartNumberLike the part number is a prefix, so A1 matches both A1 and A10;
		// otherwise it must be equal after trimming.
		if (partPk != null) {
			if (isPartNumberLike) {
				hql += " and ec.partNumber like :PN ";
				map.put("PN", partPk.getPartNumber().trim() + "%");
			} else {
				hql += " and ec.partNumber = :PN ";
				map.put("PN", partPk.getPartNumber().trim());
			}
			// A part type that is null, blank, or ALL in any case adds no type clause, so all
			// types are included.
			if ((partPk.getPartType() != null)
					&& !partPk.getPartType().trim().equals("")
					&& !partPk.getPartType().trim().equalsIgnoreCase("ALL")) {
				hql += " and ec.partType = :PTYPE ";
				map.put("PTYPE", partPk.getPartType().trim());
			}
		}
		// A status that is null, blank or ALL means no status filter. notContainStatus excludes
		// one exact status; otherwise the status is a prefix, so OPEN also matches any status
		// beginning with OPEN.
		if ((status != null) && !status.trim().equals("")
				&& !status.trim().equalsIgnoreCase("all")) {
			if (notContainStatus) {
				hql += " and ec.status != :STATUS ";
				map.put("STATUS", status.trim());
			} else {
				hql += " and ec.status like :STATUS ";
				map.put("STATUS", status.trim() + "%");
			}
		}
		// Originator and engineer are prefix matches on the trimmed text; blank values add no
		// clause.
		if ((originator != null) && !originator.trim().equalsIgnoreCase("")) {
			hql += " and ec.originator like :ORI ";
			map.put("ORI", originator.trim() + "%");
		}
		if ((engineer != null) && !engineer.trim().equalsIgnoreCase("")) {
			hql += " and ec.employeeName like :ENGINEER ";
			map.put("ENGINEER", engineer.trim() + "%");
		}
		// Import ECN and import company are exact matches on the untrimmed values, unlike the
		// prefix filters around them.
		if (BB2Util.isNotEmptyString(importECN)) {
			hql += " and ec.importEc = :IMPORTECN ";
			map.put("IMPORTECN", importECN);
		}
		if (BB2Util.isNotEmptyString(importCompanyId)) {
			hql += " and ec.importCompany = :IMPORTCOMPANYID ";
			map.put("IMPORTCOMPANYID", importCompanyId);
		}
		// Description and engineering group are trimmed prefix matches.
		if (BB2Util.isNotEmptyString(ecnDescription)) {
			hql += " and ec.description like :ECNDESCRIPTION ";
			map.put("ECNDESCRIPTION", ecnDescription.trim() + "%");
		}
		if(BB2Util.isNotEmptyString(engGroup)) {
			hql += " and ec.engGroup like :engGroup ";
			map.put("engGroup", engGroup.trim() + "%");
		}
        // CREATE DATE filters on the ECN's creation date, and any other non-empty dateType filters
        // on the due date. Each bound is inclusive and optional, so a from date on its own gives
        // an open-ended range.
        if (dateType != null && !"".equals(dateType)) {
            if ("CREATE DATE".equals(dateType)) {
                if (dateFrom != null && !"".equals(dateFrom)) {
                    hql += " and ec.engineeringChangeDate >= :DATEFROM";
                    map.put("DATEFROM", dateFrom);
                }
                if (dateTo != null && !"".equals(dateTo)) {
                    hql += " and ec.engineeringChangeDate <= :DATETO";
                    map.put("DATETO", dateTo);
                }
            } else {
                if (dateFrom != null && !"".equals(dateFrom)) {
                    hql += " and ec.dueDate >= :DATEFROM";
                    map.put("DATEFROM", dateFrom);
                }
                if (dateTo != null && !"".equals(dateTo)) {
                    hql += " and ec.dueDate <= :DATETO";
                    map.put("DATETO", dateTo);
                }
            }
        }
		// Due mode keeps non-OBSOLETE changes whose due date is before now and sorts the most
		// overdue first. Otherwise the ECN numbers come in descending string order.
		if (isDueDate) {
			final Date currentDate = new Date(System.currentTimeMillis());
			hql += " and ec.status != :OBSOLETE";
			map.put("OBSOLETE", "OBSOLETE");
			hql += " and ec.dueDate < :DUEDATE order by ec.dueDate asc ";
			map.put("DUEDATE", currentDate);
		} else {
			hql += " order by ec.engineeringChangeNumber DESC ";
		}
		
		// firstIndex and maxLength are passed to query for paging; page totals come from the
		// matching getEcnCount.
		final List poList = query(hql, map, firstIndex, maxLength);

		// No rows gives back the empty list, never null.
		if ((poList == null) || (poList.size() == 0))
			return result;

		final Iterator iter = poList.iterator();
		while (iter.hasNext()) {
			final Object[] item = (Object[]) iter.next();
			final String partNumber = (String) item[0];
			final String partType = (String) item[1];
			final String partFrom = (String) item[2];
			final java.util.Date dueDate = (java.util.Date) item[3];
			final String ecNumber = (String) item[4];
			final String oldRev = (String) item[5];
			final String newRev = (String) item[6];
			final String ecStatus = (String) item[7];
			final String partDesc = (String) item[8];
			final String pdDesc = (String) item[9];
			final String ecDescription = (String) item[10];
			final String origin = (String) item[11];
			final String employee = (String) item[12];
			final String importEc = (String) item[13];
			final String importCompany = (String) item[14];
			final java.util.Date ecDate = (java.util.Date) item[15];
			final java.util.Date ecLastChangeDate = (java.util.Date) item[16];
			final String refDoc1 = (String) item[17];
			final String refDoc2 = (String) item[18];
			final PartPK itemPartPk = new PartPK(partNumber, partType);
			final EngineeringChangeListResult itemResult = new EngineeringChangeListResult();
			itemResult.setDueDate(dueDate);
			itemResult.setEcnDescription(ecDescription);
			itemResult.setEcnNumber(ecNumber);
			itemResult.setNewRevision(newRev);
			itemResult.setOldRevision(oldRev);
			itemResult.setEmployeeName(employee);
			// The translated description wins when it is non-blank; otherwise the Part or Tool
			// description is used.
			if(pdDesc != null && !pdDesc.trim().equals(""))
			    itemResult.setPartDescription(pdDesc);
			else
			    itemResult.setPartDescription(partDesc);
			itemResult.setPartPk(itemPartPk);
			itemResult.setStatus(ecStatus);
			itemResult.setPartFrom(partFrom);
			itemResult.setOriginator(origin);
			itemResult.setImportEcnNumber(importEc);
			itemResult.setImportCompanyId(importCompany);
			itemResult.setEngineeringChangeDate(ecDate);
			itemResult.setLastChangeDate(ecLastChangeDate);
			itemResult.setRefDoc1(refDoc1);
			itemResult.setRefDoc2(refDoc2);
			result.add(itemResult);
		}
		return result;
	}

	/**
	 * Count shorthand with notContainStatus false and no date range.
	 */
	private int getEcnCount(final String ecNumberLike, final PartPK partPk, final String engGroup, final String originator,
			final String engineer, final String status, final boolean isDueDate, final boolean isMECN, final String importECN, 
			final String importCompanyId, final String ecnDescription) throws DBAccessException {
		return getEcnCount(ecNumberLike, partPk, engGroup, originator, engineer, status, false, isDueDate,
				isMECN, importECN, importCompanyId, ecnDescription, null, null, null);
	}

	/**
	 * Counts ECN rows using the same guard and most of the same filters as findEcn, but with no
	 * translation join and no ordering. It has no isPartNumberLike flag, so a part number is
	 * always matched as a prefix.
	 */
	private int getEcnCount(final String ecNumberLike, final PartPK partPk, final String engGroup, final String originator,
			final String engineer, final String status, final boolean notContainStatus, final boolean isDueDate,
			final boolean isMECN, final String importECN, final String importCompanyId, final String ecnDescription,
			final String dateType, final java.util.Date dateFrom, final java.util.Date dateTo) throws DBAccessException {

		// Same prefix guard as findEcn: a pattern in the wrong mode returns 0 without running a
		// query.
		if ((isMECN && ((ecNumberLike != null)
				&& !ecNumberLike.trim().equals("")) && !ecNumberLike.trim()
				.toUpperCase().startsWith("MEC"))
				|| (!isMECN
						&& (ecNumberLike != null)
						&& !ecNumberLike.trim().equals("") && !ecNumberLike
						.trim().toUpperCase().startsWith("EC")))
			return 0;

		final String psTableName = isMECN ? "Tool" : "Part";
		// Joined to Part or Tool as in findEcn, so only ECNs whose part exists in that table are
		// counted.
		String hql = "select count(*) " + " from EngineeringChange ec, "
				+ psTableName + " ps " + " where ps.pk.partNumber = ec.partNumber "
				+ " and ps.pk.partType = ec.partType ";
		final HashMap map = new HashMap();
		if (ecNumberLike != null && !ecNumberLike.trim().equals("")) {
			hql += " and ec.engineeringChangeNumber like :ECN ";
			map.put("ECN", ecNumberLike.trim() + "%");
		} else {
			if (isMECN) {
				hql += " and ec.engineeringChangeNumber like :ECN ";
				map.put("ECN", "MEC%");				
			} else {
				hql += " and ec.engineeringChangeNumber like :ECN ";
				map.put("ECN", "EC%");				
			}
		}
		// The part number is always a prefix match here, even where the list search used an exact
		// match.
		if (partPk != null) {
			hql += " and ec.partNumber like :PN ";
			map.put("PN", partPk.getPartNumber().trim() + "%");
			if ((partPk.getPartType() != null)
					&& !partPk.getPartType().trim().equals("")
					&& !partPk.getPartType().trim().equalsIgnoreCase("ALL")) {
				hql += " and ec.partType = :PTYPE ";
				map.put("PTYPE", partPk.getPartType().trim());
			}
		}
		if ((status != null) && !status.trim().equals("")
				&& !status.trim().equalsIgnoreCase("all")) {
			if (notContainStatus) {
				hql += " and ec.status != :STATUS ";
				map.put("STATUS", status.trim());
			} else {
				hql += " and ec.status like :STATUS ";
				map.put("STATUS", status.trim() + "%");
			}
		}
		if ((engineer != null) && !engineer.trim().equalsIgnoreCase("")) {
			hql += " and ec.employeeName like :ENGINEER ";
			map.put("ENGINEER", engineer.trim() + "%");
		}
		if ((originator != null) && !originator.trim().equalsIgnoreCase("")) {
			hql += " and ec.originator like :ORI ";
			map.put("ORI", originator.trim() + "%");
		}
		// Due mode adds the same overdue and non-OBSOLETE clauses as findEcn, without the ordering
		// a count has no use for.
		if (isDueDate) {
			final Date currentDate = new Date(System.currentTimeMillis());
			hql += " and ec.dueDate < :DUEDATE ";
			hql += " and ec.status != :OBSOLETE";
			map.put("DUEDATE", currentDate);
			map.put("OBSOLETE", "OBSOLETE");
		}
		if (BB2Util.isNotEmptyString(importECN)) {
			hql += " and ec.importEc = :IMPORTECN ";
			map.put("IMPORTECN", importECN);
		}
		if (BB2Util.isNotEmptyString(importCompanyId)) {
			hql += " and ec.importCompany = :IMPORTCOMPANYID ";
			map.put("IMPORTCOMPANYID", importCompanyId);
		}
		if (BB2Util.isNotEmptyString(ecnDescription)) {
			hql += " and ec.description like :ECNDESCRIPTION ";
			map.put("ECNDESCRIPTION", ecnDescription.trim() + "%");
		}
		if(BB2Util.isNotEmptyString(engGroup)) {
			hql += " and ec.engGroup like :engGroup ";
			map.put("engGroup", engGroup.trim() + "%");
		}
        if (dateType != null && !"".equals(dateType)) {
            if ("CREATE DATE".equals(dateType)) {
                if (dateFrom != null && !"".equals(dateFrom)) {
                    hql += " and ec.engineeringChangeDate >= :DATEFROM";
                    map.put("DATEFROM", dateFrom);
                }
                if (dateTo != null && !"".equals(dateTo)) {
                    hql += " and ec.engineeringChangeDate <= :DATETO";
                    map.put("DATETO", dateTo);
                }
            } else {
                if (dateFrom != null && !"".equals(dateFrom)) {
                    hql += " and ec.dueDate >= :DATEFROM";
                    map.put("DATEFROM", dateFrom);
                }
                if (dateTo != null && !"".equals(dateTo)) {
                    hql += " and ec.dueDate <= :DATETO";
                    map.put("DATETO", dateTo);
                }
            }
        }
		return getCount(hql, map);
	}

	/**
	 * Finds the change imported under an outside ECN number from a given company; both values must
	 * match exactly.
	 */
	public EngineeringChange getEngineeringChangeByImportEcnNumber(
			final String importEc, final String importCompany) throws DBAccessException {
		final String hql = " from EngineeringChange ec where ec.importEc = :EC and ec.importCompany = :IMPORTCOMPANY";
		final HashMap map = new HashMap();
		map.put("EC", importEc);
		map.put("IMPORTCOMPANY", importCompany);
		return (EngineeringChange)super.queryObject(hql, map);
	}

	/**
	 * Loads the change by ECN number, then sets its hold flag from the hold text of the part or
	 * tool it names. A null result, or one with no part number, is returned unchanged.
	 */
	public EngineeringChangeVO getEngineeringChange(final String ec)
			throws DBAccessException {
		final EngineeringChangeVO vo = (EngineeringChangeVO) findByPk(EngineeringChange.class, ec);

		if ((vo != null) && (vo.getPartNumber() != null)
				&& !vo.getPartNumber().equals("")) {

			// Any partFrom other than INVENTORY, ignoring case and surrounding spaces, is read
			// from the Tool table, TOOL ROOM for example.
			final boolean isTool = !vo.getPartFrom().trim()
					.equalsIgnoreCase("INVENTORY");
			final String partNumber = vo.getPartNumber().trim();
			final String partType = vo.getPartType().trim();
			String hql = "select ps.hold  ";
			final HashMap map = new HashMap();
			map.put("PN", partNumber);
			map.put("PTYPE", partType);
			if (isTool) {
				hql += " from Tool ps where ps.pk.partNumber = :PN and ps.pk.partType = :PTYPE";
			} else {
				hql += " from Part ps where ps.pk.partNumber = :PN and ps.pk.partType = :PTYPE";
			}

			final List poList = query(hql, map);

			if ((poList != null) && (poList.size() > 0)) {
				final Iterator iter = poList.iterator();
				while (iter.hasNext()) {
					final Object item = iter.next();
					final String holdString = (String) item;
					// An empty hold string means not held, and any other text, such as HOLD, means
					// held. With several rows, the last one decides.
					final boolean isHold = !holdString.equals("");
					vo.setHold(isHold);
				}
			}
		}
		return vo;
	}

	/**
	 * Lists every change of one kind by passing MEC or EC as the pattern, which the guard in
	 * findEcn accepts.
	 */
	public Collection<EngineeringChangeListResult> findAllEngineeringChanges(
			boolean isMECN, String languageFlag, int firstIndex, int maxLength) throws DBAccessException {
		final String ecNumberPrefix = isMECN ? "MEC" : "EC";
		return this.findEcn(ecNumberPrefix, null, null, null,
				languageFlag, false, isMECN, null, null, null, firstIndex, maxLength);
	}

	/**
	 * Counts by ECN prefix alone, with no Part or Tool join.
	 */
	public int getAllEngineeringChangesCount(boolean isMECN) throws DBAccessException {
		final String ecNumberPrefix = isMECN ? "MEC" : "EC";
		final String hql = "select count(*) " + " from EngineeringChange ec "
				+ " where ec.engineeringChangeNumber like :ECNUMBERPREFIX";
		final HashMap map = new HashMap();
		map.put("ECNUMBERPREFIX", ecNumberPrefix + "%");
		return getCount(hql, map);
	}

	/**
	 * The pattern is used as a prefix and must start with EC or MEC to match isMECN; otherwise the
	 * list is empty.
	 */
	public Collection<EngineeringChangeListResult> findEngineeringChangeByEcnNumberLike(
			String ecRegex, String languageCode, boolean isMECN, int firstIndex, int maxLength) throws DBAccessException {
		return this.findEcn(ecRegex, null, null, null, languageCode,
				false, isMECN, null, null, null, firstIndex, maxLength);
	}

	/**
	 * Count twin of findEngineeringChangeByEcnNumberLike; a pattern in the wrong mode counts 0.
	 */
	public int getEngineeringChangesCountByEcnNumberLike(String ecRegex, boolean isMECN) throws DBAccessException {
		return this.getEcnCount(ecRegex, null, null, null, null, null, false, isMECN,
				null, null, null);
	}

	/**
	 * Lists changes of one kind whose part number starts with pnRegex, optionally limited to one
	 * part type. The text is a prefix, not a regular expression.
	 */
	public Collection<EngineeringChangeListResult> findEngineeringChangeByPartLike(
			String pnRegex, String partType, String languageCode, boolean isMECN, int firstIndex, int maxLength) throws DBAccessException {
		final String ecNumberPrefix = isMECN ? "MEC" : "EC";
		return this.findEcn(ecNumberPrefix, new PartPK(pnRegex,
				partType), null, null, languageCode, false, isMECN, null,
				null, null, firstIndex, maxLength);
	}

	/**
	 * Counts by ECN prefix and part without joining Part or Tool; partIsLike chooses between a
	 * prefix match and an exact one.
	 */
	public int getEngineeringChangesCountByPartLikeOrNot(String pnRegex, String partType, boolean isMECN, boolean partIsLike) throws DBAccessException {
		final String ecNumberPrefix = isMECN ? "MEC" : "EC";
		// A null part number becomes empty. That gives the pattern % in like mode, counting every
		// part, or an exact match on the empty string otherwise.
		pnRegex = (pnRegex == null) ? "" : pnRegex;
		String hql = "select count(*) from EngineeringChange as ec "
				+ "where  ec.engineeringChangeNumber like :ECNUMBERPREFIX ";
		final HashMap map = new HashMap();
		map.put("ECNUMBERPREFIX", ecNumberPrefix + "%");
		if (partIsLike){
			hql += " and ec.partNumber like :PN";
			map.put("PN", pnRegex.trim() + "%");
		}else{
			hql += " and ec.partNumber = :PN";
			map.put("PN", pnRegex.trim());
		}
		// A type that is null, blank or ALL adds no type clause.
		if ((partType != null) && !partType.trim().equals("")
				&& !partType.trim().equalsIgnoreCase("ALL")) {
			hql += " and ec.partType = :PTYPE ";
			map.put("PTYPE", partType.trim());
		}
		return getCount(hql, map);
	}

	/**
	 * Prefix-match count that pairs with findEngineeringChangeByPartLike.
	 */
	public int getEngineeringChangesCountByPartLike(String pnRegex,
			String partType, boolean isMECN) throws DBAccessException {
		return getEngineeringChangesCountByPartLikeOrNot(pnRegex, partType, isMECN, true);
	}
	
	/**
	 * Count that requires the part number to match exactly.
	 */
	public int getEngineeringChangesCountByPart(String pnRegex,
			String partType, boolean isMECN) throws DBAccessException {
		return getEngineeringChangesCountByPartLikeOrNot(pnRegex, partType, isMECN, false);
	}

	/**
	 * Passes the key's number and type to the prefix search, so part A1 also returns changes for
	 * A10 of the same type.
	 */
	public Collection<EngineeringChangeListResult> findEngineeringChangeByPartPk(
			PartPK partPk, String languageFlag, boolean isMECN, int firstIndex, int maxLength) throws DBAccessException {
		return findEngineeringChangeByPartLike(partPk.getPartNumber(), partPk.getPartType(), languageFlag, isMECN, firstIndex, maxLength);
	}

	/**
	 * Counts with the same prefix rule, so A1 also counts changes for A10.
	 */
	public int getEngineeringChangesCountByPartPk(PartPK partPk, boolean isMECN) throws DBAccessException {
		return getEngineeringChangesCountByPartLike(partPk.getPartNumber(), partPk.getPartType(), isMECN);
	}

	/**
	 * OPEN is a prefix match, not an equality test, because notContainStatus is false on this
	 * path.
	 */
	public Collection<EngineeringChangeListResult> findOpenEngineeringChange(
			String languageCode, boolean isMECN, int firstIndex, int maxLength) throws DBAccessException {
		final String ecNumberPrefix = isMECN ? "MEC" : "EC";
		return this.findEcn(ecNumberPrefix, null, null, "OPEN",
				languageCode, false, isMECN, null, null, null, firstIndex, maxLength);
	}

	/**
	 * Count twin of findOpenEngineeringChange with the same OPEN prefix rule.
	 */
	public int getOpenEngineeringChangesCount(boolean isMECN) throws DBAccessException {
		final String ecNumberPrefix = isMECN ? "MEC" : "EC";
		return getEcnCount(ecNumberPrefix, null, null, null, null, "OPEN", false, isMECN,
				null, null, null);
	}

	/**
	 * Uses the thirteen-argument overload to turn on due mode: OPEN changes that are not OBSOLETE
	 * and are due before now, most overdue first.
	 */
	public Collection<EngineeringChangeListResult> findDueEngineeringChange(
			String languageCode, boolean isMECN, int firstIndex, int maxLength) throws DBAccessException {
		final String ecNumberPrefix = isMECN ? "MEC" : "EC";
		return this.findEcn(ecNumberPrefix, null, null, "OPEN",
				false, languageCode, true, isMECN, null, null, null, firstIndex, maxLength);
	}

	/**
	 * Sets isDueDate through the full count overload, with the same OPEN status and ECN prefix as
	 * findDueEngineeringChange.
	 */
	public int getDueEngineeringChangesCount(boolean isMECN) throws DBAccessException {
		final String ecNumberPrefix = isMECN ? "MEC" : "EC";
		return this.getEcnCount(ecNumberPrefix, null, null, null, null, "OPEN", false, true,
				isMECN, null, null, null, null, null, null);
	}

	/**
	 * Tests for an exact ECN number by handing a count query to isExist.
	 */
	public boolean isEngineeringChangeNoticeExist(String ecNumber) throws DBAccessException {
		final String hql = "select count(*) from EngineeringChange ec "
				+ " where ec.engineeringChangeNumber = :ECNUMBER";
		final HashMap map = new HashMap();
		map.put("ECNUMBER", ecNumber);
		return isExist(hql, map);
	}

	/**
	 * Collects open purchase order items and open work order items for one part. Each item also
	 * carries the order's vendor and the part's on-hand, on-order and on-demand quantities from
	 * PartInventory. Items whose part has no PartInventory row are left out by the join, and a
	 * query that returns nothing leaves its set unassigned on the result.
	 */
	public EcnCheckOrderResult getEcnCheckOrderResult(BB2Part pk) throws DBAccessException {
		final EcnCheckOrderResult result = new EcnCheckOrderResult();
		result.setPart(pk);

		// search purchase order
		String pohql = "select poi.dateRequired, poi.pk, poi.description, poi.quantityOrdered, poi.quantityReceived ,pt.onhand, pt.onOrderQty, pt.onDemandQty, po.vendorId from PurchaseOrderItem as poi, PurchaseOrder as po, PartInventory as pt "
                + " where poi.pk.purchaseOrderNumber=po.purchaseOrderNumber and poi.status= :STATUS"
                + " and poi.partNumber = :PN"
                + " and poi.partType = :PTYPE"
                + " and poi.partFrom =:PF "
                + " and poi.partNumber=pt.pk.partNumber"
                + " and poi.partType=pt.pk.partType"
                + " order by poi.pk.purchaseOrderNumber,poi.pk.purchaseOrderItemNumber asc";
        // The same four parameters serve both the purchase order query and the work order query,
        // so the map is built once here and reused below.
        HashMap map=new HashMap();
        map.put("STATUS",  "OPEN");
        map.put("PN", pk.getPartNumber());
        map.put("PTYPE", pk.getPartType());
		map.put("PF", pk.getPartFrom());
		
		List list=query(pohql,map);
		if(list!=null && list.size()>0){
			Iterator it=list.iterator();
			Set poItems=new HashSet();
			while (it.hasNext()) {
				Object[] items=(Object[])it.next();
				java.util.Date delivery=(java.util.Date)items[0];
				PurchaseOrderItemPK itemPk=(PurchaseOrderItemPK)items[1];
				String description=(String)items[2];
				BigDecimal qty=(BigDecimal)items[3];
				BigDecimal rec=(BigDecimal)items[4];
				BigDecimal hand=(BigDecimal)items[5];
				BigDecimal order=(BigDecimal)items[6];
				BigDecimal demand=(BigDecimal)items[7];
				String vendor=(String)items[8];
				EcnPOOrderResult itemResult=new EcnPOOrderResult();
				itemResult.setPoItemPk(itemPk);
				itemResult.setDelivery(delivery);
				itemResult.setDescription(description);
				itemResult.setVendorId(vendor);
				itemResult.setQty(qty);
				itemResult.setRecQty(rec);
				itemResult.setOnhand(hand);
				itemResult.setOnorder(order);
				itemResult.setOndemand(demand);
				poItems.add(itemResult);
			}
			result.setPoOrderItems(poItems);
		}
		
		
		// work order
		String wohql = "select woi.dateRequired, woi.pk, woi.description, woi.quantity, woi.quantityAsm  ,pt.onhand, pt.onOrderQty, pt.onDemandQty, wo.vendorId from WorkOrderItem as woi, WorkOrder as wo, PartInventory as pt "
                + " where woi.pk.workOrderNumber=wo.workOrderNumber and woi.status = :STATUS"
                + " and woi.partNumber = :PN"
                + " and woi.partType = :PTYPE"
                + " and woi.partFrom =:PF "
                + " and woi.partNumber=pt.pk.partNumber"
                + " and woi.partType=pt.pk.partType"
                + " order by woi.pk.workOrderNumber,woi.pk.workOrderItemNumber asc";
		// Reuses the map from the purchase order query, since both queries name STATUS, PN, PTYPE
		// and PF.
		list=query(wohql,map);
		if(list!=null && list.size()>0){
			Iterator it=list.iterator();
			Set woItems=new HashSet();
			while (it.hasNext()) {
				Object[] items=(Object[])it.next();
				java.util.Date delivery=(java.util.Date)items[0];
				WorkOrderItemPK itemPk=(WorkOrderItemPK)items[1];
				String description=(String)items[2];
				BigDecimal qty=(BigDecimal)items[3];
				BigDecimal rec=(BigDecimal)items[4];
				BigDecimal hand=(BigDecimal)items[5];
				BigDecimal order=(BigDecimal)items[6];
				BigDecimal demand=(BigDecimal)items[7];
				String vendor=(String)items[8];
				EcnWOOrderResult itemResult=new EcnWOOrderResult();
				itemResult.setWoItemPk(itemPk);
				itemResult.setDelivery(delivery);
				itemResult.setDescription(description);
				itemResult.setVendorId(vendor);
				itemResult.setQty(qty);
				// The work order's assembled quantity goes into the asm field, the slot the
				// purchase branch uses for the received quantity.
				itemResult.setAsm(rec);
				itemResult.setOnhand(hand);
				itemResult.setOnorder(order);
				itemResult.setOndemand(demand);
				woItems.add(itemResult);
			}
			result.setWoOrderItems(woItems);
		}
		return result;
	}
	
	/**
	 * Returns the ECN number of a change for this exact part and source that is OPEN or NOT
	 * APPROVED. What comes back when several or none match depends on queryObject.
	 */
	public String getOpenECNFor(BB2Part part) throws DBAccessException {
		String hql="select engineeringChangeNumber from EngineeringChange where partNumber=:PN " +
				"and partType=:PA and partFrom=:PF and (status='OPEN' or status='NOT APPROVED')";
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("PN", part.getPartNumber());
		map.put("PA", part.getPartType());
		map.put("PF", part.getPartFrom());
		return (String)queryObject(hql, map);
	}

    /**
     * Returns the part's current revision: INVENTORY parts, ignoring case, are read from Part, and
     * every other source from Tool.
     */
    public String getOldRev(BB2Part part) throws DBAccessException {
		String hql="";
		if (part.getPartFrom().equalsIgnoreCase("INVENTORY")) {
			hql="select revision from Part where pk.partNumber=:PN and pk.partType=:PA ";
		}else {
			hql="select revision from Tool where pk.partNumber=:PN and pk.partType=:PA ";
		}
		HashMap<String, String> map=new HashMap<String, String>();
		map.put("PN", part.getPartNumber());
		map.put("PA", part.getPartType());
		return (String)queryObject(hql, map);
	}
	
	/**
	 * Fetches a document by its control number as a persistence object; the next method returns
	 * the value-object form.
	 */
	public EngineeringChangeDocument getEngineeringChangeDocumentPOById(final Long controlNumber)
	throws DBAccessException {
		return (EngineeringChangeDocument) findPoByPk(EngineeringChangeDocument.class, controlNumber);
	}
	
	public EngineeringChangeDocumentVO getEngineeringChangeDocumentById(final Long controlNumber)
	throws DBAccessException {
		return (EngineeringChangeDocumentVO) findByPk(EngineeringChangeDocument.class, controlNumber);
	}
	
	/**
	 * The document is keyed by its ii value, the same field findEngineeringChangeDocumentInfo
	 * sorts on.
	 */
	public void addEngineeringChangeDocumentPo(final EngineeringChangeDocument po)
	throws DBAccessException {
		add(po, po.getIi());
	}
	
	public void updateEngineeringChangeDocument(final EngineeringChangeDocument po)
	throws DBAccessException {
		update(po);
	}
	
	/**
	 * Deletes by key without loading the document first.
	 */
	public void deleteEngineeringChangeDocument(final Long pk)
	throws DBAccessException {
		deletePO(EngineeringChangeDocument.class, pk);
	}
	
	/**
	 * Returns all documents attached to one ECN in ascending ii order, converted to value objects
	 * in a single PVFactory call.
	 */
	public List<EngineeringChangeDocumentVO> findEngineeringChangeDocumentInfo(final String engineeringChangeNumber)
	throws DBAccessException {
		final String hql = "from EngineeringChangeDocument ec_pdf "
				+ " where ec_pdf.engineeringChangeNumber = :ENGINEERINGCHANGENUMBER "
				+ " order by ii asc ";
		final HashMap map = new HashMap();
		map.put("ENGINEERINGCHANGENUMBER", engineeringChangeNumber);
		return PVFactory.getInstance().getVOList(query(hql, map));
	}
	
	/**
	 * Runs a paged ECNReview query and converts each persistence object to a value object,
	 * returning an empty list when there are no rows. The query must select whole ECNReview
	 * entities, because each element is cast to one.
	 */
	private List findECNControl(final String hql, final HashMap map, final int firstIndex, final int maxLength) throws DBAccessException {
		final List result = new ArrayList();
		final List poList = query(hql, map, firstIndex, maxLength);
		if ((poList == null) || (poList.size() == 0)) {
			return result;
		}
		final Iterator it = poList.iterator();
		while (it.hasNext()) {
			result.add(PVFactory.getInstance().getVO((ECNReview)it.next()));
		}
		return result;
	}

	/**
	 * A null parameter map is passed because the query binds nothing; rows come back sorted by
	 * employee id.
	 */
	public Collection<ECNReviewVO> findAllECNControl(int firstIndex, int maxLength) throws DBAccessException {
		final String hql = "from ECNReview order by employeeId asc";
		return findECNControl(hql, null, firstIndex, maxLength);
	}

	/**
	 * Total for paging the list from findAllECNControl.
	 */
	public int getAllECNControlCount() throws DBAccessException {
		final String hql = "select count(*) from ECNReview ";
		return getCount(hql, null);
	}

	/**
	 * ECNReview is keyed by employee id.
	 */
	public ECNReviewVO getECNControlByEmployeeId(String employeeId) throws DBAccessException {
		return (ECNReviewVO)findByPk(ECNReview.class, employeeId);
	}

	/**
	 * Links an ECNReview to a login by joining its employee id to the user's refId and matching
	 * the user name exactly.
	 */
	public ECNReviewVO getECNControlByBizBoxUserNumber(
			String bizboxUserName) throws DBAccessException {
		final String hql = "select pa from ECNReview as pa, BizboxUser as user where pa.employeeId=user.refId and user.userName = :BIZBOXUSERNAME";
		final HashMap map = new HashMap();
        map.put("BIZBOXUSERNAME", bizboxUserName);

        // Requests a single row from index 0; null is returned when nothing matches.
        final List poList = query(hql, map, 0, 1);

        if ((poList == null) || (poList.size() == 0)) {
            return null;
        }

        final ECNReview po = (ECNReview) poList.get(0);
        return (ECNReviewVO)PVFactory.getInstance().getVO(po);
	}

	/**
	 * Matches the userName stored on ECNReview itself rather than going through the user table,
	 * taking the first of at most one row, or null.
	 */
	public ECNReviewVO getECNControlByUserName(
			String userName) throws DBAccessException {
		final String hql = "from ECNReview where userName = :BIZBOXUSERNAME";
		final HashMap map = new HashMap();
        map.put("BIZBOXUSERNAME", userName);
        final List poList = findECNControl(hql, map, 0, 1);
        if (poList != null && poList.size() > 0) {
			return (ECNReviewVO) poList.get(0);
		}
        return null;
	}

	/**
	 * True when an ECNReview already exists for the employee id.
	 */
	public boolean isECNControlRecorded(String employeeId)
			throws DBAccessException {
		final String hql = "select count(*) from ECNReview where employeeId = :EMPLOYEEID";
		final HashMap map = new HashMap();
		map.put("EMPLOYEEID", employeeId);
        return isExist(hql, map);
	}

	/**
	 * Prefix search on user name, so jo matches both jo and john; page it with the count below.
	 */
	public Collection<ECNReviewVO> findECNControlByUserName(String userNameLike, int firstIndex, int maxLength)
			throws DBAccessException {
		final String hql = "from ECNReview where userName like :USERNAMELIKE";
		final HashMap map = new HashMap();
		map.put("USERNAMELIKE", userNameLike + "%");
		return findECNControl(hql, map, firstIndex, maxLength);
	}


	public int getECNControlCountByUserName(String userNameLike)
			throws DBAccessException {
		final String hql = "select count(*) from ECNReview where userName like :USERNAMELIKE";
		final HashMap map = new HashMap();
		map.put("USERNAMELIKE", userNameLike + "%");
		return getCount(hql, map);
	}

	/**
	 * Added with the employee id as key, and the stored form is returned as a value object.
	 */
	public ECNReviewVO addECNControl(ECNReviewVO vo) throws DBAccessException {
		final ECNReview po = (ECNReview)PVFactory.getInstance().getPO(vo);
		final ECNReview result = (ECNReview)add(po, po.getEmployeeId());
		return (ECNReviewVO)PVFactory.getInstance().getVO(result);
	}

	public void updateECNControl(ECNReviewVO vo) throws DBAccessException {
		final ECNReview po = (ECNReview) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	public void deleteECNControl(String employeeId) throws DBAccessException {
		deletePO(ECNReview.class, employeeId);
	}

	/**
	 * True when this part and source has a change still in progress, that is NOT APPROVED, OPEN or
	 * HOLD.
	 */
	public boolean isECNByPartPkExist(PartPK partPk, String partFrom) throws DBAccessException {
		final String hql = "select count(*) from EngineeringChange where partNumber = :PN and partType = :PT "
				+ " and partFrom = :PF and status in (:STATUS)";
		final HashMap map = new HashMap();
		map.put("PN", partPk.getPartNumber());
		map.put("PT", partPk.getPartType());
		map.put("PF", partFrom);
		// The array supplies the three status values to the IN list.
		map.put("STATUS", new String[] { "NOT APPROVED", "OPEN", "HOLD" });
		return isExist(hql, map);
	}

	/**
	 * Status is a prefix match, and ALL or blank turns it off, as in getEcnCount.
	 */
	public int getEngineeringChangesCountByStatus(boolean isMECN,
			String status) throws DBAccessException {
		final String ecNumberPrefix = isMECN ? "MEC" : "EC";
		return getEcnCount(ecNumberPrefix, null, null, null, null, status, false, isMECN,
				null, null, null);
	}

	/**
	 * Same status rule as the count above: a prefix match, turned off by blank or ALL.
	 */
	public Collection<EngineeringChangeListResult> findEngineeringChangeByStatus(
			String status, String languageCode, boolean isMECN, int firstIndex, int maxLength)
			throws DBAccessException {
		final String ecNumberPrefix = isMECN ? "MEC" : "EC";
		return this.findEcn(ecNumberPrefix, null, null, status, languageCode,
				false, isMECN, null, null, null, firstIndex, maxLength);
	}
	
	/**
	 * Lists inventory-part changes for disposition. Each row joins the change to its Part and
	 * PartInventory records. Then, for every row, three further native queries look up an open
	 * sales order, work order and purchase order for that part, so a page of n changes runs 3n
	 * extra queries.
	 */
	public Collection<EngineeringChangeDisposeListResult> findDisposeEcn(
			final String ecNumberLike, final String partNumber, final String partType, final String status, final String disposeStatus, 
			final String dateType, final java.util.Date dateFrom, final java.util.Date dateTo, final int firstIndex, final int maxLength)
			throws DBAccessException {
		final List result = new ArrayList();
		// Columns 0 to 30 map by position onto the item[n] reads below. Joining Part and
		// PartInventory keeps only changes whose part has both records, which is why partFrom is
		// set to INVENTORY on every row.
		String hql = "select ec.engineeringChangeNumber, ec.partNumber, ps.description, ec.status, ec.oldRev, ec.newRev, ec.refDoc1, ec.refDoc2, " +
				"ec.originator, ec.approved, ec.lastUser, ec.engineeringChangeDate, ec.dueDate, ec.lastChangeDate, ec.description, ec.inventoryAction, " +
				"ec.onorderAction, ps.drawing, ps.bill, ps.wi, ps.saleable, pt.onDemandQty" +
				",ec.partType,ec.check,ec.checkComment,ec.inventoryUseAsIs,ec.inventoryModify,ec.inventoryScrap,ec.onorderUseAsIs,ec.onorderModify,ec.onorderScrap "+
				"from EngineeringChange ec,  Part ps, PartInventory pt "+
				"where ps.pk.partNumber = ec.partNumber " +
				" and ps.pk.partType = ec.partType " +
				" and pt.pk.partNumber = ps.pk.partNumber " +
				"and pt.pk.partType = ps.pk.partType ";
		final HashMap map = new HashMap();
		// ECN number and part number are trimmed prefix filters, while part type is an exact
		// match.
		if(ecNumberLike != null && !ecNumberLike.trim().equals("")) {
			hql += " and ec.engineeringChangeNumber like :ECN ";
			map.put("ECN", ecNumberLike.trim() + "%");
		}
		
		if(partNumber != null && !partNumber.trim().equalsIgnoreCase("")) {
			hql += " and ec.partNumber like :PN ";
			map.put("PN", partNumber.trim() + "%");
		}
		if(partType != null && !partType.trim().equalsIgnoreCase("")) {
			hql += " and ec.partType = :PTYPE ";
			map.put("PTYPE", partType.trim());
		}
		// Here a given status must match exactly; null, blank or ALL means the two in-progress
		// states, NOT APPROVED and OPEN.
		if ((status != null) && !status.trim().equals("")
				&& !status.trim().equalsIgnoreCase("all")) {
			hql += " and ec.status = :STATUS ";
			map.put("STATUS", status.trim());				
		}else{
			hql += " and (ec.status = 'NOT APPROVED' OR ec.status = 'OPEN')";
		}
		// Only DISTRIBUTE, in any case, selects checked changes. Any other value, null included,
		// selects unchecked ones, so the check filter is always applied.
		if ((disposeStatus != null) && !disposeStatus.trim().equals("")
				&& disposeStatus.trim().equalsIgnoreCase("DISTRIBUTE")) {
			hql += " and ec.check = :DISPOSESTATUS ";
			map.put("DISPOSESTATUS", true);				
		} else {
			hql += " and ec.check = :DISPOSESTATUS";
			map.put("DISPOSESTATUS", false);
		}
		// Same date filter as findEcn: CREATE DATE uses the creation date, anything else uses the
		// due date, and both bounds are inclusive.
		if (dateType != null && !"".equals(dateType)) {
			if ("CREATE DATE".equals(dateType)) {
				if (dateFrom != null && !"".equals(dateFrom)) {
					hql += " and ec.engineeringChangeDate >= :DATEFROM";
					map.put("DATEFROM", dateFrom);
				}
				if (dateTo != null && !"".equals(dateTo)) {
					hql += " and ec.engineeringChangeDate <= :DATETO";
					map.put("DATETO", dateTo);
				}
			} else {
				if (dateFrom != null && !"".equals(dateFrom)) {
					hql += " and ec.dueDate >= :DATEFROM";
					map.put("DATEFROM", dateFrom);
				}
				if (dateTo != null && !"".equals(dateTo)) {
					hql += " and ec.dueDate <= :DATETO";
					map.put("DATETO", dateTo);
				}
			}
		}
		// Newest ECN numbers first, in descending string order.
		hql += " order by ec.engineeringChangeNumber DESC ";	
		
		final List disposeList = query(hql, map, firstIndex, maxLength);
		if ((disposeList == null) || (disposeList.size() == 0))
			return result;

		final Iterator iter = disposeList.iterator();
		while (iter.hasNext()) {
			final Object[] item = (Object[]) iter.next();
			final String ecn = (String) item[0];
			final String pn = (String) item[1];
			final String partDescription = (String) item[2];
			final String ecStatus = (String) item[3];
			final String oldRev = (String) item[4];
			final String newRev = (String) item[5];
			final String refDoc1 = (String) item[6];
			final String refDoc2 = (String) item[7];
			final String originator = (String) item[8];
			final String ecApproved = (String) item[9];
			final String lastUser = (String) item[10];
			final java.util.Date ecnDate = (java.util.Date) item[11];
			final java.util.Date dueDate = (java.util.Date) item[12];
			final java.util.Date ecLastChangeDate = (java.util.Date) item[13];
			final String ecDescription = (String) item[14];
			final String inventoryAction = (String) item[15];
			final String onorderAction = (String) item[16];
			final String psDrawing = (String) item[17];
			final String psBom = (String) item[18];
			final String psWi = (String) item[19];
			final String saleable = (String) item[20];
			final BigDecimal onDemandQty = (BigDecimal) item[21];
			final String pa = (String) item[22];
			final Boolean ecnCheck = (Boolean) item[23];
			final String checkComment = (String) item[24];
			final String inventoryUseAsIs = (String) item[25];
			final String inventoryModify = (String) item[26];
			final String inventoryScrap = (String) item[27];
			final String onorderUseAsIs = (String) item[28];
			final String onorderModify = (String) item[29];
			final String onorderScrap = (String) item[30];
			final PartPK itemPartPk = new PartPK(pn, pa);
			final EngineeringChangeDisposeListResult itemResult = new EngineeringChangeDisposeListResult();
			itemResult.setEcn(ecn);
			itemResult.setPartPk(itemPartPk);
			// Every row comes through the Part table join.
			itemResult.setPartFrom("INVENTORY");
			itemResult.setPtDescription(partDescription);
			itemResult.setStatus(ecStatus);
			itemResult.setOldRev(oldRev);
			itemResult.setNewRev(newRev);
			itemResult.setRefDoc1(refDoc1);
			itemResult.setRefDoc2(refDoc2);
			itemResult.setOriginator(originator);
			itemResult.setApproved(ecApproved);
			itemResult.setLUser(lastUser);
			itemResult.setCreateDate(ecnDate);
			itemResult.setDueDate(dueDate);
			itemResult.setLastChangedDate(ecLastChangeDate);
			itemResult.setEcDescription(ecDescription);
			itemResult.setActionInventory(inventoryAction);
			itemResult.setActionOnorder(onorderAction);
			itemResult.setDwg(psDrawing);
			itemResult.setBom(psBom);
			itemResult.setWi(psWi);
			itemResult.setSaleable(saleable);
			itemResult.setOnDemand(onDemandQty);
			itemResult.setChecked(ecnCheck);
			itemResult.setComment(checkComment);
			// The six action flags override the stored action text in order, so a later non-empty
			// flag wins. With use-as-is and scrap both set, the inventory action ends as SCRAP;
			// with none set, the inventoryAction column stands. The on-order flags work the same
			// way.
			if (inventoryUseAsIs != null && !inventoryUseAsIs.equals("")) {
				itemResult.setActionInventory("USE");
			}
			if (inventoryModify != null && !inventoryModify.equals("")) {
				itemResult.setActionInventory("MODIFY");
			}
			if (inventoryScrap != null && !inventoryScrap.equals("")) {
				itemResult.setActionInventory("SCRAP");
			}
			if (onorderUseAsIs != null && !onorderUseAsIs.equals("")) {
				itemResult.setActionOnorder("USE");
			}
			if (onorderModify != null && !onorderModify.equals("")) {
				itemResult.setActionOnorder("MODIFY");
			}
			if (onorderScrap != null && !onorderScrap.equals("")) {
				itemResult.setActionOnorder("SCRAP");
			}
	        // Native SQL: open lines on open sales orders for this part, ordered by delivery date.
	        String sqlso="select soi.so, soi.delivery, so.LDATE from so, soi where soi.pn = :PN "
	        	+ " and soi.pa = :PA and soi.so = so.so and so.status='OPEN' and soi.status = 'OPEN' order by soi.delivery";
			// The main query has already run, so its parameters are cleared and the map is
			// refilled with just PN and PA, which the sales, work and purchase order queries all
			// bind.
			map.clear();
			map.put("PN", pn);
			map.put("PA", pa);
			// The arguments 0 and 1 request a single row, and only that first row is read.
			List soResult = queryWithSqlWithOutOrderBy(sqlso,map,null,0,1);
			String so="";
			// An empty order number means no order was found. The dates start as the current time,
			// and the comparison below only reads them when both orders exist.
			java.util.Date soOriginal=new java.util.Date();
			java.util.Date soLDate=new java.util.Date();
			if(soResult!=null && soResult.size()>0){
				Object[] soResultItem=(Object[])soResult.iterator().next();
				so=(String)soResultItem[0];
				soOriginal=(java.util.Date)soResultItem[1];
				soLDate=(java.util.Date)soResultItem[2];
			}

			// work order
			String sqlWo="select woi.wo, woi.delivery, wo.LDATE from wo, woi where woi.pn = :PN "
	        	+ "and woi.pa = :PA and woi.wo = wo.wo and wo.status='OPEN' and woi.status='OPEN' order by woi.delivery";
			// Native SQL on the work order tables with the same PN and PA, also limited to one
			// row.
			List woResult=queryWithSqlWithOutOrderBy(sqlWo, map, null, 0, 1);
			String wo="";
			java.util.Date woOriginal=new java.util.Date();
			java.util.Date woLDate=new java.util.Date();
			if(woResult!=null && woResult.size()>0){
				Object[] woResultItem=(Object[])woResult.iterator().next();
				wo=(String)woResultItem[0];
				woOriginal=(java.util.Date)woResultItem[1];
				woLDate=(java.util.Date)woResultItem[2];
			}
				
			// The earlier of the next work order and the next sales order wins. If only one
			// exists, that one is used. If both share the same delivery date, the work order is
			// used.
			if(!(wo.equalsIgnoreCase("")) && (so.equalsIgnoreCase("") || !soOriginal.before(woOriginal))){
				itemResult.setNextOpenWoSo(wo);
				itemResult.setWoSoDate(woOriginal);
				itemResult.setWoSoLastChangeDate(woLDate);
			} if(!(so.equalsIgnoreCase(""))&& (wo.equalsIgnoreCase("") || soOriginal.before(woOriginal))){
				itemResult.setNextOpenWoSo(so);
				itemResult.setWoSoDate(soOriginal);
				itemResult.setWoSoLastChangeDate(soLDate);			
				
			}
			// next open PO
			String sqlPo="select poi.po, poi.delivery, po.LDATE from po, poi where poi.pn= :PN and poi.pa = :PA " +
			"and poi.po = po.po and po.status ='OPEN' order by poi.delivery";
			List poResult=queryWithSqlWithOutOrderBy(sqlPo, map, null, 0, 1);
			if(poResult!=null &&poResult.size()>0){
				Object [] poResultItem=(Object[])poResult.iterator().next();
				String po=(String)poResultItem[0];
				java.util.Date delivery=(java.util.Date)poResultItem[1];
				java.util.Date poLDate=(java.util.Date)poResultItem[2];
				itemResult.setNextOpenPo(po);
				itemResult.setPoShipDate(delivery);
				itemResult.setPoLastChangedDate(poLDate);
			}
			result.add(itemResult);
		}
		return result;
	}
	
	/**
	 * Count twin of findDisposeEcn: the same joins, exact status or the NOT APPROVED and OPEN
	 * default, the check filter chosen by DISTRIBUTE, and the date range, without the per-row
	 * order lookups.
	 */
	public int getDisposeEcnCount(String ecNumberLike, String partNumber,
			String partType, String status, String disposeStatus,
			final String dateType, final java.util.Date dateFrom, final java.util.Date dateTo)
			throws DBAccessException {
		// Joins Part and PartInventory exactly as the list does, so changes without both records
		// are not counted.
		String hql = "select count(*) " + " from EngineeringChange ec, Part ps, PartInventory pt "
			+"where ps.pk.partNumber = ec.partNumber " +
					" and ps.pk.partType = ec.partType " +
					" and pt.pk.partNumber = ps.pk.partNumber " +
					"and pt.pk.partType = ps.pk.partType ";
		final HashMap map = new HashMap();
		if(ecNumberLike != null && !ecNumberLike.trim().equals("")) {
			hql += " and ec.engineeringChangeNumber like :ECN ";
			map.put("ECN", ecNumberLike.trim() + "%");
		}
		
		if(partNumber != null && !partNumber.trim().equalsIgnoreCase("")) {
			hql += " and ec.partNumber like :PN ";
			map.put("PN", partNumber.trim() + "%");
		}
		if(partType != null && !partType.trim().equalsIgnoreCase("")) {
			hql += " and ec.partType = :PTYPE ";
			map.put("PTYPE", partType.trim());
		}
		if ((status != null) && !status.trim().equals("")
				&& !status.trim().equalsIgnoreCase("all")) {
			hql += " and ec.status = :STATUS ";
			map.put("STATUS", status.trim());				
		}else{
			hql += " and (ec.status = 'NOT APPROVED' OR ec.status = 'OPEN')";
		}
		// As in the list, anything other than DISTRIBUTE counts unchecked changes.
		if ((disposeStatus != null) && !disposeStatus.trim().equals("")
				&& disposeStatus.trim().equalsIgnoreCase("DISTRIBUTE")) {
			hql += " and ec.check = :DISPOSESTATUS ";
			map.put("DISPOSESTATUS", true);				
		} else {
			hql += " and ec.check = :DISPOSESTATUS";
			map.put("DISPOSESTATUS", false);
		}
		if (dateType != null && !"".equals(dateType)) {
			if ("CREATE DATE".equals(dateType)) {
				if (dateFrom != null && !"".equals(dateFrom)) {
					hql += " and ec.engineeringChangeDate >= :DATEFROM";
					map.put("DATEFROM", dateFrom);
				}
				if (dateTo != null && !"".equals(dateTo)) {
					hql += " and ec.engineeringChangeDate <= :DATETO";
					map.put("DATETO", dateTo);
				}
			} else {
				if (dateFrom != null && !"".equals(dateFrom)) {
					hql += " and ec.dueDate >= :DATEFROM";
					map.put("DATEFROM", dateFrom);
				}
				if (dateTo != null && !"".equals(dateTo)) {
					hql += " and ec.dueDate <= :DATETO";
					map.put("DATETO", dateTo);
				}
			}
		}
		return getCount(hql, map);
	}
}
