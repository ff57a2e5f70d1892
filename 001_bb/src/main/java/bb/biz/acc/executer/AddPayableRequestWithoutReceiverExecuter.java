/*
 * Builds a single-line accounts payable request from an agent's vendor amount, tax rate and
 * invoice data, then saves it. The constructor does all the checking and building: it appends
 * checkers and filters, fills the request header, adds one item line and stores the result in
 * `vo`. `execute` must run after the constructor; it writes `vo` and then the accounting settings,
 * whose batch number was set from this request, and returns the new request number. Database
 * lookups go through DAOs created per call with the current account.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AddressDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsPayableRequest;
import bb.access.po.AccountsPayableRequestItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountPayableRequestDefaultFilter;
import bb.biz.acc.checker.NewAPRNumberFilter;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.BigDecimalQuantityChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.common.AccountsPayableRequestItemPK;
import bb.common.AddPayableRequestWithoutReceiverAgent;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

import org.apache.log4j.Logger;

public class AddPayableRequestWithoutReceiverExecuter extends Executer {
	private static Logger logger = Logger
			.getLogger(AddPayableRequestWithoutReceiverExecuter.class);
	private AccountsPayableRequest vo;
	private AccountingSettings settingsPo;
	
	public AddPayableRequestWithoutReceiverExecuter(
			AddPayableRequestWithoutReceiverAgent agent, BB2Account account)
			throws BizException {
		super(account);
		// The settings are loaded before the checkers, so a lookup failure stops construction at
		// once and nothing is built.
		settingsPo = getAccountingSettings();
		this.append(new NotNullChecker("AGENT", agent))
			.append(new NotNullChecker("AMOUNT", agent.getVendorAmount()))
			.append(new BigDecimalQuantityChecker("AMOUNT", agent.getVendorAmount()))
			.append(new NotEmptyStringChecker("VENDOR_ID", agent.getVendorId()))
			.append(new ToUpcaseTextFilter(agent, "VENDOR_INVOICE", "setVendorInvoice", agent.getVendorInvoice()));
		// An id found as a vendor address gets the address checks, and only otherwise is it tried
		// as an employee; an id that is neither gets no existence checker here.
		if(this.isVendor(agent.getVendorId())) {
			this.append(new AddressIdExistChecker("ID", agent.getVendorId()))
				.append(new AddressIdIsVendorChecker("VENDOR_ID", agent.getVendorId()))
				.append(new AddressIdDeletedChecker("VENDOR_ID", agent.getVendorId()));
		} else if(this.isEmployee(agent.getVendorId())) {
			this.append(new EmployeeIdExistChecker("EMPLOYEE", agent.getVendorId()));
		}
		if(BB2Util.isNotEmptyString(agent.getCustomCreditCompanyUnitId())) {
			this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCustomCreditCompanyUnitId()));
		}
		
		// A null rate becomes zero, so every later division below divides by at least one.
		if(agent.getTaxRate() == null) {
			agent.setTaxRate(BigDecimal.ZERO);
		}
		Date transactionDate = agent.getTransactionDate();
		// With no transaction date, the current time is used for both the request date and the
		// exchange-rate lookup.
		transactionDate = transactionDate == null ? new Date() : transactionDate;
		
		AccountsPayableRequest aprPo = new AccountsPayableRequest();
		aprPo.setVendorId(agent.getVendorId());
		aprPo.setVendorInvoice(agent.getVendorInvoice());
		aprPo.setBatch(agent.getBatchNumber());
		aprPo.setVendorInvoiceDate(agent.getInvoiceDate());
		aprPo.setVendorTotal(agent.getVendorAmount());
		aprPo.setApTotal(agent.getVendorAmount());
		// Tax is backed out of a tax-inclusive total. For example, an amount of 110 at a rate of
		// 10 gives 110 / 1.10 = 100.0000 at scale 4, and 100.0000 × 0.10 = 10.00000.
		aprPo.setApTax(aprPo.getApTotal().divide(BigDecimal.ONE
				.add(agent.getTaxRate().movePointLeft(2)),
				4, BigDecimal.ROUND_HALF_UP).multiply(agent.getTaxRate().movePointLeft(2)));
		// Continuing the example, the net is 110 − 10.00000 = 100.00000, and the subtotal takes
		// the same value.
		aprPo.setApNet(aprPo.getApTotal().subtract(aprPo.getApTax()));
		aprPo.setApSub(aprPo.getApNet());
		aprPo.setApOpen(BigDecimal.ZERO);
		aprPo.setDue(aprPo.getApTotal());
		aprPo.setBuyer(this.getLegalName());
		aprPo.setDateReceived(agent.getInvoiceDate());
		aprPo.setAprDate(transactionDate);
		
		// Each filter runs as it is appended, so the number and currency read by the later
		// arguments are those that the filters before them set.
		this.append(new ToUpcaseTextFilter(aprPo, "ID", "setVendorId", aprPo.getVendorId()))
				.append(new ToUpcaseTextFilter(aprPo, "VENDOR_INVOICE", "setVendorInvoice", aprPo.getVendorInvoice()))
				.append(new ToUpcaseTextFilter(aprPo, "BATCH", "setBatch", aprPo.getBatch()))
				.append(new ToUpcaseTextFilter(aprPo, "LAST_USER", "setLastChangeUser", this.getUserName()))
				.append(new AccountPayableRequestDefaultFilter(aprPo, "DEFAULT_VALUE", aprPo.getVendorId()))
				.append(new NewAPRNumberFilter(aprPo, "APR_NUMBER", "setAprNumber", aprPo.getAprNumber()))
				.append(new CurrencyExistChecker("CURRENCY", aprPo.getCurrency()));		
		
		// The rate is read from the currency that the default filter left on the header.
		BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(transactionDate, aprPo.getCurrency(), this.getAccount());
		aprPo.setExchange(exchange);
		
		// The request always has exactly one item, so its line number is fixed. It uses the number
		// that the number filter set above.
		AccountsPayableRequestItemPK itemPk = new AccountsPayableRequestItemPK(
				aprPo.getAprNumber(), "001");
		AccountsPayableRequestItem itemPo = new AccountsPayableRequestItem();
		itemPo.setPk(itemPk);
		itemPo.setStatus("OPEN");
		itemPo.setQuantity(BigDecimal.ONE);
		itemPo.setQtyReceived(BigDecimal.ONE);
		itemPo.setPartNumber("NA");
		try {
			CompanySettingsDao coDao = new CompanySettingsDao(getAccount());
			// The part type comes from the company settings. A read failure is printed and then
			// turned into a find error.
			itemPo.setPartType(coDao.getCompanySettingsPO().getPa());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_DB_ERROR);
		}
		itemPo.setPartFrom("INVENTORY");
		// A null description is kept as null.
		itemPo.setDescription(agent.getDescription() == null ? null : agent.getDescription().toUpperCase());
		itemPo.setApTotal(aprPo.getApTotal());
		itemPo.setTaxRate(agent.getTaxRate());
		// The cost uses the same division as the tax, but it is rounded to the company's
		// configured decimal length instead of 4 places.
		BigDecimal cost = itemPo 
					.getApTotal()
					.divide(
							BigDecimal.ONE.add(itemPo
									.getTaxRate().movePointLeft(2)),
										CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
		itemPo.setCost(cost);
		itemPo.setDue(aprPo.getVendorTotal());
		itemPo.setApSub(cost);
		itemPo.setApTax(itemPo.getApTotal().divide(
				BigDecimal.ONE.add(agent.getTaxRate()
						.movePointLeft(2)), 4, BigDecimal.ROUND_HALF_UP).multiply(
				agent.getTaxRate().movePointLeft(2)));
		// The header tax is subtracted here. The header and item taxes are computed by the same
		// expression from the same total and rate, so they are equal.
		itemPo.setApNet(itemPo.getApTotal().subtract(aprPo.getApTax()));			
		aprPo.getAccountsPayableRequestItems().add(itemPo);
		
		vo = aprPo;
		// The request's batch is copied into the settings, and `execute` saves it after the
		// request.
		settingsPo.setApBatch(aprPo.getBatch());
	}

	@Override
	public Object execute() throws BizException {
		try {
			// The request is written first and the settings second. A failure in either is
			// reported as the same save error.
			new AccountAPDao(getAccount()).addAPR(vo);
			new CompanySettingsDao(getAccount()).updateAccountingSettings(settingsPo);
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_PAYABLE", BIZReason.SAVE_TO_DB_ERROR);
		}
		// The returned number is the one the number filter assigned during construction.
		return vo.getAprNumber();
	}

	private boolean isEmployee(String id) throws BizException {
		try {
			// This lookup is wrapped so that a database error becomes a business error about the
			// employee id.
			return new HumanResourceDao(getAccount()).isEmployeeExistent(id);
		} catch (DBAccessException ex) {
			throw new BizException("EMPLOYEE",
					BIZReason.FIND_EMPLOYEE_ID_ERROR);
		}
	}
	
	private boolean isVendor(String id) throws BizException {
		try {
			// A true result means the id exists as a customer or vendor address; `isVendor` does
			// not tell which.
			return new AddressDao(getAccount()).isCustomerVendorIdExist(id);
		} catch (DBAccessException ex) {
			throw new BizException("ADDRESS",
					BIZReason.FIND_ADDRESS_ID_ERROR);
		}
	}
	
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return new CompanySettingsDao(this.getAccount()).getAccountingSettingsPo();
		} catch(DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}
	
}
