/*
 * Fills a new quote's defaults from the customer record. Shipping, carrier, incoterm, language,
 * currency and terms come from the customer's address entry, and the credit account comes from
 * accounting settings. An empty language or currency falls back to the company settings. The
 * stored exchange rate is today's rate for the resolved currency, or 1 when none is found. Each
 * DAO failure is rethrown as a BizException naming the entity.
 */
package bb.biz.sales.checker;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountingSettings;
import bb.access.po.CustomerVendorAddress;
import bb.biz.BaseFilter;
import bb.biz.CommonUtil;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.QuoteVO;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.log4j.Logger;

public class QuoteDefaultValueFilter extends BaseFilter {

	private static Logger logger = Logger.getLogger(QuoteDefaultValueFilter.class);
	/**
	 * The quote object becomes the filter's source and the customer id its value; the method name
	 * is passed as empty.
	 */
	public QuoteDefaultValueFilter(Object quoteVo,String name, String customerId) {
		super( quoteVo, name, "", customerId );
	}

	public void execute() throws BizException{

		// The customer record is fetched by the id held as the filter's value.
		CustomerVendorAddress vo = getCustomerInfo((String)getValue());
		CompanyVO coVo = getCompanySettings();
		QuoteVO qtVo = (QuoteVO)getSource();
		qtVo.setShipVia(vo.getCustomerShipVia());
		qtVo.setCarrier(vo.getCustomerCarrier());
		qtVo.setCarrierAccount(vo.getCustomerCarrierAccount());
		qtVo.setIncoterm(vo.getCustomerIncoterm());
		qtVo.setIncotermPlacePort(vo.getCustomerIncotermPlacePort());
		qtVo.setLanguage(vo.getLanguage());
		qtVo.setCurrency(vo.getCurrency());
		qtVo.setTerms(vo.getCustomerTerms());
		qtVo.setCreditAccount(getSalesOrderCreditAccount());
		
		// These fallbacks must run before the rate lookup so that the rate matches the currency
		// actually stored on the quote.
		if(qtVo.getLanguage().equals("")){
			qtVo.setLanguage(coVo.getSystemLanguage());
		}	
		if(qtVo.getCurrency().equals("")){
			qtVo.setCurrency(coVo.getCurrency());
		}
		BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), qtVo.getCurrency(), 
				getAccount());
		// A null rate is replaced by 1 rather than left unset.
		if (exchange!=null) qtVo.setExchange(exchange);
		else qtVo.setExchange(BigDecimal.ONE);
	}
	
	private CustomerVendorAddress getCustomerInfo(String customerId) throws BizException {
		try {
			return new AddressDao(getAccount()).getCustomerVendorPOById(customerId);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}

	private CompanyVO getCompanySettings() throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}
	
	/**
	 * Returns an empty string when there is no accounting settings record or no SO credit account,
	 * so the quote's credit account is never set to null here.
	 */
	private String getSalesOrderCreditAccount() throws BizException{
		try{
			String result = "";
			AccountingSettings po = new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
			if (po != null && po.getSoCreditAccount() != null)
				result = po.getSoCreditAccount();
			return result;
		}catch(DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}	
}
