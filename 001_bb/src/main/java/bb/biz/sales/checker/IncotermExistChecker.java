/*
 * Requires an incoterm id to exist. After the StringChecker parent runs, checkDb looks the id up
 * through SalesAffixDao, and execute throws INCOTERM_NOT_EXIST with the id when it is missing.
 */
package bb.biz.sales.checker;

import bb.access.dao.SalesAffixDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class IncotermExistChecker extends StringChecker
{
	private static Logger logger = Logger.getLogger(IncotermExistChecker.class);

	/**
	 * Holds the result of the last lookup; it is false until execute has run.
	 */
	private boolean isExist;

	public IncotermExistChecker(String name, String incotermId)
	{
		super(name, incotermId);
	}

	public void execute() throws BizException
	{
		super.execute();
		this.checkDb();

		if (!isExist)
		{
			logger.debug("## Incoterm :" + super.getValue() + " Not Exist");
			throw new BizException(super.getName(), BIZReason.INCOTERM_NOT_EXIST, super.getValue());
		}

	}

	private void checkDb() throws BizException
	{
		try
		{
			this.isExist = new SalesAffixDao(super.getAccount()).isIncotermExist((String)super.getValue());
		}catch(DBAccessException e)
		{
			throw new BizException(e,"INCOTERM",BIZReason.FIND_INCOTERMS_ERROR);
		}
	}

	/**
	 * Lets subclasses read the lookup result after execute.
	 */
	protected boolean getExistenceStatus()
	{
		return this.isExist;
	}

}
