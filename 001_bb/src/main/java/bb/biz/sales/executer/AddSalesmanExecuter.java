/*
 * Creates a new salesman record from a last name. The constructor upper-cases the name, appends
 * non-empty checks for it and for the current user name, and prepares a SalesmanVO with the change
 * date. execute assigns the next salesman id from the DAO and stores the record.
 */
package bb.biz.sales.executer;

import bb.access.dao.SalesmanDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SalesmanVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 新加销售员
 * 
 * @see Executer
 */
public class AddSalesmanExecuter extends Executer {
	private Logger logger = Logger.getLogger(AddSalesmanExecuter.class);

	private SalesmanDao dao = null;

	private SalesmanVO salesman = null;

	public AddSalesmanExecuter(String lastName, BB2Account account)
			throws BizException {
		setAccount(account);
		lastName = lastName.toUpperCase();
		append(new NotEmptyStringChecker("LAST_NAME_OF_NEW_SALESMAN", lastName))
				.append(new NotEmptyStringChecker("CHANGE_USER", getUserName()));

		salesman = new SalesmanVO();
		salesman.setLastName(lastName);
		append(new UserNameToTrueNameFilter(salesman, "LAST_CHANGE_NAME",
				"", getUserName()));
		salesman.setLastChangeDate(new Date());

	}

	/**
	 * The id is fetched just before the insert, and the record returned by addSalesman is what the
	 * caller receives. Database errors become SAVE_TO_DB_ERROR.
	 */
	public Object execute() throws BizException {
		dao = new SalesmanDao(this.getAccount());
		SalesmanVO result = null;
		if (salesman == null) {
			return null;
		}
		try {
			int newId = dao.getNextSalesmanId();
			salesman.setSalesmanId(newId);
			result = dao.addSalesman(salesman);
		} catch (DBAccessException ex) {
			throw new BizException(ex, "SALESMAN", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
}
