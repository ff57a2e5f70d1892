/*
 * Validates and applies an edit to one vendor entry of a vendor contract price. The constructor
 * queues checks on the entry key and looks up the caller's true name at once. execute then updates
 * the entry, reads it back, stamps the contract's last user and returns the re-read entry.
 */
package bb.biz.pur.executer;

import bb.access.dao.ContractDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.pur.checker.VendorContractPriceExistChecker;
import bb.biz.pur.checker.VendorContractPriceVendorExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.VendorContractPriceVendorVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateVendorContractPriceVendorExecuter extends Executer {
	private static Logger logger = Logger.getLogger(UpdateVendorContractPriceVendorExecuter.class);
	private ContractDao dao = null;
	private VendorContractPriceVendorVO cpcVO = null;
	private String userTrueName = "";

	public UpdateVendorContractPriceVendorExecuter(VendorContractPriceVendorVO vo, BB2Account account)
			throws BizException {
		setAccount(account);
		dao = new ContractDao(this.getAccount());

		// The id is upcased by a filter, but NotEmptyStringChecker and AddressIdIsVendorChecker
		// get the id as read here, before any filter rewrites it.
		append(new NotNullChecker("CONTRACT_PRICE_VENDOR", vo))
				.append(new NotNullChecker("CONTRACT_PRICE_VENDOR_IDENTIFIER", vo.getPk()))
				.append(new ToUpcaseTextFilter(vo.getPk(), "CONTRACT_PRICE_VENDOR_ID", "setId", vo.getPk().getId()))
				.append(new NotEmptyStringChecker("CONTRACT_PRICE_VENDOR_ID", vo.getPk().getId()))
				.append(new VendorContractPriceExistChecker("CONTRACT_PRICE", vo.getPk().getContractNumber()))
				.append(new AddressIdIsVendorChecker("VENDOR", vo.getPk().getId())).append(
						new VendorContractPriceVendorExistChecker("CONTRACT_PRICE_VENDOR", vo.getPk(), true));
		try {
			// A failed lookup aborts construction with a BizException keyed USER_TRUE_NAME.
			userTrueName = new UserDao(this.getAccount()).findTrueName(getUserName());
		} catch (final DBAccessException ex) {
			throw new BizException(ex, "USER_TRUE_NAME");
		}

		cpcVO = vo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException {
		if (cpcVO == null || cpcVO.getPk() == null) {
			return null;
		}

		try {
			VendorContractPriceVendorVO result = null;
			dao.updateVendorContractVendor(cpcVO);
			// Re-read by key so the caller gets the stored row; this is the value returned.
			result = dao.getVendorContractPriceVendor(cpcVO.getPk());

			// Stamps the parent contract with the caller's true name only after the vendor row was
			// written and read back.
			dao.setVendorContractPriceLastUserName(cpcVO.getPk().getContractNumber(), userTrueName);
			return result;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "VENDOR_CONTRACE_PRICE_VENDOR");
		}
	}
}
