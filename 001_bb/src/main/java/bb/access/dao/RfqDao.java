/*
 * Reads and writes request-for-quote headers and their line items through Hibernate queries, using
 * the helpers inherited from BaseDao under the account given to the constructor. Search methods
 * build HQL strings and parameter maps from optional filters. Each list search has a matching
 * count method so callers can page through results, and list rows arrive as Object arrays whose
 * positions follow the select clause. The number generators derive the next header number from the
 * highest stored one, and the next item number from the items already attached. The countAccount
 * overloads compute each item's amounts before rolling them up into the header, and the init
 * methods build new item VOs prefilled from the part or tool, the header and the vendor.
 */
package bb.access.dao;

import bb.access.po.CustomerVendorAddress;
import bb.access.po.PVFactory;
import bb.access.po.RequestForQuote;
import bb.access.po.RequestForQuoteItem;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BizException;
import bb.common.CustomerVendorAddressVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartVO;
import bb.common.RequestForQuoteCheckListResult;
import bb.common.RequestForQuoteItemListResult;
import bb.common.RequestForQuoteItemPK;
import bb.common.RequestForQuoteItemVO;
import bb.common.RequestForQuoteListResult;
import bb.common.RequestForQuoteVO;
import bb.common.ToolVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Several operations come in pairs: one form takes the VO that callers pass around, the other
 * takes the entity (RequestForQuote, RequestForQuoteItem), and PVFactory converts between the two.
 * Each helper DAO created inside a method (address, part, tool, zip code tax, company settings)
 * receives this DAO's account through getBB2Account.
 */
public class RfqDao extends BaseDao {

	/**
	 * The account is stored by BaseDao and later handed on to every helper DAO this class creates.
	 */
	public RfqDao(BB2Account account) {
		super(account);
	}
	
	/**
	 * The header number is passed to add together with the entity, so it must be set before the
	 * call; getNextRequestForQuoteNumber can supply it.
	 */
	public RequestForQuote addRequestForQuote(RequestForQuote po) throws DBAccessException {
		return (RequestForQuote) add(po, po.getRequestForQuoteNumber());
	}

	/**
	 * Converts the VO to an entity, stores it, and converts the entity returned by add back into a
	 * VO, so the caller gets a VO built from the stored result rather than the one passed in.
	 */
	public RequestForQuoteVO addRequestForQuote(RequestForQuoteVO rfqVO) throws DBAccessException {
		RequestForQuote po = (RequestForQuote) PVFactory.getInstance().getPO(rfqVO);
		po = (RequestForQuote) add(po, po.getRequestForQuoteNumber());
		return (RequestForQuoteVO) PVFactory.getInstance().getVO(po);
	}
	
	/**
	 * The VO is converted to an entity first, so the PVFactory conversion decides which VO fields
	 * reach the update.
	 */
	public void updateRequestForQuote(RequestForQuoteVO rfqVO) throws DBAccessException {
		RequestForQuote rfq = (RequestForQuote) PVFactory.getInstance().getPO(rfqVO);
		update(rfq);
	}
	
	public void updateRequestForQuote(RequestForQuote po) throws DBAccessException {
		update(po);
	}
	
	/**
	 * Only the header number is read from the converted entity, and deletion goes by that key.
	 * deleteRequestForQuoteItems and deleteRequestForQuoteItemManufacturers delete child rows by
	 * the same number.
	 */
	public void deleteRequestForQuote(RequestForQuoteVO rfqVO) throws DBAccessException {
		RequestForQuote rfq = (RequestForQuote) PVFactory.getInstance().getPO(rfqVO);
		deletePO(RequestForQuote.class, rfq.getRequestForQuoteNumber());
	}

	/**
	 * Exact match on the number, counted through isExist.
	 */
	public boolean isRequestForQuoteExistent(String requestForQuoteNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("REQUESTFORQUOTENUMBER", requestForQuoteNumber);
		String hql = "select count(*) from RequestForQuote " + " where requestForQuoteNumber = :REQUESTFORQUOTENUMBER";
		return isExist(hql, map);
	}
	
	/**
	 * Unlike the other lookups, this runs native SQL against the vg_rfq_message_item table and is
	 * keyed by both parts of the item key. Any count above zero means at least one message row
	 * exists for that item.
	 */
	public boolean isRFQMessageItemExist(RequestForQuoteItemPK pk) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("RFQ", pk.getRequestForQuoteNumber());
		map.put("RFQITEM", pk.getRequestForQuoteItemNumber());
		String sql = "select count(*) from vg_rfq_message_item as mItem where mItem.rfq = :RFQ and mItem.rfqi = :RFQITEM";
		int number = getSqlCount(sql, map);
		return number > 0;
	}

	/**
	 * Returns null when no header has this number; otherwise it returns the status from the first
	 * row of the result.
	 */
	public String getRequestForQuoteStatus(String requestForQuoteNumber)
			throws DBAccessException {
		HashMap map = new HashMap();
		map.put("REQUESTFORQUOTENUMBER", requestForQuoteNumber);
		String hql = "select status from RequestForQuote " + " where requestForQuoteNumber = :REQUESTFORQUOTENUMBER";
		List poList = query(hql, map);
		if(poList == null || poList.size() == 0)
			return null;
		return (String) poList.get(0);
	}

	/**
	 * Matches only the literal upper-case OPEN, so a status stored in another case counts as not
	 * open.
	 */
	public boolean isRequestForQuoteOPEN(String requestForQuoteNumber)
			throws DBAccessException {
		HashMap map = new HashMap();
		map.put("REQUESTFORQUOTENUMBER", requestForQuoteNumber);
		String hql = "select count(*) from RequestForQuote " + " where requestForQuoteNumber = :REQUESTFORQUOTENUMBER and status='OPEN'";
		return isExist(hql, map);
	}

	/**
	 * HQL bulk delete of every item whose rfq property equals the given number.
	 */
	public void deleteRequestForQuoteItems(String rfqNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("RFQNUMBER", rfqNumber);
		String hql = "delete from RequestForQuoteItem where rfq = :RFQNUMBER";
		delete(hql, map);
	}
	
	public void deleteRequestForQuoteItemManufacturers(String rfqNumber) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("RFQNUMBER", rfqNumber);
		String hql = "delete from RequestForQuoteItemManufacturer where rfq  = :RFQNUMBER";
		delete(hql, map);
	}

	/**
	 * Paged header search. rfqNumber is a prefix, so an empty string matches all numbers. status
	 * narrows to one exact upper-cased value unless it is null, empty or ALL, and vendId is an
	 * upper-cased prefix. Results come back highest number first as RequestForQuoteListResult
	 * rows.
	 */
	public List findRequestForQuoteListResults(String rfqNumber, String status, String vendId, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		map.put("RFQNUMBER", rfqNumber + "%");

		// The left join keeps headers that have no vendor address; their vendor name at index 3
		// comes back null. The select order fixes the array indexes read below, so adding or
		// moving a column means renumbering those reads.
		String hql = "select rfq.requestForQuoteNumber, rfq.rfqDate, rfq.vendorId, " + "ab.name, rfq.delivery, rfq.pleaseRespondBy,"
				+ " rfq.buyer, rfq.projectName, " + "rfq.rfqComments, rfq.status, rfq.changeOrder " + " from RequestForQuote rfq left join rfq.vendorAddressInfo ab "
				+ " where rfq.requestForQuoteNumber like :RFQNUMBER";
		// Status is trimmed and upper-cased before binding, so " open " binds as OPEN; the ALL
		// test itself compares the untrimmed value ignoring case.
		if(!(status == null || status.equalsIgnoreCase("")|| status.equalsIgnoreCase("ALL"))) {
			map.put("STATUS", status.trim().toUpperCase());
			hql += " and rfq.status = :STATUS";
		}
		
		// The trailing % makes the vendor filter a prefix match: "ab" binds as AB% and matches
		// both AB100 and ABC.
		if(vendId != null && !vendId.equalsIgnoreCase("")) {
			map.put("VENDID", vendId.trim().toUpperCase() + "%");
			hql += " and rfq.vendorId like :VENDID";
		}
		// Descending string order on the number. Within one prefix and year the suffixes share a
		// fixed width, so this also puts the highest sequence first.
		hql += " order by rfq.requestForQuoteNumber desc";

		// firstIndex and maxLength select the page; getRequestForQuoteListResultsCount returns the
		// total for the same filters.
		List list = query(hql, map, firstIndex, maxLength);
		List result = new ArrayList();
		for (Iterator it = list.iterator(); it.hasNext();) {
			// Each row is an Object array in select order, and its values are cast straight to the
			// expected types.
			Object[] item = (Object[]) it.next();

			String rfqNum = (String) item[0];
			Date rfqDate = (Date) item[1];
			String vendorId = (String) item[2];
			String vendorName = (String) item[3];
			Date delivery = (Date) item[4];
			Date respondDate = (Date) item[5];
			String buyer = (String) item[6];
			String project = (String) item[7];
			String comments = (String) item[8];
			String rfqStatus = (String) item[9];
			String changeOrder = (String) item[10];

			RequestForQuoteListResult itemResult = new RequestForQuoteListResult();
			itemResult.setBuyer(buyer);
			itemResult.setComments(comments);
			itemResult.setDelivery(delivery);
			itemResult.setProject(project);
			itemResult.setRespondDate(respondDate);
			itemResult.setRfqDate(rfqDate);
			itemResult.setRfqNumber(rfqNum);
			itemResult.setStatus(rfqStatus);
			itemResult.setVendorId(vendorId);
			itemResult.setVendorName(vendorName);
			itemResult.setChangeOrder(changeOrder);
			result.add(itemResult);
		}
		return result;
	}

	/**
	 * Must keep the same filters as findRequestForQuoteListResults so the total agrees with the
	 * pages that method returns. No join is needed because only headers are counted.
	 */
	public int getRequestForQuoteListResultsCount(String rfqNumber, String status, String vendId)
			throws DBAccessException {
		HashMap map = new HashMap();
		map.put("RFQNUMBER", rfqNumber + "%");

		String hql = "select count(*) from RequestForQuote rfq " +
				" where rfq.requestForQuoteNumber like :RFQNUMBER ";
		if(!(status == null || status.equalsIgnoreCase("")|| status.equalsIgnoreCase("ALL"))) {
			map.put("STATUS", status.trim().toUpperCase());
			hql += " and rfq.status = :STATUS";
		}
		if(vendId != null && !vendId.equalsIgnoreCase("")) {
			map.put("VENDID", vendId.trim().toUpperCase() + "%");
			hql += " and rfq.vendorId like :VENDID";
		}
		
		return getCount(hql, map);
	}

	/**
	 * Returns the VO form of the header; getRequestForQuotePOByRfqNumber returns the entity, which
	 * the entity overloads of countAccount, setVendorInfo and getNextRequestForQuoteItemNumber
	 * take.
	 */
	public RequestForQuoteVO getRequestForQuoteByRfqNumber(String rfqNumber) throws DBAccessException {
		return (RequestForQuoteVO) findByPk(RequestForQuote.class, rfqNumber);
	}
	
	public RequestForQuote getRequestForQuotePOByRfqNumber(String rfqNumber) throws DBAccessException {
		return (RequestForQuote) findPoByPk(RequestForQuote.class, rfqNumber);
	}

	/**
	 * Delegates with empty vendor, buyer, project and requester filters, an empty date type and
	 * null dates, so only the prefix, part number, part type, status and due filters apply. The
	 * 14-argument form it calls passes vendorIdLike as true.
	 */
	public List findRequestForQuoteItemListResults(boolean isMRFQ, String partNumberLike, String partType, String status,
			boolean isDue, int firstIndex, int maxLength) throws DBAccessException {

		return findRequestForQuoteItemByDateVendorListResults(isMRFQ, partNumberLike, partType , status, isDue, firstIndex, maxLength, "",
				null, null, "", "", "", ""); 
	}
	
	/**
	 * Count that goes with the item list. The RFQPREFIX pattern, MRFQ% or RFQ%, separates the two
	 * document families: LIKE is anchored at the start, so RFQ% does not match numbers beginning
	 * with MRFQ.
	 */
	public int getRequestForQuoteItemListResultsCount(boolean isMRFQ, String partNumberLike, String partType, String status,
				boolean isDue) throws DBAccessException {
		HashMap map = new HashMap();
		String rfqPrefix = isMRFQ ? "MRFQ" : "RFQ";
		map.put("PARTNUMBERLIKE", partNumberLike + "%");
		map.put("RFQPREFIX", rfqPrefix + "%");
		
		// Unlike the list search, the part number pattern is always bound here, so an empty
		// partNumberLike becomes % and matches any non-null part number.
		String hql = "select count(*) from RequestForQuoteItem rfqi" + " where rfqi.pk.requestForQuoteNumber like :RFQPREFIX and rfqi.partNumber like :PARTNUMBERLIKE";
		if(partType != null && !partType.equalsIgnoreCase("") && !partType.equalsIgnoreCase("ALL")) {
			map.put("PARTTYPE", partType.trim().toUpperCase());
			hql += " and rfqi.partType =:PARTTYPE";
		}
		
		if(status != null && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase("ALL")) {
			map.put("STATUS", status.trim().toUpperCase());
			hql += " and rfqi.status =:STATUS";
		}

		// The due filter applies only when status is OPEN in any case and isDue is true; it keeps
		// open items whose required date is before today. java.sql.Date prints as yyyy-mm-dd, and
		// that text is the literal compared in the query.
		if ("OPEN".equalsIgnoreCase(status) && isDue) {
			hql += " and rfqi.status ='OPEN' and rfqi.dateRequired < '" + 
				new java.sql.Date(System.currentTimeMillis()) + "'";
		}

		return getCount(hql, map);
	}

	/**
	 * Same as the seven-argument form with isDue set to false.
	 */
	public List findRequestForQuoteItemListResults(boolean isMRPQ, String partNumberLike, String partType, String status, int firstIndex, int maxLength)
		throws DBAccessException {
		return findRequestForQuoteItemListResults(isMRPQ, partNumberLike, partType ,status, false, firstIndex, maxLength);
	}

	/**
	 * Same as the five-argument count with isDue set to false, so the due filter never applies.
	 */
	public int getRequestForQuoteItemListResultsCount(boolean isMRPQ, String partNumberLike, String partType, String status)
			throws DBAccessException {
		return getRequestForQuoteItemListResultsCount(isMRPQ, partNumberLike, partType, status, false);
	}

	/**
	 * Lists headers awaiting approval: numbers starting with startWith and status exactly NOT
	 * APPROVED, highest number first. The header's grantTotal column is read into the result's AP
	 * total.
	 */
	public List findRfqCheckListResults(String startWith, int firstIndex, int maxLength)
			throws DBAccessException {
		HashMap map = new HashMap();
		map.put("STARTWITH", startWith + "%");

		String hql = "select rfq.requestForQuoteNumber, rfq.vendorId, " + "ab.name, rfq.buyer,"
				+ " rfq.rfqDate, rfq.delivery, rfq.grantTotal, "
				+ "rfq.currency, rfq.projectName, rfq.rfqComments, rfq.status " + " from RequestForQuote rfq left join rfq.vendorAddressInfo ab "
				+ " where rfq.requestForQuoteNumber like :STARTWITH and status='NOT APPROVED' order by rfq.requestForQuoteNumber DESC";

		List poList = query(hql, map, firstIndex, maxLength);
		List result = new ArrayList();

		// An empty or null page returns an empty list rather than null, so callers can iterate
		// without a check.
		if(poList == null || poList.size() == 0)
			return result;

		for (Iterator iter = poList.iterator(); iter.hasNext();) {
			Object[] item = (Object[]) iter.next();

			String rfqNumber = (String) item[0];
			String vendorId = (String) item[1];
			String vendorName = (String) item[2];
			String buyer = (String) item[3];
			Date rfqDate = (Date) item[4];
			Date delivery = (Date) item[5];
			BigDecimal apTotal = (BigDecimal) item[6];
			String currency = (String) item[7];
			String project = (String) item[8];
			String comments = (String) item[9];
			String status = (String) item[10];

			RequestForQuoteCheckListResult resultItem = new RequestForQuoteCheckListResult();
			resultItem.setRfqNumber(rfqNumber);
			resultItem.setRfqDate(rfqDate);
			resultItem.setApTotal(apTotal);
			resultItem.setBuyer(buyer);
			resultItem.setCurrency(currency);
			resultItem.setDelivery(delivery);
			resultItem.setStatus(status);
			resultItem.setVendorId(vendorId);
			resultItem.setVendorName(vendorName);
			resultItem.setProject(project);
			resultItem.setComments(comments);
			result.add(resultItem);
		}
		return result;
	}

	/**
	 * Count for findRfqCheckListResults, using the same prefix and NOT APPROVED conditions.
	 */
	public int getRfqCheckListResultsCount(String startWith) throws DBAccessException {
		HashMap map = new HashMap();
		map.put("STARTWITH", startWith + "%");
		String hql = "select count(*) from RequestForQuote as rfq "
				+ " where rfq.requestForQuoteNumber like :STARTWITH and status='NOT APPROVED'";
		return getCount(hql, map);
	}

	/**
	 * Builds the next header number as prefix plus two-digit year plus a zero-padded sequence. The
	 * company change rule picks the sequence width: four digits before that year, five from it on.
	 * The highest stored number with the same prefix, year and width is read, its suffix is parsed
	 * and increased by one, and with no match the sequence starts at 1. Example: with prefix RFQ,
	 * width four and a highest stored suffix of 0041, the result ends in 0042.
	 */
	public String getNextRequestForQuoteNumber(boolean isMRFQ) throws DBAccessException {
		Calendar rightNow = Calendar.getInstance();
		int currentYear = rightNow.get(Calendar.YEAR);
		String nextRfqNumber = "";
		String hqlLike = "";
		String numberRule = "";
		int suffixDigit = 4;
		// The yy pattern gives the last two digits of the current year, which become part of the
		// prefix and therefore part of the LIKE pattern.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
		String year = dateFormat.format(rightNow.getTime());
		String rfqPrefix = isMRFQ ? "MRFQ" : "RFQ";
		rfqPrefix += year;
		
		// getChangeRule is compared with the four-digit calendar year, so it acts as a year
		// threshold. A new CompanySettingsDao is created on each call.
		if (currentYear < new CompanySettingsDao(getBB2Account()).getCompanySettings().getChangeRule()) {
			nextRfqNumber = rfqPrefix + "0001";
			// Each underscore in LIKE matches exactly one character, so the pattern finds only
			// numbers with exactly this suffix width; four- and five-digit sequences are never
			// mixed when looking for the maximum.
			hqlLike = "____";
			numberRule = "0000";
			suffixDigit = 4;
		} else {
			nextRfqNumber = rfqPrefix + "00001";
			hqlLike = "_____";
			numberRule = "00000";
			suffixDigit = 5;
		}
		// Prefix and pattern are written into the HQL text. Every match has the same length, so
		// the descending string sort is also numeric order.
		String hql = "select requestForQuoteNumber from RequestForQuote where requestForQuoteNumber like '" + rfqPrefix + hqlLike
				+ "' order by requestForQuoteNumber desc";

		// Runs inside a session callback so the query can be limited to its first row; obj is null
		// when no number matches.
		Object obj = execute(new HibernateInvoker() {

			public Object invoke(Session session) throws HibernateException {
				Query query = session.createQuery(hql);
				query.setFirstResult(0);
				query.setMaxResults(1);
				List list = query.list();

				if (list == null || list.size() == 0) {
					return null;
				} else {
					return list.get(0);
				}
			}
		});

		if (obj != null) {
			String rfqNumber = obj.toString();
			// Everything after the prefix is taken as the numeric suffix; a suffix that is not all
			// digits makes parseInt throw NumberFormatException.
			String oldNum = rfqNumber.substring(rfqPrefix.length());
			int num = Integer.parseInt(oldNum);
			num++;
			// format the number
			DecimalFormat numberFormat = new DecimalFormat(numberRule);
			// Minimum and maximum digits both equal the width, so 42 prints as 0042 at width four;
			// a value needing more digits keeps only its low-order digits.
			numberFormat.setParseIntegerOnly(true);
			numberFormat.setMaximumIntegerDigits(suffixDigit);
			numberFormat.setMinimumIntegerDigits(suffixDigit);
			String newNum = numberFormat.format(num);
			nextRfqNumber = rfqPrefix + newNum;
		}

		return nextRfqNumber;
	}

	/**
	 * Returns the largest existing item number plus one, as three digits. Example: items 001 and
	 * 004 give 005, and an empty collection gives 001. The item collection must be non-null, and
	 * every existing item number must parse as an integer or new Integer throws
	 * NumberFormatException.
	 */
	public String getNextRequestForQuoteItemNumber(RequestForQuoteVO vo) throws DBAccessException {
		// create item number
		int i = 0;
		for (Iterator it = vo.getRequestForQuoteItem().iterator(); it.hasNext();) {
			RequestForQuoteItemVO item = (RequestForQuoteItemVO) it.next();
			Integer num = new Integer(item.getPk().getRequestForQuoteItemNumber());
			i = Math.max(i, num.intValue());
		}
		i++;
		// format the number
		DecimalFormat numberFormat = new DecimalFormat("000");
		// With three minimum and three maximum digits, 5 is padded to 005 and values above 999
		// keep only their last three digits.
		numberFormat.setParseIntegerOnly(true);
		numberFormat.setMaximumIntegerDigits(3);
		numberFormat.setMinimumIntegerDigits(3);
		return numberFormat.format(i);
	}


	/**
	 * Same rule as the VO overload, read from the entity's item collection;
	 * initRequestForQuoteItemForPart and initRequestForQuoteItemForTool use this form.
	 */
	public String getNextRequestForQuoteItemNumber(RequestForQuote po) throws DBAccessException {
		// create item number
		int i = 0;
		for (Iterator it = po.getRequestForQuoteItem().iterator(); it.hasNext();) {
			RequestForQuoteItem item = (RequestForQuoteItem) it.next();
			Integer num = new Integer(item.getPk().getRequestForQuoteItemNumber());
			i = Math.max(i, num.intValue());
		}
		i++;
		// format the number
		DecimalFormat numberFormat = new DecimalFormat("000");
		numberFormat.setParseIntegerOnly(true);
		numberFormat.setMaximumIntegerDigits(3);
		numberFormat.setMinimumIntegerDigits(3);
		return numberFormat.format(i);
	}

	/**
	 * Fills vendor defaults into the header only where the header field is null or blank, so
	 * values already entered are kept. When no vendor is found for the id, nothing changes, not
	 * even vendorId, and the same object is returned.
	 */
	public RequestForQuoteVO setVendorInfo(RequestForQuoteVO vo, String vendorId) throws DBAccessException {
		CustomerVendorAddressVO vendor = new AddressDao(getBB2Account()).getCustomerVendorById(vendorId);

		if (vendor != null) {
			vo.setVendorId(vendorId);
			if (vo.getCarrier() == null || vo.getCarrier().trim().equals(""))
				vo.setCarrier(vendor.getVendorCarrier());
			if (vo.getCarrierAcct() == null || vo.getCarrierAcct().trim().equals(""))
				vo.setCarrierAcct(vendor.getVendorCarrierAccount());
			if (vo.getCurrency() == null || vo.getCurrency().trim().equals(""))
				vo.setCurrency(vendor.getCurrency());
			if (vo.getIncoterm() == null || vo.getIncoterm().trim().equals(""))
				vo.setIncoterm(vendor.getVendorIncoterm());
			if (vo.getIncotermPlacePort() == null || vo.getIncotermPlacePort().trim().equals(""))
				vo.setIncotermPlacePort(vendor.getVendorIncotermPlacePort());
			if (vo.getLanguage() == null || vo.getLanguage().trim().equals(""))
				vo.setLanguage(vendor.getLanguage());
			if (vo.getShipVia() == null || vo.getShipVia().trim().equals(""))
				vo.setShipVia(vendor.getVendorShipVia());
			if (vo.getTerms() == null || vo.getTerms().trim().equals(""))
				vo.setTerms(vendor.getVendorTerms());
		}
		return vo;

	}

	/**
	 * Entity version of the VO method, with the same rule of filling only blank fields.
	 */
	public RequestForQuote setVendorInfo(RequestForQuote vo, String vendorId) throws DBAccessException {
		CustomerVendorAddressVO vendor = new AddressDao(getBB2Account()).getCustomerVendorById(vendorId);
		if (vendor != null) {
			vo.setVendorId(vendorId);
			if (vo.getCarrier() == null || vo.getCarrier().trim().equals(""))
				vo.setCarrier(vendor.getVendorCarrier());
			if (vo.getCarrierAcct() == null || vo.getCarrierAcct().trim().equals(""))
				vo.setCarrierAcct(vendor.getVendorCarrierAccount());
			if (vo.getCurrency() == null || vo.getCurrency().trim().equals(""))
				vo.setCurrency(vendor.getCurrency());
			if (vo.getIncoterm() == null || vo.getIncoterm().trim().equals(""))
				vo.setIncoterm(vendor.getVendorIncoterm());
			if (vo.getIncotermPlacePort() == null || vo.getIncotermPlacePort().trim().equals(""))
				vo.setIncotermPlacePort(vendor.getVendorIncotermPlacePort());
			if (vo.getLanguage() == null || vo.getLanguage().trim().equals(""))
				vo.setLanguage(vendor.getLanguage());
			if (vo.getShipVia() == null || vo.getShipVia().trim().equals(""))
				vo.setShipVia(vendor.getVendorShipVia());
			if (vo.getTerms() == null || vo.getTerms().trim().equals(""))
				vo.setTerms(vendor.getVendorTerms());
		}
		return vo;

	}


	/**
	 * Part number, type and source are always overwritten from the part, while an existing
	 * description is kept. The description lookup runs first either way, even when its result ends
	 * up unused.
	 */
	public RequestForQuoteItemVO setBB2PartInfo(RequestForQuoteItemVO vo, BB2Part part) throws DBAccessException {
		String desc = new BB2CommonDao(getBB2Account()).getBB2PartDescription(part, "");
		
		vo.setPartNumber(part.getPartPk().getPartNumber());
		vo.setPartType(part.getPartPk().getPartType());
		vo.setPartFrom(part.getPartFrom());
		if (vo.getDescription() == null || vo.getDescription().trim().equals(""))
			vo.setDescription(desc);
		
		return vo;
	}

	/**
	 * Entity version of the VO method, with the same overwrite and keep-description rules.
	 */
	public RequestForQuoteItem setBB2PartInfo(RequestForQuoteItem vo, BB2Part part) throws DBAccessException {
		String desc = new BB2CommonDao(getBB2Account()).getBB2PartDescription(part, "");
		vo.setPartNumber(part.getPartPk().getPartNumber());
		vo.setPartType(part.getPartPk().getPartType());
		vo.setPartFrom(part.getPartFrom());
		if (vo.getDescription() == null || vo.getDescription().trim().equals(""))
			vo.setDescription(desc);
		return vo;
	}
	
	/**
	 * When the tool exists, number, type, the TOOL ROOM source and the tool's description all
	 * overwrite the item, unlike setBB2PartInfo, which keeps an existing description. A missing
	 * tool leaves the item unchanged.
	 */
	public RequestForQuoteItemVO setToolInfo(RequestForQuoteItemVO vo, PartPK partPk) throws DBAccessException {
		ToolVO tool = new ToolDao(getBB2Account()).getToolByPk(partPk);
		if (tool != null) {
			vo.setPartNumber(partPk.getPartNumber());
			vo.setPartType(partPk.getPartType());
			vo.setPartFrom("TOOL ROOM");
			vo.setDescription(tool.getDescription());
		}
		return vo;
	}

	/**
	 * Derives item amounts from quantity, unit cost, discount percent, tax percent and amount
	 * received; all five must be non-null. Example: quantity 10 at cost 2.50 gives subtotal 25.00,
	 * a 10 percent discount of 2.50 and a net of 22.50. Received 5.00 leaves 17.50 open. An 8
	 * percent tax on the net is 1.80, for a total of 24.30. Returns null for a null item or one
	 * without a key.
	 */
	public RequestForQuoteItemVO countAccount(RequestForQuoteItemVO itemVo) throws DBAccessException {

		if (itemVo == null || itemVo.getPk() == null)
			return null;

		// get the required account info
		BigDecimal qty = itemVo.getQuantity();
		BigDecimal cost = itemVo.getCostPerUnit();
		// movePointLeft(2) turns a percent into a fraction, so a discount of 10 becomes 0.10.
		BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
		BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);
		BigDecimal apReceived = itemVo.getApReceived();

		// Subtotal, discount and tax are each rounded half-up to cents, so net and total are sums
		// of already rounded amounts.
		BigDecimal itemSubTotal = qty.multiply(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
		BigDecimal apOpen = apNet.subtract(apReceived);

		// Tax is charged on the net after discount, not on the subtotal.
		BigDecimal itemTotalTax = apNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal apTotal = (apNet.add(itemTotalTax));

		// extentPrice holds the net amount; the header roll-up sums this field as its net.
		itemVo.setExtentPrice(apNet);
		itemVo.setApOpen(apOpen);
		itemVo.setApTax(itemTotalTax);
		itemVo.setApSub(itemSubTotal);
		itemVo.setApDiscount(itemTotalDiscount);
		itemVo.setApTotal(apTotal);

		return itemVo;
	}

	/**
	 * Entity version of the VO calculation, with the same formula and the same non-null
	 * requirements.
	 */
	public RequestForQuoteItem countAccount(RequestForQuoteItem item) throws DBAccessException {

		if (item == null || item.getPk() == null)
			return null;

		// get the required account info
		BigDecimal qty = item.getQuantity();
		BigDecimal cost = item.getCostPerUnit();
		BigDecimal discount = item.getDiscount().movePointLeft(2);
		BigDecimal taxRate = item.getTaxRate().movePointLeft(2);
		BigDecimal apReceived = item.getApReceived();

		BigDecimal itemSubTotal = qty.multiply(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
		BigDecimal apOpen = apNet.subtract(apReceived);

		BigDecimal itemTotalTax = apNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal apTotal = (apNet.add(itemTotalTax));

		item.setExtentPrice(apNet);
		item.setApOpen(apOpen);
		item.setApTax(itemTotalTax);
		item.setApSub(itemSubTotal);
		item.setApDiscount(itemTotalDiscount);
		item.setApTotal(apTotal);

		return item;
	}


	/**
	 * Recomputes each item with countAccount and sums the results into the header, then adds
	 * totalFreight to the grand total only, so freight is not part of net, open or tax. With no
	 * item collection, the header is returned unchanged; an empty collection yields zero sums plus
	 * freight. totalFreight must be non-null.
	 */
	public RequestForQuoteVO countAccount(RequestForQuoteVO vo) throws DBAccessException {
		if (vo == null)
			return null;

		if (vo.getRequestForQuoteItem() == null)
			return vo;

		Iterator it = vo.getRequestForQuoteItem().iterator();

		BigDecimal apSub = BigDecimal.ZERO, apDisc = BigDecimal.ZERO, apNet = BigDecimal.ZERO, apRcvd = BigDecimal.ZERO, apOpen = BigDecimal.ZERO, apTax = BigDecimal.ZERO, apTotal = BigDecimal.ZERO;

		while (it.hasNext()) {
			RequestForQuoteItemVO item = (RequestForQuoteItemVO) it.next();
			// Each item needs a key, because countAccount returns null for an item without one.
			item = countAccount(item);
			apSub = apSub.add(item.getApSub());
			apDisc = apDisc.add(item.getApDiscount());
			apNet = apNet.add(item.getExtentPrice());
			apRcvd = apRcvd.add(item.getApReceived());
			apOpen = apOpen.add(item.getApOpen());
			apTax = apTax.add(item.getApTax());
			apTotal = apTotal.add(item.getApTotal());
		}

		apTotal = apTotal.add(vo.getTotalFreight());

		vo.setSubTotal(apNet);
		vo.setApDiscount(apDisc);
		vo.setApNet(apNet);
		vo.setApReceived(apRcvd);
		vo.setApOpen(apOpen);
		vo.setTotalTax(apTax);
		vo.setGrantTotal(apTotal);

		return vo;
	}

	/**
	 * Entity version of the VO roll-up. Items are updated in place, so the header's item entities
	 * also carry the fresh amounts.
	 */
	public RequestForQuote countAccount(RequestForQuote vo) throws DBAccessException {
		if (vo == null)
			return null;

		if (vo.getRequestForQuoteItem() == null)
			return vo;

		Iterator it = vo.getRequestForQuoteItem().iterator();

		BigDecimal apSub = BigDecimal.ZERO, apDisc = BigDecimal.ZERO, apNet = BigDecimal.ZERO, apRcvd = BigDecimal.ZERO, apOpen = BigDecimal.ZERO, apTax = BigDecimal.ZERO, apTotal = BigDecimal.ZERO;

		while (it.hasNext()) {
			RequestForQuoteItem item = (RequestForQuoteItem) it.next();
			item = countAccount(item);
			apSub = apSub.add(item.getApSub());
			apDisc = apDisc.add(item.getApDiscount());
			apNet = apNet.add(item.getExtentPrice());
			apRcvd = apRcvd.add(item.getApReceived());
			apOpen = apOpen.add(item.getApOpen());
			apTax = apTax.add(item.getApTax());
			apTotal = apTotal.add(item.getApTotal());
		}

		apTotal = apTotal.add(vo.getTotalFreight());

		vo.setSubTotal(apNet);
		vo.setApDiscount(apDisc);
		vo.setApNet(apNet);
		vo.setApReceived(apRcvd);
		vo.setApOpen(apOpen);
		vo.setTotalTax(apTax);
		vo.setGrantTotal(apTotal);

		return vo;
	}

	/**
	 * Builds a new item VO for an inventory part on an existing header; this method does not store
	 * it. It returns null when the header number is unknown, or when the part does not exist and
	 * its number is not NA. An NA number yields a placeholder item with unit EA. The item number
	 * comes from itemNum, or from getNextRequestForQuoteItemNumber when itemNum is empty.
	 */
	public RequestForQuoteItemVO initRequestForQuoteItemForPart(String requestForQuoteNumber, String itemNum, PartPK partPk, BigDecimal qty, String languageCode) throws DBAccessException, BizException {
		//get the RFQ or MRFQ
		RequestForQuote po = getRequestForQuotePOByRfqNumber(requestForQuoteNumber);

		//check the part existing or not
		PartVO part = new PartDao(getBB2Account()).getPartByPk(partPk);
		
		if(po == null)
			return null; //invalid RFQ or MRFQ number
		
		if(part != null) {
			RequestForQuoteItemVO item = new RequestForQuoteItemVO();
			
			//get the item number
			String itemNumber = itemNum;
			// Only the last three characters of itemNum are kept, then parsed and reformatted to
			// three digits: 0012 becomes 012 and 7 becomes 007. itemNum must be non-null and the
			// kept part numeric, or parsing throws NumberFormatException.
			if(itemNum.length() > 3)
				 itemNumber = itemNum.substring(itemNum.length() - 3);;
			// An empty itemNum asks for the next number after the header's existing items.
			String newItemNum = itemNumber.equalsIgnoreCase("") ? getNextRequestForQuoteItemNumber(po) : itemNumber;
			
			DecimalFormat numberFormat = new DecimalFormat("000");
			numberFormat.setParseIntegerOnly(true);
			numberFormat.setMaximumIntegerDigits(3);
			numberFormat.setMinimumIntegerDigits(3);
			String newItemNumber = numberFormat.format(new Integer(newItemNum).intValue());
			
			RequestForQuoteItemPK itemPk = new RequestForQuoteItemPK();
			itemPk.setRequestForQuoteNumber(requestForQuoteNumber);
			itemPk.setRequestForQuoteItemNumber(newItemNumber);
			item.setPk(itemPk);
			
			item.setPartNumber(partPk.getPartNumber());
			item.setPartType(partPk.getPartType());
			// Parts found in the part table are marked INVENTORY, and their description is looked
			// up in the requested language.
			item.setPartFrom("INVENTORY");
			
			String currency = po.getCurrency();
			BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), currency, getBB2Account());
            exchange = (exchange == null) ? new BigDecimal(1) : exchange;
			
			item.setDescription(CommonUtil.getPartDescription(new BB2Part(partPk, "INVENTORY"), languageCode, getSystem()));
			item.setDwg(part.getDrawing());
			item.setModelNumber(part.getModelNumber());
			item.setRevision(part.getRevision());
			// The new item takes the header's current status.
			item.setStatus(po.getStatus());
			item.setUnit(part.getPartUnit());

            // When the header already has items, tax rate, discount, delay and required date are
            // copied from the first non-null item in iteration order. Otherwise the vendor record
            // supplies tax and discount: the vendor's own tax rate when its flag is set, else a
            // non-zero purchase rate found by the vendor's zip code, scaled to four decimals.
            if(!po.getRequestForQuoteItem().isEmpty()){
                for(Iterator it = po.getRequestForQuoteItem().iterator(); it.hasNext(); ){
                    RequestForQuoteItem item0 = (RequestForQuoteItem)it.next();
                    if(item0 != null){
                        item.setTaxRate(item0.getTaxRate());
                        item.setDiscount(item0.getDiscount());
                        item.setDelay(item0.getDelay());
                        item.setDateRequired(item0.getDateRequired());
                        break;
                    }
                }
            }else{
                // The header's vendor is looked up as an address entity; when it is missing, tax,
                // discount and delay default to zero.
                CustomerVendorAddress vendor = new AddressDao(getBB2Account()).getCustomerVendorPOById(po.getVendorId());
                if (vendor != null) {
                    BigDecimal taxRate = BigDecimal.ZERO;
                    if(vendor.isUseVTaxRate()){
                        taxRate = (vendor.getVendorTaxRate() == null) ? BigDecimal.ZERO : vendor.getVendorTaxRate();
                        taxRate = taxRate.setScale(4, BigDecimal.ROUND_HALF_UP);
                    }else{
                        final String zipcode = vendor.getZip();
                        if (zipcode != null && !zipcode.trim().equalsIgnoreCase("")) {
                            ZipCodeTaxDao zipdao = new ZipCodeTaxDao(getBB2Account());
                            BigDecimal taxrate = zipdao.getTaxRate("PURCHASE_TAXRATE", zipcode);
                            // A missing or zero zip code rate leaves the tax rate at zero.
                            if (taxrate != null && taxrate.compareTo(BigDecimal.ZERO) != 0)
                                taxRate = taxrate.setScale(4, BigDecimal.ROUND_HALF_UP);
                        }
                    }
                    item.setTaxRate(taxRate);
                    item.setDiscount(vendor.getVendorDiscount());
                } else {
                	item.setTaxRate(BigDecimal.ZERO);
                	item.setDiscount(BigDecimal.ZERO);
                    item.setDelay(0);
                }
            }
			// Quantity comes from the caller and unit cost starts at zero, so countAccount on the
			// fresh item gives zero amounts until a cost is entered.
			item.setQuantity(qty);
			item.setCostPerUnit(BigDecimal.ZERO);
			item.setDiscount(BigDecimal.ZERO);
			item.setTaxRate(BigDecimal.ZERO);

			return item;
		} else {
			//check the part Number is "NA" or not
			if(partPk.getPartNumber().trim().equalsIgnoreCase("NA")) {
				RequestForQuoteItemVO item = new RequestForQuoteItemVO();
				
				//get the item number
				String itemNumber = itemNum;
				if(itemNum.length() > 3)
					 itemNumber = itemNum.substring(itemNum.length() - 3);;
				String newItemNum = itemNumber.equalsIgnoreCase("") ? getNextRequestForQuoteItemNumber(po) : itemNumber;
				
				DecimalFormat numberFormat = new DecimalFormat("000");
				numberFormat.setParseIntegerOnly(true);
				numberFormat.setMaximumIntegerDigits(3);
				numberFormat.setMinimumIntegerDigits(3);
				String newItemNumber = numberFormat.format(new Integer(newItemNum).intValue());
				
				RequestForQuoteItemPK itemPk = new RequestForQuoteItemPK();

				itemPk.setRequestForQuoteNumber(requestForQuoteNumber);
				itemPk.setRequestForQuoteItemNumber(newItemNumber);
				item.setPk(itemPk);
				
				item.setPartNumber(partPk.getPartNumber());
				item.setPartType(partPk.getPartType());
				// NA items created by this method are still marked INVENTORY.
				item.setPartFrom("INVENTORY");
				
				String currency = po.getCurrency();
				item.setStatus(po.getStatus());
				item.setUnit("EA");
				
				// Defaults are copied from the first existing item, or taken from the vendor,
				// exactly as in the branch for a found part.
				if(!po.getRequestForQuoteItem().isEmpty()){
	                for(Iterator it = po.getRequestForQuoteItem().iterator(); it.hasNext(); ){
	                    RequestForQuoteItem item0 = (RequestForQuoteItem)it.next();
	                    if(item0 != null){
	                        item.setTaxRate(item0.getTaxRate());
	                        item.setDiscount(item0.getDiscount());
	                        item.setDelay(item0.getDelay());
	                        item.setDateRequired(item0.getDateRequired());
	                        break;
	                    }
	                }
	            }else{
	                CustomerVendorAddress vendor = new AddressDao(getBB2Account()).getCustomerVendorPOById(po.getVendorId());
	                if (vendor != null) {
	                	BigDecimal taxRate = BigDecimal.ZERO;
	                    if(vendor.isUseVTaxRate()){
	                        taxRate = (vendor.getVendorTaxRate() == null) ? BigDecimal.ZERO : vendor.getVendorTaxRate();
	                        taxRate = taxRate.setScale(4, BigDecimal.ROUND_HALF_UP);
	                    }else{
	                        final String zipcode = vendor.getZip();
	                        if (zipcode != null && !zipcode.trim().equalsIgnoreCase("")) {
	                            ZipCodeTaxDao zipdao = new ZipCodeTaxDao(getBB2Account());
	                            BigDecimal taxrate = zipdao.getTaxRate("PURCHASE_TAXRATE", zipcode);
	                            if (taxrate != null && taxrate.compareTo(BigDecimal.ZERO) != 0)
	                                taxRate = taxrate.setScale(4, BigDecimal.ROUND_HALF_UP);
	                        }
	                    }
	                    item.setTaxRate(BigDecimal.ZERO);
	                    item.setDiscount(BigDecimal.ZERO);
	                    item.setDelay(0);
	                }
	            }
				item.setQuantity(qty);
				item.setCostPerUnit(BigDecimal.ZERO);
				item.setDiscount(BigDecimal.ZERO);
				item.setTaxRate(BigDecimal.ZERO);

				return item;
			} else
				return null;
		}
	}
	
	/**
	 * Tool counterpart of initRequestForQuoteItemForPart: the item is built from the tool record
	 * and marked TOOL ROOM. The null returns, NA placeholder and item number rules are the same.
	 */
	public RequestForQuoteItemVO initRequestForQuoteItemForTool(String requestForQuoteNumber, String itemNum, PartPK partPk, BigDecimal qty, String languageCode) throws DBAccessException, BizException {
		//get the RFQ or MRFQ
		RequestForQuote po = getRequestForQuotePOByRfqNumber(requestForQuoteNumber);

		//check the part existing or not
		ToolVO tool = new ToolDao(getBB2Account()).getToolByPk(partPk);
		
		if(po == null)
			return null; //invalid RFQ or MRFQ number
		
		if(tool != null) {
			RequestForQuoteItemVO item = new RequestForQuoteItemVO();
			
			//get the item number
			String itemNumber = itemNum;
			if(itemNum.length() > 3)
				 itemNumber = itemNum.substring(itemNum.length() - 3);;
			String newItemNum = itemNumber.equalsIgnoreCase("") ? getNextRequestForQuoteItemNumber(po) : itemNumber;
			
			DecimalFormat numberFormat = new DecimalFormat("000");
			numberFormat.setParseIntegerOnly(true);
			numberFormat.setMaximumIntegerDigits(3);
			numberFormat.setMinimumIntegerDigits(3);
			String newItemNumber = numberFormat.format(new Integer(newItemNum).intValue());
			
			RequestForQuoteItemPK itemPk = new RequestForQuoteItemPK();
			itemPk.setRequestForQuoteNumber(requestForQuoteNumber);
			itemPk.setRequestForQuoteItemNumber(newItemNumber);
			item.setPk(itemPk);
			
			item.setPartNumber(partPk.getPartNumber());
			item.setPartType(partPk.getPartType());
			item.setPartFrom("TOOL ROOM");
			
			String currency = po.getCurrency();
			BigDecimal exchange = CommonUtil.getCurrencyExchangeRate(new Date(), currency, getBB2Account());
            exchange = (exchange == null) ? new BigDecimal(1) : exchange;
			
			// The description is looked up with the TOOL ROOM source, so it comes from the tool
			// side rather than inventory.
			item.setDescription(CommonUtil.getPartDescription(new BB2Part(partPk, "TOOL ROOM"), languageCode, getSystem()));
			item.setDwg(tool.getDrawing());
			item.setModelNumber(tool.getModelNumber());
			item.setRevision(tool.getRevision());
			item.setStatus(po.getStatus());
			item.setUnit(tool.getPartUnit());

            if(!po.getRequestForQuoteItem().isEmpty()){
                for(Iterator it = po.getRequestForQuoteItem().iterator(); it.hasNext(); ){
                    RequestForQuoteItem item0 = (RequestForQuoteItem)it.next();
                    if(item0 != null){
                        item.setTaxRate(item0.getTaxRate());
                        item.setDiscount(item0.getDiscount());
                        item.setDelay(item0.getDelay());
                        item.setDateRequired(item0.getDateRequired());
                        break;
                    }
                }
            }else{
                CustomerVendorAddress vendor = new AddressDao(getBB2Account()).getCustomerVendorPOById(po.getVendorId());
                if (vendor != null) {
                    BigDecimal taxRate = BigDecimal.ZERO;
                    if(vendor.isUseVTaxRate()){
                        taxRate = (vendor.getVendorTaxRate() == null) ? BigDecimal.ZERO : vendor.getVendorTaxRate();
                        taxRate = taxRate.setScale(4, BigDecimal.ROUND_HALF_UP);
                    }else{
                        final String zipcode = vendor.getZip();
                        if (zipcode != null && !zipcode.trim().equalsIgnoreCase("")) {
                            ZipCodeTaxDao zipdao = new ZipCodeTaxDao(getBB2Account());
                            BigDecimal taxrate = zipdao.getTaxRate("PURCHASE_TAXRATE", zipcode);
                            if (taxrate != null && taxrate.compareTo(BigDecimal.ZERO) != 0)
                                taxRate = taxrate.setScale(4, BigDecimal.ROUND_HALF_UP);
                        }
                    }
                    item.setTaxRate(taxRate);
                    item.setDiscount(vendor.getVendorDiscount());
                } else {
                    item.setTaxRate(BigDecimal.ZERO);
                    item.setDiscount(BigDecimal.ZERO);
                    item.setDelay(0);
                }
            }
			item.setQuantity(qty);
			item.setCostPerUnit(BigDecimal.ZERO);
			item.setDiscount(BigDecimal.ZERO);
			item.setTaxRate(BigDecimal.ZERO);

			return item;
		} else {
			//check the part Number is "NA" or not
			if(partPk.getPartNumber().trim().equalsIgnoreCase("NA")) {
				RequestForQuoteItemVO item = new RequestForQuoteItemVO();
				
				//get the item number
				String itemNumber = itemNum;
				if(itemNum.length() > 3)
					 itemNumber = itemNum.substring(itemNum.length() - 3);;
				String newItemNum = itemNumber.equalsIgnoreCase("") ? getNextRequestForQuoteItemNumber(po) : itemNumber;
				
				DecimalFormat numberFormat = new DecimalFormat("000");
				numberFormat.setParseIntegerOnly(true);
				numberFormat.setMaximumIntegerDigits(3);
				numberFormat.setMinimumIntegerDigits(3);
				String newItemNumber = numberFormat.format(new Integer(newItemNum).intValue());
				
				RequestForQuoteItemPK itemPk = new RequestForQuoteItemPK();

				itemPk.setRequestForQuoteNumber(requestForQuoteNumber);
				itemPk.setRequestForQuoteItemNumber(newItemNumber);
				item.setPk(itemPk);
				
				item.setPartNumber(partPk.getPartNumber());
				item.setPartType(partPk.getPartType());
				item.setPartFrom("TOOL ROOM");
				
				item.setStatus(po.getStatus());
				item.setUnit("EA");
				
				if(!po.getRequestForQuoteItem().isEmpty()){
	                for(Iterator it = po.getRequestForQuoteItem().iterator(); it.hasNext(); ){
	                    RequestForQuoteItem item0 = (RequestForQuoteItem)it.next();
	                    if(item0 != null){
	                        item.setTaxRate(item0.getTaxRate());
	                        item.setDiscount(item0.getDiscount());
	                        item.setDelay(item0.getDelay());
	                        item.setDateRequired(item0.getDateRequired());
	                        break;
	                    }
	                }
	            }else{
	                CustomerVendorAddress vendor = new AddressDao(getBB2Account()).getCustomerVendorPOById(po.getVendorId());
	                if (vendor != null) {
	                	// In this branch the vendor's own rate is used only when it is flagged and
	                	// non-zero. The zip code rate is consulted only when the company
	                	// accounting settings enable zip code lookup.
	                	CompanySettingsDao dao = new CompanySettingsDao(getBB2Account());
	                	BigDecimal taxRate = BigDecimal.ZERO;
	                	if(vendor.isUseVTaxRate() && vendor.getVendorTaxRate() != null && vendor.getVendorTaxRate().compareTo(BigDecimal.ZERO) != 0){
	                        taxRate = vendor.getVendorTaxRate();
	                        taxRate = taxRate.setScale(4, BigDecimal.ROUND_HALF_UP);
	                    }else{
	                        boolean useZipcode = dao.getAccountingSettingsPo().isUseZipCode();
	                        final String zipcode = vendor.getZip();
	                        if (useZipcode && zipcode != null && !zipcode.trim().equalsIgnoreCase("")) {
	                            ZipCodeTaxDao zipdao = new ZipCodeTaxDao(getBB2Account());
	                            BigDecimal taxrate = zipdao.getTaxRate("PURCHASE_TAXRATE", zipcode);
	                            if (taxrate != null && taxrate.compareTo(BigDecimal.ZERO) != 0)
	                                taxRate = taxrate.setScale(4, BigDecimal.ROUND_HALF_UP);
	                        }
	                    }
	                    item.setTaxRate(taxRate);
	                    item.setDiscount(vendor.getVendorDiscount());
	                } else {
	                    item.setTaxRate(BigDecimal.ZERO);
	                    item.setDiscount(BigDecimal.ZERO);
	                    item.setDelay(0);
	                }

	            }
				
				
				item.setQuantity(qty);
				item.setCostPerUnit(BigDecimal.ZERO);
				item.setDiscount(BigDecimal.ZERO);
				item.setTaxRate(BigDecimal.ZERO);

				return item;
			} else
				return null;
		}
	}

	/**
	 * Sets CLOSED on the header and on every item with that number. One parameter map serves both
	 * bulk updates, since both statements bind RFQ and STATUS.
	 */
	public void closeRfq(String rfqNumber) throws DBAccessException {
		String hql = "update RequestForQuote set status = :STATUS where requestForQuoteNumber = :RFQ ";
		HashMap map = new HashMap();
		map.put("RFQ", rfqNumber);
		map.put("STATUS", "CLOSED");
		updateByHql(hql, map);
		String hql2 = "update RequestForQuoteItem set status = :STATUS where pk.requestForQuoteNumber = :RFQ ";
		updateByHql(hql2, map);
	}

	/**
	 * Convenience form that passes vendorIdLike as true, so vendorId1 is matched as a prefix.
	 */
	public List findRequestForQuoteItemByDateVendorListResults(boolean isMRFQ, String partNumberLike, String partType, String status, 
			boolean isDue, int firstIndex, int maxLength, String dateType, Date beginDate, Date endDate, String vendorId1,
			String buyer, String projectName, String requester) throws DBAccessException {
		return findRequestForQuoteItemByDateVendorListResults(isMRFQ, partNumberLike, partType ,status, isDue, firstIndex, maxLength, dateType ,beginDate, endDate, vendorId1,
					true, buyer, projectName, requester); 
	}
	
	/**
	 * Main paged item search, joining each item to its header. Every filter is optional: a null or
	 * empty value, or ALL for status and part type, leaves it out. Vendor id is upper-cased and
	 * matched as a prefix or exactly depending on vendorIdLike. Buyer, requester and project are
	 * prefix matches bound as given, without upper-casing.
	 */
	public List findRequestForQuoteItemByDateVendorListResults(boolean isMRFQ, String partNumberLike, String partType, String status, 
			boolean isDue, int firstIndex, int maxLength, String dateType, Date beginDate, Date endDate, String vendorId1, boolean vendorIdLike, 
			String buyer, String projectName, String requester) throws DBAccessException {
		String rfqPrefix = isMRFQ ? "MRFQ" : "RFQ";
		HashMap map = new HashMap();
		map.put("RFQPREFIX", rfqPrefix + "%");
		
		// The select order fixes item[0] through item[21] below, so any column change means
		// renumbering the reads. The left join on the header's vendor address keeps items whose
		// header has no address.
		String hql = "select rfqi.pk.requestForQuoteNumber, rfqi.pk.requestForQuoteItemNumber, "+ 
			"rfqi.partNumber, rfqi.partType, rfqi.partFrom, rfqi.description, rfqi.quantity, rfqi.unit, "+ 
			"rfq.rfqDate, rfq.vendorId, ab.name, rfqi.dateRequired, " + 
			"rfq.buyer, rfq.requester, rfqi.rfqItemComments, rfq.projectName," + 
			"rfqi.status, rfqi.referenceDoc1, rfqi.referenceDoc2, rfqi.costPerUnit, rfqi.extentPrice, rfqi.apDiscount " + 
			" from RequestForQuote rfq, RequestForQuoteItem rfqi left join rfq.vendorAddressInfo ab " + 
			" where rfq.requestForQuoteNumber = rfqi.pk.requestForQuoteNumber and rfq.requestForQuoteNumber like :RFQPREFIX";
		if(partNumberLike != null && !partNumberLike.equalsIgnoreCase("")) {
			map.put("PARTNUMBERLIKE", partNumberLike + "%");
			hql += " and rfqi.partNumber like :PARTNUMBERLIKE ";
		}

		// A dateType of SHIP DATE, in any case, bounds the item's required date; any other
		// non-empty value bounds the header's RFQ date. Both bounds are inclusive and either may
		// be null, so a begin date alone gives an open-ended range.
		if(dateType != null && !dateType.equalsIgnoreCase("")) {
			if(dateType.trim().equalsIgnoreCase("SHIP DATE")) {
				if(beginDate != null) 
					hql += " and rfqi.dateRequired >= '" + new java.sql.Date(beginDate.getTime()) + "'";
				if(endDate != null) 
					hql += " and rfqi.dateRequired <= '" + new java.sql.Date(endDate.getTime()) + "'";
			} else {
				if(beginDate != null) 
					hql += " and rfq.rfqDate >= '" + new java.sql.Date(beginDate.getTime()) + "'";
				if(endDate != null) 
					hql += " and rfq.rfqDate <= '" + new java.sql.Date(endDate.getTime()) + "'";
			}
		}
		
		// vendorIdLike true binds AB as AB% and matches AB100; false binds AB and matches only AB.
		if(vendorIdLike) {
			if(vendorId1 != null && !vendorId1.equalsIgnoreCase("")) {
				map.put("VENDORYID", vendorId1.trim().toUpperCase() + "%");
				hql += " and rfq.vendorId like :VENDORYID";
			}
		} else {
			if(vendorId1 != null && !vendorId1.equalsIgnoreCase("")) {
				map.put("VENDORYID", vendorId1.trim().toUpperCase());
				hql += " and rfq.vendorId = :VENDORYID";
			}
		}
		
		if(status != null && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase("ALL")) {
			map.put("STATUS", status.trim().toUpperCase());
			hql += " and rfqi.status = :STATUS";
		}
		if(partType != null && !partType.equalsIgnoreCase("") && !partType.equalsIgnoreCase("ALL")) {
			map.put("PARTTYPE", partType.trim().toUpperCase());
			hql += " and rfqi.partType = :PARTTYPE";
		}
		if(status != null && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase("ALL")) {
			map.put("STATUS", status.trim().toUpperCase());
			hql += " and rfqi.status = :STATUS";
		}
		// Same due rule as in the count: with status OPEN and isDue true, only open items whose
		// required date is before today remain.
		if ("OPEN".equalsIgnoreCase(status) && isDue) {
			hql += " and rfqi.status ='OPEN' and rfqi.dateRequired < '" + 
				new java.sql.Date(System.currentTimeMillis()) + "'";
		}

		if(buyer != null && !buyer.equals("")) { 
			hql += " and rfq.buyer like :BUYER ";
			map.put("BUYER", buyer + "%");
		}
		
		if(requester != null && !requester.equals("")) {
			hql += " and rfq.requester like :REQUESTER ";
			map.put("REQUESTER", requester + "%");
		}
		
		if(projectName != null && !projectName.equals("")) { 
			hql += " and rfq.projectName like :PROJECT ";
			map.put("PROJECT", projectName + "%");
		}
		
		// Sorting is by RFQ number only, so the order of items within one RFQ is left to the
		// database.
		hql += " order by rfqi.pk.requestForQuoteNumber desc";

		List list = query(hql, map, firstIndex, maxLength);
		
		List result = new ArrayList();
		for(Iterator it = list.iterator(); it.hasNext();) {
			Object[] item = (Object[]) it.next();
			
			String rfqNum = (String) item[0];
			String itemNum = (String) item[1];
			String pn = (String) item[2];
			String pa = (String) item[3];
			String partFrom = (String) item[4];
			String desc = (String) item[5];
			BigDecimal qty = (BigDecimal) item[6];
			String unit = (String) item[7];
			Date rfqDate = (Date) item[8];
			String vendorId = (String) item[9];
			String vendorName = (String) item[10];
			Date delivery = (Date) item[11];
			String strBuyer = (String) item[12];
			// Index 13 is rfq.requester, and it feeds setRequester.
			String strApplication = (String) item[13];
			String comments = (String) item[14];
			String strProject = (String) item[15];
			String rfqiStatus = (String) item[16];
			String refDoc1 = (String) item[17];
			String refDoc2 = (String) item[18];
			BigDecimal costPerUnit = (BigDecimal) item[19];
			// Index 20 is the item's extentPrice, which countAccount sets to the net after
			// discount; it is reported here as subTotal.
			BigDecimal subTotal = (BigDecimal) item[20];
			BigDecimal disc = (BigDecimal) item[21];
			
			RequestForQuoteItemListResult itemResult = new RequestForQuoteItemListResult();

			RequestForQuoteItemPK itemPk = new RequestForQuoteItemPK();
			itemPk.setRequestForQuoteNumber(rfqNum);
			itemPk.setRequestForQuoteItemNumber(itemNum);

			// The part key pairs the part number and part type read from indexes 2 and 3.
			PartPK partPk = new PartPK(pn, pa);
			
			itemResult.setRfqItemPk(itemPk);
			itemResult.setPartPk(partPk);
			itemResult.setPartFrom(partFrom);
			itemResult.setBuyer(strBuyer);
			itemResult.setRequester(strApplication);
			itemResult.setProjectName(strProject);
			itemResult.setComments(comments);
			itemResult.setDelivery(delivery);
			itemResult.setPartDesc(desc);
			itemResult.setQty(qty);
			itemResult.setStatus(rfqiStatus);
			itemResult.setUnit(unit);
			itemResult.setVendorId(vendorId);
			itemResult.setVendorName(vendorName);
			itemResult.setRfqDate(rfqDate);
			itemResult.setRefDoc1(refDoc1);
			itemResult.setRefDoc2(refDoc2);
			itemResult.setCostPerUnit(costPerUnit);
			itemResult.setSubTotal(subTotal);
			itemResult.setDiscount(disc);
			
			result.add(itemResult);
		}
		
		return result;
	}

	/**
	 * Same as the full count, with buyer, project and requester left empty so those filters are
	 * skipped.
	 */
	public int getRequestForQuoteItemListResultsCountByPartNumberLikeAndDate(String searchText, String partType, 
			String dateType, Date dateBegin, Date dateEnd, String vendorId, boolean vendorIdLike, String status, boolean isDue, boolean isMrfq) throws DBAccessException {
		return getRequestForQuoteItemListResultsCountByPartNumberLikeAndDate(searchText, partType, 
				dateType, dateBegin, dateEnd, vendorId, vendorIdLike, status, isDue, isMrfq, "", "", "");
	}
	
	/**
	 * Count that mirrors findRequestForQuoteItemByDateVendorListResults. Keep both filter sets in
	 * step, or paging totals will not match the pages returned.
	 */
	public int getRequestForQuoteItemListResultsCountByPartNumberLikeAndDate(String searchText, String partType, 
			String dateType, Date dateBegin, Date dateEnd, String vendorId, boolean vendorIdLike, String status, boolean isDue, boolean isMrfq, 
			String buyer, String projectName, String requester) 
				throws DBAccessException {
		HashMap map = new HashMap();
		String rfqPrefix = isMrfq ? "MRFQ" : "RFQ";
		map.put("RFQPREFIX", rfqPrefix + "%");
		// Inner join between item and header, so an item whose header row is missing is not
		// counted.
		String hql = "select count(*) from RequestForQuoteItem rfqi,RequestForQuote rfq " + 
		" where rfq.requestForQuoteNumber = rfqi.pk.requestForQuoteNumber  and " + 
		" rfqi.pk.requestForQuoteNumber like :RFQPREFIX ";
		if(searchText != null && !searchText.equalsIgnoreCase("")) {
			map.put("PARTNUMBERLIKE", searchText + "%");
			hql += " and rfqi.partNumber like :PARTNUMBERLIKE";
		}
		if(partType != null && !partType.equalsIgnoreCase("") && !partType.equalsIgnoreCase("ALL")) {
			map.put("PARTTYPE", partType.trim().toUpperCase());
			hql += " and rfqi.partType = :PARTTYPE";
		}
		
		if(vendorIdLike) {
			if(vendorId != null && !vendorId.equalsIgnoreCase("")) {
				map.put("VENDORID", vendorId.trim().toUpperCase() + "%");
				hql += " and rfq.vendorId like :VENDORID";
			}
		} else {
			if(vendorId != null && !vendorId.equalsIgnoreCase("")) {
				map.put("VENDORID", vendorId.trim().toUpperCase());
				hql += " and rfq.vendorId = :VENDORID";
			}
		}
		
		if(dateType != null && !dateType.equalsIgnoreCase("")) {
			if(dateType.trim().equalsIgnoreCase("SHIP DATE")) {
				if(dateBegin != null) 
					hql += " and rfqi.dateRequired >= '" + new java.sql.Date(dateBegin.getTime()) + "'";
				if(dateEnd != null) 
					hql += " and rfqi.dateRequired <= '" + new java.sql.Date(dateEnd.getTime()) + "'";
			} else {
				if(dateBegin != null) 
					hql += " and rfq.rfqDate >= '" + new java.sql.Date(dateBegin.getTime()) + "'";
				if(dateEnd != null) 
					hql += " and rfq.rfqDate <= '" + new java.sql.Date(dateEnd.getTime()) + "'";
			}
		}

		if(status != null && !status.equalsIgnoreCase("") && !status.equalsIgnoreCase("ALL")) {
			map.put("STATUS", status.trim().toUpperCase());
			hql += " and rfqi.status =:STATUS";
		}
		if ("OPEN".equalsIgnoreCase(status) && isDue) {
			hql += " and rfqi.status ='OPEN' and rfqi.dateRequired < '" + 
				new java.sql.Date(System.currentTimeMillis()) + "'";
		}
		
		if(buyer != null && !"".equals(buyer)) {
			hql += " and rfq.buyer like :BUYER";
			map.put("BUYER", buyer + "%");
		}
		
		if(requester != null && !requester.equals("")) {
			hql += " and rfq.requester like :REQUESTER ";
			map.put("REQUESTER", requester + "%");
		}
		
		if(projectName != null && !projectName.equals("")) {
			hql += " and rfq.projectName like :PROJECT ";
			map.put("PROJECT", projectName + "%");
		}

		return getCount(hql, map);
	}

	/**
	 * Searches only the RFQ family (isMRFQ false), with no status or due filter; vendorId is
	 * matched as a prefix.
	 */
	public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResultsByPartNumberLikeAndDate(String searchText,
			String partType, String dateType, Date dateBigin, Date dateEnd, String vendorId, String buyer, 
			int firstIndex, int length, String projectName, String requester) throws DBAccessException {
		return findRequestForQuoteItemByDateVendorListResults(false, searchText, partType, "", false, firstIndex, length, dateType, dateBigin, dateEnd, vendorId, buyer, projectName, requester);
	}
	
	/**
	 * Like the overload above, but vendor matching is chosen by vendorIdLike and there is no
	 * buyer, project or requester filter. Buyer is passed as null, which the search treats as no
	 * filter.
	 */
	public Collection<RequestForQuoteItemListResult> findRequestForQuoteItemListResultsByPartNumberLikeAndDate(String searchText,
			String partType, String dateType, Date dateBigin, Date dateEnd, String vendorId, boolean vendorIdLike, int firstIndex, int length) throws DBAccessException {
		return findRequestForQuoteItemByDateVendorListResults(false, searchText, partType, "", false, firstIndex, length, dateType, dateBigin, dateEnd, vendorId, vendorIdLike, null, "", "");
	}

}
