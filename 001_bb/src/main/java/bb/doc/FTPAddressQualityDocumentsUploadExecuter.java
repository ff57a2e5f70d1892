/*
 * Creates or replaces an address quality document, both its database record and its stored file.
 * The constructor looks up an existing record by the agent's control number. If one is found, the
 * operation becomes UPDATE and the record's old extension is kept; otherwise a new upload must
 * carry document bytes. The constructor then loads storage settings and opens an FTP session when
 * required. execute() fills the record from the agent and inserts or updates it. When bytes are
 * supplied, it removes the old file on update and writes the new file. It then logs and returns
 * the address's document list, closing the FTP session in every case.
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

import java.util.Date;

import sun.net.ftp.FtpClient;

public class FTPAddressQualityDocumentsUploadExecuter extends Executer {

	private MiscDocAgent agent = null;
	private AddressQualityDocuments qualityDocumentInfo = null;
	private FtpClient ftp = null;
	private String ftpPath = null;
	private boolean saveToFTP = false;
	private String localPath =  "";
	/**
	 * UPLOAD for a new record, or UPDATE once the constructor finds an existing one; execute()
	 * branches on this value.
	 */
	private String operation = "UPLOAD";
	private AddressQualityDocumentDao  qualityDocumentDao = null;
	/**
	 * Extension of the stored file before the update, needed to delete the old file when the new
	 * upload has a different extension.
	 */
	private String originalExtension = "";
	public FTPAddressQualityDocumentsUploadExecuter(MiscDocAgent agent,
			BB2Account account) throws BizException {
		setAccount(account);
		this.agent = agent;
		this.qualityDocumentDao = new AddressQualityDocumentDao(this.getAccount());
		this.qualityDocumentInfo = 	getQADocPo(agent);
		// Finding a record by control number is the only thing that switches the operation to
		// UPDATE.
		if (qualityDocumentInfo!=null) 
		{
			this.operation = "UPDATE";
			this.originalExtension = qualityDocumentInfo.getDocumentExtension();
		}
		// Only a new upload requires document bytes; an update without bytes changes metadata and
		// leaves the stored file as it is.
		if (operation.equals("UPLOAD")) 
		{
			if (agent == null || agent.getDocument() == null || agent.getDocument().length <= 0) 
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
		}

		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting(agent.getCategory(), account);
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
		String serverIp = documentSetting.getServerIp();
		String serverPort =documentSetting.getServerPort();
		String userName = documentSetting.getUserName();
		String passWord = documentSetting.getUserPassword();
		this.ftpPath = documentSetting.getFtpPath();
		this.saveToFTP = documentSetting.isSaveToFtp();
		this.localPath = documentSetting.getLocalPath();
		// Any exception, including a bad port number, is reported as FAIL_LOGIN.
		try 
		{

			if (this.saveToFTP)
			{
				ftp = new FtpClient();
				// A null or blank port becomes 21; otherwise the trimmed text is parsed, so " 2121
				// " connects to port 2121.
				ftp.openServer(serverIp, (serverPort == null || serverPort.trim().length() == 0) ? 21 : Integer.parseInt(serverPort.trim()));
				ftp.login(userName, passWord);
				ftp.cd(ftpPath);
				ftp.binary();
			}
			
		} 
		catch (Exception e)
		{
			// The partly opened client is closed before the failure is mapped to FAIL_LOGIN for
			// the category.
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

	public Object execute() throws BizException {
		try 
		{
			// The order number and extension become parts of the stored file name, so they are
			// checked before any record or file is written.
			if (agent != null && agent.getDocument() != null && agent.getDocument().length > 0)
			{
				checkFileNamePart(this.agent.getOrderNumber());
				checkFileNamePart(this.agent.getExtension());
			}
			if (this.operation.equals("UPLOAD")) 
			{
				// A new upload starts from an empty record; an update modifies the record the
				// constructor loaded.
				this.qualityDocumentInfo = new AddressQualityDocuments() ;
			}
			this.qualityDocumentInfo.setDocumentDescription(this.agent.getDocDescription()) ;
			this.qualityDocumentInfo.setLastChangeDate(new Date()) ;
			this.qualityDocumentInfo.setLastChangeUser(getLegalName()) ;
			this.qualityDocumentInfo.setExpireDate(agent.getExpireDate());
			this.qualityDocumentInfo.setCategory(agent.getCategory());
			
			// The agent's document date is used when given; otherwise the upload date is the
			// current time.
			if (agent.getDocumentDate() != null)
				this.qualityDocumentInfo.setUploadDate(agent.getDocumentDate());
			else 
				this.qualityDocumentInfo.setUploadDate(new Date());
			// File-related fields change only when new bytes arrive, so a metadata-only update
			// keeps the old name, type, length and extension.
			if (agent != null && agent.getDocument() != null && agent.getDocument().length > 0)
			{
				this.qualityDocumentInfo.setAddressId(agent.getOrderNumber()) ;
				this.qualityDocumentInfo.setDocName(this.agent.getDocName()) ;
				this.qualityDocumentInfo.setDocType(this.agent.getDocType());
				this.qualityDocumentInfo.setDocumentLength(this.agent.getDocLength());
				this.qualityDocumentInfo.setDocumentExtension(this.agent.getExtension().toLowerCase());
			}
			// The database write happens before the file name is built, so the name uses the
			// record's Ii as it stands after the DAO call.
			if (this.operation.equals("UPLOAD")) 
			{
			this.qualityDocumentDao.addAddressQualityDocuments(this.qualityDocumentInfo) ;
			}
			else 
			{
				this.qualityDocumentDao.updateAddressQualityDocumentsPo(this.qualityDocumentInfo);
			}
			

			if (agent != null && agent.getDocument() != null && agent.getDocument().length > 0)
			{
				// Example: order number "ab12", Ii 5 and extension "PDF" give "AB12_5.pdf".
				String fileName = this.agent.getOrderNumber().toUpperCase().trim()+"_"+ this.qualityDocumentInfo.getIi()+"." +this.agent.getExtension().toLowerCase();
				if (this.operation.equals("UPDATE")) 
				{
					// The old name uses the stored extension; for example, replacing "AB12_5.pdf"
					// with a "png" file deletes "AB12_5.pdf" before writing "AB12_5.png".
					String originalFileName = this.agent.getOrderNumber().toUpperCase().trim()+"_"+ this.qualityDocumentInfo.getIi()+"." +this.originalExtension.toLowerCase();
					if (this.saveToFTP) 
					{
						FTPUtil.deleteFileFromFTP(this.ftp, originalFileName);
					}
					else 
					{
						FileSystemUtil.deleteFile(this.localPath, originalFileName);
					}
				}
				if (this.saveToFTP)
				{
					FTPUtil.uploadFileToFTP(this.ftp, fileName, this.agent.getDocument());
				}
				else
				{
					FileSystemUtil.saveFile(this.localPath, fileName, this.agent.getDocument());
				}
			}
			//存储日志
			LogMiscDocument log = new LogMiscDocument();
			// The log action is "UPLOAD" for both new uploads and updates.
			MiscLogChangeAgent misAgent = new MiscLogChangeAgent(agent,"UPLOAD",this.qualityDocumentInfo,this.getAccount()) ;
			FileSystemUtil.setLog(log, misAgent);
			CompanySettingsDao dao = new CompanySettingsDao(this.getAccount());
			dao.addMiscLog(log);
			// Returns every document listed under the record's address id, from offset 0 up to
			// Integer.MAX_VALUE.
			return this.qualityDocumentDao.findAddressQualityDocumentsInfo(this.qualityDocumentInfo.getAddressId(), false, 0, Integer.MAX_VALUE);
		}
		catch (DBAccessException ex)
		{
			throw new BizException(ex);
		}
		finally
		{
			// Runs after success or failure, so the FTP session opened by the constructor is
			// always closed by this call.
			FTPUtil.closeServer(this.ftp);
		}
	}
	private void checkFileNamePart(String part) throws BizException {
		// Rejects any part containing a slash, a backslash or a NUL character, so the value cannot
		// reach another directory; null passes the check.
		if (part != null && (part.indexOf('/') >= 0 || part.indexOf('\\') >= 0 || part.indexOf('\0') >= 0))
		{
			throw new BizException(this.agent.getCategory(), BIZReason.ADDRESS_QA_DOC_NOT_FIND);
		}
	}
	private AddressQualityDocuments getQADocPo(MiscDocAgent agent)throws BizException{
		try 
		{
			// A null control number returns null, which leads to a new upload rather than an
			// update.
			return (agent.getControlNumber() == null) ? null : this.qualityDocumentDao.getAddressQualityDocumentPo(agent.getControlNumber());
		}
		catch (DBAccessException e) {
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
		
	}
	
}
