/*
 * Checks whether a vendor is linked to a vendor contract price, identified by a composite key, and
 * throws when that differs from the expectation flag. The inherited not-null check on the key runs
 * first, then checkDB queries the contract DAO.
 */
package bb.biz.pur.checker;

import bb.access.dao.ContractDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.VendorContractPriceVendorPK;

import org.apache.log4j.Logger;

/**
 * Will access database.
 */
public class VendorContractPriceVendorExistChecker extends NotNullChecker {

	private static Logger logger = Logger
			.getLogger(VendorContractPriceVendorExistChecker.class);

	/**
	 * True requires the link to exist, false requires it to be absent. The two-argument
	 * constructor delegates with true.
	 */
	private boolean existIsMyWish = true;

	public VendorContractPriceVendorExistChecker(String name,
			VendorContractPriceVendorPK pk, boolean existIsMyWish) {
		super(name, pk);
		this.existIsMyWish = existIsMyWish;
	}

	public VendorContractPriceVendorExistChecker(String name,
			VendorContractPriceVendorPK pk) {
		this(name, pk, true);
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		VendorContractPriceVendorPK pk = (VendorContractPriceVendorPK) getValue();

		boolean isExist = checkDB(pk);

		// The message argument is the contract number and the id joined by a dot. For example,
		// contract C100 with id 42 gives "C100.42".
		if (existIsMyWish && !isExist) {
			logger.debug("VendorContractPriceVendorExistChecker " + this.getName()
					+ " : " + this.getValue() + " doesn't exit, but exist hoped.");
			throw new BizException("VENDOR_CONTRACE_PRICE_VENDOR",
					BIZReason.VENDOR_CONTRACT_PRICE_VENDOR_NOT_EXIST,
					pk.getContractNumber()+ "." +pk.getId());
		}
		// The opposite case is a link that is present when absence was required. It reports
		// VENDOR_CONTRACT_PRICE_VENDOR_HAS_EXIST with the same dotted key.
		if (!existIsMyWish && isExist) {
			logger.debug("VendorContractPriceVendorExistChecker " + this.getName()
					+ " : " + this.getValue() + " has exit, but not exist hoped.");
			throw new BizException("VENDOR_CONTRACE_PRICE_VENDOR",
					BIZReason.VENDOR_CONTRACT_PRICE_VENDOR_HAS_EXIST,
					pk.getContractNumber() + "." + pk.getId());
		}
	}

	/**
	 * A DBAccessException becomes a BizException tagged VENDOR_CONTRACE_PRICE_VENDOR with the
	 * cause kept.
	 */
	private boolean checkDB(VendorContractPriceVendorPK pk) throws BizException {
		try {
			boolean isExist = new ContractDao(getAccount())
					.isVendorContractPriceVendorExistent(pk);
			return isExist;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "VENDOR_CONTRACE_PRICE_VENDOR");
		}
	}

}
