/*
 * Reads and writes tax account rows that map tax rates to account numbers. A row counts as a sales
 * account when only salesTaxRate is set, and as a purchase account when only purchaseTaxRate is
 * set. Each listing method has a matching count method with the same condition, for paging.
 * Lookups by rate return the account number of the matching row.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.TaxAccount;
import bb.common.DBAccessException;
import bb.common.TaxAccountVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class TaxAccountDao extends BaseDao {
	
	public TaxAccountDao (BB2Account bb2Account) {
		super(bb2Account);
	}
	
	/**
	 * Builds the returned VO from the object that add returns, not from the input VO.
	 */
	public TaxAccountVO addTaxAccount(TaxAccountVO vo) throws DBAccessException {
		TaxAccount po = (TaxAccount) PVFactory.getInstance().getPO(vo);
		po = (TaxAccount) add(po, null);
		return (TaxAccountVO) PVFactory.getInstance().getVO(po);
	}
	
	public void updateTaxAccount(TaxAccountVO vo) throws DBAccessException {
		TaxAccount po = (TaxAccount) PVFactory.getInstance().getPO(vo);
		update(po);
	}
	
	public void deleteTaxAccount(TaxAccountVO vo) throws DBAccessException {
		
		TaxAccount po = (TaxAccount) PVFactory.getInstance().getPO(vo);
		delete(po);
	}
	
	/**
	 * A row with both rates set, or with neither set, is left out of both the sales and the
	 * purchase listings and counts.
	 */
	public List findAllSalesTaxAccount(int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from TaxAccount ta where ta.purchaseTaxRate is null and ta.salesTaxRate is not null";
		List list = query(hql, firstIndex, maxLength);
		return PVFactory.getInstance().getVOList(list);
	}
	
	public int getAllSalesTaxAccount() throws DBAccessException {
		String hql = "select count(*) from TaxAccount ta where ta.purchaseTaxRate is null and ta.salesTaxRate is not null";
		return getCount(hql, null);
	}
	 
	public List findAllPurchaseTaxAccount(int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from TaxAccount ta where ta.purchaseTaxRate is not null and ta.salesTaxRate is null";
		// Passes an explicit null parameter map. findAllSalesTaxAccount uses the overload without
		// one, and both run the same kind of unparameterised query.
		List list = query(hql, null, firstIndex, maxLength);
		return PVFactory.getInstance().getVOList(list);
	}
	
	public int getAllPurchaseTaxAccount() throws DBAccessException {
		String hql = "select count(*) from TaxAccount ta where ta.purchaseTaxRate is not null and ta.salesTaxRate is null";
		return getCount(hql, null);
	}
	
	/**
	 * Matches the rate exactly and returns the accountNumber column as a String. The result is
	 * whatever queryObject gives for the match, including when nothing matches.
	 */
	public String getSalesTaxAccount(BigDecimal salesTaxRate) throws DBAccessException {
		String hql = "select ta.accountNumber "
			+ " from TaxAccount ta "
			+ " where ta.salesTaxRate = :TAX_RATE ";
		HashMap map = new HashMap();
		map.put("TAX_RATE", salesTaxRate);
		return (String) queryObject(hql, map);
	}
	
	public String getPurchaseTaxAccount(BigDecimal purchaseTaxRate) throws DBAccessException {
		String hql = "select ta.accountNumber "
			+ " from TaxAccount ta "
			+ " where ta.purchaseTaxRate = :TAX_RATE ";
		HashMap map = new HashMap();
		map.put("TAX_RATE", purchaseTaxRate);
		return (String) queryObject(hql, map);
	}
	
	/**
	 * Reports whether a sales-only account exists whose rate equals the literal '0.0000'.
	 */
	public boolean goToOneSalesTaxAccount() throws DBAccessException{
		String hql = ""
			+ "select count(*) from TaxAccount ta "
			+ " where ta.purchaseTaxRate is null and ta.salesTaxRate = '0.0000' ";
		return isExist(hql, null);
	}
	
	public boolean goToOnePurchaseTaxAccount() throws DBAccessException{
		String hql = ""
			+ "select count(*) from TaxAccount ta "
			+ " where ta.salesTaxRate is null and ta.purchaseTaxRate = '0.0000' ";
		return isExist(hql, null);
	}
	
	/**
	 * Looks up the purchase account for a rate of BigDecimal.ZERO through the general rate lookup.
	 * getZeroSalesTaxAccount does the same for sales.
	 */
	public String getZeroPurchaseTaxAccount() throws DBAccessException {
		return getPurchaseTaxAccount(BigDecimal.ZERO);
	}
	
	public String getZeroSalesTaxAccount() throws DBAccessException {
		return getSalesTaxAccount(BigDecimal.ZERO);
	}
}
