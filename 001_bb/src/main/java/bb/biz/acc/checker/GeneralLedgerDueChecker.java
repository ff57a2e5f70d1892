/*
 * Rejects a general ledger transaction, named by the checker's string value, when its date fails
 * one of three checks run in turn. The checks are: the interval to now is over the allowed days in
 * the accounting settings, the date falls on or before the locked date in the GL settings, or the
 * fiscal year for that date is not open. The first check that fails sets the BizException reason,
 * and a database error becomes FIND_DB_ERROR.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountFiscalYearSettingsDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountingSettings;
import bb.access.po.GeneralLedgerSettings;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

public class GeneralLedgerDueChecker extends NotEmptyStringChecker
{
   public GeneralLedgerDueChecker (String name,String transactionNumber)
   {
      super(name, transactionNumber);
   }

   public void execute () throws BizException
   {
      super.execute();
      String transactionNumber = (String) this.getValue();
      // Stays 0 when there are no accounting settings, so then any nonzero interval counts as too
      // old.
      int glNOkDays = 0;
      
      try
      {
         AccountingSettings accSet = new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
         if(accSet != null)
               glNOkDays = accSet.getGlNdaysOk();
         Date glDate = new AccountGLDao(getAccount()).getTransactionDateOfGeneralLedger(transactionNumber);
         Date lockedDate = null;
         Date today = new Date();
         GeneralLedgerSettings glSet = new AccountGLDao(getAccount()).getGSPo();
         if(glSet != null)
         {
             lockedDate = glSet.getLockedTransactionDate();
         }
         if(glDate != null && BB2Util.intervalAbs(glDate, today) > glNOkDays)
            throw new BizException("GENERAL_LEDGER", BIZReason.TRANSACTION_IS_TOO_OLD);
         if(lockedDate != null && glDate != null && BB2Util.compareDateWithoutTime(glDate, lockedDate) <= 0)
            throw new BizException("GENERAL_LEDGER", BIZReason.OLD_TRANSACTION_DATE_LOCKED);
         // A transaction with no date found skips all three checks.
         if(glDate != null)
         {
             String status = new AccountFiscalYearSettingsDao(BB2Account.getInstance(getSystem())).getFiscalYearSettingsStatusByDate(glDate);
             // The status is compared ignoring case, so open in any letter case passes.
             if(!status.equalsIgnoreCase("OPEN"))
                 throw new BizException("GENERAL_LEDGER", BIZReason.OLD_FISCAL_YEAR_SETTINGS_CLOSED, transactionNumber);
         }
      }
      catch (DBAccessException e)
      {
         throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
      }
   }
}
