/*
 * Replaces the whole calibration list of one tool with a supplied list, then sets the tool's
 * calibration flag from what is stored afterwards. The constructor appends checks on the list and
 * the part key, upcase filters on the key, tool checks, and one ToolCalibrationItemFilter per list
 * item. execute deletes every stored record for the key, inserts each item, reads the records back
 * and updates the flag through ToolDao.
 */
package bb.biz.man.calibration.executer;

import bb.access.dao.CalibrationDao;
import bb.access.dao.ToolDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.calibration.checker.ToolCalibrationItemFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ToolCalibrationVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UpdateToolCalibrationExecuter extends Executer {
    /**
     * Raw list that must hold only ToolCalibrationVO elements. Both the constructor and execute
     * cast each element, so any other type throws ClassCastException.
     */
    private List voList = null;
    private String userTrueName;
    private boolean isExist = false;
    private PartPK partPk;


    public UpdateToolCalibrationExecuter(ArrayList toolCalibrationList, PartPK partPk, BB2Account account)
            throws BizException {
        super(account);


        this.append(new NotNullChecker("CALIBRATION_ITEMS", toolCalibrationList))
                .append(new NotEmptyStringChecker("PART_NUMBER", partPk.getPartNumber()))
                .append(new NotEmptyStringChecker("PART_TYPE", partPk.getPartType()))
                .append(new ToUpcaseTextFilter(partPk, "PART_NUMBER", "setPartNumber", partPk.getPartNumber()))
                .append(new ToUpcaseTextFilter(partPk, "PART_TYPE", "setPartType", partPk.getPartType()))
                .append(new ToolExistChecker("TOOL_EXIST", partPk))
                .append(new ToolInactiveChecker("TOOL_EXIST", partPk));


        // Each item gets its own filter tied to the same key. A list of three items therefore
        // appends three filters after the seven shared entries.
        Iterator iter = toolCalibrationList.iterator();
        while (iter.hasNext()) {
            ToolCalibrationVO item = (ToolCalibrationVO) iter.next();
            this.append(new ToolCalibrationItemFilter(item, "CALIBRATION_ITEM", partPk));
        }

        this.voList = toolCalibrationList;
        this.partPk = partPk;
    }


    @Override
    public Object execute() throws BizException {
        List result = null;

        try {
            // Delete-then-insert: any stored record missing from voList is removed, and an empty
            // list leaves the tool with no records.
            new CalibrationDao(getAccount()).deleteAllCalibrationByPartPK(partPk);

            Iterator iter = voList.iterator();
            while (iter.hasNext()) {
                ToolCalibrationVO item = (ToolCalibrationVO) iter.next();

                new CalibrationDao(getAccount()).addCalibration(item);
            }
            // The flag follows the stored state, not the input. Three items inserted and read back
            // give true; an empty list reads back nothing and gives false.
            result = new CalibrationDao(getAccount())
                    .findToolCalibrationsByPart(partPk, 0, Integer.MAX_VALUE);
            if (result != null && result.size() > 0) {
                new ToolDao(getAccount()).setToolCalibration(partPk, true, userTrueName);
            } else {
                new ToolDao(getAccount()).setToolCalibration(partPk, false, userTrueName);
            }

            return result;
        } catch (DBAccessException e) {
            throw new BizException(e, "TOOL_CALIBRATION", BIZReason.SAVE_TO_DB_ERROR);
        }
    }


}
