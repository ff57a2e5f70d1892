/*
 * Updates a customer entry on a contract price. The constructor queues null checks, upper-cases
 * the customer ID, requires it to be non-empty and checks the contract, the customer, its deleted
 * state and the contract-customer entry. It also resolves the user's true name. execute updates
 * the entry, reads it back, stamps the contract with that name as last user and returns the
 * read-back entry.
 */
package bb.biz.sales.executer;

import bb.access.dao.ContractDao;
import bb.access.dao.UserDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsCustomerChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.sales.checker.ContractPriceCustomerExistChecker;
import bb.biz.sales.checker.ContractPriceExistChecker;
import bb.common.BizException;
import bb.common.ContractPriceCustomerVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateContractPriceCustomerExecuter extends Executer {
	private static Logger logger = Logger
			.getLogger(UpdateContractPriceCustomerExecuter.class);

	private ContractDao dao = null;

	private ContractPriceCustomerVO cpcVO = null;

	private String userTrueName = "";

	public UpdateContractPriceCustomerExecuter(ContractPriceCustomerVO vo,
			BB2Account account) throws BizException {

		setAccount(account);
		dao = new ContractDao(getAccount());
		// vo.getPk() is dereferenced while building the chain, so both vo and its key must be
		// non-null here.
		append(
				new NotNullChecker("CONTRACT_PRICE_CUSTOMER", vo))
				.append(
						new NotNullChecker(
								"CONTRACT_PRICE_CUSTOMER_IDENTIFIER", vo
										.getPk()))
				.append(
						new ToUpcaseTextFilter(vo.getPk(),
								"CONTRACT_PRICE_CUSTOMER_ID", "setId", vo
										.getPk().getId()))
				.append(
						new NotEmptyStringChecker(
								"CONTRACT_PRICE_CUSTOMER_ID", vo.getPk()
										.getId()))
				.append(
						new ContractPriceExistChecker("CONTRACT_PRICE", vo
								.getPk().getContractNumber()))
				.append(
						new AddressIdIsCustomerChecker("CUSTOMER", vo.getPk()
								.getId()))
				.append(
						new AddressIdDeletedChecker("CUSTOMER", vo.getPk()
								.getId()))
				.append(
						new ContractPriceCustomerExistChecker(
								"CONTRACT_PRICE_CUSTOMER", vo.getPk(), true));

		// The true name is looked up at construction, so a lookup failure aborts before any
		// update.
		try {
			userTrueName = new UserDao(getAccount())
					.findTrueName(getUserName());
		} catch (DBAccessException ex) {
			throw new BizException(ex, "USER_TRUE_NAME");
		}

		cpcVO = vo;
	}

	public Object execute() throws BizException {
		// Returns null instead of updating when there is no VO or key.
		if (cpcVO == null || cpcVO.getPk() == null) {
			return null;
		}
		try {
			ContractPriceCustomerVO result = null;
			dao.updateContractCustomer(cpcVO);
			result = dao.getContractPriceCustomer(cpcVO.getPk());
			// The last-user stamp goes on the contract header, keyed by contract number, after the
			// entry has been read back.
			dao.setContractPriceLastUserName(
					cpcVO.getPk().getContractNumber(), userTrueName);
			return result;
		} catch (DBAccessException ex) {
			throw new BizException(ex, "CONTRACE_PRICE_CUSTOMER");
		}

	}

}
