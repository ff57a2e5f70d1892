/*
 * Builds a credit memo that reverses an existing receivable invoice, plus a matching general
 * ledger entry. The constructor loads the invoice, copies it into a new receivable with amounts
 * and quantities negated, and sums item tax by rate. When the memo total is nonzero and accounting
 * settings exist, it also builds the ledger entry's debits and credits. Validation checkers and
 * filters are appended to the executer chain as the data is built. execute() then writes the
 * ledger entry, refreshes the ledger valid date and stores the receivable; the private helpers
 * wrap settings and tax-account lookups and turn database errors into business exceptions.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.TaxAccountDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.GeneralLedger;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.CMDMGeneralLedgerReverseFilter;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.NewCreditMemoNumberFilter;
import bb.biz.acc.checker.SalesTaxRateAccountExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountsReceivableItemPK;
import bb.common.AccountsReceivableItemVO;
import bb.common.AccountsReceivableVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AddCreditMemoExecuter extends Executer {
	/**
	 * Reads and writes receivables; the invoice is loaded through it, and execute stores the memo
	 * through it.
	 */
	private AccountARDao dao = null;
	private AccountGLDao glDao = null;
	/**
	 * The finished credit memo; it stays null until the constructor has copied every item and
	 * number into it.
	 */
	private AccountsReceivableVO vo = null;
	private CompanySettingsDao coDao = null;
	/**
	 * The ledger entry; it stays null when the memo total is zero or no accounting settings exist,
	 * and execute then skips ledger writes.
	 */
	private GeneralLedger glPo = null;
	/**
	 * Today's rate for the memo currency; foreign amounts are divided by it to get local amounts.
	 */
	private BigDecimal exchange = BigDecimal.ONE;
	
	private boolean isSetupVAT = false;
	/**
	 * True when all sales tax goes to one account instead of one account per rate; only looked up
	 * when VAT is on.
	 */
	private boolean gotoOneAccount = false;
	private String vatOneAccountNumber = "";
	
	private AccountingSettings accSettings = null;
	/**
	 * Takes the text of the first copied item, in set iteration order, and becomes the ledger
	 * description.
	 */
	private String glDescription = "";
	/**
	 * Maps a tax rate at scale 4 to the summed, already negated item tax for that rate.
	 */
	private Map<BigDecimal, BigDecimal> taxMap = new HashMap<BigDecimal, BigDecimal>();
	
	/**
	 * Add Credit Memo.
	 */
	public AddCreditMemoExecuter(
			String invoiceNumber, 
			String summary, 
			BB2Account account) 
					throws BizException {
		super(account);
		dao = new AccountARDao(getAccount());
		glDao = new AccountGLDao(getAccount());
		coDao = new CompanySettingsDao(getAccount());

		this.append(new NotEmptyStringChecker("USER_NAME", getUserName()));

		AccountsReceivableVO invoiceVO = null;
		try {
			// A missing invoice is reported right away as an exception, not through a checker.
			invoiceVO = dao.findARByPk(invoiceNumber);
		}
		catch (DBAccessException ex) {
			throw new BizException(ex);
		}

		if (invoiceVO == null) {
			throw new BizException("RELATED_INVOICE", BIZReason.INVOICE_NOT_EXIST);
		}
		
		// Company unit checks run only when the invoice names a unit other than "0"; otherwise the
		// memo posts without unit validation.
		if (BB2Util.isNotEmptyString(invoiceVO.getCompanyUnitId()) 
				&& !invoiceVO.getCompanyUnitId().equalsIgnoreCase("0")) {
			this.append(new CompanyUnitIdExistChecker(
					"COMPANY_UNIT_ID", invoiceVO.getCompanyUnitId()))
				.append(new NotEmptyStringChecker("ACCOUNT_NUMBER", invoiceVO.getCreditAccount()))
				.append(new CompanyUnitAccountExistChecker(
						"COMPANY_UNIT_ACCOUNT", 
						new CompanyUnitAccountPK(
								invoiceVO.getCompanyUnitId(), 
								invoiceVO.getCreditAccount())));
		}
		
		accSettings = this.getAccountingSettings();
		// VAT handling turns on only for the exact, case-sensitive value "YES".
		if (accSettings != null && accSettings.getSoVAT() != null && accSettings.getSoVAT().equals("YES")) {
			isSetupVAT = true;
		}
		
		if (isSetupVAT) {
			// In one-account mode the per-rate account checkers below are skipped, and only the
			// single tax account is checked.
			gotoOneAccount = this.goToOneSalesTaxAccount();
			if (gotoOneAccount) {
				vatOneAccountNumber = this.getZeroSalesTaxAccount();
				this.append(new AccountNumberExistChecker("SALES_TAX", vatOneAccountNumber));
			}
		}
		
		AccountsReceivableVO cmVO = new AccountsReceivableVO();
		cmVO.setAdate(new Date());
		// Negating makes the memo offset the invoice: a grand total of 100 becomes -100, and the
		// open amount is flipped the same way.
		cmVO.setAmountDue(invoiceVO.getGrandTotal().negate());
		cmVO.setArGl1Recorded(BigDecimal.ZERO);
		cmVO.setArGl2Paid(BigDecimal.ZERO);
		cmVO.setArOpen(invoiceVO.getArOpen().negate());
		cmVO.setArPaidGl(BigDecimal.ZERO);
		cmVO.setArShip(BigDecimal.ZERO);
		cmVO.setArNetSet("");
		cmVO.setArTaxSet("");
		cmVO.setTotalCost(invoiceVO.getTotalCost().negate());
		cmVO.setBatchNumber(invoiceVO.getBatchNumber());
		cmVO.setBillTo(invoiceVO.getBillTo());
		cmVO.setCarrier(invoiceVO.getCarrier());
		cmVO.setCarrierAcct(invoiceVO.getCarrierAcct());
		cmVO.setChangeOrder(invoiceVO.getChangeOrder());
		cmVO.setCheckNo(invoiceVO.getCheckNo());
		cmVO.setContact(invoiceVO.getContact());
		cmVO.setCompanyUnitId(invoiceVO.getCompanyUnitId());
		cmVO.setCreditAccount(invoiceVO.getCreditAccount());
		cmVO.setCurrency(invoiceVO.getCurrency());
		cmVO.setCustomerEmail(invoiceVO.getCustomerEmail());
		cmVO.setCustomerId(invoiceVO.getCustomerId());
		cmVO.setCustomerPoNumber(invoiceVO.getCustomerPoNumber());
		cmVO.setDateInvoiced(new Date());
		cmVO.setDatePaid(null);
		cmVO.setDateShipped(new Date());
		cmVO.setFob(invoiceVO.getFob());
		cmVO.setFreightBill(invoiceVO.getFreightBill());
		cmVO.setFreightTotal(invoiceVO.getFreightTotal().negate());
		cmVO.setFreightWho(invoiceVO.getFreightWho());
		cmVO.setGrandTotal(invoiceVO.getGrandTotal().negate());
		cmVO.setIncoterm(invoiceVO.getIncoterm());
		cmVO.setIncotermPlacePort(invoiceVO.getIncotermPlacePort());
		cmVO.setLanguage(invoiceVO.getLanguage());
		cmVO.setLastChangeDate(new Date());
		cmVO.setLastChangeUser(getLegalName());
		cmVO.setOrigin(invoiceVO.getOrigin());
		cmVO.setOtran(invoiceVO.getOtran());
		cmVO.setPaid(BigDecimal.ZERO);
		cmVO.setArPaidInvoice(BigDecimal.ZERO);
		cmVO.setPaydate(new Date());
		// Links the memo back to the invoice it reverses.
		cmVO.setReldoc(invoiceVO.getInvoiceNumber());
		cmVO.setRemitId(invoiceVO.getRemitId());
		cmVO.setRtran(invoiceVO.getRtran());
		cmVO.setSalesman(invoiceVO.getSalesman());
		cmVO.setSalesOrderNumber(invoiceVO.getSalesOrderNumber());
		cmVO.setShipped(invoiceVO.getShipped());
		cmVO.setShippedBy(invoiceVO.getShippedBy());
		cmVO.setShipperNumber(invoiceVO.getShipperNumber());
		cmVO.setShipTo(invoiceVO.getShipTo());
		cmVO.setShipVia(invoiceVO.getShipVia());
		cmVO.setStatus("OPEN");
		cmVO.setSubDiscountTotal(invoiceVO.getSubDiscountTotal().negate());
		cmVO.setSubNetTotal(invoiceVO.getSubNetTotal().negate());
		cmVO.setSubUnitTotal(invoiceVO.getSubUnitTotal().negate());
		cmVO.setTaxTotal(invoiceVO.getTaxTotal().negate());
		cmVO.setTerms(invoiceVO.getTerms());
		cmVO.setTracking(invoiceVO.getTracking());
		cmVO.setInvoicedDate(new Date());
		cmVO.setInvoicedBy(getLegalName());
		// Keeps the original invoice date as the sale date, while the memo's own dates are today.
		cmVO.setProductSaleDate(invoiceVO.getDateInvoiced());
		
		// The rate is taken for today, not the invoice date, so local amounts can differ from the
		// original posting.
		exchange = CommonUtil.getCurrencyExchangeRate(new Date(), cmVO.getCurrency(), getAccount());
		cmVO.setExchange(exchange);
		
		ServerAccountingUtil util = ServerAccountingUtil.getInstance(this.getAccount());
		// Replaces the provisional pay date set above with one derived from the terms, counted
		// from today's invoiced date.
		cmVO.setPaydate(util.getDateByTerms(cmVO.getTerms(), cmVO.getDateInvoiced()));

	
		// Memo items are held in a HashSet, so their order does not follow the invoice.
		Set<AccountsReceivableItemVO> items = new HashSet<AccountsReceivableItemVO>();
		AccountsReceivableItemVO invItemVO = null;
		Iterator it = invoiceVO.getAccountsReceivableItems().iterator();
		while (it.hasNext()) {
			invItemVO = (AccountsReceivableItemVO) it.next();
			// Items without a primary key are dropped from the memo entirely.
			if (invItemVO == null || invItemVO.getPk() == null) {
				continue;
			}
			AccountsReceivableItemVO cmItemVO = new AccountsReceivableItemVO();
			AccountsReceivableItemPK itemPk = new AccountsReceivableItemPK();
			// Only the item number is copied; the pk's invoice number is filled in after the memo
			// number is assigned.
			itemPk.setInvoiceItemNumber(invItemVO.getPk().getInvoiceItemNumber());
			cmItemVO.setPk(itemPk);
			cmItemVO.setArDisc(invItemVO.getArDisc().negate());
			cmItemVO.setArNet(invItemVO.getArNet().negate());
			cmItemVO.setArOpen(invItemVO.getArOpen().negate());
			cmItemVO.setArShip(BigDecimal.ZERO);
			cmItemVO.setArSub(invItemVO.getArSub().negate());
			cmItemVO.setArTax(invItemVO.getArTax().negate());
			cmItemVO.setArTotal(invItemVO.getArTotal().negate());
			cmItemVO.setAvgCost(invItemVO.getAvgCost());
			cmItemVO.setDiscount(invItemVO.getDiscount());
			cmItemVO.setDue(invItemVO.getDue().negate());
			cmItemVO.setInvoiceComments(invItemVO.getInvoiceComments());
			cmItemVO.setInvoicePrivateNotes(invItemVO.getInvoicePrivateNotes());
			cmItemVO.setListPrice(invItemVO.getListPrice());
			cmItemVO.setLocate(invItemVO.getLocate());
			cmItemVO.setMfg(invItemVO.getMfg());
			cmItemVO.setModelNumber(invItemVO.getModelNumber());
			cmItemVO.setMpn(invItemVO.getMpn());
			cmItemVO.setPaid(BigDecimal.ZERO);
			cmItemVO.setPartFrom(invItemVO.getPartFrom());
			cmItemVO.setPartNumber(invItemVO.getPartNumber());
			cmItemVO.setPartType(invItemVO.getPartType());
			cmItemVO.setQtyOrdered(invItemVO.getQtyOrdered().negate());
			cmItemVO.setQtyShipped(invItemVO.getQtyShipped().negate());
			cmItemVO.setRefDoc1(invItemVO.getRefDoc1());
			cmItemVO.setRefDoc2(invItemVO.getRefDoc2());
			cmItemVO.setRevision(invItemVO.getRevision());
			cmItemVO.setSalesOrderNumber(invItemVO.getSalesOrderNumber());
			cmItemVO.setSerial(invItemVO.getSerial());
			cmItemVO.setShipperNumber(invItemVO.getShipperNumber());
			cmItemVO.setShipTo(invItemVO.getShipTo());
			cmItemVO.setShipVia(invItemVO.getShipVia());
			cmItemVO.setTaxRate(invItemVO.getTaxRate());
			cmItemVO.setUnit(invItemVO.getUnit());
			cmItemVO.setDescription(invItemVO.getDescription());
			cmItemVO.setProductCode(invItemVO.getProductCode());
			cmItemVO.setStatus("OPEN");
			items.add(cmItemVO);
			
			if (glDescription == null || glDescription.trim().equals("")) {
				// Example: part "A1", type "P", description "Bolt" gives "A1[P]:Bolt".
				glDescription = cmItemVO.getPartNumber() + "[" + cmItemVO.getPartType() + "]:"
					+ cmItemVO.getDescription();
			}
			// Rounding to scale 4 makes 0.05 and 0.0500 the same map key, since BigDecimal
			// equality used by HashMap depends on scale.
			BigDecimal taxRate = cmItemVO.getTaxRate().setScale(4, BigDecimal.ROUND_HALF_UP);
			// Zero or negative rates, and all rates when VAT is off, add no tax lines.
			if (taxRate.compareTo(BigDecimal.ZERO) > 0 && isSetupVAT) {
				if (!gotoOneAccount) {
					// Appended once per taxed item, so a rate shared by several items is checked
					// several times.
					this.append(new SalesTaxRateAccountExistChecker("VAT", taxRate));
				}
				
				BigDecimal itemTotalTax = cmItemVO.getArTax();
				// Accumulates per rate: items at 0.0500 with tax -3 and -2 leave -5 under that
				// key.
				if (taxMap.containsKey(taxRate)) {
					itemTotalTax = taxMap.get(taxRate).add(itemTotalTax);
					taxMap.remove(taxRate);
				}
				taxMap.put(taxRate, itemTotalTax);
			}
		}
		cmVO.setAccountsReceivableItems(items);
		
		// Both filters get the memo and the name of the setter to call on it, one for the
		// last-change user and one for the memo number.
		this.append(new UserNameToTrueNameFilter(
				cmVO, "LAST_CHANGE_NAME", "setLastChangeUser", cmVO.getLastChangeUser()))
			.append(new NewCreditMemoNumberFilter(
					cmVO, "CREDIT_MEMO", "setInvoiceNumber", cmVO.getInvoiceNumber()));
		
		// Copies the memo's invoice number, as held at this point, into every item key so the
		// items belong to the memo.
		it = cmVO.getAccountsReceivableItems().iterator();

		while (it.hasNext()) {
			AccountsReceivableItemVO itemVO = (AccountsReceivableItemVO) it.next();
			if (itemVO == null || itemVO.getPk() == null) {
				continue;
			}
			itemVO.getPk().setInvoiceNumber(cmVO.getInvoiceNumber());
		}

		this.vo = cmVO;
		
		String companyUnitId;
		if ("0".equalsIgnoreCase(vo.getCompanyUnitId())) {
			companyUnitId = "0";
		} else {
			companyUnitId = vo.getCompanyUnitId();
		}
		
		// No ledger entry is built for a zero total; a memo for a zero-total invoice is stored
		// alone.
		if (vo.getGrandTotal().compareTo(BigDecimal.ZERO) != 0 && accSettings != null) {
			Calendar calendar = Calendar.getInstance();
			Date today = calendar.getTime();
	

			glPo = new GeneralLedger();
			glPo.setCurrency(vo.getCurrency());
			glPo.setExchange(vo.getExchange());
			glPo.setCustomerId(vo.getCustomerId());
			glPo.setCustomerPo(vo.getCustomerPoNumber());
			glPo.setDiscount(vo.getSubDiscountTotal());
			glPo.setSalesTax(vo.getTaxTotal());
			glPo.setFreight(vo.getFreightTotal());
			glPo.setSalesOrderNumber(vo.getSalesOrderNumber());
			glPo.setShipperNumber(vo.getShipperNumber());
			glPo.setInvoiceNumber(vo.getInvoiceNumber());
			glPo.setLastChangeUser(vo.getLastChangeUser());
			glPo.setTransactionDate(today);
			// Every ledger line uses the same transaction type "O" as the header.
			glPo.setTransactionType("O");
			glPo.setDescription(glDescription);
			
			this.append(new GlCustomerVendorNameFilter(glPo, "VENDOR_NAME", glPo.getCustomerId()));
			
			Set<AccountDebit> debits = new HashSet<AccountDebit>();
			
			String localCurrency = "";
			String arAcc = "";
			// On a database error both values stay empty strings and construction goes on.
			try {
				localCurrency = coDao.getLocalCurrency();
				arAcc = coDao.getAccountsByCurrency(vo.getCurrency(), true);
			} catch (DBAccessException e) {
			}
			
			AccountDebit debit1 = new AccountDebit();
			// Debits are numbered 1 and 2; credits are numbered 1 to 3, with tax credits from 4
			// up.
			AccountCreditDebitPK dpk1 = new AccountCreditDebitPK(new Integer(1), glPo.getTransactionNumber());
			debit1.setPk(dpk1);
			debit1.setCompanyUnitId(companyUnitId);
			
			//GL_A_ACCOUNTS_RECEIVABLE
			debit1.setAccountNumber(arAcc);
			debit1.setAddressId(vo.getCustomerId());
			// Converts to local at 2 decimals, half up: a grand total of -100 at rate 1.25 gives
			// -80.00; the original debit keeps the -100.
			debit1.setDebit(vo.getGrandTotal().divide(exchange, 2, BigDecimal.ROUND_HALF_UP));
			debit1.setOriginalDebit(vo.getGrandTotal());
			debit1.setExchange(exchange);
			debit1.setCurrency(vo.getCurrency());
			debit1.setTransactionDate(today);
			debit1.setTransactionType("O");
			
			AccountDebit debit2 = new AccountDebit();
			AccountCreditDebitPK dpk2 = new AccountCreditDebitPK(new Integer(2), glPo.getTransactionNumber());
			debit2.setPk(dpk2);
			debit2.setCompanyUnitId(companyUnitId);
			
			//GL_A_COST_OF_GOODS_SOLD
			debit2.setAccountNumber(accSettings.getGaCogs());
			debit2.setAddressId(vo.getCustomerId());
			// Cost is already local, so it is posted unconverted with rate 1 in the local
			// currency.
			debit2.setDebit(vo.getTotalCost());
			debit2.setOriginalDebit(vo.getTotalCost());
			debit2.setExchange(BigDecimal.ONE);
			debit2.setCurrency(localCurrency);
			debit2.setTransactionDate(today);
			debit2.setTransactionType("O");
			
			debits.add(debit1);
			// A missing cost-of-goods account stops construction with an exception instead of
			// leaving a blank debit.
			if (debit2.getAccountNumber() == null || debit2.getAccountNumber().equals("")) {
				throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_SETTINGS_GA_COGS_WRONG);
			}
			debits.add(debit2);
			
			glPo.setAccountDebit(debits);
			
			Set<AccountCredit> credits = new HashSet<AccountCredit>();
			AccountCredit cebit1 = new AccountCredit();
			AccountCreditDebitPK cpk1 = new AccountCreditDebitPK(new Integer(1), glPo.getTransactionNumber());
			cebit1.setPk(cpk1);
			cebit1.setCompanyUnitId(companyUnitId);
			
			//GL_M_FINISHED_GOODS / GL_Y_BUSINESS_INCOME
			cebit1.setAccountNumber(accSettings.getGaBusinessIncome());
			cebit1.setAddressId(vo.getCustomerId());
			
			BigDecimal originalCredit = BigDecimal.ZERO; 
			// With VAT the tax is left out of income because it is credited to tax accounts below:
			// total -110, freight -10, tax -5 gives -95 with VAT and -100 without.
			if (isSetupVAT) {
				originalCredit = vo.getGrandTotal().subtract(vo.getFreightTotal()).subtract(vo.getTaxTotal());
			} else {
				originalCredit = vo.getGrandTotal().subtract(vo.getFreightTotal());
			}
			
			cebit1.setCredit(originalCredit.divide(exchange, 2, BigDecimal.ROUND_HALF_UP));
			cebit1.setOriginalCredit(originalCredit);
			cebit1.setExchange(exchange);
			cebit1.setCurrency(vo.getCurrency());
			cebit1.setTransactionDate(today);
			cebit1.setTransactionType("O");
			
			AccountCredit cebit2 = new AccountCredit();
			AccountCreditDebitPK cpk2 = new AccountCreditDebitPK(new Integer(2), glPo.getTransactionNumber());
			cebit2.setPk(cpk2);
			cebit2.setCompanyUnitId(companyUnitId);
			
			//CM->GL_M_FINISHED_GOODS / REL->GL_M_INVENTORY_REL
			cebit2.setAccountNumber(vo.getCreditAccount());
			cebit2.setAddressId(vo.getCustomerId());
			cebit2.setCredit(vo.getTotalCost());
			cebit2.setOriginalCredit(vo.getTotalCost());
			cebit2.setExchange(BigDecimal.ONE);
			cebit2.setCurrency(localCurrency);
			cebit2.setTransactionDate(today);
			cebit2.setTransactionType("O");
			
			AccountCredit cebit3 = new AccountCredit();
			AccountCreditDebitPK cpk3 = new AccountCreditDebitPK(new Integer(3), glPo.getTransactionNumber());
			cebit3.setPk(cpk3);
			cebit3.setCompanyUnitId(companyUnitId);
			
			//GL_Y_OUTBOUND_FREIGHT
			cebit3.setAccountNumber(accSettings.getGaOutboundFreight());
			cebit3.setAddressId(vo.getCustomerId());
			// This two-argument divide keeps the freight total's own scale instead of forcing 2
			// decimals.
			cebit3.setCredit(vo.getFreightTotal().divide(exchange, BigDecimal.ROUND_HALF_UP));
			cebit3.setOriginalCredit(vo.getFreightTotal());
			cebit3.setExchange(exchange);
			cebit3.setCurrency(vo.getCurrency());
			cebit3.setTransactionDate(today);
			cebit3.setTransactionType("O");
			
			// Tax lines appear only when VAT is on and at least one positive rate was found.
			if (isSetupVAT && taxMap.size() > 0) {
				
				int itemNumber = 0;
				if (gotoOneAccount) {
					//GL_L_ALL_SALES_TAX
					BigDecimal totalTax = BigDecimal.ZERO;
					// Sums the tax of every rate into one credit, item 4, on the single tax
					// account.
					Iterator iter = taxMap.keySet().iterator();
					while (iter.hasNext()) {
						BigDecimal taxRate = (BigDecimal) iter.next();
						totalTax = totalTax.add(taxMap.get(taxRate));
					}
					
					AccountCreditDebitPK cebitPk4 = new AccountCreditDebitPK();
					cebitPk4.setItemNumber(new Integer(4));
					cebitPk4.setTransactionNumber(glPo.getTransactionNumber());
					
					AccountCredit cebit4 = new AccountCredit();
					cebit4.setPk(cebitPk4);
					cebit4.setTransactionDate(glPo.getTransactionDate());
					cebit4.setTransactionType("O");
					cebit4.setAddressId(glPo.getCustomerId());
					cebit4.setCompanyUnitId(companyUnitId);
					
					cebit4.setAccountNumber(vatOneAccountNumber);
					cebit4.setCredit(totalTax.divide(exchange, 2, BigDecimal.ROUND_HALF_UP));
					cebit4.setOriginalCredit(totalTax);
					cebit4.setExchange(exchange);
					cebit4.setCurrency(vo.getCurrency());
					
					credits.add(cebit4);
				} else {
					
					//GL_L_SALES_TAX_
					Iterator iter = taxMap.keySet().iterator();
					// One credit per rate, numbered 4, 5, and so on in HashMap iteration order.
					while (iter.hasNext()) {
						BigDecimal taxRate = (BigDecimal) iter.next();
						
						AccountCreditDebitPK cebitPk4 = new AccountCreditDebitPK();
						cebitPk4.setItemNumber(new Integer(4 + itemNumber));
						cebitPk4.setTransactionNumber(glPo.getTransactionNumber());
						
						AccountCredit cebit4 = new AccountCredit();
						cebit4.setPk(cebitPk4);
						cebit4.setTransactionDate(glPo.getTransactionDate());
						cebit4.setTransactionType("O");
						cebit4.setAddressId(glPo.getCustomerId());
						cebit4.setCompanyUnitId(companyUnitId);
						
						// Each rate's account is looked up separately; a lookup failure aborts
						// construction.
						cebit4.setAccountNumber(getTaxAccount(taxRate));
						cebit4.setCredit(taxMap.get(taxRate).divide(exchange, 2, BigDecimal.ROUND_HALF_UP));
						cebit4.setOriginalCredit(taxMap.get(taxRate));
						cebit4.setExchange(exchange);
						cebit4.setCurrency(vo.getCurrency());
						
						credits.add(cebit4);
						itemNumber++;
					}
				}
			}
			
			credits.add(cebit1);
			credits.add(cebit2);
			
			// The freight line is left out when its converted credit compares equal to zero, such
			// as 0.00.
			if (cebit3.getCredit().compareTo(BigDecimal.ZERO) != 0 ) {
				credits.add(cebit3);
			}
			
			glPo.setAccountCredit(credits);
			
			// Attaches the caller's summary text to the ledger entry.
			AccountGLDao.setGeneralLedgerSummary(glPo, summary);
			
			// Appends the reversal filter, the ARCM approval filter, the bank/cash account check
			// and the empty-item check, all of which receive the ledger entry.
			this.append(new CMDMGeneralLedgerReverseFilter(glPo));
			//Check GL approval.
			this.append(new GeneralLedgerApprovedByFilter(
					glPo, "APPROVED_BY", Constant.GLApprovedType.ARCM))
					//Check Credit or Debit account is bank or cash account
					.append(new BankOrCashAccountChecker("GENERAL_LEDGER", glPo))
					//Check debit and credit account empty
					.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", glPo));
			
			ServerAccountingUtil.setNewTransactionNumber(glPo, account);
		}
	}


	/**
	 * add credit memo data to the database.
	 */
	public Object execute() throws BizException {
		// Returns null without writing anything when no memo was built.
		if (vo == null) {
			return null;
		}
		try {
			// The ledger entry is written first, then the ledger valid date is updated from its
			// transaction date, and only then is the receivable added.
			if (glPo != null) {
				glDao.addGeneralLedgerPo(glPo);
				new UpdateGeneralLedgerValidDateExecuter(
						glPo.getTransactionDate(), getAccount()).execute();
			}
			
			// The memo's store result is the executer's result.
			return dao.addAR(vo);
		}
		catch (DBAccessException ex) {
			// Any database error from any of the three writes is rethrown as a business exception.
			throw new BizException(ex);
		}
	}
	
	/**
	 * Reads the company's accounting settings; a null result turns off both VAT and ledger
	 * building in the constructor.
	 */
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return coDao.getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}
	
	/**
	 * Finds the sales tax account for one rate at scale 4; database errors become
	 * NOT_FOUND_TAX_RATE_ACCOUNT.
	 */
	private String getTaxAccount(BigDecimal taxRate) throws BizException {
		try {
			TaxAccountDao taxDao = new TaxAccountDao(this.getAccount());
			return taxDao.getSalesTaxAccount(taxRate);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}	
	}
	
	/**
	 * Asks whether all sales tax posts to one account; it shares the same error reason as the
	 * other tax helpers.
	 */
	private boolean goToOneSalesTaxAccount() throws BizException {
		try {
			TaxAccountDao taxDao = new TaxAccountDao(this.getAccount());
			return taxDao.goToOneSalesTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}	
	}
	
	/**
	 * Supplies the single tax account used in one-account mode, which the constructor checks for
	 * existence.
	 */
	private String getZeroSalesTaxAccount() throws BizException{
		try {
			TaxAccountDao taxDao = new TaxAccountDao(this.getAccount());
			return taxDao.getZeroSalesTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}	
	}
}
