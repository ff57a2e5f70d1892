/*
 * Generates the next credit-memo number as prefix, two-digit year and zero-padded counter.
 * getValue first resolves the prefix and minimum width from company settings, then widens the
 * width to match credit-memo numbers already stored for this prefix and year. Then, holding the
 * lock of the static per-system cache, it takes the last number from the cache or from
 * AccountARDao, increments it and caches the result. Each of the three private helpers wraps
 * DBAccessException in a BizException.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountARDao;
import bb.access.dao.CompanySettingsDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class NewCreditMemoNumberFilter extends BaseFilter {
	private static Logger logger = Logger.getLogger(NewCreditMemoNumberFilter.class);
	
	/**
	 * The last number issued for each system is kept in a static map. When it is present, not
	 * blank and starts with the current prefix and year, it is used instead of querying the DB.
	 */
	private static HashMap<String, String> lastCMNumber = new HashMap<String, String>();
	private int minCMNumberDigits = 6;
	private String cmPrefix = "";
	private CompanyVO company = null;
	private String year = "";
	private int cmNumberLength = 0;

	public NewCreditMemoNumberFilter(Object cmVo, String name, String mathod,
			String cmNumber) throws BizException {
		super(cmVo, name, mathod, cmNumber);
	}

	public Object getValue() throws BizException {
		company =  getCompanySettings();
		// Settings are used only when the prefix is non-blank and more than 2 digits are
		// configured; otherwise the number uses "CM" with 6 digits.
		if (company == null || company.getCmPrefix() == null || company.getCmPrefix().trim().equalsIgnoreCase("") || company.getCmDigits() <= 2) {
			cmPrefix = "CM";
			minCMNumberDigits = 6;
		}else{
			cmPrefix = company.getCmPrefix();
			minCMNumberDigits = company.getCmDigits();
		}
		Calendar rightNow = Calendar.getInstance();
		int dydeYear = rightNow.get(Calendar.YEAR);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
        year = dateFormat.format(rightNow.getTime());
        cmNumberLength = getCurrentCMNumberLength(cmPrefix + year);
        System.out.println("### Max Length:" + cmNumberLength);
        // The width counts year plus counter. Example: prefix "CM", configured 6, and stored
        // numbers 10 long give 10 - 2 = 8, so new numbers stay 10 long instead of shrinking.
        if(cmNumberLength - cmPrefix.length() >= minCMNumberDigits){
        	minCMNumberDigits = cmNumberLength - cmPrefix.length();
        }
		String newCMNumber = null;
		String maxCMNumber = "";
		// The lookup, increment and put all happen under one lock, so two threads in this JVM
		// cannot read the same maximum and issue one number twice.
		synchronized (lastCMNumber) {
		if (lastCMNumber.containsKey(getSystem())) {
			maxCMNumber = lastCMNumber.get(getSystem());
			if (maxCMNumber == null || maxCMNumber.trim().equalsIgnoreCase("") || !maxCMNumber.trim().startsWith(cmPrefix + year)) {
				maxCMNumber = getMaxNumberFromDB(cmPrefix,year, minCMNumberDigits);
			}
		}else{
			maxCMNumber = getMaxNumberFromDB(cmPrefix,year, minCMNumberDigits);
		}
		System.out.println("###### max cm:" + maxCMNumber);
		String poReceiverNumberSuffix = null;
		if (maxCMNumber != null && !maxCMNumber.trim().equals("")) {
			// Drops prefix and year and adds one: with prefix "CM" and width 6, a tail "0041"
			// becomes 42 and is padded below to "0042".
			poReceiverNumberSuffix = String.valueOf((Integer.valueOf(maxCMNumber.trim().substring(cmPrefix.length()+year.length()))).intValue()+1);
		}else{
			poReceiverNumberSuffix = "1";
		}
		if (poReceiverNumberSuffix.length() < (minCMNumberDigits-year.length())) {
			for (; (minCMNumberDigits-poReceiverNumberSuffix.length()-year.length()) > 0;){
				System.out.println("###### before Return suffix:" + poReceiverNumberSuffix);
				poReceiverNumberSuffix = "0" + poReceiverNumberSuffix ;
			}					
		}
		newCMNumber = cmPrefix + year + poReceiverNumberSuffix;
		// The cache keeps the number before upper-casing, so the case-sensitive startsWith test
		// against the configured prefix still matches on the next call.
		lastCMNumber.put(getSystem(), newCMNumber);
		}
		newCMNumber = newCMNumber.toUpperCase();
		System.out.println("###### before Return:" + newCMNumber);
		return newCMNumber;
	}

	private CompanyVO getCompanySettings() throws BizException {
		 try {
			return new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	 }
	
	private int getCurrentCMNumberLength(String rnLike) throws BizException {
		try {
			return new AccountARDao(getAccount()).getCurrentARNumberLength(rnLike);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "CREDIT_MEMO", BIZReason.FIND_CREDIT_MEMO_ERROR);
		}
	}

	private String getMaxNumberFromDB(String cmPrefix, String year, int digits) throws BizException {
		 try{
			 return new AccountARDao(getAccount()).getMaxARNumber(cmPrefix, year, digits);
		 }catch (DBAccessException ex) {
			 throw new BizException(ex, "CREDIT_MEMO", BIZReason.FIND_CREDIT_MEMO_ERROR);
		 }
	 }
	 
}
