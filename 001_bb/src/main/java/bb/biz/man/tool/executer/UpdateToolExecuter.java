/*
 * Updates a tool and its child data in one pass. The constructor registers a chain of checks and
 * filters on the tool VO, rejects a blank unit of measure, derives the volume, and keeps the VO
 * and its key. execute writes the tool row through ToolDao. It then passes the inventory, vendors,
 * manufacturers and multi-language descriptions, in that order, to their own update executers.
 * Before each handoff it stamps the tool's current database version on that child data, because
 * the shown inventory, vendor and manufacturer executers compare that version with the database
 * and then call setToolVersion. Last, it rereads the tool and builds a calibration executer when a
 * calibrated tool has no calibration records.
 */
package bb.biz.man.tool.executer;

import bb.access.dao.CalibrationDao;
import bb.access.dao.ToolDao;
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
import bb.biz.eng.checker.PartDescriptionToUpcaseFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.calibration.executer.MakeToolCalibrationExecuter;
import bb.biz.man.tool.checker.ToolDescriptionNullEmptyFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ToolVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;

import org.apache.log4j.Logger;

public class UpdateToolExecuter extends Executer {
    private static Logger logger         = Logger
                                                 .getLogger(UpdateToolExecuter.class);
    /**
     * Reference to the caller's VO as it stood after the constructor finished; execute reads and
     * updates only this object.
     */
    private ToolVO        checkedVO      = null;
    private PartPK        partPk         = null;

    public UpdateToolExecuter(ToolVO vo, BB2Account account) throws BizException {
        setAccount(account);
        // Registers, in order: the user name check and true-name lookup, the VO and key checks,
        // upcase filters for the unit, model, commodity and buyer codes, the weight-unit existence
        // check, the description and comment filters, the calibration and saleable flag filters,
        // then the buyer-code null filter, existence check and make/buy check. The buyer-code
        // existence check is placed after the filters that touch that field.
        this.append(new NotEmptyStringChecker("USER_NAME", this.getUserName()))
                        .append(new UserNameToTrueNameFilter(vo,
                                        "USER_NAME", "setLastUser", this.getUserName()))
                        .append(new NotNullChecker("PART_VO", vo))
                        .append(new NotEmptyStringChecker("PART_NUMBER", vo
                                        .getPk().getPartNumber()))
                        .append(new NotEmptyStringChecker("PART_TYPE", vo.getPk()
                                        .getPartType())).append(
                                        new ToUpcaseTextFilter(vo, "WEIGHT_UNIT",
                                                        "setShippingWeightUnit", vo
                                                                        .getShippingWeightUnit()))
                        .append(new ToUpcaseTextFilter(vo, "UNIT",
                                        "setPartUnit", vo.getPartUnit()))
                        .append(new ToUpcaseTextFilter(vo, "MODLE_NUMBER", "setModelNumber", vo.getModelNumber()))
                        .append(new ToUpcaseTextFilter(vo, "COMMODITY_CODE", "setCommodityCode", vo.getCommodityCode()))
                        .append(new ToUpcaseTextFilter(vo, "BUYER_CODE", "setBuyerCode", vo.getBuyerCode()))
                        .append(new WeightUnitExistChecker("WEIGHT_UOM", vo
                                        .getShippingWeightUnit()))
                        .append(new ToolDescriptionNullEmptyFilter(
                                        vo, "PART DESCRIPTION",
                                        "setDescription", vo.getDescription(),
                                        this.getUserName()))
                        .append(new PartDescriptionToUpcaseFilter(vo,
                                        "PART DESCRIPTION", "setDescription", vo
                                                        .getDescription()))
                        .append(new NullFilter(vo, "COMMENTS", "setComment", vo
                                        .getComment(), ""))
                        .append(new ToUpcaseTextFilter(vo, "COMMENTS",
                                        "setComment", vo.getComment()))
                        .append(new NotEmptyStringFilter(vo,
                                        "CALIBRATION_FLAG", "setCalibration", vo
                                                        .getCalibration(),
                                        "CALIBRATION"))
                        .append(new NotEmptyStringFilter(vo,
                                        "SALESABLE FLAG", "setSaleable", vo
                                                        .getSaleable(), "Y"))
                        .append(new NullFilter(vo, "BUYER_CODE", "setBuyerCode", vo.getBuyerCode(), ""))
                        .append(new BuyerCodeExistChecker("BUYER_CODE", vo.getBuyerCode()))
                        .append(new MakeBuyChecker("MAKE_BUY_X", vo.getMakeBuy()));

        // The unit is checked here directly, not through the chain, so a null or all-blank unit
        // such as "  " fails the constructor with PLEASE_FILL_IN_UOM. The volume below is depth ×
        // length × width rounded half-up to four places; for example, 1.5 × 2 × 0.33333 = 0.999990
        // becomes 1.0000. All three dimensions must be non-null, or multiply throws.
        if (vo.getPartUnit() == null
                        || vo.getPartUnit().trim().equals(""))
            throw new BizException("UOM", BIZReason.PLEASE_FILL_IN_UOM);

        // Assign volume
        vo.setVolume(vo.getShippingDepth().multiply(
                        vo.getShippingLength()).multiply(vo.getShippingWidth())
                        .setScale(4, BigDecimal.ROUND_HALF_UP));

        // The VO and key are stored only once every step above has completed without throwing.
        this.checkedVO = vo;
        this.partPk = vo.getPk();
    }

    /**
     * Each DBAccessException becomes a BizException with SAVE_TO_DB_ERROR. A BizException thrown
     * by a child executer, such as a version conflict, propagates as it is, and the writes done
     * before it are not undone here.
     */
    public Object execute() throws BizException {
        ToolVO result = null;
        try {
            ToolDao partDao = new ToolDao(this.getAccount());
            CalibrationDao cDao = new CalibrationDao(this.getAccount());
            // The calibration value that gets written comes from the database, not from the
            // caller. Existing records give CALIBRATION, and no records give an empty string.
            boolean haveCal = cDao.haveCalibrationRecords(this.checkedVO.getPk());
            checkedVO.setCalibration((haveCal ? "CALIBRATION" : ""));
            partDao.updateTool(checkedVO);
            logger.debug("####  lastversion :" + this.checkedVO.getVersion());

            Integer nextVersion = null;
            // Inventory is updated only when the VO carries one. The version is read after
            // updateTool, so the inventory executer compares against the value the database holds
            // now.
            if (checkedVO.getPartInventory() != null) {

                nextVersion = partDao.getToolVersion(partPk);
                logger.debug("####  nextVersion :" + nextVersion);

                new VersionFilter(checkedVO.getPartInventory(),
                                  "PART INVENTORY NEW VERSION", "setVersion",
                                  nextVersion).execute();

                // Constructing the child runs its own chain registration and true-name lookup
                // before execute runs.
                new UpdateToolInventoryExecuter(checkedVO.getPartInventory(), this.getAccount()).execute();
            }

            // Vendors get a fresh version only when the set is non-empty. The previous child's
            // setToolVersion call happens before this read, so the version is read again rather
            // than reused.
            if (checkedVO.getVendors() != null && checkedVO.getVendors().size() > 0) {
                nextVersion = partDao.getToolVersion(partPk);
                logger.debug("####  nextVersion :" + nextVersion);
                new VersionFilter(checkedVO.getVendors(),
                                  "PART VENDOR NEW VERSION", "setVersion",
                                  nextVersion).execute();

            }

            // This runs even for a null or empty set. The vendor executer then uses its -5
            // sentinel and skips its version comparison.
            new UpdateToolVendorExecuter(checkedVO.getVendors(), partPk, this.getAccount()).execute();
            if (checkedVO.getManufacturers() != null && checkedVO.getManufacturers().size() > 0) {
                nextVersion = partDao.getToolVersion(partPk);
                logger.debug("####  nextVersion :" + nextVersion);
                new VersionFilter(checkedVO.getManufacturers(),
                                  "PART MANUFACTURER NEW VERSION", "setVersion",
                                  nextVersion).execute();

            }

            // Like the vendor step, this runs whatever the manufacturer set holds and relies on
            // the manufacturer executer's sentinel when the set is empty.
            new UpdateToolManufacturerExecuter(checkedVO.getManufacturers(), partPk, this.getAccount()).execute();
            if (checkedVO.getMultiLanguage() != null && checkedVO.getMultiLanguage().size() > 0) {
                nextVersion = partDao.getToolVersion(partPk);
                logger.info("####  nextVersion for Tool Multi-Lang :" + nextVersion);
                new VersionFilter(checkedVO.getMultiLanguage(),
                                  "PART DESCRIPTION NEW VERSION", "setVersion",
                                  nextVersion).execute();
            }

            // The description executer also runs unconditionally, after the versions have been
            // stamped on any multi-language entries.
            new UpdateToolDescriptionExcuter(checkedVO.getMultiLanguage(), partPk, this.getAccount()).execute();

            // The tool is reread from the database after every child write, so the returned VO
            // shows the stored state, including the latest version.
            result = partDao.getToolByPk(partPk);
            // A calibration value that is neither blank nor "NO" (trimmed, any case) leads to the
            // record check below.
            if ( !result.getCalibration().trim().equalsIgnoreCase("")
                            && !result.getCalibration().trim().equalsIgnoreCase("NO")) {
                //判断是否已经存在，如果已经存在，则不予执行
                boolean isHave = new CalibrationDao(this.getAccount())
                                .haveCalibrationRecords(partPk);
                // A MakeToolCalibrationExecuter is built for the reread key only when no
                // calibration records exist.
                if ( !isHave) {
                    new MakeToolCalibrationExecuter(
                                    result.getPk(), this.getAccount());

                }
            }
            return result;
        } catch (DBAccessException e) {
            throw new BizException(e, "PART_DESCRIPTION",
                            BIZReason.SAVE_TO_DB_ERROR);
        }
    }
}
