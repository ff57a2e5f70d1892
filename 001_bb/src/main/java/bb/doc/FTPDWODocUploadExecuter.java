/*
 * Saves a disassemble work order document record and, when new bytes are supplied, stores the file
 * through the parent's upload. It then writes a misc-document log entry and returns the order's
 * document list. The constructor looks up any existing record by control number. A found record
 * switches the operation to UPDATE; otherwise the UPLOAD path appends checkers for non-empty
 * content, nonzero size and an extension. execute fills the record from the agent, then adds or
 * updates it. When content is replaced, it deletes the previously stored file before uploading the
 * new one under orderNumber_ii.extension.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.DisassembleWorkOrderDao;
import bb.access.po.DisassembleWorkOrderDocument;
import bb.access.po.LogMiscDocument;
import bb.biz.FileSystemUtil;
import bb.biz.common.FileSizeChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;
import bb.common2.MiscLogChangeAgent;

import java.util.Date;

public class FTPDWODocUploadExecuter extends FTPMiscDocExecuter {
	private MiscDocAgent agent=null;
	private DisassembleWorkOrderDao dao=null;
	private DisassembleWorkOrderDocument docInfo=null;
	private BB2Account account=null;
	/**
	 * Starts as UPLOAD and becomes UPDATE when an existing record is found, or in execute when a
	 * control number is present; the final value is written into the log entry.
	 */
	private String operation="UPLOAD";

	public FTPDWODocUploadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		super(agent, "DWO_DOC", account);
		this.agent=agent;
		this.account=account;
		docInfo=getDwoDocPo(agent);
		if (docInfo!=null) {
			operation="UPDATE";
		}
		append(new NotNullChecker("DISASSEMBLE_WORKORDER_DOC",agent))
			.append(new NotNullChecker("DISASSEMBLE_WORKORDER_NUMBER",agent.getOrderNumber()));
		// Only a new upload must carry content and an extension; an update may change metadata
		// alone.
		if ("UPLOAD".equalsIgnoreCase(operation)) {
			this.append(new NotNullChecker("DISASSEMBLE_WORKORDER_DOCUMENT_IS_EMPTY", agent.getDocument()))
					.append(new FileSizeChecker("DISASSEMBLE_WORKORDER_DOCUMENT_SIZE_IS_ZERO", agent
							.getDocument())).append(new NotNullChecker("EXTENSION",agent.getExtension()));
		}
	}

	public Object execute() throws BizException {
		try {
			dao=new DisassembleWorkOrderDao(account);
			if ("UPLOAD".equalsIgnoreCase(operation)) {
				// A new record replaces the null left by the constructor, while an update edits
				// the loaded record in place so untouched fields keep their stored values.
				docInfo = new DisassembleWorkOrderDocument();
			}
			docInfo.setComments(agent.getComments());
			docInfo.setDocDescription(agent.getDocDescription());
			docInfo.setLastChangeDate(new Date());
			docInfo.setLastChangeUser(getLegalName());
			docInfo.setDwoNumber(agent.getOrderNumber());
			// File fields are overwritten only when new bytes arrive, so a metadata-only update
			// keeps the old file name, length, date and extension.
			if (agent != null && agent.getDocument() != null
					&& agent.getDocument().length > 0) {
				docInfo.setDocFileName(agent.getDocName());
				docInfo.setDocLength(agent.getDocLength());
				docInfo.setDocumentDate(agent.getDocumentDate());
				docInfo.setExtension(agent.getExtension().toLowerCase());
			}	
			// The control number, not the operation field, decides between insert and update.
			if (agent.getControlNumber()==null) {
				dao.addDisassembleWorkOrderocumentPo(docInfo);
			} else {
				operation="UPDATE";
				// Stored names follow orderNumber_controlNumber.extension, for example order D100,
				// control 7 and extension pdf give D100_7.pdf.
				String originalFileName = agent.getOrderNumber() + "_" + agent.getControlNumber()+"." + docInfo.getExtension();
				if (agent.getDocument() != null && agent.getDocument().length > 0) {
					// The old file is removed only when it is being replaced; a metadata-only
					// update leaves it in place.
					super.deleteFile(originalFileName);
				}
				dao.updateDisassembleWorkOrderDocument(docInfo);
			}
			if (agent.getDocument() != null && agent.getDocument().length > 0) {
				BB2File file = new BB2File();
				file.setContext(agent.getDocument());
				// Uses the same orderNumber_ii.extension pattern that the update path deletes by.
				file.setFilename(agent.getOrderNumber() + "_" + docInfo.getIi() + "."+ docInfo.getExtension());
				file.setExt(docInfo.getExtension());
        super.uploadFile(file);
			}
			LogMiscDocument log=new LogMiscDocument();
			MiscLogChangeAgent misagent=new MiscLogChangeAgent(agent, operation, docInfo, getAccount());
			FileSystemUtil.setLog(log, misagent);
			new CompanySettingsDao(getAccount()).addMiscLog(log);
			// Returns all documents for the order, not just the one saved.
			return dao.findDisassembleWorkOrderDocumentInfo(agent.getOrderNumber());
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	/*
	 * get disassemble work order document by control number
	 */
	private DisassembleWorkOrderDocument getDwoDocPo(MiscDocAgent agent) throws BizException{
		// A null control number means a new document, so null is returned and the constructor
		// keeps UPLOAD; database errors become FIND_DB_ERROR.
		DisassembleWorkOrderDocument docInfo=null;
		try {
			docInfo=agent.getControlNumber()==null?
					null:new DisassembleWorkOrderDao(getAccount()).getDisassembleWorkOrderDocumentPoByID(agent.getControlNumber());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT",BIZReason.FIND_DB_ERROR);
		}
		return docInfo;
	}
}
