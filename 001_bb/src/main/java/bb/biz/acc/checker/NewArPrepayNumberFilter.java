/*
 * Supplies the accounts-receivable prepay values to PrimaryKeyFilter's hooks. These are its own
 * static cache map, a fallback prefix "ARP" with 6 digits, the prefix and digit count from company
 * settings, and the maximum-number lookup through AccountARPrepayDao.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountARPrepayDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

@SuppressWarnings("serial")
public class NewArPrepayNumberFilter extends PrimaryKeyFilter {
	/**
	 * Shared by all instances of this class only, so AR prepay numbers are cached apart from AP
	 * prepay numbers.
	 */
	private static HashMap<String, String> lastArPrepayNumber = new HashMap<String, String>();

	public NewArPrepayNumberFilter(Object prepayVo, String name,
			String mathod, String prepayNumber) throws BizException {
		super(prepayVo, name, mathod, prepayNumber);
	}

	@Override
	protected HashMap<String, String> getCachedPKs() {
		return lastArPrepayNumber;
	}

	@Override
	protected byte getDefaultDigits() {

		return 6;
	}

	@Override
	protected String getDefaultPrefix() {
		return "ARP";
	}

	@Override
	protected byte getDigits() throws BizException {
		return getCompanySettings().getArPrepayDigits();
	}

	@Override
	protected String getMaxNumberFromDB(String pkPrefix, String year, int digits)
			throws BizException {
		try {
			return new AccountARPrepayDao(getAccount())
					.getMaxPrepayNumber(pkPrefix, year, digits);
		} catch (DBAccessException ex) {
			// Database failures surface as a BizException with reason FIND_ARP_ERROR.
			throw new BizException(ex, "ACCOUNT_RECEIVABLE_PREPAY",
					BIZReason.FIND_ARP_ERROR);
		}
	}

	@Override
	protected String getPrefix() throws BizException {
		return getCompanySettings().getArPrepayPrefix();
	}
}
