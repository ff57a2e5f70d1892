/*
 * Adds a new customer type or vendor type. The constructor normalises its inputs, checks the scope
 * and looks for an existing type right away. It then builds a CustomerVendorType that holds the
 * type in exactly one of its two columns. execute inserts that record and returns getIi from the
 * saved result.
 */
package bb.biz.addr.executer;

import bb.access.dao.CustomerVendorTypeDao;
import bb.access.po.CustomerVendorType;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 *This class is for adding customer vendor type.
<p>
 *
 */
public class AddCustomerVendorTypeExecuter extends Executer {
	
	/**
	 * The only accepted values for forWhat, compared after trimming and upper-casing.
	 */
	public static final String forCustomer = "FOR_CUSTOMER";
	public static final String forVendor = "FOR_VENDOR";
	
	private CustomerVendorTypeDao dao = null;
	private CustomerVendorType po = null;
	
	public AddCustomerVendorTypeExecuter (String forWhat, String type, String comments, BB2Account account) throws BizException {
		super(account);
		dao = new CustomerVendorTypeDao(this.getAccount());
		append(new NotEmptyStringChecker("FOR_WHAT", forWhat))
			.append(new NotEmptyStringChecker("CUSTOMER_VENDOR_TYPE", type));
		// Inputs are normalised before the comparisons below, so " for_vendor " becomes FOR_VENDOR
		// and a type of "retail" is checked and stored as RETAIL.
		forWhat=forWhat.trim().toUpperCase();
		type=type.trim().toUpperCase();
		if (!forCustomer.equals(forWhat) && !forVendor.equals(forWhat)) throw new BizException("CUSTOMER_VENDOR_TYPE", BIZReason.NOT_RIGHT_SPECIFY_FOR_WHAT_TO_ADD_TYPE, forWhat);
		
		boolean isExist = false;
		try {
			// The duplicate check runs during construction and only within the chosen scope, so
			// the same name can exist as both a customer type and a vendor type.
			if (forWhat.equals(forCustomer)) isExist = dao.isCustomerTypeExist(type);
			else isExist = dao.isVendorTypeExist(type);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		if (isExist) throw new BizException("CUSTOMER_VENDOR_TYPE", BIZReason.CUSTOMER_VENDOR_TYPE_ALREADY_EXIST, type);
		po = new CustomerVendorType();
		// A null comment is stored as an empty string. Any other comment is trimmed and
		// upper-cased, like the type.
		po.setComments(comments == null ? "" : comments.trim().toUpperCase());
		if (forWhat.equals(forCustomer)) {//for customer
			po.setCustomerType(type);
			po.setVendorType(null);
		} else {
			po.setCustomerType(null);
			po.setVendorType(type);
		}
	}

	/* (non-Javadoc)
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException {
		try {
			if (po == null) {
				return null;
			}
			return dao.addCustomerVendorTypePo(po).getIi();
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

}
