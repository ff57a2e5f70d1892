/*
 * Deletes one address quality document, meaning both its stored file and its database row. The
 * constructor loads the category's storage settings and loads the document record by the agent's
 * control number. When the settings choose FTP, it also opens a logged-in binary FTP session.
 * execute() then removes the file over that session or from the local path, deletes the row,
 * writes a DELETE log entry and returns the documents still listed under the agent's order number.
 * Once the constructor succeeds, the FTP session stays open until execute() closes it.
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

public class FTPAddressQualityDocumentsDeleteExecuter extends Executer {
	
	private MiscDocAgent agent = null;
	
	/**
	 * Open FTP session, already logged in, in the configured directory and in binary mode; it is
	 * created only when saveToFTP is true and stays null otherwise.
	 */
	private FtpClient ftp;

	private boolean saveToFTP = false;
	private String localPath = "";
	private AddressQualityDocumentDao dao = null;
	/**
	 * Record loaded by the agent's control number; its address id, Ii value and extension make up
	 * the stored file name.
	 */
	private AddressQualityDocuments qualityDocument = null; 
	
	public FTPAddressQualityDocumentsDeleteExecuter(MiscDocAgent agent, BB2Account account) throws BizException
	{
		setAccount(account);
		this.agent = agent;
		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting(agent.getCategory(),account);
		// The error reported for missing settings depends on the category, which is compared
		// case-insensitively against the three known names.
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
		dao = new AddressQualityDocumentDao(getAccount());
		// A null control number returns null without touching the database, so it ends in the same
		// not-found error as a record that does not exist.
		qualityDocument = getQADocPo(agent);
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
		this.saveToFTP = documentSetting.isSaveToFtp();
		this.localPath = documentSetting.getLocalPath();
		// A null or blank port falls back to 21, the standard FTP control port.
		if (serverPort==null||serverPort.trim().equalsIgnoreCase("")) 
		{
			serverPort = "21";
		}

		try
		{
		
			if (this.saveToFTP)
			{
				// The steps must run in this order: connect, log in, change to the document
				// directory, then switch to binary mode so the file bytes are not altered.
				ftp = new FtpClient();
				ftp.openServer(serverIp, Integer.valueOf(serverPort));
				ftp.login(userName, passWord);
				ftp.cd(ftpPath);
				ftp.binary();
			}
			
		} catch (IOException e) {
			// Closes the partly opened client before turning any IOException into a
			// category-specific FAIL_LOGIN error.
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
		// For example, address id " ab12", Ii 7 and extension "PDF" give "AB12_7.pdf", since the
		// id is upper-cased and trimmed and the extension is lower-cased.
		String fileName = this.qualityDocument.getAddressId().toUpperCase().trim() + "_" + this.qualityDocument.getIi() + "." + this.qualityDocument.getDocumentExtension().toLowerCase();
		if (this.saveToFTP)
		{
			try
			{
				FTPUtil.deleteFileFromFTP(this.ftp, fileName);
			}
			finally
			{
				// The session is closed even when the delete throws, so a second execute() on the
				// same instance has no open FTP connection.
				FTPUtil.closeServer(this.ftp);
			}
		}
		else
		{
			FileSystemUtil.deleteFile(this.localPath, fileName);
		}
		
		try
		{
			
			// The row is deleted only after the file removal has returned, and a DBAccessException
			// from here on is rethrown as a BizException.
			dao.deleteAddressQualityDocuments(agent.getControlNumber());
			//删除文件的日志
			LogMiscDocument log = new LogMiscDocument();
			String operation = "DELETE" ;
			MiscLogChangeAgent misagent = new MiscLogChangeAgent(agent,operation,qualityDocument,this.getAccount()) ;
			FileSystemUtil.setLog(log, misagent);
			CompanySettingsDao setDao = new CompanySettingsDao(this.getAccount());
			setDao.addMiscLog(log);
			// Returns the refreshed list for the order number, asking for every row from offset 0
			// up to Integer.MAX_VALUE.
			return dao.findAddressQualityDocumentsInfo(agent.getOrderNumber() ,false, 0, Integer.MAX_VALUE);
		}
		catch (DBAccessException e)
		{
			throw new BizException(e);
		}
	}
	private AddressQualityDocuments getQADocPo(MiscDocAgent agent)throws BizException{
		
		try 
		{
			// A DBAccessException is reported as FIND_DB_ERROR under "DOCUMENT", whatever the
			// agent's category.
			return (agent.getControlNumber() == null) ? null : new AddressQualityDocumentDao(this.getAccount()).getAddressQualityDocumentPo(agent.getControlNumber());
		}
		catch (DBAccessException e) {
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}
}
