/*
 * Builds an accounts-payable check run from a set of selected prepayment items and saves it. The
 * constructor does all the preparation: it registers input checkers, loads company settings, turns
 * the include and exclude vendor id arrays into comma-joined upper-case strings, and adds one
 * check run item per prepayment item key. Each item is filled from the prepayment header and item
 * read through the DAO. execute then writes the prepared run in one DAO call and returns its check
 * run number, so it depends on the run the constructor left in checkRunPo.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPCheckRunDao;
import bb.access.dao.AccountAPPrepayDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountPayableCheckRun;
import bb.access.po.AccountPayableCheckRunItem;
import bb.access.po.ApPrepay;
import bb.access.po.ApPrepayItem;
import bb.biz.Executer;
import bb.biz.acc.checker.NewAccountAPCheckRunNumberFilter;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.ApPrepayItemPK;
import bb.common.ApPrepaymentCheckRunItemAgent;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PayableCheckRunItemPK;
import bb.common2.BB2Account;

import java.util.Arrays;
import java.util.Date;

public class SetUpPrepaymentExecuter extends Executer {

	/**
	 * The run built by the constructor and persisted by execute; its item list gets one entry per
	 * selected prepayment item key.
	 */
	private AccountPayableCheckRun checkRunPo;
	/**
	 * Company settings read once in the constructor; their language is the fallback when a
	 * prepayment has no usable vendor language.
	 */
	private CompanyVO co;
	public SetUpPrepaymentExecuter(ApPrepaymentCheckRunItemAgent agent,
			BB2Account account) throws BizException {
		super(account);
		// The checkers are registered with append rather than called here; they cover the agent,
		// its key array, the to-date, and the key array being non-empty.
		append(new NotNullChecker("USER_INPUT",
				agent))
		        .append(new NotNullChecker("USER_INPUT",
				agent.getAppiPk()))
		        .append(new NotNullChecker("USER_INPUT",
				agent.getToDate()))
				.append(	
						new NotEmptyCollectionChecker(
								"APP_NUMBERS", Arrays.asList(agent.getAppiPk())));
		this.co = this.getCompanySettingsVO();
		String include = "";
		String exclude = "";	
		// Joins vendor ids with commas and no spaces, e.g. {"a1","b2"} becomes "a1,b2" and is
		// upper-cased below to "A1,B2"; a null or empty array leaves the empty string.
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
		if ( agent.getExcludeVendorId() != null && agent.getExcludeVendorId().length > 0 )	{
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
		checkRunPo = new AccountPayableCheckRun();
		checkRunPo.setInclude(include.toUpperCase());
		checkRunPo.setExclude(exclude.toUpperCase());
		checkRunPo.setDate1(agent.getFromDate());
		checkRunPo.setDate2(agent.getToDate());
		checkRunPo.setMadeBy(getLegalName());
		// The filter is handed the run, the setter name setCheckRunNumber and the number the run
		// holds at this point, and is registered with append like the checkers.
		this.append(new NewAccountAPCheckRunNumberFilter(checkRunPo,"CHECK_RUN_NUMBER","setCheckRunNumber",
				checkRunPo.getCheckRunNumber()));
		for ( int i = 0 ; i < agent.getAppiPk().length ; i++ ) {
			ApPrepayItemPK appiPk = agent.getAppiPk()[i];
			ApPrepay appPo = getAPPrepayPo(appiPk.getApPrepayNumber());
			ApPrepayItem appiPo = getAPPrepayItemPo(appiPk);
			AccountPayableCheckRunItem checkRunItemPo = new AccountPayableCheckRunItem();
			PayableCheckRunItemPK itemPk = new PayableCheckRunItemPK();
			// The item key joins prepayment number and item number with a dot, e.g. prepayment
			// P100 item 2 gives "P100.2"; the run number is copied from the run as it stands when
			// this loop runs.
			itemPk.setApNumber(appiPk.getApPrepayNumber() + "." + appiPk.getApPrepayItemNumber());
			itemPk.setCheckRunNumber(checkRunPo.getCheckRunNumber());
			checkRunItemPo.setPk(itemPk);
			// New items start as NOT APPROVED with version 0 and a change date of now; the
			// last-change user goes through a filter given the setter name, not a direct setter
			// call.
			checkRunItemPo.setStatus("NOT APPROVED");
			this.append(new UserNameToTrueNameFilter(checkRunItemPo,"USER_TRUE_NAME","setLastChangeUser", this.getUserName()));
			checkRunItemPo.setLastChangeDate(new Date());
			checkRunItemPo.setPoNumber(appPo.getPurchaseOrderNumber());
			checkRunItemPo.setVendorId(appPo.getVendorId());
			checkRunItemPo.setCurrency(appPo.getCurrency());
			// The language comes from the vendor address when it exists and its language is not
			// blank; otherwise the company language is used.
			if ( appPo.getVendorAddressInfo() != null && !appPo.getVendorAddressInfo().getLanguage().equalsIgnoreCase("")){
				checkRunItemPo.setLanguage(appPo.getVendorAddressInfo().getLanguage());
			}else {
				checkRunItemPo.setLanguage(co.getLanguage());
			}
		    // toBePaid and due both take the outstanding prepayment amount, while apTotal below
		    // takes the full prepayment and paid takes the Gl amount.
		    checkRunItemPo.setToBePaid(appiPo.getAppiPrepayDue());
		    // Comments longer than 50 characters are not copied, so the memo stays unset; comments
		    // of 50 characters or fewer are copied unchanged.
		    if ( appiPo.getComments() != null && appiPo.getComments().length() <= 50 ) {
		    	checkRunItemPo.setMemo(appiPo.getComments());
		    }
		    checkRunItemPo.setPayDate(appiPo.getDateRequired());
		    checkRunItemPo.setDue(appiPo.getAppiPrepayDue());
		    checkRunItemPo.setApStatus(appiPo.getStatus());
		    checkRunItemPo.setApTotal(appiPo.getAppiPrepay());
		    checkRunItemPo.setPaid(appiPo.getAppiPrepayGl());
		    checkRunItemPo.setVersion(0);
		    checkRunPo.getCheckRunItems().add(checkRunItemPo);
		}
	}
	
	@Override
	public Object execute() throws BizException {
		// Saves the whole run with its items in one DAO call; a database failure becomes a
		// BizException with SAVE_TO_DB_ERROR that keeps the cause.
		try {
			new AccountAPCheckRunDao(this.getAccount())
			.addAccountPayableCheckRun(checkRunPo);
			return checkRunPo.getCheckRunNumber();
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_CHECK_RUN",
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
	 * Reads the prepayment header by its number; a database failure is reported as FIND_APP_ERROR.
	 */
	private ApPrepay getAPPrepayPo(String appNumber) throws BizException {
		try {
			return new AccountAPPrepayDao(this.getAccount()).getApPrepayPoByPK(appNumber);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY",
					BIZReason.FIND_APP_ERROR);
		}
	}
	
	/**
	 * Reads a single prepayment item by its composite key; a database failure is reported as
	 * FIND_APP_ITEM_ERROR.
	 */
	private ApPrepayItem getAPPrepayItemPo(ApPrepayItemPK pk) throws BizException {
		try {
			return new AccountAPPrepayDao(this.getAccount()).getApPrepayItemPoByPK(pk);
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_PAYABLE_PREPAY",
					BIZReason.FIND_APP_ITEM_ERROR);
		}
	}
}
