/*
 * Deletes one stored quote document and its record. The constructor loads the QT_DOC storage
 * setting and the quote document record named by the agent's control number. When the setting says
 * files live on FTP, it also opens an FTP session in binary mode. execute then removes the file
 * from FTP or from the local path, deletes the DB row, writes a change log and returns the quote
 * document info for the agent's order number. execute relies on the record and session the
 * constructor set up.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.QuoteDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.MiscDocumentSetting;
import bb.access.po.QuoteDocument;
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

public class FTPQTDocDeleteExecuter extends Executer
{
	private MiscDocAgent agent;
	private FtpClient ftp;
	private boolean saveToFTP = false;
	private String localPath = "";
	/**
	 * Never null once the constructor returns, because a missing record makes it throw
	 * QT_DOC_NOT_FIND; execute builds the file name from it.
	 */
	private QuoteDocument qtDoc = null;
	private QuoteDao dao = null;

	public FTPQTDocDeleteExecuter(MiscDocAgent agent, BB2Account account) throws BizException
	{
		setAccount(account);
		this.agent = agent;

		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting(
						"QT_DOC", account);
		if (documentSetting == null)
			throw new BizException("QT_DOC", BIZReason.CAN_NOT_FIND_QT_DOC_SETTINGS);

		this.dao = new QuoteDao(account);
		try {
			// A null control number skips the DB lookup and ends in QT_DOC_NOT_FIND below, the
			// same as an unknown one.
			this.qtDoc = agent.getControlNumber() == null ? null
							: new QuoteDao(account).getQuoteDocumentPOByID(agent
											.getControlNumber());
		} catch (DBAccessException e) {
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
		if (this.qtDoc == null)
			throw new BizException("QT_DOC", BIZReason.QT_DOC_NOT_FIND);

		String serverIp = documentSetting.getServerIp();
		String serverPort = documentSetting.getServerPort();
		String userName = documentSetting.getUserName();
		String passWord = documentSetting.getUserPassword();
		String ftpPath = documentSetting.getFtpPath();
		this.saveToFTP = documentSetting.isSaveToFtp();
		this.localPath = documentSetting.getLocalPath();

		// A null or blank port falls back to the standard FTP port 21; a value such as "2121" is
		// parsed as given.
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
			// Whatever part of the session was opened before connect, login or cd failed is closed
			// before the error is reported as FAIL_LOGIN.
			FTPUtil.closeServer(this.ftp);
			throw new BizException("QT_DOC", BIZReason.FAIL_LOGIN);
		}
	}

	@Override
	public Object execute() throws BizException
	{
		String operation = "DELETE";
		// The name is the upper-cased, trimmed quote number, the record's Ii and the lower-cased
		// extension, e.g. quote "q12", Ii 3, extension "PDF" gives "Q12_3.pdf".
		String fileName = this.qtDoc.getQuoteNumber().toUpperCase().trim() + "_"
						+ this.qtDoc.getIi() + "." + this.qtDoc.getExtension().toLowerCase();
		Object referenceInfo;
		if (this.saveToFTP) {
			try {
				FTPUtil.deleteFileFromFTP(this.ftp, fileName);
			} finally {
				// The session is closed even if deletion throws; in that case execute leaves
				// before the DB step, so the row stays.
				FTPUtil.closeServer(this.ftp);
			}
		} else
			FileSystemUtil.deleteFile(this.localPath, fileName);
		// DB work starts only after the file is gone; any DBAccessException from the delete, the
		// log or the lookup becomes SAVE_TO_DB_ERROR with the file already removed.
		try {
			// 第一步DB中删除数据
			this.dao.deleteQuoteDocument(this.agent.getControlNumber());
			// 第二步记录log
			LogMiscDocument log = new LogMiscDocument();
			MiscLogChangeAgent misagent = new MiscLogChangeAgent(this.agent, operation, this.qtDoc,
							getAccount());
			FileSystemUtil.setLog(log, misagent);
			new CompanySettingsDao(getAccount()).addMiscLog(log);
			referenceInfo = this.dao.findQuoteDocumentInfo(this.agent.getOrderNumber(), 0,
							Integer.MAX_VALUE);
		} catch (DBAccessException e) {
			throw new BizException("QT_DOC", BIZReason.SAVE_TO_DB_ERROR);
		}

		return referenceInfo;
	}
}
