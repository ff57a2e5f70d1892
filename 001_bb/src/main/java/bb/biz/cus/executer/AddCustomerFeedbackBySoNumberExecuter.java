/*
 * Creates an open customer feedback record from an existing sales order. The constructor appends
 * checks that the order number is given, that the order exists and that it has a shipper. It then
 * loads the order and copies its customer, order number and ship-to onto a new record. Last, it
 * appends the same last-change-user filter, new-feedback-number filter and feedback existence
 * checker used for other feedback records; execute saves the record through the feedback DAO.
 */
package bb.biz.cus.executer;

import bb.access.dao.CustomerFeedbackDao;
import bb.access.dao.SalesOrderDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.cus.checker.CustomerFeedbackExistChecker;
import bb.biz.cus.checker.NewFeedbackNumberFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.SalesOrderExistChecker;
import bb.biz.sales.checker.SalesOrderShipperExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerFeedbackVO;
import bb.common.DBAccessException;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

public class AddCustomerFeedbackBySoNumberExecuter extends Executer
{
	private CustomerFeedbackVO vo;

	public AddCustomerFeedbackBySoNumberExecuter(String soNumber, BB2Account account) throws BizException
	{
		super(account);

		// These checkers run as they are appended, so a missing order is refused before it is
		// loaded right below.
		append(new NotNullChecker("SALES_NUMBER", soNumber)).append(new NotEmptyStringChecker("SALES_NUMBER", soNumber))
				.append(new SalesOrderExistChecker("SALES_ORDER", soNumber)).append(new SalesOrderShipperExistChecker("SALES_ORDER", soNumber));

		try
		{
			// The order is read here in the constructor, and a null result throws
			// SALES_ORDER_NOT_EXIST carrying the order number, so no executer is built without an
			// order behind it.
			SalesOrderVO so = new SalesOrderDao(getAccount()).getSalesOrderById(soNumber);
			if (so == null)
			{
				throw new BizException("SALES_ORDER", BIZReason.SALES_ORDER_NOT_EXIST, soNumber);
			}

			vo = new CustomerFeedbackVO();

			vo.setCustomerId(so.getCustomerId());
			vo.setOriginalSalesOrderNumber(so.getSalesOrderNumber());
			vo.setShipToId(so.getShipToId());

			vo.setReportedBy(this.getLegalName());
			vo.setStatus("OPEN");

			// The existence checker receives the feedback number that the number filter has just
			// set on the record.
			append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastChangeUser", getUserName())).append(
					new NewFeedbackNumberFilter(vo, "FEEDBACK_NUMBER", "setFeedbackNumber", vo.getFeedbackNumber()))
					.append(new CustomerFeedbackExistChecker("CUSTOMER_FEEDBACK_ID", vo.getFeedbackNumber(), false));
		}
		catch (DBAccessException ex)
		{
			// A database failure while loading the order is rethrown as a BizException with no
			// reason code, unlike the SAVE_TO_DB_ERROR used in execute.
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

}
