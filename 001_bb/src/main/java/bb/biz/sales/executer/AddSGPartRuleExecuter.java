/*
 * Saves a new part rule. The constructor appends a null check, a filter for the last-user name,
 * and upper-case filters for the rule number and rule name. execute inserts the rule and reads it
 * back.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGPartRuleVO;
import bb.common2.BB2Account;

public class AddSGPartRuleExecuter extends Executer {
	private SGPartRuleVO vo = null;
	private CatalogDao dao = null;

	public AddSGPartRuleExecuter(SGPartRuleVO vo,
			BB2Account account) throws BizException {
		this.setAccount(account);

		 
		append(new NotNullChecker("SG_PART_RULE_VO", vo));
		
		//The UserName should transfer to real name of user 
		append(new UserNameToTrueNameFilter(vo, "LastUser", "setLastUser",  getUserName()));
		
		
		//To UpCase
		append(new ToUpcaseTextFilter(vo, "Rule_Number", "setRuleNumber",vo.getRuleNumber()));
		append(new ToUpcaseTextFilter(vo, "Rule_Name", "setRuleName", vo.getRuleName()));
		
		
		

		this.vo = vo;

		dao = new CatalogDao(getAccount());
	}

	@Override
	public Object execute() throws BizException {
		try {
		    
		    // The DAO returns the id under which the rule was stored.
		    String ruleId = dao.addSGPartRuleVO(vo);
		    
		    if(!BB2Util.isNotEmptyString(ruleId)){
		        return null;
		    }
		    
		    // Rereading by that id gives the caller the rule as stored; an empty id yields null
		    // instead.
		    return dao.getSGPartRuleVOById(ruleId);
		} catch (DBAccessException e) {
			throw new BizException(e,"CUSTOMER_CATALOG",BIZReason.FIND_DB_ERROR);
		}
	}

	
}
