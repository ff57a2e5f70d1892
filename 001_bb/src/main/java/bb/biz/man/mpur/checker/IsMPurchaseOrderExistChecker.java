/*
 * Checks that a purchase order number is well formed, using the parent's MP-number check, and then
 * asks PurchaseOrderDao whether that order exists. A flag set at construction chooses the
 * direction: by default the order must exist, while false makes an existing order the error.
 */
package bb.biz.man.mpur.checker;

import bb.access.dao.PurchaseOrderDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 입고프로젝트 존재여부 검사기
 */
public class IsMPurchaseOrderExistChecker extends LegalMPurchaseOrderNumberChecker {

	private static Logger logger = Logger.getLogger(IsMPurchaseOrderExistChecker.class);
	/**
	 * Defaults to true, and the two-argument constructor also passes true explicitly.
	 */
	private boolean existIsMyWish = true;

	public IsMPurchaseOrderExistChecker(String name, String value) {
		this(name, value, true);
	}

	/**
	 * @param name
	 * @param value
	 * @param existIsMyWish
	 *            존재해야하면 true, 존재하면 안되면 false
	 */
	public IsMPurchaseOrderExistChecker(String name, String value, boolean existIsMyWish) {
		super(name, value);
		this.existIsMyWish = existIsMyWish;
	}

	public void execute() throws BizException {
		// The format is validated before the database is queried, so malformed numbers never reach
		// the DAO.
		super.execute();
		String value = (String) getValue();
		boolean isExist = checkDB(value);

		if (existIsMyWish) {
			if (!isExist) {
				logger.debug("## IsPurchaseOrderExistChecker : " + super.getName() + " " + value + " isn't exist.");
				throw new BizException(getName(), BIZReason.PURCHASE_ORDER_NOT_EXIST, value);
			}
		} else {
			if (isExist) {
				logger.debug("## IsPurchaseOrderExistChecker : " + super.getName() + " " + value + " has exist.");
				throw new BizException(getName(), BIZReason.PURCHASE_ORDER_HAS_EXIST, value);
			}
		}
	}

	private boolean checkDB(String purchaseOrderNumber) throws BizException {
		try {
			return new PurchaseOrderDao(getAccount()).isPurchaseOrderExistent(purchaseOrderNumber);
		} catch (DBAccessException ex) {
			// Query failures are reported as CHECK_OBJECT_EXIST_ERROR under PURCHASE_ORDER. This
			// keeps them apart from the NOT_EXIST and HAS_EXIST outcomes above.
			throw new BizException(ex, "PURCHASE_ORDER", BIZReason.CHECK_OBJECT_EXIST_ERROR);
		}
	}

}
