/*
 * Saves a batch of budget rows through GlBudgetDao, as either fiscal-year or cash-flow budgets
 * depending on the flag given at construction.
 */
package bb.biz.acc.executer;

import bb.access.dao.GlBudgetDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.ArrayList;

public class UpdateBudgetExecuter extends Executer {
	
	private GlBudgetDao dao = null;
	private boolean isFiscalYear = false;
	private ArrayList voSet = null;

	public UpdateBudgetExecuter(String companyUnitId,ArrayList voSet,boolean isFiscalYear, BB2Account account) throws BizException {
		super(account);
		// The company unit id is only checked for non-emptiness; it is not stored or passed on.
		append(new NotEmptyStringChecker("COMPANY_UNIT_ID", companyUnitId));    
		this.dao = new GlBudgetDao(account);
		this.voSet = voSet;
		this.isFiscalYear = isFiscalYear;
	}
	@Override
	public Object execute() throws BizException {
		
		// A null or empty batch writes nothing; every path returns null.
		if(voSet == null || voSet.isEmpty()){
			return null;
		}
		if(isFiscalYear){
			this.updateGlfiscalYearBudget();
		}else{
			this.updateGlCashFlowBudget();
		}
		return null;
	}
	
	private void updateGlCashFlowBudget() throws BizException {
		try{
			dao.updateGlCashFlowBudget(this.voSet);
		}catch(DBAccessException e){
			// Database errors become a BizException naming the budget kind that failed.
			throw new BizException("CASH_FLOW_BUDGET", BIZReason.FIND_DB_ERROR);
		}
	}
	
	private void updateGlfiscalYearBudget() throws BizException {
		try{
			dao.updateGlfiscalYearBudget(this.voSet);
		}catch(DBAccessException e){
			throw new BizException("FISCAL_YEAR_BUDGET", BIZReason.FIND_DB_ERROR);
		}
	}

}
