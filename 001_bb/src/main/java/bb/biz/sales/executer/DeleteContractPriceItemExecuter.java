/*
 * Deletes one contract price item and stamps the contract with the deleting user's real name. The
 * constructor binds the account, creates a ContractDao and chains checkers and filters on the item
 * key. These upper-case the part number, type and origin, fill defaults, and require that the item
 * exists. The constructor also looks up the user's true name, and execute then removes the item
 * and records that name as the contract's last user.
 */
package bb.biz.sales.executer;

import bb.access.dao.ContractDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.sales.checker.ContractPriceItemExistChecker;
import bb.common.BizException;
import bb.common.ContractPriceItemVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class DeleteContractPriceItemExecuter extends Executer {

	@SuppressWarnings("unused")
	private static Logger logger = Logger
			.getLogger(DeleteContractPriceItemExecuter.class);

	private ContractDao dao = null;
	private ContractPriceItemVO cpiVO = null;
	/**
	 * Resolved once in the constructor so execute can stamp the contract without a second user
	 * lookup.
	 */
	private String trueName = "";

	public DeleteContractPriceItemExecuter(ContractPriceItemVO vo,
			BB2Account account) throws BizException {
		setAccount(account);
		dao = new ContractDao(getAccount());
		append(new NotNullChecker("CONTRACT_PRICE_ITEM", vo))
				.append(
						new NotNullChecker("CONTRACT_PRICE_ITEM_IDENTIFIER", vo
								.getPk())).append(
						new ToUpcaseTextFilter(vo.getPk(), "PART_NUMBER",
								"setPartNumber", vo.getPk().getPartNumber()))
				.append(
						new LegalPartNumberChecker("PART_NUMBER", vo.getPk()
								.getPartNumber()))
				.append(
						new PartTypeNullEmptyFilter(vo.getPk(), "PART_TYPE",
								"setPartType", vo.getPk().getPartType()))
				.append(
						new ToUpcaseTextFilter(vo.getPk(), "PART_TYPE",
								"setPartType", vo.getPk().getPartType()))
				.append(
						new PartTypeExistChecker("PART_TYPE", vo.getPk()
								.getPartType()))
				.append(
						new ToUpcaseTextFilter(vo.getPk(), "PART_FROM",
								"setPartFrom", vo.getPk().getPartFrom()))
				.append(
						new DefaultPartFromFilter(vo.getPk(), "PART_FROM",
								"setPartFrom", vo.getPk().getPartFrom()))
				.append(
						new ContractPriceItemExistChecker(
								"CONTRACT_PRICE_ITEM", vo.getPk(), true));
		// A failed name lookup is rewrapped as a BizException keyed USER_TRUE_NAME, so the
		// executer is never built without a name.
		try {
			trueName = new UserDao(getAccount()).findTrueName(getUserName());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "USER_TRUE_NAME");
		}
		this.cpiVO = vo;
	}

	public Object execute() throws BizException {
		// A missing item or key deletes nothing and returns null.
		if (cpiVO == null || cpiVO.getPk() == null) {
			return null;
		}
		try {
			dao.deleteContractPriceItem(cpiVO);
			// Reached only after the delete returned normally, so the contract's last-user stamp
			// is left alone when removal throws.
			dao.setContractPriceLastUserName(cpiVO.getPk().getContractNumber(),
					trueName);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "CONTRACE_PRICE_ITEM");
		}
		return null;
	}

}
