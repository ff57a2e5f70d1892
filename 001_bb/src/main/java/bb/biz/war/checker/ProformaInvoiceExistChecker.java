/*
 * Validates a proforma invoice number. The inherited legal-number check runs first, and then
 * checkDB asks the warehouse shipping DAO whether the invoice exists. A result that contradicts
 * existIsMyWish throws with the number. Database errors become CHECK_OBJECT_EXIST_ERROR tagged
 * PROFORMA_INVOICE inside checkDB, so execute sees only the boolean.
 */
package bb.biz.war.checker;

import bb.access.dao.WareHouseShippingDao;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class ProformaInvoiceExistChecker extends LegalProformaInvoiceNumberChecker {
  private static Logger logger = Logger.getLogger(ProformaInvoiceExistChecker.class);
  private boolean existIsMyWish = true;

  public ProformaInvoiceExistChecker(String name, String nonEmptyString){
    // Defaults to requiring the invoice to exist.
    this(name, nonEmptyString, true);
  }

  public ProformaInvoiceExistChecker(String name, String nonEmptyString, boolean existIsMyWish){
    super(name, nonEmptyString);
    this.existIsMyWish = existIsMyWish;
  }

  @Override
  public void execute() throws BizException{
    super.execute();
    String value = (String)this.getValue();
    boolean isExist = this.checkDB(value);
    // Example: with the flag true and no invoice, PROFORMA_INVOICE_NOT_EXIST is thrown; with false
    // and an existing invoice, PROFORMA_INVOICE_HAS_EXIST is thrown.
    if(existIsMyWish && !isExist){
      logger.debug("## ProformaInvoiceExistChecker : " + super.getName() + " " + value + " isn't exist.");
      throw new BizException(this.getName(), BIZReason.PROFORMA_INVOICE_NOT_EXIST, value);
    }
    if(!existIsMyWish && isExist){
      logger.debug("## ProformaInvoiceExistChecker : " + super.getName() + " " + value + " has exist.");
      throw new BizException(this.getName(), BIZReason.PROFORMA_INVOICE_HAS_EXIST, value);
    }
  }

  /**
   * Returns the DAO answer for the number; its DBAccessException is rethrown with the cause kept.
   */
  private boolean checkDB(String pfInvoiceNumber) throws BizException{
    try{
      return new WareHouseShippingDao(this.getAccount()).isProformaInvoiceExistent(pfInvoiceNumber);
    }
    catch(DBAccessException ex){
      throw new BizException(ex, "PROFORMA_INVOICE", BIZReason.CHECK_OBJECT_EXIST_ERROR);
    }
  }
}
