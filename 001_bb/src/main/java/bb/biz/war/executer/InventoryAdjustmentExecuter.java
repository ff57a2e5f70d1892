/*
 * Applies a physical stock count to one part or tool, replacing its per-location on-hand rows and
 * recalculating its average cost. The constructor registers validation and upper-casing steps
 * through append, totals the counted quantities, derives a quantity-weighted new average cost and
 * fills an InventoryAdjustment record. execute() then reads the old per-location quantities and
 * costs, deletes the existing on-hand rows and inserts the counted ones. It writes one
 * LogInventory entry per location whose quantity or cost moved, updates the master on-hand and
 * average cost, and saves the adjustment record. A part whose source is "INVENTORY" uses part DAOs
 * and result types; any other source takes the tool branch.
 */
package bb.biz.war.executer;

import bb.access.dao.AppStoreDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.InventoryAdjustment;
import bb.access.po.LogInventory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.BB2PartExistChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartInventoryVO;
import bb.common.PartOnhandPK;
import bb.common.PartOnhandWithAverageCostResult;
import bb.common.PartWithOnhandDetailInfoResult;
import bb.common.ToolInventoryVO;
import bb.common.ToolOnhandWithAverageCostResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 更新库存信息（当使用盘点功能的时候）
 *
 */
public class InventoryAdjustmentExecuter extends Executer {

	/**
	 * Counted rows kept for execute(): PartOnhandWithAverageCostResult elements when the part
	 * source is INVENTORY, ToolOnhandWithAverageCostResult otherwise; a mismatched element type
	 * fails with ClassCastException at the casts.
	 */
	private List voList;
	private String comments;
	private BigDecimal newAverageCost;
	private BB2Part part;
	private InventoryAdjustment adjustmentLog = null;
	private BigDecimal newOnhandTotal;
	
	/**
	 * Read from the system settings in the constructor; when true, each location carries its own
	 * cost from its on-hand VO instead of one part-wide average.
	 */
	private boolean separateCost = false;

	/**
	 * Besides validation, this computes all values execute() needs, so execute() relies on
	 * construction having finished without exception.
	 */
	public InventoryAdjustmentExecuter(
			List onhandWithAverageCostResultList, 
			BB2Part part, 
			String comments,
			BB2Account account) throws BizException {

		setAccount(account);
		// Requires part, count list, part number and part type to be present, upper-cases the key
		// fields and requires the part to exist.
		append(new NotNullChecker("BB2_PART", part))
				.append(new NotNullChecker(
						"BB2_PART_ON_HAND",
						onhandWithAverageCostResultList))
				.append(new NotEmptyStringChecker("PART_NUMBER",
						part.getPartPk().getPartNumber()))
				.append(new NotEmptyStringChecker("PART_TYPE", part.getPartPk()
						.getPartType()))
				.append(new ToUpcaseTextFilter(part.getPartPk(),
						"PART_NUMBER", "setPartNumber", part.getPartPk()
								.getPartNumber()))
				.append(new ToUpcaseTextFilter(part.getPartPk(), "PART_TYPE",
						"setPartType", part.getPartPk().getPartType()))
				.append(new BB2PartExistChecker("BB2_PART", part));
		// Part number NA gets no deleted/inactive check; sources other than INVENTORY and TOOL
		// ROOM get neither check.
		if (!part.getPartPk().getPartNumber().equalsIgnoreCase("NA")) {
			if("INVENTORY".equalsIgnoreCase(part.getPartFrom())){
				append(new PartDeletedChecker("PART", part.getPartPk()));
			}else if("TOOL ROOM".equalsIgnoreCase(part.getPartFrom())){
				append(new ToolInactiveChecker("TOOL", part.getPartPk()));
			}
		}
		
		// Null comments become an empty string, which execute() relies on when it tests
		// getComments().equals("").
		this.comments = comments == null ? "" : comments.trim()
				.toUpperCase();

		this.newOnhandTotal = BigDecimal.ZERO;
		// May insert an inventory row for the part when none exists yet, so the old cost is never
		// taken from a missing record.
		BigDecimal oldAverageCost = getInventoryAverageCost(part);
		BigDecimal newAverageCost = BigDecimal.ZERO;
		BigDecimal totalCost = BigDecimal.ZERO;

		try {
			separateCost = CommonUtil.isSeparateCostBetweenWarehouse(getAccount().getSystem());
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		// An empty list leaves newOnhandTotal at zero, so the zero branch below keeps the old
		// average cost either way.
		if(onhandWithAverageCostResultList == null || onhandWithAverageCostResultList.size() == 0){
			totalCost = oldAverageCost;
		}else{
			for (Iterator iter = onhandWithAverageCostResultList.iterator(); iter
					.hasNext();) {
				if(part.getPartFrom().equalsIgnoreCase("INVENTORY")){
					PartOnhandWithAverageCostResult item = (PartOnhandWithAverageCostResult) iter
							.next();
					PartOnhandPK itemPk = item.getPartOnhandVo().getPk();
					// Overwrites each row's key with this part's number and type, so every
					// inserted row belongs to this part whatever key the caller supplied.
					itemPk.setPartNumber(part.getPartPk().getPartNumber());
					itemPk.setPartType(part.getPartPk().getPartType());
					
					append(new NotNullChecker("AVERAGE_COST", item.getAverageCost()))
					.append( new NotNullChecker("ONHAND_QTY",item.getPartOnhandVo().getOnHandQuantity()))
					.append( new ToUpcaseTextFilter(itemPk, "LOCATION", "setLocation",itemPk.getLocation()))
					.append(new ToUpcaseTextFilter(item, "MODEL_NUMBER","getPartOnhandVo.setModelNumber", item.getPartOnhandVo().getModelNumber()));
	
					newOnhandTotal = newOnhandTotal.add(item.getPartOnhandVo().getOnHandQuantity());
					// Rows counted as zero add nothing to the cost sum.
					if (item.getPartOnhandVo().getOnHandQuantity() == null
							|| item.getPartOnhandVo().getOnHandQuantity().compareTo(
									BigDecimal.ZERO) != 0) {
						// With separateCost the row's own location cost is used, otherwise the
						// result's average cost. Example: 10 at 2 and 30 at 4 give totalCost 140
						// and newOnhandTotal 40.
						totalCost = totalCost.add(item.getPartOnhandVo().getOnHandQuantity().multiply(separateCost ? item.getPartOnhandVo().getAverageCost() : item.getAverageCost()));
					}						
				}else{
					ToolOnhandWithAverageCostResult item = (ToolOnhandWithAverageCostResult) iter
							.next();
					PartOnhandPK itemPk = item.getToolOnhandVo().getPk();
					itemPk.setPartNumber(part.getPartPk().getPartNumber());
					itemPk.setPartType(part.getPartPk().getPartType());
					
					append(new NotNullChecker("AVERAGE_COST", item.getAverageCost()))
					.append( new NotNullChecker("ONHAND_QTY",item.getToolOnhandVo().getOnHandQuantity()))
					.append( new ToUpcaseTextFilter(itemPk, "LOCATION", "setLocation",itemPk.getLocation()))
					.append(new ToUpcaseTextFilter(item, "MODEL_NUMBER","getToolOnhandVo.setModelNumber", item.getToolOnhandVo().getModelNumber()));
	
					newOnhandTotal = newOnhandTotal.add(item.getToolOnhandVo().getOnHandQuantity());
					if (item.getToolOnhandVo().getOnHandQuantity() == null
							|| item.getToolOnhandVo().getOnHandQuantity().compareTo(
									BigDecimal.ZERO) != 0) {
						// Same accumulation as the part branch, reading the tool on-hand VO
						// instead.
						totalCost = totalCost.add(item.getToolOnhandVo().getOnHandQuantity().multiply(separateCost ? item.getToolOnhandVo().getAverageCost() : item.getAverageCost()));
					}
				}
			}
		}

		// A zero counted total keeps the old cost and avoids dividing by zero.
		if (newOnhandTotal.compareTo(BigDecimal.ZERO) == 0) {
			newAverageCost = oldAverageCost;
		} else {
			// Continuing the example, 140 / 40 = 3.5, rounded half-up to the company's configured
			// decimal length.
			newAverageCost = totalCost.divide(newOnhandTotal,
					CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
		}

		this.newAverageCost = newAverageCost;
		this.voList = onhandWithAverageCostResultList;
		this.part = part;

		adjustmentLog = new InventoryAdjustment();
		adjustmentLog.setVersion(new Integer(0));
		append(new UserNameToTrueNameFilter(adjustmentLog, "USER_NAME",
				"setLastChangeUser", getUserName()));

		adjustmentLog.setComments(this.comments);
		// Counted-by copies whatever last-change user the record holds at this point.
		adjustmentLog.setCountedBy(adjustmentLog.getLastChangeUser());
		adjustmentLog.setCountedDate(new Date());
		adjustmentLog.setLastChangeDate(new Date());
		adjustmentLog.setNewCost(newAverageCost);
		adjustmentLog.setNewOnhandQty(newOnhandTotal);
		adjustmentLog.setOldCost(oldAverageCost);
		// The old total is read now, before execute() deletes the on-hand rows it comes from.
		adjustmentLog.setOldOnhandQty(getTotalOnhand(part));
		adjustmentLog.setPartNumber(part.getPartPk().getPartNumber());
		adjustmentLog.setPartType(part.getPartPk().getPartType());
		adjustmentLog.setPartFrom(part.getPartFrom());
	}
	
	/**
	 * The out flag chooses whether qty and cost go to the out or the in fields; only one side is
	 * set here.
	 */
	private LogInventory createLog(BB2Part part, String location, BigDecimal qty,
			BigDecimal cost, boolean out) throws DBAccessException {
		//建立记录
		LogInventory log = CommonUtil.getNewInstanceOfLogInventory(part, getLegalName(), "INVENTORY_ADJUST", getSystem());
		log.setPartNumber(part.getPartNumber());
		log.setPartType(part.getPartType());
		log.setPartFrom(part.getPartFrom());
		log.setLocation(location);
		if (out) {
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
		PartWithOnhandDetailInfoResult result = null;
		try {
			AppStoreDao appDao = new AppStoreDao(getAccount());
			WareHouseInventoryDao dao = new WareHouseInventoryDao(getAccount());
			
			String comm = "";
			//取老库存
			HashMap<String, BigDecimal> locationQtys = dao.getLocationOnhand(part);
			Map<String, BigDecimal> locationCosts = dao.getPartLocationCost(part);
			//用于仓库不在盘点上来的数据表中
			HashSet newLocations = new HashSet();
			
			// Running total: each log gets the current value as its old on-hand, then its variance
			// is added, so logs chain from the old total to the new one.
			BigDecimal oldOnhand = BigDecimal.ZERO;
			//计算老库存
			for (String location : locationQtys.keySet()) {
				oldOnhand = oldOnhand.add(locationQtys.get(location));
			}
			
			ArrayList<LogInventory> logs = new ArrayList<LogInventory>();
			
			/** 保留旧库存记录的定制属性值，重新插入时写回 */
			Map<PartOnhandPK, Map> oldOnhandMap = new HashMap<PartOnhandPK, Map>();
			// Custom column values are carried over only when the app table has columns defined
			// and the source is INVENTORY.
			Collection<Map> list = appDao.findTableColumnsByName(
					"snp_pt_onhand", "app_normal");
			if(list != null && !list.isEmpty()
					&& part.getPartFrom().equalsIgnoreCase("INVENTORY")){
				ArrayList partOnhands = dao.findPartOnhandApp(part.getPartPk());
				Iterator it = partOnhands.iterator();
				while (it.hasNext()) {
					Object[] onhand = (Object[]) it.next();
					oldOnhandMap.put((PartOnhandPK) onhand[0], (Map) onhand[1]);
				}
			}
			
			if(part.getPartFrom().equalsIgnoreCase("INVENTORY")){
				// Deletion comes after the custom-property snapshot, which reads the same rows.
				dao.deletePartOnhandItems(part.getPartPk(),false);
			}else{
				dao.deletePartOnhandItems(part.getPartPk(),true);
			}
			// 插入新的库存到盘点表中,并比较记录库存的差异
			for (Iterator iter = voList.iterator(); iter.hasNext();) {
				String newLocaction = "";
				BigDecimal newQty = BigDecimal.ZERO;
				// Defaults to the part-wide new average; with separateCost the row's own cost
				// replaces it.
				BigDecimal newCost = adjustmentLog.getNewCost();
				if(part.getPartFrom().equalsIgnoreCase("INVENTORY")){
					PartOnhandWithAverageCostResult item = (PartOnhandWithAverageCostResult) iter.next();
					//加入定制属性值
					item.getPartOnhandVo().setCustomProperties(oldOnhandMap.get(item.getPartOnhandVo().getPk()));
					dao.addPartOnhand(item.getPartOnhandVo(), false);
					newLocaction = item.getPartOnhandVo().getPk().getLocation();
					newQty = item.getPartOnhandVo().getOnHandQuantity();
					if(separateCost){
						newCost = item.getPartOnhandVo().getAverageCost();
					}
				}else{
					ToolOnhandWithAverageCostResult item = (ToolOnhandWithAverageCostResult) iter.next();
					dao.addToolOnhand(item.getToolOnhandVo());
					newLocaction = item.getToolOnhandVo().getPk().getLocation();
					newQty = item.getToolOnhandVo().getOnHandQuantity();
					if(separateCost){
						newCost = item.getToolOnhandVo().getAverageCost();
					}
				}
				newLocations.add(newLocaction);
				
				//和老数据相比较，看看有没有出入然后回复prt_history
				if (locationQtys.get(newLocaction) != null) {
					//有该仓库老库存信息
					BigDecimal oldQty = locationQtys.get(newLocaction);
					// Compared per location when costs are separate, otherwise against the
					// part-wide old cost.
					BigDecimal oldCost = separateCost ? locationCosts.get(newLocaction) : adjustmentLog.getOldCost();
					// Unchanged cost: only a quantity change is logged, priced at the old cost.
					// Example: old 10, new 7 gives an out log of 3.
					if (oldCost.compareTo(newCost) == 0) {
						//成本没变化，如有数量变化则采用原有成本算
						if (oldQty.compareTo(newQty) != 0) {
							LogInventory log = null;
							BigDecimal varianceQty = newQty.subtract(oldQty);//库存变化
							boolean out = varianceQty.compareTo(BigDecimal.ZERO)
									< 0;
							log = createLog(part,newLocaction,varianceQty.abs(),oldCost,out);
							log.setOldOnhand(oldOnhand);
							oldOnhand = oldOnhand.add(varianceQty);
							logs.add(log);
						}
					} else {
						BigDecimal varianceQty = newQty.subtract(oldQty);//库存变化
						boolean out = varianceQty.compareTo(BigDecimal.ZERO)
								< 0;
						//成本变化只有两种情况。1，变高。2，变低。加仓库还是不加.这两种情况都算入
						LogInventory log = null;
						// Unchanged quantity with a changed cost logs zero quantity at the new
						// cost; out is false here, so it is an in entry.
						if(varianceQty.compareTo(BigDecimal.ZERO) == 0){
							//数量没有变化，有成本变化
							log = createLog(part,newLocaction,varianceQty,newCost,out);
						}else{
							//数量有变化
							BigDecimal cost = newQty.multiply(newCost)
									.subtract(oldQty.multiply(oldCost))
									.divide(varianceQty,
											10,
											BigDecimal.ROUND_HALF_UP);
							log = createLog(part,newLocaction,varianceQty.abs(),cost,out);
						}
						log.setOldOnhand(oldOnhand);
						oldOnhand = oldOnhand.add(varianceQty);
						logs.add(log);
					}
				} else {
					//新仓库的新物料组写入日志
					LogInventory inLog = createLog(part,newLocaction,newQty,newCost,false);
					inLog.setOldOnhand(oldOnhand);
					oldOnhand = oldOnhand.add(newQty);
					logs.add(inLog);
				}
				
				//这里comm依然为原有的INFO信息。如果某仓库有变化的话comm也会有所变化。
				//老库存信息有该仓，但是新库存没有的情况,新库存没有该仓
				if (locationQtys.containsKey(newLocaction)) {
					if (locationQtys.get(newLocaction).compareTo(newQty) != 0) {
						if (!"".equals(comm))
							comm += "; ";
						comm += "At " + newLocaction + " "
								+ (locationQtys.get(newLocaction).compareTo(
										newQty) < 0 ? "add" : "subtract") + " "
								+ newQty.subtract(
										locationQtys.get(newLocaction)).abs();
					}

				} else if (newQty.compareTo(BigDecimal.ZERO) != 0) {
					if (!"".equals(comm))
						comm += "; ";
					comm += "At " + newLocaction + " "
							+ (newQty.compareTo(BigDecimal.ZERO) > 0 ? "add"
									: "subtract") + " " + newQty.abs();
				}
				// Removing handled locations leaves only old locations missing from the count for
				// the loop below; a location repeated in the list is treated as new on its second
				// occurrence.
				locationQtys.remove(newLocaction);
			}
			//遍历老库存 有些有，而新还没有盘点的仓库。以及新仓库的新添加的物料组.
			for (String newLoc : locationQtys.keySet()) {
				if (locationQtys.get(newLoc).compareTo(BigDecimal.ZERO) != 0) {
					if (!"".equals(comm))
						comm += "; ";
					comm += "At " + newLoc
							+ " "
							+ (locationQtys.get(newLoc).compareTo(
									BigDecimal.ZERO) < 0 ? "add" : "subtract")
							+ " " + locationQtys.get(newLoc).abs();
				}
				//加上本来没有的新loc,或者是原来没盘点的老loc
				if (!newLocations.contains(newLoc)) {
					// The full old quantity leaves at that location's recorded cost.
					LogInventory outLog = createLog(part,newLoc,locationQtys.get(newLoc),locationCosts.get(newLoc),true);
					outLog.setOldOnhand(oldOnhand);
					oldOnhand = oldOnhand.subtract(locationQtys.get(newLoc));
					logs.add(outLog);
				}

			}
			// Detail text is appended after any user comments, separated by four spaces.
			if (!"".equals(comm)) {
				if(!adjustmentLog.getComments().equals("")){
					adjustmentLog.setComments(adjustmentLog.getComments()+"    ");
				}
				adjustmentLog.setComments(adjustmentLog.getComments()
						+ "Detail:" + comm);
			}
			// Fetched after the new rows are inserted and before the master totals change; this is
			// the value execute() returns.
			result = new WareHouseInventoryDao(
					getAccount())
					.getPartOnhandDetailInfoByPartPk(part);

			//更新最终的物料组
			if(part.getPartFrom().equalsIgnoreCase("INVENTORY")){
				new PartDao(getAccount()).setOnhand(part
						.getPartPk(), adjustmentLog.getNewOnhandQty());
				new PartDao(getAccount()).setAverageCost(part
						.getPartPk(), newAverageCost);
			}else{
				new ToolDao(getAccount()).setOnhand(part
						.getPartPk(), adjustmentLog.getNewOnhandQty());
				new ToolDao(getAccount()).setAverageCost(part
						.getPartPk(), newAverageCost);
			}
			// Saved before the logs, whose reference document below reads the record's getIi().
			new WareHouseInventoryDao(
					getAccount())
					.addInventoryAdjustmentRecord(adjustmentLog);
			
			//保存prt_history
			//计算进出数量和金额
			int onHandChange = adjustmentLog.getNewOnhandQty().compareTo(adjustmentLog.getOldOnhandQty());
			BigDecimal inQty = BigDecimal.ZERO;
			BigDecimal inCost = BigDecimal.ZERO;
			BigDecimal outQty = BigDecimal.ZERO;
			BigDecimal outCost = BigDecimal.ZERO;
			if(onHandChange > 0){//库存数量增加
				inQty = adjustmentLog.getNewOnhandQty().subtract(adjustmentLog.getOldOnhandQty());
				BigDecimal newTotalCost = adjustmentLog.getNewOnhandQty().multiply(adjustmentLog.getNewCost()).setScale(CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
				BigDecimal oldTotalCost= adjustmentLog.getOldOnhandQty().multiply(adjustmentLog.getOldCost()).setScale(CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
				inCost = newTotalCost.subtract(oldTotalCost).divide(inQty,CompanySettingsDao.getDecimalLength(getAccount()),BigDecimal.ROUND_HALF_UP);
			}else if(onHandChange < 0){//库存数量减少
				outQty = adjustmentLog.getOldOnhandQty().subtract(adjustmentLog.getNewOnhandQty());
				BigDecimal newTotalCost = adjustmentLog.getNewOnhandQty().multiply(adjustmentLog.getNewCost()).setScale(CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
				BigDecimal oldTotalCost= adjustmentLog.getOldOnhandQty().multiply(adjustmentLog.getOldCost()).setScale(CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
				outCost = oldTotalCost.subtract(newTotalCost).divide(outQty,CompanySettingsDao.getDecimalLength(getAccount()),BigDecimal.ROUND_HALF_UP);
			}else {
				//库存数量不变
				if(adjustmentLog.getNewOnhandQty().compareTo(BigDecimal.ZERO) == 0){
					//盘点单零库存没什么操作,因此不操作库存，也不记录日志
				}else if(adjustmentLog.getOldCost().compareTo(adjustmentLog.getNewCost())==0){
					//成本没有变化,不需要记录日志,也不需要统计库存
				}else{
					//成本变化，等于先出后进，这时候我都做成一题为单位的处理
					inQty = BigDecimal.ONE;
					outQty = BigDecimal.ONE;
					if(adjustmentLog.getNewCost().compareTo(adjustmentLog.getOldCost())>0){
						inCost = adjustmentLog.getNewOnhandQty().multiply(adjustmentLog.getNewCost().subtract(adjustmentLog.getOldCost())).setScale(CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
					}else{
						outCost = adjustmentLog.getNewOnhandQty().multiply(adjustmentLog.getOldCost().subtract(adjustmentLog.getNewCost())).setScale(CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP);
					}
				}
			}
			
			//保存日志
			for (Iterator<LogInventory> it = logs.iterator(); it.hasNext();) {
				LogInventory log = it.next();
				log.setNewOnhand(
						log.getOldOnhand().add(log.getInQty()).subtract(log.getOutQty()));
				log.setSerial(comm);
				log.setRefDoc1("INVENTORY"+adjustmentLog.getIi());
				CommonUtil.saveLogInventory(log, log.getInQty(), log.getOutQty(), null, null, log.getNewOnhand(), "INVENTORY"+adjustmentLog.getIi(), getSystem());
			}

		} catch (DBAccessException e) {
			throw new BizException(e, "PART_ONHAND",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

	/**
	 * Sums on-hand for the part through the warehouse DAO, wrapping database errors as
	 * BizException.
	 */
	private BigDecimal getTotalOnhand(BB2Part part) throws BizException {
		BigDecimal result = null;
		try {
			result = new WareHouseInventoryDao(
					getAccount())
					.getTotalOnhand(part);
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		return result;
	}
	
	/**
	 * Returns the stored average cost, first creating the inventory row (part or tool, by source)
	 * when none exists.
	 */
	private BigDecimal getInventoryAverageCost(BB2Part part) throws BizException {
		BigDecimal averageCost = BigDecimal.ZERO;
		try {
			if(part.getPartFrom().equalsIgnoreCase("INVENTORY")){
				PartDao dao = new PartDao(getAccount());
				PartInventoryVO inventoryVO = dao.getPartInventoryByPk(part.getPartPk());
				if(inventoryVO == null){
					inventoryVO = dao.addPartInventory(part.getPartPk());
				}
				averageCost = inventoryVO.getAverageCost();
			}else{
				ToolDao dao = new ToolDao(getAccount());
				ToolInventoryVO inventoryVO = dao.getToolInventoryByPk(part.getPartPk());
				if(inventoryVO == null){
					inventoryVO = dao.addToolInventory(part.getPartPk());
				}
				averageCost = inventoryVO.getAverageCost();
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		return averageCost;
	}

}
