/*
 * Computes receivable amounts and margins for sales order lines and rolls them up onto the order.
 * salesOrderItemFilter derives each item's subtotal, discount, net, shipped, open, tax and total,
 * then its margins against cost and standard cost. salesOrderFilter runs it on every item with the
 * order's exchange rate and sums the values it has just set. It then adds freight and sets the
 * order's totals and margin percents. The order sums depend on this order, because they read what
 * the item pass wrote.
 */
package bb.mobile.util;

import bb.access.po.SalesOrder;
import bb.access.po.SalesOrderItem;

import java.math.BigDecimal;
import java.util.Iterator;

public class SalesOrderUtil {
	public static void salesOrderItemFilter(SalesOrderItem soi, BigDecimal exchangeRate) {
		if (soi == null) {
			return;
		}

		// --------------AR
		BigDecimal qtyOrdered = soi.getQuantityOrdered();
		// Shipped value uses the discounted unit price, so it is comparable with net. The open
		// amount is floored at zero when shipped exceeds net.
		BigDecimal ship = soi.getQuantityShipped();
		BigDecimal pricePerUnit = soi.getPricePerUnit();
		// Discount and tax rate are percentages, so movePointLeft(2) turns 10 into 0.10.
		BigDecimal discount = soi.getDiscount().movePointLeft(2);
		BigDecimal taxRate = soi.getTaxRate().movePointLeft(2);

		// accountReceivableSub = qo * ppu
		BigDecimal arSub = qtyOrdered.multiply(pricePerUnit).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		// accountReceivableDiscount = arSub * discount
		BigDecimal arDiscount = arSub.multiply(discount).setScale(2,
				BigDecimal.ROUND_HALF_UP);
		// arNET
		BigDecimal arNet = arSub.subtract(arDiscount);
		// shipSub = qs * ppu * (1 - discount)
		BigDecimal arShip = ship.multiply(pricePerUnit)
				.multiply(BigDecimal.ONE.subtract(discount)).setScale(2,
						BigDecimal.ROUND_HALF_UP);

		// accountReceivableOpen = arNet - arShip;
		BigDecimal arOpen = arNet.compareTo(arShip) > 0 ? arNet
				.subtract(arShip) : BigDecimal.ZERO;

		// accountReceivableTax = arNet * taxRate
		BigDecimal arTax = BigDecimal.ZERO;
		// Tax is added only for a positive rate, so a zero or negative rate leaves the tax at 0.
		if (taxRate.compareTo(BigDecimal.ZERO) > 0)
			arTax = arNet.multiply(taxRate).setScale(2, BigDecimal.ROUND_HALF_UP);
		// arTotal = arNet + arTax

		BigDecimal arTotal = arNet.add(arTax);

		// Example: qty 3, price 12.50, discount 10, ship 1, tax 5 gives sub 37.50, discount 3.75,
		// net 33.75, ship 11.25, open 22.50, tax 1.69 (from 1.6875), total 35.44.
		soi.setAccountReceivableSub(arSub);
		soi.setAccountReceivableDiscount(arDiscount);
		soi.setAccountReceivableTax(arTax);
		soi.setAccountReceivableOpen(arOpen);
		soi.setArTotal(arTotal);
		soi.setExtendPrice(arNet);
		soi.setAccountReceivableShip(arShip);

		BigDecimal margin = BigDecimal.ZERO;
		BigDecimal marginPercent = BigDecimal.ZERO;

		// Net is divided by exchangeRate at scale 10, and cost × quantity ordered, rounded to 2
		// places, is subtracted. A zero exchangeRate makes divide throw ArithmeticException.
		// Example at rate 1 and cost 8: 33.75 - 24.00 = 9.75.
		margin = (arNet.divide(exchangeRate, 10, BigDecimal.ROUND_HALF_UP)
				.subtract(soi.getCost().multiply(soi.getQuantityOrdered())
						.setScale(2, BigDecimal.ROUND_HALF_UP)));

		// The percent is computed only for a positive net and otherwise stays 0. Example: 9.75 /
		// 33.75 = 0.2889, shown as 28.89.
		if (soi.getExtendPrice()!=null&&soi.getExtendPrice().compareTo(BigDecimal.ZERO) > 0) {
			marginPercent = margin
					.divide(soi.getExtendPrice().divide(exchangeRate, 10,BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP)
					.movePointRight(2);
		}

		soi.setMargin(margin);
		soi.setMarginPercent(marginPercent);

		BigDecimal marginByStdCost = BigDecimal.ZERO;
		BigDecimal marginPercentByStdCost = BigDecimal.ZERO;
		// Same calculation as above with standard cost in place of cost.
		marginByStdCost = arNet.divide(exchangeRate, 10, BigDecimal.ROUND_HALF_UP).subtract(
				soi.getStdCost().multiply(soi.getQuantityOrdered()).setScale(2, BigDecimal.ROUND_HALF_UP));

		if (soi.getExtendPrice()!=null&&soi.getExtendPrice().compareTo(BigDecimal.ZERO) > 0) {
			marginPercentByStdCost = marginByStdCost.divide(
					soi.getExtendPrice().divide(exchangeRate, 10, BigDecimal.ROUND_HALF_UP), 4, BigDecimal.ROUND_HALF_UP).movePointRight(2);
		}

		soi.setMarginByStdCost(marginByStdCost);
		soi.setMarginPercentByStdCost(marginPercentByStdCost);

	}

	public static void salesOrderFilter(SalesOrder so) {
		if (so == null) {
			return;
		}

		BigDecimal arSub = BigDecimal.ZERO;
		BigDecimal arDiscount = BigDecimal.ZERO;
		BigDecimal arNet = BigDecimal.ZERO;
		BigDecimal arShip = BigDecimal.ZERO;
		BigDecimal arOpen = BigDecimal.ZERO;
		BigDecimal arTax = BigDecimal.ZERO;
		BigDecimal arTotal = BigDecimal.ZERO;

		BigDecimal totalCost = BigDecimal.ZERO;
		BigDecimal totalMargin = BigDecimal.ZERO;
		BigDecimal totalMarginByStdCost = BigDecimal.ZERO;

		// With null or no items every sum stays zero, but freight is still added to the grand
		// total.
		if (so.getSalesOrderItems() != null
				&& so.getSalesOrderItems().size() > 0) {
			Iterator<SalesOrderItem> iter = so.getSalesOrderItems().iterator();
			while (iter.hasNext()) {
				SalesOrderItem item = iter.next();
				// Each item is recalculated first, so the getters below return fresh values.
				salesOrderItemFilter(item, so.getExchange());
				arSub = arSub.add(item.getAccountReceivableSub());
				arDiscount = arDiscount.add(item
						.getAccountReceivableDiscount());
				arNet = arNet.add(item.getExtendPrice());
				arShip = arShip.add(item.getAccountReceivableShip());
				arOpen = arOpen.add(item.getAccountReceivableOpen());
				arTax = arTax.add(item.getAccountReceivableTax());

				// 计算 totalCost and total Margin
				totalCost = totalCost.add(item.getCost().multiply(
						item.getQuantityOrdered()).setScale(2, BigDecimal.ROUND_HALF_UP));
				totalMargin = totalMargin.add(item.getMargin());
				totalMarginByStdCost = totalMarginByStdCost.add(item
						.getMarginByStdCost());
			}
		}

		// arTotal = arNet + TotalFreight + arTax;
		arTotal = arNet.add(so.getTotalFreight()).add(arTax);

		// 把 filtered 之后的值 set 回 sales order。
		so.setArSub(arSub);
		so.setTotalDiscount(arDiscount);
		so.setTotalTax(arTax);
		so.setArOpen(arOpen);
		so.setGrantTotal(arTotal);

		// Sub total holds the summed net, and the percent checks below read it back.
		so.setSubTotal(arNet);
		// setShip
		so.setArShip(arShip);

		// set COST and Margin
		so.setTotalCost(totalCost);
		so.setMargin(totalMargin);
		so.setMarginByStdCost(totalMarginByStdCost);

		// set marginPercent and marginPercentbystdCost
		if (so.getSubTotal() != null && so.getSubTotal().compareTo(BigDecimal.ZERO) > 0) {

			// The order percent is the summed margin over the summed net divided by the order's
			// exchange rate. It is not an average of the item percents.
			so.setMarginPercent(so.getMargin().divide(
					so.getSubTotal().divide(so.getExchange(), 10,BigDecimal.ROUND_HALF_UP), 4,
					BigDecimal.ROUND_HALF_UP).movePointRight(2));
		}
		// A zero margin forces the percent to 0. With a non-positive subtotal and a non-zero
		// margin, the order keeps whatever percent it had.
		if (so.getMargin().compareTo(BigDecimal.ZERO) == 0) {
			so.setMarginPercent(BigDecimal.ZERO);
		}

		if (so.getSubTotal() != null && so.getSubTotal().compareTo(BigDecimal.ZERO) > 0) {

			so.setMarginPercentByStdCost(so.getMarginByStdCost().divide(
					so.getSubTotal().divide(so.getExchange(), 10,BigDecimal.ROUND_HALF_UP), 4,
					BigDecimal.ROUND_HALF_UP).movePointRight(2));
		}
		// The same zero rule applies to the standard cost percent.
		if (so.getMarginByStdCost().compareTo(BigDecimal.ZERO) == 0) {
			so.setMarginPercentByStdCost(BigDecimal.ZERO);
		}

	}
}
