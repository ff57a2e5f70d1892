/*
 * Checks a single feedback item, identified by a FeedBackItemPK, against storage. The inherited
 * not-null check runs first, and then CustomerFeedbackDao's item lookup is compared with
 * existIsMyWish. A mismatch raises the item NOT_EXIST or ALREADY_EXIST reason under the
 * CUSTOMER_FEEDBACK code. The two-argument constructor expects the item to exist.
 */
package bb.biz.cus.checker;

import bb.access.dao.CustomerFeedbackDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.FeedBackItemPK;

import org.apache.log4j.Logger;

public class CustomerFeedbackItemExistChecker extends NotNullChecker
{
	// //////////////////////////////////////////////////////////////////////
	//
	// Declare Section
	//
	// //////////////////////////////////////////////////////////////////////
	private static Logger logger = Logger.getLogger(CustomerFeedbackItemExistChecker.class);
	
	/**
	 * true means the item must exist; false means it must not.
	 */
	private boolean existIsMyWish = true;

	// //////////////////////////////////////////////////////////////////////
	//
	// Method Section
	//
	// //////////////////////////////////////////////////////////////////////
	/**
	 * @param name
	 * @param pk
	 * @param existIsMyWish
	 */
	public CustomerFeedbackItemExistChecker(String name, FeedBackItemPK pk, boolean existIsMyWish)
	{
		super(name, pk);
		this.existIsMyWish = existIsMyWish;
	}
	
	public CustomerFeedbackItemExistChecker(String name, FeedBackItemPK pk)
	{
		super(name, pk);
		this.existIsMyWish = true;
	}

	/** 
	 * @see bb.biz.common.NotNullChecker#execute()
	 */
	@Override
	public void execute() throws BizException
	{
		// The not-null check runs before the key is cast and used.
		super.execute();
		FeedBackItemPK pk = (FeedBackItemPK)this.getValue();
		try
		{
			boolean isExist = (new CustomerFeedbackDao(getAccount())).isCustomerFeedbackItemExist(pk);
			// Only a mismatch between expectation and lookup throws; a match returns silently.
			if(this.existIsMyWish && !isExist)
			{
				logger.debug("##FeedbackItemExistChecker " +this.getName()+" "+this.getValue()+ " doesn't exist");
				// The reported key joins feedback number and question ID with a dot, so number F1
				// and question 3 read as "F1.3".
				throw new BizException("CUSTOMER_FEEDBACK", BIZReason.CUSTOMER_FEEDBACK_ITEM_NOT_EXIST, pk.getFeedBackNumber()+"."+pk.getQuestionId()); 
			}
			else if(!this.existIsMyWish && isExist)
			{
				logger.debug("##FeedbackItemExistChecker " +this.getName()+" "+this.getValue()+ " has exist");
				throw new BizException("CUSTOMER_FEEDBACK", BIZReason.CUSTOMER_FEEDBACK_ITEM_ALREADY_EXIST, pk.getFeedBackNumber()+"."+pk.getQuestionId());
			}
		}
		catch(DBAccessException ex)
		{
			// Database errors use the CUSTOMER_FEEDBACK_ITEM code, while existence failures use
			// CUSTOMER_FEEDBACK.
			throw new BizException(ex, "CUSTOMER_FEEDBACK_ITEM");
		}
		
	}
}
