/*
 * Sets a new password on a stored user record. The constructor loads the record and requires a
 * self-service reset to target the caller's own account. It stamps the password-change time when
 * the new password differs from the stored one, and it checks the company minimum length. Execute
 * writes the password into the loaded record and saves it.
 */
package bb.biz.sec.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.UserDao;
import bb.access.po.BizboxUser;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.sec.checker.BizboxUserExistByUserNameChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

public class ResetBizboxUserPWDExecuter extends Executer {
    private BizboxUser po;
 	private UserDao dao=null;
 	private String passWord;
 	
	public ResetBizboxUserPWDExecuter(String userName,String passWord,boolean isSelf,BB2Account account)throws BizException {
		  setAccount(account);
		  this.dao=new UserDao(this.getAccount());
		  this.append(new BizboxUserExistByUserNameChecker("BIZBOX_USER",userName))
	            .append(new NotEmptyStringChecker("UPDATE_USER_NAME",userName));
		  po=this.getUserPOByPk(userName);
		  // When isSelf is set, the target name must match the caller's name ignoring case;
		  // otherwise no such match is required.
		  if(isSelf){
		        if(!userName.equalsIgnoreCase(this.getUserName())){
		            throw new BizException("BIZBOX_USER",BIZReason.INVALID_USER);
		        }
		  }
		  // The timestamp changes when both passwords differ or exactly one is null; resubmitting
		  // the same password leaves it unchanged. It is set on the loaded record, so execute
		  // saves it with the password.
		  String oldPassWord=po.getPassword();
		  if( (passWord!=null && oldPassWord!=null && !passWord.equals(oldPassWord))
				||(passWord==null && oldPassWord!=null)
				||(passWord!=null && oldPassWord==null)){
				po.setLastChangePassword(new Date());
		  }
		  
		  try{
	    		int minLength=new CompanySettingsDao(getAccount()).getPasswordMinLength();
	        	// A non-positive minimum disables the length rule; otherwise a null or too-short
	        	// password fails with the minimum attached.
	        	if(minLength>0 && (passWord==null || passWord.length()<minLength)){
	        		throw new BizException("BIZBOX_USER",BIZReason.PASSWORD_IS_TOO_SHORT,minLength);
	        	}
	    	}catch(DBAccessException e){
	    		throw new BizException(e);
	    	}
	       
		  this.passWord=passWord;
	}
	
	public Object execute() throws BizException {
		try{
	        // The password is assigned only here, so one save stores it together with the earlier
	        // timestamp change.
	        po.setPassword(this.passWord);
	        this.dao.updateUserPO(po);
	    }catch(DBAccessException ex){
	        throw new BizException(ex);
	    }
		return null;
	}
	
	private BizboxUser getUserPOByPk(String userName) throws BizException{
	      try{
	          return this.dao.getUserPOByPk(userName);
	      }catch(DBAccessException e){
	          throw new BizException("BIZBOX_USER",BIZReason.FIND_DB_ERROR);
	      }
	}
}
