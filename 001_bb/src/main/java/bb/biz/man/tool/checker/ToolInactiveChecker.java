/*
 * Rejects an inactive tool. checkInactive runs the inherited null check and asks the DAO whether
 * the key is inactive. execute then throws TOOL_IS_INACTIVE with "number,type" when it is. DAO
 * errors become FIND_PARTPK_ERROR.
 */
package bb.biz.man.tool.checker;

import bb.access.dao.ToolDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import org.apache.log4j.Logger;

public class ToolInactiveChecker extends NotNullChecker {
	private static Logger logger = Logger.getLogger(ToolInactiveChecker.class);
	private boolean isInactive = false;

	public ToolInactiveChecker(String name, Object value) {
		super(name, value);
	}

	public void execute() throws BizException {
		this.checkInactive();
		if (this.isInactive) {
			// The constructor takes any Object, but the value is treated as a PartPK both here and
			// in the lookup.
			PartPK pk = (PartPK) this.getValue();
			throw new BizException(this.getName(),
					BIZReason.TOOL_IS_INACTIVE,
					pk.getPartNumber() + "," + pk.getPartType());
		}
	}

	private void checkInactive() throws BizException {
		super.execute();
		try {
			isInactive = new ToolDao(this.getAccount())
					.isInactiveTool((PartPK) this.getValue());
		} catch (DBAccessException e) {
			throw new BizException(e, "TOOL", BIZReason.FIND_PARTPK_ERROR);
		}
	}
	
}
