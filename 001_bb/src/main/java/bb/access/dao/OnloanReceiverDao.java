/*
 * Stores, finds and deletes on-loan receivers and their items through the inherited BaseDao
 * helpers, and computes their money totals. List and count searches are built from HQL strings
 * where each non-blank filter adds a prefix LIKE clause and a bound parameter. The paired find and
 * count methods build the same WHERE clauses, so a page of results and its total agree.
 * countAccount recomputes each item's amounts and rolls them up onto the receiver.
 * getOnloanReceivingResult reads one shipper header and its items, and fills each item with stock,
 * location and tracking data for receiving.
 */
package bb.access.dao;

import bb.access.po.OnloanReceiver;
import bb.access.po.OnloanReceiverItem;
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.DBAccessException;
import bb.common.OnloanReceiverItemListResult;
import bb.common.OnloanReceiverItemPK;
import bb.common.OnloanReceiverItemVO;
import bb.common.OnloanReceiverListResult;
import bb.common.OnloanReceiverVO;
import bb.common.PartPK;
import bb.common.ReceivingItemResult;
import bb.common.ReceivingResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OnloanReceiverDao extends BaseDao {
	public OnloanReceiverDao(BB2Account account) {
		super(account);
	}

	public void addOnloanReceiver(OnloanReceiver po) throws DBAccessException {
		add(po, po.getReceiverNumber());
	}

	public OnloanReceiverVO addOnloanReceiver(OnloanReceiverVO vo)
			throws DBAccessException {
		// The VO is converted to a persistent object before saving. The receiver is then read back
		// by its number, so the caller gets the stored state instead of the VO it passed in.
		OnloanReceiver po = (OnloanReceiver) PVFactory.getInstance().getPO(vo);
		addOnloanReceiver(po);

		return getOnloanReceiver(vo.getReceiverNumber());
	}

	public void updateOnloanReceiver(OnloanReceiver po)
			throws DBAccessException {
		update(po);
	}

	public OnloanReceiverVO updateOnloanReceiver(OnloanReceiverVO vo)
			throws DBAccessException {
		// Same round trip as the add: convert, update, then reload by receiver number.
		OnloanReceiver po = (OnloanReceiver) PVFactory.getInstance().getPO(vo);
		updateOnloanReceiver(po);

		return getOnloanReceiver(vo.getReceiverNumber());
	}

	public void deleteOnloanReceiver(String receiverNumber)
			throws DBAccessException {
		deletePO(OnloanReceiver.class, receiverNumber);
	}

	public void deleteOnloanReceiver(OnloanReceiverVO vo)
			throws DBAccessException {
		deleteOnloanReceiver(vo.getReceiverNumber());
	}

	public OnloanReceiverVO getOnloanReceiver(String receiverNumber)
			throws DBAccessException {
		return (OnloanReceiverVO) findByPk(OnloanReceiver.class,
				receiverNumber);
	}

	public OnloanReceiver getOnloanReceiverPO(String receiverNumber)
			throws DBAccessException {
		return (OnloanReceiver) findPoByPk(OnloanReceiver.class,
				receiverNumber);
	}

	public OnloanReceiverItemVO getOnloanReceiverItemByPk(OnloanReceiverItemPK pk)
	throws DBAccessException {
		return (OnloanReceiverItemVO) findByPk(OnloanReceiverItem.class, pk);
	}
	
	public List<OnloanReceiverListResult> getOnloanReceiverByLn(String onLoanNumber) 
	throws DBAccessException {
	 // Receivers are reached through their shipper. The shipper's loan number must match exactly
	 // here, unlike the prefix LIKE that the item searches use for loan numbers.
	 String hql = " select lnr.receiverNumber as receiverNumber , lnr.lnShipperNumber as lnShipperNumber, lnr.custID as custID," +
	 		" lnr.status as status, lnr.receivedBy as receivedBy, lnr.dateReceived as dateReceived, " +
	 		"lnr.projectName as project, lnr.comments as comments, lnr.privateNotes  as notes " +
	 		" from OnloanReceiver lnr ," +
	 		"OnloanShipper lns " +
				" where lnr.lnShipperNumber = lns.lnShipperNumber and lns.loanNumber = :LOANNUMBER";
	  Map<String, String> map = new HashMap<String, String>();
	  map.put("LOANNUMBER", onLoanNumber);
	  return findByHqlTransformer(hql, map, OnloanReceiverListResult.class);
	}
	
	public boolean isOnloanReceiverExist(String receiverNumber)
			throws DBAccessException {
		// Uses a count query, so the receiver is never loaded just to test whether it exists.
		String hql = "select count(*) from OnloanReceiver where receiverNumber=:RN";
		Map<String, String> map = new HashMap<String, String>();
		map.put("RN", receiverNumber);
		return isExist(hql, map);
	}

	public List getOnloanReceiverItemsforLnShipperNumber(String lnShipperNumber)
			throws DBAccessException {
		// Rows are ordered by receiver and then item number, so items of one receiver stay
		// together in sequence before they are turned into VOs.
		String hql = "from OnloanReceiverItem where lnShipperNumber=:LNS order by pk.receiverNumber, pk.receiverItemNumber";
		Map<String, String> map = new HashMap<String, String>();
		map.put("LNS", lnShipperNumber);
		return PVFactory.getInstance().getVOList(query(hql, map));
	}

	// ********************************** Receiver
	// ********************************************//
	public List<OnloanReceiverListResult> findOnloanReceiverListResultsByOnloanReceiverNumber(
			String receiverNumber, int firstIndex, int maxLength)
			throws DBAccessException {
		// Each public finder or counter passes null for the filters it does not use. The private
		// builders skip null or blank filters, so only the named field restricts the query.
		return findOnloanReceiverListResults(receiverNumber, null, null, null,
				firstIndex, maxLength);
	}

	public int getOnloanReceiverListResultsCountByOnloanReceiverNumber(
			String receiverNumber) throws DBAccessException {
		return getOnloanReceiverListResultsCount(receiverNumber, null, null,
				null);
	}

	public List<OnloanReceiverListResult> findOnloanReceiverListResultsByCustID(
			String custID, int firstIndex, int maxLength)
			throws DBAccessException {
		return findOnloanReceiverListResults(null, null, custID, null,
				firstIndex, maxLength);
	}

	public int getOnloanReceiverListResultsCountByCustID(String custID)
			throws DBAccessException {
		return getOnloanReceiverListResultsCount(null, null, custID, null);
	}

	public List<OnloanReceiverListResult> findOnloanReceiverListResultsByLnShipperNumber(
			String LnShipperNumber, int firstIndex, int maxLength)
			throws DBAccessException {
		return findOnloanReceiverListResults(null, LnShipperNumber, null, null,
				firstIndex, maxLength);
	}

	public int getOnloanReceiverListResultsCountByLnShipperNumber(
			String LnShipperNumber) throws DBAccessException {
		return getOnloanReceiverListResultsCount(null, LnShipperNumber, null,
				null);
	}

	// ********************************** ReceiverItem
	// ********************************************//
	public List<OnloanReceiverItemListResult> findOnloanReceiverItemListResultsByOnloanReceiverNumber(
			String receiverNumber, int firstIndex, int maxLength)
			throws DBAccessException {
		return findOnloanReceiverItemListResults(receiverNumber, null, null,
				null, null, null, null, firstIndex, maxLength);
	}

	public int getOnloanReceiverItemListResultsCountByOnloanReceiverNumber(
			String receiverNumber) throws DBAccessException {
		return getOnloanReceiverItemListResultsCount(receiverNumber, null, null, null, null, null, null);
	}

	public List<OnloanReceiverItemListResult> findOnloanReceiverItemListResultsByCustID(
			String custID, int firstIndex, int maxLength)
			throws DBAccessException {
		return findOnloanReceiverItemListResults(null, null, custID, null, null,
				null, null, firstIndex, maxLength);
	}

	public int getOnloanReceiverItemListResultsCountByCustID(String custID)
			throws DBAccessException {
		return getOnloanReceiverItemListResultsCount(null, null, custID, null, null, null, null);
	}

	public List<OnloanReceiverItemListResult> findOnloanReceiverItemListResultsByPartNumber(
			String partNumber, String partType, int firstIndex, int maxLength)
			throws DBAccessException {
		return findOnloanReceiverItemListResults(null, null, null, null,
				 partNumber, partType, null, firstIndex,
				maxLength);
	}

	public int getOnloanReceiverItemListResultsCountByPartNumber(
			String partNumber, String partType) throws DBAccessException {
		return getOnloanReceiverItemListResultsCount(null, null, null, null,
				partNumber, partType, null);
	}
	
	public List<OnloanReceiverItemListResult> getOnloanReceiverByLnNumber(String lnNumber)
	throws DBAccessException {
		// Passing 0 and Integer.MAX_VALUE asks for every row with no paging. The loan number is
		// matched as a prefix, not exactly.
		return findOnloanReceiverItemListResults(null, null, null, null,
				null, null, lnNumber, 0, Integer.MAX_VALUE);
	}

	public List<OnloanReceiverItemListResult> findOnloanReceiverItemListResultsByLnShipperNumber(
			String lnShipperNumber, int firstIndex, int maxLength)
			throws DBAccessException {
		return findOnloanReceiverItemListResults(null, lnShipperNumber, null,
				null, null, null, null, firstIndex, maxLength);
	}

	public List<OnloanReceiverItemListResult> findOnloanReceiverItemListResultsByLnNumber(
			String loanNumber, int firstIndex, int maxLength)
			throws DBAccessException {
		return findOnloanReceiverItemListResults(null, null, null, null,
				null, null, loanNumber, firstIndex, maxLength);
	}
	
	public int getOnloanReceiverItemListResultsCountByLnShipperNumber(
			String lnShipperNumber) throws DBAccessException {
		return getOnloanReceiverItemListResultsCount(null, lnShipperNumber,
				null, null, null, null, null);
	}

	private List<OnloanReceiverListResult> findOnloanReceiverListResults(
			String receiverNumber, String lnShipperNumber, String custID,
			String status, int firstIndex, int maxLength)
			throws DBAccessException {
		// The "where 1=1" lets every optional filter below append " and ..." the same way, whether
		// or not an earlier filter was added.
		String hql = "select receiverNumber as receiverNumber," + " lnShipperNumber as lnShipperNumber,"
				+ " custID as custID," + " status as status,"
				+ " receivedBy as receivedBy,"
				+ " dateReceived as dateReceived,"
				+ " projectName as project, " + " comments as comments, "
				+ " privateNotes as notes from OnloanReceiver where 1=1 ";
		Map<String, String> map = new HashMap<String, String>();
		if (receiverNumber != null && !receiverNumber.trim().equals("")) {
			hql = hql + " and receiverNumber like :RECNUMBER ";
			// A "%" is added without trimming, so a value such as "R12" matches every receiver
			// number that starts with "R12".
			map.put("RECNUMBER", receiverNumber + "%");
		}

		if (lnShipperNumber != null && !lnShipperNumber.trim().equals("")) {
			hql = hql + " and lnShipperNumber like :LNSHIPPERNUMBER ";
			map.put("LNSHIPPERNUMBER", lnShipperNumber + "%");
		}

		if (custID != null && !custID.trim().equals("")) {
			hql = hql + " and custID like :CUSTID ";
			map.put("CUSTID", custID + "%");
		}
		// A blank status or "ALL" (in any case) adds no status filter. "CLOSED" (in any case)
		// binds the trimmed value exactly as passed. Any other value, for example "open", is
		// widened to the two states OPEN and RECEIVED and adds no parameter.
		if (status != null && !status.trim().equals("")
				&& !status.trim().equalsIgnoreCase("ALL")) {
			if (!status.trim().equalsIgnoreCase("CLOSED")) {
				hql = hql + " and status in ('OPEN','RECEIVED') ";
			} else {
				hql = hql + " and status=:STATUS ";
				map.put("STATUS", status.trim());
			}
		}
		return findByHqlTransformer(hql, map,
				OnloanReceiverListResult.class, firstIndex, maxLength);
	}

	private int getOnloanReceiverListResultsCount(String receiverNumber,
			String lnShipperNumber, String custID, String status)
			throws DBAccessException {
		// Keep these clauses in step with findOnloanReceiverListResults; otherwise a page count
		// will not match the rows that the find returns.
		String hql = "select count(*) from OnloanReceiver where 1=1 ";
		Map<String, String> map = new HashMap<String, String>();
		if (receiverNumber != null && !receiverNumber.trim().equals("")) {
			hql = hql + " and receiverNumber like :RECNUMBER ";
			map.put("RECNUMBER", receiverNumber + "%");
		}

		if (lnShipperNumber != null && !lnShipperNumber.trim().equals("")) {
			hql = hql + " and lnShipperNumber like :LNSHIPPERNUMBER ";
			map.put("LNSHIPPERNUMBER", lnShipperNumber + "%");
		}

		if (custID != null && !custID.trim().equals("")) {
			hql = hql + " and custID like :CUSTID ";
			map.put("CUSTID", custID + "%");
		}
		if (status != null && !status.trim().equals("")
				&& !status.trim().equalsIgnoreCase("ALL")) {
			if (!status.trim().equalsIgnoreCase("CLOSED")) {
				hql = hql + " and status in ('OPEN','RECEIVED') ";
			} else {
				hql = hql + " and status=:STATUS ";
				map.put("STATUS", status.trim());
			}
		}

		return getCount(hql, map);
	}

	private List<OnloanReceiverItemListResult> findOnloanReceiverItemListResults(
			String receiverNumber, String lnShipperNumber, String custID,
			String status, String partNumber, String partType, String loanNumber,
			int firstIndex, int maxLength) throws DBAccessException {
		// This is a three-way join: items to their receiver by receiver number, and the receiver
		// to its shipper. The receiver supplies customer ID and receive date, and the shipper
		// supplies the loan number. An item without a matching receiver or shipper row is not
		// returned.
		String hql = "select lnir.pk.receiverItemNumber as receiverItemNumber," 
									+ "lnir.pk.receiverNumber as receiverNumber,"
									+ "lnir.lnShipperNumber as lnShipperNumber," 
									+ "lnir.receivedBy as receivedBy,"
									+ "lnir.status as status," 
									+ "lnir.partNumber as partNumber,"
									+ "lnir.partType as partType,"
									+ "lnir.partFrom as partFrom,"
									+ "lnir.quantity as quantity,"
									+ "lnir.quantityReceived as quantityReceived," 
									+ "lnir.unit as unit,"
									+ "lnir.description as description,"
									+ "lnir.comments as comments,"
									+ "lnir.privateNotes as notes,"
									+ "lnr.custID as custID, " 
									+ "lns.loanNumber as lnNumber," 
									+ "lnr.dateReceived as dateReceived "
									+ "from OnloanReceiver lnr, OnloanReceiverItem lnir, OnloanShipper lns "
									+ "where lnir.pk.receiverNumber=lnr.receiverNumber and lns.lnShipperNumber=lnr.lnShipperNumber ";
		Map<String, String> map = new HashMap<String, String>();
		if (receiverNumber != null && !receiverNumber.trim().equals("")) {
			hql = hql + " and lnir.pk.receiverNumber like :RECNUMBER ";
			map.put("RECNUMBER", receiverNumber + "%");
		}
		if (lnShipperNumber != null && !lnShipperNumber.trim().equals("")) {
			hql = hql + " and lnir.lnShipperNumber like :LNSHIPPERNUMBER ";
			map.put("LNSHIPPERNUMBER", lnShipperNumber + "%");
		}
		if (custID != null && !custID.trim().equals("")) {
			hql = hql + " and lnr.custID like :CUSTID ";
			map.put("CUSTID", custID + "%");
		}
		// Here status is compared exactly against the item's own status. It is not widened to OPEN
		// and RECEIVED as in the receiver search; only blank or "ALL" skip the filter.
		if (status != null && !status.trim().equals("")
				&& !status.trim().equalsIgnoreCase("ALL")) {
			hql = hql + " and lnir.status=:STATUS ";
			map.put("STATUS", status.trim());
		}
		if (partNumber != null && !partNumber.trim().equals("")) {
			hql = hql + " and lnir.partNumber like :PN ";
			map.put("PN", partNumber + "%");
		}
		// The part number is a prefix match, but the part type must match exactly. "ALL" or blank
		// means any type.
		if (partType != null && !partType.trim().equals("")
				&& !partType.trim().equalsIgnoreCase("ALL")) {
			hql = hql + " and lnir.partType=:PA ";
			map.put("PA", partType.trim());
		}
		if (loanNumber != null && !loanNumber.trim().equals("")) {
			hql = hql + " and lns.loanNumber like :LOANNUMBER ";
			// Only the loan number is trimmed before "%" is added. The other prefix filters keep
			// any spaces the caller passed in.
			map.put("LOANNUMBER", loanNumber.trim() + "%");
		}
		return findByHqlTransformer(hql, map,
				OnloanReceiverItemListResult.class, firstIndex, maxLength);
	}

	private int getOnloanReceiverItemListResultsCount(String receiverNumber,
			String lnShipperNumber, String custID, String status,
			String partNumber, String partType, String loanNumber)
			throws DBAccessException {
		// The count uses the same joins and filters as findOnloanReceiverItemListResults, so
		// totals line up with the paged rows.
		String hql = "select count(*) from OnloanReceiver lnr, OnloanReceiverItem lnir, OnloanShipper lns "
				+ "where lnir.pk.receiverNumber=lnr.receiverNumber and lns.lnShipperNumber=lnr.lnShipperNumber ";
		Map<String, String> map = new HashMap<String, String>();
		if (receiverNumber != null && !receiverNumber.trim().equals("")) {
			hql = hql + " and lnir.pk.receiverNumber like :RECNUMBER ";
			map.put("RECNUMBER", receiverNumber + "%");
		}
		if (lnShipperNumber != null && !lnShipperNumber.trim().equals("")) {
			hql = hql + " and lnir.lnShipperNumber like :LNSHIPPERNUMBER ";
			map.put("LNSHIPPERNUMBER", lnShipperNumber + "%");
		}
		if (custID != null && !custID.trim().equals("")) {
			hql = hql + " and lnr.custID like :CUSTID ";
			map.put("CUSTID", custID + "%");
		}
		if (status != null && !status.trim().equals("")
				&& !status.trim().equalsIgnoreCase("ALL")) {
			hql = hql + " and lnir.status=:STATUS ";
			map.put("STATUS", status.trim());
		}
		if (partNumber != null && !partNumber.trim().equals("")) {
			hql = hql + " and lnir.partNumber like :PN ";
			map.put("PN", partNumber + "%");
		}
		if (partType != null && !partType.trim().equals("")
				&& !partType.trim().equalsIgnoreCase("ALL")) {
			hql = hql + " and lnir.partType=:PA ";
			map.put("PA", partType.trim());
		}
		if (loanNumber != null && !loanNumber.trim().equals("")) {
			hql = hql + " and lns.loanNumber like :LOANNUMBER ";
			map.put("LOANNUMBER", loanNumber.trim() + "%");
		}
		return getCount(hql, map);
	}

	public OnloanReceiver countAccount(OnloanReceiver po) {
		if (po == null)
			return null;
		// A receiver with no item collection is returned unchanged, and its totals are not reset.
		if (po.getReceiverItem() == null)
			return po;
		Iterator it = po.getReceiverItem().iterator();
		BigDecimal apSub = BigDecimal.ZERO;
		BigDecimal apDisc = BigDecimal.ZERO;
		BigDecimal apNet = BigDecimal.ZERO;
		BigDecimal apReceiver = BigDecimal.ZERO;
		BigDecimal apOpen = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		BigDecimal apTotal = BigDecimal.ZERO;

		while (it.hasNext()) {
			OnloanReceiverItem item = (OnloanReceiverItem) it.next();
			// The item overload recalculates and updates the item in place, so the receiver's
			// items hold fresh amounts after this loop.
			item = countAccount(item);
			apSub = apSub.add(item.getApSub());
			apDisc = apDisc.add(item.getApDiscount());
			apNet = apNet.add(item.getExtendPrice());
			apReceiver = apReceiver.add(item.getApReceived());
			apOpen = apOpen.add(item.getApOpen());
			apTax = apTax.add(item.getApTax());
			apTotal = apTotal.add(item.getApTotal());
		}
		// Freight belongs to the whole receiver, so it is added once to the grand total and not to
		// any per-item sum.
		apTotal = apTotal.add(po.getTotalFreight());

		po.setApSub(apSub);
		po.setTotalDiscount(apDisc);
		// The summed item extended prices (net after discount) become the receiver's subtotal,
		// while apSub holds the sum before discount.
		po.setSubTotal(apNet);

		po.setApReceived(apReceiver);
		po.setApOpen(apOpen);

		po.setTotalTax(apTax);
		po.setGrantTotal(apTotal);
		return po;
	}

	public OnloanReceiverItem countAccount(OnloanReceiverItem item) {
		// An item without a primary key produces null and is not calculated.
		if (item == null || item.getPk() == null)
			return null;
		BigDecimal qty = item.getQuantity();
		BigDecimal qtyReceiver = item.getQuantityReceived();
		BigDecimal cost = item.getCostPerUnit();
		// Discount and tax are stored as percentages; movePointLeft(2) turns 10 into 0.10 and 8
		// into 0.08.
		BigDecimal discount = item.getDiscount().movePointLeft(2);
		BigDecimal taxRate = item.getTaxRate().movePointLeft(2);

		// Only the quantity already received is charged. Example: quantity 10, received 4, cost
		// 2.50, discount 10, tax 8 gives subtotal 4 × 2.50 = 10.00, discount 1.00 and net 9.00.
		BigDecimal itemSubTotal = qtyReceiver.multiply(cost).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(
				2, BigDecimal.ROUND_HALF_UP);
		BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
		BigDecimal apReceiver = apNet;
		// The open amount covers the quantity not yet received, after discount, rounded once. For
		// the example it is 6 × 2.50 × 0.90 = 13.50. Because subtotal and discount are rounded
		// separately for the received part, open plus received can differ by a cent from a
		// full-order net.
		BigDecimal apOpen = (qty.subtract(qtyReceiver)).multiply(cost).multiply(
				BigDecimal.ONE.subtract(discount)).setScale(2,
				BigDecimal.ROUND_HALF_UP);

		// Tax is applied to the net amount. For the example 9.00 × 0.08 = 0.72, so apTotal is
		// 9.72. Each step rounds HALF_UP to 2 places.
		BigDecimal itemTotalTax = apNet.multiply(taxRate).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		BigDecimal apTotal = apNet.add(itemTotalTax);

		item.setExtendPrice(apNet);
		item.setApOpen(apOpen);
		item.setApReceived(apReceiver);
		item.setApTotal(apTotal);
		item.setApSub(itemSubTotal);
		item.setApDiscount(itemTotalDiscount);
		item.setApTax(itemTotalTax);

		return item;
	}
	
	public ReceivingResult getOnloanReceivingResult(String lnShipperNumber) throws DBAccessException {
		ReceivingResult result = new ReceivingResult();
		// Reads the shipper header and the customer or vendor name by joining on the shipper's
		// customer ID. Only shippers whose status is SHIPPED, PARTIAL or OPEN qualify.
		String hql = "select lns.lnShipperNumber, " +
																						 " lns.changeOrder, " + 
																						 " lns.customerId, " + 
																						 " ab.name, " + 
																						 " lns.debitAccount, " + 
																						 " lns.arFreight, " + 
																						 " lns.companyUnitId " + 
														 " from OnloanShipper as lns , CustomerVendorAddress as ab " +
														 " where lns.lnShipperNumber= :LNS" +
														 " and lns.status in (:STATUS)" +
														 " and ab.id = lns.customerId";

		Map map = new HashMap();
		map.put("LNS", lnShipperNumber);
		map.put("STATUS", new String[] { "SHIPPED", "PARTIAL", "OPEN"});
		// Asks for at most one row starting at index 0. If the shipper is missing or in another
		// status, null is returned and no items are read.
		List list = query(hql, map, 0, 1);
		if (list == null || list.isEmpty() ) return null;

		Iterator it = list.iterator();
		if (it.hasNext()) {
			// The array positions follow the order of the select list above, so the two must
			// change together.
			Object[] item = (Object[]) it.next();
			String loanumber = (String) item[0];
			String changeOrder = (String) item[1];
			String vendorId = (String) item[2];
			String vendorName = (String) item[3];
			String debitAccount = (String) item[4];
			BigDecimal freight = (BigDecimal) item[5];
			String companyUnitId = (String) item[6];
			result.setOrderNumber(loanumber);
			result.setChangeOrder(changeOrder);
			result.setVendorId(vendorId);
			result.setVendorName(vendorName);
			result.setDebitAccount(debitAccount);
			result.setFreight(freight);
			result.setCompanyUnitId(companyUnitId);
		}
		
		// A LinkedHashSet keeps the items in the shipper item number order given by the query's
		// ORDER BY.
		Set items = new LinkedHashSet();
		String hql2 = "select lnis.pk.lnShipperNumber, " +
																															  " lnis.pk.lnShipperItemNumber, " +
																															  " lnis.partNumber, " +
																															  " lnis.partType, " +
																															  " lnis.partFrom, " +
																														 		" lnis.revision, " +
																															  " lnis.description, " +
																															  " lnis.quantityShip, " +
																															  " lnis.quantityRec, " +
																															  " lnis.unit, " +
																															  " lnis.mfg, " +
																															  " lnis.mpn, " +
																															  " lnis.shipperItemComments, " +
																															  " lnis.shipperItemPrivateNotes, " +
																															  " lnis.referenceDoc1, " +
																															  " lnis.referenceDoc2, " +
																															  " lnis.status " +
																															  " from OnloanShipperItem lnis " +
																															  " where lnis.pk.lnShipperNumber= :LNS" +
																															  " and lnis.status in (:STATUS)" +
																															  " order by lnis.pk.lnShipperItemNumber";
		Map map2 = new HashMap();
		map2.put("LNS", lnShipperNumber);
		map2.put("STATUS", new String[] { "SHIPPED", "PARTIAL", "OPEN"});
		List list2 = query(hql2, map2);
		Iterator ite = list2.iterator();
		// One tracking DAO is created per call and reused for every item.
		LogTrackingDao trackingDao = new LogTrackingDao(getBB2Account());
		while(ite.hasNext()) {
			// The array indexes follow the seventeen columns of hql2 in order.
			Object[] item = (Object[]) ite.next();
			String lnNumber = (String) item[0];
			String itemNumber = (String) item[1];
			String partNumber = (String) item[2];
			String partType = (String) item[3];
			String partFrom = (String) item[4];
			String revision = (String) item[5];
			String description = (String) item[6];
			BigDecimal qty = (BigDecimal) item[7];
			BigDecimal rcv = (BigDecimal) item[8];
			String unit = (String) item[9];
			String mfg = (String) item[10];
			String mpn = (String) item[11];
			String comments = (String) item[12];
			String priveteNotes = (String) item[13];
			String refDoc1 = (String) item[14];
			String refDoc2 = (String) item[15];
			String status = (String) item[16];
			
			PartPK partPk = new PartPK(partNumber, partType);
			ReceivingItemResult itemResult = new ReceivingItemResult();
			itemResult.setOrderNumber(lnNumber);
			itemResult.setOrderItemNumber(itemNumber);
			itemResult.setPartPk(partPk);
			itemResult.setPartFrom(partFrom);
			itemResult.setRevision(revision);
			itemResult.setDescription(description);
			itemResult.setQuantity(qty);
			itemResult.setQuantityReceived(rcv);
			itemResult.setUnit(unit);
			itemResult.setMfg(mfg);
			itemResult.setMpn(mpn);
			itemResult.setComments(comments);
			itemResult.setPrivateNotes(priveteNotes);
			itemResult.setRefDoc1(refDoc1);
			itemResult.setRefDoc2(refDoc2);
			itemResult.setStatus(status);
			// The allowed receive range runs from undoing everything already received up to the
			// quantity still outstanding. For quantity 10 with 4 received, min is -4 and max is 6.
			itemResult.setMinReceived(rcv.negate());
			itemResult.setMaxReceived(qty.subtract(rcv));
			// Parts numbered "NA" get no stock, location or tracking data.
			if ( !partPk.getPartNumber().equalsIgnoreCase("NA")) {
				BB2Part bb2Part = new BB2Part(partPk, partFrom);
				// Stock totals and locations are looked up per part and source under the account's
				// system.
				itemResult.setTotalOnhand( CommonUtil.getTotalOnhand(bb2Part, getBB2Account().getSystem()));
				itemResult.setTotalOnDemand( CommonUtil.getTotalOnDemand(bb2Part, getBB2Account().getSystem()));
				// set auto-location content
				itemResult.setPartLocations( new HashSet( CommonUtil.getAllLocationsOfPart(bb2Part, getBB2Account().getSystem())));
				//set tracking
				trackingDao.setPartTracking(itemResult);
				
			}
			items.add(itemResult);
		}
		result.setReceivingItems(items);
		return result;
	}
	
	public int getCurrentLNReceiverNumberLength(String receiverNumberLike) throws DBAccessException {
		// This is plain SQL on the lnr table and its rn column, not HQL. It returns the length of
		// the longest receiver number that starts with the given prefix.
		String sql = "select max(length(rn)) as maxlength from lnr where rn like :RN_LIKE ";
		Map map = new HashMap();
		map.put("RN_LIKE", receiverNumberLike + "%");
		Object length = queryObjectWithSql(sql, map);
		// With no matching rows, max() yields null and the length is 0.
		if ( length == null ) return 0;
		// The database may return the length as any numeric type, so it is read through its string
		// form as a double and then rounded to an int.
		return Math.round(Double.valueOf(length.toString()).floatValue());
	}
	public String getMaxLNReceiverNumber(String rnNumber, String yearCode, int digits) throws DBAccessException {
		String queryMaxNumber = rnNumber + yearCode;
		// Adds one "_" single-character wildcard for each digit position after the year code.
		// Prefix "R", a two-character year code and 6 digits give "R" + code + "____", which
		// matches only numbers of exactly that length. If digits is not greater than the year code
		// length, no wildcards are added.
		for ( int ii=1; ii<=digits - yearCode.length(); ii++) {
			queryMaxNumber = queryMaxNumber + "_";
		}
		// Descending order puts the highest receiver number, compared as a string, first; this
		// relies on all matches having the same length.
		String hql = "select receiverNumber from OnloanReceiver" +
								 " where receiverNumber like :RN_PREFIX" +
								 " order by receiverNumber desc ";
		Map map = new HashMap();
		map.put("RN_PREFIX", queryMaxNumber);
		return (String) queryObject(hql, map);
		
	}
	public List getLNReceiverListResults(Object[] lnsRecNumbers)
	throws DBAccessException {
		// Uses the same projection as the receiver list search but selects by an explicit list of
		// receiver numbers. It is unpaged, from 0 to Integer.MAX_VALUE.
		String hql = "select receiverNumber as receiverNumber," 
								+ " lnShipperNumber as lnShipperNumber,"
								+ " custID as custID," 
								+ " status as status, " 
								+ " receivedBy as receivedBy,"
								+ " dateReceived as dateReceived,"
								+ " projectName as project, " 
								+ " comments as comments, "
								+ " privateNotes as notes  from OnloanReceiver where receiverNumber in (:RECNUMBERS) ";
					Map<String, Object[]> map = new HashMap<String, Object[]>();
					map.put("RECNUMBERS", lnsRecNumbers);

					return findByHqlTransformer(hql, map,
							OnloanReceiverListResult.class, 0, Integer.MAX_VALUE);
	}
	
}
