/*
 * Creates or updates an engineering change request document record and, when bytes are supplied,
 * stores the file as request number, underscore, record ii, dot and trimmed, lowercased extension.
 * The constructor registers "ECR_DOC" with the parent and requires a non-empty request number and
 * extension. execute looks up the record when a control number is present and fills it through
 * initECRDocument. It then saves it by update or insert and, with bytes, swaps the stored file and
 * logs an upload. It returns the request's document info from the DAO.
 */
package bb.doc;

import bb.access.dao.ECRequestDao;
import bb.access.po.EngineeringChangeRequestDocument;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

import java.util.Date;

public class FTPECRDocUploadExecuter extends FTPMiscDocExecuter{

	public FTPECRDocUploadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		super(agent, "ECR_DOC", account);
		append(new NotEmptyStringChecker("ECR_NUMBER", agent.getOrderNumber()));
		append(new NotEmptyStringChecker("ECR_DOCUMENT_EXTENSION", agent.getExtension()));
	}

	@Override
	public Object execute() throws BizException {
		MiscDocAgent agent = this.getAgent();
		// Null values pass; a path separator or NUL in the request number or extension ends the
		// request as document not found before any database work.
		if (!isPlainFileName(agent.getOrderNumber()) || !isPlainFileName(agent.getExtension())) {
			throw new BizException(agent.getOrderNumber(), BIZReason.DOCUMENT_NOT_FOUND);
		}
		ECRequestDao dao = new ECRequestDao(this.getAccount());
		try {
			EngineeringChangeRequestDocument po = null;
			if (agent.getControlNumber() != null) {
				po = dao.getEngineeringChangeRequestDocumentPOById(agent.getControlNumber());
			}
			String fileName = null;
			if (po != null) {
				// The current file name is captured before the record is refilled, because the
				// extension may change; request "R9", ii 2 and extension "Doc" give "R9_2.doc".
				fileName = po.getEngineeringChangeRequestNumber() + "_" + po.getIi() + "." + po.getExtension().trim().toLowerCase();
			}
			if (agent.getDocument() != null && agent.getDocument().length > 0 && agent.getDocumentDate() == null) {
				agent.setDocumentDate(new Date());
			}
			po = this.initECRDocument(agent, po);
			// A loaded record has an ii and is updated; a new one has none until the insert.
			if (po.getIi() != null) {
				dao.updateEngineeringChangeRequestDocument(po);
			} else {
				dao.addEngineeringChangeRequestDocumentPo(po);
			}
			
			if (agent.getDocument() != null && agent.getDocument().length > 0) {
				if (fileName != null) {
					// Deleting the previous file avoids leaving it behind when the new extension
					// produces a different name.
					this.deleteFile(fileName);
				}
				// The saved record's ii is copied back to the agent and is also used in the new
				// file name.
				agent.setControlNumber(po.getIi());
				BB2File file = new BB2File();
				file.setFilename(po.getEngineeringChangeRequestNumber() + "_" + po.getIi() + "." + po.getExtension().trim().toLowerCase());
				file.setContext(agent.getDocument());
				this.uploadFile(file);
				
				LogMiscDocument log = this.getInitLog();
				log.setAction("UPLOAD");
				this.saveLog(log);
			}
			return dao.findEngineeringChangeRequestDocumentInfo(po.getEngineeringChangeRequestNumber());
		}catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}
	
	private EngineeringChangeRequestDocument initECRDocument(MiscDocAgent agent, EngineeringChangeRequestDocument po) throws BizException {
		if (po == null) {
			po = new EngineeringChangeRequestDocument();
			po.setExtension(agent.getExtension().toLowerCase());
		}
		po.setComments(agent.getComments());
		po.setDocDescription(agent.getDocDescription());
		po.setLastChangeDate(new Date());
		po.setLastChangeUser(getLegalName());		
		po.setEngineeringChangeRequestNumber(agent.getOrderNumber());
		// File details are replaced only when both a non-blank name and a positive length are
		// given; a metadata-only edit keeps the old name, length and extension.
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
