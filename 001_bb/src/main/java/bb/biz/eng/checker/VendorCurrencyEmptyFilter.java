package bb.biz.eng.checker;

import bb.access.dao.AddressDao;
import bb.access.po.CustomerVendorAddress;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * Keeps the vendor currency already on the source; when it is empty, takes the currency of the
 * vendor address given by vendorId.
 */
public class VendorCurrencyEmptyFilter extends BaseFilter {
	private static Logger logger = Logger.getLogger(VendorCurrencyEmptyFilter.class);
	private String vendorId = null;

	public VendorCurrencyEmptyFilter(Object source, String name, String setMethodName, String vendorId) {
		super(source, name, setMethodName, null);
		this.vendorId = vendorId;
	}

	public Object getValue() throws BizException {
		String current = getCurrentCurrency();
		if (current != null && !current.trim().equals("")) {
			return current;
		}
		String currency = getVendorCurrency();
		logger.info(getName() + " is empty, it will be set to :" + currency);
		return currency;
	}

	/**
	 * Reads the present value through the getter that pairs with the set method.
	 */
	private String getCurrentCurrency() {
		try {
			// The getter name swaps the leading "s" of the set method for "g", so
			// "setVendorCurrency" reads through "getVendorCurrency". Any failure, such as no
			// getter or a non-String result, yields null, and the vendor's currency is looked up
			// instead.
			String getter = "g" + getSetMethodName().substring(1);
			Object value = getSource().getClass().getMethod(getter, new Class[0]).invoke(getSource(), new Object[0]);
			return (String) value;
		} catch (Exception e) {
			return null;
		}
	}

	private String getVendorCurrency() throws BizException {
		// A blank vendor id, or a vendor with no currency, gives "". Lookup failures become a
		// BizException.
		if (vendorId == null || vendorId.trim().equals("")) {
			return "";
		}
		try {
			CustomerVendorAddress vendor = new AddressDao(getAccount()).getCustomerVendorPOById(vendorId.trim().toUpperCase());
			if (vendor == null || vendor.getCurrency() == null) {
				return "";
			}
			return vendor.getCurrency();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ADDRESS", BIZReason.FIND_VENDOR_ID_ERROR);
		}
	}
}
