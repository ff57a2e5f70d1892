/*
 * Validates and creates one tool record, then stores its multi-language descriptions. The
 * constructor fills a ToolVO from the arguments and the account. It then registers checkers and
 * filters on the base executer for part number, type, revision, description and user name,
 * including a check that the key is not already used. execute inserts the VO through ToolDao and
 * reads the tool's version back. It stamps that version onto any description entries and passes
 * them to UpdateToolDescriptionExcuter, whose version comparison depends on that stamp.
 */
package bb.biz.man.tool.executer;

import bb.biz.common.VersionFilter;

import org.apache.log4j.Logger;

/**
 * Executer for inserting a new tool object into database.
 * 
 */
public class AddToolExecuter extends bb.biz.Executer {
  private static Logger logger=Logger.getLogger(AddToolExecuter.class);
  /**
   * Assigned at the end of the constructor and read by execute for both the insert and the
   * description update.
   */
  private bb.common.ToolVO toolVo=null;

  /**
   * Constructor.
   * 
   * @param partNumber
   *          part number
   * @param partType
   *          part type
   * @param partUnit
   *          part inventory unit
   * @param revision
   *          part version
   * @param partDescription
   *          part description
   * @param account
   *          current account
   * @throws bb.common.BizException
   *           if input parameters are illegal.
   */
  public AddToolExecuter(String partNumber, String partType, String partUnit, String revision, String partDescription, bb.common2.BB2Account account)throws bb.common.BizException {
    super();
    super.setAccount(account);
    bb.common.PartPK pk=new bb.common.PartPK(partNumber,partType);
    bb.common.ToolVO vo=new bb.common.ToolVO();
    vo.setPk(pk);
    vo.setRevision(revision);
    vo.setDescription(partDescription);
    // The account's user name is read here, and again for the description filter and user-name
    // checks, so a null account raises a NullPointerException before any checker is registered.
    vo.setLastUser(account.getUserName());
    vo.setPartUnit(partUnit);

    //append part number filter checkers
    super.append(new bb.biz.common.NotNullChecker("PART_NUMBER",partNumber))
    // PART_NUMBER
        .append(new bb.biz.common.TrimTextFilter(vo,"PART_NUMBER","getPk.setPartNumber",partNumber))
        .append(new bb.biz.common.NotEmptyStringChecker("PART_NUMBER",vo.getPk().getPartNumber()))
        .append(new bb.biz.common.ToUpcaseTextFilter(vo,"PART_NUMBER","getPk.setPartNumber",vo.getPk().getPartNumber()))
        .append(new bb.biz.eng.checker.LegalPartNumberChecker("PART_NUMBER",vo.getPk().getPartNumber()))
        .append(new bb.biz.eng.checker.NaPartNumberChecker("PART_NUMBER",vo.getPk().getPartNumber()))
        // PART_TYPE
        .append(new bb.biz.eng.checker.PartTypeNullEmptyFilter(vo,"PART_TYPE","getPk.setPartType",vo.getPk().getPartType()))
        .append(new bb.biz.common.TrimTextFilter(vo,"PART_TYPE","getPk.setPartType",vo.getPk().getPartType()))
        .append(new bb.biz.common.ToUpcaseTextFilter(vo,"PART_TYPE","getPk.setPartType",vo.getPk().getPartType()))
        .append(new bb.biz.eng.checker.PartTypeExistChecker("PART_TYPE", vo.getPk().getPartType()))
        // check whether the part exists already
        .append(new bb.biz.man.tool.checker.ToolNotExistChecker("PART_PK", vo.getPk()))
        // PART_REVISION
        .append(new bb.biz.eng.checker.PartRevisionNullEmptyFilter(vo,"PART_REVISION","setRevision",revision))
        .append(new bb.biz.common.TrimTextFilter(vo,"PART_REVISION","setRevision",vo.getRevision()))
        .append(new bb.biz.common.ToUpcaseTextFilter(vo,"PART_REVISION","setRevision",vo.getRevision()))
        .append(new bb.biz.eng.checker.LegalPartRevisionChecker("PART_REVISION", vo.getRevision()))
        // PART_DESCRIPTION
        .append(new bb.biz.man.tool.checker.ToolDescriptionNullEmptyFilter(vo,"PART_DESCRIPTION","setDescription",partDescription,account.getUserName()))
        .append(new bb.biz.eng.checker.PartDescriptionToUpcaseFilter(vo,"PART_DESCRIPTION","setDescription",vo.getDescription()))
        .append(new bb.biz.common.TrimTextFilter(vo,"PART_DESCRIPTION","setDescription",vo.getDescription()))
        .append(new bb.biz.common.NotEmptyStringChecker("USER_NAME",account.getUserName()))
        .append(new bb.biz.hr.checker.UserNameToTrueNameFilter(vo,"USER_NAME","setOwner", account.getUserName()))
        ;

    toolVo=vo;
  }

  /**
   * <ol>
   * <li>add a new tool object</li>
   * <li>store its multi-language descriptions</li>
   * </ol>
   * 
   * 
   * @throws bb.common.BizException
   *           if any error occurs.
   * 
   * @return a ToolVO object.
   */
  public Object execute()throws bb.common.BizException {
    bb.common.ToolVO result=null;
    try {
      // addTool's return value is what execute finally returns. A DBAccessException here or in a
      // later DAO call is rethrown under the PART_DESCRIPTION key.
      result=new bb.access.dao.ToolDao(getAccount()).addTool(toolVo);
      bb.access.dao.ToolDao toolDao=new bb.access.dao.ToolDao(getAccount());
      // The version is read after the insert, and it is the same value
      // UpdateToolDescriptionExcuter later fetches in getDBToolVersion.
      Integer nextVersion=toolDao.getToolVersion(toolVo.getPk());
      logger.debug("####  nextVersion :" + nextVersion);
      // Stamping is skipped for a null or empty set. UpdateToolDescriptionExcuter then uses its -5
      // sentinel and skips its version comparison.
      if(toolVo.getMultiLanguage() !=null && toolVo.getMultiLanguage().size()>0){
        VersionFilter versionFilter = new VersionFilter(toolVo.getMultiLanguage(),"TOOL DESCRIPTION NEW VERSION", "setVersion", nextVersion);
        versionFilter.execute();
      }
      // This constructor keeps the version of the first description it iterates as the expected
      // version, so the stamping above must come first. Otherwise execute may throw
      // SOMEONE_ELSE_HAVE_UPDATED_IT.
      UpdateToolDescriptionExcuter newDescription = new UpdateToolDescriptionExcuter(toolVo.getMultiLanguage(),toolVo.getPk(),getAccount());
      newDescription.execute();

    }
    catch(bb.common.DBAccessException e) {
      throw new bb.common.BizException(e,"PART_DESCRIPTION",bb.common.BIZReason.SAVE_TO_DB_ERROR);
    }
    return result;
  }

}
