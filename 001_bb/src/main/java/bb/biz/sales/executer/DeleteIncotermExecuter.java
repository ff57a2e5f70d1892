/*
 * Deletes an incoterm after chaining three checks on it: the value object is present, an incoterm
 * with its id exists, and it is not in use; execute removes it through SalesAffixDao.
 */
package bb.biz.sales.executer;

import bb.access.dao.SalesAffixDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.sales.checker.IncotermBeUsingChecker;
import bb.biz.sales.checker.IncotermExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.IncotermVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class DeleteIncotermExecuter extends Executer {
	private static Logger logger = Logger
			.getLogger(DeleteIncotermExecuter.class);

	private IncotermVO vo;

	public DeleteIncotermExecuter(IncotermVO incotermVo, BB2Account account)
			throws BizException {
		setAccount(account);
		append(new NotNullChecker("INCOTERM_VO", incotermVo))
				.append(new IncotermExistChecker("ID", incotermVo.getId()))
				.append(
						new IncotermBeUsingChecker("INCOTERM", incotermVo));
		this.vo = incotermVo;
	}

	public Object execute() throws BizException {
		try {
			SalesAffixDao dao = new SalesAffixDao(getAccount());
			dao.deleteIncoterm(vo);
		} catch (DBAccessException e) {
			// Database failures surface as a BizException tagged INCOTERM with the
			// SAVE_TO_DB_ERROR reason, keeping the original exception as cause.
			throw new BizException(e, "INCOTERM", BIZReason.SAVE_TO_DB_ERROR);
		}
		return null;
	}

}
