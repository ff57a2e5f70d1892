/*
 * Checks a client account key against the database, either requiring that the account exists or
 * requiring that it does not. execute first runs the inherited NotNullChecker check. It then asks
 * SGCartDao whether the key is present and throws a BizException when the answer contradicts the
 * wanted outcome.
 */
package bb.biz.sg.checker;

import bb.access.dao.SGCartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGClientAccountPK;

import org.apache.log4j.Logger;

public class SGClientAccountExistChecker extends NotNullChecker {
	private static Logger logger = Logger.getLogger(SGClientAccountExistChecker.class);
	/**
	 * True means the account must exist; false means it must be absent. The two-argument
	 * constructor sets true.
	 */
	private boolean existIsMyWish = true;
	
	public SGClientAccountExistChecker(String name, SGClientAccountPK value) { this(name, value, true); }

	public SGClientAccountExistChecker(String name, SGClientAccountPK value, boolean existIsMyWish) {
		super(name, value);
		
		this.existIsMyWish = existIsMyWish;
	}
	
	@Override
	public void execute() throws BizException {
		// The inherited check runs before the cast and the database lookup.
		super.execute();
		
		try {
			SGClientAccountPK value = (SGClientAccountPK)getValue();
			boolean isExist = new SGCartDao(getAccount()).isSGClientAccountExist(value);
			
			// For example, if the flag is true and the DAO returns false, the call fails with
			// SG_CLIENT_ACCOUNT_NOT_EXIST. With the flag false and the DAO returning true, it
			// fails with SG_CLIENT_ACCOUNT_ALREADY_EXIST. The other two combinations pass.
			if (existIsMyWish && !isExist) {
				logger.debug("## SGClientAccountExistChecker : " + super.getName() + " " + value + " isn't exist.");
				
				throw new BizException(getName(), BIZReason.SG_CLIENT_ACCOUNT_NOT_EXIST, value);
			} else if (!existIsMyWish && isExist) {
				logger.debug("## SGClientAccountExistChecker : " + super.getName() + " " + value + " has exist.");
				
				throw new BizException(getName(), BIZReason.SG_CLIENT_ACCOUNT_ALREADY_EXIST, value);
			} else {
				return;
			}
		} catch(DBAccessException dae) {
			throw new BizException(dae);
		}
	}
}
