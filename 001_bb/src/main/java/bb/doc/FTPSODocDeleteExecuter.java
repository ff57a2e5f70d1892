/*
 * Deletes one sales order document: first its stored file on the FTP server or in the local
 * folder, then its database record, then it writes a DELETE entry to the change log. The
 * constructor loads the SO_DOC settings and the record for the agent's control number, and fails
 * if either is missing. It also opens the FTP session when the settings ask for it. execute
 * returns the remaining document info for the agent's order number.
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

public class FTPSODocDeleteExecuter extends Executer {
	private MiscDocAgent agent;
	private FtpClient ftp;
	private boolean saveToFTP = false;
	private String localPath = "";
	private SalesOrderDocument soDoc = null;
	private SalesOrderDao dao = null;
	public FTPSODocDeleteExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		this.setAccount(account);
		this.agent = agent;
		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting("SO_DOC", account);
		if (documentSetting == null) {
			throw new BizException("SO_DOC", BIZReason.CAN_NOT_FIND_SO_DOC_SETTINGS);
		}
		dao = new SalesOrderDao(account);
		try {
			// A null control number gives no record, which the check below rejects as
			// SO_DOC_NOT_FIND.
			soDoc = agent.getControlNumber() == null ? null : new SalesOrderDao(account).getSOPOByID(agent.getControlNumber());
		} catch (DBAccessException e) {
			throw new BizException("SO_DOC", BIZReason.FIND_DB_ERROR);
		}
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
		// A missing or blank port falls back to 21, the FTP default.
		if (serverPort == null || serverPort.trim().equalsIgnoreCase("")) {
			serverPort = "21";
		}

		try {
			if (saveToFTP) {
				ftp = new FtpClient();
				// Only IOException is caught here, so a port that is not a number ends the
				// constructor with NumberFormatException instead of FAIL_LOGIN.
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
		// The name is rebuilt from the stored record, e.g. SO number " so9 ", Ii 2 and extension
		// "PDF" give "SO9_2.pdf".
		String fileName = soDoc.getSoNumber().toUpperCase().trim() + "_" + soDoc.getIi() + "." + soDoc.getExtension().toLowerCase();
		if (!isInFolder(localPath, fileName)) {
			// The session is closed here because this early exit happens before any finally block.
			FTPUtil.closeServer(ftp);
			throw new BizException("SO_DOC", BIZReason.SO_DOC_NOT_FIND);
		}
		if (saveToFTP) {
			try {
				FTPUtil.deleteFileFromFTP(ftp, fileName);
			} finally {
				// The session is closed right after the file delete, before the database work
				// starts.
				FTPUtil.closeServer(ftp);
			}
		} else {
			FileSystemUtil.deleteFile(localPath, fileName);
		}

		try {
			// The file is removed before the record, so the record still exists if a file step
			// throws.
			dao.deleteSalesOrderDocument(agent.getControlNumber());
			LogMiscDocument log = new LogMiscDocument();
			String operation = "DELETE";
			MiscLogChangeAgent misagent = new MiscLogChangeAgent(agent, operation, soDoc, getAccount());
			FileSystemUtil.setLog(log, misagent);
			new CompanySettingsDao(getAccount()).addMiscLog(log);
			return dao.findSalesOrderDocumentInfo(agent.getOrderNumber());
		} catch (DBAccessException e) {
			throw new BizException(e);
		}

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
}
