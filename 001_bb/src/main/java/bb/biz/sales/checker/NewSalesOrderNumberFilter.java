/*
 * Supplies the sales-order details that PrimaryKeyFilter asks for. These are where to read the
 * highest existing number, a map of last issued numbers, a fallback prefix and width, and the
 * configured prefix and width from company settings.
 */
package bb.biz.sales.checker;

import bb.access.dao.SalesOrderDao;
import bb.biz.PrimaryKeyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import java.util.HashMap;

public class NewSalesOrderNumberFilter extends PrimaryKeyFilter{

	/**
	 * Static, so every instance in the JVM returns this same map from getCachedPKs.
	 */
	private static HashMap<String, String> lastSONumber = new HashMap<String, String>();
			
	public NewSalesOrderNumberFilter(Object salesOrderVo,String name, String method,
			String soNumber) throws BizException {
		super( salesOrderVo, name, method, soNumber );

	}

	/**
	 * A database failure while reading the maximum is rethrown as a FIND_SALES_ORDER_ERROR
	 * BizException.
	 */
	@Override
	protected String getMaxNumberFromDB(String soPrefix, String year, int digits) 
			throws BizException {
		try {
			return new SalesOrderDao(getAccount()).getMaxSoNumber(soPrefix, year, digits);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "SALES_ORDER", BIZReason.FIND_SALES_ORDER_ERROR);
		}
	}

	@Override
	protected HashMap<String, String> getCachedPKs() {
		return lastSONumber;
	}

	/**
	 * Fixed fallbacks of six digits and prefix "S"; the configured counterparts below read company
	 * settings on every call.
	 */
	@Override
	protected byte getDefaultDigits() {
		return 6;
	}

	@Override
	protected String getDefaultPrefix() {
		return "S";
	}

	@Override
	protected byte getDigits() throws BizException {
			return getCompanySettings().getSoDigits();
	}

	@Override
	protected String getPrefix() throws BizException {		
			return getCompanySettings().getSoPrefix();
	}

}
