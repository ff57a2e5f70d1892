/*
 * Supplies a default for a received-to field on any source object through EmptyStringFilter, then
 * logs the filtered value.
 */
package bb.biz.war.checker;

import bb.biz.common.EmptyStringFilter;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class DefaultReceivedToFilter extends EmptyStringFilter
{
	private static Logger logger = Logger.getLogger( DefaultReceivedToFilter.class ) ;
	public DefaultReceivedToFilter( Object source , String name , String methodName , String value )
	{
		// WAREHOUSE is the default passed to the parent filter for this field.
		super( source , name , methodName , value , "WAREHOUSE" ) ;
	}
	public void execute() throws BizException
	{
		super.execute() ;
		
		logger.debug( "## DefaultReceivedToFilter : " + getName() + " default as'" + getFilteredValue() + "'." ) ;
	}
}
