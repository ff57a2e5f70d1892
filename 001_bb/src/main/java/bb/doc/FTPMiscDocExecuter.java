/*
 * Base for the NCR picture executers. It holds the MiscDocAgent that describes one document,
 * builds a LogMiscDocument from it, and stores that log through CompanySettingsDao. createHandle
 * loads the type's MiscDocumentSetting and supplies the FileInterface: a FileSystemHandler on the
 * local path when the setting does not save to FTP, and otherwise an FTPHandler on the configured
 * server and base path.
 */
package bb.doc;

import bb.access.dao.CompanySettingsDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.MiscDocumentSetting;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

import java.util.Date;

public class FTPMiscDocExecuter extends FileExecuter {
	private MiscDocAgent agent = null;
	
	public FTPMiscDocExecuter(MiscDocAgent agent, String docType,
			BB2Account account) throws BizException {
		super(docType, account, agent);
		// The agent is registered with a not-null checker through append rather than rejected
		// here.
		append(new NotNullChecker("MISC_DOC_AGENT", agent));
		
		this.agent = agent;
	}
	
	protected MiscDocAgent getAgent() {
		return agent;
	}
	
	protected LogMiscDocument getInitLog() {
		LogMiscDocument log = new LogMiscDocument();
		
		// The control number is copied only when present, so the log keeps its own default
		// otherwise.
		if (getAgent().getControlNumber() != null)
			log.setControlNumber(getAgent().getControlNumber());
		
		log.setDescription(getAgent().getDocDescription());
		log.setDocFileName(getAgent().getDocName());
		log.setDocLength(getAgent().getDocLength());
		log.setDocType(getAgent().getDocType());
		log.setExtension(getAgent().getExtension());
		log.setLanIp(getAgent().getLanIp()); 
		log.setLastchangeDate(new Date());
		log.setLastChangeUser(this.getLegalName());
		log.setMacAddress(getAgent().getMacAdd());
		log.setOrderItemNumber(getAgent().getOrderItemNumber());
		log.setOrderNumber(getAgent().getOrderNumber());
		log.setPartFrom(getAgent().getPartFrom());
		log.setPartNumber(getAgent().getPartNumber());
		log.setPartType(getAgent().getPartType());
		log.setRv(getAgent().getRevision());
		// The agent's WAN address is preferred; when it is null or blank, the account's remote
		// address is recorded instead.
		if (getAgent().getWanIp() != null && !getAgent().getWanIp().trim().equalsIgnoreCase(""))
			log.setWanIp(getAgent().getWanIp());
		else
			log.setWanIp(getAccount().getRemoteAddress());
		// This overwrites the doc type taken from the agent above with the executer's own
		// configured type.
		log.setDocType(this.getDocType().toString());
		
		return log;
	}

	protected void saveLog(LogMiscDocument log) throws BizException {
		try {
			// Database failures are wrapped so callers see only BizException.
			new CompanySettingsDao(getAccount()).addMiscLog(log);
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	@Override
	protected FileInterface createHandle(Object docType, int mode) throws BizException {
		String miscType = docType.toString();
		MiscDocumentSetting vo = null;
		try {
			vo = new CompanySettingsDao(getAccount()).getDocumentSettingInfo(miscType);
			// A missing setting is reported as DOCUMENT_SETTINGS_NOT_EXIST; the mode argument is
			// not consulted.
			if(vo == null)
				throw new BizException(miscType, BIZReason.DOCUMENT_SETTINGS_NOT_EXIST, miscType);
			if (!vo.isSaveToFtp())
				return new FileSystemHandler(vo.getLocalPath());
				
			// The five-argument constructor keeps binary mode, and an invalid port falls back to
			// 21.
			return new FTPHandler(vo.getServerIp(), vo.getServerPort(), 
				vo.getUserName(), vo.getUserPassword(), vo.getFtpPath());
		} catch (Exception ex) {
			// Every failure lands here, including the BizException thrown above and FTPException
			// from the handler. With no setting loaded it is rebuilt as
			// DOCUMENT_SETTINGS_NOT_EXIST; otherwise the cause is wrapped with the type.
			if(vo == null)
				throw new BizException(miscType, BIZReason.DOCUMENT_SETTINGS_NOT_EXIST, miscType);
			throw new BizException(ex, miscType);
		}
	}
}
