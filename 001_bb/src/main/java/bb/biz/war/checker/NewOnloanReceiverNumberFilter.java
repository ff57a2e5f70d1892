/*
 * Builds the next on-loan receiver number: prefix, two-digit year, then a zero-padded sequence,
 * upper-cased. Prefix and width come from company settings, and the width grows to match existing
 * numbers that are already longer. The last number issued is cached per system key in a static
 * map. The cached value is reused only while it still starts with the current prefix and year;
 * otherwise the database maximum is used. Reading the last number, incrementing it and storing the
 * new one all happen inside one lock on that map.
 */
package bb.biz.war.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.OnloanReceiverDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * The filter calculate the primaryKey to be saved.
 * 
 */
public class NewOnloanReceiverNumberFilter extends BaseFilter {

	private static Logger logger = Logger.getLogger(NewOnloanReceiverNumberFilter.class);


	/**
	 * Static and shared by all instances. It maps getSystem() to the last number this filter
	 * issued.
	 */
	private static HashMap<String, String> lastOnloanReceiverNumber = new HashMap<String, String>();

	/**
	 * Covers the year digits plus the sequence. With 6 and a two-digit year, the sequence is
	 * padded to 4 digits.
	 */
	private int minOnloanReceiverDigits = 6;

	private String rnPrefix = "";
	private CompanyVO company=null;
	private String year = "";
	private int lnReceiverNumberLength = 0;
	
	public NewOnloanReceiverNumberFilter(Object receiverVo, String name, String method, String rnNumber) throws BizException{
		super(receiverVo, name, method, rnNumber);		
	}

	public Object getValue() throws BizException {
		company = getCompanySettings();
		// Falls back to "LNR" and 6 when settings are missing, the prefix is blank or the
		// configured digits are 2 or fewer.
		if (company == null || company.getLnReceiverPrefix() == null || company.getLnReceiverPrefix().trim().equalsIgnoreCase("") || company.getLnReceiverDigits() <= 2 ) {
			rnPrefix = "LNR";
			minOnloanReceiverDigits = 6;
		} else {
			rnPrefix = company.getLnReceiverPrefix();
			minOnloanReceiverDigits = company.getLnReceiverDigits();
		}		
		Calendar rightNow = Calendar.getInstance();
		rightNow.get(Calendar.YEAR);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
		year  = dateFormat.format(rightNow.getTime());
		// If stored numbers for this prefix and year are already longer, the width follows them.
		// With prefix "LNR" and length 10, 10 − 3 = 7 ≥ 6, so the width becomes 7.
		lnReceiverNumberLength = getCurrentLNReceiverNumberLength(rnPrefix + year);
		System.out.println("### Max Length:" +  lnReceiverNumberLength);
		if (lnReceiverNumberLength - rnPrefix.length() >= minOnloanReceiverDigits){
			minOnloanReceiverDigits = lnReceiverNumberLength -rnPrefix.length();
		}

		String newLNReceiverNumber = null;
		String maxLNReceiverNumber = "";

		//lastOnloanReceiverNumber.get(getSystem()) 值，一般用于客户端
		synchronized (lastOnloanReceiverNumber) {
		// Holding the shared map's lock keeps two threads in this JVM from reading the same last
		// number and issuing the same new one.
		if (lastOnloanReceiverNumber.containsKey(getSystem())) {
			maxLNReceiverNumber = lastOnloanReceiverNumber.get(getSystem()) ;
			//为避免手工修改了前缀出现问题，客户端存入的最后流水号前缀必须和当前前缀一致，否则从数据库取最新的。
			if (! maxLNReceiverNumber.trim().toUpperCase().startsWith((rnPrefix+year).toUpperCase())) {
				// The prefix comparison trims and upper-cases the cached value, so the mixed-case
				// value stored below still matches.
				maxLNReceiverNumber = null;
				lastOnloanReceiverNumber.remove(getSystem() );
			}
			//为空则从数据库取最新的。
			if (maxLNReceiverNumber == null || maxLNReceiverNumber.trim().equalsIgnoreCase("") ) {
				maxLNReceiverNumber = getMaxNumberFromDB(rnPrefix,year,minOnloanReceiverDigits );
			}
		} else {
			//不含key  --  服务器端
			maxLNReceiverNumber = getMaxNumberFromDB(rnPrefix,year,minOnloanReceiverDigits );
		}

		System.out.println("###### max wo:" + maxLNReceiverNumber);
		String lnReceiverNumberSuffix = null;
		// The sequence is the text after prefix and year plus one. "LNR240041" gives "0041", which
		// becomes 41 + 1 = 42; with no existing number it starts at 1.
		if (maxLNReceiverNumber != null && ! maxLNReceiverNumber.trim().equals("")) {
			//得到最大的流水号+1
			lnReceiverNumberSuffix = String.valueOf(Integer.valueOf(maxLNReceiverNumber.trim().substring(rnPrefix.length()+year.length())).intValue() + 1);
		} else {
			//如果是原有表为空，则从1开始
			lnReceiverNumberSuffix = "1";
		}

		//格式化
		if (lnReceiverNumberSuffix.length() < minOnloanReceiverDigits - year.length()) {
			// Pads the sequence until year plus sequence reach the width. With width 6, "42"
			// becomes "0042", giving "LNR240042".
			while(minOnloanReceiverDigits - lnReceiverNumberSuffix.length() - year.length() > 0) {
				System.out.println("###### before Return suffix:" + lnReceiverNumberSuffix);
				lnReceiverNumberSuffix = "0" + lnReceiverNumberSuffix;
			}
		}

		// The new number is put in the cache before upper-casing, so the next call continues from
		// it without going to the database.
		newLNReceiverNumber = rnPrefix + year + lnReceiverNumberSuffix;
		//为客户端提供的key值
		lastOnloanReceiverNumber.put(getSystem(), newLNReceiverNumber);
		}
		
		newLNReceiverNumber = newLNReceiverNumber.toUpperCase();
		System.out.println("###### before Return:" + newLNReceiverNumber);
		return newLNReceiverNumber;
	}
	
	/**
	 * Throws a BizException instead of returning null when the settings query fails.
	 */
	private CompanyVO getCompanySettings() throws BizException{
		CompanyVO coVo;
		try {
			coVo = new CompanySettingsDao(getAccount()).getCompanySettings();
			return coVo;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}
	
	int getCurrentLNReceiverNumberLength(String rnLike) throws BizException {
		
		try {
			// Errors become a BizException tagged LN_RECEIVER.
			return new OnloanReceiverDao(getAccount()).getCurrentLNReceiverNumberLength(rnLike);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "LN_RECEIVER",BIZReason.FIND_RECEIVER_ERROR);
		}	
		
	}	
	
	private String getMaxNumberFromDB(String rnPrefix, String year, int digits) throws BizException {
		try {
			// The prefix, year and width are passed to the DAO, and errors are reported like the
			// length lookup.
			return new OnloanReceiverDao(getAccount()).getMaxLNReceiverNumber(rnPrefix, year, digits);		
		} catch (DBAccessException ex) {
			throw new BizException(ex, "LN_RECEIVER",BIZReason.FIND_RECEIVER_ERROR);
		}		
	}


}
