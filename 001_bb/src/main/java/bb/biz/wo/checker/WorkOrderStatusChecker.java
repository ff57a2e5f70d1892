package bb.biz.wo.checker;

import bb.access.dao.WorkOrderDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderVO;

import org.apache.log4j.Logger;

/**
 * Work Order Status 状态检测
 *
 */
public class WorkOrderStatusChecker extends NotEmptyStringChecker {
	/**
	 * 日志对象
	 */
	private static Logger logger = Logger.getLogger(WorkOrderStatusChecker.class);
	
	/**
	 * WorkOrder DAO 操作类
	 */
	private WorkOrderDao dao = null;
	
	/**
	 * WorkOrder value
	 */
	WorkOrderVO woVo = null;
	
	/**
	 * 构造函数
	 * @param name
	 * @param woVo
	 */
	public WorkOrderStatusChecker(String name, WorkOrderVO woVo) {
		// woVo must not be null, because its status is read in the constructor call.
		super(name, woVo.getStatus());
		this.woVo = woVo;
	}
	
	
	@Override
	public void execute() throws BizException {
		// The superclass rejects an empty new status before the DAO is created.
		super.execute();
		dao = new WorkOrderDao(getAccount());
		
		try{
			// Unlike the item checker, a null former status here throws a NullPointerException
			// instead of skipping the rules.
			String oldStatus = dao.getWorkOrderStatus(woVo.getWorkOrderNumber());
			
			// Former status OPEN: the new status must be OPEN, CLOSED or CANCELLED
			if(oldStatus.equals("OPEN") && !woVo.getStatus().equals(oldStatus) && 
					(!woVo.getStatus().equals("CLOSED") && !woVo.getStatus().equals("CANCELLED"))){
				throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_CLOSE_OR_CANCELLED);
				
			// Former status CANCELLED: the new status must be CANCELLED or NOT APPROVED
			}else if(oldStatus.equals("CANCELLED") && !woVo.getStatus().equals(oldStatus) &&
					!woVo.getStatus().equals("NOT APPROVED")){
				throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_CHANGE_TO_NOTAPPROVED);
				
			// Former status NOT APPROVED: the new status must not be CLOSED
			}else if(oldStatus.equals("NOT APPROVED") && !woVo.getStatus().equals(oldStatus) &&
					woVo.getStatus().equals("CLOSED")){
				throw new BizException(getName(), BIZReason.STATUS_ONLY_CAN_NOT_CHANGE_TO_CLOSE);
			}
		}catch(DBAccessException e){
			// Any database error is reported as a missing work order, with its number as the
			// detail.
			throw new BizException(getName(), BIZReason.WORK_ORDER_NOT_EXIST, woVo.getWorkOrderNumber());
		}
	}

}
