package stubs.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import bb.common.BIZReason;
import bb.common.Constant;
import bb.common.CustomerVendorAddressVO;

/**
 * Customers and vendors through AddressAccess, as CVAddressAddPane adds them.
 */
public class AddressJobsTest {

	static final String ADDR = "AddressAccess";

	static Calls server;

	@BeforeClass
	public static void login() throws Exception {
		server = Calls.admin();
	}

	static CustomerVendorAddressVO address(String id, String name, String type) {
		CustomerVendorAddressVO vo = new CustomerVendorAddressVO();
		vo.setId(id);
		vo.setName(name);
		vo.setType(type);
		return vo;
	}

	/**
	 * Adds a customer or a vendor (method addCustomer or addVendor) and returns its id.
	 */
	static String add(String method, String type) throws Exception {
		String id = Calls.unique(type.substring(0, 1));
		Calls.admin().call(ADDR, method, new Object[] { address(id, "test " + type, type) }, new Class[] { CustomerVendorAddressVO.class });
		return id;
	}

	@Test
	public void customerAndVendorAreAdded() throws Exception {
		String customer = add("addCustomer", Constant.CVAddressType.CUSTOMER);
		CustomerVendorAddressVO read = (CustomerVendorAddressVO) server.call(ADDR, "getCustomerById",
				new Object[] { customer }, new Class[] { String.class });
		// AddAddressIdExecuter's filter keeps names in upper case
		assertEquals("TEST " + Constant.CVAddressType.CUSTOMER.toUpperCase(), read.getName());
		assertTrue((Boolean) server.call(ADDR, "isCustomer", new Object[] { customer }, new Class[] { String.class }));

		String vendor = add("addVendor", Constant.CVAddressType.VENDOR);
		assertTrue((Boolean) server.call(ADDR, "isVendor", new Object[] { vendor }, new Class[] { String.class }));
		assertFalse((Boolean) server.call(ADDR, "isVendor", new Object[] { customer }, new Class[] { String.class }));
	}

	/**
	 * The vendor home page's search lists vendors, not customers.
	 */
	@Test
	public void vendorSearchListsVendorsOnly() throws Exception {
		Class[] types = { String.class, String.class, String.class, String.class, String.class, String.class, int.class, int.class };
		String vendor = add("addVendor", Constant.CVAddressType.VENDOR);
		String customer = add("addCustomer", Constant.CVAddressType.CUSTOMER);
		assertEquals(1, ((List) server.call(ADDR, "findVendorsList", new Object[] { vendor, "", "", "", "", "", 0, 10 }, types)).size());
		assertEquals(0, ((List) server.call(ADDR, "findVendorsList", new Object[] { customer, "", "", "", "", "", 0, 10 }, types)).size());
	}

	/**
	 * AddAddressIdExecuter refuses an id that is taken and an empty name.
	 */
	@Test
	public void takenIdAndEmptyNameAreRefused() throws Exception {
		String customer = add("addCustomer", Constant.CVAddressType.CUSTOMER);
		server.refused(BIZReason.VENDOR_ID_NOT_EXIST, ADDR, "addVendor",
				new Object[] { address(customer, "other", Constant.CVAddressType.VENDOR) }, new Class[] { CustomerVendorAddressVO.class });
		server.refused(BIZReason.INPUT_CAN_NOT_BE_EMPTY_STRING, ADDR, "addCustomer",
				new Object[] { address(Calls.unique("E"), "", Constant.CVAddressType.CUSTOMER) }, new Class[] { CustomerVendorAddressVO.class });
	}
}
