/*
 * Validates and applies an edit to one item of a vendor contract price. The constructor queues
 * checks and filters on the item key (part number, type and origin, parent contract, item
 * existence) and looks up the caller's true name at once. execute updates the item, reads it back,
 * records that name as the contract's last user and returns the re-read item.
 */
package bb.biz.pur.executer;

import bb.access.dao.ContractDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.pur.checker.VendorContractPriceExistChecker;
import bb.biz.pur.checker.VendorContractPriceItemExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.VendorContractPriceItemVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateVendorContractPriceItemExecuter extends Executer {
	private static Logger logger = Logger.getLogger(UpdateVendorContractPriceItemExecuter.class);
	private ContractDao dao = null;
	private VendorContractPriceItemVO cpiVO = null;
	private String trueName = "";

	public UpdateVendorContractPriceItemExecuter(VendorContractPriceItemVO vo, BB2Account account)
			throws BizException {
		setAccount(account);
		dao = new ContractDao(this.getAccount());

		// Arguments such as vo.getPk().getPartType() are evaluated now, so each filter and checker
		// in this chain gets the key value as it was on entry, not as an earlier filter rewrote
		// it.
		append(new NotNullChecker("CONTRACT_PRICE_ITEM", vo))
				.append(new NotNullChecker("CONTRACT_PRICE_ITEM_PK", vo.getPk()))
				.append(
						new ToUpcaseTextFilter(vo.getPk(), "PART_NUMBER", "setPartNumber", vo.getPk().getPartNumber()))
				.append(new LegalPartNumberChecker("PART_NUMBER", vo.getPk().getPartNumber()))
				.append(
						new PartTypeNullEmptyFilter(vo.getPk(), "PART_TYPE", "setPartType", vo.getPk().getPartType()))
				.append(new ToUpcaseTextFilter(vo.getPk(), "PART_TYPE", "setPartType", vo.getPk().getPartType()))
				.append(new PartTypeExistChecker("PART_TYPE", vo.getPk().getPartType()))
				.append(new ToUpcaseTextFilter(vo.getPk(), "PART_FROM", "setPartFrom", vo.getPk().getPartFrom()))
				.append(
						new DefaultPartFromFilter(vo.getPk(), "PART_FROM", "setPartFrom", vo.getPk().getPartFrom()))
				.append(new VendorContractPriceExistChecker("CONTRACT_PRICE", vo.getPk().getContractNumber()))
				.append(
						new VendorContractPriceItemExistChecker("CONTRACT_PRICE_ITEM", vo.getPk(), true));
		try {
			// Fetched here rather than in execute, so a lookup failure surfaces while the executer
			// is being built.
			trueName = new UserDao(this.getAccount()).findTrueName(getUserName());
		} catch (final DBAccessException ex) {
			throw new BizException(ex, "USER_TRUE_NAME");
		}

		cpiVO = vo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException {
		// Returns null without touching the database when there is no VO or no key.
		if (cpiVO == null || cpiVO.getPk() == null) {
			return null;
		}
		try {
			VendorContractPriceItemVO result = null;
			dao.updateVendorContractPriceItem(cpiVO);
			result = dao.getVendorContractPriceItem(cpiVO.getPk());

			// Runs after the item write, so the contract's last user is only updated once the item
			// update has succeeded.
			dao.setVendorContractPriceLastUserName(cpiVO.getPk().getContractNumber(), trueName);
			return result;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "VENDOR_CONTRACE_PRICE_ITEM");
		}
	}
}
