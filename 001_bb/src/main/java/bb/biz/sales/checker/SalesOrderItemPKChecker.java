/*
 * Checks that every item key in a sales order, and every manufacturer key under each item, points
 * back to its parent. Each item key must be non-null and carry the order's number. Each
 * manufacturer key must be non-null and match the item's order number and item number. The format
 * check on each item number is not run here. Instead, one LegalSalesOrderItemNumberChecker per
 * item is queued through addUnit.
 */
package bb.biz.sales.checker;

import bb.biz.common.NotNullChecker;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.SalesOrderItemManufacturerVO;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;

import java.util.Iterator;

public class SalesOrderItemPKChecker extends NotNullChecker {
	public SalesOrderItemPKChecker(String name, SalesOrderVO soVo) {
		super(name, soVo);
	}

	/**
	 * @see bb.biz.BaseChecker#execute()
	 */
	public void execute() throws BizException {
		super.execute();

		SalesOrderVO soVo = (SalesOrderVO) getValue();

		// getSalesOrderItems() is dereferenced with no null test, so the order must supply a list.
		// An empty list passes with nothing checked.
		if (soVo != null && soVo.getSalesOrderItems().size() > 0) {
			Iterator iter = soVo.getSalesOrderItems().iterator();

			while (iter.hasNext()) {
				SalesOrderItemVO item = (SalesOrderItemVO) iter.next();

				// This runs at once, so a null key throws here before getPk() is dereferenced
				// below.
				new NotNullChecker("ITEM_PK", item.getPk()).execute();

				if (!item.getPk().getSalesOrderNumber()
                                  .equals(soVo.getSalesOrderNumber())) {
					// The detail shows the item's own key as "orderNumber.itemNumber", which
					// exposes the mismatched order number.
					throw new BizException("SALES_ORDER_ITEM",
						BIZReason.SALES_ORDER_ITEM_PK_WRONG,
						item.getPk().getSalesOrderNumber() + "."
						+ item.getPk().getSalesOrderItemNumber());
				}

				this.addUnit(new LegalSalesOrderItemNumberChecker("SALES_ORDER_ITEM_NUMBER",
						item.getPk().getSalesOrderItemNumber()));

				// 逐个检查MFG
				if ((item.getSalesOrderItemManufacturer() != null)
                                        && (item.getSalesOrderItemManufacturer().size() > 0)) {
					Iterator mfgIt = item.getSalesOrderItemManufacturer()
                                                             .iterator();

					while (mfgIt.hasNext()) {
						SalesOrderItemManufacturerVO mfgItem = (SalesOrderItemManufacturerVO) mfgIt.next();

						new NotNullChecker("MFG_ITEM_PK", mfgItem.getPk())
							.execute();

						// The item number is compared first and then the order number. Both
						// failures report the same reason, with "order.item.ii" taken from the
						// manufacturer key.
						if (!mfgItem.getPk().getSalesOrderItemNumber()
                                                            .equals(item.getPk()
                                                                        .getSalesOrderItemNumber())) {
							throw new BizException("SALES_ORDER_ITEM_MFG",
								BIZReason.SALES_ORDER_ITEM_MFG_PK_WRONG,
								mfgItem.getPk().getSalesOrderNumber() + "."
								+ mfgItem.getPk().getSalesOrderItemNumber()
								+ "." + mfgItem.getPk().getIi());
						}

						if (!mfgItem.getPk().getSalesOrderNumber()
                                                            .equals(item.getPk()
                                                                        .getSalesOrderNumber())) {
							throw new BizException("SALES_ORDER_ITEM_MFG",
								BIZReason.SALES_ORDER_ITEM_MFG_PK_WRONG,
								mfgItem.getPk().getSalesOrderNumber() + "."
								+ mfgItem.getPk().getSalesOrderItemNumber()
								+ "." + mfgItem.getPk().getIi());
						}
					}
				}
			}
		}
	}
}
