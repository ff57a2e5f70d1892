/*
 * Validates changes to an existing customer feedback and writes them to the stored record. The
 * constructor appends checkers and filters for the customer, the upper-cased text fields and the
 * feedback's existence. It adds address, work-order and invoice checks only for fields that are
 * non-empty. `execute` loads the stored record, copies the changes onto it, saves it and reads it
 * back.
 */
package bb.biz.cus.executer;

import bb.access.dao.CustomerFeedbackDao;
import bb.access.po.CustomerFeedback;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.acc.checker.InvoiceExistChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.cus.checker.CustomerFeedbackExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.wo.checker.WorkOrderExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerFeedbackVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

/**
 *Update CustomerFeedback if it exists,return CustomerFeedbackVO
 *
 */
public class UpdateCustomerFeedbackExecuter extends Executer
{

	/**
	 * The feedback being updated; it is the caller's object, so the filters' setters and the date
	 * stamp change it in place.
	 */
	private CustomerFeedbackVO vo;
	private String userTrueName;
	
	
	/**
	 * construct and check the CustomerFeedbackVO if it's valid
	 * 
	 * @param cfbVo
	 * @param anAccount
	 */
	public UpdateCustomerFeedbackExecuter(CustomerFeedbackVO cfbVo,
			BB2Account anAccount) throws BizException
	{
		super(anAccount);
		this.append(new NotNullChecker("CUSTOMER_FEEDBACK_VO", cfbVo))
		.append(new UserNameToTrueNameFilter(cfbVo, "USER_NAME","setLastChangeUser", this.getUserName()))
		.append(new NotEmptyStringChecker("CUSTOMER_ID",cfbVo.getCustomerId()))
		.append(new ToUpcaseTextFilter(cfbVo,"CUSTOMER_ID","setCustomerId",cfbVo.getCustomerId()))
		.append(new ToUpcaseTextFilter(cfbVo,"CUSTOMER_FEEDBACK_COMMENTS","setComments",cfbVo.getComments()))
		.append(new ToUpcaseTextFilter(cfbVo,"CSI_NUMBER","setCustomerServiceIncidentNumber",cfbVo.getCustomerServiceIncidentNumber()))
		.append(new ToUpcaseTextFilter(cfbVo,"CUSTOMER_EMAIL","setEmail",cfbVo.getEmail()))
		.append(new ToUpcaseTextFilter(cfbVo,"FEEDBACK_NUMBER","setFeedbackNumber",cfbVo.getFeedbackNumber()))
		.append(new ToUpcaseTextFilter(cfbVo,"STATUS","setStatus",cfbVo.getStatus()))
		.append(new ToUpcaseTextFilter(cfbVo,"PURCHASE_ORDER_NUMBER","setPurchaseOrderNumber",cfbVo.getPurchaseOrderNumber()))
		.append(new ToUpcaseTextFilter(cfbVo,"SALES_ORDER_NUMBER","setOriginalSalesOrderNumber",cfbVo.getOriginalSalesOrderNumber()))
		.append(new ToUpcaseTextFilter(cfbVo,"ORIGINAL_WORK_ORDER_NUMBER","setOriginalWorkOrderNumber",cfbVo.getOriginalWorkOrderNumber()))
		.append(new ToUpcaseTextFilter(cfbVo,"REPORTED_BY","setReportedBy",cfbVo.getReportedBy()))
		.append(new ToUpcaseTextFilter(cfbVo,"SHIP_TO_ID","setShipToId",cfbVo.getShipToId()))
		.append(new CustomerFeedbackExistChecker("CUSTOMER_FEEDBACK_ID",cfbVo.getFeedbackNumber(),true));
	
		// The customer id is compared with "" exactly. An id of "" skips the address check, even
		// though the non-empty checker for the same value is appended above.
		if(!cfbVo.getCustomerId().equals("")){
			this.append(new AddressIdExistChecker("ADDRESS_ID",cfbVo.getCustomerId()));
		}
		
		// An empty original work order number means no work order check.
		if (!cfbVo.getOriginalWorkOrderNumber().equals("")){
			this.append(new WorkOrderExistChecker("WORK_ORDER",cfbVo.getOriginalWorkOrderNumber()));
		}
		if (!cfbVo.getOriginalInvoiceNumber().equals("")){
			// For a non-empty invoice number, the existence checker and the upper-casing filter
			// are both given the value as it stands here, before that filter has been appended.
			this.append(new InvoiceExistChecker("INVOICE_NUMBER",cfbVo.getOriginalInvoiceNumber())).append(new ToUpcaseTextFilter(cfbVo,"INVOICE_NUMBER","setOriginalInvoiceNumber",cfbVo.getOriginalInvoiceNumber()));
		}

		// The change date is set at construction time, not when the update is written.
		cfbVo.setLastChangeDate(new Date());
		this.vo = cfbVo;
	}

	/**
	 * execute the bizLogic Update a CustomerFeedback if it exists,
	 *	return the updated CustomerFeedbackVO
	 * @return CustomerFeedbackVO which was updated
	 */
	public Object execute() throws BizException
	{
		CustomerFeedbackVO result = null;
			try
			{
			  
			    CustomerFeedbackDao dao = new CustomerFeedbackDao(this
						.getAccount());
                // The stored record is looked up by the feedback number held by the VO, which is
                // also the key used for the re-read below.
                CustomerFeedback po = dao.getCustomerFeedbackPoById(this.vo.getFeedbackNumber());
               
                // Copying the VO onto the loaded record means the update is applied to what is
                // stored, through `PVFactory`.
                PVFactory.getInstance().copyVOToPO(this.vo,po);
                
				new CustomerFeedbackDao(this.getAccount()).updateCustomerFeedbackPo(po);
				// The result is read back from the database after the save, so the caller gets the
				// stored state rather than the VO it passed in.
				result = new CustomerFeedbackDao(this.getAccount()).getCustomerFeedbackById(this.vo.getFeedbackNumber());
			}
			catch (DBAccessException e)
			{
				// A failure in the load, save or re-read is reported with `SAVE_TO_DB_ERROR`.
				throw new BizException(e,
						"CUSTOMER_FEEDBACK", BIZReason.SAVE_TO_DB_ERROR);
			}

		return result;
	}
}
