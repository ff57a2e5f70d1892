/*
 * Stores an uploaded document stream either on an FTP server or in a local folder, as chosen by
 * the server settings stored for the document type, and then records the upload in the database. A
 * constructor loads those settings, fails if there are none, and loads any existing document
 * record. When FTP is enabled it also opens a connection, logs in, changes to the configured
 * folder and switches to binary mode. upload() handles part documents and uploadTool() handles
 * tool documents; each saves the file, adds a log row, saves the summary record, then creates or
 * updates the record found by the key built from the agent. Both close the FTP connection in a
 * finally block, so each instance is built for one stream and one upload call.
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
import bb.common.Reason;
import bb.common.ToolDocumentPK;
import bb.common2.BB2Account;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.regex.Pattern;

import sun.net.ftp.FtpClient;

/**
 * Every DAO call here uses the account passed to the superclass constructor.
 */
public class FTPUploader extends Executer {
	/**
	 * The stream is read once, by whichever upload method runs.
	 */
	private InputStream input = null;
	private DocumentInfoAgent agent = null;
	/**
	 * Set only for part uploads; it stays null if no record exists yet, and upload() then creates
	 * one.
	 */
	private AllPartDocuments documentInfo = null;
	/**
	 * Set only by the tool branch of the second constructor; uploadTool() creates a record when it
	 * is null.
	 */
	private ToolDocument toolDocument = null;
	private FtpClient ftp;
	/**
	 * Copied from the settings; when false the file goes to localPath and no FTP connection is
	 * opened.
	 */
	private boolean saveToFTP = false;
	String localPath = null;

	public FTPUploader(DocumentInfoAgent agent, InputStream input, BB2Account bb2Account) throws BizException {
		super(bb2Account);
		this.agent = agent;

		// The type is upper-cased so the settings lookup does not depend on how the caller spelled
		// it.
		DocumentServer dcSettings = this.getDocumentServerInfo(agent.getDocumentType().toUpperCase());

		if(dcSettings == null) {
			throw new BizException("DOCUMENT", BIZReason.CAN_NOT_FIND_DOCUMENT_SETTINGS);
		}
		
		// The existing record is loaded before connecting, so a database failure here throws
		// before any FTP connection is opened.
		this.documentInfo = getPartDocumentPo(agent);
		String ftpUsername = dcSettings.getUserName();
		String ftpIp = dcSettings.getServerIp();
		String ftpPort = dcSettings.getServerPort();
		String ftpPassword = dcSettings.getUserPassword();
		String ftpPath = dcSettings.getFtpPath();
		localPath = dcSettings.getLocalPath();
		this.saveToFTP = dcSettings.isSaveToFtp();
		
		if(saveToFTP) {
			// A missing, blank or non-numeric port falls back to 21. For example, "2121" is kept,
			// while "", "ftp" and "123456" (six digits) all become "21".
			if(ftpPort == null || ftpPort.trim().equalsIgnoreCase("") || !Pattern.matches("[0-9]{1,5}", ftpPort.trim()))
				ftpPort = "21";
			
			try {
				ftp = new FtpClient(ftpIp, Integer.valueOf(ftpPort).intValue());
				
				// Login, change of folder and binary mode must run in this order, because the
				// folder and mode apply to the logged-in session. Binary mode stops FTP's ASCII
				// mode from rewriting line endings in the uploaded bytes.
				ftp.login(ftpUsername, ftpPassword);
				
				ftp.cd(ftpPath);
				
				ftp.binary();
			} catch(NumberFormatException ex) {
				ex.printStackTrace();
				throw new BizException("DOCUMENT", BIZReason.FAIL_LOGIN);
			}catch (IOException e) {
				e.printStackTrace();
				// The connection is closed before the error is rethrown, so a failed login or cd
				// does not leave it open.
				FTPUtil.closeServer(ftp);
				throw new BizException("DOCUMENT", BIZReason.FAIL_LOGIN);
			}
		}
		this.input = input;
	}
	
	/**
	 * The isTool flag picks tool settings and a ToolDocument record instead of part settings and
	 * an AllPartDocuments record. The port fallback and the connection steps are the same as in
	 * the first constructor.
	 */
	public FTPUploader(DocumentInfoAgent agent, InputStream input, BB2Account bb2Account, boolean isTool) throws BizException {
		super(bb2Account);
		this.agent = agent;

		String ftpUsername, ftpIp, ftpPort, ftpPassword, ftpPath;
		
		if(isTool) {
			ToolDocumentServer dcSettings = this.getToolDocumentServerInfo(agent.getDocumentType().toUpperCase());
			
			if(dcSettings == null) {
				throw new BizException("DOCUMENT", BIZReason.CAN_NOT_FIND_DOCUMENT_SETTINGS);
			}
			
			ftpUsername = dcSettings.getUserName();
			ftpIp = dcSettings.getServerIp();
			ftpPort = dcSettings.getServerPort();
			ftpPassword = dcSettings.getUserPassword();
			ftpPath = dcSettings.getFtpPath();
			localPath = dcSettings.getLocalPath();
			this.saveToFTP = dcSettings.isSaveToFtp();
		} else {
			DocumentServer dcSettings = this.getDocumentServerInfo(agent.getDocumentType().toUpperCase());

			if(dcSettings == null) {
				throw new BizException("DOCUMENT", BIZReason.CAN_NOT_FIND_DOCUMENT_SETTINGS);
			}
			
			File filePath;
			
			// The folder to check is the FTP path when FTP is enabled and the local path
			// otherwise.
			if(dcSettings.isSaveToFtp())
				filePath = new File(dcSettings.getFtpPath());
			else 
				filePath = new File(dcSettings.getLocalPath());

			if(this.saveToFTP && !filePath.exists()) {
				throw new BizException("DOCUMENT", BIZReason.CAN_NOT_FIND_DOCUMENT_SETTINGS);
			}
			
			ftpUsername = dcSettings.getUserName();
			ftpIp = dcSettings.getServerIp();
			ftpPort = dcSettings.getServerPort();
			ftpPassword = dcSettings.getUserPassword();
			ftpPath = dcSettings.getFtpPath();
			localPath = dcSettings.getLocalPath();
			this.saveToFTP = dcSettings.isSaveToFtp();
		}
		
		// Only one of the two records is loaded, so only the upload method that matches isTool has
		// its record prefilled.
		if(isTool) {
			this.toolDocument = getToolDocumentPo(agent);
		} else {
			this.documentInfo = getPartDocumentPo(agent);
		}
		if(this.saveToFTP) {
			if(ftpPort == null || ftpPort.trim().equalsIgnoreCase("") || !Pattern.matches("[0-9]{1,5}", ftpPort.trim()))
				ftpPort = "21";
			
			try {
				ftp = new FtpClient(ftpIp, Integer.valueOf(ftpPort).intValue());
				
				ftp.login(ftpUsername, ftpPassword);
				
				ftp.cd(ftpPath);
				
				ftp.binary();
			} catch(NumberFormatException ex) {
				ex.printStackTrace();
				throw new BizException("DOCUMENT", BIZReason.FAIL_LOGIN);
			}catch (IOException e) {
				e.printStackTrace();
				FTPUtil.closeServer(ftp);
				throw new BizException("DOCUMENT", BIZReason.FAIL_LOGIN);
			} 
		}
		this.input = input;
	}
	
	public void upload() throws BizException {
		// Only the part upload makes this call; uploadTool() does not.
		FTPUtil.alertTestDocBySystem(getAccount().getSystem());
		try {
			String fileName = agent.getFileName();
			
			long length = input.available();
			
			if(saveToFTP) {
				// On FTP the name must not contain a slash or backslash, so the file lands in the
				// folder selected by cd in the constructor.
				if(fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0)
					throw new BizException("DOCUMENT", new Reason("INVALID FILE NAME"));
				// The count returned by the save call replaces the earlier available() value, and
				// that count is what the log and the records store.
				length = FTPUtil.uploadFileToFTP(ftp, fileName, input);
			} else {
				// For local storage the name is checked against the base folder instead of by the
				// slash test, so a name such as "sub/file.pdf" is allowed if it stays inside that
				// folder.
				checkLocalFileName(fileName);
				length = FileSystemUtil.saveFile(localPath, fileName, input);
			}
			String legalName = getLegalName();
			// Insert Log Information
			LogPartDocument log = new LogPartDocument();
			log.setAction("UPLOAD");
			log.setDescription(getPartDescription(agent.getPartNumber(), agent.getDocumentType()));
			log.setDocumentType(agent.getDocumentType());
			log.setDocVersion(agent.getPartRevision());
			log.setLanguage(agent.getLanguage());
			log.setLanIp(agent.getLanIp());
			log.setMacAddress(agent.getMacAdd());
			log.setWanIp(agent.getWanIp());
			log.setLastChangeDate(new Date());
			log.setLastChangeUser(getLegalName());
			log.setPartNumber(agent.getPartNumber());
			log.setPublicDoc(agent.isPublic());
			log.setDocumentLengthByte(length);
			// A null, empty or whitespace-only extension is stored as "zip". The same rule is
			// repeated for each of the records written below.
			if(agent.getExtention() != null && !agent.getExtention().trim().equalsIgnoreCase(""))
				log.setExtension(agent.getExtention());
			else 
				log.setExtension("zip");
			
			// Insert Document Log Information 
			new DocumentDao(getAccount()).addPartDocumentLog(log);
			
			// Insert All_Part_Document Table Information
			if(documentInfo == null) {
				// No record existed when the constructor ran, so a new one is keyed by the agent's
				// document key.
				documentInfo = new AllPartDocuments();
				documentInfo.setPk(agent.getDocumentPk());
			}

			documentInfo.setComments(agent.getComments());
			// The description reuses the one just looked up for the log, so the part description
			// is not fetched a second time.
			documentInfo.setDescription(log.getDescription());
			documentInfo.setLastChangeDate(new Date());
			documentInfo.setLastChangeUser(legalName);
			documentInfo.setPublicDoc(agent.isPublic());
			documentInfo.setDocumentLengthByte(length);
			if(agent.getExtention() != null && !agent.getExtention().trim().equalsIgnoreCase(""))
				documentInfo.setExtension(agent.getExtention());	
			else 
				documentInfo.setExtension("zip");
			
			new DocumentDao(getAccount()).addPartDocumentPo(documentInfo);
			
			PartDocumentPK pk = new PartDocumentPK();
			// This key upper-cases only the part number; language, type and version are used
			// exactly as the agent gives them.
			pk.setPartNumber(agent.getPartNumber().toUpperCase());
			pk.setLanguage(agent.getLanguage());
			pk.setDocumentType(agent.getDocumentType());
			pk.setDocVersion(agent.getPartRevision());
			
			DocumentDao dao = new DocumentDao(getAccount());
			PartDocument ptDoc = dao.getPartDocumentPoByPk(pk);
			
			// When no row matches the key, a new PartDocument is created and passed to the same
			// update call.
			if(ptDoc == null) {
				ptDoc = new PartDocument();
				ptDoc.setPk(pk);
			}
			
			ptDoc.setComments(documentInfo.getComments());
			ptDoc.setDescription(documentInfo.getDescription());
			ptDoc.setDocumentLengthByte(documentInfo.getDocumentLengthByte());
			ptDoc.setPublicDoc(agent.isPublic());
			ptDoc.setLastChangeUser(getLegalName());
			ptDoc.setLastChangeDate(new Date());
			if(agent.getExtention() != null && !agent.getExtention().trim().equalsIgnoreCase(""))
				ptDoc.setExtension(agent.getExtention());
			else 
				ptDoc.setExtension("zip");
			
			dao.updatePartDocument(ptDoc);
		} catch(Exception ex) {
			ex.printStackTrace();
			throw new BizException(ex);
		} finally {
			// The connection is closed whether the upload succeeds or fails, and also when
			// saveToFTP is false.
			FTPUtil.closeServer(ftp);
		}
	}
	
	/**
	 * Both paths are made canonical, which resolves any "..", and the target must then start with
	 * the base path plus a separator. For example, with base /docs, "a.pdf" gives /docs/a.pdf and
	 * is accepted, while "../x" gives /x and is rejected. The trailing separator means a sibling
	 * such as /docs2/f is not accepted as inside /docs.
	 */
	private void checkLocalFileName(String fileName) throws IOException, BizException {
		// When localPath is null, an empty path is used as the base.
		File base = new File(localPath == null ? "" : localPath).getCanonicalFile();
		File target = new File(base, fileName).getCanonicalFile();
		String basePath = base.getPath();
		if(!basePath.endsWith(File.separator))
			basePath = basePath + File.separator;
		if(!target.getPath().startsWith(basePath))
			throw new BizException("DOCUMENT", new Reason("INVALID FILE NAME"));
	}
	
	private DocumentServer getDocumentServerInfo(String documentType) throws BizException{
		try {
			return new DocumentDao(getAccount()).findDocumentServerPoByPk(documentType.toUpperCase());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}
	
	private ToolDocumentServer getToolDocumentServerInfo(String documentType) throws BizException{
		try {
			return new DocumentDao(getAccount()).findToolDocumentServerPoByPk(documentType.toUpperCase());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * The description is first looked up for the part under the document type, in the company's
	 * default system language. If that gives null or blank text, it is looked up again under the
	 * type "P/A".
	 */
	private String getPartDescription(String partNumber, String documentType) throws BizException {
		try {
			String desc = "";
			BB2Part part = new BB2Part(partNumber.trim().toUpperCase(), documentType.trim().toUpperCase(), "INVENTORY");
			
			String systemDefaultLanguageCode = new CompanySettingsDao(getAccount()).getCompanySettings().getSystemLanguage();
			
			desc = CommonUtil.getPartDescription(part, systemDefaultLanguageCode, getSystem());
			if(desc == null || desc.trim().equalsIgnoreCase("")) {
				part = new BB2Part(partNumber.trim().toUpperCase(), "P/A", "INVENTORY");
				desc = CommonUtil.getPartDescription(part, systemDefaultLanguageCode, getSystem());
			}
			
			return desc;
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}

	private AllPartDocuments getPartDocumentPo(DocumentInfoAgent agent) throws BizException {
		try {
			return new DocumentDao(getAccount()).getPartDocumentPo(agent.getDocumentPk());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
		
	}
	
	/**
	 * Follows the same steps as upload(), but writes to the tool log and the tool document tables.
	 */
	public void uploadTool() throws BizException {
		try {
			String fileName = agent.getFileName();
			
			long length = input.available();
			
			if(saveToFTP) {
				if(fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0)
					throw new BizException("DOCUMENT", new Reason("INVALID FILE NAME"));
				length = FTPUtil.uploadFileToFTP(ftp, fileName, input);
			} else {
				checkLocalFileName(fileName);
				length = FileSystemUtil.saveFile(localPath, fileName, input);
			}
			
			String legalName = getLegalName();
			// Insert Log Information
			LogToolDocument log = new LogToolDocument();
			log.setAction("UPLOAD");
			log.setDescription(getPartDescription(agent.getPartNumber(), agent.getDocumentType()));
			log.setDocumentType(agent.getDocumentType());
			log.setDocVersion(agent.getPartRevision());
			log.setLanguage(agent.getLanguage());
			log.setLanIp(agent.getLanIp());
			log.setMacAddress(agent.getMacAdd());
			log.setWanIp(agent.getWanIp());
			log.setLastChangeDate(new Date());
			log.setLastChangeUser(getLegalName());
			log.setPartNumber(agent.getPartNumber());
			log.setPublicDoc(agent.isPublic());
			log.setDocumentLengthByte(length);
			if(agent.getExtention() != null && !agent.getExtention().trim().equalsIgnoreCase(""))
				log.setExtension(agent.getExtention());
			else 
				log.setExtension("zip");
			
			// Insert Document Log Information 
			new DocumentDao(getAccount()).addToolDocumentLog(log);
			
			// Insert Tool Document Information
			if(toolDocument == null) {
				toolDocument = new ToolDocument();
				toolDocument.setPk(this.getToolDocumentPk());
			}

			toolDocument.setComments(agent.getComments());
			toolDocument.setDescription(log.getDescription());
			toolDocument.setLastChangeDate(new Date());
			toolDocument.setLastChangeUser(legalName);
			toolDocument.setPublicDoc(agent.isPublic());
			toolDocument.setDocumentLengthByte(length);
			
			if(agent.getExtention() != null && !agent.getExtention().trim().equalsIgnoreCase(""))
				toolDocument.setExtension(agent.getExtention());
			else 
				toolDocument.setExtension("zip");
			
			new DocumentDao(getAccount()).addToolDocumentPo(toolDocument);
			
			// This key is built from the raw agent values with only the part number upper-cased.
			// Because getToolDocumentPk() also trims, the two keys can differ when the agent's
			// values have surrounding spaces.
			ToolDocumentPK pk = new ToolDocumentPK();
			pk.setPartNumber(agent.getPartNumber().toUpperCase());
			pk.setLanguage(agent.getLanguage());
			pk.setDocumentType(agent.getDocumentType());
			pk.setDocVersion(agent.getPartRevision());
			
			DocumentDao dao = new DocumentDao(getAccount());
			ToolDocument ptDoc = dao.getToolDocumentPoByPk(pk);
			
			if(ptDoc == null) {
				ptDoc = new ToolDocument();
				ptDoc.setPk(pk);
			}
			
			ptDoc.setComments(toolDocument.getComments());
			ptDoc.setDescription(toolDocument.getDescription());
			ptDoc.setDocumentLengthByte(toolDocument.getDocumentLengthByte());
			ptDoc.setPublicDoc(agent.isPublic());
			ptDoc.setLastChangeUser(getLegalName());
			ptDoc.setLastChangeDate(new Date());
			if(agent.getExtention() != null && !agent.getExtention().trim().equalsIgnoreCase(""))
				ptDoc.setExtension(agent.getExtention());
			else 
				ptDoc.setExtension("zip");
			
			dao.updateToolDocument(ptDoc);
		} catch(Exception ex) {
			ex.printStackTrace();
			throw new BizException(ex);
		} finally {
			FTPUtil.closeServer(ftp);
		}
		
	}
	
	private ToolDocument getToolDocumentPo(DocumentInfoAgent agent) throws BizException {
		try {
			return new DocumentDao(getAccount()).getToolDocumentPo(getToolDocumentPk());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * Every part of the key is trimmed, and all but the language are upper-cased. For example, a
	 * part number " ab-1 " becomes "AB-1", while a language " en " becomes "en".
	 */
	public ToolDocumentPK getToolDocumentPk(){
		ToolDocumentPK result = new ToolDocumentPK();
		result.setDocumentType(agent.getDocumentType().trim().toUpperCase());
		result.setDocVersion(agent.getPartRevision().trim().toUpperCase());
		result.setLanguage(agent.getLanguage().trim());
		result.setPartNumber(agent.getPartNumber().trim().toUpperCase());
		return result;
	}
}
