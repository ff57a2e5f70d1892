/*
 * Loads the picture to display for a part: the main picture if there is one, otherwise the first
 * one listed. The class extends Executer directly and builds an FTPMiscDocExecuter inside execute
 * for file access and logging. The part key is built once in the constructor and shared by the
 * existence checker and execute. The result is a BB2Picture holding the bytes, extension, name,
 * size and id. It is null when the part has no pictures or no PART_PICTURE setting is found.
 */
package bb.doc;

import bb.access.dao.PartPictureDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.MiscDocumentSetting;
import bb.biz.Executer;
import bb.biz.FileSystemUtil;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.common.BB2File;
import bb.common.BB2Picture;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common.PartPK;
import bb.common.PartPictureVO;
import bb.common2.BB2Account;

import java.util.List;

public class FTPPartPictureDownloadMainExecuter extends Executer {
	private PartPK pk = null;
	MiscDocumentSetting documentSetting = null;
	MiscDocAgent agent = null;
	FTPMiscDocExecuter ftpUtil = null;
	public FTPPartPictureDownloadMainExecuter(MiscDocAgent agent,
			BB2Account account) throws BizException {
		setAccount(account);
		append(new NotEmptyStringChecker("PART_NUMBER", agent.getPartNumber()))
				.append(new NotEmptyStringChecker("PART_TYPE", agent
						.getPartType()));
		pk = new PartPK(agent.getPartNumber(), agent.getPartType());
		append(new PartExistChecker("PART", pk));
		// The setting is fetched at construction; when it is null, execute returns null before
		// touching any file.
		documentSetting = FileSystemUtil
				.getMiscDocumentSetting("PART_PICTURE", account);
		this.agent = agent;
	}

	/***
	 * load main part picture on server
	 */
	@Override
	public Object execute() throws BizException {
		try {
			PartPictureVO vo = new PartPictureDao(getAccount()).getMainPartPicture(pk);
			if(vo ==null){
				// Fallback when no picture is flagged as main: the first element of the part's
				// picture list is used.
				List list = new PartPictureDao(getAccount())
				.findPartPicturesByPk(pk);
				if (list!=null&&list.size()>0) {
					vo =(PartPictureVO)list.get(0);
				}
			}
			if(vo==null) return null;
			if(documentSetting==null) return null;
			BB2Picture picture = new BB2Picture();
			if (vo != null) {
				{
					BB2File file = new BB2File();
					// The name follows the upload pattern, for example part "X9", ii 5, " JPG "
					// gives "X9_5.jpg".
					String fileName = vo.getPartNumber() + "_"
							+ vo.getIi() + "."
							+ vo.getExtension().trim().toLowerCase();
					try {
						// The agent's control number is set to 1 before the helper is built,
						// overwriting what the caller passed; the log entry below is given the
						// picture's own id instead.
						agent.setControlNumber(1L);
						ftpUtil = new FTPMiscDocExecuter(agent,"PART_PICTURE"
						, getAccount());
						// If the file is absent, the new empty BB2File stays in place, and the
						// picture is still logged and returned without fetched content.
						if (ftpUtil.fileExist(fileName))
							file = ftpUtil.getFile(fileName);
					} catch (Exception e) {
						// Any failure here, including building the helper, is wrapped with
						// "PART_PICTURE".
						throw new BizException(e, "PART_PICTURE");
					}
					/* save log */
					LogMiscDocument log = ftpUtil.getInitLog();
					log.setControlNumber(vo.getIi());
					log.setAction("DOWNLOAD_PART_PICTURE");
					ftpUtil.saveLog(log);
					picture.setContext(file.getContext());
					picture.setExt(vo.getExtension().trim().toLowerCase());
					picture.setFilename(fileName);
					picture.setHeight(vo.getHeight());
					picture.setWidth(vo.getWidth());
					picture.setId(vo.getIi());
				}
			}
			return picture;
		} catch (DBAccessException e) {
			throw new BizException("PART_PICTURE",
					BIZReason.SAVE_TO_DB_ERROR);
		}
	}

}
