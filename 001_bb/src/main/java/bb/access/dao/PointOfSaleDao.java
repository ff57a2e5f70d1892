/*
 * Provides point-of-sale data access for one account: POS settings, payment methods, cashiers,
 * print templates, zip-code tax ranges, receipt orders (running account orders) with their items,
 * and the sales-tax reports built on them. Most finders start from a "where 1 = 1" base, append
 * "and ..." clauses, collect named parameters in a HashMap and pass both to BaseDao helpers such
 * as query, queryObject, getCount and the transformer finders. PVFactory converts between
 * persistent objects and value objects. POS settings sit in a static per-system cache that updates
 * evict. Tax reports query receipts and invoices separately, then merge the lists.
 */
package bb.access.dao;

import bb.access.po.Cashier;
import bb.access.po.CommonPrintTemplate;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.access.po.PartInventory;
import bb.access.po.PayableMethod;
import bb.access.po.PointOfSale;
import bb.access.po.PosZipCodeTax;
import bb.access.po.RunningAccountOrder;
import bb.access.po.RunningAccountOrderItem;
import bb.common.AccountingTotalMoneyResult;
import bb.common.BB2Util;
import bb.common.CashierVO;
import bb.common.CommonPrintTemplateVO;
import bb.common.Constant;
import bb.common.ContractPriceItemVO;
import bb.common.CustomerVendorAddressInfoVO;
import bb.common.DBAccessException;
import bb.common.MoneyInDrawResult;
import bb.common.PartPK;
import bb.common.PayableMethodVO;
import bb.common.PointOfSaleVO;
import bb.common.PosZipCodeTaxPK;
import bb.common.PosZipCodeTaxVO;
import bb.common.RunningAccountOrderItemPK;
import bb.common.RunningAccountOrderItemResult;
import bb.common.RunningAccountOrderItemVO;
import bb.common.RunningAccountOrderVO;
import bb.common.ZipcodeTotalsResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.hibernate.Hibernate;

/**
 * Each instance is bound to the BB2Account passed to the constructor; that account's system string
 * keys the shared settings cache, and the same account is handed to the other DAOs this class
 * creates (PartDao, AddressDao, PartDiscountDao, ContractDao, CompanySettingsDao).
 */
public class PointOfSaleDao extends BaseDao {
	
	// POS settings cached per system
	private static Hashtable<String,PointOfSaleVO> posSetting=new Hashtable();
	
	/** Constructor of PointOfSaleDao */
    public PointOfSaleDao(BB2Account account) {
        super(account);
    }
    
    /**
     * Reads the settings row from the database and converts it to a value object, bypassing the
     * cache; getPointOfSale is the cached entry point and calls this only on a cache miss.
     */
    private PointOfSaleVO getPointOfSaleVO() throws DBAccessException{
    	
    	PointOfSaleVO vo=(PointOfSaleVO) PVFactory.getInstance().getVO(getPointOfSalePO());
    	
    	if (vo==null)
    		return null;
    	
    	return (vo);
    	
    }
    
    /**
     * The query has no where clause, so the table is treated as holding a single settings row and
     * queryObject's one result is that row.
     */
    public PointOfSale getPointOfSalePO() throws DBAccessException
    {
        String hql = "from PointOfSale";
        return (PointOfSale) queryObject(hql);
    }
    
    /**
     * Lazy per-system cache: the first call for a system loads the settings from the database and
     * later calls return the stored object. The map is static, so every DAO instance for the same
     * system shares one entry. Hashtable does not accept null values, so the put expects a
     * settings row to exist. The check and the put are separate calls, so two threads can both
     * load on a miss; the later put replaces the earlier one.
     */
    public PointOfSaleVO getPointOfSale() throws DBAccessException{
    	
    	if (posSetting.get(getBB2Account().getSystem())==null)
    		posSetting.put(getBB2Account().getSystem(),getPointOfSaleVO());
               
        // Reads the entry back after the possible put instead of returning the loaded value
        // directly, so the caller gets whatever object the cache holds.
        PointOfSaleVO pos=posSetting.get(getBB2Account().getSystem());
        
        return (pos);
        
    }
    
    /**
     * Writes the settings, then removes this system's cache entry before calling getPointOfSale.
     * Removing first makes that call reload from the database, so the returned object reflects the
     * stored row and the cache is refilled with it. Skipping the removal would leave other callers
     * reading the old settings.
     */
    public PointOfSaleVO updatePointOfSale(PointOfSaleVO vo) throws DBAccessException
    {
        PointOfSale po = (PointOfSale) PVFactory.getInstance().getPO(vo);
        update(po);
        
        posSetting.remove(getBB2Account().getSystem());
        
        return getPointOfSale();
    }
    
    /**
     * Same write-evict-reload sequence as updatePointOfSale, for callers that already hold the
     * persistent object.
     */
    public PointOfSaleVO updatePointOfSalePO(PointOfSale po) throws DBAccessException
    {

        update(po);
        
        posSetting.remove(getBB2Account().getSystem());
        
        return getPointOfSale();
    }
    
    /**
     * Count query by id; isExist turns the count into a boolean.
     */
    public boolean isPosExist(String posId) throws DBAccessException
    {
        String hql = "select count(*) from PointOfSale  where id = :ID";
        HashMap map = new HashMap();
        map.put("ID", posId);
        return isExist(hql, map);
    }
    
    /**
     * The payment-method name filter is optional: with a null or empty name every method is
     * returned. Results are ordered by payableMethodID so lists come out in a stable order.
     */
    public Collection<PayableMethodVO> findPayment(
    String payableMethodName) throws DBAccessException 
    {
        // "where 1=1" lets the optional filter begin with "and" whether or not it is added.
        String hql = " from PayableMethod where 1=1";
        HashMap map = new HashMap();
        if(BB2Util.isNotEmptyString(payableMethodName))
        {
            hql += " and payableMethodName = :METHODNAME";
            map.put("METHODNAME", payableMethodName);
        }
      
        hql += " order by payableMethodID";
        return PVFactory.getInstance().getVOList(query(hql, map));
    }
    
    /**
     * Applies the same optional name filter as findPayment, so the count matches the size of that
     * method's list for the same argument.
     */
    public Integer getPaymentCount(String payableMethodName)
    throws DBAccessException {
        String hql = "select count(*) from PayableMethod where 1=1";
        HashMap map = new HashMap();
        if(BB2Util.isNotEmptyString(payableMethodName))
        {
            hql += " and payableMethodName = :METHODNAME";
            map.put("METHODNAME", payableMethodName);
        }
     return getCount(hql, map);      
    }
    
    /**
     * Looks up one method by exact name and converts it to a value object; getPaymentPOByName
     * returns the persistent object for the same query.
     */
    public PayableMethodVO getPaymentByName(String payableMethodName)
    throws DBAccessException {
        String hql = " from PayableMethod where payableMethodName = :METHODNAME";
        HashMap map = new HashMap();
        map.put("METHODNAME", payableMethodName);
        return (PayableMethodVO) PVFactory.getInstance().getVO(
                (PO) queryObject(hql, map));
    }
    
    public PayableMethod getPaymentPOByName(String payableMethodName)
    throws DBAccessException {
        String hql = " from PayableMethod where payableMethodName = :METHODNAME";
        HashMap map = new HashMap();
        map.put("METHODNAME", payableMethodName);
        return (PayableMethod) queryObject(hql, map);
    }
    
    /**
     * Count-based existence test on the exact method name.
     */
    public boolean isExistPayableMethod(String payableMethodName) throws DBAccessException{
        String hql=" select count(*) from PayableMethod where payableMethodName = :METHODNAME";
        HashMap map = new HashMap();
        map.put("METHODNAME", payableMethodName);
        return isExist(hql,map);

          }   
    
    /**
     * The int id is bound as the METHODID parameter and compared to payableMethodID.
     */
    public PayableMethodVO getPaymentById(int payableMethodId)
            throws DBAccessException {
        String hql = " from PayableMethod where payableMethodID = :METHODID";
        HashMap map = new HashMap();
        map.put("METHODID", payableMethodId);
        return (PayableMethodVO) PVFactory.getInstance().getVO(
                (PO) queryObject(hql, map));
    }
    
    /**
     * No filter, so this returns whichever single row queryObject yields from the whole table.
     */
    public PayableMethodVO getPayment() throws DBAccessException {
        String hql = " from PayableMethod";
        return (PayableMethodVO) PVFactory.getInstance()
                .getVO((PO) queryObject(hql));
    }
    
    /**
     * Converts the value object, saves it through add with a null second argument, and converts
     * the saved object back for the caller.
     */
    public PayableMethodVO addPayment(PayableMethodVO vo)
            throws DBAccessException {
        PayableMethod po = (PayableMethod) PVFactory.getInstance().getPO(vo);
        return (PayableMethodVO) PVFactory.getInstance().getVO(
                (PO) add(po, null));
    }
    
    public void updatePayment(PayableMethodVO vo) throws DBAccessException {
        PayableMethod po = (PayableMethod) PVFactory.getInstance().getPO(vo);
        update(po);
    }
    
    public void updatePayment(PayableMethod po) throws DBAccessException {
        update(po);
    }
    
    /**
     * Deletes by converting the value object to its persistent form first, since delete works on
     * persistent objects.
     */
    public void deletePayment(PayableMethodVO vo) throws DBAccessException {
        PayableMethod po = (PayableMethod) PVFactory.getInstance().getPO(vo);
        delete(po);
    }
    
    /**
     * get max running account order number with the given prefix and year code
     */
    public String getMaxRunningAccountOrderNumber(String raoNumber, String yearCode,
            int digits) throws DBAccessException {
        // Builds an anchored regular expression: the prefix, the year code, then enough digits to
        // make the number part exactly digits characters long. For example prefix "RA", year code
        // "24" and digits 6 give "^RA24[0-9]{4}$", which matches "RA240017" but not "RA2400170".
        String queryRegexp = "^" + raoNumber + yearCode + "[0-9]{"
                + String.valueOf(digits - yearCode.length()) + "}$";
        // Native SQL because the regexp operator is not HQL. All matches have the same length, so
        // sorting the strings descending puts the highest sequence first and queryObject's first
        // row is the maximum.
        String sql = "select ra as ra from running_account_order where ra regexp :RA_REGEXP"
                + " order by ra desc ";
        HashMap map = new HashMap();
        map.put("RA_REGEXP", queryRegexp);

        // Null when no order number matches the pattern for this prefix and year.
        String maxRaoNumber = (String) queryObjectWithSql(sql, map);

        return maxRaoNumber;
    }
    
    
    /**
     * add a running account order
     */
    public RunningAccountOrderVO addRunningAccountOrder(RunningAccountOrderVO vo)
            throws DBAccessException {
        // The order number is passed to add as the key of the new row.
        RunningAccountOrder po = (RunningAccountOrder) PVFactory.getInstance()
                .getPO(vo);
        RunningAccountOrder result = (RunningAccountOrder) add(po, po
                .getRunningAccountOrderNumber());
        // Runs before the null check, so the customer's last-price rows for the items are written
        // from the order's items even when add returns null.
        updateLastSoPricePos(po);
        if (result == null)
            return null;
        // Re-reads the saved order by its number so the returned value object comes from the
        // stored row rather than the input.
        return getRunningAccountOrderById(result.getRunningAccountOrderNumber());
    }
    
    /**
     * check out by running_account_order_number
     */
    public RunningAccountOrderVO getRunningAccountOrderById(String raoNumber)
            throws DBAccessException {
        // The key is trimmed and upper-cased before lookup, so " ra001 " and "RA001" find the same
        // order; a null number throws on trim.
        return (RunningAccountOrderVO) findByPk(RunningAccountOrder.class, raoNumber
                .trim().toUpperCase());
    }
    
    /**
     * check out PO by running_account_order_number
     */
    public RunningAccountOrder getRunningAccountOrderPOById(String raoNumber)
            throws DBAccessException {
        // Same key normalization as getRunningAccountOrderById, returning the persistent object
        // instead of a value object.
        return (RunningAccountOrder) findPoByPk(RunningAccountOrder.class, raoNumber
                .trim().toUpperCase());
    }
    
    /**
     * check RunningAccountOrderItemVO by raoNumber and partPK
     */
    public RunningAccountOrderItemVO getRunningAccountOrderItemByRaoNumberandPartPK(
    String raoNumber, PartPK pk) throws DBAccessException {
        // Matches an item by order number plus part number and part type; the order number is used
        // as given, without the trim and upper-casing applied by getRunningAccountOrderById.
        // Returns null when no item matches.
        String hql = " from RunningAccountOrderItem raoi where raoi.pk.runningAccountOrderNumber = :RAONUMBER "
                + "and raoi.partNumber = :PN  and raoi.partType = :PA";
        HashMap map = new HashMap();
        map.put("RAONUMBER", raoNumber);
        map.put("PN", pk.getPartNumber());
        map.put("PA", pk.getPartType());
        Object obj = queryObject(hql, map);
        if (obj == null)
            return null;
        return (RunningAccountOrderItemVO) PVFactory.getInstance().getVO(
                (RunningAccountOrderItem) obj);
    }
    
    /**
     * Computes the quantity of a part sold through POS receipts that have not been turned into a
     * sales order yet (salesOrder null or empty). Sale receipts (checkReturn '0') and return
     * receipts ('1') are summed separately, and returns are subtracted.
     */
    public BigDecimal getShipQuanlityByPartPK(PartPK pk) throws DBAccessException {
        String hql = "select sum(raoi.quantity) as qty from RunningAccountOrder as rao, RunningAccountOrderItem as raoi "
                + " where raoi.pk.runningAccountOrderNumber = rao.runningAccountOrderNumber "
                + " and raoi.partNumber = :PN and raoi.partType = :PA and (rao.salesOrder is null or rao.salesOrder = '') and rao.checkReturn = '0'";
        String returnHql = "select sum(raoi.quantity) as qty from RunningAccountOrder as rao, RunningAccountOrderItem as raoi "
                + " where raoi.pk.runningAccountOrderNumber = rao.runningAccountOrderNumber "
                + " and raoi.partNumber = :PN and raoi.partType = :PA and (rao.salesOrder is null or rao.salesOrder = '') and rao.checkReturn = '1'";
        HashMap map = new HashMap();
        map.put("PN", pk.getPartNumber());
        map.put("PA", pk.getPartType());
        Object obj = queryObject(hql, map);
        Object returnObj = queryObject(returnHql, map);
        // A sum over no rows comes back as null, so each side starts at zero and is replaced only
        // when a value is present.
        BigDecimal qtyShipped = BigDecimal.ZERO;
        BigDecimal qtyReturn = BigDecimal.ZERO;
        if (obj != null) {
            qtyShipped = ((BigDecimal) obj);
        }
        if (returnObj != null) {
            qtyReturn = ((BigDecimal) returnObj);
        }
        // Example: 10 sold on open receipts and 3 returned gives 10 - 3 = 7.
        return qtyShipped.subtract(qtyReturn);
    }
    
    /**
     * get part onhand for POS
     *
     */
    public BigDecimal getPartOnhandForPOS(PartPK pk) throws DBAccessException {
        // On-hand for POS is inventory on-hand minus the net quantity still pending on open
        // receipts. With on-hand 50 and a pending net of 7 the result is 43. The part and its
        // inventory record must exist, since both getters are dereferenced.
        BigDecimal qtyShipped = getShipQuanlityByPartPK(pk);
        BigDecimal onhand = (new PartDao(getBB2Account())).getPartByPk(pk)
                .getPartInventory().getOnhand();
        return onhand.subtract(qtyShipped);
    }
    
    /**
     * find the customer ids of running account orders in the date range
     */
    public List findAllCustomerId(Date fromDate, Date toDate)
            throws DBAccessException {
        // Converting to java.sql.Date drops the time of day, so the range is compared at date
        // granularity. Grouping by customerId yields each customer once.
        String hql = "select rao.customerId from RunningAccountOrder rao where rao.salesDate between :FDATE and :TDATE"
                + " group by rao.customerId";
        HashMap map = new HashMap();
        // Both bounds are required; a null date throws on getTime.
        map.put("FDATE", new java.sql.Date(fromDate.getTime()));
        map.put("TDATE", new java.sql.Date(toDate.getTime()));
        new HashMap();
        return query(hql, map);
    }
    
    /**
     * Groups sale receipts (checkReturn false) in the date range by customer. It first collects
     * the customers with any order in the range, then runs one query per customer. The result maps
     * customer id to that customer's value objects; an empty map comes back when no customer has
     * orders.
     */
    public HashMap<String, List> findRunningAccountOrder(Date fromDate, Date toDate)
            throws DBAccessException {
        HashMap map = new HashMap();
        HashMap<String, List> result = new HashMap();
        List customerIds = findAllCustomerId(fromDate, toDate);
        if (customerIds == null || customerIds.isEmpty()) {
            return result;
        }
        
        Iterator iter = customerIds.iterator();
        while (iter.hasNext()) {
            String customerid = (String) iter.next();
            String hql = "from RunningAccountOrder rao where rao.salesDate between :FDATE and :TDATE"
                    + " and rao.customerId = :ID and rao.checkReturn =:CHECKRETURN";
            // The same parameter map is reused on each pass; every key is put again, so each query
            // binds the current customer.
            map.put("ID", customerid);
            map.put("CHECKRETURN", false);
            map.put("FDATE", new java.sql.Date(fromDate.getTime()));
            map.put("TDATE", new java.sql.Date(toDate.getTime()));
            List list = PVFactory.getInstance().getVOList(query(hql, map));
            // Customers whose orders in the range are all returns get no entry in the map.
            if (list != null && !list.isEmpty()) {
                result.put(customerid, list);
            }
        }
        return result;
    }
    
    /**
     * Same per-customer flow as findRunningAccountOrder, but CHECKRETURN is bound to true, so the
     * lists hold return receipts only.
     */
    public HashMap<String, List> findIsReturnRunningAccountOrder(Date fromDate,
            Date toDate) throws DBAccessException {
        HashMap map = new HashMap();
        HashMap<String, List> result = new HashMap();
        List customerIds = findAllCustomerId(fromDate, toDate);
        if (customerIds == null || customerIds.isEmpty()) {
            return result;
        }
        
        Iterator iter = customerIds.iterator();
        while (iter.hasNext()) {
            String customerid = (String) iter.next();
            String hql = "from RunningAccountOrder rao where rao.salesDate between :FDATE and :TDATE"
                    + " and rao.customerId = :ID and rao.checkReturn =:CHECKRETURN";
            map.put("ID", customerid);
            map.put("CHECKRETURN", true);
            map.put("FDATE", new java.sql.Date(fromDate.getTime()));
            map.put("TDATE", new java.sql.Date(toDate.getTime()));
            List list = PVFactory.getInstance().getVOList(query(hql, map));
            if (list != null && !list.isEmpty()) {
                result.put(customerid, list);
            }
        }
        return result;
    }
    
    /**
     * True when at least one receipt in the date range already carries a sales order number; a
     * null count is treated as false.
     */
    public boolean existSalesOrder(Date fromDate, Date toDate)
            throws DBAccessException {
        String hql = "select count(*) from RunningAccountOrder rao where rao.salesOrder != null and rao.salesOrder != ''"
                + " and rao.salesDate between :FDATE and :TDATE";
        HashMap map = new HashMap();
        map.put("FDATE", new java.sql.Date(fromDate.getTime()));
        map.put("TDATE", new java.sql.Date(toDate.getTime()));
        Object obj = queryObject(hql, map);
        if (obj == null) {
            return false;
        }
        // The count is read through Number, so it works for whichever numeric type the count query
        // returns.
        int sum = ((Number) obj).intValue();
        if (sum > 0) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns each sales date that has at least one receipt without a sales order, grouped so
     * every date appears once.
     */
    public List findSalesDateNoExistSalesOder() throws DBAccessException {
        String hql = "select rao.salesDate from RunningAccountOrder rao where rao.salesOrder = null or rao.salesOrder = ''"
                + " group by rao.salesDate";
        return query(hql);
    }
    
    /**
     * find RunningAccountOrderItems
     */
    public Collection<RunningAccountOrderItemResult> findRunningAccountOrderItems(
    String raoNumber, String[] includeVendorId, String[] excludeVendorId,
    String payableMethod, Date fromDate, Date toDate, String orderType,
    boolean isMakeOrder, String partNumber, String partType, String description,
    String modelNumber, String commodityCode, String productCode,
    boolean showNegative, int firstIndex,
    int maxLength) throws DBAccessException {
        // Selects one row per order item with aliases that match RunningAccountOrderItemResult
        // properties for the transformer. With showNegative, subTotal, netTotal, taxTotal,
        // profitPercent and profitByStdCost are multiplied by -1 on return receipts, so a returned
        // item with subTotal 25 shows -25; the other amounts keep their stored sign. A null
        // dutyFree is reported as false. The left join from order to items keeps orders even when
        // item-level filters are not applied.
        String hql = "select rao.runningAccountOrderNumber as raoNumber"
                + ", raoi.pk.runningAccountOrderItemNumber as raoiNumber"
                + ", rao.customerId as customerId, rao.taxRate as taxRate"
                + ", rao.payableMethod as payableMethod"
                + ", rao.salesDate as salesDate, rao.salesman as salesman"
                + ", rao.checkReturn as checkReturn, rao.salesOrder as salesOrder"
                + ", rao.contact as contact, rao.freight as freight"
                + ", raoi.partNumber as partNumber, raoi.partType as partType"
                + ", raoi.desc as desc, raoi.quantity as quantity"
                + ", raoi.price as price, raoi.discount as discount"
                + ", raoi.realTimeOnhand as realTimeOnhand,"
                + (showNegative ? "(raoi.subTotal*(case when rao.checkReturn = 1 then -1 else 1 end))" : "raoi.subTotal") + " as subTotal,"
                + (showNegative ? "(raoi.netTotal*(case when rao.checkReturn = 1 then -1 else 1 end))" : "raoi.netTotal") + " as netTotal,"
                + (showNegative ? "(raoi.taxTotal*(case when rao.checkReturn = 1 then -1 else 1 end))" : "raoi.taxTotal") + " as taxTotal,"
                + " raoi.avgCost as avgCost, raoi.stdCost as stdCost"
                + ", raoi.profit as profit,"
                + (showNegative ? "(raoi.profitPercent*(case when rao.checkReturn = 1 then -1 else 1 end))" : "raoi.profitPercent") + " as profitPercent,"
                + (showNegative ? "(raoi.profitByStdCost*(case when rao.checkReturn = 1 then -1 else 1 end))" : "raoi.profitByStdCost") + " as profitByStdCost,"
                + " raoi.profitPercentByStdCost as profitPercentByStdCost"
                + ", case when raoi.dutyFree is null then false else raoi.dutyFree end as dutyFree"
                + ", rao.shipTo as shipTo"
                + ", rao.billTo as billTo" + ", raoi.salesPrice as salesPrice"
                + ", rao.comments as comments" + ", rao.notes as notes"
                + ", rao.checkNumber as checkNumber" + ", rao.poNumber as poNumber"
                + ", raoi.unitQty as unitQty" + ", raoi.unitPrice as unitPrice"
                + ", raoi.unit as unit" + ", raoi.tax as tax"
                + ", raoi.modelNumber as modelNumber" + ", raoi.commodityCode as commodityCode"
                + ", raoi.productCode as productCode" + ", raoi.priceWhenSold as priceWhenSold"
                + " from RunningAccountOrder rao left join rao.runningAccountOrderItems raoi"
                + " where 1 = 1";
        HashMap map = new HashMap();
        // Order number is a prefix match: "RA24" is bound as "RA24%".
        if (BB2Util.isNotEmptyString(raoNumber)) {
            hql += " and rao.runningAccountOrderNumber like :RAONUMBER";
            map.put("RAONUMBER", raoNumber + "%");
        }
        
        // Include and exclude lists bind as collection parameters and are skipped when null or
        // empty, so an empty include list means no customer restriction rather than no rows.
        if (includeVendorId != null && includeVendorId.length > 0) {
            hql += " and rao.customerId IN (:INCLUDE) ";
            map.put("INCLUDE", includeVendorId);
        }
        if (excludeVendorId != null && excludeVendorId.length > 0) {
            hql += " and rao.customerId NOT IN (:EXCLUDE)";
            map.put("EXCLUDE", excludeVendorId);
        }
        
        // The payable method is filtered only when it is set and is not
        // Constant.PayableMethod.ALL, so passing ALL returns every payment method.
        if (BB2Util.isNotEmptyString(payableMethod)
                && !Constant.PayableMethod.ALL.equals(payableMethod)) {
            hql += " and rao.payableMethod = :PAYABLEMETHOD";
            map.put("PAYABLEMETHOD", payableMethod);
        }
        if (BB2Util.isNotEmptyString(partNumber)) {
            hql += " and raoi.partNumber = :PN";
            map.put("PN", partNumber);
        }
        // The part type filter is added only when BB2Util.isNotAllString accepts the value.
        if (BB2Util.isNotAllString(partType)) {
            hql += " and raoi.partType = :PA";
            map.put("PA", partType);
        }

        // fromDate is moved to the start of its day and toDate to the end of its day, then both
        // are sent as local date-time strings, so both end dates are included whole. With only one
        // bound an open-ended comparison is used; with neither there is no date filter.
        if (fromDate != null && toDate != null) {
            hql += " and rao.salesDate between :FDATE and :TDATE ";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        } else if (fromDate != null && toDate == null) {
            hql += " and rao.salesDate >= :FDATE ";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
        } else if (fromDate == null && toDate != null) {
            hql += " and rao.salesDate <= :TDATE ";
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        }
        
        // Receipt order type keeps sales only and reject order type keeps returns only, compared
        // case-insensitively; any other value adds no filter, so both kinds are returned.
        if (Constant.PosOrderType.RECEIPT_ORDER.equalsIgnoreCase(orderType)) {
            hql += " and rao.checkReturn = :CHECKRETURN";
            map.put("CHECKRETURN", false);
        }
        
        else if (Constant.PosOrderType.REJECT_ORDER.equalsIgnoreCase(orderType)) {
            hql += " and rao.checkReturn = :CHECKRETURN";
            map.put("CHECKRETURN", true);
        }
        
        // isMakeOrder limits rows to receipts that have not been turned into a sales order yet.
        if (isMakeOrder) {
            hql += " and (rao.salesOrder = '' or rao.salesOrder = null)";
        }
        
        // Description is a substring match: "bolt" is bound as "%bolt%".
        if (BB2Util.isNotEmptyString(description)) {
            hql += " and raoi.desc like :DESC";
            map.put("DESC", "%" + description + "%");
        }
        
        if (BB2Util.isNotEmptyString(modelNumber)) {
            hql += " and raoi.modelNumber = :MODEL";
            map.put("MODEL", modelNumber);
        }
        
        if (BB2Util.isNotEmptyString(commodityCode)) {
            hql += " and raoi.commodityCode = :COMMODITY";
            map.put("COMMODITY", commodityCode);
        }
        
        if (BB2Util.isNotEmptyString(productCode)) {
            hql += " and raoi.productCode = :PRODUCT";
            map.put("PRODUCT", productCode);
        }
        // Pages the transformed rows with firstIndex and maxLength.
        return findByHqlTransformer(hql, map, RunningAccountOrderItemResult.class,
                firstIndex, maxLength);
    }
    
    /**
     * Builds the same joins and filters as findRunningAccountOrderItems and findRaoTotal without
     * paging, so the count is the total for that list's pager. A filter changed in one of the
     * three needs the same change in the other two to keep list, count and totals consistent.
     */
    public int getRunningAccountOrderItemCount(String raoNumber,
            String[] includeVendorId, String[] excludeVendorId,
    String payableMethod, Date fromDate, Date toDate, String orderType,
    boolean isMakeOrder, String partNumber, String partType, String description,
    String modelNumber, String commodityCode, String productCode)
            throws DBAccessException {
        String hql = "select count(*) from RunningAccountOrder rao left join rao.runningAccountOrderItems raoi where 1 = 1 ";
        HashMap map = new HashMap();
        if (BB2Util.isNotEmptyString(raoNumber)) {
            hql += " and rao.runningAccountOrderNumber like :RAONUMBER";
            map.put("RAONUMBER", raoNumber + "%");
        }
        
        if (includeVendorId != null && includeVendorId.length > 0) {
            hql += " and rao.customerId IN (:INCLUDE) ";
            map.put("INCLUDE", includeVendorId);
        }
        if (excludeVendorId != null && excludeVendorId.length > 0) {
            hql += " and rao.customerId NOT IN (:EXCLUDE)";
            map.put("EXCLUDE", excludeVendorId);
        }
        
        if (BB2Util.isNotEmptyString(payableMethod)
                && !Constant.PayableMethod.ALL.equals(payableMethod)) {
            hql += " and rao.payableMethod = :PAYABLEMETHOD";
            map.put("PAYABLEMETHOD", payableMethod);
        }
        if (BB2Util.isNotEmptyString(partNumber)) {
            hql += " and raoi.partNumber = :PN";
            map.put("PN", partNumber);
        }
        if (BB2Util.isNotAllString(partType)) {
            hql += " and raoi.partType = :PA";
            map.put("PA", partType);
        }

        if (fromDate != null && toDate != null) {
            hql += " and rao.salesDate between :FDATE and :TDATE ";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        } else if (fromDate != null && toDate == null) {
            hql += " and rao.salesDate >= :FDATE ";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
        } else if (fromDate == null && toDate != null) {
            hql += " and rao.salesDate <= :TDATE ";
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        }
        
        if (Constant.PosOrderType.RECEIPT_ORDER.equalsIgnoreCase(orderType)) {
            hql += " and rao.checkReturn = :CHECKRETURN";
            map.put("CHECKRETURN", false);
        }
        
        else if (Constant.PosOrderType.REJECT_ORDER.equalsIgnoreCase(orderType)) {
            hql += " and rao.checkReturn = :CHECKRETURN";
            map.put("CHECKRETURN", true);
        }
        
        if (isMakeOrder) {
            hql += " and (rao.salesOrder = '' or rao.salesOrder = null)";
        }
        
        if (BB2Util.isNotEmptyString(description)) {
            hql += " and raoi.desc like :DESC";
            map.put("DESC", "%" + description + "%");
        }
        
        if (BB2Util.isNotEmptyString(modelNumber)) {
            hql += " and raoi.modelNumber = :MODEL";
            map.put("MODEL", modelNumber);
        }
        
        if (BB2Util.isNotEmptyString(commodityCode)) {
            hql += " and raoi.commodityCode = :COMMODITY";
            map.put("COMMODITY", commodityCode);
        }
        
        if (BB2Util.isNotEmptyString(productCode)) {
            hql += " and raoi.productCode = :PRODUCT";
            map.put("PRODUCT", productCode);
        }

        return getCount(hql, map);
    }
    
    /**
     * 
     * find RunningAccountOrderItems Total
     */
    public AccountingTotalMoneyResult findRaoTotal(String raoNumber,
            String[] includeVendorId, String[] excludeVendorId,
    String payableMethod, Date fromDate, Date toDate, String orderType,
    boolean isMakeOrder, String partNumber, String partType, String description,
    String modelNumber, String commodityCode, String productCode,
    boolean showNegative) throws DBAccessException {
        // Sums the filtered items into one totals row. discountTotal is subTotal times discount
        // percent: subTotal 200 with discount 15 adds 200 * 15 / 100 = 30. With showNegative every
        // sum multiplies return-receipt items by -1, so returns reduce the totals.
        String hql = "";
        // Both branches select the same aliases so the AccountingTotalMoneyResult mapping is the
        // same either way.
        if (showNegative) {
            hql = "select sum(raoi.subTotal*(case when rao.checkReturn = 1 then -1 else 1 end)) as unitTotal"
                    + ", sum((raoi.subTotal*raoi.discount/100)*(case when rao.checkReturn = 1 then -1 else 1 end)) as discountTotal"
                    + ", sum(raoi.tax*(case when rao.checkReturn = 1 then -1 else 1 end)) as totalTax"
                    + ", sum(raoi.taxTotal*(case when rao.checkReturn = 1 then -1 else 1 end)) as grandTotal"
                    + ", sum(raoi.profit*(case when rao.checkReturn = 1 then -1 else 1 end)) as avgMargin"
                    + ", sum(raoi.profitByStdCost*(case when rao.checkReturn = 1 then -1 else 1 end)) as stdMargin"
                    + " from RunningAccountOrder rao left join rao.runningAccountOrderItems raoi where 1 = 1";
        } else {
            hql = "select sum(raoi.subTotal) as unitTotal"
                    + ", sum(raoi.subTotal*raoi.discount/100) as discountTotal"
                    + ", sum(raoi.tax) as totalTax"
                    + ", sum(raoi.taxTotal) as grandTotal"
                    + ", sum(raoi.profit) as avgMargin"
                    + ", sum(raoi.profitByStdCost) as stdMargin"
                    + " from RunningAccountOrder rao left join rao.runningAccountOrderItems raoi where 1 = 1";
        }

        HashMap map = new HashMap();
        if (BB2Util.isNotEmptyString(raoNumber)) {
            hql += " and rao.runningAccountOrderNumber like :RAONUMBER";
            map.put("RAONUMBER", raoNumber + "%");
        }
        
        if (includeVendorId != null && includeVendorId.length > 0) {
            hql += " and rao.customerId IN (:INCLUDE) ";
            map.put("INCLUDE", includeVendorId);
        }
        if (excludeVendorId != null && excludeVendorId.length > 0) {
            hql += " and rao.customerId NOT IN (:EXCLUDE)";
            map.put("EXCLUDE", excludeVendorId);
        }
        
        if (BB2Util.isNotEmptyString(payableMethod)
                && !Constant.PayableMethod.ALL.equals(payableMethod)) {
            hql += " and rao.payableMethod = :PAYABLEMETHOD";
            map.put("PAYABLEMETHOD", payableMethod);
        }
        if (BB2Util.isNotEmptyString(partNumber)) {
            hql += " and raoi.partNumber = :PN";
            map.put("PN", partNumber);
        }
        if (BB2Util.isNotAllString(partType)) {
            hql += " and raoi.partType = :PA";
            map.put("PA", partType);
        }

        if (fromDate != null && toDate != null) {
            hql += " and rao.salesDate between :FDATE and :TDATE ";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        } else if (fromDate != null && toDate == null) {
            hql += " and rao.salesDate >= :FDATE ";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
        } else if (fromDate == null && toDate != null) {
            hql += " and rao.salesDate <= :TDATE ";
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        }
        
        if (Constant.PosOrderType.RECEIPT_ORDER.equalsIgnoreCase(orderType)) {
            hql += " and rao.checkReturn = :CHECKRETURN";
            map.put("CHECKRETURN", false);
        }
        
        else if (Constant.PosOrderType.REJECT_ORDER.equalsIgnoreCase(orderType)) {
            hql += " and rao.checkReturn = :CHECKRETURN";
            map.put("CHECKRETURN", true);
        }
        
        if (isMakeOrder) {
            hql += " and (rao.salesOrder = '' or rao.salesOrder = null)";
        }
        
        if (BB2Util.isNotEmptyString(description)) {
            hql += " and raoi.desc like :DESC";
            map.put("DESC", "%" + description + "%");
        }
        
        if (BB2Util.isNotEmptyString(modelNumber)) {
            hql += " and raoi.modelNumber = :MODEL";
            map.put("MODEL", modelNumber);
        }
        
        if (BB2Util.isNotEmptyString(commodityCode)) {
            hql += " and raoi.commodityCode = :COMMODITY";
            map.put("COMMODITY", commodityCode);
        }
        
        if (BB2Util.isNotEmptyString(productCode)) {
            hql += " and raoi.productCode = :PRODUCT";
            map.put("PRODUCT", productCode);
        }

        // An empty result list gives null; otherwise the single aggregate row is used.
        List list = findByHqlTransformer(hql, map, AccountingTotalMoneyResult.class);
        if (list.isEmpty()) {
            return null;
        }
        AccountingTotalMoneyResult result = (AccountingTotalMoneyResult) list
                .iterator().next();
        BigDecimal avgMarginPercent = BigDecimal.ZERO;
        BigDecimal stdMarginPercent = BigDecimal.ZERO;
        // Margin percent is margin divided by unit total, rounded half-up to 4 places, then
        // shifted two places to read as a percentage. For example avgMargin 30 and unitTotal 200
        // give 0.1500, shown as 15.00. The inner divide by ONE only sets the divisor to scale 4. A
        // null or zero unit total leaves both percents at zero, which also avoids dividing by
        // zero.
        if (result.getUnitTotal() != null
                && result.getUnitTotal().compareTo(BigDecimal.ZERO) != 0) {
            avgMarginPercent = result.getAvgMargin().divide(
                    result.getUnitTotal().divide(BigDecimal.ONE, 4, BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP)
                    .movePointRight(2);
            stdMarginPercent = result.getStdMargin().divide(
                    result.getUnitTotal().divide(BigDecimal.ONE, 4, BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP)
                    .movePointRight(2);
        }
        result.setAvgMarginPercent(avgMarginPercent);
        result.setStdMarginPercent(stdMarginPercent);
        return result;
    }
    
    /**
     * Loads the stored order by its number and copies the value object onto that persistent
     * instance before updating, so the update runs on the object the session holds for that order.
     */
    public void updateRunningAccountOrder(RunningAccountOrderVO vo)
            throws DBAccessException {
        RunningAccountOrder po = getRunningAccountOrderPOById(vo
                .getRunningAccountOrderNumber());
        // copyVOToPO writes into the loaded object; the order must exist, since a missing order
        // leaves nothing to copy into.
        PVFactory.getInstance().copyVOToPO(vo, po);
        update(po);
    }
    
    public void updateRunningAccountOrder(RunningAccountOrder po)
    throws DBAccessException {
        update(po);
    }
    
    /**
     * Finds an order by its exact number only when it is a sale receipt; a return receipt with
     * that number does not match the query.
     */
    public RunningAccountOrderVO getCaneRunningAccountOrder(String raoNumber)
            throws DBAccessException {
        String hql = "from RunningAccountOrder where runningAccountOrderNumber = :RAONUMBER"
                + " and checkReturn = :ISRETURN";
        HashMap map = new HashMap();
        map.put("RAONUMBER", raoNumber);
        map.put("ISRETURN", false);
        return (RunningAccountOrderVO) PVFactory.getInstance().getVO(
                (PO) queryObject(hql, map));
    }
    
    public RunningAccountOrderItemVO getRunningAccountOrderItem(
    RunningAccountOrderItemPK pk) throws DBAccessException {
        return (RunningAccountOrderItemVO) findByPk(RunningAccountOrderItem.class, pk);
    }
    
    public RunningAccountOrderItem getRunningAccountOrderItemPO(
    RunningAccountOrderItemPK pk) throws DBAccessException {
        return (RunningAccountOrderItem) findPoByPk(RunningAccountOrderItem.class, pk);
    }
    
    public CashierVO addCashier(CashierVO vo) throws DBAccessException {
        Cashier po = (Cashier) PVFactory.getInstance().getPO(vo);
        return (CashierVO) PVFactory.getInstance().getVO((PO) add(po, null));
    }
    
    public void updateCashier(CashierVO vo) throws DBAccessException {
        Cashier po = (Cashier) PVFactory.getInstance().getPO(vo);
        update(po);
    }
    
    public void updateCashier(Cashier po) throws DBAccessException {
        update(po);
    }
    
    public void deleteCashier(CashierVO vo) throws DBAccessException {
        Cashier po = (Cashier) PVFactory.getInstance().getPO(vo);
        delete(po);
    }
    
    /**
     * Cashiers in one page, selected with firstIndex and maxLength.
     */
    public Collection<CashierVO> findAllCashier(int firstIndex, int maxLength)
            throws DBAccessException {
        String hql = " from Cashier";
        return PVFactory.getInstance().getVOList(query(hql, firstIndex, maxLength));
    }
    
    /**
     * get the count of all cashiers
     */
    public int getAllCashierCount() throws DBAccessException {
        String hql = "select count(*) from Cashier";
        return getCount(hql, null);
    }
    
    /**
     * Looks up one cashier by the cashier field and converts it to a value object.
     */
    public CashierVO getCashier(String cashier) throws DBAccessException {
        String hql = " from Cashier where cashier = :CASHIER";
        HashMap map = new HashMap();
        map.put("CASHIER", cashier);
        return (CashierVO) PVFactory.getInstance().getVO(
                (Cashier) queryObject(hql, map));
    }
    
    public boolean isExistCashier(String cashier) throws DBAccessException {
        String hql = "select count(*) from Cashier where cashier = :CASHIER";
        HashMap map = new HashMap();
        map.put("CASHIER", cashier);
        return isExist(hql, map);
    }
    
    /**
     * get the item quantity minus the quantity already returned
     *
     */
    public BigDecimal getReturnQuantity(RunningAccountOrderItemPK pk)
            throws DBAccessException {
        // Sums the quantity already returned against the item; return documents point at the item
        // through forderNumber and fitemNumber.
        String hql = "select sum(qty) from PosRefdoc where forderNumber = :FORDER"
                + " and fitemNumber = :FITEM group by forderNumber,fitemNumber";
        HashMap<String, String> map = new HashMap();
        map.put("FORDER", pk.getRunningAccountOrderNumber());
        map.put("FITEM", pk.getRunningAccountOrderItemNumber());
        Object obj = queryObject(hql, map);
        BigDecimal returnQty = BigDecimal.ZERO;
        if (obj != null){
            returnQty = new BigDecimal(obj.toString());
        }
        // Second query reads the item's own quantity; the map is cleared first so only this
        // query's two parameters are bound.
        hql = "select quantity from RunningAccountOrderItem where pk.runningAccountOrderNumber = :ORDER"
            + " and pk.runningAccountOrderItemNumber = :ITEM";
        map.clear();
        map.put("ORDER", pk.getRunningAccountOrderNumber());
        map.put("ITEM", pk.getRunningAccountOrderItemNumber());
        Object objQty = queryObject(hql, map);
        BigDecimal quantity = BigDecimal.ZERO;
        if (objQty != null){
            quantity = new BigDecimal(objQty.toString());
        }
        // Remaining returnable quantity: an item of 5 with 2 already returned gives 3. Missing
        // values count as zero, and both values go through toString so any numeric type converts
        // to BigDecimal.
        return quantity.subtract(returnQty);
    }
    
    /**
     * Counts receipts with the same order-level filters as findReceiptOrders and no item join, so
     * the count is per order and matches that list's total.
     */
    public int getReceiptOrdersCount(String raoNumber, String[] includeVendorId,
            String[] excludeVendorId, String payableMethod, Date fromDate, Date toDate,
    String orderType, boolean isMakeOrder) throws DBAccessException {
        String hql = "select count(*) from RunningAccountOrder rao where 1 = 1 ";
        HashMap map = new HashMap();
        if (BB2Util.isNotEmptyString(raoNumber)) {
            hql += " and rao.runningAccountOrderNumber like :RAONUMBER";
            map.put("RAONUMBER", raoNumber + "%");
        }
        
        if (includeVendorId != null && includeVendorId.length > 0) {
            hql += " and rao.customerId IN (:INCLUDE) ";
            map.put("INCLUDE", includeVendorId);
        }
        if (excludeVendorId != null && excludeVendorId.length > 0) {
            hql += " and rao.customerId NOT IN (:EXCLUDE)";
            map.put("EXCLUDE", excludeVendorId);
        }
        
        if (BB2Util.isNotEmptyString(payableMethod)
                && !Constant.PayableMethod.ALL.equals(payableMethod)) {
            hql += " and rao.payableMethod = :PAYABLEMETHOD";
            map.put("PAYABLEMETHOD", payableMethod);
        }

        if (fromDate != null && toDate != null) {
            hql += " and rao.salesDate between :FDATE and :TDATE ";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        } else if (fromDate != null && toDate == null) {
            hql += " and rao.salesDate >= :FDATE ";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
        } else if (fromDate == null && toDate != null) {
            hql += " and rao.salesDate <= :TDATE ";
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        }
        
        if (Constant.PosOrderType.RECEIPT_ORDER.equalsIgnoreCase(orderType)) {
            hql += " and rao.checkReturn = :CHECKRETURN";
            map.put("CHECKRETURN", false);
        }
        
        else if (Constant.PosOrderType.REJECT_ORDER.equalsIgnoreCase(orderType)) {
            hql += " and rao.checkReturn = :CHECKRETURN";
            map.put("CHECKRETURN", true);
        }
        
        if (isMakeOrder) {
            hql += " and (rao.salesOrder = '' or rao.salesOrder = null)";
        }
        getCount(hql, map);
        return getCount(hql, map);
    }
    
    /**
     * find all receipt orders by some conditions
     */
    public Collection<RunningAccountOrderVO> findReceiptOrders(String raoNumber,
            String[] includeVendorId, String[] excludeVendorId, String payableMethod,
    Date fromDate, Date toDate, String orderType, boolean isMakeOrder,
    int firstIndex, int maxLength)
    throws DBAccessException {
        // Order-level rows for the receipt list. Unlike the item list, the sign flip is not
        // optional here: subTotal, tax, freight and accountsReceivable of a return receipt are
        // negated, so a return of 40 shows -40.
        String hql = "select rao.runningAccountOrderNumber as runningAccountOrderNumber"
                + ",rao.customerId as customerId,rao.shipTo as shipTo,rao.payableMethod as payableMethod"
                + ",rao.salesDate as salesDate,rao.salesman as salesman,rao.checkReturn as checkReturn"
                + ",rao.salesOrder as salesOrder,rao.invoiceNumber as invoiceNumber,rao.checkNumber as checkNumber"
                + ",rao.creditCardNumber as creditCardNumber"
                + ",(rao.subTotal*(case when rao.checkReturn = 1 then -1 else 1 end)) as subTotal"
                + ",(rao.tax*(case when rao.checkReturn = 1 then -1 else 1 end)) as tax"
                + ",(rao.freight*(case when rao.checkReturn = 1 then -1 else 1 end)) as freight"
                + ",(rao.accountsReceivable*(case when rao.checkReturn = 1 then -1 else 1 end)) as accountsReceivable"
                + " from RunningAccountOrder rao where 1 = 1";
        HashMap map = new HashMap();
        if (BB2Util.isNotEmptyString(raoNumber)) {
            hql += " and rao.runningAccountOrderNumber like :RAONUMBER";
            map.put("RAONUMBER", raoNumber + "%");
        }
        
        if (includeVendorId != null && includeVendorId.length > 0) {
            hql += " and rao.customerId IN (:INCLUDE) ";
            map.put("INCLUDE", includeVendorId);
        }
        if (excludeVendorId != null && excludeVendorId.length > 0) {
            hql += " and rao.customerId NOT IN (:EXCLUDE)";
            map.put("EXCLUDE", excludeVendorId);
        }
        
        if (BB2Util.isNotEmptyString(payableMethod)
                && !Constant.PayableMethod.ALL.equals(payableMethod)) {
            hql += " and rao.payableMethod = :PAYABLEMETHOD";
            map.put("PAYABLEMETHOD", payableMethod);
        }

        if (fromDate != null && toDate != null) {
            hql += " and rao.salesDate between :FDATE and :TDATE ";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        } else if (fromDate != null && toDate == null) {
            hql += " and rao.salesDate >= :FDATE ";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
        } else if (fromDate == null && toDate != null) {
            hql += " and rao.salesDate <= :TDATE ";
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        }
        
        if (Constant.PosOrderType.RECEIPT_ORDER.equalsIgnoreCase(orderType)) {
            hql += " and rao.checkReturn = :CHECKRETURN";
            map.put("CHECKRETURN", false);
        }
        
        else if (Constant.PosOrderType.REJECT_ORDER.equalsIgnoreCase(orderType)) {
            hql += " and rao.checkReturn = :CHECKRETURN";
            map.put("CHECKRETURN", true);
        }
        
        if (isMakeOrder) {
            hql += " and (rao.salesOrder = '' or rao.salesOrder = null)";
        }
        return findByHqlTransformer(hql, map, RunningAccountOrderVO.class, firstIndex,
                maxLength);
    }
    
    /**
     * find the totals of receipt orders by some conditions
     */
    public AccountingTotalMoneyResult findReceiptOrderTotal(String raoNumber,
            String[] includeVendorId, String[] excludeVendorId, String payableMethod,
    Date fromDate, Date toDate, String orderType, boolean isMakeOrder)
            throws DBAccessException {
        // Order-level totals with returns negated. The margin percents below are computed the same
        // way as in findRaoTotal, but from the order's profitTotal and profitTotalByStdCost.
        String hql = "select sum(rao.subTotal*(case when rao.checkReturn = 1 then -1 else 1 end)) as unitTotal"
                + ", sum(discTotal*(case when rao.checkReturn = 1 then -1 else 1 end)) as discountTotal"
                + ", sum(tax*(case when rao.checkReturn = 1 then -1 else 1 end)) as totalTax"
                + ", sum(rao.accountsReceivable*(case when rao.checkReturn = 1 then -1 else 1 end)) as grandTotal"
                + ", sum(rao.profitTotal*(case when rao.checkReturn = 1 then -1 else 1 end)) as avgMargin"
                + ", sum(rao.profitTotalByStdCost*(case when rao.checkReturn = 1 then -1 else 1 end)) as stdMargin"
                + " from RunningAccountOrder rao  where 1 = 1";
        HashMap map = new HashMap();
        if (BB2Util.isNotEmptyString(raoNumber)) {
            hql += " and rao.runningAccountOrderNumber like :RAONUMBER";
            map.put("RAONUMBER", raoNumber + "%");
        }
        
        if (includeVendorId != null && includeVendorId.length > 0) {
            hql += " and rao.customerId IN (:INCLUDE) ";
            map.put("INCLUDE", includeVendorId);
        }
        if (excludeVendorId != null && excludeVendorId.length > 0) {
            hql += " and rao.customerId NOT IN (:EXCLUDE)";
            map.put("EXCLUDE", excludeVendorId);
        }
        
        if (BB2Util.isNotEmptyString(payableMethod)
                && !Constant.PayableMethod.ALL.equals(payableMethod)) {
            hql += " and rao.payableMethod = :PAYABLEMETHOD";
            map.put("PAYABLEMETHOD", payableMethod);
        }

        if (fromDate != null && toDate != null) {
            hql += " and rao.salesDate between :FDATE and :TDATE ";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        } else if (fromDate != null && toDate == null) {
            hql += " and rao.salesDate >= :FDATE ";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
        } else if (fromDate == null && toDate != null) {
            hql += " and rao.salesDate <= :TDATE ";
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        }
        
        if (Constant.PosOrderType.RECEIPT_ORDER.equalsIgnoreCase(orderType)) {
            hql += " and rao.checkReturn = :CHECKRETURN";
            map.put("CHECKRETURN", false);
        }
        
        else if (Constant.PosOrderType.REJECT_ORDER.equalsIgnoreCase(orderType)) {
            hql += " and rao.checkReturn = :CHECKRETURN";
            map.put("CHECKRETURN", true);
        }
        
        if (isMakeOrder) {
            hql += " and (rao.salesOrder = '' or rao.salesOrder = null)";
        }
        List list = findByHqlTransformer(hql, map, AccountingTotalMoneyResult.class);
        if (list.isEmpty()) {
            return null;
        }
        AccountingTotalMoneyResult result = (AccountingTotalMoneyResult) list
                .iterator().next();
        BigDecimal avgMarginPercent = BigDecimal.ZERO;
        BigDecimal stdMarginPercent = BigDecimal.ZERO;
        // As in findRaoTotal, a null unit total (no matching orders) leaves the percents at zero.
        if (result.getUnitTotal() != null && BigDecimal.ZERO.compareTo(result.getUnitTotal()) != 0) {
            avgMarginPercent = result.getAvgMargin().divide(
                    result.getUnitTotal().divide(BigDecimal.ONE, 4, BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP)
                    .movePointRight(2);
            stdMarginPercent = result.getStdMargin().divide(
                    result.getUnitTotal().divide(BigDecimal.ONE, 4, BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP)
                    .movePointRight(2);
        }
        result.setAvgMarginPercent(avgMarginPercent);
        result.setStdMarginPercent(stdMarginPercent);
        return result;
    }
    
    /**
     * get negative onhand receipt items by the part and sales date
     */
    public Collection<RunningAccountOrderItemResult> findReceiptItemsByNegativeOnhand(
    String raoNumber, String[] includeVendorId, String[] excludeVendorId,
    String payableMethod, Date fromDate, Date toDate,
    String orderType, boolean isMakeOrder, String partNumber, String partType,
    int firstIndex, int maxLength) throws DBAccessException {
        // Finds parts whose on-hand would drop below zero once open receipts are counted. For each
        // part the query takes inventory on-hand and subtracts the net quantity of receipts
        // without a sales order, sales adding and returns subtracting; receipts already turned
        // into a sales order add zero. Items with part number "NA" are excluded. Inventory is
        // joined through the where clause on part number and type.
        String hql = "select raoi.partNumber as partNumber"
                + ", raoi.partType as partType,raoi.desc as desc"
                + ", pt.onhand as realTimeOnhand, (pt.onhand - sum(case when rao.salesOrder is null or rao.salesOrder = '' then ((case when rao.checkReturn = '0' then 1 else (-1) end) * raoi.quantity) else 0 end)) as tempOnhand"
                + " from RunningAccountOrder rao left join rao.runningAccountOrderItems raoi,  PartInventory pt"
                + " where raoi.partNumber = pt.pk.partNumber and raoi.partType = pt.pk.partType and raoi.partNumber != 'NA'";
        HashMap map = new HashMap();
        if (BB2Util.isNotEmptyString(raoNumber)) {
            hql += " and rao.runningAccountOrderNumber like :RAONUMBER";
            map.put("RAONUMBER", raoNumber + "%");
        }
        
        if (includeVendorId != null && includeVendorId.length > 0) {
            hql += " and rao.customerId IN (:INCLUDE) ";
            map.put("INCLUDE", includeVendorId);
        }
        if (excludeVendorId != null && excludeVendorId.length > 0) {
            hql += " and rao.customerId NOT IN (:EXCLUDE)";
            map.put("EXCLUDE", excludeVendorId);
        }
        
        if (BB2Util.isNotEmptyString(payableMethod)
                && !Constant.PayableMethod.ALL.equals(payableMethod)) {
            hql += " and rao.payableMethod = :PAYABLEMETHOD";
            map.put("PAYABLEMETHOD", payableMethod);
        }
        if (BB2Util.isNotEmptyString(partNumber)) {
            hql += " and raoi.partNumber = :PN";
            map.put("PN", partNumber);
        }
        if (BB2Util.isNotAllString(partType)) {
            hql += " and raoi.partType = :PA";
            map.put("PA", partType);
        }

        // Bounds are built as Timestamps set to the start and end of their days and bound as
        // timestamp values, unlike the string parameters used by the other item queries.
        Date startDate = null;
        Date endDate = null;
        if (fromDate != null) {
            startDate = new Timestamp(fromDate.getTime());
            startDate.setHours(0);
            startDate.setMinutes(0);
            startDate.setSeconds(0);
        }
        if (toDate != null) {
            endDate = new Timestamp(toDate.getTime());
            endDate.setHours(23);
            endDate.setMinutes(59);
            endDate.setSeconds(59);
        }
        // Same one-sided range handling as the other finders: both bounds give a between, one
        // bound gives an open comparison, none gives no filter.
        if (fromDate != null && toDate != null) {
            hql += " and rao.salesDate between :FDATE and :TDATE ";
            map.put("FDATE", startDate);
            map.put("TDATE", endDate);
        } else if (fromDate != null && toDate == null) {
            hql += " and rao.salesDate >= :FDATE ";
            map.put("FDATE", startDate);
        } else if (fromDate == null && toDate != null) {
            hql += " and rao.salesDate <= :TDATE ";
            map.put("TDATE", endDate);
        }
        
        if (Constant.PosOrderType.RECEIPT_ORDER.equalsIgnoreCase(orderType)) {
            hql += " and rao.checkReturn = :CHECKRETURN";
            map.put("CHECKRETURN", false);
        }
        
        else if (Constant.PosOrderType.REJECT_ORDER.equalsIgnoreCase(orderType)) {
            hql += " and rao.checkReturn = :CHECKRETURN";
            map.put("CHECKRETURN", true);
        }
        
        if (isMakeOrder) {
            hql += " and (rao.salesOrder = '' or rao.salesOrder = null)";
        }
        // The having clause repeats the tempOnhand expression so only parts below zero remain.
        // Example: on-hand 4, open sales 6 and an open return of 1 give 4 - (6 - 1) = -1, so the
        // part is listed.
        hql += " group by raoi.partNumber, raoi.partType having (pt.onhand - sum(case when rao.salesOrder is null or rao.salesOrder = '' then ((case when rao.checkReturn = '0' then 1 else (-1) end) * raoi.quantity) else 0 end))<0";
        return findByHqlTransformer(hql, map, RunningAccountOrderItemResult.class,
                firstIndex, maxLength);
    }
    
    public PosZipCodeTaxVO addPosZipCodeTax(PosZipCodeTaxVO vo)
            throws DBAccessException {
        PosZipCodeTax po = (PosZipCodeTax) PVFactory.getInstance().getPO(vo);
        return (PosZipCodeTaxVO) PVFactory.getInstance().getVO(
                (PO) add(po, null));
    }
    
    public PosZipCodeTaxVO addPosZipCodeTaxPO(PosZipCodeTax po)
            throws DBAccessException {
        return (PosZipCodeTaxVO) PVFactory.getInstance().getVO(
                (PO) add(po, null));
    }
    
    public void updatePosZipCodeTax(PosZipCodeTaxVO vo) throws DBAccessException {
        PosZipCodeTax po = (PosZipCodeTax) PVFactory.getInstance().getPO(vo);
        update(po);
    }
    
    /**
     * True when some stored range has its start or its end inside the given start-to-end range.
     * For example a stored 10000 to 10999 against a new 10500 to 11500 matches, because the stored
     * end 10999 lies inside.
     */
    public boolean checkPosZipCodeTax(PosZipCodeTaxPK pk) throws DBAccessException {
        String hql = "select count(*) from PosZipCodeTax where "
                + "(pk.zipCodeStart >= :ZIPSTART and pk.zipCodeStart <= :ZIPEND) "
                + " or (pk.zipCodeEnd >= :ZIPSTART and pk.zipCodeEnd <= :ZIPEND)";
        HashMap map = new HashMap();
        map.put("ZIPSTART", pk.getZipCodeStart());
        map.put("ZIPEND", pk.getZipCodeEnd());
        return isExist(hql, map);
    }
    
    public void updatePosZipCodeTaxPO(PosZipCodeTax po) throws DBAccessException {
        update(po);
    }
    
    public void deletePosZipCodeTax(PosZipCodeTaxVO vo) throws DBAccessException {
        PosZipCodeTax po = (PosZipCodeTax) PVFactory.getInstance().getPO(vo);
        delete(po);
    }
    
    public void deletePosZipCodeTaxPO(PosZipCodeTax po) throws DBAccessException {
        delete(po);
    }
    
    /**
     * Removes every row of pos_zip_tax with one native statement.
     */
    public void deleteAll() throws DBAccessException {
        String sql = "delete from pos_zip_tax";
        updateBySql(sql);
    }
    
    /**
     * True when some stored range contains the zip code, with both bounds inclusive.
     */
    public boolean isPosZipCodeTaxExistent(String zipCode)
            throws DBAccessException {
        String hql = "select count(*) from PosZipCodeTax as zt where zt.pk.zipCodeStart <= :ZIPCODE"
                + " and zt.pk.zipCodeEnd >= :ZIPCODE";
        HashMap map = new HashMap();
        map.put("ZIPCODE", zipCode);
        return isExist(hql, map);
    }
    
    /**
     * Returns the range row that contains the zip code, converted to a value object, or null when
     * none does. With overlapping ranges, queryObject's single result decides which row is used.
     */
    public PosZipCodeTaxVO getPosZipCodeTaxByZipCode(String zipCode)
            throws DBAccessException {
        String hql = "from PosZipCodeTax as zt where zt.pk.zipCodeStart <= :ZIPCODE"
                + " and zt.pk.zipCodeEnd >= :ZIPCODE";
        HashMap map = new HashMap();
        map.put("ZIPCODE", zipCode);
        Object object = queryObject(hql, map);
        if (object != null) {
            return (PosZipCodeTaxVO) PVFactory.getInstance().getVO((PO) object);
        } else {
            return null;
        }
    }
    
    public PosZipCodeTax getPosZipCodeTaxPOByZipCode(String zipCode)
            throws DBAccessException {
        String hql = "from PosZipCodeTax as zt where zt.pk.zipCodeStart <= :ZIPCODE"
                + " and zt.pk.zipCodeEnd >= :ZIPCODE";
        HashMap map = new HashMap();
        map.put("ZIPCODE", zipCode);
        Object object = queryObject(hql, map);
        if (object != null) {
            return (PosZipCodeTax) object;
        } else {
            return null;
        }
    }
    
    public PosZipCodeTaxVO getPosZipCodeTaxByPK(PosZipCodeTaxPK pk)
            throws DBAccessException {
        return (PosZipCodeTaxVO) findByPk(PosZipCodeTax.class, pk);
    }
    
    public Collection<PosZipCodeTaxVO> findPosZipCodeTaxsList()
            throws DBAccessException {
        String hql = "from PosZipCodeTax";
        return PVFactory.getInstance().getVOList(
                query(hql, Integer.MIN_VALUE, Integer.MAX_VALUE));
    }
    
    public Collection<ZipcodeTotalsResult> findReceiptByCustomer(Date fromDate,
            Date toDate) throws DBAccessException {
        // Native SQL over receipts joined to addresses on the ship-to id. MySQL's if() negates
        // net_total and tax of return receipts, so a return of 50 reduces grandTotal by 50. Rows
        // are grouped per ship-to address, one result per address.
        String sql = "select rao.id as customerID"
                + ",rao.ship_to as shipToID"
                + ",rao.ra as runningAccountNumber"
                + ",sum(if(rao.is_return=1,rao.net_total*(-1),rao.net_total)) as grandTotal"
                + ",rao.tax_rate as taxRate"
                + ", sum(if(rao.is_return=1,rao.tax*(-1),rao.tax)) as totalTax"
                + " from running_account_order as rao, ab as addr"
                + " where rao.ship_to = addr.id  ";
        HashMap map = new HashMap();
        // These native queries bind the day-widened dates as date objects, not the formatted
        // strings used by the HQL finders.
        if (fromDate != null && toDate != null) {
            sql += " and rao.sales_date between :FDATE and :TDATE";
            map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
            map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
        } else if (fromDate != null && toDate == null) {
            sql += " and rao.sales_date >= :FDATE";
            map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
        } else if (fromDate == null && toDate != null) {
            sql += " and rao.sales_date <= :TDATE";
            map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
        }
        
        // The types map below gives the scalar type of each alias so the transformer can fill
        // ZipcodeTotalsResult.
        sql += " group by addr.id order by addr.id";
        
        HashMap types = new HashMap();
        types.put("customerID", Hibernate.STRING);
        types.put("shipToID", Hibernate.STRING);
        types.put("runningAccountNumber", Hibernate.STRING);
        types.put("grandTotal", Hibernate.BIG_DECIMAL);
        types.put("taxRate", Hibernate.BIG_DECIMAL);
        types.put("totalTax", Hibernate.BIG_DECIMAL);

        return findBySqlTransformer(sql, map, types, ZipcodeTotalsResult.class);
        
    }
    
    public Collection<ZipcodeTotalsResult> findTaxTotalByZipCode(Date fromDate,
            Date toDate) throws DBAccessException {
        // Totals per ship-to zip code. Zips are matched to a tax range by the left join on
        // zip_code_start and zip_code_end, so a zip with no range still appears, with a null rate
        // and description.
        String sql = "select addr.zip as zipCode"
                + ",sum(if(rao.is_return=1,rao.net_total*(-1),rao.net_total)) as grandTotal"
                + ",zt.tax as taxRate"
                + ", sum(if(rao.is_return=1,rao.tax*(-1),rao.tax)) as totalTax"
                + ", zt.description as description"
                + " from running_account_order as rao, ab as addr left join pos_zip_tax as zt"
                + " on (addr.zip >= zt.zip_code_start and addr.zip <= zt.zip_code_end)"
                + " where rao.ship_to = addr.id ";
        HashMap map = new HashMap();
        if (fromDate != null && toDate != null) {
            sql += " and rao.sales_date between :FDATE and :TDATE";
            map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
            map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
        } else if (fromDate != null && toDate == null) {
            sql += " and rao.sales_date >= :FDATE";
            map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
        } else if (fromDate == null && toDate != null) {
            sql += " and rao.sales_date <= :TDATE";
            map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
        }
        
        sql += " group by addr.zip order by addr.zip";
        
        HashMap types = new HashMap();
        types.put("totalTax", Hibernate.BIG_DECIMAL);
        types.put("description", Hibernate.STRING);
        types.put("zipCode", Hibernate.STRING);
        types.put("grandTotal", Hibernate.BIG_DECIMAL);
        types.put("taxRate", Hibernate.BIG_DECIMAL);
        return findBySqlTransformer(sql, map, types, ZipcodeTotalsResult.class);
        
    }
    
    public Collection<ZipcodeTotalsResult> findTaxTotalByCustomerId(Date fromDate,
            Date toDate) throws DBAccessException {
        // Totals per ship-to address with name, address lines and zip; returns are negated as in
        // findReceiptByCustomer.
        String sql = "select addr.id as customerID,addr.name as customerName,addr.addr1 as address1,addr.addr2 as address2"
                + ",addr.zip as zipCode,sum(if(rao.is_return=1,rao.net_total*(-1),rao.net_total)) as grandTotal"
                + ",rao.tax_rate as taxRate,sum(if(rao.is_return=1, rao.tax*(-1), rao.tax)) as totalTax"
                + " from running_account_order as rao, ab as addr"
                + " where rao.ship_to = addr.id  ";
        HashMap map = new HashMap();
        if (fromDate != null && toDate != null) {
            sql += " and rao.sales_date between :FDATE and :TDATE";
            map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
            map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
        } else if (fromDate != null && toDate == null) {
            sql += " and rao.sales_date >= :FDATE";
            map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
        } else if (fromDate == null && toDate != null) {
            sql += " and rao.sales_date <= :TDATE";
            map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
        }
        
        sql += " group by addr.id order by addr.id";
        
        HashMap types = new HashMap();
        types.put("customerID", Hibernate.STRING);
        types.put("customerName", Hibernate.STRING);
        types.put("address1", Hibernate.STRING);
        types.put("address2", Hibernate.STRING);
        types.put("zipCode", Hibernate.STRING);
        types.put("grandTotal", Hibernate.BIG_DECIMAL);
        types.put("taxRate", Hibernate.BIG_DECIMAL);
        types.put("totalTax", Hibernate.BIG_DECIMAL);
        
        return findBySqlTransformer(sql, map, types, ZipcodeTotalsResult.class);
        
    }
    
    /**
     * get the running account order taxis total
     *
     * 
     */
    public ZipcodeTotalsResult getTaxTotal(Date fromDate, Date toDate)
            throws DBAccessException {
        // One aggregate row of signed net total and tax across receipts in the date range that
        // have a ship-to address.
        String sql = "select sum(if(rao.is_return=1,rao.net_total*(-1),rao.net_total)) as grandTotal"
                + ",sum(if(rao.is_return=1,rao.tax*(-1),rao.tax)) as totalTax"
                + " from running_account_order as rao, ab as addr"
                + " where rao.ship_to = addr.id  ";
        HashMap map = new HashMap();
        if (fromDate != null && toDate != null) {
            sql += " and rao.sales_date between :FDATE and :TDATE";
            map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
            map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
        } else if (fromDate != null && toDate == null) {
            sql += " and rao.sales_date >= :FDATE";
            map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
        } else if (fromDate == null && toDate != null) {
            sql += " and rao.sales_date <= :TDATE";
            map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
        }
        
        HashMap types = new HashMap();
        types.put("grandTotal", Hibernate.BIG_DECIMAL);
        types.put("totalTax", Hibernate.BIG_DECIMAL);
        
        List<ZipcodeTotalsResult> results = findBySqlTransformer(sql, map, types,
                ZipcodeTotalsResult.class);
        if (results == null) {
            return null;
        }
        // The first row of the result is the aggregate.
        return results.iterator().next();
        
    }
    
    /**
     * compute TAX by zip code
     */
    public HashMap<String, List<ZipcodeTotalsResult>> findTaxComputationByZipCode(
            Date fromDate, Date toDate) throws DBAccessException {
        // Four selects share one from and where body. Each level's tax is the summed item net
        // times that level's rate over 100: net 1000 at a rate of 6.5 gives 65. TOTAL uses the
        // combined rate column tax, the others use state_tax, city_tax and county_tax.
        String totalSql = "select zt.zip_code_start as zipCodeFrom"
                + ",zt.zip_code_end as zipCodeTo,zt.description as description"
                + ",sum(raoi.net_total) as grandTotal,zt.tax as TaxRate"
                + ",(sum(raoi.net_total)*zt.tax/100) as totalTax ";
        String stateSql = "select zt.zip_code_start as zipCodeFrom"
                + ",zt.zip_code_end as zipCodeTo,zt.state_name as description"
                + ",sum(raoi.net_total) as grandTotal,zt.state_tax as TaxRate"
                + ",(sum(raoi.net_total)*zt.state_tax/100) as totalTax ";
        String citySql = "select zt.zip_code_start as zipCodeFrom"
                + ",zt.zip_code_end as zipCodeTo,zt.city_name as description"
                + ",sum(raoi.net_total) as grandTotal,zt.city_tax as TaxRate"
                + ",(sum(raoi.net_total)*zt.city_tax/100) as totalTax ";
        String countySql = "select zt.zip_code_start as zipCodeFrom"
                + ",zt.zip_code_end as zipCodeTo,zt.county_name as description"
                + ",sum(raoi.net_total) as grandTotal,zt.county_tax as TaxRate"
                + ",(sum(raoi.net_total)*zt.county_tax/100) as totalTax ";
        // Shared body: sale receipts only (is_return false) and items that are not duty-free,
        // ship-to addresses matched to a zip range through the left join.
        String sql = "from running_account_order as rao"
                + " left join running_account_order_item as raoi on rao.ra = raoi.ra"
                + ", ab as addr left join pos_zip_tax as zt"
                + " on (addr.zip >= zt.zip_code_start and addr.zip <= zt.zip_code_end)"
                + " where rao.ship_to = addr.id and rao.is_return = :RETURN"
                + " and raoi.is_duty_free = :DUTYFREE";
        // Appended only to the city and county queries, so those two skip rows whose address
        // matched no zip range.
        String noNullSql = " and zt.zip_code_start is not null and zt.zip_code_end is not null"
                + " and zt.zip_code_start != '' and zt.zip_code_end !=''";
        HashMap map = new HashMap();
        map.put("RETURN", false);
        map.put("DUTYFREE", false);
        if (fromDate != null && toDate != null) {
            sql += " and rao.sales_date between :FDATE and :TDATE";
            map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
            map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
        } else if (fromDate != null && toDate == null) {
            sql += " and rao.sales_date >= :FDATE";
            map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
        } else if (fromDate == null && toDate != null) {
            sql += " and rao.sales_date <= :TDATE";
            map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
        }
        
        String totalTailSql = " group by zt.zip_code_start,zt.zip_code_end order by"
                + " zt.zip_code_start,zt.zip_code_end";
        String stateTailSql = " group by zt.zip_code_start,zt.zip_code_end,state_name"
                + " order by zt.zip_code_start,zt.zip_code_end";
        String cityTailSql = " group by zt.zip_code_start,zt.zip_code_end,city_name"
                + " order by zt.zip_code_start,zt.zip_code_end";
        String countyTailSql = " group by zt.zip_code_start,zt.zip_code_end,county_name"
                + " order by zt.zip_code_start,zt.zip_code_end";
        
        HashMap types = new HashMap();
        types.put("totalTax", Hibernate.BIG_DECIMAL);
        types.put("description", Hibernate.STRING);
        types.put("zipCodeFrom", Hibernate.STRING);
        types.put("zipCodeTo", Hibernate.STRING);
        types.put("grandTotal", Hibernate.BIG_DECIMAL);
        types.put("TaxRate", Hibernate.BIG_DECIMAL);
        
        HashMap<String, List<ZipcodeTotalsResult>> result = new HashMap();
        
        // The date clauses are already in the shared body, so all four queries reuse the same
        // parameter map. Results are stored under the keys TOTAL, STATE, CITY and COUNTY.
        List<ZipcodeTotalsResult> list = findBySqlTransformer(totalSql + sql
                + totalTailSql, map, types, ZipcodeTotalsResult.class);
        result.put("TOTAL", list);
        
        list = findBySqlTransformer(stateSql + sql + stateTailSql, map, types,
                ZipcodeTotalsResult.class);
        result.put("STATE", list);
        
        list = findBySqlTransformer(citySql + sql + noNullSql + cityTailSql, map, types,
                ZipcodeTotalsResult.class);
        result.put("CITY", list);
        
        list = findBySqlTransformer(countySql + sql + noNullSql + countyTailSql, map,
                types, ZipcodeTotalsResult.class);
        result.put("COUNTY", list);
        return result;
        
    }
    
    /**
     * find tax exempt totals by customer, first for normal parts, then for tax exempt parts
     */
    public List<ZipcodeTotalsResult> findTaxExemptTotalByCustomerId(String state,
            Date fromDate, Date toDate)
            throws DBAccessException {
        // First pass covers parts not marked tax-exempt: receipt and invoice rows are merged per
        // customer.
        List<ZipcodeTotalsResult> receiptList = findTaxExemptTotalByCustomerIdFromReceipt(
                state, fromDate, toDate, false);
        List<ZipcodeTotalsResult> invoiceList = findTaxExemptTotalByCustomerIdFromInvoice(
                state, fromDate, toDate, false);
        List<ZipcodeTotalsResult> result = findTaxExemptTotal(receiptList, invoiceList,
                false);
        
        // Second pass covers tax-exempt parts and is appended after the first, so a customer with
        // both kinds of parts appears once per pass.
        List<ZipcodeTotalsResult> receiptExemptList = findTaxExemptTotalByCustomerIdFromReceipt(
                state, fromDate, toDate, true);
        List<ZipcodeTotalsResult> invoiceExemptList = findTaxExemptTotalByCustomerIdFromInvoice(
                state, fromDate, toDate, true);
        List<ZipcodeTotalsResult> list = findTaxExemptTotal(receiptExemptList,
                invoiceExemptList, false);
        result.addAll(list);
        return result;
    }
    
    public List<ZipcodeTotalsResult> findTaxExemptTotalByCustomerIdFromReceipt(
            String state, Date fromDate, Date toDate, boolean taxExemptPart)
            throws DBAccessException {
        // Rows come from receipts without a sales order and items flagged duty-free (the helper
        // binds DUTYFREE to true for receipts). part_tax_exempt is fixed to 1 or 0 by the pass.
        // Tax is the signed net times the receipt's tax rate over 100, and the exempt pass labels
        // its rows 'Tax Exempt Part' instead of the receipt's tax type.
        String sql = "select addr.id as shipToID,addr.name as shipToName"
                + ",sum(if(rao.is_return=1,raoi.net_total*(-1),raoi.net_total)) as grandTotal"
                + ",rao.tax_rate as TaxRate"
                + ",(sum(if(rao.is_return=1,raoi.net_total*(-1),raoi.net_total)*rao.tax_rate /100)) as totalTax"
                + ",cusAddr.id as customerID,cusAddr.name as customerName"
                + ",rao.valid_date as validDate"
                + ", rao.duty_free as taxNumber"
                + ", " + (taxExemptPart ? "'Tax Exempt Part'" : "rao.tax_type") + " as taxType "
                + " from running_account_order as rao"
                + " left join running_account_order_item as raoi on rao.ra = raoi.ra"
                + " left join ab as cusAddr on rao.id = cusAddr.id"
                + " left join ab as addr on rao.ship_to = addr.id"
                + " left join pos_zip_tax as zt on (addr.zip >= zt.zip_code_start and addr.zip <= zt.zip_code_end)"
                + " where (rao.so is null or rao.so = '')"
                + " and raoi.is_duty_free = :DUTYFREE and raoi.part_tax_exempt = " + (taxExemptPart ? 1 : 0) + "  ";
        String tail = " group by rao.id, rao.ship_to order by rao.id, rao.ship_to";
        return findTaxExemptTotal(sql, "rao.sales_date", fromDate, toDate, tail,
                true, false, state);
    }
    
    public List<ZipcodeTotalsResult> findTaxExemptTotalByCustomerIdFromInvoice(
            String state, Date fromDate, Date toDate, boolean taxExemptPart)
            throws DBAccessException {
        // Invoice rows are items with a zero tax rate on invoices not marked CANCELLED, shipped to
        // an address with a zip. Tax uses the zip range's combined rate. A part counts as exempt
        // only when tax_exempt is 1; null is treated like 0.
        String sql = "select addr.id as shipToID"
                + ",addr.name as shipToName"
                + ",sum(ari.ar_net) as grandTotal"
                + ",zt.tax as TaxRate"
                + ",sum(ari.ar_net*zt.tax /100) as totalTax"
                + ",cusAddr.id as customerID,cusAddr.name as customerName,cusAddr.valid_date as validDate"
                + ", cusAddr.tax_number as taxNumber"
                + ", " + (taxExemptPart ? "'Tax Exempt Part'" : "cusAddr.tax_type") + " as taxType "
                + " from ar left join ari on ar.ar = ari.ar "
                + "left join ps on ari.pn = ps.pn and ari.pa = ps.pa "
                + "left join ab as cusAddr on ar.id = cusAddr.id "
                + "left join ab as addr on ar.shipto = addr.id "
                + "left join pos_zip_tax as zt on (addr.zip >= zt.zip_code_start and addr.zip <= zt.zip_code_end) "
                + "where ari.taxr = 0 "
                + "and addr.zip is not null and addr.zip != '' "
                + "and ar.status != '" + "CANCELLED" + "' and " + (taxExemptPart ? "ps.tax_exempt = 1 " : "(ps.tax_exempt = 0 or ps.tax_exempt is null) ");
        String tail = " group by ar.id,ar.shipto order by ar.id,ar.shipto";
        return findTaxExemptTotal(sql, "ar.date_invoiced", fromDate, toDate, tail, false,
                false, state);
    }
    
    public List<ZipcodeTotalsResult> findTaxExemptTotal(
            List<ZipcodeTotalsResult> one, List<ZipcodeTotalsResult> two,
            boolean byTaxType) throws DBAccessException {
        // Merges list two into list one in place. For each entry of one, the grand total and tax
        // of each matching entry of two are added, matching on tax type when byTaxType is set and
        // on customer ID otherwise. Example: one holds C1 at 100, two holds C1 at 50, so C1
        // becomes 150.
        for (ZipcodeTotalsResult result : one) {
            for (ZipcodeTotalsResult twoResult : two) {
                boolean condition = byTaxType ? result.getTaxType().equals(twoResult
                        .getTaxType())
                        : result.getCustomerID().equals(
                        twoResult.getCustomerID())
                        && result.getCustomerID().equals(
                        twoResult.getCustomerID());
                if (condition) {
                    if (twoResult.getGrandTotal() != null) {
                        result.setGrandTotal(result.getGrandTotal().add(
                                twoResult.getGrandTotal()));
                    }
                    if (twoResult.getTotalTax() != null) {
                        result.setTotalTax(result.getTotalTax().add(
                                twoResult.getTotalTax()));
                    }
                }
            }
        }
        // Entries of two with no match in one are appended, so a customer found only in invoices
        // still appears. The returned list is one itself.
        List<ZipcodeTotalsResult> temp = new ArrayList();
        for (ZipcodeTotalsResult twoResult : two) {
            boolean hasInOne = false;
            for (ZipcodeTotalsResult result : one) {
                boolean condition = byTaxType ? result.getTaxType().equals(twoResult
                        .getTaxType())
                        : result.getCustomerID().equals(
                        twoResult.getCustomerID())
                        && result.getCustomerID().equals(
                        twoResult.getCustomerID());
                if (condition) {
                    hasInOne = true;
                    break;
                }
            }
            if (!hasInOne) {
                temp.add(twoResult);
            }
        }
        one.addAll(temp);
        return one;
    }
    
    public List<ZipcodeTotalsResult> findTaxExemptTotalByTaxType(String state,
            Date fromDate, Date toDate)
            throws DBAccessException {
        // Same two-pass flow as findTaxExemptTotalByCustomerId, but rows are grouped and merged by
        // tax type.
        List<ZipcodeTotalsResult> receiptList = findTaxExemptTotalByTaxTypeFromReceipt(
                state, fromDate, toDate, false);
        List<ZipcodeTotalsResult> invoiceList = findTaxExemptTotalByTaxTypeFromInvoice(
                state, fromDate, toDate, false);
        List<ZipcodeTotalsResult> result = findTaxExemptTotal(receiptList, invoiceList,
                true);
        
        List<ZipcodeTotalsResult> receiptExemptPartList = findTaxExemptTotalByTaxTypeFromReceipt(
                state, fromDate, toDate, true);
        List<ZipcodeTotalsResult> invoiceExemptPartList = findTaxExemptTotalByTaxTypeFromInvoice(
                state, fromDate, toDate, true);
        List<ZipcodeTotalsResult> list = findTaxExemptTotal(receiptExemptPartList,
                invoiceExemptPartList, true);
        result.addAll(list);
        return result;
    }
    
    public List<ZipcodeTotalsResult> findTaxExemptTotalByTaxTypeFromReceipt(
            String state, Date fromDate, Date toDate, boolean taxExemptPart)
            throws DBAccessException {
        // Receipt totals per tax type; the tax-exempt pass replaces the type with the label 'Tax
        // Exempt Part'.
        String sql = "select " + (taxExemptPart ? "'Tax Exempt Part'" : "rao.tax_type") + " as taxType,"
                + "sum(if(rao.is_return=1,raoi.net_total*(-1),raoi.net_total)) as grandTotal"
                + ",(sum(if(rao.is_return=1,raoi.net_total*(-1),raoi.net_total)*rao.tax_rate /100)) as totalTax "
                + " from running_account_order as rao"
                + " left join running_account_order_item as raoi on rao.ra = raoi.ra"
                + " left join ab as addr on rao.ship_to = addr.id"
                + " left join pos_zip_tax as zt on (addr.zip >= zt.zip_code_start and addr.zip <= zt.zip_code_end)"
                + " where (rao.so is null or rao.so = '')"
                + " and raoi.is_duty_free = :DUTYFREE and raoi.part_tax_exempt = " + (taxExemptPart ? 1 : 0) + " ";
        String tail = " group by rao.tax_type order by rao.tax_type";
        return findTaxExemptTotal(sql, "rao.sales_date", fromDate, toDate, tail,
                true, true, state);
    }
    
    public List<ZipcodeTotalsResult> findTaxExemptTotalByTaxTypeFromInvoice(
            String state, Date fromDate, Date toDate, boolean taxExemptPart)
            throws DBAccessException {
        // Invoice totals per customer tax type, built with the same joins and filters as
        // findTaxExemptTotalByCustomerIdFromInvoice.
        String sql = "select " + (taxExemptPart ? "'Tax Exempt Part'" : "cusAddr.tax_type") + " as taxType,";
        sql += "              sum(ari.ar_net) as grandTotal,";
        sql += "              sum(ari.ar_net*zt.tax /100) as totalTax ";
        sql += "      from ar left join ari on ar.ar = ari.ar ";
        sql += "      left join ps on ari.pn = ps.pn and ari.pa = ps.pa ";
        sql += "      left join ab as cusAddr on ar.id = cusAddr.id left ";
        sql += "      join ab as addr on ar.shipto = addr.id ";
        sql += "      left join pos_zip_tax as zt on (addr.zip >= zt.zip_code_start and addr.zip <= zt.zip_code_end) ";
        sql += "      where ari.taxr = 0 ";
        sql += "          and addr.zip is not null and addr.zip != '' ";
        sql += "          and ar.status != 'CANCELLED' ";
        if (taxExemptPart)
            sql += "          and ps.tax_exempt = 1 ";
        else
            sql += "          and (ps.tax_exempt = 0 or ps.tax_exempt is null) ";
        String tail = " group by cusAddr.tax_type order by cusAddr.tax_type";
        // The tax-exempt pass sends an empty tail, so its query has no group by and collapses into
        // one aggregate row labelled 'Tax Exempt Part'.
        return findTaxExemptTotal(sql, "ar.date_invoiced", fromDate, toDate,
        		taxExemptPart ? "" : tail, false, true, state);
    }
    
    private List<ZipcodeTotalsResult> findTaxExemptTotal(String sql, String dateColumn,
            Date fromDate, Date toDate, String tail, boolean receipt,
    boolean byTaxType, String state) throws DBAccessException {
        HashMap map = new HashMap();
        // DUTYFREE is bound only for receipt queries, since only their SQL contains that
        // parameter.
        if (receipt) {
            map.put("DUTYFREE", true);
        }
        // The state filter is added only when BB2Util.isNotAllString accepts the value; it matches
        // the zip range's state_name.
        if (BB2Util.isNotAllString(state)) {
            sql += " and zt.state_name = :STATE";
            map.put("STATE", state);
        }
        if (fromDate != null && toDate != null) {
            sql += " and " + dateColumn + " between :FDATE and :TDATE";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        } else if (fromDate != null && toDate == null) {
            sql += " and " + dateColumn + " >= :FDATE";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
        } else if (fromDate == null && toDate != null) {
            sql += " and " + dateColumn + " <= :TDATE";
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        }
        
        // The types must list the aliases of the query kind: three aliases for the by-tax-type
        // selects, ten for the per-customer selects, including the capitalised TaxRate alias.
        HashMap types = new HashMap();
        if (byTaxType) {
            types.put("taxType", Hibernate.STRING);
            types.put("grandTotal", Hibernate.BIG_DECIMAL);
            types.put("totalTax", Hibernate.BIG_DECIMAL);
            
        } else {
            types.put("shipToID", Hibernate.STRING);
            types.put("shipToName", Hibernate.STRING);
            types.put("grandTotal", Hibernate.BIG_DECIMAL);
            types.put("TaxRate", Hibernate.BIG_DECIMAL);
            types.put("totalTax", Hibernate.BIG_DECIMAL);
            types.put("customerID", Hibernate.STRING);
            types.put("customerName", Hibernate.STRING);
            types.put("validDate", Hibernate.DATE);
            types.put("taxNumber", Hibernate.STRING);
            types.put("taxType", Hibernate.STRING);
        }
        
        return findBySqlTransformer(sql + tail, map, types, ZipcodeTotalsResult.class);
    }
    
    public Collection<ZipcodeTotalsResult> findTaxExemptTotalByCity(String city,
            Date fromDate, Date toDate)
            throws DBAccessException {
        // Totals per zip-range city name for sale receipts and non-duty-free items shipped to an
        // address with a zip. Tax uses the combined rate. A given city name is a substring match,
        // so "port" is bound as "%port%".
        String sql = "select zt.city_name as cityName"
                + ",sum(raoi.net_total) as grandTotal"
                + ",(sum(raoi.net_total*zt.tax /100)) as totalTax "
                + " from running_account_order as rao"
                + " left join running_account_order_item as raoi on rao.ra = raoi.ra"
                + " left join ab as cusAddr on rao.id = cusAddr.id"
                + ", ab as addr left join pos_zip_tax as zt"
                + " on (addr.zip >= zt.zip_code_start and addr.zip <= zt.zip_code_end)"
                + " where rao.ship_to = addr.id and rao.is_return = :RETURN"
                + " and raoi.is_duty_free = :DUTYFREE and addr.zip is not null"
                + " and addr.zip != '' ";
        HashMap map = new HashMap();
        map.put("RETURN", false);
        map.put("DUTYFREE", false);
        if (BB2Util.isNotEmptyString(city)) {
            sql += " and zt.city_name like :CITY";
            map.put("CITY", "%" + city + "%");
        }
        if (fromDate != null && toDate != null) {
            sql += " and rao.sales_date between :FDATE and :TDATE";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        } else if (fromDate != null && toDate == null) {
            sql += " and rao.sales_date >= :FDATE";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
        } else if (fromDate == null && toDate != null) {
            sql += " and rao.sales_date <= :TDATE";
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        }
        // Grouped by city name; the ordering column is the receipt's customer id.
        sql += " group by zt.city_name order by rao.id";
        HashMap types = new HashMap();
        types.put("cityName", Hibernate.STRING);
        types.put("grandTotal", Hibernate.BIG_DECIMAL);
        types.put("totalTax", Hibernate.BIG_DECIMAL);
        return findBySqlTransformer(sql, map, types, ZipcodeTotalsResult.class);
    }
    
    public int getTaxExemptTotalByCityCount(String city, Date fromDate,
            Date toDate) throws DBAccessException {
        // Same joins and filters as findTaxExemptTotalByCity, including the city grouping, with
        // the dates bound as date objects instead of formatted strings.
        String sql = "select count(*) from running_account_order as rao"
                + " left join running_account_order_item as raoi"
                + " on rao.ra = raoi.ra left join ab as cusAddr on rao.id = cusAddr.id"
                + ", ab as addr left join pos_zip_tax as zt"
                + " on (addr.zip >= zt.zip_code_start and addr.zip <= zt.zip_code_end)"
                + " where rao.ship_to = addr.id and rao.is_return = :RETURN"
                + " and raoi.is_duty_free = :DUTYFREE"
                + " and addr.zip is not null and addr.zip != '' ";
        HashMap map = new HashMap();
        map.put("RETURN", false);
        map.put("DUTYFREE", false);
        if (BB2Util.isNotEmptyString(city)) {
            sql += " and zt.city_name like :CITY";
            map.put("CITY", "%" + city + "%");
        }
        if (fromDate != null && toDate != null) {
            sql += " and rao.sales_date between :FDATE and :TDATE";
            map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
            map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
        } else if (fromDate != null && toDate == null) {
            sql += " and rao.sales_date >= :FDATE";
            map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
        } else if (fromDate == null && toDate != null) {
            sql += " and rao.sales_date <= :TDATE";
            map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
        }
        sql += " group by zt.city_name ";
        return getSqlCount(sql, map);
    }
    
    /**
     * find the POS adjust location result
     * 
     * @param locate -
     *            String
     * @return Collection<Map>
     */
    public Collection findPosAdjustLocationResult(String locate)
            throws DBAccessException {
        
        // First query: inventory rows at the given location with non-zero on-hand, plus ps.ed for
        // each part.
        String sql = "select pt_onhand.*,ps.ed from pt_onhand left join ps on pt_onhand.pn = ps.pn and pt_onhand.pa = ps.pa where locate = :LOCATE and onhand != 0 order by pt_onhand.pn ";
        HashMap<String, String> parameters = new HashMap<String, String>();
        parameters.put("LOCATE", locate);
        Collection partLocates = queryMapWithSql(sql, parameters, 0, Integer.MAX_VALUE);
        // Second query: rows of the same part numbers at other locations. The self-join matches on
        // part number only, so rows for another part type with the same number also come back; the
        // part type check happens in Java below.
        sql = "select p.* from pt_onhand p, pt_onhand p1 where p.pn = p1.pn and p.locate != :LOCATE and p1.locate = :LOCATE and p1.onhand != 0 order by p.pn";
        Collection otherLocates = queryMapWithSql(sql, parameters, 0, Integer.MAX_VALUE);
        // Attaches to each row at the given location the set of its rows elsewhere. This is a
        // nested loop, so the cost grows with the product of the two result sizes.
        Iterator<Map> it = partLocates.iterator();
        while (it.hasNext()) {
            Map map = it.next();
            String partNumber = (String) map.get("pn");
            String partType = (String) map.get("pa");
            Set others = new LinkedHashSet();
            Iterator<Map> otherIt = otherLocates.iterator();
            while (otherIt.hasNext()) {
                Map otherMap = otherIt.next();
                String otherPartNumber = (String) otherMap.get("pn");
                String otherPartType = (String) otherMap.get("pa");
                // Both part number and part type must match. The LinkedHashSet keeps the query's
                // order and holds equal rows once, which removes repeats the self-join can
                // produce.
                if (partNumber.equals(otherPartNumber)
                        && partType.equals(otherPartType)) {
                    others.add(otherMap);
                }
            }
            // Stored on the row map under "otherLocates", so callers read both kinds of rows from
            // the first query's results.
            map.put("otherLocates", others);
        }
        return partLocates;
    }
    
    public CommonPrintTemplateVO addCommonPrintTemplate(CommonPrintTemplateVO vo)
            throws DBAccessException {
        // Converts the template value object to its persistent form, saves it and returns the
        // saved object converted back.
        CommonPrintTemplate po = (CommonPrintTemplate) PVFactory.getInstance().getPO(
                vo);
        return (CommonPrintTemplateVO) PVFactory.getInstance().getVO(
                (PO) add(po, null));
    }
    
    public void updateCommonPrintTemplate(CommonPrintTemplateVO vo)
            throws DBAccessException {
        CommonPrintTemplate po = (CommonPrintTemplate) PVFactory.getInstance().getPO(
                vo);
        update(po);
    }
    
    public void deleteCommonPrintTemplate(CommonPrintTemplateVO vo)
            throws DBAccessException {
        CommonPrintTemplate po = (CommonPrintTemplate) PVFactory.getInstance().getPO(
                vo);
        delete(po);
    }
    
    public CommonPrintTemplateVO getCommonPrintTemplate(int id)
            throws DBAccessException {
        // The primitive id is boxed because findByPk takes an object key.
        return (CommonPrintTemplateVO) findByPk(CommonPrintTemplate.class, Integer.valueOf(id));
    }
    
    public Collection<CommonPrintTemplateVO> findCommonPrintTemplate(int firstIndex,
            int maxLength) throws DBAccessException {
        String hql = "from CommonPrintTemplate";
        return PVFactory.getInstance().getVOList(query(hql, firstIndex, maxLength));
    }
    
    public int getCommonPrintTemplateCount() throws DBAccessException {
        String hql = "select count(*) from CommonPrintTemplate";
        return getCount(hql, null);
    }
    
    /**
     * get money in draw by computer
     *
     */
    public List<MoneyInDrawResult> findMoneyInDrawByComputer()
            throws DBAccessException {
        // Today's receipts per computer. A sale adds its accountsReceivable and a return subtracts
        // it, so a cash sale of 100 and a cash return of 20 give cashTotal 80. Each payment method
        // gets its own conditional sum, and total sums all methods.
        String hql = "select rao.ipAddr as computerId, sum((case when rao.payableMethod = '"
                + Constant.PayableMethod.CASH
                + "' then (case when rao.checkReturn = 1 then -rao.accountsReceivable else rao.accountsReceivable end) else 0 end)) as cashTotal, "
                + "sum((case when rao.payableMethod = '"
                + Constant.PayableMethod.CHECK
                + "' then (case when rao.checkReturn = 1 then -rao.accountsReceivable else rao.accountsReceivable end) else 0 end)) as checkTotal, "
                + "sum((case when rao.payableMethod = '"
                + Constant.PayableMethod.CREDIT_CARD
                + "' then (case when rao.checkReturn = 1 then -rao.accountsReceivable else rao.accountsReceivable end) else 0 end)) as CcTotal, "
                + "sum((case when rao.payableMethod = '"
                + Constant.PayableMethod.INVOICE
                + "' then (case when rao.checkReturn = 1 then -rao.accountsReceivable else rao.accountsReceivable end) else 0 end)) as invoiceTotal, "
                + "sum((case when rao.checkReturn = 1 then -rao.accountsReceivable else rao.accountsReceivable end)) as total "
                + "from RunningAccountOrder as rao where rao.salesDate like :DATE group by rao.computerId";
        HashMap map = new HashMap();
        // "Today" is the local date string from BB2Util with a trailing %, so the like compares
        // against the start of salesDate.
        map.put("DATE", BB2Util.getDateLocalString(new Date()) + "%");
        return findByHqlTransformer(hql, map, MoneyInDrawResult.class);
    }
    
    public int getMoneyInDrawByComputerCount() throws DBAccessException {
        // Same where clause and grouping as findMoneyInDrawByComputer.
        String hql = "select count(*) from RunningAccountOrder as rao "
                + "where rao.salesDate like :DATE group by rao.computerId";
        HashMap map = new HashMap();
        map.put("DATE", BB2Util.getDateLocalString(new Date()) + "%");
        return getCount(hql, map);
    }
    
    /**
     * get money in draw by computer total
     *
     */
    
    public List<MoneyInDrawResult> getMoneyInDrawByComputerTotal()
            throws DBAccessException {
        // Same conditional sums as findMoneyInDrawByComputer without grouping, giving one row of
        // totals across computers.
        String hql = "select "
                + " sum((case when rao.payableMethod = '"
                + Constant.PayableMethod.CASH
                + "' then (case when rao.checkReturn = 1 then -rao.accountsReceivable else rao.accountsReceivable end) else 0 end)) as cashTotal, "
                + "sum((case when rao.payableMethod = '"
                + Constant.PayableMethod.CHECK
                + "' then (case when rao.checkReturn = 1 then -rao.accountsReceivable else rao.accountsReceivable end) else 0 end)) as checkTotal, "
                + "sum((case when rao.payableMethod = '"
                + Constant.PayableMethod.CREDIT_CARD
                + "' then (case when rao.checkReturn = 1 then -rao.accountsReceivable else rao.accountsReceivable end) else 0 end)) as CcTotal, "
                + "sum((case when rao.payableMethod = '"
                + Constant.PayableMethod.INVOICE
                + "' then (case when rao.checkReturn = 1 then -rao.accountsReceivable else rao.accountsReceivable end) else 0 end)) as invoiceTotal, "
                + "sum((case when rao.checkReturn = 1 then -rao.accountsReceivable else rao.accountsReceivable end)) as total "
                + "from RunningAccountOrder as rao where rao.salesDate like :DATE ";
        HashMap map = new HashMap();
        map.put("DATE", BB2Util.getDateLocalString(new Date()) + "%");
        return findByHqlTransformer(hql, map, MoneyInDrawResult.class);
    }
    
    /**
     * receipt order success, update the customer's last SO price and unit of each item
     * 
     * @param po -
     *            RunningAccountOrder
     */
    public void updateLastSoPricePos(RunningAccountOrder po) throws DBAccessException {
        // Keeps the customer's last unit and unit price per part in customer_so_price, with one
        // row per customer, part number and part type.
        Set<RunningAccountOrderItem> set = po.getRunningAccountOrderItems();
        // The TreeSet orders items by their natural ordering, so RunningAccountOrderItem must be
        // Comparable; items that compare equal are kept once.
        TreeSet<RunningAccountOrderItem> treeSet = new TreeSet<RunningAccountOrderItem>(
                set);
        for (RunningAccountOrderItem item : treeSet) {
            Object result = getLastSoPricePos(new PartPK(item.getPartNumber(),
                    item.getPartType()), po.getCustomerId());
            // No existing row: the insert lists values in column order (customer, part number,
            // part type, unit, unit price). If the order holds the same part twice, the later item
            // finds this row and updates it, so its price wins.
            if (result == null) {
                String sql = "insert into customer_so_price values('"
                        + escapeSql(po.getCustomerId()) + "', '" + escapeSql(item.getPartNumber()) + "','"
                        + escapeSql(item.getPartType()) + "','" + escapeSql(item.getUnit()) + "','"
                        + escapeSql(item.getUnitPrice()) + "')";
                updateBySql(sql);
            } else {
                // Existing row: unit and price are overwritten with this item's values.
                String sql = "update customer_so_price set unit = '"
                        + escapeSql(item.getUnit()) + "', unit_price='" + escapeSql(item.getUnitPrice())
                        + "' " + "where id = '" + escapeSql(po.getCustomerId()) + "' and pn = '"
                        + escapeSql(item.getPartNumber()) + "' and pa = '" + escapeSql(item.getPartType())
                        + "'";
                updateBySql(sql);
            }
        }
    }

    /** escapes a value for use inside a quoted SQL literal */
    private static String escapeSql(Object value) {
        // Makes a value fit inside a single-quoted SQL literal by doubling each backslash and then
        // each quote: it's becomes it''s and a\b becomes a\\b. Backslashes go first so the quote
        // step adds none. A null value becomes the text "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * get the customer's last SO price and unit of the part from DB
     * 
     * @param pk -
     *            PartPK
     * @return Object
     */
    public Object getLastSoPricePos(PartPK pk, String customer)
            throws DBAccessException {
        // Returns the first matching row of unit price and unit, or null when the customer has no
        // price for the part; updateLastSoPricePos checks only for null.
        String sql = "select unit_price, unit from customer_so_price"
                + " where id = :ID and pn = :PN and pa = :PA";
        HashMap map = new HashMap();
        map.put("ID", customer);
        map.put("PN", pk.getPartNumber());
        map.put("PA", pk.getPartType());
        return queryObjectWithSql(sql, map);
    }
    
    /**
     * 获取所有的州(state)
     * 
     * @return
     */
    public List<String> getAllState() throws DBAccessException {

        // Each distinct non-null state name in the zip tax table.
        String hql="select distinct stateName from PosZipCodeTax where stateName is not null";
        
        return query(hql);
    }
    
    /**
     * 获取指定类别的所有值
     * 
     * @param column：要获取值的类别，可以为空(返回null)，或city/county
     * @return HashMap<String,String>：{名称, 代码}
     * @throws DBAccessException
     */
    public HashMap<String, String> getAllValuesMap(String column)
    throws DBAccessException {
        // A null or empty column gives null. "county" selects county name and code, "city" selects
        // city name and code, compared case-insensitively.
        if ((column == null) || ("".equals(column)))
            return null;
        
        String select = "";
        if ("county".equalsIgnoreCase(column))
            select = "countyName, countyCode";
        else if ("city".equalsIgnoreCase(column))
            select = "cityName, cityCode";
        
        String hql = "select distinct " + select + " from PosZipCodeTax"
                + " where stateName is not null";
        
        List list = query(hql);
        if (list == null)
            return null;
        
        HashMap<String, String> result = new HashMap<String, String>();
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Object[] values = (Object[]) iter.next();
            // Each row is a two-element array: name first, code second.
            String name = (String) values[0];
            String value = (String) values[1];
            HashMap<String, String> neo = new HashMap<String, String>();
            // Duplicate names keep the code of the later row.
            result.put(name, value);
        }
        
        return result;
    }
    
    /**
     * 通过州、起始日期、结束日期获取tax信息
     * 
     * @param state
     * @param fromDate
     * @param toDate
     * @return HashMap<String,List<ZipcodeTotalsResult>>： ZipcodeTotalsResult对象中包含：description,
     *         grandTotal, taxRate, totalTax ZipcodeTotalsResult的description：
     *         州名/城市名/县名 grandTotal：订单合共的金额total taxRate：税率
     *         totalTax：grandTotal * taxRate
     */
    public HashMap<String, List<ZipcodeTotalsResult>> findTaxComputationByState(
            String state, Date fromDate, Date toDate) throws DBAccessException {
        // Builds STATE, COUNTY and CITY lists for receipts and invoices, then merges the two
        // sources level by level; the result map uses the same three keys.
        HashMap<String, List<ZipcodeTotalsResult>> receiptMap = findReceiptByState(
                state, fromDate, toDate);
        HashMap<String, List<ZipcodeTotalsResult>> invoiceMap = findSalesFromBBTaxByState(
                state, fromDate, toDate);
        
        HashMap<String, List<ZipcodeTotalsResult>> map = new HashMap<String, List<ZipcodeTotalsResult>>();
        // Each countTax call adds one level to the map and returns it.
        map = countTax(map, "STATE", receiptMap, invoiceMap);
        map = countTax(map, "COUNTY", receiptMap, invoiceMap);
        map = countTax(map, "CITY", receiptMap, invoiceMap);
        return map;
    }
    
    /**
     * 合并receiptMap和invoiceMap(相同description)
     * 
     * @param map
     * @param level
     *            ：为"STATE","COUNTY"或"CITY"
     * @param receiptMap
     * @param invoiceMap
     * @return
     */
    private HashMap<String, List<ZipcodeTotalsResult>> countTax(
            HashMap<String, List<ZipcodeTotalsResult>> map, String level,
            HashMap<String, List<ZipcodeTotalsResult>> receiptMap,
            HashMap<String, List<ZipcodeTotalsResult>> invoiceMap) {
        
        // Merges the invoice list into the receipt list by description: a row with receipt 500 and
        // tax 30 and an invoice row of the same description with 200 and 12 becomes 700 and 42.
        // Invoice rows with no matching description are appended. The receipt list is changed in
        // place and stored under the level.
        List<ZipcodeTotalsResult> one = receiptMap.get(level);
        List<ZipcodeTotalsResult> two = invoiceMap.get(level);
        
        // When receipts have no rows at this level, the invoice list is used as it is.
        if ((one != null) && (one.size() > 0)) {
            for (ZipcodeTotalsResult result : one) {
                for (ZipcodeTotalsResult twoResult : two) {
                    if (result.getDescription().equals(
                            twoResult.getDescription())) {
                        result.setGrandTotal(result.getGrandTotal().add(
                                twoResult.getGrandTotal()));
                        result.setTotalTax(result.getTotalTax().add(
                                twoResult.getTotalTax()));
                    }
                }
            }
            // Second pass over the invoice rows finds those whose description is absent from the
            // receipt rows.
            List<ZipcodeTotalsResult> temp = new ArrayList<ZipcodeTotalsResult>();
            for (ZipcodeTotalsResult twoResult : two) {
                boolean hasInOne = false;
                for (ZipcodeTotalsResult result : one) {
                    if (twoResult.getDescription().equals(
                            result.getDescription())) {
                        hasInOne = true;
                        break;
                    }
                }
                if (!hasInOne) {
                    temp.add(twoResult);
                }
            }
            one.addAll(temp);
        } else {
            // The map then holds the invoice list itself rather than a copy.
            one = two;
        }
        
        map.put(level, one);
        return map;
    }
    
    /**
     * 运行后，返回三个List对象，其中的对象是ZipcodeTotalsResult;
     * ZipcodeTotalsResult通过其属性描述其他对象
     * 
     * @param state
     *            :可为空，此时表示所有州;否则表示指定州
     * @param fromDate
     *            :起始日期
     * @param toDate
     *            :结束日期
     * @return：HashMap<String,List<ZipcodeTotalsResult>>，一共三个List对象
     * @throws DBAccessException
     */
    private HashMap<String, List<ZipcodeTotalsResult>> findReceiptByState(
            String state, Date fromDate, Date toDate) throws DBAccessException {
        
        // State, county and city selects over open receipts. Item nets are negated on return
        // receipts. Each level's tax is the signed net sum times its rate over 100: 1000 at 6
        // gives 60. County rows carry the state as parent plus the county code; city rows carry
        // the county as parent plus the city code.
        String stateSql = "select zt.state_name as description"
                + ",sum(if(rao.is_return = 1, raoi.net_total*(-1) ,raoi.net_total)) as grandTotal"
                + ",zt.state_tax as taxRate"
                + ",(sum(if(rao.is_return = 1, raoi.net_total*(-1) ,raoi.net_total))*zt.state_tax/100) as totalTax ";
        String countySql = "select zt.state_name as parentName"
                + ",zt.county_name as description"
                + ",zt.county_code as countyCode"
                + ",sum(if(rao.is_return = 1, raoi.net_total*(-1) ,raoi.net_total)) as grandTotal"
                + ",zt.county_tax as taxRate"
                + ",(sum(if(rao.is_return = 1, raoi.net_total*(-1) ,raoi.net_total))*zt.county_tax/100) as totalTax ";
        String citySql = "select zt.county_name as parentName"
                + ",zt.city_name as description"
                + ",zt.city_code as cityCode"
                + ",sum(if(rao.is_return = 1, raoi.net_total*(-1) ,raoi.net_total)) as grandTotal"
                + ",zt.city_tax as taxRate"
                + ",(sum(if(rao.is_return = 1, raoi.net_total*(-1) ,raoi.net_total))*zt.city_tax/100) as totalTax ";
        // Shared receipt body: receipts without a sales order, items that are not duty-free,
        // ship-to addresses matched to a zip range.
        String sql = "from running_account_order as rao"
                + " left join running_account_order_item as raoi on rao.ra = raoi.ra"
                + ", ab as addr left join pos_zip_tax as zt"
                + " on (addr.zip >= zt.zip_code_start and addr.zip <= zt.zip_code_end)"
                + " where (rao.so is null or rao.so = '')"
                + " and rao.ship_to = addr.id and raoi.is_duty_free = :DUTYFREE"
                + " and zt.zip_code_start is not null and zt.zip_code_end is not null"
                + " and zt.zip_code_start != '' and zt.zip_code_end !=''";
        return findTaxByState(state, stateSql, sql, citySql, countySql,
                "rao.sales_date", fromDate, toDate, true);
    }
    
    private HashMap<String, List<ZipcodeTotalsResult>> findSalesFromBBTaxByState(
            String state, Date fromDate, Date toDate) throws DBAccessException {
        // Invoice versions of the three selects, taxing the item net at the zip range's rates.
        // Invoices have no return flag, so no negation is applied.
        String stateSql = "select zt.state_name as description"
                + ",sum(ari.ar_net) as grandTotal"
                + ",zt.state_tax as taxRate"
                + ",(sum(ari.ar_net*zt.state_tax/100)) as totalTax ";
        String countySql = "select zt.state_name as parentName"
                + ", zt.county_name as description"
                + ",zt.county_code as countyCode"
                + ",sum(ari.ar_net) as grandTotal"
                + ",zt.county_tax as taxRate"
                + ",(sum(ari.ar_net*zt.county_tax/100)) as totalTax ";
        String citySql = "select zt.county_name as parentName"
                + ", zt.city_name as description"
                + ",zt.city_code as cityCode"
                + ",sum(ari.ar_net) as grandTotal"
                + ",zt.city_tax as taxRate"
                + ",(sum(ari.ar_net*zt.city_tax/100)) as totalTax ";
        // Invoice items with a tax rate above zero, on invoices not marked CANCELLED, shipped to
        // an address inside a zip range.
        String sql = "from ar left join ari on ar.ar = ari.ar"
                + " left join ab as addr on ar.shipto = addr.id "
                + " left join pos_zip_tax as zt"
                + " on (addr.zip >= zt.zip_code_start and addr.zip <= zt.zip_code_end)"
                + " where zt.zip_code_start is not null and zt.zip_code_end is not null"
                + " and zt.zip_code_start != '' and zt.zip_code_end !=''"
                + " and ari.taxr > 0 and ar.status != 'CANCELLED' ";
        return findTaxByState(state, stateSql, sql, citySql, countySql, "ar.date_invoiced",
                fromDate, toDate, false);
    }
    
    private HashMap<String, List<ZipcodeTotalsResult>> findTaxByState(String state,
            String stateSql, String sql, String citySql, String countySql,
            String dateColumn, Date fromDate, Date toDate, boolean isRecipt)
            throws DBAccessException {
        // Only the receipt body contains the DUTYFREE parameter.
        HashMap map = new HashMap();
        if (isRecipt) {
            map.put("DUTYFREE", false);
        }
        // State and date filters are appended to the shared body, so all three level queries use
        // the same parameters.
        if (BB2Util.isNotAllString(state)) {
            sql += " and zt.state_name = :STATE";
            map.put("STATE", state);
        }

        if (fromDate != null && toDate != null) {
            sql += " and " + dateColumn + " between :FDATE and :TDATE";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        } else if (fromDate != null && toDate == null) {
            sql += " and " + dateColumn + " >= :FDATE";
            map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMinTime(fromDate)));
        } else if (fromDate == null && toDate != null) {
            sql += " and " + dateColumn + " <= :TDATE";
            map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
                    .getDateWithMaxTime(toDate)));
        }

        String stateTailSql = " group by zt.state_name order by zt.state_name";
        String countyTailSql = " group by zt.state_name,zt.county_name order" +
                " by zt.state_name,zt.county_name";
        String cityTailSql = " group by zt.state_name,zt.county_name,zt.city_name" +
                " order by zt.state_name,zt.county_name,zt.city_name";
        
        // One types map is changed between queries, so the order of these statements matters: the
        // state query uses four aliases.
        HashMap types = new HashMap();
	    types.put("grandTotal", Hibernate.BIG_DECIMAL);
	    types.put("totalTax", Hibernate.BIG_DECIMAL);
	    types.put("description", Hibernate.STRING);
	    types.put("taxRate", Hibernate.BIG_DECIMAL);
        
        HashMap<String, List<ZipcodeTotalsResult>> result = new HashMap();
        
        List<ZipcodeTotalsResult> list = findBySqlTransformer(stateSql + sql
        		+stateTailSql, map, types, ZipcodeTotalsResult.class);
        result.put("STATE",list);
        
	    // Added after the state query has run, for the county select's parentName and countyCode
	    // aliases.
	    types.put("parentName", Hibernate.STRING);
	    types.put("countyCode", Hibernate.STRING);
         list = findBySqlTransformer(countySql + sql + countyTailSql, map,
        		types, ZipcodeTotalsResult.class);
        result.put("COUNTY", list);
	    // The city select has cityCode but no countyCode alias, so countyCode is removed before it
	    // runs.
	    types.put("cityCode", Hibernate.STRING);
	    types.remove("countyCode");
        list = findBySqlTransformer(citySql + sql + cityTailSql, map,
        		types, ZipcodeTotalsResult.class);
        result.put("CITY", list);
        return result;
    }
    
    /**
     * 获取指定州、县、城市在指定日期中的总(金额和税)
     * @param state：州名
     * @param county：县名
     * @param city：城市名
     * @param fromDate
     * @param toDate
     * @return
     * @throws DBAccessException
     */
    public ZipcodeTotalsResult getStateTotal(String state,
    		String county, String city, Date fromDate, Date toDate,String type) throws DBAccessException {
    	// Adds the receipt summary to the invoice summary field by field, so totalSales 300 from
    	// receipts and 700 from invoices give 1000. The invoice result object is returned holding
    	// the sums.
    	ZipcodeTotalsResult receiptResult = getFirstElement(getStateTotalFromReceipt(
    			state,county,city,fromDate,toDate,type));
    	ZipcodeTotalsResult invoiceResult = getFirstElement(getStateTotalFromInvoice(
    			state,county,city,fromDate,toDate,type));
    	
    	// getFirstElement has already replaced null sums with zero, so the adds operate on values.
    	invoiceResult.setTotalSales(receiptResult.getTotalSales().add(
    			invoiceResult.getTotalSales()));
    	invoiceResult.setTotalExemptions(receiptResult.getTotalExemptions()
    			.add(invoiceResult.getTotalExemptions()));
    	invoiceResult.setNetTaxableSales(receiptResult.getNetTaxableSales()
    			.add(invoiceResult.getNetTaxableSales()));
    	invoiceResult.setStateTaxTotal(receiptResult.getStateTaxTotal()
    			.add(invoiceResult.getStateTaxTotal()));
    	invoiceResult.setCountyTaxTotal(receiptResult.getCountyTaxTotal()
    			.add(invoiceResult.getCountyTaxTotal()));
    	invoiceResult.setCityTaxTotal(receiptResult.getCityTaxTotal()
    			.add(invoiceResult.getCityTaxTotal()));
    	
    	return invoiceResult;
    }
    
    private ZipcodeTotalsResult getFirstElement(List<ZipcodeTotalsResult> list) {
    	// An empty list gives null. Otherwise the first row's null sums become zero, since a sum
    	// over no rows comes back null.
    	if(!list.isEmpty()) {
    		ZipcodeTotalsResult result = list.iterator().next();
    		if (result.getTotalSales() == null)
    			result.setTotalSales(BigDecimal.ZERO);
    		if (result.getTotalExemptions() == null)
    			result.setTotalExemptions(BigDecimal.ZERO);
    		if (result.getNetTaxableSales() == null)
    			result.setNetTaxableSales(BigDecimal.ZERO);
    		if (result.getStateTaxTotal() == null)
    			result.setStateTaxTotal(BigDecimal.ZERO);
    		if (result.getCountyTaxTotal() == null)
    			result.setCountyTaxTotal(BigDecimal.ZERO);
    		if (result.getCityTaxTotal() == null)
    			result.setCityTaxTotal(BigDecimal.ZERO);
	    	return result;
    	} else {
    		return null;
    	}
    }
    
    public List<ZipcodeTotalsResult> getStateTotalFromReceipt(String state,
    		String county, String city, Date fromDate, Date toDate,String type) throws DBAccessException {
    	// Default summary with no type: signed item nets for total sales; duty-free items count as
    	// exemptions and the rest as taxable sales. State, county and city tax are the zip range
    	// rate over 100 times the signed net of taxable items.
    	String sql = "select "
			+ "sum(if(rao.is_return = 1, raoi.net_total*(-1) ,raoi.net_total)) as totalSales"
	    	+ ",sum(if(raoi.is_duty_free = 1,if(rao.is_return = 1, " +
	    			"raoi.net_total*(-1) ,raoi.net_total),0)) as totalExemptions"
	    	+ ",sum(if(raoi.is_duty_free = 0,if(rao.is_return = 1, " +
	    			"raoi.net_total*(-1) ,raoi.net_total),0)) as netTaxableSales"
	    	+ ", sum(if(raoi.is_duty_free = 0,raoi.tax,0)) as totalTax"
	    	+ ", sum(if(raoi.is_duty_free = 0," +
	    			"if(rao.is_return = 1, zt.state_tax/100*raoi.net_total*(-1) " +
	    			",zt.state_tax/100*raoi.net_total),0)) as stateTaxTotal"
	    	+ ", sum(if(raoi.is_duty_free = 0," +
	    			"if(rao.is_return = 1, zt.county_tax/100*raoi.net_total*(-1) " +
	    			",zt.county_tax/100*raoi.net_total),0)) as countyTaxTotal"
	    	+ ", sum(if(raoi.is_duty_free = 0," +
	    			"if(rao.is_return = 1, zt.city_tax/100*raoi.net_total*(-1) " +
	    			",zt.city_tax/100*raoi.net_total),0)) as cityTaxTotal ";
    	
    	// "".endsWith(type) is true only for an empty type, so this block runs for any non-empty
    	// type. "SaledTotal" lists whole receipts, "SaledTotalWithoutTax" lists duty-free items
    	// and "SaledTotalWithTax" lists taxable items with each level's rate and tax.
    	if((type != null)&&(!"".endsWith(type))) {
    		if ("SaledTotal".equals(type))
    			sql = "select rao.ra as orderNumber, " +
    					"if(rao.is_return=1,rao.net_total*(-1),rao.net_total) as " +
    					"grandTotal,rao.tax as totalTax";
    		else if ("SaledTotalWithoutTax".equals(type))
    			sql = "select rao.ra as orderNumber, raoi.rai as item, " +
    					"if(rao.is_return=1,raoi.net_total*(-1),raoi.net_total) as " +
    					"grandTotal,raoi.tax as totalTax,rao.tax_rate as taxRate";
    		else if ("SaledTotalWithTax".equals(type))
    			sql = "select rao.ra as orderNumber, raoi.rai as item, " +
				    	"if(rao.is_return=1,raoi.net_total*(-1),raoi.net_total) as grandTotal" +
				    	",raoi.tax as totalTax,rao.tax_rate as taxRate" +
				    	", zt.state_tax as stateTaxRate" +
				    	", zt.state_tax/100*if(rao.is_return=1,raoi.net_total*(-1),raoi.net_total) as stateTaxTotal" +
				    	", zt.county_tax as countyTaxRate" +
				    	", if(rao.is_return=1,zt.county_tax/100*raoi.net_total*(-1),zt.county_tax/100*raoi.net_total)" +
				    	" as countyTaxTotal" +
				    	", zt.city_tax as cityTaxRate" +
				    	", if(rao.is_return=1,zt.city_tax/100*raoi.net_total*(-1),zt.city_tax/100*raoi.net_total)" +
				    	" as cityTaxTotal ";
    		sql += ", rao.id as customerID, rao.ship_to as shipToID" +
    				", addr.name as shipToName, rao.sales_date as date" +
    				", CONCAT(zt.state_name,' ',zt.county_name,' ',zt.city_name) as description ";
    	}
    	
    	// For "SaledTotal" the item table is left out and receipts are joined to addresses
    	// directly, giving one row per receipt.
    	boolean noItem = (type != null) && ("SaledTotal".equals(type));
    	sql += "from running_account_order as rao " +
    			(noItem ? ",":"left join running_account_order_item as raoi on rao.ra = raoi.ra, ") +
    			"ab as addr left join pos_zip_tax as zt " +
    			"on (addr.zip >= zt.zip_code_start and addr.zip <= zt.zip_code_end) " +
    			"where (rao.so is null or rao.so = '') and rao.ship_to = addr.id ";
    	
    	// Item-level detail types limit items by their duty-free flag.
    	if ("SaledTotalWithoutTax".equals(type))
    		sql += " and raoi.is_duty_free = 1"; 
    	else if ("SaledTotalWithTax".equals(type)) 
    		sql += " and raoi.is_duty_free = 0";
    	
    	return getTotal(sql,"rao.sales_date",state,county,city,fromDate,toDate,true,type);
    }
    
    private List<ZipcodeTotalsResult> getStateTotalFromInvoice(String state,
    		String county, String city, Date fromDate, Date toDate,String type) throws DBAccessException {
    	// Invoice summary: items with a zero tax rate count as exemptions and the rest as taxable.
    	// Each level's tax is the zip range rate over 100 times the taxable net.
    	String sql = "select "
	    	+ "sum(ari.ar_net) as totalSales"
	    	+ ", sum(if(ari.taxr = 0,ari.ar_net,0)) as totalExemptions"
	    	+ ",sum(if(ari.taxr >0,ari.ar_net,0)) as netTaxableSales"
	    	+ ", sum(if(ari.taxr >0,ari.ar_tax,0)) as totalTax"
	    	+ ", sum(if(ari.taxr >0,zt.state_tax/100*ari.ar_net,0)) as stateTaxTotal"
	    	+ ", sum(if(ari.taxr >0,zt.county_tax/100*ari.ar_net,0)) as countyTaxTotal"
	    	+ ", sum(if(ari.taxr >0,zt.city_tax/100*ari.ar_net,0)) as cityTaxTotal ";
    	
    	// Same type dispatch as getStateTotalFromReceipt, using invoice and invoice-item columns.
    	if((type != null)&&(!"".endsWith(type))) {
    		if ("SaledTotal".equals(type))
    			sql = "select ar.ar as orderNumber,ar.ar_net as grandTotal,ar.ar_tax as totalTax";
    		else if ("SaledTotalWithoutTax".equals(type))
    			sql = "select ar.ar as orderNumber, ari.si as item, " +
					"ari.ar_net as grandTotal,ari.ar_tax as totalTax,ari.taxr as taxRate";
	    	else if ("SaledTotalWithTax".equals(type))
	    		sql = "select ar.ar as orderNumber, ari.si as item, " +
					"ari.ar_net as grandTotal,ari.ar_tax as totalTax,ari.taxr as taxRate" +
					", zt.state_tax as stateTaxRate, zt.state_tax/100*ari.ar_net as stateTaxTotal" +
					", zt.county_tax as countyTaxRate, zt.county_tax/100*ari.ar_net as countyTaxTotal" +
					", zt.city_tax as cityTaxRate, zt.city_tax/100*ari.ar_net as cityTaxTotal ";
    		sql += ", ar.id as customerID" +
    				", ar.shipto as shipToID" +
    				", ar.date_invoiced as date" +
    				", CONCAT(zt.state_name,' ',zt.county_name,' ',zt.city_name) as description ";
    	}

    	boolean noItem = (type != null) && ("SaledTotal".equals(type));

    	// "SaledTotal" leaves out the item join, so rows are whole invoices; cancelled invoices
    	// and addresses outside any zip range are excluded.
    	sql += "from ar " + (noItem ? " ":"left join ari on ar.ar = ari.ar ") +
    			"left join ab as addr on ar.shipto = addr.id " +
				"left join pos_zip_tax as zt" +
				" on (addr.zip >= zt.zip_code_start and addr.zip <= zt.zip_code_end) " +
				"where ar.status != '" + "CANCELLED" + "'" +
				" and zt.zip_code_start is not null and zt.zip_code_end is " +
				"not null and zt.zip_code_start != '' and zt.zip_code_end !='' ";
    	
    	// Item detail types split invoice items by a tax rate above zero or equal to zero.
    	if ("SaledTotalWithTax".equals(type))
    		sql += " and ari.taxr > 0";
    	else if ("SaledTotalWithoutTax".equals(type))
    		sql += " and ari.taxr = 0"; 
    	
    	return getTotal(sql,"ar.date_invoiced",state,county,city,fromDate,toDate,false,type);
    }
    
    private List<ZipcodeTotalsResult> getTotal(String sql,String dateColumn,
    		String state,String county,String city,Date fromDate,
    		Date toDate,boolean isReceipt,String type) throws DBAccessException {
    	// State, county and city filters each apply only when BB2Util.isNotAllString accepts the
    	// value, so they can be combined or left off independently.
    	HashMap map = new HashMap();
		if (BB2Util.isNotAllString(state)) {
			sql += " and zt.state_name = :STATE";
			map.put("STATE", state);
		}
		if (BB2Util.isNotAllString(county)) {
			sql += " and zt.county_name = :COUNTY";
			map.put("COUNTY", county);
		}
		if (BB2Util.isNotAllString(city)) {
			sql += " and zt.city_name = :CITY";
			map.put("CITY", city);
		}
		
		if (fromDate != null && toDate != null) {
			sql += " and " + dateColumn + " between :FDATE and :TDATE";
			map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
					.getDateWithMinTime(fromDate)));
			map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
					.getDateWithMaxTime(toDate)));
		} else if (fromDate != null && toDate == null) {
			sql += " and " + dateColumn + " >= :FDATE";
			map.put("FDATE", BB2Util.getDateTimeLocalString(BB2Util
					.getDateWithMinTime(fromDate)));
		} else if (fromDate == null && toDate != null) {
			sql += " and " + dateColumn + " <= :TDATE";
			map.put("TDATE", BB2Util.getDateTimeLocalString(BB2Util
					.getDateWithMaxTime(toDate)));
		}
		
		// Scalar types are given only for the summary query; detail types pass a null map to the
		// transformer.
		HashMap types = null;
		if ((type == null) || ("".equals(type))) {
			types = new HashMap();
		    types.put("totalSales", Hibernate.BIG_DECIMAL);
		    types.put("netTaxableSales", Hibernate.BIG_DECIMAL);
		    types.put("totalExemptions", Hibernate.BIG_DECIMAL);
		    types.put("totalTax", Hibernate.BIG_DECIMAL);
		    types.put("stateTaxTotal", Hibernate.BIG_DECIMAL);
		    types.put("countyTaxTotal", Hibernate.BIG_DECIMAL);
		    types.put("cityTaxTotal", Hibernate.BIG_DECIMAL);
	   }
		return findBySqlTransformer(sql, map, types, ZipcodeTotalsResult.class);
    }

    /**
     * 获取指定州、县、城市在指定日期中的总(金额和税)的详细信息
     * @param state：州名
     * @param county：县名
     * @param city：城市名
     * @param fromDate
     * @param toDate
     * @return
     * @throws DBAccessException
     */
    public List<ZipcodeTotalsResult> getStateTotalDetail(
    		String state, String county, String city, Date fromDate, Date toDate, String type)
    		throws DBAccessException {
    	// Receipt rows come first and invoice rows are appended, with no merging.
    	List<ZipcodeTotalsResult> receiptList = getStateTotalFromReceipt(
    			state,county,city,fromDate,toDate,type);
    	List<ZipcodeTotalsResult> invoiceResult = getStateTotalFromInvoice(
    			state,county,city,fromDate,toDate,type);
    	receiptList.addAll(invoiceResult);
    	
    	return receiptList;
    }

    /**
     * 查询在pos_zip_tax 表中的任何一个州都找不到的地址
     * @param fromDate
     * @param toDate
     * @return
     * @throws DBAccessException
     */
    public List<ZipcodeTotalsResult> getAddressesNoTaxInfo(Date fromDate,
    		Date toDate) throws DBAccessException {
    	
    	// Lists invoice ship-to addresses whose zip falls in no tax range; the left join leaves
    	// state_name null for those. Distinct removes repeats from multiple invoices or items.
    	String sql = "select distinct ar.shipto as customerID, addr.name as customerName,addr.zip as zipCode" +
    			" from ar left join ari on ar.ar = ari.ar, ab as addr " +
    			"left join pos_zip_tax as zt" +
				" on (addr.zip >= zt.zip_code_start and addr.zip <= zt.zip_code_end)" +
				" where ar.shipto = addr.id and zt.state_name is null ";
    	HashMap map = new HashMap();
    	
		if (fromDate != null && toDate != null) {
			sql += " and ar.date_invoiced between :FDATE and :TDATE";
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		} else if (fromDate != null && toDate == null) {
			sql += " and ar.date_invoiced >= :FDATE";
			map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
		} else if (fromDate == null && toDate != null) {
			sql += " and ar.date_invoiced <= :TDATE";
			map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
		}
		
		return findBySqlTransformer(sql, map, null, ZipcodeTotalsResult.class);
    }
    
    public BigDecimal getDiscountofPartByCustomer(String customerId, PartPK pk) throws DBAccessException {
    	// Discount lookups run in order and a later source replaces an earlier one: the customer's
    	// own discount, then the part discount for the customer flag and the part's discount code,
    	// then a valid contract price. For example customer 5, part table 8 and contract 10 give
    	// 10, and without a contract 8.
    	BigDecimal discount = BigDecimal.ZERO;
    	
    	// The customer's default discount is rounded half-up to 4 decimal places.
    	CustomerVendorAddress customerInfo = (new AddressDao(this.getBB2Account())).getCustomerVendorPOById(customerId);
    	if(customerInfo != null){
    		discount = customerInfo.getCustomerDiscount().setScale(4, BigDecimal.ROUND_HALF_UP);	
    	}
    	
    	// Part number "NA" skips the part-discount and contract lookups, so such items keep the
    	// customer discount.
    	PartDao partDao = new PartDao(this.getBB2Account());
    	if(pk != null && !"NA".equalsIgnoreCase(pk.getPartNumber())){
    		PartInventory partInventoryPO = partDao.getPartPoByPk(pk).getPartInventory();
    		if(partInventoryPO != null){
    			String customerType = customerInfo.getCustomerFlag();
    			String dCode = partInventoryPO.getDCode();
    			BigDecimal discountRate = (new PartDiscountDao(this.getBB2Account())).getDiscount(customerType, dCode);
    			if(discountRate != null){
    				discount = discountRate;
    			}
    		}
    	}
//    	取客户币别,若没有客户币时,默认公司币别
		CustomerVendorAddressInfoVO cvAddr = (new AddressDao(this.getBB2Account())).getCustomerVendorInfoVOById(customerId);
		// The customer's currency is used when set and not blank; otherwise the company currency
		// from the company settings.
		String currency = "";
		if(cvAddr != null){
			currency = cvAddr.getCurrency();	
		}
		
		if(currency == null || "".equals(currency.trim())){
			currency = new CompanySettingsDao(this.getBB2Account()).getCompanySettingsPO().getCurrency();
		}
    	// Contract pricing needs a customer id and a real part; a valid contract in that currency
    	// overrides both earlier discounts.
    	if(BB2Util.isNotEmptyString(customerId) && pk != null && !"NA".equalsIgnoreCase(pk.getPartNumber())){
	    	ContractPriceItemVO cp = (new ContractDao(this.getBB2Account())).getPartValidContractPrice(customerId, pk, currency, false);
	    	if(cp != null){
	    		discount = cp.getDiscount();
	    	}
    	}
    	
    	return discount;
    }
    
    }
