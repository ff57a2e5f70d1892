/*
 * Adds or replaces a work-order document. execute fills a WorkOrderDocument from the agent, then
 * inserts it when no control number is given; otherwise it deletes the old file and updates the
 * row. It uploads the bytes as order_id.extension, writes a misc change log through
 * CompanySettingsDao and returns the order's document list. The constructor requires a non-null
 * agent, order number, document and extension, plus a FileSizeChecker on the document.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.WorkOrderDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.WorkOrderDocument;
import bb.biz.FileSystemUtil;
import bb.biz.common.FileSizeChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BB2File;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;
import bb.common2.MiscLogChangeAgent;

import java.util.Date;

public class FTPWoDocUploadExecuter extends FTPMiscDocExecuter {
	private MiscDocAgent agent=null;
	private WorkOrderDao dao=null;	
	private WorkOrderDocument docInfo=null;
	private BB2Account account=null;
	/**
	 * Set to UPDATE on the update path; the saved log is built with the literal "UPLOAD".
	 */
	private String operation="UPLOAD";
	public FTPWoDocUploadExecuter(MiscDocAgent agent,BB2Account account) throws BizException {
		super(agent,"WO_DOC",account);
		this.agent=agent;
		this.account=account;
		append(new NotNullChecker("WORKORDER_DOC",agent))
		.append(new NotNullChecker("WORKORDER_NUMBER",agent.getOrderNumber()))
		.append(new NotNullChecker("WORKORDER_DOCUMENT_IS_EMPTY",agent.getDocument())).
		append(new FileSizeChecker("WORKORDER_DOCUMENT_SIZE_IS_ZERO",agent.getDocument()))
		.append(new NotNullChecker("EXTENSION",agent.getExtension()));
	}
	public Object execute() throws BizException {
		try {
			this.dao=new WorkOrderDao(account);
			docInfo=new WorkOrderDocument();
			docInfo.setComments(agent.getComments());
			docInfo.setDocDescription(agent.getDocDescription());
			docInfo.setLastChangeDate(new Date());
			docInfo.setLastChangeUser(this.getLegalName());
			docInfo.setWoNumber(agent.getOrderNumber());
			// File metadata is filled only when bytes are present; otherwise those fields stay
			// unset on the new object.
			if(agent!=null&&agent.getDocument()!=null&&agent.getDocument().length>0){				
				docInfo.setDocFileName(agent.getDocName());
				docInfo.setDocLength(agent.getDocLength());
				docInfo.setDocumentDate(agent.getDocumentDate());				
				docInfo.setExtension(agent.getExtension().toLowerCase());
			}			
			if(agent.getControlNumber()==null){
				this.dao.addWorkOrderocumentPo(docInfo);
			}else{
				operation="UPDATE";
				docInfo.setIi(agent.getControlNumber());
				// Uses the lowercased extension, matching the name the upload below gives: order
				// W100, control 5 and extension PDF give W100_5.pdf.
				String originalFileName=agent.getOrderNumber()+"_"+agent.getControlNumber()+"."+docInfo.getExtension();
				super.deleteFile(originalFileName);
				this.dao.updateWorkOrderDocument(docInfo);
			}
			BB2File file=new BB2File();
			file.setContext(agent.getDocument());
			// The id is read from docInfo as left by the insert or update call.
			file.setFilename(agent.getOrderNumber()+"_"+docInfo.getIi()+"."+docInfo.getExtension());
			file.setExt(docInfo.getExtension());
			super.uploadFile(file);
			//Save LOG
			LogMiscDocument log=new LogMiscDocument();
			MiscLogChangeAgent misagent=new MiscLogChangeAgent(agent,"UPLOAD",docInfo,this.getAccount());
			FileSystemUtil.setLog(log, misagent);
			// This local dao shadows the field, which is why the return statement uses this.dao.
			CompanySettingsDao dao=new CompanySettingsDao(this.getAccount());				
			dao.addMiscLog(log);
			
			return this.dao.findWorkOrderDocumentInfo(agent.getOrderNumber());
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}
}
