/*
 * Turns a user account name into the user's true name through UserDao, falling back to the account
 * name itself.
 */
package bb.biz.hr.checker;

import bb.access.dao.UserDao;
import bb.biz.BaseFilter;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

/**
 * 将用户帐号根据系统的规则，转换为用户个人的真实姓名
 */
public class UserNameToTrueNameFilter extends BaseFilter {
	private static Logger logger = Logger.getLogger(UserNameToTrueNameFilter.class);

	public UserNameToTrueNameFilter(Object source, String name,
			String methodName, String userName) {
		super(source, name, methodName, userName);
		
	}
	public Object getValue() throws BizException {
		String trueName = "";
		String userName = (String)super.getValue();
		// A null or blank name returns an empty string without a database call.
		if(userName ==null || userName.trim().equals("")){
			return "";
		}
		try {
			trueName = new UserDao(getAccount()).findTrueName(userName);
		} catch (DBAccessException e) {
		
		}
		// A failed, null or blank lookup keeps the account name, so "u01" with no true name stays
		// "u01".
		if ( trueName == null || trueName.trim().equals("")) {
			trueName = (String) super.getValue();
		}
		return trueName;
	}
}
