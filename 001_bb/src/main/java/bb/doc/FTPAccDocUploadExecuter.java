/*
 * Uploads or replaces one accounting information document. The file goes to an FTP server or a
 * local directory, whichever the document type's settings choose, and its record is added or
 * updated through AccountGLDao. The constructor does the preparation: it checks PROFIT_LOSS
 * periods, looks up an existing record to pick UPLOAD or UPDATE, opens the FTP session when needed
 * and fills the record. execute deletes the old file on update, writes the new one, saves the
 * record and logs the change. Because its finally block closes the FTP connection, an instance is
 * spent after one execute call.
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
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;
import bb.common2.MiscLogChangeAgent;

import java.util.Date;

import sun.net.ftp.FtpClient;

public class FTPAccDocUploadExecuter
	extends
		Executer {
	private MiscDocAgent agent = null;

	private AccountingInfoDocument docInfo = null;

	private FtpClient ftp = null;
	private String ftpPath = null;
	private boolean saveToFTP = false;
	private String localPath = "";

	private AccountGLDao dao = null;

	/**
	 * Becomes "UPDATE" when the constructor finds an existing record.
	 */
	private String operation = "UPLOAD";
	
	/**
	 * Extension of the existing record, used to name the old file for deletion.
	 */
	private String originalExtension="";

	/**
	 * False when the agent carries no document bytes. In that case no file is written, only record
	 * fields are saved, and execute returns null.
	 */
	private boolean isExist = true;


	
	public FTPAccDocUploadExecuter(MiscDocAgent agent, BB2Account account)
			throws BizException {
		
		setAccount(account);
		this.agent = agent;
		if (agent.getDocType()
				.equalsIgnoreCase("PROFIT_LOSS")) {
			if (agent.getCurrentPeriodFrom()==null || agent.getCurrentPeriodTo()==null||agent.getPriorPeriodFrom()==null||agent.getPriorPeriodTo()==null)
				throw new BizException("ACCOUNTING_INFO_DOC",
						BIZReason.DATE_CAN_NOT_BE_NULL);
		}
		this.dao = new AccountGLDao(account);
		// This lookup runs before isExist is computed below, so at this point it passes false as
		// its last argument.
		docInfo = getAccInfoDocumentPo(agent);
		if (docInfo != null) {

			operation = "UPDATE";
			originalExtension = docInfo.getExtension();
		}
		
		if (agent==null||agent.getDocument() == null || agent.getDocument().length <= 0) {
			isExist = false;
		}

		if (isExist) {
		

			MiscDocumentSetting documentSetting = FileSystemUtil
					.getMiscDocumentSetting(agent.getDocType(),account);
			if (documentSetting == null) {
				throw new BizException("ACCOUNTING_INFO_DOC",
						BIZReason.DOCUMENT_SETTINGS_NOT_EXIST, agent
								.getDocType());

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
				// Port defaults to 21 when blank; " 2121 " parses to 2121. A non-numeric port
				// throws inside the try and is reported as a login failure.
				ftp.openServer(serverIp, (serverPort == null || serverPort.trim().length() == 0) ? 21 : Integer.parseInt(serverPort.trim()));
				ftp.login(userName, passWord);
				ftp.cd(ftpPath);
				ftp.binary();
				}
			} catch (Exception e) {
				// Any failure in open, login, cd or binary closes the connection and becomes
				// FAIL_LOGIN.
				FTPUtil.closeServer(ftp);
				throw new BizException("ACCOUNTING_INFO_DOC",
						BIZReason.FAIL_LOGIN);
			}
		}
		if (operation.equals("UPLOAD")) {
			docInfo = new AccountingInfoDocument();
			docInfo.setAccountingReportType(agent.getDocType());
			if (agent.getDocType().equalsIgnoreCase("PROFIT_LOSS")){
				docInfo.setCurrentPeriodFrom(agent.getCurrentPeriodFrom());
				docInfo.setCurrentPeriodTo(agent.getCurrentPeriodTo());
				docInfo.setPriorPeriodFrom(agent.getPriorPeriodFrom());
				docInfo.setPriorPeriodTo(agent.getPriorPeriodTo());
				String dateTimeString=BB2Util.getDateTimeLocalString(new Date());
				String dateNoSpaces=dateTimeString.replaceAll(" ", "_");
				// For new PROFIT_LOSS records, the name is the current local date-time with spaces
				// and colons replaced by underscores, so it can be used inside a file name.
				docInfo.setDocName(dateNoSpaces.replaceAll(":", "_"));
				
			}
		}

		docInfo.setComments(agent.getComments());
		docInfo.setCompanyUnitId(agent.getCompanyUnitId());
		docInfo.setLastChangeDate(new Date());
		docInfo.setLastUser(getLegalName());
		docInfo.setYearCode(agent.getYearCode());
		// reSend is true exactly when no document bytes were supplied.
		docInfo.setReSend(!isExist);
		// Length, date, extension and blob are replaced only when bytes are present. An update
		// without bytes keeps the stored file fields.
		if (isExist) {
		docInfo.setDocLength(agent.getDocLength());
		docInfo.setDocumentDate(new Date());
		docInfo.setExtension(agent.getExtension().toLowerCase());
		docInfo.setDocument(BlobParser.writeBlob(agent.getDocument()));
		}
	}

	public Object execute() throws BizException {
		try {
			if (isExist) {
				// Rejects the year code, company unit or extension if any contains a slash or
				// backslash.
				checkNamePart(docInfo.getYearCode());
				checkNamePart(docInfo.getCompanyUnitId());
				checkNamePart(agent.getExtension());
				// Pattern is YEAR_unit_user_type.ext. For example, year "fy24 ", unit 3, user
				// "u1", type "BALANCE" and extension "PDF" give "FY24_3_u1_BALANCE.pdf".
				String fileName = docInfo.getYearCode().toUpperCase().trim() + "_"
						+ docInfo.getCompanyUnitId() + "_"
						+ getUserName() + "_"+docInfo.getAccountingReportType()+"."+agent.getExtension().toLowerCase();
				
				// PROFIT_LOSS puts the stored doc name in place of the year code.
				if (agent.getDocType().equalsIgnoreCase("PROFIT_LOSS")) {
					fileName = docInfo.getDocName()+"_"+docInfo.getCompanyUnitId()+"_"+getUserName()+"_"+"PROFIT_LOSS"+"."+agent.getExtension().toLowerCase();
				}

				// The old file is named the same way but with the stored extension, and it is
				// deleted before the new upload. This way a changed extension leaves no stale
				// copy.
				if (operation.equals("UPDATE")) {
					 String originalFileName = docInfo.getYearCode().toUpperCase().trim() + "_"
							+ docInfo.getCompanyUnitId() + "_"
							+ getUserName() + "_"+docInfo.getAccountingReportType()+"."+originalExtension.toLowerCase();
					 if (agent.getDocType().equalsIgnoreCase("PROFIT_LOSS")) {
							originalFileName = docInfo.getDocName()+"_"+docInfo.getCompanyUnitId()+"_"+getUserName()+"_"+"PROFIT_LOSS"+"."+originalExtension.toLowerCase();
						}
					if (saveToFTP) {
						FTPUtil.deleteFileFromFTP(ftp, originalFileName);
					}else {

						FileSystemUtil.deleteFile(localPath, originalFileName);
					}
				}

				if (saveToFTP) {
					FTPUtil.uploadFileToFTP(ftp, fileName, agent.getDocument());
				} else {

					FileSystemUtil.saveFile(localPath, fileName, agent
							.getDocument());
				}

			}
			if (operation.equals("UPLOAD")) {
				// The user name is set only on new records.
				docInfo.setUserName(getUserName());
				dao.addAccountingInfoDocument(docInfo);

			} else {

				dao.updateAccountingInfoDocument(docInfo);

			}

			if (!isExist)
				return null;

			// Save the log files
			LogMiscDocument log = new LogMiscDocument();
			MiscLogChangeAgent misagent = new MiscLogChangeAgent(agent,
					"UPLOAD",docInfo,getAccount());

			FileSystemUtil.setLog(log, misagent);
			// After logging, all matching records are returned from offset 0 up to
			// Integer.MAX_VALUE, which means unpaged.
			new CompanySettingsDao(getAccount()).addMiscLog(log);

			// return the matching accounting info documents
			return dao.findAccountingInfoDocument(docInfo.getYearCode(),
					docInfo.getUserName(), docInfo.getCompanyUnitId(),
					docInfo.getAccountingReportType(), 0,
					Integer.MAX_VALUE);
		} catch (DBAccessException ex) {
			// Only DBAccessException is wrapped here; a BizException from the checks propagates
			// unchanged.
			throw new BizException(ex);
		} finally {
			FTPUtil.closeServer(ftp);
		}
	}

	private static void checkNamePart(Object part) throws BizException {
		// String.valueOf turns null into "null", which passes the check.
		String value = String.valueOf(part);
		if (value.indexOf('/') >= 0 || value.indexOf('\\') >= 0) {
			throw new BizException("ACCOUNTING_INFO_DOC",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	/**
	 * PROFIT_LOSS records are found by the user, unit and four period dates; all other types by
	 * year code, user, unit and type. Database errors map to FIND_DB_ERROR.
	 */
	private AccountingInfoDocument getAccInfoDocumentPo(MiscDocAgent agent)
			throws BizException {

		try {
			AccountingInfoDocument po = null;
			if (agent.getDocType()
					.equalsIgnoreCase("PROFIT_LOSS")) {

				po = dao.getPLAccInfoDocumentPO(getUserName(), agent
						.getCompanyUnitId(), agent.getCurrentPeriodFrom(), agent.getCurrentPeriodTo(),
						agent.getPriorPeriodFrom(), agent.getPriorPeriodTo(), !isExist);
				

			}else{
			po = dao.getAccountingInfoDocumentPO(agent.getYearCode(),
					getUserName(), agent.getCompanyUnitId(), agent.getDocType(), !isExist);
			}
			return po;
		} catch (DBAccessException e) {
			throw new BizException("ACCOUNTING_INFO_DOC",
					BIZReason.FIND_DB_ERROR);
		}
	}

}
