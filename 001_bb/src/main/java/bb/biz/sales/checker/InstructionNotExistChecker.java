/*
 * Rejects a customer instruction whose description is already stored. The StringChecker parent
 * runs, SalesOrderDao looks the text up, and INSTRUCTION_ALREADY_EXIST is thrown with the text
 * when it is found.
 */
package bb.biz.sales.checker;

import bb.access.dao.SalesOrderDao;
import bb.biz.common.StringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class InstructionNotExistChecker extends StringChecker
{
	private static Logger logger = Logger.getLogger(InstructionNotExistChecker.class);

	/**
	 * The result of the last lookup, false before execute runs; getExistenceStatus exposes it to
	 * subclasses.
	 */
	private boolean isExist;

	public InstructionNotExistChecker(String name, String describes)
	{
		super(name, describes);
	}

	public void execute() throws BizException
	{
		super.execute();
		this.checkDb();

		if (isExist)
		{
			logger.debug("## Incoterm :" + super.getValue() + " Already Exist");
			throw new BizException(super.getName(), BIZReason.INSTRUCTION_ALREADY_EXIST, super.getValue());
		}

	}

	/**
	 * A DB error is reported as FIND_INSTRUCTION_ERROR rather than letting the check pass.
	 */
	private void checkDb() throws BizException
	{
		try
		{
			this.isExist = new SalesOrderDao(super.getAccount()).isInstructionExist((String)super.getValue());
		}catch(DBAccessException e)
		{
			throw new BizException(e,"CUSTOMER_INSTRUCTION",BIZReason.FIND_INSTRUCTION_ERROR);
		}
	}

	protected boolean getExistenceStatus()
	{
		return this.isExist;
	}

}
