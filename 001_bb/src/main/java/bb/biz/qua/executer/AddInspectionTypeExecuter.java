/*
 * Adds an inspection type. The constructor appends non-null, non-empty and existence checks on the
 * type name and opens a NonConformanceDao. execute reuses that DAO to store the value object and
 * returns the DAO's result.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.qua.checker.InspectionTypeExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InspectionTypeVO;
import bb.common2.BB2Account;

public class AddInspectionTypeExecuter extends Executer {
	private InspectionTypeVO vo = null;
	private NonConformanceDao dao;
	public AddInspectionTypeExecuter(InspectionTypeVO vo, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("INSPECTIONTYPE_VO", vo))
		.append(new NotEmptyStringChecker("INSPECTION_TYPE", vo.getInspectionType()))
		.append(new InspectionTypeExistChecker("INSPECTION_TYPE", vo.getInspectionType()));
		dao = new NonConformanceDao(this.getAccount());
		this.vo = vo;
	}
	@Override
	public Object execute() throws BizException {
		// With no value object nothing is stored and null is returned.
		if (vo == null) return null;
		try {
			return dao.addInspectionType(vo);
		} catch (DBAccessException dae) {
			// Save failures become SAVE_TO_DB_ERROR under INSPECTION_TYPE.
			throw new BizException(dae, "INSPECTION_TYPE", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
