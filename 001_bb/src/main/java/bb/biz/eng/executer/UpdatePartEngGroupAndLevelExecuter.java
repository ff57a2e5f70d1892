/*
 * Changes a part's engineering group and security level. The constructor checks the inputs, loads
 * the stored part and sets both fields on it straight away. execute then writes the whole part
 * object back through PartDao and returns null.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.access.po.Part;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.EngGroupExistChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartSecurityLevelExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

public class UpdatePartEngGroupAndLevelExecuter extends Executer {
  private Part part;
  private PartDao dao = null;
  public UpdatePartEngGroupAndLevelExecuter(PartPK pk,String engGroup,String levelId, BB2Account account) throws BizException {
    super(account);
    // Null is rejected but an empty or blank group or level is accepted. Only non-blank values are
    // checked for existence, so "  " passes unchecked.
    this.append(new NotNullChecker("ENGGROUP",engGroup))
    .append(new NotNullChecker("SECURITY_LEVEL",levelId))
    .append(new NotNullChecker("PART_PK",pk))
    .append(new NotEmptyStringChecker("PART_NUMBER",pk.getPartNumber()))
    .append(new NotEmptyStringChecker("PART_TYPE",pk.getPartType()))
    .append(new PartExistChecker("PART",pk));
    // levelId and engGroup are trimmed here without a null test, so both must be non-null when
    // passed in.
    if(!levelId.trim().equalsIgnoreCase("")){
      append(new PartSecurityLevelExistChecker("PART_SECURITY_LEVEL",levelId));
    }
    if(!engGroup.trim().equalsIgnoreCase("")){
      append(new EngGroupExistChecker("ENGGROUP",engGroup));
    }

    dao = new PartDao(this.getAccount());
    // The part is loaded and changed inside the constructor, and the untrimmed engGroup and
    // levelId are set on it as given.
    part = this.getPartByPk(pk);
    part.setEngGroup(engGroup);
    part.setSecurityLevel(levelId);
  }

  @Override
  public Object execute() throws BizException {
    try{
      // The object written is the one loaded in the constructor, with only the two new fields
      // changed.
      this.dao.updatePart(part);
    }
    catch(DBAccessException e){
      throw new BizException(e);
    }
    return null;
  }

  private Part getPartByPk(PartPK pk) throws BizException{
      try {
        return new PartDao(this.getAccount()).getPartPoByPk(pk);
      }
      catch (DBAccessException ex) {
          // A lookup failure becomes FIND_DB_ERROR under PART, and the cause is dropped.
          throw new BizException("PART",BIZReason.FIND_DB_ERROR);
      }
  }
}
