/*
 * Marks a general-ledger entry as ERROR during approval, or, when isCancelError is set, returns an
 * ERROR entry to NOT APPROVED. The constructor loads the entry and makes all checks and field
 * changes on it. The current employee must have an approval record, the status must fit the chosen
 * direction, and the entry must not originate from the current legal name. execute only writes the
 * prepared entry back and returns it.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.po.GeneralLedger;
import bb.biz.Executer;
import bb.biz.acc.checker.GeneralLedgerDueChecker;
import bb.biz.acc.checker.TransactionExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerApprovalVO;
import bb.common2.BB2Account;

import java.util.Date;

/**
 * 此类能将GL在审核时的状态变成Error，同时也能通过此类能将GL的状态变回Not Approve状态
 * 
 *
 */
public class ErrorGeneralLedgerExecuter extends Executer {

	private AccountGLDao glDao = null;
	
	// 需要更新的 gl.
	private GeneralLedger gl = null;
	
	public ErrorGeneralLedgerExecuter(String transactionNumber,boolean isCancelError, BB2Account account) throws BizException {
		super(account);
		append(new NotEmptyStringChecker("GL_NUMBER", transactionNumber))
		.append(new TransactionExistChecker("GENERAL_LEDGER", transactionNumber))
		.append(new GeneralLedgerDueChecker("GENERAL_LEDGER", transactionNumber));
		
		this.glDao = new AccountGLDao(this.getAccount());
		// The entry is loaded here so that the status and origin checks below can read it.
		this.gl = getGeneralLedgerByPk(transactionNumber);
		try {
			//step 1 检测是否存在此employee
			GeneralLedgerApprovalVO vo = this.glDao.getGeneralLedgerApprovalById(this.getEmployeeID());
			if(vo == null){
				//该employee未被设置Error&Cancel Error权限
				throw new BizException("GENERAL_LEDGER", BIZReason.GENERAL_LEDGER_APPROVAL_NOT_EXIST, this.getEmployeeID());
			}
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
		
		if(isCancelError){
			//step 2变Cancel Error,需要判断该gl的状态: Error
			if(!gl.getApprovalStatus().equalsIgnoreCase("ERROR")){
				//状态必须是为： Error ，才可以进行Cancel Error
				throw new BizException("GENERAL_LEDGER", BIZReason.GENERAL_LEDGER_ALREADY_APPROVED);
			}else{
				gl.setApprovalStatus("NOT APPROVED");
			}
		}else{
			//step 2变 Error,需要判断该gl的状态不是 Approved
			if(gl.getApprovalStatus().equalsIgnoreCase("APPROVED")){
				//状态不能是 Approved ，才可以进行Error
				throw new BizException("GENERAL_LEDGER", BIZReason.GENERAL_LEDGER_ALREADY_APPROVED);
			}else{
				gl.setApprovalStatus("ERROR");
			}
		}
		//step 3 确定gl不是自己产生的
		if(gl.getOrigin().equalsIgnoreCase(this.getLegalName())){
			//不可以给自己产生的gl做 error&Cancel Error
			throw new BizException("GENERAL_LEDGER", BIZReason.CAN_NOT_ERROR_OR_CANCEL_GL_CREATED_BY_YOURSELF);
		}
		
		this.append(new GeneralLedgerDueChecker("GENERAL_LEDGER", transactionNumber));
		
		//设置一定要commit的属性.
		gl.setApprovedBy("");
		gl.setApprovedDate(null);
		gl.setLastChangeDate(new Date());
		gl.setLastChangeUser(this.getLegalName());//记录employee 名字
	}

	@Override
	public Object execute() throws BizException {
		if(gl == null){
			return null;
		}
		
		try {
			// The whole prepared entry is written, including the status and audit fields set in
			// the constructor.
			glDao.updateGeneralLedgerPO(gl);			
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		return gl;
	}
	
	private GeneralLedger getGeneralLedgerByPk(String transactionNumber) throws BizException{
		try {
			return this.glDao.getGeneralLedgerPoByPk(transactionNumber);
		} catch (DBAccessException e) {
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}
	}
}
