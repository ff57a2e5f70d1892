/*
 * Replaces the per-location on-hand quantities of a part while keeping its total unchanged, and
 * writes one inventory log per location whose quantity moves. The constructor queues key checks
 * and upper-case filters for each location and model number. It then compares the part's stored
 * total on-hand with the sum of the submitted quantities itself and rejects any difference.
 * execute compares the submitted locations with the stored ones and builds in and out logs with
 * running totals. It then deletes the old on-hand rows, re-adds the inventory record, saves the
 * new rows and finally stores the logs.
 */
package bb.biz.eng.executer;

import bb.access.dao.PartDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.LogInventory;
import bb.access.po.PartInventory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartOnhandVO;
import bb.common.PartWithOnhandsVO;
import bb.common.Reason;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class UpdatePartOnhandsExecuter extends Executer {

	private PartWithOnhandsVO vo;
	private PartDao dao;
	private WareHouseInventoryDao wareDao = null;

	public UpdatePartOnhandsExecuter(PartWithOnhandsVO vo, BB2Account account) throws BizException {
		try {
			setAccount(account);
			
			append(new NotNullChecker("PART_PK", vo.getPk())).
				append(new NotNullChecker("PART_ON_HAND",vo.getOnHandLocations())).
				append(new NotEmptyStringChecker("PART_NUMBER",vo.getPk().getPartNumber())).
				append(new NotEmptyStringChecker("PART_TYPE",vo.getPk().getPartType())).
				append(new PartDeletedChecker("PART_PK", vo.getPk()));
			dao = new PartDao(getAccount());
			wareDao = new WareHouseInventoryDao(getAccount());
			BigDecimal userOnhandTotal = BigDecimal.ZERO;//用户实际输入的onhand总额
			PartInventory inventory = dao.getPartInventory(vo.getPk());
			// A part with no inventory record counts as zero on hand, so only a submission summing
			// to zero passes the total check below.
			BigDecimal oldTotalOnhand = inventory!=null? inventory.getOnhand():BigDecimal.ZERO;//原onhand原额
			if(vo.getOnHandLocations().size()>0) {
				Iterator iter = vo.getOnHandLocations().iterator();
				while(iter.hasNext()) {
					PartOnhandVO item = (PartOnhandVO) iter.next();
					append(
							new ToUpcaseTextFilter(item.getPk(), "LOCATION", "setLocation", item.getPk().getLocation())
					).append(
							new ToUpcaseTextFilter(item, "MODEL_NUMBER", "setModelNumber", item.getModelNumber())
					);
					userOnhandTotal = userOnhandTotal.add(item.getOnHandQuantity());
				}
			}

			// Example: stored total 10 with submitted quantities 4 and 6 passes, while 4 and 5
			// throws YOU_CAN_NOT_CHANGE_TOTAL_ONHAND; compareTo makes 10 and 10.00 count as equal.
			if(oldTotalOnhand.compareTo(userOnhandTotal) != 0) {
				throw new BizException("PART_ONHAND", BIZReason.YOU_CAN_NOT_CHANGE_TOTAL_ONHAND);
			}
			this.vo = vo;
		} catch (DBAccessException e) {
            throw new BizException("PART_INVENTORY", BIZReason.FIND_DB_ERROR);
        }
	}

	/**
	 * 创建Inventory日志
	 */
	private LogInventory createLog(BB2Part part, String location, BigDecimal qty, BigDecimal cost, boolean out) throws DBAccessException {
		LogInventory log = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), "INVENTORY_ADJUST", getSystem());
		log.setPartNumber(part.getPartNumber());
		log.setPartType(part.getPartType());
		log.setPartFrom(part.getPartFrom());
		log.setLocation(location);
		if(out) {
			log.setOutCost(cost);
			log.setOutQty(qty);
		} else {
			log.setInCost(cost);
			log.setInQty(qty);
		}
		return log;
	}

	@Override
	public Object execute() throws BizException {
		try {
			BB2Part part = new BB2Part(vo.getPk(),"INVENTORY");
			Map<String,BigDecimal> locationQtys = wareDao.getLocationOnhand(new BB2Part(vo.getPk(),"INVENTORY"));
			Map<String,BigDecimal> locationCosts = wareDao.getPartLocationCost(vo.getPk());
			Iterator<PartOnhandVO> it = vo.getOnHandLocations().iterator();
			ArrayList<LogInventory> logs = new ArrayList<LogInventory>();
			// The running total starts at the sum of the stored per-location quantities; each log
			// records it as oldOnhand before its own change is applied, so logs chain in the order
			// they are created.
			BigDecimal oldOnhand = BigDecimal.ZERO;
			for(String location:locationQtys.keySet()) {
				oldOnhand = oldOnhand.add(locationQtys.get(location));
			}
			HashSet newLocations = new HashSet();
			while(it.hasNext()) {
				PartOnhandVO vo = it.next();
				BigDecimal newQty = vo.getOnHandQuantity();
				BigDecimal newCost = vo.getAverageCost();
				String location = vo.getPk().getLocation();
				newLocations.add(location);
				BigDecimal oldQty = locationQtys.get(location);
				// Worked trace: stored A=5 and B=3 give a total of 8; submitted A=7 and C=1. A
				// yields an in log of 2 with old 8, making 10. C is new, so it yields an in log of
				// 1 with old 10, making 11. B is missing and gets an out log of 3 with old 11 in
				// the next loop, making 8.
				if(oldQty != null) {
					LogInventory log = null;
					BigDecimal varianceQty = newQty.subtract(oldQty);
					// An unchanged quantity produces no log; the absolute variance is logged, and
					// its sign chooses out or in.
					if(varianceQty.compareTo(BigDecimal.ZERO)!=0) {//有盘点差异
						boolean out = varianceQty.compareTo(BigDecimal.ZERO)<0;
						log = createLog(part, location, varianceQty.abs(), newCost, out);
						log.setOldOnhand(oldOnhand);
						oldOnhand = oldOnhand.add(varianceQty);
						logs.add(log);
					}
				} else {
					LogInventory inLog = createLog(part, location, newQty, newCost, false);
					inLog.setOldOnhand(oldOnhand);
					oldOnhand = oldOnhand.add(newQty);
					logs.add(inLog);
				}
			}

			// Stored locations absent from the submission are emptied in full and logged as out at
			// the stored location cost, since no submitted cost exists for them.
			for(String newLoc:locationQtys.keySet()) {
				if(!newLocations.contains(newLoc)) {
					LogInventory outLog = createLog(part,newLoc,locationQtys.get(newLoc),locationCosts.get(newLoc),true);
					outLog.setOldOnhand(oldOnhand);
					oldOnhand = oldOnhand.subtract(locationQtys.get(newLoc));
					logs.add(outLog);
				}
			}

			// The stored quantities and costs are read above before this delete, because the logs
			// must be based on the old state.
			new WareHouseInventoryDao(getAccount()).deletePartOnhandItems(this.vo.getPk(),false);
			CommonUtil.addBB2Inventory(vo.getPk(), "INVENTORY", getSystem());
			dao.updatePartWithOnhands(this.vo);

			Iterator<LogInventory> itt = logs.iterator();
			while(itt.hasNext()) {
				LogInventory log = itt.next();
				// New onhand is recomputed per log as old plus in minus out; for example, old 10
				// with in 1 gives 11.
				log.setNewOnhand(log.getOldOnhand().add(log.getInQty()).subtract(log.getOutQty()));
				log.setRefDoc1("INVENTORY");
				CommonUtil.saveLogInventory(log,null,null,null,null,log.getNewOnhand(),"INVENTORY",getSystem());
			}
		} catch (DBAccessException e) { 
			Reason r = new Reason(e.getLocalizedMessage());
            throw new BizException(e, "PART_ONHAND", r);
        } 
		return null;
	}
}
