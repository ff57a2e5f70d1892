/*
 * Reads the bytes of one order document, from an FTP server or from a local directory as the
 * document type's settings choose. The constructor does all the setup: the settings lookup, the
 * record lookup by control number and, for FTP, login, a change to the configured directory and
 * binary mode. execute only builds the file name, reads the bytes, closes any FTP connection and
 * adds a download entry to the misc log.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.DocumentDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.MiscDocumentSetting;
import bb.access.po.OrderDocument;
import bb.biz.Executer;
import bb.biz.FTPUtil;
import bb.biz.FileSystemUtil;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;
import bb.common2.MiscLogChangeAgent;

import java.io.IOException;

import sun.net.ftp.FtpClient;

public class FTPOrderDocDownloadExecuter extends Executer {
	private MiscDocAgent agent = null;
	/**
	 * Opened only when saveToFTP is true; otherwise localPath names the directory that is read.
	 */
	private FtpClient ftp = null;
	private OrderDocument orderDoc = null;
	private boolean saveToFTP = false;
	private String localPath = "";

	public FTPOrderDocDownloadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		this.setAccount(account);
		this.agent = agent;
		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting(agent.getDocType(), account);
		if (documentSetting == null) {
			String docType = agent.getDocType();
			// A blank doc type is reported under the generic name DOCUMENT.
			if (BB2Util.isEmptyString(docType)) {
				docType = "DOCUMENT";
			}
			throw new BizException(docType, BIZReason.DOCUMENT_SETTINGS_NOT_EXIST, docType);
		}
		orderDoc = this.getOrderDocPo(agent);
		if (orderDoc == null) {
			throw new BizException("DOCUMENT", BIZReason.DOCUMENT_NOT_FOUND);
		}
		String serverIp = documentSetting.getServerIp();
		String serverPort = documentSetting.getServerPort();
		String userName = documentSetting.getUserName();
		String passWord = documentSetting.getUserPassword();
		String ftpPath = documentSetting.getFtpPath();
		saveToFTP = documentSetting.isSaveToFtp();
		localPath = documentSetting.getLocalPath();
		// A missing or blank port falls back to 21, the standard FTP control port.
		if (serverPort == null || serverPort.trim().equalsIgnoreCase(""))
			serverPort = "21";
		try {
			if (this.saveToFTP) {
				ftp = new FtpClient();
				ftp.openServer(serverIp, Integer.valueOf(serverPort).intValue());
				ftp.login(userName, passWord);
				ftp.cd(ftpPath);
				ftp.binary();
			}
		} catch (IOException e) {
			FTPUtil.closeServer(ftp);
			throw new BizException("DOCUMENT", BIZReason.FAIL_LOGIN);
		}
	}

	public Object execute() throws BizException {
		if (this.agent == null) {
			return null;
		}
		String operation = "";
		// The log operation is chosen by matching "DOWNLOAD_" plus the trimmed type, ignoring
		// case. For example, "ar_doc" yields DOWNLOAD_AR_DOC, while a type outside the six listed
		// leaves the operation empty.
		String docType = "DOWNLOAD_" + agent.getDocType().trim();
		if (docType.equalsIgnoreCase("DOWNLOAD_IR_DOC"))
			operation = "DOWNLOAD_IR_DOC";
		else if (docType.equalsIgnoreCase("DOWNLOAD_AR_DOC"))
			operation = "DOWNLOAD_AR_DOC";
		else if (docType.equalsIgnoreCase("DOWNLOAD_AP_DOC"))
			operation = "DOWNLOAD_AP_DOC";
		else if (docType.equalsIgnoreCase("DOWNLOAD_CAR_DOC"))
			operation = "DOWNLOAD_CAR_DOC";
		else if (docType.equalsIgnoreCase("DOWNLOAD_PF_DOC"))
			operation = "DOWNLOAD_PF_DOC";
		else if (docType.equalsIgnoreCase("DOWNLOAD_EQ_DOC"))
			operation = "DOWNLOAD_EQ_DOC";
		byte[] buffer = null;
		// The name follows the order upload's pattern; for example, order "ab12" with getIi 5 and
		// extension "PDF" gives "AB12_5.pdf".
		String fileName = orderDoc.getOrderNumber().toUpperCase().trim() + "_" + orderDoc.getIi() + "." + orderDoc.getExtension().toLowerCase();
		if (fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0) {
			FTPUtil.closeServer(ftp);
			throw new BizException("DOCUMENT", BIZReason.DOCUMENT_NOT_FOUND);
		}
		if (this.saveToFTP) {
			try {
				buffer = FTPUtil.downloadFileFromFTP(ftp, fileName);
			} finally {
				FTPUtil.closeServer(ftp);
			}
		} else {
			buffer = FileSystemUtil.readFile(this.localPath, fileName);
		}
		// A missing or empty buffer counts as no file, and no log entry is written.
		if (buffer == null || buffer.length == 0) {
			throw new BizException("DOCUMENT", BIZReason.DOCUMENT_NOT_FOUND);
		} else if (buffer.length == -1) {
			return buffer;
		}
		LogMiscDocument log = new LogMiscDocument();
		MiscLogChangeAgent misAgent = new MiscLogChangeAgent(agent, operation, orderDoc, this.getAccount());
		FileSystemUtil.setLog(log, misAgent);
		try {
			new CompanySettingsDao(this.getAccount()).addMiscLog(log);
		} catch (DBAccessException e) {
			throw new BizException("DOCUMENT", BIZReason.SAVE_TO_DB_ERROR);
		}
		return buffer;
	}

	/**
	 * Also stores the result in orderDoc. A null control number yields null, which the constructor
	 * turns into DOCUMENT_NOT_FOUND.
	 */
	private OrderDocument getOrderDocPo(MiscDocAgent agent) throws BizException {
		try {
			orderDoc = agent.getControlNumber() == null ? null : new DocumentDao(this.getAccount()).getOrderDocumentPOByID(agent
					.getControlNumber());
			return orderDoc;
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}
}
