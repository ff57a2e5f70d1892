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

public class WareHouseShippingDao
  extends BaseDao
{
  private LogTrackingDao trackingDao = new LogTrackingDao(getBB2Account());



  public WareHouseShippingDao(BB2Account account)
  {
    super(account);
  }

  public ShipperVO addShipper(ShipperVO vo) throws DBAccessException
  {
    Shipper po = (Shipper) PVFactory.getInstance().getPO(vo);
    Shipper result = (Shipper) add(po, po.getShipperNumber());
    return (ShipperVO) PVFactory.getInstance().getVO(result);
  }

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

  public ShipperVO getShipperById(String shipperNumber) throws
      DBAccessException
  {
    ShipperVO vo = (ShipperVO) findByPk(Shipper.class, shipperNumber);

    if (vo != null && vo.getShipperItems() != null)
    {
      Iterator iter = vo.getShipperItems().iterator();
      // One query loads the shipped and ordered quantities for every item of the sales order, so
      // the loop below does not hit the database per item.
      Hashtable table = this.getSoShippedQty(vo.getSalesOrderNumber());

      while (iter.hasNext())
      {
        ShipperItemVO item = (ShipperItemVO) iter.next();
        // Quantities are keyed by sales order item number, so this lookup only matches when the
        // shipper item number equals that number.
        if (table.containsKey(item.getPk().getShipperItemNumber()))
        {
          Object[] obj = (Object[]) table.get(item.getPk().
                                          getShipperItemNumber());
          BigDecimal soShipped = (BigDecimal) obj[0];
          BigDecimal soQty = (BigDecimal)obj[1];

          item.setBb2SoShippedQty(soShipped);
          // Back-order quantity is ordered minus shipped across the whole sales order item, e.g.
          // 10 ordered and 4 shipped gives 6. The result is negative if shipped exceeds ordered.
          item.setBb2BackOrderQty(soQty.subtract(soShipped));
          item.setSoQuantity(soQty);
        }
        else if (item.getPk().getShipperItemNumber().contains("_"))
        {
          // split shipper items refer to the sales order item before the "_"
          String itemNumber = item.getPk().getShipperItemNumber();
          if (itemNumber.contains("_"))
          {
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
   * Maps each sales order item number to a two-element array {quantityShipped, quantityOrdered}.
   * Returns an empty table when the order has no items. Hashtable rejects null values, so a null
   * item number in a row would throw.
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
        // Index 0 is shipped and index 1 is ordered; getShipperById reads them in this order.
        table.put(items[0], new Object[]{items[1],items[2]});
      }
    }
    return table;
  }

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

  public List findShippersByARNumber(String arNumber) throws DBAccessException
  {
    // The left join matches a shipper either by its own AR invoice number or by any item's invoice
    // number. A shipper can therefore come back more than once when several items match. arNumber
    // must not be null.
    String hql =
        "select sn from Shipper as sn left join sn.shipperItems as sni where sn.arInvoiceNumber = :AR or sni.invoiceNumber = :AR ";
    HashMap<String, String> map = new HashMap<String, String> ();
    map.put("AR", arNumber.trim());
    List list = query(hql, map);

    return list;
  }

  public List findShippersBySo(String soNumber, int firstIndex, int maxLength) throws
      DBAccessException
  {
    String hql =
        "from ShipperInfo as info where info.salesOrderNumber like :SO";
    Map<String, Object> params = new HashMap<String, Object>();
    // Prefix match: "SO12" also finds "SO120" and "SO1234". Callers must pass the same value to
    // getShippersCountBySo so page counts agree.
    params.put("SO", soNumber.trim() + "%");
    return findShippers(hql, params, firstIndex, maxLength);
  }

  public int getShippersCountBySo(String soNumber) throws DBAccessException
  {
    String hql =
        "select count(*) from ShipperInfo as info where info.salesOrderNumber like :SO";
    HashMap map = new HashMap();
    map.put("SO", soNumber.trim() + "%");
    return getCount(hql, map);
  }

  private List findShippers(final String hql, final int firstIndex, final int
                            maxLength) throws DBAccessException
  {
    return findShippers(hql, new HashMap<String, Object>(), firstIndex,
                        maxLength);
  }

  /**
   * Pages over ShipperInfo rows and converts each to a VO inside the session. firstIndex is
   * zero-based and maxLength caps the page size.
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
        List list = q.setFirstResult(firstIndex).
            setMaxResults(maxLength)
            .list();
        List result = new ArrayList();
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

  public List findAllShippers(int firstIndex, int maxLength) throws
      DBAccessException
  {
    return findShippers("from ShipperInfo", firstIndex, maxLength);
  }

  public int getAllShippersCount() throws DBAccessException
  {
    // Counts Shipper entities, while findAllShippers pages over ShipperInfo, so the two only agree
    // when those map to the same rows.
    return getObjectCount("Shipper");
  }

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

  public ShipperItemVO getShipperItemVOWithoutARFor(SalesOrderItemPK itemPk) throws DBAccessException{
    // Picks the most recently shipped item of this sales order item whose shipper has an empty AR
    // invoice number and is not CLOSED, and which is not itself SHIPPED. queryObject decides which
    // row is used when several match.
    String hql="select sois from ShipperItem as sois, Shipper as sos where sos.shipperNumber=sois.pk.shipperNumber and sois.pk.shipperItemNumber=:SI and sois.salesOrder=:SO and sos.arInvoiceNumber='' and sos.status!=:SHSTATUS and sois.status!=:ITEMSTATUS order by sois.dateShipped desc";
    HashMap map=new HashMap();
    map.put("SO", itemPk.getSalesOrderNumber());
    map.put("SI", itemPk.getSalesOrderItemNumber());
    map.put("SHSTATUS", "CLOSED");
    map.put("ITEMSTATUS","SHIPPED");
    return  (ShipperItemVO)PVFactory.getInstance().getVO((PO)queryObject(hql,map));
  }

  public HashMap<String,java.math.BigDecimal> getSOShippedQtyByShippers(String soNumber)throws DBAccessException{
    // Sums quantityShip over every shipper of the order per shipper item number, so split items
    // ("_" suffix) appear as their own keys.
    String hql = "select pk.shipperItemNumber, sum(quantityShip) as shipQty from ShipperItem where salesOrder=:SO group by pk.shipperItemNumber order by pk.shipperItemNumber";
    HashMap<String, String> map = new HashMap<String, String>();
    // The order number is trimmed and upper-cased before matching, unlike the other lookups in
    // this class, which match the value as given or only trimmed.
    map.put("SO",soNumber.trim().toUpperCase());

    List list = this.query(hql, map);
    HashMap<String, java.math.BigDecimal> result = new HashMap<String,java.math.BigDecimal>();

    if (list != null && list.size() > 0) {
      Iterator iter = list.iterator();
      while (iter.hasNext()) {
        Object[] items = (Object[]) iter.next();
        // The sum is converted through its string form so any numeric type returned by the
        // aggregate becomes a BigDecimal. A null sum would throw here.
        result.put(items[0].toString(), new java.math.BigDecimal(items[1].toString()));
      }
    }

    return result;

  }

  /**
   * Returns shipper number to AR invoice number, both trimmed and upper-cased. Shippers that are
   * not found are absent from the map. A null AR number would throw in toString.
   */
  public HashMap<String,String> getARNumMapOfShippers(List<String> shipper)throws DBAccessException{
    HashMap<String,String> vals = new HashMap<String,String>();

    String hql = "select shipperNumber,arInvoiceNumber from Shipper where shipperNumber in (:SHS)";
    HashMap<String,Object> map = new HashMap<String,Object>();
    // The list is bound as an array for the IN clause; an empty list gives an empty IN, which some
    // databases reject.
    map.put("SHS", shipper.toArray());
    java.util.List list =query(hql,map);
    if(!list.isEmpty()){
      Iterator<Object[]> it= list.iterator();
      while(it.hasNext()){
        Object[] i=it.next();
        vals.put(i[0].toString().trim().toUpperCase(),i[1].toString().trim().toUpperCase());
      }
    }

    return vals;
  }

  public String getARNumberByShipper(String shipperNumber) throws DBAccessException{
    String hql="select arInvoiceNumber from Shipper where shipperNumber =:SHNUMBER";
    HashMap<String,Object> map=new HashMap<String,Object>();
    map.put("SHNUMBER", shipperNumber);
    return (String)queryObject(hql,map);

  }

  /**
   * An empty filter becomes "%" and matches every non-null value, so each ...By... wrapper filters
   * on one field only. Rows with null in any filtered column, or with no matching customer
   * address, are never returned.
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

    // Each row is positional; the indexes below must follow the select list order.
    List list = query(hql, map, firsIndex, maxLength);
    List arraylist = new ArrayList();
    if (list == null)
    {
      return arraylist;
    }
    Iterator it = list.iterator();

    while (it.hasNext())
    {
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

  private int getShipperListResultsCount(String snNumber, String soNumber,
                                         String customerId,
                                         String salesman) throws
      DBAccessException
  {
    // This count has no join to CustomerVendorAddress, so it can exceed the number of rows
    // findShipperListResults returns when a shipper's customer has no address record.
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

  public List findShipperListResultsByShipperNumber(String snNumber,
      int firsIndex, int maxLength) throws DBAccessException
  {
    return this.findShipperListResults(snNumber, "", "", "",
                                       firsIndex, maxLength);
  }

  public int getShipperListResultsCountByShipperNumber(String snNumber) throws
      DBAccessException
  {
    return this.getShipperListResultsCount(snNumber, "", "", "");
  }

  public List findShipperListResultsBySalesOrderNumber(String soNumber,
      int firsIndex, int maxLength) throws DBAccessException
  {
    return this.findShipperListResults("", soNumber, "", "",
                                       firsIndex, maxLength);
  }

  public int getShipperListResultsCountBySalesOrderNumber(String soNumber) throws
      DBAccessException
  {
    return this.getShipperListResultsCount("", soNumber, "", "");
  }

  public List findShipperListResultsBySalesman(String salesman,
      int firsIndex, int maxLength) throws DBAccessException
  {
    return this.findShipperListResults("", "", "", salesman,
                                       firsIndex, maxLength);
  }

  public int getShipperListResultsCountBySalesman(String salesman) throws
      DBAccessException
  {
    return this.getShipperListResultsCount("", "", "", salesman);
  }

  public List findShipperListResultsByCustomerId(String customerId,
      int firsIndex, int maxLength) throws DBAccessException
  {
    return this.findShipperListResults("", "", customerId, "",
                                       firsIndex, maxLength);
  }

  public int getShipperListResultsCountByCustomerId(String customerId) throws
      DBAccessException
  {
    return this.getShipperListResultsCount("", "", customerId, "");
  }

  public Collection<ShipperListResult> getMyShipperPrintList(String userName) throws
      DBAccessException
  {
    // Column aliases must match ShipperListResult property names for the transformer to fill them.
    // The left join keeps shippers without a customer address, with a null customerName.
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
    // The two nulls after soNumber and the two after serialNumber leave those extra filters of the
    // longer overload unset.
    return this.findShipperItemListResults(fromDate,toDate,snNumber,soNumber,null,null,partNumber,partType,customerId,status,arNumber,serialNumber,null,null,branchWarehouses,firsIndex,maxLength);
  }

}
