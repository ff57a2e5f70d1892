package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

/**
 * New part number inside a part category: the prefix (the category with its split chars) comes
 * from the caller's getPrefix, the counter length from the company's part number sequence length.
 */
public class NewPartNumberFilter extends PrimaryKeyFilter {

	/**
	 * Last part number handed out, per system.
	 */
	private static HashMap<String, String> lastPartNumber = new HashMap<String, String>();

	public NewPartNumberFilter(Object vo, String name, String method, String partNumber) throws BizException {
		super(vo, name, method, partNumber);
	}

	/**
	 * The map is static, so every instance in the process shares one cache of last numbers.
	 */
	protected HashMap<String, String> getCachedPKs() {
		return lastPartNumber;
	}

	protected byte getDefaultDigits() {
		return 4;
	}

	protected String getDefaultPrefix() {
		return "";
	}

	/**
	 * The counter length comes from the company settings, not from getDefaultDigits.
	 */
	protected byte getDigits() throws BizException {
		int length = getCompanySettings().getPartNumberSeqLength();
		return (byte) length;
	}

	protected String getPrefix() throws BizException {
		return "";
	}

	/**
	 * Part numbers carry no year code.
	 */
	protected boolean needYearCode() {
		return false;
	}

	/**
	 * The year argument is not used, since needYearCode is false. Database errors become a
	 * BizException with FIND_DB_ERROR.
	 */
	protected String getMaxNumberFromDB(String prefix, String year, int digits) throws BizException {
		try {
			return new PartDao(getAccount()).getMaxPartNumber(prefix, digits);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "PART", BIZReason.FIND_DB_ERROR);
		}
	}
}
