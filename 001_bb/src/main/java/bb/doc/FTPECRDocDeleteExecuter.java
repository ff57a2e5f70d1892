/*
 * Deletes an engineering change request document. The constructor requires a non-empty request
 * number, control number and extension, and execute builds the stored name from them; "R12", 5 and
 * " PDF " give "R12_5.pdf". A name holding a path separator or NUL, or one with no stored file, is
 * reported as not found before anything changes. The row is removed first, then the file, then a
 * DELETE log is written, and the request's remaining document info is returned.
 */
package bb.doc;

import bb.access.dao.ECRequestDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPECRDocDeleteExecuter extends FTPMiscDocExecuter{

	public FTPECRDocDeleteExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		super(agent, "ECR_DOC", account);
		// A null control number reaches the checker as null instead of having toString called on
		// it.
		append(new NotEmptyStringChecker("ECR_NUMBER", agent.getOrderNumber()))
		.append(new NotEmptyStringChecker("ECR_CONTROLNUMBER", agent.getControlNumber() == null ? null : agent.getControlNumber().toString()))
		.append(new NotEmptyStringChecker("ECR_EXTENSION", agent.getExtension()));
	}
	
	@Override
	public Object execute() throws BizException {
		MiscDocAgent agent = this.getAgent();
		try {
			ECRequestDao dao = new ECRequestDao(this.getAccount());
			String fileName = agent.getOrderNumber()+"_"+agent.getControlNumber()+"."+agent.getExtension().trim().toLowerCase();
			if(!isPlainFileName(fileName) || !this.fileExist(fileName)){
				throw new BizException(fileName, BIZReason.DOCUMENT_NOT_FOUND);
			}
			dao.deleteEngineeringChangeRequestDocument(agent.getControlNumber());
			this.deleteFile(fileName);
			LogMiscDocument log = this.getInitLog();
			log.setAction("DELETE");
			this.saveLog(log);
			return dao.findEngineeringChangeRequestDocumentInfo(agent.getOrderNumber());
		}catch (DBAccessException e) {
			
			throw new BizException(e);
		}
	}

	private static boolean isPlainFileName(String name) {
		return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0);
	}
}
