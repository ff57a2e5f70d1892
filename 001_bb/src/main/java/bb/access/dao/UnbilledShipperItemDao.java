/*
 * Reads and writes unbilled shipper items through the base DAO and reports on them in several
 * joined views. The GL report methods join each unbilled item to its general ledger row and its
 * shipper. They build HQL by appending one clause and one named parameter for each filter that is
 * set, then map the returned column arrays into result objects. The unbilled-GL count and page
 * instead start from shipper items whose status is UNBILLED, and they share one query body and one
 * filter builder so that the count and the page stay in step. Date filters widen the from day to
 * its earliest time and the to day to its latest.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.ShipperItem;
import bb.access.po.UnbilledShipperItem;
import bb.common.AllGLResult;
import bb.common.AllUnbilledGLResult;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.TotalByDateResult;
import bb.common.UnbilledShipperItemPK;
import bb.common.UnbilledShipperItemVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Each instance works under the account passed to its constructor. findAllGLList builds a
 * ShipperDao under that same account.
 */
public class UnbilledShipperItemDao extends BaseDao{

    public UnbilledShipperItemDao(BB2Account account) {
        super(account);
    }

    public UnbilledShipperItemVO addUnbilledShipperItem(UnbilledShipperItemVO vo) throws DBAccessException {
        // PVFactory converts the value object to its persistent form, and the object that add
        // returns is converted back, so the caller gets a value object rather than the persistent
        // one.
        UnbilledShipperItem po = (UnbilledShipperItem) PVFactory.getInstance().getPO(vo);
        UnbilledShipperItem result = (UnbilledShipperItem) add(po, po.getPk());
        return (UnbilledShipperItemVO) PVFactory.getInstance().getVO(result);
    }
    
    /**
     * Overload for callers that already hold the persistent object: it is added under its own key
     * and returned as is, with no conversion either way.
     */
    public UnbilledShipperItem addUnbilledShipperItem(UnbilledShipperItem vo) throws DBAccessException {
        return (UnbilledShipperItem) add(vo, vo.getPk());
    }
    
    /**
     * Nothing is returned, so the caller keeps using its own value object after the update.
     */
    public void updateUnbilledShipperItem(UnbilledShipperItemVO usiVo) throws DBAccessException {
        UnbilledShipperItem po = (UnbilledShipperItem) PVFactory.getInstance().getPO(usiVo);
        update(po);
    }
    
    public UnbilledShipperItemVO getUnbilledShipperItemByPk(UnbilledShipperItemPK pk) throws DBAccessException{
        // The result of findByPk is cast to the value object type even though the persistent class
        // is what is passed in.
        return (UnbilledShipperItemVO) findByPk(UnbilledShipperItem.class, pk);
    }
    
    /**
     * Counts the joined item, GL and shipper rows that match the filters. The from and to dates
     * are added as two separate inclusive clauses, which select the same rows as the single
     * between used by the list and the total.
     */
    public int getAllGLCount(Date fromDate,Date toDate,String customerID,String glNumber,
                String shipperNumber ,String salesOrder,String dateType) throws DBAccessException{

        String dateColumn = "gl.transactionDate";
        // trim and equalsIgnoreCase let a value such as " shippeddate " choose the shipper's
        // shipped date too; any other value, null or empty keeps the GL transaction date.
        if (BB2Util.isNotEmptyString(dateType) && dateType.trim().equalsIgnoreCase("SHIPPEDDATE")) {
            dateColumn = "sos.shippedDate";
        }
        // The inner joins keep only items whose GL number and shipper number both have a matching
        // row, so an item missing either is never counted.
        String hql =
            "select count(*) " +
            "from UnbilledShipperItem usi, GeneralLedger gl, Shipper sos " +
            "where usi.pk.glNumber = gl.transactionNumber " +
            "and usi.pk.shipperNumber = sos.shipperNumber";
            
        // Each filter adds its clause and its parameter together, so the map holds exactly the
        // names the query string uses.
        HashMap map = new HashMap();
        
        if (fromDate != null) {
            hql = hql + " and " + dateColumn + " >= :FROM ";
            // Example: a fromDate that falls in some afternoon becomes the earliest time of that
            // day, so the whole from day is included.
            map.put("FROM", BB2Util.getDateWithMinTime(fromDate));
        }
        if (toDate !=null){
            hql = hql + " and " + dateColumn + " <= :TO ";
            map.put("TO", BB2Util.getDateWithMaxTime(toDate));
        }
        if (BB2Util.isNotEmptyString(customerID)) {
            hql = hql + " and gl.customerId = :CUSTOMER ";
            map.put("CUSTOMER", customerID);
        }
        
        if (BB2Util.isNotEmptyString(glNumber)) {
            hql = hql + " and usi.pk.glNumber = :GLNUMBER ";
            map.put("GLNUMBER", glNumber);
        }
        
        if (BB2Util.isNotEmptyString(shipperNumber)) {
            hql = hql + " and usi.pk.shipperNumber = :SHIPPERNUMBER ";
            map.put("SHIPPERNUMBER", shipperNumber);
        }
        
        if(BB2Util.isNotEmptyString(salesOrder)){
            hql = hql + " and sos.salesOrderNumber = :SALESORDER ";
            map.put("SALESORDER",salesOrder);
        }
        return getCount(hql,map);
        
    }
    
    /*
     * GL Number-- gl.transactionNumber, 
     * description -- gl.description,
     * Shipper Number -- usi.pk.shipperNumber, 
     * Item Number -- usi.pk.shipperItemNumber,
     * Sales Order# -- sos.salesOrderNumber, 
     * customerID -- gl.customerId,
     * Origin -- gl.origin, 
     * Last Entered -- gl.lastChangeUser,
     * Customer Name -- gl.name,
     * Date -- gl.transactionDate,
     * Amount -- usi.arTotal, 
     * Qty -- usi.quantityShip, 
     * List -- usi.listPrice
     * Tax ? -- usi.taxRate
     * Tax Rate -- usi.taxRate, 
     * Discount -- usi.discount, 
     * Net -- usi.arNet, 
     * Part # --usi.partNumber
     * Part Descr -- description of the shipper item
     * Part Type --usi.partType, 
     * Part From --usi.partFrom, 
     * Currency --sos.currency
     */
    public Collection<AllGLResult> findAllGLList(Date fromDate,Date toDate,String customerID,String glNumber,
                String shipperNumber ,String salesOrder,String dateType) throws DBAccessException{

        // Lists every matching item with its GL and shipper fields, with no paging. The glNumber
        // filter tests gl.transactionNumber, which the join makes equal to the item's own GL
        // number, so it selects the same rows as in the count.
        String dateColumn = "gl.transactionDate";
        if (BB2Util.isNotEmptyString(dateType) && dateType.trim().equalsIgnoreCase("SHIPPEDDATE")) {
            dateColumn = "sos.shippedDate";
        }

        // The order of this select fixes the indexes read from item[n] below, so changing, adding
        // or removing a column means changing every cast after it.
        String hql = 
            "select gl.transactionNumber, gl.description, usi.pk.shipperNumber, usi.pk.shipperItemNumber, " +
            "sos.salesOrderNumber, gl.customerId, gl.origin, gl.lastChangeUser, gl.name, gl.transactionDate, " +
            "usi.arTotal, usi.quantityShip, usi.listPrice, usi.taxRate, " +
            "usi.discount, usi.arNet, usi.partNumber, usi.partType, usi.partFrom, " +
            "sos.currency, usi.offsetUnbilledGLNumber, usi.dateShipped " +
            "from GeneralLedger gl, UnbilledShipperItem usi, Shipper sos " +
            "where usi.pk.glNumber = gl.transactionNumber and usi.pk.shipperNumber = sos.shipperNumber";
        
        HashMap map = new HashMap();
        // Used once per row to fetch the part description, so N rows cost N extra lookups.
        ShipperDao shipperDao = new ShipperDao(this.getBB2Account());
        // Three cases: only from gives >=, only to gives <=, and both give a between that is
        // inclusive at both widened ends.
        if(fromDate != null || toDate != null){
            if(fromDate != null && toDate == null){
                hql = hql + " and " + dateColumn + " >= :FROM ";
                map.put("FROM", BB2Util.getDateWithMinTime(fromDate));
            } else if(fromDate == null && toDate != null){
                hql = hql + " and " + dateColumn + " <= :TO ";
                map.put("TO",BB2Util.getDateWithMaxTime(toDate));
            } else{
                hql = hql + " and " + dateColumn + " between :FROM and :TO ";
                map.put("FROM", BB2Util.getDateWithMinTime(fromDate));
                map.put("TO",BB2Util.getDateWithMaxTime(toDate));               
            }
        }
        if (BB2Util.isNotEmptyString(customerID)) {
            hql = hql + " and gl.customerId = :CUSTOMER ";
            map.put("CUSTOMER", customerID);
        }
        
        if (BB2Util.isNotEmptyString(glNumber)) {
            hql = hql + " and gl.transactionNumber = :GLNUMBER ";
            map.put("GLNUMBER", glNumber);
        }
        
        if (BB2Util.isNotEmptyString(shipperNumber)) {
            hql = hql + " and usi.pk.shipperNumber = :SHIPPERNUMBER ";
            map.put("SHIPPERNUMBER", shipperNumber);
        }
        
        if(BB2Util.isNotEmptyString(salesOrder)){
            hql = hql + " and sos.salesOrderNumber = :SALESORDER ";
            map.put("SALESORDER",salesOrder);
        }
        // GL numbers are read as strings, so the descending order compares them as text; for
        // example "9" sorts before "10".
        hql = hql + " order by gl.transactionNumber desc ";
        List list =query(hql,map);
        List<AllGLResult> result = new ArrayList<AllGLResult>();
        // A null or empty query result gives an empty list, never null.
        if(list != null && !list.isEmpty()){
            Iterator iter = list.iterator();
            while(iter.hasNext()){
                Object[] item = (Object[]) iter.next();
                String transactionNumber = (String)item[0];
                String description = (String)item[1];
                String shipperNum = (String)item[2];
                String shipperItemNumber = (String)item[3];
                String salesOrderNumber = (String)item[4];
                String customerId = (String)item[5];
                String origin = (String)item[6];
                String lastChangeUser = (String)item[7];
                String name = (String)item[8];
                Date transactionDate = (Date)item[9];
                BigDecimal arTotal = (BigDecimal)item[10];
                BigDecimal qtyShip = (BigDecimal)item[11];
                BigDecimal listPrice = (BigDecimal)item[12];        
                BigDecimal taxRate = (BigDecimal)item[13];        
                BigDecimal discount = (BigDecimal)item[14];
                BigDecimal arNet = (BigDecimal)item[15];
                String partNumber = (String)item[16];
                String partType =(String)item[17];
                String partFrom =(String)item[18];
                String currency =(String)item[19];
                String offsetUnbilledGLNumber =(String)item[20];
                Date dateShipped =(Date)item[21];
                
                // Stays empty when no shipper item is found for the row's shipper and item
                // numbers.
                String partDescription = "";
                
                ShipperItemPK shipperItemPk = new ShipperItemPK();
                shipperItemPk.setShipperNumber(shipperNum);
                shipperItemPk.setShipperItemNumber(shipperItemNumber);
                ShipperItemVO shipperitem = shipperDao.getShipperItemByPk(shipperItemPk);
                if(shipperitem != null){
                    partDescription = shipperitem.getDescription();
                }
                
                // Dividing by one only rescales to four decimals, half up. For example, 12.34567
                // becomes 12.3457, and 5 becomes 5.0000. A null list price counts as zero.
                listPrice = (listPrice == null ? BigDecimal.ZERO : listPrice).divide(new BigDecimal(1), 4, BigDecimal.ROUND_HALF_UP);
                
                // drop the time part of the shipped date
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");   
                // The round trip through text uses the default time zone, and the result is a
                // java.sql.Date, which the setter accepts as a Date.
                String shippedDate =format.format(dateShipped);
                dateShipped = java.sql.Date.valueOf(shippedDate);
                
                // Only listPrice and dateShipped are changed before copying; the other amounts,
                // nulls included, pass through as read.
                AllGLResult resultItem = new AllGLResult();
                resultItem.setShipperNumber(shipperNum);
                resultItem.setShipperItemNumber(shipperItemNumber);
                resultItem.setSalesOrder(salesOrderNumber);
                resultItem.setGlNumber(transactionNumber);
                resultItem.setDescription(description);
                resultItem.setCustomerID(customerId);
                resultItem.setOrigin(origin);
                resultItem.setLastChangeUser(lastChangeUser);
                
                resultItem.setTransactionDate(transactionDate);
                resultItem.setCustomerName(name);
                
                resultItem.setArTotal(arTotal);
                resultItem.setQtyShip(qtyShip);
                resultItem.setListPrice(listPrice);
                resultItem.setTaxRate(taxRate);
                resultItem.setDiscount(discount);
                resultItem.setArNet(arNet);
                resultItem.setPartPk(new PartPK(partNumber, partType));
                resultItem.setPartFrom(partFrom);
                resultItem.setPartDescription(partDescription);
                resultItem.setCurrency(currency);
                resultItem.setOffsetUnbilledGLNumber(offsetUnbilledGLNumber);
                resultItem.setDateShipped(dateShipped);
                result.add(resultItem);
            }
        }
        return result;
        
    }
    
    /**
     * Sums the arNet of the matching items for each shipper currency and returns one result per
     * currency, with the sum stored as the open total. Amounts in different currencies are never
     * added together.
     */
    public Collection<TotalByDateResult> findUnbilledShipperItemListResultsTotal(
            Date fromDate,
            Date toDate,
            String customerId,
            String glNumber,
            String shipperNumber,
            String salesOrder,
            String dateType) throws DBAccessException {

        Date from = null;
        if(fromDate!= null){
            from = BB2Util.getDateWithMinTime(fromDate);
        }
        Date to = null;
        if(toDate != null){
            to = BB2Util.getDateWithMaxTime(toDate);
        }

        // In SQL a sum over values that are all null is null, and such a null passes through as
        // that currency's total.
        String hql =
            "select  sum(usi.arNet), sos.currency " +
            " from GeneralLedger gl, UnbilledShipperItem usi, Shipper sos "+
            " where usi.pk.glNumber = gl.transactionNumber "+
            " and usi.pk.shipperNumber = sos.shipperNumber ";
        HashMap map = new HashMap();
        
        // The dates are those of the dateType, as in the list and count.
        String dateColumn = "gl.transactionDate";
        if (BB2Util.isNotEmptyString(dateType) && dateType.trim().equalsIgnoreCase("SHIPPEDDATE")) {
            dateColumn = "sos.shippedDate";
        }
        if(fromDate != null || toDate != null){
            if(fromDate != null && toDate == null){
                hql = hql + " and " + dateColumn + " >= :FROM ";
                map.put("FROM", BB2Util.getDateWithMinTime(fromDate));
            } else if(fromDate == null && toDate != null){
                hql = hql + " and " + dateColumn + " <= :TO ";
                map.put("TO",BB2Util.getDateWithMaxTime(toDate));
            } else{
                hql = hql + " and " + dateColumn + " between :FROM and :TO ";
                map.put("FROM", BB2Util.getDateWithMinTime(fromDate));
                map.put("TO", BB2Util.getDateWithMaxTime(toDate));              
            }
        }
        if (BB2Util.isNotEmptyString(customerId)) {
            hql = hql + " and gl.customerId = :CUSTOMER ";
            map.put("CUSTOMER", customerId);
        }
        
        if (BB2Util.isNotEmptyString(glNumber)) {
            hql = hql + " and gl.transactionNumber = :GLNUMBER ";
            map.put("GLNUMBER", glNumber);
        }
        
        if (BB2Util.isNotEmptyString(shipperNumber)) {
            hql = hql + " and usi.pk.shipperNumber = :SHIPPERNUMBER ";
            map.put("SHIPPERNUMBER", shipperNumber);
        }
        
        if(BB2Util.isNotEmptyString(salesOrder)){
            hql = hql + " and sos.salesOrderNumber = :SALESORDER ";
            map.put("SALESORDER",salesOrder);
        }
        
        // Grouping by currency is what makes each row a per-currency total; with no matching items
        // the list is empty.
        hql = hql + " group by sos.currency ";
        
        List list = query(hql,map);

        List<TotalByDateResult> arraylist = new ArrayList<TotalByDateResult>();
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object[] item = (Object[]) it.next();
            BigDecimal arNet  = (BigDecimal) item[0];
            String currency = (String)item[1];
            
            TotalByDateResult itemResult = new TotalByDateResult();
            itemResult.setCurrency(currency);
            itemResult.setTotalOpen(arNet);
            
            arraylist.add(itemResult);
        }
        
        return arraylist;
        
    }
    /**
     * Query body shared by the unbilled-GL count and page. It names the UNBILLED parameter without
     * binding it, so every query built from it must also append unbilledWhere's clauses and pass
     * the map that unbilledWhere filled.
     */
    private static final String UNBILLED_ITEMS =
        " from ShipperItem sois, Shipper sos, GeneralLedger gl " +
        "where sois.pk.shipperNumber = sos.shipperNumber and sois.glNumber = gl.transactionNumber " +
        "and sois.status = :UNBILLED";

    /**
     * The filters of the unbilled shipper items: dateType "SHIPPEDDATE" dates the item by its ship
     * date, any other by the transaction date of its unbilled GL.
     */
    private String unbilledWhere(Date fromDate, Date toDate, String customerID, String glNumber,
                String shipperNumber, String salesOrder, String dateType, HashMap map) {
        String dateColumn = "gl.transactionDate";
        if (BB2Util.isNotEmptyString(dateType) && dateType.trim().equalsIgnoreCase("SHIPPEDDATE")) {
            dateColumn = "sois.dateShipped";
        }
        // The status is bound even when no other filter is set, because UNBILLED_ITEMS always
        // names it.
        map.put("UNBILLED", "UNBILLED");
        // The returned text is either empty or a run of " and ..." clauses, so it only works when
        // appended after a where clause; the map is filled as a side effect.
        String hql = "";
        if (fromDate != null) {
            hql = hql + " and " + dateColumn + " >= :FROM ";
            map.put("FROM", BB2Util.getDateWithMinTime(fromDate));
        }
        if (toDate != null) {
            hql = hql + " and " + dateColumn + " <= :TO ";
            map.put("TO", BB2Util.getDateWithMaxTime(toDate));
        }
        if (BB2Util.isNotEmptyString(customerID)) {
            // Here the customer comes from the shipper, not from the GL row as in the GL report
            // methods.
            hql = hql + " and sos.customerId = :CUSTOMER ";
            map.put("CUSTOMER", customerID);
        }
        if (BB2Util.isNotEmptyString(glNumber)) {
            hql = hql + " and sois.glNumber = :GLNUMBER ";
            map.put("GLNUMBER", glNumber);
        }
        if (BB2Util.isNotEmptyString(shipperNumber)) {
            hql = hql + " and sois.pk.shipperNumber = :SHIPPERNUMBER ";
            map.put("SHIPPERNUMBER", shipperNumber);
        }
        if (BB2Util.isNotEmptyString(salesOrder)) {
            hql = hql + " and sos.salesOrderNumber = :SALESORDER ";
            map.put("SALESORDER", salesOrder);
        }
        return hql;
    }

    /**
     * Counts the rows findAllUnbilledGLList returns for the same filters.
     */
    public int getAllUnbilledGLCount(Date fromDate, Date toDate, String customerID, String glNumber,
                String shipperNumber, String salesOrder, String dateType) throws DBAccessException {
        // unbilledWhere fills the map while the query string is built, before getCount receives
        // it.
        HashMap map = new HashMap();
        return getCount("select count(*)" + UNBILLED_ITEMS
                + unbilledWhere(fromDate, toDate, customerID, glNumber, shipperNumber, salesOrder, dateType, map), map);
    }

    /**
     * One page of the shipped items booked to an unbilled GL and not invoiced since, newest GL first.
     */
    public List<AllUnbilledGLResult> findAllUnbilledGLList(Date fromDate, Date toDate, String customerID, String glNumber,
                String shipperNumber, String salesOrder, String dateType, int firstIndex, int maxLength) throws DBAccessException {
        HashMap map = new HashMap();
        // Selecting the whole ShipperItem plus three columns yields Object[] rows: the entity
        // first, then customer, currency and GL transaction date.
        String hql = "select sois, sos.customerId, sos.currency, gl.transactionDate" + UNBILLED_ITEMS
                + unbilledWhere(fromDate, toDate, customerID, glNumber, shipperNumber, salesOrder, dateType, map)
                + " order by sois.glNumber desc, sois.pk.shipperNumber, sois.pk.shipperItemNumber";
        // Paging is handed to query through firstIndex and maxLength.
        List list = query(hql, map, firstIndex, maxLength);
        List<AllUnbilledGLResult> result = new ArrayList<AllUnbilledGLResult>();
        for (Iterator it = list.iterator(); it.hasNext();) {
            Object[] row = (Object[]) it.next();
            ShipperItem item = (ShipperItem) row[0];
            AllUnbilledGLResult r = new AllUnbilledGLResult();
            r.setShipperNumber(item.getPk().getShipperNumber());
            r.setShipperItemNumber(item.getPk().getShipperItemNumber());
            r.setSalesOrder(item.getSalesOrder());
            r.setGlNumber(item.getGlNumber());
            r.setPartNumber(item.getPartNumber());
            r.setPartType(item.getPartType());
            r.setPartFrom(item.getPartFrom());
            r.setDescription(item.getDescription());
            r.setCustomerID((String) row[1]);
            r.setCurrency((String) row[2]);
            r.setTransactionDate((Date) row[3]);
            r.setDateShipped(item.getDateShipped());
            // Each of the seven amounts falls back to zero, so every amount in the result is set
            // and never null.
            r.setArShip(item.getArShip() == null ? BigDecimal.ZERO : item.getArShip());
            r.setQtyShip(item.getQuantityShip() == null ? BigDecimal.ZERO : item.getQuantityShip());
            r.setListPrice(item.getListPrice() == null ? BigDecimal.ZERO : item.getListPrice());
            r.setTaxRate(item.getTaxRate() == null ? BigDecimal.ZERO : item.getTaxRate());
            r.setDiscount(item.getDiscount() == null ? BigDecimal.ZERO : item.getDiscount());
            r.setArTotal(item.getArTotal() == null ? BigDecimal.ZERO : item.getArTotal());
            r.setArNet(item.getArNet() == null ? BigDecimal.ZERO : item.getArNet());
            result.add(r);
        }
        return result;
    }

    /**
     * Sets the offset GL on items whose shipper number, item number and GL number all match the
     * key. The values are built into the HQL text as quoted literals instead of being bound as
     * parameters.
     */
    public void updateUnbilledShipperItemOffSetGL(UnbilledShipperItemPK usiPK, String offsetUnbilledGLNumber) throws DBAccessException{
        String hql = "update UnbilledShipperItem usi set offsetUnbilledGLNumber = '" + escapeHqlLiteral(offsetUnbilledGLNumber)+"' where usi.pk.shipperNumber = '" 
        + escapeHqlLiteral(usiPK.getShipperNumber())+"' and usi.pk.shipperItemNumber = '"
        + escapeHqlLiteral(usiPK.getShipperItemNumber())+"' and usi.pk.glNumber = '"
        +escapeHqlLiteral(usiPK.getGlNumber())+"'";
        
        updateByHql(hql);
    }

    // doubles single quotes so the value stays inside its HQL string literal
    private static String escapeHqlLiteral(String value) {
        // String.valueOf turns a null value into the text null instead of throwing. Example: A'B
        // becomes A''B.
        return String.valueOf(value).replace("'", "''");
    }

}
