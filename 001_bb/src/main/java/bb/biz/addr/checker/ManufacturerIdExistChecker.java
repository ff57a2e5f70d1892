/*
 * Checks that a manufacturer ID is already on file and fails with MANUFACTURER_ID_NOT_EXIST when
 * it is not. execute calls checkDb, which runs the inherited string check and then asks
 * AddressDao, storing the answer in isExist for execute to test.
 */
package bb.biz.addr.checker;

import bb.access.dao.AddressDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/*
 * 
 * Manufacturer ID Exist Checker
 * 
 */
public class ManufacturerIdExistChecker extends StringChecker {

	private static Logger logger = Logger.getLogger(ManufacturerIdExistChecker.class);
	private boolean isExist = false;
	
	public ManufacturerIdExistChecker(String name, String manufacturerId) {
		super(name, manufacturerId);
	}

	/**
	 * @see bb.biz.Checker#execute()
	 */
	public void execute() throws BizException {
		checkDb();
		if (!isExist) {
			logger.debug("## Vendor Id Exist Checker" + super.getValue() + " is not exist");
			throw new BizException(getName(), BIZReason.MANUFACTURER_ID_NOT_EXIST, getValue());
		}
	}
	
	private void checkDb() throws BizException {
		// The inherited check runs first, so the value is validated before any database query. A
		// lookup failure is reported as FIND_MANUFACTURER_ID_ERROR, not as a missing ID.
		super.execute();
		try {
			isExist = new AddressDao(getAccount()).isManufacturerIdExist((String)getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "MANUFACTURER", BIZReason.FIND_MANUFACTURER_ID_ERROR);
		}
	}
}
