/*
 * Updates a stored part rule. The constructor appends filters that upper-case the rule number and
 * name and set the last user from the current user name, and it creates the DAO once the account
 * is set. execute loads the rule by number, copies four fields onto it and saves it, returning
 * null when no such rule exists.
 */
package bb.biz.sales.executer;

import bb.access.dao.CatalogDao;
import bb.access.po.SGPartRule;
import bb.biz.Executer;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGPartRuleVO;
import bb.common2.BB2Account;

public class UpdateSGPartRuleExecuter extends Executer {
	private SGPartRuleVO ruleVo = null;

	private CatalogDao dao = null;

	public UpdateSGPartRuleExecuter(SGPartRuleVO vo, BB2Account account) throws BizException {
		// There is no super(account) call, so the account is set here; the DAO is created only at
		// the end because it needs that account.
		setAccount(account);
		append(new ToUpcaseTextFilter(vo, "Rule_Number", "setRuleNumber", vo.getRuleNumber()));
		append(new ToUpcaseTextFilter(vo, "Rule_Name", "setRuleName", vo.getRuleName()));
		append(new UserNameToTrueNameFilter(vo, "LastUser", "setLastUser", getUserName()));
		this.ruleVo = vo;
		this.dao = new CatalogDao(getAccount());
	}

	/**
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException {
		try {
			// Only the rule text, name, last user and comments are copied, so the other stored
			// fields keep their values. A database failure is reported under CUSTOMER_CATALOG as
			// SAVE_TO_DB_ERROR.
			SGPartRule po = dao.getSGPartRuleById(ruleVo.getRuleNumber());
			if (po == null) {
				return null;
			} else {
				 po.setRule(ruleVo.getRule());
				 po.setRuleName(ruleVo.getRuleName());
				 po.setLastUser(ruleVo.getLastUser());
				 po.setComments(ruleVo.getComments());		
				return dao.updateSGPartRule(po);
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "CUSTOMER_CATALOG", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
