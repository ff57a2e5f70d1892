/*
 * Checks in the database that a sales order item key exists, or that it does not exist when the
 * third constructor argument is false. If the check fails, it throws a BizException whose detail
 * is "orderNumber.itemNumber". The inherited not-null check runs first. A SalesOrderDao built from
 * the checker's account then does the lookup, and any DBAccessException is rethrown as a
 * BizException.
 */
package bb.biz.sales.checker;

import bb.access.dao.SalesOrderDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SalesOrderItemPK;

import org.apache.log4j.Logger;

/**
 * 检查SalesOrderItem是否存在。
 */
public class SalesOrderItemExistChecker extends NotNullChecker {
	private static Logger logger =
		Logger.getLogger(SalesOrderItemExistChecker.class);
	/**
	 * Defaults to true, so the two-argument constructor requires the item to exist; passing false
	 * turns the check around to reject a key that is already taken.
	 */
	private boolean existIsMyWish = true;

	public SalesOrderItemExistChecker(String name, SalesOrderItemPK value) {
		this(name, value, true);
	}

	public SalesOrderItemExistChecker(String name, SalesOrderItemPK value,
		boolean existIsMyWish) {
		super(name, value);
		this.existIsMyWish = existIsMyWish;
	}

	/**
	 * @throws BizException
	 * @see bb.biz.BaseChecker#execute()
	 */
	public void execute() throws BizException {
		super.execute();

		try {
			SalesOrderItemPK value = (SalesOrderItemPK) getValue();
			boolean isExist = false;

			SalesOrderDao dao = new SalesOrderDao(getAccount());
			isExist = dao.isSalesOrderItemExist(value);

			// Throws only on a mismatch: the wish is true and no row is found, or the wish is
			// false and a row is found; every other combination passes silently.
			if (existIsMyWish && !isExist) {
				logger.debug("## SalesOrderItemExistChecker : "
					+ super.getName() + " " + value + " isn't exist.");
				throw new BizException(getName(),
					BIZReason.SALES_ORDER_ITEM_NOT_EXIST,
					value.getSalesOrderNumber() + "."
					+ value.getSalesOrderItemNumber());
			} else {
				if (!existIsMyWish && isExist) {
					logger.debug("## SalesOrderItemExistChecker : "
						+ super.getName() + " " + value + " has exist.");
					throw new BizException(getName(),
						BIZReason.SALES_ORDER_ITEM_HAS_EXIST,
						value.getSalesOrderNumber() + "."
						+ value.getSalesOrderItemNumber());
				}
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex, "SALES_ORDER");
		}
	}
}
