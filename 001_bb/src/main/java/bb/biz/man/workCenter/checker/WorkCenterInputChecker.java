/*
 * Validates a work center value object: it must be non-null and its quantity must be above zero,
 * so a quantity of 0 or -1 is rejected while 0.5 passes.
 */
package bb.biz.man.workCenter.checker;

import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.WorkCenterVO;

import java.math.BigDecimal;

public class WorkCenterInputChecker extends NotNullChecker {
    public WorkCenterInputChecker(String name, WorkCenterVO vo) {
        super(name, vo);
    }

  public void execute() throws BizException
  {
    super.execute();
    WorkCenterVO wcVo = (WorkCenterVO) super.getValue();
    // compareTo ignores scale, so 0.00 counts as zero and fails as well.
    if (wcVo.getQty().compareTo(BigDecimal.ZERO) <= 0) {
        throw new BizException(getName(), BIZReason.WORK_CENTER_UNIT_NUMBER_WRONG);
    }

    if ((wcVo.getDepartment() != null) && (!wcVo.getDepartment().equals("")))
      new AddressIdExistChecker("WORK_CENTER_DEPARTMENT", wcVo.getDepartment());
  }
}
