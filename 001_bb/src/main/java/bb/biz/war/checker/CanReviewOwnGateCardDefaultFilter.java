/*
 * Fills in a gate card review flag with a default through EmptyStringFilter, then logs the
 * filtered value at debug level.
 */
package bb.biz.war.checker;

import bb.biz.common.EmptyStringFilter;
import bb.common.BizException;
import bb.common.GateCardReviewVO;

import org.apache.log4j.Logger;

public class CanReviewOwnGateCardDefaultFilter extends EmptyStringFilter
{
	private static Logger logger = Logger.getLogger( CanReviewOwnGateCardDefaultFilter.class ) ;
	public CanReviewOwnGateCardDefaultFilter( GateCardReviewVO source , String name , String methodName , String value )
	{
		// Passes "N" to the parent filter as this flag's default value.
		super( source , name , methodName , value , "N" ) ;
	}
	public void execute() throws BizException
	{
		super.execute() ;
		logger.debug( "## CanReviewOwnSalesOrderDefaultFilter : " + getName() + " default as'" + getFilteredValue() + "'." ) ;
	}
}
