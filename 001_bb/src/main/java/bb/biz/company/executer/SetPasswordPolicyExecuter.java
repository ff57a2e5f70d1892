/*
 * Applies a password policy to the stored company settings record: the constructor registers a
 * not-null check for the policy and keeps it, and execute copies the requested lifetime and
 * minimum length onto the record and writes it back. Execute returns true on every path, including
 * when there is no policy or no stored record. Database failures are rethrown as BizException.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.po.Company;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PasswordPolicyAgent;
import bb.common2.BB2Account;

public class SetPasswordPolicyExecuter extends Executer{
	
	private PasswordPolicyAgent agent = null;
	private CompanySettingsDao dao = null;

	public SetPasswordPolicyExecuter(PasswordPolicyAgent agent,
								BB2Account account)
	throws BizException{
		super(account);
		dao = new CompanySettingsDao(getAccount());
		append(new NotNullChecker("PASSWORD_POLICY", agent));		
		this.agent = agent;
	}
	
	public Object execute()throws BizException{
		if(agent == null)
			return true;
		// Nothing is read unless at least one change flag is set. When only the encrypt flag is
		// set, the record is loaded but no update is issued.
		if(agent.isChangePasswordEncrypt()
				|| agent.isChangePasswordLifetime()
				|| agent.isChangePasswordMinLength()){
			try{
				Company po = dao.getCompanySettingsPO();
				if(po==null)
					return true;
				if(agent.isChangePasswordLifetime()
						|| agent.isChangePasswordMinLength()){
					// A value is copied only when its flag is set, it is non-null and it differs
					// from the stored value. The record is still saved whenever either flag is
					// set; for example, a lifetime flag carrying the same stored lifetime still
					// calls updateCompanyPO.
					if(agent.isChangePasswordLifetime()
							&& agent.getPasswordLifetime() != null
							&& !agent.getPasswordLifetime().equals(po.getPasswordLifetime())){
						po.setPasswordLifetime(agent.getPasswordLifetime());
					}
					if(agent.isChangePasswordMinLength()
							&& agent.getPasswordMinLength() != null
							&& !agent.getPasswordMinLength().equals(po.getPasswordMinLength())){
						po.setPasswordMinLength(agent.getPasswordMinLength());
					}
					dao.updateCompanyPO(po);
				}
			}
			catch(DBAccessException e){
				throw new BizException(e);
			}
		}
		return true;
	}

}
