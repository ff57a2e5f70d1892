/*
 * Reads the stored file of one sales order document and returns its bytes, from the FTP server or
 * the local folder as the SO_DOC settings choose. The constructor loads the settings and the
 * record for the agent's control number, and fails if either is missing. It also opens the FTP
 * session when needed. execute builds the file name from the record, reads the bytes, closes the
 * FTP session, and logs a DOWNLOAD_SO_DOC entry before returning.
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

import sun.net.ftp.FtpClient;

public class FTPSODocDownloadExecuter extends Executer {
	private MiscDocAgent agent = null;
	private FtpClient ftp = null;
	private SalesOrderDocument soDoc = null;
	private boolean saveToFTP = false;
	private String localPath = "";

	public FTPSODocDownloadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		this.setAccount(account);
		this.agent = agent;
		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting("SO_DOC", account);
		if (documentSetting == null) {
			throw new BizException("SO_DOC", BIZReason.CAN_NOT_FIND_SO_DOC_SETTINGS);
		}
		soDoc = getSoDocPo(agent);

		if (soDoc == null) {
			throw new BizException("SO_DOC", BIZReason.SO_DOC_NOT_FIND);
		}

		String serverIp = documentSetting.getServerIp();
		String serverPort = documentSetting.getServerPort();
		String userName = documentSetting.getUserName();
		String passWord = documentSetting.getUserPassword();
		String ftpPath = documentSetting.getFtpPath();
		saveToFTP = documentSetting.isSaveToFtp();//是否保存到本地路径还是保存到FTP上
		localPath = documentSetting.getLocalPath();
		// A missing or blank port falls back to 21; only IOException is caught below, so a
		// non-numeric port escapes as NumberFormatException.
		if (serverPort == null || serverPort.trim().equalsIgnoreCase("")) {
			serverPort = "21";
		}
		try {
			if (saveToFTP) {
				ftp = new FtpClient();
				ftp.openServer(serverIp, Integer.valueOf(serverPort));
				ftp.login(userName, passWord);
				ftp.cd(ftpPath);
				ftp.binary();
			}
		} catch (IOException e) {
			FTPUtil.closeServer(ftp);
			throw new BizException("SO_DOC", BIZReason.FAIL_LOGIN);
		}

	}

	@Override
	public Object execute() throws BizException {
		String operation = "DOWNLOAD_SO_DOC";
		byte[] buffer = null;
		// Same naming as the upload: upper-cased, trimmed SO number, "_", Ii, "." and the
		// lower-cased stored extension, e.g. "SO9_2.pdf".
		String fileName = soDoc.getSoNumber().toUpperCase().trim() + "_" + soDoc.getIi() + "." + soDoc.getExtension().toLowerCase();
		if (!isInFolder(localPath, fileName)) {
			// Closed here because this early exit skips the finally block below.
			FTPUtil.closeServer(ftp);
			throw new BizException("SO_DOC", BIZReason.SO_DOC_NOT_FIND);
		}
		if (saveToFTP) {
			try {
				buffer = FTPUtil.downloadFileFromFTP(ftp, fileName);
			} finally {
				FTPUtil.closeServer(ftp);
			}
		} else {
			buffer = FileSystemUtil.readFile(localPath, fileName);

		}
		// Null or empty content counts as a missing document, so no log entry is written for it.
		if (buffer == null || buffer.length == 0) {
			throw new BizException("SO_DOC", BIZReason.SO_DOC_NOT_FIND);
		}

		if (buffer.length != -1) {
			// Each successful read adds one log entry; a failed log insert turns the whole
			// download into SAVE_TO_DB_ERROR.
			LogMiscDocument log = new LogMiscDocument();
			MiscLogChangeAgent misAgent = new MiscLogChangeAgent(agent, operation, soDoc, getAccount());
			FileSystemUtil.setLog(log, misAgent);
			try {
				new CompanySettingsDao(getAccount()).addMiscLog(log);
			} catch (DBAccessException e) {
				throw new BizException("SO_DOC", BIZReason.SAVE_TO_DB_ERROR);
			}
		}

		return buffer;
	}

	private static boolean isInFolder(String folder, String fileName) {
		try {
			File dir = new File(folder == null || folder.trim().length() == 0 ? "." : folder).getCanonicalFile();
			String prefix = dir.getPath().endsWith(File.separator) ? dir.getPath() : dir.getPath() + File.separator;
			return new File(dir, fileName).getCanonicalPath().startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Stores the found record in soDoc as well as returning it, and gives null when the control
	 * number is null. A database error is printed and rethrown as FIND_DB_ERROR.
	 */
	private SalesOrderDocument getSoDocPo(MiscDocAgent agent) throws BizException {

		try {
			soDoc = agent.getControlNumber() == null ? null : new SalesOrderDao(this.getAccount()).getSOPOByID(agent.getControlNumber());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
		return soDoc;
	}

}
