/*
 * Stores a drawing upload setting through CompanySettingsDao. The constructor's flag picks between
 * updating an existing record and adding a new one. The constructor registers a not-null check on
 * the settings object and a non-empty check on its drawing type. It then prepares the storage
 * target right away, so the FTP or local directory exists before execute writes anything to the
 * database.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BB2Util;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DwfUploadSettingsVO;
import bb.common2.BB2Account;
import bb.doc.FTPHandler;

public class AddAndUpdateDwfUploadSettingsExecuter extends Executer {
	private CompanySettingsDao dao=null;
	private DwfUploadSettingsVO vo=null;
	private boolean update=false;
	public AddAndUpdateDwfUploadSettingsExecuter(DwfUploadSettingsVO vo,BB2Account account,boolean update) throws BizException {
		super(account);
		this.vo=vo;
		dao=new CompanySettingsDao(account);
		this.update=update;
		append(new NotNullChecker("DWF_Server_VO",vo))
		.append(new NotEmptyStringChecker("Drawing_Type",vo.getDrawingType()));
		makeDirectory();
	}

	@Override
	public Object execute() throws BizException {
		try {
			// In update mode the result is always null; only add mode returns what the DAO's add
			// call produces.
			if(update) {
				dao.updateDwfUploadSettings(vo);
				return null;
			} else {
				return dao.addDwfUploadSettings(vo);
			}
		} catch(DBAccessException e) {
			throw new BizException(e);
		}
	}
	
	/**
	 * A FTP setting connects with the stored host, port and credentials and creates the directory
	 * there; any other setting creates a local document folder instead.
	 */
	protected void makeDirectory() throws BizException{
		try {
		if(vo.isSaveToFtp()) {
			FTPHandler ftp=new FTPHandler(vo.getServerIp(),vo.getServerPort(),vo.getUserName(),vo.getUserPassword());
			ftp.startConnect();
			// Appends a trailing slash when missing, so "dwf/in" becomes "dwf/in/" and "dwf/in/"
			// stays as it is.
			String path=vo.getFtpPath().endsWith("/")?vo.getFtpPath():vo.getFtpPath()+"/";
			ftp.createDirecroty(path);
			ftp.closeConnect();
		} else {
			if(!BB2Util.makeDocumentDir(vo.getLocalPath())) {
				throw new BizException("DOCUMENT_SETTINGS",BIZReason.DIRECTORY_NOT_EXIST,vo.getDrawingType());
			}
		}
		} catch(Exception e) {
			throw new BizException("DOCUMENT_SETTINGS",BIZReason.WRONG_DOCUMENT_SETTINGS);
		}
	}
}
