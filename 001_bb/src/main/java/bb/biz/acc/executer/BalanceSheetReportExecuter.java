/*
 * Produces the balance sheet for one year code by passing the code to
 * AccountGLDao.findBalanceSheet and returning that result.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.po.MonthName;
import bb.biz.Executer;
import bb.common.AccountingBalanceSheetResult;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class BalanceSheetReportExecuter extends Executer {
    private AccountGLDao glDao = null;

    private String yearCode = null;

    public BalanceSheetReportExecuter(String yearCode, BB2Account account)
            throws BizException {
        super(account);

        glDao = new AccountGLDao(getAccount());
        // The code is upper-cased, so "x1" becomes "X1"; a null or empty code is replaced by the
        // current year code from MonthName.
        this.yearCode = yearCode == null ? null : yearCode.toUpperCase();
        if (yearCode == null || yearCode.equalsIgnoreCase("")) {
            this.yearCode = MonthName.getInstance().getCurrentYearCode();
        }
    }

    @Override
    public Object execute() throws BizException {
        AccountingBalanceSheetResult result = null;
        try {
            result = this.glDao.findBalanceSheet(yearCode);
        } catch (DBAccessException ex) {
            // DAO failures become FIND_BALANCE_SHEET_ERROR, and the cause is not kept.
            throw new BizException("BALANCE_SHEET",
                    BIZReason.FIND_BALANCE_SHEET_ERROR);
        }

        return result;
    }

}
