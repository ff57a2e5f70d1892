/*
 * Supplies the accounts-payable prepay values that PrimaryKeyFilter's overridden hooks ask for.
 * These are a cache map, a fallback prefix "APP" with 6 digits, the configured prefix and digit
 * count from company settings, and the maximum-number lookup through AccountAPPrepayDao.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountAPPrepayDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

@SuppressWarnings("serial")
public class NewApPrepayNumberFilter extends PrimaryKeyFilter {
	/**
	 * Static, so every instance shares one map; it is separate from the AR prepay map, which keeps
	 * the two series apart.
	 */
	private static HashMap<String, String> lastApPrepayNumber = new HashMap<String, String>();
	public NewApPrepayNumberFilter(Object prepayVo, String name,
			String mathod, String prepayNumber) throws BizException {
		super(prepayVo, name, mathod, prepayNumber);
	}
	@Override
	protected HashMap<String, String> getCachedPKs() {
		return lastApPrepayNumber;
	}

	@Override
	protected byte getDefaultDigits() {
		return 6;
	}

	@Override
	protected String getDefaultPrefix() {
		return "APP";
	}

	@Override
	protected byte getDigits() throws BizException {
		return getCompanySettings().getApPrepayDigits();
	}

	@Override
	protected String getMaxNumberFromDB(String pkPrefix, String year, int digits)
			throws BizException {
		try {
			return new AccountAPPrepayDao(getAccount())
					.getMaxPrepayNumber(pkPrefix, year, digits);
		} catch (DBAccessException ex) {
			// Database failures surface as a BizException with reason FIND_APP_ERROR.
			throw new BizException(ex, "ACCOUNT_PAYABLE_PREPAY",
					BIZReason.FIND_APP_ERROR);
		}
	}
	@Override
	protected String getPrefix() throws BizException{
		return getCompanySettings().getApPrepayPrefix();
	}
}
