package bb.access.dao;

import bb.access.po.Bill;
import bb.access.po.BillItem;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.common.BB2Util;
import bb.common.BillItemOnHandWithPartInfoResult;
import bb.common.BillItemPK;
import bb.common.BillItemReplacementVO;
import bb.common.BillItemVO;
import bb.common.BillItemWithPartInfoResult;
import bb.common.BillPK;
import bb.common.BillVO;
import bb.common.DBAccessException;
import bb.common.EngineeringChangeListResult;
import bb.common.EngineeringChangeRequestListResult;
import bb.common.PartBasicInfo;
import bb.common.PartManufacturerVO;
import bb.common.PartPK;
import bb.common.PartWhereUsedItemResult;
import bb.common.PartWhereUsedResult;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class BillDao extends BaseDao {
    public BillVO getParentBill(BillItemVO itemVO) throws DBAccessException {
        // The parent bill shares the item's bill number and type, so its key is built from those
        // two parts of the item key.
        BillPK billPk = new BillPK(itemVO.getPk().getBillNumber(),
            itemVO.getPk().getBillType());
        return (BillVO) findByPk(Bill.class, billPk);
    }

    /**
     * 查询产品BOM有多少条
     * @param billPk BillPK
     * @return int
     */
    public int getBillItemCount(BillPK billPk) throws DBAccessException {
        String hqlPattern = "select count(*) from BillItem as item " +
                            "where item.pk.billNumber = :BN and item.pk.billType = :BTYPE";
        HashMap map = new HashMap();
        map.put("BN", billPk.getBillNumber());
        map.put("BTYPE", billPk.getBillType());
        return getCount(hqlPattern, map);
    }

    private List findBillItems(final String hql) throws DBAccessException {
        final List result = new ArrayList();

        // Every loaded BillItem is converted to its VO inside the session, so callers get VOs
        // rather than entities.
        Object obj = execute(new HibernateInvoker() {
            @Override
            public Object invoke(Session session) throws HibernateException {
                Query query = session.createQuery(hql);
                List list = query.list();
                for (Iterator it = list.iterator(); it.hasNext(); ) {
                    result.add(PVFactory.getInstance()
                               .getVO((BillItem) it.next()));
                }
                return result;
            }
        });
        return (List) obj;
    }

    /**
     * 查询指定bill item, 不包括替代物料
     * @param itemPK BillItemPK
     * @return BillItemVO
     */
    public BillItemVO getBillItems(BillItemPK itemPK) throws DBAccessException {
        return (BillItemVO) findByPk(BillItem.class, itemPK);
    }

    /**
     * 根据BOM号和物料号查询BILL ITEM
     * @param pk BillPK BOM号
     * @param partPk PartPK 物料号
     * @return BillItemVO
     */
    public BillItemVO getBillItem(BillPK pk, PartPK partPk) throws
        DBAccessException {
        String hqlPattern =
            "from BillItem " +
            "where pk.billNumber=:BN and pk.billType=:BA and partNumber=:PN and partType=:PA";
        HashMap map = new HashMap();
        map.put("BN", pk.getBillNumber());
        map.put("BA", pk.getBillType());
        map.put("PN", partPk.getPartNumber());
        map.put("PA", partPk.getPartType());

        // Expects at most one item per bill and part; the part list variant getBillItemPO returns
        // every match as POs.
        return (BillItemVO) PVFactory.getInstance().getVO(
            (PO) queryObject(hqlPattern, map));
    }

    /**
     * 返回PO
     * @param pk BillItemPK
     * @return BillItem
     * @throws DBAccessException
     */
    public BillItem getBillItem(BillItemPK pk) throws DBAccessException {
        return (BillItem) findPoByPk(BillItem.class, pk);
    }

    /**
     * 返回PO列表
     * @param pk BillPK
     * @param partPk PartPK
     * @return List
     * @throws DBAccessException
     */
    public List getBillItemPO(BillPK pk, PartPK partPk) throws
        DBAccessException {
        String hqlPattern =
            "from BillItem " +
            "where pk.billNumber=:BN and pk.billType=:BA and partNumber=:PN and partType=:PA";
        HashMap map = new HashMap();
        map.put("BN", pk.getBillNumber());
        map.put("BA", pk.getBillType());
        map.put("PN", partPk.getPartNumber());
        map.put("PA", partPk.getPartType());
        return query(hqlPattern, map);
    }

    /**
     * 查询BOM Item, 不包括替代物料
     * @param billPk BillPK
     * @return List
     */
    public List findBillItemsByBillPk(BillPK billPk) throws DBAccessException {
        // Values are embedded as quoted literals with single quotes doubled, since findBillItems
        // runs the HQL without parameters. String.valueOf turns a null key part into the text
        // "null" rather than matching nothing.
        String hql = "from BillItem " +
                     "where pk.billNumber ='" + String.valueOf(billPk.getBillNumber()).replace("'", "''") +
                     "' and pk.billType ='" + String.valueOf(billPk.getBillType()).replace("'", "''") + "'";
        return findBillItems(hql);
    }

    /**
     * 查询BOM of manufacturer
     * @param billPk BillPK
     * @param languageCode String
     * @param needMfg boolean
     * @return List
     * @throws DBAccessException
     */
    public List findBillItemWithPartInfoByBillPk(BillPK billPk,
                                                 String languageCode,
                                                 boolean needMfg) throws
        DBAccessException {
        // Starting at 0 with Integer.MAX_VALUE as the limit means no paging: all matching rows are
        // returned.
        return findBillItemWithPartInfoByBillPk(billPk, languageCode, needMfg, 0, Integer.MAX_VALUE);
    }

    public List<BillItemOnHandWithPartInfoResult> findBillItemOnHandWithPartInfoByBillPk(BillPK billPk, String languageCode, boolean needOnhandLocation, String locationPrefix) throws DBAccessException {
        return findBillItemOnhandWithPartInfo(billPk.getBillNumber(), billPk.getBillType(), null, languageCode, needOnhandLocation, locationPrefix, 0, Integer.MAX_VALUE);
    }

    public List<BillItemOnHandWithPartInfoResult> findBillItemOnHandWithPartInfoByBillPk(BillPK billPk, String languageCode) throws DBAccessException {
        // Same as the four-argument overload with on-hand locations off and an empty location
        // prefix; the null bill item number applies no item filter.
        return findBillItemOnhandWithPartInfo(billPk.getBillNumber(), billPk.getBillType(), null, languageCode, false, "", 0, Integer.MAX_VALUE);
    }

    /**
     * 查询物料被哪些BOM使用
     */
    public PartWhereUsedResult findPartWhereIsUsed(PartPK pk) throws DBAccessException {

        PartBasicInfo partBasicInfo = new PartDao(getBB2Account()).getPartBasicInfo(pk);
        PartWhereUsedResult whereUsedResult = new PartWhereUsedResult();

        // Joins each using item to the Part whose key equals the item's bill key, so only bills
        // that also exist as parts are listed. The left join keeps parts without an inventory
        // record, leaving the stock columns null.
        String hql = "select item.pk.billNumber,  item.pk.billType,  item.pk.billItemNumber,  " +
                  "item.partQuantity,  ps.description,  ps.bill,  ps.wi,  ps.hold,  " +
                  "ps.drawing,  ps.traceable,  " +
                  "ps.traceableLevel,  pt.onhand,  pt.onDemandQty,  pt.workInProcessQty,  " +
                  "pt.onOrderQty  " +
                  "from BillItem item, Part ps  " +
                  "left join ps.partInventory pt " +
                  "where item.pk.billNumber = ps.pk.partNumber  " +
                  "and item.pk.billType  = ps.pk.partType  " +
                  "and item.partNumber = :PN  " +
                  "and item.partType = :PTYPE  " +
                  "order by item.pk.billNumber ASC ";

        HashMap map = new HashMap();
        map.put("PN", pk.getPartNumber());
        map.put("PTYPE", pk.getPartType());

        List list = query(hql, map);

        List result = new ArrayList();

        Object[] objs = null;
        for (Iterator it = list.iterator(); it.hasNext(); ) {

            objs = (Object[]) it.next();

            String billNumber = (String) objs[0];
            String billType = (String) objs[1];
            String billItemNumber = (String) objs[2];
            BigDecimal partQuantity = (BigDecimal) objs[3];
            String description = (String) objs[4];
            String bill = (String) objs[5];
            String wi = (String) objs[6];
            String hold = (String) objs[7];
            String drawing = (String) objs[8];
            String traceable = (String) objs[9];
            Byte traceableLevel = (Byte) objs[10];
            BigDecimal onhand = (BigDecimal) objs[11];
            BigDecimal onDemand = (BigDecimal) objs[12];
            // Index 14 is onOrderQty; index 13 (workInProcessQty) is selected but not copied to
            // the result.
            BigDecimal onOrder = (BigDecimal) objs[14];
            BillItemPK itemPk = new BillItemPK(billNumber, billType, billItemNumber);
            PartWhereUsedItemResult itemVO = new PartWhereUsedItemResult();
            itemVO.setPk(itemPk);
            itemVO.setPartQuantity(partQuantity);
            itemVO.setBill(bill);
            itemVO.setDescription(description);
            itemVO.setDrawing(drawing);
            itemVO.setHold(hold);
            itemVO.setOnhand(onhand);
            itemVO.setTraceable(traceable);
            itemVO.setTraceableLevel(traceableLevel);
            itemVO.setWi(wi);
            itemVO.setOnDemand(onDemand);
            itemVO.setOnOrder(onOrder);
            result.add(itemVO);

        }
        whereUsedResult.setPartBasicInfo(partBasicInfo);
        whereUsedResult.setPartWhereUsedItemResult(result);
        return whereUsedResult;

    }

    private List findBillItemWithPartInfo(String billNumber,
                                          String billType,
                                          String billItemNumber,
                                          String languageCode,
                                          boolean isShowMpn,
                                          int firstIndex,
                                          int maxLength
        ) throws DBAccessException {

        // A null or blank language code falls back to en_US, so the multiLanguage join always
        // filters on some language.
        if (languageCode == null || languageCode.trim().equals(""))
            languageCode = "en_US";


        // The order of these columns fixes the objs[] indexes read in the loop; inserting or
        // removing a column shifts every later index.
        String hql = "select item.pk.billNumber,  item.pk.billType,  item.pk.billItemNumber,  " +
                  "item.partQuantity,  ps.description,  ps.bill,  ps.wi,  ps.hold,  " +
                  "ps.drawing,  ps.traceable,  ps.traceableLevel,  ps.partUnit,  ps.revision, " +
                  " ps.pk.partNumber,  ps.pk.partType,  pd.description,  ps.shippingWeight,  " +
                  "ps.shippingWeightUnit,  item.asmSequenceNo,  item.kitNumber,  ps.salesDrawing,  " +
                  "ps.buyerCode,  item.sparePart,  ps.makeBuy,  ps.commodityCode,  ps.saleable,  " +
                  "replace.replacePartNumber,  replace.replacePartType,  replace.ratio,  replace.ii,  " +
                  "pt.listPrice, item.comments,  ps.detectionStandard, item.scrapRate, " +
                  "ps.recoil, replace.scrapRate,pt.leadTime as leadTime ";

        // Column index 37 in the loop below; any change to the select list must keep the objs[]
        // indexes in step.
        hql += " ,replace.itemComments ";

        hql +=" " +
	          "from BillItem item left join item.billItemReplacements replace, Part ps  " +
	          "left join ps.multiLanguage pd  ";
               // The language code is pasted into the HQL text, not bound, because it sits in the
               // join's with clause; single quotes are doubled so a quote in the value stays
               // inside the string literal.
               hql += " with pd.pk.languageCode = '" + languageCode.replace("'", "''") + "' ";

                hql = hql + " left join ps.partInventory pt " +
                "where item.partNumber = ps.pk.partNumber  " +
                "and item.partType  = ps.pk.partType  " ;

                HashMap map = new HashMap();

        // Each filter is added only when its value is non-null and non-empty, so passing all three
        // empty returns items of every bill. The bill number uses like, so % or _ in the value act
        // as wildcards.
        if (billNumber != null && !billNumber.equals("")) {
            hql= hql + "and item.pk.billNumber like :BN " ;
            map.put("BN", billNumber);
        }

        if (billType != null && !billType.equals("")) {
            hql= hql + "and item.pk.billType = :BTYPE " ;
            map.put("BTYPE", billType);
        }
        if (billItemNumber != null && !billItemNumber.equals("")) {
            hql=hql+ "and item.pk.billItemNumber = :BITEM ";
            map.put("BITEM", billItemNumber);
        }
        hql = hql + "order by item.pk.billItemNumber ASC ";

        List result = new ArrayList();
        List poList = query(hql, map, firstIndex, maxLength);
        // 同一BOM项的多行(每个替代料一行)合并为一条结果
        HashMap<BillItemPK, BillItemWithPartInfoResult> dataMap = new HashMap();

        // Each result row is one bill item joined with at most one replacement, so an item with
        // three replacements arrives as three rows. Rows are merged here by BillItemPK: the first
        // row builds the result and later rows only add replacements. Paging by
        // firstIndex/maxLength counts these raw rows, not merged items, so a page boundary can
        // split one item's replacements across two calls.
        if (poList != null && poList.size() > 0) {
            Object[] objs = null;
            for (Iterator iter = poList.iterator(); iter.hasNext(); ) {
                objs = (Object[]) iter.next();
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
                Float weight = (Float) objs[16];
                String weightUnit = (String) objs[17];

                String asmSequenceNo = (String) objs[18];
                Integer kitNumber = (Integer) objs[19];
                String salesDrawing = (String) objs[20];
                String buyerCode = (String) objs[21];
                String sparePart = (String) objs[22];
                String makeBuy = (String) objs[23];
                String commodityCode = (String) objs[24];
                String saleable = (String) objs[25];
                String replacePartNumber = (String) objs[26];
                String replacePartType = (String) objs[27];
                BigDecimal ratio = (BigDecimal) objs[28];
                Long ii = (Long) objs[29];
                BigDecimal listPrice = (BigDecimal) objs[30];
                String comments = (String) objs[31];
                String detectionStandard = (String) objs[32];
                BigDecimal scrapRate = (BigDecimal) objs[33];
                // Unboxed straight to a primitive, so a null recoil value throws
                // NullPointerException here rather than yielding false.
                boolean backflushMaterial = (Boolean)objs[34];
                BigDecimal replaceScrapRate = (BigDecimal) objs[35];
                BigDecimal leadTime = (BigDecimal) objs[36];
                String itemComments = (String) objs[37];

                // The language-specific description from the multiLanguage join replaces the base
                // part description only when it is present and not blank; otherwise the base
                // description stays.
                if (pdDescription != null && !pdDescription.trim().equalsIgnoreCase("")) {
                    description = pdDescription;
                }

                // A missing shipping weight is reported as 0 rather than null.
                if (weight == null) weight = 0f;

                List<PartManufacturerVO> partManufacturer = null;
                if (partNumber != null && !partNumber.trim().equalsIgnoreCase("") && partType != null &&
                !partType.trim().equalsIgnoreCase(""))
                {
                    partManufacturer = new PartDao(getBB2Account()).findPartManufacturersByPartPk(new PartPK(partNumber, partType));
                }

                // These lookups run once per raw row, including rows whose item was already
                // merged, and run even when the part number or type is empty, unlike the
                // manufacturer lookup above.
                List<EngineeringChangeListResult> ecnList = getPartECNListByPartPK(new PartPK(partNumber, partType), Integer.MIN_VALUE, Integer.MAX_VALUE);
                List<EngineeringChangeRequestListResult> ecrList = getPartECRListByPartPK(new PartPK(partNumber, partType), Integer.MIN_VALUE, Integer.MAX_VALUE);

                BillItemPK billItemPk = new BillItemPK(bnNumber,bnType,bnItemNumber);
                PartPK partPk = new PartPK(partNumber, partType);

                BillItemWithPartInfoResult billItemWithPartInfoResult = null;
                billItemWithPartInfoResult = dataMap.get(billItemPk);
                // Only the first row seen for an item fills the part fields, manufacturers and
                // ECN/ECR lists; the same values computed from later rows of that item are
                // discarded. The result list keeps the order in which items first appear, which
                // follows the order by billItemNumber.
                if(billItemWithPartInfoResult==null){
                    billItemWithPartInfoResult = new BillItemWithPartInfoResult();
                    billItemWithPartInfoResult.setBillItemPk(billItemPk);
                    billItemWithPartInfoResult.setPartQuantity(partQuantity);
                    billItemWithPartInfoResult.setBill(bill);
                    billItemWithPartInfoResult.setDescription(description);
                    billItemWithPartInfoResult.setDrawing(drawing);
                    billItemWithPartInfoResult.setHold(hold);
                    billItemWithPartInfoResult.setPartUnit(unit);
                    billItemWithPartInfoResult.setTraceable(traceable);
                    billItemWithPartInfoResult.setTraceableLevel(traceableLevel);
                    billItemWithPartInfoResult.setWi(wi);
                    billItemWithPartInfoResult.setRevision(revision);
                    billItemWithPartInfoResult.setPartPk(partPk);
                    billItemWithPartInfoResult.setWeight(weight);
                    billItemWithPartInfoResult.setWeightUnit(weightUnit);

                    billItemWithPartInfoResult.setAsmSequenceNo(asmSequenceNo);
                    billItemWithPartInfoResult.setKitNumber(kitNumber);
                    billItemWithPartInfoResult.setSalesDrawing(salesDrawing);
                    billItemWithPartInfoResult.setBuyerCode(buyerCode);
                    billItemWithPartInfoResult.setSparePart(sparePart);
                    billItemWithPartInfoResult.setMakeBuy(makeBuy);
                    billItemWithPartInfoResult.setCommodityCode(commodityCode);
                    billItemWithPartInfoResult.setSaleable(saleable);

                    billItemWithPartInfoResult.setPartManufacturer(partManufacturer);
                    billItemWithPartInfoResult.setListPrice(listPrice);
                    billItemWithPartInfoResult.setComments(comments);
                    billItemWithPartInfoResult.setDetectionStandard(detectionStandard);
                    billItemWithPartInfoResult.setScrapRate(scrapRate);
                    billItemWithPartInfoResult.setLeadTime(leadTime);
                    billItemWithPartInfoResult.setBackflushMaterial(backflushMaterial);
                    billItemWithPartInfoResult.setEcnList(ecnList);
                    billItemWithPartInfoResult.setEcrList(ecrList);
                    
                    dataMap.put(billItemPk, billItemWithPartInfoResult);
                    result.add(billItemWithPartInfoResult);

                }

                // A row from an item with no replacement has null replace columns because of the
                // left join, so it adds nothing to the replacement list. An item with no
                // replacements still gets one result from the block above.
                if (BB2Util.isNotEmptyString(replacePartNumber) &&
                    BB2Util.isNotEmptyString(replacePartType)) {
                    BillItemReplacementVO vo = new BillItemReplacementVO();
                    vo.setIi(ii);
                    vo.setBillNumber(billItemPk.getBillNumber());
                    vo.setBillType(billItemPk.getBillType());
                    vo.setAsmSequenceNo(billItemPk.getBillItemNumber());
                    vo.setReplacePartNumber(replacePartNumber);
                    vo.setReplacePartType(replacePartType);
                    vo.setRatio(ratio);
                    vo.setScrapRate(replaceScrapRate);
                    vo.setItemComments(itemComments);
                    billItemWithPartInfoResult.getBillItemReplacements().add(vo);
                }
            }
        }
        return result;
    }

}
