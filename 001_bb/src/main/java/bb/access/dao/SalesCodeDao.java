/*
 * Reads and writes SalesCode records for one BB2Account, converting between SalesCodeVO values and
 * persistent SalesCode objects through the PVFactory singleton around each inherited BaseDao call.
 * Searches build HQL text starting with where 1=1, so each optional filter can be appended as an
 * and clause, and they collect named parameters in a HashMap passed along with it. The count and
 * list searches apply the same filters, so a caller can page through findSalesCodeList and take
 * the total from getSalesCodeListCount.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.SalesCode;
import bb.common.BB2DoubleString;
import bb.common.DBAccessException;
import bb.common.SalesCodeVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;

public class SalesCodeDao extends BaseDao{
		
    public SalesCodeDao ( BB2Account account)
    {
        super (account);
    }
    
    public SalesCodeVO addSalesCode(SalesCodeVO vo) throws DBAccessException
    {
        SalesCode po = (SalesCode) PVFactory.getInstance().getPO(vo);
        // The converted PO's own salesCodeId is passed to add as the key, and the object add
        // returns, not the input, is turned back into the VO the caller receives.
        SalesCode result = (SalesCode) this.add(po, po.getSalesCodeId());
        return (SalesCodeVO) PVFactory.getInstance().getVO(result);
    }
    
    public void updateSalesCode(SalesCodeVO vo) throws DBAccessException
    {
        SalesCode po = (SalesCode) PVFactory.getInstance().getPO(vo);
        update (po);
    }
    
    public void deleteSalesCode(String salesCodeId) throws DBAccessException
    {
		this.deletePO(SalesCode.class, salesCodeId);
    }

    public boolean isSalesCodeExistent(String salesCodeId)throws DBAccessException
    {
		String hql = "select count(*) from SalesCode code " +
                         " where code.salesCodeId = :ID ";
     	HashMap map = new HashMap();
        map.put("ID", salesCodeId);
        // isExist is given a count query, and the ID is bound for an exact match, not a prefix.
        return isExist(hql, map);     
    }

    public SalesCodeVO getSalesCodeByPk(String salesCodeId)throws DBAccessException
    {
        return (SalesCodeVO) findByPk(SalesCode.class,salesCodeId);
    }
    
    public Collection<SalesCodeVO> findAllSalesCode(int firstIndex, int maxLength)throws DBAccessException{
        // Five null filters add nothing beyond 1=1, so every row is paged by firstIndex and
        // maxLength; getAllSalesCodeCount passes the same nulls, so the two agree.
        return findSalesCodeList(null, null, null, null, null, firstIndex, maxLength);
    }
    
    public int getAllSalesCodeCount()throws DBAccessException{
        return getSalesCodeListCount(null, null, null, null, null);
    }
    
    public Collection<BB2DoubleString> findAllSalesCodeName(int firstIndex, int maxLength)throws DBAccessException {
        // The aliases identifier and description name the two selected values handed with
        // BB2DoubleString.class to findByHqlTransformer; no parameters are bound and no order is
        // set.
        String hql = "select code.salesCodeId as identifier, " +
                " code.salesCodeName as description " +
                " from SalesCode code ";
		return findByHqlTransformer(hql, null,
			BB2DoubleString.class, firstIndex, maxLength);
         
    }

    public Collection<SalesCodeVO> getSalesCodeByAddressId(String addressId)throws DBAccessException
    {
		String hql = " from SalesCode code where 1=1 ";
        HashMap map = new HashMap();

        // A null or blank addressId adds no condition, so every SalesCode comes back unpaged;
        // otherwise the trimmed value is matched exactly, unlike the prefix match in the list
        // search.
        if (addressId != null && !addressId.trim().equalsIgnoreCase("")){
            hql += " and code.addressId = :ADDRESSID ";
            map.put("ADDRESSID", addressId.trim());
        }
        return PVFactory.getInstance().getVOList(query(hql,map));
     }
    
    public int getSalesCodeListCount(String salesCodeId,String salesCodeName,String addressId,String employeeId,
    		BigDecimal commissionRate)throws DBAccessException
    {
    	// These conditions must stay the same as in findSalesCodeList, or the total would not
    	// match the rows paged from it. Example: salesCodeId " AB " with every other filter null
    	// gives one clause, with SALESCODEID bound to AB%.
    	String hql = "select count(*) from SalesCode code where 1=1 ";
    	HashMap map = new HashMap();

		if(salesCodeId!=null && !salesCodeId.trim().equals("")) {
			hql += " and code.salesCodeId like :SALESCODEID ";
			map.put("SALESCODEID", salesCodeId.trim() + "%");
		}

        if(salesCodeName!=null && !salesCodeName.trim().equalsIgnoreCase("")) {
        	hql += " and code.salesCodeName like :SALESCODENAME ";
        	map.put("SALESCODENAME", salesCodeName.trim() + "%");
        }

        if(addressId!=null && !addressId.trim().equalsIgnoreCase("")) {
			hql += " and code.addressId like :ADDRESSID ";
			map.put("ADDRESSID", addressId.trim() + "%");
		}

        if(employeeId!=null && !employeeId.trim().equalsIgnoreCase("")) {
			hql += " and code.employeeId like :EMPLOYEEID ";
			map.put("EMPLOYEEID", employeeId.trim() + "%");
		}

        // commissionRate is compared for equality, without trimming or a prefix; null skips it.
        if(commissionRate!=null) {
			hql += " and code.commissionRate = :COMMISSIONRATE ";
			map.put("COMMISSIONRATE", commissionRate);
		}        

        return getCount(hql, map);
    }
    
    /**
     * Each blank or null text filter is skipped; the others are trimmed prefix matches. firstIndex
     * and maxLength select the page of rows returned.
     */
    public  Collection<SalesCodeVO>  findSalesCodeList( String salesCodeId,String salesCodeName,String  addressId,
                                                     String employeeId, BigDecimal commissionRate,
                                                     int firstIndex, int maxLength)throws DBAccessException
    {
        String hql = " from SalesCode code where 1=1 ";
        HashMap map = new HashMap();

        if(salesCodeId!=null && !salesCodeId.trim().equals("")) {
			hql += " and code.salesCodeId like :SALESCODEID ";
			map.put("SALESCODEID", salesCodeId.trim() + "%");
		}

        if(salesCodeName!=null && !salesCodeName.trim().equalsIgnoreCase("")) {
        	hql += " and code.salesCodeName like :SALESCODENAME ";
        	map.put("SALESCODENAME", salesCodeName.trim() + "%");
        }

        if(addressId!=null && !addressId.trim().equalsIgnoreCase("")) {
			hql += " and code.addressId like :ADDRESSID ";
			map.put("ADDRESSID", addressId.trim() + "%");
		}

        if(employeeId!=null && !employeeId.trim().equalsIgnoreCase("")) {
			hql += " and code.employeeId like :EMPLOYEEID ";
			map.put("EMPLOYEEID", employeeId.trim() + "%");
		}

        if(commissionRate!=null) {
			hql += " and code.commissionRate = :COMMISSIONRATE ";
			map.put("COMMISSIONRATE", commissionRate);
		}
        
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }
    
    public boolean isExistSalesCodeCustomer(String customerId)
    throws DBAccessException
    {
		// Reads the salesCodeId column of the CustomerVendorAddressInfo row with this id, so the
		// answer is whether that customer has a sales code assigned, not whether the code exists
		// in SalesCode.
		String hql = "select salesCodeId from CustomerVendorAddressInfo where id = :ID";
     	HashMap map = new HashMap();
        map.put("ID", customerId);
        String salesCodeId = (String) queryObject(hql,map);
        // Both a null result and an empty string count as no sales code.
        if(salesCodeId != null && !"".equals(salesCodeId))
            return true;
        return false;
     }
}
