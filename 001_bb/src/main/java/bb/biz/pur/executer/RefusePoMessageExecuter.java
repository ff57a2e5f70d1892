/*
 * Sets a pending purchase-order message to WAITING with new comments and, when asked, copies the
 * message's item prices and totals onto its purchase order. The constructor registers an existence
 * checker and throws unless the stored status is PENDING. execute saves the message and reloads
 * it. If updatePo is set, it then rewrites and stores the order. Last, it reads the message again
 * to return it.
 */
package bb.biz.pur.executer;

import bb.access.dao.PurchaseOrderDao;
import bb.access.dao.VgDao;
import bb.access.po.PurchaseOrder;
import bb.access.po.PurchaseOrderItem;
import bb.biz.Executer;
import bb.biz.pur.checker.IsPoMessageExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PoMessageItemVO;
import bb.common.PoMessageVO;
import bb.common2.BB2Account;

import java.util.HashSet;
import java.util.Hashtable;

import org.apache.log4j.Logger;

public class RefusePoMessageExecuter extends Executer {
	private static Logger logger = Logger
			.getLogger(RefusePoMessageExecuter.class);
	private VgDao dao = null;
	private HashSet set = new HashSet();
	private boolean updatePo;
	private String poMessageNumber;
	private String comments;
	private Hashtable itemComments;

	public RefusePoMessageExecuter(String poMessageNumber, String comments,
			Hashtable itemComments, boolean updatePo, BB2Account account)
			throws BizException {
		setAccount(account);
		this.poMessageNumber = poMessageNumber;
		this.comments = comments;
		this.itemComments = itemComments;
		this.updatePo = updatePo;
		dao = new VgDao(this.getAccount());
		append(new IsPoMessageExistChecker("PURCHASE_ORDER_MESSAGE",
				poMessageNumber));
		String oldStatus;
		try {
			// The comparison ignores case, so a stored "Pending" passes. A null status fails the
			// check and raises the same forbidden-update error.
			oldStatus = dao.getPoMessageStatusByPoMessageNumber(poMessageNumber);
			if (!"PENDING".equalsIgnoreCase(oldStatus)) {
				throw new BizException("PURCHASE_ORDER_MESSAGE",
						BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE);
			}
		} catch (DBAccessException e) {
			// A database failure while reading the status is reported as a purchase-order read
			// error, not passed on as a DBAccessException.
			throw new BizException("PURCHASE_ORDER_MESSAGE",
					BIZReason.GET_PURCHASE_ORDER_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException {
		PoMessageVO result = null;
		try {
			logger.info("## WHEN PO MESSAGE STATUS='Pending', Refuse PO MESSAGE");
			// Comments are stored and the status is set to WAITING first. The message is reloaded
			// afterwards, so the copy below uses the saved data.
			dao.savePoMessage(poMessageNumber, comments, itemComments,
					"WAITING");
			PoMessageVO poMessage = dao.getPoMessage(poMessageNumber);
			if (updatePo) {
				PurchaseOrderDao poDao = new PurchaseOrderDao(this.getAccount());
				PurchaseOrder poPo = poDao.getPurchaseOrderPoByPoNumber(poMessage.getPoNumber());
				
				// Each message item is matched to an order item by item number, ignoring case. The
				// first match takes the message's delay, shipping, price, discount, tax and AP
				// figures, then the inner loop stops. Order items with no matching message item
				// keep their values. For example, an order with items 1, 2 and 3 and a message
				// with items 1 and 3 leaves item 2 unchanged.
				for (PoMessageItemVO rfqmItem : poMessage.getItems()) {
					for (PurchaseOrderItem poItem : poPo.getPurchaseOrderItem()) {
						if (poItem.getPk().getPurchaseOrderItemNumber().equalsIgnoreCase(rfqmItem.getPk().getItemNumber())) {
							poItem.setDelayDays(rfqmItem.getDelay());
							poItem.setShipVia(rfqmItem.getShipVia());
							poItem.setCostPerUnit(rfqmItem.getCostPerUnit());
							poItem.setDiscount(rfqmItem.getDiscount());
							poItem.setTaxRate(rfqmItem.getTaxRate());
							
							poItem.setApNet(rfqmItem.getApNet());
							poItem.setApOpen(rfqmItem.getApOpen());
							poItem.setApReceived(rfqmItem.getApReceived());
							poItem.setApTotal(rfqmItem.getApTotal());
							poItem.setItemSubTotal(rfqmItem.getItemSubTotal());
							poItem.setItemTotalDiscount(rfqmItem.getItemTotalDiscount());
							poItem.setItemTotalTax(rfqmItem.getItemTotalTax());
							break;
						}
					}
				}

				// Header totals come from the message after the items are done, then the whole
				// order entity is written in one update.
				poPo.setApNet(poMessage.getApNet());
				poPo.setApOpen(poMessage.getApOpen());
				poPo.setApReceived(poMessage.getApReceived());
				poPo.setGrantTotal(poMessage.getGrantTotal());
				poPo.setSubTotal(poMessage.getSubTotal());
				poPo.setTotalDiscount(poMessage.getTotalDiscount());
				poPo.setTotalFreight(poMessage.getTotalFreight());
				poPo.setTotalTax(poMessage.getTotalTax());
				
				poDao.updatePurchaseOrder(poPo);
			}
			// The message is read again instead of reusing the earlier copy, so the caller gets
			// the state after the save.
			result = dao.getPoMessage(poMessageNumber);
		} catch (DBAccessException ex) {
			// A database failure in the save, the reads or the order update becomes one
			// SAVE_TO_DB_ERROR that wraps the cause.
			throw new BizException(ex, "PURCHASE_ORDER_MESSAGE",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}

}
