/*
 * Validates an edited feedback question and its answers, then saves them through
 * CustomerFeedbackDao. The constructor appends a null check, a non-empty check on the question id,
 * upper-casing filters for the two question texts and the id, and an existence check on the id. It
 * then ties each answer to the question and appends upper-casing filters for the answer fields.
 * execute updates the stored question and returns it as read back by its id.
 */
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

public class UpdateFeedbackQuestionExecuter extends Executer {
    private FeedbackQuestionVO vo;

    public UpdateFeedbackQuestionExecuter(FeedbackQuestionVO fbqVo, BB2Account account)
            throws BizException {
        super(account);
        this.append(new NotNullChecker("FEEDBACK_QUESTION_VO", fbqVo))
                .append(new NotEmptyStringChecker("FEEDBACK_QUESTION_NUMBER", fbqVo
                        .getQuestionId()))
                .append(new ToUpcaseTextFilter(fbqVo, "FEEDBACK_QUESTION_DESCRIPTION",
                        "setQuestionCn", fbqVo.getQuestionCn()))
                .append(new ToUpcaseTextFilter(fbqVo, "FEEDBACK_QUESTION_DESCRIPTION",
                        "setQuestionEn", fbqVo.getQuestionEn()))
                .append(new ToUpcaseTextFilter(fbqVo, "FEEDBACK_QUESTION_NUMBER", "setQuestionId",
                        fbqVo.getQuestionId()))
                .append(new FeedbackQuestionExistChecker("FEEDBACK_QUESTION_ID", fbqVo
                        .getQuestionId(), true));

        // A null or empty answer list skips the loop, so only the question-level checks and
        // filters apply.
        if (fbqVo.getAnswers() != null && fbqVo.getAnswers().size() != 0) {
            // Raw iterator: every element is cast to FeedbackAnswerVO, so any other element type
            // throws ClassCastException while the constructor runs.
            for (Iterator iter = fbqVo.getAnswers().iterator(); iter.hasNext();) {
                FeedbackAnswerVO item = (FeedbackAnswerVO) iter.next();
                // Each answer's key receives the question id as passed in, so the answers saved
                // with the update belong to this question.
                item.getPk().setQuestionId(fbqVo.getQuestionId());
                this.append(new ToUpcaseTextFilter(item, "FEEDBACK_ANSWER_DESCRIPTION",
                        "setAnswerCn", item.getAnswerCn()))
                        .append(new ToUpcaseTextFilter(item, "FEEDBACK_ANSWER_DESCRIPTION",
                                "setAnswerEn", item.getAnswerEn()))
                        .append(new ToUpcaseTextFilter(item, "FEEDBACK_ANSWER_DESCRIPTION",
                                "getPk.setAnswerItem", item.getPk().getAnswerItem()));
            }
        }
        vo = fbqVo;
    }

    @Override
    public Object execute() throws BizException {
        FeedbackQuestionVO result = null;
        try {
            // Each call builds its own DAO from the account. The question is reread by id after
            // the update, and a DBAccessException from either call becomes SAVE_TO_DB_ERROR for
            // FEEDBACK_QUESTION.
            new CustomerFeedbackDao(getAccount()).updateFeedbackQuestion(vo);
            result = new CustomerFeedbackDao(getAccount()).getQuestionById(vo.getQuestionId());
        } catch (DBAccessException e) {
            throw new BizException(e, "FEEDBACK_QUESTION", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }
}
