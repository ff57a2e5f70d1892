/*
 * Checks a work order item's manufacturing status against the state the caller asks for, reading
 * the current status through WorkOrderDao. After the inherited check, the value is used as the
 * item key for the lookup. The flag chooses the direction: true rejects "NOT SETUP", and false
 * rejects "SETUP". The comparison ignores case, and any other status passes in both modes.
 * Database errors come back as a BizException.
 */
package bb.biz.wo.checker;

import bb.access.dao.WorkOrderDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderItemPK;

import org.apache.log4j.Logger;

/**
 * This class includes all the methods used to check work order item mfg status.
 * 
 * @see bb.biz.common.Checker
 */
public class WorkOrderItemMfgStatusChecker extends NotNullChecker {

	/**
	 * Static Logger object. Used to log messages for this class.
	 */
	private static Logger logger = Logger
			.getLogger(WorkOrderItemMfgStatusChecker.class);

	// Include ? (SETUP.equals) : (NOT SETUP.equals)
	private boolean setupIsMyWish = false;

	/**
	 * The two-argument form asks that the item not be set up, so a "SETUP" status is refused.
	 */
	public WorkOrderItemMfgStatusChecker(String name, WorkOrderItemPK value) {
		super(name, value);
		setupIsMyWish = false;
	}

	public WorkOrderItemMfgStatusChecker(String name, WorkOrderItemPK value,
			boolean setupIsMyWish) {
		super(name, value);
		this.setupIsMyWish = setupIsMyWish;
	}

	@Override
	public void execute() throws BizException {
		super.execute();

		try {
			// The cast holds because both constructors accept only a WorkOrderItemPK.
			WorkOrderItemPK itemPk = (WorkOrderItemPK) getValue();
			String mfgStatus = new WorkOrderDao(getAccount())
					.getWorkOrderItemMfgStatus(itemPk);

			if (setupIsMyWish && mfgStatus.equalsIgnoreCase("NOT SETUP")) {
				logger.debug("## WorkOrderItemMfgStatusChecker : "
						+ super.getName()
						+ " MfgStatus ='NOT SETUP',but 'SETUP' requested. ");
				// The detail joins the work order number and item number with a dot, so item 2 of
				// order 100 reads "100.2".
				throw new BizException(getName(),
						BIZReason.WORK_ORDER_ITEM_MFG_STATUS_NOT_SETUP, itemPk
								.getWorkOrderNumber()
								+ "." + itemPk.getWorkOrderItemNumber());
			} else if (!setupIsMyWish && mfgStatus.equalsIgnoreCase("SETUP")) {
				logger.debug("## WorkOrderItemMfgStatusChecker : "
						+ super.getName()
						+ " MfgStatus ='SETUP',but 'NOT SETUP' requested. ");
				throw new BizException(getName(),
						BIZReason.WORK_ORDER_ITEM_MFG_STATUS_HAS_SETUP, itemPk
								.getWorkOrderNumber()
								+ "." + itemPk.getWorkOrderItemNumber());
			}
		} catch (DBAccessException ex) {

			// The DBAccessException is wrapped and tagged "WORK_ORDER_ITEM", so callers handle
			// only BizException.
			throw new BizException(ex, "WORK_ORDER_ITEM");
		}

	}
}
