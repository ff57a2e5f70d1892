/*
 * Loads a stored accounting document for an account, reads its bytes and records a download log.
 * The constructor looks up the document settings and the document record and opens an FTP session
 * when the settings say files are kept on FTP. It also picks the log operation from the doc type.
 * execute() builds the file name from the record and reads the file from FTP or from the local
 * path, falling back to the blob held in the record. It then logs the download and returns the
 * bytes. The FTP session is closed inside execute(), so an instance serves one execute() call.
 */
package bb.doc;

import bb.access.dao.AccountGLDao;
import bb.access.dao.CompanySettingsDao;
import bb.access.po.AccountingInfoDocument;
import bb.access.po.BlobParser;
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

public class FTPAccDocDownloadExecuter extends Executer {
	private MiscDocAgent agent = null;
	private FtpClient ftp = null;
	private AccountingInfoDocument doc = null;
	/**
	 * Chooses the source that execute() reads from; localPath is used only when this is false.
	 */
	private boolean saveToFTP = false;
	private String localPath = "";

	private AccountGLDao dao;
	
	/**
	 * Stays empty when the doc type matches none of the four names below.
	 */
	private String operation="";

	public FTPAccDocDownloadExecuter(MiscDocAgent agent, BB2Account account)
			throws BizException {
		setAccount(account);
		this.agent = agent;
		dao = new AccountGLDao(getAccount());
			
			MiscDocumentSetting documentSetting = FileSystemUtil
					.getMiscDocumentSetting(agent.getDocType(),account);
			// The settings are checked before the document lookup, so missing configuration is
			// reported with its own reason.
			if (documentSetting == null) {
				throw new BizException("ACCOUNTING_INFO_DOC",
						BIZReason.CAN_NOT_FIND_ACCOUNTING_INFO_DOC_SETTINGS);
			}
			doc = getAccInfoDocumentPo(agent);
			if (doc == null) {
				throw new BizException("ACCOUNTING_INFO_DOC",
						BIZReason.ACCOUNTING_INFO_DOC_NOT_FIND);
			}

			String serverIp = documentSetting.getServerIp();
			String serverPort = documentSetting.getServerPort();
			String userName = documentSetting.getUserName();
			String passWord = documentSetting.getUserPassword();
			String ftpPath = documentSetting.getFtpPath();
			saveToFTP = documentSetting.isSaveToFtp();
			localPath = documentSetting.getLocalPath();
			// A null or blank port falls back to 21, the standard FTP control port.
			if (serverPort == null || serverPort.trim().equalsIgnoreCase("")){
				serverPort="21";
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
				// Closes any half-opened session, then reports every IO failure here as
				// FAIL_LOGIN, including a failed cd.
				FTPUtil.closeServer(ftp);
				throw new BizException("ACCOUNTING_INFO_DOC",
						BIZReason.FAIL_LOGIN);
			}
			
		if (agent.getDocType().equalsIgnoreCase("BALANCE_SHEET")) {
			operation = "DOWNLOAD_BALANCE_SHEET_DOC";
		}
		if (agent.getDocType().equalsIgnoreCase("PROFIT_LOSS")) {
			operation = "DOWNLOAD_PROFIT_LOSS_DOC";
		}

		if (agent.getDocType().equalsIgnoreCase("CLOSING_STATEMENT")) {
			operation = "DOWNLOAD_CLOSING_STATEMENT_DOC";
		}

		// The side-by-side balance sheet is logged under the same operation as the plain balance
		// sheet.
		if (agent.getDocType().equalsIgnoreCase("BALANCE_SHEET_SIDE_BY_SIDE")) {
			operation = "DOWNLOAD_BALANCE_SHEET_DOC";
		}



	}

	public Object execute() throws BizException {
		byte[] buffer = null;
		
		// A part containing '/' or '\' is rejected, so the built name stays a single file name
		// inside ftpPath or localPath.
		checkNamePart(doc.getYearCode());
		checkNamePart(doc.getCompanyUnitId());
		checkNamePart(doc.getExtension());
		// Example: year "fy24 ", unit 7, user u, type BS and extension PDF give "FY24_7_u_BS.pdf";
		// only the year code is trimmed.
		String fileName = doc.getYearCode().toUpperCase().trim() + "_"
				+ doc.getCompanyUnitId() + "_"
				+doc.getUserName() + "_"+doc.getAccountingReportType()+"."+doc.getExtension().toLowerCase();
		// Profit and loss files use the doc name in place of the year code and a fixed PROFIT_LOSS
		// suffix.
		if (agent.getDocType().equalsIgnoreCase("PROFIT_LOSS")) {
			fileName = doc.getDocName()+"_"+doc.getCompanyUnitId()+"_"+doc.getUserName()+"_"+"PROFIT_LOSS"+"."+doc.getExtension().toLowerCase();
		}

		if (saveToFTP) {
			try {
				buffer = FTPUtil.downloadFileFromFTP(ftp, fileName, false);
			} finally {
				// The session is closed even when the download throws.
				FTPUtil.closeServer(ftp);
			}

		}else {

			buffer = FileSystemUtil.readFile(localPath, fileName, false);
		}
		// A missing or empty file falls back to the bytes stored in the record.
		if (buffer == null || buffer.length <= 0) {
			buffer = (byte[]) BlobParser.readBlob(doc.getDocument(),
					byte[].class);
		}

		if (buffer != null && buffer.length > 0) {

			if (buffer.length != -1) {

				// add the download log to the table
				LogMiscDocument log = new LogMiscDocument();
				MiscLogChangeAgent misagent = new MiscLogChangeAgent(agent, operation, doc, getAccount());
				FileSystemUtil.setLog(log, misagent);
				try {
					// If the log insert fails, the caller gets SAVE_TO_DB_ERROR instead of the
					// bytes.
					new CompanySettingsDao(getAccount()).addMiscLog(log);
				} catch (DBAccessException e) {
					throw new BizException("ACCOUNTING_INFO_DOC",
							BIZReason.SAVE_TO_DB_ERROR);
				}
			}

			return buffer;

		} else {
			throw new BizException("ACCOUNTING_INFO_DOC",
					BIZReason.ACCOUNTING_INFO_DOC_NOT_FIND);

		}

	}

	private static void checkNamePart(Object part) throws BizException {
		// String.valueOf turns null into "null", so a null part passes this check.
		String value = String.valueOf(part);
		if (value.indexOf('/') >= 0 || value.indexOf('\\') >= 0) {
			throw new BizException("ACCOUNTING_INFO_DOC",
					BIZReason.ACCOUNTING_INFO_DOC_NOT_FIND);
		}
	}

	private AccountingInfoDocument getAccInfoDocumentPo(MiscDocAgent agent)
			throws BizException {
		try {
			
			AccountingInfoDocument po = null;

			// With a control number, the record is fetched by that ID alone, and the doc type and
			// year are ignored.
			if (agent.getControlNumber()==null)
			{
				if (agent.getDocType().equalsIgnoreCase("PROFIT_LOSS")) {
					// Profit and loss records are matched on the current and prior period ranges,
					// not on a year code.
					po = dao.getPLAccInfoDocumentPO(getUserName(), agent
							.getCompanyUnitId(), agent.getCurrentPeriodFrom(), agent.getCurrentPeriodTo(),
							agent.getPriorPeriodFrom(), agent.getPriorPeriodTo(), false);

					return po;

				} 
			po = dao.getAccountingInfoDocumentPO(agent.getYearCode(),
					getUserName(), agent.getCompanyUnitId(), agent.getDocType(), false);
			return po;

			} else {
				return dao.getAccountingInfoDocumentPOByID(agent.getControlNumber());
			}
		} catch (DBAccessException e) {
			// A null result is returned as is, and the constructor turns it into
			// ACCOUNTING_INFO_DOC_NOT_FIND.
			throw new BizException("ACCOUNTING_INFO_DOC",
					BIZReason.FIND_DB_ERROR);
		}
	}

}
