/*
 * Builds an inventory audit for one part between two physical inventory counts. It snaps the
 * requested window to physical inventory dates and sums every issue, receipt and adjustment in
 * that window. It then compares the expected on-hand quantity with the closing count. The
 * constructor does all the work in order: it creates the DAOs, validates the part and dates, then
 * computes. execute only hands back the stored result. Nine private aggregators add into shared
 * running-total fields, which initData resets before calling them and reads afterwards; the result
 * stays null unless expected and counted on-hand differ.
 */
package bb.biz.war.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.dao.PhysicalInventoryDao;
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
import bb.common.InventoryAdjustmentListResult;
import bb.common.InventoryAuditReportResult;
import bb.common.NonConformanceReportResult;
import bb.common.POReceiverItemListResult;
import bb.common.PartIssuedListResult;
import bb.common.PartPK;
import bb.common.PhysicalInventoryListResult;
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

public class MakeAuditInventoryByPhyInventoryExecuter extends Executer{

	private PartDao dao = null;
	private WareHouseInventoryDao wareDao = null;
	private WareHouseShippingDao wareSDao = null;
	private ShipperDao shipperDao = null;
	private RtvShipperDao rtvSDao = null;
	private NonConformanceDao ncrDao = null;

	private WareHouseReceiverDao wareRDao = null;
	private RMAReceiverDao rmaRDao = null;
	private PhysicalInventoryDao phyDao = null;
	/**
	 * Both dates start as the current time, but the constructor overwrites them and initData later
	 * replaces them with physical inventory dates. Every aggregator reads these fields, so they
	 * must hold the snapped window before the aggregators run. A null tDate means the closing side
	 * is taken from live part inventory.
	 */
	private Date fDate = new Date();
	private Date tDate = new Date();
	private PartPK pk;
	
	/**
	 * Set only when the on-hand variance is nonzero; otherwise it stays null and execute returns
	 * null.
	 */
	private InventoryAuditReportResult auditResult = null;
	
	/**
	 * Running totals shared by the aggregators. The issued side is fed by issues, shipments, RTV
	 * shipments and NCR pulls; the received side by NCR put-backs and WO, PO and RMA receipts.
	 * qtyTotal and moneyTotal come from inventory adjustments.
	 */
	private BigDecimal totIssued = BigDecimal.ZERO;
	private BigDecimal totIssuedMoney = BigDecimal.ZERO;
	private BigDecimal totRec = BigDecimal.ZERO;
	private BigDecimal totRecMoney = BigDecimal.ZERO;
	private BigDecimal qtyTotal = BigDecimal.ZERO;
	private BigDecimal moneyTotal = BigDecimal.ZERO;
	
	public MakeAuditInventoryByPhyInventoryExecuter( PartPK pk,Date fDate,Date tDate,BB2Account account) throws BizException {
	
		super(account);
		this.fDate = fDate;
		this.tDate = tDate;
		this.pk = pk;
		// Order matters: check uses dao, so initDao must come first. check must run before
		// initData so a missing part or bad dates never reach the queries.
		initDao();
		check();
		initData();
	}

	@Override
	public Object execute() throws BizException {
		// No query happens here; the object computed in the constructor is returned, so repeated
		// calls give the same result or null.
		return auditResult;
	}
	
	private void initDao(){
		dao = new PartDao(getAccount());
		wareDao = new WareHouseInventoryDao(getAccount());
		shipperDao = new ShipperDao(getAccount());
		wareSDao = new WareHouseShippingDao(getAccount());
		rtvSDao = new RtvShipperDao(getAccount());
		ncrDao = new NonConformanceDao(getAccount());
		wareRDao = new WareHouseReceiverDao(getAccount());
		rmaRDao = new RMAReceiverDao(getAccount());
		phyDao = new PhysicalInventoryDao(getAccount());
	}
	
	
	private InventoryAuditReportResult initData() throws BizException{
		try {

			HashMap<PartPK,InventoryAuditReportResult> partMap = new HashMap<PartPK,InventoryAuditReportResult>();
			// items[0] is taken as the opening count date and items[1] as the closing one. A null
			// or empty answer ends the audit with auditResult still null.
			Object[] items= phyDao.getPhysicalInventoryDate(this.pk.getPartNumber(),this.pk.getPartType(),fDate,tDate);		
			if(items==null||items.length<1){
				return null;
			}
			// A null tDate is left null on purpose, which later selects the live-inventory branch
			// instead of a closing physical count.
			if(tDate!=null){
				tDate = (Date)items[1];
			}
			fDate = (Date)items[0];
			PhysicalInventoryListResult fromVo = phyDao.getPhysicalInventoryByDate(this.pk.getPartNumber(),this.pk.getPartType(),fDate);
			
			// Reset is required because the totals are fields and the aggregators only ever add to
			// them.
			totIssued = BigDecimal.ZERO;
			totIssuedMoney = BigDecimal.ZERO;
			totRec = BigDecimal.ZERO;
			totRecMoney = BigDecimal.ZERO;
			qtyTotal = BigDecimal.ZERO;
			moneyTotal = BigDecimal.ZERO;
			BigDecimal totCountOnhandQty = BigDecimal.ZERO;
			BigDecimal totVarOnhandQty = BigDecimal.ZERO;
			InventoryAuditReportResult result = null;
			if(fromVo!=null){
				String pn = fromVo.getPartNumber();
				String pa = fromVo.getPartType();
				PartPK pk = new PartPK(pn,pa);
				String description = fromVo.getDescription();
				// partMap is created empty just above, so containsKey is always false here; in
				// practice the guard tests for a non-empty part number.
				if(pn!=null&&!pn.equalsIgnoreCase("")&&!partMap.containsKey(pk)){
					// The aggregators read the snapped fDate and tDate fields, so they must run
					// after the window was replaced above.
					getPartIssued(pn, pa);
					getShipperItem(pn, pa);
					getRtvShipperItem(pn, pa);
					getPartPulledFromStock(pn, pa);
					getpartPutBackToStock(pn, pa);
					getWOReceiverItem(pn, pa);
					getPOReceiverItem(pn, pa);
					getRMAReceiverItem(pn, pa);
					getInventoryAdjustmentItem(pn, pa);
					
					InventoryAuditReportResult results = new InventoryAuditReportResult();
					results.setPartNumber(pn);
					results.setPartType(pa);
					results.setPartDescription(description);
	
					results.setTotalIssued(totIssued);
					results.setTotalIssuedMoney(totIssuedMoney);
					results.setTotalReceived(totRec);
					results.setTotalRecMoney(totRecMoney);
					results.setTotalAdjustQty(qtyTotal);
					results.setTotalAdjustMoney(moneyTotal);
					// Expected on-hand starts as received minus issued plus the adjustment. For
					// example, 30 received, 20 issued and +2 adjusted gives 12; an opening
					// ship-in-process of 4 then makes 16.
					totCountOnhandQty = totRec.subtract(totIssued).add(qtyTotal);
					if(fromVo.getOldSip()!=null){
						results.setOldSipQty(fromVo.getOldSip());
						totCountOnhandQty = fromVo.getOldSip().add(totCountOnhandQty);
					}
					if(fromVo.getOldOnloanQty()!=null){
						results.setOldLnQty(fromVo.getOldOnloanQty());
						
					}
					if(fromVo.getInQualityCheckingQty()!=null){
						results.setOldQaQty(fromVo.getInQualityCheckingQty());
					}
					if(fromVo.getTotalNewOnhand()!=null){
						
						results.setTotalOldOnhand(fromVo.getTotalNewOnhand());
						// Opening on-hand is added next. With 100 on hand the running total
						// becomes 116. If getOldSip was null, this starts from received minus
						// issued plus the adjustment instead.
						totCountOnhandQty = totCountOnhandQty.add(fromVo.getTotalNewOnhand());
					}
					// Opening value needs both quantity and average cost; if either is missing,
					// TotalOldCost is left unset.
					if(fromVo.getTotalNewOnhand()!=null&&fromVo.getOldAvgCost()!=null){
						
						results.setTotalOldCost(fromVo.getTotalNewOnhand().multiply(fromVo.getOldAvgCost()));
					}
					results.setDateFrom(fDate);
					results.setTotalCountOnhandQty(totCountOnhandQty);
					partMap.put(pk, results);
				}
				
			}
			// Lookup uses the requested key, so it finds the entry only if the PartPK built from
			// fromVo's fields equals this.pk. Otherwise result is null and no audit is produced.
			result = partMap.get(this.pk);
			if(result!=null){
				if(tDate!=null){
					
					PhysicalInventoryListResult toVo = phyDao.getPhysicalInventoryByDate(this.pk.getPartNumber(),this.pk.getPartType(),tDate);
					if(toVo!=null){
						// Reloads the expected count stored above so the closing-side subtractions
						// start from the same figure.
						totCountOnhandQty = result.getTotalCountOnhandQty();
						if(toVo.getOldSip()!=null){
							
							result.setNewSipQty(toVo.getOldSip());
							// Closing ship-in-process is removed from the expected count; with 116
							// expected and 6 in process this leaves 110.
							totCountOnhandQty = totCountOnhandQty.subtract(toVo.getOldSip());
						}
						if(toVo.getOldOnloanQty()!=null){
							
							result.setNewLnQty(toVo.getOldOnloanQty());
						}
						if(toVo.getInQualityCheckingQty()!=null){
							result.setNewQaQty(toVo.getInQualityCheckingQty());
						}
						if(toVo.getTotalNewOnhand()!=null){
							
							result.setTotalNewOnhand(toVo.getTotalNewOnhand());
							// Variance is expected minus counted; with 110 expected and 108
							// counted it is 2. If the closing count has no total on-hand, the
							// variance stays zero and nothing is reported.
							totVarOnhandQty = totCountOnhandQty.subtract(toVo.getTotalNewOnhand());
						}
						if(toVo.getTotalNewOnhand()!=null&&toVo.getOldAvgCost()!=null){
							
							result.setTotalNewCost(toVo.getTotalNewOnhand().multiply(toVo.getOldAvgCost()));
						}
						result.setDateTo(tDate);
					}
				}else{
					result = partMap.get(this.pk);
					if(result!=null){
						// Without a closing date the current part inventory serves as the closing
						// snapshot, and dateTo becomes the current time. The local
						// totCountOnhandQty still holds the value computed in the opening block.
						PartInventory pt = dao.getPartInventory(new PartPK(this.pk.getPartNumber(),this.pk.getPartType()));
						if(pt!=null){
							if(pt.getShipInProcessQty()!=null){
								result.setNewSipQty(pt.getShipInProcessQty());
								// Mirrors the physical-count branch: current ship-in-process is
								// subtracted before comparing with live on-hand.
								totCountOnhandQty = totCountOnhandQty.subtract(pt.getShipInProcessQty());
							}
							if(pt.getShipInTransactionQty()!=null){
								result.setNewSitQty(pt.getShipInTransactionQty());
							}
							if(pt.getOnloanQty()!=null){
								result.setNewLnQty(pt.getOnloanQty());
							}
							if(pt.getInQualityCheckingQty()!=null){
								result.setNewQaQty(pt.getInQualityCheckingQty());
							}
							if(pt.getOnhand()!=null){
								result.setTotalNewOnhand(pt.getOnhand());
								totVarOnhandQty = totCountOnhandQty.subtract(pt.getOnhand());
							}
							if(pt.getOnhand()!=null&&pt.getAverageCost()!=null){
								result.setTotalNewCost(pt.getOnhand().multiply(pt.getAverageCost()));
							}
							result.setDateTo(new Date());
						}
					}
				}
				// A zero variance also arises when no closing snapshot or on-hand was found, so
				// those cases leave auditResult null as well.
				boolean diff = totVarOnhandQty.compareTo(BigDecimal.ZERO)!=0;
				if(diff){
					result.setTotalCountOnhandQty(totCountOnhandQty);
					result.setTotalVarOnhandQty(totVarOnhandQty);
					auditResult = result;	
				}
			}
			// The constructor ignores this return value; callers get the result through execute.
			return auditResult;
		} catch (DBAccessException e) {
			// Only the DAO calls made directly in this method land here. The aggregators raise
			// their own BizException, which passes through uncaught.
			throw new BizException("PART",
					BIZReason.FIND_DB_ERROR);
		}		
	}
	
	private void check() throws BizException {
		try {
			boolean isExist = dao.isPartExistent(pk); 
			if (!isExist) {
				throw new BizException("PART",
						BIZReason.PART_NOT_EXIST,
						pk.getPartNumber() + "." + pk.getPartType());
			}
		} catch (DBAccessException e) {
			throw new BizException("PART",
					BIZReason.FIND_DB_ERROR);
		}
		// fDate is required and tDate is optional. Because before is strict, equal dates are
		// accepted.
		if(fDate==null||(fDate!=null&&tDate!=null&&tDate.before(fDate))){
			throw new BizException("HISTORICAL_INVENTORY",
					BIZReason.DATE_WRONG);
		}		
	}
	
	//start getPartIssued
	private void getPartIssued(String pn,String pa) throws BizException{
		try {
			// Each row adds its quantity and quantity times row cost. A row with a null quantity
			// or cost makes the BigDecimal arithmetic throw NullPointerException, which is not
			// caught here.
			List issuedList =  wareSDao.findPartIssuedListByDate(fDate,tDate,pn,pa);
			
			if(issuedList!=null&&issuedList.size()>0){
				Iterator iter = issuedList.iterator();
				while(iter.hasNext()){
					PartIssuedListResult element = (PartIssuedListResult)iter.next();
					BigDecimal qtyIssued = element.getQtyIssued();
					BigDecimal cost = element.getCost();
					totIssued = totIssued.add(qtyIssued);
					totIssuedMoney = totIssuedMoney.add(qtyIssued.multiply(cost));
				}
			}			
		} catch (DBAccessException e) {
			throw new BizException("PART_ISSUE",
					BIZReason.FIND_DB_ERROR);
		}
	}
	//end of getPartIssued
	
	//start getShipperItem
	private void getShipperItem(String pn,String pa) throws BizException{
		try {
			// Shipped quantities count as issued and are priced at the row's average cost, adding
			// to the same totals as part issues.
			List shipperList = shipperDao.findShipperItemByDate(fDate,tDate,pn,pa);			
			if(shipperList!=null&&shipperList.size()>0){
				Iterator iter = shipperList.iterator();
				while(iter.hasNext()){
					ShipperItemVO element = (ShipperItemVO)iter.next();
					BigDecimal qtyIssued = element.getQuantityShip();
					BigDecimal cost = element.getAverageCost();
					totIssued = totIssued.add(qtyIssued);
					totIssuedMoney = totIssuedMoney.add(qtyIssued.multiply(cost));
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("SHIPPER_ITEM",
					BIZReason.FIND_DB_ERROR);
		}
	}
	
	//end of getShipperItem
	
	//start getRtvShipperItem
	private void getRtvShipperItem(String pn,String pa) throws BizException{
		try {
			// Return-to-vendor shipments also count as issued and are priced at the row's average
			// cost.
			List rtvShipperList = rtvSDao.findRtvShipperItemByDate(fDate,tDate,pn,pa);	
			if(rtvShipperList!=null&&rtvShipperList.size()>0){
				Iterator iter = rtvShipperList.iterator();
				while(iter.hasNext()){
					RtvShipperItemVO element = (RtvShipperItemVO)iter.next();
					BigDecimal qtyIssued = element.getQtyShip();
					BigDecimal cost = element.getAvgCost();
					totIssued = totIssued.add(qtyIssued);
					totIssuedMoney = totIssuedMoney.add(qtyIssued.multiply(cost));
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("RTV_SHIPPER",
					BIZReason.FIND_DB_ERROR);
		}
	}
	//end of getRtvShipperItem
	//start getPartPulledFromStock
	private void getPartPulledFromStock(String pn,String pa) throws BizException{
		try {
			// Parts pulled from stock under a non-conformance are treated as issued quantity.
			List ncrShipperList= ncrDao.findPartPulledFromStockByDate(fDate,tDate,pn,pa);
			if(ncrShipperList!=null&&ncrShipperList.size()>0){
				Iterator iter = ncrShipperList.iterator();
				while(iter.hasNext()){
					NonConformanceReportResult element = (NonConformanceReportResult)iter.next();
					BigDecimal qtyIssued = element.getPartsPulledFromStock();
					BigDecimal cost = element.getAverageCost();
					totIssued = totIssued.add(qtyIssued);
					totIssuedMoney = totIssuedMoney.add(qtyIssued.multiply(cost));
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("NON_CONFORMANCE_CODE",
					BIZReason.FIND_DB_ERROR);
		}
	}
	//end of getPartPulledFromStock
	//start getpartPutBackToStock
	private void getpartPutBackToStock(String pn,String pa) throws BizException{
		try {
			// Parts put back to stock under a non-conformance count on the received side, priced
			// at average cost.
			List ncrRecList = ncrDao.findpartPutBackToStockByDate(fDate,tDate,pn,pa);
			
			if(ncrRecList!=null&&ncrRecList.size()>0){
				Iterator iter = ncrRecList.iterator();
				while(iter.hasNext()){
					NonConformanceReportResult element = (NonConformanceReportResult)iter.next();
					BigDecimal qtyRec = element.getPartPutBackToStock();
					BigDecimal cost = element.getAverageCost();
					totRec = totRec.add(qtyRec);
					totRecMoney = totRecMoney.add(qtyRec.multiply(cost));
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("NON_CONFORMANCE_CODE",
					BIZReason.FIND_DB_ERROR);
		}
	}
	//end of getpartPutBackToStock
	//start getWOReceiverItem
	private void getWOReceiverItem(String pn,String pa) throws BizException{	
		try {
			// Work-order receipts add the assembled quantity to the received totals at the row's
			// cost.
			List woRecList = wareRDao.findWOReceiverItemsByDate(fDate,tDate,pn,pa);
			
			if(woRecList!=null&&woRecList.size()>0){
				Iterator iter = woRecList.iterator();
				while(iter.hasNext()){
					WorkOrderReceiverVO element = (WorkOrderReceiverVO)iter.next();
					BigDecimal qtyRec = element.getQtyAssy();
					BigDecimal cost = element.getCost();
					totRec = totRec.add(qtyRec);
					totRecMoney = totRecMoney.add(qtyRec.multiply(cost));
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("WORK_ORDER_ITEM_ISSUE",
			BIZReason.FIND_DB_ERROR);
		}
	}
	//end of getWOReceiverItem
	//start getPOReceiverItem
	private void getPOReceiverItem(String pn,String pa) throws BizException{
		try {
			// Note the argument order differs from the work-order query: part number and type come
			// before the dates.
			List poRecList = wareRDao.findPOReceiverItemsByDate(pn,pa,fDate,tDate);
			if(poRecList!=null&&poRecList.size()>0){
				Iterator iter = poRecList.iterator();
				while(iter.hasNext()){
					POReceiverItemListResult element = (POReceiverItemListResult)iter.next();
					BigDecimal qtyRec = element.getQtyReceived();
					BigDecimal cost = element.getCostPerUnit();
					totRec = totRec.add(qtyRec);
					totRecMoney = totRecMoney.add(qtyRec.multiply(cost));
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("RECEIVER_ITEM",
			BIZReason.FIND_DB_ERROR);
		}
	}
 //end of getPOReceiverItem
	//start getRMAReceiverItem
	private void getRMAReceiverItem(String pn,String pa) throws BizException{
		try {
			// RMA receipts are priced at the row's sales cost, unlike the other receivers.
			List rmaRecList = (List) rmaRDao.findRMAReceiverItemsByDate(pn,pa,fDate,tDate);
			if(rmaRecList!=null&&rmaRecList.size()>0){
				Iterator iter = rmaRecList.iterator();
				while(iter.hasNext()){
					RMAReceiverItemListResult element = (RMAReceiverItemListResult)iter.next();
					BigDecimal qtyRec = element.getQuantityRcv();
					BigDecimal cost = element.getSalesCost();
					totRec = totRec.add(qtyRec);
					totRecMoney = totRecMoney.add(qtyRec.multiply(cost));
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("RMA_RECEIVER_ITEM",
			BIZReason.FIND_DB_ERROR);
		}
	}
	//end of getRMAReceiverItem
	
	//start getInventoryAdjustmentItem
	private void getInventoryAdjustmentItem(String pn,String pa) throws BizException{
		try {
			BigDecimal costTotal = BigDecimal.ZERO;
			// Only adjustment records filtered by the "INVENTORY" string within the snapped window
			// are read.
			List rmaRecList = wareDao.findInventoryAdjustmentRecords( pn,pa, "INVENTORY",null, fDate, tDate,0, Integer.MAX_VALUE);
			
			if(rmaRecList!=null&&rmaRecList.size()>0){
				Iterator iter = rmaRecList.iterator();
				while(iter.hasNext()){
					InventoryAdjustmentListResult element = (InventoryAdjustmentListResult)iter.next();
					BigDecimal qtyNew = element.getNewOnhandQty();
					BigDecimal qtyOld = element.getOldOnhandQty();
					BigDecimal costNew1 = element.getNewCost();
					BigDecimal costOld1 = element.getOldCost();
					
					// costTotal is overwritten on every row rather than summed, so it always holds
					// the current row's new cost.
					costTotal = costNew1;
					// qtyTotal accumulates every row's quantity difference, and that value feeds
					// the on-hand formula in initData.
					BigDecimal qtyDiff = qtyNew.subtract(qtyOld);
					qtyTotal = qtyTotal.add(qtyDiff);
					// Each row adds its quantity change times its new cost. For example, 7 to 10
					// units at a new cost of 2.50 adds 3 × 2.50 = 7.50.
					moneyTotal = moneyTotal.add(qtyDiff.multiply(costTotal));
				}
			}
		} catch (DBAccessException e) {
			throw new BizException("INVENTORY_ADJUSTMENT",
			BIZReason.FIND_DB_ERROR);
		}
	}
	//end of getInventoryAdjustmentItem

}
