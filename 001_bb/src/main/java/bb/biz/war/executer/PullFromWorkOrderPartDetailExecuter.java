/*
 * Moves parts that were issued to work order items back out and into the in-QA holding area under
 * an existing NCR. The constructor queues its validation checkers with append: a non-empty agent
 * set, an existing NCR, and then, through check(), a non-null agent and part, an existing work
 * order item issue and an existing part. check() also gathers the distinct parts into partSet. For
 * each agent, execute writes a PartInQA row, reverses the work order issue with the negated
 * quantity, adjusts the part counters, logs the movement and records a negative part-issued entry,
 * then returns partSet.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseInventoryDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.LogInventory;
import bb.access.po.PartInQA;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.BB2PartExistChecker;
import bb.biz.qua.checker.NCRExistChecker;
import bb.biz.wo.checker.WorkOrderItemIssueExistChecker;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PullFromWorkOrderPartDetailAgent;
import bb.common.WorkOrderItemPK;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;

public class PullFromWorkOrderPartDetailExecuter extends Executer{
	private WareHouseInventoryDao dao = null;
	
	private HashSet<PullFromWorkOrderPartDetailAgent> sets = null;
	
	private HashSet<BB2Part> partSet = new HashSet<BB2Part>();
	
	private String ncrNumber = null;

	public PullFromWorkOrderPartDetailExecuter(
			HashSet<PullFromWorkOrderPartDetailAgent> sets, String ncrNumber,
			BB2Account account) throws BizException {
		super(account);
		this.dao = new WareHouseInventoryDao(getAccount());
		this.append(new NotEmptyCollectionChecker("PUT_TO_IN_QA",sets))
				.append(new NCRExistChecker("NCR",ncrNumber));
		this.sets = sets;
		this.ncrNumber = ncrNumber;
		// check iterates this.sets, so it has to run after the assignment above; calling it
		// earlier would iterate a null field.
		this.check();
	}

	@Override
	public Object execute() throws BizException {
		try {
			WorkOrderDao woDao = new WorkOrderDao(getAccount());
			for (PullFromWorkOrderPartDetailAgent vo : sets){				
				PartInQA po = new PartInQA();
				po.setNcrNumber(ncrNumber);		
				// The "workOrder.item" text, for example "1001.2" for work order 1001 item 2, is
				// also used as receivedFrom and the log reference, and this comment later becomes
				// the log serial.
				po.setComments("Put into InQA from WO Part Detail " + vo.getPk().getWorkOrderNumber() + "." + vo.getPk().getWorkOrderItemNumber());
				po.setCost(vo.getCost());
				po.setPartFrom(vo.getPart().getPartFrom());
				po.setPartNumber(vo.getPart().getPartNumber());
				po.setPartType(vo.getPart().getPartType());
				po.setQuantity(vo.getQty());
				po.setReceivedBy(this.getLegalName());
				po.setReceivedDate(new Date());
				po.setReceivedFrom(vo.getPk().getWorkOrderNumber() + "." + vo.getPk().getWorkOrderItemNumber());
				this.dao.addPartInQA(po);
				
				WorkOrderItemPK woItemPk = new WorkOrderItemPK(vo.getPk().getWorkOrderNumber(),vo.getPk().getWorkOrderItemNumber());
				// The quantity is negated so the issue is reversed; pulling 5 units records -5
				// shipped on the work order item issue.
				woDao.addQuantityShippedToWorkOrderItemIssue(vo.getPk(), vo.getQty().negate(), vo.getCost(), "", "");
				// The on-demand counter is called with the same negated quantity as the reversal
				// above, so both changes are driven by one figure.
				CommonUtil.subtractOnDemandQtyOfPart(vo.getPart().getPartPk(), vo.getPart().getPartFrom(), vo.getQty().negate(), getSystem());
				CommonUtil.updateInWIPQtyOfPart(vo.getPart(), getSystem());
				woDao.alarmWorkOrderItemCost(woItemPk);
				// getNewInstanceOfLogInventory may return null; the serial is set only when a log
				// exists, but saveLogInventory below is still called either way.
				LogInventory log = CommonUtil.getNewInstanceOfLogInventory(vo.getPart(), this.getLegalName(),vo.getPk().getWorkOrderNumber() + "." + vo.getPk().getWorkOrderItemNumber(),"",getSystem());
				if (log != null) {
					log.setSerial(po.getComments());					
				}				
				CommonUtil.addInQAQty(vo.getPart().getPartPk(),vo.getPart().getPartFrom(), vo.getQty(),getSystem());		
				CommonUtil.saveLogInventory(log, vo.getQty(), vo.getQty(), vo.getCost(), vo.getCost(), this.ncrNumber, getSystem());
				
				// A part-issued entry with the negated quantity keeps the issue history consistent
				// with the reversed shipped quantity.
				CommonUtil.addPartIssued(vo.getPk().getItemNumber(), null, null,"",woItemPk,vo.getPart(),null,vo.getQty().negate(),vo.getCost(),"","", null, this.getAccount());
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		// The parts returned were collected in check() during construction; execute does not add
		// to partSet.
		return partSet;
	}
	
	/**
	 * Because partSet is a HashSet, two agents for the same part give one BB2PartExistChecker, not
	 * two.
	 */
	private void check() throws BizException{	

		for (PullFromWorkOrderPartDetailAgent vo : sets){			
			this.append(new NotNullChecker("PUT_TO_IN_QA",vo))
					.append(new NotNullChecker("PART",vo.getPart()))
					.append(new WorkOrderItemIssueExistChecker("WORK_ORDER_ITEM_PART_DETAIL",vo.getPk()));
			partSet.add(vo.getPart());
		}	

		for (BB2Part part : partSet){
			this.append(new BB2PartExistChecker("PART",part));
		}
	}		
}
