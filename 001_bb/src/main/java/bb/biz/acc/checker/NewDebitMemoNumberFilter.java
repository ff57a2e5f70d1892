/*
 * Generates the next debit-memo number as prefix, two-digit year and zero-padded counter, reading
 * stored numbers through AccountAPDao. getValue resolves prefix and width from company settings
 * and widens the width to the length of numbers already stored for that prefix and year. Under the
 * lock of the static per-system cache, it takes the last number from the cache or the database,
 * adds one, pads it and caches it. It then returns the number upper-cased.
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

public class NewDebitMemoNumberFilter extends BaseFilter {
	private static Logger logger = Logger.getLogger(NewDebitMemoNumberFilter.class);
	
	/**
	 * Keyed by getSystem(); holds the last number issued in this JVM so the next call can skip the
	 * database query while prefix and year still match.
	 */
	private static HashMap<String, String> lastDMNumber = new HashMap<String, String>();
	private int minDMNumberDigits = 6;
	private String dmPrefix = "";
	private CompanyVO company = null;
	private String year = "";
	private int dmNumberLength = 0;

	public NewDebitMemoNumberFilter(Object apVo, String name,  String mathod,
			String rnNumber) throws BizException {
		super(apVo, name, mathod, rnNumber);
	}
	
	public Object getValue() throws BizException {
		company =  getCompanySettings();
		// Falls back to "DM" and 6 digits when settings are missing, the prefix is blank, or fewer
		// than 3 digits are configured.
		if (company == null || company.getDmPrefix() == null || company.getDmPrefix().trim().equalsIgnoreCase("") || company.getDmDigits() <= 2) {
			dmPrefix = "DM";
			minDMNumberDigits = 6;
		}else{
			dmPrefix = company.getDmPrefix();
			minDMNumberDigits = company.getDmDigits();
		}
		Calendar rightNow = Calendar.getInstance();
		int dydeYear = rightNow.get(Calendar.YEAR);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
        year = dateFormat.format(rightNow.getTime());
        dmNumberLength = getCurrentDMNumberLength(dmPrefix + year);
        System.out.println("### Max Length:" + dmNumberLength);
        if(dmNumberLength - dmPrefix.length() >= minDMNumberDigits){
        	minDMNumberDigits = dmNumberLength - dmPrefix.length();
        }
		String newDMNumber = null;
		String maxDMNumber = "";
		synchronized (lastDMNumber) {
		if (lastDMNumber.containsKey(getSystem())) {
			maxDMNumber = lastDMNumber.get(getSystem());
			// A blank cached value also goes to the database, since it cannot start with the
			// non-empty prefix.
			if (maxDMNumber == null || !maxDMNumber.trim().startsWith(dmPrefix + year)) {
				maxDMNumber = getMaxNumberFromDB(dmPrefix, year, minDMNumberDigits);
			}
		}else{
			maxDMNumber = getMaxNumberFromDB(dmPrefix, year, minDMNumberDigits);
		}
		System.out.println("###### max dm:" + maxDMNumber);
		String poReceiverNumberSuffix = null;
		if (maxDMNumber != null && !maxDMNumber.trim().equals("")) {
			poReceiverNumberSuffix = String.valueOf((Integer.valueOf(maxDMNumber.trim().substring(dmPrefix.length()+year.length()))).intValue()+1);
		}else{
			poReceiverNumberSuffix = "1";
		}
		// Pads the counter to the width minus the 2 year digits: width 6 turns 7 into "0007"; a
		// counter that is already that long stays unpadded.
		if (poReceiverNumberSuffix.length() < (minDMNumberDigits-year.length())) {
			for (; (minDMNumberDigits-poReceiverNumberSuffix.length()-year.length()) > 0;){
				System.out.println("###### before Return suffix:" + poReceiverNumberSuffix);
				poReceiverNumberSuffix = "0" + poReceiverNumberSuffix ;
			}					
		}
		newDMNumber = dmPrefix + year + poReceiverNumberSuffix;
		lastDMNumber.put(getSystem(), newDMNumber);
		}
		// Upper-casing happens after the lock, so the cache holds the configured case that the
		// startsWith check compares against.
		newDMNumber = newDMNumber.toUpperCase();
		System.out.println("###### before Return:" + newDMNumber);
		return newDMNumber;
	}

	private CompanyVO getCompanySettings() throws BizException {
		 try {
			return new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	 }
	
	private int getCurrentDMNumberLength(String dmLike) throws BizException {
		try {

			return new AccountAPDao(getAccount()).getCurrentAPNumberLength(dmLike);
			
		} catch (DBAccessException ex) {
			throw new BizException(ex, "DEBIT_MEMO", BIZReason.FIND_DEBIT_MEMO_ERROR);
		}
	}

	 private String getMaxNumberFromDB(String dmPrefix, String year, int digits) throws BizException {
		 try{
			 return new AccountAPDao(getAccount()).getMaxAPNumber(dmPrefix, year, digits);
		 }catch (DBAccessException ex) {
			 throw new BizException(ex, "DEBIT_MEMO", BIZReason.FIND_DEBIT_MEMO_ERROR);
		 }
	 }
}
