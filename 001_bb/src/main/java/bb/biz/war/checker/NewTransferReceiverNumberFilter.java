/*
 * Supplies transfer receiver numbering settings to PrimaryKeyFilter using constants rather than
 * company settings: prefix TR and 6 digits for both the configured and default hooks, a static
 * cache map, and the highest stored number fetched through TransferReceiverDao.
 */
package bb.biz.war.checker;

import bb.access.dao.TransferReceiverDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

/**
 * Transfer Receiver Number Filter
 */

public class NewTransferReceiverNumberFilter extends PrimaryKeyFilter{
    /**
     * Static, shared by every instance of this filter.
     */
    private static HashMap<String,String> lastTransferReceiverNumber = new HashMap<String,String>();

	public NewTransferReceiverNumberFilter(
			  Object transferReceiverVo, 
			  String name, 
			  String mathod, 
			  String transferReceiverNumber) throws BizException{
		
		super(transferReceiverVo, name, mathod, transferReceiverNumber);
	}
	
    protected HashMap<String,String> getCachedPKs() {
        return lastTransferReceiverNumber;
    }

    protected byte getDefaultDigits() {
        return 6;
    }

    protected String getDefaultPrefix() {
        return "TR";
    }

    /**
     * Constant 6, matching getDefaultDigits, so company settings play no part in the width.
     */
    protected byte getDigits() throws BizException {
		return 6;
	}
	
    protected String getMaxNumberFromDB(String pkPrefix, String year, int digits) throws BizException {
		try {
			TransferReceiverDao dao = new TransferReceiverDao(getAccount());
			// Any DBAccessException is rethrown as a BizException with FIND_DB_ERROR.
			return dao.getMaxTransferReceiverNumber(pkPrefix, year, digits);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "TRANSFER_RECIEVER", BIZReason.FIND_DB_ERROR);
		}
	}

    protected String getPrefix() throws BizException {
		return "TR";
	}

}
