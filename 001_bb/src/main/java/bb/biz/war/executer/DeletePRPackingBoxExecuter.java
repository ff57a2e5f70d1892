/*
 * Removes an empty packing box from a proforma receiver. The constructor loads the receiver and
 * the box, and rejects a missing receiver, a missing box, or a box that still holds items. It then
 * removes the box from the receiver's box collection in memory, sets the box count to the
 * remaining size, and stamps the change date and user. execute saves the receiver and then deletes
 * the box row.
 */
package bb.biz.war.executer;

import bb.access.dao.VgDao;
import bb.access.po.PfReceiver;
import bb.access.po.PrPackingBox;
import bb.biz.Executer;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PrPackingBoxPK;
import bb.common2.BB2Account;

import java.util.Date;

/**
 * 删除 PR packingBox Information
 */
public class DeletePRPackingBoxExecuter extends Executer {

    private VgDao dao = null;
    private PfReceiver po = null;
    private PrPackingBox packingBox = null;
    private PrPackingBoxPK pk = null;

    public DeletePRPackingBoxExecuter(String prNumber, Integer boxNumber, 
            BB2Account account) throws BizException {
        super(account);
        dao = new VgDao(getAccount());

        append(new NotNullChecker("BOX_NUMBER", boxNumber)).
            append(new NotEmptyStringChecker("PR_NUMBER", prNumber));

        try {
            po = dao.getPfReceiverPO(prNumber);
            // The key is built once here and reused by execute to delete the box row.
            pk = new PrPackingBoxPK(prNumber, boxNumber);
            packingBox = dao.getPrPackingBoxPO(pk);

            if (po == null) {
                throw new BizException(
                        "PROFORMA_RECEIVER",
                        BIZReason.PROFORMA_RECEIVER_NOT_EXIST, prNumber);
            }

            if (packingBox == null) {
                throw new BizException(
                        "PACKING_BOX",
                        BIZReason.PACKING_BOX_NOT_EXIST, prNumber + "."
                                + boxNumber);
            }

            // Only a box with no items may be deleted.
            if (packingBox != null && packingBox.getPackingBoxItems().size() != 0) {
                throw new BizException(
                        "PACKING_BOX",
                        BIZReason.PACKING_BOX_IS_NOT_EMPTY, packingBox
                                .getPk().getPackingBoxNumber());
            }
            // The receiver is changed in memory only; nothing is written until execute runs.
            po.getPrPackingBoxes().remove(packingBox);
            // The count follows the collection size; for example, 3 boxes with one removed gives
            // 2.
            po.setPackingBoxNumbers(po.getPrPackingBoxes().size());
            po.setLastChangeDate(new Date());
            po.setLastChangeUser(getLegalName());

        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
    }

    @Override
    public Object execute() throws BizException {
        // Both are set once construction succeeds, so this guard returns early only when they are
        // missing.
        if (po == null || packingBox == null) {
            return null;
        }

        try {
            // The receiver, with its new count, is saved first, and then the box row is deleted by
            // key.
            dao.updatePfReceiver(po);
            dao.deletePrPackingBox(pk);
        } catch (DBAccessException ex) {
            throw new BizException(ex);
        }
        // Returns null even when the deletion succeeds.
        return null;

    }
}
