/*
 * Builds an accounts-receivable credit memo and its general-ledger entry from an RMA receiver,
 * then saves them. The constructor checks the receiver and the accounting settings, and queues
 * checkers and filters with append. It copies the receiver into an AccountsReceivable with every
 * amount made non-positive, lets the agent override selected fields, and then builds the ledger
 * entry from the finished totals. Per-item margins, costs and per-rate tax sums are collected
 * along the way in the fields that the ledger step reads. execute() then writes the receivable,
 * the settings, the ledger and the closed receiver, and returns the new invoice number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.RMAReceiverDao;
import bb.access.dao.RmaDao;
import bb.access.dao.TaxAccountDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.AccountsReceivable;
import bb.access.po.AccountsReceivableItem;
import bb.access.po.GeneralLedger;
import bb.access.po.PVFactory;
import bb.access.po.RMAReceiver;
import bb.access.po.RMAReceiverItem;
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
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.checker.CurrencyExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountsReceivableItemPK;
import bb.common.AccountsReceivableVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.MakeCreditMemoAgent;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * All of the work happens in the constructor, which fills the fields that execute() later saves,
 * so execute() should only be called on an instance whose constructor returned normally.
 */
public class MakeCreditMemoWithRMAReceiverExecuter extends Executer {
	/**
	 * Loaded in the constructor. data() marks it CLOSED, links it to the credit memo number and
	 * closes each of its items, and execute() writes it back.
	 */
	private RMAReceiver receiverPo;
	/**
	 * The credit memo being built. Its invoice number is handed to NewCreditMemoNumberFilter
	 * together with the setter name setInvoiceNumber.
	 */
	private AccountsReceivable arPo;
	/**
	 * Read once in the constructor. The ledger step reads its account numbers and its inventory
	 * valuation method, and execute() saves it back.
	 */
	private AccountingSettings settingsPo;
	private GeneralLedger gl;
	/**
	 * Maps each non-zero tax rate, scaled to 4 places, to the summed item tax for that rate. For
	 * example, rate 0.07 becomes the key 0.0700, and item taxes of -3.50 and -1.25 sum to -4.75. A
	 * rate whose sum nets to zero is removed, so it gets no tax line.
	 */
	private Map<BigDecimal, BigDecimal> taxMap = new HashMap<BigDecimal, BigDecimal>();

	private boolean isSetupVAT = false;
	/**
	 * True when the VAT setup sends every tax rate to one account, named by vatOneAccountNumber.
	 */
	private boolean gotoOneAccount = false;
	private String vatOneAccountNumber = "";

	/**
	 * Filled from the first item in data(), and used as the ledger description in gl(), which runs
	 * afterwards.
	 */
	private String glDescription = "";

	/**
	 * Field initializers run after super(account), so getAccount() already returns the account
	 * passed to the constructor.
	 */
	private RMAReceiverDao dao = new RMAReceiverDao(getAccount());
	private AccountARDao arDao = new AccountARDao(getAccount());

	public MakeCreditMemoWithRMAReceiverExecuter(MakeCreditMemoAgent agent, BB2Account account) throws BizException {
		super(account);

		// These only append validators and upper-case filters to the executer's chain. The
		// receiver lookup below uses agent.getRmaReceiverNumber() as it stands at this point.
		append(new NotNullChecker("AGENT", agent)).append(
				new NotEmptyStringChecker("RMA_RECEIVER_NUMBER", agent.getRmaReceiverNumber()))
				.append(new ToUpcaseTextFilter(agent, "CURRENCY", "setCurrency", agent.getCurrency()))
				.append(
						new ToUpcaseTextFilter(agent, "RMA_RECEIVER_NUMBER", "setRmaReceiverNumber", agent
								.getRmaReceiverNumber())).append(new CurrencyExistChecker("CURRENCY", agent.getCurrency()));

		// An empty company unit id, or the id "0", means no company unit. Only a real unit forces
		// the credit account to be given and to exist in that unit.
		if (BB2Util.isNotEmptyString(agent.getCompanyUnitId())) {
			if (!agent.getCompanyUnitId().equalsIgnoreCase("0")) {
				append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", agent.getCompanyUnitId())).append(
						new NotEmptyStringChecker("ACCOUNT_NUMBER", agent.getCreditAccount())).append(
						new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", new CompanyUnitAccountPK(agent
								.getCompanyUnitId(), agent.getCreditAccount())));
			}
		}
		try {
			settingsPo = getAccountingSettings();
			append(new NotNullChecker("ACCOUNT_SETTING", settingsPo));
			// Only STANDARD and WAC valuation are accepted, matched ignoring case. Any other value
			// fails right away with a BizException instead of through the checker chain, because
			// gl() picks the COGS amount by this value.
			if (!"STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation())
					&& !"WAC".equalsIgnoreCase(settingsPo.getInventoryValuation())) {
				throw new BizException("ACCOUNT_SETTING", BIZReason.ACCOUNT_SETTINGS_UNKNOWN_INVENTORY_COST_MOTHED);
			}

			receiverPo = dao.getRMAReceiverPO(agent.getRmaReceiverNumber());

			// The receiver is rejected in three cases: it does not exist, its status is CLOSED
			// (trimmed, ignoring case), or it already carries a non-blank credit memo number.
			// These checks stop a second credit memo being made for one receiver.
			if (receiverPo == null) {
				throw new BizException("RMA_RECEIVER", BIZReason.RMA_RECEIVER_NOT_EXIST, agent.getRmaReceiverNumber());
			} else if (receiverPo.getStatus() != null && receiverPo.getStatus().trim().equalsIgnoreCase("CLOSED")) {
				throw new BizException("RMA_RECEIVER", BIZReason.RECEIVER_HAS_BEEN_CLOSED, receiverPo.getReceiverNumber());
			} else if (receiverPo.getCreditMemoNumber() != null && !receiverPo.getCreditMemoNumber().trim().equals("")) {
				throw new BizException("RMA_RECEIVER", BIZReason.RMA_RECEIVER_HAS_HAVED_CREDITMEMO, receiverPo
						.getReceiverNumber());
			}

			receiverPo.setProductSaleDate(agent.getProductSaleDate());

			// VAT is on only when the settings value is exactly "YES", so the match is
			// case-sensitive here.
			if (settingsPo != null && settingsPo.getSoVAT() != null && settingsPo.getSoVAT().equals("YES")) {
				isSetupVAT = true;
			}

			// In one-account mode, the zero sales tax account receives all tax. In that mode
			// data() skips the per-rate account checks, and gl() writes a single tax credit.
			if (isSetupVAT) {
				gotoOneAccount = goToOneSalesTaxAccount();
				if (gotoOneAccount) {
					vatOneAccountNumber = getZeroSalesTaxAccount();
					append(new AccountNumberExistChecker("SALES_TAX", vatOneAccountNumber));
				}
			}

			arPo = new AccountsReceivable();
			// Starts the new receivable from the default values of an empty AccountsReceivableVO,
			// so that fields not set below still hold those values.
			PVFactory.getInstance().copyVOToPO(new AccountsReceivableVO(), arPo);
			append(new NewCreditMemoNumberFilter(arPo, "NEW_CEDIT_MEMO_NUMBER", "setInvoiceNumber", arPo
					.getInvoiceNumber()));
			// This is today's rate for the agent's currency. Each conversion to local amounts
			// below divides by it, for example 100.00 at a rate of 1.25 gives 80.00.
			arPo.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), agent.getCurrency(), getAccount()));

			// The order matters. The receiver data comes first, the agent's overrides then replace
			// parts of it and recompute the totals, and gl() must come last because it reads those
			// totals, glDescription and taxMap.
			data(receiverPo, arPo, agent);
			data(agent, arPo);

			arPo.setLastChangeDate(new Date());
			arPo.setLastChangeUser(getLegalName());

			gl = gl(arPo, agent);
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

	}

	/**
	 * Writes in this order: the receivable, the settings, the ledger, the ledger valid-date update
	 * for the transaction date, and then the receiver. It returns the credit memo's invoice
	 * number, and any DBAccessException becomes a SAVE_TO_DB_ERROR.
	 */
	@Override
	public Object execute() throws BizException {
		String result = null;
		try {
			arDao.addAR(arPo);
			new CompanySettingsDao(getAccount()).updateAccountingSettings(settingsPo);
			new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);

			new UpdateGeneralLedgerValidDateExecuter(gl.getTransactionDate(), getAccount()).execute();

			dao.updateRMAReceiver(receiverPo);
			result = arPo.getInvoiceNumber();
		} catch (DBAccessException e) {
			throw new BizException(e, "CREDIT_MEMO", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

	// Credit memo amounts are stored as negative values.
	private void data(RMAReceiver rec, AccountsReceivable ar, MakeCreditMemoAgent agent) throws BizException {
		ar.setLanguage(rec.getLanguage());
		ar.setSubDiscountTotal(rec.getCmDisc().abs().negate());
		ar.setFreightTotal(rec.getCmFreight().abs().negate());
		ar.setArGl1Recorded(rec.getCmGl1Recorded().abs().negate());
		ar.setArGl2Paid(BigDecimal.ZERO);
		ar.setSubNetTotal(rec.getCmNet().abs().negate());
		ar.setArNetSet(rec.getCmNetSet());

		ar.setArOpen(rec.getCmOpen().abs().negate());
		ar.setArPaidGl(BigDecimal.ZERO);
		ar.setPaid(BigDecimal.ZERO);
		ar.setArPaidInvoice(BigDecimal.ZERO);
		ar.setArShip(rec.getCmRcvd().abs().negate());

		ar.setSubUnitTotal(rec.getCmSub().abs().negate());
		ar.setTaxTotal(rec.getCmTax().abs().negate());
		ar.setArTaxSet(rec.getCmTaxSet());
		ar.setGrandTotal(rec.getCmTotal().abs().negate());

		ar.setBatchNumber(rec.getBatch());
		ar.setBp(rec.getBp());
		ar.setSalesman(rec.getBuyor());
		ar.setCarrier(rec.getCarrier());
		ar.setCarrierAcct(rec.getCarrierAcct());
		ar.setChangeOrder("00");
		ar.setCoComments(rec.getCoComments());
		ar.setCoComments(rec.getComments());
		ar.setCurrency(rec.getCurrency());
		ar.setDateShipped(rec.getDateReceived());
		ar.setCompanyUnitId(rec.getCompanyUnitId());
		// The credit memo's credit account is taken from the receiver's debit account. data(agent,
		// ar) replaces it when the agent gives one.
		ar.setCreditAccount(rec.getDebitAccount());
		ar.setShipTo(rec.getDeliveredTo());
		ar.setAmountDue(rec.getCmTotal().abs().negate());
		ar.setFreightBill(rec.getFreightBill());

		ar.setIncoterm(rec.getIncoterm());
		ar.setIncotermPlacePort(rec.getIncotermPlacePort());
		ar.setInvoiceNotes(rec.getNotes());

		ar.setPaydate(rec.getPaydate());
		ar.setSalesOrderNumber(rec.getRmaNumber());
		ar.setShippedBy(rec.getReceivedBy());
		ar.setShipperNumber(rec.getReceiverNumber());
		ar.setReldoc(rec.getReldoc());
		ar.setSalesman(rec.getRequestor());
		ar.setShipVia(rec.getShippedVia());
		ar.setStatus("OPEN");
		ar.setTerms(rec.getTerms());
		ar.setTracking(rec.getTracking());
		ar.setCustomerId(rec.getCustID());
		ar.setShipTo(rec.getShipToId());
		ar.setBillTo(rec.getBillToId());

		// When the agent gives no customer invoice date, the invoiced date defaults to now.
		if (agent.getCustomerInvoiceDate() != null) {
			ar.setInvoicedDate(agent.getCustomerInvoiceDate());
		} else {
			ar.setInvoicedDate(new Date());
		}
		ar.setInvoicedBy(getLegalName());

		ar.setProductSaleDate(agent.getProductSaleDate());

		// The sales code stays empty when the receiver has no RMA number. Otherwise it is looked
		// up from that RMA.
		String salesCodeId = "";
		if (BB2Util.isNotEmptyString(rec.getRmaNumber())) {
			salesCodeId = getSalesCodeIdByRmaPk(rec.getRmaNumber());
		} 
		ar.setSalesCodeId(salesCodeId);
		
		// Closes the receiver and links it to this memo's invoice number. The change is only
		// stored when execute() updates the receiver.
		rec.setCustomerDm(agent.getCustomerInvoiceNumber());
		rec.setCustomerDmDate(agent.getCustomerInvoiceDate());
		rec.setCustomerDmTotal(agent.getCustomerInvoiceTotal());
		rec.setCurrency(agent.getCurrency());
		rec.setCreditMemoNumber(ar.getInvoiceNumber());
		rec.setStatus("CLOSED");

		BigDecimal totalMargin = BigDecimal.ZERO;
		BigDecimal totalCost = BigDecimal.ZERO;
		BigDecimal totalMarginByStdCost = BigDecimal.ZERO;
		BigDecimal totalStdCost = BigDecimal.ZERO;

		// With a null or empty item list, the item set and the cost and margin totals are not set
		// here, so they keep the values copied from the default VO.
		if (rec.getItems() != null && !rec.getItems().isEmpty()) {
			HashSet items = new HashSet();
			Iterator it = rec.getItems().iterator();
			while (it.hasNext()) {
				RMAReceiverItem i = (RMAReceiverItem) it.next();

				// Per-rate tax account checks apply only with VAT on, a non-zero rate and no
				// single tax account.
				if (isSetupVAT && i != null && i.getTaxr() != null && i.getTaxr().compareTo(BigDecimal.ZERO) != 0
						&& !gotoOneAccount) {
					append(new SalesTaxRateAccountExistChecker("VAT", i.getTaxr()));
				}

				// Each memo item is keyed by the memo's invoice number plus the receiver item's
				// own item number.
				AccountsReceivableItem item = new AccountsReceivableItem();
				AccountsReceivableItemPK pk = new AccountsReceivableItemPK();
				pk.setInvoiceNumber(ar.getInvoiceNumber());
				pk.setInvoiceItemNumber(i.getPk().getItemNumber());
				item.setPk(pk);

				BigDecimal itemMargin = BigDecimal.ZERO;
				BigDecimal itemMarginPercent = BigDecimal.ZERO;

				BigDecimal itemMarginByStdCost = BigDecimal.ZERO;
				BigDecimal itemMarginPercentByStdCost = BigDecimal.ZERO;

				item.setArDisc(i.getCmDisc().abs().negate());
				item.setArNet(i.getCmNet().abs().negate());
				item.setArOpen(i.getCmOpen().abs().negate());
				item.setArShip(i.getCmRcvd().abs().negate());

				item.setArSub(i.getCmSub().abs().negate());
				item.setArTax(i.getCmTax().abs().negate());
				item.setArTotal(i.getCmTotal().abs().negate());
				item.setAvgCost(i.getSalesCost());
				item.setInvoiceComments(i.getComments());
				item.setListPrice(i.getPrice());
				item.setDescription(i.getDescription());
				item.setDiscount(i.getDiscount());
				item.setDue(i.getDue().abs().negate());
				item.setLocate(i.getLocate());
				item.setMfg(i.getMfg());
				item.setModelNumber(i.getModel());
				item.setMpn(i.getMpn());
				item.setInvoicePrivateNotes(i.getNotes());
				item.setPaid(BigDecimal.ZERO);
				item.setPartFrom(i.getPartFrom());
				item.setPartNumber(i.getPartNumber());
				item.setPartType(i.getPartType());
				item.setSalesOrderNumber(i.getRmaNumber());
				// Quantities are only negated, not forced negative, so a received quantity of 2
				// becomes -2. This makes the cost products below negative, like the amounts.
				item.setQtyShipped(i.getQuantityRcv().negate());
				item.setQtyOrdered(i.getQuantity().negate());
				item.setShipperNumber(i.getPk().getReceiverNumber());
				item.setRevision(i.getRevision());
				item.setShipTo(i.getSentTo());
				item.setSerial(i.getSerial());
				item.setStatus("OPEN");
				item.setTaxRate(i.getTaxr());
				item.setUnit(i.getUnit());

				// The standard cost comes from CommonUtil for the part number, type and source. A
				// database error becomes GET_PART_STANDARD_COST_ERROR.
				item.setStdCost(getStdCost(item.getPartNumber(), item.getPartType(), item.getPartFrom()));

				try {
					// The product code is filled only when both part number and type are present
					// and the part is found.
					if (i.getPartNumber() != null && i.getPartType() != null) {
						PartVO part = new PartDao(getAccount()).getPartByPk(new PartPK(i.getPartNumber(), i
								.getPartType()));
						if (part != null) {
							item.setProductCode(part.getProductCode());
						}
					}
				} catch (DBAccessException e) {
					throw new BizException(e);
				}

				// The margin is the local net at scale 2 minus quantity times average cost rounded
				// to 2 places. For example, a net of -100.00 at a rate of 1.25 gives -80.00. With
				// a quantity of -2 and a cost of 30, the cost is -60.00, so the margin is -80.00 -
				// (-60.00) = -20.00.
				itemMargin = item.getArNet().divide(ar.getExchange(), 2, BigDecimal.ROUND_HALF_UP)
						.subtract(item.getQtyShipped().multiply(item.getAvgCost()).setScale(2, BigDecimal.ROUND_HALF_UP));
				// The percent is computed only when the net is non-zero, so a net of zero never
				// causes a division by zero. In every other case the percent stays zero.
				if (item.getArNet() != null && item.getArNet().compareTo(BigDecimal.ZERO) != 0) {
					// The margin is divided by the local net, kept at 10 places, rounded to 4
					// places and shifted two places to give a percent. In the example, -20.00 /
					// -80 = 0.2500, which becomes 25.00.
					itemMarginPercent = itemMargin.divide(
							item.getArNet().divide(ar.getExchange(), 10, BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP)
							.movePointRight(2);
				}

				// "NA" parts have no standard cost; their average cost is used instead
				boolean isNa = "NA".equalsIgnoreCase(item.getPartNumber());
				// This is the same margin with standard cost in place of average cost, except that
				// the local net here is kept at 10 places instead of 2.
				itemMarginByStdCost = item.getArNet().divide(ar.getExchange(), 10, BigDecimal.ROUND_HALF_UP).subtract(
						item.getQtyShipped().multiply(isNa ? item.getAvgCost() : item.getStdCost()).setScale(2,
								BigDecimal.ROUND_HALF_UP));
				if (item.getArNet() != null && item.getArNet().compareTo(BigDecimal.ZERO) != 0) {
					itemMarginPercentByStdCost = itemMarginByStdCost.divide(
							item.getArNet().divide(ar.getExchange(), 10, BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP)
							.movePointRight(2);
				}

				item.setMargin(itemMargin);
				item.setMarginPercent(itemMarginPercent);

				item.setMarginByStdCost(itemMarginByStdCost);
				item.setMarginPercentByStdCost(itemMarginPercentByStdCost);

				totalMargin = totalMargin.add(itemMargin);

				totalMarginByStdCost = totalMarginByStdCost.add(itemMarginByStdCost);

				// The cost totals add each item's rounded cost. The quantities are negative, so
				// these totals are non-positive and feed the COGS lines in gl().
				totalCost = totalCost.add(item.getAvgCost().multiply(item.getQtyShipped()).setScale(2,
						BigDecimal.ROUND_HALF_UP));

				totalStdCost = totalStdCost.add((isNa ? item.getAvgCost() : item.getStdCost()).multiply(
						item.getQtyShipped()).setScale(2, BigDecimal.ROUND_HALF_UP));

				// Only the first item sets the description, which has the form
				// part[type]:description. Later items find it non-blank and leave it unchanged.
				if (glDescription == null || glDescription.trim().equals(""))
					glDescription = i.getPartNumber() + "[" + i.getPartType() + "]" + ":" + i.getDescription();

				i.setStatus("CLOSED");

				// Zero or null rates are skipped. Null item tax counts as zero, and the sum for a
				// rate goes into taxMap as described on the field.
				if (item.getTaxRate() != null && item.getTaxRate().compareTo(BigDecimal.ZERO) != 0) {
					BigDecimal key = item.getTaxRate().setScale(4, BigDecimal.ROUND_HALF_UP);
					BigDecimal value = item.getArTax();
					if (value == null)
						value = BigDecimal.ZERO;
					if (taxMap.containsKey(key)) {
						value = value.add(taxMap.get(key));
					}
					// A rate whose running sum reaches exactly zero is dropped. A later item with
					// the same rate starts it again.
					if (value.compareTo(BigDecimal.ZERO) == 0) {
						taxMap.remove(key);
					} else {
						taxMap.put(key, value);
					}
				}

				items.add(item);
			}
			ar.setTotalCost(totalCost);

			ar.setTotalStdCost(totalStdCost);

			ar.setMargin(totalMargin);

			ar.setMarginByStdCost(totalMarginByStdCost);

			ar.setAccountsReceivableItems(items);
		}

		// Bill-to and ship-to fall back to the customer id when they are blank.
		if (ar.getBillTo() == null || ar.getBillTo().trim().equals("")) {
			ar.setBillTo(ar.getCustomerId());
		}

		if (ar.getShipTo() == null || ar.getShipTo().trim().equals("")) {
			ar.setShipTo(ar.getCustomerId());
		}

		// Paid was set to zero above, so this equals the grand total. data(agent, ar) computes it
		// again after its overrides.
		ar.setAmountDue(ar.getGrandTotal().subtract(ar.getPaid()));

	}

	/**
	 * Applies only the agent values that are non-empty or non-null. Strings are trimmed, and terms
	 * are also upper-cased. It then recomputes the pay date, the grand total and the amount due.
	 */
	private void data(MakeCreditMemoAgent agent, AccountsReceivable ar) throws BizException {
		if (BB2Util.isNotEmptyString(agent.getBatchNumber())) {
			ar.setBatchNumber(agent.getBatchNumber().trim());
		}
		if (BB2Util.isNotEmptyString(agent.getCurrency())) {
			ar.setCurrency(agent.getCurrency().trim());
		}
		if (BB2Util.isNotEmptyString(agent.getCompanyUnitId())) {
			ar.setCompanyUnitId(agent.getCompanyUnitId().trim());
		}
		if (BB2Util.isNotEmptyString(agent.getCreditAccount())) {
			ar.setCreditAccount(agent.getCreditAccount().trim());
		}
		if (BB2Util.isNotEmptyString(agent.getTerms())) {
			ar.setTerms(agent.getTerms().trim().toUpperCase());
		}
		if (BB2Util.isNotEmptyString(agent.getCreditMemoComments())) {
			ar.setInvoiceComments(agent.getCreditMemoComments().trim());
		}
		if (BB2Util.isNotEmptyString(agent.getCreditMemoNotes())) {
			ar.setInvoiceNotes(agent.getCreditMemoNotes().trim());
		}

		if (BB2Util.isNotEmptyString(agent.getBp())) {
			ar.setBp(agent.getBp());
		}

		// The pay date is derived from the final terms and the invoiced date. That is why the
		// terms override above must run first.
		if (ar.getDateInvoiced() == null) {
			ar.setDateInvoiced(new Date());
		}

		ServerAccountingUtil util = ServerAccountingUtil.getInstance(getAccount());
		ar.setPaydate(util.getDateByTerms(ar.getTerms(), ar.getDateInvoiced()));

		// The agent value is compared as given with the stored non-positive total. When they
		// differ, the value is stored as its negated absolute value and the total is marked "X";
		// tax works the same way.
		if (agent.getArNet() != null && agent.getArNet().compareTo(ar.getSubNetTotal()) != 0) {
			ar.setSubNetTotal(agent.getArNet().abs().negate());
			ar.setArNetSet("X");
		}
		if (agent.getArTax() != null && agent.getArTax().compareTo(ar.getTaxTotal()) != 0) {
			ar.setTaxTotal(agent.getArTax().abs().negate());
			ar.setArTaxSet("X");
		}
		// A zero or null agent freight leaves the receiver's freight unchanged.
		if (agent.getArFreight() != null && agent.getArFreight().compareTo(BigDecimal.ZERO) != 0) {
			ar.setFreightTotal(agent.getArFreight().abs().negate());
		}

		// Net, tax and freight are all non-positive, so for example -100.00 + -7.00 + 0 gives a
		// grand total of -107.00.
		ar.setGrandTotal(ar.getSubNetTotal().add(ar.getTaxTotal()).add(ar.getFreightTotal()));
		ar.setAmountDue(ar.getGrandTotal().subtract(ar.getPaid()));
	}

	/**
	 * Returns null when there is no receivable or no grand total. Otherwise it builds two debits:
	 * receivable and COGS. It builds credits for income and COGS offset, plus optional freight and
	 * tax lines, and queues existence checks for each account used.
	 */
	private GeneralLedger gl(AccountsReceivable ar, MakeCreditMemoAgent agent) throws BizException {
		if (ar == null || ar.getGrandTotal() == null)
			return null;

		boolean checkCompanyUnit = false;
		String companyUnitId = "0";
		if (BB2Util.isNotEmptyString(ar.getCompanyUnitId())) {
			if (!ar.getCompanyUnitId().equalsIgnoreCase("0")) {
				companyUnitId = ar.getCompanyUnitId();
				checkCompanyUnit = true;
			}
		}

		GeneralLedger gl = new GeneralLedger();

		gl.setTransactionNumber(""); // set later by ServerAccountingUtil.setNewTransactionNumber
		gl.setTransactionDate(new Date());
		gl.setTransactionType("O");
		gl.setBatch(ar.getBatchNumber());
		gl.setLastChangeUser(ar.getLastChangeUser());

		gl.setInvoiceNumber(ar.getInvoiceNumber());
		gl.setShipperNumber(ar.getShipperNumber());
		gl.setSalesOrderNumber(ar.getSalesOrderNumber());
		gl.setCustomerId(ar.getCustomerId());

		gl.setCurrency(ar.getCurrency());
		gl.setExchange(ar.getExchange());

		gl.setCustomerPo(ar.getCustomerPoNumber());
		gl.setDiscount(ar.getSubDiscountTotal());

		gl.setSalesTax(ar.getTaxTotal());
		gl.setFreight(ar.getFreightTotal());
		gl.setDescription(glDescription);

		append(new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl.getCustomerId()));

		Set<AccountDebit> debits = new HashSet<AccountDebit>();

		// Uses the receivable account for the memo's currency. If the lookup fails with a database
		// error, it falls back to the settings' default receivable account.
		String arAcc = "";
		try {
			arAcc = new CompanySettingsDao(getAccount()).getAccountsByCurrency(ar.getCurrency(), true);
		} catch (DBAccessException e) {
			arAcc = settingsPo.getGaAr();
		}

		if (checkCompanyUnit) {
			append(new CompanyUnitAccountExistChecker("GA_AR", new CompanyUnitAccountPK(companyUnitId, arAcc)));
		} else {
			append(new AccountNumberExistChecker("GA_AR", arAcc));
		}

		// The receivable debit is the grand total converted to local at 2 places. For example,
		// -107.00 at 1.25 gives -85.60, while the original amount stays in the memo's currency.
		AccountDebit debit1 = new AccountDebit();
		AccountCreditDebitPK dpk1 = new AccountCreditDebitPK(Integer.valueOf(1), gl.getTransactionNumber());
		debit1.setPk(dpk1);
		debit1.setCompanyUnitId(companyUnitId);
		debit1.setAccountNumber(arAcc);
		debit1.setAddressId(ar.getCustomerId());
		debit1.setDebit(ar.getGrandTotal().divide(ar.getExchange(), 2, BigDecimal.ROUND_HALF_UP));
		debit1.setOriginalDebit(ar.getGrandTotal());
		debit1.setExchange(ar.getExchange());
		debit1.setCurrency(ar.getCurrency());
		debit1.setTransactionDate(new Date());
		debit1.setTransactionType("O");
		debit1.setDescription(agent.getGlSummary());
		debits.add(debit1);

		// If reading the local currency fails, it stays empty and the COGS lines carry an empty
		// currency.
		String localCurrency = "";
		try {
			localCurrency = new CompanySettingsDao(getAccount()).getLocalCurrency();
		} catch (DBAccessException e) {
		}

		if (checkCompanyUnit) {
			append(new CompanyUnitAccountExistChecker("COST_OF_GOODS_SOLD", new CompanyUnitAccountPK(companyUnitId,
					settingsPo.getGaCogs())));
		} else {
			append(new AccountNumberExistChecker("COST_OF_GOODS_SOLD", settingsPo.getGaCogs()));
		}

		// The COGS amount follows the valuation checked in the constructor: the average-cost total
		// for WAC, or the standard-cost total for STANDARD.
		BigDecimal cogsAmount = BigDecimal.ZERO;
		if ("WAC".equalsIgnoreCase(settingsPo.getInventoryValuation())) {
			cogsAmount = ar.getTotalCost();
		} else if ("STANDARD".equalsIgnoreCase(settingsPo.getInventoryValuation())) {
			cogsAmount = ar.getTotalStdCost();
		}

		AccountDebit debit2 = new AccountDebit();
		// Line numbers count up within each side. This debit is always number 2.
		AccountCreditDebitPK dpk2 = new AccountCreditDebitPK(Integer.valueOf(debits.size() + 1), gl
				.getTransactionNumber());
		debit2.setPk(dpk2);
		debit2.setCompanyUnitId(companyUnitId);
		debit2.setAccountNumber(settingsPo.getGaCogs());
		debit2.setAddressId(ar.getCustomerId());
		debit2.setDebit(cogsAmount);
		debit2.setOriginalDebit(cogsAmount);
		// Cost totals are already in local money, so the COGS lines use an exchange rate of one
		// and the local currency.
		debit2.setExchange(BigDecimal.ONE);
		debit2.setCurrency(localCurrency);
		debit2.setTransactionDate(new Date());
		debit2.setTransactionType("O");
		debit2.setDescription(agent.getGlSummary());
		debits.add(debit2);

		Set<AccountCredit> credits = new HashSet<AccountCredit>();

		if (checkCompanyUnit) {
			append(new CompanyUnitAccountExistChecker("GA_BUSINESS_INCOME", new CompanyUnitAccountPK(companyUnitId,
					settingsPo.getGaBusinessIncome())));
		} else {
			append(new AccountNumberExistChecker("GA_BUSINESS_INCOME", settingsPo.getGaBusinessIncome()));
		}

		AccountCredit cebit1 = new AccountCredit();
		AccountCreditDebitPK cpk1 = new AccountCreditDebitPK(Integer.valueOf(1), gl.getTransactionNumber());
		cebit1.setPk(cpk1);
		cebit1.setCompanyUnitId(companyUnitId);
		cebit1.setAccountNumber(settingsPo.getGaBusinessIncome());
		cebit1.setAddressId(ar.getCustomerId());

		BigDecimal arFre = BigDecimal.ZERO;
		BigDecimal originalCredit = BigDecimal.ZERO;
		// Freight is split out of income only when it is non-zero and an outbound freight account
		// is set. Otherwise it stays inside the income credit.
		if (ar.getFreightTotal().compareTo(BigDecimal.ZERO) != 0
				&& (settingsPo != null && settingsPo.getGaOutboundFreight() != null && !""
						.equals(settingsPo.getGaOutboundFreight().trim()))) {
			arFre = ar.getFreightTotal();
		}

		if (isSetupVAT) {
			// With VAT on, tax is taken out of income because it gets its own lines. For example,
			// -107.00 minus tax of -7.00 gives -100.00, which is -80.00 at 1.25.
			originalCredit = ar.getGrandTotal().subtract(arFre).subtract(ar.getTaxTotal());
		} else {
			originalCredit = ar.getGrandTotal().subtract(arFre);
		}

		cebit1.setCredit(originalCredit.divide(ar.getExchange(), 2, BigDecimal.ROUND_HALF_UP));
		cebit1.setOriginalCredit(originalCredit);
		cebit1.setExchange(ar.getExchange());
		cebit1.setCurrency(ar.getCurrency());
		cebit1.setTransactionDate(new Date());
		cebit1.setTransactionType("O");
		cebit1.setDescription(agent.getGlSummary());
		credits.add(cebit1);
		// The COGS offset credit goes to the memo's credit account, for the same local amount as
		// the COGS debit.
		AccountCredit cebit2 = new AccountCredit();
		AccountCreditDebitPK cpk2 = new AccountCreditDebitPK(Integer.valueOf(credits.size() + 1), gl
				.getTransactionNumber());
		cebit2.setPk(cpk2);
		cebit2.setCompanyUnitId(companyUnitId);
		cebit2.setAccountNumber(ar.getCreditAccount());
		cebit2.setAddressId(ar.getCustomerId());
		cebit2.setCredit(cogsAmount);
		cebit2.setOriginalCredit(cogsAmount);
		cebit2.setExchange(BigDecimal.ONE);
		cebit2.setCurrency(localCurrency);
		cebit2.setTransactionDate(new Date());
		cebit2.setTransactionType("O");
		cebit2.setDescription(agent.getGlSummary());
		credits.add(cebit2);

		if (arFre.compareTo(BigDecimal.ZERO) != 0) {
			if (checkCompanyUnit) {
				append(new CompanyUnitAccountExistChecker("GA_OUTBOUND_FREIGHT", new CompanyUnitAccountPK(companyUnitId,
						settingsPo.getGaOutboundFreight())));
			} else {
				append(new AccountNumberExistChecker("GA_OUTBOUND_FREIGHT", settingsPo.getGaOutboundFreight()));
			}

			AccountCredit cebit3 = new AccountCredit();
			AccountCreditDebitPK cpk3 = new AccountCreditDebitPK(Integer.valueOf(credits.size() + 1), gl
					.getTransactionNumber());
			cebit3.setPk(cpk3);
			cebit3.setCompanyUnitId(companyUnitId);
			cebit3.setAccountNumber(settingsPo.getGaOutboundFreight());
			cebit3.setAddressId(ar.getCustomerId());
			// Unlike the other lines, this divide sets no scale, so the result keeps the freight
			// amount's scale.
			cebit3.setCredit(ar.getFreightTotal().divide(ar.getExchange(), BigDecimal.ROUND_HALF_UP));
			cebit3.setOriginalCredit(ar.getFreightTotal());
			cebit3.setExchange(ar.getExchange());
			cebit3.setCurrency(ar.getCurrency());
			cebit3.setTransactionDate(new Date());
			cebit3.setTransactionType("O");
			cebit3.setDescription(agent.getGlSummary());
			credits.add(cebit3);
		}

		// Tax lines are written only when VAT is on and at least one rate has a non-zero sum.
		if (isSetupVAT && taxMap.size() > 0) {

			if (gotoOneAccount) {
				if (checkCompanyUnit) {
					append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(
							companyUnitId, vatOneAccountNumber)));
				} else {
					append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", vatOneAccountNumber));
				}

				// In one-account mode, all rate sums are added into a single credit to the zero
				// sales tax account.
				BigDecimal totalTax = BigDecimal.ZERO;
				Iterator iter = taxMap.keySet().iterator();
				while (iter.hasNext()) {
					BigDecimal taxRate = (BigDecimal) iter.next();
					totalTax = totalTax.add(taxMap.get(taxRate));

				}

				AccountCreditDebitPK cebitPk4 = new AccountCreditDebitPK();
				cebitPk4.setItemNumber(credits.size() + 1);
				cebitPk4.setTransactionNumber(gl.getTransactionNumber());
				AccountCredit cebit4 = new AccountCredit();
				cebit4.setPk(cebitPk4);
				cebit4.setTransactionDate(gl.getTransactionDate());
				cebit4.setTransactionType("O");
				cebit4.setAddressId(gl.getCustomerId());
				cebit4.setAccountNumber(vatOneAccountNumber);
				cebit4.setCredit(totalTax.divide(ar.getExchange(), 2, BigDecimal.ROUND_HALF_UP));
				cebit4.setOriginalCredit(totalTax);
				cebit4.setExchange(ar.getExchange());
				cebit4.setCurrency(ar.getCurrency());
				cebit4.setCurrency(ar.getCurrency());
				credits.add(cebit4);

			} else {

				// Otherwise, each rate gets its own credit, posted to the account that
				// TaxAccountDao returns for that rate.
				Iterator iter = taxMap.keySet().iterator();
				while (iter.hasNext()) {
					BigDecimal taxRate = (BigDecimal) iter.next();
					if (checkCompanyUnit) {
						append(new CompanyUnitAccountExistChecker("TAX_ACCOUNT_NUMBER", new CompanyUnitAccountPK(
								companyUnitId, getTaxAccount(taxRate))));
					} else {
						append(new AccountNumberExistChecker("TAX_ACCOUNT_NUMBER", getTaxAccount(taxRate)));
					}

					AccountCreditDebitPK cebitPk4 = new AccountCreditDebitPK();
					cebitPk4.setItemNumber(credits.size() + 1);
					cebitPk4.setTransactionNumber(gl.getTransactionNumber());
					AccountCredit cebit4 = new AccountCredit();
					cebit4.setPk(cebitPk4);
					cebit4.setTransactionDate(gl.getTransactionDate());
					cebit4.setTransactionType("O");
					cebit4.setAddressId(gl.getCustomerId());
					cebit4.setAccountNumber(getTaxAccount(taxRate));
					cebit4.setCredit(taxMap.get(taxRate).divide(ar.getExchange(), 2,
							BigDecimal.ROUND_HALF_UP));
					cebit4.setOriginalCredit(taxMap.get(taxRate));
					cebit4.setExchange(ar.getExchange());
					cebit4.setCurrency(ar.getCurrency());
					cebit4.setCurrency(ar.getCurrency());
					credits.add(cebit4);
				}
			}
		}

		gl.setAccountCredit(credits);
		gl.setAccountDebit(debits);

		// The transaction number is assigned only after all debit and credit lines are in place.
		ServerAccountingUtil.setNewTransactionNumber(gl, getAccount());

		// These last filters and checkers are queued against the finished ledger, after every
		// account check above.
		append(new CMDMGeneralLedgerReverseFilter(gl)).append(
				new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY", Constant.GLApprovedType.ARCM)).append(
				new BankOrCashAccountChecker("GENERAL_LEDGER", gl)).append(
				new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl));

		return gl;
	}

	/**
	 * Any database error while looking up a rate's account becomes NOT_FOUND_TAX_RATE_ACCOUNT.
	 */
	private String getTaxAccount(BigDecimal taxRate) throws BizException {
		String taxAccNumber = "";
		try {
			taxAccNumber = new TaxAccountDao(getAccount()).getSalesTaxAccount(taxRate);
		} catch (DBAccessException ex) {
			throw new BizException("DEBIT_MEMO", BIZReason.NOT_FOUND_TAX_RATE_ACCOUNT);
		}

		return taxAccNumber;
	}

	/**
	 * A database error becomes FIND_ACCOUNTING_SETTINGS_ERROR. A null result is passed back, and
	 * the caller has queued a NotNullChecker for that case.
	 */
	private AccountingSettings getAccountingSettings() throws BizException {

		AccountingSettings accountSetting;
		try {
			accountSetting = new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
		return accountSetting;
	}

	/**
	 * A database error while reading the single-account flag is reported as
	 * NOT_FOUND_TAX_RATE_ACCOUNT.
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

	private BigDecimal getStdCost(String partNumber, String partType, String partFrom) throws BizException {
		try {
			return CommonUtil.getStdCost(partNumber, partType, partFrom, getAccount().getSystem());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART", BIZReason.GET_PART_STANDARD_COST_ERROR, new Object[] { partNumber,
					partType, partFrom });
		}
	}

	/**
	 * A database error while reading the RMA's sales code becomes FIND_DB_ERROR.
	 */
	private String getSalesCodeIdByRmaPk(String rmaNumber) throws BizException {
		try {
			return new RmaDao(getAccount()).getSalesCodeIdByRmaNumber(rmaNumber);
		} catch (DBAccessException ex) {
			throw new BizException("SALES_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}
	
}
