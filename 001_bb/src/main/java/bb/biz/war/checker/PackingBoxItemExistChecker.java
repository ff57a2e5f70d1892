/*
 * Checks that a packing box item, given by its composite key, exists or is absent as existIsMyWish
 * requires, defaulting to exists. The key passes the inherited check, and then the warehouse
 * shipping DAO answers the lookup. A mismatch throws with a PACKING_BOX_ITEM tag.
 */
package bb.biz.war.checker;

import bb.access.dao.WareHouseShippingDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PackingBoxItemPK;

import org.apache.log4j.Logger;

public class PackingBoxItemExistChecker extends NotNullChecker{
  private Logger logger = Logger.getLogger(PackingBoxItemExistChecker.class);
  private boolean existIsMyWish = true;

  public PackingBoxItemExistChecker(String name, PackingBoxItemPK value, boolean existIsMyWish){
    super(name, value);
    this.existIsMyWish = existIsMyWish;
  }

  public PackingBoxItemExistChecker(String name, PackingBoxItemPK value){
    this(name, value, true);
  }

  @Override
  public void execute() throws BizException{
    // The base class rejects a null key before the value is cast and used.
    super.execute();
    PackingBoxItemPK value = (PackingBoxItemPK)this.getValue();
    try{
      boolean exist = new WareHouseShippingDao(this.getAccount()).isPackingBoxItemExist(value);
      if(existIsMyWish && !exist){
          // Only the invoice and box number parts of the key go into the message, so items in the
          // same box report the same text.
          throw new BizException("PACKING_BOX_ITEM", BIZReason.PACKING_BOX_ITEM_NOT_EXIST, value.getPfInvoiceNumber() + "." + value.getPackingBoxNumber());
      }
      if(!existIsMyWish && exist){
        throw new BizException("PACKING_BOX_ITEM", BIZReason.PACKING_BOX_ITEM_ALREADY_EXIST, value.getPfInvoiceNumber() + "." + value.getPackingBoxNumber());
      }
    }
    catch(DBAccessException ex){
      // A database failure is wrapped with only its cause, without a tag or a reason code.
      throw new BizException(ex);
    }
  }
}
