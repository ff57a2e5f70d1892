/*
 * Adds or updates a user's quote-cart lines for a list of parts. The constructor registers one
 * checker for the list, one for the user's quote address, and a set of checkers for each cart
 * agent. execute walks the list and handles each agent in turn. If a cart row exists for that
 * email, part number and part type, its quantity is updated; otherwise a new row is inserted.
 */
package bb.biz.sg.executer;

import bb.access.dao.SGCartDao;
import bb.access.po.SGQuoteCart;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.sg.checker.SGQuoteAddressExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SGPartCartAgent;
import bb.common2.BB2Account;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class UpdateSGPartInCartExecuter extends Executer
{
	private SGCartDao dao = null ;
	private List< SGPartCartAgent > list = null ;
	private String userEmail = "";
	public UpdateSGPartInCartExecuter( List< SGPartCartAgent > list , String userEmail , BB2Account account ) throws BizException
	{
		super( account ) ;
		this.dao = new SGCartDao( getAccount() );
		append( new NotEmptyCollectionChecker( "PARTS_TO_CART" , list ))
			.append( new SGQuoteAddressExistChecker( "QUOTE_ADDRESS" , userEmail )) ;
		Iterator it = list.iterator( );
		while( it.hasNext() )
		{
			SGPartCartAgent agent = ( SGPartCartAgent ) it.next() ;
			append( new NotNullChecker( "PART_CART_AGENT" , agent ))
				.append( new NotEmptyStringChecker( "PART_NUMBER" , agent.getPartNumber() )) 
				.append( new NotEmptyStringChecker( "PART_TYPE" , agent.getPartType() )) 
				.append( new PartTypeExistChecker( "PART_TYPE" , agent.getPartType().toUpperCase() )) 
				.append( new NotNullChecker( "PART_QTY" , agent.getQty() )) ;
		}
		this.list = list ;
		this.userEmail = userEmail ;
	}

	public Object execute() throws BizException 
	{
		// A null email returns null without touching the cart.
		if( userEmail == null ) return null ;
		for( Iterator it = list.iterator( ) ; it.hasNext() ; )
		{
			SGPartCartAgent agent = ( SGPartCartAgent ) it.next() ;
			try
			{
				SGQuoteCart t = dao.getSGQuoteCartPO( userEmail , agent.getPartNumber() , agent.getPartType() );
				if( t != null )
				{
					// The existing row's quantity is replaced by the agent's quantity, not added
					// to it. A row holding 3 with an agent of 5 ends at 5.
					t.setQty( agent.getQty() );
					dao.updateSGQuoteCart( t ) ;
				}
				else
				{
					// A new row is stamped with the current time. The update branch leaves the
					// stored change date as it is.
					t = new SGQuoteCart() ;
					t.setLastChangeDate( Calendar.getInstance().getTime() );
					t.setPartNumber( agent.getPartNumber() );
					t.setPartType( agent.getPartType() );
					t.setQty( agent.getQty() );
							
					t.setUserEmail( userEmail ) ;
					dao.addSGQuoteCart( t ) ;
				}
			}
			catch( DBAccessException e )
			{
				// A database failure stops the loop at that agent and is rethrown as BizException.
				throw new BizException( e );
			}
		}
		// Returns the email that the cart belongs to.
		return userEmail;
	}

}
