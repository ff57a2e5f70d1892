/*
 * Creates a work order and then chains the steps that follow it. It adds the order with a new
 * number, reloads it, copies comments, notes, project and language onto it, marks it open and
 * approved, and saves it with the given item. It then sets up that item, issues the parts and
 * makes the receiver. Each step builds and runs its own executer in a fixed order, because later
 * steps need the work order number produced by the first. The result pairs the issue step's return
 * value with the new work order number.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.Company;
import bb.biz.Executer;
import bb.biz.wo.executer.AddWorkOrderExecuter;
import bb.biz.wo.executer.SetupWorkOrderItemExecuter;
import bb.biz.wo.executer.UpdateWorkOrderExecuter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.IssueItemAgent;
import bb.common.ReceiverAgent;
import bb.common.WorkOrderItemSetupItemAgent;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Date;
import java.util.Set;

public class AddWorkOrderAndIssuePartsExecuter extends Executer{
	
	private String departmentId = "";
	
	private WorkOrderVO vo = null;
	
	private WorkOrderItemVO item = null;
	
	private ArrayList<WorkOrderItemSetupItemAgent> setupList = null;
	
	private Set<IssueItemAgent> issueItemAgents = null;
	
	private ReceiverAgent agent = null;
	
	public AddWorkOrderAndIssuePartsExecuter(WorkOrderVO vo,WorkOrderItemVO item,
			ArrayList<WorkOrderItemSetupItemAgent> setupList,
			Set<IssueItemAgent> issueItemAgents,
			ReceiverAgent agent,
			BB2Account account){
		super(account);
		// The department passed to the work order creation step is taken from the given order's
		// vendor id.
		departmentId = vo.getVendorId();
		this.vo = vo;
		this.item = item;
		this.setupList = setupList;
		this.issueItemAgents = issueItemAgents;
		this.agent = agent;
	}
	@Override
	public Object execute() throws BizException {
		AddWorkOrderExecuter addExecuter = new AddWorkOrderExecuter(departmentId, getAccount());
		String woNumber = (String)addExecuter.execute();
		
		CompanySettingsDao coDao = new CompanySettingsDao(getAccount());
		Company co = null;
		// The item gets the new number before it is added to the order, so the update, setup and
		// issue steps all use the same key.
		item.getPk().setWorkOrderNumber(woNumber);
		WorkOrderDao dao = new WorkOrderDao(getAccount());
		WorkOrderVO vo = null;
		try {
			co = coDao.getCompanySettingsPO();
			// The order is reloaded from storage instead of reusing this.vo. Only the listed
			// fields are copied over from the caller's object.
			vo = dao.getWorkOrderHasWiByWo(woNumber);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("WORK_ORDER",BIZReason.FIND_DB_ERROR);
		}
		
		vo.setWorkOrderComments(this.vo.getWorkOrderComments());
		vo.setWorkOrderPrivateNotes(this.vo.getWorkOrderPrivateNotes());
		vo.setLanguage(co.getSystemLanguage());
		vo.setStatus("OPEN");
		// Approval is recorded as the order's last changing user, stamped with the current time.
		vo.setApprovedBy(vo.getLastChangeUser());
		vo.setApproved(new Date());
		vo.getWorkOrderItem().add(item);
		vo.setProject(this.vo.getProject());
		
		UpdateWorkOrderExecuter updateExecuter = new UpdateWorkOrderExecuter(vo, getAccount());
		updateExecuter.execute();
		
		SetupWorkOrderItemExecuter setupExecuter = new SetupWorkOrderItemExecuter(item.getPk(), setupList, getAccount());
		
		setupExecuter.execute();
		
		// The issue agents are copied into a list for the batch issue step. Its Integer result is
		// returned first.
		BatchIssuePartsToWorkOrderItemExecuter issueExecuter = new BatchIssuePartsToWorkOrderItemExecuter(new ArrayList<>(issueItemAgents),getAccount());
		
		Integer orderNumber = (Integer)issueExecuter.execute();
		
		// The receiver agent is pointed at the new work order before the receiver is made.
		agent.setOrderNumber(woNumber);
		
		MakeWorkOrderReceiverExecuter receiveExecuter = new MakeWorkOrderReceiverExecuter(agent,getAccount());
		receiveExecuter.execute();
		
		// Returns element 0 as the issue step result and element 1 as the work order number.
		return new Object[]{orderNumber,woNumber,};
	}
	
}
