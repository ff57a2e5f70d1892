/*
 * Keeps per-user lists of order numbers, each entry keyed by user name and order number and
 * stamped with the time it was added. Entries are added, looked up, listed and removed one by one,
 * or removed in bulk by order-number prefix. PVFactory converts between the stored MyPrintList
 * objects and MyPrintListVO views.
 */
package bb.access.dao;

import bb.access.po.MyPrintList;
import bb.access.po.PVFactory;
import bb.common.DBAccessException;
import bb.common.MyPrintListPK;
import bb.common.MyPrintListVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyPrintListDao extends BaseDao{
    public MyPrintListDao(BB2Account account) {
        super(account);
    }

    /**
     * Inserts the entry with the current time, then reads it back through getMyPrintListVO so the
     * caller gets the stored view.
     */
    public MyPrintListVO addMyPrintList(String orderNumber,String userName)
    throws DBAccessException {
        MyPrintListPK pk = new MyPrintListPK(userName,orderNumber);
        MyPrintList po = new MyPrintList(pk,new Date());
        add(po,pk);
        return getMyPrintListVO(orderNumber, userName);
    }

    /**
     * Converts the view back to a stored object through PVFactory and deletes it.
     */
    public void deleteMyPrintList(MyPrintListVO vo)
    throws DBAccessException {
        MyPrintList po =(MyPrintList)PVFactory.getInstance().getPO(vo);
        delete(po);
    }

    /**
     * A null or empty list does nothing. Every element must be a String order number, and each one
     * is deleted by its key for userName.
     */
    public void deleteMyPrintList(List orderNumberList,String userName) throws DBAccessException{
        if(orderNumberList!=null&&orderNumberList.size()>0){
            for(Iterator iter=orderNumberList.iterator();iter.hasNext();){
                String orderNumber = (String)iter.next();
                MyPrintListPK pk = new MyPrintListPK(userName,orderNumber);
                super.deletePO(MyPrintList.class,pk);
            }
        }
    }

    /**
     * Counts the entries of all users together, with no user filter.
     */
    public int getAllPrintListCount()  throws DBAccessException{
        String hql="select count(*) from MyPrintList";
        return getCount(hql,null);
    }

    /**
     * True when the given user already has this order number in the list.
     */
    public boolean isOrderInMyPrintList(String orderNumber,String userName)  throws DBAccessException{
        String hql="select count(*) from MyPrintList tt  where tt.pk.orderNumber = :ORDERNUMBER "
                +" and tt.pk.userName = :USERNAME ";
        HashMap map=new HashMap();
        map.put("ORDERNUMBER", orderNumber);
        map.put("USERNAME", userName);
        return super.isExist(hql,map);
    }

    /**
     * Returns the view of the first matching row, or null when the user has no such entry.
     */
    public MyPrintListVO getMyPrintListVO(String orderNumber,String userName)  throws DBAccessException{
        String hql=" from MyPrintList tt where tt.pk.userName = :USERNAME "
            +" and tt.pk.orderNumber = :ORDERNUMBER ";
        HashMap map=new HashMap();
        map.put("ORDERNUMBER", orderNumber);
        map.put("USERNAME", userName);
        List list=query(hql,map);
        MyPrintList po = null;
        MyPrintListVO vo = null;
        if(list!=null&&list.size()>0){
            po=(MyPrintList)list.get(0);
            vo=(MyPrintListVO)PVFactory.getInstance().getVO(po);
        }
        return vo;
    }

    /**
     * Lists all of one user's entries, each stored row converted to a view through PVFactory.
     */
    public Collection<MyPrintListVO> getAllPrintList(String userName)  throws DBAccessException{
        String hql=" from MyPrintList tt where tt.pk.userName = :USERNAME ";
         HashMap map=new HashMap();
         map.put("USERNAME", userName);
        List<MyPrintList> list=query(hql,map);
        List<MyPrintListVO> resultList=new ArrayList<MyPrintListVO>();
        MyPrintListVO vo = null;
        for(MyPrintList po : list){
            vo=(MyPrintListVO)PVFactory.getInstance().getVO(po);
            resultList.add(vo);
        }
        return resultList;
    }

    /**
     * Bulk-deletes the user's entries whose order number starts with orderNumberLike; for example
     * "SO" removes every order beginning with SO. It then returns true when isMyPrintListEmpty
     * finds none of them left.
     */
    public boolean clearMyPrintList(String orderNumberLike,String userName)  throws DBAccessException{
        String hql="delete from MyPrintList  where order_num like :ORDERNUMBERLIKE "
            +" and user_name = :USERNAME ";
        HashMap map=new HashMap();
        map.put("ORDERNUMBERLIKE", orderNumberLike+"%");
        map.put("USERNAME", userName);
        delete(hql,map);
        return isMyPrintListEmpty(orderNumberLike, userName);
    }

    /**
     * Checks for remaining entries with the same prefix pattern and inverts isExist, so true means
     * the user has none.
     */
    public boolean isMyPrintListEmpty(String orderNumberLike, String userName)  throws DBAccessException{
        String hql="select count(*) from MyPrintList tt  where tt.pk.orderNumber like :ORDERNUMBERLIKE "
            +" and tt.pk.userName = :USERNAME ";
        HashMap map=new HashMap();
        map.put("ORDERNUMBERLIKE", orderNumberLike+"%");
        map.put("USERNAME", userName);
        boolean result=isExist(hql,map);
        return !result;
    }

}
