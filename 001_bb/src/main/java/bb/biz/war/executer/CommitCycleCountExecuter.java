/*
 * Commits a cycle-count worksheet into live inventory. The constructor loads the worksheet status,
 * rejects a missing, committed or closed sheet, and keeps the sheet's part class. For each part on
 * the sheet, execute takes a per-location onhand snapshot, and also a per-location cost snapshot
 * when costs are kept per warehouse. It then deletes the part's onhand rows and re-creates them
 * from the counted quantities. Every non-zero change per location is written to the inventory log,
 * and the part's total onhand is then reset from the stored rows. After all parts are done, the
 * sheet's system onhand is updated and the part class's cycle count date is refreshed.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.PhysicalInventoryDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.Company;
import bb.access.po.CycleCountStatus;
import bb.access.po.LogInventory;
import bb.access.po.PartOnhand;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartOnhandPK;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommitCycleCountExecuter extends Executer {
    private PhysicalInventoryDao dao = null;

    private PartDao partDao = null;

    private Integer worksheetNumber = null;

    private WareHouseInventoryDao inventoryDao = null;

    /**
     * Part class read from the worksheet status in the constructor; execute refreshes that class's
     * cycle count date only when it is non-null.
     */
    private String pnClass = null;

    private CompanySettingsDao coDao = null;

    public CommitCycleCountExecuter(int worksheetNumber, BB2Account account)
            throws BizException {
        super(account);
        this.dao = new PhysicalInventoryDao(getAccount());
        this.coDao = new CompanySettingsDao(getAccount());
        this.inventoryDao = new WareHouseInventoryDao(getAccount());
        this.partDao = new PartDao(getAccount());
        // Kept boxed so that execute can test it for null; execute returns this value once the
        // commit succeeds.
        this.worksheetNumber = new Integer(worksheetNumber);

        CycleCountStatus po;
        try {
            // The status is checked at construction, so a missing, COMMITTED or CLOSED sheet (case
            // ignored) fails before execute can run.
            po = this.dao.getCycleCountStatus(this.worksheetNumber);
            if (po == null) {
                // 如果不存在对应的cycle count 报如下错误
                // CYCLE_WORK_SHEET_NOT_EXIST;
                throw new BizException("CYCLE_WORK_SHEET",
                        BIZReason.CYCLE_WORK_SHEET_NOT_EXIST, this.worksheetNumber + "");
            } else if (po.getStatus().equalsIgnoreCase("COMMITTED")
                    || po.getStatus().equalsIgnoreCase("CLOSED")) {
                // Exception 说明cyccount已经提交
                throw new BizException("CYCLE_WORK_SHEET",
                        BIZReason.CYCLE_WORK_SHEET_ALREADY_CLOSED, po.getWorkSheetNumber());
            }

            this.pnClass = po.getPartClass();

        } catch (DBAccessException e) {
            // Database errors during validation surface as BizException, so construction fails
            // rather than continuing.
            throw new BizException(e);
        }
    }

    @Override
    public Object execute() throws BizException {
        if (this.worksheetNumber == null) {
            return null;
        }

        try {
            Company co = this.coDao.getCompanySettingsPO();
            co.isUseBranchWarehouse();
            // When true, each re-created onhand row gets the average cost its location had before
            // the rows were deleted.
            boolean separateCost = co.isSeparateCostBetweenWarehouse();

            // The text before the first split character of a location is taken as the warehouse.
            // For example, with "-" and "WH1-A01" the warehouse is "WH1"; a location without the
            // character leaves the warehouse unset.
            String split = co.getWarehouseLocationSplitChar();

            // If this list is null or empty, nothing is changed: the system onhand is not updated
            // and no date is refreshed, yet the worksheet number is still returned.
            List partPkList = this.dao.getPartPKToUpdateCycleCount(
                    this.worksheetNumber);
            if (partPkList != null && partPkList.size() > 0) {

                Iterator iter = partPkList.iterator();
                BB2Part bb2Part;
                PartPK partPk;
                while (iter.hasNext()) {
                    partPk = (PartPK) iter.next();
                    bb2Part = new BB2Part(partPk.getPartNumber(), partPk
                            .getPartType(), "INVENTORY");
                    // Runs for each part before any onhand is read or deleted.
                    new AddRawPartInventoryExecuter(bb2Part, getAccount())
                            .execute();

                    Map<String, BigDecimal> locationCostMap = null;
                    if (separateCost) {
                        // Read before deletePartOnhandItems, so the costs reflect the rows as they
                        // stood before the commit.
                        locationCostMap = this.inventoryDao
                                .getPartLocationCost(partPk);
                    }

                    // The pre-commit onhand per location gives the old quantity for each variance;
                    // once counted locations are removed from it, it holds only the locations the
                    // count missed.
                    Map<String, BigDecimal> locationsMap = this.inventoryDao
                            .getLocationOnhand(bb2Part);

                    // Running total starts at the sum over all locations, e.g. A=5 and B=3 give 8;
                    // each log entry moves it forward.
                    BigDecimal totalOldOnhand = BigDecimal.ZERO;
                    if (locationsMap != null) {
                        for (String key : locationsMap.keySet()) {
                            totalOldOnhand = totalOldOnhand.add(locationsMap
                                    .get(key));
                        }
                    }
                    // Every onhand row of the part is removed here; only locations in the counted
                    // map below are written back.
                    this.inventoryDao
                            .deletePartOnhandItems(partPk, false);

                    // Maps each PartOnhandPK (part plus location) to its counted quantity for this
                    // worksheet.
                    Map onhandMap = this.dao
                            .getPartOnhandToUpdateCycleCount(this.worksheetNumber,
                                    partPk);

                    for (Iterator iterator = onhandMap.keySet().iterator(); iterator
                            .hasNext();) {
                        PartOnhandPK partOnhandPk = (PartOnhandPK) iterator
                                .next();

                        BigDecimal qty = (BigDecimal) onhandMap
                                .get(partOnhandPk);
                        // A null count is treated as zero, so the location is re-created empty and
                        // its old quantity is logged as an outflow.
                        qty = (qty == null ? BigDecimal.ZERO : qty);

                        PartOnhand newPo = new PartOnhand();
                        String location = partOnhandPk.getLocation();

                        if (location.indexOf(split) != -1) {
                            String warehouse = location.substring(0,
                                    location.indexOf(split));

                            newPo.setWarehouse(warehouse);
                        }

                        if (separateCost && locationCostMap != null) {
                            BigDecimal cost = locationCostMap.get(location);
                            if (cost != null) {
                                newPo.setAverageCost(cost);
                            }
                        }

                        newPo.setPk(partOnhandPk);
                        newPo.setOnHandQuantity(qty);
                        this.inventoryDao.addPartOnhand(newPo);

                        // The snapshot quantity for the location, or zero when the count found
                        // stock at a location that had none.
                        BigDecimal old = locationsMap.get(location);
                        if (old == null) {
                            old = BigDecimal.ZERO;
                        }

                        // Example: A counted 7 against an old 5 gives +2, logged with old onhand 8
                        // and new onhand 10.
                        BigDecimal variance = qty.subtract(old);

                        if (variance != null
                                && variance.compareTo(BigDecimal.ZERO) != 0) {

                            // A log entry is built only when the counted quantity differs from the
                            // snapshot.
                            LogInventory log = CommonUtil
                                    .getNewInstanceOfLogInventory(bb2Part,
                                            getLegalName(),
                                            "CYCLE COUNT",
                                            getSystem());
                            log.setOldOnhand(totalOldOnhand);
                            log.setLocation(location);
                            log.setNewOnhand(totalOldOnhand.add(variance));

                            if (log != null) {
                                log
                                        .setSerial("CYCLE COUNT "
                                                + this.worksheetNumber);
                            }

                            // A positive variance is passed as the in-quantity with the log's
                            // in-cost; a negative one is negated into the out-quantity, e.g. -3
                            // becomes an out of 3.
                            if (variance.compareTo(BigDecimal.ZERO) > 0) {

                                CommonUtil.saveLogInventory(log, variance, null,
                                        log.getInCost(), null, log
                                                .getNewOnhand(),
                                        "CYCLE COUNT",
                                        getSystem());

                            } else {

                                CommonUtil.saveLogInventory(log, null, variance
                                        .negate(), null, log.getInCost(), log
                                        .getNewOnhand(),
                                        "CYCLE COUNT",
                                        getSystem());
                            }

                            // Advances the running total so that the next entry's old onhand
                            // equals this entry's new onhand.
                            totalOldOnhand = totalOldOnhand.add(variance);
                        }
                        // Removing the counted location leaves only uncounted locations for the
                        // loop below.
                        locationsMap.remove(location);
                    }

                    // 记录未盘点到的库位的库存变化
                    for (String location : locationsMap.keySet()) {
                        // Uncounted locations had their rows deleted and not re-added, so their
                        // variance is minus the old quantity. Example: B held 3, giving -3, logged
                        // as an out of 3, with the total going from 10 to 7.
                        BigDecimal variance = locationsMap.get(location)
                                .negate();
                        // Locations that already held zero produce no log entry.
                        if (variance == null
                                || variance.compareTo(BigDecimal.ZERO) == 0) {
                            continue;
                        }
                        LogInventory log = CommonUtil
                                .getNewInstanceOfLogInventory(bb2Part,
                                        getLegalName(),
                                        "Physical Inventory",
                                        getSystem());
                        log.setOldOnhand(totalOldOnhand);
                        log.setLocation(location);
                        log.setNewOnhand(totalOldOnhand.add(variance));

                        if (log != null) {
                            log
                                    .setSerial("CYCLE COUNT "
                                            + this.worksheetNumber);
                        }

                        if (variance.compareTo(BigDecimal.ZERO) > 0) {

                            CommonUtil.saveLogInventory(log, variance, null,
                                    log.getInCost(), null, log.getNewOnhand(),
                                    "CYCLE COUNT",
                                    getSystem());
                        } else {

                            CommonUtil.saveLogInventory(log, null, variance
                                    .negate(), null, log.getInCost(), log
                                    .getNewOnhand(),
                                    "CYCLE COUNT",
                                    getSystem());
                        }

                        totalOldOnhand = totalOldOnhand.add(variance);
                    }

                    // The part total is taken from the stored onhand rows rather than from the
                    // running total; a null result counts as zero.
                    BigDecimal totalOnhand = this.partDao
                            .getTotalPartOnhandOf(partPk);
                    if (totalOnhand == null) {
                        totalOnhand = BigDecimal.ZERO;
                    }

                    this.partDao.setOnhand(partPk, totalOnhand);

                }

                // 更新cyclecount表中的systemonhand
                this.dao.updateCycleCountSystemOnhand(this.worksheetNumber);

                // Runs once, after every part and after the worksheet's system onhand has been
                // updated, and only when the sheet has a part class.
                if (this.pnClass != null) {
                    new RefreshPartClassCycleCountDateExecuter(this.pnClass,
                            getAccount()).execute();
                }
            }

        } catch (DBAccessException ex) {
            // Database failures at any point abort the commit as a BizException.
            throw new BizException(ex);
        }
        return this.worksheetNumber;
    }

}
