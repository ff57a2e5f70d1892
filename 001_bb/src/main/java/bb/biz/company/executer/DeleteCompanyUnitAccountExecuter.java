/*
 * Removes one account from a company unit. The constructor appends checkers for the key's fields,
 * for the account's existence and for whether the account is in use, and sets up the DAO. execute
 * deletes the account only if it still exists at that moment and returns null in both cases.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanyUnitDao;
import bb.biz.Executer;
import bb.biz.acc.checker.CompanyUnitAccUsingChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * Delete the account from company unit
 * 
 *
 */
public class DeleteCompanyUnitAccountExecuter extends Executer {

	private CompanyUnitAccountPK pk;

	private CompanyUnitDao companyUnitDao;

	/**
	 * @param pk
	 * @param account
	 * @throws BizException
	 */
	public DeleteCompanyUnitAccountExecuter(CompanyUnitAccountPK pk,
			BB2Account account) throws BizException {
		super(account);
		// Checks are appended in this order: key not null, account number and unit id non-null and
		// non-empty, account exists, then CompanyUnitAccUsingChecker.
		this.append(
				new NotNullChecker("COMPANY_UNIT_ACCOUNT_PK",
						pk)).append(
				new NotNullChecker("ACCOUNT_NUMBER", pk.getAccountNumber()))
				.append(
						new NotEmptyStringChecker("ACCOUNT_NUMBER",
								pk.getAccountNumber())).append(
						new NotNullChecker("COMPANY_UNIT_ID", pk
								.getCompanyUnitId())).append(
						new NotEmptyStringChecker("COMPANY_UNIT_ID", pk
								.getCompanyUnitId())).append(
						new CompanyUnitAccountExistChecker(
								"COMPANY_UNIT_ACCOUNT", pk)).append(
						new CompanyUnitAccUsingChecker(
								"COMPANY_UNIT_ACCOUNT", pk));
		this.companyUnitDao = new CompanyUnitDao(getAccount());
		this.pk = pk;
	}

	@Override
	public Object execute() throws BizException {
		try {
			// Existence is checked again at run time, so an account that is already gone is
			// skipped without an error; DeleteCompanyUnitExecuter relies on this when it loops
			// over accounts.
			if (isCompanyUnitAccountExistent()) {
				this.companyUnitDao.deleteCompanyUnitAccount(pk);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		// Null is returned whether or not anything was deleted.
		return null;
	}
	/**
	 * Check if the company unit account is existent
	 * @return  if the company unit account is existent
	 * @throws BizException
	 */
	private boolean isCompanyUnitAccountExistent () throws BizException{
	boolean exist = false;
	try {
		// Builds a new CompanyUnitDao for the lookup instead of using the companyUnitDao field.
		exist = new CompanyUnitDao(getAccount()).isCompanyUnitAccountExistent(pk);
	} catch (DBAccessException e) {
		// The cause is dropped; the caller sees only the field name and FIND_DB_ERROR.
		throw new BizException(
				"COMPANY_UNIT_ACCOUNT", BIZReason.FIND_DB_ERROR);
	}
	return exist;
	}
}
