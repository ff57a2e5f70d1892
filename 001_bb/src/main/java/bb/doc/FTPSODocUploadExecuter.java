/*
 * Creates or updates a sales order document record and stores its file on an FTP server or in a
 * local folder, as the SO_DOC settings choose. The constructor finds an existing record by the
 * agent's control number, which turns the mode from UPLOAD to UPDATE. It also checks that a new
 * record comes with bytes and opens the FTP session when needed. execute writes the record,
 * replaces the file when bytes are sent, logs the change and returns the order's document info.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.MiscDocumentSetting;
import bb.access.po.SalesOrderDocument;
import bb.biz.Executer;
import bb.biz.FTPUtil;
import bb.biz.FileSystemUtil;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;
import bb.common2.MiscLogChangeAgent;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import sun.net.ftp.FtpClient;

public class FTPSODocUploadExecuter extends Executer {
	private MiscDocAgent agent = null;
	private SalesOrderDocument soDocInfo = null;
	private FtpClient ftp = null;
	private String ftpPath = null;
	private boolean saveToFTP = false;
	private String localPath = "";
	private SalesOrderDao dao = null;
	private String operation = "UPLOAD";// This tells you which operation will be done . This operation is UPLOAD or UPDATE.
	/**
	 * The extension the record had before this call, used to name the old file that UPDATE
	 * removes.
	 */
	private String originalExtension = "";

	public FTPSODocUploadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		this.setAccount(account);
		this.agent = agent;
		soDocInfo = getSoDocPo(agent);
		if (soDocInfo != null) {
			operation = "UPDATE";
			this.originalExtension = soDocInfo.getExtension();
		}
		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting("SO_DOC", account);

		if (documentSetting == null) {
			throw new BizException("SO_DOC", BIZReason.DOCUMENT_SETTINGS_NOT_EXIST, "SO_DOC");
		}

		// An update may change only the comments and description, so it needs no bytes.
		if (operation.equals("UPLOAD") && (agent == null || agent.getDocument() == null || agent.getDocument().length <= 0)) { //The agent is null or it has no relative file.
			throw new BizException("SO_DOC", BIZReason.SO_DOC_NOT_FIND);
		}

		dao = new SalesOrderDao(account);
		String serverIp = documentSetting.getServerIp();
		String serverPort = documentSetting.getServerPort();
		String userName = documentSetting.getUserName();
		String passWord = documentSetting.getUserPassword();
		ftpPath = documentSetting.getFtpPath();
		saveToFTP = documentSetting.isSaveToFtp();//是否保存到本地路径还是保存到FTP上
		localPath = documentSetting.getLocalPath();

		try {
			if (saveToFTP) {
				ftp = new FtpClient();
				// A blank port means 21; otherwise the trimmed text is parsed, and a parse failure
				// is reported as FAIL_LOGIN by the catch below.
				ftp.openServer(serverIp, (serverPort == null || serverPort.trim().length() == 0) ? 21 : Integer.parseInt(serverPort.trim()));
				ftp.login(userName, passWord);
				ftp.cd(ftpPath);
				// Binary mode keeps the document bytes unchanged, without line-ending translation.
				ftp.binary();
			}
		} catch (Exception e) {
			FTPUtil.closeServer(ftp);
			throw new BizException("SO_DOC", BIZReason.FAIL_LOGIN);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			if (operation.equals("UPLOAD")) {
				// UPDATE reuses the record loaded in the constructor.
				soDocInfo = new SalesOrderDocument();
			}
			soDocInfo.setComments(agent.getComments());
			soDocInfo.setDocDescription(agent.getDocDescription());
			soDocInfo.setLastChangeDate(new Date());
			soDocInfo.setLastChangeUser(getLegalName());
			soDocInfo.setSoNumber(agent.getOrderNumber());

			// File fields change only with new bytes, so a metadata-only update leaves the stored
			// file untouched.
			if (agent != null && agent.getDocument() != null && agent.getDocument().length > 0) {
				soDocInfo.setDocFileName(agent.getDocName());
				soDocInfo.setDocLength(agent.getDocLength());
				soDocInfo.setDocumentDate(agent.getDocumentDate());
				soDocInfo.setExtension(agent.getExtension().toLowerCase());
			}

			if (operation.equals("UPLOAD")) {
				dao.addSalesOrderDocumentPo(soDocInfo);
			} else {
				dao.updateSalesOrderDocument(soDocInfo);
			}

			/**
			 *  fileName is just like this: "SOXXXXXXX_1.jpg"
			 */
			if (agent != null && agent.getDocument() != null && agent.getDocument().length > 0) {
				String fileName = soDocInfo.getSoNumber().toUpperCase().trim() + "_" + soDocInfo.getIi() + "." + agent.getExtension().toLowerCase();
				// Rejects a name that resolves outside localPath, e.g. an order number containing
				// "../"; the check uses localPath even when the file goes to FTP.
				if (!isInFolder(localPath, fileName)) {
					throw new BizException("SO_DOC", BIZReason.SO_DOC_NOT_FIND);
				}
				if (operation.equals("UPDATE")) {
					// The old name uses the extension from before the change, e.g. "SO9_2.doc"
					// when the new file is "SO9_2.pdf", so a changed extension does not leave the
					// old file behind.
					String originalFileName = agent.getOrderNumber().toUpperCase().trim() + "_" + soDocInfo.getIi() + "." + originalExtension.toLowerCase();
					if (!isInFolder(localPath, originalFileName)) {
						throw new BizException("SO_DOC", BIZReason.SO_DOC_NOT_FIND);
					}
					if (saveToFTP) {
						FTPUtil.deleteFileFromFTP(ftp, originalFileName);
					} else {
						FileSystemUtil.deleteFile(localPath, originalFileName);
					}
				}
				if (saveToFTP) {
					FTPUtil.uploadFileToFTP(ftp, fileName, agent.getDocument());
				} else {
					FileSystemUtil.saveFile(localPath, fileName, agent.getDocument());
				}
			}

			LogMiscDocument log = new LogMiscDocument();
			MiscLogChangeAgent misAgent = new MiscLogChangeAgent(agent, "UPLOAD", soDocInfo, getAccount());
			FileSystemUtil.setLog(log, misAgent);
			new CompanySettingsDao(getAccount()).addMiscLog(log);

			return dao.findSalesOrderDocumentInfo(soDocInfo.getSoNumber());

		} catch (DBAccessException ex) {
			throw new BizException(ex);
		} finally {
			// Runs on every exit, so the session opened in the constructor is closed once execute
			// ends.
			FTPUtil.closeServer(ftp);
		}
	}

	/**
	 * Containment check: the canonical path of fileName inside localPath (the working directory
	 * when localPath is blank) must start with that folder plus a separator. An IOException counts
	 * as outside.
	 */
	private static boolean isInFolder(String folder, String fileName) {
		try {
			File dir = new File(folder == null || folder.trim().length() == 0 ? "." : folder).getCanonicalFile();
			String prefix = dir.getPath().endsWith(File.separator) ? dir.getPath() : dir.getPath() + File.separator;
			return new File(dir, fileName).getCanonicalPath().startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	private SalesOrderDocument getSoDocPo(MiscDocAgent agent) throws BizException {
		try {
			return agent.getControlNumber() == null ? null : new SalesOrderDao(this.getAccount()).getSOPOByID(agent.getControlNumber());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}
}
