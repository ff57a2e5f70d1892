/*
 * Checks whether an engineering group user key exists, and fails when the answer contradicts
 * existIsMyWish. execute() casts the value to EngGroupUserPK, then checkDb() runs the inherited
 * check and asks PartDao, leaving the answer in isExist.
 */
package bb.biz.eng.checker;

import bb.access.dao.PartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EngGroupUserPK;

import org.apache.log4j.Logger;

public class EngGroupUserExistChecker extends NotNullChecker {
	private static Logger logger = Logger.getLogger(EngGroupExistChecker.class);
	/**
	 * checkDb() sets this before execute() reads it.
	 */
	private boolean isExist = false;
	
	private boolean existIsMyWish = true;
	public EngGroupUserExistChecker(String name, Object value) {
		this(name, value, true);
	}
	public EngGroupUserExistChecker(String name, Object value, boolean existIsMyWish) {
		super(name, value);
		this.existIsMyWish = existIsMyWish;
	}

	public void execute() throws BizException {
		// The cast runs before the inherited check in checkDb(), so a value of another type fails
		// here first.
		EngGroupUserPK pk = (EngGroupUserPK) getValue();

		checkDb(pk);

		// Both mismatch errors carry the whole key as their argument. The default wish is true.
		if(!isExist && existIsMyWish) {
			throw new BizException(getName(), BIZReason.ENGROUP_USER_NOT_EXIST, pk);
		}
		else if(isExist && !existIsMyWish) {
			throw new BizException(getName(), BIZReason.ENGROUP_USER_EXIST, pk);
		}
	}
	private void checkDb(EngGroupUserPK pk) throws BizException {
		super.execute();
		try {
			PartDao dao = new PartDao(getAccount());
			isExist = dao.isEngGroupUserExist(pk);
		} catch (DBAccessException e) {
			// A database failure is wrapped with its cause under ENG_GROUP_USER.
			throw new BizException(e, "ENG_GROUP_USER", BIZReason.FIND_PARTPK_ERROR);
		}
	}
}
