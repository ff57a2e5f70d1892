/*
 * Adds a calibration record for a tool known only by part number and type, then marks the tool as
 * calibrated and updates its version. The constructor appends key checks, upcase filters, tool
 * checks and a calibration-record checker, builds the record from the key, and resolves the user's
 * real name. execute writes through CalibrationDao first and then ToolDao, all under that name.
 */
package bb.biz.man.calibration.executer;

import bb.access.dao.CalibrationDao;
import bb.access.dao.ToolDao;
import bb.access.dao.UserDao;
import bb.access.po.ToolCalibration;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.calibration.checker.HaveCalibrateRecordsChecker;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

public class MakeToolCalibrationExecuter extends Executer {

    private CalibrationDao dao = null;
    private ToolDao toolDao = null;
    private ToolCalibration po = null;
    private PartPK partPk = null;
    private String legalName = "";

    public MakeToolCalibrationExecuter(PartPK partPk, BB2Account account) throws BizException {
        super(account);

        dao = new CalibrationDao(getAccount());
        toolDao = new ToolDao(getAccount());


        this.append(new NotNullChecker("PART_PK", partPk))
                .append(new NotEmptyStringChecker("PART_NUMBER", partPk.getPartNumber()))
                .append(new NotEmptyStringChecker("PART_TYPE", partPk.getPartType()))
                .append(new ToUpcaseTextFilter(partPk, "PART_NUMBER", "setPartNumber", partPk.getPartNumber()))
                .append(new ToUpcaseTextFilter(partPk, "PART_TYPE", "setPartType", partPk.getPartType()))
                .append(new ToolExistChecker("TOOL_EXIST", partPk))
                .append(new ToolInactiveChecker("TOOL_EXIST", partPk))
                .append(new HaveCalibrateRecordsChecker("TOOL_CALIBRATION", partPk, false));


        po = new ToolCalibration();
        po.setPartNumber(partPk.getPartNumber());
        po.setPartType(partPk.getPartType());
        this.partPk = partPk;

        // Unlike the serial-number variant, a failed name lookup here stops construction with a
        // BizException.
        try {
            legalName = new UserDao(getAccount()).findTrueName(getUserName());
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }

    }

    @Override
    public Object execute() throws BizException {
        if (po == null) {
            return null;
        }

        try {
            // Order is insert, then set the calibration flag, then update the version. A
            // DBAccessException at any step is rethrown as a BizException, and nothing in this
            // method reverts the earlier steps.
            dao.addCalibration(po);
            toolDao.setToolCalibration(partPk, true, legalName);
            //当新的校准记录被添加时候，更新tool主表的版本信息。
            toolDao.setToolVersion(partPk, legalName);


            // Returns the value getIi reports on the record after the insert, not the record
            // itself.
            return po.getIi();
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }
}
