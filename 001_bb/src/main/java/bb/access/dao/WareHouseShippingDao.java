/*
 * Stores and reads the warehouse shipping records of one account: shippers and their items,
 * packing boxes, proforma invoices and their items, part issues and part receipts. It also builds
 * the result objects that the shipping and issuing screens read. Writes that take a VO turn it
 * into its persistent object through PVFactory and pass it to BaseDao add, update or delete. Reads
 * run HQL or native SQL through BaseDao helpers and copy each row's Object[] into result beans by
 * column position. Many list queries have a count method that builds the same filters, so a page
 * and its total agree only while both are changed together. Inventory figures come from PartDao,
 * ToolDao and WareHouseInventoryDao, chosen by whether partFrom is TOOL ROOM, and every DAO
 * created inside a method gets this DAO's account.
 */
package bb.access.dao;
import bb.access.po.PO;
import bb.access.po.PVFactory;
import bb.access.po.Shipper;
import bb.access.po.ShipperInfo;
import bb.access.po.ShipperItem;
import bb.common.DBAccessException;
import bb.common.SalesOrderItemPK;
import bb.common.ShipperItemPK;
import bb.common.ShipperItemVO;
import bb.common.ShipperListResult;
import bb.common.ShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import bb.common.BB2Util;
import bb.common.ShipperItemListResult;
import bb.common.TotalByDateResult;
import bb.common.PartInventoryVO;
import bb.common.PartPK;
import bb.common.ShipperItemManufacturerVO;
import bb.common.ShipperItemVoResult;
import bb.common.ShippingItemResult;
import bb.common.ShippingResult;
import bb.common.ToolInventoryVO;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import bb.common.BB2Part;
import bb.common.IssuedFromOrderItem;
import bb.common.IssuingItemResult;
import bb.common.IssuingResult;
import bb.common.PartOnhandVO;
import bb.common.WorkOrderItemPK;
import bb.access.po.PackingBox;
import bb.access.po.PackingBoxItem;
import bb.biz.CommonUtil;
import bb.common.PackingBoxPK;
import bb.common.PackingBoxVO;
import bb.access.po.ProformaInvoice;
import bb.access.po.ProformaInvoiceItem;
import bb.common.PackingBoxItemPK;
import bb.common.PackingBoxItemVO;
import bb.common.PackingBoxesResult;
import bb.common.PartBasicInfo;
import bb.common.ProformaInvoiceItemPK;
import bb.common.ProformaInvoiceItemVO;
import bb.common.ProformaInvoiceVO;
import bb.common.ToolBasicInfo;
import bb.common.ProformaInvoiceItemResult;
import bb.common.ProformaInvoiceListResult;
import bb.common.SalesOrderItemVO;
import bb.common.PackingBoxItemListResult;
import bb.common.ProformaInvoiceItemListResult;
import java.text.DecimalFormat;
import java.util.Calendar;
import bb.access.po.DisassembleWorkOrderIssue;
import bb.access.po.PartIssued;
import bb.common.CustomerVendorAddressVO;
import bb.common.PartIssueTotalResult;
import bb.common.PartIssuedListResult;
import bb.common.PartIssuedVO;
import bb.common.WorkOrderIssuedOrderListResult;
import java.util.LinkedHashMap;
import bb.access.po.GateCard;
import bb.access.po.PartReceived;
import bb.common.Constant;
import bb.common.DisassembleWorkOrderIssuingItemResult;
import bb.common.DisassembleWorkOrderIssuingResult;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.GateCardVO;
import bb.common.SalesOrder12MonthMarginResult;
import bb.common.WorkOrderItemIssuedTotalResult;

/**
 * Data access for warehouse shipping. Builds HQL queries that search shipper
 * items, count them, and total them by currency, using optional filters and
 * warehouse location patterns.
 * Data access for warehouse shipping and issuing: on-loan shipping results,
 * warehouse assignments for users and issuing results for work order items.
 * Queries over proforma invoices, their items and packing box items. Each list query has a count
 * method. The two build the same WHERE clause from the same inputs, so a filter added to one must
 * be added to the other, or the page total will not match the rows.
 * Warehouse shipping data access: part issues, work order issue details and totals,
 * shipper counts, shipper reference updates and latest shipped or issued dates per part.
 * Shipping部分的数据实体DAO，完成几个数据实体间的组合操作。
 */
public class WareHouseShippingDao
  extends BaseDao
{

    /**
     * Shared LogTrackingDao that adds part tracking to shipping and disassemble issuing items.
     * Field initializers run after super(account) returns, so this DAO gets whatever account
     * BaseDao holds at that point. getOnLoanShippingResult and
     * getIssuingItemResultForWorkOrderItem create their own local LogTrackingDao instead of using
     * this field.
     */
    private LogTrackingDao trackingDao = new LogTrackingDao(getBB2Account());



  public WareHouseShippingDao(BB2Account account)
  {
    super(account);
  }

  /**
   * Turns the VO into a Shipper, stores it under its shipper number, then converts the stored
   * object back. The caller therefore gets what add returned, not the VO that was passed in.
   */
  public ShipperVO addShipper(ShipperVO vo) throws DBAccessException
  {
    Shipper po = (Shipper) PVFactory.getInstance().getPO(vo);
    Shipper result = (Shipper) add(po, po.getShipperNumber());
    return (ShipperVO) PVFactory.getInstance().getVO(result);
  }

  /**
   * Stores a Shipper that is already built, under its shipper number. Nothing is returned, so the
   * caller keeps its own reference to the object.
   */
  public void addShipper(Shipper po) throws DBAccessException
  {
    add(po, po.getShipperNumber());
  }

  public void deleteShipper(ShipperVO vo) throws DBAccessException
  {
    Shipper po = (Shipper) PVFactory.getInstance().getPO(vo);
    delete(po);
  }

  public void updateShipper(ShipperVO vo) throws DBAccessException
  {
    Shipper po = (Shipper) PVFactory.getInstance().getPO(vo);
    update(po);
  }

  public void updateShipperPo(Shipper po) throws DBAccessException
  {
    this.update(po);
  }

  /**
   * Loads the shipper VO and fills in the sales order quantities of each of its items from
   * getSoShippedQty. The backorder is ordered minus shipped: an order item with 10 ordered and 4
   * shipped gives 6. These figures are the totals of the sales order item, not the quantity on
   * this shipper.
   */
  public ShipperVO getShipperById(String shipperNumber) throws
      DBAccessException
  {
    // A null VO, or a VO with no item set, is returned without the quantity fill.
    ShipperVO vo = (ShipperVO) findByPk(Shipper.class, shipperNumber);

    if (vo != null && vo.getShipperItems() != null)
    {
      Iterator iter = vo.getShipperItems().iterator();
      // One query reads every item of the shipper's sales order, keyed by sales order item number,
      // instead of running one query per shipper item.
      Hashtable table = this.getSoShippedQty(vo.getSalesOrderNumber());

      while (iter.hasNext())
      {
        ShipperItemVO item = (ShipperItemVO) iter.next();
        // A shipper item whose number is also a sales order item number reads that item's figures
        // directly. An item that matches neither this case nor the underscore case below keeps its
        // quantities unset.
        if (table.containsKey(item.getPk().getShipperItemNumber()))
        {
          Object[] obj = (Object[]) table.get(item.getPk().
                                          getShipperItemNumber());
          BigDecimal soShipped = (BigDecimal) obj[0];
          BigDecimal soQty = (BigDecimal)obj[1];

          // bb2SoShippedQty and soQuantity come from the sales order item. Each split piece of one
          // item therefore shows the same totals.
          item.setBb2SoShippedQty(soShipped);
          item.setBb2BackOrderQty(soQty.subtract(soShipped));
          item.setSoQuantity(soQty);
        }
        else if (item.getPk().getShipperItemNumber().contains("_"))
        {
          // split shipper items refer to the sales order item before the "_"
          String itemNumber = item.getPk().getShipperItemNumber();
          if (itemNumber.contains("_"))
          {
            // Keeps the text before the first underscore, so "10_2" becomes "10". This inner
            // contains check repeats the else-if test and is always true at this point.
            itemNumber = itemNumber.substring(0, itemNumber.indexOf("_"));
          }
          Object[] obj = (Object[]) table.get(itemNumber);
          BigDecimal soShipped = (BigDecimal) obj[0];
          BigDecimal soQty = (BigDecimal)obj[1];

          item.setBb2SoShippedQty(soShipped);
          item.setBb2BackOrderQty(soQty.subtract(soShipped));
          item.setSoQuantity(soQty);
        }
      }
      return vo;
    }
    else
    {
      return vo;
    }
  }

  /**
   * Maps each sales order item number of soNumber to a two-element array {quantityShipped,
   * quantityOrdered}. An order with no items gives an empty table, not null, so callers can call
   * containsKey without checking for null.
   */
  private Hashtable getSoShippedQty(String soNumber) throws DBAccessException
  {
    String hql = "select pk.salesOrderItemNumber, quantityShipped,quantityOrdered from SalesOrderItem where pk.salesOrderNumber= :SO";
    HashMap map = new HashMap();
    map.put("SO", soNumber);

    List list = query(hql, map);
    Hashtable table = new Hashtable();
    if (list != null && list.size() > 0)
    {
      Iterator iter = list.iterator();
      while (iter.hasNext())
      {
        Object[] items = (Object[]) iter.next();
        // Element 0 is the shipped quantity and element 1 the ordered quantity. getShipperById and
        // findShipperItemListResult read them in that order.
        table.put(items[0], new Object[]{items[1],items[2]});
      }
    }
    return table;
  }

  /**
   * Returns the persistent Shipper rather than a VO. Callers can change it and pass it to
   * updateShipperPo.
   */
  public Shipper getShipperPoById(String shipperNumber) throws
      DBAccessException
  {
    return (Shipper) findPoByPk(Shipper.class, shipperNumber);
  }

  public ShipperItemVO getShipperItemByPK(ShipperItemPK pk) throws
      DBAccessException
  {
    return (ShipperItemVO) findByPk(ShipperItem.class, pk);
  }

  public boolean isShipperExist(String shipperNumber) throws DBAccessException
  {
    return isExist(Shipper.class, shipperNumber);
  }

  /**
   * Finds shippers whose own AR invoice number matches, or that hold an item invoiced under that
   * number. The left join gives one row per matching item, so a shipper can appear more than once
   * in the list. The number is trimmed, but its case is kept.
   */
  public List findShippersByARNumber(String arNumber) throws DBAccessException
  {
    String hql =
        "select sn from Shipper as sn left join sn.shipperItems as sni where sn.arInvoiceNumber = :AR or sni.invoiceNumber = :AR ";
    HashMap<String, String> map = new HashMap<String, String> ();
    map.put("AR", arNumber.trim());
    List list = query(hql, map);

    return list;
  }

  /**
   * Returns a page of ShipperInfo rows whose sales order number starts with the trimmed soNumber.
   * getShippersCountBySo binds the same pattern for the total.
   */
  public List findShippersBySo(String soNumber, int firstIndex, int maxLength) throws
      DBAccessException
  {
    String hql =
        "from ShipperInfo as info where info.salesOrderNumber like :SO";
    Map<String, Object> params = new HashMap<String, Object>();
    // The trailing % makes this a prefix search, so "SO12" also finds "SO123".
    params.put("SO", soNumber.trim() + "%");
    return findShippers(hql, params, firstIndex, maxLength);
  }

  /**
   * Counts with the same trimmed prefix pattern as findShippersBySo, so the page total matches the
   * rows.
   */
  public int getShippersCountBySo(String soNumber) throws DBAccessException
  {
    String hql =
        "select count(*) from ShipperInfo as info where info.salesOrderNumber like :SO";
    HashMap map = new HashMap();
    map.put("SO", soNumber.trim() + "%");
    return getCount(hql, map);
  }

  /**
   * Overload for queries with no parameters. It passes an empty map, so the parameter-binding loop
   * does nothing.
   */
  private List findShippers(final String hql, final int firstIndex, final int
                            maxLength) throws DBAccessException
  {
    return findShippers(hql, new HashMap<String, Object>(), firstIndex,
                        maxLength);
  }

  /**
   * Runs the HQL inside BaseDao.execute through a HibernateInvoker. It binds each map entry as a
   * named parameter, applies paging, and converts each row to its VO. The query must select
   * ShipperInfo entities, because every row is cast to ShipperInfo before conversion.
   */
  private List findShippers(final String hql, final Map<String, Object> params,
                            final int firstIndex, final int maxLength) throws
      DBAccessException
  {
    System.out.println("--------hql=" + hql);
    Object obj = execute(new HibernateInvoker()
    {
      public Object invoke(Session session) throws HibernateException
      {
        Query q = session.createQuery(hql);
        for (Map.Entry<String, Object> entry : params.entrySet())
        {
          q.setParameter(entry.getKey(), entry.getValue());
        }
        // setFirstResult and setMaxResults put the window into the query, so only one page of rows
        // is read from the database.
        List list = q.setFirstResult(firstIndex).
            setMaxResults(maxLength)
            .list();
        List result = new ArrayList();
        // An empty page returns a new empty list; the invoker never returns null.
        if (list == null || list.size() == 0)
        {
          return result;
        }

        Iterator it = list.iterator();
        while (it.hasNext())
        {
          result.add(PVFactory.getInstance().getVO((ShipperInfo) it.next()));
        }
        return result;
      }
    });

    return (List) obj;
  }

  /**
   * Returns a page of all ShipperInfo rows with no filter.
   */
  public List findAllShippers(int firstIndex, int maxLength) throws
      DBAccessException
  {
    return findShippers("from ShipperInfo", firstIndex, maxLength);
  }

  /**
   * Counts Shipper entities by name through BaseDao.getObjectCount, whereas findAllShippers pages
   * over ShipperInfo.
   */
  public int getAllShippersCount() throws DBAccessException
  {
    return getObjectCount("Shipper");
  }

  /**
   * Prefix search on the trimmed shipper number. getShippersCountByShipperNumber binds the same
   * pattern for the total.
   */
  public List findShippersByShipperNumber(String shipperNumber, int firstIndex,
                                          int maxLength) throws
      DBAccessException
  {
    String hql =
        "from ShipperInfo as info where info.shipperNumber like :SH";
    Map<String, Object> params = new HashMap<String, Object>();
    params.put("SH", shipperNumber.trim() + "%");
    return findShippers(hql, params, firstIndex, maxLength);
  }

  public int getShippersCountByShipperNumber(String shipperNumber) throws
      DBAccessException
  {
    String hql =
        "select count(*) from ShipperInfo as info where info.shipperNumber like :SH";
    HashMap map = new HashMap();
    map.put("SH", shipperNumber.trim() + "%");
    return getCount(hql, map);
  }

  /**
   * Finds the newest shipper item of this sales order item that has no AR invoice yet. To match,
   * the shipper's AR number must be the empty string, the shipper must not be CLOSED, and the item
   * must not be SHIPPED. The shipper item number is compared with the sales order item number
   * itself, so a split item such as "10_2" does not match item "10". Rows are ordered by
   * dateShipped, newest first.
   */
  public ShipperItemVO getShipperItemVOWithoutARFor(SalesOrderItemPK itemPk) throws DBAccessException{
    String hql="select sois from ShipperItem as sois, Shipper as sos where sos.shipperNumber=sois.pk.shipperNumber and sois.pk.shipperItemNumber=:SI and sois.salesOrder=:SO and sos.arInvoiceNumber='' and sos.status!=:SHSTATUS and sois.status!=:ITEMSTATUS order by sois.dateShipped desc";
    HashMap map=new HashMap();
    map.put("SO", itemPk.getSalesOrderNumber());
    map.put("SI", itemPk.getSalesOrderItemNumber());
    map.put("SHSTATUS", "CLOSED");
    map.put("ITEMSTATUS","SHIPPED");
    return  (ShipperItemVO)PVFactory.getInstance().getVO((PO)queryObject(hql,map));
  }

  /**
   * Adds up quantityShip per shipper item number across all shippers of the sales order. The sales
   * order number is trimmed and upper-cased first. Split items keep separate keys: "10_1" and
   * "10_2" are summed apart, not folded into "10".
   */
  public HashMap<String,java.math.BigDecimal> getSOShippedQtyByShippers(String soNumber)throws DBAccessException{
    String hql = "select pk.shipperItemNumber, sum(quantityShip) as shipQty from ShipperItem where salesOrder=:SO group by pk.shipperItemNumber order by pk.shipperItemNumber";
    HashMap<String, String> map = new HashMap<String, String>();
    map.put("SO",soNumber.trim().toUpperCase());

    List list = this.query(hql, map);
    HashMap<String, java.math.BigDecimal> result = new HashMap<String,java.math.BigDecimal>();

    if (list != null && list.size() > 0) {
      Iterator iter = list.iterator();
      while (iter.hasNext()) {
        Object[] items = (Object[]) iter.next();
        // The sum is rebuilt from its text, so the map holds BigDecimal whatever numeric type the
        // database sum returns.
        result.put(items[0].toString(), new java.math.BigDecimal(items[1].toString()));
      }
    }

    return result;

  }

  /**
   * Maps each listed shipper number to its AR invoice number, using one IN query. Shippers that
   * are not found are simply missing from the map.
   */
  public HashMap<String,String> getARNumMapOfShippers(List<String> shipper)throws DBAccessException{
    HashMap<String,String> vals = new HashMap<String,String>();

    // The list is bound as an array, so each shipper number becomes one value of the IN list.
    String hql = "select shipperNumber,arInvoiceNumber from Shipper where shipperNumber in (:SHS)";
    HashMap<String,Object> map = new HashMap<String,Object>();
    map.put("SHS", shipper.toArray());
    java.util.List list =query(hql,map);
    if(!list.isEmpty()){
      Iterator<Object[]> it= list.iterator();
      while(it.hasNext()){
        Object[] row=it.next();
        // Keys and values are trimmed and upper-cased, so callers must look up trimmed upper-case
        // shipper numbers.
        vals.put(row[0].toString().trim().toUpperCase(),row[1].toString().trim().toUpperCase());
      }
    }

    return vals;
  }

  /**
   * Reads only the AR invoice number column of the shipper with exactly this number.
   */
  public String getARNumberByShipper(String shipperNumber) throws DBAccessException{
    String hql="select arInvoiceNumber from Shipper where shipperNumber =:SHNUMBER";
    HashMap<String,Object> map=new HashMap<String,Object>();
    map.put("SHNUMBER", shipperNumber);
    return (String)queryObject(hql,map);

  }

  /**
   * Applies every filter as a LIKE prefix, including empty ones. An empty argument becomes "%",
   * which matches any non-null value, so the wrappers below pass "" for the fields they do not
   * filter on. A shipper with a null salesman, for example, never matches even when salesman is
   * "". The inner join to CustomerVendorAddress leaves out shippers whose customerId has no
   * address row.
   */
  private List findShipperListResults(String snNumber, String soNumber,
                                      String customerId,
                                      String salesman, int firsIndex,
                                      int maxLength) throws DBAccessException
  {
    String hql =
        "select sn.shipperNumber," +
        "  sn.dateShipped," +
        "  sn.customerId," +
        "  sn.salesOrderNumber," +
        "  sn.salesman," +
        "  sn.shipperComments," +
        "  sn.status," +
        "  sn.changeOrder," +
        "  ab.name " +
        "  from Shipper as sn, CustomerVendorAddress as ab" +
        " where ab.id = sn.customerId" +
        " and sn.shipperNumber like :SH" +
        "  and sn.salesOrderNumber like :SO" +
        "  and sn.customerId like :CUSTOMERID" +
        "  and sn.salesman like :SALESMAN ";
    HashMap map = new HashMap();
    map.put("SH", snNumber + "%");
    map.put("SO", soNumber + "%");
    map.put("CUSTOMERID", customerId + "%");
    map.put("SALESMAN", salesman + "%");

    // BaseDao.query applies the page window. A null result becomes an empty list.
    List list = query(hql, map, firsIndex, maxLength);
    List arraylist = new ArrayList();
    if (list == null)
    {
      return arraylist;
    }
    Iterator it = list.iterator();

    while (it.hasNext())
    {
      // Column positions follow the select list: 0 shipper number, 1 date shipped, 2 customer id,
      // 3 sales order, 4 salesman, 5 comments, 6 status, 7 change order, 8 customer name from the
      // address. Adding or moving a selected column means shifting these indexes.
      Object[] item = (Object[]) it.next();

      String shipperNumber = (String) item[0];

      Date dateShipped = (Date) item[1];
      String addrId = (String) item[2];
      String salesNumber = (String) item[3];
      String saleman = (String) item[4];
      String comments = (String) item[5];
      String status = (String) item[6];
      String co = (String) item[7];
      String customerName = (String) item[8];
      ShipperListResult result = new ShipperListResult();
      result.setShipperNumber(shipperNumber);
      result.setShipperDate(dateShipped);
      result.setCustomerId(addrId);
      result.setSalesOrderNumber(salesNumber);
      result.setSalesman(saleman);
      result.setComments(comments);
      result.setStatus(status);
      result.setChangeOrder(co);
      result.setCustomerName(customerName);
      arraylist.add(result);
    }

    return arraylist;
  }

  /**
   * Counts with the same four prefix filters as findShipperListResults, but over Shipper alone
   * with no address join.
   */
  private int getShipperListResultsCount(String snNumber, String soNumber,
                                         String customerId,
                                         String salesman) throws
      DBAccessException
  {
    String hql =
        "select count(*) from Shipper as sn where sn.shipperNumber like :SH" +
        "  and sn.salesOrderNumber like :SO" +
        "  and sn.customerId like :CUSTOMERID" +
        "  and sn.salesman like :SALESMAN ";
    HashMap map = new HashMap();
    map.put("SH", snNumber + "%");
    map.put("SO", soNumber + "%");
    map.put("CUSTOMERID", customerId + "%");
    map.put("SALESMAN", salesman + "%");

    return getCount(hql, map);
  }

  /**
   * Filters on shipper number only; the other three patterns become "%".
   */
  public List findShipperListResultsByShipperNumber(String snNumber,
      int firsIndex, int maxLength) throws DBAccessException
  {
    return this.findShipperListResults(snNumber, "", "", "",
                                       firsIndex, maxLength);
  }

  /**
   * Count for the shipper-number search above, with the same three empty filters.
   */
  public int getShipperListResultsCountByShipperNumber(String snNumber) throws
      DBAccessException
  {
    return this.getShipperListResultsCount(snNumber, "", "", "");
  }

  /**
   * Filters on sales order number only; the other three patterns become "%".
   */
  public List findShipperListResultsBySalesOrderNumber(String soNumber,
      int firsIndex, int maxLength) throws DBAccessException
  {
    return this.findShipperListResults("", soNumber, "", "",
                                       firsIndex, maxLength);
  }

  /**
   * Count for the sales-order search above.
   */
  public int getShipperListResultsCountBySalesOrderNumber(String soNumber) throws
      DBAccessException
  {
    return this.getShipperListResultsCount("", soNumber, "", "");
  }

  /**
   * Filters on salesman only; the other three patterns become "%".
   */
  public List findShipperListResultsBySalesman(String salesman,
      int firsIndex, int maxLength) throws DBAccessException
  {
    return this.findShipperListResults("", "", "", salesman,
                                       firsIndex, maxLength);
  }

  /**
   * Count for the salesman search above.
   */
  public int getShipperListResultsCountBySalesman(String salesman) throws
      DBAccessException
  {
    return this.getShipperListResultsCount("", "", "", salesman);
  }

  /**
   * Filters on customer id only; the other three patterns become "%".
   */
  public List findShipperListResultsByCustomerId(String customerId,
      int firsIndex, int maxLength) throws DBAccessException
  {
    return this.findShipperListResults("", "", customerId, "",
                                       firsIndex, maxLength);
  }

  /**
   * Count for the customer search above.
   */
  public int getShipperListResultsCountByCustomerId(String customerId) throws
      DBAccessException
  {
    return this.getShipperListResultsCount("", "", customerId, "");
  }

  /**
   * Lists the shippers on this user's print list, joined through MyPrintList by shipper number and
   * ordered by that number. The left join to the customer address keeps shippers that have no
   * address, with a null customer name. The select aliases are the ShipperListResult property
   * names that findByHqlTransformer fills.
   */
  public Collection<ShipperListResult> getMyShipperPrintList(String userName) throws
      DBAccessException
  {
    String hql = "select sn.shipperNumber as shipperNumber" +
        " , " +
        " sn.dateShipped as shipperDate," +
        "  sn.customerId as customerId," +
        "  sn.salesOrderNumber as salesOrderNumber," +
        "  sn.salesman as salesman," +
        "  sn.shipperComments as comments," +
        "  sn.status as status," +
        "  sn.changeOrder as changeOrder," +
        "  ab.name as customerName " +
        "  from MyPrintList mypo, Shipper as sn left join sn.customerAddressInfo as ab " +
        " where " +
        " mypo.pk.orderNumber = sn.shipperNumber " +
        " and mypo.pk.userName = :USERNAME  " +
        " order by mypo.pk.orderNumber asc ";
    HashMap map = new HashMap();
    map.put("USERNAME", userName);
    return findByHqlTransformer(hql, map, ShipperListResult.class);
  }

  /**
   * Older entry point with no salesman, project, account number or company unit. It passes null
   * for those, so the full method skips their filters.
   */
  private List findShipperItemListResults(
      Date fromDate,
      Date toDate,
      String snNumber,
      String soNumber,
      String partNumber,
      String partType,
      String customerId,
      String status,
      String arNumber,
      String serialNumber,
      String[] branchWarehouses,
      int firsIndex, int maxLength) throws DBAccessException {
    return this.findShipperItemListResults(fromDate,toDate,snNumber,soNumber,null,null,partNumber,partType,customerId,status,arNumber,serialNumber,null,null,branchWarehouses,firsIndex,maxLength);
  }

	/**
	 * Searches shipper items joined to their sales order item. It adds a WHERE condition for each
	 * filter that is given, then copies each row into a ShipperItemListResult.
	 * getShipperItemListResultsCount and findShipperItemListResultsTotal build the same filters,
	 * so a new filter belongs in all three. It returns null when BaseDao.query returns null;
	 * otherwise it returns a list that may be empty.
	 */
	public List findShipperItemListResults(Date fromDate, Date toDate, String snNumber, String soNumber,
			String salesMan, String project, String partNumber, String partType, String customerId, String status,
			String arNumber, String serialNumber, String accountNumber, String companyUnitId,
			String[] branchWarehouses, int firsIndex, int maxLength) throws DBAccessException {

		// The start is moved to the first moment of its day and the end to the last moment of its
		// day, so whole days are covered. A range from day 3 to day 3 covers all of day 3.
		Date from = null;
		if (fromDate != null)
			from = BB2Util.getDateWithMinTime(fromDate);
		Date to = null;
		if (toDate != null)
			to = BB2Util.getDateWithMaxTime(toDate);

		// The CASE maps a shipper item number to its sales order item number: "10" stays "10", and
		// "10_2" becomes "10", the text before the first underscore. This matches the split
		// handling in getShipperById. SalesOrderItem is an inner join, so a shipper item with no
		// matching sales order item is not listed.
		String hql = "select sns.pk.shipperNumber,"
				+ "  sns.salesOrder,"
				+ "  sns.pk.shipperItemNumber,"
				+ "  sns.partNumber,"
				+ "  sns.partType,"
				+ "  sns.partFrom,"
				+ "  sns.description,"
				+ "  soi.quantityOrdered,"
				+ "  sns.quantityShip,"
				+ "  sn.customerId,"
				+ "  sns.dateShipped,"
				+ "  sns.listPrice,"
				+ "  sns.status,"
				+ "  ab.name,"
				+ "  sn.arInvoiceNumber,"
				+ "  sns.serialNumber,"
				+ "  soi.quantityShipped , sn.DebitAccount,  sn.companyUnitId, sns.taxRate, sns.discount, sns.arNet,  sn.currency,  sns.locations,  sns.averageCost,  sn.project,  soi.deliveryDate,  soi.pk.salesOrderItemNumber,  sn.salesman "
				+ "from Shipper as sn left join sn.shipperItems as sns "
				+ " left join sn.customerAddressInfo as ab "
				+ ",SalesOrderItem soi "
				+ " where soi.pk.salesOrderNumber = sns.salesOrder and "
				+ " soi.pk.salesOrderItemNumber = (case when locate('_',sns.pk.shipperItemNumber) = 0 then sns.pk.shipperItemNumber else substring(sns.pk.shipperItemNumber,1,locate('_',sns.pk.shipperItemNumber) -1) end)";
		HashMap map = new HashMap();
		// Each filter below adds a condition and binds its parameter only when its argument is
		// non-null and non-empty. Most of these string filters match by prefix.
		if (snNumber != null && !"".equals(snNumber)) {
			hql = hql + " and sns.pk.shipperNumber like :SH ";
			map.put("SH", snNumber + "%");
		}
		if (soNumber != null && !"".equals(soNumber)) {
			hql = hql + " and sns.salesOrder like :SO ";
			map.put("SO", soNumber + "%");
		}
		if (salesMan != null && !"".equals(salesMan)) {
			hql += " and sn.salesman like :SALESMAN ";
			map.put("SALESMAN", salesMan + "%");
		}
		if (project != null && !"".equals(project)) {
			hql += " and sn.project like :PROJECT ";
			map.put("PROJECT", project + "%");
		}
		if (customerId != null && !"".equals(customerId)) {
			hql = hql + " and sn.customerId like :CUSTOMERID ";
			map.put("CUSTOMERID", customerId + "%");
		}

		if (serialNumber != null && !"".equals(serialNumber.trim())) {
			hql = hql + " and sns.serialNumber like :SERIAL ";
			map.put("SERIAL", serialNumber.trim() + "%");
		}

		// The AR number is trimmed and upper-cased before the prefix % is added.
		if (arNumber != null && !"".equals(arNumber.trim())) {
			hql = hql + " and sn.arInvoiceNumber like :ARNUMBER ";
			map.put("ARNUMBER", arNumber.trim().toUpperCase() + "%");
		}
		if (partNumber != null && !"".equals(partNumber)) {
			hql = hql + " and sns.partNumber like :PN ";
			map.put("PN", partNumber + "%");
		}
		// Part type is compared for equality after upper-casing. "ALL" in any case, like the empty
		// string, turns the filter off. Status below follows the same "ALL" rule but matches by
		// prefix.
		if (partType != null && !partType.equalsIgnoreCase("") && !partType.equalsIgnoreCase("ALL")) {
			hql = hql + " and sns.partType = :PA";
			map.put("PA", partType.toUpperCase());
		}
		if (status != null && !"".equals(status) && !status.equalsIgnoreCase("ALL")) {
			hql = hql + " and sns.status like :STATUS ";
			map.put("STATUS", status + "%");
		}
		// With both dates the range is inclusive. With only a start the test is >=. With only an
		// end the test is strict, against the last moment of that day.
		if (from != null || to != null) {
			if (from != null && to != null) {
				hql = hql + " and sns.dateShipped between :FDATE and :TDATE ";
				map.put("FDATE", from);
				map.put("TDATE", to);
			} else if (from != null && to == null) {
				hql = hql + " and sns.dateShipped >= :FDATE ";
				map.put("FDATE", from);
			} else if (from == null && to != null) {
				hql = hql + " and sns.dateShipped <:TDATE ";
				map.put("TDATE", to);
			}
		}

		// The account number must match exactly. A company unit of "0" counts as no filter, the
		// same as an empty one.
		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql = hql + " and sn.DebitAccount = :ACCOUNTNUMBER ";
			map.put("ACCOUNTNUMBER", accountNumber);
		}
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
			hql = hql + " and sn.companyUnitId = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId);
		}

		// Reads the warehouse location split character from company settings on every call. Each
		// branch warehouse W becomes the pattern "%{" + W + split + "%". With split ":" and W
		// "MAIN", that is "%{MAIN:%", which matches a locations value containing "{MAIN:". The
		// patterns are ORed inside one bracketed group so they do not mix with the ANDed filters.
		CompanySettingsDao dao = new CompanySettingsDao(getBB2Account());
		String split = dao.getCompanySettings().getWarehouseLocationSplitChar();
		if (branchWarehouses != null && branchWarehouses.length > 0) {
			hql = hql + " and (";
			for (int i = 0; i < branchWarehouses.length; i++) {
				if (i != 0) {
					hql = hql + " or ";
				}
				// Each parameter name carries the array index (LOCATIONLIKE0, LOCATIONLIKE1, and
				// so on), so each warehouse binds its own value.
				hql = hql + " sns.locations like :LOCATIONLIKE" + i + " ";
				map.put("LOCATIONLIKE" + i, "%{" + branchWarehouses[i] + split + "%");
			}
			hql = hql + " ) ";

		}

		// Ordering by shipper number and shipper item number gives a fixed row order for paging.
		hql = hql + " order by sns.pk.shipperNumber,sns.pk.shipperItemNumber ";

		List list = query(hql, map, firsIndex, maxLength);
		if (list == null)
			return null;

		List arraylist = new ArrayList();
		Iterator it = list.iterator();

		while (it.hasNext()) {
			// Indexes follow the select list. 16 is the sales order item's total quantityShipped,
			// 17 the debit account, 21 the item's arNet, 23 the item's locations map, and 27 the
			// sales order item number reached through the CASE join.
			Object[] item = (Object[]) it.next();

			String shipperNumber = (String) item[0];
			String saleNumber = (String) item[1];
			String itemNumber = (String) item[2];
			String pn = (String) item[3];
			String pa = (String) item[4];
			String pf = (String) item[5];
			String desc = (String) item[6];
			BigDecimal qty = (BigDecimal) item[7];
			BigDecimal qtyShip = (BigDecimal) item[8];
			String addrId = (String) item[9];
			Date dateShipped = (Date) item[10];
			BigDecimal listPrice = (BigDecimal) item[11];
			String itemstatus = (String) item[12];
			String customerName = (String) item[13];
			String arNum = (String) item[14];
			String serial = (String) item[15];
			BigDecimal totalShippedQty = (BigDecimal) item[16];
			String accountNumber2 = (String) item[17];
			String companyUnitId2 = (String) item[18];
			BigDecimal taxRate = (BigDecimal) item[19];
			BigDecimal discRate = (BigDecimal) item[20];
			BigDecimal extPrice = (BigDecimal) item[21];
			String currency = (String) item[22];

			// locations is mapped as a Map on the shipper item, so the column arrives as a Map,
			// not as text.
			Map location = (Map) item[23];
			BigDecimal averageCost = (BigDecimal) item[24];
			String projects = (String) item[25];
			Date deliveryDate = (Date) item[26];
			String soItemNumber = (String) item[27];
			String saleMan = (String) item[28];
			ShipperItemListResult result = new ShipperItemListResult();
			result.setShipperNumber(shipperNumber);
			result.setSalesOrderNumber(saleNumber);
			result.setSalesOrderItemNumber(soItemNumber);
			result.setShipperItemNumber(itemNumber);
			result.setPartNumber(pn);
			result.setPartType(pa);
			result.setPartFrom(pf);
			result.setDescription(desc);
			result.setQuantity(qty);
			result.setQuantityShip(qtyShip);
			result.setCustomerId(addrId);
			result.setDateShipped(dateShipped);
			result.setListPrice(listPrice);
			// The item status is upper-cased before it goes into the result.
			result.setStatus(itemstatus.toUpperCase());
			result.setCustomerName(customerName);
			result.setArInvoiceNumber(arNum);
			result.setSerialNumber(serial);
			result.setTotalQtyShip(totalShippedQty);
			result.setAccountNumber(accountNumber2);
			result.setCompanyUnitId(companyUnitId2);
			result.setTaxRate(taxRate);
			result.setDiscRate(discRate);
			result.setExtPrice(extPrice);
			result.setCurrency(currency);
			result.setLocations(location);
			result.setAverageCost(averageCost);
			result.setProject(projects);
			result.setDeliveryDate(deliveryDate);
			result.setSalesMan(saleMan);
			arraylist.add(result);
		}

		return arraylist;
	}

	/**
	 * Counts the rows that findShipperItemListResults would page through, using the same filters
	 * and whole-day date bounds.
	 */
	public int getShipperItemListResultsCount(Date fromDate, Date toDate, String snNumber, String soNumber,
			String salesMan, String project, String partNumber, String partType, String customerId, String status,
			String arNumber, String serialNumber, String accountNumber, String companyUnitId,
			String[] branchWarehouses) throws DBAccessException {

		Date from = null;
		if (fromDate != null)
			from = BB2Util.getDateWithMinTime(fromDate);
		Date to = null;
		if (toDate != null)
			to = BB2Util.getDateWithMaxTime(toDate);

		// Uses the same CASE join as the search, so "10_2" is counted against sales order item
		// "10".
		String hql = "select count(*) "
				+ " from Shipper as sn right join sn.shipperItems as sns "
				+ " left join sn.customerAddressInfo as ab "
				+ ",SalesOrderItem soi "
				+ " where soi.pk.salesOrderNumber = sns.salesOrder and "
				+ " soi.pk.salesOrderItemNumber = (case when locate('_',sns.pk.shipperItemNumber) = 0 then sns.pk.shipperItemNumber else substring(sns.pk.shipperItemNumber,1,locate('_',sns.pk.shipperItemNumber) -1) end)";
		HashMap map = new HashMap();
		// The filters below repeat the search's filters one for one. A change to one list belongs
		// in the other as well.
		if (snNumber != null && !"".equals(snNumber)) {
			hql = hql + " and sns.pk.shipperNumber like :SH ";
			map.put("SH", snNumber + "%");
		}
		if (soNumber != null && !"".equals(soNumber)) {
			hql = hql + " and sns.salesOrder like :SO ";
			map.put("SO", soNumber + "%");
		}

		if (salesMan != null && !"".equals(salesMan)) {
			hql += " and sn.salesman like :SALESMAN ";
			map.put("SALESMAN", salesMan + "%");
		}
		if (project != null && !"".equals(project)) {
			hql += " and sn.project like :PROJECT ";
			map.put("PROJECT", project + "%");
		}

		if (customerId != null && !"".equals(customerId)) {
			hql = hql + " and sn.customerId like :CUSTOMERID ";
			map.put("CUSTOMERID", customerId + "%");
		}

		if (serialNumber != null && !"".equals(serialNumber.trim())) {
			hql = hql + " and sns.serialNumber like :SERIAL ";
			map.put("SERIAL", serialNumber.trim() + "%");
		}

		if (arNumber != null && !"".equals(arNumber.trim())) {
			hql = hql + " and sn.arInvoiceNumber like :ARNUMBER ";
			map.put("ARNUMBER", arNumber.trim().toUpperCase() + "%");
		}
		if (partNumber != null && !"".equals(partNumber)) {
			hql = hql + " and sns.partNumber like :PN ";
			map.put("PN", partNumber + "%");
		}
		if (partType != null && !partType.equalsIgnoreCase("") && !partType.equalsIgnoreCase("ALL")) {
			hql = hql + " and sns.partType = :PA";
			map.put("PA", partType.toUpperCase());
		}
		if (status != null && !"".equals(status) && !status.equalsIgnoreCase("ALL")) {
			hql = hql + " and sns.status like :STATUS ";
			map.put("STATUS", status + "%");
		}
		if (from != null || to != null) {
			if (from != null && to != null) {
				hql = hql + " and sns.dateShipped between :FDATE and :TDATE ";
				map.put("FDATE", from);
				map.put("TDATE", to);
			} else if (from != null && to == null) {
				hql = hql + " and sns.dateShipped >= :FDATE ";
				map.put("FDATE", from);
			} else if (from == null && to != null) {
				hql = hql + " and sns.dateShipped <:TDATE ";
				map.put("TDATE", to);
			}
		}

		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql = hql + " and sn.DebitAccount = :ACCOUNTNUMBER ";
			map.put("ACCOUNTNUMBER", accountNumber);
		}
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
			hql = hql + " and sn.companyUnitId = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId);
		}

		// Same warehouse pattern as the search: "%{" + warehouse + split + "%".
		CompanySettingsDao dao = new CompanySettingsDao(getBB2Account());
		String split = dao.getCompanySettings().getWarehouseLocationSplitChar();
		if (branchWarehouses != null && branchWarehouses.length > 0) {
			hql = hql + " and (";
			for (int i = 0; i < branchWarehouses.length; i++) {
				if (i != 0) {
					hql = hql + " or ";
				}
				hql = hql + " sns.locations like :LOCATIONLIKE" + i + " ";
				map.put("LOCATIONLIKE" + i, "%{" + branchWarehouses[i] + split + "%");
			}
			hql = hql + " ) ";
		}

		return this.getCount(hql, map);

	}

	/**
	 * Totals the tax, discount, net, subtotal and grand total of matching shipper items, giving
	 * one TotalByDateResult per shipper currency. The filters follow findShipperItemListResults,
	 * with three differences. Serial matches anywhere in the value. Project comes from
	 * moreParameters under the key "PROJECT". Whether part type and status are filtered is decided
	 * by BB2Util.isNotAllString.
	 */
	public Collection<TotalByDateResult> findShipperItemListResultsTotal(Date fromDate, Date toDate, String snNumber,
			String soNumber, String salesman, String partNumber, String partType, String customerId, String status,
			String arNumber, String serialNumber, String accountNumber, String companyUnitId,
			String[] branchWarehouses, Map moreParameters) throws DBAccessException {

		Date from = null;
		if (fromDate != null)
			from = BB2Util.getDateWithMinTime(fromDate);
		Date to = null;
		if (toDate != null)
			to = BB2Util.getDateWithMaxTime(toDate);

		// The sums come from the shipper item AR fields. The inner SalesOrderItem join with the
		// same CASE limits the totals to rows the search would also list.
		String hql = "select  sum(sns.arTax), sum(sns.arDiscount), sum(sns.arNet),  sum(sns.arSub), sum(sns.arTotal), sn.currency "
				+ " from Shipper as sn right join sn.shipperItems as sns "
				+ " ,SalesOrderItem soi "
				+ " where soi.pk.salesOrderNumber = sns.salesOrder "
				+ " and soi.pk.salesOrderItemNumber = (case when locate('_',sns.pk.shipperItemNumber) = 0 then sns.pk.shipperItemNumber else substring(sns.pk.shipperItemNumber,1,locate('_',sns.pk.shipperItemNumber) -1) end)  ";
		HashMap map = new HashMap();
		if (BB2Util.isNotEmptyString(snNumber)) {
			hql = hql + " and sns.pk.shipperNumber like :SH ";
			map.put("SH", snNumber + "%");
		}
		if (BB2Util.isNotEmptyString(soNumber)) {
			hql = hql + " and sns.salesOrder like :SO ";
			map.put("SO", soNumber + "%");
		}

		if (BB2Util.isNotEmptyString(salesman)) {
			hql = hql + " and sn.salesman like :SALESMAN ";
			map.put("SALESMAN", salesman + "%");
		}

		if (BB2Util.isNotEmptyString(customerId)) {
			hql = hql + " and sn.customerId like :CUSTOMERID ";
			map.put("CUSTOMERID", customerId + "%");
		}

		// Serial uses a contains pattern here, so "AB" becomes "%AB%", while the item search uses
		// "AB%".
		if (BB2Util.isNotEmptyString(serialNumber)) {
			hql = hql + " and sns.serialNumber like :SERIAL ";
			map.put("SERIAL", "%" + serialNumber.trim() + "%");
		}

		if (BB2Util.isNotEmptyString(arNumber)) {
			hql = hql + " and sn.arInvoiceNumber like :ARNUMBER ";
			map.put("ARNUMBER", arNumber.trim().toUpperCase() + "%");
		}

		if (BB2Util.isNotEmptyString(partNumber)) {
			hql = hql + " and sns.partNumber like :PN ";
			map.put("PN", partNumber + "%");
		}
		// BB2Util.isNotAllString decides whether the part type filter, and the status filter
		// below, are applied.
		if (BB2Util.isNotAllString(partType)) {
			hql = hql + " and sns.partType = :PA";
			map.put("PA", partType.toUpperCase());
		}
		if (BB2Util.isNotAllString(status)) {
			hql = hql + " and sns.status like :STATUS ";
			map.put("STATUS", status + "%");
		}
		if (from != null || to != null) {
			if (from != null && to != null) {
				hql = hql + " and sns.dateShipped between :FDATE and :TDATE ";
				map.put("FDATE", from);
				map.put("TDATE", to);
			} else if (from != null && to == null) {
				hql = hql + " and sns.dateShipped >= :FDATE ";
				map.put("FDATE", from);
			} else if (from == null && to != null) {
				hql = hql + " and sns.dateShipped <:TDATE ";
				map.put("TDATE", to);
			}
		}

		// Only the PROJECT entry of moreParameters is read. Other keys are ignored, and a null
		// value adds no filter.
		if (moreParameters != null && moreParameters.size() > 0) {
			if (moreParameters.containsKey("PROJECT") && moreParameters.get("PROJECT") != null) {
				hql = hql + " and sn.project like :PROJECT ";
				map.put("PROJECT", moreParameters.get("PROJECT") + "%");
			}
		}

		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql = hql + " and sn.DebitAccount = :ACCOUNTNUMBER ";
			map.put("ACCOUNTNUMBER", accountNumber);
		}
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
			hql = hql + " and sn.companyUnitId = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId);
		}
		CompanySettingsDao dao = new CompanySettingsDao(getBB2Account());
		String split = dao.getCompanySettings().getWarehouseLocationSplitChar();
		if (branchWarehouses != null && branchWarehouses.length > 0) {
			hql = hql + " and (";
			for (int i = 0; i < branchWarehouses.length; i++) {
				if (i != 0) {
					hql = hql + " or ";
				}
				hql = hql + " sns.locations like :LOCATIONLIKE" + i + " ";
				map.put("LOCATIONLIKE" + i, "%{" + branchWarehouses[i] + split + "%");
			}
			hql = hql + " ) ";
		}
		// Grouping by currency keeps amounts in different currencies apart, so a search covering
		// two currencies returns two results.
		hql = hql + " group by sn.currency ";

		List list = query(hql, map);
		if (list == null)
			return null;

		List<TotalByDateResult> arraylist = new ArrayList<TotalByDateResult>();
		Iterator it = list.iterator();

		while (it.hasNext()) {
			Object[] item = (Object[]) it.next();

			BigDecimal totalTax = (BigDecimal) item[0];
			BigDecimal totalDiscount = (BigDecimal) item[1];
			BigDecimal arNet = (BigDecimal) item[2];
			BigDecimal subTotal = (BigDecimal) item[3];
			BigDecimal grandTotal = (BigDecimal) item[4];
			String currency = (String) item[5];
			TotalByDateResult itemResult = new TotalByDateResult();
			itemResult.setCurrency(currency);
			itemResult.setGrandTotal(grandTotal);
			itemResult.setSubTotal(subTotal);
			itemResult.setTotalDiscount(totalDiscount);
			itemResult.setTotalTax(totalTax);
			// The summed arNet is stored as totalOpen on the result.
			itemResult.setTotalOpen(arNet);
			arraylist.add(itemResult);
		}
		return arraylist;
	}

    /**
     * Lists the items of one shipper through native SQL on tables sois and ps, adding the ps
     * hs_code by part number and type. Each item gets its sales order quantities from
     * getSoShippedQty and its manufacturer rows from a separate query, so there is one extra query
     * per item. getShipperById runs first only to find the sales order number.
     */
    public List<ShipperItemVoResult> findShipperItemListResult(String shipperNumber)
            throws DBAccessException {
        String hql = "SELECT sois.sn, sois.si,sois.pn_from,sois.pn,sois.pa,sois.rv,sois.description,sois.qty,sois.qty_ship,sois.list_price,sois.discount,sois.ar_net,sois.serial,sois.unit,sois.mfg,sois.mpn,sois.comments,sois.notes,ps.hs_code " +
                "FROM sois sois LEFT JOIN ps ps ON sois.pn = ps.pn AND sois.pa = ps.pa " +
                "WHERE sois.sn =:SHIPPERNUMBER";
        HashMap<String, Object> values = new HashMap<String, Object>();
        List<Object[]> list = null;
        values.put("SHIPPERNUMBER", shipperNumber);
        // queryWithSqlWithOutOrderBy runs the statement as native SQL, so the names in it are
        // table columns, not entity properties.
        list = this.queryWithSqlWithOutOrderBy(hql, values);
        List<ShipperItemVoResult> results = new ArrayList<ShipperItemVoResult>();
        String shipperItemNumber;
        // getShipperById fills quantities on its own VO too, but only the sales order number is
        // used here.
        String so = getShipperById(shipperNumber).getSalesOrderNumber();
        Hashtable soqty = getSoShippedQty(so);

        // Columns are read by position from the native select. 18 is hs_code, which is null when
        // the left join finds no ps row for the part.
        for (Object[] obj : list) {
            String sn = (String) obj[0];
            shipperItemNumber = (String) obj[1];
            String partFrom = (String) obj[2];
            String partNumber = (String) obj[3];
            String partType = (String) obj[4];
            String revision = (String) obj[5];
            String description = (String) obj[6];
            BigDecimal soQuantity = (BigDecimal) obj[7];
            BigDecimal quantityShip = (BigDecimal) obj[8];
            BigDecimal listPrice = (BigDecimal) obj[9];
            BigDecimal discount = (BigDecimal) obj[10];
            BigDecimal arNet = (BigDecimal) obj[11];
            String serial = (String) obj[12];
            String unit = (String) obj[13];
            String mfg = (String) obj[14];
            String mpn = (String) obj[15];
            String shipperItemComments = (String) obj[16];
            String shipperItemPrivateNotes = (String) obj[17];
            String hsCode = (String) obj[18];

            // Create Result
            ShipperItemVoResult item = new ShipperItemVoResult();
            item.setPk(new ShipperItemPK(sn, shipperItemNumber));
            item.setPartFrom(partFrom);
            item.setPartNumber(partNumber);
            item.setPartType(partType);
            item.setRevision(revision);
            item.setDescription(description);

            item.setQuantityShip(quantityShip);
            item.setListPrice(listPrice);
            item.setDiscount(discount);
            item.setArNet(arNet);
            item.setSerialNumber(serial);
            item.setUnit(unit);
            item.setMfg(mfg);
            item.setMpn(mpn);
            item.setHsCode(hsCode);
            item.setShipperItemComments(shipperItemComments);
            item.setShipperItemPrivateNotes(shipperItemPrivateNotes);

            // SetSoShippedQty and SoQuantity
            if (soqty.containsKey(item.getPk().getShipperItemNumber())) {
                // Direct match: the shipper item number is also a sales order item number.
                Object[] shippedAndOrdered = (Object[]) soqty.get(item.getPk().getShipperItemNumber());
                BigDecimal soShipped = (BigDecimal) shippedAndOrdered[0];
                BigDecimal soQty = (BigDecimal) shippedAndOrdered[1];
                item.setBb2SoShippedQty(soShipped);
                item.setBb2BackOrderQty(soQty.subtract(soShipped));
                item.setSoQuantity(soQty);
            } else {
                // Shipper item numbers with an underscore are looked up by the part before the
                // first underscore, so "10_2" reads the sales order quantities of item "10". If
                // that item is also missing from soqty, shippedAndOrdered is null and the cast access throws.
                if (item.getPk().getShipperItemNumber().contains("_")) {
                    String soItemNbr = item.getPk().getShipperItemNumber();
                    if (soItemNbr.contains("_")) {
                        soItemNbr = soItemNbr.substring(0, soItemNbr.indexOf("_"));
                    }
                    Object[] shippedAndOrdered = (Object[]) soqty.get(soItemNbr);
                    BigDecimal soShipped = (BigDecimal) shippedAndOrdered[0];
                    BigDecimal soQty = (BigDecimal) shippedAndOrdered[1];
                    item.setBb2SoShippedQty(soShipped);
                    item.setBb2BackOrderQty(soQty.subtract(soShipped));
                    item.setSoQuantity(soQty);
                }
            }

            // SetShipperItemManufacturer
            hql = "from ShipperItemManufacturer where pk.shipperNumber =:SHIPPERNUMBER and pk.salesOrderItemNumber =:SHIPPERITEMNUMBER";
            // The hql variable and the values map are reused. SHIPPERNUMBER is already bound to
            // this shipper, and SHIPPERITEMNUMBER is overwritten on each pass. Manufacturer rows
            // are keyed by shipper number, with the shipper item number stored under
            // pk.salesOrderItemNumber.
            values.put("SHIPPERNUMBER", shipperNumber);
            values.put("SHIPPERITEMNUMBER", shipperItemNumber);
            List<ShipperItemManufacturerVO> shipperItemManufacturer = (List<ShipperItemManufacturerVO>) PVFactory
                    .getInstance().getVOList(query(hql, values));
            if (shipperItemManufacturer != null && !shipperItemManufacturer.isEmpty()) {
                for (ShipperItemManufacturerVO manufacturerVO : shipperItemManufacturer) {
                    item.getShipperItemManufacturer().add(manufacturerVO);
                }
            }
            results.add(item);
        }
        return results;
    }

    /**
     * Wrapper with no AR, serial or branch filters; it passes null for them.
     */
    public List findShipperItemListResults(Date fromDate, Date toDate,
                                           String snNumber, String soNumber, String partNumber,
                                           String partType, String customerId, String status, int firsIndex,
                                           int maxLength) throws DBAccessException {
        return findShipperItemListResults(fromDate, toDate, snNumber,
                soNumber, partNumber, partType, customerId, status, null,
                null, null, firsIndex, maxLength);
    }

    /**
     * Count matching the ten-argument search above. Salesman, project, account number and company
     * unit are null, so those filters are skipped.
     */
    public int getShipperItemListResultsCount(Date fromDate, Date toDate,
                                              String snNumber, String soNumber, String partNumber,
                                              String partType, String customerId, String status) throws DBAccessException {
        return getShipperItemListResultsCount(fromDate, toDate, snNumber,
                soNumber, null, null, partNumber, partType, customerId,
                status, null, null, null, null, null);
    }

    /**
     * Serial-number search with no date or status filters, paged.
     * getShipperItemListResultsCountBySerialNumber builds the same filters.
     */
    public List findShipperItemListResultsBySerialNumber(String snNumber,
                                                         String soNumber, String partNumber, String partType,
                                                         String customerId, String arNumber, String serialNumber,
                                                         String[] branchWarehouses, int firsIndex, int maxLength)
            throws DBAccessException {
        return findShipperItemListResults(null, null, snNumber, soNumber,
                partNumber, partType, customerId, null, arNumber, serialNumber,
                branchWarehouses, firsIndex, maxLength);
    }

    /**
     * Count for the serial-number search, with the same null dates and status.
     */
    public int getShipperItemListResultsCountBySerialNumber(String snNumber,
                                                            String soNumber, String partNumber, String partType,
                                                            String customerId, String arNumber, String serialNumber,
                                                            String[] branchWarehouses) throws DBAccessException {
        return getShipperItemListResultsCount(null, null, snNumber,
                soNumber, null, null, partNumber, partType, customerId,
                null, arNumber, serialNumber, null, null, branchWarehouses);
    }

    /**
     * The single-field wrappers pass "" for filters they do not use, which the search treats the
     * same as null.
     */
    public List findShipperItemListResultsByShipperNumber(String snNumber,
                                                          int firsIndex, int maxLength) throws DBAccessException {
        return findShipperItemListResults(null, null, snNumber, "", "", "", "", "",
                firsIndex, maxLength);
    }

    public int getShipperItemListResultsCountByShipperNumber(String snNumber)
            throws DBAccessException {
        // Passes null for status where the search wrapper passes "". Both skip the status filter,
        // so the totals match.
        return getShipperItemListResultsCount(null, null, snNumber, "", "", "", "", null);
    }

    /**
     * Sales-order-only search; the other string filters are "".
     */
    public List findShipperItemListResultsBySalesOrderNumber(
            String soNumber, int firsIndex, int maxLength)
            throws DBAccessException {
        return findShipperItemListResults(null, null, "", soNumber, "", "", "", "",
                firsIndex, maxLength);
    }

    public int getShipperItemListResultsCountBySalesOrderNumber(
            String soNumber) throws DBAccessException {
        return getShipperItemListResultsCount(null, null, "", soNumber, "", "", "", null);
    }

    /**
     * Part number and part type search; part type "ALL" or "" adds no type filter.
     */
    public List findShipperItemListResultsByPartNumber(String partNumber,
                                                       String partType, int firsIndex, int maxLength)
            throws DBAccessException {
        return findShipperItemListResults(null, null, "", "", partNumber, partType, "", "",
                firsIndex, maxLength);
    }

    public int getShipperItemListResultsCountByPartNumber(String partNumber,
                                                          String partType) throws DBAccessException {
        return getShipperItemListResultsCount(null, null, "", "", partNumber, partType, "", null);
    }

    /**
     * Customer-only search; the other string filters are "".
     */
    public List findShipperItemListResultsByCustomerId(String customerId,
                                                       int firsIndex, int maxLength) throws DBAccessException {
        return findShipperItemListResults(null, null, "", "", "", "", customerId, "",
                firsIndex, maxLength);
    }

    public int getShipperItemListResultsCountByCustomerId(String customerId)
            throws DBAccessException {
        return getShipperItemListResultsCount(null, null, "", "", "", "", customerId, null);
    }


    /**
     * Builds the shipping screen data for an OPEN sales order. The header comes from SalesOrder
     * with the customer name, then every OPEN item is added with its inventory figures and onhand
     * locations. Returns null when no OPEN order has this number. TOOL ROOM items read ToolDao and
     * tool locations; other items read PartDao, part locations and tracking.
     */
    public ShippingResult getSalesOrderShippingResult(
            String salesOrderNumber) throws DBAccessException {
        ShippingResult result = new ShippingResult();
        String hql = "select so.salesOrderNumber,  so.changeOrder,  so.customerId,  ab.name,  so.incoterm,  so.incotermPlacePort,  so.totalFreight"
                + ", so.arPrepayGl,  so.arPrepay,  so.hold"
                + "  from SalesOrder as so left join so.customerAddressInfo ab "
                + " where so.salesOrderNumber = :SO and so.status = :STATUS";
        HashMap<String, Object> values = new HashMap<String, Object>();
        values.put("SO", salesOrderNumber);
        // The same map, holding SO and STATUS, is reused for the item query below, so only OPEN
        // items are returned.
        values.put("STATUS", "OPEN");
        List list = query(hql, values);
        if (list == null || list.isEmpty()) {
            return null;
        } else {
            // only the first matching order is used
            Iterator it = list.iterator();
            if (it.hasNext()) {
                Object[] obj = (Object[]) it.next();
                String so = (String) obj[0];
                String changeOrder = (String) obj[1];
                String customerId = (String) obj[2];
                String customerName = (String) obj[3];
                String incoterm = (String) obj[4];
                String incotermPlacePort = (String) obj[5];
                // Freight and the two prepay fields are rebuilt from their text, so any numeric
                // column type becomes a BigDecimal.
                BigDecimal freight = new BigDecimal(obj[6].toString());
                BigDecimal arPrepayGl = new BigDecimal(obj[7].toString());
                BigDecimal arPrepay = new BigDecimal(obj[8].toString());
                // The order's hold flag is unboxed from Boolean.
                boolean hold = (Boolean) obj[9];

                result.setOrderNumber(so);
                result.setChangOrder(changeOrder);
                result.setCustomerId(customerId);
                result.setCustomerName(customerName);
                result.setIncoterm(incoterm);
                result.setPlacePort(incotermPlacePort);
                result.setFreight(freight);
                result.setArPrepayGl(arPrepayGl);
                result.setArPrepay(arPrepay);
                result.setHold(hold);
            }

            // A LinkedHashSet keeps the items in the query's item-number order.
            Set items = new LinkedHashSet();
            hql = "select soi.pk.salesOrderNumber,  soi.pk.salesOrderItemNumber,  soi.partNumber,  soi.partType,  soi.partFrom,  soi.revision,  soi.dwg"
                    + ",  soi.salesItemDescription,  soi.quantityOrdered,  soi.quantityShipped,  soi.unit,  soi.mfg"
                    + ",  soi.mpn,  soi.salesOrderItemComments,  soi.salesOrderItemPrivateNotes,  soi.referenceDoc1,  soi.referenceDoc2"
                    + ",  soi.status,  soi.sipQty,  soi.deliveryDate,  soi.cost "
                    + " from SalesOrderItem soi "
                    + " where soi.pk.salesOrderNumber = :SO and soi.status = :STATUS order by soi.pk.salesOrderItemNumber asc";
            List list2 = query(hql, values);
            if (list2 != null) {
                for (Iterator ite = list2.iterator(); ite.hasNext(); ) {
                    Object[] obj = (Object[]) ite.next();
                    String so = (String) obj[0];
                    String item = (String) obj[1];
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
                    BigDecimal sip = (BigDecimal) obj[18];
                    Date shipDate = (Date) obj[19];
                    BigDecimal cost = (BigDecimal) obj[20];
                    // PartPK holds part number and type only. partFrom is kept separately and
                    // decides which inventory source is read.
                    PartPK partPk = new PartPK(partNumber, partType);

                    ShippingItemResult itemResult = new ShippingItemResult();
                    itemResult.setOrderNumber(so);
                    itemResult.setItemNumber(item);

                    itemResult.setPartPk(partPk);
                    itemResult.setPartFrom(partFrom);
                    itemResult.setRevision(revision);
                    itemResult.setDrawing(drawing);
                    itemResult.setDescription(description);

                    itemResult.setQuantity(qty);
                    itemResult.setQuantityShip(ship);
                    itemResult.setQuantitySip(sip);
                    itemResult.setUnit(unit);
                    itemResult.setMfg(mfg);
                    itemResult.setMpn(mpn);
                    itemResult.setComments(comments);
                    itemResult.setPrivateNotes(priveteNotes);
                    itemResult.setRefDoc1(refDoc1);
                    itemResult.setRefDoc2(refDoc2);
                    itemResult.setStatus(status);
                    itemResult.setShipDate(shipDate);
                    // avgCost is first the sales order item's cost. An inventory record found
                    // below replaces it with the current average cost.
                    itemResult.setAvgCost(cost);

                    // Tool room parts are recognised by partFrom, compared ignoring case.
                    if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
                        ToolDao toolDao = new ToolDao(getBB2Account());
                        ToolInventoryVO inventory = toolDao
                                .getToolInventoryByPk(partPk);
                        if (inventory != null) {
                            itemResult.setOnhand(inventory.getOnhand());
                            itemResult.setAvgCost(inventory.getAverageCost());
                            itemResult.setDemand(inventory.getOnDemandQty());
                        }

                        // Tool locations come from the tool onhand query and keep their query
                        // order.
                        List toolOnahndLocations = new WareHouseInventoryDao(getBB2Account())
                                .findToolOnhandByPartPk(partPk);
                        itemResult.setPartOnhandLocations(new LinkedHashSet(toolOnahndLocations));

                    } else {
                        PartInventoryVO inventory = new PartDao(getBB2Account())
                                .getPartInventoryByPk(partPk);

                        if (inventory != null) {
                            itemResult.setOnhand(inventory.getOnhand());
                            itemResult.setAvgCost(inventory.getAverageCost());
                            itemResult.setDemand(inventory.getOnDemandQty());
                        }

                        List partOnahndLocations = new WareHouseInventoryDao(getBB2Account())
                                .findPartOnhandByPartPk(partPk);
                        itemResult.setPartOnhandLocations(new LinkedHashSet(partOnahndLocations));

                        // set tracking
                        trackingDao.setPartTracking(itemResult);
                    }

                    // For sales orders, other locations start empty; getRtvShippingResult fills
                    // them from quality records.
                    itemResult.setOthersLocations(new HashSet());
                    items.add(itemResult);
                }
            }

            // The item set is attached even when it is empty.
            result.setShippingItems(items);
        }
        return result;
    }
	
	/**
	 * Same as getSalesOrderShippingResult but with no status filter on the order or its items, so
	 * closed or shipped orders and items are included. Returns null when the order does not exist,
	 * before the item query runs.
	 */
	public ShippingResult getShippingResultWithoutStatus(String salesOrderNumber) throws DBAccessException {
	    ShippingResult result = new ShippingResult(); 
        String hql = "select so.salesOrderNumber, " +
        		" so.changeOrder, " +
        		" so.customerId, " +
        		" ab.name, " +
        		" so.incoterm, " +
        		" so.incotermPlacePort, " +
        		" so.totalFreight, " +
        		
        		"so.arPrepayGl, " +
        		" so.arPrepay, " +
        		" so.hold " +
        		
        		" from SalesOrder as so" +
		         " left join so.customerAddressInfo ab " +
        		" where so.salesOrderNumber = :SO " ;
        HashMap map = new HashMap();
        map.put("SO", salesOrderNumber);
        List list = query(hql, map);
        if((list == null) || (list.isEmpty())){
            return null;
        }else{
            for(Iterator it = list.iterator(); it.hasNext();){
                Object[] item = (Object[]) it.next();
                String saleNumber = (String) item[0];
                String changeOrder = (String) item[1];
                String customerId = (String) item[2];
                String customerName = (String) item[3];
                String incoterm = (String) item[4];
                String incotermPlacePort = (String) item[5];
                BigDecimal freight = new BigDecimal(item[6].toString());
                
                BigDecimal arPrepayGl = new BigDecimal(item[7].toString());
                BigDecimal arPrepay = new BigDecimal(item[8].toString());
                boolean hold = (Boolean)item[9];
                
                result.setOrderNumber(saleNumber);
                result.setChangOrder(changeOrder);
                result.setCustomerId(customerId);;
                result.setCustomerName(customerName);
                result.setIncoterm(incoterm);
                result.setPlacePort(incotermPlacePort);
                result.setFreight(freight);
                result.setArPrepayGl(arPrepayGl);
                result.setArPrepay(arPrepay);
                result.setHold(hold);
                // Only the first header row is read.
                break;
            }                
        }
        Set items = new LinkedHashSet();
        String hql2 = "select soi.pk.salesOrderNumber, " +
                    " soi.pk.salesOrderItemNumber, " +
                    " soi.partNumber, " +
                    " soi.partType, " +
                    " soi.partFrom, " +
                    " soi.revision, " +
                    " soi.dwg, " +
                    " soi.salesItemDescription, " +
                    " soi.quantityOrdered, " +
                    " soi.quantityShipped, " +
                    " soi.unit, " +
                    " soi.mfg, " +
                    " soi.mpn, " +
                    " soi.salesOrderItemComments, " +
                    " soi.salesOrderItemPrivateNotes, " +
                    " soi.referenceDoc1, " +
                    " soi.referenceDoc2, " +
                    " soi.status, " +
                    " soi.sipQty, " +
                    " soi.deliveryDate, " +
                    " soi.cost " +
                    " from SalesOrderItem soi " +
                    " where soi.pk.salesOrderNumber = :SO" +
                    " order by soi.pk.salesOrderItemNumber asc";
        // The map holds only SO here, so the item query returns every item of the order whatever
        // its status.
        List list2 = query(hql2, map);
        if(list2 != null){
            for(Iterator ite = list2.iterator(); ite.hasNext();){
                Object[] item = (Object[]) ite.next();
                String saleNumber = (String) item[0];
                String itemNumber = (String) item[1];
                String partNumber = (String) item[2];
                String partType = (String) item[3];
                String partFrom = (String) item[4];
                String revision = (String) item[5];
                String drawing = (String) item[6];
                String description = (String) item[7];
                BigDecimal qty = (BigDecimal) item[8];
                BigDecimal ship = (BigDecimal) item[9];
                String unit = (String) item[10];
                String mfg = (String) item[11];
                String mpn = (String) item[12];
                String comments = (String) item[13];
                String priveteNotes = (String) item[14];
                String refDoc1 = (String) item[15];
                String refDoc2 = (String) item[16];
                String status = (String) item[17];
                BigDecimal sip = (BigDecimal) item[18];
                Date shipDate = (Date) item[19];
                BigDecimal cost = (BigDecimal) item[20];
               
                PartPK partPk = new PartPK(partNumber, partType);
                ShippingItemResult itemResult = new ShippingItemResult();
                itemResult.setOrderNumber(saleNumber);
                itemResult.setItemNumber(itemNumber);
                itemResult.setPartPk(partPk);
                itemResult.setPartFrom(partFrom);
                itemResult.setRevision(revision);
                itemResult.setDrawing(drawing);
                itemResult.setDescription(description);
                itemResult.setQuantity(qty);
                itemResult.setQuantityShip(ship);
                itemResult.setQuantitySip(sip);
                itemResult.setUnit(unit);
                itemResult.setMfg(mfg);
                itemResult.setMpn(mpn);
                itemResult.setComments(comments);
                itemResult.setPrivateNotes(priveteNotes);
                itemResult.setRefDoc1(refDoc1);
                itemResult.setRefDoc2(refDoc2);
                itemResult.setStatus(status);
                itemResult.setShipDate(shipDate);
                itemResult.setAvgCost(cost);
                
                if(partFrom.equalsIgnoreCase("TOOL ROOM")){
                    ToolDao toolDao = new ToolDao(getBB2Account());
                    ToolInventoryVO inventory = toolDao.getToolInventoryByPk(partPk);
                    if(inventory != null){
                        itemResult.setOnhand(inventory.getOnhand());
                        itemResult.setAvgCost(inventory.getAverageCost());
                        itemResult.setDemand(inventory.getOnDemandQty());
                    }
                    List toolOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findToolOnhandByPartPk(partPk);
                    itemResult.setPartOnhandLocations(new LinkedHashSet(toolOnahndLocations));
                }else{
                    PartInventoryVO inventory = new PartDao(getBB2Account()).getPartInventoryByPk(partPk);
                    if(inventory != null){
                        itemResult.setOnhand(inventory.getOnhand());
                        itemResult.setAvgCost(inventory.getAverageCost());
                        itemResult.setDemand(inventory.getOnDemandQty());
                    }
                    List partOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findPartOnhandByPartPk(partPk);
                    itemResult.setPartOnhandLocations(new LinkedHashSet(partOnahndLocations));
                    
                    trackingDao.setPartTracking(itemResult);
                }
                itemResult.setOthersLocations(new HashSet());
                items.add(itemResult);
            }
        }
        result.setShippingItems(items);
        return result;
	}

	  /**
	   * Builds one ShippingItemResult for a single OPEN sales order item, or returns null when
	   * that item is missing or not OPEN. Unlike the whole-order methods it does not select cost,
	   * so avgCost is set only when an inventory record exists, and it adds no tracking. Locations
	   * go into a HashSet, so their query order is not kept.
	   */
	  public ShippingItemResult getShippingItemResult(SalesOrderItemPK pk) throws DBAccessException {
	        String hql2 = "select soi.pk.salesOrderNumber, " +
	                    " soi.pk.salesOrderItemNumber, " +
	                    " soi.partNumber, " +
	                    " soi.partType, " +
	                    " soi.partFrom, " +
	                    " soi.revision, " +
	                    " soi.dwg, " +
	                    " soi.salesItemDescription, " +
	                    " soi.quantityOrdered, " +
	                    " soi.quantityShipped, " +
	                    " soi.unit, " +
	                    " soi.mfg, " +
	                    " soi.mpn, " +
	                    " soi.salesOrderItemComments, " +
	                    " soi.salesOrderItemPrivateNotes, " +
	                    " soi.referenceDoc1, " +
	                    " soi.referenceDoc2, " +
	                    " soi.status, " +
	                    " soi.sipQty, " +
	                    " soi.deliveryDate " +
	                    " from SalesOrderItem soi " +
	                    " where soi.pk.salesOrderNumber = :SO and soi.pk.salesOrderItemNumber =:SI and soi.status = :STATUS";
	        HashMap map = new HashMap();
	        map.put("SO", pk.getSalesOrderNumber());
	        map.put("SI", pk.getSalesOrderItemNumber());
	        map.put("STATUS", "OPEN");
	        
	        // A null result means the item does not exist or is not OPEN.
	        Object obj = queryObject(hql2, map);
	        if(obj == null){
	            return null;
	        }
	            
	        Object[] item = (Object[]) obj;
	        String saleNumber = (String) item[0];
	        String itemNumber = (String) item[1];
	        String partNumber = (String) item[2];
	        String partType = (String) item[3];
	        String partFrom = (String) item[4];
	        String revision = (String) item[5];
	        String drawing = (String) item[6];
	        String description = (String) item[7];
	        BigDecimal qty = (BigDecimal) item[8];
	        BigDecimal ship = (BigDecimal) item[9];
	        String unit = (String) item[10];
	        String mfg = (String) item[11];
	        String mpn = (String) item[12];
	        String comments = (String) item[13];
	        String priveteNotes = (String) item[14];
	        String refDoc1 = (String) item[15];
	        String refDoc2 = (String) item[16];
	        String status = (String) item[17];
	        BigDecimal sip = (BigDecimal) item[18];
	        Date shipDate = (Date) item[19];
	       
	        PartPK partPk = new PartPK(partNumber, partType);
	        ShippingItemResult itemResult = new ShippingItemResult();
	        itemResult.setOrderNumber(saleNumber);
	        itemResult.setItemNumber(itemNumber);
	        itemResult.setPartPk(partPk);
	        itemResult.setPartFrom(partFrom);
	        itemResult.setRevision(revision);
	        itemResult.setDrawing(drawing);
	        itemResult.setDescription(description);
	        itemResult.setQuantity(qty);
	        itemResult.setQuantityShip(ship);
	        itemResult.setQuantitySip(sip);
	        itemResult.setUnit(unit);
	        itemResult.setMfg(mfg);
	        itemResult.setMpn(mpn);
	        itemResult.setComments(comments);
	        itemResult.setPrivateNotes(priveteNotes);
	        itemResult.setRefDoc1(refDoc1);
	        itemResult.setRefDoc2(refDoc2);
	        itemResult.setStatus(status);
	        itemResult.setShipDate(shipDate);
	        
	        if(partFrom.equalsIgnoreCase("TOOL ROOM")){
	            ToolDao toolDao = new ToolDao(getBB2Account());
	            ToolInventoryVO inventory = toolDao.getToolInventoryByPk(partPk);
	            if(inventory != null){
	                itemResult.setOnhand(inventory.getOnhand());
	                itemResult.setAvgCost(inventory.getAverageCost());
	                itemResult.setDemand(inventory.getOnDemandQty());
	            }
	            List toolOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findToolOnhandByPartPk(partPk);
	            itemResult.setPartOnhandLocations(new HashSet(toolOnahndLocations));
	        }else{
	            PartInventoryVO inventory = new PartDao(getBB2Account()).getPartInventoryByPk(partPk);
	            if(inventory != null){
	                itemResult.setOnhand(inventory.getOnhand());
	                itemResult.setAvgCost(inventory.getAverageCost());
	                itemResult.setDemand(inventory.getOnDemandQty());
	            }
	            List partOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findPartOnhandByPartPk(partPk);
	            itemResult.setPartOnhandLocations(new HashSet(partOnahndLocations));
	        }
	        itemResult.setOthersLocations(new HashSet());
	        return itemResult;
	    }
	
	/**
	 * Builds shipping data for an OPEN return-to-vendor order. Only OPEN items are read, and each
	 * one gets its NCR number, purchase unit and its quality-area stock as other locations.
	 * Returns null when no OPEN RTV has this number.
	 */
	public ShippingResult getRtvShippingResult(String rtvNumber) throws DBAccessException{
		ShippingResult result = new ShippingResult(); 
        String hql = "select rtv.returnToVendorNumber, " +
        		" rtv.changeOrder, " +
        		" rtv.vendorId, " +
        		" ab.name, " +
        		" rtv.incoterm, " +
        		" rtv.incotermPlacePort, " +
        		" rtv.totalFreight " +
        		" from ReturnToVendor as rtv" +
		         " left join rtv.vendorAddressInfo ab " +
        		" where rtv.returnToVendorNumber = :RTV and rtv.status = :STATUS" ;
        HashMap map = new HashMap();
        map.put("RTV", rtvNumber);
        map.put("STATUS", "OPEN");
        List list = query(hql, map);
        if((list == null) || (list.isEmpty())){
            return null;
        }else{
        	for(Iterator it = list.iterator(); it.hasNext();){
                Object[] item = (Object[]) it.next();
                String rtv = (String) item[0];
                String changeOrder = (String) item[1];
                String vendorId = (String) item[2];
                String vendorName = (String) item[3];
                String incoterm = (String) item[4];
                String incotermPlacePort = (String) item[5];
                BigDecimal freight = new BigDecimal(item[6].toString());
                
                result.setOrderNumber(rtv);
                result.setChangOrder(changeOrder);
                // The vendor id and name are stored in the customer fields, so RTV results use the
                // same ShippingResult shape as sales orders.
                result.setCustomerId(vendorId);
                result.setCustomerName(vendorName);
                result.setIncoterm(incoterm);
                result.setPlacePort(incotermPlacePort);
                result.setFreight(freight);
                // Only the first header row is read.
                break;
            }                
        }
        Set items = new LinkedHashSet();
        String hql2 = "select rtvi.pk.returnToVendorNumber, " +
                    " rtvi.pk.returnToVendorItemNumber, " +
                    " rtvi.partNumber, " +
                    " rtvi.partType, " +
                    " rtvi.partFrom, " +
                    " rtvi.revision, " +
                    " rtvi.dwg, " +
                    " rtvi.description, " +
                    " rtvi.quantity, " +
                    " rtvi.ship, " +
                    " rtvi.unit, " +
                    " rtvi.mfg, " +
                    " rtvi.mpn, " +
                    " rtvi.itemComments, " +
                    " rtvi.itemPrivateNotes, " +
                    " rtvi.refDoc1, " +
                    " rtvi.refDoc2, " +
                    " rtvi.ncrNumber, " +
                    " rtvi.status, " +
                    " rtvi.poUnit, " +
                    " rtvi.poUnitQty " +
                    " from ReturnToVendorItem rtvi " +
                    " where rtvi.pk.returnToVendorNumber = :RTV and rtvi.status = :STATUS" +
                    " order by rtvi.pk.returnToVendorItemNumber asc";
        // The same map, holding RTV and STATUS, limits the items to OPEN ones.
        List list2 = query(hql2, map);
        if(list2 != null){
            for(Iterator ite = list2.iterator(); ite.hasNext();){
                Object[] item = (Object[]) ite.next();
                String saleNumber = (String) item[0];
                String itemNumber = (String) item[1];
                String partNumber = (String) item[2];
                String partType = (String) item[3];
                String partFrom = (String) item[4];
                String revision = (String) item[5];
                String drawing = (String) item[6];
                String description = (String) item[7];
                BigDecimal qty = (BigDecimal) item[8];
                BigDecimal ship = (BigDecimal) item[9];
                String unit = (String) item[10];
                String mfg = (String) item[11];
                String mpn = (String) item[12];
                String comments = (String) item[13];
                String priveteNotes = (String) item[14];
                String refDoc1 = (String) item[15];
                String refDoc2 = (String) item[16];
                String ncrNumber = (String) item[17];
                String status = (String) item[18];
                String poUnit = (String) item[19];
                // poUnit and poUnitQty are the purchase unit fields of the RTV item.
                BigDecimal poUnitQty = (BigDecimal) item[20];
                
                PartPK partPk = new PartPK(partNumber, partType);
                ShippingItemResult itemResult = new ShippingItemResult();
                itemResult.setOrderNumber(saleNumber);
                itemResult.setItemNumber(itemNumber);
                itemResult.setPartPk(partPk);
                itemResult.setPartFrom(partFrom);
                itemResult.setRevision(revision);
                itemResult.setDrawing(drawing);
                itemResult.setDescription(description);
                itemResult.setQuantity(qty);
                itemResult.setQuantityShip(ship);
                itemResult.setUnit(unit);
                itemResult.setMfg(mfg);
                itemResult.setMpn(mpn);
                itemResult.setComments(comments);
                itemResult.setPrivateNotes(priveteNotes);
                itemResult.setRefDoc1(refDoc1);
                itemResult.setRefDoc2(refDoc2);
                itemResult.setNcrNumber(ncrNumber);
                itemResult.setStatus(status);
                itemResult.setPoUnit(poUnit);
                itemResult.setPoUnitQty(poUnitQty);
                
                if(partFrom.equalsIgnoreCase("TOOL ROOM")){
                    ToolDao toolDao = new ToolDao(getBB2Account());
                    ToolInventoryVO inventory = toolDao.getToolInventoryByPk(partPk);
                    if(inventory != null){
                        itemResult.setOnhand(inventory.getOnhand());
                        itemResult.setAvgCost(inventory.getAverageCost());
                        itemResult.setDemand(inventory.getOnDemandQty());
                    }
                    List toolOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findToolOnhandByPartPk(partPk);
                    itemResult.setPartOnhandLocations(new HashSet(toolOnahndLocations));
                }else{
                    PartInventoryVO inventory = new PartDao(getBB2Account()).getPartInventoryByPk(partPk);
                    if(inventory != null){
                        itemResult.setOnhand(inventory.getOnhand());
                        itemResult.setAvgCost(inventory.getAverageCost());
                        itemResult.setDemand(inventory.getOnDemandQty());
                    }
                    List partOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findPartOnhandByPartPk(partPk);
                    itemResult.setPartOnhandLocations(new HashSet(partOnahndLocations));
                    
                    trackingDao.setPartTracking(itemResult);
                }
                // Quality-area stock of the same part, with no NCR restriction, becomes the item's
                // other locations.
                BB2Part part = new BB2Part(partNumber, partType, partFrom);
                List issueds = getIssuedFromOrderItemFromQA(part, false);
                itemResult.setOthersLocations(new HashSet(issueds));
                items.add(itemResult);
            }
        }
        result.setShippingItems(items);
        return result;
	}

	/**
	 * Reads PartInQA rows for one part, matching number, type and source after trimming and
	 * upper-casing, ordered by received date and then by source. Each row becomes an
	 * IssuedFromOrderItem marked QUALITY. The row id goes to partInQAII, quantity to availQty,
	 * receivedFrom to issuedLocate, and the NCR number to orderNumber.
	 */
	private List<IssuedFromOrderItem> getIssuedFromOrderItemFromQA(
			BB2Part part, boolean withNCR) throws DBAccessException {
		// When withNCR is true, a literal condition keeps only rows whose NCR number is not the
		// empty string.
		String condition = withNCR?" and ncrNumber!='' ":"";
		String hql = "select ii as partInQAII,quantity,cost,receivedFrom,ncrNumber from PartInQA where partNumber=:PN and partType=:PA and partFrom=:PF "+condition+" order by receivedDate,receivedFrom";
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("PN",part.getPartNumber().trim().toUpperCase());
		map.put("PA",part.getPartType().trim().toUpperCase());
		map.put("PF",part.getPartFrom().trim().toUpperCase());
		List list = query(hql,map);
		List<IssuedFromOrderItem> res = new ArrayList<IssuedFromOrderItem>();
		if(list !=null && !list.isEmpty())
		{
			for(Iterator<Object[]> it = list.iterator();it.hasNext();)
			{
				Object[] row = it.next();
				IssuedFromOrderItem item = new IssuedFromOrderItem();
				item.setIssuedFrom("QUALITY");
				item.setPartInQAII(Integer.valueOf(row[0].toString()));
				item.setAvailQty(new BigDecimal(row[1].toString()));
				item.setCost(new BigDecimal(row[2].toString()));
				item.setIssuedLocate(row[3].toString());
				// The NCR number is stored in orderNumber, so callers read it from there.
				item.setOrderNumber(row[4].toString());
				res.add(item);
			}
		}
		return res;
	}
	
	/**
	 * Create a shipping result object from the onloan order
	 * 
	 * @param loanNumber the on loan order number
	 * @return ShippingResult the transfer object consists of all data to generate a shipping
	 * @throws DBAccessException
	 */
	public ShippingResult getOnLoanShippingResult(String loanNumber) throws DBAccessException{
		// The header comes from an OPEN on-loan order, with arFreight as the freight.
		ShippingResult shippingResult = new ShippingResult();
		
		String sql = "select loan.loanNumber, "
			+ " loan.changeOrder, "
			+ " loan.customerId, "
			+ " ab.name, "
			+ " loan.incoterm, "
			+ " loan.incotermPlacePort, "
			+ " loan.arFreight "
			+ " from OnLoan as loan left join loan.customerAddressInfo ab "
			+ " where loan.loanNumber = :LN and loan.status = :STATUS";
		HashMap params = new HashMap();
		params.put("LN", loanNumber);
		params.put("STATUS", "OPEN");
		
		// Returns null when no OPEN on-loan order has this number, before any item query runs.
		List onLoans = query(sql,params);		
		if (onLoans == null || onLoans.isEmpty()) {
			return null;
		}
		Iterator ite = onLoans.iterator();
		// Only the first header row is read.
		if(ite.hasNext()){
			Object[] objs = (Object[])ite.next();
			String orderNumber = (String) objs[0];
			String changeOrder = (String) objs[1];
			String customerId = (String) objs[2];
			String customerName = (String) objs[3];
			String incoterm = (String) objs[4];
			String incotermPlacePort = (String) objs[5];
			BigDecimal freight = new BigDecimal(objs[6].toString());
			
			shippingResult.setOrderNumber(orderNumber);
			shippingResult.setChangOrder(changeOrder);
			shippingResult.setCustomerId(customerId);
			shippingResult.setCustomerName(customerName);
			shippingResult.setIncoterm(incoterm);
			shippingResult.setPlacePort(incotermPlacePort);
			shippingResult.setFreight(freight);
		}
		
		Set onLoanItems = new LinkedHashSet();
		String sqlItem = "select loanI.pk.loanNumber, "
				+ " loanI.pk.loanItemNumber, "
				+ " loanI.partNumber, "
				+ " loanI.partType, "
				+ " loanI.partFrom, "
				+ " loanI.revision, "
				+ " loanI.dwg, "
				+ " loanI.description, "
				+ " loanI.loanQuantity, "
				+ " loanI.shippedQuantity, "
				+ " loanI.unit, "
				+ " loanI.mfg, "
				+ " loanI.mpn, "
				+ " loanI.itemComments, "
				+ " loanI.itemNotes, "
				+ " loanI.refDoc1, "
				+ " loanI.refDoc2, "
				+ " loanI.status "
				+ " from OnLoanItem loanI "
				+ " where loanI.pk.loanNumber = :LN and loanI.status = :STATUS";
		// params still binds LN and STATUS, so only OPEN items of the loan are returned.
		List onLoanIs = query(sqlItem,params);
		
		// This local LogTrackingDao hides the field of the same name for the rest of the method.
		LogTrackingDao trackingDao = new LogTrackingDao(getBB2Account());
		
		if (onLoanIs != null) {
			ite = onLoanIs.iterator();			
			while(ite.hasNext()){
				Object[] objs = (Object[])ite.next();
				String orderNumber = (String) objs[0];
				String itemNumber = (String) objs[1];
				String partNumber = (String) objs[2];
				String partType = (String) objs[3];
				String partFrom = (String) objs[4];
				String revision = (String) objs[5];
				String drawing = (String) objs[6];
				String description = (String) objs[7];
				BigDecimal qty = (BigDecimal) objs[8];
				BigDecimal ship = (BigDecimal) objs[9];
				String unit = (String) objs[10];
				String mfg = (String) objs[11];
				String mpn = (String) objs[12];
				String comments = (String) objs[13];
				String priveteNotes = (String) objs[14];
				String refDoc1 = (String) objs[15];
				String refDoc2 = (String) objs[16];
				String status = (String) objs[17];
				
				PartPK partPk = new PartPK(partNumber, partType);
				
				ShippingItemResult item = new ShippingItemResult();
				item.setOrderNumber(orderNumber);
				item.setItemNumber(itemNumber);
				item.setPartPk(partPk);
				item.setPartFrom(partFrom);
				item.setRevision(revision);
				item.setDrawing(drawing);
				item.setDescription(description);
				item.setQuantity(qty);
				
				item.setQuantityShip(ship);
				// Loan items have no SIP quantity column, so SIP is set to zero.
				item.setQuantitySip(BigDecimal.ZERO);
				
				item.setUnit(unit);
				item.setMfg(mfg);
				item.setMpn(mpn);
				item.setComments(comments);
				item.setPrivateNotes(priveteNotes);
				item.setRefDoc1(refDoc1);
				item.setRefDoc2(refDoc2);
				item.setStatus(status);
				
				if (partFrom.equalsIgnoreCase("TOOL ROOM")) {
					ToolDao toolDao = new ToolDao(getBB2Account());
					ToolInventoryVO inventory = toolDao.getToolInventoryByPk(partPk);
					if (inventory != null) {
						item.setOnhand(inventory.getOnhand());
						item.setAvgCost(inventory.getAverageCost());
						item.setDemand(inventory.getOnDemandQty());
					}
					
					List toolOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findToolOnhandByPartPk(partPk);
					item.setPartOnhandLocations(new HashSet(toolOnahndLocations));
					
					
				} else {
					PartInventoryVO inventory = new PartDao(getBB2Account()).getPartInventoryByPk(partPk);
					if (inventory != null) {
						item.setOnhand(inventory.getOnhand());
						item.setAvgCost(inventory.getAverageCost());
						item.setDemand(inventory.getOnDemandQty());
					}
					List partOnahndLocations = new WareHouseInventoryDao(getBB2Account()).findPartOnhandByPartPk(partPk);
					item.setPartOnhandLocations(new HashSet(partOnahndLocations));
					trackingDao.setPartTracking(item);
				}
				
				item.setOthersLocations(new HashSet());
				
				
				onLoanItems.add(item);
			}
		}
		shippingResult.setShippingItems(onLoanItems);
		return shippingResult;
	}
 
	/**
	 * Get the warehouse assigned to the employee
	 * @return List
	 */
	public List getUserWarehouseAssigment() throws DBAccessException {
		// Native SQL on table app_warehouse_assn. Each returned row is the whs column, which
		// getWorkOrderItemIssuingResult compares with a location's warehouse.
		final String TABLE_NAME = "app_warehouse_assn";
		//the employee id
		String employeeId = getBB2Account().getUserName();
		
		// "WHERE 1=1" lets the employee filter be added with AND. When the user name is empty, no
		// filter is added and the assignments of every employee are returned.
		String sql = "select whs from " + TABLE_NAME + " WHERE 1=1 ";
		HashMap param = new HashMap();
		if (BB2Util.isNotEmptyString(employeeId)) {
			sql += " AND emp_id = :EMPLOYEEID ";
			param.put("EMPLOYEEID", employeeId);
		}
		return queryWithSqlWithOutOrderBy(sql, param);
	}
	
	/**
	 * Return an issuingResult for a work order item, keeping only the part locations
	 * in the user's assigned warehouses when "enableWarehouseApp" is set.
	 * 
	 * @param itemPk
	 * @param withOtherLocation
	 * @param warehouseAssignment
	 * @return the issuing result
	 * @throws DBAccessException
	 */
	public IssuingResult getWorkOrderItemIssuingResult(WorkOrderItemPK itemPk, 
			boolean withOtherLocation,
			Map warehouseAssignment) throws DBAccessException {
		// Without a result or without an assignment map, the unfiltered result is returned.
		IssuingResult issuingResult = this.getWorkOrderItemIssuingResult(itemPk, withOtherLocation);
		if (issuingResult == null || warehouseAssignment == null ||
				warehouseAssignment.size() == 0) {
			return issuingResult;
		}
		
		IssuingResult result = issuingResult;
		// When the map is not empty it must hold a Boolean under "enableWarehouseApp"; a missing
		// key makes the unboxing throw.
		boolean enableWarehouseApp = ((Boolean)warehouseAssignment.get("enableWarehouseApp")).booleanValue();

		if (enableWarehouseApp) {
			// The assignment list is read once per call, for the current user.
			List warehouseAssigments = getUserWarehouseAssigment();
			Set issuingItems = new HashSet();
			Iterator issuingItemsIt = issuingResult.getIssuingItems().iterator();
			while(issuingItemsIt.hasNext()) {
				IssuingItemResult issuingItemRes = (IssuingItemResult)issuingItemsIt.next();
				// newit is the same object as issuingItemRes, so the filtered locations replace
				// the locations of the item already inside issuingResult.
				IssuingItemResult newit = issuingItemRes;
				Set locations = issuingItemRes.getPartLocations(); 
				Iterator it = locations.iterator();
				Set newLocations = new HashSet();
				while (it.hasNext()) {
					PartOnhandVO l = (PartOnhandVO)it.next();
					// A location is kept when its warehouse equals one of the assignment rows.
					// With no assignments, every location is dropped.
					if (warehouseAssigments.contains(l.getWarehouse())) {
						newLocations.add(l);
					}
				}
				newit.setPartLocations(newLocations);
				
				issuingItems.add(newit);
			}
			
			// The items move from the LinkedHashSet built by the two-argument method into a
			// HashSet, so their order is not kept.
			result.setIssuingItems(issuingItems);
		}
		
		return result;
	}
	/**
	 * Create an issuingResult object for the given work order item.
	 * 
	 * @param itemPk
	 * @param withOtherLocation
	 * @return IssuingResult
	 * @throws DBAccessException
	 */
	public IssuingResult getWorkOrderItemIssuingResult(WorkOrderItemPK itemPk, boolean withOtherLocation) throws DBAccessException {
		IssuingResult issuingResult = null;
		WorkOrderDao dao = new WorkOrderDao(getBB2Account());
		// Both the work order and the item must be OPEN, and the query is limited to one row.
		// Returns null when nothing matches.
		String sql ="select woi.pk.workOrderNumber, "
			+ " woi.pk.workOrderItemNumber, "
			+ " wo.entered,  "
			+ " wo.vendorId, "
			+ " wo.billToId, "
			+ " wo.shipToId,  "
			+ " wo.status, "
			+ " wo.changeOrder, "
			+ " wo.project, "
			+ " wo.shipVia, "
			+ " wo.approved, "
			+ " wo.approvedBy,  "
			+ " woi.partNumber, "
			+ " woi.partType, "
			+ " woi.partFrom, "
			+ " woi.revision, "
			+ " woi.dwg, "
			+ " woi.description,  "
			+ " woi.quantity, "
			+ " woi.quantityAsm, "
			+ " woi.unit, "
			+ " woi.dateRequired, "
			+ " woi.status,  "
			+ " woi.referenceDoc1, "
			+ " woi.referenceDoc2 "
			+ " from WorkOrder wo, WorkOrderItem woi where wo.workOrderNumber=woi.pk.workOrderNumber "
			+ " and wo.status = :WOSTATUS and woi.status = :WOISTATUS "
			+ " and woi.pk.workOrderNumber = :WO and woi.pk.workOrderItemNumber = :WOI";
		Map params = new HashMap();
		params.put("WO", itemPk.getWorkOrderNumber());
		params.put("WOI", itemPk.getWorkOrderItemNumber());
		params.put("WOSTATUS", "OPEN");
		params.put("WOISTATUS", "OPEN");
		
		List workOrderItems = query(sql, params, 0, 1);
		if (workOrderItems == null || workOrderItems.isEmpty()) {
			return null;
		}
		Iterator ite = workOrderItems.iterator();
		if (ite.hasNext()){
			Object[] objects = (Object[])ite.next();
			String woNumber = (String)objects[0];
			String itemNumber = (String)objects[1];
			
			Date woDate = (Date)objects[2];
			String vendorId = (String)objects[3];
			String billId = (String)objects[4];
			String shipId = (String)objects[5];
			String woStatus = (String)objects[6];
			String changeOrder = (String)objects[7];
			String project = (String)objects[8];
			String shipVia = (String)objects[9];
			Date approvedDate = (Date)objects[10];
			String approvedBy = (String)objects[11];
			String partNumber = (String)objects[12];
			String partType = (String)objects[13];
			String partFrom = (String)objects[14];
			String revision = (String)objects[15];
			String drawing = (String)objects[16];
			String description = (String)objects[17];
			BigDecimal qty = (BigDecimal)objects[18];
			BigDecimal asm = (BigDecimal)objects[19];			
			String unit = (String)objects[20];
			Date requireDate = (Date)objects[21];
			String itemStatus = (String)objects[22];
			String refDoc1 = (String)objects[23];
			String refDoc2 = (String)objects[24];
			
			PartPK partPk = new PartPK(partNumber, partType);
			
			issuingResult = new IssuingResult();
			issuingResult.setOrderNumber(woNumber);
			issuingResult.setOrderDate(woDate);
			issuingResult.setVendorId(vendorId);
			issuingResult.setBillId(billId);
			issuingResult.setShipId(shipId);
			issuingResult.setOrderStatus(woStatus);
			issuingResult.setChangeOrder(changeOrder);
			issuingResult.setProject(project);			
			issuingResult.setShipvia(shipVia);			
			issuingResult.setApprovedDate(approvedDate);
			issuingResult.setApprovedBy(approvedBy);
			issuingResult.setItemNumber(itemNumber);
			issuingResult.setPartPk(partPk);
			issuingResult.setPartFrom(partFrom);
			issuingResult.setRevision(revision);
			issuingResult.setDrawing(drawing);
			issuingResult.setDescription(description);
			issuingResult.setQuantity(qty);
			issuingResult.setQuantityAsm(asm);			
			issuingResult.setUnit(unit);
			issuingResult.setRequireDate(requireDate);
			issuingResult.setItemStatus(itemStatus);
			issuingResult.setRefDoc1(refDoc1);
			issuingResult.setRefDoc2(refDoc2);
			// The cost control agent comes from WorkOrderDao for the same work order item key.
			issuingResult.setCostControlAgent(dao.getWOItemCostControlAgent(new WorkOrderItemPK(woNumber, itemNumber)));
		}
		
		if (issuingResult != null) {
			
			List items = getIssuingItemResultForWorkOrderItem(itemPk, withOtherLocation);
			if(items != null && !items.isEmpty()){
				Iterator iterator = items.iterator();
				while (iterator!=null && iterator.hasNext()) {
					IssuingItemResult iir = (IssuingItemResult)iterator.next();
					// Sets the allowed issue range of each component. For a positive component
					// quantity, with a part other than NA and a non-zero item quantity: max =
					// quantity + scrap − issued, and min = quantity × quantityAsm ÷ item quantity
					// − issued. Example: component 10, scrap 1, issued 4, item quantity 4,
					// assembled 2 gives max 7 and min 10×2÷4 − 4 = 1. A component quantity of zero
					// leaves both bounds unset.
					if (iir.getQuantity().compareTo(BigDecimal.ZERO) > 0) {
						if (!issuingResult.getPartPk().getPartNumber().equals("NA") && 
								issuingResult.getQuantity().compareTo(BigDecimal.ZERO) != 0 ) {
							iir.setMaxIssued(iir.getQuantity().add(iir.getScrapQty()).
									subtract(iir.getQuantityIssued()));
							// divide(divisor, ROUND_HALF_UP) keeps the scale of the product, so
							// with whole-number quantities 10×3÷4 = 7.5 rounds to 8 before the
							// issued quantity is subtracted. setScale(4) is applied only after
							// that.
							iir.setMinIssued((iir.getQuantity().multiply(issuingResult.getQuantityAsm()).
									divide(issuingResult.getQuantity(), BigDecimal.ROUND_HALF_UP)).
									subtract((iir.getQuantityIssued())).
									setScale(4, BigDecimal.ROUND_HALF_UP));
						} else {
							// (QTY + scrapQty) - quantityIssued
							iir.setMaxIssued(iir.getQuantity().add(iir.getScrapQty()).
									subtract(iir.getQuantityIssued()).
									setScale(4, BigDecimal.ROUND_HALF_UP));
							// With part NA or an item quantity of zero there is no assembly ratio,
							// so min is the negative of what was issued: issued 4 gives min
							// −4.0000.
							iir.setMinIssued((iir.getQuantityIssued().negate()).
									setScale(4, BigDecimal.ROUND_HALF_UP));
						}
					} else if (iir.getQuantity().compareTo(BigDecimal.ZERO) < 0) {
						// For a negative component quantity the bounds swap: min = quantity −
						// issued, and max = quantity × quantityAsm ÷ item quantity − issued.
						// Example: quantity −6, issued −2, item quantity 3, assembled 1 gives min
						// −4 and max −6×1÷3 + 2 = 0.
						if (!issuingResult.getPartPk().getPartNumber().equals("NA") &&
								issuingResult.getQuantity().compareTo(BigDecimal.ZERO) != 0 ) {
							iir.setMinIssued(iir.getQuantity().
									subtract((iir.getQuantityIssued())).
									setScale(4, BigDecimal.ROUND_HALF_UP));
							iir.setMaxIssued((iir.getQuantity().multiply(issuingResult.getQuantityAsm()).
									divide(issuingResult.getQuantity(), BigDecimal.ROUND_HALF_UP)).
									subtract((iir.getQuantityIssued())).
									setScale(4, BigDecimal.ROUND_HALF_UP));
						} else {
							// With no ratio, max is the negative of the issued quantity and min is
							// quantity − issued. Quantity −6 and issued −2 give max 2 and min
							// −4.0000.
							iir.setMaxIssued((iir.getQuantityIssued().negate()));
							iir.setMinIssued(iir.getQuantity().
									subtract(iir.getQuantityIssued()).
									setScale(4, BigDecimal.ROUND_HALF_UP));							
						}
					}
				}
			}			
			// Components keep the order in which getIssuingItemResultForWorkOrderItem returned
			// them.
			issuingResult.setIssuingItems(new LinkedHashSet(items));
		}		

		return issuingResult;
	}
	
	/**
	 * Find the components information for a work order item.
	 * 
	 * @param itemPk
	 * @return List a list of IssuingItemResult, for easy data retrieve
	 * @throws DBAccessException
	 */
	public List getIssuingItemResultForWorkOrderItem(WorkOrderItemPK itemPk) throws DBAccessException {
	
		return getIssuingItemResultForWorkOrderItem(itemPk, false);
	}

	

	/**
	 * Collects the component lines of a work order item from WorkOrderItemIssue in six passes,
	 * added in this order. Pass 1: inventory parts with quantity ≥ 0, grouped per part. Pass 2:
	 * negative inventory rows, one line each. Passes 3 and 4: the same for TOOL ROOM parts, joined
	 * to ToolInventory. Passes 5 and 6: rows whose part or tool is missing from the master data.
	 * The first four passes set isGroup true and the last two set it false.
	 */
	public List getIssuingItemResultForWorkOrderItem(WorkOrderItemPK itemPk,
			boolean withOtherLocation) throws DBAccessException {
		List result = new ArrayList();
		HashMap map = new HashMap();
		map.put("WO", itemPk.getWorkOrderNumber());
		map.put("WOI", itemPk.getWorkOrderItemNumber());
		// Grouped lines sum quantity and issued quantity, take the maximum serial and lot, and
		// average the cost. The inner join to PartInventory leaves out components that have no
		// inventory record.
		String pnHql = "select issue.pk.workOrderNumber, issue.pk.workOrderItemNumber,  "
				+ "issue.partNumber, issue.partType, issue.partFrom, issue.revision, issue.description,  "
				+ "sum(issue.quantity), sum(issue.issueQuantity), max(issue.serial), max(issue.lot), avg(issue.cost),  "
				+ "pt.averageCost, pt.onhand, pt.onDemandQty, issue.pk.itemNumber,issue.scrapQty  "
				+ "from WorkOrderItemIssue issue, PartInventory pt where issue.quantity>=0 and issue.pk.workOrderNumber = :WO "
				+ " and issue.pk.workOrderItemNumber = :WOI "
				+ " and issue.partFrom!='TOOL ROOM' "
				+ " and issue.partNumber =pt.pk.partNumber and issue.partType =pt.pk.partType "
				+ " group by issue.partNumber, issue.partType order by issue.pk.itemNumber, issue.partNumber, issue.partType";
		List pnList = this.query(pnHql, map);
		Iterator pnIt = pnList.iterator();
		LogTrackingDao trackingDao = new LogTrackingDao(this.getBB2Account());
		while (pnIt.hasNext()) {
			Object[] item = (Object[]) pnIt.next();
			String woNumber = (String) item[0];
			String woItemNumber = (String) item[1];
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(woNumber,
					woItemNumber);

			String partNumber = (String) item[2];
			String partType = (String) item[3];
			PartPK partPk = new PartPK(partNumber, partType);
			String partFrom = (String) item[4];
			String revision = (String) item[5];

			String description = (String) item[6];
			BigDecimal quantity =(BigDecimal) item[7];
			BigDecimal quantityIssued =(BigDecimal) item[8];
			String serial = (String) item[9];
			String lot = (String) item[10];
			// avg(cost) can come back as a non-BigDecimal number, so it is rebuilt from its text.
			BigDecimal cost = new BigDecimal(item[11].toString());
			BigDecimal avgCost = (BigDecimal) item[12];
			BigDecimal onhand = (BigDecimal) item[13];
			BigDecimal ondemand = (BigDecimal) item[14];
			// The component item number arrives as a Short.
			Short itemNumber = (Short) item[15];
			BigDecimal scrapQty=(BigDecimal)item[16];
			List partLocations = new WareHouseInventoryDao(this
					.getBB2Account()).findPartOnhandByPartPk(partPk);
			IssuingItemResult issuingItem = new IssuingItemResult();
			issuingItem.setWorkOrderItemPK(woItemPk);
			// Lines from this pass stand for a part's summed rows and are marked isGroup true.
			issuingItem.setIsGroup(new Boolean(true));
			issuingItem.setPartPk(partPk);
			issuingItem.setPartFrom(partFrom);
			issuingItem.setRevision(revision);
			issuingItem.setDescription(description);
			issuingItem.setQuantity(quantity);
			issuingItem.setQuantityIssued(quantityIssued);
			issuingItem.setSerial(serial);
			issuingItem.setLot(lot);
			issuingItem.setCost(cost);
			issuingItem.setAvgCost(avgCost);
			issuingItem.setTotalOnhand(onhand);
			issuingItem.setOndemand(ondemand);
			issuingItem.setScrapQty(scrapQty);
			// Part locations keep their query order in a LinkedHashSet; the tool passes use a
			// HashSet instead.
			issuingItem.setPartLocations(new LinkedHashSet(partLocations));
			// Tracking is loaded, and traceable set to true, only when CommonUtil.isEnableTracking
			// reports the part as tracked.
			if (CommonUtil.isEnableTracking(partPk, partFrom, this.getSystem())) {
				issuingItem.setPartTracking(new LinkedHashSet(trackingDao
						.findPartTracking(partPk)));
				issuingItem.setTraceable(true);
			}
			issuingItem.setItemNumber(itemNumber);
			// Quality-area stock that carries an NCR number becomes the line's other locations.
			if (withOtherLocation) {

				issuingItem
						.setOthersLocations(new LinkedHashSet(
								this.getIssuedFromOrderItemFromQA(
										new BB2Part(partPk, partFrom), true)));
			}
			
			result.add(issuingItem);
		}
		// Negative quantities are not grouped: each return row stays its own line, with its own
		// item number.
		pnHql = "select issue.pk.workOrderNumber, issue.pk.workOrderItemNumber, issue.pk.itemNumber,  "
				+ "issue.partNumber, issue.partType, issue.partFrom, issue.revision, issue.description,  "
				+ "issue.quantity, issue.issueQuantity, issue.serial, issue.lot, issue.cost,  "
				+ "pt.averageCost, pt.onhand, pt.onDemandQty, issue.scrapQty  "
				+ "from WorkOrderItemIssue issue, PartInventory pt where issue.quantity<0 and issue.pk.workOrderNumber = :WO "
				+ " and issue.pk.workOrderItemNumber = :WOI "
				+ " and issue.partFrom!='TOOL ROOM' "
				+ " and issue.partNumber =pt.pk.partNumber and issue.partType =pt.pk.partType "
				+ " order by issue.pk.itemNumber";
		pnList = this.query(pnHql, map);
		pnIt = pnList.iterator();
		while (pnIt.hasNext()) {
			Object[] item = (Object[]) pnIt.next();
			String woNumber = (String) item[0];
			String woItemNumber = (String) item[1];
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(woNumber,
					woItemNumber);
			Short itemNumber = (Short) item[2];
			String partNumber = (String) item[3];
			String partType = (String) item[4];
			PartPK partPk = new PartPK(partNumber, partType);
			String partFrom = (String) item[5];
			String revision = (String) item[6];
			String description = (String) item[7];
			BigDecimal quantity =(BigDecimal) item[8];
			BigDecimal quantityIssued =(BigDecimal) item[9];
			String serial = (String) item[10];
			String lot = (String) item[11];
			BigDecimal cost = new BigDecimal(item[12].toString());
			BigDecimal avgCost = (BigDecimal) item[13];
			BigDecimal onhand = (BigDecimal) item[14];
			BigDecimal ondemand = (BigDecimal) item[15];
			BigDecimal scrapQty=(BigDecimal)item[16];
			List partLocations = new WareHouseInventoryDao(this
					.getBB2Account()).findPartOnhandByPartPk(partPk);
			IssuingItemResult issuingItem = new IssuingItemResult();
			issuingItem.setWorkOrderItemPK(woItemPk);
			issuingItem.setIsGroup(new Boolean(true));
			issuingItem.setItemNumber(itemNumber);
			issuingItem.setPartPk(partPk);
			issuingItem.setPartFrom(partFrom);
			issuingItem.setRevision(revision);
			issuingItem.setDescription(description);
			issuingItem.setQuantity(quantity);
			issuingItem.setQuantityIssued(quantityIssued);
			issuingItem.setSerial(serial);
			issuingItem.setLot(lot);
			issuingItem.setCost(cost);
			issuingItem.setAvgCost(avgCost);
			issuingItem.setTotalOnhand(onhand);
			issuingItem.setOndemand(ondemand);
			issuingItem.setPartLocations(new LinkedHashSet(partLocations));
			issuingItem.setScrapQty(scrapQty);
			if (CommonUtil.isEnableTracking(partPk, partFrom, this.getSystem())) {
				issuingItem.setPartTracking(new LinkedHashSet(trackingDao
						.findPartTracking(partPk)));
				issuingItem.setTraceable(true);
			}
			result.add(issuingItem);

		}
		// for tool room
		String tmHql = "select issue.pk.workOrderNumber, issue.pk.workOrderItemNumber,  "
				+ "issue.partNumber, issue.partType, issue.partFrom, issue.revision, issue.description,  "
				+ "sum(issue.quantity), sum(issue.issueQuantity), max(issue.serial), max(issue.lot), avg(issue.cost),  "
				+ "pt.averageCost, pt.onhand, pt.onDemandQty, issue.pk.itemNumber from WorkOrderItemIssue issue, ToolInventory pt where issue.quantity>=0 and issue.pk.workOrderNumber = :WO "
				+ " and issue.pk.workOrderItemNumber = :WOI "
				+ " and issue.partFrom='TOOL ROOM' "
				+ " and issue.partNumber =pt.pk.partNumber and issue.partType =pt.pk.partType "
				+ " group by issue.partNumber, issue.partType order by issue.pk.itemNumber, issue.partNumber, issue.partType";
		// Tool room lines carry no scrap quantity and no tracking.
		List tmList = this.query(tmHql, map);
		Iterator tmIt = tmList.iterator();
		while (tmIt.hasNext()) {
			Object[] item = (Object[]) tmIt.next();
			String woNumber = (String) item[0];
			String woItemNumber = (String) item[1];
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(woNumber,
					woItemNumber);

			String partNumber = (String) item[2];
			String partType = (String) item[3];
			PartPK partPk = new PartPK(partNumber, partType);
			String partFrom = (String) item[4];
			String revision = (String) item[5];

			String description = (String) item[6];
			BigDecimal quantity =(BigDecimal) item[7];
			BigDecimal quantityIssued =(BigDecimal) item[8];
			String serial = (String) item[9];
			String lot = (String) item[10];
			BigDecimal cost = new BigDecimal(item[11].toString());
			BigDecimal avgCost = (BigDecimal) item[12];
			BigDecimal onhand = (BigDecimal) item[13];
			BigDecimal ondemand = (BigDecimal) item[14];
			Short itemNumber = (Short) item[15];
			// Tool lines get tool onhand locations instead of part locations.
			List toolLocations = new WareHouseInventoryDao(this.getBB2Account()).findToolOnhandByPartPk(partPk);
			IssuingItemResult issuingItem = new IssuingItemResult();
			issuingItem.setWorkOrderItemPK(woItemPk);
			issuingItem.setIsGroup(new Boolean(true));
			issuingItem.setPartPk(partPk);
			issuingItem.setPartFrom(partFrom);
			issuingItem.setRevision(revision);
			issuingItem.setDescription(description);
			issuingItem.setQuantity(quantity);
			issuingItem.setQuantityIssued(quantityIssued);
			issuingItem.setSerial(serial);
			issuingItem.setLot(lot);
			issuingItem.setCost(cost);
			issuingItem.setAvgCost(avgCost);
			issuingItem.setTotalOnhand(onhand);
			issuingItem.setOndemand(ondemand);
			issuingItem.setItemNumber(itemNumber);
			issuingItem.setPartLocations(new HashSet(toolLocations));
			// As with parts, quality stock is added only when withOtherLocation is set, and only
			// stock that has an NCR number.
			if (withOtherLocation) {

				issuingItem.setOthersLocations(new HashSet(
						this.getIssuedFromOrderItemFromQA(
								new BB2Part(partPk, partFrom), true)));
			}
			result.add(issuingItem);
		}

		// Negative tool room rows, one line each. Other locations are not filled for these lines.
		tmHql = "select issue.pk.workOrderNumber, issue.pk.workOrderItemNumber, issue.pk.itemNumber,  "
				+ "issue.partNumber, issue.partType, issue.partFrom, issue.revision, issue.description,  "
				+ "issue.quantity, issue.issueQuantity, issue.serial, issue.lot, issue.cost,  "
				+ "pt.averageCost, pt.onhand, pt.onDemandQty   from WorkOrderItemIssue issue, ToolInventory pt where issue.quantity<0 and issue.pk.workOrderNumber = :WO "
				+ " and issue.pk.workOrderItemNumber = :WOI "
				+ " and issue.partFrom='TOOL ROOM' "
				+ " and issue.partNumber =pt.pk.partNumber and issue.partType =pt.pk.partType order by "
				+ " issue.pk.itemNumber";
		tmList = this.query(tmHql, map);
		tmIt = tmList.iterator();
		while (tmIt.hasNext()) {
			Object[] item = (Object[]) tmIt.next();
			String woNumber = (String) item[0];
			String woItemNumber = (String) item[1];
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(woNumber,
					woItemNumber);
			Short itemNumber = (Short) item[2];
			String partNumber = (String) item[3];
			String partType = (String) item[4];
			PartPK partPk = new PartPK(partNumber, partType);
			String partFrom = (String) item[5];
			String revision = (String) item[6];
			String description = (String) item[7];
			BigDecimal quantity =(BigDecimal) item[8];
			BigDecimal quantityIssued =(BigDecimal) item[9];
			String serial = (String) item[10];
			String lot = (String) item[11];
			BigDecimal cost = new BigDecimal(item[12].toString());
			BigDecimal avgCost = (BigDecimal) item[13];
			BigDecimal onhand = (BigDecimal) item[14];
			BigDecimal ondemand = (BigDecimal) item[15];
			List toolLocations = new WareHouseInventoryDao(this.getBB2Account()).findToolOnhandByPartPk(partPk);
			IssuingItemResult issuingItem = new IssuingItemResult();
			issuingItem.setWorkOrderItemPK(woItemPk);
			issuingItem.setIsGroup(new Boolean(true));
			issuingItem.setItemNumber(itemNumber);
			issuingItem.setPartPk(partPk);
			issuingItem.setPartFrom(partFrom);
			issuingItem.setRevision(revision);
			issuingItem.setDescription(description);
			issuingItem.setQuantity(quantity);
			issuingItem.setQuantityIssued(quantityIssued);
			issuingItem.setSerial(serial);
			issuingItem.setLot(lot);
			issuingItem.setCost(cost);
			issuingItem.setAvgCost(avgCost);
			issuingItem.setTotalOnhand(onhand);
			issuingItem.setOndemand(ondemand);
			issuingItem.setPartLocations(new HashSet(toolLocations));
			result.add(issuingItem);

		}

		// for u/a part

		String pnNaHql = "select issue.pk.workOrderNumber, issue.pk.workOrderItemNumber, issue.pk.itemNumber,  "
				+ "issue.partNumber, issue.partType, issue.partFrom, issue.revision, issue.description,  "
				+ "issue.quantity, issue.issueQuantity, issue.serial, issue.lot, issue.cost, issue.referenceDoc1, issue.scrapQty   from WorkOrderItemIssue issue where issue.pk.workOrderNumber = :WO "
				+ " and issue.pk.workOrderItemNumber = :WOI "
				+ " and issue.partFrom!='TOOL ROOM' order by issue.pk.itemNumber";
		// Reads every non-tool row of the item, then keeps only rows whose part is missing from
		// the part master and whose referenceDoc1 is empty. Each row therefore costs one PartDao
		// lookup.
		List pnNaList = this.query(pnNaHql, map);
		Iterator pnNaIt = pnNaList.iterator();
		while (pnNaIt.hasNext()) {
			Object[] item = (Object[]) pnNaIt.next();
			String woNumber = (String) item[0];
			String woItemNumber = (String) item[1];
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(woNumber,
					woItemNumber);
			Short itemNumber = (Short) item[2];
			String partNumber = (String) item[3];
			String partType = (String) item[4];
			PartPK partPk = new PartPK(partNumber, partType);
			// Parts that exist in the master are left to the earlier passes.
			boolean isExist = new PartDao(this.getBB2Account())
					.isPartExistent(partPk);
			if (isExist) {
				continue;
			}
			String partFrom = (String) item[5];
			String revision = (String) item[6];
			String description = (String) item[7];
			BigDecimal quantity =(BigDecimal) item[8];
			BigDecimal quantityIssued =(BigDecimal) item[9];
			String serial = (String) item[10];
			String lot = (String) item[11];
			// cost is cast straight to BigDecimal here, whereas the grouped passes rebuild it from
			// text.
			BigDecimal cost = (BigDecimal) item[12];
			String referenceDoc1 = (String) item[13];
			// Rows with a referenceDoc1 are left out of this pass.
			if ((referenceDoc1 != null) && !"".equals(referenceDoc1)) {
				continue;
			}
			BigDecimal scrapQty=(BigDecimal)item[14];
			IssuingItemResult issuingItem = new IssuingItemResult();
			issuingItem.setWorkOrderItemPK(woItemPk);
			issuingItem.setItemNumber(itemNumber);
			// isGroup false marks a line built from one row of a part that is missing from the
			// master data.
			issuingItem.setIsGroup(new Boolean(false));
			issuingItem.setPartPk(partPk);
			issuingItem.setPartFrom(partFrom);
			issuingItem.setRevision(revision);
			issuingItem.setDescription(description);
			issuingItem.setQuantity(quantity);
			issuingItem.setQuantityIssued(quantityIssued);
			issuingItem.setSerial(serial);
			issuingItem.setLot(lot);
			issuingItem.setCost(cost);
			issuingItem.setScrapQty(scrapQty);
			result.add(issuingItem);
		}

		String tmNaHql = "select issue.pk.workOrderNumber, issue.pk.workOrderItemNumber, issue.pk.itemNumber,  "
				+ "issue.partNumber, issue.partType, issue.partFrom, issue.revision, issue.description,  "
				+ "issue.quantity, issue.issueQuantity, issue.serial, issue.lot, issue.cost, issue.referenceDoc1  from WorkOrderItemIssue issue where issue.pk.workOrderNumber = :WO "
				+ " and issue.pk.workOrderItemNumber = :WOI "
				+ "  and issue.partFrom='TOOL ROOM' order by issue.pk.itemNumber";
		// Same filter for TOOL ROOM rows, checked against ToolDao. These lines carry no scrap
		// quantity.
		List tmNaList = this.query(tmNaHql, map);
		Iterator tmNaIt = tmNaList.iterator();
		while (tmNaIt.hasNext()) {
			Object[] item = (Object[]) tmNaIt.next();
			String woNumber = (String) item[0];
			String woItemNumber = (String) item[1];
			WorkOrderItemPK woItemPk = new WorkOrderItemPK(woNumber,
					woItemNumber);
			Short itemNumber = (Short) item[2];
			String partNumber = (String) item[3];
			String partType = (String) item[4];
			PartPK partPk = new PartPK(partNumber, partType);
			boolean isExist = new ToolDao(this.getBB2Account())
					.isToolExistent(partPk);
			if (isExist) {
				continue;
			}
			String partFrom = (String) item[5];
			String revision = (String) item[6];
			String description = (String) item[7];
			BigDecimal quantity =(BigDecimal) item[8];
			BigDecimal quantityIssued =(BigDecimal) item[9];
			String serial = (String) item[10];
			String lot = (String) item[11];
			BigDecimal cost = (BigDecimal) item[12];
			String referenceDoc1 = (String) item[13];
			if ((referenceDoc1 != null) && !"".equals(referenceDoc1)) {
				continue;
			}
			IssuingItemResult issuingItem = new IssuingItemResult();
			issuingItem.setWorkOrderItemPK(woItemPk);
			issuingItem.setItemNumber(itemNumber);
			issuingItem.setIsGroup(new Boolean(false));
			issuingItem.setPartPk(partPk);
			issuingItem.setPartFrom(partFrom);
			issuingItem.setRevision(revision);
			issuingItem.setDescription(description);
			issuingItem.setQuantity(quantity);
			issuingItem.setQuantityIssued(quantityIssued);
			issuingItem.setSerial(serial);
			issuingItem.setLot(lot);
			issuingItem.setCost(cost);
			result.add(issuingItem);

		}
		return result;
	}

	/**
	 * Stores the box under its composite key and returns the VO of the stored object.
	 */
	public PackingBoxVO addPackingBox(PackingBoxVO vo) throws DBAccessException {
		PackingBox po = (PackingBox) PVFactory.getInstance().getPO(vo);
		PackingBox result = (PackingBox) this.add(po, po.getPk());
		return (PackingBoxVO) PVFactory.getInstance().getVO(result);

	}
	
	/**
	 * Stores a box that is already built, under its own key.
	 */
	public void addPackingBoxPo(PackingBox po) throws DBAccessException {
		this.add(po, po.getPk());
	}

	public void deletePackingBox(PackingBoxVO vo) throws DBAccessException {
		PackingBox po = (PackingBox) PVFactory.getInstance().getPO(vo);
		this.delete(po);

	}

	/**
	 * Deletes by key through BaseDao.deletePO, without building a VO first.
	 */
	public void deletePackingBox(PackingBoxPK boxPk) throws DBAccessException {
		this.deletePO(PackingBox.class, boxPk);

	}
	public void deletePackingBoxItem(PackingBoxItem po) throws DBAccessException {
		this.delete(po);
	}

	/**
	 * Updates the box, then reads it back by key, so the returned VO shows the stored state.
	 */
	public PackingBoxVO updatePackingBox(PackingBoxVO vo)
			throws DBAccessException {
		PackingBox po = (PackingBox) PVFactory.getInstance().getPO(vo);
		this.update(po);
		return (PackingBoxVO) this.findByPk(PackingBox.class, po.getPk());
	}
	/**
	 * Same as above, for a persistent box.
	 */
	public PackingBoxVO updatePackingBox(PackingBox po)
	throws DBAccessException {
		this.update(po);
		return (PackingBoxVO) this.findByPk(PackingBox.class, po.getPk());
	}
	
	/**
	 * Updates one box item and returns it as stored, read back by key.
	 */
	public PackingBoxItemVO updatePackingBoxItem(PackingBoxItem po) throws DBAccessException {
		update(po);
		return (PackingBoxItemVO) findByPk(PackingBoxItem.class, po.getPk());
	}
	
	public void addPackingBoxItemPo(PackingBoxItem po) throws DBAccessException{
		add(po, po.getPk());
	}

	public int getAllPackingBoxsCount() throws DBAccessException {
		return getObjectCount("PackingBox");
	}

	/**
	 * Returns a page of all boxes with no filter, through findPackingBoxs.
	 */
	public List findAllPackingBox(int firstIndex, int length) throws DBAccessException {
		return findPackingBoxs("from PackingBox", firstIndex, length);
	}

	/**
	 * Loads the box VO and adds two kinds of data not stored on it. The first is the ship-to id,
	 * name and ship via of its proforma invoice. The second is a weight text for each item, taken
	 * from the part or tool master. Returns null when the box does not exist.
	 */
	public PackingBoxVO getPackingBoxByPk(PackingBoxPK pk) throws DBAccessException {
		PackingBoxVO vo = (PackingBoxVO) findByPk(PackingBox.class, pk);
		if (vo == null){	return null;}

		/* 将BB2 address 写入ship to name and address id*/
        String hql = "select address.id as bb2ShipTo,pf.shipVia,address.name as bb2ShipVia from ProformaInvoice pf left join pf.shipToAddressInfo address  where pf.pfInvoiceNumber = :PFINVOICE ";
        HashMap map = new HashMap();
        map.put("PFINVOICE", pk.getPfInvoiceNumber());
        List list = query(hql, map);
        if (list != null && !list.isEmpty()) {
            for (Iterator iter = list.iterator(); iter.hasNext();) {
                Object item[] = (Object[]) iter.next();          
                // Columns are read by position: 0 is the ship-to address id, 1 the invoice's ship
                // via, 2 the address name, which becomes the ship-to name.
                String shipTo = (String) item[0];
                String shipVia = (String) item[1];
                String shipToName = (String) item[2];
                vo.setBb2ShipTo(shipTo);
                vo.setBb2ShipVia(shipVia);
                vo.setBb2ShipToName(shipToName);
            }
        }
		/**
		 * add weight to each PackingBoxItemVO
		 */
		java.util.Set items = vo.getPackingBoxItems();
		if (items != null) {
			for (Iterator iter = items.iterator(); iter.hasNext();) {
				PackingBoxItemVO item = (PackingBoxItemVO) iter.next();
	
				PartPK partPk = new PartPK(item.getPartNumber(), item.getPartType());
				
				// Tool room items take their weight from ToolBasicInfo and other items from
				// PartBasicInfo. Weight and unit are joined with no separator, and items whose
				// part is not found keep their weight unchanged.
				if(item.getPartFrom().equalsIgnoreCase("TOOL ROOM")){
					ToolDao toolDao = new ToolDao(getBB2Account());
					ToolBasicInfo tool = toolDao.getToolBasicInfo(partPk);
					if (tool != null) {
						item.setWeight(tool.getWeight() + tool.getWeightUnit());
					}
				}else{
					PartBasicInfo part = new PartDao(getBB2Account()).getPartBasicInfo(partPk);
					if (part != null) {
						item.setWeight(part.getWeight() + part.getWeightUnit());
					}
				}
			}
		}
		return vo;
	}

	public PackingBox getPackingBoxPOByPk(PackingBoxPK pk) throws DBAccessException {
		return (PackingBox) findPoByPk(PackingBox.class, pk);
	}
	
	/**
	 * A null key counts as not existing. Otherwise rows are counted on all four key parts through
	 * BaseDao.isExist.
	 */
	public boolean isPackingBoxItemExist(PackingBoxItemPK pbItemPk) throws DBAccessException {
		if (pbItemPk == null) { return false; }
		String hql = "select count(*) from PackingBoxItem pbi "
				+ " where pbi.pk.pfInvoiceNumber = :PFINVOICE  and pbi.pk.packingBoxNumber = :PB_NO  "
				+ "and pbi.pk.salesOrderNumber = :SO_NO  and pbi.pk.salesOrderItemNumber = :SOI_NO ";
		HashMap map = new HashMap();
		map.put("PFINVOICE", pbItemPk.getPfInvoiceNumber());
		map.put("PB_NO", pbItemPk.getPackingBoxNumber());
		map.put("SO_NO", pbItemPk.getSalesOrderNumber());
		map.put("SOI_NO", pbItemPk.getSalesOrderItemNumber());
		return isExist(hql, map);
	}

	private List findPackingBoxs(final String hql, final int firstIndex, final int maxLength) throws DBAccessException {
		return findPackingBoxs(hql, new HashMap(), firstIndex, maxLength);
	}

	/**
	 * Same paging pattern as findShippers, for PackingBox entities. It binds every map entry as a
	 * named parameter, applies the page window, and converts each row to a VO; an empty page gives
	 * an empty list.
	 */
	private List findPackingBoxs(final String hql, final HashMap params, final int firstIndex, final int maxLength) throws DBAccessException {
		System.out.println("--------hql=" + hql);
		Object obj = execute(new HibernateInvoker() {
			@Override
			public Object invoke(Session session) throws HibernateException {
				Query q = session.createQuery(hql);
				for (Iterator pit = params.keySet().iterator(); pit.hasNext();) {
					String name = (String) pit.next();
					q.setParameter(name, params.get(name));
				}
				List list = q.setFirstResult(firstIndex).setMaxResults(maxLength)
				.list();
				List result = new ArrayList();
				if (list == null || list.size() == 0){ return result;}
				Iterator it = list.iterator();
				while (it.hasNext()) {
					result.add(PVFactory.getInstance().getVO((PackingBox) it.next()));
				}
				return result;
			}
		});
		return (List) obj;
	}
	
	/**
	 * Lists boxes joined to their proforma invoice, with the invoice's customer and ship-to
	 * address, filtered by customer id prefix and by invoice number prefix when those are given.
	 * pfNumberRegex is used as a LIKE prefix. The result is not paged.
	 */
	public List findPackingBoxesByPfNumberAndCustomerId(String customerId, String pfNumberRegex) throws DBAccessException{
		// The path pi.shipToAddressInfo in the select is an implicit inner join, so boxes whose
		// invoice has no ship-to address are left out.
		String hql = " select pb.pk.pfInvoiceNumber, pb.pk.packingBoxNumber, pi.customerId, pi.shipToAddressInfo.id, pi.shipToAddressInfo.name, pb.status "
			       + "from PackingBox as pb, ProformaInvoice as pi "
			       + " where pb.pk.pfInvoiceNumber = pi.pfInvoiceNumber";
		HashMap map = new HashMap();		
		
		if(BB2Util.isNotEmptyString(customerId)){
			hql += " and pi.customerId like :CUSTOMERID";
			map.put("CUSTOMERID", customerId + "%");
		}
		
		if(BB2Util.isNotEmptyString(pfNumberRegex)){
			hql += " and pi.pfInvoiceNumber like :PFNUMBERREGEX";
			map.put("PFNUMBERREGEX", pfNumberRegex + "%");
		}
		
		List list = query(hql, map);
		List result = new ArrayList();
		// A null or empty query result gives an empty list.
		if(list == null || list.isEmpty()){ return result;}		
		Iterator it = list.iterator();
		while(it.hasNext()){
			Object[] objs = (Object[]) it.next();						
			String pfInvoiceNumber = (String) objs[0];
			// The packing box number comes back as an Integer.
			Integer packingBoxNumber = (Integer) objs[1];			
			String customer = (String) objs[2];
			String id = (String) objs[3];
			String name = (String) objs[4];	
			String status = (String) objs[5];
			
			PackingBoxesResult pb = new PackingBoxesResult();
			pb.setPfInvoiceNumber(pfInvoiceNumber);
			pb.setPackingBoxNumber(packingBoxNumber);
			pb.setCustomerId(customer);
			pb.setId(id);
			pb.setName(name);
			pb.setStatus(status);
			result.add(pb);
		}		
		
		return result;
	}
	
	/**
	 * Unpaged exact match on invoice number, returning the persistent boxes.
	 */
	public List<PackingBox> findPackingBoxesByPfNumber(String pfNumber) throws DBAccessException {
		String hql = "from PackingBox as pb where pb.pk.pfInvoiceNumber = :PF";
		HashMap map = new HashMap();
		map.put("PF", pfNumber);
		return query(hql, map);
	}

	/**
	 * Prefix match, ordered by invoice number and then box number, paged.
	 * getPackingBoxesCountByPfNumber binds the same pattern.
	 */
	public List findPackingBoxesByPfNumber(String pfNumberRegex, int firstIndex, int maxLength) throws DBAccessException {
		String hql = "from PackingBox as pb where pb.pk.pfInvoiceNumber like :PF"
					+ " order by pb.pk.pfInvoiceNumber, pb.pk.packingBoxNumber asc";
		HashMap map = new HashMap();
		map.put("PF", pfNumberRegex + "%");
		return findPackingBoxs(hql, map, firstIndex, maxLength);
	}

	public int getPackingBoxesCountByPfNumber(String pfNumberRegex) throws DBAccessException {
		String hql = "select count(*) from PackingBox as pb where pb.pk.pfInvoiceNumber like :PF";
		HashMap map = new HashMap();
		map.put("PF", pfNumberRegex + "%");
		return getCount(hql, map);
	}

	/**
	 * Stores the invoice under its number and returns the stored object as a VO.
	 */
	public ProformaInvoiceVO addProformaInvoice(ProformaInvoiceVO vo) throws DBAccessException {
		ProformaInvoice po = (ProformaInvoice) PVFactory.getInstance().getPO(vo);
		ProformaInvoice result = (ProformaInvoice) add(po, po.getPfInvoiceNumber());
		return (ProformaInvoiceVO) PVFactory.getInstance().getVO(result);
	}
	
	public void addProformaInvoice(ProformaInvoice po) throws DBAccessException {
		add(po, po.getPfInvoiceNumber());
	}
	
	public void deleteProformaInvoice(ProformaInvoiceVO vo) throws DBAccessException {
		ProformaInvoice po = (ProformaInvoice) PVFactory.getInstance().getPO(vo);
		delete(po);
	}
	
	/**
	 * Refreshes the VO first, which drops empty boxes except the last and recomputes totals
	 * through countAccount. Only then is it converted and updated. The refresh changes the VO
	 * object itself, so the caller's VO carries the new totals.
	 */
	public void updateProformaInvoice(ProformaInvoiceVO vo) throws DBAccessException {
		vo = refreshProformaInvoice(vo);
		ProformaInvoice po = (ProformaInvoice) PVFactory.getInstance().getPO(vo);
		update(po);
	}
	
	public void updateProformaInvoice(ProformaInvoice po) throws DBAccessException {
		update(po);
	}
	
	public boolean isProformaInvoiceExistent(String pfInvoiceNumber) throws DBAccessException {
		String hql = "select count(*) from ProformaInvoice  where pfInvoiceNumber = :PF";
		HashMap map = new HashMap();
		map.put("PF", pfInvoiceNumber);
		return isExist(hql, map);
	}
	
	public String getProformaInvoiceStatus(String pfInvoiceNumber) throws DBAccessException {
		String hql = "select status from ProformaInvoice where pfInvoiceNumber = :PF";
		HashMap map = new HashMap();
		map.put("PF", pfInvoiceNumber);
		return (String) queryObject(hql, map);
	}
	
	/**
	 * Treats an unknown invoice, whose status is null, as finished, as well as SHIPPED or CLOSED
	 * in any case after trimming.
	 */
	public boolean isPFFinished(String pfInvoiceNumber) throws DBAccessException {
		String status = getProformaInvoiceStatus(pfInvoiceNumber);
		if (status == null || "SHIPPED".equalsIgnoreCase(status.trim()) || "CLOSED".equalsIgnoreCase(status.trim())) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean isPackingBoxExistent(PackingBoxPK pk) throws DBAccessException {
		// Checks existence on both parts of the box key.
		String hql = "select count(*) from PackingBox  where pk.pfInvoiceNumber = :PF and pk.packingBoxNumber = :PB";
		HashMap map = new HashMap();
		map.put("PF", pk.getPfInvoiceNumber());
		map.put("PB", pk.getPackingBoxNumber());
		return isExist(hql, map);
	}

	/**
	 * Uses getCount to return the max() of the box numbers as an int.
	 */
	public int getMaxPackingBoxNumber(String pfInvoiceNumber) throws DBAccessException {
		String hql = "select max(pb.pk.packingBoxNumber) as maxNumber "
				+ " from PackingBox pb "
				+ " where pb.pk.pfInvoiceNumber = :PF_NUMBER ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PF_NUMBER", pfInvoiceNumber);
		return getCount(hql, map);
	}

	public List getPackingBoxs(String pfInvoiceNumber) throws DBAccessException {
		String hql = "from PackingBox where pk.pfInvoiceNumber = :PF_NUMBER ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PF_NUMBER", pfInvoiceNumber);
		return query(hql, map);
	}

	/**
	 * Selects invoices that hold an item with this AR number. An invoice with several such items
	 * can appear more than once.
	 */
	public List<ProformaInvoice> findProformaInvoicesByARNumber(String arNumber) throws DBAccessException {
		String hql = "select pf from ProformaInvoice pf left join pf.proformaInvoiceItems as pfi where pfi.ar = :AR ";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("AR", arNumber);
		return (List<ProformaInvoice>)query(hql, map);		
	}
	
	/**
	 * Bulk-deletes, through HQL, the invoice's items, then its boxes, then its box items, all
	 * bound to the same PF parameter. The invoice row itself is kept.
	 */
	public void clearProformaInvoice(String pfInvoiceNumber) throws DBAccessException {
		String hql = "delete from ProformaInvoiceItem where pf = :PF";
		HashMap map = new HashMap();
		map.put("PF", pfInvoiceNumber);
		updateByHql(hql, map);
		
		String hql2 = "delete from PackingBox where pf = :PF";
		updateByHql(hql2, map);
		
		String hql3 = "delete from PackingBoxItem where pf = :PF";
		updateByHql(hql3, map);
	}
	
	/**
	 * Deletes every item of the invoice in one HQL statement; boxes and box items stay.
	 */
	public void deleteProformaInvoiceItems(String pfInvoiceNumber) throws DBAccessException {
		String hql = "delete from ProformaInvoiceItem where pf = :PF";
		HashMap map = new HashMap();
		map.put("PF", pfInvoiceNumber);
		updateByHql(hql, map);
	}
	
	/**
	 * Sets the AR number and invoice date on every proforma invoice item of the shipper.
	 * refreshPFStatusByShipperNumber then closes the invoice when all of its items have an AR
	 * number.
	 */
	public void setProformaInvioceItemARNumberAndARDate(String shNumber, String arNumber, Date Dateinvoice) throws DBAccessException {
		String hql = "update ProformaInvoiceItem set ar=:AR, dateInvoiced=:ARDATE where shipperNumber=:SN";
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("SN", shNumber);
		map.put("AR", arNumber);
		map.put("ARDATE", Dateinvoice);
		updateByHql(hql, map);
		this.refreshPFStatusByShipperNumber(shNumber);
	}

	/**
	 * Same as above for a single item, matched by shipper number and invoice item number.
	 */
	public void setProformaInvioceItemARNumberAndARDate(String shNumber, String itemNumber, String arNumber, Date Dateinvoice)
			throws DBAccessException {
		String hql = "update ProformaInvoiceItem set ar=:AR, dateInvoiced=:ARDATE where shipperNumber=:SN and pfInvoiceItemNumber = :ITEMNUMBER";
		HashMap<String,Object> map = new HashMap<String,Object>();
		map.put("SN", shNumber);
		map.put("AR", arNumber);
		map.put("ARDATE", Dateinvoice);
		map.put("ITEMNUMBER", itemNumber);
		updateByHql(hql, map);
		this.refreshPFStatusByShipperNumber(shNumber);
	}
	
	/**
	 * 根据 shipperNumber刷新PI的Status
	 * @param shNumber
	 * @throws DBAccessException
	 */
	public void refreshPFStatusByShipperNumber(String shNumber) throws DBAccessException{
		// 根据shipperNumber 获得pf_Invoice_Number		
		String hql = "select pk.pfInvoiceNumber from ProformaInvoiceItem where shipperNumber=:SN";		
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("SN", shNumber);
		// Reads one invoice number for the shipper through queryObject. A shipper with no proforma
		// items returns without any change.
		String pfNumber = (String) queryObject(hql, map);
		if(pfNumber == null){
			return;
		}
		ProformaInvoice po = this.getPFInvoicePOByPFNumber(pfNumber);
		
		// Only a SHIPPED invoice can move to CLOSED, and only when no item has a null or blank AR.
		// An invoice with no items closes at once, because close stays true.
		if(po!=null && "SHIPPED".equals(po.getStatus()))
		{	
			boolean close = true;
			// 查询出Item 中是否存在某个item 的Ar 不存在. 如果 都存在则更新PI 的status 为CLOSED
			for(ProformaInvoiceItem i: po.getProformaInvoiceItems())
			{
				if(i.getAr() == null || "".equals(i.getAr().trim()))
					close = false;			
			}				
			// Only the loaded ProformaInvoice object is changed here; this method makes no update
			// call.
			if(close && !po.getStatus().equals("CLOSED")){
				po.setStatus("CLOSED");
			}
		}
	}
	/**
	 * 刷新PI的状态
	 * @param pfNumber
	 * @throws DBAccessException
	 */
	public void refreshPFStatus(String pfNumber) throws DBAccessException{		
		// Applies the same closing rule as refreshPFStatusByShipperNumber to an invoice already
		// known by number.
		ProformaInvoice po = this.getPFInvoicePOByPFNumber(pfNumber);
		if(po!=null && "SHIPPED".equals(po.getStatus()))
		{	
			boolean close = true;
			// 查询出Item 中是否存在某个item 的Ar 不存在. 如果 都存在则更新PI 的status 为CLOSED 
			for(ProformaInvoiceItem i: po.getProformaInvoiceItems())
			{
				if(i.getAr() == null || "".equals(i.getAr().trim()))
					close = false;
			}		
			if(close && !po.getStatus().equals("CLOSED")){
				po.setStatus("CLOSED");
			}
		}
	}

	public void deleteProformaInvoiceItems(ProformaInvoiceItem item) throws DBAccessException {
		delete(item);
	}

	public void addProformaInvoiceItem(ProformaInvoiceItem item) throws DBAccessException {
		this.add(item, item.getPk());
	}

	/**
	 * Converts the VO to its persistent form and stores it under the VO's key.
	 */
	public void addProformaInvoiceItem(ProformaInvoiceItemVO item) throws DBAccessException {
		this.add(PVFactory.getInstance().getPO(item), item.getPk());
	}

	/**
	 * Removes empty boxes except the last one, then recomputes item and invoice totals. Both steps
	 * change the VO that was passed in.
	 */
	public ProformaInvoiceVO refreshProformaInvoice(ProformaInvoiceVO vo) throws DBAccessException {
		vo = removeEmptyPackingBoxOfProformaInvoice(vo);
		vo = countAccount(vo);
		return vo;
	}

	private ProformaInvoiceVO removeEmptyPackingBoxOfProformaInvoice(ProformaInvoiceVO vo) throws DBAccessException {
		// A null invoice returns null; an invoice with no box set is returned as it is.
		if (vo == null || vo.getPackingBoxes() == null){ return vo;}
		// 删除空的PackingBox, 最后一个除外
		for (Iterator it = vo.getPackingBoxes().iterator(); it.hasNext();) {
			PackingBoxVO box = (PackingBoxVO) it.next();
			// it.hasNext() is checked after next(), so it is false only for the last box, and that
			// box is kept even when empty. Example: boxes [empty, full, empty] become [full,
			// empty]. A null box that is not last is removed.
			if (it.hasNext() && (box == null || box.getPackingBoxItems().isEmpty())) {
				it.remove();
			}
		}
		return vo;
	}
	
	/**
	 * Maps each item key of the invoice to its shipper number, storing a null shipper number as
	 * "". The invoice number is used as given, whereas getShipperNumsOfPF trims and upper-cases
	 * it.
	 */
	public HashMap<ProformaInvoiceItemPK, String> getShipperNumbers(String pfNumber) throws DBAccessException{

		HashMap<ProformaInvoiceItemPK, String> res = new HashMap<ProformaInvoiceItemPK, String>();
		String hql = "select pk,shipperNumber from ProformaInvoiceItem where pk.pfInvoiceNumber=:PF";
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("PF", pfNumber);
		List list = query(hql, map);
		if(!list.isEmpty()){
			Iterator<Object[]> it = list.iterator();
			while(it.hasNext()){
				Object i[] = it.next();
				ProformaInvoiceItemPK pk = (ProformaInvoiceItemPK)i[0];
				String sh = i[1]==null?"":i[1].toString();
				res.put(pk, sh);
			}
		}
		return res;
	}
	/**
	 * Get ProformaInvoiceItems from PackingBox Collection
	 * @param pfInvoiceNumber
	 * @param packingBoxSet
	 * @return
	 * @throws DBAccessException
	 */
	public List getProformaInvoiceItemsFromPackingBoxSet(String pfInvoiceNumber, Collection packingBoxSet)
			throws DBAccessException
	{
		// Builds proforma invoice items from the boxes. Quantities of the same sales order item
		// across boxes are added: 2 in box 1 and 3 in box 2 give qtyShipped 5. Sales order item
		// keys are upper-cased, so keys that differ only in case merge. Items with a null or zero
		// quantity are removed from their box's item set, so the boxes passed in are changed.
		List result = new ArrayList();
		Hashtable<SalesOrderItemPK, BigDecimal> cache = new Hashtable<SalesOrderItemPK, BigDecimal>();
		Hashtable<SalesOrderItemPK, String> idCache = new Hashtable<SalesOrderItemPK, String>();
		Hashtable<SalesOrderItemPK, String> shipToCache = new Hashtable<SalesOrderItemPK, String>();
		Hashtable<SalesOrderItemPK, String> poCache = new Hashtable<SalesOrderItemPK, String>();
		Hashtable<SalesOrderItemPK, String> serialCache = new Hashtable<SalesOrderItemPK, String>();

		SalesOrderDao soDao = new SalesOrderDao(getBB2Account());

		if (packingBoxSet != null && !packingBoxSet.isEmpty())
		{
			Iterator it = packingBoxSet.iterator();
			while (it.hasNext())
			{
				PackingBoxVO box = (PackingBoxVO) it.next();
				if (box != null && box.getPackingBoxItems() != null
						&& !box.getPackingBoxItems().isEmpty())
				{

					Iterator ite = box.getPackingBoxItems().iterator();
					while (ite.hasNext())
					{ // iterate all packing box item in a packing box
						PackingBoxItemVO boxItem = (PackingBoxItemVO) ite.next();
						// A box item counts only if it has a key and a non-zero quantity. Other
						// items are removed through the iterator, which changes the box's own item
						// set.
						if (boxItem != null
								&& boxItem.getPk() != null
								&& (boxItem.getQuantity() != null && boxItem.getQuantity()
										.compareTo(BigDecimal.ZERO) != 0))
						{
							PackingBoxItemPK itemPk = boxItem.getPk();
							SalesOrderItemPK soItemPk = new SalesOrderItemPK(itemPk
									.getSalesOrderNumber().toUpperCase(), itemPk
									.getSalesOrderItemNumber().toUpperCase());
							BigDecimal qty = boxItem.getQuantity();

							// Fill In the cache, if there are same items in
							// different packing box,
							// aggregate the qtyShipped
							if (cache.containsKey(soItemPk))
							{
								BigDecimal quantity = cache.get(soItemPk);
								cache.put(soItemPk, quantity.add(qty));
							}
							else
							{
								cache.put(soItemPk, qty);
							}
							// Other information from PackingBoxItem
							if (boxItem.getCustomerId() != null
									&& !boxItem.getCustomerId().trim().equals(""))
							{
								// For customer, ship-to and purchase order, the last non-blank
								// value read wins.
								idCache.put(soItemPk, boxItem.getCustomerId());
							}
							if (boxItem.getShipTo() != null
									&& !boxItem.getShipTo().trim().equals(""))
							{
								shipToCache.put(soItemPk, boxItem.getShipTo());
							}
							if (boxItem.getPurchaseOrderNumber() != null
									&& !boxItem.getPurchaseOrderNumber().trim().equals(""))
							{
								poCache.put(soItemPk, boxItem.getPurchaseOrderNumber());
							}
							// Serials are joined with commas across boxes. Example: "A1" then "B2"
							// gives "A1,B2". A first value that is empty is stored as is and then
							// replaced by the next item's serial, even if that one is empty; a
							// null serial is not stored.
							if (serialCache.containsKey(soItemPk)
									&& BB2Util.isNotEmptyString(serialCache.get(soItemPk)))
							{
								if (BB2Util.isNotEmptyString(boxItem.getSerial()))
								{
									String serial = serialCache.get(soItemPk);
									serialCache.put(soItemPk, serial + "," + boxItem.getSerial());
								}
							}
							else if (boxItem.getSerial() != null)
							{
								serialCache.put(soItemPk, boxItem.getSerial());
							}
						}
						else
						{
							// empty qty, remove the item from the set
							ite.remove();
						}

					} // end iterate all packingbox item in a box

				}
			} // end iterate all packing box in the set

			// iterate the cache and generate proforma invoice items
			Set keys = cache.keySet();
			// Item numbers follow the Hashtable's key order, which is not the order in which the
			// boxes were read. They start at 1 and are formatted to width 3.
			Iterator iter = keys.iterator();
			int itemNum = 1;
			while (iter.hasNext())
			{
				SalesOrderItemPK soItemPk = (SalesOrderItemPK) iter.next();
				BigDecimal qty = cache.get(soItemPk);
				SalesOrderItemVO soItem = soDao.getSalesOrderItemByPk(soItemPk);

				// A sales order item that no longer exists is skipped without using up an item
				// number, because itemNum advances only when a line is built.
				if (soItem == null)
					continue;
				ProformaInvoiceItemVO pfItem = new ProformaInvoiceItemVO();
				// The invoice item key is invoice number, sales order number and sales order item
				// number, so one sales order item gives one invoice item however many boxes hold
				// it.
				ProformaInvoiceItemPK pfItemPk = new ProformaInvoiceItemPK(pfInvoiceNumber, soItemPk
						.getSalesOrderNumber(), soItemPk.getSalesOrderItemNumber());
				pfItem.setPk(pfItemPk);
				pfItem.setQtyShipped(qty);
				// avgCost, list price, discount, tax rate and the descriptive fields come from the
				// sales order item. quantity is the ordered quantity, while qtyShipped is the
				// boxed total.
				pfItem.setAvgCost(soItem.getCost());
				if (idCache.containsKey(soItemPk))
				{
					String customerId = idCache.get(soItemPk);
					pfItem.setCustomerId(customerId);
				}

				if (shipToCache.containsKey(soItemPk))
				{
					String shipto = shipToCache.get(soItemPk);
					pfItem.setShipTo(shipto);
				}

				pfItem.setDescription(soItem.getSalesItemDescription());
				pfItem.setDiscount(soItem.getDiscount());
				pfItem.setTaxRate(soItem.getTaxRate());
				pfItem.setItemComments(soItem.getSalesOrderItemComments());
				pfItem.setItemPrivateNotes(soItem.getSalesOrderItemPrivateNotes());
				pfItem.setListPrice(soItem.getPricePerUnit());
				pfItem.setLocate(soItem.getLocate());
				pfItem.setMfg(soItem.getMfg());
				pfItem.setModelNumber(soItem.getModelNumber());
				pfItem.setMpn(soItem.getMpn());
				pfItem.setPartFrom(soItem.getPartFrom());
				pfItem.setPartNumber(soItem.getPartNumber());
				pfItem.setPartType(soItem.getPartType());
				pfItem.setPfInvoiceItemNumber(BB2Util.formatIntegerNumber(itemNum++, 3));
				if (poCache.containsKey(soItemPk))
				{
					String poNumber = poCache.get(soItemPk);
					pfItem.setPurchaseOrderNumber(poNumber);
				}
				if (serialCache.containsKey(soItemPk))
				{
					String serial = serialCache.get(soItemPk);
					pfItem.setSerial(serial);
				}
				pfItem.setQuantity(soItem.getQuantityOrdered());
				pfItem.setRefDoc1(soItem.getReferenceDoc1());
				pfItem.setRefDoc2(soItem.getReferenceDoc2());
				pfItem.setRevision(soItem.getRevision());
				pfItem.setShipVia(soItem.getShipVia());
				pfItem.setStatus(soItem.getStatus());
				pfItem.setUnit(soItem.getUnit());
				// count accounted amount in changed item
				pfItem = countAccount(pfItem);
				// finished, add into list
				result.add(pfItem);
			}
			return result;
		}
		else
		{
			return result;
		}
	}

	/**
	 * Deletes one invoice item and the box items of the same sales order item in that invoice,
	 * using the HQL properties pf, so and si. Box items are matched by invoice, not by box, so the
	 * item is removed from every box.
	 */
	public void removeProformaInvoiceItem(ProformaInvoiceItemPK itemPk) throws DBAccessException
	{
		HashMap map = new HashMap();
		String hql = "delete from ProformaInvoiceItem where pf = :PF "
				+ " and so = :SO and si = :SOI";

		map.put("PF", itemPk.getPfInvoiceNumber());
		map.put("SO", itemPk.getSalesOrderNumber());
		// The sales order item number is taken from getSalesOrderItem on the key.
		map.put("SOI", itemPk.getSalesOrderItem());
		updateByHql(hql, map);

		String hql3 = "delete from PackingBoxItem"
				+ " where pf  = :PF  and so = :SO and si = :SOI";
		updateByHql(hql3, map);
	}

	/**
	 * Lists invoice items with native SQL on tables pfari and ps, adding hs_code by part type and
	 * number. The results hold only the fields read from the row, with no tax or totals.
	 */
	public List<ProformaInvoiceItemResult> findInvoiceItemResults(String PfInvoiceNumber)
			throws DBAccessException
	{
		String sql = "select pfari.pf, pfari.so, pfari.si, pfari.pfi," + " pfari.pn, "
				+ "pfari.pa, pfari.pn_from, " + "pfari.description, pfari.po,"
				+ " pfari.qty, pfari.unit," + " pfari.qty_ship, pfari.list_price,"
				+ " pfari.discount, pfari.ar_net, " + "pfari.mfg, pfari.mpn,"
				+ " pfari.comments, pfari.notes, " + "ps.hs_code from pfari  pfari "
				+ "LEFT JOIN ps ps on pfari.pa = ps.pa and pfari.pn = ps.pn " + "where pfari.pf =:PF";
		HashMap map = new HashMap();
		map.put("PF", PfInvoiceNumber);

		List list = queryWithSqlWithOutOrderBy(sql, map);

		List<ProformaInvoiceItemResult> results = new ArrayList<ProformaInvoiceItemResult>();

		for (Iterator iterator = list.iterator(); iterator.hasNext();)
		{
			Object[] object = (Object[]) iterator.next();

			String pf = (String) object[0];
			String so = (String) object[1];
			String si = (String) object[2];
			String pfInvoiceItemNumber = (String) object[3];
			String partNumber = (String) object[4];
			String partType = (String) object[5];
			String partFrom = (String) object[6];
			String description = (String) object[7];
			String purchaseOrderNumber = (String) object[8];
			BigDecimal quantity = (BigDecimal) object[9];
			String unit = (String) object[10];
			BigDecimal qtyShipped = (BigDecimal) object[11];
			BigDecimal listPrice = (BigDecimal) object[12];
			BigDecimal discount = (BigDecimal) object[13];
			BigDecimal arNet = (BigDecimal) object[14];
			String mfg = (String) object[15];
			String mpn = (String) object[16];
			String itemComments = (String) object[17];
			String itemPrivateNotes = (String) object[18];
			// hs_code is null when no ps row matches the part.
			String hsCode = (String) object[19];

			ProformaInvoiceItemResult item = new ProformaInvoiceItemResult();
			item.setPk(new ProformaInvoiceItemPK(pf, so, si));
			item.setArNet(arNet);
			item.setDescription(description);
			item.setDiscount(discount);
			item.setHsCode(hsCode);
			item.setItemComments(itemComments);
			item.setItemPrivateNotes(itemPrivateNotes);
			item.setListPrice(listPrice);
			item.setMfg(mfg);
			item.setMpn(mpn);
			item.setPartFrom(partFrom);
			item.setPartNumber(partNumber);
			item.setPartType(partType);
			item.setPfInvoiceItemNumber(pfInvoiceItemNumber);
			item.setPurchaseOrderNumber(purchaseOrderNumber);
			item.setQtyShipped(qtyShipped);
			item.setQuantity(quantity);
			item.setUnit(unit);

			results.add(item);

		}
		return results;
	}

	public void updateProformaInvoiceItem(ProformaInvoiceItem po) throws DBAccessException
	{
		update(po);
	}

	/**
	 * Sets the AR number on every proforma invoice item of this sales order item, across all
	 * invoices, in one HQL update. Unlike the shipper-based AR setters, it does not refresh
	 * invoice status.
	 */
	public void updateProformaInvoiceItemAR(String soNumber, String soItemNumber, String arNumber)
			throws DBAccessException
	{
		String hql = " update ProformaInvoiceItem pfi "
				+ "set ar = :AR where pfi.pk.salesOrderNumber = :SONUMBER"
				+ " and pfi.pk.salesOrderItem = :SOITEMNUMBER ";
		HashMap map = new HashMap();
		map.put("AR", arNumber);
		map.put("SONUMBER", soNumber);
		map.put("SOITEMNUMBER", soItemNumber);

		updateByHql(hql, map);
	}

	public ProformaInvoiceItemVO getProformaInvoiceItemVO(ProformaInvoiceItemPK pk)
			throws DBAccessException
	{
		return (ProformaInvoiceItemVO) findByPk(ProformaInvoiceItem.class, pk);
	}

	public ProformaInvoiceItem getProformaInvoiceItem(ProformaInvoiceItemPK pk)
			throws DBAccessException
	{
		return (ProformaInvoiceItem) findPoByPk(ProformaInvoiceItem.class, pk);
	}

	/**
	 * A box is empty when no box item has this invoice number and box number.
	 */
	public boolean isPackingBoxEmpty(String proformaInvoiceNumber, int packingBoxNumber)
			throws DBAccessException
	{
		String hql = "select count(*) from PackingBoxItem pbi where pbi.pk.pfInvoiceNumber = :PFNUM "
				+ " and pbi.pk.packingBoxNumber = :PF_BOX ";
		HashMap map = new HashMap();
		map.put("PFNUM", proformaInvoiceNumber);
		map.put("PF_BOX", packingBoxNumber);

		return !isExist(hql, map);
	}

	/**
	 * True when the invoice has at least one box.
	 */
	public boolean doesPorformaHasPackingBox(String proformaInvoiceNumber) throws DBAccessException
	{
		String hql = "select count(*) from PackingBox pbi where pbi.pk.pfInvoiceNumber = :PFNUM ";
		HashMap map = new HashMap();
		map.put("PFNUM", proformaInvoiceNumber);

		return isExist(hql, map);
	}

	/**
	 * Computes an item's AR amounts from qtyShipped, listPrice, discount and taxRate. Example: 3 ×
	 * 10.00 = 30.00 subtotal, 10 percent discount is 3.00, net 27.00, 5 percent tax is 1.35, total
	 * 28.35. Each product is rounded half up to 2 places, and tax is charged on the net after
	 * discount. Returns null for a null item or key; otherwise it changes and returns the same
	 * item.
	 */
	public ProformaInvoiceItemVO countAccount(ProformaInvoiceItemVO itemVo)
	{
		if (itemVo == null || itemVo.getPk() == null)
			return null;
		BigDecimal qty = itemVo.getQtyShipped();
		BigDecimal cost = itemVo.getListPrice();
		// Discount and tax rate are stored as percentages: 10 becomes 0.10 after movePointLeft(2).
		BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
		BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);
		BigDecimal apShip = itemVo.getArShip();

		BigDecimal itemSubTotal = qty.multiply(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal itemTotalDiscount =
				itemSubTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);

		BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
		// Open is net minus arShip: net 27.00 with arShip 20.00 leaves 7.00.
		BigDecimal apOpen = apNet.subtract(apShip);
		BigDecimal itemTotalTax =
				apNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
		// The total adds tax to the net, not to the subtotal.
		BigDecimal apTotal = apNet.add(itemTotalTax);

		itemVo.setArNet(apNet);
		itemVo.setArOpen(apOpen);
		itemVo.setArTotal(apTotal);

		itemVo.setArSub(itemSubTotal);
		itemVo.setArDisc(itemTotalDiscount);
		itemVo.setArTax(itemTotalTax);
		return itemVo;
	}

	/**
	 * Same computation on the persistent item. Keep both versions identical when the formula
	 * changes.
	 */
	public ProformaInvoiceItem countAccount(ProformaInvoiceItem itemVo)
	{
		if (itemVo == null || itemVo.getPk() == null)
			return null;
		BigDecimal qty = itemVo.getQtyShipped();
		BigDecimal cost = itemVo.getListPrice();
		BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
		BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);
		BigDecimal apShip = itemVo.getArShip();

		BigDecimal itemSubTotal = qty.multiply(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal itemTotalDiscount =
				itemSubTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);

		BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
		BigDecimal apOpen = apNet.subtract(apShip);
		BigDecimal itemTotalTax =
				apNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal apTotal = apNet.add(itemTotalTax);

		itemVo.setArNet(apNet);
		itemVo.setArOpen(apOpen);
		itemVo.setArTotal(apTotal);

		itemVo.setArSub(itemSubTotal);
		itemVo.setArDisc(itemTotalDiscount);
		itemVo.setArTax(itemTotalTax);
		return itemVo;
	}

	/**
	 * Recomputes every item with countAccount and sums subtotal, discount, net, shipped, open, tax
	 * and total. Freight goes into the total only, not into net or open. Due is total minus paid.
	 * Example: items of 28.35 and 10.50, freight 5.00 and paid 20.00 give total 43.85 and due
	 * 23.85. A null item set returns the VO unchanged.
	 */
	public ProformaInvoiceVO countAccount(ProformaInvoiceVO vo)
	{
		if (vo == null)
			return null;
		if (vo.getProformaInvoiceItems() == null)
			return vo;
		Iterator it = vo.getProformaInvoiceItems().iterator();
		BigDecimal apSub = BigDecimal.ZERO;
		BigDecimal apDisc = BigDecimal.ZERO;
		BigDecimal apNet = BigDecimal.ZERO;
		BigDecimal apShip = BigDecimal.ZERO;
		BigDecimal apOpen = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		BigDecimal apTotal = BigDecimal.ZERO;
		while (it.hasNext())
		{
			ProformaInvoiceItemVO item = (ProformaInvoiceItemVO) it.next();
			// Each item is recomputed before it is summed, so old item totals are not carried into
			// the invoice.
			item = countAccount(item);
			// sum of the
			// item
			apSub = apSub.add(item.getArSub());
			apDisc = apDisc.add(item.getArDisc());
			apNet = apNet.add(item.getArNet());
			apShip = apShip.add(item.getArShip());
			apOpen = apOpen.add(item.getArOpen());
			apTax = apTax.add(item.getArTax());
			apTotal = apTotal.add(item.getArTotal());
		}
		// freight is added once to the total
		apTotal = apTotal.add(vo.getArFreight());
		vo.setArSub(apSub);
		vo.setArDisc(apDisc);
		vo.setArNet(apNet);
		vo.setArShip(apShip);
		vo.setArOpen(apOpen);
		vo.setArTax(apTax);
		vo.setArTotal(apTotal);
		// Due subtracts what has been paid from the total, which includes freight.
		vo.setDue(apTotal.subtract(vo.getPaid()));
		return vo;
	}

	/**
	 * Persistent-object version of the VO total above; keep the two in step.
	 */
	public ProformaInvoice countAccount(ProformaInvoice vo)
	{
		if (vo == null)
			return null;
		if (vo.getProformaInvoiceItems() == null)
			return vo;
		Iterator it = vo.getProformaInvoiceItems().iterator();
		BigDecimal apSub = BigDecimal.ZERO;
		BigDecimal apDisc = BigDecimal.ZERO;
		BigDecimal apNet = BigDecimal.ZERO;
		BigDecimal apShip = BigDecimal.ZERO;
		BigDecimal apOpen = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		BigDecimal apTotal = BigDecimal.ZERO;
		while (it.hasNext())
		{
			ProformaInvoiceItem item = (ProformaInvoiceItem) it.next();
			item = countAccount(item);
			// sum of the
			// item
			apSub = apSub.add(item.getArSub());
			apDisc = apDisc.add(item.getArDisc());
			apNet = apNet.add(item.getArNet());
			apShip = apShip.add(item.getArShip());
			apOpen = apOpen.add(item.getArOpen());
			apTax = apTax.add(item.getArTax());
			apTotal = apTotal.add(item.getArTotal());
		}
		// freight is added once to the total
		apTotal = apTotal.add(vo.getArFreight());
		vo.setArSub(apSub);
		vo.setArDisc(apDisc);
		vo.setArNet(apNet);
		vo.setArShip(apShip);
		vo.setArOpen(apOpen);
		vo.setArTax(apTax);
		vo.setArTotal(apTotal);
		vo.setDue(apTotal.subtract(vo.getPaid()));
		return vo;
	}
	
	/**
	 * Returns a page of all invoices. Null filters, like empty ones, add no condition.
	 */
	public List findAllProformaInvoices(int firstIndex, int maxLength) throws DBAccessException
    {
        return findProformaInvoiceListResults(null, null, null, firstIndex, maxLength);
    }

    public int getAllProformaInvoicesCount() throws DBAccessException
    {
        return getProformaInvoiceListResultsCount(null, null, null);
    }
    /**
     * "Not closed" means status SHIPPED here; OPEN invoices are not included.
     */
    public List<ProformaInvoiceListResult> findAllNotClosedProformaInvoices(int firstIndex, int maxLength) throws DBAccessException
    {
        return findProformaInvoiceListResults(null, null, "SHIPPED", firstIndex, maxLength);
    }
    
    public int getAllNotClosedProformaInvoicesCount() throws DBAccessException
    {
        return getProformaInvoiceListResultsCount(null, null, "SHIPPED");
    }
	/**
	 * Numbers of all SHIPPED invoices, the same set that findAllNotClosedProformaInvoices pages
	 * through.
	 */
	public List<String> getAllNotClosedPFNumbers() throws DBAccessException
	{
	    String hql = "select pfInvoiceNumber from ProformaInvoice where status = :STATUS";
	    HashMap map = new HashMap();
	    map.put("STATUS", "SHIPPED");
	    
	    return query(hql, map);
	}
	
    /**
     * Loads one invoice header as a ProformaInvoiceListResult. The number is trimmed and
     * upper-cased, and null becomes "". The aliases name the result properties that
     * getObjectByHqlTransformer fills.
     */
    public ProformaInvoiceListResult getProformaInvoiceListResult(String pfNumber) throws DBAccessException
    {
        pfNumber = pfNumber == null ? "" : pfNumber.trim().toUpperCase();

        String hql = "select pf.pfInvoiceNumber as pfnumber, pf.customerId as customerId, "
            + "pf.billTo as billToId, pf.status as status, pf.dateShipped as dateShipped, "
            + "pf.shipTo as shipToId, pf.customerPO as customerPo, pf.comments as comments, "
            + "pf.notes as privateNotes from ProformaInvoice pf where pf.pfInvoiceNumber =:PF";
        
        HashMap map = new HashMap();
        map.put("PF", pfNumber);

        return (ProformaInvoiceListResult)getObjectByHqlTransformer(hql, map, ProformaInvoiceListResult.class);
    }

    /**
     * Builds the invoice list with an optional number prefix, customer prefix and exact status.
     * "where 1=1" lets each filter start with AND. Status "ALL" or blank adds no filter; any other
     * status is trimmed and upper-cased. getProformaInvoiceListResultsCount builds the same
     * filters.
     */
    private List<ProformaInvoiceListResult> findProformaInvoiceListResults(
            String pfNumberExp, String customerIdExp,String status,int firstIndex, int maxLength)
            throws DBAccessException {
        String hql = "select pf.pfInvoiceNumber, pf.customerId, pf.billTo, pf.status, pf.dateShipped,"
                   + " pf.shipTo, pf.customerPO, pf.comments, pf.notes, pf.arTotal as grantTotal"
                   + " from ProformaInvoice pf"
                   + " where 1=1";

        HashMap map = new HashMap();
        List result =new ArrayList();

        if (pfNumberExp != null && !pfNumberExp.trim().equals("")) {
            hql += " and pf.pfInvoiceNumber like :PF ";
            map.put("PF", pfNumberExp + "%");
        }

         //customer id
         if (customerIdExp!= null && !customerIdExp.trim().equals("")) {
           hql += " and pf.customerId like :CUSTOMERID ";
           map.put("CUSTOMERID", customerIdExp+"%");
         }
         if (status != null && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL")) {
             hql += " and pf.status = :STATUS ";
             map.put("STATUS", status.trim().toUpperCase());
         }
        // Newest invoice numbers come first.
        hql += " order by pf.pfInvoiceNumber DESC ";
        List list = query(hql, map, firstIndex, maxLength);
        if (list != null || !list.isEmpty()) {
            Iterator it = list.iterator();
            ProformaInvoiceListResult itemResult;
            while (it.hasNext()) {
                Object[] item = (Object[]) it.next();
                String pfInvoiceNum = (String) item[0];
                String cusId = (String) item[1];
                String billId = (String) item[2];
                String stat = (String) item[3];
                java.util.Date dateShipped = (java.util.Date) item[4];
                String shipId = (String) item[5];
                String custPo = (String) item[6];
                String comments = (String) item[7];
                String notes = (String) item[8];
                BigDecimal grantTotal = (BigDecimal) item[9];

                itemResult = new ProformaInvoiceListResult();
                itemResult.setPfnumber(pfInvoiceNum);
                itemResult.setBillToId(billId);
                itemResult.setCustomerId(cusId);
                itemResult.setStatus(stat);
                itemResult.setDateShipped(dateShipped);
                itemResult.setShipToId(shipId);
                itemResult.setComments(comments);
                itemResult.setPrivateNotes(notes);
                itemResult.setCustomerPo(custPo);
                itemResult.setGrantTotal(grantTotal);

                result.add(itemResult);
            }
        }

        return result;
    }

    /**
     * Count for findProformaInvoiceListResults, with the same three filters.
     */
    private int getProformaInvoiceListResultsCount(String pfNumberExp,
                                                String customerIdExp,String status)
            throws DBAccessException {
        String hql = "select count(*) from ProformaInvoice pf "
                   + "where 1=1";

        HashMap map = new HashMap();

        if (pfNumberExp != null && !pfNumberExp.trim().equals("")) {
            hql += " and pf.pfInvoiceNumber like :PF ";
            map.put("PF", pfNumberExp + "%");
        }
        //customer id
        if (customerIdExp!= null && !customerIdExp.trim().equals("")) {
          hql += " and pf.customerId like :CUSTOMERID ";
          map.put("CUSTOMERID", customerIdExp+"%");
        }
        if (status != null && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL")) {
            hql += " and pf.status = :STATUS ";
            map.put("STATUS", status.trim().toUpperCase());
        }

        return getCount(hql, map);
    }

    public List findProformaInvoiceListResultsByPfNumber(String pfNumberExp, int firstIndex, int maxLength)
            throws DBAccessException {
        // Invoice number prefix only; customer and status are "" and add no filter.
        return findProformaInvoiceListResults(pfNumberExp,"", "",firstIndex, maxLength);
    }

    public int getProformaInvoiceListResultsCountByPfNumber(String pfNumberExp)
            throws DBAccessException {
        return getProformaInvoiceListResultsCount(pfNumberExp, "","");
    }
    public List findProformaInvoiceListResultsByCustomerId(String customerId, int firstIndex, int maxLength)
            throws DBAccessException {
        // Customer id prefix only.
        return findProformaInvoiceListResults("",customerId, "", firstIndex, maxLength);
    }

    public int getProformaInvoiceListResultsCountByCustomerId(String customerId)
            throws DBAccessException {
        return getProformaInvoiceListResultsCount("",customerId, "");
    }

    /**
     * OPEN invoices only, newest first.
     */
    public List findOpenProformaInvoiceListResults(int firstIndex, int maxLength)
            throws DBAccessException {
        return findProformaInvoiceListResults("","", "OPEN", firstIndex, maxLength);
    }

    public int getOpenProformaInvoiceListResultsCount()
            throws DBAccessException {
        return getProformaInvoiceListResultsCount("", "","OPEN");
    }

    /**
     * Searches invoice items joined to their invoice. Filters are shipped-date range; invoice,
     * sales order, customer and part number prefixes; exact part type; and status prefix. Results
     * are ordered by invoice number descending and item number ascending. Null prefixes are turned
     * into "" first and then skipped. getProformaInvoiceItemsCount applies the same filters.
     */
    public List findProformaInvoiceItems(java.util.Date from,
                                         java.util.Date to,
                                         String pfNumberLike,
                                         String pnLike,
                                         String paLike,
                                         String soNumberLike,
                                         String customerIdLike,
                                         String status,
                                         int firstIndex,
                                         int maxLength) throws DBAccessException {
                                         
        java.sql.Date dateFrom = null;
        java.sql.Date dateTo = null;

        if (pfNumberLike == null)    pfNumberLike = "";
        if (pnLike == null)          pnLike = "";
        if (soNumberLike == null)    soNumberLike = "";
        if (customerIdLike == null)    customerIdLike = "";

        if (from != null)   dateFrom = new java.sql.Date(from.getTime());
        if (to != null)     dateTo = new java.sql.Date(to.getTime());

        // The aliases name ProformaInvoiceItemListResult properties. The item's arNet is stored
        // under arSub.
        String hql = "select pfi.pk.pfInvoiceNumber as pfInvoiceNumber,  "
                   + "pfi.pk.salesOrderNumber as salesOrderNumber,  "
                   + "pfi.pk.salesOrderItem as salesOrderItem,  "
                   + "pfi.pfInvoiceItemNumber as pfInvoiceItemNumber,  "
                   + "pfi.customerId as customerId,  "
                   + "pfi.purchaseOrderNumber as purchaseOrderNumber,  "
                   + "pfi.partNumber as partNumber,  "
                   + "pfi.partType as partType,  "
                   + "pfi.partFrom as partFrom,  "
                   + "pfi.quantity as quantity,  "
                   + "pfi.qtyShipped as qtyShipped,  "
                   + "pfi.listPrice as listPrice,  "
                   + "pfi.arNet as arSub,  "
                   + "pfi.unit as unit,  "
                   + "pfi.description as description,  "
                   + "pf.status as status,  "
                   + "pf.dateShipped as dateShipped "
                   + "from ProformaInvoice as pf, ProformaInvoiceItem as pfi "
                   + "where pf.pfInvoiceNumber = pfi.pk.pfInvoiceNumber ";

        HashMap<String, Object> map = new HashMap<>();

        // Date bounds are inclusive at both ends and use the instants given, without moving them
        // to the start or end of a day.
        if (dateFrom != null && dateTo != null) {
            map.put("DATEFROM" , dateFrom);
            map.put("DATETO"   , dateTo);
            hql += (" and pf.dateShipped "
                  + " between :DATEFROM and :DATETO ");
        } else if (dateFrom != null && dateTo == null) {
            map.put("DATEFROM" , dateFrom);
            hql += (" and pf.dateShipped "
                  + " >= :DATEFROM ");

        } else if (dateFrom == null && dateTo != null) {
            map.put("DATETO"   , dateTo);
            hql += (" and pf.dateShipped "
                  + " <= :DATETO ");
        }

        if (pfNumberLike != null && !"".equals(pfNumberLike)) {
            hql += " and pfi.pk.pfInvoiceNumber like :PF ";
            map.put("PF", pfNumberLike + "%");
        }

        if (soNumberLike != null && !"".equals(soNumberLike)) {
            hql += " and pfi.pk.salesOrderNumber like :SO ";
            map.put("SO", soNumberLike + "%");
        }
        if (customerIdLike != null && !"".equals(customerIdLike)) {
            hql += " and pfi.customerId like :CID ";
            map.put("CID", customerIdLike + "%");
        }        
        
        if (pnLike != null && !"".equals(pnLike)) {
            hql += " and pfi.partNumber like :PN ";
            map.put("PN", pnLike + "%");
        }
        // Part type "ALL" in any case adds no filter. Status follows the same rule and matches by
        // prefix.
        if (paLike != null && !"".equals(paLike) && !paLike.trim().equalsIgnoreCase("ALL")) {
            hql += " and pfi.partType = :PA ";
            map.put("PA", paLike.trim().toUpperCase());
        }
        if (status != null && !"".equals(status) && !"ALL".equalsIgnoreCase(status)) {
            hql += " and pf.status like :STATUS ";
            map.put("STATUS", status + "%");
        }
        hql += " order by pfi.pk.pfInvoiceNumber desc, pfi.pfInvoiceItemNumber asc";

        return findByHqlTransformer(hql, map, ProformaInvoiceItemListResult.class, firstIndex, maxLength);
    }

    /**
     * Count version of findProformaInvoiceItems; every filter and date rule is repeated here.
     */
    public int getProformaInvoiceItemsCount(java.util.Date from, java.util.Date to,
                                            String pfNumberLike, String pnLike, String paLike,
                                            String soNumberLike,String customerIdlike,

                                            String status)
            throws DBAccessException {

        String hql = "select count(*) "
                   + "from ProformaInvoice as pf, ProformaInvoiceItem as pfi "
                   + "where pf.pfInvoiceNumber = pfi.pk.pfInvoiceNumber ";

        HashMap map = new HashMap();

        java.sql.Date dateFrom = null;
        java.sql.Date dateTo = null;

        if (pfNumberLike == null)    pfNumberLike = "";
        if (pnLike == null)          pnLike = "";
        if (soNumberLike == null)    soNumberLike = "";
        if (customerIdlike == null)    customerIdlike = "";

        if (from != null)   dateFrom = new java.sql.Date(from.getTime());
        if (to != null)     dateTo = new java.sql.Date(to.getTime());

        if (dateFrom != null && dateTo != null) {
            map.put("DATEFROM" , dateFrom);
            map.put("DATETO"   , dateTo);
            hql += (" and pf.dateShipped "
                  + " between :DATEFROM and :DATETO ");
        } else if (dateFrom != null && dateTo == null) {
            map.put("DATEFROM" , dateFrom);
            hql += (" and pf.dateShipped "
                  + " >= :DATEFROM ");

        } else if (dateFrom == null && dateTo != null) {
            map.put("DATETO"   , dateTo);
            hql += (" and pf.dateShipped "
                  + " <= :DATETO ");
        }

        if (pfNumberLike != null && !"".equals(pfNumberLike)) {
            hql += " and pfi.pk.pfInvoiceNumber like :PF ";
            map.put("PF", pfNumberLike + "%");
        }
        if (soNumberLike != null && !"".equals(soNumberLike)) {
            hql += " and pfi.pk.salesOrderNumber like :SO ";
            map.put("SO", soNumberLike + "%");
        }                
         
        if (customerIdlike != null && !"".equals(customerIdlike)) {
            hql += " and pfi.customerId like :CID ";
            map.put("CID", customerIdlike + "%");
        }
        
        if (pnLike != null && !"".equals(pnLike)) {
            hql += " and pfi.partNumber like :PN ";
            map.put("PN", pnLike + "%");
        }
        if (paLike != null && !"".equals(paLike) && !paLike.trim().equalsIgnoreCase("ALL")) {
            hql += " and pfi.partType = :PA ";
            map.put("PA", paLike.trim().toUpperCase());
        }
        if (status != null && !"".equals(status) && !"ALL".equalsIgnoreCase(status)) {
            hql += " and pf.status like :STATUS ";
            map.put("STATUS", status + "%");
        }

        return getCount(hql, map);
    }

    /**
     * Lists box items filtered by invoice number prefix and, when packingBoxNumber is above 0, by
     * box number. A box number of 0 lists every box of the matching invoices. The box number is
     * bound as text.
     */
    private List findPackingBoxItemListResults(
            String pfNumberExp, int packingBoxNumber,int firstIndex, int maxLength)
            throws DBAccessException {
        String hql = "select pbi.pk, pbi.customerId, pbi.status, pbi.partNumber,"
                   + " pbi.partType, pbi.partFrom, pbi.description, pbi.quantity "
                   + " from PackingBoxItem pbi where 1=1";
        List result = new ArrayList();
        HashMap map = new HashMap();

        if (pfNumberExp != null && !pfNumberExp.equals("")) {
            hql += " and pbi.pk.pfInvoiceNumber like :PF ";
            map.put("PF", pfNumberExp + "%");
        }
        if (packingBoxNumber > 0) {
            hql += " and pbi.pk.packingBoxNumber = :PB ";
            map.put("PB", "" + packingBoxNumber);
        }
        hql += " order by pbi.pk.pfInvoiceNumber,pbi.pk.packingBoxNumber ASC";
        List list = query(hql, map, firstIndex, maxLength);
        if (list != null || !list.isEmpty()) {
            Iterator it = list.iterator();
            PackingBoxItemListResult itemResult;
            while (it.hasNext()) {
                Object[] item = (Object[]) it.next();
                PackingBoxItemPK pbItemPk = (PackingBoxItemPK) item[0];
                String cusId = (String) item[1];
                String stat = (String) item[2];
                String partNumber = (String) item[3];
                String partType = (String) item[4];
                String partFrom = (String) item[5];
                String desc = (String) item[6];
                BigDecimal qty = (BigDecimal) item[7];

                itemResult = new PackingBoxItemListResult();
                itemResult.setPackingBoxItemPk(pbItemPk);
                itemResult.setCustomerId(cusId);
                itemResult.setStatus(stat);
                itemResult.setPartNumber(partNumber);
                itemResult.setPartType(partType);
                itemResult.setPartFrom(partFrom);
                itemResult.setDescription(desc);
                itemResult.setQuantity(qty);

                result.add(itemResult);
            }
        }
        return result;
    }

    /**
     * Counts with the same filters as findPackingBoxItemListResults.
     */
    private int getPackingBoxItemListResultsCount(String pfNumberExp,
                                                int packingBoxNumber)
            throws DBAccessException {
        String hql = "select count(*) from PackingBoxItem pbi "
                   + "where 1=1";

        HashMap map = new HashMap();

        if (pfNumberExp != null && !pfNumberExp.equals("")) {
            hql += " and pbi.pk.pfInvoiceNumber like :PF ";
            map.put("PF", pfNumberExp + "%");
        }
        if (packingBoxNumber > 0) {
            hql += " and pbi.pk.packingBoxNumber = :PB ";
            map.put("PB", "" + packingBoxNumber);
        }
        return getCount(hql, map);
    }

    /**
     * Loads headers for a list of invoice numbers with one IN query, ordered by number. A null or
     * empty list returns an empty list without running a query. Unlike the list search, the grand
     * total is not read.
     */
    public List<ProformaInvoiceListResult> getProformaInvoiceListResults(
            ArrayList<String> pfnums) throws DBAccessException {

        List<ProformaInvoiceListResult> result =new ArrayList<>();
        if(pfnums == null || pfnums.isEmpty()){
            return result;
        }
        String hql = "select pf.pfInvoiceNumber, pf.customerId, pf.billTo, pf.status, pf.dateShipped,"
                   + " pf.shipTo, pf.customerPO, pf.comments, pf.notes"
                   + " from ProformaInvoice pf"
                   + " where pf.pfInvoiceNumber in (:PF)";
        HashMap map = new HashMap();
        map.put("PF",pfnums.toArray(new String[0]));
        hql += " order by pf.pfInvoiceNumber ASC";
        List list = query(hql, map);
        if (list != null || !list.isEmpty()) {
            Iterator it = list.iterator();
            ProformaInvoiceListResult itemResult;
            while (it.hasNext()) {
                Object[] item = (Object[]) it.next();
                String pfInvoiceNum = (String) item[0];
                String cusId = (String) item[1];
                String billId = (String) item[2];
                String stat = (String) item[3];
                java.util.Date dateShipped = (java.util.Date) item[4];
                String shipId = (String) item[5];
                String custPo = (String) item[6];
                String comments = (String) item[7];
                String notes = (String) item[8];

                itemResult = new ProformaInvoiceListResult();
                itemResult.setPfnumber(pfInvoiceNum);
                itemResult.setBillToId(billId);
                itemResult.setCustomerId(cusId);
                itemResult.setStatus(stat);
                itemResult.setDateShipped(dateShipped);
                itemResult.setShipToId(shipId);
                itemResult.setComments(comments);
                itemResult.setPrivateNotes(notes);
                itemResult.setCustomerPo(custPo);

                result.add(itemResult);
            }
        }

        return result;
    }
    /**
     * Invoice prefix plus box number; 0 or less for the box number means every box.
     */
    public List findPackingBoxItemListResultsByPfNumbeAndPBNumber(String pfNumberExp,int packingBoxNumber,
                                         int firstIndex, int maxLength)
            throws DBAccessException {

       return findPackingBoxItemListResults(pfNumberExp, packingBoxNumber,firstIndex, maxLength);
    }

    public int getPackingBoxItemListResultsCountByPfNumbeAndPBNumber(String pfNumberExp,int packingBoxNumber)
            throws DBAccessException {
       return getPackingBoxItemListResultsCount(pfNumberExp, packingBoxNumber);
    }
    /**
     * Passes box number 0, so every box of the matching invoices is listed.
     */
    public List findPackingBoxItemListResultsByPfNumbe(String pfNumberExp,
                                         int firstIndex, int maxLength)
            throws DBAccessException {

       return findPackingBoxItemListResults(pfNumberExp, 0,firstIndex, maxLength);
    }

    public int getPackingBoxItemListResultsCountByPfNumbe(String pfNumberExp)
            throws DBAccessException {
       return getPackingBoxItemListResultsCount(pfNumberExp, 0);
    }


    public ProformaInvoiceVO getPFInvoiceByPFNumber(String pfNumber)
            throws DBAccessException {
        return (ProformaInvoiceVO)this.findByPk(ProformaInvoice.class, pfNumber);
   }

    public ProformaInvoice getPFInvoicePOByPFNumber(String pfNumber)
            throws DBAccessException {

        return (ProformaInvoice)this.findPoByPk(ProformaInvoice.class, pfNumber);
   }
    /**
     * Reports whether the sales order of the invoice's first item, in the item set's iteration
     * order, is on hold. The orders of other items are not checked, and an invoice with no items
     * reports false.
     */
    public boolean isPFSOHoldByPFNumber(String pfNumber)
            throws DBAccessException {
        boolean hold = false;
        ProformaInvoice pf = getPFInvoicePOByPFNumber(pfNumber);
        Set proformaInvoiceItems = pf.getProformaInvoiceItems();
        if(proformaInvoiceItems!=null && proformaInvoiceItems.size()>0){
            Iterator it = proformaInvoiceItems.iterator();
            ProformaInvoiceItem pfItem = (ProformaInvoiceItem)it.next();
           hold = (new SalesOrderDao(this.getBB2Account()))
                    .isSalesOrderHold(pfItem.getPk().getSalesOrderNumber());
            if(hold){
                hold=true;
            }
        }
        return hold;
   }
       
    /**
     * Returns the next item number after the highest one, keeping the width of the current
     * maximum: "009" gives "010", and "999" gives "1000" because the width grows to fit. With no
     * items, or a blank maximum, it returns "001".
     */
    public String getNextProformaInvoiceItemNumber(String pfNumber) 
        throws DBAccessException {
       String hql="select pfInvoiceItemNumber "
               + "from ProformaInvoiceItem "
               + "where pk.pfInvoiceNumber = :PF "
               + "order by pfInvoiceItemNumber desc";
       HashMap map = new HashMap();
       map.put("PF", pfNumber);
       // Only the first row of the descending list is read, which is the highest number in text
       // order.
       List itemNumbers = query(hql, map, 0, 1);
		String maxItemNumber = (itemNumbers != null && !itemNumbers.isEmpty())
				? (String) itemNumbers.get(0) : null;
				String nextItemNumber = "";
				if (maxItemNumber != null&& !maxItemNumber.trim().equalsIgnoreCase("")) {
					int itemNumberLength = maxItemNumber.length();
					// Integer.valueOf needs a numeric item number; a non-numeric one throws
					// NumberFormatException.
					Integer nextitemInteger = Integer.valueOf(maxItemNumber)
							.intValue() + 1;
                     itemNumberLength=itemNumberLength >= String.valueOf(nextitemInteger).length() ? 
                                           itemNumberLength : String.valueOf(nextitemInteger).length();
					nextItemNumber = BB2Util.formatIntegerNumber(nextitemInteger,
								itemNumberLength);

				} else {
					nextItemNumber = "001";
				}

			return nextItemNumber;
    }
    
   /**
    * Returns the next proforma invoice number of the current year,
    * in the form PF + two-digit year + four-digit sequence.
    */
   public String getNextProformaInvoiceNumber() throws DBAccessException {
       // Takes the last two digits of the current year; the prefix is "PF" followed by those
       // digits.
       String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2);
       String pPrefix = "PF";
       pPrefix += year;
       String nextPoNumber = pPrefix + "0001";
       // Four underscores in the LIKE pattern match exactly four characters after the prefix, so
       // only numbers of this year with that length are considered.
       final String hql = "select pfInvoiceNumber from ProformaInvoice where pfInvoiceNumber like '" + pPrefix + "____' order by pfInvoiceNumber desc";
       Object obj = this.execute(new HibernateInvoker() {

           @Override
           public Object invoke(Session session) throws HibernateException {
               Query query = session.createQuery(hql);
               query.setFirstResult(0);
               query.setMaxResults(1);
               List list = query.list();
               if (list != null && list.size() != 0) {
                   return list.get(0);
               }
               return null;
           }
       });
       // Adds one to the four digits after the prefix and pads back to four digits: a highest
       // number ending in 0041 gives one ending in 0042. With no number yet for this year, the
       // sequence starts at 0001.
       if (obj != null) {
           String poNumber = obj.toString();
           String oldNum = poNumber.substring(pPrefix.length());
           // The text after the prefix is parsed as an integer.
           int num = Integer.parseInt(oldNum);
           num += 1;
           DecimalFormat numberFormat = new DecimalFormat("0000");
           numberFormat.setParseIntegerOnly(true);
           numberFormat.setMaximumIntegerDigits(4);
           numberFormat.setGroupingUsed(false);
           numberFormat.setMinimumIntegerDigits(4);
           String newNum = numberFormat.format(num);
           nextPoNumber = pPrefix + newNum;
       }
       return nextPoNumber;
   }


	/**
	 * Returns one more than the highest box number on the VO: boxes 1 and 3 give 4, and no
	 * numbered box gives 1. Boxes with a null key or number are ignored.
	 */
	public Integer getNextPackingBoxNumber(ProformaInvoiceVO vo) throws DBAccessException {
		int i = 0;
		for (Iterator iter = vo.getPackingBoxes().iterator(); iter.hasNext();) {
			PackingBoxVO box = (PackingBoxVO) iter.next();
			if (box != null && box.getPk() != null && box.getPk().getPackingBoxNumber() != null) {
				int num  = box.getPk().getPackingBoxNumber().intValue();
				i = Math.max(i, num);
			}
		}
		i ++;
		return new Integer(i);
	}

	/**
	 * Item keys of a Pro Forma Invoice, along with their shipper numbers.
	 * @param pfNum Pro Forma number
	 * @return Map (ProformaInvoiceItemPK, shipperNumber)
	 */
	public HashMap<ProformaInvoiceItemPK, String> getShipperNumsOfPF(String pfNum) throws DBAccessException {
		// Like getShipperNumbers, but the invoice number is trimmed and upper-cased before
		// matching, and each shipper number is trimmed and upper-cased.
		HashMap<ProformaInvoiceItemPK, String> vals = new HashMap<ProformaInvoiceItemPK, String>();
		String hql = "select pk, shipperNumber from ProformaInvoiceItem where pk.pfInvoiceNumber=:PF";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PF", pfNum.trim().toUpperCase());
		List list = query(hql, map);
		if (!list.isEmpty()) {
			for (Iterator<Object[]> it = list.iterator(); it.hasNext();) {
				Object[] row = it.next();
				ProformaInvoiceItemPK key = (ProformaInvoiceItemPK) row[0];
				String value = row[1].toString().trim().toUpperCase();
				vals.put(key, value);
			}
		}
		return vals;
	}

	/**
	 * Copies carrier, carrier account, currency, incoterm, language, ship via and terms from the
	 * customer's address record. When no customer is found the invoice is returned unchanged,
	 * customer id included.
	 */
	public ProformaInvoiceVO setCustomerInfo(ProformaInvoiceVO vo, String customerId) throws DBAccessException {
		AddressDao dao = new AddressDao(getBB2Account());
		CustomerVendorAddressVO customer = dao.getCustomerVendorById(customerId);
		if (customer != null) {
			vo.setCustomerId(customerId);
			vo.setCarrier(customer.getCustomerCarrier());
			vo.setCarrierAccount(customer.getCustomerCarrierAccount());
			vo.setCurrency(customer.getCurrency());
			vo.setIncoterm(customer.getCustomerIncoterm());
			vo.setIncotermPlacePort(customer.getCustomerIncotermPlacePort());
			vo.setLanguage(customer.getLanguage());
			vo.setShipVia(customer.getCustomerShipVia());
			vo.setTerms(customer.getCustomerTerms());
		}
		return vo;
	}

	/**
	 * Same as above, for a persistent invoice.
	 */
	public ProformaInvoice setCustomerInfo(ProformaInvoice po, String customerId) throws DBAccessException {
		AddressDao dao = new AddressDao(getBB2Account());
		CustomerVendorAddressVO customer = dao.getCustomerVendorById(customerId);
		if (customer != null) {
			po.setCustomerId(customerId);
			po.setCarrier(customer.getCustomerCarrier());
			po.setCarrierAccount(customer.getCustomerCarrierAccount());
			po.setCurrency(customer.getCurrency());
			po.setIncoterm(customer.getCustomerIncoterm());
			po.setIncotermPlacePort(customer.getCustomerIncotermPlacePort());
			po.setLanguage(customer.getLanguage());
			po.setShipVia(customer.getCustomerShipVia());
			po.setTerms(customer.getCustomerTerms());
		}
		return po;
	}

	public PackingBoxItem getPackingBoxItem(PackingBoxItemPK pk) throws DBAccessException {
		return (PackingBoxItem) findPoByPk(PackingBoxItem.class, pk);
	}

	public PackingBoxItemVO getPackingBoxItemVO(PackingBoxItemPK pk) throws DBAccessException {
		return  (PackingBoxItemVO) findByPk(PackingBoxItem.class, pk);
	}

	/**
	 * Builds a box item for the sales order item with the given quantity, without storing it.
	 * Description, part, ship via and status are copied from the sales order item, and customer id
	 * starts as "". Returns null when either key is null or the sales order item does not exist.
	 */
	public PackingBoxItemVO initPackingBoxItemVO(PackingBoxPK boxPk, SalesOrderItemPK itemPk, BigDecimal qty) throws DBAccessException {
		if (boxPk!=null && itemPk != null) {
			SalesOrderDao dao = new SalesOrderDao(getBB2Account());
			SalesOrderItemVO itemVo = dao.getSalesOrderItemByPk(itemPk);
			if (itemVo == null) return null;
			PackingBoxItemPK boxItemPk = new PackingBoxItemPK(boxPk.getPfInvoiceNumber(),
					boxPk.getPackingBoxNumber(), itemPk.getSalesOrderNumber(),
					itemPk.getSalesOrderItemNumber());
			PackingBoxItemVO boxItemVo = new PackingBoxItemVO();
			boxItemVo.setPk(boxItemPk);
			boxItemVo.setCustomerId("");
			boxItemVo.setDescription(itemVo.getSalesItemDescription());
			boxItemVo.setPartFrom(itemVo.getPartFrom());
			boxItemVo.setPartNumber(itemVo.getPartNumber());
			boxItemVo.setPartType(itemVo.getPartType());
			boxItemVo.setQuantity(qty);
			boxItemVo.setShipVia(itemVo.getShipVia());
			boxItemVo.setStatus(itemVo.getStatus());
			return boxItemVo;
		} else
			return null;
	}

	/**
	 * Finds box items of one part in an invoice by exact number, type and source, ordered by box
	 * number, and returns them as VOs.
	 */
	public List findPackingBoxItem(String pfNumber, PartPK partPk, String partFrom) throws DBAccessException {
		String hql = "from PackingBoxItem where pk.pfInvoiceNumber = :PF and " +
				"partNumber = :PN and partType = :PA and partFrom = :PFROM order by pk.packingBoxNumber";
		HashMap map = new HashMap();
		map.put("PF", pfNumber);
		map.put("PN", partPk.getPartNumber());
		map.put("PA", partPk.getPartType());
		map.put("PFROM", partFrom);

		List list = query(hql, map);
		List results = new ArrayList();
		if (list != null) {
			for (Iterator it = list.iterator(); it.hasNext();) {
				PackingBoxItem po = (PackingBoxItem) it.next();
				PackingBoxItemVO vo = (PackingBoxItemVO) PVFactory.getInstance().getVO(po);
				results.add(vo);
			}
		}
		return results;
	}


	/**
	 * Stores the part issue with no key argument and returns what add returns.
	 */
	public PartIssued addPartIssuedPo(PartIssued po) throws DBAccessException {
		return (PartIssued)add(po, null);
	}

	public DisassembleWorkOrderIssue addDisassembleWorkOrderIssue(DisassembleWorkOrderIssue issue) throws DBAccessException {
		// Stores the disassemble issue with no key argument and returns what add returns.
		return (DisassembleWorkOrderIssue)add(issue, null);
	}

	/**
	 * Delete the PartIssued record with the specified VO.
	 * @param vo PartIssuedVO contains the record to be deleted.
	 * @throws DBAccessException
	 */
	public void deletePartIssued(PartIssuedVO vo) throws DBAccessException {
		PartIssued po = (PartIssued) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	/**
	 * Update the PartIssued record.
	 * @param vo PartIssuedVO contains the updated record.
	 * @throws DBAccessException
	 */
	public void updatePartIssued(PartIssuedVO vo) throws DBAccessException {
		PartIssued po = (PartIssued) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	/**
	 * Retrieve the PartIssued record by its primary key.
	 * @param ii The primary key of the PartIssued.
	 * @return PartIssued
	 * @throws DBAccessException
	 */
	public PartIssued getPartIssuedPoByIi(Integer ii) throws DBAccessException {
		return (PartIssued) findPoByPk(PartIssued.class, ii);
	}

	/**
	 * Execute the sql statement for updating the StdCost column in PartIssued table
	 * @param sql SQL
	 * @throws DBAccessException
	 */
	public void updateStdCostBySql(String sql) throws DBAccessException {
		updateBySql(sql);
	}

	/**
	 * Get Next Order Number for the Part issued
	 * @return Integer
	 * @throws DBAccessException
	 */
	public Integer getNextOrderNumberForPartIssued() throws DBAccessException {
		String hql = "select max(orderNumber) from PartIssued pis";
		Integer result = (Integer)queryObject(hql);
		if (result == null) {
			result = 1;
		}
		// The next order number is one above the current maximum: a maximum of 57 gives 58.
		result ++;
		return result;
	}

	/**
	 * Get the Part Issue Total Result
	 * @param from Date
	 * @param to Date
	 * @param id vendor id
	 * @param woNumber workorder number
	 * @param woItemNumber workorder item number
	 * @param relatedDoc related doc number
	 * @param picker picker
	 * @param pnLike part number
	 * @param paLike part type
	 * @return PartIssueTotalResult
	 * @throws DBAccessException
	 */
	public PartIssueTotalResult getPartIssueTotalResult(Date from, Date to, String id,
			String woNumber, String woItemNumber, String relatedDoc, String picker,
			String pnLike, String paLike, String orderNumber, String project) throws DBAccessException {
		// Passes on with no branch warehouse filter.
		return getPartIssueTotalResult(from, to, id, woNumber, woItemNumber, relatedDoc, picker,
				pnLike, paLike, orderNumber, project, null);
	}

	/**
	 * get PartIssue Total Result
	 * @param from Date
	 * @param to Date
	 * @param id id
	 * @param woNumber workorder number
	 * @param relatedDoc related document
	 * @param picker picker name
	 * @param pnLike partnumber
	 * @param paLike parttype
	 * @return PartIssueTotalResult
	 * @throws DBAccessException
	 */
	public PartIssueTotalResult getPartIssueTotalResult(Date from, Date to, String id,
			String woNumber, String woItemNumber,
			String relatedDoc, String picker, String pnLike, String paLike,
			String orderNumber, String project, String[] branchWarehouses) throws DBAccessException {
		// Totals the issue rows that match the filters: row count, quantity, quantity × cost and
		// quantity × standard cost. Both dates are moved to their day's first and last moment, so
		// each bound covers whole days.
		Date dateFrom = null;
		Date dateTo = null;
		if (from != null) {
			dateFrom = BB2Util.getDateWithMinTime(from);
		}
		if (to != null) {
			dateTo = BB2Util.getDateWithMaxTime(to);
		}
		// SUM(1) counts the joined rows. The count is read back through Float and rounded to an
		// Integer.
		String hql = "select SUM(1) AS nn_issues, "
				+" SUM(pis.qtyIssued) AS nn_issued, "
				+" SUM(pis.qtyIssued*pis.cost) AS total_cost, "
				+" SUM(pis.qtyIssued*pis.stdCost) AS total_std_cost "
				+" from PartIssued pis, WorkOrder wo, WorkOrderItem woi "
				+" where woi.pk.workOrderNumber = pis.workOrderNumber "
				+" and woi.pk.workOrderItemNumber = pis.workOrderItemNumber "
				+" and wo.workOrderNumber = pis.workOrderNumber ";

		HashMap map = new HashMap();

		if (dateFrom != null && dateTo != null) {
			map.put("DATEFROM", dateFrom);
			map.put("DATETO", dateTo);
			hql += " and pis.dateIssued  between :DATEFROM and :DATETO ";
		} else if (dateFrom != null && dateTo == null) {
			map.put("DATEFROM", dateFrom);
			hql += " and pis.dateIssued  >= :DATEFROM ";
		} else if (dateFrom == null && dateTo != null) {
			map.put("DATETO", dateTo);
			hql += " and pis.dateIssued  <= :DATETO ";
		}

		// Order number, work order item and part type match exactly; vendor, work order, related
		// document, part number and picker match by prefix.
		if (orderNumber != null && !"".equals(orderNumber)) {
			hql += " and pis.orderNumber = :ORDERNUMBER ";
			map.put("ORDERNUMBER", orderNumber);
		}

		if (BB2Util.isNotEmptyString(project)) {
			hql += " and wo.project like :PROJECT ";
			map.put("PROJECT", project + "%");
		}
		if (id != null && ! "".equals(id)) {
			hql += " and pis.vendorId like :ID ";
			map.put("ID", id + "%");
		}


		if (woNumber != null && ! "".equals(woNumber)) {
			hql += " and pis.workOrderNumber like :WO ";
			map.put("WO", woNumber + "%");
		}

		if (woItemNumber != null && ! "".equals(woItemNumber)) {
			hql += " and pis.workOrderItemNumber = :WOITEM ";
			map.put("WOITEM", woItemNumber);
		}

		if (relatedDoc != null && ! "".equals(relatedDoc)) {
			hql += " and woi.relatedDoc like :RTDDOC ";
			map.put("RTDDOC", relatedDoc + "%");
		}
		if (pnLike != null && ! "".equals(pnLike)) {
			hql += " and pis.partNumber like :PN ";
			map.put("PN", pnLike + "%");
		}
		if (paLike != null && ! "".equals(paLike) && !paLike.trim().equalsIgnoreCase("ALL")) {
			hql += " and pis.partType = :PA ";
			map.put("PA", paLike.trim().toUpperCase());
		}
		if (picker != null && ! "".equals(picker)) {
			hql += " and pis.picker like :PICKER ";
			map.put("PICKER", picker + "%");
		}

		// Issue locations match by prefix (warehouse + "%"), whereas shipper item locations match
		// inside a braces pattern.
		if (branchWarehouses != null && branchWarehouses.length > 0) {
			hql += " and (";
			for (int i = 0; i < branchWarehouses.length; i++) {
				if (i != 0) {
					hql += " or ";
				}
				hql += " pis.locate like :LOCATIONLIKE" + i + " ";
				map.put("LOCATIONLIKE" + i,  branchWarehouses[i] + "%");
			}
			hql += " ) ";
		}

		// A null row returns null; otherwise each null sum, as when no rows match, becomes zero.
		Object obj = queryObject(hql, map);
		if (obj == null) return null;
		Object[] items = (Object[]) obj;
		Integer nn = new Integer(0);
		BigDecimal issue = BigDecimal.ZERO;
		BigDecimal avgCost = BigDecimal.ZERO;
		BigDecimal stdCost = BigDecimal.ZERO;
		if (items[0] != null) {
			nn = Math.round(Float.valueOf(items[0].toString()));
		}
		if (items[1] != null) {
			issue = new BigDecimal(items[1].toString());
		}
		if (items[2] != null) {
			avgCost = new BigDecimal(items[2].toString());
		}
		if (items[3] != null) {
			stdCost = new BigDecimal(items[3].toString());
		}
		PartIssueTotalResult result = new PartIssueTotalResult();
		result.setNumOfItems(nn);
		result.setTotIssued(issue);
		result.setTotIssuedAvgCost(avgCost);
		result.setTotIssuedStdCost(stdCost);
		return result;
	}

	/**
	 * Find the PartIssued table records by date range
	 * @param from Date
	 * @param to Date
	 * @param id vendor id
	 * @param woNumber Workorder number
	 * @param woItemNumber workorder item number
	 * @param relatedDoc related document number
	 * @param picker picker
	 * @param pnLike part number
	 * @param paLike part type
	 * @param showCurrentOnhand show current on-hand
	 * @param firstIndex fist index record of ResultSet
	 * @param maxLength maximum number of rows returned for list
	 * @return List<PartIssuedListResult>
	 * @throws DBAccessException
	 */
	public List findPartIssuedByDate(Date from, Date to, String id,
			String woNumber, String woItemNumber, String relatedDoc, String picker,
			String pnLike, String paLike, String orderNumber,
			String project, boolean showCurrentOnhand, String[] branchWarehouses, int firstIndex, int maxLength) throws DBAccessException {
		// Prefix match on part number, any part source, with NA parts included through the
		// overload chain.
		List result = findPartIssuedItems(from, to, id, woNumber, woItemNumber,
				relatedDoc, picker,	false, pnLike, paLike, null, orderNumber, project, showCurrentOnhand, branchWarehouses, firstIndex, maxLength);
		return result;
	}

	/**
	 * Find the PartIssued table records by date range
	 * @param from Date
	 * @param to Date
	 * @param pnLike part number
	 * @param paLike part type
	 * @return List<PartIssuedListResult>
	 * @throws DBAccessException
	 */
	public List findPartIssuedListByDate(Date from, Date to, String pnLike, String paLike) throws DBAccessException {
		// Exact part number, INVENTORY source only, all rows with no paging and no onhand lookup.
		// NA parts are included.
		List result = findPartIssuedItems(from, to, null, null, null,
				null, null,	true, pnLike, paLike, "INVENTORY", null, null, false, 0, Integer.MAX_VALUE);
		return result;
	}

	/**
	 * Find the PartIssued table records by date range
	 * @param from Date
	 * @param to Date
	 * @param id vendor id
	 * @param woNumber Workorder number
	 * @param woItemNumber workorder item number
	 * @param relatedDoc related document number
	 * @param picker picker
	 * @param isMatch if  match is false using like operator
	 * @param pnLike part number
	 * @param paLike part type
	 * @param showCurrentOnhand show current on-hand
	 * @param firstIndex fist index record of ResultSet
	 * @param maxLength maximum number of rows returned for list
	 * @return List<PartIssuedListResult>
	 * @throws DBAccessException
	 */
	private List findPartIssuedItems(Date from, Date to, String id,
											String woNumber, String woItemNumber,
											String relatedDoc,
											String picker,
											boolean isMatch,
											String pnLike,
											String paLike,
											String pfLike,
											String orderNumber,
											String project,
											boolean showCurrentOnhand,
											int firstIndex,
											int maxLength)
									throws DBAccessException {
		// Adds a null branch filter and passes on.
		return findPartIssuedItems(from, to, id, woNumber, woItemNumber,
				relatedDoc, picker,	isMatch, pnLike, paLike,
				pfLike,
				orderNumber,
				project,
				showCurrentOnhand, null, firstIndex, maxLength);
	}

	/**
	 * Adds isIncludeNA true, so NA parts are listed.
	 */
	public List findPartIssuedItems(Date from, Date to, String id,
			String woNumber, String woItemNumber,
			String relatedDoc,
			String picker,
			boolean isMatch,
			String pnLike,
			String paLike,
			String pfLike,
			String orderNumber,
			String project,
			boolean showCurrentOnhand, String[] branchWarehouses, int firstIndex, int maxLength)
	throws DBAccessException {
		return findPartIssuedItems(from, to, id, woNumber, woItemNumber,
				relatedDoc, picker,	isMatch, pnLike, paLike,
				pfLike,
				orderNumber,
				project,
				showCurrentOnhand, branchWarehouses, true, firstIndex, maxLength);
	}

	/**
	 * Find the PartIssued table records by date range
	 * @param from Date
	 * @param to Date
	 * @param id vendor id
	 * @param woNumber Workorder number
	 * @param woItemNumber workorder item number
	 * @param relatedDoc related document number
	 * @param picker picker
	 * @param isMatch if  match is false using like operator
	 * @param pnLike part number
	 * @param paLike part type
	 * @param isIncludeNA if  is false NA of partnumber is not included into result
	 * @param firstIndex fist index record of ResultSet
	 * @param maxLength maximum number of rows returned for list
	 * @return List<PartIssuedListResult>
	 * @throws DBAccessException
	 */
	public List findPartIssuedItems(Date from, Date to, String id,
									String woNumber, String woItemNumber,
									String relatedDoc, String picker,
									boolean isMatch,
									String pnLike, String paLike,
									String pfLike,
									String orderNumber,
									String project,
									boolean showCurrentOnhand, String[] branchWarehouses, boolean isIncludeNA, int firstIndex, int maxLength) throws DBAccessException {
		// The start keeps the instant given, while the end is moved to the last moment of its day.
		// getPartIssueTotalResult moves the start to the first moment of its day instead.
		java.sql.Date dateFrom = null;
		Date dateTo = null;
		if (from != null) {
			dateFrom = new java.sql.Date(from.getTime());
		}
		if (to != null) {
			dateTo = BB2Util.getDateWithMaxTime(to);
		}
		String hql = "select pis.orderNumber as orderNumber, "
				+" pis.itemNumber as itemNumber, "
				+" pis.vendorId as vendorId, "
				+" pis.workOrderNumber as workOrderNumber, "
				+" pis.workOrderItemNumber as workOrderItemNumber, "
				+" pis.partNumber as partNumber, "
				+" pis.partType as partType, "
				+" pis.partFrom as partFrom, "
				+" pis.description as description, "
				+" pis.qtyIssued as qtyIssued, "
				+" pis.dateIssued as dateIssued, "
				+" pis.operator as operator, "
				+" pis.cost as cost, "
				+" pis.stdCost as stdCost, "
				+" pis.unit as unit, "
				+" pis.serial as serial, "
				+" pis.lot as lot, "
				+" pis.locate as locate, "
				+" pis.note as note, "
				+" pis.picker as picker, "
				+" wo.project as project, "
				+" wo.currency as currency, "
				+" woi.relatedDoc as relatedDoc, "
				+" woi.dateRequired as dateRequired, "
				+ "pis.trackings as trackings,"
				+ " pis.transactionNumber as transactionNumber, "
				+" (pis.cost*pis.qtyIssued) as totalIssued "
				+" from PartIssued pis, WorkOrder wo, WorkOrderItem woi "
				+" where woi.pk.workOrderNumber = pis.workOrderNumber "
				+" and woi.pk.workOrderItemNumber = pis.workOrderItemNumber "
				+" and wo.workOrderNumber = pis.workOrderNumber ";

		HashMap map = new HashMap();
		// Excluding NA binds the text NA as a parameter instead of writing it into the query.
		if (!isIncludeNA) {
			map.put("NA", "NA");
			hql += " and pis.partNumber != :NA  ";
		}
		if (dateFrom != null && dateTo != null) {
			map.put("DATEFROM", dateFrom);
			map.put("DATETO", dateTo);
			hql += " and pis.dateIssued  between :DATEFROM and :DATETO ";
		} else if (dateFrom != null && dateTo == null) {
			map.put("DATEFROM", dateFrom);
			hql += " and pis.dateIssued  >= :DATEFROM ";
		} else if (dateFrom == null && dateTo != null) {
			map.put("DATETO", dateTo);
			hql += " and pis.dateIssued  <= :DATETO ";
		}

		if (orderNumber != null && !"".equals(orderNumber)) {
			hql += " and pis.orderNumber = :ORDERNUMBER ";
			map.put("ORDERNUMBER", orderNumber);
		}

		if (id != null && ! "".equals(id)) {
			hql += " and pis.vendorId like :ID ";
			map.put("ID", id + "%");
		}


		if (woNumber != null && ! "".equals(woNumber)) {
			hql += " and pis.workOrderNumber like :WO ";
			map.put("WO", woNumber + "%");
		}

		if (woItemNumber != null && ! "".equals(woItemNumber)) {
			hql += " and pis.workOrderItemNumber = :WOITEM ";
			map.put("WOITEM", woItemNumber);
		}

		if (BB2Util.isNotEmptyString(project)) {
			hql += " and wo.project like :PROJECT ";
			map.put("PROJECT", project + "%");
		}

		if (relatedDoc != null && ! "".equals(relatedDoc)) {
			hql += " and woi.relatedDoc like :RTDDOC ";
			map.put("RTDDOC", relatedDoc + "%");
		}
		// isMatch chooses exact equality instead of a prefix LIKE for the part number.
		if (pnLike != null && ! "".equals(pnLike)) {
			if (isMatch) {
				hql += " and pis.partNumber = :PN ";
				map.put("PN", pnLike);
			} else {
				hql += " and pis.partNumber like :PN ";
				map.put("PN", pnLike + "%");
			}
		}
		if (paLike != null && ! "".equals(paLike) && !paLike.trim().equalsIgnoreCase("ALL")) {
			hql += " and pis.partType = :PA ";
			map.put("PA", paLike.trim().toUpperCase());
		}
		// Part source is matched exactly after trimming and upper-casing.
		if (pfLike != null && ! "".equals(pfLike)) {
			hql += " and pis.partFrom = :PF ";
			map.put("PF", pfLike.trim().toUpperCase());
		}
		if (picker != null && ! "".equals(picker)) {
			hql += " and pis.picker like :PICKER ";
			map.put("PICKER", picker + "%");
		}

		if (branchWarehouses != null && branchWarehouses.length > 0) {
			hql += " and (";
			for (int i = 0; i < branchWarehouses.length; i++) {
				if (i != 0) {
					hql += " or ";
				}

				hql += " pis.locate like :LOCATIONLIKE" + i + " ";
				map.put("LOCATIONLIKE" + i,  branchWarehouses[i] + "%");

			}
			hql += " ) ";
		}

		// Ordering by the issue row id gives a fixed order for paging. The aliases above name
		// PartIssuedListResult properties for the transformer.
		hql += " order by pis.ii asc";
		List result = findByHqlTransformer(hql, map, PartIssuedListResult.class, firstIndex, maxLength);
		// showCurrentOnhand runs one CommonUtil.getTotalOnhand lookup per returned row.
		if (showCurrentOnhand && result != null && result.size() > 0) {
			Iterator iter = result.iterator();
			while (iter.hasNext()) {
				PartIssuedListResult element = (PartIssuedListResult) iter.next();
				BB2Part part = new BB2Part(element.getPartNumber(), element.getPartType(), element.getPartFrom());
				element.setCurrentOnhand(CommonUtil.getTotalOnhand(part, getSystem()));
			}
		}
		return result;
	}
	
	/**
	 * Count with NA parts included, matching findPartIssuedByDate.
	 */
	public int getPartIssuedCountByDate(java.util.Date fromDate,java.util.Date toDate,
			String vendor,String wo,String wi,String doc, String picker,String pn,String pa,
			String pon,String proJect,String[] locateParam)
			throws DBAccessException {
		
		return getPartIssuedItemsCount(fromDate, toDate, vendor, wo, wi, doc,
				picker, false, pn, pa, null, pon,proJect,locateParam,true);
	}
	
	/**
	 * Same count, with the caller choosing whether NA parts are included.
	 */
	public int getPartIssuedCountByDate(java.util.Date fromDate,java.util.Date toDate,
									  String vendor,String wo,String wi,String doc, String picker,String pn,String pa,
									  String pon,String proJect,String[] locateParam,
									  boolean isIncludeNA)
			throws DBAccessException {

		return getPartIssuedItemsCount(fromDate, toDate, vendor, wo, wi, doc,
				picker, false, pn, pa, null, pon,proJect,locateParam,isIncludeNA);
	}
	
	/**
	 * Builds the same filters as findPartIssuedItems, with isPartMatch choosing exact or prefix
	 * part matching. Both callers pass false and a null part source.
	 */
	private int getPartIssuedItemsCount(java.util.Date fDate,java.util.Date tDate,
			String vendor,String wo,String wi,String doc, String picker, boolean isPartMatch,
			String pn,String pa,String pf,
			String pon,String proJect,String[] locateParam,boolean isIncludeNA)
			throws DBAccessException {
		
		java.sql.Date fromDate = null;
		java.util.Date toDate = null;
		if (fDate != null) {
			fromDate = new java.sql.Date(fDate.getTime());
		}
		if (tDate != null) {
			toDate = BB2Util.getDateWithMaxTime(tDate);
		}
		
		
		String hql = "select count(*) from PartIssued pis, WorkOrder wo, WorkOrderItem woi " +
						" where woi.pk.workOrderNumber = pis.workOrderNumber " +
						" and woi.pk.workOrderItemNumber = pis.workOrderItemNumber " +
						" and wo.workOrderNumber = pis.workOrderNumber ";
		HashMap map = new HashMap();
		if (!isIncludeNA) {
			map.put("NA", "NA");
			hql = hql + " and pis.partNumber != :NA  ";
		}
		
		if (fromDate != null && toDate != null) {
			map.put("DATEFROM", fromDate);
			map.put("DATETO", toDate);
			hql = hql + " and pis.dateIssued " +
					" between :DATEFROM and :DATETO ";
		} else if (fromDate != null && toDate == null) {
			map.put("DATEFROM", fromDate);
			hql = hql + " and pis.dateIssued  >= :DATEFROM ";
		} else if (fromDate == null && toDate != null) {
			map.put("DATETO", toDate);
			hql = hql + " and pis.dateIssued  <= :DATETO ";
		}
		if(pon!=null&&!"".equals(pon)){
			hql = hql + " and pis.orderNumber = :ORDERNUMBER ";
			map.put("ORDERNUMBER", pon);
		}
		
		if (vendor != null && !"".equals(vendor)) {
			hql = hql + " and pis.vendorId like :ID ";
			map.put("ID", vendor + "%");
		}
		
		if (wo != null && !"".equals(wo)) {
			hql = hql + " and pis.workOrderNumber like :WO ";
			map.put("WO", wo + "%");
		}
		
		if (wi != null && !"".equals(wi)) {
			hql = hql + " and pis.workOrderItemNumber = :WOITEM ";
			map.put("WOITEM", wi);
		}
		
		if(BB2Util.isNotEmptyString(proJect)){
			hql = hql + " and wo.project like :PROJECT ";
			map.put("PROJECT", proJect+"%");
		}
		
		if (doc != null && !"".equals(doc)) {
			hql = hql + " and woi.relatedDoc like :RTDDOC ";
			map.put("RTDDOC", doc + "%");
		}
		
		if (pn != null && !"".equals(pn)) {
			if (isPartMatch) {
				hql = hql + " and pis.partNumber = :PN ";
				map.put("PN", pn);
			} else {
				hql = hql + " and pis.partNumber like :PN ";
				map.put("PN", pn + "%");
			}
		}
		
		if(pa != null && !"".equals(pa)&&!pa.trim().equalsIgnoreCase("ALL")){
			hql = hql + " and pis.partType = :PA ";
			map.put("PA", pa.trim().toUpperCase());
		}
		
		if(pf != null && !"".equals(pf)){
			hql = hql + " and pis.partFrom = :PF ";
			map.put("PF", pf.trim().toUpperCase());
		}
		
		if (picker != null && !"".equals(picker)) {
			hql = hql + " and pis.picker like :PICKER ";
			map.put("PICKER", picker + "%");
		}
		
		if (locateParam != null && locateParam.length > 0) {
			hql = hql + " and (";
			for (int i = 0; i < locateParam.length; i++) {
				if (i != 0) {
					hql = hql + " or ";
				}
				hql = hql + " pis.locate like :LOCATIONLIKE" + i + " ";
				map.put("LOCATIONLIKE" + i, locateParam[i] + "%");
			}
			hql = hql + " ) ";
		}
		
		return getCount(hql, map);

	}
	
	/**
	 * Lists the issue orders of one work order item: one row per order number, with the summed
	 * quantity × cost, ordered by order number. Keys are trimmed.
	 */
	public List<WorkOrderIssuedOrderListResult> findWorkOrderIssuedOrderList(WorkOrderItemPK workOrderItemPK)throws DBAccessException {
		String hql = "select pis.orderNumber as orderNumber, " +
				" pis.workOrderNumber as workOrderNumber, " +
				" pis.workOrderItemNumber as workOrderItemNumber , " +
				" pis.dateIssued as dateIssued, " +
				" pis.operator as operator, " +
				" sum(pis.qtyIssued * pis.cost) as totalIssuedCost " +
				" from PartIssued pis " +
				" where pis.workOrderNumber = :WO " +
				" and pis.workOrderItemNumber = :WOI " +
				" group by pis.orderNumber " +
				" order by pis.orderNumber asc ";
		HashMap map = new HashMap();
		map.put("WO", workOrderItemPK.getWorkOrderNumber().trim());
		map.put("WOI", workOrderItemPK.getWorkOrderItemNumber().trim());
		List list = query(hql, map);
		List result = new ArrayList();
		// A null list gives an empty result.
		if (list != null) {
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object[] item = (Object[]) iter.next();
				String orderNumber =  (String) item[0];
				String woNumber = (String) item[1];
				String woiNumber = (String) item[2];
				Date dateIssued = (Date) item[3];
				String opt = (String) item[4];
				// The sum is rebuilt from text as a BigDecimal.
				BigDecimal total = new BigDecimal(item[5].toString());
				WorkOrderIssuedOrderListResult resultItem = new WorkOrderIssuedOrderListResult();
				resultItem.setDateIssued(dateIssued);
				resultItem.setOperator(opt);
				resultItem.setOrderNumber(orderNumber);
				resultItem.setTotalIssuedCost(total);
				resultItem.setWorkOrderItemNumber(woiNumber);
				resultItem.setWorkOrderNumber(woNumber);
				result.add(resultItem);
			}
		}
		return result;
	}
	
	public int getWorkOrderIssuedOrderCount(WorkOrderItemPK workOrderItemPK)throws DBAccessException{
		String hql = "select count(*) " +
				" from PartIssued pis " +
				" where pis.workOrderNumber = :WO " +
				" and pis.workOrderItemNumber = :WOI " +
				" group by pis.orderNumber ";
		HashMap map = new HashMap();
		map.put("WO", workOrderItemPK.getWorkOrderNumber().trim());
		map.put("WOI", workOrderItemPK.getWorkOrderItemNumber().trim());
		return getCount(hql,map);
	}
	
	/**
	 * Returns a page of the issue rows of one part on a work order item, limited to one woisii
	 * value, oldest first, as VOs.
	 */
	public List findWorkOrderIssuedDetail(WorkOrderItemPK workOrderItemPK,BB2Part pmPart,String woisii,final int first, final int max)throws DBAccessException{
		String hql = "from PartIssued pis " +
				" where pis.workOrderNumber = :WO " +
				" and pis.workOrderItemNumber = :WOI " +
				" and pis.partNumber = :PN " +
				" and pis.partType = :PA " +
				" and pis.partFrom = :PF "+
				" and pis.woisii = :WOISII ";
		HashMap map = new HashMap();
		map.put("WO", workOrderItemPK.getWorkOrderNumber().trim());
		map.put("WOI", workOrderItemPK.getWorkOrderItemNumber().trim());
		map.put("PN", pmPart.getPartPk().getPartNumber());
		map.put("PA", pmPart.getPartPk().getPartType());
		map.put("PF", pmPart.getPartFrom());
		map.put("WOISII",woisii);
		hql = hql  + " order by pis.dateIssued asc ";
		List woList = null;
		String status = "";
		String woSql = "select woi.status from woi where wo = :WO and wi = :WI";
		HashMap woMap = new HashMap();
		woMap.put("WO", workOrderItemPK.getWorkOrderNumber().trim());
		woMap.put("WI", workOrderItemPK.getWorkOrderItemNumber().trim());
		woList = queryWithSqlWithOutOrderBy( woSql, woMap);
		if(woList!=null&&woList.size()>0)
		{
			status = woList.get(0).toString().trim();
		}
		
		return PVFactory.getInstance().getVOList(query(hql, map,first,max));
	}
	
	/**
	 * Counts the rows that findWorkOrderIssuedDetail pages through, with the same keys.
	 */
	public int getWorkOrderIssuedDetail(WorkOrderItemPK workOrderItemPK,BB2Part pmPart,String woisii)throws DBAccessException{
		String hql = "select count(*) from PartIssued pis " +
				" where pis.workOrderNumber = :WO " +
				" and pis.workOrderItemNumber = :WOI " +
				" and pis.partNumber = :PN " +
				" and pis.partType = :PA " +
				" and pis.partFrom = :PF " +
				" and pis.woisii = :WOISII ";
		HashMap map = new HashMap();
		map.put("WO", workOrderItemPK.getWorkOrderNumber().trim());
		map.put("WOI", workOrderItemPK.getWorkOrderItemNumber().trim());
		map.put("PN", pmPart.getPartPk().getPartNumber());
		map.put("PA", pmPart.getPartPk().getPartType());
		map.put("PF", pmPart.getPartFrom());
		map.put("WOISII", woisii);
		return getCount(hql, map);
	}
	
	/**
	 * Sums cost, standard cost and quantity of one part's issues on a work order item. For part
	 * number NA with a description, rows with that description or a blank one are counted. The
	 * woisii value is not among these filters.
	 */
	public PartIssueTotalResult getWorkOrderIssuedDetailTotal(WorkOrderItemPK workOrderItemPK,BB2Part pmPart,String description,String woisii)throws DBAccessException{
		String hql = "select SUM(pis.qtyIssued*pis.cost) AS total_cost, " +
				"SUM(pis.qtyIssued*pis.stdCost) AS total_std_cost, " +
				"SUM(pis.qtyIssued) AS total_qty " +
				" from PartIssued pis " +
				" where pis.workOrderNumber = :WO " +
				" and pis.workOrderItemNumber = :WOI " +
				" and pis.partNumber = :PN " +
				" and pis.partType = :PA " +
				" and pis.partFrom = :PF ";
		HashMap map = new HashMap();
		map.put("WO", workOrderItemPK.getWorkOrderNumber().trim());
		map.put("WOI", workOrderItemPK.getWorkOrderItemNumber().trim());
		map.put("PN", pmPart.getPartPk().getPartNumber());
		map.put("PA", pmPart.getPartPk().getPartType());
		map.put("PF", pmPart.getPartFrom());
		if("NA".equalsIgnoreCase(pmPart.getPartNumber())&&description!=null&&!"".equals(description.trim())){
			hql = hql + " and (pis.description = '' or pis.description = :DESCRIPTION) ";
			map.put("DESCRIPTION", description.trim());
		}
		Object obj = queryObject(hql, map);
		if(obj==null){
			return null;
		}
		Object[] items = (Object[]) obj;
		BigDecimal avgCost = BigDecimal.ZERO;
		BigDecimal stdCost = BigDecimal.ZERO;
		
		if(items[0]!=null){
			avgCost = new BigDecimal(items[0].toString());
		}
		
		if(items[1]!=null){
			stdCost = new BigDecimal(items[1].toString());
		}
		
		PartIssueTotalResult result = new PartIssueTotalResult();
		result.setTotIssuedAvgCost(avgCost);
		result.setTotIssuedStdCost(stdCost);
		List woList = null;
		String status = "";
		String woSql = "select woi.status from woi where wo = :WO and wi = :WI";
		HashMap woMap = new HashMap();
		woMap.put("WO", workOrderItemPK.getWorkOrderNumber().trim());
		woMap.put("WI", workOrderItemPK.getWorkOrderItemNumber().trim());
		woList = queryWithSqlWithOutOrderBy( woSql, woMap);
		if(woList!=null&&woList.size()>0)
		{
			status = woList.get(0).toString().trim();
		}
		// For open work orders the standard cost total uses the part's current standard cost
		if(!status.equals("")&&status.equals("OPEN"))
		{
		// The issued quantity uses the same filters as the sums above.
		BigDecimal qtyIssued = items[2] == null ? BigDecimal.ZERO : new BigDecimal(items[2].toString());
		// pt is read with native SQL for the part's standard cost, by number and type. Only the
		// first row is used.
		String sql = "select pt.std_cost from pt where pn = :PN and pa = :PA";
		HashMap ptMap = new HashMap();
		ptMap.put("PN", pmPart.getPartPk().getPartNumber());
		ptMap.put("PA", pmPart.getPartPk().getPartType());
		List rList = null;
		rList = queryWithSqlWithOutOrderBy(sql, ptMap);
		if(rList!=null&&rList.size()>0)
		{
			BigDecimal stdcost = new BigDecimal(rList.get(0).toString());
			// Here the standard total is the current part standard cost times the quantity
			// issued. For example, a std cost of 2.50 and 4 units gives 10.00. If
			// no pt row is found, the summed stdCost is kept.
			result.setTotIssuedStdCost(stdcost.multiply(qtyIssued));
		}
		}
		return result;
	}	
	
	/**
	 * Counts shippers whose shippedDate falls in the range. Both bounds are inclusive and used at
	 * the instants given; with no dates, every shipper is counted.
	 */
	public int getShipperCount(java.util.Date fDate,java.util.Date tDate)throws DBAccessException{
		
		java.sql.Date fromDate = null;
		java.sql.Date toDate = null;
		if (fDate != null) {
			fromDate = new java.sql.Date(fDate.getTime());
		}
		if (tDate != null) {
			toDate = new java.sql.Date(tDate.getTime());
		}

		// "where 1=1" lets each date condition start with AND.
		String hql = "select count(*) from Shipper where 1=1";
		HashMap map = new HashMap();
		if (fromDate != null && toDate != null) {
			map.put("DATEFROM", fromDate);
			map.put("DATETO", toDate);
			hql = hql + " and shippedDate between :DATEFROM and :DATETO ";
		} else if (fromDate != null && toDate == null) {
			map.put("DATEFROM", fromDate);
			hql = hql  + " and shippedDate  >= :DATEFROM ";
		} else if (fromDate == null && toDate != null) {
			map.put("DATETO", toDate);
			hql = hql + " and shippedDate  <= :DATETO ";
		}
		
		return getCount(hql, map);
	}
	
	/**
	 * Counts shipper items whose shipper's shippedDate falls in the range, with the same bound
	 * rules as getShipperCount.
	 */
	public int getShipperItemCount(java.util.Date fDate,java.util.Date tDate)throws DBAccessException{
		java.sql.Date fromDate = null;
		java.sql.Date toDate = null;
		if(fDate!=null){
			fromDate = new java.sql.Date(fDate.getTime());
		}
		if(tDate!=null){
			toDate = new java.sql.Date(tDate.getTime());
		}
		String hql = "select count(*) from ShipperItem as sois, Shipper as sos where sos.shipperNumber = sois.pk.shipperNumber ";
		HashMap map = new HashMap();
		if(fromDate!=null&&toDate!=null){
			map.put("FROMDATE", fromDate);
			map.put("TODATE", toDate);
			hql = hql + " and sos.shippedDate between :FROMDATE and :TODATE";
		}else if(fromDate!=null&&toDate==null){
			map.put("FROMDATE", fromDate);
			hql = hql + " and sos.shippedDate >= :FROMDATE ";
		}else if(fromDate==null&&toDate!=null){
			map.put("TODATE", toDate);
			hql = hql + " and sos.shippedDate <= :TODATE ";
		}
		return getCount(hql, map);
	}
	
	/**
	 * Sets referenceDoc2 on one shipper item with an HQL update, using the properties sn and si.
	 */
	public void setRefDoc2(ShipperItemPK pk,String refdoc2)throws DBAccessException{
	      String hql = "update ShipperItem set referenceDoc2=:REFDOC where sn=:SH and si=:SI";
	      HashMap map = new HashMap();
	      map.put("SH", pk.getShipperNumber());
	      map.put("SI", pk.getShipperItemNumber());
	      map.put("REFDOC", refdoc2);
	      update(hql, map);
	}
	
	/**
	 * Merges into the caller's map the latest dateShipped of INVENTORY shipper items since fDate,
	 * per part number and type. An entry is replaced only by a later date: with P1 at day 5, a
	 * result of day 9 replaces it, while day 3 leaves it. The same map is returned, so calling
	 * this and countMaxWOShippedDate on one map gives, per part, the later of the last shipment
	 * and the last issue.
	 */
	public LinkedHashMap countMaxShipperShippedDate(String partNumber,String partType,java.util.Date fDate,LinkedHashMap set) throws DBAccessException {
		String hql = "select partNumber, partType, max(dateShipped) from ShipperItem where partFrom=:PF ";
		HashMap map = new HashMap();
		map.put("PF", "INVENTORY");
		// A null fDate means every date is included.
		if(fDate!=null){
			java.sql.Date start = new java.sql.Date(fDate.getTime());
			hql = hql + " and dateShipped>=:START ";
			map.put("START", start);
		}
		if(partNumber!=null&&!partNumber.trim().equals("")){
			hql = hql + " and partNumber like :PN ";
			map.put("PN", partNumber + "%");
		}
		// Part type is compared exactly and is not upper-cased here.
		if(partType!=null&&!partType.trim().equals("")&&!partType.trim().equalsIgnoreCase("ALL")){
			hql = hql + " and partType = :PA ";
			map.put("PA", partType);
		}

		hql = hql + " group by partNumber, partType";
		List list = queryWithOutOrderBy(hql, map);
		if(list!=null){
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object item = iter.next();
				// Null rows are skipped.
				if(item==null){
					continue;
				}
				Object[] items = (Object[]) item;
				String pn = (String)items[0];
				String pa = (String)items[1];
				Date maxDate = (Date)items[2];
				PartPK key = new PartPK(pn, pa);
				if(set.keySet().contains(key)){
					Date oldDate = (Date)set.get(key);
					if(maxDate.after(oldDate)){
						set.put(key, maxDate);
					}
				}else{
					set.put(key, maxDate);
				}
			}
		}
		return set;
	}

	/**
	 * Same merge, using the latest dateIssued of INVENTORY part issues.
	 */
	public LinkedHashMap countMaxWOShippedDate(String partNumber,String partType,	java.util.Date fDate,LinkedHashMap set) throws DBAccessException {
		String hql = "select partNumber, partType, max(dateIssued) from PartIssued where partFrom=:PF ";
		HashMap map = new HashMap();
		map.put("PF", "INVENTORY");
		if(fDate!=null){
			java.sql.Date start = new java.sql.Date(fDate.getTime());
			hql = hql + " and dateIssued>=:START ";
			map.put("START", start);
		}
		if(partNumber!=null&&!partNumber.trim().equals("")){
			hql = hql + " and partNumber like :PN ";
			map.put("PN", partNumber + "%");
		}
		if(partType!=null&&!partType.trim().equals("")&&!partType.trim().equalsIgnoreCase("ALL")){
			hql = hql + " and partType = :PA ";
			map.put("PA", partType);
		}

		hql = hql + " group by partNumber, partType";
		List list = queryWithOutOrderBy(hql, map);
		if(list!=null){
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				Object item = iter.next();
				if(item==null){
					continue;
				}
				Object[] items = (Object[]) item;
				String pn = (String)items[0];
				String pa = (String)items[1];
				Date maxDate = (Date)items[2];
				PartPK key = new PartPK(pn, pa);
				if(set.keySet().contains(key)){
					Date oldDate = (Date)set.get(key);
					if(maxDate.after(oldDate)){
						set.put(key, maxDate);
					}
				}else{
					set.put(key, maxDate);
				}
			}
		}
		return set;
	}	
	
	/**
	 * Gross margin over the last year: the sum of arNet divided by the sales order's exchange
	 * rate, minus the sum of quantity shipped × average cost. Only items count that have quantity
	 * and list price above zero, a part number other than NA, and a shipper currency equal to the
	 * order's currency. Example: net 1200 at exchange 1.2 gives 1000; less 3 × 250 cost leaves
	 * 250.00. No matching rows give zero.
	 */
	public BigDecimal getSalesOrder12MonthTotalMargin()throws DBAccessException{
		// The window runs from the same moment one year earlier up to now.
		java.sql.Date tDate= new java.sql.Date(System.currentTimeMillis());
		
		Calendar cal = Calendar.getInstance();
		cal.setTime(tDate);
		cal.add(Calendar.YEAR, -1);
		java.sql.Date fDate = new java.sql.Date(cal.getTimeInMillis());
		
		BigDecimal totalMargin = BigDecimal.ZERO;
		String hql = "select sum(sois.arNet/so.exchange) - sum(sois.quantityShip*sois.averageCost) as totalMargin " +
				" from ShipperItem as sois,Shipper as sos, SalesOrder so " +
				" where sois.pk.shipperNumber = sos.shipperNumber " +
				" and sos.salesOrderNumber = so.salesOrderNumber " +
				" and sos.currency = so.currency " +
				" and sois.quantityShip > 0 " +
				" and sois.listPrice > 0 " +
				" and sois.partNumber != 'NA' " +
				" and sois.dateShipped between :FDATE and :TDATE " +
				" order by sois.partNumber";
		HashMap map = new HashMap();
	    map.put("FDATE", fDate);
	    map.put("TDATE", tDate);
		// The margin is rounded half up to two places.
		BigDecimal margin = (BigDecimal) queryObject(hql, map);
		if(margin!=null){
			totalMargin = margin.setScale(2, BigDecimal.ROUND_HALF_UP);
		}
		return totalMargin;
	}

    /**
     * 查询sales orders 12个月毛利统计
     * @param firstIndex 第一个row的index，0 started.
     * @param maxLength 最大查询结果条数
     * @return 查询结果List
     * @throws DBAccessException
     */
    public List findSalesOrder12MonthMarginResults(int firstIndex, int maxLength) throws DBAccessException
    {
        java.sql.Date tDate = new java.sql.Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(tDate);
        cal.add(Calendar.YEAR, -1);
        java.sql.Date fDate = new java.sql.Date(cal.getTimeInMillis());
        // Native SQL per part, with the same filters and window as
        // getSalesOrder12MonthTotalMargin. marginpct is margin ÷ invoiced total, a fraction that
        // is turned into a percentage below.
        String sql = "select sois.pn, sois.pa, sois.pn_from, "
                + " max(sois.description) as descript, "
                + " sum(sois.qty_ship) as totalship, "
                + " sum(sois.ar_net/so.exchange) as invtotal, "
                + " sum(sois.qty_ship*sois.avg_cost) as cost, "
                + " sum(sois.ar_net/so.exchange) - sum(sois.qty_ship*sois.avg_cost) as margin, "
                + " (sum(sois.ar_net/so.exchange) - sum(sois.qty_ship*sois.avg_cost))/sum(sois.ar_net/so.exchange) as marginpct "
                + " from sois, so as so, sos "
                + " where sois.sn = sos.sn "
                + " and sos.so = so.so "
                + " and sos.currency = so.currency "
                + " and sois.qty_ship > 0 "
                + " and sois.list_price > 0 "
                + " and sois.pn != 'NA' "
                + " and sois.date_shipped between :FDATE and :TDATE "
                + " group by sois.pn, sois.pa, sois.pn_from order by sois.pn";
        HashMap map = new HashMap();
        map.put("FDATE", fDate);
        map.put("TDATE", tDate);
        // nativeSqlQuery applies the page window.
        List list = nativeSqlQuery(sql, map, firstIndex, maxLength);
        if (list != null && list.size() != 0)
        {
            // Each result is labelled with the company currency from settings; the amounts were
            // divided by each order's exchange rate.
            String currency = new CompanySettingsDao(getBB2Account()).getCompanySettings().getCurrency();
            List results = new ArrayList();
            Iterator iter = list.iterator();
            while (iter.hasNext())
            {
                Object[] items = (Object[]) iter.next();
                // Null columns keep these defaults; a null part type becomes "P/A".
                String pn = "";
                String pa = "P/A";
                String pf = "";
                String ed = "";
                BigDecimal qty = BigDecimal.ZERO;
                BigDecimal total = BigDecimal.ZERO;
                BigDecimal cost = BigDecimal.ZERO;
                BigDecimal margin = BigDecimal.ZERO;
                BigDecimal pctMargin = BigDecimal.ZERO;
                if (items[0] != null)
                {
                    pn = new String(items[0].toString());
                }
                if (items[1] != null)
                {
                    pa = new String(items[1].toString());
                }
                if (items[2] != null)
                {
                    // The part source text goes through Constant.PartFrom.filter.
                    pf = Constant.PartFrom.filter(items[2]);
                }
                if (items[3] != null)
                {
                    ed = new String(items[3].toString());
                }
                if (items[4] != null)
                {
                    qty = new BigDecimal(items[4].toString());
                }
                if (items[5] != null)
                {
                    total = new BigDecimal(items[5].toString());
                }
                if (items[6] != null)
                {
                    cost = new BigDecimal(items[6].toString());
                }
                if (items[7] != null)
                {
                    margin = new BigDecimal(items[7].toString());
                }
                if (items[8] != null)
                {
                    pctMargin = new BigDecimal(items[8].toString());
                }
                BB2Part part = new BB2Part(pn, pa, pf);
                SalesOrder12MonthMarginResult result = new SalesOrder12MonthMarginResult();
                result.setDescription(ed);
                result.setPart(part);
                result.setGrossMargin(margin);
                result.setInvoicedTotal(total);
                if (pctMargin != null)
                {
                    // Turns the fraction into a percentage with two decimals: 0.23456 becomes
                    // 23.46.
                    pctMargin = pctMargin.movePointRight(2).setScale(2, BigDecimal.ROUND_HALF_UP);
                }
                result.setPctMargin(pctMargin);
                result.setQty(qty);
                result.setCost(cost);
                result.setCurrency(currency);
                results.add(result);
            }
            return results;
        }
        // No rows return null rather than an empty list.
        return null;
    }

    /**
     * Counts the part groups of the margin report, using the same filters and window.
     */
    public int getSalesOrder12MonthMarginResultsCount() throws DBAccessException
    {
        java.sql.Date tDate = new java.sql.Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(tDate);
        cal.add(Calendar.YEAR, -1);
        java.sql.Date fDate = new java.sql.Date(cal.getTimeInMillis());
        String hql = "select count(*) from ShipperItem as sois, Shipper as sos, SalesOrder as so "
                + " where sois.pk.shipperNumber=sos.shipperNumber "
                + " and sos.salesOrderNumber= so.salesOrderNumber "
                + " and sos.currency=so.currency "
                + " and sois.quantityShip>0 "
                + " and sois.listPrice>0 "
                + " and sois.partNumber!='NA' "
                + " and sois.dateShipped between :FDATE and :TDATE "
                + " group by sois.partNumber, sois.partType, sois.partFrom ";
        HashMap map = new HashMap();
        map.put("FDATE", fDate);
        map.put("TDATE", tDate);
        return getCount(hql, map);
    }

    public PartReceived addPartReceivedPo(PartReceived po) throws DBAccessException
    {
        return (PartReceived) add(po, null);
    }


    /**
     * Same rule as getNextOrderNumberForPartIssued, applied to PartReceived: one above the current
     * maximum.
     */
    public Integer getNextDisassembleOrderNumberForPartReceived() throws DBAccessException
    {
        String hql = "select max(orderNumber) from PartReceived pir";
        Integer result = (Integer) queryObject(hql);
        if (result == null)
        {
            result = 1;
        }
        return ++result;
    }

    /**
     * Returns a page of the received rows of one part on a disassemble work order item, oldest
     * first, as VOs. For part NA with a description, rows with that description or a blank one are
     * included. Keys are trimmed.
     */
    public List findDisassembleWorkOrderReceivedDetail(DisassembleWorkOrderItemPK pk, BB2Part part,
                                                    String description, int firstIndex, int maxLength)
            throws DBAccessException
    {
        String hql = "from PartReceived pir "
                + " where pir.disassembleWorkOrderNumber = :DWO "
                + " and pir.disassembleWorkOrderItemNumber = :DWOI "
                + " and pir.partNumber = :PN "
                + " and pir.partType = :PA "
                + " and pir.partFrom = :PF ";
        HashMap map = new HashMap();
        map.put("DWO", pk.getDisassembleWorkOrderNumber().trim());
        map.put("DWOI", pk.getDisassembleWorkOrderItemNumber().trim());
        map.put("PN", part.getPartPk().getPartNumber());
        map.put("PA", part.getPartPk().getPartType());
        map.put("PF", part.getPartFrom());
        if ("NA".equalsIgnoreCase(part.getPartNumber())
                && description != null
                && !"".equals(description.trim()))
        {
            hql += " and (pir.description = '' or pir.description = :DESCRIPTION) ";
            map.put("DESCRIPTION", description.trim());
        }
        hql += " order by pir.dateReceived asc ";
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }

    /**
     * 获取指定disassemble work order的issuing信息
     * @param dwoNumber disassemble work order number
     * @return DisassembleWorkOrderIssuingResult
     * @throws DBAccessException
     */
    public DisassembleWorkOrderIssuingResult
            getDisassembleWorkOrderItemIssuingResult(String dwoNumber) throws DBAccessException
    {
        DisassembleWorkOrderIssuingResult result = null;
        new DisassembleWorkOrderDao(getBB2Account());
        // Header of an OPEN disassemble work order, limited to one row. Returns null when none
        // exists.
        String hql = "select dwo.disassembleWorkOrderNumber, "
                + "      dwo.entered, "
                + "      dwo.vendorId, "
                + "      dwo.status, "
                + "      dwo.changeOrder, "
                + "      dwo.project "
                + " from DisassembleWorkOrder dwo where dwo.disassembleWorkOrderNumber = :DWO "
                + "        and dwo.status = :DWOSTATUS ";
        HashMap map = new HashMap();
        map.put("DWO", dwoNumber);
        map.put("DWOSTATUS", "OPEN");
        List list = query(hql, map, 0, 1);
        if (list != null && list.size() > 0)
        {
            Iterator it = list.iterator();
            if (it.hasNext())
            {
                Object[] item = (Object[]) it.next();
                String woNumber = (String)item[0];
                Date woDate = (Date)item[1];
                String vendorId = (String)item[2];
                String woStatus = (String)item[3];
                String changeOrder = (String)item[4];
                String project = (String)item[5];
                result = new DisassembleWorkOrderIssuingResult();
                result.setOrderNumber(woNumber);
                result.setIssueDate(woDate);
                result.setVendorId(vendorId);
                result.setStatus(woStatus);
                result.setChangeOrder(changeOrder);
                result.setProject(project);
            }
            if (result != null)
            {
                Set<DisassembleWorkOrderIssuingItemResult> items =
                        new LinkedHashSet<DisassembleWorkOrderIssuingItemResult>();
                // Items must be OPEN and have a mfgStatus other than NOT SETUP, ordered by item
                // number. The same map binds DWO and DWOSTATUS.
                String hql2 = "select dwoi.pk.disassembleWorkOrderNumber, "
                        + " dwoi.pk.disassembleWorkOrderItemNumber, "
                        + " dwoi.partNumber, "
                        + " dwoi.partType, "
                        + " dwoi.partFrom, "
                        + " dwoi.revision, "
                        + " dwoi.dwg, "
                        + " dwoi.description, "
                        + " dwoi.quantity, "
                        + " dwoi.quantityShip, "
                        + " dwoi.unit, "
                        + " dwoi.disassembleWorkOrderItemComments, "
                        + " dwoi.disassembleWorkOrderItemPrivateNotes, "
                        + " dwoi.referenceDoc1, "
                        + " dwoi.referenceDoc2, "
                        + " dwoi.status, "
                        + " dwoi.dateRequired, "
                        + " dwoi.costPerUnit "
                        + " from DisassembleWorkOrderItem dwoi "
                        + " where dwoi.pk.disassembleWorkOrderNumber = :DWO and dwoi.status = :DWOSTATUS "
                        + " and dwoi.mfgStatus <> 'NOT SETUP' order by dwoi.pk.disassembleWorkOrderItemNumber asc";
                List list2 = query(hql2, map);
                if (list2 != null)
                {
                    Iterator ite = list2.iterator();
                    while (ite.hasNext())
                    {
                        Object[] item = (Object[]) ite.next();
                        String saleNumber = (String)item[0];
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
                        String comments = (String)item[11];
                        String priveteNotes = (String)item[12];
                        String refDoc1 = (String)item[13];
                        String refDoc2 = (String)item[14];
                        String status = (String)item[15];
                        Date shipDate = (Date)item[16];
                        BigDecimal cost = (BigDecimal)item[17];
                        PartPK partPk = new PartPK(partNumber, partType);
                        DisassembleWorkOrderIssuingItemResult itemResult =
                                new DisassembleWorkOrderIssuingItemResult();
                        itemResult.setOrderNumber(saleNumber);
                        itemResult.setItemNumber(itemNumber);
                        itemResult.setPartPk(partPk);
                        itemResult.setPartFrom(partFrom);
                        itemResult.setRevision(revision);
                        itemResult.setDrawing(drawing);
                        itemResult.setDescription(description);
                        itemResult.setQuantity(qty);
                        // The item's quantityShip is shown as the quantity already issued.
                        itemResult.setQuantityIssued(ship);
                        itemResult.setUnit(unit);
                        itemResult.setComments(comments);
                        itemResult.setPrivateNotes(priveteNotes);
                        itemResult.setRefDoc1(refDoc1);
                        itemResult.setRefDoc2(refDoc2);
                        itemResult.setStatus(status);
                        itemResult.setShipDate(shipDate);
                        itemResult.setAvgCost(cost);
                        // Tool room items read tool inventory and tool locations; other items read
                        // part inventory, part locations and tracking.
                        if (partFrom.equalsIgnoreCase("TOOL ROOM"))
                        {
                            ToolDao toolDao = new ToolDao(getBB2Account());
                            ToolInventoryVO inventory = toolDao.getToolInventoryByPk(partPk);
                            if (inventory != null)
                            {
                                itemResult.setTotalOnhand(inventory.getOnhand());
                                // An inventory record replaces the item's costPerUnit with the
                                // current average cost.
                                itemResult.setAvgCost(inventory.getAverageCost());
                                itemResult.setTotalOnDemand(inventory.getOnDemandQty());
                            }
                            List toolOnahndLocations =
                                new WareHouseInventoryDao(getBB2Account()).findToolOnhandByPartPk(partPk);
                            itemResult.setPartLocations(new LinkedHashSet<>(toolOnahndLocations));
                        }
                        else
                        {
                            PartInventoryVO inventory = new PartDao(getBB2Account()).getPartInventoryByPk(partPk);
                            if (inventory != null)
                            {
                                itemResult.setTotalOnhand(inventory.getOnhand());
                                itemResult.setAvgCost(inventory.getAverageCost());
                                itemResult.setTotalOnDemand(inventory.getOnDemandQty());
                            }
                            List partOnahndLocations =
                                new WareHouseInventoryDao(getBB2Account()).findPartOnhandByPartPk(partPk);
                            itemResult.setPartLocations(new LinkedHashSet<>(partOnahndLocations));
                            // Non-tool items get tracking through the shared trackingDao field.
                            trackingDao.setPartTracking(itemResult);
                        }
                        items.add(itemResult);
                    }
                }
                result.setDisassembleIssuingItems(items);
            }
            return result;
        }
        return null;
    }
    
	/**
	 * find issued part total together with work order item comments
	 * 
	 * @param pk
	 * @param partPk
	 * @param relatedDoc
	 * @param modelNumber
	 * @param common
	 * @param dateType
	 * @param dateFrom
	 * @param dateTo
	 * @param firstIndex
	 * @param maxLength
	 * @return a list of <code>WorkOrderItemIssuedTotalResult</code>
	 * @throws DBAccessException
	 */
    public ArrayList<WorkOrderItemIssuedTotalResult> findIssuedPartTotal(WorkOrderItemPK pk, PartPK partPk, String relatedDoc, String modelNumber, String common, String dateType, Date dateFrom,
        Date dateTo, int firstIndex, int maxLength) throws DBAccessException
    {
        // Native SQL over tables woi, wois and pt, giving each component line with a non-zero
        // issued quantity. The cost is the part's standard cost, or 0 when the part has no pt row,
        // and issuedTotal is that cost × the issued quantity. The aliases name
        // WorkOrderItemIssuedTotalResult properties.
        String sql = "select woi.reldoc as relatedDoc, woii.pn as partNumber, woii.pa as partType, woii.description as description, woii.mn as modelNumber, woi.wo as workOrderNumber, woi.wi as workOrderItemNumber, woii.unit as unit, (case when pi.std_cost is null then 0 else pi.std_cost end) as cost, woii.qty as quantity, woii.isu as issueQuantity, ((case when pi.std_cost is null then 0 else pi.std_cost end) * woii.isu) as issuedTotal, woi.comments as workOrderItemComments from woi as woi, wois as woii left join pt as pi on woii.pn = pi.pn and woii.pa = pi.pa where woi.wo = woii.wo and woi.wi = woii.wi and woii.isu != 0 ";
        HashMap map = new HashMap();
        if (pk != null)
        {
            if (BB2Util.isNotEmptyString(pk.getWorkOrderNumber()))
            {
                sql += " and woi.wo like :WO";
                // The work order matches by prefix, while the item number matches exactly.
                map.put("WO", pk.getWorkOrderNumber() + "%");
            }
            if (BB2Util.isNotEmptyString(pk.getWorkOrderItemNumber()))
            {
                sql += " and woi.wi = :WOI";
                map.put("WOI", pk.getWorkOrderItemNumber());
            }
        }
        if (partPk != null)
        {
            if (BB2Util.isNotEmptyString(partPk.getPartNumber()))
            {
                sql += " and woii.pn like :PN";
                // Part number, related document, model number and comments are wrapped in % on
                // both sides, so they match anywhere in the value.
                map.put("PN", "%" + partPk.getPartNumber() + "%");
            }
            if (BB2Util.isNotAllString(partPk.getPartType()))
            {
                sql += " and woii.pa = :PT";
                map.put("PT", partPk.getPartType());
            }
        }
        if (BB2Util.isNotEmptyString(relatedDoc))
        {
            sql += " and woi.reldoc like :RD";
            map.put("RD", "%" + relatedDoc + "%");
        }
        if (BB2Util.isNotEmptyString(modelNumber))
        {
            sql += " and woii.mn like :MN";
            map.put("MN", "%" + modelNumber + "%");
        }
        if (BB2Util.isNotEmptyString(common))
        {
            sql += " and woi.comments like :COMMON";
            map.put("COMMON", "%" + common + "%");
        }
        // dateType "STARTDATE" filters on the start_date column, and any other value filters on
        // delivery. Both column names are fixed text chosen here, and the bounds are inclusive.
        String date = dateType.equals("STARTDATE") ? "start_date" : "delivery";
        if ((dateFrom != null) && (dateTo != null))
        {
            map.put("FROMDATE", dateFrom);
            map.put("TODATE", dateTo);
            sql += " and woi." + date + " between :FROMDATE and :TODATE";
        }
        else if (dateFrom != null)
        {
            map.put("FROMDATE", dateFrom);
            sql += " and woi." + date + " >= :FROMDATE ";
        }
        else if (dateTo != null)
        {
            map.put("TODATE", dateTo);
            sql += " and woi." + date + " <= :TODATE ";
        }
        return (ArrayList<WorkOrderItemIssuedTotalResult>) findBySqlTransformer(sql, map,
            WorkOrderItemIssuedTotalResult.class, firstIndex, maxLength);
    }

    /**
     * find count of found issued part total
     * 
     * @param pk
     * @param partPk
     * @param relatedDoc
     * @param modelNumber
     * @param common
     * @param dateType
     * @param dateFrom
     * @param dateTo
     * @return int
     * @throws DBAccessException
     */
    public int getIssuedPartTotalCount(WorkOrderItemPK pk, PartPK partPk, String relatedDoc, String modelNumber,
        String common, String dateType, Date dateFrom, Date dateTo) throws DBAccessException
    {
        // Counts with the same joins and filters as findIssuedPartTotal; keep the two in step.
        String sql = "select count(*) from woi as woi, wois as woii left join pt as pi on woii.pn = pi.pn and woii.pa = pi.pa where woi.wo = woii.wo and woi.wi = woii.wi and woii.isu != 0 ";
        HashMap map = new HashMap();
        if (pk != null)
        {
            if (BB2Util.isNotEmptyString(pk.getWorkOrderNumber()))
            {
                sql += " and woi.wo like :WO";
                map.put("WO", pk.getWorkOrderNumber() + "%");
            }
            if (BB2Util.isNotEmptyString(pk.getWorkOrderItemNumber()))
            {
                sql += " and woi.wi = :WOI";
                map.put("WOI", pk.getWorkOrderItemNumber());
            }
        }
        if (partPk != null)
        {
            if (BB2Util.isNotEmptyString(partPk.getPartNumber()))
            {
                sql += " and woii.pn like :PN";
                map.put("PN", "%" + partPk.getPartNumber() + "%");
            }
            if (BB2Util.isNotAllString(partPk.getPartType()))
            {
                sql += " and woii.pa = :PT";
                map.put("PT", partPk.getPartType());
            }
        }
        if (BB2Util.isNotEmptyString(relatedDoc))
        {
            sql += " and woi.reldoc like :RD";
            map.put("RD", "%" + relatedDoc + "%");
        }
        if (BB2Util.isNotEmptyString(modelNumber))
        {
            sql += " and woii.mn like :MN";
            map.put("MN", "%" + modelNumber + "%");
        }
        if (BB2Util.isNotEmptyString(common))
        {
            sql += " and woi.comments like :COMMON";
            map.put("COMMON", "%" + common + "%");
        }
        String date = dateType.equals("STARTDATE") ? "start_date" : "delivery";
        if ((dateFrom != null) && (dateTo != null))
        {
            map.put("FROMDATE", dateFrom);
            map.put("TODATE", dateTo);
            sql += " and woi." + date + " between :FROMDATE and :TODATE";
        }
        else if (dateFrom != null)
        {
            map.put("FROMDATE", dateFrom);
            sql += " and woi." + date + " >= :FROMDATE ";
        }
        else if (dateTo != null)
        {
            map.put("TODATE", dateTo);
            sql += " and woi." + date + " <= :TODATE ";
        }
        // getSqlCount runs the count as native SQL.
        return getSqlCount(sql, map);
    }

    /**
     * Deletes the gate card that the VO converts to.
     */
    public void deleteGateCard(GateCardVO vo) throws DBAccessException {
        GateCard po = (GateCard) PVFactory.getInstance().getPO(vo);
        delete(po);
    }


}
