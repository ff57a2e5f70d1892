/*
 * Stores a drawing upload setting of the second drawing kind through CompanySettingsDao, adding or
 * updating according to the constructor flag. Construction registers a not-null check on the
 * object and a non-empty check on its drawing type. It then calls makeDirectory at once, so the
 * target folder is created on the FTP server or the local disk before execute reaches the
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
import bb.common.DwgUploadSettingsVO;
import bb.common2.BB2Account;
import bb.doc.FTPHandler;

public class AddAndUpdateDwgUploadSettingsExecuter extends Executer {
	private CompanySettingsDao dao=null;
	private DwgUploadSettingsVO vo=null;
	private boolean update=false;
	public AddAndUpdateDwgUploadSettingsExecuter(DwgUploadSettingsVO vo,BB2Account account,boolean update) throws BizException {
		super(account);
		this.vo=vo;
		dao=new CompanySettingsDao(account);
		this.update=update;
		append(new NotNullChecker("DWG_Server_VO",vo))
		.append(new NotEmptyStringChecker("Drawing_Type",vo.getDrawingType()));
		makeDirectory();
	}

	@Override
	public Object execute() throws BizException {
		try {
			// Update mode returns null; add mode passes back the DAO's result.
			if(update) {
				dao.updateDwgUploadSettings(vo);
				return null;
			} else {
				return dao.addDwgUploadSettings(vo);
			}
		} catch(DBAccessException e) {
			throw new BizException(e);
		}
	}
	
	protected void makeDirectory() throws BizException{
		try {
		if(vo.isSaveToFtp()) {
			FTPHandler ftp=new FTPHandler(vo.getServerIp(),vo.getServerPort(),vo.getUserName(),vo.getUserPassword());
			ftp.startConnect();
			// Normalises the path to end in "/", for example "dwg/out" becomes "dwg/out/".
			String path=vo.getFtpPath().endsWith("/")?vo.getFtpPath():vo.getFtpPath()+"/";
			ftp.createDirecroty(path);
			ftp.closeConnect();
		} else {
			if(!BB2Util.makeDocumentDir(vo.getLocalPath())) {
				throw new BizException("DOCUMENT_SETTINGS",BIZReason.DIRECTORY_NOT_EXIST,vo.getDrawingType());
			}
		}
		} catch(Exception e) {
			// The trace is printed before the failure is reported as WRONG_DOCUMENT_SETTINGS,
			// tagged with the drawing type.
			e.printStackTrace();
			throw new BizException("DOCUMENT_SETTINGS",BIZReason.WRONG_DOCUMENT_SETTINGS,vo.getDrawingType());
		}
	}
}
