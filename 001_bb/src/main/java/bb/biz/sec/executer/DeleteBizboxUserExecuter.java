/*
 * Removes a user account and its role links. The constructor refuses, in this order, the admin
 * account, the caller's own account and a user whose status is 1. Execute deletes the user row,
 * then its role assignments, and returns Boolean.TRUE.
 */
package bb.biz.sec.executer;

import bb.access.dao.RoleDao;
import bb.access.dao.UserDao;
import bb.access.po.BizboxUser;
import bb.biz.Executer;
import bb.biz.sec.checker.BizboxUserExistByUserNameChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class DeleteBizboxUserExecuter extends Executer {
	private String userName="";
	
	public DeleteBizboxUserExecuter(String userName,BB2Account account)throws BizException {
		super(account);
		
		this.append(new BizboxUserExistByUserNameChecker("USER_NAME",userName));
		 // The comparison ignores case and surrounding spaces, so " Admin " is refused too.
		 if(userName.trim().equalsIgnoreCase("admin")){
			throw new BizException("BIZBOX_USER",BIZReason.ADMIN_ACCOUNT_CAN_NOT_BE_REMOVED);
		}
		if(userName.trim().equalsIgnoreCase(account.getUserName())) {
			throw new BizException("BIZBOX_USER",BIZReason.MYSELF_CAN_NOT_BE_REMOVED);
		}
		
		BizboxUser user=getUserByUserName(userName);
		// A status of 1 blocks removal; a null record does not stop construction here.
		if(user!=null && user.getStatus()==1){
			  throw new BizException("BIZBOX_USER",BIZReason.ONLINE_USER_CAN_NOT_BE_REMOVED);
		}
		
		this.userName=userName;
	}
	
	public Object execute() throws BizException {
		// A blank stored name skips both deletes but still returns TRUE.
		if(this.userName!=null && !this.userName.trim().equals("")){
			try{
				new UserDao(getAccount()).deleteUser(userName);
				new RoleDao(this.getAccount()).deleteUserRoleByUser(userName);
			}catch(DBAccessException e){
				throw new BizException(e);
			}
		}
		return Boolean.TRUE;
	}
	
	private BizboxUser getUserByUserName(String userName) throws BizException{
        try{
        	return new UserDao(getAccount()).getUserPOByPk(userName);
 		}catch(DBAccessException ex){
 		   throw new BizException("BIZBOX_USER",BIZReason.FIND_DB_ERROR);
 		}
	}
}
