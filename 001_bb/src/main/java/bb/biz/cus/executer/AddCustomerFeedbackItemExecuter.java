/*
 * Adds one item to an existing customer feedback record. The constructor creates the feedback DAO
 * once and appends a null check plus existence checkers for the item key and for its parent
 * feedback number. execute inserts the item through that same DAO and returns the DAO's result.
 */
package bb.biz.cus.executer;

import bb.access.dao.CustomerFeedbackDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.cus.checker.CustomerFeedbackExistChecker;
import bb.biz.cus.checker.CustomerFeedbackItemExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.FeedbackItemVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class AddCustomerFeedbackItemExecuter extends Executer
{
	private static Logger logger = Logger.getLogger(AddCustomerFeedbackItemExecuter.class);

	private CustomerFeedbackDao dao = null;

	private FeedbackItemVO vo = null;

	public AddCustomerFeedbackItemExecuter(FeedbackItemVO vo, BB2Account account) throws BizException
	{
		super(account);
		dao = new CustomerFeedbackDao(getAccount());

		// The item key and its feedback number are read from vo here, as each checker is built.
		append(new NotNullChecker("FEEDBACK_ITEM", vo)).append(new CustomerFeedbackItemExistChecker("FEEDBACK_ITEM", vo.getPk(), false)).append(
				new CustomerFeedbackExistChecker("CUSTOMER_FEEDBACK", vo.getPk().getFeedBackNumber()));

		this.vo = vo;
	}

	public Object execute() throws BizException
	{
		FeedbackItemVO result = null;
		// When no item is held, execute returns null without calling the DAO.
		if (vo == null)
		{
			return result;
		}

		try
		{
			result = dao.addCustomerFeedbackItem(vo);
		}
		catch (DBAccessException ex)
		{
			// Database failures are rethrown with no reason code.
			throw new BizException(ex);
		}
		return result;
	}
}
