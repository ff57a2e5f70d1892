/*
 * Checks a cycle work sheet number against the physical inventory tables. It requires the sheet to
 * exist, or to be absent when existIsWish is false.
 */
package bb.biz.war.checker;

import bb.access.dao.PhysicalInventoryDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

public class CycleWorkSheetExistChecker extends NotNullChecker
{
	/**
	 * Set to true by the two-argument constructor. With true, a missing sheet fails with
	 * CYCLE_WORK_SHEET_NOT_EXIST; with false, an existing one fails with
	 * CYCLE_WORK_SHEET_HAS_EXIST.
	 */
	private boolean existIsWish = true;
	public CycleWorkSheetExistChecker( String name , Object value , boolean existIsWish )
	{
		super( name , value ) ;
		this.existIsWish = existIsWish ;
	}
	public CycleWorkSheetExistChecker( String name , Object value )
	{
		this( name , value , true ) ;
	}
	public void execute() throws BizException
	{
		super.execute() ;
		// The value may be any object whose text is a whole number. "1200" and Integer 1200 both
		// give 1200, while non-numeric text throws NumberFormatException.
		Integer value = Integer.valueOf( getValue().toString() ) ;
		try
		{
			boolean isExist = new PhysicalInventoryDao( getAccount() ).isCycleWorkSheetExist( value ) ;
			if( isExist && !existIsWish  )
			{
				throw new BizException( "CYCLE_WORK_SHEET" , 
						BIZReason.CYCLE_WORK_SHEET_HAS_EXIST  , value.intValue() + "" ) ;
			}
			if( !isExist && existIsWish )
			{
				throw new BizException( "CYCLE_WORK_SHEET" , BIZReason.CYCLE_WORK_SHEET_NOT_EXIST  , value.intValue() + "" ) ;
			}
		}
		catch( DBAccessException ex )
		{
			throw new BizException( ex );
		}
	}
}
