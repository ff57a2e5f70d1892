/*
 * Replaces the full set of items of one customer feedback. The constructor normalises the feedback
 * number and stamps it onto every item's key. It appends existence checks for the feedback and for
 * each item. `execute` deletes every stored item of that feedback and then adds the list's items
 * one by one through a single DAO.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class BatchUpdateCustomerFeedbackItemExectuer extends Executer
{
	private static Logger logger = Logger.getLogger(BatchUpdateCustomerFeedbackItemExectuer.class);

	private CustomerFeedbackDao dao = null;
	private List list = null;
	private String feedBackNumber = null;

	/**
	 *  construct execute for batch update feedback item, It's only for deleting and adding items
	 * @param feedbackItemVOCollect
	 * @param custFeedbackNumber
	 * @param anAccount
	 * @throws BizException
	 */
	public BatchUpdateCustomerFeedbackItemExectuer(ArrayList feedbackItemVOCollect, String custFeedbackNumber,
			BB2Account anAccount) throws BizException
	{
		super(anAccount);
		dao = new CustomerFeedbackDao(this.getAccount());
		this.append(new NotNullChecker("A_COLLECTION_OF_FEEDBACK_ITEM", feedbackItemVOCollect)).append(new NotNullChecker("CUSTOMER_FEEDBACK", custFeedbackNumber));
		// The feedback number is trimmed and upper-cased here, so "  fb1 " becomes "FB1" for every
		// later check and write.
		custFeedbackNumber = custFeedbackNumber.trim().toUpperCase();
		this.append(new CustomerFeedbackExistChecker("CUSTOMER_FEEDBACK", custFeedbackNumber));
		for (Iterator iter = feedbackItemVOCollect.iterator(); iter.hasNext();)
		{
			FeedbackItemVO vo = (FeedbackItemVO) iter.next();
			this.append(new NotNullChecker("FEEDBACK_ITEM", vo)).append(new NotNullChecker("FEEDBACK_ITEM_PK", vo.getPk()));
			// Each item's key is overwritten with the normalised number, so an item that carried
			// another feedback's number is moved under this one.
			vo.getPk().setFeedBackNumber(custFeedbackNumber);
			this.append(new CustomerFeedbackItemExistChecker("FEEDBACK_ITEM", vo.getPk()));
		}
		this.list = feedbackItemVOCollect;
		this.feedBackNumber = custFeedbackNumber;
	}
	/**
	 * execute biz logic for batch update customerFeedbackItems
	 *
	 */
	public Object execute() throws BizException
	{

		// Both fields are set at the end of the constructor, so this guard only matters if they
		// were never assigned.
		if(this.list == null || this.feedBackNumber == null){
			return null;
		}
		try
		{
			// The delete runs before the adds; an empty list therefore leaves the feedback with no
			// items at all.
			dao.deleteCustomerFeedbackItems(this.feedBackNumber);
			FeedbackItemVO vo;
			for (Iterator iter = this.list.iterator(); iter.hasNext();)
			{
				vo = (FeedbackItemVO) iter.next();
				// Each add's return value is discarded. If one add fails, the items deleted above
				// and those already re-added stay as they are, as far as this code goes.
				dao.addCustomerFeedbackItem(vo);
			}

		}
		catch (DBAccessException ex)
		{
			throw new BizException(ex);
		}
		// The caller always receives null, whether or not there were items.
		return null;
	}
}
