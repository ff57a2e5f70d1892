/*
 * Validates and prepares a new time card for a work order item in the constructor, then saves it
 * in execute(). The constructor registers checkers and filters, then loads the employee, work
 * order and item through DAOs. It rejects items that are not OPEN, copies part data onto the card
 * and stamps the start time. With a work instruction sequence, revision, special process and work
 * center come from that sequence; without one, a work center is required. The shared dao and
 * reopenPk fields carry the finished-sequence decision to execute(), which reopens the sequence if
 * needed, inserts the card and marks the item running.
 */
package bb.biz.man.timeCards.executer;

import bb.access.dao.HumanResourceDao;
import bb.access.dao.PartDao;
import bb.access.dao.TimeCardDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WorkCenterDao;
import bb.access.dao.WorkInstructionDao;
import bb.access.dao.WorkOrderDao;
import bb.access.dao.WorkOrderWorkInstructionDao;
import bb.access.po.EmployeeCard;
import bb.access.po.WorkCenter;
import bb.access.po.WorkInstructionSequence;
import bb.access.po.WorkOrderItemTimeDetail;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.EmployeeIdExistChecker;
import bb.biz.man.workCenter.checker.WorkCenterExistChecker;
import bb.biz.wo.checker.WorkOrderExistChecker;
import bb.biz.wo.checker.WorkOrderItemExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.ToolBasicInfo;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderTimeCardVO;
import bb.common.WorkOrderVO;
import bb.common.WorkOrderWorkInstructionSequencePK;
import bb.common.WorkOrderWorkInstructionSequenceVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

public class AddTimeCardsExecuter extends Executer {

	/**
	 * The prepared card, assigned only after every lookup and branch in the constructor has
	 * passed; execute() passes it to addTimeCard.
	 */
	private WorkOrderTimeCardVO vo;

	/**
	 * Created in the constructor and reused by execute(), so the finished check and the reopen go
	 * through the same DAO instance.
	 */
	private WorkOrderWorkInstructionDao dao ;

	/**
	 * Stays null unless force was set and the named sequence was found finished; execute() treats
	 * a non-null value as the signal to reopen it.
	 */
	private WorkOrderWorkInstructionSequencePK reopenPk;

	/**
	 * @param force when true, a finished work instruction sequence is reopened instead of rejected
	 * @throws BizException
	 */
	public AddTimeCardsExecuter(WorkOrderTimeCardVO vo, boolean force,BB2Account account) throws BizException {
		super();
		setAccount(account);
		append(new NotNullChecker("TIME_CARD_VO", vo))
			  .append(new NotEmptyStringChecker("EMPLOYEE_ID", vo.getEmployeeId()))
			  .append(new NotEmptyStringChecker("WORK_ORDER_NUMBER", vo.getWorkOrderNumber()))
			  .append(new NotEmptyStringChecker("WORK_ORDER_ITEM_NUMBER", vo.getWorkOrderItemNumber()));

		// A blank or missing sequence means the card is logged against a work center directly, so
		// only then is the work center's existence checked; otherwise the work center is taken
		// from the sequence further down.
		if(vo.getWorkInsctructionSequence()==null || vo.getWorkInsctructionSequence().trim().equals("")){
			append(new WorkCenterExistChecker("WORK_CENTER", vo.getWorkCenter(), true));
		}

		append(new NotEmptyStringChecker("STATUS", vo.getStatus()))
			.append(new ToUpcaseTextFilter(vo, "EMPLOYEE_ID", "setEmployeeId",vo.getEmployeeId()))
			.append(new ToUpcaseTextFilter(vo, "WORK_ORDER_NUMBER", "setWorkOrderNumber",vo.getWorkOrderNumber()))
			.append(new ToUpcaseTextFilter(vo, "WORK_ORDER_ITEM_ITEM", "setWorkOrderItemNumber",vo.getWorkOrderItemNumber()))
			.append(new ToUpcaseTextFilter(vo, "STATUS", "setStatus",vo.getStatus()))
			.append(new ToUpcaseTextFilter(vo, "WORK_INSTRUCTION_SEQ", "setWorkInsctructionSequence",vo.getWorkInsctructionSequence()))
			.append(new ToUpcaseTextFilter(vo, "WORK_CENTER_NUMBER", "setWorkCenter",vo.getWorkCenter()))
			.append(new EmployeeIdExistChecker("EMPLOYEE_ID", vo.getEmployeeId()))
			.append(new WorkOrderExistChecker("WORK_ORDER", vo.getWorkOrderNumber()))
			.append(new WorkOrderItemExistChecker("WORK_ORDER_ITEM",new WorkOrderItemPK(vo.getWorkOrderNumber(),vo.getWorkOrderItemNumber())));


			 dao =  new WorkOrderWorkInstructionDao(getAccount());
			// The finished check runs in the constructor; with force set, reopening a finished
			// sequence waits for execute(), so a later failed check leaves it as it is.
			if(vo.getWorkOrderNumber()!=null && !vo.getWorkOrderNumber().trim().equals("")
					&& vo.getWorkOrderItemNumber()!=null && !vo.getWorkOrderItemNumber().trim().equals("")
					&& vo.getWorkInsctructionSequence()!=null && !vo.getWorkInsctructionSequence().trim().equals(""))
				{
					WorkOrderWorkInstructionSequencePK pk = new WorkOrderWorkInstructionSequencePK(vo.getWorkOrderNumber(),vo.getWorkOrderItemNumber(),vo.getWorkInsctructionSequence());
					try {
						// There are three outcomes. A finished sequence without force throws,
						// naming the key as number.item.sequence, e.g. WO1.10.20. A finished
						// sequence with force records the key for execute(). An unfinished
						// sequence needs nothing.
						boolean isFinished = dao.isWorkOrderWorkInstructionSequencesFinished(pk);
						if(!force && isFinished){
							throw new BizException("WORK_ORDER_WORK_INSTRUCTION",BIZReason.WORK_ORDER_WORK_INSTRUCTION_HAS_FINISHED, vo.getWorkOrderNumber()+"."+vo.getWorkOrderItemNumber()+"."+vo.getWorkInsctructionSequence());
						}else if(force && isFinished){
							reopenPk = pk;
						}
					} catch (DBAccessException e) {
						// Database failures during the finished check surface as a BizException
						// wrapping the cause.
						throw new BizException(e);
					}
				}



		// Employee name and vendor are filled in only when the lookup finds a record; a missing
		// employee or work order leaves these fields as the caller sent them.
		EmployeeCard empInfo = getEmployeeCardPoById(vo.getEmployeeId());
		if(empInfo!=null){
			vo.setEmployeeName(empInfo.getUserName());
		}

		WorkOrderVO woVo = getWorkOrder(vo.getWorkOrderNumber());
		if(woVo!=null){
			vo.setVendorId(woVo.getVendorId());
		}
		WorkOrderItemVO woiVo = getWorkOrderItem(new WorkOrderItemPK(vo.getWorkOrderNumber(),vo.getWorkOrderItemNumber()));

		if(woiVo!=null){
			// The comparison ignores case, so "open" or "Open" pass; any other status rejects the
			// card.
			if(!woiVo.getStatus().equalsIgnoreCase("OPEN")){
				throw new BizException("WORK_ORDER_ITEM", BIZReason.PLEASE_INPUT_A_OPEN_WORK_ORDER);
			}else{

				// In this branch the part identity on the card comes from the work order item,
				// replacing whatever the caller supplied.
				vo.setPartNumber(woiVo.getPartNumber());
				vo.setPartType(woiVo.getPartType());
				vo.setPartFrom(woiVo.getPartFrom());

				BB2Part pa=null;
				if(vo.getWorkInsctructionSequence()!=null && !vo.getWorkInsctructionSequence().trim().equals("")){
					String seqNumber = vo.getWorkInsctructionSequence();

					pa = new BB2Part(vo.getPartNumber(),vo.getPartType(),vo.getPartFrom());

					// A null or blank set id falls back to "01"; otherwise it is trimmed, e.g. "
					// 02 " becomes "02".
					String setID = woiVo.getSetId()==null?"01":"".equals(woiVo.getSetId().trim())?"01":woiVo.getSetId().trim();
					WorkOrderWorkInstructionSequenceVO wowi = null;
					try {
						// The key uses the item's stored order and item numbers, paired with the
						// sequence text as the caller gave it.
						WorkOrderWorkInstructionSequencePK pk = new WorkOrderWorkInstructionSequencePK(woiVo.getPk().getWorkOrderNumber(),woiVo.getPk().getWorkOrderItemNumber(),seqNumber);
						wowi = dao.getWorkOrderWorkInstructionSequenceByPk(pk);
					} catch (Exception e) {
						throw new BizException(e);
					}

					// A sequence that does not exist for this item rejects the card.
					if(wowi==null){
						throw new BizException("WORK_INSTRUCTION", BIZReason.PLEASE_CHECK_WORK_INSTRUCTION_SEQUENCE);
					}else{
						vo.setRevision(wowi.getSequanceRev());
						vo.setSpecialProcess(wowi.getSpecialProcess());
						// The card opens now: start time is the current clock, there is no end
						// time, and the work center is overwritten with the sequence's own.
						vo.setTimeOn(new Date());
						vo.setTimeOff(null);
						vo.setWorkCenter(wowi.getWorkCenterId());
					}
				}else{
					// Without a sequence a work center is required; special process is then fixed
					// to NO because no sequence supplies it.
					if(vo.getWorkCenter()==null || vo.getWorkCenter().trim().equalsIgnoreCase("")){
						throw new BizException("TIME_CARDS", BIZReason.PLEASE_CHECK_WORK_INSTRUCTION_SEQUENCE_OR_WORK_CENTER);
					}else{
						vo.setSpecialProcess("NO");
						vo.setTimeOn(new Date());
						vo.setTimeOff(null);
					}
				}
				this.vo = vo;
			}
		}else{
			// A missing item is reported with its key written as number.item.
			throw new BizException("WORK_ORDER_ITEM", BIZReason.WORK_ORDER_ITEM_NOT_EXIST,vo.getWorkOrderNumber()+"."+vo.getWorkOrderItemNumber());
		}
	}

	/* (non-Javadoc)
	 * @see bb.biz.Executer#execute()
	 */
	public Object execute() throws BizException {
		WorkOrderTimeCardVO result = null;
		try {
			// The finished sequence is reopened (finish flag false) before the card is inserted,
			// so the new card lands on an open sequence.
			if(reopenPk!=null){
				dao.finishWorkOrderWorkInstructionSequence(reopenPk,false);
			}
			// If addTimeCard returns null, the item status is left alone and null is returned.
			result = new TimeCardDao(getAccount()).addTimeCard(vo);
			//modify work order status
			if(result!=null){
				WorkOrderItemPK itemPk = new WorkOrderItemPK(result.getWorkOrderNumber(),result.getWorkOrderItemNumber());
				// The item key is read from the saved card returned by the DAO, not from the
				// input.
				new WorkOrderDao(getAccount()).setWorkOrderItemRuning(itemPk);
			}
			return result;
		} catch (DBAccessException e) {
			// A database error in the reopen, the insert or the status change maps to
			// SAVE_TO_DB_ERROR under TIME_CARDS.
			throw new BizException(e, "TIME_CARDS", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	/**
	 * Each helper below creates a new DAO with the current account per call and converts
	 * DBAccessException into BizException with a context and reason; the constructor treats a null
	 * result as not found.
	 */
	private WorkOrderVO getWorkOrder(String id) throws BizException {
		try {
			return new WorkOrderDao(getAccount()).getWorkOrderByWo(id);
		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Reports errors under the same WORK_ORDER context as getWorkOrder, so the error alone does
	 * not tell an item lookup from an order lookup.
	 */
	private WorkOrderItemVO getWorkOrderItem(WorkOrderItemPK pk) throws BizException {
		try {
			return new WorkOrderDao(getAccount()).getWorkOrderItemById(pk);
		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

	private EmployeeCard getEmployeeCardPoById(String employeeId) throws BizException{
		try {
			return new HumanResourceDao(getAccount()).getEmployeeCardPoById(employeeId);
		} catch (DBAccessException e) {
			throw new BizException(e, "EMPLOYEE", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Builds an initial time detail from the card. Cost is the work center's hourly rate, hours
	 * start at zero with no end time, and the activity is Added. The detail is then stored via
	 * saveTimeDetail.
	 */
	private void generateWorkOrderItemTimeDetailFor(WorkOrderTimeCardVO vo) throws BizException{
		WorkOrderItemTimeDetail d = new WorkOrderItemTimeDetail();

		WorkCenter wcPo = getWorkCenterByPk(vo.getWorkCenter());

		// An unknown work center stops here, before anything is saved.
		if(wcPo==null){
			throw new BizException("WORK_CENTER", BIZReason.WORK_CENTER_NOT_EXIST, vo.getWorkCenter());
		}

		d.setWorkOrderNumber(vo.getWorkOrderNumber());
		d.setWorkOrderItemNumber(vo.getWorkOrderItemNumber());
		d.setWorkInstructionSequence(vo.getWorkInsctructionSequence());
		d.setPartNumber(vo.getPartNumber());
		d.setPartType(vo.getPartType());
		d.setPartFrom(vo.getPartFrom());
		d.setEmployeeId(vo.getEmployeeId());
		// A database failure while reading the part description is caught with no action, leaving
		// the description unset while the detail is still saved.
		try {
			d.setDescription(CommonUtil.getPartDescription(new PartPK(vo.getPartNumber(),vo.getPartType()),vo.getPartFrom(),getSystem()));
		} catch (DBAccessException e1) {
		}
		d.setWorkCenter(vo.getWorkCenter());
		d.setCost(wcPo.getRatePerHour());
		d.setQty(vo.getQuantity());
		d.setReject(vo.getRejectQty());
		d.setTimeOn(vo.getTimeOn());
		d.setTimeOff(null);
		d.setHours(BigDecimal.ZERO);
		d.setWcActivity("Added");
		d.setEmployee(vo.getEmployeeName());
		saveTimeDetail(d)	;
	}

	/**
	 * Unlike the other lookups, failures here report FIND_WORK_CENTER_ERROR.
	 */
	private  WorkCenter getWorkCenterByPk(String workCenter)throws BizException {
		WorkCenter result = null;
		try {
			result = new WorkCenterDao(getAccount()).getWorkCenterPoById(workCenter);
		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_CENTER", BIZReason.FIND_WORK_CENTER_ERROR);
		}
		return result;
	}

	private PartBasicInfo getPartBasicInfo(PartPK pk) throws BizException{
		PartBasicInfo result = null;
		try {
			result =  new PartDao(getAccount()).getPartBasicInfo(pk);
		} catch (DBAccessException e) {
			throw new BizException(e, "PART", BIZReason.FIND_DB_ERROR);
		}
		return result;
	}

	/**
	 * Tools are looked up with the same PartPK key type as parts.
	 */
	private ToolBasicInfo getToolBasicInfo(PartPK pk) throws BizException{
		ToolBasicInfo result = null;
		try {
			result = new ToolDao(getAccount()).getToolBasicInfo(pk);
		} catch (DBAccessException e) {
			throw new BizException(e, "TOOL", BIZReason.FIND_DB_ERROR);
		}
		return result;
	}

	/**
	 * Runs the same query as getEmployeeCardPoById, holding the result in a local before returning
	 * it.
	 */
	private EmployeeCard getEmployeeInfo(String employeeId) throws BizException {
		EmployeeCard result = null;
		try {
			result = new HumanResourceDao(getAccount()).getEmployeeCardPoById(employeeId);
		} catch (DBAccessException e) {
			throw new BizException(e, "EMPLOYEE", BIZReason.FIND_DB_ERROR);
		}
		return result;
	}

	/**
	 * Inserts the detail; failures report SAVE_TO_DB_ERROR under WORK_ORDER_ITEM_TIME_DETAIL.
	 */
	private void saveTimeDetail(WorkOrderItemTimeDetail po) throws BizException {
		try {
			new WorkOrderDao(getAccount()).addWorkOrderItemTimeDetailPo(po);
		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_ORDER_ITEM_TIME_DETAIL", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	/**
	 * Writes the sequence through updateWorkInstructionSequence; failures report SAVE_TO_DB_ERROR
	 * under WORK_INSTRUCTION.
	 */
	private void saveWorkInstructionSeq(WorkInstructionSequence po) throws BizException{
		try {
			new WorkInstructionDao(getAccount()).updateWorkInstructionSequence(po);
		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_INSTRUCTION", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
