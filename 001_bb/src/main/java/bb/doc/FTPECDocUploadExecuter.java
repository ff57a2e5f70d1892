/*
 * Saves an engineering change document record and, when document bytes come with the request,
 * stores the file under a name made of the change number, the record's ii value and the trimmed,
 * lowercased extension. The constructor passes "ECN_DOC" and the account to the parent and appends
 * non-empty checks on the order number and extension. execute loads the existing record when a
 * control number is given, fills it through initECNDocument, then updates or inserts it. If bytes
 * were sent, it replaces the stored file and logs an upload, then returns the document info the
 * DAO finds for the change number.
 */
package bb.doc;

import bb.access.dao.EngineeringChangeDao;
import bb.access.po.EngineeringChangeDocument;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

import java.util.Date;

public class FTPECDocUploadExecuter extends FTPMiscDocExecuter {

	public FTPECDocUploadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		super(agent, "ECN_DOC", account);
		append(new NotEmptyStringChecker("ECN_NUMBER", agent.getOrderNumber()));
		append(new NotEmptyStringChecker("ECN_EXTENSION", agent.getExtension()));
	}

	@Override
	public Object execute() throws BizException {
		MiscDocAgent agent = this.getAgent();
		// A null part passes this check, so only a path separator or NUL in the order number or
		// extension rejects the request, which is reported as document not found.
		if (!isPlainFileName(agent.getOrderNumber()) || !isPlainFileName(agent.getExtension())) {
			throw new BizException(agent.getOrderNumber(), BIZReason.DOCUMENT_NOT_FOUND);
		}
		EngineeringChangeDao dao = new EngineeringChangeDao(getAccount());
		try {
			EngineeringChangeDocument po = null;
			if (agent.getControlNumber() != null) {
				po = dao.getEngineeringChangeDocumentPOById(agent.getControlNumber());
			}
			String fileName = null;
			if (po != null) {
				// Name of the file already stored for this record, taken before initECNDocument
				// can change the extension; for example change "E100", ii 7 and extension " PDF "
				// give "E100_7.pdf".
				fileName = po.getEngineeringChangeNumber() + "_" + po.getIi() + "." + po.getExtension().trim().toLowerCase();
			}
			if (agent.getDocument() != null && agent.getDocument().length > 0 && agent.getDocumentDate() == null) {
				agent.setDocumentDate(new Date());
			}
			po = this.initECNDocument(agent, po);
			// A record loaded by control number already has an ii and is updated, while a newly
			// built record has none and is inserted.
			if (po.getIi() != null) {
				dao.updateEngineeringChangeDocument(po);
			} else {
				dao.addEngineeringChangeDocumentPo(po);
			}
			
			if (agent.getDocument() != null && agent.getDocument().length > 0) {
				if (fileName != null) {
					// The old file is deleted first because a changed extension gives the new file
					// a different name, which would leave the old one behind.
					this.deleteFile(fileName);
				}
				// After the save, po carries its ii; it is copied back onto the agent and also
				// forms part of the new file name.
				agent.setControlNumber(po.getIi());
				BB2File file = new BB2File();
				file.setFilename(po.getEngineeringChangeNumber() + "_" + po.getIi() + "." + po.getExtension().trim().toLowerCase());
				file.setContext(agent.getDocument());
				this.uploadFile(file);

				LogMiscDocument log = this.getInitLog();
				log.setAction("UPLOAD");
				this.saveLog(log);
			}
			return dao.findEngineeringChangeDocumentInfo(po.getEngineeringChangeNumber());

		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	private EngineeringChangeDocument initECNDocument(MiscDocAgent agent, EngineeringChangeDocument po) throws BizException {
		if (po == null) {
			po = new EngineeringChangeDocument();
			po.setExtension(agent.getExtension().toLowerCase());
		}
		po.setComments(agent.getComments());
		po.setDocDescription(agent.getDocDescription());
		po.setLastChangeDate(new Date());
		po.setLastChangeUser(getLegalName());		
		po.setEngineeringChangeNumber(agent.getOrderNumber());
		// Name, length and extension are overwritten only when a non-blank name and a positive
		// length arrive, so an update without a new file keeps the stored details.
		if (agent.getDocName() != null && !"".equals(agent.getDocName().trim())){
			if (agent.getDocLength() > 0) {
				po.setDocFileName(agent.getDocName());
				po.setDocLength(agent.getDocLength());
				po.setExtension(agent.getExtension().toLowerCase());
			}
		}
		po.setDocumentDate(agent.getDocumentDate());
		return po;
	}

	private static boolean isPlainFileName(String name) {
		return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0);
	}


}
