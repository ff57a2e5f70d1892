package bb.access.dao;

import bb.access.po.DisassembleWorkOrderIssue;
import bb.access.po.PVFactory;
import bb.access.po.PackingBoxItem;
import bb.access.po.PartIssued;
import bb.access.po.ProformaInvoice;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.PackingBoxItemPK;
import bb.common.PackingBoxItemVO;
import bb.common.PackingBoxPK;
import bb.common.PackingBoxVO;
import bb.common.PartIssueTotalResult;
import bb.common.PartIssuedListResult;
import bb.common.PartIssuedVO;
import bb.common.PartPK;
import bb.common.ProformaInvoiceItemPK;
import bb.common.ProformaInvoiceVO;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class WareHouseShippingDao extends BaseDao {


	public Integer getNextPackingBoxNumber(ProformaInvoiceVO vo) throws DBAccessException {
		int i = 0;
		for (Iterator iter = vo.getPackingBoxes().iterator(); iter.hasNext();) {
			PackingBoxVO box = (PackingBoxVO) iter.next();
			// Boxes with a null box, key or number are ignored. With no numbered boxes the result
			// is 1, otherwise it is the highest number plus one, for example boxes 1, 3 and 2 give
			// 4.
			if (box != null && box.getPk() != null && box.getPk().getPackingBoxNumber() != null) {
				int num  = box.getPk().getPackingBoxNumber().intValue();
				i = Math.max(i, num);
			}
		}
		i ++;
		return new Integer(i);
	}

	/**
	 * Item keys of a Pro Forma Invoice, along with their shipper numbers.
	 * @param pfNum Pro Forma number
	 * @return Map (ProformaInvoiceItemPK, shipperNumber)
	 */
	public HashMap<ProformaInvoiceItemPK, String> getShipperNumsOfPF(String pfNum) throws DBAccessException {
		HashMap<ProformaInvoiceItemPK, String> vals = new HashMap<ProformaInvoiceItemPK, String>();
		String hql = "select pk, shipperNumber from ProformaInvoiceItem where pk.pfInvoiceNumber=:PF";
		HashMap<String, String> map = new HashMap<String, String>();
		// The key is trimmed and upper-cased before matching, so pfNum must not be null. Shipper
		// numbers are normalized the same way below.
		map.put("PF", pfNum.trim().toUpperCase());
		List list = query(hql, map);
		if (!list.isEmpty()) {
			for (Iterator<Object[]> it = list.iterator(); it.hasNext();) {
				Object[] i = it.next();
				ProformaInvoiceItemPK key = (ProformaInvoiceItemPK) i[0];
				// A row whose shipperNumber column is null would fail here, because toString is
				// called on the value without a check.
				String value = i[1].toString().trim().toUpperCase();
				vals.put(key, value);
			}
		}
		return vals;
	}

	public ProformaInvoiceVO setCustomerInfo(ProformaInvoiceVO vo, String customerId) throws DBAccessException {
		// The customer's carrier, currency, incoterm, language, ship-via and terms are copied onto
		// the invoice. If the customer is not found the invoice is returned unchanged.
		AddressDao dao = new AddressDao(getBB2Account());
		CustomerVendorAddressVO customer = dao.getCustomerVendorById(customerId);
		if (customer != null) {
			vo.setCustomerId(customerId);
			vo.setCarrier(customer.getCustomerCarrier());
			vo.setCarrierAccount(customer.getCustomerCarrierAccount());
			vo.setCurrency(customer.getCurrency());
			vo.setIncoterm(customer.getCustomerIncoterm());
			vo.setIncotermPlacePort(customer.getCustomerIncotermPlacePort());
			vo.setLanguage(customer.getLanguage());
			vo.setShipVia(customer.getCustomerShipVia());
			vo.setTerms(customer.getCustomerTerms());
		}
		return vo;
	}

	public ProformaInvoice setCustomerInfo(ProformaInvoice po, String customerId) throws DBAccessException {
		AddressDao dao = new AddressDao(getBB2Account());
		CustomerVendorAddressVO customer = dao.getCustomerVendorById(customerId);
		if (customer != null) {
			po.setCustomerId(customerId);
			po.setCarrier(customer.getCustomerCarrier());
			po.setCarrierAccount(customer.getCustomerCarrierAccount());
			po.setCurrency(customer.getCurrency());
			po.setIncoterm(customer.getCustomerIncoterm());
			po.setIncotermPlacePort(customer.getCustomerIncotermPlacePort());
			po.setLanguage(customer.getLanguage());
			po.setShipVia(customer.getCustomerShipVia());
			po.setTerms(customer.getCustomerTerms());
		}
		return po;
	}

	public PackingBoxItem getPackingBoxItem(PackingBoxItemPK pk) throws DBAccessException {
		return (PackingBoxItem) findPoByPk(PackingBoxItem.class, pk);
	}

	public PackingBoxItemVO getPackingBoxItemVO(PackingBoxItemPK pk) throws DBAccessException {
		return  (PackingBoxItemVO) findByPk(PackingBoxItem.class, pk);
	}

	public PackingBoxItemVO initPackingBoxItemVO(PackingBoxPK boxPk, SalesOrderItemPK itemPk, BigDecimal qty) throws DBAccessException {
		// This returns null if either key is null or the sales order item does not exist. The box
		// item key combines the invoice, the box number and the sales order line.
		if (boxPk!=null && itemPk != null) {
			SalesOrderDao dao = new SalesOrderDao(getBB2Account());
			SalesOrderItemVO itemVo = dao.getSalesOrderItemByPk(itemPk);
			if (itemVo == null) return null;
			PackingBoxItemPK boxItemPk = new PackingBoxItemPK(boxPk.getPfInvoiceNumber(),
					boxPk.getPackingBoxNumber(), itemPk.getSalesOrderNumber(),
					itemPk.getSalesOrderItemNumber());
			PackingBoxItemVO boxItemVo = new PackingBoxItemVO();
			boxItemVo.setPk(boxItemPk);
			// The customer id starts out as an empty string. Status and ship-via are copied from
			// the sales order item.
			boxItemVo.setCustomerId("");
			boxItemVo.setDescription(itemVo.getSalesItemDescription());
			boxItemVo.setPartFrom(itemVo.getPartFrom());
			boxItemVo.setPartNumber(itemVo.getPartNumber());
			boxItemVo.setPartType(itemVo.getPartType());
			boxItemVo.setQuantity(qty);
			boxItemVo.setShipVia(itemVo.getShipVia());
			boxItemVo.setStatus(itemVo.getStatus());
			return boxItemVo;
		} else
			return null;
	}

	public List findPackingBoxItem(String pfNumber, PartPK partPk, String partFrom) throws DBAccessException {
		String hql = "from PackingBoxItem where pk.pfInvoiceNumber = :PF and " +
				"partNumber = :PN and partType = :PA and partFrom = :PFROM order by pk.packingBoxNumber";
		HashMap map = new HashMap();
		map.put("PF", pfNumber);
		map.put("PN", partPk.getPartNumber());
		map.put("PA", partPk.getPartType());
		map.put("PFROM", partFrom);

		List list = query(hql, map);
		List results = new ArrayList();
		if (list != null) {
			for (Iterator it = list.iterator(); it.hasNext();) {
				PackingBoxItem po = (PackingBoxItem) it.next();
				PackingBoxItemVO vo = (PackingBoxItemVO) PVFactory.getInstance().getVO(po);
				results.add(vo);
			}
		}
		return results;
	}


	public PartIssued addPartIssuedPo(PartIssued po) throws DBAccessException {
		PartIssued result = (PartIssued)add(po, null);
		return result;
	}

	public DisassembleWorkOrderIssue addDisassembleWorkOrderIssue(DisassembleWorkOrderIssue issue) throws DBAccessException {
		DisassembleWorkOrderIssue result = (DisassembleWorkOrderIssue)add(issue, null);
		return result;
	}

	/**
	 * Delete the PartIssued record with the specified VO.
	 * @param vo PartIssuedVO contains the record to be deleted.
	 * @throws DBAccessException
	 */
	public void deletePartIssued(PartIssuedVO vo) throws DBAccessException {
		PartIssued po = (PartIssued) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	/**
	 * Update the PartIssued record.
	 * @param vo PartIssuedVO contains the updated record.
	 * @throws DBAccessException
	 */
	public void updatePartIssued(PartIssuedVO vo) throws DBAccessException {
		PartIssued po = (PartIssued) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	/**
	 * Retrieve the PartIssued record by its primary key.
	 * @param ii The primary key of the PartIssued.
	 * @return PartIssued
	 * @throws DBAccessException
	 */
	public PartIssued getPartIssuedPoByIi(Integer ii) throws DBAccessException {
		PartIssued po = (PartIssued) findPoByPk(PartIssued.class, ii);
		return po;
	}

	/**
	 * Execute the sql statement for updating the StdCost column in PartIssued table
	 * @param sql SQL
	 * @throws DBAccessException
	 */
	public void updateStdCostBySql(String sql) throws DBAccessException {
		updateBySql(sql);
	}

	/**
	 * Get Next Order Number for the Part issued
	 * @return Integer
	 * @throws DBAccessException
	 */
	public Integer getNextOrderNumberForPartIssued() throws DBAccessException {
		String hql = "select max(orderNumber) from PartIssued pis";
		Integer result = (Integer)queryObject(hql);
		if (result == null) {
			result = 1;
		}
		// The increment runs even when the table is empty, so an empty table yields 2, not 1. When
		// rows exist it yields max+1, for example max 41 gives 42.
		result ++;
		return result;
	}

	/**
	 * Get the Part Issue Total Result
	 * @param from Date
	 * @param to Date
	 * @param id vendor id
	 * @param woNumber workorder number
	 * @param woItemNumber workorder item number
	 * @param relatedDoc related doc number
	 * @param picker picker
	 * @param pnLike part number
	 * @param paLike part type
	 * @return PartIssueTotalResult
	 * @throws DBAccessException
	 */
	public PartIssueTotalResult getPartIssueTotalResult(Date from, Date to, String id,
			String woNumber, String woItemNumber, String relatedDoc, String picker,
			String pnLike, String paLike, String orderNumber, String project) throws DBAccessException {
		// This overload does not filter by branch warehouse.
		return getPartIssueTotalResult(from, to, id, woNumber, woItemNumber, relatedDoc, picker,
				pnLike, paLike, orderNumber, project, null);
	}

	/**
	 * get PartIssue Total Result
	 * @param from Date
	 * @param to Date
	 * @param id id
	 * @param woNumber workorder number
	 * @param relatedDoc related document
	 * @param picker picker name
	 * @param pnLike partnumber
	 * @param paLike parttype
	 * @return PartIssueTotalResult
	 * @throws DBAccessException
	 */
	public PartIssueTotalResult getPartIssueTotalResult(Date from, Date to, String id,
			String woNumber, String woItemNumber,
			String relatedDoc, String picker, String pnLike, String paLike,
			String orderNumber, String project, String[] branchWarehouses) throws DBAccessException {
		Date dateFrom = null;
		Date dateTo = null;
		if (from != null) {
			// Both bounds are widened to whole days, the start to the minimum time and the end to
			// the maximum time. A range such as 5th to 5th then covers that entire day.
			dateFrom = BB2Util.getDateWithMinTime(from);
		}
		if (to != null) {
			dateTo = BB2Util.getDateWithMaxTime(to);
		}
		String hql = "select SUM(1) AS nn_issues, "
				+" SUM(pis.qtyIssued) AS nn_issued, "
				+" SUM(pis.qtyIssued*pis.cost) AS total_cost, "
				+" SUM(pis.qtyIssued*pis.stdCost) AS total_std_cost "
				+" from PartIssued pis, WorkOrder wo, WorkOrderItem woi "
				+" where woi.pk.workOrderNumber = pis.workOrderNumber "
				+" and woi.pk.workOrderItemNumber = pis.workOrderItemNumber "
				+" and wo.workOrderNumber = pis.workOrderNumber ";

		HashMap map = new HashMap();

		if (dateFrom != null && dateTo != null) {
			map.put("DATEFROM", dateFrom);
			map.put("DATETO", dateTo);
			hql += " and pis.dateIssued  between :DATEFROM and :DATETO ";
		} else if (dateFrom != null && dateTo == null) {
			map.put("DATEFROM", dateFrom);
			hql += " and pis.dateIssued  >= :DATEFROM ";
		} else if (dateFrom == null && dateTo != null) {
			map.put("DATETO", dateTo);
			hql += " and pis.dateIssued  <= :DATETO ";
		}

		// Order number and work order item are matched exactly. The other text filters are prefix
		// matches, with "%" appended to the value.
		if (orderNumber != null && !"".equals(orderNumber)) {
			hql += " and pis.orderNumber = :ORDERNUMBER ";
			map.put("ORDERNUMBER", orderNumber);
		}

		if (BB2Util.isNotEmptyString(project)) {
			hql += " and wo.project like :PROJECT ";
			map.put("PROJECT", project + "%");
		}
		if (id != null && ! "".equals(id)) {
			hql += " and pis.vendorId like :ID ";
			map.put("ID", id + "%");
		}


		if (woNumber != null && ! "".equals(woNumber)) {
			hql += " and pis.workOrderNumber like :WO ";
			map.put("WO", woNumber + "%");
		}

		if (woItemNumber != null && ! "".equals(woItemNumber)) {
			hql += " and pis.workOrderItemNumber = :WOITEM ";
			map.put("WOITEM", woItemNumber);
		}

		if (relatedDoc != null && ! "".equals(relatedDoc)) {
			hql += " and woi.relatedDoc like :RTDDOC ";
			map.put("RTDDOC", relatedDoc + "%");
		}
		if (pnLike != null && ! "".equals(pnLike)) {
			hql += " and pis.partNumber like :PN ";
			map.put("PN", pnLike + "%");
		}
		if (paLike != null && ! "".equals(paLike) && !paLike.trim().equalsIgnoreCase("ALL")) {
			hql += " and pis.partType = :PA ";
			map.put("PA", paLike.trim().toUpperCase());
		}
		if (picker != null && ! "".equals(picker)) {
			hql += " and pis.picker like :PICKER ";
			map.put("PICKER", picker + "%");
		}

		// Each warehouse prefix gets its own numbered parameter, and they are ORed inside one
		// parenthesized group so they cannot escape the AND chain. For example, two prefixes
		// produce (pis.locate like :LOCATIONLIKE0 or pis.locate like :LOCATIONLIKE1).
		if (branchWarehouses != null && branchWarehouses.length > 0) {
			hql += " and (";
			for (int i = 0; i < branchWarehouses.length; i++) {
				if (i != 0) {
					hql += " or ";
				}
				hql += " pis.locate like :LOCATIONLIKE" + i + " ";
				map.put("LOCATIONLIKE" + i,  branchWarehouses[i] + "%");
			}
			hql += " ) ";
		}

		Object obj = queryObject(hql, map);
		// Without any usable result this returns null rather than an empty total. A null SUM
		// column falls back to zero below.
		if (obj == null) return null;
		Object[] items = (Object[]) obj;
		Integer nn = new Integer(0);
		BigDecimal issue = BigDecimal.ZERO;
		BigDecimal avgCost = BigDecimal.ZERO;
		BigDecimal stdCost = BigDecimal.ZERO;
		if (items[0] != null) {
			// SUM(1) comes back as a generic numeric type, so it is parsed through its string form
			// and rounded to an Integer. For example, "12.0" becomes 12.
			nn = Math.round(Float.valueOf(items[0].toString()));
		}
		if (items[1] != null) {
			issue = new BigDecimal(items[1].toString());
		}
		if (items[2] != null) {
			avgCost = new BigDecimal(items[2].toString());
		}
		if (items[3] != null) {
			stdCost = new BigDecimal(items[3].toString());
		}
		PartIssueTotalResult result = new PartIssueTotalResult();
		result.setNumOfItems(nn);
		result.setTotIssued(issue);
		result.setTotIssuedAvgCost(avgCost);
		result.setTotIssuedStdCost(stdCost);
		return result;
	}

	/**
	 * Find the PartIssued table records by date range
	 * @param from Date
	 * @param to Date
	 * @param id vendor id
	 * @param woNumber Workorder number
	 * @param woItemNumber workorder item number
	 * @param relatedDoc related document number
	 * @param picker picker
	 * @param pnLike part number
	 * @param paLike part type
	 * @param showCurrentOnhand show current on-hand
	 * @param firstIndex fist index record of ResultSet
	 * @param maxLength maximum number of rows returned for list
	 * @return List<PartIssuedListResult>
	 * @throws DBAccessException
	 */
	public List findPartIssuedByDate(Date from, Date to, String id,
			String woNumber, String woItemNumber, String relatedDoc, String picker,
			String pnLike, String paLike, String orderNumber,
			String project, boolean showCurrentOnhand, String[] branchWarehouses, int firstIndex, int maxLength) throws DBAccessException {
		List result = findPartIssuedItems(from, to, id, woNumber, woItemNumber,
				relatedDoc, picker,	false, pnLike, paLike, null, orderNumber, project, showCurrentOnhand, branchWarehouses, firstIndex, maxLength);
		return result;
	}

	/**
	 * Find the PartIssued table records by date range
	 * @param from Date
	 * @param to Date
	 * @param pnLike part number
	 * @param paLike part type
	 * @return List<PartIssuedListResult>
	 * @throws DBAccessException
	 */
	public List findPartIssuedListByDate(Date from, Date to, String pnLike, String paLike) throws DBAccessException {
		// This lists only inventory-sourced parts, matches the part number exactly, and returns
		// all rows with no paging.
		List result = findPartIssuedItems(from, to, null, null, null,
				null, null,	true, pnLike, paLike, "INVENTORY", null, null, false, 0, Integer.MAX_VALUE);
		return result;
	}

	/**
	 * Find the PartIssued table records by date range
	 * @param from Date
	 * @param to Date
	 * @param id vendor id
	 * @param woNumber Workorder number
	 * @param woItemNumber workorder item number
	 * @param relatedDoc related document number
	 * @param picker picker
	 * @param isMatch if  match is false using like operator
	 * @param pnLike part number
	 * @param paLike part type
	 * @param showCurrentOnhand show current on-hand
	 * @param firstIndex fist index record of ResultSet
	 * @param maxLength maximum number of rows returned for list
	 * @return List<PartIssuedListResult>
	 * @throws DBAccessException
	 */
	private List findPartIssuedItems(Date from, Date to, String id,
											String woNumber, String woItemNumber,
											String relatedDoc,
											String picker,
											boolean isMatch,
											String pnLike,
											String paLike,
											String pfLike,
											String orderNumber,
											String project,
											boolean showCurrentOnhand,
											int firstIndex,
											int maxLength)
									throws DBAccessException {
		// This passes no branch warehouse filter.
		return findPartIssuedItems(from, to, id, woNumber, woItemNumber,
				relatedDoc, picker,	isMatch, pnLike, paLike,
				pfLike,
				orderNumber,
				project,
				showCurrentOnhand, null, firstIndex, maxLength);
	}

	public List findPartIssuedItems(Date from, Date to, String id,
			String woNumber, String woItemNumber,
			String relatedDoc,
			String picker,
			boolean isMatch,
			String pnLike,
			String paLike,
			String pfLike,
			String orderNumber,
			String project,
			boolean showCurrentOnhand, String[] branchWarehouses, int firstIndex, int maxLength)
	throws DBAccessException {
		// This overload includes rows whose part number is "NA".
		return findPartIssuedItems(from, to, id, woNumber, woItemNumber,
				relatedDoc, picker,	isMatch, pnLike, paLike,
				pfLike,
				orderNumber,
				project,
				showCurrentOnhand, branchWarehouses, true, firstIndex, maxLength);
	}

	/**
	 * Find the PartIssued table records by date range
	 * @param from Date
	 * @param to Date
	 * @param id vendor id
	 * @param woNumber Workorder number
	 * @param woItemNumber workorder item number
	 * @param relatedDoc related document number
	 * @param picker picker
	 * @param isMatch if  match is false using like operator
	 * @param pnLike part number
	 * @param paLike part type
	 * @param isIncludeNA if  is false NA of partnumber is not included into result
	 * @param firstIndex fist index record of ResultSet
	 * @param maxLength maximum number of rows returned for list
	 * @return List<PartIssuedListResult>
	 * @throws DBAccessException
	 */
	public List findPartIssuedItems(Date from, Date to, String id,
									String woNumber, String woItemNumber,
									String relatedDoc, String picker,
									boolean isMatch,
									String pnLike, String paLike,
									String pfLike,
									String orderNumber,
									String project,
									boolean showCurrentOnhand, String[] branchWarehouses, boolean isIncludeNA, int firstIndex, int maxLength) throws DBAccessException {
		java.sql.Date dateFrom = null;
		Date dateTo = null;
		if (from != null) {
			// The lower bound keeps the caller's time of day here, unlike getPartIssueTotalResult,
			// which moves it to the start of the day. A 'from' value carrying a time therefore
			// drops earlier issues from that same day.
			dateFrom = new java.sql.Date(from.getTime());
		}
		if (to != null) {
			// The upper bound is pushed to the end of the day so that issues made on the 'to' date
			// itself are still included by the between and <= tests.
			dateTo = BB2Util.getDateWithMaxTime(to);
		}
		String hql = "select pis.orderNumber as orderNumber, "
				+" pis.itemNumber as itemNumber, "
				+" pis.vendorId as vendorId, "
				+" pis.workOrderNumber as workOrderNumber, "
				+" pis.workOrderItemNumber as workOrderItemNumber, "
				+" pis.partNumber as partNumber, "
				+" pis.partType as partType, "
				+" pis.partFrom as partFrom, "
				+" pis.description as description, "
				+" pis.qtyIssued as qtyIssued, "
				+" pis.dateIssued as dateIssued, "
				+" pis.operator as operator, "
				+" pis.cost as cost, "
				+" pis.stdCost as stdCost, "
				+" pis.unit as unit, "
				+" pis.serial as serial, "
				+" pis.lot as lot, "
				+" pis.locate as locate, "
				+" pis.note as note, "
				+" pis.picker as picker, "
				+" wo.project as project, "
				+" wo.currency as currency, "
				+" woi.relatedDoc as relatedDoc, "
				+" woi.dateRequired as dateRequired, "
				+ "pis.trackings as trackings,"
				+ " pis.transactionNumber as transactionNumber, "
				+" (pis.cost*pis.qtyIssued) as totalIssued "
				+" from PartIssued pis, WorkOrder wo, WorkOrderItem woi "
				+" where woi.pk.workOrderNumber = pis.workOrderNumber "
				+" and woi.pk.workOrderItemNumber = pis.workOrderItemNumber "
				+" and wo.workOrderNumber = pis.workOrderNumber ";

		HashMap map = new HashMap();
		// If isIncludeNA is false, rows whose part number is literally "NA" are excluded. The
		// public overload without this flag passes true, so it includes them.
		if (!isIncludeNA) {
			map.put("NA", "NA");
			hql += " and pis.partNumber != :NA  ";
		}
		if (dateFrom != null && dateTo != null) {
			map.put("DATEFROM", dateFrom);
			map.put("DATETO", dateTo);
			hql += " and pis.dateIssued  between :DATEFROM and :DATETO ";
		} else if (dateFrom != null && dateTo == null) {
			map.put("DATEFROM", dateFrom);
			hql += " and pis.dateIssued  >= :DATEFROM ";
		} else if (dateFrom == null && dateTo != null) {
			map.put("DATETO", dateTo);
			hql += " and pis.dateIssued  <= :DATETO ";
		}

		if (orderNumber != null && !"".equals(orderNumber)) {
			hql += " and pis.orderNumber = :ORDERNUMBER ";
			map.put("ORDERNUMBER", orderNumber);
		}

		if (id != null && ! "".equals(id)) {
			hql += " and pis.vendorId like :ID ";
			map.put("ID", id + "%");
		}


		if (woNumber != null && ! "".equals(woNumber)) {
			hql += " and pis.workOrderNumber like :WO ";
			map.put("WO", woNumber + "%");
		}

		if (woItemNumber != null && ! "".equals(woItemNumber)) {
			hql += " and pis.workOrderItemNumber = :WOITEM ";
			map.put("WOITEM", woItemNumber);
		}

		if (BB2Util.isNotEmptyString(project)) {
			hql += " and wo.project like :PROJECT ";
			map.put("PROJECT", project + "%");
		}

		if (relatedDoc != null && ! "".equals(relatedDoc)) {
			hql += " and woi.relatedDoc like :RTDDOC ";
			map.put("RTDDOC", relatedDoc + "%");
		}
		if (pnLike != null && ! "".equals(pnLike)) {
			// With isMatch the part number must match exactly. Otherwise it is treated as a prefix
			// by adding "%", for example "AB" matches "AB123".
			if (isMatch) {
				hql += " and pis.partNumber = :PN ";
				map.put("PN", pnLike);
			} else {
				hql += " and pis.partNumber like :PN ";
				map.put("PN", pnLike + "%");
			}
		}
		// Part type is always an exact, upper-cased match. A blank value or "ALL" in any case
		// skips the filter entirely.
		if (paLike != null && ! "".equals(paLike) && !paLike.trim().equalsIgnoreCase("ALL")) {
			hql += " and pis.partType = :PA ";
			map.put("PA", paLike.trim().toUpperCase());
		}
		if (pfLike != null && ! "".equals(pfLike)) {
			hql += " and pis.partFrom = :PF ";
			map.put("PF", pfLike.trim().toUpperCase());
		}
		if (picker != null && ! "".equals(picker)) {
			hql += " and pis.picker like :PICKER ";
			map.put("PICKER", picker + "%");
		}

		// The same numbered, parenthesized OR group is used here, so rows that match any prefix
		// still have to satisfy every other filter.
		if (branchWarehouses != null && branchWarehouses.length > 0) {
			hql += " and (";
			for (int i = 0; i < branchWarehouses.length; i++) {
				if (i != 0) {
					hql += " or ";
				}

				hql += " pis.locate like :LOCATIONLIKE" + i + " ";
				map.put("LOCATIONLIKE" + i,  branchWarehouses[i] + "%");

			}
			hql += " ) ";
		}

		// Ordering by ii gives paging through firstIndex and maxLength a stable row order between
		// calls.
		hql += " order by pis.ii asc";
		List result = findByHqlTransformer(hql, map, PartIssuedListResult.class, firstIndex, maxLength);
		// The on-hand lookup is done once per returned row, so its cost grows with the page size.
		// It is only done when the caller asks for it.
		if (showCurrentOnhand && result != null && result.size() > 0) {
			Iterator iter = result.iterator();
			while (iter.hasNext()) {
				PartIssuedListResult element = (PartIssuedListResult) iter.next();
				BB2Part part = new BB2Part(element.getPartNumber(), element.getPartType(), element.getPartFrom());
				element.setCurrentOnhand(CommonUtil.getTotalOnhand(part, getSystem()));
			}
		}
		return result;
	}
}
