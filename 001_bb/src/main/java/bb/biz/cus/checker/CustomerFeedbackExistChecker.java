/*
 * Checks a customer feedback number against storage. The inherited not-empty check runs first.
 * Then the result of CustomerFeedbackDao's existence lookup is compared with existIsMyWish:
 * expecting existence fails with CUSTOMER_FEEDBACK_NOT_EXIST on a missing number, and expecting
 * absence fails with CUSTOMER_FEEDBACK_ALREADY_EXIST on a present one. The two-argument
 * constructor expects existence.
 */
package bb.biz.cus.checker;

import bb.access.dao.CustomerFeedbackDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class CustomerFeedbackExistChecker extends NotEmptyStringChecker
{
	// //////////////////////////////////////////////////////////////////////
	//
	// Declare Section
	//
	// //////////////////////////////////////////////////////////////////////
	private static Logger logger = Logger.getLogger(CustomerFeedbackExistChecker.class);
	
	/**
	 * true requires the feedback to exist; false requires it to be absent.
	 */
	private boolean existIsMyWish = true;

	// //////////////////////////////////////////////////////////////////////
	//
	// Method Section
	//
	// //////////////////////////////////////////////////////////////////////
	/**
	 * 
	 * @param name
	 * @param cfbNumber
	 */
	public CustomerFeedbackExistChecker(String name, String cfbNumber, boolean existIsMyWish)
	{
		super(name, cfbNumber);
		this.existIsMyWish = existIsMyWish;
	}
	
	public CustomerFeedbackExistChecker(String name, String cfbNumber)
	{
		super(name, cfbNumber);
		this.existIsMyWish = true;
	}

	@Override
	public void execute() throws BizException
	{
		// Runs the inherited string check before the database lookup.
		super.execute();
		String cfbNumber = (String)this.getValue();
		try
		{
			// A new DAO is created on every execute, using the checker's account.
			boolean isExist = (new CustomerFeedbackDao(getAccount())).isCustomerFeedbackExist(cfbNumber);
			// Of the four combinations, only exists-when-unwanted and missing-when-wanted throw;
			// the other two return normally.
			if(this.existIsMyWish && !isExist)
			{
				logger.debug("##FeedbackExistChecker " +this.getName()+" "+this.getValue()+ " doesn't exist");
				throw new BizException("CUSTOMER_FEEDBACK", BIZReason.CUSTOMER_FEEDBACK_NOT_EXIST, cfbNumber); 
			}
			else if(!this.existIsMyWish && isExist)
			{
				logger.debug("##FeedbackExistChecker " +this.getName()+" "+this.getValue()+ " has exist");
				throw new BizException("CUSTOMER_FEEDBACK", BIZReason.CUSTOMER_FEEDBACK_ALREADY_EXIST, cfbNumber);
			}
		}
		catch(DBAccessException ex)
		{
			// Database failures are reported under CUSTOMER_FEEDBACK, separate from the existence
			// outcomes.
			throw new BizException(ex, "CUSTOMER_FEEDBACK");
		}
	}
}
