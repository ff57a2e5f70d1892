/*
 * Serves a part's drawing file for an account, reading it either from an FTP server or from a
 * local directory, as the company's settings for the part's source decide. The constructor checks
 * the request, sets the file extension, loads the settings and the drawing record, logs into FTP
 * when FTP storage is on, and passes a parameter map to FacadeServlet. execute then reads the
 * bytes and, when it gets a buffer back, records a DOWNLOAD log entry built from the drawing
 * record. execute depends on the connection, paths and record that the constructor sets.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.EngineeringDrawingDao;
import bb.access.po.DwfUploadSettings;
import bb.access.po.LogPartDwf;
import bb.access.po.PartDwf;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.FTPUtil;
import bb.biz.FileSystemUtil;
import bb.biz.eng.checker.EngGroupUserPartChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartDwfAgent;
import bb.common.PartPK;
import bb.common2.BB2Account;
import bb.login.FacadeServlet;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Pattern;

import sun.net.ftp.FtpClient;

public class FTPDwfDownloaderExecuter extends Executer  {
	private PartDwfAgent agent = null;
	private PartDwf  partDrawingInfo = null;
	private FtpClient ftp;
	private String    ftpPath = null; 
	private boolean   saveToFTP = false;
	private String    localPath="";
	
	
	public FTPDwfDownloaderExecuter() {
		
	}
	
	public FTPDwfDownloaderExecuter(PartDwfAgent agent, BB2Account bb2Account) throws BizException {
		super(bb2Account);
		this.agent = agent; 
		if(agent == null){
			throw new BizException("DWF_DRAWING",BIZReason.PARTDWF_NOT_FOUND);
		}
		// A null or blank extension becomes "dwf"; any other value is trimmed and lowercased, so "
		// DWFX " becomes "dwfx".
		agent.setExtension((agent.getExtension() == null || "".equals(agent.getExtension().trim())) ? "dwf" :  agent.getExtension().trim().toLowerCase());
		
		DwfUploadSettings dwfSettings = getDwfDownloadSettingsInfo(agent.getPartFrom());
		if(dwfSettings == null){
			throw new BizException("DWF_DRAWING",BIZReason.CAN_NOT_FIND_DWF_SETTINGS,agent.getPartFrom());
		}
		// inventory parts additionally require an engineering group check
		if(agent.getPartFrom().equalsIgnoreCase("INVENTORY")){
			append(new EngGroupUserPartChecker(
					"PART_PK",new PartPK(agent.getPartNumber(), agent.getPartType())));
		}				
		
		partDrawingInfo = getPartDwfPo(agent);
		if(partDrawingInfo == null){
			throw new BizException("DWF_DRAWING",BIZReason.PARTDWF_NOT_FOUND);
		}
		String ftpUsername = dwfSettings.getUserName();
		String ftpIp = dwfSettings.getServerIp();
		String ftpPort = dwfSettings.getServerPort();
		String ftpPassword = dwfSettings.getUserPassword();
		ftpPath = dwfSettings.getFtpPath();
		saveToFTP = dwfSettings.isSaveToFtp();
		localPath = dwfSettings.getLocalPath();
		// The port falls back to 21 unless it is one to five digits: "8021" is kept, while "abc"
		// or "123456" becomes "21".
		if(ftpPort == null ||
				ftpPort.trim().equalsIgnoreCase("")
				|| !Pattern.matches("[0-9]{1,5}", ftpPort.trim())){
			ftpPort = "21";
		}
		try {
			if(saveToFTP){
				// The connection stays open in the ftp field until execute closes it.
				ftp = new FtpClient(ftpIp,Integer.valueOf(ftpPort));
				ftp.login(ftpUsername, ftpPassword);
				ftp.cd(ftpPath);
				ftp.binary();			
			}
		} catch (IOException e) {
		    // The half-open connection is closed before the IOException is replaced by a
		    // FAIL_LOGIN error.
		    FTPUtil.closeServer(ftp);
		    throw new BizException("DWF_DRAWING",BIZReason.FAIL_LOGIN);
		}
		
		PartDwfAgent newAgent = new PartDwfAgent();
		newAgent.setPartNumber(agent.getPartNumber());
		newAgent.setPartType(agent.getPartType());
		newAgent.setPartFrom(agent.getPartFrom());
		newAgent.setLanguage(agent.getLanguage());
		HashMap map = new HashMap();
		// The key is the caller's agent. The value cuts the last two characters off the copy's
		// toString and appends ",partDescription=<description>]]".
		map.put(
				agent,
				newAgent.toString().substring(0,newAgent.toString().length()-2) +
				",partDescription="+getPartDescription(agent) +"]]");
		FacadeServlet.setParameters(map);
	}	
	
	public Object execute() throws BizException {
		
		byte[] buffer = null;
		
		if(saveToFTP){
			try {
				buffer = FTPUtil.downloadFileFromFTP(ftp, agent.getFileName());
			} finally {
				FTPUtil.closeServer(ftp);
			}
		}else{
			// The path is checked first, so a name leading outside localPath is rejected before
			// any read.
			checkInLocalPath(localPath, agent.getFileName());
			buffer = FileSystemUtil.readFile(localPath, agent.getFileName());
		}
		//add Log
		if(buffer != null && buffer.length != -1){
			LogPartDwf log = new LogPartDwf();
			log.setAction("DOWNLOAD");
			log.setRevision(partDrawingInfo.getRevision());
			log.setPartNumber(partDrawingInfo.getPk().getPartNumber());
			log.setPartType(partDrawingInfo.getPk().getPartType());
			log.setPartFrom(partDrawingInfo.getPk().getPartFrom());
			log.setLanguage(partDrawingInfo.getPk().getLanguage());
			
			log.setLanIp(agent.getLanIp());
			log.setMacAddress(agent.getMacAdd());
			// The WAN address comes from the account, while the LAN IP and MAC come from the
			// caller's agent.
			log.setWanIp(getAccount().getRemoteAddress());
			log.setLastChangeDate(new Date());
			log.setLastChangeUser(getLegalName());
			log.setDwfExtension(partDrawingInfo.getDwfExtension());
			log.setDwfLength(partDrawingInfo.getDwfLength());
			log.setDescription(getPartDescription(agent));
			try {
				new EngineeringDrawingDao(getAccount()).addPartDwfLog(log);
			} catch (DBAccessException e) {
				e.printStackTrace();
				// A failed log insert fails the whole call, so no bytes are returned.
				throw new BizException("DWF_DRAWING",BIZReason.SAVE_TO_DB_ERROR);
			}
		}
		return buffer;
	}

	/**
	 * Canonicalizes base and base/fileName, then walks up from the file's parent until it reaches
	 * base. Running out of parents means the file lies outside base. For example, with base /data
	 * and "../etc/x", the walk goes /etc, /, null, so the name is rejected. A null fileName skips
	 * the check, and a null base counts as the working directory.
	 */
	private static void checkInLocalPath(String base, String fileName) throws BizException {
		if (fileName == null) {
			return;
		}
		try {
			File dir = new File(base == null ? "" : base).getCanonicalFile();
			File parent = new File(dir, fileName).getCanonicalFile().getParentFile();
			while (parent != null && !parent.equals(dir)) {
				parent = parent.getParentFile();
			}
			if (parent == null) {
				throw new BizException("DWF_DRAWING",BIZReason.PARTDWF_NOT_FOUND);
			}
		} catch (IOException e) {
			throw new BizException("DWF_DRAWING",BIZReason.PARTDWF_NOT_FOUND);
		}
	}

	/**
	 * Reads the upload settings for the given source. Database errors become FIND_DB_ERROR.
	 */
	private DwfUploadSettings getDwfDownloadSettingsInfo(String partFrom) throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getDwfUploadSettings(partFrom);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DWF_DRAWING",BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * This may return null, which the constructor turns into PARTDWF_NOT_FOUND.
	 */
	private PartDwf getPartDwfPo( PartDwfAgent agent ) throws BizException {
		try {
			return new EngineeringDrawingDao(getAccount()).getPartDwfPo(agent.getPartDwfPk());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DWF_DRAWING",BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * Part number and type are trimmed and uppercased. The description uses the company's default
	 * system language, not the agent's language, and each call queries the settings again.
	 */
	private String getPartDescription( PartDwfAgent agent ) throws BizException{
		try {
			String desc = "";
			BB2Part part = new BB2Part(agent.getPartNumber().trim().toUpperCase(), agent.getPartType().trim().toUpperCase(), agent.getPartFrom());													
			String systemDefaultLanguageCode = new CompanySettingsDao(
					getAccount()).getCompanySettings().getSystemLanguage();
			desc = CommonUtil.getPartDescription(part,systemDefaultLanguageCode,getAccount().getSystem());
			return desc;
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DWF_DRAWING",BIZReason.FIND_DB_ERROR);
		}
	}

}
