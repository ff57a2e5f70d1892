/*
 * Deletes one work-instruction picture. The constructor registers non-empty checks on the five
 * agent fields that make up the stored file name. execute then confirms the file exists, removes
 * the database row, removes the file and records a DELETE log entry.
 */
package bb.doc;

import bb.access.dao.WorkInstructionDao;
import bb.access.po.LogMiscDocument;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

public class FTPWIPictureDeleteExecuter extends FTPMiscDocExecuter {
	public FTPWIPictureDeleteExecuter(MiscDocAgent agent,BB2Account account) throws BizException {		
		super(agent,"WI_PICTURE",account);
		// A null control number is passed on as null rather than the string "null", so the checker
		// treats it as missing.
		append(new NotEmptyStringChecker("SEQUENCENUMBER_NUMBER",agent.getOrderNumber()))
		.append(new NotEmptyStringChecker("WORKINSTRUCTION_CONTROLNUMBER",agent.getControlNumber() == null ? null : agent.getControlNumber().toString()))
		.append(new NotEmptyStringChecker("PART_NUMBER",agent.getPartNumber()))
		.append(new NotEmptyStringChecker("WORKINSTRUCTION_SETID",agent.getSetId()))
		.append(new NotEmptyStringChecker("WORKINSTRUCTION_EXTENSION",agent.getExtension()));
	}
	
	public Object execute() throws BizException {
		MiscDocAgent agent=this.getAgent();
		try {
			WorkInstructionDao dao=new WorkInstructionDao(this.getAccount());
			// The name pattern is part_setId_order_control.ext, with the extension trimmed and
			// lowercased: part P1, set S2, order O3, control 7 and extension " JPG " give
			// P1_S2_O3_7.jpg.
			String fileName=agent.getPartNumber()+"_"+agent.getSetId()+"_"+agent.getOrderNumber()+"_"+agent.getControlNumber()+"."+agent.getExtension().trim().toLowerCase();
			//判断文件是否存在
			if(!this.fileExist(fileName)){
				// A missing file ends the call before the database row is touched.
				throw new BizException(fileName, BIZReason.PICTURE_NOT_FOUND);
			}
			dao.deleteWorkInstructionPicture(agent.getControlNumber());
			this.deleteFile(fileName);
			LogMiscDocument log=this.getInitLog();
			log.setAction("DELETE");
			this.saveLog(log);
			return null;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}		
	}
}
