/*
 * Rejects a manufacturer id that AddressDao reports as deleted, throwing
 * MANUFACTURER_ID_IS_DELETED with the id.
 */
package bb.biz.addr.checker;

import bb.access.dao.AddressDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class ManufacturerIdDeletedChecker extends StringChecker {
	private static Logger logger = Logger.getLogger(ManufacturerIdDeletedChecker.class);
    private boolean isDeleted = false;

    public ManufacturerIdDeletedChecker(String name, String manufacturerId) {
        super(name, manufacturerId);
    }

    public void execute() throws BizException {

        checkDb();

        if (isDeleted) {
            throw new BizException(getName(), 
            		BIZReason.MANUFACTURER_ID_IS_DELETED, 
            		getValue());
        }
    }
    
    /**
     * The inherited string check runs inside checkDb before the query, so if it throws nothing is
     * read. The DAO here uses this checker's own account rather than one built from the system
     * name.
     */
    private void checkDb() throws BizException {
    	super.execute();
        try {
			isDeleted =  new AddressDao(getAccount()).isManufacturerIdDeleted((String)getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "MANUFACTURER", BIZReason.FIND_MANUFACTURER_ID_ERROR);
		}
    }
}
