/*
 * Turns warehouse work (gate cards, cycle counts, on-hand and location lookups, receivers,
 * shippers, inventory adjustments, standard-cost worksheets and inventory reports) into methods of
 * one bean bound to the caller's account. Each method builds a fresh DAO or executer from
 * getBB2Account() for that one call, so no state is shared between calls beyond the account given
 * to the constructor. Lookups and a few direct writes go straight to a DAO and turn its
 * DBAccessException into InvokeException. Making or updating receivers, shippers, work orders and
 * worksheets runs through an executer's execute(), whose Object result is cast to the type the
 * caller expects and whose BizException is wrapped the same way. Many lists come as pairs: a find
 * method taking firstIndex and maxLength for one page, and a count method with the same filters
 * that a screen uses to size its pager.
 */
package bb.access.bean;

import bb.access.dao.ChangeStdCostDao;
import bb.access.dao.LogInventoryDao;
import bb.access.dao.NonproductivePickingShipperDao;
import bb.access.dao.PartDao;
import bb.access.dao.PhysicalInventoryDao;
import bb.access.dao.PointOfSaleDao;
import bb.access.dao.RMAReceiverDao;
import bb.access.dao.RollUpBomStdCostDao;
import bb.access.dao.RtvShipperDao;
import bb.access.dao.ShipperDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.access.dao.WareHouseReceiverDao;
import bb.access.dao.WareHouseShippingDao;
import bb.access.po.GateCard;
import bb.access.po.PVFactory;
import bb.access.po.Part;
import bb.access.po.PartInventory;
import bb.access.po.PartOnhand;
import bb.access.po.ToolOnhand;
import bb.biz.CommonUtil;
import bb.biz.acc.executer.AddChangeStdCostWorkSheetExecuter;
import bb.biz.acc.executer.AddRollUpBomStdCostWorkSheetExecuter;
import bb.biz.war.executer.AddWorkOrderAndIssuePartsExecuter;
import bb.biz.war.executer.AddWorkOrderAndReceivePartsExecuter;
import bb.biz.war.executer.AuditPartOnDemandExecuter;
import bb.biz.war.executer.AuditPartOnOrderExecuter;
import bb.biz.war.executer.InitCycleCountPhysicalInventoryExecuter;
import bb.biz.war.executer.InventoryAdjustmentExecuter;
import bb.biz.war.executer.LocationInventoryReportExecuter;
import bb.biz.war.executer.MakeNonproductivePickingShipperExecuter;
import bb.biz.war.executer.MakePurchaseOrderReceiverAndShippExecuter;
import bb.biz.war.executer.MakePurchaseOrderReceiverExecuter;
import bb.biz.war.executer.MakeRmaReceiverExecuter;
import bb.biz.war.executer.MakeRtvShipperExecuter;
import bb.biz.war.executer.MakeSalesOrderShipperExecuter;
import bb.biz.war.executer.ReviewGateCardExecuter;
import bb.biz.war.executer.UpdateGateCardExecuter;
import bb.biz.war.executer.UpdatePurchaseOrderReceiverExecuter;
import bb.biz.war.executer.UpdateRMAReceiverExecuter;
import bb.biz.war.executer.UpdateRTVShipperExecuter;
import bb.biz.war.executer.UpdateShipperExecuter;
import bb.common.AuditOnDemandResult;
import bb.common.BB2DoubleCost;
import bb.common.BB2Part;
import bb.common.BB2PartInventoryResult;
import bb.common.BB2PartTotalInSipDetailResult;
import bb.common.BB2PartTotalInSitDetailResult;
import bb.common.BB2PartTotalOndemandDetailResult;
import bb.common.BB2PartTotalOnhandDetailResult;
import bb.common.BB2PartTotalOnorderDetailResult;
import bb.common.BizException;
import bb.common.ChangeStdCostWorkSheetVO;
import bb.common.DBAccessException;
import bb.common.GateCardItemVO;
import bb.common.GateCardVO;
import bb.common.HistoricalInventoryVO;
import bb.common.InventoryAdjustmentDetailResult;
import bb.common.InventoryAdjustmentVO;
import bb.common.InventoryListResult;
import bb.common.InventoryMonthReport;
import bb.common.InventoryTotalCostResult;
import bb.common.InventoryTotalResult;
import bb.common.InvokeException;
import bb.common.IssueItemAgent;
import bb.common.NonproductivePickingItemIssuedListResult;
import bb.common.PartClassVO;
import bb.common.PartCostVarianceListResult;
import bb.common.PartInventoryVO;
import bb.common.PartIssueTotalResult;
import bb.common.PartOnhandPK;
import bb.common.PartOnhandVO;
import bb.common.PartOnhandWithAverageCostResult;
import bb.common.PartPK;
import bb.common.PhysicalInventoryListResult;
import bb.common.ProformaInvoiceVO;
import bb.common.RMAReceiverItemListResult;
import bb.common.RMAReceiverListResult;
import bb.common.RMAReceiverVO;
import bb.common.ReceiverAgent;
import bb.common.ReceiverShipAgent;
import bb.common.ReceiverVO;
import bb.common.ReceivingResult;
import bb.common.RollUpBomStdCostWorkSheetVO;
import bb.common.RtvShipperVO;
import bb.common.ShipperAgent;
import bb.common.ShipperVO;
import bb.common.ShippingResult;
import bb.common.ToolInventoryVO;
import bb.common.ToolOnhandVO;
import bb.common.ToolOnhandWithAverageCostResult;
import bb.common.WOReceiverDetail;
import bb.common.WarehouseVO;
import bb.common.WoItemPickListResult;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderItemSetupItemAgent;
import bb.common.WorkOrderItemVO;
import bb.common.WorkOrderVO;
import bb.common2.BB2Account;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * The server module WareHouseAccess (inventory, receivers and shippers), which FacadeServlet and the phone pages call by
 * name; its methods come with the screens that call them.
 */
public class WareHouseAccessBean extends BasicBean {

	/**
	 * The account goes to BasicBean and is read back through getBB2Account() by every method here.
	 * It is the only context handed to the DAOs and executers, supplies the user name stamped on
	 * new gate cards, and supplies the system that CommonUtil needs for on-hand totals.
	 */
	public WareHouseAccessBean(BB2Account account) {
		super(account);
	}

	/**
	 * Stores a new gate card under the next gate card number, its items numbered under it.
	 */
	public GateCardVO addGateCard(GateCardVO vo) throws InvokeException {
		try {
			WareHouseInventoryDao dao = new WareHouseInventoryDao(getBB2Account());
			// The number is fetched before anything is stored because both the header and each
			// item key must carry it before the card becomes a persistence object.
			String number = dao.getNextGateCardNumber();
			// One Date instance serves as both the creation and the last-change stamp, so a newly
			// added card shows the two as equal.
			Date now = new Date();
			vo.setGateCardNumber(number);
			// The same account user is recorded as originator and as last changer; later updates
			// are expected to move only the last-change fields.
			vo.setOriginator(getBB2Account().getUserName());
			vo.setOriginal(now);
			vo.setLastChangeUser(getBB2Account().getUserName());
			vo.setLastChangeDate(now);
			// Whatever gate card number an item key carries is overwritten with the new one, so
			// the items are stored under this header. An empty item list leaves only the header to
			// store.
			for (GateCardItemVO item : vo.getGateCardItem()) {
				item.getPk().setGateCardNumber(number);
			}
			// PVFactory maps the value object onto a GateCard persistence object; the caller gets
			// back what the DAO returns, not the vo it passed in, so it should use that returned
			// object from here on.
			return dao.addGateCard((GateCard) PVFactory.getInstance().getPO(vo));
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<GateCardItemVO> findGateCardItemResult(String partNumber, String partType, String partFrom, String customerId, String status) throws InvokeException {
		try {
			// The five filters reach the DAO unchanged; how a null or blank filter is treated is
			// decided by WareHouseInventoryDao, not here.
			return new WareHouseInventoryDao(getBB2Account()).findGateCardItemResult(partNumber, partType, partFrom, customerId, status);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public WoItemPickListResult getWoItemPickListResult(WorkOrderItemPK pk, BigDecimal amount) throws InvokeException {
		try {
			// The work order item key and the amount are passed through together, so the same item
			// can be asked for with different amounts and get a different pick list.
			return new WareHouseInventoryDao(getBB2Account()).getWoItemPickListResult(pk, amount);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Whether an NCR was made for the part received into quality checking by the receiver item
	 * ("receiver number.item number").
	 */
	public boolean isMakeNcr(BB2Part part, String itemNumber) throws InvokeException {
		try {
			// The answer depends on both the part and the receiver item string, so the same part
			// can answer differently for two receiver items.
			return new WareHouseInventoryDao(getBB2Account()).isPartInQAOnNcr(part, itemNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findNeedCycleCountParts(ArrayList<AuditOnDemandResult> audits, int firstIndex, int maxLength) throws InvokeException {
		try {
			// InitCycleCountPhysicalInventoryExecuter can fail with either BizException or
			// DBAccessException; both are wrapped into InvokeException so the screens handle one
			// exception type. The same audits list given to getNeedCycleCountPartsCount should be
			// passed here, since the count is what sizes these pages.
			return new InitCycleCountPhysicalInventoryExecuter(getBB2Account()).findNeedCycleCountParts(audits, firstIndex, maxLength);
		} catch (BizException e) {
			throw new InvokeException(e);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Rebuilds the cycle-count statistics, so the screens call it ahead of findNeedCycleCountParts.
	 */
	public int getNeedCycleCountPartsCount(ArrayList<AuditOnDemandResult> audits) throws InvokeException {
		try {
			// Returns the total used to page findNeedCycleCountParts; like that method it builds a
			// new executer, so nothing from this call is held in the bean.
			return new InitCycleCountPhysicalInventoryExecuter(getBB2Account()).getNeedCycleCountPartsCount(audits);
		} catch (BizException e) {
			throw new InvokeException(e);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int takeInitCycleCount(Vector datas, int top, int workSheet, String description, String orderBy, boolean zeroLocation, boolean zeroPhysicalCount) throws InvokeException {
		try {
			// All seven arguments go unchanged to the executer and its int result comes back as
			// is. datas is a raw Vector, so the element type is fixed only by what the caller puts
			// in and what the executer reads.
			return new InitCycleCountPhysicalInventoryExecuter(getBB2Account()).takeInitCycleCount(datas, top, workSheet, description, orderBy, zeroLocation, zeroPhysicalCount);
		} catch (BizException e) {
			throw new InvokeException(e);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Rebuilds the user's location inventory report of the period, so it runs ahead of the total.
	 */
	public int getLocationInventoryReportCount(Date from, Date to, String partNumber, String partType, String location) throws InvokeException {
		try {
			// A new executer is built for each call with the five filters; the only link to
			// getLocationInventoryReportTotal is what this call stores for the user, so the total
			// must be asked with the same period and filters.
			return new LocationInventoryReportExecuter(from, to, partNumber, partType, location, getBB2Account()).getLocationInventoryReportCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public InventoryMonthReport getLocationInventoryReportTotal(Date from, Date to, String partNumber, String partType, String location) throws InvokeException {
		try {
			// Builds its own LocationInventoryReportExecuter from the same arguments and returns a
			// single InventoryMonthReport rather than a page of rows.
			return new LocationInventoryReportExecuter(from, to, partNumber, partType, location, getBB2Account()).getLocationInventoryReportTotal();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findA2PartIssuedByDate(Date from, Date to, String id, String woNumber, String woItemNumber, String relatedDoc, String picker, String pnLike, String paLike, String orderNumber, String project, boolean showCurrentOnhand, String[] branchWarehouses, int firstIndex, int maxLength) throws InvokeException {
		try {
			// without the "NA" issues that inventory receiving charges its orders with
			return new WareHouseShippingDao(getBB2Account()).findPartIssuedItems(from, to, id, woNumber, woItemNumber, relatedDoc, picker, false, pnLike, paLike, null, orderNumber, project, showCurrentOnhand, branchWarehouses, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getA2PartIssuedCountByDate(Date from, Date to, String id, String woNumber, String woItemNumber, String relatedDoc, String picker, String pnLike, String paLike, String orderNumber, String project, String[] branchWarehouses) throws InvokeException {
		try {
			// The trailing false after branchWarehouses matches the flag findA2PartIssuedByDate
			// sends in the same place, so page and count run on the same setting.
			// getPartIssueTotalResult further down takes the same filters for the sums.
			return new WareHouseShippingDao(getBB2Account()).getPartIssuedCountByDate(from, to, id, woNumber, woItemNumber, relatedDoc, picker, pnLike, paLike, orderNumber, project, branchWarehouses, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findPartOnhandIsZeroByPart(PartPK pk, int firstIndex, int maxLength) throws InvokeException {
		try {
			// One page of the part's zero on-hand rows; getPartOnhandIsZeroByPartCount gives the
			// matching total for the same part key.
			return new WareHouseInventoryDao(getBB2Account()).findPartOnhandIsZeroByPart(pk, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartOnhandIsZeroByPartCount(PartPK pk) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getPartOnhandIsZeroByPartCount(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findPartWithoutLocationList(PartPK pk, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pairs with getPartWithoutLocationCount, which takes the same part key without the
			// paging arguments.
			return new WareHouseInventoryDao(getBB2Account()).findPartWithoutLocationList(pk, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartWithoutLocationCount(PartPK pk) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getPartWithoutLocationCount(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findPartWithoutClassInfoResult(String partNumber, String description, String partType, String commodity, boolean onhandGTZero, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The six filters are the same ones getPartWithoutClassInfoResultCount takes,
			// onhandGTZero included, so the page and the total agree on which parts are counted.
			return new WareHouseInventoryDao(getBB2Account()).findPartWithoutClassInfoResult(partNumber, description, partType, commodity, onhandGTZero, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartWithoutClassInfoResultCount(String partNumber, String description, String partType, String commodity, boolean onhandGTZero) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getPartWithoutClassInfoResultCount(partNumber, description, partType, commodity, onhandGTZero);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findNegativePartOnhandResults(String partFrom, String partTo, String partType, Boolean listAllLocation, int firstIndex, int maxLength) throws InvokeException {
		try {
			// listAllLocation is a boxed Boolean, so null can be passed and its meaning is left to
			// the DAO. getNegativePartOnhandResultsCount takes no such flag, so the total does not
			// change with it.
			return new WareHouseInventoryDao(getBB2Account()).findNegativePartOnhandResults(partFrom, partTo, partType, listAllLocation, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getNegativePartOnhandResultsCount(String partFrom, String partTo, String partType) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getNegativePartOnhandResultsCount(partFrom, partTo, partType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findPartOnhandResultsByLocate(String partLocation, String partNumber, String partType, String partFrom, boolean onhandGTZero, boolean listOtherLocations, int firstIndex, int maxLength) throws InvokeException {
		try {
			// listOtherLocations is not passed to getPartOnhandResultsCountByLocate, so the count
			// is the same whichever way the flag is set.
			return new WareHouseInventoryDao(getBB2Account()).findPartOnhandResultsByLocate(partLocation, partNumber, partType, partFrom, onhandGTZero, listOtherLocations, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartOnhandResultsCountByLocate(String partLocation, String partNumber, String partType, String partFrom, boolean onhandGTZero) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getPartOnhandResultsCountByLocate(partLocation, partNumber, partType, partFrom, onhandGTZero);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findPartOnDemandQtyListResults(int firstIndex, int maxLength) throws InvokeException {
		try {
			// true picks the on-demand side of one shared DAO query; the three on-order methods
			// below call the same DAO methods with false.
			return new WareHouseInventoryDao(getBB2Account()).findPartWithQtyListResults(true, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartOnDemandQtyListResultsCount() throws InvokeException {
		try {
			// Same true flag as the page query, so the total counts the on-demand rows listed
			// above.
			return new WareHouseInventoryDao(getBB2Account()).getPartWithQtyListResultsCount(true);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Object getPartOnDemandTotalAmount() throws InvokeException {
		try {
			// The amount comes back as a plain Object, so callers cast it to whatever
			// getPartWithQtyTotalAmount returns.
			return new WareHouseInventoryDao(getBB2Account()).getPartWithQtyTotalAmount(true);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findPartOnOrderQtyListResults(int firstIndex, int maxLength) throws InvokeException {
		try {
			// false selects the on-order side of the shared query used by the on-demand methods
			// above.
			return new WareHouseInventoryDao(getBB2Account()).findPartWithQtyListResults(false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPartOnOrderQtyListResultsCount() throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getPartWithQtyListResultsCount(false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Object getPartOnOrderTotalAmount() throws InvokeException {
		try {
			// The on-order total, again typed only as Object for the caller to cast.
			return new WareHouseInventoryDao(getBB2Account()).getPartWithQtyTotalAmount(false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findHighUsagePartResults(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Takes no filter at all, only the page bounds; getHighUsagePartResultsCount gives the
			// matching total.
			return new WareHouseInventoryDao(getBB2Account()).findHighUsagePartResults(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getHighUsagePartResultsCount() throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getHighUsagePartResultsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<AuditOnDemandResult> findAllOnHandAudit(String partNumber, String partType, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Filters by part number and type; getAllOnHandAuditCount takes the same two filters
			// for the total.
			return new WareHouseInventoryDao(getBB2Account()).findAllOnHandAudit(partNumber, partType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllOnHandAuditCount(String partNumber, String partType) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getAllOnHandAuditCount(partNumber, partType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void auditAllOnHand() throws InvokeException {
		try {
			// Takes no part filter, unlike the find and count methods above, and returns nothing;
			// any failure comes back only as InvokeException.
			new WareHouseInventoryDao(getBB2Account()).auditAllOnHand();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * A new, empty location of the part in the warehouse.
	 */
	public PartOnhandPK addNewLocation(BB2Part part, String location, String warehouse) throws InvokeException {
		try {
			WareHouseInventoryDao dao = new WareHouseInventoryDao(getBB2Account());
			// The location is trimmed and upper-cased before it goes into the key, so " b-12 " and
			// "B-12" address the same location. A null location throws NullPointerException here,
			// which the DBAccessException catch does not turn into InvokeException.
			PartOnhandPK pk = new PartOnhandPK(part.getPartPk().getPartNumber(), part.getPartPk().getPartType(), location.trim().toUpperCase());
			// A part from TOOL ROOM, in any letter case, gets its location in the tool on-hand
			// table; every other source, null included, goes to the part on-hand table, since
			// equalsIgnoreCase on the literal is false for null.
			if ("TOOL ROOM".equalsIgnoreCase(part.getPartFrom())) {
				// An existing row is left as it is, so a repeat call adds nothing and does not
				// change the warehouse of a location that is already there.
				if (!dao.isToolOnhandExistent(pk)) {
					ToolOnhand po = new ToolOnhand();
					po.setPk(pk);
					po.setWarehouse(warehouse);
					dao.addToolOnhand(po);
				}
			} else if (!dao.isPartOnhandExistent(pk)) {
				PartOnhand po = new PartOnhand();
				po.setPk(pk);
				po.setWarehouse(warehouse);
				dao.addPartOnhand(po);
			}
			// The key is returned whether or not a row was added, with the location already
			// normalised, so the caller can address the location straight away.
			return pk;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The part's boxes packed and not yet shipped.
	 */
	public BB2PartTotalInSipDetailResult getTotalInSipDetail(BB2Part part) throws InvokeException {
		try {
			BB2PartTotalInSipDetailResult result = new BB2PartTotalInSipDetailResult();
			result.setPart(part);
			PartDao partDao = new PartDao(getBB2Account());
			// The description comes from PartDao while the detail rows below come from
			// WareHouseInventoryDao, so this result is assembled from two DAOs.
			result.setDescription(partDao.getPartDescription(part.getPartPk()));
			PartInventory inventory = partDao.getPartInventory(part.getPartPk());
			// With no inventory record, or a null ship-in-process quantity, the total is not set
			// and keeps the result object's own default; the detail rows are still looked up.
			if (inventory != null && inventory.getShipInProcessQty() != null) {
				result.setTotalInSip(inventory.getShipInProcessQty());
			}
			// The box rows are found by the whole BB2Part, not only its key.
			result.setDetails(new WareHouseInventoryDao(getBB2Account()).findPartInSipItems(part));
			return result;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The part's boxes shipped by the vendors and not yet received.
	 */
	public BB2PartTotalInSitDetailResult getTotalInSitDetail(BB2Part part) throws InvokeException {
		try {
			BB2PartTotalInSitDetailResult result = new BB2PartTotalInSitDetailResult();
			result.setPart(part);
			PartDao partDao = new PartDao(getBB2Account());
			// Same assembly as getTotalInSipDetail, reading the ship-in-transaction quantity
			// instead.
			result.setDescription(partDao.getPartDescription(part.getPartPk()));
			PartInventory inventory = partDao.getPartInventory(part.getPartPk());
			// A missing inventory record or a null in-transaction quantity leaves the total unset
			// while the detail rows are still filled.
			if (inventory != null && inventory.getShipInTransactionQty() != null) {
				result.setTotalInSit(inventory.getShipInTransactionQty());
			}
			result.setDetails(new WareHouseInventoryDao(getBB2Account()).findPartInSitItems(part));
			return result;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The part's demands over the open sales, work, disassembly orders and nonproductive pickings.
	 */
	public BB2PartTotalOndemandDetailResult getTotalOndemandDetail(BB2Part part) throws InvokeException {
		try {
			WareHouseInventoryDao dao = new WareHouseInventoryDao(getBB2Account());
			BB2PartTotalOndemandDetailResult result = new BB2PartTotalOndemandDetailResult();
			result.setPart(part);
			result.setDescription(new PartDao(getBB2Account()).getPartDescription(part.getPartPk()));
			// Sales orders and disassembly work orders are limited to the "OPEN" status, with the
			// two null arguments leaving the DAO's other filters unset.
			result.setSoDetails(dao.findSalesOrderOnDemandResult(part, null, null, "OPEN"));
			// Work orders take a false flag instead of a status string, and nonproductive pickings
			// on the next line take no status at all.
			result.setWoDetails(dao.findWorkOrderOnDemandResult(part, null, null, false));
			result.setNpDetails(dao.findNonproductivePickingOnDemandResult(part, null, null));
			result.setDwoDetails(dao.findDisassembleWorkOrderOnDemandResult(part, null, null, "OPEN"));
			// The total is a separate DAO query rather than a sum computed here from the four
			// lists.
			result.setTotalOndemand(dao.getSumOfOnDemand(part));
			return result;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The part's supplies over the open purchase, work, disassembly orders and swap shippers.
	 */
	public BB2PartTotalOnorderDetailResult getTotalOnorderDetail(BB2Part part) throws InvokeException {
		try {
			WareHouseInventoryDao dao = new WareHouseInventoryDao(getBB2Account());
			BB2PartTotalOnorderDetailResult result = new BB2PartTotalOnorderDetailResult();
			result.setPart(part);
			result.setDescription(new PartDao(getBB2Account()).getPartDescription(part.getPartPk()));
			// Each of the four supply queries is limited to "OPEN" records, with the middle
			// argument left null.
			result.setPoDetails(dao.findPurchaseOrderOnOrderResult(part, null, "OPEN"));
			result.setWoDetails(dao.findWorkOrderOnOrderResult(part, null, "OPEN"));
			result.setSwsDetails(dao.findSwapShipperOnOrderResult(part, null, "OPEN"));
			result.setDwoDetails(dao.findDisassembleWorkOrderOnOrderResult(part, null, "OPEN"));
			// As with the on-demand detail, the total comes from its own DAO query, not from
			// adding up the lists.
			result.setTotalOnorder(dao.getSumOfOnOrder(part));
			return result;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The part (or tool) with its locations at their average cost, ready to be counted and adjusted,
	 * and its last adjustment.
	 */
	public InventoryAdjustmentDetailResult getInventoryAdjustmentDetail(BB2Part part) throws InvokeException {
		try {
			WareHouseInventoryDao dao = new WareHouseInventoryDao(getBB2Account());
			InventoryAdjustmentDetailResult result = new InventoryAdjustmentDetailResult();
			result.setPartFrom(part.getPartFrom());
			// The total on hand and the last adjustment are filled for both parts and tools before
			// the branch.
			result.setTotalOnhand(dao.getTotalOnhand(part));
			result.setLastAdjustment(dao.getLastInventoryAdjustment(part));
			// One untyped list holds either part rows or tool rows, never both, since only one
			// branch runs.
			List averageCostResults = new ArrayList();
			// Only a source of "INVENTORY", in any case, takes the part branch; any other source,
			// TOOL ROOM and null included, takes the tool branch. addNewLocation and
			// getTotalOnhandDetail test for TOOL ROOM instead.
			if ("INVENTORY".equalsIgnoreCase(part.getPartFrom())) {
				PartDao partDao = new PartDao(getBB2Account());
				result.setPartInfo(partDao.getPartBasicInfo(part.getPartPk()));
				// The inventory record is read once, so every location row of the part carries the
				// same average cost.
				PartInventoryVO inventory = partDao.getPartInventoryByPk(part.getPartPk());
				result.setPartInventoryInfo(inventory);
				// The DAO rows are plain Objects cast to PartOnhandVO; a row of another type
				// throws ClassCastException, which is not wrapped.
				for (Object vo : dao.findPartOnhandByPartPk(part.getPartPk())) {
					PartOnhandWithAverageCostResult item = new PartOnhandWithAverageCostResult();
					item.setPartOnhandVo((PartOnhandVO) vo);
					// A part with no inventory record gets zero on each row; a record whose
					// average cost is null passes that null on.
					item.setAverageCost(inventory == null ? BigDecimal.ZERO : inventory.getAverageCost());
					averageCostResults.add(item);
				}
			} else {
				ToolDao toolDao = new ToolDao(getBB2Account());
				result.setToolInfo(toolDao.getToolBasicInfo(part.getPartPk()));
				// The tool's own inventory record supplies the cost for every tool location, read
				// once like the part record above.
				ToolInventoryVO inventory = toolDao.getToolInventoryByPk(part.getPartPk());
				result.setToolInventoryInfo(inventory);
				for (Object vo : dao.findToolOnhandByPartPk(part.getPartPk())) {
					ToolOnhandWithAverageCostResult item = new ToolOnhandWithAverageCostResult();
					item.setToolOnhandVo((ToolOnhandVO) vo);
					// Same rule as for parts: zero when the tool has no inventory record.
					item.setAverageCost(inventory == null ? BigDecimal.ZERO : inventory.getAverageCost());
					averageCostResults.add(item);
				}
			}
			// A part or tool with no locations still gets an empty list and the other fields
			// already set.
			result.setAverageCostResultList(averageCostResults);
			return result;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteReceiver(String receiverNumber) throws InvokeException {
		try {
			// The receiver is removed straight through the DAO, with no executer, unlike
			// updateReceiver further down.
			new WareHouseReceiverDao(getBB2Account()).deleteReceiver(receiverNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteShipper(ShipperVO vo) throws InvokeException {
		try {
			// Also a direct DAO delete; the whole ShipperVO is handed over rather than just its
			// number.
			new ShipperDao(getBB2Account()).deleteShipper(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findInventoryAdjustmentRecords(String partNumber, String partType, String partFrom, String countedBy, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The six filters match getInventoryAdjustmentRecordsCount further down, which gives
			// the total for these pages.
			return new WareHouseInventoryDao(getBB2Account()).findInventoryAdjustmentRecords(partNumber, partType, partFrom, countedBy, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findLogInventoryByPartLike(String partNumberLike, String partType, String partFrom, String operator, String location, Date fromDate, Date toDate, boolean listOtherLocationsForSamePart, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pairs with getLogInventoryCountByPartLike, which takes the same eight filters,
			// listOtherLocationsForSamePart included.
			return new LogInventoryDao(getBB2Account()).findLogInventoryByPartLike(partNumberLike, partType, partFrom, operator, location, fromDate, toDate, listOtherLocationsForSamePart, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findOpenPOReceiverItemsByPartPK(PartPK partPk, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Only open purchase-order receiver items of the part; findPOReceiverItemsByPartPK
			// below lists them without that limit, and each has its own count method.
			return new WareHouseReceiverDao(getBB2Account()).findOpenPOReceiverItemsByPartPK(partPk, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findOpenReceiversByRn(String rn, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Open receivers only; findReceiversByRn lists all of them, and both have matching
			// count methods.
			return new WareHouseReceiverDao(getBB2Account()).findOpenReceiversByRn(rn, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findPOReceiverItemsByPartPK(PartPK partPk, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).findPOReceiverItemsByPartPK(partPk, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findPoReceiverItemsByPoNumber(String poNumber) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).findPoReceiverItemsByPoNumber(poNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<String> findPoReceiverItemsByPoNumberWithoutAPorPA(String poNumber) throws InvokeException {
		try {
			// Returns plain strings, not receiver item rows, for the purchase order.
			return new WareHouseReceiverDao(getBB2Account()).findPoReceiverItemsByPoNumberWithoutAPorPA(poNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findPosAdjustLocationResult(String locate) throws InvokeException {
		try {
			// Goes to PointOfSaleDao rather than a warehouse DAO; the location string is its only
			// filter.
			return new PointOfSaleDao(getBB2Account()).findPosAdjustLocationResult(locate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RMAReceiverItemListResult> findRMAReceiverItemListResultsBySONumber(String soNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Each RMA receiver list here has a count method further down taking the same single
			// filter, such as getRMAReceiverItemListResultsCountBySONumber for this one.
			return new RMAReceiverDao(getBB2Account()).findRMAReceiverItemListResultsBySONumber(soNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findRMAReceiverListResultsByCustID(String custID, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).findRMAReceiverListResultsByCustID(custID, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findRMAReceiverListResultsByRMAReceiverNumber(String rmaRecNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).findRMAReceiverListResultsByRMAReceiverNumber(rmaRecNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findRMAReceiverWithoutCMListResults(String rmaRecNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// getRMAReceiverWithoutCMListResultsCount gives the total for the same receiver
			// number.
			return new RMAReceiverDao(getBB2Account()).findRMAReceiverWithoutCMListResults(rmaRecNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findReceiversByRn(String rn, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).findReceiversByRn(rn, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findRtvShipperListResultsByShippedBy(String shippedby, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Return-to-vendor shipper lists come from RtvShipperDao, with counts by the same
			// shipper or vendor.
			return new RtvShipperDao(getBB2Account()).findRtvShipperListResultsByShippedBy(shippedby, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findRtvShipperListResultsByVendorID(String vendorID, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new RtvShipperDao(getBB2Account()).findRtvShipperListResultsByVendorID(vendorID, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findShipperListResultsByCustomerId(String customerId, int firsIndex, int maxLength) throws InvokeException {
		try {
			// Shipper lists by customer, sales order, salesman or shipper number all go through
			// WareHouseShippingDao and have count methods with the same single filter.
			return new WareHouseShippingDao(getBB2Account()).findShipperListResultsByCustomerId(customerId, firsIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findShipperListResultsBySalesOrderNumber(String soNumber, int firsIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).findShipperListResultsBySalesOrderNumber(soNumber, firsIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findShipperListResultsBySalesman(String salesman, int firsIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).findShipperListResultsBySalesman(salesman, firsIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findShipperListResultsByShipperNumber(String snNumber, int firsIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).findShipperListResultsByShipperNumber(snNumber, firsIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<WOReceiverDetail> findWOReceiverItems(String workOrder, String workOrderItem, String customerId, String pn, String pa, String partFrom, Date fromDate, Date toDate, String accountNumber, String companyUnitId, String[] branchWarehouses, boolean isIncludeNA, String project, String serial, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The fourteen filters match getWOReceiverItemsCount one for one, isIncludeNA
			// included, so the page and its total cover the same rows.
			return new WareHouseReceiverDao(getBB2Account()).findWOReceiverItems(workOrder, workOrderItem, customerId, pn, pa, partFrom, fromDate, toDate, accountNumber, companyUnitId, branchWarehouses, isIncludeNA, project, serial, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public GateCardVO getGateCardByGCNumber(String gateCardNumber) throws InvokeException {
		try {
			// Reads the card straight from the DAO; reviewGateCard further down goes through an
			// executer instead.
			return new WareHouseInventoryDao(getBB2Account()).getGateCardByGCNumber(gateCardNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getLogInventoryCountByPartLike(String partNumberLike, String partType, String partFrom, String operator, String location, Date fromDate, Date toDate, boolean listOtherLocationsForSamePart) throws InvokeException {
		try {
			// Total for findLogInventoryByPartLike with the same eight filters.
			return new LogInventoryDao(getBB2Account()).getLogInventoryCountByPartLike(partNumberLike, partType, partFrom, operator, location, fromDate, toDate, listOtherLocationsForSamePart);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getNextPhysicalWorkSheetNumber() throws InvokeException {
		try {
			// Reads the next worksheet number from PhysicalInventoryDao and returns it as a plain
			// int.
			return new PhysicalInventoryDao(getBB2Account()).getNextPhysicalWorkSheetNumber();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ShippingResult getNonproductivePickingShippingResult(String npNumber) throws InvokeException {
		try {
			// The shipping result of one nonproductive picking comes from its own DAO, not from
			// WareHouseShippingDao.
			return new NonproductivePickingShipperDao(getBB2Account()).getNonproductivePickingShippingResult(npNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenPOReceiverItemsCountByPartPK(PartPK partPk) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getOpenPOReceiverItemsCountByPartPK(partPk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenReceiversCountByRn(String rn) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getOpenReceiversCountByRn(rn);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ProformaInvoiceVO getPFInvoiceByPFNumber(String pfNumber) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getPFInvoiceByPFNumber(pfNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPOReceiverItemsCountByPartPK(PartPK partPk) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getPOReceiverItemsCountByPartPK(partPk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PartIssueTotalResult getPartIssueTotalResult(Date from, Date to, String id, String woNumber, String woItemNumber, String relatedDoc, String picker, String pnLike, String paLike, String orderNumber, String project, String[] branchWarehouses) throws InvokeException {
		try {
			// Same filters as getA2PartIssuedCountByDate, but returns a totals object rather than
			// a row count.
			return new WareHouseShippingDao(getBB2Account()).getPartIssueTotalResult(from, to, id, woNumber, woItemNumber, relatedDoc, picker, pnLike, paLike, orderNumber, project, branchWarehouses);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ReceivingResult getPurchaseOrderReceivingResult(String purchaseOrderNumber) throws InvokeException {
		try {
			// Purchase-order and RMA receiving results both come from WareHouseReceiverDao, looked
			// up by their order number.
			return new WareHouseReceiverDao(getBB2Account()).getPurchaseOrderReceivingResult(purchaseOrderNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public RMAReceiverVO getRMAReceiver(String receiverNumber) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).getRMAReceiver(receiverNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRMAReceiverItemListResultsCountBySONumber(String soNumber) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).getRMAReceiverItemListResultsCountBySONumber(soNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRMAReceiverListResultsCountByCustID(String custID) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).getRMAReceiverListResultsCountByCustID(custID);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRMAReceiverListResultsCountByRMAReceiverNumber(String rmaRecNumber) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).getRMAReceiverListResultsCountByRMAReceiverNumber(rmaRecNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRMAReceiverWithoutCMListResultsCount(String rmaRecNumber) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).getRMAReceiverWithoutCMListResultsCount(rmaRecNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getReceiversCountByRn(String rn) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getReceiversCountByRn(rn);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ReceivingResult getRmaReceivingResult(String rmaNumber) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getRmaReceivingResult(rmaNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public RtvShipperVO getRtvShipperById(String rtvShipperNumber) throws InvokeException {
		try {
			return new RtvShipperDao(getBB2Account()).getRtvShipperById(rtvShipperNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRtvShipperListResultsCountByShippedBy(String shippedby) throws InvokeException {
		try {
			return new RtvShipperDao(getBB2Account()).getRtvShipperListResultsCountByShippedBy(shippedby);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRtvShipperListResultsCountByVendorID(String vendorID) throws InvokeException {
		try {
			return new RtvShipperDao(getBB2Account()).getRtvShipperListResultsCountByVendorID(vendorID);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ShippingResult getRtvShippingResult(String rtvNumber) throws InvokeException {
		try {
			// RTV and sales-order shipping results are read from WareHouseShippingDao by document
			// number.
			return new WareHouseShippingDao(getBB2Account()).getRtvShippingResult(rtvNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ShippingResult getSalesOrderShippingResult(String salesOrderNumber) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getSalesOrderShippingResult(salesOrderNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ShipperVO getShipperById(String snNumber) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getShipperById(snNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getShipperListResultsCountByCustomerId(String customerId) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getShipperListResultsCountByCustomerId(customerId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getShipperListResultsCountBySalesOrderNumber(String soNumber) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getShipperListResultsCountBySalesOrderNumber(soNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getShipperListResultsCountBySalesman(String salesman) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getShipperListResultsCountBySalesman(salesman);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getShipperListResultsCountByShipperNumber(String snNumber) throws InvokeException {
		try {
			return new WareHouseShippingDao(getBB2Account()).getShipperListResultsCountByShipperNumber(snNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getWOReceiverItemsCount(String workOrder, String workOrderItem, String customerId, String pn, String pa, String partFrom, Date fromDate, Date toDate, String accountNumber, String companyUnitId, String[] branchWarehouses, boolean isIncludeNA, String project, String serial) throws InvokeException {
		try {
			// Total for findWOReceiverItems with the same filters.
			return new WareHouseReceiverDao(getBB2Account()).getWOReceiverItemsCount(workOrder, workOrderItem, customerId, pn, pa, partFrom, fromDate, toDate, accountNumber, companyUnitId, branchWarehouses, isIncludeNA, project, serial);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public WarehouseVO getWarehouseByPK(String warehousePrefix) throws InvokeException {
		try {
			// One warehouse by its prefix; findAllWarehouse lists them page by page.
			return new WareHouseInventoryDao(getBB2Account()).getWarehouseByPK(warehousePrefix);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isPhysicalWorkSheetPageExist(int workSheetNumber, int pageNumber) throws InvokeException {
		try {
			// Checks a worksheet page before its rows are read with
			// findPhysicalInventoryByWorkSheetPage.
			return new PhysicalInventoryDao(getBB2Account()).isPhysicalWorkSheetPageExist(workSheetNumber, pageNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PhysicalInventoryListResult> findPhysicalInventoryByWorkSheetPage(int workSheetNumber, int pageNumber, boolean withAppData) throws InvokeException {
		try {
			// withAppData is passed through as given.
			return new PhysicalInventoryDao(getBB2Account()).findPhysicalInventoryByWorkSheetPage(workSheetNumber, pageNumber, withAppData);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Object[] addWorkOrderAndIssueParts(WorkOrderVO vo, WorkOrderItemVO item, ArrayList<WorkOrderItemSetupItemAgent> setupList, Set<IssueItemAgent> issueItemAgents, ReceiverAgent agent) throws InvokeException {
		try {
			// execute() returns Object and is cast to Object[]; any other result throws
			// ClassCastException, which is not caught, so only BizException becomes
			// InvokeException.
			return (Object[]) new AddWorkOrderAndIssuePartsExecuter(vo, item, setupList, issueItemAgents, agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String addWorkOrderAndReceiveParts(WorkOrderVO vo) throws InvokeException {
		try {
			// The executer's result is cast to the String returned to the caller.
			return (String) new AddWorkOrderAndReceivePartsExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public int makeNonproductivePickingShipper(ShipperAgent agent) throws InvokeException {
		try {
			// The Integer cast is unboxed to int on return, so a null result from execute() would
			// throw NullPointerException.
			return (Integer) new MakeNonproductivePickingShipperExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List<String> makePurchaseOrderReceiver(ReceiverAgent agent) throws InvokeException {
		try {
			// Overloaded by argument type: a ReceiverAgent goes to
			// MakePurchaseOrderReceiverExecuter and yields a list, and Java picks the overload
			// from the static type of the argument. The cast to List<String> is unchecked, so the
			// element type is not verified here.
			return (List<String>) new MakePurchaseOrderReceiverExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String makePurchaseOrderReceiver(ReceiverShipAgent agent) throws InvokeException {
		try {
			// A ReceiverShipAgent takes the receive-and-ship executer and yields a single string
			// instead of a list.
			return (String) new MakePurchaseOrderReceiverAndShippExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List<RMAReceiverListResult> makeRmaReceiver(ReceiverAgent agent) throws InvokeException {
		try {
			// Unchecked cast: the list's elements are taken to be RMAReceiverListResult without a
			// check at this point.
			return (List<RMAReceiverListResult>) new MakeRmaReceiverExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String makeRtvShipper(ShipperAgent agent) throws InvokeException {
		try {
			// Return-to-vendor and sales-order shippers are each made by their own executer and
			// come back as a String.
			return (String) new MakeRtvShipperExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String makeSaleOrderShipper(ShipperAgent agent) throws InvokeException {
		try {
			return (String) new MakeSalesOrderShipperExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public GateCardVO reviewGateCard(String gateCardNumber) throws InvokeException {
		try {
			// Review runs through an executer and returns the card it yields, cast to GateCardVO.
			return (GateCardVO) new ReviewGateCardExecuter(gateCardNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String updateGateCard(GateCardVO vo) throws InvokeException {
		try {
			// Updates go through UpdateGateCardExecuter, while addGateCard writes through the DAO
			// directly.
			return (String) new UpdateGateCardExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public ReceiverVO getReceiverById(String receiverNumber) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getReceiverById(receiverNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String updateReceiver(ReceiverVO vo) throws InvokeException {
		try {
			// Every ReceiverVO is updated through the purchase-order receiver executer; RMA
			// receivers have updateRMAReceiver.
			return (String) new UpdatePurchaseOrderReceiverExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public ShipperVO updateShipper(ShipperVO vo) throws InvokeException {
		try {
			// The executer returns the updated shipper, which goes back to the caller in place of
			// the vo it sent.
			return (ShipperVO) new UpdateShipperExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List findReceiverInfoByReceiverNumber(ArrayList<String> receiverNumbers) throws InvokeException {
		try {
			// The whole list of receiver numbers goes to the DAO in one call;
			// getReceiverInfoCountByReceiverNumber counts over the same list.
			return new WareHouseReceiverDao(getBB2Account()).findReceiverInfoByReceiverNumber(receiverNumbers);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getReceiverInfoCountByReceiverNumber(ArrayList<String> receiverNumbers) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getReceiverInfoCountByReceiverNumber(receiverNumbers);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void auditOnDemand(BB2Part part) throws InvokeException {
		try {
			// Audits one part through an executer; auditAllOnHand above works over all parts
			// through the DAO in one call.
			new AuditPartOnDemandExecuter(part, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void auditOnOrder(BB2Part part) throws InvokeException {
		try {
			new AuditPartOnOrderExecuter(part, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection findSalesOrderShipDateListResultsByDate(String soNumber, String customerId, String partNumber, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Ship-date rows come from ShipperDao; the count method below takes the same five
			// filters.
			return new ShipperDao(getBB2Account()).findSalesOrderShipDateListResultsByDate(soNumber, customerId, partNumber, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSalesOrderShipDateListResultsCountByDate(String soNumber, String customerId, String partNumber, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new ShipperDao(getBB2Account()).getSalesOrderShipDateListResultsCountByDate(soNumber, customerId, partNumber, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String updateRMAReceiver(RMAReceiverVO vo) throws InvokeException {
		try {
			return (String) new UpdateRMAReceiverExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List findPOReceiverItemsByDate(String vendorId, String partNumber, String partType, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Fills five of the DAO's fourteen filters and leaves the rest null;
			// getPOReceiverItemsCountByDate passes the same nulls in the same places, so page and
			// total match.
			return new WareHouseReceiverDao(getBB2Account()).findPOReceiverItems(null, null, vendorId, partNumber, partType, null, fromDate, toDate, null, null, null, null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPOReceiverItemsCountByDate(String vendorId, String partNumber, String partType, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new WareHouseReceiverDao(getBB2Account()).getPOReceiverItemsCount(null, null, vendorId, partNumber, partType, null, fromDate, toDate, null, null, null, null, null, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String updateRtvShipper(RtvShipperVO vo) throws InvokeException {
		try {
			// The RTV shipper update runs through its own executer, like the other receiver and
			// shipper updates.
			return (String) new UpdateRTVShipperExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The on-hand quantity of the part, in total and by location, with its stock limits, usage and
	 * shipping weight.
	 */
	public BB2PartTotalOnhandDetailResult getTotalOnhandDetail(BB2Part part) throws InvokeException {
		try {
			WareHouseInventoryDao dao = new WareHouseInventoryDao(getBB2Account());
			// TOOL ROOM, in any case, decides which on-hand table the location rows come from.
			boolean tool = "TOOL ROOM".equalsIgnoreCase(part.getPartFrom());
			BB2PartTotalOnhandDetailResult result = new BB2PartTotalOnhandDetailResult();
			result.setPart(part);
			// The total is computed by CommonUtil with the account's system, for tools and parts
			// alike.
			result.setTotalOnhand(CommonUtil.getTotalOnhand(part, getBB2Account().getSystem()));
			result.setDetails(tool ? dao.findToolOnhandByPartPk(part.getPartPk()) : dao.findPartOnhandByPartPk(part.getPartPk()));
			PartDao partDao = new PartDao(getBB2Account());
			result.setDescription(partDao.getPartDescription(part.getPartPk()));
			// Minimum, maximum, quarter and year usage stay unset when the part has no inventory
			// record.
			PartInventory inventory = partDao.getPartInventory(part.getPartPk());
			if (inventory != null) {
				result.setMinQty(inventory.getMinQty());
				result.setMaxQty(inventory.getMaxQty());
				result.setQtrUsage(inventory.getQuarterUsage());
				result.setYrUsage(inventory.getYearUsage());
			}
			// The part record supplies weight and units; without one they stay unset.
			Part po = partDao.getPartPoByPk(part.getPartPk());
			if (po != null) {
				// Going through String.valueOf gives the decimal text of the weight, so 2.5
				// becomes the BigDecimal 2.5 rather than a binary fraction expansion.
				result.setWeight(new BigDecimal(String.valueOf(po.getShippingWeight())));
				result.setWeightUnit(po.getShippingWeightUnit());
				result.setUnit(po.getPartUnit());
			}
			return result;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The stock quantities and average cost of each part.
	 */
	public List<BB2PartInventoryResult> findBB2PartInventoryResults(HashSet<BB2Part> parts) throws InvokeException {
		try {
			PartDao dao = new PartDao(getBB2Account());
			List<BB2PartInventoryResult> result = new ArrayList<BB2PartInventoryResult>();
			// One result per part, in the HashSet's iteration order rather than the order the
			// caller added them; an empty set gives an empty list.
			for (BB2Part part : parts) {
				BB2PartInventoryResult item = new BB2PartInventoryResult(part);
				// One DAO lookup per part, so a set of n parts costs n queries.
				PartInventory inventory = dao.getPartInventory(part.getPartPk());
				// Parts with no inventory record still appear, with quantities and cost left at
				// the result's defaults.
				if (inventory != null) {
					item.setOnhand(inventory.getOnhand());
					item.setOnOrderQty(inventory.getOnOrderQty());
					item.setOnDemandQty(inventory.getOnDemandQty());
					item.setWorkInProcessQty(inventory.getWorkInProcessQty());
					item.setShipInProcessQty(inventory.getShipInProcessQty());
					item.setShipInTransactionQty(inventory.getShipInTransactionQty());
					item.setAvgcost(inventory.getAverageCost());
				}
				result.add(item);
			}
			return result;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Long addChangeStdCostWorkSheet(ChangeStdCostWorkSheetVO vo) throws InvokeException {
		try {
			// The executer's result is cast to Long and returned to the caller as is.
			return (Long) new AddChangeStdCostWorkSheetExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Long addRollUpBomStdCostWorkSheet(RollUpBomStdCostWorkSheetVO vo) throws InvokeException {
		try {
			// Same Long result for the roll-up worksheet, from its own executer.
			return (Long) new AddRollUpBomStdCostWorkSheetExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List<ChangeStdCostWorkSheetVO> findAllChangeStdCostWorkSheet(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Paged list of change worksheets; getAllChangeStdCostWorkSheetCount gives the total.
			return new ChangeStdCostDao(getBB2Account()).findChangeStdCostWorkSheet(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllChangeStdCostWorkSheetCount() throws InvokeException {
		try {
			return new ChangeStdCostDao(getBB2Account()).getChangeStdCostWorkSheetCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<RollUpBomStdCostWorkSheetVO> findAllRollUpBomStdCostWorkSheet(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Roll-up worksheets have their own DAO and count method.
			return new RollUpBomStdCostDao(getBB2Account()).findRollUpBomStdCostWorkSheet(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllRollUpBomStdCostWorkSheetCount() throws InvokeException {
		try {
			return new RollUpBomStdCostDao(getBB2Account()).getRollUpBomStdCostWorkSheetCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void adjustInventory(ArrayList averageCostResults, BB2Part part, String comments) throws InvokeException {
		try {
			// The list is untyped here; InventoryAdjustmentExecuter decides what elements it
			// accepts, and comments is passed on as entered.
			new InventoryAdjustmentExecuter(averageCostResults, part, comments, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public int getInventoryAdjustmentRecordsCount(String partNumber, String partType, String partFrom, String countedBy, Date fromDate, Date toDate) throws InvokeException {
		try {
			// Total for findInventoryAdjustmentRecords with the same six filters.
			return new WareHouseInventoryDao(getBB2Account()).getInventoryAdjustmentRecordsCount(partNumber, partType, partFrom, countedBy, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public InventoryAdjustmentVO getInventoryAdjustment(Long ii) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getInventoryAdjustment(ii);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<WarehouseVO> findAllWarehouse(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages through warehouses; getAllWarehouseCount gives the total.
			return new WareHouseInventoryDao(getBB2Account()).findAllWarehouse(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllWarehouseCount() throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getAllWarehouseCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<PartClassVO> findAllPartClass() throws InvokeException {
		try {
			// Part classes come from PhysicalInventoryDao and take no filter.
			return new PhysicalInventoryDao(getBB2Account()).findAllPartClass();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void updatePartClassOfParts(ArrayList<PartPK> parts, String partClass) throws InvokeException {
		try {
			// The whole list of part keys and the class go to the DAO in one call.
			new PhysicalInventoryDao(getBB2Account()).updatePartClassOfParts(parts, partClass);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<NonproductivePickingItemIssuedListResult> findNonproductivePickingItemIssued(String shipper, String picking, String part,
			Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The five filters match getNonproductivePickingItemIssuedCount below.
			return new NonproductivePickingShipperDao(getBB2Account()).findNonproductivePickingItemIssued(shipper, picking, part, fromDate,
					toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getNonproductivePickingItemIssuedCount(String shipper, String picking, String part, Date fromDate, Date toDate)
			throws InvokeException {
		try {
			return new NonproductivePickingShipperDao(getBB2Account()).getNonproductivePickingItemIssuedCount(shipper, picking, part, fromDate,
					toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<InventoryListResult> findInventoryListResults(boolean showOnhand, boolean showInWIP, boolean showInSIP, boolean showInQA, String description, String partFrom, String partTo, String includePart, String partType, String partComeFrom, String commodityCode, String languageCode, String modelNumber, String productCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The four show flags and the text filters go to the DAO unchanged.
			return new WareHouseInventoryDao(getBB2Account()).findInventoryListResults(showOnhand, showInWIP, showInSIP, showInQA, description, partFrom, partTo, includePart, partType, partComeFrom, commodityCode, languageCode, modelNumber, productCode, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getInventoryListResultsCount(boolean showOnhand, boolean showInWIP, boolean showInSIP, boolean showInQA, String description, String partFrom, String partTo, String includePart, String partType, String partComeFrom, String commodityCode, String languageCode, String modelNumber, String productCode) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getInventoryListResultsCount(showOnhand, showInWIP, showInSIP, showInQA, description, partFrom, partTo, includePart, partType, partComeFrom, commodityCode, modelNumber, productCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public InventoryTotalCostResult getInventoryListResultsCost(boolean showOnhand, boolean showInWIP, boolean showInSIP, boolean showInQA, String description, String partFrom, String partTo, String includePart, String partType, String partComeFrom, String commodityCode, String modelNumber, String productCode) throws InvokeException {
		try {
			// Same filters as the list, but returns the cost totals.
			return new WareHouseInventoryDao(getBB2Account()).getInventoryListResultsCost(showOnhand, showInWIP, showInSIP, showInQA, description, partFrom, partTo, includePart, partType, partComeFrom, commodityCode, modelNumber, productCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<InventoryListResult> findInventoryListResultGTMaxQty(String productCode, String partType, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Parts above their maximum quantity, with getInventoryListResultGTMaxQtyCount for the
			// total.
			return new WareHouseInventoryDao(getBB2Account()).findInventoryListResultGTMaxQty(productCode, partType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getInventoryListResultGTMaxQtyCount(String productCode, String partType) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getInventoryListResultGTMaxQtyCount(productCode, partType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The parts with less on hand than their minimum quantity, of the product code and part type
	 * when given. The flag and the last text are taken as the callers send them (false, null) and
	 * narrow nothing.
	 */
	public Collection<InventoryListResult> findInventoryListResultOnlyWithMinQty(String productCode, String partType, boolean flag, String text, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).findInventoryListResultOnlyWithMinQty(productCode, partType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getInventoryListResultCountOnlyWithMinQty(String productCode, String partType, boolean flag, String text) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getInventoryListResultCountOnlyWithMinQty(productCode, partType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * All the parts that have a minimum and a maximum quantity.
	 */
	public Collection<InventoryListResult> findInventoryListResultWithMinAndMaxQty(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Passes null for the product code and both dates, so the same DAO query as
			// findInventoryListWithMinAndMaxQty runs without those filters.
			return new WareHouseInventoryDao(getBB2Account()).findInventoryListWithMinAndMaxQty(null, null, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getInventoryListResultWithMinAndMaxQtyCount() throws InvokeException {
		try {
			// The count passes null for the product code, matching the unfiltered list above.
			return new WareHouseInventoryDao(getBB2Account()).getInventoryListResultCountOnlyWithMinAndMaxQty(null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<InventoryListResult> findInventoryListWithMinAndMaxQty(String productCode, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).findInventoryListWithMinAndMaxQty(productCode, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getInventoryListResultCountOnlyWithMinAndMaxQty(String productCode) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getInventoryListResultCountOnlyWithMinAndMaxQty(productCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public BB2DoubleCost getPartWithMaxQtyTotalAmount() throws InvokeException {
		try {
			// false asks the shared DAO method for the maximum-quantity total; the method below
			// passes true for the minimum one.
			return new WareHouseInventoryDao(getBB2Account()).getPartWithMinOrMaxQtyTotalAmount(false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public BB2DoubleCost getPartWithMinQtyTotalAmount() throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getPartWithMinOrMaxQtyTotalAmount(true);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<InventoryListResult> findInventoryTotalByProductCode(String productCode, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Inventory totals grouped by product code, paged, with
			// getInventoryTotalCountByProductCode for the total.
			return new WareHouseInventoryDao(getBB2Account()).findInventoryTotalByProductCode(productCode, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getInventoryTotalCountByProductCode(String productCode) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getInventoryTotalCountByProductCode(productCode);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public InventoryTotalResult getInventoryTotalResult() throws InvokeException {
		try {
			// One overall totals object with no filter.
			return new WareHouseInventoryDao(getBB2Account()).getInventoryTotalResult();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The parts whose average cost is off the standard cost by the percent or more (the name is
	 * the client's; it returns the rows).
	 */
	public Collection<PartCostVarianceListResult> findInventoryCostVarianceCount(String partNumber, String partType, String makeBuy, BigDecimal variancePercent, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).findInventoryCostVariance(partNumber, partType, makeBuy, variancePercent, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getInventoryCostVarianceCount(String partNumber, String partType, String makeBuy, BigDecimal variancePercent) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getInventoryCostVarianceCount(partNumber, partType, makeBuy, variancePercent);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<InventoryMonthReport> findInventoryMonthReport(Date startDate, Date endDate, String partNumber, String partType, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages the monthly report for the period and part filters.
			return new WareHouseInventoryDao(getBB2Account()).findInventoryMonthReport(startDate, endDate, partNumber, partType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<InventoryMonthReport> findInventoryMonthReportTotal(Date startDate, Date endDate, String partNumber, String partType) throws InvokeException {
		try {
			List<InventoryMonthReport> result = new ArrayList<InventoryMonthReport>();
			// The single total is wrapped in a one-element list so it has the same Collection
			// shape as a report page; a null total would still give a list of size one holding
			// null.
			result.add(new WareHouseInventoryDao(getBB2Account()).getInventoryMonthReportTotal(startDate, endDate, partNumber, partType));
			return result;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getInventoryMonthReportCount(Date startDate, Date endDate, String partNumber, String partType) throws InvokeException {
		try {
			return new WareHouseInventoryDao(getBB2Account()).getInventoryMonthReportCount(partNumber, partType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The inventory snapshot of the date, of the part number (start) and part type when given.
	 */
	public Collection<HistoricalInventoryVO> findHistoricalInventorys(String partNumber, String partType, Date date, boolean showOnhandZero, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Same four filters as getHistoricalInventorysCount below, which sizes the pages.
			return new WareHouseInventoryDao(getBB2Account()).findHistoricalInventorysOfDate(partNumber, partType, date, showOnhandZero, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getHistoricalInventorysCount(String partNumber, String partType, Date date, boolean showOnhandZero) throws InvokeException {
		try {
			// Total for findHistoricalInventorys with the same date and filters.
			return new WareHouseInventoryDao(getBB2Account()).getHistoricalInventorysOfDateCount(partNumber, partType, date, showOnhandZero);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
}
