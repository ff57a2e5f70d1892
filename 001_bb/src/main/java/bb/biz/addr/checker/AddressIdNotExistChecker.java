/*
 * Fails when AddressDao.isCustomerVendorIdExist already finds the id, throwing VENDOR_ID_NOT_EXIST
 * with the id. The inherited string check runs before the lookup.
 */
package bb.biz.addr.checker;

import bb.access.dao.AddressDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddressIdNotExistChecker extends StringChecker {
	private static Logger logger = Logger.getLogger(AddressIdNotExistChecker.class);
    private boolean isExist;

    public AddressIdNotExistChecker(String name, String vendorId) {
        super(name, vendorId);

        isExist = false;
    }

    public void execute() throws BizException {

        checkDb();

        // A true lookup, meaning the id is already stored, is the failing case here.
        if (isExist) {
            logger.debug("## Vendor Id Exist Checker"+ super.getValue()+" already exist");
            throw new BizException(getName(), BIZReason.VENDOR_ID_NOT_EXIST, (String)getValue());
        }
    }

    /**
     * Here the account is built from the user name as well as the system. A database error becomes
     * FIND_VENDOR_ID_ERROR under VENDOR.
     */
    private void checkDb() throws BizException {
    	super.execute();
        try {
			isExist =  new AddressDao(BB2Account.getInstance(getUserName(), 
					getSystem())).isCustomerVendorIdExist((String)getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "VENDOR", BIZReason.FIND_VENDOR_ID_ERROR);
		}
    }
}
