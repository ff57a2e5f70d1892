/*
 * Creates a new user account modelled on an existing one. The constructor appends checks that the
 * source name exists and the new name does not, and validates the password. It then builds the new
 * user value object from the agent's input plus fields copied from the source record. Execute
 * gives the new name the same role ids as the source, then inserts the user and returns the new
 * name.
 */
package bb.biz.sec.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.RoleDao;
import bb.access.dao.UserDao;
import bb.access.po.BizboxUser;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.sec.checker.BizboxUserExistByEmployeeIdChecker;
import bb.biz.sec.checker.BizboxUserExistByUserNameChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.BizboxUserVO;
import bb.common.DBAccessException;
import bb.common.User2UserAgent;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CopyUserExecuter extends Executer {
	private User2UserAgent agent=null;
	private BizboxUserVO user=null;
	private UserDao dao=null;
	private RoleDao roleDao=null;
	
	public CopyUserExecuter(User2UserAgent agent,BB2Account account)throws BizException{
		super(account);
		
		// The last argument of each existence checker separates the source account, passed true,
		// from the new name, passed false.
		this.append(new NotNullChecker("AGENT",agent))
		    .append(new NotEmptyStringChecker("ORIGINAL_USER_NAME",agent.getOriginalUserName()))
			.append(new NotEmptyStringChecker("USER_NAME",agent.getUserName()))
			.append(new BizboxUserExistByUserNameChecker("OLD_BIZBOX_ACCOUNT",agent.getOriginalUserName(),true))
			.append(new BizboxUserExistByUserNameChecker("BIZBOX_ACCOUNT",agent.getUserName(),false));
		
		if(agent.getRefId()!=null && !agent.getRefId().trim().equals("")){
			 this.append(new EmployeeIdExistChecker("EMPLOYEE_ID",agent.getRefId()))
				.append(new BizboxUserExistByEmployeeIdChecker("EMPLOYEE_ID",agent.getRefId().trim(),false));
		 }
		
		this.agent=agent;
		this.user=new BizboxUserVO();
		// The DAO must exist before copyUserValue, which reads the source record through it.
		dao=new UserDao(this.getAccount());
		roleDao=new RoleDao(this.getAccount());
		checkPassword(agent.getPassword());
		copyUserValue(agent);
	}
	
	@Override
	public Object execute() throws BizException {
		try{
			// Roles are looked up by the source user's name and assigned to the new name before
			// the user row is inserted; any database error here is reported as a lookup error.
			List roleId=this.roleDao.getRolesByUserName(this.agent.getOriginalUserName());
			String[] roleIds=(String[])roleId.toArray(new String[roleId.size()]);
			roleDao.updateUserRoles(this.user.getUserName(), roleIds);
			this.dao.addUser(this.user);
		}catch(DBAccessException e){
			throw new BizException("BIZBOX_USER",BIZReason.FIND_DB_ERROR);
		}
		
		return this.agent.getUserName();		
	}

	private void copyUserValue(User2UserAgent agent)throws BizException{
		BizboxUser originalUser=null;
		try{
			// A database failure while loading the source record is reported as a lookup error and
			// the cause is not passed on.
			originalUser=this.dao.getUserPOByPk(agent.getOriginalUserName());
		}catch(DBAccessException e){
			throw new BizException("BIZBOX_USER",BIZReason.FIND_DB_ERROR);
		}
		// The new name is stored lowercased, and password, type, reference id and comment come
		// from the agent; company unit, lock state and the multi-unit and update flags come from
		// the source user.
		this.user.setUserName(agent.getUserName().toLowerCase());
	    this.user.setPassword(agent.getPassword());
	    this.user.setCompanyUnitId(originalUser.getCompanyUnitId());
	    this.user.setCreateTime(new Date());
	    this.user.setLastChangePassword(new Date());
	    this.user.setLocked(originalUser.isLocked());
	    this.user.setType(agent.getType());
	    this.user.setRefId(agent.getRefId());
	    this.user.setComment(agent.getComments());
	    this.user.setMultiCompanyUnit(originalUser.getMultiCompanyUnit());
	    this.user.setCanUpdateAnything(originalUser.getCanUpdateAnything());
	    // The expiry is six months after now, the same span used when a new account is added.
	    java.util.Date expireDate=BB2Util.getDateAfter(new Date(), 6, Calendar.MONTH);
	    this.user.setExpireDate(expireDate);
	}
    private void checkPassword(String password) throws BizException{
    	try{
    		int minLength=new CompanySettingsDao(getAccount()).getPasswordMinLength();
        	// A minimum of zero or less turns the rule off; otherwise a null or shorter password
        	// fails with the minimum attached.
        	if(minLength>0 && (password==null || password.length()<minLength)){
        		throw new BizException("BIZBOX_USER",BIZReason.PASSWORD_IS_TOO_SHORT,minLength);
        	}
    	}catch(DBAccessException e){
    		throw new BizException(e);
    	}
    }	
}
