/*
 * Updates an inspection type record. The constructor queues null and empty checks and loads the
 * stored record by type name right away. execute() copies the VO onto that record, saves it and
 * returns the type read back through the DAO.
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.po.InspectionType;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InspectionTypeVO;
import bb.common2.BB2Account;

public class UpdateInspectionTypeExecuter extends Executer {

	private InspectionTypeVO vo=null;
	private InspectionType po=null;
	private NonConformanceDao dao;
	
	public UpdateInspectionTypeExecuter(InspectionTypeVO vo, BB2Account account) throws BizException {

		super(account);
		this.append(new NotNullChecker("INSPECTIONTYPE_VO", vo))
		.append(new NotEmptyStringChecker("INSPECTION_TYPE", vo.getInspectionType()));
		dao=new NonConformanceDao(this.getAccount());
		try{
			// The record is loaded during construction, so a lookup failure is reported as a find
			// error before execute() is ever called.
			po=dao.getInspectionTypePO(vo.getInspectionType());
		}catch(DBAccessException e){
			throw new BizException(e,"INSPECTION_TYPE",BIZReason.FIND_DB_ERROR);
		}
		this.vo=vo;
	}

	@Override
	public Object execute() throws BizException {
		if(vo==null){
			return null;
		}
		try{
			PVFactory.getInstance().copyVOToPO(vo, po);
			dao.updateInspectionTypePO(po);
			// The result is read back by type name after the update; it is not the input VO.
			return dao.getInspectionType(vo.getInspectionType());
		}catch(DBAccessException e){
			throw new BizException(e,"INSPECTION_TYPE",BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
