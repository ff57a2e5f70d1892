/*
 * Logs an employee off an open work-order time card, turning it into a saved time-detail record
 * with hours and cost. It also updates the running per-unit averages on the matching
 * work-instruction sequence and deletes the open card. The constructor queues field checkers and
 * rejects a card whose status differs from the stored one; execute builds the detail, chooses how
 * hours are counted from a company setting, and calls the save helpers in a fixed order. getHrs,
 * with weightedShare, splits elapsed time among the employee's overlapping cards in proportion to
 * their estimated hours. Machine work centers also get a scheduling time row, and automatic
 * log-offs can update the scheduling job's state.
 */
package bb.biz.man.timeCards.executer;

import bb.access.dao.AppStoreDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.dao.PartDao;
import bb.access.dao.TimeCardDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WorkCenterDao;
import bb.access.dao.WorkOrderDao;
import bb.access.dao.WorkOrderWorkInstructionDao;
import bb.access.po.EmployeeCard;
import bb.access.po.PVFactory;
import bb.access.po.WorkCenter;
import bb.access.po.WorkOrderWorkInstructionSequence;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.man.timeCards.checker.TimeCardsExistChecker;
import bb.biz.man.workCenter.checker.WorkCenterExistChecker;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common.ToolBasicInfo;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemTimeDetailVO;
import bb.common.WorkOrderTimeCardVO;
import bb.common.WorkOrderWorkInstructionSequencePK;
import bb.common.WorkOrderWorkInstructionSequenceVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LogOffTimeCardsExecuter extends Executer {

	/**
	 * The card being logged off, assigned as the last step of the constructor, after the status
	 * check has passed.
	 */
	private WorkOrderTimeCardVO vo;

	/**
	 * When true, execute ends by calling updateJobStatus, after the card has been deleted.
	 */
	private boolean isAuto = false;

	public LogOffTimeCardsExecuter(WorkOrderTimeCardVO timeCardVo,
			BB2Account account) throws BizException {
		// Delegates with isAuto false, so the scheduling job's state is left untouched.
		this(timeCardVo, account, false);
	}

	public LogOffTimeCardsExecuter(WorkOrderTimeCardVO timeCardVo,
			BB2Account account, boolean isAuto) throws BizException {
		setAccount(account);
		// Queues one checker per required field, plus existence checks for the card and its work
		// center.
		append(new NotNullChecker("TIME_CARD_VO", timeCardVo))
				.append(new NotNullChecker("TIME_CARD_PK", timeCardVo.getIi()))
				.append(
						new NotNullChecker("TOTAL_DONE_QTY", timeCardVo
								.getQuantity()))
				.append(new TimeCardsExistChecker(timeCardVo, true))
				.append(
						new NotEmptyStringChecker("EMPLOYEE_ID", timeCardVo
								.getEmployeeId()))
				.append(
						new NotEmptyStringChecker("WORK_ORDER_NUMBER",
								timeCardVo.getWorkOrderNumber()))
				.append(
						new NotEmptyStringChecker("WORK_ORDER_ITEM_NUMBER",
								timeCardVo.getWorkOrderItemNumber()))
				.append(
						new WorkCenterExistChecker("WORK_CENTER", timeCardVo
								.getWorkCenter(), true));

		// Reads the card's stored status by its key; the caller's status must match it exactly
		// (case-sensitive), so a card whose status has changed since it was read cannot be logged
		// off under the old activity.
		String oldStatus = getOldStatus(timeCardVo.getIi());
		if (!oldStatus.equals(timeCardVo.getStatus())) {
			throw new BizException("LOG_OFF", BIZReason.CAN_NOT_CHANGE_STATUS,
					timeCardVo.getEmployeeId() + "." + timeCardVo.getIi());
		}

		vo = timeCardVo;
		this.isAuto = isAuto;
	}

	@Override
	public Object execute() throws BizException {
		if (vo == null) {
			return null;
		}
		WorkOrderItemTimeDetailVO result = null;
		WorkOrderItemTimeDetailVO timeDetailVo = new WorkOrderItemTimeDetailVO();
		// The work center is needed for its hourly rate, which becomes the detail's cost.
		WorkCenter wcVo = getWorkCenterByPk(vo.getWorkCenter());
		if (wcVo == null) {
			throw new BizException("WORK_CENTER",
					BIZReason.WORK_CENTER_NOT_EXIST, vo.getWorkCenter());
		}

		timeDetailVo.setWorkOrderNumber(vo.getWorkOrderNumber());
		timeDetailVo.setWorkOrderItemNumber(vo.getWorkOrderItemNumber());
		timeDetailVo.setWorkInstructionSequence(vo.getWorkInsctructionSequence());
		timeDetailVo.setPartNumber(vo.getPartNumber());
		timeDetailVo.setPartType(vo.getPartType());
		timeDetailVo.setPartFrom(vo.getPartFrom());
		timeDetailVo.setEmployeeId(vo.getEmployeeId());
		// A failed description lookup is ignored and leaves the description unset, so the log-off
		// continues.
		try {
			timeDetailVo.setDescription(CommonUtil.getPartDescription(
					new PartPK(timeDetailVo.getPartNumber(), timeDetailVo
							.getPartType()), timeDetailVo.getPartFrom(),
					getSystem()));
		} catch (DBAccessException e1) {
			// NOSONAR
		}
		timeDetailVo.setWorkCenter(vo.getWorkCenter());
		timeDetailVo.setCost(wcVo.getRatePerHour());
		timeDetailVo.setQty(vo.getQuantity());
		timeDetailVo.setReject(vo.getRejectQty());
		timeDetailVo.setTimeOn(vo.getTimeOn());
		// Time off is the current clock time, not a value taken from the card.
		timeDetailVo.setTimeOff(new Date());

		float hrs = 0;// Hours

		CompanySettingsDao companySettingDao = new CompanySettingsDao(
				getAccount());
		// If the setting cannot be read, the stack trace is printed and the plain elapsed-time
		// path below is used.
		Boolean isCalculateEqually = false;
		try {
			isCalculateEqually = companySettingDao.isCalculateJobEqually();
		} catch (DBAccessException e1) {
			e1.printStackTrace();
		}

		if(isCalculateEqually){
			// getHrs returns weighted milliseconds, so dividing by 3,600,000 gives hours; for
			// example, 5,400,000 ms becomes 1.5.
			hrs = getHrs(timeDetailVo.getTimeOff()) / (1000 * 60 * 60);
		}else{
			// Plain path: wall-clock time between time on and time off, in hours; 8:00 to 10:30
			// gives 2.5.
			hrs = (timeDetailVo.getTimeOff().getTime() - timeDetailVo
					.getTimeOn().getTime())
					/ (1000 * 60 * 60F);
		}

		timeDetailVo.setHours(new BigDecimal(hrs));

		// The card's status, such as SETUP or RUN, is recorded as the activity.
		timeDetailVo.setWcActivity(vo.getStatus());
		timeDetailVo.setEmployee(vo.getEmployeeName());

		String seqNumber = vo.getWorkInsctructionSequence();

		// Averages and estimated hours are only touched when the card names a non-blank sequence.
		if (seqNumber != null && !seqNumber.trim().equals("")) {
			BB2Part part = new BB2Part(vo.getPartNumber(), vo.getPartType(),
					vo.getPartFrom());
			WorkOrderItemPK itemPk = new WorkOrderItemPK(vo
					.getWorkOrderNumber(), vo.getWorkOrderItemNumber());
			WorkOrderWorkInstructionSequence wowiSeqPo = getWOWISequenceInfo(
					itemPk, seqNumber);

			if (wowiSeqPo != null) {

				long avgHrsFactor = 1;
				long avgSetupFactor = 1;

				// A factor of 2 averages the old per-unit figure with the new one; when there is
				// no previous average (zero), the factor of 1 makes the new per-unit hours the
				// average outright.
				if (wowiSeqPo.getAvgHrs().compareTo(BigDecimal.ZERO) > 0)
					avgHrsFactor = 2;
				if (wowiSeqPo.getAvgSetup().compareTo(BigDecimal.ZERO) > 0)
					avgSetupFactor = 2;

				// factor in the rejected quantity as well
				BigDecimal total = vo.getQuantity().add(vo.getRejectQty());

				// Skipping a non-positive total avoids dividing by zero; estimated hours then stay
				// unset on the detail.
				if (total.compareTo(BigDecimal.ZERO) > 0) {

					// The status is compared ignoring case; a status other than SETUP or RUN
					// changes no average, but the sequence is still saved when the total is
					// positive.
					if (vo.getStatus().equalsIgnoreCase("SETUP")) {
						// Example: old average 0.5, hrs 3 and total 4 give a per-unit figure of
						// 0.75, so the new average is (0.5 + 0.75) / 2 = 0.625.
						double newSetUpHrs = (wowiSeqPo.getAvgSetup()
								.doubleValue() + (hrs / total.doubleValue()))
								/ avgSetupFactor;
						wowiSeqPo.setAvgSetup(new BigDecimal(newSetUpHrs));
						// The setup estimate is copied as is, not scaled by quantity.
						timeDetailVo.setEstHours(wowiSeqPo.getEstSetup());
					}

					else if (vo.getStatus().equalsIgnoreCase("RUN")) {
						double newAvgHrs = (wowiSeqPo.getAvgHrs()
								.doubleValue() + (hrs / total.doubleValue()))
								/ avgHrsFactor;
						wowiSeqPo.setAvgHrs(new BigDecimal(newAvgHrs));
						// The run estimate is per unit, so it is multiplied by the good quantity
						// only, without rejects.
						timeDetailVo.setEstHours(wowiSeqPo.getEstHrs()
								.multiply(vo.getQuantity()));
					}

					/** 更新设置时间和运行时间 */
					saveWorkOrderWorkInstructionSeq(wowiSeqPo);
				}
			}
		}

		/** 保存LogOff的数据 */
		result = saveTimeDetail(timeDetailVo);

		try {

			// The sequence is marked finished only when the card says so, and only after the time
			// detail has been saved.
			if (vo.isFinished()) {
				new WorkOrderWorkInstructionDao(getAccount())
						.finishWorkOrderWorkInstructionSequence(
								new WorkOrderWorkInstructionSequencePK(vo
										.getWorkOrderNumber(), vo
										.getWorkOrderItemNumber(), vo
										.getWorkInsctructionSequence()), vo
										.isFinished());
			}
			
			// The open card is removed only after its time detail exists; updateJobStatus must
			// follow this delete because it counts the job's remaining cards.
			new TimeCardDao(getAccount()).deleteTimeCard(vo);

			if (isAuto) {
				updateJobStatus();
			}
			return result;
		} catch (DBAccessException e) {
			throw new BizException(e, "TIME_CARDS", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	/**
	 * Returns, in milliseconds despite the name, this card's share of the time from its time on to
	 * endTime. Each of the employee's other cards contributes a START event and, if already
	 * closed, an END event. Sweeping the events in time order keeps a running total of the
	 * estimated hours of all cards open at each moment, and weightedShare credits every slice
	 * between events.
	 */
	private float getHrs(Date endTime) throws BizException {

		try {
			BigDecimal hrs = BigDecimal.ZERO;
			BigDecimal voEstHrs = BigDecimal.ZERO;

			AppStoreDao dao = new AppStoreDao(getAccount());

			// First query: the employee's closed records that ended after this card started, so
			// they overlap it.
			String sql = "select woic.emp_id as emp_id ,";
			sql += " woic.wo as wo,";
			sql += " woic.wi as wi, ";
			sql += " woic.seq as seq, ";
			sql += " woic.time_on as time_on,";
			sql += " woic.time_off as time_off, ";
			sql += " wo_wi.est_hrs as est_hrs ";
			sql += " from woic,wo_wi ";
			sql += " where woic.wo = wo_wi.wo and woic.wi = wo_wi.wi and  woic.seq = wo_wi.seq and emp_id = :EMPID and time_off > :TIMEON ";
			sql += " order by time_on,time_off ";

			HashMap params = new HashMap();
			params.put("EMPID", vo.getEmployeeId());
			params.put("TIMEON", vo.getTimeOn());

			Collection<Map> collection = dao.findAppDataBySql(sql, params,
					Integer.MIN_VALUE, Integer.MAX_VALUE);

			// Each entry is a single-key map from event time to its event, so sorting on that key
			// orders the events.
			ArrayList<Map<Date, WorkOrderItemTimeDetailVO>> result = new ArrayList<Map<Date, WorkOrderItemTimeDetailVO>>();

			for (Map t : collection) {
				String empId = (String) t.get("emp_id");
				String wo = (String) t.get("wo");
				String wi = (String) t.get("wi");
				String seq = (String) t.get("seq");
				Date timeOn = (Date) t.get("time_on");

				// Starts earlier than this card are moved to its time on, since time before that
				// is not shared with this card.
				if (timeOn.before(vo.getTimeOn()))
					timeOn = vo.getTimeOn();

				Date timeOff = (Date) t.get("time_off");

				// Missing estimated hours count as zero, so such a card takes no share.
				BigDecimal est_hrs = new BigDecimal(t.get("est_hrs") != null ? t
						.get("est_hrs").toString() : "0");

				WorkOrderItemTimeDetailVO item = new WorkOrderItemTimeDetailVO();

				item.setWorkOrderNumber(wo);
				item.setWorkOrderItemNumber(wi);
				item.setWorkInstructionSequence(seq);
				item.setEstHours(est_hrs);

				item.setTimeOn(timeOn);
				item.setTimeOff(timeOff);
				item.setDescription("START");

				HashMap<Date, WorkOrderItemTimeDetailVO> startMap = new HashMap<Date, WorkOrderItemTimeDetailVO>();
				startMap.put(timeOn, item);

				result.add(startMap);

				item = new WorkOrderItemTimeDetailVO();
				item.setWorkOrderNumber(wo);
				item.setWorkOrderItemNumber(wi);
				item.setWorkInstructionSequence(seq);
				item.setEstHours(est_hrs);

				item.setTimeOn(timeOn);
				item.setTimeOff(timeOff);
				item.setDescription("END");

				HashMap<Date, WorkOrderItemTimeDetailVO> endMap = new HashMap<Date, WorkOrderItemTimeDetailVO>();
				endMap.put(timeOff, item);

				result.add(endMap);
			}

			// Second query: every open card of the employee, this one included; there is no time
			// filter, so each open card counts as overlapping from its start onward.
			sql = " select woit.ii as ii,woit.wo as wo,woit.wi as wi,woit.seq as seq,woit.id as emp_id,woit.time_on as time_on,wo_wi.est_hrs ";
			sql += " from woit,wo_wi ";
			sql += " where woit.wo=wo_wi.wo and woit.wi = wo_wi.wi and woit.seq = wo_wi.seq ";
			sql += " and woit.id = :EMPID ";

			params.clear();
			params.put("EMPID", vo.getEmployeeId());

			collection = dao.findAppDataBySql(sql, params, Integer.MIN_VALUE,
					Integer.MAX_VALUE);

			for (Map t : collection) {
				String empId = (String) t.get("emp_id");
				BigDecimal est_hrs = new BigDecimal(t.get("est_hrs") != null ? t
						.get("est_hrs").toString() : "0");

				BigInteger ii = (BigInteger) t.get("ii");

				// This card's own row supplies its estimated hours and is not added as an event,
				// because the sweep starts with it already counted.
				if (ii.intValue() == vo.getIi().longValue()) {
					voEstHrs = est_hrs;
					continue;
				}

				String wo = (String) t.get("wo");
				String wi = (String) t.get("wi");
				String seq = (String) t.get("seq");
				Date timeOn = (Date) t.get("time_on");

				if (timeOn.before(vo.getTimeOn()))
					timeOn = vo.getTimeOn();

				WorkOrderItemTimeDetailVO item = new WorkOrderItemTimeDetailVO();

				item.setWorkOrderNumber(wo);
				item.setWorkOrderItemNumber(wi);
				item.setWorkInstructionSequence(seq);
				item.setEstHours(est_hrs);

				item.setTimeOn(timeOn);
				// Open cards get no END event, so they stay in the total until endTime.
				item.setTimeOff(null);

				HashMap<Date, WorkOrderItemTimeDetailVO> startMap = new HashMap<Date, WorkOrderItemTimeDetailVO>();
				item.setDescription("START");
				startMap.put(timeOn, item);

				result.add(startMap);
			}

			// Collections.sort is stable, so events at equal times keep their insertion order;
			// null entries compare as equal.
			Collections.sort(result, new Comparator() {

				@Override
				public int compare(Object o1, Object o2) {

					if (o1 != null && o2 != null) {
						Map<Date, WorkOrderItemTimeDetailVO> map1 = (Map<Date, WorkOrderItemTimeDetailVO>) o1;
						Map<Date, WorkOrderItemTimeDetailVO> map2 = (Map<Date, WorkOrderItemTimeDetailVO>) o2;

						Date date1 = map1.keySet().iterator().next();
						Date date2 = map2.keySet().iterator().next();

						if (date1.before(date2))
							return -1;
						else if (date1.after(date2))
							return 1;
						else
							return 0;
					} else
						return 0;

				}

			});

			// Sweep state: flagDate is the start of the current slice, and totalEstHrs is the
			// estimated hours of all cards open in it, starting with this card alone.
			Date flagDate = vo.getTimeOn();
			BigDecimal totalEstHrs = voEstHrs;

			// Example: this card estimates 2 hours and another open card estimates 6 hours, both
			// starting at this card's time on; 4 hours (14,400,000 ms) is credited as 14,400,000 ×
			// 2 / 8 = 3,600,000 ms, which execute turns into 1 hour.
			for (int i = 0; i < result.size(); i++) {
				Map<Date, WorkOrderItemTimeDetailVO> dateMap = result.get(i);

				if (dateMap != null) {
					Date date = dateMap.keySet().iterator().next();

					WorkOrderItemTimeDetailVO timeVo = dateMap.get(date);

					// An event after endTime ends the sweep: the last slice is cut at endTime and
					// the result is returned.
					if (endTime.before(date)) {
						BigDecimal addTimes = new BigDecimal(endTime.getTime()
								- flagDate.getTime());
						hrs = hrs.add(weightedShare(addTimes, voEstHrs,
								totalEstHrs));
						return hrs.floatValue();
					} else if (flagDate.before(date)) {
						BigDecimal addTimes = new BigDecimal(date.getTime()
								- flagDate.getTime());
						hrs = hrs.add(weightedShare(addTimes, voEstHrs,
								totalEstHrs));

						if (timeVo.getDescription().equalsIgnoreCase("START"))
							totalEstHrs = totalEstHrs.add(timeVo.getEstHours());
						else if (timeVo.getDescription()
								.equalsIgnoreCase("END"))
							totalEstHrs = totalEstHrs.subtract(timeVo
									.getEstHours());
						else
							System.out.println("Error");
						// Events at the same instant as flagDate, such as clamped starts, fall to
						// the branches below, which only adjust the total and credit no slice.
						flagDate = date;
					} else if (flagDate.after(date))
						System.out.println("Error");
					else if (timeVo.getDescription().equalsIgnoreCase("START"))
						totalEstHrs = totalEstHrs.add(timeVo.getEstHours());
					else if (timeVo.getDescription().equalsIgnoreCase("END"))
						totalEstHrs = totalEstHrs.subtract(timeVo
								.getEstHours());
					else
						System.out.println("Error");
				}
			}

			// Credits the remaining time from the last event up to endTime.
			if (flagDate.before(endTime)) {
				BigDecimal addTimes = new BigDecimal(endTime.getTime()
						- flagDate.getTime());
				hrs = hrs.add(weightedShare(addTimes, voEstHrs, totalEstHrs));
			}
			return hrs.floatValue();

		} catch (DBAccessException e) {
			throw new BizException(e, "TIME_CARDS", BIZReason.FIND_DB_ERROR);
		}

	}

	/**
	 * This card's share of a slice. When no running card carries any estimated hours, the whole
	 * slice is counted, as in the plain elapsed time calculation.
	 */
	private BigDecimal weightedShare(BigDecimal addTimes, BigDecimal voEstHrs,
			BigDecimal totalEstHrs) {
		if (totalEstHrs.signum() == 0) {
			return addTimes;
		}
		// The result is rounded to 4 decimal places of a millisecond; a card whose own estimate is
		// zero gets nothing while other cards carry estimates.
		return addTimes.multiply(voEstHrs).divide(totalEstHrs, 4,
				BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * Read failures are reported as SAVE_TO_DB_ERROR even though this is a lookup; the result is
	 * compared in the constructor.
	 */
	private String getOldStatus(Long pk) throws BizException {
		String result = null;
		try {
			result = new TimeCardDao(getAccount()).getOldLoginStatus(pk);
		} catch (DBAccessException e) {
			throw new BizException(e, "TIME_CARDS", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

	/**
	 * Database errors become FIND_WORK_CENTER_ERROR; execute treats a null result as an unknown
	 * work center.
	 */
	private WorkCenter getWorkCenterByPk(String workCenter) throws BizException {
		WorkCenter result = null;
		try {
			result = new WorkCenterDao(getAccount())
					.getWorkCenterPoById(workCenter);
		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_CENTER",
					BIZReason.FIND_WORK_CENTER_ERROR);
		}
		return result;
	}

	/**
	 * Converts a database failure into a BizException tagged PART with FIND_DB_ERROR.
	 */
	private PartBasicInfo getPartBasicInfo(PartPK pk) throws BizException {
		PartBasicInfo result = null;
		try {
			result = new PartDao(getAccount()).getPartBasicInfo(pk);
		} catch (DBAccessException e) {
			throw new BizException(e, "PART", BIZReason.FIND_DB_ERROR);
		}
		return result;
	}

	/**
	 * Converts a database failure into a BizException tagged TOOL with FIND_DB_ERROR.
	 */
	private ToolBasicInfo getToolBasicInfo(PartPK pk) throws BizException {
		ToolBasicInfo result = null;
		try {
			result = new ToolDao(getAccount()).getToolBasicInfo(pk);
		} catch (DBAccessException e) {
			throw new BizException(e, "TOOL", BIZReason.FIND_DB_ERROR);
		}
		return result;
	}

	/**
	 * Converts a database failure into a BizException tagged EMPLOYEE with FIND_DB_ERROR.
	 */
	private EmployeeCard getEmployeeInfo(String employeeId) throws BizException {
		EmployeeCard result = null;
		try {
			result = new HumanResourceDao(getAccount())
					.getEmployeeCardPoById(employeeId);
		} catch (DBAccessException e) {
			throw new BizException(e, "EMPLOYEE", BIZReason.FIND_DB_ERROR);
		}
		return result;
	}

	/**
	 * Inserts the detail and returns the stored version, whose ii addJobTime uses as the time
	 * detail id; the parameter vo shadows the field.
	 */
	private WorkOrderItemTimeDetailVO saveTimeDetail(
			WorkOrderItemTimeDetailVO vo) throws BizException {
		try {
			WorkOrderItemTimeDetailVO result = new WorkOrderDao(getAccount())
					.addWorkOrderItemTimeDetail(vo);
			
			WorkCenter wc = new WorkCenterDao(getAccount()).getWorkCenterPoById(vo.getWorkCenter());
			
			// The work-center type is matched ignoring case; a missing work center skips the
			// scheduling row.
			if(wc != null && "Machine".equalsIgnoreCase(wc.getWorkCenterType())) {
				addJobTime(result);
			}

			return result;
		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_ORDER_ITEM_TIME_DETAIL",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	/**
	 * Does nothing when the card has no job id; otherwise, once no time cards remain for the job,
	 * sets its op_state to 2. Database failures are printed and ignored, so the log-off still
	 * succeeds.
	 */
	private void updateJobStatus() throws BizException {
		if (vo != null && BB2Util.isEmptyString(vo.getJobID())) {
			return;
		}
		try {
			int count = new WorkOrderDao(getAccount())
					.findWorkOrderTimeCardsByJobID(vo.getJobID());
			if (count == 0) {
				String sql = "update app_m2_sch_job set op_state = 2 where id=:ID";
				HashMap<String, Object> param = new HashMap<String, Object>();
				param.put("ID", vo.getJobID());
				new AppStoreDao(getAccount()).updateAppData(sql, param);
			}
		} catch (DBAccessException e) {
			// 忽略
			e.printStackTrace();
		}
	}

	/**
	 * Records the saved detail's time interval against the scheduling job of the card held in
	 * this.vo; here the parameter vo is the saved detail, not the card.
	 */
	public void addJobTime(WorkOrderItemTimeDetailVO vo) throws BizException {

		String sql = "insert into app_m2_sch_time ";

		sql += " (job_id, time_detail_id, begin_time, end_time, emp_id) ";
		sql += " VALUES ";
		sql += " (:jobID, :timeDetailID, :beginTimeString, :endTimeString, ";

		// Without an employee id, a literal null is written in the SQL instead of the parameter.
		if (vo.getEmployeeId() != null)
			sql += " :employeeID ";
		else
			sql += " null ";
		sql += " )";

		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("jobID", this.vo.getJobID());
		param.put("timeDetailID", vo.getIi());
		param.put("beginTimeString", vo.getTimeOn());
		param.put("endTimeString", vo.getTimeOff());
		param.put("employeeID", vo.getEmployeeId() != null ? vo.getEmployeeId().trim() : null);

		try {
			new AppStoreDao(getAccount()).updateAppData(sql, param);
		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_ORDER_ITEM_TIME_DETAIL",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	
	/**
	 * 保存WorkInstructionSequence到DB
	 * 
	 * @param po
	 * @throws BizException 
	 */
	private void saveWorkOrderWorkInstructionSeq(
			WorkOrderWorkInstructionSequence po) throws BizException {
		try {
			// Converts the persisted sequence into the VO form that the DAO update takes.
			WorkOrderWorkInstructionSequenceVO vo = (WorkOrderWorkInstructionSequenceVO) PVFactory
					.getInstance().getVO(po);
			new WorkOrderWorkInstructionDao(getAccount())
					.updateWorkOrderWorkInstructionSequence(vo);
		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_INSTRUCTION",
					BIZReason.SAVE_TO_DB_ERROR);
		}

	}

	/**
	 * Looks up the sequence by work order, item and sequence number; the caller treats a null
	 * result as no sequence.
	 */
	private WorkOrderWorkInstructionSequence getWOWISequenceInfo(
			WorkOrderItemPK itemPk, String seqNumber) throws BizException {
		try {

			new WorkOrderDao(getAccount()).getWorkOrderItemSetID(itemPk);
			
			
			return new WorkOrderWorkInstructionDao(getAccount())
					.getWorkOrderWorkInstructionSequencePoByPk(new WorkOrderWorkInstructionSequencePK(
							itemPk.getWorkOrderNumber(), itemPk
									.getWorkOrderItemNumber(), seqNumber));
		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_INSTRUCTION",
					BIZReason.FIND_DB_ERROR);
		}

	}

}
