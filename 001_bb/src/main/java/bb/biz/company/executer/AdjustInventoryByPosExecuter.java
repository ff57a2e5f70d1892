package bb.biz.company.executer;

import bb.access.dao.PartDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.InventoryAdjustment;
import bb.access.po.LogInventory;
import bb.access.po.PartInventory;
import bb.access.po.PartOnhand;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.BB2PartExistChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartOnhandPK;
import bb.common.PartPK;
import bb.common.RunningAccountOrderItemResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Adjust Inventory By Pos,because position of a part is single and unicity ,so the position is location of part onhand
 * This Executor should not affect the cost of part
 * 
 * This may cause part's onhand not equal to the sum of onhand of its parts for position
 * 
 *
 */
public class AdjustInventoryByPosExecuter extends Executer {

	private Collection<RunningAccountOrderItemResult> result = null;
	private PartDao partDao;
	private WareHouseInventoryDao inventoryDao;
	
	/**
	 * @param result
	 * @param account
	*/
	public AdjustInventoryByPosExecuter(
			Collection<RunningAccountOrderItemResult> result, 
			BB2Account account) {
		super();
		this.setAccount(account);
		this.partDao = new PartDao(account);
		this.inventoryDao= new WareHouseInventoryDao(account);
		this.result = result;
	}

	@Override
	public Object execute() throws BizException {
		try {
			// Items are handled one at a time, and each item's inventory, position and log rows
			// are written before the next item is read.
			Iterator iter = result.iterator();
			while (iter.hasNext()) {
				RunningAccountOrderItemResult item = (RunningAccountOrderItemResult)iter.next();
				
				PartPK pk = new PartPK(item.getPartNumber(), item.getPartType());
				
				
				this.append(new NotNullChecker("BB2_PART", pk))
					.append(new NotEmptyStringChecker("PART_NUMBER", pk
					.getPartNumber()))
					.append(new NotEmptyStringChecker("PART_TYPE", pk.getPartType()))
					.append(
					     new BB2PartExistChecker("BB2_PART",
					         new BB2Part(pk, "INVENTORY")));
					     
				// Part number "NA" (in any case) skips the deleted-part check. Every other part
				// must not be deleted.
				if (!pk.getPartNumber().equalsIgnoreCase("NA")) {
				  this.append(new PartDeletedChecker("PART", pk));
				}
				// The inventory log entry is built from the part key here and saved at the end of
				// the item.
				LogInventory logInventoryPo = CommonUtil.getNewInstanceOfLogInventory(new BB2Part(pk,"INVENTORY"),getLegalName(),"INVENTORY_ADJUST",this.getSystem());
				
				PartInventory partInventory = this.partDao.getPartInventory(pk);
			
				// The onhand before the change is kept for the adjustment log's old quantity.
				BigDecimal oldOnhandQty = partInventory.getOnhand();
				// The part onhand is reduced by tempOnhand with its sign kept. With onhand 10,
				// tempOnhand 3 gives 7 and tempOnhand -3 gives 13.
				partInventory.setOnhand(oldOnhandQty.subtract(item.getTempOnhand()));
				this.partDao.updatePartInventory(partInventory);
				//now update the onhand of the position
				ArrayList<PartOnhand> onhands = inventoryDao.findPartOnhandPOByPartPk(pk);
				String comments = "";
				//if there has some pos record ,then add the count of new count  to the location of this onhand record
				// if not ,then it should create new Part onhand for the part
				PartOnhand onhand = null;
				// When several position records exist, only the first one returned is changed.
				if(onhands != null && onhands.size()>0) {
					onhand = onhands.iterator().next();
					// abs() makes the position grow in both cases. With tempOnhand -3 or 3, a
					// position of 5 becomes 8.
					onhand.setOnHandQuantity(onhand.getOnHandQuantity().add(item.getTempOnhand().abs()));
					// add log to Use Comments
					comments = comments + "Detail:At " + onhand.getPk().getLocation() + " Add " + item.getTempOnhand().abs();
				} else {
					// This new position record uses an empty location.
					onhand = new PartOnhand();
					PartOnhandPK onhandPk = new PartOnhandPK(pk.getPartNumber(),pk.getPartType(), "");
					onhand.setPk(onhandPk);
					// This takes the whole part onhand after the subtraction, not the adjusted
					// amount. Onhand 10 with tempOnhand -3 gives a position of 13.
					onhand.setOnHandQuantity(partInventory.getOnhand());
					onhand.setAverageCost(partInventory.getAverageCost());
					// add log to Use Comments
					comments = comments + "Detail:At " + " Add " + item.getTempOnhand().abs();
				}
				
				inventoryDao.updatePartOnhand(onhand);
				//add log
				InventoryAdjustment adjustmentLog = new InventoryAdjustment();
				// Version 0 marks a newly created adjustment record.
				adjustmentLog.setVersion(new Integer(0));
				this.append(new UserNameToTrueNameFilter(adjustmentLog,
						"USER_NAME", "setLastChangeUser", this.getUserName()));
				adjustmentLog.setComments(comments);
				adjustmentLog.setCountedBy(
						adjustmentLog.getLastChangeUser());
				adjustmentLog.setCountedDate(new Date());
				adjustmentLog.setLastChangeDate(new Date());
				// Old and new cost are the same average cost because this executer leaves cost
				// unchanged.
				adjustmentLog.setNewCost(partInventory.getAverageCost());
				adjustmentLog.setNewOnhandQty(partInventory.getOnhand());
				
				adjustmentLog.setOldCost(partInventory.getAverageCost());

				adjustmentLog.setOldOnhandQty(oldOnhandQty);
				adjustmentLog.setPartNumber(pk.getPartNumber());
				adjustmentLog.setPartType(pk.getPartType());

				adjustmentLog.setPartFrom("INVENTORY");

				// This must run before the inventory log is saved, because that call reads getIi()
				// from this record for its "INVENTORY" reference.
				this.inventoryDao.addInventoryAdjustmentRecord(adjustmentLog);

				CommonUtil.saveLogInventory(logInventoryPo,item.getTempOnhand().abs(),BigDecimal.ZERO,partInventory.getAverageCost(),partInventory.getAverageCost(),"INVENTORY"+adjustmentLog.getIi(),this.getSystem());			
				
			}
			
		} catch (DBAccessException e) {
			throw new BizException(e, "RUNNING_ACCOUNT_ORDER",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		return super.execute();
	}

}
