/*
 * Fills in payment defaults on an AccountsPayable record from the vendor or employee id held as
 * the filter's value. execute decides whether the id is a vendor, then an employee, and otherwise
 * throws VENDOR_ID_NOT_EXIST. Vendors supply the currency, today's exchange rate and terms, and
 * the pay date is the invoice date plus the term's days. Employees get the company currency, a
 * rate of 1 and a fixed 30 days. The private helpers each open a fresh DAO and turn
 * DBAccessException into a BizException with an area and a reason.
 */
package bb.biz.acc.checker;

import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.po.AccountsPayable;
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

import org.apache.log4j.Logger;

public class AccountPayableDefaultFilter extends BaseFilter {
    private static Logger logger = Logger.getLogger(AccountPayableDefaultFilter.class);

    public AccountPayableDefaultFilter(Object accountPayablePo, String name, String vendorId) {
        // The empty string fills the base filter's third argument. The id becomes the value that
        // execute reads through getValue.
        super(accountPayablePo, name, "", vendorId);
    }

    public void execute() throws BizException {
        AccountsPayable apPo = (AccountsPayable) getSource();
        String currencyType = "";
        String terms = "";
        BigDecimal exchange = null;
        Date payDate = null;
        // The vendor lookup comes first, so an id found both as a vendor and as an employee takes
        // the vendor path.
        if (isVendor((String) getValue())) {
            CustomerVendorAddressVO vo = getVendorInfo((String) getValue());
            // A vendor currency that BB2Util treats as non-empty must exist in company settings,
            // or WRONG_CURRENCY_FOR_CUSTOMER is thrown with the id and the currency. Otherwise the
            // test is skipped and the value is still copied below.
            if (BB2Util.isNotEmptyString(vo.getCurrency()))
                if (!isCurrencyExist(vo.getCurrency()))
                    throw new BizException("CURRENCY", BIZReason.WRONG_CURRENCY_FOR_CUSTOMER, new String[] {
                            (String) getValue(), vo.getCurrency() });
            currencyType = vo.getCurrency();
            // The rate is fetched for the current date, not for the vendor invoice date.
            exchange = CommonUtil.getCurrencyExchangeRate(new Date(), vo.getCurrency(), getAccount());
            terms = vo.getVendorTerms();
            // This writes to the payable itself: a missing invoice date becomes now, and both
            // branches below then compute from it.
            if (apPo.getVendorInvoiceDate() == null)
                apPo.setVendorInvoiceDate(new Date());
            ServerAccountingUtil util = ServerAccountingUtil.getInstance(getAccount());
            TermVO term = util.getTermsByTermValue(terms);
            // Without a term matching the vendor's terms value, the pay date equals the invoice
            // date.
            if (term != null) {
                int days = term.getDays();
                Calendar invoiceDate = Calendar.getInstance();
                invoiceDate.setTime(apPo.getVendorInvoiceDate());
                // A 30-day term on a Jan 10 invoice gives a Feb 9 pay
                // date.
                invoiceDate.add(Calendar.DATE, days);
                payDate = invoiceDate.getTime();
            } else {
                payDate = apPo.getVendorInvoiceDate();
            }
        } else if (isEmployee((String) getValue())) {
            getEmployeeInfo((String) getValue());
            CompanyVO coVo = getCompanySettings();
            // Employees are paid in the company's own currency at a fixed rate of 1, and terms
            // keeps its "" default.
            currencyType = coVo.getCurrency();
            exchange = BigDecimal.ONE;
            // The period is fixed, so an invoice dated Mar 1 gets a pay date of Mar 31.
            int days = 30;
            if (apPo.getVendorInvoiceDate() == null)
                apPo.setVendorInvoiceDate(new Date());
            Calendar invoiceDate = Calendar.getInstance();
            invoiceDate.setTime(apPo.getVendorInvoiceDate());
            invoiceDate.add(Calendar.DATE, days);
            payDate = invoiceDate.getTime();
        } else {
            throw new BizException("ACCOUNT_PAYABLE", BIZReason.VENDOR_ID_NOT_EXIST, (String) getValue());
        }
        // The four fields are written only once a path has succeeded. A throw above leaves them
        // unset, though the invoice date may already have been defaulted.
        apPo.setPayDate(payDate);
        apPo.setTerms(terms);
        apPo.setCurrency(currencyType);
        apPo.setExchange(exchange);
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
            // The currency is upper-cased before the lookup, so "usd" is checked as "USD".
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
            // Returns the DAO's existence answer. A database failure becomes a BizException under
            // "ADDRESS" with FIND_ADDRESS_ID_ERROR.
            return new AddressDao(BB2Account.getInstance(getSystem())).isCustomerVendorIdExist(id);
        } catch (DBAccessException ex) {
            throw new BizException("ADDRESS", BIZReason.FIND_ADDRESS_ID_ERROR);
        }
    }

    private boolean isEmployee(String id) throws BizException {
        try {
            // True only when HumanResourceDao reports the id as an employee. A failure is reported
            // under "EMPLOYEE" with FIND_EMPLOYEE_ID_ERROR.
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
