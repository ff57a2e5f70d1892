/*
 * Checks that a quote number passes the inherited non-empty check and that a quote with that
 * number exists. When it does not exist, a QUOTE_NOT_EXIST BizException carrying the value is
 * raised.
 */
package bb.biz.sales.checker;

import bb.access.dao.QuoteDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class QuoteExistChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger.getLogger(QuoteExistChecker.class);

	public QuoteExistChecker(String name, String value) {
		super(name, value);
	}

	public void execute() throws BizException {
		// The inherited check runs first, and the database is queried only if it returns without
		// throwing.
		super.execute();
		try {
			String value = (String) getValue();
			boolean isExist = false;

			isExist = new QuoteDao(getAccount()).isQuoteExist(value);

			if (!isExist) {
				logger.debug("## QuoteExistChecker : " + super.getName()
						+ " doesn't exist ");
				throw new BizException(getName(), BIZReason.QUOTE_NOT_EXIST,
						value);
			}
		} catch (DBAccessException ex) {
			// DAO failures are rethrown with only the "QUOTE" entity and no reason code.
			throw new BizException(ex, "QUOTE");
		}
	}
}
