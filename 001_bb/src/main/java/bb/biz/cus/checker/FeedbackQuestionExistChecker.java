/*
 * Checks a feedback question ID against storage. The inherited not-empty check runs first. Then
 * CustomerFeedbackDao's existence lookup is compared with existIsMyWish, and a mismatch raises
 * FEEDBACK_QUESTION_NOT_EXIST or FEEDBACK_QUESTION_ALREADY_EXIST carrying the ID. The two-argument
 * constructor expects the question to exist.
 */
package bb.biz.cus.checker;

import bb.access.dao.CustomerFeedbackDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class FeedbackQuestionExistChecker extends NotEmptyStringChecker
{
	// //////////////////////////////////////////////////////////////////////
	//
	// Declare Section
	//
	// //////////////////////////////////////////////////////////////////////
	private static Logger logger = Logger.getLogger(FeedbackQuestionExistChecker.class);
	
	/**
	 * true requires the question to exist; false requires it to be absent.
	 */
	private boolean existIsMyWish = true;

	// //////////////////////////////////////////////////////////////////////
	//
	// Method Section
	//
	// //////////////////////////////////////////////////////////////////////
	public FeedbackQuestionExistChecker(String name, String questionId, boolean existIsMyWish)
	{
		super(name, questionId);
		this.existIsMyWish = existIsMyWish;
	}
	
	public FeedbackQuestionExistChecker(String name, String questionId)
	{
		super(name, questionId);
		this.existIsMyWish = true;
	}
	
	@Override
	public void execute() throws BizException
	{
		// The string check runs before the database lookup.
		super.execute();
		String questionId = (String)this.getValue();
		try
		{
			boolean isExist = (new CustomerFeedbackDao(getAccount())).isFeedbackQuestionExist(questionId);
			// Of the four combinations, only a mismatch throws; the rest return normally.
			if(this.existIsMyWish && !isExist)
			{
				logger.debug("##FeedbackExistChecker " +this.getName()+" "+this.getValue()+ " doesn't exist");
				throw new BizException("FEEDBACK_QUESTION", BIZReason.FEEDBACK_QUESTION_NOT_EXIST, questionId); 
			}
			else if(!this.existIsMyWish && isExist)
			{
				logger.debug("##FeedbackExistChecker " +this.getName()+" "+this.getValue()+ " has exist");
				throw new BizException("FEEDBACK_QUESTION", BIZReason.FEEDBACK_QUESTION_ALREADY_EXIST, questionId);
			}
		}
		catch(DBAccessException ex)
		{
			// Database errors are wrapped under the FEEDBACK_QUESTION code.
			throw new BizException(ex, "FEEDBACK_QUESTION");
		}
	}
}
