/*
 * Generates the next account-payable number as "PA", the two-digit year and a counter, reading
 * stored numbers through AccountAPDao. The prefix and the 6-digit minimum are fixed in getValue;
 * company settings are still loaded first, so a failure there stops the call with a BizException.
 * Under the lock of a static per-system cache, the last number comes from the cache or the
 * database. It is then incremented, padded and stored back before being returned upper-cased.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountAPDao;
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

public class NewPANumberFilter extends BaseFilter {
	private static Logger logger = Logger.getLogger(NewPANumberFilter.class);
	
	private static HashMap<String, String> lastAPNumber = new HashMap<String, String>();
	private int minAPNumberDigits = 6;
	private String apPrefix = "";
	private CompanyVO company = null;
	private String year = "";
	private int apNumberLength = 0;

	public NewPANumberFilter(Object source, String name, String setMethodName, Object value) {
		super(source, name, setMethodName, value);
		
	}
	
	public Object getValue() throws BizException {
		company =  getCompanySettings();
		Calendar rightNow = Calendar.getInstance();
		apPrefix = "PA";
		minAPNumberDigits = 6;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
        year = dateFormat.format(rightNow.getTime());
        apNumberLength = getCurrentAPNumberLength(apPrefix + year);
        System.out.println("### Max Length:" + apNumberLength);
        // The width counts year plus counter and only grows: stored numbers 10 characters long
        // give 10 - 2 = 8, so the counter is padded to 6 digits instead of 4.
        if(apNumberLength - apPrefix.length() >= minAPNumberDigits){
        	minAPNumberDigits = apNumberLength - apPrefix.length();
        }
		String newAPNumber = null;
		String maxAPNumber = "";
		synchronized (lastAPNumber) {
		if (lastAPNumber.containsKey(getSystem())) {
			maxAPNumber = lastAPNumber.get(getSystem());
			// a cached number from an earlier year is discarded
			if (!maxAPNumber.trim().toUpperCase().startsWith((apPrefix + year).toUpperCase())) {
				maxAPNumber = null;
				lastAPNumber.remove(getSystem());
			}
			// This check is reached with null after a stale entry was removed; a blank cached
			// value also falls through to the database.
			if (maxAPNumber == null || maxAPNumber.trim().equalsIgnoreCase("")) {
				maxAPNumber = getMaxNumberFromDB(apPrefix, year, minAPNumberDigits);
			}
		}else{
			maxAPNumber = getMaxNumberFromDB(apPrefix, year, minAPNumberDigits);
		}
		System.out.println("###### max ap:" + maxAPNumber);
		String poReceiverNumberSuffix = null;
		if (maxAPNumber != null && !maxAPNumber.trim().equals("")) {
			// The tail after "PA" and the year is parsed as an int: a tail of "0041" gives 41, so
			// the next counter is 42, padded to "0042".
			poReceiverNumberSuffix = String.valueOf((Integer.valueOf(maxAPNumber.trim().substring(apPrefix.length()+year.length()))).intValue()+1);
		}else{
			poReceiverNumberSuffix = "1";
		}
		if (poReceiverNumberSuffix.length() < (minAPNumberDigits-year.length())) {
			for (; (minAPNumberDigits-poReceiverNumberSuffix.length()-year.length()) > 0;){
				System.out.println("###### before Return suffix:" + poReceiverNumberSuffix);
				poReceiverNumberSuffix = "0" + poReceiverNumberSuffix ;
			}					
		}
		newAPNumber = apPrefix + year + poReceiverNumberSuffix;
		// Caching lets the next call in this JVM increment without a query. The map is static and
		// is guarded by its own lock.
		lastAPNumber.put(getSystem(), newAPNumber);
		}
		// Case changes only after the cache is written; the cache check above ignores case anyway.
		newAPNumber = newAPNumber.toUpperCase();
		System.out.println("###### before Return:" + newAPNumber);
		return newAPNumber;
	}

	private CompanyVO getCompanySettings() throws BizException {
		 try {
			return new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	 }
	
	/**
	 * Receives prefix plus year as the pattern; the returned length feeds the width widening in
	 * getValue.
	 */
	private int getCurrentAPNumberLength(String rnLike) throws BizException {
		try {

			return new AccountAPDao(getAccount()).getCurrentAPNumberLength(rnLike);
			
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
		}
	}

	 private String getMaxNumberFromDB(String apPrefix, String year, int digits) throws BizException {
		 try{
			 return new AccountAPDao(getAccount()).getMaxAPNumber(apPrefix, year, digits);
		 }catch (DBAccessException ex) {
			 throw new BizException(ex, "ACCOUNT_PAYABLE", BIZReason.FIND_AP_ERROR);
		 }
	 }
	 
}
