/*
 * Creates or replaces an employee record and its stored document. The constructor looks up the
 * record by control number. Finding one switches the operation from UPLOAD to UPDATE and keeps the
 * old extension, while a new upload must carry document bytes. It then loads the "EMP_RECORDS_DOC"
 * settings and, for FTP storage, opens a binary-mode connection. execute fills and saves the
 * record; when bytes are present it deletes the old file on update and writes the new one. It then
 * logs the change and returns the employee's records, closing the connection in finally.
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

import sun.net.ftp.FtpClient;

public class FTPEmployeeRecordUploadExecuter extends Executer {

	private MiscDocAgent agent = null;

	private EmployeeRecords empRecords = null;

	private HumanResourceDao dao = null;

	private FtpClient ftp = null;

	private String ftpPath = null;

	private boolean saveToFTP = false;

	private String localPath = "";

	/**
	 * UPLOAD for a new record, UPDATE when the control number matched a stored one; it chooses
	 * insert or update and decides whether an old file is deleted.
	 */
	private String operation = "UPLOAD";

	/**
	 * Extension of the file already stored for an existing record, needed to name the file being
	 * replaced.
	 */
	private String originalExtension = "";

	public FTPEmployeeRecordUploadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {

		setAccount(account);
		this.agent = agent;
		dao = new HumanResourceDao(getAccount());
		empRecords = this.getEmployeeRecordsPo(agent);
		// an existing record means the document is being replaced
		if (empRecords != null) {
			operation = "UPDATE";
			originalExtension = empRecords.getExtension();
		}
		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting("EMP_RECORDS_DOC", account);
		if (documentSetting == null) {
			throw new BizException("EMP_TRAINING_RECORDS", BIZReason.CAN_NOT_FIND_EMP_TRAINING_RECORDS_SETTINGS, "EMP_RECORDS_DOC");
		}
		// Only a new record must bring a document; an update may change description and comments
		// alone.
		if (operation.equals("UPLOAD")) {
			if (agent == null || agent.getDocument() == null || agent.getDocument().length <= 0) {
				throw new BizException("EMP_TRAINING_RECORDS", BIZReason.EMP_TRAINING_RECORDS_NOT_FIND);
			}
		}
		String serverIp = documentSetting.getServerIp();
		String serverPort = documentSetting.getServerPort();
		String userName = documentSetting.getUserName();
		String passWord = documentSetting.getUserPassword();
		ftpPath = documentSetting.getFtpPath();
		saveToFTP = documentSetting.isSaveToFtp();
		localPath = documentSetting.getLocalPath();

		try {

			if (saveToFTP) {
				ftp = new FtpClient();
				// A blank port falls back to the standard FTP port 21.
				ftp.openServer(serverIp, (serverPort == null || serverPort.trim().length() == 0) ? 21 : Integer.parseInt(serverPort.trim()));
				ftp.login(userName, passWord);
				ftp.cd(ftpPath);
				ftp.binary();
			}
		} catch (Exception e) {
			FTPUtil.closeServer(ftp);
			throw new BizException("EMP_TRAINING_RECORDS", BIZReason.FAIL_LOGIN);
		}

	}

	@Override
	public Object execute() throws BizException {
		try {
			// Null values pass; a path separator or NUL in the employee id or extension is
			// reported as record not found before any change.
			if (!isPlainFileName(agent.getOrderNumber()) || !isPlainFileName(agent.getExtension())) {
				throw new BizException("EMP_TRAINING_RECORDS", BIZReason.EMP_TRAINING_RECORDS_NOT_FIND);
			}
			if (operation.equals("UPLOAD")) {
				empRecords = new EmployeeRecords();
			}
			// Description and comments are always copied, but file details change only when bytes
			// arrive, so a metadata-only update keeps the stored name, length and extension.
			empRecords.setDescription(agent.getDocDescription());
			empRecords.setComments(agent.getComments());

			if (agent != null && agent.getDocument() != null && agent.getDocument().length > 0) {
				empRecords.setEmployeeId(agent.getOrderNumber());
				empRecords.setDocLength(agent.getDocLength());
				empRecords.setDate(agent.getDocumentDate());
				empRecords.setDocName(agent.getDocName());
				empRecords.setExtension(agent.getExtension().toLowerCase());
				empRecords.setRecordType(agent.getRecordType());
			}

			// The file name below uses getIi(), so it is built only after this insert or update.
			if (operation.equals("UPLOAD")) {
				dao.addEmployeeRecordPo(empRecords);
			} else {
				dao.updateEmployeeRecordPO(empRecords);
			}

			if (agent != null && agent.getDocument() != null && agent.getDocument().length > 0) {
				String fileName = agent.getOrderNumber().toUpperCase().trim() + "_" + empRecords.getIi() + "." + agent.getExtension().toLowerCase();

				if (operation.equals("UPDATE")) {
					// The old file is named with the saved extension, so changing "pdf" to "doc"
					// for employee "AB12", ii 4 deletes "AB12_4.pdf" before writing "AB12_4.doc".
					String originalFileName = agent.getOrderNumber().toUpperCase().trim() + "_" + empRecords.getIi() + "." + originalExtension.toLowerCase();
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

			MiscLogChangeAgent misAgent = new MiscLogChangeAgent(agent, "UPLOAD", empRecords, getAccount());
			FileSystemUtil.setLog(log, misAgent);
			new CompanySettingsDao(getAccount()).addMiscLog(log);
			// The list is fetched by the id stored on the record, which for a new upload is the
			// order number.
			return dao.getEmployeeRecordsOfEmployee(empRecords.getEmployeeId());
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		} finally {
			// Runs on success and failure alike; with local storage ftp was never opened and is
			// still null here.
			FTPUtil.closeServer(ftp);
		}
	}

	private EmployeeRecords getEmployeeRecordsPo(MiscDocAgent agent) throws BizException {

		try {
			// A null control number skips the lookup and returns null, which makes the constructor
			// treat the request as a new UPLOAD.
			return (agent.getControlNumber() == null) ? null : dao.getEmployeeRecordsPoByPk(agent.getControlNumber());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("EMP_TRAINING_RECORDS", BIZReason.FIND_DB_ERROR);
		}
	}

	private static boolean isPlainFileName(String name) {
		return name == null || (name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf('\0') < 0);
	}

}
