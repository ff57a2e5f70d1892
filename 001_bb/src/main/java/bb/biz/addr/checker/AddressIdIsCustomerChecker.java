/*
 * Rejects an address id that AddressDao.isCustomer does not accept, throwing
 * ADDRESS_ID_IS_NOT_CUSTOMER with the id. The inherited string check runs before the lookup.
 */
package bb.biz.addr.checker;

import bb.access.dao.AddressDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddressIdIsCustomerChecker extends StringChecker {
	private static Logger logger = Logger.getLogger(AddressIdIsCustomerChecker.class);
    /**
     * Holds the isCustomer result despite its name, and stays false until checkDb runs.
     */
    private boolean isExist;

    public AddressIdIsCustomerChecker(String executerName, String customerId) {
        super(executerName, customerId);
        isExist = false;
    }

    public void execute() throws BizException {
        checkDb();

        if (!isExist) {
            logger.debug("## Is customer Checker"+ super.getValue()+" is not exist");
            throw new BizException(getName(), 
            		BIZReason.ADDRESS_ID_IS_NOT_CUSTOMER, 
            		this.getValue());
        }
    }

    /**
     * If the inherited check throws, nothing is queried. A database error becomes
     * FIND_ADDRESS_ID_ERROR under CUSTOMER.
     */
    private void checkDb() throws BizException {
    	super.execute();
        try {
			isExist =  new AddressDao(BB2Account.getInstance(getSystem())).isCustomer((String)getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "CUSTOMER", BIZReason.FIND_ADDRESS_ID_ERROR);
		}
    }
}
