/*
 * Stores, changes, deletes, counts and pages through five kinds of boilerplate records: sales
 * order, purchase order, quote, AR and work order. Each kind has the same set of methods. Value
 * objects from callers are turned into persistent objects through the PVFactory singleton, passed
 * to inherited BaseDao operations, and results are turned back into value objects. For each kind,
 * one private find method and one private count method share a filter: the trimmed id is used as a
 * starts-with match, and a null or blank id means no filter. Paging callers should call the count
 * and find methods with the same id so that totals and pages agree.
 */
package bb.access.dao;

import bb.access.po.ARBoilerplate;
import bb.access.po.PVFactory;
import bb.access.po.PurchaseOrderBoilerplate;
import bb.access.po.QuoteBoilerplate;
import bb.access.po.SalesOrderBoilerplate;
import bb.access.po.WorkOrderBoilerplate;
import bb.common.ARBoilerplateVO;
import bb.common.DBAccessException;
import bb.common.PurchaseOrderBoilerplateVO;
import bb.common.QuoteBoilerplateVO;
import bb.common.SalesOrderBoilerplateVO;
import bb.common.WorkOrderBoilerplateVO;
import bb.common2.BB2Account;

import java.util.HashMap;
import java.util.List;

/**
 * Has no fields of its own, so one instance can serve all five kinds; every query runs through
 * inherited methods for the account given to the constructor.
 */
public class BoilerplateDao extends BaseDao {

    public BoilerplateDao(BB2Account account) {
        // The account goes straight to BaseDao, which the inherited add, update, delete and query
        // calls rely on.
        super(account);
    }
    
    //sales oirder boilerplate
    public SalesOrderBoilerplateVO addSalesOrderBP(SalesOrderBoilerplateVO vo) throws DBAccessException {
        // The caller's value object is converted first because the inherited add takes persistent
        // objects.
        SalesOrderBoilerplate po = (SalesOrderBoilerplate) PVFactory.getInstance().getPO(vo);
        // The boilerplate id is passed to add as the record's key. The object add returns replaces
        // the local one, so that object, not the converted input, is what gets converted back.
        po = (SalesOrderBoilerplate) add(po, po.getBoilerplateId());
        return (SalesOrderBoilerplateVO) PVFactory.getInstance().getVO(po);
    }
    
    /**
     * Deletes using the whole value object after converting it; the overload below needs only the
     * id.
     */
    public void deleteSalesOrderBP(SalesOrderBoilerplateVO vo) throws DBAccessException {
        SalesOrderBoilerplate po = (SalesOrderBoilerplate) PVFactory.getInstance().getPO(vo);
        delete(po);
    }
    
    /**
     * Deletes by key alone; the persistent class tells the inherited deletePO which kind of record
     * to remove.
     */
    public void deleteSalesOrderBP(String boilerplateId) throws DBAccessException {
        deletePO(SalesOrderBoilerplate.class, boilerplateId);
    }

    public SalesOrderBoilerplateVO updateSalesOrderBP(SalesOrderBoilerplateVO vo) throws DBAccessException {
        SalesOrderBoilerplate po = (SalesOrderBoilerplate) PVFactory.getInstance().getPO(vo);
        update(po);
        // Re-reads the record by its id after updating, so the caller gets what the lookup returns
        // rather than the object it passed in.
        return getSalesOrderBPByPk(po.getBoilerplateId());
    }
    
    public int getAllSalesOrderBPCount() throws DBAccessException {
        // A null id skips the filter, so the count covers every sales order boilerplate.
        return getSalesOrderBPsCount(null);
    }
    
    public List findAllSalesOrderBP(int firstIndex, int maxLength) throws DBAccessException {
        // firstIndex and maxLength select the page and are passed unchanged to the inherited
        // query; null again means no id filter.
        return findSalesOrderBPs(null, firstIndex, maxLength);
    }

    public int getSalesOrderBPCountByBPId(String boilerplateId) throws DBAccessException {
        // A starts-with count: "SO " is trimmed to "SO" and matched as "SO%", so ids SO, SO1 and
        // SO-22 all count.
        return getSalesOrderBPsCount(boilerplateId);
    }

    public List findSalesOrderBPByBPId(String boilerplateId, int firstIndex, int maxLength) throws DBAccessException {
        return findSalesOrderBPs(boilerplateId, firstIndex, maxLength);
    }

    public SalesOrderBoilerplateVO getSalesOrderBPByPk(String salesOrderBoilerplateId) throws DBAccessException {
        // The result of findByPk is cast straight to the value object type, unlike add, whose
        // result goes through PVFactory before it is returned.
        return (SalesOrderBoilerplateVO) findByPk(SalesOrderBoilerplate.class, salesOrderBoilerplateId);
    }
    
    public boolean isSalesOrderBoilerplateExist(String salesOrderBoilerplateId) throws DBAccessException {
        // Compares with = rather than LIKE, so when only "SO1" is stored, "SO" exists for this
        // method yet is still counted by the prefix search.
        String hql = "select count(*) from SalesOrderBoilerplate as tt where tt.boilerplateId = :BPID";
        HashMap map = new HashMap();
        map.put("BPID", salesOrderBoilerplateId);
        return isExist(hql, map);
    }
    
    private List findSalesOrderBPs(String boilerplateId, int firstIndex, int maxLength) throws DBAccessException {
        // The always-true 1=1 lets the optional filter be appended as "and ..." without checking
        // whether a where clause is already present.
        String hql = "from SalesOrderBoilerplate tt where 1=1 ";
        HashMap map = new HashMap();

        // A null, empty or all-blank id such as "  " adds no condition, so every record is
        // returned.
        if (boilerplateId != null && !boilerplateId.trim().equals("")) {
            hql += " and tt.boilerplateId like  :BPID ";
            // Trimming before appending % means " AB " becomes "AB%", which matches AB, AB1 and
            // ABX.
            map.put("BPID", boilerplateId.trim() + "%");
        }

        // Sorting by id keeps the row order the same across calls, so pages taken with different
        // firstIndex values line up with each other.
        hql += " order by tt.boilerplateId asc ";
        // The rows from query are turned into a list of value objects by getVOList before being
        // returned.
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }
    
    private int getSalesOrderBPsCount(String boilerplateId) throws DBAccessException {
        // Uses the same entity and filter as findSalesOrderBPs so the total agrees with the pages,
        // but has no order by because sorting cannot change a count.
        String hql = "select count(*) from SalesOrderBoilerplate tt where 1=1 ";
        HashMap map = new HashMap();

        if (boilerplateId != null && !boilerplateId.trim().equals("")) {
            hql += " and tt.boilerplateId like  :BPID ";
            map.put("BPID", boilerplateId.trim() + "%");
        }

        // getCount runs the select count(*) with the same parameter map built above.
        return getCount(hql, map);
    }
    
    //purchase order boilerplate
    public PurchaseOrderBoilerplateVO addPurchaseOrderBP(PurchaseOrderBoilerplateVO vo) throws DBAccessException {
        PurchaseOrderBoilerplate po = (PurchaseOrderBoilerplate) PVFactory.getInstance().getPO(vo);
        // Same steps as addSalesOrderBP: convert, add keyed by the boilerplate id, then convert
        // the returned object back.
        po = (PurchaseOrderBoilerplate) add(po, po.getBoilerplateId());
        return (PurchaseOrderBoilerplateVO) PVFactory.getInstance().getVO(po);
    }
    
    public void deletePurchaseOrderBP(PurchaseOrderBoilerplateVO vo) throws DBAccessException {
        PurchaseOrderBoilerplate po = (PurchaseOrderBoilerplate) PVFactory.getInstance().getPO(vo);
        delete(po);
    }
    
    public void deletePurchaseOrderBP(String boilerplateId) throws DBAccessException {
        // The string overload removes by key; the value-object overload above converts the whole
        // object first.
        deletePO(PurchaseOrderBoilerplate.class, boilerplateId);
    }

    public PurchaseOrderBoilerplateVO updatePurchaseOrderBP(PurchaseOrderBoilerplateVO vo) throws DBAccessException {
        PurchaseOrderBoilerplate po = (PurchaseOrderBoilerplate) PVFactory.getInstance().getPO(vo);
        update(po);
        // Returns the re-read record, not the argument, just as updateSalesOrderBP does.
        return getPurchaseOrderBPByPk(po.getBoilerplateId());
    }
    
    public int getAllPurchaseOrderBPCount() throws DBAccessException {
        return getPurchaseOrderBPsCount(null);
    }
    
    public List findAllPurchaseOrderBP(int firstIndex, int maxLength) throws DBAccessException {
        return findPurchaseOrderBPs(null, firstIndex, maxLength);
    }

    public int getPurchaseOrderBPCountBybpID(String bpId) throws DBAccessException {
        // bpId is a prefix: "PO1" counts PO1, PO10 and PO1A; null or blank counts all purchase
        // order boilerplates.
        return getPurchaseOrderBPsCount(bpId);
    }

    public List findPurchaseOrderBPBybpID(String bpId, int firstIndex, int maxLength) throws DBAccessException {
        return findPurchaseOrderBPs(bpId, firstIndex, maxLength);
    }

    public PurchaseOrderBoilerplateVO getPurchaseOrderBPByPk(String purchaseOrderBoilerplateId) throws DBAccessException {
        // Cast straight to the value object type, as in getSalesOrderBPByPk.
        return (PurchaseOrderBoilerplateVO) findByPk(PurchaseOrderBoilerplate.class, purchaseOrderBoilerplateId);
    }
    
    public boolean isPurchaseOrderBoilerplateExist(String purchaseOrderBoilerplateId) throws DBAccessException {
        // Exact-match check, so a partial id that only starts some stored ids is reported as
        // absent.
        String hql = "select count(*) from PurchaseOrderBoilerplate as tt where tt.boilerplateId = :BPID";
        HashMap map = new HashMap();
        map.put("BPID", purchaseOrderBoilerplateId);
        return isExist(hql, map);
    }
    
    private List findPurchaseOrderBPs(String boilerplateId, int firstIndex, int maxLength) throws DBAccessException {
        // The 1=1 base clause keeps the optional "and" filter valid whether or not the id is
        // given.
        String hql = "from PurchaseOrderBoilerplate tt where 1=1 ";
        HashMap map = new HashMap();

        if (boilerplateId != null && !boilerplateId.trim().equals("")) {
            hql += " and tt.boilerplateId like  :BPID ";
            map.put("BPID", boilerplateId.trim() + "%");
        }

        hql += " order by tt.boilerplateId asc ";
        // Ordered by id before paging, so firstIndex and maxLength cut a stable list.
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }
    
    private int getPurchaseOrderBPsCount(String bpID) throws DBAccessException {
        String hql = "select count(*) from PurchaseOrderBoilerplate tt where 1=1 ";
        HashMap map = new HashMap();

        // Same blank test as the find method; the two must stay in step or counts and pages would
        // disagree.
        if (bpID != null && !bpID.trim().equals("")) {
            hql += " and tt.boilerplateId like  :BPID ";
            map.put("BPID", bpID.trim() + "%");
        }

        return getCount(hql, map);
    }
    
    //quote boilerplate
    public QuoteBoilerplateVO addQuoteBP(QuoteBoilerplateVO vo) throws DBAccessException {
        QuoteBoilerplate po = (QuoteBoilerplate) PVFactory.getInstance().getPO(vo);
        // The id read from the converted object is the key handed to add.
        po = (QuoteBoilerplate) add(po, po.getBoilerplateId());
        return (QuoteBoilerplateVO) PVFactory.getInstance().getVO(po);
    }
    
    public void deleteQuoteBP(QuoteBoilerplateVO vo) throws DBAccessException {
        QuoteBoilerplate po = (QuoteBoilerplate) PVFactory.getInstance().getPO(vo);
        delete(po);
    }
    
    public void deleteQuoteBP(String quoteBPId) throws DBAccessException {
        // Deletes the quote boilerplate whose key equals quoteBPId; no prefix matching happens
        // here.
        deletePO(QuoteBoilerplate.class, quoteBPId);
    }

    public QuoteBoilerplateVO updateQuoteBP(QuoteBoilerplateVO vo) throws DBAccessException {
        QuoteBoilerplate po = (QuoteBoilerplate) PVFactory.getInstance().getPO(vo);
        update(po);
        // Re-reads after the update so the returned value reflects what findByPk finds under that
        // id.
        return getQuoteBPByPk(po.getBoilerplateId());
    }
    
    public int getAllQuoteBPCount() throws DBAccessException {
        return getQuoteBPsCount(null);
    }
    
    public List findAllQuoteBP(int firstIndex, int maxLength) throws DBAccessException {
        return findQuoteBPs(null, firstIndex, maxLength);
    }

    public int getQuoteBPCountByBPId(String quoteBPId) throws DBAccessException {
        // Prefix count matching findQuoteBPByBPId; a blank id counts every quote boilerplate.
        return getQuoteBPsCount(quoteBPId);
    }

    public List findQuoteBPByBPId(String quoteBPId, int firstIndex, int maxLength) throws DBAccessException {
        return findQuoteBPs(quoteBPId, firstIndex, maxLength);
    }

    public QuoteBoilerplateVO getQuoteBPByPk(String quoteBoilerplateId) throws DBAccessException {
        return (QuoteBoilerplateVO) findByPk(QuoteBoilerplate.class, quoteBoilerplateId);
    }
    
    public boolean isQuoteBoilerplateExist(String quoteBoilerplateId) throws DBAccessException {
        // Exact = comparison, unlike the LIKE used for search and count.
        String hql = "select count(*) from QuoteBoilerplate as tt where tt.boilerplateId = :BPID";
        HashMap map = new HashMap();
        map.put("BPID", quoteBoilerplateId);
        return isExist(hql, map);
    }
     
    private List findQuoteBPs(String quoteBPId, int firstIndex, int maxLength) throws DBAccessException {
        String hql = "from QuoteBoilerplate tt where 1=1 ";
        HashMap map = new HashMap();

        // Any id that is null or trims to empty leaves the query unfiltered.
        if (quoteBPId != null && !quoteBPId.trim().equals("")) {
            hql += " and tt.boilerplateId like  :BPID ";
            map.put("BPID", quoteBPId.trim() + "%");
        }

        hql += " order by tt.boilerplateId asc ";
        // Query rows are converted to value objects before being returned.
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }
    
    private int getQuoteBPsCount(String quoteBPId) throws DBAccessException {
        String hql = "select count(*) from QuoteBoilerplate tt where 1=1 ";
        HashMap map = new HashMap();

        if (quoteBPId != null && !quoteBPId.trim().equals("")) {
            hql += " and tt.boilerplateId like  :BPID ";
            map.put("BPID", quoteBPId.trim() + "%");
        }

        return getCount(hql, map);
    }
    
    //AR boilerplate
    public ARBoilerplateVO addArBP(ARBoilerplateVO vo) throws DBAccessException {
        ARBoilerplate po = (ARBoilerplate) PVFactory.getInstance().getPO(vo);
        // The same add, convert and return flow as the other four kinds, here for AR boilerplate.
        po = (ARBoilerplate) add(po, po.getBoilerplateId());
        return (ARBoilerplateVO) PVFactory.getInstance().getVO(po);
    }
    
    public void deleteArBP(ARBoilerplateVO vo) throws DBAccessException {
        ARBoilerplate po = (ARBoilerplate) PVFactory.getInstance().getPO(vo);
        delete(po);
    }
    
    public void deleteArBP(String arBPId) throws DBAccessException {
        // Removes by key through deletePO with ARBoilerplate as the target class.
        deletePO(ARBoilerplate.class, arBPId);
    }

    public ARBoilerplateVO updateArBP(ARBoilerplateVO vo) throws DBAccessException {
        ARBoilerplate po = (ARBoilerplate) PVFactory.getInstance().getPO(vo);
        update(po);
        // Returns what getArBPByPk reads after the update, not the object passed in.
        return getArBPByPk(po.getBoilerplateId());
    }
    
    public int getAllArBPCount() throws DBAccessException {
        return getArBPsCount(null);
    }
    
    public List findAllArBP(int firstIndex, int maxLength) throws DBAccessException {
        return findArBPs(null, firstIndex, maxLength);
    }

    public int getArBPCountByBPId(String arBPId) throws DBAccessException {
        // Prefix count: "AR" becomes "AR%"; null or blank counts all AR boilerplates.
        return getArBPsCount(arBPId);
    }

    public List findArBPByBPId(String arBPId, int firstIndex, int maxLength) throws DBAccessException {
        return findArBPs(arBPId, firstIndex, maxLength);
    }

    public ARBoilerplateVO getArBPByPk(String quoteBoilerplateId) throws DBAccessException {
        return (ARBoilerplateVO) findByPk(ARBoilerplate.class, quoteBoilerplateId);
    }
    
    public boolean isARBoilerplateExist(String arBoilerplateId) throws DBAccessException {
        // Existence uses an exact id match, so it can disagree with the prefix count for the same
        // input.
        String hql = "select count(*) from ARBoilerplate as tt where tt.boilerplateId = :BPID";
        HashMap map = new HashMap();
        map.put("BPID", arBoilerplateId);
        return isExist(hql, map);
    }

    private List findArBPs(String arBPId, int firstIndex, int maxLength) throws DBAccessException {
        String hql = "from ARBoilerplate tt where 1=1 ";
        HashMap map = new HashMap();

        // A blank or null id means no filter, as in the other find methods.
        if (arBPId != null && !arBPId.trim().equals("")) {
            hql += " and tt.boilerplateId like  :BPID ";
            map.put("BPID", arBPId.trim() + "%");
        }

        hql += " order by tt.boilerplateId asc ";
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }
    
    private int getArBPsCount(String arBPId) throws DBAccessException {
        String hql = "select count(*) from ARBoilerplate tt where 1=1 ";
        HashMap map = new HashMap();

        // Mirrors the filter in findArBPs so the total matches the pages it returns.
        if (arBPId != null && !arBPId.trim().equals("")) {
            hql += " and tt.boilerplateId like  :BPID ";
            map.put("BPID", arBPId.trim() + "%");
        }

        return getCount(hql, map);
    }
    
    //work order boilerplate
    public WorkOrderBoilerplateVO addWOBP(WorkOrderBoilerplateVO vo) throws DBAccessException {
        WorkOrderBoilerplate po = (WorkOrderBoilerplate) PVFactory.getInstance().getPO(vo);
        // Converts, adds keyed by the boilerplate id, and converts the returned work order object
        // back.
        po = (WorkOrderBoilerplate) add(po, po.getBoilerplateId());
        return (WorkOrderBoilerplateVO) PVFactory.getInstance().getVO(po);
    }
    
    public void deleteWOBP(WorkOrderBoilerplateVO vo) throws DBAccessException {
        WorkOrderBoilerplate po = (WorkOrderBoilerplate) PVFactory.getInstance().getPO(vo);
        delete(po);
    }
    
    public void deleteWOBP(String woBPId) throws DBAccessException {
        // Deletes by key only; the value-object overload above is the alternative.
        deletePO(WorkOrderBoilerplate.class, woBPId);
    }

    public WorkOrderBoilerplateVO updateWOBP(WorkOrderBoilerplateVO vo) throws DBAccessException {
        WorkOrderBoilerplate po = (WorkOrderBoilerplate) PVFactory.getInstance().getPO(vo);
        update(po);
        // The re-read by id gives the caller the stored state after the update.
        return getWOBPByPk(po.getBoilerplateId());
    }
    
    public int getAllWOBPCount() throws DBAccessException {
        return getWOBPsCount(null);
    }
    
    public List findAllWOBP(int firstIndex, int maxLength) throws DBAccessException {
        return findWOBPs(null, firstIndex, maxLength);
    }

    public int getWOBPCountByBPId(String woBPId) throws DBAccessException {
        // Starts-with count on the trimmed woBPId; use it together with findWOBPByBPId for paging.
        return getWOBPsCount(woBPId);
    }

    public List findWOBPByBPId(String woBPId, int firstIndex, int maxLength) throws DBAccessException {
        return findWOBPs(woBPId, firstIndex, maxLength);
    }

    public WorkOrderBoilerplateVO getWOBPByPk(String quoteBoilerplateId) throws DBAccessException {
        return (WorkOrderBoilerplateVO) findByPk(WorkOrderBoilerplate.class, quoteBoilerplateId);
    }
    
    public boolean isWorkOrderBoilerplateExist(String woBPId) throws DBAccessException {
        // Exact match on boilerplateId via =, unlike the LIKE prefix in findWOBPs.
        String hql = "select count(*) from WorkOrderBoilerplate as tt where tt.boilerplateId = :BPID";
        HashMap map = new HashMap();
        map.put("BPID", woBPId);
        return isExist(hql, map);
    }

    private List findWOBPs(String woBPId, int firstIndex, int maxLength) throws DBAccessException {
        String hql = "from WorkOrderBoilerplate tt where 1=1 ";
        HashMap map = new HashMap();

        // Null or blank input returns all work order boilerplates in id order.
        if (woBPId != null && !woBPId.trim().equals("")) {
            hql += " and tt.boilerplateId like  :BPID ";
            map.put("BPID", woBPId.trim() + "%");
        }

        hql += " order by tt.boilerplateId asc ";
        return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
    }
    
    private int getWOBPsCount(String woBPId) throws DBAccessException {
        String hql = "select count(*) from WorkOrderBoilerplate tt where 1=1 ";
        HashMap map = new HashMap();

        // Same condition as findWOBPs, so a trimmed id such as " W1 " counts the same rows the
        // search would list.
        if (woBPId != null && !woBPId.trim().equals("")) {
            hql += " and tt.boilerplateId like  :BPID ";
            map.put("BPID", woBPId.trim() + "%");
        }

        return getCount(hql, map);
    }
}
