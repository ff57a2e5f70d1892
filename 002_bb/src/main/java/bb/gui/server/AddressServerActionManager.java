package bb.gui.server;

import bb.common.Configure;
import bb.common.CustomerVendorTypeVO;
import bb.common.VendorCategoriesVO;
import bb.gui.ServerActionException;

import java.util.Collection;

/**
 * Client side of the server module bb.access.bean.AddressAccessBean: each method sends its own
 * name and arguments to the bean method of that name and those parameter types.
 */
public class AddressServerActionManager extends AbstractServerActionManager {

	public static AddressServerActionManager getInstance() {
		return new AddressServerActionManager();
	}

	protected String getModuleName() {
		return Configure.Module.ADDRESS;
	}

	public Collection<CustomerVendorTypeVO> findAllCustomerType(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<CustomerVendorTypeVO> findAllVendorType(int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { firstIndex, maxLength }, new Class[] { int.class, int.class });
	}

	public Collection<VendorCategoriesVO> findVendorCategories(String category, int firstIndex, int maxLength) throws ServerActionException {
		return (Collection) invoke(new Object[] { category, firstIndex, maxLength }, new Class[] { String.class, int.class, int.class });
	}
}
