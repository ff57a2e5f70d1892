/*
 * Posts the net cost of a batch of closed disassemble work order items to the general ledger as
 * one manual transaction. The constructor does all of the work: it validates each item, nets issue
 * cost against receiver cost, groups the amounts by debit account, and builds a balanced ledger
 * with one debit line per account and one credit line to the depreciation reserves account. It
 * also queues checkers for the company unit, the accounts and the approval. execute then flags
 * every item as having a GL and saves the prepared ledger.
 */
package bb.biz.wo.executer;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.po.AccountCredit;
import bb.access.po.AccountDebit;
import bb.access.po.AccountingSettings;
import bb.access.po.Company;
import bb.access.po.DisassembleWorkOrder;
import bb.access.po.DisassembleWorkOrderItem;
import bb.access.po.GeneralLedger;
import bb.access.po.PVFactory;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.acc.ServerAccountingUtil;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.acc.checker.GeneralLedgerApprovedByFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.biz.wo.checker.DisassembleWorkOrderExistChecker;
import bb.biz.wo.checker.DisassembleWorkOrderItemExistChecker;
import bb.common.AccountCreditDebitPK;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.Constant;
import bb.common.DBAccessException;
import bb.common.DisassembleWorkOrderItemPK;
import bb.common.Reason;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

public class BatchDisassembelWorkOrderGLExecuter extends Executer {
	/**
	 * Built in full by the constructor; execute only persists it.
	 */
	private GeneralLedger gl = null;

	private DisassembleWorkOrderDao dao;

	private AccountingSettings coAcc = null;

	/**
	 * Items whose costs are posted; execute flags each of them as GL-created.
	 */
	private DisassembleWorkOrderItemPK itemPks[];

	/**
	 * Set when a real company unit id is given, and used to choose between a unit-scoped and a
	 * plain account existence check for the depreciation reserves account.
	 */
	private boolean userCompanUnit = false;

	public BatchDisassembelWorkOrderGLExecuter(DisassembleWorkOrderItemPK itemPks[], String companyUnitId,
			String glSummary, BB2Account account) throws BizException {
		try {
			this.itemPks = itemPks;
			setAccount(account);
			this.dao = new DisassembleWorkOrderDao(account);
			Company company = (new CompanySettingsDao(account)).getCompanySettingsPO();

			this.coAcc = (new CompanySettingsDao(getAccount())).getAccountingSettingsPo();

			this.gl = new GeneralLedger();
			// An empty unit id or "0" means no company unit, so no unit checker is queued and the
			// flag stays false.
			if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.equalsIgnoreCase("0")) {
				this.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", companyUnitId));
				if (BB2Util.isNotEmptyString(companyUnitId) && !companyUnitId.trim().equalsIgnoreCase("0")) {
					this.userCompanUnit = true;
				}
			}

			// glCost becomes the single credit amount, while map splits the same costs by debit
			// account for the debit lines.
			BigDecimal glCost = BigDecimal.ZERO;
			HashMap<String, BigDecimal> map = new HashMap<String, BigDecimal>();
			for (DisassembleWorkOrderItemPK itemPk : itemPks) {
				DisassembleWorkOrder dwo = dao.getDisassembleWorkOrderByDwo(itemPk.getDisassembleWorkOrderNumber());
				DisassembleWorkOrderItem item = dao.getDisassembleWorkOrderItemPoById(itemPk);
				this.append(new DisassembleWorkOrderItemExistChecker("DISASSEMBLE_WORK_ORDER_ITEM", itemPk))
						.addUnit(new DisassembleWorkOrderExistChecker("DISASSEMBLE_WORK_ORDER", itemPk.getDisassembleWorkOrderNumber()));
				// only closed items without a GL entry may be posted
				if (!"CLOSED".equals(item.getStatus())) {
					throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM",
							BIZReason.DISASSEMBLE_WORK_ORDER_ITEM_HAS_NOT_CLOSED, item.getPk());
				}
				if (item.isCreatedGL()) {
					throw new BizException("DISASSEMBLE_WORK_ORDER_ITEM",
							BIZReason.DISASSEMBLE_WORK_ORDER_ITEM_GL_HAS_CREATED, item.getPk());
				}

				BigDecimal subTotal = BigDecimal.ZERO;
				// Net cost is the item's issue cost minus its receiver cost; for example, 100
				// issued and 30 received gives 70.
				subTotal = dao.getTotalIssueCostByDwoi(itemPk).subtract(dao.getTotalReceiverCostByItemPk(itemPk));

				glCost = glCost.add(subTotal);
				// The work order's own debit account takes precedence, and the company-wide work
				// order debit account is the fallback.
				String debitAccount = dwo.getDebitAccount();
				if (debitAccount == null || "".equals(debitAccount)) {
					if (this.coAcc.getWoDebitAccount() == null || "".equals(this.coAcc.getWoDebitAccount())) {
						// no default work order debit account configured
						throw new BizException("ACCOUNT_SETTING", new Reason("WO_DEBIT_ACCOUNT"));
					}
					debitAccount = this.coAcc.getWoDebitAccount();
				}

				// accumulate cost per debit account
				BigDecimal acc = map.get(debitAccount);
				// Items sharing an account are summed; for example, 70 and 20 on the same account
				// give one entry of 90.
				if (acc != null) {
					acc = acc.add(subTotal);
				} else {
					acc = subTotal;
				}
				map.put(debitAccount, acc);
			}

			// depreciation reserves account must be configured
			if (this.coAcc.getGaDep() == null || "".equals(this.coAcc.getGaDep())) {
				throw new BizException("ACCOUNT_SETTING", new Reason("DEPRICIATION_RESERVES"));
			}
			if (this.userCompanUnit) {
				// check for company uinit account
				this.append(new CompanyUnitAccountExistChecker("DEPRICIATION_RESERVES", new CompanyUnitAccountPK(
						companyUnitId, this.coAcc.getGaDep())));
			} else {
				this.append(new AccountNumberExistChecker("DEPRICIATION_RESERVES", this.coAcc.getGaDep()));
			}

			this.gl.setTransactionNumber("");
			// The exchange rate is looked up for today's date in the company currency.
			this.gl.setTransactionDate(new Date());
			this.gl.setTransactionType("M");
			this.gl.setLastChangeUser(this.getLegalName());
			this.gl.setCustomerId(company.getId());
			this.gl.setName(company.getCompanyName());
			this.gl.setCurrency(company.getCurrency());
			this.gl.setExchange(CommonUtil.getCurrencyExchangeRate(new Date(), company.getCurrency(), this.getAccount()));
			this.gl.setDescription("DWO Depreciation reserves");

			for (String debitAccount : map.keySet()) {

				AccountDebit gd = new AccountDebit();
				AccountCreditDebitPK gdPk = new AccountCreditDebitPK();
				gdPk.setTransactionNumber(gl.getTransactionNumber());
				// Debit lines are numbered 1, 2, … in map iteration order, which HashMap leaves
				// unspecified.
				gdPk.setItemNumber(this.gl.getAccountDebit().size() + 1);
				gd.setPk(gdPk);
				gd.setTransactionDate(this.gl.getTransactionDate());
				gd.setTransactionType("M");
				gd.setAddressId(this.gl.getCustomerId());
				gd.setCompanyUnitId(companyUnitId);
				gd.setAccountNumber(debitAccount);
				gd.setDebit(map.get(debitAccount));
				gd.setOriginalDebit(BigDecimal.ZERO);
				gd.setExchange(this.gl.getExchange());
				gd.setCurrency(this.gl.getCurrency());
				this.gl.getAccountDebit().add(gd);

			}

			// Every subTotal was added to both glCost and one map entry, so this credit equals the
			// sum of the debit lines and the ledger balances.
			AccountCredit gc = new AccountCredit();
			AccountCreditDebitPK gcPk = new AccountCreditDebitPK();
			gcPk.setTransactionNumber(gl.getTransactionNumber());
			gcPk.setItemNumber(this.gl.getAccountCredit().size() + 1);
			gc.setPk(gcPk);
			gc.setTransactionDate(this.gl.getTransactionDate());
			gc.setTransactionType("M");
			gc.setAddressId(this.gl.getCustomerId());
			gc.setCompanyUnitId(companyUnitId);
			gc.setAccountNumber(this.coAcc.getGaDep());
			gc.setCredit(glCost);
			gc.setOriginalCredit(BigDecimal.ZERO);
			gc.setExchange(this.gl.getExchange());
			gc.setCurrency(this.gl.getCurrency());
			this.gl.getAccountCredit().add(gc);

			// The transaction number and summary are applied only once all lines exist.
			ServerAccountingUtil.setNewTransactionNumber(this.gl, account);
			AccountGLDao.setGeneralLedgerSummary(this.gl, glSummary);

			// The approval filter is queued last, after the ledger is fully built.
			this.append(new GeneralLedgerApprovedByFilter(this.gl, "APPROVED_BY", Constant.GLApprovedType.WOREC));

		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	@Override
	public Object execute() throws BizException {
		GeneralLedger glPo = null;
		try {
			// update item checked
			for (DisassembleWorkOrderItemPK itemPk : itemPks) {
				// Items are flagged before the ledger is saved, in the same try block, so a
				// database failure in either step surfaces as a BizException.
				dao.changeDisassembleWorkOrderItemHasGlStatus(itemPk, true);
			}

			// create gl
			if (gl != null && gl.getAccountDebit() != null && gl.getAccountDebit().size() != 0 && gl.getAccountCredit()!=null&&gl.getAccountCredit().size()!=0) {
				glPo = new AccountGLDao(getAccount()).addGeneralLedgerPo(gl);
			}
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
		return PVFactory.getInstance().getVO(glPo);
	}
}
