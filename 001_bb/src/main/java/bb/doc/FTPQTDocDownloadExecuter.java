/*
 * Reads one stored quote document and returns its bytes. The constructor loads the QT_DOC storage
 * setting and the quote document record for the agent's control number. When the setting says so,
 * it also opens a binary FTP session. execute fetches the file from FTP or from the local path,
 * rejects an empty result, logs the download and returns the byte array.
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

public class FTPQTDocDownloadExecuter extends Executer
{
	private MiscDocAgent agent = null;
	private FtpClient ftp = null;
	private QuoteDocument qtDoc = null;
	private boolean saveToFTP = false;
	/**
	 * Only read when saveToFTP is false; then no FTP session is opened.
	 */
	private String localPath = "";

	public FTPQTDocDownloadExecuter(MiscDocAgent agent, BB2Account account) throws BizException
	{
		setAccount(account);
		this.agent = agent;

		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting(
						"QT_DOC", account);
		if (documentSetting == null)
			throw new BizException("QT_DOC", BIZReason.CAN_NOT_FIND_QT_DOC_SETTINGS);

		try {
			// A null control number skips the lookup and leads to QT_DOC_NOT_FIND, like a record
			// that does not exist.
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
			throw new BizException("QT_DOC", BIZReason.FAIL_LOGIN);
		}
	}

	@Override
	public Object execute() throws BizException
	{
		String operation = "DOWNLOAD_QT_DOC";
		// The name follows the same pattern the upload executer writes, e.g. "Q12_3.pdf" for quote
		// "q12", Ii 3, extension "PDF".
		String fileName = this.qtDoc.getQuoteNumber().toUpperCase().trim() + "_"
						+ this.qtDoc.getIi() + "." + this.qtDoc.getExtension().toLowerCase();
		byte[] buffer = null;
		if (this.saveToFTP) {
			try {
				buffer = FTPUtil.downloadFileFromFTP(this.ftp, fileName);
			} finally {
				// The FTP session is closed whether or not the download throws.
				FTPUtil.closeServer(this.ftp);
			}
		} else
			buffer = FileSystemUtil.readFile(this.localPath, fileName);
		// Null and zero-length reads are both treated as a missing document, so only a non-empty
		// read is logged and returned.
		if ((buffer == null) || (buffer.length <= 0))
			throw new BizException("QT_DOC", BIZReason.QT_DOC_NOT_FIND);
		if (buffer.length != -1) {
			LogMiscDocument log = new LogMiscDocument();
			MiscLogChangeAgent misagent = new MiscLogChangeAgent(this.agent, operation, this.qtDoc,
							getAccount());
			FileSystemUtil.setLog(log, misagent);
			try {
				// If the log cannot be written, the caller gets SAVE_TO_DB_ERROR instead of the
				// bytes already read.
				new CompanySettingsDao(getAccount()).addMiscLog(log);
			} catch (DBAccessException e) {
				throw new BizException("QT_DOC", BIZReason.SAVE_TO_DB_ERROR);
			}
		}

		return buffer;
	}
}
