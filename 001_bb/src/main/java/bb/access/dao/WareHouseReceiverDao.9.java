package bb.access.dao;

import bb.access.po.Company;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.WorkOrder;
import bb.access.po.WorkOrderItem;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.BOMCanAssyAgent;
import bb.common.BOMCanAssyListResult;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.WorkOrderItemCanAssyAgent;
import bb.common.WorkOrderItemCanAssyResult;
import bb.common.WorkOrderItemPK;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class WareHouseReceiverDao extends BaseDao {

    /**
     * If startDate==null will query all record. If paType==null, paType=="" or
     * paType=="ALL", will be query all part type .
     */
    @SuppressWarnings("unchecked")
    public LinkedHashMap countMaxPOReceivedDate(String pnLike, String paType, Date startDate, LinkedHashMap set) throws DBAccessException {
        String hql = "select poir.partNumber, poir.partType, max(por.dateReceived) from ReceiverItem as poir, Receiver as por where por.receiverNumber=poir.pk.receiverNumber and poir.partFrom=:PF ";
        HashMap map = new HashMap();
        map.put("PF", "INVENTORY");
        if (startDate != null) {
            java.sql.Date start = new java.sql.Date(startDate.getTime());
            hql = hql + " and por.dateReceived>=:START ";
            map.put("START", start);
        }
        if (pnLike != null && !pnLike.trim().equals("")) {
            hql = hql + " and poir.partNumber like :PN ";
            map.put("PN", pnLike + "%");
        }
        if (paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")) {
            hql = hql + " and poir.partType = :PA ";
            map.put("PA", paType);
        }
        hql = hql + " group by poir.partNumber, poir.partType";
        List list = queryWithOutOrderBy(hql, map);
        if (list != null) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                Object item = iter.next();
                if (item == null) {
                    continue;
                }
                Object[] items = (Object[]) item;
                String pn = (String) items[0];
                String pa = (String) items[1];
                Date maxDate = (Date) items[2];
                PartPK key = new PartPK(pn, pa);
                if (set.keySet().contains(key)) {
                    Date oldDate = (Date) set.get(key);
                    if (maxDate.after(oldDate)) {
                        set.put(key, maxDate);
                    }
                } else {
                    set.put(key, maxDate);
                }
            }
        }
        return set;
    }

    /**
     * If startDate==null will query all record. If paType==null, paType=="" or
     * paType=="ALL", will be query all part type .
     */
    @SuppressWarnings("unchecked")
    public LinkedHashMap countMaxWOReceivedDate(String pnLike, String paType, Date startDate, LinkedHashMap set) throws DBAccessException {
        String hql = "select partNumber, partType, max(dateMade) from WorkOrderReceiver where partFrom=:PF ";
        HashMap map = new HashMap();
        map.put("PF", "INVENTORY");
        if (startDate != null) {
            java.sql.Date start = new java.sql.Date(startDate.getTime());
            hql = hql + " and dateMade>=:START ";
            map.put("START", start);
        }
        if (pnLike != null && !pnLike.trim().equals("")) {
            hql = hql + " and partNumber like :PN ";
            map.put("PN", pnLike + "%");
        }
        if (paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")) {
            hql = hql + " and partType = :PA ";
            map.put("PA", paType);
        }
        hql = hql + " group by partNumber, partType";
        List list = queryWithOutOrderBy(hql, map);
        if (list != null) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                Object item = iter.next();
                if (item == null) {
                    continue;
                }
                Object[] items = (Object[]) item;
                String pn = (String) items[0];
                String pa = (String) items[1];
                Date maxDate = (Date) items[2];
                PartPK key = new PartPK(pn, pa);
                if (set.keySet().contains(key)) {
                    Date oldDate = (Date) set.get(key);
                    if (maxDate.after(oldDate)) {
                        set.put(key, maxDate);
                    }
                } else {
                    set.put(key, maxDate);
                }
            }
        }
        return set;
    }

    /**
     * An address that cannot be found is treated as not using backflush.
     */
    private boolean isUseBackflush(String addressId) throws DBAccessException {
        CustomerVendorAddress cva = new AddressDao(getBB2Account()).getCustomerVendorPOById(addressId);
        if (cva != null) {            
            return cva.isUseBackflush();
        }
        return false;
    }

    /**
     * If has been issued part . will be getIssuedRate * step_qty-step_asm
     */
    public BigDecimal getWorkOrderItemMaxReceivableQty(WorkOrderItemPK itemPk) throws DBAccessException {
        WorkOrderDao dao = new WorkOrderDao(this.getBB2Account());
        WorkOrderItem item = dao.getWorkOrderItemPoById(itemPk);
        WorkOrder po = dao.getWorkOrderPoByWo(itemPk.getWorkOrderNumber());
        BigDecimal issuedRate = getIssuedRate(itemPk.getWorkOrderNumber(), itemPk.getWorkOrderItemNumber(), po.getVendorId());
        BigDecimal qty = item.getQuantity().multiply(issuedRate).subtract(item.getQuantityAsm());
        return qty;
    }

    /**
     * If has been issued part . will be getIssuedRate * step_qty-step_asm
     */
    public HashMap<WorkOrderItemPK, BigDecimal> getWorkOrderMaxReceivableQty(String workOrderNumber) throws DBAccessException {
        WorkOrder po = new WorkOrderDao(this.getBB2Account()).getWorkOrderPoByWo(workOrderNumber);
        Iterator<WorkOrderItem> iter = po.getWorkOrderItem().iterator();
        if (iter == null) {
            return null;
        }
        HashMap<WorkOrderItemPK, BigDecimal> map = new HashMap<WorkOrderItemPK, BigDecimal>();
        while (iter.hasNext()) {
            WorkOrderItem item = iter.next();
            BigDecimal issuedRate = getIssuedRate(workOrderNumber, item.getPk().getWorkOrderItemNumber(), po.getVendorId());
            BigDecimal qty = item.getQuantity().multiply(issuedRate).subtract(item.getQuantityAsm());
            map.put(item.getPk(), qty);
        }
        return map;
    }

    public BigDecimal getIssuedRate(String woNum, String itemNum, String addressId) throws DBAccessException {
        return getIssuedRate(woNum, itemNum, false, addressId);
    }

    @SuppressWarnings("unchecked")
    private BigDecimal getIssuedRate(String woNum, String itemNum, boolean byOnhand, String addressId) throws DBAccessException {
        // Starts at 1, so an item with no issue rows is fully receivable.
        BigDecimal v = BigDecimal.ONE;
        Company po = new CompanySettingsDao(this.getBB2Account()).getCompanySettingsPO();
        String hql = "";
        // With recoil enabled company-wide and backflush on the vendor address, recoil parts are
        // left out, since they are not issued ahead of time and would otherwise pull the rate
        // down.
        if (po.isRecoil() && isUseBackflush(addressId)) {
            hql = "select sum(woii.quantity) as qty, sum(woii.issueQuantity) as issu, woii.partNumber, woii.partType, woii.partFrom, woii.replacedItem from WorkOrderItemIssue as woii, Part as ps where woii.quantity>0 and woii.pk.workOrderNumber=:WO and woii.pk.workOrderItemNumber=:ITEM and woii.partNumber!=:PN and woii.partNumber = ps.pk.partNumber and woii.partType = ps.pk.partType and ps.recoil = 0 group by woii.partNumber, woii.partType, woii.partFrom";
        } else {
            hql = "select sum(quantity) as qty, sum(issueQuantity) as issu,partNumber,partType,partFrom,replacedItem from WorkOrderItemIssue where quantity>0 and pk.workOrderNumber=:WO and pk.workOrderItemNumber=:ITEM and partNumber!=:PN group by partNumber,partType,partFrom";
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("WO", woNum);
        map.put("ITEM", itemNum);
        // Rows with part number "NA" are excluded from the issue totals.
        map.put("PN", "NA");
        WareHouseInventoryDao dao = null;
        if (byOnhand) {
            dao = new WareHouseInventoryDao(getBB2Account());
        }
        List list = queryWithOutOrderBy(hql, map);
        HashMap<PartPK, BigDecimal[]> dataMap = new HashMap<PartPK, BigDecimal[]>();
        if (list != null && !list.isEmpty()) {
            Iterator<Object[]> it = list.iterator();
            while (it.hasNext()) {
                Object[] o3 = it.next();
                BigDecimal qty = new BigDecimal(o3[0].toString());
                BigDecimal issu = new BigDecimal(o3[1].toString());
                qty = qty == null ? BigDecimal.ZERO : qty;
                issu = issu == null ? BigDecimal.ZERO : issu;
                String pn = o3[2].toString();
                String pa = o3[3].toString();
                String pf = o3[4].toString();
                String replaced_item = o3[5].toString();


                // replaced item is "partNumber,partType,ratio"; totals are booked under the original part
                if (BB2Util.isNotEmptyString(replaced_item.trim())) {
                    String[] text = replaced_item.split(",");
                    String pn1 = text[0];
                    String pa1 = text[1];
                    BigDecimal ratio = new BigDecimal(text[2]);
                    ratio = ratio == null ? BigDecimal.ONE : ratio;

                    PartPK pk = new PartPK(pn1, pa1);
                    BigDecimal[] qtyAndIssu = dataMap.get(pk);
                    if (qtyAndIssu == null) {
                        qtyAndIssu = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO};
                    }

                    // A substitute's quantities are divided by the ratio before being added to the
                    // original part, rounded up to 5 places; e.g. 10 units at ratio 2 count as 5
                    // of the original.
                    qty = qty.divide(ratio, 5, BigDecimal.ROUND_CEILING);
                    issu = issu.divide(ratio, 5, BigDecimal.ROUND_CEILING);

                    qty = qty.add(qtyAndIssu[0]);
                    issu = issu.add(qtyAndIssu[1]);
                    qtyAndIssu = new BigDecimal[]{qty, issu};
                    dataMap.put(pk, qtyAndIssu);

                } else {

                    PartPK pk = new PartPK(pn, pa);
                    BigDecimal[] qtyAndIssu = dataMap.get(pk);
                    if (qtyAndIssu == null) {
                        qtyAndIssu = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO};
                    }

                    qty = qty.add(qtyAndIssu[0]);
                    issu = issu.add(qtyAndIssu[1]);
                    qtyAndIssu = new BigDecimal[]{qty, issu};
                    dataMap.put(pk, qtyAndIssu);

                }

            }
        }
        // Second pass over the same rows: for each part, reads the merged totals from dataMap and
        // folds issued/required into v, so the result is the smallest issue ratio among all
        // component parts, never above 1.
        if (!list.isEmpty()) {
            Iterator<Object[]> it = list.iterator();
            while (it.hasNext()) {
                Object[] i = it.next();
                BigDecimal qty = new BigDecimal(i[0].toString());
                BigDecimal issu = new BigDecimal(i[1].toString());
                String pn = i[2].toString();
                String pa = i[3].toString();
                String pf = i[4].toString();

                PartPK pk = new PartPK(pn, pa);
                BigDecimal[] qtyAndIssu = dataMap.get(pk);
                if (qtyAndIssu == null) {
                    continue;// no totals collected under this part
                }
                qty = qtyAndIssu[0];
                issu = qtyAndIssu[1];


                // Only in the on-hand mode: stock on hand counts as if already issued, capped at
                // the required quantity so the ratio cannot exceed 1.
                if (dao != null) {
                    BigDecimal onhand = dao.getTotalOnhand(new BB2Part(pn, pa, pf));
                    issu = issu.add(onhand);
                    issu = issu.compareTo(qty) > 0 ? qty : issu;
                }

                if (issu.compareTo(BigDecimal.ZERO) != 0) {
                    // Ratio uses 20 decimal places, rounded up; e.g. 3 issued of 4 required gives
                    // 0.75, so the caller can receive 75% of the step quantity.
                    v = v.min(issu.divide(qty, 20, BigDecimal.ROUND_CEILING));
                } else {
                    // A part with nothing issued forces the rate to zero, and no quantity can be
                    // received until every component has some issue.
                    v = v.min(BigDecimal.ZERO);
                }

            }
        }
        return v;
    }

    /**
     * True when the item has at least one issue row with positive quantity, not counting part
     * "NA".
     */
    private boolean issued(String woNum, String itemNum) throws DBAccessException {
        String hql = "select count(*) from WorkOrderItemIssue where quantity>0 and pk.workOrderNumber=:WO and pk.workOrderItemNumber=:ITEM and partNumber!=:PN";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("WO", woNum);
        map.put("ITEM", itemNum);
        map.put("PN", "NA");
        return isExist(hql, map);
    }

    /**
     * Number of complete assemblies the current on-hand stock can build: the lowest
     * on-hand/per-assembly ratio among the non-spare BOM lines of the item's part. Returns null
     * when no line matches.
     */
    private BigDecimal getAssyQty(String woNum, String itemNum) throws DBAccessException {
        String hql = "select min(pt.onhand/bn.partQuantity) as qty from WorkOrderItem as woi, PartInventory as pt, BillItem as bn "
                + "where woi.pk.workOrderNumber=:WO "
                + "and woi.pk.workOrderItemNumber=:ITEM "
                + "and woi.partNumber=bn.pk.billNumber and woi.partType=bn.pk.billType "
                + "and woi.partFrom=:PF "
                + "and bn.partNumber=pt.pk.partNumber and bn.partType=pt.pk.partType "
                + "and bn.sparePart='' "
                + "and bn.partQuantity>0  "
                + "group by woi.partNumber,woi.partType,woi.partFrom";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("WO", woNum);
        map.put("ITEM", itemNum);
        map.put("PF", "INVENTORY");
        Object obj = queryObject(hql, map);
        return obj==null?null:new BigDecimal(obj.toString());
    }

    /**
     * Lists open work order items (header and item both OPEN) that match the agent's prefix
     * filters. Items in SETUP with issues already made get their quantity from the issue rate; all
     * others are limited by the smaller of BOM on-hand coverage and the short quantity.
     */
    public List<WorkOrderItemCanAssyResult> getInitWorkOrderItemCanAssyResults(WorkOrderItemCanAssyAgent agent) throws DBAccessException {
        String hql = "select woi.pk as pk, woi.partNumber as partNumber, woi.partType as partType, woi.partFrom as partFrom, woi.revision as rev, woi.mfgStatus as mfgStatus, woi.description as description, woi.quantity as qty, woi.quantityAsm as asm, woi.startDate as startDate, woi.dateRequired as dateRequired "
                + " from WorkOrderItem as woi, WorkOrder as wo where woi.pk.workOrderNumber=wo.workOrderNumber and woi.status=wo.status and woi.status=:STATUS and woi.partNumber!=:NA ";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("STATUS", "OPEN");
        map.put("NA", "NA");
        if (agent != null) {
            if (agent.getWoNumber() != null && !"".equals(agent.getWoNumber().trim())) {
                hql += " and woi.pk.workOrderNumber like :WO";
                map.put("WO", agent.getWoNumber().trim() + "%");
            }
            if (agent.getVendorID() != null && !"".equals(agent.getVendorID().trim())) {
                hql += " and wo.vendorId like :VID";
                map.put("VID", agent.getVendorID().trim() + "%");
            }
            if (agent.getPartNumber() != null && !"".equals(agent.getPartNumber().trim())) {
                hql += " and woi.partNumber like :PN";
                map.put("PN", agent.getPartNumber().trim() + "%");
            }

            if (agent.getToDate() != null) {
                hql += " and woi.dateRequired <= :TDATE";
                map.put("TDATE", new Timestamp(agent.getToDate().getTime()));
            }

        }
        List<WorkOrderItemCanAssyResult> list = findByHqlTransformer(hql, map, WorkOrderItemCanAssyResult.class);
        if (!list.isEmpty()) {
            for (WorkOrderItemCanAssyResult i : list) {
                if (i.getMfgStatus() != null && "SETUP".equals(i.getMfgStatus()) && issued(i.getPk().getWorkOrderNumber(), i.getPk().getWorkOrderItemNumber())) {
                    // agent is dereferenced here without the null check used above.
                    i.setAvialQty(i.getQty().multiply(getIssuedRate(i.getPk().getWorkOrderNumber(), i.getPk().getWorkOrderItemNumber(), false, agent.getVendorID())).subtract(i.getAsm()));
                    if (agent.isByOnHand()) {
                        i.setMaxAssyQty(i.getQty().multiply(getIssuedRate(i.getPk().getWorkOrderNumber(), i.getPk().getWorkOrderItemNumber(), true, agent.getVendorID())).subtract(i.getAsm()));
                    } else {
                        i.setMaxAssyQty(i.getAvialQty());
                    }
                } else {
                    BigDecimal assyQty = getAssyQty(i.getPk().getWorkOrderNumber(), i.getPk().getWorkOrderItemNumber());
                    BigDecimal shortQty = i.getShortQty();
                    if (assyQty == null) {
                        i.setAvialQty(shortQty);
                        i.setMaxAssyQty(shortQty);
                    } else {
                        BigDecimal qty = assyQty.min(shortQty);
                        i.setAvialQty(qty);
                        i.setMaxAssyQty(qty);
                    }
                }
            }
        }
        return list;
    }

    private List<PartPK> getWOPartPKs() throws DBAccessException {
        String hql = "select distinct ps.pk from WorkOrderItem as woi, Part as ps "
                + "where woi.status=:STATUS "
                + "and ps.pk.partNumber=woi.partNumber  "
                + "and ps.pk.partType=woi.partType "
                + "and ps.bill!='' and ps.makeBuy=:MB "
                + "and woi.partType=:PA "
                + "and woi.partFrom=:PF "
                + "order by woi.partNumber";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("MB", "MAKE");
        map.put("PA", "P/A");
        map.put("PF", "INVENTORY");
        map.put("STATUS", "OPEN");
        return query(hql, map);
    }

    private List<PartPK> getSOPartPKs() throws DBAccessException {
        String hql = "select distinct ps.pk from SalesOrderItem as soi, Part as ps "
                + "where soi.status=:STATUS "
                + "and ps.pk.partNumber=soi.partNumber  "
                + "and ps.pk.partType=soi.partType "
                + "and ps.bill!='' and ps.makeBuy=:MB "
                + "and soi.partType=:PA "
                + "and soi.partFrom=:PF "
                + "order by soi.partNumber";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("MB", "MAKE");
        map.put("PA", "P/A");
        map.put("PF", "INVENTORY");
        map.put("STATUS", "OPEN");
        return query(hql, map);
    }

    private List<PartPK> getPartUsed(Date startDate) throws DBAccessException {
        String hql = "select pk from PartInventory where (lastOutDate>=:OUTSDATE or lastInDate>=:INSDATE) ";
        HashMap<String, Object> map = new HashMap<String, Object>();
        java.sql.Date date = new java.sql.Date(startDate.getTime());
        map.put("OUTSDATE", date);
        map.put("INSDATE", date);
        return query(hql, map);
    }

    /**
     * Choice order: explicit part numbers first, then WO, SO, then BOM. Only the first option that
     * applies is used. Typed part numbers are upper-cased and given type "P/A".
     */
    public List<PartPK> getPartCanAssy(BOMCanAssyAgent agent) throws DBAccessException {
        List<PartPK> res = new ArrayList<PartPK>();
        if (agent != null) {
            if (agent.getPartNums() != null && !agent.getPartNums().isEmpty()) {
                for (String pn : agent.getPartNums()) {
                    if (pn != null) {
                        res.add(new PartPK(pn.trim().toUpperCase(), "P/A"));
                    }
                }
            } else if (agent.isListWO()) {
                res.addAll(getWOPartPKs());
            } else if (agent.isListSO()) {
                res.addAll(getSOPartPKs());
            } else if (agent.isListBOM()) {
                Set set = new BillDao(getBB2Account()).getPartPKListOfAssembles(agent.getBillNumber(), agent.isRootBOM());

                if (agent.getUsedDate() != null) {
                    // Keeps only assemblies with inventory moving in or out since the used date.
                    set.retainAll(getPartUsed(agent.getUsedDate()));
                }

                res.addAll(set);
            }
        }
        return res;
    }

    public List<BOMCanAssyListResult> getBOMCanAssyListResults(ArrayList<PartPK> pks) throws DBAccessException {
        List<BOMCanAssyListResult> res = new ArrayList<BOMCanAssyListResult>();
        if (pks != null && !pks.isEmpty()) {
            for (PartPK pk : pks) {
                res.add(getBOMCanAssyListResult(pk));
            }
        }
        return res;
    }

    /**
     * Parts that are not found come back as a placeholder result with description "NO exist" and
     * no quantity.
     */
    public BOMCanAssyListResult getBOMCanAssyListResult(PartPK pk) throws DBAccessException {
        String hql = "select ps.pk as pk, ps.description as description, pt.onhand as onhand, pt.onDemandQty as ondemand, pt.onOrderQty as onOrder "
                + " from Part ps left join ps.partInventory pt where ps.pk.partNumber=:PN and ps.pk.partType=:PA";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("PN", pk.getPartNumber());
        map.put("PA", pk.getPartType());
        BOMCanAssyListResult res = (BOMCanAssyListResult) getObjectByHqlTransformer(hql, map, BOMCanAssyListResult.class);
        if (res != null) {
            // Buildable count from the part's own bill, using only P/A component lines with
            // positive quantity that are not spare parts. A bill with no matching lines gives
            // zero.
            String hql2 = "select min(pt.onhand/bn.partQuantity) as qty from "
                    + "BillItem as bn, PartInventory as pt "
                    + "where bn.pk.billNumber=:PN and bn.pk.billType=:PA  "
                    + "and bn.partNumber=pt.pk.partNumber and bn.partType=pt.pk.partType "
                    + "and bn.partQuantity>0 and bn.sparePart='' "
                    + "and bn.partType=:PA2 "
                    + "group by bn.pk.billNumber";
            map.put("PA2", "P/A");
            Object obj = queryObject(hql2, map);
            BigDecimal qty = BigDecimal.ZERO;
            if (obj != null) {
                qty = new BigDecimal(obj.toString());
            }
            // Rounded half-up to 4 decimal places for display; e.g. 7/3 gives 2.3333.
            res.setQty(qty.setScale(4, BigDecimal.ROUND_HALF_UP));
        } else {
            res = new BOMCanAssyListResult();
            res.setPk(pk);
            res.setDescription("NO exist");
        }
        return res;
    }
}
