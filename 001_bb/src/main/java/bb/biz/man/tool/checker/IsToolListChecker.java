/*
 * Requires that an existing part already has a tool list. After the inherited existence check
 * passes, the DAO lookup sets isBom, and a false result throws PART_NOT_BOM.
 */
package bb.biz.man.tool.checker;

import bb.access.dao.ToolDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import org.apache.log4j.Logger;

public class IsToolListChecker extends ToolExistChecker {
	private static Logger logger = Logger.getLogger(IsToolListChecker.class);
	private boolean isBom = false;

	public IsToolListChecker(String name, PartPK pk) {
		super(name, pk);
	}

	public void execute() throws BizException {
		// This must come first, so a null or unknown part is reported as missing rather than as
		// lacking a tool list.
		super.execute();
		checkDb();
		if (!isBom) {
			logger.debug("## Tool " + super.getCheckedValue()
					+ " isn't a Bom");
			throw new BizException(this.getName(),
					BIZReason.PART_NOT_BOM);
		}
	}

	private void checkDb() throws BizException {
		try {
			isBom = new ToolDao(this.getAccount())
					.hasToolList((PartPK) this.getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "BOM", BIZReason.FIND_PARTPK_ERROR);
		}
	}

	/**
	 * Holds the last lookup result; it stays false until execute has reached checkDb.
	 */
	protected boolean getCheckStatus() {
		return isBom;
	}
	
}
