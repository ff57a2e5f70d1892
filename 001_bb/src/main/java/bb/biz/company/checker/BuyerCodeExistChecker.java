/*
 * Validates a buyer code against the company settings store in either direction: with
 * existIsMyWish true an unknown code is rejected, and with false a code already in use is
 * rejected. The inherited check runs first, and a blank or whitespace-only value then skips the
 * lookup and passes.
 */
package bb.biz.company.checker;

import bb.access.dao.CompanySettingsDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

public class BuyerCodeExistChecker extends StringChecker{
	/**
	 * True requires the code to exist; false requires it to be absent.
	 */
	private boolean existIsMyWish = true;

	public BuyerCodeExistChecker(String name, String buyerCode, boolean existIsMyWish) {
		super(name, buyerCode);
		this.existIsMyWish = existIsMyWish;
	}
	
	public BuyerCodeExistChecker(String name, String buyerCode) {
		super(name, buyerCode);
		this.existIsMyWish = true;		
	}
	
	public void execute() throws BizException {
		super.execute();
		// For example, "   " trims to "" and passes without any query.
		if(!((String)getValue()).trim().equals("")){
			if (!isBuyerCodeExist((String)getValue()) && existIsMyWish) {
				throw new BizException(super.getName(), BIZReason.BUYER_CODE_DO_NOT_EXIST, getValue());
			}
			if (isBuyerCodeExist((String)getValue()) && !existIsMyWish) {
				throw new BizException(super.getName(), BIZReason.BUYER_CODE_ALREADY_EXIST, getValue());
			}	
		}
	}
	
	protected boolean isBuyerCodeExist(String buyerCode) throws BizException {

		boolean isExist = false;
		try {
			isExist = new CompanySettingsDao(getAccount()).isBuyerCodeExist(buyerCode);
		} catch (DBAccessException ex) {
			// Database failures are wrapped as a BizException tagged "BUYER_CODE", so callers only
			// handle one exception type.
			throw new BizException(ex, "BUYER_CODE");
		}
		return isExist;
	}
}
