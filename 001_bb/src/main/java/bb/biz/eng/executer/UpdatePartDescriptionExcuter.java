/*
 * Replaces a part's set of descriptions under optimistic locking on the part master version. For
 * each description VO, the constructor queues a filter for empty descriptions and an upcase
 * filter, and it resolves the user's true name. execute compares the part's database version with
 * the version on one VO from the set, then saves the descriptions. It next bumps the part version
 * using the user's name and returns the part's descriptions as re-read.
 */
package bb.biz.eng.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.EmptyStringFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartDescriptionToUpcaseFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PartDescriptionVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * <p>Title: UpdatePartDescriptionExcuter</p>
 * <p>Description: 更新料件描述</p>
 */
public class UpdatePartDescriptionExcuter extends Executer {

  private static Logger logger = Logger.getLogger(UpdatePartDescriptionExcuter.class);
  /**
   * Client version used when the set is null or empty; execute then goes ahead only if the stored
   * version equals -5.
   */
  private final Integer NO_VERSION_FOUND = new Integer(-5);

  /**
   * Raw Set of PartDescriptionVO, kept as given, which may be null or empty.
   */
  private Set voList = null;
  private PartPK partPk = null;
  private String userTrueName = null;

  public UpdatePartDescriptionExcuter(Set partDescriptionVOList,PartPK pk, BB2Account account) throws BizException {
    super(account);
    // Counts processed items; it only limits the partPk assignment to the first pass, and both
    // branches leave partPk equal to pk.
    short ii = 0;

    append(new NotNullChecker("PartPK",pk));
    if (partDescriptionVOList != null && partDescriptionVOList.size() > 0) {
      for (Iterator iter = partDescriptionVOList.iterator(); iter.hasNext(); ) {
        PartDescriptionVO item = (PartDescriptionVO) iter.next();
        if (ii == 0) {
          partPk = pk;
        }
        // Both filters get the description as read at this moment, with the empty-string filter
        // queued ahead of the upcase filter.
        append(new EmptyStringFilter(item, "PART MULITI-DESCRIPTION", "setDescription", item.getDescription(), ""))
        .append(new PartDescriptionToUpcaseFilter(item, "PART DESCRIPTION", "setDescription", item.getDescription()));
        ii++;
      }
    }else {
      partPk = pk;
    }

    try {
      // The true name is resolved once here for setPartVersion later; a lookup failure aborts
      // construction.
      userTrueName = new UserDao(getAccount()).findTrueName(getUserName());
    }
    catch (DBAccessException ex) {
      throw new BizException(ex);
    }
    voList = partDescriptionVOList;
  }

  @Override
  public Object execute() throws BizException {
    Integer dBPartVersion;
    Integer oldPartVersion;
    List updatedData = null;

    try {



      //=============================================================
      //目前料件主档的Version是否与DB中的一致，一致时才更新
      //=============================================================
      dBPartVersion = this.getDBPartVersion(partPk);

      oldPartVersion = NO_VERSION_FOUND;

      // Only the first VO the iterator yields is consulted, so its version stands for the whole
      // set.
      if (voList != null && !voList.isEmpty()) {
        PartDescriptionVO item = (PartDescriptionVO) voList.iterator().next();
        oldPartVersion = item.getVersion();
      }

      // Any mismatch, for example database version 7 against client version 6, throws
      // SOMEONE_ELSE_HAVE_UPDATED_IT before anything is written.
      if (dBPartVersion.intValue() != oldPartVersion.intValue()) {
          if (oldPartVersion.intValue() != NO_VERSION_FOUND.intValue()) {
          }

        throw new BizException("PART_VENDOR_VERSION",BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
      }

      // Descriptions are written before the version is bumped, and the list is read after both
      // steps, so the result includes this update.
      PartDao partDao = new PartDao(getAccount());
      //=============================================================
      //更新料件描述
      //=============================================================
      partDao.updatePartDescription(voList, partPk);

      //=============================================================
      //更新主档的版本号
      //=============================================================
      partDao.setPartVersion(partPk, userTrueName);

      //=========================================================
      //重新取得该料件其它描述设定档
      //=========================================================
      updatedData = partDao.findPartDescriptionByPartPk(partPk);


    } catch (DBAccessException ex) {
      // A DAO failure in any of the three steps is reported as SAVE_TO_DB_ERROR, with the cause
      // kept.
      throw new BizException(ex, "PART_DESCRIPTION", BIZReason.SAVE_TO_DB_ERROR);
    }
    return updatedData;

  }

  //================================================
  //取得目前料件主档的Version
  //================================================
  private Integer getDBPartVersion(PartPK partPk) throws BizException {
    try {
      return new PartDao(getAccount()).getPartVersion(partPk);
    }
    catch (DBAccessException ex) {
      // Lookup failures carry GET_PART_VERSION_ERROR with the cause attached, which keeps them
      // apart from save errors.
      throw new BizException(ex, "PART",
                             BIZReason.GET_PART_VERSION_ERROR);
    }
  }

  //====================================================
  //取得公司基本资料
  //====================================================
  private CompanyVO getCompanySettings() throws BizException {
    CompanyVO result = null;

    try {
      result = new CompanySettingsDao(
          getAccount()).
          getCompanySettings();
    }
    catch (DBAccessException ex) {
      throw new BizException("PART_DESCRIPTION",BIZReason.FIND_DB_ERROR);
    }
    return result;
  }

  //========================================
  //取得Part Description
  //========================================
  private String getPartDesc(PartPK partPk) throws BizException {
    String result = null;

    try {
      result = new PartDao(getAccount()).getPartDescription(partPk);
    }
    catch (DBAccessException ex) {
      throw new BizException("PART",BIZReason.FIND_DB_ERROR);
    }
    return result;
  }
}
