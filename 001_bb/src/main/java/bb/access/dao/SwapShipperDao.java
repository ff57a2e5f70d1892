/*
 * Stores, loads and searches swap shipper headers and their items through the BaseDao helpers, and
 * builds the shipping view of an open swap order. Single records move between value objects and
 * persistent objects through PVFactory, converted on the way in and back out. Each search is
 * paired with a count method that adds the same filters in the same way, so a paged list and its
 * total agree. The order-shipping method reads the order header and then its items, and for each
 * item asks the part or tool, warehouse, tracking and quality-hold tables for on-hand, cost and
 * location data.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.SwapShipper;
import bb.access.po.SwapShipperItem;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.IssuedFromOrderItem;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.ShippingItemResult;
import bb.common.ShippingResult;
import bb.common.SwapShipperItemListResult;
import bb.common.SwapShipperItemPK;
import bb.common.SwapShipperItemVO;
import bb.common.SwapShipperListResult;
import bb.common.SwapShipperVO;
import bb.common.ToolInventoryVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Data access object (DAO) for swap shippers
 */

public class SwapShipperDao extends BaseDao {

	/**
	 * The login account goes to BaseDao; the ToolDao, PartDao, WareHouseInventoryDao and
	 * LogTrackingDao built further down get the same account through getBB2Account().
	 */
	public SwapShipperDao(BB2Account loginUser) {
		super(loginUser);
	}

	/**
	 * Converts the value object to its persistent form, saves it with the swap shipper number as
	 * key, and converts the object that add returns back, so the caller gets the stored state
	 * rather than its own input.
	 */
	public SwapShipperVO addSwapShipper(SwapShipperVO vo) throws DBAccessException {
		SwapShipper po = (SwapShipper) PVFactory.getInstance().getPO(vo);
		po = (SwapShipper) add(po, po.getSwapShipperNumber());
		return (SwapShipperVO) PVFactory.getInstance().getVO(po);
	}

	/**
	 * Same save as the value-object version, but the caller's persistent object is used as is and
	 * only the result is converted.
	 */
	public SwapShipperVO addSwapShipper(SwapShipper po) throws DBAccessException {
		po = (SwapShipper) add(po, po.getSwapShipperNumber());
		return (SwapShipperVO) PVFactory.getInstance().getVO(po);
	}

	/**
	 * Builds a new persistent object from the value object and updates with it, so the row is
	 * written from the value object's fields.
	 */
	public void updateSwapShipper(SwapShipperVO vo) throws DBAccessException {
		SwapShipper po = (SwapShipper) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	public void updateSwapShipperPO(SwapShipper po) throws DBAccessException {
		update(po);
	}

	/**
	 * The value object is converted first, because delete works on the persistent form.
	 */
	public void deleteSwapShipper(SwapShipperVO vo) throws DBAccessException {
		SwapShipper po = (SwapShipper) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	/**
	 * findByPk returns the value-object form here, cast to SwapShipperVO; use getSwapShipperPO
	 * when the persistent object is needed.
	 */
	public SwapShipperVO getSwapShipperVO(String swspNum) throws DBAccessException {
		return (SwapShipperVO) findByPk(SwapShipper.class, swspNum);
	}

	public SwapShipper getSwapShipperPO(String swspNum) throws DBAccessException {
		return (SwapShipper) findPoByPk(SwapShipper.class, swspNum);
	}

	/**
	 * Looks up a single item by its composite key of shipper number and item number.
	 */
	public SwapShipperItemVO getSwapShipperItemByPk(SwapShipperItemPK pk) throws DBAccessException {
		return (SwapShipperItemVO) findByPk(SwapShipperItem.class, pk);
	}

	/**
	 * Returns one page of shipper headers, newest number first, mapped by alias onto
	 * SwapShipperListResult. Every filter is optional and is joined to the base "where 1=1" with
	 * "and". The shipper number matches as a prefix, so "SW1" also finds "SW10". The left join on
	 * vendor address keeps shippers that have no address row, with vendorName left null.
	 * firstIndex and maxLength choose the page.
	 */
	@SuppressWarnings("unchecked")
	public Collection<SwapShipperListResult> findSwapShippers(String swspNum, String swsoNum, String customerId, String status, String createBy,
			String projectName, String relatedDoc, Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException {

		String hql = "select sws.swapShipperNumber as swapShipperNumber,sws.swapOrderNumber as swapOrderNumber, sws.adate as adate, " 
			+ "sws.vendorId as vendorId, addr.name as vendorName, sws.contact as contact, sws.status as status, sws.shippedDate as shippedDate, sws.shippedBy as shippedBy, sws.buyer as buyer, " 
			+ "sws.buyerGroup as buyerGroup, sws.projectName as projectName, sws.relatedDoc as relatedDoc, sws.comments as comments, sws.notes as notes, sws.freight as freight, sws.carrier as carrier, "
			+ "sws.carrierAccount as carrierAccount, sws.incoterm as incoterm, sws.incotermPlacePort as incotermPlacePort, sws.shipVia as shipVia, sws.coComments as coComments, sws.tracking as tracking, "
			+ "sws.freightRateCode as freightRateCode, sws.grossWeight as grossWeight " 
			+ "from SwapShipper as sws left join sws.vendorAddressInfo as addr where 1=1";

		// Named parameters are collected here and bound by the helper, so user input never goes
		// into the HQL text.
		HashMap<String, Object> hm = new HashMap<String, Object>();

		if (BB2Util.isNotEmptyString(swspNum)) {
			hql = hql + " and sws.swapShipperNumber like :SWS";
			hm.put("SWS", swspNum + "%");
		}

		if (BB2Util.isNotEmptyString(swsoNum)) {
			hql = hql + " and sws.swapOrderNumber = :SWO";
			hm.put("SWO", swsoNum);
		}

		if (BB2Util.isNotEmptyString(customerId)) {
			hql = hql + " and sws.vendorId = :ID";
			hm.put("ID", customerId);
		}
		
	    // Status uses isNotAllString instead of isNotEmptyString, so BB2Util decides which status
	    // values mean "no status filter".
	    if (BB2Util.isNotAllString(status)) {
	        hql = hql + " and sws.status = :STATUS";
	        hm.put("STATUS", status);
	    }
		
		if (BB2Util.isNotEmptyString(createBy)) {
			hql = hql + " and sws.buyer = :BUYER";
			hm.put("BUYER", createBy);
		}

		if (BB2Util.isNotEmptyString(projectName)) {
			hql = hql + " and sws.projectName = :PROJECT";
			hm.put("PROJECT", projectName);
		}
		
		if (BB2Util.isNotEmptyString(relatedDoc)) {
			hql = hql + " and sws.relatedDoc = :RELATED";
			hm.put("RELATED", relatedDoc);
		}
		
        // Either end of the range may be missing. from is moved to the start of its day and to is
        // moved to the end of its day, so giving the same day for both returns every shipper made
        // on that day.
        if (fromDate != null && toDate != null) {
            hql = hql + " and sws.adate between :FROM and :TO";
            hm.put("FROM", BB2Util.getDateWithMinTime(fromDate));
            hm.put("TO", BB2Util.getDateWithMaxTime(toDate));
        }
        else if (fromDate != null && toDate == null) {
            hql = hql + " and sws.adate >= :FROM ";
            hm.put("FROM", BB2Util.getDateWithMinTime(fromDate));
        }
        else if (fromDate == null && toDate != null) {
            hql = hql + " and sws.adate <= :TO ";
            hm.put("TO", BB2Util.getDateWithMaxTime(toDate));
        }
		
		// add order by
		hql = hql + " order by sws.swapShipperNumber desc";

		return findByHqlTransformer(hql, hm, SwapShipperListResult.class, firstIndex, maxLength);
	}

	/**
	 * Counts the rows that findSwapShippers would return. Its filters must stay in step with that
	 * method or the page total will not match the list.
	 */
	public int getSwapShippersCount(String swspNum, String swsoNum, String customerId,
			String status, String createdBy, String projectName, String relatedDoc, Date from, Date to) throws DBAccessException {

		// Has the same left join as the list query, so the count covers the same rows.
		String hql = "select count(*) from SwapShipper as sws left join sws.vendorAddressInfo as addr  where 1=1";

		HashMap<String, Object> hm = new HashMap<String, Object>();

		if (BB2Util.isNotEmptyString(swspNum)) {
			hql = hql + " and sws.swapShipperNumber like :SWS";
			hm.put("SWS", swspNum + "%");
		}

		if (BB2Util.isNotEmptyString(swsoNum)) {
			hql = hql + " and sws.swapOrderNumber = :SWO";
			hm.put("SWO", swsoNum);
		}

		if (BB2Util.isNotEmptyString(customerId)) {
			hql = hql + " and sws.vendorId = :ID";
			hm.put("ID", customerId);
		}

		if (BB2Util.isNotAllString(status)) {
			hql = hql + " and sws.status = :STATUS";
			hm.put("STATUS", status);
		}
		
		if (BB2Util.isNotEmptyString(createdBy)) {
			hql = hql + " and sws.buyer = :BUYER";
			hm.put("BUYER", createdBy);
		}

		if (BB2Util.isNotEmptyString(projectName)) {
			hql = hql + " and sws.projectName = :PROJECT";
			hm.put("PROJECT", projectName);
		}
		
		if (BB2Util.isNotEmptyString(relatedDoc)) {
			hql = hql + " and sws.relatedDoc = :RELATED";
			hm.put("RELATED", relatedDoc);
		}

		if (from != null && to != null) {
			hql = hql + " and sws.adate between :FROM and :TO";
			hm.put("FROM", BB2Util.getDateWithMinTime(from));
			hm.put("TO", BB2Util.getDateWithMaxTime(to));
		} else if (from != null && to == null) {
			hql = hql + " and sws.adate >= :FROM ";
			hm.put("FROM", BB2Util.getDateWithMinTime(from));
		} else if (from == null && to != null) {
			hql = hql + " and sws.adate <= :TO ";
			hm.put("TO", BB2Util.getDateWithMaxTime(to));
		}

		return getCount(hql, hm);
	}

	/**
	 * Lists shipper items together with their header numbers, using an inner join written in the
	 * where clause, so shippers without items do not appear. Status and the date range here apply
	 * to the item, meaning item status and item shipped date, while the number and vendor filters
	 * apply to the header. Rows are ordered by shipper number ascending, then item number
	 * descending within each shipper.
	 */
	@SuppressWarnings("unchecked")
	public Collection<SwapShipperItemListResult> findSwapShipperItemsByDate(String swspNum, String swsoNum, String customerId, String status, String partNumber, String partType,
			String partFrom, Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException {

		String hql = "select sws.swapShipperNumber as swapShipperNumber, sws.swapOrderNumber as swapOrderNumber, swsi.pk.swapShipperItemNumber as swapShipperItemNumber, swsi.partNumber as partNumber, "
				+ "swsi.partType as partType, swsi.partFrom as partFrom, swsi.description as description, swsi.swapQty as swapQty, swsi.shippedQty as shippedQty, swsi.receivedQty as receivedQty, swsi.status as status, "
				+ "swsi.avgCost as avgCost, swsi.stdCost as stdCost, swsi.shippedDate as shippedDate, swsi.itemComments as itemComments, swsi.itemPrivateNotes as itemPrivateNotes "
				+ "from SwapShipper sws, SwapShipperItem swsi where sws.swapShipperNumber = swsi.pk.swapShipperNumber";

		HashMap<String, Object> hm = new HashMap<String, Object>();
		
		if (BB2Util.isNotEmptyString(swspNum)) {
			hql = hql + " and sws.swapShipperNumber like :SWS";
			hm.put("SWS", swspNum + "%");
		}

		if (BB2Util.isNotEmptyString(swsoNum)) {
			hql = hql + " and sws.swapOrderNumber = :SWO";
			hm.put("SWO", swsoNum);
		}

		if (BB2Util.isNotEmptyString(customerId)) {
			hql = hql + " and sws.vendorId = :ID";
			hm.put("ID", customerId);
		}

		if (BB2Util.isNotAllString(status)) {
			hql = hql + " and swsi.status = :STATUS";
			hm.put("STATUS", status);
		}
		
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql = hql + " and swsi.partNumber = :PN";
			hm.put("PN", partNumber);
		}

		if (BB2Util.isNotEmptyString(partType)) {
			hql = hql + " and swsi.partType = :PA";
			hm.put("PA", partType);
		}

		if (BB2Util.isNotEmptyString(partFrom)) {
			hql = hql + " and swsi.partFrom = :PF";
			hm.put("PF", partFrom);
		}

		// Same range rule as the header search, but on swsi.shippedDate. Items with no shipped
		// date drop out whenever any bound is given.
		if (fromDate != null && toDate != null) {
			hql = hql + " and swsi.shippedDate between :FROM and :TO";
			hm.put("FROM", BB2Util.getDateWithMinTime(fromDate));
			hm.put("TO", BB2Util.getDateWithMaxTime(toDate));
		} else if (fromDate != null && toDate == null) {
			hql = hql + " and swsi.shippedDate >= :FROM ";
			hm.put("FROM", BB2Util.getDateWithMinTime(fromDate));
		} else if (fromDate == null && toDate != null) {
			hql = hql + " and swsi.shippedDate <= :TO ";
			hm.put("TO", BB2Util.getDateWithMaxTime(toDate));
		}
		

		// add order by
        hql = hql + " order by sws.swapShipperNumber, swsi.pk.swapShipperItemNumber desc";

		return findByHqlTransformer(hql, hm, SwapShipperItemListResult.class, firstIndex, maxLength);
	}

	/**
	 * Count to go with findSwapShipperItemsByDate. It must keep the same join and filters so the
	 * pager's total fits the item list.
	 */
	public int getSwapShipperItemsByDateCount(String swspNum, String swsoNum, String customerId, String status, String partNumber, String partType, String partFrom,
			Date fromDate, Date toDate) throws DBAccessException {

		String hql = "select count(*) from SwapShipper sws, SwapShipperItem swsi where sws.swapShipperNumber = swsi.pk.swapShipperNumber";

		HashMap<String, Object> hm = new HashMap<String, Object>();
		if (BB2Util.isNotEmptyString(swspNum)) {
			hql = hql + " and sws.swapShipperNumber like :SWS";
			hm.put("SWS", swspNum + "%");
		}

		if (BB2Util.isNotEmptyString(swsoNum)) {
			hql = hql + " and sws.swapOrderNumber = :SWO";
			hm.put("SWO", swsoNum);
		}

		if (BB2Util.isNotEmptyString(customerId)) {
			hql = hql + " and sws.vendorId = :ID";
			hm.put("ID", customerId);
		}

		if (BB2Util.isNotAllString(status)) {
			hql = hql + " and swsi.status = :STATUS";
			hm.put("STATUS", status);
		}
		
		if (BB2Util.isNotEmptyString(partNumber)) {
			hql = hql + " and swsi.partNumber = :PN";
			hm.put("PN", partNumber);
		}

		if (BB2Util.isNotEmptyString(partType)) {
			hql = hql + " and swsi.partType = :PA";
			hm.put("PA", partType);
		}

		if (BB2Util.isNotEmptyString(partFrom)) {
			hql = hql + " and swsi.partFrom = :PF";
			hm.put("PF", partFrom);
		}

		if (fromDate != null && toDate != null) {
			hql = hql + " and swsi.shippedDate between :FROM and :TO";
			hm.put("FROM", BB2Util.getDateWithMinTime(fromDate));
			hm.put("TO", BB2Util.getDateWithMaxTime(toDate));
		} else if (fromDate != null && toDate == null) {
			hql = hql + " and swsi.shippedDate >= :FROM ";
			hm.put("FROM", BB2Util.getDateWithMinTime(fromDate));
		} else if (fromDate == null && toDate != null) {
			hql = hql + " and swsi.shippedDate <= :TO ";
			hm.put("TO", BB2Util.getDateWithMaxTime(toDate));
		}

		return getCount(hql, hm);
	}

	/**
	 * Finds the highest existing shipper number with this prefix and year code, for use in making
	 * the next number. The digit count after the code is numLength minus the length of yearCode.
	 * For example, prefix "P", yearCode "AB" and numLength 6 give the pattern "^PAB[0-9]{4}$".
	 * numLength must be at least the length of yearCode.
	 */
	public String getMaxSwapShipperNumber(String prefix, String yearCode, int numLength) throws DBAccessException {

		String regexPattern = "[0-9]{" + String.valueOf(numLength - yearCode.length()) + "}";
		final String queryRegexp = "^" + prefix + yearCode + regexPattern + "$";
		// This is native SQL on the swo_sn column of swo_sh, using the database's regexp operator.
		// Sorting descending puts the highest matching number first. The string sort is correct
		// here because every match has the same length.
		String sql = "select swo_sn as swo_sn from swo_sh where swo_sn regexp :SN_REGEXP order by swo_sn desc ";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("SN_REGEXP", queryRegexp);

		// The result may be null when no number matches yet, and callers must then start a new
		// sequence.
		String maxSNNumber = (String) queryObjectWithSql(sql, params);

		return maxSNNumber;
	}

	/**
	 * Checks for an exact number, with no prefix match as in the searches, by counting rows
	 * through isExist.
	 */
	public boolean isSwapShipperExist(String swspNum) throws DBAccessException {
		String hql = "select count(*) from SwapShipper as sws where sws.swapShipperNumber =:SWSNUMBER";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("SWSNUMBER", swspNum);

		return isExist(hql, params);

	}


    /**
     * Builds the data needed to ship an OPEN swap order. It returns null when no open order has
     * that number. Otherwise it fills in the header fields and one ShippingItemResult for each
     * open item, and adds stock, cost, demand, locations, tracking and quality-hold records for
     * each part.
     */
    @SuppressWarnings("unchecked")
    public ShippingResult getSwapOrderShippingResult(String swoNumber) throws DBAccessException {
        ShippingResult sr = new ShippingResult();

        // The status parameter limits the result to OPEN orders, and the left join keeps orders
        // that have no vendor address, leaving the name null.
        String hql = "select swo.swapOrderNumber, swo.vendorId, addr.name, swo.freight, swo.incoterm, swo.incotermPlacePort from SwapOrder as swo left join swo.vendorAddressInfo as addr where swo.swapOrderNumber = :SWO and swo.status = :STATUS";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("SWO", swoNumber);
        map.put("STATUS", "OPEN");
        List<Object[]> list = query(hql, map);
        if (list != null && !list.isEmpty()) {
            // Only the first row is used, and the loop breaks after copying it.
            for (Iterator<Object[]> it = list.iterator(); it.hasNext();) {
                Object[] item = it.next();
                String orderNumber = (String)item[0];
                String customerId = (String)item[1];
                String customerName = (String)item[2];
                // freight is rebuilt from its string form, so any numeric type the query returns
                // becomes a BigDecimal.
                BigDecimal freight = new BigDecimal(item[3].toString());
                String incoterm = (String)item[4];
                String placePort = (String)item[5];
                sr.setOrderNumber(orderNumber);
                sr.setCustomerId(customerId);
                sr.setCustomerName(customerName);
                sr.setFreight(freight);
                sr.setIncoterm(incoterm);
                sr.setPlacePort(placePort);
                break;
            }

            // A LinkedHashSet keeps the items in the order the query returned them.
            Set<ShippingItemResult> items = new LinkedHashSet<ShippingItemResult>();
            String hql2 = "select swoi.pk.swapOrder, "
                    + " swoi.pk.swapOrderItem, "
                    + " swoi.partNumber, "
                    + " swoi.partType, "
                    + " swoi.partFrom, "
                    + " swoi.revision, "
                    + " swoi.dwg, "
                    + " swoi.description, "
                    + " swoi.swapQty, "
                    + " swoi.shippedQty, "
                    + " swoi.unit, "
                    + " swoi.mfg, "
                    + " swoi.mpn, "
                    + " swoi.itemComments, "
                    + " swoi.itemPrivateNotes, "
                    + " swoi.refDoc1, "
                    + " swoi.refDoc2, "
                    + " swoi.status "
                    + " from SwapOrderItem swoi  where swoi.pk.swapOrder = :SWO and swoi.status = :STATUS";

            // Reuses the header's parameter map, which holds SWO and STATUS=OPEN, so only open
            // items of this order are loaded.
            List<Object[]> itemlist = query(hql2, map);
            // A single LogTrackingDao is made once here and shared by every item that needs
            // tracking data.
            LogTrackingDao ltdao = new LogTrackingDao(getBB2Account());

            if (itemlist != null) {
                for (Iterator<Object[]> ite = itemlist.iterator(); ite.hasNext();) {
                    Object[] item = ite.next();
                    String orderNumber = (String)item[0];
                    String itemNumber = (String)item[1];
                    String partNumber = (String)item[2];
                    String partType = (String)item[3];
                    String partFrom = (String)item[4];
                    String revision = (String)item[5];
                    String drawing = (String)item[6];
                    String description = (String)item[7];
                    BigDecimal qty = (BigDecimal)item[8];
                    BigDecimal ship = (BigDecimal)item[9];
                    String unit = (String)item[10];
                    String mfg = (String)item[11];
                    String mpn = (String)item[12];
                    String comments = (String)item[13];
                    String priveteNotes = (String)item[14];
                    String refDoc1 = (String)item[15];
                    String refDoc2 = (String)item[16];
                    String status = (String)item[17];

                    PartPK partPk = new PartPK(partNumber, partType);
                    ShippingItemResult sir = new ShippingItemResult();
                    sir.setOrderNumber(orderNumber);
                    sir.setItemNumber(itemNumber);
                    sir.setPartPk(partPk);
                    sir.setPartFrom(partFrom);
                    sir.setRevision(revision);
                    sir.setDrawing(drawing);
                    sir.setDescription(description);
                    sir.setQuantity(qty);
                    sir.setQuantityShip(ship);
                    // The quantity to ship starts at zero for each item.
                    sir.setQuantitySip(BigDecimal.ZERO);
                    sir.setUnit(unit);
                    sir.setMfg(mfg);
                    sir.setMpn(mpn);
                    sir.setComments(comments);
                    sir.setPrivateNotes(priveteNotes);
                    sir.setRefDoc1(refDoc1);
                    sir.setRefDoc2(refDoc2);
                    sir.setStatus(status);

                    // Items whose source is "TOOL ROOM", in any letter case, read stock from tool
                    // inventory and tool locations. All other items use part inventory and part
                    // locations. If no inventory row is found, onhand, average cost and demand are
                    // left unset, but the location set is still filled.
                    if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
                        ToolDao tdao = new ToolDao(getBB2Account());
                        ToolInventoryVO inventory = tdao.getToolInventoryByPk(partPk);
                        if (inventory != null) {
                            sir.setOnhand(inventory.getOnhand());
                            sir.setAvgCost(inventory.getAverageCost());
                            sir.setDemand(inventory.getOnDemandQty());
                        }
                        List toolOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findToolOnhandByPartPk(partPk);
                        sir.setPartOnhandLocations(new HashSet<>(toolOnahndLocations));
                    } else {
                        PartDao pdao = new PartDao(getBB2Account());
                        PartInventoryVO inventory = pdao.getPartInventoryByPk(partPk);
                        if (inventory != null) {
                            sir.setOnhand(inventory.getOnhand());
                            sir.setAvgCost(inventory.getAverageCost());
                            sir.setDemand(inventory.getOnDemandQty());
                        }
                        List partOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findPartOnhandByPartPk(partPk);
                        sir.setPartOnhandLocations(new HashSet<>(partOnahndLocations));

                        // Tracking records are loaded only for parts that CommonUtil marks as
                        // tracking-enabled for this system. Such items are also flagged traceable.
                        // Tool-room items never get tracking.
                        if (CommonUtil.isEnableTracking(partPk, partFrom, getSystem())) {
                            sir.setPartTracking(new LinkedHashSet<>(ltdao.findPartTracking(partPk)));
                            sir.setTraceable(true);
                        }
                    }

                    BB2Part part = new BB2Part(partNumber, partType, partFrom);
                    getIssuedFromOrderItemFromQA(part, false);
                    // Lists the part's quality-hold records as other places the item can come
                    // from. Because evaluated is false, the ncrNumber filter is not applied.
                    sir.setOthersLocations(new HashSet<IssuedFromOrderItem>(getIssuedFromOrderItemFromQA(new BB2Part(partPk, partFrom), false)));
                    items.add(sir);
                }
            }
            sr.setShippingItems(items);
        } else {
            return null;
        }
        return sr;
    }

    /**
     * Turns the quality-hold records for one part into IssuedFromOrderItem entries, oldest
     * received first, with each marked as issued from "QUALITY". When evaluated is true, an extra
     * condition on ncrNumber is added to the query. It returns an empty list, not null, when
     * nothing matches.
     */
    private List<IssuedFromOrderItem> getIssuedFromOrderItemFromQA(BB2Part bbpart, boolean evaluated) throws DBAccessException {
        String sql_add = "";
        if (evaluated) {
            sql_add = " and ncrNumber!='' ";
        }
        String hql = "select ii as partInQAII,quantity,cost,receivedFrom,ncrNumber from PartInQA where partNumber=:PN and partType=:PA and partFrom=:PF "
                + sql_add + " order by receivedDate,receivedFrom";
        HashMap<String, String> hashMap = new HashMap<String, String>();
        // Part number, type and source are trimmed and uppercased before binding, so these matches
        // depend on the stored values being uppercase.
        hashMap.put("PN", bbpart.getPartNumber().trim().toUpperCase());
        hashMap.put("PA", bbpart.getPartType().trim().toUpperCase());
        hashMap.put("PF", bbpart.getPartFrom().trim().toUpperCase());
        List list = query(hql, hashMap);
        List<IssuedFromOrderItem> res = new ArrayList<IssuedFromOrderItem>();
        if (list != null && !list.isEmpty()) {
            for (Iterator it = list.iterator(); it.hasNext();) {
                Object[] i = (Object[])it.next();
                IssuedFromOrderItem item = new IssuedFromOrderItem();
                item.setIssuedFrom("QUALITY");
                // The columns are read by position in the select list. ii becomes partInQAII,
                // quantity becomes availQty, receivedFrom becomes issuedLocate, and ncrNumber is
                // stored as the order number. Each value is converted through its string form.
                item.setPartInQAII(Integer.valueOf(i[0].toString()));
                item.setAvailQty(new BigDecimal(i[1].toString()));
                item.setCost(new BigDecimal(i[2].toString()));
                item.setIssuedLocate(i[3].toString());
                item.setOrderNumber(i[4].toString());
                res.add(item);
            }
        }
        return res;
    }
}
