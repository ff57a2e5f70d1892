/*
 * Accepts a shipper number only if it is not empty and matches SH followed by six or seven digits.
 */
package bb.biz.war.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class LegalShipperNumberChecker extends NotEmptyStringChecker
{
	private static Logger logger = Logger.getLogger( LegalShipperNumberChecker.class ) ;
	public LegalShipperNumberChecker( String name , String value )
	{
		super( name ,  value ) ;
	}
	public void execute() throws BizException
	{
		super.execute() ;
		String value = ( String ) getValue();
		// Matching uses the trimmed text, but the value itself is not changed. "SH123456" passes,
		// while "SH12345678" and lower-case "sh123456" fail.
		if( !( value.trim().matches( "^SH[0-9]{6,7}$" ) ) )
		{
			logger.debug( "## LegalShipperNumberChecker : " + super.getName() + " isn't valid." ) ;
			throw new BizException( getName()  , 
					BIZReason.ILLEGAL_SHIPPER_NUMBER  ) ;
		}
	}
}
