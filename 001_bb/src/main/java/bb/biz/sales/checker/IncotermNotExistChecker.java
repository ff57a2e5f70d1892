/*
 * Guards against duplicate incoterm ids. After the StringChecker parent runs, the id is looked up
 * through SalesAffixDao, and INCOTERM_ALREADY_EXIST is thrown with the id when it is found.
 */
package bb.biz.sales.checker;

import bb.access.dao.SalesAffixDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class IncotermNotExistChecker extends StringChecker
{
	private static Logger logger = Logger.getLogger(IncotermNotExistChecker.class);

	/**
	 * The result of the last lookup, false before execute runs; getExistenceStatus exposes it to
	 * subclasses.
	 */
	private boolean isExist;

	public IncotermNotExistChecker(String name, String incotermId)
	{
		super(name, incotermId);
	}

	public void execute() throws BizException
	{
		super.execute();
		this.checkDb();

		if (isExist)
		{
			logger.debug("## Incoterm :" + super.getValue() + " Already Exist");
			throw new BizException(super.getName(), BIZReason.INCOTERM_ALREADY_EXIST, super.getValue());
		}

	}

	/**
	 * A DB error aborts with FIND_INCOTERMS_ERROR instead of being treated as not found.
	 */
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

	protected boolean getExistenceStatus()
	{
		return this.isExist;
	}

}
