/*
 * Supplies the sales-order shipper settings to PrimaryKeyFilter through its hooks: prefix and
 * digit count read from company settings, fallbacks of SH and 6 digits, a class-wide cache map,
 * and the current highest number from ShipperDao.
 */
package bb.biz.war.checker;

import bb.access.dao.ShipperDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

/**
 * SO Shipper Number Filter
 */
public class NewShipperNumberFilter extends PrimaryKeyFilter {

	/**
	 * One static map per filter class keeps these cached numbers apart from those of the other
	 * number filters.
	 */
	private static HashMap<String,String> lastSOShipperNumber = new HashMap<String,String>();
	
	public NewShipperNumberFilter(
			  Object soShipperVo, 
			  String name, 
			  String mathod, 
			  String soShipperNumber) throws BizException{
		
		super(soShipperVo, name, mathod, soShipperNumber);
	}

	
    protected HashMap<String,String> getCachedPKs() {
		return lastSOShipperNumber;
	}

	protected byte getDefaultDigits() {
		return 6;
	}

	protected String getDefaultPrefix() {
		return "SH";
	}

	protected byte getDigits() throws BizException {
		return getCompanySettings().getShipperDigits();
	}

	protected String getMaxNumberFromDB(String pkPrefix, String year, int digits) throws BizException {
		try {
			// A new DAO is built on each call, bound to the current account.
			ShipperDao dao = new ShipperDao(getAccount());
			return dao.getMaxSoShipperNumber(pkPrefix, year, digits);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "SHIPPER", BIZReason.FIND_DB_ERROR);
		}
	}

	protected String getPrefix() throws BizException {
		return getCompanySettings().getShipperPrefix();
	}

}
