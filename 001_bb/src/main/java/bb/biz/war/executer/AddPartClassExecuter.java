/*
 * Creates a cycle-count part class. The constructor registers a not-null check, an uppercase
 * filter on the id and an existence check, then clamps the period, normalises its unit, sets the
 * last cycle count to now and derives the next cycle count before keeping the VO. execute inserts
 * the class and returns it re-read by id through PhysicalInventoryDao.
 */
package bb.biz.war.executer;

import bb.access.dao.PhysicalInventoryDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.war.checker.PartClassExistChecker;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartClassVO;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.Date;

/**
 * Add a part class
 *
 */
public class AddPartClassExecuter extends Executer {
    //~ Instance fields ======================================================

    private PartClassVO vo = null;
    private PhysicalInventoryDao dao = null;

    //~ Constructors =========================================================

    public AddPartClassExecuter(PartClassVO vo, BB2Account account) throws BizException {
        super(account);

        //判断part class vo是否为空
        this.append(new NotNullChecker("PART_CLASS", vo ))
                //part class过滤成大写
                .append(new ToUpcaseTextFilter(vo, "PART_CLASS", "setId", vo.getId()))
                //part class是否存在
                .append(new PartClassExistChecker("PART_CLASS", vo.getId(), false));
        
        // A negative period is stored as 0, which later leaves the next cycle count unset.
        if(vo.getPeriod() < 0) {
        	vo.setPeriod(0);
        }
        vo.setPeriodUnit(Constant.CycleCountPeriodUnit.filter(vo.getPeriodUnit()));
        vo.setLastCycleCount(new Date());
        filter(vo);
        dao = new PhysicalInventoryDao(this.getAccount());
        this.vo = vo;
    }

    //~ Methods ==============================================================

    @Override
    public Object execute() throws BizException {
        try {
            dao.addPartClass(this.vo);
            // The result comes from a fresh read by id rather than from the VO passed in.
            return dao.getPartClassByID(this.vo.getId());
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

    /**
     * 计算Next Cycle Count
     * @param vo
     */
    private void filter(PartClassVO vo) {
		// Next date is the last cycle count plus the period in its unit: WEEK adds 7×period days,
		// QUARTER 3×period months, HALFYEAR 6×period months; period 2 with QUARTER gives six
		// months ahead. A zero period or an unmatched unit leaves it unset.
		if(vo.getPeriod() > 0 && vo.getLastCycleCount() !=null){
			String periodUnit = vo.getPeriodUnit();
			if(periodUnit.equals("WEEK")){
		        vo.setNextCycleCount(BB2Util.getDateAfter(vo.getLastCycleCount(), 7*vo.getPeriod(), Calendar.DAY_OF_MONTH));
			}else if(periodUnit.equals("MONTH")){
                vo.setNextCycleCount(BB2Util.getDateAfter(vo.getLastCycleCount(), vo.getPeriod(), Calendar.MONTH));
			}else if(periodUnit.equals("QUARTER")){
			    vo.setNextCycleCount(BB2Util.getDateAfter(vo.getLastCycleCount(), 3*vo.getPeriod(), Calendar.MONTH));
			}else if(periodUnit.equals("HALFYEAR")){
			    vo.setNextCycleCount(BB2Util.getDateAfter(vo.getLastCycleCount(), 6*vo.getPeriod(), Calendar.MONTH));
			}else if(periodUnit.equals("YEAR")){
			    vo.setNextCycleCount(BB2Util.getDateAfter(vo.getLastCycleCount(), vo.getPeriod(), Calendar.YEAR));
			}
			
		}
		
	}
  

}
