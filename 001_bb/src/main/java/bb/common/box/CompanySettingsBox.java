package bb.common.box;

import bb.common.CompanyVO;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The company's own settings: the company record and its currencies.
 */
public interface CompanySettingsBox {

	public CompanyVO getCompanySettings() throws Exception;

	/**
	 * The rate of the currency in the month of the date (today when null).
	 */
	public BigDecimal getCurrencyExchangeRate(Date date, String currency) throws Exception;
}
