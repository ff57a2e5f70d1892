/*
 * Stores, fetches and searches swap receiver records and their items, and builds a receiving view
 * of an open swap shipper. The add, update and delete methods convert between value objects and
 * persistent objects through PVFactory before calling the BaseDao operations. Each search method
 * builds an HQL string and a parameter map together, adding one clause and its named parameter for
 * each filter that is set. Each list query has a count twin with the same filters, so a pager can
 * show a page and a total that agree. getSwapReceivingResult reads a shipper header and its items,
 * then fills in stock, tracking and cross-reference data through other DAOs.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.SwapReceiver;
import bb.access.po.SwapReceiverItem;
import bb.biz.CommonUtil;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ReceivingItemResult;
import bb.common.ReceivingResult;
import bb.common.SwapReceiverItemListResult;
import bb.common.SwapReceiverItemPK;
import bb.common.SwapReceiverItemVO;
import bb.common.SwapReceiverListResult;
import bb.common.SwapReceiverVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Each instance carries the BB2Account given to its constructor; getSwapReceivingResult hands that
 * account to the DAOs it creates and reads its system for the stock lookups.
 */
public class SwapReceiverDao extends BaseDao{

	public SwapReceiverDao(BB2Account account) {
		super(account);
	}

	/**
	 * Converts the VO to a PO, adds it under its swap receiver number as key, and converts the
	 * stored PO back, so the caller gets the persisted state rather than its own input.
	 */
	public SwapReceiverVO addSwapReceiver(SwapReceiverVO vo) throws DBAccessException{
		SwapReceiver po = (SwapReceiver)PVFactory.getInstance().getPO(vo);
		SwapReceiver result = (SwapReceiver) super.add(po, vo.getSwapReceiverNumber());
		return (SwapReceiverVO)PVFactory.getInstance().getVO(result);
	}
	
	/**
	 * Same as the VO overload but skips the first conversion; the key comes from the PO itself.
	 */
	public SwapReceiverVO addSwapReceiver(SwapReceiver po) throws DBAccessException{
		SwapReceiver result = (SwapReceiver) super.add(po, po.getSwapReceiverNumber());
		return (SwapReceiverVO)PVFactory.getInstance().getVO(result);
	}

	/**
	 * The VO is turned into a fresh PO before the update, so it must carry every field that should
	 * persist.
	 */
	public void updateSwapReceiver(SwapReceiverVO vo) throws DBAccessException{
		SwapReceiver po = (SwapReceiver)PVFactory.getInstance().getPO(vo);
		super.update(po);
	}
	
	public void updateSwapReceiver(SwapReceiver po) throws DBAccessException{
		super.update(po);
	}

	public void deleteSwapReceiver(SwapReceiverVO vo) throws DBAccessException{
		SwapReceiver po = (SwapReceiver)PVFactory.getInstance().getPO(vo);
		super.delete(po);
	}

	/**
	 * Both lookups use the swap receiver number as primary key; this one returns the VO form and
	 * getSwapReceiverPO returns the persistent object.
	 */
	public SwapReceiverVO getSwapReceiverVO(String swapReceiverNumber) throws DBAccessException{
		return (SwapReceiverVO) super.findByPk(SwapReceiver.class, swapReceiverNumber);
	}
	
	public SwapReceiver getSwapReceiverPO(String swapReceiverNumber) throws DBAccessException{
		return (SwapReceiver) super.findPoByPk(SwapReceiver.class, swapReceiverNumber);
	}
	
	public SwapReceiverItemVO getSwapReceiverItemByPk(SwapReceiverItemPK pk) throws DBAccessException{
		return (SwapReceiverItemVO) super.findByPk(SwapReceiverItem.class, pk);
	}
			
	/**
	 * Returns one page of receiver headers matching every filter that is set; a null or empty
	 * filter is left out, so calling with all filters unset lists every receiver.
	 */
	public Collection<SwapReceiverListResult> findSwapReceivers(String swapReceiverNumber, String swapShipperNumber, String swoNumber,
			String vendorId, String status, String buyer, String project,
			String relatedDoc, Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException{
		
		// Each column gets an alias for the transformer to build SwapReceiverListResult rows from.
		// The left join keeps receivers that have no vendor address, and their vendorName comes
		// back null. The always-true 1=1 lets every filter below start with "and".
		String hql = "select "
			+"swr.swapReceiverNumber as swapReceiverNumber, swr.swapShipperNumber as swapShipperNumber,swr.swapOrderNumber as swapOrderNumber, swr.adate as adate, swr.vendorId as vendorId, "
			+"addr.name as vendorName, "
			+"swr.contact as contact, swr.status as status, swr.receivedDate as receivedDate, swr.receivedBy as receivedBy, swr.buyer as buyer, "
			+"swr.buyerGroup as buyerGroup, swr.projectName as projectName, swr.relatedDoc as relatedDoc, swr.comments as comments, "
			+"swr.notes as notes, swr.freight as freight, swr.carrier as carrier, swr.carrierAccount as carrierAccount, "
			+"swr.incoterm as incoterm, swr.incotermPlacePort as incotermPlacePort, "
			+"swr.shipVia as shipVia, swr.coComments as coComments, swr.tracking as tracking "
		  	+"from SwapReceiver as swr left join swr.vendorAddressInfo as addr "
		  	+"where 1=1"
		  	;
		// Placeholder names in the HQL must match the keys put here; a clause added without its
		// parameter, or the reverse, makes the query fail.
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// Number filters are prefix matches: "SR12" becomes "SR12%" and matches "SR1234". A % or _
		// typed by the user also acts as a LIKE wildcard.
		if(BB2Util.isNotEmptyString(swapReceiverNumber)){
			hql += " and swr.swapReceiverNumber like :SWR";
			map.put("SWR", swapReceiverNumber+"%");
		}
		
		if(BB2Util.isNotEmptyString(swapShipperNumber)){
			hql += " and swr.swapShipperNumber like :SWS";
			map.put("SWS", swapShipperNumber+"%");
		}
		
		if(BB2Util.isNotEmptyString(swoNumber)){
			hql += " and swr.swapOrderNumber = :SWO";
			map.put("SWO", swoNumber);
		}
		
		if(BB2Util.isNotEmptyString(vendorId)){
			hql += " and swr.vendorId = :ID";
			map.put("ID", vendorId);
		}
		
		// Status is tested with isNotAllString rather than isNotEmptyString, so it is skipped
		// under a different rule than the other filters.
		if(BB2Util.isNotAllString(status)){
			hql += " and swr.status = :STATUS";
			map.put("STATUS", status);
		}
		
		if(BB2Util.isNotEmptyString(buyer)){
			hql += " and swr.buyer = :BUYER";
			map.put("BUYER", buyer);
		}
		
		if(BB2Util.isNotEmptyString(project)){
			hql += " and swr.projectName = :PROJECT";
			map.put("PROJECT", project);
		}
		
		if(BB2Util.isNotEmptyString(relatedDoc)){
			hql += " and swr.relatedDoc = :RELATED";
			map.put("RELATED", relatedDoc);
		}
		
		// Three cases: both dates give a closed range, one date gives an open-ended bound, and
		// neither adds no date filter. The bounds are widened with getDateWithMinTime and
		// getDateWithMaxTime and passed as formatted strings, not Date objects.
		if(fromDate!=null && toDate!=null){
			hql += " and swr.adate between :FROM and :TO";
			map.put("FROM", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
			map.put("TO", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
		}
		else if(fromDate!=null && toDate==null){
			hql += " and swr.adate >= :FROM ";
			map.put("FROM", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
		}
		else if(fromDate==null && toDate!=null){
			hql += " and swr.adate <= :TO ";
			map.put("TO", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
		}
			
		// Rows are sorted by receiver number in descending string order before the page is cut.
		hql += " order by swr.swapReceiverNumber desc";
		
		// firstIndex and maxLength select the page, so the same filters with a different
		// firstIndex give the next page.
		return super.findByHqlTransformer(hql, map, SwapReceiverListResult.class, firstIndex, maxLength);
		
	}

	/**
	 * Counts the rows findSwapReceivers would return for the same filters; any filter changed
	 * there must be changed here too, or page totals drift.
	 */
	public int getSwapReceiversCount(String swapReceiverNumber, String swapShipperNumber, String swoNumber,
			String vendorId,String status,
			String buyer, String project, String relatedDoc, Date fromDate, Date toDate) throws DBAccessException {
		
		// Keeps the same left join as the list query so both count over the same row set.
		String hql = "select count(*) from SwapReceiver as swr left join swr.vendorAddressInfo as addr where 1=1"
		  	;
		HashMap<String, Object> map = new HashMap<String, Object>();
	
		if(BB2Util.isNotEmptyString(swapReceiverNumber)){
			hql += " and swr.swapReceiverNumber like :SWR";
			map.put("SWR", swapReceiverNumber+"%");
		}
		
		if(BB2Util.isNotEmptyString(swapShipperNumber)){
			hql += " and swr.swapShipperNumber like :SWS";
			map.put("SWS", swapShipperNumber+"%");
		}
		
		if(BB2Util.isNotEmptyString(swoNumber)){
			hql += " and swr.swapOrderNumber = :SWO";
			map.put("SWO", swoNumber);
		}
		
		if(BB2Util.isNotEmptyString(vendorId)){
			hql += " and swr.vendorId = :ID";
			map.put("ID", vendorId);
		}
		
		if(BB2Util.isNotAllString(status)){
			hql += " and swr.status = :STATUS";
			map.put("STATUS", status);
		}
		
		if(BB2Util.isNotEmptyString(buyer)){
			hql += " and swr.buyer = :BUYER";
			map.put("BUYER", buyer);
		}
		
		if(BB2Util.isNotEmptyString(project)){
			hql += " and swr.projectName = :PROJECT";
			map.put("PROJECT", project);
		}
		
		if(BB2Util.isNotEmptyString(relatedDoc)){
			hql += " and swr.relatedDoc = :RELATED";
			map.put("RELATED", relatedDoc);
		}
		
		if(fromDate!=null && toDate!=null){
			hql += " and swr.adate between :FROM and :TO";
			map.put("FROM", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
			map.put("TO", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
		}
		else if(fromDate!=null && toDate==null){
			hql += " and swr.adate >= :FROM ";
			map.put("FROM", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate)));
		}
		else if(fromDate==null && toDate!=null){
			hql += " and swr.adate <= :TO ";
			map.put("TO", BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate)));
		}
		
		return super.getCount(hql, map);
	}
	
	/**
	 * Returns one page of receiver items with their header numbers. The receiver and its items are
	 * joined in the where clause, so only receivers that have items appear, once per item.
	 */
	public Collection<SwapReceiverItemListResult> findSwapReceiverItemByDate(String swapReceiverNumber, String swapShipperNumber, String swoNumber,
			String vendorId, String status,
			String partNumber, String partType,
			String partFrom, Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException{
		String hql = "select "
			+"swr.swapReceiverNumber as swapReceiverNumber, swr.swapShipperNumber as swapShipperNumber, swr.swapOrderNumber as swapOrderNumber, "
			+"swri.pk.swapReceiverItemNumber as swapReceiverItemNumber, swri.partNumber as partNumber, swri.partType as partType, "
			+"swri.partFrom as partFrom, swri.description as description, swri.swapQty as swapQty, "
			+"swri.shippedQty as shippedQty, swri.receivedQty as receivedQty, swri.status as status, "
			+"swri.avgCost as avgCost, swri.stdCost as stdCost, swri.receivedDate as receivedDate, "
			+"swri.itemComments as itemComments, swri.itemPrivateNotes as itemPrivateNotes "
		  	+"from SwapReceiver swr, SwapReceiverItem swri "
		  	+"where swr.swapReceiverNumber = swri.pk.swapReceiverNumber"
		  	;
		HashMap<String, Object> map = new HashMap<String, Object>();
		
		if(BB2Util.isNotEmptyString(swapReceiverNumber)){
			hql += " and swr.swapReceiverNumber like :SWR";
			map.put("SWR", swapReceiverNumber+"%");
		}
		
		if(BB2Util.isNotEmptyString(swapShipperNumber)){
			hql += " and swr.swapShipperNumber like :SWS";
			map.put("SWS", swapShipperNumber+"%");
		}
		
		if(BB2Util.isNotEmptyString(swoNumber)){
			hql += " and swr.swapOrderNumber = :SWO";
			map.put("SWO", swoNumber);
		}
		
		if(BB2Util.isNotEmptyString(vendorId)){
			hql += " and swr.vendorId = :ID";
			map.put("ID", vendorId);
		}
		
		// Here status filters the item's status, not the header's as in findSwapReceivers.
		if(BB2Util.isNotAllString(status)){
			hql += " and swri.status = :STATUS";
			map.put("STATUS", status);
		}
		
		if(BB2Util.isNotEmptyString(partNumber)){
			hql += " and swri.partNumber = :PN";
			map.put("PN", partNumber);
		}
		
		if(BB2Util.isNotEmptyString(partType)){
			hql += " and swri.partType = :PA";
			map.put("PA", partType);
		}
		
		if(BB2Util.isNotEmptyString(partFrom)){
			hql += " and swri.partFrom = :PF";
			map.put("PF", partFrom);
		}
		
		// The date filters apply to the item's receivedDate, and the bounds are passed as Date
		// objects, unlike the formatted strings used for the header search.
		if(fromDate!=null && toDate!=null){
			hql += " and swri.receivedDate between :FROM and :TO";
			map.put("FROM", BB2Util.getDateWithMinTime(fromDate));
			map.put("TO", BB2Util.getDateWithMaxTime(toDate));
		}
		else if(fromDate!=null && toDate==null){
			hql += " and swri.receivedDate >= :FROM ";
			map.put("FROM", BB2Util.getDateWithMinTime(fromDate));
		}
		else if(fromDate==null && toDate!=null){
			hql += " and swri.receivedDate <= :TO ";
			map.put("TO", BB2Util.getDateWithMaxTime(toDate));
		}
		
		// The desc applies only to the item number: receivers come in ascending order, and items
		// within each receiver in descending order.
		hql += " order by swr.swapReceiverNumber, swri.pk.swapReceiverItemNumber desc";
		return super.findByHqlTransformer(hql, map,SwapReceiverItemListResult.class, firstIndex, maxLength);
	}

	/**
	 * Mirrors the filters of findSwapReceiverItemByDate so that its page and this total agree.
	 */
	public int getSwapReceiverItemByDateCount(String swapReceiverNumber, String swapShipperNumber, String swoNumber,
			String vendorId,String status,
			String partNumber, String partType,
			String partFrom, Date fromDate, Date toDate) throws DBAccessException {
		String hql = "select count(*) from SwapReceiver swr, SwapReceiverItem swri "
		  	+"where swr.swapReceiverNumber = swri.pk.swapReceiverNumber";

		HashMap<String, Object> map = new HashMap<String, Object>();
		
		if(BB2Util.isNotEmptyString(swapReceiverNumber)){
			hql += " and swr.swapReceiverNumber like :SWR";
			map.put("SWR", swapReceiverNumber+"%");
		}
		
		if(BB2Util.isNotEmptyString(swapShipperNumber)){
			hql += " and swr.swapShipperNumber like :SWS";
			map.put("SWS", swapShipperNumber+"%");
		}
		
		if(BB2Util.isNotEmptyString(swoNumber)){
			hql += " and swr.swapOrderNumber = :SWO";
			map.put("SWO", swoNumber);
		}
		
		if(BB2Util.isNotEmptyString(vendorId)){
			hql += " and swr.vendorId = :ID";
			map.put("ID", vendorId);
		}
		
		if(BB2Util.isNotAllString(status)){
			hql += " and swri.status = :STATUS";
			map.put("STATUS", status);
		}
		
		if(BB2Util.isNotEmptyString(partNumber)){
			hql += " and swri.partNumber = :PN";
			map.put("PN", partNumber);
		}
		
		if(BB2Util.isNotEmptyString(partType)){
			hql += " and swri.partType = :PA";
			map.put("PA", partType);
		}
		
		if(BB2Util.isNotEmptyString(partFrom)){
			hql += " and swri.partFrom = :PF";
			map.put("PF", partFrom);
		}
		
		if(fromDate!=null && toDate!=null){
			hql += " and swri.receivedDate between :FROM and :TO";
			map.put("FROM", BB2Util.getDateWithMinTime(fromDate));
			map.put("TO", BB2Util.getDateWithMaxTime(toDate));
		}
		else if(fromDate!=null && toDate==null){
			hql += " and swri.receivedDate >= :FROM ";
			map.put("FROM", BB2Util.getDateWithMinTime(fromDate));
		}
		else if(fromDate==null && toDate!=null){
			hql += " and swri.receivedDate <= :TO ";
			map.put("TO", BB2Util.getDateWithMaxTime(toDate));
		}
		
		return super.getCount(hql, map);
	}

	/**
	 * Finds the highest existing number that has the given prefix and year code followed only by
	 * digits, up to a total of digits characters after the prefix. digits must be at least
	 * yearCode.length(), or the repeat count is negative.
	 */
	public String getMaxSwapReceiverNumber(String swapReceiverNumber,String yearCode,int digits) throws DBAccessException {
		// Example: prefix "AB", yearCode "7", digits 5 gives ^AB7[0-9]{4}$, which matches
		// "AB70012" but not "AB7001" or "AB70012X".
		String queryRegexp = "^"+swapReceiverNumber + yearCode+"[0-9]{"+String.valueOf(digits-yearCode.length())+"}$";
		// Native SQL against the table and column behind swap receiver numbers. All matches have
		// the same length, so descending string order puts the numerically largest first, and that
		// value is what queryObjectWithSql returns here.
		String sql = "select swo_rn as swo_rn from swor where swo_rn regexp :SN_REGEXP order by swo_rn desc ";
		java.util.HashMap map = new java.util.HashMap();		
		map.put("SN_REGEXP", queryRegexp);
		String maxSNNumber = (String) queryObjectWithSql(sql, map);
		
		return maxSNNumber;
	}

	/**
	 * True when a receiver with exactly this number exists; unlike the searches, no prefix
	 * matching.
	 */
	public boolean isSwapReceiverExist(String swapReceiverNumber) throws DBAccessException {
		String hql = "select count(*) from SwapReceiver as sws where sws.swapReceiverNumber =:SWRNUMBER";
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("SWRNUMBER", swapReceiverNumber);
		return super.isExist(hql, map);
	}

	/**
	 * Loads header rows for a given set of receiver numbers, with a shorter column list than
	 * findSwapReceivers (no carrier, incoterm, shipVia or tracking fields).
	 */
	public Collection<SwapReceiverListResult> getSwapReceiverListResults(Object[] swapRecNumbers) throws DBAccessException {
		String hql = "select "
			+"swr.swapReceiverNumber as swapReceiverNumber, swr.swapShipperNumber as swapShipperNumber,swr.swapOrderNumber as swapOrderNumber, swr.adate as adate, swr.vendorId as vendorId, "
			+"addr.name as vendorName, "
			+"swr.contact as contact, swr.status as status, swr.receivedDate as receivedDate, swr.receivedBy as receivedBy, swr.buyer as buyer, "
			+"swr.buyerGroup as buyerGroup, swr.projectName as projectName, swr.relatedDoc as relatedDoc, swr.comments as comments, "
			+"swr.notes as notes, swr.freight as freight "
		  	+"from SwapReceiver as swr left join swr.vendorAddressInfo as addr "
		  	+"where swr.swapReceiverNumber in (:RECNUMBERS)";
		
		HashMap<String, Object[]> map = new HashMap<String, Object[]>();
		map.put("RECNUMBERS", swapRecNumbers);
	
		// Paging from 0 with Integer.MAX_VALUE returns every matching row.
		return super.findByHqlTransformer(hql, map, SwapReceiverListResult.class, 0, Integer.MAX_VALUE);
	}


	/**
	 * Builds the data needed to receive against a swap shipper: the header and then each item
	 * still awaiting receipt. Returns null when no shipper with this number is in OPEN status.
	 */
	public ReceivingResult getSwapReceivingResult(String swapShipperNumber)throws DBAccessException
	{
		ReceivingResult result=new ReceivingResult();
		// Columns are read by position below, so the select order here must match the array
		// indexes used in the loop.
		String hql="select sws.swapShipperNumber,  sws.vendorId,  ab.name,  sws.freight "
			 +" from SwapShipper as sws " 
			 +"left join sws.vendorAddressInfo as ab "
			 +" where sws.swapShipperNumber = :SWS and sws.status = :STATUS ";
		HashMap map=new HashMap();
		map.put("SWS", swapShipperNumber);
		map.put("STATUS", "OPEN");
		
		// At most one header row is fetched, and a missing or closed shipper ends the method
		// before any item work.
		List<Object[]> list=super.query(hql, map,0,1);
		if(list==null||list.isEmpty())return null;	
		
		// Copies only the first row and breaks. The shipper number becomes the result's order
		// number, and the three fields with no source here are set to empty strings.
		for(Object[] item:list){
			String loanumber=(String) item[0];
			String changeOrder="";
			String vendorId=(String) item[1];
			String vendorName=(String) item[2];
			String debitAccount="";
			BigDecimal freight=(BigDecimal) item[3];
			String companyUnitId="";
					
			result.setOrderNumber(loanumber);
			result.setChangeOrder(changeOrder);
			result.setVendorId(vendorId);
			result.setVendorName(vendorName);
			result.setDebitAccount(debitAccount);
			result.setFreight(freight);
			result.setCompanyUnitId(companyUnitId);
			break;
		}
		
	    // LinkedHashSet keeps items in the order of the query, that is by shipper item number.
	    Set<ReceivingItemResult> items=new LinkedHashSet<ReceivingItemResult>();
	    
		String hql2="select swsi.pk.swapShipperNumber,  swsi.pk.swapShipperItemNumber,  swsi.partNumber,  swsi.partType,  swsi.partFrom,  swsi.revision, "
			 +" swsi.description,  swsi.shippedQty,  swsi.receivedQty,  swsi.unit,  swsi.mfg,  swsi.mpn, "
			 +" swsi.itemComments,  swsi.itemPrivateNotes,  swsi.refDoc1,  swsi.refDoc2,  swsi.status,  swsi.dwg "
			 +" from SwapShipperItem as swsi "
			 +" where swsi.pk.swapShipperNumber= :SWS and swsi.status in (:STATUS) order by swsi.pk.swapShipperItemNumber";
		HashMap map2=new HashMap();
		map2.put("SWS", swapShipperNumber);
		// The array is bound to the IN list, so items in OPEN, SHIPPED or PARTIAL status are
		// included and any other status is left out.
		map2.put("STATUS", new String[]{"OPEN", "SHIPPED", "PARTIAL"});
		
		List<Object[]> list2=super.query(hql2, map2);
		Iterator ite=list2.iterator();
		
		// These helper DAOs are created once with the same account and reused for every item.
		LogTrackingDao trackingDao=new LogTrackingDao(getBB2Account());
		RefDocDao refdocDao=new RefDocDao(getBB2Account());
		
		while(ite.hasNext()){
			Object[] item=(Object[])ite.next();
			String orderNumber=(String) item[0];
			String itemNumber=(String) item[1]; 
			String partNumber=(String) item[2];
			String partType=(String) item[3];
			String partFrom=(String) item[4];
			String revision=(String) item[5];
			String description=(String) item[6];
			BigDecimal qty=(BigDecimal) item[7];
			BigDecimal rcv=(BigDecimal) item[8];
			String unit=(String) item[9];
			String mfg=(String) item[10];
			String mpn=(String) item[11];
			String comments=(String) item[12];
			String priveteNotes=(String) item[13];
			String refDoc1=(String) item[14];
			String refDoc2=(String) item[15];
			String status=(String) item[16];
			String dwg=(String) item[17];
    		
    		// Positions 0 to 17 follow the select list of hql2 exactly.
    		PartPK partPk=new PartPK(partNumber,partType);
    		ReceivingItemResult itemResult=new ReceivingItemResult();
    		itemResult.setOrderNumber(orderNumber);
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
    		// Bounds for the quantity that can be entered: with 10 shipped and 4 received, min is
    		// -4 and max is 6. Both qty and rcv must be non-null here, or negate and subtract
    		// throw.
    		itemResult.setMinReceived(rcv.negate());
    		itemResult.setMaxReceived(qty.subtract(rcv));
    		itemResult.setDrawing(dwg);
    		    		
    		// Part number "NA", in any case, skips stock and tracking lookups; every other part
    		// gets totals on hand and on demand, its locations and tracking info.
    		if(!partPk.getPartNumber().equalsIgnoreCase("NA")) //auto fill part info
	        {
	        	BB2Part bb2Part=new BB2Part(partPk,partFrom);
        		itemResult.setTotalOnhand(CommonUtil.getTotalOnhand(bb2Part,getBB2Account().getSystem()));
        		itemResult.setTotalOnDemand(CommonUtil.getTotalOnDemand(bb2Part,getBB2Account().getSystem()));
        		itemResult.setPartLocations(new HashSet<String>(CommonUtil.getAllLocationsOfPart(bb2Part,getBB2Account().getSystem())));	        		
	        	
	        	trackingDao.setPartTracking(itemResult);
	        }
    		
    		// Adds the order items that reference this shipper item, if there are any; otherwise
    		// the field is left unset.
    		List receivedToItems=refdocDao.getOrderNumberItemsRefered(itemResult.getOrderNumber(), itemResult.getOrderItemNumber(), itemResult.getPartPk(), itemResult.getPartFrom());
    		if(receivedToItems!=null&&receivedToItems.size()>0)
    		   itemResult.setReceivedToOrderItems(new LinkedHashSet(receivedToItems));
	        
    		items.add(itemResult);
		}
	   
	    // The result has its header fields and its item set only when the shipper was found open;
	    // an open shipper with no items in those statuses still returns a result, with an empty
	    // set.
	    result.setReceivingItems(items);
	    
	    
		return result;
	}
}
