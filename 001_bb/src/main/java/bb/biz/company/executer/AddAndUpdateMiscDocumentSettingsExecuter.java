/*
 * Adds or updates a miscellaneous document setting through CompanySettingsDao, as chosen by the
 * constructor's flag. The constructor registers a not-null check on the settings object and a
 * non-empty check on its document type. It then prepares the storage location at once: a directory
 * on the configured FTP server, or a local document folder. Execute then writes the record.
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
import bb.common.MiscDocumentSettingVO;
import bb.common2.BB2Account;
import bb.doc.FTPHandler;

public class AddAndUpdateMiscDocumentSettingsExecuter extends Executer {
	private CompanySettingsDao dao=null;
	private MiscDocumentSettingVO vo=null;
	private boolean update=false;
	public AddAndUpdateMiscDocumentSettingsExecuter(MiscDocumentSettingVO vo,BB2Account account,boolean update) throws BizException {
		super(account);
		this.vo=vo;
		dao=new CompanySettingsDao(account);
		this.update=update;
		append(new NotNullChecker("MiscDocument_Server_VO",vo))
		.append(new NotEmptyStringChecker("Document_Type",vo.getDocumentType()));
		makeDirectory();
	}

	@Override
	public Object execute() throws BizException {
		try {
			// Unlike the drawing variants, update mode here returns the DAO's update result
			// instead of null.
			if(update) {
				return dao.updateMiscDocSetting(vo);
			} else {
				return dao.addMiscDocSetting(vo);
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
			// The path gets a trailing slash if it lacks one, so "misc" becomes "misc/".
			String path=vo.getFtpPath().endsWith("/")?vo.getFtpPath():vo.getFtpPath()+"/";
			ftp.createDirecroty(path);
			ftp.closeConnect();
		} else {
			if(!BB2Util.makeDocumentDir(vo.getLocalPath())) {
				// A local folder that cannot be made is reported with DIRECTORY_NOT_EXIST and the
				// document type.
				throw new BizException("DOCUMENT_SETTINGS",BIZReason.DIRECTORY_NOT_EXIST,vo.getDocumentType());
			}
		}
		} catch(Exception e) {
			e.printStackTrace();
			throw new BizException("DOCUMENT_SETTINGS",BIZReason.WRONG_DOCUMENT_SETTINGS,vo.getDocumentType());
		}
	}
}
