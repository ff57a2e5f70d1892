/*
 * Checks a customer service incident number against storage. The inherited not-empty check runs
 * first, then CustomerIncidentDao reports whether the incident exists. That answer is compared
 * with existIsMyWish, and a mismatch raises CUSTOMER_SERVICE_INCIDENT_NOT_EXIST or
 * CUSTOMER_SERVICE_INCIDENT_ALREADY_EXIST carrying the number. The two-argument constructor
 * expects existence.
 */
package bb.biz.cus.checker;

import bb.access.dao.CustomerIncidentDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class CustomerServiceIncidentExistChecker extends NotEmptyStringChecker
{
	// //////////////////////////////////////////////////////////////////////
	//
	// Declare Section
	//
	// //////////////////////////////////////////////////////////////////////
	private static Logger logger = Logger.getLogger(CustomerServiceIncidentExistChecker.class);
	
	private boolean existIsMyWish = true;

	// //////////////////////////////////////////////////////////////////////
	//
	// Method Section
	//
	// //////////////////////////////////////////////////////////////////////
	/**
	 * @param existIsMyWish true if the incident is expected to exist, false if it is expected not to exist
	 */
	public CustomerServiceIncidentExistChecker(String name, String csiNumber, boolean existIsMyWish)
	{
		super(name, csiNumber);
		this.existIsMyWish = existIsMyWish;
	}
	
	public CustomerServiceIncidentExistChecker(String name, String csiNumber)
	{
		super(name, csiNumber);
		this.existIsMyWish = true;
	}

	@Override
	public void execute() throws BizException
	{
		// The string check runs before the value is cast and sent to the DAO.
		super.execute();
		String csiNumber = (String)this.getValue();
		try
		{
			// A new DAO is created on every execute, using the checker's account.
			boolean isExist = (new CustomerIncidentDao(getAccount())).isCustomerServiceIncidentExist(csiNumber);
			// Expecting existence with a missing incident, or absence with a present one, are the
			// only failing cases.
			if(this.existIsMyWish && !isExist)
			{
				logger.debug("##CSI ExistChecker " +this.getName()+" "+this.getValue()+ " doesn't exist");
				throw new BizException("CUSTOMER_SERVICE_INCIDENT", BIZReason.CUSTOMER_SERVICE_INCIDENT_NOT_EXIST, csiNumber); 
			}
			else if(!this.existIsMyWish && isExist)
			{
				logger.debug("##CSI ExistChecker " +this.getName()+" "+this.getValue()+ " has exist");
				throw new BizException("CUSTOMER_SERVICE_INCIDENT", BIZReason.CUSTOMER_SERVICE_INCIDENT_ALREADY_EXIST, csiNumber);
			}
		}
		catch(DBAccessException ex)
		{
			// Database errors are wrapped under the CUSTOMER_SERVICE_INCIDENT code.
			throw new BizException(ex, "CUSTOMER_SERVICE_INCIDENT");
		}
	}
}
