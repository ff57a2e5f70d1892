/*
 * Reads and writes transfer shippers, the shipping documents that move parts out against a
 * transfer order, together with their item lines. Every query goes through inherited BaseDao
 * helpers such as query, isExist, findByPk, findByHqlTransformer and getCount, with named
 * parameters carried in a HashMap. getTransferOrderShippingResult builds a shipping draft from an
 * open outer transfer order and fills each line with stock data from ToolDao or PartDao and
 * WareHouseInventoryDao. The search methods come in pairs, a paged row query and a count query
 * that add the same optional filters, so a filter changed in one must be changed in its partner.
 * getShipperById copies transfer quantities from the order's items onto the shipper's items.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.TransferShipper;
import bb.access.po.TransferShipperItem;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.ShippingItemResult;
import bb.common.ShippingResult;
import bb.common.ToolInventoryVO;
import bb.common.TransferShipperItemListResult;
import bb.common.TransferShipperItemPK;
import bb.common.TransferShipperItemVO;
import bb.common.TransferShipperListResult;
import bb.common.TransferShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TransferShipperDao extends BaseDao {

	/**
	 * The account is handed to BaseDao, and every helper DAO this class creates is built with the
	 * same account from getBB2Account.
	 */
	public TransferShipperDao(BB2Account account) {
		super(account);
	}

	/**
	 * Test is a specified TransferShipper exist?
	 * 
	 * @param snNumber
	 */
	public boolean isTransferShipperExist(String snNumber) throws DBAccessException {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("SNNUMBER", snNumber);
		// The query counts shippers with exactly this number, and isExist turns that count into
		// the boolean.
		String hql = "select count(*) from TransferShipper sh " + " where sh.transferShipperNumber = :SNNUMBER ";
		return this.isExist(hql, params);
	}

	/**
	 * Returns null when no transfer order matches the number with status OPEN and transfer type
	 * 'Outer'. Otherwise it returns a header taken from the order plus one ShippingItemResult per
	 * matching order item, each filled with current stock figures.
	 */
	public ShippingResult getTransferOrderShippingResult(String toNumber) throws DBAccessException {
		ShippingResult result = new ShippingResult();

		String toHql = "select transfer_order.transferOrderNumber, "//
				+ " transfer_order.fromAddressId, "//
				+ " ab.name, "//
				+ " transfer_order.incoterm, "//
				+ " transfer_order.incotermPlacePort, "//
				+ " transfer_order.freight as arFreight "//
				+ " from TransferOrder as transfer_order "//
				+ " left join transfer_order.fromAddressInfo ab "//
				+ " where transfer_order.transferOrderNumber = :TONUMBER "//
				+ " and transfer_order.status = :STATUS "//
				+ " and transfer_order.transferType = 'Outer' ";

		HashMap params = new HashMap();
		params.put("TONUMBER", toNumber);
		params.put("STATUS", "OPEN");

		// The left join keeps an order whose from-address record is missing; in that case the
		// customer name comes back null.
		List list = this.query(toHql, params);

		if (list == null || list.isEmpty())
			return null;

		// only the first row is used for the header
		Iterator it = list.iterator();
		if (it.hasNext()) {
			Object[] values = (Object[]) it.next();
			String orderNumber = (String) values[0];
			String customerId = (String) values[1];
			String customerName = (String) values[2];
			String incoterm = (String) values[3];
			String placePort = (String) values[4];
			// Freight is converted through toString, so any numeric type the query yields for it
			// is accepted.
			BigDecimal freight = new BigDecimal(values[5].toString());

			result.setOrderNumber(orderNumber);
			result.setCustomerId(customerId);
			result.setCustomerName(customerName);
			result.setIncoterm(incoterm);
			result.setPlacePort(placePort);
			result.setFreight(freight);
		}
		// item list
		Set<ShippingItemResult> items = new LinkedHashSet<ShippingItemResult>();

		String hql = "select "
				+ "toi.pk.transferOrderNumber, "
				+ " toi.pk.transferOrderItemNumber, "
				+ " toi.partNumber, "
				+ " toi.partType, "
				+ " toi.partFrom, "
				+ " toi.revision, "
				+ " toi.dwg, "
				+ " toi.description, "
				+ " toi.transferQty, "
				+ " toi.shippedQty, "
				+ " toi.unit, "
				+ " toi.mfg, "
				+ " toi.mpn, "
				+ " toi.itemComments, "
				+ " toi.itemPrivateNotes, "
				+ " toi.refDoc1, "
				+ " toi.refDoc2, "
				+ " toi.status"
				+ " from TransferOrderItem toi "//
				+ " where toi.pk.transferOrderNumber = :TONUMBER "//
				+ " and toi.status = :STATUS";

		// The same params map is reused here, so STATUS = "OPEN" now filters the item status, and
		// items that are not OPEN are left out of the draft.
		List list2 = this.query(hql, params);

		new LogTrackingDao(this.getBB2Account());
		if (list2 != null) {
			Iterator ite = list2.iterator();
			while (ite.hasNext()) {
				Object[] obj = (Object[]) ite.next();
				String orderNumber = (String) obj[0];
				String itemNumber = (String) obj[1];
				String partNumber = (String) obj[2];
				String partType = (String) obj[3];
				String partFrom = (String) obj[4];
				String revision = (String) obj[5];
				String drawing = (String) obj[6];
				String description = (String) obj[7];

				BigDecimal qty = (BigDecimal) obj[8];
				BigDecimal ship = (BigDecimal) obj[9];
				String unit = (String) obj[10];

				String mfg = (String) obj[11];
				String mpn = (String) obj[12];
				String comments = (String) obj[13];
				String priveteNotes = (String) obj[14];
				String refDoc1 = (String) obj[15];
				String refDoc2 = (String) obj[16];
				String status = (String) obj[17];

				PartPK partPk = new PartPK(partNumber, partType);

				ShippingItemResult itemResult = new ShippingItemResult();
				itemResult.setOrderNumber(orderNumber);
				itemResult.setItemNumber(itemNumber);
				itemResult.setPartPk(partPk);
				itemResult.setPartFrom(partFrom);
				itemResult.setRevision(revision);
				itemResult.setDrawing(drawing);
				itemResult.setDescription(description);
				itemResult.setQuantity(qty);
				itemResult.setQuantityShip(ship);

				// This value always starts at zero here and is never read from the order item.
				itemResult.setQuantitySip(BigDecimal.ZERO);

				itemResult.setUnit(unit);
				itemResult.setMfg(mfg);
				itemResult.setMpn(mpn);
				itemResult.setComments(comments);
				itemResult.setPrivateNotes(priveteNotes);
				itemResult.setRefDoc1(refDoc1);
				itemResult.setRefDoc2(refDoc2);
				itemResult.setStatus(status);

				// The comparison ignores case. Tool-room items take stock figures from ToolDao and
				// tool locations. Every other item takes them from PartDao and part locations, and
				// also gets part tracking from LogTrackingDao.
				if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
					ToolDao toolDao = new ToolDao(this.getBB2Account());
					ToolInventoryVO etvo = toolDao.getToolInventoryByPk(partPk);
					// When no inventory record exists, onhand, average cost and demand are left
					// unset on the line.
					if (etvo != null) {
						itemResult.setOnhand(etvo.getOnhand());
						itemResult.setAvgCost(etvo.getAverageCost());
						itemResult.setDemand(etvo.getOnDemandQty());
					}
					WareHouseInventoryDao wareHouseInventoryDao = new WareHouseInventoryDao(this.getBB2Account());
					List toolOnahndLocations = wareHouseInventoryDao.findToolOnhandByPartPk(partPk);
					// The location list is copied into a HashSet, so duplicate entries collapse
					// and list order is lost.
					itemResult.setPartOnhandLocations(new HashSet(toolOnahndLocations));
				} else {
					PartDao partDao = new PartDao(this.getBB2Account());
					PartInventoryVO pivo = partDao.getPartInventoryByPk(partPk);
					if (pivo != null) {
						itemResult.setOnhand(pivo.getOnhand());
						itemResult.setAvgCost(pivo.getAverageCost());
						itemResult.setDemand(pivo.getOnDemandQty());
					}
					WareHouseInventoryDao wareHouseInventoryDao = new WareHouseInventoryDao(this.getBB2Account());
					List partOnahndLocations = wareHouseInventoryDao.findPartOnhandByPartPk(partPk);
					itemResult.setPartOnhandLocations(new HashSet(partOnahndLocations));

					// Tracking is applied only to non-tool items, after onhand and locations are
					// already set on the result.
					LogTrackingDao trackingDao = new LogTrackingDao(this.getBB2Account());
					trackingDao.setPartTracking(itemResult);
				}
				// Other locations always start as an empty set here.
				itemResult.setOthersLocations(new HashSet());
				// LinkedHashSet keeps the lines in the order the query returned them.
				items.add(itemResult);
			}
		}
		result.setShippingItems(items);
		return result;

	}

	/**
	 * Builds an anchored pattern made of the prefix, then yearCode, then exactly digits minus
	 * yearCode.length() decimal digits. For example, prefix "TS", yearCode "24" and digits 6 give
	 * ^TS24[0-9]{4}$, which matches TS240017 but not TS2400170. The prefix and yearCode go into
	 * the pattern unescaped, and digits must be at least yearCode.length() or the quantifier turns
	 * negative.
	 */
	public String getMaxTransferShipperNumber(String transferShipperNumber, String yearCode, int digits)
			throws DBAccessException {
		String queryRegexp = "^" + transferShipperNumber + yearCode + "[0-9]{"
				+ String.valueOf(digits - yearCode.length()) + "}$";
		// This is native SQL on table tosh that uses the database's regexp operator. All matches
		// have the same fixed width, so the descending text sort puts the highest number first.
		// The method returns whatever queryObjectWithSql yields for that ordering.
		String sql = "select to_sn as to_sn from tosh" + " where to_sn regexp :SN_REGEXP" + " order by to_sn desc ";
		HashMap params = new HashMap();
		params.put("SN_REGEXP", queryRegexp);
		String maxSNNumber = (String) queryObjectWithSql(sql, params);
		return maxSNNumber;

	}

	/**
	 * The VO is turned into a persistent object and stored under its shipper number. The returned
	 * VO is rebuilt from the object add() returns, not from the input.
	 */
	public TransferShipperVO addShipper(TransferShipperVO vo) throws DBAccessException {
		TransferShipper po = (TransferShipper) PVFactory.getInstance().getPO(vo);
		po = (TransferShipper) add(po, po.getTransferShipperNumber());
		return (TransferShipperVO) PVFactory.getInstance().getVO(po);
	}

	/**
	 * Returns the caller's VO unchanged. Nothing is read back after the update.
	 */
	public TransferShipperVO updateTransferShipper(TransferShipperVO vo) throws DBAccessException {
		TransferShipper po = (TransferShipper) PVFactory.getInstance().getPO(vo);
		update(po);
		return vo;
	}

	/**
	 * Updates a TransferShipper persistent object directly.
	 * 
	 * @param po
	 */
	public void updateTransferShipper(TransferShipper po) throws DBAccessException {
		update(po);
	}

	/**
	 * Returns the persistent object itself rather than a VO, for callers that work on the entity
	 * directly.
	 */
	public TransferShipper getTransferShipperPO(String transferShipperNumber) throws DBAccessException {
		return (TransferShipper) findPoByPk(TransferShipper.class, transferShipperNumber);
	}

	/**
	 * Delegates to getShipperById, so the result already carries transfer quantities taken from
	 * the order items.
	 */
	public TransferShipperVO getTransferShipper(String transferShipperNumber) throws DBAccessException {
		return getShipperById(transferShipperNumber);
	}

	public TransferShipperItemVO getTransferShipperItemByPk(TransferShipperItemPK pk) throws DBAccessException {
		return (TransferShipperItemVO) findByPk(TransferShipperItem.class, pk);
	}

	/**
	 * 根据日期范围、状态、transferShipperNumber、transferOrderNumber、fromAddressId、toAddressId 以及日期范围查找Shipper
	 * 
	 * @param transferShipperNumber
	 * @param transferOrderNumber
	 * @param fromAddressId
	 * @param toAddressId
	 * @param status
	 * @param from
	 * @param to
	 * @param firstIndex
	 * @param maxLength
	 */
	public Collection<TransferShipperListResult> findTransferShipperByDate(String transferShipperNumber,
			String transferOrderNumber, String fromAddressId, String toAddressId, String status, Date from, Date to,
			int firstIndex, int maxLength) throws DBAccessException {
		// The aliases must match property names of TransferShipperListResult, because
		// findByHqlTransformer maps columns by alias. The left joins keep shippers whose address
		// records are missing, and their address names come back null. "where 1 = 1" lets each
		// optional filter be appended as " and ...".
		String hql = " select  tosh.transferShipperNumber as transferShipperNumber, "//
				+ " tosh.transferOrderNumber as transferOrderNumber, "//
				+ " tosh.adate as adate, "//
				+ " tosh.origin as origin, "//
				+ " tosh.lastUser as lastUser, "//
				+ " tosh.lastChangeDate as lastChangeDate, "//
				+ " tosh.totalCost as totalCost, "//
				+ " tosh.status as status, "//
				+ " tosh.carrier as carrier, "//
				+ " tosh.carrierAccount as carrierAccount, "//
				+ " tosh.incoterm as incoterm, "//
				+ " tosh.incotermPlacePort as incotermPlacePort, "//
				+ " tosh.shipAccout as shipAccout, "//
				+ " tosh.language as language, "//
				+ " tosh.currency as currency, "//
				+ " tosh.shipVia as shipVia, "//
				+ " tosh.arFreight as arFreight, "//
				+ " tosh.coComments as coComments, "//
				+ " tosh.fromAddressId as fromAddressId, "//
				+ " tosh.toAddressId as toAddressId, "//
				+ " fromAddressInfo.name as fromAddressName, "//
				+ " toAddressInfo.name as toAddressName, "//
				+ " tosh.shippedDate as shippedDate, "//
				+ " tosh.shippedBy as shippedBy, "//
				+ " tosh.tracking as tracking, "//
				+ " tosh.freightRateCode as freightRateCode, "//
				+ " tosh.grossWeight as grossWeight, "//
				+ " tosh.terms as terms, "//
				+ " tosh.lastChangeTime as lastChangeTime, "//
				+ " tosh.relatedDocument as relatedDocument, "//
				+ " tosh.shipperComments as shipperComments, "//
				+ " tosh.shipperPrivateNotes as shipperPrivateNotes "//
				+ " from TransferShipper  as tosh "//
				+ " left join tosh.fromAddressInfo as fromAddressInfo "//
				+ " left join tosh.toAddressInfo as toAddressInfo "//
				+ " where 1 = 1 ";

		// The four text filters are trimmed and matched as prefixes, so "TS24" matches TS240001
		// and TS249999. Status must match exactly, and "ALL" in any case means no status filter.
		HashMap params = new HashMap();
		if (BB2Util.isNotEmptyString(transferShipperNumber)) {
			hql = hql + " and tosh.transferShipperNumber like :TOSH ";
			params.put("TOSH", transferShipperNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(transferOrderNumber)) {
			hql = hql + " and tosh.transferOrderNumber like :TONUMBER ";
			params.put("TONUMBER", transferOrderNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(fromAddressId)) {
			hql = hql + " and tosh.fromAddressId like :FROMID ";
			params.put("FROMID", fromAddressId.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(toAddressId)) {
			hql = hql + " and tosh.toAddressId like :TOID ";
			params.put("TOID", toAddressId.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(status) && !"ALL".equalsIgnoreCase(status)) {
			hql = hql + " and tosh.status = :STATUS ";
			params.put("STATUS", status.trim());
		}
		// Filters on adate. The from date is widened to the start of its day and the to date to
		// the end of its day, so from = to = one date covers that whole day. A single bound gives
		// an open-ended range.
		if (from != null || to != null) {
			if (from != null && to != null) {
				hql = hql + " and tosh.adate between :FROM and :TO";
				params.put("FROM", BB2Util.getDateWithMinTime(from));
				params.put("TO", BB2Util.getDateWithMaxTime(to));
			} else if (from != null && to == null) {
				hql = hql + " and tosh.adate >= :FROM ";
				params.put("FROM", BB2Util.getDateWithMinTime(from));
			} else if (from == null && to != null) {
				hql = hql + " and tosh.adate <= :TO ";
				params.put("TO", BB2Util.getDateWithMaxTime(to));
			}
		}
		// firstIndex and maxLength page the rows and are passed straight to findByHqlTransformer.
		return findByHqlTransformer(hql, params, TransferShipperListResult.class, firstIndex, maxLength);
	}

	/**
	 * 根据日期范围、状态、transferShipperNumber、transferOrderNumber、fromAddressId、toAddressId 以及日期范围查找Shipper
	 * 的记录数
	 * 
	 * @param transferShipperNumber
	 * @param transferOrderNumber
	 * @param fromAddressId
	 * @param toAddressId
	 * @param status
	 * @param from
	 * @param to
	 */
	public int getTransferShipperByDateCount(String transferShipperNumber, String transferOrderNumber,
			String fromAddressId, String toAddressId, String status, Date from, Date to) throws DBAccessException {
		// Must add the same filters in the same way as findTransferShipperByDate so that page
		// counts match its rows. It skips the address joins because it needs no names.
		String hql = " select count(*)  from TransferShipper as tosh where 1 = 1 ";
		HashMap params = new HashMap();
		if (BB2Util.isNotEmptyString(transferShipperNumber)) {
			hql = hql + " and tosh.transferShipperNumber like :TOSH ";
			params.put("TOSH", transferShipperNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(transferOrderNumber)) {
			hql = hql + " and tosh.transferOrderNumber like :TONUMBER ";
			params.put("TONUMBER", transferOrderNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(fromAddressId)) {
			hql = hql + " and tosh.fromAddressId like :FROMID ";
			params.put("FROMID", fromAddressId.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(toAddressId)) {
			hql = hql + " and tosh.toAddressId like :TOID ";
			params.put("TOID", toAddressId.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(status) && !"ALL".equalsIgnoreCase(status)) {
			hql = hql + " and tosh.status = :STATUS ";
			params.put("STATUS", status.trim());
		}
		if (from != null || to != null) {
			if (from != null && to != null) {
				hql = hql + " and tosh.adate between :FROM and :TO";
				params.put("FROM", BB2Util.getDateWithMinTime(from));
				params.put("TO", BB2Util.getDateWithMaxTime(to));
			} else if (from != null && to == null) {
				hql = hql + " and tosh.adate >= :FROM ";
				params.put("FROM", BB2Util.getDateWithMinTime(from));
			} else if (from == null && to != null) {
				hql = hql + " and tosh.adate <= :TO ";
				params.put("TO", BB2Util.getDateWithMaxTime(to));
			}
		}
		return getCount(hql, params);
	}

	/**
	 * 本方法主要用于 findTransferShipperItemsByDate 和 findTransferShipperItemsTotalByDate 函数 获取 其查询的
	 * where 的后半部分语句
	 * 
	 * @param transferShipperNumber
	 * @param transferOrderNumber
	 * @param fromAddressId
	 * @param toAddressId
	 * @param partNumber
	 * @param partType
	 * @param partFrom
	 * @param status
	 * @param from
	 * @param to
	 * @param params
	 */
	private String findTransferShipperItemsByDateDealWithWhere(String transferShipperNumber,
			String transferOrderNumber, String fromAddressId, String toAddressId, String partNumber, String partType,
			String partFrom, String status, Date from, Date to, HashMap params) {
		// Returns only " and ..." fragments, which callers append after their join condition. It
		// also fills params as a side effect, so params must be the same map later passed to the
		// query. Each fragment ends with a space, and that keeps the next concatenation separated
		// even where a fragment starts with "and" and no leading space.
		String hql = "";
		if (BB2Util.isNotEmptyString(transferShipperNumber)) {
			hql = hql + " and tois.pk.transferShipperNumber like :TOSH ";
			params.put("TOSH", transferShipperNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(transferOrderNumber)) {
			hql = hql + " and tosh.transferOrderNumber like :TONUMBER ";
			params.put("TONUMBER", transferOrderNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(fromAddressId)) {
			hql = hql + " and tosh.fromAddressId like :FROMID ";
			params.put("FROMID", fromAddressId.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(toAddressId)) {
			hql = hql + " and tosh.toAddressId like :TOID ";
			params.put("TOID", toAddressId.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql = hql + "and tois.partNumber like :PARTNUMBER ";
			params.put("PARTNUMBER", partNumber.trim() + "%");
		}
		// Part type and part source are compared exactly and untrimmed, unlike the prefix filters
		// above.
		if (BB2Util.isNotEmptyString(partType)) {
			hql = hql + " and tois.partType = :PARTTYPE ";
			params.put("PARTTYPE", partType);
		}
		if (BB2Util.isNotEmptyString(partFrom)) {
			hql = hql + " and tois.partFrom = :PARTFROM ";
			params.put("PARTFROM", partFrom);
		}
		// Unlike the header search, this status filter applies to the item status, not the shipper
		// status.
		if (BB2Util.isNotEmptyString(status) && BB2Util.isNotAllString(status)) {
			hql = hql + " and tois.status = :STATUS ";
			params.put("STATUS", status);
		}
		// Here the date range applies to the shipper's shippedDate, not adate. Days are widened to
		// their start and end in the same way.
		if (from != null || to != null) {
			if (from != null && to != null) {
				hql = hql + "and tosh.shippedDate between :FROM and :TO ";
				params.put("FROM", BB2Util.getDateWithMinTime(from));
				params.put("TO", BB2Util.getDateWithMaxTime(to));
			} else if (from != null && to == null) {
				hql = hql + " and tosh.shippedDate >= :FROM ";
				params.put("FROM", BB2Util.getDateWithMinTime(from));
			} else if (from == null && to != null) {
				hql = hql + " and tosh.shippedDate <= :TO ";
				params.put("TO", BB2Util.getDateWithMaxTime(to));
			}
		}
		return hql;
	}

	/**
	 * 根据输入的条件查询 并按照日期范围查询满足条件的数量和金额
	 * 
	 * @param transferShipperNumber
	 * @param transferOrderNumber
	 * @param fromAddressId
	 * @param toAddressId
	 * @param partNumber
	 * @param partType
	 * @param partFrom
	 * @param status
	 * @param from
	 * @param to
	 */
	public TransferShipperItemListResult findTransferShipperItemsTotalByDate(String transferShipperNumber,
			String transferOrderNumber, String fromAddressId, String toAddressId, String partNumber, String partType,
			String partFrom, String status, Date from, Date to) throws DBAccessException {
		// The cost columns are extended costs, the unit cost times shippedQty summed over lines.
		// For example, lines shipping 3 at 1.50 and 2 at 4.00 give avgCost 4.50 + 8.00 = 12.50.
		String hql = " select "//
				+ "  sum(tois.transferQty) as transferQty, "//
				+ " sum(tois.shippedQty) as shippedQty, "//
				+ " sum(tois.receivedQty) as receivedQty, "//
				+ " sum(tois.avgCost*tois.shippedQty) as avgCost, "//
				+ " sum(tois.stdCost*tois.shippedQty) as stdCost "//
				+ " from "//
				+ " TransferShipper tosh," //
				+ " TransferShipperItem tois " //
				+ " where tosh.transferShipperNumber = tois.pk.transferShipperNumber ";
		HashMap params = new HashMap();
		hql = hql
				+ findTransferShipperItemsByDateDealWithWhere(transferShipperNumber, transferOrderNumber,
						fromAddressId, toAddressId, partNumber, partType, partFrom, status, from, to, params);
		// The aggregate query yields a single row of five values. Under standard SQL, sums over no
		// matching rows are null, so the fields can come back null.
		Object[] items = (Object[]) queryObject(hql, params);
		TransferShipperItemListResult result = new TransferShipperItemListResult();
		// The fields are filled only when exactly five columns come back. Otherwise an empty
		// result object is returned.
		if (items != null && items.length == 5) {
			BigDecimal transferQty = (BigDecimal) items[0];
			BigDecimal shippedQty = (BigDecimal) items[1];
			BigDecimal receivedQty = (BigDecimal) items[2];
			BigDecimal avgCost = (BigDecimal) items[3];
			BigDecimal stdCost = (BigDecimal) items[4];
			result.setTransferQty(transferQty);
			result.setShippedQty(shippedQty);
			result.setReceivedQty(receivedQty);
			result.setAvgCost(avgCost);
			result.setStdCost(stdCost);
		}
		return result;
	}

	/**
	 * 根据输入的条件查询 并按照日期范围查询满足条件的记录
	 * 
	 * @param transferShipperNumber
	 * @param transferOrderNumber
	 * @param fromAddressId
	 * @param toAddressId
	 * @param partNumber
	 * @param partType
	 * @param partFrom
	 * @param status
	 * @param from
	 * @param to
	 * @param firstIndex
	 * @param maxLength
	 */
	public Collection<TransferShipperListResult> findTransferShipperItemsByDate(String transferShipperNumber,
			String transferOrderNumber, String fromAddressId, String toAddressId, String partNumber, String partType,
			String partFrom, String status, Date from, Date to, int firstIndex, int maxLength) throws DBAccessException {
		// The join is written as a where condition, so shippers without items never appear. The
		// aliases must match the properties of TransferShipperItemListResult, the class the rows
		// are mapped into.
		String hql = " select "//
				+ " tois.pk.transferShipperNumber as transferShipperNumber, "//
				+ " tois.pk.transferShipperItemNumber as transferShipperItemNumber, "//
				+ " tois.partNumber as partNumber, "//
				+ " tois.partType as partType, "//
				+ " tois.partFrom as partFrom, "//
				+ " tois.description as description, "//
				+ " tois.transferQty as transferQty, "//
				+ " tois.shippedQty as shippedQty, "//
				+ " tois.receivedQty as receivedQty, "//
				+ " tois.status as status, "//
				+ " tois.avgCost as avgCost, "//
				+ " tois.stdCost as stdCost, "//
				+ " tois.itemComments as itemComments, "//
				+ " tois.itemPrivateNotes as itemPrivateNotes, "//
				+ " tois.revision as revision, "//
				+ " tois.mfg as mfg, "//
				+ " tois.mpn as mpn, "//
				+ " tois.unit as unit, "//
				+ " tois.refDoc1 as refDoc1, "//
				+ " tois.refDoc2 as refDoc2, "//
				+ " tois.shippedDate as shippedDate, "//
				+ " tois.shipVia as shipVia "//
				+ " from "//
				+ " TransferShipper tosh," //
				+ " TransferShipperItem tois " //
				+ " where tosh.transferShipperNumber = tois.pk.transferShipperNumber ";

		HashMap params = new HashMap();
		hql = hql
				+ findTransferShipperItemsByDateDealWithWhere(transferShipperNumber, transferOrderNumber,
						fromAddressId, toAddressId, partNumber, partType, partFrom, status, from, to, params);
		return findByHqlTransformer(hql, params, TransferShipperItemListResult.class, firstIndex, maxLength);
	}

	public int getTransferShipperItemsByDateCount(String transferShipperNumber, String transferOrderNumber,
			String fromAddressId, String toAddressId, String partNumber, String partType, String partFrom,
			String status, Date from, Date to) throws DBAccessException {
		// Uses the same join and the same where builder as findTransferShipperItemsByDate, so its
		// count matches that method's rows.
		String hql = " select count(*) from TransferShipper tosh,TransferShipperItem tois where tosh.transferShipperNumber = tois.pk.transferShipperNumber ";
		HashMap params = new HashMap();
		hql = hql
				+ findTransferShipperItemsByDateDealWithWhere(transferShipperNumber, transferOrderNumber,
						fromAddressId, toAddressId, partNumber, partType, partFrom, status, from, to, params);
		return getCount(hql, params);
	}

	/**
	 * Find shipper by shipper number
	 * 
	 * @param shipperNumber
	 */
	public TransferShipperVO getShipperById(String shipperNumber) throws DBAccessException {
		// Each shipper item whose item number matches a transfer order item number of the same
		// order gets that order line's transferQty. Items with no match keep their stored value.
		// When the shipper or its item collection is null, the VO is returned untouched.
		TransferShipperVO vo = (TransferShipperVO) findByPk(TransferShipper.class, shipperNumber);
		if (vo != null && vo.getTransferShipperItems() != null) {
			Iterator iter = vo.getTransferShipperItems().iterator();
			Hashtable table = getTransferQty(vo.getTransferOrderNumber());
			while (iter.hasNext()) {
				TransferShipperItemVO item = (TransferShipperItemVO) iter.next();
				if (table.containsKey(item.getPk().getTransferShipperItemNumber())) {
					Object[] obj = (Object[]) table.get(item.getPk().getTransferShipperItemNumber());
					// obj[0] is shippedQty and obj[1] is transferQty, in the order getTransferQty
					// stores them.
					BigDecimal qty = (BigDecimal) obj[1];
					item.setTransferQty(qty);
				}
			}
			return vo;
		}
		return vo;
	}

	/**
	 * Maps each order item number of the transfer order to {shippedQty, transferQty}. When a
	 * number repeats, the later row overwrites the earlier one, and an order with no items gives
	 * an empty table.
	 */
	private Hashtable getTransferQty(String toNumber) throws DBAccessException {
		String hql = "select pk.transferOrderItemNumber, shippedQty,transferQty from TransferOrderItem where pk.transferOrderNumber= :TONUMBER";
		HashMap params = new HashMap();
		params.put("TONUMBER", toNumber);

		List list = this.query(hql, params);

		Hashtable table = new Hashtable();
		if (list != null && list.size() > 0) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object[] items = (Object[]) iter.next();
				table.put(items[0], new Object[] { items[1], items[2] });
			}
		}
		return table;
	}

	/**
	 * Get all shipper records of a specified TO number
	 * 
	 * @param transferOrderNumber
	 */
	public Collection<TransferShipperListResult> findTransferShipperItems(String transferOrderNumber)
			throws DBAccessException {
		// Only the order-number filter is set, and it is a prefix match, so "TO1" also returns the
		// items of TO10 and TO100. Starting at 0 with Integer.MAX_VALUE as the length asks for
		// every row in one page.
		return findTransferShipperItemsByDate(null, transferOrderNumber, null, null, null, null, null, null, null, null,
				0, Integer.MAX_VALUE);
	}

}
