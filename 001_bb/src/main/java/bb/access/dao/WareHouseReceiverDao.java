/*
 * Reads and writes warehouse receiving records: purchase order receivers and their items, work
 * order receivers, RMA receipts and parts received from disassemble work orders, along with the
 * totals, counts and limits that receiving screens and reports show. Almost every method builds an
 * HQL or native SQL string, puts the named parameters in a map, and passes both to helpers
 * inherited from BaseDao, which run them in a Hibernate session. Each list method has a count twin
 * that appends the same filter clauses, so paged lists and their totals agree. Several methods
 * also compute figures in Java after the query, such as accounts payable amounts, the next
 * receiver number, and the issued rate that caps how much of a work order item may be received.
 * Some listing methods insert a temporary row for part number NA into native inventory tables
 * before a query and delete it afterwards, so those statements must stay around the query they
 * serve.
 */
package bb.access.dao;
import bb.access.po.PVFactory;
import bb.access.po.Receiver;
import bb.access.po.ReceiverInfo;
import bb.access.po.ReceiverItem;
import bb.access.po.WorkOrderReceiver;
import bb.biz.CommonUtil;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PoReceiverByDateSummaryResult;
import bb.common.ReceiverInfoVO;
import bb.common.ReceiverItemPK;
import bb.common.ReceiverItemVO;
import bb.common.ReceiverVO;
import bb.common.WorkOrderItemPK;
import bb.common.WorkOrderReceiverVO;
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
import bb.common.WOReceiverDetail;
import java.util.HashSet;
import java.util.Set;
import bb.access.po.InspectionConformanceReportItem;
import bb.common.BB2Part;
import bb.common.PartManufacturerVO;
import bb.common.ReceivingItemResult;
import bb.common.ReceivingResult;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.LinkedHashSet;
import bb.access.po.Company;
import bb.common.ReceivedToOrderItem;
import bb.common.SalesOrderItemPK;
import bb.common.ShipperItemVO;
import bb.common.RefdocElement;
import bb.common.Money;
import bb.common.POReceiverItemListResult;
import bb.common.TotalByDateResult;
import bb.access.po.CustomerVendorAddress;
import bb.access.po.WorkOrder;
import bb.access.po.WorkOrderItem;
import bb.common.BOMCanAssyAgent;
import bb.common.BOMCanAssyListResult;
import bb.common.WorkOrderItemCanAssyAgent;
import bb.common.WorkOrderItemCanAssyResult;
import java.sql.Timestamp;
import java.util.LinkedHashMap;
import bb.access.po.Part;
import bb.access.po.PartReceived;
import bb.access.po.Tool;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.DisassembleWorkOrderReceivingResult;
import bb.common.DWOIssueDetail;
import bb.common.PartReceivedListResult;
import bb.common.PurchaseOrderItemPK;
import bb.common.WorkOrderItemIssuePK;

/**
 * Methods get sessions only through the inherited helpers: add, update, delete, query, getCount,
 * isExist, queryObject, updateBySql, execute and the transformer finders. The transformer finders
 * fill result beans by matching column aliases to property names. The account given to the
 * constructor supplies the system, language and company settings that many lookups pass on to
 * CommonUtil and to the other DAOs created here.
 */
public class WareHouseReceiverDao extends BaseDao {

	/**
	 * Built once per DAO from the same account. Java runs this initializer after the BaseDao
	 * constructor returns, so getBB2Account already holds the account passed in.
	 * getPurchaseOrderReceivingResult uses this instance. The work order, RMA and disassemble
	 * builders each create their own local LogTrackingDao for the same account.
	 */
	private LogTrackingDao trackingDao = new LogTrackingDao(getBB2Account());

	/**
	 * The account is stored by BaseDao before any field initializer of this class runs, which is
	 * what lets trackingDao be built from it.
	 */
	public WareHouseReceiverDao(BB2Account bb2Account) {
		super(bb2Account);
	}

	// Receiver methods
	public ReceiverVO addReceiver(ReceiverVO vo) throws DBAccessException {
		Receiver po = (Receiver) PVFactory.getInstance().getPO(vo);
		Receiver result = (Receiver) add(po, po.getReceiverNumber());
		if(result == null){
			return null;
		}
		return getReceiverById(result.getReceiverNumber());
	}

	/**
	 * Stores an already built persistent Receiver, keyed by its receiver number. Unlike the
	 * value-object overload, it neither reads the record back nor returns it.
	 */
	public void addReceiver(Receiver po) throws DBAccessException {
		add(po, po.getReceiverNumber());
	}

	/**
	 * Deletion goes through a freshly converted persistent object, so the value object must carry
	 * the receiver number that identifies the row to remove.
	 */
	public void deleteReceiver(ReceiverVO vo) throws DBAccessException {
		Receiver po = (Receiver) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	/**
	 * Removes the Receiver whose primary key is receiverNumber, without loading or converting a
	 * value object first.
	 */
	public void deleteReceiver(String receiverNumber)
			throws DBAccessException {
		deletePO(Receiver.class, receiverNumber);
	}

	/**
	 * update receives a new persistent object built from the value object, so the stored row takes
	 * the values held in the VO.
	 */
	public void updateReceiver(ReceiverVO vo) throws DBAccessException {
		Receiver po = (Receiver) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	/**
	 * Persistent overload; the caller's Receiver is passed to update as is.
	 */
	public void updateReceiver(Receiver po) throws DBAccessException {
		update(po);
	}

	/**
	 * Counts receivers with exactly this number; isExist turns a count above zero into true.
	 */
	public boolean isReceiverExist(String receiverNumber)
			throws DBAccessException {
		String hql = "select count(*) from Receiver r  where r.receiverNumber = :RN";
		HashMap map = new HashMap();
		map.put("RN", receiverNumber);
		return isExist(hql, map);
	}

	/**
	 * Native SQL over table por. Returns the length of the longest receiver number that starts
	 * with receiverNumberLike, or 0 when none matches and max returns null. The database may
	 * return the length in any numeric type, so it is read through its string form into a Double
	 * and rounded; a stored value of 9 comes back as 9.
	 */
	public int getCurrentPoReceiverNumberLength(String receiverNumberLike)
	throws DBAccessException {
		String sql="select max(length(rn)) as maxlength from por where rn like :RN_LIKE ";
		HashMap map=new HashMap();
		map.put("RN_LIKE", receiverNumberLike + "%");
		Object length=queryObjectWithSql(sql,map);
		if(length==null)return 0;
		return Math.round(new Double(length.toString()).floatValue());
	}

	/**
	 * Gets maximum PO Receiver Number for given Warehouse and Year code
	 */
	public String getMaxRnNumber(String rnNumber, String yearCode, int digits)
	throws DBAccessException {
		String queryMaxNumber = rnNumber + yearCode; // init receiver number query based on warehouse and year code
	
		for(int ii = 1; ii <= digits - yearCode.length(); ii++){
			queryMaxNumber += "_"; // one single-character wildcard per remaining digit
		}
	
		String hql = "select receiverNumber from Receiver where receiverNumber like :RN_PREFIX order by receiverNumber desc ";
		HashMap map = new HashMap();
		map.put("RN_PREFIX", queryMaxNumber);
		return (String) queryObject(hql, map);
	}

	/**
	 * Returns the status of the first matching row, or null when no receiver has this number.
	 */
	public String getReceiverStatus(String receiverNumber)
			throws DBAccessException {
		String hql = "select status from Receiver  where receiverNumber = :RN ";
		HashMap map = new HashMap();
		map.put("RN", receiverNumber);
		List poList = query(hql, map);
		if (poList == null || poList.size() == 0) {
			return null;
		}
		return (String) poList.get(0);
	}

	// PoReceiverItem methods
	public ReceiverItemVO getReceiverItemByPK(ReceiverItemPK pk)
			throws DBAccessException {
		return (ReceiverItemVO) findByPk(ReceiverItem.class, pk);
	}

	/**
	 * Same lookup, but returns the persistent ReceiverItem, which callers can change and pass back
	 * to update.
	 */
	public ReceiverItem getReceiverItemPoByPK(ReceiverItemPK pk)
		throws DBAccessException {
		return (ReceiverItem) findPoByPk(ReceiverItem.class, pk);
	}
	/**
	 * Counts every Receiver row through the inherited entity count.
	 */
	public int getAllReceiversCount() throws DBAccessException {
		return this.getObjectCount("Receiver");
	}

	/**
	 * Each item of the loaded receiver is enriched in place. The standard cost comes from
	 * CommonUtil for the item's part number, type and source in the account's system. The purchase
	 * order item with the same number replaces the item's quantity with the ordered quantity and
	 * sets the received-on-PO quantity. A null receiver, or one without items, is returned
	 * unchanged.
	 */
	public ReceiverVO getReceiverById(String pk) throws DBAccessException {
		ReceiverVO vo = (ReceiverVO) findByPk(Receiver.class, pk);
		if (vo != null && vo.getReceiverItem() != null) {
			Iterator iter = vo.getReceiverItem().iterator();
			// One query fetches all items of the purchase order before the loop, so each receiver
			// item needs only a table lookup rather than its own query.
			Hashtable table = this.getPoRecQty(vo.getPurchaseOrderNumber());
			while (iter.hasNext()) {
				ReceiverItemVO item = (ReceiverItemVO) iter.next();
				BigDecimal stdCost=CommonUtil.getStdCost(item.getPartNumber(),item.getPartType(),item.getPartFrom(),getBB2Account().getSystem());
				item.setStdCost(stdCost);
				String itemNumber = item.getPk().getReceiverItemNumber();
				// Receiver item numbers can carry a suffix after an underscore. Only the part
				// before it is the purchase order item number, so "3_2" is matched against item
				// "3", while "3" is used as is.
				if (itemNumber.contains("_")) {
					itemNumber = itemNumber.substring(0, itemNumber
							.indexOf("_"));
				}
				// Items without a matching purchase order item keep the quantities they were
				// loaded with; only the standard cost is always refreshed.
				if (table.containsKey(itemNumber)) {
					Object[] obj = (Object[]) table.get(itemNumber);
					item.setQuantity((BigDecimal) obj[0]);
					item.setBb2PoRecQty((BigDecimal) obj[1]);
				}
			}
			return vo;
		}
		return vo;
	}

	/**
	 * Persistent twin of getReceiverById: the same cost and quantity enrichment is applied to the
	 * ReceiverItem objects of the loaded Receiver.
	 */
	public Receiver getReceiverPOById(String pk) throws DBAccessException {
		Receiver po = (Receiver) findPoByPk(Receiver.class, pk);
		if (po != null && po.getReceiverItem() != null) {
			Iterator iter = po.getReceiverItem().iterator();
			Hashtable table = this.getPoRecQty(po.getPurchaseOrderNumber());
			while (iter.hasNext()) {
				ReceiverItem item = (ReceiverItem) iter.next();
				BigDecimal stdCost=CommonUtil.getStdCost(item.getPartNumber(),item.getPartType(),item.getPartFrom(),getBB2Account().getSystem());
				item.setStdCost(stdCost);
				String itemNumber = item.getPk().getReceiverItemNumber();
				// Same underscore rule as in getReceiverById: "5_1" looks up purchase order item
				// "5".
				if (itemNumber.contains("_")) {
					itemNumber = itemNumber.substring(0, itemNumber
							.indexOf("_"));
				}
				if (table.containsKey(itemNumber)) {
					Object[] obj = (Object[]) table.get(itemNumber);
					item.setQuantity((BigDecimal) obj[0]);
					item.setBb2PoRecQty((BigDecimal) obj[1]);
				}
			}
			return po;
		}
		return po;
	}

	/**
	 * Reads the ReceiverInfo form of a receiver by its number, as a value object.
	 */
	public ReceiverInfoVO getReceiverInfoByID(String pk)
	throws DBAccessException {
		return (ReceiverInfoVO) findByPk(ReceiverInfo.class, pk);
	}

	/**
	 * Returns a Hashtable mapping each purchase order item number of the given po
	 * to its ordered and received quantities
	 */
	private Hashtable getPoRecQty(String poNumber)throws DBAccessException {
		// One row per item of the purchase order: its item number, ordered quantity and received
		// quantity.
		String hql="select pk.purchaseOrderItemNumber,quantityOrdered, quantityReceived from PurchaseOrderItem where pk.purchaseOrderNumber= :PO";
		HashMap map=new HashMap();
		map.put("PO", poNumber);
		List list=query(hql,map);
		// A purchase order without items, or a null query result, yields an empty table. Callers'
		// containsKey checks then simply fail, and their items keep the quantities they were
		// loaded with.
		Hashtable table=new Hashtable();
		if(list!=null && list.size()>0){
			Iterator iter=list.iterator();
			while(iter.hasNext()){
				Object[] items=(Object[]) iter.next();
				// The key is the purchase order item number. The value array holds the ordered
				// quantity at index 0 and the received quantity at index 1, the order in which
				// getReceiverById and getReceiverPOById read them.
				table.put(items[0],new Object[]{items[1],items[2]});
			}
		}
		return table;
	}
	/**
	 * Sums received quantity per receiver item number over every receiver of the purchase order,
	 * so two receivers each taking 3 of item "1" give "1" mapped to 6. The PO number is trimmed
	 * and upper-cased before binding, so a null poNumber throws before any query runs.
	 */
	public HashMap<String, BigDecimal> getPOReceivedQtyByReceivers(String poNumber) throws DBAccessException {
		String hql="select pk.receiverItemNumber, sum(quantityReceived) as quantityReceived from ReceiverItem where purchaseOrderNumber=:PO group by pk.receiverItemNumber order by pk.receiverItemNumber";
		HashMap<String,String> map=new HashMap<String,String>();
		map.put("PO", poNumber.trim().toUpperCase());
		List list=query(hql,map);
		HashMap<String, BigDecimal> result=new HashMap<String, BigDecimal>();
		if(list!=null && list.size()>0){
			Iterator iter=list.iterator();
			while(iter.hasNext()){
				Object[] items=(Object[]) iter.next();
				// Both the key and the sum are read through toString, so the result does not
				// depend on the numeric type the database returns for the sum.
				result.put(items[0].toString(), new BigDecimal(items[1].toString()));
			}
		}
		return result;
	}

	/**
	 * Returns the persistent Receiver without the cost and quantity enrichment that
	 * getReceiverPOById applies.
	 */
	public Receiver getReceiverPoById(String receiverNumber)
			throws DBAccessException {
		return (Receiver) findPoByPk(Receiver.class, receiverNumber);
	}


	/**
	 * Here "open" means receivers whose status is RECEIVED. rn is a prefix, and the page is given
	 * by firstIndex and maxLength.
	 */
	public List findOpenReceiversByRn(String rn, int firstIndex, int maxLength)
			throws DBAccessException {
		return findReceivers(rn, "RECEIVED", firstIndex, maxLength);
	}

	/**
	 * Count twin of findOpenReceiversByRn, with the same prefix and status, used to size its
	 * pages.
	 */
	public int getOpenReceiversCountByRn(String rn) throws DBAccessException {
		return getReceiversCount(rn, "RECEIVED");
	}

	/**
	 * A null status drops the status condition, so receivers of every status are listed.
	 */
	public List findReceiversByRn(String rn, int firstIndex, int maxLength)
			throws DBAccessException {
		return findReceivers(rn, null, firstIndex, maxLength);
	}


	/**
	 * Count twin of findReceiversByRn, with no status condition.
	 */
	public int getReceiversCountByRn(String rn) throws DBAccessException {
		return getReceiversCount(rn, null);
	}

	/**
	 * Joins the user's MyPrintList entries to ReceiverInfo by receiver number, so only receivers
	 * on that user's print list are returned. They come as value objects in ascending number
	 * order.
	 */
	public Collection<ReceiverInfoVO> getMyReceiverPrintList(String userName) throws DBAccessException{
		String hql = " select por "
                    + " from MyPrintList mypo, ReceiverInfo por "
                    + " where mypo.pk.orderNumber = por.receiverNumber "
                    + " and mypo.pk.userName = :USERNAME"
                    + " order by mypo.pk.orderNumber asc ";
        HashMap map = new HashMap();
        map.put("USERNAME", userName);
        return PVFactory.getInstance().getVOList(query(hql, map));
	}

	public List findReceivers(String rn, String status, int firstIndex,
			int maxLength) throws DBAccessException {
		// "where 1=1" lets every optional condition below start with " and ", whether or not an
		// earlier one was added.
		String hql = "from ReceiverInfo por  where 1=1 ";
		HashMap map = new HashMap();
		// A null or blank rn adds no condition. Otherwise rn is matched as a prefix, so "R1" finds
		// "R100" as well as "R1".
		if (rn != null && !rn.trim().equals("")) {
			hql += " and por.receiverNumber like :RN ";
			map.put("RN", rn + "%");
		}
		if (status != null && !status.trim().equals("")) {
			hql += " and por.status = :STATUS ";
			map.put("STATUS", status);
		}
		// Descending order lists the largest receiver number first, and the paging offsets apply
		// to this order.
		hql += " order by por.receiverNumber desc ";
		return PVFactory.getInstance().getVOList(
				query(hql, map, firstIndex, maxLength));
	}

	/**
	 * Builds the same conditions as findReceivers, so the count matches the number of rows that
	 * list pages through.
	 */
	public int getReceiversCount(String rn, String status)
			throws DBAccessException {
		String hql = " select count(*) from ReceiverInfo por "
				+ "  where 1=1  ";
		HashMap map = new HashMap();
		if (rn != null && !rn.trim().equals("")) {
			hql += " and por.receiverNumber like :RN ";
			map.put("RN", rn + "%");
		}
		if (status != null && !status.trim().equals("")) {
			hql += " and por.status = :STATUS ";
			map.put("STATUS", status);
		}
		return getCount(hql, map);
	}

	/**
	 * The list is converted to an array so it can be bound to the in (:RN) list. Results come in
	 * ascending receiver number order, not in the order of the input list.
	 */
	public List findReceiverInfoByReceiverNumber(List receiverNumber) throws DBAccessException{
		Object[] rn = receiverNumber.toArray();
		String hql = "from ReceiverInfo por  where por.receiverNumber in (:RN) "
                    + " order by por.receiverNumber asc ";
        HashMap map = new HashMap();
        map.put("RN", rn);
        return PVFactory.getInstance().getVOList(queryWithOutOrderBy(hql, map));
	}

	/**
	 * Count twin of findReceiverInfoByReceiverNumber. Each stored row matches at most once, so
	 * duplicate numbers in the input do not raise the count.
	 */
	public int getReceiverInfoCountByReceiverNumber(List receiverNumber) throws DBAccessException{
		Object[] rn = receiverNumber.toArray();
		String hql = "select count(*) from ReceiverInfo por "
                    + " where por.receiverNumber in (:RN) ";
        HashMap map = new HashMap();
        map.put("RN", rn);
        return getCount(hql, map);
	}

	/**
	 * Public entry for the receiver item report. The PO number is matched as a prefix, there is no
	 * receiver number filter, and the part number is a prefix. A null, empty or "ALL" paFrom makes
	 * the worker page across inventory items and then tool room items.
	 */
	public List findPOReceiverItems(String poNumber, String project,
								  String vendorId, String pn, String pa, String paFrom,
								  Date fromDate, Date toDate, String status, String currency, String accountNumber,
								  String companyUnitId, String[] branchWarehouses, Map moreParameters, int firstIndex, int maxLength)
	                          throws DBAccessException {
		return findPoReceiverItemListResultsByDate(poNumber, project, Boolean.TRUE, null, vendorId, false, pn, pa, paFrom, fromDate, toDate, status,
				currency, accountNumber, companyUnitId, branchWarehouses, moreParameters, firstIndex, maxLength);
	}

	/**
	 * Count twin of findPOReceiverItems with the same filters. The count worker always treats the
	 * PO number as a prefix, which matches the list's prefix setting here.
	 */
	public int getPOReceiverItemsCount(String poNumber,
			String project, String vendorId, String pn, String pa, String paFrom, 
			Date fromDate, Date toDate, String status, String currency, String accountNumber,
            String companyUnitId, String[] branchWarehouses, Map moreParameters) throws DBAccessException {
		return getPoReceiverItemListResultsCount(poNumber, project, null, vendorId, false, pn, pa, paFrom, fromDate, toDate, status, currency,
				accountNumber, companyUnitId, branchWarehouses, moreParameters);
	}

	/**
	 * Exact part number match, inventory receipts only. The page runs from 0 to Integer.MAX_VALUE,
	 * so every matching row comes back at once.
	 */
	public List findPOReceiverItemsByDate(String pn, String pa, Date fromDate, Date toDate) throws DBAccessException {
		return findPoReceiverItemListResultsByDate(null, null, true, null, null, true, pn, pa, "INVENTORY", fromDate, toDate, null, null, null, null,
				null, null, 0, Integer.MAX_VALUE);
	}

	/**
	 * Summary over all purchase orders and receivers; only the vendor, part, date and status
	 * filters apply.
	 */
	public PoReceiverByDateSummaryResult getPoReceiverByDateSummaryResult(
			String vendorId, String pnLike, String paType, Date fromDate, Date toDate, String rstatus)
			throws DBAccessException {
		return getPoReceiverByDateSummaryResult(null, null, vendorId, pnLike, paType, fromDate, toDate, rstatus);
	}
	
	/**
	 * The status text "OPEN or RECEIVED" is recognised by the worker and expanded into both
	 * statuses, so receivers in either state are listed for the part.
	 */
	public List findOpenPOReceiverItemsByPartPK(PartPK partPk, int firstIndex,
			int maxLength) throws DBAccessException{
		return findPoReceiverItems(null,null,null,partPk.getPartNumber(),partPk.getPartType(),null,null,"OPEN or RECEIVED",firstIndex,maxLength);
	}

	/**
	 * Count twin of findOpenPOReceiverItemsByPartPK, with the same status expansion.
	 */
	public int getOpenPOReceiverItemsCountByPartPK(PartPK partPk)
			throws DBAccessException{
		return getPoReceiverItemsCount(null,null,null,partPk.getPartNumber(),partPk.getPartType(),null,null,"OPEN or RECEIVED");
	}

	/**
	 * No status filter, so receivers of any status for the part are listed.
	 */
	public List findPOReceiverItemsByPartPK(PartPK partPk, int firstIndex,
			int maxLength) throws DBAccessException{
		return findPoReceiverItems(null,null,null,partPk.getPartNumber(),partPk.getPartType(),null,null,null,firstIndex,maxLength);
	}

	/**
	 * Count twin of findPOReceiverItemsByPartPK, with no status filter.
	 */
	public int getPOReceiverItemsCountByPartPK(PartPK partPk)
			throws DBAccessException{
		return getPoReceiverItemsCount(null,null,null,partPk.getPartNumber(),partPk.getPartType(),null,null,null);
	}

	// Work Order Receiver Begin
	public void addWOReceiver(WorkOrderReceiverVO vo) throws DBAccessException {
		// Work order receivers are keyed by their ii value when added; nothing is returned.
		WorkOrderReceiver po = (WorkOrderReceiver) PVFactory.getInstance().getPO(vo);
		add(po, po.getIi());
	}

	/**
	 * Returns what add returns, cast to WorkOrderReceiver, so callers can read values set during
	 * the insert.
	 */
	public WorkOrderReceiver addWOReceiverPo(WorkOrderReceiver po) throws DBAccessException {
		return (WorkOrderReceiver) add(po, po.getIi());
	}

	/**
	 * Deletes through a converted persistent object, so the VO must carry the ii key of the row.
	 */
	public void deleteWOReceiver(WorkOrderReceiverVO vo) throws DBAccessException {
		WorkOrderReceiver po = (WorkOrderReceiver) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	public void updateWOReceiver(WorkOrderReceiverVO vo) throws DBAccessException {
		// Passes the value object itself to the inherited update, without converting it to a
		// persistent object as the other writes here do.
		this.update(vo);
	}

	public List getWOReceiverItemListResultsOfWorkOrder(String woNumber)
			throws DBAccessException {
		// Lists every receipt of a work order, sorted by item number and then by ii ascending,
		// which keeps the receipts of one item together.
		String hql =
			"from WorkOrderReceiver woim "
			+ " where woim.workOrderNumber= :WN "
			+ " order by woim.workOrderItemNumber, woim.ii asc";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("WN", woNumber);
		return PVFactory.getInstance().getVOList(query(hql, map));
	}

	/**
	 * Runs the given HQL inside a session callback, with paging, and converts each
	 * WorkOrderReceiver entity to its value object. The query must return WorkOrderReceiver
	 * entities, or the cast fails. The list is created outside the anonymous class and declared
	 * final so the callback can fill it.
	 */
	private List findWorkOrderReceiver(
			final String hql, final int firstIndex, final int maxLength)
			throws DBAccessException {
		final List result = new ArrayList();
		Object obj = execute(new HibernateInvoker() {
			public Object invoke(Session session)
					throws HibernateException {
				Query query = session.createQuery(hql);
				query.setFirstResult(firstIndex);
				query.setMaxResults(maxLength);
				List list = query.list();
				// A null or empty result leaves the list empty, so callers get an empty list
				// rather than null.
				if (list != null && list.size() != 0) {
					Iterator it = list.iterator();
					while (it.hasNext()) {
						result.add(PVFactory.getInstance()
								.getVO((WorkOrderReceiver) it.next()));
					}
				}
				return result;
			}
		});

		return (List) obj;
	}

	/**
	 * Counts every WorkOrderReceiver row, matching the unfiltered list below.
	 */
	public int getAllWorkOrderReceiversCount() throws DBAccessException {
		return this.getObjectCount("WorkOrderReceiver");
	}

	public List findAllWorkOrderReceivers(int firstIndex, int maxLength)
			throws DBAccessException {
		// Sorting by work order, item and then dateMade keeps the receipts of each item together,
		// in time order, across pages.
		String hql =
			"from WorkOrderReceiver as woim "
				+ "order by woim.workOrderNumber, woim.workOrderItemNumber, woim.dateMade ASC";

		return findWorkOrderReceiver(hql, firstIndex, maxLength);
	}


	/**
	 * Both key parts are bound as named parameters, and the page is cut from the list sorted by
	 * order, item and receipt date.
	 */
	public List findWorkOrderReceiversByWorkOrderItemPk(WorkOrderItemPK woiPk,
			int firstIndex, int maxLength) throws DBAccessException {
		// the values are bound as parameters, as in the count method below
		String hql =
			"from WorkOrderReceiver as woim where woim.workOrderNumber = :WN "
				+ " and woim.workOrderItemNumber = :WIN "
				+ " order by woim.workOrderNumber, woim.workOrderItemNumber, woim.dateMade ASC";
		HashMap map = new HashMap();
		map.put("WN", woiPk.getWorkOrderNumber());
		map.put("WIN", woiPk.getWorkOrderItemNumber());

		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}

	/**
	 * Counts with the same two conditions as findWorkOrderReceiversByWorkOrderItemPk, so both page
	 * in step.
	 */
	public int getWorkOrderReceiversCountByWorkOrderItemPk(
			WorkOrderItemPK woiPk) throws DBAccessException {
		// The count for the same work order item uses bound parameters, so a null number here is
		// bound as null, as in the list query above.
		String hql =
			"select count(*) from WorkOrderReceiver as woim where woim.workOrderNumber = :WN "
				+ " and woim.workOrderItemNumber = :WIN ";
		HashMap map = new HashMap();
		map.put("WN", woiPk.getWorkOrderNumber());
		map.put("WIN", woiPk.getWorkOrderItemNumber());
		return getCount(hql, map);
	}

	/**
	 * Loads one work order receipt by its ii key, as a value object.
	 */
	public WorkOrderReceiverVO findWOReceiverByPk(Long pk) throws DBAccessException{
		return (WorkOrderReceiverVO) findByPk(WorkOrderReceiver.class, pk);
	}
    
    /**
     * Returns only " and ..." clauses, which the caller appends after its own where clause, and
     * fills the caller's map with the values. The clauses use the aliases rec, wo and woitem, so
     * every query that uses this filter must define all three. Text filters become prefix matches
     * by appending "%". A companyUnitId of "0" means every unit.
     */
    private String createWOReceiverItemsFilter( String workOrder, 
                                                    String workOrderItem, 
                                                    String customerId, 
                                                    String pn, 
                                                    String pa, 
                                                    String partFrom,
                                                    Date fromDate, 
                                                    Date toDate,
                                                    String accountNumber,
                                                    String companyUnitId,
                                                    String[] branchWarehouses,
                                                    boolean isIncludeNA,
                                                    String project,
                                                    Map map,
                                                    String serial) {
        
        String hql = "";
        String dateFrom = null;
        String dateTo = null;
        if(fromDate != null) {
            // Dates become local date-time strings at the start of the from-day and at the end of
            // the to-day. A range that starts and ends on the same day therefore covers that whole
            // day.
            dateFrom = BB2Util.getDateTimeLocalString(BB2Util.getDateWithMinTime(fromDate));
        }
        if(toDate != null) {
            dateTo = BB2Util.getDateTimeLocalString(BB2Util.getDateWithMaxTime(toDate));
        }
        
        if (BB2Util.isNotEmptyString(workOrder)) {
            hql += " and wo.workOrderNumber like :WO ";
            map.put("WO", workOrder + "%");
        }
        if (BB2Util.isNotEmptyString(workOrderItem)) {
            hql += " and rec.workOrderItemNumber like :WOI ";
            map.put("WOI", workOrderItem + "%");
        }
        if (BB2Util.isNotEmptyString(customerId)) {
            hql += " and wo.vendorId like :ID ";
            map.put("ID", customerId + "%");
        }
        if(BB2Util.isNotEmptyString(project)){
        	hql += " and wo.project like :PROJECT ";
        	map.put("PROJECT", project + "%");
        }
        if (BB2Util.isNotEmptyString(pn)) {
            hql += " and rec.partNumber like :PN ";
            map.put("PN", pn+"%");
        }
        // The part type is compared exactly, and only when BB2Util.isNotAllString accepts the
        // value.
        if(BB2Util.isNotAllString(pa)) {
            hql += " and rec.partType =:PTYPE ";
            map.put("PTYPE", pa);
        }
        if(BB2Util.isNotEmptyString(partFrom)) {
            hql += " and woitem.partFrom = :PARTFROM ";
            map.put("PARTFROM", partFrom+"");
        }
        // Exactly one of three date forms is added: a lower bound, an upper bound, or a between,
        // depending on which dates were given. With neither date, no date condition is added.
        if(dateFrom != null && dateTo == null) {
            hql += " and rec.dateMade >= :FDATE";
            map.put("FDATE", dateFrom);
        } else if(dateTo != null && dateFrom == null) {
            hql += " and rec.dateMade <= :TDATE";
            map.put("TDATE", dateTo);
        } else if(dateTo != null && dateFrom != null) {
            hql += " and rec.dateMade between :FDATE and :TDATE";
            map.put("TDATE", dateTo);
            map.put("FDATE", dateFrom);
        }
        if(BB2Util.isNotEmptyString(accountNumber)) {
            hql += " and wo.debitAccount = :DEBITACCOUNT ";
            map.put("DEBITACCOUNT", accountNumber);
        }
        // Blank or "0" adds no unit condition; any other value must equal the receipt's company
        // unit.
        if(BB2Util.isNotEmptyString(companyUnitId) && !(companyUnitId.trim().equalsIgnoreCase("0"))) {
            hql += " and rec.companyUnitId = :COMPANYUNITID ";
            map.put("COMPANYUNITID", companyUnitId);
        }
        // Warehouses form one OR group of location prefixes with numbered parameters. {"A","B"}
        // gives " and ( rec.location like :LOCATIONLIKE0 or rec.location like :LOCATIONLIKE1 ) "
        // with values "A%" and "B%". A null or empty array adds nothing.
        if (branchWarehouses != null && branchWarehouses.length > 0)
        {
            hql += " and (";
            for (int i=0; i<branchWarehouses.length; i++)
            {
                if (i != 0)
                {
                    hql += " or ";
                }
                hql += " rec.location like :LOCATIONLIKE" + i +" ";
                map.put("LOCATIONLIKE" + i, branchWarehouses[i]+"%");
            }
            hql += " ) ";
        }
        // The serial is a prefix match on the receipt's serial.
        if(BB2Util.isNotEmptyString(serial)) {
            hql += " and rec.serial like :SERIAL" ;
            map.put("SERIAL", serial + "%");
        }
        
        return hql;
    }
    
    /**
     * Lists work order receipts joined with their order, order item, inventory row and part or
     * tool row. The filters come from createWOReceiverItemsFilter, rows are sorted by receipt date
     * and then order number, and one page is mapped onto WOReceiverDetail by the column aliases.
     */
    public Collection<WOReceiverDetail> findWOReceiverItems(String workOrder, 
                                                   String workOrderItem, 
                                                   String customerId, 
                                                   String pn, 
                                                   String pa, 
                                                   String partFrom,
                                                   Date fromDate, 
                                                   Date toDate,
                                                   String accountNumber,
                                                   String companyUnitId,
                                                   String[] branchWarehouses,
                                                   boolean isIncludeNA,
                                                   String project,
                                                   String serial,
                                                   int firstIndex,
                                                   int maxLength) throws DBAccessException
    {        
        String sql = "";
        String sqlps = "";
        // "INVENTORY" selects the native pt table together with the PartInventory and Part
        // entities. Any other value, null included, selects tp with ToolInventory and Tool.
        boolean inventory = "INVENTORY".equals(partFrom);
    	String pt = inventory ? "pt" : "tp";
    	String partInventory = inventory ? "PartInventory":"ToolInventory";
    	String part = inventory ? "Part" : "Tool";
    	
        // The query inner-joins receipts to inventory and part rows by part number, so receipts
        // for part number NA would drop out unless those tables hold an NA row. insert ignore adds
        // the row and leaves an existing one in place.
        if (isIncludeNA) {
            sql = "insert ignore into " + pt + " (pn) values('NA')";
            sqlps = "insert ignore into ps (pn) values('NA')";
            updateBySql(sql);
            updateBySql(sqlps);
        }

        // The aliases after "as" must match WOReceiverDetail property names, because the
        // transformer fills the bean by alias.
        String hql = "select " +
                     "woitem.quantity as quantity ," +
                     "woitem.quantityAsm as quantityAsm ," +
                     "woitem.dateRequired as dateRequired ," +
                     "woitem.costPerUnit as costPerUnit ," +
                     "rec.workOrderNumber as workOrderNumber," +
                     "rec.workOrderItemNumber as workOrderItemNumber," +
                     "rec.partNumber as partNumber ," +
                     "rec.partType as partType ," +
                     "rec.description as description," +
                     "rec.qtyAssy as qtyAssy," +
                     "rec.dateMade as dateMade," +
                     "wo.vendorId as vendorId," +
                     "rec.companyUnitId as companyUnitId," +
                     "woitem.stdCostPerUnit as standardCost ," +
                     "wo.debitAccount as accountNumber ," +
                     "rec.location as location ," +
                     "rec.lastChangeUser as lastChangeUser," +
                     "woitem.partFrom as partFrom ," +
                     "wo.project as project ," +
                     "woitem.workOrderItemComments as comments," +
                     "part.shippingWeight as weight," +
                     "part.shippingWeightUnit as weightUnit," +
                     "pt.standardCost as currentStandardCost," +
                     "rec.serial as serial " +
                     "from WorkOrderReceiver rec  ," + partInventory + " pt , " + part + " part, WorkOrder wo left join wo.workOrderItem as woitem " +
                     "where rec.partNumber=pt.pk.partNumber " +
                     " and rec.partType = pt.pk.partType" +
                     " and rec.workOrderNumber=woitem.pk.workOrderNumber" +
                     " and wo.workOrderNumber=woitem.pk.workOrderNumber" +
                     " and rec.workOrderItemNumber=woitem.pk.workOrderItemNumber" +
                     " and rec.workOrderNumber=wo.workOrderNumber " +
                     " and part.pk.partType = pt.pk.partType and part.pk.partNumber = pt.pk.partNumber " ;
        
        Map map = new HashMap();
        hql += createWOReceiverItemsFilter(workOrder, 
                workOrderItem, 
                customerId, 
                pn, 
                pa,
                partFrom, 
                fromDate,
                toDate,
                accountNumber,
                companyUnitId,
                branchWarehouses,
                isIncludeNA,
                project,
                map,
                serial);
        
        // Ordering by receipt date and then by order number gives a fixed order for paging.
        hql += " order by rec.dateMade,wo.workOrderNumber";
                
        Collection c = findByHqlTransformer(hql, map, WOReceiverDetail.class, firstIndex, maxLength);

        // The NA rows are deleted after the query on every call, including calls that did not
        // insert them.
        sql = "delete from " + pt + " where pn = 'NA'";
        sqlps = "delete from ps where pn = 'NA'";
        updateBySql(sql);
        updateBySql(sqlps);
        return c;
    }
    
    /**
     * Totals over the same receipts and filters as findWOReceiverItems, returned as a list holding
     * a single WOReceiverDetail.
     */
    public Collection<WOReceiverDetail> findWOReceiverItemsTotal(String workOrder, 
            String workOrderItem, 
            String customerId, 
            String pn, 
            String pa, 
            String partFrom,
            Date fromDate, 
            Date toDate,
            String accountNumber,
            String companyUnitId,
            String[] branchWarehouses,
            boolean isIncludeNA,
            String project,
            String serial) throws DBAccessException
	{
		String sql = "";
		String sqlps = "";
		boolean inventory = "INVENTORY".equals(partFrom);
		String pt = inventory ? "pt" : "tp";
		String partInventory = inventory ? "PartInventory":"ToolInventory";
		String part = inventory ? "Part" : "Tool";
		
		if (isIncludeNA) {
		sql = "insert ignore into " + pt + " (pn) values('NA')";
		sqlps = "insert ignore into ps (pn) values('NA')";
		updateBySql(sql);
		updateBySql(sqlps);
		}
		
		// Cost, standard cost and weight are multiplied by each receipt's qtyAssy inside the
		// query, so the loop below only has to add them up.
		String hql = "select " +
		"woitem.pk.workOrderNumber as workOrderNumber ," +
		"woitem.pk.workOrderItemNumber as workOrderItemNumber  ," +
		"woitem.quantity as quantity ," +
		"woitem.quantityAsm as quantityAsm , " +
		"woitem.costPerUnit*rec.qtyAssy as costPerUnit ," +
		"rec.qtyAssy as qtyAssy ," +
		"woitem.stdCostPerUnit*rec.qtyAssy as standardCost ," +
		"part.shippingWeight*rec.qtyAssy as totalWeight " +
		" from WorkOrderReceiver rec  ," + partInventory + " pt , " + part + " part, WorkOrder wo left join wo.workOrderItem as woitem " +
		"where rec.partNumber=pt.pk.partNumber " +
		" and rec.partType = pt.pk.partType " +
		" and rec.workOrderNumber=woitem.pk.workOrderNumber " +
		" and wo.workOrderNumber=woitem.pk.workOrderNumber " +
		" and rec.workOrderItemNumber=woitem.pk.workOrderItemNumber " +
		" and rec.workOrderNumber=wo.workOrderNumber " +
		" and part.pk.partType = pt.pk.partType and part.pk.partNumber = pt.pk.partNumber " ;
		
		Map map = new HashMap();
		hql += createWOReceiverItemsFilter(workOrder,
		        workOrderItem,
		        customerId,
		        pn,
		        pa,
		        partFrom,
		        fromDate,
		        toDate,
		        accountNumber,
		        companyUnitId,
		        branchWarehouses,
		        isIncludeNA,
		        project,
		        map,
		        serial);
		
		Collection c = findByHqlTransformer(hql, map, WOReceiverDetail.class);
		
		// A null result from the transformer is returned as null right away.
		if(c==null) return null;
		Iterator iter = c.iterator();
		List<WOReceiverDetail> list = new ArrayList();
		Set<String> setIsExist = new HashSet();
		BigDecimal quantity = BigDecimal.ZERO;
		BigDecimal quantityAsm = BigDecimal.ZERO;
		BigDecimal costPerUnit = BigDecimal.ZERO;
		BigDecimal qtyAssy = BigDecimal.ZERO;
		BigDecimal standardCost = BigDecimal.ZERO;
		BigDecimal totalWeight = BigDecimal.ZERO;
		WOReceiverDetail wor = new WOReceiverDetail();
		// Each row adds its per-receipt values, while item quantities count once per order item.
		// For example, two receipts of item W1.1 with qtyAssy 2 and 3, on an item of quantity 10,
		// give quantity 10 and qtyAssy 5.
		while(iter.hasNext()){
		WOReceiverDetail obj = (WOReceiverDetail)iter.next();
		if(obj==null) continue;
		else {
		// The join repeats the item's quantity and assembled quantity on every receipt row, so the
		// "order.item" key makes them count once per item.
		if(!setIsExist.contains(obj.getWorkOrderNumber()+"."+obj.getWorkOrderItemNumber())){
			quantity = quantity.add(obj.getQuantity());
			quantityAsm = quantityAsm.add(obj.getQuantityAsm());
			setIsExist.add(obj.getWorkOrderNumber()+"."+obj.getWorkOrderItemNumber());
		}
		costPerUnit = costPerUnit.add(obj.getCostPerUnit());
		standardCost = standardCost.add(obj.getStandardCost());
		totalWeight = totalWeight.add(obj.getTotalWeight());
		qtyAssy = qtyAssy.add(obj.getQtyAssy());
		}
		}
		wor.setQuantity(quantity);
		wor.setQuantityAsm(quantityAsm);
		wor.setCostPerUnit(costPerUnit);
		wor.setQtyAssy(qtyAssy);
		wor.setStandardCost(standardCost);
		// Weight is stored as a double, while the other totals stay BigDecimal.
		wor.setTotalWeight(totalWeight.doubleValue());
		list.add(wor);
		
		sql = "delete from " + pt + " where pn = 'NA'";
		sqlps = "delete from ps where pn = 'NA'";
		updateBySql(sqlps);
		updateBySql(sql);
		return list;
	}
    
    /**
     * Count twin of findWOReceiverItems, with the same filter clauses.
     */
    public int getWOReceiverItemsCount(String workOrder, 
            String workOrderItem, 
            String customerId, 
            String pn, 
            String pa, 
            String partFrom,
            Date fromDate, 
            Date toDate,
            String accountNumber,
            String companyUnitId,
            String[] branchWarehouses,
            boolean isIncludeNA,
            String project,
            String serial) throws DBAccessException
    {
        String sql = "";
        boolean inventory = "INVENTORY".equals(partFrom);
    	String pt = inventory ? "pt": "tp";
    	String partInventory = inventory ? "PartInventory":"ToolInventory";
    	// Only the inventory or tool table gets the NA row here, because this count does not join
    	// Part or Tool; ps is left untouched.
    	if (isIncludeNA) {
            sql = "insert ignore into " + pt + " (pn) values('NA')";
            updateBySql(sql);
           }
        String hql = "select count(*) from WorkOrderReceiver rec ," + partInventory + " pt,WorkOrder as wo left join wo.workOrderItem as woitem " +
                "where rec.partNumber=pt.pk.partNumber" +
                " and rec.partType = pt.pk.partType" +
                " and rec.workOrderNumber=woitem.pk.workOrderNumber" +
                " and wo.workOrderNumber=woitem.pk.workOrderNumber" +
                " and rec.workOrderItemNumber=woitem.pk.workOrderItemNumber" +
                " and rec.workOrderNumber=wo.workOrderNumber";
      Map map = new HashMap();
      hql += createWOReceiverItemsFilter(workOrder, 
                                        workOrderItem, 
                                        customerId, 
                                        pn, 
                                        pa,
                                        partFrom, 
                                        fromDate,
                                        toDate,
                                        accountNumber,
                                        companyUnitId,
                                        branchWarehouses,
                                        isIncludeNA,
                                        project,
                                        map,
                                        serial);
                
        int i = getCount(hql, map);

        sql = "delete from " + pt + " where pn = 'NA'";
        updateBySql(sql);
        return i;
    }
    
    /**
     * Returns inventory receipts of one part, matched exactly on number and type with no wildcard
     * added, optionally bounded by receipt date and sorted by ii.
     */
    public List findWOReceiverItemsByDate( Date from, Date to, String pnLike, String paLike ) throws DBAccessException
    {
        java.sql.Date dateFrom = null;
        java.sql.Date dateTo = null;
        if (from != null )
        {
            dateFrom = new java.sql.Date(from.getTime());
        }
        if (to != null)
        {
            dateTo = new java.sql.Date(to.getTime());
        }

        String hql = " from WorkOrderReceiver where partNumber = :PN and partType = :PA and partFrom = :PF ";

        Map map = new HashMap();
        map.put("PN",pnLike);
        map.put("PA", paLike);
        map.put("PF", "INVENTORY");
        // Same three date forms as elsewhere: between when both dates are given, otherwise one
        // open-ended bound, otherwise none.
        if(dateFrom != null && dateTo != null)
        {
            map.put("DATEFROM", dateFrom);
            map.put("DATETO", dateTo);
            hql += " and dateMade  between :DATEFROM and :DATETO ";
        }
        else if(dateFrom != null && dateTo == null)
        {
            map.put("DATEFROM", dateFrom);
            hql += " and dateMade  >= :DATEFROM ";
        }
        else if(dateFrom == null && dateTo != null)
        {
            map.put("DATETO", dateTo);
            hql += " and dateMade  <= :DATETO ";
        }
        hql += " order by ii asc";
        return PVFactory.getInstance().getVOList(query(hql, map));
    }
    
    /**
     * Sum of woicCost over all receipts of one work order item. Grouping by order and item gives
     * one row or none, and none yields zero.
     */
    public BigDecimal getWorkOrderItemReceivedOfWorkCenterSumCost(WorkOrderItemPK itemPk) throws DBAccessException
    {
        String hql = "select sum(woim.woicCost) as woicCost from WorkOrderReceiver woim " +
                " where woim.workOrderNumber= :WO " +
                " and woim.workOrderItemNumber= :WIN group by woim.workOrderNumber, woim.workOrderItemNumber";
        
        Map map = new HashMap();
        map.put("WO", itemPk.getWorkOrderNumber() );
        map.put("WIN",itemPk.getWorkOrderItemNumber());
        
        List list = query(hql,map);
        
        if(list != null && list.size() > 0)
        {
            return (BigDecimal)list.get(0);
        }
        
        return BigDecimal.ZERO;
    }

    /**
     * Same pattern as the work center sum, but over employeeLaborCost.
     */
    public BigDecimal getWorkOrderItemReceivedOfEmployeeLaborSumCost(WorkOrderItemPK itemPk) throws DBAccessException
    {
        String hql = "select sum(woim.employeeLaborCost) as woicCost from WorkOrderReceiver woim " +
                " where woim.workOrderNumber= :WO " +
                " and woim.workOrderItemNumber= :WIN group by woim.workOrderNumber, woim.workOrderItemNumber";

        Map map = new HashMap();
        map.put("WO", itemPk.getWorkOrderNumber() );
        map.put("WIN",itemPk.getWorkOrderItemNumber());

        List list = query(hql,map);

        if(list != null && list.size() > 0)
        {
            return (BigDecimal)list.get(0);
        }
        
        return BigDecimal.ZERO;
    }
    
    /**
     * Same pattern over woisCost; an item without receipts yields zero.
     */
    public BigDecimal getWorkOrderItemReceivedOfPartDetailSumCost(WorkOrderItemPK itemPk) throws DBAccessException
    {
        String hql = "select sum(woim.woisCost) as woicCost from WorkOrderReceiver woim " +
                " where woim.workOrderNumber= :WO " +
                " and woim.workOrderItemNumber= :WIN " +
                " group by woim.workOrderNumber, woim.workOrderItemNumber ";
        
        Map map = new HashMap();
        map.put("WO", itemPk.getWorkOrderNumber() );
        map.put("WIN",itemPk.getWorkOrderItemNumber());
        
        List list = query(hql,map);
        
        if(list != null && list.size() > 0)
        {
            return (BigDecimal)list.get(0);
        }
        
        return BigDecimal.ZERO;
    }

    /**
     * Share of the item's woisCost for a negative quantity, in proportion to the total assembled
     * quantity: total cost times negativeQty divided by total qtyAssy, to 2 decimals, rounded half
     * up. With cost 100, qtyAssy 4 and negativeQty -1, the result is -25.00.
     */
    public BigDecimal getWorkOrderItemReceivedOfPartDetailSumCost(WorkOrderItemPK itemPk, BigDecimal negativeQty) throws DBAccessException
    {

        BigDecimal total = BigDecimal.ZERO;
        // A zero or positive quantity returns zero without a query; only negative quantities get a
        // share.
        if (negativeQty.compareTo(BigDecimal.ZERO) >= 0)
            return total;

        String hql = "select sum(woim.woisCost) as woicCost,sum(qtyAssy) as Qty from WorkOrderReceiver woim " +
                " where woim.workOrderNumber= :WO " +
                " and woim.workOrderItemNumber= :WIN " +
                " group by woim.workOrderNumber, woim.workOrderItemNumber ";

        Map map = new HashMap();
        map.put("WO", itemPk.getWorkOrderNumber() );
        map.put("WIN",itemPk.getWorkOrderItemNumber());

        Object obj = queryObject(hql,map);

        // No receipts gives zero. A qtyAssy total of zero also gives zero instead of dividing by
        // it.
        if(obj != null)
        {
            Object[] items = (Object[])obj;
            BigDecimal woisT = new BigDecimal(items[0].toString());
            BigDecimal qtyA = new BigDecimal(items[1].toString());
            if (qtyA != null && qtyA.compareTo(BigDecimal.ZERO) != 0)
            {
                total = woisT.multiply(negativeQty).divide(qtyA, 2, BigDecimal.ROUND_HALF_UP);
            }
        }
        return total;
    }
    
    /**
     * Same proportional share over woicCost. With woicCost 60, qtyAssy 3 and negativeQty -2, it
     * returns -40.00.
     */
    public BigDecimal getWorkOrderItemReceivedOfTimeDetailSumCost(WorkOrderItemPK itemPk, BigDecimal negativeQty) throws DBAccessException
    {
        BigDecimal total = BigDecimal.ZERO;
        if (negativeQty.compareTo(BigDecimal.ZERO) >= 0)
            return total;
        
        String hql = "select sum(woim.woicCost) as woicCost,sum(qtyAssy) as Qty from WorkOrderReceiver woim " +
                " where woim.workOrderNumber= :WO " +
                " and woim.workOrderItemNumber= :WIN " +
                " group by woim.workOrderNumber, woim.workOrderItemNumber ";
        
        Map map = new HashMap();
        map.put("WO", itemPk.getWorkOrderNumber() );
        map.put("WIN",itemPk.getWorkOrderItemNumber());
        
        Object obj = queryObject(hql,map);
        
        if(obj != null)
        {
        	Object[] items = (Object[])obj;
        	BigDecimal woisT = new BigDecimal(items[0].toString());
        	BigDecimal qtyA = new BigDecimal(items[1].toString());
            if (qtyA != null && qtyA.compareTo(BigDecimal.ZERO) != 0)
            {
            	total = woisT.multiply(negativeQty).divide(qtyA,2,BigDecimal.ROUND_HALF_UP);
            }
        }
        return total;
    }

	/**
	 * Same proportional share over employeeLaborCost. With 90 over qtyAssy 6 and negativeQty -1,
	 * it returns -15.00.
	 */
	public BigDecimal getWorkOrderItemReceivedOfEmployeeLaborSumCost(WorkOrderItemPK itemPk, BigDecimal negativeQty) throws DBAccessException {
		BigDecimal total = BigDecimal.ZERO;
		if (negativeQty.compareTo(BigDecimal.ZERO) >= 0)
			return total;
		String hql = "select sum(woim.employeeLaborCost) as woicCost,sum(qtyAssy) as Qty" + //
				" from WorkOrderReceiver woim " + //
				" where woim.workOrderNumber= :WO " + //
				" and woim.workOrderItemNumber= :WIN " + //
				" group by woim.workOrderNumber, woim.workOrderItemNumber ";

		HashMap map = new HashMap();
		map.put("WO", itemPk.getWorkOrderNumber());
		map.put("WIN", itemPk.getWorkOrderItemNumber());

		Object obj = queryObject(hql, map);
		if (obj != null) {
			Object[] items = (Object[]) obj;
			BigDecimal woisT = new BigDecimal(items[0].toString());
			BigDecimal qtyA = new BigDecimal(items[1].toString());
			if (qtyA != null && qtyA.compareTo(BigDecimal.ZERO) != 0)
				total = woisT.multiply(negativeQty).divide(qtyA, 2, BigDecimal.ROUND_HALF_UP);
		}
		return total;
	}

	/**
	 * Computes the AP figures of one receiver item in place and returns it; a null item or key
	 * gives null. Discount and tax rate are percents, so movePointLeft(2) turns 10 into 0.10.
	 * Example: qty 10, cost 2.50, discount 10, tax 8 and apReceived 5 give sub 25.00, discount
	 * 2.50, net 22.50, open 17.50, tax 1.80, total 24.30. Discount, tax rate and apReceived must
	 * not be null.
	 */
	public ReceiverItemVO countAccount(ReceiverItemVO itemVo) {
		if (itemVo == null || itemVo.getPk() == null)
			return null;
		BigDecimal qty = itemVo.getQuantityReceived();
		BigDecimal cost = itemVo.getCostPerUnit();
		BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
		BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);
		// apReceived is the amount already received for this item, and it is taken off net to give
		// the open amount.
		BigDecimal apReceived = itemVo.getApReceived();

		// ap_sub = rcv * cost
		BigDecimal itemSubTotal = qty.multiply(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
		// ap_disc = ap_sub * disc%
		BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
		// ap_net = ap_sub - ap_disc
		BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
		// ap_open = ap_net - ap_rcvd
		BigDecimal apOpen = apNet.subtract(apReceived);

		// ap_tax = rcv*cost*(1-disc%)*tax%
		BigDecimal itemTotalTax = qty.multiply(cost).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);

		// ap_total = ap_net + ap_tax;
		BigDecimal apTotal = apNet.add(itemTotalTax);

		// The figures are written back onto the same object, so callers see them through the
		// reference they passed in.
		itemVo.setApSub(itemSubTotal);
		itemVo.setApDiscount(itemTotalDiscount);
		itemVo.setExtendPrice(apNet);
		itemVo.setApOpen(apOpen);
		itemVo.setApTax(itemTotalTax);
		itemVo.setApTotal(apTotal);
		return itemVo;
	}

	/**
	 * Runs countAccount on every item and adds the results into the receiver's totals; freight
	 * goes into the grand total only. A null VO returns null, and a VO without an item set is
	 * returned unchanged.
	 */
	public ReceiverVO countAccount(ReceiverVO vo) {
		if (vo == null)
			return null;
		if (vo.getReceiverItem() == null)
			return vo;
		Iterator it = vo.getReceiverItem().iterator();

		BigDecimal apSub = BigDecimal.ZERO;
		BigDecimal apDisc = BigDecimal.ZERO;
		BigDecimal apNet = BigDecimal.ZERO;
		BigDecimal apRcvd = BigDecimal.ZERO;
		BigDecimal apOpen = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		BigDecimal apTotal = BigDecimal.ZERO;

		while (it.hasNext()) {
			ReceiverItemVO item = (ReceiverItemVO) it.next();

			// Each item is updated in place before its values are added, so items and header agree
			// after the call. An item without a key gets null back here, and the next line then
			// fails on it.
			item = countAccount(item);

			apSub = apSub.add(item.getApSub());
			apDisc = apDisc.add(item.getApDiscount());
			apNet = apNet.add(item.getExtendPrice());
			apRcvd = apRcvd.add(item.getApReceived());
			apOpen = apOpen.add(item.getApOpen());
			apTax = apTax.add(item.getApTax());
			apTotal = apTotal.add(item.getApTotal());
		}

		// Freight enters only the grand total, not the subtotal, tax or open amount. For example,
		// items totalling 24.30 plus freight 5 give 29.30.
		apTotal = apTotal.add(vo.getTotalFreight());

		vo.setApSub(apSub);
		vo.setTotalDiscount(apDisc);
		vo.setSubTotal(apNet);
		vo.setApReceived(apRcvd);
		vo.setApOpen(apOpen);
		vo.setTotalTax(apTax);
		vo.setGrantTotal(apTotal);
		return vo;
	}
	/**
	 * Persistent twin of the ReceiverItemVO calculation, with the same formulas, rounding and null
	 * rules.
	 */
	public ReceiverItem countAccount(ReceiverItem itemVo) {
		if (itemVo == null || itemVo.getPk() == null)
			return null;
		BigDecimal qty = itemVo.getQuantityReceived();
		BigDecimal cost = itemVo.getCostPerUnit();
		BigDecimal discount = itemVo.getDiscount().movePointLeft(2);
		BigDecimal taxRate = itemVo.getTaxRate().movePointLeft(2);
		BigDecimal apReceived = itemVo.getApReceived();

		// ap_sub = rcv * cost
		BigDecimal itemSubTotal = qty.multiply(cost).setScale(2, BigDecimal.ROUND_HALF_UP);
		// ap_disc = ap_sub * disc%
		BigDecimal itemTotalDiscount = itemSubTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
		// ap_net = ap_sub - ap_disc
		BigDecimal apNet = itemSubTotal.subtract(itemTotalDiscount);
		// ap_open = ap_net - ap_rcvd
		BigDecimal apOpen = apNet.subtract(apReceived);

		// ap_tax = rcv*cost*(1-disc%)*tax%
		BigDecimal itemTotalTax = qty.multiply(cost).multiply(BigDecimal.ONE.subtract(discount)).multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);

		// ap_total = ap_net + ap_tax;
		BigDecimal apTotal = apNet.add(itemTotalTax);

		itemVo.setApSub(itemSubTotal);
		itemVo.setApDiscount(itemTotalDiscount);
		itemVo.setExtendPrice(apNet);
		itemVo.setApOpen(apOpen);
		itemVo.setApTax(itemTotalTax);
		itemVo.setApTotal(apTotal);
		return itemVo;
	}
	/**
	 * Persistent twin of the ReceiverVO totals; the items must be ReceiverItem objects that have
	 * keys.
	 */
	public Receiver countAccount(Receiver vo) {
		if (vo == null)
			return null;
		if (vo.getReceiverItem() == null)
			return vo;
		Iterator it = vo.getReceiverItem().iterator();

		BigDecimal apSub = BigDecimal.ZERO;
		BigDecimal apDisc = BigDecimal.ZERO;
		BigDecimal apNet = BigDecimal.ZERO;
		BigDecimal apRcvd = BigDecimal.ZERO;
		BigDecimal apOpen = BigDecimal.ZERO;
		BigDecimal apTax = BigDecimal.ZERO;
		BigDecimal apTotal = BigDecimal.ZERO;

		while (it.hasNext()) {
			ReceiverItem item = (ReceiverItem) it.next();

			item = countAccount(item);

			apSub = apSub.add(item.getApSub());
			apDisc = apDisc.add(item.getApDiscount());
			apNet = apNet.add(item.getExtendPrice());
			apRcvd = apRcvd.add(item.getApReceived());
			apOpen = apOpen.add(item.getApOpen());
			apTax = apTax.add(item.getApTax());
			apTotal = apTotal.add(item.getApTotal());
		}

		apTotal = apTotal.add(vo.getTotalFreight());

		vo.setApSub(apSub);
		vo.setTotalDiscount(apDisc);
		vo.setSubTotal(apNet);
		vo.setApReceived(apRcvd);
		vo.setApOpen(apOpen);
		vo.setTotalTax(apTax);
		vo.setGrantTotal(apTotal);
		return vo;
	}
	/**
	 * The next receiver number is "R" plus the two-digit current year plus a counter. Six-digit
	 * counters are tried first: the highest is incremented and padded to six digits. If none
	 * exist, four-digit counters are incremented, switching to six digits once the value passes
	 * 9999, so 9999 becomes 010000. With neither kind present, the counter starts at 0001.
	 */
	public String getNextReceiverNumber() throws DBAccessException {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yy");
		String year = dateFormat.format(new Date());
		String pPrefix = "R";
		pPrefix = pPrefix + year;
		String nextPoNumber = pPrefix + "000001";
		// The prefix is built only from a fixed letter and the formatted year, so it is placed
		// directly in the query text. Each underscore matches exactly one character.
		final String hql6 = "select receiverNumber from Receiver where receiverNumber like '" + pPrefix + "______' order by receiverNumber desc";
		Object obj = execute(new HibernateInvoker() {
			public Object invoke(Session session) throws HibernateException {
				Query query = session.createQuery(hql6);
				query.setFirstResult(0);
				// Only the first row of the descending order, the highest matching number, is
				// read.
				query.setMaxResults(1);
				List list = query.list();
				if (list == null || list.size() == 0)
					return null;
				return list.get(0);
			}
		});
		if (obj != null) {
			String poNumber = obj.toString();
			String oldNum = poNumber.substring(pPrefix.length());
			// The characters after the prefix are parsed as an integer, so a non-numeric suffix
			// matched by the wildcards throws NumberFormatException.
			int num = Integer.parseInt(oldNum) + 1;
			DecimalFormat numberFormat = new DecimalFormat("000000");
			numberFormat.setParseIntegerOnly(true);
			// Six maximum and minimum digits pad with leading zeros, so 42 becomes 000042.
			// DecimalFormat drops any seventh digit from the left.
			numberFormat.setMaximumIntegerDigits(6);
			numberFormat.setMinimumIntegerDigits(6);
			numberFormat.setGroupingUsed(false);
			String newNum = numberFormat.format(num);
			nextPoNumber = pPrefix + newNum;
		}
		else {
			final String hql4 = "select receiverNumber from Receiver where receiverNumber like '" + pPrefix + "____' order by receiverNumber desc";
			obj = execute(new HibernateInvoker() {
				public Object invoke(Session session) throws HibernateException {
					Query query = session.createQuery(hql4);
					query.setFirstResult(0);
					query.setMaxResults(1);
					List list = query.list();
					if (list == null || list.size() == 0)
						return null;
					return list.get(0);
				}
			});
			if (obj != null) {
				String poNumber = obj.toString();
				String oldNum = poNumber.substring(pPrefix.length());
				int num = Integer.parseInt(oldNum) + 1;
				DecimalFormat numberFormat = new DecimalFormat("0000");
				numberFormat.setParseIntegerOnly(true);
				// Values up to 9999 keep four digits. From 10000 on they use six digits, which the
				// six-character query finds on the next call.
				numberFormat.setMaximumIntegerDigits(num > 9999 ? 6 : 4);
				numberFormat.setMinimumIntegerDigits(num > 9999 ? 6 : 4);
				numberFormat.setGroupingUsed(false);
				String newNum = numberFormat.format(num);
				nextPoNumber = pPrefix + newNum;
			}
			else {
				// With no earlier receiver numbers at all, the first number of the prefix ends in
				// 0001.
				nextPoNumber = pPrefix + "0001";
			}
		}
		return nextPoNumber;
	}

	/**
	 * Builds the receiving view of an open purchase order. Header fields come from the order and
	 * its vendor; then each open item gets its limits, inspection data, stock, tracking,
	 * manufacturers and referring orders. Returns null when no open order has that number.
	 */
	public ReceivingResult getPurchaseOrderReceivingResult(String purchaseOrderNumber) throws DBAccessException {
		String hql = "select po.purchaseOrderNumber,  po.changeOrder,  po.vendorId,  ab.name,  po.debitAccount,  po.totalFreight,  po.companyUnitId,  po.relatedDoc,  po.hold " + //
				" from PurchaseOrder as po left join po.vendorAddressInfo ab " + //
				" where po.purchaseOrderNumber= :PO and po.status='OPEN'";
		HashMap map = new HashMap();
		map.put("PO", purchaseOrderNumber);

		// Only one header row is read. The vendor join is a left outer join, so a missing address
		// gives a null vendor name instead of no row.
		List list = queryWithOutOrderBy(hql, map, 0, 1);

		if (list == null || list.isEmpty())
			return null;
		ReceivingResult result = new ReceivingResult();

		Iterator it = list.iterator();

		if (it.hasNext()) {
			Object[] item = (Object[]) it.next();

			String poNumber = (String) item[0];
			String changeOrder = (String) item[1];
			String vendorId = (String) item[2];
			String vendorName = (String) item[3];
			String debitAccount = (String) item[4];
			BigDecimal freight = (BigDecimal) item[5];
			String companyUnitId = (String) item[6];
			String relatedDoc = (String) item[7];
			boolean hold = (Boolean) item[8];

			// The header's order, vendor, account, freight, unit, related document and hold flag
			// are copied from the single row.
			result.setOrderNumber(poNumber);
			result.setChangeOrder(changeOrder);

			result.setVendorId(vendorId);
			result.setVendorName(vendorName);

			result.setDebitAccount(debitAccount);
			result.setFreight(freight);
			result.setCompanyUnitId(companyUnitId);
			result.setRelatedDoc(relatedDoc);
			result.setHold(hold);
		}

		Set items = new LinkedHashSet();

		// poi.po, poi.pi, poi.pn, poi.pa, poi.pn_from, poi.rv, poi.dwg,
		// poi.[DESCRIPTION], poi.qty, poi.rcv, poi.unit, poi.mfg, poi.mpn,
		// poi.qr , poi.comments, poi.notes, poi.ref_doc1, poi.ref_doc2,
		// poi.status, poi.delivery, poi.po_unit, poi.po_unit_qty, poi.cost,
		// poi.icr_req_when_rec_na
		String sql = "select poi.po,  poi.pi,  poi.pn,  poi.pa,  CAST(poi.pn_from AS CHAR),  poi.rv,  poi.dwg,  poi.description,  poi.qty,  poi.rcv,  poi.unit,  poi.mfg,  poi.mpn,  poi.qr,  poi.comments,  poi.notes,  poi.ref_doc1,  poi.ref_doc2,  poi.status,  poi.delivery,  poi.po_unit,  poi.po_unit_qty,  poi.cost , poi.icr_req_when_rec_na " + //
				" from poi " + //
				" where poi.po = :PO and poi.status='OPEN' order by poi.pi ";
		// Items are read by native SQL. pn_from is cast to CHAR so the driver returns it as a
		// String for the cast below. Only open items are listed, in item number order.
		HashMap map2 = new HashMap();
		map2.put("PO", purchaseOrderNumber);

		List list2 = queryWithSqlWithOrderBy(sql, map2);

		Iterator ite = list2.iterator();
		while (ite.hasNext()) {
			Object[] item = (Object[]) ite.next();
			String poNumber = (String) item[0];
			String itemNumber = (String) item[1];
			String partNumber = (String) item[2];
			String partType = (String) item[3];
			String partFrom = (String) item[4];
			String revision = (String) item[5];
			String drawing = (String) item[6];
			String description = (String) item[7];
			BigDecimal qty = (BigDecimal) item[8];
			// skip items with zero quantity
			if (qty.compareTo(BigDecimal.ZERO) == 0)
				continue;
			BigDecimal rcv = (BigDecimal) item[9];
			String unit = (String) item[10];
			String mfg = (String) item[11];
			String mpn = (String) item[12];
			String qr = (String) item[13];
			String comments = (String) item[14];
			String priveteNotes = (String) item[15];
			String refDoc1 = (String) item[16];
			String refDoc2 = (String) item[17];
			String status = (String) item[18];
			Date shipDate = (Date) item[19];
			String poUnit = (String) item[20];
			BigDecimal poUnitQty = (BigDecimal) item[21];
			BigDecimal cost = (BigDecimal) item[22];
			// The flag defaults to true and becomes false only when the column holds 0; a null
			// column keeps it true.
			boolean icrRequiredWhenReceiverNa = true;
			Short icrReq = (Short) item[23];
			if (icrReq != null && icrReq.compareTo(Short.valueOf("0")) == 0)
				icrRequiredWhenReceiverNa = false;
			PartPK partPk = new PartPK(partNumber, partType);

			ReceivingItemResult itemResult = new ReceivingItemResult();
			itemResult.setPoUnit(poUnit);
			itemResult.setPoUnitQty(poUnitQty);

			itemResult.setOrderNumber(poNumber);
			itemResult.setOrderItemNumber(itemNumber);

			itemResult.setPartPk(partPk);
			itemResult.setPartFrom(partFrom);
			itemResult.setRevision(revision);
			itemResult.setDrawing(drawing);
			itemResult.setDescription(description);

			itemResult.setQuantity(qty);
			itemResult.setQuantityReceived(rcv);
			itemResult.setUnit(unit);
			itemResult.setMfg(mfg);
			itemResult.setMpn(mpn);

			itemResult.setPoItemShipDate(shipDate);

			// The limits let a receipt go back down to zero and up to the open quantity: ordered
			// 10 and received 4 give a minimum of -4 and a maximum of 6.
			itemResult.setMinReceived(rcv.negate());
			itemResult.setMaxReceived(qty.subtract(rcv));

			itemResult.setCostPerUnit(cost);

			itemResult.setIcrRequiredWhenReceiverNa(icrRequiredWhenReceiverNa);

			// parse rcv code
			if (qr != null && !qr.trim().equalsIgnoreCase("")) {
				// After trimming, the first character is the Q code and the rest is the R code, so
				// " AB1" gives "A" and "B1". A single character gives an empty R code.
				qr = qr.trim();
				itemResult.setQCode(qr.substring(0, 1));
				if (qr.length() >= 2) {

				}
				itemResult.setRCode(qr.substring(1));
			}
			else {
				itemResult.setQCode("");
				itemResult.setRCode("");
			}

			itemResult.setComments(comments);
			itemResult.setPrivateNotes(priveteNotes);
			itemResult.setRefDoc1(refDoc1);
			itemResult.setRefDoc2(refDoc2);

			// ICR
			Object[] ir = new NonConformanceDao(getBB2Account()).getAvailableIcrItem(poNumber, itemNumber);
			// The ICR lookup returns an array whose first element is the report item and whose
			// second is a total reference quantity. When no report is found, the inspection fields
			// stay unset.
			if (ir != null) {
				InspectionConformanceReportItem icrItem = (InspectionConformanceReportItem) ir[0];
				if (icrItem != null) {
					itemResult.setIrNumber(icrItem.getPk().getIcrNumber());
					itemResult.setQtyCheck(icrItem.getQtyCheck());
					itemResult.setQtyQualified(icrItem.getQtyQualified());

					itemResult.setIrTotalRefQty((BigDecimal) ir[1]);
				}
			}

			itemResult.setStatus(status);

			// Items with part number NA skip the stock, demand, location and tracking lookups.
			if (!partPk.getPartNumber().equalsIgnoreCase("NA")) {
				// get part info
				BB2Part bb2Part = new BB2Part(partPk, partFrom);

				// part_oh
				itemResult.setTotalOnhand(CommonUtil.getTotalOnhand(bb2Part, getBB2Account().getSystem()));

				// part_od
				itemResult.setTotalOnDemand(CommonUtil.getTotalOnDemand(bb2Part, getBB2Account().getSystem()));

				// get all bins
				itemResult.setPartLocations(new LinkedHashSet(CommonUtil.getAllLocationsOfPart(bb2Part, getBB2Account().getSystem())));

				// set part tracking
				trackingDao.setPartTracking(itemResult);
			}

			// get all manufacturer
			List<PartManufacturerVO> manus = (new PartDao(getBB2Account())).findPartManufacturersByPartPk(partPk);
			// Manufacturers are looked up for every item, NA included, and stored as an unordered
			// set.
			itemResult.setPartManufacturers(new HashSet(manus));

			// set received to
			List receivedToItems = getOrderNumberItemsRefered(itemResult.getOrderNumber(), itemResult.getOrderItemNumber(), itemResult.getPartPk(),
					itemResult.getPartFrom());
			// Orders that refer to this PO item through reference documents. The set is assigned
			// only when the list has entries.
			if (receivedToItems != null && receivedToItems.size() > 0)
				itemResult.setReceivedToOrderItems(new LinkedHashSet(receivedToItems));

			items.add(itemResult);
		}

		// Items keep the order in which they were read, because they were collected in a
		// LinkedHashSet.
		result.setReceivingItems(items);

		// The user name shown is the account's legal name.
		result.setUserName(CommonUtil.getLegalName(getBB2Account()));

		return result;
	}
	
	/**
	 * Work order twin of the purchase order view. The header comes from the open work order; each
	 * open item gets limits derived from how much material has been issued, plus flags for whether
	 * any or all material is issued. Returns null when no open work order matches.
	 */
	public ReceivingResult getWorkOrderReceivingResult(String workOrderNumber) throws DBAccessException{
		ReceivingResult result = new ReceivingResult();
		String hql = "select wo.workOrderNumber,  wo.changeOrder,  wo.vendorId,  ab.name,  wo.debitAccount,  wo.companyUnitId,  wo.project,  wo.hold"
					+ "  from WorkOrder as wo left join wo.vendorAddressInfo ab"
					+ "  where wo.workOrderNumber= :WO and wo.status='OPEN'";
		
		Map map = new HashMap();
		map.put("WO", workOrderNumber);

		List list = query(hql, map, 0, 1);
		if(list==null||list.isEmpty()){
			return null;
		}
		// The loop reads only the first row and breaks; the query already limits it to one.
		for(Iterator it = list.iterator();it.hasNext(); ){
			Object[] item = (Object[])it.next();
			String poNumber = (String)item[0];
			String changeOrder = (String)item[1];
			String vendorId = (String)item[2];
			String vendorName = (String)item[3];
			String debitAccount = (String)item[4];
			String companyUnitId = (String)item[5];
			String project = (String)item[6];
			boolean isHold = (Boolean)item[7];
			result.setOrderNumber(poNumber);
			result.setChangeOrder(changeOrder);
			result.setVendorId(vendorId);
			result.setVendorName(vendorName);
			result.setDebitAccount(debitAccount);
			result.setCompanyUnitId(companyUnitId);
			result.setProject(project);
			result.setHold(isHold);
			break;
		}
		
		Set items = new LinkedHashSet();
		String sql = "select woi.wo,  woi.wi,  woi.pn,  woi.pa,  CAST(woi.pn_from AS CHAR),  woi.rv,  woi.dwg,  woi.description,  woi.qty,"
				+ "  woi.asm,  woi.unit,  woi.mfg,  woi.mpn,  woi.qr,  woi.comments,  woi.notes,  woi.ref_doc1,  woi.ref_doc2,"
				+ "  woi.status,  woi.delivery,  woi.icr_req_when_rec_na"
				+ "  from woi"
				+ "  where woi.wo = :WO and woi.status='OPEN' order by woi.wi";
		Map map2 = new HashMap();
		map2.put("WO", workOrderNumber);
		
		List list2 = queryWithSqlWithOrderBy(sql, map2);	
		Iterator ite = list2.iterator();
		// This local LogTrackingDao hides the field of the same name for the rest of the method.
		LogTrackingDao trackingDao = new LogTrackingDao(this.getBB2Account());
		while(ite.hasNext()){
			Object[] item = (Object[])ite.next();
			String poNumber = (String)item[0];
			String itemNumber = (String)item[1];
			String partNumber = (String)item[2];
			String partType = (String)item[3];
			String partFrom = (String)item[4];			
			String revision = (String)item[5]; 
			String drawing = (String)item[6];
			String description = (String)item[7];
			BigDecimal qty = (BigDecimal)item[8];
			BigDecimal rcv = (BigDecimal)item[9];
			String unit = (String)item[10];
			String mfg = (String)item[11];
			String mpn = (String)item[12];
			String qr = (String)item[13];
			String comments = (String)item[14];
			String priveteNotes = (String)item[15];
			String refDoc1 = (String)item[16];
			String refDoc2 = (String)item[17];
			String status = (String)item[18];
			Date shipDate = (Date)item[19];
			boolean icrRequiredWhenReceiverNa = true;
			Short icrReq = (Short)item[20];
			// Same flag rule as on purchase orders: only a stored 0 turns it off.
			if (icrReq != null && icrReq.compareTo((short) 0) == 0)
				icrRequiredWhenReceiverNa = false;
			
			PartPK partPk = new PartPK(partNumber,partType);
			
			ReceivingItemResult itemResult = new ReceivingItemResult();
			itemResult.setOrderNumber(poNumber);
			itemResult.setOrderItemNumber(itemNumber);
			itemResult.setPartPk(partPk);
			itemResult.setPartFrom(partFrom);
			itemResult.setRevision(revision);
			itemResult.setDrawing(drawing);
			itemResult.setDescription(description);
			itemResult.setQuantity(qty);
			itemResult.setQuantityReceived(rcv);
			itemResult.setUnit(unit);
			itemResult.setMfg(mfg);
			itemResult.setMpn(mpn);
			itemResult.setPoItemShipDate(shipDate);
			itemResult.setIcrRequiredWhenReceiverNa(icrRequiredWhenReceiverNa);
			
			// qr holds a one-character Q code followed by the R code, so "AB12" splits into "A"
			// and "B12". A null or empty qr gives two empty codes.
			if(qr != null && !qr.equalsIgnoreCase("")){
				itemResult.setQCode(qr.substring(0,1));
				itemResult.setRCode(qr.substring(1));
			}else{
				itemResult.setQCode("");
				itemResult.setRCode("");
			}   
			// The ICR lookup here takes a null first argument along with the order and item;
			// results fill the same fields as on purchase orders.
			Object[] ir = (new NonConformanceDao(getBB2Account())).getAvailableIcrItem(null, poNumber, itemNumber);
			if (ir!=null) {
				InspectionConformanceReportItem icrItem = (InspectionConformanceReportItem)ir[0];
				if (icrItem!=null) {
					itemResult.setIrNumber(icrItem.getPk().getIcrNumber());
					itemResult.setQtyCheck(icrItem.getQtyCheck());
					itemResult.setQtyQualified(icrItem.getQtyQualified());
					itemResult.setIrTotalRefQty((BigDecimal)ir[1]);
				}
			}
			itemResult.setComments(comments);
			itemResult.setPrivateNotes(priveteNotes);
			itemResult.setRefDoc1(refDoc1);
			itemResult.setRefDoc2(refDoc2);
			itemResult.setStatus(status);
			
			// Positive quantities cap the receipt by the issued rate: quantity 10, rate 0.5 and 2
			// received give a maximum of 3 and a minimum of -2. The first setScale argument is the
			// constant ROUND_HALF_UP, whose value 4 serves as the scale.
			if(qty.compareTo(BigDecimal.ZERO)>0){	
				BigDecimal issR=getIssuedRate(poNumber, itemNumber, false, result.getVendorId());				
				itemResult.setMinReceived(rcv.negate());
				itemResult.setMaxReceived(qty.multiply(issR).subtract(rcv).setScale(BigDecimal.ROUND_HALF_UP,BigDecimal.ROUND_HALF_UP));
			}else{
				// For zero or negative quantities, the range runs from quantity minus received up
				// to minus received. Quantity -5 with -2 received gives -3 to 2.
				itemResult.setMinReceived(qty.subtract(rcv).setScale(BigDecimal.ROUND_HALF_UP,BigDecimal.ROUND_HALF_UP));
				itemResult.setMaxReceived(rcv.negate());		
			}
			if(!partPk.getPartNumber().equalsIgnoreCase("NA")){
				BB2Part bb2Part = new BB2Part(partPk,partFrom);
				//get total onhand for UI display
				itemResult.setTotalOnhand(CommonUtil.getTotalOnhand(bb2Part, getBB2Account().getSystem()));
				itemResult.setTotalOnDemand(CommonUtil.getTotalOnDemand(bb2Part, getBB2Account().getSystem()));
				//get all locations and tracking slots of the Part
				itemResult.setPartLocations(new LinkedHashSet(CommonUtil.getAllLocationsOfPart(bb2Part, getBB2Account().getSystem())));
				
			    // Tracking lots are attached only when tracking is enabled for the part, and only
			    // then is the item marked traceable.
			    if (CommonUtil.isEnableTracking(bb2Part,this.getSystem())){
					itemResult.setPartTracking(new LinkedHashSet(trackingDao.findPartTracking(partPk)));
					itemResult.setTraceable(true);
			    }
			}
			
			
			List receivedToItems = getOrderNumberItemsRefered(itemResult.getOrderNumber(), itemResult.getOrderItemNumber(), itemResult.getPartPk(), itemResult.getPartFrom());
			if(receivedToItems !=null &&receivedToItems.size()>0){
				itemResult.setReceivedToOrderItems(new LinkedHashSet(receivedToItems));
			}
			
			//是否所有物料全部发料.
			boolean isNotFinishedIssue = isIssueNotFinished(new WorkOrderItemPK(poNumber, itemNumber), result.getVendorId());
			// True when no issue line of the item is still short, so the whole item may be
			// received.
			itemResult.setItemReceivableAll(!isNotFinishedIssue);
			
			
			// The item is receivable when any real part, or any NA line, has been issued to it.
			boolean isIssuedAnyPart=isIssuedAnyPartToWO(new WorkOrderItemPK(poNumber, itemNumber), result.getVendorId());
			boolean isIssuedNa=isIssuedNaToWO(new WorkOrderItemPK(poNumber, itemNumber));
			itemResult.setItemReceivable(isIssuedAnyPart||isIssuedNa);
			
			items.add(itemResult);
		}		
		result.setReceivingItems(items);
		
		return result;
	}

	
	/**
	 * True when the item has an issue line not yet fully issued. With operation scrap on, only
	 * lines needing more than was issued count; otherwise any line whose issued amount differs
	 * from the requirement counts, over-issue included. Under company backflush for a backflush
	 * address, parts flagged as recoil are ignored.
	 */
	public boolean isIssueNotFinished(WorkOrderItemPK pk, String addressId) throws DBAccessException {
		boolean result = false;
		
		Company po = new CompanySettingsDao(getBB2Account()).getCompanySettingsPO();
		String woishql = "";
		String relation = po.isUseOperationScrap()?">":"!=";
		if (po.isRecoil() && this.isUseBackflush(addressId)){
			woishql = "select count(*) from WorkOrderItemIssue wois, Part ps  where wois.quantity " 
							+ relation + " wois.issueQuantity "
							+ " and wois.pk.workOrderNumber = :WO "
							+ " and wois.pk.workOrderItemNumber = :WOI and wois.partNumber = ps.pk.partNumber and wois.partType = ps.pk.partType and ps.recoil = 0";
		
		}else{
			woishql = "select count(*) from WorkOrderItemIssue wois  where wois.quantity " 
							+ relation + " wois.issueQuantity "
							+ " and wois.pk.workOrderNumber = :WO "
							+ " and wois.pk.workOrderItemNumber = :WOI ";
		}
		Map<String,String> woisMap = new HashMap<String,String>();
		woisMap.put("WO", pk.getWorkOrderNumber());
		woisMap.put("WOI", pk.getWorkOrderItemNumber());
		result = isExist(woishql, woisMap);
		
		return result;
	}
	
	
	
	
	
	/**
	 * True when some line of a part other than NA has a non-zero issued quantity. In backflush
	 * mode only non-recoil parts count, and an item with no non-recoil lines at all counts as
	 * issued. Items made only from backflushed parts can therefore be received.
	 */
	public boolean isIssuedAnyPartToWO(WorkOrderItemPK pk, String addressId) throws DBAccessException {
		boolean result = false;
		

		Company po = new CompanySettingsDao(getBB2Account()).getCompanySettingsPO();
		String woishql2 = "";
		String hql = "";
		if (po.isRecoil() && this.isUseBackflush(addressId)){
			woishql2 = "select count(*) from WorkOrderItemIssue wois, Part ps  where wois.issueQuantity != 0 "
				+" and wois.partNumber != 'NA' "
				+" and wois.pk.workOrderNumber = :WO "
				+" and wois.pk.workOrderItemNumber = :WOI and wois.partNumber = ps.pk.partNumber and wois.partType = ps.pk.partType and ps.recoil = 0 ";
			hql = "select count(*) from WorkOrderItemIssue wois, Part ps  where "
				+" wois.pk.workOrderNumber = :WO "
				+" and wois.pk.workOrderItemNumber = :WOI and wois.partNumber = ps.pk.partNumber and wois.partType = ps.pk.partType and ps.recoil = 0 ";
		}else{
			woishql2 = "select count(*) from WorkOrderItemIssue wois  where wois.issueQuantity != 0 "
				+" and wois.partNumber != 'NA' "
				+" and wois.pk.workOrderNumber = :WO "
				+" and wois.pk.workOrderItemNumber = :WOI ";
		}
		Map<String,String> woisMap = new HashMap<String,String>();
		woisMap.put("WO", pk.getWorkOrderNumber());
		woisMap.put("WOI", pk.getWorkOrderItemNumber());
		result = isExist(woishql2, woisMap);
		
		// hql is set only in backflush mode. There, zero non-recoil lines returns true, whatever
		// the first count found.
		if(!"".equals(hql)){
			boolean flushExist = isExist(hql, woisMap);
			if(!flushExist)
				return true;
		}
		
		return result;
	}
	
    /**
     * True when an NA line of the item has a non-zero issued quantity.
     */
    public boolean isIssuedNaToWO(WorkOrderItemPK pk) throws DBAccessException {
		boolean result = false;
		String woishql2 = "select count(*) from WorkOrderItemIssue wois  where wois.issueQuantity != 0 "
				+" and wois.partNumber = 'NA' "
				+" and wois.pk.workOrderNumber = :WO "
				+" and wois.pk.workOrderItemNumber = :WOI ";
		Map<String,String> woisMap = new HashMap<String,String>();
		woisMap.put("WO", pk.getWorkOrderNumber());
		woisMap.put("WOI", pk.getWorkOrderItemNumber());
		result = isExist(woishql2, woisMap);
		
		return result;
	}
	
	
	
	/**
	 * RMA receiving view. The header comes from the open RMA and its customer; each open RMA item
	 * gets limits from quantity and received, plus stock, locations, tracking and referring
	 * orders. There is no inspection lookup and no zero-quantity skip here. Returns null when no
	 * open RMA matches.
	 */
	public ReceivingResult getRmaReceivingResult(String rmaNumber)throws DBAccessException{
		ReceivingResult result = new ReceivingResult();
		String hql = "select rma.rmaNumber,  rma.changeOrder,  rma.customerId,  ab.name,  rma.debitAccount,  rma.totalFreight,  rma.companyUnitId"
					+ "  from ReturnMaterialAuthorization as rma left join rma.customerAddressInfo ab"
					+ "  where rma.rmaNumber= :RMA and rma.status='OPEN'";
		
		Map map = new HashMap();
		map.put("RMA", rmaNumber);

		List list = query(hql, map, 0, 1);
		if(list==null||list.isEmpty()){
			return null;
		}
		for(Iterator it = list.iterator();it.hasNext(); ){
			Object[] item = (Object[])it.next();
			String poNumber = (String)item[0];
			String changeOrder = (String)item[1];
			String vendorId = (String)item[2];
			String vendorName = (String)item[3];
			String debitAccount = (String)item[4];
			// Freight comes from the RMA's total freight.
			BigDecimal totalFreight = (BigDecimal)item[5];
			String companyUnitId = (String)item[6];
			result.setOrderNumber(poNumber);
			result.setChangeOrder(changeOrder);
			result.setVendorId(vendorId);
			result.setVendorName(vendorName);
			result.setDebitAccount(debitAccount);
			result.setFreight(totalFreight);
			result.setCompanyUnitId(companyUnitId);
			break;
		}
		
		Set items = new LinkedHashSet();
		String hql2 = "select rmai.pk.rmaNumber,  rmai.pk.rmaItemNumber,  rmai.partNumber,  rmai.partType,  rmai.partFrom,"
					+ "  rmai.revision,  rmai.dwg,  rmai.description,  rmai.quantity,  rmai.receivedQuantity,"
					+ "  rmai.unit,  rmai.mfg,  rmai.mpn,  rmai.qr,  rmai.rmaItemComments,  rmai.rmaItemPrivateNotes,"
					+ "  rmai.refDoc1,  rmai.refDoc2,  rmai.status,  rmai.delivery"
					+ "  from ReturnMaterialAuthorizationItem rmai"
					+ "  where rmai.pk.rmaNumber=:RMA and rmai.status='OPEN' order by rmai.pk.rmaItemNumber";
		Map map2 = new HashMap();
		map2.put("RMA", rmaNumber);
		
		// Items come from HQL over ReturnMaterialAuthorizationItem, so partFrom arrives as mapped
		// by the entity rather than through a CAST.
		List list2 = query(hql2, map2);	
		Iterator ite = list2.iterator();
		LogTrackingDao trackingDao = new LogTrackingDao(this.getBB2Account());
		while(ite.hasNext()){
			Object[] item = (Object[])ite.next();
			String poNumber = (String)item[0];
			String itemNumber = (String)item[1];
			String partNumber = (String)item[2];
			String partType = (String)item[3];
			String partFrom = (String)item[4];			
			String revision = (String)item[5]; 
			String drawing = (String)item[6];
			String description = (String)item[7];
			BigDecimal qty = (BigDecimal)item[8];
			BigDecimal rcv = (BigDecimal)item[9];
			String unit = (String)item[10];
			String mfg = (String)item[11];
			String mpn = (String)item[12];
			String qr = (String)item[13];
			String comments = (String)item[14];
			String priveteNotes = (String)item[15];
			String refDoc1 = (String)item[16];
			String refDoc2 = (String)item[17];
			String status = (String)item[18];
			Date shipDate=(Date)item[19];
			
			PartPK partPk = new PartPK(partNumber,partType);
			
			ReceivingItemResult itemResult = new ReceivingItemResult();
			itemResult.setOrderNumber(poNumber);
			itemResult.setOrderItemNumber(itemNumber);
			itemResult.setPartPk(partPk);
			itemResult.setPartFrom(partFrom);
			itemResult.setRevision(revision);
			itemResult.setDrawing(drawing);
			itemResult.setDescription(description);
			itemResult.setQuantity(qty);
			itemResult.setQuantityReceived(rcv);
			itemResult.setUnit(unit);
			itemResult.setMfg(mfg);
			itemResult.setMpn(mpn);
			// Same limits as on purchase orders: quantity 3 with 1 received gives -1 to 2.
			itemResult.setMinReceived(rcv.negate());
			itemResult.setMaxReceived(qty.subtract(rcv));
			
			// This splits qr the same way as the work order path, and a null qr gives two empty codes too.
			if(qr != null && !qr.equalsIgnoreCase("")){
				itemResult.setQCode(qr.substring(0,1));
				itemResult.setRCode(qr.substring(1));
			}else{
				itemResult.setQCode("");
				itemResult.setRCode("");
			}            
			
			itemResult.setComments(comments);
			itemResult.setPrivateNotes(priveteNotes);
			itemResult.setRefDoc1(refDoc1);
			itemResult.setRefDoc2(refDoc2);
			itemResult.setStatus(status);
			itemResult.setPoItemShipDate(shipDate);
			if(!partPk.getPartNumber().equalsIgnoreCase("NA")){
				// Stock, demand, locations and tracking are read only for real parts. Locations go
				// into a HashSet here, so their order is not kept, unlike the LinkedHashSet used
				// in the order views.
				BB2Part bb2Part = new BB2Part(partPk,partFrom);
				//get total onhand for UI display
				itemResult.setTotalOnhand(CommonUtil.getTotalOnhand(bb2Part, getBB2Account().getSystem()));
				itemResult.setTotalOnDemand(CommonUtil.getTotalOnDemand(bb2Part, getBB2Account().getSystem()));
				//get all locations and tracking slots of the Part
				itemResult.setPartLocations(new HashSet(CommonUtil.getAllLocationsOfPart(bb2Part, getBB2Account().getSystem())));
				trackingDao.setPartTracking(itemResult);
			}
			
			List receivedToItems = getOrderNumberItemsRefered(itemResult.getOrderNumber(), itemResult.getOrderItemNumber(), itemResult.getPartPk(), itemResult.getPartFrom());
			if(receivedToItems !=null &&receivedToItems.size()>0){
				itemResult.setReceivedToOrderItems(new HashSet(receivedToItems));
			}
			
			items.add(itemResult);
		}		
		result.setReceivingItems(items);
		
		return result;
		
	}

    /*
     * Builds the list of open work orders, sales orders and NCRs that a warehouse receipt
     * can be referred to, from the given order reference and from reference doc 1 entries
     * that point at this order item.
     */
    private List getOrderNumberItemsRefered(String orderNumber, String itemNum, PartPK partPk, String partFrom,
        String orderRefDoc2)
        throws DBAccessException
    {
        // Receipts for this order item can be routed to other orders. First, the ref doc 2 text is
        // split on ".": "W…" with an item means a work order item, "S…" a sales order item, and a
        // single "NCR…" part an NCR. Then open work order issues, sales order items and NCRs whose
        // reference doc 1 equals the upper-cased "ORDER.ITEM" are added. orderRefDoc2 must not be
        // null.
        List result = new ArrayList();
        List wolist, solist, ncrlist;
        Object[] items;
        String toOrderNumber, toItemNumber;
        BigDecimal quantity, issueQty, shortQty;
        Short itemNumber;
        ReceivedToOrderItem recToOrderItem;
        String issueRefDoc1;
        Hashtable cache = new Hashtable();
        
        HashMap map;

        // itsRef is the upper-cased "order.item" text that reference doc 1 fields are compared
        // with.
        String itsRef = orderNumber + "." + itemNum;
        itsRef = itsRef.toUpperCase();
        String splits[] = orderRefDoc2.split("\\.");
        
       
        
        // "W12.3" splits into "W12" and "3". More than two parts use only the first two, and text
        // without a dot falls to the single-part branch.
        if(splits.length >= 2 ){
	        // 0 is order number, 1 is item number
	        String toOrderNumber_ = splits[0].toUpperCase();
	        String toItemNumber_ = splits[1].toUpperCase();
	
	
	        if(toOrderNumber_.startsWith("W")) //work order
	        {
	        	
	        	// Parts that exist in the part system get one line with summed issue quantities.
	        	// Other parts get one entry per issue line, each with its own line number.
	        	boolean isPartExist = CommonUtil.isPartExist(partPk, partFrom, this.getBB2Account().getSystem());
	        	
	        	if(isPartExist) // part in part system
	        	{
	        		
					
					String woHql = 
						"select sum(issue.quantity), sum(issue.issueQuantity) " +
						"from WorkOrderItemIssue issue, WorkOrderItem woi " +
						" where woi.pk.workOrderNumber =issue.pk.workOrderNumber " +
						"and woi.pk.workOrderItemNumber = issue.pk.workOrderItemNumber " +
						" and woi.status='OPEN' " +
						" and issue.pk.workOrderNumber = :TON " +
						"and issue.pk.workOrderItemNumber = :TIN " +
						" and issue.partNumber = :PN and issue.partType = :PT " +
						" and issue.partFrom = :PF " +
						"group by issue.partNumber, issue.partType, issue.partFrom";
					
			        map = new HashMap();
			        map.put("TON", toOrderNumber_);
			        map.put("TIN", toItemNumber_);
			        map.put("PN", partPk.getPartNumber());
			        map.put("PT", partPk.getPartType());
			        map.put("PF", partFrom);
			        
			      
					
					
			        wolist = this.query( woHql, map);
			        
		            if(wolist != null && wolist.size() > 0){
		                items = (Object[]) wolist.get(0);
		                quantity = (BigDecimal) items[0];
		                issueQty = (BigDecimal) items[1];
		                // Short quantity is required minus issued for the part on that item: 10
		                // required and 6 issued leave 4.
		                shortQty = quantity.subtract(issueQty);
		                recToOrderItem = new ReceivedToOrderItem();
		                recToOrderItem.setToOrderNumber(toOrderNumber_);
		                recToOrderItem.setToItemNumber(toItemNumber_);
		                recToOrderItem.setShortQuantity(shortQty);
		                recToOrderItem.setIsGroup(new Boolean(true));
		                recToOrderItem.setItemNumber(new Short((short) 0));
		                recToOrderItem.setReceivedTo("WORKORDER");
		                // Keys identify a target as "order.item", or as "order.item.line" for
		                // single issue lines, and are checked before an entry is added.
		                String key = toOrderNumber_ + "." + toItemNumber_;
		                
		                if (!cache.containsValue(key)) {
		  	                  result.add(recToOrderItem);
		  	                  cache.put(itsRef, key);
		                }
		                
		            }
		            else // check if the open work order item exists
		            {
		                // With no issue lines for the part, the item is still offered with zero
		                // short quantity if it is open, so extra parts can be received to it.
		                woHql = 
		                		"select count(*) from  WorkOrderItem woi " +
		                		" where woi.pk.workOrderNumber = :TON " +
		                		"and woi.pk.workOrderItemNumber = :TIN " +
		                		" and woi.status='OPEN' ";
	    		        map = new HashMap();
	    		        map.put("TON", toOrderNumber_);
	    		        map.put("TIN", toItemNumber_);

	    				boolean isExist = this.isExist( woHql, map);
		                
		                if(isExist) // if the open work order item exists
		                {
			                recToOrderItem = new ReceivedToOrderItem();
			                recToOrderItem.setToOrderNumber(toOrderNumber_);
			                recToOrderItem.setToItemNumber(toItemNumber_);
			                recToOrderItem.setShortQuantity(BigDecimal.ZERO);
			                recToOrderItem.setIsGroup(new Boolean(true));
			                recToOrderItem.setItemNumber(new Short((short) 0));
			                recToOrderItem.setReceivedTo("WORKORDER");
			                
			                result.add(recToOrderItem);
		                }
		            }

	        	}
	        	else // group part
	        	{
	        		
					
					String woHql = "select issue.quantity, issue.issueQuantity, issue.pk.itemNumber,issue.referenceDoc1 " +
					"from WorkOrderItemIssue issue, WorkOrderItem woi " +
					" where woi.pk.workOrderNumber =issue.pk.workOrderNumber " +
					"and woi.pk.workOrderItemNumber = issue.pk.workOrderItemNumber " +
					" and woi.status='OPEN' " +
					" and issue.pk.workOrderNumber = :TON " +
					"and issue.pk.workOrderItemNumber = :TIN " +
					" and issue.partNumber = :PN " +
					"and issue.partType = :PT " +
					" and issue.partFrom = :PF ";
			        map = new HashMap();
			        map.put("TON", toOrderNumber_);
			        map.put("TIN", toItemNumber_);
			        map.put("PN", partPk.getPartNumber());
			        map.put("PT", partPk.getPartType());
			        map.put("PF", partFrom);
			        
			        
			        wolist = this.query( woHql, map);
			        
		            if(wolist != null && wolist.size() > 0){
			                for(Iterator it = wolist.iterator(); it.hasNext();){
			                    items = (Object[]) it.next();
			                    quantity = (BigDecimal) items[0];
			                    issueQty = (BigDecimal) items[1];
			                    itemNumber = (Short) items[2];
			                    issueRefDoc1 = (String)items[3];
			                    
				                // An issue line whose ref doc 1 names a different order item is
				                // skipped; a null or blank ref doc 1 is offered.
				                if(!(issueRefDoc1 == null) && !issueRefDoc1.trim().equalsIgnoreCase("") )
				                {
				                	if(!issueRefDoc1.trim().equalsIgnoreCase(itsRef)) // Ref doc 1 is not the same as item, skip it
				                	{
				                		continue;
				                	}
				                }
				                
				                
			                    shortQty = quantity.subtract(issueQty);
			                    recToOrderItem = new ReceivedToOrderItem();
			                    recToOrderItem.setToOrderNumber(toOrderNumber_);
			                    recToOrderItem.setToItemNumber(toItemNumber_);
			                    recToOrderItem.setShortQuantity(shortQty);
			                    recToOrderItem.setIsGroup( new Boolean(false));
			                    recToOrderItem.setItemNumber(itemNumber);
			                    recToOrderItem.setReceivedTo("WORKORDER");
			                    String key = toOrderNumber_ + "." + toItemNumber_ + "." + itemNumber;
			                    
			                    if (!cache.containsValue(key)) {
			      	                  result.add(recToOrderItem);
			      	                  cache.put(itsRef, key);
			                    }
			                    
			                }
		            }
		            else // check if extra parts to be received
		            {
		                woHql = 
		                		"select count(*) from  WorkOrderItem woi " +
		                		" where woi.pk.workOrderNumber =:TON " +
		                		"and woi.pk.workOrderItemNumber = :TIN " +
		                		" and woi.status='OPEN' ";
	    		        map = new HashMap();
	    		        map.put("TON", toOrderNumber_);
	    		        map.put("TIN", toItemNumber_);

	    				boolean isExist = this.isExist( woHql, map);
		                
		                if(isExist) // if the open work order item exists
		                {
			                recToOrderItem = new ReceivedToOrderItem();
			                recToOrderItem.setToOrderNumber(toOrderNumber_);
			                recToOrderItem.setToItemNumber(toItemNumber_);
			                recToOrderItem.setShortQuantity(BigDecimal.ZERO);
			                recToOrderItem.setIsGroup(new Boolean(false));
			                recToOrderItem.setItemNumber(new Short((short) 0));
			                recToOrderItem.setReceivedTo("WORKORDER");
			                result.add(recToOrderItem);
		                }
		            }

	        		
	        	}
	        	
	            

		        
	        }else if(toOrderNumber_.startsWith("S")) { // sales order
	
	            String soHql =
	            			"select soi.quantityOrdered, soi.quantityShipped " +
	            			"from SalesOrderItem soi " +
	            			" where soi.pk.salesOrderNumber = :TON " +
	            			"and soi.pk.salesOrderItemNumber = :TIN " +
	            			" and soi.status='OPEN' " +
	            			" and soi.partNumber =:PN " +
	            			"and soi.partType = :PT " +
	            			" and soi.partFrom = :PF ";
		        map = new HashMap();
		        map.put("TON", toOrderNumber_);
		        map.put("TIN", toItemNumber_);
		        map.put("PN", partPk.getPartNumber());
		        map.put("PT", partPk.getPartType());
		        map.put("PF", partFrom);
	            solist = this.query(soHql, map);
	            

	
	                // Sales order short quantity is ordered minus shipped. The shipper item from
	                // getShipperItemVOWithoutARFor supplies the shipper number and quantity
	                // shipped when one is found.
	                if(solist != null && solist.size() > 0){
	                    items = (Object[]) solist.get(0);
	                    quantity = (BigDecimal) items[0];
	                    issueQty = (BigDecimal) items[1];
	                    shortQty = quantity.subtract(issueQty);
	                    recToOrderItem = new ReceivedToOrderItem();
	                    recToOrderItem.setToOrderNumber(toOrderNumber_);
	                    recToOrderItem.setToItemNumber(toItemNumber_);
	                    recToOrderItem.setShortQuantity(shortQty);
	                    recToOrderItem.setReceivedTo("SALESORDER");
	                    WareHouseShippingDao dao = new WareHouseShippingDao(this.getBB2Account());
	                    
	                    ShipperItemVO shItem = dao.getShipperItemVOWithoutARFor(new SalesOrderItemPK(toOrderNumber_,toItemNumber_));
	                    if(shItem != null && shItem.getPk() != null){
	                    	recToOrderItem.setShipperNumber(shItem.getPk().getShipperNumber());
	                    	recToOrderItem.setQtyShipped(shItem.getQuantityShip());
	                    }
	                    String key = toOrderNumber_ + "." + toItemNumber_;
	                    
		                if (!cache.containsValue(key)) {
		  	                  result.add(recToOrderItem);
		  	                  cache.put(itsRef, key);
		                }
	                    
	                }
	
	        }
        }
        else if (splits.length == 1){
	
	        toOrderNumber = splits[0].toUpperCase();
	        
	        // A single-part reference is used only when it starts with NCR. Short quantity is
	        // parts pulled from stock minus parts put back.
	        if(toOrderNumber.startsWith("NCR")) //NCR
	        {
	            
	
	    		
	
	    			String ncrHql = "select ncr.partsPulledFromStock, ncr.partPutBackToStock " +
	    					"from NonConformanceReport ncr " +
	    					" where ncr.ncrNumber = :TON " +
	    					"and ncr.status='OPEN' " +
	    					" and ncr.partNumber = :PN " +
	    					"and ncr.partType = :PT " +
	    					" and ncr.partFrom = :PF";
	                        
	    	        map = new HashMap();
	    	        map.put("TON", toOrderNumber);
	    	        map.put("PN", partPk.getPartNumber());
	    	        map.put("PT", partPk.getPartType());
	    	        map.put("PF", partFrom);
	    			
	    	        ncrlist = this.query(ncrHql, map);
       
	                if(ncrlist != null && ncrlist.size() > 0){
	                    items = (Object[]) ncrlist.get(0);
	                    quantity = (BigDecimal) items[0];
	                    issueQty = (BigDecimal) items[1];
	                    shortQty = quantity.subtract(issueQty);
	                    recToOrderItem = new ReceivedToOrderItem();
	                    recToOrderItem.setToOrderNumber(toOrderNumber);
	                    recToOrderItem.setToItemNumber("");
	                    recToOrderItem.setShortQuantity(shortQty);
	                    recToOrderItem.setReceivedTo("NCR");
	                    String key = toOrderNumber;
	                    
		                if (!cache.containsValue(key)) {
		  	                  result.add(recToOrderItem);
		  	                  cache.put(itsRef, key);
		                }
	                    
	                }
	        }
	        
	    } 
	
	
        
        // also look for open orders whose reference doc 1 points at this item
       
       
       boolean isPartExist = CommonUtil.isPartExist(partPk, partFrom, this.getBB2Account().getSystem());
       
       
       // The second stage ignores ref doc 2 and searches by reference doc 1 instead, with one
       // summed entry per work order item for existing parts.
       if(isPartExist) // part in part system
       {
    		
			
			String woHql = 
				"select sum(issue.quantity), sum(issue.issueQuantity),issue.pk.workOrderNumber,issue.pk.workOrderItemNumber " +
				"from WorkOrderItemIssue issue, WorkOrderItem woi " +
				" where woi.pk.workOrderNumber =issue.pk.workOrderNumber " +
				"and woi.pk.workOrderItemNumber = issue.pk.workOrderItemNumber " +
				" and woi.status='OPEN' " +
				" and issue.referenceDoc1 = :REF " +
				" and issue.partNumber = :PN and issue.partType = :PT " +
				" and issue.partFrom = :PF " +
				"group by issue.pk.workOrderNumber,issue.pk.workOrderItemNumber, issue.partNumber, issue.partType," +
						" issue.partFrom";
		        map = new HashMap();
		        map.put("REF", itsRef);
		        map.put("PN", partPk.getPartNumber());
		        map.put("PT", partPk.getPartType());
		        map.put("PF", partFrom);
		        
		      
        
                wolist = this.query( woHql, map);
    
                if(wolist != null && wolist.size() > 0) { 
	                for(Iterator it = wolist.iterator(); it.hasNext();){
		                
	                    items = (Object[]) it.next();
	                    quantity = (BigDecimal) items[0];
	                    issueQty = (BigDecimal) items[1];
	                    toOrderNumber = (String) items[2];
	                    toItemNumber = (String) items[3];
	                    
	                    shortQty = quantity.subtract(issueQty);
	                    recToOrderItem = new ReceivedToOrderItem();
	                    recToOrderItem.setToOrderNumber(toOrderNumber);
	                    recToOrderItem.setToItemNumber(toItemNumber);
	                    recToOrderItem.setShortQuantity(shortQty);
	                    recToOrderItem.setIsGroup( new Boolean(true));
	                    recToOrderItem.setItemNumber(new Short((short) 0));
	                    recToOrderItem.setReceivedTo("WORKORDER");
	                    String key = toOrderNumber + "." + toItemNumber;
	                    
		                if (!cache.containsValue(key)) {
		  	                  result.add(recToOrderItem);
		  	                  cache.put(itsRef, key);
		                }
	                }
		        
                }
          
       	}
       else // group part
       {
    		
			String woHql = "select issue.quantity, issue.issueQuantity, issue.pk.workOrderNumber, " +
					"issue.pk.workOrderItemNumber, issue.pk.itemNumber,issue.referenceDoc1 " +
					"from WorkOrderItemIssue issue, WorkOrderItem woi " +
					" where woi.pk.workOrderNumber =issue.pk.workOrderNumber " +
					"and woi.pk.workOrderItemNumber = issue.pk.workOrderItemNumber " +
					" and woi.status='OPEN' " +
					" and issue.referenceDoc1 = :REF " +
					" and issue.partNumber = :PN and issue.partType = :PT " +
					" and issue.partFrom = :PF";
	        map = new HashMap();
	        map.put("REF", itsRef);
	        map.put("PN", partPk.getPartNumber());
	        map.put("PT", partPk.getPartType());
	        map.put("PF", partFrom);
	        
	        
	        wolist = this.query( woHql, map);
	        
            if(wolist != null && wolist.size() > 0){
                for(Iterator it = wolist.iterator(); it.hasNext();){
                    items = (Object[]) it.next();
                    quantity = (BigDecimal) items[0];
                    issueQty = (BigDecimal) items[1];
                    toOrderNumber = (String) items[2];
                    toItemNumber = (String) items[3];
                    itemNumber = (Short) items[4];
                    issueRefDoc1 = (String)items[5];
                    
	                // Rows with a blank ref doc 1 pass; others must equal itsRef, ignoring case.
	                if (!issueRefDoc1.equalsIgnoreCase("") )
	                {
	                	if(! (issueRefDoc1.equalsIgnoreCase(itsRef))) // Ref doc 1 is not the same as item, skip it
	                	{
	                		continue;
	                	}
	                }
                    
                    shortQty = quantity.subtract(issueQty);
                    recToOrderItem = new ReceivedToOrderItem();
                    recToOrderItem.setToOrderNumber(toOrderNumber);
                    recToOrderItem.setToItemNumber(toItemNumber);
                    recToOrderItem.setShortQuantity(shortQty);
                    recToOrderItem.setIsGroup( new Boolean(false));
                    recToOrderItem.setItemNumber(itemNumber);
                    recToOrderItem.setReceivedTo("WORKORDER");
                    String key = toOrderNumber + "." + toItemNumber + "." + itemNumber;
                    
	                if (!cache.containsValue(key)) {
	  	                  result.add(recToOrderItem);
	  	                  cache.put(itsRef, key);
	                }
                }
            }
          
       }


        // Open sales order items of the same part whose reference doc 1 is this order item.
        String soHql = 
			"select soi.quantityOrdered, soi.quantityShipped, soi.pk.salesOrderNumber, soi.pk.salesOrderItemNumber " +
			"from SalesOrderItem soi " +
			" where soi.referenceDoc1 = :REF " +
			" and soi.status='OPEN' " +
			" and soi.partNumber = :PN " +
			"and soi.partType = :PT " +
			" and soi.partFrom = :PF";
        
	    map = new HashMap();
	    map.put("REF", itsRef);
	    map.put("PN", partPk.getPartNumber());
	    map.put("PT", partPk.getPartType());
	    map.put("PF", partFrom);
        
		        
		solist = this.query( soHql, map);

        if(solist != null && solist.size() > 0){
            for (Iterator it = solist.iterator(); it.hasNext(); ) {
                items = (Object[]) it.next();
                quantity = (BigDecimal) items[0];
                issueQty = (BigDecimal) items[1];
                toOrderNumber = (String) items[2];
                toItemNumber = (String) items[3];
                shortQty = quantity.subtract(issueQty);
                recToOrderItem = new ReceivedToOrderItem();
                recToOrderItem.setToOrderNumber(toOrderNumber);
                recToOrderItem.setToItemNumber(toItemNumber);
                recToOrderItem.setShortQuantity(shortQty);
                recToOrderItem.setReceivedTo("SALESORDER");
                String key = toOrderNumber + "." + toItemNumber;
                
                if (!cache.containsValue(key)) {
  	                  result.add(recToOrderItem);
  	                  cache.put(itsRef, key);
                }
            }
        }



        // Open NCRs of the same part whose refDoc1 is this order item. They have no item number,
        // so the item is set to empty text.
        String ncrHql = 
        		"select ncr.partsPulledFromStock, ncr.partPutBackToStock, ncr.ncrNumber " +
        		"from NonConformanceReport ncr " +
                " where ncr.refDoc1 = :REF " +
                "and ncr.status='OPEN' " +
                " and ncr.partNumber = :PN " +
                "and ncr.partType = :PT " +
                " and ncr.partFrom = :PF";
        
        map = new HashMap();
        map.put("REF", itsRef);
        map.put("PN", partPk.getPartNumber());
        map.put("PT", partPk.getPartType());
        map.put("PF", partFrom);
        
        ncrlist = this.query( ncrHql, map);

        if(ncrlist != null && ncrlist.size() > 0){
            for (Iterator it = ncrlist.iterator(); it.hasNext(); ) {
                items = (Object[]) it.next();
                quantity = (BigDecimal) items[0];
                issueQty = (BigDecimal) items[1];
                toOrderNumber = (String) items[2];
                shortQty = quantity.subtract(issueQty);
                recToOrderItem = new ReceivedToOrderItem();
                recToOrderItem.setToOrderNumber(toOrderNumber);
                recToOrderItem.setToItemNumber("");
                recToOrderItem.setShortQuantity(shortQty);
                recToOrderItem.setReceivedTo("NCR");
                String key = toOrderNumber;
                
                if (!cache.containsValue(key)) {
  	                  result.add(recToOrderItem);
  	                  cache.put(itsRef, key);
                }
            }
        }
        
        
        
        // The result keeps the order of the stages: the ref doc 2 target first, then work orders,
        // sales orders and NCRs found through reference doc 1.
        return result;

    }	
	
	/**
	 * Version used by the receiving views. The ref doc 2 targets of the order item come from
	 * RefDocDao, and each becomes a ReceivedToOrderItem with its short quantity. Elements that are
	 * not a RefdocElement, or that lack an order number, are skipped. No reference doc 1 search is
	 * done here.
	 */
	private List getOrderNumberItemsRefered(String orderNumber, String itemNum, PartPK partPk, String partFrom) throws DBAccessException{
		logger.info("Invoking getOrderNumberItemsRefered");
		List result = new ArrayList();
		String itsRef=orderNumber + "." + itemNum;
		logger.info("Invoking getOrderNumberItemRefered for " + orderNumber+ "." + itemNum);
		List refDoc2Set = new RefDocDao(getBB2Account()).getRefdocElementsforRefDocTwo(orderNumber, itemNum);		
		if(refDoc2Set != null && refDoc2Set.size() >0){
			logger.info("Geting refDoc2Set isn't null");
			for(Iterator itRef = refDoc2Set.iterator();itRef.hasNext();){
				Object obj = itRef.next();
				if(obj != null && obj instanceof RefdocElement){
					RefdocElement ref = (RefdocElement)obj;
					// A null value stays null for the null and empty checks below; the prefix
					// tests on "W", "S" and "NCR" compare against the trimmed, upper-cased form.
					String toOrderNumber = ref.getOrderNumber() == null ? null : ref.getOrderNumber().trim().toUpperCase();
					String toItemNumber = ref.getItemNumber() == null ? null : ref.getItemNumber().trim().toUpperCase();
					// When both order and item are present, the work order or sales order path is
					// chosen. An order without an item falls through to the NCR test below.
					if(toOrderNumber != null && toOrderNumber.equals("")==false && toItemNumber != null && toItemNumber.equals("")==false){
						if(toOrderNumber.startsWith("W")){
							// Existing parts get one summed entry per work order item; other parts
							// get one entry per matching issue line.
							boolean isPartExist = CommonUtil.isPartExist(partPk, partFrom, getBB2Account().getSystem());
							if(isPartExist){			
								String woHql = "select sum(issue.quantity), sum(issue.issueQuantity)" +
				                " from WorkOrderItemIssue issue, WorkOrderItem woi " +
								" where woi.pk.workOrderNumber =issue.pk.workOrderNumber and woi.pk.workOrderItemNumber = issue.pk.workOrderItemNumber " +
				                " and woi.status='OPEN' " +
				                " and issue.pk.workOrderNumber = :TON and issue.pk.workOrderItemNumber = :TIN " +
				                " and issue.partNumber = :PN and issue.partType = :PT " +
				                " and issue.partFrom = :PF group by issue.partNumber, issue.partType, issue.partFrom";
								
								HashMap map10 = new HashMap();
								map10.put("TON", toOrderNumber);
								map10.put("TIN", toItemNumber);
								map10.put("PN", partPk.getPartNumber());
								map10.put("PT", partPk.getPartType());
								map10.put("PF", partFrom);
								List wolist = query(woHql, map10);
								if(wolist != null && wolist.size() > 0){						
									Object[] items = (Object[])wolist.get(0);
									BigDecimal quantity = (BigDecimal)items[0];
									BigDecimal issueQty = (BigDecimal)items[1];
									// Short quantity is the summed requirement minus the summed
									// issue, for example 10 minus 7 is 3.
									BigDecimal shortQty = quantity.subtract(issueQty);
									
									ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
									recToOrderItem.setToOrderNumber(toOrderNumber);
									recToOrderItem.setToItemNumber(toItemNumber);
									recToOrderItem.setShortQuantity(shortQty);
									recToOrderItem.setIsGroup(new Boolean(true));
									recToOrderItem.setItemNumber(new Short((short)0));
									recToOrderItem.setReceivedTo("WORKORDER");
									result.add(recToOrderItem);					
								}
								else{
									// An open work order item without issue lines for the part is
									// still offered with zero short quantity.
									woHql = "select count(*) from  WorkOrderItem woi " +
									 		" where woi.pk.workOrderNumber = :TON and woi.pk.workOrderItemNumber = :TIN " +
									 		" and woi.status='OPEN' ";
									 HashMap map2 = new HashMap();
									 map2.put("TON", toOrderNumber);
									 map2.put("TIN", toItemNumber);
									 boolean isExist = isExist(woHql, map2);
									if(isExist){
										ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
										recToOrderItem.setToOrderNumber(toOrderNumber);
										recToOrderItem.setToItemNumber(toItemNumber);
										recToOrderItem.setShortQuantity(BigDecimal.ZERO);
										recToOrderItem.setIsGroup(new Boolean(true));
										recToOrderItem.setItemNumber(new Short((short)0));
										recToOrderItem.setReceivedTo("WORKORDER");
										result.add(recToOrderItem);	
									}
								}
							}
							else{
								//The hql also matches the issue's first reference document against this order item
								String woHql = "select issue.quantity, issue.issueQuantity, issue.pk.itemNumber," +
												"issue.referenceDoc1" +
								 				" from WorkOrderItemIssue issue, WorkOrderItem woi " +
								 		       " where woi.pk.workOrderNumber =issue.pk.workOrderNumber and woi.pk.workOrderItemNumber = issue.pk.workOrderItemNumber " +
								 			   " and woi.status='OPEN' " +
								 			   " and issue.pk.workOrderNumber = :TON and issue.pk.workOrderItemNumber = :TIN " +
								 			   " and issue.partNumber = :PN and issue.partType = :PT " +
								 			   " and issue.partFrom = :PF  and issue.referenceDoc1 = :REF_DOC ";
								
								// Besides the item and part, this lookup also requires the issue's
								// reference doc 1 to equal itsRef.
								HashMap map3 = new HashMap();
								map3.put("TON", toOrderNumber);
								map3.put("TIN", toItemNumber);
								map3.put("PN", partPk.getPartNumber());
								map3.put("PT", partPk.getPartType());
								map3.put("PF", partFrom);
								map3.put("REF_DOC",itsRef);
								List wolist = query(woHql, map3);
								if(wolist != null && wolist.size() > 0){
									for(Iterator it = wolist.iterator();it.hasNext();){
										Object[] items = (Object[])it.next();
										BigDecimal quantity = (BigDecimal)items[0];
										BigDecimal issueQty = (BigDecimal)items[1];
										Short itemNumber = (Short)items[2];
										String issueRefDoc1 = (String)items[3];
										
										if(issueRefDoc1 != null && issueRefDoc1.trim().equalsIgnoreCase("")==false){
											if(issueRefDoc1.trim().equalsIgnoreCase(itsRef)==false){
												continue;
											}
										}
										
										// Each issue line becomes its own entry, identified by its
										// line number, with its own short quantity.
										BigDecimal shortQty = quantity.subtract(issueQty);
										
										ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
										recToOrderItem.setToOrderNumber(toOrderNumber);
										recToOrderItem.setToItemNumber(toItemNumber);
										recToOrderItem.setShortQuantity(shortQty);
										recToOrderItem.setIsGroup(new Boolean(false));
										recToOrderItem.setItemNumber(itemNumber);
										recToOrderItem.setReceivedTo("WORKORDER");
										result.add(recToOrderItem);	
									}
								}
								else{
									woHql = "select count(*) from  WorkOrderItem woi " +
							 		" where woi.pk.workOrderNumber = :TON and woi.pk.workOrderItemNumber = :TIN " +
							 		" and woi.status='OPEN' ";
									 HashMap map4 = new HashMap();
									 map4.put("TON", toOrderNumber);
									 map4.put("TIN", toItemNumber);
									 boolean isExist = isExist(woHql, map4);
									 if(isExist){
										ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
										recToOrderItem.setToOrderNumber(toOrderNumber);
										recToOrderItem.setToItemNumber(toItemNumber);
										recToOrderItem.setShortQuantity(BigDecimal.ZERO);
										recToOrderItem.setIsGroup(new Boolean(false));
										recToOrderItem.setItemNumber(new Short((short)0));
										recToOrderItem.setReceivedTo("WORKORDER");
										result.add(recToOrderItem);
									 }
								}
							}
						}else if(toOrderNumber.startsWith("S")){
							logger.info("get to SO refDoc");
							String soHql = "select soi.quantityOrdered, soi.quantityShipped" +
					                " from SalesOrderItem soi " +
									" where soi.pk.salesOrderNumber = :TON and soi.pk.salesOrderItemNumber = :TIN " +
					                " and soi.status='OPEN' " +
					                " and soi.partNumber = :PN and soi.partType = :PT " +
					                " and soi.partFrom = :PF";
							
							HashMap map5 = new HashMap();
							map5.put("TON", toOrderNumber);
							map5.put("TIN", toItemNumber);
							map5.put("PN", partPk.getPartNumber());
							map5.put("PT", partPk.getPartType());
							map5.put("PF", partFrom);
							List solist = query(soHql, map5);
							if(solist != null && solist.size() > 0){
								
								Object[] items = (Object[])solist.get(0);
								BigDecimal quantity = (BigDecimal)items[0];
								BigDecimal issueQty = (BigDecimal)items[1];
								// Sales order short quantity is ordered minus shipped, for example
								// 8 ordered and 5 shipped leave 3.
								BigDecimal shortQty = quantity.subtract(issueQty);
								
								ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
								recToOrderItem.setToOrderNumber(toOrderNumber);
								recToOrderItem.setToItemNumber(toItemNumber);
								recToOrderItem.setShortQuantity(shortQty);
								recToOrderItem.setReceivedTo("SALESORDER");
								
								//shipper for so item
								ShipperItemVO shItem = new WareHouseShippingDao(getBB2Account()).getShipperItemVOWithoutARFor(new SalesOrderItemPK(toOrderNumber, toItemNumber));
								if(shItem != null && shItem.getPk() != null){
									recToOrderItem.setShipperNumber(shItem.getPk().getShipperNumber());
									recToOrderItem.setQtyShipped(shItem.getQuantityShip());
								}
								
								result.add(recToOrderItem);
							}
						}
					}else if(toOrderNumber != null && toOrderNumber.equals("")==false && toOrderNumber.startsWith("NCR")){
						String ncrHql = "select ncr.partsPulledFromStock, ncr.partPutBackToStock" +
				                " from NonConformanceReport ncr " +
								" where ncr.ncrNumber = :TON" +
				                " and ncr.status='OPEN' " +
				                " and ncr.partNumber = :PN and ncr.partType = :PT " +
				                " and ncr.partFrom = :PF";
						HashMap map6 = new HashMap();
						map6.put("TON", toOrderNumber);
						map6.put("PN", partPk.getPartNumber());
						map6.put("PT", partPk.getPartType());
						map6.put("PF", partFrom);
						List ncrlist = query(ncrHql, map6);
						if(ncrlist != null && ncrlist.size() > 0){
							
							Object[] items = (Object[])ncrlist.get(0);
							BigDecimal quantity = (BigDecimal)items[0];
							BigDecimal issueQty = (BigDecimal)items[1];
							// NCR short quantity is parts pulled from stock minus parts put back,
							// for example 4 and 1 give 3.
							BigDecimal shortQty = quantity.subtract(issueQty);
							
							ReceivedToOrderItem recToOrderItem = new ReceivedToOrderItem();
							recToOrderItem.setToOrderNumber(toOrderNumber);
							recToOrderItem.setToItemNumber("");
							recToOrderItem.setShortQuantity(shortQty);
							recToOrderItem.setReceivedTo("NCR");
							
							result.add(recToOrderItem);
						}
					}
				}		
			}	
		}else{
			logger.info("Geting refDoc2Set is null");
		}
		
		return result;
	}			
	
	/**
	 * Returns the PO quantity stored on the receiver item, or null when the item does not exist.
	 */
	public BigDecimal getPurchaseOrderQuantityOfReceiver(ReceiverItemPK itemPk) throws DBAccessException {
		String hql = "select quantity" +
		             " from ReceiverItem " +
		             " where pk.receiverNumber = :RN " +
		             " and pk.receiverItemNumber = :RIN ";
		HashMap map = new HashMap();
		map.put("RN", itemPk.getReceiverNumber());
		map.put("RIN", itemPk.getReceiverItemNumber());
		
		List poList = query(hql, map);
		if(poList == null || poList.size() == 0) return null;
		return (BigDecimal)poList.get(0);
	}
	
	/**
	 * Returns the received quantity of the receiver item, or null when the item does not exist.
	 */
	public BigDecimal getQuantityReceivedOfReceiver(ReceiverItemPK itemPk) throws DBAccessException {
		String hql = "select quantityReceived" +
        " from ReceiverItem " +
        " where pk.receiverNumber = :RN " +
        " and pk.receiverItemNumber = :RIN";
		HashMap map = new HashMap();
		map.put("RN", itemPk.getReceiverNumber());
		map.put("RIN", itemPk.getReceiverItemNumber());
		
		List poList = query(hql, map);
		if(poList == null || poList.size() == 0) return null;
		return (BigDecimal)poList.get(0);
	}
	
	/**
	 * Closes the receiver once none of its items has any other status. A receiver with no items
	 * counts 0 and is closed as well.
	 */
	public void closeReceiverStatusIfAllowed(String receiverNumber) throws DBAccessException{
		String hql = "select count(*) from ReceiverItem where pk.receiverNumber= :RN and status!='CLOSED'";
		HashMap map = new HashMap();
		map.put("RN", receiverNumber);
		int num = getCount(hql, map);
		if(num<=0){
			String hql2 = "update Receiver set status ='CLOSED' where rn= :RN ";
			HashMap map2 = new HashMap();
			map2.put("RN", receiverNumber);
			update(hql2, map2);
		}
	}
	
	/**
     * 
     * @param poNumber purchase order number whose receiver items are searched
     * @return list of receiverItem records of the given purchase order
     * @throws DBAccessException
     */
    public List findPoReceiverItemsByPoNumber(String poNumber) throws DBAccessException {
    	// Exact purchase order match, every part source, no other filter and no paging limit.
    	return findPoReceiverItemListResultsByDate(poNumber, null, 
        		false, null, null, false,
                null, null, null, null, null, null, null,
                null, null, null, null, 0, Integer.MAX_VALUE);
    }	

    /**
     * Sums, over receipts dated from..to, quantity times cost times (1 - discount/100), divided by
     * the exchange rate, each line rounded to 4 decimals. Both dates must be non-null. Example: 10
     * at 5.00 with a 10.00 discount and exchange 2 adds 22.5000.
     */
    public BigDecimal getReceiverAccount(Date from,Date to) throws DBAccessException{
    	java.sql.Date dateFrom = new java.sql.Date(from.getTime());
    	java.sql.Date dateTo = new java.sql.Date(to.getTime());
    	
    	String hql = "select por.exchange,poir.quantityReceived,poir.costPerUnit,poir.discount" +
    				 " from Receiver as por, ReceiverItem as poir" +
    				 " where por.receiverNumber = poir.pk.receiverNumber and por.dateReceived between :FDATE and :TDATE ";
    	HashMap map = new HashMap();
    	map.put("FDATE", dateFrom);
    	map.put("TDATE", dateTo);
    	BigDecimal total = BigDecimal.ZERO;
    	List list = query(hql, map);
    	if(list == null || list.isEmpty()){
    		return total;
    	}
    	for(Iterator it = list.iterator();it.hasNext();){
    		Object[] items = (Object[])it.next();
    		
    		BigDecimal exchange = (BigDecimal)items[0];
    		BigDecimal rec = (BigDecimal)items[1];
    		BigDecimal cost = (BigDecimal)items[2];
    		BigDecimal discount = (BigDecimal)items[3];
    		
    		// The discount division keeps the discount's own scale, so a discount of 10.00 becomes
    		// 0.10.
    		total = total.add(rec.multiply(cost).multiply(BigDecimal.ONE.subtract(discount.divide(new BigDecimal(100),BigDecimal.ROUND_HALF_UP))).divide(exchange,4,BigDecimal.ROUND_HALF_UP));
    	}
    	return total;
    }
    
    /**
     * Counts receivers whose receipt date lies between the two dates, both ends included; both
     * dates must be non-null.
     */
    public int getReceiverCount(Date from,Date to) throws DBAccessException{
    	java.sql.Date dateFrom = new java.sql.Date(from.getTime());
    	java.sql.Date dateTo = new java.sql.Date(to.getTime());
    	String hql = "select count(*) from Receiver as por where por.dateReceived  between :FDATE and :TDATE";
    	HashMap map = new HashMap();
    	map.put("FDATE", dateFrom);
    	map.put("TDATE", dateTo);
    	return getCount(hql, map);
    }
    
    /**
     * Counts receiver items of receivers received in the range, so a receiver with three items
     * counts three.
     */
    public int getReceiverItemCount(Date from,Date to) throws DBAccessException{
    	java.sql.Date dateFrom = new java.sql.Date(from.getTime());
    	java.sql.Date dateTo = new java.sql.Date(to.getTime());
    	String hql = "select count(*) from ReceiverItem as poir, Receiver as por where por.receiverNumber = poir.pk.receiverNumber and por.dateReceived  between :FDATE and :TDATE";
    	HashMap map = new HashMap();
    	map.put("FDATE", dateFrom);
    	map.put("TDATE", dateTo);
    	return getCount(hql, map);
    }
    /**
     * Standard and average cost of received quantities: first for non-tool-room items priced from
     * PartInventory, then for tool room items priced from ToolInventory. Only the first currency
     * row of each query is read, and the tool room values are added to the inventory values.
     */
    private PoReceiverByDateSummaryResult getPoReceiverByDateSummaryResult(String poNumber,String recNumber,String vendorId,String pnLike,String paType,Date fromDate,Date toDate,String rstatus) throws DBAccessException
    {
        java.sql.Date from = null;
        if(fromDate != null){
            from = new java.sql.Date(fromDate.getTime());
        }
        java.sql.Date to = null;
        if(toDate != null){
            to = new java.sql.Date(toDate.getTime());
        }
        // The Company entity is joined without a condition, only to bring its currency into the
        // grouping.
        String hql = "select sum(pt.standardCost*poir.quantityReceived) as totalStd, sum(pt.averageCost*poir.quantityReceived) as totalAvg, co.currency from PartInventory pt, ReceiverItem poir, Receiver por, Company co where poir.partNumber = pt.pk.partNumber and poir.partType = pt.pk.partType and poir.partFrom!='TOOL ROOM'  and por.receiverNumber = poir.pk.receiverNumber ";
        HashMap map = new HashMap();
        if(poNumber != null && !poNumber.trim().equals("")){
            hql += " and poir.purchaseOrderNumber like :PO ";
            map.put("PO", poNumber.trim().toUpperCase()+"%");
        }
        if(recNumber != null && !recNumber.trim().equals("")){
            hql += " and poir.pk.receiverNumber like :REC ";
            map.put("REC",recNumber.trim().toUpperCase()+"%");
        }

        if(vendorId != null && !vendorId.trim().equals("")){
            hql += " and por.vendorId like :ID ";
            map.put("ID",vendorId.trim().toUpperCase()+"%");
        }
        if(pnLike != null && !pnLike.trim().equals("")){
            hql += " and poir.partNumber like :PNL ";
            map.put("PNL",pnLike.trim().toUpperCase()+"%");
        }

        // A blank or "ALL" part type means every type; any other value is upper-cased and compared
        // exactly.
        if(paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")){
            hql += " and poir.partType = :PAT ";
            map.put("PAT",paType.trim().toUpperCase());
        }

        // Dates are bound as java.sql.Date, with the same three forms as the other filters:
        // between, lower bound or upper bound.
        if(from != null && to !=null){
            hql += " and por.dateReceived between :FROMD and :TOD";
            map.put("FROMD",from );
            map.put("TOD",to );
        }else if(from != null && to==null){
            hql += " and por.dateReceived >= :FROMD ";
            map.put("FROMD",from );
        }else if(from == null && to!=null){
            hql += " and por.dateReceived <= :TOD ";
            map.put("TOD",to );
        }

        if(rstatus != null && !rstatus.trim().equals("") && !rstatus.trim().equalsIgnoreCase("ALL")){
            hql += " and poir.status = :STATUS ";
            map.put("STATUS",rstatus.trim().toUpperCase());
        }
        hql +=" group by  co.currency";

        List list = query(hql,map);
        PoReceiverByDateSummaryResult result = new PoReceiverByDateSummaryResult();
        Money std = new Money();
        Money avg = new Money();
        result.setTotalStdCost(std);
        result.setTotalAvgCost(avg);
        // With no inventory rows, the Money objects stay as newly created; nothing here sets their
        // currency or value.
        if(list != null && list.size()>0){
            Object[] items=(Object[])list.get(0);
            BigDecimal totalStd = (BigDecimal)items[0];
            BigDecimal totalAvg = (BigDecimal)items[1];
            String currency = (String)items[2];

            result.getTotalAvgCost().setCurrency(currency);
            result.getTotalAvgCost().setValue(totalAvg);
            result.getTotalStdCost().setCurrency(currency);
            result.getTotalStdCost().setValue(totalStd);
        }

        // The same map is reused. Every condition below rewrites the same keys with the same
        // values, so the bindings fit the second query.
        hql = "select sum(pt.standardCost*poir.quantityReceived) as totalStd, sum(pt.averageCost*poir.quantityReceived) as totalAvg, co.currency from ToolInventory pt, ReceiverItem poir, Receiver por, Company co where poir.partNumber = pt.pk.partNumber and poir.partType = pt.pk.partType and poir.partFrom='TOOL ROOM'  and por.receiverNumber = poir.pk.receiverNumber ";
        if(poNumber != null && !poNumber.trim().equals("")){
            hql += " and poir.purchaseOrderNumber like :PO ";
            map.put("PO", poNumber.trim().toUpperCase()+"%");
        }
        if(recNumber != null && !recNumber.trim().equals("")){
            hql += " and poir.pk.receiverNumber like :REC ";
            map.put("REC",recNumber.trim().toUpperCase()+"%");
        }

        if(vendorId != null && !vendorId.trim().equals("")){
            hql += " and por.vendorId like :ID ";
            map.put("ID",vendorId.trim().toUpperCase()+"%");
        }
        if(pnLike != null && !pnLike.trim().equals("")){
            hql += " and poir.partNumber like :PNL ";
            map.put("PNL",pnLike.trim().toUpperCase()+"%");
        }

        if(paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")){
            hql += " and poir.partType = :PAT ";
            map.put("PAT",paType.trim().toUpperCase());
        }

        if(from != null && to !=null){
            hql += " and por.dateReceived between :FROMD and :TOD";
            map.put("FROMD",from );
            map.put("TOD",to );
        }else if(from != null && to==null){
            hql += " and por.dateReceived >= :FROMD ";
            map.put("FROMD",from );
        }else if(from == null && to!=null){
            hql += " and por.dateReceived <= :TOD ";
            map.put("TOD",to );
        }

        if(rstatus != null && !rstatus.trim().equals("") && !rstatus.trim().equalsIgnoreCase("ALL")){
            hql += " and poir.status = :STATUS ";
            map.put("STATUS",rstatus.trim().toUpperCase());
        }
        hql +=" group by  co.currency";
        list = query(hql,map);
        if(list != null && list.size()>0){
            Object[] items=(Object[])list.get(0);
            BigDecimal totalStd = (BigDecimal)items[0];
            BigDecimal totalAvg = (BigDecimal)items[1];
            String currency = (String)items[2];

            // The tool room totals are added onto the values the first query set; the currency
            // stays the one from the inventory row.
            result.getTotalAvgCost().setValue(result.getTotalAvgCost().getValue().add(totalAvg));
            result.getTotalStdCost().setValue(result.getTotalStdCost().getValue().add(totalStd));
        }

        return result;
    }

    /**
     * Wrapper with a prefix PO match, no project, a partial part number and every part source.
     */
    private List findPoReceiverItems(String poNumber, String recNumber, String vendorId, String pnLike, String paType, Date fromDate,Date toDate,String status,int firstIndex, int maxLength) throws DBAccessException
    {
        return findPoReceiverItemListResultsByDate(poNumber, null, true, recNumber, vendorId, false, pnLike, paType, null, fromDate, toDate, status, null, null,
                null, null, null, firstIndex, maxLength);
    }

    /**
     * find POReceiverItemListResult with specified part type etc.
     * @param poNumber null means no PO Number limit.
     * @param isPoNumberLike if true, use like PO[Num]% to query, else use PO[Num] to query.
     * @param recNumber null means no Receiver Number limit.
     * @param vendorId null means no Vendor Id limit.
     * @param pnLike part Number related match pattern for query, if null then all done.
     * @param isExactMatchPartNumber if no like search.
     * @param paType if null or "ALL", then no Part Type limit.
     * @param paFrom if null, empty or "ALL", then no Part From limit.
     * @param fromDate if from date null, then no date from limit.
     * @param toDate if to date null, then no date to limit.
     * @param rstatus if "ALL"(case insensitive), then no status limit.
     * @param currency if the currency is not null, then add the currency which like [Currency%] to query.
     * @param companyUnitId if not empty and not "0", then only that company unit.
     * @return search results.
     * @throws DBAccessException
     */
    private List findPoReceiverItemListResultsByDate(String poNumber, String project, boolean isPoNumberLike, String recNumber,
        String vendorId, boolean isExactMatchPartNumber, String pnLike, String paType, String paFrom, Date fromDate, Date toDate,
            String rstatus, String currency, String accountNumber, String companyUnitId, String[] branchWarehouses, Map moreParameters,
        int firstIndex, int maxLength) throws DBAccessException
    {
        // A missing or "ALL" part source pages across two sources, inventory rows first and then
        // tool room rows. Example: firstIndex 20, maxLength 10 and 25 inventory rows give
        // inventory rows 20 to 24, then tool room rows from 0 with room for 5.
        if (paFrom == null || paFrom.isEmpty() || "ALL".equals(paFrom)) {
            // no single part source: page through inventory items first, then continue with tool room items
            List result = findPoReceiverItemListResultsByDate(poNumber, project, isPoNumberLike, recNumber, vendorId, isExactMatchPartNumber,
                    pnLike, paType, "INVENTORY", fromDate, toDate, rstatus, currency, accountNumber,
                    companyUnitId, branchWarehouses, moreParameters, firstIndex, maxLength);
            if (result == null) {
                result = new ArrayList();
            }
            // A full page means the page lies inside the inventory rows, so the tool room query is
            // skipped.
            if (result.size() != maxLength) {
                int count = getPoReceiverItemListResultsCount(poNumber, project, recNumber, vendorId, isExactMatchPartNumber, pnLike,
                        paType, "INVENTORY", fromDate, toDate, rstatus, currency, accountNumber, companyUnitId,
                        branchWarehouses, moreParameters);
                // The offset into the tool room rows is where the page would start after all
                // inventory rows. firstIndex 30 with 25 inventory rows and none returned gives
                // offset 5 and length 10.
                int newFirstIndex = firstIndex - count + result.size();
                int newMaxLenght = maxLength - result.size();
                List result2 = findPoReceiverItemListResultsByDate(poNumber, project, isPoNumberLike, recNumber, vendorId, isExactMatchPartNumber, pnLike,
                        paType, "TOOL ROOM", fromDate, toDate, rstatus, currency, accountNumber,
                        companyUnitId, branchWarehouses, moreParameters, newFirstIndex, newMaxLenght);
                if (result2 != null) {
                    result.addAll(result2);
                }
            }
            return result;
        } else {
            Date from = null;
            if (fromDate != null) {
                // Dates widen to the start of the from-day and the end of the to-day, so
                // single-day ranges include the whole day.
                from = BB2Util.getDateWithMinTime(fromDate);
            }
            Date to = null;
            if (toDate != null) {
                to = BB2Util.getDateWithMaxTime(toDate);
            }
            
            String hql = "";
            if (paFrom != null && !"".equalsIgnoreCase(paFrom)) {
                // This select adds standardExtendedCost as standard cost times received quantity;
                // the other form does not.
                hql = "select poir.pk.receiverNumber as receiverNumber,  "
                        + "poir.pk.receiverItemNumber as itemNumber,  "
                        + "poir.status as status,  "
                        + "poir.partNumber as partNumber,  "
                        + "poir.partType as partType,  "
                        + "poir.partFrom as partFrom,  "
                        + "poir.quantityReceived as qtyReceived,  "
                        + "por.dateReceived as receivedDate,  "
                        + "por.vendorId as vendorId,  "
                        + "poi.quantityOrdered as qtyOrdered,  "
                        + "poi.quantityReceived as poReceived,  "
                        + "poi.pk.purchaseOrderNumber as poNumber,  "
                        + "poi.description as description,  "
                        + "poir.locations as locations,  "
                        + "por.buyer as buyer,  "
                        + "por.vendorShipDate as vendorShipDate,  "
                        + "poi.dateRequired as poShipDate,  "
                        + "poi.original as origialShipDate,  "
                        + "poir.extendPrice as extendedCost, "
                        + "poir.costPerUnit as costPerUnit, "
                        + "poir.taxRate as taxRate,  "
                        + "por.currency as currency,  "
                        + "por.exchange as exchangeRate,  "
                        + "poir.discount as discount,  "
                        + "por.vendorPackage as vendorPackage,  "
                        + "por.debitAccount as accountNumber,  "
                        + "por.companyUnitId as companyUnitId,  "
                        + "poir.stdCost as standardCost,  "
                        + "por.projectName as projectName, "
                        + "poir.receivedBy as receivedBy,  "
                        + "(poir.stdCost * poir.quantityReceived) as standardExtendedCost  "
                        + "from PurchaseOrderItem poi, Receiver por, ReceiverItem poir   "
                        + "where poi.pk.purchaseOrderNumber = por.purchaseOrderNumber  "
                        + "and por.receiverNumber = poir.pk.receiverNumber  "
                        + "and poi.pk.purchaseOrderItemNumber = poir.poItemNumber ";
            } else {
                hql = "select poir.pk.receiverNumber as receiverNumber,  "
                        + "poir.pk.receiverItemNumber as itemNumber,  "
                        + "poir.status as status,  "
                        + "poir.partNumber as partNumber,  "
                        + "poir.partType as partType,  "
                        + "poir.partFrom as partFrom,  "
                        + "poir.quantityReceived as qtyReceived,  "
                        + "por.dateReceived as receivedDate,  "
                        + "por.vendorId as vendorId,  "
                        + "poi.quantityOrdered as qtyOrdered,  "
                        + "poi.quantityReceived as poReceived,  "
                        + "poi.pk.purchaseOrderNumber as poNumber,  "
                        + "poi.description as description,  "
                        + "poir.locations as locations,  "
                        + "por.buyer as buyer,  "
                        + "por.vendorShipDate as vendorShipDate,  "
                        + "poi.dateRequired as poShipDate,  "
                        + "poi.original as origialShipDate,  "
                        + "poir.extendPrice as extendedCost, "
                        + "poir.costPerUnit as costPerUnit, "
                        + "poir.taxRate as taxRate,  "
                        + "por.currency as currency,  "
                        + "por.exchange as exchangeRate,  "
                        + "poir.discount as discount,  "
                        + "por.vendorPackage as vendorPackage,  "
                        + "por.debitAccount as accountNumber,  "
                        + "por.companyUnitId as companyUnitId,  "
                        + "poir.stdCost as standardCost,  "
                        + "por.projectName as projectName, "
                        + "poir.receivedBy as receivedBy  "
                        + "from PurchaseOrderItem poi, Receiver por, ReceiverItem poir  "
                        + "where poi.pk.purchaseOrderNumber = por.purchaseOrderNumber  "
                        + "and por.receiverNumber = poir.pk.receiverNumber    "
                        + "and poi.pk.purchaseOrderItemNumber = poir.poItemNumber ";
            }

            HashMap map = new HashMap();
            if (poNumber != null && !poNumber.trim().equals("")) {
                // Like matching appends "%", so "P10" also finds "P100". Exact matching binds the
                // trimmed, upper-cased number.
                if (isPoNumberLike) {
                    hql += " and poir.purchaseOrderNumber like :PO ";
                    map.put("PO", poNumber.trim().toUpperCase() + "%");
                } else {
                    hql += " and poir.purchaseOrderNumber = :PO ";
                    map.put("PO", poNumber.trim().toUpperCase());
                }
            }
            if (project != null && !"".equals(project)) {
                hql += "and por.projectName like :PROJECT ";
                map.put("PROJECT", project + "%");
            }

            if (recNumber != null && !recNumber.trim().equals("")) {
                hql += " and poir.pk.receiverNumber like :REC ";
                map.put("REC", recNumber.trim().toUpperCase() + "%");
            }

            if (vendorId != null && !vendorId.trim().equals("")) {
                hql += " and por.vendorId like :ID ";
                map.put("ID", vendorId.trim().toUpperCase() + "%");
            }
            if (pnLike != null && !pnLike.trim().equals("")) {
                if (isExactMatchPartNumber) {
                    hql += " and poir.partNumber = :PNL ";
                    map.put("PNL", pnLike.trim().toUpperCase());
                } else {
                    hql += " and poir.partNumber like :PNL ";
                    map.put("PNL", pnLike.trim().toUpperCase() + "%");
                }
            }

            if (paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")) {
                hql += " and poir.partType = :PAT ";
                map.put("PAT", paType.trim().toUpperCase());
            }

            // The part source is compared after trimming only; its case is not changed.
            if (paFrom != null && !paFrom.trim().equals("")) {
                hql += " and poir.partFrom=:PF ";
                map.put("PF", paFrom.trim());
            }

            if (from != null && to != null) {
                hql += " and por.dateReceived between :FROMD and :TOD";
                map.put("FROMD", from);
                map.put("TOD", to);
            } else if (from != null && to == null) {
                hql += " and por.dateReceived >= :FROMD ";
                map.put("FROMD", from);
            } else if (from == null && to != null) {
                hql += " and por.dateReceived <= :TOD ";
                map.put("TOD", to);
            }

            if (rstatus != null && !rstatus.trim().equals("") && !rstatus.trim().equalsIgnoreCase("ALL")) {
                hql += " and por.status in (:STATUS) ";
                String[] status = null;
                // "OPEN or RECEIVED", in any case, expands to both statuses. Any other value is
                // bound as a one-element array for the in list.
                if (rstatus.equalsIgnoreCase("OPEN or RECEIVED")) {
                    status = new String[]{"RECEIVED", "OPEN"};
                } else {
                    status = new String[]{rstatus.trim()};
                }
                map.put("STATUS", status);
            }

            if (currency != null && !currency.trim().equals("")) {
                hql += " and por.currency like :CURRENCY ";
                map.put("CURRENCY", currency + "%");
            }

            if (BB2Util.isNotEmptyString(accountNumber)) {
                hql += " and por.debitAccount = :ACCOUNTNUMBER ";
                map.put("ACCOUNTNUMBER", accountNumber);
            }

            if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
                hql += " and por.companyUnitId = :COMPANYUNITID ";
                map.put("COMPANYUNITID", companyUnitId);
            }

            if (branchWarehouses != null && branchWarehouses.length > 0) {
                // The split character comes from company settings. Warehouse "W1" with split ":"
                // gives the pattern "%{W1:%", which matches locations text containing "{W1:"
                // anywhere.
                String split = (new CompanySettingsDao(getBB2Account())).getCompanySettings().getWarehouseLocationSplitChar();
                hql += " and (";
                for (int i = 0; i < branchWarehouses.length; i++) {
                    if (i != 0) {
                        hql += " or ";
                    }
                    hql += " poir.locations like :LOCATIONLIKE" + i + " ";
                    map.put("LOCATIONLIKE" + i, "%{" + branchWarehouses[i] + split + "%");
                }
                hql += " ) ";
            }

            // Optional extra filters arrive in a map; only DECLARATIONNUMBER is read, as a prefix.
            if (moreParameters != null && !moreParameters.isEmpty() && moreParameters.containsKey("DECLARATIONNUMBER")
                    && BB2Util.isNotEmptyString((String) moreParameters.get("DECLARATIONNUMBER"))) {
                hql += " and por.declarationNumber like :DECLARATIONNUMBER ";
                map.put("DECLARATIONNUMBER", moreParameters.get("DECLARATIONNUMBER") + "%");
            }

            hql += " order by poir.pk.receiverNumber DESC, poir.pk.receiverItemNumber ASC";
            // Rows are mapped onto POReceiverItemListResult by alias, then describing replaces
            // their descriptions with part descriptions.
            List list = describing(findByHqlTransformer(hql, map, POReceiverItemListResult.class, firstIndex, maxLength));
            if (paFrom == null || paFrom.isEmpty()) {
                list = stdCost(list);
            }
            return list;
        }
        
    }
    
    /**
     * count POReceiverItemWithAPListResult with specified part type and AP
     * @param recNumber null means no Receiver Number limit.
     * @param vendorId null means no Vendor Id limit.
     * @param pnLike part Number related match pattern for query, if null then all done.
     * @param paType if null or "ALL", then no Part Type limit.
     * @param paFrom if null or empty, then no Part From limit.
     * @param fromDate if from date null, then no date from limit.
     * @param toDate if to date null, then no date to limit.
     * @param rstatus if "ALL"(case insensitive), then no status limit.
     * @param currency if the currency is not null, then add the currency which like [Currency%] to query.
     * @param companyUnitId if not empty and not "0", then add POR.CO_UNIT_ID = [CompanyUnitId] to query
     * @param apNumber if the apNumber is not empty, then add API.AP like [apNumber%] to query
     * @param apItemStatus if not empty and not "ALL", then only AP items with that status.
     * @return the count of the result for the query.
     * @throws DBAccessException
     */
    public int getPoReceiverItemWithAPListResultByDateCount(String recNumber, String vendorId,
                                                            String pnLike, String paType, String paFrom, Date fromDate,Date toDate,String rstatus, String currency, String accountNumber, String companyUnitId,
                                                            String apNumber, String apItemStatus) throws DBAccessException
    {

        // Dates widen to the start and end of day, as in the list query.
        Date from = null;
        if(fromDate != null){
            from = BB2Util.getDateWithMinTime(fromDate);
        }
        Date to = null;
        if(toDate != null){
            to = BB2Util.getDateWithMaxTime(toDate);
        }

        // Native SQL join: each receiver item is matched to the AP item that carries its receiver
        // number and receiver item number under the item's AP number, so items not on an AP are
        // not counted.
        String sql = "select count(*) from por,poir,api where por.rn = poir.rn and  poir.ap = api.ap and poir.pi = api.rni and api.rn = poir.rn ";
        HashMap map = new HashMap();

        if(recNumber != null && !recNumber.trim().equals("")){
            sql += " and poir.rn like :REC ";
            map.put("REC",recNumber.trim().toUpperCase()+"%");
        }

        if(vendorId != null && !vendorId.trim().equals("")){
            sql += " and por.id like :ID ";
            map.put("ID",vendorId.trim().toUpperCase()+"%");
        }
        if(pnLike != null && !pnLike.trim().equals("")){
                        sql += " and poir.pn like :PNL ";
                        map.put("PNL",pnLike.trim().toUpperCase()+"%");

        }

        if(paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")){
            sql += " and poir.pa = :PAT ";
            map.put("PAT",paType.trim().toUpperCase());
        }

        // The part source is compared as given after trimming, matching the list query.
        if(paFrom != null && !paFrom.trim().equals("")){
            sql += " and poir.pn_from=:PF ";
            map.put("PF",paFrom.trim());
        }

        if(from != null && to !=null){
            sql += " and por.date_received between :FROMD and :TOD";
            map.put("FROMD",from );
            map.put("TOD",to );
        }else if(from != null && to==null){
            sql += " and por.date_received >= :FROMD ";
            map.put("FROMD",from );
        }else if(from == null && to!=null){
            sql += " and por.date_received <= :TOD ";
            map.put("TOD",to );
        }

        if(rstatus != null && !rstatus.trim().equals("") && !rstatus.trim().equalsIgnoreCase("ALL")){
            sql += " and por.status in (:STATUS) ";
            String[] status = null;
            if(rstatus.equalsIgnoreCase("OPEN or RECEIVED")) {
                status = new String[] {"RECEIVED", "OPEN"};
            } else {
                status = new String[] {rstatus.trim()};
            }
            map.put("STATUS", status);
        }

        if(currency!=null && !currency.trim().equals("")){
            sql += " and por.currency like :CURRENCY ";
            map.put("CURRENCY",currency+"%");
        }
        if (BB2Util.isNotEmptyString(accountNumber)) {
            sql += " and por.dacct1 = :ACCOUNTNUMBER ";
            map.put("ACCOUNTNUMBER", accountNumber);
        }

        if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
            sql += " and por.co_unit_id = :COMPANYUNITID ";
            map.put("COMPANYUNITID", companyUnitId);
        }

        // The AP number is a prefix match. An AP item status of "ALL" or blank means any status.
        if (BB2Util.isNotEmptyString(apNumber)) {
            sql += " and api.ap like :APNUMBER";
            map.put("APNUMBER", apNumber.trim() + "%");
        }

        if (BB2Util.isNotEmptyString(apItemStatus) && !apItemStatus.trim().equalsIgnoreCase("ALL")) {
            sql += " and api.status = :APITEMSTATUS";
            map.put("APITEMSTATUS", apItemStatus.trim());
        }

        // Counted through the native SQL count helper, since the query uses table and column
        // names.
        return getSqlCount(sql, map);
    }

	/**
	 * find POReceiverItemList with PI, STD AND EXTENDCOST BY DATE, FILTER, SORTING
	 * 
	 * @param paFrom
	 *            part source filter; when empty, standard costs are filled in
	 * @param fromDate
	 *            From Date
	 * @param toDate
	 *            To Date
	 * @param rstatus
	 *            receiver status; ALL or empty for any, "OPEN or RECEIVED" for
	 *            both
	 * @param firstIndex
	 *            the offset of the first item to be returned, maxLength =
	 *            Integer.MAX_VALUE return all
	 * @param maxLength
	 *            max length of items to be returned
	 * @return Collection of POReceiverItemListResult
	 * @throws DBAccessException
	 */
	public Collection<POReceiverItemListResult> findPoReceiverItemWithAPListResultsByDate(String recNumber,
			String vendorId, String pnLike, String paType, String paFrom, Date fromDate, Date toDate, String rstatus,
			String currency, String accountNumber, String companyUnitId, String apNumber, String apItemStatus,
			int firstIndex, int maxLength) throws DBAccessException {

		// Native SQL counterpart of the HQL item list, which also returns the AP number, AP item
		// number and AP item status. Its filters match
		// getPoReceiverItemWithAPListResultByDateCount, so the two page in step.
		Date from = null;
		if (fromDate != null) {
			from = BB2Util.getDateWithMinTime(fromDate);
		}
		Date to = null;
		if (toDate != null) {
			to = BB2Util.getDateWithMaxTime(toDate);
		}
		// The aliases must match POReceiverItemListResult properties, because findBySqlTransformer
		// maps columns by alias.
		String sql = "select poir.rn as receiverNumber," + "  poir.pi as itemNumber," + "  poir.status as status,"
				+ "  poir.pn as partNumber," + "  poir.pa as partType," + "  poir.pn_from as partFrom,"
				+ "  poir.qty_rcv as qtyReceived," + "  por.date_received as receivedDate," + "  por.id as vendorId,"
				+ "  poir.po as poNumber," + "  poir.description as description," + "  por.buyor as buyer,"
				+ "  por.vendor_ship_date as vendorShipDate," + "  poir.cost as extendedCost,"
				+ " poir.cost as costPerUnit," + "  poir.taxr as taxRate," + "  por.currency as currency,"
				+ "  por.exchange as exchangeRate," + "  poir.discount as discount,"
				+ "  por.vendor_package as vendorPackage," + "  por.dacct1 as accountNumber,"
				+ "  por.co_unit_id as companyUnitId," + "  por.project as projectName," + "  api.status as apItemStatus,"
				+ "  api.ap as apNumber, api.pi as apItemNumber " + " from por,poir, api "
				+ "where por.rn = poir.rn and poir.ap = api.ap and poir.pi = api.rni and api.rn = poir.rn";

		HashMap map = new HashMap();

		if (recNumber != null && !recNumber.trim().equals("")) {
			sql += " and poir.rn like :REC ";
			map.put("REC", recNumber.trim().toUpperCase() + "%");
		}
		if (vendorId != null && !vendorId.trim().equals("")) {
			sql += " and por.id like :ID ";
			map.put("ID", vendorId.trim().toUpperCase() + "%");
		}
		if (pnLike != null && !pnLike.trim().equals("")) {
			sql += " and poir.pn like :PNL ";
			map.put("PNL", pnLike.trim().toUpperCase() + "%");
		}
		if (paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")) {
			sql += " and poir.pa = :PAT ";
			map.put("PAT", paType.trim().toUpperCase());
		}
		if (paFrom != null && !paFrom.trim().equals("")) {
			sql += " and poir.pn_from=:PF ";
			map.put("PF", paFrom.trim());
		}
		if (from != null && to != null) {
			sql += " and por.date_received between :FROMD and :TOD";
			map.put("FROMD", from);
			map.put("TOD", to);

		} else if (from != null && to == null) {
			sql += " and por.date_received >= :FROMD ";
			map.put("FROMD", from);
		} else if (from == null && to != null) {
			sql += " and por.date_received <= :TOD ";
			map.put("TOD", to);
		}
		if (rstatus != null && !rstatus.trim().equals("") && !rstatus.trim().equalsIgnoreCase("ALL")) {
			sql += " and por.status in (:STATUS) ";

			String[] status = null;
			if (rstatus.equalsIgnoreCase("OPEN or RECEIVED")) {
				status = new String[] { "RECEIVED", "OPEN" };
			} else {
				status = new String[] { rstatus.trim() };
			}
			map.put("STATUS", status);
		}
		if (currency != null && !currency.trim().equals("")) {
			sql += " and por.currency like :CURRENCY ";
			map.put("CURRENCY", currency + "%");
		}
		if (BB2Util.isNotEmptyString(accountNumber)) {
			sql += " and por.dacct1 = :ACCOUNTNUMBER ";
			map.put("ACCOUNTNUMBER", accountNumber);
		}
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
			sql += " and por.co_unit_id = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId);
		}
		if (BB2Util.isNotEmptyString(apNumber)) {
			sql += " and api.ap like :APNUMBER ";
			map.put("APNUMBER", apNumber.trim() + "%");
		}
		if (BB2Util.isNotEmptyString(apItemStatus) && !apItemStatus.trim().equalsIgnoreCase("ALL")) {
			sql += " and api.status = :APITEMSTATUS";
			map.put("APITEMSTATUS", apItemStatus.trim());
		}
		// sorted by recNumber desc and itemNumber asc
		sql += " order by poir.rn DESC, poir.pi ASC";
		List list = describing(findBySqlTransformer(sql, map, POReceiverItemListResult.class, firstIndex, maxLength));
		// Standard costs are filled in only when no part source was given.
		if ((paFrom == null || paFrom.isEmpty())) {
			list = stdCost(list);
		}

		return list;

	}

	/**
	 * Fills in the standard cost and the standard extended cost (standard cost
	 * times quantity received) of each item in the list.
	 * 
	 * @param lists
	 * @return the same list
	 * @throws DBAccessException
	 */
	private List stdCost(List lists) throws DBAccessException {
		// Null or empty lists are returned at once, unchanged.
		if (lists == null || lists.size() == 0) {
			return lists;
		}
		BB2Part part = null;
		String desc = null;
		Iterator it = lists.iterator();
		while (it.hasNext()) {
			Object item = it.next();
			// Rows of any other type are left untouched.
			if (item instanceof POReceiverItemListResult) {
				POReceiverItemListResult t = (POReceiverItemListResult) item;
				// The part is looked up by number, type and part source.
				part = new BB2Part(t.getPartNumber(), t.getPartType(), t.getPartFrom());
				// The standard cost comes from CommonUtil for the row's part. The extended value
				// multiplies it by the received quantity, so 2.50 with 4 received gives 10.00.
				BigDecimal stdCost = CommonUtil.getStdCost(part, this.getSystem());
				t.setStandardCost(stdCost);
				t.setStandardExtendedCost(stdCost.multiply(t.getQtyReceived()));
				if (desc != null && !desc.trim().equals("")) {
					t.setDescription(desc);
				}
			}
		}
		return lists;
	}

	/**
	 * get Description of part, Description finally updated to ListResult
	 * 
	 * @param lists
	 * @return the same list
	 * @throws DBAccessException
	 */
	private List describing(List lists) throws DBAccessException {
		// Each row's description is replaced by the part description in the account's language
		// when one is found; a blank lookup keeps the stored text.
		if (lists == null || lists.size() == 0) {
			return lists;
		}
		BB2Part part = null;
		String desc = null;
		Iterator it = lists.iterator();
		while (it.hasNext()) {
			Object item = it.next();
			if (item instanceof POReceiverItemListResult) {
				POReceiverItemListResult t = (POReceiverItemListResult) item;
				part = new BB2Part(t.getPartNumber(), t.getPartType(), t.getPartType());
				// The lookup uses the account's language and system, so the same row can read
				// differently for different accounts.
				desc = CommonUtil.getPartDescription(part, this.getLanguage(), this.getSystem());
				if (desc != null && !desc.trim().equals("")) {
					t.setDescription(desc);
				}
			}
		}
		return lists;
	}

	/**
	 * gets PoReceiverItemListResults count in the period of time
	 * 
	 * @param poNumber
	 *            PO#
	 * @param recNumber
	 *            Receiver#
	 * @param vendorId
	 *            VendorId
	 * @param pnLike
	 *            Part Number
	 * @param paType
	 *            Part Type
	 * @param fromDate
	 *            from Date
	 * @param toDate
	 *            to Date
	 * @param rstatus
	 *            status
	 * @return count
	 * @throws DBAccessException
	 */
	private int getPoReceiverItemListResultsCount(String poNumber, String project, String recNumber, String vendorId,
			boolean isMatch, String pnLike, String paType, String paFrom, Date fromDate, Date toDate, String rstatus,
			String currency, String accountNumber, String companyUnitId, String[] branchWarehouses, Map moreParameters)
					throws DBAccessException {
		// Count twin of the list worker for one part source. The PO number is always a prefix
		// match here, and isMatch chooses an exact or prefix part number.
		Date from = null;
		if (fromDate != null) {
			from = BB2Util.getDateWithMinTime(fromDate);
		}
		Date to = null;
		if (toDate != null) {
			to = BB2Util.getDateWithMaxTime(toDate);
		}
		// Joins the same three entities as the list query, so the count equals the rows that query
		// would page through.
		String hql = "select count(*) from PurchaseOrderItem poi, Receiver por, ReceiverItem poir "
				+ " where poi.pk.purchaseOrderNumber = poir.purchaseOrderNumber "
				+ " and por.receiverNumber = poir.pk.receiverNumber "
				+ " and poi.pk.purchaseOrderItemNumber = poir.poItemNumber ";

		HashMap map = new HashMap();

		if (poNumber != null && !poNumber.trim().equals("")) {
			hql += " and poir.purchaseOrderNumber like :PO ";
			map.put("PO", poNumber.trim().toUpperCase() + "%");
		}
		if (project != null && !"".equals(project)) {
			hql += "and por.projectName like :PROJECT ";
			map.put("PROJECT", project + "%");
		}
		if (recNumber != null && !recNumber.trim().equals("")) {
			hql += " and poir.pk.receiverNumber like :REC ";
			map.put("REC", recNumber.trim().toUpperCase() + "%");
		}
		if (vendorId != null && !vendorId.trim().equals("")) {
			hql += " and por.vendorId like :ID ";
			map.put("ID", vendorId.trim().toUpperCase() + "%");
		}
		if (pnLike != null && !pnLike.trim().equals("")) {
			if (isMatch) {
				hql += " and poir.partNumber = :PNL ";
				map.put("PNL", pnLike.trim().toUpperCase());
			} else {
				hql += " and poir.partNumber like :PNL ";
				map.put("PNL", pnLike.trim().toUpperCase() + "%");
			}
		}
		if (paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")) {
			hql += " and poir.partType = :PAT ";
			map.put("PAT", paType.trim().toUpperCase());
		}
		if (paFrom != null && !paFrom.trim().equals("")) {
			hql += " and poir.partFrom=:PF ";
			map.put("PF", paFrom.trim());
		}
		if (from != null && to != null) {
			hql += " and por.dateReceived between :FROMD and :TOD"; // date received
			map.put("FROMD", from);
			map.put("TOD", to);
		} else if (from != null && to == null) {
			hql += " and por.dateReceived >= :FROMD ";
			map.put("FROMD", from);
		} else if (from == null && to != null) {
			hql += " and por.dateReceived <= :TOD ";
			map.put("TOD", to);
		}
		if (rstatus != null && !rstatus.trim().equals("") && !rstatus.trim().equalsIgnoreCase("ALL")) {
			hql += " and por.status in (:STATUS) ";
			String[] status = null;
			if (rstatus.equalsIgnoreCase("OPEN or RECEIVED")) {
				status = new String[] { "RECEIVED", "OPEN" };
			} else {
				status = new String[] { rstatus.trim() };
			}
			map.put("STATUS", status);
		}
		if (currency != null && !currency.trim().equals("")) {
			hql += " and por.currency like :CURRENCY ";
			map.put("CURRENCY", currency + "%");
		}
		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql += " and por.debitAccount = :ACCOUNTNUMBER ";
			map.put("ACCOUNTNUMBER", accountNumber);
		}
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
			hql += " and por.companyUnitId = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId);
		}
		if (branchWarehouses != null && branchWarehouses.length > 0) {
			String split = new CompanySettingsDao(this.getBB2Account()).getCompanySettings()
					.getWarehouseLocationSplitChar();
			hql += " and (";
			for (int i = 0; i < branchWarehouses.length; i++) {
				if (i != 0) {
					hql += " or ";
				}
				hql += " poir.locations like :LOCATIONLIKE" + i + " ";
				map.put("LOCATIONLIKE" + i, "%{" + branchWarehouses[i] + split + "%");
			}
			hql += " ) ";
		}
		if (moreParameters != null && !moreParameters.isEmpty()
				&& moreParameters.containsKey("DECLARATIONNUMBER")
				&& BB2Util.isNotEmptyString((String) moreParameters.get("DECLARATIONNUMBER"))) {
			hql += " and por.declarationNumber like :DECLARATIONNUMBER ";
			map.put("DECLARATIONNUMBER", moreParameters.get("DECLARATIONNUMBER") + "%");
		}

		return this.getCount(hql, map);
	}

	/**
	 * get total values for the POReceiverItem based on the search option
	 * 
	 * @param poNumber
	 * @param vendorId
	 * @param pnLike
	 * @param paType
	 * @param fromDate
	 * @param toDate
	 * @param rstatus
	 * @return totals per currency, followed by the totals in local currency
	 * @throws DBAccessException
	 */
	public List getTotalPOReceiverResult(String poNumber, String project, String vendorId, String pnLike,
			String paType, String paFrom, Date fromDate, Date toDate, String rstatus, String currency,
			String accountNumber, String companyUnitId, String[] branchWarehouses, Map moreParameters)
					throws DBAccessException {
		// Dates widen to the start and end of day, as in the list.
		Date from = null;
		if (fromDate != null) {
			from = BB2Util.getDateWithMinTime(fromDate);
		}
		Date to = null;
		if (toDate != null) {
			to = BB2Util.getDateWithMaxTime(toDate);
		}
		// Totals per currency: the subtotal of extended prices, open AP split by receiver status
		// CLOSED and RECEIVED, tax, grand total and standard cost.
		String hql1 = "select sum(poir.extendPrice) as subTotal,";
		// sum AP open of closed receivers
		hql1 += "  sum(case por.status when 'CLOSED' then poir.apOpen else 0 end " + ") as totalRecOrShip, ";
		// sum AP open of received receivers
		hql1 += "  sum(case por.status when 'RECEIVED' then poir.apOpen else 0 end " + ") as totalOpen, ";
		// sum tax of item
		hql1 += "  sum(poir.apTax) as totalTax, ";
		// sum AP total
		hql1 += "  sum(poir.apTotal) as grandTotal, ";
		hql1 += "  sum(poir.quantityReceived * poir.stdCost) as totalStandardCost,";
		hql1 += " por.currency as currency ";

		hql1 += " from Receiver por, ReceiverItem poir,PurchaseOrderItem poi "
				+ " where por.receiverNumber = poir.pk.receiverNumber "
				+ "       and poi.pk.purchaseOrderNumber = poir.purchaseOrderNumber "
				+ "       and poi.pk.purchaseOrderItemNumber = poir.poItemNumber ";
		ArrayList list = new ArrayList();

		HashMap map = new HashMap();
		// The condition text is built once and shared by the per-currency query and the
		// local-currency query below, with one map for both.
		String hql = "";
		if (poNumber != null && !poNumber.trim().equals("")) {
			hql += " and poir.purchaseOrderNumber like :PO ";
			map.put("PO", poNumber.trim().toUpperCase() + "%");
		}
		if (project != null && !project.trim().equals("")) {
			hql += "and por.projectName like :PROJECT ";
			map.put("PROJECT", project + "%");
		}
		if (vendorId != null && !vendorId.trim().equals("")) {
			hql += " and por.vendorId like :ID ";
			map.put("ID", vendorId.trim().toUpperCase() + "%");
		}
		if (pnLike != null && !pnLike.trim().equals("")) {
			hql += " and poir.partNumber like :PNL ";
			map.put("PNL", pnLike.trim().toUpperCase() + "%");
		}
		if (paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")) {
			hql += " and poir.partType = :PAT ";
			map.put("PAT", paType.trim().toUpperCase());
		}
		if (paFrom != null && !paFrom.trim().equals("")) {
			hql += " and poir.partFrom=:PF ";
			map.put("PF", paFrom.trim());
		}
		if (from != null && to != null) {
			hql += " and por.dateReceived between :FROMD and :TOD"; // date
																	// received
			map.put("FROMD", from);
			map.put("TOD", to);
		} else if (from != null && to == null) {
			hql += " and por.dateReceived >= :FROMD ";
			map.put("FROMD", from);
		} else if (from == null && to != null) {
			hql += " and por.dateReceived <= :TOD ";
			map.put("TOD", to);
		}
		if (rstatus != null && !rstatus.trim().equals("") && !rstatus.trim().equalsIgnoreCase("ALL")) {
			hql += " and por.status in (:STATUS) ";
			String[] status = null;
			if (rstatus.equalsIgnoreCase("OPEN or RECEIVED")) {
				status = new String[] { "RECEIVED", "OPEN" };
			} else {
				status = new String[] { rstatus.trim() };
			}
			map.put("STATUS", status);
		}
		if (currency != null && !currency.trim().equals("")) {
			hql += " and por.currency like :CURRENCY ";
			map.put("CURRENCY", currency + "%");
		}
		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql += " and por.debitAccount = :ACCOUNTNUMBER ";
			map.put("ACCOUNTNUMBER", accountNumber);
		}
		if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
			hql += " and por.companyUnitId = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId);
		}
		if (branchWarehouses != null && branchWarehouses.length > 0) {
			String split = new CompanySettingsDao(this.getBB2Account()).getCompanySettings()
					.getWarehouseLocationSplitChar();
			hql += " and (";
			for (int i = 0; i < branchWarehouses.length; i++) {
				if (i != 0) {
					hql += " or ";
				}
				hql += " poir.locations like :LOCATIONLIKE" + i + " ";
				map.put("LOCATIONLIKE" + i, "%{" + branchWarehouses[i] + split + "%");
			}
			hql += " ) ";
		}
		if (moreParameters != null && !moreParameters.isEmpty()
				&& moreParameters.containsKey("DECLARATIONNUMBER")
				&& BB2Util.isNotEmptyString((String) moreParameters.get("DECLARATIONNUMBER"))) {
			hql += " and por.declarationNumber like :DECLARATIONNUMBER ";
			map.put("DECLARATIONNUMBER", moreParameters.get("DECLARATIONNUMBER") + "%");
		}
		String hql2 = " group by por.currency ";
		// One row per receiver currency, in the order the query returns them.
		list = (ArrayList) findByHqlTransformer(hql1 + hql + hql2, map, TotalByDateResult.class, 0, Integer.MAX_VALUE);

		String localcurrency = new CompanySettingsDao(this.getBB2Account()).getLocalCurrency();

		// totals converted to the local currency
		String subhql = "";
		// The local currency code is put into the select as a literal, labelling the converted
		// totals.
		subhql = "select '" + localcurrency + "' as currency,";

		// Amounts are divided by each receiver's exchange rate, so 100 at a rate of 0.5 counts as
		// 200 in local currency.
		subhql += " sum(poir.extendPrice/por.exchange) as subTotal, ";

		subhql += " sum(case por.status when 'CLOSED' then (poir.apOpen/por.exchange) else 0 end) as totalRecOrShip, ";

		subhql += " sum(case por.status when 'RECEIVED' then (poir.apOpen/por.exchange) else 0 end) as totalOpen, ";

		subhql += " sum(poir.apTax/por.exchange) as totalTax,";
		subhql += " sum(poir.apTotal/por.exchange) as grandTotal, ";

		// Standard cost is not divided by the rate, and this query omits the PurchaseOrderItem
		// join.
		subhql += " sum(poir.quantityReceived * poir.stdCost) as totalStandardCost  "
				+ "from Receiver por, ReceiverItem poir  where por.receiverNumber = poir.pk.receiverNumber ";
		List sublist = (ArrayList) findByHqlTransformer(subhql + hql, map, TotalByDateResult.class, 0,
				Integer.MAX_VALUE);

		// The local-currency total row is appended after the per-currency rows.
		list.addAll(sublist);
		return list;
	}

	/**
	 * gets PoReceiverItems count in the period of time
	 * 
	 * @param poNumber
	 *            PO#
	 * @param recNumber
	 *            Receiver#
	 * @param vendorId
	 *            VendorId
	 * @param pnLike
	 *            Part Number
	 * @param paType
	 *            Part Type
	 * @param fromDate
	 *            from Date
	 * @param toDate
	 *            to Date
	 * @param rstatus
	 *            status
	 * @return count
	 * @throws DBAccessException
	 */
	private int getPoReceiverItemsCount(String poNumber, String recNumber, String vendorId, String pnLike,
			String paType, Date fromDate, Date toDate, String rstatus) throws DBAccessException {

		// Wrapper for the counts used by the part key lists, with prefix matches throughout and no
		// project, source, currency, account, unit or warehouse filter.
		return getPoReceiverItemListResultsCount(poNumber, null, recNumber, vendorId, false, pnLike, paType, null,
				fromDate, toDate, rstatus, null, null, null, null,null);
	}

	public void setRefDoc2(ReceiverItemPK itemPk, String refdoc2) throws DBAccessException {
		// Sets reference doc 2 of one receiver item with an HQL update; nothing is loaded first.
		String hql = "update ReceiverItem set referenceDoc2=:REFDOC where rn=:RN and pi=:PI";

		HashMap map = new HashMap();
		map.put("RN", itemPk.getReceiverNumber());
		map.put("PI", itemPk.getReceiverItemNumber());
		map.put("REFDOC", refdoc2);

		update(hql, map);
	}

    /**
     * If startDate==null will query all record. If paType==null, paType=="" or
     * paType=="ALL", will be query all part type .
     */
    @SuppressWarnings("unchecked")
    public LinkedHashMap countMaxPOReceivedDate(String pnLike, String paType, Date startDate, LinkedHashMap set) throws DBAccessException {
        // Finds the latest receipt date per part among inventory receiver items and merges it into
        // set.
        String hql = "select poir.partNumber, poir.partType, max(por.dateReceived) from ReceiverItem as poir, Receiver as por where por.receiverNumber=poir.pk.receiverNumber and poir.partFrom=:PF ";
        HashMap map = new HashMap();
        map.put("PF", "INVENTORY");
        if (startDate != null) {
            java.sql.Date start = new java.sql.Date(startDate.getTime());
            hql = hql + " and por.dateReceived>=:START ";
            map.put("START", start);
        }
        if (pnLike != null && !pnLike.trim().equals("")) {
            hql = hql + " and poir.partNumber like :PN ";
            map.put("PN", pnLike + "%");
        }
        if (paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")) {
            hql = hql + " and poir.partType = :PA ";
            map.put("PA", paType);
        }
        hql = hql + " group by poir.partNumber, poir.partType";
        List list = queryWithOutOrderBy(hql, map);
        if (list != null) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                Object item = iter.next();
                if (item == null) {
                    continue;
                }
                Object[] items = (Object[]) item;
                String pn = (String) items[0];
                String pa = (String) items[1];
                Date maxDate = (Date) items[2];
                PartPK key = new PartPK(pn, pa);
                // An existing entry keeps the later of the two dates: an earlier stored date is
                // replaced, a later one is kept.
                if (set.keySet().contains(key)) {
                    Date oldDate = (Date) set.get(key);
                    if (maxDate.after(oldDate)) {
                        set.put(key, maxDate);
                    }
                } else {
                    set.put(key, maxDate);
                }
            }
        }
        return set;
    }

    /**
     * If startDate==null will query all record. If paType==null, paType=="" or
     * paType=="ALL", will be query all part type .
     */
    @SuppressWarnings("unchecked")
    public LinkedHashMap countMaxWOReceivedDate(String pnLike, String paType, Date startDate, LinkedHashMap set) throws DBAccessException {
        // Same merge over work order receipts by dateMade, so calling both methods with one map
        // yields the latest receipt of either kind.
        String hql = "select partNumber, partType, max(dateMade) from WorkOrderReceiver where partFrom=:PF ";
        HashMap map = new HashMap();
        map.put("PF", "INVENTORY");
        if (startDate != null) {
            java.sql.Date start = new java.sql.Date(startDate.getTime());
            hql = hql + " and dateMade>=:START ";
            map.put("START", start);
        }
        if (pnLike != null && !pnLike.trim().equals("")) {
            hql = hql + " and partNumber like :PN ";
            map.put("PN", pnLike + "%");
        }
        if (paType != null && !paType.trim().equals("") && !paType.trim().equalsIgnoreCase("ALL")) {
            hql = hql + " and partType = :PA ";
            map.put("PA", paType);
        }
        hql = hql + " group by partNumber, partType";
        List list = queryWithOutOrderBy(hql, map);
        if (list != null) {
            Iterator iter = list.iterator();
            while (iter.hasNext()) {
                Object item = iter.next();
                if (item == null) {
                    continue;
                }
                Object[] items = (Object[]) item;
                String pn = (String) items[0];
                String pa = (String) items[1];
                Date maxDate = (Date) items[2];
                PartPK key = new PartPK(pn, pa);
                if (set.keySet().contains(key)) {
                    Date oldDate = (Date) set.get(key);
                    if (maxDate.after(oldDate)) {
                        set.put(key, maxDate);
                    }
                } else {
                    set.put(key, maxDate);
                }
            }
        }
        return set;
    }

    /**
     * Reads the backflush flag of the address; an unknown address counts as not using backflush.
     */
    private boolean isUseBackflush(String addressId) throws DBAccessException {
        CustomerVendorAddress cva = new AddressDao(getBB2Account()).getCustomerVendorPOById(addressId);
        if (cva != null) {            
            return cva.isUseBackflush();
        }
        return false;
    }

    /**
     * If has been issued part . will be getIssuedRate * step_qty-step_asm
     */
    public BigDecimal getWorkOrderItemMaxReceivableQty(WorkOrderItemPK itemPk) throws DBAccessException {
        // The maximum receivable for one item is its quantity times the issued rate, minus what is
        // already assembled. 10 at a rate of 0.6 with 2 assembled allows 4.
        WorkOrderDao dao = new WorkOrderDao(this.getBB2Account());
        WorkOrderItem item = dao.getWorkOrderItemPoById(itemPk);
        WorkOrder po = dao.getWorkOrderPoByWo(itemPk.getWorkOrderNumber());
        BigDecimal issuedRate = getIssuedRate(itemPk.getWorkOrderNumber(), itemPk.getWorkOrderItemNumber(), po.getVendorId());
        return item.getQuantity().multiply(issuedRate).subtract(item.getQuantityAsm());
    }

    /**
     * If has been issued part . will be getIssuedRate * step_qty-step_asm
     */
    public HashMap<WorkOrderItemPK, BigDecimal> getWorkOrderMaxReceivableQty(String workOrderNumber) throws DBAccessException {
        // Same limit for every item of the work order, keyed by item key.
        WorkOrder po = new WorkOrderDao(this.getBB2Account()).getWorkOrderPoByWo(workOrderNumber);
        Iterator<WorkOrderItem> iter = po.getWorkOrderItem().iterator();
        if (iter == null) {
            return null;
        }
        HashMap<WorkOrderItemPK, BigDecimal> map = new HashMap<WorkOrderItemPK, BigDecimal>();
        while (iter.hasNext()) {
            WorkOrderItem item = iter.next();
            BigDecimal issuedRate = getIssuedRate(workOrderNumber, item.getPk().getWorkOrderItemNumber(), po.getVendorId());
            BigDecimal qty = item.getQuantity().multiply(issuedRate).subtract(item.getQuantityAsm());
            map.put(item.getPk(), qty);
        }
        return map;
    }

    /**
     * Public form that does not count on-hand stock as issued.
     */
    public BigDecimal getIssuedRate(String woNum, String itemNum, String addressId) throws DBAccessException {
        return getIssuedRate(woNum, itemNum, false, addressId);
    }

    @SuppressWarnings("unchecked")
    private BigDecimal getIssuedRate(String woNum, String itemNum, boolean byOnhand, String addressId) throws DBAccessException {
        // Starting at 1 means an item with no positive issue lines is fully receivable.
        BigDecimal rate = BigDecimal.ONE;
        Company po = new CompanySettingsDao(this.getBB2Account()).getCompanySettingsPO();
        String hql = "";
        if (po.isRecoil() && isUseBackflush(addressId)) {
            // Backflush mode reads only the lines of non-recoil parts.
            hql = "select sum(woii.quantity) as qty, sum(woii.issueQuantity) as issu, woii.partNumber, woii.partType, woii.partFrom, woii.replacedItem from WorkOrderItemIssue as woii, Part as ps where woii.quantity>0 and woii.pk.workOrderNumber=:WO and woii.pk.workOrderItemNumber=:ITEM and woii.partNumber!=:PN and woii.partNumber = ps.pk.partNumber and woii.partType = ps.pk.partType and ps.recoil = 0 group by woii.partNumber, woii.partType, woii.partFrom";
        } else {
            hql = "select sum(quantity) as qty, sum(issueQuantity) as issu,partNumber,partType,partFrom,replacedItem from WorkOrderItemIssue where quantity>0 and pk.workOrderNumber=:WO and pk.workOrderItemNumber=:ITEM and partNumber!=:PN group by partNumber,partType,partFrom";
        }

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("WO", woNum);
        map.put("ITEM", itemNum);
        // NA lines and lines with zero or negative requirement are left out by the query.
        map.put("PN", "NA");
        WareHouseInventoryDao dao = null;
        if (byOnhand) {
            dao = new WareHouseInventoryDao(getBB2Account());
        }
        List list = queryWithOutOrderBy(hql, map);
        HashMap<PartPK, BigDecimal[]> dataMap = new HashMap<PartPK, BigDecimal[]>();
        if (list != null && !list.isEmpty()) {
            Iterator<Object[]> it = list.iterator();
            while (it.hasNext()) {
                Object[] row = it.next();
                BigDecimal qty = new BigDecimal(row[0].toString());
                BigDecimal issu = new BigDecimal(row[1].toString());
                qty = qty == null ? BigDecimal.ZERO : qty;
                issu = issu == null ? BigDecimal.ZERO : issu;
                String pn = row[2].toString();
                String pa = row[3].toString();
                String pf = row[4].toString();
                String replaced_item = row[5].toString();


                // replaced item is "partNumber,partType,ratio"; totals are booked under the original part
                if (BB2Util.isNotEmptyString(replaced_item.trim())) {
                    // A substitute line "A,T,2" with 4 required and 2 issued books 2 and 1 under
                    // part A, each divided with ceiling rounding to 5 decimals.
                    String[] text = replaced_item.split(",");
                    String pn1 = text[0];
                    String pa1 = text[1];
                    BigDecimal ratio = new BigDecimal(text[2]);
                    ratio = ratio == null ? BigDecimal.ONE : ratio;

                    PartPK pk = new PartPK(pn1, pa1);
                    BigDecimal[] qtyAndIssu = dataMap.get(pk);
                    if (qtyAndIssu == null) {
                        qtyAndIssu = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO};
                    }

                    qty = qty.divide(ratio, 5, BigDecimal.ROUND_CEILING);
                    issu = issu.divide(ratio, 5, BigDecimal.ROUND_CEILING);

                    qty = qty.add(qtyAndIssu[0]);
                    issu = issu.add(qtyAndIssu[1]);
                    qtyAndIssu = new BigDecimal[]{qty, issu};
                    dataMap.put(pk, qtyAndIssu);

                } else {

                    // Lines without a replacement add their sums to their own part key.
                    PartPK pk = new PartPK(pn, pa);
                    BigDecimal[] qtyAndIssu = dataMap.get(pk);
                    if (qtyAndIssu == null) {
                        qtyAndIssu = new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO};
                    }

                    qty = qty.add(qtyAndIssu[0]);
                    issu = issu.add(qtyAndIssu[1]);
                    qtyAndIssu = new BigDecimal[]{qty, issu};
                    dataMap.put(pk, qtyAndIssu);

                }

            }
        }
        // Second pass over the same rows: for each part, reads the merged totals from dataMap and
        // folds issued/required into rate, so the result is the smallest issue ratio among all
        // component parts, never above 1.
        if (!list.isEmpty()) {
            Iterator<Object[]> it = list.iterator();
            while (it.hasNext()) {
                Object[] row = it.next();
                BigDecimal qty = new BigDecimal(row[0].toString());
                BigDecimal issu = new BigDecimal(row[1].toString());
                String pn = row[2].toString();
                String pa = row[3].toString();
                String pf = row[4].toString();

                PartPK pk = new PartPK(pn, pa);
                BigDecimal[] qtyAndIssu = dataMap.get(pk);
                if (qtyAndIssu == null) {
                    continue;// no totals collected under this part
                }
                qty = qtyAndIssu[0];
                issu = qtyAndIssu[1];


                // With on-hand stock counted, stock adds to the issued amount but never beyond the
                // requirement: 10 required, 4 issued and 8 on hand give 10.
                if (dao != null) {
                    BigDecimal onhand = dao.getTotalOnhand(new BB2Part(pn, pa, pf));
                    issu = issu.add(onhand);
                    issu = issu.compareTo(qty) > 0 ? qty : issu;
                }

                // For example, part A at 5 of 10 and part B at 4 of 4 give a rate of 0.5; a part
                // with nothing issued sets the rate to 0.
                if (issu.compareTo(BigDecimal.ZERO) != 0) {
                    rate = rate.min(issu.divide(qty, 20, BigDecimal.ROUND_CEILING));
                } else {
                    rate = rate.min(BigDecimal.ZERO);
                }

            }
        }
        return rate;
    }

    private boolean issued(String woNum, String itemNum) throws DBAccessException {
        // True when any non-NA line of the item requires a positive quantity.
        String hql = "select count(*) from WorkOrderItemIssue where quantity>0 and pk.workOrderNumber=:WO and pk.workOrderItemNumber=:ITEM and partNumber!=:PN";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("WO", woNum);
        map.put("ITEM", itemNum);
        map.put("PN", "NA");
        return isExist(hql, map);
    }

    private BigDecimal getAssyQty(String woNum, String itemNum) throws DBAccessException {
        // Assemblies possible from stock: the minimum over bill components of on-hand divided by
        // quantity per assembly. X with 10 on hand needing 2 and Y with 3 needing 1 give 3. Spare
        // parts and zero quantities are left out; null comes back when no row matches.
        String hql = "select min(pt.onhand/bn.partQuantity) as qty from WorkOrderItem as woi, PartInventory as pt, BillItem as bn "
                + "where woi.pk.workOrderNumber=:WO "
                + "and woi.pk.workOrderItemNumber=:ITEM "
                + "and woi.partNumber=bn.pk.billNumber and woi.partType=bn.pk.billType "
                + "and woi.partFrom=:PF "
                + "and bn.partNumber=pt.pk.partNumber and bn.partType=pt.pk.partType "
                + "and bn.sparePart='' "
                + "and bn.partQuantity>0  "
                + "group by woi.partNumber,woi.partType,woi.partFrom";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("WO", woNum);
        map.put("ITEM", itemNum);
        map.put("PF", "INVENTORY");
        Object obj = queryObject(hql, map);
        return obj==null?null:new BigDecimal(obj.toString());
    }

    /**
     * Lists open items of open work orders other than NA, filtered by the agent's prefixes and
     * required-by date, and computes how many each could assemble.
     */
    public List<WorkOrderItemCanAssyResult> getInitWorkOrderItemCanAssyResults(WorkOrderItemCanAssyAgent agent) throws DBAccessException {
        String hql = "select woi.pk as pk, woi.partNumber as partNumber, woi.partType as partType, woi.partFrom as partFrom, woi.revision as rev, woi.mfgStatus as mfgStatus, woi.description as description, woi.quantity as qty, woi.quantityAsm as asm, woi.startDate as startDate, woi.dateRequired as dateRequired "
                + " from WorkOrderItem as woi, WorkOrder as wo where woi.pk.workOrderNumber=wo.workOrderNumber and woi.status=wo.status and woi.status=:STATUS and woi.partNumber!=:NA ";
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("STATUS", "OPEN");
        map.put("NA", "NA");
        if (agent != null) {
            if (agent.getWoNumber() != null && !"".equals(agent.getWoNumber().trim())) {
                hql += " and woi.pk.workOrderNumber like :WO";
                map.put("WO", agent.getWoNumber().trim() + "%");
            }
            if (agent.getVendorID() != null && !"".equals(agent.getVendorID().trim())) {
                hql += " and wo.vendorId like :VID";
                map.put("VID", agent.getVendorID().trim() + "%");
            }
            if (agent.getPartNumber() != null && !"".equals(agent.getPartNumber().trim())) {
                hql += " and woi.partNumber like :PN";
                map.put("PN", agent.getPartNumber().trim() + "%");
            }

            if (agent.getToDate() != null) {
                hql += " and woi.dateRequired <= :TDATE";
                map.put("TDATE", new Timestamp(agent.getToDate().getTime()));
            }

        }
        List<WorkOrderItemCanAssyResult> list = findByHqlTransformer(hql, map, WorkOrderItemCanAssyResult.class);
        if (!list.isEmpty()) {
            for (WorkOrderItemCanAssyResult i : list) {
                // SETUP items that already have material issued are limited by the issued rate;
                // all others are limited by stock and short quantity.
                if (i.getMfgStatus() != null && "SETUP".equals(i.getMfgStatus()) && issued(i.getPk().getWorkOrderNumber(), i.getPk().getWorkOrderItemNumber())) {
                    i.setAvialQty(i.getQty().multiply(getIssuedRate(i.getPk().getWorkOrderNumber(), i.getPk().getWorkOrderItemNumber(), false, agent.getVendorID())).subtract(i.getAsm()));
                    // byOnHand also counts stock as issued when computing the maximum; otherwise
                    // the maximum equals the available quantity.
                    if (agent.isByOnHand()) {
                        i.setMaxAssyQty(i.getQty().multiply(getIssuedRate(i.getPk().getWorkOrderNumber(), i.getPk().getWorkOrderItemNumber(), true, agent.getVendorID())).subtract(i.getAsm()));
                    } else {
                        i.setMaxAssyQty(i.getAvialQty());
                    }
                } else {
                    BigDecimal assyQty = getAssyQty(i.getPk().getWorkOrderNumber(), i.getPk().getWorkOrderItemNumber());
                    BigDecimal shortQty = i.getShortQty();
                    if (assyQty == null) {
                        i.setAvialQty(shortQty);
                        i.setMaxAssyQty(shortQty);
                    } else {
                        // The limit is the smaller of what stock can build and the short quantity,
                        // so 3 and 5 give 3. With no bill data, the short quantity alone is used.
                        BigDecimal qty = assyQty.min(shortQty);
                        i.setAvialQty(qty);
                        i.setMaxAssyQty(qty);
                    }
                }
            }
        }
        return list;
    }

    private List<PartPK> getWOPartPKs() throws DBAccessException {
        // Distinct MAKE parts that have a bill, of type P/A, taken from open inventory work order
        // items.
        String hql = "select distinct ps.pk from WorkOrderItem as woi, Part as ps "
                + "where woi.status=:STATUS "
                + "and ps.pk.partNumber=woi.partNumber  "
                + "and ps.pk.partType=woi.partType "
                + "and ps.bill!='' and ps.makeBuy=:MB "
                + "and woi.partType=:PA "
                + "and woi.partFrom=:PF "
                + "order by woi.partNumber";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("MB", "MAKE");
        map.put("PA", "P/A");
        map.put("PF", "INVENTORY");
        map.put("STATUS", "OPEN");
        return query(hql, map);
    }

    private List<PartPK> getSOPartPKs() throws DBAccessException {
        // Same selection over open sales order items.
        String hql = "select distinct ps.pk from SalesOrderItem as soi, Part as ps "
                + "where soi.status=:STATUS "
                + "and ps.pk.partNumber=soi.partNumber  "
                + "and ps.pk.partType=soi.partType "
                + "and ps.bill!='' and ps.makeBuy=:MB "
                + "and soi.partType=:PA "
                + "and soi.partFrom=:PF "
                + "order by soi.partNumber";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("MB", "MAKE");
        map.put("PA", "P/A");
        map.put("PF", "INVENTORY");
        map.put("STATUS", "OPEN");
        return query(hql, map);
    }

    private List<PartPK> getPartUsed(Date startDate) throws DBAccessException {
        // Inventory parts moved in or out on or after the given date.
        String hql = "select pk from PartInventory where (lastOutDate>=:OUTSDATE or lastInDate>=:INSDATE) ";
        HashMap<String, Object> map = new HashMap<String, Object>();
        java.sql.Date date = new java.sql.Date(startDate.getTime());
        map.put("OUTSDATE", date);
        map.put("INSDATE", date);
        return query(hql, map);
    }

    public List<PartPK> getPartCanAssy(BOMCanAssyAgent agent) throws DBAccessException {
        // Uses one source, in this order: explicit numbers, work orders, sales orders, then BOM
        // assemblies, optionally limited to recently used parts.
        List<PartPK> res = new ArrayList<PartPK>();
        if (agent != null) {
            if (agent.getPartNums() != null && !agent.getPartNums().isEmpty()) {
                for (String pn : agent.getPartNums()) {
                    if (pn != null) {
                        // Typed numbers are trimmed, upper-cased and given type P/A; null entries
                        // are skipped.
                        res.add(new PartPK(pn.trim().toUpperCase(), "P/A"));
                    }
                }
            } else if (agent.isListWO()) {
                res.addAll(getWOPartPKs());
            } else if (agent.isListSO()) {
                res.addAll(getSOPartPKs());
            } else if (agent.isListBOM()) {
                Set set = new BillDao(getBB2Account()).getPartPKListOfAssembles(agent.getBillNumber(), agent.isRootBOM());

                if (agent.getUsedDate() != null) {
                    set.retainAll(getPartUsed(agent.getUsedDate()));
                }

                res.addAll(set);
            }
        }
        return res;
    }

    public List<BOMCanAssyListResult> getBOMCanAssyListResults(ArrayList<PartPK> pks) throws DBAccessException {
        List<BOMCanAssyListResult> res = new ArrayList<BOMCanAssyListResult>();
        // One result per key, in input order; a null or empty list gives an empty result.
        if (pks != null && !pks.isEmpty()) {
            for (PartPK pk : pks) {
                res.add(getBOMCanAssyListResult(pk));
            }
        }
        return res;
    }

    public BOMCanAssyListResult getBOMCanAssyListResult(PartPK pk) throws DBAccessException {
        // Reads description and stock figures of the part first, then the quantity buildable from
        // its components.
        String hql = "select ps.pk as pk, ps.description as description, pt.onhand as onhand, pt.onDemandQty as ondemand, pt.onOrderQty as onOrder "
                + " from Part ps left join ps.partInventory pt where ps.pk.partNumber=:PN and ps.pk.partType=:PA";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("PN", pk.getPartNumber());
        map.put("PA", pk.getPartType());
        BOMCanAssyListResult res = (BOMCanAssyListResult) getObjectByHqlTransformer(hql, map, BOMCanAssyListResult.class);
        if (res != null) {
            String hql2 = "select min(pt.onhand/bn.partQuantity) as qty from "
                    + "BillItem as bn, PartInventory as pt "
                    + "where bn.pk.billNumber=:PN and bn.pk.billType=:PA  "
                    + "and bn.partNumber=pt.pk.partNumber and bn.partType=pt.pk.partType "
                    + "and bn.partQuantity>0 and bn.sparePart='' "
                    + "and bn.partType=:PA2 "
                    + "group by bn.pk.billNumber";
            // The same map is reused: PN and PA now name the bill, and PA2 restricts components to
            // type P/A.
            map.put("PA2", "P/A");
            Object obj = queryObject(hql2, map);
            BigDecimal qty = BigDecimal.ZERO;
            if (obj != null) {
                qty = new BigDecimal(obj.toString());
            }
            // Rounded to 4 decimals; with no component rows the quantity is 0.0000.
            res.setQty(qty.setScale(4, BigDecimal.ROUND_HALF_UP));
        } else {
            // A missing part still returns a row, carrying the key and the description "NO exist".
            res = new BOMCanAssyListResult();
            res.setPk(pk);
            res.setDescription("NO exist");
        }
        return res;
    }

	public List<ReceiverVO> getPOReceiverByPONumber(String poNumber)
			throws DBAccessException {

		// Returns the query rows as loaded, without converting them.
		String hql = "from Receiver where purchaseOrderNumber = :PONUMBER";

		HashMap map = new HashMap();

		map.put("PONUMBER", poNumber);

		List list = query(hql, map);

		return list;

	}

	public List<POReceiverItemListResult> findReceiversByBuyerCode(
			String buyerCode, int firstIndex, int maxLength)
			throws DBAccessException {
		// Joins Part to read the buyer code; the alias names map onto POReceiverItemListResult.
		String hql = "select poir.pk.receiverNumber as receiverNumber, "
				+ " poir.pk.receiverItemNumber as itemNumber, "
				+ " poir.status as status, "
				+ " poir.partNumber as partNumber, "
				+ " poir.partType as partType, "
				+ " poir.partFrom as partFrom, "
				+ " poir.quantityReceived as qtyReceived, "
				+ " por.dateReceived as receivedDate, "
				+ " por.vendorId as vendorId, "
				+ " poi.quantityOrdered as qtyOrdered, "
				+ " poi.quantityReceived as poReceived, "
				+ " poi.pk.purchaseOrderNumber as poNumber, "
				+ " poi.description as description, "
				+ " poir.locations as locations, "
				+ " por.buyer as buyer, "
				+ " por.vendorShipDate as vendorShipDate, "
				+ " poi.dateRequired as poShipDate, "
				+ " poi.original as origialShipDate, "
				+ " poir.extendPrice as extendedCost,"
				+ " poir.costPerUnit as costPerUnit,"
				+ " poir.taxRate as taxRate, "
				+ " por.currency as currency, "
				+ " por.exchange as exchangeRate, "
				+ " poir.discount as discount, "
				+ " por.vendorPackage as vendorPackage, "
				+ " por.debitAccount as accountNumber, "
				+ " por.companyUnitId as companyUnitId, "
				+ " por.projectName as projectName, "
				+ " ps.buyerCode as buyerCode "

				+ " from PurchaseOrderItem poi, Receiver por, ReceiverItem poir , Part ps "
				+ "where poi.pk.purchaseOrderNumber = por.purchaseOrderNumber " // 关联receiver表
				+ " and por.receiverNumber = poir.pk.receiverNumber   "

				+ " and poi.pk.purchaseOrderItemNumber = poir.poItemNumber "
				+ "and poir.partNumber = ps.pk.partNumber " // 关联part表
				+ "and poir.partType = ps.pk.partType ";

		HashMap map = new HashMap();

		// add condition, if buyerCode not is null.
		if (BB2Util.isNotEmptyString(buyerCode)) {
			hql += " and ps.buyerCode = :BUYERCODE";
			map.put("BUYERCODE", buyerCode);
		}

		return this.findByHqlTransformer(hql, map,
				POReceiverItemListResult.class, firstIndex, maxLength);
	}

	/**
	 * 由Buyer Code获取Receivers的总数目
	 * 
	 * @exception DBAccessException
	 */
	public int getReceiversByBuyerCodeCount(String buyerCode)
			throws DBAccessException {

		// Same joins as findReceiversByBuyerCode, so the count pages with it.
		String hql = "select count(*) "
				+ " from PurchaseOrderItem poi, Receiver por, ReceiverItem poir , Part ps "
				+ "where poi.pk.purchaseOrderNumber = por.purchaseOrderNumber " // 关联receiver表
				+ " and por.receiverNumber = poir.pk.receiverNumber   "

				+ " and poi.pk.purchaseOrderItemNumber = poir.poItemNumber "
				+ "and poir.partNumber = ps.pk.partNumber " // 关联part表
				+ "and poir.partType = ps.pk.partType ";

		HashMap map = new HashMap();

		// add condition, if buyerCode not is null.
		if (BB2Util.isNotEmptyString(buyerCode)) {
			hql += " and ps.buyerCode = :BUYERCODE";
			map.put("BUYERCODE", buyerCode);
		}

		return getCount(hql, map);
	}

	public List<String> findPoReceiverItemsByPoNumberWithoutAPorPA(
			String poNumber) throws DBAccessException {

		// The left join yields one row per item without an AP number, so a receiver number repeats
		// once for each such item. A receiver with no items also appears.
		String hql = "select rec.receiverNumber from Receiver as rec left join rec.receiverItem as reci where "
				+ " rec.purchaseOrderNumber = :PONUMBER and (reci.accountPayableNumber is null"
				+ " or reci.accountPayableNumber = '')";
		HashMap map = new HashMap();

		map.put("PONUMBER", poNumber);

		List list = this.query(hql, map);

		return list;
	}

	public int getDisassembleWorkOrderReceivedDetail(
			DisassembleWorkOrderItemPK pk, BB2Part part, String description)
			throws DBAccessException {
		// Counts received records of the disassemble work order item for the part and its source.
		String hql = "select count(*) from PartReceived pir "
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

		// For NA parts with a description, rows with a blank or identical description count, which
		// keeps different NA items apart.
		if ("NA".equalsIgnoreCase(part.getPartNumber())
				&& description != null && !"".equals(description.trim())) {
			hql += " and (pir.description = '' or pir.description = :DESCRIPTION) ";
			map.put("DESCRIPTION", description.trim());
		}

		return getCount(hql, map);
	}

	public Object[] getDisassembleWorkOrderReceivedDetailTotal(
			DisassembleWorkOrderItemPK pk, BB2Part part, String description)
			throws DBAccessException {
		// Sums of cost and standard cost totals. The returned array is the query row itself, and
		// its elements may be null when nothing matched.
		String hql = "select SUM(pir.qtyReceived*pir.cost) AS total_cost, "
				+ " SUM(pir.qtyReceived*pir.stdCost) AS total_std_cost "
				+ " from PartReceived pir "
				+ " where pir.disassembleWorkOrderNumber = :DWO "
				+ " and pir.disassembleWorkOrderItemNumber = :DWOI "
				+ " and pir.partNumber = :PN " + " and pir.partType = :PA "
				+ " and pir.partFrom = :PF ";

		HashMap map = new HashMap();

		map.put("DWO", pk.getDisassembleWorkOrderNumber().trim());
		map.put("DWOI", pk.getDisassembleWorkOrderItemNumber().trim());
		map.put("PN", part.getPartPk().getPartNumber());
		map.put("PA", part.getPartPk().getPartType());
		map.put("PF", part.getPartFrom());

		if ("NA".equalsIgnoreCase(part.getPartNumber())
				&& description != null && !"".equals(description.trim())) {
			hql += " and (pir.description = '' or pir.description = :DESCRIPTION) ";
			map.put("DESCRIPTION", description.trim());
		}

		final Object obj = this.queryObject(hql, map);

		if (obj == null) {
			return null;
		}

		final Object[] items = (Object[]) obj;

		BigDecimal avgCost = BigDecimal.ZERO;
		BigDecimal stdCost = BigDecimal.ZERO;

		if (items[0] != null) {
			avgCost = new BigDecimal(items[0].toString());
		}

		if (items[1] != null) {
			stdCost = new BigDecimal(items[1].toString());
		}

		return items;
	}

	public DisassembleWorkOrderReceivingResult getDisassembleWorkOrderReceivingResult(
			DisassembleWorkOrderItemPK pk) throws DBAccessException {
		// Disassemble work order receiving view: header and item from the open order, then the
		// receipts grouped by part with limits, inspection data, stock and tracking.
		DisassembleWorkOrderReceivingResult result = new DisassembleWorkOrderReceivingResult();
		String hql = "select dwo.disassembleWorkOrderNumber, "
				+ " dwoi.pk.disassembleWorkOrderItemNumber ,"
				+ " dwo.changeOrder, "
				+ " dwo.vendorId, "
				+ " ab.name, "
				+ " dwo.debitAccount, "
				+ " dwo.companyUnitId, "
				+ " dwo.project, "
				+ " dwo.hold "
				+

				// //////////////////////Part Information
				" ,dwoi.partNumber ," + "dwoi.partType ," + "dwoi.dwg ,"
				+ "dwoi.revision ," + "dwoi.quantity ,"
				+ "dwoi.quantityShip ," + "dwoi.description "

				+ "from DisassembleWorkOrder as dwo,"
				+ "DisassembleWorkOrderItem as dwoi "
				+ "left join dwo.vendorAddressInfo ab "
				+ " where dwo.disassembleWorkOrderNumber= :DWO "
				+ " and dwo.disassembleWorkOrderNumber = dwoi.pk.disassembleWorkOrderNumber"
				+ " and dwo.status='OPEN' ";

		HashMap map = new HashMap();

		map.put("DWO", pk.getDisassembleWorkOrderNumber());

		String dwoi = pk.getDisassembleWorkOrderItemNumber();

		// Without an item number, the first item row of the order is read.
		if (BB2Util.isNotEmptyString(dwoi)) {
			map.put("DWOI", dwoi);
			hql += " and dwoi.pk.disassembleWorkOrderItemNumber = :DWOI ";
		}

		List list = query(hql, map, 0, 1); // 主表信息

		if (list == null || list.isEmpty()) {
			return null;
		}

		for (Iterator it = list.iterator(); it.hasNext();) {

			Object[] object = (Object[]) it.next();

			String disassembleWorkOrderRecivedNumber = (String) object[0];
			String disassembleWorkOrderItemRecivedNumber = (String) object[1];
			String changeOrder = (String) object[2];
			String vendorId = (String) object[3];
			String vendorName = (String) object[4];
			String accountNumber = (String) object[5];
			String companyUnitId = (String) object[6];
			String projectName = (String) object[7];
			boolean isHold = ((Boolean) object[8]).booleanValue();

			// dwoi information
			String partNumber = (String) object[9];
			String partType = (String) object[10];
			String drawing = (String) object[11];
			String revision = (String) object[12];
			BigDecimal quantity = (BigDecimal) object[13];
			BigDecimal quantityShip = (BigDecimal) object[14];
			String description = (String) object[15];

			result.setOrderNumber(disassembleWorkOrderRecivedNumber);
			result.setChangeOrder(changeOrder);
			result.setVendorId(vendorId);
			result.setItemNumber(disassembleWorkOrderItemRecivedNumber);

			result.setPartPk(new PartPK(partNumber, partType));
			result.setDrawing(drawing);
			result.setRevision(revision);
			result.setQuantity(quantity);
			result.setQuantityShipped(quantityShip);
			result.setDescription(description);
			result.setProject(projectName);
			result.setHold(isHold);

		}

		// Receivers and ReceiverItems
		Set items = new LinkedHashSet();
		// Native SQL that sums receipts per part number and type, so rows of one part from
		// different sources are combined.
		String sql = "select receiver.dwo, "
				+ " receiver.dwi, "
				+

				" receiver.ii,"
				+ // 收货序号
				" receiver.pn, "
				+ " receiver.pa, "
				+ " CAST(receiver.pn_from AS CHAR), "
				+

				" receiver.rv, "
				+ // 版本(Revision)
				" dwoi.dwg, "
				+ // 图号(Drawing)
				" receiver.description, " +

				" sum(receiver.qty), "
				+ // 订货量
				" sum(receiver.qty_rec), "
				+ // 已收调整数 ,
				" receiver.unit, "
				+ // 计量单位

				" receiver.comments, " + // 收货备注
				" dwoi.notes, " + // 订单备注
				" receiver.ref_doc1, " + " dwoi.status ," +

				"pt.avg_cost,pt.onhand ,pt.ondemand" +
				",max(receiver.serial),max(receiver.lot),avg(receiver.cost),"
				+
				"ir,"+
				"dwoi.qty,dwoi.qty_ship "
				+ "from dwoim receiver "
				+ "inner join dwoi "
				+ "left join pt on receiver.pn =pt.pn and receiver.pa =pt.pa "
				+ " where receiver.dwo = :WO "
				+ " and dwoi.dwo = receiver.dwo"
				+

				" and dwoi.dwi = receiver.dwi" +

				" and dwoi.status='OPEN' ";

		HashMap map2 = new HashMap();
		map2.put("WO", pk.getDisassembleWorkOrderNumber());

		if (BB2Util.isNotEmptyString(dwoi)) {
			map2.put("DWOI", dwoi);
			sql += " and receiver.dwi = :DWOI";
		}

		sql += " group by receiver.pn,receiver.pa" +
		// 不按partfrom分组，把相同pn、pa的记录分到一起
                "    order by receiver.dwi";
        List list2 = queryWithSqlWithOrderBy(sql, map2);
		Iterator ite = list2.iterator();
		LogTrackingDao trackingDao = new LogTrackingDao(this.getBB2Account());
		while (ite.hasNext()) {

			Object[] object = (Object[]) ite.next();

			String disassembleWorkOrderRecivedNumber = (String) object[0];
			String disassembleWorkOrderItemRecivedNumber = (String) object[1];
			Short receiverItemNumber = (Short) object[2];
			String partNumber = (String) object[3];
			String partType = (String) object[4];
			String partFrom = (String) object[5];

			String revision = (String) object[6];
			String drawing = (String) object[7];
			String description = (String) object[8];
			// Null sums read as zero.
			BigDecimal quantity = new BigDecimal(object[9] == null ? "0"
					: object[9].toString());
			BigDecimal quantityReceived = new BigDecimal(
					object[10] == null ? "0" : object[10].toString());
			String unit = (String) object[11]; // units
			String comments = (String) object[12];
			String priveteNotes = (String) object[13];
			String refDoc1 = (String) object[14];
			String status = (String) object[15];
			BigDecimal avgCost = (BigDecimal) object[16];
			BigDecimal onhand = (BigDecimal) object[17];
			BigDecimal ondemand = (BigDecimal) object[18];
			String serial = (String) object[19];
			String lot = (String) object[20];
			// The cost is the average cost over the grouped receipts.
			BigDecimal cost = new BigDecimal(object[21].toString());
			String irNumber = (String) object[22];
			BigDecimal itemQty = (BigDecimal)object[23];
			BigDecimal itemQtyRecived = (BigDecimal)object[24];
			PartPK partPk = new PartPK(partNumber, partType);
			ReceivingItemResult itemResult = new ReceivingItemResult();
			itemResult.setOrderNumber(disassembleWorkOrderRecivedNumber);
			itemResult.setOrderItemNumber(disassembleWorkOrderItemRecivedNumber);
			itemResult.setItemNumber(receiverItemNumber);
			itemResult.setPartPk(partPk);
			itemResult.setPartFrom(partFrom);
			itemResult.setRevision(revision);

			// The drawing is refreshed from the Tool or Part record when one is found; otherwise
			// the query's drawing stays.
			if ("TOOL ROOM".equalsIgnoreCase(partFrom)) {
				Tool tool = new ToolDao(this.getBB2Account()).getToolPoByPk(partPk);

				if (tool != null) {
					drawing = tool.getDrawing();
				}
			} else {
				Part part = (new PartDao(this.getBB2Account())).getPartPoByPk(partPk);

				if (part != null) {
					drawing = part.getDrawing();
				}
			}

			itemResult.setDrawing(drawing);

			itemResult.setDescription(description);

			itemResult.setQuantity(quantity);

			itemResult.setQuantityReceived(quantityReceived);

			itemResult.setUnit(unit);

			itemResult.setCostPerUnit(cost);
			Object[] ir = new NonConformanceDao(getBB2Account()).getAvailableIcrItem(null, disassembleWorkOrderRecivedNumber, disassembleWorkOrderItemRecivedNumber);
			if(ir!=null){
				InspectionConformanceReportItem icrItem = (InspectionConformanceReportItem)ir[0];
				if(icrItem!=null){
					itemResult.setIrNumber(icrItem.getPk().getIcrNumber());
					itemResult.setQtyCheck(icrItem.getQtyCheck());
					itemResult.setQtyQualified(icrItem.getQtyQualified());
					itemResult.setIrTotalRefQty((BigDecimal)ir[1]);
				}
			}
			itemResult.setComments(comments);

			itemResult.setPrivateNotes(priveteNotes);

			itemResult.setRefDoc1(refDoc1);

			itemResult.setStatus(status);
			// The rate is the order item's shipped quantity over its quantity, so 2 of 4 gives
			// 0.5. A receiver quantity of 10 with 3 received then allows up to 2 and down to -3.
			if(quantity.compareTo(BigDecimal.ZERO)>0){
				BigDecimal receiveRate = itemQtyRecived.divide(itemQty, 5, BigDecimal.ROUND_CEILING);
				itemResult.setMinReceived(quantityReceived.negate());
				itemResult.setMaxReceived(quantity.multiply(receiveRate).subtract(quantityReceived));
				
			}else{
				itemResult.setMinReceived(quantity.subtract(quantityReceived));
				itemResult.setMaxReceived(quantityReceived.negate());
			}
			if (!partPk.getPartNumber().equalsIgnoreCase("NA")) {
				BB2Part bb2Part = new BB2Part(partPk, partFrom);

				itemResult.setTotalOnhand(CommonUtil.getTotalOnhand(bb2Part,
						this.getBB2Account().getSystem()));
				itemResult.setTotalOnDemand(CommonUtil.getTotalOnDemand(
						bb2Part, this.getBB2Account().getSystem()));
				itemResult.setPartLocations(new LinkedHashSet(CommonUtil
						.getAllLocationsOfPart(bb2Part,
								this.getBB2Account().getSystem())));
				// Tracking is attached only when it is enabled for the part, and then the item is
				// marked traceable.
				if(CommonUtil.isEnableTracking(bb2Part, this.getSystem())){
					itemResult.setPartTracking(new LinkedHashSet(trackingDao.findPartTracking(partPk)));
					itemResult.setTraceable(true);
				}

			}
			items.add(itemResult);
		}

		// Items go into the disassemble-specific field of the result, in the order the query
		// returned them.
		result.setDisassembleWorkOrderReceivingItems(items);

		return result;

	}

	/*
	 * 获取下一个收货号码
	 * 规则:取当前PartReceived中orderNumber的最大值+1
	 */
	public Integer getNextOrderNumberForPartReceived()
			throws DBAccessException {
		// The next order number is built from the current maximum plus one.
		String hql = "select max(orderNumber) from PartReceived pir";
		Integer result = (Integer) this.queryObject(hql);

		if (result == null) {
			result = 1;
		}

		result++;

		return result;
	}

	/*
	 * 用于1.当添加DwoReceived记录的时候 that is used for when you add disassemblework order
	 * receiving items .
	 */
	public PartReceived addPartReceivedPo(PartReceived po)
			throws DBAccessException {

		// add is called with a null key argument, and the stored PartReceived is returned.
		final PartReceived result = (PartReceived) add(po, null);

		return result;
	}

	private String getFindDWOIssueItemsConditionStr(String dwo, String dwoi,
			String customerId, String pn, String pa, Date fromDate,
			Date toDate, String accountNumber, String companyUnitId,
			String[] branchWarehouses, HashMap map) {
		// Filter clauses for disassemble issues, using the aliases dwo and issue. Text filters are
		// prefix matches, and the dates become local date-time strings at day start and day end.
		String hql = "";

		String dateFrom = null;
		String dateTo = null;

		if (fromDate != null) {
			dateFrom = BB2Util.getDateTimeLocalString(BB2Util
					.getDateWithMinTime(fromDate));
		}
		if (toDate != null) {
			dateTo = BB2Util.getDateTimeLocalString(BB2Util
					.getDateWithMaxTime(toDate));
		}

		if (BB2Util.isNotEmptyString(dwo)) {
			hql += " and dwo.disassembleWorkOrderNumber like :WO ";
			map.put("WO", dwo + "%");
		}
		if (BB2Util.isNotEmptyString(dwoi)) {
			hql += " and issue.disassembleWorkOrderItemNumber like :WOI ";
			map.put("WOI", dwoi + "%");
		}
		if (BB2Util.isNotEmptyString(customerId)) {
			hql += " and dwo.vendorId like :ID ";
			map.put("ID", customerId + "%");
		}
		if (BB2Util.isNotEmptyString(pn)) {
			hql += " and issue.partNumber like :PN ";
			map.put("PN", pn + "%");
		}
		if (BB2Util.isNotEmptyString(pa)) {
			hql += " and issue.partType =:PTYPE";
			map.put("PTYPE", pa);
		}

		if ((dateFrom != null) && (dateTo == null)) {
			hql += " and issue.dateMade >= :FDATE";
			map.put("FDATE", dateFrom);
		} else if ((dateTo != null) && (dateFrom == null)) {
			hql += " and issue.dateMade <= :TDATE";
			map.put("TDATE", dateTo);
		} else if ((dateTo != null) && (dateFrom != null)) {
			hql += " and issue.dateMade between :FDATE and :TDATE";
			map.put("TDATE", dateTo);
			map.put("FDATE", dateFrom);
		}

		if (BB2Util.isNotEmptyString(accountNumber)) {
			hql += " and dwo.debitAccount = :DEBITACCOUNT ";
			map.put("DEBITACCOUNT", accountNumber);
		}

		if (BB2Util.isNotEmptyString(companyUnitId)
				&& !companyUnitId.trim().equalsIgnoreCase("0")) {
			hql += " and issue.companyUnitId = :COMPANYUNITID ";
			map.put("COMPANYUNITID", companyUnitId);
		}

		return hql;
	}
	
	public Collection<DWOIssueDetail> findDWOIssueItems(
			String dwo, String dwoi, String customerId, String pn,
			String pa, Date fromDate, Date toDate, String accountNumber, String companyUnitId, 
			String[] branchWarehouses, 
			boolean isIncludeNA, int  firstIndex, int maxLength ) throws DBAccessException {
		
		String sql="";
		
		// The NA row goes into pt only, because this query joins PartInventory and no part table.
		if(isIncludeNA)
		{
			sql="insert ignore into pt (pn) values('NA')";
			updateBySql(sql);
		}
		String hql = "select dwoitem.quantity as quantity " +
		",dwoitem.quantityShip as quantityShippedTotal " +	
    	",dwoitem.dateRequired as dateRequired " +
    	",dwoitem.costPerUnit as costPerUnit " +
    	",issue.disassembleWorkOrderNumber as disassembleWorkOrderNumber" +
    	",issue.disassembleWorkOrderItemNumber as disassembleWorkOrderItemNumber" +
    	",issue.partNumber as partNumber " +
    	",issue.partType as partType " +
    	",issue.description as description" +
    	",issue.qtyShip as qtyShipped" +
    	",issue.dateMade as dateMade" +
    	",dwo.vendorId as vendorId" +
    	",issue.companyUnitId as companyUnitId" +
    	",pt.standardCost as standardCost " +
    	",dwo.debitAccount as accountNumber " +
    	",issue.locations as location " +
    	",issue.lastChangeUser as lastChangeUser " +
    	" from DisassembleWorkOrderIssue issue " +
    	" ,PartInventory pt " +
    	", DisassembleWorkOrder dwo " +
    	" left join dwo.disassembleWorkOrderItem as dwoitem " +
    	" where issue.partNumber=pt.pk.partNumber and issue.partType = pt.pk.partType and issue.disassembleWorkOrderNumber=dwoitem.pk.disassembleWorkOrderNumber" +
		" and dwo.disassembleWorkOrderNumber=dwoitem.pk.disassembleWorkOrderNumber" +
		" and issue.disassembleWorkOrderItemNumber=dwoitem.pk.disassembleWorkOrderItemNumber and issue.disassembleWorkOrderNumber=dwo.disassembleWorkOrderNumber";

		HashMap modelMap = new HashMap();
		hql += getFindDWOIssueItemsConditionStr(dwo, dwoi, customerId, pn, pa, fromDate, toDate, accountNumber, companyUnitId, branchWarehouses, modelMap);
		hql += " order by issue.dateMade,dwo.disassembleWorkOrderNumber";
		
		
	// One page, mapped by alias onto DWOIssueDetail.
	Collection c =  findByHqlTransformer(hql, modelMap, DWOIssueDetail.class, firstIndex, maxLength);
		
		sql="delete from pt where pn = 'NA'";
		updateBySql(sql);
		
		
		return c;
	}
	
	public int getDWOIssueItemsCount(
			String dwo, String dwoi, String customerId, String pn,
			String pa, Date fromDate, Date toDate, String accountNumber, String companyUnitId,  
			String[] branchWarehouses,
			boolean isIncludeNA) throws DBAccessException {
		
		String sql="";
		
		if(isIncludeNA)
		{
			sql="insert ignore into pt (pn) values('NA')";
			updateBySql(sql);
		}
		String hql = "select count(*) from DisassembleWorkOrderIssue issue " +
    	",PartInventory pt " +
    	",DisassembleWorkOrder as dwo " +
    	" left join dwo.disassembleWorkOrderItem as dwoitem " +
    	" where issue.partNumber=pt.pk.partNumber and issue.partType = pt.pk.partType and issue.disassembleWorkOrderNumber=dwoitem.pk.disassembleWorkOrderNumber" +
		" and dwo.disassembleWorkOrderNumber=dwoitem.pk.disassembleWorkOrderNumber" +
		" and issue.disassembleWorkOrderItemNumber=dwoitem.pk.disassembleWorkOrderItemNumber and issue.disassembleWorkOrderNumber=dwo.disassembleWorkOrderNumber";


		HashMap modelMap = new HashMap();
		hql += getFindDWOIssueItemsConditionStr(dwo, dwoi, customerId, pn, pa, fromDate, toDate, accountNumber, companyUnitId,  branchWarehouses, modelMap);
	
	int i= getCount(hql, modelMap);
		
		// The NA row is deleted after counting, including calls that did not insert it.
		sql="delete from pt where pn = 'NA'";
		updateBySql(sql);
		
		
		return i;
	}
	
	private String getFindPartReceivedItemsCondition(Date from, Date to, String id, String woNumber, String woItemNumber, String relatedDoc, boolean isMatch, String pnLike, String paLike, String pfLike, String receiverNumber, String project, boolean isIncludeNA, HashMap modelMap){
		
		String hql = "";
		
		java.sql.Date dateFrom = null;
		java.sql.Date dateTo = null;
		
		if(from != null)
			dateFrom = new java.sql.Date(from.getTime());
		if(to != null)
			dateTo = new java.sql.Date(to.getTime());

	// When NA is excluded, a plain condition filters it out; no temporary rows are used in this
	// family.
	if(!isIncludeNA)
	{
		modelMap.put("NA","NA");
		hql += " and pre.partNumber != :NA  " ;
	}
		
		if(dateFrom != null && dateTo != null ) {
			modelMap.put("DATEFROM",dateFrom);
			modelMap.put("DATETO",dateTo);
			hql += " and pre.dateReceived  between :DATEFROM and :DATETO " ;
		}
		else if(dateFrom != null && dateTo == null) {
			modelMap.put("DATEFROM",dateFrom);
			hql += " and pre.dateReceived  >= :DATEFROM ";
		}
		else if(dateFrom == null && dateTo != null){
			modelMap.put("DATETO",dateTo);
			hql += " and pre.dateReceived  <= :DATETO " ;
		}
		
		if(receiverNumber != null && !"".equals(receiverNumber)) {
			hql += " and pre.orderNumber = :ORDERNUMBER " ;
			modelMap.put("ORDERNUMBER",receiverNumber);
		}
		
		if(id!=null && !"".equals(id)) {
			hql += " and pre.vendorId like :ID " ;
			modelMap.put("ID",id+"%");
		}
		

		if(woNumber != null && !"".equals(woNumber)) {
			hql += " and pre.disassembleWorkOrderNumber like :WO " ;
			modelMap.put("WO",woNumber+"%");
		}
		

		if(woItemNumber != null && !"".equals(woItemNumber)) {
			hql += " and pre.disassembleWorkOrderItemNumber = :WOITEM " ;
			modelMap.put("WOITEM",woItemNumber);
		}
		

		// The project and related document filters use the aliases wo and woi, which every
		// caller's query must define.
		if(BB2Util.isNotEmptyString(project)) {
			hql += " and wo.project like :PROJECT " ;
			modelMap.put("PROJECT",project + "%");
		}
		
		if(relatedDoc != null && !"".equals(relatedDoc)) {
			hql += " and woi.relatedDoc like :RTDDOC " ;
			modelMap.put("RTDDOC",relatedDoc+"%");
		}
		if(pnLike!=null && !"".equals(pnLike)) {
			if(isMatch) {
				hql += " and pre.partNumber = :PN " ;
				modelMap.put("PN",pnLike);
			}
			else {
				hql += " and pre.partNumber like :PN " ;
				modelMap.put("PN",pnLike+"%");
			}
		}
		
	
		if(paLike!=null && !"".equals(paLike) && !paLike.trim().equalsIgnoreCase("ALL")) {
			hql += " and pre.partType = :PA " ;
			modelMap.put("PA", paLike.trim().toUpperCase());
		}


		if(pfLike!=null && !"".equals(pfLike)) {
			hql += " and pre.partFrom = :PF " ;
			modelMap.put("PF",pfLike.trim().toUpperCase());
		}
		
		return hql;
	}
	
	
	
	
public PartReceivedListResult getPartReceivedTotalResult(Date from, Date to, String id, String woNumber, String woItemNumber, String relatedDoc, String pnLike, String paLike, String orderNumber, String project, String[] branchWarehouses) throws DBAccessException{
		
		// SUM(1) counts the rows, and the count is returned in the result's orderNumber field.
		String hql = "select SUM(1) AS nn_issues, "+
				 " SUM(pre.qtyReceived) AS nn_issued, "+
				 " SUM(pre.qtyReceived*pre.cost) AS total_cost, "+
				 " SUM(pre.qtyReceived*pre.stdCost) AS total_std_cost "+
				 " from PartReceived pre, DisassembleWorkOrder wo, DisassembleWorkOrderItem woi "+
				 " where woi.pk.disassembleWorkOrderNumber = pre.disassembleWorkOrderNumber "+
				 " and woi.pk.disassembleWorkOrderItemNumber = pre.disassembleWorkOrderItemNumber "+
				 " and wo.disassembleWorkOrderNumber = pre.disassembleWorkOrderNumber ";
		
		HashMap modelMap = new HashMap();
		
		hql += getFindPartReceivedItemsCondition(from, to, id, woNumber, woItemNumber, relatedDoc, false, pnLike, paLike, null, orderNumber, project, true, modelMap);
		
		Object obj = queryObject(hql, modelMap);
		
		if(obj == null)
			return null;
		
		Object[] items = (Object[])obj;
		
		Integer nn = 0;
		BigDecimal qtyReceived = BigDecimal.ZERO;
		BigDecimal avgCost = BigDecimal.ZERO;
		BigDecimal stdCost = BigDecimal.ZERO;
		if(items[0] != null)
			nn = Math.round(Float.valueOf(items[0].toString()));
		if(items[1] != null)
			qtyReceived = new BigDecimal(items[1].toString());
		if(items[2] != null)
			avgCost = new BigDecimal(items[2].toString());
		if(items[3] != null)
			stdCost = new BigDecimal(items[3].toString());
		PartReceivedListResult result = new PartReceivedListResult();
		result.setOrderNumber(nn);
		result.setQtyReceived(qtyReceived);
		result.setCost(avgCost);
		result.setStdCost(stdCost);
		return result;
	}
	
	
	public List findPartReceivedItems(Date from, Date to, String id, String woNumber, String woItemNumber, String relatedDoc, boolean isMatch, String pnLike, String paLike, String pfLike, String receiverNumber, String project, boolean showCurrentOnhand, String[] branchWarehouses, boolean isIncludeNA, int firstIndex, int maxLength) throws DBAccessException{
		
		String hql="";
		hql = "select pre.orderNumber as orderNumber, "+
				 " pre.itemNumber as itemNumber, " +
				 " pre.vendorId as vendorId, " +
				 " pre.disassembleWorkOrderNumber as disassembleWorkOrderNumber, " +
				 " pre.disassembleWorkOrderItemNumber as disassembleWorkOrderItemNumber, " +
				 " pre.partNumber as partNumber, " +
				 " pre.partType as partType, " +
				 " pre.partFrom as partFrom, " +
				 " pre.description as description, " +
				 " pre.qtyReceived as qtyReceived, " +
				 " pre.dateReceived as dateReceived, " +
				 " pre.operator as operator, " +
				 " pre.cost as cost, " +
				 " pre.stdCost as stdCost, " +
				 " pre.unit as unit, " +
				 " pre.serial as serial, " +
				 " pre.lot as lot, " +
				 " pre.locate as locate, " +
				 " pre.note as note, " +
				 " wo.project as project, " +
				 " wo.currency as currency, " +
				 " woi.relatedDoc as relatedDoc, " +
				 " woi.dateRequired as dateRequired, " +
				 " pre.transactionNumber as transactionNumber, " +
				 " (pre.cost*pre.qtyReceived) as totalReceived " +
				 " from PartReceived pre, DisassembleWorkOrder wo, DisassembleWorkOrderItem woi "+
				 " where woi.pk.disassembleWorkOrderNumber = pre.disassembleWorkOrderNumber "+
				 " and woi.pk.disassembleWorkOrderItemNumber = pre.disassembleWorkOrderItemNumber "+
				 " and wo.disassembleWorkOrderNumber = pre.disassembleWorkOrderNumber ";
		
		HashMap modelMap = new HashMap();
		
		hql += getFindPartReceivedItemsCondition(from, to, id, woNumber, woItemNumber, relatedDoc, isMatch, pnLike, paLike, pfLike, receiverNumber, project, isIncludeNA, modelMap);
		
		hql += " order by pre.ii asc";
		List result = findByHqlTransformer(hql, modelMap, PartReceivedListResult.class, firstIndex, maxLength);
		
		
		// When requested, each row also gets the current on-hand quantity of its part.
		if(showCurrentOnhand && result != null && result.size() >0){
			
			Iterator iter = result.iterator();
			while (iter.hasNext()) {
				PartReceivedListResult element = (PartReceivedListResult) iter
						.next();
				
				BB2Part part = new BB2Part(element.getPartNumber(), element.getPartType(), element.getPartFrom());
				
				element.setCurrentOnhand(CommonUtil.getTotalOnhand(part, getSystem()));
			}
		}
		
		return result;
	}
	
	
	public int getPartReceivedItemsCount(Date from, Date to, String id, String woNumber, String woItemNumber, String relatedDoc, boolean isMatch, String pnLike, String paLike, String pfLike, String receiverNumber, String project, String[] branchWarehouses, boolean isIncludeNA) throws DBAccessException{
		String hql = "select count(*) from PartReceived pre, DisassembleWorkOrder wo, DisassembleWorkOrderItem woi "+
		 " where woi.pk.disassembleWorkOrderNumber = pre.disassembleWorkOrderNumber "+
		 " and woi.pk.disassembleWorkOrderItemNumber = pre.disassembleWorkOrderItemNumber "+
		 " and wo.disassembleWorkOrderNumber = pre.disassembleWorkOrderNumber ";
		int i=0;
		HashMap modelMap = new HashMap();
		
		hql += getFindPartReceivedItemsCondition(from, to, id, woNumber, woItemNumber, relatedDoc, isMatch, pnLike, paLike, pfLike, receiverNumber, project, isIncludeNA, modelMap);
		
		i= getCount(hql, modelMap);
		return i;
		
	}
	
	/**
	 * Sums received quantity across receivers of a purchase order item, leaving out every item of
	 * the named receiver. Receipts of 4, 6 and 5, where the 5 is on the excluded receiver, give
	 * 10. A null item key gives zero.
	 */
	public BigDecimal getPoItemReceiverTotalQtyNotIncludeReceiverItemPk(PurchaseOrderItemPK poItemPk,ReceiverItemPK receiverItemPk) throws DBAccessException {
	
		if (poItemPk == null) {
			return BigDecimal.ZERO;
		}
		HashMap map = new HashMap();
		String sql = "select sum(qty_rcv) as qty from poir where po = :PURCHASEORDERNUMBER ";

		sql += " and pi = :PURCHASEORDERITEMNUMBER ";

		map.put("PURCHASEORDERNUMBER", poItemPk.getPurchaseOrderNumber());
		map.put("PURCHASEORDERITEMNUMBER", poItemPk.getPurchaseOrderItemNumber());
		
		// The exclusion uses the receiver number only, so all items of that receiver are left out.
		if (receiverItemPk != null) {
			sql += " and rn != :RECEIVERNUMBRE ";
			map.put("RECEIVERNUMBRE", receiverItemPk.getReceiverNumber());
		}
		
		Object obj = queryObjectWithSql(sql, map);
		if (obj != null) {
			return new BigDecimal(obj.toString());
		}
		return BigDecimal.ZERO; 

	}
	
	
	public List<Receiver> findReceiverPOListByReceiverNumbers (Object[] rns) throws DBAccessException {
		// Loads the receivers whose numbers are in rns, as persistent objects.
		String hql = "from Receiver por "
				+ " where por.receiverNumber in (:RN) ";
		HashMap map= new HashMap();
		map.put("RN", rns);
		
		return queryWithOutOrderBy(hql, map );
	}
	public Date findDateMaxIssuedByWoisii(Date dateTime,WorkOrderItemIssuePK issuePk) throws DBAccessException {
		
		HashMap map = new HashMap();
		// The latest issue date of the issue line, leaving out the given time, which is bound as a
		// local date-time string.
		String sql = " select max(date_issued) from pt_issued where woisii = :WOISII ";
		map.put("WOISII", issuePk.getItemNumber());
		sql += " and wo = :WO";
		map.put("WO", issuePk.getWorkOrderNumber());
		sql += " and wi = :WI";
		map.put("WI", issuePk.getWorkOrderItemNumber());

		sql += " and date_issued != :DATEISSUED ";
		map.put("DATEISSUED", BB2Util.getDateTimeLocalString(dateTime));
		
		return (Date)queryObjectWithSql(sql, map);
	}

	// Work Order Receiver End



}
