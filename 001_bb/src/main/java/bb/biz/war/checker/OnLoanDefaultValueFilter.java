/*
 * Fills in default header fields on a loan record from the customer's stored record, the
 * accounting settings and the company settings. execute takes the customer ID from the filter's
 * value and loads three records through DAOs built on the current account. It copies shipping,
 * carrier, incoterm, language, currency and terms from the customer, and the debit account from
 * the accounting settings. It then falls back to the company language and currency when the
 * customer's are empty. Each lookup turns a DBAccessException into a BizException with its own
 * reason code.
 */
package bb.biz.war.checker;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.biz.BaseFilter;
import bb.common.AccountingSettingsVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.OnLoanVO;

import org.apache.log4j.Logger;

public class OnLoanDefaultValueFilter extends BaseFilter{
	
	private static Logger logger = Logger.getLogger(OnLoanDefaultValueFilter.class);
	
	/**
	 * @param onLoanVo is a OnLoanVO
	 * @param name
	 * @param customerId
	 */
	public OnLoanDefaultValueFilter ( Object onLoanVo, String name, String customerId ) {
		// The loan object becomes the filter's source and the customer ID its value, which execute
		// later casts back to String.
		super(onLoanVo, name, "", customerId);
	}
	
	
	public void execute() throws BizException {
		
		// All three lookups run before any field is written, so a failed lookup leaves lnVo
		// unchanged.
		CustomerVendorAddressVO vo = getCustomerInfo ( ( String ) this.getValue() );
		AccountingSettingsVO  accVo = getAccountSettings();
		CompanyVO coVo = getCompanySettings();
		OnLoanVO lnVo = ( OnLoanVO ) this.getSource();
		lnVo.setShipVia ( vo.getCustomerShipVia() );
		lnVo.setCarrier ( vo.getCustomerCarrier() );
		lnVo.setCarrierAcct ( vo.getCustomerCarrierAccount() );
		lnVo.setIncoterm ( vo.getCustomerIncoterm() );
		lnVo.setIncotermPlacePort ( vo.getCustomerIncotermPlacePort() );
		lnVo.setLanguage ( vo.getLanguage() );
		lnVo.setCurrency ( vo.getCurrency() );
		lnVo.setTerms ( vo.getCustomerTerms() );
		lnVo.setDebitAccount ( accVo.getSoCreditAccount() );
		
		//if no customer setting, use system setting
		if ( lnVo.getLanguage().equals ( "" ) )
		{	
			lnVo.setLanguage ( coVo.getSystemLanguage() );
		}
		if ( lnVo.getCurrency().equals ( "" ) )
		{
			lnVo.setCurrency ( coVo.getCurrency() );
		}
	}
	
	/**
	 * Each call builds a new DAO on the filter's account; the three helpers differ only in the DAO
	 * method and the error tag and reason.
	 */
	private CustomerVendorAddressVO getCustomerInfo ( String customerId ) throws BizException {
		try {
			return ( new AddressDao ( getAccount() ) ).getCustomerVendorById ( customerId );
		} catch ( DBAccessException ex ) {
			throw new BizException ( ex, "ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR );
		}
	}
	
	private AccountingSettingsVO getAccountSettings() throws BizException {
		try {
			return ( new CompanySettingsDao ( getAccount() ) ).getAccountingSettings();
		} catch ( DBAccessException ex ) {
			throw new BizException ( ex, "ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR );
		}
	}
	
	private CompanyVO getCompanySettings() throws BizException {
		try {
			return ( new CompanySettingsDao ( getAccount() ) ).getCompanySettings();
		} catch ( DBAccessException ex ) {
			throw new BizException ( ex, "COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR );
		}
	}
	
}
