/*
 * Deletes an equipment record by id. The constructor loads the equipment and any work center
 * linked to it, and throws a BizException when a work center or an asset number refers to it. That
 * leaves execute to remove the row by the stored id and return null.
 */
package bb.biz.man.maintenance.executer;

import bb.access.dao.EquipmentDao;
import bb.access.dao.WorkCenterDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.EquipmentVO;
import bb.common.WorkCenterVO;
import bb.common2.BB2Account;

public class DeleteEquipmentExecuter extends Executer {

    private EquipmentVO vo = null;
    private String id = "";
    private EquipmentDao dao = null;
    private WorkCenterDao wcDao = null;

    public DeleteEquipmentExecuter(String id, BB2Account account)
            throws BizException {
        super(account);

        try {
            this.id = id;
            dao = new EquipmentDao(account);
            wcDao = new WorkCenterDao(account);
            vo = dao.getEquipmentById(id);
            WorkCenterVO wcVo = wcDao.getWorkCenterByEquipmentId(id);
            // A work center found for this id blocks deletion, and the error carries the equipment
            // id and that work center's id.
            if (wcVo != null) {
                throw new BizException("EQUIPMENT",
                        BIZReason.EQUIPMENT_ALREADY_USED_IN_WORK_CENTER,
                        new String[] { id, wcVo.getWorkCenterId() });
            }
            // Null and empty asset numbers both pass. Any other value, such as A1, blocks deletion
            // and is reported along with the id.
            if (vo.getAssetNum() != null
                    && !"".equalsIgnoreCase(vo.getAssetNum())) {
                throw new BizException("EQUIPMENT",
                        BIZReason.EQUIPMENT_ALREADY_REF_TO_ASSET,
                        new String[] { id, vo.getAssetNum() });
            }
        } catch (DBAccessException e) {
            // Only the reason code goes into the new BizException; the lookup failure itself is
            // printed, not passed on.
            e.printStackTrace();
            throw new BizException("EQUIPMENT", BIZReason.FIND_DB_ERROR);
        }
    }

    @Override
    public Object execute() throws BizException {

        try {
            dao.deleteEquipmentById(id);
        } catch (DBAccessException e) {
            e.printStackTrace();
            throw new BizException("EQUIPMENT", BIZReason.SAVE_TO_DB_ERROR);
        }
        return null;
    }
}
