/*
 * Deletes an inspection type, refusing in the constructor when NonConformanceDao reports the type
 * as used; the same DAO instance then performs the delete in execute.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InspectionTypeVO;
import bb.common2.BB2Account;

/**
 * delete a inspection type
 */
public class DeleteInspectionTypeExecuter extends Executer {

	private InspectionTypeVO vo = null;
	private NonConformanceDao dao = null;
	
	public DeleteInspectionTypeExecuter(InspectionTypeVO vo, BB2Account acc) throws BizException {
		super(acc);
		dao = new NonConformanceDao(getAccount());
		try{
			// The in-use test runs at construction, so no executer is built for a type that is in
			// use; a lookup failure becomes FIND_DB_ERROR.
			if (dao.isInspectionTypeUsed(vo.getInspectionType())) {
				throw new BizException("INSPECTION_TYPE", BIZReason.INSPECTION_TYPE_IS_USED);
			}
		} catch (DBAccessException e) {
			throw new BizException(e,"INSPECTION_TYPE", BIZReason.FIND_DB_ERROR);
		}
		this.vo = vo;
	}

	@Override
	public Object execute() throws BizException {
		if(vo==null) return null;
		try {
			dao.deleteInspectionType(vo);
		} catch (DBAccessException e) {
			throw new BizException(e,"INSPECTION_TYPE", BIZReason.SAVE_TO_DB_ERROR);
		}
		// After a successful delete the result is whatever the base execute returns.
		return super.execute();
	}
	
}
