/*
 * Fills in an on-loan review flag with a default through EmptyStringFilter, then logs the filtered
 * value at debug level.
 */
package bb.biz.war.checker;

import bb.biz.common.EmptyStringFilter;
import bb.common.BizException;
import bb.common.OnloanReviewVO;

import org.apache.log4j.Logger;

public class CanReviewOwnOnloanDefaultFilter extends EmptyStringFilter
{
	private static Logger logger = Logger.getLogger( CanReviewOwnOnloanDefaultFilter.class ) ;
	public CanReviewOwnOnloanDefaultFilter( OnloanReviewVO source , String name , String methodName , String value )
	{
		// Passes "N" to the parent filter as this flag's default value.
		super( source , name , methodName , value , "N" ) ;
	}
	public void execute() throws BizException
	{
		super.execute() ;
		logger.debug( "## CanReviewOwnOnloanDefaultFilter : " + getName() + " default as'" + getFilteredValue() + "'." ) ;
	}
}
