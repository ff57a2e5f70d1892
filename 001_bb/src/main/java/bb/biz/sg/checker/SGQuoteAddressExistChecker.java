/*
 * Checks a quote address, looked up by a string key, against the database, either requiring that
 * it exists or requiring that it does not. The inherited NotEmptyStringChecker check runs first.
 * SGCartDao then reports whether an address is stored for the value, and a mismatch raises a
 * BizException.
 */
package bb.biz.sg.checker;

import bb.access.dao.SGCartDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class SGQuoteAddressExistChecker extends NotEmptyStringChecker {
	private static Logger logger = Logger.getLogger(SGQuoteAddressExistChecker.class);
	/**
	 * True means an address must already be stored; false means none may exist.
	 */
	private boolean existIsMyWish = true;
	
	public SGQuoteAddressExistChecker(String name, String value) { this(name, value, true); }

	public SGQuoteAddressExistChecker(String name, String value, boolean existIsMyWish) {
		super(name, value);
		
		this.existIsMyWish = existIsMyWish;
	}
	
	@Override
	public void execute() throws BizException {
		super.execute();
		
		try {
			String value = (String)getValue();
			boolean isExist = new SGCartDao(getAccount()).isSGQuoteAddressExist(value);
			
			// A missing address fails with SG_QUOTE_ADDRESS_NOT_EXIST when existence is wanted. A
			// present address fails with SG_QUOTE_ADDRESS_ALREADY_EXIST when absence is wanted.
			if (existIsMyWish && !isExist) {
				logger.debug("## SGQuoteAddressExistChecker : " + super.getName() + " " + value + " isn't exist.");
				
				throw new BizException(getName(), BIZReason.SG_QUOTE_ADDRESS_NOT_EXIST, value);
			} else if (!existIsMyWish && isExist) {
				logger.debug("## SGQuoteAddressExistChecker : " + super.getName() + " " + value + " has exist.");
				
				throw new BizException(getName(), BIZReason.SG_QUOTE_ADDRESS_ALREADY_EXIST, value);
			} else {
				return;
			}
		} catch(DBAccessException dae) {
			throw new BizException(dae);
		}
	}
}
