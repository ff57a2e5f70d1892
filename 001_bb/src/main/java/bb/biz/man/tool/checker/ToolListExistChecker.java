/*
 * Confirms a tool list exists. The bill key is copied into a part key, so the inherited check
 * first requires the part itself. The tool-list DAO then looks up the bill key, and a missing list
 * throws BOM_NOT_EXIST with the bill number and type.
 */
package bb.biz.man.tool.checker;

import bb.access.dao.ToolListDao;
import bb.common.BIZReason;
import bb.common.BillPK;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import org.apache.log4j.Logger;

public class ToolListExistChecker extends ToolExistChecker {
	private static Logger logger = Logger.getLogger(ToolListExistChecker.class);
	/**
	 * This isExist is separate from the superclass's private field, so getExistenceStatus here
	 * reports the tool-list lookup, not the part lookup.
	 */
	private boolean isExist = false;

	private BillPK pk = null;

	public ToolListExistChecker(String name, BillPK pk) {
		super(name, new PartPK(pk.getBillNumber(), pk.getBillType()));
		this.pk = pk;
	}

	public void execute() throws BizException {
		super.execute();
		checkDb();
		if (!isExist) {
			logger.debug("## BomExistChecker" + super.getCheckedValue()
					+ " is not exist");
			throw new BizException(this.getName(),
					BIZReason.BOM_NOT_EXIST, new Object[] {pk.getBillNumber(), pk.getBillType() });
		}
	}

	private void checkDb() throws BizException {
		try {
			isExist = new ToolListDao(this.getAccount())
					.isToolListExistent(pk);
		} catch (DBAccessException e) {
			throw new BizException(e, "BOM", BIZReason.FIND_PARTPK_ERROR);
		}
	}

	protected boolean getExistenceStatus() {
		return isExist;
	}
	
}
