/*
 * Looks up discount rates keyed by customer type and a D code, and offers paged listing and
 * VO-based add, update and delete of those rates. A part is mapped to its D code through
 * BB2CommonDao before the rate lookup.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.PartDiscount;
import bb.common.BB2Part;
import bb.common.DBAccessException;
import bb.common.PartDiscountPK;
import bb.common.PartDiscountVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.List;

public class PartDiscountDao extends BaseDao
{
	public PartDiscountDao(BB2Account account){
		super(account);
	}
	
	/**
	 * Returns null instead of throwing when either argument is null or blank after trimming, when
	 * no row has this key, or when the row's rate is null; otherwise returns the stored rate.
	 */
	public BigDecimal getDiscount(String customerType, String dCode) throws DBAccessException{
		if(customerType == null || customerType.trim().equalsIgnoreCase("") || dCode==null || dCode.trim().equalsIgnoreCase("")){
			return null;
		}
		PartDiscountPK pk = new PartDiscountPK();
		pk.setCustomerType(customerType);
		pk.setDCode(dCode);
		PartDiscount pO = getPartDiscountPOByPk(pk);
		if(pO==null || pO.getDiscountRate()==null){
			return null;
		}
		return pO.getDiscountRate();
	}
	
	/**
	 * A BB2CommonDao built on this DAO's account resolves the part's D code, and a null or blank
	 * code then makes the other overload return null.
	 */
	public BigDecimal getDiscount(String customerType, BB2Part bb2Part) throws DBAccessException{
		
		BB2CommonDao bb2CommonDao = new BB2CommonDao(this.getBB2Account());
		String dCode = bb2CommonDao.getDCode(bb2Part);
		return this.getDiscount(customerType, dCode);
	}
	
	public PartDiscount getPartDiscountPOByPk(PartDiscountPK pk) throws DBAccessException
    {
        return (PartDiscount) findPoByPk(PartDiscount.class, pk);
    }
	
	public PartDiscountVO getPartDiscountVOByPk(PartDiscountPK pk) throws DBAccessException
    {
        return (PartDiscountVO) findByPk(PartDiscount.class, pk);
    }
	
		public List findAllPartDiscount(int startIndex, int length) throws DBAccessException {
			// Sorts by the DCode part of the composite key, in ascending order.
			String hql = "from PartDiscount pdc " + " order by pdc.pk.DCode asc ";
			List list = query(hql, startIndex, length);
			return PVFactory.getInstance().getVOList(list);
		}

	    public int getAllPartdiscount() throws DBAccessException {
	        String hql = "select count(*) from PartDiscount pdc ";
	        return getCount(hql, null);
	    }
	    
	    public PartDiscountVO addPartDiscount(PartDiscountVO partdiscount) throws DBAccessException {
	    	PartDiscount po = (PartDiscount) PVFactory.getInstance().getPO(partdiscount);
	        // No key is passed to add here, because the composite key is carried inside the PO
	        // itself.
	        po = (PartDiscount) add(po, null);
	        return (PartDiscountVO) PVFactory.getInstance().getVO(po);
	    }

	    
	    public void deletePartDiscount(PartDiscountVO partdiscount) throws DBAccessException {
	        PartDiscount po = (PartDiscount) PVFactory.getInstance().getPO(partdiscount);
	        delete(po);
	    }
	    
	    public void updatePartDiscount(PartDiscountVO partdiscount) throws DBAccessException {
	        PartDiscount po = (PartDiscount) PVFactory.getInstance().getPO(partdiscount);
	        update(po);
	    }
}
