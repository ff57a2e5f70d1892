/*
 * Resolves the work instruction for one work order item. If the item already has an instruction,
 * that one is returned. Otherwise the master instruction named by the second key is attached to
 * the item when it exists. If attaching is not possible, the master instruction is read back
 * instead.
 */
package bb.biz.wo.executer;

import bb.access.dao.WorkOrderWorkInstructionDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.wo.checker.WorkOrderItemExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkInstructionPK;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderWorkInstructionVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class GetWorkInstructionExecuter extends Executer{
	private static Logger logger = Logger.getLogger(GetWorkInstructionExecuter.class);
	private WorkOrderWorkInstructionDao dao = null;
	private WorkOrderItemPK pk = null;
	private WorkInstructionPK mPK = null;
	
	/**
	 * Registers a not-null rule for the instruction key and an existence rule for the item key;
	 * the item key itself may still be null here.
	 */
	public GetWorkInstructionExecuter(WorkOrderItemPK itemPk,WorkInstructionPK mPK,BB2Account account) throws BizException{
		super.setAccount(account);
		dao = new WorkOrderWorkInstructionDao(this.getAccount());
		this.append(new NotNullChecker("WORK_INSTRUNCTION_PK",mPK))
				.append(new WorkOrderItemExistChecker("WORK_ORDER_ITEM",itemPk));
		this.pk = itemPk;
		this.mPK = mPK;
	}
	

	@Override
	public Object execute() throws BizException {
		// With neither key there is nothing to look up, so the result is null.
		if(pk==null&&mPK==null){return null;}
		try {
			WorkOrderWorkInstructionVO vo = null;
			if(pk!=null){
				vo = dao.getWorkOrderWorkInstructionByWoItemPk(pk);
			}
			if(vo!=null){
				return vo;
			}
			//check whether the work instruction exist
			boolean isExist =false;
			if(mPK!=null){
				isExist = dao.isManWorkInstructionExist(mPK);
				
			}
			// A missing master instruction yields null even when the item key was given.
			if(!isExist){
				return null;
			}
			// Attaching needs both keys; a null result here falls through to reading the master
			// instruction by its key.
			if(pk!=null&&mPK!=null){
				vo = (WorkOrderWorkInstructionVO)new AddWorkOrderWorkInstructionExecuter(pk,mPK,this.getAccount()).execute();
			}
			if(vo!=null){
				return vo;
			}else{
				return dao.getManWorkInstructionByWoItemPk(mPK);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

}
