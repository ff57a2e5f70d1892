/*
 * Checks a customer RFQ identifier against the database, either requiring that it exists or
 * requiring that it does not. The inherited NotEmptyStringChecker check runs first, then
 * SgClientProgramDao reports whether the RFQ is stored. A result that contradicts the flag raises
 * a BizException naming the value.
 */
package bb.biz.sg.checker;

import bb.access.dao.SgClientProgramDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class SGCustRFQExistChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(SGCustRFQExistChecker.class);
	/**
	 * Defaults to true, which means the RFQ must already exist.
	 */
	private boolean existIsMyWish = true;
	
	public SGCustRFQExistChecker(String name, String value) { this(name, value, true); }

	public SGCustRFQExistChecker(String name, String value, boolean existIsMyWish) {
		super(name, value);
		
		this.existIsMyWish = existIsMyWish;
	}
	
	@Override
	public void execute() throws BizException {
		super.execute();
		
		try {
			String value = (String)getValue();
			boolean isExist = new SgClientProgramDao(getAccount()).isSGCustRequestForQuoteExist(value);
			
			// With the flag true and no stored RFQ, this fails with SG_CUST_RFQ_NOT_EXIST. With
			// the flag false and a stored RFQ, it fails with SG_CUST_RFQ_ALREADY_EXIST.
			if (existIsMyWish && !isExist) {
				logger.debug("## SGCustRFQExistChecker : " + super.getName() + " " + value + " isn't exist.");
				
				throw new BizException(getName(), BIZReason.SG_CUST_RFQ_NOT_EXIST, value);
			} else if (!existIsMyWish && isExist) {
				logger.debug("## SGCustRFQExistChecker : " + super.getName() + " " + value + " has exist.");
				
				throw new BizException(getName(), BIZReason.SG_CUST_RFQ_ALREADY_EXIST, value);
			} else {
				return;
			}
		} catch(DBAccessException dae) {
			throw new BizException(dae);
		}
	}
}
