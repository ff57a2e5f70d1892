/*
 * Adds or replaces an order document. The constructor picks UPLOAD or UPDATE depending on whether
 * the agent's control number matches a stored record, checks the document type's settings, and
 * opens and logs into the FTP server when files go there. execute copies the agent's fields onto
 * the record, saves it, writes the bytes to FTP or the local directory, logs the operation and
 * returns the order's document info. execute's finally block closes the connection, so each
 * instance handles one call.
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

import java.util.Date;

import sun.net.ftp.FtpClient;

public class FTPOrderDocUploadExecuter extends Executer {
	private MiscDocAgent agent = null;
	private OrderDocument orderDocInfo = null;
	private FtpClient ftp = null;
	private String ftpPath = null;
	private boolean saveToFTP = false;
	private String localPath = "";
	private DocumentDao dao = null;
	/**
	 * Stays UPLOAD unless the constructor finds an existing record; the value is also the action
	 * written to the log.
	 */
	private String operation = "UPLOAD";

	/**
	 * The stored record's extension before the update, kept so the old file can be deleted even
	 * when the new content has a different extension.
	 */
	private String originalExtension = "";

	public FTPOrderDocUploadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		this.setAccount(account);
		this.agent = agent;
		orderDocInfo = this.getOrderDocPo(agent);
		if (orderDocInfo != null) {
			operation = "UPDATE";
			originalExtension = orderDocInfo.getExtension();
		}

		String docType = "";
		if (BB2Util.isNotEmptyString(agent.getDocType())) {
			docType = agent.getDocType();
		}
		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting(docType, account);
		if (documentSetting == null) {
			throw new BizException(docType, BIZReason.DOCUMENT_SETTINGS_NOT_EXIST, docType);
		}
		// A new record must come with content; an update may change the metadata alone.
		if (operation.equals("UPLOAD") && (agent == null || agent.getDocument() == null || agent.getDocument().length <= 0)) {
			throw new BizException("DOCUMENT", BIZReason.DOCUMENT_NOT_FOUND);
		}
		dao = new DocumentDao(account);
		String serverIp = documentSetting.getServerIp();
		String serverPort = documentSetting.getServerPort();
		String userName = documentSetting.getUserName();
		String passWord = documentSetting.getUserPassword();
		ftpPath = documentSetting.getFtpPath();
		saveToFTP = documentSetting.isSaveToFtp();
		localPath = documentSetting.getLocalPath();
		try {
			if (this.saveToFTP) {
				ftp = new FtpClient();
				// A blank port means 21. A non-numeric port raises NumberFormatException, which
				// the catch below turns into FAIL_LOGIN, as it does a refused login.
				ftp.openServer(serverIp, (serverPort == null || serverPort.trim().length() == 0) ? 21 : Integer.parseInt(serverPort.trim()));
				ftp.login(userName, passWord);
				ftp.cd(ftpPath);
				ftp.binary();
			}
		} catch (Exception e) {
			closeFtp();
			throw new BizException("DOCUMENT", BIZReason.FAIL_LOGIN);
		}
	}

	public Object execute() throws BizException {
		try {
			// The order number and extension become the file's name, so a path separator is
			// refused, as the download and delete refuse it.
			if (!isPlainFileName(agent.getOrderNumber()) || !isPlainFileName(agent.getExtension())) {
				throw new BizException(agent.getOrderNumber(), BIZReason.DOCUMENT_NOT_FOUND);
			}
			if (operation.equals("UPLOAD")) {
				// UPLOAD starts from a fresh record, while UPDATE edits the loaded one in place
				// and keeps its getIi value.
				orderDocInfo = new OrderDocument();
			}
			orderDocInfo.setComments(agent.getComments());
			orderDocInfo.setDocDescription(agent.getDocDescription());
			orderDocInfo.setLastChangeDate(new Date());
			orderDocInfo.setLastChangeUser(this.getLegalName());
			orderDocInfo.setOrderNumber(agent.getOrderNumber());
			orderDocInfo.setDocType(agent.getDocType());
			orderDocInfo.setDocumentDate(agent.getDocumentDate());
			// The file name, length and extension change only when bytes are supplied, so an
			// update to the metadata alone keeps the previous file details.
			if (agent != null && agent.getDocument() != null && agent.getDocument().length > 0) {
				orderDocInfo.setDocFileName(agent.getDocName());
				orderDocInfo.setDocLength(agent.getDocLength());
				orderDocInfo.setExtension(agent.getExtension().toLowerCase());
			}
			// The record is saved before the file is written, and the file name below reads getIi
			// from the saved record.
			if (operation.equals("UPLOAD")) {
				dao.addOrderDocumentPo(orderDocInfo);
			} else {
				dao.updateOrderDocument(orderDocInfo);
			}
			if (agent != null && agent.getDocument() != null && agent.getDocument().length > 0) {
				String fileName = orderDocInfo.getOrderNumber().toUpperCase().trim() + "_" + orderDocInfo.getIi() + "." + agent.getExtension().toLowerCase();
				// On update the old file is removed first. For example, order "ab12", getIi 5,
				// stored extension "DOC" and new extension "pdf" delete "AB12_5.doc" and then
				// write "AB12_5.pdf".
				if (operation.equals("UPDATE")) {
					String originalFileName = agent.getOrderNumber().toUpperCase().trim() + "_" + orderDocInfo.getIi() + "."
							+ originalExtension.toLowerCase();
					if (this.saveToFTP) {
						FTPUtil.deleteFileFromFTP(ftp, originalFileName);
					} else {
						FileSystemUtil.deleteFile(localPath, originalFileName);
					}
				}
				if (this.saveToFTP) {
					FTPUtil.uploadFileToFTP(ftp, fileName, agent.getDocument());
				} else {
					FileSystemUtil.saveFile(this.localPath, fileName, agent.getDocument());
				}
			}
			LogMiscDocument log = new LogMiscDocument();
			MiscLogChangeAgent misAgent = new MiscLogChangeAgent(agent, operation, orderDocInfo, this.getAccount());
			FileSystemUtil.setLog(log, misAgent);
			new CompanySettingsDao(this.getAccount()).addMiscLog(log);
			// The connection is closed by the finally block whether this returns or a database
			// error is rethrown.
			return dao.findOrderDocumentInfo(orderDocInfo.getOrderNumber());
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		} finally {
			closeFtp();
		}

	}

	/**
	 * Closes the connection and clears the field; it is called from both the constructor's failure
	 * path and execute's finally block.
	 */
	private void closeFtp() {
		FTPUtil.closeServer(ftp);
		ftp = null;
	}

	/**
	 * Only '/' and '\' are refused; null is let through.
	 */
	private static boolean isPlainFileName(String name) {
		return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0);
	}

	/**
	 * A null control number returns null, which leaves the constructor in UPLOAD mode.
	 */
	private OrderDocument getOrderDocPo(MiscDocAgent agent) throws BizException {
		try {
			return agent.getControlNumber() == null ? null : new DocumentDao(this.getAccount()).getOrderDocumentPOByID(agent
					.getControlNumber());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}

}
