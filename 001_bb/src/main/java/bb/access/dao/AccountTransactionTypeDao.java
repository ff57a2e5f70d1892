/*
 * Manages accounting transaction types for an account, converting between
 * AccountingTransactionType persistent objects and VOs through PVFactory. A static cache, shared
 * by every instance and keyed by the account's getSystem() value, holds the full list that
 * findAccountingTransactionTypes() builds. Add, delete and update each drop that system's entry so
 * the next call reloads it. Listing and counting use HQL with an optional prefix match on the type
 * code and an option to leave out type J.
 */
package bb.access.dao;

import bb.access.po.AccountingTransactionType;
import bb.access.po.PVFactory;
import bb.common.AccountingTransactionTypeVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Session;

public class AccountTransactionTypeDao extends BaseDao {

	/**
	 * Maps a system value to its list of transaction-type VOs; Hashtable locks each single call,
	 * and the list stored for a system excludes type J.
	 */
	private static Hashtable cache = new Hashtable();

	public AccountTransactionTypeDao(BB2Account bb2account) {
		super(bb2account);

	}

	
	// 新增
	public AccountingTransactionTypeVO addTransactionType(
			AccountingTransactionTypeVO AccountingTransactionTypeVO)
			throws DBAccessException {

		AccountingTransactionType po = (AccountingTransactionType) PVFactory
				.getInstance().getPO(AccountingTransactionTypeVO);
		AccountingTransactionType returnedPO = (AccountingTransactionType) add(
				po, po.getTransactionType());
		// clear caches
		cache.remove(this.getBB2Account().getSystem());
		return (AccountingTransactionTypeVO) PVFactory.getInstance().getVO(
				returnedPO);
	}


	public void deleteTransactionType(
			AccountingTransactionTypeVO AccountingTransactionTypeVO)
			throws DBAccessException {
		AccountingTransactionType po = (AccountingTransactionType) PVFactory
				.getInstance().getPO(AccountingTransactionTypeVO);
		delete(po);
		// clear caches
		cache.remove(this.getBB2Account().getSystem());
	}


	public void updateTransactionType(
			AccountingTransactionTypeVO AccountingTransactionTypeVO)
			throws DBAccessException {
		AccountingTransactionType po = (AccountingTransactionType) PVFactory
				.getInstance().getPO(AccountingTransactionTypeVO);
		update(po);
		// clear caches
		cache.remove(this.getBB2Account().getSystem());
	}

	/**
	 * Description:get the count of all accounting transaction types
	 * 
	 * @return                 int
	 * @exception DBAccessException
	 */
	public int getAllAccountingTransactionTypesCount() throws DBAccessException {
		String hql = "select count(*) from AccountingTransactionType tt ";
		return getCount(hql, null);
	}


	public List findAllAccountingTransactionTypes(boolean showJType, int firstIndex,
			int length) throws DBAccessException {
		// The always-true 1=1 lets the optional filter be appended with a plain and.
		String hql = "from AccountingTransactionType tt where 1=1";
		// Without showJType, rows whose type is exactly J are left out.
		if (!showJType)
			hql += " and tt.transactionType != 'J'";
		hql += " order by tt.transactionType asc ";

		return findAccountingTransactionTypes(hql, firstIndex, length);
	}


	public AccountingTransactionTypeVO findAccountingTransactionTypeByPk(
			String transactionType) throws DBAccessException {
		return (AccountingTransactionTypeVO) findByPk(
				AccountingTransactionType.class, transactionType);
	}


	public List findAccountingTransactionTypesByType(String transactionType,
			int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from AccountingTransactionType as tt where tt.transactionType like :TRANSTYPE order by tt.transactionType asc";
		HashMap<String, String> map = new HashMap<String, String>();
		// The appended percent sign makes this a prefix match, so A finds every type starting with
		// A.
		map.put("TRANSTYPE", transactionType + "%");
		return PVFactory.getInstance().getVOList(
							query(hql, map, firstIndex, maxLength));
	}


	public int getAccountingTransactionTypesCountByType(String transactionType)
			throws DBAccessException {
		// Uses the same prefix pattern as findAccountingTransactionTypesByType, so this total
		// matches the pages it returns.
		String hql = "select count(*) from AccountingTransactionType as tt where tt.transactionType like :TRANSTYPE";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("TRANSTYPE", transactionType + "%");
		return getCount(hql, map);
	}


	public boolean isTransactionTypeExist(String transactionType)
			throws DBAccessException {
		// Exact match, unlike the prefix-based lookups above.
		String hql = "select count(*) from AccountingTransactionType as tt where tt.transactionType = :TRANSTYPE";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("TRANSTYPE", transactionType);
		return isExist(hql, map);
	}

	/**
	 * Description:execute given HQL (select from...)
	 * 
	 * @param hql
	 *            String
	 * @param firstIndex
	 *            int
	 * @param maxLength
	 *            int
	 * @return List
	 * @exception DBAccessException
	 */
	private List findAccountingTransactionTypes(final String hql,
			final int firstIndex, final int maxLength) throws DBAccessException {
		System.out.println("--------hql=" + hql);

		Object obj = execute(new HibernateInvoker() {
			public Object invoke(Session session) throws HibernateException {
				// Paging is applied in the database, and each row is then converted to a VO.
				List list = session.createQuery(hql).setFirstResult(
						firstIndex).setMaxResults(maxLength).list();
				List result = new ArrayList();
				if (list != null && list.size() != 0) {
					Iterator it = list.iterator();
					while (it.hasNext()) {
						result.add(PVFactory.getInstance().getVO(
								(AccountingTransactionType) it.next()));
					}
				}
				return result;
			}
		});
		return (List) obj;
	}

	public List findAccountingTransactionTypes() throws DBAccessException {
		// A cached list is used only when it is non-empty, so an empty entry causes a fresh load.
		if (cache.containsKey(this.getBB2Account().getSystem())) {
			// The cached list object itself is returned, so every caller for a system shares that
			// same list.
			List result = (List) cache.get(this.getBB2Account().getSystem());
			if (result != null && result.size() > 0)
				return result;
		}
		// Loads every row except type J, with Integer.MAX_VALUE serving as an unbounded page size.
		List result = this.findAllAccountingTransactionTypes(false, 0,Integer.MAX_VALUE);
		cache.put(this.getBB2Account().getSystem(), result);
		return result;
	}

}
