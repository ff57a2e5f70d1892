/*
 * Stores a design control document's record and file content, either on an FTP server or in a
 * local folder, as chosen by the EDC_DOC document setting. The constructor looks up an existing
 * record by the agent's control number. If one exists the run becomes an update that remembers the
 * old extension; otherwise it is an upload and needs non-empty content. When FTP saving is on, the
 * constructor also opens and logs into the connection. execute then writes the record, replaces
 * the stored file, logs the change and returns the design control's documents, closing the
 * connection in its finally block, so each instance serves one execute call.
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

import java.util.Date;

import sun.net.ftp.FtpClient;

public class FTPDesignControlDocumentUploadExecuter extends Executer{

	private MiscDocAgent agent=null;
	private DesignControlDocument controlDocument=null;
	private FtpClient ftp=null;
	private String ftpPath=null;
	private boolean saveToFTP=false;
	private String localPath="";
	/**
	 * Stays UPLOAD unless the constructor finds an existing record; every later branch in execute
	 * keys on this string.
	 */
	private String operation="UPLOAD";//UPLOAD,UPDATE 
	/**
	 * The stored record's extension before this update, used to name the old file for deletion.
	 */
	private String originalExtension="";

	public FTPDesignControlDocumentUploadExecuter(MiscDocAgent agent,
												  BB2Account account)
		throws BizException {
		super();
		super.setAccount(account);
		this.agent=agent;
		controlDocument=getDCPo(agent);
		if(controlDocument!=null){
			operation="UPDATE";
			originalExtension=controlDocument.getExtension();
		}
		// Only uploads need content, since an update may change just comments and description.
		if(operation.equals("UPLOAD")){
			if (agent == null || agent.getDocument() == null || agent.getDocument().length <= 0){
				throw new BizException("EDC_DOC", BIZReason.EDC_DOC_NOT_FIND);
			}
		}
		MiscDocumentSetting documentSetting=FileSystemUtil.getMiscDocumentSetting("EDC_DOC", account);		
		if(documentSetting==null){
			throw new BizException("EDC_DOC", BIZReason.CAN_NOT_FIND_EDC_DOC_SETTINGS,"EDC_DOC");
		}
		String serverIp=documentSetting.getServerIp();
		String serverPort=documentSetting.getServerPort();
		String userName=documentSetting.getUserName();
		String passWord=documentSetting.getUserPassword();
		this.ftpPath=documentSetting.getFtpPath();
		this.saveToFTP=documentSetting.isSaveToFtp();
		this.localPath=documentSetting.getLocalPath();
		try {
			if(saveToFTP){
				ftp = new FtpClient();
				// A null or blank port falls back to 21, and " 2121 " trims to 2121. A non-numeric
				// port throws, which the catch below reports as FAIL_LOGIN.
				ftp.openServer(serverIp, (serverPort == null || serverPort.trim().length() == 0) ? 21 : Integer.parseInt(serverPort.trim()));
				ftp.login(userName, passWord);
				// Later file names are relative to ftpPath, and binary mode keeps the document
				// bytes unchanged in transfer.
				ftp.cd(ftpPath);
		        ftp.binary();
			}
			
		} catch (Exception e) {
			// Closes any half-open connection before the login failure is reported.
			FTPUtil.closeServer(ftp);
			throw new BizException("EDC_DOC", BIZReason.FAIL_LOGIN);
		}
	}
	
	@Override
	public Object execute() throws BizException {
		try{
			// The design control number and extension become the file's name, so a path
			// separator is refused, as the order document upload refuses it.
			if(!isPlainFileName(agent.getOrderNumber()) || !isPlainFileName(agent.getExtension())){
				throw new BizException(agent.getOrderNumber(), BIZReason.DOCUMENT_NOT_FOUND);
			}
			if(operation.equals("UPLOAD")){
				controlDocument=new DesignControlDocument();
				
			}
			// Comments, description and change stamps are set on both paths, but the file metadata
			// below only when new content came.
			controlDocument.setComments(agent.getComments());
			controlDocument.setDescription(agent.getDocDescription());
			controlDocument.setLastChangeDate(new Date());
			controlDocument.setLastChangeUser(this.getLegalName());
			if (agent != null
					&& agent.getDocument() != null
					&& agent.getDocument().length > 0) {
				controlDocument.setDocName(agent.getDocName());
				controlDocument.setDocLength(agent.getDocLength());
				controlDocument.setDocumentDate(agent.getDocumentDate());
				controlDocument.setExtension(agent.getExtension().toLowerCase());
				controlDocument.setSequence(agent.getSequence());
				controlDocument.setDesignControlNumber(agent.getOrderNumber());
			}
			
			EngineeringDCDao dao =new EngineeringDCDao(getAccount());
			// The record is written before the file, and the file name below reads getIi() from
			// this same object.
			if(operation.equals("UPLOAD")){
				dao.addDCDoc(controlDocument);
			}
			else{
				dao.updateDCDoc(controlDocument);
			}
			
			
			if (agent != null
					&& agent.getDocument() != null
					&& agent.getDocument().length > 0) {		
				// For example, order number " dc12 ", getIi() 7 and extension "PDF" give
				// "DC12_7.pdf".
				String fileName =agent.getOrderNumber().toUpperCase().trim()+"_"+controlDocument.getIi()+"."+agent.getExtension().toLowerCase();
				// The old file is deleted first, because a changed extension gives a different
				// name that the new file would not overwrite.
				if(operation.equals("UPDATE")){
					String originalFileName =agent.getOrderNumber().toUpperCase().trim()+"_"+controlDocument.getIi()+"."+originalExtension.toLowerCase();
					if(saveToFTP){
						FTPUtil.deleteFileFromFTP(ftp, originalFileName);
					}
					else{
						FileSystemUtil.deleteFile(localPath,originalFileName);
					}
				}
				if(saveToFTP){
					FTPUtil.uploadFileToFTP(ftp, fileName, agent.getDocument());
				}
				else{
					FileSystemUtil.saveFile(localPath, fileName, agent.getDocument());
				}		
			}
			LogMiscDocument document = new LogMiscDocument();
			// The log entry is tagged "UPLOAD" for updates too.
			MiscLogChangeAgent misAgent=new MiscLogChangeAgent(agent, "UPLOAD", controlDocument, getAccount());
			FileSystemUtil.setLog(document, misAgent);
			new CompanySettingsDao(getAccount()).addMiscLog(document);
			return dao.findDCDocsByDC(controlDocument.getDesignControlNumber());
		}
		catch(DBAccessException ex){
			throw new BizException(ex);
		}
		finally{
			FTPUtil.closeServer(ftp);
		}
	}

	private static boolean isPlainFileName(String name){
		// A null name counts as plain, while "a/b" and "a\b" are refused.
		return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0);
	}

	//according to control number, get po
	private  DesignControlDocument getDCPo(
			MiscDocAgent agent)
			throws BizException{
		try {
		
			// Without a control number no lookup is made and the constructor treats the run as an
			// upload; a database failure becomes FIND_DB_ERROR.
			return agent.getControlNumber() == null ? null :new EngineeringDCDao(
		                  getAccount()).getDCDocPoByPk(
		                		  agent.getControlNumber())  ;
					
		} 
		catch (DBAccessException e) {
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
		
	}
}
