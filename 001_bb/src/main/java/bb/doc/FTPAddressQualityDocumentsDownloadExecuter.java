/*
 * Reads the stored file of one address quality document and returns its bytes. The constructor
 * finds the category's storage settings and the document record by the agent's control number, and
 * opens a logged-in binary FTP session when the settings say files live on FTP. execute() builds
 * the file name from the record, reads the bytes over FTP or from the local path, closes the
 * session, and writes a DOWNLOAD_ADDRESS_QA_DOC log entry. It then returns the byte array. The
 * constructor's FTP session is meant for exactly one execute() call, which closes it.
 */
package bb.doc;

import bb.access.dao.AddressQualityDocumentDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AddressQualityDocuments;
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

public class FTPAddressQualityDocumentsDownloadExecuter extends Executer {
	private MiscDocAgent agent = null;
	/**
	 * Session opened by the constructor only when isSaveToFTP is true, and closed by execute() in
	 * a finally block.
	 */
	private FtpClient ftp = null;
	/**
	 * Record whose address id, Ii value and extension name the file to read.
	 */
	private AddressQualityDocuments qualityDocument = null;	
	private boolean isSaveToFTP = false;
	private String localPath = "";
	
	
	public FTPAddressQualityDocumentsDownloadExecuter(MiscDocAgent agent, BB2Account account) throws BizException
	{
		setAccount(account);
		this.agent = agent;
		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting(agent.getCategory(),account);
		// Missing settings raise an error code that depends on the category, compared
		// case-insensitively.
		if (documentSetting == null)
		{
			if(agent.getCategory().equalsIgnoreCase("CUSTOMER_DOC"))
			{
				throw new BizException("CUSTOMER_DOC",BIZReason.CAN_NOT_FIND_CUSTOMER_DOC_SETTINGS,agent.getCategory());
			}
			else if(agent.getCategory().equalsIgnoreCase("VENDOR_DOC"))
			{
				throw new BizException("VENDOR_DOC",BIZReason.CAN_NOT_FIND_VENDOR_DOC_SETTINGS,agent.getCategory());
			}
			else if (agent.getCategory().equalsIgnoreCase("ADDRESS_QA_DOC")) {
				throw new BizException("ADDRESS_QA_DOC",BIZReason.CAN_NOT_FIND_ADDRESS_QA_DOC_SETTINGS,agent.getCategory());
			}
		}
		// A null control number yields null without a database call and so raises the same
		// not-found error as a missing record.
		this.qualityDocument = getQADocPo(this.agent);
		if (this.qualityDocument == null)
		{
			if (agent.getCategory().equalsIgnoreCase("CUSTOMER_DOC")) 
			{
				throw new BizException("CUSTOMER_DOC", BIZReason.CUSTOMER_DOC_NOT_FIND);
			}
			else if (agent.getCategory().equalsIgnoreCase("VENDOR_DOC"))
			{
				throw new BizException("VENDOR_DOC", BIZReason.VENDOR_DOC_NOT_FIND);
			}
			else if (agent.getCategory().equalsIgnoreCase("ADDRESS_QA_DOC")) {
				throw new BizException("ADDRESS_QA_DOC", BIZReason.ADDRESS_QA_DOC_NOT_FIND);
			}
		}
		
		
		String serverIp = documentSetting.getServerIp();
		String serverPort =documentSetting.getServerPort();
		String userName = documentSetting.getUserName();
		String passWord = documentSetting.getUserPassword();
		String ftpPath = documentSetting.getFtpPath();
		this.isSaveToFTP = documentSetting.isSaveToFtp();
		this.localPath = documentSetting.getLocalPath();
		// A null or blank port means the default FTP port 21.
		if (serverPort==null||serverPort.trim().equalsIgnoreCase("")) 
		{
			serverPort = "21";
		}
		
		try
		{
		
			if (this.isSaveToFTP)
			{
				// Connects, logs in, changes to the configured directory and selects binary mode
				// so the document bytes arrive unchanged.
				this.ftp = new FtpClient();
				this.ftp.openServer(serverIp, Integer.valueOf(serverPort));
				this.ftp.login(userName, passWord);
				this.ftp.cd(ftpPath);
				this.ftp.binary();
			}
			
		} 
		catch (IOException e) 
		{
			// On an IOException the partly opened client is closed first, then the failure is
			// reported as FAIL_LOGIN for the agent's category.
			FTPUtil.closeServer(this.ftp);
			if(agent.getCategory().equalsIgnoreCase("CUSTOMER_DOC"))
			{
				throw new BizException("CUSTOMER_DOC",BIZReason.FAIL_LOGIN) ;
			}
			else if(agent.getCategory().equalsIgnoreCase("VENDOR_DOC"))
			{
				throw new BizException("VENDOR_DOC",BIZReason.FAIL_LOGIN) ;
			}
			else if (agent.getCategory().equalsIgnoreCase("ADDRESS_QA_DOC")) {
				throw new BizException("ADDRESS_QA_DOC", BIZReason.FAIL_LOGIN);
			}
		} 
	}

	public Object execute() throws BizException 
	{
		
		byte[] buffer = null;
		// Same naming rule as the upload: an id of "x9 " with Ii 3 and extension "Docx" gives
		// "X9_3.docx".
		String fileName = this.qualityDocument.getAddressId().toUpperCase().trim() + "_" + this.qualityDocument.getIi() + "." + this.qualityDocument.getDocumentExtension().toLowerCase();
		if (this.isSaveToFTP)
		{
			try
			{
				buffer =  FTPUtil.downloadFileFromFTP(this.ftp, fileName);
			}
			finally
			{
				// Closing here runs whether or not the transfer throws, so each instance can
				// download over FTP only once.
				FTPUtil.closeServer(this.ftp);
			}
		}
		else
		{
			buffer =  FileSystemUtil.readFile(this.localPath, fileName);
		}
		// A missing or zero-length file is always reported as ADDRESS_QA_DOC_NOT_FIND, regardless
		// of the agent's category.
		if (buffer==null||buffer.length<=0)
		{
			throw new BizException("ADDRESS_QA_DOC",BIZReason.ADDRESS_QA_DOC_NOT_FIND);
		}
		try 
		{

			if(buffer.length!=-1) 
			{
				// The log entry is written only after non-empty bytes were read, so a failed read
				// leaves no download record.
				LogMiscDocument log = new LogMiscDocument();
				String operation = "DOWNLOAD_ADDRESS_QA_DOC";
				MiscLogChangeAgent misAgent = new MiscLogChangeAgent(agent,operation,qualityDocument, getAccount()) ;
				FileSystemUtil.setLog(log, misAgent);
				CompanySettingsDao dao = new CompanySettingsDao(this.getAccount());
				dao.addMiscLog(log);
			}
		}
		catch (DBAccessException e)
		{
			throw new BizException(e);
		}
		// The caller receives the raw file content; the file name and document type stay on the
		// record.
		return buffer;
	}
	
	private AddressQualityDocuments getQADocPo(MiscDocAgent agent)throws BizException{
		
		try 
		{
			return (agent.getControlNumber() == null) ? null : new AddressQualityDocumentDao(this.getAccount()).getAddressQualityDocumentPo(agent.getControlNumber());
		}
		catch (DBAccessException e) {
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}
}
