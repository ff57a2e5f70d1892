/*
 * Fills an empty currency with the account's company-settings currency by handing the work to an
 * EmptyStringFilter on the same source, name and setter.
 */
package bb.biz.common;

import bb.access.dao.CompanySettingsDao;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * DefaultCurrencyFilter, If the currency is null, then it will use the company settings' currency.
 *
 */
public class DefaultCurrencyFilter extends StringFilter {
	private static Logger logger = Logger
			.getLogger(DefaultCurrencyFilter.class);

	public DefaultCurrencyFilter(Object source, String name, String setMethodName,
			String currency) {
		super(source, name, setMethodName, currency);
	}
	
	public void execute() throws BizException 
	{
		try {
			// The company currency is looked up from the database on each execute call.
			String defaultCurrency = new CompanySettingsDao(getAccount()).getCompanySettings().getCurrency();
			
			// A company with no currency set falls back to RMB.
			if(defaultCurrency == null)
				defaultCurrency = "RMB";
			
			EmptyStringFilter filter = new EmptyStringFilter(getSource(), getName(), getSetMethodName(), (String)this.getValue(), defaultCurrency);
			// The delegate is built fresh, so it is given this filter's account explicitly.
			filter.setAccount(getAccount());
			filter.execute();

		} catch (DBAccessException ex) {
			// Database failures surface as a BizException.
			throw new BizException(ex);
		}
	}
}
