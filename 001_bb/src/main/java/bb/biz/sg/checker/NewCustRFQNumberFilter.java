/*
 * Supplies the settings that PrimaryKeyFilter needs to generate new customer RFQ numbers. These
 * are the default prefix "CRFQ", a default width of 6 digits, and a class-wide cache. The highest
 * number already stored is read through SgClientProgramDao's getMaxCRFQNumber.
 */
package bb.biz.sg.checker;

import bb.access.dao.SgClientProgramDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

public class NewCustRFQNumberFilter extends PrimaryKeyFilter {
	/**
	 * Static, so the cache is shared by all NewCustRFQNumberFilter instances and kept apart from
	 * the CSR filter's map.
	 */
	private static HashMap<String, String>	cachedPKs = new HashMap<String, String>();
	
	public NewCustRFQNumberFilter(Object vo, String name, String mathod, String primaryKeyNumber) throws BizException { super(vo, name, mathod, primaryKeyNumber); }
	
	@Override
	protected HashMap<String, String> getCachedPKs() { return cachedPKs; }
	
	@Override
	protected byte getDefaultDigits() { return 6; }
	
	@Override
	protected String getDefaultPrefix() { return "CRFQ"; }
	
	@Override
	protected byte getDigits() throws BizException { return 0; }
	
	@Override
	protected String getMaxNumberFromDB(String pkPrefix, String year, int digits) throws BizException {
		try {
			return new SgClientProgramDao(getAccount()).getMaxCRFQNumber(pkPrefix, year, digits);
		} catch (DBAccessException e) {
			throw new BizException("CG_CUST_RFQ", BIZReason.GET_CG_CUST_RFQNUMBER_FAIL);
		}
	}
	
	@Override
	protected String getPrefix() throws BizException { return null; }
}
