/*
 * Commits an accounts-receivable payment run. The constructor loads the run, rejects runs that are
 * already committed, reads the company settings and builds one receipt record per customer and
 * payment number from an SQL grouping. execute() posts each receipt either as prepay payments
 * (doArpAction) or as ordinary receipts (doArAction), finding each receipt's run items through an
 * upper-cased "paymentNumber.customerId" key. When the run has a wire fee, execute also books a
 * payable to the company's own id and pays it from the run's checking account. It then marks the
 * run committed if every item is committed and saves the run, so it relies on the fields the
 * constructor filled.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARPaymentDao;
import bb.access.dao.AccountARPaymentRunDao;
import bb.access.dao.AppStoreDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.ARPaymentRun;
import bb.access.po.ARPaymentRunItem;
import bb.access.po.AccountReceivablePayment;
import bb.access.po.AccountingSettings;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.ARPaymentRunExistChecker;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.AddPayableWithoutReceiverAgent;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PaymentAgent;
import bb.common.PrepayPaymentAgent;
import bb.common2.BB2Account;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReceivePaymentByPaymentRunExecuter extends Executer {

	/**
	 * Loaded in the constructor; execute changes its items' statuses and transaction numbers, then
	 * saves it through updateARPaymentRunPo.
	 */
	private ARPaymentRun paymentRun;
	/**
	 * One receipt per row of the grouped query in getPaymentInfoFromPaymentRunItem; execute throws
	 * before posting anything when this is empty.
	 */
	private Set<AccountReceivablePayment> arPaymentSet = new HashSet<AccountReceivablePayment>();
	/**
	 * Working values for doArpAction, overwritten for each prepay item, so after execute they hold
	 * the last item's values.
	 */
	private String arp = "";
	private String arpNumber = "";
	private String itemNumber = "";
	/**
	 * Company settings: getId() serves as vendor and address id for the wire fee payable, and
	 * isOneGLForBatchPayment() picks the posting mode in doArAction.
	 */
	private CompanyVO co = null;
	/**
	 * True sends execute down the prepay path, false down the ordinary receipt path.
	 */
	private boolean isArp = false;

	/**
	 * Everything execute needs is gathered here; a run whose status is COMMITTED, in any letter
	 * case, is refused with PAYMENT_RUN_ALREADY_COMMITTED.
	 */
	public ReceivePaymentByPaymentRunExecuter(String paymentRunNumber, boolean isArp, BB2Account account) throws BizException {
		this.setAccount(account);
		FacadeServlet.setTimeOut(FacadeServlet.maxTimeOut);
		this.isArp = isArp;

		this.append(new NotEmptyStringChecker("USER_INPUT", paymentRunNumber)).append(new ARPaymentRunExistChecker("USER_INPUT", paymentRunNumber, true));
		paymentRun = this.getARPaymentRun(paymentRunNumber);

		if (paymentRun.getStatus().equalsIgnoreCase("COMMITTED")) {
			throw new BizException("ACCOUNT_PAYMENT_RUN", BIZReason.PAYMENT_RUN_ALREADY_COMMITTED, paymentRunNumber);
		}
		this.append(new NotEmptyCollectionChecker("PAYMENT_RUN_ITEMS", paymentRun.getPaymentRunItems()));
		co = this.getCompanySettings();

		// Fills arPaymentSet from database rows for this run number, not from the run's in-memory
		// item list.
		this.getPaymentInfoFromPaymentRunItem(this.arPaymentSet, paymentRun, paymentRunNumber);
	}

	@Override
	public Object execute() throws BizException {
		try {

			// Checked before any posting, so an empty receipt set leaves the run untouched.
			if (arPaymentSet == null || arPaymentSet.size() <= 0) {
				throw new BizException("ACCOUNT_PAYMENT_RUN", BIZReason.EMPTY_ITEM_COLLECTION);
			}
			// Holds payment numbers, each preceded by a comma, e.g. ",P1,P2" for two receipts; it
			// becomes the wire fee invoice number and check number.
			String paymentNumberString = "";
			if (isArp) {
				paymentNumberString = doArpAction();
			} else {
				paymentNumberString = doArAction();
			}

			// create an ap for wire xfer fee and make payment
			if (paymentRun != null && paymentRun.getWireFeeAccount() != null && !paymentRun.getWireFeeAccount().trim().equalsIgnoreCase("")
					&& paymentRun.getTotalWireFee().compareTo(BigDecimal.ZERO) != 0) {
				AddPayableWithoutReceiverAgent apAgent = new AddPayableWithoutReceiverAgent();

				AccountingSettings po = this.getAccountingSettings();

				apAgent.setBatchNumber(po.getApBatch());

				apAgent.setCompanyUnitId(paymentRun.getCompanyUnitOfWireFeeAcc());
				apAgent.setDebitAccount(paymentRun.getWireFeeAccount());
				apAgent.setCustomCreditAccount(paymentRun.getWireFeeAccountCredit());
				apAgent.setCustomCreditCompanyUnitId(paymentRun.getCompanyUnitOfWireFeeAccCredit());
				apAgent.setDescription("AR WIRE TRANSFER BANK FEE , WIRE XFER#: " + paymentNumberString + ", AR PAYMENTRUN#: "
						+ paymentRun.getPaymentRunNumber());
				apAgent.setInvoiceDate(paymentRun.getTransactionDate());
				apAgent.setTransactionDate(paymentRun.getTransactionDate());

				apAgent.setTaxRate(BigDecimal.ZERO);
				apAgent.setVendorAmount(paymentRun.getTotalWireFee());
				// The fee payable's vendor is the company itself, so the payment below settles an
				// internal payable.
				apAgent.setVendorId(co.getId());
				apAgent.setVendorInvoice(paymentNumberString);

				AddPayableWithoutReceiverExecuter executer = new AddPayableWithoutReceiverExecuter(apAgent, this.getAccount());

				String apNumber = (String) executer.execute();

				// Set even when apNumber is null; it is saved with the run at the end.
				paymentRun.setWireFeeApNumber(apNumber);

				// The fee is paid only when a non-blank payable number came back.
				if (apNumber != null && !apNumber.trim().equalsIgnoreCase("")) {
					// make payment for wire xfer fee ap
					PaymentAgent agent = new PaymentAgent();
					agent.setCompanyUnitId(paymentRun.getCompanyUnitOfGaChecking());
					agent.setAccountNumber(paymentRun.getGaChecking());
					agent.setAddressId(co.getId());
					agent.setArApNumber(apNumber);
					agent.setCheckNumber(paymentNumberString);
					agent.setComments("AR WIRE TRANSFER BANK FEE , WIRE XFER#: " + paymentNumberString + ", AR PAYMENTRUN#: "
							+ paymentRun.getPaymentRunNumber());
					agent.setDatePaid(new Date(paymentRun.getTransactionDate().getTime()));
					agent.setTotalPaid(paymentRun.getTotalWireFee());
					agent.setBatchRunNumber("");

					// The run's wire fee credit account is handed to MakePaymentExecuter; the
					// returned string is not used further.
					MakePaymentExecuter exe = new MakePaymentExecuter(agent, null, null, null, paymentRun.getWireFeeAccountCredit(), null, this.getAccount());
					String trInvoiceString = (String) exe.execute();

				}

			}

			// All items are scanned; one item not marked COMMITTED leaves the run status as it
			// was, yet the run is still saved.
			boolean allItemCommitted = true;
			Iterator paymentRunIter = paymentRun.getPaymentRunItems().iterator();
			while (paymentRunIter.hasNext()) {
				ARPaymentRunItem arPmItem = (ARPaymentRunItem) paymentRunIter.next();
				if (!arPmItem.getStatus().equalsIgnoreCase("COMMITTED")) {
					allItemCommitted = false;
				}
			}
			if (allItemCommitted) {
				paymentRun.setStatus("COMMITTED");
			}

			this.updateARPaymentRunPo(paymentRun);

			return paymentRun.getPaymentRunNumber();
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_PAYMENT_RUN", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	/**
	 * @return the payment numbers of the processed payments, each prefixed with a comma
	 * @throws BizException
	 * @throws DBAccessException
	 */
	private String doArAction() throws BizException, DBAccessException {
		String paymentNumberString = "";

		// Items grouped per receipt; a null or empty map returns "", so the wire fee texts then
		// carry no payment numbers.
		Map<String, HashSet<ARPaymentRunItem>> itemMap = this.getARPaymentRunItemsByPayNumberAndCusId();

		if (itemMap == null || itemMap.size() < 1) {
			return "";
		}

		// Single-GL mode: within one receipt, items are split by "customerId.currency" and each
		// split is posted by one ReceiveMultiplePaymentExecuter call that returns one GL number; a
		// receipt with USD and EUR items makes two calls.
		if (co.isOneGLForBatchPayment()) {
			for (AccountReceivablePayment item : arPaymentSet) {
				paymentNumberString += "," + item.getPaymentNumber();

				HashMap<String, List<PaymentAgent>> agentMap = new HashMap<String, List<PaymentAgent>>();

				String key = item.getPaymentNumber() + "." + item.getCustomerId();
				key = key.toUpperCase();
				HashSet<ARPaymentRunItem> itemSet = itemMap.get(key);
				for (ARPaymentRunItem paymentRunItem : itemSet) {
					String cid_currency = paymentRunItem.getCustomerId() + "." + paymentRunItem.getCurrency();

					PaymentAgent agent = ServerAccountingUtil.createPaymentAgent(paymentRun, paymentRunItem);

					List<PaymentAgent> agents = agentMap.get(cid_currency);
					if (agents == null) {
						agents = new ArrayList<PaymentAgent>();
						agentMap.put(cid_currency, agents);
					}
					agents.add(agent);
				}
				Set<String> agentKeys = agentMap.keySet();
				for (String agent_key : agentKeys) {
					List<PaymentAgent> agent_list = agentMap.get(agent_key);
					ReceiveMultiplePaymentExecuter executer = new ReceiveMultiplePaymentExecuter(agent_list, this.getAccount());
					String glNo = (String) executer.execute();

					// Items are matched to the posted group by a case-insensitive key compare and
					// marked committed and closed only after their group posts.
					for (ARPaymentRunItem paymentRunItem : itemSet) {
						String cus_cur_id = paymentRunItem.getCustomerId() + "." + paymentRunItem.getCurrency();
						if (agent_key.equalsIgnoreCase(cus_cur_id)) {
							paymentRunItem.setTransactionNo(glNo);
							paymentRunItem.setStatus("COMMITTED");
							paymentRunItem.setArStatus("CLOSED");
							// Overwritten for each group, so a receipt spanning several currencies
							// keeps the last group's GL number in tn1.
							item.setTn1(glNo);
						}
					}
				}
				// The receipt is stored only after all its groups have posted.
				new AccountARPaymentDao(this.getAccount()).addAccountReceivablePayment(item);
			}

		} else {
			// Batch mode: one BatchReceivePaymentExecuter call per receipt for all its items.
			for (AccountReceivablePayment item : arPaymentSet) {
				paymentNumberString += "," + item.getPaymentNumber();

				String key = item.getPaymentNumber() + "." + item.getCustomerId();
				key = key.toUpperCase();

				HashSet<ARPaymentRunItem> itemSet = itemMap.get(key);

				Set<PaymentAgent> agents = new HashSet<PaymentAgent>();
				for (ARPaymentRunItem paymentRunItem : itemSet) {
					PaymentAgent agent = ServerAccountingUtil.createPaymentAgent(paymentRun, paymentRunItem);
					agents.add(agent);
					// Items are marked committed and closed before the batch call, unlike the
					// single-GL branch.
					paymentRunItem.setStatus("COMMITTED");
					paymentRunItem.setArStatus("CLOSED");
				}

				BatchReceivePaymentExecuter batchReceivePaymentExecutor = new BatchReceivePaymentExecuter(paymentRun.getPaymentRunNumber(), agents, this.getAccount());

				Map<String, String> glMap = (Map<String, String>) batchReceivePaymentExecutor.execute();

				if (glMap != null && glMap.size() > 0) {
					for (ARPaymentRunItem paymentRunItem : itemSet) {
						// The returned map is keyed by AR number; an item with no non-empty entry
						// keeps its previous transaction number.
						String glNumber = glMap.get(paymentRunItem.getPk().getArNumber());
						if (BB2Util.isNotEmptyString(glNumber)) {
							paymentRunItem.setTransactionNo(glNumber);
						}
					}
				}

				// In this mode no GL number is kept on the receipt record.
				item.setTn1("");
				item.setTn2("");

				new AccountARPaymentDao(this.getAccount()).addAccountReceivablePayment(item);
			}
		}
		return paymentNumberString;
	}

	/**
	 * @return the payment numbers of the processed payments, each prefixed with a comma
	 * @throws BizException
	 * @throws DBAccessException
	 */
	private String doArpAction() throws BizException, DBAccessException {
		String paymentNumberString = "";

		Map<String, HashSet<ARPaymentRunItem>> itemMap = this
				.getARPaymentRunItemsByPayNumberAndCusId();

		// Each run item becomes one prepay payment; there is no grouping by currency here.
		for (AccountReceivablePayment item : arPaymentSet) {
			paymentNumberString += "," + item.getPaymentNumber();

			String key = item.getPaymentNumber() + "."
					+ item.getCustomerId();
			key = key.toUpperCase();

			HashSet<ARPaymentRunItem> itemSet = itemMap.get(key);
			for (ARPaymentRunItem paymentRunItem : itemSet) {
				PrepayPaymentAgent prepayAgent = new PrepayPaymentAgent();

				prepayAgent.setAccountNumber(paymentRun.getGaChecking());
				prepayAgent.setAddressId(paymentRunItem.getCustomerId());
				prepayAgent.setBatchRunNumber(paymentRun.getPaymentRunNumber());
				prepayAgent.setCheckNumber(paymentRunItem.getPaymentNumber());
				prepayAgent.setComments(paymentRunItem.getMemo());
				prepayAgent.setCompanyUnitId(paymentRun
						.getCompanyUnitOfGaChecking());
				prepayAgent.setDatePaid(new Date(paymentRun
						.getTransactionDate().getTime()));

				// The AR number must have the form "prepayNumber.itemNumber", split at the first
				// dot: "PP100.2" gives "PP100" and item "2". Without a dot, indexOf returns -1 and
				// substring throws.
				arp = paymentRunItem.getPk().getArNumber().trim();

				arpNumber = arp.substring(0, arp.indexOf("."));
				itemNumber = arp.substring(arp.indexOf(".") + 1, arp.length());

				prepayAgent.setPrapayItemNumber(itemNumber);
				prepayAgent.setPrepayNumber(arpNumber);
				prepayAgent.setTotalPaid(paymentRunItem.getPaid());

				MakePayableForSOPrepayExecuter arExecutor = new MakePayableForSOPrepayExecuter(
						prepayAgent, this.getAccount());

				arExecutor.execute();

				// Marked closed and committed only after MakePayableForSOPrepayExecuter returns,
				// so an item whose posting throws keeps its old status.
				paymentRunItem.setArStatus("CLOSED");
				paymentRunItem.setStatus("COMMITTED");
			}

			new AccountARPaymentDao(this.getAccount())
					.addAccountReceivablePayment(item);
		}
		return paymentNumberString;
	}

	/**
	 * Upper-casing makes the key match the one built from receipts in both posting methods; null
	 * items are skipped, and a null payment number or customer id becomes "NULL" in the key.
	 * Returns null when the run has no items.
	 */
	private Map<String, HashSet<ARPaymentRunItem>> getARPaymentRunItemsByPayNumberAndCusId() {
		if (paymentRun == null || paymentRun.getPaymentRunItems() == null
				|| paymentRun.getPaymentRunItems().size() < 1) {
			return null;
		}
		Map<String, HashSet<ARPaymentRunItem>> itemMap = new HashMap<String, HashSet<ARPaymentRunItem>>();

		Iterator iter = paymentRun.getPaymentRunItems().iterator();
		while (iter.hasNext()) {
			ARPaymentRunItem paymentRunItem = (ARPaymentRunItem) iter.next();
			if (paymentRunItem == null) {
				continue;
			}
			String key = paymentRunItem.getPaymentNumber() + "."
					+ paymentRunItem.getCustomerId();
			key = key.toUpperCase();
			// Creates each key's set on first sight, so items sharing payment number and customer
			// collect in one set.
			HashSet<ARPaymentRunItem> tempSet = itemMap.get(key);
			if (tempSet == null) {
				tempSet = new HashSet<ARPaymentRunItem>();
				itemMap.put(key, tempSet);
			}
			tempSet.add(paymentRunItem);
		}
		return itemMap;
	}

	/**
	 * A database failure becomes FIND_ACCOUNTING_SETTINGS_ERROR; only the AP batch number is read
	 * from the result.
	 */
	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return new CompanySettingsDao(this.getAccount())
					.getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING",
					BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}

	private CompanyVO getCompanySettings() throws BizException {
		try {
			return new CompanySettingsDao(this.getAccount())
					.getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException("COMPANY_SETTING",
					BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}

	/**
	 * Called in the constructor after the existence checker is appended; database errors are
	 * reported with the FIND_AP_CHECK_RUN_ERROR reason.
	 */
	private ARPaymentRun getARPaymentRun(String paymentRunNumber)
			throws BizException {
		try {
			return new AccountARPaymentRunDao(this.getAccount())
					.getARPaymentRunPoByPk(paymentRunNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYMENT_RUN",
					BIZReason.FIND_AP_CHECK_RUN_ERROR);
		}
	}

	/**
	 * Saves the whole run, including item status changes made during execute.
	 */
	private void updateARPaymentRunPo(ARPaymentRun po) throws BizException {
		try {
			new AccountARPaymentRunDao(this.getAccount())
					.updateARPaymentRunPo(po);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYMENT_RUN",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	/**
	 * Adds to returnSet rather than returning a new set; no rows leaves it unchanged.
	 */
	private void getPaymentInfoFromPaymentRunItem(
			Set<AccountReceivablePayment> returnSet, ARPaymentRun paymentRun,
			String paymentRunNumber) throws BizException {
		try {
			// Counts and sums run items per customer and payment number, joined to the address
			// book for name and address.
			String sql = " select cr.payment_run_number as paymentRunNumber, ";
			sql += "              count(ar) as nnAr, ";
			sql += "              sum(cr.paid) as paid, ";
			sql += "              cr.currency as currency, ";
			sql += "              cr.language as language, ";
			sql += "              cr.payment_no as paymentNumber,";
			sql += "              ab.id as cusid,";

			sql += "              ab.addr1 as address,";
			sql += "              ab.addr2 as address2,";
			sql += "              ab.city as city,";
			sql += "              ab.state as state,";
			sql += "              ab.zip as zip,";
			sql += "              ab.country as country,";
			sql += "              ab.name as name ";

			sql += "       from ar_payment_run cr,ab ";
			sql += "       where cr.payment_run_number = :PAYMENT ";
			sql += "             and ab.id = cr.id ";
			// The grouping is by customer, run and payment number, so a customer whose items carry
			// several payment numbers yields one receipt row per payment number.
			sql += "       group by cr.id, cr.payment_run_number, cr.payment_no ";

			HashMap map = new HashMap();
			// The run number is bound as the named parameter :PAYMENT.
			map.put("PAYMENT", paymentRunNumber);

			Collection<Map> poList = new AppStoreDao(this.getAccount())
					.findAppDataBySql(sql, map, Integer.MIN_VALUE,
							Integer.MAX_VALUE);
			if (poList == null || poList.size() < 1) {
				return;
			}
			for (Map objs : poList) {
				if (objs == null || objs.size() < 1) {
					continue;
				}
				String paymentRunNo = (String) objs.get("paymentRunNumber");
				// Null counts and sums from the query become zero instead of failing in the Long
				// or BigDecimal parse.
				Long nnar = new Long(objs.get("nnAr") == null ? "0" : objs
						.get("nnAr").toString());
				BigDecimal paid = new BigDecimal(objs.get("paid") == null ? "0"
						: objs.get("paid").toString());

				String currency = (String) objs.get("currency");
				String language = (String) objs.get("language");
				String paymentNumber = (String) objs.get("paymentNumber");
				String customerId = (String) objs.get("cusid");
				String address = (String) objs.get("address");
				String address2 = (String) objs.get("address2");
				String city = (String) objs.get("city");
				String state = (String) objs.get("state");
				String zip = (String) objs.get("zip");
				String country = (String) objs.get("country");
				String name = (String) objs.get("name");

				AccountReceivablePayment resultItem = new AccountReceivablePayment();
				resultItem.setCustomerId(customerId);
				resultItem.setPaymentNumber(paymentNumber);
				resultItem.setPaymentRunNumber(paymentRunNo);
				// byteValue keeps only the low eight bits, so a count above 127 wraps: 130 items
				// are stored as -126.
				resultItem.setNnAr(nnar.byteValue());
				resultItem.setPaid(paid);
				resultItem.setCurrency(currency);
				resultItem.setLanguage(language);

				resultItem.setAddr1(address);
				resultItem.setAddr2(address2);
				resultItem.setCity(city);
				resultItem.setName(name);
				resultItem.setCountry(country);
				resultItem.setState(state);
				resultItem.setZip(zip);
				// Each receipt takes the run's checking account and its company unit, not values
				// from the query.
				resultItem.setGaChecking(paymentRun.getGaChecking());
				resultItem.setCompanyUnitOfGaChecking(paymentRun
						.getCompanyUnitOfGaChecking());
				// Transaction numbers start empty; doArAction fills tn1 only in single-GL mode.
				resultItem.setTn1("");
				resultItem.setTn2("");
				returnSet.add(resultItem);
			}
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYMENT_RUN",
					BIZReason.FIND_PAYMENT_RUN_ERROR);
		}

	}
}
