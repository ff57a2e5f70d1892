/*
 * Builds the next primary key as prefix, then an optional two-digit year, then a zero-padded
 * counter. Subclasses supply the configured and default prefix and width, a per-system map holding
 * the last key issued, and a database lookup for the current maximum. The whole computation runs
 * while synchronized on that map, so callers that share the map are serialized and take successive
 * counters from the cache without querying again. The key is stored in the cache under getSystem()
 * and returned upper-cased.
 */
package bb.biz;

import bb.access.dao.CompanySettingsDao;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Pattern;

public abstract class PrimaryKeyFilter extends BaseFilter {

	public PrimaryKeyFilter(Object vo, String system,String setMathod, String primaryKeyNumber)
			throws BizException {
		super(vo,system,setMathod, primaryKeyNumber);
	}

	/**
	 * @see bb.biz.BaseFilter#getValue()
	 */
	@Override
	public Object getValue() throws BizException {

		// The configured prefix and width are used only together, and only when the prefix is
		// non-blank and the width is above 2; otherwise both defaults apply.
		int minPKDigits = 6; // default minimum value
		String pkPrefix = "";
		if (getPrefix() == null||getPrefix().trim().equalsIgnoreCase("")||getDigits() <= 2) {//no prefix
			pkPrefix = getDefaultPrefix();
			minPKDigits = getDefaultDigits();
		} else {
			pkPrefix = getPrefix();
			minPKDigits = getDigits();
		}

		// minPKDigits counts the year too, so the counter width is minPKDigits minus
		// year.length(): a minimum of 6 with a year gives a four-digit counter.
		Calendar rightNow = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
		String year = dateFormat.format(rightNow.getTime());
		if(!needYearCode()){
			year = "";
		}
		String newPKNumber = null;
		String maxPKNumber = "";
		// The lock is the map object itself, so serialization holds only if getCachedPKs returns
		// the same instance on every call.
		synchronized (getCachedPKs()) {
		if (getCachedPKs().containsKey(getSystem())) {
			maxPKNumber = getCachedPKs().get(getSystem());
			// A cached key that does not start with prefix plus year, compared case-insensitively,
			// is dropped; this happens when the year or prefix changes, and it forces a database
			// lookup.
			if (!maxPKNumber.trim().toUpperCase().startsWith((pkPrefix + year).toUpperCase())) {
				maxPKNumber=null;
				getCachedPKs().remove(getSystem());
			} 
			/**
			 * if get from cache, no need check db, no need loop digits 
			 */
			if (maxPKNumber == null || maxPKNumber.trim().equalsIgnoreCase("")) {
				maxPKNumber = getMaxNumberFromDB(pkPrefix, year, minPKDigits);
				System.out.println("###### max pk:"+maxPKNumber);
				if (maxPKNumber != null && !maxPKNumber.trim().equalsIgnoreCase("")) {
					//need check if it reach maximum peer digits
					String regexp = "^"+pkPrefix.replace(".","\\.").replace("(","\\(").replace(")","\\)")+year+"[9]{"+String.valueOf(minPKDigits - year.length())+"}$";
					// While the maximum is full, the width grows by one and the database is asked
					// again at that width; when nothing exists there, the loop stops with the
					// all-nines key and the wider width, so "PO9999" leads to "PO10000".
					while(java.util.regex.Pattern.matches(regexp, maxPKNumber)){
						minPKDigits ++;
						String maxPKNumbers = getMaxNumberFromDB(pkPrefix, year, minPKDigits);
						if(BB2Util.isNotEmptyString(maxPKNumbers)){
							maxPKNumber = maxPKNumbers;
							regexp = "^"+pkPrefix.replace(".","\\.").replace("(","\\(").replace(")","\\)")+year+"[9]{"+String.valueOf(minPKDigits - year.length())+"}$";
						}else{
							break;
						}
					}
				}
			}
		} else {
			// Without a cache entry for this system, the same database lookup and widening loop
			// run.
			maxPKNumber = getMaxNumberFromDB(pkPrefix, year, minPKDigits);
			System.out.println("###### max pk:"+maxPKNumber);
			if (maxPKNumber != null && !maxPKNumber.trim().equalsIgnoreCase("")) {
				//need check if it reach maximum peer digits
				String regexp = "^"+pkPrefix.replace(".","\\.").replace("(","\\(").replace(")","\\)")+year+"[9]{"+String.valueOf(minPKDigits - year.length())+"}$";
				while(java.util.regex.Pattern.matches(regexp, maxPKNumber)){
					minPKDigits ++;
					String maxPKNumbers = getMaxNumberFromDB(pkPrefix, year, minPKDigits);
					if(BB2Util.isNotEmptyString(maxPKNumbers)){
						maxPKNumber = maxPKNumbers;
						regexp = "^"+pkPrefix.replace(".","\\.").replace("(","\\(").replace(")","\\)")+year+"[9]{"+String.valueOf(minPKDigits - year.length())+"}$";
					}else{
						break;
					}
				}
			}
		}
		
		String pkNumberSuffix = null;
		if (maxPKNumber == null || maxPKNumber.trim().equals("")) {
			// When no previous key exists, numbering starts at 1.
			pkNumberSuffix = "1";
		} else {
			// The text after prefix and year is parsed with Integer.valueOf; a non-numeric
			// remainder throws an unchecked NumberFormatException out of getValue.
			pkNumberSuffix = String.valueOf(Integer.valueOf(
					maxPKNumber.trim().substring(
							pkPrefix.length() + year.length())).intValue() + 1);
		}
		// Zeros are added on the left up to the counter width: width 4 turns "8" into "0008", and
		// longer counters are kept as they are.
		if (pkNumberSuffix.length() < minPKDigits - year.length()) {
			while (minPKDigits - pkNumberSuffix.length()- year.length() > 0) {
				System.out.println("###### before Return suffix:"+pkNumberSuffix);
				pkNumberSuffix = "0" + pkNumberSuffix;
			}
		}
		newPKNumber =  pkPrefix + year + pkNumberSuffix;
		// The cached key has not yet been upper-cased, which is harmless because the prefix check
		// above ignores case.
		getCachedPKs().put(getSystem(), newPKNumber);
		}
		newPKNumber = newPKNumber.toUpperCase();
		System.out.println("###### before Return:"+newPKNumber);
		return newPKNumber;
	}

	/**
	 * Company settings are read with this filter's account; a database error is wrapped with its
	 * cause as FIND_COMPANY_SETTINGS_ERROR.
	 */
	protected CompanyVO getCompanySettings() throws BizException {
		try {
                    CompanyVO coVo = new CompanySettingsDao(this.getAccount())
					.getCompanySettings();
                    return coVo;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "COMPANY_SETTING",
					BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}

	protected abstract String getPrefix() throws BizException;

	/**
	 * A width of 2 or less makes getValue fall back to the defaults.
	 */
	protected abstract byte getDigits() throws BizException;

	protected abstract String getDefaultPrefix();

	protected abstract byte getDefaultDigits();

	/**
	 * The map doubles as the cache and the lock, so it must be one shared instance for all callers
	 * that issue keys in the same series.
	 */
	protected abstract HashMap<String, String> getCachedPKs();

	/**
	 * Returns the highest existing key for the prefix, year and width, or null or blank when there
	 * is none; both cases make numbering start at 1.
	 */
	protected abstract String getMaxNumberFromDB(final String prefix,
			final String year, int minDigits) throws BizException;

	/**
	 * Overriding this to return false removes the year both from keys and from the counter width.
	 */
	protected boolean needYearCode(){
		return true;
	}
}
