/*
 * Applies an edited transfer order to its stored record. The constructor loads the stored order,
 * refuses a version mismatch, recomputes item and order statuses, blocks removal of shipped items,
 * and copies the edited values onto the loaded record. execute() then saves that record, syncs
 * each item's reference documents and returns the order number. Database failures become a
 * BizException with a find or save reason.
 */
package bb.biz.war.executer;

import bb.access.dao.RefDocDao;
import bb.access.dao.TransferOrderDao;
import bb.access.po.PVFactory;
import bb.access.po.Refdoc;
import bb.access.po.TransferOrder;
import bb.access.po.TransferOrderItem;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.RefdocVO;
import bb.common.TransferOrderItemVO;
import bb.common.TransferOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class UpdateTransferOrderExecuter extends Executer {
	TransferOrderVO vo = null;
	TransferOrder po = null;
	HashMap<String, TransferOrderItem> poItemsMap = new HashMap<String, TransferOrderItem>();
	/**
	 * Edited items keyed by item number, filled by checkRemoveItems.
	 */
	HashMap<String, TransferOrderItemVO> voItemsMap = new HashMap<String, TransferOrderItemVO>();
	
	public UpdateTransferOrderExecuter(TransferOrderVO vo, BB2Account account)
			throws BizException {
		super(account);
		try {
			// initData must run first because it loads po, which the checks read; the copy runs
			// last so status and type corrections made on vo reach po.
			initData(vo);
			checkStatus();
			checkRemoveItems();
			PVFactory.getInstance().copyVOToPO(vo, po);
		} catch (DBAccessException e) {
			throw new BizException("TRANSFER_ORDER",
					BIZReason.FIND_DB_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
		
			new TransferOrderDao(this.getAccount()).updateTransferOrder(po);
			saveRefDoc2();
			
		} catch (DBAccessException e) {
			throw new BizException(e, "TRANSFER_ORDER",
					BIZReason.SAVE_TO_DB_ERROR);
		}
		return po.getTransferOrderNumber();
	}

	private void initData(TransferOrderVO vo) throws DBAccessException,
			BizException {
		this.vo = vo;
		// Address ids are uppercased before copying; a null id throws NullPointerException here.
		this.vo.setToAddressId(this.vo.getToAddressId().toUpperCase());
		this.vo.setFromAddressId(this.vo.getFromAddressId().toUpperCase());
		po = new TransferOrderDao(this.getAccount())
				.getTransferOrderPoById(vo.getTransferOrderNumber());
		vo.setLastUser(this.getAccount().getTrueName());
		vo.setLastChangeDate(new Date());
		// A differing version means the stored order changed after the client read it, so the
		// update is refused.
		if (vo.getVersion() != po.getVersion()) {
			throw new BizException("TRANSFER_ORDER",
					BIZReason.SOMEONE_ELSE_HAVE_UPDATED_IT);
		}
	}

	private void checkStatus() throws BizException {
		boolean typeChanged = false;
		if (!po.getTransferType().equalsIgnoreCase(vo.getTransferType())) {
			typeChanged = true;
		}
		Iterator<TransferOrderItemVO> it = vo.getTransferOrderItems()
				.iterator();
		boolean allClosed = true;
		while (it.hasNext()) {
			TransferOrderItemVO item = it.next();
			// An item closes once shipped quantity reaches the transfer quantity: transfer 10,
			// shipped 10 gives CLOSED, while shipped 4 keeps it open.
			if (item.getTransferQty().compareTo(item.getShippedQty()) <= 0) {
				item.setStatus("CLOSED");
			} else {
				allClosed = false; // has an open item, so the order can not be
									// closed
				if (vo.getStatus().equalsIgnoreCase(
						"NOT APPROVED")) {
					item.setStatus("NOT APPROVED");
				} else {
					item.setStatus("OPEN");
				}
			}
			// Once any item has shipped quantity, a changed transfer type is reverted to the
			// stored one.
			if (item.getShippedQty().compareTo(BigDecimal.ZERO) > 0
					&& typeChanged) {// 已有出库，入库单不能修改类型
				vo.setTransferType(po.getTransferType());
			}
		}
		// An empty item list leaves allClosed true, so such an order becomes CLOSED unless it is
		// NOT APPROVED.
		if (allClosed) {
			// 未批准的光是数量变了还保持未批准状态
			if (!vo.getStatus().equalsIgnoreCase(
					"NOT APPROVED")) {
				vo.setStatus("CLOSED");
			}
		} else {
			if (vo.getStatus().equalsIgnoreCase("NOT APPROVED")) {
				vo.setStatus("NOT APPROVED");
			} else {
				vo.setStatus("OPEN");
			}
		}
	}

	private void checkRemoveItems() throws BizException {
		
		Iterator<TransferOrderItemVO> voIt = vo.getTransferOrderItems().iterator();
		while (voIt.hasNext()) {
			TransferOrderItemVO itemVO = voIt.next();
			voItemsMap.put(itemVO.getPk().getTransferOrderItemNumber(), itemVO);
		}
		Iterator<TransferOrderItem> poIt = po.getTransferOrderItems().iterator();
		while(poIt.hasNext()){
			TransferOrderItem item = poIt.next();
			// A stored item missing from the edited list counts as removed, which is allowed only
			// if nothing has shipped; the message names it as order.item.
			if(voItemsMap.get(item.getPk().getTransferOrderItemNumber())==null&&item.getShippedQty().compareTo(BigDecimal.ZERO)>0){
				throw new BizException("TRANSFER_ORDER",BIZReason.CAN_NOT_DELETE_TRANSFER_ORDER_ITEM,item.getPk().getTransferOrderNumber()+"."+item.getPk().getTransferOrderItemNumber());
			}
		}
	}

	private void saveRefDoc2() throws DBAccessException {
		RefDocDao dao = new RefDocDao(this.getAccount());
		Iterator<TransferOrderItemVO> it = vo.getTransferOrderItems()
				.iterator();
		while (it.hasNext()) {
			TransferOrderItemVO item = it.next();
			// Stored documents are fetched before adds and updates, so the delete pass checks only
			// the earlier set against the edited list.
			List<Refdoc> list = dao.getRefDocTwos(item.getPk()
					.getTransferOrderNumber(), item.getPk()
					.getTransferOrderItemNumber());
			if (item.getRefDocTwoes() != null
					&& !item.getRefDocTwoes().isEmpty()) {

				Iterator<RefdocVO> refIt = item.getRefDocTwoes().iterator();
				while (refIt.hasNext()) {
					RefdocVO refdoc = refIt.next();
					// A non-null getIi marks an existing document to update; otherwise it is
					// inserted.
					if (refdoc.getIi() != null) {
						dao.updateRefdoc(refdoc);
					} else {
						dao.addRefdoc(refdoc);
					}
				}
			}
			Iterator<Refdoc> oldRefIt = list.iterator();

			while (oldRefIt.hasNext()) {
				Refdoc refdoc = oldRefIt.next();
				RefdocVO refdocVO = (RefdocVO) PVFactory.getInstance().getVO(
						refdoc);

				// Relies on RefdocVO equality through contains; when the item has no documents,
				// every stored one is deleted.
				if (item.getRefDocTwoes() == null
						|| !item.getRefDocTwoes().contains(refdocVO)) {
					dao.deleteRefdocPo(refdoc);

				}
			}

		}
	}
}
