/*
 * Builds a vendor debit memo and its general-ledger entry from selected return-to-vendor shipper
 * items. The constructor does all the work up front. It groups the requested item keys by shipper
 * number and loads and stamps each shipper. setApValue then turns the matching items into negated
 * payable lines and totals, and setGlValue builds the journal from those totals. Both queue
 * checkers and filters through append. setApValue must run before setGlValue, because the journal
 * reads the items, totals, taxMap, variance and glDescription that setApValue fills. execute only
 * persists what was built and returns the memo number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.RtvShipperDao;
import bb.access.dao.TaxAccountDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsPayable;
import bb.access.po.AccountsPayableItem;
import bb.access.po.GeneralLedger;
import bb.access.po.RtvShipper;
import bb.access.po.RtvShipperItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.CMDMGeneralLedgerReverseFilter;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.acc.checker.NewDebitMemoNumberFilter;
import bb.biz.acc.checker.PurchaseTaxRateAccountExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountsPayableItemPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.MakeDebitMemoAgent;
import bb.common.RtvShipperItemPK;
import bb.common.TermVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MakeDebitMemoWithRTVShipperItemsExecuter extends Executer {
	private AccountAPDao dao = null;
	private RtvShipperDao rtvShDao = null;
	private AccountsPayable apPo;
	private AccountingSettings settingsPo;
	private GeneralLedger gl;
	private String glDescription = "";
	/**
	 * Purchase tax summed per tax rate, keyed by the rate rounded to four decimals. A rate whose
	 * running sum reaches zero is removed, so each remaining entry yields a nonzero tax debit in
	 * setGlValue.
	 */
	private Map<BigDecimal, BigDecimal> taxMap = new HashMap<BigDecimal, BigDecimal>();
	private boolean isSetupVAT = false;
	private boolean gotoOneAccount = false;
	private String vatOneAccountNumber = "";
	/**
	 * Requested item keys grouped by shipper number; it decides which shippers are loaded and
	 * which of their items go onto the memo.
	 */
	private Map<String, ArrayList<RtvShipperItemPK>> pkMap = new HashMap<String, ArrayList<RtvShipperItemPK>>();
	private List<RtvShipper> rtvShipperPos = new ArrayList<RtvShipper>();
	private ServerAccountingUtil util = null;
	/**
	 * Negative pay-this total minus the computed memo total. It is booked to the memo's debit
	 * account unless a vendor payment variance account is configured.
	 */
	private BigDecimal variance = BigDecimal.ZERO;
    /**
     * Set only when a vendor payment variance account is configured; it then equals variance and
     * gets its own debit line to that account instead.
     */
    private BigDecimal vendorPaymentVariance = BigDecimal.ZERO;
    private String vendorPaymentVarianceAccount = "";
    /**
     * Debit amount per account number, summed over the memo lines in setGlValue before the debit
     * lines are created.
     */
    private HashMap<String, BigDecimal> mapApTotal = new HashMap<String, BigDecimal>();
	/**
	 * @param agent MakeDebitMemoAgent
	 * @param account BB2Account
	 * @throws BizException
	 */
	public MakeDebitMemoWithRTVShipperItemsExecuter(MakeDebitMemoAgent agent, BB2Account account) throws BizException {
		super(account);

		// The agent, its item keys and its terms are required; these checkers are queued here and
		// not evaluated inline.
		append(new NotNullChecker("MAKE_DEBIT_MEMO_AGENT", agent)).append(
				new NotNullChecker("RTV_SHIPPER_ITEMS", agent.getRtvShipperItemPks())).append(
				new NotEmptyStringChecker("TERMS", agent.getTerms()));

		// A company unit id of "0" is treated the same as no company unit, so it is not checked.
		if (BB2Util.isNotEmptyString(agent.getCompanyUnitId()) && !agent.getCompanyUnitId().equalsIgnoreCase("0"))
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitId()));

		dao = new AccountAPDao(getAccount());
		rtvShDao = new RtvShipperDao(getAccount());
		util = ServerAccountingUtil.getInstance(account);

		try {
			settingsPo = new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
			append(new NotNullChecker("ACCOUNT_SETTING", settingsPo));
			// Standard costing books the difference from standard cost to the direct material
			// price variance account, so that account must be configured.
			if ("STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation())) {
				append(new NotEmptyStringChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT", settingsPo.getDirectMaterialPriceVarianceAccount()));
			}
			// Only STANDARD and WAC valuation are handled; any other setting stops construction at
			// once.
			if (!"STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation())
					&& !"WAC".equalsIgnoreCase(settingsPo.getInventoryValuation())) {
				throw new BizException("ACCOUNT_SETTING", BIZReason.ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED);
			}
			if(settingsPo != null &&settingsPo.getPoVAT()!=null&&settingsPo.getPoVAT().equals("YES")) {
				isSetupVAT = true;
			}
			
			if(isSetupVAT) {
				// When all purchase tax goes to one account, that account is resolved and checked
				// once here, so per-rate account checks are skipped in setApValue.
				gotoOneAccount = goToOnePurchaseTaxAccount();
				if(gotoOneAccount)
				{
					vatOneAccountNumber = this.getZeroPurchaseTaxAccount();
					append(new AccountNumberExistChecker("PURCHASE_TAX", vatOneAccountNumber));
				}
			}
			vendorPaymentVarianceAccount = settingsPo.getVendorPaymentVarianceAccount();
			// Null keys are skipped. Keys for the same shipper accumulate in one list, which
			// setApValue later searches with contains.
			for (Iterator<RtvShipperItemPK> pkIt = agent.getRtvShipperItemPks().iterator(); pkIt.hasNext();) {
				RtvShipperItemPK pk = pkIt.next();
				if (pk == null)
					continue;
				String shipperNumber = pk.getRtvShipperNumber();
				ArrayList<RtvShipperItemPK> pks = pkMap.get(shipperNumber);
				if (pks == null)
					pks = new ArrayList<RtvShipperItemPK>();
				pks.add(pk);
				pkMap.put(shipperNumber, pks);
			}
			
			Date payDate = null;
			// The shipper pay date is the invoice date, or today when absent, plus the term's
			// days; for 30-day terms it lands 30 days later. Unknown terms leave it as the bare
			// invoice date.
			TermVO term = util.getTermsByTermValue(agent.getTerms());
			if(term!=null) {
				int days = term.getDays();
				Calendar invoiceDate= Calendar.getInstance();
			
				invoiceDate.setTime(agent.getVendorInvoiceDate() != null ? agent.getVendorInvoiceDate() : new Date());
				invoiceDate.add(Calendar.DATE,days);
				payDate = invoiceDate.getTime();
			}else {
				payDate = agent.getVendorInvoiceDate();
			}

			

			// Iteration follows HashMap order, so rtvShipperPos holds the shippers in no fixed
			// order.
			for (Iterator<String> it = pkMap.keySet().iterator(); it.hasNext();) {
				String rtvShipperNumber = it.next();
				RtvShipper shipperPo = rtvShDao.getRtvShipperPoById(rtvShipperNumber);

				// A shipper already closed cannot be invoiced again; this throws before any item
				// is examined.
				if (shipperPo.getStatus().equals("CLOSED"))
					throw new BizException("SHIPPER", BIZReason.SHIPPER_HAS_BEEN_CLOSED, shipperPo.getRtvShipperNumber());
				append(new UserNameToTrueNameFilter(shipperPo, "USER_NAME", "setLastChangeUser", getUserName()));
				append(new UserNameToTrueNameFilter(shipperPo, "SHIPPER_INVOICE_BY", "setInvoicedBy", getUserName()));

				// These stamps change only the in-memory shippers; execute writes them back.
				shipperPo.setCurrency(agent.getCurrency());
				shipperPo.setTerms(agent.getTerms());
				shipperPo.setDateInvoiced(agent.getVendorInvoiceDate());
				shipperPo.setInvoicedDate(new Date());
				shipperPo.setPaydate(payDate);
				rtvShipperPos.add(shipperPo);
			}

			// The memo number is assigned through NewDebitMemoNumberFilter, which is handed the
			// setter name setApNumber and the memo's current number.
			apPo = new AccountsPayable();
			append(new NewDebitMemoNumberFilter(apPo, "NEW_DEBIT_MEMO_NUMBER", "setApNumber", apPo.getApNumber()));

			// The order matters: setGlValue skips building a journal unless setApValue has
			// produced a memo total.
			setApValue(agent);
			setGlValue(agent);
			
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	@Override
	public String execute() throws BizException {
		String result = null;
		try {
			// Saves, in order, the memo, the accounting settings (which may carry a new AP batch),
			// the journal with a refresh of ledger valid dates, and each shipper with its closed
			// items and memo number.
			dao.addDM(apPo);
			new CompanySettingsDao(getAccount()).updateAccountingSettings(settingsPo);

			new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);
			new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(), getAccount()).execute();

			for (Iterator<RtvShipper> it = rtvShipperPos.iterator(); it.hasNext();) {
				RtvShipper shipperPo = it.next();
				rtvShDao.updateRtvShipper(shipperPo);
			}

			result = apPo.getApNumber();
		} catch (DBAccessException e) {
			throw new BizException(e, "DEBIT_MEMO", BIZReason.SAVE_TO_DB_ERROR);
		}

		return result;
	}

	/**
	 * Copies one shipper item onto a memo line. Money fields are forced negative with
	 * abs().negate(), so 50 and -50 both become -50. Quantities are only negated.
	 */
	private void setApItemValue(AccountsPayableItem item, RtvShipperItem shipperItem,String accountNumber) throws BizException {
		item.setApDiscount(shipperItem.getApDisc().abs().negate());
		item.setApNet(shipperItem.getApNet().abs().negate());
		item.setApOpen(shipperItem.getApOpen().abs().negate());
		item.setApReceived(shipperItem.getApShip().abs().negate());
		item.setApSub(shipperItem.getApSub().abs().negate());
		item.setApTax(shipperItem.getApTax().abs().negate());
		item.setApTotal(shipperItem.getApTotal().abs().negate());
		item.setComments(shipperItem.getComments());
		item.setCost(shipperItem.getListPrice());
		// The standard cost is fetched per part and later drives the standard-cost variance in
		// setGlValue.
		item.setStdCost(getStdCost(shipperItem.getPartNumber(), shipperItem.getPartType(), shipperItem.getPartFrom()));
		item.setDescription(shipperItem.getDescription());
		item.setDiscount(shipperItem.getDiscount());
		item.setDue(shipperItem.getDue().abs().negate());
		item.setLocation(shipperItem.getLocate());
		item.setMfg(shipperItem.getMfg());
		item.setMoldeNumber(shipperItem.getMoldNumber());
		item.setMpn(shipperItem.getMpn());
		item.setNotes(shipperItem.getNotes());
		item.setPaid(shipperItem.getPaid().abs().negate());
		item.setPartFrom(shipperItem.getPartFrom());
		item.setPartNumber(shipperItem.getPartNumber());
		item.setPartType(shipperItem.getPartType());
		item.setPoNumber(shipperItem.getRtvNumber());
		item.setQtyReceived(shipperItem.getQtyShip().negate());
		item.setQuantity(shipperItem.getQty().negate());
		// The receiver fields carry the shipper number and shipper item number, so each memo line
		// points back to its source item.
		item.setReceiverNumber(shipperItem.getPk().getRtvShipperNumber());
		item.setReceiverItemNumber(shipperItem.getPk().getRtvShipperItemNumber());
		item.setRevision(shipperItem.getRevision());

		item.setSentTo(shipperItem.getShipto());
		item.setSerial(shipperItem.getSerial());
		item.setStatus("OPEN");
		item.setTaxRate(shipperItem.getTaxRate());
		item.setUnit(shipperItem.getUnit());
		item.setAccountNumber(accountNumber);
	}

	/**
	 * Turns every requested shipper item into a negative memo line and sums the line amounts into
	 * the memo header. It also closes the items, and any shipper whose items are then all closed.
	 * It then fills the header from the first shipper and the agent and settles the payment
	 * variance.
	 */
	private void setApValue(MakeDebitMemoAgent agent) throws BizException {
		if (rtvShipperPos != null && rtvShipperPos.size() > 0) {
			BigDecimal apSub = BigDecimal.ZERO;
			BigDecimal apShip = BigDecimal.ZERO;
			BigDecimal apOpen = BigDecimal.ZERO;
			BigDecimal apDiscount = BigDecimal.ZERO;
			BigDecimal apNet = BigDecimal.ZERO;
			BigDecimal apTax = BigDecimal.ZERO;
			BigDecimal apTotal = BigDecimal.ZERO;

			// Line numbers start at "001" and advance through getNextItemNumber, giving 001, 002,
			// 003 across all shippers.
			String itemNumber = "001";
			HashSet<AccountsPayableItem> items = new HashSet<AccountsPayableItem>();

			// RTV SHIPPER ITEM表转成 AccountsPayableItem表
			for (int i = 0; i < rtvShipperPos.size(); i++) {
				RtvShipper shipperPo = rtvShipperPos.get(i);
				if (shipperPo.getRtvShipperItems() != null && shipperPo.getRtvShipperItems().size() > 0) {
					boolean needCloseShipper = true;
					for (Iterator iter = shipperPo.getRtvShipperItems().iterator(); iter.hasNext();) {
						RtvShipperItem shipperItem = (RtvShipperItem) iter.next();
						// Only items whose key was requested are put on the memo; the other items
						// just decide whether the shipper can close.
						if (pkMap.get(shipperItem.getPk().getRtvShipperNumber()) != null
								&& pkMap.get(shipperItem.getPk().getRtvShipperNumber()).contains(shipperItem.getPk())) {

							// A requested item that is already closed aborts the whole memo, so no
							// item is billed twice.
							if ("CLOSED".equals(shipperItem.getStatus())) {
								throw new BizException("SHIPPER", BIZReason.SHIPPER_ITEM_HAS_BEEN_CLOSED, shipperItem.getPk().getRtvShipperNumber() + "." + shipperItem.getPk().getRtvShipperItemNumber());
							}

							shipperItem.setApNumber(apPo.getApNumber());
							shipperItem.setStatus("CLOSED");

							AccountsPayableItem item = new AccountsPayableItem();
							AccountsPayableItemPK pk = new AccountsPayableItemPK();
							pk.setApNumber(apPo.getApNumber());
							pk.setApItemNumber(itemNumber);
							itemNumber = getNextItemNumber(itemNumber, 3);
							item.setPk(pk);

							setApItemValue(item, shipperItem, shipperPo.getDebitAccount());

							apSub = apSub.add(item.getApSub());
							apShip = apShip.add(item.getApReceived());
							apOpen = apOpen.add(item.getApOpen());
							apDiscount = apDiscount.add(item.getApDiscount());
							apNet = apNet.add(item.getApNet());
							apTax = apTax.add(item.getApTax());
							apTotal = apTotal.add(item.getApTotal());

							// The journal description comes from the first line that is processed,
							// as part number, part type in brackets, and description.
							if (glDescription == null || glDescription.trim().equals("")) {
								glDescription = item.getPartNumber() + "["
										+ item.getPartType() + "]:" + item.getDescription();
							}
							// Tax is collected per rate only when purchase VAT is set up and the
							// rate is nonzero. Each rate needs its own account unless all tax goes
							// to one account.
							if (item.getTaxRate() != null && item.getTaxRate().compareTo(BigDecimal.ZERO)!=0&&isSetupVAT) {
								BigDecimal key = item.getTaxRate().setScale(4, BigDecimal.ROUND_HALF_UP);
								if(!gotoOneAccount)
								{
									append(new PurchaseTaxRateAccountExistChecker("VAT", item.getTaxRate()));
								}
								BigDecimal value = item.getApTax();
								if (value == null)
									value = BigDecimal.ZERO;
								if (taxMap.containsKey(key))
									value = value.add(taxMap.get(key));
								if (value.compareTo(BigDecimal.ZERO)==0)
									taxMap.remove(key);
								else
									taxMap.put(key, value);
							}
							items.add(item);
						} else {
							// One unrequested item still open keeps the shipper open.
							if (!"CLOSED".equalsIgnoreCase(shipperItem.getStatus())) {
								needCloseShipper = false;
							}
						}
					}
					if (needCloseShipper)
						shipperPo.setStatus("CLOSED");

					// The memo number is appended to any numbers the shipper already lists,
					// separated by a comma.
					if (shipperPo.getApNumber() != null && !shipperPo.getApNumber().isEmpty())
						shipperPo.setApNumber(shipperPo.getApNumber() + "," + apPo.getApNumber());
					else
						shipperPo.setApNumber(apPo.getApNumber());
				}
			}

			apPo.setAccountsPayableItems(items);

			// Header fields come from the first shipper in the list, whose position follows
			// pkMap's HashMap order.
			RtvShipper rtvShipper = null;
			if (rtvShipperPos.size() >= 1) {
				rtvShipper = rtvShipperPos.get(0);
			}
			if (rtvShipper != null) {
				setApValuefromRtvShipper(rtvShipper);
			}

			// PO and receiver numbers of all shippers are joined with commas, skipping a number
			// already found in the joined text.
			for (RtvShipper po : rtvShipperPos) {
				if (apPo.getPoNumber() != null && !apPo.getPoNumber().isEmpty()) {
					if (!apPo.getPoNumber().contains(po.getRtvNumber()))
						apPo.setPoNumber(apPo.getPoNumber() + "," + po.getRtvNumber());
				} else {
					apPo.setPoNumber(po.getRtvNumber());
				}

				if (apPo.getReceiverNumber() != null && !apPo.getReceiverNumber().isEmpty()) {
					if (!apPo.getReceiverNumber().contains(po.getRtvShipperNumber()))
						apPo.setReceiverNumber(apPo.getReceiverNumber() + ","
								+ po.getRtvShipperNumber());
				} else {
					apPo.setReceiverNumber(po.getRtvShipperNumber());
				}
			}

			// Agent values override the shipper header fields copied above, but only where the
			// agent value is non-empty.
			setApValuefromAgent(agent);
			
			// Freight is already negative, so adding it grows the memo's negative total.
			apTotal = apTotal.add(apPo.getApFreight());

			// Example: lines total -100 and freight -10, so apTotal is -110; with a pay-this total
			// of 105, variance is -105 - (-110) = 5 and apTotal becomes -105. With a vendor
			// variance account configured, the same 5 is also kept as vendorPaymentVariance and
			// the total is reset even when the amounts match.
			if (apTotal.abs().compareTo(agent.getPayThisTotal()) != 0
					&& (vendorPaymentVarianceAccount == null || "".equals(vendorPaymentVarianceAccount))) {
				variance = agent.getPayThisTotal().negate().subtract(apTotal);
				apTotal = agent.getPayThisTotal().negate();
			}else if((vendorPaymentVarianceAccount != null && !"".equals(vendorPaymentVarianceAccount))){
			    vendorPaymentVariance = agent.getPayThisTotal().negate().subtract(apTotal);
			    variance = vendorPaymentVariance;
                apTotal = agent.getPayThisTotal().negate();
			}

			String debitAccount = settingsPo.getPoDebitAccount();
			append(new NotEmptyStringChecker("PURCHASE_ORDER_DEBIT_ACCOUNT", settingsPo
					.getPoDebitAccount()));
			// The PO debit account is used only as a default. setApValuefromAgent has already run,
			// so this applies only when neither it nor the shipper set an account.
			if (!BB2Util.isNotEmptyString(apPo.getDebitAccount()))
				apPo.setDebitAccount(debitAccount);
			apPo.setVendorId(agent.getVendorId());

			apPo.setLastChangeUser(getLegalName());
			apPo.setLastChangeDate(new Date());
			apPo.setAdate(new Date());
			apPo.setOrigin(getLegalName());

			// Header totals are the sums of the negative line amounts; apTotal alone includes
			// freight and the pay-this adjustment.
			apPo.setApSub(apSub);
			apPo.setApRecieved(apShip);
			apPo.setApOpen(apOpen);
			apPo.setApDiscount(apDiscount);
			apPo.setApNet(apNet);
			apPo.setApTax(apTax);
			apPo.setApTotal(apTotal);
			apPo.setApPaidRcv(BigDecimal.ZERO);
			apPo.setApPaidGl(BigDecimal.ZERO);
			apPo.setApGl1Recorded(BigDecimal.ZERO);
			apPo.setApGl2Paid(BigDecimal.ZERO);
			apPo.setStatus("OPEN");
			apPo.setDatePaid(null);
			apPo.setPaid(BigDecimal.ZERO);
			apPo.setStatus("OPEN");
			// Nothing is paid yet, so the amount due equals the memo total.
			apPo.setDue(apPo.getApTotal().subtract(apPo.getPaid()));
		}
	}

	/**
	 * Fills memo header fields from the agent, overwriting earlier values only where the agent
	 * supplies a non-empty value.
	 */
	private void setApValuefromAgent(MakeDebitMemoAgent agent) throws BizException {
		// 批次号
		if (BB2Util.isNotEmptyString(agent.getBatchNumber())) {
			apPo.setBatch(agent.getBatchNumber().trim());
			// The batch number is also stored in the accounting settings, which execute saves.
			settingsPo.setApBatch(agent.getBatchNumber());
		}

		// 币种
		if (BB2Util.isNotEmptyString(agent.getCurrency()))
			apPo.setCurrency(agent.getCurrency().trim());
		// 公司主体
		if (BB2Util.isNotEmptyString(agent.getCompanyUnitId()))
			apPo.setCompanyUnitId(agent.getCompanyUnitId().trim());

		// 账号
		if (BB2Util.isNotEmptyString(agent.getDebitAccount()))
			apPo.setDebitAccount(agent.getDebitAccount().trim());

		// 付款条款
		if (BB2Util.isNotEmptyString(agent.getTerms())) {
			apPo.setTerms(agent.getTerms().trim());
		}
		
		if (BB2Util.isNotEmptyString(agent.getDebitMemoComments()))
			apPo.setComments(agent.getDebitMemoComments().trim());

		if (BB2Util.isNotEmptyString(agent.getDebitMemoNotes()))
			apPo.setNotes(agent.getDebitMemoNotes().trim());

		// Freight is applied only when nonzero and is always stored as a negative amount.
		if (agent.getFreight() != null) {
			if(agent.getFreight().compareTo(BigDecimal.ZERO) != 0){
				apPo.setApFreight(agent.getFreight().abs().negate());
			}
		}

		// A missing invoice date defaults to today on the memo, so the pay date below has a date
		// to start from.
		if (agent.getVendorInvoiceDate() != null)
			apPo.setVendorInvoiceDate(agent.getVendorInvoiceDate());
		else
			apPo.setVendorInvoiceDate(new Date());

		// The memo date falls back to today when the agent gives none.
		Date dmDate = agent.getDmDate();
		if (dmDate != null)
			apPo.setApDate(dmDate);
		else
			apPo.setApDate(new Date());

		ServerAccountingUtil util = ServerAccountingUtil.getInstance(getAccount());

		// The memo's pay date is derived from the terms and the vendor invoice date set just
		// above.
		apPo.setPayDate(util.getDateByTerms(agent.getTerms(), apPo.getVendorInvoiceDate()));
		// The exchange rate is taken for today's date, not for the invoice or memo date.
		apPo.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), apPo.getCurrency(),getAccount()));

		apPo.setVendorInvoice(agent.getVendorInvoiceNumber());
		// The vendor's invoice total is stored negated, matching the negative memo amounts.
		apPo.setVendorTotal(agent.getVendorInvoiceTotal().negate());

	}

	/**
	 * Copies header fields from one shipper onto the memo; buyer and requestor both take the
	 * shipper's salesman, and the change order is fixed at "00".
	 */
	private void setApValuefromRtvShipper(RtvShipper rtv) {
		// 批次号
		apPo.setBatch(rtv.getBatch());
		apPo.setBp(rtv.getBp());
		apPo.setBuyer(rtv.getSalesman());
		apPo.setCarrier(rtv.getCarrier());
		apPo.setCarrierAccount(rtv.getCarrierAccount());
		apPo.setChangeOrder("00");
		apPo.setCoComments(rtv.getCoComments());
		apPo.setComments(rtv.getComments());
		apPo.setCurrency(rtv.getCurrency());
		apPo.setDateReceived(rtv.getDateShipped());
		apPo.setCompanyUnitId(rtv.getCompanyUnitId());
		apPo.setDebitAccount(rtv.getDebitAccount());
		apPo.setDeliveredTo(rtv.getShipToId());
		apPo.setFreightBill(rtv.getFreightBill());
		apPo.setIncoterm(rtv.getIncoterm());
		apPo.setIncotermPlacePort(rtv.getIncotermPlacePort());
		apPo.setNotes(rtv.getNotes());
		apPo.setReceivedBy(rtv.getShippedBy());
		apPo.setReceiverNumber(rtv.getRtvShipperNumber());
		apPo.setReldoc(rtv.getReldoc());
		apPo.setRequestor(rtv.getSalesman());
		apPo.setShippedVia(rtv.getShipVia());
		apPo.setTracking(rtv.getTracking());
	}

	/**
	 * Builds the journal for the memo. It credits the AP account with the memo total and debits
	 * each line account with its net, plus standard-cost variance, freight, tax and vendor payment
	 * variance lines. It returns null when setApValue produced no total.
	 */
	private GeneralLedger setGlValue(MakeDebitMemoAgent agent) throws BizException {
		if (apPo != null && apPo.getApTotal() != null) {
			boolean checkCompanyUnit = false;
			String companyUnitId = "0";
			if (BB2Util.isNotEmptyString(apPo.getCompanyUnitId()) && !apPo.getCompanyUnitId().equalsIgnoreCase("0")) {
				companyUnitId = apPo.getCompanyUnitId();
				checkCompanyUnit = true;
			}

			String apAcc = "";
			// The AP account depends on the memo currency; on a lookup failure it falls back to
			// the general AP account in the settings.
			try {
				apAcc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(
						apPo.getCurrency(), false);
			} catch (DBAccessException e) {
				apAcc = settingsPo.getGaAp();
			}

			// With a company unit, the AP and debit accounts must exist for that unit; otherwise
			// only the AP account number is checked.
			if (checkCompanyUnit) {
				append(new CompanyUnitAccountExistChecker("GA_AP", new CompanyUnitAccountPK(
						companyUnitId, apAcc))).append(
						new CompanyUnitAccountExistChecker("DEBIT_ACCOUNT",
								new CompanyUnitAccountPK(companyUnitId, apPo.getDebitAccount())));
			} else
				append(new AccountNumberExistChecker("GA_AP", apAcc));

			// 用于存放GL表的内容
			gl = new GeneralLedger();
			// The blank transaction number is replaced by setNewTransactionNumber at the end of
			// this method.
			gl.setTransactionNumber("");
			gl.setTransactionDate(new Date());
			gl.setTransactionType("I");
			gl.setBatch(apPo.getBatch());
			gl.setLastChangeUser(apPo.getLastChangeUser());

			gl.setAccountsPayableNumber(apPo.getApNumber());
			gl.setReceiverNumber(apPo.getReceiverNumber());
			gl.setPurchaseOrderNumber(apPo.getPoNumber());
			gl.setCustomerId(apPo.getVendorId());
			gl.setCurrency(apPo.getCurrency());
			gl.setExchange(apPo.getExchange());
			gl.setVendorInvoice(apPo.getVendorInvoice());
			gl.setDiscount(apPo.getApDiscount());
			gl.setSalesTax(apPo.getApTax());
			gl.setFreight(apPo.getApFreight());
			gl.setDescription(glDescription);

			append(new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl.getCustomerId()));

			// The single credit line carries the whole memo total, already adjusted to the
			// pay-this amount.
			AccountCredit gc = ServerAccountingUtil.getAccountCredit(gl, apPo.getCurrency(),
					companyUnitId, apAcc, apPo.getApTotal(), apPo.getExchange(), agent
							.getGlSummary());
			
			gl.getAccountCredit().add(gc);

			// 根据明细构造出相应的GL科目表
			BigDecimal originalDebit = BigDecimal.ZERO;
			BigDecimal apTax = BigDecimal.ZERO;
			if(isSetupVAT)
				 apTax = apPo.getApTax();

			// This local variance is the standard-cost difference and shadows the payment variance
			// field, which is read as this.variance below.
			BigDecimal variance = BigDecimal.ZERO;
			if (apPo.getAccountsPayableItems() != null && !apPo.getAccountsPayableItems().isEmpty()) {
				for (AccountsPayableItem apItem : apPo.getAccountsPayableItems()) {
					// Lines with part number "NA" are excluded from the standard-cost difference.
					if (!"NA".equalsIgnoreCase(apItem.getPartNumber())) {
						// 实际金额与标准成本之差
						BigDecimal stdCost = apItem.getStdCost();
						// Example: received quantity -2 at standard cost 10 gives -20.00. A line
						// net of -22 then adds -22 - (-20) = -2 to the difference.
						BigDecimal totalStdCost = apItem.getQtyReceived().multiply(stdCost).setScale(2,BigDecimal.ROUND_HALF_UP);
						variance = variance.add(apItem.getApNet().subtract(totalStdCost));
					}
					BigDecimal accApNet = apItem.getApNet();
					// Without VAT setup, a line's tax is folded into its expense account, because
					// no separate tax debit is made.
					if(!isSetupVAT&&apItem.getApTax()!=null)
						accApNet = accApNet.add(apItem.getApTax());
					// Lines without their own account are charged to the purchase-order debit
					// account from the settings.
					if (BB2Util.isNotEmptyString(apItem.getAccountNumber())) {
						BigDecimal accApTotal = mapApTotal.get(apItem.getAccountNumber());
						if(accApTotal != null)
							mapApTotal.put(apItem.getAccountNumber(), accApTotal.add(accApNet));
						else
							mapApTotal.put(apItem.getAccountNumber(), accApNet);
					} else {
						String debitAccount = settingsPo.getPoDebitAccount();
						BigDecimal accApTotal = mapApTotal.get(debitAccount);
						if(accApTotal != null)
							mapApTotal.put(debitAccount, accApTotal.add(accApNet));
						else
							mapApTotal.put(debitAccount, accApNet);
					}
				}

				// The payment variance goes to the memo's debit account only when it has no
				// separate vendor variance line; this keeps debits equal to the adjusted credit.
				if (this.variance.compareTo(BigDecimal.ZERO) != 0 && vendorPaymentVariance.compareTo(BigDecimal.ZERO)==0) {
					BigDecimal debit = mapApTotal.get(apPo.getDebitAccount());
					if (debit != null)
						debit = debit.add(this.variance);
					else
						debit = BigDecimal.ZERO.add(this.variance);
					mapApTotal.put(apPo.getDebitAccount(), debit);
				}
			}
			// Under standard costing the difference is taken out of the debit account. In the
			// example, -22 becomes -20, the standard cost.
			if ("STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation())) {
				BigDecimal debit = mapApTotal.get(apPo.getDebitAccount());
				if (debit != null)
					debit = debit.subtract(variance);
				else
					debit = BigDecimal.ZERO.subtract(variance);
				mapApTotal.put(apPo.getDebitAccount(), debit);
			}
			// One debit line per account with a nonzero total; zero totals and blank account
			// numbers produce no line.
			if(mapApTotal != null && mapApTotal.size()>0) {
				for(String accNumber : mapApTotal.keySet()) {
					if (BB2Util.isNotEmptyString(accNumber)) {
						BigDecimal totalCredit = mapApTotal.get(accNumber);
						if( totalCredit != null && totalCredit.compareTo(BigDecimal.ZERO) != 0) {
							AccountDebit gd = ServerAccountingUtil.getAccountDebit(gl, apPo.getCurrency(), companyUnitId, accNumber,
									totalCredit, apPo.getExchange(),agent.getGlSummary());
							gl.getAccountDebit().add(gd);
						}
					}
				}
			}
		

			// After negation the example difference is 2. A positive value becomes a debit of -2
			// to the price variance account, and a negative one becomes a credit, so lines and
			// credit still balance.
			variance = variance.negate();
			if ("STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation())) {
				if (variance.compareTo(BigDecimal.ZERO) != 0) {
					if (checkCompanyUnit) {
						append(new CompanyUnitAccountExistChecker(
								"DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT",
								new CompanyUnitAccountPK(companyUnitId,
										settingsPo.getDirectMaterialPriceVarianceAccount())));

					} else {
						append(new AccountNumberExistChecker("DIRECT_MATERIAL_PRICE_VARIANCE_ACCOUNT",
								settingsPo.getDirectMaterialPriceVarianceAccount()));
					}
					if (variance.compareTo(BigDecimal.ZERO) > 0) {
						AccountDebit gd = ServerAccountingUtil.getAccountDebit(gl, apPo.getCurrency(), companyUnitId, settingsPo
								.getDirectMaterialPriceVarianceAccount(), variance.negate(),
								apPo.getExchange(),agent.getGlSummary());
						gl.getAccountDebit().add(gd);
					} else {
						AccountCredit gd = ServerAccountingUtil.getAccountCredit(gl, apPo.getCurrency(), companyUnitId, settingsPo
								.getDirectMaterialPriceVarianceAccount(), variance,
								apPo.getExchange(),agent.getGlSummary());
						gl.getAccountCredit().add(gd);
					}
					
				}
			}

			// Freight is debited to the inbound freight account, which must exist for the company
			// unit when one is set.
			if (apPo.getApFreight().compareTo(BigDecimal.ZERO) != 0) {
				if (checkCompanyUnit) {
					append(new CompanyUnitAccountExistChecker("GA_INBOUND_FREIGHT",
							new CompanyUnitAccountPK(companyUnitId, settingsPo.getGaInboundFreight())));
				} else {
					append(new AccountNumberExistChecker("GA_INBOUND_FREIGHT", settingsPo.getGaInboundFreight()));
				}
				AccountDebit gd = ServerAccountingUtil.getAccountDebit(gl, apPo.getCurrency(), companyUnitId, settingsPo
						.getGaInboundFreight(), apPo.getApFreight(), apPo.getExchange(),agent.getGlSummary());
				gl.getAccountDebit().add(gd);
			}

			if (isSetupVAT && taxMap.size() > 0) {
				// In one-account mode the whole memo tax is debited to the single purchase tax
				// account; otherwise each rate in taxMap gets a debit to that rate's account.
				if(gotoOneAccount) {
					if (checkCompanyUnit) {
						append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER",
								new CompanyUnitAccountPK(companyUnitId, vatOneAccountNumber)));
					} else {
						append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", vatOneAccountNumber));
					}
					AccountDebit gd = ServerAccountingUtil.getAccountDebit(gl, apPo.getCurrency(), companyUnitId, 
							vatOneAccountNumber, apPo.getApTax(), 
							apPo.getExchange(),agent.getGlSummary());
					gl.getAccountDebit().add(gd);
				}else {
					for (Iterator iter = taxMap.keySet().iterator(); iter.hasNext();) {
						BigDecimal taxRate = (BigDecimal) iter.next();
						if (checkCompanyUnit) {
							append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER",
									new CompanyUnitAccountPK(companyUnitId, getTaxAccount(taxRate))));
						} else {
							append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", getTaxAccount(taxRate)));
						}
						AccountDebit gd = ServerAccountingUtil.getAccountDebit(gl, apPo.getCurrency(), companyUnitId, getTaxAccount(taxRate), taxMap
								.get(taxRate), apPo.getExchange(),agent.getGlSummary());
						gl.getAccountDebit().add(gd);
					}
				}
			}
			// This line uses the memo's own company unit id rather than the "0" default used for
			// the other lines.
			if(vendorPaymentVariance.compareTo(BigDecimal.ZERO) != 0){
			    gl.getAccountDebit().add(ServerAccountingUtil.getAccountDebit(gl, gl.getCurrency(), apPo.getCompanyUnitId(), 
			            vendorPaymentVarianceAccount, vendorPaymentVariance, 
			            apPo.getExchange(),agent.getGlSummary()));
			}

			// The reversal, approver, bank or cash account and empty-item checks are queued only
			// after every journal line exists.
			append(new CMDMGeneralLedgerReverseFilter(gl));
			append(new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY", Constant.GLApprovedType.APDM))
					.append(new BankOrCashAccountChecker("GENERAL_LEDGER", gl)).append(
							new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl));
			ServerAccountingUtil.setNewTransactionNumber(gl, getAccount());

			return gl;
		}

		return null;
	}

	/**
	 * Looks up the purchase tax account for a rate; a database failure is reported as a missing
	 * tax rate account.
	 */
	private String getTaxAccount(BigDecimal taxRate) throws BizException {
		try {
			return new TaxAccountDao(getAccount()).getPurchaseTaxAccount(taxRate);
		} catch (DBAccessException ex) {
			throw new BizException("DEBIT_MEMO", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	
	/**
	 * Asks whether all purchase tax is booked to one account; a database failure is reported as a
	 * missing tax rate account.
	 */
	private boolean goToOnePurchaseTaxAccount() throws BizException {
		try {
			return new TaxAccountDao(getAccount()).goToOnePurchaseTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}
	
	/**
	 * Returns the account used when all purchase tax goes to one account; a database failure is
	 * reported as a missing tax rate account.
	 */
	private String getZeroPurchaseTaxAccount() throws BizException {
		try {
			return new TaxAccountDao(getAccount()).getZeroPurchaseTaxAccount();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}
	}

	/**
	 * Fetches a part's standard cost. A database failure names the part number, type and origin in
	 * the error.
	 */
	private BigDecimal getStdCost(String partNumber, String partType,String partForm) throws BizException {
		try {
			return CommonUtil.getStdCost(partNumber, partType, partForm,getAccount().getSystem());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART", BIZReason.GET_PART_STANDARD_COST_ERROR, new Object[] {
					partNumber, partType, partForm });
		}
	}

	/**
	 * Increments a numeric string and pads it to the given number of digits: "001" gives "002" and
	 * "999" gives "1000". A non-numeric string makes Integer.valueOf throw.
	 */
	private String getNextItemNumber(String itemNumber, int bit) {
		int item = Integer.valueOf(itemNumber).intValue();
		item++;
		NumberFormat format = NumberFormat.getIntegerInstance();

		if (bit > 0)
			format.setMinimumIntegerDigits(bit);

		itemNumber = format.format(item);
		
		// 去掉千位分隔符,防止超过三位的itemNumber出现错误

		itemNumber=itemNumber.replaceAll(",", "");

		return itemNumber;
	}
}
