/*
 * Validates a feedback question for deletion and deletes it through the feedback DAO. The
 * constructor requires a non-null question with a non-empty id that exists, and appends
 * `FeedbackQuestionBeenUsingChecker` on that id. `execute` performs the delete and returns null.
 */
package bb.biz.cus.executer;

import bb.access.dao.CustomerFeedbackDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.cus.checker.FeedbackQuestionBeenUsingChecker;
import bb.biz.cus.checker.FeedbackQuestionExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.FeedbackQuestionVO;
import bb.common2.BB2Account;

public class DeleteFeedbackQuestionExecuter extends Executer
{
	private FeedbackQuestionVO vo;
	/**
	 * construct and check that the FeedbackQuestionVO exists and is not in use
	 * 
	 * @param fbqVo
	 * @param anAccount
	 */

	public DeleteFeedbackQuestionExecuter(FeedbackQuestionVO fbqVo,BB2Account anAccount) throws BizException
	{
		super(anAccount);
		// Passing `true` to the exist checker asks for the question to be present, unlike the add
		// case, which passes `false`.
		this.append(new NotNullChecker("FEEDBACK_QUESTION_VO", fbqVo))
		.append(new NotEmptyStringChecker("FEEDBACK_QUESTION_NUMBER", fbqVo.getQuestionId()))
		.append(new FeedbackQuestionExistChecker("FEEDBACK_QUESTION_ID", fbqVo.getQuestionId(), true))
		.append(new FeedbackQuestionBeenUsingChecker("FEEDBACK_QUESTION",fbqVo.getQuestionId()));
	
	
		this.vo = fbqVo;
	}

	/**
	 * execute the biz logic
	 * delete the FeedbackQuestion.
	 * @return null
	 */
	public Object execute() throws BizException
	{
		// `result` is never assigned, so `execute` always returns null.
		FeedbackQuestionVO result = null;
		try
		{
		    new CustomerFeedbackDao(getAccount()).deleteFeedbackQuestion(this.vo);			
		}catch(DBAccessException e)
		{
			// Delete failures are reported with the same `SAVE_TO_DB_ERROR` reason used for saves.
			throw new BizException(e,
					"FEEDBACK_QUESTION", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
}
