/*
 * Validates a vendor's edit to a purchase order message and then replaces the stored message. The
 * constructor queues checkers and filters with append. It rejects at once a message whose status
 * is not WAITING and any item that names another message or repeats an item number. It then marks
 * the message PENDING with a fresh validation code. execute deletes the message's existing items,
 * writes the message and returns it re-read from the database.
 */
package bb.biz.pur.executer;

import bb.access.dao.VgDao;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.pur.checker.IsPoMessageExistChecker;
import bb.biz.pur.checker.IsPurchaseOrderExistChecker;
import bb.biz.pur.checker.LegalPoMessageItemNumberChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PoMessageItemVO;
import bb.common.PoMessageVO;
import bb.common2.BB2Account;

import java.rmi.dgc.VMID;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class UpdatePoMessageByVendorExecuter extends Executer {
	private static Logger logger= Logger.getLogger(UpdatePoMessageByVendorExecuter.class);
	private PoMessageVO poMessage = null;
	private VgDao dao = null;
	/**
	 * Item numbers already seen in this message, so that a second item with the same number is
	 * rejected.
	 */
	private HashSet set=new HashSet();
	
	//vendor update purchase order message
	public UpdatePoMessageByVendorExecuter(PoMessageVO vo, BB2Account account) throws BizException {
		setAccount(account);
		this.dao = new VgDao(getAccount());
		append(new NotNullChecker("PURCHASE_ORDER_MESSAGE",vo))//检查message是否存在
			.append(new IsPoMessageExistChecker("RFQ_MESSAGE",vo.getPoMessageNumber()));//检查message编号是否存在

		// This status check throws during construction rather than being queued with the other
		// checkers.
		if(!vo.getStatus().equalsIgnoreCase("WAITING")){
			throw new BizException("PURCHASE_ORDER_MESSAGE",BIZReason.APPROVED_ACTION_IS_FORBIDDEN_WHEN_UPDATE);//message状态是已经审核不允许修改
		}

		append(new ToUpcaseTextFilter(vo,"VENDOR_ID","setVendorId",vo.getVendorId()))//转化为大写
			.append(new AddressIdIsVendorChecker("VENDOR_ID",vo.getVendorId()))//检查是否为供货商ID
			.append(new AddressIdDeletedChecker("VENDOR_ID",vo.getVendorId()))//检查id是否已被删除
			.append(new IsPurchaseOrderExistChecker("PURCHASE_ORDER",vo.getPoNumber()));//检查订单编号是否存在
			
		Set<PoMessageItemVO> items = vo.getItems();
		if(items!=null && !items.isEmpty())								
			for (PoMessageItemVO item : items) {//检查明细
				append(new NotNullChecker("PURCHASE_ORDER_MESSAGE_ITEM",item))
					.append(new NotNullChecker("PURCHASE_ORDER_MESSAGE_ITEM_PK",item.getPk()))//item主键为空
					.append(new LegalPoMessageItemNumberChecker("PURCHASE_ORDER_MESSAGE_ITEM_NUMBER", item.getPk().getItemNumber()));//检查明细编号
				// Each item's key must carry this message's number, compared without regard to
				// case.
				if(!(item.getPk().getPoMessageNumber().equalsIgnoreCase(vo.getPoMessageNumber())))
					throw new BizException("PURCHASE_ORDER_MESSAGE_ITEM",BIZReason.NOT_RIGHT_PURCHASE_ORDER_MESSAGE_ITEM);
				if (set.contains(item.getPk().getItemNumber()))//判断是否有重复
					throw new BizException("PURCHASE_ORDER_MESSAGE_ITEM",BIZReason.DUPLICATE_KEY_ITEM);
			    else set.add(item.getPk().getItemNumber());
				dao.countAccount(item);
			}
		dao.countAccount(vo);
		vo.setStatus("PENDING");
		// A VMID is unique across JVMs, so each update gets a new validation code.
		vo.setValidateCode(new VMID().toString());
		this.poMessage = vo;
	}

	@Override
	public Object execute() throws BizException {
		PoMessageVO result = null;
		try {
			logger.info("## WHEN PO MESSAGE STATUS='Waiting', UPDATE PO MESSAGE");
			// The old items are removed first, so the message's current item set replaces them
			// rather than merging with them.
			this.dao.deleteRfqMessageItems(this.poMessage.getPoMessageNumber());
			this.dao.updatePoMessage(this.poMessage);
			result = this.dao.getPoMessage(this.poMessage.getPoMessageNumber());
		} catch (DBAccessException ex) {
			throw new BizException(ex,"PURCHASE_ORDER_MESSAGE", BIZReason.SAVE_TO_DB_ERROR);
		}
		return result;
	}
}
