package bb.biz.common;

import bb.common.BIZReason;
import bb.common.BizException;

/**
 * It will throw exception if the value is not one of X, MAKE or BUY
 */
public class MakeBuyChecker extends StringChecker {

	public MakeBuyChecker(String name, String makeBuy) {
		super(name, makeBuy);
	}
	
	public void execute() throws BizException {
		super.execute();
		// The match is exact and case-sensitive, so "make" is rejected.
		if (!((String)this.getValue()).equals("X") && !((String)this.getValue()).equals("MAKE") && !((String)this.getValue()).equals("BUY"))
			throw new BizException(super.getName(), BIZReason.ILLEGAL_MAKE_BUY_X);
	}
}
