/*
 * Updates a user's record and role set together. The constructor requires at least one role id,
 * loads the stored record and rejects the request when the duplicate-account check finds the
 * reference id in use. For self-service edits it also checks the caller's identity and the
 * password rules. Execute copies the value object onto the loaded record, saves it and replaces
 * the user's roles. It then calls SecurityCenter.clear for that user in the account's system and
 * SecurityCenter.loadLogMethod.
 */
package bb.biz.sec.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.RoleDao;
import bb.access.dao.UserDao;
import bb.access.po.BizboxUser;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.BizboxUserVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;
import bb.login.SecurityCenter;

import java.util.Date;

import org.apache.log4j.Logger;

public class UpdateBizboxUserExecuter extends Executer {
	private Logger logger=Logger.getLogger(UpdateBizboxUserExecuter.class);
	private UserDao dao=null;
	private RoleDao roleDao=null;
 	private BizboxUserVO vo=null;
 	private BizboxUser po=null;
 	
	private String[] roleIDs=null;

	public UpdateBizboxUserExecuter(BizboxUserVO vo,boolean isSelf,String[] roleIDs,BB2Account account)throws BizException {
		  setAccount(account);
		  
		  dao=new UserDao(this.getAccount());
		  roleDao=new RoleDao(this.getAccount());
		  
		  // A null or empty role array is rejected before any other check, and vo's user name goes
		  // into the error.
		  if(roleIDs!=null && roleIDs.length!=0){
			  this.roleIDs=roleIDs;
		  } else {
			  throw new BizException("BIZBOX_USER",BIZReason.BIZBOX_USER_HAS_NO_RULES,vo.getUserName());
		  }
		  
		  this.append(new NotNullChecker("BIZBOX_USER",vo));
		  try{
		      // The stored record is kept for execute, which copies the value object onto it; a
		      // missing record stops construction.
		      po=dao.getUserPOByPk(vo.getUserName());
		      if(po==null){
		          throw new BizException("BIZBOX_USER",BIZReason.BIZBOX_USER_NOT_EXIST,vo.getUserName());
		      }
		      // checkDuplicateAccountExist gets the reference id and user name; a true answer
		      // rejects the update because the employee already has an account.
		      if(this.dao.checkDuplicateAccountExist(vo.getRefId(), vo.getUserName())){
		          throw new BizException("BIZBOX_USER",BIZReason.EMPLOYEE_ALREADY_HAS_BIZBOX_USER_ACCOUNT,vo.getUserName());
		      }
		  }catch(DBAccessException e){
		      throw new BizException(e);
		  }
		 
		  // Identity, password-change time and password length are checked only for self-service
		  // edits; other edits skip all three.
		  if(isSelf){
		        if(!vo.getUserName().equalsIgnoreCase(this.getUserName())){
		            throw new BizException("BIZBOX_USER",BIZReason.INVALID_USER);
		        }
		        // The stored password is fetched separately and compared with the submitted one.
		        // Any change, including null on one side only, stamps the change time on vo, which
		        // execute copies onto the record.
		        String oldPassWord=getUserPassWordById(vo.getUserName());
		        if( (vo.getPassword()!=null && oldPassWord!=null && !vo.getPassword().equals(oldPassWord))
		    		||(vo.getPassword()==null && oldPassWord!=null)
		    		||(vo.getPassword()!=null && oldPassWord==null)){
		    		vo.setLastChangePassword(new Date());
		    	}
		        
		        int minLength;
				try {
					minLength = new CompanySettingsDao(getAccount()).getPasswordMinLength();
					if(minLength>0 && (vo.getPassword()==null || vo.getPassword().length()<minLength)){
		        		throw new BizException("BIZBOX_USER",BIZReason.PASSWORD_IS_TOO_SHORT,minLength);
		        	}
				} catch (DBAccessException e) {
					throw new BizException(e);
				}
		  }
	       
		  this.vo=vo;
	}
	public Object execute() throws BizException {
	    if(vo==null)return null;
		try{
	        // The record is saved before the roles are replaced, and the SecurityCenter calls come
	        // last, after both writes have succeeded.
	        PVFactory.getInstance().copyVOToPO(vo, po);
	        dao.updateUserPO(po);
	        
	        roleDao.updateUserRoles(this.vo.getUserName(), this.roleIDs);
	        SecurityCenter.clear(this.getAccount().getSystem(), this.vo.getUserName());
	        SecurityCenter.loadLogMethod();
	       
	    }catch(DBAccessException ex){
	        throw new BizException(ex);
	    }
		return null;
	}
	
	private String getUserPassWordById(String userName) throws BizException{
	      try{
	          return dao.getUserPasswordByPk(userName);
	      }catch(DBAccessException e){
	          throw new BizException("BIZBOX_USER",BIZReason.FIND_DB_ERROR);
	      }
	}
}
