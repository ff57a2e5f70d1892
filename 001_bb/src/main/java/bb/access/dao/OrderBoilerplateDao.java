/*
 * Stores and reads order boilerplate rows, whose composite key OrderBoilerplatePK holds an order
 * number and an ii sequence value. Add, update and delete turn an OrderBoilerplateVO into the PO
 * via PVFactory before calling BaseDao, and add converts the stored PO back so the caller sees
 * what was saved. Lookups by order number return VOs sorted by ii.
 */
package bb.access.dao;

import bb.access.po.OrderBoilerplate;
import bb.access.po.PVFactory;
import bb.common.DBAccessException;
import bb.common.OrderBoilerplatePK;
import bb.common.OrderBoilerplateVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;

public class OrderBoilerplateDao extends BaseDao
{

    public OrderBoilerplateDao(BB2Account bb2Account)
    {
        super(bb2Account);
    }

    public OrderBoilerplateVO addOrderBoilerplate(OrderBoilerplateVO orderBoilerplateVO)
            throws DBAccessException
    {
        OrderBoilerplate orderBoilerplate = (OrderBoilerplate) PVFactory.getInstance().getPO(
                orderBoilerplateVO);
        // The composite key is passed to add alongside the PO. The object add returns, not the
        // input PO, is what gets converted back to a VO.
        orderBoilerplate = (OrderBoilerplate) add(orderBoilerplate, orderBoilerplate.getPk());
        
        return (OrderBoilerplateVO) PVFactory.getInstance().getVO(orderBoilerplate);

    }

    public void updateOrderBoilerplate(OrderBoilerplateVO orderBoilerplateVO)
            throws DBAccessException
    {

        OrderBoilerplate orderBoilerplate = (OrderBoilerplate) PVFactory.getInstance().getPO(
                orderBoilerplateVO);
        update(orderBoilerplate);
    }

    public void deleteOrderBoilerplate(OrderBoilerplateVO orderBoilerplateVO)
            throws DBAccessException
    {

        OrderBoilerplate orderBoilerplate = (OrderBoilerplate) PVFactory.getInstance().getPO(
                orderBoilerplateVO);
        delete(orderBoilerplate);
    }

    /**
     * Runs the HQL inside BaseDao.execute with a session callback and applies firstIndex and
     * maxLength as offset and row limit. Each OrderBoilerplate row is converted to a VO and added
     * to the captured result list, so an empty result gives an empty list, not null.
     */
    private List findOrderBoilerplates(final String hql, final int firstIndex, final int maxLength)
            throws DBAccessException
    {
        final List result = new ArrayList();
        Object obj = this.execute(new HibernateInvoker()
        {
            public Object invoke(Session session) throws HibernateException
            {
                Query q = session.createQuery(hql);
                q.setFirstResult(firstIndex);
                q.setMaxResults(maxLength);

                List list = q.list();
                if (list != null && list.size() != 0)
                {
                    Iterator iter = list.iterator();
                    while (iter.hasNext())
                    {
                        result.add(PVFactory.getInstance().getVO((OrderBoilerplate) iter.next()));
                    }
                }
                return result;
            }
        });
        return (List) obj;
    }

    public OrderBoilerplateVO getOrderBoilerplatesByPk(OrderBoilerplatePK pk)
            throws DBAccessException
    {
        OrderBoilerplateVO orderBoilerplate = (OrderBoilerplateVO) findByPk(OrderBoilerplate.class,
                pk);
        return orderBoilerplate;
    }

    public List findOrderBoilerplatesByOrderNumber(String orderNumber) throws DBAccessException {
        // Both key parts are reached through the pk property, and all matching rows come back in
        // ascending ii order.
        String hql = "from OrderBoilerplate as ob where ob.pk.orderNumber = :ORDERNUMBER "
        		+" order by ob.pk.ii ASC";
        Map map = new HashMap();
        map.put("ORDERNUMBER", orderNumber);
        return PVFactory.getInstance().getVOList(query(hql, map,0, Integer.MAX_VALUE));
    }
    
    /**
     * wcNumber is compared with the order-number part of the key, so this reports whether the
     * order has any boilerplate rows.
     */
    public boolean isOrderBoilerplateExist(String wcNumber) throws DBAccessException
    { 
        String hql = "select count(*) from OrderBoilerplate as wc  where wc.pk.orderNumber = :WCNUMBER";
        Map map = new HashMap();
        map.put("WCNUMBER", wcNumber);
        return isExist(hql, map);
    }

	public void deleteOrderBPByOrderNumber(String orderNumber) throws DBAccessException {
		// Removes every boilerplate row of the order in one statement, using BaseDao.delete with a
		// named parameter.
		String hql = "delete from OrderBoilerplate  where order_no = :ORDERNUMBER ";
        Map map = new HashMap();
        map.put("ORDERNUMBER", orderNumber);
        super.delete(hql, map);
		
	} 

}
