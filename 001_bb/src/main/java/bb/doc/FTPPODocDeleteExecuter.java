/*
 * Deletes one purchase order document: first its database row, then its stored file, then a DELETE
 * log entry. Order number, control number and extension must all be non-empty, because together
 * they form the file name "<order>_<control>.<ext>". That name is checked for separators and for
 * existence before anything is removed. The PO's remaining documents are returned afterwards.
 */
package bb.doc;

import bb.access.dao.PurchaseOrderDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPPODocDeleteExecuter extends FTPMiscDocExecuter {
	
	/**
	 * BIZ execute for PO document deleting on FTP server
	 * @param agent
	 * @param account
	 * @throws BizException
	 */
	public FTPPODocDeleteExecuter(MiscDocAgent agent,BB2Account account)throws BizException{
		super(agent,"PO_DOC",account);
		// The control number is not a string, so it is converted for the empty-string check, and
		// null is passed through so the checker sees it as missing.
		append(new NotEmptyStringChecker("PURCHASEORDER_NUMBER",agent.getOrderNumber()))
		.append(new NotEmptyStringChecker("PURCHASEORDER_CONTROLNUMBER",agent.getControlNumber() == null ? null : agent.getControlNumber().toString()))
		.append(new NotEmptyStringChecker("PURCHASEORDER_EXTENSION",agent.getExtension()));
	}
	/***
	 * 1.delete the document on FTP server
	 * 2.return the remaining docs with the PO
	 */
	@Override
	public Object execute() throws BizException {
		MiscDocAgent agent=getAgent();
		try {
		PurchaseOrderDao dao= new PurchaseOrderDao(getAccount());
		//init the file name
		 String fileName=agent.getOrderNumber()+"_"+agent.getControlNumber()+"."+agent.getExtension().trim().toLowerCase();
		 //do a test of the file existence
		 if(!isPlainName(fileName)||!fileExist(fileName)){
			 throw new BizException(fileName,BIZReason.DOCUMENT_NOT_FOUND);
		    }
		 //delete BB information
		 dao.deletePurchaseOrderDocument(agent.getControlNumber());
		  //delete remote file system document
		 deleteFile(fileName);
		 //save delete log
		 LogMiscDocument log=getInitLog();
		 log.setAction("DELETE");
		 saveLog(log);
		 // Lists what remains for the same order number once the row is gone.
		 return dao.findPurchaseOrderDocumentByPONumber(agent.getOrderNumber());
	    }catch (DBAccessException e) {
			throw new BizException (e);
		}
	}

	/**
	 * No null case is needed here, because string concatenation always yields a string even when a
	 * part is null.
	 */
	private static boolean isPlainName(String name){
		return name.indexOf('/')<0&&name.indexOf('\\')<0;
	}

}
