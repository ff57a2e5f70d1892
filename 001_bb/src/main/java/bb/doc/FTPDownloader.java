/*
 * Streams one stored document, either a part document or a tool document, to a caller's output
 * stream. It reads the file from an FTP server or from a local directory, as chosen by the server
 * settings looked up for the document type. A constructor resolves those settings and the document
 * record, and logs in to FTP when saveToFTP is set. download() then reads the file, writes a
 * download log row once the first chunk has arrived, and copies the rest. The FTP connection
 * opened in a constructor is closed in download()'s finally block, so each instance serves one
 * download.
 */
package bb.doc;

import bb.biz.FTPUtil;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.DocumentDao;
import bb.access.po.AllPartDocuments;
import bb.access.po.DocumentServer;
import bb.access.po.LogPartDocument;
import bb.access.po.LogToolDocument;
import bb.access.po.ToolDocument;
import bb.access.po.ToolDocumentServer;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DocumentInfoAgent;
import bb.common.ToolDocumentPK;
import bb.common2.BB2Account;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.regex.Pattern;

import sun.net.ftp.FtpClient;

/**
 * getAccount() from Executer supplies the account that every DAO lookup and log row here uses.
 */
public class FTPDownloader extends Executer
{

	/**
	 * Stays null unless saveToFTP is set; download() passes it to FTPUtil.closeServer in either
	 * mode.
	 */
	private FtpClient ftp = null;
	private OutputStream output = null;
	private BB2Account account = null;
	private DocumentInfoAgent agent = null;
	private AllPartDocuments documentInfo = null;
	private ToolDocument toolDocument = null;
	private String fileName = "";
	private boolean saveToFTP = false;
	/**
	 * Comes from the server settings; download() appends a trailing slash when it is missing.
	 */
	private String localPath = "";;
	/**
	 * Selects which of documentInfo or toolDocument is filled and which log type download()
	 * writes; the first constructor leaves it false.
	 */
	private boolean isTool = false;

	/**
	 * Part-document constructor: it fails with a BizException when the settings or the document
	 * record is missing, before any network call is made.
	 */
	public FTPDownloader(DocumentInfoAgent agent, OutputStream output, BB2Account bb2Account) throws BizException
	{
		super(bb2Account);
		this.agent = agent;
		this.account = getAccount();
		DocumentServer dcSettings = null;

		dcSettings = getDocumentServerInfo(agent.getDocumentType().toUpperCase());
		if (dcSettings == null)
		{
			throw new BizException("DOCUMENT_SETTINGS", BIZReason.CAN_NOT_FIND_DOCUMENT_SETTINGS);
		}

		documentInfo = this.getPartDocumentPo(agent);
		if (documentInfo == null)
		{
			throw new BizException("DOCUMENT", BIZReason.DOCUMENT_NOT_FOUND);
		}

		String ftpUsername = dcSettings.getUserName();
		String ftpIp = dcSettings.getServerIp();
		String ftpPort = dcSettings.getServerPort();
		String ftpPassword = dcSettings.getUserPassword();
		String ftpPath = dcSettings.getFtpPath();
		saveToFTP = dcSettings.isSaveToFtp();
		localPath = dcSettings.getLocalPath();

		fileName = agent.getFileName();

		// A null or blank port, or one that is not 1 to 5 digits, falls back to 21: "ftp" or
		// "123456" becomes "21", while "99999" passes the pattern and is used as given.
		if (ftpPort == null || ftpPort.trim().equalsIgnoreCase("") || !Pattern.matches("[0-9]{1,5}", ftpPort.trim()))
		{
			ftpPort = "21";
		}
		try
		{
			if (saveToFTP)
			{
				// Login must come before cd, and binary mode keeps the document's bytes unaltered
				// in transfer.
				this.ftp = new FtpClient(ftpIp, Integer.valueOf(ftpPort));
				this.ftp.login(ftpUsername, ftpPassword);
				this.ftp.cd(ftpPath);
				this.ftp.binary();
			}
		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FAIL_LOGIN);

		}
		catch (IOException e)
		{
			e.printStackTrace();
			// Closes the partly opened connection before the failure is reported as a login error.
			FTPUtil.closeServer(ftp);
			throw new BizException("DOCUMENT", BIZReason.FAIL_LOGIN);
		}

		// Set only once every lookup and the login have succeeded.
		this.output = output;

	}

	/**
	 * Same flow as the other constructor, but isTool picks ToolDocumentServer settings and a
	 * ToolDocument keyed by getToolDocumentPk() in place of the part document.
	 */
	public FTPDownloader(DocumentInfoAgent agent, OutputStream output, BB2Account bb2Account, boolean isTool)
			throws BizException
	{
		super(bb2Account);
		this.agent = agent;
		this.account = getAccount();
		this.isTool = isTool;
		String ftpUsername;
		String ftpIp;
		String ftpPort;
		String ftpPassword;
		String ftpPath;
		DocumentServer dcSettings = null;
		ToolDocumentServer dcSettings2 = null;
		if (isTool)
		{
			dcSettings2 = getToolDocumentServerInfo(agent.getDocumentType().toUpperCase());
			if (dcSettings2 == null)
			{
				throw new BizException("DOCUMENT", BIZReason.CAN_NOT_FIND_DOCUMENT_SETTINGS);
			}
			ftpUsername = dcSettings2.getUserName();
			ftpIp = dcSettings2.getServerIp();
			ftpPort = dcSettings2.getServerPort();
			ftpPassword = dcSettings2.getUserPassword();
			ftpPath = dcSettings2.getFtpPath();
			localPath = dcSettings2.getLocalPath();
			saveToFTP = dcSettings2.isSaveToFtp();
		} else
		{
			dcSettings = getDocumentServerInfo(agent.getDocumentType().toUpperCase());
			if (dcSettings == null)
			{
				throw new BizException("DOCUMENT", BIZReason.CAN_NOT_FIND_DOCUMENT_SETTINGS);
			}
			ftpUsername = dcSettings.getUserName();
			ftpIp = dcSettings.getServerIp();
			ftpPort = dcSettings.getServerPort();
			ftpPassword = dcSettings.getUserPassword();
			ftpPath = dcSettings.getFtpPath();
			localPath = dcSettings.getLocalPath();
			saveToFTP = dcSettings.isSaveToFtp();
		}

		if (isTool)
		{
			toolDocument = this.getToolDocumentPo(agent);
		} else
		{
			documentInfo = this.getPartDocumentPo(agent);
		}

		// Only the record for the chosen kind is looked up, so this fails exactly when that one is
		// null.
		if (documentInfo == null && toolDocument == null)
		{
			throw new BizException("DOCUMENT", BIZReason.DOCUMENT_NOT_FOUND);
		}

		if (ftpPort == null || ftpPort.trim().equalsIgnoreCase("") || !Pattern.matches("[0-9]{1,5}", ftpPort.trim()))
		{
			ftpPort = "21";
		}
		try
		{
			if (saveToFTP)
			{
				this.ftp = new FtpClient(ftpIp, Integer.valueOf(ftpPort));
				this.ftp.login(ftpUsername, ftpPassword);
				this.ftp.cd(ftpPath);
				this.ftp.binary();
			}

		}
		catch (NumberFormatException e)
		{
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FAIL_LOGIN);

		}
		catch (IOException e)
		{
			e.printStackTrace();
			FTPUtil.closeServer(ftp);
			throw new BizException("DOCUMENT", BIZReason.FAIL_LOGIN);
		}

		this.output = output;

	}

	/**
	 * Reads documentInfo, which only part-document instances fill.
	 */
	public Long getZipFileLength()
	{
		return this.documentInfo.getDocumentLengthByte();
	}

	/**
	 * Needs a constructor that completed; an empty file returns without writing output or a log
	 * row.
	 */
	public void download() throws BizException
	{
		InputStream input = null;
		try
		{
			if (saveToFTP)
			{
				ftp.binary();
				input = this.ftp.get(agent.getFileName());

			} else
			{
				// In local mode a blank path is a settings error; it is still reported through the
				// catch below.
				if (localPath == null || localPath.trim().equalsIgnoreCase(""))
				{
					throw new BizException("DOCUMENT_SETTINGS", BIZReason.DOCUMENT_SETTINGS_WRONG);
				}

				if (!localPath.endsWith("/"))
				{
					localPath = localPath + "/";
				}
				// Both paths are made canonical, so a name such as "../x.pdf" under "/docs/"
				// resolves to "/x.pdf", fails the prefix check and is reported as not found.
				File baseDir = new File(localPath).getCanonicalFile();
				File file = new File(localPath + agent.getFileName()).getCanonicalFile();
				if (!file.toPath().startsWith(baseDir.toPath()))
				{
					throw new BizException("DOCUMENT", BIZReason.DOCUMENT_NOT_FOUND);
				}
				input = new FileInputStream(file);
			}

			// 1 MiB (1024 × 1024 bytes) per read.
			byte[] buffer = new byte[1048576];
			int b = 0;
			b = input.read(buffer);
			if (b == -1)
			{
				return;
			}

			if (b != -1)
			{
				// The log row is written after the first successful read and before any byte
				// reaches output, so a later failure in the copy still leaves a DOWNLOAD row.
				if (isTool)
				{
					// record tool document log
                    String legalName = CommonUtil.getLegalName(this.account);
                    LogToolDocument log =  new LogToolDocument();
                    log.setAction("DOWNLOAD");
                    log.setDescription(this.getPartDescription(agent.getPartNumber(), agent.getDocumentType(), true));
                    log.setDocumentType(agent.getDocumentType());
                    log.setDocVersion(agent.getPartRevision());
                    log.setLanguage(agent.getLanguage());
                    log.setLanIp(agent.getLanIp());
                    log.setMacAddress(agent.getMacAdd());
                    log.setWanIp(agent.getWanIp());
                    log.setLastChangeDate(new Date());
                    log.setLastChangeUser(legalName);
                    log.setPartNumber(agent.getPartNumber());
                    log.setPublicDoc(toolDocument.isPublicDoc());
                    // The logged length comes from the stored record, not from the bytes actually
                    // read.
                    log.setDocumentLengthByte(this.getToolZipFileLength());
                    log.setExtension(toolDocument.getExtension());
                    new DocumentDao(account).addToolDocumentLog(log);
				} else
				{
					// record part document log
                    String legalName = CommonUtil.getLegalName(this.account);
                    LogPartDocument log =  new LogPartDocument();
                    log.setAction("DOWNLOAD");
                    log.setDescription(this.getPartDescription(agent.getPartNumber(), agent.getDocumentType(), false));
                    log.setDocumentType(agent.getDocumentType());
                    log.setDocVersion(agent.getPartRevision());
                    log.setLanguage(agent.getLanguage());
                    log.setLanIp(agent.getLanIp());
                    log.setMacAddress(agent.getMacAdd());
                    log.setWanIp(agent.getWanIp());
                    log.setLastChangeDate(new Date());
                    log.setLastChangeUser(legalName);
                    log.setPartNumber(agent.getPartNumber());
                    log.setPublicDoc(documentInfo.isPublicDoc());
                    log.setDocumentLengthByte(this.getZipFileLength());
                    log.setExtension(documentInfo.getExtension());
                    new DocumentDao(account).addPartDocumentLog(log);
				}
			}
			
			// Writes exactly the b bytes each read returned, so a short last chunk is not padded.
			while (b != -1)
			{
				output.write(buffer, 0, b);
				b = input.read(buffer);
			}
			output.flush();
		}
		catch (Exception ex)
		{
			// Any exception from the block, including the settings BizException above, is replaced
			// by DOCUMENT_NOT_FOUND.
			ex.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.DOCUMENT_NOT_FOUND);
		}
		finally
		{
			try
			{
				if (input != null)
				{
					input.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Closes the connection whether the copy succeeded or failed.
			FTPUtil.closeServer(ftp);
		}
	}

	/**
	 * Database errors become FIND_DB_ERROR; a null result goes back to the constructors, which
	 * treat it as missing settings.
	 */
	private DocumentServer getDocumentServerInfo(String documentType) throws BizException
	{
		try
		{
			return new DocumentDao(account).findDocumentServerPoByPk(documentType.toUpperCase());
		}
		catch (DBAccessException e)
		{
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}
	
	private ToolDocumentServer getToolDocumentServerInfo(String documentType) throws BizException
	{
		try
		{
			return new DocumentDao(this.getAccount()).findToolDocumentServerPoByPk(documentType.toUpperCase());
		}
		catch (DBAccessException e)
		{
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	}

	/**
	 * Looks up the description in the company's system language, using "TOOL ROOM" or "INVENTORY"
	 * as the category. If the result is blank, it retries with "P/A" as the document type: for
	 * part " ab1 " with type "dwg", it asks for ("AB1", "DWG") first, then ("AB1", "P/A").
	 */
	private String getPartDescription(String partNumber, String documentType, boolean isTool) throws BizException
	{
		String desc = "";
		try
		{
			BB2Part part = null;
			if (isTool)
			{
				part = new BB2Part(partNumber.trim().toUpperCase(), documentType.trim().toUpperCase(), "TOOL ROOM");
			} else
			{
				part = new BB2Part(partNumber.trim().toUpperCase(), documentType.trim().toUpperCase(), "INVENTORY");
			}
			// Every description is fetched in the system language, not in the language the agent
			// requested.
			String systemDefaultLanguageCode = new CompanySettingsDao(account).getCompanySettings().getSystemLanguage();
			desc = CommonUtil.getPartDescription(part, systemDefaultLanguageCode, account.getSystem());
			if (desc == null || desc.trim().equalsIgnoreCase(""))
			{
				if (isTool)
				{
					part = new BB2Part(partNumber.trim().toUpperCase(), "P/A", "TOOL ROOM");
				} else
				{
					part = new BB2Part(partNumber.trim().toUpperCase(), "P/A", "INVENTORY");
				}
				desc = CommonUtil.getPartDescription(part, systemDefaultLanguageCode, account.getSystem());

			}
		}
		catch (DBAccessException e)
		{
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
		return desc;
	}

	/**
	 * Keyed by the agent's own document key; database errors become FIND_DB_ERROR.
	 */
	private AllPartDocuments getPartDocumentPo(DocumentInfoAgent agent) throws BizException
	{
		AllPartDocuments result = null;
		try
		{
			result = new DocumentDao(this.account).getPartDocumentPo(agent.getDocumentPk());
		}
		catch (DBAccessException e)
		{
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
		return result;
	}

	/**
	 * The key comes from getToolDocumentPk(), which reads the agent field rather than the
	 * parameter.
	 */
	private ToolDocument getToolDocumentPo(DocumentInfoAgent agent) throws BizException
	{
		ToolDocument result = null;
		try
		{
			result = new DocumentDao(this.account).getToolDocumentPo(this.getToolDocumentPk());
		}
		catch (DBAccessException e)
		{
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
		return result;
	}

	/**
	 * Trims and upper-cases type, revision and part number, but only trims the language, so its
	 * case is kept; a null field throws a NullPointerException.
	 */
	public ToolDocumentPK getToolDocumentPk()
	{
		ToolDocumentPK result = new ToolDocumentPK();
		result.setDocumentType(agent.getDocumentType().trim().toUpperCase());
		result.setDocVersion(agent.getPartRevision().trim().toUpperCase());
		result.setLanguage(agent.getLanguage().trim());
		result.setPartNumber(agent.getPartNumber().trim().toUpperCase());
		return result;
	}

	/**
	 * Reads toolDocument, which only tool instances fill.
	 */
	public Long getToolZipFileLength()
	{
		return this.toolDocument.getDocumentLengthByte();
	}
}
