/*
 * Adds a general ledger category once every account named in its comma-separated debit and credit
 * lists has been found in the account chart. The constructor does all these checks, debits before
 * credits, and stops at the first missing account. execute then saves the stored object through
 * AccountGLDao and returns what the DAO returns.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.GeneralLedgerCategoryVO;
import bb.common2.BB2Account;

public class AddGeneralLedgerCategoryExecuter extends Executer
{
    private AccountGLDao dao;
    private AccountChartDao chartDao;
    
    GeneralLedgerCategoryVO vo;

    public AddGeneralLedgerCategoryExecuter(GeneralLedgerCategoryVO vo,BB2Account account) throws BizException
    {
        super(account);
        setAccount(account);
        dao = new AccountGLDao(getAccount());
        chartDao = new AccountChartDao(getAccount());
        
        // A null or empty list skips the check entirely. split keeps inner empty pieces, so
        // "A1,,B2" gives "A1", "", "B2", and only the empty one is passed over below. Pieces are
        // looked up as they are, without trimming.
        if(vo.getDebitAccounts() != null && !"".equals(vo.getDebitAccounts()))
        {
            String[] debits = vo.getDebitAccounts().split(",");
            for(String debit : debits)
            {
                if(!"".equals(debit))
                {
                    try
                    {
                        boolean isExist = chartDao.isAccountsExist(debit);
                        if(!isExist)
                        {
                            // This BizException is not a DBAccessException, so it passes through
                            // the catch below unchanged and carries the name of the missing
                            // account.
                            throw new BizException("GENERAL_LEDGER",BIZReason.GENERAL_LEDGER_NOT_EXIST,debit);
                        }
                    }
                    catch (DBAccessException e) 
                    {
                        throw new BizException(e, "GENERAL_LEDGER");
                    }
                }
            }
        }
        
        // Credits are checked only after every debit account has passed, so a missing debit is
        // reported before any missing credit.
        if(vo.getCreditAccounts() != null && !"".equals(vo.getCreditAccounts()))
        {
            String[] credits = vo.getCreditAccounts().split(",");
            for(String credit : credits)
            {
                if(!"".equals(credit))
                {
                    try
                    {
                        boolean isExist = chartDao.isAccountsExist(credit);
                        if(!isExist)
                        {
                            throw new BizException("GENERAL_LEDGER",BIZReason.GENERAL_LEDGER_NOT_EXIST,credit);
                        }
                    }
                    catch (DBAccessException e) 
                    {
                        throw new BizException(e, "GENERAL_LEDGER");
                    }
                }
            }
        }
        
        
        this.vo = vo;

    }

    public Object execute() throws BizException
    {
        try
        {
            if(vo != null){
                return dao.addGeneralLedgerCategory(vo);
            }
            else{
                return vo;
            }
        } catch (DBAccessException e) 
        {
            throw new BizException(e, "GENERAL_LEDGER");
        }
    }

}
