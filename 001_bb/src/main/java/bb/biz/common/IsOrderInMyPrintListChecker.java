/*
 * Checks an order number against the current user's print list in one of two modes: by default the
 * order must be on the list, and with existIsMyWish false it must not be. The inherited not-empty
 * check runs first, then one DAO query decides the outcome.
 */
package bb.biz.common;

import bb.access.dao.MyPrintListDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * IsOrderInMyPrintListChecker will throw exception if the order not exist in the myprintlist
 * (or, when existIsMyWish is false, if it already exists there).
 */
public class IsOrderInMyPrintListChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger
			.getLogger(IsOrderInMyPrintListChecker.class);

	/**
	 * true requires the order to be on the list; false requires it to be absent.
	 */
	private boolean existIsMyWish = true;

	public IsOrderInMyPrintListChecker(String name, String orderNumber,
			boolean existIsMyWish) {
		super(name, orderNumber);
		this.existIsMyWish = existIsMyWish;
	}
	
	public IsOrderInMyPrintListChecker(String name, String orderNumber) {
		super(name, orderNumber);
		this.existIsMyWish = true;
	}

	public void execute() throws BizException {

		super.execute();
		String orderNumber = (String) getValue();

		try {
			// The lookup uses the account and user name held by this checker.
			boolean isExist = new MyPrintListDao(getAccount())
					.isOrderInMyPrintList(orderNumber, getUserName());

			if (existIsMyWish && !isExist) {
				logger.debug("##MyprintList " + getName() + " " + getValue()
						+ " doesn't exist");
				// Errors report MY_PRINT_LIST as the field rather than this checker's name.
				throw new BizException("MY_PRINT_LIST",
						BIZReason.ORDER_NOT_IN_MY_PRINTLIST, orderNumber);

			} else if (!existIsMyWish && isExist) {
				logger.debug("##MyprintList " + getName() + " " + getValue()
						+ " has exist");
				throw new BizException("MY_PRINT_LIST",
						BIZReason.ORDER_ALREADY_IN_MY_PRINTLIST, orderNumber);

			}
		} catch (DBAccessException ex) {
			// A database failure is wrapped under the same MY_PRINT_LIST field.
			throw new BizException(ex, "MY_PRINT_LIST");
		}

	}
}
