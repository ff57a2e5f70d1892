/*
 * Creates or updates an RMA document record and stores its file on an FTP server or in a local
 * folder, as the RMA_DOC settings choose. The constructor looks up the record by the agent's
 * control number. A match switches the mode from UPLOAD to UPDATE, and the constructor also opens
 * the FTP session when the settings ask for it. execute writes the record, replaces the stored
 * file when bytes are sent, logs the change and returns the RMA's document info. The FTP session
 * is closed when execute ends.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.MiscDocumentSetting;
import bb.access.po.ReturnMaterialAuthorizationDocument;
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

public class FTPRMADocUploadExecuter extends Executer {
	private MiscDocAgent agent = null;
	private ReturnMaterialAuthorizationDocument rmaDocInfo = null;
	private FtpClient ftp = null;
	private String ftpPath = null;
	private boolean saveToFTP = false;
	private String localPath = "";
	private SalesOrderDao dao = null;
	/**
	 * UPLOAD adds a record and needs file bytes; UPDATE edits the record found in the constructor
	 * and may leave the stored file alone.
	 */
	private String operation = "UPLOAD";
	/**
	 * The extension the record had before this change, used to name the old file that UPDATE
	 * deletes.
	 */
	private String originalExtension = "";

	public FTPRMADocUploadExecuter(MiscDocAgent agent, BB2Account account) throws BizException {
		this.setAccount(account);
		this.agent = agent;
		rmaDocInfo = getRmaDocPo(agent);
		if (rmaDocInfo != null) {
			operation = "UPDATE";
			originalExtension = rmaDocInfo.getExtension();
		}
		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting("RMA_DOC", account);

		if (documentSetting == null) {
			throw new BizException("RMA_DOC", BIZReason.DOCUMENT_SETTINGS_NOT_EXIST, "RMA_DOC");
		}
		// Only a new record requires a non-empty document; an update may change just the comments
		// and description.
		if (operation.equals("UPLOAD") && (agent == null || agent.getDocument() == null || agent.getDocument().length <= 0)) {
			throw new BizException("RMA_DOC", BIZReason.RMA_DOC_NOT_FIND);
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
				// A blank port means 21; otherwise the trimmed text is parsed, and a non-numeric
				// port ends up as FAIL_LOGIN through the catch below.
				ftp.openServer(serverIp, (serverPort == null || serverPort.trim().length() == 0) ? 21 : Integer.parseInt(serverPort.trim()));
				ftp.login(userName, passWord);
				ftp.cd(ftpPath);
				ftp.binary();
			}
		} catch (Exception e) {
			FTPUtil.closeServer(ftp);
			throw new BizException("RMA_DOC", BIZReason.FAIL_LOGIN);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			if (operation.equals("UPLOAD")) {
				rmaDocInfo = new ReturnMaterialAuthorizationDocument();
			}
			rmaDocInfo.setComments(agent.getComments());
			rmaDocInfo.setDocumentDescription(agent.getDocDescription());
			rmaDocInfo.setLastChangeDate(new Date());
			rmaDocInfo.setLastUser(getLegalName());
			rmaDocInfo.setRmaNumber(agent.getRecNumber());
			rmaDocInfo.setDocumentDate(agent.getDocumentDate());
			// Name, length and extension change only when new bytes arrive, so a metadata-only
			// update keeps the current file.
			if (agent != null && agent.getDocument() != null && agent.getDocument().length > 0) {
				rmaDocInfo.setDocName(agent.getDocName());
				rmaDocInfo.setDocLength(agent.getDocLength());
				rmaDocInfo.setDocumentDate(agent.getDocumentDate());
				rmaDocInfo.setExtension(agent.getExtension().toLowerCase());
			}

			if (operation.equals("UPLOAD")) {
				dao.addReturnMaterialAuthorizationDocumentPo(rmaDocInfo);
			} else {
				dao.updateReturnMaterialAuthorizationDocument(rmaDocInfo);
			}

			if (agent != null && agent.getDocument() != null && agent.getDocument().length > 0) {
				// E.g. RMA number " ab12 ", Ii 3 and extension "PDF" give "AB12_3.pdf", since
				// upper-casing comes before trimming and the extension is lower-cased.
				String fileName = rmaDocInfo.getRmaNumber().toUpperCase().trim() + "_" + rmaDocInfo.getIi() + "." + agent.getExtension().toLowerCase();
				if (!isInFolder(localPath, fileName)) {
					throw new BizException("RMA_DOC", BIZReason.RMA_DOC_NOT_FIND);
				}
				if (operation.equals("UPDATE")) {
					// The old file shares the number and Ii but may differ in extension, e.g.
					// "AB12_3.doc"; it is deleted before the new one is written, so a changed
					// extension leaves one file per record.
					String originalFileName = rmaDocInfo.getRmaNumber().toUpperCase().trim() + "_" + rmaDocInfo.getIi() + "." + originalExtension.toLowerCase();
					if (!isInFolder(localPath, originalFileName)) {
						throw new BizException("RMA_DOC", BIZReason.RMA_DOC_NOT_FIND);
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
			MiscLogChangeAgent misAgent = new MiscLogChangeAgent(agent, "UPLOAD", rmaDocInfo, getAccount());
			FileSystemUtil.setLog(log, misAgent);
			new CompanySettingsDao(getAccount()).addMiscLog(log);

			return dao.findReturnMaterialAuthorizationDocumentInfo(rmaDocInfo.getRmaNumber());

		} catch (DBAccessException ex) {
			throw new BizException(ex);
		} finally {
			// Closes the session opened by the constructor whether execute succeeds or throws.
			FTPUtil.closeServer(ftp);
			ftp = null;
		}

	}

	/**
	 * True only if fileName, resolved inside folder (the working directory when folder is null or
	 * blank), stays there after both paths are made canonical; e.g. "../x" under "/data/docs"
	 * becomes "/data/x" and fails. The prefix ends with a separator so "/data/docs2/x" cannot pass
	 * for "/data/docs". An IOException counts as outside.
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

	private ReturnMaterialAuthorizationDocument getRmaDocPo(MiscDocAgent agent) throws BizException {
		try {
			return agent.getControlNumber() == null ? null : new SalesOrderDao(this.getAccount()).getRMAPOByID(agent.getControlNumber());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}

	}
}
