package bb.biz.war.executer;

import bb.access.dao.CompanySettingsDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.ShipperDao;
import bb.access.po.PVFactory;
import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;
import bb.access.po.Shipper;
import bb.access.po.ShipperItem;
import bb.biz.CommonUtil;
import bb.biz.Executer;
import bb.biz.common.NotNullChecker;
import bb.biz.sales.checker.SalesOrderExistChecker;
import bb.biz.war.checker.ShipperExistChecker;
import bb.common.BB2Part;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.ShipperItemVO;
import bb.common.ShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Updates a sales order shipper. The constructor checks the edited lines against the stored
 * shipper and the sales order; execute() books the difference of every line (more shipped takes
 * stock out, less shipped or a removed line puts it back), updates the order items' shipped
 * quantity, cost and status, saves the shipper and returns it as stored.
 */
public class UpdateSalesOrderShipperExecuter extends Executer implements UpdateShipperInterface {

	private static Logger logger = Logger.getLogger(UpdateSalesOrderShipperExecuter.class);

	private ShipperDao dao = null;
	private SalesOrderDao soDao = null;
	private ShipperVO shVO = null;
	private Shipper shPO = null;
	private SalesOrder soPO = null;
	private HashMap<String, ShipperItem> itemPOs = new HashMap<String, ShipperItem>();
	private HashMap<String, ShipperItemVO> itemVOs = new HashMap<String, ShipperItemVO>();
	private HashMap<String, SalesOrderItem> soItemPOs = new HashMap<String, SalesOrderItem>();
	private HashMap<String, BigDecimal> changes = new HashMap<String, BigDecimal>();
	private String currentItemNumber = null;

	public UpdateSalesOrderShipperExecuter(ShipperVO vo, BB2Account account) throws BizException {
		super(account);
		dao = new ShipperDao(account);
		soDao = new SalesOrderDao(account);

		append(new NotNullChecker("SHIPPER", vo))
			.append(new ShipperExistChecker("SHIPPER", vo.getShipperNumber()))
			.append(new SalesOrderExistChecker("SALES_ORDER", vo.getSalesOrderNumber()));
		try {
			// The shipper is read as stored. The request's lines are compared against it below.
			shPO = dao.getShipperPoById(vo.getShipperNumber());
			if (shPO == null) {
				throw new BizException("SHIPPER", BIZReason.SHIPPER_NOT_EXIST, vo.getShipperNumber());
			}
			// An invoiced or closed shipper is no longer changed here.
			if ("CLOSED".equalsIgnoreCase(shPO.getStatus())) {
				throw new BizException("SHIPPER", BIZReason.SHIPPER_HAS_BEEN_CLOSED, vo.getShipperNumber());
			}
			// The shipper stays on its own order, whatever order the request names.
			if (!shPO.getSalesOrderNumber().equalsIgnoreCase(vo.getSalesOrderNumber())) {
				throw new BizException("SHIPPER", BIZReason.ILLEGAL_SHIPPER_NUMBER, vo.getShipperNumber());
			}
			soPO = soDao.getSalesOrderPoById(shPO.getSalesOrderNumber());
			if (soPO == null) {
				throw new BizException("SALES_ORDER", BIZReason.SALES_ORDER_NOT_EXIST, shPO.getSalesOrderNumber());
			}
			for (Object o : soPO.getSalesOrderItems()) {
				SalesOrderItem item = (SalesOrderItem) o;
				// Order items and stored lines are indexed by item number for the checks and the
				// booking.
				soItemPOs.put(item.getPk().getSalesOrderItemNumber(), item);
			}
			for (ShipperItem item : shPO.getShipperItems()) {
				itemPOs.put(item.getPk().getShipperItemNumber(), item);
			}

			Iterator it = vo.getShipperItems().iterator();
			while (it.hasNext()) {
				ShipperItemVO item = (ShipperItemVO) it.next();
				append(new NotNullChecker("SHIPPER_ITEM", item))
					.append(new NotNullChecker("SHIPPER_ITEM_IDENTIFIER", item.getPk()));

				// Every line is tied to this shipper, whatever number the caller sent.
				item.getPk().setShipperNumber(vo.getShipperNumber());
				String itemNumber = item.getPk().getShipperItemNumber();
				// A split line such as "002_A" draws on order item "002".
				String soItemNumber = soItemNumber(itemNumber);

				SalesOrderItem soItemPO = soItemPOs.get(soItemNumber);
				if (soItemPO == null) {
					throw new BizException("SALES_ORDER_ITEM", BIZReason.SALES_ORDER_ITEM_NOT_EXIST, vo.getSalesOrderNumber() + "." + soItemNumber);
				}
				// The line must ship the part of its order item.
				BB2Part soPart = new BB2Part(soItemPO.getPartNumber(), soItemPO.getPartType(), soItemPO.getPartFrom());
				BB2Part shPart = new BB2Part(item.getPartNumber(), item.getPartType(), item.getPartFrom());
				if (!shPart.equals(soPart)) {
					throw new BizException("SHIPPER_ITEM", BIZReason.PART_NOT_SAME_BETWEEN_TWO_ORDERS);
				}
				// Two request lines with the same item number are rejected.
				if (itemVOs.containsKey(itemNumber)) {
					throw new BizException("SHIPPER_ITEM", BIZReason.DUPLICATE_ITEM, itemNumber);
				}

				ShipperItem shipPo = itemPOs.get(itemNumber);
				// A new line counts from zero. newqty is the difference, so stored 5 edited to 3
				// gives -2.
				BigDecimal oldShipQty = shipPo == null ? BigDecimal.ZERO : shipPo.getQuantityShip();
				BigDecimal newqty = zero(item.getQuantityShip()).subtract(oldShipQty);
				// An invoiced line keeps its quantity.
				if (shipPo != null && "CLOSED".equalsIgnoreCase(shipPo.getStatus()) && newqty.compareTo(BigDecimal.ZERO) != 0) {
					throw new BizException("SHIPPER_ITEM", BIZReason.SHIPPER_ITEM_HAS_BEEN_CLOSED, vo.getShipperNumber() + "." + itemNumber);
				}
				// Differences are summed per order item, so split lines net out. For example,
				// "002" at -3 and "002_A" at +3 give 0.
				changes.put(soItemNumber, zero(changes.get(soItemNumber)).add(newqty));
				item.setSalesOrder(shPO.getSalesOrderNumber());
				item.setSoQuantity(soItemPO.getQuantityOrdered());
				itemVOs.put(itemNumber, item);
			}
			// A stored line left out of the request is taken back off the shipper; an invoiced one
			// cannot be.
			for (ShipperItem item : shPO.getShipperItems()) {
				if (!itemVOs.containsKey(item.getPk().getShipperItemNumber()) && "CLOSED".equalsIgnoreCase(item.getStatus())) {
					throw new BizException("SHIPPER_ITEM", BIZReason.SHIPPER_ITEM_HAS_BEEN_CLOSED,
							vo.getShipperNumber() + "." + item.getPk().getShipperItemNumber());
				}
				if (!itemVOs.containsKey(item.getPk().getShipperItemNumber())) {
					String soItemNumber = soItemNumber(item.getPk().getShipperItemNumber());
					// A removed line gives back all of its stored quantity.
					changes.put(soItemNumber, zero(changes.get(soItemNumber)).subtract(item.getQuantityShip()));
				}
			}
			// Only the increase of an order item over all of its lines (a split moves quantity
			// between them) is checked against what is still open on it, e.g. ordered 10 with 6
			// shipped and 2 in process allows at most 2 more.
			for (Map.Entry<String, BigDecimal> change : changes.entrySet()) {
				SalesOrderItem soItemPO = soItemPOs.get(change.getKey());
				// An order item that cannot be found leaves nothing open, so any increase on it is
				// rejected.
				BigDecimal open = soItemPO == null ? BigDecimal.ZERO
						: soItemPO.getQuantityOrdered().subtract(zero(soItemPO.getQuantityShipped())).subtract(zero(soItemPO.getSipQty()));
				if (change.getValue().compareTo(open) > 0) {
					throw new BizException("SHIPPER_ITEM", BIZReason.SHIPPED_QTY_IS_OVER, vo.getShipperNumber() + "." + change.getKey());
				}
			}
			shVO = vo;
			vo.setLastChangedate(new Date());
			vo.setLastChangeUser(getLegalName());
			// The change count follows the stored shipper's count, plus one.
			vo.setLastChangeTime(shPO.getLastChangeTime() + 1);
		} catch (DBAccessException e) {
			throw new BizException(e, "SHIPPER");
		}
	}

	@Override
	public Object execute() throws BizException {
		try {
			// Stored lines come first, then new ones, each once. A removed line has no VO here,
			// and a new line has no PO.
			LinkedHashSet<String> itemNumbers = new LinkedHashSet<String>();
			itemNumbers.addAll(itemPOs.keySet());
			itemNumbers.addAll(itemVOs.keySet());
			for (String itemNum : itemNumbers) {
				ShipperItem shItemPO = itemPOs.get(itemNum);
				ShipperItemVO shItemVO = itemVOs.get(itemNum);
				SalesOrderItem soItemPO = soItemPOs.get(soItemNumber(itemNum));
				// This is set before the call, because getOrderItemNumber() falls back to it.
				currentItemNumber = itemNum;

				Map map = ServerWarehouseUtil.dealWithShipperItemLocationAndTrackings(shItemVO, shItemPO,
						shPO.getSalesOrderNumber() + "." + soItemNumber(itemNum), this, getAccount(), ServerWarehouseUtil.OrderType.SO);
				// Without a result or an order item, no quantity or cost is booked for this line.
				// Only the status below is refreshed.
				if (map != null && soItemPO != null) {
					BigDecimal addAvgCost = (BigDecimal) map.get("AddAvgCost");
					BigDecimal addQty = (BigDecimal) map.get("AddQty");
					addAvgCost = addAvgCost == null ? BigDecimal.ZERO : addAvgCost;
					// Weighted average cost, e.g. 4 shipped at 10 plus 2 added at 13 gives 78 / 6.
					BigDecimal total = zero(soItemPO.getQuantityShipped()).multiply(zero(soItemPO.getCost())).add(addQty.multiply(addAvgCost));
					soItemPO.setQuantityShipped(zero(soItemPO.getQuantityShipped()).add(addQty));
					// The order item ships more, not only one of its lines (a split moves quantity).
					if (addQty.signum() > 0 && changes.get(soItemNumber(itemNum)).signum() > 0) {
						soItemPO.setActual(new Date());
					}
					if (soItemPO.getQuantityShipped().compareTo(BigDecimal.ZERO) > 0) {
						// The cost is divided to 4 places, then rounded to the company's decimals.
						// For example, 10 / 3 gives 3.3333, which becomes 3.33 with 2 decimals.
						soItemPO.setCost(total.divide(soItemPO.getQuantityShipped(), 4, BigDecimal.ROUND_HALF_UP)
								.setScale(CompanySettingsDao.getDecimalLength(getAccount()), BigDecimal.ROUND_HALF_UP));
					}
				}
				if (soItemPO != null) {
					if (soItemPO.getQuantityOrdered().compareTo(zero(soItemPO.getQuantityShipped()).add(zero(soItemPO.getSipQty()))) <= 0) {
						soItemPO.setStatus("CLOSED");
					} else {
						soItemPO.setStatus("OPEN");
					}
				}
			}
			// A line follows its order item once all of the item's lines (a split has two) are booked.
			for (ShipperItemVO shItemVO : itemVOs.values()) {
				SalesOrderItem soItemPO = soItemPOs.get(soItemNumber(shItemVO.getPk().getShipperItemNumber()));
				shItemVO.setBb2SoShippedQty(soItemPO.getQuantityShipped());
				// An invoiced line stays CLOSED. Other lines take SHIPPED or PARTIAL from the
				// order item.
				if (!"CLOSED".equalsIgnoreCase(shItemVO.getStatus())) {
					shItemVO.setStatus("CLOSED".equals(soItemPO.getStatus()) ? "SHIPPED" : "PARTIAL");
				}
			}

			// An order closed by shipping opens again when a line is taken back below its order.
			if ("CLOSED".equalsIgnoreCase(soPO.getStatus())) {
				for (SalesOrderItem soItem : soItemPOs.values()) {
					if ("OPEN".equalsIgnoreCase(soItem.getStatus())) {
						soPO.setStatus("OPEN");
						break;
					}
				}
			}
			// The status is set on the VO before it is copied onto the stored shipper.
			refreshStatus(shVO);
			PVFactory.getInstance().copyVOToPO(shVO, shPO);
			dao.countAccount(shPO);
			dao.updateShipper(shPO);
			soPO.setLastChangeDate(new Date());
			soPO.setLastUser(getLegalName());
			soDao.updateSalesOrder(soPO);
			soDao.refreshStatus(soPO);

			// Usage is recounted for every part whose shipped quantity may have moved.
			for (String itemNum : itemNumbers) {
				ShipperItem shItemPO = itemPOs.get(itemNum);
				ShipperItemVO shItemVO = itemVOs.get(itemNum);
				BB2Part part = shItemVO != null ? new BB2Part(shItemVO.getPartNumber(), shItemVO.getPartType(), shItemVO.getPartFrom())
						: new BB2Part(shItemPO.getPartNumber(), shItemPO.getPartType(), shItemPO.getPartFrom());
				CommonUtil.recountUsage(part, getAccount());
			}
			// The shipper is returned as reloaded from the database after the update.
			return dao.getShipperById(shVO.getShipperNumber());
		} catch (DBAccessException e) {
			throw new BizException(e, "SHIPPER");
		}
	}

	/**
	 * The shipper is CLOSED only when all of its lines are CLOSED (invoiced); otherwise SHIPPED.
	 */
	private void refreshStatus(ShipperVO vo) {
		boolean allClosed = true;
		Iterator it = vo.getShipperItems().iterator();
		while (it.hasNext()) {
			ShipperItemVO item = (ShipperItemVO) it.next();
			if (!"CLOSED".equalsIgnoreCase(item.getStatus())) {
				allClosed = false;
			}
		}
		// A shipper with no lines is SHIPPED, never CLOSED.
		vo.setStatus(allClosed && !vo.getShipperItems().isEmpty() ? "CLOSED" : "SHIPPED");
	}

	/**
	 * A split shipper line such as "002_A" ships the order item before the "_".
	 */
	private static String soItemNumber(String itemNumber) {
		// Only the first "_" counts, so "002_A_B" draws on "002".
		return itemNumber.contains("_") ? itemNumber.substring(0, itemNumber.indexOf("_")) : itemNumber;
	}

	private static BigDecimal zero(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}

	/**
	 * The accessors below read a stored line or an edited one; other types give null.
	 */
	public BigDecimal getItemCost(Object obj) {
		if (obj instanceof ShipperItem) {
			return ((ShipperItem) obj).getAverageCost();
		} else if (obj instanceof ShipperItemVO) {
			return ((ShipperItemVO) obj).getAverageCost();
		}
		return null;
	}

	public void setItemCost(Object obj, BigDecimal cost) {
		if (obj instanceof ShipperItem) {
			((ShipperItem) obj).setAverageCost(cost);
		} else if (obj instanceof ShipperItemVO) {
			((ShipperItemVO) obj).setAverageCost(cost);
		}
	}

	public BigDecimal getItemShipQty(Object obj) {
		if (obj instanceof ShipperItem) {
			return ((ShipperItem) obj).getQuantityShip();
		} else if (obj instanceof ShipperItemVO) {
			return ((ShipperItemVO) obj).getQuantityShip();
		}
		return null;
	}

	/**
	 * A new line has no stored item yet, so this shipper and the line being booked stand for it.
	 */
	public String getOrderNumber(Object obj) {
		if (obj instanceof ShipperItem) {
			return ((ShipperItem) obj).getPk().getShipperNumber();
		} else if (obj instanceof ShipperItemVO) {
			return ((ShipperItemVO) obj).getPk().getShipperNumber();
		}
		// For neither type, this shipper's number stands in, as it does for a new line.
		return shPO.getShipperNumber();
	}

	public String getOrderItemNumber(Object obj) {
		if (obj instanceof ShipperItem) {
			return ((ShipperItem) obj).getPk().getShipperItemNumber();
		} else if (obj instanceof ShipperItemVO) {
			return ((ShipperItemVO) obj).getPk().getShipperItemNumber();
		}
		// For neither type, the line being booked in execute() stands in.
		return currentItemNumber;
	}
}
