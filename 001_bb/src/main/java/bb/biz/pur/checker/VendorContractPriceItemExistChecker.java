/*
 * Checks whether a vendor contract price item, identified by a composite key, exists and throws
 * when that differs from the expectation flag. The inherited not-null check on the key runs first,
 * then checkDB queries the contract DAO.
 */
package bb.biz.pur.checker;

import bb.access.dao.ContractDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.VendorContractPriceItemPK;

import org.apache.log4j.Logger;

public class VendorContractPriceItemExistChecker extends NotNullChecker {

	private static Logger logger = Logger
			.getLogger(VendorContractPriceItemExistChecker.class);

	/**
	 * True requires the item to exist, false requires it to be absent. The two-argument
	 * constructor delegates with true.
	 */
	private boolean existIsMyWish = true;

	public VendorContractPriceItemExistChecker(String name,
			VendorContractPriceItemPK pk, boolean existIsMyWish) {
		super(name, pk);
		this.existIsMyWish = existIsMyWish;
	}

	public VendorContractPriceItemExistChecker(String name,
			VendorContractPriceItemPK pk) {
		this(name, pk, true);
	}

	@Override
	public void execute() throws BizException {
		super.execute();
		VendorContractPriceItemPK pk = (VendorContractPriceItemPK) getValue();

		boolean isExist = checkDB(pk);

		// The message argument joins contract number, part number, part type and part from with
		// dots. For example, contract C100, part P7, type A and from B give "C100.P7.A.B".
		if (existIsMyWish && !isExist) {
			logger.debug("VendorContractPriceItemExistChecker " + this.getName()
					+ " : " + this.getValue() + " doesn't exit, but exist hoped.");
			throw new BizException("VENDOR_CONTRACE_PRICE_ITEM",
					BIZReason.VENDOR_CONTRACT_PRICE_ITEM_NOT_EXIST,
					pk.getContractNumber()+ "." +pk.getPartNumber()
					+ "." + pk.getPartType() + "." + pk.getPartFrom());
		}
		// The opposite case is an item that is present when absence was required. It reports
		// HAS_EXIST with the same dotted key.
		if (!existIsMyWish && isExist) {
			logger.debug("VendorContractPriceItemExistChecker " + this.getName()
					+ " : " + this.getValue() + " has exit, but not exist hoped.");
			throw new BizException("VENDOR_CONTRACE_PRICE_ITEM",
					BIZReason.VENDOR_CONTRACT_PRICE_ITEM_HAS_EXIST,
					pk.getContractNumber()+ "." +pk.getPartNumber()
					+ "." + pk.getPartType() + "." + pk.getPartFrom());
		}
	}

	/**
	 * A DBAccessException becomes a BizException tagged VENDOR_CONTRACE_PRICE_ITEM with the cause
	 * kept.
	 */
	private boolean checkDB(VendorContractPriceItemPK pk) throws BizException {
		try {
			boolean isExist = new ContractDao(getAccount())
					.isVendorContractPriceItemExistent(pk);
			return isExist;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "VENDOR_CONTRACE_PRICE_ITEM");
		}
	}

}
