/*
 * Stores a quote document, either as a new record or as a change to an existing one. The
 * constructor looks up the record by the agent's control number; finding one switches the mode
 * from UPLOAD to UPDATE and keeps the old extension. It then loads the QT_DOC setting and, if
 * needed, opens a binary FTP session. execute checks the name parts and writes the record first.
 * Only when document bytes are supplied does it replace the stored file. It then logs the change
 * and returns the document info for the quote number, closing the session on every path.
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

import java.util.Date;

import sun.net.ftp.FtpClient;

public class FTPQTDocUploadExecuter extends Executer
{
	private MiscDocAgent agent = null;
	private QuoteDocument qtDocInfo = null;
	private FtpClient ftp = null;
	private String ftpPath = null;
	private boolean saveToFTP = false;
	private String localPath = "";
	private QuoteDao dao = null;
	/**
	 * Starts as UPLOAD and becomes UPDATE when the constructor finds an existing record. It
	 * decides between add and update and whether an old file is deleted first.
	 */
	private String operation = "UPLOAD";
	/**
	 * Extension of the existing record, used to rebuild the old file name so it can be removed
	 * when the new file is written.
	 */
	private String originalExtension = "";

	public FTPQTDocUploadExecuter(MiscDocAgent agent, BB2Account account) throws BizException
	{
		setAccount(account);

		this.agent = agent;
		// The lookup runs first because its result decides the mode, and the mode decides whether
		// document bytes are required.
		this.qtDocInfo = getQuoteDocPo(agent);
		if (this.qtDocInfo != null) {
			this.operation = "UPDATE";
			this.originalExtension = this.qtDocInfo.getExtension();
		}

		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting(
						"QT_DOC", account);
		if (documentSetting == null)
			throw new BizException("QT_DOC", BIZReason.DOCUMENT_SETTINGS_NOT_EXIST,
							"QT_DOC");
		// A new upload must carry non-empty bytes; an update may change only comments and
		// description.
		if ((this.operation.equals("UPLOAD"))
						&& ((agent == null) || (agent.getDocument() == null) || (agent
										.getDocument().length <= 0)))
			throw new BizException("QT_DOC", BIZReason.QT_DOC_NOT_FIND);
		this.dao = new QuoteDao(account);

		String serverIp = documentSetting.getServerIp();
		String serverPort = documentSetting.getServerPort();
		String userName = documentSetting.getUserName();
		String passWord = documentSetting.getUserPassword();
		this.ftpPath = documentSetting.getFtpPath();
		this.saveToFTP = documentSetting.isSaveToFtp();
		this.localPath = documentSetting.getLocalPath();
		try {
			if (this.saveToFTP) {
				this.ftp = new FtpClient();
				this.ftp.openServer(serverIp, (serverPort == null || serverPort.trim().length() == 0) ? 21 : Integer.parseInt(serverPort.trim()));
				this.ftp.login(userName, passWord);
				this.ftp.cd(this.ftpPath);
				this.ftp.binary();
			}
		} catch (Exception e) {
			// All exceptions are caught here, so an unparseable port also ends as FAIL_LOGIN after
			// the partial session is closed.
			closeFtp();
			throw new BizException("QT_DOC", BIZReason.FAIL_LOGIN);
		}
	}

	@Override
	public Object execute() throws BizException
	{
		String orderNumber = this.agent.getOrderNumber();
		// Names containing '/' or '\\' are refused before anything is written. The session is
		// closed here because the finally below is not yet in force.
		if (!isSingleNameComponent(orderNumber)) {
			closeFtp();
			throw new BizException(orderNumber, BIZReason.DOCUMENT_NOT_FOUND);
		}
		// The extension is checked only when bytes are supplied, since only then does it become
		// part of a file name.
		if ((this.agent.getDocument() != null) && (this.agent.getDocument().length > 0)
						&& !isSingleNameComponent(this.agent.getExtension())) {
			closeFtp();
			throw new BizException(this.agent.getExtension(), BIZReason.DOCUMENT_NOT_FOUND);
		}
		try {
			// A new upload starts from an empty record. An update edits the loaded one, so fields
			// not set below keep their stored values.
			if (this.operation.equals("UPLOAD"))
				this.qtDocInfo = new QuoteDocument();
			// 设置文件内容外信息
			this.qtDocInfo.setComments(this.agent.getComments());
			this.qtDocInfo.setDocumentDescription(this.agent.getDocDescription());

			this.qtDocInfo.setLastChangeDate(new Date());
			this.qtDocInfo.setLastUser(getLegalName());
			this.qtDocInfo.setQuoteNumber(this.agent.getOrderNumber());
			// 设置文件信息
			if ((this.agent != null) && (this.agent.getDocument() != null)
							&& (this.agent.getDocument().length > 0)) {
				this.qtDocInfo.setDocName(this.agent.getDocName());
				this.qtDocInfo.setDocLength(this.agent.getDocLength());
				this.qtDocInfo.setDocumentDate(this.agent.getDocumentDate());
				this.qtDocInfo.setExtension(this.agent.getExtension().toLowerCase());
			}

			// The DB write happens before any file work. The file name below reads Ii from the
			// record after this write.
			if (this.operation.equals("UPLOAD"))
				this.dao.addQuoteDocument(this.qtDocInfo);
			else {
				this.dao.updateQuoteDocument(this.qtDocInfo);
			}
			String fileName;
			if ((this.agent != null) && (this.agent.getDocument() != null)
							&& (this.agent.getDocument().length > 0)) {
				fileName = this.qtDocInfo.getQuoteNumber().toUpperCase().trim() + "_"
								+ this.qtDocInfo.getIi() + "."
								+ this.agent.getExtension().toLowerCase();

				// For an update, the old file is deleted before the new one is written. For
				// example, old extension "doc" and new "PDF" with quote "q12", Ii 3 delete
				// "Q12_3.doc" and write "Q12_3.pdf".
				if (this.operation.equals("UPDATE")) {
					String originalFileName = this.agent.getOrderNumber().toUpperCase().trim()
									+ "_" + this.qtDocInfo.getIi() + "."
									+ this.originalExtension.toLowerCase();

					if (this.saveToFTP)
						FTPUtil.deleteFileFromFTP(this.ftp, originalFileName);
					else {
						FileSystemUtil.deleteFile(this.localPath, originalFileName);
					}
				}
				if (this.saveToFTP)
					FTPUtil.uploadFileToFTP(this.ftp, fileName, this.agent.getDocument());
				else {
					FileSystemUtil.saveFile(this.localPath, fileName, this.agent.getDocument());
				}
			}
			LogMiscDocument log = new LogMiscDocument();
			// The log entry is built with "UPLOAD" in both modes, not with the operation field.
			MiscLogChangeAgent misagent = new MiscLogChangeAgent(this.agent, "UPLOAD",
							this.qtDocInfo, getAccount());
			FileSystemUtil.setLog(log, misagent);
			new CompanySettingsDao(getAccount()).addMiscLog(log);

			return this.dao.findQuoteDocumentInfo(this.qtDocInfo.getQuoteNumber(), 0, Integer.MAX_VALUE);
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		} finally {
			// Runs after success, DB errors and file errors alike, so the session never outlives
			// execute.
			closeFtp();
		}
	}

	private void closeFtp()
	{
		FTPUtil.closeServer(this.ftp);
		this.ftp = null;
	}

	private static boolean isSingleNameComponent(String part)
	{
		// Null counts as acceptable; "pdf" passes, while "a/b" or "a\\b" fail because either
		// separator is present.
		return (part == null) || ((part.indexOf('/') < 0) && (part.indexOf('\\') < 0));
	}

	private QuoteDocument getQuoteDocPo(MiscDocAgent agent) throws BizException
	{
		try {
			return agent.getControlNumber() == null ? null
							: new QuoteDao(getAccount()).getQuoteDocumentPOByID(agent
											.getControlNumber());
		} catch (DBAccessException e) {
			e.printStackTrace();
			// The stack trace is printed, then the DB failure is reported as FIND_DB_ERROR.
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}
}
