/*
 * Builds a business executer that registers a non-empty check on the current user name, keeps the
 * given collection and looks up the user's true name while it is being constructed. Calling
 * execute does no work and returns null.
 */
package bb.biz.man.mpur.executer;

import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Collection;

import org.apache.log4j.Logger;

public class MMrpAuditExecuter extends Executer
{
	private static Logger logger = Logger.getLogger(MMrpAuditExecuter.class);
	private Collection pnSet = null;
	private String trueName = "";
	
	public MMrpAuditExecuter (Collection pnSet, BB2Account account)
			throws BizException {
		super(account);
		append(new NotEmptyStringChecker("USER_NAME", getUserName()));
		this.pnSet = pnSet;
		try {
			// The true name is fetched once, at construction, from the account's user data; any
			// database failure is rethrown as a BizException, so the executer is never built
			// without it.
			trueName = new UserDao(getAccount()).findTrueName(getUserName());
		}
		catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}
	
	/**
	 * 不执行任何操作，直接返回null。
	 */
	
	public Object execute() throws BizException {
		return null;
	}
}
