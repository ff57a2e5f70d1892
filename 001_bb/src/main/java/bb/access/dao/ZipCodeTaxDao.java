/*
 * Stores and looks up tax rates per ZIP code and tax type, converting between ZipCodeTaxVO and
 * ZipCodeTax through PVFactory. The listing and count methods page through and total the rates of
 * one normalised type, while getTaxRate and isTaxRateExist match a single ZIP against zipTo.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.ZipCodeTax;
import bb.common.DBAccessException;
import bb.common.ZipCodeTaxVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class ZipCodeTaxDao extends BaseDao{

	
	public ZipCodeTaxDao(BB2Account account){
		super(account);
	}
	
	public ZipCodeTaxVO addZipCodeTax(ZipCodeTaxVO vo) throws DBAccessException{
		ZipCodeTax po = (ZipCodeTax)PVFactory.getInstance().getPO(vo);
		po = (ZipCodeTax)this.add(po, null);
		return (ZipCodeTaxVO)PVFactory.getInstance().getVO(po);
	}
	
	/**
	 * Returns a VO rebuilt from the same object that was passed to update.
	 */
	public ZipCodeTaxVO updateZipCodeTax(ZipCodeTaxVO vo) throws DBAccessException{
		ZipCodeTax po = (ZipCodeTax)PVFactory.getInstance().getPO(vo);
		this.update(po);
		return (ZipCodeTaxVO)PVFactory.getInstance().getVO(po);
	}
	
	public void deleteZipCodeTax(ZipCodeTaxVO vo) throws DBAccessException{
		ZipCodeTax po = (ZipCodeTax)PVFactory.getInstance().getPO(vo);
		this.delete(po);
	}
	
	public ZipCodeTaxVO getZipCodeTaxByPK(Integer id) throws DBAccessException{
		return (ZipCodeTaxVO)findByPk(ZipCodeTax.class, id);
	}
	
	/**
	 * Returns the persistent object itself rather than a VO.
	 */
	public ZipCodeTax getZipCodeTaxPoByPk(Integer id) throws DBAccessException{
		return (ZipCodeTax)findPoByPk(ZipCodeTax.class, id);
	}

	public List<ZipCodeTaxVO> findAllZipCodeTaxByTaxType(String taxType, int firstIndex,
			int maxLength) throws DBAccessException {
		// Any tax type other than SALES_TAXRATE, compared ignoring case, is treated as
		// PURCHASE_TAXRATE. For example, "sales_taxrate" gives SALES_TAXRATE, while null or "vat"
		// gives PURCHASE_TAXRATE.
		String pt = "SALES_TAXRATE".toUpperCase().equalsIgnoreCase(taxType) ?
				"SALES_TAXRATE" : "PURCHASE_TAXRATE";
		String hql = "from ZipCodeTax where taxType = :TYPE ";
		HashMap map = new HashMap();
		map.put("TYPE", pt.toUpperCase());
		List list = query(hql, map, firstIndex, maxLength);
		return PVFactory.getInstance().getVOList(list);
	}
	
	public int getAllZipCodeTaxByTaxType(String taxType) throws DBAccessException {
		// Same normalisation as findAllZipCodeTaxByTaxType, so the count matches its pages.
		String pt = "SALES_TAXRATE".toUpperCase().equalsIgnoreCase(taxType) ?
				"SALES_TAXRATE" : "PURCHASE_TAXRATE";
		String hql = "select count(*) from ZipCodeTax ta where ta.taxType = :TAXTYPE ";
		HashMap map = new HashMap();
		map.put("TAXTYPE", pt.toUpperCase());
		return getCount(hql, map);
	}

	/**
	 * Here the type is not normalised, only trimmed and upper-cased, and both arguments must be
	 * non-null because they are trimmed. The ZIP must equal zipTo exactly after trimming.
	 */
	public BigDecimal getTaxRate(String taxType, String zip) throws DBAccessException {
		String hql = "select taxRate from ZipCodeTax where  zipTo = :ZIP and taxType = :TYPE";
		HashMap map = new HashMap();
		map.put("ZIP", zip.trim());
		map.put("TYPE", taxType.trim().toUpperCase());
		return (BigDecimal)queryObject(hql, map);
	}

	/**
	 * Matches on the same trimmed, upper-cased type and trimmed ZIP as getTaxRate, so true here
	 * means that lookup has a row to find.
	 */
	public boolean isTaxRateExist(String taxType, String zip) throws DBAccessException {
		String hql = "select count(*) from ZipCodeTax where taxType =:TYPE and zipTo =:ZIP ";
		HashMap map = new HashMap();
		map.put("TYPE", taxType.trim().toUpperCase());
		map.put("ZIP", zip.trim());
		return isExist(hql, map);
	}
}
