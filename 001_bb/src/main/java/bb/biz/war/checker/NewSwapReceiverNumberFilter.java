/*
 * Supplies swap receiver numbering settings to PrimaryKeyFilter: prefix and digit count from
 * company settings, fallbacks of SWR and 6, a static cache map shared by all instances, and the
 * highest existing number looked up through SwapReceiverDao.
 */
package bb.biz.war.checker;

import bb.access.dao.SwapReceiverDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

/**
 * Swap Receiver Number Filter
 */
public class NewSwapReceiverNumberFilter extends PrimaryKeyFilter {
    private static HashMap<String,String> lastSwapReceiverNumber = new HashMap<String,String>();

	public NewSwapReceiverNumberFilter(
			  Object swapReceiverVo, 
			  String name, 
			  String mathod, 
			  String swapReceiverNumber) throws BizException{
		
		super(swapReceiverVo, name, mathod, swapReceiverNumber);
	}

	
    protected HashMap<String,String> getCachedPKs() {
		return lastSwapReceiverNumber;
	}

	protected byte getDefaultDigits() {
		return 6;
	}

	protected String getDefaultPrefix() {
		return "SWR";
	}

	protected byte getDigits() throws BizException {
		return getCompanySettings().getSwrDigits();
	}
	
	protected String getMaxNumberFromDB(String pkPrefix, String year, int digits) throws BizException {
		try {
			SwapReceiverDao dao = new SwapReceiverDao(getAccount());
			// Passes the prefix, year and digit count straight to the DAO; any DBAccessException
			// becomes a BizException tagged SWAP_RECEIVER with FIND_DB_ERROR.
			return dao.getMaxSwapReceiverNumber(pkPrefix, year, digits);
		} catch (DBAccessException e) {
			throw new BizException(e, "SWAP_RECEIVER", BIZReason.FIND_DB_ERROR);
		}
	}
	
	protected String getPrefix() throws BizException {
		return getCompanySettings().getSwrPrefix();
	}
}
