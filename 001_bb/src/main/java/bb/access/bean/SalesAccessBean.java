/*
 * Runs the sales operations of one account: quotes, sales orders, returns, contract prices,
 * salesmen, catalogs, boilerplates and the service-group portal data. Plain reads and simple
 * writes go straight to a data access object created for that one call. Operations with business
 * rules go through an executer, and the result of its execute is cast to the declared return type.
 * Listings come in pairs: a find method taking firstIndex and maxLength, and a count method taking
 * the same filters, so a caller can page and also show a total. Checked failures from either path
 * are rethrown as InvokeException, and a few methods do real work here: applying an approval
 * request to an order, building an order from XML, and the on-time delivery report.
 */
package bb.access.bean;

import bb.access.dao.BB2CommonDao;
import bb.access.dao.BoilerplateDao;
import bb.access.dao.CatalogDao;
import bb.access.dao.ContractDao;
import bb.access.dao.InfoCenterDao;
import bb.access.dao.MyPrintListDao;
import bb.access.dao.OrderApprovalDao;
import bb.access.dao.PartDiscountDao;
import bb.access.dao.QuoteDao;
import bb.access.dao.RMAReceiverDao;
import bb.access.dao.RmaDao;
import bb.access.dao.SGSaleDao;
import bb.access.dao.SalesAffixDao;
import bb.access.dao.SalesCodeDao;
import bb.access.dao.SalesOrderDao;
import bb.access.dao.SalesmanDao;
import bb.access.dao.SgClientProgramDao;
import bb.access.dao.SgDao;
import bb.access.dao.ShipperDao;
import bb.access.dao.VgDao;
import bb.access.po.OrderApproval;
import bb.access.po.OrderApprovalItems;
import bb.biz.sales.executer.AddCatalogExecuter;
import bb.biz.sales.executer.AddContractPriceCustomerExecuter;
import bb.biz.sales.executer.AddContractPriceExecuter;
import bb.biz.sales.executer.AddContractPriceItemExecuter;
import bb.biz.sales.executer.AddCustomerInstructionExecuter;
import bb.biz.sales.executer.AddIncotermExecuter;
import bb.biz.sales.executer.AddQuoteExecuter;
import bb.biz.sales.executer.AddRMAReviewExecuter;
import bb.biz.sales.executer.AddRmaByCustomerIdExecuter;
import bb.biz.sales.executer.AddSalesOrderControlExecuter;
import bb.biz.sales.executer.AddSalesOrderExecuter;
import bb.biz.sales.executer.AddSalesmanExecuter;
import bb.biz.sales.executer.ApproveRMAExecuter;
import bb.biz.sales.executer.BatchAddContractPriceItemExecuter;
import bb.biz.sales.executer.CancelSaleOrderExecuter;
import bb.biz.sales.executer.CopyQuoteExecuter;
import bb.biz.sales.executer.CopyQuoteToSalesOrderExecuter;
import bb.biz.sales.executer.CopySOToRFQExecuter;
import bb.biz.sales.executer.CopySalesOrderExecuter;
import bb.biz.sales.executer.CreateSalesOrderByExchangeExecuter;
import bb.biz.sales.executer.DeleteCatalogExecuter;
import bb.biz.sales.executer.DeleteContractPriceCustomerExecuter;
import bb.biz.sales.executer.DeleteContractPriceExecuter;
import bb.biz.sales.executer.DeleteContractPriceItemExecuter;
import bb.biz.sales.executer.DeleteIncotermExecuter;
import bb.biz.sales.executer.InitDefaultPartPricePerUnit;
import bb.biz.sales.executer.InitQuoteItemExecuter;
import bb.biz.sales.executer.InitRmaItemExecuter;
import bb.biz.sales.executer.InitSalesOrderItemExecuter;
import bb.biz.sales.executer.ReviewQuoteExecuter;
import bb.biz.sales.executer.ReviewSalesOrderExecuter;
import bb.biz.sales.executer.UpdateCatalogExecuter;
import bb.biz.sales.executer.UpdateContractPriceExecuter;
import bb.biz.sales.executer.UpdateContractPriceItemExecuter;
import bb.biz.sales.executer.UpdateCustomerInstructExecuter;
import bb.biz.sales.executer.UpdateIncotermExecuter;
import bb.biz.sales.executer.UpdateQuoteExecuter;
import bb.biz.sales.executer.UpdateRMAExecuter;
import bb.biz.sales.executer.UpdateRMAReviewExecuter;
import bb.biz.sales.executer.UpdateSalesOrderControlExcuter;
import bb.biz.sales.executer.UpdateSalesOrderExecuter;
import bb.biz.sales.executer.UpdateSalesmanExecuter;
import bb.common.BB2DoubleString;
import bb.common.BB2Part;
import bb.common.BB2WeightInfoResult;
import bb.common.BizException;
import bb.common.CarrierVO;
import bb.common.CatalogVO;
import bb.common.ContractPriceCustomerVO;
import bb.common.ContractPriceItemPK;
import bb.common.ContractPriceItemVO;
import bb.common.ContractPriceVO;
import bb.common.CustomerInstructionVO;
import bb.common.DBAccessException;
import bb.common.IncomeByMonthChartResult;
import bb.common.ModuleVO;
import bb.common.OnTimeAgent;
import bb.common.OntimeDeliveryRateListResult;
import bb.common.PO2SOExchange;
import bb.common.PO2SOExchangeItem;
import bb.common.PO2SOExchangeItemManufacturer;
import bb.common.IncotermVO;
import bb.common.InvokeException;
import bb.common.MiscDocAgent;
import bb.common.Money;
import bb.common.MyPrintListVO;
import bb.common.PartDiscountVO;
import bb.common.PartPK;
import bb.common.Quote2QuoteAgent;
import bb.common.QuoteBoilerplateVO;
import bb.common.QuoteDocumentVO;
import bb.common.QuoteItemListResult;
import bb.common.QuoteItemVO;
import bb.common.QuoteListResult;
import bb.common.QuoteVO;
import bb.common.RMAItemListResult;
import bb.common.RMAListResult;
import bb.common.RMAReceiverItemListResult;
import bb.common.RMAReviewVO;
import bb.common.RRMAItemListResult;
import bb.common.RRMAListResult;
import bb.common.RequestForQuoteVO;
import bb.common.ReturnMaterialAuthorizationDocumentVO;
import bb.common.ReturnMaterialAuthorizationItemVO;
import bb.common.ReturnMaterialAuthorizationVO;
import bb.common.SGCategoryVO;
import bb.common.SGCustRequestForQuoteListResult;
import bb.common.SGCustomerCatalogPK;
import bb.common.SGCustomerCatalogVO;
import bb.common.SGCustomerServiceRequestVO;
import bb.common.SGPartRuleVO;
import bb.common.SGSaleItemVO;
import bb.common.SO2SOAgent;
import bb.common.SOShipperItemListResult;
import bb.common.SalesCodeVO;
import bb.common.SalesOrderBoilerplateVO;
import bb.common.SalesOrderDocumentVO;
import bb.common.SalesOrderItemListResult;
import bb.common.SalesOrderItemPK;
import bb.common.SalesOrderItemVO;
import bb.common.SalesOrderListResult;
import bb.common.SalesOrderReviewVO;
import bb.common.SalesOrderVO;
import bb.common.SalesmanVO;
import bb.common.SgClientProgramUserVO;
import bb.common.VendorPartVO;
import bb.common2.BB2Account;
import bb.doc.FTPQTDocDeleteExecuter;
import bb.doc.FTPQTDocUploadExecuter;
import bb.doc.FTPRMADocDeleteExecuter;
import bb.doc.FTPRMADocUploadExecuter;
import bb.doc.FTPSODocDeleteExecuter;
import bb.doc.FTPSODocUploadExecuter;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The server module SalesAccess (quotes, sales orders, RMAs, contract prices, salesmen and
 * their settings), which FacadeServlet and the phone pages call by name.
 */
public class SalesAccessBean extends BasicBean {

	/**
	 * Hands the account to BasicBean. Every method reads it back through getBB2Account and passes
	 * it to the object it creates, so each call runs for this account. The bean keeps no other
	 * state, because each DAO and executer is built for a single call.
	 */
	public SalesAccessBean(BB2Account account) {
		super(account);
	}

	/**
	 * The executer returns a plain Object that is cast here. If it ever returned another type, the
	 * ClassCastException would reach the caller as is, because only BizException is caught and
	 * turned into an InvokeException.
	 */
	public SalesOrderVO addSalesOrder(SalesOrderVO vo) throws InvokeException {
		try {
			return (SalesOrderVO) new AddSalesOrderExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			// The BizException becomes the cause of the InvokeException, so its message and any
			// reason it carries go back to the caller.
			throw new InvokeException(e);
		}
	}

	/**
	 * Loads one order by its number. This is the only method in the bean that rebuilds a DAO
	 * failure into a BizException under the "SALES_ORDER" key before wrapping it. Every other DAO
	 * call wraps the DBAccessException directly.
	 */
	public SalesOrderVO getSalesOrderById(String soNumber) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getSalesOrderById(soNumber);
		} catch (DBAccessException e) {
			// a data filter's refusal goes on as its reason, which the client shows
			throw new InvokeException(BizException.getBizException(e, "SALES_ORDER", e.getReason()));
		}
	}

	/**
	 * Only reports whether an order with this number exists. No SalesOrderVO is built or returned
	 * here, so it fits checks that happen before a number is reused.
	 */
	public boolean isSalesOrderExist(String soNumber) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).isSalesOrderExist(soNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns the executer's result as a String. Its content is decided inside
	 * UpdateSalesOrderExecuter, and it is passed back unchanged.
	 */
	public String updateSalesOrder(SalesOrderVO vo) throws InvokeException {
		try {
			return (String) new UpdateSalesOrderExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes the whole order and returns the order that the review executer produces. Callers
	 * should use the returned object, because the executer may have changed values on it.
	 */
	public SalesOrderVO reviewSalesOrder(SalesOrderVO vo) throws InvokeException {
		try {
			return (SalesOrderVO) new ReviewSalesOrderExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Cancels by order number alone. The executer looks up whatever it needs and returns a String
	 * result, which is passed back unchanged.
	 */
	public String cancelSalesOrder(String soNumber) throws InvokeException {
		try {
			return (String) new CancelSaleOrderExecuter(soNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Loads one item by its SalesOrderItemPK, which pairs the order number with the item number,
	 * in the same way getSalesOrderWithOrderApplyByWo builds one for an added item.
	 */
	public SalesOrderItemVO getSalesOrderItemByPk(SalesOrderItemPK pk) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getSalesOrderItemByPk(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * An existence test for a single item key, matching isSalesOrderExist for whole orders.
	 */
	public boolean isSalesOrderItemExist(SalesOrderItemPK pk) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).isSalesOrderItemExist(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The five-argument form of initSalesOrderItem, with the isPOS flag. The four-argument
	 * overload further down builds the executer without that flag, so callers choose the overload
	 * by whether they need to pass it.
	 */
	public SalesOrderItemVO initSalesOrderItem(SalesOrderVO soVo, PartPK partPk, BigDecimal quantity, boolean isTool, boolean isPOS) throws InvokeException {
		try {
			return (SalesOrderItemVO) new InitSalesOrderItemExecuter(soVo, partPk, quantity, isTool, isPOS, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The executer returns an array of BigDecimal for the part within the given order. How many
	 * entries it has and what each means is fixed by InitDefaultPartPricePerUnit.
	 */
	public BigDecimal[] getInitDefaultPricePerUnit(BB2Part part, String soNumber) throws InvokeException {
		try {
			return (BigDecimal[]) new InitDefaultPartPricePerUnit(part, soNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Pages orders whose number matches soNumberLike. Pass the same text to
	 * getSalesOrdersBySoNumberCount so the total agrees with the pages.
	 */
	public Collection<SalesOrderListResult> findSalesOrdersBySoNumber(String soNumberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).findSalesOrdersBySoNumber(soNumberLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The total that goes with findSalesOrdersBySoNumber for the same soNumberLike.
	 */
	public int getSalesOrdersBySoNumberCount(String soNumberLike) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getSalesOrdersBySoNumberCount(soNumberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The paging values are boxed, as the phone pages send them.
	 */
	public Collection<SalesOrderListResult> findOpenNotReviewedSalesOrders(String soNumberLike, Integer firstIndex, Integer maxLength) throws InvokeException {
		try {
			// The boxed paging values are unboxed here. A null firstIndex or maxLength throws
			// NullPointerException, which is not a DBAccessException, so it reaches the caller
			// without an InvokeException around it.
			return new SalesOrderDao(getBB2Account()).findOpenNotReviewedSalesOrders(soNumberLike, firstIndex.intValue(), maxLength.intValue());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The total for findOpenNotReviewedSalesOrders. It takes no paging values, so nothing is
	 * unboxed here.
	 */
	public int getOpenNotReviewedSalesOrdersCount(String soNumberLike) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getOpenNotReviewedSalesOrdersCount(soNumberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The customerId argument is passed on as the address ID filter. Page with this method and
	 * take the total from getAllSalesOrdersCountByAddressId with the same value.
	 */
	public Collection<SalesOrderListResult> findAllSalesOrdersByAddressId(String customerId, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).findAllSalesOrdersByAddressId(customerId, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The count that pairs with findAllSalesOrdersByAddressId for one customer ID.
	 */
	public int getAllSalesOrdersCountByAddressId(String customerId) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getAllSalesOrdersCountByAddressId(customerId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Pages the due orders of one customer ID. The matching total comes from
	 * getDueSalesOrdersCountByAddressId.
	 */
	public Collection<SalesOrderListResult> findDueSalesOrdersByAddressId(String customerId, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).findDueSalesOrdersByAddressId(customerId, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The total for findDueSalesOrdersByAddressId, given the same customer ID.
	 */
	public int getDueSalesOrdersCountByAddressId(String customerId) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getDueSalesOrdersCountByAddressId(customerId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Pages open orders that have a prepayment, filtered by order number text. The total comes
	 * from getOpenSalesOrderWithPrepayCount.
	 */
	public Collection<SalesOrderListResult> findOpenSalesOrderWithPrepay(String soNumberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).findOpenSalesOrderWithPrepay(soNumberLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The count partner of findOpenSalesOrderWithPrepay.
	 */
	public int getOpenSalesOrderWithPrepayCount(String soNumberLike) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getOpenSalesOrderWithPrepayCount(soNumberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Takes several order numbers at once and returns raw Maps. The keys of each Map are set by
	 * the DAO query, not by a value object.
	 */
	public Collection<Map> findSalesOrderArPrepays(String[] soNumbers) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).findSalesOrderArPrepays(soNumbers);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Sums the open orders of one customer into a single Money value. The DAO does the summing,
	 * and nothing is added up here.
	 */
	public Money getAllOpenSalesOrdersTotalMoneyValue(String customerId) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getAllOpenSalesOrdersTotalMoneyValue(customerId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public IncomeByMonthChartResult getNext12MonthSoShipAmount() throws InvokeException {
		try {
			// The info center DAO serves several order kinds, and the "SalesOrder" type string
			// selects sales orders for the twelve-month amounts.
			return new InfoCenterDao(getBB2Account()).getNext12MonthOrderAmount("SalesOrder");
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Returns the boilerplates the DAO treats as defaults for sales orders. Nothing is filtered
	 * here.
	 */
	public Collection<SalesOrderBoilerplateVO> getAllDefaultSOBP() throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getAllDefaultSOBP();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Reads shipper items through ShipperDao rather than SalesOrderDao, keyed by the sales order
	 * number.
	 */
	public Collection<SOShipperItemListResult> getSOShipperItemListResultsOfSalesOrder(String soNumber) throws InvokeException {
		try {
			return new ShipperDao(getBB2Account()).getSOShipperItemListResultsOfSalesOrder(soNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Reads RMA receiver items for a sales order through RMAReceiverDao, keyed by the order
	 * number.
	 */
	public Collection<RMAReceiverItemListResult> getRmaReceiverBySoNumber(String soNumber) throws InvokeException {
		try {
			return new RMAReceiverDao(getBB2Account()).getRmaReceiverBySoNumber(soNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The order with the changes of its approval request applied: updated items take the new
	 * values, added items join and deleted items leave, as the order will be once approved.
	 */
	public SalesOrderVO getSalesOrderWithOrderApplyByWo(Long orderApprovalId) throws InvokeException {
		// Returns null when no approval has this ID, or when the order the approval names no
		// longer loads. The result is only built in memory: nothing in this method calls an update
		// or save.
		try {
			// orderApprovalId is unboxed before any lookup. A null ID throws NullPointerException,
			// which the catch below does not handle.
			OrderApproval approval = new OrderApprovalDao(getBB2Account()).getOrderApprovalsPOByPk(orderApprovalId.longValue());
			if (approval == null) {
				return null;
			}
			// Loads the order through the same DAO call as getSalesOrderById, but a failure here
			// is wrapped as it is, without the "SALES_ORDER" reason.
			SalesOrderVO vo = new SalesOrderDao(getBB2Account()).getSalesOrderById(approval.getOrderNumber());
			if (vo == null) {
				return null;
			}
			// Indexes the order's items by item number so each change finds its item in one
			// lookup. The map is filled before any change is applied, so items created by an ADD
			// change are not in it.
			Map<String, SalesOrderItemVO> items = new HashMap<String, SalesOrderItemVO>();
			for (SalesOrderItemVO item : vo.getSalesOrderItems()) {
				items.put(item.getPk().getSalesOrderItemNumber(), item);
			}
			// Changes are applied one at a time, in the order the approval's item collection
			// yields them.
			for (Iterator it = approval.getItems().iterator(); it.hasNext();) {
				OrderApprovalItems change = (OrderApprovalItems) it.next();
				SalesOrderItemVO item = items.get(change.getOriginalOrderItem());
				// A DELETE removes the matching item when the order has it and does nothing when
				// it does not. The continue then skips the shared field copy below, which would
				// otherwise fail on a null item.
				if ("DELETE".equals(change.getAction())) {
					if (item != null) {
						vo.getSalesOrderItems().remove(item);
					}
					continue;
				}
				// An ADD builds a fresh item keyed by the order number and the change's original
				// item number, takes its descriptive fields from the change and starts it as OPEN.
				// The extend price is not set for added items.
				if ("ADD".equals(change.getAction())) {
					item = new SalesOrderItemVO();
					item.setPk(new SalesOrderItemPK(vo.getSalesOrderNumber(), change.getOriginalOrderItem()));
					item.setRevision(change.getRevision());
					item.setDwg(change.getDwg());
					item.setUnit(change.getUnit());
					item.setShipVia(change.getShipVia());
					item.setMfg(change.getMfg());
					item.setMpn(change.getMpn());
					item.setOriginal(change.getOriginal());
					item.setSalesItemDescription(change.getDescription());
					item.setSalesOrderItemComments(change.getItemComments());
					item.setSalesOrderItemPrivateNotes(change.getItemPrivateNotes());
					item.setStatus("OPEN");
					vo.getSalesOrderItems().add(item);
				} else if (item == null) {
					continue;
				} else {
					// An existing item takes its extend price and status from the change. An added
					// item keeps the OPEN status set above.
					item.setExtendPrice(change.getExtendPrice());
					item.setStatus(change.getStatus());
				}
				// Runs for both added and updated items. The unit price comes from the change's
				// avgCost, the delivery date from its start date and the arrival date from its end
				// date. Example: items "1" and "2" with changes DELETE "1", ADD "3" and an update
				// of "2" give an order with an updated "2" and a new OPEN "3".
				item.setPartNumber(change.getPartNumber());
				item.setPartType(change.getPartType());
				item.setQuantityOrdered(change.getQty());
				item.setPricePerUnit(change.getAvgCost());
				item.setStdCost(change.getStdCost());
				item.setDiscount(change.getDiscount());
				item.setTaxRate(change.getTaxRate());
				item.setDeliveryDate(change.getStartDate());
				item.setArriveDate(change.getEndDate());
				item.setDelayDays(change.getDelayDays());
				item.setCostPerUnitWithTax(change.getCostPerUnitWithTax());
			}
			// The order is returned with the approval's changes applied. The VO is the one the DAO
			// loaded, now changed in memory.
			return vo;
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Pages the open items, not whole orders, of one customer. The total comes from
	 * getAllOpenSoItemsCountByAddressId.
	 */
	public Collection<SalesOrderItemListResult> findAllOpenSoItemsByAddressId(String customerId, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).findAllOpenSoItemsByAddressId(customerId, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The count partner of findAllOpenSoItemsByAddressId.
	 */
	public int getAllOpenSoItemsCountByAddressId(String customerId) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getAllOpenSoItemsCountByAddressId(customerId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Pages the items that are ready to ship, filtered by partFrom and a date range. The count
	 * call must get the same three filters for the totals to agree.
	 */
	public Collection<SalesOrderItemListResult> findAllSOItemsCanShip(String partFrom, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).findAllSOItemsCanShip(partFrom, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The total for findAllSOItemsCanShip with the same partFrom, fromDate and toDate.
	 */
	public int getAllSOItemsCanShipCount(String partFrom, Date fromDate, Date toDate) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getAllSOItemsCanShipCount(partFrom, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Pages the open items of one part, keyed by its PartPK. findSalesOrderItemByPartPk is the
	 * variant that is not limited to open items.
	 */
	public Collection<SalesOrderItemListResult> findOpenSaleOrderItemByPartPk(PartPK partPk, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).findOpenSaleOrderItemByPartPk(partPk, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The open-item total for one PartPK.
	 */
	public int getOpenSaleOrderItemByPartPkCount(PartPK partPk) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getOpenSaleOrderItemByPartPkCount(partPk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * All items of one part, open or not. The matching total is getSalesOrderItemByPartPkCount.
	 */
	public Collection<SalesOrderItemListResult> findSalesOrderItemByPartPk(PartPK partPk, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).findSalesOrderItemByPartPk(partPk, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The count partner of findSalesOrderItemByPartPk.
	 */
	public int getSalesOrderItemByPartPkCount(PartPK partPk) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getSalesOrderItemByPartPkCount(partPk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Looks up order BOM items by a plain part number string rather than a PartPK. The total comes
	 * from getSalesOrderBomItemsCountByPartNumber.
	 */
	public Collection<SalesOrderItemListResult> findSalesOrderBomItemsByPartNumber(String partNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).findSalesOrderBomItemsByPartNumber(partNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The total for findSalesOrderBomItemsByPartNumber.
	 */
	public int getSalesOrderBomItemsCountByPartNumber(String partNumber) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getSalesOrderBomItemsCountByPartNumber(partNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Like the BOM search but over the part list items. It is paired with
	 * getSalesOrderPartListItemsCountByPartNumber.
	 */
	public Collection<SalesOrderItemListResult> findSalesOrderPartListItemsByPartNumber(String partNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).findSalesOrderPartListItemsByPartNumber(partNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The total for findSalesOrderPartListItemsByPartNumber.
	 */
	public int getSalesOrderPartListItemsCountByPartNumber(String partNumber) throws InvokeException {
		try {
			return new SalesOrderDao(getBB2Account()).getSalesOrderPartListItemsCountByPartNumber(partNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The on-time delivery rate of each customer over the sales order items promised between the
	 * dates: an item is on time when it was shipped in full within the default window of the
	 * sales on-time report (OnTimeAgent: day1 days before to day2 days after its delivery date).
	 */
	public Collection<OntimeDeliveryRateListResult> findSalesOrderOntimeDeliveryRates(Date from, Date to, int firstIndex, int maxLength) throws InvokeException {
		try {
			// A fresh OnTimeAgent gives the default window values that this report uses.
			OnTimeAgent window = new OnTimeAgent();
			// Reuses the vendor on-time DAO method with "SalesOrder" as the order type. The late
			// limit goes first and the early limit second, negated. Example: with day1 = 3 and
			// day2 = 5 the call passes 5 and -3. The vendor ID and text filters are fixed
			// arguments here.
			return new InfoCenterDao(getBB2Account()).findVendorOnTimeDeleveryRateByVendorId("", from, to, "", window.getDay2(), -window.getDay1(), "SalesOrder", false, "", "", "", "", firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSalesOrderOntimeDeliveryRatesCount(Date from, Date to) throws InvokeException {
		try {
			OnTimeAgent window = new OnTimeAgent();
			// Must pass the same window, order type and flag as findSalesOrderOntimeDeliveryRates.
			// Otherwise the total would count a different set than the pages show.
			return new InfoCenterDao(getBB2Account()).getVendorOnTimeDeleveryRateCountByVendorId("", from, to, "", window.getDay2(), -window.getDay1(), "SalesOrder", false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Creates a sales order from the XML of a purchase order that the customer sent through the
	 * vendor group: a PO2SOExchange, each element named after a property (items holding one element
	 * per PO2SOExchangeItem, itemManf one per PO2SOExchangeItemManufacturer, partPK its partNumber
	 * and partType, dates as yyyy-MM-dd). Returns the number of the new sales order.
	 */
	public String createSalesOrderByXML(String xml) throws InvokeException {
		try {
			// A new factory is built on every call, so the feature set on the next line applies
			// only to this parse.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Turns on the parser feature that rejects any document containing a DOCTYPE
			// declaration. Such input makes parse throw, and the catch below turns that into an
			// InvokeException.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			// Parses the string in memory. The root element stands for the PO2SOExchange itself,
			// and its tag name is not checked.
			Element root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
			PO2SOExchange exchange = new PO2SOExchange();
			// Fills the exchange from the root's child elements before the executer runs, so the
			// executer sees only the properties the XML supplied.
			readXMLProperties(exchange, root);
			SalesOrderVO vo = (SalesOrderVO) new CreateSalesOrderByExchangeExecuter(exchange, getBB2Account()).execute();
			// Returns only the new order's number, or null if the executer returned no order.
			return vo == null ? null : vo.getSalesOrderNumber();
		} catch (BizException e) {
			throw new InvokeException(e);
		} catch (Exception e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Sets each property of the bean that a child element of the element names.
	 */
	private static void readXMLProperties(Object bean, Element element) throws Exception {
		// The bean's properties are read once for each element, and the same list is searched for
		// every child.
		PropertyDescriptor[] properties = Introspector.getBeanInfo(bean.getClass()).getPropertyDescriptors();
		// Walks only the direct children. Deeper elements are reached by the recursion in
		// readXMLValue.
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
			// Text, whitespace and comment nodes between the elements are skipped.
			if (!(node instanceof Element)) {
				continue;
			}
			Element child = (Element) node;
			for (int i = 0; i < properties.length; i++) {
				// Tag names must equal a property name exactly, including case. A tag that matches
				// no writable property is ignored, and if the same tag repeats, the last one wins
				// because each one calls the setter again.
				if (properties[i].getWriteMethod() != null && properties[i].getName().equals(child.getTagName())) {
					// The value is converted before the setter is invoked. A conversion failure
					// stops the whole read, and no later sibling is set.
					properties[i].getWriteMethod().invoke(bean, new Object[] { readXMLValue(properties[i], child) });
				}
			}
		}
	}

	/**
	 * Converts one element's content to the Java type of the property: text, a number, a date, a
	 * set of child beans, or a nested bean built from the child elements.
	 */
	private static Object readXMLValue(PropertyDescriptor property, Element element) throws Exception {
		Class type = property.getPropertyType();
		// getTextContent joins the text of all descendants, then the result is trimmed, so padding
		// around a value does not matter.
		String text = element.getTextContent().trim();
		if (type == String.class) {
			return text;
		} else if (type == BigDecimal.class) {
			// An empty element gives zero, not null. "12.50" gives a BigDecimal with scale 2, and
			// a value that is not a number throws NumberFormatException.
			return text.length() == 0 ? BigDecimal.ZERO : new BigDecimal(text);
		} else if (type == int.class || type == Integer.class) {
			// Empty gives 0. "12.5" is not an integer, so Integer.valueOf throws, and the call
			// ends in an InvokeException.
			return text.length() == 0 ? new Integer(0) : Integer.valueOf(text);
		} else if (type == Date.class) {
			// An empty date gives null. A new SimpleDateFormat is made for each value, and its
			// default lenient parsing rolls out-of-range fields over instead of failing.
			return text.length() == 0 ? null : new SimpleDateFormat("yyyy-MM-dd").parse(text);
		} else if (Set.class.isAssignableFrom(type)) {
			Set members = new LinkedHashSet();
			for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node instanceof Element) {
					// The member's class depends only on the property name: "items" gives
					// PO2SOExchangeItem, and every other Set gives PO2SOExchangeItemManufacturer.
					Object member = "items".equals(property.getName()) ? new PO2SOExchangeItem() : new PO2SOExchangeItemManufacturer();
					readXMLProperties(member, (Element) node);
					// LinkedHashSet keeps the document order and drops any member equal to one
					// already added.
					members.add(member);
				}
			}
			return members;
		}
		// Every other type, such as the partPK, is created through its public no-argument
		// constructor and filled from the element's own children.
		Object value = type.newInstance();
		readXMLProperties(value, element);
		return value;
	}

	public Collection<SalesOrderItemListResult> findSalesOrderItemsByDate(String partNumberLike, String partType, String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, String status, String productCode, String commodityCode, String projectName, String dateColumn, Date fromDate, Date toDate, String currency, String salesCodeID, String accountNumber, String companyUnitId, boolean isHold, String state, String incotermPort, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The form without moreParameters passes null in its place, so the DAO receives no
			// extra limit on part types.
			return new SalesOrderDao(getBB2Account()).findSalesOrderItemsByDate(partNumberLike, partType, customerId, includeCustomerIds, excludeCustomerIds, salesMan, status, productCode, commodityCode, projectName, dateColumn, fromDate, toDate, currency, salesCodeID, accountNumber, companyUnitId, isHold, state, incotermPort, null, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSalesOrderItemsCountByDate(String partNumberLike, String partType, String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, String status, String productCode, String commodityCode, String projectName, String dateColumn, Date fromDate, Date toDate, String currency, String salesCodeID, String accountNumber, String companyUnitId, boolean isHold, String state, String incotermPort) throws InvokeException {
		try {
			// The count partner of the form above, also passing null for moreParameters so both
			// counts and pages cover the same items.
			return new SalesOrderDao(getBB2Account()).getSalesOrderItemsCountByDate(partNumberLike, partType, customerId, includeCustomerIds, excludeCustomerIds, salesMan, status, productCode, commodityCode, projectName, dateColumn, fromDate, toDate, currency, salesCodeID, accountNumber, companyUnitId, isHold, state, incotermPort, null);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The phone pages' search: moreParameters, when given, limits the part types to its keys.
	 */
	public Collection<SalesOrderItemListResult> findSalesOrderItemsByDate(String partNumberLike, String partType, String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, String status, String productCode, String commodityCode, String projectName, String dateColumn, Date fromDate, Date toDate, String currency, String salesCodeID, String accountNumber, String companyUnitId, boolean isHold, String state, String incotermPort, Map moreParameters, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Passes moreParameters to the DAO as it is. Use the same map in the matching count
			// call.
			return new SalesOrderDao(getBB2Account()).findSalesOrderItemsByDate(partNumberLike, partType, customerId, includeCustomerIds, excludeCustomerIds, salesMan, status, productCode, commodityCode, projectName, dateColumn, fromDate, toDate, currency, salesCodeID, accountNumber, companyUnitId, isHold, state, incotermPort, moreParameters, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSalesOrderItemsCountByDate(String partNumberLike, String partType, String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, String status, String productCode, String commodityCode, String projectName, String dateColumn, Date fromDate, Date toDate, String currency, String salesCodeID, String accountNumber, String companyUnitId, boolean isHold, String state, String incotermPort, Map moreParameters) throws InvokeException {
		try {
			// The total for the moreParameters search, given the same filters and map.
			return new SalesOrderDao(getBB2Account()).getSalesOrderItemsCountByDate(partNumberLike, partType, customerId, includeCustomerIds, excludeCustomerIds, salesMan, status, productCode, commodityCode, projectName, dateColumn, fromDate, toDate, currency, salesCodeID, accountNumber, companyUnitId, isHold, state, incotermPort, moreParameters);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public MyPrintListVO addMyPrintList(String soNumber) throws InvokeException {
		try {
			// The print list is kept per user: the entry is stored under the current account's
			// user name.
			return new MyPrintListDao(getBB2Account()).addMyPrintList(soNumber, getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isSalesOrderInMyPrintList(String soNumber) throws InvokeException {
		try {
			// Checks only the current user's print list, through the same user name that
			// addMyPrintList stores.
			return new MyPrintListDao(getBB2Account()).isOrderInMyPrintList(soNumber, getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SalesOrderDocumentVO> deleteFTPSODoc(MiscDocAgent agent) throws InvokeException {
		try {
			// The delete executer returns the remaining documents as an untyped Collection. The
			// cast here is unchecked, so the element type is not verified.
			return (Collection) new FTPSODocDeleteExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ReturnMaterialAuthorizationDocumentVO> deleteFTPRMADoc(MiscDocAgent agent) throws InvokeException {
		try {
			// Same pattern for RMA documents: FTPRMADocDeleteExecuter returns the document
			// collection.
			return (Collection) new FTPRMADocDeleteExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<QuoteDocumentVO> deleteQuoteDocument(MiscDocAgent agent) throws InvokeException {
		try {
			// Quote documents use FTPQTDocDeleteExecuter, and its result is cast to the declared
			// collection type.
			return (Collection) new FTPQTDocDeleteExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<QuoteDocumentVO> uploadOrUpdateQuoteDocument(MiscDocAgent agent) throws InvokeException {
		try {
			// A single call both uploads and updates. FTPQTDocUploadExecuter decides which, and
			// returns the quote's documents.
			return (Collection) new FTPQTDocUploadExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public QuoteVO addQuote(QuoteVO vo) throws InvokeException {
		try {
			// Returns the quote that AddQuoteExecuter produces. Callers should keep that object
			// rather than the one they passed in.
			return (QuoteVO) new AddQuoteExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public QuoteVO getQuoteById(String quoteNumber) throws InvokeException {
		try {
			// A plain DAO read. Unlike getSalesOrderById, a failure here is wrapped directly.
			return new QuoteDao(getBB2Account()).getQuoteById(quoteNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public QuoteVO updateQuote(QuoteVO vo) throws InvokeException {
		try {
			// Returns the quote that UpdateQuoteExecuter yields after its changes.
			return (QuoteVO) new UpdateQuoteExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public QuoteVO reviewQuote(String quoteNumber) throws InvokeException {
		try {
			// Reviews by number alone and returns the quote that the executer yields.
			return (QuoteVO) new ReviewQuoteExecuter(quoteNumber, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void closePastedQuotes(String[] quoteNumbers) throws InvokeException {
		try {
			// Passes the whole array to closeQuotes in one DAO call.
			new QuoteDao(getBB2Account()).closeQuotes(quoteNumbers);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String copyQuoteToSalesOrder(String quoteNumber, boolean needClosed) throws InvokeException {
		try {
			// needClosed goes to the executer unchanged. The String result comes from
			// CopyQuoteToSalesOrderExecuter.
			return (String) new CopyQuoteToSalesOrderExecuter(quoteNumber, needClosed, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public QuoteItemVO initQuoteItem(QuoteVO qtVo, PartPK partPk, BigDecimal quantity, boolean isTool) throws InvokeException {
		try {
			// The quote version of item setup. It takes the quote, the part, the quantity and
			// isTool, but no isPOS flag.
			return (QuoteItemVO) new InitQuoteItemExecuter(qtVo, partPk, quantity, isTool, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<QuoteListResult> findQuoteByQuoteNumberLike(String quoteNumberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages quotes by number text. The total comes from getQuoteByQuoteNumberLike.
			return new QuoteDao(getBB2Account()).findQuoteByQuoteNumberLike(quoteNumberLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The number of quotes findQuoteByQuoteNumberLike pages through.
	 */
	public int getQuoteByQuoteNumberLike(String quoteNumberLike) throws InvokeException {
		try {
			// Delegates to getQuoteCountByQuoteNumberLike with the same text.
			return new QuoteDao(getBB2Account()).getQuoteCountByQuoteNumberLike(quoteNumberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<QuoteItemListResult> findOpenQuoteItemByPartPk(PartPK partPk, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Passes true as the DAO flag. findQuoteItemByPartPk calls the same DAO method with
			// false, and that flag is the only difference between them.
			return new QuoteDao(getBB2Account()).findQuoteItemByPartPk(partPk, true, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenQuoteItemCountByPartPk(PartPK partPk) throws InvokeException {
		try {
			// The open variant's total, with the same true flag as findOpenQuoteItemByPartPk.
			return new QuoteDao(getBB2Account()).getQuoteItemCountByPartPk(partPk, true);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<QuoteItemListResult> findQuoteItemByPartPk(PartPK partPk, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The same DAO search with the flag false.
			return new QuoteDao(getBB2Account()).findQuoteItemByPartPk(partPk, false, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getQuoteItemCountByPartPK(PartPK partPk) throws InvokeException {
		try {
			// The total for findQuoteItemByPartPk, with the flag false.
			return new QuoteDao(getBB2Account()).getQuoteItemCountByPartPk(partPk, false);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The paging values are boxed, as the phone pages send them.
	 */
	public Collection<QuoteItemListResult> findQuoteItemByDate(PartPK partPk, String quoteNumber, String customerRFQNumber, String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, Date fromDate, Date toDate, String status, String currency, Map moreParameters, Integer firstIndex, Integer maxLength) throws InvokeException {
		try {
			// firstIndex and maxLength are unboxed here, so null values end in
			// NullPointerException rather than InvokeException.
			return new QuoteDao(getBB2Account()).findQuoteItemByDate(partPk, quoteNumber, customerRFQNumber, customerId, includeCustomerIds, excludeCustomerIds, salesMan, fromDate, toDate, status, currency, moreParameters, firstIndex.intValue(), maxLength.intValue());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getQuoteItemCountByDate(PartPK partPk, String quoteNumber, String customerRFQNumber, String customerId, String includeCustomerIds, String excludeCustomerIds, String salesMan, Date fromDate, Date toDate, String status, String currency, Map moreParameters) throws InvokeException {
		try {
			// Takes the same filters and map as findQuoteItemByDate but no paging values.
			return new QuoteDao(getBB2Account()).getQuoteItemCountByDate(partPk, quoteNumber, customerRFQNumber, customerId, includeCustomerIds, excludeCustomerIds, salesMan, fromDate, toDate, status, currency, moreParameters);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public QuoteBoilerplateVO addQuoteBP(QuoteBoilerplateVO vo) throws InvokeException {
		try {
			// Stores a new quote boilerplate and returns what the DAO gives back.
			return new BoilerplateDao(getBB2Account()).addQuoteBP(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isQuoteBoilerplateExist(String bpId) throws InvokeException {
		try {
			// Tests whether a quote boilerplate ID is in use.
			return new BoilerplateDao(getBB2Account()).isQuoteBoilerplateExist(bpId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ReturnMaterialAuthorizationVO findRmaById(String rmaNumber) throws InvokeException {
		try {
			// Passes true to the DAO read. What that flag controls is fixed inside RmaDao.
			return new RmaDao(getBB2Account()).getReturnMaterialAuthorizationById(rmaNumber, true);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ReturnMaterialAuthorizationVO reviewRma(ReturnMaterialAuthorizationVO vo) throws InvokeException {
		try {
			// Reviewing a return goes through ApproveRMAExecuter, which returns the resulting RMA.
			return (ReturnMaterialAuthorizationVO) new ApproveRMAExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public ReturnMaterialAuthorizationItemVO initRmaItem(ReturnMaterialAuthorizationVO rmaVo, PartPK partPk, BigDecimal quantity, boolean isTool) throws InvokeException {
		try {
			// The RMA version of item setup. It takes the RMA, the part, the quantity and isTool.
			return (ReturnMaterialAuthorizationItemVO) new InitRmaItemExecuter(rmaVo, partPk, quantity, isTool, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RMAListResult> findRMAsByRmaNumber(String rmaNumberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages RMAs by number text. The total comes from getRMAsCountByRmaNumber.
			return new RmaDao(getBB2Account()).findRMAsByRmaNumber(rmaNumberLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRMAsCountByRmaNumber(String rmaNumberLike) throws InvokeException {
		try {
			// The total for findRMAsByRmaNumber with the same text.
			return new RmaDao(getBB2Account()).getRMAsCountByRmaNumber(rmaNumberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RMAListResult> findOpenRMAs(String rmaNumberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The open-only search, paired with getOpenRMAsCount.
			return new RmaDao(getBB2Account()).findOpenRMAs(rmaNumberLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenRMAsCount(String rmaNumberLike) throws InvokeException {
		try {
			// The total for findOpenRMAs.
			return new RmaDao(getBB2Account()).getOpenRMAsCount(rmaNumberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RMAItemListResult> findRmaItemsByDate(PartPK partPk, String rmaNumber, String rmaItemNumber, String customerId, String salesMan, String ncrNumber, String status, String accountNumber, String companyUnitId, boolean isRequireDate, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Every filter, isRequireDate included, goes to the DAO unchanged.
			return new RmaDao(getBB2Account()).findRmaItemsByDate(partPk, rmaNumber, rmaItemNumber, customerId, salesMan, ncrNumber, status, accountNumber, companyUnitId, isRequireDate, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRmaItemsCountByDate(PartPK partPk, String rmaNumber, String rmaItemNumber, String customerId, String salesMan, String ncrNumber, String status, String accountNumber, String companyUnitId, boolean isRequireDate, Date fromDate, Date toDate) throws InvokeException {
		try {
			// Takes the same filters as findRmaItemsByDate without paging.
			return new RmaDao(getBB2Account()).getRmaItemsCountByDate(partPk, rmaNumber, rmaItemNumber, customerId, salesMan, ncrNumber, status, accountNumber, companyUnitId, isRequireDate, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * Adds the reviewer and returns the stored record, or null when none was added.
	 */
	public RMAReviewVO addRMAReview(String employeeId) throws InvokeException {
		try {
			// The executer returns an ID, or null when it added nothing. That ID is then read back
			// through a new RmaDao.
			String id = (String) new AddRMAReviewExecuter(employeeId, getBB2Account()).execute();
			return id == null ? null : new RmaDao(getBB2Account()).getRMAReviewVO(id);
		} catch (BizException e) {
			throw new InvokeException(e);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public RMAReviewVO getRMAReviewVO(String employeeId) throws InvokeException {
		try {
			// Reads one reviewer record by employee ID.
			return new RmaDao(getBB2Account()).getRMAReviewVO(employeeId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String updateRMAReview(RMAReviewVO vo) throws InvokeException {
		try {
			// The String result is whatever UpdateRMAReviewExecuter returns.
			return (String) new UpdateRMAReviewExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteRMAReview(String employeeId) throws InvokeException {
		try {
			// Deletes directly through RmaDao, with no executer.
			new RmaDao(getBB2Account()).deleteRMAReview(employeeId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAllRMAReviews(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Returns an untyped List of review records, one page at a time.
			return new RmaDao(getBB2Account()).findAllRMAReviews(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllRMAReviewsCount() throws InvokeException {
		try {
			// The total for findAllRMAReviews.
			return new RmaDao(getBB2Account()).getAllRMAReviewsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SalesOrderReviewVO addSalesOrderControl(String employeeId) throws InvokeException {
		try {
			// The executer creates the control record for the employee and returns it.
			return (SalesOrderReviewVO) new AddSalesOrderControlExecuter(employeeId, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public SalesOrderReviewVO getSalesOrderControlByEmployeeId(String employeeId) throws InvokeException {
		try {
			// Reads the order review control of one employee.
			return new SalesOrderDao(getBB2Account()).getSalesOrderControlByEmployeeId(employeeId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SalesOrderReviewVO updateSalesOrderControl(SalesOrderReviewVO vo) throws InvokeException {
		try {
			// Returns the control record that UpdateSalesOrderControlExcuter produces.
			return (SalesOrderReviewVO) new UpdateSalesOrderControlExcuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteSalesOrderControl(String employeeId) throws InvokeException {
		try {
			// Deletes the control directly through the DAO.
			new SalesOrderDao(getBB2Account()).deleteSalesOrderControl(employeeId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<SalesOrderReviewVO> findAllSalesOrderControls(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages every control record. The total comes from getAllSalesOrderControlsCount.
			return new SalesOrderDao(getBB2Account()).findAllSalesOrderControls(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllSalesOrderControlsCount() throws InvokeException {
		try {
			// The count partner of findAllSalesOrderControls.
			return new SalesOrderDao(getBB2Account()).getAllSalesOrderControlsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerInstructionVO addCustomerInstruction(CustomerInstructionVO vo) throws InvokeException {
		try {
			// Adds through an executer and returns the stored instruction.
			return (CustomerInstructionVO) new AddCustomerInstructionExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerInstructionVO updateCustomerInstruct(CustomerInstructionVO vo) throws InvokeException {
		try {
			// Returns the instruction the update executer yields.
			return (CustomerInstructionVO) new UpdateCustomerInstructExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteCustomerInstruct(CustomerInstructionVO vo) throws InvokeException {
		try {
			// Deletes through SalesOrderDao, which also holds the customer instructions.
			new SalesOrderDao(getBB2Account()).deleteCustomerInstruction(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerInstructionVO getCustomerInstructionByDescribe(String describe) throws InvokeException {
		try {
			// Looks an instruction up by its describe text.
			return new SalesOrderDao(getBB2Account()).getCustomerInstructionByDescribe(describe);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerInstructionVO getInstructionbyDescribesFroAdd(String describe) throws InvokeException {
		try {
			// Calls the same DAO method as getCustomerInstructionByDescribe, so both return the
			// same instruction for the same text.
			return new SalesOrderDao(getBB2Account()).getCustomerInstructionByDescribe(describe);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerInstructionVO getProjectByID(String describe) throws InvokeException {
		try {
			// Also a describe-text lookup: its argument goes to getCustomerInstructionByDescribe
			// as it is.
			return new SalesOrderDao(getBB2Account()).getCustomerInstructionByDescribe(describe);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public CustomerInstructionVO getCustomerInstructionByid(Integer instructid) throws InvokeException {
		try {
			// The lookup by numeric ID, passed on boxed.
			return new SalesOrderDao(getBB2Account()).getCustomerInstructionById(instructid);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerInstructionVO> findAllCustomerInstruction(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages every instruction. The total comes from getAllCustomerInstruction.
			return new SalesOrderDao(getBB2Account()).findAllCustomerInstruction(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The number of instructions findAllCustomerInstruction pages through.
	 */
	public int getAllCustomerInstruction() throws InvokeException {
		try {
			// Delegates to getAllCustomerInstructionCount.
			return new SalesOrderDao(getBB2Account()).getAllCustomerInstructionCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CustomerInstructionVO> findCustomerInstructionbysearch(String text, int firstIndex, int maxLength) throws InvokeException {
		try {
			// A text search over instructions, paired with findCustomerInstructionbysearchCount.
			return new SalesOrderDao(getBB2Account()).findCustomerInstructions(text, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int findCustomerInstructionbysearchCount(String text) throws InvokeException {
		try {
			// The total for findCustomerInstructionbysearch with the same text.
			return new SalesOrderDao(getBB2Account()).getCustomerInstructionsCount(text);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String addContractPrice(ContractPriceVO vo) throws InvokeException {
		try {
			// AddContractPriceExecuter returns a String, which is passed back unchanged.
			return (String) new AddContractPriceExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public ContractPriceVO getContractPriceById(String contractNumber) throws InvokeException {
		try {
			// Reads one contract by its number through ContractDao.
			return new ContractDao(getBB2Account()).getContractPriceById(contractNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public ContractPriceItemVO addContractPriceItem(ContractPriceItemVO vo) throws InvokeException {
		try {
			// Adds a single item. addContractPriceItems takes a whole batch.
			return (ContractPriceItemVO) new AddContractPriceItemExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isContractPriceItemExistent(ContractPriceItemPK pk) throws InvokeException {
		try {
			// Tests an item key before an add.
			return new ContractDao(getBB2Account()).isContractPriceItemExistent(pk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<ContractPriceVO> findAllContracts(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages every contract. The total comes from getAllContractsCount.
			return new ContractDao(getBB2Account()).findAllContracts(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllContractsCount() throws InvokeException {
		try {
			// The count partner of findAllContracts.
			return new ContractDao(getBB2Account()).getAllContractsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<ContractPriceCustomerVO> findContractsByAddressId(String addressIdRegex, int firstIndex, int maxLength) throws InvokeException {
		try {
			// addressIdRegex is passed to the DAO unchanged. Give the same value to
			// getContractsByAddressIdCount.
			return new ContractDao(getBB2Account()).findContractsByAddressId(addressIdRegex, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getContractsByAddressIdCount(String addressIdRegex) throws InvokeException {
		try {
			// The total for findContractsByAddressId.
			return new ContractDao(getBB2Account()).getContractsByAddressIdCount(addressIdRegex);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<ContractPriceItemVO> findContractItemsByContractNumber(String contractNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages the items of one contract, paired with getContractItemsCountByContractNumber.
			return new ContractDao(getBB2Account()).findContractItemsByContractNumber(contractNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getContractItemsCountByContractNumber(String contractNumber) throws InvokeException {
		try {
			// The total for findContractItemsByContractNumber.
			return new ContractDao(getBB2Account()).getContractItemsCountByContractNumber(contractNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<ContractPriceCustomerVO> findContractCustomersByContractNumber(String contractNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages the customers bound to one contract.
			return new ContractDao(getBB2Account()).findContractCustomersByContractNumber(contractNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getContractCustomersCountByContractNumber(String contractNumber) throws InvokeException {
		try {
			// The total for findContractCustomersByContractNumber.
			return new ContractDao(getBB2Account()).getContractCustomersCountByContractNumber(contractNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SalesmanVO addSalesman(String lastName) throws InvokeException {
		try {
			// Creates a salesman from a last name alone. The executer fills the rest and returns
			// the new record.
			return (SalesmanVO) new AddSalesmanExecuter(lastName, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public SalesmanVO updateSalesman(SalesmanVO vo) throws InvokeException {
		try {
			// Returns the record the update executer yields.
			return (SalesmanVO) new UpdateSalesmanExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteSalesman(SalesmanVO vo) throws InvokeException {
		try {
			// Deletes directly through SalesmanDao.
			new SalesmanDao(getBB2Account()).deleteSalesman(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SalesmanVO getSalesmanByPk(int salesmanId) throws InvokeException {
		try {
			// The key is an int, unlike the string ID text that findSalesmanById takes.
			return new SalesmanDao(getBB2Account()).getSalesmanByPk(salesmanId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findSalesmanById(String idLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Returns an untyped List, paired with getSalesmanCountById.
			return new SalesmanDao(getBB2Account()).findSalesmanById(idLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSalesmanCountById(String idLike) throws InvokeException {
		try {
			// The total for findSalesmanById.
			return new SalesmanDao(getBB2Account()).getSalesmanCountById(idLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findSalesmanByLastName(String lastName, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Searches by last name, paired with getSalesmanCountByLastName.
			return new SalesmanDao(getBB2Account()).findSalesmanByLastName(lastName, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSalesmanCountByLastName(String lastName) throws InvokeException {
		try {
			// The total for findSalesmanByLastName.
			return new SalesmanDao(getBB2Account()).getSalesmanCountByLastName(lastName);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SalesCodeVO> findAllSalesCode(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Returns full sales code records. findAllSalesCodeName returns BB2DoubleString pairs
			// instead.
			return new SalesCodeDao(getBB2Account()).findAllSalesCode(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<BB2DoubleString> findAllSalesCodeName(int firstIndex, int maxLength) throws InvokeException {
		try {
			// A lighter listing of sales codes as BB2DoubleString values, paged the same way as
			// findAllSalesCode.
			return new SalesCodeDao(getBB2Account()).findAllSalesCodeName(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<IncotermVO> findAllIncoterms(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Incoterms are read through SalesAffixDao. The total comes from getAllIncotermsCount.
			return new SalesAffixDao(getBB2Account()).findAllIncoterms(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<CarrierVO> findCarrierByAddressIds(String[] addressIds) throws InvokeException {
		try {
			// Takes several address IDs at once and returns their carriers.
			return new SalesAffixDao(getBB2Account()).findCarrierByAddressIds(addressIds);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public CatalogVO getCatalog(String catalog) throws InvokeException {
		try {
			// Reads one catalog through CatalogDao.
			return new CatalogDao(getBB2Account()).getCatalog(catalog);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public HashMap<BB2Part, BB2WeightInfoResult> getWeightInfo(HashSet<BB2Part> parts) throws InvokeException {
		try {
			// Returns one BB2WeightInfoResult for each part the DAO finds, keyed by the same
			// BB2Part objects.
			return new BB2CommonDao(getBB2Account()).getWeightInfo(parts);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SalesOrderItemVO initSalesOrderItem(SalesOrderVO soVo, PartPK partPk, BigDecimal quantity, boolean isTool) throws InvokeException {
		try {
			// The four-argument overload: it builds InitSalesOrderItemExecuter without the isPOS
			// flag.
			return (SalesOrderItemVO) new InitSalesOrderItemExecuter(soVo, partPk, quantity, isTool, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String copySalesOrder(SO2SOAgent agent) throws InvokeException {
		try {
			// SO2SOAgent carries the copy settings. The result is the executer's String.
			return (String) new CopySalesOrderExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public RequestForQuoteVO copySOToRFQ(String vendorId, String soNumber, boolean copyMpn) throws InvokeException {
		try {
			// copyMpn goes to the executer unchanged. The new request for quote is returned.
			return (RequestForQuoteVO) new CopySOToRFQExecuter(vendorId, soNumber, copyMpn, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SalesOrderDocumentVO> uploadOrUpdateSODocument(MiscDocAgent agent) throws InvokeException {
		try {
			// One call uploads or updates. The order's documents come back as an unchecked
			// Collection.
			return (Collection) new FTPSODocUploadExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String updateRma(ReturnMaterialAuthorizationVO vo) throws InvokeException {
		try {
			// Returns the String result of UpdateRMAExecuter.
			return (String) new UpdateRMAExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RMAItemListResult> findRmaItemsByPart(PartPK partPk, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Calls findRMAsByPartPk but declares RMAItemListResult elements, so the DAO decides
			// the row type.
			return new RmaDao(getBB2Account()).findRMAsByPartPk(partPk, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRmaItemsCountByPart(PartPK partPk) throws InvokeException {
		try {
			// The total for findRmaItemsByPart.
			return new RmaDao(getBB2Account()).getRMAsCountByPartPk(partPk);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String updateContractPrice(ContractPriceVO vo) throws InvokeException {
		try {
			// Returns the String result of UpdateContractPriceExecuter.
			return (String) new UpdateContractPriceExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteContractPrice(ContractPriceVO vo) throws InvokeException {
		try {
			// The executer's result is discarded. Only a BizException tells the caller that the
			// delete failed.
			new DeleteContractPriceExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public ContractPriceItemVO updateContractPriceItem(ContractPriceItemVO vo) throws InvokeException {
		try {
			// Returns the item the update executer produces.
			return (ContractPriceItemVO) new UpdateContractPriceItemExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteContractPriceItem(ContractPriceItemVO vo) throws InvokeException {
		try {
			// As with deleteContractPrice, the executer's result is discarded.
			new DeleteContractPriceItemExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List addContractPriceItems(ArrayList items) throws InvokeException {
		try {
			// The raw list goes to BatchAddContractPriceItemExecuter, whose result is cast to
			// List.
			return (List) new BatchAddContractPriceItemExecuter(items, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public ContractPriceCustomerVO addContractPriceCustomer(ContractPriceCustomerVO vo) throws InvokeException {
		try {
			// Binds a customer to a contract and returns the stored record.
			return (ContractPriceCustomerVO) new AddContractPriceCustomerExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteContractPriceCustomer(ContractPriceCustomerVO vo) throws InvokeException {
		try {
			// Removes the binding. The executer's result is discarded.
			new DeleteContractPriceCustomerExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public IncotermVO addIncoterm(IncotermVO vo) throws InvokeException {
		try {
			// Returns the incoterm that AddIncotermExecuter produces.
			return (IncotermVO) new AddIncotermExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public IncotermVO updateIncoterm(IncotermVO vo) throws InvokeException {
		try {
			// Returns the incoterm the update executer yields.
			return (IncotermVO) new UpdateIncotermExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteIncoterm(IncotermVO vo) throws InvokeException {
		try {
			// Deletes through an executer and discards its result.
			new DeleteIncotermExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public IncotermVO getIncotermById(String id) throws InvokeException {
		try {
			// Reads one incoterm by its ID.
			return new SalesAffixDao(getBB2Account()).getIncotermById(id);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllIncotermsCount() throws InvokeException {
		try {
			// The total for findAllIncoterms.
			return new SalesAffixDao(getBB2Account()).getAllIncotermsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SalesOrderBoilerplateVO addSalesOrderBP(SalesOrderBoilerplateVO vo) throws InvokeException {
		try {
			// Sales order boilerplates are written directly through BoilerplateDao, with no
			// executer.
			return new BoilerplateDao(getBB2Account()).addSalesOrderBP(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SalesOrderBoilerplateVO updateSalesOrderBP(SalesOrderBoilerplateVO vo) throws InvokeException {
		try {
			// Returns the boilerplate the DAO stores.
			return new BoilerplateDao(getBB2Account()).updateSalesOrderBP(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteSalesOrderBP(String bpId) throws InvokeException {
		try {
			// Deletes by boilerplate ID.
			new BoilerplateDao(getBB2Account()).deleteSalesOrderBP(bpId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SalesOrderBoilerplateVO getSalesOrderBPByPk(String bpId) throws InvokeException {
		try {
			// Reads one boilerplate by ID.
			return new BoilerplateDao(getBB2Account()).getSalesOrderBPByPk(bpId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public boolean isSalesOrderBoilerplateExist(String bpId) throws InvokeException {
		try {
			// Tests whether a sales order boilerplate ID is in use.
			return new BoilerplateDao(getBB2Account()).isSalesOrderBoilerplateExist(bpId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAllSalesOrderBP(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages every sales order boilerplate.
			return new BoilerplateDao(getBB2Account()).findAllSalesOrderBP(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findSalesOrderBPBybpID(String bpId, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Searches by ID text. The total comes from getSalesOrderBPCountBybpID.
			return new BoilerplateDao(getBB2Account()).findSalesOrderBPByBPId(bpId, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSalesOrderBPCountBybpID(String bpId) throws InvokeException {
		try {
			// Delegates to getSalesOrderBPCountByBPId.
			return new BoilerplateDao(getBB2Account()).getSalesOrderBPCountByBPId(bpId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public QuoteBoilerplateVO updateQuoteBP(QuoteBoilerplateVO vo) throws InvokeException {
		try {
			// Updates a quote boilerplate directly and returns the DAO's record.
			return new BoilerplateDao(getBB2Account()).updateQuoteBP(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public QuoteBoilerplateVO getQuoteBPByPk(String bpId) throws InvokeException {
		try {
			// Reads one quote boilerplate.
			return new BoilerplateDao(getBB2Account()).getQuoteBPByPk(bpId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAllQuoteBP(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages every quote boilerplate.
			return new BoilerplateDao(getBB2Account()).findAllQuoteBP(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public String addRmaByCustomerId(String customerId) throws InvokeException {
		try {
			// Opens a new return for the customer. The String result comes from
			// AddRmaByCustomerIdExecuter.
			return (String) new AddRmaByCustomerIdExecuter(customerId, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String copyQuote(Quote2QuoteAgent agent) throws InvokeException {
		try {
			// Quote2QuoteAgent carries the copy settings. The executer's String is returned.
			return (String) new CopyQuoteExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ReturnMaterialAuthorizationDocumentVO> uploadOrUpdateRMADocument(MiscDocAgent agent) throws InvokeException {
		try {
			// Uploads or updates an RMA document and returns the RMA's documents.
			return (Collection) new FTPRMADocUploadExecuter(agent, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String addCatalog(CatalogVO vo) throws InvokeException {
		try {
			// Returns the String result of AddCatalogExecuter.
			return (String) new AddCatalogExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public String updateCatalog(CatalogVO vo) throws InvokeException {
		try {
			// Returns the String result of UpdateCatalogExecuter.
			return (String) new UpdateCatalogExecuter(vo, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public void deleteCatalog(String catalogId) throws InvokeException {
		try {
			// Deletes by catalog ID. The executer's result is discarded.
			new DeleteCatalogExecuter(catalogId, getBB2Account()).execute();
		} catch (BizException e) {
			throw new InvokeException(e);
		}
	}

	public List findCatalogs(String catalogLike, String description, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Filters by catalog text and description. Give both to getCatalogsCount.
			return new CatalogDao(getBB2Account()).findCatalogs(catalogLike, description, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getCatalogsCount(String catalogLike, String description) throws InvokeException {
		try {
			// The total for findCatalogs.
			return new CatalogDao(getBB2Account()).getCatalogsCount(catalogLike, description);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SalesCodeVO addSalesCode(SalesCodeVO vo) throws InvokeException {
		try {
			// Adds a sales code directly through the DAO.
			return new SalesCodeDao(getBB2Account()).addSalesCode(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllSalesCodeCount() throws InvokeException {
		try {
			// The total for findAllSalesCode.
			return new SalesCodeDao(getBB2Account()).getAllSalesCodeCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public PartDiscountVO addPartDiscount(PartDiscountVO vo) throws InvokeException {
		try {
			// Adds a part discount directly through PartDiscountDao.
			return new PartDiscountDao(getBB2Account()).addPartDiscount(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findAllPartDiscount(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages every part discount.
			return new PartDiscountDao(getBB2Account()).findAllPartDiscount(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getAllPartDiscountCount() throws InvokeException {
		try {
			// Delegates to getAllPartdiscount for the total.
			return new PartDiscountDao(getBB2Account()).getAllPartdiscount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SGCustomerCatalogPK addSGCustomerCatalog(SGCustomerCatalogVO vo) throws InvokeException {
		try {
			// Returns the key of the new customer catalog entry, not the whole record.
			return new CatalogDao(getBB2Account()).addSGCustomerCatalog(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SGSaleItemVO addSGSaleItem(SGSaleItemVO vo) throws InvokeException {
		try {
			// Stores a service group sale item and returns the DAO's record.
			return new SGSaleDao(getBB2Account()).addSGSaleItem(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SGSaleItemVO> findSGSaleItems(String customerId, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages one customer's service group sale items. The total comes from
			// getSGSaleItemsCount.
			return new SGSaleDao(getBB2Account()).findSGSaleItems(customerId, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SGCategoryVO> findSGCategorys(String category, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Searches service group categories, paired with getSGCategorysCountByCategory.
			return new CatalogDao(getBB2Account()).findSGCategorys(category, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSGCategorysCountByCategory(String category) throws InvokeException {
		try {
			// The total for findSGCategorys.
			return new CatalogDao(getBB2Account()).getSGCategorysCountByCategory(category);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findSGPartCatalogResults(String catalog, String partNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Filters by catalog and part number, paired with getSGPartCatalogResultsCount.
			return new CatalogDao(getBB2Account()).findSGPartCatalogResults(catalog, partNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSGPartCatalogResultsCount(String catalog, String partNumber) throws InvokeException {
		try {
			// The total for findSGPartCatalogResults.
			return new CatalogDao(getBB2Account()).getSGPartCatalogResultsCount(catalog, partNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List findSGPartCatalogResultsforCustomerID(String customerId, String partNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// The same kind of search keyed by customer ID instead of catalog.
			return new CatalogDao(getBB2Account()).findSGPartCatalogResultsforCustomerID(customerId, partNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSGPartCatalogResultsforCustomerIDCount(String customerId, String partNumber) throws InvokeException {
		try {
			// The total for findSGPartCatalogResultsforCustomerID.
			return new CatalogDao(getBB2Account()).getSGPartCatalogResultsforCustomerIDCount(customerId, partNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SGPartRuleVO> findSGPartRulesByRuleNumber(String ruleNumber, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Searches part rules by rule number text.
			return new CatalogDao(getBB2Account()).findSGPartRulesByRuleNumber(ruleNumber, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSGPartRulesByRuleNumberCount(String ruleNumber) throws InvokeException {
		try {
			// The total for findSGPartRulesByRuleNumber.
			return new CatalogDao(getBB2Account()).getSGPartRulesByRuleNumberCount(ruleNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSGSaleItemsCount(String customerId) throws InvokeException {
		try {
			// The total for findSGSaleItems of one customer.
			return new SGSaleDao(getBB2Account()).getSGSaleItemsCount(customerId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SGCustomerServiceRequestVO getSGCustomerServiceRequest(String requestNumber) throws InvokeException {
		try {
			// Reads one customer service request by its number.
			return new SGSaleDao(getBB2Account()).getSGCustomerServiceRequest(requestNumber);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SGCustomerServiceRequestVO updateSGCustomerServiceRequest(SGCustomerServiceRequestVO vo) throws InvokeException {
		try {
			// Updates directly through SGSaleDao and returns the stored request.
			return new SGSaleDao(getBB2Account()).updateSGCustomerServiceRequest(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SGCustomerServiceRequestVO> findOpenSGCustomerServiceRequests(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages open service requests, paired with getOpenSGCustomerServiceRequestsCount.
			return new SGSaleDao(getBB2Account()).findOpenSGCustomerServiceRequests(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenSGCustomerServiceRequestsCount() throws InvokeException {
		try {
			// The total for findOpenSGCustomerServiceRequests.
			return new SGSaleDao(getBB2Account()).getOpenSGCustomerServiceRequestsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SGCustomerServiceRequestVO> findPendingSGCustomerServiceRequests(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages pending service requests.
			return new SGSaleDao(getBB2Account()).findPendingSGCustomerServiceRequests(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getPendingSGCustomerServiceRequestsCount() throws InvokeException {
		try {
			// The total for findPendingSGCustomerServiceRequests.
			return new SGSaleDao(getBB2Account()).getPendingSGCustomerServiceRequestsCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SGCustomerServiceRequestVO> findSGCustomerServiceRequestsByDate(String requestNumber, String customerId, String partNumber, String partType, String serialNumber, String status, String dateType, Date fromDate, Date toDate, int firstIndex, int maxLength) throws InvokeException {
		try {
			// dateType chooses which date the range applies to inside the DAO. The count call
			// needs the same filters.
			return new SGSaleDao(getBB2Account()).findSGCustomerServiceRequestsByDate(requestNumber, customerId, partNumber, partType, serialNumber, status, dateType, fromDate, toDate, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSGCustomerServiceRequestsCountByDate(String requestNumber, String customerId, String partNumber, String partType, String serialNumber, String status, String dateType, Date fromDate, Date toDate) throws InvokeException {
		try {
			// The total for findSGCustomerServiceRequestsByDate.
			return new SGSaleDao(getBB2Account()).getSGCustomerServiceRequestsCountByDate(requestNumber, customerId, partNumber, partType, serialNumber, status, dateType, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public SgClientProgramUserVO addSgClientProgramUser(SgClientProgramUserVO vo) throws InvokeException {
		try {
			// Adds a portal user directly through SgClientProgramDao.
			return new SgClientProgramDao(getBB2Account()).addSgClientProgramUser(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	/**
	 * The portal users of the type (Constant.SGType) whose customer ID and user name start with
	 * the texts given; an empty text matches all.
	 */
	public Collection<SgClientProgramUserVO> findSGClientProgramUsers(String addressID, String userName, String type, int firstIndex, int maxLength) throws InvokeException {
		try {
			// A null type becomes the empty string, so the single-element array passed to the DAO
			// never holds null.
			return new SgClientProgramDao(getBB2Account()).findSGClientProgramUsers(addressID, userName, new Object[] { type == null ? "" : type }, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSGClientProgramUsersCount(String addressID, String userName, String type) throws InvokeException {
		try {
			// Uses the same null-to-empty conversion as findSGClientProgramUsers, so the total
			// matches the pages.
			return new SgClientProgramDao(getBB2Account()).getSGClientProgramUsersCount(addressID, userName, new Object[] { type == null ? "" : type });
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<ModuleVO> findModules(String moduleType, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages modules of one type, paired with getModulesCount.
			return new SgDao(getBB2Account()).findModules(moduleType, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getModulesCount(String moduleType) throws InvokeException {
		try {
			// The total for findModules.
			return new SgDao(getBB2Account()).getModulesCount(moduleType);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SGCustRequestForQuoteListResult> findCustomerCRFQListResults(String customerId, String status, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages one customer's requests for quote by status.
			return new SgClientProgramDao(getBB2Account()).findCustomerCRFQListResults(customerId, status, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getCustomerCRFQListResultsCount(String customerId, String status) throws InvokeException {
		try {
			// The total for findCustomerCRFQListResults.
			return new SgClientProgramDao(getBB2Account()).getCustomerCRFQListResultsCount(customerId, status);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SGCustRequestForQuoteListResult> findNeedQuoteSGCustRequestForQuoteListResults(String numberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages requests for quote that still need a quote.
			return new SgClientProgramDao(getBB2Account()).findNeedQuoteSGCustRequestForQuoteListResults(numberLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getNeedQuoteSGCustRequestForQuoteListResultsCount(String numberLike) throws InvokeException {
		try {
			// The total for findNeedQuoteSGCustRequestForQuoteListResults.
			return new SgClientProgramDao(getBB2Account()).getNeedQuoteSGCustRequestForQuoteListResultsCount(numberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<SGCustRequestForQuoteListResult> findQuoteedSGCustRequestForQuoteListResults(String numberLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Pages requests for quote that have been quoted.
			return new SgClientProgramDao(getBB2Account()).findQuoteedSGCustRequestForQuoteListResults(numberLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getQuoteedSGCustRequestForQuoteListResultsCount(String numberLike) throws InvokeException {
		try {
			// The total for findQuoteedSGCustRequestForQuoteListResults.
			return new SgClientProgramDao(getBB2Account()).getQuoteedSGCustRequestForQuoteListResultsCount(numberLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SalesOrderListResult> findSalesOrdersByCustomerPo(String customerPoLike, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Searches orders by customer PO text, paired with getSalesOrdersCountByCustomerPo.
			return new SalesOrderDao(getBB2Account()).findSalesOrdersByCustomerPo(customerPoLike, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getSalesOrdersCountByCustomerPo(String customerPoLike) throws InvokeException {
		try {
			// The total for findSalesOrdersByCustomerPo.
			return new SalesOrderDao(getBB2Account()).getSalesOrdersCountByCustomerPo(customerPoLike);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SalesOrderListResult> findOpenSalesOrdersWithoutCustomerPo(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Lists open orders that have no customer PO. It takes no filter text.
			return new SalesOrderDao(getBB2Account()).findOpenSalesOrdersWithoutCustomerPo(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenSalesOrdersWithoutCustomerPoCount() throws InvokeException {
		try {
			// The total for findOpenSalesOrdersWithoutCustomerPo.
			return new SalesOrderDao(getBB2Account()).getOpenSalesOrdersWithoutCustomerPoCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SalesOrderListResult> findOpenSalesOrdersWithDuplicateCustomerPo(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Lists open orders that share a customer PO with another order.
			return new SalesOrderDao(getBB2Account()).findOpenSalesOrdersWithDuplicateCustomerPo(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenSalesOrdersWithDuplicateCustomerPoCount() throws InvokeException {
		try {
			// The total for findOpenSalesOrdersWithDuplicateCustomerPo.
			return new SalesOrderDao(getBB2Account()).getOpenSalesOrdersWithDuplicateCustomerPoCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SalesOrderListResult> findOpenSalesOrdersByCustomerAndShipVia(String customerId, String shipVia, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Filters open orders by customer and ship via together.
			return new SalesOrderDao(getBB2Account()).findOpenSalesOrdersByCustomerAndShipVia(customerId, shipVia, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenSalesOrdersCountByCustomerAndShipVia(String customerId, String shipVia) throws InvokeException {
		try {
			// The total for findOpenSalesOrdersByCustomerAndShipVia.
			return new SalesOrderDao(getBB2Account()).getOpenSalesOrdersCountByCustomerAndShipVia(customerId, shipVia);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SalesOrderListResult> findCancelledSalesOrdersWithoutItem(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Lists cancelled orders that have no items.
			return new SalesOrderDao(getBB2Account()).findCancelledSalesOrdersWithoutItem(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getCancelledSalesOrdersWithoutItemCount() throws InvokeException {
		try {
			// The total for findCancelledSalesOrdersWithoutItem.
			return new SalesOrderDao(getBB2Account()).getCancelledSalesOrdersWithoutItemCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SalesOrderItemListResult> findOpenSalesOrderItemsWithoutPrice(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Lists open order items that have no price.
			return new SalesOrderDao(getBB2Account()).findOpenSalesOrderItemsWithoutPrice(firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getOpenSalesOrderItemsWithoutPriceCount() throws InvokeException {
		try {
			// The total for findOpenSalesOrderItemsWithoutPrice.
			return new SalesOrderDao(getBB2Account()).getOpenSalesOrderItemsWithoutPriceCount();
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RRMAListResult> findRRMA(String rrmaNumberLike, String status, String project, String requester, String soNumber, String invNumber, String customerID, int firstIndex, int maxLength) throws InvokeException {
		try {
			// Customer return requests are read through SGSaleDao. The count call takes the same
			// seven filters.
			return new SGSaleDao(getBB2Account()).findRRMA(rrmaNumberLike, status, project, requester, soNumber, invNumber, customerID, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRRMACount(String rrmaNumberLike, String status, String project, String requester, String soNumber, String invNumber, String customerID) throws InvokeException {
		try {
			// The total for findRRMA.
			return new SGSaleDao(getBB2Account()).getRRMACount(rrmaNumberLike, status, project, requester, soNumber, invNumber, customerID);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<RRMAItemListResult> findRrmaItems(PartPK partPk, String rrmaNumber, String rrmaItemNumber, String customerId, String salesMan, String status, String accountNumber, String companyUnitId, boolean isRequireDate, Date fromDate, Date toDate, boolean incluedInventory, int firstIndex, int maxLength) throws InvokeException {
		try {
			// incluedInventory goes to the DAO unchanged, together with the other filters and the
			// paging values.
			return new SGSaleDao(getBB2Account()).findRrmaItems(partPk, rrmaNumber, rrmaItemNumber, customerId, salesMan, status, accountNumber, companyUnitId, isRequireDate, fromDate, toDate, incluedInventory, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getRrmaItemsCount(PartPK partPk, String rrmaNumber, String rrmaItemNumber, String customerId, String salesMan, String status, String accountNumber, String companyUnitId, boolean isRequireDate, Date fromDate, Date toDate) throws InvokeException {
		try {
			// Takes the item filters without paging and without incluedInventory.
			return new SGSaleDao(getBB2Account()).getRrmaItemsCount(partPk, rrmaNumber, rrmaItemNumber, customerId, salesMan, status, accountNumber, companyUnitId, isRequireDate, fromDate, toDate);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public List<VendorPartVO> findCustomerParts(String customerId, int firstIndex, int maxLength) throws InvokeException {
		try {
			// A customer's parts are read through the vendor part method of VgDao, with the
			// customer ID in the vendor's place.
			return new VgDao(getBB2Account()).findVendorParts(customerId, firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getCustomerPartsCount(String customerId) throws InvokeException {
		try {
			// The total for findCustomerParts, through getVendorPartsCount.
			return new VgDao(getBB2Account()).getVendorPartsCount(customerId);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public VendorPartVO addCustomerPart(VendorPartVO vo) throws InvokeException {
		try {
			// Stores a customer part through addVendorPart.
			return new VgDao(getBB2Account()).addVendorPart(vo);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public Collection<SalesOrderListResult> findMyPrintList(int firstIndex, int maxLength) throws InvokeException {
		try {
			// Reads the current user's print list, keyed by the same user name that addMyPrintList
			// stores.
			return new SalesOrderDao(getBB2Account()).findMyPrintList(getBB2Account().getUserName(), firstIndex, maxLength);
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}

	public int getMyPrintListCount() throws InvokeException {
		try {
			// The total for findMyPrintList, for the same user.
			return new SalesOrderDao(getBB2Account()).getMyPrintListCount(getBB2Account().getUserName());
		} catch (DBAccessException e) {
			throw new InvokeException(e);
		}
	}
}
