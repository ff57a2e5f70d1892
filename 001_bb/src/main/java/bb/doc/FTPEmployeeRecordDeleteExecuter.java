/*
 * Deletes an employee record's stored document and its database row. The constructor loads the
 * "EMP_RECORDS_DOC" storage settings and the record named by the agent's control number, and fails
 * if either is missing. When the settings choose FTP, it opens the server, logs in, changes to the
 * configured directory and switches to binary mode. execute removes the file from FTP or the local
 * path and closes the FTP connection. It then deletes the row, writes a DELETE log and returns the
 * records left for the employee in the order number.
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

public class FTPEmployeeRecordDeleteExecuter extends Executer {

	private MiscDocAgent agent;
	private FtpClient ftp;
	private HumanResourceDao dao = null;
	private EmployeeRecords empRecords = null;
	private boolean saveToFTP = false;
	private String localPath = "";

	public FTPEmployeeRecordDeleteExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		setAccount(account);
		this.agent = agent;
		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting("EMP_RECORDS_DOC", account);
		if (documentSetting == null) {
			throw new BizException("EMP_TRAINING_RECORDS", BIZReason.CAN_NOT_FIND_EMP_TRAINING_RECORDS_SETTINGS);
		}
		dao = new HumanResourceDao(account);
		empRecords = this.getEmployeeTrainingPo(agent);
		if (empRecords == null) {
			throw new BizException("EMPLOYEE_TRAINING", BIZReason.EMP_TRAINING_RECORDS_NOT_FIND);
		}

		String serverIp = documentSetting.getServerIp();
		String serverPort = documentSetting.getServerPort();
		String userName = documentSetting.getUserName();
		String passWord = documentSetting.getUserPassword();
		String ftpPath = documentSetting.getFtpPath();
		saveToFTP = documentSetting.isSaveToFtp();
		localPath = documentSetting.getLocalPath();
		// fall back to the standard FTP port
		if (serverPort == null || serverPort.trim().equalsIgnoreCase("")) {
			serverPort = "21";
		}

		try {

			// The connection is opened here only for FTP storage and stays open for execute, which
			// closes it, so execute must follow construction.
			if (saveToFTP) {
				ftp = new FtpClient();
				ftp.openServer(serverIp, Integer.valueOf(serverPort));
				ftp.login(userName, passWord);
				ftp.cd(ftpPath);
				ftp.binary();
			}

		} catch (IOException e) {
			// A partly opened connection is closed before the login failure is reported.
			FTPUtil.closeServer(ftp);
			throw new BizException("EMP_TRAINING_RECORDS", BIZReason.FAIL_LOGIN);
		}
	}

	@Override
	public Object execute() throws BizException {
		// Upper-cased, trimmed employee id, the record's ii and the lowercased extension; for
		// example "ab12 ", 3 and "PDF" give "AB12_3.pdf".
		String fileName = empRecords.getEmployeeId().toUpperCase().trim() + "_" + empRecords.getIi() + "." + empRecords.getExtension().toLowerCase();
		if (saveToFTP) {
			try {
				FTPUtil.deleteFileFromFTP(ftp, fileName);
			} finally {
				// Closed in finally so the connection is released even when the delete throws.
				FTPUtil.closeServer(ftp);
			}
		} else {
			FileSystemUtil.deleteFile(localPath, fileName);
		}
		try {
			// The row is deleted after the file, so a failed file delete stops before the record
			// is removed.
			dao.deleteEmployeeRecord(empRecords);
			LogMiscDocument log = new LogMiscDocument();
			String operation = "DELETE";
			MiscLogChangeAgent misagent = new MiscLogChangeAgent(agent, operation, empRecords, getAccount());
			FileSystemUtil.setLog(log, misagent);
			new CompanySettingsDao(getAccount()).addMiscLog(log);
			return dao.getEmployeeRecordsOfEmployee(agent.getOrderNumber());
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	private EmployeeRecords getEmployeeTrainingPo(MiscDocAgent agent) throws BizException {
		try {
			// Without a control number no lookup is made and null comes back, which the
			// constructor reports as record not found.
			return (agent.getControlNumber() == null) ? null : dao.getEmployeeRecordsPoByPk(agent.getControlNumber());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("EMP_TRAINING_RECORDS", BIZReason.FIND_DB_ERROR);
		}
	}

}
