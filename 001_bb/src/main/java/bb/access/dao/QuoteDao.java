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
import bb.common.QuoteItemVO;
import bb.common.QuoteVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Sales quotes with their items and documents.
 */
public class QuoteDao extends BaseDao {

	public QuoteDao(BB2Account account) {
		super(account);
	}

	// ---------------------------------------------------------------- quotes

	public QuoteVO addQuote(Quote po) throws DBAccessException {
		po = (Quote) add(po, po.getQuoteNumber());
		return (QuoteVO) PVFactory.getInstance().getVO(po);
	}

	public QuoteVO addQuote(QuoteVO vo) throws DBAccessException {
		return addQuote((Quote) PVFactory.getInstance().getPO(vo));
	}

	public void updateQuote(Quote po) throws DBAccessException {
		update(po);
	}

	public QuoteVO getQuoteById(String quoteNumber) throws DBAccessException {
		return (QuoteVO) findByPk(Quote.class, quoteNumber);
	}

	public Quote getQuotePoById(String quoteNumber) throws DBAccessException {
		return (Quote) findPoByPk(Quote.class, quoteNumber);
	}

	public boolean isQuoteExist(String quoteNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("QT", quoteNumber);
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
		return version == null ? 0 : version.intValue();
	}

	/**
	 * The highest quote number of the prefix whose counter has as many characters as hqlLike has
	 * "_", e.g. "QT24" and "____" match "QT240041".
	 */
	public String getMaxQuoteNumber(String prefix, String hqlLike) throws DBAccessException {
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
		List list = queryWithOutOrderBy("from QuoteItem qti where qti.pk.quoteNumber = :QT "
				+ " order by length(qti.pk.quoteItemNumber) desc, qti.pk.quoteItemNumber desc", map, 0, 1);
		return list.isEmpty() ? null : (QuoteItemVO) PVFactory.getInstance().getVO((QuoteItem) list.get(0));
	}

	/**
	 * The item of the customer's latest open quote, still valid today, that offers the part (from
	 * the tool room when isTool, from inventory otherwise).
	 */
	public QuoteItemVO getCurrentQuotePriceForCertainId(PartPK partPk, String customerId, boolean isTool) throws DBAccessException {
		return openQuoteItem(customerId, partPk.getPartNumber(), partPk.getPartType(), isTool ? "TOOL ROOM" : "INVENTORY", true);
	}

	/**
	 * The open item of the customer's latest open quote for the part.
	 */
	public QuoteItemVO getOpenQuoteItemVO(String customerId, BB2Part part) throws DBAccessException {
		return openQuoteItem(customerId, part.getPartNumber(), part.getPartType(), part.getPartFrom(), false);
	}

	private QuoteItemVO openQuoteItem(String customerId, String partNumber, String partType, String partFrom, boolean validToday)
			throws DBAccessException {
		String hql = "select qti from QuoteItem qti, Quote qt where qti.pk.quoteNumber = qt.quoteNumber "
				+ " and qt.customerId = :CUST and qt.status = 'OPEN' and qti.status = 'OPEN' "
				+ " and qti.partNumber = :PN and qti.partType = :PA";
		HashMap map = new HashMap();
		map.put("CUST", customerId);
		map.put("PN", partNumber);
		map.put("PA", partType);
		if (BB2Util.isNotEmptyString(partFrom)) {
			hql += " and qti.partFrom = :PF";
			map.put("PF", partFrom);
		}
		if (validToday) {
			hql += " and (qt.validThru is null or qt.validThru >= :TODAY)";
			map.put("TODAY", BB2Util.getDateWithMinTime(new Date()));
		}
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
		String hql = "select count(*) from " + itemClass + " where partNumber = :PN and partType = :PA";
		HashMap map = new HashMap();
		map.put("PN", partPk.getPartNumber());
		map.put("PA", partPk.getPartType());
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
		return isExist("select count(*) from Quote where customerId = :ID or billToId = :ID or shipToId = :ID", map);
	}

	/**
	 * Whether a request for quote is sent to, billed to or shipped to the address.
	 */
	public boolean isAddressIdUsedInRFQ(String addressId) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("ID", addressId);
		return isExist("select count(*) from RequestForQuote where vendorId = :ID or billToId = :ID or shipToId = :ID", map);
	}

	// ---------------------------------------------------------------- documents

	public void addQuoteDocument(QuoteDocument po) throws DBAccessException {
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
		return PVFactory.getInstance().getVOList(queryWithOutOrderBy("from QuoteDocument where quoteNumber = :QT order by ii", map,
				firstIndex, maxLength));
	}
}
