/*
 * Creates or updates a preventive action request item and, when bytes are supplied, replaces the
 * file stored for it. The constructor registers non-empty checks for the PAR number and extension.
 * execute then refuses separator characters and loads any existing item by the agent's control
 * number. It merges the agent's fields into that item and saves it through PARDao. Only after that
 * does it delete the previous file, upload the new one as "<parNumber>_<itemNumber>.<ext>" and log
 * an UPLOAD. It returns the PAR's whole item list as read back from the DAO.
 */
package bb.doc;

import bb.access.dao.PARDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.PreventiveActionRequestItem;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

import java.util.Date;

public class FTPPARDocUploadExecuter extends FTPMiscDocExecuter {
	/**
	 * Upload any document on the PAR/Item
	 * @param agent
	 * @param account
	 * @throws BizException
	 */
	public FTPPARDocUploadExecuter(MiscDocAgent agent,BB2Account account)throws BizException{
		super(agent,"PAR_ITEM_DOC",account);
		// The values are read from the agent now, at construction, so later changes to the agent
		// are not seen by these checkers.
		append(new NotEmptyStringChecker("PAR_NUMBER",agent.getOrderNumber()));
		append(new NotEmptyStringChecker("PAR_ITEM_EXTENSION",agent.getExtension()));
	}
	/**
	 * if the PAR item doesn't exist, then create it and
	 * upload any document to it
	 * 
	 * otherwise update the item and upload the document to the existing item (item's id=agent control number)
	 *   
	 * @return the items of this PAR
	 */
	@Override
	public Object execute()throws BizException{
		MiscDocAgent agent=getAgent();
		//the PAR number and extension become the file's name, so a path separator is refused, as the download and delete refuse it
		if(!isPlainName(agent.getOrderNumber())||!isPlainName(agent.getExtension())){
			throw new BizException(agent.getOrderNumber(),BIZReason.DOCUMENT_NOT_FOUND);
		}
		PARDao dao= new PARDao(getAccount());
		try {
			PreventiveActionRequestItem po=null;
			//get out the old item
			if(agent.getControlNumber()!=null)
			po=dao.getParDocPOByPk(agent.getControlNumber());
			//remember the old file name
			String fileName=null;
			// The old name is captured before initPARItemDocument can replace the extension, so
			// the file stored under the previous extension can still be found; for example, item 7
			// of PAR "P1" stored as "PDF" gives "P1_7.pdf".
			if(po!=null&&po.getExtension()!=null)
			fileName=po.getParNumber()+"_"+po.getParItemNumber()+"."+po.getExtension().trim().toLowerCase();
			po=initPARItemDocument(agent,po);
			// An item number marks a row that is already stored, so it is updated; a fresh item
			// has none and is added, and the upload below reads the number the add leaves on the
			// object.
			if(po.getParItemNumber()!=null){
			dao.updateParItem(po);
			}else{
			dao.addParItem(po);
			}
			// File work happens only after the row is saved and only when bytes are present; an
			// empty or null document updates the metadata alone and leaves the stored file
			// untouched.
			if(agent.getDocument()!=null&&agent.getDocument().length>0){
				if(agent.getDocumentDate()==null) agent.setDocumentDate(new Date());
				//delete the old file
				if(fileName!=null)
				deleteFile(fileName);
				
				//upload file on BB2 file system
				agent.setControlNumber(po.getParItemNumber());
				BB2File file=new BB2File();
				// The name is rebuilt from the saved row, so a changed extension moves the file;
				// item 7 of "P1" switching from pdf to docx deletes "P1_7.pdf" and uploads
				// "P1_7.docx".
				file.setFilename(po.getParNumber()+"_"+po.getParItemNumber()+"."+po.getExtension().trim().toLowerCase());
				file.setContext(agent.getDocument());
				uploadFile(file);
				//insert log
				LogMiscDocument log=getInitLog();
				log.setAction("UPLOAD");
				saveLog(log);
			}
		    // Returns every item of the PAR named by the agent, not only the one written.
		    return dao.getPARItemsByPARNumber(agent.getOrderNumber());
			} catch (DBAccessException ex) {
			throw new BizException (ex);
	     	} 
	}
	/**
	 * init/update a PARItem
	 * @param agent
	 * @param po
	 * @return
	 * @throws BizException
	 */
	private PreventiveActionRequestItem initPARItemDocument(MiscDocAgent agent,PreventiveActionRequestItem po)throws BizException{
			// A new item takes the lower-cased extension at once. An existing item keeps its
			// stored extension unless the agent has a non-blank document name and a positive
			// length; then name, length and extension are replaced together. PAR number,
			// description and status are always overwritten from the agent, even when the agent's
			// values are null.
			if(po==null){
			  po=new PreventiveActionRequestItem();
			  po.setExtension(agent.getExtension().toLowerCase());
			}
			//append java agent info
			 po.setParNumber(agent.getOrderNumber());
			 po.setDescription(agent.getDocDescription());
			 po.setStatus(agent.getStatus());
			//file document is not empty
			 if(agent.getDocName() != null &&!"".equals(agent.getDocName().trim())&&agent.getDocLength()>0
				){
				 po.setDocName(agent.getDocName());
				 po.setDocLength(agent.getDocLength());
				 po.setExtension(agent.getExtension().toLowerCase());
				}
			return po;
	    }

	/**
	 * Null counts as plain so the empty case stays with the checkers; any other value passes only
	 * if it holds neither '/' nor '\\'.
	 */
	private static boolean isPlainName(String name){
		return name==null||(name.indexOf('/')<0&&name.indexOf('\\')<0);
	}
}
