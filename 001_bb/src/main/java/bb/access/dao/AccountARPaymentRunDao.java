/*
 * Stores, looks up and reports accounts-receivable payment runs and their items, all through HQL
 * or native SQL strings that are passed to the query helpers of BaseDao together with a map of
 * named parameters. Each public method builds its own query and parameter map, so no state is kept
 * between calls. Paged lists and their row counts are separate methods that share the same filter
 * text, so a page and its total are built from the same rows. The three date-range report methods
 * repeat one join and filter scheme: the list, the per-currency totals and the count.
 */
package bb.access.dao;

import bb.access.po.ARPaymentRun;
import bb.access.po.AccountReceivablePayment;
import bb.access.po.PVFactory;
import bb.common.ARPaymentRunListResult;
import bb.common.ARPaymentRunVO;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.PaymentRunItemTotalResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.Session;

/**
 * Data access for the ARPaymentRun and ARPaymentRunItem entities, scoped to the BB2Account given
 * at construction. Most methods pass value objects (VO) in and out, and PVFactory converts between
 * them and persistent objects (PO).
 */
public class AccountARPaymentRunDao extends BaseDao {
    /**
     * Construct an AR payment run dao.
     * 
     * @param account The account for this access.
     */
    public AccountARPaymentRunDao(BB2Account account) {
        super(account);
    }

    /**
     * Add an AR payment run into the ARPaymentRun table.
     * 
     * @param arPaymentRund The AR payment run info.
     * @return ARPaymentRunVO The AR payment run info written into the table.
     * @throws DBAccessException If DB operation error.
     */
    public ARPaymentRunVO addARPaymentRun(ARPaymentRunVO arPaymentRund)
        throws DBAccessException {
        // The VO is turned into a PO and stored under its payment run number. The PO that add
        // returns is then converted back, so the caller receives the stored values rather than its
        // own argument.
        ARPaymentRun po = (ARPaymentRun) PVFactory.getInstance().getPO(arPaymentRund);
        ARPaymentRun poWritten = (ARPaymentRun) add(po, po.getPaymentRunNumber());
        return (ARPaymentRunVO) PVFactory.getInstance().getVO(poWritten);
    }
    
    /**
     * A PO overload for callers that already hold a persistent object. It skips the VO conversion
     * and returns nothing.
     */
    public void addARPaymentRun(ARPaymentRun po)
    		throws DBAccessException {
    	add(po, po.getPaymentRunNumber());
    }

    /**
     * Delete an AR payment run from the ARPaymentRun table.
     * 
     * @param arPaymentRund The AR payment run info.
     * @throws DBAccessException If DB operation error.
     */
    public void deleteARPaymentRun(ARPaymentRunVO arPaymentRund)
        throws DBAccessException {
        ARPaymentRun po = (ARPaymentRun) PVFactory.getInstance().getPO(arPaymentRund);
        delete(po);
    }

    /**
     * Update an AR payment run in the ARPaymentRun table.
     * 
     * @param arPaymentRund The AR payment run info.
     * @throws DBAccessException If DB operation error.
     */
    public void updateARPaymentRun(ARPaymentRunVO arPaymentRund)
        throws DBAccessException {
        ARPaymentRun po = (ARPaymentRun) PVFactory.getInstance().getPO(arPaymentRund);
        update(po);
    }
    
    public void updateARPaymentRunPo(ARPaymentRun po)
    	throws DBAccessException {
    	update(po);
    }

    /**
     * Get all ARPaymentRuns from the table ARPaymentRuns.
     * 
     * @param startIndex Display the item begins from this index.
     * @param maxResults Maximum number of the rows to be displayed. 
     * @return List of all ARPaymentRuns.
     * @throws DBAccessException If db operation error occurs.
     */
    public List findAllARPaymentRuns(int startIndex, int maxResults)
    throws DBAccessException {
    	// An empty pattern becomes the LIKE value "%", which matches every non-null payment run
    	// number. The result keeps the same ascending sort and paging as the prefix search.
    	return findARPaymentRunsByPaymentNumberLike("",
    			startIndex, maxResults);
    }

    /**
     * Get counts from the table ARPaymentRuns.
     * @return The number of this table.
     * @throws DBAccessException If db operation error occurs.
     */
    public int getAllARPaymentRunsCount()
    throws DBAccessException {
    	// There are no parameters, so null is passed in place of a parameter map. This counts
    	// every row, matching findAllARPaymentRuns.
    	String hql = "select count(*) from ARPaymentRun tt ";
    	return getCount(hql, null);
    }

    /**
     * Get the AR payment run with the given payment run number.
     * 
     * @param paymentRunNo The payment run number (primary key).
     * @return The ARPaymentRunVO.
     * @throws DBAccessException If db operation error occurs.
     */
    public ARPaymentRunVO getARPaymentRunByPk(String paymentRunNo) throws DBAccessException {
        // This returns the VO form. getARPaymentRunPoByPk below returns the persistent object for
        // callers that go on to update it with updateARPaymentRunPo.
        return (ARPaymentRunVO) findByPk(ARPaymentRun.class, paymentRunNo);
    }
    
    public ARPaymentRun getARPaymentRunPoByPk(String paymentRunNo) throws DBAccessException {
    	return (ARPaymentRun) findPoByPk(ARPaymentRun.class, paymentRunNo);
    }
    
    public void deleteARPaymentRunItems(String paymentRunNo) throws DBAccessException {
    	// This is a bulk HQL delete of every item in the run, and it leaves the ARPaymentRun row
    	// in place. Note that the predicate uses the column-style name payment_run_number, not the
    	// pk.paymentRunNumber path that the other item queries use.
    	String hql = "delete from ARPaymentRunItem where payment_run_number = :PAYMENT_RUN_NO ";
        HashMap map = new HashMap();
        map.put("PAYMENT_RUN_NO", paymentRunNo);
    	delete(hql, map);
    }

    /**
     * Find a list of AR payment runs whose payment run number starts with
     * the given pattern. The return list is sorted by payment run number
     * ascendant.
     * 
     * @param paymentRunNoPattern The pattern begin string.
     * @param firstItem The first item to be displayed.
     * @param maxItems Maximum items needed.
     * @return List of ARPaymentRunVO which match the pattern.
     * @throws DBAccessException If db operation error occurs.
     */
    public List findARPaymentRunsByPaymentNumberLike(String paymentRunNoPattern, 
    		int firstItem, int maxItems) throws DBAccessException {
    	// Each select alias must match a property of ARPaymentRunVO, because findByHqlTransformer
    	// fills instances of that class by alias name. Adding a column here therefore needs a
    	// matching VO property.
    	String hql = "SELECT arp.paymentRunNumber as paymentRunNumber, " 
    		+ " arp.status as status, "
    		+ " arp.paymentNumber as paymentNumber, "
    		+ " arp.transactionDate as transactionDate, "
    		+ " arp.gaAr as gaAr, "
    		+ " arp.gaChecking as gaChecking, "
    		+ " arp.include as include, "
    		+ " arp.exclude as exclude, "
    		+ " arp.date1 as date1, "
    		+ " arp.date2 as date2, "
    		+ " arp.checked as checked "
    		+ " FROM ARPaymentRun arp "
    		+ " WHERE arp.paymentRunNumber like :PAYMENT "
    		+ " order by arp.paymentRunNumber asc ";
        HashMap map = new HashMap();
        // Only a trailing wildcard is added, so this is a prefix match. For example, "PR" becomes
        // "PR%", which matches "PR00012" but not "XPR001". Any % or _ typed by the user also acts
        // as a wildcard.
        map.put("PAYMENT", paymentRunNoPattern + "%");
        return findByHqlTransformer(hql, map, ARPaymentRunVO.class, firstItem,
                maxItems);
    }


    /**
     * Get the number of rows returned by findARPaymentRunsByPaymentNumberLike.
     * 
     * @param paymentRunNoPattern The pattern begin string.
     * @return The number of matching rows.
     * @throws DBAccessException If db operation error occurs.
     */
    public int getARPaymentRunsCountByPaymentNumberLike(String paymentRunNoPattern)
    throws DBAccessException {
		// This must keep the same WHERE clause as findARPaymentRunsByPaymentNumberLike, or the
		// paging total will not match the listed rows.
		String hql = "select count(*) from ARPaymentRun tt "
			+ " where tt.paymentRunNumber like :PAYMENT ";
		HashMap map = new HashMap();
		map.put("PAYMENT", paymentRunNoPattern + "%");
		return getCount(hql, map);
    }

    public boolean isARPaymentRunExist(String paymentRunNo)
    	throws DBAccessException {
    	// This is an exact-match test on the primary key, unlike the prefix searches. isExist
    	// decides the boolean from this count query.
    	String hql = "select count(*) from ARPaymentRun as tt where tt.paymentRunNumber =:PAYMENT";
    	HashMap map = new HashMap();
		map.put("PAYMENT", paymentRunNo);
		return isExist(hql, map);
    }
    
    /**
     * This returns the highest existing run number for a prefix, or null when none match. Callers
     * can derive the next number from it.
     */
    public String getMaxArPaymentRunNumber(final String prefix)
    throws DBAccessException {
    	// prefix is bound as a parameter and joined into the regexp by the database
    	final String hql = "select py.payment_run_number as pyNumber from ar_payment_runs as py where py.payment_run_number regexp concat('^', :PREFIX, '[0-9]{5}') "
    										+ " order by py.payment_run_number DESC";
    	Object obj = execute(new HibernateInvoker() {

    		// The callback runs inside execute with a live Session. Only the first scalar value,
    		// read as a String, leaves it.
    		public Object invoke(Session session)
			        throws HibernateException {
    			List poList = session.createSQLQuery(hql).addScalar("pyNumber", Hibernate.STRING)
    												.setString("PREFIX", prefix)
    												.setMaxResults(1)
    												.list();
    			if (poList != null && poList.size() != 0) {
    				return poList.get(0);
    			}
    			return null;
    		}
    	});
		
		return (String)obj;
    }
    
    /**
     * This summarises one customer's items in one run, giving one row per payment number: the item
     * count, the summed paid amount, and the currency, language and payment number. It never
     * returns null; with no rows the list is empty.
     */
    public List getPaymentInfoFromPaymentRunItem(String paymentRunNo, String customerId) throws DBAccessException {
    	String hql = "select cr.pk.paymentRunNumber as paymentRunNumber, "
    			+ " count(cr.pk.arNumber) as nnAr, "
    			+ " sum(cr.paid) as paid, "
    			+ " cr.currency as currency, "
    			+ " cr.language as language, "
    			+ " cr.paymentNumber as paymentNumber "
    			+ " from ARPaymentRunItem cr "
    			+ " where cr.pk.paymentRunNumber = :PAYMENT "
    			+ " and cr.customerId = :ID "
    			+ " group by cr.customerId, cr.paymentNumber ";
    	HashMap map = new HashMap();
		map.put("PAYMENT", paymentRunNo);
		map.put("ID", customerId);
		List poList = query(hql, map);
		List result = new ArrayList();
		if (poList != null && poList.size() > 0) {
			Iterator iter = poList.iterator();
			while (iter.hasNext()) {
				// Each row is an Object[] in select-list order, and the casts below rely on that
				// order. count yields Long, and sum over the BigDecimal paid column yields
				// BigDecimal.
				Object[] listItem = (Object[]) iter.next();
				String paymentRunNo1 = (String) listItem[0];
				Long nnar = (Long) listItem[1];
				BigDecimal paid = (BigDecimal) listItem[2];
				String currency = (String) listItem[3];
				String language = (String) listItem[4];
				String paymentNumber = (String) listItem[5];
				AccountReceivablePayment resultItem = new AccountReceivablePayment();
				resultItem.setCustomerId(customerId);
				resultItem.setPaymentNumber(paymentNumber);
				resultItem.setPaymentRunNumber(paymentRunNo1);
				// byteValue keeps only the low eight bits. A count of 200 is stored as -56, and
				// counts up to 127 pass through unchanged.
				resultItem.setNnAr(nnar.byteValue());
				resultItem.setPaid(paid);
				resultItem.setCurrency(currency);
				resultItem.setLanguage(language);
				result.add(resultItem);
			}
		}
		return result;
    }
    
    /**
     * This lists the distinct customers with items in the run. It returns null, not an empty
     * array, when the run has no items, so callers must check for null before iterating.
     */
    public String[] findCustomerIdFromPaymentRunItem(String paymentRunNo) throws DBAccessException {
    	String hql = "select distinct cr.customerId "
    			+ " from ARPaymentRunItem cr "
    			+ " where cr.pk.paymentRunNumber = :PAYMENT ";
    	HashMap map = new HashMap();
		map.put("PAYMENT", paymentRunNo);
		List list = query(hql, map);
		String[] result = null;
		if (list != null && list.size() > 0) {
			result = new String[list.size()];
			int i = 0;
			Iterator iter = list.iterator();
			while (iter.hasNext()) {
				String item = (String) iter.next();
				result[i] = item;
				i++;
			}
		}
		return result;
    }
    
    public PaymentRunItemTotalResult getPaymentRunItemTotal(String paymentRunNo) 
    	throws DBAccessException {
    	// Four sums over all items of the run come back as one row, mapped by alias onto
    	// PaymentRunItemTotalResult. With no items, SQL sum returns null for each column.
    	String hql = "select sum(cr.arTotal) as arTotal, "
    		+ " sum(cr.due) as totalDue, "
    		+ " sum(cr.paidToDate) as totalPaid, "
    		+ " sum(cr.paid) as totalCheck "
    		+ " from ARPaymentRunItem cr "
    		+ " where cr.pk.paymentRunNumber = :PAYMENT ";
    	HashMap map = new HashMap();
		map.put("PAYMENT", paymentRunNo);
		return (PaymentRunItemTotalResult) getObjectByHqlTransformer(hql, map, PaymentRunItemTotalResult.class);
    }
    
    /**
     * Pages through paid run items for a report. Each item is joined to its ledger entry and run
     * header, with optional account, date, payment-number and customer filters, and rows are
     * mapped onto ARPaymentRunListResult by alias.
     */
    public List findArPaymentByDate(Date fromDate, Date toDate, String paymentNumber, String customerId,
    								String debitAccount, String creditAccount, Map moreParameters, 
    								int firstItem, int maxItems)
    		throws DBAccessException {
    	String hql = "select arp.pk.paymentRunNumber as paymentRunNumber, "
    		+ " arp.paymentNumber as paymentNumber, "	
    		+ " arp.paid as amount, "
    		+ " arp.currency as currency, "
    		+ " arp.payDate as payDate, "
    		+ " arp.customerId as customerId, "
    		+ " arp.pk.arNumber as arNumber, "
    		+ " arp.soNumber as soNumber, "
    		+ " gl.transactionNumber as transactionNumber, "
    		+ " arp.customerAddressInfo.name as customerName, ar.datePaid as datePaid, ar.transactionDate as transactionDate  ";
    	HashMap map = new HashMap();
    	// A debit account takes priority. If both a debit and a credit account are given, only the
    	// debit filter is applied.
    	if (debitAccount != null && !debitAccount.equals("")) {
    		hql += " from GeneralLedger gl, AccountDebit gd, ARPaymentRunItem arp, ARPaymentRun ar "
    			+ " left join arp.customerAddressInfo "
    			+ " where (gl.invoiceNumber = arp.pk.arNumber or arp.pk.arNumber=concat(gl.arpNumber,'.',gl.arpItemNumber)) and arp.paid = gl.received "
    			+ " and gl.transactionNumber = gd.pk.transactionNumber "
    			+ " and gd.accountNumber = :DEBIT "
    			+ " and gl.checkRunNumber = arp.pk.paymentRunNumber and arp.pk.paymentRunNumber = ar.paymentRunNumber";
    		map.put("DEBIT", debitAccount);
    	} else if (creditAccount != null && !creditAccount.equalsIgnoreCase("")) {
    		hql += " from GeneralLedger gl, AccountCredit gc, ARPaymentRunItem arp, ARPaymentRun ar "
    			+ " left join arp.customerAddressInfo "
    			+ " where (gl.invoiceNumber = arp.pk.arNumber or arp.pk.arNumber=concat(gl.arpNumber,'.',gl.arpItemNumber)) and arp.paid = gl.received "
    			+ " and gl.transactionNumber = gc.pk.transactionNumber "
    			+ " and gc.accountNumber = :CREDIT "
    			+ " and gl.checkRunNumber = arp.pk.paymentRunNumber and arp.pk.paymentRunNumber = ar.paymentRunNumber";
    		map.put("CREDIT", creditAccount);
    	} else {
    		hql += " from  GeneralLedger gl, ARPaymentRunItem arp, ARPaymentRun ar "
    			+ " left join arp.customerAddressInfo "	
    			+ " where (gl.invoiceNumber = arp.pk.arNumber or arp.pk.arNumber=concat(gl.arpNumber,'.',gl.arpItemNumber)) and arp.paid = gl.received "
    			+ " and gl.checkRunNumber = arp.pk.paymentRunNumber and arp.pk.paymentRunNumber = ar.paymentRunNumber";
    	}

    	// moreParameters must not be null, and its DATETYPE value must be a String, because of the
    	// cast. A value other than the three compared here (ignoring case) adds no date filter,
    	// even when dates are given.
    	if (moreParameters.get("DATETYPE") != null) {
    		if (((String)moreParameters.get("DATETYPE")).equalsIgnoreCase("DUEDATE")) {
    			// DUEDATE filters on the item's payDate. The from bound is passed through
    			// getDateWithMinTime and the to bound through getDateWithMaxTime before being
    			// bound. Either bound may be null, which leaves that side open.
    			if (fromDate != null) {

    				hql += " and arp.payDate >= :FDATE ";
    				map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
    			}
    			if (toDate != null) {

    				hql += " and arp.payDate <= :TDATE ";
    				map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
    			}
    		} else if (((String)moreParameters.get("DATETYPE")).equalsIgnoreCase("ARPaymentRunDate")) {
    			// ARPaymentRunDate filters on the run header's datePaid rather than on the item.
    			if (fromDate != null) {

    				hql += " and ar.datePaid >= :FDATE";
    				map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
    			}
    			if (toDate != null) {					
    				hql += " and ar.datePaid <= :TDATE";
    				map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
    			}
    		} else if (((String)moreParameters.get("DATETYPE")).equalsIgnoreCase("TransactionDate")) {
    			// TransactionDate filters on the run header's transactionDate.
    			if (fromDate != null) {

    				hql += " and ar.transactionDate >= :FDATE";
    				map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
    			}
    			if (toDate != null) {
    				hql += " and ar.transactionDate <= :TDATE";
    				map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
    			}
    		}   		
    	}    	
    	
    	// The input is trimmed before the emptiness test and the prefix wildcard, so "  P01 "
    	// matches payment numbers starting with "P01". Blank input adds no filter.
    	if (paymentNumber != null && !paymentNumber.trim().equalsIgnoreCase("")) {
    		hql += " and arp.paymentNumber like :PAYMENT ";
    		map.put("PAYMENT", paymentNumber.trim() + "%");
    	}
    	
    	if (customerId != null && !customerId.trim().equalsIgnoreCase("")) {
    		hql += " and arp.customerId like :ID ";
    		map.put("ID", customerId.trim() + "%");
    	}
    	// The ordering is only by run number. Items within one run have no fixed order across
    	// pages.
    	hql += " order by arp.pk.paymentRunNumber asc ";
    	return findByHqlTransformer(hql, map, ARPaymentRunListResult.class, firstItem, maxItems);
    }    

    
    /**
     * Uses the same joins and filters as findArPaymentByDate but sums paid per currency, returning
     * one unpaged row per currency. Only amount and currency are set on each
     * ARPaymentRunListResult. Any change to the filters must be copied to all three report methods
     * so the totals match the listed rows.
     */
    public List getArPaymentByDateTotal(Date fromDate, Date toDate, String paymentNumber, 
    									String customerId, String debitAccount, String creditAccount, 
    									Map moreParameters)
    throws DBAccessException {
    	String hql = "select sum(arp.paid) as amount, "
    					+ " arp.currency as currency ";
    	HashMap map = new HashMap();
    	if (debitAccount != null && !debitAccount.equals("")) {
    		hql += " from GeneralLedger gl, AccountDebit gd, ARPaymentRunItem arp, ARPaymentRun ar "
    			+ " left join arp.customerAddressInfo "
    			+ " where (gl.invoiceNumber = arp.pk.arNumber or arp.pk.arNumber=concat(gl.arpNumber,'.',gl.arpItemNumber)) and arp.paid = gl.received "
    			+ " and gl.transactionNumber = gd.pk.transactionNumber "
    			+ " and gd.accountNumber = :DEBIT "
    			+ " and gl.checkRunNumber = arp.pk.paymentRunNumber and arp.pk.paymentRunNumber = ar.paymentRunNumber";
    		map.put("DEBIT", debitAccount);
    	} else if (creditAccount != null && !creditAccount.equalsIgnoreCase("")) {
    		hql += " from GeneralLedger gl, AccountCredit gc, ARPaymentRunItem arp, ARPaymentRun ar "
    			+ " left join arp.customerAddressInfo "
    			+ " where (gl.invoiceNumber = arp.pk.arNumber or arp.pk.arNumber=concat(gl.arpNumber,'.',gl.arpItemNumber)) and arp.paid = gl.received "
    			+ " and gl.transactionNumber = gc.pk.transactionNumber "
    			+ " and gc.accountNumber = :CREDIT "
    			+ " and gl.checkRunNumber = arp.pk.paymentRunNumber and arp.pk.paymentRunNumber = ar.paymentRunNumber";
    		map.put("CREDIT", creditAccount);
    	} else {
    		hql += " from  GeneralLedger gl, ARPaymentRunItem arp, ARPaymentRun ar "
    			+ " left join arp.customerAddressInfo "	
    			+ " where (gl.invoiceNumber = arp.pk.arNumber or arp.pk.arNumber=concat(gl.arpNumber,'.',gl.arpItemNumber)) and arp.paid = gl.received "
    			+ " and gl.checkRunNumber = arp.pk.paymentRunNumber "
    			+ " and arp.pk.paymentRunNumber = ar.paymentRunNumber";
    	}
    	if (moreParameters.get("DATETYPE") != null) {
    		if (((String)moreParameters.get("DATETYPE")).equalsIgnoreCase("DUEDATE")) {
    			if (fromDate != null) {

    				hql += " and arp.payDate >= :FDATE ";
    				map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
    			}
    			if (toDate != null) {

    				hql += " and arp.payDate <= :TDATE ";
    				map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
    			}
    		} else if (((String)moreParameters.get("DATETYPE")).equalsIgnoreCase("ARPaymentRunDate")) {
    			if (fromDate != null) {

    				hql += " and ar.datePaid >= :FDATE";
    				map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
    			}
    			if (toDate != null) {					
    				hql += " and ar.datePaid <= :TDATE";
    				map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
    			}
    		} else if (((String)moreParameters.get("DATETYPE")).equalsIgnoreCase("TransactionDate")) {
    			if (fromDate != null) {

    				hql += " and ar.transactionDate >= :FDATE";
    				map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
    			}
    			if (toDate != null) {
    				hql += " and ar.transactionDate <= :TDATE";
    				map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
    			}
    		}   		
    	}    	
    	
    	if (paymentNumber != null && !paymentNumber.trim().equalsIgnoreCase("")) {
    		hql += " and arp.paymentNumber like :PAYMENT ";
    		map.put("PAYMENT", paymentNumber.trim() + "%");
    	}
    	
    	if (customerId != null && !customerId.trim().equalsIgnoreCase("")) {
    		hql += " and arp.customerId like :ID ";
    		map.put("ID", customerId.trim() + "%");
    	}
    	
    	// Grouping by currency keeps amounts in different currencies from being added together.
    	// Two currencies give two result rows.
    	hql += " group by arp.currency ";
    	return findByHqlTransformer(hql, map, ARPaymentRunListResult.class);
    }    
    
    

    /**
     * Fetches every item of one run for one payment number and customer, all by exact match. Items
     * are ordered by transactionNo and converted to VOs through PVFactory.
     */
    public List findPaymentRunItemByPaymentNo(String paymentRunNo, 
    		String paymentNumber, String customerId) throws DBAccessException {
    	String hql = "from ARPaymentRunItem arpi where arpi.pk.paymentRunNumber = :PAYMENT_RUN_NO "
    		+ " and arpi.paymentNumber = :PAYMENT_NO "
    		+ " and arpi.customerId = :CUSTOMER_ID "
    		+ " order by arpi.transactionNo asc ";
        HashMap map = new HashMap();
        map.put("PAYMENT_RUN_NO", paymentRunNo);
        map.put("PAYMENT_NO", paymentNumber);
        map.put("CUSTOMER_ID", customerId);
		return PVFactory.getInstance().getVOList(query(hql, map));
    }
    
    /**
     * Counts the rows findArPaymentByDate would return for the same arguments, without paging, for
     * use as the report's total. It has no ORDER BY because order does not affect a count.
     */
    public int getArPaymentCountByDate(Date fromDate, Date toDate, String paymentNumber,
			 							String customerId, String debitAccount, String creditAccount,
			 							Map moreParameters)
		throws DBAccessException {
		String hql = "select count(*) ";	
		HashMap map = new HashMap();
		// Uses the same debit-before-credit choice as the list method, so a call with both
		// accounts counts only debit matches.
		if (debitAccount != null && !debitAccount.equals("")) {
			hql += " from GeneralLedger gl, AccountDebit gd, ARPaymentRunItem arp, ARPaymentRun ar "
					+ " left join arp.customerAddressInfo "
					+ " where (gl.invoiceNumber = arp.pk.arNumber or arp.pk.arNumber=concat(gl.arpNumber,'.',gl.arpItemNumber)) and arp.paid = gl.received "
					+ " and gl.transactionNumber = gd.pk.transactionNumber "
					+ " and gd.accountNumber = :DEBIT "
					+ " and gl.checkRunNumber = arp.pk.paymentRunNumber and arp.pk.paymentRunNumber = ar.paymentRunNumber";
			map.put("DEBIT", debitAccount);
		} else if (creditAccount != null && !creditAccount.equalsIgnoreCase("")) {
			hql += " from GeneralLedger gl, AccountCredit gc, ARPaymentRunItem arp, ARPaymentRun ar "
					+ " left join arp.customerAddressInfo "
					+ " where (gl.invoiceNumber = arp.pk.arNumber or arp.pk.arNumber=concat(gl.arpNumber,'.',gl.arpItemNumber)) and arp.paid = gl.received "
					+ " and gl.transactionNumber = gc.pk.transactionNumber "
					+ " and gc.accountNumber = :CREDIT "
					+ " and gl.checkRunNumber = arp.pk.paymentRunNumber  and arp.pk.paymentRunNumber = ar.paymentRunNumber";
			map.put("CREDIT", creditAccount);
		} else {
			hql += " from  GeneralLedger gl, ARPaymentRunItem arp, ARPaymentRun ar "
					+ " left join arp.customerAddressInfo "	
					+ " where (gl.invoiceNumber = arp.pk.arNumber or arp.pk.arNumber=concat(gl.arpNumber,'.',gl.arpItemNumber)) and arp.paid = gl.received "
					+ " and gl.checkRunNumber = arp.pk.paymentRunNumber and arp.pk.paymentRunNumber = ar.paymentRunNumber";
		}
		
		// This repeats the list method's DATETYPE handling. An unrecognised or missing type counts
		// rows across all dates.
		if (moreParameters.get("DATETYPE") != null) {
			if (((String)moreParameters.get("DATETYPE")).equalsIgnoreCase("DUEDATE")) {
				if (fromDate != null) {

					hql += " and arp.payDate >= :FDATE ";
					map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
				}
				if (toDate != null) {

					hql += " and arp.payDate <= :TDATE ";
					map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
				}
			} else if (((String)moreParameters.get("DATETYPE")).equalsIgnoreCase("ARPaymentRunDate")) {
				if (fromDate != null) {

					hql += " and ar.datePaid >= :FDATE";
					map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
				}
				if (toDate != null) {					
					hql += " and ar.datePaid <= :TDATE";
					map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
				}
			} else if (((String)moreParameters.get("DATETYPE")).equalsIgnoreCase("TransactionDate")) {
				if (fromDate != null) {

					hql += " and ar.transactionDate >= :FDATE";
					map.put("FDATE", BB2Util.getDateWithMinTime(fromDate));
				}
				if (toDate != null) {
					hql += " and ar.transactionDate <= :TDATE";
					map.put("TDATE", BB2Util.getDateWithMaxTime(toDate));
				}
			}   		
		}    	
		
		if (paymentNumber != null && !paymentNumber.trim().equalsIgnoreCase("")) {
			hql += " and arp.paymentNumber like :PAYMENT ";
			map.put("PAYMENT", paymentNumber.trim() + "%");
		}
    	
		if (customerId != null && !customerId.trim().equalsIgnoreCase("")) {
			hql += " and arp.customerId like :ID ";
			map.put("ID", customerId.trim() + "%");
		}
		// The count follows the same trimmed prefix filters as the list, so the total matches the
		// pages when the same arguments are passed.
		return getCount(hql, map);
	}
}
