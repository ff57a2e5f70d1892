/*
 * Requires that a request-for-quote number matches the MRFQ format, enforced by the parent
 * checker, and that RfqDao reports it as existing. Unlike the purchase order checker, there is no
 * option to demand absence.
 */
package bb.biz.man.mpur.checker;

import bb.access.dao.RfqDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 견적요청 존재여부 검사기
 */
public class IsMRequestForQuoteExistChecker extends LegalMRequestForQuoteNumberChecker {

	private static Logger logger = Logger.getLogger(IsMRequestForQuoteExistChecker.class);

	public IsMRequestForQuoteExistChecker(String name, String value) {
		super(name, value);
	}

	public void execute() throws BizException {
		super.execute();
		String value = (String) getValue();
		boolean isExist = checkDB(value);

		if (!isExist) {
			logger.debug("## IsMRequestForQuoteExistChecker : " + super.getName() + " " + value + " isn't exist.");
			throw new BizException(getName(), BIZReason.REQUEST_FOR_QUOTE_NOT_EXIST, value);
		}
	}

	/**
	 * Database errors are reported as CHECK_OBJECT_EXIST_ERROR, separate from
	 * REQUEST_FOR_QUOTE_NOT_EXIST, so a failed query can be told apart from a missing record.
	 */
	private boolean checkDB(final String rfqNumber) throws BizException {
		try {
			return new RfqDao(getAccount()).isRequestForQuoteExistent(rfqNumber);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "REQUEST_FOR_QUOTE", BIZReason.CHECK_OBJECT_EXIST_ERROR);
		}
	}
}
