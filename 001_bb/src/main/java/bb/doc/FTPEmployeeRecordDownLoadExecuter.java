/*
 * Reads an employee record's stored document and returns its bytes. The constructor loads the
 * "EMP_RECORDS_DOC" settings and the record for the agent's control number, and fails if either is
 * missing. For FTP storage it opens a binary-mode connection in the configured directory. execute
 * builds the file name from the record, reads it from FTP or the local path, and treats a null or
 * empty result as not found. Otherwise it writes a DOWNLOAD_EMPLOYEE_RECORDS log entry and returns
 * the bytes.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.HumanResourceDao;
import bb.access.po.EmployeeRecords;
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

public class FTPEmployeeRecordDownLoadExecuter extends Executer {

	private MiscDocAgent agent = null;

	private FtpClient ftp = null;

	private EmployeeRecords empRecords = null;

	/**
	 * Copied from the settings; chooses between FTP and the local path in both the constructor and
	 * execute.
	 */
	private boolean isSaveToFTP = false;

	private String localPath = "";

	public FTPEmployeeRecordDownLoadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		setAccount(account);
		this.agent = agent;
		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting("EMP_RECORDS_DOC", account);
		if (documentSetting == null) {
			throw new BizException("EMP_TRAINING_RECORDS", BIZReason.CAN_NOT_FIND_EMP_TRAINING_RECORDS_SETTINGS);
		}
		empRecords = this.getEmployeeRecordPo(agent);
		if (empRecords == null) {
			throw new BizException("EMP_TRAINING_RECORDS", BIZReason.EMP_TRAINING_RECORDS_NOT_FIND);
		}
		String serverIp = documentSetting.getServerIp();
		String serverPort = documentSetting.getServerPort();
		String userName = documentSetting.getUserName();
		String passWord = documentSetting.getUserPassword();
		String ftpPath = documentSetting.getFtpPath();

		isSaveToFTP = documentSetting.isSaveToFtp();
		localPath = documentSetting.getLocalPath();
		// fall back to the standard FTP port
		if (serverPort == null || serverPort.trim().equalsIgnoreCase("")) {
			serverPort = "21";
		}

		try {

			// Opened only for FTP storage and left open until execute closes it after the
			// download.
			if (isSaveToFTP) {
				ftp = new FtpClient();
				ftp.openServer(serverIp, Integer.valueOf(serverPort));
				ftp.login(userName, passWord);
				ftp.cd(ftpPath);
				ftp.binary();
			}

		} catch (IOException e) {
			FTPUtil.closeServer(ftp);
			throw new BizException("EMP_TRAINING_RECORDS", BIZReason.FAIL_LOGIN);
		}

	}

	@Override
	public Object execute() throws BizException {

		byte[] buffer = null;

		// For example employee id "e7", ii 12 and extension "Docx" give "E7_12.docx".
		String fileName = empRecords.getEmployeeId().toUpperCase().trim() + "_" + empRecords.getIi() + "." + empRecords.getExtension().toLowerCase();

		if (isSaveToFTP) {
			try {
				buffer = FTPUtil.downloadFileFromFTP(ftp, fileName);
			} finally {
				// The finally block closes the connection whether the download succeeds or throws.
				FTPUtil.closeServer(ftp);
			}
		} else {
			buffer = FileSystemUtil.readFile(localPath, fileName);
		}

		// An empty file is handled the same as a missing one.
		if (buffer == null || buffer.length <= 0) {
			throw new BizException("EMP_TRAINING_RECORDS", BIZReason.EMP_TRAINING_RECORDS_NOT_FIND);
		} else {
			try {
				if (buffer.length != -1) {

					LogMiscDocument log = new LogMiscDocument();
					String operation = "DOWNLOAD_EMPLOYEE_RECORDS";
					MiscLogChangeAgent misAgent = new MiscLogChangeAgent(agent, operation, empRecords, getAccount());
					FileSystemUtil.setLog(log, misAgent);
					new CompanySettingsDao(getAccount()).addMiscLog(log);
				}
			} catch (DBAccessException e) {
				throw new BizException(e);
			}
			return buffer;
		}
	}

	private EmployeeRecords getEmployeeRecordPo(MiscDocAgent agent) throws BizException {

		try {
			// A fresh DAO serves this single lookup; a null control number yields null, which the
			// constructor reports as not found.
			return (agent.getControlNumber() == null) ? null : (new HumanResourceDao(getAccount())).getEmployeeRecordsPoByPk(agent.getControlNumber());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("EMP_TRAINING_RECORDS", BIZReason.FIND_DB_ERROR);
		}
	}
}
