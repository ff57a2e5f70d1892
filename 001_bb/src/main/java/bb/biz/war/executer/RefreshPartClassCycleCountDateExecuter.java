/*
 * Records that a part class was cycle-counted now and recomputes the date of its next count. The
 * constructor loads the class by id and throws PART_CLASS_NOT_EXIST when the id is null or nothing
 * is found. execute stamps the last count with the current time, derives the next count from the
 * period, saves the class and returns it read back by id.
 */
package bb.biz.war.executer;

import bb.access.dao.PhysicalInventoryDao;
import bb.access.po.PartClass;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.Date;

public class RefreshPartClassCycleCountDateExecuter extends Executer {

	private PartClass po = null;
	private PhysicalInventoryDao dao = null;
	
	public RefreshPartClassCycleCountDateExecuter(String id, BB2Account account)
			throws BizException {
		super(account);
		this.dao = new PhysicalInventoryDao(this.getAccount());
		if (id != null){
			try {
				this.po = this.dao.getPartClassPOByID(id);
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
		}
		
		if (this.po == null) {
			throw new BizException("PART_CLASS", BIZReason.PART_CLASS_NOT_EXIST, id);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			// This must come before filter, because filter uses the last cycle count as the base
			// for the next one.
			this.po.setLastCycleCount(new Date());
			this.filter(po);
			this.dao.updatePartClass(this.po);
			return this.dao.getPartClassByID(po.getId());
		} catch (DBAccessException e) {
			throw new BizException(e);
		} 
	}
	
	/**
	 * WEEK adds 7×period days, MONTH adds period months, QUARTER adds 3×period months (period 2
	 * gives 6 months), HALFYEAR adds 6×period months and YEAR adds period years. A period of zero
	 * or less, or any other unit, leaves the next date unchanged.
	 */
	private void filter(PartClass po){
		if (po.getPeriod() > 0 && po.getLastCycleCount() != null) {
			String periodUnit = po.getPeriodUnit();
			if (periodUnit.equals("WEEK")) {
				po.setNextCycleCount(BB2Util.getDateAfter(po.getLastCycleCount(), 7 * po.getPeriod(), Calendar.DAY_OF_MONTH));
			} else if (periodUnit.equals("MONTH")) {
				po.setNextCycleCount(BB2Util.getDateAfter(po.getLastCycleCount(), po.getPeriod(), Calendar.MONTH));
			} else if (periodUnit.equals("QUARTER")) {
				po.setNextCycleCount(BB2Util.getDateAfter(po.getLastCycleCount(), 3 * po.getPeriod(), Calendar.MONTH));
			} else if (periodUnit.equals("HALFYEAR")) {
				po.setNextCycleCount(BB2Util.getDateAfter(po.getLastCycleCount(), 6 * po.getPeriod(), Calendar.MONTH));
			} else if (periodUnit.equals("YEAR")) {
				po.setNextCycleCount(BB2Util.getDateAfter(po.getLastCycleCount(), po.getPeriod(), Calendar.YEAR));
			} 
		}
	}

}
