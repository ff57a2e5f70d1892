/*
 * Supplies transfer order numbering settings to PrimaryKeyFilter with fixed values instead of
 * company settings: prefix T and 6 digits, the same as its defaults, plus a static cache map and
 * the highest stored number from TransferOrderDao.
 */
package bb.biz.war.checker;

import bb.access.dao.TransferOrderDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

/**
 * Title: Transfer Order Number Filter
 */
public class NewTransferOrderNumberFilter extends PrimaryKeyFilter {
	private static HashMap<String,String> lastTONumber = new HashMap<String,String>();
	
	public NewTransferOrderNumberFilter(
			  Object transferOrderVo, 
			  String name, 
			  String method, 
			  String toNumber) throws BizException{
		
		super(transferOrderVo, name, method, toNumber);
	}
	
	/**
	 * 从数据库中取到最大的To Number
	 */
	protected String getMaxNumberFromDB(String toPrefix,String year,int digitsLength) throws BizException {
		String maxToNumber = null;
		try {
			TransferOrderDao dao = new TransferOrderDao(getAccount());
			maxToNumber = dao.getMaxToNumber(toPrefix, year, digitsLength);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "SALES_ORDER", BIZReason.FIND_SALES_ORDER_ERROR);
		}
		return maxToNumber;
	}
	
	/**
	 * Fixed to T; because it matches getDefaultPrefix, the result is the same whichever of the two
	 * the base class uses.
	 */
	protected String getPrefix() throws BizException {   
		return "T";
	}

	protected byte getDigits() throws BizException {
		// Fixed width of 6, equal to getDefaultDigits.
		return 6;
	}
	
	
	protected String getDefaultPrefix() {
		return "T";
	}

	protected byte getDefaultDigits() {
		return 6;
	}

	protected HashMap<String,String> getCachedPKs() {
		return lastTONumber;
	}
}
