/*
 * Persists and queries order approval records for the account passed to the constructor, which
 * BaseDao keeps and from which the approver's true name is read when a status change is written.
 * Single-record methods convert between OrderApprovalVO and the OrderApproval PO through the
 * PVFactory singleton before calling the inherited update, delete and lookup helpers. Status
 * changes and the filtered search, count and bulk delete are built as HQL strings, with named
 * parameters collected in a map and handed to BaseDao.
 */
package bb.access.dao;

import bb.access.po.OrderApproval;
import bb.access.po.PVFactory;
import bb.common.BB2Util;
import bb.common.DBAccessException;
import bb.common.OrderApprovalVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderApprovalDao extends BaseDao
{

    public OrderApprovalDao(BB2Account bb2Account)
    {
        super(bb2Account);
    }

    /**
     * Adding goes through the inherited update rather than add, and the caller supplies the PO
     * directly instead of a VO.
     */
    public void addOrderApprovalPO(OrderApproval orderApproval) throws DBAccessException
    {
        update(orderApproval);
    }
    
    public void updateOrderApproval(OrderApprovalVO orderApprovalVO) throws DBAccessException
    {
    	OrderApproval po = (OrderApproval) PVFactory.getInstance().getPO(orderApprovalVO);
    	update(po);
    }

    public void deleteOrderApproval(OrderApprovalVO orderApprovalVO) throws DBAccessException
    {
    	OrderApproval po = (OrderApproval) PVFactory.getInstance().getPO(orderApprovalVO);
    	delete(po);
    }

    public void deleteOrderApproval(Long pk) throws DBAccessException
    {
        OrderApproval po = (OrderApproval) findPoByPk(OrderApproval.class, pk);
        delete(po);
    }

    public OrderApprovalVO getOrderApprovalsByPk(long pk) throws DBAccessException
    {
    	return (OrderApprovalVO) findByPk(OrderApproval.class, Long.valueOf(pk));
    }
    
    public OrderApproval getOrderApprovalsPOByPk(long pk) throws DBAccessException
    {
    	return (OrderApproval) findPoByPk(OrderApproval.class, Long.valueOf(pk));
    }
    
    /**
     * Sets status to APPROVED when isApprove is true and REJECT otherwise, stores reson as the
     * description, and records the current account's true name as approver; approvedDate comes
     * from the database's now() when the statement runs, not from the JVM clock.
     */
    public void ApprovalOrderChangeByPk(Long pk, String reson, boolean isApprove) throws DBAccessException
    {
    	String hql = "update OrderApproval as ob set ob.status=:STATUS "
				+ ", ob.approvedBy=:APPLYBY  , ob.approvedDate=now(),ob.description=:DESCRIPTION "
				+ "where ob.ii = :PK ";
    	Map map = new HashMap();
    	if(isApprove){
    		map.put("STATUS", "APPROVED");
    	}else{    		
    		map.put("STATUS", "REJECT");
    	}
    	map.put("DESCRIPTION", reson);
    	// The APPLYBY parameter fills the approvedBy column, not an applicant field.
    	map.put("APPLYBY", super.getBB2Account().getTrueName());
    	map.put("PK", pk);
		super.updateByHql(hql, map);
    }
    
/**
 * Approves every approval row carrying this order number in one statement and leaves description
 * unchanged; this path has no rejection option.
 */
public void ApprovalOrderChangeByOrderNumber(String orderNumber)  throws DBAccessException
    {
    	String hql ="update OrderApproval as ob set ob.status=:STATUS "
				+ ", ob.approvedBy=:APPLYBY  , ob.approvedDate=now() " 
				+ "where ob.orderNumber = :ORDERNUMBER ";
    	Map map = new HashMap();
    	map.put("STATUS", "APPROVED");
    	map.put("APPLYBY", super.getBB2Account().getTrueName());
    	map.put("ORDERNUMBER", orderNumber);
		super.updateByHql(hql, map);
    }
	
    public List findOrderApprovalByOrderNumber(String orderNumber) throws DBAccessException
    {
    	// Fetches all rows (offset 0, limit Integer.MAX_VALUE) in ascending ii order and converts
    	// them to VOs.
    	String hql = "from OrderApproval as ob where ob.orderNumber = :ORDERNUMBER "+" order by ob.ii ASC";
        Map map = new HashMap();
        map.put("ORDERNUMBER", orderNumber);
        return PVFactory.getInstance().getVOList(query(hql, map,0, Integer.MAX_VALUE));
    }
    
    /**
     * Each non-empty field of co adds one equality filter, and the 1=1 lets every filter start
     * with "and". A status of ALL adds no status filter. For example, orderNumber X with status
     * ALL gives "... where 1=1 and oa.orderNumber =:ORDERNUMBER order by oa.ii DESC", newest ii
     * first, paged by firstIndex and maxLength.
     */
    public Collection<OrderApprovalVO>  findOrderApprovalByVO(OrderApprovalVO co, int firstIndex, int maxLength) 
    						throws DBAccessException {
		String hql = "from OrderApproval as oa where 1=1 ";
		Map map = new HashMap();
		if (BB2Util.isNotEmptyString(co.getOrderNumber())) {
			hql += " and oa.orderNumber =:ORDERNUMBER";
			map.put("ORDERNUMBER", co.getOrderNumber());
		}
		if (BB2Util.isNotEmptyString(co.getStatus()) && !co.getStatus().equals("ALL")) {
			hql += " and oa.status =:STATUS";
			map.put("STATUS", co.getStatus());
		}
		if (BB2Util.isNotEmptyString(co.getApplyBy())) {
			hql += " and oa.applyBy =:APPLYBY";
			map.put("APPLYBY", co.getApplyBy());
		}
		if (BB2Util.isNotEmptyString(co.getOrderType())) {
			hql += " and oa.orderType =:ORDERTYPE";
			map.put("ORDERTYPE", co.getOrderType());
		}
		hql += " order by oa.ii DESC";

		return PVFactory.getInstance().getVOList(query(hql, map, firstIndex, maxLength));
	}
	
	/**
	 * Builds the same filters as findOrderApprovalByVO without ordering, so the total matches the
	 * paged search; a filter added to one must be added to the other.
	 */
	public int  findOrderApprovalByVOCount(OrderApprovalVO co) throws DBAccessException {
		String hql = "select count(*) from OrderApproval as oa where 1=1 ";
		Map map = new HashMap();
		if (BB2Util.isNotEmptyString(co.getOrderNumber())) {
			hql += " and oa.orderNumber =:ORDERNUMBER";
			map.put("ORDERNUMBER", co.getOrderNumber());
		}
		if (BB2Util.isNotEmptyString(co.getStatus()) && !co.getStatus().equals("ALL")) {
			hql += " and oa.status =:STATUS";
			map.put("STATUS", co.getStatus());
		}
		if (BB2Util.isNotEmptyString(co.getApplyBy())) {
			hql += " and oa.applyBy =:APPLYBY";
			map.put("APPLYBY", co.getApplyBy());
		}
		if (BB2Util.isNotEmptyString(co.getOrderType())) {
			hql += " and oa.orderType =:ORDERTYPE";
			map.put("ORDERTYPE", co.getOrderType());
		}
		return super.getCount(hql, map);
	}
	
	/**
	 * Uses the same filters again as a bulk delete and returns updateByHql's result. When every
	 * field is empty or status is ALL, only 1=1 remains and every approval row matches.
	 */
	public int deleteOrderApprovalByVO(OrderApprovalVO co) throws DBAccessException {
		String hql = "delete OrderApproval as oa where 1=1 ";
		Map map = new HashMap();
		if (BB2Util.isNotEmptyString(co.getOrderNumber())) {
			hql += " and oa.orderNumber =:ORDERNUMBER";
			map.put("ORDERNUMBER", co.getOrderNumber());
		}
		if (BB2Util.isNotEmptyString(co.getStatus()) && !co.getStatus().equals("ALL")) {
			hql += " and oa.status =:STATUS";
			map.put("STATUS", co.getStatus());
		}
		if (BB2Util.isNotEmptyString(co.getApplyBy())) {
			hql += " and oa.applyBy =:APPLYBY";
			map.put("APPLYBY", co.getApplyBy());
		}
		if (BB2Util.isNotEmptyString(co.getOrderType())) {
			hql += " and oa.orderType =:ORDERTYPE";
			map.put("ORDERTYPE", co.getOrderType());
		}
		return super.updateByHql(hql, map);
	}
	
	/**
	 * Looks for an approval of this order whose status is exactly WAITING and returns null when
	 * none match; with no order by, the database decides which row comes first when several match.
	 */
	public OrderApproval  getWaringOrderApprovalPO(String orderNumber) throws DBAccessException{
		String hql = "from OrderApproval as oa where oa.orderNumber =:ORDERNUMBER and oa.status=:STATUS";
		Map map = new HashMap();
		map.put("ORDERNUMBER", orderNumber);
		map.put("STATUS", "WAITING");
		Collection<OrderApproval> list = super.query(hql, map);
		if(list!=null && list.size()>0){
			return list.iterator().next();
		}
		return null;
	}
	
	public OrderApprovalVO  getWaringOrderApprovalVO(String orderNumber) throws DBAccessException{
		OrderApproval po = getWaringOrderApprovalPO(orderNumber);
		if(po!=null){
			return (OrderApprovalVO)PVFactory.getInstance().getVO(po);
		}
		return null;
	}
	
	/**
	 * Counts approvals in any order whose status starts with WAITING and returns isExist's answer
	 * for that count.
	 */
	public boolean isAllOrderNotWaiting() throws DBAccessException {
		String hql = "select count(*) from OrderApproval where status like 'WAITING%' ";
		return isExist(hql,null);
	}
}
