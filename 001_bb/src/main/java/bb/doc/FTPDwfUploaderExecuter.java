/*
 * Uploads one part drawing to either an FTP directory or a local folder, chosen by upload settings
 * looked up for the part's source, then records the upload. The constructor validates the drawing,
 * normalizes its extension, loads the settings and any existing drawing record, and, when FTP is
 * configured, opens and logs in the connection that execute later uses. execute deletes the file
 * named by the old record, writes the new bytes, adds a log row, saves the drawing record, flags
 * the part as having a drawing and marks its non-conformance reports. The FTP connection is closed
 * in execute's finally block, so afterwards the instance holds no connection.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.EngineeringDrawingDao;
import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.po.BlobParser;
import bb.access.po.DwfUploadSettings;
import bb.access.po.LogPartDwf;
import bb.access.po.NonConformanceReport;
import bb.access.po.PartDwf;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.FTPUtil;
import bb.biz.FileSystemUtil;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartDwfAgent;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Pattern;

import sun.net.ftp.FtpClient;

public class FTPDwfUploaderExecuter extends Executer{
	
	private PartDwfAgent 	  agent = null;
	/**
	 * Existing stored record for the agent's key, or null when there is none; execute then creates
	 * a fresh one and returns it.
	 */
	private PartDwf  partDrawingInfo = null;
	/**
	 * Opened only when saveToFTP is true; null otherwise and after closeFtp.
	 */
	private FtpClient ftp = null;
	private String    ftpPath = null;
	private boolean   saveToFTP = false;
	/**
	 * Base folder used when saveToFTP is false; uploaded names must resolve inside it.
	 */
	private String    localPath="";
	
	public FTPDwfUploaderExecuter(PartDwfAgent agent, BB2Account account)throws BizException {
		super(account);
		this.agent = agent;		
		// A missing agent or an empty drawing is rejected; the part key is added to the error only
		// when the agent exists, since reading it from null would throw.
		if(agent == null ||
				agent.getDrawing() == null ||
				agent.getDrawing().length <= 0){
			if(agent == null){
				throw new BizException("DWF_DRAWING",BIZReason.PARTDWF_NOT_FOUND);
			}
			throw new BizException("DWF_DRAWING",BIZReason.PARTDWF_NOT_FOUND,agent.getPartNumber()+"."+ agent.getPartType() + "." + agent.getPartFrom() );
		}
		// A null or blank extension becomes "dwf"; otherwise it is trimmed and lowercased, e.g. "
		// PDF " becomes "pdf".
		agent.setExtension((agent.getExtension() == null || "".equals(agent.getExtension().trim())) ? "dwf" :  agent.getExtension().trim().toLowerCase());
		
		DwfUploadSettings dwfSettings = getDwfUploadSettingsInfo(agent.getPartFrom());
		if(dwfSettings == null){
			throw new BizException("DWF_DRAWING",BIZReason.CAN_NOT_FIND_DWF_SETTINGS,agent.getPartFrom());
		}
		
		partDrawingInfo = getPartDwfPo(agent);
		
		String ftpUsername = dwfSettings.getUserName();
		String ftpIp = dwfSettings.getServerIp();
		String ftpPort = dwfSettings.getServerPort();
		String ftpPassword = dwfSettings.getUserPassword();
		localPath = dwfSettings.getLocalPath();
		ftpPath = dwfSettings.getFtpPath();
		saveToFTP = dwfSettings.isSaveToFtp();
		// The port falls back to 21 unless it is one to five digits, e.g. "8021" is kept while
		// "ftp" or "123456" becomes "21".
		if(ftpPort == null ||
				ftpPort.trim().equalsIgnoreCase("")
				|| !Pattern.matches("[0-9]{1,5}", ftpPort.trim())){
			ftpPort = "21";
		}
		try {			
			if(saveToFTP){
				// Connects, logs in, changes to ftpPath and switches to binary mode so the drawing
				// bytes are sent unchanged.
				ftp = new FtpClient(ftpIp,Integer.valueOf(ftpPort));
				ftp.login(ftpUsername, ftpPassword);
				ftp.cd(ftpPath);
				ftp.binary();		
			}
		} catch (IOException e) {
			// Any IO failure here closes the partly opened connection before FAIL_LOGIN is
			// reported.
			closeFtp();
			throw new BizException("DWF_DRAWING",BIZReason.FAIL_LOGIN);
		}
	}
	
	public Object execute() throws BizException {
		try {
			// The local folder check below does not reach the FTP server, so there a path
			// separator in the name is refused before the old drawing is deleted.
			if(saveToFTP && (agent.getFileName().indexOf('/') >= 0 || agent.getFileName().indexOf('\\') >= 0)){
				throw new BizException("DWF_DRAWING",BIZReason.PARTDWF_NOT_FOUND);
			}

			if(partDrawingInfo != null){
				String language = partDrawingInfo.getPk().getLanguage();   
				// A code with an underscore after its first character becomes "cn" only for
				// exactly "zh_CN" and "en" for any other; codes without one are used as they are.
				if ( language.indexOf("_") >0){
					language = language.equals("zh_CN")?"cn":"en";
				}
				// The old stored name is rebuilt from the old record, e.g. part "ab1", revision
				// "b", language "zh_CN", extension "DWF" gives "AB1_B_cn.dwf".
				String oldFileName = partDrawingInfo.getPk().getPartNumber().trim().toUpperCase()+"_"+              
						   		  partDrawingInfo.getRevision().trim().toUpperCase()+"_"+
						   		  language.trim()+"."+
						   		  partDrawingInfo.getDwfExtension().trim().toLowerCase();  
				// The old file is removed before the new one is written, so when both names match
				// the upload replaces it.
				if(saveToFTP){
					FTPUtil.deleteFileFromFTP(ftp, oldFileName);
				}else{
					FileSystemUtil.deleteFile(localPath, oldFileName);
				}
				
			}
			if(saveToFTP){
				FTPUtil.uploadFileToFTP(ftp, agent.getFileName(), agent.getDrawing());
			}else{
				// Runs before saving, so a name that resolves outside localPath is refused before
				// anything is written.
				checkInLocalPath(localPath, agent.getFileName());
				FileSystemUtil.saveFile(localPath, agent.getFileName(), agent.getDrawing());			
			}
			String legalName = getLegalName();
			LogPartDwf log = new LogPartDwf();
			log.setAction("UPLOAD");
			log.setRevision(agent.getDrawingRevision());
			log.setPartNumber(agent.getPartNumber());
			log.setPartType(agent.getPartType());
			log.setPartFrom(agent.getPartFrom());
			log.setLanguage(agent.getLanguage());			
			log.setLanIp(agent.getLanIp());
			log.setMacAddress(agent.getMacAdd());
			log.setWanIp(getAccount().getRemoteAddress());
			log.setLastChangeDate(new Date());
			log.setLastChangeUser(legalName);
			log.setDwfExtension(agent.getExtension().trim().toLowerCase());
			log.setDwfLength(Long.valueOf(agent.getDrawing().length));
			log.setDescription(getPartDescription(agent));
			new EngineeringDrawingDao(getAccount()).addPartDwfLog(log);
			
			BB2Part partPk = new BB2Part(agent.getPartNumber(), agent.getPartType(), agent.getPartFrom());
			// Without an earlier record a new one is keyed by the agent's key; otherwise the
			// loaded record is updated in place and keeps its key.
			if (partDrawingInfo == null)
			{
				partDrawingInfo = new PartDwf();
				partDrawingInfo.setPk(agent.getPartDwfPk());	
			}			
			partDrawingInfo.setLastChangeDate(new Date());
			partDrawingInfo.setLastChangeUser(legalName);
			partDrawingInfo.setDwfLength(Long.valueOf(agent.getDrawing().length));
			partDrawingInfo.setDwfExtension(agent.getExtension().trim().toLowerCase());
			partDrawingInfo.setRevision(agent.getDrawingRevision());
			// The stored picture is overwritten only when the agent supplies one.
			if(agent.getPicture() != null){
				partDrawingInfo.setPicture(BlobParser.writeBlob(agent.getPicture()));
			}
			new EngineeringDrawingDao(getAccount()).addPartDwfPo(partDrawingInfo);
			new PartDao(getAccount()).setPartDWG(partPk, true);
			updateNCR(partPk.getPartPk());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new BizException(ex,"DWF_DRAWING",BIZReason.PARTDWF_NOT_FOUND,agent.getPartNumber()+"."+
							 agent.getPartType()+
							 "." + agent.getPartFrom());
		} finally {
			closeFtp();
		}
		return partDrawingInfo;
	}	
	
	/**
	 * Clears the field after closing so the closed connection is not used again.
	 */
	private void closeFtp() {
		FTPUtil.closeServer(ftp);
		ftp = null;
	}
	
	/**
	 * Resolves base and base/fileName canonically, then climbs the file's parent chain looking for
	 * base; reaching null means the file lies outside it. E.g. base "/data" and name "../x.dwf"
	 * resolve to "/x.dwf", whose parents are "/" then null, so it throws. A null name passes, a
	 * null base means the working directory, and a canonicalization failure is refused.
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
	 * Database errors become FIND_DB_ERROR; a null result is rejected by the constructor.
	 */
	private DwfUploadSettings getDwfUploadSettingsInfo(String drawingType) throws BizException {
		try {
			return new CompanySettingsDao(getAccount()).getDwfUploadSettings(drawingType);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT",BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * The description uses the company's system language, not the drawing's; part number and type
	 * are trimmed and uppercased for the lookup, while the source is used as given.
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
	
	/**
	 * execute treats a null result as no previous drawing.
	 */
	private PartDwf getPartDwfPo( PartDwfAgent agent ) throws BizException {
		try {
			return new EngineeringDrawingDao(getAccount()).getPartDwfPo(agent.getPartDwfPk());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT",BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * Each report found for the part gets its drawing field set to "DWG" and is saved one at a
	 * time.
	 */
	private void updateNCR(PartPK partPk) throws BizException{
		try{
			NonConformanceDao ncrDao = new NonConformanceDao(getAccount());
			Collection list = ncrDao.findNCRPOsByPartNumber(partPk);
			for(Iterator iter = list.iterator() ; iter.hasNext();){
				NonConformanceReport ncr = (NonConformanceReport)iter.next();
				ncr.setDrawing("DWG");
				ncrDao.updateNCR(ncr);
			}
		}catch(DBAccessException e){
			e.printStackTrace();
			throw new BizException("DOCUMENT",BIZReason.FIND_DB_ERROR);
		}
	}
}
