/*
 * Adds a new, empty, OPEN packing box to an existing receiver and saves it. The constructor does
 * all the preparation: it loads the receiver, appends a box numbered one past the current box
 * count, and resets the count to the set size. execute only persists the receiver and returns a
 * fresh read of it.
 */
package bb.biz.pur.executer;

import bb.access.dao.VgDao;
import bb.access.po.PfReceiver;
import bb.access.po.PrPackingBox;
import bb.biz.Executer;
import bb.biz.pur.checker.IsPfReceiverExistChecker;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PrPackingBoxPK;
import bb.common2.BB2Account;

import java.util.HashSet;

public class AddEmptyPrPackingBoxExecuter extends Executer {
    private VgDao vgDao;
    private PfReceiver   po;
    private String        pfReceiverNumber;

    public AddEmptyPrPackingBoxExecuter(String pfReceiverNumber, BB2Account account) throws BizException {
        super(account);
        // The existence check, the load and the new box key all use the upper-case form; a null
        // number throws NullPointerException here.
        this.pfReceiverNumber = pfReceiverNumber.toUpperCase();
        this.append(new IsPfReceiverExistChecker("pfReceiverNumber", this.pfReceiverNumber));

        vgDao = new VgDao(this.getAccount());
        try {
            this.po = vgDao.getPfReceiverPO(this.pfReceiverNumber);

            // add package box to po.
            PrPackingBox pb = new PrPackingBox();
            PrPackingBoxPK pk = new PrPackingBoxPK(this.pfReceiverNumber,
                                                     Integer.valueOf(po.getPackingBoxNumbers() + 1));
            pb.setPk(pk);
            pb.setVendorId(this.po.getVendorId());
            pb.setStatus("OPEN");

            // A receiver with no box set gets an empty one, so the first box is added instead of
            // failing on null.
            if (this.po.getPrPackingBoxes() == null) {
                this.po.setPrPackingBoxes(new HashSet<PrPackingBox>());
            }

            this.po.getPrPackingBoxes().add(pb);
            this.po.setPackingBoxNumbers(this.po.getPrPackingBoxes().size());
        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }

    @Override
    public Object execute() throws BizException {
        try {
            vgDao.updatePfReceiver(po);
            return vgDao.getPfReceiver(po.getPfReceiverNumber());

        } catch (DBAccessException e) {
            throw new BizException(e);
        }
    }
}
