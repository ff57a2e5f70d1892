/*
 * Supplies the settings for non-productive picking numbers to PrimaryKeyFilter. The prefix is
 * fixed at "N" and the width at 6, and the current maximum comes from NonproductivePickingDao.
 */
package bb.biz.war.checker;

import bb.access.dao.NonproductivePickingDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

/**
 * The filter calculate the primaryKey to be saved.
 * 
 * @see the extended class for the calculate rule.
 * 
 */
public class NewNonproductivePickingNumberFilter extends PrimaryKeyFilter {
	
	/**
	 * Static, so every instance shares the same map through getCachedPKs.
	 */
	private static HashMap<String, String> lastNPNumber = new HashMap<String, String>();
	
	public NewNonproductivePickingNumberFilter(Object vo, String name, String mathod, String primaryKeyNumber) throws BizException {
		super(vo, name, mathod, primaryKeyNumber);
	}

	@Override
	protected HashMap<String, String> getCachedPKs() {
		return lastNPNumber;
	}

	@Override
	protected byte getDefaultDigits() {
		return 6;
	}

	@Override
	protected String getDefaultPrefix() {
		return "N";
	}

	@Override
	protected byte getDigits() throws BizException {
		// Fixed at 6, the same as the default; nothing is read from company settings.
		return 6;
	}

	@Override
	protected String getMaxNumberFromDB(String pkPrefix, String year, int digits) throws BizException {
		try {
			// Database errors become a BizException tagged NONPRODUCTIVE_PICKING.
			return new NonproductivePickingDao(getAccount()).getMaxToNumber(pkPrefix, year, digits);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "NONPRODUCTIVE_PICKING",BIZReason.FIND_DB_ERROR);
		}  
	}

	@Override
	protected String getPrefix() throws BizException {
		// Fixed at "N", the same as the default.
		return "N";
	}
}
