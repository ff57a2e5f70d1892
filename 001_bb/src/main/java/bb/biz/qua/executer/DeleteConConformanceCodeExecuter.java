/*
 * Deletes one non-conformance code. The constructor registers checkers that the value object is
 * present and its code is non-empty and exists, and execute passes the stored object to
 * NonConformanceDao.deleteNCC.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.qua.checker.NonConformanceCodeExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.NonConformanceCodeVO;
import bb.common2.BB2Account;

/**
 * delete a NON_CONFORMANCE_CODE record from the DB
 */
public class DeleteConConformanceCodeExecuter extends Executer {

	// NonConformanceCode 
	private NonConformanceCodeVO vo;
	/**
	 * Constructor
	 * 
	 * @param nccVo
	 *            non-conformance code to delete
	 * @param account
	 *            requested by someone
	 * @throws BizException
	 */
	public DeleteConConformanceCodeExecuter(
			NonConformanceCodeVO nccVo, BB2Account account)
			throws BizException {
		super();
		setAccount(account);
		// All three checkers read the code string, so the code alone identifies the record to
		// remove.
		append(new NotNullChecker("NON_CONFORMANCE_CODE_VO", nccVo))
		.append(new NotEmptyStringChecker("NON_CONFORMANCE_CODE_NUMBER", 
				nccVo.getCode()))
		.append(new NonConformanceCodeExistChecker("NON_CONFORMANCE_CODE_ID", 
				nccVo.getCode(), true));
		this.vo = nccVo;
	}

	/**
	 * @throws BizException
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException {
		NonConformanceCodeVO result = null;
		try {
			// The DAO uses the constructor's account; DBAccessException is rethrown as
			// SAVE_TO_DB_ERROR, and success returns null.
			NonConformanceDao nccdao = new NonConformanceDao(getAccount());
			nccdao.deleteNCC(vo);
		} catch (DBAccessException e) {
			throw new BizException(e,"NON_CONFORMANCE_CODE", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

}
