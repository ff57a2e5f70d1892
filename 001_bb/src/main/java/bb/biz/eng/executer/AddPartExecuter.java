/*
 * Builds and saves a new part from a submitted part number, type, revision, engineering group and
 * description. The constructor fills a PartVO and chooses the part number according to the
 * company's number-generation setting. It also registers checkers and filters with append and
 * applies the company's defaults for new parts. execute then writes the part, versions its
 * multi-language descriptions and optional inventory record, and advances the stored sequence
 * number. The field co holds the company settings read in the constructor, and getNextNumber and
 * execute reuse it, so it must be set before any sequence number is generated.
 */
package bb.biz.eng.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.common.TrimTextFilter;
import bb.biz.common.VersionFilter;
import bb.biz.eng.checker.EngGroupExistChecker;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.LegalPartRevisionChecker;
import bb.biz.eng.checker.NaPartNumberChecker;
import bb.biz.eng.checker.PartCatagoryExistChecker;
import bb.biz.eng.checker.PartDescriptionNullEmptyFilter;
import bb.biz.eng.checker.PartDescriptionToUpcaseFilter;
import bb.biz.eng.checker.PartNotExistChecker;
import bb.biz.eng.checker.PartRevisionNullEmptyFilter;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common2.BB2Account;
import bb.login.FacadeServlet;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class AddPartExecuter extends Executer {

  private static Logger logger = Logger.getLogger(AddPartExecuter.class);

  /**
   * Company settings read once in the constructor; getNextNumber pads to its sequence length and
   * execute reads its generation type.
   */
  private CompanyVO co = null;

  /**
   * The fully prepared part built by the constructor; execute writes this object and nothing else
   * from the constructor's arguments.
   */
  private PartVO partVo = null;

  /**
   * Constructor declaration
   *
   *
   * @param oldVO
   * @param partNumber
   * @param partType
   * @param revision
   * @param engGroup
   * @param partDescription
   * @param account
   *
   * @throws BizException
   */
  public AddPartExecuter(PartVO oldVO, String partNumber, String partType, String revision,
                         String engGroup, String partDescription, BB2Account account)
                         throws BizException {
    super(account);

    PartPK pk = new PartPK(partNumber, partType);

    PartVO vo = new PartVO();
    vo.setPk(pk);

    // A missing engineering group falls back to the id of the company settings record.
    if (engGroup == null || "".equals(engGroup)) {
      try {
        engGroup = new CompanySettingsDao(getAccount()).getCompanySettings().getId();
      } catch (DBAccessException e) {
        throw new BizException(e);
      }
    }

    // Must be assigned before generatePartSeqNumber runs, because getNextNumber reads the sequence
    // length from this field.
    co = getCompanySettings();

    String type = co.getPartNumberGenerateType();
    // SEQNO ignores the given number and assigns the next free sequence number now. CATAGORY
    // treats the given number as a category and leaves the new number to NewPartNumberFilter,
    // using a prefix built from that category.
    if (type.equals(Constant.PartNumberGenerateType.SEQNO)) {
      generatePartSeqNumber(vo);
      partNumber = vo.getPk().getPartNumber();
    } else if (type.equals(Constant.PartNumberGenerateType.CATAGORY)) {
      append(new NotNullChecker("PART_CATAGORY", partNumber));
      // not empty
      append(new NotEmptyStringChecker("PART_CATAGORY", vo.getPk().getPartNumber()));
      // legal
      append(new LegalPartNumberChecker("PART_CATAGORY", vo.getPk().getPartNumber()));
      // to upcase
      append(new ToUpcaseTextFilter(vo, "PART_CATAGORY", "getPk.setPartNumber", vo.getPk()
          .getPartNumber()));
      // part category exist
      append(new PartCatagoryExistChecker("PART_CATAGORY", partNumber));

      // The prefix replaces each "@" in the category with the company split character and ends
      // with that character, e.g. category "AB@C" with split "-" gives "AB-C-".
      final String split = getCompanySettings().getPartSplitChar();
      final String prefix = vo.getPk().getPartNumber().replace("@", split) + split;
      append(new NewPartNumberFilter(vo, "PART_Number", "getPk.setPartNumber", vo.getPk()
          .getPartNumber()) {
        @Override
        protected String getPrefix() throws BizException {
          return prefix;
        };
      });
    }
    
    // Publishes a one-entry map from the old part's text form to the new part's text form; oldVO
    // must not be null here or where its unit is copied below.
    HashMap<Object, Object> map = new HashMap<Object, Object>();
    map.put(oldVO.toString(), vo.toString());
    FacadeServlet.setParameters(map);
    
    // Re-read so the checks below see the generated number in SEQNO mode.
    partNumber = vo.getPk().getPartNumber();

    vo.setEngGroup(engGroup);
    vo.setRevision(revision);
    vo.setDescription(partDescription);
    vo.setPartUnit(oldVO.getPartUnit());
    // Records the acting user. In the chain below, each argument is a value read while the
    // constructor runs, not a value changed later by an earlier filter in the chain.
    vo.setLastUser(account.getUserName());

    // part information checkers and filters
    // PART_NUMBER
    append(new NotNullChecker("PART_NUMBER", partNumber))
        .append(new TrimTextFilter(vo, "PART_NUMBER", "getPk.setPartNumber", partNumber))
        .append(new NotEmptyStringChecker("PART_NUMBER", vo.getPk().getPartNumber()))
        .append(new ToUpcaseTextFilter(vo, "PART_NUMBER", "getPk.setPartNumber", vo.getPk()
            .getPartNumber())).append(
            new LegalPartNumberChecker("PART_NUMBER", vo.getPk().getPartNumber()))
        .append(
            new NaPartNumberChecker("PART_NUMBER", vo.getPk().getPartNumber()))

        // PART_TYPE
        .append(new PartTypeNullEmptyFilter(vo, "PART_TYPE", "getPk.setPartType", vo.getPk().getPartType()))
        .append(new TrimTextFilter(vo, "PART_TYPE", "getPk.setPartType", vo.getPk().getPartType()))
        .append(new ToUpcaseTextFilter(vo, "PART_TYPE", "getPk.setPartType", vo.getPk().getPartType()))
        .append(new PartTypeExistChecker("PART_TYPE", vo.getPk().getPartType()))
        // The same part in Part_Master
        .append(new PartNotExistChecker("PART_PK", vo.getPk()))

        // REVISION
        .append(new PartRevisionNullEmptyFilter(vo, "PART_REVISION", "setRevision", revision))
        .append(new TrimTextFilter(vo, "PART_REVISION", "setRevision", vo.getRevision()))
        .append(new ToUpcaseTextFilter(vo, "PART_REVISION", "setRevision", vo.getRevision()))
        .append(new LegalPartRevisionChecker("PART_REVISION", vo.getRevision()))

        // PART_DESCRIPTION
        .append(
            new PartDescriptionNullEmptyFilter(vo, "PART_DESCRIPTION", "setDescription",
                partDescription))
        .append(
            new PartDescriptionToUpcaseFilter(vo, "PART_DESCRIPTION", "setDescription", vo
                .getDescription()))
        .append(new TrimTextFilter(vo, "PART_DESCRIPTION", "setDescription", vo.getDescription()))

        // USER_NAME
        .append(new NotEmptyStringChecker("USER_NAME", account.getUserName()))
        .append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setOwner", account.getUserName()))
        .append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setOrigin", account.getUserName()));
    // Eng Group checks
    CompanyVO comSetting = getCompanySettings();
    // The engineering group is checked only when the company shows organization and level for
    // parts.
    if (comSetting.isShowOrgAndLevelForPart()) {
      append(new NotEmptyStringChecker("Eng_Group", vo.getEngGroup())).append(
        new EngGroupExistChecker("Eng_Group", vo.getEngGroup()));
    }

    // New-part defaults come from company settings: saleable is "Y" or empty, the engineering-use
    // marker is set or left empty, and the weight unit and make/buy are copied, plus the change
    // date.
    vo.setSaleable(comSetting.isSaleableForNewPart() ? "Y" : "");
    vo.setNewPart(comSetting.isEngineeringNewPartForNewPart() ? "ENGINEERING USE ONLY" : "");
    vo.setShippingWeightUnit(comSetting.getShippingWeightUnit());
    vo.setMakeBuy(comSetting.getMakeBuyForNewPart());
    vo.setLastChangeDate(new Date());
    // The inventory record shares the part's key object; execute writes it only when it is
    // present.
    if (comSetting.isSetupInventoryForNewPart()) {
      PartInventoryVO inventory = new PartInventoryVO();

      inventory.setPk(vo.getPk());

      vo.setPartInventory(inventory);
    }
     partVo = vo;
  }

  /**
   * Method declaration
   *
   *
   * @return
   *
   * @throws BizException
   */
  @Override
  public Object execute() throws BizException {
    PartVO result = null;
    try {
      // Any DBAccessException from these steps is reported as SAVE_TO_DB_ERROR; the value returned
      // at the end is the key of the part that addPart gave back.
      result = new PartDao(getAccount()).addPart(partVo);
      
      
      // version of the newly added part
      PartDao partDao = new PartDao(getAccount());
      // The part version after the insert is stamped onto each multi-language description before
      // UpdatePartDescriptionExcuter saves them; that update runs even when the list is null or
      // empty.
      Integer nextVersion = partDao.getPartVersion(partVo.getPk());
      logger.debug("####  nextVersion :" + nextVersion);
      
      if(partVo.getMultiLanguage() != null && partVo.getMultiLanguage().size() >0)
    	  new VersionFilter(partVo.getMultiLanguage(), "PART DESCRIPTION NEW VERSION", "setVersion", nextVersion).execute();
      new UpdatePartDescriptionExcuter(partVo.getMultiLanguage(), partVo.getPk(),
          getAccount()).execute();

      if (partVo.getPartInventory() != null) {
    	 // part inventory gets the same part version
    	 nextVersion = partDao.getPartVersion(partVo.getPk());
    	 new VersionFilter(partVo.getPartInventory(), "PART INVENTORY NEW VERSION", "setVersion", nextVersion).execute();
        partDao.addPartInventory(partVo.getPartInventory());
      }

      // store the next generated part number; empty when the sequence length is exceeded
      if (co.getPartNumberGenerateType().equals(Constant.PartNumberGenerateType.SEQNO)) {
        // For example, with sequence length 4 and part "9999", the next value "10000" has five
        // digits, so "" is saved.
        String partNumber = getNextNumber(partVo.getPk().getPartNumber());
        if (partNumber.length() > co.getPartNumberSeqLength())
            partNumber = "";
        new CompanySettingsDao(getAccount()).updatePartNumberGenerateRule(partNumber);
      }
    } catch (DBAccessException e) {
      throw new BizException(e, "PART_DESCRIPTION", BIZReason.SAVE_TO_DB_ERROR);
    }
    return result.getPk();
  }

  /**
   * @return
   * @throws BizException
   */
  private CompanyVO getCompanySettings() throws BizException {
    // Every call reads the settings from the database again; a DBAccessException becomes a
    // FIND_DB_ERROR BizException that does not carry the original exception.
    CompanyVO result = null;
    try {
      result = new CompanySettingsDao(getAccount()).getCompanySettings();
    } catch (DBAccessException ex) {
      throw new BizException("PART_DESCRIPTION", BIZReason.FIND_DB_ERROR);
    }
    return result;
  }

  /**
   * Puts the next sequence part number into vo's key, for the part type already in that key. With
   * a configured start number it probes upward from there. Otherwise it continues from the largest
   * existing number of the configured length.
   */
  private void generatePartSeqNumber(PartVO vo) throws BizException {
    try {
      CompanyVO co = getCompanySettings();
      
//    start number
      String startNumber = new CompanySettingsDao(getAccount()).getStartNumber();
      if (BB2Util.isNotEmptyString(startNumber)) {
        String partNumber = startNumber;
        PartDao dao = new PartDao(getAccount());
        // skip numbers already in use, giving up after 100 tries
        int i=1;
        // Each taken candidate advances by one; the loop checks at most 100 numbers, the start and
        // 99 successors, before failing with PART_NUMBER_ALREADY_IN_USE.
        while (dao.isPartExistent(new PartPK(partNumber, vo.getPk().getPartType()))) {
          partNumber = getNextNumber(partNumber);
          i++;
          if (i > 100) {
            throw new BizException("PART", BIZReason.PART_NUMBER_ALREADY_IN_USE,
                                 "["+startNumber+","+vo.getPk().getPartType()+"]" +" - ["+partNumber+","+vo.getPk().getPartType()+"]");
          }
        }
//      length check
        if (partNumber.length() > co.getPartNumberSeqLength())
        {
          
          // A number that grew past the configured length means the sequence is exhausted.
          throw new BizException("PART", BIZReason.PART_NUMBER_IS_USED_UP,co.getPartNumberSeqLength() + "");
        }
        vo.getPk().setPartNumber(partNumber);
      }
      else {
        // An empty result from the maximum-number lookup means no sequence numbers exist yet.
        String partNumber = new PartDao(getAccount()).getMaxPartNumber("", co.getPartNumberSeqLength());
        if (BB2Util.isNotEmptyString(partNumber)) {
          partNumber = getNextNumber(partNumber);
        }
        else {
          // The first number is a zero-padded "1" at full length, e.g. length 6 gives "000001".
          partNumber = "";
          for (int i = 0; i < co.getPartNumberSeqLength()-1; i++)
            partNumber = partNumber + "0";
          partNumber = partNumber + "1";
        }
//      length check
        if (partNumber.length() > co.getPartNumberSeqLength())
        {
          throw new BizException("PART", BIZReason.PART_NUMBER_IS_USED_UP, co.getPartNumberSeqLength()+"");
        }
        vo.getPk().setPartNumber(partNumber);
      }
    } catch (DBAccessException ex) {
      throw new BizException("PART_DESCRIPTION", BIZReason.FIND_DB_ERROR);
    }
  }

  /**
   * Adds one to a numeric string and left-pads it with zeros to co's sequence length, e.g. at
   * length 5 "00099" becomes "00100". A result already longer than that length is returned
   * unpadded, so "99999" becomes "100000", which callers reject by its length. The input must
   * parse as a BigDecimal, or a NumberFormatException is thrown.
   */
  private String getNextNumber(String currentNumber) throws DBAccessException {
    BigDecimal num = new BigDecimal(currentNumber).add(BigDecimal.ONE);
    String numString = num + "";
    String nextNumber =  numString;
    for (int i = 0; i < co.getPartNumberSeqLength() - numString.length(); i++)
      nextNumber = "0" + nextNumber;

    return nextNumber;
  }
}
