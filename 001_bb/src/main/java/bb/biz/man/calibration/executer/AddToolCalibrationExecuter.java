/*
 * Adds one calibration record for a tool, identified by part number, part type and serial number,
 * then marks the tool as calibrated. The constructor appends checkers and upcase filters for the
 * key and serial number, builds the record to insert, and looks up the user's real name. execute
 * inserts the record through CalibrationDao and then sets the tool's calibration flag through
 * ToolDao under that name.
 */
package bb.biz.man.calibration.executer;

import bb.access.dao.CalibrationDao;
import bb.access.dao.ToolDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.calibration.checker.HaveCalibrateRecordsChecker;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ToolCalibrationVO;
import bb.common2.BB2Account;

public class AddToolCalibrationExecuter extends Executer {
    /**
     * Record to insert. Its part number and type are copied from the key in the constructor, and
     * its serial number is written by an appended upcase filter.
     */
    private ToolCalibrationVO vo = null;
    private PartPK partPk = null;
    private String legalName = "";
    private CalibrationDao dao = null;

    public AddToolCalibrationExecuter(PartPK partPk, String serialNumber, BB2Account account) throws BizException {
        super(account);
        dao = new CalibrationDao(getAccount());

        append(new NotNullChecker("PART_PK", partPk))
                .append(new NotEmptyStringChecker("PART_NUMBER", partPk.getPartNumber()))
                .append(new NotEmptyStringChecker("PART_TYPE", partPk.getPartType()))
                .append(new ToUpcaseTextFilter(partPk, "PART_NUMBER", "setPartNumber", partPk.getPartNumber()))
                .append(new ToUpcaseTextFilter(partPk, "PART_TYPE", "setPartType", partPk.getPartType()))
                .append(new ToolExistChecker("TOOL_EXIST", partPk))
                .append(new ToolInactiveChecker("TOOL_EXIST", partPk))
                .append(new NotNullChecker("SERIAL_NUMBER", serialNumber))
                .append(new HaveCalibrateRecordsChecker("TOOL_CALIBRATION", partPk, serialNumber, false));


        vo = new ToolCalibrationVO();
        vo.setPartNumber(partPk.getPartNumber());
        vo.setPartType(partPk.getPartType());
        // The serial number is not set directly; the filter gets the raw value and the
        // setSerialNumber name and writes the upcased text into vo.
        append(new ToUpcaseTextFilter(vo, "SERIAL_NUMBER", "setSerialNumber", serialNumber));

        this.partPk = partPk;

        // A failed name lookup is swallowed, so legalName keeps its initial value, and that value
        // is what execute passes to setToolCalibration.
        try {
            this.legalName = new UserDao(this.getAccount()).findTrueName(this.getUserName());
        } catch (DBAccessException ex1) {
        }
    }

    @Override
    public Object execute() throws BizException {
        ToolCalibrationVO result = null;
        try {
            if (vo != null) {
                // The tool flag is set only after addCalibration returns. A DBAccessException from
                // either call is rethrown as a BizException with SAVE_TO_DB_ERROR.
                result = dao.addCalibration(vo);
                ToolDao toolDao = new ToolDao(getAccount());
                //设备已经被设置了Calibration属性。
                toolDao.setToolCalibration(partPk, true, legalName);

            }
        } catch (DBAccessException e) {
            throw new BizException(e, "TOOL_CALIBRATION", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }
}
