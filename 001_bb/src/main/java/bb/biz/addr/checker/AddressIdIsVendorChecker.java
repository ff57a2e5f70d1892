/*
 * Rejects an address id that AddressDao.isVendor does not accept, reporting reason
 * ADDRESS_ID_DOES_NOT_EXIST with the id. The inherited string check runs first.
 */
package bb.biz.addr.checker;

import bb.access.dao.AddressDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddressIdIsVendorChecker extends StringChecker {
	private static Logger logger = Logger.getLogger(AddressIdIsVendorChecker.class);
    /**
     * Holds the isVendor result and stays false until checkDb runs.
     */
    private boolean isExist;

    public AddressIdIsVendorChecker(String name, String addressId) {
        super(name, addressId);
        isExist = false;
    }

    public void execute() throws BizException {
        checkDb();

        if (!isExist) {
            logger.debug("## Is customer Checker"+ super.getValue()+" is not exist");
            throw new BizException(getName(), 
            		BIZReason.ADDRESS_ID_DOES_NOT_EXIST, 
            		super.getValue());
        }
    }

    /**
     * If the inherited check throws, nothing is queried. A database error is reported as
     * FIND_ADDRESS_ID_ERROR under the name CUSTOMER.
     */
    private void checkDb() throws BizException {
    	super.execute();
        try {
			isExist =  new AddressDao(BB2Account.getInstance(getSystem())).isVendor((String)getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "CUSTOMER", BIZReason.FIND_ADDRESS_ID_ERROR);
		}
    }
}
