/*
 * Adds a new account to the chart of accounts, links it to the default company unit and refreshes
 * the item count of its up-level account. The constructor checks the account number, level and
 * description, and enforces the rule between level and up-level account. It then loads the
 * up-level record with its new item count and stamps the change data. execute() writes the
 * account, the company unit link and the updated up-level record in that order, and returns the
 * account number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.CompanyUnitDao;
import bb.access.po.AccountsChart;
import bb.access.po.CompanyUnitAccount;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.CategoryIdExistChecker;
import bb.biz.common.EmptyStringFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.AccountsChartVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

public class AddAccountsChartExecuter extends Executer {
	private static Logger logger = Logger.getLogger(AddAccountsChartExecuter.class);

	private AccountChartDao dao = null;
	private AccountsChartVO vo = null;
	/**
	 * Loaded in the constructor and written back in execute() only when it is set.
	 */
	private AccountsChart upLevelAccountPo = null;

	public AddAccountsChartExecuter(AccountsChartVO gaVo, BB2Account account) throws BizException {
		super(account);
		dao = new AccountChartDao(getAccount());
		// The new account number goes through AccountNumberExistChecker with false, and the
		// up-level number below goes through it with true.
		append(new NotEmptyStringChecker("ACCOUNT_NUMBER", gaVo.getAccountNumber()))
				.append(new NotEmptyStringChecker("ACCOUNT_LEVEL", gaVo.getLevel()))
				.append(new NotEmptyStringChecker("ACCOUNT_LEVEL", gaVo.getDescription()))
				.append(new AccountNumberExistChecker("ACCOUNT_NUMBER", gaVo.getAccountNumber(), false))
				.append(new EmptyStringFilter(gaVo, "TYPE", "setType", gaVo.getType(), ""));
		// The category checker is added only when a category id is given.
		if (gaVo.getCategoryId() != null) {
			append(new CategoryIdExistChecker("CATEGORY_NAME", gaVo.getCategoryId()));
		}
		// Level 1 accounts must have no up-level account and deeper levels must have one; a level
		// that is not numeric throws NumberFormatException before this rule is applied, and a null
		// up-level account counts as no up-level account.
		if (Integer.valueOf(gaVo.getLevel()).intValue() <= 0
				|| (Integer.valueOf(gaVo.getLevel()).intValue() > 1 && (gaVo.getUpLevelAccount() == null
				|| gaVo.getUpLevelAccount().trim().equalsIgnoreCase("")))
				|| (Integer.valueOf(gaVo.getLevel()).intValue() == 1 && gaVo.getUpLevelAccount() != null
				&& !gaVo.getUpLevelAccount().trim().equalsIgnoreCase(""))) {
			// For example, level "0" is rejected, level "2" with a blank up-level account is
			// rejected, and level "1" with up-level "1000" is rejected; level "1" with no up-level
			// account passes.
			throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.LEVEL_OR_UP_ACCOUNT_NUMBER_WRONG);
		}
		if (gaVo.getUpLevelAccount() != null && !gaVo.getUpLevelAccount().trim().equalsIgnoreCase("")) {
			append(new AccountNumberExistChecker("ACCOUNT_NUMBER", gaVo.getUpLevelAccount(), true));
			// update up level item count
			try {
				upLevelAccountPo = dao.getAccountsChartPoByPk(gaVo.getUpLevelAccount());
				if (upLevelAccountPo != null) {
					int totalItems = dao.getSubLevelAccountCount(upLevelAccountPo.getAccountNumber());
					// Items becomes the existing sub-level count plus one for the new account, so
					// 3 sub-level accounts give 4. The byte cast wraps past 127, so 127 give -128.
					upLevelAccountPo.setItems((byte) (totalItems + 1));
				}
			} catch (DBAccessException ex) {
			}
		}
		// Change date, change user, an empty origin and the creation date are stamped on the
		// caller's object, which is then kept for execute().
		gaVo.setLastChangeDate(new Date(System.currentTimeMillis()));
		gaVo.setLastChangeUser(getLegalName());
		gaVo.setOrigin("");
		gaVo.setAdate(new Date());
		vo = gaVo;
	}

	@Override
	public Object execute() throws BizException {
		if (vo == null)
			return null;
		
		try {
			dao.addAccountsChart(vo);
			// The company unit link is built here and saved by the next call.
			CompanyUnitAccount po = addDefaultCoUnitAcc(vo.getAccountNumber());

			CompanyUnitDao companyUnitDao = new CompanyUnitDao(getAccount());
			companyUnitDao.addCompanyUnitAccountPO(po);

			// The up-level item count is written after the new account and its link.
			if (upLevelAccountPo != null) {
				dao.updateAccountsChartPo(upLevelAccountPo);
			}
		} catch (DBAccessException ex) {
			// A DB failure in any of the three writes is reported as SAVE_TO_DB_ERROR.
			throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.SAVE_TO_DB_ERROR);
		}

		return vo.getAccountNumber();
	}

	/*
	 -------------------------------------------------------------------------
	 |   PRIVATE METHOD
	 -------------------------------------------------------------------------
	 */
	private CompanyUnitAccount addDefaultCoUnitAcc(String accountNumber) throws BizException {
		// Builds the link row but does not save it; the caller saves it.
		CompanyUnitAccount po = new CompanyUnitAccount();
		CompanyUnitAccountPK pk = new CompanyUnitAccountPK();
		pk.setAccountNumber(accountNumber);
		// Every new account is linked only to company unit "0".
		pk.setCompanyUnitId("0");//default company unit
		po.setPk(pk);
		po.setLastChangeDate(new Date());
		po.setLastChangeUser(getLegalName());
		return po;
	}
}
