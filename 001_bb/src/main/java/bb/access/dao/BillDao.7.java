package bb.access.dao;
import bb.common.BOMTreeRollUPMap;
import bb.common.BillItemOnHandWithPartInfoResult;
import bb.common.BillItemPK;
import bb.common.BillPK;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Box;
import bb.common2.BB2BoxNode;
import bb.common2.BillItemPartPK;
import bb.common2.RollUPAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillDao extends BaseDao {
    /**
     * pnLike is a prefix: it is trimmed, upper-cased and given a trailing %. A null prefix returns
     * every bill with no items.
     */
    public Set<BillPK> getBillPKsWithoutItems(String pnLike) throws DBAccessException{
    	String hql = "select pk from Bill where size(billItem)=0 ";

        HashMap map = new HashMap();

        if (pnLike != null) {
            map.put("PN", pnLike.trim().toUpperCase() + "%");
            hql += " and pk.billNumber like :PN";
        }
        List list = query(hql, map);

        Set<BillPK> result = new HashSet<BillPK>();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                BillPK item = (BillPK) it.next();
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Keys are upper-cased so they compare equal to the item keys from getBomItemPartPKs.
     */
    public Set<PartPK> getBomPartPKs(String pnLike) throws DBAccessException {
        String hql = "select pk from Bill where 1=1 ";

        HashMap map = new HashMap();

        if (pnLike != null) {
            map.put("PN", pnLike.trim().toUpperCase() + "%");
            hql += " and pk.billNumber like :PN";
        }
        List list = query(hql, map);

        Set<PartPK> result = new HashSet<PartPK>();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                BillPK item = (BillPK) it.next();
                result.add(new PartPK(item.getBillNumber().toUpperCase(), item.getBillType().toUpperCase()));
            }
        }
        return result;
    }
    public Set<PartPK> getBomItemPartPKs(String pnLike) throws DBAccessException {
        String hql = "select partNumber,partType from BillItem where 1=1 ";

        HashMap map = new HashMap();

        if (pnLike != null) {
            map.put("PN", pnLike.trim().toUpperCase() + "%");
            hql += " and partNumber like :PN";
        }
        List list = query(hql, map);

        Set<PartPK> result = new HashSet<PartPK>();
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object row = it.next();
                if (row !=null) {
                    Object[] cols = (Object[])row;
                    // Rows with fewer than two columns are skipped instead of failing.
                    if (cols !=null && cols.length >1) {
                        result.add(new PartPK(cols[0].toString().toUpperCase(), cols[1].toString().toUpperCase()));
                    }
                }
            }
        }
        return result;
    }
    /**
     * With root=true, any bill that also appears as an item in some bill is removed, which leaves
     * only top-level assemblies. With root=false, every bill in the prefix range is returned.
     */
    public Set getPartPKListOfAssembles(String pnLike, boolean root) throws DBAccessException {
        Set all = getBomPartPKs(pnLike);
        Set excluded = new HashSet();
        if (root) {
            // The item query uses the same prefix on partNumber, so only items in the same prefix
            // range are excluded.
            excluded = getBomItemPartPKs(pnLike);
        }
        // Both sets hold upper-cased PartPKs, so removeAll matches regardless of the stored case.
        all.removeAll(excluded);
        return all;
    }
    public Set getRootBOMs(String pnLike) throws DBAccessException {
        return getPartPKListOfAssembles(pnLike,true);
    }
    /**
     * A null bill becomes the pattern "%" and matches every bill number. Only bills flagged Y are
     * returned.
     */
    public Set getRecursivePartPKs(String bill) throws DBAccessException {
        final String hql = "select pk from Bill "
            + "where rbFlag=:RB and pk.billNumber like :BN "
            + "order by pk.billNumber,pk.billType";

        HashMap<String,String> map = new HashMap<String,String>();
        map.put("RB","Y");
        map.put("BN", (bill==null?"":bill.trim().toUpperCase()) +"%");

        List list = queryWithOutOrderBy(hql,map);
        Set<PartPK> result = new HashSet<PartPK>();
        if (list!=null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
               BillPK item = (BillPK)it.next();
               result.add(new PartPK(item.getBillNumber(),item.getBillType()));
            }
        }
        return result;
    }
    /**
     * This counts bills whose flag is anything other than N, which is a different set from the
     * Y-only query above.
     */
    public int getPartPKsCountForRecursiveBill(String bill) throws DBAccessException {
        final String hql = "select count(*) from Bill "
            + "where rbFlag!=:RB and pk.billNumber like :BN ";
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("RB","N");
        map.put("BN", (bill==null?"":bill.trim().toUpperCase()) +"%");
        return getCount(hql,map);
    }
    /**
     * length caps the number of rows read, starting at the first row.
     */
    public Set getPartPKsForRecursiveBill(String bill, int length) throws DBAccessException {
        final String hql = "select pk from Bill "
            + "where rbFlag=:RB and pk.billNumber like :BN "
            + "order by pk.billNumber,pk.billType";

        HashMap<String,String> map = new HashMap<String,String>();
        map.put("RB","");
        map.put("BN", (bill==null?"":bill.trim().toUpperCase()) +"%");

        List list = queryWithOutOrderBy(hql,map,0,length);
        Set<PartPK> result = new HashSet<PartPK>();
        if (list!=null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
               BillPK item = (BillPK)it.next();
               result.add(new PartPK(item.getBillNumber().toUpperCase()
                                   , item.getBillType().toUpperCase()));
            }
        }
        return result;
    }

    /**
     * Converts each assembly key into a bill key with the same number and type. An empty assembly
     * set yields an empty result.
     */
    public Set<BillPK> getBillPKsToRollUP(String bill,boolean root) throws DBAccessException {
        Set<BillPK> res = new HashSet<BillPK>();
        Set<PartPK> parts = getPartPKListOfAssembles(bill,root);
        if (!parts.isEmpty()) {
            for (PartPK part:parts) {
                res.add(new BillPK(part.getPartNumber(),part.getPartType()));
            }
        }
        return res;
    }

    public BOMTreeRollUPMap getFullBOMTreeRollUPMap(BillPK pk) throws DBAccessException {
       return getBOMTreeRollUPMap(pk,false,true);
    }
    public BOMTreeRollUPMap getBOMTreeRollUPMap(BillPK pk) throws DBAccessException {
       return getBOMTreeRollUPMap(pk,false,false);
    }
    /**
     * Shared by both public entry points. entireBOM=true reports every part that got an agent;
     * false reports only parts reached from the root whose rolled-up cost differs from the
     * standard cost.
     */
    private BOMTreeRollUPMap getBOMTreeRollUPMap(BillPK pk,boolean rollupSparePart,boolean entireBOM) throws DBAccessException {
        BOMTreeRollUPMap res = new BOMTreeRollUPMap();
        BB2Box box = getBillTree(pk);
        // BOM_PARTS holds every distinct part in the tree. Without it, or when it is empty, the
        // result is empty.
        HashSet<PartPK> sets = (HashSet<PartPK>)box.getClientProperty("BOM_PARTS");
        if (sets!=null&&!sets.isEmpty()) {
            Map<PartPK,RollUPAgent> agents = new HashMap();
            RollUPAgent agent;
            for (PartPK partPk:sets) {
               agent = getRollUPAgent(partPk);
               if (agent!=null){
                 // Every agent starts unpassed. Only parts that rollup() reaches from the root are
                 // marked passed, and unreached parts are left out of the change report.
                 agent.setPass(false);
                 agents.put(partPk,agent);
               }
            }
            if (!agents.isEmpty()) {
                // Only the first root element is rolled up.
                BB2BoxNode root = (BB2BoxNode)box.getRootElements().get(0);
                if (root!=null&&root.getValue()!=null) {
                   final BillItemPartPK rootItem = (BillItemPartPK)root.getValue();
                   agent = agents.get(rootItem.getPk());
                   if (agent!=null) {
                       agent.setSparePart(rootItem.getSparePart());
                       agent.setRollupCost(rollup(root,agents,rollupSparePart));
                       agent.setPass(true);
                   }
                }
            }
            // The tree is released once the agents hold all the needed costs. Nothing below reads
            // the box.
            box.clear();
            for (PartPK partPk:agents.keySet()) {
                agent = agents.get(partPk);
                // The entireBOM check comes first, so a full report includes unchanged and
                // unreached parts as well.
                if (entireBOM ||
                    (agent.getStdCost().compareTo(agent.getRollupCost())!=0
                    &&agent.isPass())
                  )
                   res.addStdRollUPCost(partPk,agent.getStdCost(),agent.getRollupCost());
            }
            return res;
        }
        return res;
    }
    public Map<PartPK,BigDecimal> getRollupCostUnder(BillPK pk) throws DBAccessException {
       return getRollupCostUnder(pk,false);
    }

    /**
     * Same traversal as getBOMTreeRollUPMap, but the result maps each part to its new rolled-up
     * cost. Only parts whose rolled-up cost differs from the standard cost, and which were reached
     * from the root, are included.
     */
    private Map<PartPK,BigDecimal> getRollupCostUnder(BillPK pk,boolean rollupSparePart) throws DBAccessException {
        Map<PartPK,BigDecimal> res = new HashMap<PartPK,BigDecimal>();
        BB2Box box = getBillTree(pk);
        HashSet<PartPK> sets = (HashSet<PartPK>)box.getClientProperty("BOM_PARTS");
        if (sets!=null&&!sets.isEmpty()) {
            Map<PartPK,RollUPAgent> agents = new HashMap();
            RollUPAgent agent;
            for (PartPK partPk:sets) {
               agent = getRollUPAgent(partPk);
               if (agent!=null){
                 agent.setPass(false);
                 agents.put(partPk,agent);
               }
            }
            if (!agents.isEmpty()) {
                BB2BoxNode root = (BB2BoxNode)box.getRootElements().get(0);
                if (root!=null&&root.getValue()!=null) {
                   final BillItemPartPK rootItem = (BillItemPartPK)root.getValue();
                   agent = agents.get(rootItem.getPk());
                   if (agent!=null) {
                       agent.setSparePart(rootItem.getSparePart());
                       agent.setRollupCost(rollup(root,agents,rollupSparePart));
                       agent.setPass(true);
                   }
                }
            }
            box.clear();
            for (PartPK partPk:agents.keySet()) {
                agent = agents.get(partPk);
                if (agent.getStdCost().compareTo(agent.getRollupCost())!=0
                    &&agent.isPass())
                   res.put(partPk,agent.getRollupCost());
            }
            return res;
        }
        return res;
    }

    // Recursively sums the children's rolled-up costs of a MAKE part; otherwise the standard cost is used.
    private BigDecimal rollup(BB2BoxNode node,
                              Map<PartPK,RollUPAgent> agents,
                              boolean rollupSparePart
                             ) {
        // Missing nodes and parts without an agent add nothing to the parent's sum.
        if (node==null||node.getValue()==null) return BigDecimal.ZERO;
        final BillItemPartPK nodeItem = (BillItemPartPK)node.getValue();
        RollUPAgent agent = agents.get(nodeItem.getPk());
        if (agent==null) return BigDecimal.ZERO;
        // A part can appear under several parents, so its spare-part flag is overwritten by
        // whichever occurrence is visited last.
        agent.setSparePart(nodeItem.getSparePart());

        BigDecimal rollupCost=BigDecimal.ZERO;

        // Only MAKE parts with children are rolled up. BUY parts and MAKE leaves keep their
        // standard cost.
        if ("MAKE".equalsIgnoreCase(agent.getMakeBuy().trim())&&!node.getChildren().isEmpty()){
            for (BB2BoxNode item:(List<BB2BoxNode>)node.getChildren()) {
                if (item==null||item.getValue()==null) continue;
                BillItemPartPK childItem = (BillItemPartPK)item.getValue();
                RollUPAgent childAgent = agents.get(childItem.getPk());
                if (childAgent==null) continue;
                // The pass flag memoizes a shared subassembly. Its cost is computed on the first
                // visit and reused on later visits, so each distinct part is rolled up only once
                // per tree.
                if (!childAgent.isPass()) {
                   childAgent.setSparePart(childItem.getSparePart());
                   childAgent.setRollupCost(rollup(item,agents,rollupSparePart));
                   childAgent.setPass(true);
                }
                // Spare-part children count only when rollupSparePart is set; otherwise only
                // children whose spare-part value trims to "" count. Example: child rollup 2.5 at
                // qty 3 adds 7.5.
                rollupCost = rollupCost.add(rollupSparePart||"".equals(childAgent.getSparePart().trim())
                  ? childAgent.getRollupCost().multiply(childItem.getQty())
                  : BigDecimal.ZERO);
            }
            // A sum of zero or less, for example when every child is a spare part, falls back to
            // the part's own standard cost. A positive sum is rounded half-up to 4 places, so 7.5
            // becomes 7.5000.
            rollupCost=rollupCost.compareTo(BigDecimal.ZERO)<=0?agent.getStdCost():rollupCost.setScale(4,BigDecimal.ROUND_HALF_UP);
        }
        else {
            rollupCost = agent.getStdCost();
        }
        return rollupCost;
    }
    private RollUPAgent getRollUPAgent(PartPK pk) throws DBAccessException {
        final String hql = "select ps.pk.partNumber as partNumber ,"
                     + "ps.pk.partType as partType, "
                     + "ps.makeBuy as makeBuy, "
                     + "pt.standardCost as stdCost  " +
                    "from Part ps left join ps.partInventory pt " +
                    "where "
                    + "ps.pk.partNumber=:PN and ps.pk.partType=:PA";

        HashMap map = new HashMap();
        map.put("PN",pk.getPartNumber().trim().toUpperCase());
        map.put("PA",pk.getPartType().trim().toUpperCase());

        RollUPAgent res = (RollUPAgent)getObjectByHqlTransformer(hql,map,RollUPAgent.class);

        // A missing or negative standard cost is treated as zero. In that case the rollup cost and
        // spare-part value are also reset, so later trim() and compareTo calls do not hit null.
        if (res !=null &&(res.getStdCost()==null
                          ||res.getStdCost().compareTo(BigDecimal.ZERO)<0))
        {
            res.setStdCost(BigDecimal.ZERO);
            res.setRollupCost(BigDecimal.ZERO);
            res.setSparePart("");
        }
        return res;
    }
    /**
     * A blank billNumber returns null, not an empty list. Only items whose part is saleable are
     * returned, ordered by item number.
     */
    private List<BillItemOnHandWithPartInfoResult> findSalesBillItemOnhandWithPartInfo(
            String billNumber,
            String billType,
            String billItemNumber,
            String languageCode,
            boolean needOnhandLocation,
            int firstIndex,
            int maxLength) throws DBAccessException {
        if (billNumber == null || billNumber.trim().equals("")) {
            return null;
        }
        // A blank language code defaults to en_US, so the description join always has a value to
        // bind.
        if (languageCode == null || languageCode.trim().equals("")) {
            languageCode = "en_US";
        }
        String hql =
                "select item.pk.billNumber, " +
                " item.pk.billType, " +
                " item.pk.billItemNumber, " +
                " item.partQuantity, " +
                " ps.description, " +
                " ps.bill, " +
                " ps.wi, " +
                " ps.hold, " +
                " ps.drawing, " +
                " ps.traceable, " +
                " ps.traceableLevel, " +
                " ps.partUnit, " +
                " ps.revision, " +
                " ps.pk.partNumber, " +
                " ps.pk.partType, " +
                " pd.description, " +
                " pt.onhand, " +
                " pt.onDemandQty, " +
                " pt.onOrderQty, " +
                " pt.workInProcessQty, " +
                " pt.shipInProcessQty, " +
                " pt.shipInTransactionQty, " +
                " item.asmSequenceNo, " +
                " item.kitNumber, " +
                " ps.salesDrawing, " +
                " ps.buyerCode, " +
                " ps.havePicture, " +
                " item.sparePart,  " + 
                " ps.detectionStandard " +
                " from BillItem item, Part ps " +
                " left join ps.partInventory pt " +
                " left join ps.multiLanguage pd " +
                " with pd.pk.languageCode = :LANGUAGECODE " +
                " where item.partNumber = ps.pk.partNumber " +
                " and item.partType  = ps.pk.partType " +
                " and ps.saleable = 'Y' ";

        HashMap map = new HashMap();
        map.put("LANGUAGECODE", languageCode);
        if (billNumber!=null && billNumber!="") {
            // billNumber is bound unchanged through LIKE, so it matches exactly unless the caller
            // supplies wildcards. Unlike the prefix queries above, it is not trimmed or
            // upper-cased.
            hql += " and item.pk.billNumber like :BN ";
            map.put("BN",billNumber);
        }
        if (billType!=null && billType!="") {
            hql += " and item.pk.billType = :BTYPE ";
            map.put("BTYPE",billType);
        }
        if (billItemNumber!=null && billItemNumber!="") {
            hql += " and item.pk.billItemNumber = :BITEM ";
            map.put("BITEM",billItemNumber);
        }

        hql += " order by item.pk.billItemNumber ASC ";

        List list = query(hql, map,firstIndex,maxLength);
        List result = new ArrayList();

        Iterator it = list.iterator();
        WareHouseInventoryDao dao = new WareHouseInventoryDao(this.getBB2Account());
        while (it.hasNext()) {
            // Column indexes follow the select list order. Adding or moving a selected field
            // requires shifting every index below.
            Object[] objs = (Object[]) it.next();
            String bnNumber = (String) objs[0];
            String bnType = (String) objs[1];
            String bnItemNumber = (String) objs[2];
            BigDecimal partQuantity = (BigDecimal) objs[3];
            String description = (String) objs[4];
            String bill = (String) objs[5];
            String wi = (String) objs[6];
            String hold = (String) objs[7];
            String drawing = (String) objs[8];
            String traceable = (String) objs[9];
            Byte traceableLevel = (Byte) objs[10];
            String unit = (String) objs[11];
            String revision = (String) objs[12];
            String partNumber = (String) objs[13];
            String partType = (String) objs[14];
            String pdDescription = (String) objs[15];
            BigDecimal onhand = (BigDecimal) objs[16];
            BigDecimal onDemand = (BigDecimal) objs[17];
            BigDecimal onorder = (BigDecimal) objs[18];
            BigDecimal inwip = (BigDecimal) objs[19];
            BigDecimal insip = (BigDecimal) objs[20];
            BigDecimal insit = (BigDecimal) objs[21];
            String asmSequenceNo = (String) objs[22];
            Integer kitNumber = (Integer) objs[23];
            String salesDrawing = (String) objs[24];
            String buyerCode = (String) objs[25];
            String havePic = (String) objs[26];
            String sparePart = (String) objs[27];
            String detectionStandard=(String) objs[28];

            // A non-blank localized description takes precedence over the part's own description.
            description = (pdDescription != null && !pdDescription.trim().
                           equalsIgnoreCase("")) ? pdDescription : description;
            BillItemPK billItemPk = new BillItemPK(bnNumber, bnType,
                    bnItemNumber);
            PartPK partPk = new PartPK(partNumber, partType);
            BillItemOnHandWithPartInfoResult resultItem =
                    new BillItemOnHandWithPartInfoResult();
            resultItem.setBillItemPk(billItemPk);
            resultItem.setPartQuantity(partQuantity);
            resultItem.setBill(bill);
            resultItem.setDescription(description);
            resultItem.setDrawing(drawing);
            resultItem.setHold(hold);
            resultItem.setPartUnit(unit);
            resultItem.setTraceable(traceable);
            resultItem.setTraceableLevel(traceableLevel);
            resultItem.setWi(wi);
            resultItem.setRevision(revision);
            resultItem.setPartPk(partPk);
            resultItem.setAsmSequenceNo(asmSequenceNo);
            resultItem.setKitNumber(kitNumber);
            resultItem.setSalesDrawing(salesDrawing);
            resultItem.setBuyerCode(buyerCode);
            resultItem.setHavePicture(havePic);
            resultItem.setSparePart(sparePart);
            resultItem.setOnhand(onhand);
            resultItem.setOndemand(onDemand);
            resultItem.setOnorder(onorder);
            resultItem.setInWip(inwip);
            resultItem.setInSip(insip);
            resultItem.setInSit(insit);
            resultItem.setDetectionStandard(detectionStandard);
            // Each row then runs an extra warehouse query, so enabling this costs one query per
            // item.
            if (needOnhandLocation) {
               resultItem.setOnhandLocation(dao.findPartOnhandByPartPk(partPk));
            }
            result.add(resultItem);
        }
        return result;
    }

    public List<BillItemOnHandWithPartInfoResult>
    findSalesBillItemOnHandWithPartInfoByBillPk(BillPK billPk, String languageCode) throws DBAccessException {
        // Returns all items of the bill, with no location lookup and no row limit.
        return findSalesBillItemOnhandWithPartInfo(billPk.getBillNumber(),
                                                   billPk.getBillType(),
                                                   null,languageCode,false,0,Integer.MAX_VALUE);
    }
    public BillItemOnHandWithPartInfoResult
        getSalesBillOnhandsWithPartInfo(BillPK billPk, final String languageCode)
        throws DBAccessException {
        // The bill number and type are matched as a part key. Only the first matching row is
        // requested, and null is returned when there is none.
        List billWithPartInfoList = findSalesBillOnhandsWithPartInfo(billPk.getBillNumber(),
                                                                     billPk.getBillType(),languageCode,0,1);
        if (billWithPartInfoList==null || billWithPartInfoList.size()==0) {
            return null;
        }
        else {
            return (BillItemOnHandWithPartInfoResult)billWithPartInfoList.iterator().next();

        }
    }

    private List<BillItemOnHandWithPartInfoResult> findSalesBillOnhandsWithPartInfo(
            String bnRegex,
            String billType,
            String languageCode, int firstIndex, int maxLength) throws
            DBAccessException {
        if (languageCode == null || languageCode.trim().equals("")) {
            languageCode = "en_US";
        }

        String hql =
                "select ps.pk.partNumber, " +
                " ps.pk.partType, " +
                " ps.lastUser, " +
                " ps.lastChangeDate, " +
                " ps.revision, " +
                " ps.drawing, " +
                " ps.hold, " +
                " ps.wi, " +
                " ps.description, " +
                " ps.partUnit, " +
                " pd.description, " +
                " pt.onhand, " +
                " pt.onDemandQty, " +
                " pt.onOrderQty, " +
                " pt.workInProcessQty, " +
                " pt.shipInProcessQty, " +
                " pt.shipInTransactionQty, " +
                " ps.buyerCode, " +
                " ps.salesDrawing, " +
                " ps.havePicture " +
                " from Part ps " +
                " left join ps.partInventory pt " +
                " left join ps.multiLanguage pd " +
                " with pd.pk.languageCode = :LANGUAGECODE " +
                " where 1=1 ";
        HashMap map = new HashMap();
        map.put("LANGUAGECODE", languageCode);
        // The part number is matched exactly after trimming. A blank value or type drops that
        // filter.
        if (bnRegex != null && !bnRegex.trim().equals("")) {
            hql += " and ps.pk.partNumber= :BN ";
            map.put("BN", bnRegex.trim());
        }
        if (billType != null && !billType.trim().equals("")) {
            hql += " and ps.pk.partType = :BTYPE ";
            map.put("BTYPE", billType.trim());
        }
        hql += " order by ps.pk.partNumber asc";

        List list = query(hql, map, firstIndex, maxLength);
        // A null query result is passed on as null rather than as an empty list.
        if (list == null) {
            return null;
        }

        List result = new ArrayList();
        Iterator it = list.iterator();
        new PartDao(this.getBB2Account());
        while (it.hasNext()) {
            Object[] objs = (Object[]) it.next();
            String billNumber = (String)objs[0];
            String partType = (String)objs[1];
            String lastChangeUser = (String)objs[2];
            Date lastChangeDate=(Date)objs[3];
            String revision = (String)objs[4];
            String drawing = (String)objs[5];
            String hold = (String)objs[6];
            String wi = (String)objs[7];
            String description = (String)objs[8];
            String unit = (String)objs[9];
            String pdDescription = (String)objs[10];
            BigDecimal onhand = (BigDecimal)objs[11];
            BigDecimal onDemand = (BigDecimal)objs[12];
            BigDecimal onorder = (BigDecimal)objs[13];
            BigDecimal inwip = (BigDecimal)objs[14];
            BigDecimal insip = (BigDecimal)objs[15];
            BigDecimal insit = (BigDecimal)objs[16];
            String buyerCode = (String)objs[17];
            String salesDwg = (String)objs[18];
            String pic=(String)objs[19];

            description = (pdDescription != null &&
                           !pdDescription.trim().equals("")) ? pdDescription :
                    description;
            // The item number is null because these rows describe a part, not a bill item.
            BillItemPK billPk = new BillItemPK(billNumber, partType, null);

            BillItemOnHandWithPartInfoResult infoVO =
                    new BillItemOnHandWithPartInfoResult();

            infoVO.setPartPk(new PartPK(billNumber, partType));
            infoVO.setRevision(revision);
            infoVO.setDrawing(drawing);
            infoVO.setHold(hold);
            infoVO.setWi(wi);
            infoVO.setDescription(description);
            infoVO.setPartUnit(unit);
            infoVO.setBuyerCode(buyerCode);
            infoVO.setBillItemPk(billPk);
            infoVO.setOnhand(onhand);
            infoVO.setOndemand(onDemand);
            infoVO.setOnorder(onorder);
            infoVO.setInWip(inwip);
            infoVO.setInSip(insip);
            infoVO.setInSit(insit);
            infoVO.setHavePicture(pic);
            infoVO.setSalesDrawing(salesDwg);
            
            result.add(infoVO);
        }
        return result;
    }

}
