package bb.biz.wo.checker;

import bb.access.dao.WorkOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderItemVO;

import org.apache.log4j.Logger;

/**
 * The WorkOrderItemStatusChecker is used for changing workorder item status
 * checker.
 * @see Checker.java
 */
public class WorkOrderItemStatusChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger.getLogger(WorkOrderItemStatusChecker.class);
	
	private WorkOrderDao dao = null;
	WorkOrderItemVO woiVo = null;

	public WorkOrderItemStatusChecker(String name, WorkOrderItemVO woiVo) {
		// woiVo must not be null, because its status is read before the field is set.
		super(name, woiVo.getStatus());
		this.woiVo = woiVo;
	}
	
	@Override
	public void execute() throws BizException {
		// The superclass rejects an empty new status before any lookup is done.
		super.execute();
		String oldStatus = "";
		
		dao = new WorkOrderDao(getAccount());
		try {
			// On a database error oldStatus stays empty, so the transition rules below are skipped
			// and the change is allowed.
			oldStatus = dao.getWorkOrderItemStatus(woiVo.getPk());
		} catch (DBAccessException e) {
			
			e.printStackTrace();
		}
		// The allowed status changes depend on the former status
		if(oldStatus!=null && !oldStatus.trim().equalsIgnoreCase("")){
			// Former status OPEN: the new status must be OPEN, CLOSED or CANCELLED
			if(oldStatus.equals("OPEN") && !woiVo.getStatus().equals(oldStatus) && 
					(!woiVo.getStatus().equals("CLOSED") && !woiVo.getStatus().equals("CANCELLED"))){
				// Example: OPEN to NOT APPROVED throws, while OPEN to CLOSED passes.
				throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE_OR_CANCELLED);
				
			// Former status CANCELLED: the new status must be CANCELLED or NOT APPROVED
			}else if(oldStatus.equals("CANCELLED") && !woiVo.getStatus().equals(oldStatus) &&
					!woiVo.getStatus().equals("NOT APPROVED")){
				throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_NOTAPPROVED);
				
			// Former status NOT APPROVED: the new status must not be CLOSED
			}else if(oldStatus.equals("NOT APPROVED") && !woiVo.getStatus().equals(oldStatus) &&
					woiVo.getStatus().equals("CLOSED")){
				throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_NOT_CHANGE_TO_CLOSE);
			}
		}
	}
}
