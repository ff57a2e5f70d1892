/*
 * Turns the id held by the base filter into a customer or vendor name: getValue passes the
 * inherited value to AddressDao.getCustomerVendorNameById and reports a database error as
 * FIND_ADDRESS_ID_ERROR.
 */
package bb.biz.addr.checker;

import bb.access.dao.AddressDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

public class CustomerVendorNameFilter extends BaseFilter {

	public CustomerVendorNameFilter(Object ojb, String name, String mathod,
			String carrierId) {
		super(ojb, name, mathod, carrierId);
	}

	@Override
	public Object getValue() throws BizException {
		try {
			return new AddressDao(getAccount()).getCustomerVendorNameById((String) super.getValue());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}

}
