/*
 * Data access for purchase order and request-for-quote messages sent to vendors, vendor users,
 * vendor part numbers, proforma receivers and their packing boxes, built on the BaseDao query,
 * add, update and delete helpers with HQL and named parameters. Values move between value objects
 * and persistent objects through PVFactory: add and update methods turn a VO into its PO, and most
 * readers hand back VOs. Lists are built from a filter fragment appended after "where 1=1" plus a
 * parameter map filled by the same helper, and list finders are paired with count methods that
 * reuse that fragment so paging totals agree. New keys come from nextNumber, which takes the
 * highest stored number under a prefix and adds one. Money figures come from amounts; the
 * countAccount overloads for a whole message or receiver only sum what their item overloads set,
 * so items must be counted first.
 */
package bb.access.dao;

import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.access.po.PfReceiver;
import bb.access.po.PfReceiverItem;
import bb.access.po.PoMessage;
import bb.access.po.PoMessageItem;
import bb.access.po.PrPackingBox;
import bb.access.po.PrPackingBoxItem;
import bb.access.po.PurchaseOrderItem;
import bb.access.po.RfqMessage;
import bb.access.po.RfqMessageItem;
import bb.access.po.VendorPart;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PfReceiverItemPK;
import bb.common.PfReceiverItemResult;
import bb.common.PfReceiverVO;
import bb.common.PoMessageItemVO;
import bb.common.PoMessageListResult;
import bb.common.PoMessageVO;
import bb.common.PrPackingBoxItemPK;
import bb.common.PrPackingBoxPK;
import bb.common.PrPackingBoxVO;
import bb.common.PrReceiverListResult;
import bb.common.PurchaseOrderItemPK;
import bb.common.RfqMessageListResult;
import bb.common.RfqMessageVO;
import bb.common.VendorGroupUserVO;
import bb.common.VendorPartPK;
import bb.common.VendorPartVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The vendor group: messages that send purchase orders and requests for quote to vendors and
 * take their answers, the vendors' users and parts, and the proforma receivers with their
 * packing boxes.
 */
public class VgDao extends BaseDao {

	/**
	 * The account is kept by the base class; amounts reads it back through getBB2Account to look
	 * up the company's decimal length.
	 */
	public VgDao(BB2Account account) {
		super(account);
	}

	/**
	 * Treats a missing amount as zero, so the arithmetic and the sums below never meet a null.
	 */
	private static BigDecimal nz(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}

	/**
	 * Binds the single parameter NUM, the name most queries here use for the number they match on.
	 */
	private static HashMap numberMap(String number) {
		HashMap map = new HashMap();
		map.put("NUM", number);
		return map;
	}

	/**
	 * One past the highest number with the prefix, six digits wide.
	 */
	private String nextNumber(String entity, String property, String prefix) throws DBAccessException {
		// The prefix with a trailing % matches every stored number starting with it; the maximum
		// is a string maximum, which follows numeric order while the digits keep the same width.
		HashMap map = new HashMap();
		map.put("NUM", prefix + "%");
		String max = (String) queryObject("select max(" + property + ") from " + entity + " where " + property + " like :NUM", map);
		long next = 1;
		if (max != null) {
			try {
				// Strips the prefix and parses the rest, e.g. prefix PM with stored maximum
				// PM000041 gives 41 and next 42; with no matching row max is null and next stays
				// 1.
				next = Long.parseLong(max.substring(prefix.length()).trim()) + 1;
			} catch (NumberFormatException e) {
				// When the text after the prefix is not a number, the count of matching rows plus
				// one is used instead.
				next = getCount("select count(*) from " + entity + " where " + property + " like :NUM", map) + 1;
			}
		}
		String digits = String.valueOf(next);
		// Left-pads with zeros to six digits, so 42 becomes 000042 and the result PM000042; a
		// value of seven or more digits is kept as is.
		while (digits.length() < 6) {
			digits = "0" + digits;
		}
		return prefix + digits;
	}

	/**
	 * Sub total, discount, net, tax and total of an amount.
	 */
	private BigDecimal[] amounts(BigDecimal qty, BigDecimal cost, BigDecimal discount, BigDecimal taxRate) {
		// Rounding scale is the company's decimal length, so every returned figure has the same
		// number of places.
		int scale = CompanySettingsDao.getDecimalLength(getBB2Account());
		// A null quantity or cost counts as zero, giving zero amounts rather than an exception.
		BigDecimal sub = nz(qty).multiply(nz(cost));
		// Discount and tax rates are percentages, hence the division by 100 rounded half up.
		// Example at scale 2: quantity 3, cost 10.00, discount 10, tax 8 gives sub 30.00, discount
		// 3.00, net 27.00, tax 2.16.
		BigDecimal disc = sub.multiply(nz(discount)).divide(new BigDecimal(100), scale, BigDecimal.ROUND_HALF_UP);
		BigDecimal net = sub.subtract(disc);
		BigDecimal tax = net.multiply(nz(taxRate)).divide(new BigDecimal(100), scale, BigDecimal.ROUND_HALF_UP);
		// Array order is sub total, discount, net, tax, total; callers read it by position, so the
		// order must not change. In the example the total is 27.00 + 2.16 = 29.16.
		return new BigDecimal[] { sub.setScale(scale, BigDecimal.ROUND_HALF_UP), disc, net.setScale(scale, BigDecimal.ROUND_HALF_UP), tax,
				net.add(tax).setScale(scale, BigDecimal.ROUND_HALF_UP) };
	}

	// ---------------------------------------------------------------- purchase order messages

	public String getNextPoMessageNumber(boolean isMPurchaseOrder) throws DBAccessException {
		// Manual orders get the MPM prefix and others PM, so each kind keeps its own sequence.
		return nextNumber("PoMessage", "poMessageNumber", isMPurchaseOrder ? "MPM" : "PM");
	}

	public PoMessageVO addPoMessage(PoMessageVO vo) throws DBAccessException {
		// The value object is turned into its persistent form, stored under its message number,
		// and the stored object converted back so the caller sees what was saved.
		PoMessage po = (PoMessage) PVFactory.getInstance().getPO(vo);
		po = (PoMessage) add(po, po.getPoMessageNumber());
		return (PoMessageVO) PVFactory.getInstance().getVO(po);
	}

	public void updatePoMessage(PoMessageVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public PoMessageVO getPoMessage(String poMessageNumber) throws DBAccessException {
		return (PoMessageVO) findByPk(PoMessage.class, poMessageNumber);
	}

	public PoMessageVO getPoMessageByPoNumber(String poNumber) throws DBAccessException {
		HashMap map = numberMap(poNumber);
		// Several messages may exist for one order; sorting by message number descending puts the
		// highest number first.
		return (PoMessageVO) getVo("from PoMessage where poNumber = :NUM order by poMessageNumber desc", map);
	}

	public boolean isPoMessageExistent(String poNumber) throws DBAccessException {
		return isExist("select count(*) from PoMessage where poNumber = :NUM", numberMap(poNumber));
	}

	public boolean isPoMessageExistentByPoMessageNumber(String poMessageNumber) throws DBAccessException {
		return isExist("select count(*) from PoMessage where poMessageNumber = :NUM", numberMap(poMessageNumber));
	}

	/**
	 * Status of the latest message of the purchase order.
	 */
	public String getPoMessageStatus(String poNumber) throws DBAccessException {
		return (String) queryObject("select status from PoMessage where poNumber = :NUM order by poMessageNumber desc", numberMap(poNumber));
	}

	public String getPoMessageStatusByPoMessageNumber(String poMessageNumber) throws DBAccessException {
		return (String) queryObject("select status from PoMessage where poMessageNumber = :NUM", numberMap(poMessageNumber));
	}

	public String getPoNumberByPoMessageNumber(String poMessageNumber) throws DBAccessException {
		return (String) queryObject("select poNumber from PoMessage where poMessageNumber = :NUM", numberMap(poMessageNumber));
	}

	public boolean validatePoMessage(String poMessageNumber, String validateCode) throws DBAccessException {
		HashMap map = numberMap(poMessageNumber);
		// A null code is compared as an empty string; the result is true only for a message with
		// this number carrying exactly this code.
		map.put("CODE", validateCode == null ? "" : validateCode);
		return isExist("select count(*) from PoMessage where poMessageNumber = :NUM and validateCode = :CODE", map);
	}

	/**
	 * The vendor approves the message.
	 */
	public void aprovePoMessage(String poMessageNumber, String vendorUserName) throws DBAccessException {
		HashMap map = numberMap(poMessageNumber);
		map.put("USER", vendorUserName);
		map.put("DATE", new Date());
		// Bulk update with no object loaded: status becomes APPROVED with the vendor user and the
		// current time, and an unknown number changes no row.
		updateByHql("update PoMessage set status = 'APPROVED', vendorApprovedBy = :USER, vendorApproved = :DATE "
				+ " where poMessageNumber = :NUM", map);
	}

	/**
	 * Sets the comments and status of the message and the comments of its items, by item number.
	 */
	public void savePoMessage(String poMessageNumber, String comments, Hashtable itemComments, String status) throws DBAccessException {
		// Loads the persistent object so item comments can be changed through its item collection
		// and written with one update; an unknown number returns without change.
		PoMessage po = (PoMessage) findPoByPk(PoMessage.class, poMessageNumber);
		if (po == null) {
			return;
		}
		po.setComments(comments);
		po.setStatus(status);
		if (po.getItems() != null && itemComments != null) {
			for (Iterator it = po.getItems().iterator(); it.hasNext();) {
				PoMessageItem item = (PoMessageItem) it.next();
				// Comments are looked up by item number; items with no entry keep their present
				// comment, and the stored text is the value's toString.
				Object comment = itemComments.get(item.getPk().getItemNumber());
				if (comment != null) {
					item.setComments(comment.toString());
				}
			}
		}
		update(po);
	}

	/**
	 * Amounts of the message item from the quantity of its purchase order item.
	 */
	public void countAccount(PoMessageItemVO item) {
		PurchaseOrderItem poi;
		try {
			// The message item is matched to its order line by the message's order number and the
			// item number.
			poi = (PurchaseOrderItem) findPoByPk(PurchaseOrderItem.class,
					new PurchaseOrderItemPK(item.getPoNumber(), item.getPk().getItemNumber()), false);
		} catch (DBAccessException e) {
			// This method declares no checked exception, so a lookup failure is rethrown
			// unchecked.
			throw new RuntimeException(e);
		}
		// Without a matching order line the quantity is zero and every amount comes out zero.
		BigDecimal qty = poi == null ? BigDecimal.ZERO : poi.getQuantityOrdered();
		BigDecimal[] a = amounts(qty, item.getCostPerUnit(), item.getDiscount(), item.getTaxRate());
		item.setItemSubTotal(a[0]);
		item.setItemTotalDiscount(a[1]);
		item.setApNet(a[2]);
		item.setItemTotalTax(a[3]);
		item.setApTotal(a[4]);
		// Received value is the total prorated by quantity received over quantity ordered, at the
		// total's scale: total 29.16 with 1 of 3 received gives 9.72 received and 19.44 open. A
		// zero or missing ordered quantity gives zero received and leaves the whole total open.
		BigDecimal received = poi == null || nz(poi.getQuantityOrdered()).signum() == 0 ? BigDecimal.ZERO
				: a[4].multiply(nz(poi.getQuantityReceived())).divide(poi.getQuantityOrdered(), a[4].scale(), BigDecimal.ROUND_HALF_UP);
		item.setApReceived(received);
		item.setApOpen(a[4].subtract(received));
	}

	/**
	 * Totals of the message from its items.
	 */
	public void countAccount(PoMessageVO vo) {
		// Sums the figures the item overload set, so each item must be counted before this runs; a
		// missing item list or missing figures add zero.
		BigDecimal sub = BigDecimal.ZERO;
		BigDecimal disc = BigDecimal.ZERO;
		BigDecimal net = BigDecimal.ZERO;
		BigDecimal tax = BigDecimal.ZERO;
		BigDecimal received = BigDecimal.ZERO;
		BigDecimal open = BigDecimal.ZERO;
		if (vo.getItems() != null) {
			for (Iterator it = vo.getItems().iterator(); it.hasNext();) {
				PoMessageItemVO item = (PoMessageItemVO) it.next();
				sub = sub.add(nz(item.getItemSubTotal()));
				disc = disc.add(nz(item.getItemTotalDiscount()));
				net = net.add(nz(item.getApNet()));
				tax = tax.add(nz(item.getItemTotalTax()));
				received = received.add(nz(item.getApReceived()));
				open = open.add(nz(item.getApOpen()));
			}
		}
		vo.setSubTotal(sub);
		vo.setTotalDiscount(disc);
		vo.setApNet(net);
		vo.setTotalTax(tax);
		vo.setApReceived(received);
		vo.setApOpen(open);
		// Grand total is net plus tax plus freight; the discount is already inside net and is not
		// taken off again. Net 27.00, tax 2.16 and freight 5.00 give 34.16.
		vo.setGrantTotal(net.add(tax).add(nz(vo.getTotalFreight())));
	}

	private List<PoMessageListResult> poMessageList(String where, HashMap map, int firstIndex, int maxLength) throws DBAccessException {
		// The fixed 1=1 lets every filter fragment begin with " and"; firstIndex and maxLength are
		// passed on to the paged query.
		List list = query("from PoMessage m where 1=1" + where, map, firstIndex, maxLength);
		List<PoMessageListResult> result = new ArrayList<PoMessageListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			PoMessage m = (PoMessage) it.next();
			// Copies only the columns the list shows into a small result object.
			PoMessageListResult r = new PoMessageListResult();
			r.setPoMessageNumber(m.getPoMessageNumber());
			r.setPoNumber(m.getPoNumber());
			r.setVendorId(m.getVendorId());
			r.setPoMessageDate(m.getPoMessageDate());
			r.setGrantTotal(m.getGrantTotal());
			r.setStatus(m.getStatus());
			r.setComments(m.getComments());
			result.add(r);
		}
		return result;
	}

	public Collection<PoMessageListResult> findAllPoMessages() throws DBAccessException {
		// First index 0 with Integer.MAX_VALUE as length returns every message in one list.
		return poMessageList("", new HashMap(), 0, Integer.MAX_VALUE);
	}

	public int getAllPoMessageCount() throws DBAccessException {
		return getCount("select count(*) from PoMessage", new HashMap());
	}

	/**
	 * Fills the caller's map as a side effect, so the returned text must be run with that same
	 * map. The fragment uses alias m, which both message lists and their counts declare.
	 */
	private static String statusAndIdWhere(String[] status, String vendorIdLike, HashMap map) {
		String hql = "";
		if (status != null && status.length > 0) {
			List<String> list = new ArrayList<String>();
			// The status array is copied into a List so it can bind to the in parameter; a null or
			// empty array adds no status filter.
			for (int i = 0; i < status.length; i++) {
				list.add(status[i]);
			}
			hql += " and m.status in (:STATUS)";
			map.put("STATUS", list);
		}
		if (BB2Util.isNotEmptyString(vendorIdLike)) {
			hql += " and m.vendorId like :VENDOR";
			// Vendor id matches as a trimmed prefix, e.g. AC matches ACME and ACE.
			map.put("VENDOR", vendorIdLike.trim() + "%");
		}
		return hql;
	}

	public Collection<PoMessageListResult> findPoMessagesByStatusAndID(String[] status, String vendorIdLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return poMessageList(statusAndIdWhere(status, vendorIdLike, map), map, firstIndex, maxLength);
	}

	public int getPoMessageCountByStatusAndID(String[] status, String vendorIdLike) throws DBAccessException {
		HashMap map = new HashMap();
		// Builds the fragment with the same helper as the finder, so the count agrees with the
		// rows paged through.
		return getCount("select count(*) from PoMessage m where 1=1" + statusAndIdWhere(status, vendorIdLike, map), map);
	}

	/**
	 * Removes the items of the message (of a purchase order or a request for quote).
	 */
	public void deleteRfqMessageItems(String messageNumber) throws DBAccessException {
		// Both deletes run with the same number, so items are cleared whether it names a purchase
		// order message or a request-for-quote message; a table with no match loses nothing.
		delete("delete from PoMessageItem where pk.poMessageNumber = :NUM", numberMap(messageNumber));
		delete("delete from RfqMessageItem where pk.rfqMessageNumber = :NUM", numberMap(messageNumber));
	}

	// ---------------------------------------------------------------- request for quote messages

	public String getNextRfqMessageNumber(boolean isMRequestForQuote) throws DBAccessException {
		// Manual requests get MRM and others RM, each with its own sequence.
		return nextNumber("RfqMessage", "rfqMessageNumber", isMRequestForQuote ? "MRM" : "RM");
	}

	public RfqMessageVO addRfqMessage(RfqMessageVO vo) throws DBAccessException {
		RfqMessage po = (RfqMessage) PVFactory.getInstance().getPO(vo);
		// Stored under its message number and converted back, as for purchase order messages.
		po = (RfqMessage) add(po, po.getRfqMessageNumber());
		return (RfqMessageVO) PVFactory.getInstance().getVO(po);
	}

	public void updateRfqMessage(RfqMessageVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	/**
	 * Writes a persistent object the caller has already loaded and changed, such as one from
	 * getRfqMessagePO.
	 */
	public void updateRfqMessagePO(RfqMessage po) throws DBAccessException {
		update(po);
	}

	public RfqMessage getRfqMessagePO(String rfqMessageNumber) throws DBAccessException {
		return (RfqMessage) findPoByPk(RfqMessage.class, rfqMessageNumber);
	}

	public RfqMessageVO getRfqMessage(String rfqMessageNumber) throws DBAccessException {
		return (RfqMessageVO) findByPk(RfqMessage.class, rfqMessageNumber);
	}

	public RfqMessageVO getRfqMessageByRfqNumber(String rfqNumber) throws DBAccessException {
		// Messages for the request are ordered newest number first.
		return (RfqMessageVO) getVo("from RfqMessage where rfqNumber = :NUM order by rfqMessageNumber desc", numberMap(rfqNumber));
	}

	public boolean isRfqMessageExistent(String rfqMessageNumber) throws DBAccessException {
		return isExist("select count(*) from RfqMessage where rfqMessageNumber = :NUM", numberMap(rfqMessageNumber));
	}

	/**
	 * Status of the latest message of the request for quote.
	 */
	public String getRfqMessageStatus(String rfqNumber) throws DBAccessException {
		return (String) queryObject("select status from RfqMessage where rfqNumber = :NUM order by rfqMessageNumber desc", numberMap(rfqNumber));
	}

	public String getRfqMessageStatusByRfqMessageNumber(String rfqMessageNumber) throws DBAccessException {
		return (String) queryObject("select status from RfqMessage where rfqMessageNumber = :NUM", numberMap(rfqMessageNumber));
	}

	public boolean validateRfqMessage(String rfqMessageNumber, String validateCode) throws DBAccessException {
		HashMap map = numberMap(rfqMessageNumber);
		// A null code is compared as an empty string.
		map.put("CODE", validateCode == null ? "" : validateCode);
		return isExist("select count(*) from RfqMessage where rfqMessageNumber = :NUM and validateCode = :CODE", map);
	}

	/**
	 * Sets the comments and status of the message and the comments of its items, by item number.
	 */
	public void saveRfqMessage(String rfqMessageNumber, String comments, Hashtable itemComments, String status) throws DBAccessException {
		// Same flow as savePoMessage: an unknown number returns without change, and only items
		// with a comment entry change.
		RfqMessage po = getRfqMessagePO(rfqMessageNumber);
		if (po == null) {
			return;
		}
		po.setComments(comments);
		po.setStatus(status);
		if (po.getItems() != null && itemComments != null) {
			for (Iterator it = po.getItems().iterator(); it.hasNext();) {
				RfqMessageItem item = (RfqMessageItem) it.next();
				Object comment = itemComments.get(item.getPk().getItemNumber());
				if (comment != null) {
					item.setComments(comment.toString());
				}
			}
		}
		update(po);
	}

	private List<RfqMessageListResult> rfqMessageList(String where, HashMap map, int firstIndex, int maxLength) throws DBAccessException {
		// Same paging and 1=1 pattern as the purchase order list; request rows carry no total.
		List list = query("from RfqMessage m where 1=1" + where, map, firstIndex, maxLength);
		List<RfqMessageListResult> result = new ArrayList<RfqMessageListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			RfqMessage m = (RfqMessage) it.next();
			RfqMessageListResult r = new RfqMessageListResult();
			r.setRfqMessageNumber(m.getRfqMessageNumber());
			r.setRfqNumber(m.getRfqNumber());
			r.setVendorId(m.getVendorId());
			r.setRfqMessageDate(m.getRfqMessageDate());
			r.setStatus(m.getStatus());
			r.setComments(m.getComments());
			result.add(r);
		}
		return result;
	}

	public Collection<RfqMessageListResult> findAllRfqMessages() throws DBAccessException {
		return rfqMessageList("", new HashMap(), 0, Integer.MAX_VALUE);
	}

	public int getAllRfqMessageCount() throws DBAccessException {
		return getCount("select count(*) from RfqMessage", new HashMap());
	}

	public Collection<RfqMessageListResult> findRfqMessagesByStatusAndID(String[] status, String vendorIdLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return rfqMessageList(statusAndIdWhere(status, vendorIdLike, map), map, firstIndex, maxLength);
	}

	public int getRfqMessageCountByStatusAndID(String[] status, String vendorIdLike) throws DBAccessException {
		HashMap map = new HashMap();
		return getCount("select count(*) from RfqMessage m where 1=1" + statusAndIdWhere(status, vendorIdLike, map), map);
	}

	// ---------------------------------------------------------------- vendor users and parts

	public VendorGroupUserVO addVendorGroupUser(VendorGroupUserVO vo) throws DBAccessException {
		// Stored under the user name, the same value isVendorGroupUserExistent matches on, and
		// returned as a value object.
		PO po = PVFactory.getInstance().getPO(vo);
		return (VendorGroupUserVO) PVFactory.getInstance().getVO((PO) add(po, vo.getUserName()));
	}

	public boolean isVendorGroupUserExistent(String userName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("NAME", userName);
		return isExist("select count(*) from VendorGroupUser where userName = :NAME", map);
	}

	/**
	 * Count of the vendor's users, or of one user of the vendor when a name is given.
	 */
	public int getVgUserCount(String vendorId, String userName) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("VENDOR", vendorId);
		String hql = "select count(*) from VendorGroupUser where vendorId = :VENDOR";
		// A null or empty name leaves the count over every user of the vendor.
		if (BB2Util.isNotEmptyString(userName)) {
			hql += " and userName = :NAME";
			map.put("NAME", userName);
		}
		return getCount(hql, map);
	}

	/**
	 * Binds the four key parts that VENDOR_PART_WHERE names, so this map and that constant must
	 * change together.
	 */
	private HashMap vendorPartMap(VendorPartPK pk) {
		HashMap map = new HashMap();
		map.put("PN", pk.getVendorPartNumber());
		map.put("PA", pk.getVendorPartType());
		map.put("PF", pk.getVendorPartFrom());
		map.put("VENDOR", pk.getVendorId());
		return map;
	}

	/**
	 * All four key parts must match, so a lookup has to pass the same type and source values that
	 * addVendorPart stored.
	 */
	private static final String VENDOR_PART_WHERE = " where pk.vendorPartNumber = :PN and pk.vendorPartType = :PA "
			+ " and pk.vendorPartFrom = :PF and pk.vendorId = :VENDOR";

	public VendorPartVO getVendorPart(VendorPartPK pk) throws DBAccessException {
		return (VendorPartVO) getVo("from VendorPart" + VENDOR_PART_WHERE, vendorPartMap(pk));
	}

	public boolean isVendorPartExistent(VendorPartPK pk) throws DBAccessException {
		return isExist("select count(*) from VendorPart" + VENDOR_PART_WHERE, vendorPartMap(pk));
	}

	/**
	 * The parts of the vendor (or customer) under their own numbers, all when no id is given.
	 */
	public List<VendorPartVO> findVendorParts(String vendorId, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "from VendorPart vp";
		// The trimmed id filters by vendor; with no id every part is returned.
		if (BB2Util.isNotEmptyString(vendorId)) {
			hql += " where vp.pk.vendorId = :VENDOR";
			map.put("VENDOR", vendorId.trim());
		}
		List<VendorPartVO> result = new ArrayList<VendorPartVO>();
		// Ordered by vendor id and then part number so pages stay stable between calls.
		for (Iterator it = query(hql + " order by vp.pk.vendorId, vp.pk.vendorPartNumber", map, firstIndex, maxLength).iterator(); it.hasNext();) {
			result.add((VendorPartVO) PVFactory.getInstance().getVO((VendorPart) it.next()));
		}
		return result;
	}

	public int getVendorPartsCount(String vendorId) throws DBAccessException {
		HashMap map = new HashMap();
		String hql = "select count(*) from VendorPart vp";
		// Same filter as findVendorParts, so the count matches its pages.
		if (BB2Util.isNotEmptyString(vendorId)) {
			hql += " where vp.pk.vendorId = :VENDOR";
			map.put("VENDOR", vendorId.trim());
		}
		return getCount(hql, map);
	}

	/**
	 * Adds the vendor's (or customer's) number for a part; a part type or source left out of the
	 * key is stored empty.
	 */
	public VendorPartVO addVendorPart(VendorPartVO vo) throws DBAccessException {
		VendorPartPK pk = vo.getPk();
		// The key inside the caller's value object is changed in place before conversion, so the
		// stored key and the returned one carry the same values.
		pk.setVendorPartType(pk.getVendorPartType() == null ? "" : pk.getVendorPartType());
		pk.setVendorPartFrom(pk.getVendorPartFrom() == null ? "" : pk.getVendorPartFrom());
		VendorPart po = (VendorPart) PVFactory.getInstance().getPO(vo);
		add(po, po.getPk());
		return (VendorPartVO) PVFactory.getInstance().getVO(po);
	}

	// ---------------------------------------------------------------- proforma receivers

	public String getNextProformaReceiverNumber() throws DBAccessException {
		// Receiver numbers use a single PF sequence.
		return nextNumber("PfReceiver", "pfReceiverNumber", "PF");
	}

	public void addPfReceiver(PfReceiver po) throws DBAccessException {
		// Takes a persistent object built by the caller and stores it under its receiver number.
		add(po, po.getPfReceiverNumber());
	}

	public void updatePfReceiver(PfReceiver po) throws DBAccessException {
		update(po);
	}

	public void updatePfReceiver(PfReceiverVO vo) throws DBAccessException {
		update(PVFactory.getInstance().getPO(vo));
	}

	public void deletePfReceiver(String pfReceiverNumber) throws DBAccessException {
		HashMap map = numberMap(pfReceiverNumber);
		// Rows belonging to the receiver go first, innermost first: box items, boxes, receiver
		// items, and only then the receiver, so none is left pointing at a removed receiver.
		delete("delete from PrPackingBoxItem where pk.pfReceiverNumber = :NUM", map);
		delete("delete from PrPackingBox where pk.pfReceiverNumber = :NUM", map);
		delete("delete from PfReceiverItem where pk.pfReceiverNumber = :NUM", map);
		deletePO(PfReceiver.class, pfReceiverNumber);
	}

	public PfReceiver getPfReceiverPO(String pfReceiverNumber) throws DBAccessException {
		return (PfReceiver) findPoByPk(PfReceiver.class, pfReceiverNumber);
	}

	public PfReceiverVO getPfReceiver(String pfReceiverNumber) throws DBAccessException {
		return (PfReceiverVO) findByPk(PfReceiver.class, pfReceiverNumber);
	}

	public boolean isPfReceiverExistent(String pfReceiverNumber) throws DBAccessException {
		return isExist("select count(*) from PfReceiver where pfReceiverNumber = :NUM", numberMap(pfReceiverNumber));
	}

	public PfReceiverItem getPfReceiverItem(PfReceiverItemPK pk) throws DBAccessException {
		return (PfReceiverItem) findPoByPk(PfReceiverItem.class, pk);
	}

	public void updatePfReceiverItem(PfReceiverItem po) throws DBAccessException {
		update(po);
	}

	public Set<PfReceiverItemResult> getPfReceiverItemResult(String pfReceiverNumber) throws DBAccessException {
		// Rows come ordered by purchase order and then order line; the LinkedHashSet keeps that
		// order for the caller.
		List list = queryWithOutOrderBy("from PfReceiverItem where pk.pfReceiverNumber = :NUM "
				+ " order by pk.purchaseOrderNumber, pk.purchaseOrderItemNumber", numberMap(pfReceiverNumber));
		Set<PfReceiverItemResult> result = new LinkedHashSet<PfReceiverItemResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			PfReceiverItem item = (PfReceiverItem) it.next();
			PfReceiverItemResult r = new PfReceiverItemResult();
			copy(item, r);
			result.add(r);
		}
		return result;
	}

	/**
	 * Copies field by field; a field added to both classes must be added here or the result will
	 * lack it.
	 */
	private static void copy(PfReceiverItem item, PfReceiverItemResult r) {
		r.setPk(item.getPk());
		r.setPfReceiverItemNumber(item.getPfReceiverItemNumber());
		r.setVendorId(item.getVendorId());
		r.setSalesOrderNumber(item.getSalesOrderNumber());
		r.setVendorShipperNumber(item.getVendorShipperNumber());
		r.setVendorInvoiceNumber(item.getVendorInvoiceNumber());
		r.setReceiver(item.getReceiver());
		r.setApNumber(item.getApNumber());
		r.setApSub(item.getApSub());
		r.setApReceived(item.getApReceived());
		r.setApOpen(item.getApOpen());
		r.setApDisc(item.getApDisc());
		r.setApNet(item.getApNet());
		r.setApTax(item.getApTax());
		r.setApTotal(item.getApTotal());
		r.setDateShipped(item.getDateShipped());
		r.setDateInvoiced(item.getDateInvoiced());
		r.setShipVia(item.getShipVia());
		r.setStatus(item.getStatus());
		r.setPartNumber(item.getPartNumber());
		r.setPartType(item.getPartType());
		r.setPartFrom(item.getPartFrom());
		r.setModelNumber(item.getModelNumber());
		r.setRevision(item.getRevision());
		r.setQuantity(item.getQuantity());
		r.setQtyShipped(item.getQtyShipped());
		r.setQtyReceived(item.getQtyReceived());
		r.setListPrice(item.getListPrice());
		r.setAvgCost(item.getAvgCost());
		r.setUnit(item.getUnit());
		r.setDiscount(item.getDiscount());
		r.setTaxRate(item.getTaxRate());
		r.setDescription(item.getDescription());
		r.setMfg(item.getMfg());
		r.setMpn(item.getMpn());
		r.setSerial(item.getSerial());
		r.setItemComments(item.getItemComments());
		r.setItemPrivateNotes(item.getItemPrivateNotes());
		r.setLoca(item.getLoca());
	}

	/**
	 * Puts the payable and the vendor invoice on the items received by the receiver, and the
	 * status when one is given.
	 */
	public void setPfReceiverItemAPNumber(String receiverNumber, String apNumber, String vendorInvoice, String status) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("RECEIVER", receiverNumber);
		map.put("AP", apNumber);
		// A null invoice is written as an empty string.
		map.put("INVOICE", vendorInvoice == null ? "" : vendorInvoice);
		String hql = "update PfReceiverItem set apNumber = :AP, vendorInvoiceNumber = :INVOICE";
		// A null status leaves each item's status unchanged; any other value is written.
		if (status != null) {
			hql += ", status = :STATUS";
			map.put("STATUS", status);
		}
		// Items are matched on their receiver field, not on the receiver key, and every matching
		// item is updated in one statement.
		updateByHql(hql + " where receiver = :RECEIVER", map);
	}

	/**
	 * Amounts of the item from its shipped quantity, list price, discount and tax rate.
	 */
	public void countAccount(PfReceiverItem item) {
		// Unlike the message item, the base here is the shipped quantity and the list price rather
		// than the ordered quantity and cost.
		BigDecimal[] a = amounts(item.getQtyShipped(), item.getListPrice(), item.getDiscount(), item.getTaxRate());
		item.setApSub(a[0]);
		item.setApDisc(a[1]);
		item.setApNet(a[2]);
		item.setApTax(a[3]);
		item.setApTotal(a[4]);
		// Received share is quantity received over quantity shipped: total 50.00 with 2 of 5
		// received gives 20.00 received and 30.00 open; nothing shipped gives zero received.
		BigDecimal received = nz(item.getQtyShipped()).signum() == 0 ? BigDecimal.ZERO
				: a[4].multiply(nz(item.getQtyReceived())).divide(item.getQtyShipped(), a[4].scale(), BigDecimal.ROUND_HALF_UP);
		item.setApReceived(received);
		item.setApOpen(a[4].subtract(received));
	}

	/**
	 * Totals of the receiver from its items.
	 */
	public void countAccount(PfReceiver po) {
		// Adds up what the item overload set, so items must be counted first; missing figures add
		// zero.
		BigDecimal sub = BigDecimal.ZERO;
		BigDecimal disc = BigDecimal.ZERO;
		BigDecimal net = BigDecimal.ZERO;
		BigDecimal tax = BigDecimal.ZERO;
		BigDecimal received = BigDecimal.ZERO;
		BigDecimal open = BigDecimal.ZERO;
		if (po.getItems() != null) {
			for (Iterator it = po.getItems().iterator(); it.hasNext();) {
				PfReceiverItem item = (PfReceiverItem) it.next();
				sub = sub.add(nz(item.getApSub()));
				disc = disc.add(nz(item.getApDisc()));
				net = net.add(nz(item.getApNet()));
				tax = tax.add(nz(item.getApTax()));
				received = received.add(nz(item.getApReceived()));
				open = open.add(nz(item.getApOpen()));
			}
		}
		po.setApSub(sub);
		po.setApDisc(disc);
		po.setApNet(net);
		po.setApTax(tax);
		po.setApReceived(received);
		po.setApOpen(open);
		// Total is net plus tax plus freight, as for a message.
		po.setApTotal(net.add(tax).add(nz(po.getApFreight())));
	}

	private List<PrReceiverListResult> pfReceiverList(String where, HashMap map, int firstIndex, int maxLength) throws DBAccessException {
		// Alias pr is the one every receiver filter fragment is written against.
		List list = query("from PfReceiver pr where 1=1" + where, map, firstIndex, maxLength);
		List<PrReceiverListResult> result = new ArrayList<PrReceiverListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			PfReceiver pr = (PfReceiver) it.next();
			PrReceiverListResult r = new PrReceiverListResult();
			r.setPrNumber(pr.getPfReceiverNumber());
			r.setDateReceived(pr.getDateReceived());
			r.setVendorId(pr.getVendorId());
			// A receiver with no vendor address gets an empty vendor name.
			r.setVendorName(pr.getVendorAddressInfo() == null ? "" : pr.getVendorAddressInfo().getName());
			r.setVendorSO(pr.getVendorSO());
			r.setContact(pr.getContact());
			r.setBuyer(pr.getBuyer());
			r.setStatus(pr.getStatus());
			r.setComments(pr.getComments());
			r.setPrivateNotes(pr.getPrivateNotes());
			r.setRelatedDoc(pr.getRelatedDoc());
			r.setShippedVia(pr.getShippedVia());
			r.setPrDate(pr.getPrDate());
			r.setShipDate(pr.getShipDate());
			result.add(r);
		}
		return result;
	}

	private int pfReceiverCount(String where, HashMap map) throws DBAccessException {
		// Shares the alias and 1=1 prefix with pfReceiverList, so one fragment serves both.
		return getCount("select count(*) from PfReceiver pr where 1=1" + where, map);
	}

	public Collection<PrReceiverListResult> findAllPfReceivers(int firstIndex, int maxLength) throws DBAccessException {
		return pfReceiverList("", new HashMap(), firstIndex, maxLength);
	}

	public int getAllPfReceiversCount() throws DBAccessException {
		return pfReceiverCount("", new HashMap());
	}

	public Collection<PrReceiverListResult> findPfReceiversByPfNumber(String numberLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Receiver number matches as a trimmed prefix; a null prefix is treated as empty.
		map.put("NUM", (numberLike == null ? "" : numberLike.trim()) + "%");
		return pfReceiverList(" and pr.pfReceiverNumber like :NUM", map, firstIndex, maxLength);
	}

	public int getPfReceiversCountByPfNumber(String numberLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("NUM", (numberLike == null ? "" : numberLike.trim()) + "%");
		return pfReceiverCount(" and pr.pfReceiverNumber like :NUM", map);
	}

	public Collection<PrReceiverListResult> findPfReceiversByVendorId(String vendorId, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("VENDOR", vendorId);
		return pfReceiverList(" and pr.vendorId = :VENDOR", map, firstIndex, maxLength);
	}

	public int getPfReceiversCountByVendorId(String vendorId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("VENDOR", vendorId);
		return pfReceiverCount(" and pr.vendorId = :VENDOR", map);
	}

	public Collection<PrReceiverListResult> findPfReceiversOpenByVendorId(String vendorId, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("VENDOR", vendorId);
		// Open means any status other than CLOSED, CANCELLED or RECEIVED; the count method repeats
		// this text, so change both together.
		return pfReceiverList(" and pr.vendorId = :VENDOR and pr.status not in ('CLOSED', 'CANCELLED', 'RECEIVED')", map, firstIndex, maxLength);
	}

	public int getPfReceiversOpenCountByVendorId(String vendorId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("VENDOR", vendorId);
		return pfReceiverCount(" and pr.vendorId = :VENDOR and pr.status not in ('CLOSED', 'CANCELLED', 'RECEIVED')", map);
	}

	/**
	 * Receivers by status, vendor, ship via and the dates of the type ("RECEIVED" the receiving
	 * date, "SHIP" the ship date, otherwise the receiver's date).
	 */
	private static String listWhere(String status, String vendorId, Date fromDate, Date toDate, String dateType, String shipVia, HashMap map) {
		String hql = "";
		// An empty status, or ALL in any case, adds no status filter; other values must match
		// exactly after trimming.
		if (BB2Util.isNotEmptyString(status) && !status.trim().equalsIgnoreCase("ALL")) {
			hql += " and pr.status = :STATUS";
			map.put("STATUS", status.trim());
		}
		if (BB2Util.isNotEmptyString(vendorId)) {
			hql += " and pr.vendorId = :VENDOR";
			map.put("VENDOR", vendorId.trim());
		}
		if (BB2Util.isNotEmptyString(shipVia)) {
			hql += " and pr.shippedVia = :SHIPVIA";
			map.put("SHIPVIA", shipVia.trim());
		}
		// The type is tested for RECEIV before SHIP with case ignored, so a type such as
		// SHIP_RECEIVED picks the receiving date; null or any other type uses the receiver's own
		// date.
		String property = dateType != null && dateType.toUpperCase().indexOf("RECEIV") >= 0 ? "pr.dateReceived"
				: (dateType != null && dateType.toUpperCase().indexOf("SHIP") >= 0 ? "pr.shipDate" : "pr.prDate");
		if (fromDate != null) {
			hql += " and " + property + " >= :FDATE";
			// The from date is widened to the start of its day and the to date to the end of its
			// day, so both whole days are included.
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			hql += " and " + property + " <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		}
		return hql;
	}

	public Collection<PrReceiverListResult> findPfReceiversListResult(String status, String vendorId, Date fromDate, Date toDate, String dateType, String shipVia, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// Finder and count build the fragment from the same arguments, so totals match the pages.
		return pfReceiverList(listWhere(status, vendorId, fromDate, toDate, dateType, shipVia, map), map, firstIndex, maxLength);
	}

	public int getPfReceiversListResultCount(String status, String vendorId, Date fromDate, Date toDate, String dateType, String shipVia) throws DBAccessException {
		HashMap map = new HashMap();
		return pfReceiverCount(listWhere(status, vendorId, fromDate, toDate, dateType, shipVia, map), map);
	}

	// ---------------------------------------------------------------- packing boxes

	public void addPrPackingBoxPo(PrPackingBox po) throws DBAccessException {
		// Stored under its composite key of receiver number and packing box number.
		add(po, po.getPk());
	}

	public PrPackingBox getPrPackingBoxPO(PrPackingBoxPK pk) throws DBAccessException {
		return (PrPackingBox) findPoByPk(PrPackingBox.class, pk);
	}

	public PrPackingBoxVO getPrPackingBox(PrPackingBoxPK pk) throws DBAccessException {
		return (PrPackingBoxVO) findByPk(PrPackingBox.class, pk);
	}

	public PrPackingBoxItem getPrPackingBoxItemPO(PrPackingBoxItemPK pk) throws DBAccessException {
		return (PrPackingBoxItem) findPoByPk(PrPackingBoxItem.class, pk);
	}

	public void deletePrPackingBox(PrPackingBoxPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		// Items of this one box are removed by receiver and box number before the box itself;
		// other boxes of the receiver are untouched.
		map.put("NUM", pk.getPfReceiverNumber());
		map.put("BOX", pk.getPackingBoxNumber());
		delete("delete from PrPackingBoxItem where pk.pfReceiverNumber = :NUM and pk.packingBoxNumber = :BOX", map);
		deletePO(PrPackingBox.class, pk);
	}
}
