/*
 * Rejects a part that already has a tool list. The inherited existence check runs first, then the
 * DAO reports whether the part has a tool list, and a true answer throws PART_ALREADY_BOM.
 */
package bb.biz.man.tool.checker;

import bb.access.dao.ToolDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import org.apache.log4j.Logger;

public class IsNotToolListChecker extends ToolExistChecker {
	private static Logger logger = Logger.getLogger(IsNotToolListChecker.class);
	private boolean isBom = false;

	public IsNotToolListChecker(String name, PartPK pk) {
		super(name, pk);
	}

	public void execute() throws BizException {
		// Running this first makes a null or unknown part fail with the inherited error before any
		// tool-list lookup is made.
		super.execute();
		checkDb();
		if (isBom) {
			logger.debug("## Part " + super.getCheckedValue() + " is a Bom");
			throw new BizException(this.getName(), BIZReason.PART_ALREADY_BOM);
		}
	}

	private void checkDb() throws BizException {
		try {
			// A DAO failure is rethrown as FIND_PARTPK_ERROR instead of leaving isBom false.
			isBom = new ToolDao(this.getAccount()).hasToolList((PartPK) this.getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "BOM", BIZReason.FIND_PARTPK_ERROR);
		}
	}

	protected boolean getCheckStatus() {
		return isBom;
	}
	
}
