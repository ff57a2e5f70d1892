/*
 * Checks that a page of a cycle work sheet exists, or that it is absent when existIsWish is false.
 * It looks up the sheet and page pair in the physical inventory tables.
 */
package bb.biz.war.checker;

import bb.access.dao.PhysicalInventoryDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

/**
 * value 是一个数组 第1个元素是工单号 第2个元素是页码
 */
public class CyclelWorkSheetPageNumberExistChecker extends NotNullChecker
{
	/**
	 * Set to true by the two-argument constructor.
	 */
	private boolean existIsWish = true;
	public CyclelWorkSheetPageNumberExistChecker( String name , Object[] value , boolean existIsWish )
	{
		super( name , value ) ;
		this.existIsWish = existIsWish ;
	}
	/**
	 * 
	 * @param name
	 * @param value 是一个数组 第1个元素是工单号 第2个元素是页码
	 */
	public CyclelWorkSheetPageNumberExistChecker( String name , Object[] value )
	{
		this( name , value , true ) ;
	}
	public void execute() throws BizException
	{
		Object[] value = ( Object[] ) getValue() ;
		// This override does not call the parent's execute and checks the array itself. A null
		// array, or one with fewer than two elements, fails with a BizException wrapping a
		// NullPointerException. Elements after the second are ignored.
		if( value != null  && value.length >= 2 )
		{
			// Both elements must be Integer, otherwise these casts throw ClassCastException.
			int ws = ( ( Integer ) value[ 0 ] ).intValue() ;
			int page = ( ( Integer ) value[ 1 ] ).intValue() ;
			try
			{
				boolean isExist = new PhysicalInventoryDao( getAccount() ).isCycleWorkSheetPageExist( ws , page ) ;
				if( isExist && !existIsWish  )
				{
					// The message names the pair as sheet.page; for example, sheet 1001 and page 3
					// give "1001.3".
					throw new BizException( "CYCLE_WORK_SHEET_PAGE_NUMBER" , 
							BIZReason.CYCLE_WORK_SHEET_PAGE_NUMBER_HAS_EXIST  , ws + "." + page ) ;
				}
				if( !isExist && existIsWish )
				{
					throw new BizException( "CYCLE_WORK_SHEET_PAGE_NUMBER" , 
							BIZReason.CYCLE_WORK_SHEET_PAGE_NUMBER_NOT_EXIST  , ws + "." + page ) ;
				}
			}
			catch( DBAccessException ex )
			{
				throw new BizException( ex );
			}
		}
		else throw new BizException( new NullPointerException( ) ) ;
	}
}
