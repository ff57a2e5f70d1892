/*
 * Builds an inventory audit result for one part over a date range by comparing the stock expected
 * from recorded movements with the stock found at the end of the range. The constructor does all
 * the work: it creates the DAOs, validates the part and dates, then walks the part's historical
 * inventory snapshots, while execute only hands back the result. The first snapshot seen for a
 * part starts a result holding opening figures plus issued, received and adjustment totals that
 * the get* helpers sum into shared instance fields. Later snapshots supply closing figures, taken
 * from the snapshot dated at the end date or, with no end date, from the part's current inventory.
 * A result is kept only when counted and closing on-hand differ.
 */
package bb.biz.war.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.dao.RMAReceiverDao;
import bb.access.dao.RtvShipperDao;
import bb.access.dao.ShipperDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.po.PartInventory;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.HistoricalInventoryVO;
import bb.common.InventoryAdjustmentListResult;
import bb.common.InventoryAuditReportResult;
import bb.common.NonConformanceReportResult;
import bb.common.POReceiverItemListResult;
import bb.common.PartIssuedListResult;
import bb.common.PartPK;
import bb.common.RMAReceiverItemListResult;
import bb.common.RtvShipperItemVO;
import bb.common.ShipperItemVO;
import bb.common.WorkOrderReceiverVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * <p>Title:Audit 盘点的报表(复杂的计算) </p>
 */
public class MakeAuditInventoryReportExecuter extends Executer {
	
    /**
     * Used twice: to confirm the part exists in check, and to read current inventory when no end
     * date is given.
     */
    private PartDao dao = null;//part对象
    /**
     * Serves the historical snapshots, the check whether a snapshot exists for the end date, and
     * the inventory adjustment records.
     */
    private WareHouseInventoryDao wareDao = null;//在库计算对象
    private WareHouseShippingDao wareSDao = null;//仓库出库对象
    private ShipperDao shipperDao = null;//出货单对象
    private RtvShipperDao rtvSDao = null;//验退出货单对象
    /**
     * Serves both directions: parts pulled from stock count as issued, and parts put back to stock
     * count as received.
     */
    private NonConformanceDao ncrDao = null;//不合格对象
    /**
     * Serves both the work order receipts and the purchase order receipts.
     */
    private WareHouseReceiverDao wareRDao = null;//入库对象
    private RMAReceiverDao rmaRDao = null;//回收
    private Date fDate = new Date();
    private Date tDate = new Date();
    /**
     * Only the part number and type are read, to query snapshots; inside the snapshot loop a local
     * variable of the same name hides this field.
     */
    private PartPK pk;//part对象family
    /**
     * Stays null unless a closing step finds a non-zero on-hand variance; if several do, the last
     * one wins.
     */
    private InventoryAuditReportResult auditResult = null;
    /**
     * These totals and the two below are running sums shared by the helper methods; initData
     * zeroes them once before the loop, not per part, and copies them into each new result.
     */
    private BigDecimal totIssued = BigDecimal.ZERO;//已发货
	private BigDecimal totIssuedMoney = BigDecimal.ZERO;//已发货的总价
    private BigDecimal totRec = BigDecimal.ZERO;//已入库
	private BigDecimal totRecMoney = BigDecimal.ZERO;//已入库的总价 
	
	/**
	 * Filled by getInventoryAdjustmentItem; qtyTotal also enters the counted on-hand formula in
	 * initData.
	 */
	private BigDecimal qtyTotal = BigDecimal.ZERO;// 盘点的总数量 差异
	private BigDecimal moneyTotal = BigDecimal.ZERO;//盘点的总金额  差异

    @Override
    public Object execute() throws BizException {
        // Returns null when no snapshots were found or every closing step gave a zero variance.
        return auditResult;
    }

    public MakeAuditInventoryReportExecuter(PartPK pk, Date fDate, Date tDate, BB2Account account) throws
            	BizException {
        	super(account);
        	this.fDate=fDate;
        	this.tDate=tDate;
        	this.pk = pk;
            // Order matters: check needs the DAOs, and check must pass before initData runs any
            // report query.
            initDao();
            check();
            initData();
	}

    private void initDao() {
        // Every DAO is built from the same account passed to the constructor.
        dao = new PartDao(getAccount());
        wareDao = new WareHouseInventoryDao(getAccount());
        shipperDao = new ShipperDao(getAccount());
        wareSDao = new WareHouseShippingDao(getAccount());
        rtvSDao = new RtvShipperDao(getAccount());
        ncrDao = new NonConformanceDao(getAccount());
        wareRDao = new WareHouseReceiverDao(getAccount());
        rmaRDao = new RMAReceiverDao(getAccount());
    }

    private void initData() throws BizException {
        try {
        	// Keyed by part number and type; holds the result built from a part's first snapshot,
        	// and presence of a key marks later snapshots of that part as closing candidates.
        	HashMap <PartPK,InventoryAuditReportResult> partMap = new HashMap<PartPK,InventoryAuditReportResult>();
            // Offset 0 and Integer.MAX_VALUE fetch every matching row; the list order decides
            // which snapshot is treated as the opening one.
            List list = wareDao.findHistoricalInventorys(pk.getPartNumber(), pk.getPartType(), fDate, tDate, 0, Integer.MAX_VALUE);
            if (list != null && !list.isEmpty()) {
            	// Totals are reset only when there is at least one snapshot; an empty list leaves
            	// auditResult null.
            	totIssued = BigDecimal.ZERO;
            	totIssuedMoney = BigDecimal.ZERO;
                totRec = BigDecimal.ZERO;
            	totRecMoney = BigDecimal.ZERO;
            	qtyTotal = BigDecimal.ZERO;
            	moneyTotal = BigDecimal.ZERO;
                // Both running values live outside the loop, so they carry over between records;
                // the variance stays zero until a closing step sets it.
                BigDecimal totCountOnhandQty = BigDecimal.ZERO;//帐面数量
                BigDecimal totVarOnhandQty = BigDecimal.ZERO;//差异数量
                // Declared outside the loop so the current inventory is applied at most once in
                // the whole run.
                boolean currentApplied = false;
                InventoryAuditReportResult result = null;
            	Iterator iter = list.iterator();
            	while (iter.hasNext()) {
                    HistoricalInventoryVO vo = (HistoricalInventoryVO) iter.next();
                    if(vo!=null){
                    	String pn=vo.getPartNumber();
                    	String pa=vo.getPartType();
                    	PartPK pk=new PartPK(pn,pa);
                    	String description=vo.getDescription();
                    	System.out.println(fDate+"segng"+vo.getDate());
//                    	下次循环的对象
                        if(pn==null || pn.equalsIgnoreCase("") || partMap.containsKey(pk)){
                        	// A record whose part number is blank never starts a new entry; when
                        	// no stored result is found it is skipped by the continue below.
                        	result=partMap.get(pk);
                            if(result!=null){
                            	if ( this.tDate != null ) {
                                	boolean isDate = wareDao.isHistoricalInventoryDate(this.tDate);//存在结束时间段
                                	// Closing figures come only from the snapshot dated exactly at
                                	// the end date, and only if the DAO reports a snapshot exists
                                	// for that date.
                                	if(isDate && (this.tDate.compareTo(vo.getDate())==0)){
                                		// Example: opening count 123 (see the formula below),
                                		// closing ship-in-process 3 gives 120, closing on-hand 118
                                		// gives a variance of 2.
                                		totCountOnhandQty = result.getTotalCountOnhandQty();//计数时数量
                                		if (vo.getShipInProcessQty() != null) {
                                			result.setNewSipQty(vo.getShipInProcessQty());
                                			// Ship-in-process was added when the opening count was
                                			// built, so the closing amount is taken back out
                                			// before comparing.
                                			totCountOnhandQty = totCountOnhandQty.subtract(vo.getShipInProcessQty());
                                		}
                                		if (vo.getShipInTransactionQty() != null) {
                                			result.setNewSitQty(vo.getShipInTransactionQty());
                                		}
                                		if (vo.getOnloanQty() != null) {
                                			result.setNewLnQty(vo.getOnloanQty());
                                		}
                                		if (vo.getInQualityCheckingQty() != null) {
                                			result.setNewQaQty(vo.getInQualityCheckingQty());
                                		}
                                		if (vo.getOnhand() != null) {
                                			result.setTotalNewOnhand(vo.getOnhand());
                                			// Variance is counted on-hand minus closing on-hand; a
                                			// positive value means less stock was found than the
                                			// movements predict.
                                			totVarOnhandQty = totCountOnhandQty.subtract(vo.getOnhand());
                                		}
                                		if(vo.getOnhand()!=null && vo.getAverageCost()!=null){
                                			result.setTotalNewCost(vo.getAverageCost());
                                		}
                                		result.setDateTo(this.tDate);
                                	}
                            	}else{
                            		// 不存在结束时间段
                            		//取当前的入库库存和库存,如果当前没有数值不选择
                                	PartInventory pt = dao.getPartInventory(new PartPK(pk.getPartNumber(), "P/A"));
                                	// Unlike the dated branch, the count is not reloaded from the
                                	// result here; it uses the running value left by the opening
                                	// step.
                                	if(pt!=null && !currentApplied){
                                		currentApplied = true;
                                		if (pt.getShipInProcessQty() != null) {
                                			result.setNewSipQty(pt.getShipInProcessQty());
                                			totCountOnhandQty = totCountOnhandQty.subtract(pt.getShipInProcessQty());
                                		}
                                		if (pt.getShipInTransactionQty() != null) {
                                			result.setNewSitQty(pt.getShipInTransactionQty());
                                		}
                                		if (pt.getOnloanQty() != null) {
                                			result.setNewLnQty(pt.getOnloanQty());
                                		}
                                		if (pt.getInQualityCheckingQty() != null) {
                                			result.setNewQaQty(pt.getInQualityCheckingQty());
                                		}
                                		if (pt.getOnhand() != null) {
                                			result.setTotalNewOnhand(pt.getOnhand());
                                			totVarOnhandQty = totCountOnhandQty.subtract(pt.getOnhand());
                                		}
                                		if(pt.getOnhand()!=null && pt.getAverageCost()!=null){
                                			result.setTotalNewCost(pt.getAverageCost());
                                		}
                                		// With no end date the closing side is the moment of the
                                		// report, so the current time is stored.
                                		result.setDateTo(new Date());
                                	}
                            		
                            	}
                            	
                            	//差异为0时不列举此part
                            	boolean diff =(( totVarOnhandQty.compareTo(BigDecimal.ZERO)!=0));
	                            // The result already sits in partMap either way; a zero variance
	                            // only keeps it out of auditResult.
	                            if(diff){
	                            	result.setTotalCountOnhandQty(totCountOnhandQty);
	                            	result.setTotalVarOnhandQty(totVarOnhandQty);
	                            	this.auditResult=result;
	                            }
                            }
                            // Skips the opening-entry code below, which must run only for a part's
                            // first snapshot.
                            continue;
                        }
                    	// First snapshot of a part with a non-blank number: sum all movements for
                    	// the range, then record the opening figures.
                    	InventoryAuditReportResult results=new InventoryAuditReportResult();
                        results.setPartNumber(pn);
                        results.setPartType(pa);
                        results.setPartDescription(description);
                        //四盒已发货累积
                        getPartIssued(pn,pa);//part_issue 数
                        // Each helper queries one movement source for the whole date range and
                        // adds into the shared totals; all must finish before the totals are
                        // copied below.
                        getShipperItem(pn,pa);//shipper 数(CUSTOMER SHIP )
                        getRtvShipperItem(pn,pa);//RTV PART 7 //issue part数,有点问题
                        getPartPulledFromStock(pn,pa);//ncr 仓库的库存中PART ISSUE的数量(ncr销账)
                        
                        // 所属四盒已入库累积
                        getpartPutBackToStock(pn,pa);
                        getWOReceiverItem(pn,pa);//仓库的库存中PART入库的数量(WO) :recevingCodes
                        getPOReceiverItem(pn,pa);//仓库的库存中PART入库的数量(PO) 
                        
                        getRMAReceiverItem(pn,pa);//仓库的库存中PART入库的数量(rma receiving) :101
                        getInventoryAdjustmentItem(pn,pa);///差异金额
                        
                        results.setTotalIssued(totIssued);
                        results.setTotalIssuedMoney(totIssuedMoney);
                        results.setTotalReceived(totRec);
                        results.setTotalRecMoney(totRecMoney);
                        results.setTotalAdjustQty(qtyTotal);
                        results.setTotalAdjustMoney(moneyTotal);
                        // Example: received 50, issued 30, adjustments -2, opening ship-in-process
                        // 5 and opening on-hand 100 give 50 - 30 - 2 + 5 + 100 = 123.
                        totCountOnhandQty = totRec.subtract(totIssued).add(qtyTotal);
                        if (vo.getShipInProcessQty() != null) {
                        	results.setOldSipQty(vo.getShipInProcessQty());
                        	totCountOnhandQty =  totCountOnhandQty.add(vo.getShipInProcessQty());
                        }
                        if (vo.getShipInTransactionQty() != null) {
                        	results.setOldSitQty(vo.getShipInTransactionQty());
                        }
                        if (vo.getOnloanQty() != null) {
                        	results.setOldLnQty(vo.getOnloanQty());
                        }
                        if (vo.getInQualityCheckingQty() != null) {
                        	results.setOldQaQty(vo.getInQualityCheckingQty());
                        }
                        if (vo.getOnhand() != null) {
                        	results.setTotalOldOnhand(vo.getOnhand());
                        	totCountOnhandQty = totCountOnhandQty.add(vo.getOnhand());//计数时数量
                        }
                        if(vo.getOnhand()!=null && vo.getAverageCost()!=null){
                        	results.setTotalOldCost(vo.getAverageCost());
                        }
                        // The start of the requested range is stored, not the snapshot's own date.
                        results.setDateFrom(fDate);
                        results.setTotalCountOnhandQty(totCountOnhandQty);
                        // Storing the entry makes every later snapshot of this part take the
                        // closing branch.
                        partMap.put(pk, results);
                    }
            	}
            }
        } catch (DBAccessException e) {
            // Any database failure in the loop or its helpers not caught there surfaces as a
            // FIND_DB_ERROR under the PART code.
            throw new BizException("PART", BIZReason.FIND_DB_ERROR);
        }
    }

    /**
     * Rejects a missing part first, then a bad range; a null end date passes and later selects the
     * current-inventory branch.
     */
    private void check() throws BizException {
        try {
            boolean isExist = dao.isPartExistent(pk);
            if (!isExist) {
                // The message names the part as number and type joined by a dot.
                throw new BizException("PART", BIZReason.PART_NOT_EXIST, pk.getPartNumber() + "." + pk.getPartType());
            }
        } catch (DBAccessException e) {
            throw new BizException("PART", BIZReason.FIND_DB_ERROR);
        }
        // 开始时间必须有,结束时间可为空但不能早于开始时间
        if (this.fDate == null || (this.tDate != null && this
            .tDate.before(this.fDate))) {
            	// Raised for a null start date or an end date strictly before the start; equal
            	// dates pass.
            	throw new BizException("HISTORICAL_INVENTORY", BIZReason.DATE_WRONG);
        }
    }
    
	/**
	 * 应用于四盒已发货累积(part issued)
	 * @param pn
	 * @param pa
	 * @throws BizException
	 */
	private void getPartIssued(String pn,String pa) throws BizException {
		try {
			// Each issued row adds its quantity and quantity times cost; for example 4 units at
			// 2.50 add 4 to the quantity and 10.00 to the money total.
			List issuedList = wareSDao.findPartIssuedListByDate(fDate,tDate,pn,pa);
			if(issuedList!=null &&issuedList.size()>0 ){
				Iterator iter=issuedList.iterator();//itermVO
            	while (iter.hasNext()) {
            		PartIssuedListResult element=(PartIssuedListResult) iter.next();
            		BigDecimal qtyIssued = element.getQtyIssued();
            		BigDecimal cost=element.getCost();
            		totIssued=totIssued.add(qtyIssued);
            		totIssuedMoney=totIssuedMoney.add(qtyIssued.multiply(cost));
            	}
			}
        } catch (DBAccessException e) {
            throw new BizException("PART_ISSUE", BIZReason.FIND_DB_ERROR);
        }
	}
	
	/**
	 * 应用于四盒已发货累积(shipper)
	 * @param pn
	 * @param pa
	 * @throws BizException
	 */
	private void getShipperItem(String pn,String pa) throws BizException {
        try {
        	System.out.println(totIssued+"========totIssued===");
			// Customer shipments count as issued, valued at the row's average cost.
			List shipperList = shipperDao.findShipperItemByDate(fDate,tDate,pn,pa);
			if(shipperList!=null && shipperList.size()>0){
				Iterator iter=shipperList.iterator();//itermVO
            	while (iter.hasNext()) {
            		ShipperItemVO element=(ShipperItemVO) iter.next();
            		BigDecimal qtyIssued = element.getQuantityShip();
            		BigDecimal cost=element.getAverageCost();
            		totIssued=totIssued.add(qtyIssued);
            		totIssuedMoney=totIssuedMoney.add(qtyIssued.multiply(cost));
            		System.out.println(totIssued+"=====eg===tosgtIssued==="+element.getPartNumber()+"=:="+element.getPartType()+"==:="+element.getPk());
            	}
			}
        } catch (DBAccessException e) {
            throw new BizException("SHIPPER_ITEM", BIZReason.FIND_DB_ERROR);
        }
	}
	
	/**
	 * 应用于四盒已发货累积(rtv_shipper 验收退货的出货)
	 * @param pn
	 * @param pa
	 * @throws BizException
	 */
	private void getRtvShipperItem(String pn,String pa) throws BizException {
        try {
        	System.out.println(totIssued+"========tosgtIssued===");
			// Return-to-vendor shipments count as issued, valued at the row's average cost.
			List rtvShipperList = rtvSDao.findRtvShipperItemByDate(fDate,tDate,pn,pa);
			if(rtvShipperList!=null && rtvShipperList.size()>0){
				Iterator iter=rtvShipperList.iterator();//itermVO
            	while (iter.hasNext()) {
            		RtvShipperItemVO element=(RtvShipperItemVO) iter.next();
            		BigDecimal qtyIssued = element.getQtyShip();
            		BigDecimal cost=element.getAvgCost();
            		totIssued=totIssued.add(qtyIssued);
            		totIssuedMoney=totIssuedMoney.add(qtyIssued.multiply(cost));
            		System.out.println(totIssued+"========tosgtIssued===");
            	}
			}
        } catch (DBAccessException e) {
            throw new BizException("RTV_SHIPPER", BIZReason.FIND_DB_ERROR);
        }
	}
	
	/**
	 * 应用于四是否合格累积(ncr 仓库的库存中PART ISSUE的数量销账)
	 * @param pn
	 * @param pa
	 * @throws BizException
	 */
	private void getPartPulledFromStock(String pn,String pa) throws BizException {
        try {
			// Quantities pulled from stock on nonconformance records count as issued, valued at
			// average cost.
			List ncrShipperList = ncrDao.findPartPulledFromStockByDate(fDate,tDate,pn,pa);
			if(ncrShipperList!=null && ncrShipperList.size()>0){
				Iterator iter=ncrShipperList.iterator();//itermVO
            	while (iter.hasNext()) {
            		NonConformanceReportResult element=(NonConformanceReportResult) iter.next();
            		BigDecimal qtyIssued = element.getPartsPulledFromStock();
            		BigDecimal cost=element.getAverageCost();
            		totIssued=totIssued.add(qtyIssued);
            		totIssuedMoney=totIssuedMoney.add(qtyIssued.multiply(cost));
            	}
			}
        } catch (DBAccessException e) {
            throw new BizException("NON_CONFORMANCE_CODE", BIZReason.FIND_DB_ERROR);
        }
	}
	
	/**
	 * 应用于四盒已入库累积(ncr)
	 * @param pn
	 * @param pa
	 * @throws BizException
	 */
	private void getpartPutBackToStock(String pn,String pa) throws BizException {
        try {
        	System.out.println(totIssued+"=====eg===tosgtIssued===");
			// Quantities put back to stock on nonconformance records count as received, valued at
			// average cost.
			List ncrRecList = ncrDao.findpartPutBackToStockByDate(fDate,tDate,pn,pa);
			if(ncrRecList!=null && ncrRecList.size()>0){
				Iterator iter=ncrRecList.iterator();//itermVO
            	while (iter.hasNext()) {
            		NonConformanceReportResult element=(NonConformanceReportResult) iter.next();
            		BigDecimal qtyRec = element.getPartPutBackToStock();
            		BigDecimal cost=element.getAverageCost();
            		totRec=totRec.add( qtyRec);
            		totRecMoney=totRecMoney.add(qtyRec.multiply(cost));
            	}
			}
        } catch (DBAccessException e) {
            throw new BizException("NON_CONFORMANCE_CODE", BIZReason.FIND_DB_ERROR);
        }
	}
	/**
	 * 应用于四盒已入库累积(wo 仓库的库存中PART 入库的数量)
	 * @param pn
	 * @param pa
	 * @throws BizException
	 */
	private void getWOReceiverItem(String pn,String pa) throws BizException {
        try {
			// Work order receipts add the assembled quantity to received, valued at the row's
			// cost.
			List woRecList = wareRDao.findWOReceiverItemsByDate(fDate,tDate,pn,pa);
			if(woRecList!=null && woRecList.size()>0){
				Iterator iter=woRecList.iterator();//itermVO
            	while (iter.hasNext()) {
            		WorkOrderReceiverVO element=(WorkOrderReceiverVO) iter.next();
            		BigDecimal qtyRec = element.getQtyAssy();
            		BigDecimal cost=element.getCost();
            		totRec=totRec.add( qtyRec);
            		totRecMoney=totRecMoney.add(qtyRec.multiply(cost));
            	}
			}
        } catch (DBAccessException e) {
            throw new BizException("WORK_ORDER_ITEM_ISSUE", BIZReason.FIND_DB_ERROR);
        }
	}
	
    /**
	 * 应用于四盒已入库累积(POReceiver 仓库的库存中PART po入库的数量)
	 * @param pn
	 * @param pa
	 * @throws BizException
	 */
	private void getPOReceiverItem(String pn,String pa) throws BizException {
        try {
			// This DAO takes the part before the dates, unlike the work order call above.
			List poRecList = wareRDao.findPOReceiverItemsByDate(pn,pa,fDate,tDate);
			if(poRecList!=null && poRecList.size()>0){
				Iterator iter=poRecList.iterator();//itermVO
            	while (iter.hasNext()) {
            		POReceiverItemListResult element=(POReceiverItemListResult) iter.next();
            		BigDecimal qtyRec = element.getQtyReceived();
            		BigDecimal cost=element.getCostPerUnit();
            		totRec=totRec.add( qtyRec);
            		totRecMoney=totRecMoney.add(qtyRec.multiply(cost));
            	}
			}
        } catch (DBAccessException e) {
            throw new BizException("RECEIVER_ITEM", BIZReason.FIND_DB_ERROR);
        }
	}
	
	/**
	 * 应用于四盒已入库累积(rma_receiver 回收的PART 入库的数量)
	 * @param pn
	 * @param pa
	 * @throws BizException
	 */
	private void getRMAReceiverItem(String pn,String pa) throws BizException {
        try {
			// Returned-goods receipts count as received, valued at the row's sales cost rather
			// than an average cost.
			List rmaRecList = (List) rmaRDao.findRMAReceiverItemsByDate(pn,pa,fDate,tDate);
			if(rmaRecList!=null && rmaRecList.size()>0){
				Iterator iter=rmaRecList.iterator();//itermVO
            	while (iter.hasNext()) {
            		RMAReceiverItemListResult element=(RMAReceiverItemListResult) iter.next();
            		BigDecimal qtyRec = element.getQuantityRcv();
            		BigDecimal cost=element.getSalesCost();
            		totRec=totRec.add( qtyRec);
            		totRecMoney=totRecMoney.add(qtyRec.multiply(cost));
            	}
			}
        } catch (DBAccessException e) {
            throw new BizException("RMA_RECEIVER_ITEM", BIZReason.FIND_DB_ERROR);
        }
	}

	/**
	 * 应用于四盒已入库累积(差异的数量)
	 * @param pn
	 * @param pa
	 * @throws BizException
	 */
	private void getInventoryAdjustmentItem(String pn,String pa) throws BizException {
        try {
        	BigDecimal costTotal=BigDecimal.ZERO;
			// Only records of the INVENTORY kind are read, with the fourth criterion left null and
			// no paging limit.
			List rmaRecList = wareDao.findInventoryAdjustmentRecords(pn,pa,"INVENTORY",null,fDate,tDate,0,Integer.MAX_VALUE);
			if(rmaRecList!=null && rmaRecList.size()>0){
				Iterator iter=rmaRecList.iterator();//itermVO
            	while (iter.hasNext()) {
            		InventoryAdjustmentListResult element=(InventoryAdjustmentListResult) iter.next();
            		//总差量数
            		BigDecimal qtyNew = element.getNewOnhandQty();
            		BigDecimal qtyOld = element.getOldOnhandQty();
            		//总差异钱
            		BigDecimal costNew = element.getNewCost();
            		BigDecimal costOld = element.getOldCost();
            		// Both the quantity and money totals accumulate over the records. Each money
            		// term is the quantity change times the new cost. For example, a change of 10
            		// to 8 units at a new cost of 6 adds (8 - 10) × 6 = -12.
            		costTotal=costNew;
            		BigDecimal qtyChange=qtyNew.subtract(qtyOld);
            		qtyTotal=qtyTotal.add(qtyChange);
            		moneyTotal=moneyTotal.add(qtyChange.multiply(costTotal));
            	}
			}
        } catch (DBAccessException e) {
            // Failures are reported under the INVENTORY_ADJUSTMENT code.
            throw new BizException("INVENTORY_ADJUSTMENT", BIZReason.FIND_DB_ERROR);
        }
	}
}
