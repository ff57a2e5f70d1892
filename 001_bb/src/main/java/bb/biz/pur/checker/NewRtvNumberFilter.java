/*
 * Supplies the return-to-vendor specifics that the PrimaryKeyFilter base class works with: a cache
 * map, a database lookup of the highest stored number for a prefix, year and digit count, a
 * default prefix "RTV" with 6 digits, and the prefix and digit count set in the company settings.
 */
package bb.biz.pur.checker;

import bb.access.dao.RtvDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

public class NewRtvNumberFilter extends PrimaryKeyFilter {

	/**
	 * Static, so one map is shared by every instance of this filter in the JVM and is handed to
	 * the base class through getCachedPKs.
	 */
	private static HashMap<String, String> lastRTVNumber = new HashMap<String, String>();

	public NewRtvNumberFilter(Object rtvVo, String name, String mathod,
			String rtvNumber) throws BizException {
		super(rtvVo, name, mathod, rtvNumber);
	}

	@Override
	protected String getMaxNumberFromDB(String rtvPrefix, String year,
			int digits) throws BizException {

		String maxNumber = "";
		RtvDao myRTVDao;
		// A DAO is built from the current account on each call. A DBAccessException from building
		// it or from the query is rethrown as a BizException tagged RETURN_TO_VENDOR with
		// FIND_RTV_ERROR.
		try {
			myRTVDao = new RtvDao(getAccount());
			maxNumber = myRTVDao.getMaxRTVNumber(rtvPrefix, year, digits);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "RETURN_TO_VENDOR",
					BIZReason.FIND_RTV_ERROR);
		}

		return maxNumber;
	}

	@Override
	protected HashMap<String, String> getCachedPKs() {
		return lastRTVNumber;
	}

	@Override
	protected byte getDefaultDigits() {
		return 6;
	}

	@Override
	protected String getDefaultPrefix() {
		return "RTV";
	}

	@Override
	protected byte getDigits() throws BizException
	{
		return getCompanySettings().getRtvDigits();
	}

	@Override
	protected String getPrefix() throws BizException
	{
		return getCompanySettings().getRtvPrefix();
	}
}
