/*
 * Supplies transfer shipper numbering settings to PrimaryKeyFilter using constants instead of
 * company settings: prefix TSH and 6 digits for both the configured and default hooks, a static
 * cache map shared across instances, and the highest stored number from TransferShipperDao.
 */
package bb.biz.war.checker;

import bb.access.dao.TransferShipperDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

/**
 * Transfer Shipper Number Filter
 */

public class NewTransferShipperNumberFilter extends PrimaryKeyFilter {
    private static HashMap<String,String> lastTransferShipperNumber = new HashMap<String,String>();

	public NewTransferShipperNumberFilter(
			  Object transferShipperVo, 
			  String name, 
			  String mathod, 
			  String transferShipperNumber) throws BizException{
		
		super(transferShipperVo, name, mathod, transferShipperNumber);
	}
	
	protected HashMap<String,String> getCachedPKs() {
        return lastTransferShipperNumber;
    }

	protected byte getDefaultDigits() {
        return 6;
    }

	protected String getDefaultPrefix() {
        return "TSH";
    }

    protected byte getDigits() throws BizException {
        return 6;
    }
	
    protected String getMaxNumberFromDB(String pkPrefix, String year, int digits) throws BizException {
        try {
            TransferShipperDao dao = new TransferShipperDao(getAccount());
            // A fresh DAO bound to the current account runs each lookup; database errors become a
            // BizException tagged TRANSFER_SHIPPER.
            return dao.getMaxTransferShipperNumber(pkPrefix, year, digits);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "TRANSFER_SHIPPER", BIZReason.FIND_DB_ERROR);
        }
    }

    /**
     * Fixed to TSH, the same as getDefaultPrefix, so no company setting can change this prefix.
     */
    protected String getPrefix() throws BizException {
        return "TSH";
    }

}
