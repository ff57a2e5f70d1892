/*
 * Creates a customer feedback record tied to an invoice, through either of two constructors. One
 * takes a record filled in by the caller. It appends presence checks for the customer id and
 * invoice number, an invoice existence check, upper-casing filters for the text fields, the
 * new-feedback-number filter and a feedback existence checker, adds address and work-order checks
 * when those ids are given, and stamps the change date and invoice date. The other takes only an
 * invoice number, loads the receivable and copies its fields onto a new record. Both leave the
 * record in vo for execute to save through the feedback DAO.
 */
package bb.biz.cus.executer;

import bb.access.dao.AccountARDao;
import bb.access.dao.CustomerFeedbackDao;
import bb.biz.Executer;
import bb.biz.acc.checker.InvoiceExistChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.cus.checker.CustomerFeedbackExistChecker;
import bb.biz.cus.checker.NewFeedbackNumberFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.wo.checker.WorkOrderExistChecker;
import bb.common.AccountsReceivableVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerFeedbackVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

public class AddCustomerFeedbackExecuter extends Executer
{
	/**
	 * Holds the record that execute saves; the first constructor keeps the caller's own object
	 * here, so anything set on it is visible to the caller.
	 */
	private CustomerFeedbackVO vo;

	public AddCustomerFeedbackExecuter(CustomerFeedbackVO cfbVo, BB2Account account) throws BizException
	{
		super(account);
		// Arguments such as cfbVo.getCustomerId() are read at this point, as each checker or
		// filter is built, not later when it runs.
		append(new NotNullChecker("CUSTOMER_FEEDBACK_VO", cfbVo)).append(new NotEmptyStringChecker("CUSTOMER_ID", cfbVo.getCustomerId()))
				.append(new NotEmptyStringChecker("INVOICE_NUMBER", cfbVo.getOriginalInvoiceNumber())).append(
						new UserNameToTrueNameFilter(cfbVo, "USER_NAME", "setLastChangeUser", getUserName())).append(
						new InvoiceExistChecker("INVOICE_NUMBER", cfbVo.getOriginalInvoiceNumber())).append(
						new ToUpcaseTextFilter(cfbVo, "CUSTOMER_ID", "setCustomerId", cfbVo.getCustomerId())).append(
						new ToUpcaseTextFilter(cfbVo, "CUSTOMER_FEEDBACK_COMMENTS", "setComments", cfbVo.getComments())).append(
						new ToUpcaseTextFilter(cfbVo, "CSI_NUMBER", "setCustomerServiceIncidentNumber", cfbVo
								.getCustomerServiceIncidentNumber())).append(
						new ToUpcaseTextFilter(cfbVo, "CUSTOMER_EMAIL", "setEmail", cfbVo.getEmail())).append(
						new ToUpcaseTextFilter(cfbVo, "FEEDBACK_NUMBER", "setFeedbackNumber", cfbVo
								.getFeedbackNumber())).append(new ToUpcaseTextFilter(cfbVo, "STATUS", "setStatus", cfbVo.getStatus())).append(
						new ToUpcaseTextFilter(cfbVo, "INVOICE_NUMBER", "setOriginalInvoiceNumber", cfbVo.getOriginalInvoiceNumber())).append(
						new ToUpcaseTextFilter(cfbVo, "PURCHASE_ORDER_NUMBER", "setPurchaseOrderNumber",
								cfbVo.getPurchaseOrderNumber())).append(
						new ToUpcaseTextFilter(cfbVo, "SALES_ORDER_NUMBER", "setOriginalSalesOrderNumber", cfbVo
								.getOriginalSalesOrderNumber())).append(
						new ToUpcaseTextFilter(cfbVo, "ORIGINAL_WORK_ORDER_NUMBER", "setOriginalWorkOrderNumber", cfbVo
								.getOriginalWorkOrderNumber())).append(
						new ToUpcaseTextFilter(cfbVo, "REPORTED_BY", "setReportedBy", cfbVo.getReportedBy())).append(
						new ToUpcaseTextFilter(cfbVo, "SHIP_TO_ID", "setShipToId", cfbVo.getShipToId()))

				.append(new NewFeedbackNumberFilter(cfbVo, "FEEDBACK_NUMBER", "setFeedbackNumber", cfbVo.getFeedbackNumber())).append(
						new CustomerFeedbackExistChecker("CUSTOMER_FEEDBACK_ID", cfbVo.getFeedbackNumber(), false));
		//customer必须存在
		if (!cfbVo.getCustomerId().equals(""))
		{
			// Only a non-empty customer id gets the address check; an empty one is left to the
			// NotEmptyStringChecker appended above.
			append(new AddressIdExistChecker("ADDRESS_ID", cfbVo.getCustomerId()));
		}
		//workOrder必须存在,若有值
		if (!cfbVo.getOriginalWorkOrderNumber().equals(""))
		{
			// The work order number is optional, so its existence check is added only when one is
			// given.
			append(new WorkOrderExistChecker("WORK_ORDER", cfbVo.getOriginalWorkOrderNumber()));
		}

		// The change date is the moment the executer is built, not the moment execute saves.
		cfbVo.setLastChangeDate(new Date());

		// Looks up the invoice now so that its date can be stored on the record; when no
		// receivable is found, any invoice date the caller set is kept.
		Date invoiceDate = getInvoideDate(cfbVo.getOriginalInvoiceNumber());
		if (invoiceDate != null)
		{
			cfbVo.setInvoiceDate(invoiceDate);
		}

		vo = cfbVo;
	}

	/**
	 * Builds the record from an invoice alone: the invoice must exist as a receivable, and its
	 * customer, invoice date and number, sales order, customer PO and ship-to become the record's
	 * values.
	 */
	public AddCustomerFeedbackExecuter(String invoiceNumber, BB2Account account) throws BizException
	{
		super(account);

		try
		{
			//检验发票是否存在
			AccountsReceivableVO arvo = new AccountARDao(getAccount()).findARByPk(invoiceNumber);
			if (arvo == null)
			{
				// Thrown from the constructor, so no executer exists for an unknown invoice.
				throw new BizException("ACCOUNT_RECEIVABLE", BIZReason.INVOICE_NOT_EXIST);

			}

			vo = new CustomerFeedbackVO();

			//默认用ar的数据填充vo
			vo.setCustomerId(arvo.getCustomerId());
			vo.setInvoiceDate(arvo.getInvoicedDate());
			vo.setOriginalInvoiceNumber(arvo.getInvoiceNumber());
			vo.setOriginalSalesOrderNumber(arvo.getSalesOrderNumber());
			vo.setPurchaseOrderNumber(arvo.getCustomerPoNumber());
			vo.setShipToId(arvo.getShipTo());

			vo.setReportedBy(this.getLegalName());
			vo.setStatus("OPEN");

			append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastChangeUser", getUserName())).append(
					new NewFeedbackNumberFilter(vo, "FEEDBACK_NUMBER", "setFeedbackNumber", vo.getFeedbackNumber()))
					.append(new CustomerFeedbackExistChecker("CUSTOMER_FEEDBACK_ID", vo.getFeedbackNumber(), false));
		}
		catch (DBAccessException ex)
		{
			// Database errors during the lookup are rethrown with no reason code.
			throw new BizException(ex);
		}
	}

	@Override
	public Object execute() throws BizException
	{
		CustomerFeedbackVO result = null;
		try
		{
			result = new CustomerFeedbackDao(getAccount()).addCustomerFeedback(vo);
		}
		catch (DBAccessException e)
		{
			throw new BizException(e, "CUSTOMER_FEEDBACK", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

	/**
	 * Returns the invoiced date of the receivable with this number, or null when there is none;
	 * DAO failures become a BizException.
	 */
	private Date getInvoideDate(String invoiceNumber) throws BizException
	{
		try
		{
			AccountsReceivableVO arvo = new AccountARDao(getAccount()).findARByPk(invoiceNumber);
			// 发票不存在时交由InvoiceExistChecker报错
			if (arvo == null)
			{
				return null;
			}
			return arvo.getInvoicedDate();
		}
		catch (DBAccessException e)
		{
			throw new BizException(e);
		}
	}

}
