/*
 * Prepares an update to one chart-of-accounts entry in the constructor and writes it in execute.
 * The constructor reads company settings and queues input checkers and filters with append. It
 * copies the system-language description into the value object, refreshes the sub-account counts
 * of the entry and its up-level account, and stamps the entry's sub-accounts with its type and
 * subtype. It rejects bad level and up-level combinations, and it refuses a debit/credit switch on
 * an account used in an open fiscal year. execute then saves the entry, the up-level account and
 * the collected sub-accounts, reading only the state the constructor left in the fields.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountsChart;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.CategoryIdExistChecker;
import bb.biz.common.EmptyStringFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.AccountsChartVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.MultiLanguageAccountsChartVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.LinkedList;
import java.util.Set;

public class UpdateChartOfAccountExecuter extends Executer {

	private AccountChartDao dao = null;
	private AccountGLDao glDao = null;
	private CompanySettingsDao companyDao = null;
	private AccountsChartVO chartVo;
	/**
	 * Up-level account row carrying its recomputed item count; it stays null when the entry has no
	 * up-level account, and execute then skips it.
	 */
	private AccountsChart upLevelAccountPo;
	/**
	 * Sub-accounts restamped in the constructor and written one by one in execute.
	 */
	private Collection<AccountsChart> accountsChartList;

	public UpdateChartOfAccountExecuter(AccountsChartVO vo, BB2Account account) throws BizException {
		super(account);
		dao = new AccountChartDao(getAccount());
		glDao = new AccountGLDao(getAccount());
		companyDao = new CompanySettingsDao(getAccount());
		accountsChartList = new LinkedList<AccountsChart>();
		try {
			CompanyVO companyVo = companyDao.getCompanySettings();

			append(new NotNullChecker("USER_INPUT", vo)).append(new NotNullChecker("MULTI_LANGUAGE", vo.getMultiLanuageDescription()))
					.append(new NotEmptyStringChecker("USER_INPUT", vo.getAccountNumber())).append(new NotEmptyStringChecker("USER_INPUT", vo.getAccountType()))
					.append(new NotEmptyStringChecker("USER_INPUT", vo.getDeductable())).append(new NotEmptyStringChecker("USER_INPUT", vo.getDebitOrCredit()))
					.append(new NotEmptyStringChecker("USER_INPUT", vo.getLevel())).append(new AccountNumberExistChecker("ACCOUNT_NUMBER", vo.getAccountNumber(), true))
					.append(new ToUpcaseTextFilter(vo, "UP_ACCOUNT", "setUpLevelAccount", vo.getUpLevelAccount())).append(new EmptyStringFilter(vo, "TYPE", "setType", vo.getType(), ""));
			if (vo.getCategoryId() != null) {
				append(new CategoryIdExistChecker("CATEGORY_NAME", vo.getCategoryId()));
			}
			Set<MultiLanguageAccountsChartVO> multiSet = vo.getMultiLanuageDescription();
			if (multiSet != null) {
				for (MultiLanguageAccountsChartVO multiVo : multiSet) {
					append(new NotEmptyStringChecker("MULTI_LANGUAGE_DESCRIPTION", multiVo.getDescription())).append(new NotEmptyStringChecker("LANGUAGE", multiVo.getPk().getLanguage()))
							.append(new NotEmptyStringChecker("ACCOUNT_NUMBER", multiVo.getPk().getAccountNumber()));
					// The description whose language matches the company's system language,
					// compared case-insensitively, becomes the entry's main description; if none
					// matches, vo keeps the description it already had.
					if (multiVo.getPk().getLanguage().equalsIgnoreCase(companyVo.getSystemLanguage())) {
						vo.setDescription(multiVo.getDescription());
					}

				}
			}
			// A blank or whitespace-only up-level account marks a top-level entry, so no parent
			// lookup or parent count is done.
			if (!vo.getUpLevelAccount().trim().equalsIgnoreCase("")) {
				append(new AccountNumberExistChecker("ACCOUNT_NUMBER", vo.getUpLevelAccount(), true));
				try {
					upLevelAccountPo = dao.getAccountsChartPoByPk(vo.getUpLevelAccount());
					if (upLevelAccountPo != null) {
						// The parent's item count is recomputed from its stored sub-accounts and
						// kept on the loaded row so that execute can write it back.
						int totalItems = dao.getSubLevelAccountCount(upLevelAccountPo.getAccountNumber());
						upLevelAccountPo.setItems((byte) totalItems);
					}
				} catch (DBAccessException ex) {
					throw new BizException(ex);
				}
			}
			try {
				int totalItems = dao.getSubLevelAccountCount(vo.getAccountNumber());
				vo.setItems((byte) totalItems);
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
			// This local list shadows the field of the same name; each stamped sub-account is
			// added to the field through this, and execute later reads the field.
			Collection<AccountsChart> accountsChartList = dao.findAllSubAccount(vo.getAccountNumber());
			for (AccountsChart accountsChart : accountsChartList) {
				accountsChart.setAccountType(vo.getAccountType());
				accountsChart.setAccountSubType(vo.getAccountSubType());
				accountsChart.setLastChangeDate(new Date(System.currentTimeMillis()));
				accountsChart.setLastChangeUser(this.getLegalName());
				this.accountsChartList.add(accountsChart);
			}

			// level 1 must have no up-level account, deeper levels must have one
			if (Integer.valueOf(vo.getLevel()) < 1 || (Integer.valueOf(vo.getLevel()) > 1 && vo.getUpLevelAccount().trim().equalsIgnoreCase(""))
					|| (Integer.valueOf(vo.getLevel()).intValue() == 1 && !vo.getUpLevelAccount().trim().equalsIgnoreCase(""))) {
				// For example, level "2" with a blank up-level account, or level "1" with up-level
				// "1000", ends here; a non-numeric level makes Integer.valueOf throw
				// NumberFormatException before this point.
				throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.LEVEL_OR_UP_ACCOUNT_NUMBER_WRONG);
			}
			// The stored debit/credit flag is compared case-insensitively with the submitted one.
			// Only a change is checked against the general ledger, and the change is refused when
			// the account has any credit or debit in an open fiscal year.
			String debitOrCredit = dao.getDCByAccountNumber(vo.getAccountNumber());
			if (!vo.getDebitOrCredit().equalsIgnoreCase(debitOrCredit)) {
				if (glDao.isAccountCreditInOpenFiscalYear(vo.getAccountNumber()) || glDao.isAccountDebitInOpenFiscalYear(vo.getAccountNumber())) {
					throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.ACCOUNT_NUMBER_USING_IN_OPEN_FISCAL_YEAR);
				}
			}
			vo.setLastChangeDate(new Date(System.currentTimeMillis()));
			vo.setLastChangeUser(getLegalName());
			vo.setOrigin("");
			vo.setAdate(new Date());
			// Audit fields are set just above, and the last-change user name is then queued for
			// conversion by UserNameToTrueNameFilter.
			append(new UserNameToTrueNameFilter(vo, "LAST_USER", "setLastChangeUser", vo.getLastChangeUser()));
			chartVo = vo;
		} catch (DBAccessException e) {
			// Database failures outside the inner try blocks, such as reading company settings or
			// sub-accounts, are reported as a save error.
			throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException {
		// Returns null when nothing was prepared; otherwise it returns the account number of the
		// updated entry.
		if (chartVo == null)
			return null;
		try {
			// Stored multi-language descriptions are removed before the entry is written from
			// chartVo, which carries the checked description set.
			dao.deleteMultiLanguageDecriptionByAccountNumber(chartVo.getAccountNumber());
			dao.updateAccountsChart(chartVo);
			// The parent is written only when it was found, so its refreshed item count is saved
			// together with the entry.
			if (upLevelAccountPo != null)
				dao.updateAccountsChartPo(upLevelAccountPo);
			if (accountsChartList != null && accountsChartList.size() > 0) {
				for (AccountsChart accountsChart : accountsChartList) {
					dao.updateAccountsChartPo(accountsChart);
				}
			}
			return chartVo.getAccountNumber();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_CHART_NUMBER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
