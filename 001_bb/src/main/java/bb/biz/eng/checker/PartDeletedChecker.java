/*
 * Fails with PART_IS_LOCKED when PartDao reports the given part key as deleted. checkDeleted runs
 * the base not-null check, stores the DAO answer in isDeleted, and execute reads that flag.
 */
package bb.biz.eng.checker;

import bb.access.dao.PartDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import org.apache.log4j.Logger;

/**
 * Checks whether the Part with the given Part Number and Part Type is deleted.
 */
public class PartDeletedChecker extends NotNullChecker {
	private static Logger logger = Logger
			.getLogger(PartDeletedChecker.class);

	private boolean isDeleted = false;

	public PartDeletedChecker(String name, PartPK partPK) {
		super(name, partPK);
	}

	public void execute() throws BizException {
		checkDeleted();
		if (isDeleted) {
			PartPK pk = (PartPK) this.getValue();
			// The message argument is "partNumber,partType".
			throw new BizException(getName(), BIZReason.PART_IS_LOCKED, pk.getPartNumber() + "," + pk.getPartType());
		}
	}

	/**
	 * Despite the name, this returns the deleted flag, not whether the part exists.
	 */
	protected boolean getExistenceStatus() {
		return this.isDeleted;
	}

	
	private void checkDeleted() throws BizException {
		super.execute();
		try {
			isDeleted = new PartDao(getAccount())
					.isDeletedPart((PartPK) getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "PART", BIZReason.FIND_PARTPK_ERROR);
		}
		return;
	}
}
