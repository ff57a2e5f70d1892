/*
 * Saves an edited part class and returns it as reloaded by the DAO. The constructor registers
 * not-null and existence checks and normalizes the cycle count settings: a negative period becomes
 * zero, the period unit is filtered, and a missing last count becomes now. When automatic counting
 * is requested, it derives the next cycle count date from these settings, and execute only writes
 * and rereads.
 */
package bb.biz.war.executer;

import bb.access.dao.PhysicalInventoryDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.war.checker.PartClassExistChecker;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartClassVO;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.Date;

public class UpdatePartClassExecuter extends Executer {

    private PartClassVO vo = null;
    private PhysicalInventoryDao dao = null;

    public UpdatePartClassExecuter(PartClassVO vo, boolean autoCount, BB2Account account) throws BizException {
        super(account);
        append(new NotNullChecker("PART_CLASS", vo)).append(new PartClassExistChecker("PART_CLASS", vo.getId()));
        if (vo.getPeriod() < 0)
            vo.setPeriod(0);
        vo.setPeriodUnit(Constant.CycleCountPeriodUnit.filter(vo.getPeriodUnit()));
        if (vo.getLastCycleCount() == null)
            vo.setLastCycleCount(new Date());
        if (autoCount)// compute the next cycle count date
            filter(vo);
        dao = new PhysicalInventoryDao(getAccount());
        this.vo = vo;

    }

    public Object execute() throws BizException {
        try {
            dao.updatePartClass(vo);
            return dao.getPartClassByID(vo.getId());
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

    /**
     * The next date is the last count plus the period times the unit's length: WEEK counts 7 days,
     * QUARTER 3 months, HALFYEAR 6 months, and MONTH and YEAR one of each. For example, period 2
     * in QUARTER gives 6 months after the last count. A zero period or any other unit leaves the
     * next date as it was.
     */
    private void filter(PartClassVO vo) {
        if (vo.getPeriod() > 0 && vo.getLastCycleCount() != null) {
            String periodUnit = vo.getPeriodUnit();
            if (periodUnit.equals("WEEK")) {
                vo.setNextCycleCount(BB2Util.getDateAfter(vo.getLastCycleCount(), 7 * vo.getPeriod(), Calendar.DATE));
            } else if (periodUnit.equals("MONTH")) {
                vo.setNextCycleCount(BB2Util.getDateAfter(vo.getLastCycleCount(), vo.getPeriod(), Calendar.MONTH));
            } else if (periodUnit.equals("QUARTER")) {
                vo.setNextCycleCount(BB2Util.getDateAfter(vo.getLastCycleCount(), 3 * vo.getPeriod(), Calendar.MONTH));
            } else if (periodUnit.equals("HALFYEAR")) {
                vo.setNextCycleCount(BB2Util.getDateAfter(vo.getLastCycleCount(), 6 * vo.getPeriod(), Calendar.MONTH));
            } else if (periodUnit.equals("YEAR")) {
                vo.setNextCycleCount(BB2Util.getDateAfter(vo.getLastCycleCount(), vo.getPeriod(), Calendar.YEAR));
            }
        }
    }

}
