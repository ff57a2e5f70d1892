/*
 * Checks whether a customer RFQ has been quoted. The inherited NotEmptyStringChecker check runs
 * first. SgClientProgramDao then reports whether the RFQ is still not quoted, and the result is
 * compared with the wanted quoted state.
 */
package bb.biz.sg.checker;

import bb.access.dao.SgClientProgramDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class SGCustRFQQuoteedChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(SGCustRFQQuoteedChecker.class);
	/**
	 * True requires the RFQ to be quoted; false requires it to be still unquoted.
	 */
	private boolean quotedIsMyWish = true;
	
	public SGCustRFQQuoteedChecker(String name, String value) { this(name, value, true); }

	public SGCustRFQQuoteedChecker(String name, String value, boolean quotedIsMyWish) {
		super(name, value);
		
		this.quotedIsMyWish = quotedIsMyWish;
	}
	
	@Override
	public void execute() throws BizException {
		super.execute();
		
		try {
			String value = (String)getValue();
			// The DAO answers "not yet quoted", so true here means the RFQ has no quote.
			boolean isExist = new SgClientProgramDao(getAccount()).isSGCustRequestForQuoteNotQuoteed(value);
			
			// Suppose an unquoted RFQ is wanted: the flag is false and the DAO returns false
			// because the RFQ is already quoted, so this fails with SG_CUST_RFQ_ALREADY_QUOTED.
			// Unlike the sibling checkers, neither exception carries the value.
			if (!quotedIsMyWish && !isExist) {
				logger.debug("## SGCustRFQQuoteedChecker : " + super.getName() + " " + value + " isn't exist.");
				
				throw new BizException(getName(), BIZReason.SG_CUST_RFQ_ALREADY_QUOTED);
			} else if (quotedIsMyWish && isExist) {
				logger.debug("## SGCustRFQQuoteedChecker : " + super.getName() + " " + value + " has exist.");
				
				throw new BizException(getName(), BIZReason.SG_CUST_RFQ_NOT_QUOTED);
			} else {
				return;
			}
		} catch(DBAccessException dae) {
			throw new BizException(dae);
		}
	}
}
