/*
 * Checks that a physical inventory work sheet number exists, or that it is absent when existIsWish
 * is false. The value may be any object whose string form is a decimal integer.
 */
package bb.biz.war.checker;

import bb.access.dao.PhysicalInventoryDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

public class PhysicalWorkSheetExistChecker extends NotNullChecker{
  private boolean existIsWish = true;

  public PhysicalWorkSheetExistChecker(String name, Object value, boolean existIsWish){
    super(name, value);
    this.existIsWish = existIsWish;
  }

  public PhysicalWorkSheetExistChecker(String name, Object value){
    this(name, value, true);
  }

  @Override
  public void execute() throws BizException{
    super.execute();
    // The value is parsed from its toString text, so a Long 12 or a String "12" both become 12;
    // text that is not an integer throws NumberFormatException from Integer.valueOf.
    Integer value = Integer.valueOf(this.getValue().toString());
    try{
      boolean isExist = new PhysicalInventoryDao(this.getAccount()).isPhysicalWorkSheetExist(value.intValue());
      if(isExist && !existIsWish){
        throw new BizException("PHYSICAL_WORK_SHEET", BIZReason.PHYSICAL_WORK_SHEET_HAS_EXIST, value);
      }
      if(!isExist && existIsWish){
        throw new BizException("PHYSICAL_WORK_SHEET", BIZReason.PHYSICAL_WORK_SHEET_NOT_EXIST, value.intValue());
      }
    }
    catch(DBAccessException ex){
      throw new BizException(ex);
    }
  }
}
