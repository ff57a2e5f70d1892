/*
 * Builds a side-by-side balance sheet for a period code by calling
 * AccountGLDao.findBalanceSheetSBS with the code and the account's language. When no code is
 * given, it falls back to the current month-year, which it reads from the same DAO during
 * construction.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BalanceSheetSideBySideResult;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class BalanceSheetSBSReportExecuter extends Executer {
    private AccountGLDao glDao = null;

    private String yearCode = null;

    public BalanceSheetSBSReportExecuter(String yearCode, BB2Account account)
            throws BizException {
        super(account);

        glDao = new AccountGLDao(getAccount());
        // A given code is upper-cased; a null or empty one leads to the DAO lookup below, so
        // construction itself may query the database.
        this.yearCode = yearCode == null ? null : yearCode.toUpperCase();
        if (yearCode == null || yearCode.equalsIgnoreCase("")) {
            this.yearCode = this.getCurrentMonthYear();
        }
    }

    @Override
    public Object execute() throws BizException {
        BalanceSheetSideBySideResult result = null;
        try {
            result = glDao.findBalanceSheetSBS(yearCode, this.getAccount()
                    .getLanguage());
        } catch (DBAccessException ex) {
            throw new BizException("BALANCE_SHEET",
                    BIZReason.FIND_BALANCE_SHEET_ERROR);
        }

        return result;
    }

    /**
     * Wraps the DAO lookup so that a database failure here surfaces as FIND_DB_ERROR rather than
     * FIND_BALANCE_SHEET_ERROR.
     */
    private String getCurrentMonthYear() throws BizException {
        try {
            return this.glDao.getCurrentMonthYear();
        } catch (DBAccessException e) {
            throw new BizException("BALANCE_SHEET", BIZReason.FIND_DB_ERROR);
        }
    }
}
