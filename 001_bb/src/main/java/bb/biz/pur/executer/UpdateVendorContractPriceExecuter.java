/*
 * Builds an update of a vendor contract price header. The constructor queues checks and filters
 * that upcase the name and status, fill a default currency and set the last change user from the
 * caller's user name; execute writes the VO and returns its contract number.
 */
package bb.biz.pur.executer;

import bb.access.dao.ContractDao;
import bb.biz.Executer;
import bb.biz.common.DefaultCurrencyFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.pur.checker.VendorContractPriceExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.VendorContractPriceVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdateVendorContractPriceExecuter extends Executer {
	private static Logger logger = Logger.getLogger(UpdateVendorContractPriceExecuter.class);
	private VendorContractPriceVO cpVO = null;
	private ContractDao dao = null;

	public UpdateVendorContractPriceExecuter(VendorContractPriceVO vo, BB2Account account) throws BizException {
		setAccount(account);
		dao = new ContractDao(this.getAccount());
		append(new NotNullChecker("CONTRACT_PRICE", vo));
		// The existence check is queued only when a contract number is given; an empty number gets
		// no such check.
		if (!vo.getContractNumber().equalsIgnoreCase("")) {
			append(new VendorContractPriceExistChecker("CONTRACT_PRICE", vo.getContractNumber(), true));
		}
		// Each filter receives the value read now, when it is built, together with the name of the
		// setter it writes through.
		append(new ToUpcaseTextFilter(vo, "CONTRACT_PRICE_NAME", "setContractName", vo.getContractName()))
				.append(new ToUpcaseTextFilter(vo, "CONTRACT_PRICE_STATUS", "setStatus", vo.getStatus()))
				.append(new DefaultCurrencyFilter(vo, "CONTRACT_PRICE_CURRENCY", "setCurrency", vo.getCurrency()))
				.append(new NotEmptyStringChecker("USER_NAME", getUserName())).append(
						new UserNameToTrueNameFilter(vo, "USER_NAME", "setLastChangeUser", getUserName()));

		cpVO = vo;
	}

	@Override
	public Object execute() throws BizException {
		try {
			VendorContractPriceVO result = null;
			dao.updateVendorContractPrice(cpVO);
			result = dao.getVendorContractPriceById(cpVO.getContractNumber());

		} catch (DBAccessException ex) {
			// Write or read failures become a BizException that carries the cause.
			throw new BizException(ex, "CONTRACE_PRICE");
		}
		return cpVO.getContractNumber();
	}
}
