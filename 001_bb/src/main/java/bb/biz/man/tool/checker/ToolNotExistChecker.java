/*
 * Rejects a part key that is already in the tool table. checkDb runs the inherited null check and
 * the DAO lookup, and execute throws PART_ALREADY_EXIST when the key is found.
 */
package bb.biz.man.tool.checker;

import bb.access.dao.ToolDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

public class ToolNotExistChecker extends NotNullChecker {
	
	private boolean isExist = false;

	public ToolNotExistChecker(String name, PartPK pk) {
		super(name, pk);
	}

	public void execute() throws BizException {	
		checkDb();	
		if (isExist)
		{
			throw new BizException(this.getName(),BIZReason.PART_ALREADY_EXIST);
		}
	}
	
	private void checkDb() throws BizException {
		super.execute();
		try {
			isExist = new ToolDao(this.getAccount())
					.isToolExistent((PartPK) this.getValue());
		} catch (DBAccessException e) {
			// A DAO failure is reported as FIND_PARTPK_ERROR under the name "PART".
			throw new BizException(e, "PART", BIZReason.FIND_PARTPK_ERROR);
		}
	}
}
