/*
 * Supplies swap shipper numbering settings to PrimaryKeyFilter: prefix and digit count from
 * company settings, fallbacks of SWS and 6, a static cache map returned unchanged on every call,
 * and the highest stored number found through SwapShipperDao.
 */
package bb.biz.war.checker;

import bb.access.dao.SwapShipperDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

/**
 * Swap Shipper Number Filter
 */
public class NewSwapShipperNumberFilter extends PrimaryKeyFilter{

	private static HashMap<String,String> lastSwapShipperNumber = new HashMap<String,String>();
	
	public NewSwapShipperNumberFilter(
			  Object swapShipperVo, 
			  String name, 
			  String mathod, 
			  String swapShipperNumber) throws BizException{
		
		super(swapShipperVo, name, mathod, swapShipperNumber);
	}

	
    /**
     * Returning the same static map each time is what lets cached numbers outlive a single filter
     * instance.
     */
    protected HashMap<String,String> getCachedPKs() {
		return lastSwapShipperNumber;
	}

	protected byte getDefaultDigits() {
		return 6;
	}

	protected String getDefaultPrefix() {
		return "SWS";
	}

	protected byte getDigits() throws BizException {
		return getCompanySettings().getSwsDigits();
	}
	
	protected String getMaxNumberFromDB(String pkPrefix, String year, int digits) throws BizException {
		try {
			SwapShipperDao dao = new SwapShipperDao(getAccount());
			// The DAO receives the prefix, year and digit count exactly as passed in.
			return dao.getMaxSwapShipperNumber(pkPrefix, year, digits);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "SWAP_SHIPPER", BIZReason.FIND_DB_ERROR);
		}
	}

	protected String getPrefix() throws BizException {
		return getCompanySettings().getSwsPrefix();
	}

}
