/*
 * Supplies the swap order specifics that the PrimaryKeyFilter base class works with: its own cache
 * map, a database lookup of the highest stored number for a prefix, year and digit count, a
 * default prefix "SW" with 6 digits, and the prefix and digit count set in the company settings.
 */
package bb.biz.pur.checker;

import bb.access.dao.SwapOrderDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

public class NewSwapOrderNumberFilter extends PrimaryKeyFilter {

	/**
	 * Static and separate from the return-to-vendor map, so swap order numbers are cached apart
	 * and shared by all instances of this class.
	 */
	private static HashMap<String, String> lastSWONumber = new HashMap<String, String>();

	public NewSwapOrderNumberFilter(Object swapOrderVO, String name,
			String mathod, String primaryKeyNumber) throws BizException {
		super(swapOrderVO, name, mathod, primaryKeyNumber);
	}

	@Override
	protected HashMap<String, String> getCachedPKs() {
		return lastSWONumber;
	}

	@Override
	protected byte getDefaultDigits() {
		return 6;
	};

	@Override
	protected String getDefaultPrefix() {
		return "SW";
	}

	@Override
	protected byte getDigits() throws BizException
	{
		return getCompanySettings().getSwoDigits();
	}

	@Override
	protected String getMaxNumberFromDB(String pkPrefix, String year, int digits)
			throws BizException {
		String maxNumber = "";
		SwapOrderDao mySOVODao;
		// A DAO is built from the current account on each call. A database failure becomes a
		// BizException tagged SWAP_ORDER with FIND_DB_ERROR.
		try {
			mySOVODao = new SwapOrderDao(getAccount());
			maxNumber = mySOVODao.getMaxSwoNumber(pkPrefix, year, digits);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "SWAP_ORDER",
					BIZReason.FIND_DB_ERROR);
		}

		return maxNumber;
	}

	@Override
	protected String getPrefix() throws BizException
	{
		return getCompanySettings().getSwoPrefix();
	}
}
