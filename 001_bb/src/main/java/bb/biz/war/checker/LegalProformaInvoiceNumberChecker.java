/*
 * Accepts a proforma invoice number only if it is not empty and matches PF followed by six or
 * seven digits.
 */
package bb.biz.war.checker;

import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;

import org.apache.log4j.Logger;

public class LegalProformaInvoiceNumberChecker extends NotEmptyStringChecker
{
	private static Logger logger = Logger.getLogger( LegalProformaInvoiceNumberChecker.class ) ;
	public LegalProformaInvoiceNumberChecker( String name , String value )
	{
		super( name ,  value ) ;
	}
	public void execute() throws BizException
	{
		super.execute() ;
		String value = ( String ) getValue();
		// Matching uses the trimmed text, but the value itself is not changed. " PF1234567 "
		// passes, while "PF12345" and lower-case "pf123456" fail.
		if( !( value.trim().matches( "^PF[0-9]{6,7}$" ) ) )
		{
			logger.debug( "## LegalProformaInvoiceNumberChecker : " + super.getName() + " isn't valid." ) ;
			throw new BizException( getName()  , 
					BIZReason.ILLEGAL_PROFORMA_INVOICE_NUMBER  ) ;
		}
	}
}
