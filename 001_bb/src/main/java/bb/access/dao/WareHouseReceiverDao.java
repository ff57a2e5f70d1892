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

public class WareHouseReceiverDao extends BaseDao {

	private LogTrackingDao trackingDao = new LogTrackingDao(getBB2Account());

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

	public void addReceiver(Receiver po) throws DBAccessException {
		add(po, po.getReceiverNumber());
	}

	public void deleteReceiver(ReceiverVO vo) throws DBAccessException {
		Receiver po = (Receiver) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	public void deleteReceiver(String receiverNumber)
			throws DBAccessException {
		deletePO(Receiver.class, receiverNumber);
	}

	public void updateReceiver(ReceiverVO vo) throws DBAccessException {
		Receiver po = (Receiver) PVFactory.getInstance().getPO(vo);
		update(po);
	}

	public void updateReceiver(Receiver po) throws DBAccessException {
		update(po);
	}

	public boolean isReceiverExist(String receiverNumber)
			throws DBAccessException {
		String hql = "select count(*) from Receiver r  where r.receiverNumber = :RN";
		HashMap map = new HashMap();
		map.put("RN", receiverNumber);
		return isExist(hql, map);
	}

	public int getCurrentPoReceiverNumberLength(String receiverNumberLike)
	throws DBAccessException {
		String sql="select max(length(rn)) as maxlength from por where rn like :RN_LIKE ";
		HashMap map=new HashMap();
		// Matches every receiver number that begins with the given text.
		map.put("RN_LIKE", receiverNumberLike + "%");
		Object length=queryObjectWithSql(sql,map);
		if(length==null)return 0;
		// The database may return the max length as a non-integer numeric type, so it is parsed
		// through its text form and rounded. No matching rows gives null, which is reported as 0.
		return Math.round(new Double(length.toString()).floatValue());
	}

	/**
	 * Gets maximum PO Receiver Number for given Warehouse and Year code
	 */
	public String getMaxRnNumber(String rnNumber, String yearCode, int digits)
	throws DBAccessException {
		String queryMaxNumber = rnNumber + yearCode; // init receiver number query based on warehouse and year code
	
		// Adds one "_" for each digit the year code does not already fill. For example, with
		// digits 6 and year code "24" this adds four wildcards, so prefix "WH" becomes "WH24____"
		// and matches only numbers exactly four characters longer than "WH24".
		for(int ii = 1; ii <= digits - yearCode.length(); ii++){
			queryMaxNumber += "_"; // one single-character wildcard per remaining digit
		}
	
		// Sorting descending makes the first row the greatest matching number. That is the
		// greatest as a string, which equals the greatest as a number only while every match has
		// the same length, and the "_" wildcards above ensure that.
		String hql = "select receiverNumber from Receiver where receiverNumber like :RN_PREFIX order by receiverNumber desc ";
		HashMap map = new HashMap();
		map.put("RN_PREFIX", queryMaxNumber);
		return (String) queryObject(hql, map);
	}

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

	public ReceiverItem getReceiverItemPoByPK(ReceiverItemPK pk)
		throws DBAccessException {
		return (ReceiverItem) findPoByPk(ReceiverItem.class, pk);
	}
	public int getAllReceiversCount() throws DBAccessException {
		return this.getObjectCount("Receiver");
	}

	public ReceiverVO getReceiverById(String pk) throws DBAccessException {
		ReceiverVO vo = (ReceiverVO) findByPk(Receiver.class, pk);
		if (vo != null && vo.getReceiverItem() != null) {
			Iterator iter = vo.getReceiverItem().iterator();
			// The PO quantity table is built once per receiver, not once per item, and is looked
			// up by PO item number for each receiver item below.
			Hashtable table = this.getPoRecQty(vo.getPurchaseOrderNumber());
			while (iter.hasNext()) {
				ReceiverItemVO item = (ReceiverItemVO) iter.next();
				// Standard cost is computed again on every read for the part number, type and
				// source in the current account's system, so each item costs one extra lookup.
				BigDecimal stdCost=CommonUtil.getStdCost(item.getPartNumber(),item.getPartType(),item.getPartFrom(),getBB2Account().getSystem());
				item.setStdCost(stdCost);
				String itemNumber = item.getPk().getReceiverItemNumber();
				// Receiver item numbers may carry a "_" suffix; only the part before the first "_"
				// is matched against PO item numbers, so "3_1" and "3_2" both take the quantities
				// of PO item "3". Numbers without a "_" are matched as they are.
				if (itemNumber.contains("_")) {
					itemNumber = itemNumber.substring(0, itemNumber
							.indexOf("_"));
				}
				// Items whose number is not on the purchase order keep the quantity they were
				// loaded with; only matched items are overwritten with the PO ordered quantity and
				// PO received quantity.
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
				// Same "_" suffix rule as getReceiverById, applied to the persistent object
				// instead of the value object; keep the two loops in step.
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

	public ReceiverInfoVO getReceiverInfoByID(String pk)
	throws DBAccessException {
		return (ReceiverInfoVO) findByPk(ReceiverInfo.class, pk);
	}

	/**
	 * Returns a Hashtable mapping each purchase order item number of the given po
	 * to its ordered and received quantities
	 */
	private Hashtable getPoRecQty(String poNumber)throws DBAccessException {
		// Each row is [PO item number, quantity ordered, quantity received]. The table maps the
		// item number to a two-element array {ordered, received}, which the receiver loaders read
		// as obj[0] and obj[1].
		String hql="select pk.purchaseOrderItemNumber,quantityOrdered, quantityReceived from PurchaseOrderItem where pk.purchaseOrderNumber= :PO";
		HashMap map=new HashMap();
		map.put("PO", poNumber);
		List list=query(hql,map);
		Hashtable table=new Hashtable();
		// A purchase order with no items gives an empty table, so no receiver item quantities are
		// overwritten.
		if(list!=null && list.size()>0){
			Iterator iter=list.iterator();
			while(iter.hasNext()){
				Object[] items=(Object[]) iter.next();
				table.put(items[0],new Object[]{items[1],items[2]});
			}
		}
		return table;
	}
	public HashMap<String, BigDecimal> getPOReceivedQtyByReceivers(String poNumber) throws DBAccessException {
		String hql="select pk.receiverItemNumber, sum(quantityReceived) as quantityReceived from ReceiverItem where purchaseOrderNumber=:PO group by pk.receiverItemNumber order by pk.receiverItemNumber";
		HashMap<String,String> map=new HashMap<String,String>();
		// The PO number is trimmed and upper-cased before matching, so poNumber must not be null.
		// The other receiver queries pass the number unchanged.
		map.put("PO", poNumber.trim().toUpperCase());
		List list=query(hql,map);
		HashMap<String, BigDecimal> result=new HashMap<String, BigDecimal>();
		if(list!=null && list.size()>0){
			Iterator iter=list.iterator();
			while(iter.hasNext()){
				Object[] items=(Object[]) iter.next();
				// Received quantities are summed per receiver item number across all receivers of
				// the PO. The sum goes through toString so that whatever numeric type the database
				// returns becomes a BigDecimal.
				result.put(items[0].toString(), new BigDecimal(items[1].toString()));
			}
		}
		return result;
	}

	public Receiver getReceiverPoById(String receiverNumber)
			throws DBAccessException {
		return (Receiver) findPoByPk(Receiver.class, receiverNumber);
	}


	public List findOpenReceiversByRn(String rn, int firstIndex, int maxLength)
			throws DBAccessException {
		return findReceivers(rn, "RECEIVED", firstIndex, maxLength);
	}

	public int getOpenReceiversCountByRn(String rn) throws DBAccessException {
		return getReceiversCount(rn, "RECEIVED");
	}

	public List findReceiversByRn(String rn, int firstIndex, int maxLength)
			throws DBAccessException {
		return findReceivers(rn, null, firstIndex, maxLength);
	}


	public int getReceiversCountByRn(String rn) throws DBAccessException {
		return getReceiversCount(rn, null);
	}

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
		// "where 1=1" lets each optional filter be added with " and ..." whether or not an earlier
		// filter was added. getReceiversCount builds the same filters and must stay in step so
		// that the count matches the list.
		String hql = "from ReceiverInfo por  where 1=1 ";
		HashMap map = new HashMap();
		// A null or blank receiver number filter is left out, so every receiver matches. Otherwise
		// it is used as a prefix.
		if (rn != null && !rn.trim().equals("")) {
			hql += " and por.receiverNumber like :RN ";
			map.put("RN", rn + "%");
		}
		if (status != null && !status.trim().equals("")) {
			hql += " and por.status = :STATUS ";
			map.put("STATUS", status);
		}
		hql += " order by por.receiverNumber desc ";
		return PVFactory.getInstance().getVOList(
				query(hql, map, firstIndex, maxLength));
	}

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

	public List findReceiverInfoByReceiverNumber(List receiverNumber) throws DBAccessException{
		// The list is sent as an array for the IN parameter. An empty list gives an empty IN
		// clause, which some databases reject.
		Object[] rn = receiverNumber.toArray();
		String hql = "from ReceiverInfo por  where por.receiverNumber in (:RN) "
                    + " order by por.receiverNumber asc ";
        HashMap map = new HashMap();
        map.put("RN", rn);
        return PVFactory.getInstance().getVOList(queryWithOutOrderBy(hql, map));
	}

	public int getReceiverInfoCountByReceiverNumber(List receiverNumber) throws DBAccessException{
		Object[] rn = receiverNumber.toArray();
		String hql = "select count(*) from ReceiverInfo por "
                    + " where por.receiverNumber in (:RN) ";
        HashMap map = new HashMap();
        map.put("RN", rn);
        return getCount(hql, map);
	}

	public List findPOReceiverItems(String poNumber, String project,
								  String vendorId, String pn, String pa, String paFrom,
								  Date fromDate, Date toDate, String status, String currency, String accountNumber,
								  String companyUnitId, String[] branchWarehouses, Map moreParameters, int firstIndex, int maxLength)
	                          throws DBAccessException {
		// Passes Boolean.TRUE and false for the third and sixth filter arguments, while the count
		// method below passes null and false. The list and the count may therefore use different
		// filters.
		return findPoReceiverItemListResultsByDate(poNumber, project, Boolean.TRUE, null, vendorId, false, pn, pa, paFrom, fromDate, toDate, status,
				currency, accountNumber, companyUnitId, branchWarehouses, moreParameters, firstIndex, maxLength);
	}

	public int getPOReceiverItemsCount(String poNumber,
			String project, String vendorId, String pn, String pa, String paFrom, 
			Date fromDate, Date toDate, String status, String currency, String accountNumber,
            String companyUnitId, String[] branchWarehouses, Map moreParameters) throws DBAccessException {
		return getPoReceiverItemListResultsCount(poNumber, project, null, vendorId, false, pn, pa, paFrom, fromDate, toDate, status, currency,
				accountNumber, companyUnitId, branchWarehouses, moreParameters);
	}

	public List findPOReceiverItemsByDate(String pn, String pa, Date fromDate, Date toDate) throws DBAccessException {
		// The inventory-only lookup asks for every row, starting at 0 with no upper limit.
		return findPoReceiverItemListResultsByDate(null, null, true, null, null, true, pn, pa, "INVENTORY", fromDate, toDate, null, null, null, null,
				null, null, 0, Integer.MAX_VALUE);
	}

	public PoReceiverByDateSummaryResult getPoReceiverByDateSummaryResult(
			String vendorId, String pnLike, String paType, Date fromDate, Date toDate, String rstatus)
			throws DBAccessException {
		return getPoReceiverByDateSummaryResult(null, null, vendorId, pnLike, paType, fromDate, toDate, rstatus);
	}
	
	public List findOpenPOReceiverItemsByPartPK(PartPK partPk, int firstIndex,
			int maxLength) throws DBAccessException{
		// "OPEN or RECEIVED" is passed through as a single status value. How it is read depends on
		// findPoReceiverItems.
		return findPoReceiverItems(null,null,null,partPk.getPartNumber(),partPk.getPartType(),null,null,"OPEN or RECEIVED",firstIndex,maxLength);
	}

	public int getOpenPOReceiverItemsCountByPartPK(PartPK partPk)
			throws DBAccessException{
		return getPoReceiverItemsCount(null,null,null,partPk.getPartNumber(),partPk.getPartType(),null,null,"OPEN or RECEIVED");
	}

	public List findPOReceiverItemsByPartPK(PartPK partPk, int firstIndex,
			int maxLength) throws DBAccessException{
		return findPoReceiverItems(null,null,null,partPk.getPartNumber(),partPk.getPartType(),null,null,null,firstIndex,maxLength);
	}

	public int getPOReceiverItemsCountByPartPK(PartPK partPk)
			throws DBAccessException{
		return getPoReceiverItemsCount(null,null,null,partPk.getPartNumber(),partPk.getPartType(),null,null,null);
	}

	// Work Order Receiver Begin
	public void addWOReceiver(WorkOrderReceiverVO vo) throws DBAccessException {
		WorkOrderReceiver po = (WorkOrderReceiver) PVFactory.getInstance().getPO(vo);
		// Work order receivers are added under their Ii value, while PO receivers are added under
		// their receiver number.
		add(po, po.getIi());
	}

	public WorkOrderReceiver addWOReceiverPo(WorkOrderReceiver po) throws DBAccessException {
		return (WorkOrderReceiver) add(po, po.getIi());
	}

	public void deleteWOReceiver(WorkOrderReceiverVO vo) throws DBAccessException {
		WorkOrderReceiver po = (WorkOrderReceiver) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	public void updateWOReceiver(WorkOrderReceiverVO vo) throws DBAccessException {
		// The value object is passed to update directly, without converting it to a persistent
		// object first as the other update methods do.
		this.update(vo);
	}

	public List getWOReceiverItemListResultsOfWorkOrder(String woNumber)
			throws DBAccessException {
		String hql =
			"from WorkOrderReceiver woim "
			+ " where woim.workOrderNumber= :WN "
			+ " order by woim.workOrderItemNumber, woim.ii asc";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("WN", woNumber);
		return PVFactory.getInstance().getVOList(query(hql, map));
	}

	private List findWorkOrderReceiver(
			final String hql, final int firstIndex, final int maxLength)
			throws DBAccessException {
		final List result = new ArrayList();
		// The query runs inside execute's callback so the session stays open while each
		// WorkOrderReceiver is turned into a value object.
		Object obj = execute(new HibernateInvoker() {
			public Object invoke(Session session)
					throws HibernateException {
				Query query = session.createQuery(hql);
				query.setFirstResult(firstIndex);
				query.setMaxResults(maxLength);
				List list = query.list();
				// An empty or null result returns an empty list, never null.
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

	public int getAllWorkOrderReceiversCount() throws DBAccessException {
		return this.getObjectCount("WorkOrderReceiver");
	}

	public List findAllWorkOrderReceivers(int firstIndex, int maxLength)
			throws DBAccessException {
		String hql =
			"from WorkOrderReceiver as woim "
				+ "order by woim.workOrderNumber, woim.workOrderItemNumber, woim.dateMade ASC";

		return findWorkOrderReceiver(hql, firstIndex, maxLength);
	}


	public List findWorkOrderReceiversByWorkOrderItemPk(WorkOrderItemPK woiPk,
			int firstIndex, int maxLength) throws DBAccessException {
		// quotes are doubled so the values stay inside the HQL string literals
		String hql =
			"from WorkOrderReceiver as woim where woim.workOrderNumber = '"
				+ String.valueOf(woiPk.getWorkOrderNumber()).replace("'", "''") + "'"
				+ " and woim.workOrderItemNumber = '"
				+ String.valueOf(woiPk.getWorkOrderItemNumber()).replace("'", "''") + "'"
				+ " order by woim.workOrderNumber, woim.workOrderItemNumber, woim.dateMade ASC";

		return findWorkOrderReceiver(hql, firstIndex, maxLength);
	}

	public int getWorkOrderReceiversCountByWorkOrderItemPk(
			WorkOrderItemPK woiPk) throws DBAccessException {
		// The count for the same work order item uses bound parameters, so a null number here is
		// bound as null, unlike the list query above.
		String hql =
			"select count(*) from WorkOrderReceiver as woim where woim.workOrderNumber = :WN "
				+ " and woim.workOrderItemNumber = :WIN ";
		HashMap map = new HashMap();
		map.put("WN", woiPk.getWorkOrderNumber());
		map.put("WIN", woiPk.getWorkOrderItemNumber());
		return getCount(hql, map);
	}

	public WorkOrderReceiverVO findWOReceiverByPk(Long pk) throws DBAccessException{
		return (WorkOrderReceiverVO) findByPk(WorkOrderReceiver.class, pk);
	}

	// Work Order Receiver End


}
