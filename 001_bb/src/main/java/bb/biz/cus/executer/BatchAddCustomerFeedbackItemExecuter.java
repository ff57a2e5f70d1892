/*
 * Validates a list of feedback items and adds each one through the feedback DAO. The constructor
 * appends, for every item, a not-null check, a check on whether the item exists, and a check that
 * its parent feedback exists. Repeated item keys are rejected at once, using a set of keys already
 * seen. `execute` delegates to `execure`, which adds the items in list order and returns the
 * stored results.
 */
package bb.biz.cus.executer;

import bb.access.dao.CustomerFeedbackDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.cus.checker.CustomerFeedbackExistChecker;
import bb.biz.cus.checker.CustomerFeedbackItemExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.FeedbackItemVO;
import bb.common2.BB2Account;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class BatchAddCustomerFeedbackItemExecuter extends Executer
{
	private static Logger logger = Logger.getLogger(BatchAddCustomerFeedbackItemExecuter.class);

	/**
	 * One DAO instance, tied to the account given to the constructor, serves every add in the
	 * batch.
	 */
	private CustomerFeedbackDao dao = null;
	private List list = null;
	//store primarykey,verify that there are any duplicates.
	private HashSet set = new HashSet();
	/**
	 * construct and check A collection of feedbackItem
	 * @param feedbackItemVOCollect
	 * @param anAccount
	 * @throws BizException
	 */

	public BatchAddCustomerFeedbackItemExecuter(ArrayList feedbackItemVOCollect,
			BB2Account anAccount) throws BizException
	{
		super(anAccount);
		dao = new CustomerFeedbackDao(this.getAccount());
		this.append(new NotEmptyCollectionChecker("A_COLLECTION_OF_FEEDBACK_ITEM", feedbackItemVOCollect));
		FeedbackItemVO vo = null;
		// Items are taken in list order; the same order is used later when adding.
		for (Iterator iter = feedbackItemVOCollect.iterator(); iter.hasNext();)
		{
			vo = (FeedbackItemVO) iter.next();
			this.append(new NotNullChecker("FEEDBACK_ITEM", vo))
			.append(new CustomerFeedbackItemExistChecker("FEEDBACK_ITEM", vo.getPk(),false))
			.append(new CustomerFeedbackExistChecker("CUSTOMER_FEEDBACK", vo.getPk().getFeedBackNumber()));

			// Duplicate detection relies on the key's `equals` and `hashCode`. For example, two
			// items with an equal key make the second one throw `DUPLICATE_ITEM` during
			// construction, before any checker runs.
			if(set.contains(vo.getPk())){
				throw new BizException("CUSTOMER_FEEDBACK_ITEM",BIZReason.DUPLICATE_ITEM);
			}
			else{
				set.add(vo.getPk());
			}
		}
			// The caller's list is kept as is, not copied.
			this.list = feedbackItemVOCollect;		
	}
	/**
	 * execute biz logic for batch add customerFeedbackItems
	 *
	 */
	public Object execure() throws BizException
	{
			ArrayList results = new ArrayList();
			
		// With no stored list, an empty result list is returned instead of null.
		if(this.list == null){
			return results;
		}
		try{
			FeedbackItemVO vo;
			FeedbackItemVO item;
			for(Iterator iter = this.list.iterator();iter.hasNext();){
				vo = (FeedbackItemVO)iter.next();
				// Each item's DAO result is collected in input order. If one add fails, the loop
				// stops, and items added before the failure are not undone here.
				item = this.dao.addCustomerFeedbackItem(vo);
				results.add(item);
			}

		}catch(DBAccessException ex){
			throw new BizException(ex);
		}
		return results;
	}
	/**
	 * execute biz logic for batch add customerFeedbackItems
	 *
	 */
	public Object execute() throws BizException
	{
		// `execute` only forwards to `execure`, where the work is done.
		return execure();
	}
}
