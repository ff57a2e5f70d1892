/*
 * Checks a user group through UserGroupDao against the expected existence given to the
 * constructor, failing with USER_GROUP_NOT_EXIST or USER_GROUP_EXIST. The value may be any object,
 * and its toString form is what the DAO queries and what the exceptions report. CheckD runs the
 * inherited check before the lookup.
 */
package bb.biz.company.checker;

import bb.access.dao.UserGroupDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class UserGroupExistCheck extends NotNullChecker {
	private static Logger logger=Logger.getLogger(UserGroupExistCheck.class);
	/**
	 * The only constructor takes this flag, so every caller chooses the direction explicitly.
	 */
	private boolean existIsMyWish = false;
	private boolean isExist = false;
	
	public UserGroupExistCheck(String name, Object value, boolean existIsMyWish) {
		super(name, value);
		this.existIsMyWish = existIsMyWish;
	}
	
	public void execute() throws BizException {
		CheckD();
		if(!isExist && existIsMyWish){
			logger.debug("## UserGroupExistCheck"+super.getCheckedValue()+" is not exist");
			throw new BizException(getName(), BIZReason.USER_GROUP_NOT_EXIST, getValue().toString());
		}

		if(isExist && !existIsMyWish){
			logger.debug("## UserGroupExistCheck"+super.getCheckedValue()+" is exist");
			throw new BizException(getName(), BIZReason.USER_GROUP_EXIST, getValue().toString());
		}
	}
	
	private void CheckD() throws BizException {
		super.execute();
		try {
			isExist = new UserGroupDao(getAccount()).isUserGroupExist(getValue().toString());
		} catch (DBAccessException e) {
			// Database errors carry the value as well, under FIND_USER_GROUP_ERROR.
			throw new BizException(e, "USER_GROUP", BIZReason.FIND_USER_GROUP_ERROR, getValue().toString());
		}
	}
}
