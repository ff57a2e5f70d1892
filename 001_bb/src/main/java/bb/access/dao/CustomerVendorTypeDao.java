/*
 * Data access for three lookup tables on top of BaseDao: customer/vendor types, vendor categories
 * and vendor critical levels. Most methods convert between VO and PO through the PVFactory
 * singleton, hand the PO or an HQL string to an inherited add, update, delete or query helper, and
 * convert the result back. A CustomerVendorType row is a customer type when vendorType is null and
 * a vendor type when customerType is null. The existence checks, lists and counts pick one kind by
 * that null pattern. Type names are stored trimmed and upper-cased, and the type lookups normalise
 * their argument the same way.
 */
package bb.access.dao;

import bb.access.po.CustomerVendorType;
import bb.access.po.PVFactory;
import bb.access.po.VendorCategories;
import bb.access.po.VendorCriticalLevel;
import bb.common.CustomerVendorTypeVO;
import bb.common.DBAccessException;
import bb.common.VendorCategoriesVO;
import bb.common.VendorCriticalLevelVO;
import bb.common2.BB2Account;

import java.util.HashMap;
import java.util.List;

public class CustomerVendorTypeDao extends BaseDao{
	
	/**
	 * Each instance works for the BB2Account it is given, which is passed straight on to BaseDao.
	 */
	public CustomerVendorTypeDao(BB2Account acc){
		super(acc);
	}
	
	public CustomerVendorTypeVO addCustomerVendorType(CustomerVendorTypeVO vo) throws DBAccessException {
		CustomerVendorType po = (CustomerVendorType)PVFactory.getInstance().getPO(vo);
		// add gets null as its second argument here, while addCustomerVendorTypePo passes the PO's
		// getIi() value; the PO returned by add, not the one passed in, is converted back to a VO.
		po = (CustomerVendorType)add(po, null);
		return (CustomerVendorTypeVO)PVFactory.getInstance().getVO(po);
	}
	
	public CustomerVendorTypeVO getCustomerVendorTypeByID(int pk) throws DBAccessException{
		return (CustomerVendorTypeVO)findByPk(CustomerVendorType.class,pk);
	}
	
	/**
	 * Matches on customerType alone, without the vendorType-is-null condition that
	 * isCustomerTypeExist uses. ct must be non-null because it is trimmed; " retail " is looked up
	 * as "RETAIL".
	 */
	public CustomerVendorTypeVO getCustomerTypeByType(String ct) throws DBAccessException {
		String hql = "from CustomerVendorType where customerType = :CT";
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("CT", ct.trim().toUpperCase());
		return (CustomerVendorTypeVO)PVFactory.getInstance().getVO((CustomerVendorType)queryObject(hql, params));
	}
	
	/**
	 * Mirror of getCustomerTypeByType on vendorType: " xyz " is searched as "XYZ".
	 */
	public CustomerVendorTypeVO getVendorTypeByType(String vt) throws DBAccessException {
		String hql = "from CustomerVendorType where vendorType = :VT";
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("VT", vt.trim().toUpperCase());
		return (CustomerVendorTypeVO)PVFactory.getInstance().getVO((CustomerVendorType)queryObject(hql, params));
	}
	//update CustomerType or VendorType
	/*
	 * convert vo to po
	 * update po
	 * convert po back to vo
	 */
	public CustomerVendorTypeVO updateCustomerVendorType(CustomerVendorTypeVO vo) throws DBAccessException {
		// The VO returned is converted from the PO passed to update, not the caller's VO.
		CustomerVendorType po = (CustomerVendorType)PVFactory.getInstance().getPO(vo);
		update(po);
		return (CustomerVendorTypeVO)PVFactory.getInstance().getVO(po);
	}
	
	//delete CustomerType or VendorType
	public void deleteCustomerVendorType(CustomerVendorTypeVO vo) throws DBAccessException{
		CustomerVendorType po = (CustomerVendorType)PVFactory.getInstance().getPO(vo);
		delete(po);
	}
	// add customerType or vendorType pojo 
	public CustomerVendorType addCustomerVendorTypePo(CustomerVendorType po) throws DBAccessException {
		// Passes the PO's own getIi() as add's second argument; addCustomerType and addVendorType
		// read getIi() from the returned PO as their result.
		return (CustomerVendorType)add(po, po.getIi());
	}
	
	// add customerType
	public Integer addCustomerType(String ct,String comments) throws DBAccessException{
		// Returns null when ct is null, blank after trimming, already stored as a customer type,
		// or when the add yields null; otherwise the ii of the stored row. isCustomerTypeExist
		// trims as well, so " retail " is refused when "RETAIL" exists.
		if(ct==null||ct.trim().equalsIgnoreCase("")||isCustomerTypeExist(ct.toUpperCase())){
			return null;
		}else{
			CustomerVendorType cv = new CustomerVendorType();
			// Trimmed and upper-cased here, matching the form the lookups search for.
			cv.setCustomerType(ct.trim().toUpperCase());
			// vendorType stays null so the row is classed as a customer type by the existence
			// check, list and count queries.
			cv.setVendorType(null);
			cv.setComments(comments);
			CustomerVendorType result=addCustomerVendorTypePo(cv);
			if(result!=null){
				return result.getIi();
			}else{
				return null;
			}
		}
	}
	
	// add vendorType
	public Integer addVendorType(String vt,String comments) throws DBAccessException{
		// The check passes the raw name, and isVendorTypeExist trims and upper-cases it itself, so
		// " abc " matches a stored "ABC". The stored value below is trimmed and upper-cased.
		if(vt==null||vt.trim().equalsIgnoreCase("")||isVendorTypeExist(vt)){
			return null;
		}else{
			CustomerVendorType cv = new CustomerVendorType();
			cv.setVendorType(vt.trim().toUpperCase());
			// customerType stays null so the row is classed as a vendor type by the vendor filters
			// below.
			cv.setCustomerType(null);
			cv.setComments(comments);
			CustomerVendorType result=addCustomerVendorTypePo(cv);
			if(result!=null){
				return result.getIi();
			}else{
				return null;
			}
		}
	}
	
	//if customerType exist
	public boolean isCustomerTypeExist(String ct) throws DBAccessException{
		// Counts only customer-type rows, so a vendor type with the same name does not block
		// adding a customer type. The count query is handed to isExist.
		String hql = "select count(*) from CustomerVendorType ta "+
					 " where ta.customerType is not null and ta.vendorType is null "+
					 " and ta.customerType = :CUSTOMER_TYPE ";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("CUSTOMER_TYPE", ct.trim().toUpperCase());
		return isExist(hql, params);
	}
	
	//if vendorType exist
	public boolean isVendorTypeExist(String vt) throws DBAccessException{
		// Counts only vendor-type rows, so an equal customer type does not count.
		String hql = "select count(*) from CustomerVendorType ta "+
					 " where ta.vendorType is not null and ta.customerType is null "+
					 " and ta.vendorType = :VENDOR_TYPE ";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("VENDOR_TYPE", vt.trim().toUpperCase());
		return isExist(hql, params);
	}
	
	// all customerType list
	public List findAllCustomerType(int firstIndex,int maxLength) throws DBAccessException {
		// Uses the same where clause as getAllCustomerTypeCount, so the total matches the pages
		// from firstIndex and maxLength; keep the two in step.
		String hql = "from CustomerVendorType ta where ta.vendorType is null and ta.customerType is not null";
		List l = query(hql, firstIndex, maxLength);
		return PVFactory.getInstance().getVOList(l);
	}
	
	// all customerType count
	public int getAllCustomerTypeCount() throws DBAccessException{
		String hql = "select count(*) from CustomerVendorType ta where ta.vendorType is null and ta.customerType is not null";
		return getCount(hql, null);
	}
	
	// all vendorType list
	public List findAllVendorType(int firstIndex,int maxLength) throws DBAccessException {
		String hql = "from CustomerVendorType ta where ta.vendorType is not null and ta.customerType is null";
		// This call uses the query overload with a null parameter map; the filter matches
		// getAllVendorTypeCount.
		List l = query(hql, null, firstIndex, maxLength);
		return PVFactory.getInstance().getVOList(l);
	}
	
	// all vendorType count
	public int getAllVendorTypeCount() throws DBAccessException{
		String hql = "select count(*) from CustomerVendorType ta where ta.vendorType is not null and ta.customerType is null";
		return getCount(hql, null);
	}
	
	// for vendor_categories
	public VendorCategoriesVO addVendorCategories(VendorCategoriesVO vo) throws DBAccessException {
		// Same VO-to-PO-to-VO path as addCustomerVendorType.
		VendorCategories po = (VendorCategories)PVFactory.getInstance().getPO(vo);
		po = (VendorCategories)add(po, null);
		return (VendorCategoriesVO)PVFactory.getInstance().getVO(po);
	}
	
	/**
	 * Vendor category keys are Strings, unlike the int key used for CustomerVendorType.
	 */
	public VendorCategoriesVO getVendorCategoriesById(String id) throws DBAccessException{
		return (VendorCategoriesVO)findByPk(VendorCategories.class, id);
	}

	public VendorCategoriesVO updateVendorCategories(VendorCategoriesVO vo)
			throws DBAccessException {
		VendorCategories po = (VendorCategories)PVFactory.getInstance().getPO(vo);
		update(po);
		return (VendorCategoriesVO)PVFactory.getInstance().getVO(po);
	}
	
	public VendorCategories getVendorCategoriesPoById(String id) throws DBAccessException{
		return (VendorCategories)findPoByPk(VendorCategories.class, id);
	}
	
	public void deleteVendorCategories(String id) throws DBAccessException {
		// The PO is loaded by id first, and that loaded entity is what delete receives.
		VendorCategories po = getVendorCategoriesPoById(id);
		delete(po);
	}

	public List<VendorCategoriesVO> findVendorCategories(String category, int firstIndex,
			int maxLength) throws DBAccessException {
		String hql = " from VendorCategories vc "+
					 " where 1=1 ";
		HashMap<String, String> params = new HashMap<String, String>();
		if(category!=null&&!category.trim().equalsIgnoreCase(""))
		{
			hql = hql + " and vc.vendorCategory like :VENDOR_CATEGORY ";
			// The value is not trimmed or upper-cased before the wildcard: "Soft" becomes "Soft%",
			// a prefix match. A null or blank category adds no filter, so all rows come back
			// sorted by vendorCategory.
			params.put("VENDOR_CATEGORY", category + "%");
		}
		hql = hql +" order by vc.vendorCategory asc ";
		List list = query(hql, params, firstIndex, maxLength);
		return PVFactory.getInstance().getVOList(list);
	}
	
	public int getVendorCategoriesCount(String category) throws DBAccessException {
		// Builds the same where clause as findVendorCategories, without the order by, so the count
		// matches its pages.
		String hql = "select count(*) from VendorCategories vc "+
					 " where 1=1 ";
		HashMap<String, String> params = new HashMap<String, String>();
		if(category!=null&&!category.trim().equalsIgnoreCase(""))
		{
			hql = hql + " and vc.vendorCategory like :VENDOR_CATEGORY ";
			params.put("VENDOR_CATEGORY", category + "%");
		}
		return getCount(hql, params);
	}
	
	// for vendor_critical_level 
	public VendorCriticalLevelVO addVendorCriticalLevel(VendorCriticalLevelVO vo) throws DBAccessException {
		VendorCriticalLevel po = (VendorCriticalLevel)PVFactory.getInstance().getPO(vo);
		po = (VendorCriticalLevel)add(po, null);
		return (VendorCriticalLevelVO)PVFactory.getInstance().getVO(po);
	}
	
	public VendorCriticalLevelVO getVendorCriticalLevelById(String id) throws DBAccessException{
		return (VendorCriticalLevelVO)findByPk(VendorCriticalLevel.class, id);
	}

	public VendorCriticalLevelVO updateVendorCriticalLevel(VendorCriticalLevelVO vo)
			throws DBAccessException {
		VendorCriticalLevel po = (VendorCriticalLevel)PVFactory.getInstance().getPO(vo);
		update(po);
		return (VendorCriticalLevelVO)PVFactory.getInstance().getVO(po);
	}
	
	public VendorCriticalLevel getVendorCriticalLevelPoById(String id) throws DBAccessException{
		return (VendorCriticalLevel)findPoByPk(VendorCriticalLevel.class, id);
	}
	
	public void deleteVendorCriticalLevel(String id) throws DBAccessException {
		VendorCriticalLevel po = getVendorCriticalLevelPoById(id);
		delete(po);
	}

	public List<VendorCriticalLevelVO> findVendorCriticalLevel(String criticalLevel, int firstIndex,
			int maxLength) throws DBAccessException {
		String hql = " from VendorCriticalLevel vc "+
					 " where 1=1 ";
		HashMap<String, String> params = new HashMap<String, String>();
		if(criticalLevel!=null&&!criticalLevel.trim().equalsIgnoreCase(""))
		{
			hql = hql + " and vc.criticalLevel like :VENDOR_CRITICAL_LEVEL ";
			params.put("VENDOR_CRITICAL_LEVEL", criticalLevel + "%");
		}
		hql = hql +" order by vc.criticalLevel asc ";
		List list = query(hql, params, firstIndex, maxLength);
		return PVFactory.getInstance().getVOList(list);
	}
	
	public int getVendorCriticalLevelCount(String criticalLevel) throws DBAccessException {
		// Same where clause as findVendorCriticalLevel, so the count matches its pages.
		String hql = "select count(*) from VendorCriticalLevel vc "+
					 " where 1=1 ";
		HashMap<String, String> params = new HashMap<String, String>();
		if(criticalLevel!=null&&!criticalLevel.trim().equalsIgnoreCase(""))
		{
			hql = hql + " and vc.criticalLevel like :VENDOR_CRITICAL_LEVEL ";
			params.put("VENDOR_CRITICAL_LEVEL", criticalLevel + "%");
		}
		return getCount(hql, params);
	}
	
	//if criticalLevel exist
	public boolean isVendorCriticalLevelExist(String vendorCriticalLevel) throws DBAccessException{
		// Compares against the argument as given; unlike the vendor-type check it is neither
		// trimmed nor upper-cased first.
		String hql = "select count(*) from VendorCriticalLevel where criticalLevel = :VENDOR_CRITICAL_LEVEL ";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("VENDOR_CRITICAL_LEVEL", vendorCriticalLevel);
		return isExist(hql, params);
	}
	
}
