/*
 * Uploads a work instruction document and replaces any existing one. The constructor rejects a
 * missing document, builds the key from part number, type, origin and set ID, and loads the
 * existing record when a control number is given. execute then deletes the old file, inserts or
 * updates the record, stores the new file, and writes a misc log. It returns the document info
 * read back from the database.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.WorkInstructionDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.WorkInstructionDocument;
import bb.biz.FileSystemUtil;
import bb.biz.common.NotNullChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common.WorkInstructionPK;
import bb.common2.BB2Account;
import bb.common2.MiscLogChangeAgent;

import java.util.Date;

public class FTPWIDocUploadExecuter extends FTPMiscDocExecuter {

	private MiscDocAgent agent = null;

	private WorkInstructionDao dao = null;

	private WorkInstructionDocument docInfo = null;
	
	private WorkInstructionPK pk;
	public FTPWIDocUploadExecuter(MiscDocAgent agent, BB2Account account)
			throws BizException {
		super(agent, "WI_DOC", account);
		this.agent = agent;
		setAccount(account);
		append(new NotNullChecker("WORKINSTRUCTION_DOC", agent));
		// A zero-length document is rejected just like null, before the key is built or the
		// database is queried.
		if(agent.getDocument()==null||agent.getDocument().length<=0){
			throw new BizException("WORK_INSTRUCTION_DOC",
					BIZReason.CAN_NOT_NULL);
		}
		pk = new WorkInstructionPK(agent.getPartNumber(),agent.getPartType(),agent.getPartFrom(),agent.getSetId());
		append(new NotNullChecker("WORK_INSTRUCTION", pk));
		// The DAO must exist before the lookup below, which also reads pk.
		dao = new WorkInstructionDao(account);
		docInfo = getWorkInstructionDocPo(agent);
	}
	@Override
	public Object execute() throws BizException {
		try {
			if (agent.getDocument() != null && agent.getDocument().length>0) {
				// delete file
				if (docInfo != null) {
					String originalFileName = this.agent.getPartNumber() + "_"
							+ this.agent.getControlNumber() + "." + this.docInfo.getExtension();
					super.deleteFile(originalFileName);
				}
				// upload File
				if (docInfo == null) {
					this.makeWIDoc();
					dao.addWorkOrderocumentPo(docInfo);
				} else {
					this.makeWIDoc();
					dao.updateWorkInstructionDocument(docInfo);
				}
				BB2File file = new BB2File();
				file.setContext(this.agent.getDocument());
				// The name is built from the record after makeWIDoc, e.g. part P1, getIi() value 7
				// and extension pdf give P1_7.pdf.
				String filename = docInfo.getPartNumber() + "_"
						+ docInfo.getIi()
						+ "." + docInfo.getExtension();
				file.setFilename(filename);
				file.setExt(docInfo.getExtension());
				super.uploadFile(file);
				// insert log
				LogMiscDocument log = new LogMiscDocument();
				MiscLogChangeAgent misagent=new MiscLogChangeAgent(agent,
						"UPLOAD", docInfo, getAccount());
				FileSystemUtil.setLog(log, misagent);
				new CompanySettingsDao(getAccount()).addMiscLog(log);
			}
			// A fresh key is used to re-read the record, so the caller gets what was stored rather
			// than the in-memory docInfo.
			return dao.findWorkInstructionDocInfo(new WorkInstructionPK(agent.getPartNumber(), agent.getPartType(),agent.getPartFrom(), agent.getSetId()));
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}

	}

	/**
	 * Creates the record on first use with key fields from the agent, then refreshes the dates,
	 * comments, description and last-change user. The document date defaults to now.
	 */
	private WorkInstructionDocument makeWIDoc() {
		if (docInfo == null) {
			docInfo = new WorkInstructionDocument();
			docInfo.setPartNumber(agent.getPartNumber());
			docInfo.setPartType(agent.getPartType());
			docInfo.setPartFrom(agent.getPartFrom());
			docInfo.setSetId(agent.getSetId());
		}
		docInfo.setDocumentDate(agent.getDocumentDate() == null ? new Date()
				: agent.getDocumentDate());
		docInfo.setComments(this.agent.getComments());
		docInfo.setDocDescription(this.agent.getDocDescription());
		docInfo.setLastChangeDate(new Date());
		docInfo.setLastChangeUser(getLegalName());

		// File name, length and extension change only for a non-blank name with positive length;
		// otherwise the earlier values remain.
		if (agent.getDocName() != null && !"".equals(agent.getDocName().trim())
				&& agent.getDocLength() > 0) {
			docInfo.setDocFileName(agent.getDocName());

			docInfo.setDocLength(agent.getDocLength());
			docInfo.setExtension(agent.getExtension().toLowerCase());
		}
		
		return docInfo;
	}

	private WorkInstructionDocument getWorkInstructionDocPo(MiscDocAgent agent)
			throws BizException {
		try {
			// A null control number means there is no existing document, which sends execute down
			// the insert path.
			if (agent.getControlNumber() == null) {
				return null;
			} else {
				return dao.getWorkInstructionDocPo(pk, agent
						.getControlNumber());
			}
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("WORK_INSTRUCTION_DOC",
					BIZReason.FIND_DB_ERROR);
		}

	}

}
