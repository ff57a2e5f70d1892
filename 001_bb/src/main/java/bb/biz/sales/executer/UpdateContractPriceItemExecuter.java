/*
 * Updates a contract price item keyed by contract number, part number, part type and part source.
 * The constructor queues null checks and part-number rules, fills and upper-cases the part type
 * and checks that it exists, upper-cases and defaults the part source, and requires the contract
 * and the item to exist. It also resolves the user's true name. execute updates the item, reads it
 * back, stamps the contract with that name as last user and returns the read-back item.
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
import bb.biz.sales.checker.ContractPriceExistChecker;
import bb.biz.sales.checker.ContractPriceItemExistChecker;
import bb.common.BizException;
import bb.common.ContractPriceItemVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateContractPriceItemExecuter extends Executer {
	private static Logger logger = Logger
			.getLogger(UpdateContractPriceItemExecuter.class);

	private ContractDao dao = null;

	private ContractPriceItemVO cpiVO = null;

	private String trueName = "";

	public UpdateContractPriceItemExecuter(ContractPriceItemVO vo,
			BB2Account account) throws BizException {
		setAccount(account);
		dao = new ContractDao(getAccount());

		// vo.getPk() is dereferenced while the chain is built, so vo and its key must be non-null
		// here.
		append(new NotNullChecker("CONTRACT_PRICE_ITEM", vo))
				.append(
						new NotNullChecker(
								"CONTRACT_PRICE_ITEM_IDENTIFIER", vo.getPk()))
				.append(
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
						new PartTypeExistChecker("PART_TYPE", vo.getPk().getPartType()))
				.append(
						new ToUpcaseTextFilter(vo.getPk(), "PART_FROM",
								"setPartFrom", vo.getPk().getPartFrom()))
				.append(
						new DefaultPartFromFilter(vo.getPk(), "PART_FROM",
								"setPartFrom", vo.getPk().getPartFrom()))
				.append(
						new ContractPriceExistChecker("CONTRACT_PRICE", vo
								.getPk().getContractNumber())).append(
						new ContractPriceItemExistChecker(
								"CONTRACT_PRICE_ITEM", vo.getPk(), true));

		// Resolved at construction so that a lookup failure stops the update before execute runs.
		try {
			trueName = new UserDao(getAccount()).findTrueName(getUserName());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "USER_TRUE_NAME");
		}
		cpiVO = vo;
	}

	public Object execute() throws BizException {
		// Returns null rather than updating when there is no VO or key.
		if (cpiVO == null || cpiVO.getPk() == null) {
			return null;
		}
		try {
			ContractPriceItemVO result = null;
			dao.updateContractPriceItem(cpiVO);
			result = dao.getContractPriceItem(cpiVO.getPk());
			// The last-user stamp is applied to the contract header after the item is read back,
			// so the returned item does not reflect it.
			dao.setContractPriceLastUserName(
					cpiVO.getPk().getContractNumber(), trueName);
			return result;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "CONTRACE_PRICE_ITEM");
		}

	}

}
