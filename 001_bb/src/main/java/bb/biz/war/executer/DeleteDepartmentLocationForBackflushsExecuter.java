/*
 * Deletes each department location for backflush in the given list through one
 * WareHouseInventoryDao. The constructor registers a not-null checker on the list.
 */
package bb.biz.war.executer;

import bb.access.dao.WareHouseInventoryDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DepartmentLocationForBackflushVO;
import bb.common2.BB2Account;

import java.util.ArrayList;

public class DeleteDepartmentLocationForBackflushsExecuter extends Executer{

	private ArrayList<DepartmentLocationForBackflushVO> list = null;
	
	public DeleteDepartmentLocationForBackflushsExecuter(ArrayList<DepartmentLocationForBackflushVO> list , BB2Account acount) throws BizException{
		this.setAccount(acount);
		
		//验证删除的对象不为空
		append(new NotNullChecker("DEPARTMENT_LOCATION_FOR_BACKFLUSH", list));
		this.list = list;
	}

	@Override
	public Object execute() throws BizException {
		// A null list performs no deletion and returns null.
		if(list == null ){
			return null;
		}
		try{
		WareHouseInventoryDao dao = new WareHouseInventoryDao(this.getAccount());
		// Deletions are issued in list order.
		for(DepartmentLocationForBackflushVO vo:list){
			dao.deleteDepartmentLocationForBackflush(vo);
		}
		}catch(DBAccessException e){
			// A failure stops the loop, and any deletions already issued in the loop have been
			// sent.
			throw new BizException(e,"DEPARTMENT_LOCATION_FOR_BACKFLUSH");
		}

		// After all deletions succeed, the base class result is returned.
		return super.execute();
	}

}
