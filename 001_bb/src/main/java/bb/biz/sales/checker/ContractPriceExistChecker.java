/*
 * Checks that a contract price number does or does not exist, according to the flag given, using
 * ContractDao. NotEmptyStringChecker runs first, then the number is queried. A mismatch between
 * the result and the wish throws NOT_EXIST or HAS_EXIST with the number.
 */
package bb.biz.sales.checker;

import bb.access.dao.ContractDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class ContractPriceExistChecker extends NotEmptyStringChecker
{
	private static Logger logger = Logger.getLogger(ContractPriceExistChecker.class);
	/**
	 * Defaults to true through the two-argument constructor. Passing false turns the check into a
	 * duplicate guard.
	 */
	private boolean existIsMyWish = true;

	public ContractPriceExistChecker(String name, String value)
	{
		this(name,value,true);
	}

	public ContractPriceExistChecker(String name, String value, boolean existIsMyWish)
	{
		super(name, value);
		this.existIsMyWish = existIsMyWish;
		
	}

	public void execute() throws BizException
	{
		super.execute();
		String contractPriceNumber = (String)super.getValue();

		boolean isExist = checkDB(contractPriceNumber);

		if (existIsMyWish && !isExist)
		{
			logger.debug("ContractPriceExistChecker " + super.getName() + " : " + super.getValue() + " doesn't exit, but exist hoped.");
			throw new BizException("CONTRACE_PRICE", BIZReason.CONTRACT_PRICE_NOT_EXIST, contractPriceNumber);
		} else if (!existIsMyWish && isExist)
		{
			logger.debug("ContractPriceExistChecker " + super.getName() + " : " + super.getValue() + " has exit, but not exist hoped.");
			throw new BizException("CONTRACE_PRICE", BIZReason.CONTRACT_PRICE_HAS_EXIST, contractPriceNumber);

		}
	}

	/**
	 * Each call opens its own ContractDao on the checker's account. A DB error becomes a
	 * BizException with no reason code.
	 */
	private boolean checkDB(String contractNumber) throws BizException
	{
		try
		{
			return new ContractDao(super.getAccount()).isContractPriceExistent(contractNumber);
		}catch(DBAccessException ex)
		{
			throw new BizException(ex,"CONTRACE_PRICE");
		}
	}
}
