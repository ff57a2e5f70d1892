/*
 * Adds a company unit through CompanyUnitDao. The constructor registers checks that the unit id is
 * present and passes the existence check. It derives the unit's level from the id and stamps the
 * change date and user. Execute inserts the prepared object and returns the DAO's result.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanyUnitDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.CompanyUnitVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

public class AddCompanyUnitExecuter extends Executer {
	private CompanyUnitVO vo;
	private CompanyUnitDao companyUnitDao;
	public AddCompanyUnitExecuter(CompanyUnitVO vo, BB2Account account) throws BizException {
		super(account);
		append(new NotNullChecker("COMPANY_UNIT", vo))
		.append(new NotEmptyStringChecker("COMPANY_UNIT_ID", vo.getId()))
		.append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID", vo.getId() , false));
		this.companyUnitDao=new CompanyUnitDao(this.getAccount());
		// The level is the number of dot-separated parts in the id. For example, "HQ.SALES.EAST"
		// splits into three parts, so the level is stored as the string "3".
		String[] c=BB2Util.splitStrings(vo.getId(), ".");
		vo.setLevel(Integer.toString(c.length));
		vo.setLastChangeDate(new Date());
		vo.setLastChangeUser(this.getLegalName());
		this.vo=vo;
	}
	@Override
	public Object execute() throws BizException {
		try {
			return companyUnitDao.addCompanyUnit(vo);
		} catch(DBAccessException e) {
			throw new BizException(e);	
		}
	}

}
