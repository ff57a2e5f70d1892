/*
 * Forwards customer, vendor, department and manufacturer address calls to the server's address
 * module, one method for each bean method. Each method packs its arguments together with an
 * explicit Class array and calls an inherited invoke helper directly, because that helper reads
 * the calling method's name from the stack and sends it as the bean method to run. FacadeWrapper
 * returns the reply, unzipped if it came as a ZippedByteArray, and each method casts it to its
 * declared return type. The class holds no state, and several paged queries have a count method
 * that takes the same filters without the paging pair.
 */
package bb.gui.server;

import bb.common.CV2CVAgent;
import bb.common.Configure;
import bb.common.CustomerCLimitResult;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.CustomerVendorAddressTotalInfo;
import bb.common.CustomerVendorAddressVO;
import bb.common.CustomerVendorTypeVO;
import bb.common.ManufacturerAddressVO;
import bb.common.VendorCategoriesVO;
import bb.common.VendorCriticalLevelVO;
import bb.gui.ServerActionException;

import java.util.Collection;
import java.util.List;

/**
 * Client side of the server module bb.access.bean.AddressAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class AddressServerActionManager extends AbstractServerActionManager {

	/**
	 * Returns a new object on every call, which costs little because the class has no fields; all
	 * calls go through the single FacadeWrapper instance.
	 */
	public static AddressServerActionManager getInstance() {
		return new AddressServerActionManager();
	}

	/**
	 * Every call of this class goes to the module named by this constant.
	 */
	protected String getModuleName() {
		return Configure.Module.ADDRESS;
	}

	/**
	 * firstIndex and maxLength are boxed to Integer in the Object array, but the type array sends
	 * int.class, so the bean method must take int parameters. The array-only invoke helper would
	 * send Integer.class taken from the boxed values instead.
	 */
	public Collection<CustomerVendorTypeVO> findAllCustomerType(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * The method's own name is what the server runs, so renaming it here also needs a bean method
	 * of the new name.
	 */
	public Collection<CustomerVendorTypeVO> findAllVendorType(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	/**
	 * category may be null: the explicit String.class keeps the parameter type, where the
	 * array-only helper would send Object.class for a null argument.
	 */
	public Collection<VendorCategoriesVO> findVendorCategories(String category, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { category, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * The reply is cast to List rather than Collection, so the server must return a List; any
	 * other collection type throws ClassCastException here.
	 */
	public List<VendorCriticalLevelVO> findVendorCriticalLevel(String criticalLevel, int firstIndex, int maxLength) throws ServerActionException {
		return (List) invoke(new Object[] { criticalLevel, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * A null reply passes through the cast and reaches the caller as null.
	 */
	public CustomerVendorAddressVO getCustomerById(String id) throws ServerActionException {
		return (CustomerVendorAddressVO) invoke(new Object[] { id }, new Class[] { String.class });
	}

	/**
	 * The reply is unboxed, so the server must return a Boolean; a null reply throws
	 * NullPointerException here.
	 */
	public boolean isCustomer(String id) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { id }, new Class[] { String.class })).booleanValue();
	}

	public boolean isManufacturerIdExist(String id) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { id }, new Class[] { String.class })).booleanValue();
	}

	public boolean isVendor(String id) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { id }, new Class[] { String.class })).booleanValue();
	}

	/**
	 * The paging values travel as boxed Integers, for example 20 and 50, but are declared as
	 * int.class for the bean lookup.
	 */
	public Collection<CustomerVendorAddressInfoVO> findCustomerAddressesById(String id, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	/**
	 * Takes only the id, like the find method above without its paging pair, and unboxes the
	 * Integer reply.
	 */
	public int getCustomerAddressesByIdCount(String id) throws ServerActionException {
		return ((Integer) invoke(new Object[] { id }, new Class[] { String.class })).intValue();
	}

	public Collection<CustomerVendorAddressInfoVO> findVendorAddressesById(String id, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public int getVendorAddressesByIdCount(String id) throws ServerActionException {
		return ((Integer) invoke(new Object[] { id }, new Class[] { String.class })).intValue();
	}

	/**
	 * Shares its name with the three-String overload further down; the type arrays (String, int,
	 * int) and (String, String, String) decide which bean method runs.
	 */
	public Collection<CustomerVendorAddressInfoVO> findCustomerVendorAddressesById(String id, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public int getCustomerVendorsCountById(String id) throws ServerActionException {
		return ((Integer) invoke(new Object[] { id }, new Class[] { String.class })).intValue();
	}

	public Collection<CustomerVendorAddressInfoVO> findDepartmentsById(String id, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public int getDepartmentsCountById(String id) throws ServerActionException {
		return ((Integer) invoke(new Object[] { id }, new Class[] { String.class })).intValue();
	}

	/**
	 * The deleted-record queries below follow the same pairing of a paged find with a count that
	 * takes the same id.
	 */
	public Collection<CustomerVendorAddressInfoVO> findDeletedCustomersById(String id, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public int getDeletedCustomersCountById(String id) throws ServerActionException {
		return ((Integer) invoke(new Object[] { id }, new Class[] { String.class })).intValue();
	}

	public Collection<CustomerVendorAddressInfoVO> findDeletedVendorsById(String id, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public int getDeletedVendorsCountById(String id) throws ServerActionException {
		return ((Integer) invoke(new Object[] { id }, new Class[] { String.class })).intValue();
	}

	public Collection<CustomerVendorAddressInfoVO> findDeletedDepartmentsById(String id, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public int getDeletedDepartmentsCountById(String id) throws ServerActionException {
		return ((Integer) invoke(new Object[] { id }, new Class[] { String.class })).intValue();
	}

	public Collection<CustomerVendorAddressInfoVO> findDeletedCustomerVendorAddressesById(String id, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public int getDeletedCustomerVendorAddressesByIdCount(String id) throws ServerActionException {
		return ((Integer) invoke(new Object[] { id }, new Class[] { String.class })).intValue();
	}

	public Collection<CustomerVendorAddressInfoVO> findCustomerVendorAddressesByName(String name, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { name, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<CustomerVendorAddressInfoVO> findVendorAddressesByName(String name, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { name, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}

	public Collection<CustomerVendorAddressInfoVO> findDepartmentsByName(String name, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { name, firstIndex, maxLength }, new Class[] { String.class, Integer.class, Integer.class });
	}

	/**
	 * Overload with ten parameters; the type array must list them in the same order as the Object
	 * array, one for one, or the bean lookup picks the wrong method or fails.
	 */
	public Collection<CustomerVendorAddressInfoVO> findCustomerVendors(String id, String name, String customerType, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus, String specialVendorCode, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, name, customerType, vendorType, vendorCategory, criticalLevel, qualityStatus, specialVendorCode, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class });
	}

	/**
	 * Takes the same eight String filters in the same order as the find above, without firstIndex
	 * and maxLength.
	 */
	public int getCustomerVendorsCount(String id, String name, String customerType, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus, String specialVendorCode) throws ServerActionException {
		return ((Integer) invoke(new Object[] { id, name, customerType, vendorType, vendorCategory, criticalLevel, qualityStatus, specialVendorCode }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class })).intValue();
	}

	/**
	 * Six-parameter overload of the same name; the shorter type array, with its zipStart and
	 * zipEnd Strings, selects a different bean method from the ten-parameter one.
	 */
	public Collection<CustomerVendorAddressInfoVO> findCustomerVendors(String id, String name, String zipStart, String zipEnd, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, name, zipStart, zipEnd, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, int.class, int.class });
	}

	/**
	 * Count for the zip-range search, taking the same four Strings in the same order.
	 */
	public int getCustomerVendorsCount(String id, String name, String zipStart, String zipEnd) throws ServerActionException {
		return ((Integer) invoke(new Object[] { id, name, zipStart, zipEnd }, new Class[] { String.class, String.class, String.class, String.class })).intValue();
	}

	/**
	 * The customer and vendor list queries below each pair with a count method that takes the same
	 * filters in the same order.
	 */
	public Collection<CustomerVendorAddressInfoVO> findCustomersList(String id, String name, String customerType, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, name, customerType, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, int.class, int.class });
	}

	public int getCustomersListCount(String id, String name, String customerType) throws ServerActionException {
		return ((Integer) invoke(new Object[] { id, name, customerType }, new Class[] { String.class, String.class, String.class })).intValue();
	}

	public Collection<CustomerVendorAddressInfoVO> findVendorsList(String id, String name, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, name, vendorType, vendorCategory, criticalLevel, qualityStatus, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class });
	}

	public int getVendorsListCount(String id, String name, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus) throws ServerActionException {
		return ((Integer) invoke(new Object[] { id, name, vendorType, vendorCategory, criticalLevel, qualityStatus }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class })).intValue();
	}

	public Collection<CustomerVendorAddressInfoVO> findVendorsListForSeparate(String id, String name, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, name, vendorType, vendorCategory, criticalLevel, qualityStatus, firstIndex, maxLength }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class });
	}

	public int getVendorsListForSeparateCount(String id, String name, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus) throws ServerActionException {
		return ((Integer) invoke(new Object[] { id, name, vendorType, vendorCategory, criticalLevel, qualityStatus }, new Class[] { String.class, String.class, String.class, String.class, String.class, String.class })).intValue();
	}

	public Collection<CustomerVendorAddressInfoVO> findDepartmentsList(String id, String name, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, name, firstIndex, maxLength }, new Class[] { String.class, String.class, int.class, int.class });
	}

	public int getDepartmentsListCount(String id, String name) throws ServerActionException {
		return ((Integer) invoke(new Object[] { id, name }, new Class[] { String.class, String.class })).intValue();
	}

	/**
	 * Overload without paging; the three String types keep it distinct from the (String, int, int)
	 * form above.
	 */
	public Collection<CustomerVendorAddressInfoVO> findCustomerVendorAddressesById(String id, String excludedId, String type) throws ServerActionException {
		return (Collection) invoke(new Object[] { id, excludedId, type }, new Class[] { String.class, String.class, String.class });
	}

	/**
	 * hold is boxed to Boolean in the Object array and declared as boolean.class for the lookup.
	 */
	public Collection<CustomerVendorAddressInfoVO> findAllLockedCustomer(boolean hold, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { hold, firstIndex, maxLength }, new Class[] { boolean.class, int.class, int.class });
	}

	public Collection<CustomerVendorAddressInfoVO> findAllLockedCustomerWithCustomerPermission(boolean hold, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { hold, firstIndex, maxLength }, new Class[] { boolean.class, int.class, int.class });
	}

	/**
	 * The argument is serialized onto the wire, so any change the server makes to the record
	 * reaches the caller only through the returned object.
	 */
	public CustomerVendorAddressVO addCustomerVendor(CustomerVendorAddressVO vo) throws ServerActionException {
		return (CustomerVendorAddressVO) invoke(new Object[] { vo }, new Class[] { CustomerVendorAddressVO.class });
	}

	public CustomerVendorAddressVO addCustomer(CustomerVendorAddressVO vo) throws ServerActionException {
		return (CustomerVendorAddressVO) invoke(new Object[] { vo }, new Class[] { CustomerVendorAddressVO.class });
	}

	public CustomerVendorAddressVO addVendor(CustomerVendorAddressVO vo) throws ServerActionException {
		return (CustomerVendorAddressVO) invoke(new Object[] { vo }, new Class[] { CustomerVendorAddressVO.class });
	}

	public CustomerVendorAddressVO addDepartment(CustomerVendorAddressVO vo) throws ServerActionException {
		return (CustomerVendorAddressVO) invoke(new Object[] { vo }, new Class[] { CustomerVendorAddressVO.class });
	}

	public ManufacturerAddressVO addManufacturerAddress(ManufacturerAddressVO vo) throws ServerActionException {
		return (ManufacturerAddressVO) invoke(new Object[] { vo }, new Class[] { ManufacturerAddressVO.class });
	}

	/**
	 * The agent goes out as its declared type, and the reply is cast to String.
	 */
	public String copyCVFormCV(CV2CVAgent agent) throws ServerActionException {
		return (String) invoke(new Object[] { agent }, new Class[] { CV2CVAgent.class });
	}

	public CustomerVendorAddressVO getCustomerVendorAddressById(String id) throws ServerActionException {
		return (CustomerVendorAddressVO) invoke(new Object[] { id }, new Class[] { String.class });
	}

	public CustomerVendorAddressVO getVendorById(String id) throws ServerActionException {
		return (CustomerVendorAddressVO) invoke(new Object[] { id }, new Class[] { String.class });
	}

	public CustomerVendorAddressVO getDepartmentById(String id) throws ServerActionException {
		return (CustomerVendorAddressVO) invoke(new Object[] { id }, new Class[] { String.class });
	}

	public CustomerVendorAddressInfoVO getCustomerVendorAddressInfoVO(String id) throws ServerActionException {
		return (CustomerVendorAddressInfoVO) invoke(new Object[] { id }, new Class[] { String.class });
	}

	/**
	 * The added languageCode gives a two-String type array, which separates this overload from the
	 * single-String form.
	 */
	public CustomerVendorAddressInfoVO getCustomerVendorAddressInfoVO(String id, String languageCode) throws ServerActionException {
		return (CustomerVendorAddressInfoVO) invoke(new Object[] { id, languageCode }, new Class[] { String.class, String.class });
	}

	public boolean isAddressExistent(String id) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { id }, new Class[] { String.class })).booleanValue();
	}

	public boolean isVendorExist(String id) throws ServerActionException {
		return ((Boolean) invoke(new Object[] { id }, new Class[] { String.class })).booleanValue();
	}

	public CustomerVendorAddressVO updateCustomerVendorAddress(CustomerVendorAddressVO vo) throws ServerActionException {
		return (CustomerVendorAddressVO) invoke(new Object[] { vo }, new Class[] { CustomerVendorAddressVO.class });
	}

	public CustomerVendorAddressVO updateCustomer(CustomerVendorAddressVO vo) throws ServerActionException {
		return (CustomerVendorAddressVO) invoke(new Object[] { vo }, new Class[] { CustomerVendorAddressVO.class });
	}

	public CustomerVendorAddressVO updateCustomerToAllType(CustomerVendorAddressVO vo) throws ServerActionException {
		return (CustomerVendorAddressVO) invoke(new Object[] { vo }, new Class[] { CustomerVendorAddressVO.class });
	}

	public CustomerVendorAddressVO updateVendorToAllType(CustomerVendorAddressVO vo) throws ServerActionException {
		return (CustomerVendorAddressVO) invoke(new Object[] { vo }, new Class[] { CustomerVendorAddressVO.class });
	}

	/**
	 * deleted travels as a Boolean but is declared as boolean.class; the server's String reply is
	 * returned as is.
	 */
	public String updateCustomerVendorDeletedFlag(String id, boolean deleted) throws ServerActionException {
		return (String) invoke(new Object[] { id, deleted }, new Class[] { String.class, boolean.class });
	}

	public String updateCustomerDeletedFlag(String id, boolean deleted) throws ServerActionException {
		return (String) invoke(new Object[] { id, deleted }, new Class[] { String.class, boolean.class });
	}

	public String updateVendorDeletedFlag(String id, boolean deleted) throws ServerActionException {
		return (String) invoke(new Object[] { id, deleted }, new Class[] { String.class, boolean.class });
	}

	public String updateDepartmentDeletedFlag(String id, boolean deleted) throws ServerActionException {
		return (String) invoke(new Object[] { id, deleted }, new Class[] { String.class, boolean.class });
	}

	public CustomerVendorAddressTotalInfo getCVAddressTotalInfo(String id) throws ServerActionException {
		return (CustomerVendorAddressTotalInfo) invoke(new Object[] { id }, new Class[] { String.class });
	}

	/**
	 * The reply is returned as a CustomerCLimitResult object, not a boolean.
	 */
	public CustomerCLimitResult isCustomerHold(String id) throws ServerActionException {
		return (CustomerCLimitResult) invoke(new Object[] { id }, new Class[] { String.class });
	}

	/**
	 * Returns the Integer object without unboxing, so a null reply reaches the caller instead of
	 * throwing.
	 */
	public Integer addCustomerType(String ct, String comments) throws ServerActionException {
		return (Integer) invoke(new Object[] { ct, comments }, new Class[] { String.class, String.class });
	}

	/**
	 * The reply is discarded, but a server failure still arrives as a ServerActionException.
	 */
	public void deleteCustomerVendorType(CustomerVendorTypeVO vo) throws ServerActionException {
		invoke(new Object[] { vo }, new Class[] { CustomerVendorTypeVO.class });
	}

	/**
	 * The no-argument helper sends empty arrays, so it matches a bean method with no parameters.
	 */
	public int getAllCustomerTypeCount() throws ServerActionException {
		return ((Integer) invoke()).intValue();
	}

	/**
	 * Unboxes the Integer reply; a null reply throws NullPointerException.
	 */
	public int getCustomerVendorsCountByName(String nameLike) throws ServerActionException {
		return ((Integer) invoke(new Object[] { nameLike }, new Class[] { String.class })).intValue();
	}
}
