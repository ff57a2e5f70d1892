/*
 * Rejects a tool list item that points at its own list. After the item and its key are checked as
 * non-null, the item's part number and type are compared with the bill number and type stored in
 * its key.
 */
package bb.biz.man.tool.checker;

import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.ToolListItemVO;

import org.apache.log4j.Logger;

public class NotIncludeToolListItselfChecker extends NotNullChecker {
	private static Logger logger = Logger.getLogger(NotIncludeToolListItselfChecker.class);

	public NotIncludeToolListItselfChecker(String name, Object value) {
		super(name, value);
	}

	public void execute() throws BizException {
		super.execute();
		ToolListItemVO item = (ToolListItemVO)getValue();
		new NotNullChecker("BILL_ITEM_PK", item.getPk()).execute();
		// Both number and type must match, ignoring case. For example, part "A1"/"T" in bill
		// "a1"/"t" throws INCLUDE_BOM_SELF, while "A1" under another type passes.
		if (item.getPartNumber().equalsIgnoreCase(item.getPk().getBillNumber()) 
				&& item.getPartType().equalsIgnoreCase(item.getPk().getBillType())) {
			logger.debug("## NotIncludeBillItselfChecker : "+super.getName()+"include bom itself  ");
			throw new BizException(this.getName(),
					BIZReason.INCLUDE_BOM_SELF);
		}
	}
	
}
