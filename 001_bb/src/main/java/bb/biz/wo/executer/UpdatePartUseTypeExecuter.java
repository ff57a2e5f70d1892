/*
 * Reassigns an existing part use type to the part named in the submitted value object. The
 * constructor loads the use-type record and any record already held by that part. It refuses a
 * missing use type or a part already bound to a different use type, then copies the part fields
 * and the looked-up description onto the loaded record. execute saves that record and returns a
 * fresh read.
 */
package bb.biz.wo.executer;

import bb.access.dao.WorkOrderDao;
import bb.access.po.PartUseType;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PartUseTypeVO;
import bb.common2.BB2Account;

import org.apache.log4j.Logger;

public class UpdatePartUseTypeExecuter extends Executer {
    private static Logger logger = Logger.getLogger(UpdatePartUseTypeExecuter.class);

    private WorkOrderDao dao = null;
    private PartUseTypeVO vo = null;
    private PartUseType po = null;

    public UpdatePartUseTypeExecuter(PartUseTypeVO vo, BB2Account account) throws BizException {
        setAccount(account);
        dao = new WorkOrderDao(getAccount());
        try {
            po = dao.findPartUseTypePOByPK(vo.getUseType());
            PartUseType result = dao.findPartUseTypePO(new BB2Part(vo.getPartNumber(), vo.getPartType(), vo.getPartFrom()));
            if (po == null) {
                throw new BizException("WORK_ORDER", BIZReason.PART_USE_TYPE_NOT_EXIST);
            }
            // Each part may hold only one use type: a record found for the part under another use
            // type throws PART_USE_TYPE_IS_EXIST, while one under the same use type passes, so the
            // same update can be repeated.
            if (result != null && !result.getUseType().equals(vo.getUseType())) {
                throw new BizException("WORK_ORDER", BIZReason.PART_USE_TYPE_IS_EXIST);
            }
            String description = CommonUtil.getPartDescription(new PartPK(vo.getPartNumber(), vo.getPartType()), vo
                    .getPartFrom(), getAccount().getSystem());
            if (vo != null) {
                po.setPartNumber(vo.getPartNumber());
                po.setPartType(vo.getPartType());
                po.setPartFrom(vo.getPartFrom());
                po.setDescription(description);
            }
        } catch (DBAccessException e) {
            throw new BizException(e, "WORK_ORDER", BIZReason.SAVE_TO_DB_ERROR);
        }
        this.vo = vo;
    }

    public Object execute() throws BizException {
        if (vo == null) {
            return null;
        }
        try {
            dao.updatePartUseTypePO(po);
            // Re-reads by use type so the caller receives the state as stored.
            return dao.findPartUseTypeByPK(vo.getUseType());
        } catch (DBAccessException e) {
            // Failures of both the update and the re-read surface as SAVE_TO_DB_ERROR under
            // WORK_ORDER.
            throw new BizException(e, "WORK_ORDER", BIZReason.SAVE_TO_DB_ERROR);
        }
    }
}
