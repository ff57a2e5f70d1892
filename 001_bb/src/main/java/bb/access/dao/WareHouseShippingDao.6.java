package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.PackingBox;
import bb.access.po.PackingBoxItem;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.DBAccessException;
import bb.common.IssuingItemResult;
import bb.common.PackingBoxPK;
import bb.common.PackingBoxVO;
import bb.common.PartPK;
import bb.common.WorkOrderItemPK;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public class WareHouseShippingDao extends BaseDao {

	

	public List getIssuingItemResultForWorkOrderItem(WorkOrderItemPK itemPk,
			boolean withOtherLocation) throws DBAccessException {
		List result = new ArrayList();
		String pnHql = "select issue.pk.workOrderNumber, issue.pk.workOrderItemNumber,  "
				+ "issue.partNumber, issue.partType, issue.partFrom, issue.revision, issue.description,  "
				+ "sum(issue.quantity), sum(issue.issueQuantity), max(issue.serial), max(issue.lot), avg(issue.cost),  "
				+ "pt.averageCost, pt.onhand, pt.onDemandQty, issue.pk.itemNumber,issue.scrapQty  "
				+ "from WorkOrderItemIssue issue, PartInventory pt where issue.quantity>=0 and issue.pk.workOrderNumber ='"
				+ itemPk.getWorkOrderNumber()
				+ "' "
				+ " and issue.pk.workOrderItemNumber ='"
				+ itemPk.getWorkOrderItemNumber()
				+ "' and issue.partFrom!='TOOL ROOM' "
				+ " and issue.partNumber =pt.pk.partNumber and issue.partType =pt.pk.partType "
				+ " group by issue.partNumber, issue.partType order by issue.pk.itemNumber, issue.partNumber, issue.partType";
		List pnList = this.query(pnHql);
		Iterator pnIt = pnList.iterator();
		LogTrackingDao trackingDao = new LogTrackingDao(this.getBB2Account());
		while (pnIt.hasNext()) {
			Object[] item = (Object[]) pnIt.next();
			String woNumber = (String) item[0];
			String woItemNumber = (String) item[1];
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(woNumber,
					woItemNumber);

			String partNumber = (String) item[2];
			String partType = (String) item[3];
			PartPK partPk = new PartPK(partNumber, partType);
			String partFrom = (String) item[4];
			String revision = (String) item[5];

			String description = (String) item[6];
			BigDecimal quantity =(BigDecimal) item[7];
			BigDecimal quantityIssued =(BigDecimal) item[8];
			String serial = (String) item[9];
			String lot = (String) item[10];
			BigDecimal cost = new BigDecimal(item[11].toString());
			BigDecimal avgCost = (BigDecimal) item[12];
			BigDecimal onhand = (BigDecimal) item[13];
			BigDecimal ondemand = (BigDecimal) item[14];
			Short itemNumber = (Short) item[15];
			BigDecimal scrapQty=(BigDecimal)item[16];
			List partLocations = new WareHouseInventoryDao(this
					.getBB2Account()).findPartOnhandByPartPk(partPk);
			IssuingItemResult issuingItem = new IssuingItemResult();
			issuingItem.setWorkOrderItemPK(woItemPk);
			issuingItem.setIsGroup(new Boolean(true));
			issuingItem.setPartPk(partPk);
			issuingItem.setPartFrom(partFrom);
			issuingItem.setRevision(revision);
			issuingItem.setDescription(description);
			issuingItem.setQuantity(quantity);
			issuingItem.setQuantityIssued(quantityIssued);
			issuingItem.setSerial(serial);
			issuingItem.setLot(lot);
			issuingItem.setCost(cost);
			issuingItem.setAvgCost(avgCost);
			issuingItem.setTotalOnhand(onhand);
			issuingItem.setOndemand(ondemand);
			issuingItem.setScrapQty(scrapQty);
			issuingItem.setPartLocations(new LinkedHashSet(partLocations));
			if (CommonUtil.isEnableTracking(partPk, partFrom, this.getSystem())) {
				issuingItem.setPartTracking(new LinkedHashSet(trackingDao
						.findPartTracking(partPk)));
				issuingItem.setTraceable(true);
			}
			issuingItem.setItemNumber(itemNumber);
			if (withOtherLocation) {

				issuingItem
						.setOthersLocations(new LinkedHashSet(
								this.getIssuedFromOrderItemFromQA(
										new BB2Part(partPk, partFrom), true)));
			}
			
			result.add(issuingItem);
		}
		pnHql = "select issue.pk.workOrderNumber, issue.pk.workOrderItemNumber, issue.pk.itemNumber,  "
				+ "issue.partNumber, issue.partType, issue.partFrom, issue.revision, issue.description,  "
				+ "issue.quantity, issue.issueQuantity, issue.serial, issue.lot, issue.cost,  "
				+ "pt.averageCost, pt.onhand, pt.onDemandQty, issue.scrapQty  "
				+ "from WorkOrderItemIssue issue, PartInventory pt where issue.quantity<0 and issue.pk.workOrderNumber ='"
				+ itemPk.getWorkOrderNumber()
				+ "' "
				+ " and issue.pk.workOrderItemNumber ='"
				+ itemPk.getWorkOrderItemNumber()
				+ "' and issue.partFrom!='TOOL ROOM' "
				+ " and issue.partNumber =pt.pk.partNumber and issue.partType =pt.pk.partType "
				+ " order by issue.pk.itemNumber";
		pnList = this.query(pnHql);
		pnIt = pnList.iterator();
		while (pnIt.hasNext()) {
			Object[] item = (Object[]) pnIt.next();
			String woNumber = (String) item[0];
			String woItemNumber = (String) item[1];
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(woNumber,
					woItemNumber);
			Short itemNumber = (Short) item[2];
			String partNumber = (String) item[3];
			String partType = (String) item[4];
			PartPK partPk = new PartPK(partNumber, partType);
			String partFrom = (String) item[5];
			String revision = (String) item[6];
			String description = (String) item[7];
			BigDecimal quantity =(BigDecimal) item[8];
			BigDecimal quantityIssued =(BigDecimal) item[9];
			String serial = (String) item[10];
			String lot = (String) item[11];
			BigDecimal cost = new BigDecimal(item[12].toString());
			BigDecimal avgCost = (BigDecimal) item[13];
			BigDecimal onhand = (BigDecimal) item[14];
			BigDecimal ondemand = (BigDecimal) item[15];
			BigDecimal scrapQty=(BigDecimal)item[16];
			List partLocations = new WareHouseInventoryDao(this
					.getBB2Account()).findPartOnhandByPartPk(partPk);
			IssuingItemResult issuingItem = new IssuingItemResult();
			issuingItem.setWorkOrderItemPK(woItemPk);
			issuingItem.setIsGroup(new Boolean(true));
			issuingItem.setItemNumber(itemNumber);
			issuingItem.setPartPk(partPk);
			issuingItem.setPartFrom(partFrom);
			issuingItem.setRevision(revision);
			issuingItem.setDescription(description);
			issuingItem.setQuantity(quantity);
			issuingItem.setQuantityIssued(quantityIssued);
			issuingItem.setSerial(serial);
			issuingItem.setLot(lot);
			issuingItem.setCost(cost);
			issuingItem.setAvgCost(avgCost);
			issuingItem.setTotalOnhand(onhand);
			issuingItem.setOndemand(ondemand);
			issuingItem.setPartLocations(new LinkedHashSet(partLocations));
			issuingItem.setScrapQty(scrapQty);
			if (CommonUtil.isEnableTracking(partPk, partFrom, this.getSystem())) {
				issuingItem.setPartTracking(new LinkedHashSet(trackingDao
						.findPartTracking(partPk)));
				issuingItem.setTraceable(true);
			}
			result.add(issuingItem);

		}
		// for tool room
		String tmHql = "select issue.pk.workOrderNumber, issue.pk.workOrderItemNumber,  "
				+ "issue.partNumber, issue.partType, issue.partFrom, issue.revision, issue.description,  "
				+ "sum(issue.quantity), sum(issue.issueQuantity), max(issue.serial), max(issue.lot), avg(issue.cost),  "
				+ "pt.averageCost, pt.onhand, pt.onDemandQty, issue.pk.itemNumber from WorkOrderItemIssue issue, ToolInventory pt where issue.quantity>=0 and issue.pk.workOrderNumber ='"
				+ itemPk.getWorkOrderNumber()
				+ "' "
				+ " and issue.pk.workOrderItemNumber ='"
				+ itemPk.getWorkOrderItemNumber()
				+ "' and issue.partFrom='TOOL ROOM' "
				+ " and issue.partNumber =pt.pk.partNumber and issue.partType =pt.pk.partType "
				+ " group by issue.partNumber, issue.partType order by issue.pk.itemNumber, issue.partNumber, issue.partType";
		List tmList = this.query(tmHql);
		Iterator tmIt = tmList.iterator();
		while (tmIt.hasNext()) {
			Object[] item = (Object[]) tmIt.next();
			String woNumber = (String) item[0];
			String woItemNumber = (String) item[1];
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(woNumber,
					woItemNumber);

			String partNumber = (String) item[2];
			String partType = (String) item[3];
			PartPK partPk = new PartPK(partNumber, partType);
			String partFrom = (String) item[4];
			String revision = (String) item[5];

			String description = (String) item[6];
			BigDecimal quantity =(BigDecimal) item[7];
			BigDecimal quantityIssued =(BigDecimal) item[8];
			String serial = (String) item[9];
			String lot = (String) item[10];
			BigDecimal cost = new BigDecimal(item[11].toString());
			BigDecimal avgCost = (BigDecimal) item[12];
			BigDecimal onhand = (BigDecimal) item[13];
			BigDecimal ondemand = (BigDecimal) item[14];
			Short itemNumber = (Short) item[15];
			List toolLocations = new WareHouseInventoryDao(this.getBB2Account()).findToolOnhandByPartPk(partPk);
			IssuingItemResult issuingItem = new IssuingItemResult();
			issuingItem.setWorkOrderItemPK(woItemPk);
			issuingItem.setIsGroup(new Boolean(true));
			issuingItem.setPartPk(partPk);
			issuingItem.setPartFrom(partFrom);
			issuingItem.setRevision(revision);
			issuingItem.setDescription(description);
			issuingItem.setQuantity(quantity);
			issuingItem.setQuantityIssued(quantityIssued);
			issuingItem.setSerial(serial);
			issuingItem.setLot(lot);
			issuingItem.setCost(cost);
			issuingItem.setAvgCost(avgCost);
			issuingItem.setTotalOnhand(onhand);
			issuingItem.setOndemand(ondemand);
			issuingItem.setItemNumber(itemNumber);
			issuingItem.setPartLocations(new HashSet(toolLocations));
			if (withOtherLocation) {

				issuingItem.setOthersLocations(new HashSet(
						this.getIssuedFromOrderItemFromQA(
								new BB2Part(partPk, partFrom), true)));
			}
			result.add(issuingItem);
		}

		tmHql = "select issue.pk.workOrderNumber, issue.pk.workOrderItemNumber, issue.pk.itemNumber,  "
				+ "issue.partNumber, issue.partType, issue.partFrom, issue.revision, issue.description,  "
				+ "issue.quantity, issue.issueQuantity, issue.serial, issue.lot, issue.cost,  "
				+ "pt.averageCost, pt.onhand, pt.onDemandQty   from WorkOrderItemIssue issue, ToolInventory pt where issue.quantity<0 and issue.pk.workOrderNumber ='"
				+ itemPk.getWorkOrderNumber()
				+ "' "
				+ " and issue.pk.workOrderItemNumber ='"
				+ itemPk.getWorkOrderItemNumber()
				+ "' and issue.partFrom='TOOL ROOM' "
				+ " and issue.partNumber =pt.pk.partNumber and issue.partType =pt.pk.partType order by "
				+ " issue.pk.itemNumber";
		tmList = this.query(tmHql);
		tmIt = tmList.iterator();
		while (tmIt.hasNext()) {
			Object[] item = (Object[]) tmIt.next();
			String woNumber = (String) item[0];
			String woItemNumber = (String) item[1];
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(woNumber,
					woItemNumber);
			Short itemNumber = (Short) item[2];
			String partNumber = (String) item[3];
			String partType = (String) item[4];
			PartPK partPk = new PartPK(partNumber, partType);
			String partFrom = (String) item[5];
			String revision = (String) item[6];
			String description = (String) item[7];
			BigDecimal quantity =(BigDecimal) item[8];
			BigDecimal quantityIssued =(BigDecimal) item[9];
			String serial = (String) item[10];
			String lot = (String) item[11];
			BigDecimal cost = new BigDecimal(item[12].toString());
			BigDecimal avgCost = (BigDecimal) item[13];
			BigDecimal onhand = (BigDecimal) item[14];
			BigDecimal ondemand = (BigDecimal) item[15];
			List toolLocations = new WareHouseInventoryDao(this.getBB2Account()).findToolOnhandByPartPk(partPk);
			IssuingItemResult issuingItem = new IssuingItemResult();
			issuingItem.setWorkOrderItemPK(woItemPk);
			issuingItem.setIsGroup(new Boolean(true));
			issuingItem.setItemNumber(itemNumber);
			issuingItem.setPartPk(partPk);
			issuingItem.setPartFrom(partFrom);
			issuingItem.setRevision(revision);
			issuingItem.setDescription(description);
			issuingItem.setQuantity(quantity);
			issuingItem.setQuantityIssued(quantityIssued);
			issuingItem.setSerial(serial);
			issuingItem.setLot(lot);
			issuingItem.setCost(cost);
			issuingItem.setAvgCost(avgCost);
			issuingItem.setTotalOnhand(onhand);
			issuingItem.setOndemand(ondemand);
			issuingItem.setPartLocations(new HashSet(toolLocations));
			result.add(issuingItem);

		}

		// for u/a part

		String pnNaHql = "select issue.pk.workOrderNumber, issue.pk.workOrderItemNumber, issue.pk.itemNumber,  "
				+ "issue.partNumber, issue.partType, issue.partFrom, issue.revision, issue.description,  "
				+ "issue.quantity, issue.issueQuantity, issue.serial, issue.lot, issue.cost, issue.referenceDoc1, issue.scrapQty   from WorkOrderItemIssue issue where issue.pk.workOrderNumber ='"
				+ itemPk.getWorkOrderNumber()
				+ "' "
				+ " and issue.pk.workOrderItemNumber ='"
				+ itemPk.getWorkOrderItemNumber()
				+ "' and issue.partFrom!='TOOL ROOM' order by issue.pk.itemNumber";
		List pnNaList = this.query(pnNaHql);
		Iterator pnNaIt = pnNaList.iterator();
		while (pnNaIt.hasNext()) {
			Object[] item = (Object[]) pnNaIt.next();
			String woNumber = (String) item[0];
			String woItemNumber = (String) item[1];
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(woNumber,
					woItemNumber);
			Short itemNumber = (Short) item[2];
			String partNumber = (String) item[3];
			String partType = (String) item[4];
			PartPK partPk = new PartPK(partNumber, partType);
			boolean isExist = new PartDao(this.getBB2Account())
					.isPartExistent(partPk);
			if (isExist) {
				continue;
			}
			String partFrom = (String) item[5];
			String revision = (String) item[6];
			String description = (String) item[7];
			BigDecimal quantity =(BigDecimal) item[8];
			BigDecimal quantityIssued =(BigDecimal) item[9];
			String serial = (String) item[10];
			String lot = (String) item[11];
			BigDecimal cost = (BigDecimal) item[12];
			String referenceDoc1 = (String) item[13];
			if ((referenceDoc1 != null) && !"".equals(referenceDoc1)) {
				continue;
			}
			BigDecimal scrapQty=(BigDecimal)item[14];
			IssuingItemResult issuingItem = new IssuingItemResult();
			issuingItem.setWorkOrderItemPK(woItemPk);
			issuingItem.setItemNumber(itemNumber);
			issuingItem.setIsGroup(new Boolean(false));
			issuingItem.setPartPk(partPk);
			issuingItem.setPartFrom(partFrom);
			issuingItem.setRevision(revision);
			issuingItem.setDescription(description);
			issuingItem.setQuantity(quantity);
			issuingItem.setQuantityIssued(quantityIssued);
			issuingItem.setSerial(serial);
			issuingItem.setLot(lot);
			issuingItem.setCost(cost);
			issuingItem.setScrapQty(scrapQty);
			result.add(issuingItem);
		}

		String tmNaHql = "select issue.pk.workOrderNumber, issue.pk.workOrderItemNumber, issue.pk.itemNumber,  "
				+ "issue.partNumber, issue.partType, issue.partFrom, issue.revision, issue.description,  "
				+ "issue.quantity, issue.issueQuantity, issue.serial, issue.lot, issue.cost, issue.referenceDoc1  from WorkOrderItemIssue issue where issue.pk.workOrderNumber ='"
				+ itemPk.getWorkOrderNumber()
				+ "' "
				+ " and issue.pk.workOrderItemNumber ='"
				+ itemPk.getWorkOrderItemNumber()
				+ "'  and issue.partFrom='TOOL ROOM' order by issue.pk.itemNumber";
		List tmNaList = this.query(tmNaHql);
		Iterator tmNaIt = tmNaList.iterator();
		while (tmNaIt.hasNext()) {
			Object[] item = (Object[]) tmNaIt.next();
			String woNumber = (String) item[0];
			String woItemNumber = (String) item[1];
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(woNumber,
					woItemNumber);
			Short itemNumber = (Short) item[2];
			String partNumber = (String) item[3];
			String partType = (String) item[4];
			PartPK partPk = new PartPK(partNumber, partType);
			boolean isExist = new ToolDao(this.getBB2Account())
					.isToolExistent(partPk);
			if (isExist) {
				continue;
			}
			String partFrom = (String) item[5];
			String revision = (String) item[6];
			String description = (String) item[7];
			BigDecimal quantity =(BigDecimal) item[8];
			BigDecimal quantityIssued =(BigDecimal) item[9];
			String serial = (String) item[10];
			String lot = (String) item[11];
			BigDecimal cost = (BigDecimal) item[12];
			String referenceDoc1 = (String) item[13];
			if ((referenceDoc1 != null) && !"".equals(referenceDoc1)) {
				continue;
			}
			IssuingItemResult issuingItem = new IssuingItemResult();
			issuingItem.setWorkOrderItemPK(woItemPk);
			issuingItem.setItemNumber(itemNumber);
			issuingItem.setIsGroup(new Boolean(false));
			issuingItem.setPartPk(partPk);
			issuingItem.setPartFrom(partFrom);
			issuingItem.setRevision(revision);
			issuingItem.setDescription(description);
			issuingItem.setQuantity(quantity);
			issuingItem.setQuantityIssued(quantityIssued);
			issuingItem.setSerial(serial);
			issuingItem.setLot(lot);
			issuingItem.setCost(cost);
			result.add(issuingItem);

		}
		return result;
	}

	public PackingBoxVO addPackingBox(PackingBoxVO vo) throws DBAccessException {
		PackingBox po = (PackingBox) PVFactory.getInstance().getPO(vo);
		PackingBox result = (PackingBox) this.add(po, po.getPk());
		return (PackingBoxVO) PVFactory.getInstance().getVO(result);

	}
	
	public void addPackingBoxPo(PackingBox po) throws DBAccessException {
		this.add(po, po.getPk());
	}

	public void deletePackingBox(PackingBoxVO vo) throws DBAccessException {
		PackingBox po = (PackingBox) PVFactory.getInstance().getPO(vo);
		this.delete(po);

	}

	public void deletePackingBox(PackingBoxPK boxPk) throws DBAccessException {
		this.deletePO(PackingBox.class, boxPk);

	}
	public void deletePackingBoxItem(PackingBoxItem po) throws DBAccessException {
		this.delete(po);
	}

	public PackingBoxVO updatePackingBox(PackingBoxVO vo)
			throws DBAccessException {
		PackingBox po = (PackingBox) PVFactory.getInstance().getPO(vo);
		this.update(po);
		return (PackingBoxVO) this.findByPk(PackingBox.class, po.getPk());
	}
	public PackingBoxVO updatePackingBox(PackingBox po)
	throws DBAccessException {
		this.update(po);
		return (PackingBoxVO) this.findByPk(PackingBox.class, po.getPk());
	}

}
