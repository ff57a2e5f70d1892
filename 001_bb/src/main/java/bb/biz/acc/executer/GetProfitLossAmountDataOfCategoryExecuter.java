/*
 * Profit-and-loss variant of GetAmountDataOfCategoryExecuter that supplies the category list used
 * by the inherited calculation.
 */
package bb.biz.acc.executer;

import bb.common.AccountsChartCategoryVO;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Collection;

/**
 * 益本期余额表计算。损益类科目
 */
public class GetProfitLossAmountDataOfCategoryExecuter extends
		GetAmountDataOfCategoryExecuter {

	public GetProfitLossAmountDataOfCategoryExecuter(String monthYear,
			BB2Account account) throws BizException {
		super(monthYear, account);
	}

	/**
	 * Supplies the profit-and-loss categories via the DAO inherited from the superclass.
	 */
	@Override
	public Collection<AccountsChartCategoryVO> findAmountDateCategoryByName()
			throws DBAccessException {
		return dao.findFrofitLossCategoryByName("",0,Integer.MAX_VALUE);
	}

}
