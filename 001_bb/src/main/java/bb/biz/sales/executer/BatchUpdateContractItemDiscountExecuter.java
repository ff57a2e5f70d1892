/*
 * Applies one discount to the price items of a contract through
 * ContractDao.updateContractPriceItemDisc, after registering checks that the contract number is
 * non-empty and that the contract price exists.
 */
package bb.biz.sales.executer;

import bb.access.dao.ContractDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.sales.checker.ContractPriceExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;

public class BatchUpdateContractItemDiscountExecuter extends Executer {

	private BigDecimal discount = BigDecimal.ZERO;
	private ContractDao conDao = null;
	private String contractNumber = "";

	public BatchUpdateContractItemDiscountExecuter(String contractNumber,
			BigDecimal discount, BB2Account account) throws BizException {
		super(account);
		append(new NotEmptyStringChecker("CONTRACE_PRICE_NUMBER",contractNumber))
			.append(new ContractPriceExistChecker("CONTRACT_PRICE", contractNumber, true));
		this.conDao = new ContractDao(this.getAccount());
		this.contractNumber = contractNumber;
		// A null discount keeps the default of zero, so the items are updated with a discount of
		// 0.
		if (discount != null) {
			this.discount = discount;
		}
	}

	public Object execute() throws BizException {
		try {
			this.conDao.updateContractPriceItemDisc(contractNumber, discount);
		} catch (DBAccessException e) {
			throw new BizException("CONTRACE_PRICE",BIZReason.FIND_DB_ERROR);
		}
		// The DAO update runs first, and the value returned is whatever the base execute returns.
		return super.execute();
	}
	
}
