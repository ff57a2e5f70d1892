/*
 * Balance-sheet variant of the category amount executer: it supplies the categories from the chart
 * DAO's balance-sheet query, and the parent class evaluates their formulas for the given month.
 */
package bb.biz.acc.executer;

import bb.common.AccountsChartCategoryVO;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Collection;

/**
 * Description: 资产负债表的报表
 * 
 */
public class GetBalanceSheetAmountDataOfCategoryExecuter extends GetAmountDataOfCategoryExecuter {
    /**
     * @param monthYear
     * @param account
     * @throws BizException
     */
    public GetBalanceSheetAmountDataOfCategoryExecuter(String monthYear,
            BB2Account account) throws BizException {
        super(monthYear, account);
    }

    /* (non-Javadoc)
     * @see bb.biz.acc.executer.GetAmountDataOfCategoryExecuter#findAmountDateCategoryByName()
     */
    @Override
    public Collection<AccountsChartCategoryVO> findAmountDateCategoryByName()
            throws DBAccessException {
        // Passes an empty name together with 0 and Integer.MAX_VALUE, the same values the EBIDTA
        // executer uses for its category query.
        return dao.findBalanceSheetCategoryByName("",0,Integer.MAX_VALUE);
    }

}
