/*
 * Confirms that a sales order exists for the checked value. After the inherited non-empty check it
 * queries SalesOrderDao and throws SALES_ORDER_NOT_EXIST under this checker's name when none is
 * found. Database failures are rethrown as a BizException under "SALES_ORDER".
 */
package bb.biz.sales.checker;

import bb.access.dao.SalesOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class SalesOrderExistChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(SalesOrderExistChecker.class);

	public SalesOrderExistChecker(String name, String value) {
		super(name, value);
	}

	public void execute() throws BizException {
		super.execute();
		try {
			String value = (String) this.getValue();
			boolean isExist = false;

			isExist = new SalesOrderDao(this.getAccount()).isSalesOrderExist(value);

			if (!isExist) {
				logger.debug("## SalesOrderExistChecker : " + super.getName() + " doesn't exist ");
				throw new BizException(this.getName(), BIZReason.SALES_ORDER_NOT_EXIST, value);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex, "SALES_ORDER");
		}
	}
}
