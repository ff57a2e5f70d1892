package bb.common.box;

import bb.common.CustomerVendorTypeVO;
import bb.common.VendorCategoriesVO;

import java.util.Collection;

/**
 * Customers, vendors and departments: their types and vendor categories.
 */
public interface AddressBox {

	public Collection<CustomerVendorTypeVO> findAllCustomerType(int firstIndex, int maxLength) throws Exception;

	public Collection<CustomerVendorTypeVO> findAllVendorType(int firstIndex, int maxLength) throws Exception;

	/**
	 * The categories starting with category (all when empty), in their order.
	 */
	public Collection<VendorCategoriesVO> findVendorCategories(String category, int firstIndex, int maxLength) throws Exception;
}
