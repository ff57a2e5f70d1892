/*
 * Reopens closed general ledger months from a chosen period up to the end of its fiscal year. The
 * constructor only checks that a period ID was given and prepares the GL and fiscal-year DAOs.
 * execute finds the period's start date and moves the transaction lock date back. Then, for each
 * closed month in the range, it reopens the month, clears the over-carry flag on its entries and
 * deletes its entries of transaction type F.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.po.GeneralLedger;
import bb.access.po.GlMonth;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.FiscalYearSettingsVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

public class AutiClosingEntryMonthlyExecuter extends Executer {
    private AccountGLDao accountGLDao;

    private AccountFiscalYearSettingsDao settingsDao;

    private String monthYear = "";

    public AutiClosingEntryMonthlyExecuter(BB2Account account,
            String monthYear) throws BizException {
        super(account);
        this.append(new NotEmptyStringChecker("Period_ID", monthYear));
        this.accountGLDao = new AccountGLDao(account);
        this.monthYear = monthYear;
        this.settingsDao = new AccountFiscalYearSettingsDao(this.getAccount());
    }

    @Override
    public Object execute() throws BizException {
        try {
            GlMonth glMonth = this.accountGLDao.getGlMonthPo(this.monthYear);
            Date startDate = glMonth.getStartMonth();
            // The lock date is derived from the period start by BB2Util.getDateAfter with the
            // arguments shown, and it is stored before any month is reopened.
            Date lastEndDate = BB2Util.getDateAfter(startDate, -1, 6);
            this.accountGLDao.updateTransactionLockDate(lastEndDate);
            // The fiscal year is looked up by the period start date, and its end date bounds the
            // months that are walked.
            FiscalYearSettingsVO fy = this.settingsDao
                    .findFiscalYearSettingsByDate(startDate);
            Set<String> set = this.accountGLDao.getYearMonths(startDate, fy
                    .getEndDate());
            Iterator iter = set.iterator();
            while (iter.hasNext()) {
                // This local name hides the monthYear field; inside the loop it is the month being
                // processed, not the period passed in.
                String monthYear = (String) iter.next();
                GlMonth glMonthPo = this.accountGLDao.getGlMonthPo(monthYear);
                // Only CLOSED months are changed; open months in the range are left as they are.
                if (glMonthPo.getStatus().equals("CLOSED")) {
                    glMonthPo.setStatus("OPEN");
                    this.accountGLDao.updateGLMonthPo(glMonthPo);
                    // Entries returned as needing over-carry for this month and the current user
                    // get overCarryPL set to false, one update each.
                    Collection<String> list = this.accountGLDao
                            .findAllNeedtoOverCarryGL(monthYear,
                                    this.getUserName(), true);
                    if (list != null && list.size() > 0) {
                        for (String glNumber : list) {
                            GeneralLedger po = this.accountGLDao
                                    .getGeneralLedger(glNumber);
                            po.setOverCarryPL(false);
                            this.accountGLDao.updateGeneralLedgerPO(po);
                        }
                    }
                    // Entries of transaction type F in the reopened month are deleted by
                    // transaction number.
                    Collection<GeneralLedger> glList = this.accountGLDao
                            .findGeneralLedgerByTransactionType(monthYear, "F");
                    if (glList != null && glList.size() > 0) {
                        for (GeneralLedger gl : glList) {
                            this.accountGLDao.deleteGeneralLedgerByPK(gl
                                    .getTransactionNumber());
                        }
                    }
                }
            }

        } catch (DBAccessException e) {
            // A DAO failure at any step is reported as FIND_DB_ERROR under ACCOUNT_SETTING; on
            // success the method returns null.
            throw new BizException("ACCOUNT_SETTING",
                    BIZReason.FIND_DB_ERROR);
        }
        return null;
    }

}
