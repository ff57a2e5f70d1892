/*
 * Updates a design control record together with its list of documents. The constructor queues
 * checks and case filters on the control number, part, project class and order fields, and it
 * checks each attached document. Documents without a key are given the parent's control number and
 * the current date. A document whose control number differs from the parent's stops construction
 * at once. execute saves the control through EngineeringDCDao and returns it read back by control
 * number.
 */
package bb.biz.eng.executer;

import bb.access.dao.EngineeringDCDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToLowcaseTextFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.DesignControlExistChecker;
import bb.biz.eng.checker.EcnExistChecker;
import bb.biz.eng.checker.LegalDCNumberChecker;
import bb.biz.eng.checker.LegalDesignControlDocumentSequenceChecker;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.LegalProjectClassChecker;
import bb.biz.eng.checker.NaPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DesignControlDocumentVO;
import bb.common.DesignControlVO;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class UpdateDesignControlExecuter extends Executer{
	private static Logger logger = Logger.getLogger(UpdateDesignControlExecuter.class);
	
	private DesignControlVO dc = null;
	
	public UpdateDesignControlExecuter(DesignControlVO vo,
										BB2Account account
										) throws BizException{
		super(account);
		this.append(new NotNullChecker("DESIGN_CONTROL", vo))
			.append(new ToUpcaseTextFilter(vo,"DESIGN_CONTROL_NUMBER","setDesignControlNumber",
							vo.getDesignControlNumber()))
			.append(new LegalDCNumberChecker("DESIGN_CONTROL_NUMBER",vo.getDesignControlNumber()))
			.append(new DesignControlExistChecker("DESIGN_CONTROL",vo.getDesignControlNumber()))
			.append(new ToUpcaseTextFilter(vo,"PART_NUMBER","setPartNumber",vo.getPartNumber()))
			.append(new LegalPartNumberChecker("PART_NUMBER",vo.getPartNumber()))
			.append(new NaPartNumberChecker("PART_NUMBER",vo.getPartNumber()))
			.append(new PartTypeNullEmptyFilter(vo,"PART_TYPE","setPartType",vo.getPartType()))
			.append(new ToUpcaseTextFilter(vo,"PART_TYPE","setPartType",vo.getPartType()))
			.append(new PartTypeExistChecker("PART_TYPE",vo.getPartType()))
			.append(new PartExistChecker("PART",new PartPK(vo.getPartNumber(),vo.getPartType())))
			.append(new PartDeletedChecker("PART",new PartPK(vo.getPartNumber(),vo.getPartType())))
			.append(new ToUpcaseTextFilter(vo,"PROJECT_ENGINEER","setProjectEngineer",vo.getProjectEngineer()))
			.append(new ToUpcaseTextFilter(vo, "PROJECT_CLASS", "setProjectClass",vo.getProjectClass()))
			.append(new LegalProjectClassChecker("PROJECT_CLASS", vo.getProjectClass()))
			.append(new ToUpcaseTextFilter(vo, "ENGINEERING_CHANGE_NOTICE", "setEc",vo.getEc()))
			.append(new ToUpcaseTextFilter(vo, "WORK_ORDER", "setWorkOrderNumber",vo.getWorkOrderNumber()))
			.append(new ToUpcaseTextFilter(vo, "SALES_ORDER", "setSalesOrderNumber",vo.getSalesOrderNumber()));
		
		//check the ec number
		if (vo.getEc() != null && !vo.getEc().trim().equalsIgnoreCase("")) {
			this.append(new EcnExistChecker("ENGINEERING_CHANGE_NOTICE", vo.getEc()));
		}
		// The change user and date are stamped on the VO. The USER_NAME filter below is given
		// setLastChangeUser as its setter.
		vo.setLastChangeUser(this.getLegalName());
		vo.setLastChangeDate(new Date());
		append(new NotEmptyStringChecker("USER_NAME", this.getUserName()))
				.append(new UserNameToTrueNameFilter(vo,"USER_NAME","setLastChangeUser",
													this.getUserName()));
		//对DC Document进行检查																						
		Iterator it = vo.getEdcDocuments().iterator();
		while(it.hasNext()){
				DesignControlDocumentVO item = (DesignControlDocumentVO) it.next();
				this.append(new NotNullChecker("DESIGN_CONTROL_DOCUMENT", item))
								.append(new ToUpcaseTextFilter(item, "DESIGN_CONTROL_DOCUMENT_SEQUENCE", "setSequence",
										item.getSequence()))
								.append(new LegalDesignControlDocumentSequenceChecker("DESIGN_CONTROL_DOCUMENT_SEQUENCE",
												item.getSequence()))
								.append(new ToLowcaseTextFilter(item, "DESIGN_CONTROL_DOCUMENT_EXTENSION", "setExtension",
												item.getExtension()));
				item.setLastChangeUser(this.getLegalName());
				append(new NotEmptyStringChecker("USER_NAME", this.getUserName()))
				      	.append(new UserNameToTrueNameFilter(item,"USER_NAME","setLastChangeUser",
				      				this.getUserName() ));				
								
				// A document without a key is new. It takes the parent's control number and
				// today's date, so the ownership test below passes for it.
				if(item.getIi() == null){
						item.setDesignControlNumber(vo.getDesignControlNumber());
						item.setDocumentDate(new Date());
				}
				this.append(new ToUpcaseTextFilter(item,"DESIGN_CONTROL_NUMBER","setDesignControlNumber",
						item.getDesignControlNumber()))
					.append(new LegalDCNumberChecker("DESIGN_CONTROL_NUMBER",item.getDesignControlNumber()));
				// This test runs at once rather than through the chain, and it ignores case. For
				// example, a parent of dc-01 and a document of DC-01 match, while DC-02 throws.
				if(!item.getDesignControlNumber().equalsIgnoreCase(vo.getDesignControlNumber())){
					logger.debug("## DesignControl Number of Document isn't right, not belong to the currenct DesignControl Object");
					throw new BizException("NOT_RIGHT_DESIGN_CONTROL_NUMBER_OF_DOCUMENT",
							BIZReason.NOT_RIGHT_DESIGN_CONTROL_NUMBER_OF_DOCUMENT);
				}
		}
		
		this.dc = vo;
	}
	
	public Object execute() throws BizException{
		DesignControlVO result = null;
		EngineeringDCDao dao = new EngineeringDCDao(getAccount());
		try{
			dao.updateDC(this.dc);
			// The control is read back by number after the update, so the caller gets the stored
			// state rather than the input VO.
			result = dao.getDCByDcNumber(this.dc.getDesignControlNumber());
		}catch(DBAccessException ex){
			throw new BizException(ex,"DESIGN_CONTROL");
		}
		return result;
	}
}
