/*
 * Deletes a company unit by id and then removes each of its accounts through
 * DeleteCompanyUnitAccountExecuter. The constructor appends checks that the id is non-null,
 * non-empty and an existing unit.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanyUnitDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.common.BizException;
import bb.common.CompanyUnitAccountVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Collection;

/**
 * Delete Company Unit
 * 
 *
 */
public class DeleteCompanyUnitExecuter extends Executer {

	private String id;

	private CompanyUnitDao companyUnitDao;
	
	/**
	 * @param id
	 * @param account
	 * @throws BizException
	 */
	public DeleteCompanyUnitExecuter(String id, BB2Account account)
			throws BizException {
		super(account);
		// The null and empty checks report the field as ACCOUNT_NUMBER, and the existence check
		// reports it as COMPANY_UNIT_ID.
		this.append(new NotNullChecker("ACCOUNT_NUMBER", id))
				.append(new NotEmptyStringChecker("ACCOUNT_NUMBER", id))
				.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", id));

		this.companyUnitDao = new CompanyUnitDao(getAccount());

		this.id = id;
	}

	@Override
	public Object execute() throws BizException {
		try {
			// the company unit with id 0 is never deleted
			if (!this.id.equalsIgnoreCase("0")) {
				// The unit row is deleted before its accounts are read by unit id; each account is
				// then deleted through its own executer, which skips any that no longer exist.
				this.companyUnitDao.deleteCompanyUnit(id);
				// get all the company unit account
				Collection<CompanyUnitAccountVO> list = this.companyUnitDao
						.getCompanyUnitAccountByCompanyUnit(id);
				// A null or empty account list means the unit is deleted with nothing more to do.
				if(list!=null && !list.isEmpty()){
					for(CompanyUnitAccountVO accountVO: list){
						// delete company unit account
						new DeleteCompanyUnitAccountExecuter(accountVO.getPk(), getAccount()).execute();
					}
				}
			}
		} catch (DBAccessException ex) {
			// A DBAccessException from the DAO is wrapped here; BizExceptions from the account
			// deletes pass through unchanged.
			throw new BizException(ex);
		}
		return null;
	}

}
