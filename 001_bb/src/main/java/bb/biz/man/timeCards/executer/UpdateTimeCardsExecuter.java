/*
 * Records the close of a time-card interval when a logged-in employee's work status changes, or
 * re-saves the card with its off time cleared when the status is unchanged. The constructor queues
 * checkers and upper-case filters for the card and rejects a negative total quantity, then keeps
 * the card in the vo field for execute. On a status change, execute writes a time-detail row for
 * the interval under the old status, and updates the setup or run average on the matching
 * work-instruction sequence. It then saves the card with a fresh on time, so the next interval
 * starts now.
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
import bb.biz.man.timeCards.checker.TimeCardsExistChecker;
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
import bb.common.WorkInstructionSequencePK;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderTimeCardVO;
import bb.common.WorkOrderWorkInstructionSequencePK;
import bb.common.WorkOrderWorkInstructionSequenceVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Update TimeCard happen at every time user re-login or logout.
 */
public class UpdateTimeCardsExecuter extends Executer{
	/**
	 * Card passed to the constructor and read and updated by execute; later steps use its
	 * upper-cased number and status fields.
	 */
	private WorkOrderTimeCardVO vo;

	/**
	 * Create constructor of UpdateTimeCardsExecuter, check time card not empty, employee id exist, work order exist,
	 * work order item exist, work center exist, etc.
	 */
	public UpdateTimeCardsExecuter( WorkOrderTimeCardVO timeCardVo, BB2Account account ) throws BizException{
		setAccount( account );
		append( new NotNullChecker( "TIME_CARD_VO", timeCardVo ) )
		.append( new NotNullChecker( "TIME_CARD_PK", timeCardVo.getIi() ) )
		.append( new TimeCardsExistChecker( timeCardVo, true  ) )
		.append( new NotEmptyStringChecker( "EMPLOYEE_ID", timeCardVo.getEmployeeId() ) )
		.append( new NotEmptyStringChecker( "WORK_ORDER_NUMBER", timeCardVo.getWorkOrderNumber() ) )
		.append( new NotEmptyStringChecker( "WORK_ORDER_ITEM_NUMBER", timeCardVo.getWorkOrderItemNumber() ) )
		.append( new WorkCenterExistChecker( "WORK_CENTER", timeCardVo.getWorkCenter(), true ) );
		append( new NotEmptyStringChecker( "STATUS", timeCardVo.getStatus() ) )
		.append( new ToUpcaseTextFilter( timeCardVo, "EMPLOYEE_ID", "setEmployeeId", timeCardVo.getEmployeeId() ) )
		.append( new ToUpcaseTextFilter( timeCardVo, "WORK_ORDER_NUMBER", "setWorkOrderNumber", timeCardVo.getWorkOrderNumber() ) )
		.append( new ToUpcaseTextFilter( timeCardVo, "WORK_ORDER_ITEM_ITEM", "setWorkOrderItemNumber", timeCardVo.getWorkOrderItemNumber() ) )
		.append( new ToUpcaseTextFilter( timeCardVo, "STATUS", "setStatus", timeCardVo.getStatus() ) )
		.append( new ToUpcaseTextFilter( timeCardVo, "WORK_INSTRUCTION_SEQ", "setWorkInsctructionSequence", timeCardVo.getWorkInsctructionSequence() ) )
		.append( new ToUpcaseTextFilter( timeCardVo, "WORK_CENT_NUMBER", "setWorkCenter", timeCardVo.getWorkCenter() ) )
		.append( new EmployeeIdExistChecker( "EMPLOYEE_ID", timeCardVo.getEmployeeId() ) )
		.append( new WorkOrderExistChecker( "WORK_ORDER", timeCardVo.getWorkOrderNumber() ) )
		.append( new WorkOrderItemExistChecker( "WORK_ORDER_ITEM", new WorkOrderItemPK(timeCardVo.getWorkOrderNumber(), timeCardVo.getWorkOrderItemNumber() ) ) );
		// Unlike the queued checkers, this test runs at once and throws from the constructor, so
		// total = quantity + reject is never negative afterwards; e.g. 5 good and -6 reject gives
		// -1 and is refused.
		if( ( timeCardVo.getQuantity().add( timeCardVo.getRejectQty() ) ).compareTo( BigDecimal.ZERO ) < 0 ){
			throw new BizException( "TOTAL_QTY", BIZReason.QUANTITY_CAN_NOT_LESS_THAN_ZERO );
		}
		vo = timeCardVo;
	}
	
	@Override
	public Object execute() throws BizException {
		// if the timeCard is empty
		if( vo == null ){
			return null;
		}
		WorkOrderTimeCardVO result = null;
		// Status stored in the database for this card, before this update; it is compared ignoring
		// case with the incoming status to pick between closing an interval and a plain re-save.
		String oldStatus = getOldStatus( vo.getIi() );
		// if the working status of WorkOrderTimeCard has been changed.
		if( !oldStatus.equalsIgnoreCase( vo.getStatus() ) ){
			// fill and save the work order item time detail object
			WorkOrderItemTimeDetail timeDetailVo = new WorkOrderItemTimeDetail();
			// The work center's rate per hour becomes the detail's cost, so a missing center stops
			// the update before anything is written.
			WorkCenter wcPo = getWorkCenterByPk( vo.getWorkCenter() );
			if( wcPo == null ){
				throw new BizException( "WORK_CENTER", BIZReason.WORK_CENTER_NOT_EXIST, vo.getWorkCenter() );
			}
			timeDetailVo.setWorkOrderNumber( vo.getWorkOrderNumber() );
			timeDetailVo.setWorkOrderItemNumber( vo.getWorkOrderItemNumber() );
			timeDetailVo.setWorkInstructionSequence( vo.getWorkInsctructionSequence() );
			timeDetailVo.setPartNumber( vo.getPartNumber() );
			timeDetailVo.setPartType( vo.getPartType() );
			timeDetailVo.setPartFrom( vo.getPartFrom() );
			timeDetailVo.setEmployeeId( vo.getEmployeeId() );
			// A failed description lookup is caught and ignored, leaving the description unset
			// while the rest of the detail is still filled and saved.
			try {
				timeDetailVo.setDescription( CommonUtil.getPartDescription( new PartPK( timeDetailVo.getPartNumber(), timeDetailVo.getPartType() ), timeDetailVo.getPartFrom(), getSystem() ) );
			} catch (DBAccessException e) {
			}
			timeDetailVo.setWorkCenter( vo.getWorkCenter() );
			timeDetailVo.setCost( wcPo.getRatePerHour() );
			timeDetailVo.setQty( vo.getQuantity() );
			timeDetailVo.setReject( vo.getRejectQty() );
			timeDetailVo.setTimeOn( vo.getTimeOn() );
			// The interval being closed runs from the card's stored on time to now.
			timeDetailVo.setTimeOff( new Date() );
			// Milliseconds between on and off divided by 3,600,000 gives hours, e.g. 5,400,000 ms
			// becomes 1.5.
			float hrs = ( timeDetailVo.getTimeOff().getTime() - timeDetailVo.getTimeOn().getTime() ) /( 1000f*60*60 );
			timeDetailVo.setHours( new BigDecimal( hrs ));
			// The detail is booked under the old status, the activity that was actually done
			// during this interval.
			timeDetailVo.setWcActivity( oldStatus );
			timeDetailVo.setEmployee( vo.getEmployeeName() );
			// if the time card has a work instruction sequence.
			String seqNumber = vo.getWorkInsctructionSequence();
			// Averages are only touched when the card names a sequence; a blank or whitespace-only
			// sequence skips straight to saving the detail.
			if( seqNumber != null && !seqNumber.trim().equals( "" ) ){
				BB2Part part = new BB2Part( vo.getPartNumber(), vo.getPartType(), vo.getPartFrom() );
				WorkOrderItemPK itemPk = new WorkOrderItemPK( vo.getWorkOrderNumber(), vo.getWorkOrderItemNumber() );
				// search WorkInstructionSequence object in WorkInstruction table.
				WorkInstructionSequence wiSeqVo = getWISequenceInfo( itemPk, part, seqNumber );
				WorkOrderWorkInstructionSequencePK pk = new WorkOrderWorkInstructionSequencePK( itemPk.getWorkOrderNumber(), itemPk.getWorkOrderItemNumber(), seqNumber);
				WorkOrderWorkInstructionSequenceVO wowi = null;
				try{
					// also search in WorkOrderWorkInstruction table.
					wowi = new WorkOrderWorkInstructionDao( getAccount() ).getWorkOrderWorkInstructionSequenceByPk(pk);
				} catch (DBAccessException e) {
					throw new BizException( e );
				}
				// if can not find it in neither WorkInstruction table or WorkOrderWorkInsruction table.
				if( wiSeqVo == null && wowi == null ){
					throw new BizException( "WORK_INSTRUCTION", BIZReason.PLEASE_CHECK_WORK_INSTRUCTION_SEQUENCE );
				}
				// if find it in WorkInstrution table.
				if( wiSeqVo != null ){
					// A factor of 2 applies only when an average is already above zero, so the
					// first reading is taken as is and later ones are averaged with the stored
					// value: old 1.5, 3 hours over a total of 4 gives (1.5 + 0.75) / 2 = 1.125.
					long avgHrsFactor = 1l;
					long avgSetupFactor = 1l;
					if( wiSeqVo.getAvgHours().compareTo( BigDecimal.ZERO ) > 0 ){
						avgHrsFactor = 2l;
					}
					if( wiSeqVo.getAvgSetup().compareTo( BigDecimal.ZERO ) > 0 ){
						avgSetupFactor = 2l;
					}
					BigDecimal total =  vo.getQuantity().add( vo.getRejectQty() );
					// The constructor keeps the total from being negative, so this replaces a
					// total of zero with one, avoiding division by zero and charging all the hours
					// to a single unit.
					if(total.compareTo( BigDecimal.ZERO ) <= 0){
						total = BigDecimal.ONE;
					}
					// Only SETUP and RUN change an average and copy the estimated hours into the
					// detail; for any other old status the sequence is saved unchanged and the
					// estimate stays unset.
					if( oldStatus.equalsIgnoreCase( "SETUP" ) ){
						double newSetUpHrs = ( wiSeqVo.getAvgSetup().doubleValue() + hrs/total.doubleValue() )/avgSetupFactor;
						wiSeqVo.setAvgSetup( new BigDecimal( newSetUpHrs ) );
						timeDetailVo.setEstHours( wiSeqVo.getEstHours() );
					}else if( oldStatus.equalsIgnoreCase( "RUN" ) ){
						double newAvgHrs = ( wiSeqVo.getAvgHours().doubleValue() + hrs/total.doubleValue() )/avgHrsFactor;
						wiSeqVo.setAvgHours( new BigDecimal( newAvgHrs ) );
						timeDetailVo.setEstHours( wiSeqVo.getEstHours() );
					}
					saveWorkInstructionSeq( wiSeqVo );
				}else if( wowi != null ){	//if find it in WorkOrderWorkInstrution table. 
					// Same factor rule as the work-instruction branch, applied to the work-order
					// copy's average fields.
					long avgHrsFactor = 1l;
					long avgSetupFactor = 1l;
					if( wowi.getAvgHrs().compareTo( BigDecimal.ZERO ) > 0 ){
						avgHrsFactor = 2l;
					}
					if( wowi.getAvgSetup().compareTo( BigDecimal.ZERO ) > 0 ){
						avgSetupFactor = 2l;
					}
					BigDecimal total = vo.getQuantity().add( vo.getRejectQty() );
					if(total.compareTo( BigDecimal.ZERO ) <= 0){
						total = BigDecimal.ONE;
					}
					if( oldStatus.equalsIgnoreCase( "SETUP" ) ){
						double newSetUpHrs = ( wowi.getAvgSetup().doubleValue() + hrs/total.doubleValue() )/avgSetupFactor;
						wowi.setAvgSetup( new BigDecimal( newSetUpHrs ) );
						timeDetailVo.setEstHours( wowi.getEstHrs() );
					}else if( oldStatus.equalsIgnoreCase( "RUN" ) ){
						double newAvgHrs = ( wowi.getAvgHrs().doubleValue() + hrs/total.doubleValue() )/avgHrsFactor;
						wowi.setAvgHrs( new BigDecimal( newAvgHrs ) );
						timeDetailVo.setEstHours( wowi.getEstHrs() );
					}
					try{
					new WorkOrderWorkInstructionDao( getAccount() ).updateWorkOrderWorkInstructionSequence( wowi );
					}catch( DBAccessException e ){
						throw new BizException( e );
					}
				}
			}
			// save WorkOrderItemTimeDetail object.
			saveTimeDetail( timeDetailVo );
			// update WorkOrderTimeCard table
			vo.setTimeOn(new Date());
			try {
				new TimeCardDao( getAccount() ).updateTimeCard( vo );
			} catch (DBAccessException e) {
				throw new BizException( e, "TIME_CARDS", BIZReason.SAVE_TO_DB_ERROR );
			}
		}else{ // if the working status of WorkOrderTimeCard has not been changed.
			try {
				// With the status unchanged no interval is closed; the card is saved with no off
				// time, keeping it open.
				vo.setTimeOff( null );
				new TimeCardDao( getAccount() ).updateTimeCard( vo );
			} catch (DBAccessException e) {
				throw new BizException( e, "TIME_CARDS", BIZReason.SAVE_TO_DB_ERROR );
			}
		}
		return result;
	}

	// get the old working status of this time card.
	private String getOldStatus( Long pk ) throws BizException{
		String result = null;
		try {
			result = new TimeCardDao( getAccount() ).getOldLoginStatus( pk );
		} catch (DBAccessException e) {
			throw new BizException( e, "TIME_CARDS", BIZReason.SAVE_TO_DB_ERROR );
		}
		return result;
	}
	
	// get the WorkCenter object by primary key (work center number)
	private WorkCenter getWorkCenterByPk( String workCenter ) throws BizException{
		WorkCenter result = null;
		try {
			result = new WorkCenterDao( getAccount() ).getWorkCenterPoById( workCenter );
		} catch (DBAccessException e) {
			throw new BizException( e, "WORK_CENTER", BIZReason.FIND_WORK_CENTER_ERROR );
		}
		return result;
	}
	
	// get the PartBasicInfo object by primary key
	private PartBasicInfo getPartBasicInfo( PartPK pk ) throws BizException{
		PartBasicInfo result = null;
		try {
			result = new PartDao( getAccount() ).getPartBasicInfo( pk );
		} catch (DBAccessException e) {
			throw new BizException( e, "PART", BIZReason.FIND_DB_ERROR );
		}
		return result;
	}
	
	// get the ToolBasicInfo object by primary key
	private ToolBasicInfo getToolBasicInfo( PartPK pk ) throws BizException{
		ToolBasicInfo result = null;
		try {
			result = new ToolDao( getAccount() ).getToolBasicInfo( pk );
		} catch (DBAccessException e) {
			throw new BizException( e, "TOOL", BIZReason.FIND_DB_ERROR );
		}
		return result;
	}
	
	// get the EmployeeCard object by primary key
	private EmployeeCard getEmployeeInfo( String employeeId ) throws BizException{
		EmployeeCard result = null;
		try {
			result = new HumanResourceDao( getAccount() ).getEmployeeCardPoById( employeeId );
		} catch (DBAccessException e) {
			throw new BizException( e, "EMPLOYEE", BIZReason.FIND_DB_ERROR );
		}
		return result;
	}
	
	// save the WorkOrderItemTimeDetail object.
	private void saveTimeDetail( WorkOrderItemTimeDetail po ) throws BizException{
		try{
			new WorkOrderDao( getAccount() ).addWorkOrderItemTimeDetailPo( po );
		} catch ( DBAccessException e ){
			throw new BizException( e, "WORK_ORDER_ITEM_TIME_DETAIL", BIZReason.SAVE_TO_DB_ERROR );
		}
	}
	// update the WorkInstructionSequence object in WorkInstruction table.
	private void saveWorkInstructionSeq( WorkInstructionSequence po ) throws BizException{
		try {
			new WorkInstructionDao( getAccount() ).updateWorkInstructionSequence( po );
		} catch (DBAccessException e) {
			throw new BizException( e, "WORK_INSTRUCTION", BIZReason.SAVE_TO_DB_ERROR );
		}
	}
	
	// get the WorkInstructionSequence object in WorkInstruction table.
	private WorkInstructionSequence getWISequenceInfo( WorkOrderItemPK itemPk, BB2Part part, String seqNumber) throws BizException{
		try {
			String setID = new WorkOrderDao( getAccount() ).getWorkOrderItemSetID( itemPk );
			return new WorkOrderWorkInstructionDao( getAccount() ).getManWorkInstructionSeqPOByWoItemPk( new WorkInstructionSequencePK( part.getPartNumber(), part.getPartType(), part.getPartFrom(), setID, seqNumber ) );
		} catch (DBAccessException e) {
			throw new BizException( e, "WORK_INSTRUCTION", BIZReason.FIND_DB_ERROR );
		}
	}
}
