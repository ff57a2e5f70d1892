/*
 * Registers a new part type. The constructor queues a non-null check on the VO, a non-empty check
 * and a part-type existence check on the type number, and filters that upper-case the number and
 * the description through their setters; it then clears the id. execute passes the prepared VO to
 * CompanySettingsDao.addPartType and returns whatever that call gives back.
 */
package bb.biz.company.executer;

import bb.access.dao.CompanySettingsDao;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.PartTypeNotExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartTypeVO;
import bb.common2.BB2Account;

/**
 * 被调用类：CompanySettingsDao
 */
public class AddPartTypeExecuter extends Executer {
    private PartTypeVO vo;

    public AddPartTypeExecuter(PartTypeVO typeVo , BB2Account account) throws BizException {
    	super(account);
        append(new NotNullChecker("PART_TYPE_VO", typeVo))
        .append(new NotEmptyStringChecker("PART_TYPE_NUMBER",  typeVo.getPartType()))
        .append(new ToUpcaseTextFilter(typeVo, "PART_TYPE_NUMBER", "setPartType", typeVo.getPartType()))
        .append(new ToUpcaseTextFilter(typeVo, "PART_TYPE_DESCRIPTION", "setDescription", typeVo.getDescription()))
        .append(new PartTypeNotExistChecker("PART_TYPE_ID", typeVo.getPartType()));
        
        // Any id the caller put on the VO is dropped before the add, so the caller cannot choose
        // the record's id.
        typeVo.setId(null);
        this.vo = typeVo;
    }

    @Override
    public Object execute() throws BizException {
        PartTypeVO result = null;
        try {
            result = (new CompanySettingsDao(getAccount())).addPartType(this.vo);
        } catch (DBAccessException e) {
            // A database failure is reported as SAVE_TO_DB_ERROR on PART_TYPE, with the DAO
            // exception kept as the cause.
            throw new BizException(e, "PART_TYPE", BIZReason.SAVE_TO_DB_ERROR);
        }
        return result;
    }
}
