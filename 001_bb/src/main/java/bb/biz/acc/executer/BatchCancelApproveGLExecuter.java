/*
 * Undoes approval for a batch of general ledger entries that the current user approved. The
 * constructor does all the reading. It sorts each entry by status, approver and posting into
 * result lists, drops overdue ones, and fills an ApprovedGLResult with those lists and their
 * counts. execute then resets only the numbers left in cancelGLNumbers to NOT APPROVED in one bulk
 * update and returns that same result.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.po.GeneralLedger;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.ApprovedGLResult;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerApprovalVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class BatchCancelApproveGLExecuter extends Executer{

	private AccountGLDao glDao = null;
	private ApprovedGLResult result = new ApprovedGLResult(); 
	private List<String> glNumbers = null;
	/**
	 * Filled by the constructor with entries that pass every check; execute uses it as the IN list
	 * and skips the update when it is empty.
	 */
	private List<String> cancelGLNumbers = new ArrayList<String>();
	private String legalName = "";
	public BatchCancelApproveGLExecuter(List<String> glNumbers,BB2Account account) throws BizException{
		super(account);
		append(new NotNullChecker("GENERAL_LEDGER", glNumbers));
		if(glNumbers !=null && glNumbers.size()>0){
			this.glNumbers = glNumbers;
			glDao = new AccountGLDao(getAccount());
			legalName = getLegalName();
			try {
				GeneralLedgerApprovalVO vo = glDao.getGeneralLedgerApprovalById(getEmployeeID());
				// With no approval record for this employee, the batch stops before any entry is
				// read.
				if(vo==null) throw new BizException("GENERAL_LEDGER",BIZReason.GENERAL_LEDGER_APPROVAL_NOT_EXIST ,getEmployeeID());
				List<String> cancelSuccessGLList = new ArrayList<String>();	//成功的list
				List<String> cancelGLList = new ArrayList<String>();	//未审批(NOT APPROVED)的list
				List<String> errorGLList = new ArrayList<String>();	//ERROR的list
				List<String> cancelErrorList = new ArrayList<String>();	//TRANSACTION_OTHER_PERSON_APPROVED_ERROR的list
				List<String> overdueList = new ArrayList<String>();	//逾期不能审批的list
				// Only the entries returned here are sorted. A requested number the DAO does not
				// return lands in no list, but it is still counted in totalGL.
				List<GeneralLedger> glCollection = glDao.findGeneralLedgerByGlNames(glNumbers);
				for (GeneralLedger gl : glCollection) {
					if(gl ==null) continue;
					String status = gl.getApprovalStatus();
					String glNumber = gl.getTransactionNumber();
				 	// The ERROR, NOT APPROVED and APPROVED checks all trim the status, so padding
				 	// does not keep a value out of its list.
				 	if(status.trim().equalsIgnoreCase("ERROR")){
						errorGLList.add(glNumber);
					}else if(status.trim().equalsIgnoreCase("NOT APPROVED")){
						cancelGLList.add(glNumber);
					}
					if(status.trim().equalsIgnoreCase("APPROVED")){
						// The stored approver is compared with the current legal name untrimmed
						// and case-insensitively. An entry approved by someone else, or already
						// posted, goes to the error list instead of being reset.
						if (!gl.getApprovedBy().equalsIgnoreCase(legalName) || gl.isPosted()) {
							cancelErrorList.add(glNumber);
							continue;
						}
						cancelSuccessGLList.add(glNumber);
						
					}
				} 
				// Overdue numbers are looked up across the whole request, not only among the
				// entries cleared for cancel.
				overdueList = CommonUtil.getOverDueGLByGLNameList(glNumbers,false,account);
				for (String glNumber : cancelSuccessGLList) {
					// Overdue entries are left out of the update and of the success list, and
					// count for approveSuccessGL no more.
					if (overdueList == null || !overdueList.contains(glNumber)) {
						cancelGLNumbers.add(glNumber);
					}
				}
				// The success list is rebuilt from the filtered numbers so that it matches exactly
				// what execute will update.
				cancelSuccessGLList = new ArrayList<String>(cancelGLNumbers);
				result.setApprovedErrorList(cancelErrorList);
				result.setApprovedGLList(cancelGLList);
				result.setApproveSuccessGLList(cancelSuccessGLList);
				result.setErrorGLList(errorGLList);
				result.setOverdueList(overdueList);
				result.setApproveSuccessGL(cancelSuccessGLList.size());
				// Example: five numbers with one ERROR, one NOT APPROVED and three own APPROVED
				// entries, one of them overdue, give success 2, errorGL 1+0+1+1 = 3 and totalGL 5.
				result.setErrorGL(errorGLList.size()+cancelErrorList.size()+overdueList.size()+cancelGLList.size());
				result.setTotalGL(glNumbers.size());
			} catch (DBAccessException e) {
				throw new BizException("GENERAL_LEDGER",BIZReason.FIND_DB_ERROR);
			}
		}else{
			throw new BizException("GENERAL_LEDGER",BIZReason.NO_SELECT_OBJECT);
		}
			
	}
	
	@Override
	public Object execute() throws BizException {
		// When nothing is eligible there is no database write, and the caller still gets the
		// prepared result.
		if (cancelGLNumbers.isEmpty()) {
			return result;
		}
		try {	
			// The bulk HQL update clears the approver and the approval date, sets the status back
			// to NOT APPROVED, and stamps the change with the current time and legal name through
			// named parameters.
			String hql = " update GeneralLedger set approvedDate = null, ";
			hql += " approvedBy  = '', ";
			hql += " approvalStatus = 'NOT APPROVED', ";
			hql += " lastChangeDate = :NEWDATE, ";
			hql += " lastChangeUser = :CHANGEUSER ";
			hql += " where transactionNumber in (:GLLIST) ";
			
			HashMap map = new HashMap();
			map.put("NEWDATE", new Date());
			map.put("CHANGEUSER", legalName);
			map.put("GLLIST", cancelGLNumbers);
			glDao.update(hql, map);
		} catch (DBAccessException e) {
				throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
		return result;
	}

}
