/*
 * Builds, in the constructor, one ShipListItemVOResult that describes a sales order item as a line
 * of a given ship list; execute just returns it. The constructor checks that the sales order and
 * item exist and that the item is open. It copies part details from PartDao or ToolDao, depending
 * on the part's source, and copies order, customer, quantity and shipping fields from the sales
 * order and item.
 */
package bb.biz.plan.executer;

import bb.access.dao.PartDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.ShipListDao;
import bb.access.dao.ToolDao;
import bb.access.po.Part;
import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.plan.checker.ShipListExistChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PartPK;
import bb.common.SalesOrderItemPK;
import bb.common.ShipListItemPK;
import bb.common.ShipListItemVOResult;
import bb.common.ToolVO;
import bb.common2.BB2Account;

public class InitShipListItemExecuter extends Executer {
	private ShipListDao dao = null;
	private ShipListItemVOResult vo = null;
	private SalesOrderDao soDao = null;
	private PartDao partDao = null;
	private ToolDao toolDao = null;

	public InitShipListItemExecuter(String shipListNumber,
			SalesOrderItemPK pk, BB2Account account) throws BizException {
		setAccount(account);
		dao = new ShipListDao(getAccount());
		soDao = new SalesOrderDao(getAccount());
		partDao = new PartDao(getAccount());
		toolDao = new ToolDao(getAccount());
		append(new ShipListExistChecker("SHIP_LIST", shipListNumber)).append(
				new NotNullChecker("SALES_ORDER_ITEM", pk)).append(
				new NotNullChecker("SALES_ORDER_NUMBER", pk
						.getSalesOrderNumber())).append(
				new NotNullChecker("SALES_ORDER_ITEM_NUMBER", pk
						.getSalesOrderItemNumber()));
		try {
			SalesOrder so = soDao.getSalesOrderPoById(pk.getSalesOrderNumber());

			// A missing order or item throws at once here rather than through a registered
			// checker.
			if (so == null) {
				throw new BizException("SALES_ORDER",
						BIZReason.SALES_ORDER_NOT_EXIST, pk
								.getSalesOrderNumber());
			}

			SalesOrderItem po = soDao.getSalesOrderItemPoByPk(pk);

			if (po == null) {
				throw new BizException("SALES_ORDER_ITEM",
						BIZReason.SALES_ORDER_ITEM_NOT_EXIST, pk
								.getSalesOrderNumber()
								+ "." + pk.getSalesOrderItemNumber());
			}

			// A null status is let through; any other status that is not OPEN, after trimming and
			// ignoring case, is rejected.
			if ((po.getStatus() != null)
					&& !po.getStatus().trim().equalsIgnoreCase("OPEN")) {
				throw new BizException("SALES_ORDER_ITEM",
						BIZReason.NOT_OPEN_SALES_ORDER_ITEM_TO_SHIP);
			}

			PartPK partPK = new PartPK(po.getPartNumber(), po.getPartType());

			vo = new ShipListItemVOResult();

			// INVENTORY parts take commodity, product and model codes from the part table. TOOL
			// ROOM parts take commodity and model from the tool table, with no product code. Any
			// other source, or a missing part, leaves these fields unset.
			if ("INVENTORY".equals(po.getPartFrom())) {
				Part part = partDao.getPartPoByPk(partPK);

				if (part != null) {
					vo.setCommodityCode(part.getCommodityCode());
					vo.setProductCode(part.getProductCode());
					vo.setModelNumber(part.getModelNumber());
				}
			} else if ("TOOL ROOM".equals(po.getPartFrom())) {
				ToolVO part = toolDao.getToolByPk(partPK);

				if (part != null) {
					vo.setCommodityCode(part.getCommodityCode());
					vo.setModelNumber(part.getModelNumber());
				}
			}

			ShipListItemPK itemPk = new ShipListItemPK();
			itemPk.setShipListNumber(shipListNumber);
			itemPk.setSalesOrderNumber(pk.getSalesOrderNumber());
			itemPk.setSalesOrderItemNumber(pk.getSalesOrderItemNumber());
			vo.setPk(itemPk);
			vo.setCustId(so.getCustomerId());
			vo.setShipTo(so.getShipToId());
			vo.setDateRequited(po.getDeliveryDate());
			vo.setDescription(po.getSalesItemDescription());
			vo.setPartFrom(po.getPartFrom());
			vo.setPartNumber(po.getPartNumber());
			vo.setPartType(po.getPartType());
			// Remaining quantity is ordered minus shipped: 10 and 4 give 6.
			vo.setRequiredQty(po.getQuantityOrdered().subtract(
					po.getQuantityShipped()));
			vo.setShipVia(po.getShipVia());
			vo.setComments(po.getSalesOrderItemComments());
      vo.setStatus(po.getStatus());
		} catch (DBAccessException e) {
			throw new BizException(e);
		}
	}

	/**
	 * Unlike the other executers here, this does not call super.execute(); it only returns the
	 * result the constructor built.
	 */
	public Object execute() throws BizException {
		return vo;
	}
}
