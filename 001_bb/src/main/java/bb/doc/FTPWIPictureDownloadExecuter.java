/*
 * Returns one work-instruction picture. It reads the picture's database record by control number,
 * checks that the stored file exists, fetches it and logs the download. It then copies the file's
 * content, extension and name into a BB2Picture, adding height and width from the record when one
 * is found. The constructor registers the same five non-empty checks as the delete path.
 */
package bb.doc;

import bb.access.dao.WorkInstructionDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.WorkInstructionPicture;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BB2Picture;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPWIPictureDownloadExecuter extends FTPMiscDocExecuter {
	public FTPWIPictureDownloadExecuter(MiscDocAgent agent,BB2Account account) throws BizException {
		super(agent,"WI_PICTURE",account);
		append(new NotEmptyStringChecker("SEQUENCENUMBER_NUMBER",agent.getOrderNumber()))
		.append(new NotEmptyStringChecker("WORKINSTRUCTION_CONTROLNUMBER",agent.getControlNumber() == null ? null : agent.getControlNumber().toString()))
		.append(new NotEmptyStringChecker("PART_NUMBER",agent.getPartNumber()))
		.append(new NotEmptyStringChecker("WORKINSTRUCTION_SETID",agent.getSetId()))
		.append(new NotEmptyStringChecker("WORKINSTRUCTION_EXTENSION",agent.getExtension()));
	}
	public Object execute() throws BizException {
		MiscDocAgent agent=this.getAgent();
		BB2Picture picture=new BB2Picture();
		try {
			// The record is read before the file check, so a database failure surfaces even when
			// the file is missing.
			WorkInstructionPicture po=new WorkInstructionDao(this.getAccount()).getWorkInstructionPicturePoByPk(agent.getControlNumber());			
			String fileName=agent.getPartNumber()+"_"+agent.getSetId()+"_"+agent.getOrderNumber()+"_"+agent.getControlNumber()+"."+agent.getExtension().trim().toLowerCase();
			//判断文件是否存在
			if(!this.fileExist(fileName)){
				throw new BizException(fileName, BIZReason.PICTURE_NOT_FOUND);
			}			
			BB2File file=this.getFile(fileName);
			LogMiscDocument log=this.getInitLog();
			log.setAction("DOWNLOAD_WI_PICTURE");
			this.saveLog(log);
			picture.setContext(file.getContext());
			picture.setExt(file.getExt());
			picture.setFilename(file.getFilename());
			// With no database record the file is still returned, only without dimensions.
			if(po!=null){ 
				picture.setHeight(po.getHeight());
				picture.setWidth(po.getWidth());
			}				
			return picture;
		} catch (DBAccessException e) {
			// Every database error on this path is reported under WORK_INSTRUCTION with the
			// SAVE_TO_DB_ERROR reason.
			throw new BizException("WORK_INSTRUCTION", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
