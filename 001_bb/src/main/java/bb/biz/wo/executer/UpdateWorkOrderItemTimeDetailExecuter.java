/*
 * Validates and saves the changes to one time-detail record of a work order item, then returns
 * that record as read back from the database. The constructor queues the same order, part and
 * source checks used for issues, adds part or tool checks according to the source, and adds a work
 * centre check when one is given. It also stamps the current user onto the record before storing
 * it. execute writes the record and reloads it by its key.
 */
package bb.biz.wo.executer;

import bb.access.dao.SalesAffixDao;
import bb.access.dao.WorkOrderDao;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartFromExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.man.workCenter.checker.WorkCenterExistChecker;
import bb.biz.wo.checker.WorkOrderExistChecker;
import bb.biz.wo.checker.WorkOrderItemExistChecker;
import bb.biz.wo.checker.WorkOrderItemTimeDetailExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemTimeDetailVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateWorkOrderItemTimeDetailExecuter extends Executer{
	private static Logger logger = Logger.getLogger(UpdateWorkOrderItemTimeDetailExecuter.class);
	private WorkOrderDao dao=null;
	private SalesAffixDao affixDao=null;
	private WorkOrderItemTimeDetailVO timeDetailVo=null;
	public UpdateWorkOrderItemTimeDetailExecuter(WorkOrderItemTimeDetailVO vo,BB2Account account) throws BizException{
		this.setAccount(account);
		this.dao=new WorkOrderDao(this.getAccount());
		this.affixDao=new SalesAffixDao(this.getAccount());	
		this.append(new NotNullChecker("WORK_ORDER_ITEM_TIME_DETAIL",vo))
		.append(new WorkOrderItemTimeDetailExistChecker("WORK_ORDER_ITEM_TIME_DETAIL",vo));
		// The item key comes from the work order and item numbers held on the detail itself.
		WorkOrderItemPK itemPk=new WorkOrderItemPK(vo.getWorkOrderNumber(),vo.getWorkOrderItemNumber());
		this.append(new WorkOrderItemExistChecker("WORK_ORDER_ITEM",itemPk))
		.append(new WorkOrderExistChecker("WORK_ORDER",vo.getWorkOrderNumber()))
		.append(new ToUpcaseTextFilter(vo,"PART_NUMBER","setPartNumber",vo.getPartNumber()))
		.append(new LegalPartNumberChecker("PART_NUMBER", vo.getPartNumber()))
		.append(new PartTypeNullEmptyFilter(vo,"PART_TYPE","setPartType",vo.getPartType()))
		.append(new ToUpcaseTextFilter(vo,"PART_TYPE","setPartType",vo.getPartType()))
		.append(new PartTypeExistChecker("PART_TYPE",vo.getPartType()))
		.append(new DefaultPartFromFilter(vo,"PART_FROM","setPartFrom",vo.getPartFrom()))
		.append(new ToUpcaseTextFilter(vo,"PART_FROM","setPartFrom",vo.getPartFrom()))
		.append(new PartFromExistChecker("PART_FROM",vo.getPartFrom()));
	// Part number NA skips the part and tool checks; only the INVENTORY and TOOL ROOM sources get
	// existence and status checks.
	PartPK partPk=new PartPK(vo.getPartNumber(),vo.getPartType());
	if(partPk.getPartNumber().equalsIgnoreCase("NA")){
		//do nothing;
	}else if(vo.getPartFrom().equalsIgnoreCase("INVENTORY")){
		this.append(new PartExistChecker("PART",partPk))
		.append(new PartDeletedChecker("PART",partPk));
	}
	else if(vo.getPartFrom().equalsIgnoreCase("TOOL ROOM")){
		this.append(new ToolExistChecker("TOOL",partPk))
		.append(new ToolInactiveChecker("TOOL",partPk));			
	}
	// The work centre is optional and is checked only when it is non-blank after trimming.
	if(vo.getWorkCenter()!=null&&!vo.getWorkCenter().trim().equals("")){
		this.append(new WorkCenterExistChecker("WORK_CENTER",vo.getWorkCenter()));
	}
	// The current user's legal name always becomes the last change user, and becomes the employee
	// only when the employee is an empty string.
	String legalName=this.getLegalName();
	vo.setLastChangeUser(legalName);
	if(vo.getEmployee().equalsIgnoreCase("")){
		vo.setEmployee(legalName);
	}
	// Stored last; execute does nothing while this is null.
	this.timeDetailVo=vo;
	}
	@Override
	public Object execute() throws BizException {
		if(this.timeDetailVo==null)
			return null;
		WorkOrderItemTimeDetailVO result=null;
		try{
			this.dao.updateWorkOrderItemTimeDetail(this.timeDetailVo);
			// Reloads the record by its key so the caller receives the stored record instead of
			// the request object.
			result=this.dao.getWorkOrderItemTimeDetailByPk(this.timeDetailVo.getIi());
		}catch(DBAccessException ex){
			throw new BizException(ex,"WORK_ORDER_ITEM_TIME_DETAIL");
		}
		return result;
	}

}
