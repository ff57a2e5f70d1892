/*
 * Checks whether a vendor contract price exists for a contract number and throws when the result
 * differs from the expectation flag. The inherited not-empty check runs first, then checkDB
 * queries the contract DAO, and the mismatch picks the reason.
 */
package bb.biz.pur.checker;

import bb.access.dao.ContractDao;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;

import org.apache.log4j.Logger;

public class VendorContractPriceExistChecker extends NotEmptyStringChecker {

	private static Logger logger = Logger
			.getLogger(VendorContractPriceExistChecker.class);

	/**
	 * True requires existence, false requires absence. The two-argument constructor delegates with
	 * true.
	 */
	private boolean existIsMyWish = true;

	public VendorContractPriceExistChecker(String name, String value) {
		this(name, value, true);
	}

	public VendorContractPriceExistChecker(String name, String value,
			boolean existIsMyWish) {
		super(name, value);
		this.existIsMyWish = existIsMyWish;
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		String contractPriceNumber = (String) getValue();

		boolean isExist = checkDB(contractPriceNumber);

		// A missing price when one is required throws VENDOR_CONTRACT_PRICE_NOT_EXIST. A present
		// one when none is allowed throws VENDOR_CONTRACT_PRICE_HAS_EXIST. Both carry the contract
		// number.
		if (existIsMyWish && !isExist) {
			logger.debug("VendorContractPriceExistChecker " + this.getName()
					+ " : " + this.getValue() + " doesn't exit, but exist hoped.");
			throw new BizException("VENDOR_CONTRACE_PRICE",
					BIZReason.VENDOR_CONTRACT_PRICE_NOT_EXIST,
					contractPriceNumber);
		}
		if (!existIsMyWish && isExist) {
			logger.debug("VendorContractPriceExistChecker " + this.getName()
					+ " : " + this.getValue() + " has exit, but not exist hoped.");
			throw new BizException("VENDOR_CONTRACE_PRICE",
					BIZReason.VENDOR_CONTRACT_PRICE_HAS_EXIST,
					contractPriceNumber);
		}
	}

	/**
	 * Wraps a DBAccessException in a BizException tagged VENDOR_CONTRACE_PRICE, keeping the cause.
	 */
	private boolean checkDB(String contractNumber) throws BizException {
		try {
			boolean isExist = new ContractDao(getAccount())
					.isVendorContractPriceExistent(contractNumber);
			return isExist;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "VENDOR_CONTRACE_PRICE");
		}
	}

}
