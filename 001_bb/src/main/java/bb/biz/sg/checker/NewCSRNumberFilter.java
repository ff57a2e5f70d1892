/*
 * Supplies the settings that PrimaryKeyFilter needs to generate new customer service request
 * numbers. These are the default prefix "CSR", a default width of 6 digits, and a cache shared by
 * every instance. The highest number already stored is read through SGSaleDao's getMaxCSRNumber.
 */
package bb.biz.sg.checker;

import bb.access.dao.SGSaleDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

public class NewCSRNumberFilter extends PrimaryKeyFilter {
	/**
	 * Static, so every NewCSRNumberFilter shares one map. Each sibling filter class declares its
	 * own field, so their caches stay separate.
	 */
	private static HashMap<String, String>	cachedPKs = new HashMap<String, String>();
	
	public NewCSRNumberFilter(Object vo, String name, String mathod, String primaryKeyNumber) throws BizException { super(vo, name, mathod, primaryKeyNumber); }
	
	@Override
	protected HashMap<String, String> getCachedPKs() { return cachedPKs; }
	
	@Override
	protected byte getDefaultDigits() { return 6; }
	
	@Override
	protected String getDefaultPrefix() { return "CSR"; }
	
	@Override
	protected byte getDigits() throws BizException { return 0; }
	
	@Override
	protected String getMaxNumberFromDB(String pkPrefix, String year, int digits) throws BizException {
		try {
			return new SGSaleDao(getAccount()).getMaxCSRNumber(pkPrefix, year, digits);
		} catch (DBAccessException e) {
			throw new BizException("CG_CUSTOMER_SERVICE_REQUEST", BIZReason.GET_CG_CSRNUMBER_FAIL);
		}
	}
	
	@Override
	protected String getPrefix() throws BizException { return null; }
}
