package bb.access.dao;
import bb.access.po.ProformaInvoice;
import bb.access.po.ProformaInvoiceItem;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PackingBoxItemListResult;
import bb.common.PackingBoxItemPK;
import bb.common.ProformaInvoiceItemListResult;
import bb.common.ProformaInvoiceListResult;
import bb.common.ProformaInvoiceVO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

/**
 * Queries over proforma invoices, their items and packing box items. Each list query has a count
 * method. The two build the same WHERE clause from the same inputs, so a filter added to one must
 * be added to the other, or the page total will not match the rows.
 */
public class WareHouseShippingDao extends BaseDao {

    private List<ProformaInvoiceListResult> findProformaInvoiceListResults(
            String pfNumberExp, String customerIdExp,String status,int firstIndex, int maxLength)
            throws DBAccessException {
        String hql = "select pf.pfInvoiceNumber, pf.customerId, pf.billTo, pf.status, pf.dateShipped,"
                   + " pf.shipTo, pf.customerPO, pf.comments, pf.notes, pf.arTotal as grantTotal"
                   + " from ProformaInvoice pf"
                   + " where 1=1";

        HashMap map = new HashMap();
        List result =new ArrayList();

        // A blank value means no filter. A non-blank value is used as a prefix match, and it is
        // not trimmed before the % is appended.
        if (pfNumberExp != null && !pfNumberExp.trim().equals("")) {
            hql += " and pf.pfInvoiceNumber like :PF ";
            map.put("PF", pfNumberExp + "%");
        }

         //customer id
         if (customerIdExp!= null && !customerIdExp.trim().equals("")) {
           hql += " and pf.customerId like :CUSTOMERID ";
           map.put("CUSTOMERID", customerIdExp+"%");
         }
         // "ALL" in any case, or a blank status, disables the status filter. Otherwise the trimmed
         // value is matched exactly in upper case, e.g. " open " matches OPEN.
         if (status != null && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL")) {
             hql += " and pf.status = :STATUS ";
             map.put("STATUS", status.trim().toUpperCase());
         }
        // Newest invoice numbers first, so paging with firstIndex and maxLength walks from the
        // latest.
        hql += " order by pf.pfInvoiceNumber DESC ";
        List list = query(hql, map, firstIndex, maxLength);
        // Because of the ||, a null list fails at isEmpty(), and an empty list still enters the
        // loop and simply adds nothing.
        if (list != null || !list.isEmpty()) {
            Iterator it = list.iterator();
            ProformaInvoiceListResult itemResult;
            while (it.hasNext()) {
                // Column order here follows the select list above. Index 9 is arTotal, exposed as
                // grantTotal.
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

    /**
     * The empty strings passed for the other filters leave them out of the query.
     */
    public List findProformaInvoiceListResultsByPfNumber(String pfNumberExp, int firstIndex, int maxLength)
            throws DBAccessException {
        return findProformaInvoiceListResults(pfNumberExp,"", "",firstIndex, maxLength);
    }

    public int getProformaInvoiceListResultsCountByPfNumber(String pfNumberExp)
            throws DBAccessException {
        return getProformaInvoiceListResultsCount(pfNumberExp, "","");
    }
    public List findProformaInvoiceListResultsByCustomerId(String customerId, int firstIndex, int maxLength)
            throws DBAccessException {
        return findProformaInvoiceListResults("",customerId, "", firstIndex, maxLength);
    }

    public int getProformaInvoiceListResultsCountByCustomerId(String customerId)
            throws DBAccessException {
        return getProformaInvoiceListResultsCount("",customerId, "");
    }

    /**
     * Lists only invoices whose status is exactly OPEN.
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
     * Item search joined to its invoice. All text filters are prefix matches, and a null or empty
     * filter is skipped. Dates are compared against the invoice ship date.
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

        // With both dates set, between includes both ends. With one date set, the range is open on
        // the other side. With neither set, there is no date filter.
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
        // Part type is an exact, trimmed, upper-case match, and "ALL" disables it. paLike is not
        // null-normalized above, but the null check here covers it.
        if (paLike != null && !"".equals(paLike) && !paLike.trim().equalsIgnoreCase("ALL")) {
            hql += " and pfi.partType = :PA ";
            map.put("PA", paLike.trim().toUpperCase());
        }
        // Unlike the invoice list, status here is a case-sensitive prefix LIKE on the raw value,
        // and it is not trimmed or upper-cased.
        if (status != null && !"".equals(status) && !"ALL".equalsIgnoreCase(status)) {
            hql += " and pf.status like :STATUS ";
            map.put("STATUS", status + "%");
        }
        // Invoices newest first, and items in item-number order within each invoice.
        hql += " order by pfi.pk.pfInvoiceNumber desc, pfi.pfInvoiceItemNumber asc";

        // Rows are mapped by the column aliases in the select list onto
        // ProformaInvoiceItemListResult, so each alias must match a property name there.
        return findByHqlTransformer(hql, map, ProformaInvoiceItemListResult.class, firstIndex, maxLength);
    }

    /**
     * Counts the rows findProformaInvoiceItems would return for the same filters.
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
        // A box number of 0 or less means all boxes. The number is bound as a string, since the
        // map value is built from "" + number.
        if (packingBoxNumber > 0) {
            hql += " and pbi.pk.packingBoxNumber = :PB ";
            map.put("PB", "" + packingBoxNumber);
        }
        // Sorted by invoice number, then box number, both ascending.
        hql += " order by pbi.pk.pfInvoiceNumber,pbi.pk.packingBoxNumber ASC";
        List list = query(hql, map, firstIndex, maxLength);
        if (list != null || !list.isEmpty()) {
            Iterator it = list.iterator();
            PackingBoxItemListResult itemResult;
            while (it.hasNext()) {
                Object[] item = (Object[]) it.next();
                // The first column is the whole composite key object, not a single field.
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
     * Unlike the list search above, this returns no total, uses no paging, and sorts ascending by
     * invoice number. A null or empty input returns an empty list without querying.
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
        // The list is bound as an array for the IN clause, with one element per requested invoice
        // number. Numbers that do not exist are simply absent from the result.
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
    public List findPackingBoxItemListResultsByPfNumbeAndPBNumber(String pfNumberExp,int packingBoxNumber,
                                         int firstIndex, int maxLength)
            throws DBAccessException {

       return findPackingBoxItemListResults(pfNumberExp, packingBoxNumber,firstIndex, maxLength);
    }

    public int getPackingBoxItemListResultsCountByPfNumbeAndPBNumber(String pfNumberExp,int packingBoxNumber)
            throws DBAccessException {
       return getPackingBoxItemListResultsCount(pfNumberExp, packingBoxNumber);
    }
    public List findPackingBoxItemListResultsByPfNumbe(String pfNumberExp,
                                         int firstIndex, int maxLength)
            throws DBAccessException {

       // Passing 0 for the box number turns off the box filter.
       return findPackingBoxItemListResults(pfNumberExp, 0,firstIndex, maxLength);
    }

    public int getPackingBoxItemListResultsCountByPfNumbe(String pfNumberExp)
            throws DBAccessException {
       return getPackingBoxItemListResultsCount(pfNumberExp, 0);
    }


    public ProformaInvoiceVO getPFInvoiceByPFNumber(String pfNumber)
            throws DBAccessException {
        // findByPk returns a value object, while getPFInvoicePOByPFNumber below returns the
        // persistent entity.
        return (ProformaInvoiceVO)this.findByPk(ProformaInvoice.class, pfNumber);
   }

    public ProformaInvoice getPFInvoicePOByPFNumber(String pfNumber)
            throws DBAccessException {

        return (ProformaInvoice)this.findPoByPk(ProformaInvoice.class, pfNumber);
   }
    /**
     * Decides hold status from the sales order of the first item the set iterator returns. Other
     * items' sales orders are not checked. An invoice with no items is never on hold.
     */
    public boolean isPFSOHoldByPFNumber(String pfNumber)
            throws DBAccessException {
        boolean hold = false;
        // The invoice is loaded as a persistent object so its item set can be read. The result is
        // dereferenced without a null check.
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
       
    public String getNextProformaInvoiceItemNumber(String pfNumber) 
        throws DBAccessException {
       String hql="select pfInvoiceItemNumber "
               + "from ProformaInvoiceItem "
               + "where pk.pfInvoiceNumber = :PF "
               + "order by pfInvoiceItemNumber desc";
       HashMap map = new HashMap();
       map.put("PF", pfNumber);
       // Only the first row is fetched. The descending sort on pfInvoiceItemNumber is a string
       // sort, so it gives the numeric maximum only while all item numbers share one zero-padded
       // width.
       List itemNumbers = query(hql, map, 0, 1);
		String maxItemNumber = (itemNumbers != null && !itemNumbers.isEmpty())
				? (String) itemNumbers.get(0) : null;
				String nextItemNumber = "";
				if (maxItemNumber != null&& !maxItemNumber.trim().equalsIgnoreCase("")) {
					int itemNumberLength = maxItemNumber.length();
					// Assumes the stored item number is all digits. Integer.valueOf throws
					// NumberFormatException otherwise.
					Integer nextitemInteger = Integer.valueOf(maxItemNumber)
							.intValue() + 1;
                     // Keep the stored width unless the incremented value needs more digits, e.g.
                     // "009" gives "010", and "999" gives "1000" with width 4.
                     itemNumberLength=itemNumberLength >= String.valueOf(nextitemInteger).length() ? 
                                           itemNumberLength : String.valueOf(nextitemInteger).length();
					nextItemNumber = BB2Util.formatIntegerNumber(nextitemInteger,
								itemNumberLength);

				} else {
					// With no items yet, numbering starts at "001", three digits wide.
					nextItemNumber = "001";
				}

			return nextItemNumber;
    }
    
   /**
    * Returns the next proforma invoice number of the current year,
    * in the form PF + two-digit year + four-digit sequence.
    */
   public String getNextProformaInvoiceNumber() throws DBAccessException {
       // Take the last two digits of the current year, so the sequence starts again each calendar
       // year, e.g. 2024 gives "24" and a prefix of "PF24".
       String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2);
       String pPrefix = "PF";
       pPrefix += year;
       // If no invoice exists yet for this year, the first number is PF<yy>0001.
       String nextPoNumber = pPrefix + "0001";
       // The four underscores match exactly four characters after the prefix. A number with a
       // five-digit sequence therefore never matches, and numbering restarts at the highest
       // four-character one. Descending string order works because every match has the same
       // length.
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
       if (obj != null) {
           String poNumber = obj.toString();
           // Strip the prefix and parse the four-digit tail, e.g. PF240041 gives 41, the next is
           // 42, formatted as "0042".
           String oldNum = poNumber.substring(pPrefix.length());
           int num = Integer.parseInt(oldNum);
           num += 1;
           DecimalFormat numberFormat = new DecimalFormat("0000");
           numberFormat.setParseIntegerOnly(true);
           // The maximum of four integer digits makes format drop the high digits. So 9999 + 1 =
           // 10000 prints as "0000", and the result wraps to PF<yy>0000 instead of growing past
           // four digits.
           numberFormat.setMaximumIntegerDigits(4);
           numberFormat.setGroupingUsed(false);
           numberFormat.setMinimumIntegerDigits(4);
           String newNum = numberFormat.format(num);
           nextPoNumber = pPrefix + newNum;
       }
       return nextPoNumber;
   }
}
