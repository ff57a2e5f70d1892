/*
 * Rejects an id that AddressDao.isCustomerVendorIdExist does not find, throwing
 * ADDRESS_ID_DOES_NOT_EXIST with the id. The inherited string check runs before the lookup.
 */
package bb.biz.addr.checker;

import bb.access.dao.AddressDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddressIdExistChecker extends StringChecker {
	private static Logger logger = Logger.getLogger(AddressIdExistChecker.class);
    private boolean isExist;

    public AddressIdExistChecker(String name, String vendorId) {
        super(name, vendorId);

        isExist = false;
    }

    public void execute() throws BizException {

        checkDb();

        if (!isExist) {
            logger.debug("## Address Id Exist Checker"+ super.getValue()+" is not exist");
            throw new BizException(getName(),
            		BIZReason.ADDRESS_ID_DOES_NOT_EXIST,
            		super.getValue());
        }
    }

    /**
     * The account is built from the system name alone. A database error becomes
     * FIND_VENDOR_ID_ERROR under VENDOR, with no id attached.
     */
    private void checkDb() throws BizException {
    	super.execute();
        try {
			isExist =  new AddressDao(BB2Account.getInstance(getSystem())).isCustomerVendorIdExist((String)getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "VENDOR", BIZReason.FIND_VENDOR_ID_ERROR);
		}
    }
}
