/*
 * Removes one item from a packing box of a receiver and reverses its shipped quantity. The
 * constructor loads the receiver and finds three things by key: the box, the receiver line and the
 * box item. It then changes the in-memory receiver: it reduces the line's shipped quantity, or
 * drops the line, and removes the item from the box. execute saves the receiver, lowers the
 * purchase order item's sit quantity by the removed amount, and records the same decrease at part
 * level through CommonUtil.addSitQty.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.VgDao;
import bb.access.po.PfReceiver;
import bb.access.po.PfReceiverItem;
import bb.access.po.PrPackingBox;
import bb.access.po.PrPackingBoxItem;
import bb.access.po.PurchaseOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.PfReceiverItemPK;
import bb.common.PrPackingBoxItemPK;
import bb.common.PrPackingBoxPK;
import bb.common.PurchaseOrderItemPK;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;

public class DeletePrPackingBoxItemExecuter extends Executer {
	private VgDao vgDao;
	private PurchaseOrderDao poDao;
	private PfReceiver prPo;
	private PrPackingBoxPK pbPk;
	private PfReceiverItemPK pk;
	private BigDecimal qty;
	private PrPackingBoxItemPK itemPk;
	private PrPackingBox pbPo;
	
    public DeletePrPackingBoxItemExecuter(PrPackingBoxItemPK pbItemPk, BB2Account account) throws BizException {
	super(account);
	// The box key and the receiver line key are both taken from the fields of the given box item
	// key.
	pbPk = new PrPackingBoxPK(pbItemPk.getPfReceiverNumber(), pbItemPk.getPackingBoxNumber());
	pk = new PfReceiverItemPK(pbItemPk.getPfReceiverNumber(), pbItemPk.getPurchaseOrderNumber(), pbItemPk.getPurchaseOrderItemNumber());
	itemPk = pbItemPk;
	vgDao = new VgDao(getAccount());
	poDao = new PurchaseOrderDao(getAccount());
	try {
	    prPo = vgDao.getPfReceiverPO(pbItemPk.getPfReceiverNumber());
	    // pbPo stays a fresh, unsaved box unless a box with an equal key is found below.
	    pbPo = new PrPackingBox();
	    if (prPo.getPrPackingBoxes() != null && !prPo.getPrPackingBoxes().isEmpty()) {
		Iterator iterator = prPo.getPrPackingBoxes().iterator();
		PrPackingBox item;
		while (iterator.hasNext()) {
		    item = (PrPackingBox) iterator.next();
		    // Every box scanned up to the match gets an empty item set if it had none, so the
		    // removal further down has a set to act on.
		    if (item.getPackingBoxItems() == null)
			item.setPackingBoxItems(new HashSet());
		    if (pbPk.equals(item.getPk())) {
			pbPo = item;
			break;
		    }
		}
	    }
	    PfReceiverItem pfItem = null;
	    if (prPo.getItems() != null && !prPo.getItems().isEmpty()) {
		Iterator iterator = prPo.getItems().iterator();
		PfReceiverItem item;
		while (iterator.hasNext()) {
		    item = (PfReceiverItem) iterator.next();
		    if (pk.equals(item.getPk())) {
			pfItem = item;
			break;
		    }
		}
	    }
	    // If no item with an equal key is found, oldPbItem stays a new, empty item.
	    PrPackingBoxItem oldPbItem = new PrPackingBoxItem();
	    if (pbPo.getPackingBoxItems() != null && !pbPo.getPackingBoxItems().isEmpty()) {
		Iterator iterator = pbPo.getPackingBoxItems().iterator();
		PrPackingBoxItem oldItem;
		while (iterator.hasNext()) {
		    oldItem = (PrPackingBoxItem) iterator.next();
		    if (itemPk.equals(oldItem.getPk())) {
			oldPbItem = oldItem;
			break;
		    }
		}
	    }
	    // The removed quantity is kept for execute. Example: 10 shipped with a box item of 10
	    // gives 0, so the line is removed; a box item of 4 leaves 6 shipped.
	    qty = oldPbItem.getQuantity();
	    // drop the receiver line when nothing is left shipped, otherwise reduce it
	    if (pfItem.getQtyShipped().subtract(oldPbItem.getQuantity()).compareTo(BigDecimal.ZERO) == 0)
		prPo.getItems().remove(pfItem);
	    else
		pfItem.setQtyShipped(pfItem.getQtyShipped().subtract(oldPbItem.getQuantity()));
	    // The item is removed from the matched box's set, which belongs to prPo, so the save in
	    // execute carries the removal.
	    pbPo.getPackingBoxItems().remove(oldPbItem);
	} catch (DBAccessException e) {
	    throw new BizException(e);
	}
    }

    @Override
    public Object execute() throws BizException {
	try {
	    // The receiver is saved first, then the purchase order item is adjusted by the same
	    // quantity.
	    vgDao.updatePfReceiver(prPo);
	    // The purchase order number is upper-cased before it is used in the item lookup key.
	    PurchaseOrderItem poi = poDao.getPurchaseOrderItem(new PurchaseOrderItemPK(pk.getPurchaseOrderNumber()
		    .toUpperCase(), pk.getPurchaseOrderItemNumber()));
	    poi.setSitQty(poi.getSitQty().subtract(qty));
	    poDao.updatePurchaseOrderItem(poi);
	    // The negated quantity makes the part-level sit quantity fall by the amount removed,
	    // matching the item-level subtraction above.
	    CommonUtil.addSitQty(new PartPK(poi.getPartNumber(), poi.getPartType()), poi.getPartFrom(), qty.negate(),
		    getSystem());
	    vgDao.getPrPackingBox(pbPk);
	    // No result is returned; the effect is only the saved changes.
	    return null;
	} catch (DBAccessException e) {
	    throw new BizException(e);
	}
    }


}
