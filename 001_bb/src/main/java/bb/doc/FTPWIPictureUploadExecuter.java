/*
 * Creates or updates a work-instruction picture record and, when the agent carries file bytes,
 * replaces the stored file. execute loads the existing record when a control number is given and
 * copies the agent's fields onto it through initWorkInstructionPicture. It then updates or inserts
 * the record, uploads the bytes under a name built from the record and logs UPLOAD. Finally it
 * returns the record read back by the agent's control number.
 */
package bb.doc;

import bb.access.dao.WorkInstructionDao;
import bb.access.po.BlobParser;
import bb.access.po.LogMiscDocument;
import bb.access.po.WorkInstructionPicture;
import bb.biz.common.NotEmptyStringChecker;
import bb.common.BB2File;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.MiscDocAgent;
import bb.common2.BB2Account;

import java.util.Date;

public class FTPWIPictureUploadExecuter extends FTPMiscDocExecuter {
	public FTPWIPictureUploadExecuter(MiscDocAgent agent,BB2Account account) throws BizException {
		super(agent,"WI_PICTURE",account);
		// Unlike the delete and download paths, the control number is not checked here, because a
		// null value means a new picture.
		append(new NotEmptyStringChecker("SEQUENCENUMBER_NUMBER",agent.getOrderNumber()))
		.append(new NotEmptyStringChecker("PART_NUMBER",agent.getPartNumber()))
		.append(new NotEmptyStringChecker("WORKINSTRUCTION_SETID",agent.getSetId()))
		.append(new NotEmptyStringChecker("WORKINSTRUCTION_EXTENSION",agent.getExtension()));
	}
	public Object execute() throws BizException {
		MiscDocAgent agent=this.getAgent();
		WorkInstructionDao dao=new WorkInstructionDao(this.getAccount());
		try {
			WorkInstructionPicture po=null;
			if(agent.getControlNumber()!=null){
				po=dao.getWorkInstructionPicturePoByPk(agent.getControlNumber());
			}
			po=this.initWorkInstructionPicture(agent, po);
			String fileName=null;
			// A record with an id is an existing one, and only then is a file name computed for
			// removal before the re-upload; it is built from the values just copied from the
			// agent, so it equals the upload name below.
			if(po.getIi()!=null){
				dao.updateWorkInstructionPicture(po);
				fileName=po.getPartNumber()+"_"+po.getSetId()+"_"+po.getSequenceNumber()+"_"+po.getIi()+"."+po.getExtension().trim().toLowerCase();
			}else{
				dao.addWorkInstructionPicture(po);
			}
			// Without document bytes only the database record changes: no file is written and no
			// log is saved.
			if(agent.getDocument()!=null&&agent.getDocument().length>0){
				if(agent.getDocumentDate()==null)agent.setDocumentDate(new Date());
				if(fileName!=null&&!"".equals(fileName.trim())){
					this.deleteFile(fileName);
				}
				// The agent's control number becomes the record id, so the final lookup returns
				// this record; without a document, the agent's original control number is used for
				// that lookup.
				agent.setControlNumber(po.getIi());
				BB2File file=new BB2File();
				file.setFilename(po.getPartNumber()+"_"+po.getSetId()+"_"+po.getSequenceNumber()+"_"+po.getIi()+"."+po.getExtension().trim().toLowerCase());
				file.setContext(agent.getDocument());
				this.uploadFile(file);				
				LogMiscDocument log=this.getInitLog();
				log.setAction("UPLOAD");
				this.saveLog(log);
			}						
			return dao.getWorkInstructionPictureByPk(agent.getControlNumber());
		} catch (DBAccessException ex) {
			ex.printStackTrace();
			throw new BizException(ex);
		}
	}	
	/**
	 * Overwrites each listed field with the agent's value, creating an empty record when none
	 * exists. The blob is replaced only when the agent supplies a picture, so an update without
	 * one keeps the stored image. The extension is stored lowercased but not trimmed.
	 */
	private WorkInstructionPicture initWorkInstructionPicture(MiscDocAgent agent,WorkInstructionPicture po) throws BizException {
		if(po==null)po=new WorkInstructionPicture();
		po.setHeight(agent.getHeight());
		po.setWidth(agent.getWidth());
		po.setItemNumber(agent.getOrderItemNumber());
		po.setLastChangeUser(this.getLegalName());
		po.setLdate(new Date());
		po.setPartFrom(agent.getPartFrom());
		po.setPartNumber(agent.getPartNumber());
		po.setPartType(agent.getPartType());
		if(agent.getPicture()!=null)po.setPicture(BlobParser.writeBlob(agent.getPicture()));
		po.setSequenceNumber(agent.getOrderNumber());
		po.setSetId(agent.getSetId());
		po.setExtension(agent.getExtension().toLowerCase());
		return po;
	}
}
