/*
 * Creates a work-order work sheet for the current employee: an empty sheet, a sheet with one item
 * per part agent in a list, or a sheet from a value the caller supplies. Each constructor asks the
 * DAO for the employee's next sheet number and builds the key from the employee id, "INVENTORY"
 * and that number. Each also queues checkers and fills the employee email when the HR lookup
 * returns one. execute runs the base class's execute first, then passes the prepared value to the
 * DAO for insertion and returns the DAO's result.
 */
package bb.biz.wo.executer;

import bb.access.dao.HumanResourceDao;
import bb.access.dao.WorkOrderWorkSheetDao;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.wo.checker.WorkOrderWorkSheetExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.WorkOrderWorkSheetItemPK;
import bb.common.WorkOrderWorkSheetItemVO;
import bb.common.WorkOrderWorkSheetPK;
import bb.common.WorkOrderWorkSheetVO;
import bb.common.WorkSheetPartAgent;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class AddWorkOrderWorkSheetExecuter extends Executer {

	private static Logger logger = Logger.getLogger(AddWorkOrderWorkSheetExecuter.class);

	/**
	 * Built by whichever constructor ran and inserted by execute.
	 */
	private WorkOrderWorkSheetVO pwsVO = null;

	private WorkOrderWorkSheetDao dao = null;
	
	/**
	 * Builds an empty sheet; of the three constructors, only this one sets the company unit id.
	 */
	public AddWorkOrderWorkSheetExecuter(
			BB2Account account) throws BizException {
		setAccount(account);
		dao = new WorkOrderWorkSheetDao(getAccount());
		try {
			// The employee id comes from the base class here, while the other two constructors
			// take it from CommonUtil.getEmployeeID.
			String employeeId = getEmployeeID();
			Integer wsNumber = dao.getNextWorkOrderWorkSheetNumber(employeeId);
			WorkOrderWorkSheetPK pk = new WorkOrderWorkSheetPK(employeeId, "INVENTORY",
					wsNumber);
			// Queues a check on the newly numbered key, passing false, and a check that the
			// employee exists.
			append(
					new WorkOrderWorkSheetExistChecker(
							"WORK_ORDER_WORK_SHEET", pk, false)).append(
					new EmployeeIdExistChecker(
							"WORK_ORDER_WORK_SHEET_EMPLOYEE", pk
									.getEmployeeId()));
			pwsVO = new WorkOrderWorkSheetVO();
			pwsVO.setPk(pk);
			pwsVO.setCompanyUnitId(getCompanyUnitId());
			
			String email = new HumanResourceDao(getAccount()).getEmail(employeeId);
			// A null email leaves the field unset.
			if(email!=null)
				pwsVO.setEmployeeEmail(email);

		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_WORK_SHEET");
		}
	}

	public AddWorkOrderWorkSheetExecuter(
			ArrayList list,
			BB2Account account) throws BizException {
		setAccount(account);
		dao = new WorkOrderWorkSheetDao(getAccount());
		try {
			String employeeId = CommonUtil.getEmployeeID(getAccount());
			Integer wsNumber = dao.getNextWorkOrderWorkSheetNumber(employeeId);
			WorkOrderWorkSheetPK pk = new WorkOrderWorkSheetPK(employeeId, "INVENTORY",
					wsNumber);
			append(
					new WorkOrderWorkSheetExistChecker(
							"WORK_ORDER_WORK_SHEET", pk, false)).append(
					new EmployeeIdExistChecker(
							"WORK_ORDER_WORK_SHEET_EMPLOYEE", pk
									.getEmployeeId()));
			pwsVO = new WorkOrderWorkSheetVO();
			pwsVO.setPk(pk);
			
			String email = new HumanResourceDao(getAccount()).getEmail(employeeId);
			if(email!=null)
				pwsVO.setEmployeeEmail(email);
			Set items = new HashSet();
			// Item numbers start at 1 and count only kept agents, so agents [a, null, b] become
			// items 1 and 2 with no gap.
			int i=1;
			if(list!=null && list.size()>0) {
				for(Iterator it=list.iterator();it.hasNext();) {
					WorkSheetPartAgent agent = (WorkSheetPartAgent)it.next();
					if(agent==null || agent.getPartPk()==null)
						continue;
					WorkOrderWorkSheetItemVO itemVo = new WorkOrderWorkSheetItemVO();
					WorkOrderWorkSheetItemPK itemPk = new WorkOrderWorkSheetItemPK(employeeId, "INVENTORY",
							wsNumber,new Integer(i));
					itemVo.setPk(itemPk);
					itemVo.setDelivery(agent.getDelivery());
					itemVo.setPartNumber(agent.getPartPk().getPartNumber());
					itemVo.setPartType(agent.getPartPk().getPartType());
					itemVo.setQuantity(agent.getQty());
					itemVo.setMonthQty(agent.getQtyMonths());
					itemVo.setMonths(agent.getMonths());
					
					items.add(itemVo);
					i++;
				}
			}
			pwsVO.setWorkOrderWorkSheetItem(items);

		} catch (DBAccessException ex) {
			throw new BizException(ex, "WORK_WORK_SHEET");
		}
	}
	
	/**
	 * Changes the caller's value in place: any key it carried is overwritten by the freshly
	 * numbered one.
	 */
	public AddWorkOrderWorkSheetExecuter(WorkOrderWorkSheetVO vo,BB2Account account) throws BizException{
		setAccount(account);
		try{
			dao = new WorkOrderWorkSheetDao(getAccount());
			String employeeId = CommonUtil.getEmployeeID(getAccount());
			Integer sheetNumber = dao.getNextWorkOrderWorkSheetNumber(employeeId);
			WorkOrderWorkSheetPK pk = new WorkOrderWorkSheetPK(employeeId,"INVENTORY",
					sheetNumber);
			vo.setPk(pk);
			
			String email = new HumanResourceDao(getAccount()).getEmail(employeeId);
			if(email!=null)
				vo.setEmployeeEmail(email);
			
			append(new NotNullChecker("WORK_ORDER_WORK_SHEET", vo))
				.append(new NotNullChecker("WORK_ORDER_WORK_SHEET_IDENTIFIER", vo.getPk()))
				.append(new WorkOrderWorkSheetExistChecker(
					"WORK_ORDER_WORK_SHEET",vo.getPk(),false));
			
			pwsVO = vo;
		}catch(DBAccessException e){
			e.printStackTrace();
			throw new BizException(e);
		}
	}
	public Object execute() throws BizException {
		// Runs the base class's execute before the insert; a database error then becomes
		// SAVE_TO_DB_ERROR without the original exception attached.
		super.execute();
		WorkOrderWorkSheetVO result = null;
		try {
			result = dao.addWorkOrderWorkSheet(pwsVO);
			return result;
		} catch (DBAccessException ex) {
			throw new BizException("WORK_WORK_SHEET",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		
	}
}
