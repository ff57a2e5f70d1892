/*
 * Refuses a feedback question that is still in use. The inherited not-empty check runs first, then
 * CustomerFeedbackDao reports whether the question ID is used, and a true answer raises
 * FEEDBACK_QUESTION_IN_USING. Unlike the existence checkers, it has no expectation flag; an unused
 * question always passes.
 */
package bb.biz.cus.checker;

import bb.access.dao.CustomerFeedbackDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class FeedbackQuestionBeenUsingChecker extends NotEmptyStringChecker
{
	// //////////////////////////////////////////////////////////////////////
	//
	// Declare Section
	//
	// //////////////////////////////////////////////////////////////////////
	private static Logger logger = Logger.getLogger(FeedbackQuestionBeenUsingChecker.class);
	
	// //////////////////////////////////////////////////////////////////////
	//
	// Method Section
	//
	// //////////////////////////////////////////////////////////////////////
	public FeedbackQuestionBeenUsingChecker(String name, String questionId)
	{
		super(name, questionId);
	}
	
	@Override
	public void execute() throws BizException
	{
		// The string check runs before the ID is cast and looked up.
		super.execute();
		String questionId = (String)this.getValue();
		try
		{
			boolean inUse = (new CustomerFeedbackDao(getAccount())).isFeedbackQuestionUsing(questionId);
			// Only an in-use question throws; otherwise execute returns normally.
			if(inUse)
			{
				logger.debug("##FeedbackQuestion ExistChecker " +this.getName()+" "+this.getValue()+ " doesn't exist");
				throw new BizException("FEEDBACK_QUESTION", BIZReason.FEEDBACK_QUESTION_IN_USING, questionId); 
			}
		}
		catch(DBAccessException ex)
		{
			// Database errors are wrapped under the FEEDBACK_QUESTION code.
			throw new BizException(ex, "FEEDBACK_QUESTION");
		}
	}
}
