/*
 * Saves the inventory record of one part, updating the stored record or creating it when none
 * exists. The constructor empties null P/C/O/D/E codes, upper-cases them and checks each one. It
 * checks the part class only when one is given, then loads the current inventory PO and the user's
 * legal name. `execute()` requires the stored part version to equal the VO's version. It logs a
 * list price change, copies the edited fields onto the PO or builds a new one, saves it, updates
 * the part version and returns the record read back from the database. The `pt` loaded in the
 * constructor decides which branch `execute()` takes.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.access.po.PVFactory;
import bb.access.po.PartInventory;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.common.VersionChecker;
import bb.biz.eng.checker.CcodeChecker;
import bb.biz.eng.checker.DcodeChecker;
import bb.biz.eng.checker.EcodeChecker;
import bb.biz.eng.checker.OcodeChecker;
import bb.biz.eng.checker.PcodeChecker;
import bb.biz.war.checker.PartClassExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ListPriceLogVO;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common2.BB2Account;

import java.util.Date;

public class UpdatePartInventoryExecuter extends Executer {

  private PartInventoryVO checkedVO= null;
  private PartPK partPk = null;
  private String userTrueName = null;
  /**
   * Null means no inventory record existed when the constructor ran, and `execute()` then creates
   * one.
   */
  private PartInventory pt = null;
  public UpdatePartInventoryExecuter(PartInventoryVO vo ,BB2Account account) throws BizException {
    super(account);
    this.append(new NotNullChecker("PART_INVENTORY_VO", vo))
        .append(new NotNullChecker("PART_PK", vo.getPk()))
        .append(new NotNullChecker("PART_INVENTORY_VERSION", vo.getVersion()))
        .append(new VersionChecker("PART_INVENTORY_VERSION", vo.getVersion()))
        .append(new NullFilter(vo, "PCODE", "setPCode", vo.getPCode(), ""))
        .append(new NullFilter(vo, "CCODE", "setCCode", vo.getCCode(), ""))
        .append(new NullFilter(vo, "OCODE", "setOCode", vo.getOCode(), ""))
        .append(new NullFilter(vo, "DCODE", "setDCode", vo.getDCode(), ""))
        .append(new NullFilter(vo, "ECODE", "setECode", vo.getECode(), ""))
        .append(new ToUpcaseTextFilter(vo, "PCODE", "setPCode", vo.getPCode()))
        .append(new ToUpcaseTextFilter(vo, "CCODE", "setCCode", vo.getCCode()))
        .append(new ToUpcaseTextFilter(vo, "OCODE", "setOCode", vo.getOCode()))
        .append(new ToUpcaseTextFilter(vo, "DCODE", "setDCode", vo.getDCode()))
        .append(new ToUpcaseTextFilter(vo, "ECODE", "setECode", vo.getECode()))
        .append(new PcodeChecker("PCODE", vo.getPCode()))
        .append(new CcodeChecker("CCODE", vo.getCCode()))
        .append(new OcodeChecker("OCODE", vo.getOCode()))
        .append(new DcodeChecker("DCODE", vo.getDCode()))
        .append(new EcodeChecker("ECODE", vo.getECode()))
        ;

        // A null or blank part class skips both the upper-casing and the existence check.
        if(vo.getPartClass()!=null&&!"".equals(vo.getPartClass().trim()))
         this.append(new ToUpcaseTextFilter(vo, "PART_CLASS", "setPartClass", vo.getPartClass()))
         .append(new PartClassExistChecker("PART_CLASS", vo.getPartClass()));

    partPk = vo.getPk();
    try {
        // The legal name is recorded on the price log and passed to `setPartVersion`.
        this.userTrueName = this.getLegalName();
        PartDao pDao = new PartDao(this.getAccount());
        pt = pDao.getPartInventoryPoByPk(vo.getPk());
          } catch (DBAccessException ex) {
              throw new BizException(ex);
    }

    checkedVO = vo;

  }

  public Object execute() throws BizException{

       PartInventoryVO updatedData = null;
       try{
           // Requires exact equality, unlike the parent's greater-than test: with a submitted
           // version of 7, a stored 8 fails and so does a stored 6.
           Integer dBPartVersion = this.getDBPartVersion(this.partPk);
           if(dBPartVersion.intValue()!= checkedVO.getVersion().intValue()) throw
           new BizException("PART_INVENTORY_UPDATE", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
           PartDao partDao = new PartDao(this.getAccount());
           ListPriceLogVO priceVO=new ListPriceLogVO();
           
           // The part supplies revision, saleable flag and description for the price log; when it
           // is null those fields are left unset.
           PartVO partVO=partDao.getPartByPk(checkedVO.getPk());

           if(pt!=null){
            // A price log entry is written only when the list price actually changes; compareTo
            // ignores scale, so 10.0 and 10.00 count as equal. A null price on one side only
            // counts as a change.
            if(pt.getListPrice()==null ? checkedVO.getListPrice()!=null
                : (checkedVO.getListPrice()==null || pt.getListPrice().compareTo(checkedVO.getListPrice())!=0)){
                priceVO.setOldPrice(pt.getListPrice());
                priceVO.setNewPrice(checkedVO.getListPrice());
                priceVO.setLastChangeUser(this.userTrueName);
                priceVO.setLastChangeDate(new java.util.Date());
                priceVO.setPartNumber(checkedVO.getPk().getPartNumber());
                priceVO.setPartType(checkedVO.getPk().getPartType());
                priceVO.setPartFrom("INVENTORY");
                if(partVO!=null){
                  priceVO.setRevision(partVO.getRevision());
                  // The log marks the part saleable only when its flag is "Y", ignoring case.
                  priceVO.setSaleAble("Y".equalsIgnoreCase(partVO.getSaleable()));
                  priceVO.setDescription(partVO.getDescription());
                }
                partDao.addLisPriceLog(priceVO);
            }
               // Only these eleven fields are copied, so every other column of the stored record
               // keeps its value.
               pt.setListPrice(checkedVO.getListPrice());
               pt.setStandardCost(checkedVO.getStandardCost());
               pt.setPCode(checkedVO.getPCode());
               pt.setCCode(checkedVO.getCCode());
               pt.setOCode(checkedVO.getOCode());
               pt.setDCode(checkedVO.getDCode());
               pt.setECode(checkedVO.getECode());
               pt.setLeadTime(checkedVO.getLeadTime());
               pt.setMinQty(checkedVO.getMinQty());
               pt.setMaxQty(checkedVO.getMaxQty());
               pt.setPartClass(checkedVO.getPartClass());
           }else{
               // A new record takes every field from the VO, and its price log always has a new
               // price with no old price.
               pt = new PartInventory();
               PVFactory.getInstance().copyVOToPO(checkedVO,pt);
                priceVO.setNewPrice(checkedVO.getListPrice());
                priceVO.setLastChangeUser(this.userTrueName);
                priceVO.setLastChangeDate(new java.util.Date());
                priceVO.setPartNumber(checkedVO.getPk().getPartNumber());
                priceVO.setPartType(checkedVO.getPk().getPartType());
                priceVO.setPartFrom("INVENTORY");
                if(partVO!=null){
                  priceVO.setRevision(partVO.getRevision());
                  priceVO.setSaleAble("Y".equalsIgnoreCase(partVO.getSaleable()));
                  priceVO.setDescription(partVO.getDescription());
                }
                partDao.addLisPriceLog(priceVO);
           }

           // The same DAO call saves both the updated and the newly built record.
           partDao.updatePartInventory(pt);
           partDao.setPartVersion(this.partPk, this.userTrueName);
           // Returns the record read back after the save, not `checkedVO`.
           updatedData = partDao.getPartInventoryByPk(this.partPk);
       } catch (DBAccessException ex) {
            throw new BizException(ex,"PART_INVENTORY",BIZReason.SAVE_TO_DB_ERROR);
        }

       return updatedData;

  }

  /**
   * Wraps lookup failures as `GET_PART_VERSION_ERROR`, separate from the save error used in
   * `execute()`.
   */
  private Integer getDBPartVersion(PartPK partPk) throws BizException {
    try {
      PartDao partDao = new PartDao(this.getAccount());
      return partDao.getPartVersion(partPk);
    } catch (DBAccessException ex) {
      throw new BizException(ex,"PART",BIZReason.GET_PART_VERSION_ERROR);
    }
  }

}
