package bb.biz.wo.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.dao.WorkOrderDao;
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
 * 
 * <pre>
 * filter for generating new work order number.
 * format is CompanySetting.getWoPrefix+year(2 digits) + work order number.
 * the number's length is decided by the company settings and the max work order's.
 * </pre>
 * 
 * 
 */
public class NewWorkOrderNumberFilter extends BaseFilter {
	private static Logger logger = Logger
			.getLogger(NewWorkOrderNumberFilter.class);
	/**
	 * Static cache of the last number issued per system, shared by every instance.
	 */
	private static HashMap<String, String> lastWONumber = new HashMap<String, String>();
	private int minWoDigits = 6;
	private String woPrefix = "";
	private CompanyVO company = null;
	private String year = "";
	private int woNumberLength = 0;
	private boolean isDw = false;

	public NewWorkOrderNumberFilter(Object workOrderVo, String name,
			String mathod, String woNumber) throws BizException {
		this(workOrderVo, name, mathod, woNumber, false);
	}

	public NewWorkOrderNumberFilter(Object workOrderVo, String name,
			String mathod, String woNumber, boolean isDw) throws BizException {
		super(workOrderVo, name, mathod, woNumber);
		this.isDw = isDw;
	}

	@Override
	public Object getValue() throws BizException {
		// Falls back to prefix "W" and 6 digits when settings are missing, blank, or allow 2
		// digits or fewer.
		company = getCompanySettings();
		if (company != null && (company.getWoPrefix() != null)
				&& !(company.getWoPrefix().trim().equalsIgnoreCase(""))
				&& company.getWoDigits() > 2) {
			woPrefix = company.getWoPrefix();
			minWoDigits = company.getWoDigits();
		} else {
			woPrefix = "W";
			minWoDigits = 6;
		}

		if (isDw) {
			// Disassemble orders get an extra "D" in front, such as "DW".
			woPrefix = "D" + woPrefix;
		}

		
		Calendar rightNow = Calendar.getInstance();
		rightNow.get(Calendar.YEAR);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
		year = dateFormat.format(rightNow.getTime()); // last two digits of this year

		// The longest stored number for this prefix and year can widen the digit count.
		woNumberLength = getCurrentWONumberLength(woPrefix + year);
		System.out.println("### Max Length:" + woNumberLength);
		// Example: prefix "W", longest length 8 gives 7 digits, above the default 6.
		if (woNumberLength - woPrefix.length() >= minWoDigits) {
			minWoDigits = woNumberLength - woPrefix.length();
		}

		String newWONumber = null;

		String maxWONumber = "";
		synchronized (lastWONumber) {
		if (lastWONumber.containsKey(getSystem())) {
			maxWONumber = lastWONumber.get(getSystem());
			// A cached number from another prefix or year is dropped so counting restarts from the
			// database.
			if (!maxWONumber.trim().toUpperCase()
					.startsWith((woPrefix + year).toUpperCase())) {
				maxWONumber = null;
				lastWONumber.remove(getSystem());
			}
			if (maxWONumber == null || maxWONumber.trim().equalsIgnoreCase("")) {
				maxWONumber = getMaxNumberFromDB(woPrefix, year, minWoDigits);
			}
		} else {
			maxWONumber = getMaxNumberFromDB(woPrefix, year, minWoDigits);
		}

		System.out.println("###### max wo:" + maxWONumber);
		String woNumberSuffix = null;

		if (maxWONumber == null || maxWONumber.trim().equals("")) {
			// With no earlier number this year, counting starts at 1.
			woNumberSuffix = "1";
		} else {
			// The counter is the part after prefix and year, plus one; "W250041" gives "42".
			woNumberSuffix = String
					.valueOf(Integer.valueOf(
							maxWONumber.trim().substring(
									woPrefix.length() + year.length()))
							.intValue() + 1);
		}
		

		// add zero
		if (woNumberSuffix.length() < (minWoDigits - year.length())) {

			// Pads with zeros so year plus suffix fills minWoDigits; 6 digits, year "25", "42"
			// gives "0042".
			for (; minWoDigits - woNumberSuffix.length() - year.length() > 0; woNumberSuffix = "0"
					+ woNumberSuffix) {
				System.out.println("###### before Return suffix:" + woNumberSuffix);
			}
		}

		newWONumber = woPrefix + year + woNumberSuffix;
		// Cached before upper-casing; the prefix check above ignores case anyway.
		lastWONumber.put(getSystem(), newWONumber); // put this new Number to
													// my cache.
		}
		
		// transfer all newWONumber to Upper Case.
		newWONumber = newWONumber.toUpperCase();
		System.out.println("###### before Return:" + newWONumber);
		return newWONumber;
	}

	/**
	 * Gets the company settings.
	 * 
	 * @return the company settings
	 * @throws BizException
	 *             the bizexception
	 */

	private CompanyVO getCompanySettings() throws BizException {
		try {

			CompanyVO coVo = new CompanySettingsDao(getAccount())
					.getCompanySettings();
			return coVo;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "COMPANY_SETTING",
					BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}

	/**
	 * Gets the current wO number length.
	 * 
	 * @param woLike
	 *            the woLike value "WW110" "WW111" "WW1110"
	 * 
	 * @return the current wO number length
	 * @throws BizException
	 *             the bizexception
	 */

	private int getCurrentWONumberLength(String woLike) throws BizException {
		try {
			return new WorkOrderDao(getAccount())
					.getCurrentWorkOrderNumberLength(woLike);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER",
					BIZReason.FIND_WORK_ORDER_ERROR);
		}

	}

	/**
	 * Gets the max number from db.
	 * 
	 * @return the max number from db
	 * @throws BizException
	 *             the bizexception
	 */

	private String getMaxNumberFromDB(String woPrefix, String year, int digits)
			throws BizException {
		try {
			// Disassemble orders draw their maximum from their own table, so numbering is
			// separate.
			if (isDw) {
				return new DisassembleWorkOrderDao(getAccount()).getMaxWoNumber(woPrefix, year,
						digits);
			} else {
				return new WorkOrderDao(getAccount()).getMaxWoNumber(woPrefix, year,
						digits);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_ORDER",
					BIZReason.FIND_WORK_ORDER_ERROR);
		}
	}
}
