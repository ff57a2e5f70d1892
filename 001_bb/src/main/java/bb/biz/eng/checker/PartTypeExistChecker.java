/*
 * Requires a part type to be present in company settings. The parent's string check runs, then
 * CompanySettingsDao.isPartTypeExist is asked, and a miss raises PART_TYPE_NOT_EXIST with the
 * value.
 */
package bb.biz.eng.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

public class PartTypeExistChecker extends NotEmptyStringChecker {

	private boolean isExist = false;

	public PartTypeExistChecker(String name, String value) {
		super(name, value);
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		this.checkDb();
		if (!isExist) {
			throw new BizException(this.getName(),
					BIZReason.PART_TYPE_NOT_EXIST, this.getValue());
		}
	}

	private void checkDb() throws BizException {
		try {
			isExist = new CompanySettingsDao(getAccount())
					.isPartTypeExist((String) this.getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "PART_TYPE");
		}
	}

	/**
	 * Lets subclasses read the lookup result; it stays false until execute has reached checkDb.
	 */
	protected boolean getExistenceStatus() {
		return isExist;
	}
}
