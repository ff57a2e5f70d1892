/*
 * Returns the bytes of a design control document and logs the download. The constructor loads the
 * EDC_DOC storage settings and the document record, throwing if either is missing. It also opens a
 * binary FTP session in the configured directory when the settings choose FTP. execute derives the
 * stored file name from the record and reads it from FTP, closing the session afterwards, or from
 * the local path. A null or empty result is reported as EDC_DOC_NOT_FIND; otherwise a
 * DOWNLOAD_EDC_DOC log entry is written before the bytes are returned.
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

public class FTPDesignControlDocumentDownloadExecuter extends Executer {
	private MiscDocAgent agent = null;
	private FtpClient ftp = null;
	private DesignControlDocument controlDocument = null;
	private boolean isSaveToFTP = false;
	private String localPath = "";

	public FTPDesignControlDocumentDownloadExecuter(MiscDocAgent agent,BB2Account account) throws BizException{
		this.agent=agent;
		setAccount(account);		
	    String ftpUsername="", ftpIp="", ftpPort="",ftpPassword="",ftpPath="";
	    MiscDocumentSetting documentSetting=FileSystemUtil.getMiscDocumentSetting("EDC_DOC", account);
	    if(documentSetting==null) throw new BizException("EDC_DOC",BIZReason.CAN_NOT_FIND_EDC_DOC_SETTINGS);
	    controlDocument = getDCPo(agent);
	    if(controlDocument==null) throw new BizException("EDC_DOC",BIZReason.EDC_DOC_NOT_FIND);
		ftpIp=documentSetting.getServerIp();
		ftpPort=documentSetting.getServerPort();
		ftpUsername=documentSetting.getUserName();
		ftpPassword=documentSetting.getUserPassword();
		ftpPath=documentSetting.getFtpPath();
		this.isSaveToFTP=documentSetting.isSaveToFtp();
		this.localPath=documentSetting.getLocalPath();
		// A missing or blank port falls back to 21, the standard FTP control port.
		if(ftpPort==null || ftpPort.trim().equalsIgnoreCase("")) ftpPort="21";
		try {
			if(isSaveToFTP){
				ftp = new FtpClient();
				ftp.openServer(ftpIp, Integer.valueOf(ftpPort));
				ftp.login(ftpUsername, ftpPassword);
				ftp.cd(ftpPath);
				ftp.binary();
			}	
		} catch (IOException e) {
			// Closes any partly opened connection before reporting FAIL_LOGIN.
			FTPUtil.closeServer(ftp);
			throw new BizException("EDC_DOC",
					BIZReason.FAIL_LOGIN);
		}
	}

	public Object execute() throws BizException {
		byte[] buffer = null;
		// Rebuilds the stored name as upper-cased trimmed number_ii.lower-cased extension, for
		// example number dc-9, ii 3 and extension PDF give DC-9_3.pdf.
		String fileName = controlDocument.getDesignControlNumber()
				.toUpperCase().trim()
				+ "_"
				+ controlDocument.getIi()
				+ "."
				+ controlDocument.getExtension().toLowerCase();
		if(this.isSaveToFTP){
			try {
				buffer=FTPUtil.downloadFileFromFTP(ftp, fileName);	
			} finally {
				// The session is closed whether or not the download throws, so each executer
				// serves one download.
				FTPUtil.closeServer(ftp);
			}
		}else{
			buffer=FileSystemUtil.readFile(this.localPath,fileName);
		}		
		// Null and zero-length results are both treated as a missing file, and nothing is logged
		// for them.
		if (buffer != null && buffer.length > 0) {
			try {
				if (buffer.length != -1) {
					LogMiscDocument log = new LogMiscDocument();
					String operation = "DOWNLOAD_EDC_DOC";
					MiscLogChangeAgent misAgent = new MiscLogChangeAgent(agent, operation, controlDocument, getAccount());
					FileSystemUtil.setLog(log, misAgent);
					new CompanySettingsDao(getAccount()).addMiscLog(log);
				}
			} catch (DBAccessException e) {
			   throw new BizException(e);
			}
			return buffer;
		} else {
			throw new BizException("EDC_DOC", BIZReason.EDC_DOC_NOT_FIND);
		}
	}
     /**
      * A null control number yields null, which the constructor reports as EDC_DOC_NOT_FIND;
      * lookup errors become FIND_DB_ERROR.
      */
     private DesignControlDocument getDCPo(MiscDocAgent agent) throws BizException{
		DesignControlDocument docInfo=null;
		try {
			docInfo=agent.getControlNumber()==null?
					null:new EngineeringDCDao(getAccount()).getDCDocPoByPk(agent.getControlNumber());
		} catch (DBAccessException e) {
			throw new BizException("DOCUMENT",BIZReason.FIND_DB_ERROR);
		}
		return docInfo;
     } 
}
