/*
 * Stores, looks up, pages and counts company units and the accounts assigned to each unit, turning
 * value objects into persistent objects and back through PVFactory and passing the work to
 * BaseDao. Units form a tree through their ids: a child's id is its parent's id followed by a dot
 * and more, so prefix queries on id + ".%" reach every descendant. List and count methods build
 * the same optional filters, so a count matches the pages a caller walks through. The root unit
 * "0" is filled with every chart account the first time its accounts are read and it has none.
 */
package bb.access.dao;

import bb.access.po.CompanyUnit;
import bb.access.po.CompanyUnitAccount;
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.common.AccountsChartVO;
import bb.common.BB2DoubleString;
import bb.common.BB2Util;
import bb.common.CompanyUnitAccountPK;
import bb.common.CompanyUnitAccountVO;
import bb.common.CompanyUnitVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompanyUnitDao extends BaseDao {

	public CompanyUnitDao(BB2Account account) {
		super(account);
	}

	/**
	 * The id taken from the persistent object is passed to add as its key, and the returned object
	 * is converted back so the caller sees the stored state.
	 */
	public CompanyUnitVO addCompanyUnit(CompanyUnitVO vo)
			throws DBAccessException {
		CompanyUnit po = (CompanyUnit) PVFactory.getInstance().getPO(vo);
		CompanyUnit result = (CompanyUnit) this.add(po, po.getId());
		return (CompanyUnitVO) PVFactory.getInstance().getVO(result);
	}

	/**
	 * The value object is converted to a new persistent object and updated; the returned VO is
	 * built from that same object, not reloaded.
	 */
	public CompanyUnitVO updateCompanyUnit(CompanyUnitVO vo)
			throws DBAccessException {
		CompanyUnit po =(CompanyUnit) PVFactory.getInstance().getPO(vo);
		this.update(po);
		return (CompanyUnitVO) PVFactory.getInstance().getVO(po);
	}

	public void deleteCompanyUnit(String id) throws DBAccessException {
		this.deletePO(CompanyUnit.class, id);
	}

	public boolean isCompanyUnitExistent(String id) throws DBAccessException {
		String hql = "select count(*) from CompanyUnit where id = :ID ";
		HashMap map = new HashMap();
		map.put("ID", id);
		return this.isExist(hql, map);
	}

	public CompanyUnitVO getCompanyUnitByPk(String id)
			throws DBAccessException {
		return (CompanyUnitVO) this.findByPk(CompanyUnit.class, id);

	}

	public CompanyUnit getCompanyUnitPoByPk(String id)
			throws DBAccessException {
		return (CompanyUnit) this.findPoByPk(CompanyUnit.class, id);

	}
	public Collection<String> findAllCompanyUnitId() throws DBAccessException {
		String hql = "select distinct id from CompanyUnit";
		return this.queryWithOutOrderBy(hql);
	}

	public Collection<CompanyUnitVO> findAllCompanyUnit(int firstIndex,
			int maxLength) throws DBAccessException {
		// Passing null for every filter adds no conditions, so all units are paged in storage
		// order.
		return findCompanyUnitList(null, null, null, firstIndex, maxLength);
	}

	public int getAllCompanyUnitCount() throws DBAccessException {
		return getCompanyUnitListCount(null, null, null);
	}

	public Collection<CompanyUnit> getCompanyUnitList() throws DBAccessException {
		// Ordered by level, highest first.
		String hql = " from CompanyUnit order by level desc ";
		return this.query(hql);
	}

	/**
	 * Checks for descendants, not the unit itself: id "01" binds "01.%", which matches "01.02" and
	 * "01.02.03" but neither "01" nor "010". With an empty or null id no condition is added, so
	 * any stored unit at all makes it true.
	 */
	public boolean isParentCompanyUnit(String id) throws DBAccessException {
		String hql = " select count(*) from CompanyUnit where 1=1 ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(id)) {
			hql += " and id like :ID";
			map.put("ID", id+".%");
		}
		return this.isExist(hql, map);
	}

	/**
	 * Builds exactly the filters of findCompanyUnitList, so any change to one must be made in both
	 * or paging totals drift. A non-null id is a prefix even when empty: "" becomes "%" and
	 * matches all, and "01" matches "01", "01.02" and also "010". Blank name and type are ignored;
	 * type is compared exactly and bound untrimmed.
	 */
	public int getCompanyUnitListCount(String id, String name, String type)
			throws DBAccessException {
		String hql = "select count(*) from CompanyUnit where 1=1 ";
		HashMap map = new HashMap();

		if (id != null) {
			hql = hql + " and id like :ID ";
			map.put("ID", id.trim() + "%");
		}
		if (name != null && !name.trim().equalsIgnoreCase("")) {
			hql = hql + " and name like :NAME ";
			map.put("NAME", name.trim() + "%");
		}
		if (type != null && !type.trim().equalsIgnoreCase("")) {
			hql = hql + " and type = :TYPE ";
			map.put("TYPE", type);
		}
		return this.getCount(hql, map);

	}

	/**
	 * Only the page given by firstIndex and maxLength of the matching units is returned.
	 */
	public Collection<CompanyUnitVO> findCompanyUnitList(String id,
			String name, String type, int firstIndex, int maxLength)
			throws DBAccessException {
		String hql = " from CompanyUnit where 1=1 ";
		HashMap map = new HashMap();
		if (id != null) {
			hql = hql + " and id like :ID ";
			map.put("ID", id.trim() + "%");
		}
		if (name != null && !name.trim().equalsIgnoreCase("")) {
			hql = hql + " and name like :NAME ";
			map.put("NAME", name.trim() + "%");
		}
		if (type != null && !type.trim().equalsIgnoreCase("")) {
			hql = hql + " and type = :TYPE ";
			map.put("TYPE", type);
		}
		// Only the requested window of rows is loaded before conversion to value objects.
		Collection<CompanyUnit> col = this.query(hql, map, firstIndex, maxLength);
		return (Collection<CompanyUnitVO>) PVFactory.getInstance().getVOList(col);
	}

	public Collection<String> findSubCompanyUnitIdList(String companyUnitId)
			throws DBAccessException {
		// Selects only direct children by their parent pointer, unlike the id-prefix queries that
		// reach every descendant.
		String hql = "select id from CompanyUnit where upLevelUnitId =:ID ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(companyUnitId))
			map.put("ID", companyUnitId.trim());
		return this.query(hql, map);
	}

	public void addCompanyUnitAccountPO(CompanyUnitAccount po)
			throws DBAccessException {
		this.add(po, po.getPk());
	}

	public CompanyUnitAccountVO addCompanyUnitAccount(CompanyUnitAccountVO vo)
			throws DBAccessException {
		CompanyUnitAccount po = (CompanyUnitAccount) PVFactory.getInstance()
				.getPO(vo);
		CompanyUnitAccount result = (CompanyUnitAccount) this.add(po, po.getPk());
		return (CompanyUnitAccountVO) PVFactory.getInstance().getVO(result);
	}

	/**
	 * Each element is stored one at a time through addCompanyUnitAccount; the list passed in is
	 * returned as is, not the converted results, and null yields null.
	 */
	public Collection<CompanyUnitAccountVO> addBatchCompanyUnitAccount(
			ArrayList<CompanyUnitAccountVO> vos) throws DBAccessException {
		if (vos == null) {
			return null;
		}
		for (CompanyUnitAccountVO vo : vos) {
			this.addCompanyUnitAccount(vo);
		}
		return vos;
	}

	public void updateCompanyUnitAccountPo(CompanyUnitAccount po)
			throws DBAccessException {
		this.update(po);
	}

	public void updateCompanyUnitAccount(CompanyUnitAccountVO vo)
			throws DBAccessException {
		CompanyUnitAccount po = (CompanyUnitAccount) PVFactory.getInstance()
				.getPO(vo);
		this.update(po);
	}

	public void deleteCompanyUnitAccount(CompanyUnitAccountPK pk)
			throws DBAccessException {
		this.deletePO(CompanyUnitAccount.class, pk);
	}

	public void deleteCompanyUnitAccountByCompanyUnit(String companyUnitId)
			throws DBAccessException {
		// A bulk delete of every account row owned by the unit, matched exactly on the trimmed id,
		// so descendant units keep their rows.
		String hql = "delete from CompanyUnitAccount where pk.companyUnitId = :ID ";
		HashMap map = new HashMap();
		map.put("ID", companyUnitId.trim());

		this.delete(hql, map);
	}

	public boolean isCompanyUnitAccountByCompanyUnitExist(String companyUnitId)
			throws DBAccessException {
		String hql = "select count(*) from CompanyUnitAccount where pk.companyUnitId = :ID ";
		HashMap map = new HashMap();
		map.put("ID", companyUnitId);
		return this.isExist(hql, map);
	}
	
	/**
	 * True when any descendant of the unit holds the same account: unit "01" and account "1001"
	 * match a row ("01.05", "1001") but not ("01", "1001").
	 */
	public boolean isCompanyUnitAccountHasChild(String accountNumber,String companyUnitId) throws DBAccessException{
		String hql = "select count(*) from CompanyUnitAccount  " +
				"where pk.companyUnitId like :ID and pk.accountNumber = :ACC " ;
		HashMap map = new HashMap();
		map.put("ID", companyUnitId.trim() + ".%");
		map.put("ACC", accountNumber.trim());
		return this.isExist(hql, map);
	}

	public boolean isCompanyUnitAccountExistent(CompanyUnitAccountPK pk)
			throws DBAccessException {
		String hql = "select count(*) from CompanyUnitAccount "
				+ "where pk.companyUnitId = :ID and pk.accountNumber = :ACCOUNTNUMBER";
		HashMap map = new HashMap();
		map.put("ID", pk.getCompanyUnitId());
		map.put("ACCOUNTNUMBER", pk.getAccountNumber());

		return this.isExist(hql, map);
	}

	public CompanyUnitAccountVO getCompanyUnitAccountByPk(
			CompanyUnitAccountPK pk) throws DBAccessException {
		return (CompanyUnitAccountVO) this.findByPk(CompanyUnitAccount.class,
				pk);
	}

	/**
	 * Only the page given by firstIndex and maxLength is loaded.
	 */
	public Collection<CompanyUnitAccountVO> findAllCompanyUnitAccount(
			int firstIndex, int maxLength) throws DBAccessException {
		String hql = " from CompanyUnitAccount ";
		Collection coll = this.query(hql, null, firstIndex, maxLength);
		return (Collection<CompanyUnitAccountVO>) PVFactory.getInstance()
				.getVOList(coll);
	}

	public int getAllCompanyUnitAccountCount() throws DBAccessException {
		String hql = "select count(*) from CompanyUnitAccount ";
		return this.getCount(hql, null);
	}

	/**
	 * Account number and type are prefix matches on the untrimmed input, the unit id is an exact
	 * trimmed match, and blank inputs add no condition. Sorting by account number and then unit id
	 * gives a fixed order, so consecutive pages neither repeat nor skip rows.
	 */
	public Collection<CompanyUnitAccountVO> findAccountsChartsByCompanyUnit(
			String accountNumber, String accountType, String companyUnitId,
			int firstIndex, int maxLength) throws DBAccessException {
		String hql = " from CompanyUnitAccount where 1=1 ";
		HashMap map = new HashMap();
		if (accountNumber != null && !accountNumber.trim().equals("")) {
			map.put("ACC_NUMBER", accountNumber + "%");
			hql = hql + " and pk.accountNumber like :ACC_NUMBER";
		}
		if (accountType != null && !accountType.trim().equals("")) {
			map.put("ACC_TYPE", accountType + "%");
			hql = hql + " and accountType like :ACC_TYPE";
		}
		if (companyUnitId != null && !companyUnitId.trim().equals("")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			hql = hql + " and pk.companyUnitId = :COMPANYUNITID";
		}
		hql = hql + " order by pk.accountNumber asc,pk.companyUnitId asc ";
		Collection coll = this.query(hql, map, firstIndex, maxLength);
		return (Collection<CompanyUnitAccountVO>) PVFactory.getInstance()
				.getVOList(coll);
	}

	/**
	 * Uses the same three filters as findAccountsChartsByCompanyUnit, so the count matches the
	 * pages it returns.
	 */
	public int getCompanyUnitAccountsCountByCompanyUnit(String accountNumber,
			String accountType, String companyUnitId)
			throws DBAccessException {
		String hql = "select count(*) from CompanyUnitAccount  where 1=1";
		HashMap map = new HashMap();
		if (accountNumber != null && !accountNumber.trim().equals("")) {
			map.put("ACC_NUMBER", accountNumber + "%");
			hql = hql + " and pk.accountNumber like :ACC_NUMBER";
		}
		if (accountType != null && !accountType.trim().equals("")) {
			map.put("ACC_TYPE", accountType + "%");
			hql = hql + " and accountType like :ACC_TYPE";
		}
		if (companyUnitId != null && !companyUnitId.trim().equals("")) {
			map.put("COMPANYUNITID", companyUnitId.trim());
			hql = hql + " and pk.companyUnitId = :COMPANYUNITID";
		}
		return this.getCount(hql, map);
	}

	public Collection<CompanyUnitAccountVO> getCompanyUnitAccountByCompanyUnit(
			String companyUnitId) throws DBAccessException {
		Collection coll = null;
		Collection<CompanyUnitAccountVO> result = null;
		String hql = " from CompanyUnitAccount where 1=1 ";
		HashMap map = new HashMap();
		// Blank ids skip the query and leave the result null.
		if (companyUnitId != null
				&& !companyUnitId.trim().equalsIgnoreCase("")) {
			hql = hql + " and pk.companyUnitId = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId.trim());
			coll = this.query(hql, map);
			result = (Collection<CompanyUnitAccountVO>) PVFactory.getInstance()
					.getVOList(coll);
		}

		// The root unit "0" gets every account of the chart when it has none yet
		if (companyUnitId.trim().equalsIgnoreCase("0")) {

			if (result == null || result.isEmpty()) {
				// Seeds the root from the full chart: every account, from index 0 up to
				// Integer.MAX_VALUE rows, becomes a ("0", accountNumber) row stamped with the
				// current date and the legal name of the current account.
				AccountChartDao dao = new AccountChartDao(getBB2Account());
				CompanyUnitAccountVO vo;
				List<AccountsChartVO> its = dao.findAllAccountsCharts(false, 0,
						Integer.MAX_VALUE);
				for (AccountsChartVO chartVo : its) {
					vo = new CompanyUnitAccountVO();
					CompanyUnitAccountPK pk = new CompanyUnitAccountPK("0", chartVo.getAccountNumber());
					vo.setPk(pk);
					vo.setLastChangeDate(new Date());
					vo.setLastChangeUser(CommonUtil.getLegalName(getBB2Account()));
					// Each seeded row is written through updateCompanyUnitAccount as well as added
					// to the returned list.
					this.updateCompanyUnitAccount(vo);
					result.add(vo);
				}
			}
		}
		return result;
	}

	/**
	 * Maps each value from the first query to the ids of the units whose account number equals it;
	 * an empty or null first result returns null rather than an empty map.
	 */
	public Map<String, ArrayList<String>> getCompanyUnitAccountByAccount()
			throws DBAccessException {
		String hql = "select ga from ga ";
		List<String> list = (List<String>) this.query(hql);
		HashMap<String, ArrayList<String>> resultMap = new HashMap<String, ArrayList<String>>();
		if (list != null && !list.isEmpty()) {
			for (String element : list) {
				String subhql = " select pk.companyUnitId from CompanyUnitAccount where pk.accountNumber = :GA ";
				HashMap map = new HashMap();
				map.put("GA", element);
				ArrayList<String> its = (ArrayList<String>) this.query(subhql,
						map);
				resultMap.put(element, its);
			}
			return resultMap;
		}
		return null;
	}

	public Collection<String> getCompanyUnitsByAccountNumber(
			String accountNumber) throws DBAccessException {
		// Returns each unit holding the trimmed account number once, in ascending unit id order.
		String hql = "select distinct pk.companyUnitId from CompanyUnitAccount "
				+ "where pk.accountNumber = :ACC_NUMBER order by pk.companyUnitId ";
		HashMap map = new HashMap();
		map.put("ACC_NUMBER", accountNumber.trim());
		return this.query(hql, map);
	}

	public Map<String, Set<BB2DoubleString>> getAllCompanyUnitsByAccountNumber()
			throws DBAccessException {
		// Each row is (unit id, unit name, account number), joined on the unit id and ordered by
		// it.
		String hql = "select co_ga.pk.companyUnitId,co.name ,co_ga.pk.accountNumber from CompanyUnitAccount co_ga," +
				"CompanyUnit co where co.id= co_ga.pk.companyUnitId order by co_ga.pk.companyUnitId ";
		
		BB2DoubleString coUnit;
		String id,name,ga;
		Object[]  element ;

		HashMap<String, Set<BB2DoubleString>> map = new HashMap<String, Set<BB2DoubleString>>();
		Set<BB2DoubleString> it;
		List list = this.query(hql,	map);

		for (Iterator iter = list.iterator(); iter.hasNext();) {
			element = (Object[]) iter.next();
		    id = (String)element[0];
			name = (String)element[1];
			ga = (String) element[2];
			coUnit = new BB2DoubleString();
			coUnit.setIdentifier(id);
			coUnit.setDescription(name);
			// Groups rows by account number; LinkedHashSet keeps insertion order, so each set
			// lists its units in ascending id. Rows ("01", A, "1001"), ("02", B, "1001") and
			// ("02", B, "2001") give {"1001": [01 A, 02 B], "2001": [02 B]}.
			it = ( (map.get(ga))==null? new LinkedHashSet<BB2DoubleString>() : map.get(ga) );
			it.add(coUnit);
			map.put(ga, it);

		}

		return map;
	}

	/**
	 * Returns the unit's own account numbers that at least one descendant also holds, applying the
	 * isCompanyUnitAccountHasChild test to each of them: unit "01" with accounts 1001 and 2001,
	 * where only "01.03" holds 1001, yields [1001]. This costs one count query per account.
	 */
	public Collection<String> getCompanyUnitAccountWithChild(
			String companyUnitId) throws DBAccessException {
		boolean isParent;
		String hql = "select pk.accountNumber from CompanyUnitAccount where pk.companyUnitId = :ID ";
		HashMap params = new HashMap();
		params.put("ID", companyUnitId);
		List<String> list = this.query(hql, params);
		List<String> result = new ArrayList<String>();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			String element = (String) iter.next();
			String hql1 = "select count(*) from CompanyUnitAccount "
					+ "where pk.companyUnitId like :ID and pk.accountNumber =:ACC";
			HashMap map = new HashMap();
			map.put("ID", companyUnitId.trim() + ".%");
			map.put("ACC", element.trim());
			isParent = this.isExist(hql1, map);
			if (isParent)
				result.add(element);
		}
		return (Collection<String>) result;
	}

}
