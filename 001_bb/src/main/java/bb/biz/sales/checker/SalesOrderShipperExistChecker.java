/*
 * Requires a non-empty sales order number for which ShipperDao reports a linked shipper. If none
 * is found, it throws SALES_ORDER_SHIPPER_NOT_EXIST with the number. Database errors are rethrown
 * as a BizException tagged SALES_ORDER.
 */
package bb.biz.sales.checker;

import bb.access.dao.ShipperDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

/**
 * 检查SalesOrder是否有关联的shipper。
 */
public class SalesOrderShipperExistChecker extends NotEmptyStringChecker {
	public SalesOrderShipperExistChecker(String name, String value) {
		super(name, value);
	}

	/**
	 * @see bb.biz.BaseChecker#execute()
	 */
	public void execute() throws BizException {
		super.execute();

		String soNumber = (String) getValue();

		try {
			ShipperDao shipperDao = new ShipperDao(getAccount());

			boolean isExist = shipperDao.isSOShipperExist(soNumber);

			if (!isExist) {
				throw new BizException(getName(),
					BIZReason.SALES_ORDER_SHIPPER_NOT_EXIST, soNumber);
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "SALES_ORDER");
		}
	}
}
