/*
 * Replaces a tool's per-location on-hand rows with a user-supplied set, but only if the set's
 * quantities add up to the tool's current total on hand. The constructor appends the key checks,
 * ties every row to the tool's key and compares the sums. execute then deletes the old rows and
 * inserts the new ones. It writes the recomputed total back to the tool record and returns the
 * saved rows.
 */
package bb.biz.war.executer;

import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartOnhandPK;
import bb.common.PartPK;
import bb.common.ToolOnhandVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class UpdateToolOnhandDetailExecuter extends Executer {

    /**
     * A raw set expected to hold only ToolOnhandVO; any other element fails its cast.
     */
    private HashSet voList;
    private BigDecimal totalOnhand;
    private PartPK partPk;

    public UpdateToolOnhandDetailExecuter(HashSet toolOnhandVoList, PartPK partPk, BB2Account account)
            throws BizException {
        this.setAccount(account);

        this.append(new NotNullChecker("PART_PK", partPk))
                .append(new NotNullChecker("PART_ON_HAND", toolOnhandVoList))
                .append(new NotEmptyStringChecker("PART_NUMBER", partPk.getPartNumber())).append(new NotEmptyStringChecker("PART_TYPE", partPk.getPartType())).append(new ToUpcaseTextFilter(partPk, "PART_NUMBER", "setPartNumber", partPk.getPartNumber())).append(new ToUpcaseTextFilter(partPk, "PART_TYPE", "setPartType", partPk.getPartType())).append(new ToolExistChecker("PART_PK", partPk)).append(new ToolInactiveChecker("PART_PK", partPk));
        // The stored total is read with the tool flag set, before the rows are summed.
        totalOnhand = getTotalOnhand(partPk, true);
        BigDecimal userOnhandTotal = BigDecimal.ZERO;

        // A null or empty set sums to zero, so it is accepted only when the stored total is zero.
        if (toolOnhandVoList != null && toolOnhandVoList.size() != 0) {
            Iterator iter = toolOnhandVoList.iterator();
            while (iter.hasNext()) {
                ToolOnhandVO item = (ToolOnhandVO) iter.next();
                PartOnhandPK itemPk = item.getPk();
                // Every row is forced onto the tool's own part number and type, whatever it
                // carried.
                itemPk.setPartNumber(partPk.getPartNumber());
                itemPk.setPartType(partPk.getPartType());
                this.append(new ToUpcaseTextFilter(itemPk, "LOCATION", "setLocation", itemPk.getLocation()))
                        .append(new ToUpcaseTextFilter(item, "MODEL_NUMBER", "setModelNumber", item.getModelNumber()));
                userOnhandTotal = userOnhandTotal.add(item.getOnHandQuantity());
            }
        }

        // Rows may only move quantity between locations. Example: with a stored total of 10, rows
        // of 4 and 6 pass, while 4 and 5 are rejected. compareTo ignores scale.
        if (totalOnhand.compareTo(userOnhandTotal) != 0) {
            throw new BizException("PART_ONHAND", BIZReason.YOU_CAN_NOT_CHANGE_TOTAL_ONHAND);
        }
        this.voList = toolOnhandVoList;
        this.partPk = partPk;
    }

    @Override
    public Object execute() throws BizException {
        List result = null;
        try {
            WareHouseInventoryDao dao = new WareHouseInventoryDao(this.getAccount());
            // The old rows are deleted before inserting, so the final rows are exactly the
            // supplied set.
            dao.deletePartOnhandItems(partPk, true);
            Iterator iter = voList.iterator();
            while (iter.hasNext()) {
                ToolOnhandVO item = (ToolOnhandVO) iter.next();
                dao.addToolOnhand(item);
            }
            
            result = new WareHouseInventoryDao(this.getAccount()).findToolOnhandByPartPk(partPk);
            // The tool's on-hand figure is recomputed from the saved rows rather than reusing the
            // constructor's total.
            new ToolDao(this.getAccount()).setOnhand(partPk, dao.getTotalOnhand(partPk, true));
        } catch (DBAccessException e) {
            throw new BizException(e, "TOOL_ONHAND", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }

    /**
     * Wraps a database failure as a BizException so the constructor can report it.
     */
    private BigDecimal getTotalOnhand(PartPK pk, boolean isTool) throws BizException {
        BigDecimal result = null;
        try {
            result = new WareHouseInventoryDao(this.getAccount()).getTotalOnhand(pk, isTool);
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
        return result;
    }
}
