/*
 * Supplies the loan-shipper settings to PrimaryKeyFilter, which builds new LN shipper numbers from
 * them. The prefix and digit count come from company settings, with defaults of LNSH and 6, and
 * the current maximum number comes from OnloanShipperDao.
 */
package bb.biz.war.checker;

import bb.access.dao.OnloanShipperDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

public class NewLnShipperNumberFilter extends PrimaryKeyFilter {

	/**
	 * Static, so every instance of this filter hands the same map to PrimaryKeyFilter through
	 * getCachedPKs.
	 */
	private static HashMap<String, String> lastLNShipperNumber = new HashMap<String, String>();

	
	public NewLnShipperNumberFilter(Object lnShipperVo, String name, String mathod,
			String lnShipperNumber) throws BizException {
		super(lnShipperVo, name, mathod, lnShipperNumber);
	}

	protected HashMap<String, String> getCachedPKs() {
		return lastLNShipperNumber;
	}

	protected byte getDefaultDigits() {
		return 6;
	}

	protected String getDefaultPrefix() {
		return "LNSH";
	}

	protected byte getDigits() throws BizException {
		// The configured digit count is read from company settings on each call.
		return getCompanySettings().getLnShipperDigits();
	}

	protected String getMaxNumberFromDB(String pkPrefix, String year, int digits) throws BizException {
		
		try {
			// Database errors become a BizException tagged LN_SHIPPER.
			return new OnloanShipperDao(getAccount()).getMaxLnShipperNumber(pkPrefix, year, digits);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "LN_SHIPPER",BIZReason.FIND_DB_ERROR);
		}		
	}

	protected String getPrefix() throws BizException {
		return getCompanySettings().getLnShipperPrefix();
	}

}
