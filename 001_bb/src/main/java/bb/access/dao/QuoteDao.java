/*
 * Reads and writes sales quotes, their items and their attached documents through HQL, using the
 * query and persistence helpers of BaseDao and converting between persistent objects and value
 * objects with PVFactory. Quotes are keyed by quote number and documents by their ii value, and
 * items are joined to their quote on the quote number. The search methods build an HQL where
 * fragment and fill a named-parameter map in the same pass. A list method and its count method
 * reuse the same fragment builder, so a page and its total apply identical filters. Other helpers
 * answer whether a part or an address is referenced by quotes or requests for quote.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.Quote;
import bb.access.po.QuoteDocument;
import bb.access.po.QuoteItem;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.QuoteDocumentVO;
import bb.common.QuoteItemListResult;
import bb.common.QuoteItemVO;
import bb.common.QuoteListResult;
import bb.common.QuoteVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sales quotes with their items and documents.
 */
public class QuoteDao extends BaseDao {

	/**
	 * The account is only handed on to BaseDao; this class keeps no other state.
	 */
	public QuoteDao(BB2Account account) {
		super(account);
	}

	// ---------------------------------------------------------------- quotes

	public QuoteVO addQuote(Quote po) throws DBAccessException {
		// The quote number is passed to add as the key, and the object add returns is the one
		// converted, so the caller gets back what was stored.
		po = (Quote) add(po, po.getQuoteNumber());
		return (QuoteVO) PVFactory.getInstance().getVO(po);
	}

	public QuoteVO addQuote(QuoteVO vo) throws DBAccessException {
		// Converts to a persistent Quote and delegates, so both overloads share one insert path.
		return addQuote((Quote) PVFactory.getInstance().getPO(vo));
	}

	public void updateQuote(Quote po) throws DBAccessException {
		update(po);
	}

	public QuoteVO getQuoteById(String quoteNumber) throws DBAccessException {
		// Returns a value object; closeQuotes uses the entity from getQuotePoById instead, because
		// it changes the quote and saves it back.
		return (QuoteVO) findByPk(Quote.class, quoteNumber);
	}

	public Quote getQuotePoById(String quoteNumber) throws DBAccessException {
		return (Quote) findPoByPk(Quote.class, quoteNumber);
	}

	public boolean isQuoteExist(String quoteNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("QT", quoteNumber);
		// isExist runs a count, so this answers yes or no without loading the quote.
		return isExist("select count(*) from Quote where quoteNumber = :QT", map);
	}

	public String getQuoteStatus(String quoteNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("QT", quoteNumber);
		return (String) queryObject("select status from Quote where quoteNumber = :QT", map);
	}

	public String getQuoteCurrency(String quoteNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("QT", quoteNumber);
		return (String) queryObject("select currency from Quote where quoteNumber = :QT", map);
	}

	public int getQuoteVersion(String quoteNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("QT", quoteNumber);
		Integer version = (Integer) queryObject("select version from Quote where quoteNumber = :QT", map);
		// An unknown quote number, or a null version column, both give 0.
		return version == null ? 0 : version.intValue();
	}

	/**
	 * The highest quote number of the prefix whose counter has as many characters as hqlLike has
	 * "_", e.g. "QT24" and "____" match "QT240041".
	 */
	public String getMaxQuoteNumber(String prefix, String hqlLike) throws DBAccessException {
		// With prefix "QT24" and hqlLike "____" the pattern is "QT24____", so "QT240041" matches
		// but "QT2400410" does not. Because the counter width is fixed, the descending string sort
		// puts the numerically largest counter first.
		HashMap map = new HashMap();
		map.put("QT_PREFIX", prefix + hqlLike);
		return (String) queryObject("select quoteNumber from Quote where quoteNumber like :QT_PREFIX order by quoteNumber desc", map);
	}

	// ---------------------------------------------------------------- items

	/**
	 * The item with the highest item number of the quote.
	 */
	public QuoteItemVO getLastQuoteItem(String quoteNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("QT", quoteNumber);
		// The length is sorted first because item numbers are strings. Given "9" and "10", a plain
		// descending sort puts "9" first, but sorting by length then value puts "10" first. The 0,
		// 1 arguments fetch only that top row.
		List list = queryWithOutOrderBy("from QuoteItem qti where qti.pk.quoteNumber = :QT "
				+ " order by length(qti.pk.quoteItemNumber) desc, qti.pk.quoteItemNumber desc", map, 0, 1);
		return list.isEmpty() ? null : (QuoteItemVO) PVFactory.getInstance().getVO((QuoteItem) list.get(0));
	}

	/**
	 * The item of the customer's latest open quote, still valid today, that offers the part (from
	 * the tool room when isTool, from inventory otherwise).
	 */
	public QuoteItemVO getCurrentQuotePriceForCertainId(PartPK partPk, String customerId, boolean isTool) throws DBAccessException {
		// The part source is never empty here, so the partFrom filter in openQuoteItem always
		// applies for this caller.
		return openQuoteItem(customerId, partPk.getPartNumber(), partPk.getPartType(), isTool ? "TOOL ROOM" : "INVENTORY", true);
	}

	/**
	 * The open item of the customer's latest open quote for the part.
	 */
	public QuoteItemVO getOpenQuoteItemVO(String customerId, BB2Part part) throws DBAccessException {
		// An empty partFrom on the part leaves out the source filter, so items from any source can
		// match.
		return openQuoteItem(customerId, part.getPartNumber(), part.getPartType(), part.getPartFrom(), false);
	}

	private QuoteItemVO openQuoteItem(String customerId, String partNumber, String partType, String partFrom, boolean validToday)
			throws DBAccessException {
		// Both the quote and its item must be OPEN, and the quote must belong to the customer.
		String hql = "select qti from QuoteItem qti, Quote qt where qti.pk.quoteNumber = qt.quoteNumber "
				+ " and qt.customerId = :CUST and qt.status = 'OPEN' and qti.status = 'OPEN' "
				+ " and qti.partNumber = :PN and qti.partType = :PA";
		HashMap map = new HashMap();
		map.put("CUST", customerId);
		map.put("PN", partNumber);
		map.put("PA", partType);
		// The source filter and its parameter are added together, so the HQL never names :PF
		// without a bound value.
		if (BB2Util.isNotEmptyString(partFrom)) {
			hql += " and qti.partFrom = :PF";
			map.put("PF", partFrom);
		}
		if (validToday) {
			// A quote with no validThru counts as still valid. Otherwise validThru is compared
			// with today's date after getDateWithMinTime.
			hql += " and (qt.validThru is null or qt.validThru >= :TODAY)";
			map.put("TODAY", BB2Util.getDateWithMinTime(new Date()));
		}
		// The newest quote date wins, and among quotes of one date the larger quote number wins.
		// Only the first row is read.
		hql += " order by qt.quoteDate desc, qt.quoteNumber desc";
		List list = queryWithOutOrderBy(hql, map, 0, 1);
		return list.isEmpty() ? null : (QuoteItemVO) PVFactory.getInstance().getVO((QuoteItem) list.get(0));
	}

	public boolean isQTIByPartPKExistent(PartPK partPk, String partFrom) throws DBAccessException {
		return isPartUsed("QuoteItem", partPk, partFrom);
	}

	public boolean isRFQIByPartPKExistent(PartPK partPk, String partFrom) throws DBAccessException {
		return isPartUsed("RequestForQuoteItem", partPk, partFrom);
	}

	private boolean isPartUsed(String itemClass, PartPK partPk, String partFrom) throws DBAccessException {
		// itemClass is an entity name placed directly in the query text. Both callers pass a fixed
		// name.
		String hql = "select count(*) from " + itemClass + " where partNumber = :PN and partType = :PA";
		HashMap map = new HashMap();
		map.put("PN", partPk.getPartNumber());
		map.put("PA", partPk.getPartType());
		// Without partFrom, a use of the part from any source counts.
		if (BB2Util.isNotEmptyString(partFrom)) {
			hql += " and partFrom = :PF";
			map.put("PF", partFrom);
		}
		return isExist(hql, map);
	}

	/**
	 * Whether a quote is made for, billed to or shipped to the address.
	 */
	public boolean isAddressIdUsedInQT(String addressId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		// One parameter is compared with the customer, bill-to and ship-to columns, so a quote
		// using the address in any of these roles counts.
		return isExist("select count(*) from Quote where customerId = :ID or billToId = :ID or shipToId = :ID", map);
	}

	/**
	 * Whether a request for quote is sent to, billed to or shipped to the address.
	 */
	public boolean isAddressIdUsedInRFQ(String addressId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		// Uses the same pattern as the quote check, but the first column here is the vendor.
		return isExist("select count(*) from RequestForQuote where vendorId = :ID or billToId = :ID or shipToId = :ID", map);
	}

	// ---------------------------------------------------------------- documents

	public void addQuoteDocument(QuoteDocument po) throws DBAccessException {
		// The document's ii is the key given to add.
		add(po, po.getIi());
	}

	public void updateQuoteDocument(QuoteDocument po) throws DBAccessException {
		update(po);
	}

	public void deleteQuoteDocument(Long ii) throws DBAccessException {
		deletePO(QuoteDocument.class, ii);
	}

	public QuoteDocument getQuoteDocumentPOByID(Long ii) throws DBAccessException {
		return (QuoteDocument) findPoByPk(QuoteDocument.class, ii);
	}

	public List<QuoteDocumentVO> findQuoteDocumentInfo(String quoteNumber, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("QT", quoteNumber);
		// Documents are paged with firstIndex and maxLength in ii order, which keeps pages stable
		// between calls.
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy("from QuoteDocument where quoteNumber = :QT order by ii", map,
				firstIndex, maxLength));
	}

	// ---------------------------------------------------------------- quote lists

	private static String like(String value) {
		// The value is trimmed and turned into a prefix pattern, so " QT24 " becomes "QT24%". Any
		// % or _ already in the value also acts as a wildcard. Callers must not pass null, because
		// trim would throw.
		return value.trim() + "%";
	}

	private static boolean has(String value) {
		// Empty text and "ALL" in any case, with or without surrounding spaces, both mean no
		// filter. For example " All " gives false.
		return BB2Util.isNotEmptyString(value) && !value.trim().equalsIgnoreCase("ALL");
	}

	private static List<String> ids(String commaIds) {
		// A null input gives an empty list, and " A, ,B," gives [A, B], because blank entries are
		// dropped and the rest are trimmed.
		List<String> list = new ArrayList<String>();
		if (commaIds != null) {
			String[] parts = commaIds.split(",");
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].trim().length() > 0) {
					list.add(parts[i].trim());
				}
			}
		}
		return list;
	}

	private QuoteListResult toListResult(Quote qt) {
		QuoteListResult r = new QuoteListResult();
		r.setQtNumber(qt.getQuoteNumber());
		r.setQtDate(qt.getQuoteDate());
		r.setCustomerId(qt.getCustomerId());
		// A quote with no customer address info gets an empty name rather than null.
		r.setName(qt.getCustomerAddressInfo() == null ? "" : qt.getCustomerAddressInfo().getName());
		r.setCustomerRefNumber(qt.getCustomerRefNumber());
		r.setChangeOrder(qt.getChangeOrder());
		r.setProject(qt.getProjectName());
		r.setSalesman(qt.getSalesman());
		r.setValidThru(qt.getValidThru());
		r.setComments(qt.getQuoteComments());
		r.setPrivateNote(qt.getQuotePrivateNotes());
		r.setGrantTotal(qt.getGrantTotal());
		r.setStatus(qt.getStatus());
		return r;
	}

	public Collection<QuoteListResult> findQuoteByQuoteNumberLike(String quoteNumberLike, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// A null prefix is replaced by "", which becomes "%" and matches every quote.
		map.put("QT", like(quoteNumberLike == null ? "" : quoteNumberLike));
		// The quote number is sorted descending, so the most recent numbers come first when
		// numbers share a fixed-width format.
		List list = query("from Quote qt where qt.quoteNumber like :QT order by qt.quoteNumber desc", map, firstIndex, maxLength);
		List<QuoteListResult> result = new ArrayList<QuoteListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			result.add(toListResult((Quote) it.next()));
		}
		return result;
	}

	public int getQuoteCountByQuoteNumberLike(String quoteNumberLike) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("QT", like(quoteNumberLike == null ? "" : quoteNumberLike));
		// Uses the same pattern as findQuoteByQuoteNumberLike, so the count matches the pages it
		// returns.
		return getCount("select count(*) from Quote qt where qt.quoteNumber like :QT", map);
	}

	/**
	 * Sets the open quotes given, and their open items, to CLOSED.
	 */
	public void closeQuotes(String[] quoteNumbers) throws DBAccessException {
		// A null array does nothing.
		for (int i = 0; quoteNumbers != null && i < quoteNumbers.length; i++) {
			Quote qt = getQuotePoById(quoteNumbers[i]);
			// Unknown quote numbers and quotes already CLOSED or CANCELLED are skipped, so they
			// stay unchanged.
			if (qt == null || "CLOSED".equals(qt.getStatus()) || "CANCELLED".equals(qt.getStatus())) {
				continue;
			}
			for (Iterator it = qt.getQuoteItems().iterator(); it.hasNext();) {
				QuoteItem item = (QuoteItem) it.next();
				// Cancelled items keep their status, and every other item, already closed ones
				// included, is set to CLOSED.
				if (!"CANCELLED".equals(item.getStatus())) {
					item.setStatus("CLOSED");
				}
			}
			qt.setStatus("CLOSED");
			// The items are changed on the quote's own collection before the quote is updated.
			updateQuote(qt);
		}
	}

	// ---------------------------------------------------------------- quote item lists

	private static final String QTI_QT = " from QuoteItem qti, Quote qt where qti.pk.quoteNumber = qt.quoteNumber";

	private QuoteItemListResult toItemResult(QuoteItem qti, Quote qt) {
		QuoteItemListResult r = new QuoteItemListResult();
		r.setQtNumber(qti.getPk().getQuoteNumber());
		r.setQtItemNumber(qti.getPk().getQuoteItemNumber());
		r.setPartPk(new PartPK(qti.getPartNumber(), qti.getPartType()));
		r.setPartFrom(qti.getPartFrom());
		r.setItemDescription(qti.getDescription());
		r.setDelivery(qti.getDelivery());
		r.setOrderedQty(qti.getQuoteQuantity());
		r.setPricePerUnit(qti.getPricePerUnit());
		r.setDiscount(qti.getDiscount());
		r.setExtendsPrice(qti.getExtendPrice());
		r.setUnit(qti.getUnit());
		r.setShipVia(qti.getShipVia());
		r.setStatus(qti.getStatus());
		r.setQtDate(qt.getQuoteDate());
		r.setCustomerId(qt.getCustomerId());
		r.setCustomerRefNumber(qt.getCustomerRefNumber());
		r.setCustomerRfqNumber(qt.getCustomerRefNumber());
		r.setContact(qt.getContact());
		r.setCurrency(qt.getCurrency());
		return r;
	}

	private List<QuoteItemListResult> qtiList(String where, HashMap map, int firstIndex, int maxLength) throws DBAccessException {
		// The select names qti first and qt second, so each row is an Object[] holding those two
		// in that order. Rows are sorted by quote number descending, then by item number ascending
		// within a quote.
		List list = query("select qti, qt" + QTI_QT + where + " order by qti.pk.quoteNumber desc, qti.pk.quoteItemNumber", map, firstIndex, maxLength);
		List<QuoteItemListResult> result = new ArrayList<QuoteItemListResult>();
		for (Iterator it = list.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			result.add(toItemResult((QuoteItem) row[0], (Quote) row[1]));
		}
		return result;
	}

	private int qtiCount(String where, HashMap map) throws DBAccessException {
		// Uses the same join and fragment as qtiList, without the sort.
		return getCount("select count(*)" + QTI_QT + where, map);
	}

	private static String partWhere(PartPK partPk, boolean onlyOpen, HashMap map) {
		// The parameters go into the caller's map, so the same map must be passed with the
		// fragment this method returns.
		String hql = " and qti.partNumber = :PN";
		map.put("PN", partPk.getPartNumber());
		// The part type is filtered only when BB2Util.isNotAllString accepts it. Otherwise every
		// part type of the part number matches.
		if (BB2Util.isNotAllString(partPk.getPartType())) {
			hql += " and qti.partType = :PA";
			map.put("PA", partPk.getPartType());
		}
		// onlyOpen requires both the item and its quote to be OPEN.
		return onlyOpen ? hql + " and qti.status = 'OPEN' and qt.status = 'OPEN'" : hql;
	}

	public Collection<QuoteItemListResult> findQuoteItemByPartPk(PartPK partPk, boolean onlyOpen, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		return qtiList(partWhere(partPk, onlyOpen, map), map, firstIndex, maxLength);
	}

	public int getQuoteItemCountByPartPk(PartPK partPk, boolean onlyOpen) throws DBAccessException {
		HashMap map = new HashMap();
		return qtiCount(partWhere(partPk, onlyOpen, map), map);
	}

	/**
	 * The general item search. The part number is a prefix; include and exclude ids are comma
	 * separated; status "ALL" or empty takes every status; moreParameters, when given, limits the
	 * part types to its keys.
	 */
	private String itemsWhere(PartPK partPk, String quoteNumber, String customerRFQNumber, String customerId,
			String includeCustomerIds, String excludeCustomerIds, String salesMan, Date fromDate, Date toDate, String status,
			String currency, Map moreParameters, HashMap map) {
		String hql = "";
		// The part number is a prefix match, and the part type is an exact match after trimming.
		// Each part check tests partPk for null first.
		if (partPk != null && BB2Util.isNotEmptyString(partPk.getPartNumber())) {
			hql += " and qti.partNumber like :PN";
			map.put("PN", like(partPk.getPartNumber()));
		}
		if (partPk != null && has(partPk.getPartType())) {
			hql += " and qti.partType = :PA";
			map.put("PA", partPk.getPartType().trim());
		}
		// Quote number, customer reference, customer id and salesman are all prefix matches
		// through like, and each applies only when non-empty.
		if (BB2Util.isNotEmptyString(quoteNumber)) {
			hql += " and qt.quoteNumber like :QT";
			map.put("QT", like(quoteNumber));
		}
		if (BB2Util.isNotEmptyString(customerRFQNumber)) {
			hql += " and qt.customerRefNumber like :RFQ";
			map.put("RFQ", like(customerRFQNumber));
		}
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and qt.customerId like :CUSTOMER";
			map.put("CUSTOMER", like(customerId));
		}
		// ids is evaluated again to build the bound list. A list with only blank entries, such as
		// " , ", adds no clause.
		if (!ids(includeCustomerIds).isEmpty()) {
			hql += " and qt.customerId in (:INCLUDE)";
			map.put("INCLUDE", ids(includeCustomerIds));
		}
		if (!ids(excludeCustomerIds).isEmpty()) {
			hql += " and qt.customerId not in (:EXCLUDE)";
			map.put("EXCLUDE", ids(excludeCustomerIds));
		}
		if (BB2Util.isNotEmptyString(salesMan)) {
			hql += " and qt.salesman like :SALESMAN";
			map.put("SALESMAN", like(salesMan));
		}
		// fromDate is bound through getDateWithMinTime and toDate through getDateWithMaxTime.
		// Either date may be absent, which leaves that side of the range open.
		if (fromDate != null) {
			hql += " and qt.quoteDate >= :FDATE";
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			hql += " and qt.quoteDate <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		}
		// The status filter applies to the item's status, not the quote's. "ALL" or empty skips
		// it.
		if (has(status)) {
			hql += " and qti.status = :STATUS";
			map.put("STATUS", status.trim());
		}
		if (has(currency)) {
			hql += " and qt.currency = :CURRENCY";
			map.put("CURRENCY", currency.trim());
		}
		// Only the keys of moreParameters are used, as the set of allowed part types. Its values
		// are ignored.
		if (moreParameters != null && !moreParameters.isEmpty()) {
			hql += " and qti.partType in (:PTYPES)";
			map.put("PTYPES", new ArrayList(moreParameters.keySet()));
		}
		return hql;
	}

	public Collection<QuoteItemListResult> findQuoteItemByDate(PartPK partPk, String quoteNumber, String customerRFQNumber,
			String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, Date fromDate, Date toDate,
			String status, String currency, Map moreParameters, int firstIndex, int maxLength) throws DBAccessException {
		HashMap map = new HashMap();
		// A new map goes with each call, because itemsWhere fills it while building the fragment.
		return qtiList(itemsWhere(partPk, quoteNumber, customerRFQNumber, customerId, includeCustomerIds, excludeCustomerIds,
				salesMan, fromDate, toDate, status, currency, moreParameters, map), map, firstIndex, maxLength);
	}

	public int getQuoteItemCountByDate(PartPK partPk, String quoteNumber, String customerRFQNumber, String customerId,
			String includeCustomerIds, String excludeCustomerIds, String salesMan, Date fromDate, Date toDate, String status,
			String currency, Map moreParameters) throws DBAccessException {
		HashMap map = new HashMap();
		// Shares itemsWhere with findQuoteItemByDate, so the same arguments give a count that
		// matches the listed rows.
		return qtiCount(itemsWhere(partPk, quoteNumber, customerRFQNumber, customerId, includeCustomerIds, excludeCustomerIds,
				salesMan, fromDate, toDate, status, currency, moreParameters, map), map);
	}
}
