/*
 * Checks a BB2Part reference by handing it to the tool or the part existence checker, chosen by
 * where the part comes from. The caller's expected outcome (exist or not exist) and this checker's
 * account go to the delegate unchanged.
 */
package bb.biz.eng.checker;

import bb.biz.common.NotNullChecker;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.common.BB2Part;
import bb.common.BizException;

public class BB2PartExistChecker extends NotNullChecker {
	private boolean existIsMyWish = true;
	public BB2PartExistChecker(String name, BB2Part pk) {
		this(name, pk, true);
	}
	
	public BB2PartExistChecker(String name, BB2Part pk, boolean existIsMyWish) {
		super(name, pk);
		this.existIsMyWish = existIsMyWish;
	}	
	
	public void execute() throws BizException {
		super.execute();
		BB2Part pk = (BB2Part) getValue();
		// A part number of "NA" skips every lookup, so no error can come from it. The match trims
		// the number and ignores case.
		if(!(pk.getPartNumber().trim().equalsIgnoreCase("NA"))){
			String name = getName();
			// The source match ignores case. A null source goes to the part checker.
			if(pk.getPartFrom() != null && pk.getPartFrom().equalsIgnoreCase("TOOL ROOM")){
				ToolExistChecker checker = new ToolExistChecker(name, pk.getPartPk(), existIsMyWish);
				checker.setAccount(this.getAccount());
				checker.execute();
			}else{
				PartExistChecker checker = new PartExistChecker(name, pk.getPartPk(), existIsMyWish);
				checker.setAccount(this.getAccount());
				checker.execute();
			}
		}
	}
}
