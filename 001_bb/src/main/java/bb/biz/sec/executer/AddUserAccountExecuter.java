/*
 * Registers a new user account. The constructor appends checks and text filters for the given user
 * value object and validates the password against the company minimum length. It then stamps the
 * creation, expiry and password-change times and keeps the object. Execute stores the user and
 * grants it the base role. Database failures in either phase are rethrown as BizException.
 */
package bb.biz.sec.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.RoleDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToLowcaseTextFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.sec.checker.BizboxUserExistByEmployeeIdChecker;
import bb.biz.sec.checker.BizboxUserExistByUserNameChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.BizboxUserVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

public class AddUserAccountExecuter extends Executer {
	private static Logger logger=Logger.getLogger(AddUserAccountExecuter.class);

	private BizboxUserVO vo; 
	
	public AddUserAccountExecuter(BizboxUserVO userVo,BB2Account account) throws BizException {
		setAccount(account);
		
		 this.append(new NotNullChecker("USER_VO",userVo))
			 .append(new ToLowcaseTextFilter(userVo,"USER_NAME","setUserName",userVo.getUserName()))
			 .append(new BizboxUserExistByUserNameChecker("BIZBOX_ACCOUNT",userVo.getUserName(),false))
			 .append(new ToUpcaseTextFilter(userVo,"REF_ID","setRefId",userVo.getRefId()));
		 
		 // Employee checks are added only when the reference id has non-blank content, and the
		 // check for an existing account by employee id is given the trimmed id.
		 if(userVo.getRefId()!=null && !userVo.getRefId().trim().equals("") ){
			 this.append(new EmployeeIdExistChecker("ID",userVo.getRefId()))
				 .append(new BizboxUserExistByEmployeeIdChecker("EMPLOYEE_ID",userVo.getRefId().trim(),false));
		 }
		 
		 // The password rule runs during construction, so a too-short password rejects the request
		 // before execute can be called.
		 checkPassword(userVo);
		
		 // Expiry is six months from now; Calendar.add clamps the day, so a 31st plus six months
		 // lands on the last day of a shorter month.
		 Calendar rightNow = Calendar.getInstance();
		 rightNow.add(Calendar.MONTH, 6);
		
		 userVo.setCreateTime(new Date());
		 userVo.setExpireDate(rightNow.getTime());
		 userVo.setLastChangePassword(new Date());
		 
		 this.vo=userVo;
	}

	public Object execute() throws BizException {
		BizboxUserVO result = null;
		try{
			// The user row is written before the base-role link, and the object the DAO returns is
			// what execute returns; a database failure in either call is reported as a save error.
			result =new UserDao(getAccount()).addUser(vo);
			new RoleDao(getAccount()).addRoleToUser("BASE_ROLE", vo.getUserName());
			
			return result;
		}catch(DBAccessException e){
			throw new BizException(e,"BIZBOX_USER",BIZReason.SAVE_TO_DB_ERROR);
		}
	}
		
    private void checkPassword(BizboxUserVO userVo) throws BizException{
    	try{
    		int minLength=new CompanySettingsDao(getAccount()).getPasswordMinLength();
        	// A minimum of zero or less disables the rule; otherwise a null password or one
        	// shorter than the minimum, e.g. 5 characters against 8, is rejected with the minimum
        	// attached.
        	if(minLength>0 && (userVo.getPassword()==null || userVo.getPassword().length()<minLength)){
        		throw new BizException("BIZBOX_USER",BIZReason.PASSWORD_IS_TOO_SHORT,minLength);
        	}
    	}catch(DBAccessException e){
    		throw new BizException(e);
    	}
    }
};
