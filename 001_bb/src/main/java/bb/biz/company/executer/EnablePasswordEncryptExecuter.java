/*
 * Switches password encryption on or off for one system. It writes the stored flag, rewrites every
 * user's password by encrypting or decrypting it, and then updates the in-memory CompanyContext
 * flag. A per-system lock object lets only one switch run per system at a time, and logins are
 * locked while passwords are rewritten. A null request returns FALSE, and a request that matches
 * the current setting returns TRUE with no changes.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.UserDao;
import bb.access.po.BizboxUser;
import bb.biz.Executer;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;
import bb.common2.BB2JCE;
import bb.common2.CompanyContext;

import java.util.HashMap;
import java.util.List;

/**
 * Enable/Disable the password encrypt flag
 * 
 *
 */
public class EnablePasswordEncryptExecuter extends Executer { 
	private Boolean enablePW = null;
	/**
	 * Field initialisers run after super(account) returns, so getAccount() here already holds the
	 * constructor's account.
	 */
	private UserDao dao = new UserDao(this.getAccount());
	/**
	 * One lock object per system name is shared by all instances. Entries are added under the
	 * map's own monitor and are never removed.
	 */
	private static HashMap<String, Object> systemLocks = new HashMap<String, Object>();
	/**
	 * @param enablePW
	 * @param account
	 * @throws BizException 
	 */
	public EnablePasswordEncryptExecuter(Boolean enablePW, BB2Account account) throws BizException{
		super(account);
		this.enablePW = enablePW;
		synchronized (systemLocks) {
			if(!systemLocks.containsKey(this.getSystem()))
				systemLocks.put(this.getSystem(), new Object());
		}
	}

	@Override
	public Object execute() throws BizException {
		if(this.enablePW == null)
			return Boolean.FALSE;
		// NOT need to change
		if(CompanyContext.getInstance(this.getSystem()).isEncryptPW().booleanValue() == this.enablePW.booleanValue())
			return Boolean.TRUE;
		
		
		//only one thread per system can execute this Executer
		synchronized (systemLocks.get(this.getSystem())) {
			// Checked again inside the lock, because another thread may have finished the same
			// switch while this one waited.
			if(CompanyContext.getInstance(this.getSystem()).isEncryptPW().booleanValue() == this.enablePW.booleanValue())
				return Boolean.TRUE;
			// The login lock is released in the finally block, including on the early return for
			// no users and on errors.
			CompanyContext.getInstance(this.getSystem()).setLoginLocked(true);
			try {
				// The stored flag is written before any password is changed.
				new CompanySettingsDao(getAccount()).makeEncryptFlag(enablePW);

				List<BizboxUser> users = dao.getAllUserPOs();
				if(users.isEmpty()){
					return Boolean.TRUE;
				}
				
				// Each password is encrypted or decrypted with the system's BB2JCE and saved
				// through updateUserPOWithoutAutoEncrypt, so the DAO receives the value as
				// computed here.
				if(this.enablePW){
					for( BizboxUser user : users) {
						user.setPassword(BB2JCE.getInstance(this.getSystem()).encrypt(user.getPassword()));
						
						dao.updateUserPOWithoutAutoEncrypt(user);
					}
				} else {
					for( BizboxUser user : users) {
						user.setPassword(BB2JCE.getInstance(this.getSystem()).decrypt(user.getPassword()));
						
						dao.updateUserPOWithoutAutoEncrypt(user);
					}
				}
				
				
			} catch (DBAccessException e) {
			  throw new BizException(e);
			}finally{
				CompanyContext.getInstance(this.getSystem()).setLoginLocked(false);
			}
			
			// Reached only when all users were rewritten without an exception; otherwise the
			// in-memory flag keeps its old value.
			CompanyContext.getInstance(this.getSystem()).setEncryptPW(this.enablePW);
		}
		return Boolean.TRUE;
	}

}
