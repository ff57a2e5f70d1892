/*
 * Updates a design control document's stored details, leaving the attached file out. The
 * constructor queues checks and case filters on the control number, sequence and extension, and it
 * stamps the change user and document date. execute then updates the document, copies its change
 * user onto the parent design control, and reads the document back by its key.
 */
package bb.biz.eng.executer;

import bb.access.dao.EngineeringDCDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToLowcaseTextFilter;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.DesignControlExistChecker;
import bb.biz.eng.checker.LegalDCNumberChecker;
import bb.biz.eng.checker.LegalDesignControlDocumentExtensionNameChecker;
import bb.biz.eng.checker.LegalDesignControlDocumentSequenceChecker;
import bb.biz.hr.checker.UserNameToTrueNameFilter;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.DesignControlDocumentVO;
import bb.common2.BB2Account;

import java.util.Date;

import org.apache.log4j.Logger;

/**
 * update the dc-doc but not include the document attached
 */

public class UpdateDesignControlDocumentInfoExecuter extends Executer {
	
	private static Logger logger = Logger.getLogger(UpdateDesignControlDocumentInfoExecuter.class);
	
	private DesignControlDocumentVO dcDocInfo = null;
	
	public UpdateDesignControlDocumentInfoExecuter( DesignControlDocumentVO vo,
												  BB2Account account
												) throws BizException{
		super(account);
		this.append(new NotNullChecker("DESIGN_CONTROL_DOCUMENT", vo))
				.append(new NotNullChecker("DESIGN_CONTROL_DOCUMENT_CONTROL_NUMBER", vo.getIi()))
				.append(new ToUpcaseTextFilter(vo,"DESIGN_CONTROL_NUMBER","setDesignControlNumber",
								vo.getDesignControlNumber()))
				.append(new LegalDCNumberChecker("DESIGN_CONTROL_NUMBER",vo.getDesignControlNumber()))
				.append(new DesignControlExistChecker("DESIGN_CONTROL",vo.getDesignControlNumber()))
				.append(new ToUpcaseTextFilter(vo, "DESIGN_CONTROL_DOCUMENT_SEQUENCE", "setSequence",
								vo.getSequence()))
				.append(new LegalDesignControlDocumentSequenceChecker("DESIGN_CONTROL_DOCUMENT_SEQUENCE",
								vo.getSequence()))
				.append(new ToLowcaseTextFilter(vo, "DESIGN_CONTROL_DOCUMENT_EXTENSION", "setExtension",
										vo.getExtension()))
				.append(new LegalDesignControlDocumentExtensionNameChecker("DESIGN_CONTROL_DOCUMENT_EXTENSION",
										vo.getExtension()));
		// The legal name is written now. The filter appended below is handed the same
		// setLastChangeUser setter together with the account's user name.
		vo.setLastChangeUser(this.getLegalName());
		
		append(new NotEmptyStringChecker("USER_NAME", this.getUserName()))
				.append(new UserNameToTrueNameFilter(vo,"USER_NAME","setLastChangeUser",
													this.getUserName()));
		      
		// The document date is reset to the current time on every info update.
		vo.setDocumentDate(new Date());
				
		this.dcDocInfo = vo;
	}

	
	public Object execute() throws BizException {
		DesignControlDocumentVO result = null;
		EngineeringDCDao dao = new EngineeringDCDao(getAccount());
		try{
			dao.updateDCDocInfo(this.dcDocInfo);
			// The parent design control records the same last change user as the document. It is
			// looked up by the document's control number.
			dao.setDesignControlLastUserName(this.dcDocInfo.getDesignControlNumber(),
					this.dcDocInfo.getLastChangeUser());
			// The document is read back by getIi, so the returned VO reflects what was stored
			// rather than the input.
			result = dao.getDCDocByPk(this.dcDocInfo.getIi());
		}catch(DBAccessException ex){
			throw new BizException(ex,"DESIGN_CONTROL_DOCUMENT");
		}
		return result;
	}

}
