/*
 * Checks a contract price item key against ContractDao, requiring the item to exist or to be
 * absent as the flag says. The parent NotNullChecker runs before the cast and lookup.
 */
package bb.biz.sales.checker;

import bb.access.dao.ContractDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.ContractPriceItemPK;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class ContractPriceItemExistChecker extends NotNullChecker
{
	private static Logger logger = Logger.getLogger(ContractPriceItemExistChecker.class);
	/**
	 * True requires the item to exist; the two-argument constructor uses true.
	 */
	private boolean existIsMyWish = true;

	public ContractPriceItemExistChecker(String name, ContractPriceItemPK pk, boolean existIsMyWish)
	{
		super(name, pk);
		this.existIsMyWish = existIsMyWish;
		
	}

	public ContractPriceItemExistChecker(String name, ContractPriceItemPK pk)
	{
		this(name, pk, true);
		
	}

	public void execute() throws BizException
	{
		super.execute();
		ContractPriceItemPK pk = (ContractPriceItemPK)super.getValue();

		boolean isExist = checkDB(pk);

		if (existIsMyWish && !isExist)
		{
			logger.debug("ContractPriceItemExistChecker " + super.getName() + " : " + super.getValue() + " doesn't exit, but exist hoped.");
			// The first message argument joins part number and type with a dot, so part ABC and
			// type X give "ABC.X". The second argument is the contract number.
			throw new BizException("CONTRACE_PRICE_ITEM", BIZReason.CONTRACT_PRICE_ITEM_NOT_EXIST, new String[]{pk.getPartNumber()+"."+pk.getPartType(),pk.getContractNumber()});
		} else if (!existIsMyWish && isExist)
		{
			logger.debug("ContractPriceItemExistChecker " + super.getName() + " : " + super.getValue() + " has exit, but not exist hoped.");
			throw new BizException("CONTRACE_PRICE_ITEM", BIZReason.CONTRACT_PRICE_ITEM_HAS_EXIST, new String[]{pk.getPartNumber()+"."+pk.getPartType(),pk.getContractNumber()});

		}
	}

	/**
	 * Opens a fresh ContractDao on the checker's account for each lookup and rewraps DB errors
	 * with no reason code.
	 */
	private boolean checkDB(ContractPriceItemPK pk) throws BizException
	{
		try
		{
			return new ContractDao(super.getAccount()).isContractPriceItemExistent(pk);
		}catch(DBAccessException ex)
		{
			throw new BizException(ex,"CONTRACE_PRICE_ITEM");
		}
	}
}
