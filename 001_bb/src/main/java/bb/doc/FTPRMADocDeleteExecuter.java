/*
 * Deletes one stored RMA document and its record. The constructor passes agent, document type and
 * account to the parent. It then loads the RMA_DOC setting and the RMA document record for the
 * agent's control number, opening a binary FTP session when files live on FTP. execute confirms
 * the file exists through the inherited fileExist and removes it. It then deletes the DB row, logs
 * the change and returns the RMA document info for the agent's record number.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.MiscDocumentSetting;
import bb.access.po.ReturnMaterialAuthorizationDocument;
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

public class FTPRMADocDeleteExecuter extends FTPMiscDocExecuter
{
	private MiscDocAgent agent;
	private FtpClient ftp;
	private boolean saveToFTP = false;
	private String localPath = "";
	private ReturnMaterialAuthorizationDocument rmaDoc = null;
	private SalesOrderDao dao = null;

	public FTPRMADocDeleteExecuter(MiscDocAgent agent, BB2Account account) throws BizException
	{
		super(agent, "RMA_DOC", account);

		this.agent = agent;

		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting(
						"RMA_DOC", account);
		if (documentSetting == null)
			throw new BizException("RMA_DOC", BIZReason.CAN_NOT_FIND_RMA_DOC_SETTINGS);

		this.dao = new SalesOrderDao(account);
		try {
			// A null control number skips the lookup and leads to RMA_DOC_NOT_FIND below.
			this.rmaDoc = agent.getControlNumber() == null ? null : new SalesOrderDao(account)
							.getRMAPOByID(agent.getControlNumber());
		} catch (DBAccessException e) {
			throw new BizException("RMA_DOC", BIZReason.FIND_DB_ERROR);
		}
		if (this.rmaDoc == null)
			throw new BizException("RMA_DOC", BIZReason.RMA_DOC_NOT_FIND);

		String serverIp = documentSetting.getServerIp();
		String serverPort = documentSetting.getServerPort();
		String userName = documentSetting.getUserName();
		String passWord = documentSetting.getUserPassword();
		String ftpPath = documentSetting.getFtpPath();
		this.saveToFTP = documentSetting.isSaveToFtp();
		this.localPath = documentSetting.getLocalPath();

		// A null or blank port falls back to 21.
		if ((serverPort == null) || serverPort.trim().equalsIgnoreCase(""))
			serverPort = "21";
		try {
			if (this.saveToFTP) {
				this.ftp = new FtpClient();
				this.ftp.openServer(serverIp, Integer.valueOf(serverPort).intValue());
				this.ftp.login(userName, passWord);
				this.ftp.cd(ftpPath);
				this.ftp.binary();
			}
		} catch (IOException e) {
			FTPUtil.closeServer(this.ftp);
			throw new BizException("RMA_DOC", BIZReason.FAIL_LOGIN);
		}
	}

	@Override
	public Object execute() throws BizException
	{
		try {
			// For example, RMA "rma7", Ii 2 and extension "JPG" give "RMA7_2.jpg".
			String fileName = this.rmaDoc.getRmaNumber().toUpperCase().trim() + "_"
							+ this.rmaDoc.getIi() + "." + this.rmaDoc.getExtension().toLowerCase();
			// A missing file stops execute with DOCUMENT_NOT_FOUND before anything is deleted, so
			// the DB row is kept.
			if (!fileExist(fileName)) {
				throw new BizException(fileName, BIZReason.DOCUMENT_NOT_FOUND);
			}
			if (this.saveToFTP)
				FTPUtil.deleteFileFromFTP(this.ftp, fileName);
			else {
				FileSystemUtil.deleteFile(this.localPath, fileName);
			}
		} finally {
			// Runs for a missing file, a successful delete and local storage alike. In the local
			// case the session field is null because none was opened.
			FTPUtil.closeServer(this.ftp);
		}
		// Reached only after the file was removed; a DB failure here leaves the row without its
		// file and is wrapped as BizException.
		try {
			// 第一步DB中删除数据
			this.dao.deleteRMADocument(this.agent.getControlNumber());
			// 第二步记录log
			LogMiscDocument log = new LogMiscDocument();
			String operation = "DELETE";
			MiscLogChangeAgent misagent = new MiscLogChangeAgent(this.agent, operation, this.rmaDoc,
							getAccount());
			FileSystemUtil.setLog(log, misagent);
			new CompanySettingsDao(getAccount()).addMiscLog(log);
			return this.dao.findReturnMaterialAuthorizationDocumentInfo(this.agent.getRecNumber());
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
}
