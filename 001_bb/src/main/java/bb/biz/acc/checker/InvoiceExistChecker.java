/*
 * Confirms that the string value, after the parent check passes, names an existing AR invoice or
 * credit memo, looked up for the account of the current system. Only when neither exists does it
 * throw INVOICE_NOT_EXIST under the checker's name.
 */
package bb.biz.acc.checker;

import bb.access.dao.AccountARDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class InvoiceExistChecker extends NotEmptyStringChecker{
    private static Logger logger = Logger.getLogger(InvoiceExistChecker.class);
    
    public InvoiceExistChecker(String name,String invoiceNumber){
        super(name, invoiceNumber);
    }

    public void execute () throws BizException
    {
        super.execute();
        try
        {
            String invoiceNumber = (String) this.getValue();
            boolean isArExist = false;
            boolean isCmExist = false;
            // Both lookups always run, and either one being true is enough to pass.
            isArExist = new AccountARDao(BB2Account.getInstance(getSystem())).isInvoiceExist(invoiceNumber);
            isCmExist = new AccountARDao(BB2Account.getInstance(getSystem())).isCreditMemoExist(invoiceNumber);
            if(!isArExist && !isCmExist)
            {
               logger.debug("## AR INVOICE ExistChecker : " + super.getName() + " doesn't exist ");
               throw new BizException(this.getName(),BIZReason.INVOICE_NOT_EXIST);
            }
        }
        catch ( DBAccessException ex )
        {
            // Database failures are wrapped under the INVOICE key.
            throw new BizException(ex, "INVOICE");
        }
    }
}
