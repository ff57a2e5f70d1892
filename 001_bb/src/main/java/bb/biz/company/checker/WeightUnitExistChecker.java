/*
 * Rejects a weight unit that CompanySettingsDao does not find, throwing WEIGHT_UNIT_NOT_EXIST. The
 * inherited string check runs first, and a blank value then skips the lookup and passes.
 * isWeightUnitExist returns the raw lookup result and wraps database failures as
 * FIND_WEIGHT_UNIT_ERROR.
 */
package bb.biz.company.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class WeightUnitExistChecker extends StringChecker {
	private static Logger logger=Logger.getLogger(WeightUnitExistChecker.class);

	public WeightUnitExistChecker(String name, String weightUnit) {
		super(name, weightUnit);
	}

	public void execute() throws BizException {
		super.execute();
		// For example, "  " trims to "" and passes without a query.
		if(!((String)getValue()).trim().equals("")){
			if (!isWeightUnitExist()) {
				logger.debug("## WeightUnitChecker" + super.getValue() + " is not exist");
				throw new BizException(getName(), BIZReason.WEIGHT_UNIT_NOT_EXIST, (String) getValue());
			}
		}
	}
	
	protected boolean isWeightUnitExist() throws BizException {
		super.execute();
		boolean isExist = false;
		try {
			isExist = new CompanySettingsDao(getAccount()).isWeightUnitExist((String)getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "WEIGHT_UOM", BIZReason.FIND_WEIGHT_UNIT_ERROR, getValue());
		}
		return isExist;
	}
}
