/*
 * Posts the month's work-in-progress cost to the general ledger, then records which issued
 * work-order parts make up that cost. The constructor does the reads and the setup. It loads the
 * accounting and company settings and rejects missing ones. It totals the parts issued in the
 * given month and builds a balanced ledger entry with one credit line and one debit line.
 * execute() saves that entry, reads the issued parts for the same month, and saves one detail row
 * per part, each tagged with the entry's transaction number.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.GeneralLedger;
import bb.access.po.WorkOrderItemPartDetailInWip;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.BankOrCashAccountChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.acc.checker.GeneralLedgerEmptyItemChecker;
import bb.biz.common.NotNullChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.AccountingSettingsVO;
import bb.common.BB2DoubleCost;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.WorkOrderItemInWipListResult;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class MakeWorkOrderInWipGlExecuter extends Executer {
	private AccountGLDao glDao = null;
	private AccountingSettingsVO accoVo = null;
	private CompanySettingsDao companyDao = null;
	private CompanyVO company = null;
	private WorkOrderDao woDao = null;
	private GeneralLedger gl = null;
	/**
	 * Month total at either standard or average cost, chosen in the constructor from the inventory
	 * valuation setting; it stays zero only if that total is zero.
	 */
	private BigDecimal cost = BigDecimal.ZERO;
	/**
	 * Filled only inside execute() and saved in a single batch call, so the detail rows from one
	 * run go in together.
	 */
	private List<WorkOrderItemPartDetailInWip> wipList = null;
	private String monthYear = "";

	/**
	 * Every database read and the whole ledger entry happen here, so a missing WIP start date, WIP
	 * account or company record fails at construction, before execute() can run.
	 */
	public MakeWorkOrderInWipGlExecuter(final String monthYear, final BB2Account account) throws BizException {
		super(account);
		this.append(new NotNullChecker("MONTH_YEAR", monthYear));
		glDao = new AccountGLDao(getAccount());
		companyDao = new CompanySettingsDao(getAccount());
		woDao = new WorkOrderDao(getAccount());
		wipList = new ArrayList<WorkOrderItemPartDetailInWip>();
		this.monthYear = monthYear;
		accoVo = getAccountingSetting();

		if (accoVo.getStartWipDate() == null) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.ACCOUNT_SETTINGS_DID_NOT_SET_WIP_START_DATE);
		}
		// A blank or whitespace-only WIP account counts as missing, because the debit line below
		// posts to this account.
		if (accoVo.getGaWip() == null || accoVo.getGaWip().trim().equals("")) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.ACCOUNT_SETTINGS_GA_WIP_WRONG);
		}

		this.company = getCompanySetting();
		if (this.company == null) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}

		final BB2DoubleCost amounts = getWorkOrderItemPartIssuedTotal(monthYear);
		// The match is case-insensitive, so "standard" also selects standard cost; any other
		// value, including null, falls through to average cost.
		if ("STANDARD".equalsIgnoreCase(accoVo.getInventoryValuation())) {
			cost = amounts.getStdAmount();
		} else {
			cost = amounts.getAvgAmount();
		}

		gl = new GeneralLedger();
		gl.setTransactionDate(new Date());
		gl.setLastChangeUser(this.getLegalName());
		gl.setTransactionType("A");
		gl.setCurrency(company.getCurrency());
		gl.setExchange(BigDecimal.ONE);
		gl.setCustomerId(company.getId());
		gl.setName(company.getCompanyName());
		gl.setDescription(monthYear + " WIP COST");

		// Credit side: the cost leaves the account returned by getPoDebitAccount().
		final AccountCredit gc = new AccountCredit();
		final AccountCreditDebitPK gcPk = new AccountCreditDebitPK();
		gcPk.setTransactionNumber(gl.getTransactionNumber());
		gcPk.setItemNumber(1);
		gc.setPk(gcPk);
		gc.setTransactionDate(new Date());
		gc.setTransactionType(gl.getTransactionType());
		gc.setAddressId(gl.getCustomerId());
		// Rounded half-up to two places, so a cost of 12.345 posts as 12.35; the debit side below
		// uses the same rounding, which keeps the two sides equal.
		gc.setCredit(cost.setScale(2, BigDecimal.ROUND_HALF_UP));
		gc.setAccountNumber(accoVo.getPoDebitAccount());
		gc.setOriginalCredit(cost.setScale(2, BigDecimal.ROUND_HALF_UP));
		gc.setExchange(BigDecimal.ONE);
		gc.setCurrency(gl.getCurrency());

		// Debit side: the same rounded cost goes into the WIP account, which is the mirror of the
		// credit line.
		final AccountDebit gd = new AccountDebit();
		final AccountCreditDebitPK gdPk = new AccountCreditDebitPK();
		gdPk.setTransactionNumber(gl.getTransactionNumber());
		gdPk.setItemNumber(1);
		gd.setPk(gdPk);
		gd.setTransactionDate(new Date());
		gd.setTransactionType(gl.getTransactionType());
		gd.setAddressId(gl.getCustomerId());
		gd.setDebit(cost.setScale(2, BigDecimal.ROUND_HALF_UP));
		gd.setAccountNumber(accoVo.getGaWip());
		gd.setOriginalDebit(cost.setScale(2, BigDecimal.ROUND_HALF_UP));
		gd.setExchange(BigDecimal.ONE);
		gd.setCurrency(gl.getCurrency());

		gl.getAccountCredit().add(gc);
		gl.getAccountDebit().add(gd);
		this.append(new GeneralLedgerApprovedByFilter(gl, "APPROVED_BY", Constant.GLApprovedType.WOREC))
				.append(new BankOrCashAccountChecker("GENERAL_LEDGER", gl))
				.append(new GeneralLedgerEmptyItemChecker("GENERAL_LEDGER", gl));
		// The entry gets its transaction number here, after both lines are built; execute() later
		// reads that number to tag each detail row and returns it.
		ServerAccountingUtil.setNewTransactionNumber(gl, account);
	}

	@Override
	public Object execute() throws BizException {
		try {
			// The entry is written only when it has at least one debit line and one credit line;
			// the detail rows are saved either way.
			if (gl != null) {
				if (gl.getAccountDebit() != null && gl.getAccountDebit().size() != 0
						&& gl.getAccountCredit() != null && gl.getAccountCredit().size() != 0) {
					glDao.addGeneralLedgerPo(gl);
				}
			}
			// 获取需要的WorkOrderItemPartIssued list
			final Collection<WorkOrderItemInWipListResult> list = woDao.findWorkOrderItemIssuedList(monthYear, 0,
					Integer.MAX_VALUE);
			if (list != null && list.size() > 0) {
				for (final WorkOrderItemInWipListResult inWip : list) {
					// Each issued-part result is copied field by field; both the average and
					// standard unit and total costs are kept, whichever valuation the ledger used.
					final WorkOrderItemPartDetailInWip detailInWip = new WorkOrderItemPartDetailInWip();
					detailInWip.setWorkOrderNumber(inWip.getWorkOrderNumber());
					detailInWip.setWorkOrderItemNumber(inWip.getWorkOrderItemNumber());
					detailInWip.setItemNumber(inWip.getItemNumber());
					detailInWip.setPartNumber(inWip.getPartNumber());
					detailInWip.setPartType(inWip.getPartType());
					detailInWip.setPartFrom(inWip.getPartFrom());
					detailInWip.setDescription(inWip.getPartDesc());
					detailInWip.setQtyInWip(inWip.getIssuedQty());
					detailInWip.setCost(inWip.getAvgCost());
					detailInWip.setStdCost(inWip.getStdCost());
					detailInWip.setDateIssued(inWip.getDateIssue());
					detailInWip.setWoisCost(inWip.getAvgTotalAmount());
					detailInWip.setWoisStdCost(inWip.getStdTotalAmount());
					detailInWip.setLastChangeDate(new Date());
					detailInWip.setLastChangeUser(getLegalName());
					detailInWip.setTransactionNumber(gl.getTransactionNumber());

					wipList.add(detailInWip);
				}
			}

			// 批量保存WorkOrderItemPartDetailInWip list
			woDao.addWorkOrderPartDetailInWips(wipList);
		} catch (DBAccessException e) {
			// A database failure in the ledger save, the part query or the batch save ends up here
			// as one generic error.
			throw new BizException("GENERAL_LEDGER", BIZReason.FIND_DB_ERROR);
		}

		return gl.getTransactionNumber();
	}

	/**
	 * Wraps the DAO's database error so that the constructor only has to handle BizException.
	 */
	private BB2DoubleCost getWorkOrderItemPartIssuedTotal(final String monthYear) throws BizException {
		try {
			return woDao.getWorkOrderItemPartIssuedTotal(monthYear);
		} catch (DBAccessException e) {
			throw new BizException("WORK_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

	private CompanyVO getCompanySetting() throws BizException {
		try {
			return companyDao.getCompanySettings();
		} catch (DBAccessException e) {
			throw new BizException("COMPANY_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}

	private AccountingSettingsVO getAccountingSetting() throws BizException {
		try {
			return companyDao.getAccountingSettings();
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_DB_ERROR);
		}
	}
}
