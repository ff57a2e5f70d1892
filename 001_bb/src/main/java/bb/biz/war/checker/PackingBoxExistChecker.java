/*
 * Checks a packing box, identified by its composite key, through the warehouse shipping DAO. It
 * throws if the box's presence differs from what existIsMyWish asks for, which is existence by
 * default.
 */
package bb.biz.war.checker;

import bb.access.dao.WareHouseShippingDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PackingBoxPK;

public class PackingBoxExistChecker extends NotNullChecker{
  private boolean existIsMyWish = true;

  public PackingBoxExistChecker(String name, PackingBoxPK value){
    this(name, value, true);
  }

  public PackingBoxExistChecker(String name, PackingBoxPK value, boolean existIsMyWish){
    super(name, value);
    this.existIsMyWish = existIsMyWish;
  }

  @Override
  public void execute() throws BizException{
    super.execute();
    PackingBoxPK pbPk = (PackingBoxPK)this.getValue();
    // The DAO is built with the inherited account; only the lookup inside the try has its
    // DBAccessException translated.
    WareHouseShippingDao dao = new WareHouseShippingDao(this.getAccount());
    try{
      boolean isExist = dao.isPackingBoxExistent(pbPk);
      if(existIsMyWish && !isExist){
        // The message value joins the proforma invoice number and the box number with a dot, for
        // example invoice P1 and box 3 give P1.3.
        throw new BizException("PACKING_BOX", BIZReason.PACKING_BOX_NOT_EXIST, pbPk.getPfInvoiceNumber() + "." + pbPk.getPackingBoxNumber());
      }
      if(!existIsMyWish && isExist){
        throw new BizException("PACKING_BOX",  BIZReason.PACKING_BOX_ALREADY_EXIST, pbPk.getPfInvoiceNumber() + "." + pbPk.getPackingBoxNumber());
      }
    }
    catch(DBAccessException ex){
      throw new BizException(ex);
    }
  }
}
