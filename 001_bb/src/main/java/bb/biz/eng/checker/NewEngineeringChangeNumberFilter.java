/*
 * Generates the next engineering change number for the filtered object. A prefix is taken from
 * company settings, or defaults to "EC" or "MEC", and can get a two-digit year appended. The digit
 * width is widened to match the stored number length the DAO reports. The last number issued for
 * the current system comes from a static cache or, failing that, from the database; its numeric
 * tail is incremented and zero-padded. The cache read, increment and store all run inside one
 * block synchronized on lastECNumber, and the result is upper-cased after the block.
 */
package bb.biz.eng.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.EngineeringChangeDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class NewEngineeringChangeNumberFilter extends BaseFilter{

	/**
	 * Static cache keyed by getSystem() holding the last non-tool number issued, shared by every
	 * instance; later calls increment from here instead of querying the database.
	 */
	private static HashMap<String, String> lastECNumber = new HashMap(); 
	/**
	 * Same per-system cache for tool ("M"-prefixed) numbers; it is also guarded by the lock on
	 * lastECNumber.
	 */
	private static HashMap<String, String> lastMECNumber = new HashMap(); 

	private int minECNumberDigits = 5;
	private String ecPrefix = "";
	private CompanyVO company = null;

	private boolean isTool;
	
	private int ecNumberLength = 0;
	public NewEngineeringChangeNumberFilter(Object ecVo, String name, String mathod, Boolean isTool) throws BizException {
		super(ecVo, name, mathod,isTool);
		this.isTool = isTool;
	}

	@Override
	public Object getValue() throws BizException {
		company = getCompanySettings();
		// No usable company prefix, or a configured width of 2 or fewer digits, falls back to the
		// default prefix with a width of 5.
		if (company == null || company.getEngineeringChangePrefix() == null || company.getEngineeringChangePrefix().trim().equalsIgnoreCase("") || company.getEngineeringChangeDigits() <=2) {
			if(isTool)
				ecPrefix = "MEC";
			else
				ecPrefix = "EC";
			minECNumberDigits = 5;
		} else {
			ecPrefix = company.getEngineeringChangePrefix();
			if(isTool)
				ecPrefix = "M" + ecPrefix;
			minECNumberDigits = company.getEngineeringChangeDigits();
		}
		
		try {
			if(new CompanySettingsDao(getAccount()).getCompanySettingsPO().isUseEcStartWithYear()){
				SimpleDateFormat simpleDateformat=new SimpleDateFormat("yy");
			    String yearSuffix=simpleDateformat.format(new Date());
				// Digits are removed from the prefix before the two-digit year is appended, so the
				// prefix always ends in exactly the year digits.
				ecPrefix = ecPrefix.replaceAll("[0-9]", "") + yearSuffix;
			}
		} catch (DBAccessException e) {
			throw new BizException("ECN",BIZReason.FIND_DB_ERROR);
		}
		
		ecNumberLength = getCurrentECNumberLength(ecPrefix);
		System.out.println("### Max Length:"+ ecNumberLength);
		// The width is widened when stored numbers are longer: a reported length of 9 with prefix
		// "EC" gives 9 - 2 = 7 >= 5, so numbers are padded to 7 digits.
		if(ecNumberLength - ecPrefix.length() >= minECNumberDigits){
			minECNumberDigits = ecNumberLength - ecPrefix.length();
		}
		
		String newECNumber = null;
		
		String maxECNumber = "";
		// Holding one lock across lookup, increment and cache store keeps two concurrent calls for
		// the same system from producing the same number.
		synchronized (lastECNumber) {
		if(!isTool && lastECNumber.containsKey(getSystem())){
			maxECNumber = lastECNumber.get(getSystem());
			// A cached entry that is empty or blank is treated as a miss, and the database maximum
			// is used instead.
			if(maxECNumber ==null || maxECNumber.trim().equalsIgnoreCase("")){
				maxECNumber = getMaxNumberFromDB(ecPrefix,minECNumberDigits);
			}
		}else if(isTool && lastMECNumber.containsKey(getSystem())){
			maxECNumber = lastMECNumber.get(getSystem());
			if(maxECNumber ==null || maxECNumber.trim().equalsIgnoreCase("")){
				maxECNumber = getMaxNumberFromDB(ecPrefix,minECNumberDigits);
			}
		}else{
			maxECNumber = getMaxNumberFromDB(ecPrefix,minECNumberDigits);
		}
		System.out.println("###### max ec:"+maxECNumber);
		String ecnNumberSuffix = null;
		if(maxECNumber==null || maxECNumber.trim().equals(""))
			ecnNumberSuffix = "1";
		else{
			// The text after the prefix is parsed as an int, so leading zeros drop: "EC00041" with
			// prefix "EC" gives 41 + 1 = 42.
			ecnNumberSuffix = String.valueOf( Integer
					.valueOf(maxECNumber.trim().substring(ecPrefix.length()))
					.intValue() + 1);
		}

		// The suffix is left-padded with zeros up to the width: "42" with width 5 becomes "00042",
		// giving "EC00042".
		if(ecnNumberSuffix.length() < minECNumberDigits){
			while(minECNumberDigits - ecnNumberSuffix.length()>0){
				System.out.println("###### before Return suffix:"+ecnNumberSuffix);
				ecnNumberSuffix = "0" + ecnNumberSuffix;
			}
		}
		newECNumber = ecPrefix + ecnNumberSuffix;
		// The cache stores the number before upper-casing, so the next call's substring by prefix
		// length lines up with the same prefix.
		if(isTool)
			lastMECNumber.put(getSystem(), newECNumber);
		else
			lastECNumber.put(getSystem(), newECNumber);
		}
		
		newECNumber = newECNumber.toUpperCase();
		System.out.println("###### before Return:"+ newECNumber);
		return newECNumber;
	}
	
	private CompanyVO getCompanySettings() throws BizException {
		CompanyVO coVo = null;
		try {
			coVo = new CompanySettingsDao(getAccount()).getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "COMPANY_SETTING",
					BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
		return coVo;
	}

	
	private int getCurrentECNumberLength(String rnLike) throws BizException{
		try {
			return new EngineeringChangeDao(getAccount()).getCurrentECNumberLength(rnLike);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_PAYABLE",
					BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Passes both the prefix and the digit width to the DAO, which returns the current highest
	 * number, or null/blank when none exists.
	 */
	private String getMaxNumberFromDB(String ecPrefix, int minECNumberDigits) throws BizException {
		try {
			return new EngineeringChangeDao(getAccount()).getMaxEcNumber(ecPrefix, minECNumberDigits);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "ACCOUNT_PAYABLE",
					BIZReason.FIND_DB_ERROR);
		}
	}
}
