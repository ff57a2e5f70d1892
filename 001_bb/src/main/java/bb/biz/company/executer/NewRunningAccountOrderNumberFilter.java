/*
 * Supplies PrimaryKeyFilter with the settings for point-of-sale order numbers: the prefix RT, six
 * digits, the current maximum number read through PointOfSaleDao, and a static cache of last
 * numbers shared by every instance.
 */
package bb.biz.company.executer;

import bb.access.dao.PointOfSaleDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

/**
 * 生成POS流水单号（前缀RT，6位）
 */
public class NewRunningAccountOrderNumberFilter  extends PrimaryKeyFilter {
	/**
	 * Static, so every filter instance in the process reads and writes the same cache.
	 */
	private static HashMap<String, String> lastRAONumber = new HashMap<String, String>();

	public NewRunningAccountOrderNumberFilter(
		Object runningAccountOrderVo, String name, String method, String raoNumber)
		throws BizException {

		super(runningAccountOrderVo, name, method, raoNumber);
	}

	@Override
	protected String getMaxNumberFromDB(String pkPrefix, String year, int digits)
		throws BizException {

		try {
			// A new DAO is created on each call with the filter's account, and a database failure
			// is rethrown as a BizException.
			return new PointOfSaleDao(getAccount()).getMaxRunningAccountOrderNumber(pkPrefix, year, digits);
		} catch (DBAccessException e) {
			throw new BizException(e, "RUNNING_ACCOUNT_ORDER", BIZReason.FIND_SRUNNING_ACCOUNT_ORDER_ERROR);
		}
	}

	@Override
	protected HashMap<String, String> getCachedPKs() {
		return lastRAONumber;
	}

	@Override
	protected byte getDefaultDigits() {
		return 6;
	}

	@Override
	protected String getDefaultPrefix() {
		return "RT";
	}

	/**
	 * These return the same fixed values as the defaults, so neither prefix nor width depends on
	 * any setting.
	 */
	@Override
	protected byte getDigits() throws BizException {
		return 6;
	}

	@Override
	protected String getPrefix() throws BizException {
		return "RT";
	}

}
