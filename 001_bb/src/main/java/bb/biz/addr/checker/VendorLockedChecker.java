/*
 * Fails when a vendor's address record is marked LOCKED. checkDb runs the inherited not-null
 * check, loads the CustomerVendorAddress by ID and sets isLocked. execute then throws
 * VENDOR_HAS_BEEN_LOCKED, naming both the field and the vendor ID.
 */
package bb.biz.addr.checker;

import bb.access.dao.AddressDao;
import bb.access.po.CustomerVendorAddress;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

/*
 * Checker : Vendor has been locked or not 
 */
public class VendorLockedChecker extends NotNullChecker {	
	
	private boolean isLocked = false;
	
	public VendorLockedChecker(String name, String vendorId) {
		super(name, vendorId);
	}

	/* (non-Javadoc)
	 * @see bb.biz.Checker#execute()
	 */
	public void execute() throws BizException {
		checkDb();
		if (isLocked) {
			throw new BizException(getName() + "," + (String)getValue(), BIZReason.VENDOR_HAS_BEEN_LOCKED , getValue());
		}
	}
	
	private void checkDb() throws BizException {
		super.execute();
		try {
			CustomerVendorAddress po = new AddressDao(getAccount()).getCustomerVendorPOById((String)getValue());
			// A missing record or a null quality status counts as not locked. The test trims and
			// ignores case, so " locked " matches. isLocked is never reset, so once true it stays
			// true for this instance.
			if (po != null) {
				String qualityStatus = po.getQualityStatus();
				if (qualityStatus != null && qualityStatus.trim().equalsIgnoreCase("LOCKED")) {
					isLocked = true;
				} 
			}	
		} catch (DBAccessException e) {
			throw new BizException(e, "ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}
}
