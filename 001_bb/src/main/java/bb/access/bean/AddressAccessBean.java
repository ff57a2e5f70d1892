/*
 * Serves the AddressBox calls for customers, vendors and departments. Each call goes to a new
 * AddressDao or CustomerVendorTypeDao built from the account, or, for adds, updates and deleted
 * flags, to an executer whose BizException is wrapped in InvokeException in the same way. Most
 * finders funnel into two AddressDao methods, findAddressInfos and getAddressInfosCount, which
 * take an address type, a deleted flag and a fixed row of filters; each public method fixes some
 * of these and leaves the rest null. The only state used is the account given to BasicBean and
 * read back through getBB2Account, so the calls need no particular order.
 */
package bb.access.bean;

import bb.access.dao.AddressDao;
import bb.access.dao.CustomerVendorTypeDao;
import bb.biz.addr.executer.AddAddressIdExecuter;
import bb.biz.addr.executer.AddManufacturerIdExecuter;
import bb.biz.addr.executer.CopyCustomerVendorAdressExecuter;
import bb.biz.addr.executer.UpdateAddressIdExecuter;
import bb.biz.addr.executer.UpdateCustomerVendorDeletedFlagExecuter;
import bb.common.BizException;
import bb.common.CV2CVAgent;
import bb.common.Constant;
import bb.common.CustomerCLimitResult;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.CustomerVendorAddressTotalInfo;
import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorTypeVO;
import bb.common.DBAccessException;
import bb.common.InvokeException;
import bb.common.ManufacturerAddressVO;
import bb.common.VendorCategoriesVO;
import bb.common.VendorCriticalLevelVO;
import bb.common.box.AddressBox;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Facade over the customer, vendor and department DAOs: every method turns the checked
 * DBAccessException into InvokeException with the cause attached.
 */
public class AddressAccessBean extends BasicBean implements AddressBox {

	/**
	 * The account given here is the one every DAO and executer of this bean is built with.
	 */
	public AddressAccessBean(BB2Account account) {
		super(account);
	}

	/**
	 * A new DAO is made for each call, so nothing is cached between calls; firstIndex and
	 * maxLength pass through unchanged for paging.
	 */
	public Collection<CustomerVendorTypeVO> findAllCustomerType(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new CustomerVendorTypeDao(getBB2Account()).findAllCustomerType(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<CustomerVendorTypeVO> findAllVendorType(int firstIndex, int maxLength) throws InvokeException {
		try {
			return new CustomerVendorTypeDao(getBB2Account()).findAllVendorType(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<VendorCategoriesVO> findVendorCategories(String category, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new CustomerVendorTypeDao(getBB2Account()).findVendorCategories(category, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<VendorCriticalLevelVO> findVendorCriticalLevel(String criticalLevel, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new CustomerVendorTypeDao(getBB2Account()).findVendorCriticalLevel(criticalLevel, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * getCustomerById goes to its own DAO method; getVendorById and getDepartmentById further down
	 * use getCustomerVendorById with a type instead.
	 */
	public CustomerVendorAddressVO getCustomerById(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getCustomerById(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * isCustomer asks the DAO directly; isVendorExist further down makes the same call as
	 * isVendor.
	 */
	public boolean isCustomer(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).isCustomer(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The manufacturer id check is separate from the customer/vendor id check that
	 * isAddressExistent makes.
	 */
	public boolean isManufacturerIdExist(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).isManufacturerIdExist(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isVendor(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).isVendor(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The fourteen arguments of findAddressInfos follow the order in findCustomerVendors: address
	 * type, deleted flag, id, name, customer type, vendor type, vendor category, critical level,
	 * quality status, special vendor code, zip start, zip end, first index and max length. Here
	 * only the type CUSTOMER and the id are set; the filters after the id are null.
	 */
	public List<CustomerVendorAddressInfoVO> findCustomerAddressesById(String id, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.CUSTOMER, false, id, null, null, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Each count method passes the same type, deleted flag and filters as its find partner,
	 * without the paging values, so a page and its total agree; for example, a total of 45 with
	 * maxLength 20 fills three pages (20, 20, 5).
	 */
	public int getCustomerAddressesByIdCount(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getAddressInfosCount(Constant.CVAddressType.CUSTOMER, false, id, null, null, null, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The same query as for customers, with the type VENDOR.
	 */
	public List<CustomerVendorAddressInfoVO> findVendorAddressesById(String id, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.VENDOR, false, id, null, null, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getVendorAddressesByIdCount(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getAddressInfosCount(Constant.CVAddressType.VENDOR, false, id, null, null, null, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * CVAddressType.ALL takes the place of a single type; the other arguments are the same as in
	 * the customer and vendor lookups.
	 */
	public List<CustomerVendorAddressInfoVO> findCustomerVendorAddressesById(String id, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.ALL, false, id, null, null, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getCustomerVendorsCountById(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getAddressInfosCount(Constant.CVAddressType.ALL, false, id, null, null, null, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The department lookups use the same shape with the type DEPARTMENT.
	 */
	public List<CustomerVendorAddressInfoVO> findDepartmentsById(String id, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.DEPARTMENT, false, id, null, null, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDepartmentsCountById(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getAddressInfosCount(Constant.CVAddressType.DEPARTMENT, false, id, null, null, null, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The deleted variants differ from the lookups above only in passing true as the second
	 * argument.
	 */
	public List<CustomerVendorAddressInfoVO> findDeletedCustomersById(String id, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.CUSTOMER, true, id, null, null, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDeletedCustomersCountById(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getAddressInfosCount(Constant.CVAddressType.CUSTOMER, true, id, null, null, null, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerVendorAddressInfoVO> findDeletedVendorsById(String id, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.VENDOR, true, id, null, null, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDeletedVendorsCountById(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getAddressInfosCount(Constant.CVAddressType.VENDOR, true, id, null, null, null, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerVendorAddressInfoVO> findDeletedDepartmentsById(String id, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.DEPARTMENT, true, id, null, null, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDeletedDepartmentsCountById(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getAddressInfosCount(Constant.CVAddressType.DEPARTMENT, true, id, null, null, null, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerVendorAddressInfoVO> findDeletedCustomerVendorAddressesById(String id, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.ALL, true, id, null, null, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDeletedCustomerVendorAddressesByIdCount(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getAddressInfosCount(Constant.CVAddressType.ALL, true, id, null, null, null, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * For a search by name, the id slot is null and the name goes in the fourth position.
	 */
	public List<CustomerVendorAddressInfoVO> findCustomerVendorAddressesByName(String name, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.ALL, false, null, name, null, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerVendorAddressInfoVO> findVendorAddressesByName(String name, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.VENDOR, false, null, name, null, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * firstIndex and maxLength are Integer here, unlike the int parameters of the sibling methods,
	 * and are handed to the DAO as given.
	 */
	public List<CustomerVendorAddressInfoVO> findDepartmentsByName(String name, Integer firstIndex, Integer maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.DEPARTMENT, false, null, name, null, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * This is the widest customer/vendor search: all eight filters pass through in their slots,
	 * and the zip range is null.
	 */
	public List<CustomerVendorAddressInfoVO> findCustomerVendors(String id, String name, String customerType, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus, String specialVendorCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.ALL, false, id, name, customerType, vendorType, vendorCategory, criticalLevel, qualityStatus, specialVendorCode, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The count takes the same eight filters in the same order as the find above.
	 */
	public int getCustomerVendorsCount(String id, String name, String customerType, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus, String specialVendorCode) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getAddressInfosCount(Constant.CVAddressType.ALL, false, id, name, customerType, vendorType, vendorCategory, criticalLevel, qualityStatus, specialVendorCode, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * This zip-range overload leaves the type, category, level, quality and special-code filters
	 * null and fills the last two filter slots with zipStart and zipEnd.
	 */
	public List<CustomerVendorAddressInfoVO> findCustomerVendors(String id, String name, String zipStart, String zipEnd, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.ALL, false, id, name, null, null, null, null, null, null, zipStart, zipEnd, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getCustomerVendorsCount(String id, String name, String zipStart, String zipEnd) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getAddressInfosCount(Constant.CVAddressType.ALL, false, id, name, null, null, null, null, null, null, zipStart, zipEnd);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The customer list sets customerType only; the vendor-side filters stay null.
	 */
	public List<CustomerVendorAddressInfoVO> findCustomersList(String id, String name, String customerType, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.CUSTOMER, false, id, name, customerType, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getCustomersListCount(String id, String name, String customerType) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getAddressInfosCount(Constant.CVAddressType.CUSTOMER, false, id, name, customerType, null, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The vendor list fills vendor type, category, critical level and quality status; the customer
	 * type and special vendor code stay null.
	 */
	public List<CustomerVendorAddressInfoVO> findVendorsList(String id, String name, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.VENDOR, false, id, name, null, vendorType, vendorCategory, criticalLevel, qualityStatus, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getVendorsListCount(String id, String name, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getAddressInfosCount(Constant.CVAddressType.VENDOR, false, id, name, null, vendorType, vendorCategory, criticalLevel, qualityStatus, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * findVendorsListForSeparate makes exactly the same DAO call as findVendorsList, so both
	 * return the same rows; the ForSeparate count likewise matches getVendorsListCount.
	 */
	public List<CustomerVendorAddressInfoVO> findVendorsListForSeparate(String id, String name, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.VENDOR, false, id, name, null, vendorType, vendorCategory, criticalLevel, qualityStatus, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getVendorsListForSeparateCount(String id, String name, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getAddressInfosCount(Constant.CVAddressType.VENDOR, false, id, name, null, vendorType, vendorCategory, criticalLevel, qualityStatus, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Departments are filtered by id and name only.
	 */
	public List<CustomerVendorAddressInfoVO> findDepartmentsList(String id, String name, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findAddressInfos(Constant.CVAddressType.DEPARTMENT, false, id, name, null, null, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getDepartmentsListCount(String id, String name) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getAddressInfosCount(Constant.CVAddressType.DEPARTMENT, false, id, name, null, null, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The addresses of the type whose id starts with the id given, all but the one excluded.
	 */
	public List<CustomerVendorAddressInfoVO> findCustomerVendorAddressesById(String id, String excludedId, String type) throws InvokeException {
		try {
			// The type string passes through as given, and the paging is 0 to Integer.MAX_VALUE,
			// so every match is read before the exclusion and the result is not paged.
			List<CustomerVendorAddressInfoVO> list = new AddressDao(getBB2Account()).findAddressInfos(type, false, id, null, null, null, null, null, null, null, null, null, 0, Integer.MAX_VALUE);
			for (Iterator<CustomerVendorAddressInfoVO> it = list.iterator(); it.hasNext();) {
				// The comparison ignores case, so excluding "abc" also drops "ABC". A null
				// excludedId removes nothing, because equalsIgnoreCase(null) is false. Rows are
				// removed through the iterator, which is what allows deleting during this loop
				// without a ConcurrentModificationException.
				if (it.next().getId().equalsIgnoreCase(excludedId)) {
					it.remove();
				}
			}
			return list;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The second DAO argument is false here and true in the WithCustomerPermission variant; hold
	 * and the paging values pass through.
	 */
	public List<CustomerVendorAddressInfoVO> findAllLockedCustomer(boolean hold, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findCustomersByHold(hold, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerVendorAddressInfoVO> findAllLockedCustomerWithCustomerPermission(boolean hold, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).findCustomersByHold(hold, true, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The four add methods differ only in the address type given to AddAddressIdExecuter. The
	 * executer's Object result is cast back to CustomerVendorAddressVO, and its BizException is
	 * what gets wrapped.
	 */
	public CustomerVendorAddressVO addCustomerVendor(CustomerVendorAddressVO vo) throws InvokeException {
		try {
			return (CustomerVendorAddressVO) new AddAddressIdExecuter(vo, getBB2Account(), Constant.CVAddressType.ALL).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerVendorAddressVO addCustomer(CustomerVendorAddressVO vo) throws InvokeException {
		try {
			return (CustomerVendorAddressVO) new AddAddressIdExecuter(vo, getBB2Account(), Constant.CVAddressType.CUSTOMER).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerVendorAddressVO addVendor(CustomerVendorAddressVO vo) throws InvokeException {
		try {
			return (CustomerVendorAddressVO) new AddAddressIdExecuter(vo, getBB2Account(), Constant.CVAddressType.VENDOR).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerVendorAddressVO addDepartment(CustomerVendorAddressVO vo) throws InvokeException {
		try {
			return (CustomerVendorAddressVO) new AddAddressIdExecuter(vo, getBB2Account(), Constant.CVAddressType.DEPARTMENT).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Manufacturer addresses use their own executer and result type.
	 */
	public ManufacturerAddressVO addManufacturerAddress(ManufacturerAddressVO vo) throws InvokeException {
		try {
			return (ManufacturerAddressVO) new AddManufacturerIdExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String copyCVFormCV(CV2CVAgent agent) throws InvokeException {
		try {
			// The copy executer's result is cast to String.
			return (String) new CopyCustomerVendorAdressExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * This lookup passes no type, while getVendorById and getDepartmentById pass VENDOR and
	 * DEPARTMENT to the two-argument DAO method.
	 */
	public CustomerVendorAddressVO getCustomerVendorAddressById(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getCustomerVendorById(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerVendorAddressVO getVendorById(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getCustomerVendorById(id, Constant.CVAddressType.VENDOR);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerVendorAddressVO getDepartmentById(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getCustomerVendorById(id, Constant.CVAddressType.DEPARTMENT);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerVendorAddressInfoVO getCustomerVendorAddressInfoVO(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getCustomerVendorInfoVOById(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * This overload adds languageCode to the DAO call; the one above leaves the choice to the DAO.
	 */
	public CustomerVendorAddressInfoVO getCustomerVendorAddressInfoVO(String id, String languageCode) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).getCustomerVendorInfoVOById(id, languageCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Existence is checked across customer and vendor ids through isCustomerVendorIdExist.
	 */
	public boolean isAddressExistent(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).isCustomerVendorIdExist(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isVendorExist(String id) throws InvokeException {
		try {
			return new AddressDao(getBB2Account()).isVendor(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The quality values stored stay as they are.
	 */
	public CustomerVendorAddressVO updateCustomerVendorAddress(CustomerVendorAddressVO vo) throws InvokeException {
		try {
			// updateCustomer below runs the same executer with the same arguments, so both methods
			// behave alike.
			return (CustomerVendorAddressVO) new UpdateAddressIdExecuter(vo, false, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerVendorAddressVO updateCustomer(CustomerVendorAddressVO vo) throws InvokeException {
		try {
			return (CustomerVendorAddressVO) new UpdateAddressIdExecuter(vo, false, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The customer becomes a vendor too.
	 */
	public CustomerVendorAddressVO updateCustomerToAllType(CustomerVendorAddressVO vo) throws InvokeException {
		try {
			// The flag is set on the caller's VO before the executer runs, so the caller's object
			// carries "V" afterwards, even if execute throws.
			vo.setVendorFlag("V");
			return (CustomerVendorAddressVO) new UpdateAddressIdExecuter(vo, false, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The vendor becomes a customer too.
	 */
	public CustomerVendorAddressVO updateVendorToAllType(CustomerVendorAddressVO vo) throws InvokeException {
		try {
			// As above, but "C" is written into the caller's VO before the update.
			vo.setCustomerFlag("C");
			return (CustomerVendorAddressVO) new UpdateAddressIdExecuter(vo, false, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String updateCustomerVendorDeletedFlag(String id, boolean deleted) throws InvokeException {
		try {
			// All four deleted-flag methods run the same executer with the same id, flag and
			// account; the type in the method name does not change the call.
			return (String) new UpdateCustomerVendorDeletedFlagExecuter(id, deleted, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String updateCustomerDeletedFlag(String id, boolean deleted) throws InvokeException {
		try {
			return (String) new UpdateCustomerVendorDeletedFlagExecuter(id, deleted, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String updateVendorDeletedFlag(String id, boolean deleted) throws InvokeException {
		try {
			return (String) new UpdateCustomerVendorDeletedFlagExecuter(id, deleted, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String updateDepartmentDeletedFlag(String id, boolean deleted) throws InvokeException {
		try {
			return (String) new UpdateCustomerVendorDeletedFlagExecuter(id, deleted, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerVendorAddressTotalInfo getCVAddressTotalInfo(String id) throws InvokeException {
		try {
			// The totals come from one DAO call keyed by id.
			return new AddressDao(getBB2Account()).getCVAddressTotalInfo(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerCLimitResult isCustomerHold(String id) throws InvokeException {
		try {
			// The result is the CustomerCLimitResult from getCustomerCLimitResult rather than a
			// boolean, and callers read the hold state from it.
			return new AddressDao(getBB2Account()).getCustomerCLimitResult(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Integer addCustomerType(String ct, String comments) throws InvokeException {
		try {
			// The Integer returned is whatever the DAO gives back for the new customer type.
			return new CustomerVendorTypeDao(getBB2Account()).addCustomerType(ct, comments);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteCustomerVendorType(CustomerVendorTypeVO vo) throws InvokeException {
		try {
			// The type is deleted by the VO given, as CustomerVendorTypeDao takes it.
			new CustomerVendorTypeDao(getBB2Account()).deleteCustomerVendorType(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllCustomerTypeCount() throws InvokeException {
		try {
			return new CustomerVendorTypeDao(getBB2Account()).getAllCustomerTypeCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getCustomerVendorsCountByName(String nameLike) throws InvokeException {
		try {
			// The count by name uses a dedicated DAO method instead of getAddressInfosCount.
			return new AddressDao(getBB2Account()).getCustomerVendorsCountByName(nameLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
}
