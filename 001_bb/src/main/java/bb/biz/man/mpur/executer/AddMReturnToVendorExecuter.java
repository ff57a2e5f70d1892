/*
 * Builds a return-to-vendor record for one vendor and stores it. The constructor appends vendor
 * and user-name checkers and confirms the vendor exists. It then fills a ReturnToVendorVO with
 * vendor data, a fixed INVENTORY debit account and user fields, and appends a filter for the
 * return number plus filters for the user fields. execute calls the base execute and then inserts
 * the prepared VO through RtvDao. Unlike the quote flow, the vendor ID is used exactly as given,
 * with no deleted-address checks and no bill-to or ship-to.
 */
package bb.biz.man.mpur.executer;

import bb.access.dao.AddressDao;
import bb.access.dao.RtvDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.pur.checker.NewRtvNumberFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.ReturnToVendorVO;
import bb.common2.BB2Account;

public class AddMReturnToVendorExecuter extends Executer {
	private ReturnToVendorVO rtv = null;
	private RtvDao dao = null;

	public AddMReturnToVendorExecuter(String vendorID, BB2Account account) throws BizException {
		super(account);
		this.dao = new RtvDao(getAccount());

		this.append(new AddressIdIsVendorChecker("VENDOR_ID", vendorID))
				.append(new NotEmptyStringChecker("USER_NAME", getUserName()));

		try {
			CustomerVendorAddressVO vendor = new AddressDao(this.getAccount()).getCustomerVendorById(vendorID);

			// A missing vendor stops construction immediately with ADDRESS_ID_DOES_NOT_EXIST.
			if (vendor == null) {
				throw new BizException("VENDOR", BIZReason.ADDRESS_ID_DOES_NOT_EXIST, vendorID);
			}

			this.rtv = new ReturnToVendorVO();
			this.rtv = dao.setVendorInfo(rtv, vendorID);

			this.rtv.setReturnToVendorNumber(""); // will be filtered by NewRtvNumberFilter
			// The debit account is a fixed value here and is not read from accounting settings.
			this.rtv.setDebitAccount("INVENTORY");
			this.rtv.setBuyer(getUserName());
			this.rtv.setLastChangeUser(getLegalName());
			this.rtv.setRequestor(getUserName());
			this.rtv.setContact(getUserName());

			// These are appended after the fields are set, since each filter receives the value
			// held at this point, including the empty return number.
			this.append(new NewRtvNumberFilter(this.rtv, "RTV_NUMBER", "setReturnToVendorNumber",
							this.rtv.getReturnToVendorNumber())).append(
					new UserNameToTrueNameFilter(this.rtv, "USER_NAME", "setBuyer", this.rtv.getBuyer())).append(
					new UserNameToTrueNameFilter(this.rtv, "USER_NAME", "setLastChangeUser", this.rtv.getLastChangeUser())).append(
					new UserNameToTrueNameFilter(this.rtv, "USER_NAME", "setRequestor", this.rtv.getRequestor())).append(
					new UserNameToTrueNameFilter(this.rtv, "USER_NAME", "setContact", this.rtv.getContact()));

		} catch (DBAccessException ex) {
			throw new BizException(ex, "RETURN_TO_VENDOR");
		}
	}

	@Override
	public Object execute() throws BizException {
		super.execute();

		if (this.rtv == null) {
			return null;
		}
		ReturnToVendorVO result = null;

		try {
			result = this.dao.addReturnToVendor(this.rtv);

		} catch (DBAccessException ex) {
			// Database errors in both the lookup and the insert are rewrapped under
			// RETURN_TO_VENDOR.
			throw new BizException(ex, "RETURN_TO_VENDOR");
		}
		return result;
	}

}
