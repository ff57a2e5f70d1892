/*
 * Stores, looks up, searches and counts CorrectiveActionRequest records through BaseDao, turning
 * each value object into a persistent object with PVFactory before writing and back into value
 * objects after reading. Every search and count wrapper passes null for the criteria it does not
 * use. Each then lands in one of two private builders that append the same optional HQL filters,
 * one returning a page of value objects and the other a row count. A caller paging through results
 * can pair the matching find and count wrappers, because both build identical conditions.
 */
package bb.access.dao;

import bb.access.po.CorrectiveActionRequest;
import bb.access.po.PVFactory;
import bb.common.CorrectiveActionRequestVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CarDao extends BaseDao {
	public CarDao(BB2Account account) {
		super(account);
	}

	/**
	 * The key given to add is the record's own carNumber, and the value object returned is built
	 * from the object add hands back, not from the argument.
	 */
	public CorrectiveActionRequestVO addCar(CorrectiveActionRequestVO objVO) throws DBAccessException {
		CorrectiveActionRequest objPO = (CorrectiveActionRequest) PVFactory.getInstance().getPO(objVO);
		objPO = (CorrectiveActionRequest) add(objPO, objPO.getCarNumber());
		return (CorrectiveActionRequestVO) PVFactory.getInstance().getVO(objPO);
	}

	public void deleteCar(CorrectiveActionRequestVO objVO) throws DBAccessException {
		CorrectiveActionRequest objPO = (CorrectiveActionRequest) PVFactory.getInstance().getPO(objVO);
		this.delete(objPO);
	}

	public void updateCar(CorrectiveActionRequestVO objVO) throws DBAccessException {
		CorrectiveActionRequest objPO = (CorrectiveActionRequest) PVFactory.getInstance().getPO(objVO);
		update(objPO);
	}

	/**
	 * Returns a carNumber starting with "CAR" plus the current two-digit year, taken from a list
	 * sorted descending; the sort compares the strings character by character, not as numbers.
	 */
	public String getMaxCarNumber() throws DBAccessException {
		// The year 2024 becomes "2024", and substring(2, 4) keeps "24".
		String currentYY = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2, 4);
		String query = "select car.carNumber from CorrectiveActionRequest car "
				+ " where car.carNumber like :CAR "
				+ " order by car.carNumber DESC";
		HashMap map = new HashMap();
		// For 2024 the pattern is "CAR24%", which matches every number issued that year.
		map.put("CAR", "CAR" + currentYY + "%");
		return (String) queryObject(query, map);
	}

	/**
	 * Counts exact matches of carNumber and leaves the true/false decision to BaseDao.isExist.
	 */
	public boolean isCarExistChecker(String carNumber) throws DBAccessException {
		String query = "select count(*) from CorrectiveActionRequest par "
				+ " where par.carNumber = :CARNUMBER ";
		HashMap map = new HashMap();
		map.put("CARNUMBER", carNumber);
		return isExist(query, map);
	}

	/**
	 * Calls the public six-argument overload, which fills in a null status, so no filter is
	 * applied.
	 */
	public int getAllCarsCount() throws DBAccessException {
		return getCarsCount(null, null, null, null, null, null);
	}

	public CorrectiveActionRequestVO findCarByPk(String pk)
		throws DBAccessException {
		return (CorrectiveActionRequestVO) findByPk(CorrectiveActionRequest.class, pk);
	}

	public List findCarsByPn(String pn, String pa, int firstIndex, int maxLength)
		throws DBAccessException {
		return findCars(null, pn, pa, null, null, null, null, firstIndex, maxLength);
	}

	public int getCarsCountByPn(String pn, String pa)
		throws DBAccessException {
		return getCarsCount(null, pn, pa, null, null, null, null);
	}

	/**
	 * Passes status "OPEN" and today as toDate, so only open records entered up to now are
	 * returned.
	 */
	public List findCarsByPastDue(int firstIndex, int maxLength)
		throws DBAccessException {
		return findCars(null, null, null, null, "OPEN", null, new Date(), firstIndex, maxLength);
	}

	public int getCarsCountByPastDue()
		throws DBAccessException {
		return getCarsCount(null, null, null, null, "OPEN", null, new Date());
	}

	public List findCarsByStatus(String status, int firstIndex, int maxLength)
		throws DBAccessException {
		return findCars(null, null, null, null, status, null, null, firstIndex, maxLength);
	}


	public int getCarsCountByStatus(String status)
		throws DBAccessException {
		return getCarsCount(null, null, null, null, status, null, null);
	}

	/**
	 * Public overloads without a status argument; they forward to the private versions with status
	 * null.
	 */
	public List findCars(String carNumber, String pn, String pa, String id, Date fromDate, Date toDate, int firstIndex, int maxLength)
		throws DBAccessException {
			return findCars(carNumber, pn, pa, id, null,fromDate, toDate, firstIndex, maxLength);
		}

	public int getCarsCount(String carNumber, String pn, String pa, String id, Date fromDate, Date toDate)
		throws DBAccessException {
			return getCarsCount(carNumber, pn, pa, id, null,fromDate, toDate);
		}

	public Collection findAllCars(int firstIndex, int maxLength)
		throws DBAccessException {
			return findCars(null, null, null, null, null, null, null, firstIndex, maxLength);
		}

	/**
	 * Each criterion is optional; null or whitespace-only strings and null dates add no condition.
	 * For pa and status, "ALL" in any case also adds no condition.
	 */
	private List findCars(String carNumber, String pn, String pa, String id, String status, Date fromDate, Date toDate, int firstIndex, int maxLength)
		throws DBAccessException {
			// "where 1=1" lets every filter below begin with " and ", whatever combination is
			// present.
			String query = "from CorrectiveActionRequest where 1=1";
			HashMap map = new HashMap();
			// carNumber, pn and id match as prefixes: pn "AB " becomes the pattern "AB%".
			if (carNumber != null && !carNumber.trim().equals("")) {
				query += " and carNumber like :CARNUMBER";
				map.put("CARNUMBER", carNumber.trim() + "%");
			}
			if (pn != null && !pn.trim().equals("")) {
				query += " and partNumber like :PN";
				map.put("PN", pn.trim() + "%");
			}
			// pa and status are compared exactly after trimming, with no wildcard added.
			if (pa != null && !pa.trim().equals("") && !pa.trim().equalsIgnoreCase("ALL")) {
				query += " and partType = :PA";
				map.put("PA", pa.trim());
			}
			if (fromDate != null) {
				query += " and dateEntered >= :FDATE";
				// The dates are converted through their millisecond values to java.sql.Date and
				// are inclusive at both ends.
				java.sql.Date fDate = new java.sql.Date(fromDate.getTime());
				map.put("FDATE", fDate);
			}
			if (toDate != null) {
				query += " and dateEntered <= :TDATE";
				java.sql.Date tDate = new java.sql.Date(toDate.getTime());
				map.put("TDATE", tDate);
			}
			// id is not trimmed before "%" is added, so any surrounding spaces stay in the
			// pattern.
			if (id != null && !id.trim().equals("")) {
				query += " and departmentId like :ID ";
				map.put("ID", id + "%");
			}
			if (status != null && !status.trim().equals("")
					&& !status.trim().equalsIgnoreCase("ALL")) {
				query += " and status = :STATUS ";
				map.put("STATUS", status.trim());
			}
			return PVFactory.getInstance().getVOList(
					query(query, map, firstIndex, maxLength));
		}

	/**
	 * Must add the same conditions as findCars so that counts agree with the pages listed, but it
	 * returns getCount's result instead of rows.
	 */
	private int getCarsCount(String carNumber, String pn, String pa, String id, String status, Date fromDate, Date toDate)
		throws DBAccessException {
			String query = "select count(*) from CorrectiveActionRequest where 1=1";
			HashMap map = new HashMap();
			if (carNumber != null && !carNumber.trim().equals("")) {
				query += " and carNumber like :CARNUMBER";
				map.put("CARNUMBER", carNumber.trim() + "%");
			}
			if (pn != null && !pn.trim().equals("")) {
				query += " and partNumber like :PN";
				map.put("PN", pn.trim() + "%");
			}
			if (pa != null && !pa.trim().equals("") && !pa.trim().equalsIgnoreCase("ALL")) {
				query += " and partType = :PA";
				map.put("PA", pa.trim());
			}
			if (fromDate != null) {
				query += " and dateEntered >= :FDATE";
				java.sql.Date fDate = new java.sql.Date(fromDate.getTime());
				map.put("FDATE", fDate);
			}
			if (toDate != null) {
				query += " and dateEntered <= :TDATE";
				java.sql.Date tDate = new java.sql.Date(toDate.getTime());
				map.put("TDATE", tDate);
			}
			if (id != null && !id.trim().equals("")) {
				query += " and departmentId like :ID ";
				map.put("ID", id + "%");
			}
			if (status != null && !status.trim().equals("")
					&& !status.trim().equalsIgnoreCase("ALL")) {
				query += " and status = :STATUS ";
				map.put("STATUS", status.trim());
			}
			return getCount(query, map);
		}

}
