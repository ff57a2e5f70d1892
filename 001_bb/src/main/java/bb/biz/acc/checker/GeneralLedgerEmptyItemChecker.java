/*
 * Takes a GeneralLedger, or converts a GeneralLedgerVO into one through PVFactory, then reads the
 * company settings. Only when those settings do not allow empty GLs, and checkGL finds no linked
 * document number, does it require credit and debit items with nonzero amounts. Every failure
 * raises EMPTY_GL_OR_ZERO_GL_ITEM, and database errors are wrapped as BizException.
 */
package bb.biz.acc.checker;

import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.Company;
import bb.access.po.GeneralLedger;
import bb.access.po.PVFactory;
import bb.biz.BaseChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerVO;

import java.math.BigDecimal;
import java.util.Iterator;

/**
 * check if the GL is empty or has a zero debit or credit item
 */
public class GeneralLedgerEmptyItemChecker extends BaseChecker
{
   public GeneralLedgerEmptyItemChecker (String name,Object value)
   {
      super(name,value);
   }

   public void execute () throws BizException
   {
      try
      {
         Object v = getValue();
         GeneralLedger gl = null;
         if(v instanceof GeneralLedger)
             gl = (GeneralLedger)v;
         else
         {
             // Any value that is not a GeneralLedger is cast to GeneralLedgerVO, so a value of
             // another type fails with ClassCastException.
             GeneralLedgerVO vo = (GeneralLedgerVO) v;
             gl = (GeneralLedger) PVFactory.getInstance().getPO(vo);
         }
         Company vo = new CompanySettingsDao(getAccount()).getCompanySettingsPO();
         if(!vo.isAllowEmptyGL())
         {
             if(checkGL(gl))
             {
                // A missing or empty side fails before any amount is looked at.
                if(gl.getAccountCredit() == null || gl.getAccountCredit().isEmpty() || gl.getAccountDebit() == null || gl.getAccountDebit().isEmpty()) 
                {
                   throw new BizException("GENERAL_LEDGER", BIZReason.EMPTY_GL_OR_ZERO_GL_ITEM);
                }
                Iterator cit = gl.getAccountCredit().iterator();
                while(cit.hasNext())
                {
                   AccountCredit credit = (AccountCredit) cit.next();
                   // compareTo ignores scale, so 0 and 0.00 both count as zero; credits are
                   // scanned before debits.
                   if(credit.getCredit().compareTo(BigDecimal.ZERO) == 0)
                   {
                       throw new BizException("GENERAL_LEDGER", BIZReason.EMPTY_GL_OR_ZERO_GL_ITEM);
                   }
                }
                Iterator dit = gl.getAccountDebit().iterator();
                while(dit.hasNext())
                {
                   AccountDebit debit = (AccountDebit) dit.next();
                   if(debit.getDebit().compareTo(BigDecimal.ZERO) == 0)
                   {
                       throw new BizException("GENERAL_LEDGER", BIZReason.EMPTY_GL_OR_ZERO_GL_ITEM);
                   }
                }
             }
         }
      }
      catch (DBAccessException e)
      {
         throw new BizException(e);
      }
   }
   
   /**
    * True only when the accounts payable, Arp, invoice and App numbers are all empty strings; a GL
    * that carries any of them skips the item checks.
    */
   private boolean checkGL(GeneralLedger gl) throws DBAccessException
   {
      if(gl.getAccountsPayableNumber().isEmpty() && gl.getArpNumber().isEmpty() && gl.getInvoiceNumber().isEmpty() && gl.getAppNumber().isEmpty())
          return true;
      else
          return false;
   }
}
