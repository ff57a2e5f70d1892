/*
 * Sends one stored purchase order document back to the caller as a BB2File. The constructor
 * requires the order number, control number and extension. execute builds
 * "<order>_<control>.<ext>" from them and refuses names with a separator or files that do not
 * exist. It then fetches the file and writes a DOWNLOAD_PO_DOC log entry before returning it.
 */
package bb.doc;

import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPPODocDownloadExecuter extends FTPMiscDocExecuter {


	public FTPPODocDownloadExecuter(MiscDocAgent agent,BB2Account account)throws BizException{
		super(agent,"PO_DOC",account);
		append(new NotEmptyStringChecker("PURCHASEORDER_NUMBER",agent.getOrderNumber()))
		.append(new NotEmptyStringChecker("PURCHASEORDER_CONTROLNUMBER",agent.getControlNumber() == null ? null : agent.getControlNumber().toString()))
		.append(new NotEmptyStringChecker("PURCHASEORDER_EXTENSION",agent.getExtension()));
	}
	
	/**
	 * load the document from the ftp server as BB2File attachment;
	 */
	@Override
	public Object execute()throws BizException{
		MiscDocAgent agent=getAgent();
		// do a test if the ModuleDocument File exist
		String fileName=agent.getOrderNumber()+"_"+agent.getControlNumber()+"."+agent.getExtension().trim().toLowerCase();
		if(!isPlainName(fileName)||!fileExist(fileName)){
			throw new BizException(fileName, BIZReason.DOCUMENT_NOT_FOUND);
		}
		// get the file from the ftp server
		BB2File file = getFile(fileName);
		//save this action in log MiscDoc downlaod record
		LogMiscDocument log=getInitLog();
		log.setAction("DOWNLOAD_PO_DOC");
		// The log is saved only after getFile has returned, so a failed fetch leaves no download
		// record.
		saveLog(log);
		return file;
	}

	private static boolean isPlainName(String name){
		return name.indexOf('/')<0&&name.indexOf('\\')<0;
	}

}
