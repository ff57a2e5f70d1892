/*
 * Checks a department location used for backflush against the warehouse inventory tables. By
 * default the location must exist; with existIsMyWish false, it must not have been added yet. The
 * parent's not-empty check runs first, then a single existence lookup decides which of the two
 * failure reasons applies.
 */
package bb.biz.war.checker;

import bb.access.dao.WareHouseInventoryDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class DepartmentLocationExistChecker extends NotEmptyStringChecker
{
	private static Logger logger = Logger.getLogger( DepartmentLocationExistChecker.class ) ;
	/**
	 * Set to true by the two-argument constructor. With true, a missing location fails with
	 * BACKFLUSH_LOCATION_FOR_DEPARTMENT_NOT_EXIST; with false, an existing one fails with
	 * DEPARTMENT_LOCATION_FOR_BACKFLUSH_ALREADY_ADDED.
	 */
	private boolean existIsMyWish = true ;
	public DepartmentLocationExistChecker( String name , String value  )
	{
		this( name , value , true ) ;
	}
	
	public DepartmentLocationExistChecker( String name , String value , boolean existIsMyWish )
	{
		super( name , value ) ;
		this.existIsMyWish = existIsMyWish ;
	}
	public void execute() throws BizException
	{
		// Rejects a null or empty location before the database is queried.
		super.execute() ;
		String value = ( String ) getValue() ;
		
		
		
		try
		{
			boolean isExist = new WareHouseInventoryDao( getAccount() ).isExistDepartmentLocation( ( String ) getValue() ) ; 
			
			if( existIsMyWish && !isExist ){	
				logger.debug( "##DepartmentLocationExistChecker "+ getName() + " " + getValue() + " doesn't exist" ) ;
				throw new BizException( "DEPARTMENT_LOCATION_FOR_BACKFLUSH" , 
						BIZReason.BACKFLUSH_LOCATION_FOR_DEPARTMENT_NOT_EXIST  , value ) ;
				
			}
						
			if( !existIsMyWish && isExist ){
				logger.debug( "##DepartmentLocationExistChecker "+ getName() + " " + getValue() + " has exist" ) ;
				throw new BizException( "DEPARTMENT_LOCATION_FOR_BACKFLUSH" , 
						BIZReason.DEPARTMENT_LOCATION_FOR_BACKFLUSH_ALREADY_ADDED  , value ) ;
			}						
			
		}
		catch( DBAccessException ex )
		{
			// Database errors reach the caller as BizException rather than DBAccessException.
			throw new BizException( ex , "SALES_ORDER_REVIEW" ) ;
		}
	}
}
