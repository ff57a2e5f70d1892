/*
 * Changes the calling user's own company unit. The constructor loads the caller's record and sets
 * the new unit in memory; execute saves that record.
 */
package bb.biz.sec.executer;

import bb.access.dao.UserDao;
import bb.access.po.BizboxUser;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class ResetUserCompanyUnitExecuter extends Executer {
    private BizboxUser po;
 	private UserDao dao=null;
 	
	public ResetUserCompanyUnitExecuter(String companyUnitId,BB2Account account)throws BizException {
		  setAccount(account);
		  this.dao=new UserDao(this.getAccount());
		  // The record is looked up by the account's own user name, not by a parameter.
		  po=this.getUserPOByPk(this.getUserName());
		  // Blank input, or a unit equal to the current one ignoring case, leaves the record
		  // unchanged, though execute still saves it.
		  if(BB2Util.isNotEmptyString(companyUnitId)&& !companyUnitId.equalsIgnoreCase(po.getCompanyUnitId())){
			  po.setCompanyUnitId(companyUnitId);
		  }
	}
	
	public Object execute() throws BizException {
		try{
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
