/*
 * Deletes a buyer code unless a part or tool still uses it. The constructor appends a
 * BuyerCodeExistChecker, and execute counts users of the code before calling the delete.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.biz.Executer;
import bb.biz.company.checker.BuyerCodeExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * Delete the buyer code
 * 
 *
 */
public class DeleteBuyerCodeExecuter  extends Executer {

	private String buyerCode;
/**
 * @param buyerCode
 * @param account
 * @throws BizException
 */
	public DeleteBuyerCodeExecuter (String buyerCode, BB2Account account)throws BizException{
		super(account);  
		this.append(new BuyerCodeExistChecker("BUYER_CODE_ID",  buyerCode));	
		this.buyerCode = buyerCode;
	}

	@Override
	public Object execute() throws BizException {

		try {
			// Parts are counted first, and tools are counted only when no part uses the code,
			// because any positive count is enough to refuse.
			int partCount = new PartDao(getAccount()).getPartByBuyerCodeCount(buyerCode, "",false);
			if(partCount == 0){
				partCount = new ToolDao(getAccount()).getToolsCountByBuyerCode(buyerCode);
			}
			if(partCount > 0){
				// This BizException leaves the try unchanged, since the catch handles only
				// DBAccessException.
				throw new BizException(
						"BUYER_CODE", BIZReason.BUYER_CODE_IS_USING, buyerCode);
			}
			new CompanySettingsDao(getAccount()).deleteBuyerCode(buyerCode);

		} catch (DBAccessException e) {
			throw new BizException(e,
					"BUYER_CODE", BIZReason.SAVE_TO_DB_ERROR);
		}
		// TRUE is returned only after the delete call completes.
		return Boolean.TRUE;
	}
}
