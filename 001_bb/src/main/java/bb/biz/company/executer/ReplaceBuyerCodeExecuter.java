/*
 * Replaces one buyer code with another in the company settings, and then in part and tool records.
 * The checkers require that the old code exists and that the new one is not empty.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.company.checker.BuyerCodeExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * 替换buyerCode
 */
public class ReplaceBuyerCodeExecuter extends Executer {
	private String oldBuyerCode;
	private String newBuyerCode;

	public ReplaceBuyerCodeExecuter(String oldBuyerCode, String newBuyerCode, BB2Account acc) throws BizException {
		super(acc);

		this.append(new BuyerCodeExistChecker("OLD_BUYER_CODE", oldBuyerCode)).
			append(new NotEmptyStringChecker("NEW_BUYER_CODE", newBuyerCode));

		this.oldBuyerCode = oldBuyerCode;
		this.newBuyerCode = newBuyerCode;
	}

	@Override
	public Object execute() throws BizException {
		try {
			// The same code on both sides means there is nothing to change.
			if (this.newBuyerCode.equals(this.oldBuyerCode)) {
				return Boolean.TRUE;
			}
			CompanySettingsDao dao = new CompanySettingsDao(this.getAccount());
			boolean exist = dao.isBuyerCodeExist(this.newBuyerCode);
			
			// When the new code already exists, the old entry is deleted rather than renamed,
			// which avoids a second copy of the new code. Either way, the part and tool references
			// below are then moved to the new code.
			if (exist) {
				dao.deleteBuyerCode(this.oldBuyerCode);
			} else {
				dao.replaceBuyerCode(this.oldBuyerCode, this.newBuyerCode);
			}
			new PartDao(this.getAccount()).replacePartBuyerCode(this.oldBuyerCode, this.newBuyerCode);
			new ToolDao(this.getAccount()).replacePartBuyerCode(this.oldBuyerCode, this.newBuyerCode);
		} catch (DBAccessException e) {
			// Any database error in the steps above is rethrown as a save error; changes made
			// before the failure are not undone here.
			throw new BizException(e, "BUYER_CODE", BIZReason.SAVE_TO_DB_ERROR);
		}
		
		return Boolean.TRUE;
	}
}
