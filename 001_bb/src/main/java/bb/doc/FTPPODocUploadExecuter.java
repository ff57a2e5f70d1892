/*
 * Creates or updates a purchase order document row and, when bytes are supplied, replaces the file
 * stored for it. The constructor requires the order number and extension. The control number is
 * optional: when it is null, a new row is added. execute refuses separators, loads any existing
 * row and remembers its old file name, then merges the agent's fields into the row and saves it.
 * Only a non-empty document triggers deleting the old file, uploading "<poNumber>_<ii>.<ext>" and
 * logging an UPLOAD. The PO's document list is returned.
 */
package bb.doc;

import bb.access.dao.PurchaseOrderDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.PurchaseOrderDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

import java.util.Date;

public class FTPPODocUploadExecuter extends FTPMiscDocExecuter {
	/***
	 * Upload any document on the PO
	 * @param agent
	 * @param account
	 * @throws BizException
	 */
	public FTPPODocUploadExecuter(MiscDocAgent agent,BB2Account account)throws BizException{
		super(agent,"PO_DOC",account);
		append(new NotEmptyStringChecker("PURCHASEORDER_NUMBER",agent.getOrderNumber()));
		append(new NotEmptyStringChecker("PURCHASEORDER_EXTENSION",agent.getExtension()));
	}
	
	/**
	 * if PO don't exists, then create a po and  
	 * upload any document to it
	 * 
	 * other wise update the po and upload the document to the exists po(po's id=agent.contro number)
	 *   
	 * @return List<PurchasOrderDocument> of this po
	 */
	@Override
	public Object execute()throws BizException{
		MiscDocAgent agent=getAgent();
		//the PO number and extension become the file's name, so a path separator is refused, as the download and delete refuse it
		if(!isPlainName(agent.getOrderNumber())||!isPlainName(agent.getExtension())){
			throw new BizException(agent.getOrderNumber(),BIZReason.DOCUMENT_NOT_FOUND);
		}
		PurchaseOrderDao dao= new PurchaseOrderDao(getAccount());
		try {
			PurchaseOrderDocument po=null;
			//get out the old PO 
			if(agent.getControlNumber()!=null)
			po=dao.getPurchaseOrderDocumentPOByID(agent.getControlNumber());
			//remember the old file name
			String fileName=null;
			// The name is taken before the row is changed, so the file under the previous
			// extension can still be deleted; for example, PO "A100", ii 42, "PDF" gives
			// "A100_42.pdf".
			if(po!=null&&po.getExtension()!=null)
			fileName=po.getPoNumber()+"_"+po.getIi()+"."+po.getExtension().trim().toLowerCase();
			// The date is defaulted before initPurchaseOrderDocument, because that method copies
			// the agent's document date into the row that is then saved.
			if(agent.getDocument()!=null&&agent.getDocument().length>0&&agent.getDocumentDate()==null) agent.setDocumentDate(new Date());
			//init a PurchasOrderDocument PO
			po=initPurchaseOrderDocument(agent,po);
				// A set ii marks a stored row to update; a new row is added, and the upload below
				// reads the ii the add leaves on the object.
				if(po.getIi()!=null){
				dao.updatePurchaseOrderDocument(po);
				}else{
				dao.addPurchaseOrderDocument(po);
				}
				// An empty or null document changes metadata only and leaves any stored file in
				// place.
				if(agent.getDocument()!=null&&agent.getDocument().length>0){
					//delete the old file
					if(fileName!=null)
					deleteFile(fileName);
					
					//upload file on BB2 file system
					agent.setControlNumber(po.getIi());
					BB2File file=new BB2File();
					// The name comes from the saved row, so a changed extension moves the file; ii
					// 42 switching from pdf to xlsx deletes "A100_42.pdf" and uploads
					// "A100_42.xlsx".
					file.setFilename(po.getPoNumber()+"_"+po.getIi()+"."+po.getExtension().trim().toLowerCase());
					file.setContext(agent.getDocument());
					uploadFile(file);
					//insert log
					LogMiscDocument log=getInitLog();
					log.setAction("UPLOAD");
					saveLog(log);
				}
				// Uses the saved row's PO number, which initPurchaseOrderDocument always set from
				// the agent.
				return dao.findPurchaseOrderDocumentByPONumber(po.getPoNumber());
			} catch (DBAccessException ex) {
			throw new BizException (ex);
			} 
			}

	/**
	 * A null id returns null with no database call; a DAO failure becomes FIND_DB_ERROR and does
	 * not carry the original exception.
	 */
	private PurchaseOrderDocument getPODocById(Long id)throws BizException {
		    try {
			    return id==null?null:new PurchaseOrderDao(getAccount()).getPurchaseOrderDocumentPOByID(id);
			      }catch (DBAccessException e) {
				    throw new BizException("DOCUMENT",BIZReason.FIND_DB_ERROR);
			       }
    }

	/**
	 * init/update a PurchaseOrderDocument
	 * @param agent
	 * @param po
	 * @return
	 * @throws BizException
	 */
	private PurchaseOrderDocument initPurchaseOrderDocument(MiscDocAgent agent,PurchaseOrderDocument po)throws BizException{
			// A new row takes the lower-cased extension at once. An existing row keeps its
			// extension unless the agent has a non-blank document name and a positive length; then
			// file name, length and extension are replaced together. Comments, description, PO
			// number and document date are always overwritten, and the change date and user are
			// stamped on every call.
			if(po==null){
			  po=new PurchaseOrderDocument();
			  po.setExtension(agent.getExtension().toLowerCase());
			}
			//append java agent info
			 po.setComments(agent.getComments());
			 po.setDocDescription(agent.getDocDescription());
			 po.setLastChangeDate(new Date());
			 po.setLastChangeUser(getLegalName());
			 po.setPoNumber(agent.getOrderNumber());
			//file document is not empty
			 if(agent.getDocName() != null &&!"".equals(agent.getDocName().trim())&&agent.getDocLength()>0
				){
				 po.setDocFileName(agent.getDocName());
				 po.setDocLength(agent.getDocLength());
				 po.setExtension(agent.getExtension().toLowerCase());
				}
			 po.setDocumentDate(agent.getDocumentDate());
			return po;
	    }

	private static boolean isPlainName(String name){
		// Null counts as plain; any other value passes only if it holds neither '/' nor '\\'.
		return name==null||(name.indexOf('/')<0&&name.indexOf('\\')<0);
	}

}
