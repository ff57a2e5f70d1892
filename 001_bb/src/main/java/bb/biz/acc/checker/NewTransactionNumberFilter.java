/*
 * Supplies the general-ledger pieces that PrimaryKeyFilter needs to issue new transaction numbers.
 * These are the largest stored number for a prefix, year and width, a map of last-issued numbers
 * shared by all instances, and the prefix and digit count read from company settings. It also
 * names a default prefix of GL and a default width of 6. Database failures surface as
 * BizException.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountGLDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

public class NewTransactionNumberFilter extends PrimaryKeyFilter {
	/**
	 * Static, so every instance of this filter reads and writes the same map; clear() empties it.
	 */
	private static HashMap<String, String> lastGLNumber = new HashMap<String, String>();

	public NewTransactionNumberFilter(Object generalLedgerVo, String name, String method, String glNumber)
			throws BizException {
		super(generalLedgerVo, name, method, glNumber);

	}

	@Override
	protected String getMaxNumberFromDB(String glPrefix, String year, int digits) throws BizException {
		try {
			// A new DAO is built for the current account on each call; a DBAccessException is
			// rewrapped with the GENERAL_LEDGER tag and the FIND_DB_ERROR reason.
			return new AccountGLDao(getAccount()).getMaxGLNumber(glPrefix, year, digits);
		} catch (DBAccessException e) {
			throw new BizException(e, "GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
	}

	@Override
	protected HashMap<String, String> getCachedPKs() {
		return lastGLNumber;
	}

	@Override
	protected byte getDefaultDigits() {
		return 6;
	}

	@Override
	protected String getDefaultPrefix() {
		return "GL";
	}

	@Override
	protected byte getDigits() throws BizException {
		return getCompanySettings().getGlDigits();
	}

	@Override
	protected String getPrefix() throws BizException {
		return getCompanySettings().getGlPrefix();
	}

	/**
	 * Empties the map shared by all instances of this filter.
	 */
	public static void clear() {
		lastGLNumber.clear();
	}

}
