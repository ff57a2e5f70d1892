/*
 * Gathers inventory audit data for parts of type P/A. Prefix and count queries let a caller split
 * the part list into batches, and getPartOnHandAuditResult builds one part's record from its part
 * and inventory row, totals from on-hand rows, proforma invoice and sales order lines, and the
 * first date where the inventory log stops adding up. Each figure comes from its own query.
 */
package bb.access.dao;

import bb.common.DBAccessException;
import bb.common.PartOnHandAuditResult;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WareHouseAuditDao extends BaseDao {

    public WareHouseAuditDao(BB2Account bb2Account) {
        super(bb2Account);
    }

    public List<String> getPartNumPrefix(int partNumPrefixLen, String partNumLike, Date fromDate)
            throws DBAccessException {
        // The pattern is trimmed and upper-cased, and the prefix length is raised to at least the
        // pattern length and at least 1: length 2 with ' ab' gives 'AB' and 2-character prefixes;
        // length 0 with null gives '' and 1-character prefixes.
        partNumLike = partNumLike == null ? "" : partNumLike.trim().toUpperCase();
        partNumPrefixLen = Math.max(partNumPrefixLen, partNumLike.length());
        partNumPrefixLen = Math.max(partNumPrefixLen, 1);

        Map params = new HashMap();
        // Only the computed int is spliced into the SQL text; pattern, part type and date are
        // bound as parameters.
        String sql = "select distinct left(pn," + partNumPrefixLen + ") from pt where pn like :PN and pa=:PA ";
        params.put("PN", partNumLike + "%");
        params.put("PA", "P/A");
        if (fromDate != null) {
            sql += " and last_inventory>=:SDATE ";
            params.put("SDATE", new java.sql.Date(fromDate.getTime()));
        }
        sql += " order by left(pn," + partNumPrefixLen + ") asc";

        return (List<String>) queryObjectWithSql(sql, params);
    }

    public int getPartCount(String partNumLike, Date fromDate) throws DBAccessException {
        // partNumLike is used as given, without the trimming, upper-casing or null handling of
        // getPartNumPrefix.
        String sql = "select count(*) from pt where pn like :PN and pa=:PA ";
        Map params = new HashMap();
        params.put("PN", partNumLike + "%");
        params.put("PA", "P/A");
        if (fromDate != null) {
            sql += " and last_inventory>=:SDATE ";
            params.put("SDATE", new java.sql.Date(fromDate.getTime()));
        }
        return getSqlCount(sql, params);
    }

    public List<PartPK> getPartPKs(String partNumberLike, Date fromDate) throws DBAccessException {
        partNumberLike = partNumberLike == null ? "" : partNumberLike.trim();

        // With a date, a part qualifies if its last outbound or last inbound date is on or after
        // it; the same date is bound under two names.
        String hql = "select pk from PartInventory where pk.partNumber like :PN and pk.partType=:PA";
        Map params = new HashMap();
        params.put("PN", partNumberLike + "%");
        params.put("PA", "P/A");
        if (fromDate != null) {
            java.sql.Date firstBreakPointSearchDate = new java.sql.Date(fromDate.getTime());
            hql += " and (lastOutDate>=:OUTSDATE or lastInDate>=:INSDATE) ";
            params.put("OUTSDATE", firstBreakPointSearchDate);
            params.put("INSDATE", firstBreakPointSearchDate);
        }
        hql += " order by pk.partNumber";
        return (List<PartPK>) query(hql, params);
    }

    /**
     * Must keep the filter of getPartPKs so the count equals the keys returned.
     */
    public int getPartPKsCount(String partNumberLike, Date fromDate) throws DBAccessException {
        partNumberLike = partNumberLike == null ? "" : partNumberLike.trim();

        String hql = "select count(*) from PartInventory where pk.partNumber like :PN and pk.partType=:PA";
        Map params = new HashMap();
        params.put("PN", partNumberLike + "%");
        params.put("PA", "P/A");
        if (fromDate != null) {
            java.sql.Date firstBreakPointSearchDate = new java.sql.Date(fromDate.getTime());
            hql += " and (lastOutDate>=:OUTSDATE or lastInDate>=:INSDATE) ";
            params.put("OUTSDATE", firstBreakPointSearchDate);
            params.put("INSDATE", firstBreakPointSearchDate);
        }
        return getCount(hql, params);
    }

    public PartOnHandAuditResult getPartOnHandAuditResult(PartPK partPK, Date fromDate) throws DBAccessException {
        PartOnHandAuditResult result = getInitPartOnhandAuditResult(partPK);
        // A part with no matching Part and PartInventory pair yields null, and none of the four
        // totals are queried.
        if (result != null) {
            result.setAuditSip(getTotalSIP(partPK));
            result.setBreakPoint(getFirstBreakPoint(partPK, fromDate));
            result.setOnhandTotal(getTotalOnhand(partPK));
            result.setSoSip(getTotalSoSIP(partPK));
        }
        return result;
    }

    private BigDecimal getTotalOnhand(PartPK partPK) throws DBAccessException {
        String hql = "select sum(pt.onHandQuantity) from PartOnhand pt "
                + " where pt.pk.partNumber = :PARTNUMBER "
                + " and pt.pk.partType = :PARTTYPE "
                + " group by pt.pk.partNumber ";

        Map params = new HashMap();
        params.put("PARTNUMBER", partPK.getPartNumber());
        params.put("PARTTYPE", partPK.getPartType());

        Object ret = queryObject(hql, params);
        // The sum is null when no on-hand rows exist, which becomes zero; toString turns whatever
        // numeric type the sum has into a BigDecimal.
        return ret == null ? BigDecimal.ZERO : new BigDecimal(ret.toString());
    }

    private BigDecimal getTotalSIP(PartPK partPK) throws DBAccessException {
        // Sums shipped quantities only on OPEN proforma invoice lines drawn from INVENTORY.
        String hql = "select sum(qtyShipped) from ProformaInvoiceItem "
                + " where status=:STATUS and partNumber=:PN and partType=:PA and partFrom=:PF";
        Map params = new HashMap();
        params.put("PN", partPK.getPartNumber());
        params.put("PA", partPK.getPartType());
        params.put("PF", "INVENTORY");
        params.put("STATUS", "OPEN");

        Object ret = queryObject(hql, params);
        return ret == null ? BigDecimal.ZERO : new BigDecimal(ret.toString());
    }

    private BigDecimal getTotalSoSIP(PartPK partPK) throws DBAccessException {
        // Unlike getTotalSIP, no status filter applies, so every sales order line from INVENTORY
        // is summed.
        String hql = "select sum(sipQty) from SalesOrderItem "
                + " where partNumber=:PN and partType=:PA and partFrom=:PF";
        Map params = new HashMap();
        params.put("PN", partPK.getPartNumber());
        params.put("PA", partPK.getPartType());
        params.put("PF", "INVENTORY");

        Object ret = queryObject(hql, params);
        return ret == null ? BigDecimal.ZERO : new BigDecimal(ret.toString());
    }

    private Date getFirstBreakPoint(PartPK partPK, Date fromDate) throws DBAccessException {
        if (fromDate == null) return null;
        String hql = "select lastChangeDate, oldOnhand, newOnhand, inQty, outQty "
                + " from LogInventory where partNumber=:PN and partType=:PA and partFrom=:PF and lastChangeDate>=:START "
                + "order by lastChangeDate ";
        Map params = new HashMap();
        params.put("PN", partPK.getPartNumber());
        params.put("PA", partPK.getPartType());
        params.put("PF", "INVENTORY");
        params.put("START", new java.sql.Date(fromDate.getTime()));

        List list = queryWithOutOrderBy(hql, params);

        if (!list.isEmpty()) {
            BigDecimal lnewOnhand = null, oldOnhand = null, newOnhand = null, inQty = null, outQty = null;
            Date lchangeD = null;

            Iterator i = list.iterator();
            while (i.hasNext()) {
                Object[] obj = (Object[]) i.next();
                lchangeD = (Date) obj[0];
                oldOnhand = obj[1] == null ? BigDecimal.ZERO : new BigDecimal(obj[1].toString());
                newOnhand = obj[2] == null ? BigDecimal.ZERO : new BigDecimal(obj[2].toString());
                inQty = obj[3] == null ? BigDecimal.ZERO : new BigDecimal(obj[3].toString());
                outQty = obj[4] == null ? BigDecimal.ZERO : new BigDecimal(obj[4].toString());
                // Each log row must satisfy old + in - out = new, e.g. 10 + 5 - 3 = 12, or its
                // date is returned. BigDecimal.equals also compares scale, so 12 and 12.00 count
                // as unequal.
                if (!oldOnhand.add(inQty).subtract(outQty).equals(newOnhand)) { return lchangeD; // 单条记录检查
                }
                else if (lnewOnhand != null && !lnewOnhand.equals(oldOnhand)) { // 与上一条记录衔接检查
                    return lchangeD;
                }
                lnewOnhand = newOnhand;
            }
        }
        // Null means no start date, no log rows, or no inconsistency from the start date on.
        return null;
    }

    private PartOnHandAuditResult getInitPartOnhandAuditResult(PartPK partPK) throws DBAccessException {
        String hql = "select ps.pk as pk, ps.description as description, pt.onhand as onhand, pt.shipInProcessQty as sip  "
                + "from Part as ps, PartInventory as pt where ps.pk.partNumber=pt.pk.partNumber and ps.pk.partType=pt.pk.partType and ps.pk.partNumber=:PN and ps.pk.partType=:PA";
        Map params = new HashMap();
        params.put("PN", partPK.getPartNumber());
        params.put("PA", partPK.getPartType());

        return (PartOnHandAuditResult) getObjectByHqlTransformer(hql, params, PartOnHandAuditResult.class);
    }
}
