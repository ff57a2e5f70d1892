/*
 * Reads and writes accounts-payable check runs and their items through Hibernate, handing
 * persistence and query running to the helpers inherited from BaseDao. Value objects are converted
 * to persistent objects and back through PVFactory, so callers can work with either form. Searches
 * build HQL text with named parameters and run it through a result transformer that fills a result
 * class from the column aliases. The list and count methods for prefix and date searches build the
 * same filter, so a page and its total agree. Some item reads open an AccountAPCheckDao on the
 * same account for each row to add check totals or paid dates.
 */
package bb.access.dao;

import bb.access.po.AccountPayableCheck;
import bb.access.po.AccountPayableCheckRun;
import bb.access.po.AccountPayableCheckRunItem;
import bb.access.po.PVFactory;
import bb.common.AccountPayableCheckRunItemVO;
import bb.common.AccountPayableCheckRunVO;
import bb.common.AccountPayableCheckVO;
import bb.common.ApCheckRunListResult;
import bb.common.CheckRunItemTotalResult;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Session;

public class AccountAPCheckRunDao extends BaseDao {

    /**
     * The account is kept by BaseDao and read back through getBB2Account() whenever this class
     * opens an AccountAPCheckDao, so helper lookups work on the same account.
     */
    public AccountAPCheckRunDao(BB2Account bb2Account) {
        super(bb2Account);
    }

    /**
     * Add an account payable check run
     * @param accountPayableCheckRunVO
     * @throws DBAccessException
     */
    public AccountPayableCheckRunVO addAccountPayableCheckRun(AccountPayableCheckRunVO accountPayableCheckRunVO)
            throws DBAccessException {
        // add works on persistent objects, so the value object is converted first and the object
        // add returns is converted back; the caller gets a value object built from what add
        // returned, not from its argument.
        AccountPayableCheckRun po = (AccountPayableCheckRun)PVFactory.getInstance().getPO(accountPayableCheckRunVO);
        AccountPayableCheckRun newPo = (AccountPayableCheckRun)add(po, po.getCheckRunNumber());
        return (AccountPayableCheckRunVO)PVFactory.getInstance().getVO(newPo);
    }

    /**
     * Add an account payable check run
     * @param accountPayableCheckRun
     * @throws DBAccessException
     */
    public void addAccountPayableCheckRun(AccountPayableCheckRun accountPayableCheckRun)
            throws DBAccessException {
        // Same key as the value-object overload, but no conversion either way; the caller keeps
        // working with its own persistent object.
        add(accountPayableCheckRun, accountPayableCheckRun.getCheckRunNumber());
    }

    /**
     * Remove an account payable check run
     * @param accountPayableCheckRunVO
     * @throws DBAccessException
     */
    public void deleteAccountPayableCheckRun(AccountPayableCheckRunVO accountPayableCheckRunVO)
            throws DBAccessException {
        // delete and update take persistent objects, so the value object is converted before the
        // call.
        AccountPayableCheckRun po = (AccountPayableCheckRun)PVFactory.getInstance().getPO(accountPayableCheckRunVO);
        delete(po);
    }

    /**
     * Update an account payable check run
     * @param accountPayableCheckRunVO
     * @throws DBAccessException
     */
    public void updateAccountPayableCheckRun(AccountPayableCheckRunVO accountPayableCheckRunVO)
            throws DBAccessException {
        AccountPayableCheckRun po = (AccountPayableCheckRun)PVFactory.getInstance().getPO(accountPayableCheckRunVO);
        update(po);
    }

    /**
     * Update an account payable check run
     * @param po
     * @throws DBAccessException
     */
    public void updateAccountPayableCheckRunPo(AccountPayableCheckRun po)
            throws DBAccessException {
        update(po);
    }


    /**
     * Get count of all account payable check runs
     * @return count, the number of account payable check runs
     * @throws DBAccessException
     */
    public int getAllAccountPayableCheckRunsCount()
            throws DBAccessException {
        // Counts every run with no filter and no parameters, as the total for
        // findAllAccountPayableCheckRuns.
        String hql =  "select count(*) from AccountPayableCheckRun tt ";
        return getCount(hql, null);
    }

    /**
     * Find all account payable check runs ordered by checkrun number and return them
     * @param firstIndex, the index of the first record
     * @param maxLength, the total count of the returned records
     * @return collection, the collection of AccountPayableCheckRunVO
     * @throws DBAccessException
     */
    public List findAllAccountPayableCheckRuns(int firstIndex, int maxLength)
            throws DBAccessException {
        // An empty prefix becomes the pattern "%", which matches every run number, so the full
        // list shares the prefix search's ascending run-number order and its paging.
        return findAPCheckRunsByCheckRunNumberLike("", firstIndex, maxLength);
    }

    /**
     * Get a AccountPayableCheckRunVO by primary key(checkrun number)
     * @param checkrunNumber
     * @return AccountPayableCheckRunVO
     * @throws DBAccessException
     */
    public AccountPayableCheckRunVO getAccountPayableCheckRunByPk(String checkrunNumber)
            throws DBAccessException {
        // Returns whatever findByPk yields, cast to the value object;
        // getAccountPayableCheckRunPoByPk is the variant that returns the persistent object.
        return (AccountPayableCheckRunVO)findByPk(AccountPayableCheckRun.class, checkrunNumber);
    }


    /**
     * Removes every item of one run in a single bulk delete without loading the items; the run row
     * itself is left in place.
     */
    public void deleteAccountpayableCheckRunItemByCheckRunNum(String paymentRunNo)
    throws DBAccessException {
        String hql = "delete from AccountPayableCheckRunItem where check_run_number = :PAYMENT_RUN_NO ";
        HashMap paraMap = new HashMap();
        paraMap.put("PAYMENT_RUN_NO", paymentRunNo);
        delete(hql, paraMap);
    }




    /**
     * Loads all items of a run, converts each to a value object and fills in its check total. An
     * empty list, not null, is returned when the run has no items.
     */
    public List findAPCheckRunItemByCheckRunNumber(String checkrunNumber)
            throws DBAccessException {
        String hql = "from AccountPayableCheckRunItem apci where apci.pk.checkRunNumber = :CHECKNUMBER ";
        HashMap paraMap = new HashMap();
        paraMap.put("CHECKNUMBER", checkrunNumber);
        List poList = query(hql, paraMap);
        List result = new ArrayList();
        if (poList != null && poList.size() > 0) {
            AccountPayableCheckRunItem po;
            for (Iterator iter = poList.iterator(); iter.hasNext(); ) {
                po = (AccountPayableCheckRunItem)iter.next();
                AccountPayableCheckRunItemVO vo = (AccountPayableCheckRunItemVO)PVFactory.getInstance().getVO(po);
                // A new AccountAPCheckDao is created for each item, so a run with n items costs n
                // extra check lookups; when no check exists for the number, the item keeps the
                // total it already had.
                AccountPayableCheckVO checkVO = new AccountAPCheckDao(getBB2Account()).getAccountPayableCheckByCheckNo(vo.getCheckNumber());
                if(checkVO != null) vo.setCheckTotal(checkVO.getPaid());
                result.add(vo);
            }
        }
        return result;
    }

    /**
     * Returns the persistent object, which a caller can change and pass to
     * updateAccountPayableCheckRunPo without a value-object round trip.
     */
    public AccountPayableCheckRun getAccountPayableCheckRunPoByPk(String checkrunNumber)
            throws DBAccessException {
        return (AccountPayableCheckRun)findPoByPk(AccountPayableCheckRun.class, checkrunNumber);
    }


    /**
     * Exists means the count query finds at least one run with exactly this number.
     */
    public boolean isCheckRunExist(String checkrunNumber)
            throws DBAccessException {
        String hql = "select count(*) from AccountPayableCheckRun as tt where tt.checkRunNumber = :CHECKNUMBER";
        HashMap paraMap = new HashMap();
        paraMap.put("CHECKNUMBER", checkrunNumber);
        return isExist(hql, paraMap);
    }


    /**
     * The aliases match the value-object property names, so the transformer can fill
     * AccountPayableCheckRunVO rows directly. Results are ordered by run number ascending, and
     * firstIndex and limit select the page.
     */
    public List findAPCheckRunsByCheckRunNumberLike(String checkrunNumberLike,
            int firstIndex, int limit)
    throws DBAccessException {
        String hql =
            "SELECT apc.checkRunNumber as checkRunNumber, "
                + " apc.status as status, "
                + " apc.checkNumber as checkNumber, "
                + " apc.transactionDate as transactionDate, "
                + " apc.gaAp as gaAp, "
                + " apc.gaChecking as gaChecking, "
                + " apc.include as include, "
                + " apc.exclude as exclude, "
                + " apc.date1 as date1, "
                + " apc.date2 as date2, "
                + " apc.checked as checked "
                + " FROM AccountPayableCheckRun apc "
                + " WHERE apc.checkRunNumber like :CHECKNUMBER "
                + " order by apc.checkRunNumber asc ";
        HashMap paraMap = new HashMap();
        // The input is a prefix: "CR" becomes "CR%". Because it is not escaped, any % or _ typed
        // by the caller also acts as a LIKE wildcard.
        paraMap.put("CHECKNUMBER", checkrunNumberLike + "%");
        List result =
            findByHqlTransformer(hql, paraMap, AccountPayableCheckRunVO.class, firstIndex, limit);
        return result;
    }

    /**
     * Uses the same prefix pattern as findAPCheckRunsByCheckRunNumberLike, so it gives the total
     * row count for that paged list.
     */
    public int getAPCheckRunsCountByCheckRunNumberLike(String checkrunNumberLike)
            throws DBAccessException {
        String hql = "SELECT count(*) "
            + " FROM AccountPayableCheckRun apc "
            + " WHERE apc.checkRunNumber like :CHECKNUMBER ";
        HashMap paraMap = new HashMap();
        paraMap.put("CHECKNUMBER", checkrunNumberLike + "%");
        return getCount(hql, paraMap);
    }

    /**
     * Finds the highest run number that starts with the prefix followed by five digits, or null
     * when none does. Rows are sorted as strings in descending order, so with prefix "CR" the
     * values "CR00012" and "CR00009" give "CR00012". The pattern has no end anchor, so longer
     * values such as "CR000123" also match. The prefix is placed inside a regular expression, so
     * any regex symbols in it act as pattern syntax.
     */
    public String getMaxApCheckRunNumber(final String prefix)
            throws DBAccessException {
        // The callback receives a Hibernate Session from execute, and its return value becomes
        // this method's result.
        Object obj = execute(new HibernateInvoker () {
            public Object invoke(Session session)
            throws HibernateException {
                // the prefix is bound as a parameter and joined into the pattern by the database
                List poList = session.createSQLQuery(
                        "select py.check_run_number as pyNumber "
                        + "from ap_check_runs as py "
                        + "where py.check_run_number regexp concat('^', :PREFIX, "
                        + "'[0-9]{5}') "
                        + " order by py.check_run_number DESC"
                ).addScalar("pyNumber", Hibernate.STRING).setString("PREFIX", prefix)
                        .setMaxResults(1).list();
                // No matching run gives null, which callers must handle as the case where no
                // number exists yet for this prefix.
                if (poList == null || poList.size() == 0) return null;

                return (String)poList.get(0);
            }
        });
        return (String)obj;
    }


    /**
     * Returns the largest check number among a run's items as a string, or null when the run has
     * no items. A longer number ranks above a shorter one, so "10" ranks above "9".
     */
    public String getMaxCheckNumber(String checkRunNumber)
            throws DBAccessException {
        // Sorting by length first makes digit strings compare by numeric size. With equal lengths
        // the sort falls back to string order, so among "099", "100" and "95" the result is "100".
        String hql = "select apr.checkNumber "
            + " from AccountPayableCheckRunItem apr "
            + " where apr.pk.checkRunNumber = :CHECKNUMBER"
            + " order by length(apr.checkNumber) desc, apr.checkNumber desc";

        HashMap paraMap = new HashMap();
        paraMap.put("CHECKNUMBER", checkRunNumber);
        // Only the first row of the ordering is used; if that value is null the method returns
        // null, the same as for a run with no items.
        List poList = queryWithOutOrderBy(hql, paraMap, 0, 1);
        String maxCheckNo = null;
        if(poList != null && poList.size() != 0 && poList.get(0) != null){
            maxCheckNo = poList.get(0).toString();
        }
        return maxCheckNo;
    }


    /**
     * Smallest check number of a run's items, or null when there are none; compared like
     * getMaxCheckNumber.
     */
    public String getMinCheckNumber(String checkRunNumber)
            throws DBAccessException {
        // Ascending length, then ascending string: among "95", "100" and "9" the result is "9".
        String hql = "select apr.checkNumber "
            + " from AccountPayableCheckRunItem apr "
            + " where apr.pk.checkRunNumber = :CHECKNUMBER"
            + " order by length(apr.checkNumber), apr.checkNumber";

        HashMap paraMap = new HashMap();
        paraMap.put("CHECKNUMBER", checkRunNumber);
        List poList = queryWithOutOrderBy(hql, paraMap, 0, 1);
        String minCheckNo = null;
        if(poList != null && poList.size() != 0 && poList.get(0) != null){
        	minCheckNo = poList.get(0).toString();
        }
        return minCheckNo;
    }


     /**
      * Adds up one check's items for one vendor in a run, skipping items whose status is
      * COMMITTED. The query counts the AP numbers, sums toBePaid as paid and uses the database's
      * current date as datePaid. The transformer maps these into an AccountPayableCheck.
      */
     public AccountPayableCheck getCheckInfoFromCheckRunItem(
            String checkRunNumber, String checkNumber, String vendorId
    )
    throws DBAccessException {
        String hql = "select cr.pk.checkRunNumber as checkRunNumber, ";
        hql += " count(cr.pk.apNumber) as numberOfAPs, ";
        hql += " sum(cr.toBePaid) as paid, ";
        hql += " cr.currency as currency, ";
        hql += " cr.language as language, ";
        hql += " cr.vendorId as vendorId, ";
        hql += " current_date() as datePaid ";
        hql += " from AccountPayableCheckRunItem cr ";
        hql += " where cr.pk.checkRunNumber = :CHECKRUNNUMBER ";
        hql += " and cr.checkNumber = :CHECKNUMBER "
        	+ " and cr.vendorId = :ID ";
        hql += " and cr.status != 'COMMITTED' ";
        hql += " group by cr.pk.checkRunNumber, cr.checkNumber ";

        HashMap paraMap = new HashMap();
        // All three inputs are trimmed and upper-cased before binding, so only upper-case stored
        // values can match, and a null argument throws a NullPointerException here.
        paraMap.put("CHECKRUNNUMBER", checkRunNumber.trim().toUpperCase());
        paraMap.put("CHECKNUMBER", checkNumber.trim().toUpperCase());
        paraMap.put("ID", vendorId.trim().toUpperCase());
        return (AccountPayableCheck)getObjectByHqlTransformer(hql, paraMap, AccountPayableCheck.class);
    }

    /**
     * The same aggregation as the vendor overload, but with no vendor filter, so it covers every
     * uncommitted item on the check in that run.
     */
    public AccountPayableCheck getCheckInfoFromCheckRunItem(
            String checkRunNumber, String checkNumber
    )
    throws DBAccessException {
        String hql =
            "select cr.pk.checkRunNumber as checkRunNumber, "
            + " count(cr.pk.apNumber) as numberOfAPs, "
            + " sum(cr.toBePaid) as paid, "
            + " cr.currency as currency, "
            + " cr.language as language, "
            + " cr.vendorId as vendorId, "
			+ " current_date() as datePaid "
            + " from AccountPayableCheckRunItem cr "
            + " where cr.pk.checkRunNumber = :CHECKRUNNUMBER "
            + " and cr.checkNumber = :CHECKNUMBER "
            + " and cr.status != 'COMMITTED' "
            + " group by cr.pk.checkRunNumber, cr.checkNumber ";

        HashMap paraMap = new HashMap();
        paraMap.put("CHECKRUNNUMBER", checkRunNumber.trim().toUpperCase());
        paraMap.put("CHECKNUMBER", checkNumber.trim().toUpperCase());
        return  (AccountPayableCheck)getObjectByHqlTransformer(hql, paraMap, AccountPayableCheck.class);
    }



    /**
     * Sums the money columns over all items of the run, whatever their status. Unlike the check
     * lookups, the run number is bound as given, without trimming or upper-casing.
     */
    public CheckRunItemTotalResult getCheckRunItemTotal(
            String checkRunNumber
    )
    throws DBAccessException {
        String hql =
            "select sum(cr.vendorTotal) as vendorTotal, "
            + " sum(cr.apTotal) as apTotal, "
            + " sum(cr.due) as totalDue, "
            + " sum(cr.paid) as totalPaid, "
            + " sum(cr.toBePaid) as totalToBePaid "
            + " from AccountPayableCheckRunItem cr "
            + " where cr.pk.checkRunNumber = :CHECKRUNNUMBER ";

        HashMap paraMap = new HashMap();
        paraMap.put("CHECKRUNNUMBER", checkRunNumber);
        return  (CheckRunItemTotalResult)
            getObjectByHqlTransformer(hql, paraMap, CheckRunItemTotalResult.class);
    }




    /**
     * Lists check run items with their ledger transaction and vendor name. The list is filtered by
     * date range, check-number prefix, vendor prefix and an optional debit or credit account, then
     * paged. Each row also gets the paid date of its check.
     */
    public Collection<ApCheckRunListResult> findApCheckRunByDate(
            Date fDate, Date tDate, String checkNumber,
            String vendorId, String debitAccount, String creditAccount,
            String dateColumn, int firstIndex, int limit)
            throws DBAccessException {
        // The date column is spliced into the query text, not bound, so only the two values
        // resolveDateColumn accepts can reach it.
        dateColumn = resolveDateColumn(dateColumn);

        // The aliases match ApCheckRunListResult properties so the transformer can fill each row.
        String hql =
            "select apc.pk.checkRunNumber as checkRunNumber, "
                + " apc.checkNumber as checkNumber, "
                + " apc.toBePaid as amount, "
                + " apc.currency as currency, "
                + " apc.payDate as payDate, "
                + " apc.vendorId as vendorId, "
                + " apc.pk.apNumber as apNumber, "
                + " apc.poNumber as poNumber, "
                + " apr.datePaid as dateCheckRunPaid, "
                + " gl.transactionNumber as transactionNumber, "
                + " apc.customerAddressInfo.name as vendorName ";

        HashMap paraMap = new HashMap();
        // A debit account takes priority: the credit account is used only when the debit account
        // is null or empty. An untrimmed value such as " " still counts as a filter.
        if (debitAccount != null && !debitAccount.equalsIgnoreCase("")) {
            // An item is joined to a ledger row either by equal AP numbers or by
            // appNumber.appItemNumber: appNumber "A100" with appItemNumber "2" matches apNumber
            // "A100.2". The amounts must also be equal (toBePaid = paid), and the run numbers must
            // agree.
            hql +=
                " from GeneralLedger gl, AccountDebit gd," +
                "AccountPayableCheckRun as apr, AccountPayableCheckRunItem apc " +
                " left join apc.customerAddressInfo " +
                " where (gl.accountsPayableNumber = apc.pk.apNumber or " +
                "apc.pk.apNumber=concat(gl.appNumber,'.',gl.appItemNumber)) and " +
                "apc.toBePaid = gl.paid " +
                " and gl.transactionNumber = gd.pk.transactionNumber " +
                " and gd.accountNumber = :DEBIT " +
                " and apr.checkRunNumber = apc.pk.checkRunNumber " +
                " and gl.checkRunNumber = apc.pk.checkRunNumber";
            paraMap.put("DEBIT", debitAccount);
        }
        else if (creditAccount != null && !creditAccount.equalsIgnoreCase("")) {
            hql +=
                " from GeneralLedger gl, AccountCredit gc," +
                "AccountPayableCheckRun as apr, AccountPayableCheckRunItem apc " +
                " left join apc.customerAddressInfo " +
                " where (gl.accountsPayableNumber = apc.pk.apNumber or " +
                "apc.pk.apNumber=concat(gl.appNumber,'.',gl.appItemNumber)) and " +
                "apc.toBePaid = gl.paid " +
                " and gl.transactionNumber = gc.pk.transactionNumber " +
                " and gc.accountNumber = :CREDIT " +
                " and apr.checkRunNumber = apc.pk.checkRunNumber " +
                " and gl.checkRunNumber = apc.pk.checkRunNumber";
            paraMap.put("CREDIT", creditAccount);
        }
        else {
            hql +=
                " from  GeneralLedger gl,AccountPayableCheckRun as apr, AccountPayableCheckRunItem apc " +
                " left join apc.customerAddressInfo " +
                " where (gl.accountsPayableNumber = apc.pk.apNumber or " +
                "apc.pk.apNumber=concat(gl.appNumber,'.',gl.appItemNumber)) and " +
                "apc.toBePaid = gl.paid " +
                " and apr.checkRunNumber = apc.pk.checkRunNumber " +
                " and gl.checkRunNumber = apc.pk.checkRunNumber";
        }


        // A date bound with an unknown column is rejected. With no dates, a null column is allowed
        // because it is never placed in the query.
        if ((fDate != null || tDate != null) && dateColumn == null) {
            throw new IllegalArgumentException("Unsupported date column");
        }
        // Both bounds give an inclusive BETWEEN; a single bound gives a one-sided comparison; with
        // no bounds there is no date filter.
        if (fDate != null && tDate != null) {
            hql += " and " + dateColumn + " between :FDATE and :TDATE";
            paraMap.put("FDATE", fDate);
            paraMap.put("TDATE", tDate);
        }
        else if (fDate != null && tDate == null) {
            hql += " and " + dateColumn + " >= :FDATE ";
            paraMap.put("FDATE", fDate);
        }
        else if (fDate == null && tDate != null) {
            hql += " and " + dateColumn + " <= :TDATE ";
            paraMap.put("TDATE", tDate);
        }
        // The check number and vendor are trimmed prefix matches: "12" matches "123" and "1299".
        if (checkNumber != null && !checkNumber.trim().equalsIgnoreCase("")) {
            hql += " and apc.checkNumber like :CHECKNUMBER ";
            paraMap.put("CHECKNUMBER", checkNumber.trim() + "%");
        }
        if (vendorId != null && !vendorId.trim().equalsIgnoreCase("")) {
            hql += " and apc.vendorId like :VENDORID ";
            paraMap.put("VENDORID", vendorId.trim() + "%");
        }
        // "DUEDATE" has already been mapped to its column above
        if ("apc.payDate".equals(dateColumn)) {
            // Sorting by due date puts the latest pay date first; every other case, including no
            // date column, sorts by run number ascending.
            hql += " order by apc.payDate desc";
        }
        else {
            hql += " order by apc.pk.checkRunNumber asc ";
        }

        // firstIndex and limit page the rows; getApCheckRunCountByDate gives the total for the
        // same filter.
        List<ApCheckRunListResult> list = findByHqlTransformer(hql, paraMap,
                ApCheckRunListResult.class, firstIndex, limit);

        // Get the paid date for each check number in each ap check run number
        if(list != null && list.size() > 0) {
            for(ApCheckRunListResult result : list){
                // One extra lookup is made per row, keyed by run and check number, so the cost
                // grows with the page size.
                Date datePaid = new AccountAPCheckDao(getBB2Account()).
                        getAccountPayableCheckDate(
                                result.getCheckRunNumber(), result.getCheckNumber());
                result.setDateCheckPaid(datePaid);
            }
        }
        return list;
    }


    /**
     * Counts the rows findApCheckRunByDate would return without paging. Its from, where and
     * parameter logic must stay in step with that method, or the page totals will not match. No
     * ORDER BY is added, since ordering does not change a count.
     */
    public int getApCheckRunCountByDate(
            Date fDate, Date tDate, String checkNumber,
            String vendorId, String debitAccount, String creditAccount,
            String dateColumn)
    throws DBAccessException {
        dateColumn = resolveDateColumn(dateColumn);

        String hql = "select count(*) ";
        HashMap paraMap = new HashMap();
        if (debitAccount != null && !debitAccount.equalsIgnoreCase("")) {
            hql += " from GeneralLedger gl, AccountDebit gd," +
                "AccountPayableCheckRun as apr, AccountPayableCheckRunItem apc " +
                " left join apc.customerAddressInfo " +
                " where (gl.accountsPayableNumber = apc.pk.apNumber or " +
                "apc.pk.apNumber=concat(gl.appNumber,'.',gl.appItemNumber)) and " +
                "apc.toBePaid = gl.paid " +
                " and gl.transactionNumber = gd.pk.transactionNumber " +
                " and gd.accountNumber = :DEBIT " +
                " and apr.checkRunNumber = apc.pk.checkRunNumber " +
                " and gl.checkRunNumber = apc.pk.checkRunNumber";
            paraMap.put("DEBIT", debitAccount);
        }
        else if (creditAccount != null && !creditAccount.equalsIgnoreCase("")) {
            hql += " from GeneralLedger gl, AccountCredit gc," +
                "AccountPayableCheckRun as apr, AccountPayableCheckRunItem apc " +
                " left join apc.customerAddressInfo " +
                " where (gl.accountsPayableNumber = apc.pk.apNumber or " +
                "apc.pk.apNumber=concat(gl.appNumber,'.',gl.appItemNumber)) and " +
                "apc.toBePaid = gl.paid " +
                " and gl.transactionNumber = gc.pk.transactionNumber " +
                " and gc.accountNumber = :CREDIT " +
                " and apr.checkRunNumber = apc.pk.checkRunNumber " +
                " and gl.checkRunNumber = apc.pk.checkRunNumber";
            paraMap.put("CREDIT", creditAccount);
        }
        else {
            hql += " from  GeneralLedger gl,AccountPayableCheckRun as apr, AccountPayableCheckRunItem apc " +
                " left join apc.customerAddressInfo " +
                " where (gl.accountsPayableNumber = apc.pk.apNumber or " +
                "apc.pk.apNumber=concat(gl.appNumber,'.',gl.appItemNumber)) and " +
                "apc.toBePaid = gl.paid " +
                " and apr.checkRunNumber = apc.pk.checkRunNumber " +
                " and gl.checkRunNumber = apc.pk.checkRunNumber";
        }


        // Same rule as the list query: a date without a supported column throws
        // IllegalArgumentException instead of building a broken query.
        if ((fDate != null || tDate != null) && dateColumn == null) {
            throw new IllegalArgumentException("Unsupported date column");
        }
        if (fDate != null && tDate != null) {
            hql += " and " + dateColumn + " between :FDATE " +
                " and :TDATE";
            paraMap.put("FDATE", fDate);
            paraMap.put("TDATE", tDate);
        }
        else if (fDate != null && tDate == null) {
            hql += " and " + dateColumn + " >= :FDATE ";
            paraMap.put("FDATE", fDate);
        }
        else if (fDate == null && tDate != null) {
            hql += " and " + dateColumn + "  <= :TDATE ";
            paraMap.put("TDATE", tDate);
        }
        if (checkNumber != null && !checkNumber.trim().equalsIgnoreCase("")) {
            hql += " and apc.checkNumber like :CHECKNUMBER ";
            paraMap.put("CHECKNUMBER", checkNumber.trim() + "%");
        }
        if (vendorId != null && !vendorId.trim().equalsIgnoreCase("")) {
            hql += " and apc.vendorId like :VENDORID ";
            paraMap.put("VENDORID", vendorId.trim() + "%");
        }
        return getCount(hql, paraMap);
    }

    /**
     * Find the check run items of a check number and vendor in a check run
     */
    public List findCheckRunItemByCheckNo(String checkRunNo, String checkNo, String vendorId) throws DBAccessException {
        // All three values must match exactly, with no trimming or upper-casing, and the items
        // come back as value objects ordered by transaction number.
        String hql = "from AccountPayableCheckRunItem apri where apri.pk.checkRunNumber = :PAYMENT_RUN_NO "
            + " and apri.checkNumber = :CHECK_NO "
            + " and apri.vendorId = :VENDOR_ID "
            + " order by apri.transactionNo asc ";
        HashMap paraMap = new HashMap();
        paraMap.put("PAYMENT_RUN_NO", checkRunNo);
        paraMap.put("CHECK_NO", checkNo);
        paraMap.put("VENDOR_ID", vendorId);
        return PVFactory.getInstance().getVOList(query(hql, paraMap));
    }

    /**
     * Maps the requested column to an HQL path, so it is the only place that controls what date
     * text enters the search queries. The keywords are case-insensitive and the paths must match
     * exactly. For example, "duedate" and "apc.payDate" both give "apc.payDate", "CheckRunDate"
     * gives "apr.datePaid", and anything else, including null, gives null.
     */
    private static String resolveDateColumn(String dateColumn) {
        if ("DUEDATE".equalsIgnoreCase(dateColumn) || "apc.payDate".equals(dateColumn)) {
            return "apc.payDate";
        }
        if ("CHECKRUNDATE".equalsIgnoreCase(dateColumn) || "apr.datePaid".equals(dateColumn)) {
            return "apr.datePaid";
        }
        return null;
    }


}
