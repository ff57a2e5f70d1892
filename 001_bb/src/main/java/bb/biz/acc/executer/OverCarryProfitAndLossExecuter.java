/*
 * Builds and stores one closing ledger entry that moves a GL month's account amounts into the
 * current-year profit account, then flags the source transactions as carried over. The constructor
 * checks the inputs and rejects a closed month. It reads the profit account from accounting
 * settings and loads the transaction numbers to carry, throwing if there are none. execute() takes
 * per-account amounts and subtracts some child amounts from their parent accounts. It posts a
 * debit for each account whose type starts with R and a credit for each whose type starts with E,
 * balances both sides against the profit account, saves the entry and sets overCarryPL = 1 on
 * every loaded transaction.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountsChart;
import bb.access.po.GeneralLedger;
import bb.access.po.GlMonth;
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.acc.checker.GlCustomerVendorNameFilter;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountingSettingsVO;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

public class OverCarryProfitAndLossExecuter extends Executer{

	/**
	 * GL month key; used both to load the transactions to carry and to fetch per-account amounts
	 * in execute().
	 */
	private String monthYear = "";
	
	private AccountGLDao dao = null;
	
	private AccountChartDao chartDao = null;

	private CompanySettingsDao companyDao = null;
	
	private GeneralLedger gl = null;

	private String description = "";

	private String glCategory = "";
	
	/**
	 * Account from accounting settings that receives both balancing lines; the constructor
	 * guarantees it is not blank.
	 */
	private String profitAccount = "";
	
	private Date glDate = null;
	
	/**
	 * Transaction numbers loaded in the constructor; execute() uses them as the IN list of the
	 * final bulk update.
	 */
	private Collection<String> list = null;
	
	public OverCarryProfitAndLossExecuter(String monthYear, String description, Date glDate,String glCategory, BB2Account account) throws BizException {
		super(account);
		append(new NotEmptyStringChecker("GL_MONTH", monthYear))
				.append(new NotEmptyStringChecker("GL_CATEGORY", glCategory))
				.append(new NotEmptyStringChecker("DESCRIPTION", description));
		this.monthYear = monthYear;
		this.description = description;
		this.glCategory = glCategory;
		this.dao = new AccountGLDao(getAccount());
		this.chartDao = new AccountChartDao(getAccount());
		this.companyDao = new CompanySettingsDao(getAccount());
		// A null date falls back to the current time; this date becomes the entry date and the key
		// for the category sequence lookup.
		this.glDate = glDate == null ? new Date() : glDate;
		GlMonth glMonth = null;
		try {
			glMonth = dao.getGlMonthPo(monthYear);
		} catch (DBAccessException e) {
			throw new BizException("MONTH_YEAR", BIZReason.FIND_DB_ERROR);
		}
		// A month whose status is CLOSED in any letter case cannot receive the closing entry.
		if (glMonth.getStatus().equalsIgnoreCase("CLOSED")) {
			throw new BizException("MONTH_YEAR",
					BIZReason.GL_MONTH_ALREADY_CLOSED, glMonth.getMonthYear());
		}
		AccountingSettingsVO accoVo = getAccountingSetting();
		// A null or whitespace-only setting is rejected up front because every balancing line
		// posts to this account.
		if (accoVo.getGaProfitForCurrentYear() == null || accoVo.getGaProfitForCurrentYear().trim().equals("")) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.ACCOUNT_SETTINGS_GA_PROFIT_FOR_CURRENT_YEAR_WRONG);
		}
		this.profitAccount = accoVo.getGaProfitForCurrentYear();
		try {
			list = dao.findAllNeedtoOverCarryGL(monthYear, getUserName(), false);
		} catch (DBAccessException e) {
			throw new BizException("MONTH_YEAR", BIZReason.FIND_DB_ERROR);
		}
		// Throwing here means an executer is never built when there is nothing to carry.
		if (list == null || list.isEmpty()) {
			throw new BizException("MONTH_YEAR", BIZReason.IT_HAS_NO_GL_TO_OVER_CARRY);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			// This local DAO shadows the field of the same name.
			CompanySettingsDao companyDao = new CompanySettingsDao(getAccount());
			CompanyVO company = companyDao.getCompanySettings();
			gl = new GeneralLedger();
			gl.setTransactionDate(glDate);
			gl.setTransactionType("F");
			gl.setLastChangeUser(getLegalName());
			gl.setCustomerId(company.getId());
			gl.setCurrency(company.getCurrency());
			gl.setOrigin(getLegalName());
			gl.setApprovalStatus("NOT APPROVED");
			// The rate is taken for today, not for glDate, and is copied onto every line.
			gl.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), company.getCurrency(), getAccount()));
			gl.setDescription(description);
			gl.setGlCategory(glCategory);
			int sequence = dao.getMaxSeqByCategoryId(glCategory, glDate);
			gl.setCategorySequence(sequence);
			append(new GlCustomerVendorNameFilter(gl, "VENDOR_NAME", gl.getCustomerId()));
			// Map from account number to BigDecimal amount for company unit "0"; the loop below
			// changes it in place.
			Map accountMoney = dao.findAccountNeedtoOverCarry(monthYear, "0", getUserName());
			List<AccountsChart> allAccount = chartDao.findAccountsChartsPoByCompanyUnit("0");
			int maxLevel = chartDao.getMaxLevel("0");
			if (allAccount != null && allAccount.size() > 0) {
				// The counter starts at the deepest level and drops by one per chart entry. So an
				// entry is handled only when its level equals the counter at its position, and
				// never at level 1. Example: with max level 3 and entries at levels 3, 2, 3, the
				// first two are handled and the third meets counter 1 and is skipped.
				int ii = maxLevel;
				for (AccountsChart item : allAccount) {
					if (ii == Integer.valueOf(item.getLevel()) && ii != 1) {
						System.out.println("### item:"+item.getAccountNumber());
						System.out.println("### item level:"+item.getLevel());
						System.out.println("### item uplevel:"+item.getUpLevelAccount());
						BigDecimal upLevelTotal = (BigDecimal)accountMoney.get(item.getUpLevelAccount());
						BigDecimal currentLevelTotal = (BigDecimal)accountMoney.get(item.getAccountNumber());
						// Missing amounts count as zero, so a parent with no amount of its own
						// ends up holding the negative of its child's amount.
						if(upLevelTotal == null){
							upLevelTotal = BigDecimal.ZERO;
						}
						if(currentLevelTotal == null){
							currentLevelTotal = BigDecimal.ZERO;
						}
						accountMoney.put(item.getUpLevelAccount(), upLevelTotal.subtract(currentLevelTotal));
					}
					ii--;
				}
			} 
			Set<String> accounts = accountMoney.keySet();
			Iterator it = accounts.iterator();
			BigDecimal totalCredit = BigDecimal.ZERO;
			BigDecimal totalDebit = BigDecimal.ZERO;
			while (it.hasNext()) {
				String accountNumber = (String)it.next();
				AccountsChart account = chartDao.getAccountsChartPoByPk(accountNumber);
				BigDecimal amount = (BigDecimal)accountMoney.get(accountNumber);
				// Null and zero amounts produce no line, so accounts netted to zero drop out.
				if (amount == null || amount.compareTo(BigDecimal.ZERO) == 0) {
					continue;
				}
				// The type must be R followed only by characters in the range A to z. That range
				// also covers the few punctuation characters between Z and a.
				if (Pattern.matches("^[R]{1}[A-z]*", account.getAccountType())) {
					AccountDebit gd = new AccountDebit();
					AccountCreditDebitPK pk = new AccountCreditDebitPK();
					pk.setTransactionNumber(gl.getTransactionNumber());
					// Item numbers count up from 1 separately on the debit and credit sides, in
					// map iteration order.
					pk.setItemNumber(gl.getAccountDebit().size() + 1);
					gd.setPk(pk);
					gd.setAccountNumber(accountNumber);
					gd.setAddressId(gl.getCustomerId());
					gd.setCompanyUnitId("0");
					gd.setCurrency(gl.getCurrency());
					gd.setTransactionDate(gl.getTransactionDate());
					gd.setTransactionType(gl.getTransactionType());
					gd.setDebit(amount);
					gd.setOriginalDebit(amount);
					gd.setExchange(gl.getExchange());
					gd.setDescription(description);
					gl.getAccountDebit().add(gd);
					totalDebit = totalDebit.add(amount);
				} else if (Pattern.matches("^[E]{1}[A-z&&[^L]]*", account.getAccountType())) {
					// Matches a type of E followed by characters from A to z other than L; types
					// matching neither pattern get no line.
					AccountCredit gc = new AccountCredit();
					AccountCreditDebitPK pk = new AccountCreditDebitPK();
					pk.setTransactionNumber(gl.getTransactionNumber());
					pk.setItemNumber(gl.getAccountCredit().size()+1);
					gc.setPk(pk);
					gc.setAccountNumber(accountNumber);
					gc.setAddressId(gl.getCustomerId());
					gc.setCompanyUnitId("0");
					gc.setCurrency(gl.getCurrency());
					gc.setTransactionDate(gl.getTransactionDate());
					gc.setTransactionType(gl.getTransactionType());
					gc.setCredit(amount);
					gc.setOriginalCredit(amount);
					gc.setExchange(gl.getExchange());
					gc.setDescription(description);
					gl.getAccountCredit().add(gc);
					totalCredit = totalCredit.add(amount);
				}
			}
			if (totalCredit.compareTo(BigDecimal.ZERO) != 0) {
				AccountDebit gd = new AccountDebit();
				AccountCreditDebitPK pk = new AccountCreditDebitPK();
				pk.setTransactionNumber(gl.getTransactionNumber());
				pk.setItemNumber(gl.getAccountDebit().size() + 1);
				gd.setPk(pk);
				gd.setAccountNumber(profitAccount);
				gd.setAddressId(gl.getCustomerId());
				gd.setCompanyUnitId("0");
				gd.setCurrency(gl.getCurrency());
				gd.setTransactionDate(gl.getTransactionDate());
				gd.setTransactionType(gl.getTransactionType());
				gd.setDebit(totalCredit);
				gd.setOriginalDebit(totalCredit);
				gd.setExchange(gl.getExchange());
				gd.setDescription(description);
				gl.getAccountDebit().add(gd);
			}
			if (totalDebit.compareTo(BigDecimal.ZERO) != 0) {
				AccountCredit gc = new AccountCredit();
				AccountCreditDebitPK pk = new AccountCreditDebitPK();
				pk.setTransactionNumber(gl.getTransactionNumber());
				pk.setItemNumber(gl.getAccountCredit().size()+1);
				gc.setPk(pk);
				gc.setAccountNumber(profitAccount);
				gc.setAddressId(gl.getCustomerId());
				gc.setCompanyUnitId("0");
				gc.setCurrency(gl.getCurrency());
				gc.setTransactionDate(gl.getTransactionDate());
				gc.setTransactionType(gl.getTransactionType());
				gc.setCredit(totalDebit);
				gc.setOriginalCredit(totalDebit);
				gc.setExchange(gl.getExchange());
				gc.setDescription(description);
				gl.getAccountCredit().add(gc);
			}
			// These checks are appended only after all lines exist, since they are given the
			// finished entry.
			append(new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY", Constant.GLApprovedType.OVERCARRY))
			.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl));
			// The transaction number is assigned just before the entry is saved.
			ServerAccountingUtil.setNewTransactionNumber(gl, getAccount());		
			dao.addGeneralLedgerPo(gl);
			// Bulk HQL update that flags every transaction collected in the constructor.
			String hql = " update GeneralLedger set overCarryPL = 1 where transactionNumber in (:GLLIST) ";
			HashMap map = new HashMap();
			map.put("GLLIST", list);
			dao.update(hql, map);
		} catch (DBAccessException e) {
			// Any database failure here is reported as FIND_DB_ERROR on MONTH_YEAR.
			throw new BizException("MONTH_YEAR", BIZReason.FIND_DB_ERROR);
		}
		return PVFactory.getInstance().getVO(gl);
	}


	/**
	 * Reads settings through the field DAO and turns a database failure into a BizException.
	 */
	private AccountingSettingsVO getAccountingSetting() throws BizException
	{
		try
		{
			return companyDao.getAccountingSettings();
		}
		catch (DBAccessException ex)
		{
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}
}
