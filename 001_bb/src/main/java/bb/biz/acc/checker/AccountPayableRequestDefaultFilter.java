/*
 * Sets payment defaults on an AccountsPayableRequest from the vendor or employee id that is the
 * filter's value, in the same way as the payable filter. A vendor id yields the vendor's currency
 * after a check against company settings, the current exchange rate, the vendor terms and a pay
 * date shifted by the term's days. An employee id yields the company currency, a rate of 1, empty
 * terms and a pay date 30 days out. Any other id throws VENDOR_ID_NOT_EXIST, and each helper
 * converts database errors to BizException.
 */
package bb.biz.acc.checker;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.po.AccountsPayableRequest;
import bb.biz.BaseFilter;
import bb.biz.CommonUtil;
import bb.biz.acc.ServerAccountingUtil;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.EmployeeCardVO;
import bb.common.TermVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

public class AccountPayableRequestDefaultFilter extends BaseFilter {

    public AccountPayableRequestDefaultFilter(Object accountPayablePo, String name, String vendorId) {
        // The vendor or employee id is passed as the base filter's value, with "" in the third
        // position.
        super(accountPayablePo, name, "", vendorId);
    }

    public void execute() throws BizException {
        AccountsPayableRequest aprPo = (AccountsPayableRequest) getSource();
        String currencyType = "";
        String terms = "";
        BigDecimal exchange = null;
        Date payDate = null;
        // The vendor check precedes the employee check, so an id known to both is treated as a
        // vendor.
        if (isVendor((String) getValue())) {
            CustomerVendorAddressVO vo = getVendorInfo((String) getValue());
            // Only a currency that BB2Util considers non-empty is validated. An unknown one throws
            // WRONG_CURRENCY_FOR_CUSTOMER carrying the id and the currency.
            if (BB2Util.isNotEmptyString(vo.getCurrency()))
                if (!isCurrencyExist(vo.getCurrency()))
                    throw new BizException("CURRENCY", BIZReason.WRONG_CURRENCY_FOR_CUSTOMER, new String[] {
                            (String) getValue(), vo.getCurrency() });
            currencyType = vo.getCurrency();
            // The exchange rate is taken for today rather than for the request's invoice date.
            exchange = CommonUtil.getCurrencyExchangeRate(new Date(), vo.getCurrency(), getAccount());
            terms = vo.getVendorTerms();
            // A request without a vendor invoice date is stamped with the current time, and the
            // stamp stays on the request.
            if (aprPo.getVendorInvoiceDate() == null)
                aprPo.setVendorInvoiceDate(new Date());
            ServerAccountingUtil util = ServerAccountingUtil.getInstance(getAccount());
            // When the vendor's terms value has no matching TermVO, the branch below uses the
            // invoice date itself as the pay date.
            TermVO term = util.getTermsByTermValue(terms);
            if (term != null) {
                int days = term.getDays();
                Calendar invoiceDate = Calendar.getInstance();
                invoiceDate.setTime(aprPo.getVendorInvoiceDate());
                // For example, 15 days from Mar 20 gives Apr 4.
                invoiceDate.add(Calendar.DATE, days);
                payDate = invoiceDate.getTime();
            } else {
                payDate = aprPo.getVendorInvoiceDate();
            }
        } else if (isEmployee((String) getValue())) {
            getEmployeeInfo((String) getValue());
            CompanyVO coVo = getCompanySettings();
            currencyType = coVo.getCurrency();
            // Employee requests use the company currency at a rate of exactly 1.
            exchange = BigDecimal.ONE;
            // A fixed 30-day offset: an invoice dated Jun 5 yields a pay date of Jul 5.
            int days = 30;
            if (aprPo.getVendorInvoiceDate() == null)
                aprPo.setVendorInvoiceDate(new Date());
            Calendar invoiceDate = Calendar.getInstance();
            invoiceDate.setTime(aprPo.getVendorInvoiceDate());
            invoiceDate.add(Calendar.DATE, days);
            payDate = invoiceDate.getTime();
        } else {
            throw new BizException("ACCOUNT_PAYABLE", BIZReason.VENDOR_ID_NOT_EXIST, (String) getValue());
        }
        // These setters run only after one of the two paths has finished without throwing.
        aprPo.setPayDate(payDate);
        aprPo.setTerms(terms);
        aprPo.setCurrency(currencyType);
        aprPo.setExchange(exchange);
    }

    private CustomerVendorAddressVO getVendorInfo(String vendorId) throws BizException {
        try {
            return new AddressDao(BB2Account.getInstance(getSystem())).getCustomerVendorById(vendorId);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
        }
    }

    private boolean isCurrencyExist(String currency) throws BizException {
        try {
            // The lookup uses the upper-cased code, so "eur" and "EUR" are checked alike.
            return new CompanySettingsDao(BB2Account.getInstance(getSystem())).isCurrencyExist(currency.toUpperCase());
        } catch (DBAccessException ex) {
            throw new BizException(ex, "CURRENCY", BIZReason.FIND_CURRENCY_ERROR);
        }
    }

    private CompanyVO getCompanySettings() throws BizException {
        try {
            return new CompanySettingsDao(BB2Account.getInstance(getSystem())).getCompanySettings();
        } catch (DBAccessException ex) {
            throw new BizException(ex, "COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
        }
    }

    private boolean isVendor(String id) throws BizException {
        try {
            // A DBAccessException here is reported as an ADDRESS lookup error,
            // FIND_ADDRESS_ID_ERROR.
            return new AddressDao(BB2Account.getInstance(getSystem())).isCustomerVendorIdExist(id);
        } catch (DBAccessException ex) {
            throw new BizException("ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
        }
    }

    private boolean isEmployee(String id) throws BizException {
        try {
            // Database failures surface as an EMPLOYEE BizException with FIND_EMPLOYEE_ID_ERROR.
            return new HumanResourceDao(BB2Account.getInstance(getSystem())).isEmployeeExistent(id);
        } catch (DBAccessException ex) {
            throw new BizException("EMPLOYEE", BIZReason.FIND_EMPLOYEE_ID_ERROR);
        }
    }

    private EmployeeCardVO getEmployeeInfo(String id) throws BizException {
        try {
            return new HumanResourceDao(BB2Account.getInstance(getSystem())).getEmployeeCardById(id);
        } catch (DBAccessException ex) {
            throw new BizException("EMPLOYEE", BIZReason.FIND_EMPLOYEE_ID_ERROR);
        }
    }
}
