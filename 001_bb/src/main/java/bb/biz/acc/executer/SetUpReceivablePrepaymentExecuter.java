/*
 * Builds an accounts-receivable payment run from selected receivable prepayment items and saves
 * it. The constructor registers input checkers and loads company and accounting settings. It joins
 * the include and exclude id arrays into comma-separated strings and adds one run item per
 * prepayment item key. Each item combines fields of the prepayment item with fields of its
 * prepayment header, both read through the DAO. execute writes the prepared run in one DAO call
 * and returns its payment run number, so it uses the paymentRunPo field the constructor filled.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountARPaymentRunDao;
import bb.access.dao.AccountARPrepayDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.ARPaymentRun;
import bb.access.po.ARPaymentRunItem;
import bb.access.po.AccountingSettings;
import bb.access.po.ArPrepay;
import bb.access.po.ArPrepayItem;
import bb.biz.Executer;
import bb.biz.acc.checker.NewAccountARPaymentRunNumberFilter;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.ARPaymentRunItemPK;
import bb.common.ArPrepayItemPK;
import bb.common.ArPrepaymentRunItemAgent;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Arrays;
import java.util.Date;

public class SetUpReceivablePrepaymentExecuter extends Executer {

	/**
	 * The payment run built by the constructor and saved by execute; it gets one item per selected
	 * prepayment item key.
	 */
	private ARPaymentRun paymentRunPo;
	/**
	 * Company settings loaded once; their language is the fallback when the prepayment header
	 * gives no non-blank customer language.
	 */
	private CompanyVO co;
	public SetUpReceivablePrepaymentExecuter(ArPrepaymentRunItemAgent agent,
			BB2Account account) throws BizException {
		super(account);
		// Registers checkers for the agent, the item key array and the to-date; the collection
		// checker requires the key array to be non-empty.
		append(new NotNullChecker("USER_INPUT",
				agent))
		        .append(new NotNullChecker("USER_INPUT",
				agent.getArpiNumber()))
		        .append(new NotNullChecker("USER_INPUT",
				agent.getToDate()))
				.append(	
						new NotEmptyCollectionChecker(
								"ARP_NUMBERS", Arrays.asList(agent.getArpiNumber())));
		this.co = this.getCompanySettingsVO();
		String include = "";
		String exclude = "";
		// Joins ids with commas and no spaces, e.g. {"c1","c2"} gives "c1,c2", keeping the case; a
		// null or empty array leaves the empty string.
		if (agent.getIncludeVendorId() != null && agent.getIncludeVendorId().length > 0 ) {
			StringBuffer temp = new StringBuffer();
			for ( int i = 0 ; i < agent.getIncludeVendorId().length ; i++ ) {
				if ( i == 0 ) {
					temp.append(agent.getIncludeVendorId()[i]);
				}else {
					temp.append("," + agent.getIncludeVendorId()[i]);
				}
			}
			include = new String(temp);			
		}
		
		if ( agent.getExcludeVendorId() != null && agent.getExcludeVendorId().length > 0 ) {
			StringBuffer temp = new StringBuffer();
			for ( int i = 0 ; i < agent.getExcludeVendorId().length ; i++ ) {
				if ( i == 0 ) {
					temp.append(agent.getExcludeVendorId()[i]);
				}else {
					temp.append("," + agent.getExcludeVendorId()[i]);
				}
			}
			exclude = new String(temp);			
		}
		// Accounting settings provide gaChecking for the run; a database failure aborts
		// construction with ACCOUNT_SETTINGS_NOT_EXIST.
		AccountingSettings acc = null;
		try {
			acc = new CompanySettingsDao(this.getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_SETTING",BIZReason.ACCOUNT_SETTINGS_NOT_EXIST);
		}
		paymentRunPo = new ARPaymentRun();
		paymentRunPo.setInclude(include);
		paymentRunPo.setExclude(exclude);
		paymentRunPo.setDate1(agent.getFromDate());
		paymentRunPo.setDate2(agent.getToDate());
		paymentRunPo.setGaChecking(acc.getGaChecking());
		paymentRunPo.setMadeBy(getLegalName());
		// The number filter receives the run, the setter name setPaymentRunNumber and the run's
		// current number, and is registered through append.
		this.append(new NewAccountARPaymentRunNumberFilter(paymentRunPo,"CHECK_RUN_NUMBER","setPaymentRunNumber",
				paymentRunPo.getPaymentRunNumber()));		
		for ( int i = 0 ; i < agent.getArpiNumber().length ; i++ ) {
			ArPrepayItemPK arpiPk = agent.getArpiNumber()[i];
			// The item is read first and then its header, which is found through the prepayment
			// number held in the input key.
			ArPrepayItem arpiPo = getARPrepayItemPo(arpiPk);
			ArPrepay arp = getARPrepayPo(arpiPk.getArPrepayNumber());
			ARPaymentRunItem paymentRunItemPo = new ARPaymentRunItem();
			ARPaymentRunItemPK itemPk = new ARPaymentRunItemPK();
			// The key is built from the loaded item's own key, joined with a dot, e.g. prepayment
			// R200 item 1 gives "R200.1", and paired with the run's number as it stands in this
			// loop.
			itemPk.setArNumber(arpiPo.getPk().getArPrepayNumber() + "." + arpiPo.getPk().getArPrepayItemNumber());
			itemPk.setPaymentRunNumber(paymentRunPo.getPaymentRunNumber());
			paymentRunItemPo.setPk(itemPk);
			paymentRunItemPo.setVersion(0);
			// Items start as NOT APPROVED with version 0 and a change date of now; the last-change
			// user is resolved by a filter given the setter name.
			paymentRunItemPo.setStatus("NOT APPROVED");
			this.append(new UserNameToTrueNameFilter(paymentRunItemPo,"USER_TRUE_NAME","setLastChangeUser", this.getUserName()));
			paymentRunItemPo.setLastChangeDate(new Date());
			paymentRunItemPo.setSoNumber(arp.getSalesOrderNumber());
			paymentRunItemPo.setCustomerId(arp.getCustomerId());
			paymentRunItemPo.setCurrency(arp.getCurrency());
			// The header's customer address language is used when the address exists and its
			// language is not blank; otherwise the company language is used.
			if ( arp.getCustomerAddressInfo() != null && !arp.getCustomerAddressInfo().getLanguage().equalsIgnoreCase("")){
				paymentRunItemPo.setLanguage(arp.getCustomerAddressInfo().getLanguage());
			}else {
				paymentRunItemPo.setLanguage(co.getLanguage());
			}
		    // paid and due both take the outstanding prepayment amount; arTotal takes the full
		    // prepayment, paidToDate the Gl amount, and the PO number comes from the header.
		    paymentRunItemPo.setPaid(arpiPo.getArpiPrepayDue());
		    // Item comments over 50 characters are not copied, leaving the memo unset.
		    if ( arpiPo.getComments() != null && arpiPo.getComments().length() <= 50 ) {
		    	paymentRunItemPo.setMemo(arpiPo.getComments());
		    }
		    paymentRunItemPo.setPayDate(arpiPo.getDateRequired());
		    paymentRunItemPo.setDue(arpiPo.getArpiPrepayDue());
		    paymentRunItemPo.setArTotal(arpiPo.getArpiPrepay());
		    paymentRunItemPo.setArStatus(arpiPo.getStatus());
		    paymentRunItemPo.setPaidToDate(arpiPo.getArpiPrepayGl());
		    paymentRunItemPo.setPoNumber(arp.getCustomerPO());
		    paymentRunPo.getPaymentRunItems().add(paymentRunItemPo);
		}
	}
	
	@Override
	public Object execute() throws BizException {
		// Saves the run with all items in one DAO call and returns its number; a database error is
		// wrapped with SAVE_TO_DB_ERROR and keeps its cause.
		try {
			new AccountARPaymentRunDao(this.getAccount())
			.addARPaymentRun(paymentRunPo);
			return paymentRunPo.getPaymentRunNumber();
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_PAYMENT_RUN",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	private CompanyVO getCompanySettingsVO() throws BizException {
		try {
			return new CompanySettingsDao(this.getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException("COMPANY_SETTING",
					BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}
	
	/**
	 * Reads one prepayment item by composite key; a database failure is reported as
	 * FIND_ARP_ERROR.
	 */
	private ArPrepayItem getARPrepayItemPo(ArPrepayItemPK pk) throws BizException {
		try {
			return new AccountARPrepayDao(this.getAccount()).getArPrepayItemPoByPK(pk);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE_PREPAY",
					BIZReason.FIND_ARP_ERROR);
		}
	}
	
	/**
	 * Reads the prepayment header by number; this also reports FIND_ARP_ERROR, so the reason alone
	 * does not tell a header failure from an item failure.
	 */
	private ArPrepay getARPrepayPo(String arpNumber) throws BizException {
		try {
			return new AccountARPrepayDao(this.getAccount()).getArPrepayPoByPK(arpNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_RECEIVABLE_PREPAY",
					BIZReason.FIND_ARP_ERROR);
		}
	}
}
