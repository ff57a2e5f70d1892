/*
 * Confirms that a swap order number is present in the database, after the inherited not-empty
 * check, and throws SWAP_ORDER_NOT_EXIST with the number when it is absent.
 */
package bb.biz.pur.checker;

import bb.access.dao.SwapOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * Will access database.
 */
public class SwapOrderExistChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger
			.getLogger(SwapOrderExistChecker.class);
	
	public SwapOrderExistChecker(String name, String number) {
		super(name, number);
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		try {
			boolean isExist = false;
			String value = (String) getValue();
			// A database failure is wrapped with the SWAP_ORDER tag. There is no option to require
			// absence here.
			isExist = new SwapOrderDao(getAccount()).isSwapOrderExist(value);
			if (!isExist) {
				logger.debug("## SwapOrderExistChecker : "
						+ super.getName() + " doesn't exist ");
				throw new BizException(getName(), BIZReason.SWAP_ORDER_NOT_EXIST, value);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex, "SWAP_ORDER");
		}
	}

}
