/*
 * Updates a contract price header. The constructor queues a null check, an existence check when a
 * contract number is given, upper-casing of name and status, a default currency and a user-name
 * check. It also stamps the last-change date and user directly on the VO. execute saves the VO and
 * returns its contract number.
 */
package bb.biz.sales.executer;

import bb.access.dao.ContractDao;
import bb.biz.Executer;
import bb.biz.common.DefaultCurrencyFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.ContractPriceExistChecker;
import bb.common.BB2TimeFactory;
import bb.common.BizException;
import bb.common.ContractPriceVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateContractPriceExecuter extends Executer {

	private static Logger logger = Logger
			.getLogger(UpdateContractPriceExecuter.class);

	private ContractPriceVO cpVO = null;

	private ContractDao dao = null;

	public UpdateContractPriceExecuter(ContractPriceVO vo, BB2Account account)
			throws BizException {
		setAccount(account);
		dao = new ContractDao(getAccount());
		append(new NotNullChecker("CONTRACT_PRICE", vo));
			// vo is dereferenced here, so it must be non-null; an empty contract number skips the
			// existence check.
			if (!vo.getContractNumber().equalsIgnoreCase("")) {
				append(
						new ContractPriceExistChecker("CONTRACT_PRICE", vo
								.getContractNumber(), true));
			}

		append(
				new ToUpcaseTextFilter(vo, "CONTRACT_PRICE_NAME",
						"setContractName", vo.getContractName())).append(
				new ToUpcaseTextFilter(vo, "CONTRACT_PRICE_STATUS",
						"setStatus", vo.getStatus())).append(
				new DefaultCurrencyFilter(vo, "CONTRACT_PRICE_CURRENCY",
						"setCurrency", vo.getCurrency())).append(
				new NotEmptyStringChecker("USER_NAME", getUserName())).append(
				new UserNameToTrueNameFilter(vo, "USER_NAME",
						"setLastChangeUser", getUserName()));
		// Set directly at construction; the UserNameToTrueNameFilter above also targets
		// setLastChangeUser.
		vo.setLastChangeDate(BB2TimeFactory.getBB2Time());
		vo.setLastChangeUser(getAccount().getTrueName());
		cpVO = vo;
	}

	public Object execute() throws BizException {
		try {
			ContractPriceVO result = null;
			dao.updateContractPrice(cpVO);
			result = dao.getContractPriceById(cpVO.getContractNumber());
			// Callers receive the contract number string rather than a VO.
			return cpVO.getContractNumber();
		} catch (DBAccessException ex) {
			throw new BizException(ex, "CONTRACE_PRICE");
		}
	}

}
