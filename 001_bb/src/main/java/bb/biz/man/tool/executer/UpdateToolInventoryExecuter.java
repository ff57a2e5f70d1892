/*
 * Updates one tool's inventory row under an optimistic version check. The constructor registers
 * null and version checks, registers an empty-string filter, an upcase filter and a code check for
 * each of the five code fields, records the key and the version the caller saw, and looks up the
 * current user's true name. execute compares that version with the one ToolDao reports. It then
 * writes either the basic inventory info or the full inventory, depending on whether a row exists.
 * Finally it stamps the tool version with the user's true name and returns the reread inventory.
 */
package bb.biz.man.tool.executer;

import bb.access.dao.ToolDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.common.VersionChecker;
import bb.biz.eng.checker.PcodeChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ToolInventoryVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;

public class UpdateToolInventoryExecuter extends Executer {
    private ToolInventoryVO checkedVO = null;
    private PartPK       partPk    = null; 
    /**
     * The version the caller read. execute refuses to write when the database reports a different
     * one.
     */
    private Integer oldToolVersion;
    /**
     * Looked up once in the constructor and passed to setToolVersion as the editing user.
     */
    private String userTrueName = null;
    private String pCode = null;
    private String cCode = null;
    private String oCode = null;
    private String dCode = null;
    private String eCode = null;
    private BigDecimal leadTime = BigDecimal.ZERO;
    private BigDecimal listPrice = BigDecimal.ZERO;
    private BigDecimal standardCost = BigDecimal.ZERO;

    public UpdateToolInventoryExecuter(ToolInventoryVO vo, BB2Account account) throws BizException {
        setAccount(account);

        // Each of PCODE, CCODE, OCODE, DCODE and ECODE gets a NullFilter with an empty string,
        // then an upcase filter, then a PcodeChecker, registered in that order after the VO, key
        // and version checks.
        this.append(new NotNullChecker("PART_INVENTORY_VO", vo)).append(
                        new NotNullChecker("PART_PK", vo.getPk())).append(
                        new NotNullChecker("PART_INVENTORY_VERSION", vo.getVersion())).append(
                        new VersionChecker("PART_INVENTORY_VERSION",
                                        vo.getVersion())).append(
                        new NullFilter(vo, "PCODE", "setPCode", vo.getPCode(), "")).append(
                        new NullFilter(vo, "CCODE", "setCCode", vo.getCCode(), "")).append(
                        new NullFilter(vo, "OCODE", "setOCode", vo.getOCode(), "")).append(
                        new NullFilter(vo, "DCODE", "setDCode", vo.getDCode(), "")).append(
                        new NullFilter(vo, "ECODE", "setECode", vo.getECode(), "")).append(
                        new ToUpcaseTextFilter(vo, "PCODE", "setPCode", vo
                                        .getPCode())).append(
                        new ToUpcaseTextFilter(vo, "CCODE", "setCCode", vo
                                        .getCCode())).append(
                        new ToUpcaseTextFilter(vo, "OCODE", "setOCode", vo
                                        .getOCode())).append(
                        new ToUpcaseTextFilter(vo, "DCODE", "setDCode", vo
                                        .getDCode())).append(
                        new ToUpcaseTextFilter(vo, "ECODE", "setECode", vo
                                        .getECode()))
                        .append(new PcodeChecker("PCODE", vo.getPCode()))
                        .append(new PcodeChecker("CCODE", vo.getCCode()))
                        .append(new PcodeChecker("OCODE", vo.getOCode()))
                        .append(new PcodeChecker("DCODE", vo.getDCode()))
                        .append(new PcodeChecker("ECODE", vo.getECode()));

        this.partPk = vo.getPk();
        this.oldToolVersion = vo.getVersion();

        // A failed lookup is rewrapped as a BizException, so the executer cannot be constructed
        // unless UserDao answers.
        try {
            this.userTrueName = new UserDao(this.getAccount())
                            .findTrueName(this.getUserName());
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
        this.checkedVO = vo;
    }

    public Object execute() throws BizException {
        ToolInventoryVO updatedData = null;
        try {
            Integer dBToolVersion = this.getDBToolVersion(partPk);
            // For example, if the caller saw version 4 and the database reports 5,
            // SOMEONE_ELSE_HAVE_UPDATED_IT is thrown and nothing is written. Equal values proceed.
            if (dBToolVersion.intValue() != this.oldToolVersion.intValue())
                throw new BizException("PART_INVENTORY_UPDATE", BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
            ToolDao toolDao = new ToolDao(this.getAccount());

            boolean isExist = toolDao.isToolInventoryExist(this.checkedVO.getPk());

            // An existing row gets only the basic-info update. When no row exists for the key,
            // updateToolInventory is used instead.
            if (isExist) {
                toolDao.updateToolInventoryBasicInfo(this.checkedVO);
            } else {
                toolDao.updateToolInventory(this.checkedVO);
            }
            // The version stamp follows the inventory write. If that write throws, the stamp is
            // skipped and the error is reported as SAVE_TO_DB_ERROR.
            toolDao.setToolVersion(partPk, userTrueName);
            updatedData = toolDao.getToolInventoryByPk(partPk);
        } catch (DBAccessException ex) {
              throw new BizException(ex, "PART_INVENTORY", BIZReason.SAVE_TO_DB_ERROR);
        }

        return updatedData;
    }

    /**
     * A failed read maps to GET_PART_VERSION_ERROR, which keeps version-read failures apart from
     * the save errors in execute.
     */
    private Integer getDBToolVersion(PartPK partPk) throws BizException {
        try {
            ToolDao toolDao = new ToolDao(this.getAccount());
            return toolDao.getToolVersion(partPk);
        } catch (DBAccessException ex) {
            throw new BizException(ex, "PART", BIZReason.GET_PART_VERSION_ERROR);
        }
    }
}
