/*
 * Lists the open, not fully shipped items of one sales order for packing, with stock figures for
 * each. The constructor loads the order and rejects it if it is missing, or if its status is set
 * and is not OPEN. execute walks the items and computes how much each still lacks. It reads
 * shipment-in-process and on-hand quantities from the tool inventory for tool-room parts, and from
 * the part inventory for all others. Each qualifying item becomes one
 * PackingBoxSalesOrderItemResult holding its on-hand quantity per location.
 */
package bb.biz.war.executer;

import bb.access.dao.PartDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.ToolDao;
import bb.access.dao.WareHouseInventoryDao;
import bb.biz.Executer;
import bb.common.BIZReason;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.PackingBoxSalesOrderItemResult;
import bb.common.PartInventoryVO;
import bb.common.PartOnhandVO;
import bb.common.PartPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common.ToolInventoryVO;
import bb.common.ToolOnhandVO;
import bb.common2.BB2Account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class ListPackingBoxSalesOrderItemExecuter extends Executer {
	private Logger logger = Logger
			.getLogger(ListPackingBoxSalesOrderItemExecuter.class);

	private SalesOrderDao dao = null;

	private WareHouseInventoryDao whDao = null;

	private PartDao partDao = null;

	private ToolDao toolDao = null;

	private SalesOrderVO vo = null;

	

	/**
	 * Validation runs at construction, so execute works only on an order that exists and is open;
	 * a null status counts as open.
	 */
	public ListPackingBoxSalesOrderItemExecuter(String soNumber,
			BB2Account account) throws BizException {
		setAccount(account);
		dao = new SalesOrderDao(getAccount());
		whDao = new WareHouseInventoryDao(getAccount());
		partDao = new PartDao(getAccount());
		toolDao = new ToolDao(getAccount());

		try {
			vo = dao.getSalesOrderById(soNumber);
			if (vo == null) {
				throw new BizException("SALES_ORDER",
						BIZReason.SALES_ORDER_NOT_EXIST, soNumber);
			}
			if (vo.getStatus() != null
					&& !vo.getStatus().equalsIgnoreCase("OPEN")) {
				throw new BizException("SALES_ORDER",
						BIZReason.SALES_ORDER_NOT_OPEN, soNumber);
			}
		} catch (DBAccessException ex) {
			throw new BizException(ex);
		}
	}

	@Override
	public Object execute() throws BizException {
		// An order without items yields null rather than an empty list, while an order whose items
		// all fail the filter yields an empty list.
		if (vo.getSalesOrderItems() != null
				&& !vo.getSalesOrderItems().isEmpty()) {
			Iterator it = vo.getSalesOrderItems().iterator();
			List results = new ArrayList();
			try {
				while (it.hasNext()) {
					SalesOrderItemVO itemVo = (SalesOrderItemVO) it.next();
					// An item qualifies when it is non-null, is open or has no status, is still
					// short after counting shipped and in-process quantities, and has a non-empty
					// part number.
					if (itemVo != null
							&& (itemVo.getStatus() == null || itemVo
									.getStatus().equalsIgnoreCase("OPEN"))
							&& itemVo.getQuantityOrdered().compareTo(
									itemVo.getQuantityShipped().add(
											itemVo.getSipQty())) > 0
							&& itemVo.getPartNumber() != null
							&& !itemVo.getPartNumber().equals("")) {
						String partNumber = itemVo.getPartNumber();
						String partType = itemVo.getPartType();
						String partFrom = itemVo.getPartFrom();
						// The shortage is ordered minus shipped minus ship-in-process: ordered 10,
						// shipped 3 and in process 2 give 5.
						BigDecimal shortQty = itemVo.getQuantityOrdered()
								.subtract(
										itemVo.getQuantityShipped().add(
												itemVo.getSipQty()));
						PartPK partPk = new PartPK(partNumber, partType);
						BigDecimal ptSip = BigDecimal.ZERO;
						// Parts from "TOOL ROOM", in any letter case, read the tool inventory; all
						// others, including a null source, read the part inventory.
						if (partFrom != null
								&& partFrom.equalsIgnoreCase("TOOL ROOM")) {
							ToolInventoryVO tp = toolDao
									.getToolInventoryByPk(partPk);

							// Without an inventory record, the part-level in-process quantity
							// stays zero.
							if (tp != null) {
								ptSip = tp.getShipInProcessQty();
							}
							PackingBoxSalesOrderItemResult itemResult = new PackingBoxSalesOrderItemResult();
							itemResult.setPartNumber(partNumber);
							itemResult.setPartType(partType);
							itemResult.setPartFrom(partFrom);
							itemResult.setDescription(itemVo
									.getSalesItemDescription());
							itemResult.setPtSipQty(ptSip);
							// qty holds the ordered quantity, not the shortage.
							itemResult.setQty(itemVo.getQuantityOrdered());
							itemResult.setRevision(itemVo.getRevision());

							itemResult.setSalesOrderNumber(itemVo.getPk()
									.getSalesOrderNumber());
							itemResult.setSalesOrderItemNumber(itemVo.getPk()
									.getSalesOrderItemNumber());
							itemResult.setShippingStatus(itemVo
									.getShippingStatus());
							itemResult.setShipQty(itemVo.getQuantityShipped());
							itemResult.setShortQty(shortQty);
							itemResult.setSipQty(itemVo.getSipQty());
							itemResult.setStatus(itemVo.getStatus());

							// Each tool on-hand row adds its location and quantity to the result.
							List locates = whDao.findToolOnhandByPartPk(partPk);
							if (locates != null && !locates.isEmpty()) {
								Iterator ite = locates.iterator();
								while (ite.hasNext()) {
									ToolOnhandVO tpOnhand = (ToolOnhandVO) ite
											.next();
									itemResult.put(tpOnhand.getPk()
											.getLocation(), tpOnhand
											.getOnHandQuantity());
								}
							}
							results.add(itemResult);
						} else {
							// Builds the same result as the tool branch, but stock comes from part
							// inventory and part on-hand rows.
							PartInventoryVO pt = partDao
									.getPartInventoryByPk(partPk);

							if (pt != null) {
								ptSip = pt.getShipInProcessQty();
							}
							PackingBoxSalesOrderItemResult itemResult = new PackingBoxSalesOrderItemResult();
							itemResult.setPartNumber(partNumber);
							itemResult.setPartType(partType);
							itemResult.setPartFrom(partFrom);
							itemResult.setDescription(itemVo
									.getSalesItemDescription());
							itemResult.setPtSipQty(ptSip);
							itemResult.setQty(itemVo.getQuantityOrdered());
							itemResult.setRevision(itemVo.getRevision());
							itemResult.setSalesOrderNumber(itemVo.getPk()
									.getSalesOrderNumber());
							itemResult.setSalesOrderItemNumber(itemVo.getPk()
									.getSalesOrderItemNumber());
							itemResult.setShippingStatus(itemVo
									.getShippingStatus());
							itemResult.setShipQty(itemVo.getQuantityShipped());
							itemResult.setShortQty(shortQty);
							itemResult.setSipQty(itemVo.getSipQty());
							itemResult.setStatus(itemVo.getStatus());

							List locates = whDao.findPartOnhandByPartPk(partPk);
							if (locates != null && !locates.isEmpty()) {
								Iterator ite = locates.iterator();
								while (ite.hasNext()) {
									PartOnhandVO tpOnhand = (PartOnhandVO) ite
											.next();
									itemResult.put(tpOnhand.getPk()
											.getLocation(), tpOnhand
											.getOnHandQuantity());
								}
							}
							results.add(itemResult);
						}

					}

				}

			} catch (DBAccessException ex) {
				// A database error while reading stock aborts the whole list.
				throw new BizException(ex);
			}

			return results;
		}

		return null;

	}

}
