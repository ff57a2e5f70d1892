/*
 * Validates and normalises an edited part, then saves it together with its inventory, vendor,
 * manufacturer, multi-language description and unit records. The constructor appends checkers and
 * filters for the part's fields. It computes the shipping volume, refreshes the
 * drawing/bill/work-instruction/picture/material flags from related tables, and rejects the edit
 * if the stored part version is newer. It leaves the result in `checkedVO`, `partPk` and `partDao`
 * for `execute()`. `execute()` builds one child executer per section and writes the part row
 * first. Before each child section runs, it re-reads the stored part version and stamps it onto
 * that section's VOs, and it finishes by rewriting the part's extra units.
 */
package bb.biz.eng.executer;

import bb.access.dao.BillDao;
import bb.access.dao.CatalogDao;
import bb.access.dao.EngineeringDrawingDao;
import bb.access.dao.PartDao;
import bb.access.dao.PartMaterialDao;
import bb.access.dao.PartPictureDao;
import bb.access.dao.PartUnitDao;
import bb.access.dao.WorkInstructionDao;
import bb.biz.Executer;
import bb.biz.common.MakeBuyChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotEmptyStringFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.common.VersionFilter;
import bb.biz.company.checker.BuyerCodeExistChecker;
import bb.biz.company.checker.WeightUnitExistChecker;
import bb.biz.eng.checker.EngGroupUserPartChecker;
import bb.biz.eng.checker.PartDescriptionNullEmptyFilter;
import bb.biz.eng.checker.PartDescriptionToUpcaseFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BillPK;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartUnitVO;
import bb.common.PartVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class UpdatePartExecuter extends Executer {

/**
 * Used only to trace the version numbers read during `execute()`.
 */
private static Logger logger = Logger.getLogger(UpdatePartExecuter.class);

    /**
     * Set only at the end of a constructor that threw nothing, so `execute()` sees the filtered VO
     * with volume, catalog and flags already filled in.
     */
    private PartVO checkedVO= null;
    private PartPK partPk = null;
    private PartDao partDao = null;
    /**
     * Keys are "PT", "PV", "PM" and "PD"; "PT" is added only when the part has an inventory VO,
     * while the other three are always added.
     */
    private HashMap<String,Executer> subExe = new HashMap<String,Executer>();

    public  UpdatePartExecuter(PartVO vo, BB2Account account) throws BizException{
        super(account);
        // Labels such as "PART_NUMBER" name the field in any resulting `BizException`; both the
        // part number and the part type must be non-empty strings.
        this.append(new NotEmptyStringChecker("USER_NAME", this.getUserName()))
        .append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastUser", getUserName()))
             .append(new NotNullChecker("PART_VO",vo))
             .append(new NotNullChecker("PART_PK",vo.getPk()))
             .append(new NotEmptyStringChecker("PART_NUMBER",vo.getPk().getPartNumber()))
             .append(new NotEmptyStringChecker("PART_TYPE",vo.getPk().getPartType()))
             .append(new ToUpcaseTextFilter(vo, "WEIGHT_UNIT", "setShippingWeightUnit", vo.getShippingWeightUnit()))
             .append(new ToUpcaseTextFilter(vo, "UNIT", "setPartUnit", vo.getPartUnit()))
             .append(new ToUpcaseTextFilter(vo, "MODLE_NUMBER", "setModelNumber", vo.getModelNumber()))
             .append(new ToUpcaseTextFilter(vo, "COMMODITY_CODE", "setCommodityCode", vo.getCommodityCode()))
             .append(new ToUpcaseTextFilter(vo, "BUYER_CODE", "setBuyerCode", vo.getBuyerCode()))
             .append(new WeightUnitExistChecker("WEIGHT_UNIT", vo.getShippingWeightUnit()))

             .append(new PartDescriptionNullEmptyFilter(vo, "PART DESCRIPTION", "setDescription", vo.getDescription()))
            .append(new PartDescriptionToUpcaseFilter(vo, "PART DESCRIPTION", "setDescription", vo.getDescription()))
             .append(new NullFilter(vo, "COMMENTS", "setComment", vo.getComment(), ""))
             .append(new ToUpcaseTextFilter(vo, "COMMENTS", "setComment", vo.getComment()))
             .append(new NotEmptyStringFilter(vo, "TRACEABLE_FLAG", "setTraceable", vo.getTraceable(), "TRACEABLE"))
             .append(new NotEmptyStringFilter(vo, "NEW_PART_FLAG", "setNewPart", vo.getNewPart(), "ENGINEERING USE ONLY"))
             .append(new NotEmptyStringFilter(vo, "SALESABLE FLAG", "setSaleable", vo.getSaleable(), "Y"))
             .append(new NullFilter(vo, "BUYER_CODE", "setBuyerCode", vo.getBuyerCode(), ""))
             .append(new BuyerCodeExistChecker("BUYER_CODE", vo.getBuyerCode()))
             .append(new MakeBuyChecker("MAKE_BUY_X",vo.getMakeBuy()))
                .append(new EngGroupUserPartChecker("PART", vo.getPk()));

        // A null or whitespace-only unit of measure is rejected before any database lookup.
        if(vo.getPartUnit()==null||vo.getPartUnit().trim().equals("")){
            throw new BizException("PART_UOM", BIZReason.PLEASE_FILL_IN_UOM);
        }

        // Volume is depth × length × width, rounded half-up to 4 decimals; e.g. 1.5 × 2 × 0.33335
        // = 1.00005, stored as 1.0001. All three dimensions must be non-null here.
        vo.setVolume(vo.getShippingDepth().multiply(vo.getShippingLength()).multiply(vo.getShippingWidth()).setScale(4,BigDecimal.ROUND_HALF_UP));
        vo.setLastChangeDate(new Date());


        // Overwrites the five display flags from related tables; a database error there becomes a
        // `BizException` rather than being skipped.
        vo=filterPartInfo(vo);

        CatalogDao dao = new CatalogDao(account);
        partDao = new PartDao(this.getAccount());
        try{
            // Looks up the catalog of the part as an INVENTORY part; a null result is stored as an
            // empty string.
            String catalog = dao.getPartCatalog(new BB2Part(vo.getPk().getPartNumber(),vo.getPk().getPartType(),"INVENTORY"));
            catalog = catalog==null?"":catalog;
            vo.setCatalog(catalog);
            // Optimistic lock check: only a stored version greater than the caller's fails, e.g.
            // stored 7 against submitted 6, while an equal or lower stored version passes.
            int version = partDao.getPartVersion(vo.getPk()).intValue();
            if(version>vo.getVersion().intValue())
                throw new BizException("PART", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
        }catch (DBAccessException e){
            // catalog lookup and version check are skipped on database errors
        }

        checkedVO=vo;
        partPk = vo.getPk();
    }

    /**
     * Returns `partPk` on success; any `DBAccessException` is rethrown as `SAVE_TO_DB_ERROR`.
     */
    public Object execute() throws BizException {
        PartPK result=null;
        try{

            // The children are constructed, which runs their constructor checks, before
            // `updatePart`, so a child that fails validation stops the save before the part row is
            // written.
            if(this.checkedVO.getPartInventory()!=null){
                this.subExe.put("PT", new UpdatePartInventoryExecuter(checkedVO.getPartInventory(),this.getAccount()));
            }
            // Vendors and manufacturers must actually be `HashSet` instances, or these casts fail.
            this.subExe.put("PV", new UpdatePartVendorsExecuter((HashSet)checkedVO.getVendors(), this.checkedVO.getPk(), this.getAccount()));
            this.subExe.put("PM", new UpdatePartManufacturerExecuter((HashSet)checkedVO.getManufacturers(), this.checkedVO.getPk(), this.getAccount()));
            this.subExe.put("PD", new UpdatePartDescriptionExcuter(checkedVO.getMultiLanguage(), this.checkedVO.getPk(), this.getAccount()));

            // The part row is written first; each child block below then reads the part version
            // from the database rather than using the submitted one.
            partDao.updatePart(this.checkedVO);

          // `lastVersion` is only logged.
          Integer lastVersion = this.checkedVO.getVersion();
          logger.debug("####  lastversion :"+lastVersion);

            Integer nextVersion = null;
            if(this.checkedVO.getPartInventory()!=null){
                // The version is re-read here and before each later section because a child's
                // `execute()` can call `setPartVersion` on the same part, and each child compares
                // its VO's version with the stored one.
                nextVersion = partDao.getPartVersion(this.partPk);

                logger.debug("####  nextVersion :"+nextVersion);
                // Stamps the fresh version onto the same `PartInventoryVO` instance the "PT" child
                // holds, so that child's equality check compares against the current stored
                // version.
                new VersionFilter(this.checkedVO.getPartInventory(),"PART INVENTORY NEW VERSION","setVersion", nextVersion).execute();

                System.out.println("###After VersionFilter PartInventory version: "+
                        this.checkedVO.getPartInventory().getVersion());
                if(this.subExe.containsKey("PT")) this.subExe.get("PT").execute();
            }

            if(this.checkedVO.getVendors()!=null &&  this.checkedVO.getVendors().size()>0){
                nextVersion = partDao.getPartVersion(this.partPk);

                logger.debug("####  nextVersion :"+nextVersion);
                new VersionFilter(this.checkedVO.getVendors(),"PART VENDOR NEW VERSION","setVersion", nextVersion).execute();
            }
            // "PV" always runs, even for a null or empty vendor set; only the version stamping
            // above is skipped.
            if(this.subExe.containsKey("PV")) this.subExe.get("PV").execute();


            if(this.checkedVO.getManufacturers()!=null &&  this.checkedVO.getManufacturers().size()>0){
                nextVersion = partDao.getPartVersion(this.partPk);

                logger.debug("####  nextVersion :"+nextVersion);
                new VersionFilter(this.checkedVO.getManufacturers(),"PART MANUFACTURER NEW VERSION","setVersion", nextVersion).execute();
            }
            if(this.subExe.containsKey("PM")) this.subExe.get("PM").execute();


            if(this.checkedVO.getMultiLanguage()!=null &&  this.checkedVO.getMultiLanguage().size()>0){
                nextVersion = partDao.getPartVersion(this.partPk);

                logger.info("####  nextVersion for Part Multi-Lang :"+nextVersion);
                new VersionFilter(this.checkedVO.getMultiLanguage(),"PART DESCRIPTION NEW VERSION","setVersion", nextVersion).execute();
            }
            if(this.subExe.containsKey("PD")) this.subExe.get("PD").execute();

            // Removes every stored unit of the part first, so a null or empty unit set leaves the
            // part with no extra units.
            PartUnitDao puDao=new PartUnitDao(this.getAccount());
            puDao.deletePartUnit(checkedVO.getPk());
            if(checkedVO.getUnits()!=null&&!checkedVO.getUnits().isEmpty()){
              Iterator<PartUnitVO> it=checkedVO.getUnits().iterator();
              while(it.hasNext()){
                  PartUnitVO unitVO=it.next();
                  // Re-adds every unit except the one matching the primary unit, ignoring case;
                  // e.g. primary "EA" with units {EA, BOX} inserts only BOX.
                  if(!unitVO.getPk().getUnit().equalsIgnoreCase(checkedVO.getPartUnit()))
                  puDao.addPartUnit(unitVO);
              }
            }
            result = this.partPk;
        }catch(DBAccessException e){
            throw new BizException(e,"PART", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }

     /**
      * Returns the same VO with each flag set to a marker ("DWG", "BOM", "WI", "Y", "MATERIAL")
      * when the related record exists, or to "" otherwise; a null VO is returned as null, and a
      * database error is printed and rethrown as `FIND_PARTPK_ERROR`.
      */
     private PartVO filterPartInfo(PartVO vo) throws BizException {
     try
     {
         if(vo == null) return null;

        EngineeringDrawingDao edDao = new EngineeringDrawingDao(this.getAccount());
        // Drawings and work instructions are looked up for the part as an INVENTORY part, bills by
        // part number and type only.
        boolean haveDWF = edDao.doesPartHaveDrawing(new BB2Part(vo.getPk(),"INVENTORY"));
        if(haveDWF)
          {
            vo.setDrawing("DWG");
          }
        else
         {
           vo.setDrawing("");
          }
        BillDao bmDao = new BillDao(this.getAccount());
        boolean haveBill = bmDao.isBillExistent(new BillPK(vo.getPk().getPartNumber(),vo.getPk().getPartType()));
        if(haveBill)
         {
           vo.setBill("BOM");
         }
        else
        {
          vo.setBill("");
        }
        WorkInstructionDao wiDao = new WorkInstructionDao(this.getAccount());
        boolean haveWi = wiDao.doesPartHaveAnyWorkInstruction(new BB2Part(vo.getPk(),"INVENTORY"));
        if(haveWi)
        {
          vo.setWi("WI");
        }
        else
        {
          vo.setWi("");
        }
        PartPictureDao pictureDao = new PartPictureDao(this.getAccount());
        boolean havePic = pictureDao.doesPartHavePic(vo.getPk());
        if(havePic)
         {
            vo.setHavePicture("Y");
         }
        else
        {
            vo.setHavePicture("");
        }
        PartMaterialDao partMaDao = new PartMaterialDao(this.getAccount());
        boolean haveMaterial = partMaDao.isPartMaterialExist(vo.getPk());
        if(haveMaterial)
        {
          vo.setMaterial("MATERIAL");
        }
        else
        {
          vo.setMaterial("");
        }
       return vo;
     }
     catch(DBAccessException e){
     e.printStackTrace();
     throw new BizException("PART",BIZReason.FIND_PARTPK_ERROR);
     }

    }
}
