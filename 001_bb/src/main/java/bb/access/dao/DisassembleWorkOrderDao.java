/*
 * Reads and writes disassemble work orders, their items, the receivers of each item, approvals and
 * attached documents, and derives quantities and costs from them. Orders are keyed by order
 * number, items by order and item number, and receivers by those plus a receiver item number; the
 * map helpers build the matching DWO, DWOI and part parameters for the HQL. Several methods return
 * loaded POs so that callers can change and save them, while the add methods convert between VO
 * and PO through PVFactory. Part data comes from ToolDao for TOOL ROOM parts and from PartDao
 * otherwise, and the part number NA skips those lookups. getPartDetailResult sums receiver costs
 * into the item's cost picture, which the cost alarm reads.
 */
package bb.access.dao;

import bb.access.po.DisassembleWorkOrder;
import bb.access.po.DisassembleWorkOrderApproval;
import bb.access.po.DisassembleWorkOrderDocument;
import bb.access.po.DisassembleWorkOrderItem;
import bb.access.po.DisassembleWorkOrderItemReceiver;
import bb.access.po.PVFactory;
import bb.access.po.PartInventory;
import bb.access.po.ToolInventory;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderApprovalVO;
import bb.common.DisassembleWorkOrderDocumentVO;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.DisassembleWorkOrderItemPartDetailItemResult;
import bb.common.DisassembleWorkOrderItemPartDetailResult;
import bb.common.DisassembleWorkOrderItemReceiverPK;
import bb.common.DisassembleWorkOrderItemReceiverVO;
import bb.common.DisassembleWorkOrderItemVO;
import bb.common.DisassembleWorkOrderVO;
import bb.common.PartBasicInfo;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Disassemble work orders: an assembly is shipped to the order (issued) and its parts are
 * received back through the receivers of the order item.
 */
public class DisassembleWorkOrderDao extends BaseDao {

	/**
	 * Where clause on the two fields of an item key. It fits both the item and the receiver
	 * entity, since both keep order number and item number under pk, and callers append further
	 * "and" conditions after it.
	 */
	private static final String RECEIVER_OF_ITEM = " where pk.disassembleWorkOrderNumber = :DWO and pk.disassembleWorkOrderItemNumber = :DWOI";

	public DisassembleWorkOrderDao(BB2Account account) {
		super(account);
	}

	/**
	 * Nulls count as zero, so sums, products and comparisons below never meet a null.
	 */
	private static BigDecimal nz(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}

	private static HashMap orderMap(String dwoNumber) {
		HashMap map = new HashMap();
		map.put("DWO", dwoNumber);
		return map;
	}

	private static HashMap itemMap(DisassembleWorkOrderItemPK pk) {
		// Builds on orderMap, so an item map holds DWO and DWOI; partMap adds PN, PA and PF on top
		// of that.
		HashMap map = orderMap(pk.getDisassembleWorkOrderNumber());
		map.put("DWOI", pk.getDisassembleWorkOrderItemNumber());
		return map;
	}

	private static HashMap partMap(DisassembleWorkOrderItemPK pk, PartPK partPk, String partFrom) {
		HashMap map = itemMap(pk);
		map.put("PN", partPk.getPartNumber());
		map.put("PA", partPk.getPartType());
		// PF is put even when partFrom is null, and the receiver query compares partFrom with it
		// directly.
		map.put("PF", partFrom);
		return map;
	}

	// ---------------------------------------------------------------- orders

	public DisassembleWorkOrderVO addDisassembleWorkOrder(DisassembleWorkOrderVO vo) throws DBAccessException {
		DisassembleWorkOrder po = (DisassembleWorkOrder) PVFactory.getInstance().getPO(vo);
		// Orders are keyed by their order number.
		po = (DisassembleWorkOrder) add(po, po.getDisassembleWorkOrderNumber());
		return (DisassembleWorkOrderVO) PVFactory.getInstance().getVO(po);
	}

	public void updateDisassembleWorkOrderPo(DisassembleWorkOrder po) throws DBAccessException {
		// Takes the PO itself, such as the one getDisassembleWorkOrderByDwo returns, rather than a
		// VO.
		update(po);
	}

	public DisassembleWorkOrder getDisassembleWorkOrderByDwo(String dwoNumber) throws DBAccessException {
		// findPoByPk returns the entity; the VO variant below uses findByPk with the same key.
		return (DisassembleWorkOrder) findPoByPk(DisassembleWorkOrder.class, dwoNumber);
	}

	public DisassembleWorkOrderVO getDisassembleWorkOrderVOByDwo(String dwoNumber) throws DBAccessException {
		return (DisassembleWorkOrderVO) findByPk(DisassembleWorkOrder.class, dwoNumber);
	}

	public boolean isDisassembleWorkOrderExist(String dwoNumber) throws DBAccessException {
		return isExist("select count(*) from DisassembleWorkOrder where disassembleWorkOrderNumber = :DWO", orderMap(dwoNumber));
	}

	public String getWorkOrderStatus(String dwoNumber) throws DBAccessException {
		return (String) queryObject("select status from DisassembleWorkOrder where disassembleWorkOrderNumber = :DWO", orderMap(dwoNumber));
	}

	public void setDisassembleWorkOrderStatus(String dwoNumber, String status) throws DBAccessException {
		HashMap map = orderMap(dwoNumber);
		map.put("STATUS", status);
		updateByHql("update DisassembleWorkOrder set status = :STATUS where disassembleWorkOrderNumber = :DWO", map);
	}

	public String getDisassembleWorkOrderLanguageCode(String dwoNumber) throws DBAccessException {
		String language = (String) queryObject("select language from DisassembleWorkOrder where disassembleWorkOrderNumber = :DWO",
				orderMap(dwoNumber));
		// An empty or null language on the order falls back to getLanguage() of the base.
		return BB2Util.isNotEmptyString(language) ? language : getLanguage();
	}

	public String getDisassembleWorkOrderVendorId(String dwoNumber) throws DBAccessException {
		return (String) queryObject("select vendorId from DisassembleWorkOrder where disassembleWorkOrderNumber = :DWO", orderMap(dwoNumber));
	}

	public void setDisassembleWorkOrderLastUserName(String dwoNumber, String userName) throws DBAccessException {
		HashMap map = orderMap(dwoNumber);
		map.put("USER", userName);
		map.put("DATE", new Date());
		updateByHql("update DisassembleWorkOrder set lastChangeUser = :USER, lastChangeDate = :DATE where disassembleWorkOrderNumber = :DWO", map);
	}

	/**
	 * The highest order number of the prefix and year that has the given digits after the prefix
	 * (the year's included), e.g. "DW", "24" and 6 match "DW240041".
	 */
	public String getMaxWoNumber(String prefix, String year, int digits) throws DBAccessException {
		// A null prefix or year counts as empty, and both are trimmed before matching.
		String start = (prefix == null ? "" : prefix.trim()) + (year == null ? "" : year.trim());
		HashMap map = new HashMap();
		map.put("DWO", start + "%");
		// digits counts everything after the prefix, year included: prefix "DW" and 6 digits give
		// length 8, which matches DW240041 but not DW24000041. The fixed length also makes the
		// string max agree with the numeric max. With no matching order the result is null.
		map.put("LEN", new Integer((prefix == null ? "" : prefix.trim()).length() + digits));
		return (String) queryObject("select max(disassembleWorkOrderNumber) from DisassembleWorkOrder "
				+ " where disassembleWorkOrderNumber like :DWO and length(disassembleWorkOrderNumber) = :LEN", map);
	}

	// ---------------------------------------------------------------- approvals

	public DisassembleWorkOrderApprovalVO addDisassembleWorkOrderApproval(DisassembleWorkOrderApprovalVO vo) throws DBAccessException {
		DisassembleWorkOrderApproval po = (DisassembleWorkOrderApproval) PVFactory.getInstance().getPO(vo);
		// Approvals are keyed by employee id alone, so there is one approval row per employee.
		po = (DisassembleWorkOrderApproval) add(po, po.getEmployeeId());
		return (DisassembleWorkOrderApprovalVO) PVFactory.getInstance().getVO(po);
	}

	public void updateDisassembleWorkOrderApproval(DisassembleWorkOrderApprovalVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public DisassembleWorkOrderApprovalVO getDisassembleWorkOrderApprovalByEmployeeId(String employeeId) throws DBAccessException {
		return (DisassembleWorkOrderApprovalVO) findByPk(DisassembleWorkOrderApproval.class, employeeId);
	}

	public boolean isDisassembleWorkOrderApprovalExistent(String employeeId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", employeeId);
		return isExist("select count(*) from DisassembleWorkOrderApproval where employeeId = :ID", map);
	}

	// ---------------------------------------------------------------- items

	public DisassembleWorkOrderItem getDisassembleWorkOrderItemPoById(DisassembleWorkOrderItemPK pk) throws DBAccessException {
		return (DisassembleWorkOrderItem) findPoByPk(DisassembleWorkOrderItem.class, pk);
	}

	public void updateDisassembleWorkOrderItemPo(DisassembleWorkOrderItem po) throws DBAccessException {
		update(po);
	}

	public boolean isDisassembleWorkOrderItemExist(DisassembleWorkOrderItemPK pk) throws DBAccessException {
		// RECEIVER_OF_ITEM here selects the item itself by its key.
		return isExist("select count(*) from DisassembleWorkOrderItem" + RECEIVER_OF_ITEM, itemMap(pk));
	}

	public Collection<DisassembleWorkOrderItem> getDisassembleWorkOrderItemByDwo(String dwoNumber) throws DBAccessException {
		// Items come back in item number order for the readers below, such as the shipped-quantity
		// map.
		return queryWithOutOrderBy("from DisassembleWorkOrderItem where pk.disassembleWorkOrderNumber = :DWO "
				+ " order by pk.disassembleWorkOrderItemNumber", orderMap(dwoNumber));
	}

	public String getDisassembleWorkOrderItemStatus(DisassembleWorkOrderItemPK pk) throws DBAccessException {
		return (String) queryObject("select status from DisassembleWorkOrderItem" + RECEIVER_OF_ITEM, itemMap(pk));
	}

	public void setDisassembleWorkOrderItemStatus(DisassembleWorkOrderItemPK pk, String status) throws DBAccessException {
		HashMap map = itemMap(pk);
		map.put("STATUS", status);
		updateByHql("update DisassembleWorkOrderItem set status = :STATUS" + RECEIVER_OF_ITEM, map);
	}

	public void setDisassembleWorkOrderItemMfgStatus(DisassembleWorkOrderItemPK pk, String mfgStatus) throws DBAccessException {
		HashMap map = itemMap(pk);
		map.put("STATUS", mfgStatus);
		updateByHql("update DisassembleWorkOrderItem set mfgStatus = :STATUS" + RECEIVER_OF_ITEM, map);
	}

	public void changeDisassembleWorkOrderItemHasGlStatus(DisassembleWorkOrderItemPK pk, boolean createdGL) throws DBAccessException {
		// Loads, changes and saves the whole item; an item that does not exist is skipped without
		// error.
		DisassembleWorkOrderItem item = getDisassembleWorkOrderItemPoById(pk);
		if (item != null) {
			item.setCreatedGL(createdGL);
			update(item);
		}
	}

	/**
	 * Part (index 0, a BB2Part) and shipped quantity (index 1) of each item of the order.
	 */
	public HashMap<DisassembleWorkOrderItemPK, Object[]> getAllDisassembleWorkOrderShippedQty(String dwoNumber) throws DBAccessException {
		HashMap<DisassembleWorkOrderItemPK, Object[]> items = new HashMap<DisassembleWorkOrderItemPK, Object[]>();
		for (Iterator it = getDisassembleWorkOrderItemByDwo(dwoNumber).iterator(); it.hasNext();) {
			DisassembleWorkOrderItem item = (DisassembleWorkOrderItem) it.next();
			// A null shipped quantity is stored as zero; the HashMap keyed by item key keeps no
			// item order.
			items.put(item.getPk(), new Object[] { new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom()),
					nz(item.getQuantityShip()) });
		}
		return items;
	}

	/**
	 * A new item of the order for the part, described from the part.
	 */
	public DisassembleWorkOrderItemVO initDisassembleWorkOrderItem(String dwoNumber, String itemNumber, PartPK partPk, BigDecimal qty,
			String partFrom, String relatedDoc) throws DBAccessException {
		DisassembleWorkOrderItemVO vo = new DisassembleWorkOrderItemVO();
		vo.setPk(new DisassembleWorkOrderItemPK(dwoNumber, itemNumber));
		vo.setPartNumber(partPk.getPartNumber());
		vo.setPartType(partPk.getPartType());
		// Defaults for a new item: source INVENTORY when none is given, nothing shipped, status
		// OPEN and an empty related document rather than null. The VO is only built here, not
		// saved.
		vo.setPartFrom(BB2Util.isNotEmptyString(partFrom) ? partFrom : "INVENTORY");
		vo.setQuantity(qty);
		vo.setQuantityShip(BigDecimal.ZERO);
		vo.setStatus("OPEN");
		vo.setRelatedDoc(relatedDoc == null ? "" : relatedDoc);
		// The part number NA skips the lookup, leaving description, unit, revision and drawing
		// unset.
		if (!"NA".equalsIgnoreCase(partPk.getPartNumber())) {
			// The source picks the lookup: TOOL ROOM reads the tool's basic info, any other source
			// the part's. Unit and partUnit both take the part unit; a missing record leaves these
			// fields unset.
			PartBasicInfo info = "TOOL ROOM".equalsIgnoreCase(vo.getPartFrom()) ? new ToolDao(getBB2Account()).getToolBasicInfo(partPk)
					: new PartDao(getBB2Account()).getPartBasicInfo(partPk);
			if (info != null) {
				vo.setDescription(info.getDescription());
				vo.setUnit(info.getPartUnit());
				vo.setPartUnit(info.getPartUnit());
				vo.setRevision(info.getRevision());
				vo.setDwg(info.getDrawing());
			}
		}
		return vo;
	}

	// ---------------------------------------------------------------- receivers

	public void addDisassembleWorkOrderItemReceiver(DisassembleWorkOrderItemReceiverVO vo) throws DBAccessException {
		// Converts the VO to a PO and saves it through the PO variant, keyed by the receiver key.
		addDisassembleWorkOrderItemReceiverPo((DisassembleWorkOrderItemReceiver) PVFactory.getInstance().getPO(vo));
	}

	public void addDisassembleWorkOrderItemReceiverPo(DisassembleWorkOrderItemReceiver po) throws DBAccessException {
		add(po, po.getPk());
	}

	public void updateDisassembleWorkOrderItemReceiver(DisassembleWorkOrderItemReceiver po) throws DBAccessException {
		update(po);
	}

	public void deleteDisassembleWorkOrderItemReceiver(DisassembleWorkOrderItemReceiverPK pk) throws DBAccessException {
		deletePO(DisassembleWorkOrderItemReceiver.class, pk);
	}

	public DisassembleWorkOrderItemReceiver getDisassembleWorkOrderItemReceiverByPk(DisassembleWorkOrderItemReceiverPK pk) throws DBAccessException {
		return (DisassembleWorkOrderItemReceiver) findPoByPk(DisassembleWorkOrderItemReceiver.class, pk);
	}

	public boolean isDisassembleWorkOrderItemReceiverExist(DisassembleWorkOrderItemReceiverPK pk) throws DBAccessException {
		// Existence is checked by loading the receiver rather than by a count query.
		return getDisassembleWorkOrderItemReceiverByPk(pk) != null;
	}

	public Collection<DisassembleWorkOrderItemReceiver> getDisassembleWorkOrderItemReceiversByDWOItemPk(DisassembleWorkOrderItemPK pk)
			throws DBAccessException {
		// Receivers of one item, ordered by their own receiver item number.
		return queryWithOutOrderBy("from DisassembleWorkOrderItemReceiver" + RECEIVER_OF_ITEM + " order by pk.itemNumber", itemMap(pk));
	}

	public DisassembleWorkOrderItemReceiver getDisassembleWorkOrderItemReceiverByBb2part(DisassembleWorkOrderItemPK pk, BB2Part part)
			throws DBAccessException {
		// Matches part number, type and source exactly; ordered by receiver item number when an
		// item has more than one receiver for the part.
		return (DisassembleWorkOrderItemReceiver) getPo("from DisassembleWorkOrderItemReceiver" + RECEIVER_OF_ITEM
				+ " and partNumber = :PN and partType = :PA and partFrom = :PF order by pk.itemNumber", partMap(pk, part.getPartPk(), part.getPartFrom()));
	}

	public Short getNextDisassembleWorkOrderItemReceiverItemNumber(DisassembleWorkOrderItemPK pk) throws DBAccessException {
		Object max = queryObject("select max(pk.itemNumber) from DisassembleWorkOrderItemReceiver" + RECEIVER_OF_ITEM, itemMap(pk));
		// The next receiver number is the highest so far plus one: an item with no receivers gets
		// 1, one whose highest is 3 gets 4.
		return new Short((short) ((max == null ? 0 : ((Number) max).shortValue()) + 1));
	}

	public String getPartDescriptionOfDisassembleWorkOrderItemReceiver(DisassembleWorkOrderItemPK pk, PartPK partPk, String partFrom)
			throws DBAccessException {
		DisassembleWorkOrderItemReceiver receiver = getDisassembleWorkOrderItemReceiverByBb2part(pk, new BB2Part(partPk, partFrom));
		// Gives an empty string, not null, when the item has no receiver for the part; the unit
		// method below does the same.
		return receiver == null ? "" : receiver.getDescription();
	}

	public String getPartUnitOfDisassembleWorkOrderItemReceiver(DisassembleWorkOrderItemPK pk, PartPK partPk, String partFrom)
			throws DBAccessException {
		DisassembleWorkOrderItemReceiver receiver = getDisassembleWorkOrderItemReceiverByBb2part(pk, new BB2Part(partPk, partFrom));
		return receiver == null ? "" : receiver.getUnit();
	}

	public PartPK getPartPkOfDisassembleWorkOrderItemReceiver(DisassembleWorkOrderItemReceiverPK pk) throws DBAccessException {
		DisassembleWorkOrderItemReceiver receiver = getDisassembleWorkOrderItemReceiverByPk(pk);
		// Gives null when the receiver does not exist, unlike the description and unit methods.
		return receiver == null ? null : new PartPK(receiver.getPartNumber(), receiver.getPartType());
	}

	public String getPartFromOfDisassembleWorkOrderItemReceiver(DisassembleWorkOrderItemReceiverPK pk) throws DBAccessException {
		DisassembleWorkOrderItemReceiver receiver = getDisassembleWorkOrderItemReceiverByPk(pk);
		return receiver == null ? null : receiver.getPartFrom();
	}

	/**
	 * The quantity of the receiver still to be received, which is what it adds to the part's
	 * on order.
	 */
	public BigDecimal getPartOrderQtyOfDisassembleWorkOrderItemReceiver(DisassembleWorkOrderItemReceiverPK pk) throws DBAccessException {
		DisassembleWorkOrderItemReceiver receiver = getDisassembleWorkOrderItemReceiverByPk(pk);
		// Null quantities count as zero: quantity 10 with 4 received gives 6. Over-receiving gives
		// a negative result, and a missing receiver gives null.
		return receiver == null ? null : nz(receiver.getQuantity()).subtract(nz(receiver.getReceivedQuantity()));
	}

	/**
	 * The most assemblies that the received parts account for: for each receiver its received
	 * quantity over its quantity per assembly.
	 */
	public BigDecimal getMaxReceiverQtyOfDWOI(DisassembleWorkOrderItemPK pk) throws DBAccessException {
		DisassembleWorkOrderItem item = getDisassembleWorkOrderItemPoById(pk);
		BigDecimal max = BigDecimal.ZERO;
		for (Iterator it = getDisassembleWorkOrderItemReceiversByDWOItemPk(pk).iterator(); it.hasNext();) {
			DisassembleWorkOrderItemReceiver receiver = (DisassembleWorkOrderItemReceiver) it.next();
			// Quantity per assembly comes from the receiver's BOM quantity when that is set.
			BigDecimal perAssembly = nz(receiver.getBomItemQty());
			if (perAssembly.signum() == 0 && item != null && nz(item.getQuantity()).signum() != 0) {
				// Without a BOM quantity it is derived from the receiver quantity over the item
				// quantity, to 6 decimals: 20 parts for 5 assemblies give 4.000000.
				perAssembly = nz(receiver.getQuantity()).divide(item.getQuantity(), 6, BigDecimal.ROUND_HALF_UP);
			}
			BigDecimal assemblies = perAssembly.signum() == 0 ? nz(receiver.getReceivedQuantity())
					: nz(receiver.getReceivedQuantity()).divide(perAssembly, 0, BigDecimal.ROUND_UP);
			// The receiver that accounts for the most assemblies sets the result; an item without
			// receivers gives 0.
			max = max.max(assemblies);
		}
		return max;
	}

	/**
	 * The cost of the parts issued to the item.
	 */
	public BigDecimal getTotalIssueCostByDwoi(DisassembleWorkOrderItemPK pk) throws DBAccessException {
		// Reads DisassembleWorkOrderIssue, whose order and item numbers are plain properties
		// rather than under pk. A null sum, as when no issue rows exist, becomes zero.
		Object sum = queryObject("select sum(cost) from DisassembleWorkOrderIssue where disassembleWorkOrderNumber = :DWO "
				+ " and disassembleWorkOrderItemNumber = :DWOI", itemMap(pk));
		return sum == null ? BigDecimal.ZERO : (BigDecimal) sum;
	}

	/**
	 * The cost of the parts received back from the item.
	 */
	public BigDecimal getTotalReceiverCostByItemPk(DisassembleWorkOrderItemPK pk) throws DBAccessException {
		// Received quantity times cost, summed over the item's receivers; zero when there are
		// none.
		Object sum = queryObject("select sum(receivedQuantity * cost) from DisassembleWorkOrderItemReceiver" + RECEIVER_OF_ITEM, itemMap(pk));
		return sum == null ? BigDecimal.ZERO : (BigDecimal) sum;
	}

	// ---------------------------------------------------------------- part detail and cost

	/**
	 * The item's receivers (with each part's inventory and costs when withInventory) and the
	 * item's cost figures: planned, received and still to receive, against its controlled cost.
	 */
	public DisassembleWorkOrderItemPartDetailResult getPartDetailResult(DisassembleWorkOrderItemPK pk, boolean withInventory)
			throws DBAccessException {
		DisassembleWorkOrderItem item = getDisassembleWorkOrderItemPoById(pk);
		if (item == null) {
			// Without an item there is no result; the cost alarm treats this null as no alarm.
			return null;
		}
		DisassembleWorkOrderItemPartDetailResult r = new DisassembleWorkOrderItemPartDetailResult();
		r.setDisassembleWorkOrderItemPk(pk);
		r.setPartPk(new PartPK(item.getPartNumber(), item.getPartType()));
		r.setPartFrom(item.getPartFrom());
		r.setDescription(item.getDescription());
		r.setQuantity(item.getQuantity());
		r.setStartDate(item.getStartDate());
		r.setReceiveDate(item.getDateRequired());
		r.setStatus(item.getStatus());
		r.setRefDocTwoes(item.getRefDocTwoes());
		Set<DisassembleWorkOrderItemPartDetailItemResult> items = new LinkedHashSet<DisassembleWorkOrderItemPartDetailItemResult>();
		BigDecimal bomCost = BigDecimal.ZERO;
		BigDecimal bomStdCost = BigDecimal.ZERO;
		BigDecimal receivedCost = BigDecimal.ZERO;
		BigDecimal receivedStdCost = BigDecimal.ZERO;
		BigDecimal shortageCost = BigDecimal.ZERO;
		BigDecimal shortageStdCost = BigDecimal.ZERO;
		for (Iterator it = getDisassembleWorkOrderItemReceiversByDWOItemPk(pk).iterator(); it.hasNext();) {
			DisassembleWorkOrderItemReceiver receiver = (DisassembleWorkOrderItemReceiver) it.next();
			DisassembleWorkOrderItemPartDetailItemResult line = partDetailItem(receiver, withInventory);
			BigDecimal qty = nz(receiver.getQuantity());
			BigDecimal received = nz(receiver.getReceivedQuantity());
			// Shortage is what is still to be received and is never negative: an over-received
			// part adds 0 shortage.
			BigDecimal shortage = qty.subtract(received).signum() > 0 ? qty.subtract(received) : BigDecimal.ZERO;
			BigDecimal cost = nz(receiver.getCost());
			// The standard cost is set on the line only when inventory is read, so with
			// withInventory false every standard-cost total stays 0.
			BigDecimal stdCost = nz(line.getStdCost());
			bomCost = bomCost.add(qty.multiply(cost));
			bomStdCost = bomStdCost.add(qty.multiply(stdCost));
			receivedCost = receivedCost.add(received.multiply(cost));
			receivedStdCost = receivedStdCost.add(received.multiply(stdCost));
			shortageCost = shortageCost.add(shortage.multiply(cost));
			shortageStdCost = shortageStdCost.add(shortage.multiply(stdCost));
			items.add(line);
		}
		r.setItems(items);
		r.setBomCost(bomCost);
		r.setBomStdCost(bomStdCost);
		r.setReceivedCost(receivedCost);
		r.setReceivedStdCost(receivedStdCost);
		r.setShortageCost(shortageCost);
		r.setShortageStdCost(shortageStdCost);
		// E.g. one receiver with quantity 10 at cost 2 and 12 received: received 24, shortage 0,
		// sum 24, BOM 20, variance 4. With cost per unit 5 and item quantity 4, control is 20,
		// diff is -4 and the alarm is set.
		BigDecimal sum = receivedCost.add(shortageCost);
		BigDecimal control = nz(item.getCostPerUnit()).multiply(nz(item.getQuantity()));
		r.setSumCost(sum);
		r.setTotControlCost(control);
		r.setDiffCost(control.subtract(sum));
		r.setVarianceCost(sum.subtract(bomCost));
		// A controlled cost of 0 never raises the alarm; otherwise it is raised only when the sum
		// exceeds it, so equal costs pass.
		r.setCostAlarm(control.signum() != 0 && control.compareTo(sum) < 0);
		return r;
	}

	private DisassembleWorkOrderItemPartDetailItemResult partDetailItem(DisassembleWorkOrderItemReceiver receiver, boolean withInventory)
			throws DBAccessException {
		DisassembleWorkOrderItemPartDetailItemResult line = new DisassembleWorkOrderItemPartDetailItemResult();
		line.setReceiveVo((DisassembleWorkOrderItemReceiverVO) PVFactory.getInstance().getVO(receiver));
		line.setQuantity(receiver.getQuantity());
		line.setCost(receiver.getCost());
		// Cost and quantity come from the receiver in every case; inventory fields are added only
		// when asked for and the part number is not NA.
		if (!withInventory || "NA".equalsIgnoreCase(receiver.getPartNumber())) {
			return line;
		}
		PartPK partPk = new PartPK(receiver.getPartNumber(), receiver.getPartType());
		// Source TOOL ROOM reads tool inventory, any other source part inventory; a missing
		// inventory record leaves the average, standard and quantity fields unset.
		if ("TOOL ROOM".equalsIgnoreCase(receiver.getPartFrom())) {
			ToolInventory pt = new ToolDao(getBB2Account()).getToolInventory(partPk);
			if (pt != null) {
				line.setAvgCost(pt.getAverageCost());
				line.setStdCost(pt.getStandardCost());
				line.setOnhand(pt.getOnhand());
				line.setOnorder(pt.getOnOrderQty());
				line.setOndemand(pt.getOnDemandQty());
			}
		} else {
			PartInventory pt = new PartDao(getBB2Account()).getPartInventory(partPk);
			if (pt != null) {
				line.setAvgCost(pt.getAverageCost());
				line.setStdCost(pt.getStandardCost());
				line.setOnhand(pt.getOnhand());
				line.setOnorder(pt.getOnOrderQty());
				line.setOndemand(pt.getOnDemandQty());
			}
		}
		return line;
	}

	public DisassembleWorkOrderItemPartDetailItemResult getDisassembleWorkOrderItemPartDetailItemResult(DisassembleWorkOrderItemReceiverPK pk)
			throws DBAccessException {
		DisassembleWorkOrderItemReceiver receiver = getDisassembleWorkOrderItemReceiverByPk(pk);
		// Always reads inventory, unlike the cost alarm.
		return receiver == null ? null : partDetailItem(receiver, true);
	}

	/**
	 * Whether the parts of the item cost more than its controlled cost (cost per unit times
	 * quantity); the item has no alarm flag of its own, so the finding is logged and returned.
	 */
	public boolean alarmDisassembleWorkOrderItemCost(DisassembleWorkOrderItemPK pk) throws DBAccessException {
		// withInventory is false because the alarm needs only receiver costs, which spares an
		// inventory lookup for each receiver.
		DisassembleWorkOrderItemPartDetailResult detail = getPartDetailResult(pk, false);
		if (detail == null || !detail.isCostAlarm()) {
			return false;
		}
		logger.warn("Disassemble work order item " + pk.getDisassembleWorkOrderNumber() + "." + pk.getDisassembleWorkOrderItemNumber()
				+ " costs " + detail.getSumCost() + ", over its controlled cost " + detail.getTotControlCost());
		return true;
	}

	public boolean alarmWorkOrderItemCost(DisassembleWorkOrderItemPK pk) throws DBAccessException {
		// Only passes through to alarmDisassembleWorkOrderItemCost under a shorter name.
		return alarmDisassembleWorkOrderItemCost(pk);
	}

	// ---------------------------------------------------------------- documents

	public void addDisassembleWorkOrderocumentPo(DisassembleWorkOrderDocument po) throws DBAccessException {
		// Documents are keyed by their ii value.
		add(po, po.getIi());
	}

	public void updateDisassembleWorkOrderDocument(DisassembleWorkOrderDocument po) throws DBAccessException {
		update(po);
	}

	public void deleteDisassembleWorkOrderDocument(Long ii) throws DBAccessException {
		deletePO(DisassembleWorkOrderDocument.class, ii);
	}

	public DisassembleWorkOrderDocument getDisassembleWorkOrderDocumentPoByID(Long ii) throws DBAccessException {
		return (DisassembleWorkOrderDocument) findPoByPk(DisassembleWorkOrderDocument.class, ii);
	}

	public List<DisassembleWorkOrderDocumentVO> findDisassembleWorkOrderDocumentInfo(String dwoNumber) throws DBAccessException {
		// The documents of one order, ordered by ii.
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy("from DisassembleWorkOrderDocument where dwoNumber = :DWO order by ii",
				orderMap(dwoNumber)));
	}
}
