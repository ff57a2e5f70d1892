/*
 * Persists and queries Salesman records for one BB2Account through the inherited SgDao methods,
 * using PVFactory to turn SalesmanVO values into Salesman objects and query results back into VOs.
 * Salesman keys are ints, boxed as Integer where they are bound or looked up. The find and count
 * searches pair up by filter (id prefix, last-name prefix, or both), so a page and its total use
 * the same condition. getNextSalesmanId proposes a key for a new salesman.
 */
package bb.access.dao;

import bb.access.po.PVFactory;
import bb.access.po.Salesman;
import bb.common.DBAccessException;
import bb.common.SalesmanVO;
import bb.common2.BB2Account;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SalesmanDao extends SgDao{
    public SalesmanDao ( BB2Account account)
    {
        super (account);
    }
	public SalesmanVO addSalesman(SalesmanVO vo) throws DBAccessException
	{
		Salesman po = (Salesman) PVFactory.getInstance().getPO(vo);
		Salesman result = (Salesman) this.add(po, po.getSalesmanId());
		return (SalesmanVO) PVFactory.getInstance().getVO(result);
	}

	public void updateSalesman(SalesmanVO vo) throws DBAccessException
	{
		Salesman po = (Salesman) PVFactory.getInstance().getPO(vo);
		update (po);
	}
	
	public void deleteSalesman(SalesmanVO vo) throws DBAccessException
	{
		Salesman po = (Salesman) PVFactory.getInstance().getPO(vo);
		delete(po);
	}

	public boolean isSalesmanExistent(int salesmanId)throws DBAccessException
	{
		String hql = "select count(*) from Salesman salesman " +
						 " where salesman.salesmanId = :ID ";
		HashMap map = new HashMap();
		map.put("ID", new Integer (salesmanId));
		return isExist(hql, map);	 
	}

	public List findAllSalesmen(int firstIndex, int maxLength)throws DBAccessException
	{
		// Sorting by salesmanId ascending gives the pages a fixed order; getAllSalesmanCount
		// supplies the total.
		return PVFactory.getInstance().getVOList(
			query("from Salesman as man order by man.salesmanId ASC",
				  firstIndex, maxLength));
	}

	public int getAllSalesmanCount()throws DBAccessException
	{
		return getObjectCount("Salesman");
	}

	public SalesmanVO getSalesmanByPk(int id)throws DBAccessException
    {
        return (SalesmanVO) findByPk(Salesman.class,
                        new Integer(id));
    }

	public List findSalesmanById(String idRegex, int firstIndex, int maxLength)
		throws DBAccessException
	{
		// Prefix search: the argument is not trimmed or checked, so an empty string binds % and
		// matches every salesman; getSalesmanCountById uses the same pattern for the total.
		String hql = "from Salesman as man where man.salesmanId like :ID order by man.salesmanId ASC";
		HashMap map = new HashMap();
		map.put("ID", idRegex+"%");
		return PVFactory.getInstance().getVOList
			(query(hql, map, firstIndex, maxLength));
	}

    public int getSalesmanCountById(String idRegex)throws DBAccessException
    {
        String hql = "select count(*) from Salesman as man where man.salesmanId like :ID";
        HashMap map = new HashMap();
        map.put("ID", idRegex+"%");
        return getCount(hql, map);
    }

    public List findSalesmanByLastName(String lastNameLike, int firstIndex,
                                       int maxLength)
        throws DBAccessException
    {
        String hql = "from Salesman as man where man.lastName like :LN order by man.salesmanId ASC";
        HashMap map = new HashMap();
        map.put("LN", lastNameLike+"%");
        return PVFactory.getInstance().getVOList
            (query(hql, map, firstIndex, maxLength));
    }

    public int getSalesmanCountByLastName(String lastNameLike) throws DBAccessException
    {
        String hql = "select count(*) from Salesman as man where man.lastName like :LN ";
    	HashMap map = new HashMap();
        map.put("LN", lastNameLike+"%");
        return getCount(hql, map);
    }

	 public  int  getNextSalesmanId()throws DBAccessException
	   {
			// When queryObject returns a value, its text is parsed as an int and incremented, so
			// 41 becomes 42; with no value the first id is 1. The descending sort puts the highest
			// salesmanId first.
			int nextPoNumber = 1;
			String hql = "select salesmanId from Salesman order by salesmanId desc"; 
			Object obj = this.queryObject("select salesmanId from Salesman order by salesmanId desc");
			if(obj!=null){
				String  poNumber = obj.toString();
				int num=  new Integer(poNumber).intValue();
				num++;
				nextPoNumber  =   num;	
			}
					     
			return nextPoNumber;
	    }

	   public  Map<Integer, String>   findSalesman(String idRegex, String lastNameLike, int firstIndex,
			       int maxLength ) throws DBAccessException
	 {
		// Both prefixes apply together, and an empty string for either leaves that condition
		// matching every row.
		String hql = "select salesmanId,lastName from Salesman as man where man.salesmanId like :ID "
		           + "and man.lastName like :LN order by man.salesmanId ASC";
		HashMap map = new HashMap();
				map.put("ID", idRegex+"%");
				map.put("LN", lastNameLike+"%");
				List list =   query(hql, map, firstIndex,maxLength);
				// Each row is an Object[] of salesmanId as Integer and lastName as String. A
				// HashMap keeps no insertion order, so the ascending sort is lost when the result
				// is iterated.
				Map<Integer,String> result= new HashMap<Integer,String>();
				Iterator iter=list.iterator();
				while (iter.hasNext()){
					Object[] element = (Object[])iter.next();
				      Integer id= (Integer)element[0];
				      String lastName= (String)element[1];
				      result.put(id, lastName);
				}
				
		return   result;
	 }
	   
	   public int   getSalesmanCount(  String idRegex, String lastNameLike ) throws DBAccessException
	   {
		   // Same two conditions as findSalesman, so it gives that search's paging total.
		   String hql = "select count(*) from Salesman as man where man.salesmanId like :ID " +
		   		       "and man.lastName like :LN ";
	    	HashMap map = new HashMap();
	        map.put("ID", idRegex+"%");
	        map.put("LN", lastNameLike+"%");
	        return getCount(hql, map);
	   }

	   public String  getCompanyUnitIDBySalesman( String   salesmanId) throws DBAccessException
	   {
	   		String   hql="select companyUnitId from Salesman as man where man.salesmanId =:ID ";
	   		HashMap  map = new HashMap();
	   		// salesmanId is trimmed before binding, so it must not be null; the companyUnitId that
	   		// queryObject yields is cast to String.
	   		map.put("ID",salesmanId.trim());
	   		return  (String)queryObject(hql, map);
	   		
	   }
}
