/*
 * Clears the bill-and-hold flag on a receivables invoice, marks its items as fully shipped, and
 * builds the matching general ledger entry. The constructor does all preparation in a fixed order.
 * First, init loads the invoice, the accounting settings and the existing ledger transaction, and
 * fills accountMap and taxMap. Then getExchange fixes the rate, updatearPo sets item shipment data
 * and shipper numbers, and updateGL builds the debit and credit lines while appending account
 * checkers. Later, execute persists the invoice and ledger and returns the invoice number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.ShipperDao;
import bb.access.dao.TaxAccountDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsReceivable;
import bb.access.po.AccountsReceivableItem;
import bb.access.po.GeneralLedger;
import bb.access.po.SalesOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.SalesTaxRateAccountExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountsReceivableItemPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.SOShipperItemListResult;
import bb.common.SalesOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShipSOOfBillAndHoldInvoiceExecuter extends Executer {
	/**
	 * Invoice loaded by init; updatearPo and getExchange change it in memory, and only execute
	 * writes it back.
	 */
	private AccountsReceivable arPo = null;
	/**
	 * Existing ledger transaction of type "O" for this invoice; updateGL overwrites its header and
	 * replaces its debit and credit sets.
	 */
	private GeneralLedger regestTransaction = null;

	private AccountARDao arDao = null;
	private AccountGLDao glDao = null;

	private AccountingSettings accSettings = null;
	private boolean isSetupVAT = false;
	private boolean gotoOneAccount = false;
	private String vatOneAccountNumber = "";
	/**
	 * Invoice currency units per one local unit; local amounts are computed as original amount
	 * divided by this value.
	 */
	private BigDecimal exchange = BigDecimal.ONE;

	// account number -> AR item PKs
	private HashMap<String, ArrayList<AccountsReceivableItemPK>> accountMap = new HashMap<String, ArrayList<AccountsReceivableItemPK>>();
	// taxRate -> total tax
	private Map<BigDecimal, BigDecimal> taxMap = new HashMap<BigDecimal, BigDecimal>();

	/**
	 * The call order matters. getExchange needs arPo from init, updateGL reads the exchange that
	 * getExchange may store on arPo, and it reads the shipper numbers that updatearPo sets.
	 * Database failures are wrapped into BizException.
	 */
	public ShipSOOfBillAndHoldInvoiceExecuter(String invoiceNumber, BB2Account account) throws BizException {
		super(account);

		try {
			init(invoiceNumber);
			getExchange();
			updatearPo();
			updateGL();
		} catch (BizException e) {
			throw e;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * Sets up the DAOs and loads the invoice, the settings and the ledger row; it also derives the
	 * VAT mode and the per-account and per-rate groupings that updateGL consumes.
	 */
	private void init(String invoiceNumber) throws DBAccessException, BizException {
		arDao = new AccountARDao(getAccount());
		glDao = new AccountGLDao(getAccount());

		arPo = arDao.getARPoByPk(invoiceNumber);

		accSettings = new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		Iterator<AccountsReceivableItem> it = arPo.getAccountsReceivableItems().iterator();
		String aracc = "";
		try {
			aracc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(arPo.getCurrency(), true);
		} catch (DBAccessException e) {
			aracc = accSettings.getGaAr();
		}

		String localCurrency = "";
		try {
			localCurrency = new CompanySettingsDao(getAccount()).getLocalCurrency();
		} catch (DBAccessException e) {
			// no need exception.
		}

		// VAT handling is on only when the setting is exactly "YES"; the comparison is
		// case-sensitive.
		if (accSettings != null && accSettings.getSoVAT() != null && accSettings.getSoVAT().equals("YES")) {
			isSetupVAT = true;
		}

		if (isSetupVAT) {
			// In single-account mode all tax goes to one account, so only that account is checked
			// instead of one per rate.
			gotoOneAccount = goToOneSalesTaxAccount();
			if (gotoOneAccount) {
				vatOneAccountNumber = getZeroSalesTaxAccount();

				append(new AccountNumberExistChecker("SALES_TAX", vatOneAccountNumber));
			}
		}

		while (it.hasNext()) {
			AccountsReceivableItem item = it.next();
			String accountNumber = item.getAccountNumber();

			// Groups item keys by account; for example, items A1 and A3 both on account 4100 give
			// 4100 -> [A1, A3].
			if (BB2Util.isNotEmptyString(accountNumber)) {
				ArrayList<AccountsReceivableItemPK> items = accountMap.get(accountNumber);
				if (items == null) {
					items = new ArrayList<AccountsReceivableItemPK>();

					accountMap.put(accountNumber, items);
				}

				items.add(item.getPk());
			}

			// Scaling matters because BigDecimal.equals compares scale, so 0.05 and 0.050 would
			// otherwise be separate HashMap keys; both become 0.0500.
			BigDecimal taxRate = item.getTaxRate().setScale(4, BigDecimal.ROUND_HALF_UP);
			// Zero and negative rates add no tax line and no rate-account check.
			if (taxRate.compareTo(BigDecimal.ZERO) > 0) {
				if (!gotoOneAccount) {
					append(new SalesTaxRateAccountExistChecker("VAT", taxRate));
				}

				BigDecimal itemTotalTax = item.getArTax();
				// Accumulates tax per rate; for example, items taxed 3.00 and 2.50 at 0.0500 leave
				// 0.0500 -> 5.50.
				if (taxMap.containsKey(taxRate)) {
					itemTotalTax = taxMap.get(taxRate).add(itemTotalTax);

					taxMap.remove(taxRate);
				}

				taxMap.put(taxRate, itemTotalTax);
			}
		}

		// Loads the invoice's existing ledger transaction of type "O" so updateGL can fill it in
		// place.
		regestTransaction = glDao.getGeneralLedgerPOWithOutGdGc(arPo.getInvoiceNumber(), "O");
	}

	/*
	 * Update invoice item qtyShipped
	 */
	private void updatearPo() throws BizException, DBAccessException {
		AccountsReceivableItem item;
		String soNumber, soItemNumber;

		// Clears the bill-and-hold marker, since this executer records the goods as shipped.
		arPo.setBillAndHold("");
		String shipperNumbers = "";

		Iterator<AccountsReceivableItem> it = arPo.getAccountsReceivableItems().iterator();

		WareHouseShippingDao shDao = new WareHouseShippingDao(getAccount());

		while (it.hasNext()) {
			item = it.next();
			soNumber = item.getSalesOrderNumber();
			soItemNumber = item.getSalesOrderItemNumber();

			// Only items that carry both a sales order number and an item number are checked
			// against the sales order.
			if (soNumber != null && !soNumber.isEmpty() && soItemNumber != null && !soItemNumber.isEmpty()) {

				// Get SalesOrderItm data for checking exist or not.
				SalesOrderItem soItem = new SalesOrderDao(getAccount()).getSalesOrderItemPoByPk(new SalesOrderItemPK(soNumber, soItemNumber));

				if (soItem != null) {
					// compareTo ignores scale, so 5 ordered and 5.00 shipped count as equal; any
					// other difference aborts the whole operation.
					if (soItem.getQuantityOrdered().compareTo(soItem.getQuantityShipped()) != 0) {
						throw new BizException("SALES_ORDER_ITEM", BIZReason.SO_ITEM_NOT_TOTALLY_SHIPPED, soNumber + "." + soItemNumber);
					}

					// Every branch sets the shipped quantity to the ordered quantity; only the
					// sales-order branch also collects shipper numbers.
					item.setQtyShipped(item.getQtyOrdered());

					List<SOShipperItemListResult> list = new ShipperDao(getAccount()).getSOShipperItemListResultsOfSalesOrder(soNumber);
					if (list != null && list.size() > 0) {
						for (SOShipperItemListResult result : list) {
							// A shipper line matches when its shipper item number equals the sales
							// order item number; matching numbers are appended with a trailing
							// comma and are not de-duplicated.
							if (result.getShipperItemPk().getShipperItemNumber().equals(soItemNumber)) {

								shipperNumbers += result.getShipperItemPk().getShipperNumber() + ",";
							}
						}
					}

				} else {
					item.setQtyShipped(item.getQtyOrdered());
				}
			} else {
				item.setQtyShipped(item.getQtyOrdered());
			}

			// Runs for every item, whichever branch was taken, with the sales order numbers
			// exactly as read from the item.
			shDao.updateProformaInvoiceItemAR(soNumber, soItemNumber, arPo.getInvoiceNumber());
		}

		if (!shipperNumbers.isEmpty()) {

			// Drops the trailing comma, so "S1,S2," becomes "S1,S2"; with no matches the invoice's
			// shipper number is left unchanged.
			arPo.setShipperNumber(shipperNumbers.substring(0, shipperNumbers.length() - 1));
		}

		return;
	}

	/**
	 * Resolves the rate for the invoice date and currency. A non-positive lookup result falls back
	 * to 1. A rate already stored on the invoice takes precedence and is copied into the field, so
	 * a stored 7.0 is used even if the lookup returns 6.9.
	 */
	private void getExchange() throws BizException {
		exchange = CommonUtil.getCurrencyExchangeRate(arPo.getDateInvoiced(), arPo.getCurrency(), getAccount());
		if (exchange.compareTo(BigDecimal.ZERO) <= 0) {
			exchange = BigDecimal.ONE;
		}

		if (arPo.getExchange() == null) {
			arPo.setExchange(exchange);
		} else {
			exchange = arPo.getExchange();
		}
	}

	/*
	 * Build the general ledger transaction with its debits and credits.
	 */
	private void updateGL() throws BizException {

		Calendar calendar = Calendar.getInstance();
		calendar.getTime();

		// Copies the invoice header onto the ledger transaction; the shipper number here is the
		// value updatearPo just set.
		regestTransaction.setCurrency(arPo.getCurrency());
		regestTransaction.setExchange(arPo.getExchange());
		regestTransaction.setCustomerId(arPo.getCustomerId());
		regestTransaction.setCustomerPo(arPo.getCustomerPoNumber());
		regestTransaction.setDiscount(arPo.getSubDiscountTotal());
		regestTransaction.setSalesTax(arPo.getTaxTotal());
		regestTransaction.setFreight(arPo.getFreightTotal());

		regestTransaction.setSalesOrderNumber(arPo.getSalesOrderNumber());
		regestTransaction.setShipperNumber(arPo.getShipperNumber());
		regestTransaction.setInvoiceNumber(arPo.getInvoiceNumber());
		regestTransaction.setLastChangeUser(arPo.getLastChangeUser());
		regestTransaction.setTransactionType("O");

		append(new GlCustomerVendorNameFilter(regestTransaction, "VENDOR_NAME", regestTransaction.getCustomerId()));

		// 借方
		String aracc = "";
		try {
			// Receivables account for the invoice currency; if the lookup fails, the default
			// receivables account from the settings is used instead.
			aracc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(arPo.getCurrency(), true);
		} catch (DBAccessException e) {
			aracc = accSettings.getGaAr();
		}

		String localCurrency = "";
		try {
			localCurrency = new CompanySettingsDao(getAccount()).getLocalCurrency();
		} catch (DBAccessException e) {
			// no need exception.
		}

		if (accSettings != null && accSettings.getSoVAT() != null && accSettings.getSoVAT().equals("YES")) {
			isSetupVAT = true;
		}

		if (isSetupVAT) {
			gotoOneAccount = goToOneSalesTaxAccount();
			if (gotoOneAccount) {
				vatOneAccountNumber = getZeroSalesTaxAccount();

				append(new AccountNumberExistChecker("SALES_TAX", vatOneAccountNumber));
			}
		}

		boolean checkCompanyUnit = false;
		String companyUnitId = "0";
		// A company unit of empty or "0" means none, so accounts are checked at company level and
		// lines carry unit "0".
		if (BB2Util.isNotEmptyString(arPo.getCompanyUnitId()) && !arPo.getCompanyUnitId().equalsIgnoreCase("0")) {
			checkCompanyUnit = true;
			companyUnitId = arPo.getCompanyUnitId();
		}

		if (checkCompanyUnit) {
			append(new CompanyUnitAccountExistChecker("GA_AR", new CompanyUnitAccountPK(companyUnitId, aracc)))
				.append(new CompanyUnitAccountExistChecker("COST_OF_GOODS_SOLD", new CompanyUnitAccountPK(companyUnitId, accSettings.getGaCogs())))
				.append(new CompanyUnitAccountExistChecker("GA_BUSINESS_INCOME", new CompanyUnitAccountPK(companyUnitId, accSettings.getGaBusinessIncome())))
				.append(new CompanyUnitAccountExistChecker("CREDIT_ACCOUNT", new CompanyUnitAccountPK(companyUnitId, arPo.getCreditAccount())));
		} else {
			append(new AccountNumberExistChecker("GA_AR", aracc))
				.append(new AccountNumberExistChecker("COST_OF_GOODS_SOLD", accSettings.getGaCogs()))
				.append(new AccountNumberExistChecker("GA_BUSINESS_INCOME", accSettings.getGaBusinessIncome()));
		}

		Set<AccountDebit> debits = new HashSet<AccountDebit>();

		AccountDebit debit1 = new AccountDebit();
		AccountCreditDebitPK dpk1 = new AccountCreditDebitPK(1, regestTransaction.getTransactionNumber());
		debit1.setPk(dpk1);
		debit1.setCompanyUnitId(companyUnitId);
		debit1.setAccountNumber(aracc);
		debit1.setAddressId(arPo.getCustomerId());
		// Local amount is rounded to two decimals; for example, a grand total of 1150 at exchange
		// 1.15 gives a debit of 1000.00, while the original field keeps 1150.
		debit1.setDebit(arPo.getGrandTotal().divide(arPo.getExchange(), 2, BigDecimal.ROUND_HALF_UP));
		// this field use for accurate.
		debit1.setOriginalDebit(arPo.getGrandTotal());
		debit1.setExchange(arPo.getExchange());
		debit1.setCurrency(arPo.getCurrency());
		debit1.setTransactionDate(regestTransaction.getTransactionDate());
		debit1.setTransactionType("O");

		debits.add(debit1);

		BigDecimal cogsAmount = BigDecimal.ZERO;
		// Cost source depends on the valuation method; any method other than WAC or STANDARD
		// leaves cost at zero.
		if ("WAC".equalsIgnoreCase(accSettings.getInventoryValuation())) {
			cogsAmount = arPo.getTotalCost();
		} else if ("STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation())) {
			cogsAmount = arPo.getTotalStdCost();
		}

		AccountDebit debit2 = new AccountDebit();
		// Line numbers follow the count of lines already in the set, giving 1, 2 and so on.
		AccountCreditDebitPK dpk2 = new AccountCreditDebitPK(debits.size() + 1, regestTransaction.getTransactionNumber());
		debit2.setPk(dpk2);
		debit2.setCompanyUnitId(companyUnitId);
		debit2.setAccountNumber(accSettings.getGaCogs());
		debit2.setAddressId(arPo.getCustomerId());
		debit2.setDebit(cogsAmount);
		debit2.setOriginalDebit(cogsAmount);
		// Cost amounts are already in local currency, so they use exchange 1 and the local
		// currency code.
		debit2.setExchange(BigDecimal.ONE);
		debit2.setCurrency(localCurrency);
		debit2.setTransactionDate(regestTransaction.getTransactionDate());
		debit2.setTransactionType("O");

		debits.add(debit2);

		regestTransaction.setAccountDebit(debits);

		// 贷方
		Set<AccountCredit> credits = new HashSet<AccountCredit>();
		BigDecimal arFre = BigDecimal.ZERO;
		// Freight is split out only when it is non-zero and an outbound freight account is
		// configured; otherwise it stays in the income credit.
		if (arPo.getFreightTotal().compareTo(BigDecimal.ZERO) != 0) {
			if (accSettings != null && accSettings.getGaOutboundFreight() != null && !"".equals(accSettings.getGaOutboundFreight().trim())) {
				arFre = arPo.getFreightTotal();
			}
		}

		AccountCredit cebit1 = new AccountCredit();
		AccountCreditDebitPK cpk1 = new AccountCreditDebitPK(1, regestTransaction.getTransactionNumber());
		cebit1.setPk(cpk1);
		cebit1.setCompanyUnitId(companyUnitId);
		cebit1.setAccountNumber(accSettings.getGaBusinessIncome());
		cebit1.setAddressId(arPo.getCustomerId());

		BigDecimal originalCredit = BigDecimal.ZERO;
		// Income is the grand total minus any split-out freight, and minus tax when VAT is on. For
		// example, 1150 − 50 − 100 = 1000, which at exchange 1.15 gives a local credit of 869.57.
		if (isSetupVAT) {
			originalCredit = arPo.getGrandTotal().subtract(arFre)
					.subtract(arPo.getTaxTotal());
		} else {
			originalCredit = arPo.getGrandTotal().subtract(arFre);
		}

		cebit1.setCredit(originalCredit.divide(exchange, 2, BigDecimal.ROUND_HALF_UP));
		cebit1.setOriginalCredit(originalCredit);
		cebit1.setExchange(exchange);
		cebit1.setCurrency(arPo.getCurrency());
		cebit1.setTransactionDate(regestTransaction.getTransactionDate());
		cebit1.setTransactionType("O");

		credits.add(cebit1);

		// When no item names its own account, all cost is credited in one line to the invoice
		// credit account. Otherwise there is one cost credit per item account, and the remaining
		// cost goes to the invoice credit account.
		boolean useArAccountNumber = this.accountMap.isEmpty();
		BigDecimal creditedCost = BigDecimal.ZERO;
		if (!useArAccountNumber) {
			Iterator<String> creditIt = this.accountMap.keySet().iterator();
			while (creditIt.hasNext()) {
				String creditAccount = creditIt.next();
				BigDecimal amount = BigDecimal.ZERO;

				ArrayList<AccountsReceivableItemPK> itemPks = this.accountMap.get(creditAccount);
				for (Object o : arPo.getAccountsReceivableItems()) {
					AccountsReceivableItem item = (AccountsReceivableItem) o;
					if (itemPks.contains(item.getPk())) {
						// Each item's cost is quantity ordered times unit cost, rounded to two
						// decimals before summing; for example, 2.345 × 3 = 7.035 becomes 7.04.
						if ("WAC".equalsIgnoreCase(accSettings.getInventoryValuation())) {

							amount = amount.add(item.getAvgCost().multiply(item.getQtyOrdered()).setScale(2, BigDecimal.ROUND_HALF_UP));
						} else if ("STANDARD".equalsIgnoreCase(accSettings.getInventoryValuation())) {

							// Under STANDARD, items whose part number is "NA" are costed at
							// average cost instead of standard cost.
							boolean isNa = "NA".equalsIgnoreCase(item.getPartNumber());

							amount = amount.add((isNa ? item.getAvgCost() : item.getStdCost()).multiply(item.getQtyOrdered()).setScale(2, BigDecimal.ROUND_HALF_UP));
						}
					}
				}

				AccountCredit cebit2 = new AccountCredit();
				AccountCreditDebitPK cpk2 = new AccountCreditDebitPK(
					credits.size() + 1,
					regestTransaction.getTransactionNumber());

				cebit2.setPk(cpk2);
				cebit2.setCompanyUnitId(companyUnitId);
				cebit2.setAccountNumber(creditAccount);
				cebit2.setAddressId(arPo.getCustomerId());
				cebit2.setCredit(amount);
				cebit2.setTransactionDate(regestTransaction.getTransactionDate());
				cebit2.setTransactionType("O");
				cebit2.setOriginalCredit(amount);
				cebit2.setExchange(BigDecimal.ONE);
				cebit2.setCurrency(localCurrency);
				credits.add(cebit2);
				creditedCost = creditedCost.add(amount);
			}
		}
		// Cost of items without their own account goes to the invoice credit account.
		BigDecimal restCost = cogsAmount.subtract(creditedCost);
		// With no item accounts this line is always added, even for zero; otherwise it is added
		// only for a non-zero remainder, which can be negative if rounded item costs exceed the
		// total.
		if (useArAccountNumber || restCost.compareTo(BigDecimal.ZERO) != 0) {
			AccountCredit cebit2 = new AccountCredit();
			AccountCreditDebitPK cpk2 = new AccountCreditDebitPK(credits.size() + 1, regestTransaction.getTransactionNumber());
			cebit2.setPk(cpk2);
			cebit2.setCompanyUnitId(companyUnitId);
			cebit2.setAccountNumber(arPo.getCreditAccount());
			cebit2.setAddressId(arPo.getCustomerId());
			cebit2.setCredit(restCost);
			cebit2.setTransactionDate(regestTransaction.getTransactionDate());
			cebit2.setTransactionType("O");
			cebit2.setOriginalCredit(restCost);
			cebit2.setExchange(BigDecimal.ONE);
			cebit2.setCurrency(localCurrency);
			credits.add(cebit2);
		}

		if (arFre.compareTo(BigDecimal.ZERO) != 0) {
			if (checkCompanyUnit) {
				append(new CompanyUnitAccountExistChecker("GA_OUTBOUND_FREIGHT", new CompanyUnitAccountPK(companyUnitId, accSettings.getGaOutboundFreight())));
			} else {
				append(new AccountNumberExistChecker("GA_OUTBOUND_FREIGHT", accSettings.getGaOutboundFreight()));
			}

			AccountCredit cebit3 = new AccountCredit();
			AccountCreditDebitPK cpk3 = new AccountCreditDebitPK(credits.size() + 1,
				regestTransaction.getTransactionNumber());
			cebit3.setPk(cpk3);
			cebit3.setCompanyUnitId(companyUnitId);
			cebit3.setAccountNumber(accSettings.getGaOutboundFreight());
			cebit3.setAddressId(arPo.getCustomerId());
			// This divide keeps the scale of the freight amount rather than fixing two decimals;
			// for example, 50.00 / 1.15 = 43.478 becomes 43.48.
			cebit3.setCredit(arFre.divide(exchange, BigDecimal.ROUND_HALF_UP));
			cebit3.setOriginalCredit(arFre);
			cebit3.setExchange(exchange);
			cebit3.setCurrency(arPo.getCurrency());
			cebit3.setTransactionDate(regestTransaction.getTransactionDate());
			cebit3.setTransactionType("O");

			credits.add(cebit3);
		}

		// Tax lines are built only in VAT mode and only when some item had a positive rate.
		if (isSetupVAT && taxMap.size() > 0) {
			if (gotoOneAccount) {
				if (checkCompanyUnit) {
					append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(companyUnitId, vatOneAccountNumber)));
				} else {
					append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", vatOneAccountNumber));
				}

				// creatr account crebit for tax-account-number
				BigDecimal totalTax = BigDecimal.ZERO;

				// Single-account mode sums all rate totals into one credit; for example, 5.50 at
				// 0.0500 plus 8.00 at 0.0800 gives 13.50.
				Iterator iter = this.taxMap.keySet().iterator();
				while (iter.hasNext()) {
					BigDecimal taxRate = (BigDecimal) iter.next();
					totalTax = totalTax.add(this.taxMap.get(taxRate));
				}

				AccountCreditDebitPK cebitPk4 = new AccountCreditDebitPK();
				cebitPk4.setItemNumber(credits.size() + 1);
				cebitPk4.setTransactionNumber(regestTransaction.getTransactionNumber());

				AccountCredit cebit4 = new AccountCredit();
				cebit4.setPk(cebitPk4);
				cebit4.setTransactionDate(regestTransaction.getTransactionDate());
				cebit4.setTransactionType("O");
				cebit4.setAddressId(regestTransaction.getCustomerId());
				cebit4.setCompanyUnitId(companyUnitId);
				cebit4.setAccountNumber(vatOneAccountNumber);
				// Like freight, this local amount keeps the scale of the tax total instead of a
				// fixed two decimals.
				cebit4.setCredit(totalTax.divide(exchange, BigDecimal.ROUND_HALF_UP));
				cebit4.setOriginalCredit(totalTax);
				cebit4.setExchange(exchange);
				cebit4.setCurrency(arPo.getCurrency());

				credits.add(cebit4);
			} else {
				// Otherwise there is one credit per rate, each posted to the account that
				// getTaxAccount resolves for that rate.
				Iterator iter = this.taxMap.keySet().iterator();
				while (iter.hasNext()) {
					BigDecimal taxRate = (BigDecimal) iter.next();

					if (checkCompanyUnit) {
						append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER",	new CompanyUnitAccountPK(companyUnitId, getTaxAccount(taxRate))));
					} else {
						append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", getTaxAccount(taxRate)));
					}

					AccountCreditDebitPK cebitPk4 = new AccountCreditDebitPK();
					cebitPk4.setItemNumber(credits.size() + 1);
					cebitPk4.setTransactionNumber(regestTransaction.getTransactionNumber());

					AccountCredit cebit4 = new AccountCredit();
					cebit4.setPk(cebitPk4);
					cebit4.setTransactionDate(regestTransaction.getTransactionDate());
					cebit4.setTransactionType("O");
					cebit4.setAddressId(regestTransaction.getCustomerId());
					cebit4.setCompanyUnitId(companyUnitId);
					cebit4.setAccountNumber(getTaxAccount(taxRate));
					cebit4.setCredit(this.taxMap.get(taxRate).divide(exchange, BigDecimal.ROUND_HALF_UP));
					cebit4.setOriginalCredit(this.taxMap.get(taxRate));
					cebit4.setExchange(exchange);
					cebit4.setCurrency(arPo.getCurrency());

					credits.add(cebit4);
				}
			}
		}

		regestTransaction.setAccountCredit(credits);

		// These checkers are appended last, so they receive the transaction with both its debit
		// and credit sets filled in.
		append(new GeneralLedgerApprovedByFilter(regestTransaction, "APPROVED_BY", Constant.GLApprovedType.ARCM, true))
			.append(new BankOrCashAccountChecker("GENERAL_LEDGER", regestTransaction));
	}

	/**
	 * Each of these three lookups turns a database failure into the same missing tax-rate-account
	 * BizException.
	 */
	private boolean goToOneSalesTaxAccount() throws BizException {
		try {
			return new TaxAccountDao(getAccount()).goToOneSalesTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}

	private String getZeroSalesTaxAccount() throws BizException {
		try {
			return new TaxAccountDao(getAccount()).getZeroSalesTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}

	/**
	 * Resolves the sales tax account for one scaled rate; updateGL calls it twice per rate, once
	 * for the check and once for the line.
	 */
	private String getTaxAccount(BigDecimal taxRate) throws BizException {
		try {
			return new TaxAccountDao(getAccount()).getSalesTaxAccount(taxRate);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			arDao.updateARPo(arPo);

			glDao.updateGeneralLedgerPO(regestTransaction);
			new UpdateGeneralLedgerValidDateExecuter(regestTransaction.getTransactionDate(), getAccount()).execute();
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

		return arPo.getInvoiceNumber();
	}

}
