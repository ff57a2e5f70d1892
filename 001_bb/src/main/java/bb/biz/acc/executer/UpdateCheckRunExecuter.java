/*
 * Prepares a payable check run for saving and writes it in execute. The constructor queues input
 * checks, loads accounting settings, validates the checking account and assigns check numbers to
 * the run's items. The run's check number decides the numbering: a digits-only value gives each
 * vendor its own numbers, any other text is copied to every item, and a blank value requires each
 * item to carry its own. execute writes back the settings and the run, relying on settingsPo and
 * checkRunVo as filled by the constructor.
 */
package bb.biz.acc.executer;

import bb.access.dao.AccountAPCheckRunDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountingSettings;
import bb.biz.Executer;
import bb.biz.acc.checker.AccountNumberExistChecker;
import bb.biz.common.NotEmptyCollectionChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.NullFilter;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.biz.company.executer.CompanyUnitAccountExistChecker;
import bb.common.AccountPayableCheckRunItemVO;
import bb.common.AccountPayableCheckRunVO;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

public class UpdateCheckRunExecuter extends Executer {
	/**
	 * Accounting settings loaded in the constructor, where the numeric branch may store a new
	 * check number; execute writes them back on every call.
	 */
	private AccountingSettings settingsPo;
	private AccountPayableCheckRunVO checkRunVo;

	public UpdateCheckRunExecuter(AccountPayableCheckRunVO vo, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("USER_INPUT", vo)).append(new NotNullChecker("USER_INPUT", vo.getCheckRunItems())).append(new NotNullChecker("CHECK_RUN_NUMBER", vo.getCheckRunNumber()))
				.append(new NotNullChecker("USER_INPUT", vo.getCheckNumber())).append(new NotNullChecker("USER_INPUT", vo.getGaChecking()))
				.append(new NotEmptyCollectionChecker("CHECK_RUN_ITEMS", vo.getCheckRunItems())).append(new NullFilter(vo, "PAY_DATE", "setTransactionDate", vo.getTransactionDate(), new Date()));
		settingsPo = getAccountingSettings();
		// A company unit other than blank or "0" means the checking account must exist inside that
		// unit; otherwise the account is checked globally and the unit field is filled from the
		// settings.
		if (BB2Util.isNotEmptyString(vo.getCompanyUnitOfGaChecking()) && !vo.getCompanyUnitOfGaChecking().equalsIgnoreCase("0")) {
			append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo.getCompanyUnitOfGaChecking())).append(new NotEmptyStringChecker("GA_CHECKING", vo.getGaChecking()))
					.append(new CompanyUnitAccountExistChecker("GA_CHECKING", new CompanyUnitAccountPK(vo.getCompanyUnitOfGaChecking(), vo.getGaChecking())));
		} else {
			append(new AccountNumberExistChecker("GA_CHECKING", vo.getGaChecking()));
			vo.setCompanyUnitOfGaAp(settingsPo.getGaChecking());
		}
		if (vo.getCheckNumber() != null && !vo.getCheckNumber().trim().equalsIgnoreCase("")) {
			int nn = 1;
			String checkNo = vo.getCheckNumber();
			// Distinct non-blank vendor ids; items without a vendor receive no number in the
			// numeric branch.
			HashSet<String> vendorIdSet = new HashSet<String>();
			for (Iterator iter = vo.getCheckRunItems().iterator(); iter.hasNext();) {
				AccountPayableCheckRunItemVO item = (AccountPayableCheckRunItemVO) iter.next();
				if (item.getVendorId() != null && !item.getVendorId().trim().equalsIgnoreCase("")) {
					vendorIdSet.add(item.getVendorId());
				}
			}
			if (checkNo.matches("^[0-9]{1,}$")) {
				// numeric check numbers: one check per vendor, a new number after every 15 items
				if (vendorIdSet != null && !vendorIdSet.isEmpty()) {
					for (Iterator iter = vendorIdSet.iterator(); iter.hasNext();) {
						String vendorId = (String) iter.next();
						for (Iterator iter1 = vo.getCheckRunItems().iterator(); iter1.hasNext();) {
							AccountPayableCheckRunItemVO item = (AccountPayableCheckRunItemVO) iter1.next();
							if (vendorId.trim().equalsIgnoreCase(item.getVendorId())) {
								// nn counts the items already given the current number: a vendor's
								// items 1 to 15 share it, and the 16th moves to the next number
								// and resets nn to 1. checkNo is incremented and passed with its
								// current length to the BB2Util helper, for example "0041" becomes
								// 42 with length 4.
								if (nn > 15) {
									checkNo = BB2Util.formateIntegerToFixedLengthStirng(Integer.valueOf(checkNo) + 1, checkNo.length());
									item.setCheckNumber(checkNo);
									nn = 1;
								} else {
									item.setCheckNumber(checkNo);
									nn++;
								}

							}

						}
						// Each vendor starts a fresh check, so the counter resets and the number
						// advances once more; vendor A with 3 items uses the starting number and
						// vendor B the next. Vendors come from a HashSet, so their order is not
						// fixed.
						nn = 1;
						checkNo = BB2Util.formateIntegerToFixedLengthStirng(Integer.valueOf(checkNo) + 1, checkNo.length());

					}
				}
				// The settings keep the starting number supplied with the run, not the last number
				// assigned above.
				settingsPo.setGaCheckNo(vo.getCheckNumber());
			}

			else {
				for (Iterator iter = vo.getCheckRunItems().iterator(); iter.hasNext();) {
					AccountPayableCheckRunItemVO item = (AccountPayableCheckRunItemVO) iter.next();
					item.setCheckNumber(vo.getCheckNumber());
				}

			}

		} else {
			for (Iterator iter = vo.getCheckRunItems().iterator(); iter.hasNext();) {
				AccountPayableCheckRunItemVO item = (AccountPayableCheckRunItemVO) iter.next();
				// Without a run-level number, each item must already hold its own non-empty check
				// number.
				append(new NotEmptyStringChecker("ITEM_CHECK_NUMBER", item.getCheckNumber()));
			}
		}

		checkRunVo = vo;
	}

	@Override
	public Object execute() throws BizException {
		try {
			new CompanySettingsDao(getAccount()).updateAccountingSettings(settingsPo);
			AccountAPCheckRunDao dao = new AccountAPCheckRunDao(getAccount());
			// Existing items of the run are deleted before the run is updated from checkRunVo,
			// which carries the renumbered items.
			dao.deleteAccountpayableCheckRunItemByCheckRunNum(checkRunVo.getCheckRunNumber());
			dao.updateAccountPayableCheckRun(checkRunVo);
			return checkRunVo.getCheckRunNumber();
		} catch (DBAccessException e) {
			throw new BizException(e, "ACCOUNT_CHECK_RUN", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	private AccountingSettings getAccountingSettings() throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getAccountingSettingsPo();
		} catch (DBAccessException ex) {
			throw new BizException("ACCOUNT_SETTING", BIZReason.FIND_ACCOUNTING_SETTINGS_ERROR);
		}
	}
}
