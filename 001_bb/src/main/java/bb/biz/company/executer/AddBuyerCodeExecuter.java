/*
 * Adds a buyer code record. The constructor registers checks with the base Executer: a not-null
 * check, upper-case filters for the code and each text field, a non-empty check, a format check
 * and an existence check on the code. Execute then writes the prepared object through
 * CompanySettingsDao and returns what the DAO stores.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.StringPatternChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.company.checker.BuyerCodeExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.BuyerCodeVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * 添加买方代号
 */
public class AddBuyerCodeExecuter extends Executer {
	
	/**
	 * Held only after every checker has been appended, and read by execute.
	 */
	private BuyerCodeVO vo;

	/**
	 * 添加买方代号
	 * @param buyerCodeVo 买方代号VO
	 * @throws BizException 校验未通过
	 */
	public AddBuyerCodeExecuter(BuyerCodeVO buyerCodeVo, BB2Account account) throws BizException {
		super(account);
		// Each ToUpcaseTextFilter is given the setter's name, so it can write the upper-cased text
		// back into the object. The pattern allows one to four characters, each an uppercase
		// letter or a digit. "AB12" and "7" pass; "ABCDE" (five characters) and "A-1" (hyphen)
		// fail.
		append(new NotNullChecker("BUYER_CODE_VO", buyerCodeVo))
		.append(new ToUpcaseTextFilter(buyerCodeVo, "BUYER_CODE_NUMBER", 
										 "setBuyerCode", buyerCodeVo.getBuyerCode()))
		.append(new NotEmptyStringChecker("BUYER_CODE_NUMBER", buyerCodeVo.getBuyerCode()))
		.append(new StringPatternChecker("BUYER_CODE", buyerCodeVo.getBuyerCode(), "^[0-9A-Z]{1,4}$"))
		.append(new ToUpcaseTextFilter(buyerCodeVo, "ACTION_TYPE", 
										 "setActionType", buyerCodeVo.getActionType()))
		.append(new ToUpcaseTextFilter(buyerCodeVo, "BUYER_NAME", 
										"setBuyerName", buyerCodeVo.getBuyerName()))
		.append(new ToUpcaseTextFilter(buyerCodeVo, "DEPARTMENT", 
										"setDepartment", buyerCodeVo.getDepartment()))
		.append(new ToUpcaseTextFilter(buyerCodeVo, "DEPARTMENT_ID", 
										"setDepartmentId", buyerCodeVo.getDepartmentId()))
		.append(new ToUpcaseTextFilter(buyerCodeVo, "DESCRIPTION", 
										 "setDescription", buyerCodeVo.getDescription()))
		.append(new BuyerCodeExistChecker("BUYER_CODE_ID", buyerCodeVo.getBuyerCode(), false));
		vo = buyerCodeVo;
	}
	
	/**
	 * 执行添加买方代号
	 * @return BuyerCodeVO 买方代号
	 * @exception BizException 添加失败
	 */
	@Override
	public Object execute() throws BizException {
		BuyerCodeVO result = null;
		try {
			// A new DAO is built from the executer's account on each call.
			result = new CompanySettingsDao(getAccount()).addBuyerCode(vo);
		} catch (DBAccessException e) {
			// A database failure becomes a BizException with SAVE_TO_DB_ERROR, wrapping the
			// DBAccessException.
			throw new BizException(e, "BUYER_CODE", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

}
