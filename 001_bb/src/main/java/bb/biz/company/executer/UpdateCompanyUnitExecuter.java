/*
 * Updates a company unit. The constructor registers checks that the id is non-empty and exists,
 * and stamps the change date and legal name on the input. Execute writes the unit through
 * CompanyUnitDao, returns whatever that call returns, and wraps database errors in BizException.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanyUnitDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.company.checker.CompanyUnitIdExistChecker;
import bb.common.BizException;
import bb.common.CompanyUnitVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

import java.util.Date;

public class UpdateCompanyUnitExecuter extends Executer {
	
	private CompanyUnitVO vo;
	
	private CompanyUnitDao companyUnitDao;
	
	
	public UpdateCompanyUnitExecuter(CompanyUnitVO vo , BB2Account account) throws BizException{
		super(account);
		append(new NotNullChecker("COMPANY_UNIT",vo)).append(new NotEmptyStringChecker("COMPANY_UNIT_ID",vo.getId()))
		   .append(new CompanyUnitIdExistChecker("COMPANY_UNIT_ID",vo.getId(),true));
		companyUnitDao = new CompanyUnitDao(getAccount());
		vo.setLastChangeDate(new Date());
		vo.setLastChangeUser(this.getLegalName());
		this.vo = vo;
	}

	@Override
	public Object execute() throws BizException {
		try{
		return companyUnitDao.updateCompanyUnit(vo);
		}catch(DBAccessException e){
			throw new BizException(e);
		}
	}

}
