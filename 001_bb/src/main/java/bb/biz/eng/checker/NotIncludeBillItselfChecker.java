/*
 * Rejects a bill item that refers to its own bill. After the base not-null check, the item's part
 * number and type are compared case-insensitively with the bill number and type in its key, and a
 * match throws INCLUDE_BOM_SELF.
 */
package bb.biz.eng.checker;

import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BillItemVO;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class NotIncludeBillItselfChecker extends NotNullChecker {
	private static Logger logger = Logger.getLogger(NotIncludeBillItselfChecker.class);

	public NotIncludeBillItselfChecker(String name, Object value) {
		super(name, value);
	}

	public void execute() throws BizException {
		super.execute();
		BillItemVO item = (BillItemVO) getValue();
		new NotNullChecker("BILL_ITEM_PK", item.getPk()).execute();
		if (item.getPartNumber().equalsIgnoreCase(item.getPk().getBillNumber()) && item.getPartType().equalsIgnoreCase(item.getPk().getBillType())){
			logger.debug("## NotIncludeBillItselfChecker : "
					+ super.getName() + "include bom itself  ");
			throw new BizException(getName(),
					BIZReason.INCLUDE_BOM_SELF);
		}
	}

}
