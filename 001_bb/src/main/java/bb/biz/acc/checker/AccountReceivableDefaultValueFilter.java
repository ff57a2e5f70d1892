/*
 * Fills in an accounts-receivable record's shipping, trade, language, currency, terms and
 * invoicing defaults from the customer's address record when execute runs. The customer row and
 * the company settings are each read through their own DAO, and a failed read becomes a
 * BizException with a reason code. The company settings supply the language and currency when the
 * customer's are empty. The exchange rate is always computed for the current date.
 */
package bb.biz.acc.checker;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.CustomerVendorAddress;
import bb.biz.BaseFilter;
import bb.biz.CommonUtil;
import bb.common.AccountsReceivableVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.CurrencyVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class AccountReceivableDefaultValueFilter extends BaseFilter{
	private static Logger logger = Logger.getLogger(AccountReceivableDefaultValueFilter.class);
	/**
	 * The filtered object is the record to fill, and execute looks up the customer whose id is
	 * returned by getValue(), cast to String.
	 */
	public AccountReceivableDefaultValueFilter(Object accountReceivableVo, String name, String customerId){
		super(accountReceivableVo, name, "", customerId);
	}
	
	public void execute() throws BizException{
		CustomerVendorAddress addressPo = getCustomerInfo((String)getValue());
		CompanyVO coVo = getCompanySettings();
		AccountsReceivableVO arVo = (AccountsReceivableVO)getSource();
		arVo.setShipVia(addressPo.getCustomerShipVia());
		arVo.setCarrier(addressPo.getCustomerCarrier());
		arVo.setCarrierAcct(addressPo.getCustomerCarrierAccount());
		arVo.setIncoterm(addressPo.getCustomerIncoterm());
		arVo.setIncotermPlacePort(addressPo.getCustomerIncotermPlacePort());
		arVo.setLanguage(addressPo.getLanguage());
		arVo.setCurrency(addressPo.getCurrency());
		arVo.setTerms(addressPo.getCustomerTerms());
		// The exchange rate is taken for today's date and the customer's currency (the company's
		// when the customer has none, below), not for any date already on the record.
		arVo.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), addressPo.getCurrency(), getAccount()));
		// The invoicing user is copied from the record's last-change user, so that field has to be
		// set before this filter runs; both invoice dates get the current time.
		arVo.setInvoicedBy(arVo.getLastChangeUser());
		arVo.setInvoicedDate(new Date());
		arVo.setDateInvoiced(new Date());
		// An empty customer language is replaced by the company's system language.
		if (arVo.getLanguage().equals("")){
			arVo.setLanguage(coVo.getSystemLanguage());
		}
		// An empty currency falls back to the company's currency, and the rate is taken again for
		// it.
		if (arVo.getCurrency().equals("")){
			arVo.setCurrency(coVo.getCurrency());
			arVo.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), arVo.getCurrency(), getAccount()));
		}
	}

	/**
	 * Loads the customer or vendor address row by id and turns a database failure into a
	 * BizException with the FIND_ADDRESS_ID_ERROR reason.
	 */
	private CustomerVendorAddress getCustomerInfo(String customerId) throws BizException {
			try {
				return new AddressDao(BB2Account.getInstance(getSystem())).getCustomerVendorPOById(customerId);
			} catch (DBAccessException ex) {
				throw new BizException(ex, "ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
			}
	}
	
	/**
	 * The currency code is upper-cased before the key lookup, so "usd" and "USD" find the same
	 * row.
	 */
	private CurrencyVO getCurrencyVO(String currency) throws BizException {
		try {
			return new CompanySettingsDao(BB2Account.getInstance(getSystem())).getCurrencyByPk(currency.toUpperCase());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "CURRENCY", BIZReason.FIND_CURRENCY_ERROR);
		}
	}
	
	/**
	 * Reads the company settings that supply the fallback language and currency, mapping a
	 * database failure to FIND_COMPANY_SETTINGS_ERROR.
	 */
	private CompanyVO getCompanySettings() throws BizException {
		try {
			return new CompanySettingsDao(BB2Account.getInstance(getSystem())).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}
}
