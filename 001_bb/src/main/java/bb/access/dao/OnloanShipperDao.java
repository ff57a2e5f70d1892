/*
 * Stores and reads on-loan shippers and works out their receivable amounts. addShipper turns the
 * value object into a persistent object, runs countAccount over it and its items, then adds it
 * under its shipper number and hands back a value object of what was stored. The item overload of
 * countAccount fills each keyed item's amounts, and the shipper overload sums them and adds the
 * freight to the total.
 */
package bb.access.dao;

import bb.access.po.OnloanShipper;
import bb.access.po.OnloanShipperItem;
import bb.access.po.PVFactory;
import bb.common.DBAccessException;
import bb.common.OnloanShipperVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Shippers of loans: parts sent out on loan, with their items and amounts.
 */
public class OnloanShipperDao extends BaseDao {

	public OnloanShipperDao(BB2Account account) {
		super(account);
	}

	/**
	 * Saves the shipper with its amounts counted and returns it as stored.
	 */
	public OnloanShipperVO addShipper(OnloanShipperVO vo) throws DBAccessException {
		OnloanShipper po = (OnloanShipper) PVFactory.getInstance().getPO(vo);
		// The amounts are set before the add, so the stored row already carries the sums of its
		// items.
		countAccount(po);
		po = (OnloanShipper) add(po, po.getLnShipperNumber());
		return (OnloanShipperVO) PVFactory.getInstance().getVO(po);
	}

	public void updateOnloanShipperPo(OnloanShipper po) throws DBAccessException {
		update(po);
	}

	public OnloanShipperVO getOnloanShipperById(String lnShipperNumber) throws DBAccessException {
		return (OnloanShipperVO) findByPk(OnloanShipper.class, lnShipperNumber);
	}

	public OnloanShipper getOnloanShipperPoById(String lnShipperNumber) throws DBAccessException {
		return (OnloanShipper) findPoByPk(OnloanShipper.class, lnShipperNumber);
	}

	public boolean isOnloanShipperExist(String lnShipperNumber) throws DBAccessException {
		String hql = "select count(*) from OnloanShipper where lnShipperNumber = :LNS";
		HashMap map = new HashMap();
		map.put("LNS", lnShipperNumber);
		return isExist(hql, map);
	}

	/**
	 * The highest shipper number of the prefix and year code whose sequence part has the given
	 * width: prefix "LNSH", year "24" and 6 digits match "LNSH24____".
	 */
	public String getMaxLnShipperNumber(String prefix, String yearCode, int digits) throws DBAccessException {
		String queryMaxNumber = prefix + yearCode;
		// One underscore per digit left after the year code. Fixing the width keeps text order
		// equal to numeric order, so the descending order puts the highest match first.
		for (int ii = 1; ii <= digits - yearCode.length(); ii++) {
			queryMaxNumber = queryMaxNumber + "_";
		}
		String hql = "select lnShipperNumber from OnloanShipper"
				+ " where lnShipperNumber like :LNS_PREFIX"
				+ " order by lnShipperNumber desc ";
		HashMap map = new HashMap();
		map.put("LNS_PREFIX", queryMaxNumber);
		return (String) queryObject(hql, map);
	}

	/**
	 * Counts the AR amounts of each item from its shipped quantity, list price, discount and tax
	 * rate (percentages), then sums them into the shipper; the freight goes into the total only.
	 */
	public OnloanShipper countAccount(OnloanShipper po) {
		if (po == null) {
			return null;
		}
		// With no item set, the shipper's amounts are left as they were.
		if (po.getOnloanShipperItems() == null) {
			return po;
		}
		BigDecimal arSub = BigDecimal.ZERO;
		BigDecimal arDisc = BigDecimal.ZERO;
		BigDecimal arNet = BigDecimal.ZERO;
		BigDecimal arShip = BigDecimal.ZERO;
		BigDecimal arOpen = BigDecimal.ZERO;
		BigDecimal arTax = BigDecimal.ZERO;
		BigDecimal arTotal = BigDecimal.ZERO;
		Iterator it = po.getOnloanShipperItems().iterator();
		while (it.hasNext()) {
			OnloanShipperItem item = countAccount((OnloanShipperItem) it.next());
			// Items without a key come back null and add nothing to the sums.
			if (item == null) {
				continue;
			}
			arSub = arSub.add(item.getArSub());
			arDisc = arDisc.add(item.getArDiscount());
			arNet = arNet.add(item.getArNet());
			arShip = arShip.add(item.getArShip());
			arOpen = arOpen.add(item.getArOpen());
			arTax = arTax.add(item.getArTax());
			arTotal = arTotal.add(item.getArTotal());
		}
		// Freight belongs to the shipper, not to any item, so only the total grows by it.
		arTotal = arTotal.add(po.getArFreight());

		po.setArSub(arSub);
		po.setArDiscount(arDisc);
		po.setArNet(arNet);
		po.setArShip(arShip);
		po.setArOpen(arOpen);
		po.setArTax(arTax);
		po.setArTotal(arTotal);
		return po;
	}

	public OnloanShipperItem countAccount(OnloanShipperItem item) {
		if (item == null || item.getPk() == null) {
			return null;
		}
		BigDecimal qty = item.getLoanQuantity();
		BigDecimal qtyShip = item.getQuantityShip();
		BigDecimal price = item.getListPrice();
		// Discount and tax rate are stored as percentages, so 5 becomes 0.05; every input value
		// read here must be non-null.
		BigDecimal discount = item.getDiscount().movePointLeft(2);
		BigDecimal taxRate = item.getTaxRate().movePointLeft(2);

		// Example: 3 shipped at 10.00 with a 5% discount and 8% tax gives sub 30.00, discount
		// 1.50, net 28.50, tax 2.28 and total 30.78.
		BigDecimal itemSubTotal = qtyShip.multiply(price).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal itemDiscount = itemSubTotal.multiply(discount).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal net = itemSubTotal.subtract(itemDiscount);
		// The open amount prices what is still to ship at the discounted rate: a loan quantity of
		// 5 with 3 shipped gives 2 x 10.00 x 0.95 = 19.00.
		BigDecimal open = qty.subtract(qtyShip).multiply(price).multiply(BigDecimal.ONE.subtract(discount)).setScale(2, BigDecimal.ROUND_HALF_UP);
		BigDecimal tax = net.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);

		item.setArSub(itemSubTotal);
		item.setArDiscount(itemDiscount);
		item.setArNet(net);
		// The shipped amount equals the net amount; tax is kept apart and only enters the total.
		item.setArShip(net);
		item.setArOpen(open);
		item.setArTax(tax);
		item.setArTotal(net.add(tax));
		return item;
	}
}
