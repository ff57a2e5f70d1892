/*
 * Data access for customer, vendor and department addresses, kept in CustomerVendorAddress and its
 * read view CustomerVendorAddressInfo, and for manufacturer addresses, built on query helpers
 * inherited from BaseDao. Writes convert a VO to a PO through PVFactory, then call add or update,
 * and reads come back as VOs or POs. Queries are HQL strings with named parameters. The private
 * builders typeFilter, byNameWhere and addressInfoWhere return a where fragment and fill the
 * caller's parameter map in the same call, so a finder and its count share one filter. Addresses
 * are deleted by setting a flag with the user and time, and getCVAddressTotalInfo and
 * getCustomerCLimitResult total AccountsReceivable and AccountsPayable rows for one address id.
 */
package bb.access.dao;

import bb.access.po.CustomerVendorAddress;
import bb.access.po.CustomerVendorAddressInfo;
import bb.access.po.CustomerVendorDescription;
import bb.access.po.ManufacturerAddress;
import bb.access.po.PVFactory;
import bb.common.BB2Util;
import bb.common.Constant;
import bb.common.CustomerCLimitResult;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.CustomerVendorAddressTotalInfo;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.ManufacturerAddressVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Addresses: customers (a customer type in the customer flag, "C" when added), vendors (a vendor
 * type in the vendor flag, "V" when added), departments (type
 * DEPARTMENT) and manufacturers.
 */
public class AddressDao extends BaseDao {

	/**
	 * Written into customerFlag by addCustomer and addCustomerVendor. The customer tests here
	 * (isCustomer, typeFilter) only check that the flag is non-null and non-empty, so any other
	 * non-empty value also counts as a customer.
	 */
	private static final String CUSTOMER_FLAG = "C";

	/**
	 * Written into vendorFlag by addVendor and addCustomerVendor. Like the customer flag, it is
	 * only tested for being non-null and non-empty.
	 */
	private static final String VENDOR_FLAG = "V";

	public AddressDao(BB2Account account) {
		super(account);
	}

	private static HashMap idMap(String id) {
		HashMap map = new HashMap();
		// A null id binds the empty string instead of null, and whitespace is trimmed, so " C01 "
		// looks up "C01". The key ID must match the :ID placeholder in every query that uses this
		// map.
		map.put("ID", id == null ? "" : id.trim());
		return map;
	}

	// ---------------------------------------------------------------- customers and vendors

	private CustomerVendorAddressVO addAddress(CustomerVendorAddressVO vo) throws DBAccessException {
		// Shared by the four customer, vendor and department add methods after they set flags or
		// type. The VO becomes a PO, is stored under its own id, and the stored PO is converted
		// back, so the caller gets what add returned.
		CustomerVendorAddress po = (CustomerVendorAddress) PVFactory.getInstance().getPO(vo);
		po = (CustomerVendorAddress) add(po, po.getId());
		return (CustomerVendorAddressVO) PVFactory.getInstance().getVO(po);
	}

	/**
	 * Adds the address as both customer and vendor.
	 */
	public CustomerVendorAddressVO addCustomerVendor(CustomerVendorAddressVO vo) throws DBAccessException {
		// Both flags are set on the caller's object, so the passed VO is changed as well as
		// stored. The type is left as given.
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
		// Only the type is set here and neither flag is touched, so a department matches
		// DEPARTMENT filters but not the customer or vendor ones unless the VO already carried a
		// flag.
		vo.setType(Constant.CVAddressType.DEPARTMENT);
		return addAddress(vo);
	}

	public void updateCustomerVendor(CustomerVendorAddress po) throws DBAccessException {
		update(po);
	}

	public CustomerVendorAddress getCustomerVendorPOById(String id) throws DBAccessException {
		// A null id returns null without a query. The two-argument lookup instead maps null to the
		// empty string and runs the query.
		if (id == null) {
			return null;
		}
		return (CustomerVendorAddress) findPoByPk(CustomerVendorAddress.class, id);
	}

	public CustomerVendorAddressVO getCustomerVendorById(String id) throws DBAccessException {
		if (id == null) {
			return null;
		}
		// Same key lookup as getCustomerVendorPOById, but findByPk hands back the VO form.
		return (CustomerVendorAddressVO) findByPk(CustomerVendorAddress.class, id);
	}

	/**
	 * The address when it is of the type (CUSTOMER, VENDOR, DEPARTMENT or ALL), else null.
	 */
	public CustomerVendorAddressVO getCustomerVendorById(String id, String type) throws DBAccessException {
		HashMap map = idMap(id);
		// The fragment from typeFilter refers to the alias a, so the entity must stay aliased as a
		// here. An unrecognized type adds no condition, so any address with the id is returned,
		// deleted or not.
		return (CustomerVendorAddressVO) getVo("from CustomerVendorAddress a where a.id = :ID" + typeFilter(type), map);
	}

	public CustomerVendorAddressVO getCustomerById(String id) throws DBAccessException {
		// Returns null for an address whose customerFlag is empty, even when the id exists.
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
		// An empty IN list is not valid HQL, so a null or empty list returns a new empty list
		// without running a query.
		if (ids == null || ids.isEmpty()) {
			return new java.util.ArrayList();
		}
		HashMap map = new HashMap();
		map.put("IDS", ids);
		// The ordering is written into the HQL itself, so the query variant that adds no ordering
		// of its own is used.
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy("from CustomerVendorAddress where id in (:IDS) order by id", map));
	}

	public boolean isCustomerVendorIdExist(String id) throws DBAccessException {
		// Counts rows whether deleted or not. Use isAddressIdDeleted to tell the two apart.
		return isExist("select count(*) from CustomerVendorAddress where id = :ID", idMap(id));
	}

	public boolean isAddressIdDeleted(String id) throws DBAccessException {
		return isExist("select count(*) from CustomerVendorAddress where id = :ID and deleted = true", idMap(id));
	}

	public boolean isCustomer(String id) throws DBAccessException {
		// Uses the same non-null, non-empty test as the CUSTOMER branch of typeFilter, so this
		// check and getCustomerById judge the same rows as customers.
		return isExist("select count(*) from CustomerVendorAddress where id = :ID and customerFlag is not null and customerFlag <> ''", idMap(id));
	}

	public boolean isVendor(String id) throws DBAccessException {
		return isExist("select count(*) from CustomerVendorAddress where id = :ID and vendorFlag is not null and vendorFlag <> ''", idMap(id));
	}

	/**
	 * Whether an address is in the vendor category.
	 */
	public boolean isVendorCategoryExist(String category) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("CAT", category);
		// There is no deleted condition, so deleted addresses count too. The category is bound as
		// given, not trimmed.
		return isExist("select count(*) from CustomerVendorAddress where vendorCategory = :CAT", map);
	}

	public boolean isVendorCriticalLevelUsed(String criticalLevel) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("LEVEL", criticalLevel);
		// Like isVendorCategoryExist, the check spans deleted addresses as well.
		return isExist("select count(*) from CustomerVendorAddress where criticalLevel = :LEVEL", map);
	}

	public void updateAddressDeletedFlag(String id, boolean deleted, String userName) throws DBAccessException {
		HashMap map = idMap(id);
		// Passing false restores the address. The user and the current time are stored for either
		// value.
		map.put("DEL", Boolean.valueOf(deleted));
		map.put("USER", userName);
		map.put("DATE", new Date());
		updateByHql("update CustomerVendorAddress set deleted = :DEL, lastUser = :USER, lastChangeDate = :DATE where id = :ID", map);
	}

	private static String typeFilter(String type) {
		// Each fragment starts with " and " and uses the alias a, so it can only follow an
		// existing where clause on CustomerVendorAddress a. Any type other than these three, ALL
		// included, yields "" and therefore no type condition.
		if (Constant.CVAddressType.CUSTOMER.equals(type)) {
			return " and a.customerFlag is not null and a.customerFlag <> ''";
		} else if (Constant.CVAddressType.VENDOR.equals(type)) {
			return " and a.vendorFlag is not null and a.vendorFlag <> ''";
		} else if (Constant.CVAddressType.DEPARTMENT.equals(type)) {
			return " and a.type = 'DEPARTMENT'";
		}
		return "";
	}

	/**
	 * Addresses not deleted, of the type, matching the id and name prefixes.
	 */
	private String byNameWhere(String type, String idLike, String nameLike, HashMap map) {
		// Deleted addresses are always excluded here, unlike findAddressInfos, where the caller
		// chooses deleted or not.
		String hql = " where a.deleted = false" + typeFilter(type);
		if (BB2Util.isNotEmptyString(idLike)) {
			hql += " and a.id like :ID";
			// Prefix match: " ab " becomes "ab%", and the id is not upper-cased, unlike in
			// addressInfoWhere. Each parameter is put in the map only together with its fragment,
			// so no unused parameter is bound.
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
		// firstIndex and maxLength go to query as paging. The map is empty until byNameWhere fills
		// it, which happens first because the HQL string argument is built before query is called.
		return PVFactory.getInstance().getVOList(query("from CustomerVendorAddress a" + byNameWhere(type, idLike, nameLike, map), map, firstIndex, maxLength));
	}

	private int countByName(String type, String nameLike) throws DBAccessException {
		HashMap map = new HashMap();
		// The id prefix is passed as null, so counts filter by type and name only. They match the
		// find methods only when those are given an empty id prefix.
		return getCount("select count(*) from CustomerVendorAddress a" + byNameWhere(type, null, nameLike, map), map);
	}

	public Collection findCustomerVendorsByName(String idLike, String nameLike, int firstIndex, int maxLength) throws DBAccessException {
		// ALL falls through typeFilter, so customers, vendors and departments are all searched,
		// with deleted ones excluded.
		return findByName(Constant.CVAddressType.ALL, idLike, nameLike, firstIndex, maxLength);
	}

	public Collection findCustomersByName(String idLike, String nameLike, int firstIndex, int maxLength) throws DBAccessException {
		return findByName(Constant.CVAddressType.CUSTOMER, idLike, nameLike, firstIndex, maxLength);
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
		// Same round trip as addAddress (VO to PO, add, PO to VO), with no flag or type set.
		po = (ManufacturerAddress) add(po, po.getId());
		return (ManufacturerAddressVO) PVFactory.getInstance().getVO(po);
	}

	public void updateManufacturerAddress(ManufacturerAddressVO vo) throws DBAccessException {
		// Unlike updateCustomerVendor, this takes a VO and converts it to a PO before updating.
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
		// The user goes to lastChangeUser on ManufacturerAddress, where the CustomerVendorAddress
		// update writes lastUser.
		updateByHql("update ManufacturerAddress set deleted = :DEL, lastChangeUser = :USER, lastChangeDate = :DATE where id = :ID", map);
	}

	public void deleteAllManuvacturerContact(String id) throws DBAccessException {
		// A bulk HQL delete that removes every CustomerVendorContact row whose key id equals the
		// id. The rows are removed, not flagged.
		delete("delete from CustomerVendorContact where pk.id = :ID", idMap(id));
	}

	// ---------------------------------------------------------------- address lists of the screens

	/**
	 * Addresses of the type (CUSTOMER, VENDOR, DEPARTMENT, else all), deleted or not, whose id,
	 * name and zip start with the given texts and whose other values equal the given ones; a null
	 * or empty value leaves its condition out.
	 */
	public List<CustomerVendorAddressInfoVO> findAddressInfos(String type, boolean deleted, String idLike, String nameLike,
			String customerType, String vendorType, String vendorCategory, String criticalLevel, String qualityStatus,
			String specialVendorCode, String zipStart, String zipEnd, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Built by the same builder with the same arguments as getAddressInfosCount, so a page and
		// its total count agree.
		String where = addressInfoWhere(type, deleted, idLike, nameLike, customerType, vendorType, vendorCategory,
				criticalLevel, qualityStatus, specialVendorCode, zipStart, zipEnd, map);
		// Results are ordered by id, so successive firstIndex values walk one consistent order.
		return PVFactory.getInstance().getVOList(query("from CustomerVendorAddressInfo i" + where + " order by i.id", map, firstIndex, maxLength));
	}

	public int getAddressInfosCount(String type, boolean deleted, String idLike, String nameLike, String customerType,
			String vendorType, String vendorCategory, String criticalLevel, String qualityStatus, String specialVendorCode,
			String zipStart, String zipEnd) throws DBAccessException {
		HashMap map = new HashMap();
		String where = addressInfoWhere(type, deleted, idLike, nameLike, customerType, vendorType, vendorCategory,
				criticalLevel, qualityStatus, specialVendorCode, zipStart, zipEnd, map);
		return getCount("select count(*) from CustomerVendorAddressInfo i" + where, map);
	}

	/**
	 * Builds the where clause for alias i and adds each bound value to map in the same step. A
	 * null or empty argument adds neither a condition nor a parameter.
	 */
	private String addressInfoWhere(String type, boolean deleted, String idLike, String nameLike, String customerType,
			String vendorType, String vendorCategory, String criticalLevel, String qualityStatus, String specialVendorCode,
			String zipStart, String zipEnd, HashMap map) {
		// The deleted value is bound as a parameter, so one call lists either live or deleted
		// addresses, never both.
		String hql = " where i.deleted = :DELETED";
		map.put("DELETED", Boolean.valueOf(deleted));
		if (Constant.CVAddressType.CUSTOMER.equals(type)) {
			hql += " and i.customerFlag is not null and i.customerFlag <> ''";
		} else if (Constant.CVAddressType.VENDOR.equals(type)) {
			hql += " and i.vendorFlag is not null and i.vendorFlag <> ''";
		} else if (Constant.CVAddressType.DEPARTMENT.equals(type)) {
			// The DEPARTMENT type is read from CustomerVendorAddress through a subquery on the
			// same id. The customer and vendor flags, by contrast, are tested on the info entity
			// directly.
			hql += " and i.id in (select a.id from CustomerVendorAddress a where a.type = 'DEPARTMENT')";
		}
		if (BB2Util.isNotEmptyString(idLike)) {
			hql += " and i.id like :ID";
			// The id prefix is trimmed and upper-cased, so " ab" becomes "AB%". The name prefix
			// below keeps its case.
			map.put("ID", idLike.trim().toUpperCase() + "%");
		}
		if (BB2Util.isNotEmptyString(nameLike)) {
			hql += " and i.name like :NAME";
			map.put("NAME", nameLike.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(customerType)) {
			// customerType and vendorType must equal the flag exactly. The type filter above only
			// needs the flag to be non-empty.
			hql += " and i.customerFlag = :CTYPE";
			map.put("CTYPE", customerType.trim());
		}
		if (BB2Util.isNotEmptyString(vendorType)) {
			hql += " and i.vendorFlag = :VTYPE";
			map.put("VTYPE", vendorType.trim());
		}
		if (BB2Util.isNotEmptyString(vendorCategory)) {
			hql += " and i.vendorCategory = :CATEGORY";
			map.put("CATEGORY", vendorCategory.trim());
		}
		if (BB2Util.isNotEmptyString(criticalLevel)) {
			hql += " and i.criticalLevel = :LEVEL";
			map.put("LEVEL", criticalLevel.trim());
		}
		if (BB2Util.isNotEmptyString(qualityStatus)) {
			hql += " and i.qualityStatus = :QSTATUS";
			map.put("QSTATUS", qualityStatus.trim());
		}
		if (BB2Util.isNotEmptyString(specialVendorCode)) {
			// specialVendorCode is read from CustomerVendorAddress through a subquery on the id.
			hql += " and i.id in (select a.id from CustomerVendorAddress a where a.specialVendorCode = :SVCODE)";
			map.put("SVCODE", specialVendorCode.trim());
		}
		if (BB2Util.isNotEmptyString(zipStart)) {
			// Both zip bounds are inclusive, and each may be given alone: zipStart "10000" with no
			// zipEnd keeps every zip from "10000" up.
			hql += " and i.zip >= :ZIP_START";
			map.put("ZIP_START", zipStart.trim());
		}
		if (BB2Util.isNotEmptyString(zipEnd)) {
			hql += " and i.zip <= :ZIP_END";
			map.put("ZIP_END", zipEnd.trim());
		}
		return hql;
	}

	/**
	 * Customers on hold or not, as the hold flag given.
	 */
	public List<CustomerVendorAddressInfoVO> findCustomersByHold(boolean hold, boolean customerOnly, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		map.put("HOLD", Boolean.valueOf(hold));
		String hql = "from CustomerVendorAddressInfo i where i.deleted = false and i.customerHold = :HOLD";
		// With customerOnly false, vendors and departments with the given hold value are returned
		// as well.
		if (customerOnly) {
			hql += " and i.customerFlag is not null and i.customerFlag <> ''";
		}
		return PVFactory.getInstance().getVOList(query(hql + " order by i.id", map, firstIndex, maxLength));
	}

	/**
	 * The address info with the name and address of its description in the language, where it
	 * has one.
	 */
	public CustomerVendorAddressInfoVO getCustomerVendorInfoVOById(String id, String language) throws DBAccessException {
		CustomerVendorAddressInfoVO vo = getCustomerVendorInfoVOById(id);
		// A null id yields a null vo, so idMap below never sees null. A null or empty language
		// returns the base record unchanged.
		if (vo == null || !BB2Util.isNotEmptyString(language)) {
			return vo;
		}
		HashMap map = idMap(id);
		map.put("LANG", language);
		CustomerVendorDescription desc = (CustomerVendorDescription) getPo(
				"from CustomerVendorDescription d where d.pk.id = :ID and d.pk.language = :LANG", map);
		// When a description exists for the language, it replaces the seven name and address
		// fields. All other fields keep the base values.
		if (desc != null) {
			vo.setName(desc.getName());
			vo.setAddress(desc.getAddressOne());
			vo.setAddress2(desc.getAddressTwo());
			vo.setCity(desc.getCity());
			vo.setState(desc.getState());
			vo.setZip(desc.getZip());
			vo.setCountry(desc.getCountry());
		}
		return vo;
	}

	/**
	 * The receivables and payables of the address: its open balance still due and past due, the
	 * invoiced or received total of the last twelve months, and the days of its terms.
	 */
	public CustomerVendorAddressTotalInfo getCVAddressTotalInfo(String id) throws DBAccessException {
		CustomerVendorAddress address = getCustomerVendorPOById(id);
		// A null or unknown id returns null rather than a result of zeros.
		if (address == null) {
			return null;
		}
		CustomerVendorAddressTotalInfo info = new CustomerVendorAddressTotalInfo();
		info.setCurrency(address.getCurrency());
		// Every date boundary below uses this normalized today, so a row dated today falls in the
		// current bucket.
		Date today = BB2Util.getDateWithMinTime(new Date());
		Calendar yearAgo = Calendar.getInstance();
		yearAgo.setTime(today);
		// If today is the 15th, FROM is the 15th of the same month one year earlier, and rows
		// dated on that day count.
		yearAgo.add(Calendar.MONTH, -12);

		HashMap map = idMap(id);
		map.put("TODAY", today);
		// An open row whose paydate is null, today or later is current; a paydate before today is
		// past due. These two cover each open row exactly once. Example: 100 due tomorrow and 40
		// due yesterday give current 100, past due 40, payment due 140.
		info.setARCurrentBalance(sum("select sum(ar.amountDue) from AccountsReceivable ar where ar.customerId = :ID"
				+ " and ar.status = 'OPEN' and (ar.paydate is null or ar.paydate >= :TODAY)", map));
		info.setARPaseDueBalance(sum("select sum(ar.amountDue) from AccountsReceivable ar where ar.customerId = :ID"
				+ " and ar.status = 'OPEN' and ar.paydate < :TODAY", map));
		info.setAPCurrentBalance(sum("select sum(ap.due) from AccountsPayable ap where ap.vendorId = :ID"
				+ " and ap.status = 'OPEN' and (ap.payDate is null or ap.payDate >= :TODAY)", map));
		info.setAPPaseDueBalance(sum("select sum(ap.due) from AccountsPayable ap where ap.vendorId = :ID"
				+ " and ap.status = 'OPEN' and ap.payDate < :TODAY", map));
		// sum turns a null aggregate into zero, so these additions never meet null.
		info.setARPaymentDue(info.getARCurrentBalance().add(info.getARPaseDueBalance()));
		info.setAPPaymentDue(info.getAPCurrentBalance().add(info.getAPPaseDueBalance()));

		// A fresh map holding only ID and FROM is used for the twelve-month totals.
		map = idMap(id);
		map.put("FROM", yearAgo.getTime());
		// Only cancelled rows are left out, so paid and open receivables and payables both count
		// toward the twelve-month totals.
		info.setARSalesOrder12Months(sum("select sum(ar.grandTotal) from AccountsReceivable ar where ar.customerId = :ID"
				+ " and ar.status <> 'CANCELLED' and ar.dateInvoiced >= :FROM", map));
		info.setAPPurchaseOrder12Months(sum("select sum(ap.apTotal) from AccountsPayable ap where ap.vendorId = :ID"
				+ " and ap.status <> 'CANCELLED' and ap.apDate >= :FROM", map));

		info.setARPaymentDueDays(termDays(address.getCustomerTerms()));
		info.setAPPaymentDueDays(termDays(address.getVendorTerms()));
		return info;
	}

	private BigDecimal sum(String hql, HashMap map) throws DBAccessException {
		Object value = queryObject(hql, map);
		// SUM over no rows yields null, which becomes zero here. A non-null result is cast to
		// BigDecimal, so the summed property must map to that type.
		return value == null ? BigDecimal.ZERO : (BigDecimal) value;
	}

	private int termDays(String terms) throws DBAccessException {
		// Null or empty terms, and terms with no matching Term row, both give 0 days.
		if (!BB2Util.isNotEmptyString(terms)) {
			return 0;
		}
		HashMap map = new HashMap();
		map.put("TERM", terms);
		Object days = queryObject("select t.days from Term t where t.termValue = :TERM", map);
		// The days value is cast to Integer, so a different mapped type would fail here with
		// ClassCastException.
		return days == null ? 0 : ((Integer) days).intValue();
	}

	/**
	 * Whether the customer is on hold, and whether its open receivables pass its credit limit
	 * (a limit of zero or none is no limit).
	 */
	public CustomerCLimitResult getCustomerCLimitResult(String id) throws DBAccessException {
		// The result keeps its default values, and is returned as is when either lookup finds
		// nothing.
		CustomerCLimitResult result = new CustomerCLimitResult();
		CustomerVendorAddressInfoVO info = getCustomerVendorInfoVOById(id);
		CustomerVendorAddress address = getCustomerVendorPOById(id);
		// Both the info view (for the hold flag) and the address entity (for the credit limit)
		// must exist.
		if (info == null || address == null) {
			return result;
		}
		result.setCHold(info.isCustomerHold());
		BigDecimal limit = address.getCustomerCreditLimit();
		// A null, zero or negative limit skips the check, leaving the over-limit flag at its
		// default.
		if (limit != null && limit.signum() > 0) {
			// Every open amountDue counts, whatever its paydate; this is the same total that
			// getCVAddressTotalInfo reports as ARPaymentDue.
			BigDecimal due = sum("select sum(ar.amountDue) from AccountsReceivable ar where ar.customerId = :ID"
					+ " and ar.status = 'OPEN'", idMap(id));
			// The customer is over only when the amount due is strictly greater: with a limit of
			// 1000, a due of 1000 is not over, but 1000.01 is.
			result.setCclimit(due.compareTo(limit) > 0);
		}
		return result;
	}
}
