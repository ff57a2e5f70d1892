/*
 * Deletes one stored drawing file for a part or tool, from an FTP server or a local folder as
 * company settings choose, then logs the deletion, removes the drawing's database record and
 * refreshes the drawing value on related nonconformance reports. The constructor does every lookup
 * and the FTP login, so bad input or settings fail before execute runs. Execute then does the file
 * delete, log, record removal and report updates in that order, and closes the FTP connection in
 * its finally block. Fields filled by the constructor are read by execute.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.EngineeringDrawingDao;
import bb.access.dao.NonConformanceDao;
import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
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
import bb.common.PartBasicInfo;
import bb.common.PartDwfAgent;
import bb.common.PartPK;
import bb.common.ToolBasicInfo;
import bb.common2.BB2Account;

import java.io.IOException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Pattern;

import sun.net.ftp.FtpClient;

public class FTPDwfDeleteExecuter extends Executer
{

	private PartDwfAgent agent = null;
	private PartDwf partDrawingInfo = null;
	private FtpClient ftp;
	private EngineeringDrawingDao dao = null;
	private boolean saveToFTP = false;
	private String localPath = "";

	public FTPDwfDeleteExecuter(PartDwfAgent agent, BB2Account bb2Account) throws BizException
	{
		this.setAccount(bb2Account);
		this.agent = agent;
		if (agent == null)
		{
			throw new BizException("DWF_DRAWING", BIZReason.PARTDWF_NOT_FOUND);
		}
		
		// Extension is normalized: null or blank becomes "dwf", anything else is trimmed and
		// lowercased, so " DWG " becomes "dwg".
		agent.setExtension(agent.getExtension() != null && !"".equals(agent.getExtension().trim()) ? agent.getExtension().trim().toLowerCase() : "dwf");
		//userName, IP, Port, password, ftpPath
		DwfUploadSettings dwfSettings  = this.getDwfUploadSettingsInfo(agent.getPartFrom());
		
		if (dwfSettings == null)
		{
			throw new BizException("DWF_DRAWING", BIZReason.CAN_NOT_FIND_DWF_SETTINGS, agent.getPartFrom());
		}

		dao = new EngineeringDrawingDao(this.getAccount());
		// The drawing record is loaded now because execute needs its revision, extension and
		// length for the log after the record itself has been deleted.
		partDrawingInfo = getPartDwfPo(agent);
		if (partDrawingInfo == null)
		{
			throw new BizException("DWF_DRAWING", BIZReason.PARTDWF_NOT_FOUND);
		}

		String ftpUsername = dwfSettings.getUserName();
		String ftpIp = dwfSettings.getServerIp();
		String ftpPort = dwfSettings.getServerPort();
		String ftpPassword = dwfSettings.getUserPassword();
		String ftpPath = dwfSettings.getFtpPath();
		saveToFTP = dwfSettings.isSaveToFtp();
		localPath = dwfSettings.getLocalPath();

		// Port falls back to 21 when missing or not one to five digits; "21a" or "" gives 21,
		// while "99999" matches the pattern and is used unchanged.
		if (ftpPort == null || ftpPort.trim().equalsIgnoreCase("") || !Pattern.matches("[0-9]{1,5}", ftpPort.trim()))
		{
			ftpPort = "21";
		}
		try
		{
			// A connection is opened only for FTP storage; in local mode ftp stays null.
			if (saveToFTP)
			{
				this.ftp = new FtpClient(ftpIp, Integer.valueOf(ftpPort));
				this.ftp.login(ftpUsername, ftpPassword);
				this.ftp.cd(ftpPath);
				this.ftp.binary();
			}
		}
		catch (IOException e)
		{
			// Any partly opened connection is closed before the failure is reported as a login
			// error.
			FTPUtil.closeServer(ftp);
			throw new BizException("DOCUMENT", BIZReason.FAIL_LOGIN);
		}
	}

	@Override
	public Object execute() throws BizException
	{
		try
		{
			
			if (saveToFTP)
			{
				// Names holding a slash or backslash are refused before anything is deleted,
				// reported as drawing not found.
				if (agent.getFileName().indexOf('/') >= 0 || agent.getFileName().indexOf('\\') >= 0)
				{
					throw new BizException("DWF_DRAWING", BIZReason.PARTDWF_NOT_FOUND);
				}
				FTPUtil.deleteFileFromFTP(this.ftp, agent.getFileName());	
			}else
			{
				FileSystemUtil.deleteFile(localPath, agent.getFileName());

			}
			// The log is built from the agent and the record loaded in the constructor, and is
			// written before that record is deleted.
			String operation = "DELETE";
			LogPartDwf log  = new LogPartDwf();
			log.setAction(operation);
			log.setRevision(this.partDrawingInfo.getRevision());
			log.setPartNumber(agent.getPartNumber());
			log.setPartType(agent.getPartType());
			log.setPartFrom(agent.getPartFrom());
			log.setLanguage(agent.getLanguage());
			log.setLanIp(agent.getLanIp());
			log.setMacAddress(agent.getMacAdd());
			log.setWanIp(this.getAccount().getRemoteAddress());
			log.setLastChangeDate(new Date());
			log.setLastChangeUser(CommonUtil.getLegalName(this.getAccount()));
			log.setDwfExtension(this.partDrawingInfo.getDwfExtension());
			log.setDwfLength(this.partDrawingInfo.getDwfLength());
			log.setDescription(this.getPartDescription(agent));
			this.dao.addPartDwfLog(log);
			PartPK partPk = new PartPK(agent.getPartNumber(), agent.getPartType());
			dao.deletePartDwf(agent.getPartDwfPk());
			
			// The count is taken after the deletion; when nothing remains under this key, the
			// inventory part or, for any other origin, the tool has its drawing state reversed.
			int partDwgCount = dao.getPartDwgCount(agent.getPartDwfPk());
			
			if (partDwgCount == 0)
			{
				if (agent.getPartFrom().equals("INVENTORY"))
				{
					new PartDao(getAccount()).reversePartDWG(partPk);
				}else
				{
					new ToolDao(getAccount()).reverseToolDWG(partPk);

				}
			}
			// Reports are updated last so they copy the drawing value read after the changes
			// above.
			this.updateNCR(new BB2Part(partPk, agent.getPartFrom()));

		}
		catch (Exception ex)
		{
			 // Every failure, including the refused file name, leaves as a BizException wrapping
			 // the cause.
			 throw new BizException(ex);
		}
		finally
		{
			// Runs in every case, success or failure, and in local mode too, where ftp is null.
			FTPUtil.closeServer(ftp);
		}
		return ftp;
	}


	private DwfUploadSettings getDwfUploadSettingsInfo(String drawingType) throws BizException
	{
		try
		{
			return new CompanySettingsDao(this.getAccount()).getDwfUploadSettings(drawingType);
		}
		catch (DBAccessException e)
		{
			throw new BizException("DWF_DRAWING", BIZReason.FIND_DB_ERROR);
		}
	}

	private PartDwf getPartDwfPo(PartDwfAgent agent) throws BizException
	{
		PartDwf result = null;
		try
		{
			result = new EngineeringDrawingDao(this.getAccount()).getPartDwfPo(agent.getPartDwfPk());
		}
		catch (DBAccessException e)
		{
			throw new BizException("DWF_DRAWING", BIZReason.FIND_DB_ERROR);
		}
		return result;
	}
	
	
	private String getPartDescription(PartDwfAgent agent) throws BizException
	{
		String desc = "";
		try
		{
			BB2Part part = null;
			// Number and type are trimmed and uppercased for the lookup; the origin is passed as
			// given.
			part = new BB2Part(agent.getPartNumber().trim().toUpperCase(), agent.getPartType().trim().toUpperCase(), agent.getPartFrom());

			// The description is fetched in the company's default system language.
			String systemDefaultLanguageCode = new CompanySettingsDao(this.getAccount()).getCompanySettings().getSystemLanguage();
			desc = CommonUtil.getPartDescription(part, systemDefaultLanguageCode, this.getAccount().getSystem());
		}
		catch (DBAccessException e)
		{
			e.printStackTrace();
			throw new BizException("DWF_DRAWING", BIZReason.FIND_DB_ERROR);
		}
		return desc;
	}	
	
	 private void  updateNCR(BB2Part part)throws BizException
	 {
		 try
		{
			NonConformanceDao ncrDao = new NonConformanceDao(this.getAccount());
			// Each report for the part key takes its drawing value from the part's basic info for
			// inventory origin, otherwise from the tool's, and is saved one at a time.
			Collection list = ncrDao.findNCRPOsByPartNumber(part.getPartPk());
			if (part.getPartFrom().equals("INVENTORY"))
			{
				 PartBasicInfo info = new PartDao(this.getAccount()).getPartBasicInfo(part.getPartPk());
				 Iterator iter = list.iterator();
				 while(iter.hasNext()){
					 NonConformanceReport ncr = (NonConformanceReport) iter.next();
					 ncr.setDrawing(info.getDrawing());
					 ncrDao.updateNCR(ncr);
				 }
			}else
			{
				 ToolBasicInfo info = new ToolDao(this.getAccount()).getToolBasicInfo(part.getPartPk());
				 Iterator iter = list.iterator();
				 while(iter.hasNext()){
					 NonConformanceReport ncr = (NonConformanceReport) iter.next();
					 ncr.setDrawing(info.getDrawing());
					 ncrDao.updateNCR(ncr);
				 }
			}
		}
		catch (DBAccessException e)
		{
			e.printStackTrace();
			throw new BizException("DOCUMENT", BIZReason.FIND_DB_ERROR);
		}
	 }
	 
}
