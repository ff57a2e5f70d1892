package bb.access.dao;
import bb.access.po.InspectionConformanceReportItem;
import bb.access.po.Receiver;
import bb.access.po.ReceiverItem;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.DBAccessException;
import bb.common.PartManufacturerVO;
import bb.common.PartPK;
import bb.common.ReceiverItemVO;
import bb.common.ReceiverVO;
import bb.common.ReceivingItemResult;
import bb.common.ReceivingResult;
import bb.common.WorkOrderItemPK;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class WareHouseReceiverDao extends BaseDao {

	private LogTrackingDao trackingDao = new LogTrackingDao(getBB2Account());

	public BigDecimal getWorkOrderItemReceivedOfEmployeeLaborSumCost(WorkOrderItemPK itemPk, BigDecimal negativeQty) throws DBAccessException {
		BigDecimal total = BigDecimal.ZERO;
		// Only a negative quantity (a reversal) yields a cost; zero or positive returns zero
		// without querying.
		if (negativeQty.compareTo(BigDecimal.ZERO) >= 0)
			return total;
		String hql = "select sum(woim.employeeLaborCost) as woicCost,sum(qtyAssy) as Qty" + //
				" from WorkOrderReceiver woim " + //
				" where woim.workOrderNumber= :WO " + //
				" and woim.workOrderItemNumber= :WIN " + //
				" group by woim.workOrderNumber, woim.workOrderItemNumber ";

		HashMap map = new HashMap();
		map.put("WO", itemPk.getWorkOrderNumber());
		map.put("WIN", itemPk.getWorkOrderItemNumber());

		Object obj = queryObject(hql, map);
		if (obj != null) {
			Object[] items = (Object[]) obj;
			BigDecimal woisT = new BigDecimal(items[0].toString());
			BigDecimal qtyA = new BigDecimal(items[1].toString());
			// A summed quantity of zero would make the division throw, so the total stays zero.
			if (qtyA != null && qtyA.compareTo(BigDecimal.ZERO) != 0)
				total = woisT.multiply(negativeQty).divide(qtyA, 2, 4);
		}
		return total;
	}

	/**
	 * Recomputes the AP fields of one item in place and returns the same object; discount and tax
	 * rate are stored as percents, so movePointLeft(2) turns 5 into 0.05.
	 */
	public ReceiverItemVO countAccount(ReceiverItemVO itemVo) {
		if (itemVo == null || itemVo.getPk() == null)
			return null;
		BigDecimal qty = itemVo.getQuantityReceived();
		BigDecimal cost = itemVo.getCostPerUnit();
		BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
		BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);
		BigDecimal apReceived = itemVo.getApReceived();

		// ap_sub = rcv * cost
		BigDecimal itemSubTotal = qty.multiply(cost).setScale(2, 4);
		// ap_disc = ap_sub * disc%
		BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2, 4);
		// ap_net = ap_sub - ap_disc
		BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
		// ap_open = ap_net - ap_rcvd
		BigDecimal apOpen = apNet.subtract(apReceived);

		// ap_tax = rcv*cost*(1-disc%)*tax%
		BigDecimal itemTotalTax = qty.multiply(cost).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, 4);

		// ap_total = ap_net + ap_tax;
		BigDecimal apTotal = apNet.add(itemTotalTax);

		itemVo.setApSub(itemSubTotal);
		itemVo.setApDiscount(itemTotalDiscount);
		itemVo.setExtendPrice(apNet);
		itemVo.setApOpen(apOpen);
		itemVo.setApTax(itemTotalTax);
		itemVo.setApTotal(apTotal);
		return itemVo;
	}

	/**
	 * Items are recomputed before summing, so stored item totals are overwritten; freight is added
	 * to the grand total only, not to the subtotal.
	 */
	public ReceiverVO countAccount(ReceiverVO vo) {
		if (vo == null)
			return null;
		if (vo.getReceiverItem() == null)
			return vo;
		Iterator it = vo.getReceiverItem().iterator();

		BigDecimal apSub = BigDecimal.ZERO;
		BigDecimal apDisc = BigDecimal.ZERO;
		BigDecimal apNet = BigDecimal.ZERO;
		BigDecimal apRcvd = BigDecimal.ZERO;
		BigDecimal apOpen = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		BigDecimal apTotal = BigDecimal.ZERO;

		while (it.hasNext()) {
			ReceiverItemVO item = (ReceiverItemVO) it.next();

			// An item without a pk makes the item method return null, and the getters below then
			// throw.
			item = countAccount(item);

			apSub = apSub.add(item.getApSub());
			apDisc = apDisc.add(item.getApDiscount());
			apNet = apNet.add(item.getExtendPrice());
			apRcvd = apRcvd.add(item.getApReceived());
			apOpen = apOpen.add(item.getApOpen());
			apTax = apTax.add(item.getApTax());
			apTotal = apTotal.add(item.getApTotal());
		}

		apTotal = apTotal.add(vo.getTotalFreight());

		vo.setApSub(apSub);
		vo.setTotalDiscount(apDisc);
		vo.setSubTotal(apNet);
		vo.setApReceived(apRcvd);
		vo.setApOpen(apOpen);
		vo.setTotalTax(apTax);
		vo.setGrantTotal(apTotal);
		return vo;
	}
	/**
	 * Same arithmetic as the ReceiverItemVO overload; the two must be changed together to keep
	 * totals consistent.
	 */
	public ReceiverItem countAccount(ReceiverItem itemVo) {
		if (itemVo == null || itemVo.getPk() == null)
			return null;
		BigDecimal qty = itemVo.getQuantityReceived();
		BigDecimal cost = itemVo.getCostPerUnit();
		BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
		BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);
		BigDecimal apReceived = itemVo.getApReceived();

		// ap_sub = rcv * cost
		BigDecimal itemSubTotal = qty.multiply(cost).setScale(2, 4);
		// ap_disc = ap_sub * disc%
		BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2, 4);
		// ap_net = ap_sub - ap_disc
		BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
		// ap_open = ap_net - ap_rcvd
		BigDecimal apOpen = apNet.subtract(apReceived);

		// ap_tax = rcv*cost*(1-disc%)*tax%
		BigDecimal itemTotalTax = qty.multiply(cost).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, 4);

		// ap_total = ap_net + ap_tax;
		BigDecimal apTotal = apNet.add(itemTotalTax);

		itemVo.setApSub(itemSubTotal);
		itemVo.setApDiscount(itemTotalDiscount);
		itemVo.setExtendPrice(apNet);
		itemVo.setApOpen(apOpen);
		itemVo.setApTax(itemTotalTax);
		itemVo.setApTotal(apTotal);
		return itemVo;
	}
	/**
	 * Same aggregation as the ReceiverVO overload, applied to the persistent Receiver.
	 */
	public Receiver countAccount(Receiver vo) {
		if (vo == null)
			return null;
		if (vo.getReceiverItem() == null)
			return vo;
		Iterator it = vo.getReceiverItem().iterator();

		BigDecimal apSub = BigDecimal.ZERO;
		BigDecimal apDisc = BigDecimal.ZERO;
		BigDecimal apNet = BigDecimal.ZERO;
		BigDecimal apRcvd = BigDecimal.ZERO;
		BigDecimal apOpen = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		BigDecimal apTotal = BigDecimal.ZERO;

		while (it.hasNext()) {
			ReceiverItem item = (ReceiverItem) it.next();

			item = countAccount(item);

			apSub = apSub.add(item.getApSub());
			apDisc = apDisc.add(item.getApDiscount());
			apNet = apNet.add(item.getExtendPrice());
			apRcvd = apRcvd.add(item.getApReceived());
			apOpen = apOpen.add(item.getApOpen());
			apTax = apTax.add(item.getApTax());
			apTotal = apTotal.add(item.getApTotal());
		}

		apTotal = apTotal.add(vo.getTotalFreight());

		vo.setApSub(apSub);
		vo.setTotalDiscount(apDisc);
		vo.setSubTotal(apNet);
		vo.setApReceived(apRcvd);
		vo.setApOpen(apOpen);
		vo.setTotalTax(apTax);
		vo.setGrantTotal(apTotal);
		return vo;
	}
	/**
	 * Numbers are built from the two-digit year of the current date, so the sequence restarts each
	 * year; reading the highest existing number and adding one is not atomic across concurrent
	 * callers.
	 */
	public String getNextReceiverNumber() throws DBAccessException {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
		String year = dateFormat.format(new Date());
		String pPrefix = "R";
		pPrefix = pPrefix + year;
		String nextPoNumber = pPrefix + "000001";
		// Six-digit numbers are searched first; each underscore matches exactly one character, so
		// four-digit numbers of the same year are not seen by this query.
		final String hql6 = "select receiverNumber from Receiver where receiverNumber like '" + pPrefix + "______' order by receiverNumber desc";
		Object obj = execute(new HibernateInvoker() {
			public Object invoke(Session session) throws HibernateException {
				Query query = session.createQuery(hql6);
				query.setFirstResult(0);
				query.setMaxResults(1);
				List list = query.list();
				if (list == null || list.size() == 0)
					return null;
				return list.get(0);
			}
		});
		if (obj != null) {
			String poNumber = obj.toString();
			// The numeric part is everything after the "R"+yy prefix; the six-underscore LIKE
			// guarantees six characters, so a non-digit there makes parseInt throw.
			String oldNum = poNumber.substring(pPrefix.length());
			int num = Integer.parseInt(oldNum) + 1;
			DecimalFormat numberFormat = new DecimalFormat("000000");
			numberFormat.setParseIntegerOnly(true);
			numberFormat.setMaximumIntegerDigits(6);
			numberFormat.setMinimumIntegerDigits(6);
			numberFormat.setGroupingUsed(false);
			// Six fixed digits keep lexical order equal to numeric order, which the descending
			// sort relies on; e.g. R24000041 yields R24000042.
			String newNum = numberFormat.format(num);
			nextPoNumber = pPrefix + newNum;
		}
		else {
			// Only reached when no six-digit number exists for the year; continues a four-digit
			// series, e.g. R240099 becomes R240100.
			final String hql4 = "select receiverNumber from Receiver where receiverNumber like '" + pPrefix + "____' order by receiverNumber desc";
			obj = execute(new HibernateInvoker() {
				public Object invoke(Session session) throws HibernateException {
					Query query = session.createQuery(hql4);
					query.setFirstResult(0);
					query.setMaxResults(1);
					List list = query.list();
					if (list == null || list.size() == 0)
						return null;
					return list.get(0);
				}
			});
			if (obj != null) {
				String poNumber = obj.toString();
				String oldNum = poNumber.substring(pPrefix.length());
				int num = Integer.parseInt(oldNum) + 1;
				DecimalFormat numberFormat = new DecimalFormat("0000");
				numberFormat.setParseIntegerOnly(true);
				numberFormat.setMaximumIntegerDigits(4);
				numberFormat.setMinimumIntegerDigits(4);
				numberFormat.setGroupingUsed(false);
				String newNum = numberFormat.format(num);
				nextPoNumber = pPrefix + newNum;
			}
			else {
				// First receiver of the year with no prior number of either width starts a
				// four-digit series, although the six-digit default above is never returned.
				nextPoNumber = pPrefix + "0001";
			}
		}
		return nextPoNumber;
	}

	/**
	 * Returns null when the order is not OPEN or does not exist; items come from a separate SQL
	 * query, also restricted to OPEN lines and ordered by item number.
	 */
	public ReceivingResult getPurchaseOrderReceivingResult(String purchaseOrderNumber) throws DBAccessException {
		String hql = "select po.purchaseOrderNumber,  po.changeOrder,  po.vendorId,  ab.name,  po.debitAccount,  po.totalFreight,  po.companyUnitId,  po.relatedDoc,  po.hold " + //
				" from PurchaseOrder as po left join po.vendorAddressInfo ab " + //
				" where po.purchaseOrderNumber= :PO and po.status='OPEN'";
		HashMap map = new HashMap();
		map.put("PO", purchaseOrderNumber);

		List list = queryWithOutOrderBy(hql, map, 0, 1);

		if (list == null || list.isEmpty())
			return null;
		ReceivingResult result = new ReceivingResult();

		Iterator it = list.iterator();

		if (it.hasNext()) {
			Object[] item = (Object[]) it.next();

			String poNumber = (String) item[0];
			String changeOrder = (String) item[1];
			String vendorId = (String) item[2];
			String vendorName = (String) item[3];
			String debitAccount = (String) item[4];
			BigDecimal freight = (BigDecimal) item[5];
			String companyUnitId = (String) item[6];
			String relatedDoc = (String) item[7];
			// Unboxing throws if hold is null in the database.
			boolean hold = (Boolean) item[8];

			result.setOrderNumber(poNumber);
			result.setChangeOrder(changeOrder);

			result.setVendorId(vendorId);
			result.setVendorName(vendorName);

			result.setDebitAccount(debitAccount);
			result.setFreight(freight);
			result.setCompanyUnitId(companyUnitId);
			result.setRelatedDoc(relatedDoc);
			result.setHold(hold);
		}

		// Insertion order is kept so items stay in poi.pi order.
		Set items = new LinkedHashSet();

		// poi.po, poi.pi, poi.pn, poi.pa, poi.pn_from, poi.rv, poi.dwg,
		// poi.[DESCRIPTION], poi.qty, poi.rcv, poi.unit, poi.mfg, poi.mpn,
		// poi.qr , poi.comments, poi.notes, poi.ref_doc1, poi.ref_doc2,
		// poi.status, poi.delivery, poi.po_unit, poi.po_unit_qty, poi.cost,
		// poi.icr_req_when_rec_na
		String sql = "select poi.po,  poi.pi,  poi.pn,  poi.pa,  CAST(poi.pn_from AS CHAR),  poi.rv,  poi.dwg,  poi.description,  poi.qty,  poi.rcv,  poi.unit,  poi.mfg,  poi.mpn,  poi.qr,  poi.comments,  poi.notes,  poi.ref_doc1,  poi.ref_doc2,  poi.status,  poi.delivery,  poi.po_unit,  poi.po_unit_qty,  poi.cost , poi.icr_req_when_rec_na " + //
				" from poi " + //
				" where poi.po = :PO and poi.status='OPEN' order by poi.pi ";
		HashMap map2 = new HashMap();
		map2.put("PO", purchaseOrderNumber);

		List list2 = queryWithSqlWithOrderBy(sql, map2);

		Iterator ite = list2.iterator();
		while (ite.hasNext()) {
			Object[] item = (Object[]) ite.next();
			String poNumber = (String) item[0];
			String itemNumber = (String) item[1];
			String partNumber = (String) item[2];
			String partType = (String) item[3];
			// pn_from is cast to CHAR in the SQL so it can be read as a String here.
			String partFrom = (String) item[4];
			String revision = (String) item[5];
			String drawing = (String) item[6];
			String description = (String) item[7];
			BigDecimal qty = (BigDecimal) item[8];
			// skip items with zero quantity
			if (qty.compareTo(BigDecimal.ZERO) == 0)
				continue;
			BigDecimal rcv = (BigDecimal) item[9];
			String unit = (String) item[10];
			String mfg = (String) item[11];
			String mpn = (String) item[12];
			String qr = (String) item[13];
			String comments = (String) item[14];
			String priveteNotes = (String) item[15];
			String refDoc1 = (String) item[16];
			String refDoc2 = (String) item[17];
			String status = (String) item[18];
			Date shipDate = (Date) item[19];
			String poUnit = (String) item[20];
			BigDecimal poUnitQty = (BigDecimal) item[21];
			BigDecimal cost = (BigDecimal) item[22];
			// The ICR flag defaults to required; only an explicit stored 0 turns it off, so null
			// also means required.
			boolean icrRequiredWhenReceiverNa = true;
			Short icrReq = (Short) item[23];
			if (icrReq != null && icrReq.compareTo(Short.valueOf("0")) == 0)
				icrRequiredWhenReceiverNa = false;
			PartPK partPk = new PartPK(partNumber, partType);

			ReceivingItemResult itemResult = new ReceivingItemResult();
			itemResult.setPoUnit((String) poUnit);
			itemResult.setPoUnitQty((BigDecimal) poUnitQty);

			itemResult.setOrderNumber(poNumber);
			itemResult.setOrderItemNumber(itemNumber);

			itemResult.setPartPk(partPk);
			itemResult.setPartFrom(partFrom);
			itemResult.setRevision(revision);
			itemResult.setDrawing(drawing);
			itemResult.setDescription(description);

			itemResult.setQuantity(qty);
			itemResult.setQuantityReceived(rcv);
			itemResult.setUnit(unit);
			itemResult.setMfg(mfg);
			itemResult.setMpn(mpn);

			itemResult.setPoItemShipDate(shipDate);

			// Allowed receive range runs from undoing everything already received up to the
			// remaining open quantity; e.g. qty 10, rcv 4 gives -4 to 6.
			itemResult.setMinReceived(rcv.negate());
			itemResult.setMaxReceived(qty.subtract(rcv));

			itemResult.setCostPerUnit(cost);

			itemResult.setIcrRequiredWhenReceiverNa(icrRequiredWhenReceiverNa);

			// parse rcv code
			if (qr != null && !qr.trim().equalsIgnoreCase("")) {
				qr = qr.trim();
				itemResult.setQCode(qr.substring(0, 1));
				if (qr.length() >= 2) {

				}
				itemResult.setRCode(qr.substring(1));
			}
			else {
				itemResult.setQCode("");
				itemResult.setRCode("");
			}

			itemResult.setComments(comments);
			itemResult.setPrivateNotes(priveteNotes);
			itemResult.setRefDoc1(refDoc1);
			itemResult.setRefDoc2(refDoc2);

			// ICR
			Object[] ir = new NonConformanceDao(getBB2Account()).getAvailableIcrItem(poNumber, itemNumber);
			if (ir != null) {
				InspectionConformanceReportItem icrItem = (InspectionConformanceReportItem) ir[0];
				if (icrItem != null) {
					itemResult.setIrNumber(icrItem.getPk().getIcrNumber());
					itemResult.setQtyCheck(icrItem.getQtyCheck());
					itemResult.setQtyQualified(icrItem.getQtyQualified());

					itemResult.setIrTotalRefQty((BigDecimal) ir[1]);
				}
			}

			itemResult.setStatus(status);

			// Part number NA marks a line without a stocked part, so on-hand, demand, bins and
			// tracking lookups are skipped.
			if (!partPk.getPartNumber().equalsIgnoreCase("NA")) {
				// get part info
				BB2Part bb2Part = new BB2Part(partPk, partFrom);

				// part_oh
				itemResult.setTotalOnhand(CommonUtil.getTotalOnhand(bb2Part, getBB2Account().getSystem()));

				// part_od
				itemResult.setTotalOnDemand(CommonUtil.getTotalOnDemand(bb2Part, getBB2Account().getSystem()));

				// get all bins
				itemResult.setPartLocations(new LinkedHashSet(CommonUtil.getAllLocationsOfPart(bb2Part, getBB2Account().getSystem())));

				// set part tracking
				trackingDao.setPartTracking(itemResult);
			}

			// get all manufacturer
			List<PartManufacturerVO> manus = (new PartDao(getBB2Account())).findPartManufacturersByPartPk(partPk);
			itemResult.setPartManufacturers(new HashSet(manus));

			// set received to
			List receivedToItems = getOrderNumberItemsRefered(itemResult.getOrderNumber(), itemResult.getOrderItemNumber(), itemResult.getPartPk(),
					itemResult.getPartFrom());
			if (receivedToItems != null && receivedToItems.size() > 0)
				itemResult.setReceivedToOrderItems(new LinkedHashSet(receivedToItems));

			items.add(itemResult);
		}

		result.setReceivingItems(items);

		result.setUserName(CommonUtil.getLegalName(getBB2Account()));

		return result;
	}

}
