/*
 * Data access for RMA receivers and their items, built on the add, update, deletePO, findByPk,
 * query, getCount and findByHqlTransformer helpers inherited from BaseDao. Single-receiver and
 * per-RMA item reads overwrite each item's quantity and cmRcvd with the quantity and
 * receivedQuantity of the matching ReturnMaterialAuthorizationItem row. The public list and count
 * methods pass fixed filter arguments to private builders, which add one HQL clause and one named
 * parameter for each filter that is not blank. Each find builder has a count twin with the same
 * filters, so paging totals stay consistent. Other methods find receiver-number lengths and
 * maxima, and the countAccount overloads compute money totals on VO and PO objects.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.RMAReceiver;
import bb.access.po.RMAReceiverItem;
import bb.common.CurrencyVO;
import bb.common.DBAccessException;
import bb.common.RMAReceiverItemListResult;
import bb.common.RMAReceiverItemPK;
import bb.common.RMAReceiverItemVO;
import bb.common.RMAReceiverListResult;
import bb.common.RMAReceiverVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds no state besides the account given to BaseDao, which
 * getRMAReceiverWithoutCMListResultsTotal reads back through getBB2Account to build a
 * CompanySettingsDao.
 */
public class RMAReceiverDao extends BaseDao
{
    public RMAReceiverDao(BB2Account account)
    {
        super(account);
    }

    public void addRMAReceiver(RMAReceiver po) throws DBAccessException
    {
        // The receiver number is passed to add alongside the object as its key argument.
        add(po, po.getReceiverNumber());
    }

    public RMAReceiverVO addRMAReceiver(RMAReceiverVO vo) throws DBAccessException
    {
        // The VO is converted to a PO for saving, and the record is then read back by number, so
        // the caller gets the quantity-overlaid VO rather than its own input object.
        RMAReceiver po = (RMAReceiver)PVFactory.getInstance().getPO(vo);
        addRMAReceiver(po);
        return getRMAReceiver(vo.getReceiverNumber());
    }

    public void updateRMAReceiver(RMAReceiver po) throws DBAccessException
    {
        update(po);
    }

    public RMAReceiverVO updateRMAReceiver(RMAReceiverVO vo) throws DBAccessException
    {
        // Same convert, save and re-read sequence as the add overload, so the returned VO reflects
        // the stored row plus the RMA quantity overlay.
        RMAReceiver po = (RMAReceiver)PVFactory.getInstance().getPO(vo);
        updateRMAReceiver(po);
        return getRMAReceiver(vo.getReceiverNumber());
    }

    public void updateRMAReceiverItem(RMAReceiverItem po) throws DBAccessException
    {
        update(po);
    }

    public void deleteRMAReceiver(String receiverNumber) throws DBAccessException
    {
        // Deletes by primary key alone; no item handling is done here.
        deletePO(RMAReceiver.class, receiverNumber);
    }

    public void deleteRMAReceiver(RMAReceiverVO vo) throws DBAccessException
    {
        deleteRMAReceiver(vo.getReceiverNumber());
    }

    public RMAReceiverItemVO getRMAReceiverItemByPk(RMAReceiverItemPK pk) throws DBAccessException
    {
        // Unlike getRMAReceiver, no RMA quantity overlay is applied, so quantity and cmRcvd are
        // the stored values.
        return (RMAReceiverItemVO)findByPk(RMAReceiverItem.class, pk);
    }

    public RMAReceiverVO getRMAReceiver(String receiverNumber) throws DBAccessException
    {
        // A null result is returned as is, and a receiver with a null item collection is returned
        // without any RMA lookup.
        RMAReceiverVO vo = (RMAReceiverVO)findByPk(RMAReceiver.class, receiverNumber);
        if ((vo != null) && (vo.getItems() != null))
        {
            // One query loads every item of the receiver's RMA, so the loop below does map lookups
            // instead of a query per item.
            Hashtable table = getRmaRecQty(vo.getRmaNumber());
            Iterator iter = vo.getItems().iterator();
            while (iter.hasNext())
            {
                RMAReceiverItemVO item = (RMAReceiverItemVO)iter.next();
                // Items are matched on item number against the RMA item number key. For example,
                // if RMA item "2" has quantity 5 and received 3, receiver item "2" gets quantity 5
                // and cmRcvd 3. Items with no matching RMA item keep their stored values.
                if (table.containsKey(item.getPk().getItemNumber()))
                {
                    Object[] obj = (Object[])table.get(item.getPk().getItemNumber());
                    item.setQuantity((BigDecimal)obj[0]);
                    item.setCmRcvd((BigDecimal)obj[1]);
                }
            }
            return vo;
        }
        return vo;
    }

    public RMAReceiver getRMAReceiverPO(String receiverNumber) throws DBAccessException
    {
        // Returns the persistent object, with no quantity overlay.
        return (RMAReceiver)findPoByPk(RMAReceiver.class, receiverNumber);
    }

    private Hashtable getRmaRecQty(String rmaNumber) throws DBAccessException
    {
        // Each result row is an Object[] of {rmaItemNumber, quantity, receivedQuantity} for every
        // item of the given RMA.
        String hql = "select pk.rmaItemNumber, quantity,receivedQuantity from ReturnMaterialAuthorizationItem where pk.rmaNumber= :RMANUMBER";
        HashMap map = new HashMap();
        map.put("RMANUMBER", rmaNumber);
        List list = query(hql, map);

        // A null or empty result leaves the table empty, so callers' containsKey checks are all
        // false and nothing is overwritten.
        Hashtable table = new Hashtable();
        if ((list != null) && (list.size() > 0))
        {
            Iterator iter = list.iterator();
            while (iter.hasNext())
            {
                Object[] items = (Object[])iter.next();
                // The value is a two-element array [quantity, receivedQuantity]; callers cast both
                // entries to BigDecimal. If an item number appears twice, the later row replaces
                // the earlier one.
                table.put(items[0], new Object[]
                { items[1], items[2] });
            }
        }
        return table;
    }

    public boolean isRMAReceiverExist(String receiverNumber) throws DBAccessException
    {
        String hql = "select count(*) from RMAReceiver where receiverNumber=:RN";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("RN", receiverNumber);
        // The count query is handed to isExist, which decides presence from it.
        return isExist(hql, map);
    }

    public List getRMAReceiverItemsforRMANumber(String rmaNumber) throws DBAccessException
    {
        // Items from every receiver of the RMA are returned, grouped by receiver and then by item
        // number.
        String hql = "from RMAReceiverItem where rmaNumber=:RMA order by pk.receiverNumber, pk.itemNumber";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("RMA", rmaNumber);
        // POs are converted to VOs first, so the overlay below changes only the returned VOs and
        // not the persistent objects.
        List list = PVFactory.getInstance().getVOList(query(hql, map));
        if ((list != null) && (list.size() > 0))
        {
            Iterator it = list.iterator();
            // The RMA item table is loaded once and only when there is at least one receiver item.
            Hashtable table = getRmaRecQty(rmaNumber);
            while (it.hasNext())
            {
                RMAReceiverItemVO item = (RMAReceiverItemVO)it.next();
                if (table.containsKey(item.getPk().getItemNumber()))
                {
                    Object[] obj = (Object[])table.get(item.getPk().getItemNumber());
                    item.setQuantity((BigDecimal)obj[0]);
                    item.setCmRcvd((BigDecimal)obj[1]);
                }
            }
        }
        return list;
    }

    public RMAReceiverItem getRMAReceiverItemByRMANumber(String rmaNumber, String itemNumber)
            throws DBAccessException
    {
        // Matches on the item's rmaNumber column plus its item number and returns the persistent
        // object from queryObject, with no quantity overlay.
        String hql = "from RMAReceiverItem where rmaNumber=:RMA and pk.itemNumber=:ITEM";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("RMA", rmaNumber);
        map.put("ITEM", itemNumber);
        return (RMAReceiverItem)queryObject(hql, map);
    }

    // returns the maximum length of the receiver numbers starting with the given prefix
    public int getCurrentRMAReceiverNumberLength(String receiverNumberLike) throws DBAccessException
    {
        // Native SQL on the rmar table's rn column. For prefix "RR24", stored numbers "RR24001"
        // and "RR240015" give 8, the longest matching length.
        String sql = "select max(length(rn)) as maxlength from rmar where rn like :RN_LIKE ";

        HashMap map = new HashMap();
        map.put("RN_LIKE", receiverNumberLike + "%");

        // When no number matches, max() gives null and the method returns 0.
        Object length = queryObjectWithSql(sql, map);
        if (length == null)
            return 0;
        else
            return Math.round(Double.valueOf(length.toString()).floatValue());
    }

    public String getMaxRMAReceiverNumber(String rnNumber, String yearCode, int digits)
            throws DBAccessException
    {
        String queryMaxNumber = rnNumber + yearCode;
        // One "_" wildcard is appended per remaining digit. With rnNumber "R", yearCode "24" and
        // digits 6, the pattern is "R24____", which matches only numbers exactly four characters
        // longer. If digits is not larger than yearCode's length, no wildcard is added and the
        // pattern matches the prefix exactly.
        for (int ii = 1; ii <= (digits - yearCode.length()); ii++)
        {
            queryMaxNumber = queryMaxNumber + "_";
        }
        // All matches have the same length, so descending string order equals numeric order for
        // digit suffixes, and the highest number sorts first.
        String hql = "select receiverNumber from RMAReceiver where receiverNumber like :RN_PREFIX order by receiverNumber desc ";
        HashMap map = new HashMap();
        map.put("RN_PREFIX", queryMaxNumber);
        return (String)queryObject(hql, map);
    }

    public List findRMAReceiverListResultsByRMAReceiverNumber(String rmaRecNumber, int firstIndex,
            int maxLength) throws DBAccessException
    {
        // Looks up by receiver number only, with no RMA, customer or status filter.
        return findRMAReceiverListResults(rmaRecNumber, null, null, null, firstIndex, maxLength);
    }

    public int getRMAReceiverListResultsCountByRMAReceiverNumber(String rmaRecNumber)
            throws DBAccessException
    {
        return getRMAReceiverListResultsCount(rmaRecNumber, null, null, null);
    }

    public List findRMAReceiverListResultsByCustID(String custID, int firstIndex, int maxLength)
            throws DBAccessException
    {
        return findRMAReceiverListResults(null, null, custID, null, firstIndex, maxLength);
    }

    public int getRMAReceiverListResultsCountByCustID(String custID) throws DBAccessException
    {
        return getRMAReceiverListResultsCount(null, null, custID, null);
    }

    public List findRMAReceiverWithoutCMListResults(String rmaRecNumber, int firstIndex,
            int maxLength) throws DBAccessException
    {
        // Passing "OPEN" does not filter on status = 'OPEN'. Any status other than CLOSED takes
        // the branch that keeps OPEN and RECEIVED receivers with a blank cm column.
        return findRMAReceiverListResults(rmaRecNumber, null, null, "OPEN", firstIndex, maxLength);
    }

    public int getRMAReceiverWithoutCMListResultsCount(String rmaRecNumber) throws DBAccessException
    {
        // Uses the same "OPEN" argument as findRMAReceiverWithoutCMListResults, so the count
        // matches that list.
        return getRMAReceiverListResultsCount(rmaRecNumber, null, null, "OPEN");
    }

    public Collection<RMAReceiverItemListResult> findRMAReceiverItemsByDate(String partNumber, String partType, Date dateFrom, Date dateTo)
    		throws DBAccessException
    {
    	// Filters only by part, the date range and partFrom "INVENTORY", and returns every row
    	// from index 0 without paging.
    	return findRMAReceiverItemListResultsByDate(null, null, null, null, partNumber, partType, "INVENTORY", null, dateFrom, dateTo, 0, Integer.MAX_VALUE);
    }
    public Collection<RMAReceiverItemListResult> findRMAReceiverItemListResultsByRMAReceiverNumber(String rmaRecNumber,
        int firstIndex, int maxLength) throws DBAccessException
    {
        // soNumber is the seventh argument, and null here means no sales order filter.
        return findRMAReceiverItemListResults(rmaRecNumber, null, null, null, null, null, null,
                firstIndex, maxLength);
    }

    public int getRMAReceiverItemListResultsCountByRMAReceiverNumber(String rmaRecNumber)
            throws DBAccessException
    {
        return getRMAReceiverItemListResultsCount(rmaRecNumber, null, null, null, null, null, null);
    }

    public Collection<RMAReceiverItemListResult> findRMAReceiverItemListResultsByCustID(String custID, int firstIndex,
            int maxLength) throws DBAccessException
    {
        // Receiver items for one customer, matched on the receiver's custID.
        return findRMAReceiverItemListResults(null, null, custID, null, null, null, null, firstIndex, maxLength);
    }

    public int getRMAReceiverItemListResultsCountByCustID(String custID)
            throws DBAccessException
    {
        return getRMAReceiverItemListResultsCount(null, null, custID, null, null, null, null);
    }

    public Collection<RMAReceiverItemListResult> findRMAReceiverItemListResultsByPartNumber(String partNumber, String partType,
        int firstIndex, int maxLength) throws DBAccessException
    {
        // partType "ALL" or blank leaves the part type unfiltered, as the builder skips it.
        return findRMAReceiverItemListResults(null, null, null, null, partNumber, partType, null, firstIndex, maxLength);
    }

    public int getRMAReceiverItemListResultsCountByPartNumber(String partNumber,
        String partType) throws DBAccessException
    {
    	// Count twin of findRMAReceiverItemListResultsByPartNumber with the same arguments, so
    	// paging totals agree.
    	return getRMAReceiverItemListResultsCount(null, null, null, null, partNumber, partType, null);
    }

    public List getRMAReceiverListResults(Object[] rmaRecNumbers) throws DBAccessException
    {
        // The aliases must match RMAReceiverListResult property names for the transformer. Unlike
        // findRMAReceiverListResults, this query does not select cmNet, cmTotal, currency or
        // creditMemoNumber, so those result fields are not filled here.
        String hql = "select receiverNumber as receiverNumber," + " rmaNumber as rmaNumber,"
                + " custID as custID," + " status as status, " + " receivedBy as receivedBy,"
                + " dateReceived as dateReceived," + " project as project, "
                + " comments as comments, " + " notes as notes "
                + " from RMAReceiver where receiverNumber in (:RECNUMBERS) ";
        HashMap<String, Object[]> parms = new HashMap<String, Object[]>();
        // The whole array is bound to the IN list in one named parameter, and all matches are
        // returned from index 0.
        parms.put("RECNUMBERS", rmaRecNumbers);

        return findByHqlTransformer(hql, parms, RMAReceiverListResult.class, 0, Integer.MAX_VALUE);
    }

    public Collection<RMAReceiverItemListResult> getRmaReceiverBySoNumber(String soNumber)throws DBAccessException
    {
        // Same query as findRMAReceiverItemListResultsBySONumber but unpaged. The sales order
        // number is matched as a prefix, not exactly.
        return findRMAReceiverItemListResults(null, null,null, null, null, null, soNumber, 0, Integer.MAX_VALUE);
    }
    
    public Collection<RMAReceiverItemListResult> findRMAReceiverItemListResultsBySONumber(String soNumber, int firstIndex,
        int maxLength) throws DBAccessException
    {
        return findRMAReceiverItemListResults(null, null, null, null, null, null, soNumber, firstIndex, maxLength);
    }

    public int getRMAReceiverItemListResultsCountBySONumber(String soNumber) throws DBAccessException
    {
        return getRMAReceiverItemListResultsCount(null, null, null, null, null, null, soNumber);
    }

    private List findRMAReceiverListResults(String rmaRecNumber, String rmaNumber, String custID,
            String status, int firstIndex, int maxLength) throws DBAccessException
    {
        // The aliases must match RMAReceiverListResult property names. "where 1=1" lets every
        // optional filter below start with " and", whichever filters are present.
        String hql = "select receiverNumber as receiverNumber,"
                + " rmaNumber as rmaNumber,"
                + " custID as custID,"
                + " status as status, "
                + " receivedBy as receivedBy,"
                + " dateReceived as dateReceived,"
                + " project as project, "
                + " comments as comments, "
                + " notes as notes ,"
                + " cmNet as receiverNetTotal,"
                + " cmTotal as receiverTotal,"
                + " currency as currency, "
                + " creditMemoNumber as creditMemoNumber"
                + " from RMAReceiver where 1=1 ";

        HashMap<String, String> parms = new HashMap<String, String>();
        // A filter that is null or only whitespace is skipped, and the bound values are trimmed.
        if ((rmaRecNumber != null) && !rmaRecNumber.trim().equals(""))
        {
            hql = hql + " and receiverNumber=:RECNUMBER ";
            parms.put("RECNUMBER", rmaRecNumber.trim());
        }
        if ((rmaNumber != null) && !rmaNumber.trim().equals(""))
        {
            hql = hql + " and rmaNumber=:RMANUMBER ";
            parms.put("RMANUMBER", rmaNumber.trim());
        }
        if ((custID != null) && !custID.trim().equals(""))
        {
            hql = hql + " and custID=:CUSTID ";
            parms.put("CUSTID", custID.trim());
        }
        // A blank status or "ALL" (any case) adds no status filter. "CLOSED" binds an exact status
        // match. Any other value, for example "OPEN" or "RECEIVED", adds the fixed OPEN/RECEIVED
        // plus blank-cm clause and binds no parameter.
        if ((status != null) && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL"))
        {
            if (!status.trim().equalsIgnoreCase("CLOSED"))
            {
                hql = hql + " and status in ('OPEN','RECEIVED') and cm =' ' ";
            }
            else
            {
                hql = hql + " and status=:STATUS ";
                parms.put("STATUS", status.trim());
            }
        }
        return findByHqlTransformer(hql, parms, RMAReceiverListResult.class, firstIndex, maxLength);
    }

    private int getRMAReceiverListResultsCount(String rmaRecNumber, String rmaNumber, String custID,
            String status) throws DBAccessException
    {
        // Applies exactly the filters of findRMAReceiverListResults. Change both together, or page
        // counts will disagree with the rows returned.
        String hql = "select count(*) from RMAReceiver where 1=1 ";

        HashMap<String, String> parms = new HashMap<String, String>();
        if ((rmaRecNumber != null) && !rmaRecNumber.trim().equals(""))
        {
            hql = hql + " and receiverNumber=:RECNUMBER ";
            parms.put("RECNUMBER", rmaRecNumber.trim());
        }
        if ((rmaNumber != null) && !rmaNumber.trim().equals(""))
        {
            hql = hql + " and rmaNumber=:RMANUMBER ";
            parms.put("RMANUMBER", rmaNumber.trim());
        }
        if ((custID != null) && !custID.trim().equals(""))
        {
            hql = hql + " and custID=:CUSTID ";
            parms.put("CUSTID", custID.trim());
        }
        if ((status != null) && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL"))
        {
            if (!status.trim().equalsIgnoreCase("CLOSED"))
            {
                hql = hql + " and status in ('OPEN','RECEIVED') and cm =' ' ";
            }
            else
            {
                hql = hql + " and status=:STATUS ";
                parms.put("STATUS", status.trim());
            }
        }
        return getCount(hql, parms);
    }

    /**
     * Sums cmTotal per currency over open and received receivers that have no credit memo yet,
     * optionally for one receiver number. Returns an empty map when nothing matches.
     */
    public Map<CurrencyVO, BigDecimal> getRMAReceiverWithoutCMListResultsTotal(
            String rmaRecNumber) throws DBAccessException
    {
        // The "por" alias is needed by the group by clause. The receiverNumber filter added below
        // is unqualified and refers to the same entity.
        String hql = "select por.currency, sum(por.cmTotal) from RMAReceiver por ";
        hql = hql + " where por.status in ('OPEN','RECEIVED') and por.cm =' ' ";

        HashMap map = new HashMap();
        if ((rmaRecNumber != null) && !rmaRecNumber.trim().equals(""))
        {
            hql = hql + " and receiverNumber=:RECNUMBER ";
            map.put("RECNUMBER", rmaRecNumber.trim());
        }
        hql = hql + " group by por.currency ";
        // Each row is Object[] {currency id, summed cmTotal}, one per distinct currency.
        List list = query(hql, map);

        Map<CurrencyVO, BigDecimal> result = new HashMap<CurrencyVO, BigDecimal>();
        if (list != null && !list.isEmpty())
        {
            // The company settings DAO is built only when there are rows and is shared by all
            // currency lookups in this call.
            CompanySettingsDao companyDao = new CompanySettingsDao(getBB2Account());

            Iterator iter = list.iterator();
            while (iter.hasNext())
            {
                Object[] item = (Object[])iter.next();
                String currencyID = (String)item[0];
                // resolve the currency id to its full details
                CurrencyVO currencyVO = companyDao.getCurrencyByPk(currencyID);
                BigDecimal total = (BigDecimal)item[1];
                // The BigDecimal sum from the query is stored unchanged under the resolved
                // CurrencyVO key.
                result.put(currencyVO, total);
            }
        }

        return result;
    }

    private Collection<RMAReceiverItemListResult> findRMAReceiverItemListResults(String rmaRecNumber, String rmaNumber, String custID,
            String status, String partNumber, String partType, String soNumber, int firstIndex, int maxLength) throws DBAccessException
    {
    	// Passes no partFrom and no dates, so neither the partFrom clause nor any date clause is
    	// added.
    	return findRMAReceiverItemListResultsByDate(rmaRecNumber, rmaNumber, custID, status, partNumber, partType, null, soNumber, null, null, firstIndex, maxLength);
    }

    private Collection<RMAReceiverItemListResult> findRMAReceiverItemListResultsByDate(String rmaRecNumber, String rmaNumber, String custID,
            String status, String partNumber, String partType, String partFrom, String soNumber, Date from, Date to, int firstIndex, int maxLength) throws DBAccessException
    {
        // java.util.Date inputs are converted to java.sql.Date before binding; a null input adds
        // no bound on that side.
        java.sql.Date dateFrom = null;
        java.sql.Date dateTo = null;
        if (from != null)
            dateFrom = new java.sql.Date(from.getTime());
        if (to != null)
            dateTo = new java.sql.Date(to.getTime());
        // The three entities are joined in the where clause, so a receiver item appears only when
        // its receiver and that receiver's RMA both exist. The aliases must match
        // RMAReceiverItemListResult property names.
        String hql = "select rmair.pk.itemNumber as itemNumber,"
                + "rmair.pk.receiverNumber as receiverNumber,"
                + "rmair.rmaNumber as rmaNumber,"
                + "rmair.receivedBy as receivedBy," + "rmair.status as status,"
                + "rmair.partNumber as partNumber," + "rmair.partType as partType,"
                + "rmair.partFrom as partFrom," + "rmair.quantity as quantity,"
                + "rmair.quantityRcv as quantityRcv," + "rmair.unit as unit,"
                + "rmair.description as description," + "rmair.comments as comments,"
                + "rmair.notes as notes," + "rmair.salesCost as salesCost,"
                + "rmar.custID as custID," + " rma.salesOrderNumber as soNumber,"
                + "rmar.dateReceived as dateReceived  from RMAReceiver rmar,"
                + " RMAReceiverItem rmair, ReturnMaterialAuthorization rma"
                + " where rmair.pk.receiverNumber=rmar.receiverNumber "
                + " and rma.rmaNumber=rmar.rmaNumber ";

        HashMap parms = new HashMap();
        // With both dates set, "between" includes both ends. With one date set, the range is open
        // on the other side.
        if ((dateFrom != null) && (dateTo != null))
        {
            parms.put("DATEFROM", dateFrom);
            parms.put("DATETO", dateTo);
            hql = hql + " and rmar.dateReceived  between :DATEFROM and :DATETO ";
        }
        else if ((dateFrom != null) && (dateTo == null))
        {
            parms.put("DATEFROM", dateFrom);
            hql = hql + " and rmar.dateReceived  >= :DATEFROM ";
        }
        else if ((dateFrom == null) && (dateTo != null))
        {
            parms.put("DATETO", dateTo);
            hql = hql + " and rmar.dateReceived  <= :DATETO ";
        }

        if ((rmaRecNumber != null) && !rmaRecNumber.trim().equals(""))
        {
            hql = hql + " and rmair.pk.receiverNumber=:RECNUMBER ";
            parms.put("RECNUMBER", rmaRecNumber.trim());
        }
        if ((rmaNumber != null) && !rmaNumber.trim().equals(""))
        {
            hql = hql + " and rmair.rmaNumber=:RMANUMBER ";
            parms.put("RMANUMBER", rmaNumber.trim());
        }
        if ((custID != null) && !custID.trim().equals(""))
        {
            hql = hql + " and rmar.custID=:CUSTID ";
            parms.put("CUSTID", custID.trim());
        }
        // Unlike the receiver list, status here is an exact match on the item's own status, with
        // only blank and "ALL" skipped.
        if ((status != null) && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL"))
        {
            hql = hql + " and rmair.status=:STATUS ";
            parms.put("STATUS", status.trim());
        }
        if ((partNumber != null) && !partNumber.trim().equals(""))
        {
            hql = hql + " and rmair.partNumber=:PN ";
            parms.put("PN", partNumber.trim());
        }
        if ((partType != null) && !partType.trim().equals("") && !partType.trim().equalsIgnoreCase("ALL"))
        {
            hql = hql + " and rmair.partType=:PA ";
            parms.put("PA", partType.trim());
        }
        if((partFrom!=null) && !partFrom.trim().equals(""))
        {
        	hql = hql + " and rmair.partFrom=:PF ";
        	parms.put("PF", partFrom.trim());
        }
        if ((soNumber != null) && !soNumber.trim().equals(""))
        {
            // The sales order number is a prefix match: "SO1" also finds "SO10" and "SO123".
            hql = hql + " and rma.salesOrderNumber like :SONUMBER ";
            parms.put("SONUMBER", soNumber.trim() + "%");
        }

        // Pages with firstIndex and maxLength; the unpaged callers pass 0 and Integer.MAX_VALUE.
        return findByHqlTransformer(hql, parms, RMAReceiverItemListResult.class, firstIndex, maxLength);
    }

    private int getRMAReceiverItemListResultsByDateCount(String rmaRecNumber, String rmaNumber, String custID,
            String status, String partNumber, String partType, String partFrom, String soNumber, Date from, Date to)
            throws DBAccessException
    {
    	// Same date conversion as the find builder, so both bind java.sql.Date values.
    	java.sql.Date dateFrom = null;
        java.sql.Date dateTo = null;
        if (from != null)
            dateFrom = new java.sql.Date(from.getTime());
        if (to != null)
            dateTo = new java.sql.Date(to.getTime());
        // Uses the same joins and filter rules as findRMAReceiverItemListResultsByDate. Any filter
        // added there must also be added here, or paged counts will not match the rows.
        String hql = "select count(*) from RMAReceiver rmar, RMAReceiverItem rmair, ReturnMaterialAuthorization rma "
                + " where rmair.pk.receiverNumber=rmar.receiverNumber and rma.rmaNumber=rmar.rmaNumber ";

        HashMap parms = new HashMap();
        if ((dateFrom != null) && (dateTo != null))
        {
            parms.put("DATEFROM", dateFrom);
            parms.put("DATETO", dateTo);
            hql = hql + " and rmar.dateReceived  between :DATEFROM and :DATETO ";
        }
        else if ((dateFrom != null) && (dateTo == null))
        {
            parms.put("DATEFROM", dateFrom);
            hql = hql + " and rmar.dateReceived  >= :DATEFROM ";
        }
        else if ((dateFrom == null) && (dateTo != null))
        {
            parms.put("DATETO", dateTo);
            hql = hql + " and rmar.dateReceived  <= :DATETO ";
        }
        if ((rmaRecNumber != null) && !rmaRecNumber.trim().equals(""))
        {
            hql = hql + " and rmair.pk.receiverNumber=:RECNUMBER ";
            parms.put("RECNUMBER", rmaRecNumber.trim());
        }
        if ((rmaNumber != null) && !rmaNumber.trim().equals(""))
        {
            hql = hql + " and rmair.rmaNumber=:RMANUMBER ";
            parms.put("RMANUMBER", rmaNumber.trim());
        }
        if ((custID != null) && !custID.trim().equals(""))
        {
            hql = hql + " and rmar.custID=:CUSTID ";
            parms.put("CUSTID", custID.trim());
        }
        if ((status != null) && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL"))
        {
            hql = hql + " and rmair.status=:STATUS ";
            parms.put("STATUS", status.trim());
        }
        if ((partNumber != null) && !partNumber.trim().equals(""))
        {
            hql = hql + " and rmair.partNumber=:PN ";
            parms.put("PN", partNumber.trim());
        }
        if ((partType != null) && !partType.trim().equals("") && !partType.trim().equalsIgnoreCase("ALL"))
        {
            hql = hql + " and rmair.partType=:PA ";
            parms.put("PA", partType.trim());
        }
        if((partFrom!=null) && !partFrom.trim().equals(""))
        {
        	hql = hql + " and rmair.partFrom=:PF ";
        	parms.put("PF", partFrom.trim());
        }
        if ((soNumber != null) && !soNumber.trim().equals(""))
        {
            hql = hql + " and rma.salesOrderNumber like :SONUMBER ";
            parms.put("SONUMBER", soNumber.trim() + "%");
        }
        return getCount(hql, parms);
    }
    
    private int getRMAReceiverItemListResultsCount(String rmaRecNumber, String rmaNumber, String custID,
            String status, String partNumber, String partType, String soNumber) throws DBAccessException
    {
    	// Passes no partFrom and no dates, matching what findRMAReceiverItemListResults passes to
    	// its builder.
    	return getRMAReceiverItemListResultsByDateCount(rmaRecNumber, rmaNumber, custID, status, partNumber, partType, null, soNumber, null, null);
    }

    public RMAReceiverItemVO countAccount(RMAReceiverItemVO item) throws DBAccessException
    {
        // A null item or one without a pk gives null. Otherwise quantityRcv, price, discount, taxr
        // and cmRcvd must all be non-null, since each is used directly.
        if ((item != null) && (item.getPk() != null))
        {
            BigDecimal qty = item.getQuantityRcv();
            BigDecimal cost = item.getPrice();
            // Discount and tax rate are stored as percentages; moving the point two places left
            // turns 10 into 0.10.
            BigDecimal discount = item.getDiscount().movePointLeft(2); // in fraction
            BigDecimal taxRate = item.getTaxr().movePointLeft(2); // in fraction
            // Worked example: quantityRcv 3, price 10.00, discount 10, taxr 8 and cmRcvd 5.00 give
            // sub 30.00, discount 3.00, net 27.00, open 22.00, tax 2.16 and total 29.16. Sub,
            // discount and tax are each rounded half up to 2 places, and open excludes tax.
            BigDecimal apReceived = item.getCmRcvd();
            // item sub-total
            BigDecimal itemSubTotal = qty.multiply(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
            // item total discount
            BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2,
                    BigDecimal.ROUND_HALF_UP);
            // item net
            BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
            // item open (new)
            BigDecimal apOpen = apNet.subtract(apReceived);
            // item total tax
            BigDecimal itemTotalTax = apNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
            // item total
            BigDecimal apTotal = apNet.add(itemTotalTax);
            // set values
            item.setCmSub(itemSubTotal);
            // The results are set on the same object that was passed in, and it is returned as
            // well.
            item.setCmDisc(itemTotalDiscount);
            item.setCmNet(apNet);
            item.setCmOpen(apOpen);
            item.setCmTax(itemTotalTax);
            item.setCmTotal(apTotal);
            return item;
        }
        return null;
    }

    public RMAReceiverVO countAccount(RMAReceiverVO vo) throws DBAccessException
    {
        // A null VO gives null, and a VO with a null item collection is returned with its totals
        // unchanged.
        if (vo == null)
            return null;
        if (vo.getItems() == null)
            return vo;
        Iterator it = vo.getItems().iterator();
        // All accumulators start at zero, so an empty item collection sets every total to zero
        // before freight is added.
        BigDecimal apSub = BigDecimal.ZERO;
        BigDecimal apDisc = BigDecimal.ZERO;
        BigDecimal apNet = BigDecimal.ZERO;
        BigDecimal apRcvd = BigDecimal.ZERO;
        BigDecimal apOpen = BigDecimal.ZERO;
        BigDecimal apTax = BigDecimal.ZERO;
        BigDecimal apTotal = BigDecimal.ZERO;
        while (it.hasNext())
        {
            RMAReceiverItemVO item = (RMAReceiverItemVO)it.next();
            // Each item is recalculated before it is summed, so the header totals never use stale
            // item values. Every item needs a pk here, because a null result would be dereferenced
            // in the next line.
            item = countAccount(item);
            // accumulate totals
            apSub = apSub.add(item.getCmSub());
            apDisc = apDisc.add(item.getCmDisc());
            apNet = apNet.add(item.getCmNet());
            // cmRcvd is summed as it was stored on the item, since the item calculation only reads
            // it.
            apRcvd = apRcvd.add(item.getCmRcvd());
            apOpen = apOpen.add(item.getCmOpen());
            apTax = apTax.add(item.getCmTax());
            apTotal = apTotal.add(item.getCmTotal());
        }
        // add freight to the total
        apTotal = apTotal.add(vo.getCmFreight());
        // set totals
        vo.setCmSub(apSub);
        vo.setCmDisc(apDisc);
        vo.setCmNet(apNet);
        vo.setCmRcvd(apRcvd);
        vo.setCmOpen(apOpen);
        vo.setCmTax(apTax);
        vo.setCmTotal(apTotal);
        return vo;
    }


	/**
	 * Same formulas and rounding as the RMAReceiverItemVO overload, applied to the persistent
	 * item. Keep the two in step so VO and PO totals agree.
	 */
	public RMAReceiverItem countAccount(RMAReceiverItem item) 
	{
		 if ((item != null) && (item.getPk() != null))
	        {
	            // Same non-null requirement on quantityRcv, price, discount, taxr and cmRcvd as
	            // the VO version.
	            BigDecimal qty = item.getQuantityRcv();
	            BigDecimal cost = item.getPrice();
	            BigDecimal discount = item.getDiscount().movePointLeft(2); // in fraction
	            BigDecimal taxRate = item.getTaxr().movePointLeft(2); // in fraction
	            BigDecimal apReceived = item.getCmRcvd();
	            // item sub-total
	            BigDecimal itemSubTotal = qty.multiply(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
	            // item total discount
	            BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2,
	                    BigDecimal.ROUND_HALF_UP);
	            // item net
	            BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
	            // item open (new)
	            BigDecimal apOpen = apNet.subtract(apReceived);
	            // item total tax
	            BigDecimal itemTotalTax = apNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
	            // item total
	            BigDecimal apTotal = apNet.add(itemTotalTax);
	            // set values
	            item.setCmSub(itemSubTotal);
	            item.setCmDisc(itemTotalDiscount);
	            item.setCmNet(apNet);
	            item.setCmOpen(apOpen);
	            item.setCmTax(itemTotalTax);
	            item.setCmTotal(apTotal);
	            // The PO is changed in place. Whether the change is saved depends on the caller,
	            // for example through updateRMAReceiverItem.
	            return item;
	        }
	        return null;
	}
	/**
	 * Persistent-object version of the receiver totals. It has the same null handling, per-item
	 * recalculation and freight-only-on-total rule as the VO overload.
	 */
	public RMAReceiver countAccount(RMAReceiver po) 
	{
		if (po == null)
            return null;
        if (po.getItems() == null)
            return po;
        Iterator it = po.getItems().iterator();
        BigDecimal apSub = BigDecimal.ZERO;
        BigDecimal apDisc = BigDecimal.ZERO;
        BigDecimal apNet = BigDecimal.ZERO;
        BigDecimal apRcvd = BigDecimal.ZERO;
        BigDecimal apOpen = BigDecimal.ZERO;
        BigDecimal apTax = BigDecimal.ZERO;
        BigDecimal apTotal = BigDecimal.ZERO;
        while (it.hasNext())
        {
            RMAReceiverItem item = (RMAReceiverItem)it.next();
            // Every item needs a pk here, because the item overload returns null without one and
            // its totals are then read.
            item = countAccount(item);
            // accumulate totals
            apSub = apSub.add(item.getCmSub());
            apDisc = apDisc.add(item.getCmDisc());
            apNet = apNet.add(item.getCmNet());
            apRcvd = apRcvd.add(item.getCmRcvd());
            apOpen = apOpen.add(item.getCmOpen());
            apTax = apTax.add(item.getCmTax());
            apTotal = apTotal.add(item.getCmTotal());
        }
        // add freight to the total
        apTotal = apTotal.add(po.getCmFreight());
        // set totals
        po.setCmSub(apSub);
        po.setCmDisc(apDisc);
        po.setCmNet(apNet);
        po.setCmRcvd(apRcvd);
        po.setCmOpen(apOpen);
        po.setCmTax(apTax);
        // Totals are set on the persistent object in place, and nothing is saved by this method.
        po.setCmTotal(apTotal);
        return po;
	}
}
