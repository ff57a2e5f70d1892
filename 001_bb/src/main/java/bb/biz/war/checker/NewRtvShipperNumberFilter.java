/*
 * Supplies the RTV shipper settings that PrimaryKeyFilter asks for through its overridden hooks:
 * the prefix and digit count from company settings, fallback values of RTVSH and 6, a class-wide
 * cache map, and a lookup of the current highest number from RtvShipperDao.
 */
package bb.biz.war.checker;

import bb.access.dao.RtvShipperDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

/**
 * RTV Shipper Number Filter
 */
public class NewRtvShipperNumberFilter extends PrimaryKeyFilter {

	/**
	 * Static, so every instance of this filter in the JVM shares one map of cached numbers.
	 */
	private static HashMap<String,String> lastRtvShipperNumber = new HashMap<String,String>();
	
	public NewRtvShipperNumberFilter(
			  Object rtvShipperVo, 
			  String name, 
			  String mathod, 
			  String rtvShipperNumber) throws BizException{
		
			super(rtvShipperVo, name, mathod, rtvShipperNumber);
	}
	
    protected HashMap<String,String> getCachedPKs() {
		return lastRtvShipperNumber;
	}

	protected byte getDefaultDigits() {
		return 6;
	}

	protected String getDefaultPrefix() {
		return "RTVSH";
	}

	protected byte getDigits() throws BizException {
		return getCompanySettings().getRtvShipperDigits();
	}

	protected String getMaxNumberFromDB(String pkPrefix,String year, int digits) throws BizException {
		try {
			RtvShipperDao dao = new RtvShipperDao(getAccount());
			return dao.getMaxRtvShipperNumber(pkPrefix, year, digits);
		} catch (DBAccessException ex) {
			// Database failures surface as a BizException tagged RTV_SHIPPER with FIND_DB_ERROR.
			throw new BizException(ex, "RTV_SHIPPER", BIZReason.FIND_DB_ERROR);
		}
	}

	protected String getPrefix() throws BizException {
		return getCompanySettings().getRtvShipperPrefix();
	}

}
