/*
 * Reads and writes loans, their items, review-control entries and loan documents through
 * Hibernate, using query and update helpers inherited from BaseDao. Whole-record adds and updates
 * go through PVFactory, which turns value objects into persistent objects and back. Most other
 * methods build HQL strings and collect named parameters in a HashMap. Listings come in pairs: a
 * find method returning one page of OnLoanListResult or OnLoanItemListResult rows, and a count
 * method applying the same filters. Two private builders, findOnLoan and findOnLoanItems, hold the
 * filter logic; null or blank filter values are left out, and most text filters are prefix
 * matches.
 */
package bb.access.dao;

import bb.access.po.OnLoan;
import bb.access.po.OnLoanItem;
import bb.access.po.OnloanDocument;
import bb.access.po.OnloanReview;
import bb.access.po.PVFactory;
import bb.common.DBAccessException;
import bb.common.OnLoanItemListResult;
import bb.common.OnLoanItemPK;
import bb.common.OnLoanItemVO;
import bb.common.OnLoanListResult;
import bb.common.OnLoanVO;
import bb.common.OnloanDocumentVO;
import bb.common.OnloanReviewVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * Declares no fields of its own; each method runs its statements through inherited helpers such as
 * query, getCount, isExist and update.
 */
public class OnLoanDao extends BaseDao
{

    /**
     * The account is handed unchanged to the BaseDao constructor; nothing else happens here.
     */
    public OnLoanDao(BB2Account account)
    {
        super(account);
    }

    /**
     * Add a OnLoan in DB
     * 
     * @param vo
     * @return OnLoanVO
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public OnLoanVO addOnLoan(OnLoanVO vo) throws DBAccessException
    {
        // The cast assumes PVFactory yields an OnLoan persistent object for an OnLoanVO.
        OnLoan po = (OnLoan) PVFactory.getInstance().getPO(vo);

        // The loan number is passed to add as its key argument, the same pattern addOnloanControl
        // follows with the employee id. The object returned by add, not the input, is converted
        // back for the caller.
        OnLoan result = (OnLoan) add(po, po.getLoanNumber());

        return (OnLoanVO) PVFactory.getInstance().getVO(result);
    }

    /**
     * Update a OnLoan
     * 
     * @param vo
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public void updateOnLoan(OnLoanVO vo) throws DBAccessException
    {
        // Writes the whole converted record through update, unlike the single-column setters
        // further down, which issue HQL updates without loading the record.
        OnLoan po = (OnLoan) PVFactory.getInstance().getPO(vo);

        update(po);
    }

    /**
     * Update a OnLoanItem
     * 
     * @param lniVo
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
	public void updateOnLoanItem(OnLoanItemVO lniVo) throws DBAccessException{
		// Same whole-record conversion and update as updateOnLoan, applied to one loan item.
		OnLoanItem po = (OnLoanItem) PVFactory.getInstance().getPO(lniVo);
		
		update(po);
	}
    
    /**
     * Get OnLoanItem by primary key
     * 
     * @param pk -
     *            OnLoanItemPK
     * @return OnLoanItemVO
     * @throws DBAccessException
     */
    public OnLoanItemVO getOnLoanItemByPk(OnLoanItemPK pk) throws DBAccessException
    {
        // The inherited lookup gets the persistent class and the composite key, and its result is
        // cast straight to OnLoanItemVO, so no PVFactory conversion happens here.
        OnLoanItemVO vo = (OnLoanItemVO) findByPk(OnLoanItem.class, pk);

        return vo;
    }

    /**
     * get OnLoanVO by loan number
     * 
     * @param loanNumber
     * @return OnLoanVO
     * @throws DBAccessException
     */
    public OnLoanVO getOnLoanByLoanNumber(String loanNumber) throws DBAccessException
    {
        // Same lookup, keyed by the loan number string, which is the key passed to findByPk for
        // OnLoan.
        OnLoanVO vo = (OnLoanVO) findByPk(OnLoan.class, loanNumber);

        return vo;
    }

    /**
     * get OnLoan status by loan number
     * 
     * @param loanNumber
     * @return OnLoan Status
     * @throws DBAccessException
     */
    public String getOnLoanStatus(String loanNumber) throws DBAccessException
    {
        // Selects only the status column, so each list element is a String rather than an OnLoan.
        String hql = "select ol.status from OnLoan ol where ol.loanNumber = :LN ";

        HashMap map = new HashMap();
        map.put("LN", loanNumber);

        List poList = query(hql, map);
        // A missing loan yields null rather than an exception; if several rows came back, only the
        // first would be used.
        if (poList == null || poList.size() == 0)
        {
            return null;
        }
        return (String) poList.get(0);
    }

    /**
     * chech if the loan exists
     * 
     * @param loanNumber
     * @return
     * @throws DBAccessException
     */
    public boolean isOnLoanExist(String loanNumber) throws DBAccessException
    {
        // Counts instead of loading the loan, and lets the inherited isExist turn the count into a
        // boolean.
        String hql = "select count(*) from OnLoan so  where so.loanNumber = :LN ";

        HashMap map = new HashMap();
        map.put("LN", loanNumber);

        return isExist(hql, map);
    }

    /**
     * get max loan number
     */
    @SuppressWarnings("unchecked")
    public String getMaxLoanNumber(final String loanPrefix) throws DBAccessException
    {
        // The callback receives the open Session so a native SQL query can be built on it;
        // whatever the callback returns is handed back by execute.
        Object obj = execute(new HibernateInvoker()
        {
            public Object invoke(Session session) throws HibernateException
            {
                // The regular expression keeps rows whose ln starts with the prefix followed by
                // five digits. The pattern has no end anchor, so longer values also match. Sorting
                // descending on the string and taking one row returns the lexicographically
                // largest match: with rows P00012 and P00120 it returns P00120. The database
                // concatenates the prefix into the pattern, so regex characters in the prefix keep
                // their regex meaning.
                List poList = session.createSQLQuery("select onloans.ln as loanNumber from onloans "
                        + "where onloans.ln regexp concat('^', :PREFIX, '[0-9]{5}') " + " order by onloans.ln DESC")
                        .addScalar("loanNumber", Hibernate.STRING).setString("PREFIX", loanPrefix)
                        .setMaxResults(1).list();

                // No match gives null, which the outer cast passes through to the caller.
                if (poList == null || poList.size() == 0)
                {
                    return null;
                }

                return poList.get(0);
            }
        });
        return (String) obj;
    }

    /**
     * Use this method to get next available OnLoan number. The return object is a "String" object. Default start
     * number is 0001.
     * 
     * @return
     * @throws DBAccessException
     */
    public String getNextLoanNumber() throws DBAccessException
    {
        // Only the two-digit year goes into the prefix. Numbering therefore restarts at 0001 each
        // calendar year, because older numbers no longer match the prefix filter.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
        String year = dateFormat.format(new Date());

        String pPrefix = "LN" + year;
        // Default returned when no loan with the current prefix exists yet.
        String nextPoNumber = pPrefix + "0001";

        HashMap map = new HashMap();
        // The length test keeps only values of exactly eight characters: two letters, a two-digit
        // year and a four-digit sequence, the format this method produces. Numbers made under any
        // other length are ignored.
        String sql = "select onloans.ln as loanNumber from onloans where length(onloans.ln) = 8 ";
        if (pPrefix != null)
        {
            sql += " and onloans.ln like :PPREFIX ";
            map.put("PPREFIX", pPrefix + "%");
        }
        // Descending string order puts the highest sequence first. With a fixed prefix and a fixed
        // length, string order matches the numeric order of the four digits.
        sql += " order by onloans.ln DESC";

        // The single value returned is treated as the highest existing number; null means none
        // exists.
        Object obj = queryObjectWithSql(sql, map);

        if (obj != null)
        {
            String poNumber = obj.toString();
            // Strips the four-character prefix, leaving the four-digit sequence.
            String oldNum = poNumber.substring(pPrefix.length());

            // Worked example: a stored value of the prefix followed by 0041 gives oldNum 0041,
            // which is parsed as 41 and raised to 42.
            int num = Integer.parseInt(oldNum);
            num += 1;

            // The pattern and the minimum of four integer digits pad with zeros, so 42 becomes
            // 0042. The maximum of four drops higher digits, so 10000 would print as 0000.
            DecimalFormat numberFormat = new DecimalFormat("0000");
            numberFormat.setParseIntegerOnly(true);
            numberFormat.setMaximumIntegerDigits(4);
            numberFormat.setMinimumIntegerDigits(4);
            String newNum = numberFormat.format(num);

            // The next number is the prefix plus the padded sequence, e.g. the prefix followed by
            // 0042.
            nextPoNumber = pPrefix + newNum;
        }
        return nextPoNumber;
    }

    /**
     * Get On Loans Informations
     * 
     * @param loanNumberLike
     * @param status
     * @param customerPoNumberLike
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    private List findOnLoan(String loanNumberLike, String status, String customerPoNumberLike, int firstIndex,
            int maxLength) throws DBAccessException
    {
        // Selects ten columns rather than whole entities, joined to CustomerVendorAddressInfo
        // through lns.customerId = ab.id, so loans whose customer id has no matching address row
        // are left out. The 1=1 lets every optional filter start with and.
        String hql = "select lns.loanNumber, "
                + " lns.changeOrder, "
                + " lns.loanDate, "
                + " lns.customerId, "
                + " lns.customerPo, "
                + " lns.project, "
                + " lns.status, "
                + " lns.loanNotes, "
                + " lns.loanComments " 
                + ", ab.name "
                + " from OnLoan lns, CustomerVendorAddressInfo ab"
                + " where 1=1 "
                + "and lns.customerId=ab.id ";

        HashMap map = new HashMap();

        // Each text filter is skipped when null or only whitespace; otherwise % is appended to
        // make it a prefix match, e.g. LN12 matches LN1203 and LN1299. The untrimmed value is
        // used, so leading spaces stay in the pattern.
        if (loanNumberLike != null && (!loanNumberLike.trim().equals("")))
        {
            hql += "and lns.loanNumber like :LNL ";
            map.put("LNL", loanNumberLike + "%");
        }
        if (status != null && (!status.trim().equals("")))
        {
            hql += " and lns.status like :STATUS ";
            map.put("STATUS", status + "%");
        }
        if (customerPoNumberLike != null && (!customerPoNumberLike.trim().equals("")))
        {
            hql += " and lns.customerPo like :CPNL ";
            map.put("CPNL", customerPoNumberLike + "%");
        }

        // Newest loan numbers first; firstIndex and maxLength select the page from this order.
        hql += " order by lns.loanNumber desc ";

        List poList = query(hql, map, firstIndex, maxLength);

        List result = new ArrayList();
        // A null or empty query result gives an empty list, never null.
        if (poList != null && poList.size() != 0)
        {
            OnLoanListResult resultItem = null;
            Object[] item = null;
            Iterator ite = poList.iterator();
            while (ite.hasNext())
            {
                // Row positions follow the select list: 0 is the loan number through 8 the
                // comments, and 9 is the address name.
                item = (Object[]) ite.next();
                
                String loanNumber = (String) item[0];
                String changeOrder = (String) item[1];
                Date loanDate = (Date) item[2];
                String custId = (String) item[3];
                String customerPo = (String) item[4];
                String projectName = (String) item[5];
                String loanStatus = (String) item[6];
                String notes = (String) item[7];
                String comments = (String) item[8];

                resultItem = new OnLoanListResult();
                resultItem.setLoanNumber(loanNumber);
				resultItem.setChangeOrder(changeOrder);
                resultItem.setLoanDate(loanDate);
                resultItem.setCustomerId(custId);
                resultItem.setProject(projectName);
                resultItem.setCustomerPo(customerPo);
                resultItem.setStatus(loanStatus);
                // The loanNotes column reaches callers as the private note.
                resultItem.setPrivateNote(notes);
                resultItem.setComments(comments);
                resultItem.setCustomerName((String)item[9]);
                result.add(resultItem);
            }
        }
        return result;
    }

    /**
     * find all loans
     * 
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    public List findAllOnLoan(int firstIndex, int maxLength) throws DBAccessException
    {
        // No filters, so every loan with a matching address row is returned, one page at a time.
        return findOnLoan(null, null, null, firstIndex, maxLength);
    }

    /**
     * get All loan count
     * 
     * @return
     * @throws DBAccessException
     */
    public int getAllOnLoanCount() throws DBAccessException
    {
        // Counts OnLoan rows by entity name, without the address join used by the list.
        return getObjectCount("OnLoan");
    }

    /**
     * find all loans whose status is NOT REVIEWED
     * 
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    public List findCheckList(int firstIndex, int maxLength) throws DBAccessException
    {
        // The status goes through the prefix filter, so any status beginning with NOT REVIEWED is
        // listed.
        return findOnLoan(null, "NOT REVIEWED", null, firstIndex, maxLength);
    }

    /**
     * get count of loans whose status is NOT REVIEWED
     * 
     * @return
     * @throws DBAccessException
     */
    public int getCheckListCount() throws DBAccessException
    {
        // Exact status match, with the literal written in the statement; there are no parameters,
        // so null is passed as the map.
        String hql = "select count(*) from OnLoan as ln where ln.status = 'NOT REVIEWED'";
        return getCount(hql, null);
    }

    /**
     * find loan by loan order number like
     * 
     * @param loanNumberExp
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    public List findOnLoansByLoanNumber(String loanNumberExp, int firstIndex, int maxLength) throws DBAccessException
    {
        // findOnLoan treats the expression as a loan number prefix.
        return findOnLoan(loanNumberExp, null, null, firstIndex, maxLength);
    }

    /**
     * get loan count by loan number like
     * 
     * @param loanNumberExp
     * @return
     * @throws DBAccessException
     */
    public int getOnLoansCountByLoanNumber(String loanNumberExp) throws DBAccessException
    {
        String hql = "select count(*) from OnLoan as ln where ln.loanNumber like :LNX ";

        HashMap map = new HashMap();
        // Appends % so the count uses the same prefix rule as findOnLoansByLoanNumber.
        map.put("LNX", loanNumberExp + "%");

        return getCount(hql, map);
    }

    /**
     * 
     * @param loanNumberExp
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    public List findOpenOnLoansForShipper(String loanNumberExp, int firstIndex, int maxLength) throws DBAccessException
    {
        // Combines a loan number prefix with statuses starting with OPEN.
        return findOnLoan(loanNumberExp, "OPEN", null, firstIndex, maxLength);
    }

    /**
     * 
     * @param loanNumberExp
     * @return
     * @throws DBAccessException
     */
    public int getOpenOnLoansForShipperCount(String loanNumberExp) throws DBAccessException
    {
        String hql = "select count(*) from OnLoan as ln where ln.loanNumber like :LNX and ln.status = :STATUS ";

        HashMap map = new HashMap();
        map.put("LNX", loanNumberExp + "%");
        // Here the status is compared by equality and the loan number by prefix.
        map.put("STATUS", "OPEN");

        return getCount(hql, map);
    }

    /**
     * find loan summary by customer order number like
     * 
     * @param poNumberExp
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    public List findOnLoansByPoNumber(String poNumberExp, int firstIndex, int maxLength) throws DBAccessException
    {
        // The customer PO text is matched as a prefix.
        return findOnLoan(null, null, poNumberExp, firstIndex, maxLength);
    }

    /**
     * get count by customer order number like
     * 
     * @param poNumberExp
     * @return
     * @throws DBAccessException
     */
    public int getOnLoansCountByPoNumberCount(String poNumberExp) throws DBAccessException
    {
        String hql = "select count(*) from OnLoan as ln where ln.customerPo like :PNE ";

        HashMap map = new HashMap();
        map.put("PNE", poNumberExp + "%");
        return getCount(hql, map);
    }

    /**
     * get on loan information only by loan number
     * 
     * @param salesOrderNumber
     * @return
     * @throws DBAccessException
     */
    public OnLoanListResult getOnLoanInfo(String salesOrderNumber) throws DBAccessException
    {
        // Passes the loan number as a prefix with a page size of one, so the result is the first
        // row by descending loan number among all loans starting with the text. Asking for A1 when
        // both A1 and A12 exist yields A12.
        List poList = findOnLoan(salesOrderNumber, null, null, 0, 1);

        OnLoanListResult result = null;
        // Null when nothing matches.
        if (poList != null && poList.size() > 0)
        {
            result = (OnLoanListResult) poList.get(0);
        }
        return result;
    }

    /**
     * Set ReferenceDocOne of an on loan item.
     * 
     * @param pk
     * @param referenceDoc
     * @throws DBAccessException
     */
    public void setOnLoanItemReferenceDocOne(OnLoanItemPK pk, String referenceDoc) throws DBAccessException
    {
        // Bulk HQL update of the item identified by both ln and lni, without loading the item.
        String hql = "update OnLoanItem set refDoc1 = :REF where " + " ln = :LN "
                + " and lni = :LIN ";

        HashMap map = new HashMap();
        map.put("REF", referenceDoc);
        map.put("LN", pk.getLoanNumber());
        map.put("LIN", pk.getLoanItemNumber());
        updateByHql(hql, map);
    }

    /**
     * Set ReferenceDocTwo of an on loan item.
     * 
     * @param pk
     * @param referenceDoc
     * @throws DBAccessException
     */
    public void setOnLoanItemReferenceDocTwo(OnLoanItemPK pk, String referenceDoc) throws DBAccessException
    {
        // Same as the first reference document setter, but writes refDoc2.
        String hql = "update OnLoanItem set refDoc2 = :REF where " + " ln = :LN "
                + " and lni = :LIN";

        HashMap map = new HashMap();
        map.put("REF", referenceDoc);
        map.put("LN", pk.getLoanNumber());
        map.put("LIN", pk.getLoanItemNumber());
        updateByHql(hql, map);
    }

    /**
     * Clear ReferenceDocOne of the on loan items having the given reference document.
     * 
     * @param referenceDoc
     * @throws DBAccessException
     */
    public void clearOnLoanItemReferenceDocOne(String referenceDoc) throws DBAccessException
    {
        // Every item whose first reference document equals the given value is reset to an empty
        // string, not null, so callers testing for a missing reference must accept the empty
        // string.
        String hql = "update OnLoanItem set refDoc1 = '' where  ref_doc1 = :REF ";

        HashMap map = new HashMap();
        map.put("REF", referenceDoc);

        updateByHql(hql, map);
    }

    /**
     * Clear ReferenceDocTwo of the on loan items having the given reference document.
     * 
     * @param referenceDoc
     * @throws DBAccessException
     */
    public void clearOnLoanItemReferenceDocTwo(String referenceDoc) throws DBAccessException
    {
        // Same reset to an empty string, applied to the second reference document.
        String hql = "update OnLoanItem set refDoc2 = '' where  ref_doc2 = :REF ";

        HashMap map = new HashMap();
        map.put("REF", referenceDoc);

        updateByHql(hql, map);
    }

    /**
     * Get the primary keys of the on loan items of a loan having the given status
     * 
     * @param loanNumber
     * @param status
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public List getOnLoanItemPKsSet(String loanNumber, String status) throws DBAccessException
    {
        // Loan number and status are both matched by equality, unlike the prefix filters of the
        // list builders.
        String hql = "select lni.pk from OnLoanItem lni where lni.pk.loanNumber= :LN and lni.status= :STATUS ";

        HashMap map = new HashMap();
        map.put("LN", loanNumber);
        map.put("STATUS", status);

        // Each element is the embedded key object; the loop copies them into a new list, casting
        // each to OnLoanItemPK.
        List list = query(hql, map);
        List result = new ArrayList();
        Iterator it = list.iterator();

        OnLoanItemPK itemPk = null;
        while (it.hasNext())
        {

            itemPk = (OnLoanItemPK) it.next();

            result.add(itemPk);
        }

        return result;
    }

    /**
     * Get on loan items information list according the required condidtions
     * 
     * @param partPk
     * @param loanNumber
     * @param loanItemNumber
     * @param customerId
     * @param salesMan
     * @param status
     * @param isDeliveryDate -
     *            if the date range applies to the item delivery date instead of the loan date
     * @param fromDate
     * @param toDate
     * @param incluedInventory -
     *            if the return results include inventory, on demand, on order qty info
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    private List findOnLoanItems(PartPK partPk, String loanNumber, String loanItemNumber, String customerId,
            String salesMan, String status, boolean isDeliveryDate, Date fromDate, Date toDate,
            boolean incluedInventory, int firstIndex, int maxLength) throws DBAccessException
    {
        // Delegates with a null part-from type, which turns that filter off.
        return findOnLoanItems(partPk, loanNumber, loanItemNumber, customerId, salesMan, status, null, isDeliveryDate,
                fromDate, toDate, incluedInventory, firstIndex, maxLength);
    }

    
    /**
     * 
     * @param partPk
     * @param loanNumber
     * @param loanItemNumber
     * @param customerId
     * @param salesMan
     * @param status
     * @param partFromType
     * @param isDeliveryDate
     * @param fromDate
     * @param toDate
     * @param incluedInventory
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    private List findOnLoanItems(PartPK partPk, String loanNumber, String loanItemNumber, String customerId,
            String salesMan, String status, String partFromType, boolean isDeliveryDate, Date fromDate, Date toDate,
            boolean incluedInventory, int firstIndex, int maxLength) throws DBAccessException
    {
        // Chooses which date the range filter applies to: the item delivery date or the loan's own
        // date.
        String dateColumn = isDeliveryDate ? "lni.delivery" : "ln.loanDate";

        // Seventeen columns come from the loan and its items, joined on loan number. The positions
        // are read back by index below, so adding or reordering a column means changing both
        // places.
        String hql = "select lni.pk.loanNumber, "
                + " lni.pk.loanItemNumber, "
                + " lni.partNumber, "
                + " lni.partType, "
                + " lni.partFrom, "
                + " lni.description, "
                + " ln.loanDate, "
                + " lni.delivery, "
                + " lni.loanQuantity, "
                + " lni.shippedQuantity, "
                + " lni.pricePerUnit, "
                + " lni.discount, "
                + " ln.customerId, "
                + " ln.customerPo, "
                + " lni.shipVia, "
                + " lni.status," 
                + " lni.receivedQuantity"
                + " from OnLoan ln , OnLoanItem lni  where ln.loanNumber = lni.pk.loanNumber ";
        HashMap map = new HashMap();

        // The part filter applies only with a non-null key whose part number is not blank. Part
        // number and part type then both become prefix matches.
        if (partPk != null && !partPk.getPartNumber().trim().equals(""))
        {
            hql += " and lni.partNumber like :PN "
                    + " and lni.partType like :PT ";
            map.put("PN", partPk.getPartNumber() + "%");
            map.put("PT", partPk.getPartType() + "%");
        }

        if (loanNumber != null && !loanNumber.trim().equals(""))
        {
            hql += " and lni.pk.loanNumber like :LN ";
            map.put("LN", loanNumber + "%");
        }

        // The item number is matched exactly, unlike the loan number prefix.
        if (loanItemNumber != null && !loanItemNumber.trim().equals(""))
        {
            hql += " and lni.pk.loanItemNumber = :LIN ";
            map.put("LIN", loanItemNumber);
        }

        if (customerId != null && !customerId.trim().equals(""))
        {
            hql += " and ln.customerId like :ID ";
            map.put("ID", customerId + "%");
        }
        // The salesman text is trimmed before the % is added, so surrounding spaces don't affect
        // the match; the other filters use the value as given.
        if (salesMan != null && !salesMan.trim().equals(""))
        {
            hql += " and ln.salesman like :MAN ";
            map.put("MAN", salesMan.trim() + "%");
        }

        if (status != null && !status.trim().equals(""))
        {
            hql += " and lni.status like :STATUS ";
            map.put("STATUS", status + "%");
        }

        // No % is appended, so this acts as an exact match unless the caller supplies wildcards.
        if (partFromType != null && !partFromType.trim().equals(""))
        {
            hql += " and lni.partFrom like :PartFromType";
            map.put("PartFromType", partFromType);
        }

        // Three cases: both dates give an inclusive between, a single date gives a one-sided
        // bound, and no date gives no date filter. Each date is converted to java.sql.Date before
        // binding.
        if (fromDate != null && toDate != null)
        {
            hql += " and " + dateColumn + " between :FDATE " + " and :TDATE ";
            map.put("FDATE", new java.sql.Date(fromDate.getTime()));
            map.put("TDATE", new java.sql.Date(toDate.getTime()));
        }
        else if (fromDate != null && toDate == null)
        {
            hql += " and " + dateColumn + " >= :FDATE ";
            map.put("FDATE", new java.sql.Date(fromDate.getTime()));
        }
        else if (fromDate == null && toDate != null)
        {
            hql += " and  " + dateColumn + " <= :TDATE ";
            map.put("TDATE", new java.sql.Date(toDate.getTime()));
        }

        // Ordered by item number descending, not by loan number; paging applies to this order.
        hql += " order by lni.pk.loanItemNumber desc ";

        List poList = query(hql, map, firstIndex, maxLength);

        List result = new ArrayList();

        OnLoanItemListResult resultItem = null;
        Iterator iter = poList.iterator();
        while (iter.hasNext())
        {
            // Row positions follow the select list, from 0 (loan number) to 16 (received
            // quantity).
            Object[] item = (Object[]) iter.next();

            String lnNumber = (String) item[0];
            String lnItemNumber = (String) item[1];
            String partNumber = (String) item[2];
            String partType = (String) item[3];
            String partFrom = (String) item[4];
            String lnItemDesc = (String) item[5];
            Date lnDate = (Date) item[6];
            Date lniDeliveryDate = (Date) item[7];
            BigDecimal orderQty = (BigDecimal) item[8];
            BigDecimal shippedQty = (BigDecimal) item[9];
            BigDecimal pricePerUnit = (BigDecimal) item[10];
            BigDecimal discount = (BigDecimal) item[11];
            String custId = (String) item[12];
            String custPo = (String) item[13];
            String shipVia = (String) item[14];
            String lniStatus = (String) item[15];
            BigDecimal receivedQty = (BigDecimal) item[16];
            
            // include the inventory, on demand, on order qty info
            BigDecimal onhandQty = null;
            BigDecimal onDemanQty = null;
            BigDecimal onOrderQty = null;

            // When inventory data is requested, one extra query runs for each returned item. It
            // looks the part up in PartInventory when partFrom is INVENTORY and in ToolInventory
            // for any other value.
            if (incluedInventory)
            {
                String ptTableName = partFrom.equals("INVENTORY") ? "PartInventory" : "ToolInventory";
                String ptQueryHql = "select pt.onhand, pt.onDemandQty, pt.onOrderQty " + " from " + ptTableName + " pt "
                        + " where pt.pk.partNumber = :PN " + " and pt.pk.partType = :PT ";

                HashMap map2 = new HashMap();
                map2.put("PN", partNumber);
                map2.put("PT", partType);

                // Only the first inventory row is used; with none, the three quantities stay null
                // on the result.
                List inventoryList = queryWithOutOrderBy(ptQueryHql, map2);
                if (inventoryList != null && inventoryList.size() != 0)
                {
                    Object[] inventoryInfo = (Object[]) inventoryList.iterator().next();

                    onhandQty = (BigDecimal) inventoryInfo[0];
                    onDemanQty = (BigDecimal) inventoryInfo[1];
                    onOrderQty = (BigDecimal) inventoryInfo[2];
                }
            }

            resultItem = new OnLoanItemListResult();

            resultItem.setLoanNumber(lnNumber);
            resultItem.setLoanItemNumber(lnItemNumber);
            // Part number and part type are regrouped into a PartPK for the caller.
            resultItem.setPartPk(new PartPK(partNumber, partType));
            resultItem.setPartFrom(partFrom);
            resultItem.setItemDescription(lnItemDesc);
            resultItem.setLoanDate(lnDate);
            resultItem.setDeliveryDate(lniDeliveryDate);
            resultItem.setLoanQty(orderQty);
            resultItem.setShippedQty(shippedQty);
            resultItem.setDiscount(discount);
            resultItem.setPricePerUnit(pricePerUnit);
            resultItem.setCustomerId(custId);
            resultItem.setCustomerPo(custPo);
            resultItem.setShipVia(shipVia);
            resultItem.setStatus(lniStatus);
            resultItem.setOnhandQty(onhandQty);
            resultItem.setOnDemandQty(onDemanQty);
            resultItem.setOnorderQty(onOrderQty);
            resultItem.setReceivedQty(receivedQty);

            result.add(resultItem);
        }
        return result;
    }

    
    /**
     * 
     * @param partPk
     * @param loanNumber
     * @param loanItemNumber
     * @param customerId
     * @param salesMan
     * @param status
     * @param isDeliveryDate
     * @param fromDate
     * @param toDate
     * @return
     * @throws DBAccessException
     */
    private int getOnLoanItemsCount(PartPK partPk, String loanNumber, String loanItemNumber, String customerId,
            String salesMan, String status, boolean isDeliveryDate, Date fromDate, Date toDate)
            throws DBAccessException
    {
        // Delegates with a null part-from type, turning that filter off, just as the matching find
        // overload does.
        return getOnLoanItemsCount(partPk, loanNumber, loanItemNumber, customerId, salesMan, status, null, isDeliveryDate,
				fromDate, toDate);
    }

    
    /**
     * Builds the same where clause as the find builder but selects count(*). Any filter changed in
     * one must be changed in the other, or page counts stop matching the pages.
     */
    private int getOnLoanItemsCount(PartPK partPk, String loanNumber, String loanItemNumber, String customerId,
            String salesMan, String status, String partFromType, boolean isDeliveryDate, Date fromDate, Date toDate)
            throws DBAccessException
    {
        String dateColumn = isDeliveryDate ? "lni.delivery" : "ln.loanDate";

        String hql = "select count(*) " + " from OnLoan ln , OnLoanItem lni  where ln.loanNumber = lni.pk.loanNumber ";
        HashMap map = new HashMap();

        // The filter conditions and their prefix or exact rules mirror findOnLoanItems one for
        // one.
        if (partPk != null && !partPk.getPartNumber().trim().equals(""))
        {
            hql += " and lni.partNumber like :PN "
                    + " and lni.partType like :PT ";
            map.put("PN", partPk.getPartNumber() + "%");
            map.put("PT", partPk.getPartType() + "%");
        }

        if (loanNumber != null && !loanNumber.trim().equals(""))
        {
            hql += " and lni.pk.loanNumber like :LN ";
            map.put("LN", loanNumber + "%");
        }

        if (loanItemNumber != null && !loanItemNumber.trim().equals(""))
        {
            hql += " and lni.pk.loanItemNumber = :LIN ";
            map.put("LIN", loanItemNumber);
        }

        if (customerId != null && !customerId.trim().equals(""))
        {
            hql += " and ln.customerId like :ID ";
            map.put("ID", customerId + "%");
        }
        if (salesMan != null && !salesMan.trim().equals(""))
        {
            hql += " and ln.salesman like :MAN ";
            map.put("MAN", salesMan.trim() + "%");
        }

        if (status != null && !status.trim().equals(""))
        {
            hql += " and lni.status like :STATUS ";
            map.put("STATUS", status + "%");
        }

        if (partFromType != null && !partFromType.trim().equals(""))
        {
            hql += " and lni.partFrom like :PartFromType";
            map.put("PartFromType", partFromType);
        }

        if (fromDate != null && toDate != null)
        {
            hql += " and " + dateColumn + " between :FDATE " + " and :TDATE ";
            map.put("FDATE", new java.sql.Date(fromDate.getTime()));
            map.put("TDATE", new java.sql.Date(toDate.getTime()));
        }
        else if (fromDate != null && toDate == null)
        {
            hql += " and " + dateColumn + " >= :FDATE ";
            map.put("FDATE", new java.sql.Date(fromDate.getTime()));
        }
        else if (fromDate == null && toDate != null)
        {
            hql += " and  " + dateColumn + " <= :TDATE ";
            map.put("TDATE", new java.sql.Date(toDate.getTime()));
        }

        return getCount(hql, map);
    }

    /**
     * Get all loan items having the same part number and part type
     * 
     * @param partPk
     * @param fromType
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public List findLoanItemByPartPk(PartPK partPk, String fromType, int firstIndex, int maxLength)
    		throws DBAccessException
	{
        // No status filter and no inventory lookup; the part-from type passes through without a
        // wildcard.
        return findOnLoanItems(partPk, null, null, null, null, null, fromType, false, null, null, false, firstIndex,
                maxLength);
    }

    /**
     * 
     * @param partPk
     * @return
     * @throws DBAccessException
     */
    public int getLoanItemByPartPkCount(PartPK partPk, String partFromType) throws DBAccessException
    {
        // Counts with the same part key and part-from filters as findLoanItemByPartPk.
        return getOnLoanItemsCount(partPk, null, null, null, null, null, partFromType, false, null, null);
    }

    /**
     * Get all open loan items having the same part number and part type
     * 
     * @param partPk
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public List findOpenLoanItemByPartPk(PartPK partPk, int firstIndex, int maxLength) throws DBAccessException
    {
        // Open items only, through the OPEN status prefix, without inventory quantities.
        return findOnLoanItems(partPk, null, null, null, null, "OPEN", false, null, null, false, firstIndex, maxLength);
    }

    /**
     * 
     * @param partPk
     * @return
     * @throws DBAccessException
     */
    public int getOpenLoanItemByPartPkCount(PartPK partPk) throws DBAccessException
    {
        return getOnLoanItemsCount(partPk, null, null, null, null, "OPEN", false, null, null);
    }

    /**
     * 
     * @param pk
     * @return
     * @throws DBAccessException
     */
    public boolean isOnLoanItemExist(OnLoanItemPK pk) throws DBAccessException
    {
        // Both key parts must match exactly; isExist decides existence from the count.
        String hql = "select count(*) from OnLoanItem lni  where lni.pk.loanNumber = :LN  and lni.pk.loanItemNumber = :LIN";
        HashMap map = new HashMap();
        map.put("LN", pk.getLoanNumber());
        map.put("LIN", pk.getLoanItemNumber());
        return isExist(hql, map);
    }

    /**
     * 
     * @param partPk
     * @param customerId
     * @param salesMan
     * @param status
     * @param isDeliveryDate
     * @param fromDate
     * @param toDate
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public List findOnLoanItemsByDate(PartPK partPk, String customerId, String salesMan, String status,
            boolean isDeliveryDate, Date fromDate, Date toDate, int firstIndex, int maxLength)
            throws DBAccessException
    {
        // The loan number and item number filters stay empty, and inventory quantities are added
        // to each row.
        return findOnLoanItems(partPk, null, null, customerId, salesMan, status, isDeliveryDate, fromDate, toDate,
                true, firstIndex, maxLength);

    }

    /**
     * 
     * @param partPk
     * @param customerId
     * @param salesMan
     * @param status
     * @param isDeliveryDate
     * @param fromDate
     * @param toDate
     * @return
     * @throws DBAccessException
     */
    public int getOnLoanItemsCountByDate(PartPK partPk, String customerId, String salesMan, String status,
            boolean isDeliveryDate, Date fromDate, Date toDate) throws DBAccessException
    {
        return getOnLoanItemsCount(partPk, null, null, customerId, salesMan, status, isDeliveryDate, fromDate, toDate);
    }

    /**
     * 
     * @param addressId
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public List findAllPastDueLoanByAddressId(String addressId, int firstIndex, int maxLength) throws DBAccessException
    {
        // Open items for a customer id prefix whose delivery date is on or before the current
        // time, each with inventory quantities.
        return findOnLoanItems(null, null, null, addressId, null, "OPEN", true, null, new java.util.Date(System
                .currentTimeMillis()), true, firstIndex, maxLength);

    }

    /**
     * 
     * @param addressId
     * @return
     * @throws DBAccessException
     */
    public int getAllPastDueLoanCountByAddressId(String addressId) throws DBAccessException
    {
        // Same filters as the past-due list, so the count describes the same rows.
        return getOnLoanItemsCount(null, null, null, addressId, null, "OPEN", true, null, new java.util.Date(System
                .currentTimeMillis()));
    }

    /**
     * 
     * @param addressId
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public List findAllOpenLoanById(String addressId, int firstIndex, int maxLength) throws DBAccessException
    {
        // All open items for the customer id prefix, with no date bound.
        return findOnLoanItems(null, null, null, addressId, null, "OPEN", false, null, null, true, firstIndex,
                maxLength);
    }

    /**
     * 
     * @param addressId
     * @return
     * @throws DBAccessException
     */
    public int getAllOpenLoanCountById(String addressId) throws DBAccessException
    {
        return getOnLoanItemsCount(null, null, null, addressId, null, "OPEN", false, null, null);
    }

    /**
     * 
     * @param addressId
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public List findAllLoanById(String addressId, int firstIndex, int maxLength) throws DBAccessException
    {
        // Every item for the customer id prefix, whatever its status.
        return findOnLoanItems(null, null, null, addressId, null, null, false, null, null, true, firstIndex, maxLength);
    }

    /**
     * 
     * @param addressId
     * @return
     * @throws DBAccessException
     */
    public int getAllLoanCountById(String addressId) throws DBAccessException
    {
        return getOnLoanItemsCount(null, null, null, addressId, null, null, false, null, null);
    }

    /**
     * 
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public List findAllOpenLoan(int firstIndex, int maxLength) throws DBAccessException
    {
        // Open items across all customers, with inventory quantities.
        return findOnLoanItems(null, null, null, null, null, "OPEN", false, null, null, true, firstIndex, maxLength);
    }

    /**
     * 
     * @return
     * @throws DBAccessException
     */
    public int getAllOpenLoanCount() throws DBAccessException
    {
        return getOnLoanItemsCount(null, null, null, null, null, "OPEN", false, null, null);
    }

    /**
     * 
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public List findAllDueLoan(int firstIndex, int maxLength) throws DBAccessException
    {
        // isDeliveryDate is false here, so the bound applies to the loan date: open items on loans
        // dated on or before the current time.
        return findOnLoanItems(null, null, null, null, null, "OPEN", false, null, new Date(System.currentTimeMillis()),
                true, firstIndex, maxLength);

    }

    /**
     * 
     * @return
     * @throws DBAccessException
     */
    public int getAllDueLoanCount() throws DBAccessException
    {
        return getOnLoanItemsCount(null, null, null, null, null, "OPEN", false, null, new Date(System.currentTimeMillis()));
    }

    /**
     * 
     * @param loanNumber
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public List findOnLoanItemByLoanNumber(String loanNumber) throws DBAccessException
    {
        // The loan number is a prefix and the page runs from 0 to Integer.MAX_VALUE, so all
        // matching items come back, including items of loans whose number merely starts with this
        // one.
        return findOnLoanItems(null, loanNumber, null, null, null, null, false, null, null, false, 0, Integer.MAX_VALUE);
    }

    /**
     * get Last ONLOAN item information
     */
    public OnLoanItemVO getLastLoanItem(String loanNumber) throws DBAccessException
    {
        OnLoanItemVO vo = null;

        // Full entity query ordered by item number descending; the first row of a one-row page is
        // taken as the last item.
        String hql = "from OnLoanItem lni  where lni.pk.loanNumber = :LN  order by lni.pk.loanItemNumber DESC";
        HashMap map = new HashMap();
        map.put("LN", loanNumber);
        List poList = query(hql, map, 0, 1);

        // Null when the loan has no items.
        if (poList != null && poList.size() > 0)
        {
            OnLoanItem po = (OnLoanItem) poList.get(0);
            vo = (OnLoanItemVO) PVFactory.getInstance().getVO(po);
        }
        return vo;
    }

    /**
     * 
     * @param loanNumber
     * @return
     * @throws DBAccessException
     */
    public String getCustomerIdOfOnLoan(String loanNumber) throws DBAccessException
    {
        String customerId = null;

        // Stays null when the loan does not exist.
        String hql = "select ln.customerId from OnLoan ln  where ln.loanNumber = :LN ";
        HashMap map = new HashMap();
        map.put("LN", loanNumber);

        List poList = query(hql, map);
        if (poList != null && poList.size() > 0)
        {
            customerId = (String) poList.get(0);
        }

        return customerId;
    }

    /**
     * 
     * @param loanNumber
     * @throws DBAccessException
     */
    public void deleteAllOnLoanItems(String loanNumber) throws DBAccessException
    {
        // Removes every item of the loan in one statement; the loan row itself is left alone.
        String hql = "delete from OnLoanItem  where ln = :LN";
        HashMap map = new HashMap();
        map.put("LN", loanNumber);
        delete(hql, map);
    }

    /**
     * 
     * @param itemPk
     * @throws DBAccessException
     */
    public void deleteOnLoanItem(OnLoanItemPK itemPk) throws DBAccessException
    {
        // Deletes the one item identified by both key parts.
        String hql = "delete from OnLoanItem  where ln = :LN  and lni = :LIN ";
        HashMap map = new HashMap();
        map.put("LN", itemPk.getLoanNumber());
        map.put("LIN", itemPk.getLoanItemNumber());
        delete(hql, map);
    }

    /**
     * get the specified On Loan version
     * 
     * @param loanNumber
     * @return
     * @throws DBAccessException
     */
    public Integer getOnLoanVersion(String loanNumber) throws DBAccessException
    {
        // Starts at -1, which is returned when the loan is not found.
        Integer version = new java.lang.Integer(-1);
        String hql = "select ln.version from OnLoan ln  where ln.loanNumber = :LN ";
        HashMap map = new HashMap();
        map.put("LN", loanNumber);
        List poList = query(hql, map);
        if (poList == null || poList.size() == 0)
        {
        }
        else
        {
            version = (Integer) poList.get(0);
        }
        // Prints the version to standard output on every call.
        System.out.println("$$$$$ get OnLoan Version :" + version);
        return version;
    }

    /**
     * set the new version for the specied ON Loan
     * 
     * @param loanNumber
     * @param userTrueName
     * @return
     * @throws DBAccessException
     */
    public Integer setOnLoanVersion(String loanNumber, String userTrueName) throws DBAccessException
    {

        // The database increments the version itself, so no earlier read is needed; the user name
        // is stored in the same statement.
        String hql = "update OnLoan set version = version+1, lastChangeUser = :USER where "
                + " loanNumber = :LN ";
        HashMap map = new HashMap();
        map.put("USER", userTrueName);
        map.put("LN", loanNumber);
        updateByHql(hql, map);
        // The new version is read back in a separate query, giving whatever is stored at that
        // moment, or -1 if the loan is missing.
        return getOnLoanVersion(loanNumber);
    }

    /**
     * 
     * @param itemPk
     * @return
     * @throws DBAccessException
     */
    public OnLoanItemListResult getOnLoanItemInfo(OnLoanItemPK itemPk) throws DBAccessException
    {
        // Loan number as a prefix plus an exact item number, one row. The result is the first
        // match by descending item number among all loans starting with that number.
        List resultList = findOnLoanItems(null, itemPk.getLoanNumber(), itemPk.getLoanItemNumber(), null, null, null,
                false, null, null, false, 0, 1);

        if (resultList != null && resultList.size() > 0)
        {
            return (OnLoanItemListResult) resultList.get(0);
        }
        else
        {
            return null;
        }
    }

    /**
     * 
     * @param itemPk
     * @return
     * @throws DBAccessException
     */
    public String getOnLoanItemStatus(OnLoanItemPK itemPk) throws DBAccessException
    {
        // Null when the item does not exist.
        String hql = "select status from OnLoanItem  where pk.loanNumber= :LN and pk.loanItemNumber= :LIN";
        HashMap map = new HashMap();
        map.put("LN", itemPk.getLoanNumber());
        map.put("LIN", itemPk.getLoanItemNumber());
        List poList = query(hql, map);

        if (poList == null || poList.size() <= 0)
        {
            return null;
        }
        else
        {
            return (String) poList.get(0);
        }
    }

    /**
     * Returns the partFrom column of one item, or null when the item is missing.
     */
    public String getOnLoanItemPartFrom(OnLoanItemPK itemPk) throws DBAccessException
    {
        String hql = "select partFrom from OnLoanItem  where pk.loanNumber= :LN and pk.loanItemNumber= :LIN";
        HashMap map = new HashMap();
        map.put("LN", itemPk.getLoanNumber());
        map.put("LIN", itemPk.getLoanItemNumber());
        List poList = query(hql, map);

        if (poList == null || poList.size() <= 0)
        {
            return null;
        }
        else
        {
            return (String) poList.get(0);
        }

    }

    /**
     * 
     * @param itemPk
     * @return
     * @throws DBAccessException
     */
    public PartPK getOnLoanItemPartPk(OnLoanItemPK itemPk) throws DBAccessException
    {
        String hql = "select partNumber, partType from OnLoanItem  where pk.loanNumber= :LN and pk.loanItemNumber= :LIN";
        HashMap map = new HashMap();
        map.put("LN", itemPk.getLoanNumber());
        map.put("LIN", itemPk.getLoanItemNumber());
        // Each row has two columns, so it arrives as an Object array: part number, then part type.
        List list = query("select partNumber, partType from OnLoanItem"
                + "  where pk.loanNumber= :LN and pk.loanItemNumber= :LIN", map);

        if (list == null || list.size() <= 0)
        {
            return null;
        }
        else
        {
            Object[] objs = (Object[]) list.get(0);

            String partNumber = (String) objs[0];
            String partType = (String) objs[1];

            PartPK partPk = new PartPK(partNumber, partType);

            return partPk;
        }
    }

    /**
     * close loan status if all loan items were closed
     * 
     * @param loanNumber
     * @throws DBAccessException
     */
    public void closeOnLoanStatusIfAllowed(String loanNumber) throws DBAccessException
    {
        // Counts items of the loan whose status is not CLOSED. Under SQL comparison rules an item
        // with a null status is not counted, and a loan with no items gives zero, so both cases
        // end with the loan being closed.
        String hql = "select count(*) from OnLoanItem where pk.loanNumber= :LN and status!='CLOSED'";
        HashMap map = new HashMap();
        map.put("LN", loanNumber);
        int num = getCount(hql, map);
        // Any item not yet closed leaves the loan unchanged.
        if (num > 0)
        {
            return;
        }

        // Reuses the same map, whose LN entry fills the ln parameter of this update.
        String hql2 = "update OnLoan set status ='CLOSED' where ln= :LN ";
        update(hql2, map);
    }

    /**
     * Set the given On Loan status
     * 
     * @param loanNumber
     * @param status
     * @throws DBAccessException
     */
    public void setOnLoanStatus(String loanNumber, String status) throws DBAccessException
    {
        // Writes any status text without looking at the items.
        String hql = "update OnLoan set status = :STATUS " + " where ln= :LN ";
        HashMap map = new HashMap();
        map.put("STATUS", status);
        map.put("LN", loanNumber);
        update(hql, map);
    }

    /**
     * Set the last change user of a given loan
     * 
     * @param loanNumber
     * @param userName
     * @throws DBAccessException
     */
    public void setOnLoanLastChangeUser(String loanNumber, String userName) throws DBAccessException
    {
        // The current date as java.sql.Date; its toString gives the yyyy-mm-dd form that is
        // embedded as a literal in the statement.
        java.sql.Date date = new java.sql.Date(System.currentTimeMillis());

        // Besides user and date, the version is incremented, so this counts as a change for anyone
        // comparing versions through getOnLoanVersion.
        String hql = "update OnLoan set lastChangeUser = :USER, " + "lastChangeDate='" + date.toString()
                + "', " + "version=version+1" + " where ln= :LN ";
        HashMap map = new HashMap();
        map.put("USER", userName);
        map.put("LN", loanNumber);
        update(hql, map);
    }

    /**
     * Set the given On Loan Item status
     * 
     * @param itemPk
     * @param status
     * @throws DBAccessException
     */
    public void setOnLoanItemStatus(OnLoanItemPK itemPk, String status) throws DBAccessException
    {
        // Sets the item status unconditionally, ignoring quantities, unlike
        // closeOnLoanItemStatusIfAllowed.
        String hql = "update OnLoanItem set status = :STATUS " + " where ln= :LN and lni= :LIN";
        HashMap map = new HashMap();
        map.put("STATUS", status);
        map.put("LN", itemPk.getLoanNumber());
        map.put("LIN", itemPk.getLoanItemNumber());
        update(hql, map);
    }

    /**
     * 
     * @param itemPk
     * @throws DBAccessException
     */
    public void closeOnLoanItemStatusIfAllowed(OnLoanItemPK itemPk) throws DBAccessException
    {
        // Closes the item only when ship is at least qty. With ship 5 and qty 5 it closes; with
        // ship 4 and qty 5 nothing changes and no error is raised.
        String hql = "update OnLoanItem set status ='CLOSED'  where ln= :LN and lni= :LIN and ship>=qty";
        HashMap map = new HashMap();
        map.put("LN", itemPk.getLoanNumber());
        map.put("LIN", itemPk.getLoanItemNumber());
        update(hql, map);
    }

    /**
     * Set delivery and delay for the Given material
     * 
     * @param itemPk
     * @param delivery
     * @param delay
     * @throws DBAccessException
     */
    public void setOnLoanItemDeliveryAndDelay(OnLoanItemPK itemPk, Date delivery, int delay) throws DBAccessException
    {
        // The delay is written into the statement text rather than bound as a parameter.
        String hql = "update OnLoanItem set delivery= :DELIVERY, " + "delayDays='" + delay + "' "
                + " where ln= :LN and lni= :LIN";
        // delivery must not be null, since getTime is called on it.
        HashMap map = new HashMap();
        map.put("DELIVERY", new java.sql.Date(delivery.getTime()));
        map.put("LN", itemPk.getLoanNumber());
        map.put("LIN", itemPk.getLoanItemNumber());
        update(hql, map);
    }

    /**
     * Add the given On Loan Item Quantity, for given quantity
     * 
     * @param itemPk
     * @param newQty
     * @throws DBAccessException
     */
    public void addOnLoanItemQuantity(OnLoanItemPK itemPk, BigDecimal newQty) throws DBAccessException
    {
        // Adds to the stored value inside the database, with the text form of the BigDecimal
        // placed in the statement; a stored 10 plus 2.5 gives 12.5.
        String hql = "update OnLoanItem set loanQuantity =loanQuantity+'" + newQty + "' "
                + " where ln= :LN and lni= :LIN";
        HashMap map = new HashMap();
        map.put("LN", itemPk.getLoanNumber());
        map.put("LIN", itemPk.getLoanItemNumber());
        update(hql, map);
    }

    /**
     * subtract the given On Loan Item Quantity, for given quantity
     * 
     * @param itemPk
     * @param qty
     * @throws DBAccessException
     */
    public void subtractOnLoanItemQuantity(OnLoanItemPK itemPk, BigDecimal qty) throws DBAccessException
    {
        // Subtracts inside the database; nothing here stops the result going below zero, so a
        // stored 3 minus 5 leaves -2.
        String hql = "update OnLoanItem set loanQuantity =loanQuantity-'" + qty + "' "
                + " where ln= :LN and lni= :LIN";
        HashMap map = new HashMap();
        map.put("LN", itemPk.getLoanNumber());
        map.put("LIN", itemPk.getLoanItemNumber());
        update(hql, map);
    }

    /**
     * 
     * @param itemPk
     * @param newQty
     * @throws DBAccessException
     */
    public void addOnLoanItemQuantityShipped(OnLoanItemPK itemPk, BigDecimal newQty) throws DBAccessException
    {
        // Raises shippedQuantity in place by the given amount, e.g. 4 shipped plus 1 gives 5.
        String hql = "update OnLoanItem set shippedQuantity =shippedQuantity+'" + newQty + "' "
                + " where ln= :LN and lni= :LIN";
        HashMap map = new HashMap();
        map.put("LN", itemPk.getLoanNumber());
        map.put("LIN", itemPk.getLoanItemNumber());
        update(hql, map);
    }

    /**
     * 
     * @param itemPk
     * @param qty
     * @throws DBAccessException
     */
    public void subtractOnLoanItemQuantityShipped(OnLoanItemPK itemPk, BigDecimal qty) throws DBAccessException
    {
        // Lowers shippedQuantity in place by the given amount, with the same text embedding as the
        // other quantity updates.
        String hql = "update OnLoanItem set shippedQuantity =shippedQuantity-'" + qty + "' "
                + " where ln= :LN and lni= :LIN";
        HashMap map = new HashMap();
        map.put("LN", itemPk.getLoanNumber());
        map.put("LIN", itemPk.getLoanItemNumber());
        update(hql, map);
    }

    /**
     * 
     * @param itemPk
     * @param cost
     * @throws DBAccessException
     */
    public void setOnLoanItemCost(OnLoanItemPK itemPk, BigDecimal cost) throws DBAccessException
    {
        // Overwrites cost with the text form of the BigDecimal instead of adjusting it.
        String hql = "update OnLoanItem set cost ='" + cost + "' " + " where ln= :LN and lni= :LIN";
        HashMap map = new HashMap();
        map.put("LN", itemPk.getLoanNumber());
        map.put("LIN", itemPk.getLoanItemNumber());
        update(hql, map);
    }

    /**
     * 
     * @param hql
     * @param map
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    private List findOnloanControl(String hql, HashMap map, int firstIndex, int maxLength) throws DBAccessException
    {
        // Each row is cast to OnloanReview, so hql must select whole OnloanReview entities; a null
        // or empty result gives an empty list.
        List result = new ArrayList();
        List poList = query(hql, map, firstIndex, maxLength);
        if (poList != null && poList.size() != 0)
        {
            for (Iterator it = poList.iterator(); it.hasNext();)
            {
                result.add(PVFactory.getInstance().getVO((OnloanReview) it.next()));
            }
        }
        return result;
    }

    /**
     * 
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public List findAllOnloanControl(int firstIndex, int maxLength) throws DBAccessException
    {
        // All review-control entries, ordered by employee id ascending, one page at a time.
        String hql = "from OnloanReview so_review order by so_review.employeeId asc";

        return findOnloanControl(hql, null, firstIndex, maxLength);
    }

    /**
     * 
     * @return
     * @throws DBAccessException
     */
    public int getAllOnloanControlCount() throws DBAccessException
    {
        String hql = "select count(*) from OnloanReview sor";
        return getCount(hql, null);
    }

    /**
     * 
     * @param employeeId
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public OnloanReviewVO getOnloanControlByEmployeeId(String employeeId) throws DBAccessException
    {
        // The employee id is the key passed to findByPk for OnloanReview.
        return (OnloanReviewVO) findByPk(OnloanReview.class, employeeId);
    }

    /**
     * 
     * @param bizboxUserName
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public OnloanReviewVO getOnloanControlByBizBoxUserNumber(String bizboxUserName) throws DBAccessException
    {
        // Finds the entry whose employeeId equals the refId of the BizboxUser with this user name;
        // only the first match is used.
        String hql = "select pa from OnloanReview as pa, BizboxUser as user where pa.employeeId=user.refId "
                + "and user.userName = :BIZBOXUSERNAME";
        HashMap map = new HashMap();
        map.put("BIZBOXUSERNAME", bizboxUserName);
        List poList = query(hql, map, 0, 1);

        if (poList != null && poList.size() != 0)
        {
            OnloanReview po = (OnloanReview) poList.get(0);
            return (OnloanReviewVO) PVFactory.getInstance().getVO(po);
        }
        else
        {
            return null;
        }
    }

    /**
     * 
     * @param userName
     * @return
     * @throws DBAccessException
     */
    public OnloanReviewVO getOnloanControlByUserName(String userName) throws DBAccessException
    {
        // Exact user name match, at most one row, already converted to a VO by findOnloanControl.
        String hql = "from OnloanReview sor where sor.userName = :BIZBOXUSERNAME";
        HashMap map = new HashMap();
        map.put("BIZBOXUSERNAME", userName);
        List poList = findOnloanControl(hql, map, 0, 1);

        if (poList == null || poList.size() <= 0)
        {
            return null;
        }
        else
        {
            return (OnloanReviewVO) poList.get(0);
        }
    }

    /**
     * 
     * @param employeeId
     * @return
     * @throws DBAccessException
     */
    public boolean isOnloanControlRecorded(String employeeId) throws DBAccessException
    {
        // Counts entries for the employee id and lets isExist turn the count into a boolean.
        String hql = "select count(*) from OnloanReview sor where sor.employeeId = :EMPLOYEEID";
        HashMap map = new HashMap();
        map.put("EMPLOYEEID", employeeId);

        return isExist(hql, map);
    }

    /**
     * 
     * @param userNameLike
     * @param firstIndex
     * @param maxLength
     * @return
     * @throws DBAccessException
     */
    public List findOnloanControlByUserName(String userNameLike, int firstIndex, int maxLength) throws DBAccessException
    {
        String hql = "from OnloanReview sor where sor.userName like :USERNAMELIKE";
        HashMap map = new HashMap();
        // Prefix match on user name, the same rule the count below uses.
        map.put("USERNAMELIKE", userNameLike + "%");

        return findOnloanControl(hql, map, firstIndex, maxLength);
    }

    /**
     * 
     * @param userNameLike
     * @return
     * @throws DBAccessException
     */
    public int getOnloanControlCountByUserName(String userNameLike) throws DBAccessException
    {
        String hql = "select count(*) from OnloanReview sor where sor.userName like :USERNAMELIKE";
        HashMap map = new HashMap();
        map.put("USERNAMELIKE", userNameLike + "%");
        return getCount(hql, map);
    }

    /**
     * 
     * @param vo
     * @return
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public OnloanReviewVO addOnloanControl(OnloanReviewVO vo) throws DBAccessException
    {
        OnloanReview po = (OnloanReview) PVFactory.getInstance().getPO(vo);

        // The employee id is handed to add as the key argument, and the returned object is
        // converted back for the caller.
        OnloanReview result = (OnloanReview) add(po, po.getEmployeeId());

        return (OnloanReviewVO) PVFactory.getInstance().getVO(result);
    }

    /**
     * 
     * @param vo
     * @throws DBAccessException
     */
    public void updateOnloanControl(OnloanReviewVO vo) throws DBAccessException
    {
        // Converts and writes the whole entry.
        OnloanReview po = (OnloanReview) PVFactory.getInstance().getPO(vo);

        update(po);
    }

    /**
     * 
     * @param employeeId
     * @throws DBAccessException
     */
    public void deleteOnloanControl(String employeeId) throws DBAccessException
    {
        // Deletes by class and employee id through deletePO.
        deletePO(OnloanReview.class, employeeId);
    }

    /**
     * 
     * @param pk
     * @return
     * @throws DBAccessException
     */
    public OnloanDocumentVO getOnloanDocumentByID(Long pk) throws DBAccessException
    {
        // Returns the value object form; the next method returns the persistent object instead.
        return (OnloanDocumentVO) findByPk(OnloanDocument.class, pk);
    }

    /**
     * 
     * @param pk
     * @return
     * @throws DBAccessException
     */
    public OnloanDocument getOnloanDocumentPOByID(Long pk) throws DBAccessException
    {
        return (OnloanDocument) findPoByPk(OnloanDocument.class, pk);
    }

    /**
     * 
     * @param po
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public void addOnloanDocument(OnloanDocument po) throws DBAccessException
    {
        // The document arrives as a persistent object, and its getIi value is passed as the key
        // argument.
        add(po, po.getIi());
    }

    /**
     * 
     * @param po
     * @throws DBAccessException
     */
    public void updateOnloanDocument(OnloanDocument po) throws DBAccessException
    {
        update(po);
    }

    /**
     * @param onloanNumber
     * @return OnloanDocumentVO list
     * @throws DBAccessException
     */
    @SuppressWarnings("unchecked")
    public List<OnloanDocumentVO> findOnloanDocumentByPONumber(String onloanNumber)
			throws DBAccessException {
		String hql = "from OnloanDocument onloan_doc "
				+ " where onloan_doc.onloanNumber = :ONLOANNUMBER order by ii asc ";
		HashMap map = new HashMap();
		// The number is trimmed before binding, so surrounding spaces in the argument don't
		// prevent a match; a null argument throws NullPointerException here.
		map.put("ONLOANNUMBER", onloanNumber.trim());
		// Documents come back ordered by ii ascending and are converted to value objects in one
		// call.
		return PVFactory.getInstance().getVOList(query(hql, map));
	}

    /**
     * 
     * @param pk
     * @throws DBAccessException
     */
    public void deleteOnloanDocument(Long pk) throws DBAccessException
    {
        deletePO(OnloanDocument.class, pk);
    }

    public boolean isOnloanItemByPartPkExist(PartPK partPk) throws DBAccessException{
		// Exact part number and part type, unlike the prefix filters of findOnLoanItems, and only
		// items whose status is OPEN; the in list is bound to that single value.
		String hql = "select count(*) from OnLoanItem where partNumber = :PN and partType = :PT and status in (:STATUS)";
		
		HashMap map = new HashMap();
		map.put("PN", partPk.getPartNumber());
		map.put("PT", partPk.getPartType());
		map.put("STATUS", "OPEN");
		
		return isExist(hql, map);
	}
    
}
