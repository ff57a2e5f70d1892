/*
 * Moves stock from warehouse on-hand locations into the in-QA area under an existing NCR. The
 * constructor copies the agents into its own set and queues checkers. check() then costs every
 * agent at the part's average cost, seeds a per-part running total at zero, and validates any
 * tracking quantities per part and tracking number. For each agent, execute writes a PartInQA row,
 * subtracts on-hand stock at the agent's location, raises the in-QA quantity, saves an inventory
 * log, adds to the part's total and records shipment tracking against the NCR. It returns the set
 * of parts moved.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.LogInventory;
import bb.access.po.PartInQA;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.BB2PartExistChecker;
import bb.biz.qua.checker.NCRExistChecker;
import bb.biz.war.checker.BB2PartOnhandExistChecker;
import bb.common.BB2Part;
import bb.common.BB2PartOnhandPK;
import bb.common.BizException;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.PuttoInQAAgent;
import bb.common.ReceiverItemTrackingLogAgent;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PutParttoInQAExecuter extends Executer {

	private WareHouseInventoryDao dao;

	private HashSet<PuttoInQAAgent> sets = new HashSet<PuttoInQAAgent>();

	private HashMap<BB2Part, BigDecimal> map = new HashMap<BB2Part, BigDecimal>();

	private String ncrNumber;

	public PutParttoInQAExecuter(HashSet<PuttoInQAAgent> sets, String ncrNumber,
			BB2Account account) throws BizException {
		super(account);
		this.dao = new WareHouseInventoryDao(this.getAccount());
		this.append(new NotEmptyCollectionChecker("PUT_TO_IN_QA",sets))
				.append(new NCRExistChecker("NCR",ncrNumber));
		// addAll puts the agents into this executer's own set, so later changes to the caller's
		// set do not change what is processed.
		this.sets.addAll(sets);
		this.check();
		this.ncrNumber = ncrNumber;
	}

	@Override
	public Object execute() throws BizException {
		// A single log variable is reused and replaced on every iteration.
		LogInventory log = null;
		try {
			for (PuttoInQAAgent vo : sets){
				PartInQA po = new PartInQA();
				po.setNcrNumber(this.ncrNumber);	
				// This comment text is copied into the log serial further down.
				po.setComments("Put " + vo.getQty() + "into InQA from locate "
						+ vo.getLocate());
				po.setCost(vo.getCost());
				po.setPartFrom(vo.getPart().getPartFrom());
				po.setPartNumber(vo.getPart().getPartNumber());
				po.setPartType(vo.getPart().getPartType());
				po.setQuantity(vo.getQty());
				po.setReceivedBy(this.getLegalName());
				po.setReceivedDate(new Date());
				po.setReceivedFrom(vo.getLocate());
				
				log = CommonUtil.getNewInstanceOfLogInventory(vo
						.getPart(), this.getLegalName(), vo
						.getLocate(), vo.getLocate(), getSystem());
				this.dao.addPartInQA(po);			
				CommonUtil.subtractOnHandQtyOfPart(vo.getPart().getPartPk(),vo.getPart().getPartFrom(),vo.getQty(),vo.getLocate(), getSystem());
				if (log != null) {
					log.setSerial(po.getComments());
				}

				// The in-QA counter is raised only for a non-null, non-zero quantity, whereas the
				// on-hand subtraction and the log save above and below run for every agent.
				if (vo.getQty() != null
						&& vo.getQty().compareTo(BigDecimal.ZERO) != 0) {
					CommonUtil.addInQAQty(vo.getPart().getPartPk(), vo
							.getPart().getPartFrom(), vo.getQty(), this.getSystem());
				}

				CommonUtil.saveLogInventory(log, null, vo.getQty(), null, vo
						.getCost(), this.ncrNumber, getSystem());
				// map.get never returns null here because check() seeded every part with zero;
				// agents for one part at two locations with 2 and 3 units leave a total of 5.
				map.put(vo.getPart(), map.get(vo.getPart()).add(vo.getQty()));
				
				// The source label passed to shipTracking is "Warehouse " plus the location, and
				// the NCR number serves as the tracking reference.
				ServerWarehouseUtil.shipTracking(vo.getPart(), vo.getTrackingLog(), this.ncrNumber, "Warehouse " + vo.getLocate(), Constant.TrackingNumberType.ISSUING_NCR, this.getAccount());
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		// Only the distinct parts are returned; the per-part totals stay in the map.
		return map.keySet();
	}

	private void check() throws BizException{		
		
		// Tracking quantities are grouped first by part, then by tracking number.
		HashMap<BB2Part,Map<String,BigDecimal>> partTrackingMap = new HashMap<BB2Part, Map<String,BigDecimal>>();
		
		for (PuttoInQAAgent vo : sets){
			this.append(new NotNullChecker("PUT_TO_IN_QA",vo))
					.append(new NotNullChecker("PART",vo.getPart()))
					.append(new BB2PartOnhandExistChecker("LOCATION", new BB2PartOnhandPK(vo.getPart(),vo.getLocate())));
			BB2Part part = vo.getPart();
			// Seeding zero lets execute add to the total without a null check.
			map.put(part, BigDecimal.ZERO);
			try {
				// Any cost the caller set is overwritten with the part's average cost, which
				// execute then stores on the PartInQA row and the log.
				vo.setCost(CommonUtil
						.getAvgCost(vo.getPart().getPartPk(), vo.getPart().getPartFrom(), this.getSystem()));
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
			if (null != vo.getTrackingLog() && !vo.getTrackingLog().isEmpty()){
				Map<String, BigDecimal> trackingMap = partTrackingMap.get(part);
				if (null == trackingMap){
					// A LinkedHashMap keeps tracking numbers in first-seen order; two log lines
					// for T1 with 2 and 3 units merge into T1 → 5.
					trackingMap = new LinkedHashMap<String, BigDecimal>();
					partTrackingMap.put(part, trackingMap);
				}
				Iterator<ReceiverItemTrackingLogAgent> it = vo.getTrackingLog().iterator();
				while(it.hasNext()){
					ReceiverItemTrackingLogAgent agent = it.next();
					String trackingNumber = agent.getTrackingNumber();
					BigDecimal qty = trackingMap.get(trackingNumber);
					if (null == qty){
						qty = BigDecimal.ZERO;
					}
					trackingMap.put(trackingNumber, qty.add(agent.getQty()));
				}
			}
		}
		
		for (BB2Part part : map.keySet()) {
			this.append(new BB2PartExistChecker("PART",part));
		}
		
		// Tracking ship quantities are validated here through ServerWarehouseUtil, not queued with
		// append like the checkers above.
		for(BB2Part part : partTrackingMap.keySet()){
			ServerWarehouseUtil.checkTrackingShipQty(part, partTrackingMap.get(part), this.getAccount());
		}
	}
}
