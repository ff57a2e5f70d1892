/*
 * Creates a corrective action request. The constructor appends checks and filters to the inherited
 * chain: part fields get normalising filters and a part number check only when a non-blank part
 * number is given, and existence checks follow unless that number is NA. It then stamps change
 * user, change date and entered-by on the value object before keeping it. execute passes that
 * object to CarDao.addCar and returns the DAO's result.
 */
package bb.biz.qua.executer;

import bb.access.dao.CarDao;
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
import bb.biz.qua.checker.NewCorrectiveActionRequestFilter;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.CorrectiveActionRequestVO;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common2.BB2Account;

import java.util.Date;

public class AddCorrectiveActionRequestExecuter extends Executer {

	private CorrectiveActionRequestVO vo;
	
	public AddCorrectiveActionRequestExecuter(CorrectiveActionRequestVO carVo, BB2Account account)  throws BizException {
		setAccount(account);
		append(new NotNullChecker("CAR_VO", carVo));

		// A null or blank part number skips every part-related filter and check, so a request does
		// not have to name a part.
		if (carVo.getPartNumber() != null && !"".equals(carVo.getPartNumber().trim())) {
			append(new ToUpcaseTextFilter(carVo, "PART_NUMBEER", "setPartNumber", carVo.getPartNumber()))
			.append(new LegalPartNumberChecker("PART_NUMBER", carVo.getPartNumber()))
			.append(new PartTypeNullEmptyFilter(carVo, "PART_TYPE", "setPartType", carVo.getPartType()))
			.append(new ToUpcaseTextFilter(carVo, "PART_TYPE", "setPartType", carVo.getPartType()))
			.append(new DefaultPartFromFilter(carVo, "PART_FROM", "setPartFrom", carVo.getPartFrom()))
			.append(new ToUpcaseTextFilter(carVo, "PART_FROM", "setPartFrom", carVo.getPartFrom()));
			
			if (carVo.getPartNumber() != null && !"".equals(carVo.getPartNumber().trim())) {
				
				PartPK partPk = new PartPK(carVo.getPartNumber(), carVo.getPartType());
				// The part number NA, compared without regard to case, keeps the normalising
				// filters but skips the existence and deleted or inactive checks.
				if (!(carVo.getPartNumber().equalsIgnoreCase("NA")))
				{
				// Source "INVENTORY" means the key names a part; any other source is checked as a
				// tool. The key captures part number and type as the filters above left them.
				if (carVo.getPartFrom().equalsIgnoreCase("INVENTORY"))
					append(new PartExistChecker("PARTPK", partPk)).append(new PartDeletedChecker("PARTPK", partPk));
				else 
					append(new ToolExistChecker("PARTPK", partPk)).append(new ToolInactiveChecker("TOOL", partPk));
				}
			}
		}

		// The default filter is appended after the part checks, for every request.
		append(new NewCorrectiveActionRequestFilter(carVo, "DEFAULT_FILTER"));
		carVo.setLastChangeUser(getLegalName());
		carVo.setLastChangeDate(new Date());
		// Entered-by copies the user set just above, so both fields hold the same getLegalName
		// value.
		carVo.setEnteredBy(carVo.getLastChangeUser());

		this.vo = carVo;
	}	
	
	public Object execute() throws BizException {
		CorrectiveActionRequestVO result = null;
		try {
			CarDao dao = new CarDao(getAccount());
			result = dao.addCar(vo);
		} catch (DBAccessException dae) {
			throw new BizException(dae, "CORRICTIVE_ACTION_REQUEST", BIZReason.SAVE_TO_DB_ERROR); 
		}
		return result;
	}

}
