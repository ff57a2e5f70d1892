/*
 * Confirms that a request-for-quote number matches the MRFQ/RFQ format and exists. The parent's
 * format check runs first, then RfqDao looks the number up. A missing number raises
 * REQUEST_FOR_QUOTE_NOT_EXIST carrying the number.
 */
package bb.biz.pur.checker;

import bb.access.dao.RfqDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 检查询价单是否存在
 *
 */
public class IsRequestForQuoteExistChecker extends LegalRequestForQuoteNumberChecker {

    private static Logger logger = Logger.getLogger(IsRequestForQuoteExistChecker.class);

    public IsRequestForQuoteExistChecker(String name, String value) {
        super(name, value);
    }

    @Override
    public void execute() throws BizException {
        super.execute();
        String value = (String) this.getValue();
        // The number reaches the lookup as stored, without the trim that the format check applied.
        boolean isExist = checkDB(value);
        if (!isExist) {
            logger.debug("## IsRequestForQuoteExistChecker : "
                    + super.getName() + " " + value + " isn't exist.");
            throw new BizException(getName(),
                    BIZReason.REQUEST_FOR_QUOTE_NOT_EXIST,
                    value);
        }
    }

    private boolean checkDB(String rfqNumber)
            throws BizException {
        boolean isExist;
        try {
            // A new RfqDao is built on the checker's account for each call. A database failure is
            // rethrown under "REQUEST_FOR_QUOTE" with CHECK_OBJECT_EXIST_ERROR.
            isExist = (new RfqDao(this.getAccount()))
                    .isRequestForQuoteExistent(rfqNumber);
        } catch (DBAccessException ex) {
            throw new BizException(
                    ex, "REQUEST_FOR_QUOTE", BIZReason.CHECK_OBJECT_EXIST_ERROR);
        }
        return isExist;
    }
}
