/*
 * Adds a batch of chart-of-accounts categories. The constructor appends checkers for each item,
 * rejects at once any item whose index is already used in its parent category, and collects the
 * accepted items. execute then stores them one by one through AccountChartDao and returns the
 * list.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.AccountsChartCategoryVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.List;

public class BatchAddAccountsChartCategorysExecuter extends Executer {
    private AccountChartDao dao = null;

    private List<AccountsChartCategoryVO> voList = new ArrayList<AccountsChartCategoryVO>();

    public BatchAddAccountsChartCategorysExecuter(List<AccountsChartCategoryVO> voList,
            BB2Account account) throws BizException {
        super(account);
        append(new NotNullChecker("ACCOUNT_CHART_CATEGORYS", voList));
        for (AccountsChartCategoryVO vo : voList) {
            this.append(new NotNullChecker("ACCOUNT_CHART_CATEGORY", vo))
                    .append(new NotEmptyStringChecker("CATEGORY_NAME", vo.getCategoryName()))
                    .append(new NotEmptyStringChecker("REPORT_TYPE", vo.getReportType()))
                    .append(new NotNullChecker("CATEGORY_INDEX", vo.getIndex()));

            // Categories without a parent skip the index check. For the rest, a duplicate index
            // throws during construction, before any item is saved. The check asks the DAO about
            // stored categories only, so two items in the same batch are not compared with each
            // other.
            if (vo.getParentCategory() != null) {
                boolean isExist = isIndexExistInParentCategory(vo.getIndex(),
                        vo.getParentCategory());
                if (isExist) {
                    throw new BizException("CATEGORY_INDEX",
                            BIZReason.CATEGORY_INDEX_ALREADY_EXIST_IN_PARENT_CATEGORY);
                }
            }
            this.voList.add(vo);
        }

        dao = new AccountChartDao(getAccount());
    }

    @Override
    public Object execute() throws BizException {

        try {
            for (AccountsChartCategoryVO vo : this.voList) {
                // Reassigning the loop variable does not change the list, so the returned list
                // holds the objects passed in, not what addAccountsChartCategory returns.
                vo = dao.addAccountsChartCategory(vo);
            }
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
        return voList;
    }

    /**
     * Builds its own AccountChartDao because it is called from the constructor loop, before the
     * dao field is assigned.
     */
    private boolean isIndexExistInParentCategory(int index, Long parentCategory)
            throws BizException {
        try {
            return new AccountChartDao(this.getAccount())
                    .isIndexExistInParentCategory(index, parentCategory);
        } catch (DBAccessException e) {
            throw new BizException("ACCOUNT_CHART", BIZReason.FIND_DB_ERROR);
        }
    }
}
