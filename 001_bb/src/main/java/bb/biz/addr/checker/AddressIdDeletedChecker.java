/*
 * Rejects an address id that AddressDao reports as deleted, throwing ADDRESS_ID_IS_DELETED with
 * the id. execute runs checkDb first, and checkDb runs the inherited string check before it
 * queries the database.
 */
package bb.biz.addr.checker;

import bb.access.dao.AddressDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddressIdDeletedChecker  extends StringChecker {
	private static Logger logger = Logger.getLogger(AddressIdDeletedChecker.class);
    private boolean isDeleted = false;

    public AddressIdDeletedChecker(String name, String vendorId) {
        super(name, vendorId);
    }

    public void execute() throws BizException {

        checkDb();

        if (isDeleted) {
            logger.debug("## Address Id deleted Checker"+ super.getValue()+" is deleted");
            throw new BizException(getName(), 
            		BIZReason.ADDRESS_ID_IS_DELETED, 
            		super.getValue());
        }
    }
    
    /**
     * If the inherited check throws, no query is made. A database error becomes
     * FIND_VENDOR_ID_ERROR under VENDOR, with the id attached.
     */
    private void checkDb() throws BizException {
    	super.execute();
        try {
			isDeleted =  new AddressDao(BB2Account.getInstance(getSystem())).isAddressIdDeleted((String)getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "VENDOR", BIZReason.FIND_VENDOR_ID_ERROR, super.getValue());
		}
    }
}
