package bb.access.dao;

import bb.access.po.CustomerVendorAddress;
import bb.access.po.CustomerVendorAddressInfo;
import bb.access.po.ManufacturerAddress;
import bb.access.po.PVFactory;
import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.ManufacturerAddressVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Addresses: customers (customer flag "C"), vendors (vendor flag "V"), departments (type
 * DEPARTMENT) and manufacturers.
 */
public class AddressDao extends BaseDao {

	private static final String CUSTOMER_FLAG = "C";

	private static final String VENDOR_FLAG = "V";

	public AddressDao(BB2Account account) {
		super(account);
	}

	private static HashMap idMap(String id) {
		HashMap map = new HashMap();
		map.put("ID", id == null ? "" : id.trim());
		return map;
	}

	// ---------------------------------------------------------------- customers and vendors

	private CustomerVendorAddressVO addAddress(CustomerVendorAddressVO vo) throws DBAccessException {
		CustomerVendorAddress po = (CustomerVendorAddress) PVFactory.getInstance().getPO(vo);
		po = (CustomerVendorAddress) add(po, po.getId());
		return (CustomerVendorAddressVO) PVFactory.getInstance().getVO(po);
	}

	/**
	 * Adds the address as both customer and vendor.
	 */
	public CustomerVendorAddressVO addCustomerVendor(CustomerVendorAddressVO vo) throws DBAccessException {
		vo.setCustomerFlag(CUSTOMER_FLAG);
		vo.setVendorFlag(VENDOR_FLAG);
		return addAddress(vo);
	}

	public CustomerVendorAddressVO addCustomer(CustomerVendorAddressVO vo) throws DBAccessException {
		vo.setCustomerFlag(CUSTOMER_FLAG);
		return addAddress(vo);
	}

	public CustomerVendorAddressVO addVendor(CustomerVendorAddressVO vo) throws DBAccessException {
		vo.setVendorFlag(VENDOR_FLAG);
		return addAddress(vo);
	}

	public CustomerVendorAddressVO addDepartment(CustomerVendorAddressVO vo) throws DBAccessException {
		vo.setType(Constant.CVAddressType.DEPARTMENT);
		return addAddress(vo);
	}

	public void updateCustomerVendor(CustomerVendorAddress po) throws DBAccessException {
		update(po);
	}

	public CustomerVendorAddress getCustomerVendorPOById(String id) throws DBAccessException {
		if (id == null) {
			return null;
		}
		return (CustomerVendorAddress) findPoByPk(CustomerVendorAddress.class, id);
	}

	public CustomerVendorAddressVO getCustomerVendorById(String id) throws DBAccessException {
		if (id == null) {
			return null;
		}
		return (CustomerVendorAddressVO) findByPk(CustomerVendorAddress.class, id);
	}

	/**
	 * The address when it is of the type (CUSTOMER, VENDOR, DEPARTMENT or ALL), else null.
	 */
	public CustomerVendorAddressVO getCustomerVendorById(String id, String type) throws DBAccessException {
		HashMap map = idMap(id);
		return (CustomerVendorAddressVO) getVo("from CustomerVendorAddress a where a.id = :ID" + typeFilter(type), map);
	}

	public CustomerVendorAddressVO getCustomerById(String id) throws DBAccessException {
		return getCustomerVendorById(id, Constant.CVAddressType.CUSTOMER);
	}

	public CustomerVendorAddressInfo getCustomerVendorInfoPoById(String id) throws DBAccessException {
		if (id == null) {
			return null;
		}
		return (CustomerVendorAddressInfo) findPoByPk(CustomerVendorAddressInfo.class, id);
	}

	public CustomerVendorAddressInfoVO getCustomerVendorInfoVOById(String id) throws DBAccessException {
		if (id == null) {
			return null;
		}
		return (CustomerVendorAddressInfoVO) findByPk(CustomerVendorAddressInfo.class, id);
	}

	public String getCustomerVendorNameById(String id) throws DBAccessException {
		return (String) queryObject("select name from CustomerVendorAddress where id = :ID", idMap(id));
	}

	public List findCustomersVendorByIds(List ids) throws DBAccessException {
		if (ids == null || ids.isEmpty()) {
			return new java.util.ArrayList();
		}
		HashMap map = new HashMap();
		map.put("IDS", ids);
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy("from CustomerVendorAddress where id in (:IDS) order by id", map));
	}

	public boolean isCustomerVendorIdExist(String id) throws DBAccessException {
		return isExist("select count(*) from CustomerVendorAddress where id = :ID", idMap(id));
	}

	public boolean isAddressIdDeleted(String id) throws DBAccessException {
		return isExist("select count(*) from CustomerVendorAddress where id = :ID and deleted = true", idMap(id));
	}

	public boolean isCustomer(String id) throws DBAccessException {
		return isExist("select count(*) from CustomerVendorAddress where id = :ID and customerFlag = 'C'", idMap(id));
	}

	public boolean isVendor(String id) throws DBAccessException {
		return isExist("select count(*) from CustomerVendorAddress where id = :ID and vendorFlag = 'V'", idMap(id));
	}

	/**
	 * Whether an address is in the vendor category.
	 */
	public boolean isVendorCategoryExist(String category) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CAT", category);
		return isExist("select count(*) from CustomerVendorAddress where vendorCategory = :CAT", map);
	}

	public boolean isVendorCriticalLevelUsed(String criticalLevel) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("LEVEL", criticalLevel);
		return isExist("select count(*) from CustomerVendorAddress where criticalLevel = :LEVEL", map);
	}

	public void updateAddressDeletedFlag(String id, boolean deleted, String userName) throws DBAccessException {
		HashMap map = idMap(id);
		map.put("DEL", Boolean.valueOf(deleted));
		map.put("USER", userName);
		map.put("DATE", new Date());
		updateByHql("update CustomerVendorAddress set deleted = :DEL, lastUser = :USER, lastChangeDate = :DATE where id = :ID", map);
	}

	private static String typeFilter(String type) {
		if (Constant.CVAddressType.CUSTOMER.equals(type)) {
			return " and a.customerFlag = 'C'";
		} else if (Constant.CVAddressType.VENDOR.equals(type)) {
			return " and a.vendorFlag = 'V'";
		} else if (Constant.CVAddressType.DEPARTMENT.equals(type)) {
			return " and a.type = 'DEPARTMENT'";
		}
		return "";
	}

	/**
	 * Addresses not deleted, of the type, matching the id and name prefixes.
	 */
	private String byNameWhere(String type, String idLike, String nameLike, HashMap map) {
		String hql = " where a.deleted = false" + typeFilter(type);
		if (BB2Util.isNotEmptyString(idLike)) {
			hql += " and a.id like :ID";
			map.put("ID", idLike.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(nameLike)) {
			hql += " and a.name like :NAME";
			map.put("NAME", nameLike.trim() + "%");
		}
		return hql;
	}

	private Collection findByName(String type, String idLike, String nameLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return PVFactory.getInstance().getVOList(query("from CustomerVendorAddress a" + byNameWhere(type, idLike, nameLike, map), map, firstIndex, maxLength));
	}

	private int countByName(String type, String nameLike) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from CustomerVendorAddress a" + byNameWhere(type, null, nameLike, map), map);
	}

	public Collection findCustomerVendorsByName(String idLike, String nameLike, int firstIndex, int maxLength) throws DBAccessException {
		return findByName(Constant.CVAddressType.ALL, idLike, nameLike, firstIndex, maxLength);
	}

	public Collection findVendorsByName(String idLike, String nameLike, int firstIndex, int maxLength) throws DBAccessException {
		return findByName(Constant.CVAddressType.VENDOR, idLike, nameLike, firstIndex, maxLength);
	}

	public Collection findDepartmentsByName(String idLike, String nameLike, int firstIndex, int maxLength) throws DBAccessException {
		return findByName(Constant.CVAddressType.DEPARTMENT, idLike, nameLike, firstIndex, maxLength);
	}

	public int getCustomerVendorsCountByName(String nameLike) throws DBAccessException {
		return countByName(Constant.CVAddressType.ALL, nameLike);
	}

	public int getCustomersCountByName(String nameLike) throws DBAccessException {
		return countByName(Constant.CVAddressType.CUSTOMER, nameLike);
	}

	public int getVendorsCountByName(String nameLike) throws DBAccessException {
		return countByName(Constant.CVAddressType.VENDOR, nameLike);
	}

	public int getDepartmentsCountByName(String nameLike) throws DBAccessException {
		return countByName(Constant.CVAddressType.DEPARTMENT, nameLike);
	}

	// ---------------------------------------------------------------- manufacturers

	public ManufacturerAddressVO addManufacturerAddress(ManufacturerAddressVO vo) throws DBAccessException {
		ManufacturerAddress po = (ManufacturerAddress) PVFactory.getInstance().getPO(vo);
		po = (ManufacturerAddress) add(po, po.getId());
		return (ManufacturerAddressVO) PVFactory.getInstance().getVO(po);
	}

	public void updateManufacturerAddress(ManufacturerAddressVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public ManufacturerAddressVO getManufacturerAddress(String id) throws DBAccessException {
		if (id == null) {
			return null;
		}
		return (ManufacturerAddressVO) findByPk(ManufacturerAddress.class, id);
	}

	public String getManufacturerNameById(String id) throws DBAccessException {
		return (String) queryObject("select name from ManufacturerAddress where id = :ID", idMap(id));
	}

	public boolean isManufacturerIdExist(String id) throws DBAccessException {
		return isExist("select count(*) from ManufacturerAddress where id = :ID", idMap(id));
	}

	public boolean isManufacturerIdDeleted(String id) throws DBAccessException {
		return isExist("select count(*) from ManufacturerAddress where id = :ID and deleted = true", idMap(id));
	}

	public void updateManufacturerAddressDeletedFlag(String id, boolean deleted, String userName) throws DBAccessException {
		HashMap map = idMap(id);
		map.put("DEL", Boolean.valueOf(deleted));
		map.put("USER", userName);
		map.put("DATE", new Date());
		updateByHql("update ManufacturerAddress set deleted = :DEL, lastChangeUser = :USER, lastChangeDate = :DATE where id = :ID", map);
	}

	public void deleteAllManuvacturerContact(String id) throws DBAccessException {
		delete("delete from CustomerVendorContact where pk.id = :ID", idMap(id));
	}
}
