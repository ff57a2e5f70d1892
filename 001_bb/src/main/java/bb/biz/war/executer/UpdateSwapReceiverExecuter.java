/*
 * Updates a stored swap receiver and keeps the swap shipper it receives against in step. The
 * constructor validates the input and loads the stored receiver and shipper through their DAOs
 * into maps keyed by item number. It then checks each incoming item against the shipper item with
 * the same number. execute works from those maps: it applies per-item quantity changes through
 * ServerWarehouseUtil, adjusts shipper received quantities and statuses, drops stored items the
 * input no longer lists, copies the value object onto the stored receiver and saves both records.
 * The UpdateReceiverInterface accessors read cost, quantity and numbers from either a stored item
 * or a value object, and execute passes this object to ServerWarehouseUtil.
 */
package bb.biz.war.executer;

import bb.access.dao.SwapReceiverDao;
import bb.access.dao.SwapShipperDao;
import bb.access.po.PVFactory;
import bb.access.po.SwapReceiver;
import bb.access.po.SwapReceiverItem;
import bb.access.po.SwapShipper;
import bb.access.po.SwapShipperItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.addr.checker.AddressIdExistChecker;
import bb.biz.common.NotEmptyStringChecker;
import bb.biz.common.NotNullChecker;
import bb.biz.common.ToUpcaseTextFilter;
import bb.biz.eng.checker.LegalPartNumberChecker;
import bb.biz.eng.checker.PartDeletedChecker;
import bb.biz.eng.checker.PartExistChecker;
import bb.biz.eng.checker.PartTypeExistChecker;
import bb.biz.eng.checker.PartTypeNullEmptyFilter;
import bb.biz.man.tool.checker.ToolExistChecker;
import bb.biz.man.tool.checker.ToolInactiveChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.SwapReceiverItemVO;
import bb.common.SwapReceiverVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class UpdateSwapReceiverExecuter extends Executer implements UpdateReceiverInterface
{
	/**
	 * Input value object; assigned only after checkParams has run, and initData reads the receiver
	 * and shipper numbers from it.
	 */
	private SwapReceiverVO vo = null;

	/**
	 * Stored receiver loaded by initData; execute mutates its item collection and then saves it.
	 */
	private SwapReceiver po = null;

	/**
	 * Shipper named by the input's swap shipper number; after the item updates, its status is
	 * derived from its items' statuses.
	 */
	private SwapShipper shipperPo = null;

	private SwapReceiverDao dao = null;

	private SwapShipperDao shipperDao = null;

	/**
	 * Incoming items keyed by receiver item number. checkParams throws on a repeated number, so
	 * each key maps to exactly one input item.
	 */
	private HashMap<String, SwapReceiverItemVO> itemVOMaps = new HashMap<String, SwapReceiverItemVO>();

	/**
	 * Stored receiver items keyed by item number; items without a pk or number are left out and
	 * are never touched by execute.
	 */
	private HashMap<String, SwapReceiverItem> itemPOMaps = new HashMap<String, SwapReceiverItem>();

	/**
	 * Shipper items keyed by shipper item number, with the first occurrence kept on duplicates.
	 * Receiver item numbers are looked up here, so a receiver item pairs with the shipper item
	 * that has the same number.
	 */
	private HashMap<String, SwapShipperItem> shipperItemPOMaps = new HashMap<String, SwapShipperItem>();

	public UpdateSwapReceiverExecuter(SwapReceiverVO inVo, BB2Account inAccount) throws BizException
	{
		super(inAccount);

		// Both DAOs are created before initData, which uses them to load the receiver and the
		// shipper.
		dao = new SwapReceiverDao(inAccount);
		shipperDao = new SwapShipperDao(inAccount);

		// 参数校验
		this.checkParams(inVo);
		this.vo = inVo;
		// 初始化数据
		this.initData();
		// 校验Receiver与Shipper之间关联的备件和数量关系
		this.checkItemsRelation();
	}

	public Object execute() throws BizException
	{
		// The constructor throws when the receiver or shipper is missing, so this null return
		// applies only to an object whose fields were never filled.
		if (this.vo == null || this.po == null || this.shipperPo == null)
		{
			return null;
		}

		// 首先确定对账户往来单位名称进行维护
		getLegalName();

		// 处理新的SwapReceiverVO中各项与原来相比的数量变化
		for (String itemNumber : this.itemVOMaps.keySet())
		{
			SwapReceiverItemVO itemVO = this.itemVOMaps.get(itemNumber);

			SwapShipperItem shipperItem = this.shipperItemPOMaps.get(itemNumber);

			SwapReceiverItem itemPO = this.itemPOMaps.get(itemNumber);

			if (shipperItem == null)
			{
				throw new BizException("SWAP_SHIPPER", BIZReason.SWAP_SHIPPER_NOT_EXIST, itemNumber);
			}

			try
			{
				// The returned map supplies the "part" and "addedQty" entries; addedQty is added
				// to the shipper item's received quantity below, so a negative value lowers it.
				Map map = ServerWarehouseUtil.dealWithReceiverItemLocationAndTrackings(itemVO, itemPO, shipperItem.getPk()
						.getSwapShipperNumber(), this, this.getAccount(), ServerWarehouseUtil.OrderType.SWAP_RECEIVER);

				BB2Part part = (BB2Part) map.get("part");

				BigDecimal addedQty = (BigDecimal) map.get("addedQty");

				// A zero change skips the in-STO adjustment entirely.
				if (BigDecimal.ZERO.compareTo(addedQty) != 0)
				{
					// 减少备件的InSTO数量
					CommonUtil.subtractInSTOQtyOfPart(part.getPartPk(), part.getPartFrom(), addedQty, this.getSystem());
				}

				shipperItem.setReceivedQty(shipperItem.getReceivedQty().add(addedQty));

				// Example: shipped 10, received 7, addedQty 3 gives received 10, so the item
				// closes. A later negative change that drops received below shipped reopens it.
				if (shipperItem.getShippedQty().compareTo(shipperItem.getReceivedQty()) <= 0)
				{
					shipperItem.setStatus("CLOSED");
				}
				else
				{
					shipperItem.setStatus("OPEN");
				}
			}
			catch (DBAccessException e)
			{
				throw new BizException(e);
			}
		}

		// 说明原来是有值的地方，传过来的VO没值了，需要把PO持久化对象的相应数据给清空
		for (String itemNumber : this.itemPOMaps.keySet())
		{
			// Only stored items that are absent from the new input are handled in this loop; items
			// still present were processed above.
			if (this.itemVOMaps.containsKey(itemNumber))
			{
				continue;
			}

			SwapReceiverItem receiverItem = this.itemPOMaps.get(itemNumber);

			try
			{
				SwapShipperItem shipperItem = this.shipperItemPOMaps.get(itemNumber);
				if (shipperItem == null)
				{
					throw new BizException("SWAP_SHIPPER", BIZReason.SWAP_SHIPPER_NOT_EXIST);
				}

				// 删除条码以及还原库位库存
				ServerWarehouseUtil.dealWithReceiverItemLocationAndTrackings(null, receiverItem, shipperItem.getPk()
						.getSwapShipperNumber(), this, this.getAccount(), ServerWarehouseUtil.OrderType.SWAP_RECEIVER);

				// 注意此处是要将Shipper中的数量还原
				shipperItem.setReceivedQty(shipperItem.getReceivedQty().subtract(receiverItem.getReceivedQty()));

				// The item is reopened without comparing quantities, even if other receipts still
				// cover the full shipped amount.
				shipperItem.setStatus("OPEN");

				// Removing the item from the stored collection is what drops it when the receiver
				// is saved below.
				po.getSwapReceiverItems().remove(receiverItem);
			}
			catch (DBAccessException e)
			{
				throw new BizException(e);
			}
		}

		// 把SwapReceiverVO中的值赋值给PO
		PVFactory.getInstance().copyVOToPO(vo, po);

		// The shipper closes only when every item is CLOSED. An empty item list leaves isClosed
		// true, so such a shipper is marked CLOSED.
		boolean isClosed = true;
		// 先将父Shipper的状态进行更新
		for (SwapShipperItem item : shipperPo.getSwapShipperItems())
		{
			if (!item.getStatus().equals("CLOSED"))
			{
				isClosed = false;
				break;
			}
		}

		if (isClosed)
		{
			shipperPo.setStatus("CLOSED");
		}
		else
		{
			shipperPo.setStatus("OPEN");
		}

		try
		{
			// The shipper is saved before the receiver. If saving the receiver then fails, the
			// exception is wrapped as a BizException after the shipper update has already been
			// issued.
			shipperDao.updateSwapShipperPO(shipperPo);
		}
		catch (DBAccessException e1)
		{
			throw new BizException(e1);
		}

		try
		{
			dao.updateSwapReceiver(po);
		}
		catch (DBAccessException e)
		{
			throw new BizException(e);
		}

		// Returns the receiver number as the result, not the updated object.
		return po.getSwapReceiverNumber();
	}

	private void checkParams(SwapReceiverVO inVo) throws BizException
	{
		// These checkers are only appended here, whereas the duplicate-item test further down
		// throws immediately while the constructor runs.
		this.append(new NotNullChecker("SWAP_RECEIVER", inVo)).append(
				new NotEmptyStringChecker("SWAP_RECEIVER_NUMBER", inVo.getSwapReceiverNumber())).append(
				new ToUpcaseTextFilter(inVo, "SWAP_RECEIVER_NUMBER", "setSwapReceiverNumber", inVo.getSwapReceiverNumber()))
				.append(new NotEmptyStringChecker("SWAP_RECEIVER_NUMBER", inVo.getSwapShipperNumber()))
				.append(new ToUpcaseTextFilter(inVo, "VENDOR_ID", "setVendorId", inVo.getVendorId()))
				.append(new AddressIdExistChecker("VENDOR_ID", inVo.getVendorId()));

		// With no input items, itemVOMaps stays empty, so execute later treats every stored item
		// as removed and restores its quantities.
		if (inVo.getSwapReceiverItems() == null || inVo.getSwapReceiverItems().isEmpty())
		{
			return;
		}

		for (SwapReceiverItemVO item : inVo.getSwapReceiverItems())
		{
			this.append(new NotNullChecker("SWAP_RECEIVER_ITEM", item)).append(
					new NotNullChecker("SWAP_RECEIVER_ITEM_PK", item.getPk())).append(
					new NotNullChecker("SWAP_RECEIVER_ITEM_QTY", item.getSwapQty())).append(
					new NotEmptyStringChecker("SWAP_RECEIVER_ITEM_NUMBER", item.getPk().getSwapReceiverItemNumber())).append(
					new ToUpcaseTextFilter(item.getPk(), "SWAP_RECEIVER_ITEM_NUMBER", "setSwapReceiverItemNumber", item
							.getPk().getSwapReceiverItemNumber())).append(
					new ToUpcaseTextFilter(item, "PART_NUMBER", "setPartNumber", item.getPartNumber())).append(
					new LegalPartNumberChecker("PART_NUMBER", item.getPartNumber())).append(
					new PartTypeNullEmptyFilter(item, "PART_TYPE", "setPartType", item.getPartType())).append(
					new ToUpcaseTextFilter(item, "PART_TYPE", "setPartType", item.getPartType())).append(
					new PartTypeExistChecker("PART_TYPE", item.getPartType())).append(
					new ToUpcaseTextFilter(item, "REVISION", "setRevision", item.getRevision())).append(
					new ToUpcaseTextFilter(item, "MFG", "setMfg", item.getMfg())).append(
					new ToUpcaseTextFilter(item, "MPN", "setMpn", item.getMpn()));

			// A part number of "NA" gets no part or tool existence checks, and neither does a part
			// whose source is neither INVENTORY nor TOOL ROOM.
			if (!item.getPartNumber().equalsIgnoreCase("NA"))
			{
				if (item.getPartFrom().equalsIgnoreCase("INVENTORY"))
				{
					this.append(new PartExistChecker("PART", new PartPK(item.getPartNumber(), item.getPartType()))).append(
							new PartDeletedChecker("PART", new PartPK(item.getPartNumber(), item.getPartType())));
				}
				else if (item.getPartFrom().equalsIgnoreCase("TOOL ROOM"))
				{
					this.append(new ToolExistChecker("TOOL", new PartPK(item.getPartNumber(), item.getPartType()))).append(
							new ToolInactiveChecker("TOOL", new PartPK(item.getPartNumber(), item.getPartType())));
				}
			}

			// Each item's pk is stamped with the receiver number; getOrderNumber later returns
			// this value for value objects.
			item.getPk().setSwapReceiverNumber(inVo.getSwapReceiverNumber());

			// A repeated item number throws DUPLICATE_KEY_ITEM, so the map cannot silently
			// overwrite an earlier item.
			if (itemVOMaps.keySet().contains(item.getPk().getSwapReceiverItemNumber()))
			{
				throw new BizException("TRANSFER_RECEIVER_ITEM", BIZReason.DUPLICATE_KEY_ITEM);
			}
			else
			{
				itemVOMaps.put(item.getPk().getSwapReceiverItemNumber(), item);
			}
		}
	}

	private void initData() throws BizException
	{
		try
		{
			// A missing receiver throws SWAP_RECEIVER_NOT_EXIST with the requested number.
			po = dao.getSwapReceiverPO(vo.getSwapReceiverNumber());

			if (po == null)
			{
				throw new BizException("SWAP_RECEIVER", BIZReason.SWAP_RECEIVER_NOT_EXIST, vo.getSwapReceiverNumber());
			}

			if (po.getSwapReceiverItems() != null && !po.getSwapReceiverItems().isEmpty())
			{
				for (SwapReceiverItem item : po.getSwapReceiverItems())
				{
					if (item != null && item.getPk() != null && item.getPk().getSwapReceiverItemNumber() != null)
					{
						this.itemPOMaps.put(item.getPk().getSwapReceiverItemNumber(), item);
					}
				}
			}

			// The shipper is found by the number on the input, not on the stored receiver, so the
			// input decides which shipper is paired.
			shipperPo = shipperDao.getSwapShipperPO(vo.getSwapShipperNumber());

			if (shipperPo == null)
			{
				throw new BizException("SWAP_SHIPPER", BIZReason.SWAP_SHIPPER_NOT_EXIST, vo.getSwapShipperNumber());
			}

			if (shipperPo.getSwapShipperItems() != null && !shipperPo.getSwapShipperItems().isEmpty())
			{
				for (SwapShipperItem item : shipperPo.getSwapShipperItems())
				{
					// Only the first item per shipper item number is kept, matching how the
					// receiver items are later looked up.
					if (item != null && item.getPk() != null && item.getPk().getSwapShipperItemNumber() != null
							&& !this.shipperItemPOMaps.containsKey(item.getPk().getSwapShipperItemNumber()))
					{
						this.shipperItemPOMaps.put(item.getPk().getSwapShipperItemNumber(), item);
					}
				}
			}
		}
		catch (DBAccessException e)
		{
			throw new BizException(e);
		}
	}

	private void checkItemsRelation() throws BizException
	{
		// 新值中的每个Item都必须在Shipper中存在
		if (!this.shipperItemPOMaps.keySet().containsAll(this.itemVOMaps.keySet()))
		{
			throw new BizException("SWAP_RECEIVER", BIZReason.NOT_EXIST_ITEM_TO_RECEIVE_OR_SHIP);
		}

		for (String itemNumber : itemVOMaps.keySet())
		{
			SwapReceiverItemVO itemVO = itemVOMaps.get(itemNumber);

			SwapReceiverItem itemPO = itemPOMaps.get(itemNumber);

			// addQty is the change against the stored receipt. Example: stored 4 and new 6 give 2,
			// and a newly added item counts its full received quantity.
			BigDecimal addQty = (itemPO == null) ? itemVO.getReceivedQty() : itemVO.getReceivedQty().subtract(itemPO.getReceivedQty());

			SwapShipperItem shipperItem = shipperItemPOMaps.get(itemNumber);

			BB2Part voPart = new BB2Part(itemVO.getPartNumber(), itemVO.getPartType(), itemVO.getPartFrom());

			// Part number, type and source are compared between the receiver item and the shipper
			// item it pairs with.
			BB2Part rtvPart = new BB2Part(shipperItem.getPartNumber(), shipperItem.getPartType(), shipperItem.getPartFrom());

			// 备件、型别与来源三者中有一个不相等，直接抛出异常
			if (!voPart.equals(rtvPart))
			{
				throw new BizException("SWAP_RECEIVER", BIZReason.PART_NOT_SAME_BETWEEN_TWO_ORDERS);
			}

			// Example: shipped 10 with 7 already received leaves 3 open, so an addQty of 4 throws
			// SHIP_QTY_IS_SMALLER_THAN_RECEIVE_QTY.
			if (addQty.compareTo(shipperItem.getShippedQty().subtract(shipperItem.getReceivedQty())) > 0)
			{
				throw new BizException("SWAP_RECEIVER_ITEM", BIZReason.SHIP_QTY_IS_SMALLER_THAN_RECEIVE_QTY);
			}

			// 如果receiverItem中这一项的描述是空，取shipperItem中的值
			if (itemVO.getDescription() == null || itemVO.getDescription().trim().equals(""))
			{
				itemVO.setDescription(shipperItem.getDescription());
			}

			// 如果receiverItem中这一项的MFG是空，取shipperItem中的值
			if (itemVO.getMfg() == null || itemVO.getMfg().trim().equals(""))
			{
				itemVO.setMfg(shipperItem.getMfg());
			}

			// 如果receiverItem中这一项的MPN是空，取shipperItem中的值
			if (itemVO.getMpn() == null || itemVO.getMpn().trim().equals(""))
			{
				itemVO.setMpn(shipperItem.getMpn());
			}

			// 如果receiverItem中这一项的Revision是空，取shipperItem中的值
			if (itemVO.getRevision() == null || itemVO.getRevision().trim().equals(""))
			{
				itemVO.setRevision(shipperItem.getRevision());
			}

			// 如果receiverItem中这一项的Unit是空，取shipperItem中的值
			if (itemVO.getUnit() == null || itemVO.getUnit().trim().equals(""))
			{
				itemVO.setUnit(shipperItem.getUnit());
			}

			// 如果receiverItem中这一项的RefDoc1是空，取shipperItem中的值
			if (itemVO.getRefDoc1() == null || itemVO.getRefDoc1().trim().equals(""))
			{
				itemVO.setRefDoc1(shipperItem.getRefDoc1());
			}

			// 如果receiverItem中这一项的RefDoc2是空，取shipperItem中的值
			if (itemVO.getRefDoc2() == null || itemVO.getRefDoc2().trim().equals(""))
			{
				itemVO.setRefDoc2(shipperItem.getRefDoc2());
			}

			// The shipped quantity always comes from the shipper item, replacing whatever the
			// input carried.
			itemVO.setShippedQty(shipperItem.getShippedQty());
		}
	}

	/**
	 * An unrecognised object yields zero rather than null, unlike the other three accessors below.
	 */
	public BigDecimal calItemRealCost(Object item)
	{
		if (item instanceof SwapReceiverItem)
		{
			return ((SwapReceiverItem) item).getAvgCost();
		}
		else if (item instanceof SwapReceiverItemVO)
		{
			return ((SwapReceiverItemVO) item).getAvgCost();
		}
		else
		{
			return BigDecimal.ZERO;
		}
	}

	/**
	 * Reads the received quantity from a stored item or a value object; any other type gives null.
	 */
	public BigDecimal getItemReceiveQty(Object item)
	{
		if (item instanceof SwapReceiverItem)
		{
			return ((SwapReceiverItem) item).getReceivedQty();
		}
		else if (item instanceof SwapReceiverItemVO)
		{
			return ((SwapReceiverItemVO) item).getReceivedQty();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Returns the receiver item number from the pk of either item form; other types give null.
	 */
	public String getOrderItemNumber(Object item)
	{
		if (item instanceof SwapReceiverItem)
		{
			return ((SwapReceiverItem) item).getPk().getSwapReceiverItemNumber();
		}
		else if (item instanceof SwapReceiverItemVO)
		{
			return ((SwapReceiverItemVO) item).getPk().getSwapReceiverItemNumber();
		}
		else
		{
			return null;
		}
	}

	/**
	 * For value objects this is the receiver number stamped onto each pk in checkParams.
	 */
	public String getOrderNumber(Object item)
	{
		if (item instanceof SwapReceiverItem)
		{
			return ((SwapReceiverItem) item).getPk().getSwapReceiverNumber();
		}
		else if (item instanceof SwapReceiverItemVO)
		{
			return ((SwapReceiverItemVO) item).getPk().getSwapReceiverNumber();
		}
		else
		{
			return null;
		}
	}
}
