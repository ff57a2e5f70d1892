package bb.biz.war.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.RMAReceiverDao;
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
 * Description: 获取新的RMA Receiver Number
 */
public class NewRMAReceiverNumberFilter extends BaseFilter{

	private static Logger logger = Logger.getLogger(NewRMAReceiverNumberFilter.class);
	/**
	 * Static, so the last number issued for each system is shared by every instance, keyed by
	 * getSystem().
	 */
	private static HashMap<String,String> lastRMAReceiverNumber = new HashMap<String,String>();
	private int minRMAReceiverDigits = 6; 
	private String rnPrefix = ""; 
	private CompanyVO company = null;
	private String year = "";
	private int rmaReceiverNumberLength = 0; 
	private RMAReceiverDao dao = null;
	
	public NewRMAReceiverNumberFilter(Object rmaReceiverVo,String name, String method, String rnNumber) throws BizException{
		super(rmaReceiverVo, name, method, rnNumber);
	}

	/**
	 * 1、获取公司设置中的RMA Receiver Prefix和RMA Receiver Sequence Digits， 缺省的为：RMAR－6位
	 * 2、计算下一个新的RMA Receiver Number的序列号字串
	 * 2.1 如果内存HashMap中没有该系统的Number，调用getMaxNumberFromDB()，取数据库中最大的
	 * 2.2 如果内存HashMap中存在该系统的Number，
	 *     	如果其前缀为当前的Prefix + 年份，取出内存中的RMA Receiver Number
	 *      否则表明新的一个年度开始了（或Prefix已改变），这时候，取数据库的最大值
	 * 3、最后生成新的RMA Receiver Number，序列号不足位数时前面补0
	 */
	public Object getValue() throws BizException {

//		Get the company settings to get RMA Receiver Number prefix and RMA Receiver digits
		company = getCompanySettings();
		// Company values are used only when the prefix is non-blank and the digits exceed 2;
		// otherwise the whole default pair "RMAR" and 6 is taken together.
		if ( company != null
			 && company.getRmaReceiverPrefix() != null 
			 && !company.getRmaReceiverPrefix().trim().equalsIgnoreCase("") 
			 && company.getRmaReceiverDigits() > 2) {
			rnPrefix = company.getRmaReceiverPrefix();		
			minRMAReceiverDigits = company.getRmaReceiverDigits();
		} else {
			rnPrefix = "RMAR";
			minRMAReceiverDigits = 6;
		}

		// Created here before the two lookups below, which both use this field and would fail if
		// it were still null.
		dao = new RMAReceiverDao(getAccount());
//		The RMA Receiver Number is prefix + two-digit year + sequence digits
		Calendar rightNow = Calendar.getInstance();
		rightNow.get(Calendar.YEAR);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
		year = dateFormat.format(rightNow.getTime());
		
		// Longest stored number that starts with prefix plus year, so the digit count can grow to
		// match numbers already issued.
		rmaReceiverNumberLength = getCurrentRMAReceiverNumberLength(rnPrefix + year);
		System.out.println("### Max Length:"+rmaReceiverNumberLength);
		// Widen the digits when stored numbers are longer, e.g. length 12 with prefix "RMAR" gives
		// 8 digits in place of 6.
		if ((rmaReceiverNumberLength - rnPrefix.length()) >=minRMAReceiverDigits)
			minRMAReceiverDigits = rmaReceiverNumberLength - rnPrefix.length();
			
		// a new RMA Receiver Number after add the RMA Receiver Number increment 1
		String newRMAReceiverNumber = null;
		// The last max received number, cached per system in a static map
		String maxRMAReceiverNumber = "";
		synchronized (lastRMAReceiverNumber) {
		if (lastRMAReceiverNumber.containsKey(getSystem())) {
			// get the last RMA Receiver Number for this WH System from the cache in memory
			maxRMAReceiverNumber = lastRMAReceiverNumber.get(getSystem());
			// A cached number from another year or an older prefix is dropped, so the database is
			// queried again for the new series.
			if (!maxRMAReceiverNumber.trim().toUpperCase().startsWith((rnPrefix + year).toUpperCase())) {
				// New Year begin, permit that it has different rnPrefix and different length composite digits
				maxRMAReceiverNumber = null;
				lastRMAReceiverNumber.remove(getSystem());
			}
			if (maxRMAReceiverNumber == null || maxRMAReceiverNumber.trim().equalsIgnoreCase("")) {
				// here get the new max RMA Receiver Number from database
				maxRMAReceiverNumber = getMaxNumberFromDB(rnPrefix, year, minRMAReceiverDigits);
			}
		} else {
			// here get the new max RMA Receiver Number from database
			maxRMAReceiverNumber = getMaxNumberFromDB(rnPrefix, year, minRMAReceiverDigits);
		}

		System.out.println("###### max wo:"+maxRMAReceiverNumber);
		String rmaReceiverNumberSuffix = null;
		// get the new suffix of newRMAReceiverNumber
		if (maxRMAReceiverNumber == null || maxRMAReceiverNumber.trim().equals("")) {
			rmaReceiverNumberSuffix = "1";
		} else {
			// The sequence is the text after prefix and year, e.g. "RMAR24000123" gives 123, so
			// 124.
			rmaReceiverNumberSuffix = String.valueOf(Integer.valueOf(maxRMAReceiverNumber.trim().substring(rnPrefix.length() + year.length())).intValue() + 1);
		}
		
		// The digit count includes the two year digits, so 6 digits pads the sequence to 4, e.g.
		// "124" becomes "0124".
		if (rmaReceiverNumberSuffix.length() < minRMAReceiverDigits - year.length()) {
			while (minRMAReceiverDigits - rmaReceiverNumberSuffix.length() - year.length() > 0) {
				System.out.println("###### before Return suffix:"+rmaReceiverNumberSuffix);
				rmaReceiverNumberSuffix = "0" + rmaReceiverNumberSuffix;
			}	
		}
		newRMAReceiverNumber = rnPrefix + year + rmaReceiverNumberSuffix;
		
		// put the last RMA Receiver Number into the map as the last number of this system
		lastRMAReceiverNumber.put(getSystem(), newRMAReceiverNumber);
		}
		newRMAReceiverNumber = newRMAReceiverNumber.toUpperCase();
		System.out.println("###### before Return:"+newRMAReceiverNumber);
		return newRMAReceiverNumber;
	}

	/**
	 * get Company Setting data transfer object
	 */
	private CompanyVO getCompanySettings() throws BizException {
		CompanyVO coVo;
		
		try {
			CompanySettingsDao sdao =  new CompanySettingsDao(getAccount());
			coVo = sdao.getCompanySettings();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
		return coVo;
	}

	/**
	 * Get the longest RMA receiver number length in database now
	 */
	private int getCurrentRMAReceiverNumberLength(String rnLike) throws BizException {
		try {
			return dao.getCurrentRMAReceiverNumberLength(rnLike);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "RMA_RECEIVER", BIZReason.FIND_RECEIVER_ERROR);
		}
	}
	
	/**
	 * Get the max RMA receiver number from database
	 */
	private String getMaxNumberFromDB(String rnPrefix, String year, int digitsLength) throws BizException {
		String maxRecNumber = null;
		try {
			maxRecNumber = dao.getMaxRMAReceiverNumber(rnPrefix, year, digitsLength);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "RMA_RECEIVER", BIZReason.FIND_RECEIVER_ERROR);
		}
		return maxRecNumber;
	}
}
