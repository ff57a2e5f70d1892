/*
 * Validates an edited salesman record and saves it, returning the row read back by primary key.
 * The constructor appends checks for the VO and the salesman's existence, upper-cases user name,
 * last name and first name, requires a non-empty last name, and sets the last-change user and
 * date. execute creates the SalesmanDao, writes the kept VO and rereads it.
 */
package bb.biz.sales.executer;

import bb.access.dao.SalesmanDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.sales.checker.SalesmanExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SalesmanVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * Updates a salesman.
 */
public class UpdateSalesmanExecuter extends Executer {

	private Logger logger = Logger.getLogger(UpdateSalesmanExecuter.class);
	private SalesmanDao dao = null;
	private SalesmanVO salesman = null;

	public UpdateSalesmanExecuter(SalesmanVO vo, BB2Account account)
			throws BizException {
		setAccount(account);
		// The last name is checked for emptiness before it is upper-cased; the first name is only
		// upper-cased.
		append(new NotNullChecker("SALESMAN", vo)).append(
				new SalesmanExistChecker("SALESMAN", vo.getSalesmanId()))
				.append(
						new ToUpcaseTextFilter(vo, "USER_NAME", "setUserName",
								vo.getUserName())).append(
						new NotEmptyStringChecker("SALESMAN_LAST_NAME", vo
								.getLastName())).append(
						new ToUpcaseTextFilter(vo, "SALESMAN_LAST_NAME",
								"setLastName", vo.getLastName())).append(
						new ToUpcaseTextFilter(vo, "SALESMAN_FIRST_NAME",
								"setFirstName", vo.getFirstName())).append(
						new UserNameToTrueNameFilter(vo, "LAST_CHANGE_NAME",
								"setLastChangeUser", getUserName()));
		vo.setLastChangeDate(new Date());
		this.salesman = vo;
	}

	@Override
	public Object execute() throws BizException {
		this.dao = new SalesmanDao(getAccount());
		SalesmanVO result = null;
		// Returns null without touching the database when no salesman is held.
		if (this.salesman == null)
			return null;
		try {
			this.dao.updateSalesman(salesman);
			result = this.dao.getSalesmanByPk(salesman.getSalesmanId());
		} catch (DBAccessException ex) {
			// A DBAccessException from the update or the reread becomes SAVE_TO_DB_ERROR.
			throw new BizException(ex, "SALESMAN", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}	
}
