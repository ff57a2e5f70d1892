/*
 * Declares the operations on customer, vendor, department and manufacturer addresses: lookups by
 * id or name, filtered lists, existence checks, adds, updates and deleted-flag changes. List
 * finders take firstIndex and maxLength to fetch one page, and many have a count method with the
 * same filters and no paging pair, so a caller pages by asking the count for the total and the
 * finder for each window. Every method declares Exception, so callers must catch or rethrow it.
 */
package bb.common.box;

import bb.common.CV2CVAgent;
import bb.common.CustomerCLimitResult;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.CustomerVendorAddressTotalInfo;
import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorTypeVO;
import bb.common.ManufacturerAddressVO;
import bb.common.VendorCategoriesVO;
import bb.common.VendorCriticalLevelVO;

import java.util.Collection;
import java.util.List;

/**
 * Customers, vendors and departments: their types and vendor categories.
 */
public interface AddressBox {

	/**
	 * Paged by firstIndex and maxLength; getAllCustomerTypeCount gives the total to page against,
	 * and no count is declared for vendor types.
	 */
	public Collection<CustomerVendorTypeVO> findAllCustomerType(int firstIndex, int maxLength) throws Exception;

	public Collection<CustomerVendorTypeVO> findAllVendorType(int firstIndex, int maxLength) throws Exception;

	/**
	 * The categories starting with category (all when empty), in their order.
	 */
	public Collection<VendorCategoriesVO> findVendorCategories(String category, int firstIndex, int maxLength) throws Exception;

	/**
	 * Returns a List, unlike the Collection of the type and category finders above, so results can
	 * be read by index.
	 */
	public List<VendorCriticalLevelVO> findVendorCriticalLevel(String criticalLevel, int firstIndex, int maxLength) throws Exception;

	public CustomerVendorAddressVO getCustomerById(String id) throws Exception;

	/**
	 * isCustomer, isManufacturerIdExist and isVendor are boolean checks on a String id;
	 * isAddressExistent and isVendorExist further down take the same kind of argument.
	 */
	public boolean isCustomer(String id) throws Exception;

	public boolean isManufacturerIdExist(String id) throws Exception;

	public boolean isVendor(String id) throws Exception;

	public List<CustomerVendorAddressInfoVO> findCustomerAddressesById(String id, int firstIndex, int maxLength) throws Exception;

	/**
	 * Count beside findCustomerAddressesById, taking the same id without paging; the vendor,
	 * department and customer-vendor lists below follow the same pattern.
	 */
	public int getCustomerAddressesByIdCount(String id) throws Exception;

	public List<CustomerVendorAddressInfoVO> findVendorAddressesById(String id, int firstIndex, int maxLength) throws Exception;

	public int getVendorAddressesByIdCount(String id) throws Exception;

	public List<CustomerVendorAddressInfoVO> findCustomerVendorAddressesById(String id, int firstIndex, int maxLength) throws Exception;

	public int getCustomerVendorsCountById(String id) throws Exception;

	public List<CustomerVendorAddressInfoVO> findDepartmentsById(String id, int firstIndex, int maxLength) throws Exception;

	public int getDepartmentsCountById(String id) throws Exception;

	/**
	 * The deleted-record finders mirror the live ones above with the same id and paging
	 * parameters, each declared beside its own count.
	 */
	public List<CustomerVendorAddressInfoVO> findDeletedCustomersById(String id, int firstIndex, int maxLength) throws Exception;

	public int getDeletedCustomersCountById(String id) throws Exception;

	public List<CustomerVendorAddressInfoVO> findDeletedVendorsById(String id, int firstIndex, int maxLength) throws Exception;

	public int getDeletedVendorsCountById(String id) throws Exception;

	public List<CustomerVendorAddressInfoVO> findDeletedDepartmentsById(String id, int firstIndex, int maxLength) throws Exception;

	public int getDeletedDepartmentsCountById(String id) throws Exception;

	public List<CustomerVendorAddressInfoVO> findDeletedCustomerVendorAddressesById(String id, int firstIndex, int maxLength) throws Exception;

	public int getDeletedCustomerVendorAddressesByIdCount(String id) throws Exception;

	/**
	 * findCustomerVendorAddressesByName and findVendorAddressesByName take int paging values.
	 */
	public List<CustomerVendorAddressInfoVO> findCustomerVendorAddressesByName(String name, int firstIndex, int maxLength) throws Exception;

	public List<CustomerVendorAddressInfoVO> findVendorAddressesByName(String name, int firstIndex, int maxLength) throws Exception;

	/**
	 * Takes Integer paging values where its neighbours take int, so null compiles here, while the
	 * int finders reject it at compile time.
	 */
	public List<CustomerVendorAddressInfoVO> findDepartmentsByName(String name, Integer firstIndex, Integer maxLength) throws Exception;

	/**
	 * Overload filtering by id, name, types, vendor category, critical level, quality status and
	 * special vendor code; the overload below filters by id, name and a zip range instead. The
	 * compiler picks between them by argument count, and getCustomerVendorsCount has a matching
	 * pair of overloads.
	 */
	public List<CustomerVendorAddressInfoVO> findCustomerVendors(String id, String name, String customerType, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus, String specialVendorCode, int firstIndex, int maxLength) throws Exception;

	public int getCustomerVendorsCount(String id, String name, String customerType, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus, String specialVendorCode) throws Exception;

	/**
	 * The zip range is given as two Strings, zipStart and zipEnd.
	 */
	public List<CustomerVendorAddressInfoVO> findCustomerVendors(String id, String name, String zipStart, String zipEnd, int firstIndex, int maxLength) throws Exception;

	public int getCustomerVendorsCount(String id, String name, String zipStart, String zipEnd) throws Exception;

	public List<CustomerVendorAddressInfoVO> findCustomersList(String id, String name, String customerType, int firstIndex, int maxLength) throws Exception;

	public int getCustomersListCount(String id, String name, String customerType) throws Exception;

	/**
	 * Takes six filters plus paging; getVendorsListCount takes the same six in the same order.
	 */
	public List<CustomerVendorAddressInfoVO> findVendorsList(String id, String name, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus, int firstIndex, int maxLength) throws Exception;

	public int getVendorsListCount(String id, String name, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus) throws Exception;

	/**
	 * Same parameters as findVendorsList, in the same order, so a call can move between the two
	 * without reordering arguments.
	 */
	public List<CustomerVendorAddressInfoVO> findVendorsListForSeparate(String id, String name, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus, int firstIndex, int maxLength) throws Exception;

	public int getVendorsListForSeparateCount(String id, String name, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus) throws Exception;

	public List<CustomerVendorAddressInfoVO> findDepartmentsList(String id, String name, int firstIndex, int maxLength) throws Exception;

	public int getDepartmentsListCount(String id, String name) throws Exception;

	/**
	 * Overload without paging that takes an excludedId and a type; it shares its name with the
	 * paged finder above, and the compiler tells them apart by the three String parameters.
	 */
	public List<CustomerVendorAddressInfoVO> findCustomerVendorAddressesById(String id, String excludedId, String type) throws Exception;

	/**
	 * Takes a boolean hold flag plus paging; no count method is declared for either
	 * locked-customer finder.
	 */
	public List<CustomerVendorAddressInfoVO> findAllLockedCustomer(boolean hold, int firstIndex, int maxLength) throws Exception;

	public List<CustomerVendorAddressInfoVO> findAllLockedCustomerWithCustomerPermission(boolean hold, int firstIndex, int maxLength) throws Exception;

	/**
	 * The add methods each take a CustomerVendorAddressVO and return one of the same type.
	 */
	public CustomerVendorAddressVO addCustomerVendor(CustomerVendorAddressVO vo) throws Exception;

	public CustomerVendorAddressVO addCustomer(CustomerVendorAddressVO vo) throws Exception;

	public CustomerVendorAddressVO addVendor(CustomerVendorAddressVO vo) throws Exception;

	public CustomerVendorAddressVO addDepartment(CustomerVendorAddressVO vo) throws Exception;

	/**
	 * Manufacturer addresses use ManufacturerAddressVO rather than the customer-vendor type.
	 */
	public ManufacturerAddressVO addManufacturerAddress(ManufacturerAddressVO vo) throws Exception;

	/**
	 * Takes a CV2CVAgent and returns a String rather than a VO.
	 */
	public String copyCVFormCV(CV2CVAgent agent) throws Exception;

	public CustomerVendorAddressVO getCustomerVendorAddressById(String id) throws Exception;

	public CustomerVendorAddressVO getVendorById(String id) throws Exception;

	public CustomerVendorAddressVO getDepartmentById(String id) throws Exception;

	public CustomerVendorAddressInfoVO getCustomerVendorAddressInfoVO(String id) throws Exception;

	/**
	 * Overload that adds a languageCode to the id lookup.
	 */
	public CustomerVendorAddressInfoVO getCustomerVendorAddressInfoVO(String id, String languageCode) throws Exception;

	public boolean isAddressExistent(String id) throws Exception;

	public boolean isVendorExist(String id) throws Exception;

	/**
	 * The update methods take a CustomerVendorAddressVO and return one of the same type.
	 */
	public CustomerVendorAddressVO updateCustomerVendorAddress(CustomerVendorAddressVO vo) throws Exception;

	public CustomerVendorAddressVO updateCustomer(CustomerVendorAddressVO vo) throws Exception;

	public CustomerVendorAddressVO updateCustomerToAllType(CustomerVendorAddressVO vo) throws Exception;

	public CustomerVendorAddressVO updateVendorToAllType(CustomerVendorAddressVO vo) throws Exception;

	/**
	 * The deleted-flag updaters take the id and the new flag value, and each returns a String.
	 */
	public String updateCustomerVendorDeletedFlag(String id, boolean deleted) throws Exception;

	public String updateCustomerDeletedFlag(String id, boolean deleted) throws Exception;

	public String updateVendorDeletedFlag(String id, boolean deleted) throws Exception;

	public String updateDepartmentDeletedFlag(String id, boolean deleted) throws Exception;

	public CustomerVendorAddressTotalInfo getCVAddressTotalInfo(String id) throws Exception;

	/**
	 * Returns a CustomerCLimitResult rather than a boolean, despite the is prefix.
	 */
	public CustomerCLimitResult isCustomerHold(String id) throws Exception;

	/**
	 * Takes a type code and comments as separate Strings and returns an Integer, while
	 * deleteCustomerVendorType takes the whole CustomerVendorTypeVO.
	 */
	public Integer addCustomerType(String ct, String comments) throws Exception;

	public void deleteCustomerVendorType(CustomerVendorTypeVO vo) throws Exception;

	public int getAllCustomerTypeCount() throws Exception;

	/**
	 * Takes a nameLike String and returns an int total.
	 */
	public int getCustomerVendorsCountByName(String nameLike) throws Exception;
}
