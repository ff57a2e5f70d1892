/*
 * Supplies the currency value for a filter. A non-blank given currency is trimmed and upper-cased;
 * otherwise the company default currency is read from the settings. If no default can be found, a
 * CURRENCY_NOT_EXIST exception is thrown.
 */
package bb.biz.sales.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * SOVO setting default currency with "" in position 4
 */
public class SalesOrderControlCurrencyFilter extends BaseFilter {

	private static Logger logger = Logger
			.getLogger(SalesOrderControlCurrencyFilter.class);

	public SalesOrderControlCurrencyFilter(Object source, String name,
			String methodName, String currency) {
		super(source, name, methodName, currency);
	}

	@Override
	public Object getValue() throws BizException {
		if (super.getValue() != null) {
			String value = (String) super.getValue();
			// For example, " usd " becomes "USD", while null, "" or "  " fall through to the
			// company default.
			if (!value.trim().equals("")) {
				return value.trim().toUpperCase();
			}
		}
		String defaultCurrency = "";
		try {
            defaultCurrency = new CompanySettingsDao(this.getAccount())
                    .getCompanySettings().getCurrency();
		} catch (DBAccessException e) {
		}

		// A database error leaves the default empty, so it ends in the same exception as an unset
		// company currency.
		if (defaultCurrency.equals("")) {
			throw new BizException(super.getName(),
					BIZReason.CURRENCY_NOT_EXIST, defaultCurrency);
		}
		return defaultCurrency;
	}

}
