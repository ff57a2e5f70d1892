/*
 * Deletes one certificate description record. The constructor records the requesting account and
 * chains four checkers onto the base Executer for the given value object, and execute hands the
 * stored object to QualityCertificateDao for deletion.
 */
package bb.biz.qua.executer;

import bb.access.dao.QualityCertificateDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.qua.checker.CercificateDescriptionUsingChecker;
import bb.biz.qua.checker.CertificateDescriptionExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CertificateDescriptionVO;
import bb.common.DBAccessException;
import bb.common2.BB2Account;

/**
 * delete a CERTIFICATE_DESCRIPTION record from the DB
 */
public class DeleteCertificateDescriptionExecuter extends Executer {

	// certificate description
	private CertificateDescriptionVO vo;
	/**
	 * Constructor
	 * 
	 * @param certificateDescVo
	 *            certificate description to delete
	 * @param account
	 *            requested by someone
	 * @throws BizException
	 */
	public DeleteCertificateDescriptionExecuter(
			CertificateDescriptionVO certificateDescVo, BB2Account account)
			throws BizException {
		super();
		setAccount(account);
		// The checkers all read the description text, so the description, not an id, identifies
		// the record; the exist checker is given true and the using checker false.
		append(new NotNullChecker("CERTIFICATION_DESC_VO", certificateDescVo))
		.append(new NotEmptyStringChecker("CERTIFICATION_DESC", 
				certificateDescVo.getDescription()))
		.append(new CertificateDescriptionExistChecker("CERTIFICATION_DESC", 
				certificateDescVo.getDescription(), true))
		.append(new CercificateDescriptionUsingChecker("CERTIFICATION_DESC", 
				certificateDescVo.getDescription(), false));
		this.vo = certificateDescVo;
	}

	/**
	 * @throws BizException
	 * @see bb.biz.Executer#execute()
	 */
	@Override
	public Object execute() throws BizException {
		CertificateDescriptionVO result = null;
		try {
			// A new DAO is built on each call with the account set in the constructor; a database
			// failure becomes a BizException with SAVE_TO_DB_ERROR, and a successful delete
			// returns null.
			QualityCertificateDao qcdao = new QualityCertificateDao(getAccount());
			qcdao.deleteCertificateDesc(vo);
		} catch (DBAccessException e) {
			throw new BizException(e,"CERTIFICATE_DESCRIPTION", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

}
