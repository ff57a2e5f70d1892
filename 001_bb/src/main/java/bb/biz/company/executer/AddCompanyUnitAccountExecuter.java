/*
 * Adds a company unit account link. The constructor registers checks that the object, its account
 * number and its unit id are present. It also registers an existence check on the composite key.
 * It then stamps the change date and user and keeps the object, and execute inserts it through
 * CompanyUnitDao and returns the DAO's result.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanyUnitDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BizException;
import bb.common.CompanyUnitAccountVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

public class AddCompanyUnitAccountExecuter extends Executer {
	private CompanyUnitAccountVO vo;
	private CompanyUnitDao companyUnitDao;
	public AddCompanyUnitAccountExecuter(CompanyUnitAccountVO vo, BB2Account account) throws BizException {
		super(account);
		// The account number gets both a not-null and a non-empty check; the unit id gets only the
		// non-empty one.
		append(new NotNullChecker("COMPANY_UNIT", vo))
		.append(new NotNullChecker("ACCOUNT_NUMBER",vo.getPk().getAccountNumber()))
		.append(new NotEmptyStringChecker("ACCOUNT_NUMBER", vo.getPk().getAccountNumber()))
		.append(new NotEmptyStringChecker("COMPANY_UNIT_ID", vo.getPk().getCompanyUnitId()))
		.append(new CompanyUnitAccountExistChecker("COMPANY_UNIT_ACCOUNT", vo.getPk() , false));
		this.companyUnitDao=new CompanyUnitDao(this.getAccount());
		vo.setLastChangeDate(new Date());
		// The last-change user is the executer's legal name, not the login name.
		vo.setLastChangeUser(this.getLegalName());
		this.vo=vo;
	}
	@Override
	public Object execute() throws BizException {
		try {
			return companyUnitDao.addCompanyUnitAccount(vo);
		} catch(DBAccessException e) {
			throw new BizException(e);	
		}
	}

}
