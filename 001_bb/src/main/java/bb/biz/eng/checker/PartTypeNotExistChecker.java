/*
 * Mirror of the existence check: after the parent's string check,
 * CompanySettingsDao.isPartTypeExist is consulted and a match raises PART_TYPE_ALREADY_EXIST, so
 * only a part type not yet in settings gets through.
 */
package bb.biz.eng.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

public class PartTypeNotExistChecker extends NotEmptyStringChecker {

	private boolean isExist = false;

	public PartTypeNotExistChecker(String name, String value) {
		super(name, value);
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		this.checkDb();
		if (isExist) {
			throw new BizException(this.getName(),
					BIZReason.PART_TYPE_ALREADY_EXIST, this.getValue());
		}
	}

	private void checkDb() throws BizException {
		try {
			isExist = new CompanySettingsDao(getAccount())
					.isPartTypeExist((String) this.getValue());
		} catch (DBAccessException e) {
			// Database failures carry only the PART_TYPE tag, with no BIZReason.
			throw new BizException(e, "PART_TYPE");
		}

	}
}
