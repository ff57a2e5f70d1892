/*
 * Copies a stored work instruction to a new key as a fresh, unapproved version 1. The constructor
 * queues null checks and upper-casing filters on both keys, loads the source record and re-keys it
 * with the new part and set id. It also resets the approval fields, decides the default flag and
 * re-keys each sequence, dropping pictures unless asked to keep them. execute() then writes the
 * prepared copy, replacing any record already at the new key, and marks the part or tool master as
 * having a work instruction.
 */
package bb.biz.man.wi.executer;

import bb.access.dao.PartDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WorkInstructionDao;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.WorkInstructionPK;
import bb.common.WorkInstructionSequencePK;
import bb.common.WorkInstructionSequenceVO;
import bb.common.WorkInstructionVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

public class CopyWorkInstructionExecuter extends Executer {
	private static Logger logger = Logger.getLogger(CopyWorkInstructionExecuter.class);
	private WorkInstructionDao dao = null;
	/**
	 * Built entirely in the constructor and read by execute(); it holds the source record's
	 * content under the new key.
	 */
	private WorkInstructionVO vo;

	public CopyWorkInstructionExecuter(WorkInstructionPK oldPk, WorkInstructionPK newPk,boolean isCopyPic,
			BB2Account account) throws BizException {
		this.setAccount(account);
		dao = new WorkInstructionDao(getAccount());
		append(new NotNullChecker("OLD_PK", oldPk)).append(
				new NotNullChecker("NEW_PK", newPk)).append(
				new ToUpcaseTextFilter(oldPk,
						"PART_NUMBER", "setPartNumber", oldPk
								.getPartNumber())).append(
				new ToUpcaseTextFilter(oldPk,
						"PART_TYPE", "setPartType", oldPk
								.getPartType())).append(
				new ToUpcaseTextFilter(oldPk, "PART_TYPE", "setPartFrom",
						oldPk.getPartFrom())).append(
				new ToUpcaseTextFilter(newPk, "PART_NUMBER", "setPartNumber",
						newPk.getPartNumber())).append(
				new ToUpcaseTextFilter(newPk, "PART_TYPE", "setPartType", newPk
						.getPartType())).append(
				new ToUpcaseTextFilter(newPk, "PART_TYPE", "setPartFrom", newPk
						.getPartFrom()));
		try {

			// The lookup uses the old key; a missing source ends construction with
			// WORK_INSTRUCTION_NOT_EXIST, reported as part number and set id, such as "ABC.01".
			vo = dao.getWorkInstructionByPk(oldPk);
			if (vo == null)
				throw new BizException("WORK_INSTRUCTION",
						BIZReason.WORK_INSTRUCTION_NOT_EXIST, oldPk.getPartNumber()
								+ "." + oldPk.getSetId());
			vo.setPk(newPk);
			vo.setLastChangeUser(this.getLegalName());
			vo.setAuthor(this.getUserName());
			// The copy starts over as version 1 with empty approval data and status NOT APPROVED,
			// whatever the source's state was.
			vo.setVersion(new Integer(1));
			vo.setApproved(null);
			vo.setApprovedBy("");
			vo.setStatus("NOT APPROVED");
			vo.setEffectiveDate(new Date());
			vo.setAdate(new Date());
			vo.setProofreader("");
			// A blank or whitespace-only set id on the new key falls back to "01"; this must
			// happen before the default lookup below, which compares set ids.
			if (newPk != null) {
				if (newPk.getSetId() == null
						|| newPk.getSetId().trim().equals(""))
					newPk.setSetId("01");
			}
			WorkInstructionVO defaultVO =
				dao.getDefaultWorkInstructionByPartPK(new BB2Part(
						newPk.getPartNumber(), newPk.getPartType(), newPk
								.getPartFrom()));
			// With no default for the new part yet, the copy becomes the default; if the current
			// default has the same set id (say "01" and "01"), it stays default; a different set
			// id (default "01", copy "02") clears the flag.
			if(defaultVO==null){
				vo.setDefaultWi("Y");
			}else if(defaultVO!=null&&defaultVO.getPk().getSetId().equals(newPk.getSetId())){
				vo.setDefaultWi("Y");
			}else if(defaultVO!=null){
				vo.setDefaultWi("");
			}
			append(new UserNameToTrueNameFilter(vo, "LAST_USER_NAME",
					"setLastChangeUser", vo.getLastChangeUser())).append(
					new UserNameToTrueNameFilter(vo, "AUTHOR", "setAuthor", vo
							.getAuthor()));
			if (vo.getSequences() != null) {
				for (Iterator it = vo.getSequences().iterator(); it.hasNext();) {
					WorkInstructionSequenceVO item 
					                         = (WorkInstructionSequenceVO) it.next();
					if (item != null&&item.getPk()!=null) {
						WorkInstructionSequencePK itemPk = item.getPk();

						// Sequence keys still carry the old part and set id, so each one is
						// pointed at the new key or the rows would belong to the source.
						itemPk.setPartFrom(newPk.getPartFrom());
						itemPk.setPartNumber(newPk.getPartNumber());
						itemPk.setPartType(newPk.getPartType());
						itemPk.setSetId(newPk.getSetId());

						Set wiPictures = item.getWorkInstructionPictures();
						// Remove Pictures
						if (wiPictures != null && !wiPictures.isEmpty()) {
							// Pictures are only detached from the copy here; the source sequence
							// keeps its own.
							if (!isCopyPic) {
								item.setWorkInstructionPictures(null);
							}
						}
					}
				}
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	public Object execute() throws BizException {
		// Returns null without touching the database when the constructor produced no record or
		// key.
		if (vo == null || vo.getPk() == null)
			return null;
		WorkInstructionVO result = null;
		try {
			boolean isExist=dao.isWorkInstructionExist(vo.getPk());
			// An existing record at the new key is deleted first, so the copy replaces it rather
			// than failing on a duplicate.
			if(isExist){
				dao.deleteWorkInstruction(vo.getPk());
			}
			dao.addWorkInstruction(vo);
			// The result is re-read from the database, so the caller gets the stored form rather
			// than the in-memory copy.
			result = dao.getWorkInstructionByPk(vo.getPk());
			if(result!=null&&result.getPk()!=null){
				String partFrom=result.getPk().getPartFrom();
				PartPK partPk=new PartPK(result.getPk().getPartNumber(),result.getPk().getPartType());
				// A part-from value of "TOOL ROOM", in any case, updates the tool master; any
				// other value updates the part master.
				boolean isTool=partFrom.equalsIgnoreCase("TOOL ROOM");
				setPartMasterFlag(partPk,isTool);
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_INSTRUCTION",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
	/*
	 * isTool: true : tool false : part
	 *
	 */
	private void setPartMasterFlag(PartPK partPk,boolean isTool) throws BizException {
		try {
			if(isTool){
				ToolDao dao=new ToolDao(this.getAccount());
				// The flag is set to true and tagged with the copy's last-change user.
				dao.setToolWI(partPk, true,vo.getLastChangeUser());
			}else{
				PartDao dao=new PartDao(this.getAccount());
				dao.setPartWI(partPk, true,vo.getLastChangeUser());
			}
		} catch (DBAccessException e) {
			throw new BizException(e, "PART", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
