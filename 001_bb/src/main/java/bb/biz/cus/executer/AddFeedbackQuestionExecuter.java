package bb.biz.cus.executer;

import bb.access.dao.CustomerFeedbackDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.cus.checker.FeedbackQuestionExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.FeedbackAnswerVO;
import bb.common.FeedbackQuestionVO;
import bb.common2.BB2Account;

import java.util.Iterator;

public class AddFeedbackQuestionExecuter extends Executer
{
	/**
	 * Question validated by the constructor, together with its answers.
	 */
	private FeedbackQuestionVO vo;
	/**
	 * construct and check the FeedbackQuestionVO and its answers if they're valid
	 * 
	 * @param fbqVo
	 * @param anAccount
	 */

	public AddFeedbackQuestionExecuter(FeedbackQuestionVO fbqVo,BB2Account anAccount) throws BizException
	{
		super(anAccount);
		// The question id must be non-empty and must not exist yet (false). The Chinese and
		// English texts and the id itself are upper-cased.
		this.append(new NotNullChecker("FEEDBACK_QUESTION_VO", fbqVo))
		.append(new NotEmptyStringChecker("FEEDBACK_QUESTION_NUMBER", fbqVo.getQuestionId()))
		.append(new ToUpcaseTextFilter(fbqVo,"FEEDBACK_QUESTION_DESCRIPTION","setQuestionCn",fbqVo.getQuestionCn()))
		.append(new ToUpcaseTextFilter(fbqVo,"FEEDBACK_QUESTION_DESCRIPTION","setQuestionEn",fbqVo.getQuestionEn()))
		.append(new ToUpcaseTextFilter(fbqVo,"FEEDBACK_QUESTION_NUMBER","setQuestionId",fbqVo.getQuestionId()))
		
		.append(new FeedbackQuestionExistChecker("FEEDBACK_QUESTION_ID", fbqVo.getQuestionId(), false))		;
		// A null or empty answer list skips the answer handling, so a question with no answers is
		// accepted.
		if(fbqVo.getAnswers() != null && fbqVo.getAnswers().size() != 0){
		
			for(Iterator iter = fbqVo.getAnswers().iterator();iter.hasNext();){
				FeedbackAnswerVO item= (FeedbackAnswerVO)iter.next();
				// Each answer's key is tied to this question using the id as upper-cased by the
				// filter above, which has already run.
				item.getPk().setQuestionId( fbqVo.getQuestionId());
				// Both answer texts are upper-cased. The answer-item filter targets the answer's
				// key through "setAnswerItem".
				this.append(new ToUpcaseTextFilter(item,"FEEDBACK_ANSWER_DESCRIPTION","setAnswerCn",item.getAnswerCn()))
				.append(new ToUpcaseTextFilter(item,"FEEDBACK_ANSWER_DESCRIPTION","setAnswerEn",item.getAnswerEn()))
				.append(new ToUpcaseTextFilter(item.getPk(),"FEEDBACK_ANSWER_DESCRIPTION","setAnswerItem",item.getPk().getAnswerItem()));
			}	
		}
	
	
		this.vo = fbqVo;
	}

	/**
	 * execute the biz logic
	 * add a new FeedbackQuestion.
	 * @return FeedbackQuestionVO which was added.
	 */
	public Object execute() throws BizException
	{
		FeedbackQuestionVO result = null;
		try
		{
		    // Wraps any DB failure as SAVE_TO_DB_ERROR, keeping the cause.
		    result = new CustomerFeedbackDao(getAccount()).addFeedbackQuestion(this.vo);			
		}catch(DBAccessException e)
		{
			throw new BizException(e,
					"FEEDBACK_QUESTION", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
}
