package bb.access.dao;

import bb.access.po.InspectionConformanceReportItem;
import bb.access.po.Part;
import bb.access.po.PartReceived;
import bb.access.po.Tool;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.DisassembleWorkOrderReceivingResult;
import bb.common.POReceiverItemListResult;
import bb.common.PartPK;
import bb.common.ReceiverVO;
import bb.common.ReceivingItemResult;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WareHouseReceiverDao extends BaseDao {
	private LogTrackingDao trackingDao = new LogTrackingDao(this.getBB2Account());

	public List<ReceiverVO> getPOReceiverByPONumber(String poNumber)
			throws DBAccessException {

		String hql = "from Receiver where purchaseOrderNumber = :PONUMBER";

		HashMap map = new HashMap();

		map.put("PONUMBER", poNumber);

		List list = query(hql, map);

		return list;

	}

	public List<POReceiverItemListResult> findReceiversByBuyerCode(
			String buyerCode, int firstIndex, int maxLength)
			throws DBAccessException {
		String hql = "select poir.pk.receiverNumber as receiverNumber, "
				+ " poir.pk.receiverItemNumber as itemNumber, "
				+ " poir.status as status, "
				+ " poir.partNumber as partNumber, "
				+ " poir.partType as partType, "
				+ " poir.partFrom as partFrom, "
				+ " poir.quantityReceived as qtyReceived, "
				+ " por.dateReceived as receivedDate, "
				+ " por.vendorId as vendorId, "
				+ " poi.quantityOrdered as qtyOrdered, "
				+ " poi.quantityReceived as poReceived, "
				+ " poi.pk.purchaseOrderNumber as poNumber, "
				+ " poi.description as description, "
				+ " poir.locations as locations, "
				+ " por.buyer as buyer, "
				+ " por.vendorShipDate as vendorShipDate, "
				+ " poi.dateRequired as poShipDate, "
				+ " poi.original as origialShipDate, "
				+ " poir.extendPrice as extendedCost,"
				+ " poir.costPerUnit as costPerUnit,"
				+ " poir.taxRate as taxRate, "
				+ " por.currency as currency, "
				+ " por.exchange as exchangeRate, "
				+ " poir.discount as discount, "
				+ " por.vendorPackage as vendorPackage, "
				+ " por.debitAccount as accountNumber, "
				+ " por.companyUnitId as companyUnitId, "
				+ " por.projectName as projectName, "
				+ " ps.buyerCode as buyerCode "

				+ " from PurchaseOrderItem poi, Receiver por, ReceiverItem poir , Part ps "
				+ "where poi.pk.purchaseOrderNumber = por.purchaseOrderNumber " // 关联receiver表
				+ " and por.receiverNumber = poir.pk.receiverNumber   "

				+ " and poi.pk.purchaseOrderItemNumber = poir.poItemNumber "
				+ "and poir.partNumber = ps.pk.partNumber " // 关联part表
				+ "and poir.partType = ps.pk.partType ";

		HashMap map = new HashMap();

		// add condition, if buyerCode not is null.
		if (BB2Util.isNotEmptyString(buyerCode)) {
			hql += " and ps.buyerCode = :BUYERCODE";
			map.put("BUYERCODE", buyerCode);
		}

		return this.findByHqlTransformer(hql, map,
				POReceiverItemListResult.class, firstIndex, maxLength);
	}

	/**
	 * 由Buyer Code获取Receivers的总数目
	 * 
	 * @exception DBAccessException
	 */
	public int getReceiversByBuyerCodeCount(String buyerCode)
			throws DBAccessException {

		// The joins must match findReceiversByBuyerCode exactly, or page counts will disagree with
		// the rows returned.
		String hql = "select count(*) "
				+ " from PurchaseOrderItem poi, Receiver por, ReceiverItem poir , Part ps "
				+ "where poi.pk.purchaseOrderNumber = por.purchaseOrderNumber " // 关联receiver表
				+ " and por.receiverNumber = poir.pk.receiverNumber   "

				+ " and poi.pk.purchaseOrderItemNumber = poir.poItemNumber "
				+ "and poir.partNumber = ps.pk.partNumber " // 关联part表
				+ "and poir.partType = ps.pk.partType ";

		HashMap map = new HashMap();

		// add condition, if buyerCode not is null.
		if (BB2Util.isNotEmptyString(buyerCode)) {
			hql += " and ps.buyerCode = :BUYERCODE";
			map.put("BUYERCODE", buyerCode);
		}

		return getCount(hql, map);
	}

	public List<String> findPoReceiverItemsByPoNumberWithoutAPorPA(
			String poNumber) throws DBAccessException {

		// The left join keeps receivers without items. Their item columns are null, so the null-AP
		// test matches them too. A receiver number repeats once per unbilled item.
		String hql = "select rec.receiverNumber from Receiver as rec left join rec.receiverItem as reci where "
				+ " rec.purchaseOrderNumber = :PONUMBER and (reci.accountPayableNumber is null"
				+ " or reci.accountPayableNumber = '')";
		HashMap map = new HashMap();

		map.put("PONUMBER", poNumber);

		List list = this.query(hql, map);

		return list;
	}

	public int getDisassembleWorkOrderReceivedDetail(
			DisassembleWorkOrderItemPK pk, BB2Part part, String description)
			throws DBAccessException {
		String hql = "select count(*) from PartReceived pir "
				+ " where pir.disassembleWorkOrderNumber = :DWO "
				+ " and pir.disassembleWorkOrderItemNumber = :DWOI "
				+ " and pir.partNumber = :PN "
				+ " and pir.partType = :PA "
				+ " and pir.partFrom = :PF ";

		HashMap map = new HashMap();

		map.put("DWO", pk.getDisassembleWorkOrderNumber().trim());
		map.put("DWOI", pk.getDisassembleWorkOrderItemNumber().trim());
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PA", part.getPartPk().getPartType());
		map.put("PF", part.getPartFrom());

		// Parts numbered "NA" are told apart by description. A row with an empty description also
		// matches, so it counts toward any description. A blank or null description adds no filter
		// at all.
		if ("NA".equalsIgnoreCase(part.getPartNumber())
				&& description != null && !"".equals(description.trim())) {
			hql += " and (pir.description = '' or pir.description = :DESCRIPTION) ";
			map.put("DESCRIPTION", description.trim());
		}

		return getCount(hql, map);
	}

	public Object[] getDisassembleWorkOrderReceivedDetailTotal(
			DisassembleWorkOrderItemPK pk, BB2Part part, String description)
			throws DBAccessException {
		// Both sums are quantity times unit cost over every matching received row. The result is
		// an array of [total cost, total standard cost].
		String hql = "select SUM(pir.qtyReceived*pir.cost) AS total_cost, "
				+ " SUM(pir.qtyReceived*pir.stdCost) AS total_std_cost "
				+ " from PartReceived pir "
				+ " where pir.disassembleWorkOrderNumber = :DWO "
				+ " and pir.disassembleWorkOrderItemNumber = :DWOI "
				+ " and pir.partNumber = :PN " + " and pir.partType = :PA "
				+ " and pir.partFrom = :PF ";

		HashMap map = new HashMap();

		map.put("DWO", pk.getDisassembleWorkOrderNumber().trim());
		map.put("DWOI", pk.getDisassembleWorkOrderItemNumber().trim());
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PA", part.getPartPk().getPartType());
		map.put("PF", part.getPartFrom());

		// Same description rule as the count query, so the totals cover the same rows that were
		// counted.
		if ("NA".equalsIgnoreCase(part.getPartNumber())
				&& description != null && !"".equals(description.trim())) {
			hql += " and (pir.description = '' or pir.description = :DESCRIPTION) ";
			map.put("DESCRIPTION", description.trim());
		}

		final Object obj = this.queryObject(hql, map);

		if (obj == null) {
			return null;
		}

		final Object[] items = (Object[]) obj;

		BigDecimal avgCost = BigDecimal.ZERO;
		BigDecimal stdCost = BigDecimal.ZERO;

		// avgCost and stdCost are parsed only to check that the sums are numeric; the raw array is
		// returned, with nulls left in place when no rows match.
		if (items[0] != null) {
			avgCost = new BigDecimal(items[0].toString());
		}

		if (items[1] != null) {
			stdCost = new BigDecimal(items[1].toString());
		}

		return items;
	}

	public DisassembleWorkOrderReceivingResult getDisassembleWorkOrderReceivingResult(
			DisassembleWorkOrderItemPK pk) throws DBAccessException {
		DisassembleWorkOrderReceivingResult result = new DisassembleWorkOrderReceivingResult();
		String hql = "select dwo.disassembleWorkOrderNumber, "
				+ " dwoi.pk.disassembleWorkOrderItemNumber ,"
				+ " dwo.changeOrder, "
				+ " dwo.vendorId, "
				+ " ab.name, "
				+ " dwo.debitAccount, "
				+ " dwo.companyUnitId, "
				+ " dwo.project, "
				+ " dwo.hold "
				+

				// //////////////////////Part Information
				" ,dwoi.partNumber ," + "dwoi.partType ," + "dwoi.dwg ,"
				+ "dwoi.revision ," + "dwoi.quantity ,"
				+ "dwoi.quantityShip ," + "dwoi.description "

				+ "from DisassembleWorkOrder as dwo,"
				+ "DisassembleWorkOrderItem as dwoi "
				+ "left join dwo.vendorAddressInfo ab "
				+ " where dwo.disassembleWorkOrderNumber= :DWO "
				+ " and dwo.disassembleWorkOrderNumber = dwoi.pk.disassembleWorkOrderNumber"
				+ " and dwo.status='OPEN' ";

		HashMap map = new HashMap();

		map.put("DWO", pk.getDisassembleWorkOrderNumber());

		String dwoi = pk.getDisassembleWorkOrderItemNumber();

		if (BB2Util.isNotEmptyString(dwoi)) {
			map.put("DWOI", dwoi);
			hql += " and dwoi.pk.disassembleWorkOrderItemNumber = :DWOI ";
		}

		// Only the first matching row is fetched, so when no item number is given the header comes
		// from one arbitrary OPEN item. A null result means the order is not OPEN or has no items.
		List list = query(hql, map, 0, 1); // 主表信息

		if (list == null || list.isEmpty()) {
			return null;
		}

		for (Iterator it = list.iterator(); it.hasNext();) {

			Object[] object = (Object[]) it.next();

			String disassembleWorkOrderRecivedNumber = (String) object[0];
			String disassembleWorkOrderItemRecivedNumber = (String) object[1];
			String changeOrder = (String) object[2];
			String vendorId = (String) object[3];
			String vendorName = (String) object[4];
			String accountNumber = (String) object[5];
			String companyUnitId = (String) object[6];
			String projectName = (String) object[7];
			// hold is unboxed directly, so a null hold column throws NullPointerException.
			boolean isHold = ((Boolean) object[8]).booleanValue();

			// dwoi information
			String partNumber = (String) object[9];
			String partType = (String) object[10];
			String drawing = (String) object[11];
			String revision = (String) object[12];
			BigDecimal quantity = (BigDecimal) object[13];
			BigDecimal quantityShip = (BigDecimal) object[14];
			String description = (String) object[15];

			result.setOrderNumber(disassembleWorkOrderRecivedNumber);
			result.setChangeOrder(changeOrder);
			result.setVendorId(vendorId);
			result.setItemNumber(disassembleWorkOrderItemRecivedNumber);

			result.setPartPk(new PartPK(partNumber, partType));
			result.setDrawing(drawing);
			result.setRevision(revision);
			result.setQuantity(quantity);
			result.setQuantityShipped(quantityShip);
			result.setDescription(description);
			result.setProject(projectName);
			result.setHold(isHold);

		}

		// Receivers and ReceiverItems
		Set items = new LinkedHashSet();
		String sql = "select receiver.dwo, "
				+ " receiver.dwi, "
				+

				" receiver.ii,"
				+ // 收货序号
				" receiver.pn, "
				+ " receiver.pa, "
				+ " CAST(receiver.pn_from AS CHAR), "
				+

				" receiver.rv, "
				+ // 版本(Revision)
				" dwoi.dwg, "
				+ // 图号(Drawing)
				" receiver.description, " +

				" sum(receiver.qty), "
				+ // 订货量
				" sum(receiver.qty_rec), "
				+ // 已收调整数 ,
				" receiver.unit, "
				+ // 计量单位

				" receiver.comments, " + // 收货备注
				" dwoi.notes, " + // 订单备注
				" receiver.ref_doc1, " + " dwoi.status ," +

				"pt.avg_cost,pt.onhand ,pt.ondemand" +
				",max(receiver.serial),max(receiver.lot),avg(receiver.cost),"
				+
				"ir,"+
				"dwoi.qty,dwoi.qty_ship "
				+ "from dwoim receiver "
				+ "inner join dwoi "
				+ "left join pt on receiver.pn =pt.pn and receiver.pa =pt.pa "
				+ " where receiver.dwo = :WO "
				+ " and dwoi.dwo = receiver.dwo"
				+

				" and dwoi.dwi = receiver.dwi" +

				" and dwoi.status='OPEN' ";

		HashMap map2 = new HashMap();
		map2.put("WO", pk.getDisassembleWorkOrderNumber());

		if (BB2Util.isNotEmptyString(dwoi)) {
			map2.put("DWOI", dwoi);
			sql += " and receiver.dwi = :DWOI";
		}

		// Rows are grouped by pn and pa only, not by partFrom, so parts sharing pn/pa from
		// different sources merge into one item, and qty and qty_rec are summed across them. The
		// other non-aggregated columns come from an arbitrary row of the group.
		sql += " group by receiver.pn,receiver.pa" +
		// 不按partfrom分组，把相同pn、pa的记录分到一起
                "    order by receiver.dwi";
        List list2 = queryWithSqlWithOrderBy(sql, map2);
		Iterator ite = list2.iterator();
		// This local instance shadows the field and is the one used for the tracking lookups
		// below.
		LogTrackingDao trackingDao = new LogTrackingDao(this.getBB2Account());
		while (ite.hasNext()) {

			Object[] object = (Object[]) ite.next();

			String disassembleWorkOrderRecivedNumber = (String) object[0];
			String disassembleWorkOrderItemRecivedNumber = (String) object[1];
			Short receiverItemNumber = (Short) object[2];
			String partNumber = (String) object[3];
			String partType = (String) object[4];
			String partFrom = (String) object[5];

			String revision = (String) object[6];
			String drawing = (String) object[7];
			String description = (String) object[8];
			BigDecimal quantity = new BigDecimal(object[9] == null ? "0"
					: object[9].toString());
			BigDecimal quantityReceived = new BigDecimal(
					object[10] == null ? "0" : object[10].toString());
			String unit = (String) object[11]; // units
			String comments = (String) object[12];
			String priveteNotes = (String) object[13];
			String refDoc1 = (String) object[14];
			String status = (String) object[15];
			BigDecimal avgCost = (BigDecimal) object[16];
			BigDecimal onhand = (BigDecimal) object[17];
			BigDecimal ondemand = (BigDecimal) object[18];
			String serial = (String) object[19];
			String lot = (String) object[20];
			// avg(cost) is read without a null check, so a group whose costs are all null throws
			// NullPointerException here.
			BigDecimal cost = new BigDecimal(object[21].toString());
			String irNumber = (String) object[22];
			BigDecimal itemQty = (BigDecimal)object[23];
			BigDecimal itemQtyRecived = (BigDecimal)object[24];
			PartPK partPk = new PartPK(partNumber, partType);
			ReceivingItemResult itemResult = new ReceivingItemResult();
			itemResult.setOrderNumber(disassembleWorkOrderRecivedNumber);
			itemResult.setOrderItemNumber(disassembleWorkOrderItemRecivedNumber);
			itemResult.setItemNumber(receiverItemNumber);
			itemResult.setPartPk(partPk);
			itemResult.setPartFrom(partFrom);
			itemResult.setRevision(revision);

			// Tool room parts take their drawing from the tool master and all others from the part
			// master. The drawing selected in the SQL is used only when no master record exists.
			if ("TOOL ROOM".equalsIgnoreCase(partFrom)) {
				Tool tool = new ToolDao(this.getBB2Account()).getToolPoByPk(partPk);

				if (tool != null) {
					drawing = tool.getDrawing();
				}
			} else {
				Part part = (new PartDao(this.getBB2Account())).getPartPoByPk(partPk);

				if (part != null) {
					drawing = part.getDrawing();
				}
			}

			itemResult.setDrawing(drawing);

			itemResult.setDescription(description);

			itemResult.setQuantity(quantity);

			itemResult.setQuantityReceived(quantityReceived);

			itemResult.setUnit(unit);

			itemResult.setCostPerUnit(cost);
			// The inspection report is looked up by work order and item only, not by part, so
			// every receiving row of the same item gets the same IR values. Only element 0 (the
			// report item) and element 1 (total referenced quantity) are read.
			Object[] ir = new NonConformanceDao(getBB2Account()).getAvailableIcrItem(null, disassembleWorkOrderRecivedNumber, disassembleWorkOrderItemRecivedNumber);
			if(ir!=null){
				InspectionConformanceReportItem icrItem = (InspectionConformanceReportItem)ir[0];
				if(icrItem!=null){
					itemResult.setIrNumber(((InspectionConformanceReportItem)icrItem).getPk().getIcrNumber());
					itemResult.setQtyCheck(((InspectionConformanceReportItem)icrItem).getQtyCheck());
					itemResult.setQtyQualified(((InspectionConformanceReportItem)icrItem).getQtyQualified());
					itemResult.setIrTotalRefQty((BigDecimal)ir[1]);
				}
			}
			itemResult.setComments(comments);

			itemResult.setPrivateNotes(priveteNotes);

			itemResult.setRefDoc1(refDoc1);

			itemResult.setStatus(status);
			if(quantity.compareTo(BigDecimal.ZERO)>0){
				// Bounds scale by the item's received/ordered ratio, rounded up at 5 decimals.
				// Example: itemQty 10 with itemQtyRecived 4 gives 0.40000, so with quantity 5 and
				// quantityReceived 1 the max is 5*0.4-1 = 1 and the min is -1. A zero itemQty
				// makes divide throw ArithmeticException, and a null in either column throws
				// NullPointerException.
				BigDecimal receiveRate = itemQtyRecived.divide(itemQty, 5, BigDecimal.ROUND_CEILING);
				itemResult.setMinReceived(quantityReceived.negate());
				itemResult.setMaxReceived(quantity.multiply(receiveRate).subtract(quantityReceived));
				
			}else{
				// For zero or negative quantity the range is mirrored: min is quantity minus
				// received and max is minus received, so adjustments only move toward zero.
				itemResult.setMinReceived(quantity.subtract(quantityReceived));
				itemResult.setMaxReceived(quantityReceived.negate());
			}
			// Parts numbered "NA" carry no stock, location or tracking data. Tracking is added
			// only when the part has tracking enabled, which also marks the row traceable.
			if (!partPk.getPartNumber().equalsIgnoreCase("NA")) {
				BB2Part bb2Part = new BB2Part(partPk, partFrom);

				itemResult.setTotalOnhand(CommonUtil.getTotalOnhand(bb2Part,
						this.getBB2Account().getSystem()));
				itemResult.setTotalOnDemand(CommonUtil.getTotalOnDemand(
						bb2Part, this.getBB2Account().getSystem()));
				itemResult.setPartLocations(new LinkedHashSet(CommonUtil
						.getAllLocationsOfPart(bb2Part,
								this.getBB2Account().getSystem())));
				if(CommonUtil.isEnableTracking(bb2Part, this.getSystem())){
					itemResult.setPartTracking(new LinkedHashSet(trackingDao.findPartTracking(partPk)));
					itemResult.setTraceable(true);
				}

			}
			items.add(itemResult);
		}

		result.setDisassembleWorkOrderReceivingItems(items);

		return result;

	}

	/*
	 * 获取下一个收货号码
	 * 规则:取当前PartReceived中orderNumber的最大值+1
	 */
	public Integer getNextOrderNumberForPartReceived()
			throws DBAccessException {
		String hql = "select max(orderNumber) from PartReceived pir";
		Integer result = (Integer) this.queryObject(hql);

		if (result == null) {
			result = 1;
		}

		// The increment runs after the null check, so an empty table yields 2, not 1, and a max of
		// 7 yields 8. Two callers reading at once can both get the same number, since nothing here
		// locks or reserves it.
		result++;

		return result;
	}

	/*
	 * 用于1.当添加DwoReceived记录的时候 that is used for when you add disassemblework order
	 * receiving items .
	 */
	public PartReceived addPartReceivedPo(PartReceived po)
			throws DBAccessException {

		// No parent object is passed to add.
		final PartReceived result = (PartReceived) add(po, null);

		return result;
	}

	private String getFindDWOIssueItemsConditionStr(String dwo, String dwoi,
			String customerId, String pn, String pa, Date fromDate,
			Date toDate, String accountNumber, String companyUnitId,
			String[] branchWarehouses, HashMap map) {
		// Each condition starts with " and ", so the caller must append the result after an
		// existing where clause. Parameters are written into the caller's map.
		String hql = "";

		String dateFrom = null;
		String dateTo = null;

		if (fromDate != null) {
			dateFrom = BB2Util.getDateTimeLocalString(BB2Util
					.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			dateTo = BB2Util.getDateTimeLocalString(BB2Util
					.getDateWithMaxTime(toDate));
		}

		if (BB2Util.isNotEmptyString(dwo)) {
			hql += " and dwo.disassembleWorkOrderNumber like :WO ";
			// Text filters are prefix matches with "%" appended, except part type, which must
			// match exactly.
			map.put("WO", dwo + "%");
		}
		if (BB2Util.isNotEmptyString(dwoi)) {
			hql += " and issue.disassembleWorkOrderItemNumber like :WOI ";
			map.put("WOI", dwoi + "%");
		}
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and dwo.vendorId like :ID ";
			map.put("ID", customerId + "%");
		}
		if (BB2Util.isNotEmptyString(pn)) {
			hql += " and issue.partNumber like :PN ";
			map.put("PN", pn + "%");
		}
		if (BB2Util.isNotEmptyString(pa)) {
			hql += " and issue.partType =:PTYPE";
			map.put("PTYPE", pa);
		}

		// Dates are widened to the start of fromDate and the end of toDate, so both days are
		// included whole. They are compared as local date-time strings.
		if ((dateFrom != null) && (dateTo == null)) {
			hql += " and issue.dateMade >= :FDATE";
			map.put("FDATE", dateFrom);
		} else if ((dateTo != null) && (dateFrom == null)) {
			hql += " and issue.dateMade <= :TDATE";
			map.put("TDATE", dateTo);
		} else if ((dateTo != null) && (dateFrom != null)) {
			hql += " and issue.dateMade between :FDATE and :TDATE";
			map.put("TDATE", dateTo);
			map.put("FDATE", dateFrom);
		}

		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql += " and dwo.debitAccount = :DEBITACCOUNT ";
			map.put("DEBITACCOUNT", accountNumber);
		}

		// A company unit of "0" is treated as no filter.
		if (BB2Util.isNotEmptyString(companyUnitId)
				&& !companyUnitId.trim().equalsIgnoreCase("0")) {
			hql += " and issue.companyUnitId = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId);
		}

		return hql;
	}

}
