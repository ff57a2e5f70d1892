/*
 * Validates a preventive action request and saves it. Part checks are appended only when a part
 * number is given, so a request may carry no part at all. The request defaults filter is always
 * appended, and the user and dates are set directly on the value object. execute stores the object
 * through PARDao and returns the saved value object.
 */
package bb.biz.qua.executer;

import bb.access.dao.PARDao;
import bb.biz.Executer;
import bb.biz.common.DefaultPartFromFilter;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.biz.qua.checker.NewPreventiveActionRequestFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PreventiveActionRequestVO;
import bb.common2.BB2Account;

import java.util.Date;

public class AddPreventiveActionRequestExecuter extends Executer {

	private PreventiveActionRequestVO vo;
	
	public AddPreventiveActionRequestExecuter(PreventiveActionRequestVO parVo, BB2Account account)  throws BizException {
		setAccount(account);
		append(new NotNullChecker("PAR_VO", parVo));

		// A null or blank (spaces only) part number skips upcasing, legality, part defaults and
		// existence checks.
		if (parVo.getPartNumber() != null && !"".equals(parVo.getPartNumber().trim())) {
			append(new ToUpcaseTextFilter(parVo, "PART_NUMBEER", "setPartNumber", parVo.getPartNumber()))
			.append(new LegalPartNumberChecker("PART_NUMBER", parVo.getPartNumber()))
			.append(new PartTypeNullEmptyFilter(parVo, "PART_TYPE", "setPartType", parVo.getPartType()))
			.append(new ToUpcaseTextFilter(parVo, "PART_TYPE", "setPartType", parVo.getPartType()))
			.append(new DefaultPartFromFilter(parVo, "PART_FROM", "setPartFrom", parVo.getPartFrom()))
			.append(new ToUpcaseTextFilter(parVo, "PART_FROM", "setPartFrom", parVo.getPartFrom()));
			
			if (parVo.getPartNumber() != null && !"".equals(parVo.getPartNumber().trim())) {
				
				PartPK partPk = new PartPK(parVo.getPartNumber(), parVo.getPartType());
				// The part number NA, in any case, skips the existence checks. A source other than
				// INVENTORY is checked as a tool.
				if (!(parVo.getPartNumber().equalsIgnoreCase("NA")))
				{
				if (parVo.getPartFrom().equalsIgnoreCase("INVENTORY"))
					append(new PartExistChecker("PARTPK", partPk)).append(new PartDeletedChecker("PARTPK", partPk));
				else 
					append(new ToolExistChecker("PARTPK", partPk)).append(new ToolInactiveChecker("TOOL", partPk));
				}
			}
		}

		append(new NewPreventiveActionRequestFilter(parVo, "DEFAULT_FILTER"));
		// The user's legal name is set directly here rather than through a name filter.
		parVo.setLastChangeUser(getLegalName());
		parVo.setLastChangeDate(new Date());
		// The author is copied from the change user just set, so both hold the legal name.
		parVo.setEnteredBy(parVo.getLastChangeUser());

		this.vo = parVo;
	}	
	
	public Object execute() throws BizException {
		PreventiveActionRequestVO result = null;
		try {
			PARDao dao = new PARDao(getAccount());
			// Unlike the report executer, the whole saved object is returned, not just its number.
			result = dao.addPAR(vo);
		} catch (DBAccessException dae) {
			// A database failure is turned into a save error for the caller.
			throw new BizException(dae, "PREVENTIVEaCTION_REQUEST", BIZReason.SAVE_TO_DB_ERROR); 
		}
		return result;
	}

}
