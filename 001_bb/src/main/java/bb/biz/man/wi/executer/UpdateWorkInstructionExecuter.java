/*
 * Validates an edited work instruction and its sequences, then saves it over the stored persistent
 * object. The constructor queues checks and case filters, checks the version against the database,
 * and stamps approval data when the status leaves NOT APPROVED. It also loads the stored object
 * and refuses to drop any sequence that still has pictures. execute() copies the edited values
 * onto that loaded object and updates it, so the constructor must have filled both vo and po
 * first.
 */
package bb.biz.man.wi.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.WorkInstructionDao;
import bb.access.po.PVFactory;
import bb.access.po.WorkInstruction;
import bb.access.po.WorkInstructionSequence;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToLowcaseTextFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.man.wi.checker.NotEmptySequencesChecker;
import bb.biz.man.wi.checker.WorkInstructionStatusFilter;
import bb.biz.man.workCenter.checker.WorkCenterExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CompanyVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.WorkInstructionPK;
import bb.common.WorkInstructionSequenceVO;
import bb.common.WorkInstructionVO;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class UpdateWorkInstructionExecuter extends Executer {
	private static Logger logger = Logger.getLogger(UpdateWorkInstructionExecuter.class);
	private WorkInstructionVO vo;
	/**
	 * The persistent object loaded in the constructor; execute() writes the edited values onto it
	 * rather than building a new one.
	 */
	private WorkInstruction po;
	private WorkInstructionDao dao = null;

	public UpdateWorkInstructionExecuter(WorkInstructionVO wiVo, BB2Account account)
			throws BizException {
		this.setAccount(account);
		dao = new WorkInstructionDao(this.getAccount());
		append(new NotNullChecker("WORK_INSTRUCTION_VO", wiVo)).append(
				new NotNullChecker("WORK_INSTRUCTION_VO_PK", wiVo.getPk()))
				.append(
						new NotEmptySequencesChecker("WI_VO", wiVo));
		
		PartPK partPk=new PartPK(wiVo.getPk()
				.getPartNumber(),wiVo.getPk().getPartType());
		// A part-from of "INVENTORY", trimmed and in any case, is checked as an existing,
		// non-deleted part; every other source is checked as an existing, active tool.
		if(wiVo.getPk().getPartFrom().trim()
				.equalsIgnoreCase("INVENTORY")){
			append(
					new PartExistChecker("WI_PART_PK",partPk))
			.append(
					new PartDeletedChecker("WI_PART_PK",partPk));
		}else{
			append(
					new ToolExistChecker("WI_PART_PK",partPk))
			.append(
					new ToolInactiveChecker("WI_PART_PK",partPk));
		}		
		
		append(
				new UserNameToTrueNameFilter(wiVo, "USER_NAME",
						"setLastChangeUser", this.getUserName()));
		wiVo.setLastChangeDate(new Date());
		try {
			// Optimistic locking: if the stored version is 3 and the edited copy carries 2,
			// someone saved in between and the update is refused.
			Integer dbVersion = dao.getVersion(wiVo.getPk());
			if (!dbVersion.equals(wiVo.getVersion())){
				throw new BizException("WORK_INSTRUCTION",BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
			}
			String status = dao.getWorkInsturctionStatus(wiVo.getPk());
			// Approval is stamped only on the step out of NOT APPROVED, or out of no stored
			// status; later edits of an already approved record keep the original date and
			// approver.
			if ((status == null || status.trim().equalsIgnoreCase(
					"NOT APPROVED"))
					&& !wiVo.getStatus().trim().equalsIgnoreCase(
							"NOT APPROVED")) {
				wiVo.setApproved(new Date());
				wiVo.setApprovedBy(wiVo.getLastChangeUser());
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
		// The "getPk.setPartNumber" form names a setter on the key returned by getPk, so the
		// filters change the key's fields.
		append(
				new ToUpcaseTextFilter(wiVo, "PART_NUMBER",
						"getPk.setPartNumber", wiVo.getPk().getPartNumber()))
				.append(
						new ToUpcaseTextFilter(wiVo, "PART_TYPE",
								"getPk.setPartType", wiVo.getPk()
										.getPartType())).append(
						new ToUpcaseTextFilter(wiVo, "PART_FROM",
								"getPk.setPartFrom", wiVo.getPk()
										.getPartFrom())).append(
						new ToUpcaseTextFilter(wiVo, "WORK_INSTRUCTION_REV",
								"setWorkInstructionRev", wiVo
										.getWorkInstructionRev())).append(
						new ToUpcaseTextFilter(wiVo, "STATUS", "setStatus",
								wiVo.getStatus())).append(
						new WorkInstructionStatusFilter(wiVo,
								"WORK_INSTRUCTION"));
		int holdItems=0;
		// Sequence number mapped to the incoming sequence; it shows which stored sequences the
		// edit keeps.
		Map seqItem=new HashMap();
		if (wiVo.getSequences() != null && wiVo.getSequences().size() > 0) {
			Iterator iter = wiVo.getSequences().iterator();
			while (iter.hasNext()) {
				WorkInstructionSequenceVO item = 
					(WorkInstructionSequenceVO) iter.next();
				append(new ToLowcaseTextFilter(item, "LANGUANGE3",
						"setLanguage3", item.getLanguage3())).append(
						new ToUpcaseTextFilter(item, "SEQUENCE_STATUS",
								"setStatus", item.getStatus())).append(
						new ToUpcaseTextFilter(item, "TOOL_NUMBER",
								"setToolNumber", item.getToolNumber())).append(
						new ToUpcaseTextFilter(item, "WORK_CENTER", "setWorkCenter", item
								.getWorkCenter())).append(
								new ToUpcaseTextFilter(item, "SEPCIAL_PROCESS", "setSpecialProcess", item
										.getSpecialProcess())).append(
										new WorkCenterExistChecker("WI_WORK_CENTER", item.getWorkCenter()));
				// Descriptions are upper-cased only when the company setting asks for it; the
				// setting is re-read for each sequence.
				if (doesNeedUpcase()) {
					append(
							new ToUpcaseTextFilter(item, "DESCRIPTION",
									"setDescription", item.getDescription()))
							.append(
									new ToUpcaseTextFilter(item,
											"DESCRIPTION2", "setDescription2",
											item.getDescription2())).append(
									new ToUpcaseTextFilter(item,
											"DESCRIPTION3", "setDescription3",
											item.getDescription3()));
				}
				if (item.getToolNumber() != null
						&& !item.getToolNumber().equalsIgnoreCase("")) {
					// A tool number is checked as a tool with part type "P/A"; the two true flags
					// are passed to the checker as its options.
					append(
							new ToolExistChecker("WI_TOOL_NUMBER",
									new PartPK(item.getToolNumber(), "P/A"),
									true, true));
				}
				seqItem.put(item.getPk().getSequenceNumber(), item);
			}
			try {
				po=dao.getWorkInstructionPOByPk(wiVo.getPk());
				for (Iterator iter1 = po.getSequences().iterator(); iter1.hasNext();){
					WorkInstructionSequence element 
					   = (WorkInstructionSequence) iter1.next();
					// A stored sequence missing from the edit, such as stored 10, 20, 30 against
					// incoming 10, 30, is refused with DELETE_PICTURE_FIRST when sequence 20 still
					// has pictures.
					if (!seqItem.containsKey(element.getPk().getSequenceNumber())
							&&element.getWorkInstructionPictures()!=null 
							&&!element.getWorkInstructionPictures().isEmpty()){
						throw new BizException("WorkInstructionSequence: "+element.getPk().getSequenceNumber(), 
								BIZReason.DELETE_PICTURE_FIRST,
								element.getPk().getSequenceNumber());
					} 
				}
			} catch (DBAccessException e) {
				throw new BizException("WORK_INSTRUCTION", BIZReason.FIND_DB_ERROR);
			}
			// vo and po are assigned only inside this block, when the edit has at least one
			// sequence.
			vo = wiVo;
		}
	}

	public Object execute() throws BizException {

		WorkInstructionPK result = null;
		try {
			// Copies the validated values onto the loaded persistent object, so fields not carried
			// on the VO keep their stored values.
			PVFactory.getInstance().copyVOToPO(vo,po);
			dao.updateWorkInstruction(po);
			result = vo.getPk();
		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_INSTRUCTION",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
	private boolean doesNeedUpcase() throws BizException {
		try {
			CompanySettingsDao dao = new CompanySettingsDao(this.getAccount());
			CompanyVO vo = dao.getCompanySettings();
			// True only when the setting, trimmed, equals "Y" in any case; no settings row gives
			// false.
			if (vo != null
					&& vo.getUpcaseWorkInstructionSeq().trim()
							.equalsIgnoreCase("Y"))
				return true;
			else
				return false;
		} catch (DBAccessException e) {
			throw new BizException(e, "WORK_INSTRUCTION",
					BIZReason.FIND_COMPANY_SETTINGS_ERROR);
		}
	}
}
