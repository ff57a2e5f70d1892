/*
 * Creates or updates a part picture row and, when bytes are supplied, stores its file. The
 * constructor requires the part number, type and extension, and that the part exists. execute
 * clears the part's main flags when this picture is to be main, then saves the row, re-runs the
 * main-picture choice and marks the part as having a picture. Only a non-empty document triggers
 * deleting the earlier file, uploading "<partNumber>_<ii>.<ext>" and logging an UPLOAD. It returns
 * null.
 */
package bb.doc;

import bb.access.dao.PartDao;
import bb.access.dao.PartPictureDao;
import bb.access.po.LogMiscDocument;
import bb.access.po.PartPicture;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.common.BB2File;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Date;

public class FTPPartPictureUploadExecuter extends FTPMiscDocExecuter {

	public FTPPartPictureUploadExecuter(MiscDocAgent agent,
			BB2Account account) throws BizException {
		super(agent, "PART_PICTURE", account);
		append(new NotEmptyStringChecker("PART_NUMBER",agent.getPartNumber())).
		append(new NotEmptyStringChecker("PART_TYPE",agent.getPartType())).
		append(new NotEmptyStringChecker("FILE_EXTENSION",agent.getExtension())).
		append(new PartExistChecker("PART", new PartPK(agent.getPartNumber(),agent.getPartType())));
		 
	}

	
	/***
	 * if controlnumber=null create a po then 
	 * upload document to it;
	 * else update the po with the controlnumber
	 */
	@Override
	public Object execute() throws BizException {
		MiscDocAgent agent=getAgent();
		PartPictureDao dao = new PartPictureDao(getAccount());
		try {
			PartPK pk=new PartPK(agent.getPartNumber(),agent.getPartType());
			// The flags are cleared before the save, which then writes this row with the main flag
			// taken from the agent.
			if(agent.isMainPicture())
				dao.clearMainPictureFlag(pk);
			PartPicture po = null;
			if (agent.getControlNumber() != null)
				po = dao.getPartPicturePOByPK(agent.getControlNumber());
			// fileName is set only for an existing row and only after initPartPicture has copied
			// the agent's extension, so it uses that extension; for a new row it stays null and no
			// delete is tried.
			String fileName=null;
			po=initPartPicture(agent,po);
			if(po.getIi()!=null){
				dao.updatePartPicture(po);
				fileName = po.getPartNumber() + "_"
				+ po.getIi() + "."
				+ po.getExtension().trim().toLowerCase();
			}else{
				dao.addPartPicturePO(po);
				
			}
			//auto set main part picture
		    dao.autosetMainPicture(pk);
		 	// The part is marked as having a picture even when no document bytes came with the
		 	// request.
		 	new PartDao(getAccount()).setPartPicture(pk, true);
			if (agent.getDocument() != null && agent.getDocument().length > 0) {
				if (agent.getDocumentDate() == null)
					agent.setDocumentDate(new Date());
				//delete the old file
				if(fileName!=null&&!"".equals(fileName.trim()))
				deleteFile(fileName);
				
					BB2File file = new BB2File();
					// The name reads ii after the add or update, so a new row's file takes the id
					// the add leaves on the object.
					file.setFilename(po.getPartNumber() + "_"
							+ po.getIi() + "."
							+ po.getExtension().trim().toLowerCase());
					file.setContext(agent.getDocument());
					uploadFile(file);
					//insert log
					LogMiscDocument log=getInitLog();
					log.setAction("UPLOAD");
					saveLog(log);
				}
			return null;
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}
	/**
	 * init/update a PartPicture
	 * @param agent
	 * @param po
	 * @return
	 * @throws BizException
	 */
	private PartPicture initPartPicture(MiscDocAgent agent,PartPicture po)throws BizException{
		// All fields are overwritten from the agent on every call, including the main flag and
		// size. The extension is stored as given, not lower-cased; the file name lower-cases it
		// when it is built.
		if(po==null)
		  po=new PartPicture();
		//append java agent info
		po.setExtension(agent.getExtension());
		po.setHeight(agent.getHeight());
		po.setLastChangeDate(new Date());
		po.setLastChangeUser(getLegalName());
		po.setMainPicture(agent.isMainPicture());
		po.setPartNumber(agent.getPartNumber());
		po.setPartType(agent.getPartType());
		po.setWidth(agent.getWidth());
		return po;
    }
}
