/*
 * Validates and applies an edit to an existing swap order. The constructor queues vendor and
 * existence checks, loads the stored order, and stamps the editing user and time on the incoming
 * VO. When the order is found, it also checks status and removed items before copying the VO onto
 * the stored object. execute then writes that object and returns a freshly read VO, or null when
 * no stored order was found.
 */
package bb.biz.pur.executer;

import bb.access.dao.SwapOrderDao;
import bb.access.po.PVFactory;
import bb.access.po.SwapOrder;
import bb.access.po.SwapOrderItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdDeletedChecker;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.addr.checker.AddressIdIsVendorChecker;
import bb.biz.addr.checker.VendorLockedChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.pur.checker.SwapOrderExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SwapOrderItemVO;
import bb.common.SwapOrderVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class UpdateSwapOrderExecuter extends Executer
{
	private SwapOrderVO vo = null;
	private SwapOrder po = null;
	private SwapOrderDao dao = null;
	/**
	 * Lookup of incoming items by item key, filled by checkRemoveItems; if two VO items share a
	 * key, only the last one is kept.
	 */
	HashMap<String, SwapOrderItem> poItemsMap = new HashMap<String, SwapOrderItem>();
	HashMap<String, SwapOrderItemVO> voItemsMap = new HashMap<String, SwapOrderItemVO>();

	public UpdateSwapOrderExecuter(SwapOrderVO vo, BB2Account account) throws BizException
	{
		super(account);
		this.append(new NotNullChecker("SWAP_ORDER", vo)).append(
				new SwapOrderExistChecker("SWAP_ORDER", vo.getSwapOrderNumber()))
				.append(new NotEmptyStringChecker("VENDOR_ID", vo.getVendorId()))
				.append(new AddressIdExistChecker("VENDOR_ID", vo.getVendorId()))
				.append(new VendorLockedChecker("VENDOR_ID", vo.getVendorId()))
				.append(new AddressIdDeletedChecker("VENDOR_ID", vo.getVendorId()))
				.append(new AddressIdIsVendorChecker("VENDOR_ID", vo.getVendorId()));

		dao = new SwapOrderDao(account);
		try
		{
			// A missing order leaves po null; the constructor then skips the checks and copy, and
			// execute returns null.
			po = dao.getSwapOrderPOBySwapNumber(vo.getSwapOrderNumber());

			// Stamped before the copy below, so the user and date are already in the VO when it is
			// copied onto po.
			vo.setLastChangeUser(this.getAccount().getTrueName());
			vo.setLastChangeDate(new Date());

			this.vo = vo;
			if (po != null)
			{
				checkStatus();
				// Runs before copyVOToPO, while po still holds the items as loaded from the
				// database.
				checkRemoveItems();
				PVFactory.getInstance().copyVOToPO(vo, po);
			}

		} catch (DBAccessException e)
		{
			// Load failures are reported as FIND_DB_ERROR without the original exception attached.
			throw new BizException("SWAP_ORDER", BIZReason.FIND_DB_ERROR);
		}
	}

	@Override
	public Object execute() throws BizException
	{
		if (po == null)
		{
			return null;
		}
		try
		{
			dao.updateSwapOrderPO(po);
			// Re-reads by number, so the caller gets the order as stored rather than the object
			// just written.
			return dao.getSwapOrderVOBySwapNumber(po.getSwapOrderNumber());
		} catch (DBAccessException e)
		{
			throw new BizException(e, "SWAP_ORDER", BIZReason.SAVE_TO_DB_ERROR);
		}
	}

	private void checkStatus() throws BizException
	{
		try
		{
			CommonUtil.checkStatus(this.vo, po.getStatus(), this.vo.getSwapOrderItems(), "SwapQty", "ShippedQty",
					null, false);
		} catch (Exception e)
		{
			throw new BizException(e);
		}
	}

	private void checkRemoveItems() throws BizException
	{
		Iterator<SwapOrderItemVO> voIt = vo.getSwapOrderItems().iterator();

		while (voIt.hasNext())
		{
			SwapOrderItemVO itemVO = voIt.next();
			voItemsMap.put(itemVO.getPk().getSwapOrderItem(), itemVO);
		}

		// an item missing from the VO may only be removed if nothing of it has been shipped
		Iterator<SwapOrderItem> poIt = po.getSwapOrderItems().iterator();
		while (poIt.hasNext())
		{
			SwapOrderItem item = poIt.next();
			if (voItemsMap.get(item.getPk().getSwapOrderItem()) == null)
			{
				// Example: stored items 1, 2, 3 and incoming items 1, 3. Item 2 is missing; with a
				// shipped quantity of 5 this throws with the order number and 2 joined by a dot,
				// while a shipped quantity of 0 lets it pass.
				if (item.getShippedQty().compareTo(BigDecimal.ZERO) > 0)
				{
					throw new BizException("SWAP_ORDER", BIZReason.CAN_NOT_DELETE_SWAP_ORDER_ITEM, item.getPk()
							.getSwapOrder()
							+ "." + item.getPk().getSwapOrderItem());
				}
			}
		}
	}
}
