/*
 * Passes only when the manufacturer ID is not yet on file and throws MANUFACTURER_ID_ALREADY_EXIST
 * when AddressDao reports it. checkDb sets isExist after the inherited string check, and execute
 * reads it.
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
 * Manufacturer ID Not Exist Checker
 * 
 */
public class ManufacturerIdNotExistChecker extends StringChecker {

	private static Logger logger = Logger.getLogger(ManufacturerIdNotExistChecker.class);
	private boolean isExist = false;
	
	public ManufacturerIdNotExistChecker(String name, String manufacturerId) {
		super(name, manufacturerId);
	}

	/**
	 * @see bb.biz.Checker#execute()
	 */
	public void execute() throws BizException {
		checkDb();
		// Finding the ID is the failure case here, so a duplicate manufacturer ID fails this
		// check, while a lookup error fails in checkDb instead.
		if (isExist) {
			logger.debug("## Manufacturer Id Exist Checker" + super.getValue() + " is not exist");
			throw new BizException(getName(), BIZReason.MANUFACTURER_ID_ALREADY_EXIST , getValue());
		}
	}
	
	private void checkDb() throws BizException {
		super.execute();
		try {
			isExist = new AddressDao(getAccount()).isManufacturerIdExist((String)getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "MANUFACTURER", BIZReason.FIND_MANUFACTURER_ID_ERROR);
		}
	}
}
