package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.ToolCalibration;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ToolCalibrateListResult;
import bb.common.ToolCalibrationVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Data access for tool calibration records. The list and count queries join each calibration to
 * its Tool on part number and part type.
 */
public class CalibrationDao extends BaseDao {

	public CalibrationDao(BB2Account bb2Account) {
		super(bb2Account);
	}

	/**
	 * Add a calibration record into database
	 * 
	 * @param calibrationVO
	 * @return
	 * @throws DBAccessException
	 */
	public ToolCalibrationVO addCalibration(ToolCalibrationVO calibrationVO)
			throws DBAccessException {
		ToolCalibration calibrationPO = (ToolCalibration) PVFactory
				.getInstance().getPO(calibrationVO);
		// A null key is passed, so the key is not taken from the PO here, unlike BugDao.
		ToolCalibration result = (ToolCalibration) add(calibrationPO, null);
		return (ToolCalibrationVO) PVFactory.getInstance().getVO(result);
	}

	/**
	 * 
	 * @param calibrationPO
	 * @return
	 * @throws DBAccessException
	 */
	public ToolCalibrationVO addCalibration(ToolCalibration calibrationPO)
			throws DBAccessException {
		// This overload takes an already-built PO and skips the VO-to-PO conversion.
		ToolCalibration result = (ToolCalibration) add(calibrationPO, null);
		return (ToolCalibrationVO) PVFactory.getInstance().getVO(result);
	}

	/**
	 * Delete an assigned calibration record from database
	 * 
	 * @param calibrationVO
	 * @throws DBAccessException
	 */
	public void deleteCalibration(ToolCalibrationVO calibrationVO)
			throws DBAccessException {
		ToolCalibration calibrationPO = (ToolCalibration) PVFactory
				.getInstance().getPO(calibrationVO);
		delete(calibrationPO);
	}

	/**
	 * Update an calibration record to database
	 * 
	 * @param calibrationVO
	 * @throws DBAccessException
	 */
	public void updateToolCalibration(ToolCalibrationVO calibrationVO)
			throws DBAccessException {
		ToolCalibration calibrationPO = (ToolCalibration) PVFactory
				.getInstance().getPO(calibrationVO);
		update(calibrationPO);
	}

	/**
	 * find a list of calibration records with page config
	 * 
	 * @param pk
	 * @param assignToLike
	 * @param inspectedByLike
	 * @param locationLike
	 * @param fromDate
	 * @param toDate
	 * @param isLast
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	private List findCalibrations(PartPK pk, String assignToLike,
			String inspectedByLike, String locationLike, Date fromDate,
			Date toDate, boolean isLast, int firstIndex, int maxLength)
			throws DBAccessException {

		HashMap paramMap = new HashMap();
		// Each result row is an Object[] of 18 columns in this exact select order, read by index
		// below. Adding or moving a column here means changing the unpacking loop too.
		String hql = "select tc.partNumber,  tc.partType,  tc.ii,  tc.location,  tc.assignedTo,  tc.serialNumber,  tc.manufacturerName,  tc.modelNumber,  tc.status,  tc.previousInspection,  tc.lastInspection,  tc.inspectedBy,  tc.nextInspection,  tc.inspectionPeriod,  tc.inspectionPeriodUnit,  tc.certificationNumber,  tc.comment,  tm.description  from ToolCalibration tc, Tool tm  where tm.pk.partNumber = tc.partNumber  and tm.pk.partType = tc.partType ";

		// A null pk adds no part filter at all.
		if (pk != null) {
			if (pk.getPartNumber() != null
					&& (!pk.getPartNumber().trim().equals(""))) {
				// The part number is upper-cased and matched as a prefix, so "ab1" matches stored
				// "AB123".
				paramMap.put("PARTNUMBER", pk.getPartNumber().toUpperCase()
						+ "%");
				hql += " and tc.partNumber like :PARTNUMBER";
			}
			// A blank part type, or "ALL" in any case, adds no type filter. Any other value is
			// upper-cased and must match exactly.
			if (pk.getPartType() != null
					&& (!pk.getPartType().trim().equals(""))
					&& (!pk.getPartType().trim().equalsIgnoreCase("ALL"))) {
				paramMap.put("PARTTYPE", pk.getPartType().toUpperCase());
				hql += " and tc.partType = :PARTTYPE";
			}
		}

		if (assignToLike != null && (!assignToLike.trim().equals(""))) {
			// The assignee, inspector and location filters are prefix matches and keep the
			// argument's case as given.
			paramMap.put("ASSIGNTO", assignToLike + "%");
			hql += " and tc.assignedTo like :ASSIGNTO";
		}
		if (inspectedByLike != null && (!inspectedByLike.trim().equals(""))) {
			paramMap.put("INSPECTEDBY", inspectedByLike + "%");
			hql += " and tc.inspectedBy like :INSPECTEDBY";
		}
		if (locationLike != null && (!locationLike.trim().equals(""))) {
			paramMap.put("LOCATION", locationLike + "%");
			hql += " and tc.location like :LOCATION";
		}
		// isLast selects which column the date range applies to: lastInspection when true,
		// nextInspection when false. In both cases the range includes both ends.
		if (isLast) {
			if (fromDate != null && toDate == null) {
				// These dates are written into the query text in java.sql.Date form, yyyy-mm-dd,
				// and are not bound as parameters the way the other filters are.
				hql += " and tc.lastInspection >= '"
						+ new java.sql.Date(fromDate.getTime()) + "'";
			} else if (toDate != null && fromDate == null) {
				hql += " and tc.lastInspection <= '"
						+ new java.sql.Date(toDate.getTime()) + "'";
			} else if (toDate != null && fromDate != null) {
				hql += " and tc.lastInspection between '"
						+ new java.sql.Date(fromDate.getTime()) + "' and  '"
						+ new java.sql.Date(toDate.getTime()) + "'";
			}
		} else {
			if (fromDate != null && toDate == null) {
				hql += " and tc.nextInspection >= '"
						+ new java.sql.Date(fromDate.getTime()) + "'";
			} else if (toDate != null && fromDate == null) {
				hql += " and tc.nextInspection <= '"
						+ new java.sql.Date(toDate.getTime()) + "'";
			} else if (fromDate != null && toDate != null) {
				hql += " and tc.nextInspection between '"
						+ new java.sql.Date(fromDate.getTime()) + "' and  '"
						+ new java.sql.Date(toDate.getTime()) + "'";
			}

		}

		// Sorted by part number, then by ii within each part.
		hql += " order by tc.partNumber, tc.ii asc ";

		List poList = query(hql, paramMap, firstIndex, maxLength);
		List result = new ArrayList();
		// An empty or null result gives back a new empty list, never null.
		if (poList == null || poList.size() == 0) {
			return result;
		}
		Iterator iter = poList.iterator();
		while (iter.hasNext()) {
			Object[] item = (Object[]) iter.next();
			String pn = (String) item[0];
			String pa = (String) item[1];
			// ii is read as a Long, so the mapped type of that column must be Long or this cast
			// fails.
			Long ii = (Long) item[2];
			String locate = (String) item[3];
			String assignedto = (String) item[4];
			String sn = (String) item[5];
			String mfgName = (String) item[6];
			String model = (String) item[7];
			String status = (String) item[8];
			Date preInspection = (Date) item[9];
			Date lastInspection = (Date) item[10];
			String inpectBy = (String) item[11];
			Date nextInspect = (Date) item[12];
			String inspectionPeriod = (String) item[13];
			String inspectionUnit = (String) item[14];
			String certificationNumber = (String) item[15];
			String comments = (String) item[16];
			// Column 17 is the tool description, which comes from the joined Tool, not from the
			// calibration record.
			String descript = (String) item[17];
			ToolCalibrateListResult resultItem = new ToolCalibrateListResult();
			resultItem.setIi(ii);
			resultItem.setPartNumber(pn);
			resultItem.setPartType(pa);
			resultItem.setLocation(locate);
			resultItem.setAssignedTo(assignedto);
			resultItem.setSerialNumber(sn);
			resultItem.setManufacturerName(mfgName);
			resultItem.setModelNumber(model);
			resultItem.setStatus(status);
			resultItem.setPreviousInspection(preInspection);
			resultItem.setLastInspection(lastInspection);
			resultItem.setInspectedBy(inpectBy);
			resultItem.setNextInspection(nextInspect);
			resultItem.setInspectionPeriod(inspectionPeriod);
			resultItem.setInspectionPeriodUnit(inspectionUnit);
			resultItem.setCertificationNumber(certificationNumber);
			resultItem.setComment(comments);
			resultItem.setToolDescription(descript);
			result.add(resultItem);
		}
		return result;
	}

	/**
	 * Must build the same join and filters as findCalibrations so the count matches the paged
	 * list. Change both methods together.
	 */
	private int getCalibrationsCount(PartPK pk, String assignToLike,
			String inspectedByLike, String locationLike, Date fromDate,
			Date toDate, boolean isLast) throws DBAccessException {
		String hql = "select count(*)  from ToolCalibration tc, Tool tm  where tm.pk.partNumber = tc.partNumber  and tm.pk.partType = tc.partType ";
		HashMap paramMap = new HashMap();
		if (pk != null) {
			if (pk.getPartNumber() != null
					&& (!pk.getPartNumber().trim().equals(""))) {
				paramMap.put("PARTNUMBER", pk.getPartNumber().toUpperCase()
						+ "%");
				hql += " and tc.partNumber like :PARTNUMBER";
			}
			if (pk.getPartType() != null
					&& (!pk.getPartType().trim().equals(""))
					&& (!pk.getPartType().trim().equalsIgnoreCase("ALL"))) {
				paramMap.put("PARTTYPE", pk.getPartType().toUpperCase());
				hql += " and tc.partType = :PARTTYPE";
			}
		}

		if (assignToLike != null && (!assignToLike.trim().equals(""))) {
			paramMap.put("ASSIGNTO", assignToLike + "%");
			hql += " and tc.assignedTo like :ASSIGNTO";
		}
		if (inspectedByLike != null && (!inspectedByLike.trim().equals(""))) {
			paramMap.put("INSPECTEDBY", inspectedByLike + "%");
			hql += " and tc.inspectedBy like :INSPECTEDBY";
		}
		if (locationLike != null && (!locationLike.trim().equals(""))) {
			paramMap.put("LOCATION", locationLike + "%");
			hql += " and tc.location like :LOCATION";
		}
		if (isLast) {
			if (fromDate != null && toDate == null) {
				hql += " and tc.lastInspection >= '"
						+ new java.sql.Date(fromDate.getTime()) + "'";
			} else if (toDate != null && fromDate == null) {
				hql += " and tc.lastInspection <= '"
						+ new java.sql.Date(toDate.getTime()) + "'";
			} else if (toDate != null && fromDate != null) {
				hql += " and tc.lastInspection between '"
						+ new java.sql.Date(fromDate.getTime()) + "' and  '"
						+ new java.sql.Date(toDate.getTime()) + "'";
			}
		} else {
			if (fromDate != null && toDate == null) {
				hql += " and tc.nextInspection >= '"
						+ new java.sql.Date(fromDate.getTime()) + "'";
			} else if (toDate != null && fromDate == null) {
				hql += " and tc.nextInspection <= '"
						+ new java.sql.Date(toDate.getTime()) + "'";
			} else if (fromDate != null && toDate != null) {
				hql += " and tc.nextInspection between '"
						+ new java.sql.Date(fromDate.getTime()) + "' and  '"
						+ new java.sql.Date(toDate.getTime()) + "'";
			}

		}
		return getCount(hql, paramMap);
	}

	/**
	 * return all calibrations list
	 * 
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	public List findAllCalibrations(int firstIndex, int maxLength)
			throws DBAccessException {
		return findCalibrations(null, null, null, null, null, null, false,
				firstIndex, maxLength);
	}

	/**
	 * get a number of all calibration
	 * 
	 * @return
	 * @throws DBAccessException
	 */
	public int getAllCalibrationsCount() throws DBAccessException {
		return getCalibrationsCount(null, null, null, null, null, null, false);
	}

	/**
	 * find calibrations by pn(like) and part Type(Equals)
	 * 
	 * @param pn
	 * @param partType
	 * @return
	 * @throws DBAccessException
	 */
	public List findCalibrationByPart(String pn, String partType)
			throws DBAccessException {
		// Unlike findCalibrations, this query has no join and no paging, and returns VOs through
		// PVFactory.
		String hql2 = "from ToolCalibration where 1=1 ";
		HashMap params2 = new HashMap();
		if (pn != null && (!pn.trim().equals(""))) {
			// Here the part number is trimmed before upper-casing and the wildcard is added, so
			// surrounding spaces do not block the match.
			params2.put("PNLIKE", pn.trim().toUpperCase() + "%");
			hql2 += " and partNumber like :PNLIKE";
		}
		if (partType != null && (!partType.trim().equals(""))
				&& (!partType.trim().equalsIgnoreCase("ALL"))) {
			// The part type is upper-cased but not trimmed, so a padded value will not match.
			params2.put("PARTTYPE", partType.toUpperCase());
			hql2 += " and partType = :PARTTYPE ";
		}
		hql2 += " order by ii";
		return PVFactory.getInstance().getVOList(query(hql2, params2));
	}

	/**
	 * find calibration records by next inspection between today and today + day
	 * 
	 * @param day
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	public List findCalibrationsByNextInspection(int day, int firstIndex,
			int maxLength) throws DBAccessException {
		// Example: with day 30, records whose next inspection falls from today through 30 days
		// ahead are included. A negative day puts toDate before fromDate.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, day);
		// The time of day is kept in the millis, but formatting as java.sql.Date keeps only the
		// date.
		java.sql.Date fromDate = new java.sql.Date(System.currentTimeMillis());
		java.sql.Date toDate = new java.sql.Date(c.getTimeInMillis());
		return findCalibrations(null, null, null, null, fromDate, toDate,
				false, firstIndex, maxLength);
	}

	/**
	 * get calibration records count by next inspection between today and
	 * today + day
	 * 
	 * @param day
	 * @return
	 * @throws DBAccessException
	 */
	public int getCalibrationsByNextInspectionCount(int day)
			throws DBAccessException {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, day);
		java.sql.Date fromDate = new java.sql.Date(System.currentTimeMillis());
		java.sql.Date toDate = new java.sql.Date(c.getTimeInMillis());
		return getCalibrationsCount(null, null, null, null, fromDate, toDate,
				false);
	}

	/**
	 * find a list of due calibration records
	 * 
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	public List findDueCalibrations(int firstIndex, int maxLength)
			throws DBAccessException {
		// Only an upper bound is set, so any record whose next inspection is on or before today
		// counts as due, including overdue ones.
		return findCalibrations(null, null, null, null, null, new java.sql.Date(
				System.currentTimeMillis()), false, firstIndex, maxLength);
	}

	/**
	 * find a number of due calibration records
	 * 
	 * @return
	 * @throws DBAccessException
	 */
	public int getDueCalibrationsCount() throws DBAccessException {
		return getCalibrationsCount(null, null, null, null, null,
				new java.sql.Date(System.currentTimeMillis()), false);
	}

	/**
	 * find a list of calibration records by location
	 * 
	 * @param location
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	public List findCalibrationsByLocation(String location, int firstIndex,
			int maxLength) throws DBAccessException {
		return findCalibrations(null, null, null, location, null, null, false,
				firstIndex, maxLength);
	}

	/**
	 * get calibration Records Count by location
	 * 
	 * @param location
	 * @return
	 * @throws DBAccessException
	 */
	public int getCalibrationsCountByLocation(String location)
			throws DBAccessException {
		return getCalibrationsCount(null, null, null, location, null, null,
				false);
	}

	/**
	 * find a list of calibration records by InspectedBy
	 * 
	 * @param inspectedBy
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	public List findCalibrationsByInspectedBy(String inspectedBy,
			int firstIndex, int maxLength) throws DBAccessException {
		return findCalibrations(null, null, inspectedBy, null, null, null,
				false, firstIndex, maxLength);
	}

	/**
	 * get a number of calibrations by inspectedBy
	 * 
	 * @param inspectedBy
	 * @return
	 * @throws DBAccessException
	 */
	public int getCalibrationsCountByInspectedBy(String inspectedBy)
			throws DBAccessException {
		return getCalibrationsCount(null, null, inspectedBy, null, null, null,
				false);
	}

	/**
	 * get a list of calibrations by last (isLast) or next inspection date
	 * 
	 * @param fromDate
	 * @param toDate
	 * @param isLast
	 * @param pk
	 * @param assignLike
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	public List findCalibrationsByDate(Date fromDate, Date toDate,
			boolean isLast, PartPK pk, String assignLike, int firstIndex,
			int maxLength) throws DBAccessException {
		// assignLike is passed as the assignee prefix. There is no inspector or location filter
		// here.
		return findCalibrations(pk, assignLike, null, null, fromDate, toDate,
				isLast, firstIndex, maxLength);
	}

	/**
	 * get a number of calibrations by last (isLast) or next inspection date
	 * 
	 * @param fromDate
	 * @param toDate
	 * @param isLast
	 * @param pk
	 * @param assignLike
	 * @return
	 * @throws DBAccessException
	 */
	public int getCalibrationsByDateCount(Date fromDate, Date toDate,
			boolean isLast, PartPK pk, String assignLike)
			throws DBAccessException {
		int count = getCalibrationsCount(pk, assignLike, null, null, fromDate,
				toDate, isLast);
		return count;
	}

	/**
	 * find a list of calibration records by pn and partType
	 * 
	 * @param pk
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 */
	public List findToolCalibrationsByPart(PartPK pk, int firstIndex,
			int maxLength) throws DBAccessException {
		return findCalibrations(pk, null, null, null, null, null, false,
				firstIndex, maxLength);
	}

	/**
	 * get a number of calibration records by pn and partType
	 * 
	 * @param pk
	 * @return
	 */
	public int getToolCalibrationsByPartCount(PartPK pk)
			throws DBAccessException {
		int result = getCalibrationsCount(pk, null, null, null, null, null,
				false);
		return result;
	}

	/**
	 * find the calibration records by assignedTo
	 * 
	 * @param assignedTo
	 * @param firstIndex
	 * @param maxLength
	 * @return
	 * @throws DBAccessException
	 */
	public List findCalibrationsByAssignedTo(String assignedTo, int firstIndex,
			int maxLength) throws DBAccessException {
		return findCalibrations(null, assignedTo, null, null, null, null,
				false, firstIndex, maxLength);
	}

	/**
	 * get a number of calibration records by assignedTo
	 * 
	 * @param assignedTo
	 * @return
	 * @throws DBAccessException
	 */
	public int getCalibrationsByAssignedToCount(String assignedTo)
			throws DBAccessException {
		return getCalibrationsCount(null, assignedTo, null, null, null, null,
				false);
	}

	/**
	 * check whether a tool have a calibration records or not
	 * 
	 * @param pk
	 * @return
	 * @throws DBAccessException
	 */
	public boolean haveCalibrationRecords(PartPK pk) throws DBAccessException {

		HashMap p = new HashMap();
		// pk must not be null, and its fields are matched exactly, with no case change or
		// wildcard.
		p.put("PARTNUMBER", pk.getPartNumber());
		p.put("PARTTYPE", pk.getPartType());
		String hql = "select count(*) from ToolCalibration tc"
				+ "  where tc.partNumber =:PARTNUMBER and tc.partType =:PARTTYPE";
		// isExist is given a count query with exact-match parameters.
		return isExist(hql, p);
	}

	/**
	 * check if a tool with a serial number have a calibration records or not
	 * @param pk
	 * @param serialNumber
	 * @return
	 * @throws DBAccessException
	 */
	public boolean haveCalibrationRecords(PartPK pk, String serialNumber)
			throws DBAccessException {
		HashMap p = new HashMap();
		p.put("PARTNUMBER", pk.getPartNumber());
		p.put("PARTTYPE", pk.getPartType());
		// Adds an exact serial number match on top of the part key.
		p.put("SERIALNUMBER", serialNumber);
		String hql = "select count(*) from ToolCalibration tc"
				+ "  where tc.partNumber = :PARTNUMBER and tc.partType = :PARTTYPE and tc.serialNumber = :SERIALNUMBER";
		return isExist(hql, p);
	}

	/**
	 * delete all calibration records by this partNumber and PartType
	 * 
	 * @param pk
	 * @throws DBAccessException
	 */
	public void deleteAllCalibrationByPartPK(PartPK pk)
			throws DBAccessException {
		HashMap p = new HashMap();
		p.put("PARTNUMBER", pk.getPartNumber());
		p.put("PARTTYPE", pk.getPartType());
		// This delete names pn and pa as fields, while the queries above use partNumber and
		// partType. Both part-key values must be set in pk.
		String hql = "delete from ToolCalibration "
				+ " where pn = :PARTNUMBER and pa = :PARTTYPE";
		delete(hql, p);
	}
}
