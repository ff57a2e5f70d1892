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

public class UpdateCustomerFeedbackItemExecuter extends Executer
{
	private static Logger logger = Logger.getLogger(UpdateCustomerFeedbackItemExecuter.class);

	private CustomerFeedbackDao dao = null;
	private FeedbackItemVO vo = null;

	/**
	 * construct and check that the feedback item and its feedback exist
	 * @param vo
	 * @param anAccount
	 * @throws BizException
	 */

	public UpdateCustomerFeedbackItemExecuter(FeedbackItemVO vo, BB2Account anAccount) throws BizException
	{
		super(anAccount);
		dao = new CustomerFeedbackDao(this.getAccount());

		this.append(new NotNullChecker("FEEDBACK_ITEM", vo))
		.append(new CustomerFeedbackItemExistChecker("FEEDBACK_ITEM", vo.getPk(),true))
		.append(new CustomerFeedbackExistChecker("CUSTOMER_FEEDBACK", vo.getPk().getFeedBackNumber()));
		
		this.vo = vo;
	}
	/**
	 * execute biz logic for updating a customerFeedbackItem
	 *
	 */
	public Object execute() throws BizException{
		return execure();
	}

	/**
	 * execute biz logic for updating a customerFeedbackItem
	 *
	 */
	public Object execure() throws BizException{
		FeedbackItemVO result = null;
		// A null VO yields null without touching the DAO.
		if(this.vo == null){
			return result;
		}
		try{
			result = this.dao.updateCustomerFeedbackItem(this.vo);
		}catch(DBAccessException ex){
			throw new BizException(ex);
		}
		return result;
	}
}
