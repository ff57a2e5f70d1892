/*
 * Rejects a part key that is already on file: checkDb runs the parent's execute, then asks
 * PartDao.isPartExistent about the key. A hit raises PART_ALREADY_EXIST under this checker's field
 * name.
 */
package bb.biz.eng.checker;

import bb.access.dao.PartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

public class PartNotExistChecker extends NotNullChecker {
	private boolean isExist = false;

	public PartNotExistChecker(String fieldName, PartPK value) {
		super(fieldName, value);
	}

	@Override
	public void execute() throws BizException {
		this.checkDb();
		if (isExist) {
			throw new BizException(this.getName(),
					BIZReason.PART_ALREADY_EXIST);
		}
	}

	private void checkDb() throws BizException {
		super.execute();
		try {
			isExist = new PartDao(getAccount())
					.isPartExistent((PartPK) this.getValue());
		} catch (DBAccessException e) {
			// Database failures are reported under the fixed tag PART rather than under the
			// checker's field name.
			throw new BizException(e, "PART", BIZReason.FIND_PARTPK_ERROR);
		}
	}

}
