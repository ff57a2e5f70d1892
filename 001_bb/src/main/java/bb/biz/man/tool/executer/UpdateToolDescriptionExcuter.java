/*
 * Replaces a tool's multi-language descriptions under an optimistic version check. The constructor
 * keeps the key and the first description's version as the expected version, or -5 when the set is
 * empty. It registers an empty-string filter and an uppercase filter for each description and
 * looks up the user's true name. execute compares the stored version with the expected one and
 * writes the descriptions. It then records the version with the true name and returns the
 * descriptions reread from the database.
 */
package bb.biz.man.tool.executer;

import bb.biz.Executer;
import bb.biz.common.EmptyStringFilter;
import bb.common.BizException;
import bb.common.PartPK;
import bb.common.ToolDescriptionVO;

import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class UpdateToolDescriptionExcuter extends Executer {
  private static Logger logger=Logger.getLogger(UpdateToolDescriptionExcuter.class);
  /**
   * A sentinel for an absent expected version, set only when the description set is null or empty.
   */
  private final Integer NO_VERSION_FOUND=new Integer(-5);

  private Set voList=null;
  private PartPK partPk=null;
  private Integer oldToolVersion;
  private String userTrueName=null;

  public UpdateToolDescriptionExcuter(Set toolDescriptionVOList,bb.common.PartPK pk,bb.common2.BB2Account account) throws bb.common.BizException {
    super();
    super.setAccount(account);

    // Counts the items iterated so that only the first one sets partPk and the expected version.
    short ii=0;
    super.append(new bb.biz.common.NotNullChecker("PartPK",pk));
    if(toolDescriptionVOList!=null && toolDescriptionVOList.size()>0) {
      Iterator iter=toolDescriptionVOList.iterator();
      while(iter.hasNext()) {
        ToolDescriptionVO item=(ToolDescriptionVO)iter.next();
        if(ii==0) {
          partPk=pk;
          // Which item comes first depends on the Set implementation's iteration order, so the
          // check uses that one item's version.
          oldToolVersion = item.getVersion();
        }
        // The empty string passed last is given to the filter as its replacement value.
        super.append(new EmptyStringFilter(item,"TOOL MULITI-DESCRIPTION", "setDescription", item.getDescription(),""))
            .append(new bb.biz.eng.checker.PartDescriptionToUpcaseFilter(item,"TOOL DESCRIPTION", "setDescription", item.getDescription()));
        ii++;
      }
    }
    else {
      partPk=pk;
      oldToolVersion=NO_VERSION_FOUND;
    }
    try {
       // A lookup failure here surfaces as a BizException from the constructor, without a field
       // key or reason.
       userTrueName=new bb.access.dao.UserDao(getAccount()).findTrueName(getUserName());
     }
     catch(bb.common.DBAccessException ex) {
       throw new BizException(ex);
     }
     voList = toolDescriptionVOList;
  }

  public Object execute() throws bb.common.BizException {
    java.util.List updatedData=null;
    try{
      Integer dBToolVersion = getDBToolVersion(partPk);
      logger.debug("## partDescription old Part Version :" +oldToolVersion);
     // Optimistic check: if the stored version differs from the one the caller read, another user
     // has updated it. With no descriptions the expected value is -5, so the check is skipped.
     if(dBToolVersion.intValue() !=oldToolVersion.intValue()) {
       if (oldToolVersion.intValue()!=NO_VERSION_FOUND.intValue()) {
         throw new bb.common.BizException("PART_DESCRIPTION_VERSION", bb.common.BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
       }
     }
     bb.access.dao.ToolDao toolDao = new bb.access.dao.ToolDao(getAccount());
     toolDao.updateToolDescription(voList,partPk);
     // The version is recorded only after the descriptions are written. A DBAccessException from
     // any of these calls becomes SAVE_TO_DB_ERROR.
     toolDao.setToolVersion(partPk,userTrueName);
     // The returned list is reread from storage rather than taken from voList, so it reflects what
     // the DAO saved.
     updatedData= toolDao.findToolDescriptionByPartPk(partPk);

    }

    catch(bb.common.DBAccessException ex) {
      throw new bb.common.BizException(ex,"PART_DESCRIPTION", bb.common.BIZReason.SAVE_TO_DB_ERROR);
    }

    return updatedData;
  }
  /**
   * Wraps read failures as GET_PART_VERSION_ERROR. Because execute catches only DBAccessException,
   * this BizException reaches the caller unchanged.
   */
  private Integer getDBToolVersion(PartPK partPk ) throws bb.common.BizException {
    try {
      return new bb.access.dao.ToolDao(getAccount()).getToolVersion(partPk);
    }
    catch(bb.common.DBAccessException ex) {
      throw new bb.common.BizException(ex, "PART", bb.common.BIZReason.GET_PART_VERSION_ERROR);
        }

      }

    }
