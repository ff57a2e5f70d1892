/*
 * Data access for DataFilter records through BaseDao: paged listing with a count, add, update,
 * lookup by id and delete by id, converting between VO and PO with PVFactory. Add and update clear
 * the inherited dataFilter field after writing.
 */
package bb.access.dao;

import bb.access.po.DataFilter;
import bb.access.po.PVFactory;
import bb.common.DBAccessException;
import bb.common.DataFilterVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.HashMap;

public class DataFilterDao extends BaseDao {

	public DataFilterDao(BB2Account acc) {
		super(acc);
	}

	public Collection<DataFilterVO> findAllDataFilter(int firstIndex,
			int maxSize) throws DBAccessException {
		String hql = "from DataFilter";
		// The trailing false is passed to query here, and likewise to getCount and findByPk below.
		return PVFactory.getInstance().getVOList(
				query(hql,firstIndex,maxSize,false));
	}
	
	public int getAllDataFilterCount() throws DBAccessException{
		String hql = " select count(*) from DataFilter ";
		return getCount(hql, null, false);
		
	}
	public void addDataFilter(DataFilterVO df) throws DBAccessException{
		DataFilter po=(DataFilter)PVFactory.getInstance().getPO(df);
		// add receives the PO's own id as its second argument.
		add(po,po.getId());
		dataFilter = null; //Clear existing cached data filters because of adding new one
	}
	public void updateDataFilter(DataFilterVO df) throws DBAccessException{
		DataFilter po=(DataFilter)PVFactory.getInstance().getPO(df);
		update(po);
		dataFilter = null; //Clear existing cached data filters because of the update
	}
	
    public DataFilterVO getDataFilter(String id) throws DBAccessException{
    	return (DataFilterVO)findByPk(DataFilter.class, id,false);
    }
    
    public void deleteDataFilter(String id) throws DBAccessException{
    	// Deletes with a bulk HQL statement run through update, so no entity is loaded; an id
    	// matching nothing removes no rows.
    	String hql = "delete from DataFilter df where df.id = :ID ";
    	HashMap<String, String> params = new HashMap<String, String>();
    	params.put("ID", id);
    	this.update(hql, params);
    }
}
