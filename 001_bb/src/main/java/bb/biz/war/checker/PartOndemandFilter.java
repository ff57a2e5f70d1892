/*
 * Applies an on-demand quantity change for one part rather than checking a value. execute passes
 * the part key from the source, with the old and new quantities, to the part DAO.
 */
package bb.biz.war.checker;

import bb.access.dao.PartDao;
import bb.biz.BaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;

import java.math.BigDecimal;

public class PartOndemandFilter extends BaseFilter{
  private BigDecimal oldQuantity, newQuantity;

  public PartOndemandFilter(Object partPk, String name, BigDecimal oldQty, BigDecimal newQty){
    // The method name and old status are passed empty, because execute here reads only the source
    // and the two quantities.
    super(partPk, name, "", "");
    oldQuantity = oldQty;
    newQuantity = newQty;
  }

  @Override
  public void execute() throws BizException{
    PartPK pk = (PartPK)super.getSource();
    try{
      new PartDao(this.getAccount()).updatePartOndemandQty(pk, oldQuantity, newQuantity);
    }
    catch(DBAccessException ex){
      throw new BizException(ex, "PART_INVENTORY", BIZReason.UPDATE_ONDEMAND_ERROR);
    }
  }
}
