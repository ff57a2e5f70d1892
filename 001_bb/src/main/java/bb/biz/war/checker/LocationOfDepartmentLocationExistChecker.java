/*
 * Rejects a department location for backflush when its location is already used by a different
 * record. A record may keep its own location when it is updated.
 */
package bb.biz.war.checker;

import bb.access.dao.WareHouseInventoryDao;
import bb.access.po.DepartmentLocationForBackflush;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DepartmentLocationForBackflushVO;

public class LocationOfDepartmentLocationExistChecker extends NotNullChecker{
	public LocationOfDepartmentLocationExistChecker( String name , Object value  ){
		super(name, value) ;
	}
	
	@Override
	public void execute() throws BizException {
		try{
			DepartmentLocationForBackflushVO vo = (DepartmentLocationForBackflushVO)getValue() ;
			DepartmentLocationForBackflush po = new WareHouseInventoryDao( getAccount() ).getDepartmentLocationByLocation(vo.getLocation()) ; 
			
			// A match with the same id is the record being edited, so it passes. A match with a
			// different id means the location is already taken.
			if(po!=null && !vo.getId().equals(po.getId()) ){
				throw new BizException( "DEPARTMENT_LOCATION_FOR_BACKFLUSH" , 
						BIZReason.LOCATION_OF_DEPARTMENT_LOCATION_FOR_BACKFLUSH_ALREADY_ADDED  , vo.getLocation()) ;
			}
			
		}catch( DBAccessException e ){
			throw new BizException( e , "DEPARTMENT_LOCATION_FOR_BACKFLUSH" ) ;
		}
		// The parent's not-null check runs after the lookup, not before it.
		super.execute() ;
	}
}
