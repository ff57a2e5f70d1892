/*
 * Commits one page of parts from a physical inventory worksheet into live inventory. The
 * constructor registers a worksheet-existence checker and rejects a missing or CLOSED status.
 * execute first calls getPartPKToUpdate, which sets existCustomProperies and chooses the part
 * query. For each part, it snapshots onhand and cost, deletes the part's rows, rebuilds them from
 * the counted quantities with any custom properties attached, logs each location change and resets
 * the part total. It then marks the part's worksheet lines through the matching update variant.
 * Once every line on the worksheet is committed, the worksheet status is updated.
 */
package bb.biz.war.executer;

import bb.access.dao.AppStoreDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.PhysicalInventoryDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.Company;
import bb.access.po.LogInventory;
import bb.access.po.PartOnhand;
import bb.access.po.PhysicalInventoryStatus;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.war.checker.PhysicalWorkSheetExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartOnhandPK;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CommitPhysicalInventoryExecuter extends Executer {
    private PhysicalInventoryDao dao = null;

    private PartDao partDao = null;

    private Integer worksheetNumber = null;

    /**
     * Selects the batch of parts that one execute call commits; it is passed straight to the part
     * query.
     */
    private int pageNumber;

    private WareHouseInventoryDao inventoryDao = null;

    private CompanySettingsDao coDao = null;
    
    /**
     * Set on each execute by getPartPKToUpdate and read by setPartOnhandProperies and
     * updatePhysicalInventoryByPartPK, so both must run after it.
     */
    private boolean existCustomProperies = false;
    
    /**
     * Custom properties keyed by PartOnhandPK. They are loaded lazily on first use and then reused
     * for every part and row handled by this instance.
     */
    private Map<PartOnhandPK, Map> customPropertiesMap = null;

    public CommitPhysicalInventoryExecuter(int worksheetNumber, int pageNumber, 
            BB2Account account) throws BizException {

        // The account is set before the DAOs are built, because each DAO is created from
        // getAccount().
        setAccount(account);
        this.dao = new PhysicalInventoryDao(getAccount());
        this.coDao = new CompanySettingsDao(getAccount());
        this.inventoryDao = new WareHouseInventoryDao(getAccount());
        this.partDao = new PartDao(getAccount());
        this.worksheetNumber = new Integer(worksheetNumber);
        this.pageNumber = pageNumber;
        // 验证对应的Physical work sheet存在
        append(new PhysicalWorkSheetExistChecker(
                "PHYSICAL_WORKSHEET", this.worksheetNumber));

        // A null or CLOSED status (case ignored) throws BizException here, before execute can run.
        try {
            PhysicalInventoryStatus po = this.dao
                    .getPhysicalInventoryStatus(this.worksheetNumber);
            if (po == null || po.getStatus().equalsIgnoreCase("CLOSED")) {
                // Exception 说明physi work sheet已经提交
                throw new BizException("PHYSICAL_WORK_SHEET",
                        BIZReason.PHYSICAL_WORK_SHEET_ALREADY_CLOSED, this.worksheetNumber);
            }
        } catch (DBAccessException e) {
            // A database error during this lookup is printed and not rethrown, so construction
            // goes on.
            e.printStackTrace();
        }

    }

    @Override
    public Object execute() throws BizException {
        if (this.worksheetNumber == null) {
            return null;
        }

        try {
            // Also decides existCustomProperies, which the helper calls in the loop depend on.
            List partPkList = getPartPKToUpdate(this.worksheetNumber, pageNumber);
            if (partPkList != null && partPkList.size() > 0) {

                // Company settings are read only when the page has parts to commit.
                Company co = this.coDao.getCompanySettingsPO();
                co.isUseBranchWarehouse();
                boolean separateCost = co.isSeparateCostBetweenWarehouse();
                // The text before the first split character is the warehouse; for example,
                // "WH1-A01" with "-" gives "WH1".
                String split = co.getWarehouseLocationSplitChar();

                Iterator iter = partPkList.iterator();
                BB2Part bb2Part;
                PartPK partPk;

                while (iter.hasNext()) {
                    partPk = (PartPK) iter.next();
                    bb2Part = new BB2Part(partPk.getPartNumber(), partPk
                            .getPartType(), "INVENTORY");
                    
                    // Runs for each part before its onhand is read or deleted.
                    new AddRawPartInventoryExecuter(bb2Part, getAccount())
                            .execute();

                    Map<String, BigDecimal> locationCostMap = null;
                    if (separateCost) {
                        // The location costs are read before the rows are deleted, so re-created
                        // rows can keep their previous cost.
                        locationCostMap = this.inventoryDao
                                .getPartLocationCost(partPk);
                    }

                    // The pre-commit onhand per location is used both for variances and, after
                    // counted locations are removed, to find uncounted ones.
                    Map<String, BigDecimal> locationsMap = this.inventoryDao
                            .getLocationOnhand(bb2Part);

                    // All onhand rows of the part are removed; only the counted locations are
                    // written back below.
                    this.inventoryDao
                            .deletePartOnhandItems(partPk, false);

                    Map onhandMap = this.dao.getPartOnhandToUpdate(
                            this.worksheetNumber, partPk);

                    // Summed from the snapshot taken before deletion, so it is the part's full old
                    // onhand, e.g. 5 + 3 = 8.
                    BigDecimal totalOldOnhand = BigDecimal.ZERO;
                    if (locationsMap != null) {
                        for (String key : locationsMap.keySet()) {
                            totalOldOnhand = totalOldOnhand.add(locationsMap
                                    .get(key));
                        }
                    }
                    
                    for (Iterator iterator = onhandMap.keySet().iterator(); iterator
                            .hasNext();) {
                        PartOnhandPK partOnhandPk = (PartOnhandPK) iterator
                                .next();

                        BigDecimal qty = (BigDecimal) onhandMap
                                .get(partOnhandPk);
                        // A null count is treated as zero, so the location is re-created empty.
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
                        // Custom properties must be set before addPartOnhand so they are stored
                        // with the new row; when no custom columns exist, this call leaves the row
                        // unchanged.
                        setPartOnhandProperies(this.worksheetNumber, partPk, newPo);
                        this.inventoryDao.addPartOnhand(newPo);

                        // The snapshot quantity for the location, or zero when stock was found at
                        // a location that had none.
                        BigDecimal old = locationsMap.get(location);
                        if (old == null) {
                            old = BigDecimal.ZERO;
                        }

                        // Example: a count of 7 against an old 5 gives +2, so the log records old
                        // 8 and new 10.
                        BigDecimal variance = qty.subtract(old);

                        if (variance != null
                                && variance.compareTo(BigDecimal.ZERO) != 0) {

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
                                        .setSerial("Physical Inventory "
                                                + this.worksheetNumber);
                            }

                            // A positive variance goes in as the in-quantity with the in-cost; a
                            // negative one is negated into the out-quantity.
                            if (variance.compareTo(BigDecimal.ZERO) > 0) {

                                CommonUtil.saveLogInventory(log, variance, null,
                                        log.getInCost(), null, log
                                                .getNewOnhand(),
                                        "Physical Inventory",
                                        getSystem());

                            } else {

                                CommonUtil.saveLogInventory(log, null, variance
                                        .negate(), null, log.getInCost(), log
                                        .getNewOnhand(),
                                        "Physical Inventory",
                                        getSystem());
                            }

                            // The running total carries forward so that consecutive entries chain
                            // from old onhand to new onhand.
                            totalOldOnhand = totalOldOnhand.add(variance);
                        }
                        // What remains in the map afterwards is the set of locations the count did
                        // not cover.
                        locationsMap.remove(location);
                    }

                    // 记录未盘点到的库位的库存变化
                    for (String location : locationsMap.keySet()) {
                        // The rows for uncounted locations were deleted, so the variance is minus
                        // the old quantity; for example, 3 becomes an out of 3.
                        BigDecimal variance = locationsMap.get(location)
                                .negate();
                        // Locations that already held zero are skipped.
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
                        log.setNewOnhand(totalOldOnhand.add(variance));
                        log.setLocation(location);

                        if (log != null) {
                            log
                                    .setSerial("Physical Inventory "
                                            + this.worksheetNumber);
                        }

                        if (variance.compareTo(BigDecimal.ZERO) > 0) {

                            CommonUtil.saveLogInventory(log, variance, null,
                                    log.getInCost(), null, log.getNewOnhand(),
                                    "Physical Inventory",
                                    getSystem());
                        } else {

                            CommonUtil.saveLogInventory(log, null, variance
                                    .negate(), null, log.getInCost(), log
                                    .getNewOnhand(),
                                    "Physical Inventory",
                                    getSystem());
                        }

                        totalOldOnhand = totalOldOnhand.add(variance);
                    }

                    // The part total is recomputed from the stored rows, with null treated as
                    // zero.
                    BigDecimal totalOnhand = this.partDao
                            .getTotalPartOnhandOf(partPk);
                    if (totalOnhand == null) {
                        totalOnhand = BigDecimal.ZERO;
                    }

                    // After the total is set, the part's worksheet lines are updated through the
                    // custom or plain variant.
                    this.partDao.setOnhand(partPk, totalOnhand);
                    // 区分是否有自定义字段
                    updatePhysicalInventoryByPartPK(this.worksheetNumber, partPk);
                }

                // The worksheet status changes only once every line is committed, so earlier pages
                // leave it unchanged until the last page is done.
                if (this.dao.isAllPhysicalInventoryCommit(this.worksheetNumber)) {
                    this.dao
                            .updatePhysicalInventoryWorkSheetStatus(worksheetNumber);
                }
            }

        } catch (DBAccessException ex) {
            // Database failures abort the page as a BizException.
            throw new BizException(ex);
        }
        return this.worksheetNumber;
    }
    
    /**
     * <p> Judge whether exists custom properites and return different values.</p>
     * @param pageNumber    : Excute the batch 
     * @return List : Part information
     * @throws DBAccessException
     */
    private List getPartPKToUpdate(int worksheetNumber, int pageNumber) throws DBAccessException {

        // Looks up the columns registered for table "snp_pt_onhand" under "app_normal". The local
        // dao shadows the field, and the field is used for the part queries below.
        AppStoreDao dao = new AppStoreDao(getAccount());
        
        Collection<Map> list = dao.findTableColumnsByName("snp_pt_onhand", "app_normal");
          
        // Any returned column switches the part query, the property copy and the worksheet update
        // to their custom-property variants.
        existCustomProperies = ((null != list && !list.isEmpty()) ? true: false); 
        
        if(existCustomProperies) {
            return this.dao.getPartPKToUpdateForAppData(worksheetNumber, pageNumber);
        }
        else {
            return this.dao.getPartPKToUpdate(worksheetNumber, pageNumber);
        }
    }
    
    /**
     * <p> Set part onhand custom properites. </p>
     * @param worksheetNumber
     * @param partPk
     * @param newPo
     * @throws DBAccessException
     */
    private void setPartOnhandProperies(int worksheetNumber, PartPK partPk, PartOnhand newPo) 
        throws DBAccessException {
        // When existCustomProperies is false, newPo is left untouched.
        if(existCustomProperies) {
            if(null == customPropertiesMap) {
                // Loaded once per instance, on the first row that needs it.
                customPropertiesMap = this.dao.getCustomPropertiesMapToUpdate(worksheetNumber, null);
            }
            // A PK without an entry in the map gives the row null custom properties.
            newPo.setCustomProperties(customPropertiesMap.get(newPo.getPk()));
        }
    }
    
    /**
     * <p> Update physical for By PartPK .</p>
     * @param worksheetNumber 
     * @param partPk
     * @throws DBAccessException
     */
    private void updatePhysicalInventoryByPartPK(int worksheetNumber, PartPK partPk) 
        throws DBAccessException {
        // The variant must match the one used by getPartPKToUpdate, because both are chosen by the
        // same flag.
        if(existCustomProperies)
            this.dao.updatePhysicalInventoryByPartPKForApp(partPk, worksheetNumber);
        else 
            this.dao.updatePhysicalInventoryByPartPK(partPk, worksheetNumber);           
        
    }
}
