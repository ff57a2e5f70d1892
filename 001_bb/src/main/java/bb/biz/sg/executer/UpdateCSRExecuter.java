/*
 * Updates an existing customer service request from a value object. The constructor upper-cases
 * the value object's text fields, registers required-field and address checkers, and rejects a
 * request that has neither a sales order and item pair nor a serial. execute then loads the stored
 * request by CSR number and looks up the matching sale item. It merges the value object into the
 * stored record through build and writes the record back. The full flag, fixed at construction,
 * decides how much of the caller's data build lets through.
 */
package bb.biz.sg.executer;

import bb.access.dao.SGSaleDao;
import bb.access.po.PVFactory;
import bb.access.po.SGCustomerServiceRequest;
import bb.access.po.SGSaleItem;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.Reason;
import bb.common.SGCustomerServiceRequestVO;
import bb.common2.BB2Account;

import java.util.Date;

public class UpdateCSRExecuter extends Executer
{
	private SGSaleDao dao = null ;
	private SGCustomerServiceRequestVO vo = null ;
	/**
	 * When false, build replaces approval, disposal, CSI number, CSR date, service type and
	 * customer ID in the value object with the stored values, so the caller cannot change them.
	 * When true, the caller's values are kept.
	 */
	private boolean full = false ;
	public UpdateCSRExecuter( SGCustomerServiceRequestVO vo , BB2Account account ) throws BizException
	{
		this( vo  , false , account ) ;
	}
	public UpdateCSRExecuter( SGCustomerServiceRequestVO vo , boolean full , BB2Account account ) throws BizException
	{
		super( account ) ;
		this.dao =new SGSaleDao(  getAccount() ) ;
		// Each text filter is given the name of a setter on vo, such as setPriority, along with
		// the current value, so it can write the normalised text back into the same object.
		append( new NotNullChecker( "CUST_SERVICE_REQUEST_PARAMETERS" , vo )) 
			.append( new ToUpcaseTextFilter( vo , "PRIORITY" , "setPriority" , vo.getPriority() ) )
			.append( new ToUpcaseTextFilter( vo , "CSR_NUMBER" , "setCsrNumber" , vo.getCsrNumber()))
			.append( new ToUpcaseTextFilter( vo , "CUST_ID" , "setCustID" , vo.getCustID() ))
			.append( new ToUpcaseTextFilter( vo , "REQUESTOR" , "setRequestor" , vo.getRequestor()) )
			.append( new ToUpcaseTextFilter( vo , "PART_NUMBER" , "setPartNumber" , vo.getPartNumber()) )
			.append( new ToUpcaseTextFilter( vo , "PART_TYPE" , "setPartType" , vo.getPartType()) )
			.append( new ToUpcaseTextFilter( vo , "PART_FROM" , "setPartFrom" , vo.getPartFrom()) )
			.append( new ToUpcaseTextFilter( vo , "SO" , "setSalesOrderNumber" , vo.getSalesOrderNumber()) )
			.append( new ToUpcaseTextFilter( vo , "ITEMNUMBER" , "setSalesOrderItemNumber" , vo.getSalesOrderItemNumber()) )
			.append( new ToUpcaseTextFilter( vo , "SERIAL" , "setSerial" , vo.getSerial()) )
			.append( new ToUpcaseTextFilter( vo , "LOCATION" , "setLocation" , vo.getLocation()) )
			.append( new ToUpcaseTextFilter( vo , "CONTACT" , "setContact" , vo.getContact()) )
			.append( new ToUpcaseTextFilter( vo , "SERVICE_TYPE" , "setServiceType" , vo.getServiceType()) )
			.append( new NotEmptyStringChecker( "CSR_NUMBER" , vo.getCsrNumber() )) 
			.append( new NotEmptyStringChecker( "CUST_ID" , vo.getCustID() )) 
			.append( new NotEmptyStringChecker( "PART_NUMBER" , vo.getPartNumber() )) 
			.append( new PartTypeNullEmptyFilter( vo , "PART_TYPE" , "setPartType" , vo.getPartType() ) )
			.append( new DefaultPartFromFilter( vo , "PART_FROM" , "setPartFrom" , vo.getPartFrom() ) )
			.append( new NotEmptyStringChecker( "REQUESTOR" , vo.getRequestor() )) 
			.append( new AddressIdExistChecker( "CUST_ID" , vo.getCustID() )) 
			.append( new NotEmptyStringChecker( "LOCATION" , vo.getLocation() )) 
			.append( new NotEmptyStringChecker( "SERVICE_REQUIRE" , vo.getReqDescription() )) 
			.append( new NotEmptyStringChecker( "CONTACT" , vo.getContact() )) 
			.append( new NotEmptyStringChecker( "PHONE" , vo.getPhone() )) 
			.append( new NotNullChecker( "REQUITE_DATE" , vo.getRequireDate() ) ) ;
		// A request passes when the sales order number and the item number are both non-empty, or
		// when the serial is non-empty. For example, SO "123" with item "" and serial "" is
		// rejected. A null field is not equal to "", so it counts as entered.
		if( (!"".equals( vo.getSalesOrderNumber() ) && !"".equals( vo.getSalesOrderItemNumber())) || !"".equals( vo.getSerial() ))
		{
			this.vo = vo ;		
			this.full = full ;

		}
		else throw new BizException( "CUSTOMER_SERVICE_REQUEST"  , 
				Reason.getInstance( "SALES INFO OR SERIAL OF THIS PART NEED ENTERED" ) ) ;
	}
	

	public Object execute() throws BizException 
	{
		try
		{
			// The stored record is keyed by CSR number. If it is missing, the update fails with
			// CUSTOMER_SERVICE_REQUEST_NOT_EXIST, carrying that number.
			SGCustomerServiceRequest po = dao.getSGCustomerServiceRequestPO( vo.getCsrNumber() ) ;
			if( po == null ) throw new BizException( "CUSTOMER_SERVICE_REQUEST" , BIZReason.CUSTOMER_SERVICE_REQUEST_NOT_EXIST , vo.getCsrNumber() ) ;
			// The sale item may be null. In that case build leaves the description and revision as
			// they were copied from vo.
			SGSaleItem sgItem = dao.getSGSaleItem( vo.getCustID()  , new BB2Part( vo.getPartNumber() , vo.getPartType() , vo.getPartFrom() ) , vo.getSalesOrderNumber() , vo.getSalesOrderItemNumber() , vo.getSerial() ) ;
			build( po , vo , sgItem ) ; 
			dao.updateSGCustomerServiceRequest( po ) ;
			return po.getCsrNumber() ;
		}
		catch( DBAccessException e )
		{
			throw new BizException( e ) ;
		}
		
	}
	private SGCustomerServiceRequest build( SGCustomerServiceRequest po , SGCustomerServiceRequestVO vo , SGSaleItem sgItem )
	{
		
		// Restoring stored values into vo before copyVOToPO means the copy writes the stored
		// values back unchanged.
		if( !full )
		{
			vo.setApproved( po.getApproved() ) ;
			vo.setApprovedBy( po.getApprovedBy() ) ;
			vo.setDisposalBy( po.getDisposalBy() ) ;
			vo.setDisposalDescription( po.getDisposalDescription() ) ;
			vo.setCsiNumber( po.getCsiNumber() ) ;
			vo.setCsrDate( po.getCsrDate() ) ;
			vo.setServiceType( po.getServiceType() ) ;

			// The customer ID is also reset to the stored one. The change user becomes that
			// customer ID, a space and the requestor.
			vo.setCustID( po.getCustID() ) ;
			vo.setLastChangeDate( new Date() ) ;
			vo.setLastChangeUser( vo.getCustID() + " " + vo.getRequestor() ) ;
		}
		else
		{
			// In full mode the change user is the account's legal name instead.
			vo.setLastChangeDate( new Date() ) ;
			vo.setLastChangeUser( this.getLegalName() ) ;
		}
		// If there is no approval date, approvedBy is blanked.
		if( vo.getApproved() == null ) vo.setApprovedBy( "" ) ;
		// A status change to APPROVED or OPEN is saved as OPEN, stamped with the current time and
		// this account's legal name as approver. For example, with OPEN stored and APPROVED
		// submitted, the statuses differ, so the record stays OPEN but gets a new approval time
		// and approver. Submitting the stored status again leaves the approval fields alone.
		if( !vo.getStatus().equals( po.getStatus() ) && ( vo.getStatus().equals( "APPROVED" ) || vo.getStatus().equals( "OPEN" ) ) )
		{
			vo.setStatus( "OPEN" ) ;
			vo.setApproved( new Date() ) ;
			vo.setApprovedBy( this.getLegalName() ) ;

		}
		// Every vo field, including those restored above, is copied onto the stored record, so the
		// restoring has to happen before this call.
		PVFactory.getInstance()
			.copyVOToPO( vo , po ) ;
		// This runs after the copy, so the sale item's description and revision take priority over
		// any value from vo.
		if( sgItem != null ) 
		{
			po.setDescription( sgItem.getDescription() ) ;
			po.setRevsion( sgItem.getRevision() ) ;
		}
		return po ;
	}
}
