/*
 * Checks a contract price customer key against ContractDao and throws when the record's presence
 * differs from what the caller asked for. The parent NotNullChecker runs first, before the key is
 * cast and queried. Errors carry the customer id and the contract number as message arguments.
 */
package bb.biz.sales.checker;

import bb.access.dao.ContractDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.ContractPriceCustomerPK;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class ContractPriceCustomerExistChecker extends NotNullChecker
{
	private static Logger logger = Logger.getLogger(ContractPriceCustomerExistChecker.class);
	/**
	 * True demands that the record exist and false that it be absent; the two-argument constructor
	 * picks true.
	 */
	private boolean existIsMyWish = true;

	public ContractPriceCustomerExistChecker(String name, ContractPriceCustomerPK pk, boolean existIsMyWish)
	{
		super(name, pk);
		this.existIsMyWish = existIsMyWish;
		
	}

	public ContractPriceCustomerExistChecker(String name, ContractPriceCustomerPK pk)
	{
		this(name, pk, true);
		
	}

	public void execute() throws BizException
	{
		super.execute();
		ContractPriceCustomerPK pk = (ContractPriceCustomerPK)super.getValue();

		boolean isExist = checkDB(pk);

		// With existIsMyWish false and a matching record found, the second branch throws
		// HAS_EXIST. When presence matches the wish, nothing is thrown.
		if (existIsMyWish && !isExist)
		{
			logger.debug("ContractPriceCustomerExistChecker " + super.getName() + " : " + super.getValue() + " doesn't exit, but exist hoped.");
			throw new BizException("CONTRACE_PRICE_CUSTOMER", BIZReason.CONTRACT_PRICE_CUSTOMER_NOT_EXIST, new String[]{pk.getId(),pk.getContractNumber()});
		} else if (!existIsMyWish && isExist)
		{
			logger.debug("ContractPriceCustomerExistChecker " + super.getName() + " : " + super.getValue() + " has exit, but not exist hoped.");
			throw new BizException("CONTRACE_PRICE_CUSTOMER", BIZReason.CONTRACT_PRICE_CUSTOMER_HAS_EXIST, new String[]{pk.getId(),pk.getContractNumber()});

		}
	}

	private boolean checkDB(ContractPriceCustomerPK pk) throws BizException
	{
		try
		{
			// Builds a new ContractDao per call from the checker's account. A DB failure is
			// rewrapped without a reason code.
			return new ContractDao(super.getAccount()).isContractPriceCustomerExistent(pk);
		}catch(DBAccessException ex)
		{
			throw new BizException(ex,"CONTRACE_PRICE_CUSTOMER");
		}
	}

}
