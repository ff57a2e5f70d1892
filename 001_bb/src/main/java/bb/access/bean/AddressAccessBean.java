package bb.access.bean;

import bb.access.dao.CustomerVendorTypeDao;
import bb.common.CustomerVendorTypeVO;
import bb.common.DBAccessException;
import bb.common.InvokeException;
import bb.common.VendorCategoriesVO;
import bb.common.box.AddressBox;
import bb.common2.BB2Account;

import java.util.Collection;

/**
 * Facade over the customer, vendor and department DAOs: every method turns the checked
 * DBAccessException into InvokeException with the cause attached.
 */
public class AddressAccessBean extends BasicBean implements AddressBox {

	public AddressAccessBean(BB2Account account) {
		super(account);
	}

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
}
