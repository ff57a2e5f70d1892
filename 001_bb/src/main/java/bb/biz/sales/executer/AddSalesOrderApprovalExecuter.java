/*
 * Turns an edited sales order into a pending approval request instead of changing the order
 * directly. The constructor loads the stored order and matches submitted items to stored ones by
 * primary key. It records an UPDATE, ADD or DELETE entry for each changed, new or dropped line,
 * then rewrites the submitted SalesOrderVO so its items and totals match what is stored. execute
 * saves the approval when it has entries, and otherwise deletes an existing approval that has an
 * id.
 */
package bb.biz.sales.executer;

import bb.access.dao.OrderApprovalDao;
import bb.access.dao.SalesOrderDao;
import bb.access.po.OrderApproval;
import bb.access.po.OrderApprovalItems;
import bb.biz.Executer;
import bb.common.BB2Util;
import bb.common.BizException;
import bb.common.DBAccessException;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderVO;
import bb.common2.BB2Account;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class AddSalesOrderApprovalExecuter extends Executer {
	private static Logger logger = Logger.getLogger(AddSalesOrderApprovalExecuter.class);
	private OrderApprovalDao dao = null;
	private SalesOrderDao SOdao = null;
	private SalesOrderVO dbvo = null;
	private Set<OrderApprovalItems> orderApprovalList = null;
	private OrderApproval orderApprovalPO = null;

	public AddSalesOrderApprovalExecuter(SalesOrderVO vo, BB2Account account) throws BizException {
		setAccount(account);
		SOdao = new SalesOrderDao(getAccount());
		dao = new OrderApprovalDao(getAccount());
		try {

			// If the DAO returns an approval for this order number, it is reused and only its item
			// set is replaced below; otherwise a new OrderApproval is started.
			orderApprovalPO = dao.getWaringOrderApprovalPO(vo.getSalesOrderNumber());
			if (orderApprovalPO == null) {
				orderApprovalPO = new OrderApproval();
				orderApprovalList = new HashSet<OrderApprovalItems>();
			} else {
				orderApprovalList = new HashSet<OrderApprovalItems>();
			}
			dbvo = SOdao.getSalesOrderById(vo.getSalesOrderNumber());
			Collection VOItems = vo.getSalesOrderItems();
			Iterator it = VOItems.iterator();
			// originalPartMap indexes stored items by key for lookup; newPartMap collects every
			// submitted key so the later pass can find stored items that were dropped.
			Map originalPartMap = new HashMap();
			Map newPartMap = new HashMap();
			for (SalesOrderItemVO item2 : dbvo.getSalesOrderItems()) {
				originalPartMap.put(item2.getPk(), item2);

			}

			// Example: stored items 1, 2, 3 against submitted 1 with a new quantity, 3 unchanged
			// and a new 4 give UPDATE for 1, ADD for 4 and DELETE for 2. Afterwards the submitted
			// list holds 1 with its stored values, then 3 and 2, but not 4.
			while (it.hasNext()) {
				SalesOrderItemVO item = (SalesOrderItemVO) it.next();
				newPartMap.put(item.getPk(), item);
				SalesOrderItemVO item2 = (SalesOrderItemVO) originalPartMap.get(item.getPk());
				if (item2 != null) {
					// An item is unchanged only if every listed field matches. Numbers use
					// compareTo, status ignores case, and both dates go through
					// BB2Util.compareDateWithoutTime. Unlisted fields such as description or
					// comments never cause an UPDATE.
					if (item.getQuantityOrdered().compareTo(item2.getQuantityOrdered()) == 0
							&& item.getPartNumber().equals(item2.getPartNumber())
							&& item.getPartType().equals(item2.getPartType())
							&& item.getStdCost().compareTo(item2.getStdCost()) == 0
							&& item.getDiscount().compareTo(item2.getDiscount()) == 0
							&& item.getTaxRate().compareTo(item2.getTaxRate()) == 0
							&& item.getPricePerUnit().compareTo(item2.getPricePerUnit()) == 0
							&& BB2Util.compareDateWithoutTime(item.getArriveDate(), item2.getArriveDate()) == 0
							&& 
							BB2Util.compareDateWithoutTime(item.getDeliveryDate(),item2.getDeliveryDate()) == 0&& 
							item.getStatus().equalsIgnoreCase(item2.getStatus())
							&& item.getCostPerUnitWithTax().compareTo(item2.getCostPerUnitWithTax())==0

							) {
						// Unchanged items stay in the submitted list as they are and produce no
						// approval entry.
						continue;
					} else {
						// The entry holds both the stored values (Original fields) and the
						// requested ones. The stored delivery date goes to start date and the
						// arrive date to end date.
						OrderApprovalItems oa = new OrderApprovalItems();
						oa.setAction("UPDATE");
						oa.setOriginalOrderItem(item2.getPk().getSalesOrderItemNumber());
						oa.setOriginalPartNumber(item2.getPartNumber());
						oa.setOriginalPartType(item2.getPartType());
						oa.setOriginalQty(item2.getQuantityOrdered());
						oa.setOriginalAvgCost(item2.getPricePerUnit());
						oa.setOriginalStdCost(item2.getStdCost());
						oa.setOriginalDiscount(item2.getDiscount());
						oa.setOriginalTaxRate(item2.getTaxRate());
						oa.setOriginalStartDate(item2.getDeliveryDate());
						oa.setOriginalExtendPrice(item2.getExtendPrice());
						oa.setOriginalEndDate(item2.getArriveDate());
						oa.setOriginalPartDesc(item2.getSalesItemDescription());
						oa.setOriginalStatus(item2.getStatus());
						oa.setOriginalCostPerUnitWithTax(item2.getCostPerUnitWithTax());

						oa.setPartNumber(item.getPartNumber());
						oa.setPartType(item.getPartType());
						oa.setQty(item.getQuantityOrdered());
						oa.setAvgCost(item.getPricePerUnit());
						oa.setStdCost(item.getStdCost());
						oa.setDiscount(item.getDiscount());
						oa.setTaxRate(item.getTaxRate());
						oa.setExtendPrice(item.getExtendPrice());
						oa.setStartDate(item.getDeliveryDate());
						oa.setEndDate(item.getArriveDate());
						oa.setOrderApproval(orderApprovalPO);
						oa.setDelayDays(item.getDelayDays());
						oa.setStatus(item.getStatus());
						oa.setCostPerUnitWithTax(item.getCostPerUnitWithTax());
						orderApprovalList.add(oa);
						// keep the stored values on the order until the change is approved
						item.setPartNumber(item2.getPartNumber());
						item.setPartType(item2.getPartType());
						item.setQuantityOrdered(item2.getQuantityOrdered());
						item.setPartNumber(item2.getPartNumber());
						item.setPartType(item2.getPartType());
						item.setPricePerUnit(item2.getPricePerUnit());
						item.setStdCost(item2.getStdCost());
						item.setDiscount(item2.getDiscount());
						item.setTaxRate(item2.getTaxRate());
						item.setExtendPrice(item2.getExtendPrice());
						item.setArriveDate(item2.getArriveDate());
						item.setDeliveryDate(item2.getDeliveryDate());
						item.setDelayDays(item2.getDelayDays());
						item.setStatus(item2.getStatus());
						item.setCostPerUnitWithTax(item2.getCostPerUnitWithTax());
					}
				} else {
					// A key missing from the stored order is a new line, so its full details are
					// copied because there is no stored row to refer back to.
					OrderApprovalItems oa = new OrderApprovalItems();
					oa.setAction("ADD");
					oa.setOriginalOrderItem(item.getPk().getSalesOrderItemNumber());
					oa.setPartNumber(item.getPartNumber());
					oa.setPartType(item.getPartType());
					oa.setOriginalPartDesc(item.getSalesItemDescription());
					oa.setQty(item.getQuantityOrdered());
					oa.setAvgCost(item.getPricePerUnit());
					oa.setStdCost(item.getStdCost());
					oa.setDiscount(item.getDiscount());
					oa.setTaxRate(item.getTaxRate());
					oa.setStartDate(item.getDeliveryDate());
					oa.setEndDate(item.getArriveDate());
					oa.setDelayDays(item.getDelayDays());
					oa.setRevision(item.getRevision());
					oa.setDwg(item.getDwg());
					oa.setUnit(item.getUnit());
					oa.setShipVia(item.getShipVia());
					oa.setMfg(item.getMfg());
					oa.setMpn(item.getMpn());
					oa.setOriginal(item.getOriginal());
					oa.setDescription(item.getSalesItemDescription());
					oa.setItemComments(item.getSalesOrderItemComments());
					oa.setItemPrivateNotes(item.getSalesOrderItemPrivateNotes());
					oa.setOrderApproval(orderApprovalPO);
					oa.setCostPerUnitWithTax(item.getCostPerUnitWithTax());

					orderApprovalList.add(oa);
					// new items are not added to the order until approved
					it.remove();
				}

			}

			// items removed from the order stay on it until the deletion is approved
			for (SalesOrderItemVO item2 : dbvo.getSalesOrderItems()) {
				// This runs after the loop over VOItems has ended, so adding stored items back to
				// that collection cannot disturb the iterator. DELETE entries take the desired
				// date as start and the delivery date as end.
				if (!newPartMap.containsKey(item2.getPk())) {
					OrderApprovalItems oa = new OrderApprovalItems();
					oa.setAction("DELETE");
					oa.setOriginalOrderItem(item2.getPk().getSalesOrderItemNumber());
					oa.setOriginalPartNumber(item2.getPartNumber());
					oa.setOriginalPartType(item2.getPartType());
					oa.setOriginalPartDesc(item2.getSalesItemDescription());
					oa.setOriginalQty(item2.getQuantityOrdered());
					oa.setOriginalAvgCost(item2.getPricePerUnit());
					oa.setOriginalStdCost(item2.getStdCost());
					oa.setOriginalDiscount(item2.getDiscount());
					oa.setOriginalTaxRate(item2.getTaxRate());
					oa.setOriginalStartDate(item2.getDesiredDate());
					oa.setOriginalEndDate(item2.getDeliveryDate());
					oa.setOrderApproval(orderApprovalPO);
					orderApprovalList.add(oa);
					VOItems.add(item2);
				}
			}
			// Header values are set for new and reused approvals alike, so a reused approval gets
			// the current user and time as applicant.
			orderApprovalPO.setOrderNumber(dbvo.getSalesOrderNumber());
			orderApprovalPO.setOrderType("SalesOrder");
			orderApprovalPO.setStatus("WAITING");
			orderApprovalPO.setApplyBy(getLegalName());
			orderApprovalPO.setApplyDate(new Date());
			// Clearing first drops entries from any earlier submission, leaving only the
			// differences found now.
			orderApprovalPO.getItems().clear();
			orderApprovalPO.getItems().addAll(orderApprovalList);
		} catch (DBAccessException e) {
			logger.error(e);
			throw new BizException(e);
		}

		// Totals come from the stored order because the submitted items were reverted to stored
		// values. For example, a stored subtotal of 100, stored tax of 13 and submitted freight of
		// 5 give a grand total of 118.
		vo.setSubTotal(dbvo.getSubTotal());
		vo.setTotalDiscount(dbvo.getTotalDiscount());
		vo.setTotalTax(dbvo.getTotalTax());
		vo.setGrantTotal(dbvo.getSubTotal().add(vo.getTotalTax().add(vo.getTotalFreight())));

	}

	@Override
	public Object execute() throws BizException {
		try {

			// With no entries, an approval that has an id from getIi is deleted, so resubmitting
			// an unchanged order withdraws a pending request. A new approval with no entries is
			// not saved.
			if (orderApprovalPO.getItems() != null && orderApprovalPO.getItems().size() > 0) {

				dao.addOrderApprovalPO(orderApprovalPO);
			} else {
				if (orderApprovalPO.getIi() != null) {
					dao.deleteOrderApproval(orderApprovalPO.getIi());
				}
			}

			return null;
		} catch (DBAccessException ex) {
			logger.error(ex);
			throw new BizException(ex);
		}

	}

}
