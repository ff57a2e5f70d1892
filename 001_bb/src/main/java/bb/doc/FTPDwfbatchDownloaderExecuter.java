/*
 * Downloads DWF drawing files over FTP, using the server settings for the agent's part source, and
 * records a log row for each download. The constructor connects, logs in, changes to the
 * configured directory and switches to binary mode, so the connection is ready before any download
 * starts. execute passes the agent's file names to downloadFiles, which calls downloadFile once
 * per entry, and then closes the connection. downloadFile loads the part's drawing record into a
 * shared field, reads the whole remote file into memory, and logs the download using that record's
 * length.
 */
package bb.doc;

import bb.biz.FTPUtil;
import bb.access.dao.CompanySettingsDao;
import bb.access.dao.EngineeringDrawingDao;
import bb.access.po.DwfUploadSettings;
import bb.access.po.LogPartDwf;
import bb.access.po.PartDwf;
import bb.biz.CommonUtil;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartDwfAgent;
import bb.common2.BB2Account;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import sun.net.TelnetInputStream;
import sun.net.ftp.FtpClient;

public class FTPDwfbatchDownloaderExecuter extends FTPDwfDownloaderExecuter  {
	private BB2Account account=null;
	private PartDwfAgent agent = null;
	private PartDwf  partDrawingInfo = null;
	private FtpClient ftp;

	public FTPDwfbatchDownloaderExecuter(PartDwfAgent agent,BB2Account bb2Account) throws BizException {
		this.account = bb2Account; 
		this.agent=agent;
		DwfUploadSettings dwfSettings = getDwfDownloadSettingsInfo(agent.getPartFrom());
		if(dwfSettings == null){
			throw new BizException("DWF_DRAWING",BIZReason.CAN_NOT_FIND_DWF_SETTINGS,agent.getPartFrom());
		}
		String ftpUsername = dwfSettings.getUserName();
		String ftpIp = dwfSettings.getServerIp();
		String ftpPort = dwfSettings.getServerPort();
		String ftpPassword = dwfSettings.getUserPassword();
		String ftpPath = dwfSettings.getFtpPath();
		// A null, blank or non-numeric port, or one longer than five digits, falls back to 21; for
		// example "ftp" or "123456" both become 21.
		if(ftpPort == null ||
				ftpPort.trim().equalsIgnoreCase("")
				|| !Pattern.matches("[0-9]{1,5}", ftpPort.trim())){
			ftpPort = "21";
		}
		try {
			ftp = new FtpClient(ftpIp,Integer.valueOf(ftpPort));
			ftp.login(ftpUsername, ftpPassword);
			ftp.cd(ftpPath);
			ftp.binary();			
		} catch (IOException e) {
		    FTPUtil.closeServer(ftp);
		    throw new BizException("DWF_DRAWING",BIZReason.FAIL_LOGIN);
		}
	}	
	
	@SuppressWarnings("finally")
	public byte[] downloadFile(String dirName) throws BizException{
		byte[] buffer = null;
		TelnetInputStream ftpIn = null;
		// The record is loaded before the transfer, so a missing record fails without opening a
		// data stream, and getZipFileLength depends on this field being set.
		partDrawingInfo = getPartDwfPo(agent);
		if(partDrawingInfo == null){
			throw new BizException("DWF_DRAWING",BIZReason.PARTDWF_NOT_FOUND,agent.getPartNumber()+"."+ agent.getPartType() + "." + agent.getPartFrom() );
		}
		try {
			ftpIn = ftp.get(agent.getFileName());   
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			byte[] buff = new byte[1024];
			int count=0;
			// Reads 1024-byte chunks until read returns zero or less, keeping the whole file in
			// memory.
			while((count=ftpIn.read(buff,0,1024))>0){
				byteStream.write(buff, 0, count);
			}			
			buffer = byteStream.toByteArray();

		if(buffer != null && buffer.length != -1) {
			LogPartDwf log = new LogPartDwf();
			log.setAction("DOWNLOAD");
			log.setRevision(agent.getDrawingRevision());
			log.setPartNumber(agent.getPartNumber());
			log.setPartType(agent.getPartType());
			log.setPartFrom(agent.getPartFrom());
			log.setLanguage(agent.getLanguage());
			log.setLanIp(agent.getLanIp());
			log.setMacAddress(agent.getMacAdd());
			log.setWanIp(getAccount().getRemoteAddress());
			log.setLastChangeDate(new Date());
			log.setLastChangeUser(CommonUtil.getLegalName(account));
			log.setDwfExtension(partDrawingInfo.getDwfExtension());
			// The logged length comes from the stored drawing record, not from the number of bytes
			// received.
			log.setDwfLength(getZipFileLength());
			new EngineeringDrawingDao(account).addPartDwfLog(log);
		}
		}catch (Exception ex) {
			throw new BizException("DWF_DRAWING",BIZReason.PARTDWF_NOT_FOUND);
		}finally{
			try {
				if(ftpIn!=null){
					ftpIn.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buffer;	
	}		

	public ArrayList<byte[]> downloadFiles(ArrayList dirName) throws BizException {
		ArrayList files = new ArrayList();
		if (dirName == null  || dirName.equals("")) {
			throw new BizException("DOCUMENT",
					BIZReason.FIND_DB_ERROR);
		}
		// Results keep the input order; one failed download stops the batch and discards the bytes
		// already read.
		for(int i=0;i<dirName.size();i++){
			byte[] fileBytes=downloadFile((String)dirName.get(i));
			files.add(fileBytes);
		}
		return files;
	}
	
	// delegates to downloadFiles
	public Object execute() throws BizException {
		try {
			return downloadFiles(agent.getFileNames());
		} finally {
			// The connection is closed whether or not the batch succeeds, and it is opened only in
			// the constructor, so each instance runs one batch.
			FTPUtil.closeServer(ftp);
		}
	}

	
	private DwfUploadSettings getDwfDownloadSettingsInfo(String partFrom) throws BizException {
		try {
			// Database errors are printed and rethrown as FIND_DB_ERROR; a null result is turned
			// into CAN_NOT_FIND_DWF_SETTINGS by the constructor.
			return new CompanySettingsDao(account).getDwfUploadSettings(partFrom);
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DWF_DRAWING",BIZReason.FIND_DB_ERROR);
		}
	}
	private PartDwf getPartDwfPo( PartDwfAgent agent ) throws BizException {
		try {
			return new EngineeringDrawingDao(account).getPartDwfPo(agent.getPartDwfPk());
		} catch (DBAccessException e) {
			e.printStackTrace();
			throw new BizException("DWF_DRAWING",BIZReason.FIND_DB_ERROR);
		}
	}
	
	/**
	 * Only valid after downloadFile has set partDrawingInfo.
	 */
	public Long getZipFileLength(){
		return partDrawingInfo.getDwfLength();
	}

}
