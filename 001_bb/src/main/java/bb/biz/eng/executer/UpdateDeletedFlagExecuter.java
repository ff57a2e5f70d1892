/*
 * Sets or clears a part's deleted flag, recording the acting user's legal name. The constructor
 * queues key checks, and execute writes the flag through PartDao and returns the part key.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartNotUsedChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

public class UpdateDeletedFlagExecuter extends Executer {
	
	private String userName = "";
	private PartPK partPk = null;
	private boolean isDel = false;

	public UpdateDeletedFlagExecuter(PartPK pk,
			boolean isDeleted,
			BB2Account account
			) throws BizException {
		setAccount(account);
		append(new NotNullChecker("PART_PK",pk))
			.append(new NotEmptyStringChecker("PART_NUMBER",pk.getPartNumber()))
			.append(new NotEmptyStringChecker("PART_TYPE",pk.getPartType()));
		// Only marking a part as deleted requires it to be unused. Clearing the flag skips that
		// check.
		if (isDeleted) {
			this.append(new PartNotUsedChecker("PART_PK",pk));
		}
		this.userName = getLegalName();
		partPk = pk;
		this.isDel = isDeleted;
	}

	public Object execute() throws BizException {
		try {
			new PartDao(getAccount()).updateDeletedFlag(partPk, isDel, userName);
		} catch (DBAccessException e) {
			throw new BizException(e, "PART", BIZReason.SAVE_TO_DB_ERROR);
		}
		// The key that was passed in is returned, not a freshly read part.
		return this.partPk;
	}

}
