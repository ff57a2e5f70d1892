/*
 * Fills a sales order's header defaults from the customer record, the accounting settings and the
 * company settings, then sets the exchange rate. execute reads the customer id held as the filter
 * value and writes into the SalesOrderVO given as source. The fallbacks run before the rate lookup
 * so that the currency is final when the rate is read.
 */
package bb.biz.sales.checker;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.CustomerVendorAddress;
import bb.biz.BaseFilter;
import bb.biz.CommonUtil;
import bb.common.AccountingSettingsVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.DBAccessException;
import bb.common.SalesOrderVO;

import java.util.Date;

import org.apache.log4j.Logger;

public class SalesOrderDefaultValueFilter extends BaseFilter{

	private static Logger logger=Logger.getLogger(SalesOrderDefaultValueFilter.class);
	/**
	 * The customer id travels as the filter value, and the source must be a SalesOrderVO because
	 * execute casts it.
	 */
	public SalesOrderDefaultValueFilter(Object source,String name, String customerId) {
		super(source,name,"",customerId);
	}

	/**
	 * 客户记录里的货运方式等作为销售订单的默认值
	 */
	public void execute() throws BizException {
		CustomerVendorAddress cvAddressPo=getCustomerInfo((String) getValue());
		CustomerVendorAddressInfoVO cvAddr = null;
		try {
			// A failure here is only printed. cvAddr then stays null, and the sales code step
			// below is skipped.
			cvAddr = new AddressDao(getAccount()).getCustomerVendorInfoVOById((String) getValue());
		} catch (DBAccessException e) {
			e.printStackTrace();
		}
		AccountingSettingsVO accVo=getAccountSettings();
		CompanyVO coVo=getCompanySettings();

		SalesOrderVO soVo=(SalesOrderVO) getSource();
		// Shipping, carrier, incoterm, language, currency and terms are copied over whatever the
		// order held, not only when empty.
		soVo.setShipVia(cvAddressPo.getCustomerShipVia());
		soVo.setCarrier(cvAddressPo.getCustomerCarrier());
		soVo.setCarrierAccount(cvAddressPo.getCustomerCarrierAccount());
		soVo.setIncoterm(cvAddressPo.getCustomerIncoterm());
		soVo.setIncotermPlacePort(cvAddressPo.getCustomerIncotermPlacePort());
		soVo.setLanguage(cvAddressPo.getLanguage());
		soVo.setCurrency(cvAddressPo.getCurrency());
		soVo.setTerms(cvAddressPo.getCustomerTerms());
		soVo.setCreditAccount(accVo.getSoCreditAccount());
		// An empty customer language or currency falls back to the company-wide value.
		if(soVo.getLanguage().equals("")){
			soVo.setLanguage(coVo.getSystemLanguage());
		}
		if(soVo.getCurrency().equals("")){
			soVo.setCurrency(coVo.getCurrency());
		}
		// A sales code already on the order is kept; only a null or empty one is filled from the
		// customer.
		if ((soVo.getSalesCodeId()==null||"".equals(soVo.getSalesCodeId()))&&cvAddr!=null){
			soVo.setSalesCodeId(cvAddr.getSalesCodeId());
		}
		// The rate is looked up for today's date and the currency settled above.
		soVo.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), soVo.getCurrency(), this.getAccount()));
	}

	private CustomerVendorAddress getCustomerInfo(String customerId) throws BizException {
		try {
			return new AddressDao(this.getAccount()).getCustomerVendorPOById(customerId);
		} catch (DBAccessException ex) {
			throw new BizException(ex,"ADDRESS",BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}

	private AccountingSettingsVO getAccountSettings() throws BizException{
		try {
			return new CompanySettingsDao(getAccount()).getAccountingSettings();
		} catch (DBAccessException ex) {
			throw new BizException(ex,"ACCOUNT_SETTING",BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}

	private CompanyVO getCompanySettings() throws BizException{
		try {
			return new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException(ex,"COMPANY_SETTING",BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}

}
