/*
 * Creates an open customer feedback record for a given customer id. The constructor fills in the
 * customer, the reporting user's legal name, OPEN status and an INVENTORY part source. It then
 * appends a last-change-user filter, a new-feedback-number filter and a feedback existence
 * checker. execute saves the record through the feedback DAO and returns what the DAO gives back.
 */
package bb.biz.cus.executer;

import bb.access.dao.CustomerFeedbackDao;
import bb.biz.Executer;
import bb.biz.cus.checker.CustomerFeedbackExistChecker;
import bb.biz.cus.checker.NewFeedbackNumberFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CustomerFeedbackVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class AddCustomerFeedbackByCustomerIdExecuter extends Executer
{
	private CustomerFeedbackVO vo = new CustomerFeedbackVO();

	public AddCustomerFeedbackByCustomerIdExecuter(String customerId, BB2Account account) throws BizException
	{
		super(account);

		//给vo的基本信息赋值
		vo.setCustomerId(customerId);
		vo.setReportedBy(this.getLegalName());
		vo.setStatus("OPEN");
		vo.setPartFrom("INVENTORY");

		// Each filter is given the record together with the name of the setter for its field; the
		// value arguments are read now, when the filters are built.
		append(new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastChangeUser", getUserName())).append(
				new NewFeedbackNumberFilter(vo, "FEEDBACK_NUMBER", "setFeedbackNumber", vo.getFeedbackNumber()))
				.append(new CustomerFeedbackExistChecker("CUSTOMER_FEEDBACK_ID", vo.getFeedbackNumber(), false));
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
