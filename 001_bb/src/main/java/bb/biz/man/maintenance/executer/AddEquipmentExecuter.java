/*
 * Adds one equipment record. The constructor registers checkers and upper-casing filters on the
 * EquipmentVO through append, and execute hands the same VO to a new EquipmentDao built from the
 * caller's account, returning whatever addEquipment returns.
 */
package bb.biz.man.maintenance.executer;

import bb.access.dao.EquipmentDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.man.maintenance.checker.EquipmentExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EquipmentVO;
import bb.common2.BB2Account;

public class AddEquipmentExecuter extends Executer {  

    private EquipmentVO vo;
	
	public AddEquipmentExecuter(EquipmentVO maintVo, BB2Account account) throws BizException {
		super(account);
		// Setter names are passed as plain strings, so the compiler does not check them against
		// the methods on EquipmentVO.
		append(new NotNullChecker("EQUIPMENT_VO", maintVo))
		.append(new NotEmptyStringChecker("EQUIPMENT_NUMBER", maintVo.getEquipmentId()))
		.append(new ToUpcaseTextFilter(maintVo,
                "EQUIPMENT_NUMBER", "setEquipmentId", maintVo.getEquipmentId()))
        .append(new ToUpcaseTextFilter(maintVo,
                "EQUIPMENT_DESCRIPTION", "setDescription", maintVo.getDescription()))
		.append(new EquipmentExistChecker("EQUIPMENT_NUMBER", maintVo.getEquipmentId(), false));
        this.vo = maintVo;
	}

	@Override
	public Object execute() throws BizException {
		EquipmentVO result = null;
		try {
            result = (new EquipmentDao(this.getAccount())).addEquipment(vo);
   		} catch (DBAccessException e) {
			// A DBAccessException is wrapped under the EQUIPMENT label with the SAVE_TO_DB_ERROR
			// reason, and the original exception is passed along with it.
			throw new BizException(e, "EQUIPMENT", BIZReason.SAVE_TO_DB_ERROR);
		}

		return result;
	}
}
