package bb.biz.war.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.WareHouseReceiverDao;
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
 * Description: 获取新的PO Receiver Number
 */
public class NewPoReceiverNumberFilter extends BaseFilter{

	private static Logger logger = Logger.getLogger(NewPoReceiverNumberFilter.class);
	/**
	 * Static, so the last number issued for each system is shared by every instance, keyed by
	 * getSystem().
	 */
	private static HashMap<String,String> lastPOReceiverNumber = new HashMap<String,String>();
	private int minPoReceiverDigits = 6; 
	private String rnPrefix = ""; 
	private CompanyVO company = null;
	private String year = "";
	private int poReceiverNumberLength = 0; 
	
	public NewPoReceiverNumberFilter(Object receiverVo,String name, String mathod, String rnNumber) throws BizException{
		super(receiverVo, name, mathod, rnNumber);
	}

	/**
	 * 1、获取公司设置中的PO Receiver Prefix和PO Receiver Sequence Digits， 缺省的为：R－6位
	 * 2、计算下一个新的PO Receiver Number的序列号字串
	 * 2.1 如果内存HashMap中没有该系统的Number，调用getMaxNumberFromDB()，取数据库中最大的
	 * 2.2 如果内存HashMap中存在该系统的Number，
	 *     	如果其前缀为当前的Prefix + 年份，取出内存中的PO Receiver Number
	 *      否则表明新的一个年度开始了（或Prefix已改变），这时候，取数据库的最大值
	 * 3、最后生成新的PO Receiver Number，序列号不足位数时前面补0
	 */
	public Object getValue() throws BizException {

//		Get the company settings to get PO Receiver Number prefix and PO Receiver digits
		company = getCompanySettings();
		// Company values are used only when the prefix is non-blank and the digits exceed 2;
		// otherwise the whole default pair "R" and 6 is taken together.
		if ( company != null
			 && company.getReceiverPrefix() != null 
			 && !company.getReceiverPrefix().trim().equalsIgnoreCase("") 
			 && company.getReceiverDigits() > 2) {
			rnPrefix = company.getReceiverPrefix();		
			minPoReceiverDigits = company.getReceiverDigits();
		} else {
			rnPrefix = "R";
			minPoReceiverDigits = 6;
		}

//		The PO Receiver Number is prefix + two-digit year + sequence digits
		Calendar rightNow = Calendar.getInstance();
		rightNow.get(Calendar.YEAR);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
		year = dateFormat.format(rightNow.getTime());
		
		// Longest stored number that starts with prefix plus year, so the digit count can grow to
		// match numbers already issued.
		poReceiverNumberLength = getCurrentPoReceiverNumberLength(rnPrefix + year);
		System.out.println("### Max Length:"+poReceiverNumberLength);
		// Widen the digits when stored numbers are longer, e.g. length 9 with prefix "R" gives 8
		// digits in place of 6.
		if ((poReceiverNumberLength - rnPrefix.length()) >=minPoReceiverDigits)
			minPoReceiverDigits = poReceiverNumberLength - rnPrefix.length();
			
		// a new PO Receiver Number after add the PO Receiver Number increment 1
		String newPoReceiverNumber = null;
		// The last max received number, cached per system in a static map
		String maxPoReceiverNumber = "";
		synchronized (lastPOReceiverNumber) {
		if (lastPOReceiverNumber.containsKey(getSystem())) {
			// get the last PO Receiver Number for this WH System from the cache in memory
			maxPoReceiverNumber = lastPOReceiverNumber.get(getSystem());
			// A cached number from another year or an older prefix is dropped, so the database is
			// queried again for the new series.
			if (!maxPoReceiverNumber.trim().toUpperCase().startsWith((rnPrefix + year).toUpperCase())) {
				// New Year begin, permit that it has different rnPrefix and different length composite digits
				maxPoReceiverNumber = null;
				lastPOReceiverNumber.remove(getSystem());
			}
			if (maxPoReceiverNumber == null || maxPoReceiverNumber.trim().equalsIgnoreCase("")) {
				// here get the new max PO Receiver Number from database
				maxPoReceiverNumber = getMaxNumberFromDB(rnPrefix, year, minPoReceiverDigits);
			}
		} else {
			// here get the new max PO Receiver Number from database
			maxPoReceiverNumber = getMaxNumberFromDB(rnPrefix, year, minPoReceiverDigits);
		}

		System.out.println("###### max wo:"+maxPoReceiverNumber);
		String poReceiverNumberSuffix = null;
		// get the new suffix of newPoReceiverNumber
		if (maxPoReceiverNumber == null || maxPoReceiverNumber.trim().equals("")) {
			poReceiverNumberSuffix = "1";
		} else {
			// The sequence is the text after prefix and year, e.g. "R24000123" with prefix "R" and
			// year "24" gives 123, so 124.
			poReceiverNumberSuffix = String.valueOf(Integer.valueOf(maxPoReceiverNumber.trim().substring(rnPrefix.length() + year.length())).intValue() + 1);
		}
		// The digit count includes the two year digits, so 6 digits pads the sequence to 4, e.g.
		// "124" becomes "0124".
		if (poReceiverNumberSuffix.length() < minPoReceiverDigits - year.length()) {
			while (minPoReceiverDigits - poReceiverNumberSuffix.length() - year.length() > 0) {
				System.out.println("###### before Return suffix:"+poReceiverNumberSuffix);
				poReceiverNumberSuffix = "0" + poReceiverNumberSuffix;
			}	
		}
		newPoReceiverNumber = rnPrefix + year + poReceiverNumberSuffix;
		
		// put the last PO Receiver Number into the map as the last number of this system
		lastPOReceiverNumber.put(getSystem(), newPoReceiverNumber);
		}
		newPoReceiverNumber = newPoReceiverNumber.toUpperCase();
		System.out.println("###### before Return:"+newPoReceiverNumber);		
		return newPoReceiverNumber;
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
	 * Get the longest PO receiver number length in database now
	 */
	private int getCurrentPoReceiverNumberLength(String rnLike) throws BizException {
		try {
			WareHouseReceiverDao poRecDao = new WareHouseReceiverDao(getAccount());
			return poRecDao.getCurrentPoReceiverNumberLength(rnLike);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "RECEIVER", BIZReason.FIND_RECEIVER_ERROR);
		}
	}
	
	/**
	 * Get the max received number from database
	 */
	private String getMaxNumberFromDB(String rnPrefix, String year, int digitsLength) throws BizException {
		String maxRecNumber = null;
		try {
			WareHouseReceiverDao dao = new WareHouseReceiverDao(getAccount());
			maxRecNumber = dao.getMaxRnNumber(rnPrefix, year, digitsLength);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "RECEIVER", BIZReason.FIND_RECEIVER_ERROR);
		}
		return maxRecNumber;
	}
}
