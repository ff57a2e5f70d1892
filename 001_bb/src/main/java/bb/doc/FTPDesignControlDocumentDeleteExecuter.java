/*
 * Deletes a design control document from storage and from the database. The constructor loads the
 * EDC_DOC storage settings and the document record, throwing if either is missing. When the
 * settings choose FTP, it also opens a logged-in binary session in the configured directory.
 * execute builds the stored file name and removes the file from FTP, closing the session, or from
 * the local path. It then deletes the database row, logs a DELETE entry and returns the documents
 * still attached to the same design control number.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.EngineeringDCDao;
import bb.access.po.DesignControlDocument;
import bb.access.po.LogMiscDocument;
import bb.access.po.MiscDocumentSetting;
import bb.biz.Executer;
import bb.biz.FTPUtil;
import bb.biz.FileSystemUtil;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;
import bb.common2.MiscLogChangeAgent;

import java.io.IOException;

import sun.net.ftp.FtpClient;

public class FTPDesignControlDocumentDeleteExecuter extends Executer{
	private MiscDocAgent agent;
	private FtpClient ftp;
	private boolean saveToFTP=false;
	private String localPath="";
	private EngineeringDCDao dao=null;
	private DesignControlDocument controlDocument=null;
	public FTPDesignControlDocumentDeleteExecuter(MiscDocAgent agent,BB2Account account) throws BizException{
		setAccount(account);
		this.agent=agent;
		 String ftpUsername="";
		   String ftpIp="";
		   String ftpPort="";
		   String ftpPassword="";
		   String ftpPath="";
		   MiscDocumentSetting documentSetting=FileSystemUtil.getMiscDocumentSetting("EDC_DOC", account);
		   if(documentSetting==null) 
				   throw new BizException("EDC_DOC",BIZReason.CAN_NOT_FIND_EDC_DOC_SETTINGS);
		   // The dao must exist before getDCPo, which queries through it.
		   dao=new EngineeringDCDao(getAccount());
		   controlDocument=getDCPo(agent);
           if(controlDocument==null) 
			   throw new BizException("DESIGN_CONTROL_DOCUMENT",BIZReason.DOCUMENT_NOT_FOUND);
				ftpIp=documentSetting.getServerIp();
				ftpPort=documentSetting.getServerPort();
				ftpUsername=documentSetting.getUserName();
				ftpPassword=documentSetting.getUserPassword();
				ftpPath=documentSetting.getFtpPath();
				this.saveToFTP=documentSetting.isSaveToFtp();
				this.localPath=documentSetting.getLocalPath();
			// A missing or blank port falls back to 21, the standard FTP control port.
			if(ftpPort==null || ftpPort.trim().equalsIgnoreCase("")) ftpPort="21";
			if (this.saveToFTP) {
				try {
					// Steps run in order: connect, log in, change to the document directory, then
					// switch to binary mode so file bytes are not altered in transfer.
					this.ftp = new FtpClient();
					ftp.openServer(ftpIp, Integer.valueOf(ftpPort));
					ftp.login(ftpUsername, ftpPassword);
					ftp.cd(ftpPath);
					ftp.binary();
				} catch (IOException e) {
					// Closes whatever part of the connection was opened before reporting
					// FAIL_LOGIN.
					FTPUtil.closeServer(ftp);
					throw new BizException("EDC_DOC",
							BIZReason.FAIL_LOGIN);
				}
			}		 
	   }
	

	public Object execute() throws BizException {
		// Rebuilds the stored name as upper-cased trimmed number_ii.lower-cased extension, for
		// example number dc-9, ii 3 and extension PDF give DC-9_3.pdf.
		String fileName = controlDocument.getDesignControlNumber()
				.toUpperCase().trim()
				+ "_"
				+ controlDocument.getIi()
				+ "."
				+ controlDocument.getExtension().toLowerCase();
		if (this.saveToFTP) {
			try {
				FTPUtil.deleteFileFromFTP(ftp, fileName);
			} finally {
				// The session is closed even if the delete throws, so it serves a single execute
				// call.
				FTPUtil.closeServer(ftp);
			}
		} else {
			FileSystemUtil.deleteFile(this.localPath, fileName);
		}
		// log
		try {
			// The row is deleted only after the file removal returns, so an exception from the
			// file step leaves the record in place.
			dao.deleteDCDocByPk(agent.getControlNumber());
			LogMiscDocument log = new LogMiscDocument();
			String operation = "DELETE";
			MiscLogChangeAgent misagent = new MiscLogChangeAgent(agent,operation, controlDocument, getAccount());
			FileSystemUtil.setLog(log, misagent);
			new CompanySettingsDao(getAccount()).addMiscLog(log);
			return dao.findDCDocsByDC(controlDocument.getDesignControlNumber());
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

	}
	/**
	 * A null control number yields null, which the constructor turns into DOCUMENT_NOT_FOUND.
	 */
	private DesignControlDocument getDCPo(MiscDocAgent agent) throws BizException{
		try {
			return agent.getControlNumber()==null?
					null:dao.getDCDocPoByPk(agent.getControlNumber());
		} catch (DBAccessException e) {
			throw new BizException("DOCUMENT",BIZReason.FIND_DB_ERROR);
		} 
	}
}
