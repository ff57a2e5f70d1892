/*
 * Updates one line item of an inspection conformance report. The constructor queues null and empty
 * checks, an existence check on the report number, and upper-casing filters. Depending on where
 * the part comes from, it also queues existence and status checks on the part or the tool.
 * execute() loads the stored item by its key, copies the incoming VO onto it, saves it and returns
 * an item VO read back by the same key. The DAO is created once in the constructor and shared with
 * execute().
 */
package bb.biz.qua.executer;

import bb.access.dao.NonConformanceDao;
import bb.access.po.InspectionConformanceReportItem;
import bb.access.po.PVFactory;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.qua.checker.ICRExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.InspectionConformanceReportItemVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

public class UpdateInspectionConformanceItemReportExecuter extends Executer {
	/**
	 * Persistent item loaded in execute(); the VO's values are copied onto it before the update.
	 */
	private InspectionConformanceReportItem po;
	private InspectionConformanceReportItemVO vo;
	private NonConformanceDao dao=null;

	public UpdateInspectionConformanceItemReportExecuter(InspectionConformanceReportItemVO icrVo, BB2Account account) throws BizException {
		this.setAccount(account);
		dao= new NonConformanceDao(account);
		//append the NotNullChecker
		this.append(new NotNullChecker("CAR_VO", icrVo))
			.append(new NotEmptyStringChecker("IR_NUMBER", icrVo.getPk().getIcrNumber()))
			.append(new NotEmptyStringChecker("IR_status", icrVo.getStatus()))
			.append(new ICRExistChecker("IR_NUMBER", icrVo.getPk().getIcrNumber()))
			.append(new NotEmptyStringChecker("PART_NUMBER", icrVo.getPartNumber()))
			.append(new NotEmptyStringChecker("PART_TYPE", icrVo.getPartType()))
			.append(new NotEmptyStringChecker("PART_FROM", icrVo.getPartFrom()))
			.append(new ToUpcaseTextFilter(icrVo, "PART_TYPE", "setPartType", icrVo.getPartType()))
			.append(new ToUpcaseTextFilter(icrVo, "PART_NUMBER", "setPartNumber", icrVo.getPartNumber()))
			.append(new ToUpcaseTextFilter(icrVo, "PART_NUMBER", "setPartFrom", icrVo.getPartFrom()))
			.append(new LegalPartNumberChecker("PART_NUMBER", icrVo.getPartNumber()))
			.append(new ToUpcaseTextFilter(icrVo, "ICR_NUMBER", "getPk.setIcrNumber", icrVo.getPk().getIcrNumber()));
			
		//Check the part whether exist, if not throw exception..
		PartPK partPk=new PartPK(icrVo.getPartNumber(),icrVo.getPartType());
		// A part number of NA (any case) skips every part and tool lookup. Otherwise a source of
		// INVENTORY (any case) selects the part existence and deleted checks, and any other source
		// selects the tool existence and inactive checks.
		if(!icrVo.getPartNumber().equalsIgnoreCase("NA")){
			if(icrVo.getPartFrom().equalsIgnoreCase("INVENTORY")){
				this.append(new PartExistChecker("PARTPK", partPk)).append(new PartDeletedChecker("PARTPK",partPk));
			}else{
				this.append(new ToolExistChecker("PARTPK", partPk)).append(new ToolInactiveChecker("PARTPK",partPk));
			}
		}
		vo =  icrVo;
		
	}

	@Override
	public Object execute() throws BizException {
		try {
			// The item is located by the VO's composite key. The returned VO is read back through
			// the DAO after the update; it is not the input VO.
			po=dao.findIcrItemPoById(vo.getPk());
			PVFactory.getInstance().copyVOToPO(vo, po);   
			dao.updateICRItemPo(po);
			return dao.findIcrItemById(vo.getPk());
		} catch (DBAccessException e) {
			// A database failure in the find, the update or the read-back surfaces as a save error
			// tagged IR, with the original exception attached.
			throw new BizException(e, "IR", BIZReason.SAVE_TO_DB_ERROR);
		}
	}
}
