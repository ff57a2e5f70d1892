/*
 * Confirms that a Long worksheet number is present and that a roll-up BOM standard cost worksheet
 * with that number exists in the current account's database. A missing worksheet fails with
 * ROLL_UP_BOM_STD_COST_WORKSHEET_NOT_EXIST carrying the number, and database errors are rewrapped
 * under ROLL_UP_BOM_STD_COST_WORKSHEET.
 */
package bb.biz.acc.checker;

import bb.access.dao.RollUpBomStdCostDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

public class RollUpBomStdCostWorkSheetExistChecker extends NotNullChecker {

	public RollUpBomStdCostWorkSheetExistChecker(String name, Object value) {
		super(name, value);
	}

	@Override
	public void execute() throws BizException {
		// The value must be a Long, or the cast below throws ClassCastException.
		super.execute();

		try {
			// 保存用工作票号
			Long workSheetNumber = (Long) getValue();

			// 检查保存用工作票号是否存在
			boolean isExist = new RollUpBomStdCostDao(getAccount()).isRollUpBomStdCostWorkSheetExist(workSheetNumber);

			// 不存在的场合
			if (!isExist) {
				throw new BizException(getName(), BIZReason.ROLL_UP_BOM_STD_COST_WORKSHEET_NOT_EXIST, workSheetNumber);
			}
		} catch (DBAccessException ex) {

			// DB异常处理
			throw new BizException(ex, "ROLL_UP_BOM_STD_COST_WORKSHEET");
		}
	}
}
