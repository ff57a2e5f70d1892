/*
 * Checks a customer service incident item by its numeric key against storage. The key may be given
 * as a Long or as a String, and is normalised to Long at execute. The inherited not-null check
 * runs first, then CustomerIncidentDao's item lookup is compared with existIsMyWish. A mismatch is
 * reported under CUSTOMER_SERVICE_INCIDENT_ITEM.
 */
package bb.biz.cus.checker;

import bb.access.dao.CustomerIncidentDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class CustomerServiceIncidentItemExistChecker extends NotNullChecker
{
	// //////////////////////////////////////////////////////////////////////
	//
	// Declare Section
	//
	// //////////////////////////////////////////////////////////////////////
	private static Logger logger = Logger.getLogger(CustomerServiceIncidentItemExistChecker.class);
	
	private boolean existIsMyWish = true;

	// //////////////////////////////////////////////////////////////////////
	//
	// Method Section
	//
	// //////////////////////////////////////////////////////////////////////
	/**
	 * @param existIsMyWish true if the incident item is expected to exist, false if it is expected not to exist
	 */
	public CustomerServiceIncidentItemExistChecker(String name, Long itemPk, boolean existIsMyWish)
	{
		super(name, itemPk);
		this.existIsMyWish = existIsMyWish;
	}
	
	/**
	 * This overload takes the key as a String, which execute converts to Long.
	 */
	public CustomerServiceIncidentItemExistChecker(String name, String itemPk)
	{
		super(name, itemPk);
		this.existIsMyWish = true;
	}

	@Override
	public void execute() throws BizException
	{
		super.execute();
		Object value = this.getValue();
		// The String key "42" becomes 42L. A non-numeric string makes Long.valueOf throw
		// NumberFormatException, which is outside the try and is not turned into BizException.
		Long itemPk = (value instanceof String) ? Long.valueOf((String)value) : (Long)value;
		try
		{
			boolean isExist = (new CustomerIncidentDao(getAccount())).isCustomerServiceIncidentItemExist(itemPk);
			// Only a mismatch between the expected and the actual existence throws.
			if(this.existIsMyWish && !isExist)
			{
				logger.debug("##CSI ExistChecker " +this.getName()+" "+this.getValue()+ " doesn't exist");
				throw new BizException("CUSTOMER_SERVICE_INCIDENT_ITEM", BIZReason.CUSTOMER_SERVICE_INCIDENT_NOT_EXIST, itemPk); 
			}
			else if(!this.existIsMyWish && isExist)
			{
				logger.debug("##CSI ExistChecker " +this.getName()+" "+this.getValue()+ " has exist");
				throw new BizException("CUSTOMER_SERVICE_INCIDENT_ITEM", BIZReason.CUSTOMER_SERVICE_INCIDENT_ALREADY_EXIST, itemPk);
			}
		}
		catch(DBAccessException ex)
		{
			// Database errors are wrapped under CUSTOMER_SERVICE_INCIDENT_ITEM.
			throw new BizException(ex, "CUSTOMER_SERVICE_INCIDENT_ITEM");
		}
	}
}
