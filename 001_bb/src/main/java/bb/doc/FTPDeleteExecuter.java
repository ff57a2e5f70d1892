/*
 * Deletes one stored part or tool document, either from an FTP server or from a local directory,
 * then logs the deletion and removes the document's database records. The constructor does all the
 * setup. It reads the server settings for the document type and loads the document record. When
 * the settings say to save to FTP, it also connects, logs in, changes to the configured directory
 * and switches to binary mode. execute() then checks the file name, deletes the file, writes a log
 * row, removes the records, and hands the connection to FTPUtil.closeServer in its finally block.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.DocumentDao;
import bb.access.po.AllPartDocuments;
import bb.access.po.DocumentServer;
import bb.access.po.LogPartDocument;
import bb.access.po.LogToolDocument;
import bb.access.po.PartDocument;
import bb.access.po.ToolDocument;
import bb.access.po.ToolDocumentServer;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.FTPUtil;
import bb.biz.FileSystemUtil;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DocumentInfoAgent;
import bb.common.PartDocumentPK;
import bb.common.ToolDocumentPK;
import bb.common2.BB2Account;

import java.io.IOException;
import java.util.Date;
import java.util.regex.Pattern;

import sun.net.ftp.FtpClient;

public class FTPDeleteExecuter extends Executer {
	/**
	 * Supplies the file name, the primary keys and most of the log fields used in execute().
	 */
	private DocumentInfoAgent agent=null;
	/**
	 * Only one of documentInfo and toolDocument is ever loaded, chosen by isTool; the other stays
	 * null.
	 */
	private AllPartDocuments documentInfo=null;
	private ToolDocument toolDocument = null;
	/**
	 * Assigned only when saveToFTP is true; in local mode it stays null but is still passed to
	 * FTPUtil.closeServer.
	 */
	private FtpClient ftp;
	private DocumentDao dao = null;
	private boolean saveToFTP=false;
	private String localPath="";
	private boolean isTool=false;
  
	/**
	 * Throws BizException when no server settings exist for the document type, when the document
	 * record is missing, or when the FTP connection or login fails.
	 */
	public FTPDeleteExecuter(DocumentInfoAgent agent,BB2Account bb2Account,boolean isTool) throws BizException{
	   setAccount(bb2Account);
	   this.agent=agent;
	   this.isTool=isTool;
	   dao=new DocumentDao(getAccount());
	   String ftpUsername="";
	   String ftpIp="";
	   String ftpPort="";
	   String ftpPassword="";
	   String ftpPath="";
	   
	   if(isTool){
		   // Server settings are keyed by the upper-cased document type; the helper upper-cases it
		   // again.
		   ToolDocumentServer dcSettings=getToolDocumentServerInfo(agent.getDocumentType().toUpperCase());
		   if(dcSettings==null) 
			   throw new BizException("DOCUMENT",BIZReason.CAN_NOT_FIND_DOCUMENT_SETTINGS);
			ftpUsername=dcSettings.getUserName();
			ftpIp=dcSettings.getServerIp();
			ftpPort=dcSettings.getServerPort();
			ftpPassword=dcSettings.getUserPassword();
			ftpPath=dcSettings.getFtpPath();
			this.localPath=dcSettings.getLocalPath();
			this.saveToFTP=dcSettings.isSaveToFtp();
	   }else{
		   DocumentServer dcSettings=getDocumentServerInfo(agent.getDocumentType().toUpperCase());
		   if(dcSettings==null) 
			   throw new BizException("DOCUMENT",BIZReason.CAN_NOT_FIND_DOCUMENT_SETTINGS);
			ftpUsername=dcSettings.getUserName();
			ftpIp=dcSettings.getServerIp();
			ftpPort=dcSettings.getServerPort();
			ftpPassword=dcSettings.getUserPassword();
			ftpPath=dcSettings.getFtpPath();
			this.localPath=dcSettings.getLocalPath();
			this.saveToFTP=dcSettings.isSaveToFtp();
	   }
		
		if(isTool){
				toolDocument=getToolDocumentPo(agent);
		}else{
				documentInfo=getPartDocumentPo(agent);
		}
		// Since only the branch chosen by isTool assigns a field, this effectively checks that the
		// selected record was found.
		if(documentInfo==null && toolDocument==null) 
			throw new BizException("DOCUMENT", BIZReason.DOCUMENT_NOT_FOUND);
		
		if(this.saveToFTP){
			// The pattern checks only the digit count. A null, blank or non-numeric port, or one
			// of six or more digits such as "123456", falls back to 21, while "2121" is kept.
			if(ftpPort==null || ftpPort.trim().equalsIgnoreCase("") || !Pattern.matches("[0-9]{1,5}",ftpPort.trim()) ){
				ftpPort="21";
			}	
			try {
				// Any failure while connecting, logging in, changing directory or setting binary
				// mode is reported as FAIL_LOGIN.
				ftp = new FtpClient(ftpIp,Integer.valueOf(ftpPort));
				ftp.login(ftpUsername, ftpPassword);
				ftp.cd(ftpPath);
				ftp.binary();
			} catch(NumberFormatException e){
				throw new BizException("DOCUMENT",BIZReason.FAIL_LOGIN);
			}catch (IOException e) {
				throw new BizException("DOCUMENT",BIZReason.FAIL_LOGIN);
			}
			
		}
	}
	public Object execute() throws BizException{
		try{
			String fileName = agent.getFileName();
			// A null name skips this check and goes straight to the delete helpers. A name holding
			// a path part is reported as DOCUMENT_NOT_FOUND, so nothing outside the configured
			// directory is touched.
			if (fileName != null && !isPlainFileName(fileName)) {
				throw new BizException("DOCUMENT", BIZReason.DOCUMENT_NOT_FOUND);
			}
			// The file is removed before any database change, so if a later database step fails,
			// the file is already gone while its records remain.
			if(this.saveToFTP){
				FTPUtil.deleteFileFromFTP(ftp, agent.getFileName());
			}else{
				FileSystemUtil.deleteFile(this.localPath , agent.getFileName());
			}
			//log
			
			if(isTool){
				String operation="DELETE";
				LogToolDocument log=new LogToolDocument();
				log.setAction(operation);
				log
				.setDescription(getPartDescription(agent.getPartNumber(),
						agent.getDocumentType(), true));
				log.setDocumentType(agent.getDocumentType());
				log.setDocVersion(agent.getPartRevision());
				log.setLanguage(agent.getLanguage());
				log.setLanIp(agent.getLanIp());
				log.setMacAddress(agent.getMacAdd());
				log.setWanIp(getAccount().getRemoteAddress());
				log.setLastChangeDate(new Date());
				log.setLastChangeUser(CommonUtil.getLegalName(getAccount()));
				log.setPartNumber(agent.getPartNumber());
				log.setPublicDoc(agent.isPublic());
				// toolDocument is known to be non-null here, because the constructor rejected a
				// missing record.
				log.setDocumentLengthByte(toolDocument.getDocumentLengthByte());
				log.setExtension(toolDocument.getExtension());
			 
				// The log row is written before the record is deleted, and it reuses the size and
				// extension read from the record in the constructor.
				dao.addToolDocumentLog(log);
				dao.deleteToolDocument(agent.getToolDocumentPk());
			 
				// Rebuilds the key with an upper-cased part number and deletes that record too if
				// it exists. This covers a row stored under the upper-case part number when the
				// agent's own key differed.
				ToolDocumentPK pk = new ToolDocumentPK();
				pk.setPartNumber(agent.getPartNumber().toUpperCase());
				pk.setLanguage(agent.getLanguage());
				pk.setDocumentType(agent.getDocumentType());
				pk.setDocVersion(agent.getPartRevision());
				ToolDocument ptDoc = dao.getToolDocumentPoByPk(pk);
				if (ptDoc != null) {
					dao.deleteToolDocument(pk);
				}
			  
			}else{
				String operation="DELETE";
				LogPartDocument log = new LogPartDocument();
				log.setAction(operation);
				log.setDescription(getPartDescription(agent.getPartNumber(),
						agent.getDocumentType(), false));
				log.setDocumentType(agent.getDocumentType());
				log.setDocVersion(agent.getPartRevision());
				log.setLanguage(agent.getLanguage());
				log.setLanIp(agent.getLanIp());
				log.setMacAddress(agent.getMacAdd());
				log.setWanIp(getAccount().getRemoteAddress());
				log.setLastChangeDate(new Date());
				log.setLastChangeUser(CommonUtil.getLegalName(getAccount()));
				log.setPartNumber(agent.getPartNumber());
				log.setPublicDoc(agent.isPublic());
				log.setDocumentLengthByte(documentInfo.getDocumentLengthByte());
				log.setExtension(documentInfo.getExtension());
			 
				dao.addPartDocumentLog(log);
				dao.deletePartDocumenmt(agent.getDocumentPk());
			 
				// Same second, upper-cased-key delete as in the tool branch, applied to part
				// documents.
				PartDocumentPK pk = new PartDocumentPK();
				pk.setPartNumber(agent.getPartNumber().toUpperCase());
				pk.setLanguage(agent.getLanguage());
				pk.setDocumentType(agent.getDocumentType());
				pk.setDocVersion(agent.getPartRevision());
				PartDocument ptDoc = dao.getPartDocumentPoByPk(pk);
				if (ptDoc != null) {
					dao.deletePartDocument(pk);
				}
			}

		}catch(DBAccessException ex){
			throw new BizException(ex);
		}finally{
			// Runs on success and on every failure.
			FTPUtil.closeServer(ftp);
		}
		return null;
	}
	
	/**
	 * For example, "report.pdf" passes; "../a.txt" fails on '/', "a\\b" fails on '\\', " .. "
	 * fails after trimming, and any name containing a NUL character fails.
	 */
	private static boolean isPlainFileName(String fileName) {
		return fileName.indexOf('/') < 0 && fileName.indexOf('\\') < 0
				&& !fileName.trim().equals("..") && !fileName.trim().equals(".")
				&& fileName.indexOf('\0') < 0;
	}

	private DocumentServer getDocumentServerInfo(String documentType) throws BizException{
		try{
			return dao.findDocumentServerPoByPk(documentType.toUpperCase());
		}catch(DBAccessException e){
			e.printStackTrace();
		   throw new BizException("DOCUMENT",BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * Looks the description up first under the document type, using the company's system language.
	 * If the result is null or blank, it retries under the "P/A" type and returns that result
	 * as-is, which may itself be empty. The isTool flag picks the "TOOL ROOM" or "INVENTORY" area.
	 */
	private String getPartDescription(String partNumber, String documentType,boolean isTool) throws BizException{
		try {
			String desc = "";
			BB2Part part = null;
			 if (isTool) {
				 part=new BB2Part(partNumber.trim().toUpperCase(), documentType.trim().toUpperCase(), "TOOL ROOM");
			 } else {
				 part=new BB2Part(partNumber.trim().toUpperCase(),documentType.trim().toUpperCase(), "INVENTORY");
			 }
		   	 String systemDefaultLanguageCode = new CompanySettingsDao(
					getAccount()).getCompanySettings().getSystemLanguage();
			 desc = CommonUtil.getPartDescription(part, systemDefaultLanguageCode,
					getAccount().getSystem());
			 if (desc != null && !desc.trim().equalsIgnoreCase("")) {
					return desc;
			 }
			 if (isTool) {
				part=new BB2Part(partNumber.trim().toUpperCase(), "P/A", "TOOL ROOM");
			 } else {
				part=new BB2Part(partNumber.trim().toUpperCase(),"P/A", "INVENTORY");
			 }	 
				desc = CommonUtil.getPartDescription(part, systemDefaultLanguageCode,getAccount().getSystem());
	
			return desc;
			} catch (DBAccessException e) {
				e.printStackTrace();
				throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
			}
	}
	
	/**
	 * Returns null when no record matches, which the constructor turns into DOCUMENT_NOT_FOUND.
	 */
	private AllPartDocuments getPartDocumentPo(DocumentInfoAgent agent) throws BizException {
		try {
			
			return dao.getPartDocumentPo(agent.getDocumentPk());
			
		} catch (DBAccessException e) {
			throw new BizException("DOCUMENT",BIZReason.FIND_DB_ERROR);
		}
	}
	private ToolDocument getToolDocumentPo(DocumentInfoAgent agent) throws BizException {
			try {
				return dao.getToolDocumentPo(agent.getToolDocumentPk());
			} catch (DBAccessException e) {
				throw new BizException("DOCUMENT",BIZReason.FIND_DB_ERROR);
			}
		}
	/**
	 * Mirrors getDocumentServerInfo for tool documents; a null result means no settings exist for
	 * the type.
	 */
	private ToolDocumentServer getToolDocumentServerInfo(String documentType) throws BizException{
		try{
			return dao.findToolDocumentServerPoByPk(documentType.toUpperCase());
		}catch(DBAccessException e){
			e.printStackTrace();
		   throw new BizException("DOCUMENT",BIZReason.FIND_DB_ERROR);
		}
	}
}
