package bb.access.dao;

import bb.access.po.ApPrepay;
import bb.access.po.ApPrepayItem;
import bb.access.po.PVFactory;
import bb.common.APPrepayInfoResult;
import bb.common.ApPrepayItemPK;
import bb.common.ApPrepayItemVO;
import bb.common.ApPrepayItemVOResult;
import bb.common.ApPrepayVO;
import bb.common.BB2Util;
import bb.common.CustomerStatementTotalResult;
import bb.common.DBAccessException;
import bb.common.VendorPrepayStatementListResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes vendor prepayment headers (ApPrepay) and their items (ApPrepayItem) through the
 * query helpers inherited from BaseDao. The list, total and count methods all build HQL by
 * appending "and" clauses to a fixed base and binding each value under a named key in a HashMap. A
 * screen that pages through results should call the find method and the count method that has the
 * same parameters, so that both apply the same filters.
 */
public class AccountAPPrepayDao extends BaseDao {

    /**
     * The session account is passed straight to BaseDao. Every query this instance runs goes
     * through the inherited helpers that receive it.
     */
    public AccountAPPrepayDao(BB2Account sessionAccount) {
        super(sessionAccount);
    }

    public ApPrepayVO getApPrepayByPK(String prepayNumber) throws DBAccessException {
        ApPrepayVO vo = (ApPrepayVO) findByPk(ApPrepay.class, prepayNumber);

        return vo;
    }

    public ApPrepay getApPrepayPoByPK(String apPrepayNumber) throws DBAccessException {
        return (ApPrepay) findPoByPk(ApPrepay.class, apPrepayNumber);
    }

    public void updateAppByPo(ApPrepay po) throws DBAccessException {
        update(po);
    }

    public ApPrepayVO updateApPrepay(ApPrepayVO vo) throws DBAccessException {

        // The view object is first converted to a persistent object by PVFactory, because update
        // works on the persistent form.
        ApPrepay po = (ApPrepay) PVFactory.getInstance().getPO(vo);
        update(po);
        // The method returns a fresh read by key rather than the vo it was given, so the caller
        // sees the stored state after the update.
        return getApPrepayByPK(po.getApPrepayNumber());
    }

    public void addApPrepayPo(ApPrepay prePo) throws DBAccessException {
        // The prepayment number is passed as the key argument of add, so it must be set on the
        // object before this call.
        add(prePo, prePo.getApPrepayNumber());
    }

    public void deleteApPrepayPo(ApPrepay prePo) throws DBAccessException {
        delete(prePo);
    }

    public void updateAppItemByPo(ApPrepayItem po) throws DBAccessException {
        update(po);
    }

    public ApPrepayItem getApPrepayItemPoByPK(ApPrepayItemPK pk) throws DBAccessException {
        return (ApPrepayItem) findPoByPk(ApPrepayItem.class, pk);
    }

    /**
     * Builds a LIKE pattern from prefix plus year code plus one "_" wildcard for each remaining
     * digit position. For example, prefix "APP", year code "24" and digits 6 give "APP24____",
     * which matches only numbers with exactly four characters after "APP24". If digits is not
     * larger than the year code's length, no wildcards are added and the pattern must match
     * exactly.
     */
    public String getMaxPrepayNumber(String prepayNumber, String yearCode, int digits) throws DBAccessException {

        String queryMaxNumber = prepayNumber + yearCode;
        for (int ii = 1; ii <= digits - yearCode.length(); ii++) {
            queryMaxNumber += "_";
        }

        // This is plain SQL against the table name, run through queryObjectWithSql. Descending
        // order puts the highest matching number first. That order is by string comparison, so it
        // agrees with numeric order only because the wildcards fix the length.
        String hql = "select app from ap_prepay where app like :PREPAY_REGEXP order by app desc ";

        HashMap map = new HashMap();
        map.put("PREPAY_REGEXP", queryMaxNumber);

        String maxAppNumber = (String) queryObjectWithSql(hql, map);

        return maxAppNumber;
    }

    public String getAPPItemStatus(String appNumber, String itemNumber) throws DBAccessException {
        String hql = "select status from ApPrepayItem where pk.apPrepayNumber = :APP and pk.apPrepayItemNumber = :ITEM ";

        HashMap map = new HashMap();
        // The prepayment number is trimmed and upper-cased before binding, so padded or lower-case
        // input still matches. A null appNumber throws NullPointerException here. The item number
        // is bound exactly as given.
        map.put("APP", appNumber.trim().toUpperCase());

        map.put("ITEM", itemNumber);

        return (String) queryObject(hql, map);

    }

    public String getApPrepayStatus(String appNumber) throws DBAccessException {
        String hql = "select status from ApPrepay  where apPrepayNumber = :APP";

        HashMap map = new HashMap();
        map.put("APP", appNumber.trim().toUpperCase());

        return (String) queryObject(hql, map);
    }
    
    public String getApPrepayCurrency(String appNumber) throws DBAccessException {
        String hql = "select currency from ApPrepay  where apPrepayNumber = :APP";

        HashMap map = new HashMap();
        map.put("APP", appNumber.trim().toUpperCase());

        return (String) queryObject(hql, map);

    }

    /**
     * get total paid for APP
     */
    public BigDecimal getApPrepayTotalPaid(String appNumber) throws DBAccessException {
        // The sum covers only ledger rows tied to an item of the prepayment. The result can be
        // null when no row matches, so callers must handle null before doing arithmetic.
        String hql = "select sum(gl.paid) as tot from GeneralLedger gl where gl.appNumber = :APPNUMBER and gl.appItemNumber != NULL and gl.appItemNumber != ''";

        HashMap map = new HashMap();
        map.put("APPNUMBER", appNumber);

        return (BigDecimal) queryObject(hql, map);
    }

    /**
     * get total paid for APP Item
     */
    public BigDecimal getApPrepayItemTotalPaid(ApPrepayItemPK pk) throws DBAccessException {
        // The prepayment number and the item number are both taken from the composite key. Neither
        // is trimmed or upper-cased, unlike the status lookups above.
        String hql = "select sum(gl.paid) as tot from GeneralLedger gl where gl.appNumber = :APPNUMBER and gl.appItemNumber = :ITEMNUMBER";
        HashMap map = new HashMap();
        map.put("APPNUMBER", pk.getApPrepayNumber());
        map.put("ITEMNUMBER", pk.getApPrepayItemNumber());

        return (BigDecimal) queryObject(hql, map);

    }

    /**
     * get purchase order total by app number
     */
    public BigDecimal getPOTotalByAPPNumber(String appNumber) throws DBAccessException {
        String hql = "select poTotal from ApPrepay app where app.apPrepayNumber = :APPNUMBER";

        HashMap map = new HashMap();
        map.put("APPNUMBER", appNumber);

        return (BigDecimal) queryObject(hql, map);
    }

    /**
     * get app last paid date
     */
    public Date getApPrepayLastPaidDate(String appNumber) throws DBAccessException {
        // The result is the latest transaction date over all ledger rows of the prepayment, with
        // or without an item number. It is null when there are none.
        String hql =
            "select max(transactionDate) as tot from GeneralLedger gl where gl.appNumber = :APPNUMBER ";

        HashMap map = new HashMap();
        map.put("APPNUMBER", appNumber);

        return (Date) queryObject(hql, map);
    }

    public void deleteApPrepayItems(String appNumber) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("APP", appNumber);

        // This is a bulk HQL delete of every item under the prepayment. The header row itself is
        // left in place and is removed separately by deleteApPrepayPo.
        String hql = "delete from ApPrepayItem where pk.apPrepayNumber =:APP";

        delete(hql, map);

    }

    public Collection<ApPrepayItemVO> getApPrepayItems(String appNumber) throws DBAccessException {
        HashMap map = new HashMap();
        map.put("APPNUMBER", appNumber);

        String hql =
            "select appi.pk as pk, " + //Primary Key
            " appi.appiPrepay as appiPrepay, " +
            " appi.appiPrepayDue as appiPrepayDue, " + //APP			Amount Due
            " appi.appiPrepayGl as appiPrepayGl, " + //APP					Amount Paid
            " appi.dateRequired as dateRequired, " + //APP 			Due Date
            " appi.comments as comments, " + //APP 			Comments
            " appi.status as status " + //APP 			Status
            " from ApPrepayItem appi where appi.pk.apPrepayNumber = :APPNUMBER";
        // The select aliases must match the property names of ApPrepayItemVO, because the
        // transformer fills the objects by alias.
        return findByHqlTransformer(hql, map, ApPrepayItemVO.class);
    }

    public Collection<ApPrepayVO> findApPrepay(String appNumber, String vendorId, String requester,
                                               String status, Date from, Date to, int firstIndex,
                                               int maxLength) throws DBAccessException {

        // "where 1=1" lets each optional filter below be appended uniformly with a leading "and".
        String hql = "from ApPrepay as app where 1=1 ";

        HashMap map = new HashMap();

        // Text filters are prefix matches. The blank test uses the trimmed value, but the pattern
        // is bound untrimmed with "%" appended. For example, vendorId "V12" matches "V12" and
        // "V120".
        if (appNumber != null && !appNumber.trim().equals("")) {
            hql += " and app.apPrepayNumber like :APPNUMBER ";
            map.put("APPNUMBER", appNumber + "%");

        }

        if (vendorId != null && !vendorId.trim().equals("")) {
            hql += " and app.vendorId like :VENDORID ";
            map.put("VENDORID", vendorId + "%");
        }

        if (requester != null && !requester.trim().equals("")) {
            hql += " and app.requester like :REQUESTER ";
            map.put("REQUESTER", requester + "%");
        }

        // A blank status or "ALL" (any case) does not drop the status filter. Instead it excludes
        // CANCELLED rows, so cancelled prepayments appear only when "CANCELLED" is asked for
        // explicitly. Both branches bind the same STATUS key.
        if (status != null && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL")) {
            hql += " and app.status = :STATUS ";
            map.put("STATUS", status);
        } else {
            hql += " and app.status != :STATUS ";
            map.put("STATUS", "CANCELLED");
        }

        // Dates are converted to java.sql.Date before binding. With both bounds the range is
        // inclusive. With one bound the range is open on the other side. With neither bound no
        // date clause is added.
        if (from != null && to != null) {
            hql += " and app.appDate between :FDATE and :TDATE ";
            map.put("FDATE", new java.sql.Date(from.getTime()));
            map.put("TDATE", new java.sql.Date(to.getTime()));

        } else if (from != null && to == null) {
            hql += " and app.appDate >= :FDATE ";
            map.put("FDATE", new java.sql.Date(from.getTime()));

        } else if (from == null && to != null) {
            hql += " and app.appDate <= :TDATE ";
            map.put("TDATE", new java.sql.Date(to.getTime()));
        }

        hql += " order by app.apPrepayNumber desc";

        // The paged rows from query are turned into view objects by PVFactory. Newest prepayment
        // numbers come first.
        return PVFactory.getInstance().getVOList(
            query(hql, map, firstIndex, maxLength));

    }

    public Collection<ApPrepayItemVOResult> findApPrepayItems(String appNumber, String vendorId,
                                                              String requester, String status,
                                                              String dateType, Date from, Date to,
                                                              int firstIndex,
                                                              int maxLength) throws DBAccessException {

        // Each row is one item joined to its header, so a prepayment with three matching items
        // yields three rows. The trailing numbers mark positions, which the mapping loop below
        // reads by zero-based index (position n is item[n-1]).
        String hql = "select app.apPrepayNumber as apPrepayNumber, " + //1
            " app.purchaseOrderNumber as purchaseOrderNumber, " + //2
            " app.vendorSO as vendorSO, " + //3
            " app.poTotal as poTotal,  " + //4
            " app.vendorId as vendorId, " + //5
            " app.lastChangeUser as lastChangeUser, " + //6
            " app.lastChangeDate as lastChangeDate, " + //7
            " appi.appiPrepay as apPrepay, " + //8
            " appi.appiPrepayDue as apPrepayDue, " + //9
            " appi.appiPrepayGl as apPrepayGl, " + //10
            " app.apPrepayApply as apPrepayApply, " + //11
            " appi.status as status, " + //12
            " app.appDate as appDate, " + //13
            " app.currency as currency, " + //14
            " app.exchange as exchange, " + //15
            " app.requester as requester, " + //16
            " app.vendorInvoice as vendorInvoice, " + //17
            " app.check as check, " + //18
            " app.vendorInvoiceTotal as vendorInvoiceTotal, " + //19
            " app.companyUnitId as companyUnitId, " + //20
            " appi.dateRequired as dateRequired, " + //21
            " appi.pk.apPrepayItemNumber as apPrepayItemNumber " + //22
            " from ApPrepay as app," + " ApPrepayItem as appi " +
            "where app.apPrepayNumber=appi.pk.apPrepayNumber ";

        HashMap map = new HashMap();

        if (appNumber != null && !appNumber.trim().equals("")) {
            hql += " and app.apPrepayNumber like :APPNUMBER ";
            map.put("APPNUMBER", appNumber + "%");

        }

        if (vendorId != null && !vendorId.trim().equals("")) {
            hql += " and app.vendorId like :VENDORID ";
            map.put("VENDORID", vendorId + "%");
        }

        if (requester != null && !requester.trim().equals("")) {
            hql += " and app.requester like :REQUESTER ";
            map.put("REQUESTER", requester + "%");
        }

        // Here the status filter applies to the item status, not the header status. A cancelled
        // item of an open prepayment is therefore hidden unless CANCELLED is requested.
        if (status != null && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL")) {
            hql += " and appi.status = :STATUS ";
            map.put("STATUS", status);
        } else {
            hql += " and appi.status != :STATUS ";
            map.put("STATUS", "CANCELLED");
        }

        // A blank dateType ignores from and to entirely. "APP BUILD DATE" filters the header's
        // appDate. Any other non-blank value filters the item's dateRequired, which is bound under
        // separate DFDATE and DTDATE keys.
        if (dateType != null && !dateType.trim().equals("")) {

            if (dateType.trim().equals("APP BUILD DATE")) {
                if (from != null && to != null) {
                    hql += " and app.appDate between :FDATE and :TDATE ";
                    map.put("FDATE", new java.sql.Date(from.getTime()));
                    map.put("TDATE", new java.sql.Date(to.getTime()));

                } else if (from != null && to == null) {
                    hql += " and app.appDate >= :FDATE ";
                    map.put("FDATE", new java.sql.Date(from.getTime()));

                } else if (from == null && to != null) {
                    hql += " and app.appDate <= :TDATE ";
                    map.put("TDATE", new java.sql.Date(to.getTime()));
                }
            } else {

                if (from != null && to != null) {
                    hql += " and appi.dateRequired between :DFDATE and :DTDATE ";
                    map.put("DFDATE", new java.sql.Date(from.getTime()));
                    map.put("DTDATE", new java.sql.Date(to.getTime()));

                } else if (from != null && to == null) {
                    hql += " and appi.dateRequired >= :DFDATE ";
                    map.put("DFDATE", new java.sql.Date(from.getTime()));

                } else if (from == null && to != null) {
                    hql += " and appi.dateRequired <= :DTDATE ";
                    map.put("DTDATE", new java.sql.Date(to.getTime()));
                }
            }

        }

        // Rows are sorted by prepayment number descending, then by item number ascending, so the
        // items of one prepayment stay together.
        hql += " order by app.apPrepayNumber desc," + " appi.pk.apPrepayItemNumber ";

        List poList = query(hql, map, firstIndex, maxLength);

        List result = new ArrayList();

        if (poList != null && poList.size() != 0) {
            Object[] item;
            Iterator iter = poList.iterator();
            while (iter.hasNext()) {
                // Each row is an Object[] in select order. Adding, removing or reordering a select
                // column means renumbering every index read below.
                item = (Object[]) iter.next();
                String apPrepayNumber = (String) item[0];
                String purchaseOrderNumber = (String) item[1];
                String vendorSO = (String) item[2];
                BigDecimal poTotal = (BigDecimal) item[3];
                String vendorId1 = (String) item[4];
                String lastChangeUser = (String) item[5];
                Date lastChangeDate = (Date) item[6];
                BigDecimal apPrepay = (BigDecimal) item[7];
                BigDecimal apPrepayDue = (BigDecimal) item[8];
                BigDecimal apPrepayGl = (BigDecimal) item[9];
                BigDecimal apPrepayApply = (BigDecimal) item[10];
                String status1 = (String) item[11];
                Date appDate = (Date) item[12];
                String currency = (String) item[13];
                BigDecimal exchange = (BigDecimal) item[14];
                String requester1 = (String) item[15];
                String vendorInvoice = (String) item[16];
                String check = (String) item[17];
                BigDecimal vendorInvoiceTotal = (BigDecimal) item[18];
                String companyUnitId = (String) item[19];
                Date dateRequired = (Date) item[20];
                String apPrepayItemNumber = (String) item[21];

                // Most fields copy across one to one. dateRequired is stored as the due date and
                // the item number as item.
                ApPrepayItemVOResult resultItem = new ApPrepayItemVOResult();
                resultItem.setApPrepayNumber(apPrepayNumber);
                resultItem.setPurchaseOrderNumber(purchaseOrderNumber);
                resultItem.setVendorSO(vendorSO);
                resultItem.setPoTotal(poTotal);
                resultItem.setVendorId(vendorId1);
                resultItem.setLastChangeUser(lastChangeUser);
                resultItem.setLastChangeDate(lastChangeDate);
                resultItem.setApPrepay(apPrepay);
                resultItem.setApPrepayDue(apPrepayDue);
                resultItem.setApPrepayGl(apPrepayGl);
                resultItem.setApPrepayApply(apPrepayApply);
                resultItem.setStatus(status1);
                resultItem.setAppDate(appDate);
                resultItem.setCurrency(currency);
                resultItem.setExchange(exchange);
                resultItem.setRequester(requester1);
                resultItem.setVendorInvoice(vendorInvoice);
                resultItem.setCheck(check);
                resultItem.setVendorInvoiceTotal(vendorInvoiceTotal);
                resultItem.setCompanyUnitId(companyUnitId);
                resultItem.setDueDate(dateRequired);
                resultItem.setItem(apPrepayItemNumber);

                result.add(resultItem);
            }

        }
        // When the query returns nothing, the result is an empty list, never null.
        return result;

    }

    public Collection<ApPrepayVO> findApPrepayTotal(String appNumber, String vendorId,
                                                    String requester, String status, Date from,
                                                    Date to, int firstIndex,
                                                    int maxLength) throws DBAccessException {

        // Aggregates are grouped by currency, so each row is the total for one currency. The
        // filters below repeat those of findApPrepay, so the totals cover the same prepayments the
        // list shows.
        String hql = "select currency as currency, " +
            " exchange as exchange, " +
            " sum (poTotal) as poTotal," +
            "sum (apPrepay) as apPrepay, " +
            " sum(apPrepayDue) as apPrepayDue, " +
            " sum(apPrepayGl) as apPrepayGl," +
            " sum(apPrepayApply) as apPrepayApply, " +
            " sum(apPrepayDue) as apPrepayDue " +
            " from ApPrepay as app where 1=1 ";

        HashMap map = new HashMap();

        if (appNumber != null && !appNumber.trim().equals("")) {
            hql += " and app.apPrepayNumber like :APPNUMBER ";
            map.put("APPNUMBER", appNumber + "%");

        }

        if (vendorId != null && !vendorId.trim().equals("")) {
            hql += " and app.vendorId like :VENDORID ";
            map.put("VENDORID", vendorId + "%");
        }

        if (requester != null && !requester.trim().equals("")) {
            hql += " and app.requester like :REQUESTER ";
            map.put("REQUESTER", requester + "%");
        }

        if (status != null && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL")) {
            hql += " and app.status = :STATUS ";
            map.put("STATUS", status);
        } else {
            hql += " and app.status != :STATUS ";
            map.put("STATUS", "CANCELLED");
        }

        if (from != null && to != null) {
            hql += " and app.appDate between :FDATE and :TDATE ";
            map.put("FDATE", new java.sql.Date(from.getTime()));
            map.put("TDATE", new java.sql.Date(to.getTime()));

        } else if (from != null && to == null) {
            hql += " and app.appDate >= :FDATE ";
            map.put("FDATE", new java.sql.Date(from.getTime()));

        } else if (from == null && to != null) {
            hql += " and app.appDate <= :TDATE ";
            map.put("TDATE", new java.sql.Date(to.getTime()));
        }

        // The group by and order by are appended last, because the filter clauses must come before
        // them in the query.
        hql += " group by app.currency order by app.currency";

        return findByHqlTransformer(hql, map, ApPrepayVO.class, firstIndex, maxLength, false);
    }

    public Collection<ApPrepayItemVOResult> findApPrepayItemsTotal(String appNumber,
                                                                   String vendorId,
                                                                   String requester, String status,
                                                                   String dateType, Date from,
                                                                   Date to, int firstIndex,
                                                                   int maxLength) throws DBAccessException {

        // The totals run over the same header-to-item join and the same filters as
        // findApPrepayItems. Item amounts are therefore summed once per matching item.
        String hql = "select app.currency as currency, " +
            " app.exchange as exchange, " +
            " sum (app.poTotal) as poTotal," +
            "sum (appi.appiPrepay) as apPrepay, " +
            " sum(appi.appiPrepayDue) as apPrepayDue, " +
            " sum(appi.appiPrepayGl) as apPrepayGl," +
            " sum(app.apPrepayApply) as apPrepayApply, " +
            " sum(appi.appiPrepayDue) as apPrepayDue " +
            " from ApPrepay as app," + " ApPrepayItem as appi " +
            "where app.apPrepayNumber=appi.pk.apPrepayNumber ";

        HashMap map = new HashMap();

        if (appNumber != null && !appNumber.trim().equals("")) {
            hql += " and app.apPrepayNumber like :APPNUMBER ";
            map.put("APPNUMBER", appNumber + "%");

        }

        if (vendorId != null && !vendorId.trim().equals("")) {
            hql += " and app.vendorId like :VENDORID ";
            map.put("VENDORID", vendorId + "%");
        }

        if (requester != null && !requester.trim().equals("")) {
            hql += " and app.requester like :REQUESTER ";
            map.put("REQUESTER", requester + "%");
        }

        if (status != null && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL")) {
            hql += " and appi.status = :STATUS ";
            map.put("STATUS", status);
        } else {
            hql += " and appi.status != :STATUS ";
            map.put("STATUS", "CANCELLED");
        }

        if (dateType != null && !dateType.trim().equals("")) {

            if (dateType.trim().equals("APP BUILD DATE")) {
                if (from != null && to != null) {
                    hql += " and app.appDate between :FDATE and :TDATE ";
                    map.put("FDATE", new java.sql.Date(from.getTime()));
                    map.put("TDATE", new java.sql.Date(to.getTime()));

                } else if (from != null && to == null) {
                    hql += " and app.appDate >= :FDATE ";
                    map.put("FDATE", new java.sql.Date(from.getTime()));

                } else if (from == null && to != null) {
                    hql += " and app.appDate <= :TDATE ";
                    map.put("TDATE", new java.sql.Date(to.getTime()));
                }
            } else {

                if (from != null && to != null) {
                    hql += " and appi.dateRequired between :DFDATE and :DTDATE ";
                    map.put("DFDATE", new java.sql.Date(from.getTime()));
                    map.put("DTDATE", new java.sql.Date(to.getTime()));

                } else if (from != null && to == null) {
                    hql += " and appi.dateRequired >= :DFDATE ";
                    map.put("DFDATE", new java.sql.Date(from.getTime()));

                } else if (from == null && to != null) {
                    hql += " and appi.dateRequired <= :DTDATE ";
                    map.put("DTDATE", new java.sql.Date(to.getTime()));
                }
            }

        }

        // The applied amount belongs to the prepayment, so it is summed once for each prepayment
        // with matching items, not once for each of its items.
        String applyHql = "select a.currency, sum(a.apPrepayApply) from ApPrepay as a where a.apPrepayNumber in (select app.apPrepayNumber"
            + hql.substring(hql.indexOf(" from ")) + ") group by a.currency";

        hql += " group by app.currency order by app.currency";

        // Only the main totals are paged. The applied-amount query below reads every currency, so
        // the lookup by currency works whatever page is requested.
        List poList = query(hql, map, firstIndex, maxLength);

        Map applyByCurrency = new HashMap();
        Iterator applyIter = queryWithOutOrderBy(applyHql, map).iterator();
        while (applyIter.hasNext()) {
            Object[] apply = (Object[]) applyIter.next();
            // This maps each currency to its applied total. A currency with no entry leaves
            // apPrepayApply null in its result row.
            applyByCurrency.put(apply[0], apply[1]);
        }

        List result = new ArrayList();

        if (poList != null && poList.size() != 0) {
            Object[] item;
            Iterator iter = poList.iterator();
            while (iter.hasNext()) {
                item = (Object[]) iter.next();

                String currency = (String) item[0];
                BigDecimal exchange = (BigDecimal) item[1];
                // Index 2 is the summed poTotal and is not copied into the result. Index 6 sums the
                // applied amount once per item and index 7 repeats apPrepayDue; neither is read.
                BigDecimal apPrepay = (BigDecimal) item[3];
                BigDecimal apPrepayDue = (BigDecimal) item[4];
                BigDecimal apPrepayGl = (BigDecimal) item[5];
                BigDecimal apPrepayApply = (BigDecimal) applyByCurrency.get(currency);

                ApPrepayItemVOResult resultItem = new ApPrepayItemVOResult();

                resultItem.setApPrepay(apPrepay);
                resultItem.setApPrepayDue(apPrepayDue);
                resultItem.setApPrepayGl(apPrepayGl);
                resultItem.setApPrepayApply(apPrepayApply);
                resultItem.setCurrency(currency);
                resultItem.setExchange(exchange);

                result.add(resultItem);
            }
        }
        return result;

    }

    public int getApPrepayCount(String appNumber, String vendorId, String requester, String status,
                                Date from, Date to) throws DBAccessException {

        // This count must keep the same filters as findApPrepay and findApPrepayTotal, including
        // the CANCELLED exclusion when status is blank or ALL. Otherwise paging totals disagree
        // with the listed rows.
        String hql = "select count(*) from ApPrepay as app where 1=1 ";

        HashMap map = new HashMap();

        if (appNumber != null && !appNumber.trim().equals("")) {
            hql += " and app.apPrepayNumber like :APPNUMBER ";
            map.put("APPNUMBER", appNumber + "%");

        }

        if (vendorId != null && !vendorId.trim().equals("")) {
            hql += " and app.vendorId like :VENDORID ";
            map.put("VENDORID", vendorId + "%");
        }

        if (requester != null && !requester.trim().equals("")) {
            hql += " and app.requester like :REQUESTER ";
            map.put("REQUESTER", requester + "%");
        }

        if (status != null && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL")) {
            hql += " and app.status = :STATUS ";
            map.put("STATUS", status);
        } else {
            hql += " and app.status != :STATUS ";
            map.put("STATUS", "CANCELLED");
        }

        if (from != null && to != null) {
            hql += " and app.appDate between :FDATE and :TDATE ";
            map.put("FDATE", new java.sql.Date(from.getTime()));
            map.put("TDATE", new java.sql.Date(to.getTime()));

        } else if (from != null && to == null) {
            hql += " and app.appDate >= :FDATE ";
            map.put("FDATE", new java.sql.Date(from.getTime()));

        } else if (from == null && to != null) {
            hql += " and app.appDate <= :TDATE ";
            map.put("TDATE", new java.sql.Date(to.getTime()));
        }

        return getCount(hql, map);
    }

    public int getApPrepayItemsCount(String appNumber, String vendorId, String requester,
                                     String status, String dateType, Date from,
                                     Date to) throws DBAccessException {

        // This counts item rows of the join, not prepayments. It matches the row count of
        // findApPrepayItems when the same arguments are passed.
        String hql =
            "select count(*) from ApPrepay as app, " + "ApPrepayItem as appi " +
            "where app.apPrepayNumber=appi.pk.apPrepayNumber ";

        HashMap map = new HashMap();

        if (appNumber != null && !appNumber.trim().equals("")) {
            hql += " and app.apPrepayNumber like :APPNUMBER ";
            map.put("APPNUMBER", appNumber + "%");

        }

        if (vendorId != null && !vendorId.trim().equals("")) {
            hql += " and app.vendorId like :VENDORID ";
            map.put("VENDORID", vendorId + "%");
        }

        if (requester != null && !requester.trim().equals("")) {
            hql += " and app.requester like :REQUESTER ";
            map.put("REQUESTER", requester + "%");
        }

        if (status != null && !status.trim().equals("") && !status.trim().equalsIgnoreCase("ALL")) {
            hql += " and appi.status = :STATUS ";
            map.put("STATUS", status);
        } else {
            hql += " and appi.status != :STATUS ";
            map.put("STATUS", "CANCELLED");
        }

        if (dateType != null && !dateType.trim().equals("")) {

            if (dateType.trim().equals("APP BUILD DATE")) {
                if (from != null && to != null) {
                    hql += " and app.appDate between :FDATE and :TDATE ";
                    map.put("FDATE", new java.sql.Date(from.getTime()));
                    map.put("TDATE", new java.sql.Date(to.getTime()));

                } else if (from != null && to == null) {
                    hql += " and app.appDate >= :FDATE ";
                    map.put("FDATE", new java.sql.Date(from.getTime()));

                } else if (from == null && to != null) {
                    hql += " and app.appDate <= :TDATE ";
                    map.put("TDATE", new java.sql.Date(to.getTime()));
                }
            } else {

                if (from != null && to != null) {
                    hql += " and appi.dateRequired between :DFDATE and :DTDATE ";
                    map.put("DFDATE", new java.sql.Date(from.getTime()));
                    map.put("DTDATE", new java.sql.Date(to.getTime()));

                } else if (from != null && to == null) {
                    hql += " and appi.dateRequired >= :DFDATE ";
                    map.put("DFDATE", new java.sql.Date(from.getTime()));

                } else if (from == null && to != null) {
                    hql += " and appi.dateRequired <= :DTDATE ";
                    map.put("DTDATE", new java.sql.Date(to.getTime()));
                }
            }

        }

        return getCount(hql, map);
    }

    public Collection<APPrepayInfoResult> findAPPrepayToBatchPaymentbyAddressIdSet(String[] includeCustomerId,
                                                                                   String[] excludeCustomerId,
                                                                                   String companyUnitId,
                                                                                   Date fromDate,
                                                                                   Date toDate,
                                                                                   int firstIndex,
                                                                                   int maxLength) throws DBAccessException {
        // Only OPEN items are returned. The aliases must match the properties of
        // APPrepayInfoResult, because the transformer fills them by alias. Vendor names come from
        // CustomerVendorAddress, joined on the vendor id.
        String hql =
            "select app.vendorId as vendorId, " + //1
            " ab.name as vendorName, " + //2
            " item.pk as pk, " + //3
            " item.poNumber as poNumber, " + //4
            " item.appiPrepay as appiPrepay, " + //5
            " item.appiPrepayDue as appiPrepayDue, " + //6
            " item.appiPrepayGl as appiPrepayGl, " + //7
            " item.dateRequired as payDate, " + //8
            " app.companyUnitId as companyUnitId " + //9
            " from CustomerVendorAddress ab, ApPrepay app " +
            " left join app.apPrepayItem item " +
            " where ab.id = app.vendorId and item.status = :STATUS ";

        HashMap map = new HashMap();
        map.put("STATUS", "OPEN");
        // fromDate is bound as a java.sql.Date. toDate goes through BB2Util.getDateWithMaxTime
        // instead, so the two bounds are prepared differently.
        if (fromDate != null && toDate != null) {
            map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
            map.put("TODATE", BB2Util.getDateWithMaxTime(toDate));
            hql += " and item.dateRequired between :FROMDATE  and :TODATE ";

        } else if (fromDate != null && toDate == null) {
            map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
            hql += " and item.dateRequired >= :FROMDATE ";
        } else if (fromDate == null && toDate != null) {
            map.put("TODATE", BB2Util.getDateWithMaxTime(toDate));
            hql += " and item.dateRequired <= :TODATE ";
        }
        // A blank company unit, or "0", adds no unit filter. Any other value must equal the
        // header's unit exactly after trimming.
        if (BB2Util.isNotEmptyString(companyUnitId) &&
            !companyUnitId.trim().equalsIgnoreCase("0")) {
            map.put("ID", companyUnitId.trim());
            hql += " and app.companyUnitId =:ID ";
        }

        // The vendor id arrays are bound as list parameters for IN and NOT IN. A null or empty
        // array adds no clause, so no include list means all vendors.
        if (includeCustomerId != null && includeCustomerId.length > 0) {
            map.put("INCLUDE", includeCustomerId);
            hql += " AND app.vendorId IN (:INCLUDE) ";
        }
        if (excludeCustomerId != null && excludeCustomerId.length > 0) {
            map.put("EXCLUDE", excludeCustomerId);
            hql += " AND app.vendorId NOT IN (:EXCLUDE)";
        }

        return findByHqlTransformer(hql, map, APPrepayInfoResult.class, firstIndex, maxLength);
    }

    public BigDecimal getTotalApPrepayDueByDate(String companyUnitId, Date fromDate,
                                                 Date toDate) throws DBAccessException {

        HashMap map = new HashMap();

        // Each item's due amount is divided by its header's exchange rate before summing, so items
        // in different currencies add up in one figure. Only items of OPEN headers count.
        String hql =
            "select sum(appi.appiPrepayDue/app.exchange) " +
            " from ApPrepay app, ApPrepayItem appi where app.apPrepayNumber = appi.pk.apPrepayNumber " +
            " and app.status = :STATUS ";

        map.put("STATUS", "OPEN");

        if (BB2Util.isNotEmptyString(companyUnitId)) {
            // matches the unit itself and all of its sub-units
            hql +=
                " and (app.companyUnitId like :COMPANYUNITIDSUB or " +
                "app.companyUnitId = :COMPANYUNITID)";
            // The unit value is trimmed and matched either exactly or as the prefix before a dot.
            // For example, "10" matches "10" and "10.2" but not "100".
            map.put("COMPANYUNITIDSUB", companyUnitId.trim() + ".%");
            map.put("COMPANYUNITID", companyUnitId.trim());
        }

        if (fromDate != null && toDate != null) {
            hql += " and appi.dateRequired between :FROMDATE and :TODATE ";
            map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
            map.put("TODATE", new java.sql.Date(toDate.getTime()));
        } else if (fromDate != null && toDate == null) {
            hql += " and appi.dateRequired >= :FROMDATE ";
            map.put("FROMDATE", new java.sql.Date(fromDate.getTime()));
        } else if (fromDate == null && toDate != null) {
            // With only toDate the bound is strict (<). With both dates, between includes toDate.
            hql += " and appi.dateRequired < :TODATE ";
            map.put("TODATE", new java.sql.Date(toDate.getTime()));
        }
        
        BigDecimal result = BigDecimal.ZERO;
        // A sum over no rows comes back null, so the method returns zero in that case. Otherwise
        // the value is converted through its string form, whatever numeric type the division
        // produced.
        Object obj = queryObject(hql, map);
        if(obj != null){
            result = new BigDecimal(obj.toString());
        }
        
        return result;
    }

    /**
     * The open prepayment items of the vendor, in the currency when given, of prepayments dated
     * on or before asOf when given.
     */
    private String prepayStatementHql(String vendorId, String currency, Date asOf, HashMap map) {
        // The returned fragment starts with a space and begins at the from clause, so callers
        // prepend their own select list. It also fills the given map, so the same map must be
        // passed to the query that uses the fragment.
        String hql = " from ApPrepay app, ApPrepayItem item where app.apPrepayNumber = item.pk.apPrepayNumber"
                + " and item.status = :STATUS and app.vendorId = :ID";
        map.put("STATUS", "OPEN");
        map.put("ID", vendorId);
        if (BB2Util.isNotEmptyString(currency)) {
            hql += " and app.currency = :CURRENCY";
            map.put("CURRENCY", currency.trim());
        }
        if (asOf != null) {
            hql += " and app.appDate <= :ASOF";
            // asOf is bound through BB2Util.getDateWithMaxTime, so prepayments dated on the asOf
            // day itself are included by the <= test.
            map.put("ASOF", BB2Util.getDateWithMaxTime(asOf));
        }
        return hql;
    }

    public List<VendorPrepayStatementListResult> findVendorPrepayStatementById(String vendorId, String currency, Date asOf, int firstIndex,
            int maxLength) throws DBAccessException {
        HashMap map = new HashMap();
        // The amount paid is derived as the item amount minus its remaining due. For example, an
        // item of 500 with 200 still due shows 300 paid. Rows are sorted by date required, then by
        // prepayment number.
        String hql = "select item.pk as pk, item.dateRequired as dateRequired, item.poNumber as ourPoNumber, "
                + "item.appiPrepay as totalDue, item.appiPrepay - item.appiPrepayDue as amountPaid, item.appiPrepayDue as balanceDue"
                + prepayStatementHql(vendorId, currency, asOf, map) + " order by item.dateRequired, item.pk.apPrepayNumber";
        return findByHqlTransformer(hql, map, VendorPrepayStatementListResult.class, firstIndex, maxLength, false);
    }

    /**
     * The aging of the vendor's open prepayment items, by the days since each was required, one
     * row a currency.
     */
    public List<CustomerStatementTotalResult> findVendorPrepayStatementsTotal(String vendorId, String currency, Date asOf)
            throws DBAccessException {
        HashMap map = new HashMap();
        String hql = "select app.currency, item.appiPrepayDue, item.dateRequired" + prepayStatementHql(vendorId, currency, asOf, map);
        // The day counts are measured from asOf, passed through BB2Util.getDateWithMaxTime, or
        // from the current time when asOf is null.
        Date on = asOf == null ? new Date() : BB2Util.getDateWithMaxTime(asOf);
        // A LinkedHashMap keeps the currencies in the order they first appear in the query rows.
        // The query has no order by, so that order comes from the database.
        Map<String, CustomerStatementTotalResult> sums = new LinkedHashMap<String, CustomerStatementTotalResult>();
        for (Iterator it = queryWithOutOrderBy(hql, map).iterator(); it.hasNext();) {
            Object[] row = (Object[]) it.next();
            // The first row seen for a currency creates its result object. Every later row of that
            // currency adds to the same object.
            CustomerStatementTotalResult r = sums.get(row[0]);
            if (r == null) {
                r = new CustomerStatementTotalResult();
                r.setCustomerId(vendorId);
                r.setCurrency((String) row[0]);
                r.setAsOf(asOf);
                sums.put((String) row[0], r);
            }
            Date required = (Date) row[2];
            // A null due amount counts as zero, and a null date required counts as zero days. The
            // day count uses integer division by one day in milliseconds, so it truncates. For
            // example, 10 days and 6 hours gives 10, and an item required after the reference date
            // gives a negative count.
            AccountARDao.addToBuckets(r, row[1] == null ? BigDecimal.ZERO : (BigDecimal) row[1],
                    required == null ? 0 : (on.getTime() - required.getTime()) / (24L * 60 * 60 * 1000));
        }
        // The method returns one result per currency that had at least one open item. The list is
        // empty when none match.
        return new ArrayList<CustomerStatementTotalResult>(sums.values());
    }
}
