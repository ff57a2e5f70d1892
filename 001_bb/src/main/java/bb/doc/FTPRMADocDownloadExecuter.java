/*
 * Reads one stored RMA document and returns its bytes. The constructor loads the RMA_DOC setting
 * and, through getRmaDocPo, the record for the agent's control number. When the setting says so,
 * it also opens a binary FTP session. execute fetches the file by a name built from the record,
 * rejects an empty result, writes a download log and returns the byte array.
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

import java.io.IOException;

import sun.net.ftp.FtpClient;

public class FTPRMADocDownloadExecuter extends Executer
{
	private MiscDocAgent agent = null;
	private FtpClient ftp = null;
	private ReturnMaterialAuthorizationDocument rmaDoc = null;
	private boolean saveToFTP = false;
	private String localPath = "";

	public FTPRMADocDownloadExecuter(MiscDocAgent agent, BB2Account account) throws BizException
	{
		setAccount(account);

		this.agent = agent;

		MiscDocumentSetting documentSetting = FileSystemUtil.getMiscDocumentSetting(
						"RMA_DOC", account);

		if (documentSetting == null)
			throw new BizException("RMA_DOC", BIZReason.CAN_NOT_FIND_RMA_DOC_SETTINGS);

		// getRmaDocPo also stores the record in the field itself; the assignment here sets the
		// same value again.
		this.rmaDoc = getRmaDocPo(agent);
		if (this.rmaDoc == null)
			throw new BizException("RMA_DOC", BIZReason.RMA_DOC_NOT_FIND);

		String serverIp = documentSetting.getServerIp();
		String serverPort = documentSetting.getServerPort();
		String userName = documentSetting.getUserName();
		String passWord = documentSetting.getUserPassword();
		String ftpPath = documentSetting.getFtpPath();
		this.saveToFTP = documentSetting.isSaveToFtp();
		this.localPath = documentSetting.getLocalPath();

		// A null or blank port falls back to 21.
		if ((serverPort == null) || serverPort.trim().equalsIgnoreCase(""))
			serverPort = "21";
		try {
			if (this.saveToFTP) {
				this.ftp = new FtpClient();
				this.ftp.openServer(serverIp, Integer.valueOf(serverPort).intValue());
				this.ftp.login(userName, passWord);
				this.ftp.cd(ftpPath);
				this.ftp.binary();
			}
		} catch (IOException e) {
			FTPUtil.closeServer(this.ftp);
			throw new BizException("RMA_DOC", BIZReason.FAIL_LOGIN);
		}
	}

	@Override
	public Object execute() throws BizException
	{
		String operation = "DOWNLOAD_RMA_DOC";
		// For example, RMA "rma7", Ii 2 and extension "JPG" read "RMA7_2.jpg".
		String fileName = this.rmaDoc.getRmaNumber().toUpperCase().trim() + "_"
						+ this.rmaDoc.getIi() + "." + this.rmaDoc.getExtension().toLowerCase();
		byte[] buffer = null;
		if (this.saveToFTP) {
			try {
				buffer = FTPUtil.downloadFileFromFTP(this.ftp, fileName);
			} finally {
				// The FTP session is closed even if the download throws.
				FTPUtil.closeServer(this.ftp);
			}
		} else
			buffer = FileSystemUtil.readFile(this.localPath, fileName);
		// A null or zero-length result is reported as RMA_DOC_NOT_FIND, so only real content is
		// logged.
		if ((buffer == null) || (buffer.length == 0))
			throw new BizException("RMA_DOC", BIZReason.RMA_DOC_NOT_FIND);
		if (buffer.length != -1) {
			LogMiscDocument log = new LogMiscDocument();
			MiscLogChangeAgent misAgent = new MiscLogChangeAgent(this.agent, operation,
							this.rmaDoc, getAccount());
			FileSystemUtil.setLog(log, misAgent);
			try {
				// A failed log write becomes SAVE_TO_DB_ERROR, and the bytes already read are not
				// returned.
				new CompanySettingsDao(getAccount()).addMiscLog(log);
			} catch (DBAccessException e) {
				throw new BizException("RMA_DOC", BIZReason.SAVE_TO_DB_ERROR);
			}
		}

		return buffer;
	}

	/**
	 * Returns null for a null control number or an unknown record. DB errors are printed and
	 * reported as FIND_DB_ERROR.
	 */
	private ReturnMaterialAuthorizationDocument getRmaDocPo(MiscDocAgent agent) throws BizException
	{
		try {
			this.rmaDoc = agent.getControlNumber() == null ? null : new SalesOrderDao(getAccount())
							.getRMAPOByID(agent.getControlNumber());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
		return this.rmaDoc;
	}
}
