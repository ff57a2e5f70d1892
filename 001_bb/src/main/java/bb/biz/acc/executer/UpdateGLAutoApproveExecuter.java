/*
 * Validates and saves a general ledger auto-approve setting. The approver is required and checked
 * for existence only when the accounting configuration enables auto approval. Category and summary
 * are required in every case, and the approver is upper-cased. execute() writes the record and
 * returns the DAO's result.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.biz.Executer;
import bb.biz.acc.checker.GLApprovedByExistCheck;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.common.AccountingConfigurationVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GLAutoApproveVO;
import bb.common2.BB2Account;

public class UpdateGLAutoApproveExecuter extends Executer {
	private GLAutoApproveVO vo;
	public UpdateGLAutoApproveExecuter(GLAutoApproveVO vo, BB2Account account) throws BizException {
		super(account);
		try {
			// A missing configuration skips the approver checks.
			AccountingConfigurationVO conf = new CompanySettingsDao(getAccount()).getAccountingConfiguration();
			if(conf!=null){
				if(conf.isUseAutoApprovalGl()){
					append(new NotEmptyStringChecker("APPROVED_BY", vo.getApprovedBy()))
					.append(new GLApprovedByExistCheck("APPROVED_BY", vo.getApprovedBy()));
				}
			}
			append( new NotEmptyStringChecker("GL_CATEGORY", vo.getGlCat()))
				
				.append(new NotEmptyStringChecker("SUMMARY", vo.getDescription()))
					.append(new ToUpcaseTextFilter( vo,"APPROVED_BY", "setApprovedBy", vo.getApprovedBy()));
			this.vo= vo;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	@Override
	public Object execute() throws BizException {
			
		try {	
				return 	new AccountGLDao(getAccount()).updateGLAutoApprove(vo);
				
		} catch (Exception e) {
			throw new BizException("GENERAL_LEDGER_APPROVAL", 
					BIZReason.FIND_DB_ERROR);
		}	
		
	}
	

}
