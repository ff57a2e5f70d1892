/*
 * Moves on-hand quantities from their current locations into the warehouse named by
 * warehousePrefix. Each key in data is a source location and its value is the quantity to move.
 * For each key, execute subtracts from the source row, deleting it at zero if the company setting
 * allows, and adds to the matching target location or creates it. When the company keeps costs
 * separate per warehouse, it recomputes one weighted average cost and writes it to every
 * target-warehouse row of that part. Company settings are read once per execute.
 */
package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.PartOnhand;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PartOnhandPK;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class BatchMoveLocationExecuter extends Executer {

    /**
     * Caches each part's on-hand rows by PartPK. Later keys for the same part then see quantities
     * and new rows already changed by earlier keys in this run.
     */
    private Map<PartPK, ArrayList<PartOnhand>> result = new HashMap<PartPK, ArrayList<PartOnhand>>();
    private WareHouseInventoryDao inventoryDao;
    /**
     * Source on-hand key mapped to the quantity to move out of it.
     */
    private Map<PartOnhandPK, BigDecimal> data;
    /**
     * Name of the target warehouse; together with the split character it forms the location prefix
     * that marks rows already in that warehouse.
     */
    private String warehousePrefix;

    public BatchMoveLocationExecuter(final Map<PartOnhandPK, BigDecimal> data, final String warehousePrefix, final BB2Account account) throws BizException {
        setAccount(account);
        append(new NotNullChecker("DATA", data)).append(new NotEmptyStringChecker("WAREHOUSEPREFIX", warehousePrefix));
        inventoryDao = new WareHouseInventoryDao(getAccount());
        this.data = data;
        this.warehousePrefix = warehousePrefix;
    }

    @Override
    public Object execute() throws BizException {

        try {
            CompanyVO company = new CompanySettingsDao(getAccount()).getCompanySettings();
            boolean separateCost = company.isSeparateCostBetweenWarehouse();
            boolean deleteZero = company.isDeleteZeroLocation();

            for (PartOnhandPK onhandPK : data.keySet()) {
                // A source already inside the target warehouse is skipped, so nothing is moved
                // onto itself.
                if (onhandPK.getLocation().startsWith(warehousePrefix + ServerWarehouseUtil.getWarehouseLocationSplitChar(getAccount()))) {
                    continue;
                }

                PartPK partPK = new PartPK(onhandPK.getPartNumber(), onhandPK.getPartType());

                ArrayList<PartOnhand> detailResult = result.get(partPK);
                if (detailResult == null) {
                    // A part's rows are loaded only the first time the part appears; later keys
                    // reuse the cached, already-modified list.
                    detailResult = inventoryDao.findPartOnhandPOByPartPk(partPK, "");
                    result.put(partPK, detailResult);
                }

                // The row is read by key to learn its warehouse, and a missing row is skipped
                // without error.
                PartOnhandVO vo = inventoryDao.findPartOnhandByPk(onhandPK);
                if (vo == null) {
                    continue;
                }
                String oldWarehouse = vo.getWarehouse();
                if (oldWarehouse == null || oldWarehouse.isEmpty()) {
                    // A location without a warehouse cannot be rewritten, so the batch stops here.
                    // DAO calls for earlier keys have already been made by then.
                    throw new BizException("INVENTORY_ADJUSTMENT", BIZReason.NO_WAREHOUSE_FOR_LOCATION, onhandPK.getLocation());
                }

                String split = ServerWarehouseUtil.getWarehouseLocationSplitChar(getAccount());
                // Pattern.quote makes the warehouse name and split character match literally.
                // Example: with split "-", warehouse "A", location "A-B12" and prefix "W2",
                // newLocation is "B12" and the target location is "W2-B12".
                String newLocation = onhandPK.getLocation().replaceFirst(Pattern.quote(oldWarehouse + split), "");

                PartOnhandPK newOnhandPK = new PartOnhandPK(onhandPK.getPartNumber(), onhandPK.getPartType(), warehousePrefix + split + newLocation);

                PartOnhand item = null;
                PartOnhand newItem = null;
                ArrayList<PartOnhand> newWarehouseItems = new ArrayList<PartOnhand>();
                BigDecimal oldTotalOnhand = BigDecimal.ZERO;
                BigDecimal oldTotalCost = BigDecimal.ZERO;

                // One pass finds the source row and any existing target row. When costs are
                // separate, the same pass also collects the target warehouse's rows and totals
                // their quantity and quantity times cost, all before this move.
                for (PartOnhand partOnhand : detailResult) {
                    if (partOnhand.getPk().equals(onhandPK)) {
                        item = partOnhand;
                    } else if (partOnhand.getPk().equals(newOnhandPK)) {
                        newItem = partOnhand;
                    }

                    if (separateCost && partOnhand.getPk().getLocation().startsWith(warehousePrefix + split)) {
                        newWarehouseItems.add(partOnhand);
                        oldTotalOnhand = oldTotalOnhand.add(partOnhand.getOnHandQuantity());
                        oldTotalCost = oldTotalCost.add(partOnhand.getOnHandQuantity().multiply(partOnhand.getAverageCost()));
                    }
                }
                // If the source key is not among the cached rows, nothing is moved for that key.
                if (item != null) {
                    item.setOnHandQuantity(item.getOnHandQuantity().subtract(data.get(onhandPK)));
                    // compareTo treats 0 and 0.00 as equal; a zero row is deleted only when
                    // deleteZero is set, and any other result is updated in place.
                    if (item.getOnHandQuantity().compareTo(BigDecimal.ZERO) == 0 && deleteZero) {
                        inventoryDao.deletePartOnhandPo(item);
                    } else {
                        inventoryDao.updatePartOnhand(item);
                    }

                    // A new target row takes the source's average cost and the moved quantity. It
                    // is added to the cached list so a later key for the same part updates it
                    // instead of adding it again.
                    if (newItem == null) {
                        newItem = new PartOnhand();
                        newItem.setAverageCost(item.getAverageCost());
                        newItem.setAverageCost(item.getAverageCost());
                        newItem.setOnHandQuantity(data.get(onhandPK));
                        newItem.setWarehouse(warehousePrefix);
                        newItem.setPk(newOnhandPK);
                        detailResult.add(newItem);
                        inventoryDao.addPartOnhand(newItem);
                    } else {
                        newItem.setOnHandQuantity(newItem.getOnHandQuantity().add(data.get(onhandPK)));
                        inventoryDao.updatePartOnhand(newItem);
                    }

                    if (separateCost) {
                        BigDecimal newTotalOnhand = oldTotalOnhand.add(data.get(onhandPK));
                        BigDecimal newTotalCost = oldTotalCost.add((data.get(onhandPK)).multiply(item.getAverageCost()));
                        // Weighted average over target rows plus the moved stock, rounded half-up
                        // to the company's decimal length. Example: 10 on hand at 2.00 (total 20)
                        // plus 5 moved at 5.00 gives (20+25)/15 = 3.00.
                        BigDecimal newCost = newTotalCost.divide(newTotalOnhand, CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
                        newItem.setAverageCost(newCost);
                        inventoryDao.updatePartOnhand(newItem);
                        // An existing target row is also in newWarehouseItems, so it gets newCost
                        // a second time here.
                        for (PartOnhand temp : newWarehouseItems) {
                            temp.setAverageCost(newCost);
                            inventoryDao.updatePartOnhand(temp);
                        }
                    }
                }
            }

        } catch (DBAccessException e) {
            throw new BizException(e);
        }
        // The result is only the database changes, so nothing is returned.
        return null;
    }
}
