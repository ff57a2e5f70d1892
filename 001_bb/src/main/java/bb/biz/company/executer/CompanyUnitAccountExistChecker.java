/*
 * Checks a company unit account key against the database. It runs the inherited null check, asks
 * CompanyUnitDao whether the account exists, and compares the result with existIsMyWish: a missing
 * account fails when existence is wanted, and an existing one fails when it is not. When the
 * account exists as wanted and parentIsMyWish is set, an account with child accounts in the
 * account chart is also rejected. checkDb must run before the comparisons because it is the only
 * place isExist is set.
 */
package bb.biz.company.executer;

import bb.access.dao.AccountChartDao;
import bb.access.dao.CompanyUnitDao;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyUnitAccountPK;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

/**
 * Command pattern, process the Company Unit Account exist checker
 * 
 */
public class CompanyUnitAccountExistChecker extends
		NotNullChecker {
	private static Logger logger = Logger
			.getLogger(CompanyUnitAccountExistChecker.class);
	/**
	 * Filled by checkDb on each execute and read right after by the branches in execute.
	 */
	private boolean isExist = false;

	/**
	 * True means the account must exist; false means it must not.
	 */
	private boolean existIsMyWish = true;

	/**
	 * When true, an existing account is also rejected if it has children in the account chart.
	 */
	private boolean parentIsMyWish = false;

	/**
	 * @param name
	 * @param pk
	 */
	public CompanyUnitAccountExistChecker(String name, CompanyUnitAccountPK pk) {
		// Same settings as the four-argument constructor called with true and false.
		super(name, pk);
		this.existIsMyWish = true;
		this.parentIsMyWish = false;
	}

	/**
	 * @param name
	 * @param pk
	 * @param existIsMyWish
	 */
	public CompanyUnitAccountExistChecker(String name, CompanyUnitAccountPK pk,
			boolean existIsMyWish) {
		// Delegates with parentIsMyWish false.
		this(name, pk, existIsMyWish, false);
	}

	/**
	 * @param name
	 * @param pk
	 * @param existIsMyWish
	 * @param parentIsMyWish
	 */
	public CompanyUnitAccountExistChecker(String name, CompanyUnitAccountPK pk,
			boolean existIsMyWish, boolean parentIsMyWish) {
		super(name, pk);
		this.existIsMyWish = existIsMyWish;
		this.parentIsMyWish = parentIsMyWish;
	}

	@Override
	public void execute() throws BizException {
		// Must come first: it runs the inherited check and sets isExist, which the branches below
		// depend on.
		checkDb();
		CompanyUnitAccountPK pk = (CompanyUnitAccountPK) getValue();
		//company unit account not exist
		if (!this.isExist && this.existIsMyWish) {
			logger.debug("## Company Unit Acc  :" + super.getValue()
					+ " is not exist");
			// The message arguments are the account number and then the company unit id.
			throw new BizException(this.getName(),
					BIZReason.COMPANY_UNIT_ACCOUNT_NOT_EXIST, new String[] {
							pk.getAccountNumber(), pk.getCompanyUnitId() });
			//company unit account exist
		} else if (this.isExist && !this.existIsMyWish) {
			logger.debug("## Company Unit Acc :" + super.getValue() + " exist");
			throw new BizException(this.getName(),
					BIZReason.COMPANY_UNIT_ACCOUNT_ALREADY_EXIST, new String[] {
							pk.getAccountNumber(), pk.getCompanyUnitId() });
		}else{
			// an account that has children is rejected when parentIsMyWish is set
			try {
				// This branch is reached only when isExist equals existIsMyWish. The child test
				// runs only when the account exists, so existIsMyWish false with parentIsMyWish
				// true adds nothing.
				if(this.isExist && parentIsMyWish){
					boolean isParent = new AccountChartDao(BB2Account.getInstance(
							this.getSystem())).isAccountNumberHasChild(pk
							.getAccountNumber(),pk.getCompanyUnitId());
					if(isParent){
						// The detail is companyUnitId followed by "." and the account number; for
						// example, unit 01 with account 1001 gives "01.1001".
						throw new BizException("ACCOUNT_CHART_NUMBER",
								BIZReason.ACCOUNT_NUMBER_HAS_CHILD, pk.getCompanyUnitId()+"."+pk.getAccountNumber());
					}
				}		
			} catch (DBAccessException ex) {
				throw new BizException(ex,
						"ACCOUNT_CHART_NUMBER");
			}
			
		}
	}

	/**
	 * Check db
	 * 
	 * @throws BizException
	 */
	private void checkDb() throws BizException {
		// Runs the inherited NotNullChecker check before the DAO lookup.
		super.execute();
		try {
			this.isExist = new CompanyUnitDao(getAccount())
					.isCompanyUnitAccountExistent((CompanyUnitAccountPK) this
							.getValue());
		} catch (DBAccessException e) {
			// The DAO exception is not wrapped; the error carries only the field name and
			// FIND_DB_ERROR.
			throw new BizException("COMPANY_UNIT_ACCOUNT",
					BIZReason.FIND_DB_ERROR);
		}
	}
}
