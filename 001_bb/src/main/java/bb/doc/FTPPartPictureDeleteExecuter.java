/*
 * Removes one picture of a part. The constructor requires the control number, part number, part
 * type and extension, and that the part exists. execute refuses a file name with a separator, then
 * loads and deletes the picture row. If the deleted picture was the main one, it chooses a new
 * main picture. It then updates the part's picture flag from what remains, deletes the file
 * "<partNumber>_<control>.<ext>" and logs a DELETE. It returns null.
 */
package bb.doc;

import bb.access.dao.PartDao;
import bb.access.dao.PartPictureDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.PartPicture;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common.PartPK;
import bb.common2.BB2Account;

public class FTPPartPictureDeleteExecuter extends FTPMiscDocExecuter {

	public FTPPartPictureDeleteExecuter(MiscDocAgent agent,
			BB2Account account) throws BizException {
		super(agent, "PART_PICTURE", account);
		// The control number is not a string, so a null check stands in for the empty-string
		// checks used on the other fields.
		append(new NotNullChecker("PART_PICTURE_CONTROLNUMBER", agent.getControlNumber()))
		.append(new NotEmptyStringChecker("PART_NUMBER",agent.getPartNumber())) 
		.append(new NotEmptyStringChecker("PART_TYPE",agent.getPartType())) 
		.append(new NotEmptyStringChecker("FILE_EXTENSION",agent.getExtension()));
        append(new PartExistChecker("PART", new PartPK(agent.getPartNumber(),agent.getPartType()))); 
		
	}
	/***
	 * do real delete action
	 */
	@Override
	public Object execute() throws BizException {
		MiscDocAgent agent=getAgent();
		try {
			PartPictureDao dao = new PartPictureDao(getAccount());
			
			String fileName = agent.getPartNumber() + "_"
			+ agent.getControlNumber() + "."
			+ agent.getExtension().trim().toLowerCase();
			// This runs before any database change, so a refused name leaves the row and the file
			// untouched.
			if(fileName.indexOf('/')>=0||fileName.indexOf('\\')>=0){
				throw new BizException(fileName,BIZReason.DOCUMENT_NOT_FOUND);
			}
			PartPK pk=new PartPK(agent.getPartNumber(),agent.getPartType());
			// The row is loaded before it is deleted, so its main-picture flag can still be read
			// once it is gone.
			PartPicture po=dao.getPartPicturePOByPK(agent.getControlNumber());
			dao.deletePartPicture(po);
			if(po.isMainPicture()){
				dao.autosetMainPicture(pk);
			}
			// doesPartHavePic runs after the deletion, so removing a part's last picture sets the
			// part's flag to false.
			new PartDao(getAccount()).setPartPicture(pk,dao.doesPartHavePic(pk));
			deleteFile(fileName);
			
			/* save log */
			LogMiscDocument log = getInitLog();
			log.setAction("DELETE");
			saveLog(log);
			return null;
			
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

}
