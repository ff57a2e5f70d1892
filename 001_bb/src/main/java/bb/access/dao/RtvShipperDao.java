/*
 * Reads and writes return-to-vendor shipper headers and their items through the inherited BaseDao
 * helpers, using PVFactory to convert between value objects and persistent objects. Search methods
 * funnel into four private builders that grow an HQL where clause from whichever filters are
 * non-blank, binding prefix-like or exact parameters. Most finders have a count method with the
 * same filters so callers can page. The countAccount overloads compute per-item accounting figures
 * and roll them up onto the shipper, and recount loads a shipper, runs that roll-up and saves it.
 * Number generation and several bulk HQL updates maintain shipper numbers, item status, shipped
 * quantity, average cost and header status.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.RtvShipper;
import bb.access.po.RtvShipperItem;
import bb.common.BB2Part;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.RtvShipperItemListResult;
import bb.common.RtvShipperItemPK;
import bb.common.RtvShipperItemVO;
import bb.common.RtvShipperListResult;
import bb.common.RtvShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class RtvShipperDao extends BaseDao {

    /**
     * The account is passed straight to BaseDao; every query and update below runs through that
     * base class.
     */
    public RtvShipperDao(BB2Account sess){
        super(sess);
    }

    public RtvShipperVO addRtvShipper(RtvShipperVO vo) throws DBAccessException {
        // The VO is converted to a persistent object because add works on POs, with the shipper
        // number as its key; the object add returns is converted back, so the caller gets a fresh
        // VO rather than its own.
        RtvShipper po = (RtvShipper)PVFactory.getInstance().getPO(vo);
        RtvShipper result = (RtvShipper)add(po, po.getRtvShipperNumber());
        return (RtvShipperVO)PVFactory.getInstance().getVO(result);
    }

    /**
     * Saves an already-built PO keyed by its shipper number and, unlike addRtvShipper, discards
     * what add returns.
     */
    public void addRtvShipperPo(RtvShipper po) throws DBAccessException {
        add(po, po.getRtvShipperNumber());
    }

    public void updateRtvShipper(RtvShipper po) throws DBAccessException {
        update(po);
    }

    /**
     * Converts to a PO and delegates to the PO overload, so both update paths end in the same
     * update call.
     */
    public void updateRtvShipper(RtvShipperVO vo) throws DBAccessException {
        RtvShipper po = (RtvShipper)PVFactory.getInstance().getPO(vo);
        updateRtvShipper(po);
    }

    public void setRtvShipperVendorPicked(RtvShipperVO vo) throws DBAccessException {
        // The caller's VO is flagged as picked in place before saving, which takes the shipper out
        // of findVendorNotPickRtvShippers and its count.
        vo.setVendorPicked(true);
        updateRtvShipper(vo);
    }

    public void deleteRtvShipper(RtvShipperVO vo) throws DBAccessException {
        RtvShipper po = (RtvShipper)PVFactory.getInstance().getPO(vo);
        delete(po);
    }

    /**
     * Existence is decided by isExist over a count query keyed on the shipper number.
     */
    public boolean isRtvShipperExist(String snNumber) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("SNNUMBER", snNumber);
        String hql = "select count(*) from RtvShipper rtvs  where rtvs.rtvShipperNumber = :SNNUMBER ";
        return isExist(hql, map);
    }

    public String getRtvNumberOfShipper(String shipperNumber) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("SHIPPERNUMBER", shipperNumber);
        // The selected rtvNumber is cast to String, so the mapped property must be a string or the
        // cast fails.
        String hql = "select rtvs.rtvNumber from Shipper rtvs  where rtvs.rtvShipperNumber = :SHIPPERNUMBER ";
        return (String)queryObject(hql,map);
    }

    public RtvShipperVO getRtvShipperById(String rtvShipperNumber) throws DBAccessException {
        // The result of findByPk is cast to RtvShipperVO, so its items come back as
        // RtvShipperItemVO objects that the loop below can fill.
        RtvShipperVO vo = (RtvShipperVO)findByPk(RtvShipper.class, rtvShipperNumber);
        if (vo == null || vo.getRtvShipperItems() == null){
            return vo;
        } else { //There are some items. Add the qty info
            // The RTV's item quantities are loaded once into a map keyed by RTV item number. Each
            // shipper item whose item number equals a key exactly gets that quantity, and items
            // with no matching key keep the qty they had. Example: items 1 and 2 with a map
            // holding only 1 -> [5, ...] give item 1 a qty of 5 and leave item 2 unchanged.
            Hashtable table = getRTVShipQty(vo.getRtvNumber());
            Iterator iter = vo.getRtvShipperItems().iterator();
            while (iter.hasNext()){
                RtvShipperItemVO item = (RtvShipperItemVO)iter.next();
                if (table.containsKey(item.getPk().getRtvShipperItemNumber())){
                    Object[] obj = (Object[])table.get(item.getPk().getRtvShipperItemNumber());
                    // Only the first slot, the RTV item quantity, is used here; the ship value
                    // stored beside it is not read.
                    item.setQty((BigDecimal)obj[0]);
                }
            }

            return vo;
        }
    }

    private Hashtable getRTVShipQty(String rtvNumber) throws DBAccessException{
        // Builds, for one RTV, a map from RTV item number to an array of quantity and ship.
        String hql = "select pk.returnToVendorItemNumber, quantity,ship "
                   + "from ReturnToVendorItem where pk.returnToVendorNumber= :RETURNTOVENDORNUMBER";
        HashMap map = new HashMap();
        map.put("RETURNTOVENDORNUMBER",rtvNumber);
        List list = query(hql,map);
        Hashtable table = new Hashtable();

        // A null or empty result leaves the map empty, never null, so the caller's containsKey
        // checks simply fail.
        if (list != null && list.size() > 0){
            Iterator iter = list.iterator();
            while (iter.hasNext()){
                Object[] items = (Object[])iter.next();
                // If two rows share an item number, the later row replaces the earlier entry.
                table.put(items[0],new Object[]{items[1],items[2]});
            }
        }

        return table;
    }

    public RtvShipper getRtvShipperPoById(String rtvShipperNumber) throws DBAccessException {
        // Unlike getRtvShipperById, this returns the persistent object without the quantity fill,
        // which is the form recount needs to save.
        return (RtvShipper)findPoByPk(RtvShipper.class, rtvShipperNumber);
    }

    public int getAllRtvShippersCount() throws DBAccessException {
        // Counts RtvShipperInfo rows with no parameters, over the same source that the header list
        // queries read.
        String hql = "select count(*) from RtvShipperInfo ";
        return getCount(hql, null);
    }

    public List findVendorNotPickRtvShippers(int firstIndex, int maxLength) throws DBAccessException {
        // Selects header columns for shippers whose vendorPicked flag is false, paged by
        // firstIndex and maxLength. Each column is aliased to its own property name, and those
        // aliases are what findByHqlTransformer receives along with RtvShipperListResult.
        String hql = "select rtvShipperNumber as rtvShipperNumber,rtvNumber as rtvNumber," +
        	"apNumber as apNumber,vendorId as vendorId,poNumber as poNumber,status as status," +
        	"shippedDate as shippedDate,shippedBy as shippedBy,shipToId as shipToId," +
        	"shipVia as shipVia,dateShipped as dateShipped,comments as comments," +
        	"notes as notes " +
        	"from RtvShipperInfo where vendorPicked = :VENDORPICKED";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("VENDORPICKED", false);
        return findByHqlTransformer(hql,map, RtvShipperListResult.class, firstIndex, maxLength);
    }

    public int getVendorNotPickRtvShippersCount() throws DBAccessException {
        // Uses the same where clause as findVendorNotPickRtvShippers, so the result is the paging
        // total for that list.
        String hql = "select count(*) from RtvShipperInfo where vendorPicked = :VENDORPICKED";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("VENDORPICKED", false);
        return getCount(hql, map);
    }

    public List findRtvShipperListResultsByRTVShipperNumber(String rtvShipperNumber, int firstIndex, int maxLength) throws DBAccessException{
    	// Each public shipper finder and count below fills exactly one filter slot and leaves the
    	// others null, so the private builder adds only that condition. A blank value adds none,
    	// and the search then matches every shipper. These wrappers always pass a null status.
    	return findRtvShipperListResults(rtvShipperNumber, null, null, null, null, null, firstIndex, maxLength);
    }
    public int getRtvShipperListResultsCountByRTVShipperNumber(String rtvShipperNumber)throws DBAccessException{
    	return getRtvShipperListResultsCount(rtvShipperNumber, null, null, null, null, null);
    }
    public List findRtvShipperListResultsByRTVNumber(String rtvNumber, int firstIndex, int maxLength) throws DBAccessException{
    	return findRtvShipperListResults(null, rtvNumber, null, null, null, null, firstIndex, maxLength);
    }
    public int getRtvShipperListResultsCountByRTVNumber(String rtvNumber)throws DBAccessException{
    	return getRtvShipperListResultsCount(null, rtvNumber, null, null, null, null);
    }
    public List findRtvShipperListResultsByPONumber(String poNumber, int firstIndex, int maxLength) throws DBAccessException{
    	return findRtvShipperListResults(null, null, poNumber, null, null, null, firstIndex, maxLength);
    }
    public int getRtvShipperListResultsCountByPONumber(String poNumber)throws DBAccessException{
    	return getRtvShipperListResultsCount(null, null, poNumber, null, null, null);
    }
    public List findRtvShipperListResultsByVendorID(String vendorID, int firstIndex, int maxLength) throws DBAccessException{
    	return findRtvShipperListResults(null, null, null, vendorID, null, null, firstIndex, maxLength);
    }
    public int getRtvShipperListResultsCountByVendorID(String vendorID)throws DBAccessException{
    	return getRtvShipperListResultsCount(null, null, null, vendorID, null, null);
    }
    public List findRtvShipperListResultsByShippedBy(String shippedby, int firstIndex, int maxLength) throws DBAccessException{
    	return findRtvShipperListResults(null, null, null, null, shippedby, null, firstIndex, maxLength);
    }
    public int getRtvShipperListResultsCountByShippedBy(String shippedby)throws DBAccessException{
    	return getRtvShipperListResultsCount(null, null, null, null, shippedby, null);
    }

    public List findRtvShipperItemListResultsByRTVShipperNumber(String rtvShipperNumber, int firstIndex, int maxLength) throws DBAccessException{
    	// The item finders follow the same one-filter pattern. Part number and part type travel
    	// together, and a blank part type or ALL leaves the type unfiltered.
    	return findRtvShipperItemListResults(rtvShipperNumber,null,  null, null, null, null,null,firstIndex, maxLength );
    }
    public int getRtvShipperItemListResultsCountByRTVShipperNumber(String rtvShipperNumber)throws DBAccessException{
    	return getRtvShipperItemListResultsCount(rtvShipperNumber, null, null, null, null, null, null);
    }
    public List findRtvShipperItemListResultsByRTVNumber(String rtvNumber, int firstIndex, int maxLength)throws DBAccessException{
    	return findRtvShipperItemListResults(null,rtvNumber,  null, null, null, null,null, firstIndex, maxLength );
    }
    public int getRtvShipperItemListResultsCountByRTVNumber(String rtvNumber)throws DBAccessException{
    	return getRtvShipperItemListResultsCount(null, rtvNumber, null, null, null, null, null);
    }
    public List findRtvShipperItemListResultsByPONumber(String poNumber, int firstIndex, int maxLength)throws DBAccessException{
    	return findRtvShipperItemListResults(null,null,  poNumber, null, null, null,null, firstIndex, maxLength );
    }
    public int getRtvShipperItemListResultsCountByPONumber(String poNumber)throws DBAccessException{
    	return getRtvShipperItemListResultsCount(null, null, poNumber, null, null, null, null);
    }
    public List findRtvShipperItemListResultsByVendorID(String vendorID, int firstIndex, int maxLength)throws DBAccessException{
    	return findRtvShipperItemListResults(null,null,  null, vendorID, null, null,null, firstIndex, maxLength );
    }
    public int getRtvShipperItemListResultsCountByVendorID(String vendorID)throws DBAccessException{
    	return getRtvShipperItemListResultsCount(null, null, null, vendorID, null, null, null);
    }
    public List findRtvShipperItemListResultsByPartNumber(String partNumber, String partType,int firstIndex, int maxLength)throws DBAccessException{
    	return findRtvShipperItemListResults(null,null,  null, null, partNumber, partType,null, firstIndex, maxLength );
    }
    public int getRtvShipperItemListResultsCountByPartNumber(String partNumber, String partType)throws DBAccessException{
    	return getRtvShipperItemListResultsCount(null, null, null, null, partNumber, partType, null);
    }
    /**
     * The date variants pass the full filter set plus the date range but always leave the PO
     * number null.
     */
    public List findRtvShipperItemListResultsByDate(String rtvShipperNumber,String rtvNumber, String vendorId, String partNumber, String partType, String status ,Date fromDate, Date toDate, int firstIndex, int maxLength)throws DBAccessException{
    	return findRtvShipperItemListResults(rtvShipperNumber, rtvNumber,  null, vendorId, partNumber, partType, status ,fromDate, toDate, firstIndex, maxLength );
    }
    public int getRtvShipperItemListResultsCountByDate(String rtvShipperNumber,String rtvNumber, String vendorId, String partNumber, String partType, String status ,Date fromDate, Date toDate)throws DBAccessException{
    	return getRtvShipperItemListResultsCount(rtvShipperNumber, rtvNumber, null, vendorId, partNumber, partType,status , fromDate, toDate);
    }

    /**
     * Overload without dates: both bounds are null, so no date condition is added.
     */
    private List findRtvShipperItemListResults(String rtvShipperNumber,String rtvNumber, String poNumber, String vendorId, String partNumber, String partType, String status ,int firstIndex, int maxLength)throws DBAccessException{
    	return findRtvShipperItemListResults(rtvShipperNumber, rtvNumber, poNumber, vendorId, partNumber, partType,status, null, null, firstIndex, maxLength);
    }
    private int getRtvShipperItemListResultsCount(String rtvShipperNumber,String rtvNumber, String poNumber, String vendorId, String partNumber, String partType, String status)throws DBAccessException{
    	return getRtvShipperItemListResultsCount(rtvShipperNumber, rtvNumber, poNumber, vendorId, partNumber, partType, status, null, null);
    }

    /**
     * Builds the item search from a fixed three-way join, appends one condition for each usable
     * filter, and pages through findByHqlTransformer into RtvShipperItemListResult. The join links
     * header to item by shipper number, and links item to RTV item by RTV number and by the
     * trimmed item number. locate returns 0 when there is no underscore, so the if keeps the whole
     * number. Example: item 3_2 yields 3 and matches RTV item 3, while item 7 stays 7. qty comes
     * from the RTV item, and qtyShip comes from the shipper item.
     */
    private List findRtvShipperItemListResults(String rtvShipperNumber,String rtvNumber, String poNumber, String vendorId, String partNumber, String partType, String status ,Date fromDate, Date toDate, int firstIndex, int maxLength) throws DBAccessException {

        // Item numbers may carry a "_" suffix; only the part before it matches the RTV item number
        String hql = "select distinct rtvis.pk.rtvShipperNumber as rtvShipperNumber,rtvis.pk.rtvShipperItemNumber as rtvShipperItemNumber,rtvis.rtvNumber as rtvNumber," +
                    "rtvis.dateShipped as dateShipped,rtvis.shipvia as shipvia,rtvis.status as status," +
                     "rtvis.partNumber as partNumber,rtvis.partType as partType,rtvis.partFrom as partFrom,"+
                     "rtvi.quantity as qty,rtvis.qtyShip as qtyShip,rtvis.listPrice as costPerUnit," +
                     "rtvis.description as description,rtvis.comments as comments,rtvis.notes as notes,"+
                     "rtvs.vendorId as vendorId,rtvs.poNumber as poNumber,rtvs.apNumber as apNumber " +
                     " from RtvShipperInfo rtvs,RtvShipperItem rtvis,ReturnToVendorItem rtvi"+
                     " where rtvs.rtvShipperNumber=rtvis.pk.rtvShipperNumber  and (if(locate('_',rtvis.pk.rtvShipperItemNumber)"+
                     ",substring(rtvis.pk.rtvShipperItemNumber,1,locate('_',rtvis.pk.rtvShipperItemNumber) -1),rtvis.pk.rtvShipperItemNumber)" +
                     " =  rtvi.pk.returnToVendorItemNumber )"+
                     " and rtvi.pk.returnToVendorNumber = rtvis.rtvNumber";

         // Keys in this map must match the :NAME placeholders appended below; a key is put only
         // when its condition is appended.
         HashMap map = new HashMap();

         // Text filters are trimmed and matched as prefixes, so " RTV12 " becomes like "RTV12%".
         // Null or whitespace-only values add no condition.
         if(rtvShipperNumber != null &&!"".equals(rtvShipperNumber.trim())){
        	 hql += " and rtvis.pk.rtvShipperNumber like :RTVSNUM";
        	 map.put("RTVSNUM", rtvShipperNumber.trim()+"%");
         }

         if(rtvNumber != null &&!"".equals(rtvNumber.trim())){
        	 hql += " and rtvis.rtvNumber like :RTVNUM";
        	 map.put("RTVNUM", rtvNumber.trim()+"%");
         }
         if(poNumber != null &&!"".equals(poNumber.trim())){
        	 hql += " and rtvs.poNumber like :PONUM";
        	 map.put("PONUM", poNumber.trim()+"%");
         }
         if(vendorId != null &&!"".equals(vendorId.trim())){
        	 hql += " and rtvs.vendorId like :VID";
        	 map.put("VID", vendorId.trim()+"%");
         }
         if(partNumber != null &&!"".equals(partNumber.trim())){
        	 hql += " and rtvis.partNumber like :PN";
        	 map.put("PN", partNumber.trim()+"%");
         }
         // Part type and status are exact matches instead of prefixes, and ALL in any letter case
         // means no filter, the same as blank.
         if(partType != null &&!"".equals(partType.trim()) && !"ALL".equalsIgnoreCase(partType.trim())){
        	 hql += " and rtvis.partType=:PA";
        	 map.put("PA", partType.trim());
        }
        if(status != null &&!"".equals(status.trim()) && !"ALL".equalsIgnoreCase(status.trim())){
        	 hql += " and rtvis.status=:STATUS";
        	 map.put("STATUS", status.trim());
        }

         // There are three date cases: both bounds give a between range, only a from date gives a
         // lower bound, and only a to date gives an upper bound. With neither, dates are not
         // filtered. The from bound goes through getDateWithMinTime and the to bound through
         // getDateWithMaxTime before binding.
         if (fromDate != null && toDate != null) {
             hql += " and rtvis.dateShipped between :FROMDATE and :TODATE";
             map.put("FROMDATE", BB2Util.getDateWithMinTime(fromDate));
             map.put("TODATE",BB2Util.getDateWithMaxTime(toDate));
         }else if (fromDate != null && toDate ==null){
             hql += " and rtvis.dateShipped >= :FROMDATE";
             map.put("FROMDATE", BB2Util.getDateWithMinTime(fromDate));
         }else if(fromDate == null && toDate != null){
             hql += " and rtvis.dateShipped <= :TODATE";
             map.put("TODATE",BB2Util.getDateWithMaxTime(toDate));
         }

         return findByHqlTransformer(hql, map, RtvShipperItemListResult.class, firstIndex, maxLength);
    }

    /**
     * Count companion of the item search, with the same join and the same filter blocks. A change
     * to the conditions in one method must be made in the other for paged totals to line up with
     * the rows returned.
     */
    private int getRtvShipperItemListResultsCount(String rtvShipperNumber, String rtvNumber, String poNumber, String vendorId, String partNumber, String partType, String status, Date fromDate, Date toDate)throws DBAccessException{
    	String hql = "select count(*)" +
    	    " from RtvShipperInfo rtvs,RtvShipperItem rtvis,ReturnToVendorItem rtvi"+
    	 "  where rtvs.rtvShipperNumber=rtvis.pk.rtvShipperNumber  and (if(locate('_',rtvis.pk.rtvShipperItemNumber)"+
    	 ",substring(rtvis.pk.rtvShipperItemNumber,1,locate('_',rtvis.pk.rtvShipperItemNumber) -1),rtvis.pk.rtvShipperItemNumber)" +
  	     " =  rtvi.pk.returnToVendorItemNumber ) "+
         " and rtvi.pk.returnToVendorNumber = rtvis.rtvNumber";

         HashMap map = new HashMap();

         if(rtvShipperNumber != null &&!"".equals(rtvShipperNumber.trim())){
        	 hql +=" and rtvis.pk.rtvShipperNumber like :RTVSNUM";
        	 map.put("RTVSNUM", rtvShipperNumber.trim()+"%");
         }

         if(rtvNumber != null &&!"".equals(rtvNumber.trim())){
        	 hql += " and rtvis.rtvNumber like :RTVNUM";
        	 map.put("RTVNUM", rtvNumber.trim()+"%");
         }
         if(poNumber != null &&!"".equals(poNumber.trim())){
        	 hql += " and rtvs.poNumber like :PONUM";
        	 map.put("PONUM", poNumber.trim()+"%");
         }
         if(vendorId != null &&!"".equals(vendorId.trim())){
        	 hql += " and rtvs.vendorId like :VID";
        	 map.put("VID", vendorId.trim()+"%");
         }
         if(partNumber != null &&!"".equals(partNumber.trim())){
        	 hql += " and rtvis.partNumber like :PN";
        	 map.put("PN", partNumber.trim()+"%");
         }
         if(partType != null &&!"".equals(partType.trim()) && !"ALL".equalsIgnoreCase(partType.trim())){
        	 hql += " and rtvis.partType=:PA";
        	 map.put("PA", partType.trim());
         }
         if(status != null &&!"".equals(status.trim()) && !"ALL".equalsIgnoreCase(status.trim())){
        	 hql += " and rtvis.status=:STATUS";
        	 map.put("STATUS", status.trim());
         }

         if (fromDate != null && toDate != null) {
             hql += " and rtvis.dateShipped between :FROMDATE and :TODATE";
             map.put("FROMDATE", BB2Util.getDateWithMinTime(fromDate));
             map.put("TODATE",BB2Util.getDateWithMaxTime(toDate));
         }else if (fromDate != null && toDate ==null){
             hql += " and rtvis.dateShipped >= :FROMDATE";
             map.put("FROMDATE", BB2Util.getDateWithMinTime(fromDate));
         }else if(fromDate == null && toDate != null){
             hql += " and rtvis.dateShipped <= :TODATE";
             map.put("TODATE",BB2Util.getDateWithMaxTime(toDate));
        }

         return getCount(hql, map);
    }
    public List getRtvShipperByPoNumber(String poNumber)throws DBAccessException{
    	// Fetches every item row whose PO number matches as a prefix by asking for a page starting
    	// at 0 with Integer.MAX_VALUE rows.
    	return findRtvShipperItemListResults(null,null, poNumber, null, null, null,null, 0, Integer.MAX_VALUE);
    }

    /**
     * Header search over RtvShipperInfo. The 1=1 seed lets every optional filter be appended
     * uniformly as " and ...", whether or not an earlier one was added. Shipper number, RTV
     * number, PO number, vendor ID and shipped-by are trimmed prefix matches, while status is an
     * exact match that is skipped for blank or ALL.
     */
    private List findRtvShipperListResults(String rtvShipperNumber,String rtvNumber, String poNumber, String vendorId, String shippedBy, String status ,int firstIndex, int maxLength) throws DBAccessException {
        String hql = "select rtvShipperNumber as rtvShipperNumber,rtvNumber as rtvNumber," +
                        "apNumber as apNumber,vendorId as vendorId,poNumber as poNumber,status as status," +
                        "shippedDate as shippedDate,shippedBy as shippedBy,shipToId as shipToId," +
                        "shipVia as shipVia,dateShipped as dateShipped,comments as comments," +
                        "notes as notes " +
                        "from RtvShipperInfo where 1=1 ";

        // A String-to-String map is enough here because header searches bind no dates.
        HashMap<String, String> map = new HashMap<String, String>();

        if(rtvShipperNumber != null &&!"".equals(rtvShipperNumber.trim())){
        	hql +=" and rtvShipperNumber like :RTVSNUM";
        	map.put("RTVSNUM", rtvShipperNumber.trim()+"%");
        }

        if(rtvNumber != null &&!"".equals(rtvNumber.trim())){
        	hql += " and rtvNumber like :RTVNUM";
        	map.put("RTVNUM", rtvNumber.trim()+"%");
        }
        if(poNumber != null &&!"".equals(poNumber.trim())){
       	 hql += " and poNumber like :PONUM";
       	 map.put("PONUM", poNumber.trim()+"%");
        }
        if(vendorId != null &&!"".equals(vendorId.trim())){
       	 hql += " and vendorId like :VID";
       	 map.put("VID", vendorId.trim()+"%");
        }
        if(shippedBy != null &&!"".equals(shippedBy.trim())){
       	 hql += " and shippedBy like :SHIPPEDBY";
       	 map.put("SHIPPEDBY", shippedBy.trim()+"%");
        }
        if(status != null &&!"".equals(status.trim()) && !"ALL".equalsIgnoreCase(status.trim())){
        	 hql += " and status=:STATUS";
        	 map.put("STATUS", status.trim());
       }
       return findByHqlTransformer(hql,map, RtvShipperListResult.class, firstIndex, maxLength);
    }

    /**
     * Count companion of findRtvShipperListResults with identical filter blocks; keep the two in
     * step so paging totals match.
     */
    private int getRtvShipperListResultsCount(String rtvShipperNumber, String rtvNumber, String poNumber, String vendorId, String shippedBy, String status) throws DBAccessException {
       String hql = "select count(*) from RtvShipperInfo where 1=1 ";

       HashMap<String, String> map = new HashMap<String, String>();

       if(rtvShipperNumber != null &&!"".equals(rtvShipperNumber.trim())){
       	hql +=" and rtvShipperNumber like :RTVSNUM";
       	map.put("RTVSNUM", rtvShipperNumber.trim()+"%");
       }

       if(rtvNumber != null &&!"".equals(rtvNumber.trim())){
       	hql += " and rtvNumber like :RTVNUM";
       	map.put("RTVNUM", rtvNumber.trim()+"%");
       }
       if(poNumber != null &&!"".equals(poNumber.trim())){
      	 hql += " and poNumber like :PONUM";
      	 map.put("PONUM", poNumber.trim()+"%");
       }
       if(vendorId != null &&!"".equals(vendorId.trim())){
      	 hql += " and vendorId like :VID";
      	 map.put("VID", vendorId.trim()+"%");
       }
       if(shippedBy != null &&!"".equals(shippedBy.trim())){
      	 hql += " and shippedBy like :SHIPPEDBY";
      	 map.put("SHIPPEDBY", shippedBy.trim()+"%");
       }
       if(status != null &&!"".equals(status.trim()) && !"ALL".equalsIgnoreCase(status.trim())){
       	 hql += " and status=:STATUS";
       	 map.put("STATUS", status.trim());
      }
      return getCount(hql, map);
   }

    /**
     * This method just for vo DO\DI
     * @param itemVo
     * @return
     * @throws DBAccessException
     */
    public RtvShipperItemVO countAccount(RtvShipperItemVO itemVo)
            throws DBAccessException {

        // Computes an item's accounting figures in place and returns the same VO, or null when the
        // item or its pk is null. Discount and tax rate are stored as percentages and moved two
        // places left, so 15 becomes 0.15.
        if (itemVo != null && itemVo.getPk() != null) {
            // qtyShip, listPrice, discount and taxRate are all used without null checks, so each
            // must be set before this runs.
            BigDecimal qtyShip = itemVo.getQtyShip();
            BigDecimal cost = itemVo.getListPrice();
            BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
            BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);

            // Worked example with qtyShip 3, list price 10.25, discount 15 and tax 8. Subtotal is
            // 30.75. Discount is 30.75 x 0.15 = 4.6125, rounded to 4.61, so apNet is 26.14. apShip
            // is 30.75 x 0.85 = 26.1375, rounded to 26.14, so apOpen is 0.00. Tax is 26.14 x 0.08
            // = 2.0912, rounded to 2.09, and apTotal is 28.23. Each rounding is half-up to two
            // places.
            BigDecimal itemSubTotal = qtyShip.multiply(cost).setScale(2,BigDecimal.ROUND_HALF_UP);// total
            BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2,BigDecimal.ROUND_HALF_UP);
            BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
            // apShip applies the discount to the unrounded product in one step, while apNet
            // subtracts a separately rounded discount, so apOpen holds only the rounding gap
            // between them. Example with qty 1, price 0.05 and discount 50: apNet is 0.05 - 0.03 =
            // 0.02, apShip is 0.025 rounded to 0.03, and apOpen is -0.01.
            BigDecimal apShip = qtyShip.multiply(cost).multiply(BigDecimal.ONE.subtract(discount)).setScale(2,BigDecimal.ROUND_HALF_UP);
            BigDecimal apOpen = apNet.subtract(apShip);
            // Tax is charged on apNet, after the discount, not on the subtotal.
            BigDecimal itemTotalTax = apNet.multiply(taxRate).setScale(2,BigDecimal.ROUND_HALF_UP);
            BigDecimal apTotal = apNet.add(itemTotalTax);

            itemVo.setApNet(apNet);
            itemVo.setApOpen(apOpen);
            itemVo.setApShip(apShip);
            itemVo.setApTotal(apTotal);

            itemVo.setApSub(itemSubTotal);
            itemVo.setApDisc(itemTotalDiscount);
            itemVo.setApTax(itemTotalTax);

            return itemVo;
        }

        return null;

    }

    /**
     * This method just for vo DO\DI
     * @param vo
     * @return
     * @throws DBAccessException
     */
    public RtvShipperVO countAccount(RtvShipperVO vo)
        throws DBAccessException {

        // A null shipper gives null, and a shipper with no item collection is returned with its
        // totals untouched. Otherwise each item is recomputed in place and its seven figures are
        // summed onto the header.
        if (vo == null){
            return null;
        } else if (vo.getRtvShipperItems() == null){
            return vo;
        } else {
            Iterator it = vo.getRtvShipperItems().iterator();

            BigDecimal apSub = BigDecimal.ZERO;
            BigDecimal apDisc = BigDecimal.ZERO;
            BigDecimal apNet = BigDecimal.ZERO;
            BigDecimal apShip = BigDecimal.ZERO;
            BigDecimal apOpen = BigDecimal.ZERO;
            BigDecimal apTax = BigDecimal.ZERO;
            BigDecimal apTotal = BigDecimal.ZERO;

            while(it.hasNext()) {
                RtvShipperItemVO item = (RtvShipperItemVO) it.next();
                // Every item must have a pk, because countAccount returns null for an item without
                // one and the sums below read from that result directly.
                item = countAccount(item);

                apSub = apSub.add(item.getApSub());
                apDisc = apDisc.add(item.getApDisc());
                apNet = apNet.add(item.getApNet());
                apShip = apShip.add(item.getApShip());
                apOpen = apOpen.add(item.getApOpen());
                apTax = apTax.add(item.getApTax());
                apTotal = apTotal.add(item.getApTotal());
            }

            //add the freight to the total
            apTotal = apTotal.add(vo.getApFreight());
            // Freight enters apTotal only, not apNet or any other sum. With an empty item list
            // every sum stays zero and apTotal equals the freight. The summed item discounts are
            // stored in the header's apDiscount field.
            vo.setApSub(apSub);
            vo.setApDiscount(apDisc);
            vo.setApNet(apNet);
            vo.setApShip(apShip);
            vo.setApOpen(apOpen);
            vo.setApTax(apTax);
            vo.setApTotal(apTotal);

            return vo;
        }
    }

    //-- for po DO\DI
    /**
     * This method just for po DO\DI
     * @param item
     * @return
     */
    public RtvShipperItem countAccount(RtvShipperItem item)
             {

        // PO twin of the VO item calculation, with the same formulas and rounding. A change to one
        // must be copied to the other so that VO and PO totals agree.
        if (item != null && item.getPk() != null) {
            BigDecimal qtyShip = item.getQtyShip();
            BigDecimal cost = item.getListPrice();
            BigDecimal discount = item.getDiscount().movePointLeft(2);
            BigDecimal taxRate = item.getTaxRate().movePointLeft(2);

            BigDecimal itemSubTotal = qtyShip.multiply(cost).setScale(2,BigDecimal.ROUND_HALF_UP);// total
            BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2,BigDecimal.ROUND_HALF_UP);
            BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
            BigDecimal apShip = qtyShip.multiply(cost).multiply(BigDecimal.ONE.subtract(discount)).setScale(2,BigDecimal.ROUND_HALF_UP);
            BigDecimal apOpen = apNet.subtract(apShip);
            BigDecimal itemTotalTax = apNet.multiply(taxRate).setScale(2,BigDecimal.ROUND_HALF_UP);
            BigDecimal apTotal = apNet.add(itemTotalTax);

            item.setApNet(apNet);
            item.setApOpen(apOpen);
            item.setApShip(apShip);
            item.setApTotal(apTotal);

            item.setApSub(itemSubTotal);
            item.setApDisc(itemTotalDiscount);
            item.setApTax(itemTotalTax);

            return item;
        }

        return null;

    }

    /**
     * This method just for PO DO\DI
     * @param vo
     * @return
     */
    public RtvShipper countAccount(RtvShipper vo)
         {

        // PO roll-up used by recount, with the same rules as the VO version: null gives null, a
        // null item collection leaves the totals untouched, and freight is added to apTotal only.
        if (vo == null) {
            return null;
        } else if (vo.getRtvShipperItems() == null) {
            return vo;
        } else {
            Iterator it = vo.getRtvShipperItems().iterator();

            BigDecimal apSub = BigDecimal.ZERO;
            BigDecimal apDisc = BigDecimal.ZERO;
            BigDecimal apNet = BigDecimal.ZERO;
            BigDecimal apShip = BigDecimal.ZERO;
            BigDecimal apOpen = BigDecimal.ZERO;
            BigDecimal apTax = BigDecimal.ZERO;
            BigDecimal apTotal = BigDecimal.ZERO;

            while (it.hasNext()) {
                RtvShipperItem item = (RtvShipperItem) it.next();
                item = countAccount(item);

                apSub = apSub.add(item.getApSub());
                apDisc = apDisc.add(item.getApDisc());
                apNet = apNet.add(item.getApNet());
                apShip = apShip.add(item.getApShip());
                apOpen = apOpen.add(item.getApOpen());
                apTax = apTax.add(item.getApTax());
                apTotal = apTotal.add(item.getApTotal());
            }
            apTotal = apTotal.add(vo.getApFreight());
            vo.setApSub(apSub);
            vo.setApDiscount(apDisc);
            vo.setApNet(apNet);
            vo.setApShip(apShip);
            vo.setApOpen(apOpen);
            vo.setApTax(apTax);
            vo.setApTotal(apTotal);

            return vo;
        }
    }

    /**
     * Builds the next shipper number from RTVSH, the two-digit current year and a five-digit
     * sequence. When no number exists yet for the year, the sequence starts at 00001.
     */
    public String getNextRtvShipperNumber() throws DBAccessException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
        String year = dateFormat.format(new Date());
        String pPrefix = "RTVSH" + year;
        String nextPoNumber = pPrefix + "00001";

        HashMap map = new HashMap();
        // Each of the five underscores matches exactly one character in a like pattern, so only
        // numbers exactly five characters longer than the prefix are considered.
        map.put("PPREFIX", pPrefix + "_____");

        String hql = "select rtvShipperNumber from RtvShipper where rtvShipperNumber like :PPREFIX order by rtvShipperNumber desc";
        // The descending order puts the highest matching number first, and the value queryObject
        // returns is taken as the latest number.
        Object obj = queryObject("select rtvShipperNumber from RtvShipper where rtvShipperNumber like :PPREFIX order by rtvShipperNumber desc" , map);

        if (obj != null) {
            String poNumber = obj.toString();
            // The five-character suffix is parsed and incremented, so a suffix of 00042 gives 43,
            // which is formatted back as 00043. parseInt throws NumberFormatException if a matched
            // suffix holds non-digits. From 99999 the next value, 100000, is cut to its low five
            // digits by setMaximumIntegerDigits, giving 00000.
            String oldNum = poNumber.substring(pPrefix.length());
            int num = Integer.parseInt(oldNum)+ 1;

            DecimalFormat numberFormat = new DecimalFormat("00000");
            numberFormat.setParseIntegerOnly(true);
            numberFormat.setMaximumIntegerDigits(5);
            numberFormat.setMinimumIntegerDigits(5);

            String newNum = numberFormat.format(num);
            nextPoNumber = pPrefix + newNum;
        }

        return nextPoNumber;
    }

    /**
     *
     * @param rtvShipperNumber Prefix of RTV shipper Number. E,g. RTVSH
     * @param yearCode Year code. E.g. 08.
     * @param digits Total digits of whole shipper number.
     * @return
     * @throws DBAccessException
     */
    public String getMaxRtvShipperNumber(String rtvShipperNumber, String yearCode, int digits) throws DBAccessException {
    	// Builds an anchored pattern made of the prefix, the year code, then exactly digits minus
    	// the year-code length decimal digits. Example: RTVSH, 08 and 7 give ^RTVSH08[0-9]{5}$.
    	// The digits count covers the year code plus the sequence, not the prefix.
    	String queryRegexp = "^" + rtvShipperNumber + yearCode + "[0-9]{" + String.valueOf(digits - yearCode.length()) + "}$";
        // Native SQL on table rtvs and column rtv_sn, filtered with the database's regexp operator
        // and sorted descending so the highest match comes first. The value from
        // queryObjectWithSql is cast to String.
        String sql = "select rtv_sn as rtv_sn from rtvs where rtv_sn regexp :SN_REGEXP order by rtv_sn desc ";
        HashMap map = new HashMap();
        map.put("SN_REGEXP", queryRegexp);
        return (String)queryObjectWithSql(sql,map);
    }

    // RTV Shipper Items ================================================================================

    public RtvShipperItemVO addRtvShipperItem(RtvShipperItemVO vo)
      throws DBAccessException {
      // Item keys are composite, so the whole PK object, not a single number, is handed to add.
      RtvShipperItem po = (RtvShipperItem)PVFactory.getInstance().getPO(vo);
      RtvShipperItem result = (RtvShipperItem)add(po, po.getPk());
      return (RtvShipperItemVO)PVFactory.getInstance().getVO(result);
    }

    public RtvShipperItem addRtvShipperItem(RtvShipperItem vo)
      throws DBAccessException {
      // The PO overload returns what add returns, cast back to RtvShipperItem, without converting
      // to a VO.
      return (RtvShipperItem)add(vo, vo.getPk());
    }

    public void updateRtvShipperItem(RtvShipperItemVO soiVo) throws DBAccessException {
           RtvShipperItem po = (RtvShipperItem)PVFactory.getInstance().getPO(soiVo);
           update(po);
    }

    public RtvShipperItemVO getRtvShipperItemByPk(RtvShipperItemPK pk) throws DBAccessException{
        // Reads one item by its composite key and casts findByPk's result to the VO type.
        return (RtvShipperItemVO) findByPk(RtvShipperItem.class,pk);
    }

    public List getRtvShipperItemListResultsOfRtv(String rtvNumber) throws DBAccessException {
        // Returns all items of an RTV, with the RTV number matched as a prefix, as one unpaged
        // list.
        return findRtvShipperItemListResultsByRTVNumber(rtvNumber, 0, Integer.MAX_VALUE);
    }

    /**
     * Both halves of the composite key must match for the count, and so the existence check, to be
     * positive.
     */
    public boolean isRtvShipperItemExist(RtvShipperItemPK pk) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("SHIPPERNUMBER", pk.getRtvShipperNumber());
        map.put("SHIPPERITEMNUMBER", pk.getRtvShipperItemNumber());
        String hql = "select count(*) from RtvShipperItem rtvis  where rtvis.pk.rtvShipperNumber = :SHIPPERNUMBER  and rtvis.pk.rtvShipperItemNumber = :SHIPPERITEMNUMBER ";
        return isExist(hql, map);
    }

    /**
     * Reads part number, part type and part source for one item. The first row becomes a BB2Part,
     * and an empty result gives null.
     */
    public BB2Part getRtvShipperItemPart(RtvShipperItemPK itemPk) throws DBAccessException{
      HashMap map = new HashMap();
      map.put("SHIPPERNUMBER", itemPk.getRtvShipperNumber());
      map.put("SHIPPERITEMNUMBER", itemPk.getRtvShipperItemNumber());
      String hql = "select partNumber, partType,partFrom from RtvShipperItem  where pk.rtvShipperNumber = :SHIPPERNUMBER  and pk.rtvShipperItemNumber = :SHIPPERITEMNUMBER ";
      List poList = query(hql, map);
      Iterator it = poList.iterator();
      if(it.hasNext()){
	      Object[] item = (Object[])it.next();
	      String partNumber = (String)item[0];
	      String partType = (String)item[1];
              String partFrom = (String)item[2];
	      return new BB2Part(partNumber, partType,partFrom);
      }

      return null;
    }

    public String getRtvShipperItemStatus(RtvShipperItemPK itemPk) throws DBAccessException{
      HashMap map = new HashMap();
      map.put("SHIPPERNUMBER", itemPk.getRtvShipperNumber());
      map.put("SHIPPERITEMNUMBER", itemPk.getRtvShipperItemNumber());
      String hql = "select status from RtvShipperItem  where pk.rtvShipperNumber=:SHIPPERNUMBER and pk.rtvShipperItemNumber=:SHIPPERITEMNUMBER";
      // Like the readers below, this returns whatever queryObject yields for one column of one
      // item, cast to that column's type.
      return (String)queryObject(hql, map);
    }

    /**
     * Reads the shipper item's own qty column, not the RTV item quantity that getRtvShipperById
     * copies onto VOs.
     */
    public BigDecimal getRtvItemQuantity(RtvShipperItemPK itemPk) throws DBAccessException{
      HashMap map = new HashMap();
      map.put("SHIPPERNUMBER", itemPk.getRtvShipperNumber());
      map.put("SHIPPERITEMNUMBER", itemPk.getRtvShipperItemNumber());
      String hql = "select qty from RtvShipperItem  where pk.rtvShipperNumber = :SHIPPERNUMBER  and pk.rtvShipperItemNumber = :SHIPPERITEMNUMBER ";
      return (BigDecimal)queryObject(hql, map);
    }

    public BigDecimal getQuantityShipped(RtvShipperItemPK itemPk) throws DBAccessException{
      HashMap map = new HashMap();
      map.put("SHIPPERNUMBER", itemPk.getRtvShipperNumber());
      map.put("SHIPPERITEMNUMBER", itemPk.getRtvShipperItemNumber());
      // qtyShip is the quantity that countAccount multiplies by list price, and it is changed
      // relatively by addRtvShipperItemQuantityShipped.
      String hql = "select qtyShip from RtvShipperItem  where pk.rtvShipperNumber = :SHIPPERNUMBER  and pk.rtvShipperItemNumber = :SHIPPERITEMNUMBER";
      return (BigDecimal)queryObject(hql, map);
    }

    public BigDecimal getRtvShipperItemAvgCost(RtvShipperItemPK itemPk) throws DBAccessException{
      HashMap map = new HashMap();
      map.put("SHIPPERNUMBER", itemPk.getRtvShipperNumber());
      map.put("SHIPPERITEMNUMBER", itemPk.getRtvShipperItemNumber());
      String hql = "select avgCost from RtvShipperItem  where pk.rtvShipperNumber = :SHIPPERNUMBER  and pk.rtvShipperItemNumber = :SHIPPERITEMNUMBER";
      return (BigDecimal)queryObject(hql, map);
    }

    /**
     * pnLike and paLike are bound with =, so they match exactly, and only items whose partFrom is
     * INVENTORY are returned. Each date is converted to a java.sql.Date carrying the same
     * millisecond value, then the usual three-case range logic applies. Rows are sorted by shipper
     * number and converted to VOs by PVFactory.
     */
    public List findRtvShipperItemByDate(Date from, Date to, String pnLike, String paLike) throws DBAccessException{
      java.sql.Date dateFrom = null;
      java.sql.Date dateTo = null;

      if(from != null) dateFrom = new java.sql.Date(from.getTime());
      if(to != null) dateTo = new java.sql.Date(to.getTime());

      String hql = " from RtvShipperItem where partNumber = :PN and partType = :PA and partFrom = :PF ";
      HashMap map = new HashMap();
      map.put("PN", pnLike);
      map.put("PA", paLike);
      map.put("PF","INVENTORY");

      if (dateFrom != null && dateTo != null) {
        map.put("DATEFROM",dateFrom);
        map.put("DATETO",dateTo);
        hql += " and dateShipped  between :DATEFROM and :DATETO ";
      }else if (dateFrom != null && dateTo ==null){
        map.put("DATEFROM",dateFrom);
        hql += " and dateShipped  >= :DATEFROM ";
      }else if(dateFrom == null && dateTo != null){
        map.put("DATETO",dateTo);
        hql += " and dateShipped  <= :DATETO ";
      }
      hql += " order by pk.rtvShipperNumber asc";
      return PVFactory.getInstance().getVOList(query(hql, map));
    }

    /**
     * Recomputes the header status from its items. If no item has a status other than CLOSED, the
     * shipper becomes CLOSED; otherwise it becomes OPEN. A shipper with no items counts zero and
     * is closed. Under SQL comparison rules, != 'CLOSED' does not count an item whose status is
     * null, so such an item does not keep the shipper open.
     */
    public void closeRtvShipperStatusIfAllowed(String shipperNumber) throws DBAccessException{
    	HashMap map = new HashMap();
    	map.put("SHIPPERNUMBER", shipperNumber);
    	String hql = "select count(*) from RtvShipperItem  where pk.rtvShipperNumber=:SHIPPERNUMBER and status != 'CLOSED'";
    	int num = getCount(hql,map);
    	if (num<=0){
    		String hql2 = "update RtvShipper set status ='CLOSED' where rtvShipperNumber = :SHIPPERNUMBER";
    		update(hql2, map);
    	}else {
    		String hql3 = "update RtvShipper set status ='OPEN' where rtvShipperNumber = :SHIPPERNUMBER";
    		update(hql3, map);
    	}
    }

    /**
     * Stamps the last-change user and today's date, and adds one to lastChangeTime instead of
     * storing a time. The date is inlined as java.sql.Date.toString text in yyyy-mm-dd form, while
     * the user and shipper number are bound parameters.
     */
    public void setRtvShipperLastChangeUser(String shipperNumber, String userName) throws DBAccessException{
        HashMap map = new HashMap();
        map.put("SHIPPERNUMBER", shipperNumber);
        map.put("USERNAME", userName);
      java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
      String hql = "update RtvShipper set lastChangeUser = :USERNAME , lastChangeDate='"
                   +date.toString()+"', lastChangeTime=lastChangeTime+1" + " where rtvShipperNumber = :SHIPPERNUMBER ";
      update(hql,map);
    }

    public void setRtvShipperItemStatus(RtvShipperItemPK itemPk, String status) throws DBAccessException{
        HashMap map = new HashMap();
        map.put("SHIPPERNUMBER", itemPk.getRtvShipperNumber());
        map.put("SHIPPERITEMNUMBER", itemPk.getRtvShipperItemNumber());
        map.put("STATUS", status);
        // Sets the status of one item, chosen by both halves of its composite key.
        String hql ="update RtvShipperItem set status = :STATUS"
                   +" where rtv_sn=:SHIPPERNUMBER and rtvi= :SHIPPERITEMNUMBER";
        update(hql, map);
    }

    public void addRtvShipperItemQuantityShipped(RtvShipperItemPK itemPk, BigDecimal newQty) throws DBAccessException{
        HashMap map = new HashMap();
        map.put("SHIPPERNUMBER", itemPk.getRtvShipperNumber());
        map.put("SHIPPERITEMNUMBER", itemPk.getRtvShipperItemNumber());
        // The quantity is written into the statement text and added to the current qtyShip, so the
        // change is relative: a qtyShip of 5 plus 2 gives 7.
        String hql ="update RtvShipperItem set qtyShip =qtyShip+'" + newQty+"' "
                   +" where rtv_sn=:SHIPPERNUMBER and rtvi= :SHIPPERITEMNUMBER ";
        update(hql, map);
    }

    public void subtractRtvShipperItemQuantityShipped(RtvShipperItemPK itemPk, BigDecimal qty) throws DBAccessException{
      // Reuses the add path with a negated amount: a qtyShip of 5 minus 2 runs as qtyShip + -2 and
      // gives 3.
      addRtvShipperItemQuantityShipped(itemPk, qty.negate());
    }

    public void setRtvShipperItemAvgCost(RtvShipperItemPK itemPk, BigDecimal cost) throws DBAccessException{
    	HashMap map = new HashMap();
        map.put("SHIPPERNUMBER", itemPk.getRtvShipperNumber());
        map.put("SHIPPERITEMNUMBER", itemPk.getRtvShipperItemNumber());
    	// Overwrites avgCost with the given value, written into the statement text;
    	// getRtvShipperItemAvgCost reads it back.
    	String hql ="update RtvShipperItem set avgCost ='"+cost+"' "
   	      +" where rtv_sn= :SHIPPERNUMBER  and rtvi=:SHIPPERITEMNUMBER ";
   	      update(hql,map);
    }

    /**
     * Recalculates the accounting totals of a shipper and saves it.
     * @param shipperNumber
     * @throws DBAccessException
     */
    public void recount(String shipperNumber) throws DBAccessException {
        // Order matters: load the persistent shipper, let countAccount rewrite item and header
        // totals in place, then pass that same object to update. Calling update before the roll-up
        // would submit the old totals.
        RtvShipper po = getRtvShipperPoById(shipperNumber);
        countAccount(po);
        update(po);
    }
}
