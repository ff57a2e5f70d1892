/*
 * Creates a certificate description record. The constructor records the account, appends a chain
 * of checks and an upper-casing filter on the description, and keeps the value object. execute
 * hands that object to QualityCertificateDao.addCertificateDesc and returns whatever the DAO gives
 * back.
 */
package bb.biz.qua.executer;

import bb.access.dao.QualityCertificateDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.qua.checker.CertificateDescriptionExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CertificateDescriptionVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

public class AddCertificateDescriptionExecuter extends Executer{

	private CertificateDescriptionVO vo;
	
	public AddCertificateDescriptionExecuter(CertificateDescriptionVO certificateDescVo ,BB2Account account)throws BizException{
		setAccount(account);
		// The description string is read here, so each checker and the filter gets the value as it
		// stands when the constructor runs.
		append(new NotNullChecker("CERTIFICATION_DESC_VO",certificateDescVo))
		.append(new NotEmptyStringChecker("CERTIFICATION_DESC",certificateDescVo.getDescription()))
		.append(new CertificateDescriptionExistChecker("CERTIFICATION_DESC",certificateDescVo.getDescription(),false))
		.append(new ToUpcaseTextFilter(certificateDescVo,"CERTIFICATION_DESC","setDescription",certificateDescVo.getDescription()));
		
		vo = certificateDescVo;
	}
	public Object execute() throws BizException {
		CertificateDescriptionVO result = null;
		try{
			QualityCertificateDao dao = new QualityCertificateDao(getAccount());		
			result  = dao.addCertificateDesc(vo); 
		}catch(DBAccessException dae){
			// A database failure is raised as a BizException under the CERTIFICATE_DESCRIPTION key
			// with reason SAVE_TO_DB_ERROR, and the DBAccessException is passed along with it.
			throw new BizException(dae,"CERTIFICATE_DESCRIPTION",BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

}
